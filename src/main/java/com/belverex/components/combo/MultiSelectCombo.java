/*
 * Collapsible multi-select field built as a column. A button shows the selected names joined by ",
 * ", and a scroll panel below it holds one checkbox Row per option. Clicking the button toggles
 * the panel, and the reported height follows the panel's alpha. Checking a box refreshes the
 * summary label and then calls the check listener. The summary label is not rebuilt by
 * initializationCheckboxesScroll itself; it changes on the next check click or mark call.
 */
package com.belverex.components.combo;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.ScrollPanel;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class MultiSelectCombo extends Group {
    private static final int FIELD_HEIGHT = 25;
    private static final int SCROLL_HEIGHT = 85;

    /**
     * Starts true, so the first click hides the panel.
     */
    private boolean isCheckboxesOpen = true;

    /**
     * The listeners default to no-ops, so they can run before any are set.
     */
    private Runnable onClickButton = () -> {};
    private Runnable onClickCheck = () -> {};

    private final Label showSelectedLabel;
    private final ScrollPanel checkboxesScroll;

    public MultiSelectCombo() {

        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        Button selector = (Button) new Button().setParent(this, BaseGroup.Measurements.row(FIELD_HEIGHT));

        showSelectedLabel = (Label) new Label()
                .setFont(AccountFonts.PLACEHOLDER)
                .setParent(selector);

        new Image()
                .setResource(Pictures.BUTTON_COLLAPSE)
                .setFrame(100f, -20f, 0f, 5f, 0f, 10f, 0f, 14f)
                .setParent(selector);

        checkboxesScroll = Elements.createStyledScrollPanel(XVL.Colors.DARK_GRAY, 1);

        // The toggle, the alpha change and the button listener all run inside a 100-unit screen
        // animation.
        selector.setOnClick(() -> XVL.screen.animate(100, () -> {
            isCheckboxesOpen = !isCheckboxesOpen;
            checkboxesScroll.setAlpha(isCheckboxesOpen);
            onClickButton.run();
        }));

        checkboxesScroll.setParent(this, BaseGroup.Measurements.row(SCROLL_HEIGHT));
    }

    public int getHeight() {
        // With the panel shown (alpha 1) this is 25 + 85 = 110; with it hidden (alpha 0) it is 25.
        return (int) (FIELD_HEIGHT + checkboxesScroll.getAlpha() * SCROLL_HEIGHT);
    }

    public void setOnClickButton(Runnable listener) {
        onClickButton = listener;
    }

    public void setOnClickCheck(Runnable listener) {
        onClickCheck = listener;
    }

    public void initializationCheckboxesScroll(Set<String> statuses) {
        // The rows are rebuilt from scratch in the set's iteration order, which also fixes the
        // order of names in the label.
        checkboxesScroll.clearScroll();

        for (String status : statuses) {
            checkboxesScroll.addElement(new Row(status, () -> {
                setSelectedStatusesLabel();
                onClickCheck.run();
            }));
        }
    }

    public Set<String> getValues() {
        Set<String> chosenStatuses = new HashSet<>();

        // Each child of the scroll panel is cast to Row, so only Rows may be added to it.
        for (View view : checkboxesScroll.getChildren()) {
            Row row = (Row) view;

            if (row.getCheckbox().isChecked()) {
                chosenStatuses.add(row.getName());
            }
        }

        return chosenStatuses;
    }

    public void markAllCheckboxes(boolean isSelected) {
        for (View view : checkboxesScroll.getChildren()) {
            Row row = (Row) view;
            // The boxes are set in code, so the check listener is not run; only the label is
            // refreshed afterwards.
            row.getCheckbox().setChecked(isSelected);
        }

        setSelectedStatusesLabel();
    }

    public void markCheckboxes(Set<String> selectedOptions) {
        for (View view : checkboxesScroll.getChildren()) {
            Row row = (Row) view;
            row.getCheckbox().setChecked(selectedOptions.contains(row.getName()));
        }

        setSelectedStatusesLabel();
    }

    protected void setSelectedStatusesLabel() {
        String statusesSelected = checkboxesScroll.getChildren()
                .stream()
                .filter(view -> ((Row) view).getCheckbox().isChecked())
                .map(view -> ((Row) view).getName())
                .collect(Collectors.joining(", "));
        showSelectedLabel.setText(statusesSelected);
    }

    private static class Row extends Group {
        private final String name;
        private final Check checkbox;

        public Row(String name, Runnable onClick) {
            this.name = name;
            this.checkbox = buildCheck(name, onClick, this);
        }

        public Check getCheckbox() {
            return checkbox;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The check and its text label are both parented to the row. The label starts at x 24, just
     * right of the 16-wide box placed at x 4.
     */
    private static Check buildCheck(String text, Runnable onClick, Group parent) {
        Check check = (Check) new Check().setParent(parent);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(4, 3, 16, 16).setParent(check);
        check.setOnClick(onClick);

        Label statusLabel = (Label) new Label()
                .setText(text)
                .setFrame(24, 0, 0, 24)
                .setParent(parent);

        statusLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(AccountFonts.PLACEHOLDER);

        return check;
    }
}
