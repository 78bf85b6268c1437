package com.zenrarex.xvl;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A group container for other views
 */
public abstract class BaseGroup extends View {
  
    java.util.Map<View, Measurements.Callback> childrenMeasurements = new LinkedHashMap<View, Measurements.Callback>();
    boolean flipH,flipV;
    private final MeasurementProps measurementProps = new MeasurementProps();
    private Measurements.Positioning positioning = Measurements.Positioning.ROW;
    private MainAxisAlignment alignment = MainAxisAlignment.TOP_LEFT;
    private boolean isJustify;
    private float spacing;
    private float topInset;
    private ChildrenList children;

    /**
     * Sets the matrix
     *
     * @param matrix the matrix to use
     * @return this
     */
    @SuppressWarnings("unchecked")
    public Group setMatrix(Matrix matrix) {
        // Only the signs of the scale entries are kept, and the matrix itself is not stored here.
        // A null matrix clears both flags. A rotation by pi puts cos = -1 in both scale entries
        // and so sets both flips.
        flipH = matrix != null && matrix.get(Matrix.Index.SCALE_X) < 0;
        flipV = matrix != null && matrix.get(Matrix.Index.SCALE_Y) < 0;
        // Every fluent setter casts this to Group, so a subclass that is not a Group throws
        // ClassCastException.
        return (Group) this;
    }

    /**
     * Sets the positioning
     *
     * @param positioning the positioning to set
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group setPositioning(Measurements.Positioning positioning) {
        this.positioning = positioning;
        return (Group) this;
    }

    /**
     * Sets the alignment
     *
     * @param alignment the alignment to set
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group setAlignment(MainAxisAlignment alignment) {
        this.alignment = alignment;
        return (Group) this;
    }
    public MainAxisAlignment getAlignment() {
        return alignment;
    }

    /**
     * Sets the justify
     *
     * @param justify the value to set
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group setJustify(boolean justify) {
        isJustify = justify;
        return (Group) this;
    }

    /**
     * Sets the spacing
     *
     * @param spacing the spacing in points
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group setSpacing(float spacing) {
        this.spacing = spacing;
        return (Group) this;
    }
    public float getSpacing(){ return spacing;}

    /**
     * Sets the topInset
     *
     * @param topInset the topInset in points
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group setTopInset(float topInset) {
        this.topInset = topInset;
        return (Group) this;
    }

    /**
     * Adds flexWidth EmptyView
     *
     * @return This
     */
    @SuppressWarnings("unchecked")
    public Group addFlexGap() {
        // The gap is an ordinary View with fully flex measurements, so it takes a share of the
        // free space. In a justified group its presence turns justify spacing off.
        new View().setParent((Group)this, Measurements.flex());
        return (Group) this;
    }

    /**
     * @return the list of children
     */
    public ChildrenList getChildren() {
        // The list is created on first use.
        if (children == null) {
            children = new ChildrenList();
        }
        return children;
    }

    /**
     * Calculates the height occupied by the managed elements
     *
     * @return value of calculated height
     */
    public float getManagedElementsHeight() {
        // Runs a full layout pass, setting every child frame, before reading the result. Along the
        // main axis this is the total element size, which equals the whole group size when any
        // element is flex. Across the main axis it is the group size.
        updatePositioning();
        return positioning != Measurements.Positioning.COLUMN ? measurementProps.groupHeight : measurementProps.sizeOfAllElements;
    }

    /**
     * Calculates the width occupied by the managed elements
     *
     * @return value of calculated width
     */
    public float getManagedElementsWidth() {
        updatePositioning();
        return positioning != Measurements.Positioning.ROW ? measurementProps.groupWidth : measurementProps.sizeOfAllElements;
    }

    @Override
    protected void updateState() {
        super.updateState();

        // No layout happens while the parental state is UPDATING. Children of a Page are not
        // updated when that page's container has this page as skipUpdate.
        if (calcParentalState() != BaseView.ParentalState.UPDATING) {
            updatePositioning();
            for(int i=0;i<getChildren().size();i++) {
                View view = getChildren().get(i);
                if (!(this instanceof Page) || ((Page)this).container == null || ((Page)this).container.skipUpdate != this) {
                    view.updateState();
                }
            }
        }
    }

    /**
     * Position children
     */
    protected void updatePositioning() {
        // The counter is raised for the whole pass and lowered in finally, so it stays balanced
        // even when a measurement callback or setFrame throws.
        updatingState++;
        try
        {
            Scroll scroll = this instanceof Scroll ? (Scroll) this : null;
    
            // With no measured children the layout is skipped, but a Scroll still reaches the size
            // update below.
            if ((childrenMeasurements != null) && !childrenMeasurements.isEmpty()) {
                float xPosition, yPosition;
                float rowHeight = 0;
    
                // Percent sizes, margins and paddings are measured against the group size after
                // the scroll bar width is taken off for each scrolling axis.
                measurementProps.updateProperties(scroll != null ? scroll.direction : null);
                // Only the main axis gets an alignment offset, and CELL always starts at (0, 0).
                // The offset is 0 whenever any visible element is flex on the main axis, since
                // flex elements take up the free space.
                xPosition = positioning == Measurements.Positioning.ROW ? calculateStartPosition(measurementProps.sizeOfAllElements, false) : 0;
                yPosition = positioning == Measurements.Positioning.COLUMN ? calculateStartPosition(measurementProps.sizeOfAllElements, true) : 0;
    
                float margin = positioning == Measurements.Positioning.COLUMN ? topInset : 0;
                float spacingValue = spacing;
    
                // Justify spreads the free space evenly before, between and after the elements,
                // and this replaces the spacing. For example, a 300 wide row whose 2 visible
                // children take 240 gets (300 - 240) / 3 = 20 at each of those places. Justify is
                // ignored when a flex element exists and in CELL mode.
                if (isJustify && (!measurementProps.isFlexElementExist() && positioning != Measurements.Positioning.CELL)) {
                    spacingValue = xPosition = yPosition = calculateJustifySpacing();
                }
    
                // Frames follow the order of the children list, not the order in which
                // measurements were registered. Children without measurements keep their current
                // frame.
                for (View element : children) {
                    if (!childrenMeasurements.containsKey(element)) {
                        continue;
                    }
    
                    measurementProps.setCurrentlyProcessedView(element);
    
                    // Adjacent margins collapse: the larger of the previous element's after margin
                    // and this element's before margin is used, so 8 after and 12 before give a
                    // gap of 12. In a column the top inset acts as the first before margin.
                    if (measurementProps.isVisible()) {
                        margin = Math.max(measurementProps.getBeforeMargin(), margin);
                        // Without justify, no spacing follows the last visible element, matching
                        // the total computed in calculateSizeOfElements.
                        if (!isJustify && measurementProps.isLastVisibleElement) {
                            spacingValue = 0;
                        }
                    }
    
                    // paddingLeft and paddingTop become the frame origin of the element
                    float paddingTop = measurementProps.getPaddingTop();
                    float paddingLeft = measurementProps.getPaddingLeft();
                    float paddingBottom = measurementProps.getPaddingBottom();
                    float paddingRight = measurementProps.getPaddingRight();
                    float elementHeight = measurementProps.getHeight();
                    float elementWidth = measurementProps.getWidth();
                    // This is the leading padding on the main axis. It is part of the element's
                    // slot size and is taken out of the frame size after the cursor advances.
                    float start = positioning == Measurements.Positioning.COLUMN ? paddingTop : paddingLeft;
    
                    switch (positioning) {
                        case ROW:
                            // A flex element gets an equal share of the free main-axis space. Flex
                            // on the cross axis stretches it to the full group height.
                            if (measurementProps.isFlexByPositioning(positioning)) {
                                elementWidth = measurementProps.flexElementSize;
                            }
    
                            if (measurementProps.isFlexByPositioning(Measurements.Positioning.COLUMN)) {
                                elementHeight = measurementProps.groupHeight;
                            }
    
                            paddingLeft += xPosition + margin;
                            // Alignment receives the unpadded height again, so cross-axis
                            // placement uses the full slot. A cross-axis flex element gets offset
                            // 0.
                            elementHeight -= paddingTop;
                            paddingTop += calculateStartPosition(elementHeight + paddingTop, true, false);
                            // Invisible elements still get a frame at the cursor but do not
                            // advance it.
                            if (measurementProps.isVisible()) {
                                xPosition = xPosition + (elementWidth + margin + spacingValue);
                            }
                            // For example, row(10, 100, 40) stores width 110 with left padding 10,
                            // so the frame is 100 wide and starts 10 past the slot.
                            elementWidth -= start;
    
                            break;
                        case COLUMN:
                            if (measurementProps.isFlexByPositioning(positioning)) {
                                elementHeight = measurementProps.flexElementSize;
                            }
    
                            if (measurementProps.isFlexByPositioning(Measurements.Positioning.ROW)) {
                                elementWidth = measurementProps.groupWidth;
                            }
    
                            paddingTop += yPosition + margin;
                            elementWidth -= paddingLeft;
                            paddingLeft += calculateStartPosition(elementWidth + paddingLeft, false, false);
                            if (measurementProps.isVisible()) {
                                yPosition = yPosition + (elementHeight + margin + spacingValue);
                            }
                            elementHeight -= start;
    
                            break;
                        case CELL:
                            // Invisible cells keep their unadjusted padding origin and take no
                            // part in wrapping or line height.
                            if (measurementProps.isVisible()) {
    
                                // Wrap to a new line when the element plus spacing would pass the
                                // group width. The 0.01 tolerance stops float rounding from
                                // wrapping an element that exactly fits. The new line starts below
                                // the tallest element of the line before.
                                if (xPosition + elementWidth + spacingValue > measurementProps.groupWidth + 0.01) {
                                    yPosition = yPosition + rowHeight;
                                    xPosition = 0;
                                    margin = 0;
                                    rowHeight = 0;
                                }
                                if (rowHeight < elementHeight) {
                                    rowHeight = elementHeight;
                                }
    
                                paddingLeft += xPosition + margin;
                                elementHeight -= paddingTop;
                                paddingTop += yPosition;
                                xPosition = xPosition + (elementWidth + margin + spacingValue);
                                elementWidth -= start;
                            }
    
                            break;
                        default:
                            break;
                    }
                    element.setFrame(paddingLeft, paddingTop, elementWidth - paddingRight, elementHeight - paddingBottom);
                    if (measurementProps.isVisible()) {
                        margin = measurementProps.getAfterMargin();
                    }
                }
    
                // Add the height of the last open line so that yPosition is the full content
                // height used for the scroll size.
                if (rowHeight != 0f) {
                    yPosition += rowHeight;
                    xPosition = 0;
                }
    
                if (scroll != null) {
                    // Only a scroll without a requested size takes its size from the content, and
                    // it is never smaller than the visible group area.
                    if (scroll.requestedHeight <= 0 && scroll.requestedWidth <= 0) {
                        scroll.requiredWidth = Math.max(measurementProps.groupWidth, xPosition);
                        scroll.requiredHeight = Math.max(measurementProps.groupHeight, yPosition);
                        scroll.updateCalculatedSize();
                    }
                }
            }
    
            if (scroll != null) {
                // This also runs when there are no measured children.
                if (scroll.requestedHeight > 0 || scroll.requestedWidth > 0 || scroll.direction == BaseScroll.Direction.NONE) {
                    scroll.updateSize();
                }
            }
        } finally {
            updatingState--;
        }
    }

    /**
     * Define the start of the element according to the property alignment.
     */
    private float calculateStartPosition(float position, boolean isVertical) {
        return calculateStartPosition(position, isVertical, true);
    }

    /**
     * Define the start of the element according to the property alignment.
     */
    private float calculateStartPosition(float position, boolean isVertical, boolean flexElement) {
        // Returns (groupSize - position) * delta. For example, a group 300 wide, content 200 and a
        // delta of 0.5 give 50. With flexElement true the result is 0 when any visible element is
        // main-axis flex. With false it is 0 when the current element is flex on that axis.
        if (
            ((flexElement && measurementProps.isFlexElementExist())
                ||
                (!flexElement && measurementProps.isFlexByPositioning(isVertical ? Measurements.Positioning.COLUMN : Measurements.Positioning.ROW))
            )
        ) {
            return 0;
        }

        float alignmentDelta = isVertical ? alignment.yPos().delta() : alignment.xPos().delta();
        return (isVertical ? measurementProps.groupHeight : measurementProps.groupWidth) * alignmentDelta - position * alignmentDelta;
    }

    private boolean isVertical() {
        return positioning == Measurements.Positioning.COLUMN;
    }

    /**
     * Calculate spacing between elements in the container.
     */
    private float calculateJustifySpacing() {
        if (measurementProps.isFlexElementExist()) {
            return 0;
        }
        float containerSize = isVertical() ? measurementProps.groupHeight : measurementProps.groupWidth;
        // The divisor is the visible count + 1, one gap before each element plus one after the
        // last, so it is never zero. The result is negative when the elements overflow the
        // container.
        return (containerSize - measurementProps.sizeOfAllElements) / (measurementProps.countOfVisibleElements + 1);
    }

    protected abstract void performDelete(View view);

    protected abstract void performAdd(View view);

    @Override protected boolean shouldSetNativeIdentifier() {
        return true;
    }

    public static class Measurements {
        private float height;
        private float width;
        private boolean isFlexHeight;
        private boolean isFlexWidth;
        private float pxBeforeMargin;
        private float pctBeforeMargin;
        private float pxAfterMargin;
        private float pctAfterMargin;
        private Unit widthUnit;
        private Unit heightUnit;
        private Indent pxPadding;
        private Indent pctPadding;

        /**
         * A size of 0 or less makes that axis flex and stores 0, so it adds nothing to fixed
         * totals. Padding starts at 0 in both units.
         */
        private Measurements(float height, Unit heightUnit, float width, Unit widthUnit) {
            this.height = height;
            this.width = width;
            this.heightUnit = heightUnit;
            this.widthUnit = widthUnit;
            if (height <= 0) {
                this.height = 0;
                this.isFlexHeight = true;
            }
            if (width <= 0) {
                this.width = 0;
                this.isFlexWidth = true;
            }

            pxPadding = Indent.all(0);
            pctPadding = Indent.all(0);
        }

        /**
         * creates measurements flex width and fixed height
         *
         * @param height value of height
         * @param heightUnit unit of height
         * @return Measurements object
         */
        public static Measurements flexWidthWithHeight(float height, Unit heightUnit) {
            return new Measurements(height, heightUnit, -1, Unit.PX);
        }

        /**
         * creates measurements flex height and fixed width
         *
         * @param width value of width
         * @param widthUnit unit of width
         * @return Measurements object
         */
        public static Measurements flexHeightWithWidth(float width, Unit widthUnit) {
            return new Measurements(-1, Unit.PX, width, widthUnit);
        }

        /**
         * creates measurements fixed height and fixed width
         *
         * @param height value of height
         * @param width value of width
         * @return Measurements object
         */
        public static Measurements fixed(float height, float width) {
            return new Measurements(height, Unit.PX, width, Unit.PX);
        }

        /**
         * creates measurements fluid height and width
         *
         * @param height value of height
         * @param width value of width
         * @return Measurements object
         */
        public static Measurements fluid(float height, float width) {
            return new Measurements(height, Unit.PCT, width, Unit.PCT);
        }

        /**
         * creates measurements flex height and width
         *
         * @return Measurements object
         */
        public static Measurements flex() {
            return new Measurements(-1, Unit.PX, -1, Unit.PX);
        }

        /**
         * creates measurements with parameters
         *
         * @param height value of height
         * @param heightUnit unit of height
         * @param width value of width
         * @param widthUnit unit of width
         * @return Measurements object
         */
        public static Measurements configure(float height, Unit heightUnit, float width, Unit widthUnit) {
            return new Measurements(height, heightUnit, width, widthUnit);
        }

        /**
         * sets the margin before the element in px
         *
         * @param margin margin before the element
         * @return Measurements object
         */
        public Measurements setBeforeMargin(float margin) {
            return setBeforeMargin(margin, Unit.PX);
        }

        public Measurements setBothMargin(float margin) {
            setBeforeMargin(margin, Unit.PX);
            return setAfterMargin(margin, Unit.PX);
        }

        /**
         * sets the margin before the element
         *
         * @param margin margin before element
         * @param unit unit of margin
         * @return Measurements object
         */
        public Measurements setBeforeMargin(float margin, Unit unit) {
            // Percent and px margins are stored separately and added together in layout, so
            // setting one unit leaves the other unchanged.
            if (unit == Unit.PCT) {
                pctBeforeMargin = margin;
            } else {
                pxBeforeMargin = margin;
            }
            return this;
        }

        /**
         * sets the margin after the element in px
         *
         * @param margin margin after the element
         * @return Measurements object
         */
        public Measurements setAfterMargin(float margin) {
            return setAfterMargin(margin, Unit.PX);
        }

        /**
         * sets the margin after the element
         *
         * @param margin margin after the element
         * @param unit unit of margin
         * @return Measurements object
         */
        public Measurements setAfterMargin(float margin, Unit unit) {
            if (unit == Unit.PCT) {
                pctAfterMargin = margin;
            } else {
                pxAfterMargin = margin;
            }
            return this;
        }

        /**
         * sets the padding of the element in px
         *
         * @param padding padding of the element
         * @return Measurements object
         */
        public Measurements setPadding(Indent padding) {
            return setPadding(padding, Unit.PX);
        }

        /**
         * sets the padding of the element
         *
         * @param padding padding of the element
         * @param unit unit of padding
         * @return Measurements object
         */
        public Measurements setPadding(Indent padding, Unit unit) {
            // Setting the padding for one unit replaces that whole indent and leaves the other
            // unit's indent as it is.
            if (unit == Unit.PCT) {
                pctPadding = padding;
            } else {
                pxPadding = padding;
            }
            return this;
        }

        /**
         * sets width
         *
         * @param width width
         * @return Measurements object
         */
        public Measurements setWidth(float width) {
            return setWidth(width, Unit.PX);
        }

        /**
         * sets width and unit
         *
         * @param width width
         * @param widthUnit unit of width
         * @return Measurements object
         */
        public Measurements setWidth(float width, Unit widthUnit) {
            this.width = width;
            this.widthUnit = widthUnit;
            // Unlike the constructor, this keeps a non-positive value as given while the axis
            // becomes flex.
            isFlexWidth = width <= 0;
            return this;
        }

        /**
         * sets height
         *
         * @param height height
         * @return Measurements object
         */
        public Measurements setHeight(float height) {
            return setHeight(height, Unit.PX);
        }

        /**
         * sets height and unit
         *
         * @param height height
         * @param heightUnit unit of height
         * @return Measurements object
         */
        public Measurements setHeight(float height, Unit heightUnit) {
            this.height = height;
            this.heightUnit = heightUnit;
            isFlexHeight = height <= 0;
            return this;
        }

        /**
         * @return height
         */
        public float getHeight() {
            return height;
        }

        /**
         * @return width
         */
        public float getWidth() {
            return width;
        }

        /**
         * @return height unit
         */
        public Unit getHeightUnit() {
            return heightUnit;
        }

        /**
         * @return width unit
         */
        public Unit getWidthUnit() {
            return widthUnit;
        }

        /**
         * @return percent padding
         */
        public Indent getPctPadding() {
            return pctPadding;
        }

        /**
         * @return px padding
         */
        public Indent getPxPadding() {
            return pxPadding;
        }

        /**
         * @return margin before the element in px
         */
        public float getPxBeforeMargin() {
            return pxBeforeMargin;
        }

        /**
         * @return margin after the element in px
         */
        public float getPxAfterMargin() {
            return pxAfterMargin;
        }

        /**
         * @return margin before the element in percent
         */
        public float getPctBeforeMargin() {
            return pctBeforeMargin;
        }

        /**
         * @return margin after the element in percent
         */
        public float getPctAfterMargin() {
            return pctAfterMargin;
        }

        /**
         * @return is element flex for current positioning
         */
        public boolean isFlexByPositioning(Positioning positioning) {
            // CELL and ROW both test the width.
            return positioning == Positioning.COLUMN ? isFlexHeight : isFlexWidth;
        }

        /**
         * creates measurements with width and height
         *
         * @param width width value
         * @param height height value
         * @return Measurements object
         */
        public static Measurements cell(float width, float height) {
            // Width is a percent of the group width and height is in px. The arguments reach
            // configure in height-first order.
            return configure(height, Unit.PX, width, Unit.PCT);
        }

        /**
         * creates measurements with fixed height and width and padding
         *
         * @param padding padding value from top
         * @param height height value
         * @param width width value
         * @return Measurements object
         */
        public static Measurements column(float padding, float height, float width) {
            // The padding is not added to the height, so the frame is height - padding tall.
            // column(10, 50, 100) gives a 40 high frame starting 10 into its slot.
            return fixed(height, width).setPadding(Indent.fromLTRB(0, padding, 0, 0));
        }

        /**
         * creates measurements with flex height and fixed width, or fully flex if width is not positive
         *
         * @param width width value or flex stretch width of the element
         * @return Measurements object
         */
        public static Measurements column(float width) {
            return width <= 0 ? Measurements.flex() : Measurements.flexHeightWithWidth(width, Unit.PX);
        }

        /**
         * creates measurements with flex height and flex width
         *
         * @return Measurements object
         */
        public static Measurements column() {
            return Measurements.flex();
        }

        /**
         * creates measurements with fixed height, fixed or flex width and padding param
         *
         * @param padding padding value from left
         * @param width fixed width value or flex stretch width of the element
         * @param height height value
         * @return Measurements object
         */
        public static Measurements row(float padding, float width, float height) {
            // A positive width is widened by the padding so the frame keeps the given width. A
            // width of 0 or less makes the element flex and uses its magnitude as right padding,
            // so row(8, -16, 40) fills the free space, inset 8 on the left and 16 on the right.
            return width > 0 ? Measurements.fixed(height, width + padding).setPadding(Indent.fromLTRB(padding, 0, 0, 0)) :
                    Measurements.flexWidthWithHeight(height, Unit.PX).setPadding(Indent.fromLTRB(padding, 0, Math.abs(width), 0));
        }

        /**
         * creates measurements with fixed height
         *
         * @param height fixed height value
         * @return Measurements object
         */
        public static Measurements row(float height) {
            return Measurements.flexWidthWithHeight(height, Unit.PX);
        }

        public enum Positioning {COLUMN, ROW, CELL}

        public interface Callback {
            Measurements getMeasurements(float availableParentWidth, float availableParentHeight);
        }
    }

    /**
     * The matrix class specifies the graphic transformation that can be applied to the view (such as translation
     * scale, rotation or skew).
     */
    public static class Matrix {
        /**
         * The 3x3 matrix is stored row-major, and Index ordinals map directly to these positions.
         * The affine factories keep the bottom row at (0, 0, 1).
         */
        final float[] m = new float[] {
                1,      0,      0,
                0,      1,      0,
                0,      0,      1
        };

        public Matrix() {

        }

        private Matrix(float m00, float m10, float m20, float m01, float m11, float m21) {
            float[] values = new float[] {
                    m00, m10, m20,
                    m01, m11, m21,
                    0,   0,   1
            };

            for (int i = 8; i>=0; i--) {
                m[i] = values[i];
            }
        }

        @Override public boolean equals(Object o) {
            // Arrays.equals compares floats by bit pattern, so NaN equals NaN and 0.0 differs from
            // -0.0. hashCode follows the same rule.
            return o instanceof Matrix && Arrays.equals(m, ((Matrix)o).m);
        }

        @Override public int hashCode() {
            return Arrays.hashCode(m);
        }

        public float get(Index index) {
            return m[index.ordinal()];
        }

        public Matrix set(Index index, float value) {
            m[index.ordinal()] = value;
            return this;
        }

        /**
         * creates matrix translate
         * @param tx vector tx
         * @param ty vector ty
         * @return Matrix object
         */
        public static Matrix translate(float tx, float ty) {
            return new Matrix(1, 0, tx, 0, 1, ty);
        }

        /**
         * creates matrix scale
         * @param sx parameter
         * @param sy parameter
         * @return Matrix object
         */
        public static Matrix scale(float sx, float sy) {
            return new Matrix(sx, 0, 0, 0, sy, 0);
        }

        /**
         * creates matrix rotate
         * @param radians angle of rotation in radians
         * @return Matrix object
         */
        public static Matrix rotate(float radians) {
            float sin = (float)Math.sin((double)radians);
            float cos = (float)Math.cos((double)radians);
            return new Matrix(cos, -sin, 0, sin, cos, 0);
        }

        /**
         * creates matrix skew
         * @param skewX skew x
         * @param skewY skew y
         * @return Matrix object
         */
        public static Matrix skew(float skewX, float skewY) {
            return new Matrix(1, skewX, 0, skewY, 1, 0);
        }

        /**
         *  concatenate two matrix
         * @param m1 matrix 1
         * @param m2 matrix 2
         * @return Matrix object
         */
        public static Matrix concatenate(Matrix m1, Matrix m2) {
            Matrix matrix = new Matrix();
            // Computes the row-major product m1 x m2. For example, concatenate(scale(2, 2),
            // translate(5, 0)) has TRANSLATE_X = 2 * 5 = 10.
            for (int i = 0; i < 9; i+=3) {
                for (int h = 0; h < 3; h++) {
                    matrix.m[i + h] =
                        //     multiply all the elements in each row of matrix A
                        //     by all the elements in each column of matrix B
                        m1.m[i]  *m2.m[h] +
                        m1.m[i+1]*m2.m[h+3]+
                        m1.m[i+2]*m2.m[h+6];
                }
            }
            return matrix;
        }

        public enum Index {
            SCALE_X, SKEW_X, TRANSLATE_X,
            SKEW_Y, SCALE_Y, TRANSLATE_Y,
            PERSPECTIVE_X, PERSPECTIVE_Y, PERSPECTIVE_SCALE
        }
    }

    private class MeasurementProps {
        private boolean isVertical;
        private boolean isLastVisibleElement;
        private float sizeOfAllElements;
        private float flexElementSize;
        private int countOfFlexVisibleElements;
        private int countOfVisibleElements;
        private float onePctHeightInPx;
        private float onePctWidthInPx;
        private float groupHeight;
        private float groupWidth;
        private ProcessedView currentView;
        private ProcessedView lastVisibleElement;

        private final java.util.Map<View, ProcessedView> currentlyProcessedViews = new HashMap<View, ProcessedView>();

        private void updateProperties(BaseScroll.Direction direction) {
            // Totals are rebuilt on every pass. Each callback is asked for measurements again with
            // the available group size, and the ProcessedView for each view is reused.
            isVertical = positioning == Measurements.Positioning.COLUMN;
            groupHeight = stateHeight;
            groupWidth = stateWidth;
            if (direction != null) {
                if ((direction == BaseScroll.Direction.HORIZONTAL) || (direction == BaseScroll.Direction.BOTH)) groupHeight -= XVL.screen.getScrollWidth();
                if ((direction == BaseScroll.Direction.VERTICAL) || (direction == BaseScroll.Direction.BOTH)) groupWidth -= XVL.screen.getScrollWidth();
            }
            countOfFlexVisibleElements = countOfVisibleElements = 0;
            isLastVisibleElement = false;
            onePctHeightInPx = groupHeight / 100;
            onePctWidthInPx = groupWidth / 100;

            for(java.util.Map.Entry<View, Measurements.Callback> entry : childrenMeasurements.entrySet()) {
                View view = entry.getKey();
                ProcessedView processedView = currentlyProcessedViews.get(view);
                if (processedView != null) {
                    processedView.update(entry, groupWidth, groupHeight);
                } else {
                    processedView = new ProcessedView(entry, groupWidth, groupHeight);
                    currentlyProcessedViews.put(view, processedView);
                }

                if (processedView.isVisible && processedView.measurements.isFlexByPositioning(positioning)) {
                    countOfFlexVisibleElements += 1;
                }

                if (processedView.isVisible) {
                    countOfVisibleElements += 1;
                    lastVisibleElement = processedView;
                }
            }

            // flexElementSize has to be computed first. Once a flex element exists,
            // sizeOfAllElements is simply the group size along the main axis.
            flexElementSize = calculateSizeOfElements(true);
            sizeOfAllElements = calculateSizeOfElements(false);
        }

        /**
         * Calculates the total size of the elements along the main axis, or the size of each flex element.
         */
        private float calculateSizeOfElements(boolean isForFlexElements) {
            // For example, width 300, spacing 10, one fixed child of 100 and two flex children
            // give 100 + 2 * 10 = 120 of fixed size, so each flex child gets (300 - 120) / 2 = 90.
            if (isForFlexElements && !isFlexElementExist()) {
                return 0;
            }

            if (!isForFlexElements && isFlexElementExist()) {
                return positioning == Measurements.Positioning.COLUMN ? groupHeight : groupWidth;
            }

            float beforeMargin = positioning == Measurements.Positioning.COLUMN ? topInset : 0;
            float allElementsSize = 0;
            for (java.util.Map.Entry<View, Measurements.Callback> entry : childrenMeasurements.entrySet()) {
                // Children with alpha below 0.01 add no margin, spacing or size.
                if (entry.getKey().getAlpha() < 0.01) continue;
                setCurrentlyProcessedView(entry.getKey());
                float pxBeforeMarginValue = getBeforeMargin();
                float margin = Math.max(beforeMargin, pxBeforeMarginValue);
                allElementsSize += margin;
                // The after margin is carried to the next element for collapsing, as in the layout
                // loop.
                beforeMargin = getAfterMargin();
                if (!isJustify && !isLastVisibleElement) {
                    allElementsSize += spacing;
                }
                if (isFlexByPositioning(positioning)) continue;
                allElementsSize += positioning == Measurements.Positioning.COLUMN ? getHeight() : getWidth();
            }

            if (isForFlexElements) {
                if (countOfFlexVisibleElements == 0) {
                    return 0;
                }
                float containerSize = positioning == Measurements.Positioning.COLUMN ? groupHeight : groupWidth;
                return (containerSize - allElementsSize) / countOfFlexVisibleElements;
            } else {
                return allElementsSize;
            }
        }

        private void setCurrentlyProcessedView(View view) {
            currentView = currentlyProcessedViews.get(view);
            // This also refreshes isLastVisibleElement, which the spacing decisions read after
            // each switch of element.
            isLastVisibleElement = currentView == lastVisibleElement;
        }

        private boolean isFlexElementExist() {
            return countOfFlexVisibleElements > 0;
        }

        private boolean isVisible() {
            return currentView.isVisible;
        }

        private boolean isFlexByPositioning(Measurements.Positioning positioning) {
            return currentView.measurements.isFlexByPositioning(positioning);
        }

        private float getBeforeMargin() {
            // Percent margins are taken of the group height in a column and of the group width
            // otherwise.
            return currentView.measurements.getPxBeforeMargin() + currentView.measurements.getPctBeforeMargin() * (isVertical ? onePctHeightInPx : onePctWidthInPx);
        }

        private float getAfterMargin() {
            return currentView.measurements.getPxAfterMargin() + currentView.measurements.getPctAfterMargin() * (isVertical ? onePctHeightInPx : onePctWidthInPx);
        }

        private float getPaddingTop() {
            return currentView.measurements.getPxPadding().top() + currentView.measurements.getPctPadding().top() * onePctHeightInPx;
        }

        private float getPaddingBottom() {
            return currentView.measurements.getPxPadding().bottom() + currentView.measurements.getPctPadding().bottom() * onePctHeightInPx;
        }

        private float getPaddingRight() {
            return currentView.measurements.getPxPadding().right() + currentView.measurements.getPctPadding().right() * onePctHeightInPx;
        }

        private float getWidth() {
            return currentView.measurements.getWidthUnit() == Unit.PCT ? currentView.measurements.getWidth() * onePctWidthInPx : currentView.measurements.getWidth();
        }

        private float getHeight() {
            return currentView.measurements.getHeightUnit() == Unit.PCT ? currentView.measurements.getHeight() * onePctHeightInPx : currentView.measurements.getHeight();
        }

        private float getPaddingLeft() {
            return currentView.measurements.getPxPadding().left() + currentView.measurements.getPctPadding().left() * onePctHeightInPx;
        }

        private class ProcessedView {
            private boolean isVisible;
            private Measurements measurements;

            private ProcessedView(java.util.Map.Entry<View, Measurements.Callback> entry, float parentWidth, float parentHeight) {
                update(entry, parentWidth, parentHeight);
            }

            private void update(java.util.Map.Entry<View, Measurements.Callback> entry, float parentWidth, float parentHeight) {
                // Only alpha above 0.01 counts as visible.
                isVisible = entry.getKey().getAlpha() > 0.01;
                measurements = entry.getValue().getMeasurements(parentWidth, parentHeight);
            }
        }
    }

    /**
     * Implements the public interface to control the child views.
     */
    public class ChildrenList extends AbstractList<View> {
        private Vector<View> list = new Vector<View>();

        /**
         * Layout follows list order, so a sort needs a new layout pass.
         */
        public void sort(Comparator<? super View> c) {
            Collections.sort(list, c);
            //  we need this because order changes
            updateState();
        }

        /**
         * The old view goes to performDelete and the new one to performAdd before the list slot is
         * replaced.
         */
        public View set(int index, View element) {
            performDelete(list.get(index));
            performAdd(element);
            return list.set(index, element);
        }

        public void add(int index, View element) {
            // performAdd runs before insertion, so the list is unchanged if it throws.
            performAdd(element);
            list.add(index, element);
        }

        public View remove(int index) {
            // The measurement entry is dropped first, so later layout passes no longer size the
            // removed view.
            childrenMeasurements.remove(list.get(index));
            performDelete(list.get(index));
            return list.remove(index);
        }

        public boolean remove(Object object) {
            int index = indexOf(object);
            if (index >= 0) remove(index);
            return index >= 0;
        }

        public int size() {
            return list.size();
        }

        public View get(int index) {
            return list.get(index);
        }

        public boolean isEmpty() {
            return list.size() == 0;
        }

        public boolean contains(Object o) {
            return indexOf(o) >= 0;
        }

        /**
         * Views are matched by identity, not equals, so contains and remove(Object) only find the
         * same instance.
         */
        public int indexOf(Object o) {
            for(int i=0;i<list.size();i++) {
                if (list.get(i) == o) {
                    return i;
                }
            }

            return -1;
        }

        public int lastIndexOf(Object o) {
            for(int i=list.size()-1;i>=0;i--) {
                if (list.get(i) == o) {
                    return i;
                }
            }

            return -1;
        }

        public Object[] toArray() {
            return list.toArray();
        }

        public <T> T[] toArray(T[] array) {
            return list.toArray(array);
        }
    }

}
