/*
 * Shows insurer revisions in a single-select grid inside a popup and lets the user revert to the
 * chosen one through the presenter. initData fills the grid and show opens the popup. The View
 * button reverts at once when the presenter reports the insurer unchanged. Otherwise it opens a
 * warning popup, whose Continue reverts and whose Cancel returns to the revisions list. Both
 * popups are built once in the constructor and reused.
 */
package com.belverex.csm.insurersave.revisions;

import com.belverex.api.InsurerRevisionInfoDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.revisions.table.InsurerRevisionsColumn;
import com.belverex.csm.insurersave.revisions.table.InsurerRevisionsRow;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.belverex.components.dialogs.CustomizablePopup.ButtonStylesEnum.PRIMARY;
import static com.belverex.components.dialogs.CustomizablePopup.Sizes.SUPER_LARGE;
import static com.belverex.language.Account.CONTINUE;

public class InsurerRevisionsPopup extends Group implements BaseMvp.View {
    private final InsurerSaveUpdatePresenter presenter;
    private final Grid<InsurerRevisionsRow> grid;
    private final CustomizablePopup revisionsPopup;
    /**
     * Assigned once in the constructor; the warning's own cancel handler reads it to close the
     * warning.
     */
    private CustomizablePopup warningPopup;

    public InsurerRevisionsPopup(InsurerSaveUpdatePresenter presenter) {
        this.presenter = presenter;

        final FieldsPanel panel = new FieldsPanel();
        panel.setMaxContentWidth(SUPER_LARGE.desktopWidth());
        panel.setParent(this);

        grid = new Grid<>();
        grid.setColumns(InsurerRevisionsColumn.constructColumns());
        // With single selection, the click handlers below can treat element 0 of the selection as
        // the chosen revision.
        grid.setAllowMultiSelect(false);

        panel
                .addField(grid)
                .setHeight(600);
        panel.update(false);

        this.revisionsPopup = CustomizablePopup.create()
                .setTitle(InsurerSaveUpdateLanguages.REVISIONS_LABEL)
                .addCloseButton(true)
                .setSize(SUPER_LARGE)
                .addContent(panel, 600)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfo.VIEW, PRIMARY, this::onRevisionsPopupContinueClick))
                .cancelButton(null);

        this.warningPopup = CustomizablePopup.create(InsurerSaveUpdateLanguages.REVERT_TO_REVISION_WARNING_MESSAGE)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CONTINUE, PRIMARY, this::onWarningPopupContinueClick))
                .cancelButton(() -> {
                    warningPopup.close();
                    revisionsPopup.show();
                });
    }

    public void show() {
        revisionsPopup.show();
    }

    private void onRevisionsPopupContinueClick() {
        // Clicking View with nothing selected does nothing, and the revisions popup stays open.
        if(grid.getSelection().isEmpty()) {
            return;
        }
        revisionsPopup.close();
        // When the presenter reports the insurer as changed, the revert waits for the warning's
        // Continue; otherwise it runs right away.
        if(!presenter.isInsurerNotChanged()) {
            warningPopup.show();
        } else {
            presenter.revertToRevision(grid.getSelection().get(0).getId());
        }
    }

    private void onWarningPopupContinueClick() {
        warningPopup.close();
        // Reads the selection again instead of keeping it; the warning only opens after the View
        // handler has found a non-empty selection.
        presenter.revertToRevision(grid.getSelection().get(0).getId());
    }

    public void initData(List<InsurerRevisionInfoDto> revisions) {
        // A list that CollectionUtils treats as empty clears the grid with a new empty list.
        if(CollectionUtils.isEmpty(revisions)) {
            grid.setRows(new ArrayList<>());
        } else {
            // Version labels count down from the list size, so the first entry gets the highest
            // number: with three revisions the rows are labelled v3, v2, v1 in that order.
            List<InsurerRevisionsRow> rows = IntStream.range(0, revisions.size())
                    .mapToObj(i -> new InsurerRevisionsRow(revisions.get(i), revisions.size() - i))
                    .collect(Collectors.toList());
            grid.setRows(rows);
        }
    }
}
