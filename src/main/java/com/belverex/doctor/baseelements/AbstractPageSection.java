/*
 * Base class for one section of a sectioned page. It is a layout group that records which enum
 * section type it represents and keeps the shared context provider. Subclasses build their content
 * in `initSection`, and can use helpers to attach a header label, a 1px bottom divider and
 * fixed-height rows with the common 16px horizontal padding. The header label is created once and
 * reused. `setSectionHeaderText` therefore has an effect only after `addSectionHeader` has run.
 */
package com.belverex.doctor.baseelements;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

import java.util.function.Consumer;

public abstract class AbstractPageSection<E extends Enum<E>> extends Group {

    private final E sectionType;

    protected final ContextProvider<E> contextProvider;
    private Label headerLabel;
    private View bottomLine;

    protected static final int ELEMENT_16_PX_MARGIN = 16;
    protected static final int ELEMENT_12_PX_MARGIN = 12;
    protected static final int ELEMENT_8_PX_MARGIN = 8;
    protected static final int ELEMENT_6_PX_MARGIN = 6;
    protected static final int ELEMENT_5_PX_MARGIN = 5;
    protected static final int ELEMENT_3_PX_MARGIN = 3;
    protected static final int ELEMENT_2_PX_MARGIN = 2;
    protected static final int ELEMENT_1_PX_MARGIN = 1;

    protected static final int ELEMENT_ZERO_MARGIN = 0;

    protected static final int HEADER_HEIGHT = 24;
    public static final int HORIZONTAL_PADDING = 16;

    public static final Indent HORIZONTAL_SYMMETRIC_CONTENT_INDENT = Indent.horizontal(HORIZONTAL_PADDING);


    protected AbstractPageSection(E sectionType, ContextProvider<E> contextProvider) {
        this.sectionType = sectionType;
        this.contextProvider = contextProvider;
    }

    public E getSectionType() {
        return sectionType;
    }

    public abstract AbstractPageSection<E> initSection();

    public AbstractPageSection<E> setElementsVisibility(){
        return this;
    }

    /**
     * Reuses the existing label on repeat calls, so the same label is re-parented instead of a
     * second one being added. The height lambda is re-evaluated on layout and never goes below
     * `HEADER_HEIGHT`. For example, text measuring 18px at the current width gets 24px, and text
     * measuring 40px gets 40px.
     */
    protected Label addSectionHeader(Font font){
        if(headerLabel == null){
            headerLabel = new Label();
        }
        headerLabel.setAccessible().setFont(font).setParent(this, (width, height) ->
                Measurements.flexWidthWithHeight(Math.max(HEADER_HEIGHT, headerLabel.calculateHeight((int) width)), Unit.PX)
                .setPadding(HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
                .setBeforeMargin(ELEMENT_16_PX_MARGIN)
                .setAfterMargin(ELEMENT_5_PX_MARGIN));
        return headerLabel;
    }

    protected Label addSectionHeader(){
        return addSectionHeader(DoctorFonts.CLINIC_SECTION_HEADER);
    }

    /**
     * Does nothing when no header was added or the handler is null. This lets callers pass a
     * lookup result for every section, including sections without a header.
     */
    public void setSectionHeaderText(Consumer<Label> sectionHeaderTextHandler){
        if(headerLabel != null && sectionHeaderTextHandler != null){
            sectionHeaderTextHandler.accept(headerLabel);
        }
    }

    /**
     * Adds a full-width view 1px high, with the given gap above it. Like the header, it is created
     * once and re-parented on later calls.
     */
    protected void addSectionsBottomMargin(int afterMargin){
        if(bottomLine == null){
            bottomLine = new View();
        }
        bottomLine.setParent(this, Measurements.flexWidthWithHeight(ELEMENT_1_PX_MARGIN, Unit.PX)
                .setBeforeMargin(afterMargin));

    }

    /**
     * Builds a full-width row of exactly `height` pixels with the same horizontal padding as the
     * header, so row content lines up with the header text.
     */
    protected Measurements getElementMeasurementsRowFixedHeight(int height, float beforeMargin, float afterMargin){
        return Measurements.flexWidthWithHeight(height, Unit.PX)
                .setPadding(HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
                .setBeforeMargin(beforeMargin)
                .setAfterMargin(afterMargin);
    }
}
