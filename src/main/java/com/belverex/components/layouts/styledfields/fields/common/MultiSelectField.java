/*
 * A multi-select input made of a text edit and a popup of checks. The chosen option ids are kept
 * in selection, and the edit shows their titles joined by commas. Options live in the parallel ids
 * and titles lists, and the id -1 stands for an all option. Typing in the edit turns titles or
 * unique prefixes into selection, while focusing the edit or pressing the button opens the popup,
 * where each click also updates selection. updateText writes selection back to the edit after each
 * check click, after each setSelectedValues call, and on leaving the edit unless parsing flagged
 * an error.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseScreen;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

public class MultiSelectField extends FieldAdapter<String> {
    /**
     * Height of each option row in the popup; rows are stacked at multiples of it, and it also
     * shifts the popup when it opens above the field.
     */
    private static final int COMBO_ROW_HEIGHT = 24;
    private final Edit edit = new Edit();
    private final Button editButton;

    private Button dialog;
    private Popup popup;
    private Runnable onChange;
    private Runnable onFocus;
    /**
     * Option ids, index-aligned with titles and, while the popup is open, with checks; add, remove
     * and sort always change ids and titles together.
     */
    private List<Integer> ids;
    /**
     * Chosen ids in the order they were added; it may hold -1 for all, or ids that are not
     * options, which getFilteredSelectedValues drops.
     */
    private List<Integer> selection;
    private Scroll scroll;
    /**
     * One check per option at the same index as ids, built by focusRun and set to null when the
     * popup closes, so code touching it first tests for null.
     */
    private List<Check> checks;
    private boolean isReadOnly;
    private List<String> titles;
    private boolean isCloseAfterSelect;
    private boolean isContentHeightDialog;
    /**
     * Set when a typed part is an ambiguous prefix; the validator then reports the field invalid,
     * and updateText(false) leaves the typed text in place.
     */
    private boolean errors;
    private BooleanSupplier isSet;
    /**
     * Text last written by updateText, restored when a read-only field is edited.
     */
    private String lastUpdatedText;

    public MultiSelectField() {
        this(null);
    }

    public MultiSelectField(Language.Dictionary dictionary) {
        super();
        attachChild(edit);

        setHolder(new MultiSelectHolder());

        validate(() -> !errors);

        edit.setFont(getDecoration().getTextFont());

        selection = new ArrayList<>();
        ids = new ArrayList<>();
        titles = new ArrayList<>();

        editButton = (Button) new Button()
                .setParent(this);
        editButton.bringToFront();

        // On the web the button only focuses the edit, whose focus handler opens the popup;
        // elsewhere it opens the popup at once.
        editButton.setOnClick(editButtonClickHandler());

        edit.setOnChange(editOnChange());
        edit.setOnFocus(editOnFocus());

        // Leaving the edit rewrites it from selection, e.g. typed "app, ban" with titles Apple and
        // Banana becomes "Apple, Banana", unless errors is set.
        edit.setOnLeave(() -> updateText(false));

        addBorder();

        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
        setPlaceholder(dictionary);
    }

    public MultiSelectField add(String title, int id) {
        ids.add(id);
        titles.add(title);

        return this;
    }

    public MultiSelectField add(Language.Dictionary options, int id) {
        return add(XVL.formatter.format(options), id);
    }

    /**
     * An id that is not present gives index -1, and List.remove(-1) then throws
     * IndexOutOfBoundsException; selection is not touched, so a removed id can stay selected.
     */
    public MultiSelectField remove(int id) {
        int index = ids.indexOf(id);
        ids.remove(index);
        titles.remove(index);

        return this;
    }

    public List<Integer> getSelectedValues(){
        return new ArrayList<>(selection);
    }

    /**
     * The selected values that are options of this field. A stored value with no option, such as
     * the 0 that EnumUtils.toOrdinal gives for a null list, is left out.
     */
    public List<Integer> getFilteredSelectedValues() {
        return selection.stream().filter(ids::contains).collect(Collectors.toList());
    }

    public List<Integer> getValues(){
        return new ArrayList<>(ids);
    }

    public MultiSelectField setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        return this;
    }

    public MultiSelectField setSelectedValues(List<Integer> selectedValue, boolean isUpdateCheckBoxes) {
        setSelectedValues(selectedValue);
        // Checks are synced only while the popup is open, and a -1 in selection checks every row.
        if (isUpdateCheckBoxes && checks != null) {
            for (int i = 0; i < checks.size(); i++) {
                checks.get(i).setChecked(selection.contains(ids.get(i)) || selection.contains(-1));
            }
        }
        return this;
    }

    public MultiSelectField setSelectedValues(List<Integer> selectedValue) {
        if (isCloseAfterSelect && popup != null) {
            popup.dismiss();
        }

        selection.clear();
        if (selectedValue != null)
            selection.addAll(selectedValue);

        // Forced, so it clears errors and replaces whatever was typed; a null list leaves
        // selection empty and the edit text null.
        updateText(true);
        return this;
    }

    public MultiSelectField setContentHeight(boolean isContentHeight) {
        this.isContentHeightDialog = isContentHeight;
        return this;
    }

    public void addAllOption() {
        // The popup's click handler treats the check at index 0 as this option, which holds when
        // it is added first or when sort puts -1 first.
        add(Ticketing.FILTER_ALL, -1);
    }

    public void sort() {
        // TreeMap orders by id ascending, so -1 comes first; e.g. ids [3, -1, 1] with titles [C,
        // All, A] become [-1, 1, 3] with [All, A, C]. A duplicate id keeps only its last title.
        Map<Integer, String> sortedMap = new TreeMap<>();
        for (int i = 0; i < ids.size(); i++) {
            sortedMap.put(ids.get(i), titles.get(i));
        }
        ids.clear();
        titles.clear();

        sortedMap.forEach((k, v) -> {
            ids.add(k);
            titles.add(v);
        });
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(edit);
    }

    private Set<Integer> getIdsWithoutAllOption() {
        return ids.stream()
                .filter(id -> id != -1)
                .collect(Collectors.toSet());
    }

    private Runnable editButtonClickHandler() {
        return () -> {
            if (XVL.device.platform() == BaseDevice.Platform.WEB) {
                edit.setFocus();
            } else {
                focusRun.run();
            }
        };
    }

    private Runnable editOnFocus() {
        return () -> {
            if (onFocus != null) {
                onFocus.run();
            }
            XVL.screen.refresh();
            // The popup opens after a delay of 250 through the scheduled focusRun, which returns
            // at once if a popup is already shown.
            XVL.device.schedule(250, focusRun);
        };
    }

    private Runnable editOnChange() {
        return () -> {
            // A read-only field discards the keystroke by restoring the last text written from
            // selection.
            if (isReadOnly) {
                setValue(lastUpdatedText);
                return;
            }
            selection.clear();
            errors = false;

            String str = null;
            if (edit.getValue() != null) {
                // Each comma-separated part is trimmed and matched first to a title exactly,
                // ignoring case, then as a prefix of exactly one longer title; a part matching
                // nothing is dropped.
                String[] parts = edit.getValue().split(",");
                nextPart:
                for (String part : parts) {
                    str = part.trim();
                    if (str.length() == 0)
                        continue;

                    int i = 0;
                    while (i < titles.size()) {
                        if (titles.get(i).equalsIgnoreCase(str))
                            break;
                        i++;
                    }

                    if (i >= 0 && i < titles.size()) {
                        selection.add(ids.get(i));
                    } else {
                        // Example: with titles Apple, Apricot and Banana, "ban" selects Banana,
                        // while "ap" hits two titles, sets errors and adds nothing.
                        int foundIndex = -1;
                        for (i = 0; i < titles.size(); i++) {
                            String title = titles.get(i);
                            if (title.length() > str.length() && title.substring(0, str.length()).equalsIgnoreCase(str)) {
                                if (foundIndex == -1) {
                                    foundIndex = i;
                                } else {
                                    // ambiguous prefix: flag the error and skip this part
                                    errors = true;
                                    continue nextPart;
                                }
                            }
                        }
                        if (foundIndex >= 0) {
                            selection.add(ids.get(foundIndex));
                        }
                    }
                }
            }

            // str is now the last part, the one being typed; split drops trailing empty strings,
            // so only a trailing blank part such as in "Apple, " leaves it empty, and then no
            // scrolling happens.
            if (str != null && str.length() == 0)
                str = null;

            if (checks != null) {
                for (int i = 0; i < checks.size(); i++) {
                    checks.get(i).setChecked(selection.contains(ids.get(i)) || selection.contains(-1));
                    if (str != null) {
                        String title = titles.get(i);
                        // Scrolls to the first row after index 0 whose title starts with str or
                        // sorts after it, ignoring case; e.g. str "ba" with titles All, Apple,
                        // Banana stops at Banana. Row 0 is a target only when its title matches
                        // and it is selected.
                        if (i > 0 && (title.regionMatches(true, 0, str, 0, str.length())
                                || title.compareToIgnoreCase(str) > 0)) {
                            scroll.scrollTo(checks.get(i));
                            str = null;
                        } else if (i == 0 && title.regionMatches(true, 0, str, 0, str.length())) {
                            if (selection.contains(ids.get(0))) {
                                scroll.scrollTo(checks.get(i));
                                str = null;
                            }
                        }
                    }
                }
            }

            // No row matched or sorted after str, so the list is scrolled to its last row.
            if (str != null && checks != null) {
                if (checks.size() != 0)
                    scroll.scrollTo(checks.get(checks.size() - 1));
            }

            if (onChange != null) {
                onChange.run();
            }
        };
    }

    private void updateText(boolean isForce) {
        // Without force, an ambiguous entry stays in the edit so the user sees the text that
        // failed validation.
        if (errors && !isForce) {
            return;
        }
        errors = false;

        String text = null;
        // Titles follow ids order, not selection order: ids [1, 2, 3] with titles A, B, C and
        // selection [3, 1] give "A, C"; an empty selection gives null.
        for (int i = 0; i < ids.size(); i++) {
            if (selection.contains(ids.get(i))) {
                String title = titles.get(i);
                if (text == null)
                    text = title;
                else
                    text += ", " + title;
            }
        }

        lastUpdatedText = text;
        setValue(text);
    }

    private final Runnable focusRun = new Runnable() {
        @Override
        public void run() {
            // Only one popup at a time; the close handler sets popup back to null so the next
            // focus can build it again.
            if (popup != null) {
                return;
            }

            BaseScreen.Rectangle r = getAbsoluteRectangle();

            dialog = (Button) new Button()
                            .setBackground(XVL.Colors.WHITE)
                            .setBorder(XVL.Colors.DARK_GRAY);
            scroll = (Scroll) new Scroll()
                            .setDirection(BaseScroll.Direction.VERTICAL)
                            .setFrame(1, 1, -1, -1)
                            .setParent(dialog);

            checks = new Vector<>();
            int y = 0;
            for (int i = 0; i < ids.size(); i++) {
                Integer id = ids.get(i);
                // Rows are stacked at y = 0, 24, 48 and so on, so y ends as the total content
                // height.
                Check check = (Check) new MultiSelectCheckbox()
                                .setChecked(selection.contains(id))
                                .setFrame(0, y, 0, COMBO_ROW_HEIGHT)
                                .setParent(scroll);
                check.setDisabled(isReadOnly);
                check.setOnClick(() -> {

                    boolean add = check.isChecked();
                    Integer allOptionValue = -1;
                    boolean isAllOption = id == -1;

                    // Clicking all first clears selection and sets every check to the new state;
                    // the code below then adds -1, or when unchecked leaves selection empty, since
                    // removing -1 from it does nothing.
                    if (isAllOption) {
                        selection.clear();
                        checks.forEach(obj -> obj.setChecked(add));
                    }

                if (add) {
                    selection.add(id);
                    // When every non-all id is chosen and an all option exists, selection
                    // collapses to [-1] and row 0 is checked.
                    if (CollectionUtils.equals(
                            selection,
                            new ArrayList<>(getIdsWithoutAllOption())
                    )
                            && ids.contains(allOptionValue)) {

                        selection.clear();
                        selection.add(allOptionValue);

                        checks.get(0)
                                .setChecked(true);
                    }
                } else {
                    // Unchecking a row while all is chosen expands selection to every other id and
                    // unchecks row 0, so only the clicked id is left out.
                    if (selection.contains(allOptionValue)) {
                        selection = new ArrayList<>(getIdsWithoutAllOption());
                        checks.get(0)
                                .setChecked(false);
                    }
                    // id is an Integer, so this is List.remove(Object) and removes the value, not
                    // an index.
                    selection.remove(id);
                }

                    updateText(true);

                        if (onChange != null) {
                            onChange.run();
                        }
                    });
                Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                        .setFrame(4, 4, 16, -4)
                        .setParent(check);
                new Label()
                        .setText(titles.get(i))
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                        .setFont(AccountFonts.PLACEHOLDER)
                        .setFrame(24, 2, -2, -2)
                        .setParent(check);
                checks.add(check);
                y += COMBO_ROW_HEIGHT;
            }

            // A stored -1 means all, so every row starts checked.
            if (selection.contains(-1)) {
                checks.forEach(f -> f.setChecked(true));
            }

            // Default height is 150; in content-height mode it fits the rows up to 300, e.g. 5
            // rows give 120 + 5 = 125 and 20 rows give 300.
            int dialogHeight = 150;
            if (isContentHeightDialog) {
                dialogHeight = 300;
                if (y <= dialogHeight) {
                    dialogHeight = y + 5;
                }
            }
            // If the space from the field's bottom to the screen's bottom is less than the dialog
            // height, the dialog opens above, its bottom edge COMBO_ROW_HEIGHT - 1 above the
            // field's bottom; otherwise it opens just under the field, matching its width.
            dialog.setFrame(
                    0, r.left(), 0, (XVL.screen.getScreenHeight() - r.bottom() < dialogHeight) ?
                            r.bottom() + 1 - (dialogHeight + COMBO_ROW_HEIGHT) : r.bottom() + 1, 0,
                    r.right() - r.left(), 0,
                    dialogHeight
            );
            scroll.setAreaSize(y);

            popup = Popup.present(dialog)
                    .setAlphaShade(0)
                    .setFocus(false)
                    .setOnClose(new Runnable() {
                        @Override
                        public void run() {
                        	// Dropping the popup's views lets focusRun build a fresh popup and
                        	// stops editOnChange from updating checks.
                        	popup = null;
                        	dialog = null;
                        	scroll = null;
                        	checks = null;
                        }
                    });
        }
    };

    public class MultiSelectCheckbox extends Check {
        /**
         * Lets code holding one of the popup's checks reach the field that built it.
         */
        public MultiSelectField owner() {
            return MultiSelectField.this;
        }
    }

    /**
     * Routes FieldAdapter's value, callback and state calls to the edit and to this field's state.
     */
    private final class MultiSelectHolder extends FieldHolder<String> {
        @Override
        public String getValue() {
            return edit.getValue();
        }

        @Override
        public void setValue(String value) {
            edit.setValue(value);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            MultiSelectField.this.onChange = onChange;
        }

        @Override
        public void setOnFocus(Runnable onFocus) {
            MultiSelectField.this.onFocus = onFocus;
        }

        @Override
        public boolean isSet() {
            // Based on the edit text, not selection, so typed text that matched nothing still
            // counts as set.
            return !StringUtils.isEmpty(edit.getValue());
        }

        @Override
        public void clear() {
            // clear also drops every option, while reset keeps them and only empties the selection
            // and text.
            ids.clear();
            titles.clear();
            selection.clear();
            edit.setValue(null);
        }

        @Override
        public void reset() {
            selection.clear();
            edit.setValue(null);
        }

        @Override
        public void setIdentifier(String identifier) {
            // Child identifiers get -button and -edit suffixes on the given identifier.
            editButton.setIdentifier(identifier + "-button");
            edit.setIdentifier(identifier + "-edit");
            super.setIdentifier(identifier);
        }

        @Override
        public void setRequired(boolean isRequired) {
            edit.setRequired(isRequired);
        }
    }
}
