/*
 * Sends the current user's shift and break changes to the server. Each public method fills a fresh
 * update object with the role and one end timestamp, then updateAgent sends it through a token
 * refresh. On success the returned token status replaces the user details. On failure the error
 * code decides whether an action is posted for the presenter to show or whether a plain dialog
 * opens.
 */
package com.belverex.accounts.shiftview;

import com.belverex.accounts.shiftview.actions.ShiftActions;
import com.belverex.accounts.shiftview.actions.ShowBreakEndTimeError;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.User;
import com.belverex.language.AgentShiftRole;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public final class ShiftModel {

  public void startShift(AgentShiftRole role, LocalDateTime shiftEndTimestamp) {
    UserUpdateDto userUpdateDto = User.prepareUserUpdateDto();
    userUpdateDto.setShiftRole(role);
    userUpdateDto.setShiftEndTimestamp(shiftEndTimestamp);
    updateAgent(userUpdateDto);
  }

  /**
   * The presenter calls this to start a break and also to end one, passing the current time as the
   * break end.
   */
  public void setUpBreak(AgentShiftRole role, LocalDateTime breakEndTimestamp) {
    UserUpdateDto userUpdateDto = User.prepareUserUpdateDto();
    userUpdateDto.setShiftRole(role);
    userUpdateDto.setBreakEndTimestamp(breakEndTimestamp);
    updateAgent(userUpdateDto);
  }

  /**
   * The result arrives only through the callback, so both public methods return before the server
   * answers and give the caller nothing back.
   */
  private void updateAgent(final UserUpdateDto userUpdateDto) {
    User.refreshToken(true, userUpdateDto, new RestController.Callback<TokenStatusDto>() {
      @Override
      public void result(TokenStatusDto tokenStatusDto) {
        User.setDetails(tokenStatusDto);
      }

      @Override
      public void error(com.belverex.language.Error error, String responseText, Map<String, Object> fieldToViolation) {
        switch (error) {
          case AGENT_BREAK_END_AFTER_SHIFT_END:
            new ShowBreakEndTimeError(XVL.formatter.format(error)).post();
            break;
          case AGENT_BREAK_END_OVERDUE:
            // Unlike the break-after-shift-end case, the overdue message also includes the
            // server's response text.
            new ShowBreakEndTimeError(XVL.formatter.format(error, responseText)).post();
            break;
          case AGENT_ROLE_MISSING:
            ShiftActions.SHOW_AGENT_ROLE_ERROR.post();
            break;
          default:
            // Any error not handled above shows the raw response text in a dialog.
            Dialog.create(responseText);
            break;
        }
      }
    });
  }

}
