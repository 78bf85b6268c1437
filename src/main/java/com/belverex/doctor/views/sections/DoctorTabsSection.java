/*
 * Places a TabsGroup built from the page context into a white column section as a 40 px-high,
 * full-width strip. updateTabGroup hands refreshing over to the tabs.
 */
package com.belverex.doctor.views.sections;

import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.tabs.TabsGroup;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class DoctorTabsSection extends AbstractPageSection<DoctorPageElementTypeEnum> {
    private final TabsGroup tabGroup;

    public DoctorTabsSection(DoctorPageContextProvider contextProvider) {
        super(DoctorPageElementTypeEnum.TABS_SECTION, contextProvider);
        this.tabGroup = new TabsGroup(contextProvider);
    }

    @Override
    public DoctorTabsSection initSection() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.WHITE);
        // Fixed 40 px height with flexible width, given directly rather than as a callback, so it
        // does not change with orientation.
        tabGroup.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(40.0F, Unit.PX));
        return this;
    }

    public void updateTabGroup() {
        tabGroup.update();
    }
}
