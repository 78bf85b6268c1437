/*
 * Page where the alternative offers for one appointment are shown as cards and approved together.
 * update resolves the appointment from the id. On the first call after open it starts loading the
 * doctor profile and returns false; once the profile callback clears needLoadProfile, update
 * builds one AlternativeSection per offer. It redraws the cached cards while the appointment id
 * stays the same. The approve button checks every card's fee, adds a review note for
 * ALTERNATIVE_OFFERED appointments and shows any insurer disclaimers. It saves the offers only
 * after each disclaimer is confirmed, and maps save errors to dialogs. A notification toggles the
 * button's disabled state.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.Home;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ManualSettingPage extends Page {
    public static final String PREFIX_MANUAL_SETTING = "manual-setting";
    public static final String PREFIX_ID = "id";
    /**
     * Inner padding applied on all sides of the scroll panel.
     */
    private static final int PADDING = 10;

    private ScrollPanel scroll;
    private AppointmentGetDto appointment;
    private Button approveButton;
    /**
     * Cards currently built; they are reused between update calls while sectionsAppointmentId
     * matches the loaded appointment.
     */
    private List<AlternativeSection> alternativeSections;
    private ProfileDto originalProfile;
    /**
     * Set in open and cleared by the profile callback; while it is true, update only starts the
     * load.
     */
    private boolean needLoadProfile;
    private List<AppointmentGetDto> offerAppointments;
    /**
     * Appointment id the cards were built for; update compares it to decide whether to rebuild.
     */
    private long sectionsAppointmentId;

    @Override
    public void initialize() {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setParent(this);
        layout.addChild(TopNavigationBar.create(this, Ticketing.MANUAL_SETTING, false).menu(),
                LayoutSizedBox.fillWidthWithHeight(TopNavigationBar.height(), Unit.PX));
        setBackground(XVL.Colors.LIGHT_GRAY);

        scroll = (ScrollPanel) new ScrollPanel().setDirection(BaseScroll.Direction.VERTICAL).setBackground(XVL.Colors.LIGHT_GRAY);
        layout.addChild(scroll, LayoutSizedBox.fill());

        alternativeSections = new ArrayList<>();
        approveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.APPROVE);
        // The approve button has a fixed height of 30 px and sits below the scroll, which takes
        // the remaining space.
        LayoutSizedBox approveButtonSized = LayoutSizedBox.fillWidthWithHeight(30, Unit.PX).setMargin(Indent.symmetric(10, 90));
        layout.addChild(approveButton, approveButtonSized);

        // Registered once per page instance; every
        // ApproveAlternativeButtonAvailabilityNotification sets the button's disabled state
        // directly.
        NotificationCenter.register(ApproveAlternativeButtonAvailabilityNotification.class, notification -> setApproveButtonAvailability(notification.isDisableButton()));
    }

    private void setApproveButtonAvailability(boolean isDisabled) {
        approveButton.setDisabled(isDisabled);
    }

    @Override
    public void open() {
        // Each opening discards the cached cards and the section counter, and forces a fresh
        // profile load on the next update.
        alternativeSections.clear();
        AlternativeSection.resetSectionsCounter();
        scroll.clearScroll();
        needLoadProfile = true;
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Without an id, the appointment and profile from the previous update are reused.
        String idString = params.get(PREFIX_ID);
        if(idString != null) {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException; an unknown id
            // sends the user home.
            appointment = ToolsForAppointment.getAppointment(Integer.parseInt(idString));
            if(appointment == null) {
                hyperlink("home");
                return false;
            }
            if(needLoadProfile) {
                // The load is asynchronous: success stores the profile and clears the flag, and
                // failure sends the user home. This call returns false without drawing, so the
                // cards are built by a later update.
                Doctors.loadDoctor(appointment.getProfileId(), appointment.getPatient().getPolicyId(), appointment.getPatientId(),
                        appointment.getAppointmentId(),  appointment.getAppointmentCountry(), (response) -> {
                            originalProfile = response;
                            needLoadProfile = false;
                        }, () -> hyperlink("home"));
                return false;
            }
        }

        // Statuses in which the appointment has several offers to show; any other status shows the
        // appointment itself as a single card.
        List<Status> offerStatuses = new ArrayList<>(Arrays.asList(Status.ALTERNATIVE_OFFERED, Status.CS_OFFER, Status.ADDITIONAL_ALTERNATIVE_OFFERED));

        offerAppointments = ToolsForAppointment.getOfferAppointments(appointment, false);
        // Snapshot of the loaded profile for use inside the animation block.
        final ProfileDto profileDto = originalProfile;

        XVL.screen.animate(() -> {
            scroll.setPadding(Indent.all(PADDING));

            // Cards are rebuilt when there are none yet or the page now shows a different
            // appointment; otherwise the existing cards are only added to the panel again.
            if(alternativeSections.isEmpty() || sectionsAppointmentId != appointment.getAppointmentId()) {
                sectionsAppointmentId = appointment.getAppointmentId();
                alternativeSections.clear();
                AlternativeSection.resetSectionsCounter();
                scroll.clearScroll();

                if(offerStatuses.contains(appointment.getStatus())) {
                    for(AppointmentGetDto offerAppointment : offerAppointments) {
                        // Skips an offer whose revision id already has a card, so each revision
                        // gets at most one card.
                        if (alternativeSections.stream().noneMatch(section -> section.getAlternativeOffer().getAppointmentRevisionId() == offerAppointment.getAppointmentRevisionId())) {
                            addAlternativeSection(offerAppointment, profileDto);
                        }
                    }
                } else {
                    addAlternativeSection(appointment, profileDto);
                }

                // Then drops any section equal to an earlier one under AlternativeSection's own
                // equals.
                alternativeSections = alternativeSections.stream()
                        .distinct()
                        .collect(Collectors.toList());
            }

            // The panel is emptied every time and all cards are added again in list order, each
            // with its own card height and with its delete button's alpha flag set to false.
            scroll.clearScroll();

            for(AlternativeSection section : alternativeSections) {
                int heightCard = section.getHeightCard();
                section.getDeleteAlternativeButton().setAlpha(false);
                scroll.addElement(section, heightCard);
            }
        });
        // Approve starts disabled when any card reports isApproveDisabled; later notifications can
        // change this.
        approveButton.setOnClick(approveButtonAction()).setDisabled(alternativeSections.stream().anyMatch(AlternativeSection::isApproveDisabled));
        // The refresh timer is started on every update that gets this far.
        ToolsForAppointment.startRefreshTimer(this);
        return true;
    }

    private Runnable approveButtonAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Any card with a fee of 10,000,000 or more, which is eight digits, stops approval
                // with a dialog: 9,999,999 passes and 10,000,000 is blocked.
                for(AlternativeSection section : alternativeSections) {
                    if(section.getAlternativeOffer().getAppointmentFee() >= 10000000) {
                        Dialog.create(AppointmentInfo.MORE_THAN_SEVEN_DIGITS);
                        return;
                    }
                }

                // The system parameter is in seconds and is turned into whole hours by integer
                // division. For example, 7200 gives 2 and the plural word, while 3599 gives 0 and,
                // like 1, the singular.
                int timeToConfirm = SysParam.getTimeToConfirmationExpiration() / 3600;
                // Only ALTERNATIVE_OFFERED appointments get the review note with its deadline
                // before the disclaimers; other statuses go straight to the disclaimers.
                if(appointment.getStatus() == Status.ALTERNATIVE_OFFERED) {
                    Dialog.create(AppointmentInfo.NOTE_REVIEW_AND_APPROVE, timeToConfirm, timeToConfirm <= 1 ? Wizard.HOUR : Wizard.HOURS)
                            .confirmation(this::showDisclaimer);
                    } else {
                        showDisclaimer();
                    }
            }

            private void showDisclaimer() {
                boolean isDisclaimerShown = false;
                // One-element array so the confirmation lambdas can change the count; it holds how
                // many disclaimer dialogs are still unconfirmed.
                final int[] pendingConfirmations = {0};
                for (AppointmentGetDto appointmentDto : offerAppointments) {
                    InsuranceCompanyClientDto client;
                    // Offer appointments with id 0 use InsuranceDetails.company(); the others use
                    // findCompany with that appointment.
                    if(appointmentDto.getAppointmentId() == 0) {
                            client = InsuranceDetails.company();
                        } else {
                            client = InsuranceDetails.findCompany(appointmentDto);
                        }
                    String disclaimer = null;
                    if(client != null && client.getProfileDisclaimer() != null && !client.getProfileDisclaimer().isEmpty()) {
                        // Disclaimers are looked up by the offer's speciality; a null or empty
                        // map, or a missing entry, means no dialog for that offer.
                        disclaimer =  client.getProfileDisclaimer().get(appointmentDto.getSpeciality());
                        }
                    if(disclaimer != null) {
                        Dialog.create(disclaimer, Doctors.getDoctorName(appointmentDto.getProfileDetails()))
                        .alignment(BaseStyle.Horizontally.LEADING)
                        .font(AppointmentFonts.DIALOG_DISCLAIMER)
                        .confirmation(() -> {
                            // Saving waits for the last open dialog: with two disclaimers the
                            // count goes 2, 1, 0, and only the second confirmation saves.
                            if (--pendingConfirmations[0] == 0) {
                                saveChangedAlternatives();
                            }
                        })
                        .makeHTML();
                        // The count is raised after the dialog is built, and it is lowered only in
                        // the confirmation callback.
                        pendingConfirmations[0]++;
                        isDisclaimerShown = true;
                    }
                }
                // With no disclaimer at all, the offers are saved at once.
                if (!isDisclaimerShown) {
                    saveChangedAlternatives();
                }
            }

            private void saveChangedAlternatives() {
                // Builds one post object per card, in card order, from that card's offer.
                ArrayList<AppointmentPostDto> alternativeOffers = new ArrayList<>();
                for(int index = 0; index < alternativeSections.size(); index++) {
                    AppointmentGetDto alternativeOffer1 = alternativeSections.get(index).getAlternativeOffer();
                    AppointmentPostDto appointment = ToolsForAppointment.mapToAppointmentPostDto(alternativeOffer1);
                    // The net fee is set again from the card's offer after mapping.
                    appointment.setAppointmentFeeNet(alternativeOffer1.getAppointmentFeeNet());
                    alternativeOffers.add(appointment);
                }
                // appointment here is the page field, because the loop variable of that name is
                // scoped to the loop; its status is passed along with the offers to
                // getUniqSetOfAlternativeOffers.
                RestController.saveAppointments(ToolsForAppointment.getUniqSetOfAlternativeOffers(appointment.getStatus(), alternativeOffers),
                        true, true, new RestController.Callback<Void>() {
                            @Override
                            public void result(Void response) {
                                // On success the token is refreshed, the details page for the same
                                // appointment opens, and a follow-up dialog for that id is shown.
                                User.refreshToken();
                                hyperlink("details", "id", String.valueOf(appointment.getAppointmentId()));
                                ToolsForWizard.showDifferentCaseRelatedDialog(appointment.getAppointmentId());
                            }
                            @Override
                            public void error(com.belverex.language.Error error, String address, Map<String, Object> params) {
                                // Known errors get specific dialogs; any other error reaches
                                // default, which calls the Callback interface's default error
                                // implementation.
                                switch (error) {
                                    // A changed appointment refreshes the token and goes back once
                                    // the dialog is closed.
                                    case APPOINTMENT_CHANGED:
                                        Dialog.create(error).then(() -> {
                                            User.refreshToken();
                                            back();
                                        });
                                        break;
                                    // Both coverage errors share one dialog whose chat button
                                    // opens the contact center.
                                    case POLICY_DATES_NOT_VALID:
                                    case FORBIDDEN_DUE_TO_CHUNKS:
                                        Dialog.create(AppointmentInfoV1.OUTSIDE_PATIENT_COVERAGE).confirmation(CommonInfo.CHAT_NOW,
                                        () -> hyperlink("contact-center"));
                                        break;
                                    case DOCTOR_FEE_IS_HIGHER_THAN_LIMITS:
                                        Dialog.create(error);
                                        break;
                                    case THIRD_PARTY_SERVER_ERROR:
                                        // The token is refreshed after the dialog for a
                                        // third-party server error.
                                        Dialog.create(error).then(() -> User.refreshToken());
                                        break;
                                    case THIRD_PARTY_DATA_INVALID:
                                        Dialog.create(Account.THIRD_PARTY_INVALID_APPOINTMENT_CREATE);
                                        break;
                                    // Offers two ways on: contact the center, or switch to
                                    // private, refresh the profiles and return home.
                                    case THIRD_PARTY_WRONG_DATE:
                                        Dialog.create(error).confirmation(Home.CONTACT_US_NO_DOCTORS, () -> hyperlink("contact-center"))
                                                .auxButton(Account.PRIVATE_USER_SHORT_BUTTON, () -> {
                                                    InsuranceDetails.setPrivateAndRefreshProfiles();
                                                    hyperlink("home");
                                                });
                                        break;
                                    default:
                                        RestController.Callback.super.error(error, address, params);
                                }
                            }
                        });
            }
        };
    }

    private void addAlternativeSection(AppointmentGetDto appointmentDto, ProfileDto profile) {
        // Every card is created with the same flags and the profile loaded for the page.
        alternativeSections.add(new AlternativeSection(appointmentDto, true, false, profile));
    }
}
