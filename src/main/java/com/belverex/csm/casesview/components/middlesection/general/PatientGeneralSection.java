/*
 * Shows a case's general details as three groups of labelled pairs: patient, contact person and
 * request or appointment. It also shows the case's searched location and two combos for the user's
 * actual country and state. update stores the case, fills each pair map, lets the superclass
 * update, and then draws and lays out the groups. Location text and button states are set in tasks
 * scheduled after a delay of 10, so they read the combos and case state only after update has run.
 * Changes to the country or state combo post a CasesActions event, and
 * actualLocationCountryChanged and actualLocationStateChanged save the chosen location.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.dialogs.SearchLocationDialog;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Fields;
import com.belverex.language.FollowUpOverride;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class PatientGeneralSection extends AbstractGeneralSection {
    /**
     * Each map is a LinkedHashMap, so its pairs are iterated in the order they were put in the
     * constructor. update looks the pairs up by the same keys, so a key renamed here must also be
     * renamed there.
     */
    private final Map<Language.Dictionary, InfoPair> patientDetails = new LinkedHashMap<>();
    private final Map<Language.Dictionary, InfoPair> contactDetails = new LinkedHashMap<>();
    private final Map<Language.Dictionary, InfoPair> caseDetails = new LinkedHashMap<>();

    private final CaseInfoGroup patientDetailsGroup;
    private final CaseInfoGroup contactPersonDetailsGroup;
    private final CaseInfoGroup caseDetailsGroup;

    private final Button searchLocationEditButton;
    private Image searchLocationIcon;
    private final Group actualLocationCountryPanel;
    private final ActualLocationCountryCombo actualLocationCountryCombo;
    private final Group actualLocationStatePanel;
    private final ActualLocationStateCombo actualLocationStateCombo;
    /**
     * Country combo values are an ordinal plus one, so they start at 1. This means -1 never
     * matches a real country and can mark the unknown entry.
     */
    private static final int UNKNOWN_LOCATION_INDEX = -1;
    /**
     * Marks the leading "default" entry of the state combo, which is the selected value after
     * every reload.
     */
    private static final int DEFAULT_STATE_INDEX = -1;


    public PatientGeneralSection(Page page, ModuleType moduleTypeParam) {
        // The three groups are added to infoGroups in this order, and drawNeededGroup lays them
        // out left to right in that order.
        patientDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(20, CaseInfo.PATIENT_DETAILS).setAlpha(false)
                .setParent(generalInformationContainer);
        contactPersonDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(25, CaseInfo.CONTACT_DETAILS)
                .setAlpha(false).setParent(generalInformationContainer);
        caseDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(50, CaseInfo.ORIGINAL_REQUEST).setAlpha(false)
                .setParent(generalInformationContainer);

        infoGroups.addAll(Arrays.asList(patientDetailsGroup, contactPersonDetailsGroup, caseDetailsGroup));

        patientDetails.put(CaseInfo.BIRTH_DATE, new InfoPair(CaseInfo.BIRTH_DATE));
        patientDetails.put(CaseInfo.SEX, new InfoPair(CaseInfo.SEX));
        patientDetails.put(CaseInfo.COVERAGE, new InfoPair(CaseInfo.COVERAGE));

        contactDetails.put(Account.NAME, new InfoPair(Account.NAME));
        contactDetails.put(Fields.PHONE, new InfoPair(Fields.PHONE));
        contactDetails.put(Account.EMAIL, new InfoPair(Account.EMAIL));
        // The key is RequestPreferencesEnum.LANGUAGE but the pair shows the Cases.LANGUAGE label;
        // update must use the same key to reach this pair.
        contactDetails.put(RequestPreferencesEnum.LANGUAGE, new InfoPair(Cases.LANGUAGE));
        contactDetails.put(CaseInfo.USER_ID, new InfoPair(CaseInfo.USER_ID));

        caseDetails.put(CaseInfo.DATE_TIME, new InfoPair(CaseInfo.DATE_TIME));
        caseDetails.put(CaseInfo.SPECIALTY, new InfoPair(CaseInfo.SPECIALTY));
        caseDetails.put(CaseInfo.VISIT_TYPE, new InfoPair(CaseInfo.VISIT_TYPE));
        caseDetails.put(CaseInfo.PREFERENCES, new InfoPair(CaseInfo.PREFERENCES));
        caseDetails.put(CaseInfo.PROBLEM_DESCRIPTION, new InfoPair(CaseInfo.PROBLEM_DESCRIPTION));
        caseDetails.put(Cases.LANGUAGE, new InfoPair(Cases.LANGUAGE));
        caseDetails.put(CaseInfo.COVERAGE_STATUS, new InfoPair(CaseInfo.COVERAGE_STATUS));

        // caseInfo and caseInfoGroup are not declared here and come from AbstractGeneralSection;
        // these two pairs are added to its map.
        caseInfo.put(Fields.FIELD_DUE_DATE, new InfoPair(Fields.FIELD_DUE_DATE));
        caseInfo.put(CaseInfo.CURRENT_STAGE, new InfoPair(CaseInfo.CURRENT_STAGE));

        setParentsForPairs(patientDetails.values(), patientDetailsGroup);
        setParentsForPairs(contactDetails.values(), contactPersonDetailsGroup);
        setParentsForPairs(caseDetails.values(), caseDetailsGroup);
        setParentsForPairs(caseInfo.values(), caseInfoGroup);
        // Must run after the CURRENT_STAGE pair is put above, or get returns null.
        caseInfo.get(CaseInfo.CURRENT_STAGE).value.setRadius(5);

        // The button must exist before initSearchLocationEditGroup, which attaches its click
        // handler and creates searchLocationIcon inside it.
        searchLocationEditButton = new Button();
        initSearchLocationEditGroup();

        // Each combo shares a panel with its caption label, so one setDisabled or setAlpha on the
        // panel covers both.
        actualLocationCountryPanel = (Group) new Group().setParent(contactPersonDetailsGroup);
        actualLocationCountryCombo = (ActualLocationCountryCombo)new ActualLocationCountryCombo()
                .setFrame(38f, 0f, 0f, 0f, 100f, 0f, 0f, 20f)
                .setParent(actualLocationCountryPanel);
        new Label().setText(CaseInfo.ACTUAL_LOCATION).setFont(AppointmentFonts.CASE_SMALL_TITLE)
                .setFrame(0f, 0f, 0f, 0f, 36f, 0f, 0f, 20f)
                .setParent(actualLocationCountryPanel);

        actualLocationStatePanel = (Group) new Group().setParent(contactPersonDetailsGroup);
        actualLocationStateCombo = (ActualLocationStateCombo)new ActualLocationStateCombo()
                .setFrame(38f, 0f, 0f, 0f, 100f, 0f, 0f, 20f)
                .setParent(actualLocationStatePanel);
        new Label().setText(CaseInfo.ACTUAL_STATE).setFont(AppointmentFonts.CASE_SMALL_TITLE)
                .setFrame(0f, 0f, 0f, 0f, 36f, 0f, 0f, 20f)
                .setParent(actualLocationStatePanel);
    }

    @Override
    public void update(CaseDto caseDto) {
        // Set first because the helper methods below read caseRef rather than their argument.
        this.caseRef = caseDto;
        updateUserIcon();
        userName.setText(CasesUtils.getFullUserName(caseDto));
        caseNumber.setText(String.valueOf(caseDto.getCaseId()));
        boolean isPatient = caseDto.getType() == CaseType.MEDICAL_NEED;
        // For a medical-need case the time is shifted by the user's offset minus the CS offset.
        // For example, CS at 60 and user at 120 minutes gives the current time plus 60 minutes.
        // Other cases show the plain device time.
        userTime.setText(CaseInfo.CASE_GENERATOR_TIME,
                isPatient ? XVL.device.getCurrentDateTime(0)
                        .plusMinutes(-User.minuteOffsetCS + User.minuteOffsetUser)
                        : XVL.device.getCurrentTime(),
                isPatient ? UserType.PATIENT : CaseInfo.TIME_FOR_USER);

        // Only schedules the location work; it runs after this method returns.
        setLocationText();
        if(isPatient) {
            // The latest appointment drives the group title, the date, the coverage status and the
            // stage badge below.
            AppointmentHookDto appointmentHook = CasesUtils.getLatestAppointment(caseDto.getAppointmentHookDtos());
            // The title reads "appointment details" only when the case has appointments and the
            // latest one's status is past scheduled. Otherwise it keeps "original request".
            caseDetailsGroup.getGroupTitle()
                    .setText(
                            !CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())
                                    && ToolsForAppointment.isAfterScheduledStatus(appointmentHook.getStatus())
                                    ? AppointmentInfo.APPOINTMENT_DETAILS
                                    : CaseInfo.ORIGINAL_REQUEST);

            patientDetails.get(CaseInfo.BIRTH_DATE).setUpInfo(getBirthdayString());
            patientDetails.get(CaseInfo.SEX).setUpInfo(getGenderString());
            patientDetails.get(CaseInfo.COVERAGE).setUpInfo(CasesUtils.getPolicy(caseDto));

            // Past scheduled, the time comes from the latest hook itself. Before that, it comes
            // from the first appointment fetched by the hook's appointment id.
            caseDetails.get(CaseInfo.DATE_TIME)
                    .setUpInfo(ToolsForAppointment.isAfterScheduledStatus(appointmentHook.getStatus())
                            ? CasesUtils.getTime(appointmentHook)
                            : CasesUtils.getTime(ToolsForAppointment.getFirstAppointmentGetDto(appointmentHook.getAppointmentId())));
            caseDetails.get(CaseInfo.SPECIALTY).setUpInfo(CasesUtils.getCategoryString(caseDto));
            caseDetails.get(CaseInfo.VISIT_TYPE).setUpInfo(getVisitType(caseDto));
            caseDetails.get(CaseInfo.PREFERENCES).setUpInfo(CasesUtils.getRequestPreferences(caseDto));
            caseDetails.get(CaseInfo.PROBLEM_DESCRIPTION).setUpInfo(CasesUtils.getProblemDesc(caseDto));
            caseDetails.get(Cases.LANGUAGE).setUpInfo("");
            // Coverage status is filled when appointments exist and the latest one has no status,
            // a non-claim status, or past revisions. In every other case it is blank.
            caseDetails.get(CaseInfo.COVERAGE_STATUS).setUpInfo(!CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos()) &&
                                                                (appointmentHook.getStatus() == null || !appointmentHook.getStatus().isClaim() ||
                                                                        appointmentHook.getPastRevisions() != null)
                                                                ? ToolsForInsurance.getAppointmentsChunkState(appointmentHook)
                                                                : "");

            // The badge background is the status colour for this hook, or null when the hook has
            // no status.
            caseInfo.get(CaseInfo.CURRENT_STAGE).value.setText(CasesUtils.getAppointmentStatusString(appointmentHook))
                    .setBackground(appointmentHook.getStatus() != null
                            ? appointmentHook.getStatus().getColor(appointmentHook)
                            : null);
        }
        // The contact pairs are filled for every case type, not only for patient cases.
        contactDetails.get(Account.NAME).setUpInfo(getContactPersonName());
        contactDetails.get(Fields.PHONE).setUpInfo(getMobile());
        contactDetails.get(Account.EMAIL).setUpInfo(CasesUtils.getUserMail(caseDto));
        contactDetails.get(RequestPreferencesEnum.LANGUAGE).setUpInfo(UserDetails.language() == null
                ? CaseInfo.UNDEFINED
                : UserDetails.language());
        contactDetails.get(CaseInfo.USER_ID).setUpInfo(UserDetails.subscriberId());
        fillCaseInfo(caseInfo);

        // Runs after all maps are filled and before drawing, so the superclass sees the updated
        // caseRef and pair values.
        super.update(caseDto);

        drawPairs(caseInfo);
        drawPairs(patientDetails);
        // The two location panels are passed with the contact pairs, so they are drawn as part of
        // that group.
        drawPairs(contactDetails, actualLocationCountryPanel, actualLocationStatePanel);
        drawPairs(caseDetails);
        // Must follow the drawPairs calls, because it places groups using the widths they report.
        drawNeededGroup();

        setLocationButtonsDisabled();

        // Patient cases put the action button in the patient group. Other cases put it in the
        // contact group, the only group drawNeededGroup shows for them.
        actionButton.setParent(isPatient ? patientDetailsGroup : contactPersonDetailsGroup);
        boolean isMergedCase = caseDto.getStatus() == CaseStatus.MERGE;
        // A merged case keeps its location panels visible but disabled.
        actualLocationCountryPanel.setDisabled(isMergedCase);
        actualLocationStatePanel.setDisabled(isMergedCase);
    }

    private String getVisitType(CaseDto caseDto) {
        // With no appointments there is no visit type to show, so the pair is left blank.
        if (CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            return "";
        }

        // If any appointment came from CLINIC_DIRECT, the scan-to-pay text is appended after the
        // visit type, separated by a comma.
        if (caseDto.getAppointmentHookDtos().stream().anyMatch(chunk -> chunk.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT)) {
            return XVL.formatter.format("{0}, {1}", CasesUtils.getVisitTypeString(caseDto), Cases.SCAN_TO_PAY);
        }

        return CasesUtils.getVisitTypeString(caseDto);
    }

    private void updateUserIcon() {
        // Falls back to the generic patient icon when updateCompanyLogo reports that it set no
        // logo.
        if (!CasesUtils.updateCompanyLogo(userIcon, caseRef)) {
            userIcon.setResource(Icons.PATIENT_CASE);
        }
    }

    private String getGenderString() {
        if (caseRef.getPerson() != null && caseRef.getPerson().getGender() != null) {
            return XVL.formatter.format(caseRef.getPerson().getGender());
        }

        return "";
    }

    private String getBirthdayString() {
        // Builds "birthday (age)", where the age is the birthday compareTo result divided by 365
        // with integer truncation. For example, a result of 10958 gives 30.
        if (caseRef.getPerson() != null && caseRef.getPerson().getBirthday() != null) {
            return XVL.formatter.format("{0} ({1})", caseRef.getPerson().getBirthday(),
                    XVL.device.getCurrentDate(0).compareTo(caseRef.getPerson().getBirthday()) / 365);
        }

        return "";
    }

    private String getMobile() {
        // Takes the phone from the latest appointment first, then the first contact's number, and
        // otherwise returns an empty string.
        String phone = CasesUtils.getLatestAppointment(caseRef.getAppointmentHookDtos()).getPhone();

        if (StringUtils.isNotEmpty(phone)) {
            return phone;
        } else if (CollectionUtils.isNotEmpty(caseRef.getContacts())
                && StringUtils.isNotEmpty(caseRef.getContacts().get(0).getPhoneNumber())) {
            return caseRef.getContacts().get(0).getPhoneNumber();
        }

        return "";
    }

    private String getContactPersonName() {
        // A care-of name on the latest appointment takes priority over the case user's full name.
        String careOf = CasesUtils.getLatestAppointment(caseRef.getAppointmentHookDtos()).getCareOf();
        if (StringUtils.isNotEmpty(careOf)) {
            return careOf;
        }

        return CasesUtils.getFullUserName(caseRef);
    }

    @Override
    protected void drawNeededGroup() {
        // Patient cases show every group side by side. Other cases show only the contact group.
        boolean isPatient = caseRef.getType() == CaseType.MEDICAL_NEED;
        caseInfoGroup.setAlpha(true);
        // Running left edge, starting at 5. If the groups report widths 20, 25 and 50, patient
        // layouts place them at 5, 25 and 50.
        int sum = 5;
        for (int i = 0; i < infoGroups.size(); i++) {
            // Compares the title by reference with the CONTACT_DETAILS constant.
            boolean isContactDetailsGroup = infoGroups.get(i).getGroutTitleText() == CaseInfo.CONTACT_DETAILS;
            infoGroups.get(i).setAlpha(isPatient || isContactDetailsGroup);
            infoGroups.get(i).getRightSeparator().setAlpha(true);

            // Non-patient layouts pin each group at 5, but only the contact group is visible
            // there.
            final int leftPadding = isPatient ? sum : 5;
            infoGroups.get(i).setFrame(leftPadding, 0, 25, 0,
                    leftPadding + infoGroups.get(i).getGroupWidth(), 0, 98, 0);
            sum += infoGroups.get(i).getGroupWidth();

            // Hides the right separator after the last group, and after every group in non-patient
            // layouts.
            if (i == infoGroups.size() - 1 || !isPatient)
                infoGroups.get(i).getRightSeparator().setAlpha(false);
        }
    }

    private void initSearchLocationEditGroup() {
        // The dialog calls back with the picked location. Open popups are dismissed before the
        // pick is checked.
        searchLocationEditButton.setOnClick(() -> SearchLocationDialog.show(caseLocationDTO -> {
            Popup.dismissAll(false);

            // A country that needs a state is rejected when no state was picked. A message is
            // shown and nothing is saved.
            if (ToolsForDoctor.isStateRequiredToPrescribeInCountry(caseLocationDTO.getCountry()) && caseLocationDTO.getState() == null) {
                Dialog.create(Ticketing.STAGE_REQUIRED_MESSAGE, caseLocationDTO.getCountry());
            } else {
                CasesUtils.getOnUserLocationChangedAction().accept(caseLocationDTO);
            }
        }));

        searchLocationIcon = (Image) new Image().setResource(Icons.ICON_EDIT).setParent(searchLocationEditButton);
        searchLocationEditButton.setParent(generalInformationContainer);
    }

    protected void setLocationText() {
        // The steps run in order: the combos are set from the user's stored location and their
        // labels refreshed, the header text is set, and then frames are recomputed from the new
        // text width.
        XVL.device.schedule(10, () -> {
            setActualLocationFromUsersLocation();
            actualLocationCountryCombo.updateElements();
            actualLocationStateCombo.updateElements();
            setSearchedLocation();
            updateHeaderGroupFrames();
        });
    }

    @Override
    protected void updateHeaderGroupFrames() {
        super.updateHeaderGroupFrames();
        // Places the edit button 55 to the right of the combined widths of the user name and
        // location text, so it tracks their length.
        searchLocationEditButton.setFrame(5F, userLocation.calculateWidth() + (userName.calculateWidth() + 55F), 5F,
                10F, 0F, 13F, 24F, -10F);
    }

    private void setSearchedLocation() {
        // Sources are tried in order: the case's searched location, a location string from the
        // ticket, a reverse lookup of the ticket coordinates, and finally "unknown".
        if (caseRef != null && caseRef.getSearchedLocation() != null) {
            userLocation.setHTML(CaseInfo.CASE_LOCATION_FORMAT, caseRef.getSearchedLocation().getTitle());
        } else if (caseRef != null && Objects.nonNull(caseRef.getTicket())
                && StringUtils.isNotEmpty(CasesUtils.getLocationFromTicket(caseRef.getTicket()))) {
            userLocation.setHTML(CasesUtils.getLocationFromTicket(caseRef.getTicket()));
        } else if (caseRef != null && caseRef.getTicket() != null && caseRef.getTicket().getLatitude() != 0d
                && caseRef.getTicket().getLongitude() != 0d) {
            // The lookup is asynchronous, so its callback sets the text and recomputes the header
            // frames a second time.
            RestController.getLocationTitle(caseRef.getTicket().getLatitude(), caseRef.getTicket().getLongitude(),
                    locationTitleDTO -> {
                        userLocation.setHTML(CaseInfo.CASE_LOCATION_FORMAT, locationTitleDTO.getTitle());
                        updateHeaderGroupFrames();
                    });
        } else {
            userLocation.setHTML(CaseInfo.CASE_LOCATION_FORMAT, CaseInfo.LOCATION_IS_UNKNOWN);
        }
    }

    private void setActualLocationFromUsersLocation() {
        Countries actualCountry = UserDetails.getActualCountry();
        if (actualCountry != null) {
            // Encodes the country as its ordinal plus one, matching the values added by
            // ActualLocationCountryCombo. Ordinal 0 becomes value 1.
            actualLocationCountryCombo.combo.setValue(actualCountry.ordinal() + 1);
            // A country with no states gets only the default entry. Otherwise its states are
            // listed, and the stored state is selected by id when there is one.
            if (CountryState.getByCountry(actualCountry).isEmpty()) {
                actualLocationStateCombo.loadValuesDefault();
            } else {
                actualLocationStateCombo.loadValuesByCountry(actualCountry);
                CountryState actualState = UserDetails.getActualState();
                if (actualState != null) {
                    actualLocationStateCombo.combo.setValue(actualState.getId());
                }
            }
        } else {
            // With no stored country, the combo falls back to the unknown entry and the state list
            // to the default entry.
            actualLocationCountryCombo.combo.setValue(UNKNOWN_LOCATION_INDEX);
            actualLocationStateCombo.loadValuesDefault();
        }
    }

    private void setLocationButtonsDisabled() {
        // Scheduled like setLocationText, so the combo value read here is the one that the
        // location task set.
        XVL.device.schedule(10, () -> {
            boolean isLocationChangeEligible = CasesUtils.eligibleToChangeSearchLocation();
            searchLocationEditButton.setDisabled(!isLocationChangeEligible);
            searchLocationIcon.setResource(isLocationChangeEligible ? Icons.ICON_EDIT : Icons.ICON_EDIT_GREY);

            boolean isActualLocationChangeEligible = CasesUtils.eligibleToChangeActualLocation();
            int countryValue = actualLocationCountryCombo.combo.getValue();
            // Decodes the combo value: -1 means no country, and any other value v is
            // Countries.values()[v - 1].
            Countries actualCountry = countryValue == UNKNOWN_LOCATION_INDEX ? null : Countries.values()[countryValue - 1];
            // The state combo is enabled only when actual location changes are allowed, a country
            // is chosen and that country has states. Otherwise its panel is hidden.
            boolean isActualStateChangeEligible = isActualLocationChangeEligible && actualCountry != null
                    && !CountryState.getByCountry(actualCountry).isEmpty();
            actualLocationCountryCombo.setDisabled(!isActualLocationChangeEligible);
            actualLocationStateCombo.setDisabled(!isActualStateChangeEligible);
            actualLocationStatePanel.setAlpha(isActualStateChangeEligible);
        });
    }

    /**
     * Called when the country combo changes. It rebuilds the state list for the new country and
     * saves the location.
     */
    public void actualLocationCountryChanged() {
        int countryValue = actualLocationCountryCombo.combo.getValue();
        Countries selectedCountry = countryValue == UNKNOWN_LOCATION_INDEX ? null : Countries.values()[countryValue - 1];
        CountryState actualState;
        // With no country, or one with no states, the state combo is reduced to the default entry,
        // disabled and hidden.
        if (selectedCountry == null || CountryState.getByCountry(selectedCountry).isEmpty()) {
            actualState = actualLocationStateCombo.loadValuesDefault();
            actualLocationStateCombo.setDisabled(true);
            actualLocationStatePanel.setAlpha(false);
        } else {
            actualState = actualLocationStateCombo.loadValuesByCountry(selectedCountry);
            actualLocationStateCombo.setDisabled(false);
            actualLocationStatePanel.setAlpha(true);
        }

        // Both load methods reset the state combo to the default entry and return null, so the
        // country is saved here with a null state.
        CasesUtils.saveActualLocation(selectedCountry, actualState);
    }

    public void actualLocationStateChanged() {
        // The country is decoded from the combo value minus one, the same encoding used by the
        // country combo.
        Countries selectedCountry = Countries.values()[actualLocationCountryCombo.combo.getValue() - 1];
        CountryState selectedState = CountryState.getById(actualLocationStateCombo.combo.getValue());
        CasesUtils.saveActualLocation(selectedCountry, selectedState);
    }

    public static class ActualLocationCountryCombo extends ActualLocationCombo {
        @Override
        protected void initComboValues() {
            // The unknown entry is added first and selected. Sorted countries follow, each valued
            // as its ordinal plus one.
            combo.add(CaseInfo.LOCATION_IS_UNKNOWN, UNKNOWN_LOCATION_INDEX);
            Countries.getSortedCountries().forEach(country -> combo.add(country, country.ordinal() + 1));
            combo.setValue(UNKNOWN_LOCATION_INDEX);
        }

        @Override
        protected Language.Dictionary getLabelText() {
            // Maps the selected value back to the dictionary shown in the label, undoing the
            // ordinal-plus-one encoding.
            return combo.getValue() == UNKNOWN_LOCATION_INDEX
                    ? CaseInfo.LOCATION_IS_UNKNOWN
                    : Countries.values()[combo.getValue() - 1];
        }

        @Override
        protected void postChangeNotification() {
            CasesActions.ACTUAL_LOCATION_COUNTRY_CHANGED.post();
        }
    }

    public static class ActualLocationStateCombo extends ActualLocationCombo {

        @Override
        protected void initComboValues() {
            // Starts with only the default entry until a country is loaded.
            loadValuesDefault();
        }

        @Override
        protected Language.Dictionary getLabelText() {
            // The default index shows the DEFAULT text, and any other value is looked up as a
            // state id.
            return combo.getValue() == DEFAULT_STATE_INDEX
                    ? FollowUpOverride.DEFAULT
                    : CountryState.getById(combo.getValue());
        }

        @Override
        protected void postChangeNotification() {
            CasesActions.ACTUAL_LOCATION_STATE_CHANGED.post();
        }

        public CountryState loadValuesDefault() {
            return loadValuesByCountry(null);
        }
        
        public CountryState loadValuesByCountry(Countries country) {
            // Clears the list before refilling, so repeated loads do not duplicate entries. A null
            // country leaves only the default entry.
            combo.clear();
            combo.add(FollowUpOverride.DEFAULT, DEFAULT_STATE_INDEX);
            if (country != null)
                CountryState.getByCountry(country)
                        .forEach(state -> combo.add(state.local(), state.getId()));
            combo.setValue(DEFAULT_STATE_INDEX);
            // Always returns null, whatever the country.
            return null;
        }
    }

    public static abstract class ActualLocationCombo extends Group {
        /**
         * The layout holds the combo in a sized box followed by a fixed-width edit icon. The label
         * is used only to measure the selected text.
         */
        protected final LinearLayout layout = new LinearLayout();
        protected final Label label;
        protected final Combo combo;
        protected final LayoutSizedBox sizedBox;
        protected final Image editIcon;
        protected static final int EDIT_ICON_WIDTH = 15;
        protected static final int PADDING = 5;

        public ActualLocationCombo() {
            layout.setParent(this);
            label = new Label();
            // On change, the event is posted first and then the box is resized to the new
            // selection's label.
            combo = (Combo)new Combo().setOnChange(() -> {
                postChangeNotification();
                updateElements();
            }).setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_CASE_BUTTON).bringToFront();
            // combo must be assigned before this call, because the subclass overrides fill it.
            initComboValues();
            
            editIcon = new Image().setResource(Icons.ICON_EDIT);
            // The starting box width is the label's width at construction; updateElements replaces
            // it.
            sizedBox = LayoutSizedBox.fillHeightWithWidth(label.calculateWidth(), Unit.PX)
                    .setPadding(Indent.fromLTRB(0f, 0f, 0f, 3f));
            layout.addChild(combo, sizedBox);
            layout.addChild(editIcon, LayoutSizedBox.fillHeightWithWidth(EDIT_ICON_WIDTH, Unit.PX)
                    .setPadding(Indent.fromLTRB(2F, 3F, 2F, 7F)));
        }

        protected abstract void initComboValues();
        
        protected abstract Language.Dictionary getLabelText();
        
        @Override
        public View setDisabled(boolean disabled) {
            // The edit icon is greyed together with disabling the combo, so it matches the enabled
            // state.
            editIcon.setResource(disabled ? Icons.ICON_EDIT_GREY : Icons.ICON_EDIT);
            combo.setDisabled(disabled);
            return super.setDisabled(disabled);
        }

        @Override
        protected void onResize(float w, float h) {
            // Recomputes the box width whenever the group is resized, since the width depends on
            // the group's own size.
            updateElements();
            super.onResize(w, h);
        }

        protected void updateElements() {
            label.setText(getLabelText());
            final int labelWidth = label.calculateWidth();
            // If the label, icon and both paddings do not fit, the box gets the group width minus
            // the icon and one padding. Otherwise it gets the label plus two paddings. For
            // example, a group of 100 with a label of 90 gives 80, and a label of 50 gives 60.
            if (labelWidth + EDIT_ICON_WIDTH + 2 * PADDING  > getAbsoluteRectangle().width()) {
                sizedBox.setWidth(getAbsoluteRectangle().width() - EDIT_ICON_WIDTH - PADDING);
            } else {
                sizedBox.setWidth(labelWidth + 2 * PADDING);
            }
            // Forces the layout to apply the new box width now.
            layout.forceLayout();
        }
        
        protected abstract void postChangeNotification();
    }
}
