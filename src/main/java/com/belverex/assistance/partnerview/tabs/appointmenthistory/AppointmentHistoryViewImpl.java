/*
 * Renders a partner's appointment history tab from the appointments, selected company and visit
 * overrides held by the shared assistance context. A history draw clears the panel, then adds one
 * bordered card per appointment and a summary box that totals what the customer and the company
 * paid. Cards are cached in a static map keyed by appointment id, so they are built once and
 * reused until clearTab empties the map. Each card has a left column with case details and notes,
 * a one-pixel separator, and a right column with status and payments. Card and summary compute
 * payments with the same invoice-filtering helpers.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentInvoiceDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.assistance.partnerview.AssistanceFonts;
import com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitDialog;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.InvoiceTypeEnum;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Assistance;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AppointmentHistoryViewImpl extends Group implements AppointmentHistoryView {

    /**
     * Static, so every instance of this view shares one cache. A card is built only the first time
     * its appointment id is drawn. Later draws reuse it even if the appointment data has changed,
     * until clearTab clears the map.
     */
    private static final Map<Integer, AppointmentHistoryCard> APPOINTMENT_CARD_MAP = new HashMap<>();
    private static final int APPOINTMENT_CARD_MIN_HEIGHT = 140;
    private static final int SUMMARY_GROUP_HEIGHT = 70;
    private static final int HEIGHT_OF_ALLOW_NEXT_VISIT_GROUP = 100;
    private static final int SIDE_INDENT = 10;
    private static final int DOUBLE_INDENT = 20;
    /**
     * Column geometry shared by cards and the summary. The left column starts at x = 10 and is 360
     * wide. The separator sits at 10 + 360 + 10 = 380. The right column starts at 10 + 360 + 20 =
     * 390 and is 170 wide.
     */
    private static final int CARD_LEFT_SECTION_WIDTH = 360;
    private static final int CARD_RIGHT_SECTION_WIDTH = 170;
    /**
     * Single source of the appointments, the selected company and override rules read by every
     * draw method and card.
     */
    private final AssistanceSharedContext context = AssistanceSharedContext.getInstance();
    private final FieldsPanel fieldsPanel = new FieldsPanel();
    /**
     * Built lazily on the first empty-history draw and reused afterwards, so its font and
     * alignment are set only once.
     */
    private TextField emptyHistoryLabel;

    {
        // The instance initializer runs before any constructor body, so the panel is already
        // attached to this group before any draw method fills it.
        fieldsPanel.setParent(this);
    }

    @Override
    public int drawAppointmentHistory() {
        // Only the panel's contents are dropped here; the cards themselves stay cached in the
        // static map.
        fieldsPanel.removeAll();
        List<AppointmentGetDto> appointments = context.getPolicyAppointments();
        // With a null or empty list nothing is added, so the panel stays cleared and is not
        // refreshed; the method returns 0 on every path.
        if (CollectionUtils.isNotEmpty(appointments)) {
            for (AppointmentGetDto card : appointments) {
                // putIfAbsent keeps an existing card for a repeated id, so a list that holds the
                // same id twice adds that single cached card twice.
                APPOINTMENT_CARD_MAP.putIfAbsent(card.getAppointmentId(), new AppointmentHistoryCard(card));

                AppointmentHistoryCard field = APPOINTMENT_CARD_MAP.get(card.getAppointmentId());
                // Panel height comes from the card's measured height, which is the taller of its
                // two columns plus 20.
                fieldsPanel.addField(field)
                        .setHeight(field.getCardHeight())
                        .setBothMargin(8);
            }
            // The summary always follows the last card and has a fixed height of 70, whatever its
            // labels contain.
            fieldsPanel.addField(configureSummaryGroup(appointments))
                    .setHeight(SUMMARY_GROUP_HEIGHT)
                    .setBothMargin(8);
            fieldsPanel.update(false);
        }
        return 0;
    }

    @Override
    public void drawEmptyHistory() {
        fieldsPanel.removeAll();
        if (emptyHistoryLabel == null) {
            emptyHistoryLabel = new TextField(Assistance.APPOINTMENT_HISTORY_IS_EMPTY);
            emptyHistoryLabel
                    .setTextAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(AssistanceFonts.GREY_10_REGULAR);
        }
        // The placeholder keeps the minimum card height of 140, so the empty tab is as tall as a
        // small card.
        fieldsPanel.addField(emptyHistoryLabel)
                .setHeight(APPOINTMENT_CARD_MIN_HEIGHT);
        fieldsPanel.update();
    }

    @Override
    public void drawOverrideButton(boolean isVisible) {
        // The panel is not cleared here, so this control is appended below whatever the last
        // history draw left. Call it after drawAppointmentHistory or drawEmptyHistory.
        if (isVisible) {
            ButtonField allowAdditionalVisitsButton = new ButtonField(
                    Assistance.ALLOW_NEXT_VISIT, ButtonField.ButtonStyle.BLUE);

            // A click opens the allow-next-visit dialog through its static show method; this view
            // keeps no reference to the dialog.
            allowAdditionalVisitsButton.setOnClick(AllowNextVisitDialog::show);
            fieldsPanel.addSeparationLine();
            fieldsPanel.addField(allowAdditionalVisitsButton);
        } else {
            TextField canVisitInfo = new TextField(Assistance.USER_ELIGIBLE_TO_HAVE_MORE_COVERED_VISITS);
            canVisitInfo.setFont(AssistanceFonts.TEXT_DEFAULT_12_MEDIUM)
                    .setTextAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            // Instead of the button, the informational text gets a fixed 100-pixel row.
            canVisitInfo.setHeight(HEIGHT_OF_ALLOW_NEXT_VISIT_GROUP);
            fieldsPanel.addField(canVisitInfo);
        }
        fieldsPanel.update(false);
    }

    @Override
    public void clearTab() {
        fieldsPanel.removeAll();
        // Emptying the shared cache forces the next history draw to build fresh cards from current
        // appointment data.
        APPOINTMENT_CARD_MAP.clear();
    }

    /**
     * Builds the totals box. The left column holds the header and an optional not-finalized
     * notice. The right column holds customer and company totals, which need a selected company
     * for the currency.
     */
    private Group configureSummaryGroup(List<AppointmentGetDto> appointments) {
        Group summaryGroup = new Group();
        summaryGroup.setBorder(XVL.Colors.LIGHT_GRAY, 1).setRadius(10);
        LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        linearLayout.setMainAxisAlignment(MainAxisAlignment.CENTER);
        // Uses the same left-column frame as the cards, so the header lines up with the card
        // details above it.
        linearLayout.setFrame(0, SIDE_INDENT, 0, SIDE_INDENT, 0, CARD_LEFT_SECTION_WIDTH, 100, -SIDE_INDENT).setParent(summaryGroup);
        Label totalPaymentsHeader = createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_12_MEDIUM, Assistance.TOTAL_PAYMENTS);
        linearLayout.addChild(totalPaymentsHeader, LayoutSizedBox.fillWidthWithHeight(DOUBLE_INDENT, Unit.PX));

        // A single unfinalized appointment is enough to add the notice. When no company is
        // selected, every appointment counts as unfinalized.
        if (appointments.stream().anyMatch(this::isAmountIsNotFinalized)) {
            Label amountLabel = createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, Assistance.AMOUNT_IS_NOT_FINALIZED);
            linearLayout.addChild(amountLabel, LayoutSizedBox.fillWidthWithHeight(15, Unit.PX).setMargin(Indent.fromLTRB(0, 0, 0, 0)));
        }

        createVerticalSeparator(summaryGroup);
        InsuranceCompanyClientDto company = context.getSelectedCompany();
        // Without a selected company no currency is known, so the right column stays empty and
        // only the header side is drawn.
        if (company != null) {
            LinearLayout paymentLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            paymentLayout.setMainAxisAlignment(MainAxisAlignment.CENTER);
            paymentLayout.setFrame(0, SIDE_INDENT + CARD_LEFT_SECTION_WIDTH + 20, 0, SIDE_INDENT, 0, CARD_RIGHT_SECTION_WIDTH, 100, -SIDE_INDENT).setParent(summaryGroup);
            Currency currency = company.getPrimaryCurrency();
            double customerTotalPayment = appointments.stream().mapToDouble(this::getCustomerPayment).sum();
            // The customer line, and the company caption wrapping, appear only when the customer
            // total is non-zero. For example, customer total 0 with company fee 80 shows just the
            // bare formatted fee.
            boolean viewCompanyPayments = customerTotalPayment != 0;
            if (viewCompanyPayments) {
                String customerTotalPaymentText = XVL.formatter.format(Assistance.CUSTOMER_TOTAL_PAYMENT, currency.format(customerTotalPayment));
                Label label = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_11_REGULAR).setHTML(customerTotalPaymentText);
                paymentLayout.addChild(label, LayoutSizedBox.fillWidthWithHeight(15, Unit.PX));
            }
            // The helper returns null when both fee and commission totals are zero, and then no
            // company line is added.
            String companyTotalPaymentText = getTotalCompanyPaymentsString(appointments, currency);
            if (companyTotalPaymentText != null) {
                if (viewCompanyPayments) {
                    // When a customer line is shown, the company amount is wrapped in its own
                    // captioned template so the two lines can be told apart.
                    companyTotalPaymentText = XVL.formatter.format(Assistance.COMPANY_TOTAL_PAYMENT, companyTotalPaymentText);
                }
                Label totalPaidByCompanyLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_11_REGULAR).setHTML(companyTotalPaymentText);
                // Height is measured at the 170-pixel column width, so a wrapped
                // fee-and-commission text gets as many lines as it needs.
                paymentLayout.addChild(totalPaidByCompanyLabel, LayoutSizedBox.fillWidthWithHeight(totalPaidByCompanyLabel.calculateHeight(CARD_RIGHT_SECTION_WIDTH), Unit.PX).setMargin(Indent.fromLTRB(0, 5, 0, 0)));
            }
        }
        return summaryGroup;
    }

    /**
     * Sums fee and commission invoices over all appointments. For example, fee 120 and commission
     * 0 give just the formatted 120. Fee 120 and commission 15 fill the fee-and-commission
     * template with an empty marker. Both zero gives null.
     */
    private String getTotalCompanyPaymentsString(List<AppointmentGetDto> appointments, Currency currency) {
        double totalFeePayment = appointments.stream().mapToDouble(this::getCompanyFeePayment).sum();
        double totalCommissionPayment = appointments.stream().mapToDouble(this::getCompanyCommissionPayment).sum();
        if (totalFeePayment != 0 || totalCommissionPayment != 0) {
            return totalCommissionPayment != 0 ?
                    XVL.formatter.format(Assistance.COMPANY_PAYMENT_FEE_AND_COMMISSION, currency.format(totalFeePayment), currency.format(totalCommissionPayment), "")
                    : currency.format(totalFeePayment);
        }
        return null;
    }

    /**
     * Draws a one-pixel vertical line at x = 380, inset by 10 at top and bottom, inside either a
     * card or the summary group.
     */
    private void createVerticalSeparator(Group card) {
        new View().setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0, SIDE_INDENT + CARD_LEFT_SECTION_WIDTH + SIDE_INDENT, 0, SIDE_INDENT, 0, 1, 100, -SIDE_INDENT)
                .setParent(card);
    }

    private Label createLabelWithFontAndText(Font font, Language.Dictionary dictionary) {
        return createLabelWithFont(font).setText(dictionary);
    }

    /**
     * Every label in this view starts here: leading-aligned, vertically centred, with the given
     * font.
     */
    private Label createLabelWithFont(Font font) {
        return (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(font);
    }

    /**
     * Reads the currently selected company on each call, not a stored one. An amount is final only
     * when a company is selected and either extras are forbidden, the appointment is closed, or it
     * is a video visit.
     */
    private boolean isAmountIsNotFinalized(AppointmentGetDto appointment) {
        InsuranceCompanyClientDto company = context.getSelectedCompany();
        return company == null || (!InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.EXTRAS_FORBIDDEN) && appointment.getStatus() != Status.APPOINTMENT_CLOSED && appointment.getAppointmentType() != AppointmentType.VIDEO_VISIT);
    }

    /**
     * An invoice counts when the appointment is closed (then every invoice of the type counts) or
     * when the invoice is preliminary. For example, an open appointment with a preliminary patient
     * invoice of 30 and a non-preliminary one of 20 yields 30. After closing it yields 50.
     */
    private double getCustomerPayment(AppointmentGetDto appointment) {
        return appointment.getInvoices().stream()
                .filter(invoice -> (appointment.getStatus() == Status.APPOINTMENT_CLOSED || invoice.getPreliminary()) && invoice.getType() == InvoiceTypeEnum.TO_PATIENT)
                .mapToDouble(AppointmentInvoiceDto::getAmount)
                .sum();
    }

    /**
     * Same counting rule as the customer payment, restricted to fee invoices.
     */
    private double getCompanyFeePayment(AppointmentGetDto appointment) {
        return appointment.getInvoices().stream()
                .filter(invoice -> (appointment.getStatus() == Status.APPOINTMENT_CLOSED || invoice.getPreliminary()) && invoice.getType() == InvoiceTypeEnum.FEE)
                .mapToDouble(AppointmentInvoiceDto::getAmount)
                .sum();
    }

    /**
     * Same counting rule again, restricted to commission invoices; the summary and the card right
     * column both rely on these three helpers.
     */
    private double getCompanyCommissionPayment(AppointmentGetDto appointment) {
        return appointment.getInvoices().stream()
                .filter(invoice -> (appointment.getStatus() == Status.APPOINTMENT_CLOSED || invoice.getPreliminary()) && invoice.getType() == InvoiceTypeEnum.COMMISSION)
                .mapToDouble(AppointmentInvoiceDto::getAmount)
                .sum();
    }

    /**
     * Inner, non-static class, so each card reads the enclosing view's context and helpers. Its
     * layout is fixed once, at construction.
     */
    private class AppointmentHistoryCard extends Group {
        /**
         * Width given to the visit-type and location icons in the details row.
         */
        private static final int IMAGE_HEIGHT_WIDTH = 17;
        private final LinearLayout mainDetailsLayout;
        private final LinearLayout leftSectionLayout;
        private final LinearLayout rightSectionLayout;
        /**
         * The draw helpers fill these sized boxes before the constructor attaches their layouts;
         * the optional ones stay null when their section is absent.
         */
        private LayoutSizedBox mainDetailsLayoutSizedBox;
        private LayoutSizedBox visitSummarySizedBox;
        private LayoutSizedBox extraVisitSizedBox;
        private LayoutSizedBox patientComplaintSizedBox;

        /**
         * Construction order matters. mainDetailsLayout must exist before drawMainDetailsLine adds
         * to it. Each draw helper must run before its sized box is read when the left column is
         * assembled.
         */
        AppointmentHistoryCard(AppointmentGetDto appointment) {
            setBorder(XVL.Colors.LIGHT_GRAY, 1).setRadius(5);
            Image caseTypeImage = new Image().setResource(Icons.CASE_TYPE_MEDICAL_NEED);
            Label caseInfoLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_10_REGULAR);

            String caseInfoText = XVL.formatter.format(
                    Assistance.APPOINTMENT_HISTORY_CARD_HEADER,
                    appointment.getCaseId(),
                    InsuranceDetails.getFullNamePatientLatin(appointment.getPatient()),
                    appointment.getScheduledPatientTimestamp());
            caseInfoLabel.setHTML(caseInfoText);
            LinearLayout caseInfoLayout = new LinearLayout(LinearLayout.Direction.ROW);
            caseInfoLayout.addChild(caseTypeImage, LayoutSizedBox.configure(DOUBLE_INDENT, Unit.PX, DOUBLE_INDENT, Unit.PX));
            caseInfoLayout.addChild(caseInfoLabel, LayoutSizedBox.fill().setMargin(Indent.fromLTRB(7, 0, 0, 0)));
            mainDetailsLayout = new LinearLayout(LinearLayout.Direction.ROW);

            // Besides filling the row, this sets mainDetailsLayoutSizedBox, which is dereferenced
            // a few lines below.
            drawMainDetailsLine(appointment);

            // Each helper returns null for an absent section. Only a non-null layout is added, so
            // the matching null sized box is never touched.
            LinearLayout patientComplaintLayout = drawPatientComplaintIfExist(appointment);
            LinearLayout visitSummaryLayout = drawVisitSummaryIfExist(appointment);
            LinearLayout extraVisitLayout = drawExtraVisitIfExist(appointment);

            leftSectionLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            leftSectionLayout.setFrame(0, SIDE_INDENT, 0, SIDE_INDENT, 0, CARD_LEFT_SECTION_WIDTH, 100, -SIDE_INDENT).setParent(this);
            leftSectionLayout.addChild(caseInfoLayout, LayoutSizedBox.fillWidthWithHeight(DOUBLE_INDENT, Unit.PX));
            // Sections stack top to bottom with 5, 10, 7 and 10 pixel gaps: details, complaint,
            // visit summary, extra-visit approval.
            leftSectionLayout.addChild(mainDetailsLayout, mainDetailsLayoutSizedBox.setMargin(Indent.fromLTRB(0, 5, 0, 0)));
            if (patientComplaintLayout != null) {
                leftSectionLayout.addChild(patientComplaintLayout, patientComplaintSizedBox.setMargin(Indent.fromLTRB(0, 10, 0, 0)));
            }
            if (visitSummaryLayout != null) {
                leftSectionLayout.addChild(visitSummaryLayout, visitSummarySizedBox.setMargin(Indent.fromLTRB(0, 7, 0, 0)));
            }
            if (extraVisitLayout != null) {
                leftSectionLayout.addChild(extraVisitLayout, extraVisitSizedBox.setMargin(Indent.fromLTRB(0, 10, 0, 0)));
            }

            createVerticalSeparator(this);

            // Built last and attached to the card inside the helper; kept in a field only so
            // getCardHeight can measure it.
            rightSectionLayout = configureRightSection(appointment);
        }

        /**
         * Takes the taller column and adds 20 for the 10-pixel insets above and below. For
         * example, a left column of 120 and a right of 90 give 140.
         */
        public int getCardHeight() {
            return (int) Math.max(leftSectionLayout.getHeight(), rightSectionLayout.getHeight()) +
                    DOUBLE_INDENT;
        }

        /**
         * Builds one row: speciality and pseudonym, then visit icon and type, then location icon
         * and city/country. It records the row height for the left column.
         */
        private void drawMainDetailsLine(AppointmentGetDto appointment) {
            Label doctorAndSpecialityLabel = createLabelWithFont(AssistanceFonts.BLUE_8_LIGHT);

            Image visitImage = new Image().setResource(getVisitTypeImage(appointment));
            Label visitLabel = createLabelWithFontAndText(AssistanceFonts.BLUE_8_LIGHT, appointment.getAppointmentType().getMatchingLocation());

            Image locationImage = new Image().setResource(Fields.LOCATION);
            Label locationLabel = createLabelWithFont(AssistanceFonts.BLUE_8_LIGHT).setText(getLocationTitle(appointment));

            String doctorAndSpecialityText = XVL.formatter.format(
                    "{0} • {1}",
                    appointment.getSpeciality(),
                    appointment.getProfileDetails().getPseudonym());
            doctorAndSpecialityLabel.setText(doctorAndSpecialityText);

            // Texts are capped in width, 140 for doctor and 110 for location, and at least 15
            // tall. A 200-pixel speciality text is held to 140 and its height is measured at that
            // width, so it wraps.
            int witdthOfSpecLabel = Math.min(doctorAndSpecialityLabel.calculateWidth(), 140);
            int heightOfSpecLabel = Math.max(doctorAndSpecialityLabel.calculateHeight(witdthOfSpecLabel), 15);
            int witdthOfLocLayout = Math.min(locationLabel.calculateWidth(), 110);
            int heightOfLocLayout = Math.max(locationLabel.calculateHeight(witdthOfLocLayout), 15);

            Indent indentImages = Indent.fromLTRB(10, 0, 0, 0);
            Indent indentTexts = Indent.fromLTRB(5, 0, 0, 0);
            mainDetailsLayout.addChild(doctorAndSpecialityLabel, LayoutSizedBox.fillHeightWithWidth(witdthOfSpecLabel, Unit.PX));
            mainDetailsLayout.addChild(visitImage, LayoutSizedBox.fillHeightWithWidth(IMAGE_HEIGHT_WIDTH, Unit.PX).setMargin(indentImages));
            mainDetailsLayout.addChild(visitLabel, LayoutSizedBox.fillHeightWithWidth(40, Unit.PX).setMargin(indentTexts));
            mainDetailsLayout.addChild(locationImage, LayoutSizedBox.fillHeightWithWidth(IMAGE_HEIGHT_WIDTH, Unit.PX).setMargin(indentImages));
            mainDetailsLayout.addChild(locationLabel, LayoutSizedBox.fillHeightWithWidth(witdthOfLocLayout, Unit.PX).setMargin(indentTexts));

            // The row is as tall as its taller wrapped text, so neither label is clipped.
            mainDetailsLayoutSizedBox = LayoutSizedBox.fillWidthWithHeight(Math.max(heightOfSpecLabel, heightOfLocLayout), Unit.PX);
        }

        private LinearLayout drawPatientComplaintIfExist(AppointmentGetDto appointment) {
            if (appointment.getNotes() != null) {
                Label patientComplaintLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_9_REGULAR);
                patientComplaintLabel.setText(appointment.getNotes());
                // A 95-pixel caption plus at most 265 pixels of text fills exactly the 360-pixel
                // left column.
                int widthOfNoteLabel = Math.min(patientComplaintLabel.calculateWidth(), 265);
                int heightOfNoteLabel = Math.max(patientComplaintLabel.calculateHeight(widthOfNoteLabel), 15);

                LinearLayout layout = new LinearLayout(LinearLayout.Direction.ROW);
                layout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
                layout.addChild(createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, Assistance.PATIENT_COMPLAINT), LayoutSizedBox.configure(15, Unit.PX, 95, Unit.PX));
                // Fixed box sized from the measured note, so long notes wrap downward instead of
                // widening the row.
                layout.addChild(patientComplaintLabel, LayoutSizedBox.fixed(heightOfNoteLabel, widthOfNoteLabel));

                patientComplaintSizedBox = LayoutSizedBox.fillWidthWithHeight(heightOfNoteLabel, Unit.PX);
                return layout;
            }
            return null;
        }

        /**
         * Draws the first internal-note extra as the visit summary, using the same 95 + 265 split
         * and minimum 15-pixel height as the complaint.
         */
        private LinearLayout drawVisitSummaryIfExist(AppointmentGetDto appointment) {
            Optional<AppointmentExtraDto> visitSummary = getVisitSummary(appointment);
            if (visitSummary.isPresent()) {
                Label summaryLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_9_REGULAR);
                summaryLabel.setText(visitSummary.get().getNotes());
                int widthOfSummaryLabel = Math.min(summaryLabel.calculateWidth(), 265);
                int heightOfSummaryLabel = Math.max(summaryLabel.calculateHeight(widthOfSummaryLabel), 15);

                LinearLayout layout = new LinearLayout(LinearLayout.Direction.ROW);
                layout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
                layout.addChild(createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, AppointmentInfo.VISIT_SUMMARY), LayoutSizedBox.configure(15, Unit.PX, 95, Unit.PX));
                layout.addChild(summaryLabel, LayoutSizedBox.fixed(heightOfSummaryLabel, widthOfSummaryLabel));

                visitSummarySizedBox = LayoutSizedBox.fillWidthWithHeight(heightOfSummaryLabel, Unit.PX);
                return layout;
            }
            return null;
        }

        /**
         * Takes only the first internal-note extra; later ones are ignored.
         */
        private Optional<AppointmentExtraDto> getVisitSummary(AppointmentGetDto appointment) {
            return appointment.getExtras()
                    .stream()
                    .filter(extra -> extra.getType() == ExpenseType.INTERNAL_NOTE)
                    .findFirst();
        }

        /**
         * A row appears only when the context holds an override for this appointment id. It names
         * who approved the extra visit and when, capped to the 360-pixel column.
         */
        private LinearLayout drawExtraVisitIfExist(AppointmentGetDto appointment) {
            OverriddenPolicyRulesGetDto rules = context.getOverrideByAppointment(appointment.getAppointmentId());
            if (rules != null) {
                Label extraVisitLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_10_REGULAR);
                extraVisitLabel.setHTML(Assistance.EXTRA_VISIT_APPROVED_BY_AT, rules.getInitiatorName(), rules.getTimestamp());

                int width = Math.min(extraVisitLabel.calculateWidth(), CARD_LEFT_SECTION_WIDTH);
                int height = Math.max(extraVisitLabel.calculateHeight(width), 15);

                LinearLayout layout = new LinearLayout(LinearLayout.Direction.ROW);
                layout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
                layout.addChild(extraVisitLabel, LayoutSizedBox.fillWidthWithHeight(height, Unit.PX));

                extraVisitSizedBox = LayoutSizedBox.fillWidthWithHeight(height, Unit.PX);
                return layout;
            }
            return null;
        }

        /**
         * Right column at x = 390: status caption and coloured status label, then customer and
         * company payments when a company is selected and the appointment has invoices.
         */
        private LinearLayout configureRightSection(AppointmentGetDto appointment) {
            LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
            layout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
            layout.setFrame(0, SIDE_INDENT + CARD_LEFT_SECTION_WIDTH + DOUBLE_INDENT, 0, SIDE_INDENT, 0, CARD_RIGHT_SECTION_WIDTH, 100, -SIDE_INDENT)
                    .setParent(this);
            Label statusLabel = (Label) createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_9_REGULAR)
                    .setText(getStatusText(appointment))
                    .setBackground(getStatusColor(appointment));
            layout.addChild(createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, Fields.TICKETING_STATUS), LayoutSizedBox.fillWidthWithHeight(13, Unit.PX));
            // The status label is sized to its text plus 5 pixels, so the coloured background hugs
            // the text instead of filling the column.
            layout.addChild(statusLabel, LayoutSizedBox.configure(13, Unit.PX, statusLabel.calculateWidth() + 5, Unit.PX).setMargin(Indent.fromLTRB(0, 2, 0, 0)));

            InsuranceCompanyClientDto company = context.getSelectedCompany();
            if (company != null && !CollectionUtils.isEmpty(appointment.getInvoices())) {
                Currency currency = company.getPrimaryCurrency();
                double customerTotalPayment = getCustomerPayment(appointment);
                if (customerTotalPayment != 0) {
                    Label incomePaymentText = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_9_MEDIUM).setText(currency.format(customerTotalPayment));
                    Indent indent = Indent.fromLTRB(0, 18, 0, 0);
                    layout.addChild(createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, Assistance.CUSTOMER_PAYMENT_HEADER), LayoutSizedBox.fillWidthWithHeight(13, Unit.PX).setMargin(indent));
                    layout.addChild(incomePaymentText, LayoutSizedBox.fillWidthWithHeight(13, Unit.PX));
                }

                double totalFeePayment = getCompanyFeePayment(appointment);
                double totalCommissionPayment = getCompanyCommissionPayment(appointment);
                // Despite the name, this is true when commission is non-zero. It both enables the
                // block and selects the fee-and-commission template.
                boolean isFeeViewable = totalCommissionPayment != 0;

                if (totalFeePayment != 0 || isFeeViewable) {
                    // Marks the company amount "(*)" when the appointment is not finalized by the
                    // same rule the summary notice uses.
                    String notFinalizedInfo = isAmountIsNotFinalized(appointment) ? "(*)" : "";
                    // Without commission the marker follows the fee directly. For example, fee 80
                    // on an open home visit renders as the formatted 80 followed by "(*)".
                    String companyTotalPaymentText = isFeeViewable ?
                            XVL.formatter.format(Assistance.COMPANY_PAYMENT_FEE_AND_COMMISSION,
                                    currency.format(totalFeePayment),
                                    currency.format(totalCommissionPayment),
                                    notFinalizedInfo)
                            : XVL.formatter.format("{0}{1}", currency.format(totalFeePayment), notFinalizedInfo);
                    Label totalPaidByCompanyLabel = createLabelWithFont(AssistanceFonts.TEXT_DEFAULT_9_MEDIUM).setText(companyTotalPaymentText);

                    Indent indent = Indent.fromLTRB(0, 18, 0, 0);
                    layout.addChild(createLabelWithFontAndText(AssistanceFonts.TEXT_DEFAULT_9_REGULAR, Assistance.COMPANY_PAYMENT_HEADER), LayoutSizedBox.fillWidthWithHeight(13, Unit.PX).setMargin(indent));
                    layout.addChild(totalPaidByCompanyLabel, LayoutSizedBox.fillWidthWithHeight(totalPaidByCompanyLabel.calculateHeight(CARD_RIGHT_SECTION_WIDTH), Unit.PX));
                }
            }
            return layout;
        }

        /**
         * Maps the status to display text. A closed appointment whose previous revision was
         * no-show or late cancellation reads as did-not-show-up. All other cases, including null
         * status, fall back to the visited text.
         */
        private Language.Dictionary getStatusText(AppointmentGetDto appointment) {
            Status status = appointment.getStatus();
            if (status == Status.APPOINTMENT_SCHEDULED) {
                return AppointmentInfo.VISIT_CONFIRMED_PATIENT_VIEW_TEXT_ON_DOCTOR_CARD_REGULAR;
            } else if (status == Status.LATE_CANCELLATION) {
                return Ticketing.LATE_CANCELLATION_INITIATOR_APPOINTMENT;
            } else if (status == Status.NO_SHOW) {
                return Ticketing.NO_SHOW_INITIATOR_APPOINTMENT;
            } else if (status == Status.APPOINTMENT_CLOSED) {
                // Reads the previous revision only for closed appointments; other statuses never
                // call it.
                Status prevStatus = ToolsForAppointment.getPreviousRevision(appointment).getStatus();
                if (prevStatus == Status.NO_SHOW || prevStatus == Status.LATE_CANCELLATION) {
                    return AppointmentInfoV1.USER_DID_NOT_SHOW_UP;
                }
            }
            return AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY;
        }

        /**
         * A closed appointment that was previously a no-show or late cancellation is light red,
         * matching its status text. Otherwise the status supplies its own colour, and white is
         * used when status is null.
         */
        private Color getStatusColor(AppointmentGetDto appointment) {
            if (appointment.getStatus() == Status.APPOINTMENT_CLOSED) {
                Status prevStatus = ToolsForAppointment.getPreviousRevision(appointment).getStatus();
                if (appointment.getStatus() == Status.APPOINTMENT_CLOSED && (prevStatus == Status.NO_SHOW || prevStatus == Status.LATE_CANCELLATION)) {
                    return XVL.Colors.LIGHT_RED;
                }
            }
            return appointment.getStatus() != null ? appointment.getStatus().getColor(appointment) : XVL.Colors.WHITE;
        }

        /**
         * Prefixes the city and a comma only when a city is set, then appends the formatted
         * country. With no city, just the country is shown.
         */
        private String getLocationTitle(AppointmentGetDto appointment) {
            StringBuilder locationTitle = new StringBuilder();
            if (appointment.getCity() != null) {
                locationTitle.append(appointment.getCity()).append(", ");
            }
            locationTitle.append(XVL.formatter.format(appointment.getAppointmentCountry()));
            return locationTitle.toString();
        }

        /**
         * Both clinic types share the hospital icon and both home types the home icon. Every other
         * appointment type falls to the video icon.
         */
        private Resource getVisitTypeImage(AppointmentGetDto appointment) {
            Resource visitTypeImage;
            switch (appointment.getAppointmentType()) {
                case REGULAR_CLINIC:
                case URGENT_CLINIC:
                    visitTypeImage = Icons.ICON_HOSPITALS;
                    break;
                case REGULAR_HOME:
                case URGENT_HOME:
                    visitTypeImage = Icons.ICON_HOME;
                    break;
                default:
                    visitTypeImage = Icons.ICON_VIDEO_BLUE;
            }
            return visitTypeImage;
        }
    }
}
