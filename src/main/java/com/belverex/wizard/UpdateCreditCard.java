/*
 * A page where the user replaces the stored payment method, either on its own or for one
 * appointment named by the "id" parameter. initialize builds the layout once: a tappable doctor
 * info strip, a bordered group holding a PaymentComponentGroup with a disclaimer field, and an
 * update button and wallet button at the bottom. update runs on each visit: it loads the
 * appointment, fills or hides the strip and disclaimer, sets the frames and picks which bottom
 * button is visible. After the card is validated or a wallet payment succeeds, afterActionHandler
 * picks the next step: a direct clinic appointment, confirming an offered appointment, or going
 * home.
 */
package com.belverex.wizard;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.details.AppointmentDetails;
import com.belverex.doctor.SectionName;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Wizard;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.belverex.wizard.actions.HideNextButtonAction;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.belverex.wizard.paymentcomponent.PaymentDetailsDisclaimerGroup;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class UpdateCreditCard extends Page {

    public static final String UPDATE_CREDIT_CARD = "update-credit-card";
    /**
     * Only the presence of this key in the parameters is checked, never its value, and it adds
     * both the payment-details and deductible messages.
     */
    public static final String DIRECT_CLINIC_PREFIX = "direct-clinic";

    /**
     * Added to BottomMenuPopup.overrun() to give the height kept free at the bottom for the update
     * or wallet button.
     */
    private static final int BOTTOM_OFFSET = 50;
    /**
     * When an appointment id is given, the card panel and scroll start this much plus 5 below the
     * navigation bar, leaving room for the doctor strip.
     */
    private static final int DOCTOR_PANEL_HEIGHT = 50;

    private Scroll scroll;
    private Group cardPanel;
    private View shadow;

    private Button infoPanelButton;
    private PaymentComponentGroup paymentComponentGroup;
    private PaymentDetailsDisclaimerGroup paymentDisclaimerGroup;

    private AppointmentGetDto appointment;
    /**
     * True whenever an "id" parameter is present, even if the lookup then returns null, so layout
     * and messages can treat a missing appointment as present.
     */
    private boolean appointmentExist;
    /**
     * Only true when the appointment was found and ToolsForAppointment.isExcess accepts it.
     */
    private boolean appointmentExcess;

    private Image infoDoctorPhoto;
    private Label infoAppointmentTimeAndFee;
    private Label infoDoctorName;

    private Button updateButton;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Wizard.UPDATE_PAYMENT_DETAILS, false).menu();

        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setAutoSize()
                .setTopInset(10)
                .setBackground(XVL.Colors.LIGHT_BOXES_BACK)
                .setParent(this);

        // Stretched over a thin strip just above the bottom buttons; brought to front so it draws
        // over the scroll content.
        shadow = new Image().setResource(StatusImages.PREHOME_BOTTOM)
                .setMode(BaseImage.Mode.STRETCH)
                .setParent(this)
                .bringToFront();

        doctorInfoPanel();
        cardPanel = paymentDetailsPage();

        // The handler from afterActionHandler is built only when input validation succeeds, so it
        // reflects the appointment loaded by the latest update; a failed validation does nothing
        // here.
        updateButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Account.UPDATE)
                .setOnClick(() -> paymentComponentGroup.validateCardInput(() -> paymentComponentGroup.validateCreditCard(afterActionHandler(this)), () -> { }))
                .setParent(this);
        // Created inside paymentDetailsPage, so this must come after it; reparenting puts the
        // wallet button in the page's bottom area with the update button.
        paymentComponentGroup.getPayWalletButton().setParent(this);

        // Any HideNextButtonAction posted elsewhere hides or shows the update button, which can
        // override what setupButtons chose.
        NotificationCenter.register(HideNextButtonAction.class, action ->
                updateButton.setAlpha(!action.isNeedToHide())
        );
    }

    @Override
    public void open() {
        // Re-arms the page-load analytics event; update sends it once and clears the flag, so
        // further updates during the same opening send nothing.
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public boolean update(final Map<String, String> parameters) {
        String appointmentIdString = parameters.get("id");
        appointmentExist = appointmentIdString != null;
        // Resets the payment choice on every visit before the buttons are laid out.
        paymentComponentGroup.setDefaultPaymentMethod();

        if(MixpanelEvents.isSendEvent) {
            String eventName = appointmentExist
                    ? "update_card_for_appointment"
                    : "update_card_on_file";
            MixpanelEvents.updatePaymentMethodPageLoad(MixpanelAnalytics.Utils.getSourcePage(parameters), eventName);
            MixpanelEvents.isSendEvent = false;
        }

        if (appointmentExist) {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException.
            appointment = ToolsForAppointment.getAppointment(Integer.parseInt(appointmentIdString));
            appointmentExcess = appointment != null && ToolsForAppointment.isExcess(appointment);
            // Returns early when the lookup gave null, leaving the strip's previous text in place;
            // the strip is hidden just below anyway.
            updateDoctorInfoPanel();
        } else {
            appointment = null;
            appointmentExcess = false;
            paymentDisclaimerGroup.setAlpha(false);
        }

        // With an id whose appointment isn't found, the strip is hidden but the content still
        // starts below its space.
        infoPanelButton.setAlpha(appointment != null);

        // With an id but no excess and no direct-clinic key this gives PROVIDE_PAYMENT_DETAILS
        // plus a trailing space; with neither it is a single space, and the label is then hidden
        // below.
        String informationMessage = XVL.formatter.format("{0} {1}",
                appointmentExist ||
                        parameters.containsKey(DIRECT_CLINIC_PREFIX)
                        ? AppointmentInfoV1.PROVIDE_PAYMENT_DETAILS
                        : "",
                appointmentExcess ||
                        parameters.containsKey(DIRECT_CLINIC_PREFIX)
                        ? AppointmentInfoV1.AMOUNT_TO_BE_PAID_IS_YOUR_DEDUCTIBLE
                        : "");

        // The label shows when an id was given, the appointment has excess, or the direct-clinic
        // key is present.
        paymentComponentGroup.updateInfoLabel(informationMessage,
                (appointmentExcess || parameters.containsKey(DIRECT_CLINIC_PREFIX)) || appointmentExist);

        // For example, with a navigation bar height of 60 and an id given, top is 60 + 50 + 5 =
        // 115; otherwise it is 60.
        int top = appointmentExist ? TopNavigationBar.height() + DOCTOR_PANEL_HEIGHT + 5 : TopNavigationBar.height();
        cardPanel.setFrame(0, 0, 0, top, 100, 0, 100, -(BottomMenuPopup.overrun() + BOTTOM_OFFSET));

        int heightOfBottomButtons = getHeightOfBottomButtons();
        // The scroll fills from top down to the reserved bottom-button height.
        scroll.setFrame(0, top, 0, -heightOfBottomButtons);
        shadow.setFrame(0, 0, 100, -(heightOfBottomButtons + 5), 100, 0, 100, -heightOfBottomButtons);
        setupButtons();

        // The disclaimer is filled with a width of 320 in portrait or 600 in landscape, and the
        // field's height is set to what update returns.
        if (appointment != null) {
           paymentComponentGroup.getContent()
                   .findField(paymentDisclaimerGroup)
                   .setHeight(paymentDisclaimerGroup.update(isPortrait() ? 320 : 600));
           paymentDisclaimerGroup.setAlpha(true);
        } else {
            paymentDisclaimerGroup.setAlpha(false);
        }
        paymentComponentGroup.updateElements();
        return true;
    }

    private int getHeightOfBottomButtons() {
        return BottomMenuPopup.overrun() + BOTTOM_OFFSET;
    }

    /**
     * Also passed to PaymentComponentGroup as a callback, so the buttons are laid out again
     * whenever that group calls it, not only from update.
     */
    private void setupButtons() {
        int heightOfBottomButtons = getHeightOfBottomButtons();
        // Exactly one of the two bottom buttons ends up visible: the update button for cards, the
        // wallet button when a wallet is chosen.
        if (!paymentComponentGroup.paymentWalletSelected()) {
            updateButton.setFrame(50, -70, 100, -(getHeightOfBottomButtons() - 12), 50, 70, 0, 26);
            updateButton.setAlpha(true);
            paymentComponentGroup.getPayWalletButton().setAlpha(false);
        } else {
            // Portrait and landscape use different frames for the wallet button.
            if (isPortrait()) {
                paymentComponentGroup.getPayWalletButton()
                        .setFrame(0, 12, 100, -(heightOfBottomButtons - 10), 100, -12, 0, 40);
            } else {
                paymentComponentGroup.getPayWalletButton()
                        .setFrame(50, -120, 100, -heightOfBottomButtons, 50, 120, 0, 40);
            }
            updateButton.setAlpha(false);
            paymentComponentGroup.getPayWalletButton().setAlpha(true);
        }
    }

    /**
     * Builds the strip below the navigation bar once; its photo, name and time labels are filled
     * later by updateDoctorInfoPanel.
     */
    private void doctorInfoPanel() {
        infoPanelButton = (Button) new Button()
                .setOnClick(hyperlinkToDoctorProfileHandler())
                .setFrame(0, TopNavigationBar.height(), 0, DOCTOR_PANEL_HEIGHT)
                .setParent(this);

        WidthLimitedGroup group = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN).setParent(infoPanelButton);

        infoDoctorPhoto = (Image) new Image()
                .setMode(BaseImage.Mode.FILL)
                .setFrame(20, 5, DOCTOR_PANEL_HEIGHT - 10, DOCTOR_PANEL_HEIGHT - 10)
                .setRadius(10)
                .setParent(group.content());

        infoDoctorName = (Label) new Label()
                .setFont(AppointmentFonts.INFO_PANEL_LABEL)
                .setFrame(75, 5, -30, 20)
                .setParent(group.content());

        infoAppointmentTimeAndFee = (Label) new Label()
                .setFont(AppointmentFonts.PATIENT_INFORMATION_HEADER)
                .setFrame(75, 25, 0, 20)
                .setParent(group.content());

        // One-unit divider along the bottom edge of the strip.
        new View().setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(0, DOCTOR_PANEL_HEIGHT - 1, 0, 1)
                .setParent(group.content());
    }

    /**
     * Reads appointment at click time; the button is only visible when appointment is non-null, as
     * set in update.
     */
    private Runnable hyperlinkToDoctorProfileHandler() {
        return () -> hyperlink("doctor-profile", "id", String.valueOf(appointment.getProfileId()));
    }

    /**
     * The disclaimer is added as a content field so update can later find it and set its height.
     */
    private Group paymentDetailsPage() {
        WidthLimitedGroup group = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.BORDER)
                .setParent(this);

        paymentComponentGroup = new PaymentComponentGroup(this::setupButtons);
        paymentComponentGroup.getPayWalletButton()
                .setFrame(0, 12, 100, -50, 100, -12, 0, 40);
        paymentComponentGroup.setParent(group);
        // A successful wallet payment goes through the same afterActionHandler as the update
        // button, built when the payment succeeds.
        paymentComponentGroup.setOnPaymentSuccessAction(() -> afterActionHandler(this).run());

        paymentDisclaimerGroup =  new PaymentDetailsDisclaimerGroup();
        paymentComponentGroup.getContent()
                .addField(paymentDisclaimerGroup);

        return group;
    }

    private void updateDoctorInfoPanel() {
        if (!appointmentExist || appointment == null) return;

        // Starts an asynchronous request; the labels below are filled without waiting for it.
        updateGeneralAppointmentState();
        infoDoctorName.setHTML(Doctors.getDoctorName(appointment.getProfileDetails()) + ", <span style=\"font-size:smaller;\">" + appointment.getSpeciality().local() + "</span>");
        LocalDateTime localDateTime = appointment.getScheduledTimestamp();
        String appointmentDate = XVL.formatter.fromDate(localDateTime.toLocalDate(), BaseFormatter.DateFormat.FULL);
        String appointmentTime = XVL.formatter.fromTime(localDateTime.toLocalTime());
        double convertedFee = CurrencyProvider.convertAmount(appointment.getPatientChargeExpected(), appointment.getPatientChargeCurrency(), User.getCurrency(), appointment);
        String formattedFee = User.getCurrency().format(convertedFee);
        // The fee is left off only for a non-excess appointment whose chunk status is COVERED,
        // giving "date, time"; otherwise "date, time, fee".
        String timeAndFee = appointmentDate + ", " + appointmentTime + ((!ToolsForAppointment.isExcess(appointment) && appointment.getChunkStatus() == ChunkStatusEnum.COVERED) ? "" : ", " + formattedFee);
        infoAppointmentTimeAndFee.setText(timeAndFee);

        ToolsForDoctor.setPhotoDoctor(infoDoctorPhoto, appointment);
    }

    /**
     * Sends the appointment's patient, country, specialty, location type and visit date with the
     * policy id, and in the response fills the shared GeneralAppointmentSharedContext singleton.
     * The callback reads the appointment field when the response arrives, so a later update in
     * between changes what is stored.
     */
    private void updateGeneralAppointmentState() {
        InsurerStateDto insurerState = new InsurerStateDto();
        insurerState.setPatientId(appointment.getPatientId());
        insurerState.setCountry(appointment.getAppointmentCountry());
        insurerState.setSpecialty(appointment.getSpeciality());
        insurerState.setLocationType(appointment.getAppointmentType().getMatchingLocation());
        insurerState.setVisitDate(appointment.getScheduledLocalTimestamp());
        RestController.getClientActiveStatus(appointment.getPatient().getPolicyId(), insurerState, response -> {
            GeneralAppointmentSharedContext context = GeneralAppointmentSharedContext.getInstance();
            context.setAppointment(appointment);
            context.setActiveState(response.getChunkStatus());
            context.setSelectedPolicy(InsuranceDetails.findPolicyByPerson(appointment.getPatientId()));
            context.setSelectedLocationId(appointment.getLocationId());
            context.setSelectedLocationType(appointment.getAppointmentType().getMatchingLocation());
            double priceDateTime = CurrencyProvider.convertAmount(appointment.getPatientChargeExpected(), appointment.getPatientChargeCurrency(), User.getCurrency(), appointment);
            // The fee is floored at 1, so a converted fee of 0.4 or 0 is stored as 1 in both fee
            // fields.
            if(priceDateTime < 1) priceDateTime = 1;

            context.setConvertedFee(priceDateTime);
            context.setPriceByDateAndTime(priceDateTime);
            context.setPatientHasExcess(ToolsForAppointment.isExcess(appointment));
            context.setFollowUpSelected(appointment.getFollowUpType() == FollowUpTypeEnum.FREE_FOLLOW_UP);
            // A package type of 0 on the patient falls back to the package of the main policy for
            // that policy id.
            if (appointment.getPatient().getPackageType() != 0) {
                context.setSelectedInsurerPackageId(appointment.getPatient().getPackageType());
            } else {
                context.setSelectedInsurerPackageId(InsuranceDetails.findMainPolicy(appointment.getPatient().getPolicyId()).getPackageType());
            }
        });
    }

    /**
     * Checks run in order: direct clinic mode wins over any appointment status.
     */
    private Runnable afterActionHandler(final Page page) {
        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            return DirectClinicActions.CREATE_APPOINTMENT_ACTION::post;
        }
        // Accepting an offered appointment sets it to APPOINTMENT_SCHEDULED; once saved, the page
        // opens its details, then after 10000 ms refreshes the token and posts UpdateCSAction.
        if (appointment != null && (appointment.getStatus() == Status.CS_OFFER || appointment.getStatus() == Status.ALTERNATIVE_OFFERED)) {
            return () -> ToolsForAppointment.changeAppointmentStatusAndSave(
                    appointment, Status.APPOINTMENT_SCHEDULED,
                    new AppointmentCallback(page, ()-> {
                        AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
                        XVL.device.schedule(10000, ()->{
                            User.refreshToken();
                            new UpdateCSAction().post();
                        });
                    })
            );
        }
        // Plain card updates refresh the token and return to home.
        return () -> {
            User.refreshToken();
            page.hyperlink("home");
        };
    }

}
