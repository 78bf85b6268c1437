/*
 * Static helpers for the account and coverage flows: deleting a user, choosing a logo, recording
 * newly added insurance coverage and routing the user afterwards, and describing the login method.
 * setCoverage snapshots the policy list, refreshes user details, and compares the two lists to
 * find and select a new policy. It then sends analytics and posts a PolicyAssociatedAfterAction
 * carrying whether a policy was new and the company name. doPolicyAssociatedAfterAction and
 * proceedToWizard take that result further. They run inside updateDoctorsIfAvailable and read
 * shared singletons such as DirectClinicState, AddCoverageState, ProceedToWizardState and
 * AccountManagementSharedState.
 */
package com.belverex.accounts;

import com.belverex.accounts.addcoverageview.AddCoverageState;
import com.belverex.accounts.common.logic.ProceedToWizardState;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.PolicyAssociatedAfterAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.FileType;
import com.belverex.language.PasswordHint;
import com.belverex.wizard.actions.WizardActions;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class AccountUtils {

    public static final String LAST_LOGIN_TIMESTAMP = "last_login_timestamp";

    /**
     * Throwing here blocks creating an instance even through reflection.
     */
    private AccountUtils() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * With no field and no message, a USERNAME error always ends in the INVALID_PASSWORD dialog.
     */
    public static void deleteUser(Page page, String username) {
        deleteUser(page, username, null, null);
    }

    /**
     * The result arrives asynchronously through the callback. On success the stored token is
     * cleared and the application restarted. USERNAME errors go to the edit field when both the
     * field and the message are given, otherwise to a dialog. WRONG_DATA shows a violation dialog,
     * and every other error falls back to the callback's default handling.
     */
    public static void deleteUser(Page page, String username, EditField editField, Language.Dictionary errorMessage) {
        RestController.deleteUser(username,  new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                // The token is dropped before the restart, so the restarted application no longer
                // carries this user's token.
                UserDetails.setToken(null);
                XVL.device.restartApplication();
            }

            @Override
            public void error(com.belverex.language.Error error, String details, Map<String, Object> info) {
                if (error == com.belverex.language.Error.USERNAME) {
                    // Both the field and the message are needed for the inline error; if either is
                    // null, the dialog is shown instead.
                    if (editField != null && errorMessage != null) {
                        editField.setErrorMessage(errorMessage)
                                .showError();
                        return;
                    }
                    Dialog.create(Account.INVALID_PASSWORD);
                } else if (error == com.belverex.language.Error.WRONG_DATA) {
                    // Confirming this dialog opens the "contact-center" hyperlink on the page that
                    // started the deletion.
                    Dialog.create(Account.ACCOUNT_DELETE_VIOLATION)
                            .confirmation(() -> page.hyperlink("contact-center"));
                } else {
                    RestController.Callback.super.error(error, details, info);
                }
            }
        });
    }

    /**
     * Picks the logo in priority order: the company's light-background logo, then the affiliate
     * light logo, then the built-in blue logo. A companyId of 0 is treated the same as having no
     * company.
     */
    public static void configureLogo(Image image, InsuranceCompanyClientDto companyDto) {
        if (companyDto != null && companyDto.getCompanyId() != 0) {
            image.setURL(URLs.fileURL(companyDto.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)));
        } else if (UserDetails.affiliateLightLogo() != null) {
            image.setURL(URLs.fileURL(UserDetails.affiliateLightLogo()));
        } else {
            image.setResource(Icons.LOGO_BLUE);
        }
    }

    /**
     * Returns true when a policy that was not present before the refresh is found, and in that
     * case usually makes it the current policy. The snapshot must be taken before User.setDetails
     * replaces the data; taken afterwards, the comparison would find nothing new. companyDto is
     * dereferenced later without a null check, so callers must pass one.
     */
    public static boolean setCoverage(TokenStatusDto tokenStatusDto, InsuranceCompanyClientDto companyDto) {
        List<InsurancePolicyDto> previousPolicies = InsuranceDetails.allPolicies();
        User.setDetails(tokenStatusDto);

        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            AddCoverageState addCoverageState = AddCoverageState.getInstance();

            Optional<InsurancePolicyDto> policy = InsuranceDetails.allPolicies()
                    .stream()
                    .filter(insurancePolicyDto -> insurancePolicyDto.getPolicyNumber()
                            .equals(addCoverageState.getIdentifiers()
                                    .get(InsuranceIdFieldsEnum.POLICY_NUMBER)) && insurancePolicyDto.getCompanyId() == addCoverageState.getCompanyId())
                    .findFirst();
            // If direct clinic mode finds no matching policy, the code falls through to the
            // general scan below.
            if (policy.isPresent()) {
                InsuranceDetails.setPolicy(policy.get());

                // In direct clinic mode the matched policy becomes current even when it already
                // existed; it only counts as new if it was missing from the snapshot.
                boolean isShouldSendEmail = !InsuranceDetails.isPolicyListContainsPolicy(previousPolicies, policy.get());
                additionalActionForSetCoverage(isShouldSendEmail, companyDto);
                String companyName = InsuranceDetails.localizeCompanyName(companyDto, InsuranceDetails.findMainPolicy(policy.get().getPolicyId()).getPackageType());
                new PolicyAssociatedAfterAction(isShouldSendEmail, companyName).post();

                return isShouldSendEmail;
            }
        }

        // With no new policy the loop changes nothing, so the result is false and the company name
        // stays "".
        boolean isShouldSendEmail = false;
        String companyName = "";
        for (final InsurancePolicyDto insurancePolicyDto : InsuranceDetails.allPolicies()) {
            // Only policies absent from the snapshot are considered. For example, with [A] before
            // and [A, B] after, only B is examined.
            if (InsuranceDetails.isPolicyListContainsPolicy(previousPolicies, insurancePolicyDto)) {
                continue;
            }
            companyName = InsuranceDetails.localizeCompanyName(companyDto, insurancePolicyDto.getPackageType());
            // A corporate name, when present, replaces the localized company name.
            if (insurancePolicyDto.getCorporateName() != null) {
                companyName = insurancePolicyDto.getCorporateName();
            }

            // A new policy that is also in the filtered list becomes current immediately and ends
            // the scan.
            if (InsuranceDetails.isPolicyListContainsPolicy(InsuranceDetails.getFilteredPolicies(), insurancePolicyDto)) {
                InsuranceDetails.setPolicy(insurancePolicyDto);
                isShouldSendEmail = true;
                break;
            }

            // Otherwise the first filtered policy with the same company and corporate name becomes
            // current. The scan then moves on to the next new policy, so companyName ends up
            // holding the last new policy's name.
            for (final InsurancePolicyDto filteredPolicy : InsuranceDetails.getFilteredPolicies()) {
                boolean isFilteredPolicyFromCompany = insurancePolicyDto.getCompanyId() == filteredPolicy.getCompanyId();
                // Objects.equals makes two null corporate names count as a match.
                boolean isFilteredPolicyFromCorporate = Objects.equals(insurancePolicyDto.getCorporateName(),
                        filteredPolicy.getCorporateName());
                if (isFilteredPolicyFromCompany && isFilteredPolicyFromCorporate) {
                    InsuranceDetails.setPolicy(filteredPolicy);
                    break;
                }
            }
            isShouldSendEmail = true;
        }

        additionalActionForSetCoverage(isShouldSendEmail, companyDto);
        new PolicyAssociatedAfterAction(isShouldSendEmail, companyName).post();
        return isShouldSendEmail;
    }

    /**
     * Location prompt, parameter clearing and the Mixpanel success event happen only for a new
     * policy. The Firebase and coverage properties are set on every call, and the failed-attempt
     * counter is reset to 0 each time.
     */
    private static void additionalActionForSetCoverage(boolean isShouldSendEmail, InsuranceCompanyClientDto companyDto) {
        if (isShouldSendEmail) {
            MainContainer.askLocationForBCardRequireSignup();
            MainContainer.clearParameters();

            AddCoverageState state = AddCoverageState.getInstance();
            // Reports whichever policy InsuranceDetails holds at this point, together with the
            // validation questions collected in AddCoverageState.
            MixpanelEvents.coverageSuccessfullyAdded(InsuranceDetails.policy().getPolicyNumber(),
                    state.getValidationsQuestions().size(), state.getValidationsQuestions(),
                    state.getNumberOfValidationQuestionToInput()
            );
        }

        XVL.device.analyticsFirebaseProperty("insurance_company",
                String.valueOf(InsuranceDetails.company().getCompanyId()));
        XVL.device.analyticsFirebaseEvent("POLICY_ADD_SUCCESS");
        MixpanelSuperProperty.FAILED_ATTEMPTS_COVERAGE_ADDITION.set(0);

        MixpanelSuperProperty.COVERAGE.set(String.valueOf(companyDto.getCompanyId()));
        MixpanelUserProperty.COVERAGE.set(String.valueOf(companyDto.getCompanyId()));
    }

    /**
     * Chained setters come from Lombok. The fields are private, but the outer class reads them
     * directly, which Java allows for nested classes.
     */
    @Setter
    @Accessors(chain = true)
    public static class PolicyAssociateParameters {
        private boolean isNewPolicyAdded;
        private boolean isPopup;
        private String companyName;
        private Page page;
        private Runnable additionalAction;

        /**
         * Leaves additionalAction null; callers that need it set it afterwards.
         */
        public static PolicyAssociateParameters from(AccountManagementContextProvider<?> provider, PolicyAssociatedAfterAction action) {
            return new PolicyAssociateParameters()
                    .setPopup(provider.isPopupMode())
                    .setPage(provider.getPage())
                    .setNewPolicyAdded(action.isNewPolicyAdded())
                    .setCompanyName(action.getCompanyName());
        }
    }

    /**
     * Does all its work after the doctor update step. The optional extra action runs first, then
     * the user is routed. Unless this is a popup with a wizard redirect pending, the route is
     * add-patient in direct clinic mode, closing the coverage dialog when coming from the wizard,
     * or home, with a confirmation dialog first if a policy was new. With a popup and a pending
     * redirect, the user goes to the wizard when a person is known and to the add-patient view
     * otherwise.
     */
    public static void doPolicyAssociatedAfterAction(PolicyAssociateParameters parameters) {
        updateDoctorsIfAvailable(() -> {
            if (parameters.additionalAction != null) {
                parameters.additionalAction.run();
            }
            if (!parameters.isPopup || !ProceedToWizardState.getInstance().isShouldRedirectToWizard()) {
                if (DirectClinicState.getInstance().isDirectClinicMode()) {
                    new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("add-patient").build()).post();
                } else if (AccountManagementSharedState.getInstance().isFromWizard()) {
                    WizardActions.CLOSE_COVERAGE_DIALOG.post();
                } else {
                    if (parameters.isNewPolicyAdded) {
                        Dialog.create(Account.CORPORATE_POLICY_WAS_ADDED, parameters.companyName);
                    }
                    new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
                }

            } else if (InsuranceDetails.person() != null) {
                // proceedToWizard wraps its work in updateDoctorsIfAvailable again, so this path
                // goes through that step a second time.
                proceedToWizard(parameters.page);
            } else {
                AccountManagementController.addPatientViewBuilder(parameters.page)
                        .show();
            }
        });
    }

    /**
     * Looks up the doctor by the saved profile id and checks company rules for the saved section's
     * ordinal. A blocked order goes home; otherwise the order is pre-validated, passing the
     * location id only when it is non-zero. cleanupData runs in both branches after the state has
     * been read, so the saved request is used once.
     */
    public static void proceedToWizard(Page page) {
        updateDoctorsIfAvailable(() -> {
            ProceedToWizardState proceedToWizardState = ProceedToWizardState.getInstance();

            final ProfileDto doctor = Doctors.mapDoctors.get(proceedToWizardState.getProfileId());
            if (ToolsForDoctor.needToBlockByCompanyRulesForCurrentProfile(doctor, proceedToWizardState.getSection().ordinal())) {
                new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
                proceedToWizardState.cleanupData();
            } else {
                new ClosePopupAndHyperlinkAction(null).post();
                if (proceedToWizardState.getLocationId() != 0) {
                    ToolsForDoctor.preValidateDoctorOrder(page, doctor, proceedToWizardState.getSection(), proceedToWizardState.getLocationId());
                } else {
                    ToolsForDoctor.preValidateDoctorOrder(page, doctor, proceedToWizardState.getSection());
                }
                proceedToWizardState.cleanupData();
            }
        });
    }

    /**
     * Null is tolerated only when location data is unavailable; otherwise the runnable is handed
     * to Doctors.locationUpdated as given.
     */
    public static void updateDoctorsIfAvailable(Runnable runAfterForcedUpdate) {
        if (DataLocation.available()) {
            Doctors.locationUpdated(runAfterForcedUpdate);
        } else if (Objects.nonNull(runAfterForcedUpdate)) {
            runAfterForcedUpdate.run();
        }
    }

    /**
     * Social logins (Apple, Google, Facebook) return localized text formatted through
     * XVL.formatter, for example GOOGLE_LOGIN for a Google user. Any other hint returns the stored
     * email unchanged.
     */
    public static String getEmailTextBasedOnLoginMethod(){
        PasswordHint passwordHint = UserDetails.passwordHint();
        Account text;
        if (passwordHint == PasswordHint.APPLE) {
            text = Account.APPLE_LOGIN;
        } else if (passwordHint == PasswordHint.GOOGLE) {
            text = Account.GOOGLE_LOGIN;
        } else if (passwordHint == PasswordHint.FACEBOOK) {
            text = Account.FACEBOOK_LOGIN;
        } else {
            return UserDetails.email();
        }
        return XVL.formatter.format(text);
    }
}
