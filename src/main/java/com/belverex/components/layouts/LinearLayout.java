/*
 * Places child views one after another in a single row or column. Each view is added with a
 * LayoutSizedBox that gives its size and margins. doLayout first adds up the pixel sizes and
 * margins of the visible children, then works out a gap (plain spacing or an even share of free
 * space when justified). It then walks the layers in order, running a fixed chain of calculators
 * that set each layer's main-axis edges, cross-axis edges and percentage anchors. The shared
 * CalculatedProps object and currentStartPosition carry the running offset from one child to the
 * next, so the calculators depend on their registration order. Layout is redone on resize, on add
 * and remove, from forceLayout, and from getParent when the count of visible children changes.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.enums.Alignment;
import com.belverex.components.layouts.interfaces.IsLayout;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

@SuppressWarnings({"checkstyle:VisibilityModifier", "checkstyle:HiddenField"})
public class LinearLayout extends Group implements IsLayout {
    private final Layout layout;
    private final Direction direction;
    private float maxWidth;
    private float maxHeight;
    // Sums of the visible children's pixel sizes plus margins on each axis, reset in
    // updateMeasures. A child that fills the main axis adds nothing here.
    private float allWidth;
    private float allHeight;
    // Content size including spacing, or the full view size on an axis where a filling child
    // exists.
    private float calculatedAllWidth;
    private float calculatedAllHeight;
    // One percent of the last resized width or height in pixels; percentage sizes are multiplied
    // by these.
    private float onePctInPxWidth;
    private float onePctInPxHeight;
    // The child whose options fill the main axis. It is set while measuring and cleared when that
    // child is subtracted on removal.
    private LayoutSizedBox filledData;
    private MainAxisAlignment mainAxisAlignment;
    private boolean withoutAlphaTracking;
    private boolean justify;
    // Children counted as shown: alpha of at least 0.01, or every layer when alpha tracking is
    // off. This count drives the spacing arithmetic.
    private int currentCountOfDisplayingElements;
    private float spacing;
    private final CalculatedProps currentProps;
    private final List<Consumer<CalculatedProps>> calculators;
    // Main-axis position where the next child begins. It is written by doLayout and
    // calculateOffset.
    private float currentStartPosition;
    private boolean presentState;

    public LinearLayout() {
        this(Direction.ROW);
    }

    public LinearLayout(Direction direction) {
        super();
        this.direction = Objects.requireNonNull(direction, "Direction can't be null'");
        layout = new Layout(this);
        mainAxisAlignment = direction == Direction.ROW ? MainAxisAlignment.LEFT_CENTER : MainAxisAlignment.TOP_CENTER;
        currentProps = new CalculatedProps();
        calculators = new ArrayList<>();
        // The order matters: calculateOffset must run after calculateStartMainAxis, which reads
        // the same props.startPosition, so that each child starts where the previous one ended.
        // calculatePercent runs last to add the percentage anchors.
        calculators.add(calculateStartMainAxis());
        calculators.add(calculateOffset());
        calculators.add(calculateEndMainAxis());
        calculators.add(calculateStartAdditionalAxis());
        calculators.add(calculateEndAdditionalAxis());
        calculators.add(calculatePercent());
        withoutAlphaTracking = false;
        justify = false;
        spacing = 0;
        presentState = true;
    }

    @Override
    protected void onResize(float w, float h) {
        super.onResize(w, h);
        // While hidden, the new size is not recorded, so the old measures stay until a resize
        // arrives while present.
        if (!presentState) {
            return;
        }

        maxHeight = h;
        maxWidth = w;
        // For example, a width of 400 gives 4 px per percent, so a 25 PCT child is 100 px wide.
        onePctInPxHeight = h / 100;
        onePctInPxWidth = w / 100;
        doLayout();
    }

    @Override
    public IsLayout forceLayout() {
        doLayout();
        return this;
    }

    @Override
    public Group getParent() {
        // Each getParent call recounts the visible children and relayouts when that number has
        // changed, so fading a child out or in reflows the others. It uses the same 0.01 alpha
        // threshold as doLayout.
        if (!withoutAlphaTracking) {
            int count = 0;
            for (Layer layer : layout.getLayers()) {
                if (layer.getChild().getAlpha() >= 0.01) {
                    count++;
                }
            }
            if (count != currentCountOfDisplayingElements) {
                currentCountOfDisplayingElements = count;
                doLayout();
            }
        }

        return super.getParent();
    }

    @Override
    public IsLayout present(boolean isPresent) {
        presentState = isPresent;
        this.setAlpha(isPresent);
        return this;
    }

    @Override
    public IsLayout link(Group parent) {
        setParent(parent, BaseGroup.Measurements.column());
        return this;
    }

    @Override
    public boolean isActive() {
        return presentState;
    }

    public void addChild(View child, LayoutSizedBox layoutOptions) {
        // Wraps the fixed options in a supplier that always returns this same instance.
        addChild(child, () -> layoutOptions);
    }

    public void addChild(View child, Supplier<LayoutSizedBox> layoutDetails) {
        if (layoutDetails == null) {
            return;
        }

        // The options are read once here for the fill check and the padding; the supplier itself
        // is handed to attachChild.
        final LayoutSizedBox layoutOptions = layoutDetails.get();
        // The add is silently skipped when a main-axis filler is already recorded and these
        // options would fill the main axis too.
        if (!isFilledDataConditionViolated(layoutOptions)) {
            Layer previouslyAddedLayer = layout.getLayer(child);
            // Re-adding a view that is already present first removes its old layer, which also
            // clears filledData if that layer was the filler.
            if (previouslyAddedLayer != null && layout.getLayers().contains(previouslyAddedLayer)) {
                removeChild(previouslyAddedLayer.getChild());
            }

            layout.attachChild(child, layoutDetails).setPadding(layoutOptions.getPadding());
            doLayout();
        }
    }

    public void removePadding(View child) {
        Layer layer = layout.getLayer(child);
        if (layer != null) {
            layer.clearPadding();
        }
    }

    public void removeChild(View child) {
        // Passing true subtracts the layer's size and clears filledData if this was the filling
        // child; doLayout then remeasures from scratch anyway.
        Layer layer = layout.removeChild(child);
        if (layer != null) {
            updateSize(layer, true);
        }
        layout.getLayers().remove(layer);
        doLayout();
    }


    public void removeAllChild() {
        // Every layer is subtracted and detached before the list is emptied.
        for (Layer layer : layout.getLayers()) {
            if (layer != null) {
                updateSize(layer, true);
                layer.onDetach();
            }
        }

        layout.getLayers().clear();
        doLayout();
    }

    public boolean isJustify() {
        // Justification is ignored while a filling child exists, because the filler already takes
        // all the free space.
        return justify && filledData == null;
    }

    // Passing true lays out every child whatever its alpha, and turns off the recount in
    // getParent.
    public void setWithoutAlphaTracking(boolean trackingAlpha) {
        withoutAlphaTracking = trackingAlpha;
    }

    @Override
    public Group setSpacing(float spacing) {
        // Takes effect only at the next layout; this setter does not call doLayout, and neither do
        // setJustify nor setMainAxisAlignment.
        this.spacing = spacing;
        return this;
    }

    @Override
    public float getSpacing() {
        return spacing;
    }

    @Override
    public Group setJustify(boolean isJustify) {
        justify = isJustify;
        return this;
    }

    public void setMainAxisAlignment(MainAxisAlignment alignment) {
        mainAxisAlignment = alignment;
    }

    public int size() {
        return layout.size();
    }


    public float getWidth() {
        // On the main axis the content size is reported; on the cross axis the full view size is
        // reported.
        if (direction == Direction.ROW) {
            return calculatedAllWidth;
        }

        return maxWidth;
    }

    public float getHeight() {
        if (direction == Direction.COLUMN) {
            return calculatedAllHeight;
        }

        return maxHeight;
    }

    private void doLayout() {
        if (!presentState || onePctInPxWidth < 0 || onePctInPxHeight < 0) {
            return;
        }

        updateMeasures();
        currentProps.currentSpacing = justify();
        currentProps.isFirstElement = true;

        // The main-axis alignment delta d shifts the whole run back by d times its length. For
        // example, with d = 0.5 and content of 300 px, the first child starts at -150.
        // calculatePercent then anchors each layer at d × 100 percent of the parent.
        float startPos = (isRow() ? getMainAxis().xPos() : getMainAxis().yPos()).delta();
        float calculatedSize = isRow() ? calculatedAllWidth : calculatedAllHeight;
        float viewSize = isRow() ? maxWidth : maxHeight;
        // When justified or filling, the run spans the whole view, so the view size is shifted
        // instead of the content size.
        setCurrentStartPosition(-(isJustify() || filledData != null ? viewSize : calculatedSize) * startPos);

        for (Layer layer : layout.getLayers()) {
            // Hidden children are skipped and do not advance the position; updateMeasures already
            // left them out of the sums.
            if (!withoutAlphaTracking && layer.getChild().getAlpha() < 0.01) {
                continue;
            }

            currentProps.layer = layer;
            currentProps.data = layer.getData();
            // size is the extent along the main axis; additionalSize is the extent across it.
            currentProps.size = calculateLayerSize(currentProps.data, false);
            currentProps.additionalSize = calculateLayerSize(currentProps.data, true);

            currentProps.startPosition = getCurrentStartPosition();

            for (Consumer<CalculatedProps> calculator : calculators) {
                calculator.accept(currentProps);
            }

            layout.layout(layer);
            currentProps.isFirstElement = false;
        }
    }

    private void updateSize(Layer layer, boolean invert) {
        int multiplier = invert ? -1 : 1;
        LayoutSizedBox data = layer.getData();
        if (!isFilledData(data)) {
            float dataHeight = multiplier * data.getHeight();
            float dataWidth = multiplier * data.getWidth();
            float dataXMargin = allMarginByDirection(data, Direction.ROW) * multiplier;
            float dataYMargin = allMarginByDirection(data, Direction.COLUMN) * multiplier;
            dataHeight = data.heightUnit() == Unit.PCT ? dataHeight * onePctInPxHeight : dataHeight;
            dataWidth = data.widthUnit() == Unit.PCT ? dataWidth * onePctInPxWidth : dataWidth;

            allHeight += dataHeight + dataYMargin;
            allWidth += dataWidth + dataXMargin;
        } else {
            filledData = invert ? null : data;
        }
    }

    private boolean isFilledData(LayoutSizedBox options) {
        return (isRow() && options.isFillWidth()) || (!isRow() && options.isFillHeight());
    }

    private Consumer<CalculatedProps> calculateStartMainAxis() {
        return props -> {
            float offset = props.startPosition;
            // The gap goes before every child except the first. When justified it also goes before
            // the first, which spreads the free space over count + 1 gaps.
            offset += isJustify() || !props.isFirstElement ? props.currentSpacing : 0;
            offset += calculateMargin(props.data, false);

            if (isRow()) {
                props.layer.setLeft(offset);
            } else {
                props.layer.setTop(offset);
            }
        };
    }

    private Consumer<CalculatedProps> calculateOffset() {
        return props -> {
            // Advances the shared start by both margins, the size and the gap. For example, a
            // start of 0, margins of 5 + 5, a size of 100 and a gap of 10 put the next child at
            // 120.
            float marginOffset = allMarginByDirection(props.data, getDirection());
            float additionalOffset = isJustify() || !props.isFirstElement ? props.currentSpacing : 0;
            float offset = props.startPosition + marginOffset + props.size + additionalOffset;
            setCurrentStartPosition(offset);
        };
    }

    private Consumer<CalculatedProps> calculateEndMainAxis() {
        return props -> {
            float offset = calculateMargin(props.data, false);
            float additionalOffset = isJustify() || !props.isFirstElement ? props.currentSpacing : 0;
            // With BEGIN alignment the end edge is just the size. Otherwise it is the start plus
            // the leading margin, the gap and the size.
            offset = props.size + (getCurrentAlignment(false) != Alignment.BEGIN ?
                    props.startPosition + offset + additionalOffset : 0);
            if (isRow()) {
                props.layer.setRight(offset);
            } else {
                props.layer.setBottom(offset);
            }
        };
    }

    private Consumer<CalculatedProps> calculateStartAdditionalAxis() {
        return props -> {
            float delta = getCurrentAlignment(true).delta();
            float marginItem = isRow() ? props.data.getMargin().top() : props.data.getMargin().left();
            float marginAdditionalOffset = isRow() ? allMarginByDirection(props.data, Direction.COLUMN)
                    : allMarginByDirection(props.data, Direction.ROW);
            // Cross-axis start is -(cross size + both cross margins) × delta + leading margin. For
            // example, a height of 40, margins of 5 + 5 and a delta of 0.5 give -25 + 5 = -20.
            float position = (-(props.additionalSize + marginAdditionalOffset) * delta)
                    + marginItem;
            if (isRow()) {
                props.layer.setTop(position);
            } else {
                props.layer.setLeft(position);
            }
        };
    }

    private Consumer<CalculatedProps> calculateEndAdditionalAxis() {
        return props -> {
            Alignment alignment = getCurrentAlignment(true);
            float additionalAlignDelta = alignment.delta();
            float elementMargin = calculateMargin(props.data, true);
            float marginAdditionalOffset = isRow() ? allMarginByDirection(props.data, Direction.COLUMN)
                    : allMarginByDirection(props.data, Direction.ROW);
            // For BEGIN only the cross size is used. Otherwise the trailing cross margin and the
            // same delta shift as the start edge are added before it.
            float alignOffset = alignment == Alignment.BEGIN ? 0 :
                    elementMargin + (-(props.additionalSize + marginAdditionalOffset) *
                    additionalAlignDelta);
            alignOffset += props.additionalSize;
            if (isRow()) {
                props.layer.setBottom(alignOffset);
            } else {
                props.layer.setRight(alignOffset);
            }
        };
    }

    private Consumer<CalculatedProps> calculatePercent() {
        return props -> {
            float xDelta = getMainAxis().xPos().delta();
            float yDelta = getMainAxis().yPos().delta();
            if (isRow()) {
                // Both edges on each axis get the same percentage, d × 100, so every layer is
                // anchored at the alignment point. Row and column differ only in the order of the
                // calls.
                props.layer.setLeftRight(xDelta * 100, xDelta * 100, Unit.PCT);
                props.layer.setTopBottom(yDelta * 100, yDelta * 100, Unit.PCT);
            } else {
                props.layer.setTopBottom(yDelta * 100, yDelta * 100, Unit.PCT);
                props.layer.setLeftRight(xDelta * 100, xDelta * 100, Unit.PCT);
            }
        };
    }

    private float calculateLayerSize(LayoutSizedBox options, boolean isAdditional) {
        // True when the requested axis is width: the main axis of a row, or the cross axis of a
        // column. The other branch handles height.
        if (isAdditional != isRow()) {
            if (options.isFillWidth()) {
                return calculateElementSizeWithFilledOption(options, isAdditional);
            } else {
                return options.widthUnit() == Unit.PCT ? options.getWidth() * onePctInPxWidth : options.getWidth();
            }
        } else {
            if (options.isFillHeight()) {
                return calculateElementSizeWithFilledOption(options, isAdditional);
            } else {
                return options.heightUnit() == Unit.PCT ? options.getHeight() * onePctInPxHeight : options.getHeight();
            }
        }
    }

    private void updateMeasures() {
        int count = 0;
        allWidth = 0;
        allHeight = 0;
        for (Layer layer : layout.getLayers()) {
            // Only visible children are summed, but the next line still copies each child's alpha
            // onto its container, hidden or not.
            if (withoutAlphaTracking || layer.getChild().getAlpha() >= 0.01) {
                updateSize(layer, false);
                count++;
            }
            layer.getContainer().setAlpha(layer.getChild().getAlpha());
        }

        currentCountOfDisplayingElements = withoutAlphaTracking ? layout.getLayers().size() : count;
        calculateSize();
    }

    private void calculateSize() {
        // There is one gap fewer than the number of children; for example, 3 children with a
        // spacing of 10 add 20. Justified layouts add none because justify spreads the free space
        // instead.
        float spacingSize = !isJustify() ? spacing * (currentCountOfDisplayingElements -  1) : 0;
        float allHeightWithSpacing = allHeight + ((isRow() ? 0 : spacingSize));
        float allWidthWithSpacing = allWidth + ((isRow() ? spacingSize : 0));
        // An axis that has a filler takes the full view size, whatever the children add up to.
        calculatedAllHeight = filledDataOnDirectionExist(Direction.COLUMN) ? maxHeight : allHeightWithSpacing;
        calculatedAllWidth = filledDataOnDirectionExist(Direction.ROW) ? maxWidth : allWidthWithSpacing;
    }

    private boolean isFilledDataConditionViolated(LayoutSizedBox options) {
        return filledData != null && isFilledData(options);
    }

    // Returns the leading margin on the main axis and the trailing one on the cross axis: bottom
    // for rows, right for columns.
    private float calculateMargin(LayoutSizedBox data, boolean isAdditional) {
        Indent indent = data.getMargin();
        if (isRow()) {
            if (!isAdditional) {
                return indent.left();
            } else {
                return indent.bottom();
            }
        } else {
            if (!isAdditional) {
                return indent.top();
            } else {
                return indent.right();
            }
        }
    }

    private Alignment getCurrentAlignment(boolean isAdditional) {
        // A row uses xPos for its main axis and yPos across it; a column swaps them.
        if (isRow() == isAdditional) {
            return mainAxisAlignment.yPos();
        } else {
            return mainAxisAlignment.xPos();
        }
    }

    private boolean filledDataOnDirectionExist(Direction direction) {
        // The filler's flags are checked per axis, so a filler that also fills height makes a
        // row's height the full view height.
        return filledData != null &&
                ((filledData.isFillWidth() && direction == Direction.ROW)
                        || (filledData.isFillHeight() && direction == Direction.COLUMN));
    }

    private float calculateElementSizeWithFilledOption(LayoutSizedBox options, boolean isAdditional) {
        // Main-axis size is whatever the other children, this child's margins and the gaps leave.
        // For example, a row 400 wide with others totalling 150, filler margins of 10, 3 visible
        // children and a spacing of 10 gives 400 - 150 - 10 - 20 = 220. The cross-axis size is the
        // full view minus this child's own margins.
        float spacingSize = spacing * (currentCountOfDisplayingElements -  1);
        float size;
        if (isRow()) {
            if (!isAdditional) {
                size = maxWidth - allWidth - allMarginByDirection(options, Direction.ROW) - spacingSize;
            } else {
                size = maxHeight - allMarginByDirection(options, Direction.COLUMN);
            }
        } else {
            if (!isAdditional) {
                size = maxHeight - allHeight - allMarginByDirection(options, Direction.COLUMN) - spacingSize;
            } else {
                size = maxWidth - allMarginByDirection(options, Direction.ROW);
            }
        }

        return size;
    }

    private float justify() {
        // Justified layouts split the free space into count + 1 equal gaps; for example, a width
        // of 400, content of 250 and 2 children give 50 each. Otherwise the plain spacing is used
        // when more than one child is shown, and 0 when not.
        if (currentCountOfDisplayingElements > 1 || isJustify()) {
            float offset = spacing;
            if (isJustify()) {
                float absolute;
                float fixed;
                if (isRow()) {
                    absolute = maxWidth;
                    fixed = calculatedAllWidth;
                } else {
                    absolute = maxHeight;
                    fixed = calculatedAllHeight;
                }

                offset = (absolute - fixed) / (currentCountOfDisplayingElements + 1);
            }

            return offset;
        }

        return 0;
    }

    // Sum of both margins on one axis: left + right for ROW, top + bottom for COLUMN.
    private float allMarginByDirection(LayoutSizedBox data, Direction direction) {
        float lengthToAdd = 0;
        Indent indent = data.getMargin();
        float a = direction == Direction.ROW ? indent.left() : indent.top();
        float b = direction == Direction.ROW ? indent.right() : indent.bottom();
        lengthToAdd += a;
        lengthToAdd += b;

        return lengthToAdd;
    }

    private boolean isRow() {
        return direction == Direction.ROW;
    }

    private MainAxisAlignment getMainAxis() {
        return mainAxisAlignment;
    }

    private Direction getDirection() {
        return direction;
    }

    private void setCurrentStartPosition(float currentStartPosition) {
        this.currentStartPosition = currentStartPosition;
    }

    private float getCurrentStartPosition() {
        return currentStartPosition;
    }

    // One scratch instance reused for every child during doLayout; its fields hold only the child
    // being placed.
    private static class CalculatedProps {
        Layer layer;
        LayoutSizedBox data;
        float size;
        float currentSpacing;
        float additionalSize;
        boolean isFirstElement;
        float startPosition;
    }

    public enum Direction {
        COLUMN,
        ROW,
    }
}
