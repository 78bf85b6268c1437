/*
 * Posts a new appointment through RestController and turns the reply into app events. Success
 * posts a SuccessfulCreatedAppointmentAction for the presenter. Each known error gets its own
 * dialog, sometimes with a follow-up step, and any other error shows the server's message.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.User;
import com.belverex.details.offerAnAppointment.actions.OfferAnAppointmentHyperlinkAction;
import com.belverex.details.offerAnAppointment.actions.SuccessfulCreatedAppointmentAction;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.menus.MenusFonts;

import java.util.Map;

public class OfferAnAppointmentModelImpl implements OfferAnAppointmentModel {

    @Override
    public void createAppointment(AppointmentPostDto appointmentPostDto) {
        RestController.saveAppointment(appointmentPostDto, true, true, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto tokenStatusDto) {
                new SuccessfulCreatedAppointmentAction(tokenStatusDto).post();
            }

            @Override
            public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> data) {
                // Every branch ends in a dialog or popup. The page changes only through posted
                // hyperlink actions, which the controller turns into navigation.
                switch (error) {
                    case APPOINTMENT_CHANGED:
                        // For a changed appointment, the token is refreshed and the app goes to
                        // appointments when the dialog's then step runs.
                        Dialog.create(error)
                                .then(() -> {
                                    User.refreshToken();
                                    new OfferAnAppointmentHyperlinkAction(HyperlinkBuilder.builder()
                                            .setPrefix("appointments").build()).post();
                                });
                        break;
                    // Both coverage errors share one message, and its chat confirmation navigates
                    // to appointments.
                    case POLICY_DATES_NOT_VALID:
                    case FORBIDDEN_DUE_TO_CHUNKS:
                        Dialog.create(AppointmentInfoV1.OUTSIDE_PATIENT_COVERAGE)
                                .confirmation(CommonInfo.CHAT_NOW, () -> new OfferAnAppointmentHyperlinkAction(
                                        HyperlinkBuilder.builder().setPrefix("appointments").build())
                                        .post());
                        break;
                    case THIRD_PARTY_SERVER_ERROR:
                        // Only a token refresh follows this dialog; there is no navigation.
                        Dialog.create(error).then(User::refreshToken);
                        break;
                    case THIRD_PARTY_DATA_INVALID:
                        // Shows a fixed account message instead of the server's error.
                        Dialog.create(Account.THIRD_PARTY_INVALID_APPOINTMENT_CREATE);
                        break;
                    // These errors show their own text and do nothing further, so the page stays
                    // open.
                    case APPOINTMENT_TIME_IN_THE_PAST:
                    case CONFLICTING_APPOINTMENT:
                    case DOCTOR_FEE_IS_HIGHER_THAN_LIMITS:
                        Dialog.create(error);
                        break;
                    case HOME_ADDRESS_IS_OUT_OF_DOCTOR_RANGE:
                        // Uses a closable popup instead of a dialog, and dismissing it sends the
                        // user home.
                        CustomizablePopup.create()
                                .addCloseButton(true)
                                .addContent(MenusFonts.MESSAGE, com.belverex.language.Error.HOME_ADDRESS_IS_OUT_OF_DOCTOR_RANGE)
                                .okButton(null)
                                .setOnDismissAction(() -> new OfferAnAppointmentHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post())
                                .show();
                        break;
                    // Unlisted errors fall back to the raw server message.
                    default:
                        Dialog.create(errorMessage);
                }
            }
        });
    }
}
