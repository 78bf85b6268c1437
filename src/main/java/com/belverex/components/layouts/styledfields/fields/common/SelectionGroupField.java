/*
 * Lays out a group of selectable options (radio buttons, checkboxes or toggles, one SelectionStyle
 * for the whole group) and exposes the keys of the checked ones as the field's List value. Each
 * added key becomes an Option that wraps one child field, and an option may carry extra content
 * that is placed under it only while it is selected. Layout runs when the holder is asked for its
 * wrapped height: layoutOptions measures the visible options, places them in a column, a row or a
 * grid, and returns the total height. Hidden options are skipped by layout and by most selection
 * calls.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.checks.ToggleField;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public class SelectionGroupField<K extends SelectionGroupField.OptionKey>
        extends FieldAdapter<List<K>> {

    /**
     * Used when setColumnCount is never called; only the CHECK_COLUMNS style reads the column
     * count.
     */
    private static final int DEFAULT_COLUMN_COUNT = 2;

    /**
     * Recomputed on every layoutOptions pass and then read by additionalRepaintAction to size the
     * placeholder label; it is 0 when no placeholder is set.
     */
    private float placeholderHeight;
    private final SelectionStyle style;
    /**
     * One instance per field, passed to every radio option this field builds, so all radio options
     * belong to the same group.
     */
    private final SelectionRadioGroup radioGroup;
    private final List<SelectionGroupField<K>.Option> options;
    /**
     * Kept so that options added after the holder's setOnClick still get the same click handler in
     * addOption.
     */
    private Runnable onClick;
    private int columnCount;
    private boolean shouldShowErrorText;
    private int spacing;

    public SelectionGroupField() {
        this(null, SelectionStyle.RADIO);
    }

    public SelectionGroupField(Language.Dictionary dictionary) {
        this(dictionary, SelectionStyle.RADIO);
    }

    public SelectionGroupField(SelectionStyle style) {
        this(null, style);
    }

    /**
     * The style is final and is read by each Option when it is built, so it cannot change after
     * options exist. setFont here is the override below, so the decoration's inside font is copied
     * into every placeholder, error and text font slot.
     */
    public SelectionGroupField(Language.Dictionary dictionary, SelectionStyle style) {
        this.style = style;
        radioGroup = new SelectionRadioGroup();
        setHolder(new SelectionGroupHolder());
        attachPlaceholders();
        attachErrorImage();
        options = new ArrayList<>();
        columnCount = DEFAULT_COLUMN_COUNT;
        setPlaceholder(dictionary);
        setWrapType(WrapType.WRAP_HEIGHT);
        getDecoration().setRadius(0);
        setFont(getDecoration().getInsideFont());
        removeBorder();
        shouldShowErrorText = true;

        setAfterMargin(8);
    }

    @Override
    public FieldAdapter<List<K>> setFont(Font font) {
        getDecoration().setOutsidePlaceholderFont(font);
        getDecoration().setInsidePlaceholderFont(font);
        getDecoration().setTextFont(font);
        getDecoration().setInsideErrorPlaceholderFont(font);
        getDecoration().setOutsideErrorPlaceholderFont(font);
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // When error text is on, the content group ends 16 short of the bottom.
        getContentGroup().setFrame(0, 0, 0, shouldShowErrorText ? -16 : 0);
        // The error label sits in the 16 units reserved below the content group.
        getErrorLabel().setFrame(0, 0, 100, -16, 100, 0, 100, 0);
        getErrorImage()
                .setFrame(100, -36, 0, 0, 100, -12, 0, 24);
        // With an error showing, the label loses 36 units on the right, leaving room for the error
        // image.
        getPlaceholderLabel()
                .setFrame(0, 0, hasError() ? -36 : 0, placeholderHeight);
    }

    @Override
    protected void setErrorImageVisibility(boolean visible) {
        // The error image is shown only when a placeholder is set, whatever the requested
        // visibility.
        getErrorImage().setAlpha(isPlaceholderSet() && visible);
    }

    @Override
    protected void layoutPlaceholder() {
        // The label is narrowed by getAdditionalElementSize (48 here) and given a fixed height of
        // 24.
        getPlaceholderLabel().setFrame(0, 0, -getAdditionalElementSize(), 24);
    }

    public SelectionGroupField<K> addOptions(K... keys) {
        return addOptions(Arrays.asList(keys));
    }

    public SelectionGroupField<K> addOptions(List<K> list) {
        for (K key : list) {
            addOption(key);
        }
        return this;
    }

    /**
     * The new option gets the click handler already stored, if any; selection is left unchanged.
     */
    public SelectionGroupField<K> addOption(K key) {
        Option option = new Option(key);
        option.setOnClick(onClick);
        options.add(option);
        return this;
    }

    /**
     * Hiding an option also unchecks it and hides its extra content, so a hidden option never
     * counts as selected. Only the first option with a matching key is changed, and the field
     * repaints.
     */
    public SelectionGroupField<K> setOptionVisible(K key, boolean visible) {
        for (Option option : options) {
            if (option.key.equals(key)) {
                option.setVisible(visible);
                if (!visible) {
                    option.setSelected(false);
                    if (option.hasAdditionalContent()) {
                        option.additionalContent.content.setAlpha(false);
                    }
                }
                repaint();
                break;
            }
        }
        return this;
    }

    public boolean isOptionVisible(K key) {
        for (Option option : options) {
            if (option.key.equals(key)) {
                return option.isVisible();
            }
        }
        // Returns false both for a hidden option and for a key that was never added.
        return false;
    }

    public SelectionGroupField<K> setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /**
     * Only visible options are read, which is also the value the holder reports.
     */
    public List<K> getSelectedValues() {
        return getVisibleOptions().stream()
                .filter(Option::isSelected)
                .map(o -> o.key)
                .collect(Collectors.toList());
    }

    public K getSingleSelectedValue() {
        // Unlike getSelectedValues this scans all options, hidden ones included, and returns the
        // first checked key in insertion order, or null if none is checked.
        return options.stream().filter(Option::isSelected).map(o -> o.key).findFirst().orElse(null);
    }

    public FieldAdapter<?> getOption(final K key) {
        for (Option option : options) {
            if (option.key.equals(key)) {
                return option.getElement();
            }
        }
        return null;
    }

    /**
     * Every option whose key matches gets the content, and a later call replaces it. Unknown keys
     * are ignored. heightProvider is called with the width and height given to layout, and its
     * result becomes the content height.
     */
    public SelectionGroupField<K> addAdditionalContent(
            K key, Group content, BiFunction<Float, Float, Float> heightProvider) {
        for (Option option : options) {
            if (option.key.equals(key)) {
                option.additionalContent = new OptionContent(content, heightProvider);
            }
        }
        return this;
    }

    /**
     * Places the option's extra content at the given top and full width when the option is
     * selected, and returns the space used, content height plus a 12 gap. For example, a provider
     * returning 60 yields 72. An unselected option's content is hidden and 0 is returned.
     */
    private float addAdditionalContent(Option option, float height, float width) {
        if (option.hasAdditionalContent() && option.isSelected()) {
            float contentHeight = option.additionalContent.currentHeight;
            option.additionalContent.content.setParent(getContentGroup());
            option.additionalContent.content.setFrame(0, height, width, contentHeight);
            option.additionalContent.content.setAlpha(true);
            return contentHeight + 12;
        }
        if (option.hasAdditionalContent()) {
            option.additionalContent.content.setAlpha(false);
        }
        return 0;
    }

    /**
     * A key that belongs to a hidden option reads as not selected.
     */
    public boolean isSelected(K key) {
        for (Option option : getVisibleOptions()) {
            if (option.key.equals(key)) {
                return option.isSelected();
            }
        }
        return false;
    }

    /**
     * A null list unchecks the visible options. A non-null list only checks the listed keys and
     * leaves other options as they were.
     */
    public SelectionGroupField<K> setSelectedOption(List<K> list) {
        Objects.isNull(list);
        if (list == null) {
            resetOptions();
            return this;
        }

        for (K key : list) {
            setSelectedOption(key, true);
        }
        return this;
    }

    public SelectionGroupField<K> setSelectedOption(K... keys) {
        Objects.isNull(keys);
        if (keys == null) {
            resetOptions();
            return this;
        }
        return setSelectedOption(Arrays.asList(keys));
    }

    public SelectionGroupField<K> setSelectedOption(K key) {
        return setSelectedOption(key, true);
    }

    /**
     * Only visible options can be changed, so a key that is hidden or unknown is ignored.
     */
    public SelectionGroupField<K> setSelectedOption(K key, boolean value) {
        for (Option option : getVisibleOptions()) {
            if (option.key.equals(key)) {
                option.setSelected(value);
            }
        }
        return this;
    }

    public void setShouldShowErrorText(boolean shouldShowErrorText) {
        this.shouldShowErrorText = shouldShowErrorText;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Unchecks only visible options; the holder's clear unchecks all of them.
     */
    private void resetOptions() {
        for (Option option : getVisibleOptions()) {
            option.clear();
        }
    }

    /**
     * Returns the total height the group needs for the given width. Each visible option must be
     * measured here before any placement method reads its width or height. Example: a placeholder
     * that measures 18 is raised to the minimum of 24, so the options begin at 24 + 16 = 40.
     */
    private float layoutOptions(float width, float height) {
        float top = 0;
        if (isPlaceholderSet()) {
            placeholderHeight = Math.max(24,
                    getPlaceholderLabel().calculateHeight((int) (width
                            - (hasError() ? getErrorImageOffset() : 0))));
            top += placeholderHeight + 16;
        } else {
            placeholderHeight = 0;
        }
        for (Option option : getVisibleOptions()) {
            option.updateSize(width, height);
            if (option.hasAdditionalContent()) {
                option.calculateAdditionalContentHeight(width, height);
            }
        }
        switch (style) {
            case RADIO_HORIZONTAL:
            case TOGGLE_HORIZONTAL:
            case CHECK_HORIZONTAL:
                top = placeElementsHorizontally(top, width);
                break;
            case CHECK_COLUMNS:
                top = placeElementsInColumns(top, width);
                break;
            case RADIO:
            case CHECK:
            case TOGGLE:
            default:
                top = placeElementsVertically(top, width);
                break;
        }
        // Reserves 24 below the options for the error text. additionalRepaintAction shrinks the
        // content group by 16 when that text is shown.
        top = shouldShowErrorText ? top + 24 : top;
        // Called after the height is known so that the frames use the placeholderHeight computed
        // above.
        additionalRepaintAction();
        return top;
    }

    /**
     * Each option is placed at the current top and clipped to the available width, with a 12 gap
     * after it and after any shown extra content. The trailing gap is removed at the end. Example:
     * two options of height 24 from top 0 sit at 0 and 36, and 72 - 12 = 60 is returned.
     */
    private float placeElementsVertically(float top, float width) {
        float subTop = top;
        for (Option option : getVisibleOptions()) {
            option.getElement().setParent(getContentGroup());
            option.getElement()
                    .setFrame(0, top, Math.min(width, option.getWidth()), option.getHeight());
            subTop = top + (option.getHeight() + 12);
            top = subTop + addAdditionalContent(option, subTop, width);
        }
        return top - 12;
    }

    /**
     * Options go left to right with spacing between them. If they would not fit, the method falls
     * back to a vertical layout. Example: three options 80 wide with spacing 10 need 270 - 10 =
     * 260, so a width of 250 stacks them vertically. The row height is the tallest option plus any
     * shown extra content, and never less than 24.
     */
    private float placeElementsHorizontally(float top, float width) {
        List<Option> visibleOptions = getVisibleOptions();
        float left = 0;
        float totalWidth = 0;
        for (Option option : visibleOptions) {
            totalWidth += option.getWidth() + spacing;
        }
        if (totalWidth - spacing > width) {
            return placeElementsVertically(top, width);
        }
        float maxHeight = 24;
        for (Option option : visibleOptions) {
            option.getElement().setParent(getContentGroup());
            option.getElement().setFrame(left, top, option.getWidth(), option.getHeight());
            left += option.getWidth() + spacing;
            maxHeight = Math.max(maxHeight,
                    option.getHeight() + addAdditionalContent(option,
                            top + option.getHeight() + 12, option.getWidth()));
        }
        return maxHeight + top;
    }

    /**
     * Fills rows of columnCount options, each row splitting 100 into equal shares. For example,
     * columnCount 2 gives shares of 50, spanning 0 to 50 and 50 to 100. Every row is 32 high, so
     * with five options and two columns there are three rows and top grows by 96. Extra content is
     * not placed in this style.
     */
    private float placeElementsInColumns(float top, float width) {
        List<Option> visibleOptions = getVisibleOptions();
        for (int i = 0; i < visibleOptions.size(); i += columnCount) {
            float left = 0;
            for (int j = i; j < columnCount + i && j < visibleOptions.size(); ++j) {
                float columnWidth = 100f / columnCount;
                float right = left + columnWidth;
                Option option = visibleOptions.get(j);
                option.getElement().setParent(getContentGroup());
                option.getElement().setFrame(left, 0, 0, top, right, 0, 0, 24);
                left = right;
            }
            top += 32;
        }
        return top;
    }

    /**
     * Builds a new list on each call, so callers can iterate while visibility changes.
     */
    private List<Option> getVisibleOptions() {
        return options.stream().filter(Option::isVisible).collect(Collectors.toList());
    }

    @Override
    protected float getAdditionalElementSize() {
        // Space reserved for the error image beside the placeholder.
        return 48;
    }

    /**
     * getName supplies the label text shown beside each option.
     */
    public interface OptionKey {
        String getName();
    }

    public enum SelectionStyle {
        RADIO,
        CHECK,
        TOGGLE,

        RADIO_HORIZONTAL,
        CHECK_HORIZONTAL,
        TOGGLE_HORIZONTAL,
        CHECK_COLUMNS
    }

    /**
     * Maps the generic field value onto the options: the value is the list of checked visible
     * keys. Measuring the wrapped height performs the whole layout.
     */
    private final class SelectionGroupHolder extends FieldHolder<List<K>> {

        @Override
        public List<K> getValue() {
            return getSelectedValues();
        }

        @Override
        public void setValue(List<K> value) {
            setSelectedOption(value);
        }

        @Override
        public boolean isChecked() {
            // The field counts as set when at least one visible option is checked.
            return !CollectionUtils.isEmpty(getSelectedValues());
        }

        @Override
        public void setFont(Font font) {
            getPlaceholderLabel().setFont(font);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            // Stored on the outer field so that options added later pick it up in addOption.
            SelectionGroupField.this.onClick = onClick;
            if (CollectionUtils.isNotEmpty(options)) {
                options.forEach(o -> o.setOnClick(onClick));
            }
        }

        @Override
        public void clear() {
            // Unlike resetOptions this unchecks hidden options as well.
            options.forEach(Option::clear);
        }

        @Override
        public boolean isSet() {
            return isChecked();
        }

        @Override
        public float wrapHeight(float width, float height) {
            return layoutOptions(width, height);
        }

        @Override
        public float wrapWidth(float width, float height) {
            return super.wrapWidth(width, height);
        }
    }

    /**
     * Wraps one key and exactly one child field, whose type follows the group's style. Only that
     * field is created, and getElement returns it through the same switch. The measurements stay
     * null until updateSize runs, so getWidth and getHeight are only valid after a layout pass.
     */
    private final class Option {
        private BaseGroup.Measurements currentMeasurements;
        private final K key;
        private ToggleField toggleField;
        private RadioField radioField;
        private CheckField checkField;
        private OptionContent additionalContent;

        private Option(K key) {
            this.key = key;
            switch (style) {
                case CHECK:
                case CHECK_HORIZONTAL:
                case CHECK_COLUMNS:
                    checkField = new CheckField();
                    break;
                case TOGGLE:
                case TOGGLE_HORIZONTAL:
                    toggleField = new ToggleField();
                    break;
                default:
                    // Radio options use the shared group of the outer field and have their
                    // background cleared.
                    radioField = new RadioField(radioGroup, RadioField.RadioStyle.SMALL);
                    radioField.setBackground(null);
            }
            // The key's name becomes the child field's placeholder text.
            getElement().setPlaceholder(key.getName());
            getElement().setMinHeight(24);
            getElement().setWrapType(WrapType.WRAP_CONTENT);
        }

        private void setOnClick(Runnable onClick) {
            getElement().setOnClick(onClick);
        }

        private void clear() {
            getElement().checked(false);
        }

        private boolean isSelected() {
            return getElement().isChecked();
        }

        private void setSelected(boolean isSelected) {
            getElement().checked(isSelected);
        }

        private float getWidth() {
            return currentMeasurements.getWidth();
        }

        private float getHeight() {
            return currentMeasurements.getHeight();
        }

        private void updateSize(float width, float height) {
            currentMeasurements = getElement().getMeasurements(width, height);
        }

        private boolean hasAdditionalContent() {
            return Objects.nonNull(additionalContent);
        }

        private void calculateAdditionalContentHeight(float width, float height) {
            // Stores the provider's result for the next placement; it is recomputed on every
            // layout pass for visible options.
            additionalContent.currentHeight = additionalContent.heightProvider.apply(width, height);
        }

        private FieldAdapter<?> getElement() {
            switch (style) {
                case CHECK:
                case CHECK_HORIZONTAL:
                case CHECK_COLUMNS:
                    return checkField;
                case TOGGLE:
                case TOGGLE_HORIZONTAL:
                    return toggleField;
                case RADIO:
                default:
                    return radioField;
            }
        }

        /**
         * Visibility is the child field's visibility, which setVisible drives through its alpha.
         */
        private boolean isVisible() {
            return getElement().isVisible();
        }

        private void setVisible(boolean visible) {
            getElement().setAlpha(visible);
        }
    }

    /**
     * Extra content for one option and the function that sizes it; currentHeight is the last value
     * the provider returned.
     */
    private static final class OptionContent {
        private float currentHeight;
        private final Group content;
        private final BiFunction<Float, Float, Float> heightProvider;

        private OptionContent(Group content, BiFunction<Float, Float, Float> heightProvider) {
            this.content = content;
            this.heightProvider = heightProvider;
        }
    }

    public static final class SimpleKey implements OptionKey {
        private final String name;

        /**
         * The dictionary entry is formatted once here, so the stored name does not follow later
         * language changes.
         */
        public SimpleKey(Language.Dictionary dictionary) {
            this(XVL.formatter.format(dictionary));
        }

        public SimpleKey(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * A marker type whose one instance groups this field's radio options.
     */
    private static final class SelectionRadioGroup implements Radio.RadioGroup {}
}
