/*
 * Drives the agent shift panel. It reads the signed-in agent's details into the shared ShiftState,
 * pushes them into the view, and turns user actions into state changes or server updates through
 * ShiftModel. The visibility and disabled rules are lambdas that read ShiftState, so they always
 * use the current values rather than a snapshot. setView must be called before onLoadModule,
 * because onLoadModule registers the handlers and then calls configure, which uses the view.
 * Server errors come back as posted actions, and the handlers here forward them to the view.
 */
package com.belverex.accounts.shiftview;

import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.shiftview.actions.ShiftActions;
import com.belverex.accounts.shiftview.actions.ShowBreakEndTimeError;
import com.belverex.accounts.shiftview.actions.UpdateAgentRoleAction;
import com.belverex.accounts.shiftview.actions.UpdateBreakEndTimeAction;
import com.belverex.accounts.shiftview.actions.UpdateSelectedCaseAction;
import com.belverex.accounts.shiftview.actions.UpdateShiftEndTimeAction;
import com.belverex.accounts.shiftview.logic.ShiftElementsEnum;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.data.AgentActivity;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.DepartmentEnum;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class ShiftPresenter implements BaseMvp.Presenter<ShiftView> {
  private final ShiftModel shiftModel;
  private final ShiftContextProvider contextProvider;
  private ShiftView view;

  /**
   * This is the process-wide singleton, so its values outlive this presenter and are shared with
   * any other code that holds ShiftState.
   */
  private final ShiftState state;

  public ShiftPresenter(ShiftContextProvider contextProvider) {
    this.contextProvider = contextProvider;
    shiftModel = new ShiftModel();
    this.state = ShiftState.getInstance();
  }

  @Override
  public void setupElementsVisibilityRules() {
    // A null status matches neither condition, so both buttons are hidden until a status is
    // loaded.
    contextProvider.setElementRule(ShiftElementsEnum.START_SHIFT_BUTTON, RuleType.VISIBLE,
        () -> state.getCurrentStatus() == AgentActivity.INACTIVE);
    contextProvider.setElementRule(ShiftElementsEnum.END_BREAK_BUTTON, RuleType.VISIBLE,
        () -> state.getCurrentStatus() == AgentActivity.ON_BREAK);
  }

  @Override
  public void setupElementsDisabledRules() {
    // Each start button stays disabled until its end time is chosen, so startShift and setUpBreak
    // are not sent a null timestamp from these buttons.
    contextProvider.setElementRule(ShiftElementsEnum.START_SHIFT_BUTTON, RuleType.DISABLED,
        () -> state.getShiftEndTimestamp() == null);

    contextProvider.setElementRule(ShiftElementsEnum.START_BREAK_BUTTON, RuleType.DISABLED,
        () -> state.getBreakEndTimestamp() == null);

    // The condition is !=, so a null status also disables the role and shift-end controls.
    contextProvider.setElementRule(ShiftElementsEnum.ROLE_COMBO, RuleType.DISABLED,
        () -> state.getCurrentStatus() != AgentActivity.INACTIVE);

    contextProvider.setElementRule(ShiftElementsEnum.SHIFT_END_EDITOR, RuleType.DISABLED,
        () -> state.getCurrentStatus() != AgentActivity.INACTIVE);

    contextProvider.setElementRule(ShiftElementsEnum.BREAK_END_EDITOR, RuleType.DISABLED,
        () -> state.getCurrentStatus() == AgentActivity.ON_BREAK);
  }

  @Override
  public void setView(ShiftView view) {
    this.view = view;
  }

  @Override
  public void onLoadModule() {
    registerActionHandler(ShiftActions.START_SHIFT, this::startShiftListener);
    registerActionHandler(ShiftActions.START_BREAK, this::startBreakListener);
    registerActionHandler(ShiftActions.END_BREAK, this::endBreakListener);
    registerActionHandler(ShiftActions.TAKE_A_BREAK, this::takeABreakListener);
    registerActionHandler(ShiftActions.LOG_OUT, this::logOutListener);
    registerActionHandler(UpdateSelectedCaseAction.class, this::updateSelectedCase);
    registerActionHandler(UpdateBreakEndTimeAction.class, this::updateBreakEndTime);
    registerActionHandler(UpdateShiftEndTimeAction.class, this::updateShiftEndTime);
    registerActionHandler(UpdateAgentRoleAction.class, this::updateAgentRole);
    registerActionHandler(ShiftActions.LOG_OUT_AGENT_FROM_ACCOUNT_PAGE, this::logoutAgent);
    registerActionHandler(ShowBreakEndTimeError.class, this::showBreakEndTimeError);
    registerActionHandler(ShiftActions.SHOW_AGENT_ROLE_ERROR, this::showAgentRoleError);
    configure();
  }

  /**
   * The panel shows only for a valid user with admin or BPO access whose department is CS;
   * otherwise the state is cleared and the view hidden. A full reload runs only when the computed
   * status or the site differs from ShiftState. For example, if the state holds ACTIVE and
   * defineAgentStatus now returns ON_BREAK, the fields are redrawn and reloaded, Take a Break is
   * hidden and the break group is shown. With nothing changed, only update runs and unsaved edits
   * stay.
   */
  public void configure() {
    if (User.isValid() && PermissionUtils.isAdminOrBPOAccess()
        && AccountUtils.getAgentDepartment() == DepartmentEnum.CS) {
      if (state.getCurrentStatus() != CasesUtils.defineAgentStatus() || (state.getSite() != UserDetails.getAgentSite())) {
        view.redrawFields();
        loadAgentInfo();
        AgentActivity currentStatus = state.getCurrentStatus();
        view.setTakeABreakButtonVisible(currentStatus == AgentActivity.ACTIVE);
        view.setBreakLabelAndEditorGroupVisible(currentStatus == AgentActivity.ON_BREAK);
        // Start Break is only ever shown by takeABreakListener, so every reload hides it again.
        view.setStartBreakButtonVisible(false);
      }
      view.update();
    } else {
      state.clearState();
      view.hideView();
    }
  }

  private void loadAgentInfo() {
    view.setUserFullNameText(AccountUtils.getAgentFullName());
    // The state must be filled before the role combo and the time editors are set, because they
    // read their values from it.
    transferDataFromUserDetailsToState();
    setUpStatusImage();

    view.setUpRoleCombo(state.getSite(), state.getRole());
    view.setShiftEndTimestamp(parseLocalTimeFromAgentsData(state.getShiftEndTimestamp()));
    view.setBreakEndTimestamp(parseLocalTimeFromAgentsData(state.getBreakEndTimestamp()));
  }

  private void updateAgentRole(UpdateAgentRoleAction action) {
    state.setRole(action.getAgentRole());
    view.update();
  }

  private void updateShiftEndTime(UpdateShiftEndTimeAction action) {
    // The action turns the editor's value into a full date-time, which the Start Shift disabled
    // rule checks for null.
    state.setShiftEndTimestamp(action.parseLocalDateTimeFromEditor());
    view.update();
  }

  private void updateBreakEndTime(UpdateBreakEndTimeAction action) {
    state.setBreakEndTimestamp(action.parseLocalDateTimeFromEditor());
    view.update();
  }

  private void startShiftListener() {
    shiftModel.startShift(state.getRole(), state.getShiftEndTimestamp());
  }

  /**
   * Proposes a break end of now plus the site's maximum break length, for example 14:10 plus 15
   * minutes gives 14:25. Storing it makes Start Break enabled. Nothing is sent to the server until
   * Start Break is pressed.
   */
  private void takeABreakListener() {
    view.setTakeABreakButtonVisible(false);
    LocalDateTime time = XVL.device.getCurrentDateTime(0).plusMinutes(UserDetails.getAgentSite().getMaximumBreakDurationInMinutes());
    state.setBreakEndTimestamp(time);
    view.setBreakTimeDefault(time.toLocalTime());
    view.setBreakLabelAndEditorGroupVisible(true);
    view.setStartBreakButtonVisible(true);
    view.update();
  }

  private void startBreakListener() {
    shiftModel.setUpBreak(state.getRole(), state.getBreakEndTimestamp());
  }

  private void endBreakListener() {
    // Ending a break sends a break end of the current time rather than clearing the value.
    shiftModel.setUpBreak(state.getRole(), XVL.device.getCurrentDateTime(0));
  }

  private void logOutListener() {
    Dialog.create(Account.LOGOUT_OUT_CONFIRMATION)
        .confirmation(() -> {
          // The view is reset first, then the logout uses the case last stored by
          // updateSelectedCase.
          logoutAgent();
          CasesUtils.logOutAgent(state.getSelectedCase(), contextProvider.getPage());
        });
  }

  /**
   * Resets only view fields and break controls; ShiftState keeps its role and timestamps.
   */
  private void logoutAgent() {
    view.setShiftEndTimestamp(null);
    view.setBreakEndTimestamp(null);
    view.setStartBreakButtonVisible(false);
    view.setBreakLabelAndEditorGroupVisible(false);
  }

  private void showBreakEndTimeError(ShowBreakEndTimeError action) {
    view.showBreakEndTimeError(action.getError());
  }

  private void showAgentRoleError() {
    view.showAgentRoleError();
  }

  private void updateSelectedCase(UpdateSelectedCaseAction action) {
    state.setSelectedCase(action.getSelectedCase());
  }

  private void transferDataFromUserDetailsToState() {
    state.setCurrentStatus(CasesUtils.defineAgentStatus());
    state.setRole(UserDetails.getShiftRole());
    state.setSite(UserDetails.getAgentSite());
    state.setShiftEndTimestamp(UserDetails.getShiftEndTimestamp());
    state.setBreakEndTimestamp(UserDetails.getBreakEndTimestamp());
  }

  private void setUpStatusImage() {
    view.setStatusImage(getStatusImageResource());
  }

  private Resource getStatusImageResource() {
    // INACTIVE and every other status apart from ACTIVE and ON_BREAK map to the logged-out
    // picture.
    switch (state.getCurrentStatus()) {
      case ACTIVE:
        return Pictures.CS_ON_SHIFT_STATUS;
      case ON_BREAK:
        return Pictures.CS_ON_BREAK_STATUS;
      default:
        return Pictures.CS_LOGGED_OUT_STATUS;
    }
  }

  /**
   * Keeps only the time of day, so 18:30 on any date shows as 18:30; a null input gives null.
   */
  private LocalTime parseLocalTimeFromAgentsData(LocalDateTime localDateTime) {
    if (localDateTime == null) {
      return null;
    }
    return localDateTime.toLocalTime();
  }
}
