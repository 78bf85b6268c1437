package com.belverex.components.layouts.styledfields.fields.checks;

import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

public class WhiteCheckField extends CheckField {

    public WhiteCheckField(Language.Dictionary text) {
        super(CheckStyle.WHITE, text);
    }

    /**
     * Builds a leading, vertically centered label in the white-on-blue button font; the cast is
     * needed because the setter chain returns a wider type than Label.
     */
    private static Label createCheckTextLabel(Language.Dictionary dictionary) {
        return (Label) new Label()
                .setText(dictionary)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE);
    }

    private static final class WhiteCheckDecoration extends FieldAdapter.FieldDecoration {

        @Override
        public Color getBackgroundColor() {
            return null;
        }
    }
}
