/*
 * Stacks page sections in a scroll container, either as full-width rows with a clickable header
 * or, when popupWidth is non-zero, as centred rounded cards with every section open. Subclasses
 * report their content height from update(width), and resizeHelper stores it. It then subtracts
 * the fixed heights of visible sections from the available height and places the sections one
 * below another with a running y offset. updateHelper only sets the active flags, and those flags
 * change heights only on the next resizeHelper call.
 */
package com.belverex.doctor;

import com.belverex.components.StatusImages;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;

public abstract class PageSection extends Group {
    
    /**
     * Gap added after each visible section, in popup mode only.
     */
    private static final int SECTION_DELIMITER_HEIGHT_PX = 7;
    /**
     * Value update may return so that an open section takes all remaining height, or two thirds of
     * popupWidth in a popup.
     */
    public static final int AUTOSIZE_HEIGHT = -1;
    public static final int EXTENDER_HEIGHT = 30;
    /**
     * Key in the parameters map whose value names the section to open.
     */
    public static final String PREFIX_PAGE = "page";
    
    protected Scroll content;
    protected Button extender;
    
    protected SectionName section;
    protected Image arrow;
    protected boolean active;
    
    /**
     * Last value returned by update; 0 hides the section.
     */
    private int height;
    private View bottomShade;
    private View separator;
    
    /**
     * With a null extender the constructor returns early, so content, bottomShade and separator
     * all stay null.
     */
    public PageSection(Button extender) {
        if (extender == null) {
            return;
        }
        
        this.extender = extender;
        this.extender.setBackground(XVL.Colors.WHITE).setFrame(0, 0, 0, 0, 100, 0, 0, EXTENDER_HEIGHT).setParent(this);
        
        this.content = (Scroll) new Scroll().setDirection(BaseScroll.Direction.NONE).setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setBackground(XVL.Colors.LIGHT_TEXT_BACK).
                setFrame(0, 0, 0, EXTENDER_HEIGHT, 100, 0, 100, 0).setParent(this);
        
        new Image().setResource(StatusImages.PREHOME_TOP).setMode(BaseImage.Mode.STRETCH).setFrame(0, 0, 0, EXTENDER_HEIGHT, 100, 0, 0, 5).setParent(this);
        this.bottomShade = new Image().setResource(StatusImages.PREHOME_BOTTOM).setMode(BaseImage.Mode.STRETCH).setFrame(0, 0, 100, -5, 100, 0, 100, 0).setParent(this);
        // The shade images were added after the header, so the header is raised above them.
        extender.bringToFront();
        
        createSeparator();
    }
    
    /**
     * resizeHelper passes the popup flag here, so content is white in popups and light gray
     * otherwise.
     */
    protected void setSectionBackground(boolean active) {
        this.content.setBackground(active ? XVL.Colors.WHITE : XVL.Colors.LIGHT_TEXT_BACK);
    }
    
    /**
     * Without a header, the separator is attached to the section itself, and fixedHeight is the
     * section's whole height.
     */
    public PageSection() {
        createSeparator();
    }
    
    /**
     * Overridable so that subclasses can leave out the separator line.
     */
    protected void createSeparator() {
        final View separatorView = new View().setBackground(XVL.Colors.DARK_GRAY).
                setFrame(0, 0, 100, -1, 100, 0, 100, 0);
        this.separator = separatorView.setParent(this.extender == null ? this : this.extender);
    }
    
    /**
     * A section with a header reserves only the header; one without a header reserves its full
     * height.
     */
    private int fixedHeight() {
        return this.extender == null ? this.height :
                PageSection.EXTENDER_HEIGHT;
    }
    
    /**
     * In popup mode every section is activated. Without parameters, only the first already-active
     * section stays active, so flags [false, true, true] become [false, true, false].
     */
    public static void updateHelper(List<PageSection> sections, Map<String, String> parameters, SectionName defaultSection, float popupWidth) {
        boolean popup = popupWidth != 0;
        
        if (parameters != null) {
            SectionName selected = SectionName.parse(parameters.get(PREFIX_PAGE), defaultSection);
            for (PageSection section : sections) {
                section.setActive(section.section == selected || popup);
            }
        } else {
            boolean first = true;
            for (PageSection section : sections) {
                if (popup) {
                    section.setActive(true);
                } else if (section.active) {
                    section.setActive(first);
                    first = false;
                }
            }
        }
    }
    
    public static void resizeHelper(List<PageSection> sections, Scroll container, float height, float popupWidth, float defaultWidth) {
        boolean popup = popupWidth != 0;
        
        for (PageSection section : sections) {
            // Width given to update, for example a defaultWidth of 375 with a scroll width of 0
            // gives 374.
            section.height = section.update(Math.round(popup ? popupWidth : (defaultWidth - XVL.screen.getScrollWidth())) - 1);
        }
        
        int autosizeHeight = (int) (height - XVL.screen.getSafeArea().bottom());
        
        // Height left for open content, for example 600 minus three 30 px headers leaves 510.
        for (PageSection section : sections) {
            if (section.height != 0) {
                autosizeHeight -= section.fixedHeight();
            }
        }
        
        int y = popup ? 14 : 0;
        
        for (PageSection section : sections) {
            int sectionHeight = section.height;
            
            if (section.content != null) {
                // Content taller than the space left scrolls inside the section, but only for
                // sections with a header and outside popups.
                if (sectionHeight > autosizeHeight && section.extender != null && !popup) {
                    section.content.setDirection(BaseScroll.Direction.VERTICAL).setAreaSize(sectionHeight);
                } else {
                    section.content.setDirection(BaseScroll.Direction.NONE);
                }
            }
            
            int fixedY = 0;
            if (sectionHeight != 0) {
                fixedY = section.fixedHeight();
                
                if (section.active && section.extender != null) {
                    if (popup) {
                        // For example, a popupWidth of 300 with an autosize section gives 30 + 200
                        // = 230.
                        fixedY += sectionHeight == PageSection.AUTOSIZE_HEIGHT ? popupWidth * 2.0f / 3.0f : sectionHeight;
                    } else {
                        // A section reporting 800 with 510 left is clamped, which gives 30 + 510 =
                        // 540.
                        fixedY += sectionHeight == PageSection.AUTOSIZE_HEIGHT ? autosizeHeight :
                                Math.min(sectionHeight, autosizeHeight);
                    }
                }
            }
            
            if (section.separator != null) {
                section.separator.setAlpha(!popup);
            }
            
            if (section.content != null) {
                if (section.arrow != null) {
                    section.arrow.setAlpha(!popup);
                }
                section.bottomShade.setAlpha(!popup);
                section.setSectionBackground(popup);
            }
            
            if (popup) {
                // Centred horizontally, as wide as popupWidth, with rounded corners.
                section.setFrame(50, -popupWidth / 2.0f, 0, y, 50, popupWidth / 2.0f, 0, fixedY).setRadius(5);
            } else if (section instanceof PersistentSection.BottomPersistentSection) {
                section.setFrame(0, 0, 100, -fixedY, 100, 0, 0, fixedY).setRadius(0);
            } else {
                section.setFrame(0, 0, 0, y, 100, 0, 0, fixedY).setRadius(0);
            }
            // A height of 0 keeps the section in the list but makes it invisible and zero tall.
            section.setAlpha(sectionHeight == 0 ? 0 : 1);
            y += fixedY;
            if (popup && section.height != 0) { 
                y += SECTION_DELIMITER_HEIGHT_PX;
            }
        }
        
        if (popup) {
            // In a popup, y started at 14, so the container scrolls over every card plus 10 px of
            // bottom padding.
            container.setDirection(BaseScroll.Direction.VERTICAL).setAreaSize(y + 10);
        } else {
            container.setDirection(BaseScroll.Direction.NONE);
        }
    }
    
    /**
     * Lays out content for the given width and returns its height: 0 hides the section, and
     * AUTOSIZE_HEIGHT fills the space left.
     */
    public abstract int update(int width);
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public static @FunctionalInterface
    interface PageContainer {
        void activate(SectionName page);
    }
    
}
