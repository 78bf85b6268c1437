/*
 * Drives the agent permissions popup: it loads an agent into the shared popup state, keeps the
 * view's permission grid in step with edits, and passes saves to the model. Model results come
 * back as posted actions, which onLoadModule routes to handlers here. setView and then
 * presentPopup must run before any handler or grid method, because they all read view and state.
 * After a save, ON_AGENTS_PERMISSIONS_UPDATE closes the popup and asks the agents table to
 * refresh.
 */
package com.belverex.csm.agentsview.popup;

import com.belverex.api.SecurityUserDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.agentsview.AgentsModel;
import com.belverex.csm.agentsview.popup.actions.AgentPopupActions;
import com.belverex.csm.agentsview.popup.actions.ApplyExistedAgentAction;
import com.belverex.csm.agentsview.popup.actions.ApplySearchedUserAction;
import com.belverex.csm.agentsview.popup.view.AgentPopupView;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.csm.agentsview.table.actions.AgentsTableActions;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.CommonInfo;
import com.belverex.language.SecurityPermission;
import com.belverex.language.SecurityPermissionColumn;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * This class acts as a communication between the model and view
 * in the AgentPopup MVP.
 */
public class AgentPopupPresenter implements BaseMvp.Presenter<AgentPopupView> {

    private final AgentsModel model;
    private AgentPopupView view;

    private AgentPopupState state;
    /**
     * Stores the row in the shared state and redraws from that state. Null copied permissions
     * stay null, and a non-null list is copied.
     */
    private final Consumer<AgentRow> updateAgent = row -> {
        AgentPopupState.setup(row, state.getCopiedPermissions() == null ? null : new ArrayList<>(state.getCopiedPermissions()));
        view.setupAndUpdatePopup(state.getAgentRow(), state.getCopiedPermissions());
    };

    public AgentPopupPresenter(AgentsModel model) {
        this.model = model;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(AgentPopupActions.ON_AGENTS_PERMISSIONS_UPDATE, this::updatePermissionsAndRefresh);
        registerActionHandler(AgentPopupActions.FOCUS_EMAIL_EDITOR, this::focusEmailEditor);
        registerActionHandler(ApplyExistedAgentAction.class, this::applyExistedAgentAndUpdate);
        registerActionHandler(ApplySearchedUserAction.class, this::applyNewAgentAndUpdate);
    }

    @Override
    public void setView(AgentPopupView view) {
        this.view = view;
    }

    public void presentPopup(AgentPopupState state) {
        this.state = state;
        // Restarting the counter means new rows added in this popup get the ids -1, -2 and so on
        // again.
        SecurityPermissionRow.resetNewRowsCounter();
        view.setupAndUpdatePopup(state.getAgentRow(), state.getCopiedPermissions());
        view.presentPopup();
    }

    public void searchUser(String userName) {
        model.searchAgent(userName);
    }

    private void applyExistedAgentAndUpdate(ApplyExistedAgentAction action) {
        // When copied permissions are pending, loading an existing agent needs confirmation.
        // Replace loads the row, while Cancel closes the popup after a short scheduled delay.
        if (state.getCopiedPermissions() == null) {
            updateAgent.accept(action.getAgentRow());
        } else {
            Dialog.create(SecurityPermission.DIALOG_COPY_PERMISSIONS_TO_EXISTING_ADMIN)
                    .confirmation(SecurityPermission.REPLACE, () -> updateAgent.accept(action.getAgentRow()))
                    .auxButton(CommonInfo.CANCEL, () -> XVL.device.schedule(50, () -> view.dismissPopup()));
        }
    }

    private void applyNewAgentAndUpdate(ApplySearchedUserAction action) {
        // The row starts without an agent id, so getStatesAgentsId returns 0 and save later picks
        // update or create from the existing-user flag.
        AgentRow row = new AgentRow();
        row.setUsername(action.getUsername());
        row.setExistingUser(action.isExistingUser());
        updateAgent.accept(row);
    }

    public void rowsEditHandler(final List<SecurityPermissionRow> gridData) {
        final List<SecurityPermissionRow> updatedGridData = new ArrayList<>(gridData);
        // The list copy is shallow, so the rows in gridData change in place. For a row with a
        // grant, the company, country group and recruitment status are cleared when the grant's
        // active fields omit them. For example, a grant whose active fields hold only the company
        // name keeps the company and blanks the other two. Rows without a grant are left
        // unchanged.
        for (SecurityPermissionRow row : updatedGridData) {
            if (StringUtils.isNotEmpty(row.getGrantEnum())) {
                List<String> activePermissionFields = GrantEnum.getActivePermissionFields(row.getGrantEnum());

                if (!activePermissionFields.contains(SecurityPermissionColumn.COMPANY_NAME.getFieldName())) {
                    row.setCompanyName("");
                }

                if (!activePermissionFields.contains(SecurityPermissionColumn.GROUP_NAME.getFieldName())) {
                    row.setCountryGroupName("");
                }

                if (!activePermissionFields.contains(SecurityPermissionColumn.RECRUITMENT_STATUS.getFieldName())) {
                    row.setRecruitmentStatus("");
                }
            }
        }
        view.setGridRows(updatedGridData);
        view.updatePopup(state.getAgentRow(), state.getCopiedPermissions());
    }

    public void addRow(List<SecurityPermissionRow> gridData) {
        final List<SecurityPermissionRow> updatedGridData = new ArrayList<>(gridData);
        // The new row takes the next negative id from the counter, which keeps it distinct from
        // stored permissions and from other new rows.
        updatedGridData.add(new SecurityPermissionRow());
        view.setGridRows(updatedGridData);
        view.updatePopup(state.getAgentRow(), state.getCopiedPermissions());
    }

    public void deleteRows(List<SecurityPermissionRow> gridData, List<SecurityPermissionRow> selectedRows) {
        if (CollectionUtils.isEmpty(selectedRows)) {
            Dialog.create(PrescriptionLanguage.NOTHING_TO_DELETE_MESSAGE);
        } else {
            List<SecurityPermissionRow> modifiedData = new ArrayList<>(gridData);
            for (SecurityPermissionRow row : selectedRows) {
                // remove drops the first element that is equal by value over all five row fields,
                // not the same object.
                modifiedData.remove(row);
            }
            view.setGridRows(modifiedData);
            view.updatePopup(state.getAgentRow(), state.getCopiedPermissions());
        }
    }

    public void save(SecurityUserDto dto, UserUpdateDto user) {
        // An id of 0 means either no row or a row without an agent id. A known user then only gets
        // permissions, while an unknown user is created first.
        if (getStatesAgentsId() == 0) {
            if (state.getAgentRow().isExistingUser()) {
                model.updateAgentsPermissions(dto);
            } else {
                model.createAgent(dto, user);
            }
        } else {
            model.updateAgentsPermissions(dto);
        }
    }

    private void updatePermissionsAndRefresh() {
        view.dismissPopup();
        AgentsTableActions.REFRESH_REQUEST.post();
        // When the edited agent is the signed-in subscriber, the token and user details are
        // refreshed instead of posting UPDATE_REQUEST.
        if (getStatesAgentsId() == UserDetails.subscriberId()) {
            User.refreshToken(true, User.prepareUserUpdateDto(), User::setDetails);
        } else {
            AgentsTableActions.UPDATE_REQUEST.post();
        }
    }

    private void focusEmailEditor() {
        view.focusEmailEditor();
    }

    private int getStatesAgentsId() {
        return state.getAgentRow() == null ? 0 : state.getAgentRow().getAgentId();
    }
}
