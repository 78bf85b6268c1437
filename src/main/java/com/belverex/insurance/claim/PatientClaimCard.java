/*
 * Renders an appointment's expenses as a card grouped by expense type, with one editable row per
 * expense and a total row at the end. update rebuilds the panel from the page's current
 * appointment extras and returns the panel height. Internal notes are left out of both the rows
 * and the total. The total is converted into the insurance company's primary currency through
 * ExpenseParser.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.customgroups.ExpenseField;
import com.belverex.data.InsuranceDetails;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.insurance.ExpenseParser;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;
import lombok.val;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import static java.util.Objects.isNull;

public class PatientClaimCard<P extends AppointmentExtraEditor & AppointmentInfoPage>
    extends GroupField {

  private final P page;
  /**
   * Maps each expense to its attachment field so the edit dialog reuses existing photos; a missing
   * entry yields null, and the dialog then creates a new field.
   */
  private final Map<AppointmentExtraDto, AttachmentField> expensesPhotos;
  private final FieldsPanel fieldsPanel;
  private final Total totalSection;

  public PatientClaimCard(P page,
      Map<AppointmentExtraDto, AttachmentField> expensesPhotos) {
    this.page = page;
    this.expensesPhotos = expensesPhotos;
    this.fieldsPanel = (FieldsPanel) new FieldsPanel()
        .setWidthLimited(false)
        .setParent(this);
    totalSection = new Total(Claims.TOTAL, TextField.TextStyle.TOTAL_CLAIM_APPOINTMENT_PAGE);
  }

  public float update() {
    val extras = page.getAppointment().getExtras();
    // With null or empty extras it returns height 0 before the panel is rebuilt.
    if (!CollectionUtils.isNotEmpty(extras)) {
      return 0;
    }

    // The EnumMap keeps the groups in ExpenseType declaration order, so section order does not
    // depend on the order of the extras.
    val groupedExtras = extras.stream()
        .filter(extra -> extra.getType() != ExpenseType.INTERNAL_NOTE)
        .collect(Collectors.groupingBy(AppointmentExtraDto::getType,
        () -> new EnumMap<>(ExpenseType.class),
            Collectors.toList()));
    fieldsPanel.removeAll();

    for (val entry : groupedExtras.entrySet()) {
      fieldsPanel.addField(
          new TextField(TextField.TextStyle.TITLE, entry.getKey()));
      for (int i = 0; i < entry.getValue().size(); i++) {
        val expenseDto = entry.getValue().get(i);
        // Row identifiers are the type name plus the index within its group, e.g. the second taxi
        // row gets "PUBLIC_OR_TAXI_TRANSPORTATION-1".
        fieldsPanel.addField(
            new ExpenseField(expenseDto, () -> NewExpenseDialog.present(page, expenseDto,
                expensesPhotos.get(expenseDto)), entry.getKey().name() + "-" + i));
      }
    }
    addTotalSection(extras);
    return fieldsPanel.update();
  }

  private void addTotalSection(List<AppointmentExtraDto> extras) {
    totalSection.updateTotalPrice(extras
        .stream()
        .filter(expense -> expense.getType() != ExpenseType.INTERNAL_NOTE)
        .collect(Collectors.toList()));
    fieldsPanel.addField(totalSection);
  }

  private final class Total extends GroupField {

    private final TextField totalPrice;

    private Total(Language.Dictionary title, TextField.TextStyle totalPriceStyle) {
      setPositioning(BaseGroup.Measurements.Positioning.ROW);
      new TextField(totalPriceStyle, title)
          .setParent(this, BaseGroup.Measurements.flex());
      totalPrice = new TextField(totalPriceStyle);
    }

    private void updateTotalPrice(List<AppointmentExtraDto> extras) {
      // A missing appointment becomes an empty DTO. A missing patient uses the default company. A
      // missing scheduled time is set to the current device time on that appointment object. A
      // missing company falls back to USD.
      AppointmentGetDto appointment = Optional.ofNullable(page.getAppointment())
          .orElse(new AppointmentGetDto());
      InsuranceCompanyDto company = isNull(appointment.getPatient())
          ? InsuranceDetails.company()
          : InsuranceDetails.findCompany(page.getAppointment());
      if (isNull(appointment.getScheduledTimestamp())) {
        appointment.setScheduledTimestamp(XVL.device.getCurrentDateTime(0));
      }
      Currency currency = isNull(company) ? Currency.USD : company.getPrimaryCurrency();
      totalPrice.setText(currency.format(new ExpenseParser(extras, currency, appointment)
          .getTotalExpensesInSpecifiedCurrency()));
      // totalPrice is re-attached on each update with a width fitted to its new text.
      totalPrice.setParent(this, (frame, parentFrame) ->
          BaseGroup.Measurements.flexHeightWithWidth(totalPrice.calculateWidth(), Unit.PX));
    }
  }
}
