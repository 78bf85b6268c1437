/*
 * Edits an appointment's fee, its doctor-clinic extra charges and discounts, and the patient
 * payment flags (write-off or cash direct), then saves them to the server. update loads the
 * appointment into the shared extraChargesList, the fee fields and the payment inputs. FeeSection
 * and PatientPaymentSection recompute their totals and the patient amount from that shared state
 * whenever it changes. ButtonAction validates the input, rejects a negative sum and checks the
 * insurer's price limit. It then posts the appointment, sends adjustments if a payment flag
 * changed, and finally posts the update notifications.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentAdjustmentDto;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.details.charges.EditAppointmentFeeExtrasContainer;
import com.belverex.details.visitsummary.ChargesSubPage;
import com.belverex.details.visitsummary.VisitSummaryChargePopup;
import com.belverex.details.visitsummary.VisitSummaryDiscountPopup;
import com.belverex.details.visitsummary.VisitSummaryPage;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentStatus;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CommissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class EditAppointmentFeePage extends AbstractAppointmentPage {
    public static final String APPOINTMENT_FEE_PREFIX = "edit-fee-update";
    /**
     * Only the presence of this key in the update params matters, not its value; it makes a
     * successful save set the shared return page instead of calling back().
     */
    public static final String PREFIX_RETURN_PAGE = "return";
    /**
     * Reason id that makes the optional CS note mandatory; it is compared against the write-off
     * reason combo's value.
     */
    private static final int MISC_JUDGMENTAL_REASON_ENUM_ID = 1000060;
    /**
     * Editable working list of the appointment's DOCTOR_CLINIC extras, shared by reference with
     * the extras container and the popups. Positive amounts are kept at the front and the rest at
     * the end. Extras of other types stay out of it and are merged back in only on submit.
     */
    private final List<AppointmentExtraDto> extraChargesList = new ArrayList<>();
    private PatientPaymentSection patientPaymentSection;
    private FeeSection feesSection;
    /**
     * Id of the appointment last loaded into the fields. open() resets it to 0 so the next update
     * reloads, even for the same appointment.
     */
    private int appointmentId;
    private boolean isOverrideReturnPage = false;

    /**
     * Maps patient refund reason ids to their text. It is used to find the matching server event
     * on load and to prefix the internal note on submit. Entries are overwritten by put and never
     * removed.
     */
    private final Map<Integer, String> reasonValuesByIdMap = new HashMap<>();

    @Override
    public void open() {
        super.open();
        // Forces the reload branch in update, because no real appointment id is expected to equal
        // 0.
        appointmentId = 0;
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.EDIT_APPOINTMENT_FEE, false).menu().setBackground(
            XVL.Colors.CS_INTERNAL_GREEN);

        patientPaymentSection = new PatientPaymentSection();
        this.feesSection = new FeeSection();

        // The order of registration is the order of the list passed to PageSection.updateHelper
        // and resizeHelper.
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(this.feesSection);
        sections.add(patientPaymentSection);
        sections.add(new ButtonSection(Ticketing.UPDATE_APPOINTMENT, Ticketing.CONFIRMATION_UPDATE_APPOINTMENT,
            new ButtonAction()));
    }

    @Override
    public boolean update(Map<String, String> params) {
        // The superclass result both gates the reload below and is returned unchanged.
        boolean isPreviousParamsEqualsNew = super.update(params);
        isOverrideReturnPage = params.containsKey(PREFIX_RETURN_PAGE);
        // Reloads only when the appointment differs from the one already loaded, so repeated
        // updates for the same appointment keep the user's unsaved edits.
        if (isPreviousParamsEqualsNew && getAppointment().getAppointmentId() != appointmentId) {
            extraChargesList.clear();
            appointmentId = getAppointment().getAppointmentId();

            // Only DOCTOR_CLINIC extras are editable here; submitAppointmentUpdate copies the
            // other types straight from the appointment.
            for (AppointmentExtraDto extra : getAppointment().getExtras()) {
                if (extra.getType() == ExpenseType.DOCTOR_CLINIC) {
                    extraChargesList.add(extra);
                }
            }

            // The doctor field gets the net fee and the disabled total field gets the gross fee,
            // which matches the pair recomputed by the doctor fee's change handler.
            feesSection.basicFee.title.setHTML(AppointmentInfo.VISIT_FEE, getAppointment().getAppointmentType());
            feesSection.basicFee.doctorFee.setDouble(getAppointment().getAppointmentFeeNet());
            feesSection.basicFee.totalFee.setDouble(getAppointment().getAppointmentFee());
            patientPaymentSection.cashCheck.setChecked(getAppointment().getCashDirect());
            patientPaymentSection.writeOffCheck.setChecked(getAppointment().getWriteOff());
            // Runs after both checkboxes are set, because the amount shown depends on them.
            patientPaymentSection.updateAmount();

            // Cleared before refilling so that reloading a different appointment does not
            // duplicate reasons.
            patientPaymentSection.writeOfReasonCombo.clear();
            for (EnumDto enumDto : initialDataHolder.getPresetByType(PresetEnum.PATIENT_REFUND_REASONS)) {
                reasonValuesByIdMap.put(enumDto.getId(), enumDto.getValue());
                patientPaymentSection.writeOfReasonCombo.add(enumDto.getValue(), enumDto.getId().intValue());
            }

            // Restores the last write-off reason and notes from the newest APPOINTMENT_UPDATE
            // event whose issue id is a known refund reason; the highest event id wins. If no
            // event matches, the inputs keep their current values, which clean() resets after a
            // save.
            itemHolder.getServerEventStream()
                .filter(
                    event -> event.getType() == EventTypeEnum.APPOINTMENT_UPDATE && reasonValuesByIdMap.containsKey(
                        event.getIssueId()))
                .max(Comparator.comparingInt(EventDto::getEventId))
                .ifPresent(p -> {
                    patientPaymentSection.writeOfReasonCombo.setValue(p.getIssueId());
                    patientPaymentSection.notesOptional.setValue(p.getInternalNote());
                    patientPaymentSection.patientNotes.setValue(p.getPublicNote());
                });

            // The sections are laid out before the handlers run.
            PageSection.updateHelper(sections, params, SectionName.DETAILS, 300);
            PageSection.resizeHelper(sections, scroll, 0, 300, 0);
            // Re-applies the notes requirement and the reason combo's alpha state for the restored
            // reason and checkbox values.
            patientPaymentSection.reasonChangedHandler();
            patientPaymentSection.paymentCheckboxChangedHandler();
        }
        return isPreviousParamsEqualsNew;
    }

    @Override
    void clean() {
        // Resets the payment inputs after a successful save. A reason value of 0 is treated by
        // submit as "no reason".
        patientPaymentSection.notesOptional.setValue(null);
        patientPaymentSection.patientNotes.setValue(null);
        patientPaymentSection.writeOffCheck.setChecked(false);
        patientPaymentSection.writeOfReasonCombo.setValue(0);
        patientPaymentSection.cashCheck.setChecked(false);
    }

    /**
     * Stacks a header, the editable base fee, the extras container, a total line and two add
     * buttons. The whole block collapses to height 0 when the appointment has more than one offer
     * appointment.
     */
    private final class FeeSection extends PersistentSection {
        private final List<PersistentSection> feeSections = new ArrayList<>();
        private final BasicFee basicFee = new BasicFee();

        private FeeSection() {
            super(EditAppointmentFeePage.this.scroll);

            feeSections.add(new Header());
            feeSections.add(basicFee);

            Total total = new Total();
            // The container receives the page's list itself and a supplier for the appointment, so
            // extras added through chargeAdd show up there without copying.
            EditAppointmentFeeExtrasContainer extrasContainer = new EditAppointmentFeeExtrasContainer(this,
                EditAppointmentFeePage.this.extraChargesList, EditAppointmentFeePage.this::getAppointment);
            feeSections.add(extrasContainer);
            feeSections.add(total);

            AddExtraChargeButton extraChargeButton = new AddExtraChargeButton();
            extraChargeButton.setOnClick(() -> {
                // Opens the extra charge popup, which reports a new extra through chargeAdd. When
                // it closes, the screen update re-runs layout so the totals and button visibility
                // refresh.
                VisitSummaryChargePopup extraCharge = VisitSummaryChargePopup.createExtraCharge(
                    EditAppointmentFeePage.this.getAppointment(), this::chargeAdd,
                    EditAppointmentFeePage.this.extraChargesList);
                Popup.present(extraCharge).setOnClose(XVL.screen::update);
            });

            AddDiscountButton discountButton = new AddDiscountButton();
            discountButton.setOnClick(() -> {
                VisitSummaryDiscountPopup discount = VisitSummaryDiscountPopup.createDiscount(
                    EditAppointmentFeePage.this.getAppointment(), this::chargeAdd,
                    EditAppointmentFeePage.this.extraChargesList);
                // The discount popup's type combo is locked.
                discount.setTypeComboReadOnly();
                Popup.present(discount).setOnClose(XVL.screen::update);
            });

            feeSections.add(extraChargeButton);
            feeSections.add(discountButton);
        }

        /**
         * Inserts the popup's extra so that charges precede discounts. For example, with [charge
         * 20, discount -5], adding a charge of 10 gives [10, 20, -5], while adding a discount
         * appends it at the end. A zero amount also goes to the end. The patient amount is
         * refreshed afterwards.
         */
        public void chargeAdd(ChargesSubPage.ExtraChargeWithAdditionalInfo extraChargeWithAdditionalInfo) {
            AppointmentExtraDto appointmentDto = extraChargeWithAdditionalInfo.getExtraDto();
            if (appointmentDto.getAmount() > 0D) {
                EditAppointmentFeePage.this.extraChargesList.add(0, appointmentDto);
            } else {
                EditAppointmentFeePage.this.extraChargesList.add(appointmentDto);
            }
            patientPaymentSection.updateAmount();
        }

        @Override
        public int update(int width) {
            AppointmentGetDto appointment = EditAppointmentFeePage.this.getAppointment();
            float posY = 0;
            // The children are laid out only when there is at most one offer appointment. Each
            // child is placed at the running offset and adds its height, plus a 10-unit pad at the
            // end. Otherwise the section reports 0 and stays hidden.
            if (ToolsForAppointment.getOfferAppointments(appointment, false).size() <= 1) {
                for (PageSection pageSection : feeSections) {
                    int height = pageSection.update(width);
                    pageSection.setFrame(0, 0, 0, posY, 100, 0, 0, height);
                    posY += height;
                }
                posY += 10;
            }

            return (int) posY;
        }

        /**
         * Row with the visit fee title, an editable doctor (net) fee and a disabled total fee
         * derived from it; its height comes from the title label.
         */
        private final class BasicFee extends PersistentSection {
            private final DoubleEditField totalFee;
            private final DoubleEditField doctorFee;
            private final Label title = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                .setFrame(15, 0, 150, 30)
                .setParent(this);

            private BasicFee() {
                super(FeeSection.this);

                this.totalFee = (DoubleEditField) new DoubleEditField().setSmallEdit(20, true)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setFrame(100, -90, 0, 0, 100, 0, 0, 20)
                    .setParent(this);
                // The total is never typed in directly; it is only set on load or from the doctor
                // fee's change handler.
                this.totalFee.setDisabled(true);

                this.doctorFee = (DoubleEditField) new DoubleEditField().setSmallEdit(20, true)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setFrame(100, -130, 0, 0, 100, -80, 0, 20)
                    .setParent(this);
                // Clearing the doctor fee clears the total as well. getTotalFee then reads the
                // total as 0, and submit leaves the net fee unset.
                this.doctorFee.setOnChange(() -> {
                    totalFee.setDouble(doctorFee.getDouble() == null ? null
                        : ToolsForAppointment.calculateTotalFeeByBaseFee(getAppointment(), doctorFee.getDouble()));
                    patientPaymentSection.updateAmount();
                });

                new View().setBackground(XVL.Colors.BLACK)
                    .setFrame(100, -65, 80, 2, 100, -21, 0, 2)
                    .setParent(this);
                new View().setBackground(XVL.Colors.BLACK)
                    .setFrame(100, -125, 80, 2, 100, -81, 0, 2)
                    .setParent(this);
            }

            /**
             * Overridden as a no-op, so this row draws no separator of its own.
             */
            @Override
            protected void createSeparator() {
            }

            @Override
            public int update(int width) {
                return title.calculateHeight(width);
            }
        }

        /**
         * Bold total line that shows two right-aligned sums: the patient total including extras,
         * and to its left the doctor-side base fee with extras.
         */
        private final class Total extends PersistentSection {
            private final Label totalFee;
            private final Label doctorFee;

            private Total() {
                super(FeeSection.this);
                new Label().setText(AppointmentInfo.TOTAL)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                    .setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS)
                    .setFrame(15, 0, 60, 30)
                    .setParent(this);
                totalFee = (Label) new Label().setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS).setParent(this);
                doctorFee = (Label) new Label().setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS).setParent(this);
            }

            @Override
            public int update(int width) {
                AppointmentGetDto appointment = getAppointment();
                // An empty doctor fee counts as 0 here.
                double baseFee = feesSection.basicFee.doctorFee.getDouble() == null ? 0d : feesSection.basicFee.doctorFee.getDouble();
                // The patient charge is derived from the doctor fee with the same formula as the
                // change handler, rather than being read from the total field.
                double patientCharge = ToolsForAppointment.calculateTotalFeeByBaseFee(appointment, baseFee);
                totalFee.setText(
                    EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency().format(
                        ToolsForAppointment.calculateAppointmentSum(appointment, patientCharge, extraChargesList)));
                // The widths are measured after setting the text, so the two labels sit side by
                // side with 15-unit gaps. For example, with a total width of 60 and a doctor width
                // of 50, the total spans -75..-15 from the right edge and the doctor label spans
                // -140..-90.
                float widthTotalFee = totalFee.calculateWidth();
                totalFee.setAlignment(BaseStyle.Horizontally.TRAILING, BaseStyle.Vertically.BOTTOM)
                    .setFrame(100, -(15 + widthTotalFee), 0, 0, 100, -15, 0, 30);

                double doctorFeeValue = ToolsForAppointment.calculateBaseFeeWithExtras(appointment, baseFee, extraChargesList);
                doctorFee.setText(
                    EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency().format(doctorFeeValue));
                float widthDoctorFee = doctorFee.calculateWidth();
                doctorFee.setAlignment(BaseStyle.Horizontally.TRAILING, BaseStyle.Vertically.BOTTOM)
                    .setFrame(100, -(widthTotalFee + widthDoctorFee + 30), 0, 0, 100, -(widthTotalFee + 30), 0, 30);

                // The total line always takes a fixed height of 45.
                return 45;
            }

            @Override
            protected void createSeparator() {
            }
        }

        /**
         * Column captions placed above the doctor fee and total fee fields of BasicFee.
         */
        private final class Header extends PersistentSection {
            private final Label doctorFee = (Label) new Label().setText(AppointmentInfo.DOCTOR_FEE)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
                .setFrame(100, -135, 0, 5, 100, -75, 0, 20)
                .setParent(this);

            private Header() {
                super(FeeSection.this);
                new Label().setText(AppointmentInfo.TOTAL_FEE)
                    .setAlignment(BaseStyle.Horizontally.CENTER)
                    .setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
                    .setFrame(100, -75, 0, 5, 100, -20, 0, 20)
                    .setParent(this);
            }

            @Override
            protected void createSeparator() {
            }

            @Override
            public int update(int width) {
                return doctorFee.calculateHeight(width);
            }
        }

        /**
         * Clickable row with a plus icon and a caption. Subclasses show or hide it by returning 30
         * or 0 from update.
         */
        private abstract class AbstractAddCharge extends PersistentSection {
            private final Button button = (Button) new Button().setParent(this);

            private AbstractAddCharge(Language.Dictionary add) {
                super(FeeSection.this);

                new Image().setResource(Pictures.BUTTON_ADD)
                    .setParent(button)
                    .setFrame(20, 7, 15, 15);

                new Label().setText(add)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.ADD_EXTRA_CHARGES)
                    .setFrame(40, 0, 100, 30)
                    .setParent(button);
            }

            @Override
            protected void createSeparator() {
            }

            protected void setOnClick(Runnable code) {
                button.setOnClick(code);
            }
        }

        private final class AddExtraChargeButton extends AbstractAddCharge {
            private AddExtraChargeButton() {
                super(AppointmentInfoV1.ADD_CHARGE);
            }

            @Override
            public int update(int width) {
                AppointmentGetDto appointment = EditAppointmentFeePage.this.getAppointment();
                // Hidden for video visits and when the insurer's company preference forbids
                // extras.
                return appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT || InsuranceDetails.companyPreference(
                    InsuranceDetails.findCompany(EditAppointmentFeePage.this.getAppointment()),
                    CompanyPreferenceEnum.EXTRAS_FORBIDDEN) ? 0 : 30;
            }
        }

        private final class AddDiscountButton extends AbstractAddCharge {
            private AddDiscountButton() {
                super(AppointmentInfoV1.ADD_DISCOUNT);
            }

            @Override
            public int update(int width) {
                // Disappears as soon as the list holds any negative amount, so a further discount
                // cannot be started from this button.
                return EditAppointmentFeePage.this.extraChargesList.stream().anyMatch(e -> e.getAmount() < 0) ? 0
                    : 30;
            }
        }
    }

    /**
     * Patient payment inputs: write-off and cash-direct checkboxes, a mandatory reason, the
     * computed amount the patient pays, and public and internal notes.
     */
    private final class PatientPaymentSection extends PersistentSection {
        private Label amount;
        private final Memo patientNotes = new Memo();
        private final Memo notesOptional = new Memo();
        /**
         * Field initializers run in order. Both checkboxes exist before the constructor builds the
         * entry fields.
         */
        private final Check writeOffCheck = createPaymentCheckbox(PaymentStatus.WRITE_OFF);
        private final Check cashCheck = createPaymentCheckbox(PaymentStatus.CASH_DIRECT);
        private final Combo writeOfReasonCombo = new Combo();
        private final EntryFields fieldsCharges;

        private PatientPaymentSection() {
            super(EditAppointmentFeePage.this.scroll);

            // Starts with alpha off, which matches an unchecked write-off;
            // paymentCheckboxChangedHandler later ties it to the write-off check.
            this.writeOfReasonCombo.setAlpha(false);

            fieldsCharges = new EntryFields(EditAppointmentFeePage.this);
            fieldsCharges.addView(this.writeOffCheck);
            fieldsCharges.addView(this.cashCheck);

            // The reason is registered as mandatory, so validate in ButtonAction stops the save
            // until it is accepted.
            fieldsCharges.addField(Fields.REASON, writeOfReasonCombo)
                .mandatory()
                .onChange(this::reasonChangedHandler);
            // createAmountView also assigns the amount label, so the label exists before
            // updateAmount can be called.
            fieldsCharges.addView(createAmountView());

            fieldsCharges.addField(Fields.NOTES_PATIENT, patientNotes);
            fieldsCharges.addField(Fields.NOTES_CS_OPTIONAL, notesOptional);
            fieldsCharges.setParent(this);
        }

        private void reasonChangedHandler() {
            // The internal note is required only for the specific reason id. For any other reason,
            // validation is re-run after the requirement is dropped.
            fieldsCharges.findField(notesOptional).mandatory(MISC_JUDGMENTAL_REASON_ENUM_ID == writeOfReasonCombo.getValue());
            if (writeOfReasonCombo.getValue() != MISC_JUDGMENTAL_REASON_ENUM_ID) {
                fieldsCharges.validate();
            }
        }

        private Group createAmountView() {
            Group group = new Group();
            new Label().setText(AppointmentInfo.AMOUNT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS)
                .setParent(group);
            amount = (Label) new Label().setAlignment(BaseStyle.Horizontally.TRAILING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS).setParent(group);

            return group;
        }

        @Override
        public int update(int width) {
            // The amount is refreshed before the fields are measured, so the label text is current
            // when the height is computed.
            updateAmount();
            return fieldsCharges.update();
        }

        /**
         * An empty total field counts as 0.
         */
        private double getTotalFee() {
            return (feesSection.basicFee.totalFee.getDouble() == null ? 0 : feesSection.basicFee.totalFee.getDouble());
        }

        /**
         * Checked in order: write-off shows 0; cash direct shows the cash-direct share; a positive
         * excess shows the sum converted into the excess currency and capped at the excess;
         * otherwise the full sum is shown. For example, a sum that converts to 100 with an excess
         * of 50 shows 50.
         */
        public void updateAmount() {
            double sum = ToolsForAppointment.calculateAppointmentSum(EditAppointmentFeePage.this.getAppointment(), getTotalFee(), extraChargesList);
            if (writeOffCheck.isChecked()) {
                amount.setText(EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency().format(0d));
            } else if (cashCheck.isChecked()) {
                amount.setText(
                    EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency().format(
                        calculateSumForCashDirect()));
            } else if (EditAppointmentFeePage.this.getAppointment().getExcessAmount() > 0) {
                double calculateInCurrencyOfVisit = CurrencyProvider.convertAmount(sum,
                    EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency(),
                    EditAppointmentFeePage.this.getAppointment().getExcessCurrency(),
                    EditAppointmentFeePage.this.getAppointment());
                amount.setText(EditAppointmentFeePage.this.getAppointment().getExcessCurrency().format(
                    Math.min(calculateInCurrencyOfVisit, EditAppointmentFeePage.this.getAppointment().getExcessAmount())));
            } else {
                amount.setText(EditAppointmentFeePage.this.getAppointment().getAppointmentCurrency().format(sum));
            }
        }

        /**
         * For patients without a company (id 0) or with a PAY_UNDER_INSURER chunk status, returns
         * the total sum minus the doctor-side base fee with extras; otherwise it returns 0. For
         * example, a total of 150 with a doctor-side amount of 120 gives 30.
         */
        private double calculateSumForCashDirect() {
            return getAppointment().getPatient().getCompanyId() == 0 || EditAppointmentFeePage.this.getAppointment()
                .getChunkStatus() == ChunkStatusEnum.PAY_UNDER_INSURER
                ? ToolsForAppointment.calculateAppointmentSum(EditAppointmentFeePage.this.getAppointment(), getTotalFee(),
                    extraChargesList)
                   - ToolsForAppointment.calculateBaseFeeWithExtras(
                    EditAppointmentFeePage.this.getAppointment(),
                    feesSection.basicFee.doctorFee.getDouble() == null ? 0d
                        : feesSection.basicFee.doctorFee.getDouble(), extraChargesList)
                : 0;
        }

        private Check createPaymentCheckbox(Language.Dictionary tag) {
            // Each checkbox is drawn with the radio check style and sends every click to
            // paymentCheckboxChangedHandler.
            Check check = (Check) new Check().setOnClick(PatientPaymentSection.this::paymentCheckboxChangedHandler)
                .setAlignment(MainAxisAlignment.LEFT_CENTER);
            Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(5, 5, 10, 10)
                .setParent(
                    check);

            new Label().setText(tag)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(25, 2, 0, 0)
                .setParent(check);

            return check;
        }

        /**
         * Ties the reason combo's alpha to the write-off check, re-lays out the fields and
         * refreshes the amount.
         */
        private void paymentCheckboxChangedHandler() {
            writeOfReasonCombo.setAlpha(writeOffCheck.isChecked());
            fieldsCharges.update();
            updateAmount();
        }
    }

    /**
     * Save flow: field validation, a guard against a negative sum, the price limit check with
     * optional confirmation, and then submitAppointmentUpdate.
     */
    private final class ButtonAction implements Runnable {
        @Override
        public void run() {
            if (!patientPaymentSection.fieldsCharges.validate()) {
                return;
            }

            double totalFee = ToolsForAppointment.calculateAppointmentSum(getAppointment(),
                patientPaymentSection.getTotalFee(), extraChargesList);
            // A negative sum only shows a message; nothing is saved.
            if (totalFee < 0) {
                Dialog.create(AppointmentInfo.NEGATIVE_APPOINTMENT_FEE_MESSAGE);
            } else {
                // If the price limit is exceeded, a dialog asks for confirmation: Yes submits and
                // No does nothing. Otherwise the update is submitted directly.
                saveChangesWithPriceLimitChecking(
                    (returnRate, priceLimitCurrency) -> Dialog.create(getPriceLimitExceededWarning(returnRate, priceLimitCurrency))
                        .confirmation(CommonInfo.YES, this::submitAppointmentUpdate)
                        .auxButton(CommonInfo.NO, () -> {
                        }),
                    this::submitAppointmentUpdate
                );
            }
        }

        /**
         * Builds the warning text from the appointment id, the limit formatted in the given
         * currency and the company name localized for the patient's package type.
         */
        private String getPriceLimitExceededWarning(double returnRate, Currency priceLimitCurrency) {
            AppointmentGetDto appointment = getAppointment();
            InsuranceCompanyClientDto company = InsuranceDetails.findCompany(appointment);

            return XVL.formatter.format(AppointmentInfoV1.PRICE_LIMIT_EXCEEDED_WARNING, appointment.getAppointmentId(), priceLimitCurrency.format(returnRate),
                InsuranceDetails.localizeCompanyName(company, appointment.getPatient().getPackageType()));
        }

        private void submitAppointmentUpdate() {
            EventDto eventDto = new EventDto();
            String notesOptional = patientPaymentSection.notesOptional.getValue();
            eventDto.setPublicNote(patientPaymentSection.patientNotes.getValue());
            int reasonId = patientPaymentSection.writeOfReasonCombo.getValue();

            // The reason is recorded only when write-off is checked and a reason is chosen. Its
            // text is prepended to the internal note ("Reason. note"), or it alone becomes the
            // note if the note is empty.
            if (reasonId != 0 && patientPaymentSection.writeOffCheck.isChecked()) {
                notesOptional = StringUtils.isEmpty(notesOptional) ? reasonValuesByIdMap.get(reasonId) : reasonValuesByIdMap.get(reasonId) + ". " + notesOptional;
                eventDto.setIssueId(reasonId);
            }

            eventDto.setInternalNote(notesOptional);

            AppointmentPostDto appointmentUpdate = new AppointmentPostDto();
            appointmentUpdate.setAppointmentId(getAppointment().getAppointmentId());
            appointmentUpdate.setAppointmentRevisionId(getAppointment().getAppointmentRevisionId());
            appointmentUpdate.setEvent(eventDto);
            // The net fee is sent only when the total field has a value; a doctor fee of exactly 0
            // is sent as -1.
            if(feesSection.basicFee.totalFee.getDouble() != null) {
                appointmentUpdate.setAppointmentFeeNet(feesSection.basicFee.doctorFee.getDouble() == 0 ? -1 : feesSection.basicFee.doctorFee.getDouble());
            }
            List<AppointmentExtraDto> extras = new ArrayList<>();

            // The full extras list is rebuilt from non-clinic extras taken unchanged from the
            // appointment, followed by the edited clinic list, so the clinic extras on the server
            // are replaced by the working list.
            for (AppointmentExtraDto extra : getAppointment().getExtras()) {
                if (extra.getType() != ExpenseType.DOCTOR_CLINIC) {
                    extras.add(extra);
                }
            }

            extras.addAll(extraChargesList);

            appointmentUpdate.setExtras(extras);
            // The flags are captured before the asynchronous save, and each change is measured
            // against the appointment's stored values.
            final boolean writeOffIsChecked = patientPaymentSection.writeOffCheck.isChecked();
            final boolean cashDirectIsChecked = patientPaymentSection.cashCheck.isChecked();
            final boolean writeOffIsChanged = getAppointment().getWriteOff() != writeOffIsChecked;
            final boolean cashDirectIsChanged = getAppointment().getCashDirect() != cashDirectIsChecked;

            RestController.saveAppointment(appointmentUpdate, new RestController.Callback<TokenStatusDto>() {
                @Override
                public void result(TokenStatusDto response) {
                    User.refreshToken();
                    // Resets the payment inputs before navigating away.
                    clean();
                    if (isOverrideReturnPage) {
                        SharedContext.getInstance().updateReturnPage(
                            VisitSummaryPage.buildHyperlink(appointmentUpdate.getAppointmentId()));
                    } else {
                        back();
                    }

                    // Adjustments are built only when a payment flag changed. Write-off turned off
                    // with cash direct still checked adds the cash-direct patient adjustment.
                    // Write-off turned off otherwise adds a PATIENT_CHARGE with quantity 1.
                    // Write-off turned on adds one with quantity 0. A changed cash direct adds its
                    // own set as well.
                    if (writeOffIsChanged || cashDirectIsChanged) {
                        List<AppointmentAdjustmentDto> adjustments = new ArrayList<>();

                        if (writeOffIsChanged) {
                            if (!writeOffIsChecked) {
                                if (cashDirectIsChecked && !cashDirectIsChanged) {
                                    adjustments.add(buildPatientAdjustmentForCashDirect(false));
                                } else {
                                    adjustments.addAll(buildAdjustmentsSetForWriteOff(true));
                                }
                            } else {
                                adjustments.addAll(buildAdjustmentsSetForWriteOff(false));
                            }
                        }

                        if (cashDirectIsChanged) {
                            adjustments.addAll(buildAdjustmentsSetForCashDirect(!cashDirectIsChecked,
                                writeOffIsChecked));
                        }

                        // When adjustments exist, afterSaveAction runs from their callback, and
                        // the return keeps it from also running below.
                        if (!adjustments.isEmpty()) {
                            RestController.saveAppointmentAdjustments(getAppointment().getAppointmentId(), adjustments,
                                response1 -> afterSaveAction(appointmentUpdate));
                            return;
                        }
                    }

                    afterSaveAction(appointmentUpdate);
                }

                @Override
                public void error(com.belverex.language.Error error, String externalMessage,
                                  Map<String, Object> data) {
                    // These two errors show their own dialog, a limit error shows the server's
                    // message, and any other error goes to the default callback handling.
                    if (error == com.belverex.language.Error.APPOINTMENT_CHANGED
                        || error == com.belverex.language.Error.PAYMENT_SOURCE_CANNOT_BE_SET_FOR_UNINSURED_PATIENT) {
                        Dialog.create(error);
                    } else if (error == com.belverex.language.Error.DOCTOR_FEE_IS_HIGHER_THAN_LIMITS) {
                        Dialog.create(externalMessage);
                    } else {
                        RestController.Callback.super.error(error, externalMessage, data);
                    }
                }
            });
        }

        /**
         * Single PATIENT_CHARGE adjustment in the appointment currency whose quantity is 1 when
         * checked and 0 otherwise; its other numeric fields are 0 and its text is empty.
         */
        private List<AppointmentAdjustmentDto> buildAdjustmentsSetForWriteOff(boolean checked) {
            return Collections.singletonList(
                new AppointmentAdjustmentDto(0, checked ? 1 : 0, 0, "", getAppointment().getAppointmentCurrency(),
                    false, AppointmentAdjustmentTypeEnum.PATIENT_CHARGE
                )
            );
        }

        /**
         * Posts an appointment-updated action carrying the saved DTO, a CS update action and the
         * clear-appointments notification.
         */
        private void afterSaveAction(AppointmentPostDto appointmentPostDto) {
            AppointmentUpdatedAction appointmentUpdatedAction = new AppointmentUpdatedAction(appointmentPostDto);
            appointmentUpdatedAction.post();
            new UpdateCSAction().post();
            Notifications.CLEAR_APPOINTMENTS.post();
        }

        /**
         * The caller passes the inverse of the new cash-direct state, so turning cash direct on
         * yields quantity 0. A DOCTOR_INVOICE adjustment is always added. CHARGE_INSURANCE_FEE is
         * added when the patient is insured and not PAY_UNDER_INSURER, or when write-off is
         * checked (the && binds before the ||); otherwise the patient adjustment is added.
         */
        private List<AppointmentAdjustmentDto> buildAdjustmentsSetForCashDirect(boolean checked,
                boolean isCheckedWriteOff) {

            List<AppointmentAdjustmentDto> adjustments = new ArrayList<>();
            double quantity = checked ? 1 : 0;
            Currency currency = getAppointment().getAppointmentCurrency();

            adjustments.add(
                new AppointmentAdjustmentDto(0, quantity, 0, "", currency, false,
                    AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE));

            if (getAppointment().getPatient().getCompanyId() != 0
                && getAppointment().getChunkStatus() != ChunkStatusEnum.PAY_UNDER_INSURER
                || isCheckedWriteOff) {
                adjustments.add(new AppointmentAdjustmentDto(0, quantity, 0, "", currency, false,
                    AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_FEE));
            } else {
                adjustments.add(buildPatientAdjustmentForCashDirect(checked));
            }

            return adjustments;
        }

        /**
         * When checked is false, it carries quantity 0 and the current cash-direct share as the
         * amount. For example, with that share at 30, turning cash direct on for an uninsured
         * patient sends a PATIENT_CHARGE of quantity 0 and amount 30. When checked is true, it
         * carries quantity 1 and amount 0.
         */
        private AppointmentAdjustmentDto buildPatientAdjustmentForCashDirect(boolean checked) {
            return new AppointmentAdjustmentDto(0, checked ? 1 : 0,
                !checked ? patientPaymentSection.calculateSumForCashDirect() : 0, "",
                getAppointment().getAppointmentCurrency(), false,
                AppointmentAdjustmentTypeEnum.PATIENT_CHARGE);
        }

        /**
         * Runs only when an insurer company is found. It compares the doctor fee plus the extras
         * (net amount × quantity, converted to the appointment currency) against the matching
         * price limit row, also converted. For example, a fee of 100 with 2×15 in extras gives
         * 130, which is over a limit of 120. An overrun triggers the callback only if the chunk
         * status is not PAY_UNDER_INSURER.
         */
        private void saveChangesWithPriceLimitChecking(BiConsumer<Double, Currency> onPriceLimitExceeded, Runnable onSave) {
            AppointmentGetDto appointment = getAppointment();
            InsuranceCompanyClientDto company = InsuranceDetails.findCompany(appointment);

            if (company != null) {
                // The edited doctor fee is used only while the total field has a value; otherwise
                // the stored net fee is used.
                double patientFee = feesSection.basicFee.totalFee.getDouble() != null
                                    ? feesSection.basicFee.doctorFee.getDouble()
                                    : appointment.getAppointmentFeeNet();
                double extrasSum = extraChargesList.stream()
                    .mapToDouble(e -> CurrencyProvider.convertAmount(e.getAmountNet() * e.getQuantity(), e.getCurrency(), appointment.getAppointmentCurrency(), appointment))
                    .sum();
                double totalFee = patientFee + extrasSum;

                PriceLimitDto priceLimit = CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(
                    appointment.getAppointmentCountry(),
                    LocationType.getByAppointmentType(appointment.getAppointmentType()),
                    appointment.getSpeciality(),
                    appointment.getPatient().getPackageType(),
                    company.getPriceLimits());

                double priceLimitValue = CurrencyProvider.convertAmount(
                    priceLimit.getPriceLimit(),
                    priceLimit.getPriceLimitCurrency(),
                    appointment.getAppointmentCurrency(),
                    appointment
                );

                if (totalFee > priceLimitValue && appointment.getChunkStatus() != ChunkStatusEnum.PAY_UNDER_INSURER) {
                    // Passes the converted limit value, not the computed fee, together with the
                    // appointment currency used to format it.
                    onPriceLimitExceeded.accept(priceLimitValue, appointment.getAppointmentCurrency());
                    return;
                }
            }

            onSave.run();
        }
    }
}
