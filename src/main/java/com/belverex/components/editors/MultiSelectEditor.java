/*
 * Provides a field for choosing several ids from titled options, either by typing comma-separated
 * titles or by ticking checkboxes in a popup. Options live in the parallel ids and titles lists
 * filled by add, and the chosen ids live in selection. updateText renders selection as text, while
 * the edit's change handler parses typed text back into selection. The popup is built on demand by
 * focusRun, and its references are cleared on close, so each opening rebuilds it from current
 * state.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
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
import java.util.Vector;

public class MultiSelectEditor extends FieldAdapter<String> {

    /**
     * Height of each popup row; it is also the label's left inset and part of the shift when the
     * popup opens above the field.
     */
    private static final int COMBO_ROW_HEIGHT = 24;
    private final Edit edit = new Edit();
    private final List<Integer> selection;
    private final List<Integer> ids;
    private final List<String> titles;
    private final Button editButton;
    private Runnable onChange;
    /**
     * Set when a typed token is a prefix of more than one title; the validator fails while it is
     * true.
     */
    private boolean errors;
    private boolean isReadOnly;
    private boolean isContentHeightDialog;
    private boolean isCloseAfterSelect;
    /**
     * Last text written by updateText, restored when the user types in read-only mode.
     */
    private String lastUpdatedText;
    /**
     * checks, popup, dialog and scroll are non-null only while the popup is open; the close
     * handler nulls them together.
     */
    private List<Check> checks;
    private Popup popup;
    private Button dialog;
    private Scroll scroll;
    private Runnable onFocus;

    private final Runnable focusRun = new Runnable() {
        public void run() {
            // Allows one popup at a time: focus or button clicks while it is open do nothing.
            if (popup != null) {
                return;
            }
            BaseScreen.Rectangle rect = getAbsoluteRectangle();
            dialog = (Button) new Button().setBackground(XVL.Colors.WHITE).setBorder(XVL.Colors.DARK_GRAY);
            scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setFrame(1, 1, -1, -1).setParent(dialog);
            checks = new Vector<>();
            int y = 0;
            for (int i = 0; i < ids.size(); i++) {
                final Integer id = ids.get(i);
                final Check check = (Check) new MultiSelectCheckbox()
                        .setChecked(selection.contains(id))
                        .setFrame(0, y, 0, COMBO_ROW_HEIGHT)
                        .setParent(scroll);
                check.setDisabled(isReadOnly);
                // id is an Integer, so remove(Object) drops that value rather than the element at
                // that index. updateText(true) then rewrites the text and clears any parse error.
                check.setOnClick(() -> {
                    if (check.isChecked())
                        selection.add(id);
                    else
                        selection.remove(id);
                    updateText(true);
                    if (onChange != null)
                        onChange.run();
                });
                Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                        .setFrame(4, 4, 16, -4)
                        .setParent(check);
                new Label().setText(titles.get(i))
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                        .setFont(AccountFonts.PLACEHOLDER)
                        .setFrame(COMBO_ROW_HEIGHT, 2, -2, -2)
                        .setParent(check);
                checks.add(check);
                y += COMBO_ROW_HEIGHT;
            }
            // Height is 150 by default. With content height on, it is the rows' total plus 5,
            // capped at 300: 4 options give y = 96 and height 101, and 20 options give y = 480 and
            // height 300.
            final int part = 5;
            int height = 150;
            if (isContentHeightDialog) {
                int maxHeight = 300;
                height = maxHeight;
                if (y <= maxHeight)
                    height = y + part;
            }
            // Open above the field when there is not enough room below it
            float top = rect.bottom() + 1;
            if (XVL.screen.getScreenHeight() - rect.bottom() < height)
                top -= height + COMBO_ROW_HEIGHT;
            dialog.setFrame(0, rect.left(), 0, top,
                    0, rect.right() - rect.left(), 0, height);
            scroll.setAreaSize(y);
            popup = Popup.present(dialog)
                    .setAlphaShade(0)
                    .setFocus(false)
                    .setOnClose(new Runnable() {
                        // Clearing these lets focusRun's guard pass again, and makes setValues and
                        // the change handler skip the popup while it is closed.
                        public void run() {
                            popup = null;
                            dialog = null;
                            scroll = null;
                            checks = null;
                        }
                    });
        }
    };

    public MultiSelectEditor() {
        attachChild(edit);
        setHolder(new MultiSelectHolder());
        validate(() -> !errors);
        edit.setFont(getDecoration().getTextFont());
        selection = new ArrayList<>();
        ids = new ArrayList<>();
        titles = new ArrayList<>();
        editButton = (Button) new Button().setParent(this);
        editButton.bringToFront();
        editButton.setOnClick(editButtonClickHandler());
        edit.setOnChange(editOnChange());
        edit.setOnFocus(editOnFocus());
        // Leaving the field rewrites the text as the selection's canonical titles. While errors is
        // set, the typed text stays instead, so the user can correct it.
        edit.setOnLeave(() -> updateText(false));
        addBorder();
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
    }

    /**
     * The order of add calls sets both the popup row order and the order of names in the text; ids
     * are not checked for duplicates.
     */
    public MultiSelectEditor add(final String title, final int id) {
        ids.add(id);
        titles.add(title);
        return this;
    }

    public MultiSelectEditor add(final Language.Dictionary title, final int id) {
        return add(XVL.formatter.format(title), id);
    }

    public List<Integer> getValues() {
        return new ArrayList<>(selection);
    }

    public MultiSelectEditor setReadOnly(final boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        return this;
    }

    /**
     * The plain overload only changes selection and text. This one also re-ticks the open popup's
     * checks when check is true, and adds nothing when the popup is closed.
     */
    public MultiSelectEditor setValues(final List<Integer> values, final boolean check) {
        setValues(values);
        if (check && checks != null) {
            for (int i = 0; i < checks.size(); i++)
                checks.get(i).setChecked(selection.contains(ids.get(i)));
        }
        return this;
    }

    public MultiSelectEditor setValues(final List<Integer> values) {
        if (isCloseAfterSelect && popup != null) {
            popup.dismiss();
        }
        selection.clear();
        // A null list leaves the selection empty and the text null.
        if (values != null)
            selection.addAll(values);
        updateText(true);
        return this;
    }

    public MultiSelectEditor setContentHeight(final boolean contentHeightDialog) {
        isContentHeightDialog = contentHeightDialog;
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(edit);
    }

    private Runnable editButtonClickHandler() {
        return () -> {
            // On the web the button only focuses the edit, whose focus handler then opens the
            // popup after a delay; elsewhere the popup opens at once.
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
            // focusRun is deferred through the device scheduler by 50 * 5 rather than run straight
            // after the refresh.
            XVL.device.schedule(50 * 5, focusRun);
        };
    }

    private Runnable editOnChange() {
        return () -> {
            // Read-only fields undo any typing by restoring the last rendered text.
            if (isReadOnly) {
                setValue(lastUpdatedText);
                return;
            }
            // Rebuilds selection from scratch on each change. Each trimmed token first matches a
            // title exactly, ignoring case; failing that, it matches the one title that starts
            // with it and is strictly longer. With Red, Green and Grey, "red, gree" selects Red
            // and Green, while "gr" matches two titles, sets errors and adds nothing for that
            // token.
            selection.clear();
            errors = false;
            String last = null;
            if (edit.getValue() != null) {
                String[] tokens = edit.getValue().split(",");
                for (String value : tokens) {
                    last = value.trim();
                    if (last.isEmpty())
                        continue;
                    int idx = -1;
                    for (int i = 0; i < titles.size(); i++)
                        if (titles.get(i).equalsIgnoreCase(last)) {
                            idx = i;
                            break;
                        }
                    if (idx >= 0) {
                        selection.add(ids.get(idx));
                    } else {
                        int similar = -1;
                        for (int i = 0; i < titles.size(); i++) {
                            String title = titles.get(i);
                            if (title.length() > last.length()) {
                                String start = title.substring(0, last.length());
                                if (start.equalsIgnoreCase(last))
                                    if (similar == -1)
                                        similar = i;
                                    else {
                                        errors = true;
                                        similar = -1;
                                        break;
                                    }
                            }
                        }
                        if (similar >= 0)
                            selection.add(ids.get(similar));
                    }
                }
            }
            // last is the final token. A trailing blank token, as in "Red, ", makes it null, so
            // the popup is not scrolled.
            if (last != null && last.isEmpty())
                last = null;
            // Re-ticks each popup row from selection. It then scrolls to the first row past index
            // 0 that starts with the last token or sorts after it, ignoring case; row 0 also needs
            // to be selected. If no row qualifies, the popup scrolls to its last row.
            if (checks != null)
                for (int i = 0; i < checks.size(); i++) {
                    checks.get(i).setChecked(selection.contains(ids.get(i)));
                    if (last != null) {
                        String title = titles.get(i);
                        if ((i > 0 && (title.regionMatches(true, 0, last, 0, last.length())
                                || title.compareToIgnoreCase(last) > 0))
                                || (i == 0 && title.regionMatches(true, 0, last, 0, last.length())
                                && selection.contains(ids.get(0)))) {
                            scroll.scrollTo(checks.get(i));
                            last = null;
                        }
                    }
                }
            if (last != null && CollectionUtils.isNotEmpty(checks)) {
                scroll.scrollTo(checks.get(checks.size() - 1));
            }

            if (onChange != null) {
                onChange.run();
            }
        };
    }

    private void updateText(final boolean resetError) {
        // While errors is set, a call with resetError false leaves the typed text alone.
        if (errors && !resetError)
            return;
        errors = false;
        String text = null;
        // Names follow option order, not selection order: selection [7, 3] over ids [3, 7] titled
        // A and B gives "A, B". An empty selection gives null.
        for (int i = 0; i < ids.size(); i++)
            if (selection.contains(ids.get(i))) {
                if (text == null)
                    text = titles.get(i);
                else
                    text += ", " + titles.get(i);
            }

        lastUpdatedText = text;
        setValue(text);
    }

    /**
     * Stores the change and focus handlers instead of attaching them to the edit, because the
     * editor's own edit handlers call them after updating selection.
     */
    private final class MultiSelectHolder extends FieldAdapter<String>.FieldHolder<String> {
        @Override
        public String getValue() {
            return edit.getValue();
        }

        @Override
        public void setValue(final String value) {
            edit.setValue(value);
        }

        @Override
        public void setOnChange(final Runnable changeHandler) {
            MultiSelectEditor.this.onChange = changeHandler;
        }

        @Override
        public void setOnFocus(final Runnable focusHandler) {
            MultiSelectEditor.this.onFocus = focusHandler;
        }

        @Override
        public boolean isSet() {
            return StringUtils.isNotEmpty(edit.getValue());
        }

        @Override
        public void clear() {
            // clear drops the options as well, while reset keeps them and only empties selection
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
        public void setIdentifier(final String identifier) {
            editButton.setIdentifier(identifier + "-button");
            edit.setIdentifier(identifier + "-edit");
            super.setIdentifier(identifier);
        }

        @Override
        public void setRequired(final boolean isRequired) {
            edit.setRequired(isRequired);
        }
    }

    /**
     * Popup checks use this type, so code holding a check can reach its editor through owner().
     */
    public class MultiSelectCheckbox extends Check {
        public MultiSelectEditor owner() {
            return MultiSelectEditor.this;
        }
    }
}
