/*
 * Adds off-hours controls to the generic hours editor for one location type: a checkbox switching
 * the location between working-hours-only and off-hours availability, two radios choosing
 * round-the-clock availability or availability with excepted hours, and a currency label for the
 * off-hours fee. The constructor builds these views and appends them to the inherited entry-field
 * list, whose call order is the display order. Click handlers write straight into the location
 * from getLocation and into the hours table, then refresh the page's top buttons.
 * updateWorkingHours loads a revision back into the controls, and updateValueCurrency copies the
 * parent payment method's currency into both fee currency labels.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.edit.HoursEditField;
import com.belverex.dataentry.DataEntryFonts;
import com.belverex.dataentry.location.LocationPage;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

public class LocationHoursEditor extends GenericHoursEditor {

    private final ViewOnlyField offFeeCurrency = new ViewOnlyField();
    /**
     * Excepted-hours entry, placed beside the exceptions radio by create247Radio; its value is
     * stored as the location's except hours only while the round-the-clock radio is unchecked.
     */
    private final HoursEditField notAcceptingHours = (HoursEditField) new HoursEditField().setSmallEdit(25F).setIdentifier("not-accepting-hours");
    private Check offHours;
    private Group twentyFourSevenGroup;
    private Radio twentyFourSeven;
    private final Radio availableWithExceptions;

    public LocationHoursEditor(final OwnerPage page, GenericHoursTable table, final LocationType type, boolean requiredSelection) {
        super(page, table, type);

        // The table must be a LocationHoursTable for this handler to run; it receives the new
        // checked state and whether the location was in off-hours mode, read before setOffHours
        // below changes it.
        offHours = (Check) new Check()
                .setOnClick(() -> {
                    ((LocationHoursTable)table)
                            .setOffHoursCheck(offHours.isChecked(), getLocation().getOffHours() == OffHours.AVAILABLE_OFF_HOURS);
                    getLocation()
                            .setOffHours(offHours.isChecked() ? OffHours.AVAILABLE_OFF_HOURS : OffHours.WORKING_HOURS_ONLY);

                    // Turning off-hours off clears both fee fields, the stored off-hours fee and
                    // the excepted hours, so no off-hours data is left behind.
                    if (getLocation().getOffHours() == OffHours.WORKING_HOURS_ONLY) {
                        getDoctorOffHoursFee().setValue(null);
                        getTotalOffHoursFee().setValue(null);
                        getLocation().setFeeOffHours(null);
                        notAcceptingHours.setValue(null);
                        getLocation().setExceptHours(null);
                    }
                    page.stateTopButtons();
                    getDoctorOffHoursFee().setAlpha(offHours.isChecked());
                    getTotalOffHoursFee().setAlpha(offHours.isChecked());
                    twentyFourSevenGroup.setAlpha(offHours.isChecked());
                    offFeeCurrency.setAlpha(offHours.isChecked());
                    // Checking the box preselects round-the-clock availability, and unchecking it
                    // clears that radio.
                    twentyFourSeven.setChecked(offHours.isChecked());
                    // A LocationPage refreshes through its own update; any other owner page falls
                    // back to a full screen update.
                    if (page instanceof LocationPage) {
                        ((LocationPage) page).update();
                    } else {
                        XVL.screen.update();
                    }
                });
        offHours.setIdentifier("off-hours-checkbox-" + type);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 3, 15, 15).setParent(offHours);

        Label label = (Label) new Label().setText(Aggregator.OFF_HOURS_INSTRUCTIONS).setFont(DataEntryFonts.CHECK_LABEL).
                setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP).setParent(offHours);
        // The instruction text is measured at a width of 520, and the same height sizes the
        // checkbox row added below so wrapped text is not cut off.
        int height = label.calculateHeight(520);
        label.setFrame(0, 25, 0, 0, 100, 0, 0, height);

        getEntryFields()
                .addField(Claims.CURRENCY, getWorkingFeeCurrency());
        getEntryFields().addGap().height(10);
        setUpLocationFlags();
        getEntryFields().addGap().height(10).setAlpha(type == LocationType.CLINIC_VISIT);
        getEntryFields()
                .addTitle(type == LocationType.HOME_VISIT ? Aggregator.HOME_OFF_HOURS_TITLE : Aggregator.CLINIC_OFF_HOURS_TITLE);
        getEntryFields().addView(offHours).height(height);

        insertAfterCommonFields();
        getEntryFields().addField(Claims.CURRENCY, offFeeCurrency);

        // Shared by both radios and the excepted-hours field's change event; the table gets the
        // new value and the previous except hours before the location is overwritten.
        Runnable twentyFourSevenOnClick = () -> {
            notAcceptingHours.setDisabled(twentyFourSeven.isChecked());
            String data = twentyFourSeven.isChecked() ? null : notAcceptingHours.getValue();
            table.setOffHours(data, getLocation().getExceptHours());
            getLocation().setExceptHours(data);
            page.stateTopButtons();
        };

        // The group must exist before create247Radio runs, because that method parents its labels,
        // radios and the hours field into it.
        twentyFourSevenGroup = new Group();
        twentyFourSeven = create247Radio(Aggregator.AVAILABLE_TWENTY_FOUR_SEVEN, 0, twentyFourSevenOnClick);
        // A top of 25 puts this radio one row below the first; the group height of 50 fits both
        // rows.
        availableWithExceptions = create247Radio(Aggregator.AVAILABLE_WITH_EXCEPTIONS, 25, twentyFourSevenOnClick);
        getEntryFields().addCustom(null, twentyFourSevenGroup).height(50);

        if (requiredSelection) {
            getDefaultHours().setBackground(XVL.Colors.LIGHT_RED);
            getDoctorWorkingHoursFee().setBackground(XVL.Colors.LIGHT_RED);
        }
    }

    /**
     * Exclusivity is keyed by location type, so home and clinic editors keep separate radio sets;
     * the identifier joins the type's English name and the label.
     */
    private Radio create247Radio(Language.Dictionary label, int top, Runnable onClick) {
        Label widthLabel = (Label) new Label().setText(label).setFont(DataEntryFonts.CHECK_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(twentyFourSevenGroup);
        widthLabel.setFrame(25, top, widthLabel.calculateWidth() + 25, 25);
        // The radio spans the measured text plus room for the marker, so clicking the text also
        // selects it; for text measuring 100, the label is 125 wide and the radio 165.
        int width = widthLabel.calculateWidth() + 65;

        Radio radio = (Radio) new Radio()
                .setGroup(getLocationType() == LocationType.HOME_VISIT ? RadioExclusivity.TWENTY_FOUR_SEVEN_HOME : RadioExclusivity.TWENTY_FOUR_SEVEN_CLINIC)
                .setOnClick(onClick)
                .setParent(twentyFourSevenGroup)
                .setFrame(0, top, width, 25)
                .setIdentifier(getLocationType().english() + "-" + label);

        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(0, 5, 15, 15).setParent(radio);

        // Only the exceptions row gets the hours field, placed right of its radio and reusing the
        // same handler for edits.
        if (label.equals(Aggregator.AVAILABLE_WITH_EXCEPTIONS)) {
            notAcceptingHours
                    .setOnChange(onClick)
                    .setFrame(width, 25, 0, 25)
                    .setParent(twentyFourSevenGroup);
        }

        return radio;
    }

    @Override
    public void updateWorkingHours(final LocationRevisionDto location) {
        super.updateWorkingHours(location);

        offHours.setChecked(location.getOffHours() == OffHours.AVAILABLE_OFF_HOURS);
        getDoctorOffHoursFee().setAlpha(offHours.isChecked());
        getTotalOffHoursFee().setAlpha(offHours.isChecked());
        // The hours field is disabled whenever the revision has no except hours, and that null
        // also decides which radio is selected.
        notAcceptingHours.setValue(location.getExceptHours()).setDisabled(location.getExceptHours() == null);
        if (location.getExceptHours() != null) {
            availableWithExceptions.setChecked(true);
        } else {
            twentyFourSeven.setChecked(true);
        }

        twentyFourSevenGroup.setAlpha(offHours.isChecked());

        // Refreshes the entry list after the visibility changes above.
        getEntryFields().update();
    }

    @Override
    public void updateValueCurrency() {
        // The parent payment method must not be null; a null currency is passed through to both
        // labels.
        PaymentMethodDto paymentMethodDto = getParentPaymentMethod(getOwnerPage());

        Currency currency = paymentMethodDto.getCurrency() != null ?
                paymentMethodDto.getCurrency() : null;

        getWorkingFeeCurrency().setText(currency);
        // The off-hours currency is shown only while the off-hours checkbox is checked.
        offFeeCurrency.setText(currency).setAlpha(offHours.isChecked());
    }

}
