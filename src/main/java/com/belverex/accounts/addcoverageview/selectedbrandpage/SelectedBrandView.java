/*
 * Operations the brand presenter drives, in the order it calls them: prepare, setTextBranding, one
 * addInsurerCardForBranding per insurer, repaint, then the warning.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface SelectedBrandView extends BaseMvp.View, VisualComponent {

    void setTextBranding();

    void prepare();

    void addInsurerCardForBranding(String logoUrl, String insurerCompanyName, Runnable runnable);

    void repaint();

    void addTextWarningGoPrivateToPopup(Language.Dictionary warningText);
}
