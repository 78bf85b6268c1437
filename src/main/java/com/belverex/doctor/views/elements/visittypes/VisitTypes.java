package com.belverex.doctor.views.elements.visittypes;

import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * VisitTypes class represents the entire visit types graphic element. This component consists of
 * visit type elements (video visit, home visit, and clinic visit), which can be displayed in various
 * combinations depending on the context.
 */
public class VisitTypes extends Group {
    public static final int OFFSET_PX = 12;
    public static final int ICON_SIZE_PX = 16;
    private final List<VisitTypeElement> cachedVisitTypes = new ArrayList<>();

    /**
     * Validates the locations visibility and sets the spacing between the visit type elements.
     */
    public VisitTypes() {
        // Runs once for every VisitTypes instance created.
        FilterDoctors.getInstance().getFilterUtils().validateLocationsVisibility();
        setSpacing(OFFSET_PX);
    }

    /**
     * Dynamically extends the cache with new VisitTypeElement objects as needed.
     *
     * @param targetSize The target size of the cache.
     */
    private void fillVisitTypesCache(int targetSize) {
        // The cache only grows. Elements are never removed, and spare ones are hidden in repaint.
        while (cachedVisitTypes.size() < targetSize) {
            VisitTypeElement element = new VisitTypeElement();
            cachedVisitTypes.add(element);
            element.setParent(this, element.getVisitTypeElementMeasurements());
        }
    }

    /**
     * Configures VisitType element and switch visibility for stated elements.
     *
     * @param locations      the list of required locations
     * @param withLabelState true if content displayed with labels
     */
    public void repaint(Set<LocationType> locations, boolean withLabelState) {
        fillVisitTypesCache(locations.size());

        int locationCount = 0;
        // Elements are filled in the Set's iteration order, so their on-screen order depends on
        // the Set implementation passed in.
        for (LocationType location : locations) {
            VisitTypeElementEnum visitType = VisitTypeElementEnum.getByLocationType(location);
            cachedVisitTypes.get(locationCount)
                .configureView(visitType.getVisitTypeName(), visitType.getVisitTypeIcon(), withLabelState);
            locationCount++;
        }

        // Turns the count into the last used index. For example, 2 locations show indexes 0 and 1
        // and hide the rest. An empty set gives -1 and hides every element.
        locationCount--;
        for (int i = 0; i < cachedVisitTypes.size(); i++) {
            cachedVisitTypes.get(i).setAlpha(i <= locationCount);
        }
    }
}
