/*
 * Builds the invoice-batches screen: a titled column holding the batches grid and a bottom row of
 * action buttons, plus a filter form that opens in a popup. The buttons post InvoiceBatchesActions
 * events rather than calling the presenter directly, and the view interface methods let the
 * presenter push grid rows, the selection and which buttons are enabled. The filter fields are
 * built once in the constructor and reused by every filter popup, so their values persist between
 * openings until initDefaultFilter overwrites them. Apply copies the field values into the
 * presenter's filter state before posting RELOAD_DATA.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InvoiceBatchContentDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.abstractfilter.component.CheckboxesGroup;
import com.belverex.components.dialogs.abstractfilter.component.CheckboxesGroupIdRow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.csm.doctorpaymentview.common.InvoiceDoctorPaymentLanguage;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchFonts;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchUtils;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.InvoiceBatchesActions;
import com.belverex.csm.invoicebatchesview.invoicebatch.popups.InvoiceBatchPopup;
import com.belverex.csm.invoicebatchesview.invoicebatch.states.InvoiceBatchesFilterState;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchesGrid;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.InsurerCommission;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceBatchesViewImpl implements InvoiceBatchesView {
    /**
     * Used both for the bottom row inside the base column and for the left panel inside that row,
     * so the two heights always match.
     */
    private static final int BOTTOM_PANEL_HEIGHT = 60;
    /**
     * Fixed height of the company checkbox scroll panel in the filter form.
     */
    public static final int HEIGHT_STATUSES_GROUP = 150;
    private final Page parentPage;
    private InvoiceBatchesGrid grid;
    private LinearLayout leftBottomPanel;
    private LinearLayout rightBottomPanel;
    /**
     * Holds all seven buttons, including the right-panel and filter buttons, so updateButtonsState
     * can switch each one on or off.
     */
    private Map<InvoiceBatchButtonsEnum, Button> buttonsMap;
    /**
     * Last batch popup opened; closeEditInvoiceBatchPopup and showPopupNameError act on it, so
     * showInvoiceBatchPopup must have run first.
     */
    private InvoiceBatchPopup popupInstance;
    /**
     * Reassigned on every showFilterPopup call; the Apply action reads this field to close the
     * current popup.
     */
    private CustomizablePopup popup;
    private InvoiceBatchesPresenter presenter;
    private FieldsPanel filterFields;
    private DateEditField fromDate;
    private DateEditField toDate;
    private CheckboxesGroup companyGroup;
    private MultiSelectField invoiceTypeGroup;

    public InvoiceBatchesViewImpl(Page parentPage, InvoiceBatchesPresenter presenter) {
        this.parentPage = parentPage;
        this.presenter = presenter;
        // initLayouts must run before initButtons, because initButtons adds buttons to the left
        // and right bottom panels that initLayouts creates.
        initLayouts();
        initButtons();
        initFilterFields();
    }

    private void initFilterFields() {
        filterFields = new FieldsPanel();
        TextField filterTitle = new TextField();
        fromDate = new DateEditField(InvoiceDoctorPaymentLanguage.FROM_DATE);
        toDate = new DateEditField(InvoiceDoctorPaymentLanguage.TO_DATE);
        companyGroup = new CheckboxesGroup(filterFields);
        invoiceTypeGroup = new MultiSelectField();

        filterTitle.setText(DoctorsListInfo.FILTER)
            .setFont(InvoiceBatchFonts.TITLE)
            .setAlignment(BaseStyle.Horizontally.CENTER);

        filterFields.addField(filterTitle);
        // Cross-checks the two dates: from must not be after to, and equal dates pass both checks.
        // For example, from the 10th to the 5th fails on both fields.
        filterFields.addField(fromDate).setMandatory(true).validate(() -> !fromDate.getValue().isAfter(toDate.getValue()));
        filterFields.addField(toDate).setMandatory(true).validate(() -> !toDate.getValue().isBefore(fromDate.getValue()));
        // The company label is tied to companyGroup, while the group's scroll panel, which holds
        // the checkbox rows, is added as a separate field with its own height.
        filterFields.addField(BeneficiaryType.COMPANY, companyGroup);
        filterFields.addField(companyGroup.getCheckboxesScrollPanel()).setHeight(HEIGHT_STATUSES_GROUP);
        filterFields.addField(InsurerCommission.INVOICE_TYPE, invoiceTypeGroup);
        filterFields.update();
        // Fills the company rows and invoice-type options now that their containers exist.
        initFilterData();
    }

    private void initInsuranceCheckBox() {
        ScrollPanel scrollPanel = companyGroup.getCheckboxesScrollPanel();
        // The first row has id -1 and gets the group's check-all action. Each company row after it
        // uses its real company id and the other-checkbox action.
        scrollPanel.addElement(new CheckboxesGroupIdRow(-1, XVL.formatter.format(Ticketing.FILTER_ALL),
                companyGroup.getActionForCheckboxAllStatuses()));
        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
            scrollPanel.addElement(new CheckboxesGroupIdRow(company.getCompanyId(), InsuranceDetails.localizeCompanyNameWithId(company),
                    companyGroup.getActionForCheckboxOther()));
        }
    }

    private void initInvoiceTypesCheckBox() {
        // Adds one option per enum constant, keyed by its id, in declaration order.
        for (InvoiceBatchTypeEnum invoiceBatchType : InvoiceBatchTypeEnum.values()) {
            invoiceTypeGroup.add(invoiceBatchType, invoiceBatchType.getId());
        }
    }

    private void initButtons() {
        buttonsMap = new HashMap<>();
        Button newBatchButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.NEW_BATCH,
            InvoiceBatchesActions.SHOW_NEW_BATCH_POPUP::post);

        Button editBatchDefinitionButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.EDIT_BATCH_DEFINITION,
            InvoiceBatchesActions.SHOW_EDIT_BATCH_DEFINITION_POPUP::post);

        Button editBatchButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.EDIT_BATCH,
            InvoiceBatchesActions.EDIT_BATCH::post);

        Button exportButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.EXPORT,
            InvoiceBatchesActions.EXPORT_DATA::post);

        Button downloadForBatchButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.DOWNLOAD_INVOICES_FOR_BATCH,
            InvoiceBatchesActions.DOWNLOAD_INVOICES_FOR_BATCH::post);

        Button downloadByDatesButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.DOWNLOAD_INVOICES_BY_DATES,
            InvoiceBatchesActions.DOWNLOAD_INVOICES_BY_DATES::post);

        // Does not open the popup itself. It posts two actions in order: first show the filter
        // popup, then initialise the default filter.
        Button filterButton = InvoiceBatchUtils.createStandardBlueButton(DoctorsListInfo.FILTER, () -> {
            InvoiceBatchesActions.SHOW_FILTER_POPUP.post();
            InvoiceBatchesActions.INIT_DEFAULT_FILTER.post();
        });

        buttonsMap.put(InvoiceBatchButtonsEnum.NEW_BATCH, newBatchButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.EDIT_BATCH_DEFINITION, editBatchDefinitionButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.EDIT_BATCH, editBatchButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.EXPORT, exportButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.DOWNLOAD_INVOICES_FOR_BATCH, downloadForBatchButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.DOWNLOAD_INVOICES_BY_DATES, downloadByDatesButton);
        buttonsMap.put(InvoiceBatchButtonsEnum.FILTER_DATA, filterButton);

        // Six buttons share the left panel, and the first has a 30-unit left margin. The by-dates
        // download button sits alone in the right panel with a matching 30-unit right margin.
        leftBottomPanel.addChild(newBatchButton, LayoutSizedBox
            .fixed(25.0F, 100.0F)
            .setMargin(Indent.fromLTRB(30.0F, 0.0F, 0.0F, 0.0F)));
        leftBottomPanel.addChild(editBatchDefinitionButton, LayoutSizedBox
            .fixed(25.0F, 150.0F));
        leftBottomPanel.addChild(editBatchButton, LayoutSizedBox
            .fixed(25.0F, 100.0F));
        leftBottomPanel.addChild(exportButton, LayoutSizedBox
            .fixed(25.0F, 100.0F));
        leftBottomPanel.addChild(downloadForBatchButton, LayoutSizedBox
            .fixed(25.0F, 170.0F));
        leftBottomPanel.addChild(filterButton, LayoutSizedBox
            .fixed(25.0F, 100.0F));

        rightBottomPanel.addChild(downloadByDatesButton, LayoutSizedBox
            .fixed(25.0F, 170.0F)
            .setMargin(Indent.fromLTRB(0.0F, 0.0F, 30.0F, 0.0F)));

    }

    private void initLayouts() {
        LinearLayout baseLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        baseLayout.setParent(parentPage);

        grid = new InvoiceBatchesGrid();

        LinearLayout bottomLayout = new LinearLayout(LinearLayout.Direction.ROW);

        leftBottomPanel = new LinearLayout(LinearLayout.Direction.ROW);
        leftBottomPanel.setSpacing(20.0F);
        // The left panel fills the width the row has left after the right panel takes its fixed
        // 200 px.
        bottomLayout.addChild(leftBottomPanel, LayoutSizedBox.fillWidthWithHeight(BOTTOM_PANEL_HEIGHT, Unit.PX));

        rightBottomPanel = new LinearLayout(LinearLayout.Direction.ROW);
        rightBottomPanel.setSpacing(20.0F);
        // Keeps the single right-hand button pushed against the right edge of its 200 px box.
        rightBottomPanel.setMainAxisAlignment(MainAxisAlignment.RIGHT_CENTER);
        bottomLayout.addChild(rightBottomPanel, LayoutSizedBox.fillHeightWithWidth(200.0F, Unit.PX));

        baseLayout.addChild(new Label().setText(InvoiceBatchesLanguage.BATCHES_TITLE).setFont(InvoiceBatchFonts.TITLE).
                setAlignment(BaseStyle.Horizontally.CENTER),
            LayoutSizedBox.fillWidthWithHeight(40.0F, Unit.PX));
        // The grid takes all the height that remains after the 40 px title and the 60 px bottom
        // row.
        baseLayout.addChild(grid, LayoutSizedBox.fill());
        baseLayout.addChild(bottomLayout, LayoutSizedBox.fillWidthWithHeight(BOTTOM_PANEL_HEIGHT, Unit.PX));

   }

    @Override
    public void updateGridData(List<InvoiceBatchRow> data) {
        // Replaces the grid contents with the given rows.
        grid.setRawsData(data);
    }

    @Override
    public void setSelectedRows(InvoiceBatchRow selectedRow) {
        grid.setSelection(selectedRow);
    }

    @Override
    public void updateButtonsState(List<InvoiceBatchButtonsEnum> enableButtonNames) {
        for (InvoiceBatchButtonsEnum buttonKey : buttonsMap.keySet()) {
            // A button is enabled only if its key is in the list. For example, passing [NEW_BATCH,
            // FILTER_DATA] enables those two and disables the other five, and an empty list
            // disables all seven.
            buttonsMap.get(buttonKey).setDisabled(!enableButtonNames.contains(buttonKey));
        }
    }

    @Override
    public void showInvoiceBatchPopup(InvoiceBatchRow invoiceBatch, List<InvoiceBatchContentDto> statuses) {
        // Keeps the returned popup so it can later be dismissed or shown a duplicate-name error.
        popupInstance = InvoiceBatchPopup.showInvoiceBatchPopup(invoiceBatch, statuses);
    }

    @Override
    public void closeEditInvoiceBatchPopup() {
        Popup.dismiss(popupInstance);
    }

    @Override
    public void showPopupNameError() {
        // Marks the name as a duplicate on the open batch popup, which stays open.
        popupInstance.showDuplicateNameError(true);
    }

    @Override
    public Page getParentPage() {
        return parentPage;
    }

    @Override
    public void showFilterPopup() {
        // filterFields.update() is evaluated as an argument while the popup is being built. The
        // same shared panel is reused, so earlier entries remain unless initDefaultFilter reset
        // them.
        popup = CustomizablePopup.create().addCloseButton(true)
            .addContent(filterFields, filterFields.update())
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.APPLY,
                CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                // If validation fails, nothing is stored and the popup stays open. update runs in
                // both cases.
                if (filterFields.validate()) {
                    // All four filter values are stored in the presenter before RELOAD_DATA is
                    // posted, so the reload sees the new filter.
                    presenter.setToDateInFilterState(toDate.getValue());
                    presenter.setFromDateInFilterState(fromDate.getValue());
                    presenter.setInsurerIdsInFilterState(companyGroup.getCheckedIds());
                    presenter.setInvoiceTypesFilterState(invoiceTypeGroup.getSelectedValues());
                    InvoiceBatchesActions.RELOAD_DATA.post();
                    popup.close();
                }
                filterFields.update();
            }))
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL,
                CustomizablePopup.ButtonStylesEnum.SECONDARY, null), true);

        popup.show();
    }

    @Override
    public void initFilterData() {
        initInsuranceCheckBox();
        initInvoiceTypesCheckBox();
    }

    @Override
    public void initDefaultFilter(InvoiceBatchesFilterState filterState) {
        // Copies the stored filter state into the shared fields, then updates the panel so the
        // next popup shows those values.
        fromDate.setValue(filterState.getFromDate());
        toDate.setValue(filterState.getToDate());
        companyGroup.setCheckedIds(filterState.getInsurerIds());
        invoiceTypeGroup.setSelectedValues(filterState.getInvoicesTypes());
        filterFields.update();
    }
}
