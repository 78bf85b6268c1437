/*
 * Turns one aggregator record from the grid API into a row object for a table, copying each field
 * once in the constructor and exposing it through getters. Alongside the copied values it derives
 * a row color from the disabled, visibility, payment-source, index-type and recommended flags, and
 * that color is computed only at construction.
 */
package com.belverex.dataentry.tables;

import com.belverex.api.AggregatorForGridDto;
import com.belverex.language.Currency;
import com.belverex.language.PaymentSource;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

public class AggregatorLine {
    private int id;
    private String name;
    private String countries;
    private Currency currency;
    private String password;
    private PaymentSource paymentSource;
    private boolean showToB2c;
    private boolean showToB2b2c;
    private String contactName;
    private String phoneNumber;
    private String email;
    private String comments;
    private LocalDate creationDate;
    private LocalTime creationTime;
    private LocalDate modificationDate;
    private LocalTime modificationTime;
    private boolean indexType;
    private boolean disable;
    private boolean recommended;
    private Color color;
    private String city;

    /**
     * Copies every value straight from the DTO; color is the only derived field, so the order of
     * the assignments below matters.
     */
    public AggregatorLine(AggregatorForGridDto dto) {
        this.id = dto.getId();
        this.name = dto.getName();
        this.countries = dto.getCountries();
        this.currency = dto.getCurrency();
        this.password = dto.getPassword();
        this.paymentSource = dto.getPaymentSource() != null ? dto.getPaymentSource() : null;
        this.showToB2c = dto.getShowToB2c();
        this.showToB2b2c = dto.getShowToB2b2c();
        this.contactName = dto.getContactName();
        this.phoneNumber = dto.getPhoneNumber();
        this.email = dto.getEmail();
        this.comments = dto.getComments();
        this.creationDate = dto.getCreationDate();
        this.creationTime = dto.getCreationTime();
        this.modificationDate = dto.getModificationDate();
        this.modificationTime = dto.getModificationTime();
        this.indexType = dto.getIndexType();
        this.disable = dto.getDisabled();
        this.recommended = dto.getRecommended();
        // Must run after disable, showToB2c, showToB2b2c, paymentSource, indexType and recommended
        // are assigned, because getColorFromCondition reads those fields; moving it earlier would
        // see their default false and null values.
        this.color = getColorFromCondition();
        this.city = dto.getCity();

    }

    /**
     * Picks the row color by first match: disabled gives dark gray, then a row shown to B2B2C but
     * not B2C with patient-direct payment gives red, then indexType gives orange, then recommended
     * gives green, otherwise null. Example: disabled and recommended both true yield dark gray,
     * because the disabled check returns first.
     */
    private Color getColorFromCondition(){
        if (disable) {
            return XVL.Colors.DARK_GRAY;
        }
        if (showToB2b2c && !showToB2c && paymentSource == PaymentSource.PATIENT_DIRECT) {
            return XVL.Colors.CASH_RED_FOR_GRID;
        }
        if (indexType) {
            return XVL.Colors.ORANGE;
        }
        if(recommended) {
            return XVL.Colors.AD_GREEN;
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountries() {
        return countries;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getComments() {
        return comments;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public LocalTime getCreationTime() {
        return creationTime;
    }

    public LocalDate getModificationDate() {
        return modificationDate;
    }

    public LocalTime getModificationTime() {
        return modificationTime;
    }

    public String getPassword() {
        return password;
    }

    public PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public boolean isShowToB2c() {
        return showToB2c;
    }

    public boolean isShowToB2b2c() {
        return showToB2b2c;
    }

    public boolean isIndexType() {
        return indexType;
    }

    public boolean isDisable() {
        return disable;
    }

    public Color getColor() {
        return color;
    }

    public String getCity() {
        return city;
    }

    public boolean isRecommended() {
        return recommended;
    }

    /**
     * Changes only the flag; the color chosen in the constructor keeps its value, so a row
     * switched to recommended here still shows its earlier color.
     */
    public void setRecommended(boolean recommended) {
        this.recommended = recommended ;
    }
}
