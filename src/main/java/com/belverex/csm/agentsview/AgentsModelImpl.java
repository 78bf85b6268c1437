/*
 * Implements the agents model by sending asynchronous RestController requests and turning each
 * response into a posted action, so results reach presenters through action handlers rather than
 * return values. A search first looks for a matching agent in the permissions list. Only when none
 * matches does it validate the name as an email, posting either an existing-agent action or a
 * searched-user action. Creating an agent first updates the user's token data, then saves
 * permissions with the returned subscriber id.
 */
package com.belverex.csm.agentsview;

import com.belverex.api.PasswordHintDto;
import com.belverex.api.RestController;
import com.belverex.api.SecurityUserDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.agentsview.popup.actions.AgentPopupActions;
import com.belverex.csm.agentsview.popup.actions.ApplyExistedAgentAction;
import com.belverex.csm.agentsview.popup.actions.ApplySearchedUserAction;
import com.belverex.csm.agentsview.table.AgentRow;
import com.belverex.csm.agentsview.table.actions.AgentsRequestsResultAction;
import com.belverex.csm.agentsview.table.actions.CountriesGroupsRequestsResultAction;
import com.belverex.language.Error;
import com.belverex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class AgentsModelImpl implements AgentsModel {

    @Override
    public void searchAgent(String userName) {
        // Matching ignores case and skips entries with an empty user name. If userName is null,
        // equalsIgnoreCase returns false for every entry, so control falls through to searchUser.
        RestController.getPermissions(results -> {
            SecurityUserDto existingUser = new ArrayList<>(results).stream()
                    .filter(dto -> !StringUtils.isEmpty(dto.getUserName()))
                    .filter(dto -> dto.getUserName().equalsIgnoreCase(userName))
                    .findFirst()
                    .orElse(null);
            if (existingUser != null) {
                new ApplyExistedAgentAction(new AgentRow(existingUser)).post();
            } else {
                searchUser(userName);
            }
        });
    }

    private void searchUser(String username) {
        RestController.validateEmail(username, new RestController.Callback<PasswordHintDto>() {
            @Override
            public void result(PasswordHintDto result) {
                new ApplySearchedUserAction(username, true).post();
            }

            @Override
            public void error(Error error, String text, Map<String, Object> params) {
                // NOT_FOUND still posts a searched-user action, with the existing flag false, so
                // the popup can create a new agent. WRONG_DATA shows the server text and refocuses
                // the email editor when the dialog is dismissed. Any other error gets the
                // interface's default handling.
                if (error == Error.NOT_FOUND) {
                    new ApplySearchedUserAction(username, false).post();
                } else if (error == Error.WRONG_DATA) {
                    Dialog.create(text).onDismiss(AgentPopupActions.FOCUS_EMAIL_EDITOR::post);
                } else {
                    RestController.Callback.super.error(error, text, params);
                }
            }
        });
    }

    @Override
    public void updateAgentsPermissions(SecurityUserDto dto) {
        RestController.updatePermissions(dto,
                response -> AgentPopupActions.ON_AGENTS_PERMISSIONS_UPDATE.post());
    }

    @Override
    public void createAgent(SecurityUserDto dto, UserUpdateDto user) {
        RestController.tokenUpdateQuiet(user, response -> {
            // The subscriber id from the token update goes into the permissions DTO before saving,
            // so the permissions belong to the newly created user.
            dto.setSubscriberId(response.getSubscriberId());
            updateAgentsPermissions(dto);
        });
    }

    @Override
    public void updatePrescriptionCountriesGroup() {
        RestController.getPrescriptions(false,
                countries -> new CountriesGroupsRequestsResultAction(countries).post());
    }

    @Override
    public void updateAgentsList() {
        RestController.getPermissions(result ->
                new AgentsRequestsResultAction(result).post());
    }


}
