/*
 * One bulleted line of HTML disclaimer text inside a DisclaimerGroup. Callers set its text with
 * setDictionary and its visibility with setVisible. They then call update(width), which attaches
 * or detaches the bullet and text labels and returns the height the group must reserve.
 */
package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

public class DisclaimerRecord extends Group {
    private Label disclaimerText;
    /**
     * Read only by update. It starts false, so a new record takes no space until setVisible(true)
     * is called.
     */
    private boolean isShow;
    private Label bulletLabel;

    public DisclaimerRecord(DisclaimerGroup parent) {
        setParent(parent);

        bulletLabel = (Label) new Label()
                .setText("•")
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM);
        disclaimerText = (Label) new Label()
                .setAccessible()
                .setFont(AccountFonts.FIELD_DISCLAIMER_TEXT);
    }

    public int update(int width) {

        // A hidden record detaches both labels so no old text stays drawn, and it reserves no
        // height.
        if (!isShow) {
            bulletLabel.setParent(null);
            disclaimerText.setParent(null);

            return 0;
        }

        bulletLabel
                .setFrame(10, 0, 15, 15)
                .setParent(this);

        // The text is wrapped at width minus 60, so a width of 400 wraps at 340.
        int recordHeight = disclaimerText.calculateHeight(width - 60);
        disclaimerText
                .setFrame(21, 0, 0, recordHeight)
                .setParent(this);

        // Adds 5 of spacing below the text, so text 40 tall reserves 45.
        return recordHeight + 5;
    }

    /**
     * Only an explicit null array takes the no-argument path; calling with no varargs passes an
     * empty array, which goes to the argument overload.
     */
    public void setDictionary(Language.Dictionary dictionary, Object... objects) {
        if(objects != null) {
            disclaimerText.setHTML(dictionary, objects);
        } else {
            disclaimerText.setHTML(dictionary);
        }
    }

    public void setDictionary(String dictionary, Object... objects) {
        if(objects != null) {
            disclaimerText.setHTML(dictionary, objects);
        } else {
            disclaimerText.setHTML(dictionary);
        }
    }

    public void setVisible(boolean isShow) {
        this.isShow = isShow;
    }
}
