/*
 * Wraps either one field adapter (a leaf, when an adapter is given) or an ordered list of child
 * groups (a container, when the adapter is null), so fields can be nested into rows and columns.
 * Most accessors branch on isContainer: a leaf forwards to its adapter, and a container uses its
 * own inherited state. Bulk operations such as errors, clear, reset and panel assignment walk the
 * tree through executeAction and reach only leaf adapters. The package-private layout fields are
 * scratch state that resetProperties zeroes. FieldGroupStyle presets set orientation, spacing,
 * padding and margins on newly built containers.
 */
package com.belverex.components.layouts.styledfields;

import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.function.Consumer;

public class FieldGroup extends FieldAdapter<Void> {
    /**
     * Spacing used by the HORIZONTAL_BASE style.
     */
    private static final int BASE_HORIZONTAL_SPACING_PX = 24;

    /**
     * Null marks this group as a container, and isContainer tests exactly that. Otherwise this
     * group is a leaf wrapping this adapter.
     */
    protected FieldAdapter<?> fieldAdapter;

    // The fields below are for layout purposes
    List<FieldGroup> subGroups;
    Orientation orientation;
    MainAxisAlignment elementsAlignment;
    /**
     * Main-axis spans along each direction. resetProperties sets both back to start 0 and size 0.
     */
    FieldsPanel.Vector vertical;
    FieldsPanel.Vector horizontal;
    FieldsPanel.MeasurementsConverter measurementsConverter;
    /**
     * Results gathered while laying out children. All of them are zeroed together in
     * resetProperties.
     */
    float calculatedHeight;
    float calculatedWidth;
    int countOfFlexElements;
    float flexElementSize;
    float sizeAlignedToCenter;
    float sizeAlignedToEnd;
    int countOfVisibleElements;
    /**
     * Ordered by groupsComparator, which reads this group's current orientation and subGroups when
     * it compares.
     */
    PriorityQueue<FieldGroup> priorityQueue;

    /**
     * Passing a null adapter makes the instance a container.
     */
    private FieldGroup() {
        this(null);
    }

    protected FieldGroup(FieldAdapter<?> field) {
        this.fieldAdapter = field;
        setHolder(new FieldGroupHolder());
        // Must exist before updateMeasurements at the end of the constructor, which writes into
        // it.
        this.measurementsConverter = new FieldsPanel.MeasurementsConverter();
        if (isContainer()) {
            setMeasurements(BaseGroup.Measurements.fixed(0f, 0f));
            setWrapType(WrapType.WRAP_CONTENT);
        } else {
            // Links the adapter back to this group so the two refer to each other.
            field.wrapper = this;
            field.setParent(this);
            setMeasurements(field.getMeasurements());
        }
        // A group is its own wrapper. get() falls back to it once any additional wrapper has been
        // handed out.
        wrapper = this;
        updateMeasurements(0f, 0f);

        this.subGroups = new ArrayList<>();
        this.orientation = Orientation.VERTICAL;
        this.elementsAlignment = MainAxisAlignment.TOP_LEFT;
        this.vertical = new FieldsPanel.Vector();
        this.horizontal = new FieldsPanel.Vector();
        // subGroups and orientation are assigned first because the comparator reads them.
        this.priorityQueue = new PriorityQueue<>(groupsComparator());

        // Groups draw no background or rounded corners of their own.
        getDecoration().setRadius(0);
        getDecoration().setBackground(null);
    }

    public static FieldGroup create() {
        return new FieldGroup();
    }

    public static <V> FieldGroup create(FieldAdapter<V> field) {
        return new FieldGroup(field);
    }

    /**
     * Mixed adapters default to HORIZONTAL_BASE. If every argument is a FieldGroup, Java picks the
     * more specific create(FieldGroup...) overload instead, which uses VERTICAL.
     */
    public static FieldGroup create(FieldAdapter<?>... fields) {
        return create(FieldGroupStyle.HORIZONTAL_BASE, fields);
    }

    public static FieldGroup create(Collection<? extends FieldAdapter<?>> fields) {
        // The collection is copied into an array so the varargs overload can be reused.
        FieldAdapter<?>[] adapters = fields.toArray(new FieldAdapter<?>[0]);
        return create(FieldGroupStyle.HORIZONTAL_BASE, adapters);
    }

    public static FieldGroup create(FieldGroupStyle style, FieldAdapter<?>... fields) {
        FieldGroup fieldGroup = FieldGroup.create();

        // Existing groups are added as they are. Plain adapters each get a new leaf group around
        // them.
        for (FieldAdapter<?> f : fields) {
            if (f instanceof FieldGroup) {
                fieldGroup.subGroups.add((FieldGroup) f);
            } else {
                fieldGroup.subGroups.add(FieldGroup.create(f));
            }
        }

        configureGroup(fieldGroup, style);

        return fieldGroup;
    }

    @Override
    public String getIdentifier() {
        if (isContainer()) {
            return super.getIdentifier();
        }
        return fieldAdapter.getIdentifier();
    }

    /**
     * For example, create(rowA, rowB) with two groups stacks them vertically, while create(rowA,
     * textField) goes through the adapter overload and becomes a HORIZONTAL_BASE row.
     */
    public static FieldGroup create(FieldGroup... fieldAdapters) {
        return create(FieldGroupStyle.VERTICAL, fieldAdapters);
    }

    public static FieldGroup create(FieldGroupStyle style, FieldGroup... fieldAdapters) {
        FieldGroup result = create();

        result.subGroups.addAll(Arrays.asList(fieldAdapters));
        FieldGroup.configureGroup(result, style);

        return result;
    }

    /**
     * Copies the style's orientation, spacing, padding and margins onto the container. Only
     * HORIZONTAL_BASE also changes the children.
     */
    private static void configureGroup(FieldGroup result, FieldGroupStyle style) {
        result.setOrientation(style.orientation);
        result.setSpacing(style.spacing);
        result.setPadding(style.padding);
        result.setBeforeMargin(style.beforeMargin);
        result.setAfterMargin(style.afterMargin);

        switch (style) {
            case HORIZONTAL_BASE:
                float maxHeight = 0;
                for (int i = 0; i < result.subGroups.size(); i++) {
                    FieldGroup child = result.subGroups.get(i);
                    // Children in a base horizontal row lose their own margins and padding, so the
                    // row's 24 px spacing and 16 px horizontal padding alone set the gaps.
                    child.setBothMargin(0);
                    child.setPadding(Indent.zero());
                    maxHeight = Math.max(child.getMeasurements().getHeight(), maxHeight);
                }

                break;
            default:
                break;
        }
    }

    /**
     * A null group is ignored. Returns this container for chaining, unlike the adapter overload.
     */
    public FieldGroup add(FieldGroup field) {
        Objects.isNull(field);

        if (field == null)
            return this;

        subGroups.add(field);

        field.setParent(this);
        return this;
    }

    /**
     * Returns the new leaf wrapper, not this container, so further calls in a chain act on the
     * wrapper.
     */
    public <V> FieldGroup add(FieldAdapter<V> field) {
        Objects.isNull(field);

        if (field == null)
            return this;

        FieldGroup fieldGroup = FieldGroup.create(field);
        subGroups.add(fieldGroup);

        fieldGroup.setParent(this);

        return fieldGroup;
    }

    /**
     * Parents are detached before the list is emptied, while the children can still be reached.
     */
    public FieldGroup clearChildren() {
        for (FieldGroup f : subGroups) {
            f.setParent(null);
        }
        subGroups.clear();
        return this;
    }

    public FieldGroup remove(FieldGroup field) {
        subGroups.remove(field);

        field.setParent(null);
        return this;
    }

    /**
     * Matches by identity against each leaf's adapter, and removes only the first match.
     */
    public FieldGroup remove(FieldAdapter<?> field) {
        for (FieldGroup f : subGroups) {
            if (f.fieldAdapter == field) {
                subGroups.remove(f);
                f.setParent(null);

                // Leaving the loop right after removal avoids iterating a list that has just been
                // modified.
                break;
            }
        }
        return this;
    }

    public FieldGroup setElementsAlignment(MainAxisAlignment alignment) {
        this.elementsAlignment = alignment;
        return this;
    }

    @Override
    public FieldGroup setAlignmentDefined(boolean isAlignmentDefined) {
        if (isContainer()) {
            super.setAlignmentDefined(isAlignmentDefined);
            return this;
        }
        fieldAdapter.setAlignmentDefined(isAlignmentDefined);
        return this;
    }

    @Override
    public boolean isAlignmentDefined() {
        if (isContainer()) {
            return super.isAlignmentDefined();
        }
        return fieldAdapter.isAlignmentDefined();
    }

    @Override
    public boolean isValid() {
        if (isContainer()) {
            return super.isValid();
        }
        return fieldAdapter.isValid();
    }

    @Override
    public FieldGroup setError(boolean isError) {
        // Reaches every leaf adapter in the subtree, not the container itself.
        executeAction((adapter) -> adapter.setError(isError));
        return this;
    }

    @Override
    public FieldGroup repaint() {
        // Hidden groups skip repainting entirely. A container repaints itself, then all its
        // leaves.
        if (isVisible()) {
            if (isContainer()) {
                super.repaint();
                executeAction((adapter) -> adapter.repaint());
            } else {
                fieldAdapter.repaint();
            }
        }
        return this;
    }

    @Override
    public FieldGroup clearError() {
        super.clearError();
        executeAction(adapter -> adapter.clearError());
        return this;
    }

    @Override
    public FieldGroup showError() {
        executeAction((adapter) -> adapter.showError());
        return this;
    }

    @Override
    public boolean hasError() {
        if (!isVisible()) { // If element is hidden then it cannot have an error!
            return false;
        }

        // A leaf reports its adapter's error, and a container its own inherited state.
        if (!isContainer()) {
            return fieldAdapter.hasError();
        }
        return super.hasError();
    }

    @Override
    public boolean isManageView(View view) {
        if (!isContainer()) {
            return fieldAdapter.isManageView(view);
        }

        // True as soon as any descendant leaf's adapter manages the view. An empty container
        // returns false.
        for (FieldGroup adapter : subGroups) {
            if (adapter.isManageView(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSeparationLine() {
        // A container is never a separation line, and setSeparationLine ignores it.
        return !isContainer() && fieldAdapter.isSeparationLine();
    }

    @Override
    public FieldGroup setSeparationLine(boolean separationLine) {
        if (!isContainer()) {
            fieldAdapter.setSeparationLine(separationLine);
        }
        return this;
    }

    @Override
    public float getMinWidth() {
        // As in the other size, placeholder and alignment accessors, a leaf reads and writes its
        // adapter, so the leaf group's own inherited value is never used.
        if (isContainer()) {
            return super.getMinWidth();
        }
        return fieldAdapter.getMinWidth();
    }

    @Override
    public float getMinHeight() {
        if (isContainer()) {
            return super.getMinHeight();
        }
        return fieldAdapter.getMinHeight();
    }

    @Override
    public FieldGroup setMinWidth(float minWidth) {
        if (isContainer()) {
            super.setMinWidth(minWidth);
            return this;
        }
        fieldAdapter.setMinWidth(minWidth);
        return this;
    }

    @Override
    public FieldGroup setMinHeight(float minHeight) {
        if (isContainer()) {
            super.setMinHeight(minHeight);
            return this;
        }
        fieldAdapter.setMinHeight(minHeight);
        return this;
    }

    @Override
    public float getMaxHeight() {
        if (isContainer()) {
            return super.getMaxHeight();
        }
        return fieldAdapter.getMaxHeight();
    }

    @Override
    public FieldGroup setMaxHeight(float maxHeight) {
        if (isContainer()) {
            super.setMaxHeight(maxHeight);
            return this;
        }
        fieldAdapter.setMaxHeight(maxHeight);
        return this;
    }

    @Override
    public float getMaxWidth() {
        if (isContainer()) {
            return super.getMaxWidth();
        }
        return fieldAdapter.getMaxWidth();
    }

    @Override
    public FieldGroup setMaxWidth(float maxWidth) {
        if (isContainer()) {
            super.setMaxWidth(maxWidth);
            return this;
        }
        fieldAdapter.setMaxWidth(maxWidth);
        return this;
    }

    @Override
    public boolean withBeforeSeparationLine() {
        if (isContainer()) {
            return super.withBeforeSeparationLine();
        }
        return fieldAdapter.withBeforeSeparationLine();
    }

    @Override
    public FieldGroup setBeforeSeparationLine(boolean beforeSeparationLine) {
        if (isContainer()) {
            super.setBeforeSeparationLine(beforeSeparationLine);
            return this;
        }
        fieldAdapter.setBeforeSeparationLine(beforeSeparationLine);
        return this;
    }

    @Override
    public boolean withAfterSeparationLine() {
        if (isContainer()) {
            return super.withAfterSeparationLine();
        }
        return fieldAdapter.withAfterSeparationLine();
    }

    @Override
    public FieldGroup setAfterSeparationLine(boolean afterSeparationLine) {
        if (isContainer()) {
            super.setAfterSeparationLine(afterSeparationLine);
            return this;
        }
        fieldAdapter.setAfterSeparationLine(afterSeparationLine);
        return this;
    }

    @Override
    public TextField getAdditionalPlaceholder() {
        if (isContainer()) {
            return super.getAdditionalPlaceholder();
        }
        return fieldAdapter.getAdditionalPlaceholder();
    }

    @Override
    public FieldGroup setAdditionalPlaceholder(TextField placeholder) {
        if (isContainer()) {
            super.setAdditionalPlaceholder(placeholder);
            return this;
        }
        fieldAdapter.setAdditionalPlaceholder(placeholder);
        return this;
    }

    @Override
    public FieldGroup setAdditionalPlaceholder(String placeholder) {
        if (isContainer()) {
            super.setAdditionalPlaceholder(placeholder);
            return this;
        }
        fieldAdapter.setAdditionalPlaceholder(placeholder);
        return this;
    }

    @Override
    public FieldGroup setAdditionalPlaceholder(Language.Dictionary placeholder) {
        if (isContainer()) {
            super.setAdditionalPlaceholder(placeholder);
            return this;
        }
        fieldAdapter.setAdditionalPlaceholder(placeholder);
        return this;
    }

    @Override
    public FieldGroup setPlaceholder(Language.Dictionary placeholder) {
        if (isContainer()) {
            super.setAdditionalPlaceholder(placeholder);
            return this;
        }
        fieldAdapter.setPlaceholder(placeholder);
        return this;
    }

    @Override
    public FieldGroup setPlaceholder(String placeholder) {
        if (isContainer()) {
            super.setAdditionalPlaceholder(placeholder);
            return this;
        }
        fieldAdapter.setPlaceholder(placeholder);
        return this;
    }

    @Override
    public View setAlpha(float alpha) {
        // A leaf fades both its adapter and itself, while a container changes only its own alpha.
        if (!isContainer()) {
            fieldAdapter.setAlpha(alpha);
        }
        return super.setAlpha(alpha);
    }

    @Override
    public FieldGroup setBackground(Color color) {
        if (isContainer()) {
            super.setBackground(color);
            return this;
        }
        fieldAdapter.setBackground(color);
        return this;
    }

    @Override
    public boolean isVisible() {
        if (isContainer()) {
            return isVisibleContainer();
        }
        return fieldAdapter.isVisible();
    }

    private boolean isVisibleContainer() {
        // A container counts as hidden at alpha 0.01 or below. For example, 0.005 is hidden, while
        // 0.02 is visible.
        return getAlpha() > 0.01;
    }

    /**
     * Sets additional on change listener for underlying field. It allow to specify custom listener,
     * for preset fields
     *
     * @param onChangeListener Listener that should be executed
     */
    public void setAdditionalOnChange(Runnable onChangeListener) {
        // A container silently ignores the listener.
        if (!isContainer()) {
            fieldAdapter.setAdditionalOnChangeListener(onChangeListener);
        }
    }

    @Override
    public MainAxisAlignment getAlignment() {
        if (isContainer()) {
            return super.getAlignment();
        }
        return fieldAdapter.getAlignment();
    }

    @Override
    public FieldGroup setAlignment(MainAxisAlignment alignment) {
        if (isContainer()) {
            super.setAlignment(alignment);
            return this;
        }
        fieldAdapter.setAlignment(alignment);
        return this;
    }

    @Override
    public BaseGroup.Measurements getMeasurements(float appliedWidth, float appliedHeight) {
        if (isContainer()) {
            return super.getMeasurements(appliedWidth, appliedHeight);
        }
        return fieldAdapter.getMeasurements(appliedWidth, appliedHeight);
    }

    @Override
    public WrapType getWrapType() {
        if (isContainer()) {
            return super.getWrapType();
        }
        return fieldAdapter.getWrapType();
    }

    @Override
    public void setFieldsPanel(FieldsPanel panel) {
        executeAction((adapter) -> adapter.setFieldsPanel(panel));
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public FieldGroup setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Pushes the given alignment down to every leaf whose adapter has no explicit alignment.
     * Containers pass the same parent alignment on unchanged rather than their own.
     */
    void updateAlignments(MainAxisAlignment parentAlignment) {
        if (isContainer()) {
            for (FieldGroup adapter : subGroups) {
                adapter.updateAlignments(parentAlignment);
            }
        } else {
            if (!fieldAdapter.isAlignmentDefined()) {
                fieldAdapter.setAlignment(parentAlignment);
            }
        }
    }

    /**
     * Caches the measurements computed for the applied size in the converter, where isFlexBy later
     * reads them.
     */
    void updateMeasurements(float appliedWidth, float appliedHeight) {
        if (isContainer()) {
            measurementsConverter.setMeasurements(getMeasurements(appliedWidth, appliedHeight));
        } else {
            measurementsConverter.setMeasurements(fieldAdapter.getMeasurements(appliedWidth, appliedHeight));
        }
    }

    /**
     * Depth-first, applies the action to every leaf adapter in the subtree in subGroups order. An
     * empty container does nothing.
     */
    private void executeAction(Consumer<FieldAdapter<?>> consumer) {
        if (!isContainer()) {
            consumer.accept(fieldAdapter);
        } else {
            for (FieldGroup subGroup : subGroups) {
                subGroup.executeAction(consumer);
            }
        }
    }

    /**
     * Presets applied by configureGroup. Each constant holds orientation, spacing, padding, before
     * margin and after margin.
     */
    public enum FieldGroupStyle {
        /**
         * Spacing 24, horizontal padding 16, and margins of 8 before and after.
         */
        HORIZONTAL_BASE(Orientation.HORIZONTAL, BASE_HORIZONTAL_SPACING_PX, Indent.horizontal(16), 8, 8),
        VERTICAL(Orientation.VERTICAL, 0, Indent.zero(), 0, 0),
        HORIZONTAL(Orientation.HORIZONTAL, 0, Indent.zero(), 0, 0);

        private final Orientation orientation;
        private final int spacing;
        private final Indent padding;
        private final int beforeMargin;
        private final int afterMargin;

        FieldGroupStyle(Orientation orientation, int spacing, Indent padding, int beforeMargin, int afterMargin) {
            this.orientation = orientation;
            this.spacing = spacing;
            this.padding = padding;
            this.beforeMargin = beforeMargin;
            this.afterMargin = afterMargin;
        }
    }

    /**
     * FieldPanel mutable properties
     */
    void resetProperties() {
        vertical.setStart(0f);
        vertical.setSize(0f);
        horizontal.setStart(0f);
        horizontal.setSize(0f);

        countOfFlexElements = 0;
        flexElementSize = 0;
        calculatedWidth = 0f;
        calculatedHeight = 0f;
        sizeAlignedToCenter = 0f;
        sizeAlignedToEnd = 0f;
        // Clearing the flag lets get() hand out the additional wrapper once again.
        isWrapped = false;
        countOfVisibleElements = 0;
    }

    /**
     * The first call after resetProperties returns the additional wrapper if one exists, taken
     * from the adapter for a leaf, and marks it as used. Later calls return this group until the
     * next reset.
     */
    FieldGroup get() {
        if (hasAdditionalElements() && !isWrapped) {
            isWrapped = true;
            return isContainer() ? additionalWrapper : fieldAdapter.additionalWrapper;
        }
        return wrapper;
    }

    protected boolean isContainer() {
        return Objects.isNull(fieldAdapter);
    }

    /**
     * Sorts children by the alignment delta on the main axis: y for vertical, x for horizontal.
     * For example, deltas 0.0 and 0.5 put the 0.0 child first.
     */
    private java.util.Comparator<FieldGroup> groupsComparator() {
        return (FieldGroup group1, FieldGroup group2) -> {
            int result;
            if (orientation == Orientation.VERTICAL) {
                result = Double.compare(group1.getAlignment().yPos().delta(), group2.getAlignment().yPos().delta());
            } else {
                result = Double.compare(group1.getAlignment().xPos().delta(), group2.getAlignment().xPos().delta());
            }
            // Equal deltas keep the children in their subGroups order, so the result is
            // deterministic.
            return result == 0 ? Integer.compare(subGroups.indexOf(group1), subGroups.indexOf(group2)) : result;

        };
    }

    boolean isFlexBy(Orientation orientation) {
        return this.measurementsConverter.isFlexBy(orientation);
    }

    /**
     * A leaf first copies its adapter's visibility onto the adapter's alpha, then onto its own.
     */
    void setupFieldVisibility() {
        if (!isContainer()) {
            fieldAdapter.setAlpha(isVisible());
        }
        setAlpha(isVisible());
    }

    /**
     * Clearing or resetting a group clears or resets every leaf adapter beneath it.
     */
    private final class FieldGroupHolder extends FieldHolder<Void> {
        @Override
        public void clear() {
            executeAction((adapter) -> adapter.clear());
        }

        @Override
        public void reset() {
            executeAction((adapter) -> adapter.reset());
        }
    }
}
