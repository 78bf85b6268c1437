/*
 * Loads the selected policy's appointments and overrides, matches each appointment to at most one
 * override, and drives the history view and the override button. Handlers registered in
 * onLoadModule start the chain: loadAppointments fetches appointments, then loadPolicyOverrides
 * fetches overrides, then postProcessAdditionalData fills the override-per-appointment map and
 * draws. State lives in the shared AssistanceSharedContext singleton, so when
 * LOAD_POLICY_OVERRIDES_FOR_APPOINTMENT_HISTORY runs on its own it reuses whatever appointments
 * the context already holds. overridesMapConfigured gates drawing, and clearData resets everything
 * for the next load.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.RestController;
import com.belverex.assistance.actions.AssistanceActions;
import com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class AppointmentHistoryPresenter implements BaseMvp.Presenter<AppointmentHistoryView> {
    private final AssistanceSharedContext context = AssistanceSharedContext.getInstance();
    /**
     * Chunk statuses counted as covered; when the client's status is one of these, the override
     * button stays hidden unless the always-show preference is on.
     */
    private static final List<ChunkStatusEnum> ELIGIBLE_STATUSES =
            Arrays.asList(ChunkStatusEnum.COVERED, ChunkStatusEnum.PREPAYMENT, ChunkStatusEnum.CC_BACKUP);
    /**
     * Stops a second appointment request from starting while one is pending; it is cleared in the
     * callback and by clearData.
     */
    private boolean isAppointmentHistoryLoading;
    private AppointmentHistoryView view;
    /**
     * Set just before a draw once the map is ready; drawAppointmentHistory consumes it, so a
     * second call draws nothing and returns 0 until the next post-processing pass.
     */
    private boolean overridesMapConfigured;

    @Override
    public void setView(AppointmentHistoryView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(AssistanceActions.LOAD_ADDITIONAL_DATA_FOR_HISTORY, this::loadAppointments);
        registerActionHandler(AssistanceActions.DRAW_EMPTY_APPOINTMENT_HISTORY, this::drawEmptyHistory);
        registerActionHandler(AssistanceActions.CLEAR_APPOINTMENT_HISTORY, this::clearData);
        registerActionHandler(AllowNextVisitActions.LOAD_POLICY_OVERRIDES_FOR_APPOINTMENT_HISTORY, this::loadPolicyOverrides);
    }

    public int drawAppointmentHistory() {
        if (overridesMapConfigured) {
            overridesMapConfigured = false;
            AssistanceActions.UPDATE_APPOINTMENT_HISTORY_TAB_TEXT.post();
            return view.drawAppointmentHistory();
        }
        return 0;
    }

    public void drawEmptyHistory() {
        view.drawEmptyHistory();
        AssistanceActions.UPDATE_APPOINTMENT_HISTORY_TAB_TEXT.post();
    }

    /**
     * Resets the view, the shared lists and map, and both flags so the next load starts fresh;
     * clearing the loading flag also lets a new request start while an older one is still pending.
     */
    private void clearData() {
        view.clearTab();
        context.getOverridePerAppointmentMap().clear();
        context.setPolicyAppointments(null);
        context.setPolicyOverrides(null);
        overridesMapConfigured = false;
        isAppointmentHistoryLoading = false;
    }

    private void loadAppointments() {
        if (!isAppointmentHistoryLoading) {
            isAppointmentHistoryLoading = true;
            // Appointments are stored before overrides are requested because
            // postProcessAdditionalData reads both lists back from the context.
            RestController.getAppointmentsByPolicy(context.getSelectedPolicyId(), result -> {
                context.setPolicyAppointments(result);
                loadPolicyOverrides();
                // Cleared once loadPolicyOverrides returns, which only issues the override
                // request; the overrides may still be on their way.
                isAppointmentHistoryLoading = false;
            });
        }
    }

    private void loadPolicyOverrides() {
        RestController.getPolicyOverrideByPolicyId(context.getSelectedPolicyId(), result -> {
            context.setPolicyOverrides(result);
            postProcessAdditionalData();
        });
    }

    /**
     * Three cases: no appointments draws the empty history; appointments without overrides draw
     * directly with an empty map; both lists build the map and then draw. The override button is
     * refreshed in every case.
     */
    private void postProcessAdditionalData() {
        List<AppointmentGetDto> policyAppointments = context.getPolicyAppointments();
        List<OverriddenPolicyRulesGetDto> policyOverrides = context.getPolicyOverrides();
        // Emptied first so entries from an earlier policy or pass do not survive into this one.
        context.getOverridePerAppointmentMap().clear();
        if (CollectionUtils.isNotEmpty(policyAppointments)) {
            if (CollectionUtils.isNotEmpty(policyOverrides)) {
                configureOverridePerAppointmentMap(policyAppointments, policyOverrides);
            } else {
                overridesMapConfigured = true;
                drawAppointmentHistory();
            }
        } else {
            drawEmptyHistory();
        }
        drawOverrideButton();
    }

    private void configureOverridePerAppointmentMap(List<AppointmentGetDto> appointmentHistory, List<OverriddenPolicyRulesGetDto> overridePoliciesMap) {
        // Without a selected company, nothing is mapped and the history is not drawn, though the
        // caller still refreshes the override button.
        if (context.getSelectedCompany() == null) return;
        for (int i = 0; i < appointmentHistory.size(); i++) {
            AppointmentGetDto appointment = appointmentHistory.get(i);
            OverriddenPolicyRulesGetDto selectedOverride = getOverrideForAppointment(overridePoliciesMap, appointment);
            if (selectedOverride != null) {
                context.getOverridePerAppointmentMap().put(appointment.getAppointmentId(), selectedOverride);
            }
            // Draws only after the last appointment has been mapped. Entries are added to the
            // map, which is emptied before each post-processing pass.
            if (i == appointmentHistory.size() - 1) {
                overridesMapConfigured = true;
                drawAppointmentHistory();
            }
        }
    }

    /**
     * An override matches when the appointment falls strictly inside its time range, the patient
     * matches, the country and specialty match or are null, the location is allowed and the
     * follow-up flag agrees. The first match in list order wins. Example: an appointment at 10:00
     * matches an override from 09:00 to 12:00 but not one starting exactly at 10:00, since both
     * bounds are strict.
     */
    private OverriddenPolicyRulesGetDto getOverrideForAppointment(List<OverriddenPolicyRulesGetDto> sourceList, AppointmentGetDto appointment) {
        LocationType locationType = appointment.getAppointmentType().getMatchingLocation();
        return sourceList.stream()
                .filter(override -> override.getEndTimestamp().isAfter(appointment.getScheduledLocalTimestamp()))
                .filter(override -> override.getStartTimestamp().isBefore(appointment.getScheduledLocalTimestamp()))
                .filter(override -> override.getPatientId() == appointment.getPatientId())
                .filter(override -> override.getCountry() == null || override.getCountry() == appointment.getAppointmentCountry())
                .filter(override -> override.getSpecialty() == null || override.getSpecialty() == appointment.getSpeciality())
                .filter(override -> (override.getAllowUseClinicVisit() && (locationType == LocationType.CLINIC_VISIT)) ||
                        (override.getAllowUseVideoVisit() && (locationType == LocationType.VIDEO_VISIT)) ||
                        (override.getAllowUseHomeVisit() && (locationType == LocationType.HOME_VISIT)))
                .filter(override -> override.getFollowUp() == (appointment.getFollowUpType() != FollowUpTypeEnum.REGULAR))
                .findFirst().orElse(null);
    }

    /**
     * With appointments, asks the server for the client's active status using the first
     * appointment's location, country, specialty and patient. The button is shown only with the
     * modify- or create-policy grant, the hide preference off, and either always-show on or a
     * status outside ELIGIBLE_STATUSES. Example: status COVERED and no preferences hides it.
     * Without appointments, no request or grant check is made: the button is drawn visible only
     * when always-show is on and hide is off, otherwise the view is not called.
     */
    public void drawOverrideButton() {
        List<CompanyPreferenceEnum> enabledPreferences = defineCompanyPreferences();

        if (CollectionUtils.isNotEmpty(context.getPolicyAppointments())) {
            AppointmentGetDto appointmentGetDto = context.getPolicyAppointments().get(0);
            InsurerStateDto clientsStatusRequestDto = new InsurerStateDto();
            clientsStatusRequestDto.setLocationType(appointmentGetDto.getAppointmentType().getMatchingLocation());
            clientsStatusRequestDto.setCountry(appointmentGetDto.getAppointmentCountry());
            clientsStatusRequestDto.setSpecialty(appointmentGetDto.getSpeciality());
            clientsStatusRequestDto.setPatientId(appointmentGetDto.getPatient().getPersonId());
            clientsStatusRequestDto.setVisitDate(XVL.device.getCurrentDateTime(0));

            // Uses the id from context.getPolicy(), while the appointments were fetched with
            // getSelectedPolicyId.
            RestController.getClientActiveStatus(context.getPolicy().getPolicyId(), clientsStatusRequestDto, result -> {
                boolean coveredStatus = ELIGIBLE_STATUSES.contains(result.getChunkStatus());
                boolean isAlwaysShowMoreVisitsButtonEnabled = enabledPreferences.contains(CompanyPreferenceEnum.ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON);
                boolean isHideNextVisitButtonEnabled = enabledPreferences.contains(CompanyPreferenceEnum.HIDE_NEXT_VISIT_BUTTON);
                boolean showOverrideButton = !isHideNextVisitButtonEnabled && (isAlwaysShowMoreVisitsButtonEnabled || !coveredStatus);
                boolean hasGrantToModifyPolicy = UserDetails.hasGrant(GrantEnum.MODIFY_POLICY, context.getSelectedCompanyId()) ||
                        UserDetails.hasGrant(GrantEnum.CREATE_POLICY, context.getSelectedCompanyId());
                view.drawOverrideButton(hasGrantToModifyPolicy && showOverrideButton);
            });
        } else {
            if (enabledPreferences.contains(CompanyPreferenceEnum.ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON) &&
                    !enabledPreferences.contains(CompanyPreferenceEnum.HIDE_NEXT_VISIT_BUTTON)) {
                view.drawOverrideButton(true);
            }
        }
    }

    /**
     * The package id comes from the context's policy when there are no appointments, otherwise
     * from the main policy of the first appointment's patient. It stays 0 when neither is found,
     * and preferences are resolved for the selected company and that id.
     */
    private List<CompanyPreferenceEnum> defineCompanyPreferences() {
        int packageId = 0;
        List<AppointmentGetDto> policyAppointments = context.getPolicyAppointments();
        if (CollectionUtils.isEmpty(policyAppointments)) {
            if (context.getPolicy() != null) {
                packageId = context.getPolicy().getPackageType();
            }
        } else {
            InsurancePolicyDto mainPolicy = InsuranceDetails.findMainPolicy(policyAppointments.get(0).getPatient().getPolicyId());
            if (mainPolicy != null) {
                packageId = mainPolicy.getPackageType();
            }
        }
        return PackageUtils.getPreferencesByPackageId(context.getSelectedCompany(), packageId);
    }
}
