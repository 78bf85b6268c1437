/*
 * Lays out a small title above an input or display element, with sizes and fonts chosen from the
 * element's runtime type. The constructor only stores the title and the element. The chained
 * background, radius and needUnderline setters must come before build, which creates and adds all
 * children in one pass. Calling build again would add them a second time.
 */
package com.belverex.components;

import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.View;

import static com.belverex.components.UserCoverageFonts.DARK_LABEL;
import static com.belverex.components.UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES;
import static com.belverex.components.layouts.LayoutSizedBox.configure;
import static com.belverex.components.layouts.LayoutSizedBox.fill;
import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.components.layouts.LinearLayout.Direction.COLUMN;
import static com.belverex.components.layouts.LinearLayout.Direction.ROW;
import static com.zenrarex.xvl.Unit.PCT;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.TEXT_DEFAULT;

public class SignedField extends LinearLayout {
    private final Language.Dictionary title;
    private final View element;
    /**
     * Optional styling read only by build; background stays null and radius stays 0 unless they
     * are set.
     */
    private Color background;
    private boolean needUnderline;
    private int radius;

    public SignedField(Language.Dictionary title, View element) {
        super(COLUMN);
        this.title = title;
        this.element = element;
    }

    public SignedField background(Color background) {
        this.background = background;
        return this;
    }

    public SignedField radius(int radius) {
        this.radius = radius;
        return this;
    }

    public SignedField needUnderline(boolean needUnderline) {
        this.needUnderline = needUnderline;
        return this;
    }

    public SignedField build() {
        LinearLayout labelAndButtonWrapper = new LinearLayout(ROW);
        Label titleLabel = (Label) new Label().setFont(LIGHT_SIGNED_FIELD_TITLES);
        // Text from title.local() that contains something tag-like, such as "Total <b>5</b>", is
        // set as HTML; plain text such as "Name" goes through setText.
        if (isHTML(title.local())) {
            titleLabel.setHTML(title);
        } else {
            titleLabel.setText(title);
        }
        addChild(titleLabel, fillWidthWithHeight(15, PX));

        // The type checks are separate ifs, not else-ifs, so every matching branch runs; any other
        // element type gets only the title and the optional underline.
        if (element instanceof Label) {
            addChild(labelAndButtonWrapper, fillWidthWithHeight(22, PX));
            setSpacing(5);
            labelAndButtonWrapper.addChild(element, fillHeightWithWidth(100, PCT));
            ((Label) element).setFont(DARK_LABEL);
        }

        // Combos take 90% of the row, leaving room for the 7 px grey arrow beside them; this case
        // sets no spacing.
        if (element instanceof Combo || element instanceof GenericComboField) {
            if (element instanceof Combo) {
                ((Combo) element).setFont(DARK_LABEL);
            }
            addChild(labelAndButtonWrapper, fillWidthWithHeight(22, PX));
            labelAndButtonWrapper.addChild(element, fillHeightWithWidth(90, PCT));
            labelAndButtonWrapper.addChild(new Image().setResource(Pictures.ELEMENT_TOP_ARROW_GREY),
                    configure(7, PX, 7, PX));
        }

        if (element instanceof Memo || element instanceof EditField) {
            if (element instanceof Memo) {
                ((Memo) element).setFont(DARK_LABEL);
            }

            // An EditField is switched to a 22 px small edit; the row is then 22 px for an Edit
            // and 50 px otherwise, which gives a Memo room for several lines.
            if (element instanceof EditField) {
                ((EditField) element).setSmallEdit(22, true);
            }
            addChild(labelAndButtonWrapper, fillWidthWithHeight(element instanceof Edit ? 22 : 50, PX));
            setSpacing(5);
            labelAndButtonWrapper.addChild(element, fillHeightWithWidth(100, PCT));
        }

        // A layout element is added straight under the title at fill size, outside the wrapper
        // row.
        if (element instanceof LinearLayout) {
            setSpacing(5);
            addChild(element, fill());
        }

        // The underline is a half-pixel view across the full width, added after the element.
        if (needUnderline) {
            addChild(new View().setBackground(TEXT_DEFAULT), configure(0.5f, PX, 100, PCT));
        }

        // Background and radius go on the wrapper row around the element, not on the title.
        if (background != null) {
            labelAndButtonWrapper.setBackground(background).setRadius(radius);
        }
        return this;
    }

    /**
     * The pattern must match the whole string: any text, then '<', then one or more characters
     * other than '<', then '>'.
     */
    private boolean isHTML(String text) {
        return text.matches(".*<[^<]+>.*");
    }
}
