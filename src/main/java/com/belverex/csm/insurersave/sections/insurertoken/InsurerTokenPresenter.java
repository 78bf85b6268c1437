/*
 * Drives the insurer-token screen. Picking an insurer loads its tokens, the user adds,
 * regenerates, expires or edits rows, and save sends the result back. Rows live in the shared
 * InsurerTokenState as two maps keyed by index, a baseline from the last load and a working copy,
 * plus a queue of saved rows to delete. Server replies arrive as posted actions handled by
 * loadData, which resets both maps and the queue.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.api.TokenTransferDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.insurersave.sections.insurertoken.actions.InsurerTokenDtoResponseAction;
import com.belverex.csm.insurersave.sections.insurertoken.actions.InsurerTokenUpdateErrorAction;
import com.belverex.csm.insurersave.sections.insurertoken.table.InsurerTokenRow;
import com.belverex.language.CommonInfo;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class InsurerTokenPresenter implements BaseMvp.Presenter<InsurerTokenView> {
    private InsurerTokenView view;
    private final InsurerTokenState state;
    private final InsurerTokenModel model;
    private final PageRouter router;

    public InsurerTokenPresenter(InsurerTokenState state, InsurerTokenModelImpl model, PageRouter router) {
        this.state = state;
        this.model = model;
        this.router = router;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(InsurerTokenDtoResponseAction.class, this::loadData);
        registerActionHandler(InsurerTokenUpdateErrorAction.class, this::showErrorPopUp);
        // The callback uses view, so setView must have run by the time the insurers arrive.
        model.getInsurersFromEnvironment(insurers -> view.initCombo(insurers));
    }

    @Override
    public void setView(InsurerTokenView view) {
        this.view = view;
    }

    private void loadData(InsurerTokenDtoResponseAction action) {
        final var tokenTransfers = action.getTokenTransferDtoList();
        // The baseline and working maps are built from separate InsurerTokenRow instances, so an
        // in-place edit such as a regenerated token changes only the working copy. Keys are the
        // positions 0 to n-1, so the merge function never fires.
        state.setRows(IntStream.range(0, tokenTransfers.size())
                .boxed()
                .collect(Collectors.toMap(
                        Function.identity(),
                        index -> new InsurerTokenRow(index, tokenTransfers.get(index)),
                        (a, b) -> a,
                        HashMap::new
                )));
        state.setEditedRows(IntStream.range(0, tokenTransfers.size())
                .boxed()
                .collect(Collectors.toMap(
                        Function.identity(),
                        index -> new InsurerTokenRow(index, tokenTransfers.get(index)),
                        (a, b) -> a,
                        HashMap::new
                )));
        // Pending deletions belong to the previous data and are dropped on every load.
        state.getRowsToDelete().clear();
        updateTable();
    }

    private void showErrorPopUp(InsurerTokenUpdateErrorAction action) {
        CustomizablePopup.create()
                .addCloseButton(true)
                .addContent(action.getMessage())
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                .show();
    }

    private void updateTable() {
        view.updateRows(new ArrayList<>(state.getEditedRows().values()));
        enableSaveButtonOnTableChange();
    }

    private void enableSaveButtonOnTableChange() {
        // Map.equals compares every index and row, so save is disabled exactly while the working
        // map matches the loaded baseline.
        view.setSaveButtonDisabled(Objects.equals(state.getRows(), state.getEditedRows()));
    }

    public void onCompanyIdChange(int companyId) {
        state.setInsurerId(companyId);
        model.getTokens(companyId);
        view.setFieldsDisabled();
    }

    public void onSelectRow(InsurerTokenRow row) {
        state.setSelectedRow(row);
    }

    public void onNewClick() {
        // A new row has no session id and a freshly generated token. Its index is the current row
        // count, for example 3 when rows 0 to 2 exist.
        addRow(new InsurerTokenRow(state.getEditedRows().size(), null, TokenUtils.generateToken(), null));
    }

    private void addRow(InsurerTokenRow row) {
        final int editedRowIndex = state.getEditedRows().size();
        state.setEditedRowByIndex(editedRowIndex, row);
        updateTable();
    }

    public void onRegenerateClick() {
        final InsurerTokenRow selectedRow = state.getSelectedRow();
        if (selectedRow == null) {
            return;
        }
        // The selected row is changed in place and written back at its own index, so the table and
        // the save check see the new token.
        selectedRow.setAuthToken(TokenUtils.generateToken());
        updateRow(selectedRow);
        view.setSelectedRow(selectedRow);
    }

    private void updateRow(InsurerTokenRow row) {
        state.setEditedRowByIndex(row.getRowIndex(), row);
        updateTable();
    }

    public void onExpireClick() {
        final InsurerTokenRow selectedRow = state.getSelectedRow();
        if (selectedRow == null) {
            return;
        }
        // Only rows with a session id need a delete request when saving. Rows without one are
        // simply dropped.
        if (selectedRow.getSessionId() != null) {
            state.getRowsToDelete().add(selectedRow);
        }

        removeRowByIndex(selectedRow.getRowIndex());
        state.setSelectedRow(null);
        // Reindexing closes the gap left by the removal. With rows 0, 1 and 2 and row 1 expired,
        // keys 0 and 2 become 0 and 1. A following new row then gets index 2 instead of
        // overwriting the old key 2.
        reindexEditedRows();
        updateTable();
    }

    private void removeRowByIndex(int index) {
        state.removeEditedRowByIndex(index);
    }

    private void reindexEditedRows() {
        final List<InsurerTokenRow> rows = new ArrayList<>(state.getEditedRows().values());
        final Map<Integer, InsurerTokenRow> updatedRows = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            updatedRows.put(i, new InsurerTokenRow(i, rows.get(i)));
        }
        state.setEditedRows(updatedRows);
    }

    public void onEditStopped(List<InsurerTokenRow> rows) {
        // Rebuilds the working map from the table's rows, keyed by their own indices. Two rows
        // with the same index make Collectors.toMap throw IllegalStateException.
        state.setEditedRows(rows.stream().collect(Collectors.toMap(InsurerTokenRow::getRowIndex, row -> row)));
        updateTable();
    }

    public void onSaveClick() {
        // Every working row is sent as an update, not only the changed ones.
        final List<TokenTransferDto> tokensToUpdateDtos = mapRowsToDtos(state.getEditedRows().values());
        final List<TokenTransferDto> tokensToDeleteDtos = mapRowsToDtos(state.getRowsToDelete());
        final Integer insurerId = state.getInsurerId();
        boolean shouldUpdate = CollectionUtils.isNotEmpty(tokensToUpdateDtos);
        boolean shouldDelete = CollectionUtils.isNotEmpty(tokensToDeleteDtos);
        if (shouldUpdate) {
            // Deletes run only after a successful update, and the last request to finish posts the
            // list that reloads the table. When there is nothing to update or delete, no request
            // is sent.
            model.updateTokens(insurerId, tokensToUpdateDtos, tokensToDeleteDtos, updatedTokens -> {
                if (shouldDelete) {
                    model.deleteTokens(insurerId, tokensToDeleteDtos);
                } else {
                    new InsurerTokenDtoResponseAction(updatedTokens).post();
                }
            });
        } else if (shouldDelete) {
            model.deleteTokens(insurerId, tokensToDeleteDtos);
        }
    }

    private List<TokenTransferDto> mapRowsToDtos(Collection<InsurerTokenRow> rows) {
        // Unsaved rows go out with a null session id.
        return rows.stream()
                .map(r -> new TokenTransferDto(r.getSessionId(), r.getAuthToken(), r.getUsername()))
                .collect(Collectors.toList());
    }

    public void onCancelClick() {
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("insurer_save_update")
                .build());
    }
}
