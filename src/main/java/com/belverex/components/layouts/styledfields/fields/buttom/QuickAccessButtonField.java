/*
 * Builds a white, borderless button field whose icon and placeholder text sit together inside the
 * button, centred as one run.
 */
package com.belverex.components.layouts.styledfields.fields.buttom;

import com.belverex.accounts.AccountFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class QuickAccessButtonField extends ButtonField {

    public QuickAccessButtonField(Resource imageResource, Language.Dictionary dictionary) {
        super(ButtonStyle.WHITE);
        setPlaceholder(dictionary);
        setTextAlignment(BaseStyle.Horizontally.CENTER);
        addIcon(new Image().setResource(imageResource));
        // Moving the placeholder image under the button keeps it beside the label inside the
        // button.
        getPlaceholderImage().setParent(getButton());
        getDecoration().setRadius(5);
        removeBorder();
    }

    @Override
    protected void layoutPlaceholderImage() {
        int labelWidth = getPlaceholderLabel().calculateWidth();
        // The 24 px icon, a 4 px gap and the label form a run of labelWidth + 28, pulled back by
        // half from the 50 mark. For example, labelWidth 72 puts the icon at -50 and the label at
        // -22.
        getPlaceholderImage().setFrame(50, -(labelWidth + 28) / 2f, 50, -12, 0, 24, 0, 24);
        getPlaceholderLabel().setFrame(50, -(labelWidth + 28) / 2f + 24 + 4, 0, 0, 0, labelWidth,
                100, 0);
    }

    @Override
    protected void setupPlaceholderFont() {
        getPlaceholderLabel().setFont(AccountFonts.FIELD_SIMPLE_TEXT);
    }

    @Override
    protected void additionalRepaintAction() {
        // The 2 px blue border is set again on every repaint.
        getContentGroup().setBorder(XVL.Colors.AD_BLUE, 2);
    }
}
