/*
 * Links the shift panel's element rules, inherited from ContextProvider and keyed by
 * ShiftElementsEnum, to the Page it was built with; the presenter passes that page on when an
 * agent logs out.
 */
package com.belverex.accounts.shiftview;

import com.belverex.accounts.shiftview.logic.ShiftElementsEnum;
import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class ShiftContextProvider extends ContextProvider<ShiftElementsEnum> implements PageProvider {
  private final Page page;

  public ShiftContextProvider(Page page) {
    this.page = page;
  }

  @Override
  public Page getPage() {
    return page;
  }
}
