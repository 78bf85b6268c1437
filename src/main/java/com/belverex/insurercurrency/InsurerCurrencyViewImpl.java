/*
 * Builds a screen for setting an insurance company's primary invoice currency, its other
 * acceptable charging currencies and the currencies used on the assistance page, and passes user
 * actions to the presenter. The constructor lays the fields out top to bottom. The currency
 * editors stay disabled until a company is chosen. Choosing one asks the presenter for that
 * company's settings, which come back through updateInvoiceCurrency and updateAdditionalInfo. Any
 * edit enables Save and Reset, and a valid Save hands the three selections to the presenter.
 * Multi-select editors exchange currencies as enum ordinals.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerCurrencyDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CurrencyPreferencesEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.InsurerCommission;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class InsurerCurrencyViewImpl implements InsurerCurrencyView {
    private MultiSelectEditor assistancePageCurrencySelect;
    private StringComboField<String> insuranceCompaniesCombo;
    private GenericComboField<Currency, Currency> primaryCurrencyCombo;
    private ButtonField resetButton;
    private ButtonField saveButton;
    private MultiSelectEditor secondaryCurrencyMultiSelectEditor;
    /**
     * Receives the load, save and reset requests; the view keeps no copy of the saved data itself.
     */
    private final InsurerCurrencyPresenter presenter;
    private final FieldsPanel content;
    /**
     * Fixed as ILS, USD, EUR in that order and passed to
     * Currency.getSortedAndPrioritizedCurrencyList to build every currency list on the screen.
     */
    private final List<Currency> prioritizedCurrencies;
    private final TextField lastUpdateOnTextField;
    private final TextField lastUpdateByTextField;

    public InsurerCurrencyViewImpl(Page page, InsurerCurrencyPresenter presenter) {
        this.presenter = presenter;
        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        page.setBackground(XVL.Colors.WHITE);
        TopNavigationBar.create(page, InsurerCommission.INVOICE_CURRENCY, false, true);
        content = (FieldsPanel) new FieldsPanel()
                .setParent(page,
                        BaseGroup.Measurements.flex()
                                .setPadding(Indent.top(TopNavigationBar.height())));

        // Must be set before createCurrencyCombo and createAssistancePageCurrencySelect, which
        // build their option lists from it.
        prioritizedCurrencies = getPrioritizedCurrencies();

        createCompanyCombo();
        createCurrencyCombo();
        createSecondaryCurrencySelect();
        createAssistancePageCurrencySelect();
        content.addField(insuranceCompaniesCombo);
        content.addField(primaryCurrencyCombo);
        content.addField(secondaryCurrencyMultiSelectEditor);
        content.addField(assistancePageCurrencySelect);

        lastUpdateOnTextField = new TextField();
        lastUpdateByTextField = new TextField();

        // Each FieldGroup pairs a fixed caption field with the value field beside it.
        content.addField(FieldGroup.create(
                new TextField(InsurerCommission.LAST_UPDATE_BY)
                        .setWrapType(WrapType.WRAP_WIDTH).setWidth(120),
                lastUpdateByTextField.setWrapType(WrapType.WRAP_WIDTH).setWidth(120)));
        content.addField(FieldGroup.create(
                new TextField(InsurerCommission.LAST_UPDATE_ON)
                        .setWrapType(WrapType.WRAP_WIDTH).setWidth(120),
                lastUpdateOnTextField.setWrapType(WrapType.WRAP_WIDTH).setWidth(200)));

        createButtons();
        content.addField(FieldGroup.create(saveButton, resetButton));
    }

    private List<Currency> getPrioritizedCurrencies() {
        List<Currency> list = new ArrayList<>();
        list.add(Currency.ILS);
        list.add(Currency.USD);
        list.add(Currency.EUR);
        return list;
    }

    private void createAssistancePageCurrencySelect() {
        // Loaded once with the full currency list and left disabled until a company is selected;
        // unlike the secondary editor, its options are never rebuilt.
        assistancePageCurrencySelect = (MultiSelectEditor) new MultiSelectEditor().setDisabled(true);
        assistancePageCurrencySelect.setPlaceholder(InsurerCommission.CURRENCY_FOR_ASSISTANCE_PAGE);
        ToolsForDataEntry.loadSelect(assistancePageCurrencySelect,
                Currency.getSortedAndPrioritizedCurrencyList(prioritizedCurrencies));
        assistancePageCurrencySelect.setOnChange(() -> setSaveAndResetButtonsAvailability(true));
    }

    private void createButtons() {
        // Validation fails while the mandatory primary currency is empty. After a save both
        // buttons stay disabled until the next edit enables them again.
        saveButton = (ButtonField) new ButtonField(CommonInfo.SAVE, ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> {
                    if (content.validate()) {
                        presenter.saveInsurerCurrency(primaryCurrencyCombo.getValue(),
                                getCurrencyFromMultiselect(secondaryCurrencyMultiSelectEditor),
                                getCurrencyFromMultiselect(assistancePageCurrencySelect));
                        setSaveAndResetButtonsAvailability(false);
                    } else {
                        content.showError();
                    }
                })
                .setDisabled(true);

        // Reset is handled entirely by the presenter's resetChanges.
        resetButton = (ButtonField) new ButtonField(Account.RESET, ButtonField.ButtonStyle.BLUE)
                .setOnClick(presenter::resetChanges).setDisabled(true);
    }

    private void createCompanyCombo() {
        insuranceCompaniesCombo = new StringComboField<>();
        insuranceCompaniesCombo.setPlaceholder(Fields.SELECT_COMPANY).setFont(
                AppointmentFonts.GROUP_EXTRA);
        // Combo values are company ids kept as strings and parsed back here. Loading a company
        // enables the editors but disables the buttons, because loaded data is not an edit.
        insuranceCompaniesCombo.setOnChange(() -> {
            presenter.getInsurerCurrency(Integer.parseInt(insuranceCompaniesCombo.getValue()));
            primaryCurrencyCombo.setDisabled(false);
            secondaryCurrencyMultiSelectEditor.setDisabled(false);
            assistancePageCurrencySelect.setDisabled(false);
            setSaveAndResetButtonsAvailability(false);
        });
        // The entry with id 0 is always listed first, ahead of the companies that allow policy
        // creation.
        InsuranceCompanyClientDto noCompany = InsuranceDetails.findCompanyByCompanyId(0);
        insuranceCompaniesCombo.add(getCompanyNameWithAdditions(noCompany), String.valueOf(0));
        for (InsuranceCompanyClientDto company :
                InsuranceDetails.allCompaniesWithAllowedPolicyCreation()) {
            insuranceCompaniesCombo.add(
                    getCompanyNameWithAdditions(company),
                    String.valueOf(company.getCompanyId())
            );
        }
    }

    /**
     * The label is the company name with its id, then ", " and the local policy type when the
     * LOCAL_POLICY preference is set, otherwise the travel policy type.
     */
    private String getCompanyNameWithAdditions(InsuranceCompanyClientDto company) {
        String travelType =
                XVL.formatter.format(Home.TRAVEL_POLICY_TYPE);
        String policyType = InsuranceDetails.companyPreference(company,
                CompanyPreferenceEnum.LOCAL_POLICY)
                ? XVL.formatter.format(Home.LOCAL_POLICY_TYPE) : travelType;
        return ToolsForInsurance.getCompanyNameWithIdValue(company) + ", " + policyType;
    }

    private void createSecondaryCurrencySelect() {
        // Starts with no options; fillSecondaryCurrencySelect loads them once a primary currency
        // is known.
        secondaryCurrencyMultiSelectEditor = (MultiSelectEditor) new MultiSelectEditor().setDisabled(true);
        secondaryCurrencyMultiSelectEditor.setPlaceholder(
                InsurerCommission.INVOICE_SECONDARY_CURRENCY);
        secondaryCurrencyMultiSelectEditor.setOnChange(
                () -> setSaveAndResetButtonsAvailability(true));
    }

    private void createCurrencyCombo() {
        primaryCurrencyCombo = new GenericComboField<>();
        // Mandatory, so content.validate() blocks Save without a primary currency. Each item uses
        // the Currency itself as both key and value.
        primaryCurrencyCombo.setPlaceholder(InsurerCommission.INVOICE_PRIMARY_CURRENCY)
                .setMandatory().setDisabled(true);
        // A new primary currency counts as an edit and is removed from the secondary options.
        primaryCurrencyCombo.setOnChange(() -> {
            setSaveAndResetButtonsAvailability(true);
            fillSecondaryCurrencySelect(primaryCurrencyCombo.getSelectedValue());
        });

        List<Currency> currencies = Currency.getSortedAndPrioritizedCurrencyList(prioritizedCurrencies);
        for (Currency currency : currencies) {
            primaryCurrencyCombo.add(currency, currency);
        }
    }

    /**
     * Rebuilds the secondary options without the primary currency and keeps the earlier selection
     * minus that currency. Example: with USD and EUR selected, choosing USD as primary leaves the
     * options without USD and reapplies EUR only.
     */
    private void fillSecondaryCurrencySelect(Currency primaryCurrency) {
        // This local list shadows the field of the same name; remove() acts on the list returned
        // here.
        List<Currency> prioritizedCurrencies = Currency.getSortedAndPrioritizedCurrencyList(this.prioritizedCurrencies);
        prioritizedCurrencies.remove(primaryCurrency);
        // The current selection is read before clear() runs, so it can be restored after the
        // reload.
        List<Currency> currencyFromMultiselect = getCurrencyFromMultiselect(secondaryCurrencyMultiSelectEditor);
        currencyFromMultiselect.remove(primaryCurrency);
        secondaryCurrencyMultiSelectEditor.clear();
        ToolsForDataEntry.loadSelect(secondaryCurrencyMultiSelectEditor, prioritizedCurrencies);
        secondaryCurrencyMultiSelectEditor.setValues(fetchCurrencyIds(currencyFromMultiselect));
    }

    /**
     * Only used to obtain MultiSelectEditor's values.
     * If you want to fill select - use {@code loadSelect} method instead.
     */
    private List<Currency> getCurrencyFromMultiselect(MultiSelectEditor multiselect) {
        return ToolsForDataEntry.selectToEnumList(multiselect, Currency.class);
    }

    @Override
    public void updateInvoiceCurrency(List<InsurerCurrencyDto> insurerCurrencyDtoList) {
        if (insurerCurrencyDtoList.isEmpty()) {
            primaryCurrencyCombo.reset();
            secondaryCurrencyMultiSelectEditor.reset();
            assistancePageCurrencySelect.reset();
            lastUpdateOnTextField.setValue(null);
            lastUpdateByTextField.setValue(null);
        } else {
            // Expects at least one PRIMARY_CURRENCY record; get(0) throws if the filter finds
            // none, and only the first match is used.
            InsurerCurrencyDto primaryInvoiceCurrencyDto = insurerCurrencyDtoList.stream()
                    .filter(o -> o.getChargingStyle() == CurrencyPreferencesEnum.PRIMARY_CURRENCY)
                    .collect(Collectors.toList()).get(0);
            primaryCurrencyCombo.setValue(primaryInvoiceCurrencyDto.getCurrency());
            // The secondary options are rebuilt before their values are set, because the rebuild
            // also reapplies the old selection.
            fillSecondaryCurrencySelect(primaryInvoiceCurrencyDto.getCurrency());

            List<Currency> currency = insurerCurrencyDtoList.stream()
                    .filter(o -> o.getChargingStyle() == CurrencyPreferencesEnum.ACCEPTABLE_CHARGING_CURRENCY)
                    .map(InsurerCurrencyDto::getCurrency).collect(Collectors.toList());
            // Overwrites the carried-over selection with the company's
            // ACCEPTABLE_CHARGING_CURRENCY records.
            secondaryCurrencyMultiSelectEditor.setValues(fetchCurrencyIds(currency));

            // Selected by the usedByAssistance flag alone, whatever the charging style, so the
            // primary currency can also be an assistance currency.
            List<Currency> assistanceCurrency = insurerCurrencyDtoList.stream()
                    .filter(InsurerCurrencyDto::getUsedByAssistance)
                    .map(InsurerCurrencyDto::getCurrency).collect(Collectors.toList());
            assistancePageCurrencySelect.setValues(fetchCurrencyIds(assistanceCurrency));
        }
    }

    @Override
    public void updateAdditionalInfo(String lastModifierName, LocalDateTime lastUpdateTimeStamp) {
        lastUpdateByTextField.setValue(lastModifierName);
        lastUpdateOnTextField.setValue(lastUpdateTimeStamp.toLocalDate().toString());
    }

    /**
     * Multi-select editors identify currencies by enum ordinal, so a list such as [USD] becomes
     * [USD.ordinal()].
     */
    private List<Integer> fetchCurrencyIds(List<Currency> currencyList) {
        List<Integer> idList = new ArrayList<>();
        for (Currency currency : currencyList) {
            idList.add(currency.ordinal());
        }
        return idList;
    }

    @Override
    public void showConfirmationPopup(InsurerCommission message, Runnable onYes, Runnable onNo) {
        CustomizablePopup.create().addContent(MenusFonts.MESSAGE, message)
                .addCloseButton(true)
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, onYes), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, onNo), true).show();
    }

    @Override
    public void setSaveAndResetButtonsAvailability(boolean availability) {
        saveButton.setDisabled(!availability);
        resetButton.setDisabled(!availability);
    }
}
