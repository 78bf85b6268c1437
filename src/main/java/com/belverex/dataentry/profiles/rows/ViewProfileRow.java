/*
 * Builds one read-only grid row from a profile revision DTO. Most fields are copied straight from
 * the DTO, and three are derived: a location display string from the inherited getVisitTypeName, a
 * slash-joined list of payment methods, and an enable flag. The row colour is worked out last in
 * the constructor, from the copied fields and from flags inherited from AbstractProfileRow.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.language.Gender;
import com.belverex.language.LocationStatus;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfilePrefix;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class ViewProfileRow extends AbstractProfileRow {
    private final ProfilePrefix prefix;
    private final String name;
    private final Gender gender;
    private final String location;
    private final Double feeNow;
    private final PaymentSource paymentSource;
    private final String paymentMethod;
    private final boolean enable;
    private final LocalDate creationDate;
    private final boolean aggregatorDisabled;
    private final boolean recommended;
    private final Color color;


    public ViewProfileRow(ProfileRevisionForGridDto dto){
        super(dto);
        this.prefix = dto.getPrefix();
        this.name = dto.getName();
        this.gender = dto.getGender();
        this.location = getVisitTypeName(dto.getLocation(), dto.getLocationType());
        this.feeNow = dto.getFeeNow();
        this.paymentSource = dto.getPaymentSource();
        this.paymentMethod = getPaymentMethod(dto);
        // A row counts as enabled only when the DTO is not disabled and its location status is
        // ENABLED. Either condition failing gives false.
        this.enable = !dto.getDisabled() && dto.getLocationStatus() == LocationStatus.ENABLED;
        this.creationDate = dto.getCreationDate();
        this.aggregatorDisabled = dto.getAggregatorDisabled();
        this.recommended = dto.getRecommended();
        // This must stay the last assignment, because getColorFromCondition reads
        // aggregatorDisabled, paymentSource, enable and recommended, which are all set above.
        this.color = getColorFromCondition();
    }

    public boolean getRecommended() {
        return recommended;
    }

    public ProfilePrefix getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public Gender getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public double getFeeNow() {
        return feeNow;
    }

    public PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public boolean isEnable() {
        return enable;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public boolean isAggregatorDisabled() {
        return aggregatorDisabled;
    }

    /**
     * Joins the enabled methods in a fixed order. For example, a DTO with credit card and bank
     * transfer set gives "CC / Bank", and a DTO with none set gives an empty string.
     */
    private String getPaymentMethod(ProfileRevisionForGridDto dto) {
        List<String> paymentMethodsList = new ArrayList<>();
        if (dto.getCreditCard()) paymentMethodsList.add("CC");
        if (dto.getPayPal()) paymentMethodsList.add("PayPal");
        if (dto.getBankTransfer()) paymentMethodsList.add("Bank");
        if (dto.getPayoneer()) paymentMethodsList.add("Payoneer");
        return String.join(" / ", paymentMethodsList);
    }

    /**
     * The checks run in priority order and the first match wins: aggregator disabled, unpublished,
     * not enabled or the doctor-app case, cash, index, then recommended. A row that matches none
     * of them gets null.
     */
    private Color getColorFromCondition() {

        if (isAggregatorDisabled()) {
            return XVL.Colors.DARK_GRAY;
        }

        // Cash means the row is shown to b2b2c but not to b2c, and the patient pays directly.
        boolean isCash = isShowToB2b2c()
                && !isShowToB2c()
                && getPaymentSource() == PaymentSource.PATIENT_DIRECT;

        // Same payment source as cash, but the row is shown to neither audience. It is greyed like
        // a disabled row.
        boolean isDoctorAppClause = !isShowToB2b2c()
                && !isShowToB2c()
                && getPaymentSource() == PaymentSource.PATIENT_DIRECT;

        if (!isPublished()) {
            return XVL.Colors.LIGHT_YELLOW;
        }
        if (!isEnable() || isDoctorAppClause) {
            return XVL.Colors.DARK_GRAY;
        }
        if (isCash) {
            return XVL.Colors.CASH_RED_FOR_GRID;
        }
        if (isIndex()) {
            return XVL.Colors.ORANGE;
        }
        if (recommended) {
            return XVL.Colors.AD_GREEN;
        }
        return null;
    }
}
