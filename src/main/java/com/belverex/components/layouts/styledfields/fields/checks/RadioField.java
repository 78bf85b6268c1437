/*
 * Shows a radio button that shares a Radio group with its siblings, followed by content from the
 * constructor: a text label, an image, an image with text, or a caller's group. Every constructor
 * ends in init, which wires the radio, holder and decoration and takes the height from the
 * RadioStyle. RadioStyle also supplies the radio's left and top indents, which set the width
 * reserved before the content. Error display does nothing. When there is no text label, size
 * measurement falls back to the style height or the radio column width.
 */
package com.belverex.components.layouts.styledfields.fields.checks;

import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class RadioField extends FieldAdapter<Boolean> {

    private static final int RADIO_PADDING_PX = 14;
    public static final int RADIO_SIZE_PX = 20;
    private static final int RADIO_SPACING_PX = 8;
    /**
     * These fields are assigned in init. textLabel stays null for the image-only and group
     * constructors, and setIdentifier and the wrap methods check for that.
     */
    private RadioStyle radioStyle;
    private Radio radio;
    private Group content;
    private Image radioImage;
    private Label textLabel;

    public RadioField(Radio.RadioGroup radioGroup, RadioStyle radioStyle) {
        this("", radioGroup, radioStyle);
    }

    public RadioField(String text, Radio.RadioGroup radioGroup, RadioStyle radioStyle) {
        Group group = new Group();
        textLabel = (Label) Elements.createCheckTextLabel().setText(text)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(group);
        init(group, radioGroup, radioStyle);
    }

    public RadioField(Language.Dictionary text, Radio.RadioGroup radioGroup) {
        // The dictionary text is formatted to a string once, at construction.
        this(XVL.formatter.format(text), radioGroup, RadioStyle.REGULAR);
    }

    public RadioField(String text, Radio.RadioGroup radioGroup) {
        this(text, radioGroup, RadioStyle.REGULAR);
    }

    public RadioField(Image image, Radio.RadioGroup radioGroup) {
        Group group = new Group();
        image.setParent(group);
        init(group, radioGroup, RadioStyle.REGULAR);
    }

    public RadioField(Resource image, String text, Radio.RadioGroup radioGroup) {
        Group group = new Group();
        group.setAlignment(MainAxisAlignment.LEFT_CENTER);
        group.setSpacing(RADIO_SPACING_PX);
        Image imageItem = new Image();
        imageItem.setResource(image);
        // The image is measured at 35 px via flexHeightWithWidth, and the label takes the flexible
        // rest, 8 px apart.
        imageItem.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(35, Unit.PX));
        textLabel = (Label) Elements.createCheckTextLabel().setText(text)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(group, BaseGroup.Measurements.flex());
        init(group, radioGroup, RadioStyle.REGULAR);
    }

    public RadioField(Group group, RadioExclusivity radioExclusivity) {
        init(group, radioExclusivity, RadioStyle.REGULAR);
    }

    private void init(Group group, Radio.RadioGroup radioGroup, RadioStyle radioStyle) {
        this.radioStyle = radioStyle;
        radio = new Radio();
        radio.setGroup(radioGroup);
        radioImage = Elements.styledCheckbox(Elements.CheckStyle.RADIO);
        content = new Group();
        // The supplied group is wrapped in content, which repaint shifts past the radio column.
        group.setParent(content);

        attachChild(radio);
        setHolder(new RadioHolder());
        radioImage.setParent(radio);
        content.setParent(radio);
        getDecoration().setBackground(XVL.Colors.LIGHT_BLUE_BUTTON);
        // Height and minimum height both follow the style: 48 px for REGULAR, 24 px for SMALL.
        setHeight(radioStyle.height);
        setMinHeight(radioStyle.height);
        setWrapType(WrapType.WRAP_HEIGHT);
    }

    @Override
    protected void additionalRepaintAction() {
        // REGULAR places the 20 px radio 14 px in from the left and the top, and SMALL places it
        // at 0, 0.
        radioImage.setFrame(radioStyle.leftIndent, radioStyle.topIndent, RADIO_SIZE_PX,
                RADIO_SIZE_PX);
        content.setFrame(getAdditionalElementSize(), 0, 0, 0);
    }

    @Override
    protected float getAdditionalElementSize() {
        // The radio column is 14 + 20 + 8 = 42 px for REGULAR and 0 + 20 + 8 = 28 px for SMALL.
        return radioStyle.leftIndent + RADIO_SIZE_PX + RADIO_SPACING_PX;
    }

    @Override
    public RadioField clearError() {
        return this;
    }

    @Override
    public RadioField showError() {
        return this;
    }

    public enum RadioStyle {
        REGULAR(48, RADIO_PADDING_PX, RADIO_PADDING_PX),
        SMALL(24, 0, 0);

        private final int height;
        private final int leftIndent;
        private final int topIndent;

        /**
         * The arguments come in the order height, top indent, left indent, which differs from the
         * field order. REGULAR passes the same value to both indents.
         */
        RadioStyle(int height, int topIndent, int leftIndent) {
            this.height = height;
            this.leftIndent = leftIndent;
            this.topIndent = topIndent;
        }
    }

    private class RadioHolder extends FieldHolder<Boolean> {
        @Override
        public Boolean getValue() {
            return isChecked();
        }

        @Override
        public void setValue(Boolean value) {
            checked(value);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            radio.setOnClick(onClick);
        }

        @Override
        public void clear() {
            radio.setChecked(false);
        }

        @Override
        public void setChecked(boolean state) {
            radio.setChecked(state);
        }

        @Override
        public boolean isSelected() {
            return radio.isChecked();
        }

        @Override
        public void setIdentifier(String identifier) {
            // One identifier is spread over three parts: the radio gets it as given, the group
            // holding the text label gets it with a suffix, and the content wrapper gets
            // "-content" appended.
            radio.setIdentifier(identifier);
            if (textLabel != null) {
                textLabel.getParent().setIdentifier(identifier + "-lable");
            }
            content.setIdentifier(identifier + "-content");
        }

        @Override
        public boolean isChecked() {
            return radio.isChecked();
        }

        @Override
        public void click() {
            radio.click();
        }

        @Override
        public void setPlaceholder(String text) {
            textLabel.setText(text);
            textLabel.setAccessibility(text);
            // The placeholder text also becomes the base for the identifiers and the aria text.
            setIdentifier(text);
            setAccessibility(text);
        }

        @Override
        public float wrapHeight(float width, float height) {
            if (textLabel == null) {
                // Without a text label, the field reports the style height.
                return radioStyle.height;
            }
            // Otherwise this is the label's height at the width minus the radio column, so 300 px
            // with REGULAR measures at 258.
            return textLabel.calculateHeight((int) width - (int) getAdditionalElementSize());
        }

        @Override
        public float wrapWidth(float height, float width) {
            if (textLabel == null) {
                // Without a text label, only the radio column counts toward the width.
                return getAdditionalElementSize();
            }
            return textLabel.calculateWidth() + getAdditionalElementSize();
        }

        @Override
        public void setAccessibility(String aria) {
            // The placeholder label is hidden from accessibility, and only the radio carries the
            // aria text.
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            radio.setAccessibility(aria);
        }
    }
}
