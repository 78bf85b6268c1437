/*
 * Arranges form fields inside a scrollable panel by keeping them as a tree of FieldGroup nodes
 * under one root group, which the add methods extend and attach to the panel. Each update runs in
 * stages: it swaps in each group's current node, resets per-pass counters and separator
 * visibility, measures top-down so every container hands its computed size to its children, then
 * sums wrapped containers bottom-up. A second measuring pass runs when the need for a vertical
 * scroll bar changed the available width. Positions are then assigned along each container's axis,
 * and frames are applied, animated or not, before the scroll area is configured. Validation, error
 * display and focusing on an invalid field walk the same tree recursively.
 */
package com.belverex.components.layouts.styledfields;

import com.belverex.components.layouts.enums.Alignment;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import static com.belverex.components.layouts.LayoutUtils.valueInRange;
import static com.belverex.components.layouts.enums.Alignment.END;
import static com.belverex.components.layouts.enums.Alignment.MIDDLE;
import static com.belverex.components.layouts.styledfields.fields.common.TextField.TextStyle.TITLE;
import static com.zenrarex.xvl.Unit.PCT;
import static com.zenrarex.xvl.XVL.screen;
import static java.util.Objects.nonNull;

public class FieldsPanel extends Group {

    /**
     * Starting value of maxContentWidth, which caps the root width while width limiting is on.
     */
    public static final int MAXIMUM_WIDTH = 600;

    /**
     * Height given to each separation line; createSeparationLine also zeroes its padding and
     * before margin and sets a 12 px after margin.
     */
    private static final int SEPARATION_LINE_HEIGHT_PX = 6;
    /**
     * Default height for addGap(), also used as both margins of a field added with a button
     * placeholder.
     */
    public static final int SMALL_GAP_HEIGHT_PX = 4;
    /**
     * Scroll area hosting mainGroup; its direction stays NONE until setupMainScroll finds the
     * content larger than the panel along the root's orientation.
     */
    private final Scroll content = new Scroll();
    /**
     * Root of the field tree; every added FieldGroup becomes one of its direct subGroups, and
     * update() measures, positions and draws starting from it.
     */
    private final FieldGroup mainGroup;
    /**
     * Single instance handed back by showError(), so callers can chain then() once errors are
     * shown and the panel is laid out again.
     */
    private final PostAction postAction;
    /**
     * Panel background kept so separation lines can be painted in the same color on each update.
     */
    private Color background;

    /**
     * Last size received in onResize; both stay zero until the first resize, and every measuring
     * pass reads them.
     */
    private float lastWidth;
    private float lastHeight;
    private float maxContentWidth;
    /**
     * True by default only when the constructor gets VERTICAL.
     */
    private boolean isWidthLimited;

    /**
     * Insets applied to the content scroll's frame in setupMainScroll, not to the measured height.
     */
    private float topOffset;
    private float bottomOffset;

    /**
     * Pushed into every group on each update pass, so a new value from setOnChange takes effect at
     * the next update().
     */
    private Runnable additionalOnChangeAction;

    public FieldsPanel() {
        this(Orientation.VERTICAL);
    }

    /**
     * Builds the content scroll and the root group; a vertical panel starts width-limited at
     * MAXIMUM_WIDTH, and the root wraps its content on both axes.
     */
    public FieldsPanel(Orientation orientation) {
        content.setBackground(XVL.Colors.WHITE);
        content.setParent(this);

        if (orientation == Orientation.VERTICAL) {
            isWidthLimited = true;
        }
        maxContentWidth = MAXIMUM_WIDTH;

        mainGroup = FieldGroup.create();
        mainGroup.setOrientation(orientation);
        mainGroup.setWrapType(WrapType.WRAP_CONTENT);
        mainGroup.setParent(content);
        mainGroup.removeBorder();

        content.setDirection(BaseScroll.Direction.NONE);
        // Goes through the overridden setBackground so the background field and the view color
        // start out equal.
        setBackground(background = XVL.Colors.FIELDS_BACKGROUND);
        // PostAction has only a default method, so an empty anonymous body is enough.
        postAction = new PostAction() {
        };
    }

    @Override
    public void onResize(float width, float height) {
        // Stores the new size before calling update(), which measures against lastWidth and
        // lastHeight, and only then passes the resize to the parent class.
        this.lastHeight = height;
        this.lastWidth = width;
        update();
        super.onResize(width, height);
    }

    public View setContentRadius(int radius) {
        content.setRadius(radius);
        return this;
    }

    public FieldsPanel setElementsAlignment(MainAxisAlignment alignment) {
        mainGroup.setElementsAlignment(alignment);
        return this;
    }

    /**
     * Only changes the flag; the new width rule applies on the next update().
     */
    public FieldsPanel setWidthLimited(boolean isWidthLimited) {
        this.isWidthLimited = isWidthLimited;
        return this;
    }

    public FieldsPanel setTopOffset(float topOffset) {
        this.topOffset = topOffset;
        return this;
    }

    public FieldsPanel setBottomOffset(float bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    /**
     * Any call, including one with VERTICAL, turns width limiting off; call setWidthLimited(true)
     * afterwards to keep the maxContentWidth cap.
     */
    public FieldsPanel setOrientation(Orientation orientation) {
        mainGroup.setOrientation(orientation);
        isWidthLimited = false;
        return this;
    }

    public <V> void scrollTo(FieldAdapter<V> fieldAdapter) {
        content.scrollTo(fieldAdapter.wrapper);
    }

    public float getMaxContentWidth() {
        return maxContentWidth;
    }

    /**
     * Takes effect only on the next update(), and only while width limiting is on.
     */
    public FieldsPanel setMaxContentWidth(float maxContentWidth) {
        this.maxContentWidth = maxContentWidth;
        return this;
    }

    public FieldsPanel setContentBackground(Color background) {
        content.setBackground(background);
        return this;
    }

    @Override
    public View setBackground(Color background) {
        this.background = background;
        return super.setBackground(background);
    }

    public FieldsPanel setOnChange(Runnable onChange) {
        this.additionalOnChangeAction = onChange;
        return this;
    }

    public GroupField addGap() {
        return addGap(SMALL_GAP_HEIGHT_PX);
    }

    /**
     * Creates an empty GroupField of the given pixel height and adds it like any other field, so
     * it takes part in margins and spacing.
     */
    public GroupField addGap(int height) {
        GroupField field = new GroupField();
        field.getMeasurements().setHeight(height);
        addField(field);
        return field;
    }

    public FieldGroup addField(FieldGroup fieldGroup) {
        return addGroup(null, fieldGroup);
    }

    public FieldGroup addField(Dictionary placeholder, FieldGroup fieldGroup) {
        return addGroup(placeholder, fieldGroup);
    }

    /**
     * Appends to the root's subGroups before attaching, so the group is both laid out and wired to
     * this panel; the placeholder is set only when one is given.
     */
    private FieldGroup addGroup(Dictionary placeholder, FieldGroup fieldGroup) {
        mainGroup.subGroups.add(fieldGroup);
        attachChild(fieldGroup, mainGroup);
        if (nonNull(placeholder)) {
            fieldGroup.setPlaceholder(placeholder);
        }
        return fieldGroup;
    }

    public TextField addField(String text) {
        TextField field = new TextField(text);
        addField(FieldGroup.create(field));
        return field;
    }

    /**
     * Builds a separator without adding it; addSeparationLine adds it and paints it in the panel
     * background.
     */
    public static GroupField createSeparationLine() {
        GroupField separator = new GroupField(new Group());
        separator.getMeasurements()
            .setHeight(SEPARATION_LINE_HEIGHT_PX)
            .setPadding(Indent.zero())
            .setBeforeMargin(0)
            .setAfterMargin(12);
        separator.setSeparationLine(true);
        return separator;
    }

    public GroupField addSeparationLine() {
        GroupField line = createSeparationLine();
        addField(line);
        // Set after adding; additionalFieldConfiguration also repaints separators with the current
        // panel background on every update.
        line.setBackground(background);
        return line;
    }

    public GroupField addField(Group view) {
        GroupField groupField = new GroupField(view);
        addField(FieldGroup.create(groupField));
        return groupField;
    }

    public GroupField addField(View view) {
        GroupField field = new GroupField(view);
        addField(FieldGroup.create(field));
        return field;
    }

    /**
     * The button placeholder goes to the field as an additional placeholder, and both margins are
     * set to the small gap.
     */
    public GroupField addField(Dictionary buttonPlaceholder, View view) {
        GroupField field = new GroupField(view);
        field.setAdditionalPlaceholder(buttonPlaceholder);
        field.setBothMargin(SMALL_GAP_HEIGHT_PX);
        addField(FieldGroup.create(field));
        return field;
    }

    public TextField addField(Dictionary text) {
        TextField field = new TextField(text);
        addField(FieldGroup.create(field));
        return field;
    }

    public <V> FieldAdapter<V> addField(FieldAdapter<V> fieldAdapter) {
        addField(FieldGroup.create(fieldAdapter));
        return fieldAdapter;
    }

    public <V> FieldAdapter<V> addField(String placeHolder, FieldAdapter<V> fieldAdapter) {
        // Adds first, then sets the placeholder on the returned adapter.
        FieldAdapter<V> adapter = addField(fieldAdapter);
        adapter.setPlaceholder(placeHolder);
        return adapter;
    }

    public <V> FieldAdapter<V> addField(Dictionary placeHolder, FieldAdapter<V> fieldAdapter) {
        FieldAdapter<V> adapter = addField(fieldAdapter);
        adapter.setPlaceholder(placeHolder);
        return adapter;
    }

    public TextField addTitle(Dictionary text) {
        TextField title = new TextField(TITLE, text);
        addField(title);
        return title;
    }

    /**
     * Puts all given adapters into one FieldGroup added directly under the root.
     */
    public FieldGroup addField(FieldAdapter<?>... fields) {
        return addGroup(null, FieldGroup.create(fields));
    }

    public FieldGroup addField(FieldGroup.FieldGroupStyle fieldGroupStyle, FieldAdapter<?>... fields) {
        return addGroup(null, FieldGroup.create(fieldGroupStyle, fields));
    }

    /**
     * Returns the direct child of the root whose subtree holds the element, not the nested group
     * that matched, or null when nothing matches; removeField relies on this to remove a top-level
     * entry.
     */
    public FieldGroup findField(View fieldElement) {
        return findField(mainGroup, fieldElement);
    }

    /**
     * A leaf matches when its fieldAdapter is the element itself or reports that it manages the
     * view; containers match only by identity. The search is depth-first in subGroups order and
     * stops at the first hit.
     */
    private FieldGroup findField(FieldGroup fieldGroup, View fieldElement) {
        boolean isCurrent = fieldGroup.fieldAdapter == fieldElement ||
            (!fieldGroup.isContainer() && fieldGroup.fieldAdapter.isManageView(fieldElement));
        if (isCurrent) {
            return fieldGroup;
        }

        for (FieldGroup subGroup : fieldGroup.subGroups) {
            FieldGroup validSubGroup = findField(subGroup, fieldElement);
            if (nonNull(validSubGroup)) {
                // Returns this level's child rather than the match, so the result collapses to the
                // ancestor just below the starting group.
                return subGroup;
            }
        }
        return null;
    }

    /**
     * Marks invalid leaves, then lays out again at once without animation; the returned PostAction
     * runs its callback immediately.
     */
    public PostAction showError() {
        showError(mainGroup);
        update(false);
        return postAction;
    }

    /**
     * Visits every group regardless of visibility, and asks only leaves whether they are valid.
     */
    private void showError(FieldGroup fieldGroup) {
        if (!fieldGroup.isContainer() && !fieldGroup.fieldAdapter.isValid()) {
            fieldGroup.showError();
        }
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            showError(subGroup);
        }
    }

    public void focusOnInvalid() {
        focusOnInvalid(mainGroup);
    }

    /**
     * A leaf with an error is scrolled into view and focused; otherwise only the first child that
     * hasVisibleError reports is entered, so focus lands on the first invalid visible leaf in
     * subGroups order.
     */
    private void focusOnInvalid(FieldGroup fieldGroup) {
        if (!fieldGroup.isContainer() && fieldGroup.fieldAdapter.hasError()) {
            content.scrollTo(fieldGroup);
            fieldGroup.fieldAdapter.setFocus();
            return;
        }
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (!hasVisibleError(subGroup)) {
                continue;
            }
            focusOnInvalid(subGroup);
            return;
        }
    }

    /**
     * True when this group is visible and it, or any descendant reached through visible
     * containers, is a visible leaf with an error.
     */
    private boolean hasVisibleError(FieldGroup fieldGroup) {
        if (!fieldGroup.isVisible()) {
            return false;
        }
        if (!fieldGroup.isContainer() && fieldGroup.fieldAdapter.hasError()) {
            return true;
        }
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (hasVisibleError(subGroup)) {
                return true;
            }
        }
        return false;
    }

    public boolean validate() {
        return validate(false);
    }

    /**
     * With focusOnInvalid set and a failed check, errors are shown and the first visible invalid
     * field is focused; otherwise nothing on screen changes.
     */
    public boolean validate(boolean focusOnInvalid) {
        boolean valid = validate(mainGroup);
        if (focusOnInvalid && !valid) {
            showError();
            focusOnInvalid();
        }
        return valid;
    }

    /**
     * Hidden groups count as valid along with their whole subtree. The loop never stops early, so
     * every visible child is validated even after a failure; result holds "invalid" and is negated
     * on return.
     */
    private boolean validate(FieldGroup fieldGroup) {
        if (!fieldGroup.isVisible()) {
            return true;
        }

        boolean result = !fieldGroup.isValid();
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (!validate(subGroup)) {
                result = true;
            }
        }
        return !result;
    }

    /**
     * Clears errors through the root and lays out again without animation.
     */
    public void clearErrors() {
        mainGroup.clearError();
        update(false);
    }

    public FieldsPanel removeField(View view) {
        // Works on the top-level group returned by findField, removing it from both the layout
        // list and the view children.
        FieldGroup group = findField(view);
        mainGroup.subGroups.remove(group);
        mainGroup.getChildren().remove(group);
        return this;
    }

    public FieldsPanel removeAll() {
        // Both lists are emptied so layout and drawing see no fields.
        mainGroup.subGroups.clear();
        mainGroup.getChildren().clear();
        return this;
    }

    public void clearFields() {
        // Clears values through the root, then drops any error display.
        mainGroup.clear();
        clearErrors();
    }

    public void resetFields() {
        // Resets values through the root, then drops any error display.
        mainGroup.reset();
        clearErrors();
    }

    public void scrollToTop() {
        content.scrollToTop();
    }

    /**
     * Sets parent and panel reference on the whole subtree by recursing through subGroups, so
     * nested groups also know this panel.
     */
    private void attachChild(FieldGroup fieldGroup, Group parent) {
        fieldGroup.setParent(parent);
        fieldGroup.setFieldsPanel(this);
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            attachChild(subGroup, fieldGroup);
        }
    }

    /**
     * Animated layout at the last known width.
     */
    public float update() {
        return update(true);
    }

    /**
     * Animated layout with an explicit upper bound on the root width.
     */
    public float update(float horizontalMax) {
        return update(true, horizontalMax);
    }

    public float update(boolean animated) {
        return update(animated, lastWidth);
    }

    /**
     * Measuring and positioning run synchronously; only frame assignment, scroll setup and repaint
     * run inside screen.animate, over 300 ms when animated and 0 otherwise. Returns the root's
     * size along its orientation.
     */
    public float update(boolean animated, float horizontalMax) {

        float paddingRight = calculateSizeProperties(horizontalMax);
        // paddingRight reflects whether the previous root height needed a vertical scroll bar; if
        // the fresh measurement disagrees, the pass repeats once with the new height. Example:
        // lastHeight 500 and an old height of 400 give no bar, the content now measures 700, so
        // the second pass reserves the scroll width.
        if (paddingRight == 0 && mainGroup.vertical.size > lastHeight
            || paddingRight > 0 && mainGroup.vertical.size <= lastHeight) {
            calculateSizeProperties(horizontalMax);
        }

        // Runs after measuring because positions use the calculated sizes and the aligned-block
        // totals gathered there.
        layoutElements(mainGroup);

        screen.animate(animated ? 300 : 0, () -> {
            drawElements(mainGroup);
            setupMainScroll();
            mainGroup.repaint();
        });

        return mainGroup.getOrientation() == Orientation.VERTICAL
            ? mainGroup.vertical.size : mainGroup.horizontal.size;
    }

    /**
     * One full measuring pass. Example: lastWidth 800, width-limited with maxContentWidth 600,
     * horizontalMax 800 and a 10 px scroll bar give a root width of min(800, 600) - 10 = 590.
     */
    private float calculateSizeProperties(float horizontalMax) {
        // Swaps in current group instances before anything reads the tree.
        setupGroup(mainGroup, mainGroup, 0);

        // Decided from the root height left by the previous pass, and only once lastHeight is
        // non-zero.
        float paddingRight = mainGroup.vertical.size > lastHeight && lastHeight > 0 ? screen.getScrollWidth() : 0;
        // Runs before measuring because it refreshes visibility and the visible-child counts that
        // spacing depends on.
        resetProperties(mainGroup, false);
        mainGroup.calculatedHeight = lastHeight;
        mainGroup.calculatedWidth = Math.min(horizontalMax, isWidthLimited ?
            maxContentWidth : lastWidth) - paddingRight;

        // Top-down pass first, then a bottom-up pass that sums wrapped containers from their
        // already-sized children.
        measureElements(mainGroup);
        updateSizeForContainers(mainGroup, mainGroup.orientation);
        return paddingRight;
    }

    /**
     * Turns on scrolling only along the root's orientation and only when the measured content
     * exceeds the root's calculated size, sizing the scroll area to the content.
     */
    private void setupMainScroll() {
        if (mainGroup.getOrientation() == Orientation.VERTICAL && mainGroup.vertical.size > mainGroup.calculatedHeight) {
            content.setDirection(BaseScroll.Direction.VERTICAL);
            content.setAreaSize(0, mainGroup.vertical.size);
        } else if (mainGroup.getOrientation() == Orientation.HORIZONTAL &&
            mainGroup.horizontal.size > mainGroup.calculatedWidth) {
            content.setDirection(BaseScroll.Direction.HORIZONTAL);
            content.setAreaSize(mainGroup.horizontal.size, 0);
        } else {
            content.setDirection(BaseScroll.Direction.NONE);
        }

        if (isWidthLimited) {
            // Width-limited content gets the frame built from 50 and half of maxContentWidth on
            // either side only when the panel is at least 10 px wider than maxContentWidth, e.g.
            // 610 px or more for 600; narrower panels use the same frame as unlimited ones.
            if (lastWidth >= 10 + maxContentWidth) {
                content.setFrame(50, -maxContentWidth / 2, 0, topOffset,
                    50, maxContentWidth / 2, 100, -bottomOffset);
            } else {
                content.setFrame(0, topOffset, 0, -bottomOffset);
            }
        } else {
            content.setFrame(0, topOffset, 0, -bottomOffset);
        }

        // Reserves the scroll bar width on the root's right side when the content is taller than
        // the last height, matching the width subtracted while measuring.
        mainGroup.setFrame(0, 0, mainGroup.vertical.size > lastHeight
            ? -screen.getScrollWidth() : 0, 0);
    }

    /**
     * Returns whether the last visible leaf seen so far in traversal order was a separation line,
     * threading that flag through siblings and into containers. Example: for two separators in a
     * row, the second sees the flag set and gets its alpha turned off.
     */
    private boolean resetProperties(FieldGroup fieldGroup,
                                    boolean hasPreviousSeparationLine) {
        // Called before the visibility check so setupFieldVisibility can update visibility and
        // hidden separators still get their alpha turned off.
        additionalFieldConfiguration(fieldGroup, hasPreviousSeparationLine);

        // A hidden group returns false, which clears the flag for the next sibling.
        if (!fieldGroup.isVisible()) {
            return false;
        }

        // Containers pass the incoming flag through; a leaf replaces it with its own separator
        // status.
        hasPreviousSeparationLine = fieldGroup.isContainer() ?
            hasPreviousSeparationLine : fieldGroup.isSeparationLine();

        fieldGroup.resetProperties();

        fieldGroup.updateAlignments(fieldGroup.elementsAlignment);

        for (FieldGroup subGroup : fieldGroup.subGroups) {
            // Counted after fieldGroup.resetProperties(), so spacing in this pass uses only
            // currently visible children.
            fieldGroup.countOfVisibleElements += subGroup.isVisible() ? 1 : 0;
            hasPreviousSeparationLine = resetProperties(subGroup, hasPreviousSeparationLine);
        }
        return hasPreviousSeparationLine;
    }

    /**
     * Top-down: setupGroupSize on a container sets each child's calculated width and height, which
     * the recursive call then uses as that child's available space.
     */
    private void measureElements(FieldGroup fieldGroup) {
        if (!fieldGroup.isVisible()) {
            return;
        }

        setupGroupSize(fieldGroup);

        for (FieldGroup subGroup : fieldGroup.subGroups) {
            measureElements(subGroup);
        }
    }

    private void updateSizeForContainers(FieldGroup fieldGroup, Orientation parentOrientation) {
        if (!fieldGroup.isVisible()) {
            return;
        }

        // Children are finished before their parent sums them.
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            updateSizeForContainers(subGroup, fieldGroup.orientation);
        }

        calculateContainerSize(fieldGroup);
    }

    /**
     * For containers that wrap on at least one axis, recomputes the size from the children: along
     * the axis it is spacing plus each visible child's size and collapsed margin, plus the last
     * after margin and the container's paddings; across the axis it is the largest child
     * measurement width or height.
     */
    private void calculateContainerSize(FieldGroup fieldGroup) {
        if (!fieldGroup.isContainer()) {
            return;
        }

        boolean isWrapVerticalSize = isWrapSize(fieldGroup, true);
        boolean isWrapHorizontalSize = isWrapSize(fieldGroup, false);
        if (!isWrapVerticalSize && !isWrapHorizontalSize) {
            return;
        }

        float groupSpacing = getCalculatedGroupSpacings(fieldGroup);
        boolean isVertical = fieldGroup.orientation == Orientation.VERTICAL;

        float freeSpace = 0;
        float secondarySize = 0;
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (!subGroup.isVisible()) {
                continue;
            }
            // Adjacent margins collapse: the gap is the larger of the previous after margin and
            // this before margin, e.g. 8 and 12 give 12, not 20.
            float beforeMargin = Math.max(freeSpace, subGroup.measurementsConverter.getBeforeMargin(fieldGroup.getOrientation()));
            if (isVertical) {
                groupSpacing += subGroup.vertical.size + beforeMargin;
                // Cross size uses the raw measurement values, not the converted sizes.
                secondarySize = Math.max(subGroup.getMeasurements().getWidth(), secondarySize);
            } else {
                groupSpacing += subGroup.horizontal.size + beforeMargin;
                secondarySize = Math.max(subGroup.getMeasurements().getHeight(), secondarySize);
            }
            freeSpace = subGroup.measurementsConverter.getAfterMargin(fieldGroup.getOrientation());
        }
        // Example: vertical, spacing 8, children 40 and 60 high, an after margin of 8 then a
        // before margin of 12, paddings 10 in total: 8 + 40 + (60 + 12) + 0 + 10 = 130.
        float size = groupSpacing + (freeSpace + getPaddings(fieldGroup, fieldGroup.orientation == Orientation.VERTICAL));

        if (isWrapVerticalSize) {
            fieldGroup.vertical.size = isVertical ? size : secondarySize;
        }
        if (isWrapHorizontalSize) {
            fieldGroup.horizontal.size = !isVertical ? size : secondarySize;
        }
    }

    /**
     * Spacing sits only between visible children, e.g. spacing 8 with 3 visible gives 16.
     */
    private float getCalculatedGroupSpacings(FieldGroup fieldGroup) {
        return fieldGroup.getSpacing() * (fieldGroup.countOfVisibleElements - 1);
    }

    /**
     * WRAP_CONTENT wraps both axes; WRAP_HEIGHT wraps only the vertical axis of a vertical group,
     * and WRAP_WIDTH only the horizontal axis of a horizontal group.
     */
    private boolean isWrapSize(FieldGroup fieldGroup, boolean isCurrentVertical) {
        return fieldGroup.getWrapType() == WrapType.WRAP_CONTENT ||
            isCurrentVertical &&
                fieldGroup.getOrientation() == Orientation.VERTICAL &&
                fieldGroup.getWrapType() == WrapType.WRAP_HEIGHT ||
            !isCurrentVertical &&
                fieldGroup.getOrientation() == Orientation.HORIZONTAL &&
                fieldGroup.getWrapType() == WrapType.WRAP_WIDTH;
    }

    /**
     * Replaces each visible group with the instance returned by get(), putting it into the
     * parent's slot at the same index and re-parenting it, then recurses into the replacement's
     * children. Hidden groups and their subtrees are left as they are.
     */
    private void setupGroup(FieldGroup fieldGroup, FieldGroup parent, int index) {
        if (!fieldGroup.isVisible()) {
            return;
        }
        FieldGroup actualGroup = fieldGroup.get();
        if (parent != actualGroup) {
            parent.subGroups.set(index, actualGroup);
            actualGroup.setParent(parent);
        }

        for (FieldGroup subGroup : actualGroup.subGroups) {
            setupGroup(subGroup, actualGroup, actualGroup.subGroups.indexOf(subGroup));
        }
    }

    /**
     * Sizes a container's children in two passes. The first converts measurements against this
     * container, fixes non-flex sizes within min and max and sums them with spacing and collapsed
     * margins; flex children along the axis are only counted. The space left is split equally
     * among them, then the second pass assigns flex sizes, sets leaf extents and collects
     * aligned-block totals.
     */
    private void setupGroupSize(FieldGroup fieldGroup) {
        if (!fieldGroup.isContainer()) {
            return;
        }
        float size = getCalculatedGroupSpacings(fieldGroup);
        float freeSpace = 0;
        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (!subGroup.isVisible()) {
                continue;
            }

            // Percent units of the child resolve against this container's calculated size, e.g. a
            // width of 400 gives 4 px per percent.
            subGroup.measurementsConverter.onePctWidthInPx = fieldGroup.calculatedWidth / 100;
            subGroup.measurementsConverter.onePctHeightInPx = fieldGroup.calculatedHeight / 100;

            // Children without a positive measurement get this container's calculated size, less
            // their own paddings, as the available space.
            subGroup.updateMeasurements(
                (subGroup.getMeasurements().getWidth() > 0
                    ? subGroup.getMeasurements().getWidth() : fieldGroup.calculatedWidth) -
                    getPaddings(subGroup, false),
                (subGroup.getMeasurements().getHeight() > 0
                    ? subGroup.getMeasurements().getHeight() : fieldGroup.calculatedHeight) -
                    getPaddings(subGroup, true)
            );

            float beforeMargin = Math.max(freeSpace, subGroup.measurementsConverter.getBeforeMargin(fieldGroup.getOrientation()));

            // Flex along the cross axis is not counted; such a child receives the container's full
            // cross size in the second pass.
            if (subGroup.isFlexBy(Orientation.VERTICAL)) {
                if (fieldGroup.orientation == Orientation.VERTICAL) {
                    fieldGroup.countOfFlexElements++;
                }
            } else {
                subGroup.calculatedHeight = valueInRange(subGroup.measurementsConverter.getHeight(),
                    subGroup.getMinHeight(),
                    subGroup.getMaxHeight());
                size += fieldGroup.orientation == Orientation.VERTICAL ? subGroup.calculatedHeight : 0;
            }

            if (subGroup.isFlexBy(Orientation.HORIZONTAL)) {
                if (fieldGroup.orientation == Orientation.HORIZONTAL) {
                    fieldGroup.countOfFlexElements++;
                }
            } else {
                subGroup.calculatedWidth = valueInRange(subGroup.measurementsConverter.getWidth(),
                    subGroup.getMinWidth(),
                    subGroup.getMaxWidth());
                size += fieldGroup.orientation == Orientation.HORIZONTAL ? subGroup.calculatedWidth : 0;
            }

            size += beforeMargin;
            freeSpace = subGroup.measurementsConverter.getAfterMargin(fieldGroup.getOrientation());
        }
        // Adds the trailing after margin of the last visible child.
        size += freeSpace;

        // Example: a vertical container 600 high with 400 used, paddings 20 and two flex children
        // gives (600 - 400 - 20) / 2 = 90 each; a negative share is clamped to 0.
        if (fieldGroup.countOfFlexElements > 0) {
            fieldGroup.flexElementSize = ((fieldGroup.orientation == Orientation.VERTICAL ?
                fieldGroup.calculatedHeight : fieldGroup.calculatedWidth) -
                size - getPaddings(fieldGroup, fieldGroup.orientation == Orientation.VERTICAL)) /
                (float) fieldGroup.countOfFlexElements;
            fieldGroup.flexElementSize = Math.max(0, fieldGroup.flexElementSize);
        }
        // Margins are collapsed again in the second pass; size keeps the first-pass total, so flex
        // sizes are added on top of it.
        freeSpace = 0;

        for (FieldGroup subGroup : fieldGroup.subGroups) {
            if (!subGroup.isVisible()) {
                continue;
            }

            float beforeMargin = Math.max(freeSpace, subGroup.measurementsConverter.getBeforeMargin(fieldGroup.getOrientation()));

            if (subGroup.isFlexBy(Orientation.VERTICAL)) {
                if (fieldGroup.orientation == Orientation.VERTICAL) {
                    subGroup.calculatedHeight = fieldGroup.flexElementSize;
                    size += subGroup.calculatedHeight;
                } else {
                    subGroup.calculatedHeight = fieldGroup.calculatedHeight;
                }
            }

            if (subGroup.isFlexBy(Orientation.HORIZONTAL)) {
                if (fieldGroup.orientation == Orientation.HORIZONTAL) {
                    subGroup.calculatedWidth = fieldGroup.flexElementSize;
                    size += subGroup.calculatedWidth;
                } else {
                    subGroup.calculatedWidth = fieldGroup.calculatedWidth;
                }
            }

            // Leaves that wrap on an axis take their preferred measurement there, otherwise the
            // size computed above, both clamped to min and max; containers get their sizes from
            // their own pass.
            if (!subGroup.isContainer()) {
                float preferredHeight = isWrapSize(subGroup, true) ?
                    subGroup.measurementsConverter.getHeight() : subGroup.calculatedHeight;

                float preferredWidth = isWrapSize(subGroup, false) ?
                    subGroup.measurementsConverter.getWidth() : subGroup.calculatedWidth;

                subGroup.vertical.size = valueInRange(preferredHeight, subGroup.getMinHeight(), subGroup.getMaxHeight());
                subGroup.horizontal.size = valueInRange(preferredWidth, subGroup.getMinWidth(), subGroup.getMaxWidth());
            }

            updateAlignedElementsSize(fieldGroup, subGroup, beforeMargin);
            freeSpace = subGroup.measurementsConverter.getAfterMargin(fieldGroup.getOrientation());
        }
        // Main-axis size is the sum plus paddings; cross-axis size is the calculated size, each
        // clamped to the group's limits.
        size += getPaddings(fieldGroup, fieldGroup.orientation == Orientation.VERTICAL);

        if (fieldGroup.orientation == Orientation.VERTICAL) {
            fieldGroup.vertical.size = valueInRange(size, fieldGroup.getMinHeight(), fieldGroup.getMaxHeight());
            fieldGroup.horizontal.size = valueInRange(fieldGroup.calculatedWidth, fieldGroup.getMinWidth(), fieldGroup.getMaxWidth());
        } else {
            fieldGroup.horizontal.size = valueInRange(size, fieldGroup.getMinWidth(), fieldGroup.getMaxWidth());
            fieldGroup.vertical.size = valueInRange(fieldGroup.calculatedHeight, fieldGroup.getMinHeight(), fieldGroup.getMaxHeight());
        }
    }

    /**
     * Sums leading and trailing padding on one axis, pixel part plus percent part, e.g. top 8 px
     * plus 2 % at 5 px per percent and bottom 0 give 18.
     */
    private float getPaddings(FieldGroup fieldGroup, boolean isVertical) {
        float leadValue;
        float tailValue;

        if (isVertical) {
            leadValue = fieldGroup.measurementsConverter.getPaddingTop();
            tailValue = fieldGroup.measurementsConverter.getPaddingBottom();
        } else {
            leadValue = fieldGroup.measurementsConverter.getPaddingLeft();
            tailValue = fieldGroup.measurementsConverter.getPaddingRight();
        }
        return leadValue + tailValue;
    }

    /**
     * Adds a child's size and leading margin to the container's center or end block total;
     * layoutElements uses these totals to place those blocks.
     */
    private void updateAlignedElementsSize(FieldGroup fieldGroup, FieldGroup subGroup, float beforeMargin) {
        if (fieldGroup.getOrientation() == Orientation.VERTICAL) {
            if (isAlignedTo(subGroup, MIDDLE, Orientation.VERTICAL)) {
                fieldGroup.sizeAlignedToCenter += subGroup.vertical.size + beforeMargin;
            } else if (isAlignedTo(subGroup, END, Orientation.VERTICAL)) {
                fieldGroup.sizeAlignedToEnd += subGroup.vertical.size + beforeMargin;
            }
        } else {
            if (isAlignedTo(subGroup, MIDDLE, Orientation.HORIZONTAL)) {
                fieldGroup.sizeAlignedToCenter += subGroup.horizontal.size + beforeMargin;
            } else if (isAlignedTo(subGroup, END, Orientation.HORIZONTAL)) {
                fieldGroup.sizeAlignedToEnd += subGroup.horizontal.size + beforeMargin;
            }
        }
    }

    /**
     * Refreshes visibility and the change callback, and gives separators the panel background; a
     * separator stays transparent when hidden or right after another visible separator.
     */
    private void additionalFieldConfiguration(FieldGroup fieldGroup, boolean hasPreviousSeparationLine) {
        fieldGroup.setupFieldVisibility();
        fieldGroup.setAdditionalOnChange(additionalOnChangeAction);

        if (!fieldGroup.isContainer() && fieldGroup.fieldAdapter.isSeparationLine()) {
            fieldGroup.fieldAdapter.setBackground(background);
            fieldGroup.setAlpha(fieldGroup.isVisible() && !hasPreviousSeparationLine);
        }
    }

    /**
     * Places children along the container's axis in queue order: the cursor moves by the collapsed
     * margin, the child's size and the spacing. Children aligned MIDDLE or END may start further
     * on, and the cross-axis position comes from alignment. The queue is drained on each call, so
     * it is empty for the next update.
     */
    private void layoutElements(FieldGroup fieldGroup) {
        if (!fieldGroup.isVisible()) {
            return;
        }
        fieldGroup.priorityQueue.addAll(fieldGroup.subGroups);
        float freeEndSpace = fieldGroup.sizeAlignedToEnd;
        float freeCenterSpace = fieldGroup.sizeAlignedToCenter;
        float freeSpace = 0;
        float vectorPosition = 0;
        while (!fieldGroup.priorityQueue.isEmpty()) {
            FieldGroup subGroup = fieldGroup.priorityQueue.poll();
            if (!subGroup.isVisible()) {
                continue;
            }

            float beforeMargin = Math.max(freeSpace, subGroup.measurementsConverter.getBeforeMargin(fieldGroup.getOrientation()));
            vectorPosition += beforeMargin;

            if (fieldGroup.getOrientation() == Orientation.VERTICAL) {
                subGroup.vertical.start = vectorPosition;
            } else {
                subGroup.horizontal.start = vectorPosition;
            }

            if (isAlignedTo(subGroup, MIDDLE, fieldGroup.getOrientation())) {
                if (fieldGroup.getOrientation() == Orientation.VERTICAL) {
                    // A centered block starts where it would sit centered in the container, but
                    // never before the cursor; e.g. height 600 and a 100 px center block start at
                    // 250. The remaining block total shrinks as its members are placed.
                    subGroup.vertical.start = Math.max(vectorPosition,
                        (fieldGroup.calculatedHeight / 2 - freeCenterSpace / 2));
                    freeCenterSpace -= subGroup.vertical.size + beforeMargin;
                } else {
                    subGroup.horizontal.start = Math.max(vectorPosition,
                        (fieldGroup.calculatedWidth / 2 - freeCenterSpace / 2));
                    freeCenterSpace -= subGroup.horizontal.size + beforeMargin;
                }
            } else if (isAlignedTo(subGroup, END, fieldGroup.orientation)) {
                if (fieldGroup.getOrientation() == Orientation.VERTICAL) {
                    // An end block starts where it would end flush with the container, e.g. 600 -
                    // 100 = 500, but never before the cursor.
                    subGroup.vertical.start = Math.max(vectorPosition, fieldGroup.calculatedHeight - freeEndSpace);
                    freeEndSpace -= subGroup.vertical.size + beforeMargin;
                } else {
                    subGroup.horizontal.start = Math.max(vectorPosition, fieldGroup.calculatedWidth - freeEndSpace);
                    freeEndSpace -= subGroup.horizontal.size + beforeMargin;
                }
            }

            vectorPosition += fieldGroup.getOrientation() == Orientation.VERTICAL ?
                subGroup.vertical.size : subGroup.horizontal.size;

            vectorPosition += fieldGroup.getSpacing();

            alignBySubordinateOrientation(subGroup, fieldGroup);

            freeSpace = subGroup.measurementsConverter.getAfterMargin(fieldGroup.getOrientation());

            // Recurses into the child once its own position is set.
            layoutElements(subGroup);
        }
    }

    /**
     * Cross-axis start is delta × (container size - child size); for example a delta of 0.5 with
     * widths 400 and 300 gives 50.
     */
    private void alignBySubordinateOrientation(FieldGroup subGroup, FieldGroup fieldGroup) {
        if (fieldGroup.orientation == Orientation.VERTICAL) {

            subGroup.horizontal.start = subGroup.getAlignment().xPos().delta() * fieldGroup.calculatedWidth -
                subGroup.calculatedWidth * subGroup.getAlignment().xPos().delta();
        } else {
            subGroup.vertical.start = subGroup.getAlignment().yPos().delta() * fieldGroup.calculatedHeight -
                subGroup.calculatedHeight * subGroup.getAlignment().yPos().delta();
        }
    }

    /**
     * In a vertical container alignment is read from yPos, otherwise from xPos.
     */
    private boolean isAlignedTo(FieldGroup fieldGroup, Alignment alignment, Orientation fieldGroupOrientation) {
        if (fieldGroupOrientation == Orientation.VERTICAL) {
            return fieldGroup.getAlignment().yPos() == alignment;
        }
        return fieldGroup.getAlignment().xPos() == alignment;
    }

    /**
     * Applies frames top-down, skipping hidden subtrees.
     */
    private void drawElements(FieldGroup fieldGroup) {
        if (!fieldGroup.isVisible()) {
            return;
        }

        drawGroup(fieldGroup);

        // Applies only when the container's calculated width reaches the panel width; the shrink
        // happens before the children are drawn, and the size is recomputed at the next measuring
        // pass.
        if (fieldGroup.isContainer() && fieldGroup.getOrientation() == Orientation.HORIZONTAL && !fieldGroup.subGroups.isEmpty() &&
            fieldGroup.calculatedWidth >= lastWidth) {
            // Shrinks the last visible element of a full-width row by half a pixel
            for (int i = fieldGroup.subGroups.size() - 1; i >= 0; i--) {
                if (fieldGroup.subGroups.get(i).isVisible()) {
                    fieldGroup.subGroups.get(i).horizontal.size = fieldGroup.subGroups.get(i).horizontal.size - 0.5f;
                    break;
                }
            }
        }

        for (FieldGroup subGroup : fieldGroup.subGroups) {
            drawElements(subGroup);
        }
    }

    /**
     * The frame is the laid-out box inset by the group's paddings, e.g. start 10 with left padding
     * 8 gives x 18 and, with 8 px on each side, a width 16 smaller.
     */
    private void drawGroup(FieldGroup group) {
        group.setFrame(
            group.horizontal.start + group.measurementsConverter.getPaddingLeft(),
            group.vertical.start + group.measurementsConverter.getPaddingTop(),
            group.horizontal.size - group.measurementsConverter.getPaddingRight() - group.measurementsConverter.getPaddingLeft(),
            group.vertical.size - group.measurementsConverter.getPaddingBottom() - group.measurementsConverter.getPaddingTop());
    }

    /**
     * Resolves a group's pixel and percent measurements to pixels; the per-percent sizes are
     * written by setupGroupSize from the parent's calculated size and stay 0 until then, so
     * percent parts add nothing before the first pass.
     */
    public static class MeasurementsConverter {
        private BaseGroup.Measurements measurements;
        private float onePctHeightInPx;
        private float onePctWidthInPx;

        public BaseGroup.Measurements getMeasurements() {
            return measurements;
        }

        public float getOnePctHeightInPx() {
            return onePctHeightInPx;
        }

        public float getOnePctWidthInPx() {
            return onePctWidthInPx;
        }

        public void setMeasurements(BaseGroup.Measurements measurements) {
            this.measurements = measurements;
        }

        /**
         * Vertical maps to COLUMN positioning and horizontal to ROW.
         */
        public boolean isFlexBy(Orientation orientation) {
            return measurements.isFlexByPositioning(orientation == Orientation.VERTICAL ?
                BaseGroup.Measurements.Positioning.COLUMN : BaseGroup.Measurements.Positioning.ROW);
        }

        /**
         * Pixel margin plus percent margin, scaled by height in a vertical container and by width
         * in a horizontal one.
         */
        private float getBeforeMargin(Orientation orientation) {
            return measurements.getPxBeforeMargin() +
                (measurements.getPctBeforeMargin() * (orientation == Orientation.VERTICAL ?
                    onePctHeightInPx : onePctWidthInPx));
        }

        private float getAfterMargin(Orientation orientation) {
            return measurements.getPxAfterMargin() +
                (measurements.getPctAfterMargin() * (orientation == Orientation.VERTICAL ?
                    onePctHeightInPx : onePctWidthInPx));
        }

        private float getPaddingTop() {
            return measurements.getPxPadding().top() + measurements.getPctPadding().top() * onePctHeightInPx;
        }

        private float getPaddingBottom() {
            return measurements.getPxPadding().bottom() + measurements.getPctPadding().bottom() * onePctHeightInPx;
        }

        private float getPaddingRight() {
            return measurements.getPxPadding().right() + measurements.getPctPadding().right() * onePctWidthInPx;
        }

        /**
         * Percent widths scale by the parent's one-percent width, e.g. 50 at 4 px per percent
         * gives 200; other units are returned as stored.
         */
        public float getWidth() {
            return measurements.getWidthUnit() == PCT ? measurements.getWidth() * onePctWidthInPx : measurements.getWidth();
        }

        public float getHeight() {
            return measurements.getHeightUnit() == PCT ? measurements.getHeight() * onePctHeightInPx : measurements.getHeight();
        }

        private float getPaddingLeft() {
            return measurements.getPxPadding().left() + measurements.getPctPadding().left() * onePctWidthInPx;
        }
    }

    /**
     * A start position and a size on a single axis; the enclosing class reads the private fields
     * directly.
     */
    static class Vector {
        private float start;
        private float size;

        public void setStart(float start) {
            this.start = start;
        }

        public void setSize(float size) {
            this.size = size;
        }

        @Override
        public String toString() {
            return "Vector{" +
                "start=" + start +
                ", size=" + size +
                '}';
        }
    }

    /**
     * then() runs the given callback immediately on the calling thread.
     */
    public interface PostAction {
        default void then(Runnable postAction) {
            postAction.run();
        }
    }
}
