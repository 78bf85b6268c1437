/*
 * Implements a multiselect field whose text is the comma-separated labels of the checked options,
 * backed by a list of GenericMultiselectElement entries. Focusing the edit, or tapping its button
 * off the web, runs focusRun, which builds a popup of checkbox rows below or above the field.
 * Clicking a row updates the elements and rewrites the text through updateText. Typing goes the
 * other way: editOnChange parses the text into selections, copies them onto the checkboxes and
 * scrolls to the typed fragment. An optional All entry with a null value stands for every option,
 * and unmatched input sets the errors flag, which fails validation and keeps the typed text on
 * leave.
 */
package com.belverex.components.layouts.styledfields.fields.multiselect;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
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
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class GenericMultiselectField<T extends Language.Dictionary, E> extends FieldAdapter<String> {

    private static final int COMBO_ROW_HEIGHT = 24;

    /**
     * Always null, so the All entry is recognised by a null value compared with ==, and any option
     * added with a null value is handled as All as well.
     */
    private final E allOptionValue = null;
    private final List<GenericMultiselectElement<T, E>> textsAndValues = new ArrayList<>();
    private boolean allOptionAdded = false;
    /**
     * Set when a typed fragment matches no option; the validator registered in the constructor
     * fails while it is true.
     */
    private boolean errors;
    private boolean isContentHeightDialog;
    /**
     * The text last built by updateText; the holder's setValue always writes this instead of its
     * argument, and read-only mode restores it when the user types.
     */
    private String lastUpdatedText;

    private final Runnable focusRun;
    private Runnable onChange;
    private Runnable onFocus;
    private final Edit edit;
    private final Button editButton;
    private Popup popup;
    private Scroll scroll;
    private Button dialog;
    private boolean isReadOnly;
    private boolean isCloseAfterSelect;

    public GenericMultiselectField(Language.Dictionary placeholder, List<T> texts, List<E> values) {
        // Builds and shows the dropdown with a checkbox per option
        focusRun = () -> {
            // Only one popup at a time; its close handler resets popup to null so the next focus
            // can rebuild it.
            if (popup != null) {
                return;
            }
            BaseScreen.Rectangle rectangle = getAbsoluteRectangle();

            dialog = (Button) new Button().setBackground(XVL.Colors.WHITE).setBorder(XVL.Colors.DARK_GRAY);
            scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setFrame(1, 1, -1, -1).setParent(dialog);
            int totalHeight = 0;
            // Rows are stacked in list order at 24-unit steps, so the third row starts at 48 and
            // totalHeight ends at 24 times the option count.
            for (var itemCount = 0; itemCount < textsAndValues.size(); itemCount++) {
                var textAndValue = textsAndValues.get(itemCount);
                var check = (Check) new MultiSelectCheckbox()
                    .setChecked(textAndValue.isSelected()).setFrame(0, totalHeight, 0, COMBO_ROW_HEIGHT).setParent(scroll);
                check.setDisabled(isReadOnly);
                check.setOnClick(() -> {
                    // The comparison with the null allOptionValue means only the null-valued
                    // element acts as All.
                    boolean isClickedOnAllOptions = textAndValue.getValue() == allOptionValue;
                    boolean isClickedChecked = check.isChecked();
                    if (isClickedOnAllOptions) {
                        textsAndValues.forEach(value -> value.setSelected(isClickedChecked));
                    }
                    // When a row is checked and every non-All option is now selected, All is
                    // checked too, but only if it was added. Example: All plus three options with
                    // all three selected gives 3 == 4 - 1.
                    if (isClickedChecked) {
                        if (getElementsWithoutAllOption().stream().filter(GenericMultiselectElement::isSelected).count()
                                == textsAndValues.size() - 1 && allOptionAdded) {
                            textsAndValues.forEach(value -> value.setSelected(true));
                        }
                    } else {
                        // Unchecking any row also unchecks All, since not every option is selected
                        // any more.
                        textsAndValues.stream()
                                .filter(value -> value.getValue() == null)
                                .findFirst()
                                .ifPresent(elem -> elem.setSelected(false));
                        textAndValue.setSelected(false);
                    }
                    // Passing true clears a pending errors flag, so the text is always rebuilt
                    // from the checkboxes after a click.
                    updateText(true);
                    if (onChange != null) {
                        onChange.run();
                    }
                });

                Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(4, 4, 16, -4).setParent(check);
                new TextField().setText(textAndValue.getText())
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(AccountFonts.PLACEHOLDER)
                    .setFrame(COMBO_ROW_HEIGHT, 2, -2, -2)
                    .setParent(check);
                // Binding the element to the new row's Check makes that row the store for its
                // selected state; the setChecked above copied the previous state across.
                textAndValue.setCheck(check);
                totalHeight += COMBO_ROW_HEIGHT;
            }
            int dialogHeight;
            // The height is fixed at 150 by default; with setContentHeight(true) it fits the rows
            // plus 5, capped at 300, so four rows give 101.
            if (!isContentHeightDialog) {
                dialogHeight = 150;
            } else {
                dialogHeight = Math.min(totalHeight + 5, 300);
            }
            int dialogY;
            // If the space below the field is smaller than the dialog, the dialog goes above
            // instead, shifted up by its height plus one row. Example: bottom 700, screen 800,
            // height 150 gives 100 < 150, so y = 701 - 174 = 527.
            if (XVL.screen.getScreenHeight() - rectangle.bottom() < dialogHeight) {
                dialogY = (int) (rectangle.bottom() + 1 - (dialogHeight + COMBO_ROW_HEIGHT));
            } else {
                dialogY = (int) (rectangle.bottom() + 1);
            }
            // The dialog spans the field's width, taken from its absolute rectangle.
            dialog.setFrame(0, rectangle.left(), 0, dialogY, 0, rectangle.right() - rectangle.left(), 0, dialogHeight);
            scroll.setAreaSize(totalHeight);
            // The popup is shown without a shade and with focus set to false, and the close
            // handler drops the references so focusRun can run again.
            popup = Popup.present(dialog).setAlphaShade(0)
                .setFocus(false)
                .setOnClose(() -> {
                    popup = null;
                    dialog = null;
                    scroll = null;
                });
        };
        edit = new Edit();

        attachChild(edit);
        setHolder(new GenericMultiselectHolder());
        // Validation fails while errors is set by unmatched input.
        validate(() -> !errors);
        edit.setFont(getDecoration().getTextFont());

        textsAndValues.clear();
        // Texts and values are paired by index, so values needs at least as many entries as texts.
        for (int i = 0; i < texts.size(); i++) {
            textsAndValues.add(new GenericMultiselectElement<>(texts.get(i), values.get(i)));
        }
        editButton = (Button) new Button().setParent(this);
        // Raised above the other children so that it receives clicks.
        editButton.bringToFront();
        editButton.setOnClick(editButtonClickHandler());

        edit.setOnChange(editOnChange());

        edit.setOnFocus(editOnFocus());
        // Leaving rebuilds the text from the selections unless errors is set, so an unmatched
        // entry stays visible for the user to fix.
        edit.setOnLeave(() -> updateText(false));
        addBorder();
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);

        setPlaceholder(placeholder);
    }

    public GenericMultiselectField() {
        this(null, new ArrayList<>(), new ArrayList<>());
    }

    public GenericMultiselectField<T, E> add(T key, E value) {
        // New entries go to the front, so calling addAllOption after filling the list puts All
        // first.
        textsAndValues.add(0, new GenericMultiselectElement<>(key, value));
        return this;
    }

    public GenericMultiselectField<T, E> remove(E value) {
        // Matches by reference with ==; if nothing matches, remove(null) leaves the list
        // unchanged.
        GenericMultiselectElement<T, E> element = textsAndValues.stream()
                .filter(textAndValue -> textAndValue.getValue() == value)
                .findFirst()
                .orElse(null);
        textsAndValues.remove(element);
        return this;
    }

    public List<E> getSelectedValues() {
        // The All entry is excluded here by its FILTER_ALL label rather than by its null value.
        return textsAndValues.stream()
                .filter(GenericMultiselectElement::isSelected)
                .filter(element -> element.getText() != Ticketing.FILTER_ALL)
                .map(GenericMultiselectElement::getValue)
                .collect(Collectors.toList());
    }

    public List<E> getValues() {
        return textsAndValues.stream()
                .map(GenericMultiselectElement::getValue)
                .collect(Collectors.toList());
    }

    public GenericMultiselectField<T, E> setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        return this;
    }

    public GenericMultiselectField<T, E> setSelectedValues(List<E> values) {
        // Null or empty input unchecks every option, All included, and rewrites the text as empty.
        if (CollectionUtils.isEmpty(values)) {
            selectAll(false);
            updateText(true);
            return this;
        }

        if (isCloseAfterSelect && (popup != null)) {
            popup.dismiss();
        }
        if (CollectionUtils.isNotEmpty(values)) {
            // Membership here uses the list's contains, which relies on equals, unlike the ==
            // matching used elsewhere in this class.
            textsAndValues.forEach(element -> element.setSelected(values.contains(element.getValue())));
        }
        List<E> data = getElementsWithoutAllOption().stream()
                .map(GenericMultiselectElement::getValue)
                .collect(Collectors.toList());
        // "All" is checked when the given values equal every real value.
        if (CollectionUtils.equals(data, values) && allOptionAdded) {
            textsAndValues.stream()
                    .filter(element -> element.getValue() == allOptionValue)
                    .forEach(element -> element.setSelected(true));
        }
        updateText(true);
        return this;
    }

    private void selectAll(boolean selectAll) {
        if (CollectionUtils.isNotEmpty(textsAndValues)) {
            textsAndValues.forEach(element -> element.setSelected(selectAll));
        }
    }

    public GenericMultiselectField<T, E> setContentHeight(boolean contentHeightDialog) {
        this.isContentHeightDialog = contentHeightDialog;
        return this;
    }

    public void addAllOption() {
        add((T) Ticketing.FILTER_ALL, allOptionValue);
        allOptionAdded = true;
    }

    public void sort() {
        // Sorting by localized label also moves All to its alphabetical position, so it no longer
        // stays first.
        textsAndValues.sort(Comparator.comparing(value -> value.getText().local()));
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(edit);
    }

    private List<GenericMultiselectElement<T, E>> getElementsWithoutAllOption() {
        return textsAndValues.stream()
                .filter(element -> element.getValue() != allOptionValue)
                .collect(Collectors.toList());
    }

    private Runnable editButtonClickHandler() {
        return () -> {
            // On the web, focusing the edit triggers editOnFocus, which opens the popup; on other
            // platforms the popup opens directly.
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
            // Refreshes the screen, then schedules focusRun with a delay of 250 to open the popup.
            XVL.device.schedule(250, focusRun);
        };
    }

    private Runnable editOnChange() {
        return () -> {
            // Read-only fields discard typing by restoring the last built text.
            if (isReadOnly) {
                setValue(lastUpdatedText);
                return;
            }
            errors = false;
            String searchable = processUserInput();
            syncCheckboxSelection();
            scrollToFirstRelevantMatch(searchable);
            if (onChange != null) {
                onChange.run();
            }
        };
    }

    /**
     * Parse user input, checking it against text-value list and setting checkboxes properly.
     *
     * @return the last fragment of the input, or null if there is none.
     */
    private String processUserInput() {
        String searchable;
        if (edit.getValue() == null) {
            textsAndValues.forEach(element -> element.setSelected(false));
            searchable = null;
        } else {
            // Splits only on comma followed by space, so "a,b" stays a single fragment.
            List<String> list = Arrays.stream(edit.getValue().split(", "))
                    .map(String::trim)
                    .collect(Collectors.toList());
            searchable = null;
            for (Iterator<String> i = list.iterator(); i.hasNext(); ) {
                searchable = i.next().trim(); // Use last item as searchable
                if (!searchable.isEmpty()) {
                    // Each fragment first tries an exact label match ignoring case, then a unique
                    // label that it is a prefix of; a fragment that matches neither sets errors.
                    if (!selectExactMatch(searchable)) {
                        if (!selectUniquePartialMatch(searchable)) {
                            errors = true;
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(list)) {
                // Every element's selection is then reassigned from StringUtils.containsIgnoreCase
                // checks of the fragments against its own label and against All's label.
                textsAndValues.forEach(
                        elem -> elem.setSelected(StringUtils.containsIgnoreCase(list, elem.getText().local())
                                || StringUtils.containsIgnoreCase(list, Ticketing.FILTER_ALL.local())));
            }
            // A blank last fragment, such as one after a trailing ", ", becomes null so that no
            // scrolling happens.
            if (searchable != null && searchable.isEmpty()) {
                searchable = null;
            }
        }
        return searchable;
    }

    private boolean selectExactMatch(String searchText) {
        for (int elem = 0; elem < textsAndValues.size(); elem++) {
            if (textsAndValues.get(elem).getText().local().equalsIgnoreCase(searchText)) {
                textsAndValues.get(elem).setSelected(true);
                return true;
            }
        }
        return false;
    }

    private boolean selectUniquePartialMatch(String searchText) {
        int index = -1;
        for (int elem = 0; elem < textsAndValues.size(); elem++) {
            String itemText = textsAndValues.get(elem).getText().local();
            // The label must be strictly longer than the fragment and start with it,
            // case-sensitively; a second candidate makes the match ambiguous. Example: "Ap" fails
            // against Apple and Apricot, but selects Apple against Apple and Banana.
            if (itemText.length() > searchText.length() && itemText.startsWith(searchText)) {
                if (index == -1) {
                    index = elem;
                } else {
                    return false;
                }
            }
        }
        if (index >= 0) {
            textsAndValues.get(index).setSelected(true);
            return true;
        } else {
            return false;
        }
    }

    private void syncCheckboxSelection() {
        if (!CollectionUtils.isEmpty(textsAndValues)) {
            for (var textAndValue : textsAndValues) {
                textAndValue.setCheckSelected(textAndValue.isSelected());
            }
        }
    }

    private void scrollToFirstRelevantMatch(String value) {
        // Nothing to scroll while the popup is closed, since scroll is null then.
        if (value == null || scroll == null || CollectionUtils.isEmpty(textsAndValues)) {
            return;
        }
        for (int elem = 0; elem < textsAndValues.size(); elem++) {
            String option = textsAndValues.get(elem).getText().local();
            // In elem > 0 case we should scroll even to an unselected option, otherwise - only selected
            if ((elem > 0 && (option.startsWith(value)
                    || option.compareToIgnoreCase(value) > 0)) || (elem == 0 && option.startsWith(value)
                    && textsAndValues.get(0).isSelected())) {
                scroll.scrollTo(textsAndValues.get(elem).getCheck());
                break;
            }
            // If no option qualifies, the list scrolls to the last row.
            if (elem == textsAndValues.size() - 1) {
                scroll.scrollTo(textsAndValues.get(textsAndValues.size() - 1).getCheck());
            }
        }
    }

    private void updateText(boolean checkFilled) {
        String text;
        // With errors set, a call with checkFilled false leaves the typed text in place, while
        // true clears errors and rebuilds the text.
        if (errors) {
            if (checkFilled) {
                errors = false;
            } else {
                return;
            }
        }
        GenericMultiselectElement<T, E> allOption = textsAndValues.stream()
                .filter(element -> element.getValue() == allOptionValue)
                .findFirst()
                .orElse(null);
        // A selected All shows only its own label instead of listing every option.
        if (allOptionAdded && allOption != null && allOption.isSelected()) {
            text = allOption.getText().local();
        } else {
            text = textsAndValues.stream()
                    .filter(GenericMultiselectElement::isSelected)
                    .map(value -> value.getText().local())
                    .collect(Collectors.joining(", "));
        }
        this.lastUpdatedText = text;
        setValue(text);
    }

    public void updateTextByValue(E value, T text) {
        // Only the first element with this value, compared with ==, is relabelled; rows already
        // built in an open popup keep their old text.
        textsAndValues.stream()
                .filter(elem -> elem.getValue() == value)
                .findFirst()
                .ifPresent(element -> element.setText(text));
    }

    /**
     * Check subclass used for the dropdown rows, exposing the owning field through owner().
     */
    public class MultiSelectCheckbox extends Check {
        public GenericMultiselectField<T, E> owner() {
            return GenericMultiselectField.this;
        }
    }

    private final class GenericMultiselectHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return edit.getValue();
        }

        @Override
        public void setValue(String value) {
            // Ignores its argument and writes lastUpdatedText, so any value passed in is replaced
            // by the text last built from the selections.
            edit.setValue(lastUpdatedText);
        }

        @Override
        public void setOnChange(Runnable command) {
            onChange = command;
        }

        @Override
        public void setOnFocus(Runnable command) {
            onFocus = command;
        }

        @Override
        public boolean isSet() {
            return !StringUtils.isEmpty(edit.getValue());
        }

        @Override
        public void clear() {
            // clear removes every option, not just the selections; reset keeps the options and
            // unchecks them.
            textsAndValues.clear();
            edit.setValue(null);
        }

        @Override
        public void reset() {
            textsAndValues.forEach(value -> value.setSelected(false));
            edit.setValue(null);
        }

        @Override
        public void setIdentifier(String identifier) {
            // The button and the edit get suffixed identifiers so that each child can be told
            // apart from the field itself.
            editButton.setIdentifier(identifier + "-button");
            edit.setIdentifier(identifier + "-edit");
            super.setIdentifier(identifier);
        }

        @Override
        public void setRequired(boolean required) {
            edit.setRequired(required);
        }
    }
}
