/*
 * Shows the alternative appointments a clinic offered in place of an existing one, lets the
 * patient pick one to approve, or lets them refuse them all. update reads the original appointment
 * id from the params, loads its offers, builds one OfferSection card per offer, and stacks the
 * cards under an info label inside a vertical scroll, adding up their heights. A card's radio
 * stores that card's offer in selectedAppointment and asks the screen to update. Each layout pass
 * then draws a blue border only on the selected card. Approving either sends the user to a credit
 * card page or saves the offer as scheduled. open clears the selection and the cached cards so the
 * next update starts from scratch.
 */
package com.belverex.details;

import com.belverex.accounts.loginview.LoginSignupState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.ChargeAmountField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.dialogs.PatientCancellationReasonDialog;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Currency;
import com.belverex.language.DoctorInfo;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ApproveAlternativeOffers extends Page {

    /**
     * Border width drawn around the selected offer card.
     */
    private static final float BORDER_THICKNESS = 2.0f;

    /**
     * Gap used beside the info label, between the label and the first card, and between cards.
     */
    private static final int ELEMENTS_MARGIN = 10;

    public static final String PREFIX_APPROVE_APPOINTMENT_OFFERS = "approve-offers";

    /**
     * Query parameter key whose value update parses as the original appointment id.
     */
    public static final String PREFIX_ID = "id";

    private static final int RADIO_GROUP_WIDTH = 20;
    /**
     * Half-width of the content column. The label and cards span outward from the horizontal
     * centre by about this amount, so the column is wider in landscape than in portrait.
     */
    private static final int SECTION_SIZE_LANDSCAPE = 230;
    private static final int SECTION_SIZE_PORTRAIT = 130;

    private Label infoLabel;
    private Scroll scroll;
    private List<AppointmentGetDto> appointmentOffers = new ArrayList<>();

    /**
     * Stays null until a card's radio is clicked, and open resets it. The approve button checks it
     * before calling approveAction, which assumes it is set.
     */
    private AppointmentGetDto selectedAppointment = null;

    /**
     * Appointment named by the id parameter. The offers are looked up from it.
     */
    private AppointmentGetDto originalAppointment;

    /**
     * Cards currently shown in the scroll, kept across update calls so they are rebuilt only when
     * the first offer changes.
     */
    private final List<OfferSection> offerSections = new ArrayList<>();

    @Override
    public void initialize() {
        TopNavigationBar.create(this, AppointmentInfo.APPOINTMENT_OFFERS, false, true);
        setBackground(XVL.Colors.LIGHT_GRAY);

        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 90, 0)
                .setParent(this);

        // Approval needs a chosen offer. Without one, only an error dialog is shown.
        Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.APPROVE)
                .setOnClick(() -> {
                    if (selectedAppointment != null) {
                        approveAction();
                    } else {
                        Dialog.create(AppointmentInfo.SELECT_ALTERNATIVE_OFFER_ERROR_MESSAGE);
                    }
                })
                .setFrame(50, -140, 95, -15, 50, -10, 95, 15)
                .setParent(this);

        Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfoV1.REFUSE_ALL)
                .setOnClick(this::refuseAction)
                .setFrame(50, 10, 95, -15, 50, 140, 95, 15)
                .setIdentifier("refuse-all-offers")
                .setParent(this);

        // The label is a child of the scroll so it moves with the cards. Its text and frame are
        // set in update.
        infoLabel = (Label) new Label()
                .setFont(AppointmentFonts.GROUP_EXTRA)
                .setParent(scroll);
    }

    @Override
    public void open() {
        // Emptying offerSections forces the next update into its rebuild branch. Clearing the
        // scroll also detaches infoLabel, which that branch re-attaches.
        selectedAppointment = null;
        offerSections.clear();
        scroll.getChildren().clear();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Unregistered users get the login/signup popup instead of the offers, and the method
        // returns true without loading anything.
        if (!User.isRegistered()) {
            LoginSignupState.getInstance().setShouldSkipHyperLink(true);
            AccountManagementController.show(AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP, this);
            return true;
        }

        // A missing id parameter or an unknown appointment leaves originalAppointment null. A
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        originalAppointment = Optional.ofNullable(params.get(PREFIX_ID))
                .map(Integer::parseInt)
                .map(ToolsForAppointment::getAppointment)
                .orElse(null);
        // With no original appointment, the offer list is null, and the check below treats that
        // the same as an empty list.
        appointmentOffers = Optional.ofNullable(originalAppointment)
                .map(offer -> ToolsForAppointment.getOfferAppointments(offer, false))
                .orElse(null);

        // With nothing to choose from, the page redirects home and reports failure.
        if (appointmentOffers == null || appointmentOffers.isEmpty()) {
            hyperlink("home");
            return false;
        }

        int offerSectionsWidthLength = isPagePortrait() ? SECTION_SIZE_PORTRAIT : SECTION_SIZE_LANDSCAPE;
        infoLabel.setText(AppointmentInfoV1.THE_CLINIC_HAS_OFFERED_SEVERAL_ALTERNATIVES);
        // The label height is measured at the label's full width, twice (half-width + margin): 480
        // in landscape (2 × 240) and 280 in portrait (2 × 140).
        int clinicInfoHeight = infoLabel.calculateHeight((offerSectionsWidthLength + ELEMENTS_MARGIN) * 2);
        // Centred label, 5 below the top of the scroll, as tall as the measured text.
        infoLabel.setFrame(50, -offerSectionsWidthLength - ELEMENTS_MARGIN, 0, 5, 50, offerSectionsWidthLength + ELEMENTS_MARGIN, 0,
                clinicInfoHeight);

        // Rebuild the sections only when the offers shown have changed
        if (offerSections.isEmpty() || offerSections.get(0).getAppointmentOffer().getAppointmentId()
                != appointmentOffers.get(0).getAppointmentId()) {
            // Clearing the scroll's children would also drop infoLabel. It is detached first and
            // re-attached right after, so it stays the first child above the new cards.
            offerSections.clear();
            infoLabel.setParent(null);
            scroll.getChildren().clear();
            infoLabel.setParent(scroll);

            // One card per offer, in list order. Cards are created here but attached to the scroll
            // in the layout loop below, which runs on every update.
            appointmentOffers.forEach(offer -> {
                OfferSection offerSectionGroup = new OfferSection(offer, this);
                offerSections.add(offerSectionGroup);
            });
        }

        // clinicInfoHeight is now used as a running y cursor. It starts 5 below the label's
        // bottom, and each card adds a margin plus its own height.
        clinicInfoHeight += 5;
        for (OfferSection offerSection : offerSections) {
            // Portrait cards extend 15 further to the right of centre than the left side would
            // mirror.
            int length = isPagePortrait() ? offerSectionsWidthLength + 15 : offerSectionsWidthLength;
            clinicInfoHeight += ELEMENTS_MARGIN;
            // This width equals the card frame's width. In landscape: 230×2 + 20 + 0 = 480. In
            // portrait: 130×2 + 20 + 15 = 295, which matches the frame's left extent (130 + 20)
            // plus its right extent (145).
            int cardHeight = offerSection.getCardHeight(offerSectionsWidthLength * 2 + ELEMENTS_MARGIN * 2 + (length - offerSectionsWidthLength));
            // The border is blue only when this card's offer is the very object stored in
            // selectedAppointment; otherwise no border colour is passed.
            offerSection.setFrame(50, -offerSectionsWidthLength - ELEMENTS_MARGIN * 2, 0, clinicInfoHeight,
                    50, length, 0, cardHeight)
                    .setRadius(7)
                    .setBorder(offerSection.appointmentOffer == selectedAppointment ? XVL.Colors.AD_BLUE : null, BORDER_THICKNESS)
                    .setParent(scroll);
            clinicInfoHeight += cardHeight;
        }
        // The scrollable height is the bottom of the last card plus one margin, so the last card
        // does not touch the edge.
        scroll.setAreaSize(clinicInfoHeight + ELEMENTS_MARGIN);
        return true;
    }

    private void approveAction() {
        // Offers that still need payment go to a card update page with the offer's id, on a
        // separate route for customer support users. Nothing is saved in that case.
        if (ToolsForAppointment.needProceedToPaymentPage(selectedAppointment)) {
            String params = "&id=" + selectedAppointment.getAppointmentId();
            if (User.isCustomerSupport()) {
                hyperlink("update-credit-card-cs" + params);
            } else {
                hyperlink("update-credit-card" + params);
            }
            return;
        }
        // The revision id comes from the first offer with ALTERNATIVE_OFFERED status, not
        // necessarily from the selected offer itself, and is 0 if there is none.
        selectedAppointment.setAppointmentRevisionId(getRevisionIdOfAlternativeOfferAppointment());
        // After the save callback runs, a job is scheduled 5000 ms later that refreshes the user
        // token and posts a customer support update.
        ToolsForAppointment.changeAppointmentStatusAndSave(selectedAppointment, Status.APPOINTMENT_SCHEDULED, new AppointmentCallback(this, () ->
            XVL.device.schedule(5000, () -> {
                User.refreshToken();
                new UpdateCSAction().post();
            })
        ));
        // Navigation happens right after the save is started, without waiting for its callback.
        hyperlink("appointments");
    }

    /**
     * Scans offers in list order and returns the first match's revision id, or 0 when no offer has
     * ALTERNATIVE_OFFERED status.
     */
    private int getRevisionIdOfAlternativeOfferAppointment() {
        for (AppointmentGetDto offer : appointmentOffers) {
            if (offer.getStatus() == Status.ALTERNATIVE_OFFERED) {
                return offer.getAppointmentRevisionId();
            }
        }
        return 0;
    }

    private void refuseAction() {
        // Refusing all offers opens the cancellation reason dialog for the first offer only.
        PatientCancellationReasonDialog.show(appointmentOffers.get(0));
    }

    private void cancelAppointment(AppointmentGetDto appointment) {
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        appointmentPostDto.setAppointmentId(appointment.getAppointmentId());
        appointmentPostDto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        appointmentPostDto.setStatus(Status.PATIENT_REFUSED_OFFER);
        AppointmentDetails.hyperlinkToAppointment(this, appointment.getAppointmentId());
        RestController.saveAppointment(appointmentPostDto,
                new AppointmentCallback(this, () -> new UpdateCSAction().post()));
    }

    private boolean isPagePortrait() {
        return isPortrait();
    }

    /**
     * One offer card: a doctor header (photo, name, speciality, languages, optional prescription
     * warning) above a FieldsPanel with time, location and charges. As an inner class, its radio
     * writes the page's selectedAppointment directly.
     */
    private final class OfferSection extends Group {

        private static final int LABEL_SIZE = 20;
        private static final int PADDING = 15;
        private static final int PHOTO_SIZE = 60;
        private static final int SPACE = 5;

        /**
         * Height of the doctor header. The fields panel starts at this offset, and getCardHeight
         * adds it to the panel height.
         */
        private int doctorSectionHeight = 0;

        private final AppointmentGetDto appointmentOffer;

        private final FieldsPanel offerFields;

        private OfferSection(AppointmentGetDto appointmentOffer, Page page) {
            this.appointmentOffer = appointmentOffer;

            // White rounded background filling the whole card, with the header widgets placed on
            // it.
            Group group = (Group) new Group()
                    .setBackground(XVL.Colors.WHITE)
                    .setRadius(7)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                    .setParent(this);

            // Invisible button over the top 75 of the card that opens the doctor profile for this
            // offer's profileId. It stops 40 short of the right edge so the radio there stays
            // clickable.
            new Button()
                    .setOnClick(() -> page.hyperlink(HyperlinkBuilder.builder()
                            .setPrefix("doctor-profile")
                            .addParam("id", this.appointmentOffer.getProfileId())
                            .build().getURL()))
                    .setFrame(0, 0, 0, 0, 100, -40, 0, 75)
                    .setIdentifier("doctor-section-button-" + appointmentOffer.getAppointmentRevisionId())
                    .setParent(group)
                    .bringToFront();


            // Every card's radio joins the same APPOINTMENTS exclusivity group, so only one can be
            // checked. The identifier uses the offer's index in appointmentOffers.
            Radio selectionRadio = (Radio) new Radio()
                    .setGroup(RadioExclusivity.APPOINTMENTS)
                    .setOnClick(this::onRadioClick)
                    .setFrame(100, -LABEL_SIZE * 2, 0, SPACE * 2, 0, LABEL_SIZE * 1.5f, 0, LABEL_SIZE * 1.5f)
                    .setIdentifier("alternative-offer-radio-" + appointmentOffers.indexOf(appointmentOffer))
                    .setParent(group)
                    .bringToFront();
            Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                    .setFrame(SPACE, 0, LABEL_SIZE - SPACE, 0)
                    .setParent(selectionRadio);

            ToolsForDoctor.setPhotoDoctor(
                    (Image) new Image().setMode(BaseImage.Mode.FILL)
                        .setRadius(5)
                        .setFrame(0, PADDING, 0, PADDING, 0, PHOTO_SIZE, 0, PHOTO_SIZE)
                        .setParent(group),
                    appointmentOffer);

            new Label().setText(Doctors.getDoctorName(appointmentOffer.getProfileDetails()))
                    .setFont(AppointmentFonts.PSEUDONYM_BLACK_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PHOTO_SIZE + PADDING * 2, 0, PADDING, 100, -40, 0, LABEL_SIZE)
                    .setParent(group);
            new Label().setText(appointmentOffer.getSpeciality())
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PHOTO_SIZE + PADDING * 2, 0, PADDING + LABEL_SIZE, 100, 0, 0, LABEL_SIZE)
                    .setParent(group);
            new Label().setText(ToolsForDoctor.joiningStringComma(ToolsForDoctor.doctorLanguages(appointmentOffer)))
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PHOTO_SIZE + PADDING * 2, 0, PADDING + LABEL_SIZE * 2, 100, 0, 0, LABEL_SIZE)
                    .setParent(group);

            // The warning applies only to video visits with a non-zero group id where the doctor
            // cannot prescribe for this appointment.
            boolean showWarning = appointmentOffer.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    && !ToolsForDoctor.isPrescriptionForCurrentAppointment(appointmentOffer)
                    && appointmentOffer.getGroupId() != 0;
            // The warning icon and text are always created but are visible only when showWarning
            // is true.
            new Image().setMode(BaseImage.Mode.FILL).setResource(Pictures.ELEMENT_WIZARD_ALERT)
                    .setFrame(8, LABEL_SIZE * 4, 20, 20)
                    .setParent(group).setAlpha(showWarning);
            new Label().setText(DoctorInfo.CANT_PRESCRIBE)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.ABOUT_BODY)
                    .setFrame(30, 80, 350, 20)
                    .setParent(group).setAlpha(showWarning);
            // The header grows by one PADDING when the warning shows: 15 + 60 + 30 = 105, versus
            // 90 without it.
            doctorSectionHeight = (showWarning ? PADDING : 0)
                    + PHOTO_SIZE + PADDING * 2;
            offerFields = new FieldsPanel();

            // The fields panel fills the card below the doctor header.
            offerFields.setFrame(0, 0, 0, doctorSectionHeight, 100, 0, 100, 0)
                    .setParent(this);

            offerFields.addField(new TextField(TextField.TextStyle.TITLE_BLUE, AppointmentInfo.TIME_OFFERED)
                    .setBeforeMargin(0)
                    .setAfterMargin(0));
            offerFields.addField(new TextField(TextField.TextStyle.SIMPLE_TEXT, ToolsForAppointment.
                    dateAndTimeAppointment(appointmentOffer))
                    .setBeforeMargin(0)
                    .setAfterMargin(0));
            offerFields.addField(new TextField(TextField.TextStyle.TITLE_BLUE, Wizard.LOCATION)
                    .setBeforeMargin(SPACE)
                    .setAfterMargin(0));
            TextField textField = new TextField(TextField.TextStyle.SIMPLE_TEXT);
            // Video-type locations show the online visit text; any other type shows an address or
            // distance.
            textField.setText(appointmentOffer.getAppointmentType().getMatchingLocation() == LocationType.VIDEO_VISIT
                    ? XVL.formatter.format(AppointmentInfo.ONLINE_VISIT) : ToolsForAppointment.addressOrDistance(appointmentOffer));
            offerFields.addField(textField.setBeforeMargin(0).setAfterMargin(0));

            TextField chargesField = new TextField(TextField.TextStyle.TITLE_BLUE);
            chargesField.setText("{0}:", AppointmentInfo.CHARGES);
            offerFields.addField(chargesField.setBeforeMargin(SPACE).setAfterMargin(0));
            Currency chargeCurrency = appointmentOffer.getPatientChargeCurrency();
            // A second amount in the user's currency is shown only when it differs from the charge
            // currency, and only for viewers who are neither this appointment's doctor nor
            // customer support.
            boolean showAdditionalFee = User.getCurrency() != chargeCurrency && !UserDetails.doctor(appointmentOffer) && !User.isCustomerSupport();
            ChargeAmountField chargeAmountField = new ChargeAmountField(null, null);
            // A covered offer without an excess shows only the coverage label, with no amount.
            // Otherwise the row shows the excess amount or the full cost in the charge currency.
            if (appointmentOffer.getChunkStatus() == ChunkStatusEnum.COVERED
                    && !ToolsForAppointment.isExcess(appointmentOffer)) {
                chargeAmountField.setName(DoctorInfo.COVERAGE_AVAILABLE);
            } else {
                chargeAmountField.setName(ToolsForAppointment.isExcess(appointmentOffer)
                    ? InsuranceDetails.getCompanyExcessWord(appointmentOffer)
                    : Wizard.APPOINTMENT_COST.local());
                double totalFee = getTotalFee(appointmentOffer);
                chargeAmountField.setFeeMainCurrency(chargeCurrency.format(totalFee));
                if (showAdditionalFee) {
                    chargeAmountField.setFeeAdditionalCurrency(ToolsForAppointment.returnFee(
                            totalFee, chargeCurrency, appointmentOffer));
                }
            }
            offerFields.addField(chargeAmountField.setBeforeMargin(0).setAfterMargin(0));

            // A promo code adds a discount row, except for the appointment's doctor.
            if (appointmentOffer.getPromoCode() != null && !UserDetails.doctor(appointmentOffer)) {
                offerFields.addField(getDiscountField());
            }
            // Initial layout at width 320. getCardHeight lays the panel out again at the real card
            // width during each page update.
            offerFields.update(320);
        }

        /**
         * Builds a negative amount row for the promo discount in the appointment currency. When
         * the promo code's currency differs from the user's, it adds the same discount computed in
         * the user's currency.
         */
        private ChargeAmountField getDiscountField() {
            ChargeAmountField chargeAmountField = new ChargeAmountField(null, null);
            chargeAmountField.setName(appointmentOffer.getPromoCode().getName());
            chargeAmountField.setFeeMainCurrency(XVL.formatter.format("-{0}",
                    appointmentOffer.getAppointmentCurrency().format(PromoCodeUtils.calculatePromoCodeDiscount(
                            appointmentOffer.getAppointmentFee(), appointmentOffer.getPromoCode(),
                            appointmentOffer.getAppointmentCurrency(), appointmentOffer.getAppointmentCurrency(),
                            appointmentOffer)
                    )));
            if (User.getCurrency() != appointmentOffer.getPromoCode().getCurrency()) {
                chargeAmountField.setFeeAdditionalCurrency(XVL.formatter.format("-{0}",
                        User.getCurrency().format(PromoCodeUtils.calculatePromoCodeDiscount(
                                appointmentOffer.getAppointmentFee(), appointmentOffer.getPromoCode(),
                                appointmentOffer.getAppointmentCurrency(), User.getCurrency(),
                                appointmentOffer))));
            }
            return chargeAmountField;
        }

        /**
         * Card height is the header, plus the fields panel laid out at maxWidth, plus 4.
         */
        public int getCardHeight(int maxWidth) {
            return (int) (doctorSectionHeight + offerFields.update(maxWidth) + 4);
        }

        private double getTotalFee(AppointmentGetDto appointment) {
            // With an excess, only the excess amount is charged. Otherwise the fee plus extras is
            // summed by ToolsForAppointment.
            return ToolsForAppointment.isExcess(appointment)
                    ? appointment.getExcessAmount()
                    : ToolsForAppointment.calculateAppointmentSum(appointment, appointment.getAppointmentFee(), appointment.getExtras());
        }

        public AppointmentGetDto getAppointmentOffer() {
            return appointmentOffer;
        }

        /**
         * Stores this card's offer as the selection and requests a screen update. The next update
         * pass moves the blue border to this card.
         */
        private void onRadioClick() {
            selectedAppointment = appointmentOffer;
            XVL.screen.update();
        }
    }
}
