/*
 * A checkbox field made of a styled box and a text label, both placed inside one Check control
 * that holds the checked state. The holder maps clear, setChecked and isSelected onto that control
 * and forwards clicks and identifiers to it. On each repaint the field grows in height when the
 * label is too wide for a single line. Error display is disabled.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.data.User;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class CheckField extends FieldAdapter<Boolean> {
    private final Check check = new Check();
    private final Image styledCheck = Elements.styledCheckbox(Elements.CheckStyle.CHECK);
    private final Label checkContent;

    private static final int CHECK_SIZE_PX = 17;
    private static final int CHECK_PADDING_PX = 3;
    private static final int CHECK_SPACING_PX = 8;

    public CheckField(String start) {
        styledCheck.setRadius(CHECK_PADDING_PX);
        checkContent = Elements.createCheckTextLabel().setText(start);

        styledCheck.setParent(check);
        checkContent.setParent(check);

        attachChild(check);
        setHolder(new CheckHolder());
        setDecoration(new CheckDecoration());

        // Starts at the single-line height of 24 px; additionalRepaintAction raises it for text
        // that wraps.
        getMeasurements().setHeight(24);
    }

    @Override
    public CheckField showError() { return this; }

    @Override
    public CheckField clearError() { return this; }

    @Override
    protected void additionalRepaintAction() {
        // Usable text width is the container width minus 63 px of padding; the container is 600 px
        // in landscape for users other than customer support, and 320 px otherwise.
        int padding = 63;
        int width = (!User.isCustomerSupport() && !XVL.screen.getContainer().isPortrait()) ? 600 : 320;
        int textWidth = checkContent.calculateWidth();
        // long texts wrap, so the field grows to fit them
        if (textWidth > width - padding) {
            getMeasurements().setHeight(checkContent.calculateHeight(width - padding));
        } else {
            getMeasurements().setHeight(24);
        }

        styledCheck.setFrame(
                CHECK_PADDING_PX,
                CHECK_PADDING_PX,
                CHECK_SIZE_PX,
                CHECK_SIZE_PX);
        // The label starts 31 px from the left (3 + 17 + 3 padding and box, plus 8 spacing), clear
        // of the box.
        checkContent.setFrame(
                0,
                2 * CHECK_PADDING_PX + CHECK_SIZE_PX + CHECK_SPACING_PX,
                0,
                0, 100, 0,
                100, 0);
    }

    private class CheckHolder extends FieldHolder<Boolean> {
        @Override
        public void setOnClick(Runnable handler) {
            check.setOnClick(handler);
        }

        @Override
        public void clear() {
            // Clearing means unchecked, and it does not touch the label text.
            check.setChecked(false);
        }

        @Override
        public void setChecked(boolean value) {
            check.setChecked(value);
        }

        @Override
        public boolean isSelected() {
            return check.isChecked();
        }

        @Override
        public void setIdentifier(String identifier){
            check.setIdentifier(identifier);
        }
    }

    /**
     * Builds a standalone blue, centered check-mark label with a border, separate from any
     * CheckField instance.
     */
    public static Label styledBlueCheckbox() {
        Label styledCheckbox =  (Label) new Label()
                .setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBorder(XVL.Colors.CHECK_BORDER)
                .setBackground(XVL.Colors.CHECK_BACKGROUND);
        styledCheckbox.setText("✓");
        return styledCheckbox;
    }

    public Label getLabel() {
        return checkContent;
    }

    /**
     * Square corners for the field, in place of the default decoration's radius.
     */
    private static class CheckDecoration extends FieldDecoration {
        @Override
        public int getRadius() {
            return 0;
        }
    }
}
