/*
 * Builds and runs the policy defaults section: a panel of rows, each showing one default setting
 * as a label plus three inputs, one for each of the API, assistance and link policy kinds. The
 * constructor creates each row through createFieldGroup, wires every row's change events to the
 * presenter in configureFields, and only then places the rows into the inherited fieldsPanel.
 * initValues asks the presenter for one InsurancePolicyDefaultDto per kind and pushes the matching
 * values into each row, and clean empties the rows again. The package row works differently:
 * updatePackages fills its three combos from the presenter's active packages and disables them
 * when the presenter reports that packages are not used.
 */
package com.belverex.csm.insurersave.sections.policydefaults;

import com.belverex.api.InsurancePolicyDefaultDto;
import com.belverex.api.InsurerPackageDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.sections.common.PolicyDefaultsTypeEnum;
import com.belverex.csm.insurersave.sections.common.customfields.PolicyDefaultsFieldGroup;
import com.belverex.csm.insurersave.sections.common.customfields.PolicyDefaultsMultiselectFieldGroup;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.types.PolicyDefaultsFieldTypes;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.ExcessTypeEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.NotificationOptionEnum;
import com.belverex.language.PolicyAddingPatientsEnum;
import com.belverex.language.PolicyCreditCardRequirementEnum;
import com.belverex.language.PolicyDisablingByUserEnum;
import com.belverex.language.PolicyPrivateBookingEnum;
import com.belverex.language.PolicyRenewalEnum;
import com.belverex.language.PolicyStatus;
import com.belverex.language.PolicyTravelDatesEnum;
import com.belverex.language.SkipPolicyPullEnum;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.createGenericComboField;
import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.createGenericMultiselectField;
import static com.belverex.language.InsurerSaveUpdateLanguages.*;

/**
 * Section view that keeps no policy data of its own; values arrive from the presenter in
 * initValues, and edits go back to it through the handlers registered in configureFields.
 */
public class PolicyDefaultsSectionViewImpl extends AbstractSectionViewImpl {

  /**
   * Suffixes added to each row's key name to give each of the three inputs its own identifier, for
   * example "-api" in createFieldGroup.
   */
  private static final String API_FIELD_IDENTIFIER = "api";
  private static final String ASSISTANCE_FIELD_IDENTIFIER = "assistance";
  private static final String LINK_FIELD_IDENTIFIER = "link";

  /**
   * Kept as the concrete presenter type, even though super also receives it, so this view can call
   * the section-specific getters and change handlers.
   */
  private final PolicyDefaultsSectionPresenter presenter;
  /**
   * Each group holds a label and three inputs in API, assistance, link order. The type argument
   * matches the setter initValues uses for that group: Integer groups take setIntData, enum groups
   * take setEnumData, and Double groups take setDoubleData.
   */
  private final PolicyDefaultsFieldGroup<Integer> usersLimitField;
  private final PolicyDefaultsFieldGroup<Integer> startDateIntervalField;
  private final PolicyDefaultsFieldGroup<Integer> endDateIntervalField;
  /**
   * Declared without a type argument because its inputs are plain ComboFields holding package
   * positions, not typed values; updatePackages casts its inputs back to ComboField.
   */
  private final PolicyDefaultsFieldGroup          packageExternalIdField;
  private final PolicyDefaultsFieldGroup<PolicyStatus>        policyStatusField;
  private final PolicyDefaultsFieldGroup<Currency>            excessCurrencyField;
  private final PolicyDefaultsFieldGroup<PolicyRenewalEnum>   policyRenewalField;
  private final PolicyDefaultsFieldGroup<PolicyPrivateBookingEnum>    privateBookingField;
  private final PolicyDefaultsFieldGroup<PolicyAddingPatientsEnum>    addingPatientsField;
  private final PolicyDefaultsFieldGroup<PolicyDisablingByUserEnum>   disablingByUserField;
  private final PolicyDefaultsFieldGroup<PolicyCreditCardRequirementEnum> creditCardRequirementField;
  private final PolicyDefaultsFieldGroup<PolicyTravelDatesEnum>       travelDatesField;
  private final PolicyDefaultsFieldGroup<NotificationOptionEnum> notificationOnCreationField;
  private final PolicyDefaultsFieldGroup<NotificationOptionEnum> notificationOnUpdateField;
  private final PolicyDefaultsFieldGroup<NotificationOptionEnum> notificationOnCancelField;
  private final PolicyDefaultsFieldGroup<Integer>     notificationTimeBeforePolicyStartField;
  private final PolicyDefaultsFieldGroup<Countries>   homeCountryField;
  private final PolicyDefaultsFieldGroup<SkipPolicyPullEnum>       pullValidationField;
  private final PolicyDefaultsFieldGroup<ExcessTypeEnum>  excessTypeField;
  private final PolicyDefaultsFieldGroup<Double>   excessPercentageField;
  private final PolicyDefaultsFieldGroup<Double>          excessFeeField;

  /**
   * Order matters here: every group must exist before configureFields attaches handlers to it, and
   * the panel is built last, once the groups are complete.
   */
  public PolicyDefaultsSectionViewImpl(PolicyDefaultsSectionPresenter presenter) {
    super(presenter);
    this.presenter = presenter;
    // Integer, Double and string-dropdown rows pass a null class because createFieldGroup reads
    // the class only in the GENERIC_DROPDOWN branch.
    usersLimitField = createFieldGroup(USERS_LIMIT_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.INTEGER, null);
    startDateIntervalField = createFieldGroup(START_DATE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.INTEGER, null);
    endDateIntervalField = createFieldGroup(END_DATE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.INTEGER, null);
    // The combos in this row start empty; their entries are added later by updatePackages, which
    // initValues calls.
    packageExternalIdField = createFieldGroup(PACKAGE_EXTERNAL_ID_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.STRING_DROPDOWN, null);
    policyStatusField = createFieldGroup(POLICY_STATUS_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyStatus.class);
    excessCurrencyField = createFieldGroup(EXCESS_CURRENCY_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, Currency.class);
    policyRenewalField = createFieldGroup(POLICY_RENEWAL_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyRenewalEnum.class);
    privateBookingField = createFieldGroup(PRIVATE_BOOKING_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyPrivateBookingEnum.class);
    addingPatientsField = createFieldGroup(ADDING_PATIENT_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyAddingPatientsEnum.class);
    disablingByUserField = createFieldGroup(DISABLING_BY_USER_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyDisablingByUserEnum.class);
    creditCardRequirementField = createFieldGroup(CC_REQUIRED_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyCreditCardRequirementEnum.class);
    travelDatesField = createFieldGroup(TRAVEL_DATES_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, PolicyTravelDatesEnum.class);
    notificationOnCreationField = createFieldGroup(NOTIFICATION_ON_CREATION_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, NotificationOptionEnum.class);
    notificationOnUpdateField = createFieldGroup(NOTIFICATION_ON_UPDATE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, NotificationOptionEnum.class);
    notificationOnCancelField = createFieldGroup(NOTIFICATION_ON_CANCEL_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, NotificationOptionEnum.class);
    notificationTimeBeforePolicyStartField = createFieldGroup(NOTIFICATION_TIME_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.INTEGER, null);
    homeCountryField = createFieldGroup(HOME_COUNTRY_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, Countries.class);
    pullValidationField = createFieldGroup(PULL_VALIDATION_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, SkipPolicyPullEnum.class);
    excessTypeField = createFieldGroup(EXCESS_TYPE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.GENERIC_DROPDOWN, ExcessTypeEnum.class);
    excessPercentageField = createFieldGroup(EXCESS_PERCENTAGE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.DOUBLE, null);
    excessFeeField = createFieldGroup(EXCESS_FEE_DEFAULTS_FIELD, PolicyDefaultsFieldTypes.DOUBLE, null);
    // Handlers are attached before the rows are added to the panel.
    configureFields();
    // fieldsPanel is inherited from AbstractSectionViewImpl, so it is assigned here rather than
    // declared in this class.
    fieldsPanel = new FieldsPanel();
    // Caps the panel's content width at the current screen width reported by XVL.
    fieldsPanel.setMaxContentWidth(XVL.screen.getScreenWidth());
    // The rows are handed to the panel in this order, which is the only ordering this class gives
    // them.
    fieldsPanel.addField(usersLimitField);
    fieldsPanel.addField(startDateIntervalField);
    fieldsPanel.addField(endDateIntervalField);
    fieldsPanel.addField(packageExternalIdField);
    fieldsPanel.addField(policyStatusField);
    fieldsPanel.addField(excessCurrencyField);
    fieldsPanel.addField(policyRenewalField);
    fieldsPanel.addField(privateBookingField);
    fieldsPanel.addField(addingPatientsField);
    fieldsPanel.addField(disablingByUserField);
    fieldsPanel.addField(creditCardRequirementField);
    fieldsPanel.addField(travelDatesField);
    fieldsPanel.addField(notificationOnCreationField);
    fieldsPanel.addField(notificationOnUpdateField);
    fieldsPanel.addField(notificationOnCancelField);
    fieldsPanel.addField(notificationTimeBeforePolicyStartField);
    fieldsPanel.addField(homeCountryField);
    fieldsPanel.addField(pullValidationField);
    fieldsPanel.addField(excessTypeField);
    fieldsPanel.addField(excessPercentageField);
    fieldsPanel.addField(excessFeeField);
    // The parent is set and update is called only after every addField call, so the panel
    // refreshes once with the full set of rows.
    fieldsPanel.setParent(this);
    fieldsPanel.update();
  }

  /**
   * Chooses one input kind from fieldTypes and builds three of it (API, assistance, link), each
   * with its own placeholder. The type parameter A is set by the caller's assignment and is not
   * checked against the chosen input kind, so declaring a field with the matching A is up to the
   * caller.
   */
  private <A, E extends Language.Dictionary> PolicyDefaultsFieldGroup<A> createFieldGroup(
      InsurerSaveUpdateLanguages keyLanguage,
      PolicyDefaultsFieldTypes fieldTypes,
      Class<E> enumClass) {
    FieldAdapter apiField;
    FieldAdapter assistanceField;
    FieldAdapter linkField;
    // An integer row gets three IntegerEditFields, so setIntData in initValues has numeric inputs
    // to fill.
    if (fieldTypes == PolicyDefaultsFieldTypes.INTEGER) {
      apiField = new IntegerEditField(API_PLACEHOLDER);
      assistanceField = new IntegerEditField(ASSISTANCE_PLACEHOLDER);
      linkField = new IntegerEditField(LINK_PLACEHOLDER);
    } else if (fieldTypes == PolicyDefaultsFieldTypes.STRING_DROPDOWN) {
      // The string dropdown combos are created empty, and this row's entries are added elsewhere.
      apiField = new ComboField(API_PLACEHOLDER);
      assistanceField = new ComboField(ASSISTANCE_PLACEHOLDER);
      linkField = new ComboField(LINK_PLACEHOLDER);
    } else if (fieldTypes == PolicyDefaultsFieldTypes.GENERIC_DROPDOWN) {
      // Countries is special-cased: its combos are filled from the list that
      // Countries.getSortedCountries returns instead of from the class itself, so the class-based
      // call below is used only for the other dictionaries.
      if (enumClass == Countries.class) {
        apiField = createGenericComboField(Countries.getSortedCountries(), API_PLACEHOLDER);
        assistanceField = createGenericComboField(Countries.getSortedCountries(),
            ASSISTANCE_PLACEHOLDER);
        linkField = createGenericComboField(Countries.getSortedCountries(), LINK_PLACEHOLDER);
      } else {
        // For every other generic dropdown the shared helper builds the options from enumClass,
        // which must therefore be non-null on this path.
        apiField = createGenericComboField(enumClass, API_PLACEHOLDER);
        assistanceField = createGenericComboField(enumClass, ASSISTANCE_PLACEHOLDER);
        linkField = createGenericComboField(enumClass, LINK_PLACEHOLDER);
      }
    } else if (fieldTypes == PolicyDefaultsFieldTypes.DOUBLE) {
      apiField = new DoubleEditField(API_PLACEHOLDER);
      assistanceField = new DoubleEditField(ASSISTANCE_PLACEHOLDER);
      linkField = new DoubleEditField(LINK_PLACEHOLDER);
    } else {
      // Any other type, such as MULTISELECT, gives no group and returns null, so such a type must
      // be built with createMultiselectFieldGroup instead.
      return null;
    }
    // The identifier is the lower-cased enum constant name plus a suffix.
    // USERS_LIMIT_DEFAULTS_FIELD, for example, gives "users_limit_defaults_field-api",
    // "-assistance" and "-link", which keeps the three inputs of a row apart.
    apiField.setIdentifier(keyLanguage.name().toLowerCase() + '-' + API_FIELD_IDENTIFIER);
    assistanceField.setIdentifier(keyLanguage.name().toLowerCase() + '-' + ASSISTANCE_FIELD_IDENTIFIER);
    linkField.setIdentifier(keyLanguage.name().toLowerCase() + '-' + LINK_FIELD_IDENTIFIER);

    // The label is a TextField built from the same language key, and the inputs are passed in API,
    // assistance, link order, which matches the order the setters in initValues use.
    return new PolicyDefaultsFieldGroup<>(fieldTypes, new TextField(keyLanguage), apiField,
        assistanceField, linkField);
  }

  /**
   * Multiselect counterpart of createFieldGroup. Each input is built from enumClass with a null
   * second argument, then given its placeholder by setPlaceholder, and the group is tagged
   * MULTISELECT. These inputs get no identifiers, unlike the ones from createFieldGroup.
   */
  private <E extends Language.Dictionary> PolicyDefaultsMultiselectFieldGroup<E> createMultiselectFieldGroup(
      InsurerSaveUpdateLanguages keyLanguage,
      Class<E> enumClass) {
    GenericMultiselectField apiField = createGenericMultiselectField(enumClass, null);
    apiField.setPlaceholder(API_PLACEHOLDER);
    GenericMultiselectField assistanceField = createGenericMultiselectField(enumClass, null);
    assistanceField.setPlaceholder(ASSISTANCE_PLACEHOLDER);
    GenericMultiselectField linkField = createGenericMultiselectField(enumClass, null);
    linkField.setPlaceholder(LINK_PLACEHOLDER);
    return new PolicyDefaultsMultiselectFieldGroup<>(PolicyDefaultsFieldTypes.MULTISELECT,
        new TextField(keyLanguage), apiField, assistanceField, linkField);
  }

  @Override
  public void initValues(InsurerRevisionDto insurerRevisionDto) {
    // Each of the three DTOs is dereferenced without a null check, so the presenter must return an
    // object for every kind; a null one throws on the first getter.
    InsurancePolicyDefaultDto apiDefaults = presenter.getPolicyDefaults(PolicyDefaultsTypeEnum.API);
    InsurancePolicyDefaultDto assistanceDefaults =
        presenter.getPolicyDefaults(PolicyDefaultsTypeEnum.ASSISTANCE);
    InsurancePolicyDefaultDto linkDefaults = presenter.getPolicyDefaults(PolicyDefaultsTypeEnum.LINK);

    // Every call passes values in API, assistance, link order, matching the order the inputs were
    // given to the group.
    usersLimitField.setIntData(
        apiDefaults.getUsersLimit(), assistanceDefaults.getUsersLimit(),
        linkDefaults.getUsersLimit());
    startDateIntervalField.setIntData(
        apiDefaults.getStartDateInterval(), assistanceDefaults.getStartDateInterval(),
        linkDefaults.getStartDateInterval());
    endDateIntervalField.setIntData(
        apiDefaults.getEndDateInterval(), assistanceDefaults.getEndDateInterval(),
        linkDefaults.getEndDateInterval());
    // The package row goes through updatePackages instead of a setter, because the external ids
    // must first be turned into 1-based combo positions against the current package list.
    updatePackages(apiDefaults.getPackageExternalId(), assistanceDefaults.getPackageExternalId(),
        linkDefaults.getPackageExternalId());
    policyStatusField.setEnumData(
        apiDefaults.getPolicyStatus(), assistanceDefaults.getPolicyStatus(),
        linkDefaults.getPolicyStatus());
    excessCurrencyField.setEnumData(
        apiDefaults.getExcessCurrency(), assistanceDefaults.getExcessCurrency(),
        linkDefaults.getExcessCurrency());
    policyRenewalField.setEnumData(
        apiDefaults.getPolicyRenewal(), assistanceDefaults.getPolicyRenewal(),
        linkDefaults.getPolicyRenewal());
    privateBookingField.setEnumData(
        apiDefaults.getPrivateBooking(), assistanceDefaults.getPrivateBooking(),
        linkDefaults.getPrivateBooking());
    addingPatientsField.setEnumData(
        apiDefaults.getAddingPatients(), assistanceDefaults.getAddingPatients(),
        linkDefaults.getAddingPatients());
    disablingByUserField.setEnumData(
        apiDefaults.getDisablingByUser(), assistanceDefaults.getDisablingByUser(),
        linkDefaults.getDisablingByUser());
    creditCardRequirementField.setEnumData(
        apiDefaults.getCreditCardRequirement(), assistanceDefaults.getCreditCardRequirement(),
        linkDefaults.getCreditCardRequirement());
    travelDatesField.setEnumData(
        apiDefaults.getTravelDates(), assistanceDefaults.getTravelDates(),
        linkDefaults.getTravelDates());
    notificationOnCreationField.setEnumData(
        apiDefaults.getNotificationOnCreation(), assistanceDefaults.getNotificationOnCreation(),
        linkDefaults.getNotificationOnCreation());
    notificationOnUpdateField.setEnumData(
        apiDefaults.getNotificationOnUpdate(), assistanceDefaults.getNotificationOnUpdate(),
        linkDefaults.getNotificationOnUpdate());
    notificationOnCancelField.setEnumData(
        apiDefaults.getNotificationOnCancellation(), assistanceDefaults.getNotificationOnCancellation(),
        linkDefaults.getNotificationOnCancellation());
    notificationTimeBeforePolicyStartField.setIntData(
        apiDefaults.getNotificationTimeBeforePolicyStart(),
        assistanceDefaults.getNotificationTimeBeforePolicyStart(),
        linkDefaults.getNotificationTimeBeforePolicyStart());
    homeCountryField.setEnumData(
        apiDefaults.getHomeCountry(), assistanceDefaults.getHomeCountry(),
        linkDefaults.getHomeCountry());
    pullValidationField.setEnumData(
        apiDefaults.getPullValidation(), assistanceDefaults.getPullValidation(),
        linkDefaults.getPullValidation());
    excessTypeField.setEnumData(
        apiDefaults.getExcessType(), assistanceDefaults.getExcessType(),
        linkDefaults.getExcessType());
    // The excess percentage and fee rows take Double values, so they use setDoubleData; the rows
    // for counts and intervals use setIntData.
    excessPercentageField.setDoubleData(
        apiDefaults.getExcessPercentage(), assistanceDefaults.getExcessPercentage(),
        linkDefaults.getExcessPercentage());
    excessFeeField.setDoubleData(
        apiDefaults.getExcessFee(), assistanceDefaults.getExcessFee(),
        linkDefaults.getExcessFee());
  }

  /**
   * Links each row to its presenter handler through the inherited setOnChangeAction, so a change
   * in any of the row's inputs reaches the presenter method paired with it here.
   */
  @Override
  public void configureFields() {
    // Each group gets its own handler here; the three notification groups share an enum but have
    // separate handlers.
    setOnChangeAction(usersLimitField, presenter::onUsersLimitChange);
    setOnChangeAction(startDateIntervalField, presenter::onStartDateChange);
    setOnChangeAction(endDateIntervalField, presenter::onEndDateChange);
    setOnChangeAction(packageExternalIdField, presenter::onPackageExternalIdChange);
    setOnChangeAction(policyStatusField, presenter::onPolicyStatusChange);
    setOnChangeAction(excessTypeField, presenter::onExcessTypeChange);
    setOnChangeAction(excessCurrencyField, presenter::onExcessCurrencyChange);
    setOnChangeAction(policyRenewalField, presenter::onPolicyRenewalChange);
    setOnChangeAction(privateBookingField, presenter::onPrivateBookingChange);
    setOnChangeAction(addingPatientsField, presenter::onAddingPatientChange);
    setOnChangeAction(disablingByUserField, presenter::onDisablingByUserChange);
    setOnChangeAction(creditCardRequirementField, presenter::onCCRequiredChange);
    setOnChangeAction(travelDatesField, presenter::onTravelDatesChange);
    setOnChangeAction(notificationOnCreationField, presenter::onNotificationCreationChange);
    setOnChangeAction(notificationOnUpdateField, presenter::onNotificationUpdateChange);
    setOnChangeAction(notificationOnCancelField, presenter::onNotificationCancelChange);
    setOnChangeAction(
        notificationTimeBeforePolicyStartField, presenter::onNotificationTimeChange);
    setOnChangeAction(homeCountryField, presenter::onHomeCountryChange);
    setOnChangeAction(pullValidationField, presenter::onPullValidationChange);
    setOnChangeAction(excessTypeField, presenter::onExcessTypeChange);
    setOnChangeAction(excessPercentageField, presenter::onExcessPercentageChange);
    setOnChangeAction(excessFeeField, presenter::onExcessFeeChange);
  }

  /**
   * Calls clean on each row in turn, in the same order as the constructor's addField calls.
   */
  @Override
  public void clean() {
    usersLimitField.clean();
    startDateIntervalField.clean();
    endDateIntervalField.clean();
    // This clears the package row through its group; updatePackages also empties the combo entries
    // directly.
    packageExternalIdField.clean();
    policyStatusField.clean();
    excessCurrencyField.clean();
    policyRenewalField.clean();
    privateBookingField.clean();
    addingPatientsField.clean();
    disablingByUserField.clean();
    creditCardRequirementField.clean();
    travelDatesField.clean();
    notificationOnCreationField.clean();
    notificationOnUpdateField.clean();
    notificationOnCancelField.clean();
    notificationTimeBeforePolicyStartField.clean();
    homeCountryField.clean();
    pullValidationField.clean();
    excessTypeField.clean();
    excessPercentageField.clean();
    excessFeeField.clean();
  }

  /**
   * Rebuilds the package combos and selects one package per kind. The package ids are stored in
   * the combos as positions in a list, not as the id strings.
   */
  public void updatePackages(String apiPackage, String assistancePackage, String linkPackage) {
    ComboField apiComboField = (ComboField) packageExternalIdField.getApiField();
    ComboField assistanceComboField = (ComboField) packageExternalIdField.getAssistanceField();
    ComboField linkComboField = (ComboField) packageExternalIdField.getLinkField();
    // The combos are emptied first, so a repeated call does not stack a second copy of the
    // entries, and the combos stay empty if packages turn out to be unused.
    apiComboField.clear();
    assistanceComboField.clear();
    linkComboField.clear();

    // When packages are not used, the whole row is disabled and the method returns with empty
    // combos; otherwise setDisabled(false) re-enables a row that an earlier call may have
    // disabled.
    boolean arePackagesUsed = presenter.arePackagesUsed();
    packageExternalIdField.setDisabled(!arePackagesUsed);
    if (!arePackagesUsed) {
      return;
    }
    // The list follows the iteration order of the values of the map the presenter returns, and
    // this order fixes every position assigned below.
    List<String> packages = presenter.getExistingActivePackagesMap().values()
        .stream()
        .map(InsurerPackageDto::getExternalIdentifier)
        .collect(Collectors.toList());
    // combo values are 1-based positions in the package list; 0 means nothing selected
    packages.forEach(p -> {
      // indexOf returns the first match, so for ["A","B","C"] the entries get 1, 2 and 3; an id
      // that appears twice gets the earlier position both times.
      int i = packages.indexOf(p) + 1;
      apiComboField.add(p, i);
      assistanceComboField.add(p, i);
      linkComboField.add(p, i);
    });
    // A package found in the list selects its position, so "B" in ["A","B","C"] gives index 1 and
    // value 2. A null or unknown id gives indexOf -1, so the value is 0 and nothing is selected.
    apiComboField.setValue(packages.indexOf(apiPackage) + 1);
    assistanceComboField.setValue(packages.indexOf(assistancePackage) + 1);
    linkComboField.setValue(packages.indexOf(linkPackage) + 1);
  }
}
