package com.belverex.api;

import com.belverex.data.VideoAvailabilityEnum;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ProfileAvailabilityPerDay implements Function<String, Value> {

    /**
     * The four flags are primitives, so toMap always writes them and a key missing from the input
     * map leaves a flag false.
     */
    private boolean generalPractitionerAvailable;
    private boolean selectedSpecialityAvailable;
    private boolean generalPractitionerAvailableSkipCompanyRestrictions;
    private boolean selectedSpecialityAvailableSkipCompanyRestrictions;
    /**
     * Stored as int but written to the map as double; a missing key leaves 0, which this class
     * does not tell apart from a real 0.
     */
    private int nearestGeneralPractitioner;
    private int nearestSpecialist;
    private int nearestGeneralPractitionerSkipCompanyRestrictions;
    private int nearestSpecialistSkipCompanyRestrictions;
    /**
     * The two enum fields are the only ones that can be null, and toMap then leaves their keys
     * out.
     */
    private VideoAvailabilityEnum videoInEnglish;
    private VideoAvailabilityEnum videoInSelectedLanguage;



    public ProfileAvailabilityPerDay() {}

    public ProfileAvailabilityPerDay(final ProfileAvailabilityPerDay original) {
        // Copies via toMap, so the copy gets every primitive field and only the enum fields that
        // were non-null.
        this(original.toMap());
    }

    public boolean getGeneralPractitionerAvailable() {
        return generalPractitionerAvailable;
    }

    public void setGeneralPractitionerAvailable(final boolean generalPractitionerAvailable) {
        this.generalPractitionerAvailable = generalPractitionerAvailable;
    }

    public boolean getSelectedSpecialityAvailable() {
        return selectedSpecialityAvailable;
    }

    public void setSelectedSpecialityAvailable(final boolean selectedSpecialityAvailable) {
        this.selectedSpecialityAvailable = selectedSpecialityAvailable;
    }

    public boolean getGeneralPractitionerAvailableSkipCompanyRestrictions() {
        return generalPractitionerAvailableSkipCompanyRestrictions;
    }

    public void setGeneralPractitionerAvailableSkipCompanyRestrictions(final boolean generalPractitionerAvailableSkipCompanyRestrictions) {
        this.generalPractitionerAvailableSkipCompanyRestrictions = generalPractitionerAvailableSkipCompanyRestrictions;
    }

    public boolean getSelectedSpecialityAvailableSkipCompanyRestrictions() {
        return selectedSpecialityAvailableSkipCompanyRestrictions;
    }

    public void setSelectedSpecialityAvailableSkipCompanyRestrictions(final boolean selectedSpecialityAvailableSkipCompanyRestrictions) {
        this.selectedSpecialityAvailableSkipCompanyRestrictions = selectedSpecialityAvailableSkipCompanyRestrictions;
    }

    public int getNearestGeneralPractitioner() {
        return nearestGeneralPractitioner;
    }

    public void setNearestGeneralPractitioner(final int nearestGeneralPractitioner) {
        this.nearestGeneralPractitioner = nearestGeneralPractitioner;
    }

    public int getNearestSpecialist() {
        return nearestSpecialist;
    }

    public void setNearestSpecialist(final int nearestSpecialist) {
        this.nearestSpecialist = nearestSpecialist;
    }

    public int getNearestGeneralPractitionerSkipCompanyRestrictions() {
        return nearestGeneralPractitionerSkipCompanyRestrictions;
    }

    public void setNearestGeneralPractitionerSkipCompanyRestrictions(final int nearestGeneralPractitionerSkipCompanyRestrictions) {
        this.nearestGeneralPractitionerSkipCompanyRestrictions = nearestGeneralPractitionerSkipCompanyRestrictions;
    }

    public int getNearestSpecialistSkipCompanyRestrictions() {
        return nearestSpecialistSkipCompanyRestrictions;
    }

    public void setNearestSpecialistSkipCompanyRestrictions(final int nearestSpecialistSkipCompanyRestrictions) {
        this.nearestSpecialistSkipCompanyRestrictions = nearestSpecialistSkipCompanyRestrictions;
    }

    public VideoAvailabilityEnum getVideoInEnglish() {
        return videoInEnglish;
    }

    public void setVideoInEnglish(final VideoAvailabilityEnum videoInEnglish) {
        this.videoInEnglish = videoInEnglish;
    }

    public VideoAvailabilityEnum getVideoInSelectedLanguage() {
        return videoInSelectedLanguage;
    }

    public void setVideoInSelectedLanguage(final VideoAvailabilityEnum videoInSelectedLanguage) {
        this.videoInSelectedLanguage = videoInSelectedLanguage;
    }

    /**
     * Positional constructor with three runs of same-typed parameters in a row (four booleans,
     * four ints, two enums), so swapped arguments still compile; callers must follow the declared
     * order.
     */
    public ProfileAvailabilityPerDay(final boolean generalPractitionerAvailable, final boolean selectedSpecialityAvailable,
                                     final boolean generalPractitionerAvailableSkipCompanyRestrictions, final boolean selectedSpecialityAvailableSkipCompanyRestrictions,
                                     final int nearestGeneralPractitioner, final int nearestSpecialist, final int nearestGeneralPractitionerSkipCompanyRestrictions,
                                     final int nearestSpecialistSkipCompanyRestrictions, final VideoAvailabilityEnum videoInEnglish,
                                     final VideoAvailabilityEnum videoInSelectedLanguage) {
        this.generalPractitionerAvailable = generalPractitionerAvailable;
        this.selectedSpecialityAvailable = selectedSpecialityAvailable;
        this.generalPractitionerAvailableSkipCompanyRestrictions = generalPractitionerAvailableSkipCompanyRestrictions;
        this.selectedSpecialityAvailableSkipCompanyRestrictions = selectedSpecialityAvailableSkipCompanyRestrictions;
        this.nearestGeneralPractitioner = nearestGeneralPractitioner;
        this.nearestSpecialist = nearestSpecialist;
        this.nearestGeneralPractitionerSkipCompanyRestrictions = nearestGeneralPractitionerSkipCompanyRestrictions;
        this.nearestSpecialistSkipCompanyRestrictions = nearestSpecialistSkipCompanyRestrictions;
        this.videoInEnglish = videoInEnglish;
        this.videoInSelectedLanguage = videoInSelectedLanguage;
    }

    /**
     * Each key is optional and read independently; absent keys leave the field at its Java default
     * instead of failing.
     */
    public ProfileAvailabilityPerDay(Map<String, Object> map) {
        // Boolean values must be Boolean objects; a key present with a null value throws
        // NullPointerException when unboxed.
        if(map.containsKey("generalPractitionerAvailable")) generalPractitionerAvailable = (boolean)map.get("generalPractitionerAvailable");
        if(map.containsKey("selectedSpecialityAvailable")) selectedSpecialityAvailable = (boolean)map.get("selectedSpecialityAvailable");
        if(map.containsKey("generalPractitionerAvailableSkipCompanyRestrictions")) generalPractitionerAvailableSkipCompanyRestrictions = (boolean)map.get("generalPractitionerAvailableSkipCompanyRestrictions");
        if(map.containsKey("selectedSpecialityAvailableSkipCompanyRestrictions")) selectedSpecialityAvailableSkipCompanyRestrictions = (boolean)map.get("selectedSpecialityAvailableSkipCompanyRestrictions");
        // Numbers arrive as Double and are rounded to the nearest whole value, so 4.0 gives 4 and
        // 4.5 gives 5; Math.round returns long and the int cast keeps only the low 32 bits for
        // values outside int range.
        if(map.containsKey("nearestGeneralPractitioner")) nearestGeneralPractitioner = (int)Math.round(((double)map.get("nearestGeneralPractitioner")));
        if(map.containsKey("nearestSpecialist")) nearestSpecialist = (int)Math.round(((double)map.get("nearestSpecialist")));
        if(map.containsKey("nearestGeneralPractitionerSkipCompanyRestrictions")) nearestGeneralPractitionerSkipCompanyRestrictions = (int)Math.round(((double)map.get("nearestGeneralPractitionerSkipCompanyRestrictions")));
        if(map.containsKey("nearestSpecialistSkipCompanyRestrictions")) nearestSpecialistSkipCompanyRestrictions = (int)Math.round(((double)map.get("nearestSpecialistSkipCompanyRestrictions")));
        // Enum text is resolved through RestController.enumValueOf with the enum class, reading
        // the toString form that toMap writes.
        if(map.containsKey("videoInEnglish")) videoInEnglish = RestController.enumValueOf(VideoAvailabilityEnum.class, (String)map.get("videoInEnglish"));
        if(map.containsKey("videoInSelectedLanguage")) videoInSelectedLanguage = RestController.enumValueOf(VideoAvailabilityEnum.class, (String)map.get("videoInSelectedLanguage"));
    }

    /**
     * Builds a new HashMap on each call, so callers may change it without affecting this object.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("generalPractitionerAvailable", generalPractitionerAvailable);
        map.put("selectedSpecialityAvailable", selectedSpecialityAvailable);
        map.put("generalPractitionerAvailableSkipCompanyRestrictions", generalPractitionerAvailableSkipCompanyRestrictions);
        map.put("selectedSpecialityAvailableSkipCompanyRestrictions", selectedSpecialityAvailableSkipCompanyRestrictions);
        // The int is widened to double so every number in the map has one type, matching the
        // double cast the map constructor performs.
        map.put("nearestGeneralPractitioner", ((double)nearestGeneralPractitioner));
        map.put("nearestSpecialist", ((double)nearestSpecialist));
        map.put("nearestGeneralPractitionerSkipCompanyRestrictions", ((double)nearestGeneralPractitionerSkipCompanyRestrictions));
        map.put("nearestSpecialistSkipCompanyRestrictions", ((double)nearestSpecialistSkipCompanyRestrictions));
        // Null enums are skipped instead of stored as null, so a missing key in the map stands for
        // a null field.
        if(videoInEnglish != null) map.put("videoInEnglish", videoInEnglish.toString());
        if(videoInSelectedLanguage != null) map.put("videoInSelectedLanguage", videoInSelectedLanguage.toString());

        return map;
    }

    @Override
    public Value apply(String name) {
        switch (name){
            case "generalPractitionerAvailable": return Value.of(generalPractitionerAvailable);
            case "selectedSpecialityAvailable": return Value.of(selectedSpecialityAvailable);
            case "generalPractitionerAvailableSkipCompanyRestrictions": return Value.of(generalPractitionerAvailableSkipCompanyRestrictions);
            case "selectedSpecialityAvailableSkipCompanyRestrictions": return Value.of(selectedSpecialityAvailableSkipCompanyRestrictions);
            case "nearestGeneralPractitioner": return Value.of(nearestGeneralPractitioner);
            case "nearestSpecialist": return Value.of(nearestSpecialist);
            case "nearestGeneralPractitionerSkipCompanyRestrictions": return Value.of(nearestGeneralPractitionerSkipCompanyRestrictions);
            case "nearestSpecialistSkipCompanyRestrictions": return Value.of(nearestSpecialistSkipCompanyRestrictions);
            case "videoInEnglish": return Value.of(videoInEnglish);
            case "videoInSelectedLanguage": return Value.of(videoInSelectedLanguage);
            // Any other name returns Value.of(false), the same result as asking for a flag that is
            // false.
            default: return Value.of(false);
        }
    }
}
