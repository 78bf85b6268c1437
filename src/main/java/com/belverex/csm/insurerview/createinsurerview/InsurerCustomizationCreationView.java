/*
 * View operations the presenter calls to clear and refill fields, pick the color mode, show log
 * details, set the top bar text and repaint; the implementation also owns the color key enum used
 * here.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface InsurerCustomizationCreationView extends BaseMvp.View, VisualComponent {

    void repaint();

    void setupDefaultValues(InsurerCustomizationCreationViewImpl.PartnerColorsKey color);

    void setupTopNavigatorBarText(Language.Dictionary text);

    void scrollToTop();

    void clearView();

    void updateComboData();

    void setupFromExistingInsurer(InsuranceCompanyCustomizationDto insurer, int insurerId);

    void setupLogFields(String details);

}
