/*
 * Draws one disclaimer line: a leading icon or, without one, a bullet, then HTML text. setIcon,
 * removeIcon and setVisible only store state. Nothing is placed until update(maxWidth) attaches
 * the needed children, lays them out and returns the height used, so call update after changing
 * them.
 */
package com.belverex.wizard.disclaimers.elements;

import com.belverex.accounts.AccountFonts;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;

public class DisclaimerRecord extends Group {

    private static final float MARGIN_TEXT_WITHOUT_ICON = 21;
    private static final float MARGIN_TEXT_WITH_ICON = 27;
    private static final int WIDTH_INDENTS = 60;
    private static final int SMALL_GAP = 5;
    private static final int GAP = 10;
    private static final int ICON_SIZE = 25;
    private static final int BULLET_SIZE = 15;
    private final Label bulletLabel;
    private final Image recordIcon;
    private final Label disclaimerText;
    /**
     * Both start false, so a new record stays hidden and uses the bullet until setVisible(true)
     * and setIcon are called.
     */
    private boolean hasIcon;
    private boolean isShow;

    public DisclaimerRecord(DisclaimerGroup parent) {
        setParent(parent);
        bulletLabel = (Label) new Label().setText("•").setFont(AccountFonts.FIELD_DISCLAIMER_TEXT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP).setAccessibility(StringUtils.INACCESSIBLE);
        recordIcon = new Image();
        disclaimerText = (Label) new Label().setAccessible().setFont(AccountFonts.FIELD_DISCLAIMER_TEXT);
    }

    public int update(int maxWidth) {
        // A hidden record detaches every child so nothing is drawn, and reports zero height to its
        // group.
        if (!isShow) {
            bulletLabel.setParent(null);
            recordIcon.setParent(null);
            disclaimerText.setParent(null);
            return 0;
        }

        if (hasIcon) {
            // The unused marker is detached so that only the icon or the bullet shows.
            recordIcon.setFrame(-1, -2, ICON_SIZE, ICON_SIZE).setParent(this);
            bulletLabel.setParent(null);
        } else {
            bulletLabel.setFrame(GAP, 0, BULLET_SIZE, BULLET_SIZE).setParent(this);
            recordIcon.setParent(null);
        }

        // Text width leaves room for WIDTH_INDENTS and, with an icon, ICON_SIZE. Example: maxWidth
        // 300 with an icon gives 300 - 25 - 60 = 215.
        int top = disclaimerText.calculateHeight(maxWidth - (hasIcon ? ICON_SIZE : 0) - WIDTH_INDENTS);
        float margin = hasIcon ? MARGIN_TEXT_WITH_ICON : MARGIN_TEXT_WITHOUT_ICON;
        disclaimerText.setFrame(margin, 0, 0, top).setParent(this);

        // SMALL_GAP adds spacing below the text before the next record.
        return top + SMALL_GAP;
    }

    public void setDictionary(Language.Dictionary dictionary, Object... args) {
        disclaimerText.setHTML(dictionary, args);
    }

    public void setDictionary(String text, Object... args) {
        disclaimerText.setHTML(text, args);
    }

    public void setFont(Font font) {
        disclaimerText.setFont(font);
    }

    public void setIcon(Resource source) {
        hasIcon = true;
        recordIcon.setResource(source);
    }

    public void removeIcon() {
        hasIcon = false;
        recordIcon.setResource(null);
    }

    public void setVisible(boolean isShow) {
        this.isShow = isShow;
    }

}
