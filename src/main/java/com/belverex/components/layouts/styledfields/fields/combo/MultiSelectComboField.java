/*
 * A collapsible multi-select field. A button row shows the checked names joined by commas, above a
 * scroll panel with one checkbox row per name. Clicking the button toggles the panel inside an
 * animation and then runs onClickButton. Clicking a check refreshes the label and then runs
 * onClickCheck. Every child of the scroll panel is cast to Row, so only rows added by
 * initializationCheckboxesScroll may be placed there.
 */
package com.belverex.components.layouts.styledfields.fields.combo;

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

public class MultiSelectComboField extends Group {

    private static final int FIELD_HEIGHT = 25;
    private static final int SCROLL_HEIGHT = 85;
    /**
     * Flipped by XOR on each button click; the first click hides the panel.
     */
    private boolean isCheckboxesOpen = true;

    /**
     * No-op defaults let both callbacks be run without a null check before the setters are used.
     */
    private Runnable onClickButton = () -> {
    };

    private Runnable onClickCheck = () -> {
    };

    private final Label showSelectedLabel;
    private final ScrollPanel checkboxesScroll;

    public MultiSelectComboField() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        Button selectedButton = (Button) new Button()
                .setParent(this, BaseGroup.Measurements.row(FIELD_HEIGHT));

        showSelectedLabel = (Label) new Label()
                .setFont(AccountFonts.PLACEHOLDER)
                .setParent(selectedButton);

        new Image()
                .setResource(Pictures.BUTTON_COLLAPSE)
                .setFrame(100, -20, 0, 5, 0, 10, 0, 14)
                .setParent(selectedButton);

        checkboxesScroll = Elements.createStyledScrollPanel(XVL.Colors.DARK_GRAY, 1);

        // The flag, the panel visibility and the callback all change inside the animation block.
        selectedButton.setOnClick(() -> XVL.screen.animate(100, () -> {
            isCheckboxesOpen^=true;
            checkboxesScroll.setAlpha(isCheckboxesOpen);
            onClickButton.run();
        }));

        checkboxesScroll.setParent(this, BaseGroup.Measurements.row(SCROLL_HEIGHT));
    }

    public int getHeight(){
        // Height follows the panel alpha: alpha 1 gives 25 + 85 = 110 and alpha 0 gives 25; the
        // int cast drops any fraction.
        return (int) (FIELD_HEIGHT+ checkboxesScroll.getAlpha()* SCROLL_HEIGHT);
    }

    public void setOnClickButton(Runnable onClickButton) {
        this.onClickButton = onClickButton;
    }

    public void setOnClickCheck(Runnable onClickCheck) {
        this.onClickCheck = onClickCheck;
    }

    /**
     * Rows follow the set's iteration order; the label is not refreshed here, so it keeps its old
     * text until a check is clicked or a mark method runs.
     */
    public void initializationCheckboxesScroll(Set<String> statuses){
        checkboxesScroll.clearScroll();
        for (String status : statuses){
            checkboxesScroll.addElement(new Row(status, () -> {
                setSelectedStatusesLabel();
                onClickCheck.run();
            }));
        }
    }

    /**
     * Returns the names of the checked rows as a new set, empty when none are checked.
     */
    public Set<String> getValues(){
        Set<String> set = new HashSet<>();
        for (View v : checkboxesScroll.getChildren()){
            Row r = (Row) v;
            if (r.getCheckbox().isChecked()){
                set.add(r.getName());
            }
        }
        return set;
    }

    public void markAllCheckboxes(boolean isMark){
        for (View v : checkboxesScroll.getChildren()){
            Row r = (Row) v;
            r.getCheckbox().setChecked(isMark);
        }
        setSelectedStatusesLabel();
    }

    /**
     * Checks exactly the rows whose names are in the set and unchecks the rest.
     */
    public void markCheckboxes(Set<String> markingStatus){
        for (View v : checkboxesScroll.getChildren()){
            Row r = (Row) v;
            r.getCheckbox().setChecked(markingStatus.contains(r.getName()));
        }
        setSelectedStatusesLabel();
    }

    protected void setSelectedStatusesLabel(){
        // Names of the checked rows in row order, e.g. "A, B"; an empty string when none are
        // checked.
        String selected = checkboxesScroll.getChildren().stream()
                .filter(v -> ((Row) v).getCheckbox().isChecked())
                .map(v->((Row) v).getName())
                .collect(Collectors.joining(", "));
        showSelectedLabel.setText(selected);
    }

    /**
     * The check goes into the container with a styled box drawn inside it, and the name label is
     * placed beside it at x 24.
     */
    private static Check buildCheck(String name, Runnable onClickCheck, Group checkContainer) {
        Check check = (Check) new Check().setParent(checkContainer);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(4, 3, 16, 16)
                .setParent(check);
        check.setOnClick(onClickCheck);
        ((Label) new Label().setText(name).setFrame(24, 0, 0, 24)
                .setParent(checkContainer))
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.PLACEHOLDER);
        return check;
    }

    /**
     * Keeps each row's name with its check so the lookups above can read both.
     */
    private static class Row extends Group {

        private final String name;
        private final Check checkbox;

        public Row(String status, Runnable onClickCheck) {
            name = status;
            checkbox = buildCheck(status, onClickCheck, this);
        }

        public Check getCheckbox() {
            return checkbox;
        }

        public String getName() {
            return name;
        }
    }
}
