/*
 * Builds the insurer pricing screen and relays every user action to the presenter, while the
 * presenter pushes data back through the overridden view methods (grid rows, package list, invoice
 * type, last-update info). The constructor's build order matters: createTopGroup makes
 * topActionBar, which createButtons fills with the add and remove icons, and createButtons makes
 * the history, save and reset buttons, which createBottomGroup places. One popupFields panel is
 * built once and reused by every add or edit popup; it is cleared on each opening. Percentages are
 * shown to the user as whole percents and sent to the presenter as fractions. Most controls start
 * disabled and are switched on by company selection, loaded data or pending edits.
 */
package com.belverex.commissions;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPricingDetailsDto;
import com.belverex.api.InsurerPricingDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.assistance.availabilityview.actions.SelectCompanyAction;
import com.belverex.commissions.table.InsurerPricingColumn;
import com.belverex.commissions.table.InsurerPricingRow;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.Account;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.ContactType;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Home;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link InsurerPricingView}, rendering the Insurer Pricing screen.
 *
 * <p>
 * Below the {@link TopNavigationBar} the content holds the company selector,
 * invoice type and add/remove buttons, the pricing grid, and the block with the
 * last update info, attachments, effective date, update reason memo and the
 * History/Save/Reset buttons.
 */
public class InsurerPricingViewImpl implements InsurerPricingView {

    private static final int BUTTON_WIDTH_PX = 120;
    private static final int FIELDS_WIDTH_PX = 300;
    private static final int POPUP_CONTENT_HEIGHT = 500;
    /**
     * Divisor and multiplier between the percent the user types and the fraction stored in the
     * DTO, e.g. 15 typed becomes 0.15 and 0.15 loaded shows as 15.
     */
    private static final int PERCENTAGE_FACTOR = 100;
    /**
     * Placeholders are filled in updateAdditionalInfo with the timestamp's date, the passed
     * username and the pricing id, giving e.g. "<date>(<username>, revision 7)" for id 7.
     */
    private static final String LAST_UPDATE_ON_STAMP = "{0}({1}, revision {2})";
    /**
     * Copied once when the class loads and reused by every country combo built afterwards.
     */
    private static final List<Countries> SORTED_COUNTRIES = new ArrayList<>(Countries.getSortedCountries());

    private final InsurerPricingPresenter presenter;

    private Button addButton;
    private Button removeButton;
    private ButtonField saveButton;
    private ButtonField resetButton;
    private ButtonField historyButton;
    private ButtonField copyFromButton;
    /**
     * Created empty in createTopGroup; the add and remove icon buttons are attached to it later in
     * createButtons.
     */
    private Group topActionBar;
    /**
     * Mandatory and part of bottomGroup, so the save handler's bottomGroup validation covers it;
     * it stays disabled until a company is chosen.
     */
    private MemoField updateReasonMemo;
    private StringComboField<Category> specialtyCombo;
    private StringComboField<Countries> countryCombo;
    private DateEditField effectiveFromEdit;
    /**
     * Item values are company ids as strings ("0" for the first entry); the change handler parses
     * them back to int.
     */
    private StringComboField<String> insuranceCompaniesCombo;
    private GenericComboField<Currency, Currency> priceLimitCurrencyCombo;
    private GenericComboField<Currency, Currency> chargeCurrencyCombo;
    private StringComboField<InsurerInvoiceType> invoiceTypeCombo;
    private StringComboField<LocationType> visitTypeCombo;
    private StringComboField<Integer> packageCombo;
    private PhotosEditor attachments;
    private TextField lastUpdateOn;
    private TextField lastUpdateBy;
    private TextField reason;
    /**
     * Single panel shared by every pricing-details popup; showPricingDetailsPopup resets it before
     * each use, so values never carry over between popups.
     */
    private FieldsPanel popupFields;
    /**
     * Kept as a field because the save button validates it and shows its errors.
     */
    private FieldsPanel bottomGroup;
    private Grid<InsurerPricingRow> insurerPricingGrid;
    private DoubleEditField priceLimit;
    private DoubleEditField gop;
    private DoubleEditField baseFeeFlat;
    private DoubleEditField baseFeePercentage;
    private DoubleEditField baseCommissionFlat;
    private DoubleEditField baseCommissionPercentage;
    private DoubleEditField claimCommissionFlat;
    private DoubleEditField claimCommissionPercentage;
    private DoubleEditField extraFeeFlat;
    private DoubleEditField extraFeePercentage;
    private DoubleEditField extraCommissionFlat;
    private DoubleEditField extraCommissionPercentage;

    public InsurerPricingViewImpl(Page root, InsurerPricingPresenter presenter) {
        this.presenter = presenter;
        root.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        root.setBackground(XVL.Colors.WHITE);

        // The navigation bar overlays the top of the page, which is why the content below is
        // padded by its height.
        TopNavigationBar.create(root, InsurerCommission.COMMISSION_UPDATE, false, true);
        FieldsPanel content = (FieldsPanel) new FieldsPanel()
                .setMaxContentWidth(1500)
                .setParent(root, BaseGroup.Measurements.flex()
                        .setPadding(Indent.top(TopNavigationBar.height())));

        // The three blocks take 25, 35 and 40 percent of the content height, which sums to the
        // full 100.
        content.addField(createTopGroup()).setHeight(25, Unit.PCT);
        insurerPricingGrid = initGrid();
        // The popup fields are built here, once, rather than per popup; later popups only reset
        // and refill them.
        createFieldsPanel();
        content.addField(insurerPricingGrid).setHeight(35, Unit.PCT);
        // Must run after createTopGroup, which makes topActionBar for the add/remove buttons, and
        // before createBottomGroup, which attaches the history, save and reset buttons made here.
        createButtons();
        content.addField(createBottomGroup()).setHeight(40, Unit.PCT);
    }

    private FieldsPanel createTopGroup() {
        FieldsPanel topGroup = new FieldsPanel()
                .setWidthLimited(false);
        // Both combos are created before being added below; their change handlers refer to other
        // controls only when fired, so those may still be null at this point.
        createCompanyCombo();
        createInvoiceTypeCombo();
        // Stays disabled until a company is picked in the company combo.
        copyFromButton = (ButtonField) new ButtonField(InsurerCommission.COPY_FROM, ButtonField.ButtonStyle.BLUE)
                .setOnClick(CopyFromCompanyDialog::show)
                .setDisabled(true);
        topGroup.addField(FieldGroup.create(
                insuranceCompaniesCombo.setWidth(FIELDS_WIDTH_PX),
                copyFromButton.setWidth(BUTTON_WIDTH_PX)));
        invoiceTypeCombo.setWidth(332);
        topGroup.addField(invoiceTypeCombo);
        // Assigned inline so createButtons can later parent the add and remove icons to this row.
        topGroup.addField(topActionBar = new Group()
                .setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setAlignment(MainAxisAlignment.LEFT_CENTER));
        return topGroup;
    }

    private FieldsPanel createBottomGroup() {
        bottomGroup = new FieldsPanel()
                .setWidthLimited(false);
        // These three value fields are kept as members so updateAdditionalInfo can fill them; each
        // is paired below with a plain label field.
        lastUpdateOn = new TextField();
        lastUpdateBy = new TextField();
        reason = new TextField();
        bottomGroup.addField(FieldGroup
                .create(new TextField(InsurerCommission.LAST_UPDATE_BY).setWrapType(WrapType.WRAP_WIDTH).setWidth(BUTTON_WIDTH_PX),
                        lastUpdateBy.setWrapType(WrapType.WRAP_WIDTH).setWidth(BUTTON_WIDTH_PX)));
        bottomGroup.addField(FieldGroup
                .create(new TextField(InsurerCommission.LAST_UPDATE_ON).setWrapType(WrapType.WRAP_WIDTH).setWidth(BUTTON_WIDTH_PX),
                        lastUpdateOn.setWrapType(WrapType.WRAP_WIDTH).setWidth(FIELDS_WIDTH_PX * 2 / 3)));
        bottomGroup.addField(FieldGroup
                .create(new TextField(Fields.REASON).setWrapType(WrapType.WRAP_WIDTH).setWidth(BUTTON_WIDTH_PX),
                        reason.setWrapType(WrapType.WRAP_WIDTH).setWidth(FIELDS_WIDTH_PX + 200)));
        updateReasonMemo = (MemoField) new MemoField(InsurerCommission.UPDATE_REASON)
                .setMandatory()
                .setDisabled(true);
        effectiveFromEdit = (DateEditField) new DateEditField().
                setPlaceholder(InsurerCommission.EFFECTIVE_FROM)
                .setDisabled(true);
        FieldGroup dateAndMemoGroup = FieldGroup.create(effectiveFromEdit.setWidth(FIELDS_WIDTH_PX),
                updateReasonMemo.setWidth(FIELDS_WIDTH_PX));
        // Attachments added here are read by the save handler through getPhotos and replaced by
        // updateAdditionalInfo.
        attachments = new PhotosEditor(40, 10, FileType.COMMISSION_CHANGE_REASON);

        bottomGroup.addField(attachments);
        bottomGroup.addField(dateAndMemoGroup);
        Group actionBar = new Group();
        // historyButton must already exist, so createButtons has to run before this method.
        historyButton.setParent(actionBar, BaseGroup.Measurements.flexHeightWithWidth(BUTTON_WIDTH_PX, Unit.PX));
        // The flex gap pushes save and reset to the right edge, away from history.
        actionBar.addFlexGap();
        saveButton.setParent(actionBar, BaseGroup.Measurements.flexHeightWithWidth(BUTTON_WIDTH_PX, Unit.PX));
        // POPUP_CONTENT_HEIGHT / 5 yields 100, used here as the reset button's side margins.
        resetButton.setParent(actionBar, BaseGroup.Measurements.flexHeightWithWidth(BUTTON_WIDTH_PX, Unit.PX).setBothMargin(POPUP_CONTENT_HEIGHT / 5f));
        bottomGroup.addField(actionBar).setHeight(40).setAfterMargin(16);
        return bottomGroup;
    }

    /**
     * Every button starts disabled: history once a company is selected, add once grid data
     * arrives, remove while rows are selected, and save/reset once something is changed.
     */
    private void createButtons() {
        historyButton = (ButtonField) new ButtonField(AppointmentInfo.HISTORY, ButtonField.ButtonStyle.BLUE)
                .setOnClick(presenter::showHistoryPage)
                .setDisabled(true);
        saveButton = (ButtonField) new ButtonField(
                CommonInfo.SAVE, ButtonField.ButtonStyle.BLUE).setOnClick(() -> {
            // Saving requires the bottom block to validate, including the mandatory update reason;
            // on failure nothing is sent and errors are shown instead.
            if (bottomGroup.validate()) {
                presenter.saveInsurerPricing(updateReasonMemo.getValue(), attachments.getPhotos());
                // The memo is cleared only after a successful validation and hand-off to the
                // presenter, so a failed attempt keeps the typed reason.
                updateReasonMemo.clear();
            } else {
                bottomGroup.showError();
            }
        }).setDisabled(true);
        resetButton = (ButtonField) new ButtonField(
                Account.RESET, ButtonField.ButtonStyle.BLUE).setOnClick(presenter::resetChanges).setDisabled(true);
        addButton = (Button) new Button()
                .setOnClick(() -> {
                    // Passing null for both DTOs opens the popup with the NEW_COMMISSION title and
                    // no prefilled values.
                    showPricingDetailsPopup(null, null);
                    presenter.resetRowId();
                }).setParent(topActionBar, BaseGroup.Measurements.fixed(20, 20).setAfterMargin(20))
                .setDisabled(true);
        new Image().setResource(Pictures.BUTTON_ADD).setParent(addButton);
        removeButton = (Button) new Button()
                .setOnClick(() -> {
                    // Deletes the rows last handed to presenter.selectRows by the grid's selection
                    // handler; the change is then pending, so save and reset become available and
                    // remove is disabled until a new selection.
                    presenter.deleteRows();
                    setSaveAndResetButtonsAvailability(true);
                    removeButton.setDisabled(true);
                }).setParent(topActionBar, BaseGroup.Measurements.fixed(20, 20).setAfterMargin(10))
                .setDisabled(true);
        new Image().setResource(Pictures.BUTTON_DELETE).setParent(removeButton);
    }

    /**
     * The first entry is the company found for id 0 and is always listed first, followed by every
     * company allowed to create policies.
     */
    private void createCompanyCombo() {
        insuranceCompaniesCombo = new StringComboField<>();
        insuranceCompaniesCombo.setPlaceholder(Fields.SELECT_COMPANY).setFont(AppointmentFonts.GROUP_EXTRA);
        // Picking a company posts a SelectCompanyAction with the parsed id and unlocks the invoice
        // type, history, update reason and copy-from controls; nothing in this class disables them
        // again.
        insuranceCompaniesCombo.setOnChange(() -> {
            new SelectCompanyAction(Integer.parseInt(insuranceCompaniesCombo.getValue())).post();
            invoiceTypeCombo.setDisabled(false);
            historyButton.setDisabled(false);
            updateReasonMemo.setDisabled(false);
            copyFromButton.setDisabled(false);
        });
        InsuranceCompanyClientDto commonPricing = InsuranceDetails.findCompanyByCompanyId(0);
        insuranceCompaniesCombo.add(getCompanyNameWithAdditions(commonPricing), String.valueOf(0));
        List<InsuranceCompanyClientDto> allCompanies = InsuranceDetails.allCompaniesWithAllowedPolicyCreation();
        for (InsuranceCompanyClientDto company : allCompanies) {
            insuranceCompaniesCombo.add(getCompanyNameWithAdditions(company), String.valueOf(company.getCompanyId()));
        }
    }

    @Override
    public void setCompany(int companyId) {
        // Selects the entry whose value equals the id's string form, matching how
        // createCompanyCombo stores ids.
        insuranceCompaniesCombo.setValue(String.valueOf(companyId));
    }

    /**
     * Produces "<name with id>, <policy type>", where the type is the local policy label when the
     * company has the LOCAL_POLICY preference and the travel label otherwise.
     */
    private String getCompanyNameWithAdditions(InsuranceCompanyClientDto company) {
        String comma = ", ";
        String travel = XVL.formatter.format(Home.TRAVEL_POLICY_TYPE);
        String insuranceType = InsuranceDetails.companyPreference(company,
                CompanyPreferenceEnum.LOCAL_POLICY) ? XVL.formatter.format(Home.LOCAL_POLICY_TYPE) : travel;
        return ToolsForInsurance.getCompanyNameWithIdValue(company) + comma + insuranceType;
    }

    private void createInvoiceTypeCombo() {
        invoiceTypeCombo = new StringComboField<>();
        invoiceTypeCombo.setPlaceholder(InsurerCommission.INVOICE_TYPE).setDisabled(true);
        // Any invoice type choice is forwarded to the presenter and counts as an unsaved change,
        // enabling save and reset.
        invoiceTypeCombo.setOnChange(() -> {
            presenter.updateInvoiceType(invoiceTypeCombo.getValue());
            setSaveAndResetButtonsAvailability(true);
        });
        // Entries are labelled with the raw enum names rather than formatted text.
        invoiceTypeCombo.add(InsurerInvoiceType.REGULAR.name(),
                InsurerInvoiceType.REGULAR);
        invoiceTypeCombo.add(InsurerInvoiceType.COMBINE_SPLIT.name(),
                InsurerInvoiceType.COMBINE_SPLIT);
        invoiceTypeCombo.add(InsurerInvoiceType.COMBINE_SUM.name(),
                InsurerInvoiceType.COMBINE_SUM);
    }

    private Grid<InsurerPricingRow> initGrid() {
        // Multi-select with row-click selection suppressed means a plain row click does not change
        // the selection; it opens that row's details through the presenter instead.
        insurerPricingGrid = new Grid<InsurerPricingRow>()
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(() -> {
                    // The full current selection is mirrored to the presenter on every change, and
                    // remove is enabled only while at least one row is selected.
                    List<InsurerPricingRow> selection = insurerPricingGrid.getSelection();
                    presenter.selectRows(selection);
                    removeButton.setDisabled(selection.isEmpty());
                })
                .setOnClick((nameOfColumnClicked, row) -> presenter.getInsurerPricingDetail(row.getId()));
        // The field is assigned and also returned; the constructor stores the same instance again.
        insurerPricingGrid.setColumns(InsurerPricingColumn.constructColumns());
        insurerPricingGrid.setClassName(" insurer-pricing");
        return insurerPricingGrid;
    }

    /**
     * Fields are added in popup display order; price limit and both currency combos are mandatory,
     * so popup validation fails without them.
     */
    private void createFieldsPanel() {
        popupFields = new FieldsPanel();
        packageCombo = new StringComboField<>();
        packageCombo.setPlaceholder(CaseInfo.PACKAGE);
        popupFields.addField(packageCombo);

        createCountryCombo();
        popupFields.addField(countryCombo);

        createVisitTypeCombo();
        popupFields.addField(visitTypeCombo);

        createSpecialtyCombo();
        popupFields.addField(specialtyCombo);
        priceLimit = new DoubleEditField();
        priceLimit.setPlaceholder(CaseInfo.PRICE_LIMIT).setMandatory();
        popupFields.addField(priceLimit);
        gop = new DoubleEditField();
        gop.setPlaceholder(ContactType.GUARANTEE_OF_PAYMENT);
        popupFields.addField(gop);
        // Creates both currency combos; the price-limit one is added here and the charge currency
        // one at the end of the panel.
        createCurrencyCombo();
        popupFields.addField(priceLimitCurrencyCombo);

        baseFeeFlat = new DoubleEditField();
        baseFeeFlat.setPlaceholder(InsurerCommission.FEE_FLAT);
        popupFields.addField(baseFeeFlat);
        baseFeePercentage = new DoubleEditField();
        baseFeePercentage.setPlaceholder(InsurerCommission.FEE_PERCENTAGE);
        popupFields.addField(baseFeePercentage);
        baseCommissionFlat = new DoubleEditField();
        baseCommissionFlat.setPlaceholder(InsurerCommission.HANDLING_FLAT);
        popupFields.addField(baseCommissionFlat);
        baseCommissionPercentage = new DoubleEditField();
        baseCommissionPercentage.setPlaceholder(InsurerCommission.HANDLING_PERCENTAGE);
        popupFields.addField(baseCommissionPercentage);
        claimCommissionFlat = new DoubleEditField();
        claimCommissionFlat.setPlaceholder(InsurerCommission.CLAIM_HANDLING_FLAT);
        popupFields.addField(claimCommissionFlat);
        claimCommissionPercentage = new DoubleEditField();
        claimCommissionPercentage.setPlaceholder(InsurerCommission.CLAIM_HANDLING_PERCENTAGE);
        popupFields.addField(claimCommissionPercentage);

        extraFeeFlat = new DoubleEditField();
        extraFeeFlat.setPlaceholder(InsurerCommission.EXTRA_FEE_FLAT);
        popupFields.addField(extraFeeFlat);
        extraFeePercentage = new DoubleEditField();
        extraFeePercentage.setPlaceholder(InsurerCommission.EXTRA_FEE_PERCENTAGE);
        popupFields.addField(extraFeePercentage);
        extraCommissionFlat = new DoubleEditField();
        extraCommissionFlat.setPlaceholder(InsurerCommission.EXTRA_HANDLING_FLAT);
        popupFields.addField(extraCommissionFlat);
        extraCommissionPercentage = new DoubleEditField();
        extraCommissionPercentage.setPlaceholder(InsurerCommission.EXTRA_HANDLING_PERCENTAGE);
        popupFields.addField(extraCommissionPercentage);

        popupFields.addField(chargeCurrencyCombo);
    }

    private void createCountryCombo() {
        countryCombo = new StringComboField<>();
        countryCombo.setPlaceholder(AggregatorColumns.COUNTRY);
        ParametersSearch option = ParametersSearch.ALL_SEARCH_PARAMS;
        // The "all" entry carries a null value, so a null country in a DTO means the row applies
        // to every country; the visit type and specialty combos follow the same convention.
        countryCombo.add(XVL.formatter.format(option), null);
        for (Countries country : SORTED_COUNTRIES) {
            countryCombo.add(XVL.formatter.format(country), country);
        }
    }

    private void createVisitTypeCombo() {
        visitTypeCombo = new StringComboField<>();
        visitTypeCombo.setPlaceholder(ProfileColumns.LOCATION);
        visitTypeCombo.add(XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS), null);
        visitTypeCombo.add(LocationType.CLINIC_VISIT.name(), LocationType.CLINIC_VISIT);
        visitTypeCombo.add(LocationType.HOME_VISIT.name(), LocationType.HOME_VISIT);
        visitTypeCombo.add(AppointmentType.VIDEO_VISIT.name(), LocationType.VIDEO_VISIT);
    }

    private void createSpecialtyCombo() {
        specialtyCombo = new StringComboField<>();
        specialtyCombo.setPlaceholder(Fields.SPECIALTY);
        specialtyCombo.add(XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS), null);
        List<Category> categories = Category.getForReferralRule();
        for (Category category : categories) {
            specialtyCombo.add(XVL.formatter.format(category), category);
        }
    }

    private void createCurrencyCombo() {
        chargeCurrencyCombo = new GenericComboField<>();
        chargeCurrencyCombo.setPlaceholder(InsurerCommission.COMMISSION_CURRENCY).setMandatory();
        priceLimitCurrencyCombo = new GenericComboField<>();
        priceLimitCurrencyCombo.setPlaceholder(InsurerCommission.PRICE_LIMIT_CURRENCY).setMandatory();
        // Both combos receive the same currency list in the same order, each item being its own
        // value.
        List<Currency> currencies = Currency.getSortedAndPrioritizedCurrencyList();
        for (Currency currency : currencies) {
            priceLimitCurrencyCombo.add(currency, currency);
            chargeCurrencyCombo.add(currency, currency);
        }
    }

    @Override
    public void showPricingDetailsPopup(InsurerPricingDetailsDto existingDto, InsurerPackageClientDto packageDto) {
        // Clearing first keeps values from a previously opened row out of a new or different row's
        // popup.
        popupFields.resetFields();
        InsurerCommission title;
        if (existingDto != null) {
            title = InsurerCommission.UPDATE_COMMISSION;
            fillPopupFields(existingDto, packageDto);
        } else {
            title = InsurerCommission.NEW_COMMISSION;
        }
        // A new popup is created on every call, but it always wraps the same popupFields panel.
        createPopup(title, existingDto).show();
    }

    /**
     * POST uses two lambdas: the one returning a boolean runs validatePopupFields, and the other
     * builds a DTO from the current field values and passes it to the presenter.
     */
    private CustomizablePopup createPopup(Language.Dictionary title, InsurerPricingDetailsDto existingDto) {
        return CustomizablePopup.create()
                .setSize(CustomizablePopup.Sizes.LARGE)
                .addContent(popupFields, POPUP_CONTENT_HEIGHT)
                .setTitle(title)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(InsurerCommission.POST,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY,
                        () -> presenter.updateInsurerPricingDetails(getUpdatedInsurerPricingDetailsDto(existingDto)),
                        () -> validatePopupFields(existingDto)), true)
                .addCloseButton(true);
    }

    /**
     * Rejects the post when field validation fails or, for an edit, when the DTO built from the
     * fields equals the existing one; in the latter case a "nothing was changed" dialog is shown.
     */
    private boolean validatePopupFields(InsurerPricingDetailsDto existingDto) {
        if (!popupFields.validate()) {
            popupFields.showError();
            return false;
        }
        if (existingDto != null) {
            // Built the same way as the posted DTO so the equality check compares exactly what
            // would be sent.
            InsurerPricingDetailsDto updatedDto = getUpdatedInsurerPricingDetailsDto(existingDto);
            if (InsurerPricingUtils.areDetailsEqual(existingDto, updatedDto)) {
                showNotificationDialog(InsurerCommission.NOTHING_WAS_CHANGED);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fresh DTO from the popup fields; empty numeric fields become 0, an unset package
     * becomes id 0, and every percentage is divided by 100.
     */
    private InsurerPricingDetailsDto getUpdatedInsurerPricingDetailsDto(InsurerPricingDetailsDto existingDto) {
        InsurerPricingDetailsDto updatedDto = new InsurerPricingDetailsDto();
        updatedDto.setPackageId(packageCombo.getValue() == null ? 0 : packageCombo.getValue());
        updatedDto.setCountry(countryCombo.getValue());
        updatedDto.setVisitType(visitTypeCombo.getValue());
        updatedDto.setSpecialty(specialtyCombo.getValue());
        updatedDto.setPriceLimit(getNonNullDouble(priceLimit.getDouble()));
        updatedDto.setGuaranteeOfPaymentCap(getNonNullDouble(gop.getDouble()));
        updatedDto.setPriceLimitCurrency(priceLimitCurrencyCombo.getValue());
        updatedDto.setBaseFeeFlat(getNonNullDouble(baseFeeFlat.getDouble()));
        double basePercentage = getNonNullDouble(baseFeePercentage.getDouble()) / PERCENTAGE_FACTOR;
        updatedDto.setBaseFeePercentage(basePercentage);
        updatedDto.setBaseCommissionFlat(getNonNullDouble(baseCommissionFlat.getDouble()));
        updatedDto.setBaseCommissionPercentage(getNonNullDouble(baseCommissionPercentage.getDouble()) / PERCENTAGE_FACTOR);
        updatedDto.setChargeCurrency(chargeCurrencyCombo.getValue());
        updatedDto.setClaimCommissionFlat(getNonNullDouble(claimCommissionFlat.getDouble()));
        updatedDto.setClaimCommissionPercentage(getNonNullDouble(claimCommissionPercentage.getDouble()) / PERCENTAGE_FACTOR);

        updatedDto.setExtraFeeFlat(getNonNullDouble(extraFeeFlat.getDouble()));
        double extraPercentage = getNonNullDouble(extraFeePercentage.getDouble()) / PERCENTAGE_FACTOR;
        // For a new row, an empty extra fee percentage inherits the base one: base 10 with extra
        // empty gives 0.10 for both, while extra 5 gives 0.05.
        if (existingDto == null) {
            updatedDto.setExtraFeePercentage(extraFeePercentage.getDouble() != null ? extraPercentage : basePercentage);
        } else {
            // For an edit, a changed extra fee percentage wins; if it was left unchanged and the
            // stored base and extra were equal, extra follows the new base: stored 0.10/0.10 with
            // base edited to 12 gives extra 0.12, while stored 0.10/0.08 keeps 0.08.
            if (existingDto.getExtraFeePercentage() != extraPercentage) {
                updatedDto.setExtraFeePercentage(extraPercentage);
            } else {
                if (existingDto.getBaseFeePercentage() == existingDto.getExtraFeePercentage()) {
                    updatedDto.setExtraFeePercentage(basePercentage);
                } else {
                    updatedDto.setExtraFeePercentage(extraPercentage);
                }
            }
        }
        updatedDto.setExtraCommissionFlat(getNonNullDouble(extraCommissionFlat.getDouble()));
        updatedDto.setExtraCommissionPercentage(getNonNullDouble(extraCommissionPercentage.getDouble()) / PERCENTAGE_FACTOR);
        return updatedDto;
    }

    /**
     * Turns an empty edit field into 0 so optional amounts are sent as zero instead of null.
     */
    private Double getNonNullDouble(Double value) {
        return value == null ? 0 : value;
    }

    private void fillPopupFields(InsurerPricingDetailsDto existing, InsurerPackageClientDto packageDto) {
        // Package id 0 stands for "no package", matching the "all" entry fillPackageCombo adds
        // with value 0; other ids must already be in the combo from fillPackageCombo.
        packageCombo.setValue(packageDto == null ? 0 : packageDto.getPackageId());
        countryCombo.setValue(existing.getCountry());
        visitTypeCombo.setValue(existing.getVisitType());
        specialtyCombo.setValue(existing.getSpecialty());
        priceLimit.setDouble(existing.getPriceLimit());
        gop.setDouble(existing.getGuaranteeOfPaymentCap());
        priceLimitCurrencyCombo.setValue(existing.getPriceLimitCurrency());
        baseFeeFlat.setDouble(existing.getBaseFeeFlat());
        // Stored fractions are multiplied by 100 for display, the reverse of
        // getUpdatedInsurerPricingDetailsDto, e.g. 0.125 shows as 12.5.
        baseFeePercentage.setDouble(existing.getBaseFeePercentage() * PERCENTAGE_FACTOR);
        baseCommissionFlat.setDouble(existing.getBaseCommissionFlat());
        baseCommissionPercentage.setDouble(existing.getBaseCommissionPercentage() * PERCENTAGE_FACTOR);
        claimCommissionFlat.setDouble(existing.getClaimCommissionFlat());
        claimCommissionPercentage.setDouble(existing.getClaimCommissionPercentage() * PERCENTAGE_FACTOR);
        extraFeeFlat.setDouble(existing.getExtraFeeFlat());
        extraFeePercentage.setDouble(existing.getExtraFeePercentage() * PERCENTAGE_FACTOR);
        extraCommissionFlat.setDouble(existing.getExtraCommissionFlat());
        extraCommissionPercentage.setDouble(existing.getExtraCommissionPercentage() * PERCENTAGE_FACTOR);
        chargeCurrencyCombo.setValue(existing.getChargeCurrency());
    }

    @Override
    public void setSaveAndResetButtonsAvailability(boolean isActive) {
        saveButton.setDisabled(!isActive);
        resetButton.setDisabled(!isActive);
    }

    @Override
    public void showNotificationDialog(Language.Dictionary reason) {
        Dialog.create(reason);
    }

    @Override
    public void revertToPreviousCompanyValue(int companyId) {
        // Same body as setCompany: selects the entry whose value is the id's string form.
        insuranceCompaniesCombo.setValue(String.valueOf(companyId));
    }

    @Override
    public void fillUpdateReason(int targetCompanyId) {
        // Prefills the update reason with the COPIED_FROM text built from the source company's
        // label and id, and enables save/reset so the copied pricing can be saved or discarded.
        InsuranceCompanyClientDto targetCompany = InsuranceDetails.findCompanyByCompanyId(targetCompanyId);
        updateReasonMemo.setValue(XVL.formatter.format(InsurerCommission.COPIED_FROM, getCompanyNameWithAdditions(targetCompany), targetCompanyId));
        setSaveAndResetButtonsAvailability(true);
    }

    @Override
    public void clearUpdateMemo() {
        updateReasonMemo.clear();
    }

    @Override
    public void updateInvoiceType(InsurerInvoiceType invoiceType) {
        invoiceTypeCombo.setValue(invoiceType);
    }

    @Override
    public void showConfirmationPopup(InsurerCommission message, Runnable okAction, Runnable cancelAction) {
        // Yes runs okAction and No runs cancelAction; both buttons use the primary style.
        CustomizablePopup.create()
                .addContent(MenusFonts.MESSAGE, message)
                .addCloseButton(true)
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, okAction), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, cancelAction), true)
                .show();
    }

    @Override
    public void fillPackageCombo(List<InsurerPackageClientDto> packageList) {
        // The combo is rebuilt on each call; it is disabled when the list is empty but still
        // receives the "all" entry with value 0, which the popup code treats as no package.
        packageCombo.clear();
        packageCombo.setDisabled(packageList.isEmpty());
        ParametersSearch option = ParametersSearch.ALL_SEARCH_PARAMS;
        packageCombo.add(XVL.formatter.format(option), 0);
        for (InsurerPackageClientDto packageDto : packageList) {
            packageCombo.add(packageDto.getPackageDefinition(), packageDto.getPackageId());
        }
    }

    @Override
    public void updateGridData(InsurerPricingDto pricingDto, List<InsurerPackageClientDto> packageList) {
        List<InsurerPricingRow> dataList = new ArrayList<>();
        // One grid row per pricing detail, each given the package list; the rows replace the
        // previous grid contents.
        for (InsurerPricingDetailsDto record : pricingDto.getDetails()) {
            dataList.add(new InsurerPricingRow(record, packageList));
        }
        insurerPricingGrid.setRows(dataList);
        // Adding becomes possible only after the first grid load, so a new row always belongs to a
        // loaded pricing.
        addButton.setDisabled(false);
    }

    @Override
    public void updateAdditionalInfo(InsurerPricingDto pricingDto, String username) {
        invoiceTypeCombo.setValue(pricingDto.getInvoiceType());
        // The effective date shows only the date part of the pricing timestamp.
        effectiveFromEdit.setValue(pricingDto.getTimestamp().toLocalDate());
        lastUpdateOn.setValue(XVL.formatter.format(LAST_UPDATE_ON_STAMP,
                pricingDto.getTimestamp().toLocalDate().toString(), username, pricingDto.getId()));
        // The last-updated-by field shows the agent name looked up from the initiator id in the
        // shared initial data, while the username parameter only appears inside the
        // last-updated-on stamp.
        InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        lastUpdateBy.setValue(initialDataHolder.getAgentName(pricingDto.getInitiatorId()));
        reason.setValue(pricingDto.getReason());
        attachments.setupDto(pricingDto.getAttachments());
    }

    @Override
    public void disableAllPopupFields(boolean isDisabled) {
        // Enables or disables the whole shared popup panel, so the setting applies to every popup
        // opened afterwards until it is changed again.
        popupFields.setDisabled(isDisabled);
    }
}
