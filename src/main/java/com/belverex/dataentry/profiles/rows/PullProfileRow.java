/*
 * Top-level pull-grid row for one profile, holding that profile's location sub-rows and handing
 * them to the grid through getSubRows. The constructor copies the location list, formats yes/no
 * text for prescription and promotion, and picks the grade matching the visit type in
 * ProfileTableState. It then uses the location rows for two values: the nearest in-person
 * location's distance, and whether the nearest home-visit location's radius reaches the caller.
 * ProfileRowsGenerator sorts on the promotion flag and distance set here.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.dataentry.profiles.ProfileTableState;
import com.belverex.language.CommonInfo;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PullProfileRow extends AbstractProfileRow implements BaseGrid.SubRowsProvider<PullProfileLocationRow> {

    private final List<PullProfileLocationRow> locations;
    private final ProfilePrefix prefix;
    private final String name;
    private final String doctorGrade;
    private final boolean canPrescribe;
    private final String prescription;
    private final boolean isPromote;
    private final String promote;
    private final double distance;
    private final String radius;

    public PullProfileRow(ProfileRevisionForGridDto dto, List<PullProfileLocationRow> locations) {
        super(dto);
        // locations must be assigned before getClosestLocation and getRadiusFromProfile below,
        // which both read it.
        this.locations = new ArrayList<>(locations);
        this.prefix = dto.getPrefix();
        this.name = dto.getName();
        this.doctorGrade = getGrade(ProfileTableState.getInstance());
        this.canPrescribe = dto.getPrescription();
        this.prescription = XVL.formatter.format(canPrescribe ? CommonInfo.YES : CommonInfo.NO);
        this.isPromote = dto.getPromote();
        this.promote = XVL.formatter.format(isPromote ? CommonInfo.YES : CommonInfo.NO);

        PullProfileLocationRow locationRow = getClosestLocation();
        // The value is the nearest non-video location's distance rounded to a whole number, e.g.
        // 3.6 becomes 4; it is 0 when the profile has only video locations or none.
        this.distance = locationRow == null ? 0 : Math.round(locationRow.getDistance());
        this.radius = getRadiusFromProfile();
    }

    public boolean canPrescribe() {
        return canPrescribe;
    }

    public String getPrescription() {
        return prescription;
    }

    public double getDistance() {
        return distance;
    }

    public String getDoctorGrade() {
        return doctorGrade;
    }

    public boolean isPromote() {
        return isPromote;
    }

    public String getPromote() {
        return promote;
    }

    public String getRadius() {
        return radius;
    }

    /**
     * A rating of 0 is shown as an empty string rather than "0".
     */
    private String getGrade(ProfileTableState profileTableState) {
        int grade = profileTableState.getVisitType() == LocationType.VIDEO_VISIT ?
                getDoctorRatingVideo() :
                getDoctorRatingF2F();

        return grade == 0 ? "" : String.valueOf(grade);
    }

    /**
     * Yes only when the nearest home-visit location has a positive home radius greater than its
     * distance, both on the same /1000 scale. E.g. radius 5.0 with distance 3.2 gives yes, and
     * distance 0 with radius 5.0 also gives yes.
     */
    private String getRadiusFromProfile() {
        PullProfileLocationRow locationRow = getClosestLocationByType(LocationType.HOME_VISIT);
        boolean isHomeRadius;
        isHomeRadius = locationRow != null
                && locationRow.getHomeRadius() > 0
                && locationRow.getHomeRadius() > locationRow.getDistance();

        return XVL.formatter.format(isHomeRadius ? CommonInfo.YES : CommonInfo.NO);
    }

    public PullProfileLocationRow getClosestLocation() {
        return getClosestLocationByType(null);
    }

    /**
     * A null type matches every location except video visits; otherwise only the exact type
     * matches. On equal distances the earlier location is kept because the comparison is strict.
     * Returns null when nothing matches.
     */
    public PullProfileLocationRow getClosestLocationByType(LocationType locationType) {
        PullProfileLocationRow result = null;

        Predicate<LocationType> filter = locationType1 -> {
            if (locationType == null) return locationType1 != LocationType.VIDEO_VISIT;
            return locationType1 == locationType;
        };

        for (PullProfileLocationRow locationRow : locations) {
            if (filter.test(locationRow.getLocationType())) {
                if (result == null) {
                    result = locationRow;
                } else {
                    if (result.getDistance() > locationRow.getDistance()) {
                        result = locationRow;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds a fresh array from the list on each call, in the order the locations were supplied.
     */
    @Override
    public PullProfileLocationRow[] getSubRows() {
        return this.locations.toArray(new PullProfileLocationRow[0]);
    }
}
