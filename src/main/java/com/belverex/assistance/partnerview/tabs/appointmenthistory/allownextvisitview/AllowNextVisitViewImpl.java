/*
 * Builds and runs the form for a policy override that allows a further visit. The form covers
 * excess fee and currency, country, specialty, location, number of visits, start and end dates,
 * and patient. The constructor creates the fields and places them on one FieldsPanel. A caller
 * then fills the combos and defaults through the setter methods and calls configure, which uses
 * the context provider's VISIBLE rules to decide which fields show. createOverride validates the
 * panel and, if it passes, posts a CreatePolicyOverride action built from the current values.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

import com.belverex.assistance.partnerview.tabs.appointmenthistory.actions.CreatePolicyOverride;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.language.Assistance;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.*;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions.NUMBER_OF_VISITS_CHANGED_ACTION;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.language.Assistance.SELECTED_PATIENT;

public class AllowNextVisitViewImpl extends Group implements AllowNextVisitView {

    /**
     * Supplies the VISIBLE rule for each element in configure.
     */
    private final AllowNextVisitContextProvider contextProvider;

    private FieldsPanel fields;
    private DoubleEditField excessField;
    private ComboField excessCurrencyComboField;
    private ComboField countryComboField;
    private ComboField locationComboField;
    private ComboField specialtyComboField;
    private IntegerEditField numberOfVisitsField;
    private DateEditField startDateField;
    private DateEditField endDateField;
    private ComboField patientsComboField;

    /**
     * createFields must run before placeFields, because placeFields adds the field objects that
     * createFields builds.
     */
    public AllowNextVisitViewImpl(AllowNextVisitContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        createFields();
        placeFields();
    }

    private void createFields() {
        // Every field is added to this panel, so its validate, clearFields and update calls act on
        // all of them at once.
        fields = new FieldsPanel();
        fields.setParent(this);

        excessField = new DoubleEditField();
        excessField.setMandatory();

        excessCurrencyComboField = new ComboField(Claims.CURRENCY);

        countryComboField = new ComboField(ParametersSearch.COUNTRY);
        countryComboField.setMandatory();

        specialtyComboField = new ComboField(Fields.SPECIALTY);
        specialtyComboField.setMandatory();

        locationComboField = new ComboField(ProfileColumns.LOCATION);

        numberOfVisitsField = new IntegerEditField(Assistance.NUMBER_OF_VISITS);
        // A change to the visit count posts NUMBER_OF_VISITS_CHANGED_ACTION. Validation fails on
        // an empty value or on any count up to zero, so 0 or -3 is rejected and 1 passes.
        numberOfVisitsField.setMandatory().
                setOnChange(() -> NUMBER_OF_VISITS_CHANGED_ACTION.post()).
                validate(() -> Objects.nonNull(numberOfVisitsField.getInt()) && numberOfVisitsField.getInt() > 0);

        startDateField = new DateEditField(Fields.POLICY_START_DATE);

        endDateField = new DateEditField(Fields.POLICY_END_DATE);

        patientsComboField = new ComboField(SELECTED_PATIENT);
        patientsComboField.setMandatory();
    }

    private void placeFields() {
        fields.addField(excessField);
        fields.addField(excessCurrencyComboField);
        fields.addField(countryComboField);
        fields.addField(specialtyComboField);
        fields.addField(locationComboField);
        fields.addField(numberOfVisitsField);
        fields.addField(startDateField);
        fields.addField(endDateField);
        fields.addField(patientsComboField);

        // Lays the panel out once so it has a size before configure is first called.
        fields.update();
    }

    @Override
    public float getContentHeight() {
        // The panel's update both lays out the fields and returns the height used here.
        return fields.update();
    }

    @Override
    public void clear() {
        fields.clearErrors();
        fields.clearFields();
    }

    @Override
    public void configure() {
        excessField.setAlpha(contextProvider.isElement(VISIBLE, EXCESS_FIELD));
        excessCurrencyComboField.setAlpha(contextProvider.isElement(VISIBLE, EXCESS_CURRENCY_COMBO_FIELD));
        countryComboField.setAlpha(contextProvider.isElement(VISIBLE, COUNTRY_COMBO_FIELD));
        specialtyComboField.setAlpha(contextProvider.isElement(VISIBLE, SPECIALTY_COMBO_FIELD));
        locationComboField.setAlpha(contextProvider.isElement(VISIBLE, LOCATION_COMBO_FIELD));
        numberOfVisitsField.setAlpha(contextProvider.isElement(VISIBLE, NUMBER_OF_VISITS_FIELD));
        startDateField.setAlpha(contextProvider.isElement(VISIBLE, START_DATE_FIELD));
        // The end date shows if its own rule allows it, or if more than one visit is entered. With
        // 2 visits it appears even when the rule hides it; with an empty value or 1 visit, the
        // rule alone decides.
        endDateField.setAlpha(contextProvider.isElement(VISIBLE, END_DATE_FIELD) ||
                Objects.nonNull(numberOfVisitsField.getInt()) && numberOfVisitsField.getInt() > 1);
        patientsComboField.setAlpha(contextProvider.isElement(VISIBLE, PATIENTS_COMBO_FIELD));

        // Both date fields get the same bounds, and these are read again from the device date on
        // every configure call.
        startDateField.setRange(XVL.device.getCurrentDate(0),
                XVL.device.getCurrentDate(Integer.MAX_VALUE));
        endDateField.setRange(XVL.device.getCurrentDate(0),
                XVL.device.getCurrentDate(Integer.MAX_VALUE));

        // Lays the panel out again so the visibility changes just made take effect.
        fields.update();
    }

    @Override
    public void setExcessFeeFieldPlaceholder(String placeholder) {
        excessField.setPlaceholder(placeholder);
    }

    @Override
    public void setDefaultExcessFee(double excessFee) {
        excessField.setDouble(excessFee);
    }

    @Override
    public void addValueToExcessCurrencyCombo(Currency currency) {
        // Tags are the currency's ordinal plus one, so a currency with ordinal 0 gets tag 1.
        // setExcessCurrencyComboValue applies the same offset, and the two must stay in step or
        // the wrong entry is selected.
        excessCurrencyComboField.add(currency, currency.ordinal() + 1);
    }

    @Override
    public void setExcessCurrencyComboValue(Currency currency) {
        excessCurrencyComboField.setValue(currency.ordinal() + 1);
    }

    @Override
    public void addValueToCountryComboField(Dictionary country, int tag) {
        countryComboField.add(country, tag);
    }
    @Override
    public void addValueToCountryComboField(String country, int tag) {
        countryComboField.add(country, tag);
    }

    @Override
    public void setCountryComboValue(int tag) {
        countryComboField.setValue(tag);
    }

    @Override
    public void addValueToSpecialtyComboField(Dictionary specialty, int tag) {
        specialtyComboField.add(specialty, tag);
    }
    @Override
    public void addValueToSpecialtyComboField(String specialty, int tag) {
        specialtyComboField.add(specialty, tag);
    }

    @Override
    public void setSpecialtyComboValue(int tag) {
        specialtyComboField.setValue(tag);
    }

    @Override
    public void addValueToLocationComboField(Dictionary country, int tag) {
        locationComboField.add(country, tag);
    }

    @Override
    public void setLocationComboValue(int tag) {
        locationComboField.setValue(tag);
    }

    @Override
    public void setDefaultNumberOfVisits(int defaultVisits) {
        numberOfVisitsField.setInt(defaultVisits);
    }

    @Override
    public void setDefaultStartDate(LocalDate defaultStartDate) {
        startDateField.setValue(defaultStartDate);
    }

    @Override
    public void setDefaultEndDate(LocalDate defaultEndDate) {
        endDateField.setValue(defaultEndDate);
    }

    @Override
    public void createOverride() {
        // The panel's validation covers the mandatory fields and the custom rule on the visit
        // count. Nothing is posted unless it passes.
        if (fields.validate()) {
            // Values are read straight from the fields at posting time. Combo values are the tags
            // given when the entries were added.
            CreatePolicyOverride createPolicyOverride = new CreatePolicyOverride(
                    excessField.getDouble(), excessCurrencyComboField.getValue(), countryComboField.getValue(),
                    locationComboField.getValue(), specialtyComboField.getValue(), numberOfVisitsField.getInt(),
                    startDateField.getValue(), endDateField.getValue(), patientsComboField.getValue());
            createPolicyOverride.post();

        } else {
            // On failure the panel shows its errors and the form keeps its values.
            fields.showError();
        }
    }

    @Override
    public void addValueToPatientsComboField(String patient, int tag) {
        patientsComboField.add(patient, tag);
    }

    @Override
    public void setPatientComboValue(int tag) {
        patientsComboField.setValue(tag);
    }
}
