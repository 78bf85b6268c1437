/*
 * Holds the shift panel's working values in one lazily created instance, so the presenter and its
 * rule lambdas read the same object. The values are loaded from the user details on each reload,
 * changed by editor and combo actions, and read back when shift or break updates are sent.
 */
package com.belverex.accounts.shiftview;

import com.belverex.api.CaseDto;
import com.belverex.data.AgentActivity;
import com.belverex.data.AgentSite;
import com.belverex.language.AgentShiftRole;
import com.zenrarex.xvl.LocalDateTime;

public final class ShiftState {
  /**
   * Created on the first getInstance call and never replaced afterwards.
   */
  private static ShiftState instance;

  private CaseDto selectedCase;
  private AgentActivity currentStatus;
  private AgentShiftRole role;
  private AgentSite site;
  private LocalDateTime shiftEndTimestamp;
  /**
   * Null means no time has been chosen yet; the presenter's rules keep the matching start button
   * disabled until it is set.
   */
  private LocalDateTime breakEndTimestamp;

  private ShiftState() {}

  public static ShiftState getInstance() {
    if (instance == null) {
      instance = new ShiftState();
    }
    return instance;
  }

  /**
   * Leaves currentStatus and selectedCase untouched. Because site becomes null, the next configure
   * that passes its access check sees a different site and reloads, unless the agent's site is
   * also null.
   */
  public void clearState() {
    this.role = null;
    this.site = null;
    this.shiftEndTimestamp = null;
    this.breakEndTimestamp = null;
  }

  public CaseDto getSelectedCase() {
    return selectedCase;
  }

  public void setSelectedCase(CaseDto selectedCase) {
    this.selectedCase = selectedCase;
  }

  public AgentActivity getCurrentStatus() {
    return currentStatus;
  }

  public void setCurrentStatus(AgentActivity currentStatus) {
    this.currentStatus = currentStatus;
  }

  public AgentShiftRole getRole() {
    return role;
  }

  public void setRole(AgentShiftRole role) {
    this.role = role;
  }

  public AgentSite getSite() {
    return site;
  }

  public void setSite(AgentSite site) {
    this.site = site;
  }

  public LocalDateTime getShiftEndTimestamp() {
    return shiftEndTimestamp;
  }

  public void setShiftEndTimestamp(LocalDateTime shiftEndTimestamp) {
    this.shiftEndTimestamp = shiftEndTimestamp;
  }

  public LocalDateTime getBreakEndTimestamp() {
    return breakEndTimestamp;
  }

  public void setBreakEndTimestamp(LocalDateTime breakEndTimestamp) {
    this.breakEndTimestamp = breakEndTimestamp;
  }

}
