/*
 * Shows one card for each alternative appointment offered for the appointment whose id is in the
 * URL, stacked in a vertical scroll. initialize builds the navigation bar and the scroll, and
 * update relies on that scroll. update sends unregistered users to a login/signup popup. Otherwise
 * it loads the appointment and its offers, goes home when there are none, and then builds or
 * reuses OfferSection cards. The offerSections list persists between update calls, and each card
 * reports its own height so update can stack the cards and size the scroll area.
 */
package com.belverex.details;

import com.belverex.accounts.loginview.LoginSignupState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Currency;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlternativeOffers extends Page {

    /**
     * Per-orientation layout value: update passes it negated after the first 50 anchor and
     * positive after the second 50 in each card's setFrame call, so landscape uses 250 and
     * portrait 150.
     */
    private static final int SECTION_SIZE_LANDSCAPE = 250;
    private static final int SECTION_SIZE_PORTRAIT = 150;

    public static final String PREFIX_ALTERNATIVE_OFFERS = "alternative-offers";
    private Scroll scroll;
    /**
     * Cards kept across update calls, in the same order as the offer list that built them; update
     * only rebuilds them when the first offer's id changes.
     */
    private final List<OfferSection> offerSections = new ArrayList<>();
    /**
     * URL parameter key whose value must be an integer appointment id, because update parses it
     * with Integer.parseInt.
     */
    public static final String PREFIX_ID = "id";

    @Override
    public void initialize() {
        TopNavigationBar.create(this, AppointmentInfo.ALTERNATIVE_OFFERS, true).menu();
        // Fills the page below the navigation bar, starting at TopNavigationBar.height(); every
        // OfferSection is later parented to this scroll.
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, 0).
                setBackground(XVL.Colors.LIGHT_GRAY).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> urlParameters) {
        // Unregistered users get the login/signup popup with hyperlink skipping flagged first, and
        // nothing is loaded; it still returns true.
        if(!User.isRegistered()) {
            LoginSignupState.getInstance().setShouldSkipHyperLink(true);
            AccountManagementController.show(AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP, this);
            return true;
        }

        String id = urlParameters.get(PREFIX_ID);
        // A missing id leaves appointment null, which leads to the redirect home below.
        AppointmentGetDto appointment = id == null ? null : ToolsForAppointment.getAppointment(
                Integer.parseInt((id)));

        List<AppointmentGetDto> alternativeOffers = appointment == null ? null : ToolsForAppointment
                .getOfferAppointments(appointment, false);

        // Covers a missing id, an unknown appointment and an appointment with no offers; all of
        // these navigate to "home" and return false.
        if(alternativeOffers == null || alternativeOffers.isEmpty()) {
            hyperlink("home");
            return false;
        }

        int top = 0;

        // Reuse check compares only the first offer's appointment id. With cached cards for offers
        // 101 and 102, a new list starting with 101 keeps the old cards, even if later entries
        // differ; a list starting with 205 clears and rebuilds.
        if(offerSections.isEmpty() || alternativeOffers.get(0).getAppointmentId() != offerSections.get(0)
                .alternativeOffer.getAppointmentId()) {
            offerSections.clear();
            // Old card views must be removed from the scroll as well as from the list, or they
            // would stay on screen under the new ones.
            scroll.getChildren().clear();
            for (AppointmentGetDto offer : alternativeOffers) {
                OfferSection offerSection = new OfferSection(offer);
                offerSections.add(offerSection);
            }
        }

        // Lays the cards out every time, so an orientation change is applied to reused cards too.
        // With two 195-high cards, the first sits at y 10 and top becomes 205, then the second
        // sits at 215 and top becomes 410.
        for (OfferSection offerSection : offerSections) {
            offerSection.setFrame(50f, isPortrait() ? -SECTION_SIZE_PORTRAIT : -SECTION_SIZE_LANDSCAPE, 0, top + 10, 50,
                            isPortrait() ? SECTION_SIZE_PORTRAIT : SECTION_SIZE_LANDSCAPE, 0, offerSection.getCardHeight())
                    .setParent(scroll);
            top += offerSection.getCardHeight() + 10;
        }
        // Adds a 10 bottom margin, so the example above gives an area of 420.
        scroll.setAreaSize(top += 10);

        return true;
    }

    /**
     * White rounded card of label rows for one offer; each row adds 30 to cardHeight, which starts
     * at PADDING. Without the doctor row the height is 15 + 6 × 30 = 195, and with it 225.
     */
    private static class OfferSection extends Group {

        /**
         * Besides supplying the card text, update reads this offer's id to decide whether cached
         * cards still match.
         */
        private final AppointmentGetDto alternativeOffer;
        private int cardHeight = 0;

        /**
         * Height of a single-line row label; the doctor and clinic name values get three times
         * this (63) so longer names have room.
         */
        private static final int LABEL_SIZE = 21;
        /**
         * Used both as the first row's top offset and as the left inset of row labels.
         */
        private static final int PADDING = 15;

        public int getCardHeight() {
            return cardHeight;
        }

        public OfferSection(AppointmentGetDto alternativeOffer) {
            this.alternativeOffer = alternativeOffer;
            ProfileDto profileDto = null;
            LocationDto clinic = null;
            // Profile and clinic are looked up only for offers whose appointment id is 0; for any
            // other offer both stay null when passed to nameTitleFee.
            if(alternativeOffer.getAppointmentId() == 0) {
                profileDto = Doctors.mapDoctors.get(alternativeOffer.getProfileId());
                clinic = ToolsForDoctor.getClinicFromClinicId(alternativeOffer.getLocationId(), profileDto);
            }

            Group card = (Group) new Group().setBackground(XVL.Colors.WHITE).setRadius(5).setFrame(0, 0, 0, 0,
                    100, 0, 100, 0).setParent(this);
            cardHeight += PADDING;
            // The doctor row appears only when the user administers at least one aggregator, which
            // is why cardHeight can differ between users.
            if (UserDetails.administeredAggregators() != null && !UserDetails.administeredAggregators().isEmpty()) {
                new Label().setText(AppointmentInfo.DOCTOR).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                        setFrame(0, PADDING, 0, cardHeight, 30, 0, 0, LABEL_SIZE).
                        setParent(card);
                new Label().setText(Doctors.getDoctorName(alternativeOffer.getProfileDetails()))
                        .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(30, PADDING, 0, cardHeight, 100,
                                0, 0, LABEL_SIZE * 3).setParent(card);
                cardHeight += 30;
            }

            new Label().setText(Wizard.LOCATION).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                    setFrame(0, PADDING, 0, cardHeight, 30, 0, 0, LABEL_SIZE).
                    setParent(card);
            new Label().setText(Doctors.getClinicNameFromAppointment(alternativeOffer))
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(30, PADDING, 0, cardHeight, 100,
                            0, 0, LABEL_SIZE * 3).setParent(card);
            cardHeight += 30;

            new Label().setText(AppointmentInfo.DATE).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                    setFrame(0, PADDING, 0, cardHeight, 30, 0, 0, LABEL_SIZE).
                    setParent(card);
            // LocalDate.toString gives ISO form, for example 2024-03-05 style year-month-day.
            new Label().setText(alternativeOffer.getScheduledProfileTimestamp().toLocalDate().toString())
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(30, PADDING, 0, cardHeight, 100,
                            0, 0, LABEL_SIZE).setParent(card);
            cardHeight += 30;

            new Label().setText(AppointmentInfo.TIME).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                    setFrame(0, PADDING, 0, cardHeight, 30, 0, 0, LABEL_SIZE).
                    setParent(card);
            // LocalTime.toString omits zero seconds, so 9:30 shows as 09:30.
            new Label().setText(alternativeOffer.getScheduledProfileTimestamp().toLocalTime().toString())
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(30, PADDING, 0, cardHeight, 100,
                            0, 0, LABEL_SIZE).setParent(card);
            cardHeight += 30;

            // The fee-and-type line has no separate caption and spans the full width (0 to 100).
            new Label().setText(AppointmentInfo.FEE_AND_TYPE, ToolsForAppointment.nameTitleFee(clinic, alternativeOffer.getScheduledProfileTimestamp(),
                    profileDto, alternativeOffer.getSpeciality())).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                    setFrame(0, PADDING, 0, cardHeight, 100, 0, 0, LABEL_SIZE).setParent(card);
            cardHeight += 30;

            Currency currency = alternativeOffer.getAppointmentCurrency();
            // Total combines the appointment fee with its extras; the base fee starts as the raw
            // fee.
            double totalFee = ToolsForAppointment.calculateAppointmentSum(alternativeOffer, alternativeOffer.getAppointmentFee(), alternativeOffer.getExtras());
            double baseFee = alternativeOffer.getAppointmentFee();
            // Only offers that are not textual requests have their base fee derived from the total
            // by calculateBaseFeeByTotal; textual requests show the raw fee as base.
            if (!ToolsForAppointment.isTextualRequestAppointment(alternativeOffer)) {
                baseFee = ToolsForAppointment.calculateBaseFeeByTotal(alternativeOffer, alternativeOffer.getAppointmentFee());
            }
            String formattedBaseFee = alternativeOffer.getAppointmentCurrency().format(baseFee);
            String formattedTotalFee = currency.format(totalFee);
            new Label().setText(AppointmentInfo.TOTAL_FEE).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(0, PADDING, 0, cardHeight,
                    33, 0, 0, LABEL_SIZE).setParent(card);
            // Insured offers show the base fee in the total row instead of the computed total; the
            // value is set as HTML rather than plain text.
            new Label().setHTML(InsuranceDetails.insured(alternativeOffer) ? formattedBaseFee : formattedTotalFee)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(33, 0, 0, cardHeight, 100, 0, 0, LABEL_SIZE).
                    setParent(card);
            cardHeight += 30;

            new Label().setText(AppointmentInfo.DOCTOR_FEE).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).
                    setFrame(0, PADDING, 0, cardHeight, 33, 0, 0, LABEL_SIZE).setParent(card);
            // The doctor fee row always shows the base fee, whatever the insurance.
            new Label().setText(formattedBaseFee).setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setFrame(33, 0, 0, cardHeight,
                    100, 0, 0, LABEL_SIZE).setParent(card);
            // This last increment finishes the height that update reads through getCardHeight.
            cardHeight += 30;
        }
    }
}
