/*
 * Shows a bordered, button-like field whose value is the text of its label. Clicks on the field go
 * to the listener set through the holder. setValue clears any shown error and replaces the label
 * text. A down arrow on the right starts hidden and is shown or hidden by setArrowVisible. The
 * label is restyled like an edit on each repaint.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;

public class SelectionButtonField extends FieldAdapter<String> {

    private final Button button = new Button();
    private final Label textLabel;
    private final Image arrowImage;

    public SelectionButtonField() {
        button.setParent(getContentGroup());

        textLabel = new Label();
        textLabel.setFont(getDecoration().getTextFont());
        textLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        textLabel.setParent(button);

        attachChild(button);
        setHolder(new SelectionButtonHolder());

        arrowImage = new Image();
        // The arrow sits 36 px from the right edge, 12 px from the top, and is 24 px tall. It
        // starts hidden.
        arrowImage.setResource(Icons.ICON_ARROW_DOWN)
            .setFrame(100, -36, 0, 12, 100,
                0, 0, 24)
            .setAlpha(false)
            .setParent(button);
        addBorder();
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(textLabel);
    }

    public void setArrowVisible(boolean visible) {
        arrowImage.setAlpha(visible);
    }

    private class SelectionButtonHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            // The value is read back from the label, so it is exactly what setValue last
            // displayed.
            return textLabel.extractLabelText();
        }

        @Override
        public void setValue(String value) {
            clearError();
            textLabel.setText(value);
        }

        @Override
        public void setOnClick(Runnable runnable) {
            button.setOnClick(runnable);
        }

        @Override
        public boolean isSet() {
            // Means the label text is not empty.
            return !StringUtils.isEmpty(textLabel.extractLabelText());
        }

        @Override
        public void setIdentifier(String identifier) {
            button.setIdentifier(identifier);
        }
    }
}
