/*
 * Builds the invoice batch content screen on the given page: a column with a centred title, the
 * content grid in the middle and a fixed-height row of four action buttons at the bottom. Each
 * button posts a notification when pressed. Three of the buttons are kept in a map keyed by
 * InvoiceBatchContentButtonsEnum so updateButtonsState can enable or disable them. Callers push
 * rows through updateGridData, which hands them to the grid.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchFonts;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchUtils;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.InvoiceBatchesActions;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.InvoiceBatchContentActions;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentGrid;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceBatchContentViewImpl implements InvoiceBatchContentView {
    private static final int BOTTOM_PANEL_HEIGHT = 60;
    private final Page parentPage;
    /**
     * Holds only the auto-assign, exclude and download-invoices buttons; the export button is
     * never put here, so updateButtonsState leaves it as it is.
     */
    private Map<InvoiceBatchContentButtonsEnum, Button> buttonsMap;
    private LinearLayout bottomPanel;

    private InvoiceBatchContentGrid grid;

    public InvoiceBatchContentViewImpl(Page parentPage) {
        this.parentPage = parentPage;

        // initLayouts must run first because it creates bottomPanel, and initButtons would throw a
        // NullPointerException adding buttons to a null panel.
        initLayouts();
        initButtons();
    }

    private void initButtons() {
        this.buttonsMap = new HashMap<>();

        Button autoAssignButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.AUTO_ASSIGN, InvoiceBatchContentActions.AUTO_ASSIGN::post);
        Button excludeFromBatchButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.EXCLUDE_FROM_BATCH, InvoiceBatchContentActions.EXCLUDE_FROM_BATCH::post);
        Button exportButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.EXPORT, InvoiceBatchesActions.EXPORT_DATA::post);
        Button downloadInvoicesButton = InvoiceBatchUtils.createStandardBlueButton(InvoiceBatchesLanguage.DOWNLOAD_INVOICES, InvoiceBatchContentActions.DOWNLOAD_INVOICES_BY_EVENTS::post);

        buttonsMap.put(InvoiceBatchContentButtonsEnum.AUTO_ASSIGN, autoAssignButton);
        buttonsMap.put(InvoiceBatchContentButtonsEnum.EXCLUDE_FROM_BATCH, excludeFromBatchButton);
        // The EXPORT_INVOICES key holds the download-invoices button, so enabling EXPORT_INVOICES
        // controls that button.
        buttonsMap.put(InvoiceBatchContentButtonsEnum.EXPORT_INVOICES, downloadInvoicesButton);

        // Buttons are added left to right in this order; only the first carries the
        // Indent.fromLTRB(30, 0, 0, 0) margin, and the panel's spacing of 20 separates the rest.
        bottomPanel.addChild(autoAssignButton, LayoutSizedBox.fixed(25, 100).setMargin(Indent.fromLTRB(30, 0, 0, 0)));
        bottomPanel.addChild(excludeFromBatchButton, LayoutSizedBox.fixed(25, 150));
        bottomPanel.addChild(exportButton, LayoutSizedBox.fixed(25, 100));
        bottomPanel.addChild(downloadInvoicesButton, LayoutSizedBox.fixed(25, 130));
    }

    private void initLayouts() {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setParent(parentPage);

        grid = new InvoiceBatchContentGrid();

        bottomPanel = new LinearLayout(LinearLayout.Direction.ROW);
        bottomPanel.setSpacing(20);

        layout.addChild(new Label()
                        .setText(InvoiceBatchesLanguage.BATCHES_CONTENT_TITLE)
                        .setFont(InvoiceBatchFonts.TITLE)
                        .setAlignment(BaseStyle.Horizontally.CENTER),
                LayoutSizedBox.fillWidthWithHeight(40, Unit.PX));

        // The grid takes LayoutSizedBox.fill(), while the title is fixed at 40 px and the bottom
        // panel at BOTTOM_PANEL_HEIGHT, 60 px.
        layout.addChild(grid, LayoutSizedBox.fill());

        layout.addChild(bottomPanel, LayoutSizedBox.fillWidthWithHeight(BOTTOM_PANEL_HEIGHT, Unit.PX));
    }

    @Override
    public void updateGridData(List<InvoiceBatchContentRow> rows) {
        // setRawData also posts an empty selection and reapplies any saved table state.
        grid.setRawData(rows);
    }

    @Override
    public void updateButtonsState(List<InvoiceBatchContentButtonsEnum> enabledButtons) {
        // Each mapped button is disabled unless its key is in enabledButtons; an empty list
        // disables all three, and a null list throws a NullPointerException on contains.
        for (InvoiceBatchContentButtonsEnum buttonType : buttonsMap.keySet()) {
            buttonsMap.get(buttonType).setDisabled(!enabledButtons.contains(buttonType));
        }
    }
}
