/*
 * Shows a doctor's case in the general section and is the base for the aggregator variant. The
 * constructor builds three row groups (profile, location and application), a due-date case-info
 * row, a button linking to profile data entry, and a label for app-friendly profiles. It then
 * parents each row and registers the groups. update goes through updateControls, which fills the
 * header labels, calls the overridable updateSpecificControls to fill rows, runs the parent
 * update, then draws case info and every row map. getProviderTitle, getUserNameTitle and
 * getUserLocationCountry are the hooks that subclasses override to change the header.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.CaseDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CaseType;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.FriendlyType;
import com.belverex.language.UserType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DoctorGeneralSection extends AbstractGeneralSection {

    /**
     * HTML shown by smileFriendly, which is made visible only for app-friendly payment methods.
     */
    private static final String FRIENDLY_PROFILE = "<div style=\"font-size:20px; display: revert;\"> &#128578;</div>";
    /**
     * Minimum status priority, looked up in APPOINTMENT_STATUSES_PRIORITY_MAP, that an appointment
     * needs to be counted by getAppointmentAmount.
     */
    public static final int VISIT_TOOK_PLACE_PRIORITY = 27;
    /**
     * LinkedHashMap keeps insertion order, so rows are parented and drawn in the order the
     * constructor puts them in.
     */
    protected Map<Language.Dictionary, InfoPair> profileDetailsMap = new LinkedHashMap<>();
    protected Map<Language.Dictionary, InfoPair> doctorLocationDetailsMap = new LinkedHashMap<>();
    protected Map<Language.Dictionary, InfoPair> doctorApplicationDetailsMap = new LinkedHashMap<>();
    /**
     * Field initializers run after the parent constructor, so generalInformationContainer already
     * exists here. The aggregator subclass empties this group.
     */
    protected CaseInfoGroup profileDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(35, CaseInfo.PROFILE_DETAILS).setParent(generalInformationContainer);
    protected final CaseInfoGroup profileLocationDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(25).setParent(generalInformationContainer);
    protected final CaseInfoGroup profileApplicationDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(30).setParent(generalInformationContainer);
    protected Label smileFriendly;

    public DoctorGeneralSection(Page page) {
        userIcon.setResource(Icons.DOCTOR_CASE);
        profileDetailsMap.put(CaseInfo.GENDER, new InfoPair(CaseInfo.GENDER));
        profileDetailsMap.put(CaseInfo.SPECIALTY, new InfoPair(CaseInfo.SPECIALTY));
        profileDetailsMap.put(CaseInfo.SUBSPECIALTY, new InfoPair(CaseInfo.SUBSPECIALTY));
        doctorLocationDetailsMap.put(Cases.LANGUAGE, new InfoPair(Cases.LANGUAGE));
        doctorLocationDetailsMap.put(CaseInfo.AGGREGATOR, new InfoPair(CaseInfo.AGGREGATOR));
        doctorApplicationDetailsMap.put(CaseInfo.APP_USE, new InfoPair(CaseInfo.APP_USE));
        doctorApplicationDetailsMap.put(CaseInfo.NO_OF_APPTS, new InfoPair(CaseInfo.NO_OF_APPTS));
        caseInfo.put(Fields.FIELD_DUE_DATE, new InfoPair(Fields.FIELD_DUE_DATE));
        // The click handler reads caseRef at click time, so it opens data entry for the profile of
        // the case last passed to update.
        actionButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CaseInfo.OPEN_DATA_ENTRY)
                .setOnClick(() -> new CasesHyperlinkAction(HyperlinkBuilder.builder()
                        .setPrefix("profile-data-entry")
                        .addParam("id", caseRef.getTicket().getProfileId())
                        .build()).post())
                .setRadius(4)
                .setFrame(0, 0, 0, 90, 55, 0, 0, 25)
                .setBorder(XVL.Colors.AD_BLUE)
                .setParent(profileDetailsGroup);
        smileFriendly = (Label) new Label().setHTML(FRIENDLY_PROFILE)
                .setFrame(35, 0, 0, 10, 0, 20, 0, 20)
                .setParent(profileApplicationDetailsGroup);
        setParentsForPairs(profileDetailsMap.values(), profileDetailsGroup);
        setParentsForPairs(doctorLocationDetailsMap.values(), profileLocationDetailsGroup);
        setParentsForPairs(doctorApplicationDetailsMap.values(), profileApplicationDetailsGroup);
        setParentsForPairs(caseInfo.values(), caseInfoGroup);
        infoGroups.addAll(Arrays.asList(profileDetailsGroup, profileLocationDetailsGroup, profileApplicationDetailsGroup));
        openLocation.setDisabled(true);
        drawNeededGroup();
    }

    @Override
    public void update(CaseDto caseRef) {
        updateControls(caseRef, profileDetailsMap);
    }

    protected void updateControls(CaseDto caseRef, Map<Language.Dictionary, InfoPair> profileDetails) {
        this.caseRef = caseRef;
        // A case counts as medical need only when the ticket also has a nonzero subscriber id. The
        // time label then shows the device date-time shifted by minuteOffsetCS minus
        // minuteOffsetUser, titled with getProviderTitle; otherwise it shows the plain device
        // time.
        boolean medicalNeed = caseRef.getType() == CaseType.MEDICAL_NEED && caseRef.getTicket().getSubscriberId() != 0;
        userTime.setText(CaseInfo.CASE_GENERATOR_TIME, medicalNeed
                ? XVL.device.getCurrentDateTime(0).plusMinutes(User.minuteOffsetCS.intValue() - User.minuteOffsetUser.intValue())
                : XVL.device.getCurrentTime(), medicalNeed
                ? getProviderTitle()
                : CaseInfo.TIME_FOR_USER);
        userName.setText(getUserNameTitle(caseRef));
        caseNumber.setText(String.valueOf(caseRef.getCaseId()));
        userLocation.setHTML(CaseInfo.CASE_LOCATION_FORMAT, getUserLocationCountry(caseRef));
        // Rows are filled before the parent update and the draw calls, so each drawPairs sees the
        // current case's values. profileDetails is whichever map the caller passed:
        // profileDetailsMap here, the aggregator rows in the subclass.
        updateSpecificControls(caseRef);
        super.update(caseRef);
        fillCaseInfo(caseInfo);
        drawPairs(caseInfo);
        drawPairs(profileDetails);
        drawPairs(doctorLocationDetailsMap);
        drawPairs(doctorApplicationDetailsMap);
    }

    protected void updateSpecificControls(CaseDto caseRef) {
        ProfileRevisionDto profileRevisionDto = caseRef.getProfileRevisionDto();
        Map<? extends Language.Dictionary, ? extends Collection<? extends Language.Dictionary>> specialtyMap = profileRevisionDto.getSpecialities();
        String specialties = getDoctorInfo(specialtyMap.keySet());
        // Collected into a set so that a subspecialty listed under several specialties appears
        // only once.
        String subspecialties = getDoctorInfo(specialtyMap.values().stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toSet()));
        smileFriendly.setAlpha(caseRef.getProfileRevisionDto().getPaymentMethod().getFriendlyType() == FriendlyType.APP_FRIENDLY);
        profileDetailsMap.get(CaseInfo.GENDER).setUpInfo(profileRevisionDto.getGender());
        profileDetailsMap.get(CaseInfo.SPECIALTY).setUpInfo(specialties);
        profileDetailsMap.get(CaseInfo.SUBSPECIALTY).setUpInfo(subspecialties);
        doctorLocationDetailsMap.get(Cases.LANGUAGE).setUpInfo(getDoctorInfo(new HashSet<>(profileRevisionDto.getLanguages())));
        // Without an aggregator the row is hidden instead of filled.
        if (caseRef.getAggregatorDto() != null) {
            doctorLocationDetailsMap.get(CaseInfo.AGGREGATOR).setUpInfo(caseRef.getAggregatorDto().getName());
        } else {
            doctorLocationDetailsMap.get(CaseInfo.AGGREGATOR).isHidden = true;
        }
        // App use shows the size of the loaded appointment list, or is empty when no list is
        // loaded. The appointment-count row shows the filtered count from getAppointmentAmount.
        doctorApplicationDetailsMap.get(CaseInfo.APP_USE).setUpInfo(UserDetails.appointments() != null ? String.valueOf(UserDetails.appointments().size()) : "");
        doctorApplicationDetailsMap.get(CaseInfo.NO_OF_APPTS).setUpInfo(String.valueOf(getAppointmentAmount()));
    }

    protected Language.Dictionary getProviderTitle() {
        return UserType.DOCTOR;
    }

    protected String getUserNameTitle(CaseDto caseRef) {
        return StringUtils.valueOf(caseRef.getTicket().getDoctorName()) + " " + StringUtils.valueOf(caseRef.getTicket().getDoctorLastName());
    }

    protected Countries getUserLocationCountry(CaseDto caseRef) {
        return caseRef.getProfileRevisionDto().getCountry();
    }

    /**
     * Formats each entry with XVL.formatter and joins the results with a comma and a space, so {A,
     * B} gives "A, B". A null or empty set gives an empty string. Order follows the set's
     * iteration order, which is not fixed for a HashSet.
     */
    protected <T extends Language.Dictionary> String getDoctorInfo(Set<T> entity) {
        if (entity == null || entity.isEmpty()) {
            return "";
        }
        StringBuilder infoFormat = new StringBuilder();
        infoFormat.append(entity.stream()
                .map(XVL.formatter::format)
                .collect(Collectors.joining(", ")));
        return infoFormat.toString();
    }

    protected int getAppointmentAmount() {
        if (UserDetails.appointments() == null) {
            return 0;
        }
        // Counts appointments that are not CLAIM_OPEN and whose status priority is at least
        // VISIT_TOOK_PLACE_PRIORITY; for example, priorities 10, 27 and 30 give 2. Every other
        // status must have an entry in the priority map, because the looked-up value is unboxed
        // for the comparison.
        return (int) UserDetails.appointments().stream()
                .filter(appointmentGetDto -> appointmentGetDto.getStatus() != Status.CLAIM_OPEN)
                .filter(appointmentGetDto -> CasesUtils.APPOINTMENT_STATUSES_PRIORITY_MAP.get(appointmentGetDto.getStatus()) >= VISIT_TOOK_PLACE_PRIORITY)
                .count();
    }
}
