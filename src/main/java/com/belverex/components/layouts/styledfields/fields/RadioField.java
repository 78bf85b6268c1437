/*
 * Shows a radio button followed by content in a 48 px tall row. The content is a text label, an
 * image, an icon with text, or a group the caller supplies. Each constructor builds its layout and
 * then calls init, which wraps that layout in the content group inside a Radio joined to the given
 * exclusivity group. The holder maps clear, setChecked, isSelected and clicks directly onto that
 * Radio. The error display calls do nothing.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.layouts.styledfields.FieldAdapter;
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

    /**
     * During repaint the radio image is placed at 14,14 with a size of 20, and the content starts
     * at 14 + 20 + 8 = 42 px.
     */
    private static final int RADIO_SIZE_PX = 20;
    private static final int RADIO_PADDING_PX = 14;
    private static final int RADIO_SPACING_PX = 8;

    private Radio radio;
    private Group content;
    private Image radioImage;
    private Label textLabel;

    /**
     * Creates a row whose content is a text label. getLabel returns that label.
     */
    public RadioField(String label, RadioExclusivity group) {
        Group layout = new Group();
        textLabel = (Label) Elements.createCheckTextLabel()
                .setText(label)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(layout);
        init(layout, group);
    }

    public RadioField(Language.Dictionary label, RadioExclusivity group) {
        Group layout = new Group();
        textLabel = (Label) Elements.createCheckTextLabel()
                .setText(label)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(layout);
        init(layout, group);
    }

    /**
     * Creates a row whose content is the given image. textLabel is not set here, so getLabel
     * returns null.
     */
    public RadioField(Image label, RadioExclusivity group) {
        Group layout = new Group();
        label.setParent(layout);
        init(layout, group);
    }

    /**
     * Creates a row with a 35 px wide icon followed by a flexible text label, spaced 8 px apart
     * and aligned left and centred.
     */
    public RadioField(Resource image, String label, RadioExclusivity group) {
        Group layout = new Group();
        layout.setAlignment(MainAxisAlignment.LEFT_CENTER);
        layout.setSpacing(RADIO_SPACING_PX);

        Image icon = new Image();
        icon
                .setResource(image)
                .setParent(layout, BaseGroup.Measurements.flexHeightWithWidth(35, Unit.PX));

        textLabel = (Label) Elements.createCheckTextLabel()
                .setText(label)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(layout, BaseGroup.Measurements.flex());
        init(layout, group);
    }

    /**
     * Creates a row whose content is the caller's group. textLabel is not set here, so getLabel
     * returns null.
     */
    public RadioField(Group group, RadioExclusivity exclusivityGroup) {
        init(group, exclusivityGroup);
    }

    private void init(Group layout, RadioExclusivity group) {
        (radio = new Radio()).setGroup(group);
        radio.setGroup(group);
        radioImage = Elements.styledCheckbox(Elements.CheckStyle.RADIO);

        // Wraps the caller's layout in content so that repaint can offset it past the radio image
        // as one block.
        layout.setParent(content = new Group());

        // The Radio is the field's single child, so a click anywhere on the row reaches it.
        attachChild(radio);
        setHolder(new RadioHolder());

        radioImage.setParent(radio);
        content.setParent(radio);
        getDecoration().setBackground(XVL.Colors.LIGHT_BLUE_BUTTON);

        getMeasurements()
                .setHeight(48);
    }

    @Override
    protected void additionalRepaintAction() {
        radioImage
                .setFrame(RADIO_PADDING_PX, RADIO_PADDING_PX, RADIO_SIZE_PX, RADIO_SIZE_PX);

        content.setFrame(RADIO_PADDING_PX + RADIO_SIZE_PX + RADIO_SPACING_PX, 0, 0, 0);
    }

    @Override
    public RadioField showError() {
        // Nothing to do for this component
        return this;
    }

    public Label getLabel() {
        return textLabel;
    }

    @Override
    public RadioField clearError() {
        // Nothing to do for this component
        return this;
    }

    private class RadioHolder extends FieldHolder<Boolean> {

        @Override
        public void setOnClick(Runnable runnable) {
            radio.setOnClick(runnable);
        }

        @Override
        public void clear() {
            radio.setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            radio.setChecked(checked);
        }

        @Override
        public boolean isSelected() {
            // Reports whether the radio is checked rather than whether it has focus.
            return radio.isChecked();
        }

        @Override
        public void setIdentifier(String identifier) {
            radio.setIdentifier(identifier);
        }
    }
}
