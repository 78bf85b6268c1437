/*
 * Handles the outcome of an appointment request made through RestController. On success it stores
 * the returned token status on User and then runs the optional follow-up action. On failure it
 * maps each Error to a dialog, a navigation or both, and uses the owner page to navigate. For the
 * no-doctor and interpreter cases it offers a second video ASAP request, built from the owner's
 * WizardForm with adjusted language and interpreter preferences and sent through requestVideoAsap.
 * That method's success path refreshes user details and returns home. Those cases cast owner to
 * WizardForm, so it must be one whenever they can arise.
 */
package com.belverex.appointments;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.Status;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.interpreter.InterpreterInvitationPopup;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Error;
import com.belverex.language.Home;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppointmentCallback implements RestController.Callback<TokenStatusDto> {

    /**
     * Key in the error's extra map whose value is a comma-separated String of language codes; it
     * is read only when the user accepts an interpreter.
     */
    private static final String SELECTED_LANGUAGES_KEY = "SELECTED_LANGUAGES";
    private final Page owner;
    /**
     * Optional follow-up run after a successful result; null means nothing more happens.
     */
    private final Runnable then;

    public AppointmentCallback(Page owner, Runnable then) {
        this.owner = owner;
        this.then = then;
    }

    @Override
    public final void result(TokenStatusDto details) {
        // Details are stored before the follow-up runs, so the follow-up sees the updated user
        // state.
        User.setDetails(details);
        if (then != null) {
            then.run();
        }
    }

    @Override
    public void error(Error error, String message, Map<String, Object> extra) {
        Page owner = this.owner;

        switch (error) {
            case POLICY_DATES_NOT_VALID:
            case POLICY_NOT_FOUND:
            case POLICY_IS_INVALID:
                // Policy problems refresh the status with the current user data and move to home.
                // The dialog is scheduled after that navigation rather than shown at once, and its
                // text is formatted with the localized company name for the current company and
                // package.
                User.serverGetStatus(User.prepareUserUpdateDto());
                owner.hyperlink("home");
                XVL.device.schedule(500, () -> Dialog.create(XVL.formatter.format(error, InsuranceDetails.localizeCompanyName(
                        InsuranceDetails.company(), InsuranceDetails.getCurrentPackageId()))));
                break;
            case TOO_LATE_TO_CHANGE:
                // The free-cancellation parameter is divided by 60 twice with integer division, so
                // 86400 becomes 24 and 5400 becomes 1.
                Dialog.create(error, SysParam.getTimeToCancelForFree() / 60 / 60)
                            .then(() -> User.refreshToken());
                break;
            case CONFLICTING_APPOINTMENT:
                Dialog.create(error).then(() -> {
                    User.refreshToken();
                    owner.hyperlink("appointments");
                });
                break;
            case APPOINTMENT_CHANGED:
            case NEGATIVE_TOTAL:
            case THIRD_PARTY_SERVER_ERROR:
                Dialog.create(error).then(() -> User.refreshToken());
                break;
            case THIRD_PARTY_DATA_INVALID:
                Dialog.create(Account.THIRD_PARTY_INVALID_APPOINTMENT_CREATE).then(() -> owner.hyperlink("home"));
                break;
            case THIRD_PARTY_WRONG_DATE:
                // Offers two ways out: the contact center, or switching the profile to private
                // before going home.
                Dialog.create(error).confirmation(Home.CONTACT_US_NO_DOCTORS, () -> owner.hyperlink("contact-center"))
                        .auxButton(Account.PRIVATE_USER_SHORT_BUTTON, () -> {
                            InsuranceDetails.setPrivateAndRefreshProfiles();
                            owner.hyperlink("home");
                        });
                break;
            case NO_ONLINE_DOCTORS_AVAILABLE_LANGUAGE:
                // Casts owner without a type check, so this case needs a WizardForm owner.
                changeCondition(error, (WizardForm) owner);
                break;
            case NO_ONLINE_DOCTORS_AVAILABLE_PRESCRIPTION:
                // Companies with the prescribe-only preference get no English fallback offer; they
                // are sent to contact or home through the screen container rather than owner.
                if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY)) {
                    Dialog.create(AppointmentInfo.ASAP_NO_DOCTOR_AT_ALL).confirmation(Support.CONTACT_US, () ->
                            XVL.screen.getContainer().hyperlink("contact-center"))
                            .auxButton(CommonInfo.CANCEL, () -> XVL.screen.getContainer().hyperlink("home"));
                } else {
                    changeCondition(error, (WizardForm) owner);
                }
                break;
            case ASAP_APPOINTMENT_NEEDED_INTERPRETER:
                // The extra map is handed on as the source of the selected languages for the
                // interpreter request.
                showInterpreterPopup((WizardForm) owner, extra);
                break;
            case APPOINTMENT_TIME_IN_THE_PAST:
            case RETROACTIVE_APPOINTMENT_TIME_IN_THE_FUTURE:
                Dialog.create(error)
                        .then(() -> {
                            // Unlike the casts above, these cases check the owner type, so a
                            // non-wizard page gets no navigation here.
                            if (owner instanceof WizardForm) {
                                ((WizardForm) owner).hyperlinkToTime();
                            }
                        });
                break;
            case DOCTOR_FEE_IS_HIGHER_THAN_LIMITS:
                // Customer support users see the raw server message; others see the localized
                // error text.
                Dialog.create(!User.isCustomerSupport() ? XVL.formatter.format(error) : message)
                        .then(() -> {
                            if (owner instanceof WizardForm) {
                                ((WizardForm) owner).hyperlinkToTime();
                            }
                        });
                break;
            case UNSUPPORTED_FILE_TYPE:
            case SCHEDULED_APPOINTMENT_IN_CASE:
                Dialog.create(error);
                break;
            case FORBIDDEN_DUE_TO_CHUNKS:
                Dialog.create(error).confirmation(() -> owner.hyperlink("contact-center"));
                break;
            case PAGE_LIMIT_FOR_DOCUMENT_EXCEEDED:
                Dialog.create(error, SysParam.getMaxPagesNumberForAttachments());
                break;
            case HOME_ADDRESS_DETAILS_MISMATCH_WITH_DOCTORS_COUNTRY:
                Dialog.create(error).then(() -> {
                    if (owner instanceof WizardForm) {
                        ((WizardForm) owner).redirectToDetailsToUpdateHomeAddress();
                    }
                });
                break;
            case UNABLE_DETECT_LOCATION:
                Dialog.create(error).then(() -> owner.hyperlink("home"));
                break;
            // Unlisted errors show the server message unchanged.
            default:
                Dialog.create(message);
                break;
        }
    }

    /**
     * The primary action sends the request with the interpreter language chosen in the popup; the
     * secondary one sends it without an interpreter, in English.
     */
    private void showInterpreterPopup(WizardForm wizardForm, Map<String, Object> languages) {
        new InterpreterInvitationPopup()
                .setPopupTitle(AppointmentInfo.INTERPRETER_SUGGESTION_AFTER_VIDEO_ASAP)
                .setPrimaryButtonAction(language -> getVideoAsapSecondRequestRunnable(wizardForm, true, language, languages).run())
                .addSecondaryButton(Wizard.INTERPRETER_CONTINUE_WITHOUT, getVideoAsapSecondRequestRunnable(wizardForm))
                .show();
    }

    private Runnable getVideoAsapSecondRequestRunnable(WizardForm wizardForm) {
        // Passes null for the map, which this path never reads because interpreter is false.
        return getVideoAsapSecondRequestRunnable(wizardForm, false, SpokenLanguage.EN, null);
    }

    private Runnable getVideoAsapSecondRequestRunnable(WizardForm wizardForm, boolean interpreter, SpokenLanguage language, Map<String, Object> languages) {
        // The request is built only when the runnable runs, so the form's appointment data is read
        // when a button is pressed, not when the popup is built.
        return () -> {
            AppointmentPostDto dto = wizardForm.createAppointmentPostDto(Status.REQUESTED);
            if (interpreter) {
                // Codes are lowercased and split on commas before lookup, so "EN,FR" becomes "en"
                // and "fr" and yields two languages.
                List<SpokenLanguage> selectedLanguages = Arrays.stream(((String) languages.get(SELECTED_LANGUAGES_KEY))
                                .toLowerCase().split(","))
                        .map(SpokenLanguage::findSpokenLanguage).collect(Collectors.toList());
                dto.setRequestPreference(RequestPreferencesEnum.INTERPRETER_REQUESTED);
                dto.setLanguages(selectedLanguages);
                dto.setInterpreterLanguage(language);
            } else {
                // Without an interpreter, the single language passed in becomes the only
                // consultation language and any interpreter language is cleared.
                dto.setLanguages(Collections.singletonList(language));
                dto.setRequestPreference(RequestPreferencesEnum.WITHOUT_INTERPRETER);
                dto.setInterpreterLanguage(null);
            }
            dto.setPatientCountry(DataLocation.deviceCountry());
            dto.setSuggestedCountry(DataLocation.country());
            requestVideoAsap(wizardForm, dto);
        };
    }

    private void requestVideoAsap(WizardForm wizardForm, AppointmentPostDto dto) {
        // Only a success callback is given here; on success the confirmation popup is shown to
        // everyone except customer support.
        RestController.suggestAppointment(dto, res -> {
            if (!User.isCustomerSupport()) {
                CustomizablePopup.create()
                        .addCloseButton(true)
                        .setSize(CustomizablePopup.Sizes.LARGE)
                        .setTitle(Wizard.DOCTOR_APPROVAL)
                        .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                        .addHtmlContent(Wizard.ONE_CLICK_POST_WIZARD_TEXT, 45)
                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                        .show();
            }
            // Clears the form's language choices, stores the returned details, goes home and
            // redraws the screen.
            wizardForm.clearLanguageSection();
            User.setDetails(res);
            wizardForm.hyperlink("home");
            XVL.screen.update();
        });
    }

    /**
     * Offers to resend the request as an English consultation with the LANGUAGE preference, and
     * logs which choice was made.
     */
    private void changeCondition(Error error, WizardForm wizardForm) {
        // Any error other than the language one is logged as a prescription condition.
        String conditionType = error == Error.NO_ONLINE_DOCTORS_AVAILABLE_LANGUAGE ? "language" : "prescription";
        Dialog.create(error).confirmation(AppointmentInfo.CONFIRM, () -> {
            AppointmentPostDto dto = wizardForm.createAppointmentPostDto(Status.REQUESTED);
            dto.setLanguages(Collections.singletonList(SpokenLanguage.EN));
            dto.setPatientCountry(DataLocation.deviceCountry());
            dto.setSuggestedCountry(DataLocation.country());
            dto.setRequestPreference(RequestPreferencesEnum.LANGUAGE);
            requestVideoAsap(wizardForm, dto);
            MixpanelEvents.noAsapThatFitPreference(conditionType, "send modified prescription preferred (English consultation)");
        })
        .auxButton(CommonInfo.CANCEL, () -> {
            // Cancel returns home; the action given to then below logs the same cancel event.
            wizardForm.hyperlink("home");
            MixpanelEvents.noAsapThatFitPreference(conditionType, "cancel asap request");
        })
        .then(() -> MixpanelEvents.noAsapThatFitPreference(conditionType, "cancel asap request"));
    }
}
