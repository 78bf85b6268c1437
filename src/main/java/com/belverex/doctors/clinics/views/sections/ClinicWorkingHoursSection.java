/*
 * Shows a clinic's working hours under a section header in a white column section. The hours
 * group's height is measured from its content at 32 px less than the available width and is never
 * less than 80 px. The section ends with an 8 px bottom margin. setupWorkingHoursGroup passes the
 * location, row height and profile to the group, which builds the rows from them.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.doctors.clinics.views.elements.WorkingHoursGroup;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.XVL;

public class ClinicWorkingHoursSection extends AbstractPageSection<ClinicPageElementTypeEnum> {

    private static final int MIN_WORKING_HOURS_HEIGHT = 80;
    private static final int SECTION_BOTTOM_PADDING = 8;

    private final WorkingHoursGroup workingHoursGroup = new WorkingHoursGroup();

    public ClinicWorkingHoursSection(ClinicPageContextProvider contextProvider) {
        super(ClinicPageElementTypeEnum.WORKING_HOURS_SECTION, contextProvider);
    }

    @Override
    public ClinicWorkingHoursSection initSection() {
        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        addSectionHeader();

        // The orientation check is passed as a method reference, so the group can ask for it
        // during measurement. Math.max keeps short schedules at 80 px; for example, a measured 56
        // px becomes 80, while 120 stays 120.
        workingHoursGroup.setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                getElementMeasurementsRowFixedHeight(
                        Math.max(MIN_WORKING_HOURS_HEIGHT, workingHoursGroup.updateWithWidth(
                                userAvailableWidthSpaceForSection - 32.0F, contextProvider::isPortrait)),
                        8, 0));

        addSectionsBottomMargin(SECTION_BOTTOM_PADDING);

        return this;
    }

    public void setupWorkingHoursGroup(LocationDto locationDto, int rowHeight, ProfileDto profileDto) {
        workingHoursGroup.setWorkingHours(locationDto, rowHeight, profileDto);
    }
}
