/*
 * Lists the calls the presenter makes to render the shift panel: texts, a status image,
 * time-of-day editors, control visibility, error messages and refresh. Times are passed without
 * dates, because the presenter strips the date before calling.
 */
package com.belverex.accounts.shiftview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.AgentSite;
import com.belverex.language.AgentShiftRole;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Resource;

public interface ShiftView extends BaseMvp.View, VisualComponent {

  /**
   * The presenter ignores the returned float.
   */
  float update();

  void hideView();

  void setUserFullNameText(String fullName);

  void setStatusImage(Resource image);

  void setShiftEndTimestamp(LocalTime localTime);

  void setBreakEndTimestamp(LocalTime localTime);

  void setTakeABreakButtonVisible(boolean visible);

  void setStartBreakButtonVisible(boolean visible);

  void setBreakLabelAndEditorGroupVisible(boolean visible);

  void setBreakTimeDefault(LocalTime value);

  void showAgentRoleError();

  void setUpRoleCombo(AgentSite site, AgentShiftRole role);

  void showBreakEndTimeError(String text);

  void redrawFields();
}
