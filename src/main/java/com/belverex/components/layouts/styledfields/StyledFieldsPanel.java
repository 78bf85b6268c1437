/*
 * Lays out a tree of form fields inside a scrollable content area and runs tree-wide validation,
 * error display and focus over them. Each field is wrapped in a FieldGroup node under one root
 * group, and adding a field appends a node and parents its adapter to the inner Scroll. Each
 * update, started by onResize or a caller, sizes the root from the last resize, measures sizes
 * bottom-up, positions nodes top-down in alignment order, applies frames, then turns scrolling on
 * if the root overflows. Percent measurements become pixels through factors each group caches
 * while being measured, so measuring must come before layout and drawing.
 */
package com.belverex.components.layouts.styledfields;

import com.belverex.components.layouts.enums.Alignment;
import com.belverex.components.layouts.styledfields.fields.GroupField;
import com.belverex.components.layouts.styledfields.fields.TextField;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;

import static java.lang.Math.min;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

/**
 * Outer view whose only child created here is the content Scroll; every field adapter is parented
 * to that Scroll, not to this group.
 */
public class StyledFieldsPanel extends Group {
    /**
     * Default height used by addGap() with no argument.
     */
    public static final int SMALL_GAP_HEIGHT_PX = 4;
    private static final int SEPARATION_LINE_HEIGHT_PX = 6;
    private final Scroll content = new Scroll();
    private final FieldGroup mainGroup;
    /**
     * Panel background, kept so that separation lines can be painted with it on every measure
     * pass.
     */
    private Color background;
    /**
     * Size from the latest onResize, fed into the root by reset(); before the first resize both
     * are 0, so the root is laid out against 0 by 0.
     */
    private float lastHeight;
    private float lastWidth;

    public StyledFieldsPanel() {
        this(Orientation.VERTICAL);
    }

    /**
     * The orientation applies only to the root group; nested groups start VERTICAL unless set
     * otherwise.
     */
    public StyledFieldsPanel(Orientation orientation) {
        content.setBackground(XVL.Colors.WHITE);
        content.setParent(this);
        mainGroup = new FieldGroup();
        mainGroup.alignment = MainAxisAlignment.TOP_LEFT;
        mainGroup.orientation = orientation;
        // Scrolling starts off; update() enables it only when the root's content overflows.
        content.setDirection(BaseScroll.Direction.NONE);
        // The assignment inside the call keeps the field and the view background equal from the
        // start.
        setBackground(background = XVL.Colors.FIELDS_BACKGROUND);
    }

    @Override
    protected void onResize(float width, float height) {
        // Stored before update() because reset() reads them to size the root.
        lastHeight = height;
        lastWidth = width;
        update();
        super.onResize(width, height);
    }

    /**
     * Colors only the Scroll; separation lines keep using the panel background.
     */
    public void setContentBackground(Color background) {
        content.setBackground(background);
    }

    @Override
    public View setBackground(Color background) {
        this.background = background;
        return super.setBackground(background);
    }

    public GroupField addGap() {
        return addGap(SMALL_GAP_HEIGHT_PX);
    }

    /**
     * The spacer's own margins are zero, but the previous field's after-margin still comes before
     * it, because margins collapse to the larger of the two.
     */
    public GroupField addGap(int pixels) {
        GroupField groupField = new GroupField();
        groupField.getMeasurements().setHeight(pixels).setBothMargin(0);
        addField(groupField);
        return groupField;
    }

    /**
     * Appends the node to the root and parents every adapter already in its subtree to the Scroll;
     * adapters added later through FieldGroup.add are not parented by this method.
     */
    public FieldGroup addField(FieldGroup item) {
        mainGroup.subGroups.add(item);
        attachChild(item);
        return item;
    }

    public TextField addField(String item) {
        TextField text = new TextField(item);
        addField(new FieldGroup(text));
        return text;
    }

    /**
     * The after-margin of 12 collapses by maximum with the next field's before-margin, so a next
     * field with a before-margin of 20 sits 20 below the line.
     */
    public GroupField addSeparationLine() {
        GroupField separationLine = new GroupField(new Group());
        addField(separationLine);
        // Set after adding so the line starts in the panel color; measureElements repaints it with
        // the current panel background on every pass.
        separationLine.setBackground(background);
        separationLine.getMeasurements()
                .setHeight(SEPARATION_LINE_HEIGHT_PX)
                .setPadding(Indent.zero())
                .setBothMargin(0f)
                .setAfterMargin(12f);
        separationLine.setSeparationLine(true);
        return separationLine;
    }

    public GroupField addField(Group views) {
        GroupField groupField = new GroupField(views);
        addField(new FieldGroup(groupField));
        return groupField;
    }

    public GroupField addField(View view) {
        GroupField groupField = new GroupField(view);
        addField(new FieldGroup(groupField));
        return groupField;
    }

    public TextField addField(Language.Dictionary dictionary) {
        TextField text = new TextField(dictionary);
        addField(new FieldGroup(text));
        return text;
    }

    public <V> FieldAdapter<V> addField(FieldAdapter<V> item) {
        addField(new FieldGroup(item));
        return item;
    }

    public <V> FieldAdapter<V> addField(String placeholder, FieldAdapter<V> item) {
        FieldAdapter<V> fieldAdapter = addField(item);
        fieldAdapter.setPlaceholder(placeholder);
        return fieldAdapter;
    }

    public <V> FieldAdapter<V> addField(Language.Dictionary placeholder, FieldAdapter<V> item) {
        FieldAdapter<V> fieldAdapter = addField(item);
        fieldAdapter.setPlaceholder(placeholder);
        return fieldAdapter;
    }

    public TextField addTitle(Language.Dictionary dictionary) {
        TextField text = new TextField(TextField.TextStyle.TITLE, dictionary);
        addField(text);
        return text;
    }

    /**
     * All adapters become children of one new vertical FieldGroup, which becomes a single child of
     * the root.
     */
    public FieldGroup addField(FieldAdapter... item) {
        return addField(FieldGroup.create(item));
    }

    public FieldGroup findField(View view) {
        return findField(mainGroup, view);
    }

    /**
     * Pre-order search that matches an adapter by identity or by isManageView, returning the first
     * match in tree order, or null when none matches.
     */
    private FieldGroup findField(FieldGroup group, View view) {
        if (group.fieldAdapter == view || (group.fieldAdapter != null && group.fieldAdapter.isManageView(view))) {
            return group;
        }
        for (FieldGroup subGroup : group.subGroups) {
            FieldGroup found = findField(subGroup, view);
            if (nonNull(found)) {
                return found;
            }
        }
        return null;
    }

    public void showError() {
        showError(mainGroup);
    }

    /**
     * Visits the whole tree and shows errors on every invalid adapter, whether it is visible or
     * not.
     */
    private void showError(FieldGroup group) {
        if (nonNull(group.fieldAdapter) && !group.fieldAdapter.isValid()) {
            group.fieldAdapter.showError();
        }
        for (FieldGroup subGroup : group.subGroups) {
            showError(subGroup);
        }
    }

    public void focusOnInvalid() {
        focusOnInvalid(mainGroup);
    }

    /**
     * Recursion stops only below a group whose adapter reports an error; sibling branches are
     * still visited, so each topmost erroring adapter in tree order is scrolled to and focused in
     * turn.
     */
    private void focusOnInvalid(FieldGroup group) {
        if (group.fieldAdapter != null && group.fieldAdapter.hasError()) {
            content.scrollTo(group.fieldAdapter);
            group.fieldAdapter.setFocus();
        } else {
            for (FieldGroup subGroup : group.subGroups) {
                focusOnInvalid(subGroup);
            }
        }
    }

    public boolean validate() {
        return validate(mainGroup);
    }

    /**
     * Every subtree is evaluated without stopping early, so isValid runs on each adapter; an empty
     * tree counts as valid.
     */
    private boolean validate(FieldGroup group) {
        boolean invalid = group.fieldAdapter != null && !group.fieldAdapter.isValid();
        for (FieldGroup subGroup : group.subGroups) {
            if (!validate(subGroup)) {
                invalid = true;
            }
        }
        return !invalid;
    }

    public void clearErrors() {
        clearErrors(mainGroup);
    }

    private void clearErrors(FieldGroup group) {
        if (group.fieldAdapter != null) {
            group.fieldAdapter.clearError();
        }

        for (FieldGroup subGroup : group.subGroups) {
            clearErrors(subGroup);
        }
    }

    /**
     * Recursive, so nested groups passed to addField get all their adapters parented to the Scroll
     * at once.
     */
    private void attachChild(FieldGroup group) {
        if (group.fieldAdapter != null) {
            group.fieldAdapter.setParent(content);
        }

        for (FieldGroup subGroup : group.subGroups) {
            attachChild(subGroup);
        }
    }

    /**
     * The whole pass runs in one animate block, in this order: reset root, measure, layout, frame,
     * scroll setup, repaint. Layout depends on the default alignments and the percent factors that
     * measuring stores.
     */
    public float update() {
        XVL.screen.animate(() -> {
            reset();
            measureElements(mainGroup);
            layoutElements(mainGroup);
            drawElements(mainGroup);
            // For a vertical panel 500 tall whose summed content is 720, scrolling turns vertical
            // with a 720-high area; at 480 scrolling is off.
            if (mainGroup.orientation == Orientation.VERTICAL && mainGroup.vertical.size > mainGroup.measurementsConverter.getHeight()) {
                content.setDirection(BaseScroll.Direction.VERTICAL);
                content.setAreaSize(0f, mainGroup.vertical.size);
            } else if (mainGroup.orientation == Orientation.HORIZONTAL && mainGroup.horizontal.size > mainGroup.measurementsConverter.getWidth()) {
                content.setDirection(BaseScroll.Direction.HORIZONTAL);
                content.setAreaSize(mainGroup.horizontal.size, 0f);
            } else {
                content.setDirection(BaseScroll.Direction.NONE);
            }
            // On wide screens the content is centered with a fixed width
            if (lastWidth >= 610f) {
                content.setFrame(50, -300, 0, 0, 50, 300, 100, 0);
            } else {
                content.setFrame(0, 0, 0, 0);
            }
            // Repaint runs after frames are set, so adapters repaint at their new positions.
            repaintField(mainGroup);
        });
        // Read after the animate call, so it returns whatever main-axis total the root vectors
        // hold at that moment.
        if (mainGroup.orientation == Orientation.VERTICAL) {
            return mainGroup.vertical.size;
        } else {
            return mainGroup.horizontal.size;
        }
    }

    /**
     * Only this node's repaint depends on visibility; children of a hidden node are still visited
     * and repainted if they are visible themselves.
     */
    private void repaintField(FieldGroup group) {
        if (group.isVisible() && group.fieldAdapter != null) {
            group.fieldAdapter.repaint();
        }
        for (FieldGroup subGroup : group.subGroups) {
            repaintField(subGroup);
        }
    }

    /**
     * Only the root is reset; every other node's vectors are overwritten during measuring. The
     * width is capped, so a resize to 800 gives a root 590 wide and a resize to 400 gives 400.
     */
    private void reset() {
        mainGroup.measurementsConverter.getMeasurements().setHeight(lastHeight);
        mainGroup.measurementsConverter.getMeasurements().setWidth(min(lastWidth, 590f));
        mainGroup.horizontal.start = 0;
        mainGroup.horizontal.size = 0;
        mainGroup.vertical.start = 0;
        mainGroup.vertical.size = 0;
    }

    /**
     * Fills each child's vectors from the child's own measured width and height, and adds the
     * children's extents plus collapsed margins to this group's main-axis size. Only the root,
     * zeroed by reset(), keeps that sum, because its parent overwrites each nested group's
     * vectors.
     */
    private void measureElements(FieldGroup group) {
        group.setupFieldVisibility();
        if (!group.isVisible()) {
            return;
        }
        if (group.fieldAdapter != null && group.fieldAdapter.isSeparationLine()) {
            group.fieldAdapter.setBackground(background);
        }
        // getHeight and getWidth with a percent unit read these same factors, so the new value is
        // derived using the factor left by the previous pass.
        group.measurementsConverter.onePctHeightInPx = group.measurementsConverter.getHeight() / 100f;
        group.measurementsConverter.onePctWidthInPx = group.measurementsConverter.getWidth() / 100f;

        float latestAfterMargin = 0f;
        for (FieldGroup subGroup : group.subGroups) {
            measureElements(subGroup);
            // Default alignment is needed before layout, because the queue comparator and
            // sizeOfElementsByAlignment read it.
            if (isNull(subGroup.alignment)) {
                subGroup.alignment = MainAxisAlignment.TOP_LEFT;
            }

            // Adjacent margins collapse to the larger one: after a child with after-margin 8, a
            // child with before-margin 12 gets a gap of 12, not 20.
            float beforeMargin = Math.max(latestAfterMargin, subGroup.measurementsConverter.getBeforeMargin(group.orientation));
            subGroup.vertical.start = 0;
            subGroup.horizontal.start = 0;
            subGroup.vertical.size = subGroup.measurementsConverter.getHeight();
            subGroup.horizontal.size = subGroup.measurementsConverter.getWidth();

            // Hidden children add no size, but their after-margin still carries into the next gap.
            if (subGroup.isVisible()) {
                if (group.orientation == Orientation.VERTICAL) {
                    group.vertical.size += subGroup.vertical.size + beforeMargin;
                } else {
                    group.horizontal.size += subGroup.horizontal.size + beforeMargin;
                }
            }
            latestAfterMargin = subGroup.measurementsConverter.getAfterMargin(group.orientation);
        }
    }

    /**
     * Places children in queue order: start-aligned first, then middle, then end, with ties kept
     * in list order. It places each one along this group's main axis, then along the cross axis,
     * then recurses so grandchildren start from the final position.
     */
    private void layoutElements(FieldGroup group) {
        if (!group.isVisible()) {
            return;
        }
        // The queue is drained by the loop below, so it is empty again before the next pass.
        group.priorityQueue.addAll(group.subGroups);
        float latestY = group.vertical.start, latestX = group.horizontal.start;
        // Totals of middle- and end-aligned children are taken once, before any child is
        // positioned.
        float centerSize = sizeOfElementsByAlignment(group, Alignment.MIDDLE);
        float endSize = sizeOfElementsByAlignment(group, Alignment.END);
        float latestAfterMargin = 0f;

        while (!group.priorityQueue.isEmpty()) {
            FieldGroup subGroup = group.priorityQueue.poll();

            if (!subGroup.isVisible()) {
                continue;
            }

            float beforeMargin = Math.max(latestAfterMargin, subGroup.measurementsConverter.getBeforeMargin(group.orientation));
            subGroup.vertical.start = latestY;
            subGroup.horizontal.start = latestX;
            // With height 500, a middle total of 100 and latestY 80, start is max(80, 200) plus
            // the margin, which gives 200; if earlier children reached 230, it starts at 230 so
            // they do not overlap.
            if (isAlignedTo(subGroup, Alignment.MIDDLE, group.orientation)) {
                if (group.orientation == Orientation.VERTICAL) {
                    subGroup.vertical.start = Math.max(latestY, group.measurementsConverter.getHeight() / 2 - centerSize / 2) + beforeMargin;
                } else {
                    subGroup.horizontal.start = Math.max(latestX, group.measurementsConverter.getWidth() / 2 - centerSize / 2) + beforeMargin;
                }
            } else if (isAlignedTo(subGroup, Alignment.END, group.orientation)) {
                if (group.orientation == Orientation.VERTICAL) {
                    subGroup.vertical.start = Math.max(latestY, group.measurementsConverter.getHeight() - endSize) + beforeMargin;
                } else {
                    subGroup.horizontal.start = Math.max(latestX, group.measurementsConverter.getWidth() - endSize) + beforeMargin;
                }
            } else {
                if (group.orientation == Orientation.VERTICAL) {
                    subGroup.vertical.start += beforeMargin;
                } else {
                    subGroup.horizontal.start += beforeMargin;
                }
            }

            // Advances only the main-axis cursor; the cross-axis cursor stays at the group's
            // start.
            if (group.orientation == Orientation.VERTICAL) {
                latestY = subGroup.vertical.start + subGroup.vertical.size;
            } else {
                latestX = subGroup.horizontal.start + subGroup.horizontal.size;
            }

            alignBySubordinateOrientation(subGroup, group);
            latestAfterMargin = subGroup.measurementsConverter.getAfterMargin(group.orientation);
            layoutElements(subGroup);
        }
    }

    /**
     * This sums the sizes of matching children only, together with the collapsed before-margin
     * of each matching child.
     */
    private float sizeOfElementsByAlignment(FieldGroup group, Alignment alignment) {
        float endSize = 0f;
        float latestAfterMargin = 0f;
        for (FieldGroup subGroup : group.subGroups) {
            if (!subGroup.isVisible()) {
                continue;
            }
            // The collapse uses the after-margin of the preceding visible child in list order,
            // whatever that child's alignment is.
            float beforeMargin = Math.max(latestAfterMargin, subGroup.measurementsConverter.getBeforeMargin(group.orientation));
            if (group.orientation == Orientation.VERTICAL && subGroup.alignment.yPos() == alignment) {
                endSize += subGroup.vertical.size;
            } else if (group.orientation == Orientation.HORIZONTAL && subGroup.alignment.xPos() == alignment) {
                endSize += subGroup.horizontal.size;
            }
            if (isAlignedTo(subGroup, alignment, group.orientation)) {
                endSize += beforeMargin;
            }

            latestAfterMargin = subGroup.measurementsConverter.getAfterMargin(group.orientation);
        }
        return endSize;
    }

    /**
     * Cross-axis placement: a flex child takes the parent's full measured cross size, and any
     * other child starts at delta times the free space. For example, delta 0.5 with parent width
     * 300 and child width 100 gives 100.
     */
    private void alignBySubordinateOrientation(FieldGroup subGroup, FieldGroup group) {
        if (group.orientation == Orientation.VERTICAL) {
            if (subGroup.measurementsConverter.isFlexBy(Orientation.HORIZONTAL)) {
                subGroup.horizontal.size = group.measurementsConverter.getWidth();
            } else {
                subGroup.horizontal.start = subGroup.alignment.xPos().delta() * group.measurementsConverter.getWidth()
                        - subGroup.measurementsConverter.getWidth() * subGroup.alignment.xPos().delta();
            }
        } else {
            if (subGroup.measurementsConverter.isFlexBy(Orientation.VERTICAL)) {
                subGroup.vertical.size = group.measurementsConverter.getHeight();
            } else {
                subGroup.vertical.start = subGroup.alignment.yPos().delta() * group.measurementsConverter.getHeight()
                        - subGroup.measurementsConverter.getHeight() * subGroup.alignment.yPos().delta();
            }
        }

        // Shifts the child by the parent's cross-axis start, turning a parent-relative offset into
        // a position within the Scroll.
        if (group.orientation == Orientation.VERTICAL) {
            subGroup.horizontal.start += group.horizontal.start;
        } else {
            subGroup.vertical.start += group.vertical.start;
        }
    }

    /**
     * Compares the alignment component along the parent's main axis: vertical parents use yPos,
     * horizontal parents use xPos.
     */
    private boolean isAlignedTo(FieldGroup subGroup, Alignment alignment, Orientation orientation) {
        return orientation == Orientation.VERTICAL
                ? subGroup.alignment.yPos() == alignment
                : subGroup.alignment.xPos() == alignment;
    }

    /**
     * Hidden subtrees are skipped, so their adapters keep the frames from their last visible pass.
     */
    private void drawElements(FieldGroup group) {
        if (!group.isVisible()) {
            return;
        }
        drawGroup(group);
        for (FieldGroup subGroup : group.subGroups) {
            drawElements(subGroup);
        }
    }

    /**
     * Insets the node's vectors by padding: a start of 10 and size of 200 with 16 of left and
     * right padding give x 26 and width 168.
     */
    private void drawGroup(FieldGroup group) {
        if (group.fieldAdapter != null) {
            group.fieldAdapter.setFrame(
                    group.horizontal.start + group.measurementsConverter.getPaddingLeft(),
                    group.vertical.start + group.measurementsConverter.getPaddingTop(),
                    group.horizontal.size - group.measurementsConverter.getPaddingRight() - group.measurementsConverter.getPaddingLeft(),
                    group.vertical.size - group.measurementsConverter.getPaddingBottom() - group.measurementsConverter.getPaddingTop()
            );
        }
    }

    /**
     * One axis of a node's box, in pixels within the Scroll: where it starts and how long it is.
     */
    private static class Vector {
        private float start;
        private float size;
    }

    /**
     * Resolves a Measurements object into pixels, mixing pixel and percent parts. Percents scale
     * by one hundredth of the owning group's measured height or width, which measureElements
     * caches.
     */
    private static class MeasurementsConverter {
        private BaseGroup.Measurements measurements;
        private float onePctHeightInPx;
        private float onePctWidthInPx;

        private MeasurementsConverter(BaseGroup.Measurements measurements) {
            this.measurements = measurements;
        }

        private BaseGroup.Measurements getMeasurements() {
            return measurements;
        }

        private void setMeasurements(BaseGroup.Measurements measurements) {
            this.measurements = measurements;
        }

        /**
         * alignBySubordinateOrientation passes the parent's cross axis, so a vertical parent asks
         * about ROW positioning.
         */
        private boolean isFlexBy(Orientation orientation) {
            return measurements.isFlexByPositioning(
                    orientation == Orientation.VERTICAL
                            ? BaseGroup.Measurements.Positioning.COLUMN
                            : BaseGroup.Measurements.Positioning.ROW
            );
        }

        private float getBeforeMargin(Orientation orientation) {
            // Pixel part plus percent part: 8 px plus 2 percent at a factor of 5 gives 18.
            return measurements.getPxBeforeMargin()
                    + measurements.getPctBeforeMargin() * (orientation == Orientation.VERTICAL ? onePctHeightInPx : onePctWidthInPx);
        }

        private float getAfterMargin(Orientation orientation) {
            return measurements.getPxAfterMargin()
                    + measurements.getPctAfterMargin() * (orientation == Orientation.VERTICAL ? onePctHeightInPx : onePctWidthInPx);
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

        private float getWidth() {
            // Percent widths use the cached factor, which is 0 until the group's first measure
            // pass, so they resolve to 0 before then.
            return measurements.getWidthUnit() == Unit.PCT ? measurements.getWidth() * onePctWidthInPx : measurements.getWidth();
        }

        private float getHeight() {
            return measurements.getHeightUnit() == Unit.PCT ? measurements.getHeight() * onePctHeightInPx : measurements.getHeight();
        }

        private float getPaddingLeft() {
            return measurements.getPxPadding().left() + measurements.getPctPadding().left() * onePctWidthInPx;
        }
    }

    /**
     * Node of the layout tree. It holds an optional adapter, its measurements, children, the two
     * axis vectors the passes write, and how its children are stacked and aligned.
     */
    public static class FieldGroup {
        private FieldAdapter fieldAdapter;
        private MeasurementsConverter measurementsConverter;
        private List<FieldGroup> subGroups;
        private Vector vertical;
        private Vector horizontal;
        private Orientation orientation;
        private MainAxisAlignment alignment;
        /**
         * Scratch queue filled and emptied by each layout pass, ordered by groupsComparator.
         */
        private PriorityQueue<FieldGroup> priorityQueue;

        private FieldGroup() {
            init(null);
        }

        /**
         * Replaces the fixed default measurements from init with the adapter's own, so sizes set
         * on the adapter drive layout.
         */
        private FieldGroup(FieldAdapter fieldAdapter) {
            this.fieldAdapter = fieldAdapter;
            init(fieldAdapter);
            measurementsConverter.setMeasurements(fieldAdapter.getMeasurements());
        }

        /**
         * Returns this for chaining, unlike the adapter overload below, which returns the new
         * child.
         */
        public FieldGroup add(FieldGroup fieldGroup) {
            subGroups.add(fieldGroup);
            return this;
        }

        public FieldGroup add(FieldAdapter fieldAdapter) {
            FieldGroup fieldGroup = new FieldGroup(fieldAdapter);
            subGroups.add(fieldGroup);
            return fieldGroup;
        }

        public static <V> FieldGroup create(FieldAdapter<V> fieldAdapter) {
            FieldGroup fieldGroup = new FieldGroup(fieldAdapter);
            fieldGroup.measurementsConverter.setMeasurements(fieldAdapter.getMeasurements());
            return fieldGroup;
        }

        public static FieldGroup create(FieldAdapter... fieldAdapters) {
            return create(Orientation.VERTICAL, fieldAdapters);
        }

        /**
         * The new group has no adapter of its own and keeps the fixed default measurements from
         * init until sizes are set on it.
         */
        public static FieldGroup create(Orientation orientation, FieldAdapter... fieldAdapters) {
            FieldGroup fieldGroup = new FieldGroup();
            fieldGroup.orientation = orientation;
            for (FieldAdapter fieldAdapter : fieldAdapters) {
                fieldGroup.subGroups.add(new FieldGroup(fieldAdapter));
            }
            return fieldGroup;
        }

        public static FieldGroup create(FieldGroup... fieldGroups) {
            return create(Orientation.VERTICAL, fieldGroups);
        }

        public static FieldGroup create(Orientation orientation, FieldGroup... fieldGroups) {
            FieldGroup fieldGroup = new FieldGroup();
            fieldGroup.orientation = orientation;
            fieldGroup.subGroups.addAll(Arrays.asList(fieldGroups));
            return fieldGroup;
        }

        /**
         * Writes into whichever Measurements object this node currently holds, which for an
         * adapter node is the adapter's own.
         */
        public FieldGroup setHeight(float height) {
            measurementsConverter.measurements.setHeight(height);
            return this;
        }

        public FieldGroup setWidth(float width) {
            measurementsConverter.measurements.setWidth(width);
            return this;
        }

        /**
         * Only sets the adapter's alpha; a group without an adapter is unaffected, and layout
         * checks isVisible, which reads the adapter.
         */
        public FieldGroup setVisible(boolean visible) {
            if (fieldAdapter != null) {
                fieldAdapter.setAlpha(visible);
            }
            return this;
        }

        /**
         * Orders children by the alignment delta along this group's main axis, breaking ties by
         * list position, since PriorityQueue keeps no insertion order on its own.
         */
        private Comparator<FieldGroup> groupsComparator() {
            return (o1, o2) -> {
                int i;
                if (orientation == Orientation.VERTICAL) {
                    i = Double.compare(o1.alignment.yPos().delta(), o2.alignment.yPos().delta());
                } else {
                    i = Double.compare(o1.alignment.xPos().delta(), o2.alignment.xPos().delta());
                }

                if (i == 0) {
                    return Integer.compare(subGroups.indexOf(o1), subGroups.indexOf(o2));
                }
                return i;
            };
        }

        private void init(FieldAdapter fieldAdapter) {
            this.fieldAdapter = fieldAdapter;
            // Zero-size defaults, so a group without explicit sizes takes no fixed space from its
            // own measurements.
            measurementsConverter = new MeasurementsConverter(BaseGroup.Measurements.fixed(0f, 0f));
            subGroups = new ArrayList<>();
            orientation = Orientation.VERTICAL;
            vertical = new Vector();
            horizontal = new Vector();
            priorityQueue = new PriorityQueue<>(groupsComparator());
        }

        /**
         * A node without an adapter always counts as visible.
         */
        private boolean isVisible() {
            return Objects.isNull(fieldAdapter) || fieldAdapter.isVisible();
        }

        /**
         * Syncs the adapter's alpha with its visibility at the start of every measure pass.
         */
        private void setupFieldVisibility() {
            if (nonNull(this.fieldAdapter)) {
                this.fieldAdapter.setAlpha(this.isVisible());
            }
        }

        public MainAxisAlignment getAlignment() {
            return alignment;
        }

        public FieldGroup setAlignment(MainAxisAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public FieldGroup setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public BaseGroup.Measurements getMeasurements() {
            return measurementsConverter.getMeasurements();
        }

        public void setMeasurements(BaseGroup.Measurements measurements) {
            this.measurementsConverter.setMeasurements(measurements);
        }
    }
}
