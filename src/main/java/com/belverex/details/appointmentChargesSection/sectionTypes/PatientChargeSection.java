/*
 * Builds the patient-facing charges block of an appointment details page as a fixed set of rows:
 * basic fee, extras, promo code, total, an alternatives notice, notes, vouchers and invoice
 * number. Each row's update(width) lays out its own views and returns its height, or 0 when it
 * should not show. The inner row classes read the outer section's appointment and currency fields
 * and share its helpers for excess, covered status, several alternatives and fee totals, so they
 * all hide or show by the same rules. The section's update runs the superclass layout first, then
 * places the "changed" label beside the title.
 */
package com.belverex.details.appointmentChargesSection.sectionTypes;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.appointmentChargesSection.rows.AbstractBasicFeeRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractExtraChargesRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractInvoiceNumberRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractSingleCharge;
import com.belverex.details.appointmentChargesSection.rows.AbstractTotalRow;
import com.belverex.details.appointmentChargesSection.rows.AbstractVoucherRow;
import com.belverex.details.appointmentChargesSection.rows.AdditionalNotesRow;
import com.belverex.details.appointmentChargesSection.rows.BaseChargesRow;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Currency;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle.Direction;
import com.zenrarex.xvl.BaseStyle.Horizontally;
import com.zenrarex.xvl.BaseStyle.Vertically;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

import static com.belverex.appointment.AppointmentFonts.CHANGED_APPOINTMENT_DETAILS;
import static com.belverex.appointment.AppointmentFonts.GROUP_EXTRA;
import static com.belverex.appointment.AppointmentFonts.GROUP_EXTRA_BOLD;
import static com.belverex.appointment.AppointmentFonts.INFO_PANEL_LABEL;
import static com.belverex.appointment.ToolsForAppointment.calculateAppointmentSum;
import static com.belverex.appointment.ToolsForAppointment.getOfferAppointments;
import static com.belverex.appointment.ToolsForAppointment.isAlternativePricesDifferent;
import static com.belverex.appointment.ToolsForAppointment.isExcess;
import static com.belverex.csm.promocodeview.logic.PromoCodeUtils.calculatePromoCodeDiscount;
import static com.belverex.currency.CurrencyProvider.convertAmount;
import static com.belverex.currency.CurrencyProvider.convertAmountOnDate;
import static com.belverex.data.ChunkStatusEnum.COVERED;
import static com.belverex.data.InsuranceDetails.getCompanyExcessWord;
import static com.belverex.data.InsuranceDetails.insured;
import static com.belverex.details.AppointmentDetailsUtils.isShowChangedForPatientChargesField;
import static com.belverex.language.AppointmentInfo.HANDLING_FEE;
import static com.belverex.language.AppointmentInfo.TOTAL;
import static com.belverex.language.AppointmentInfoV1.THE_CLINIC_HAS_SENT_SEVERAL_APPOINTMENT_ALTERNATIVES;
import static com.belverex.utils.CollectionUtils.isNotEmpty;
import static com.belverex.utils.PermissionUtils.isPromoCodeViewAccess;
import static com.zenrarex.xvl.XVL.Colors.STYLED_FIELD_BORDER;
import static com.zenrarex.xvl.XVL.formatter;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class PatientChargeSection extends AbstractChargeSection {
	/**
	 * Sits in the extender; setChangedLabel positions it after the title text and toggles its
	 * alpha.
	 */
	private final Label changedLabel;

	private final Label severalAlternativesLabel;
	private final PatientSeveralAlternatives patientSeveralAlternatives;

	public PatientChargeSection(PageSection.PageContainer model, Scroll layout, Language.Dictionary dictionary, SectionName name) {
		super(model, layout, dictionary, name);

		// These row fields belong to AbstractChargeSection; they are filled here so setupRows can
		// hand them back as a list.
		this.basicFee = new PatientBasicFee();
		this.additionalNotes = new AdditionalNotesRow();
		this.extraCharges = new PatientExtraCharges();
		this.total = new PatientTotal();
		this.promoCode = new PatientPromoCode();
		this.vouchersNumber = new AbstractVoucherRow();
		this.invoiceButton = new AbstractInvoiceNumberRow();

		this.changedLabel = (Label) new Label()
				.setText(AppointmentInfo.CHANGED)
				.setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
				.setFont(CHANGED_APPOINTMENT_DETAILS)
				.setIdentifier("changed-label")
				.setParent(extender);

		// Must be created before patientSeveralAlternatives, because that row's constructor sets
		// this label's text and parents it; reversing the order would hit a null label.
		this.severalAlternativesLabel = (Label) new Label()
				.setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
				.setFont(INFO_PANEL_LABEL);

		this.patientSeveralAlternatives = new PatientSeveralAlternatives();
	}

	private final class PatientSeveralAlternatives extends BaseChargesRow {
		private PatientSeveralAlternatives() {
			severalAlternativesLabel.setText(THE_CLINIC_HAS_SENT_SEVERAL_APPOINTMENT_ALTERNATIVES)
					.setFrame(15, 15, 0, 45)
					.setParent(this);
		}

		/**
		 * A fixed 90 when the clinic's alternatives differ in price, otherwise 0, so the notice
		 * only takes space when the fee rows are hidden for the same reason.
		 */
		@Override
		public int update(int viewWidth) {
			return isSeveralAppointmentAlternatives() ? 90 : 0;
		}
	}

	/**
	 * Row objects are reused across calls and only the list is new. additionalNotes is the only
	 * row given the appointment explicitly here; the others read the outer section's appointment
	 * field.
	 */
	@Override
	protected List<BaseChargesRow> setupRows(AppointmentGetDto appointment) {
		List<BaseChargesRow> listOfChargesRows = new ArrayList<>();
		listOfChargesRows.add(basicFee);
		listOfChargesRows.add(extraCharges);
		listOfChargesRows.add(promoCode);
		listOfChargesRows.add(total);
		listOfChargesRows.add(patientSeveralAlternatives);

		additionalNotes.setAppointment(appointment);
		listOfChargesRows.add(additionalNotes);

		listOfChargesRows.add(vouchersNumber);
		listOfChargesRows.add(invoiceButton);

		return listOfChargesRows;
	}

	@Override
	protected int setHeight(int newHeight) {
		// Returns 0 when UserDetails.doctor(null) is true and the user is not customer support;
		// every other user gets the height passed in unchanged.
		return (User.isCustomerSupport() || !UserDetails.doctor(null)) ? newHeight : 0;
	}

	/**
	 * True only when getOfferAppointments returns a non-empty list and the alternatives' prices
	 * differ. The fee, extras, total and promo rows all return 0 in that case.
	 */
	private boolean isSeveralAppointmentAlternatives() {
		return isNotEmpty(getOfferAppointments(appointment, false)) && isAlternativePricesDifferent(appointment.getAppointmentId());
	}

	/**
	 * The x offset is the title's measured width plus 45, so the label follows the title text. A
	 * false flag hides it through alpha without removing it.
	 */
	protected void setChangedLabel(boolean isAlpha) {
		changedLabel.setFrame(titleLabel.calculateWidth() + 45, 5, -30, 20)
				.setAlpha(isAlpha);
	}

	@Override
	public int update(int width) {
		// Runs after super.update, so the label is placed against the title width as it stands
		// after the section has laid out.
		int height = super.update(width);
		setChangedLabel(isShowChangedForPatientChargesField(this.appointment));
		return height;
	}

	/**
	 * An excess appointment always yields the excess amount, whatever isDiscounted is. Only
	 * non-excess appointments go through determineAppointmentCost.
	 */
	private double getCalculatedAppointmentFee(AppointmentGetDto appointment, boolean isDiscounted) {
		if (isExcess(appointment)) {
			return appointment.getExcessAmount();
		}

		return determineAppointmentCost(appointment, isDiscounted);
	}

	/**
	 * With isDiscounted, or with an unlimited full-discount promo code, the result is
	 * calculateAppointmentSum over the fee and extras; otherwise it is the bare appointment fee.
	 * For example, a fee of 100 with isDiscounted false and no such promo code returns 100.
	 */
	private double determineAppointmentCost(AppointmentGetDto appointment, boolean isDiscounted) {
		boolean isPromoCodeFullDiscount = PromoCodeUtils.isUnlimitedFullDiscount(appointment.getPromoCode());

		if (isPromoCodeFullDiscount || isDiscounted) {
			return calculateAppointmentSum(appointment, appointment.getAppointmentFee(), appointment.getExtras());
		}

		return appointment.getAppointmentFee();
	}

	/**
	 * Picks the currency that matches getCalculatedAppointmentFee: excess amounts use the patient
	 * charge currency, and plain fees use the appointment currency.
	 */
	private Currency getPatientAppointmentCurrency(AppointmentGetDto appointment) {
		if (isExcess(appointment)) {
			return appointment.getPatientChargeCurrency();
		}

		return appointment.getAppointmentCurrency();
	}

	private final class PatientBasicFee extends AbstractBasicFeeRow {
		private PatientBasicFee() {
			this.title = (Label) new Label()
					.setAlignment(Horizontally.LEADING, Vertically.BOTTOM)
					.setFont(GROUP_EXTRA)
					.setParent(this);

			this.totalFee = (Label) new Label()
					.setAlignment(Horizontally.TRAILING, Vertically.BOTTOM)
					.setParent(this);

			this.bottomLine = new View()
					.setBackground(STYLED_FIELD_BORDER)
					.setParent(this);
		}

		@Override
		public int update(final int maxWidth) {
			// Shows only when the needed currency exists (the patient charge currency as well for
			// excess, since it formats the amount), when the appointment is not COVERED unless it
			// is excess, and when there are no several alternatives.
			boolean isResult = nonNull(appointment.getAppointmentCurrency())
					&& (!isExcess(appointment) || nonNull(appointment.getPatientChargeCurrency()))
					&& (appointment.getChunkStatus() != COVERED || isExcess(appointment))
					&& !isSeveralAppointmentAlternatives();

			if (isResult) {
				double fee;
				if (isExcess(appointment)) {
					fee = appointment.getExcessAmount();
				} else {
					fee = appointment.getAppointmentFee();
				}
				String formattedTotalAmount = (isExcess(appointment))
						? appointment.getPatientChargeCurrency().format(fee)
						: appointment.getAppointmentCurrency().format(fee);

				if (isExcess(appointment)) {
					title.setText(getCompanyExcessWord(appointment));
				} else {
					title.setText(Wizard.APPOINTMENT_COST);
				}
				// The fee label is framed first because the title's right edge depends on the
				// fee's measured width plus 20.
				totalFee.setText(formattedTotalAmount)
						.setFont(GROUP_EXTRA)
						.setFrame(100, -(totalFee.calculateWidth() + 30), 0,
								15, 100, -15, 0, 22.5f);

				title.setFrame(0, 15, 0, 15, 100, -(totalFee.calculateWidth() + 20), 0, 22.5f);

				bottomLine.setFrame(0, 15, 100, -1, 100, -15, 100, 0);

				return 45;
			}

			return 0;
		}
	}

	private final class PatientExtraCharges extends AbstractExtraChargesRow {
		private PatientExtraCharges() {
			new View().setFrame(75, 0, 0, 0, 76, -2, 100, 0).setParent(this);
		}

		@Override
		public int update(final int maxWidth) {
			// COVERED appointments hide extras even when they carry an excess, unlike the basic
			// fee row.
			if (appointment.getChunkStatus() == COVERED || isSeveralAppointmentAlternatives()) {
				return 0;
			}

			// Clears the charges built by the previous update; without it, every update would
			// stack a further copy of each extra.
			removeOldCharges();

			int offsetTop = 0;

			// Each charge is placed at the running offset. Two extras of heights 40 and 50 land at
			// 0 and 40, and a handling fee then starts at 90, giving a returned height of 120.
			for (AppointmentExtraDto extra : extraChargesList) {
				AbstractSingleCharge chargeLabel = new PatientSingleCharge();
				int groupHeight = chargeLabel.update(getAppointment(), extra, maxWidth);
				chargeLabel.setFrame(0, 0, 0, offsetTop, 100, 0, 0, groupHeight)
						.setParent(this);
				offsetTop += groupHeight;
				charges.add(chargeLabel);
			}

			// The handling fee line is added only for a positive flat commission, at a fixed 30
			// height.
			if (getAppointment().getAppointmentExtraFlatCommission() > 0) {
				handlingFeeLine = (Group) drawHandlingFeeGroup()
						.setFrame(0, 0, 0, offsetTop, 100, 0, 0, 30)
						.setParent(this);
				offsetTop += 30;
			}

			return offsetTop;
		}

		private Group drawHandlingFeeGroup() {
			Group handlingFeeGroup = new Group();

			Label handlingFeeLabel = (Label) new Label()
					.setText(HANDLING_FEE)
					.setFont(GROUP_EXTRA)
					.setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
					.setParent(handlingFeeGroup);

			Label feeLabel = (Label) new Label()
					.setText(formatter.fromDouble(getAppointment().getAppointmentExtraFlatCommission(),
							getAppointment().getAppointmentCurrency().getDecimalNumber()))
					.setDirection(Direction.LTR)
					.setAlignment(Horizontally.CENTER, Vertically.MIDDLE)
					.setFont(GROUP_EXTRA)
					.setParent(handlingFeeGroup);

			// Widths are measured after the text is set, so the fee can be right-aligned 15 from
			// the edge with its exact width.
			int textWidth1 = handlingFeeLabel.calculateWidth();
			int textWidth2 = feeLabel.calculateWidth();

			handlingFeeLabel.setFrame(0, 15, 0, 5, 0, textWidth1, 100, 0);

			feeLabel.setFrame(100, -(textWidth2 + 15), 0, 5, 100, -15, 100, 0);

			new View().setFrame(0, 15, 100, -1, 100, -15, 100, 0)
					.setBackground(STYLED_FIELD_BORDER)
					.setParent(handlingFeeGroup);

			return handlingFeeGroup;
		}

		private final class PatientSingleCharge extends AbstractSingleCharge {

			private PatientSingleCharge() {
				noteGroup = (Group) new Group().setParent(this);

				note = (Label) new Label()
						.setFont(GROUP_EXTRA)
						.setAlignment(Horizontally.LEADING, Vertically.BOTTOM)
						.setParent(noteGroup);

				quantity = (Label) new Label()
						.setFont(GROUP_EXTRA)
						.setAlignment(Horizontally.LEADING, Vertically.TOP)
						.setParent(noteGroup);

				totalFee = (Label) new Label()
						.setDirection(Direction.LTR)
						.setFont(GROUP_EXTRA)
						.setAlignment(Horizontally.TRAILING, Vertically.BOTTOM)
						.setParent(this);

				bottomLine = new View()
						.setBackground(STYLED_FIELD_BORDER)
						.setParent(this);
			}

			@Override
			public int update(AppointmentGetDto appointment, AppointmentExtraDto extra, final int maxWidth) {
				// The notes get the row width minus 45 and minus the scroll bar width; configNotes
				// returns the height they need, which also sizes the fee label.
				int configHeight = configNotes(extra, maxWidth - 45 - XVL.screen.getScrollWidth());

				noteGroup.setFrame(0, 15, 0, 5, 0, Math.max(note.calculateWidth(),
						quantity.calculateWidth()), 0, configHeight);

				// The line total is unit amount times quantity, for example 12.5 × 3 = 37.5. It is
				// formatted with the appointment currency's decimal count.
				double totalCost = extra.getAmount() * extra.getQuantity();
				String formattedTotalAmount = formatter.fromDouble(
						totalCost, appointment.getAppointmentCurrency().getDecimalNumber());
				totalFee.setText(formattedTotalAmount)
						.setFrame(100, -(totalFee.calculateWidth() + 30), 0, 5,
								100, -15, 0, configHeight);

				bottomLine.setFrame(0, 15, 100, -1, 100, -15, 100, 0);

				// 10 is added to the notes' height as padding below the bottom line.
				return configHeight + 10;
			}
		}
	}

	private final class PatientTotal extends AbstractTotalRow {
		private PatientTotal() {
			totalLabel = (Label) new Label()
					.setText(TOTAL)
					.setFont(GROUP_EXTRA_BOLD)
					.setAlignment(Horizontally.LEADING, Vertically.BOTTOM);

			// Measured after setText, so the frame fits the localized "total" text.
			totalLabel.setFrame(15, 0, totalLabel.calculateWidth() + 15, 30)
					.setParent(this);

			appointmentCostLabel = (Label) new Label()
					.setParent(this);

			patientCurrencyCostLabel = (Label) new Label().setParent(this);
		}

		@Override
		public int update(final int maxWidth) {
			// Same hiding rules as the promo row: several alternatives, an insured, non-excess
			// COVERED appointment with a patient, or no currency.
			if (isSeveralAppointmentAlternatives() || (appointment.getPatient() != null &&
					insured(appointment) && !isExcess(appointment) && appointment.getChunkStatus() == COVERED) ||
					isNull(appointmentCurrency)) {
				return 0;
			}

			// The promo discount is computed on the undiscounted amount and then subtracted from
			// the discounted one. The result is clamped at 0, so a discount of 150 against 120
			// shows 0.
			double totalWithOutDiscount = getCalculatedAppointmentFee(appointment, false);
			double totalWithDiscount = getCalculatedAppointmentFee(appointment, true);
			Currency fromCurrency = getPatientAppointmentCurrency(appointment);

			String formattedTotalAmount = fromCurrency.format(
					Math.max(0, totalWithDiscount - calculatePromoCodeDiscount(totalWithOutDiscount,
							appointment.getPromoCode(), fromCurrency, fromCurrency, appointment)));
			appointmentCostLabel.setHTML(formattedTotalAmount);

			// Compares Currency references with !=, not equals.
			boolean isCurrenciesNotMatch = fromCurrency != User.getCurrency();

			if (isCurrenciesNotMatch) {
				// Conversion happens asynchronously on the scheduled date, so the converted label
				// text is set later by the callback. The promo discount there uses convertAmount
				// without a date.
				convertAmountOnDate(totalWithDiscount, fromCurrency, User.getCurrency(),
						appointment.getScheduledLocalTimestamp(), (result) -> {
							double convertedAmount = Math.max(0, result - calculatePromoCodeDiscount(
									convertAmount(totalWithOutDiscount, fromCurrency, User.getCurrency(), appointment),
									appointment.getPromoCode(), fromCurrency, User.getCurrency(), appointment));
							patientCurrencyCostLabel.setHTML("(~{0})", User.getCurrency().format(convertedAmount));
						});
			}

			// The converted amount is shown only for a foreign currency; the returned height adds
			// 15 for it, giving 45 instead of 30.
			patientCurrencyCostLabel.setAlpha(isCurrenciesNotMatch);

			layoutElements();
			return (int) (patientCurrencyCostLabel.getAlpha() * 15) + 30;
		}
	}

	private final class PatientPromoCode extends AbstractTotalRow {
		private PatientPromoCode() {
			// The labels and line are children of the button, so a click anywhere on the row
			// reaches the handler.
			Button promoCodeButton = new Button();
			promoCodeButton.setOnClick(promoCodeClickHandler());
			promoCodeButton.setParent(this);

			totalLabel = (Label) new Label()
					.setFont(GROUP_EXTRA_BOLD)
					.setAlignment(Horizontally.LEADING, Vertically.BOTTOM);
			totalLabel.setParent(promoCodeButton);

			appointmentCostLabel = (Label) new Label().setParent(promoCodeButton);
			bottomLine = new View()
					.setBackground(STYLED_FIELD_BORDER)
					.setParent(promoCodeButton);
		}

		@Override
		public int update(final int maxWidth) {
			if (isPromoCodeInvisible()) {
				return 0;
			}

			setupText();
			layoutElements();

			return 40;
		}

		private Runnable promoCodeClickHandler() {
			return () -> {
				// Without promo-code view access, a click does nothing. Otherwise it opens a
				// "promo-code" hyperlink carrying the appointment's promo code id.
				if (isPromoCodeViewAccess()) {
					XVL.screen.getContainer()
							.hyperlink(HyperlinkBuilder.builder()
									.setPrefix("promo-code")
									.addParam("id", appointment.getPromoCodeId()).build().getURL());
				}
			};
		}

		private boolean isPromoCodeInvisible() {
			// The null promo-code check also keeps setupText from dereferencing a missing promo
			// code.
			return isSeveralAppointmentAlternatives() ||
					(appointment.getPatient() != null
					&& insured(appointment)
					&& !isExcess(appointment)
					&& appointment.getChunkStatus() == COVERED) ||
					isNull(appointmentCurrency) || isNull(appointment.getPromoCode());
		}

		private void setupText() {
			totalLabel.setText(appointment.getPromoCode().getName());
			// Uses the undiscounted fee, matching the base that PatientTotal passes to
			// calculatePromoCodeDiscount.
			double cost = getCalculatedAppointmentFee(appointment, false);
			Currency fromCurrency = getPatientAppointmentCurrency(appointment);

			appointmentCostLabel.setHTML(getDiscountText(cost, fromCurrency));
		}

		private String getDiscountText(double cost, Currency fromCurrency) {
			// The discount is shown with a leading minus and formatted in the same currency as the
			// fee.
			return XVL.formatter.format("-{0}", fromCurrency.format(calculatePromoCodeDiscount(cost,
					appointment.getPromoCode(), fromCurrency, fromCurrency, appointment)));
		}
	}
}
