/*
 * Declares the operations used to drive the affiliate creation form. They fill it from an existing
 * affiliate or from defaults, clear it, show key errors, set log and greeting texts and repaint.
 * Its option enums come from AffiliateCreationViewImpl.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

import com.belverex.api.AffiliateGetDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface AffiliateCreationView extends BaseMvp.View, VisualComponent {
    void setupCreateButtonText(Language.Dictionary buttonText);

    void setupFromExistingAffiliate(AffiliateGetDto dto);

    void setupDefaultValues(AffiliateCreationViewImpl.AffiliateColorsKey colorsKey, String color,
                            AffiliateCreationViewImpl.GreetingsKey greetingsKey);

    void clearView();

    void scrollToTop();

    void setupLogFields(String creationTime, String updateTime);

    void setAffiliateKey(String key);

    void setAffiliateKeyErrorMessage(Language.Dictionary message);

    void setElementErrorProviders();

    void setupTopNavigatorBarText(Language.Dictionary text);

    void setGreetingTitle(String greetingTitle);

    void setGreetingText(String greetingText);

    void setColorExample(String colorExample);

    void repaint();
}
