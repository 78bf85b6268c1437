/*
 * Drives the insurer token page. It fetches tokens once per open and keeps an untouched baseline
 * list next to an editable list in the shared state. New, regenerate, expire and cell edits change
 * only the editable list. Save compares the two lists and sends changes, then deletions, through
 * the model; the resulting response action reloads both lists. The button rules read the same
 * state, so every change ends in repaintView, which needs setView to have run first.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.api.TokenTransferDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.insurercopy.insurertoken.actions.InsurerTokenDtoResponseAction;
import com.belverex.csm.insurercopy.insurertoken.actions.InsurerTokenUpdateErrorAction;
import com.belverex.language.CommonInfo;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class InsurerTokenPresenter implements BaseMvp.Presenter<InsurerTokenView> {

    private final InsurerTokenState state;
    private final InsurerTokenModel model;
    private final InsurerTokenContextProvider provider;

    /**
     * Null until setView runs, so repaintView and row updates must not be called before that.
     */
    private InsurerTokenView view;

    public InsurerTokenPresenter(InsurerTokenState state, InsurerTokenModelImpl model,
                                 InsurerTokenContextProvider provider) {
        this.state = state;
        this.model = model;
        this.provider = provider;
    }

    @Override
    public void setupElementsDisabledRules() {
        // Expire and regenerate stay disabled when nothing is selected or when the selected row
        // has no session id, which is true of rows added by New and not yet saved.
        provider.setElementRule(InsurerTokenElements.EXPIRE_BUTTON, RuleType.DISABLED,
                () -> state.getSelectedRow() == null || state.getSelectedRow().getSessionId() == null);
        provider.setElementRule(InsurerTokenElements.REGENERATE_BUTTON, RuleType.DISABLED,
                () -> state.getSelectedRow() == null || state.getSelectedRow().getSessionId() == null);
        // List.equals compares order plus each row's session id and token. Save therefore becomes
        // enabled after any add, removal, reorder or token change; for example, baseline [(1,a)]
        // against edited [(1,b)] differs.
        provider.setElementRule(InsurerTokenElements.SAVE_BUTTON, RuleType.DISABLED,
                () -> Objects.equals(state.getRows(), state.getEditedRows()));
    }

    public void repaintView() {
        view.setupElementsDisabled();
    }

    public void setInsurerId(int insurerId) {
        // Fetches only on the first call after open clears the flag. Later calls, such as repeated
        // updates, keep the current grid and insurer id.
        if (!state.isGridLoaded()) {
            state.setGridLoaded(true);
            state.setInsurerId(insurerId);
            model.getTokens(insurerId);
        }
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(InsurerTokenDtoResponseAction.class, this::loadData);
        registerActionHandler(InsurerTokenUpdateErrorAction.class, this::showErrorPopUp);
    }

    private void showErrorPopUp(InsurerTokenUpdateErrorAction action) {
        CustomizablePopup.create()
                .addCloseButton(true)
                .addContent(action.getMessage())
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                .show();
    }

    /**
     * The server DTOs become fresh rows that replace the baseline and edited lists. Pending
     * deletions are then cleared, since each path that reaches here ends a load or a save.
     */
    private void loadData(InsurerTokenDtoResponseAction action) {
        updateRows(action.getTokenTransferDtoList().stream()
                .map(InsurerTokenRow::new)
                .collect(Collectors.toCollection(ArrayList::new)));
        if (!CollectionUtils.isEmpty(state.getRowsToDelete())) {
            state.getRowsToDelete().clear();
        }
    }

    @Override
    public void setView(InsurerTokenView view) {
        this.view = view;
    }

    public void onSelectRow(InsurerTokenRow row) {
        // A null row clears the selected row, which disables expire and regenerate on repaint.
        state.setSelectedRow(row);
        repaintView();
    }

    public void onNewClick() {
        // A new row has a null session id until it is saved. That makes save treat it as an
        // addition and keeps expire and regenerate off while it is selected.
        addRow(new InsurerTokenRow(null, TokenUtils.generateToken()));
    }

    public void onRegenerateClick() {
        // Assumes a selected row that has a session id, which the regenerate rule guarantees while
        // the button is enabled.
        InsurerTokenRow selectedRow = state.getSelectedRow();
        // The token is changed on the row object itself. The baseline list holds separate copies,
        // so it keeps the old token and save becomes enabled.
        selectedRow.setAuthToken(TokenUtils.generateToken());
        // Puts the selected object into the edited list at the entry with the same session id, in
        // case that list holds a different instance.
        updateExistedRow(selectedRow);
        updateEditedRows(state.getEditedRows());
        view.setSelectedRow(selectedRow);
    }

    public void onEditStopped(List<InsurerTokenRow> editedRows) {
        // The grid's full row list becomes the edited list, so cell edits count as changes on
        // save.
        state.setEditedRows(editedRows);
        updateEditedRows(editedRows);
    }

    public void onExpireClick() {
        InsurerTokenRow selectedRow = state.getSelectedRow();
        // Removing the row from the edited list makes that list differ from the baseline, which
        // enables save; the row itself is kept in rowsToDelete for the server.
        removeRowBySessionId(selectedRow.getSessionId());
        state.getRowsToDelete().add(selectedRow);

        // Clears the selected row and repaints, so expire and regenerate become disabled.
        onSelectRow(null);
        updateEditedRows(state.getEditedRows());
    }

    public void onSaveClick() {
        // A row counts as changed when it is in the edited list but equals no baseline row and no
        // pending-deletion row; baseline rows in the stream always fail the first test. For
        // example, baseline [(1,a),(2,b)] and edited [(1,a),(2,c),(null,d)] give [(2,c),(null,d)].
        List<InsurerTokenRow> changedRows = Stream.concat(state.getRows().stream(), state.getEditedRows().stream())
                .filter(row -> state.getEditedRows().contains(row) && !state.getRows().contains(row)
                        && !state.getRowsToDelete().contains(row))
                .collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(changedRows)) {
            // Updates are sent first. Once they succeed, pending deletions are sent and their
            // response reloads the grid; if there are none, the update response is published to
            // reload it instead.
            model.updateTokens(state.getInsurerId(), mapRowsToTokenTransferDto(changedRows),
                    mapRowsToTokenTransferDto(state.getRowsToDelete()), response -> {
                        if (!mapRowsToTokenTransferDto(state.getRowsToDelete()).isEmpty()) {
                            model.deleteTokens(state.getInsurerId(),
                                    mapRowsToTokenTransferDto(state.getRowsToDelete()));
                        } else {
                            new InsurerTokenDtoResponseAction(response).post();
                        }
                    });
        } else {
            // When nothing changed, only the deletions are sent, and that list may be empty.
            model.deleteTokens(state.getInsurerId(), mapRowsToTokenTransferDto(state.getRowsToDelete()));
        }

    }

    public void onCancelClick(){
        // Leaves without saving. The edits stay in the shared state until the next load after
        // reopening replaces them.
        provider.getPage().back();
    }

    public void updateRows(List<InsurerTokenRow> rows) {
        // The baseline and edited lists each get their own copies. In-place edits to the rows
        // shown in the grid, such as regenerate, therefore leave the baseline unchanged, and the
        // save rule can detect them.
        state.setRows(rows.stream()
                .map(InsurerTokenRow::new)
                .collect(Collectors.toList()));
        state.setEditedRows(rows.stream()
                .map(InsurerTokenRow::new)
                .collect(Collectors.toList()));
        // The view receives the caller's list itself, not either of the copies.
        view.updateRows(rows);
    }

    public void updateEditedRows(List<InsurerTokenRow> editedRows) {
        view.updateRows(editedRows);
        repaintView();
    }

    public void addRow(InsurerTokenRow row) {
        // Appends to the live edited list and shows it. The baseline is untouched, so save becomes
        // enabled.
        state.getEditedRows().add(row);

        updateEditedRows(state.getEditedRows());
    }

    private TokenTransferDto mapToTokenTransferDto(InsurerTokenRow row) {
        // A row added by New maps to a DTO with a null session id.
        return new TokenTransferDto(row.getSessionId(), row.getAuthToken());
    }

    private List<TokenTransferDto> mapRowsToTokenTransferDto(List<InsurerTokenRow> rows) {
        return rows.stream()
                .map(this::mapToTokenTransferDto)
                .collect(Collectors.toList());
    }

    private void updateExistedRow(InsurerTokenRow row) {
        // Only the first entry with a matching session id is replaced; if no entry matches,
        // nothing changes.
        state.getEditedRows().stream()
                .filter(r -> r.getSessionId().equals(row.getSessionId()))
                .findFirst()
                .ifPresent(existingRow -> state.getEditedRows().set(state.getEditedRows().indexOf(existingRow), row));
    }

    private void removeRowBySessionId(Integer sessionId) {
        // Objects.equals makes this comparison tolerate null, and every row with that session id
        // is removed.
        state.getEditedRows().removeIf(editedRow -> Objects.equals(editedRow.getSessionId(), sessionId));
    }
}
