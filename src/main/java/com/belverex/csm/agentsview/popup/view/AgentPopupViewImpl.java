/*
 * Builds a form popup for creating or editing an agent: an email search, phone, password and name
 * fields, a permission grid with add and delete buttons, a department combo and save and cancel
 * buttons. Clicks and edits go to the presenter as search, row-edit, add, delete and save calls,
 * and setupAndUpdatePopup or updatePopup then decides what is shown. Without an agent row only the
 * email field and the search button are active. With one, the views gathered in
 * existingUsersFields appear, narrowed further by the current user's grants and the grid contents.
 * Save validates the fields and every grid row before it builds two DTOs from the current values.
 */
package com.belverex.csm.agentsview.popup.view;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.api.SecurityUserDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PasswordEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.agentsview.popup.AgentPopupPresenter;
import com.belverex.csm.agentsview.popup.SecurityPermissionRow;
import com.belverex.csm.agentsview.popup.actions.AgentPopupActions;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.FinanceFilter;
import com.belverex.language.SecurityPermission;
import com.belverex.language.SecurityPermissionColumn;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The view is the popup's own root: a white, rounded Button that holds the fields panel as a
 * child.
 */
public class AgentPopupViewImpl extends Button implements AgentPopupView {

    /**
     * Holds every view except the email field and the search button, so showFields can toggle them
     * in one loop and then adjust single fields.
     */
    private final List<View> existingUsersFields = new ArrayList<>();
    private final FieldsPanel fields;

    private final EmailEditField emailEditor;
    private final ButtonField searchButton;
    private final PhoneEditField phoneEditor;
    private final PasswordEditField passwordEditor;
    private final EditField firstNameEdit;
    private final EditField lastNameEdit;
    private final Grid<SecurityPermissionRow> grid;

    private final Group gridButtonsGroup;
    private final TextField departmentTitleLabel;
    private final GenericComboField<DepartmentEnum, DepartmentEnum> departmentCombo;
    private final Group popupButtonsGroup;
    private final Button saveButton;
    private final Button cancelButton;

    public AgentPopupViewImpl(AgentPopupPresenter presenter) {
        setBackground(XVL.Colors.WHITE).setRadius(15);

        fields = new FieldsPanel();
        fields.setBackground(XVL.Colors.WHITE);
        // The width matches POPUP_WIDTH, which the popup frame in resizeGridAndPopup also uses.
        fields.onResize(POPUP_WIDTH, 0);
        fields.setParent(this);

        emailEditor = new EmailEditField();
        emailEditor.setMandatory();

        searchButton = new ButtonField(FinanceFilter.SEARCH, ButtonField.ButtonStyle.BLUE);
        searchButton.setOnClick(() -> {
            // Searching needs the whole panel to validate and the email to be valid on its own.
            // Otherwise a dialog shows the email's error, and when the user dismisses it
            // FOCUS_EMAIL_EDITOR is posted.
            if (!fields.validate() || !emailEditor.isValid()) {
                Dialog.create(emailEditor.getErrorMessage()).onDismiss(AgentPopupActions.FOCUS_EMAIL_EDITOR::post);
                return;
            }
            presenter.searchUser(emailEditor.getValue());
        });

        phoneEditor = new PhoneEditField();
        existingUsersFields.add(phoneEditor);

        passwordEditor = new PasswordEditField();
        // The password must be present and must also pass isValidPassword.
        passwordEditor.setMandatory()
            .validate(() -> passwordEditor.isValidPassword());
        existingUsersFields.add(passwordEditor);

        firstNameEdit = new EditField();
        firstNameEdit.setMandatory();
        existingUsersFields.add(firstNameEdit);

        lastNameEdit = new EditField();
        lastNameEdit.setMandatory();
        existingUsersFields.add(lastNameEdit);

        grid = new Grid<>();
        grid.setClassName("agent-permission-grid")
            .setShowFloatingFilter(true)
            .setAllowMultiSelect(true)
            .setSuppressRowClickSelection(true);
        grid.setColumns(SecurityPermissionColumn.constructColumns(UserDetails.getPermissions()));
        // After any cell edit the presenter gets only the rows the floating filter leaves visible,
        // not all rows.
        grid.setOnCellEditingStopped(() -> presenter.rowsEditHandler(grid.getRowsAfterFilter()));
        grid.setOnClick((column, row) -> {
            // A click opens a cell only if its column has an editor and either the row has no
            // grant yet or the grant marks this column's field as active. For example, with a
            // grant chosen whose active fields leave out a column, clicking that column's cell
            // does nothing.
            if (column.getCellEditor() != null &&
                (StringUtils.isEmpty(row.getGrantEnum()) || GrantEnum.hasActivePermission(row.getGrantEnum(), column.getField()))) {
                grid.editCell(row, column);
            }
        });
        existingUsersFields.add(grid);

        gridButtonsGroup = new Group();
        // Add passes every grid row to the presenter. Delete also passes the current
        // multi-selection. The x offsets 0 and 70 leave room for save and cancel, which
        // showDepartmentCombo can place at 170 and 240 in this group.
        Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.ADD)
            .setOnClick(() -> presenter.addRow(grid.getAllRows()))
            .setParent(gridButtonsGroup)
            .setFrame(0, 5, 50, 30);
        Elements.styledButton(Elements.ButtonStyle.BLUE, Account.DELETE)
            .setOnClick(() -> presenter.deleteRows(grid.getAllRows(), grid.getSelection()))
            .setParent(gridButtonsGroup)
            .setFrame(70, 5, 50, 30);
        existingUsersFields.add(gridButtonsGroup);

        departmentTitleLabel = new TextField(TextField.TextStyle.TITLE, SecurityPermission.DEPARTMENTS);
        existingUsersFields.add(departmentTitleLabel);

        List<DepartmentEnum> list = Arrays.asList(DepartmentEnum.values());
        departmentCombo = new GenericComboField<>(list, list);
        existingUsersFields.add(departmentCombo);

        popupButtonsGroup = new Group();
        existingUsersFields.add(popupButtonsGroup);
        saveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE)
            .setOnClick(() -> {
                // Saving needs the panel to validate and every row to pass isValidRow. Otherwise
                // errors are shown, and focus goes to the password field once the errors are shown
                // if it is still empty.
                if (fields.validate() && validateRows(grid.getAllRows())) {
                    presenter.save(buildSecurityUserDto(), buildUserUpdateDto());
                } else {
                    fields.showError().then(() -> {
                        if (StringUtils.isEmpty(passwordEditor.getValue())) {
                            passwordEditor.setFocus();
                        }
                    });
                }
            });
        // Cancel only closes the popup and makes no presenter call.
        cancelButton = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL).setOnClick(this::dismissPopup);

        // The order of addField calls sets the top-to-bottom layout. The grid gets a fixed 240
        // height and each button group 40.
        fields.addField(emailEditor)
            .setBeforeMargin(16);
        fields.addField(searchButton);
        fields.addField(phoneEditor);
        fields.addField(passwordEditor);
        fields.addField(Fields.FIRST_NAME, firstNameEdit);
        fields.addField(Fields.LAST_NAME, lastNameEdit);

        fields.addField(grid)
            .setHeight(240);
        fields.addField(gridButtonsGroup)
            .setHeight(40);
        fields.addField(departmentTitleLabel);
        fields.addField(SecurityPermission.DEPARTMENTS, departmentCombo).setMandatory();
        fields.addField(popupButtonsGroup)
            .setHeight(40)
            .setAfterMargin(16);
    }

    @Override
    public void setupAndUpdatePopup(AgentRow agentRow, List<SecurityPermissionDto> permissions) {
        // Clears the grid filter so that rows hidden by an earlier filter show again after the
        // reload.
        grid.resetFilterModel();
        // An agent row supplies the email, phone and department. Password and names keep their
        // previous values in that case, while a missing row clears all of them and selects combo
        // index 0.
        if (agentRow != null) {
            emailEditor.setValue(agentRow.getUsername());
            phoneEditor.setValue(agentRow.getPhoneNumber());
            departmentCombo.setValue(agentRow.getDepartmentEnum());
        } else {
            emailEditor.setValue(null);
            phoneEditor.setValue(null);
            passwordEditor.setValue(null);
            firstNameEdit.setValue(null);
            lastNameEdit.setValue(null);
            departmentCombo.setIntValue(0);
        }

        // Row source by priority: a non-empty permissions argument, then the agent row's
        // permissions, then an empty list. For example, an empty permissions list passed with an
        // agent row loads that agent's own permissions.
        List<SecurityPermissionDto> currentRows = (CollectionUtils.isNotEmpty(permissions)) ? permissions :
            (agentRow != null) ? agentRow.getSecurityPermissions() : Collections.emptyList();
        setGridRows(currentRows.stream().map(SecurityPermissionRow::new).collect(Collectors.toList()));
        // The raw permissions argument is passed on, so a null or empty list keeps the grid hidden
        // when there is no agent row.
        updatePopup(agentRow, permissions);
    }

    @Override
    public void setGridRows(List<SecurityPermissionRow> permissions) {
        grid.setRows(permissions);
    }

    @Override
    public void updatePopup(AgentRow agentRow, List<SecurityPermissionDto> permissions) {
        // showFields must run first because it reads the grid rows and sets what is shown. The
        // resize then measures the panel through fields.update(), and focus comes last.
        showFields(agentRow, permissions);
        resizeGridAndPopup(agentRow, permissions);
        focusFields(agentRow);
    }

    @Override
    public void presentPopup() {
        // Errors are cleared each time the popup appears, and the phone value is cleared when it
        // closes.
        Popup.present(this)
            .setOnPresent(fields::clearErrors)
            .setOnDismiss(() -> phoneEditor.setValue(null));
    }

    @Override
    public void dismissPopup() {
        Popup.dismiss(AgentPopupViewImpl.this);
    }

    @Override
    public void focusEmailEditor() {
        // Makes search the default button, then focuses the email field after a 1000 ms delay.
        searchButton.setDefault(true);
        XVL.device.schedule(1000, emailEditor::setFocus);
    }

    private void showFields(AgentRow agentRow, List<SecurityPermissionDto> permissions) {
        // Here "existing" only means an agent row was given. That differs from
        // agentRow.isExistingUser(), which decides the password and name fields further down.
        boolean isExistingUser = agentRow != null;
        emailEditor.setDisabled(isExistingUser);
        searchButton.setAlpha(!isExistingUser);
        existingUsersFields.forEach(field -> field.setAlpha(isExistingUser));
        if (isExistingUser) {
            // The phone field is shown only to OPERATION_ADMIN users. It becomes mandatory only
            // when the grid also holds MFA admin grants.
            boolean canEditMfaPhone = UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN);
            boolean hasMfaAdminGrants = PermissionUtils.hasMFAAdminGrants(grid.getAllRows());
            phoneEditor.setAlpha(canEditMfaPhone);
            fields.findField(phoneEditor).setMandatory(canEditMfaPhone && hasMfaAdminGrants);

            // The password and name fields appear only when the agent row's user does not exist
            // yet, so that a new account can be created.
            boolean canCreateUser = !agentRow.isExistingUser();
            passwordEditor.setAlpha(canCreateUser);
            firstNameEdit.setAlpha(canCreateUser);
            lastNameEdit.setAlpha(canCreateUser);

            showDepartmentCombo(grid.getAllRows());
        }
        // This runs after the loop and shows the grid when there is an agent row or when a
        // non-empty permission list arrives without one.
        grid.setAlpha(isExistingUser || CollectionUtils.isNotEmpty(permissions));
    }

    private void showDepartmentCombo(List<SecurityPermissionRow> grantList) {
        // The compact layout applies when the grid holds only insurer grants, or when the current
        // user is INSURER_ADMIN without OPERATION_ADMIN. In that layout the department title, the
        // combo and the bottom button group are hidden, and save and cancel move into the grid
        // button row next to add and delete.
        boolean isDisplayOnHorizontalGrid = PermissionUtils.isInsurerGrantsOnly(grantList) ||
            (UserDetails.hasGrant(GrantEnum.INSURER_ADMIN) && !UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN));
        departmentTitleLabel.setAlpha(!isDisplayOnHorizontalGrid);
        departmentCombo.setAlpha(!isDisplayOnHorizontalGrid);
        popupButtonsGroup.setAlpha(!isDisplayOnHorizontalGrid);

        if (isDisplayOnHorizontalGrid) {
            saveButton.setParent(gridButtonsGroup)
                .setFrame(170, 5, 50, 30);
            cancelButton.setParent(gridButtonsGroup)
                .setFrame(240, 5, 50, 30);
        } else {
            saveButton.setParent(popupButtonsGroup)
                .setFrame(0, 5, 50, 30);
            cancelButton.setParent(popupButtonsGroup)
                .setFrame(70, 5, 50, 30);
        }
    }

    private void resizeGridAndPopup(AgentRow agentRow, List<SecurityPermissionDto> permissions) {
        // The height is the panel's laid-out height plus 20, capped at the screen container height
        // minus the navigation bar. For example, with a 800 panel, a 700 screen and a 60 bar, the
        // height is min(820, 640) = 640.
        setFrame(50, -350, 0, TopNavigationBar.height() - 20, 0, POPUP_WIDTH, 0, Math.min(fields.update() + 20,
            XVL.screen.getContainer().getAbsoluteRectangle().height() - TopNavigationBar.height()));
    }

    private void focusFields(AgentRow agentRow) {
        // Only a blank form, with no agent row, moves focus to the email field.
        if (agentRow != null) {
            return;
        }
        focusEmailEditor();
    }

    private boolean validateRows(List<SecurityPermissionRow> rows) {
        // Stops at the first invalid row. An empty row list counts as valid.
        for (SecurityPermissionRow row : rows) {
            if (!isValidRow(row)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A row without a grant is always invalid. Otherwise the company, group and recruitment status
     * must each be non-empty only when the grant lists that column's field as active.
     */
    private boolean isValidRow(SecurityPermissionRow row) {
        String grantEnum = row.getGrantEnum();
        if (StringUtils.isEmpty(grantEnum)) {
            return false;
        }
        List<String> permissionFields = GrantEnum.getActivePermissionFields(grantEnum);

        return isNotEmpty(permissionFields, SecurityPermissionColumn.COMPANY_NAME, row.getCompanyName())
            && isNotEmpty(permissionFields, SecurityPermissionColumn.GROUP_NAME, row.getCountryGroupName())
            && isNotEmpty(permissionFields, SecurityPermissionColumn.RECRUITMENT_STATUS, row.getRecruitmentStatus());
    }

    private boolean isNotEmpty(List<String> permissionFields, SecurityPermissionColumn permissionColumn, String value) {
        // A column the grant does not activate passes whatever its value, and an active one passes
        // only when its value is non-empty.
        return !permissionFields.contains(permissionColumn.getFieldName()) || StringUtils.isNotEmpty(value);
    }

    private UserUpdateDto buildUserUpdateDto() {
        UserUpdateDto userUpdateDto = new UserUpdateDto();
        userUpdateDto.setEmail(emailEditor.getValue());
        userUpdateDto.setPhone(phoneEditor.getValue());
        userUpdateDto.setPassword(passwordEditor.getValue());
        userUpdateDto.setFirstName(firstNameEdit.getValue());
        userUpdateDto.setLastName(lastNameEdit.getValue());
        return userUpdateDto;
    }

    /**
     * The email is used as the username. distinct() drops rows that are equal to each other before
     * they are mapped, so duplicate permission rows are sent once.
     */
    private SecurityUserDto buildSecurityUserDto() {
        SecurityUserDto securityUserDto = new SecurityUserDto();
        securityUserDto.setUserName(emailEditor.getValue());
        securityUserDto.setPhoneNumber(phoneEditor.getValue());
        securityUserDto.setDepartmentEnum(departmentCombo.getSelectedValue());
        securityUserDto.setSecurityPermissions(grid.getAllRows()
            .stream()
            .distinct()
            .map(SecurityPermissionRow::mapToDto)
            .collect(Collectors.toList()));
        return securityUserDto;
    }

    private static final int ABSENT_INSURER_ROW_HEIGHT = 50;
    private static final int EXISTING_USERS_FIELDS_HEIGHT = 150;
    private static final int SEARCH_USERS_FIELDS_HEIGHT = 120;
    private static final int GRID_HEIGHT = 220;
    private static final int NEW_USERS_FIELDS_HEIGHT = 370;
    /**
     * The one width shared by the fields panel and the popup frame.
     */
    private static final int POPUP_WIDTH = 700;
    private static final int PADDING = 20;
}
