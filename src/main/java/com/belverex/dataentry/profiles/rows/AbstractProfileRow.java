/*
 * Read-only snapshot of one grid profile revision, copied field by field from the transfer object
 * when the row is built. Subclasses call the protected constructor and build display text on these
 * values. Two helpers support them: one builds a visit-type label and one measures the distance to
 * a given point.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.data.DataLocation;
import com.belverex.language.FriendlyType;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class AbstractProfileRow {

    private final int id;
    private final int profileId;
    private final int locationRevId;
    private final String area;
    private final String city;
    private final String state;
    private final String specialities;
    private final String languages;
    private final int aggregatorId;
    private final String aggregatorName;
    private final String email;
    private final boolean published;
    private final String comments;
    private final boolean showToB2c;
    private final boolean showToB2b2c;
    private final boolean isIndex;
    private final boolean isLocal;
    private final int doctorRatingVideo;
    private final int doctorRatingF2F;
    private final FriendlyType friendlyType;
    private final double homeRadius;
    private final double latitude;
    private final double longitude;
    private final LocationType locationType;

    /**
     * Protected, so rows are built through subclasses such as the pull rows, each passing one
     * transfer object.
     */
    protected AbstractProfileRow(ProfileRevisionForGridDto dto) {
        this.id = dto.getId();
        this.profileId = dto.getProfileId();
        this.locationRevId = dto.getLocationRevId();
        this.area = dto.getArea();
        this.city = dto.getCity();
        // A missing state stays null instead of calling local() on it.
        this.state = Objects.isNull(dto.getState()) ? null : dto.getState().local();
        this.specialities = dto.getSpecialities();
        this.languages = dto.getLanguages();
        this.aggregatorId = dto.getAggregatorId();
        this.aggregatorName = dto.getAggregatorName();
        this.email = dto.getEmail();
        this.published = dto.getPublished();
        this.comments = dto.getComments();
        this.showToB2c = dto.getShowToB2c();
        this.showToB2b2c = dto.getShowToB2b2c();
        this.isIndex = dto.getIndexType();
        this.isLocal = dto.getLocal();
        this.doctorRatingVideo = dto.getDoctorRatingVideo();
        this.doctorRatingF2F = dto.getDoctorRatingF2F();
        this.friendlyType = dto.getFriendlyType();
        // Floating division by 1000.0 puts the radius on the same scale as calculateDistance
        // results, e.g. a radius of 2500 becomes 2.5 and keeps its fraction.
        this.homeRadius = dto.getRadius() / 1000.0;
        this.latitude = dto.getLatitude();
        this.longitude = dto.getLongitude();
        this.locationType = dto.getLocationType();
    }

    public int getId() {
        return id;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getLocationRevId() {
        return locationRevId;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }


    public String getSpecialities() {
        return specialities;
    }

    public String getLanguages() {
        return languages;
    }

    public int getAggregatorId() {
        return aggregatorId;
    }

    public String getAggregatorName() {
        return aggregatorName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isPublished() {
        return published;
    }

    public String getComments() {
        return comments;
    }

    public boolean isShowToB2c() {
        return showToB2c;
    }

    public boolean isShowToB2b2c() {
        return showToB2b2c;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public int getDoctorRatingVideo() {
        return doctorRatingVideo;
    }

    public int getDoctorRatingF2F() {
        return doctorRatingF2F;
    }

    public FriendlyType getFriendlyType() {
        return friendlyType;
    }

    public double getHomeRadius() {
        return homeRadius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public LocationType getLocationType() {
        return locationType;
    }

    /**
     * Uses the arguments, not this row's own locationType field. A null type gives null. A null or
     * empty name gives only the formatted type. Otherwise the result is "{type} - {name}", e.g.
     * the type text, then " - ", then "Clinic A".
     */
    public String getVisitTypeName(String locationName, LocationType locationType) {
        if (locationType == null) {
            return null;
        }

        return locationName == null || locationName.isEmpty() ?
                XVL.formatter.format(locationType)
                : XVL.formatter.format("{0} - {1}", locationType, locationName);
    }

    /**
     * Returns 0 when either point is exactly (0, 0), treating that pair as no position, so rows
     * without coordinates or a caller without a position get no distance. Otherwise the library
     * distance is divided by 1000, matching the scaling of homeRadius, e.g. 3200 becomes 3.2.
     */
    public double calculateDistance(double lat, double lon) {
        if (getLatitude() == 0 && getLongitude() == 0 || lat == 0 && lon == 0) {
            return 0;
        }
        double distance = DataLocation.distanceFromLocation(getLatitude(), getLongitude(), lat, lon);
        return distance == 0 ? distance : distance / 1000;
    }

}
