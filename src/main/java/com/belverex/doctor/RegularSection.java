/*
 * A collapsible section whose header button shows a title, an expand or collapse arrow, and an
 * optional "changed" label. Clicking the header asks the PageContainer to open this section, or to
 * close all sections if it is already active. setActive swaps the arrow image to match.
 */
package com.belverex.doctor;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.language.AppointmentInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;

public abstract class RegularSection extends PageSection {
    
    private int titleWidth;
    private Label changed;
    public Label titleLabel;
    
    public RegularSection(PageContainer printer, Scroll container, Language.Dictionary title, SectionName sectionName) {
        super(new Button());
        this.extender.setAccessibility(title);
        // active is read when the click happens, not when the section is built, so the same header
        // toggles between opening and closing.
        this.extender.setOnClick(() -> printer.activate(active ? SectionName.CLOSE_ALL : sectionName));
        setParent(container);
        
        this.section = sectionName;
        
        titleLabel = (Label) new Label().setText(title).setFont(AppointmentFonts.BOLD_LABEL).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).
                setFrame(30, 0, -30, 0).setParent(this.extender);
        // Measured once here so that the changed label can sit right after the title.
        titleWidth = titleLabel.calculateWidth();
        arrow = (Image) new Image().setResource(Pictures.BUTTON_EXPAND).
                setFrame(100, -EXTENDER_HEIGHT, 25, 0, 100, 0, 75, 0).setParent(this.extender);
    }
    
    /**
     * The label is created the first time this is called with true; a call with false before that
     * does nothing.
     */
    protected void setChanged(boolean alpha) {
        if (alpha) {
            if (changed == null) {
                changed = (Label) new Label().setText(AppointmentInfo.CHANGED).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).
                        setFont(AppointmentFonts.CHANGED_APPOINTMENT_DETAILS).setAccessibility(StringUtils.INACCESSIBLE).setParent(extender);
            }
            // The left edge is titleWidth + 45, so a 100 px title puts the label at 145.
            changed.setFrame(titleWidth + 45, 5, -30, 20).setAlpha(1);
        } else if (changed != null) {
            changed.setAlpha(0);
        }
    }
    
    /**
     * The super call keeps the active flag that resizeHelper reads, and the arrow then shows
     * collapse when open and expand when closed.
     */
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        arrow.setResource(active ? Pictures.BUTTON_COLLAPSE : Pictures.BUTTON_EXPAND);
    }
}
