/*
 * Builds a collapsible multi-choice filter field: a button whose label summarizes the checked
 * rows, and a scroll panel of CheckboxesGroupIdRow children that the button shows or hides. The
 * row with id -1 acts as the all row. The two exposed handler Runnables keep that row and the
 * other rows in step, then refresh the label. getCheckedIds and setCheckedIds convert between
 * checkbox states and id lists, with -1 standing for everything.
 */
package com.belverex.components.dialogs.abstractfilter.component;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class CheckboxesGroup extends FieldAdapter<Void> {
    private final Button showButton;
    private final Label label;
    private final ScrollPanel checkboxesScrollPanel;
    private final Runnable actionForCheckboxAllStatuses;
    private final Runnable actionForCheckboxOther;

    /**
     * Starts true to match setAlpha(false) on the panel below, and the button click flips both
     * together.
     */
    private boolean isScrollHidden;

    public CheckboxesGroup(final FieldsPanel fieldsPanel) {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        isScrollHidden = true;
        setHolder(new Holder());
        setHeight(64);
        showButton = (Button) new Button().setBackground(XVL.Colors.WHITE);
        label = (Label) new Label().setFont(AccountFonts.PLACEHOLDER).setParent(showButton);
        checkboxesScrollPanel = Elements.createStyledScrollPanel(XVL.Colors.DARK_GRAY, 1);
        checkboxesScrollPanel.setAlpha(false);
        checkboxesScrollPanel.setParent(getContentGroup());
        attachChild(showButton);
        // Each click toggles the panel's visibility, then calls fieldsPanel.update(false) so the
        // surrounding panel reflects the change.
        showButton.setOnClick(() -> {
            isScrollHidden = !isScrollHidden;
            checkboxesScrollPanel.setAlpha(!isScrollHidden);
            fieldsPanel.update(false);
        });

        // Runs after the all row is clicked: its new state is copied to every row, itself
        // included, so checking it selects everything and unchecking it clears everything.
        actionForCheckboxAllStatuses = () -> {
            switchAllCheckboxes(getCheckboxAll().isChecked());
            setLabelBySelectedCheckboxes();
        };
        // Runs after any other row is clicked: the all row becomes checked exactly when every
        // other row is. With no other rows, allMatch yields true, so the all row ends up checked.
        actionForCheckboxOther = () -> {
            boolean isCheckedAllOthers = isCheckedAllOthers();
            getCheckboxAll().setChecked(isCheckedAllOthers);
            setLabelBySelectedCheckboxes();
        };
        addBorder();
        setAfterMargin(0);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(showButton);
    }

    private Check getCheckboxAll() {
        return getIdRowCheckboxAll().getCheckbox();
    }

    private Stream<CheckboxesGroupIdRow> streamAllCheckboxes() {
        // Casts every child, so the panel must hold only CheckboxesGroupIdRow instances or a
        // ClassCastException follows.
        return checkboxesScrollPanel.getChildren().stream().map(row -> (CheckboxesGroupIdRow) row);
    }

    // The "all" row is marked with id -1
    private CheckboxesGroupIdRow getIdRowCheckboxAll() {
        // Returns null when no row has that id, and the callers below dereference the result, so
        // an all row must exist before they run.
        return streamAllCheckboxes()
                .filter(row -> row.getId() == -1)
                .findFirst()
                .orElse(null);
    }

    private Stream<CheckboxesGroupIdRow> streamAllOtherCheckboxes() {
        return streamAllCheckboxes()
                .filter(row -> row.getId() != -1);
    }

    private void switchAllCheckboxes(final boolean checkCondition) {
        streamAllCheckboxes()
                .forEach(row -> row.getCheckbox().setChecked(checkCondition));
    }

    private boolean isCheckedAllOthers() {
        return streamAllOtherCheckboxes().allMatch(row -> row.getCheckbox().isChecked());
    }

    private void setLabelBySelectedCheckboxes() {
        CheckboxesGroupIdRow rowCheckboxAll = getIdRowCheckboxAll();
        // With the all row checked, the label shows only its name. Otherwise the checked rows'
        // names are joined in panel order: rows A and C checked give "A, C", and none checked
        // gives an empty string.
        if (rowCheckboxAll.getCheckbox().isChecked()) {
            label.setText(rowCheckboxAll.getName());
        } else {
            String names = streamAllOtherCheckboxes()
                    .filter(row -> row.getCheckbox().isChecked())
                    .map(CheckboxesGroupIdRow::getName)
                    .collect(Collectors.joining(", "));
            label.setText(names);
        }
    }

    public List<Integer> getCheckedIds() {
        CheckboxesGroupIdRow rowCheckboxAll = getIdRowCheckboxAll();
        if (rowCheckboxAll.getCheckbox().isChecked()) {
            // The immutable list [-1] means all; otherwise a new list of the checked other ids is
            // returned, which may be empty.
            return Collections.singletonList(-1);
        }
        return streamAllOtherCheckboxes()
                .filter(row -> row.getCheckbox().isChecked())
                .map(CheckboxesGroupIdRow::getId)
                .collect(Collectors.toList());
    }

    public void setCheckedIds(final Collection<Integer> ids) {
        CheckboxesGroupIdRow rowCheckboxAll = getIdRowCheckboxAll();
        Integer idRowCheckboxAll = rowCheckboxAll.getId();
        // A null or empty collection, or one holding the all row's id, selects everything.
        // Otherwise each other row is checked exactly when its id is listed. The all row stays
        // unchecked even if every other id is listed, so getCheckedIds then returns those ids
        // rather than [-1].
        if (ids == null || ids.isEmpty() || ids.contains(idRowCheckboxAll)) {
            switchAllCheckboxes(true);
        } else {
            rowCheckboxAll.getCheckbox().setChecked(false);
            streamAllOtherCheckboxes()
                    .forEach(row -> {
                        boolean conditionToSetChecked = ids.contains(row.getId());
                        row.getCheckbox().setChecked(conditionToSetChecked);
                    });
        }
        setLabelBySelectedCheckboxes();
    }

    public ScrollPanel getCheckboxesScrollPanel() {
        return checkboxesScrollPanel;
    }

    public Label getLabel() {
        return label;
    }

    public Runnable getActionForCheckboxAllStatuses() {
        return actionForCheckboxAllStatuses;
    }

    public Runnable getActionForCheckboxOther() {
        return actionForCheckboxOther;
    }

    /**
     * Reports the field as always set, so it never counts as unfilled.
     */
    private final class Holder extends FieldAdapter<Void>.FieldHolder<Void> {
        @Override
        public boolean isSet() {
            return true;
        }
    }
}
