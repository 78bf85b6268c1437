/*
 * Carries one grid row of a profile revision, flattening profile, location, payment, visibility,
 * rating and opening-hours data into plain fields, and moves it between three forms. The map
 * constructor reads a string-keyed map in which numbers arrive as Double and enums, dates and
 * times arrive as strings. toMap writes the same keys back in that shape, so the two work as a
 * pair. The copy constructor is built on that pair: it writes the source to a map and reads it
 * back. apply lets any field be read by its key name as an ADScript Value.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.FriendlyType;
import com.belverex.language.Gender;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SequentialDay;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementing Function lets an instance be passed straight to code that resolves names to Values,
 * with apply doing the lookup.
 */
public class ProfileRevisionForGridDto implements Function<String, Value> {
    /**
     * Primitive fields always appear in toMap output and default to 0 or false when a map omits
     * their key. Object-typed fields may be null, and a null one is left out of the map rather
     * than written as null.
     */
    private int id;
    private int profileId;
    private FriendlyType friendlyType;
    private boolean recommended;
    private Countries country;
    private CountryState state;
    private String area;
    private String city;
    private ProfilePrefix prefix;
    private String name;
    private String pseudonym;
    private Gender gender;
    private String specialities;
    private String languages;
    private String aggregatorName;
    private int locationRevId;
    private String location;
    private LocationType locationType;
    private LocationStatus locationStatus;
    /**
     * Boxed, so an absent fee can be told apart from a fee of zero. toMap skips it when null, and
     * a key holding null in an incoming map leaves it null instead of failing as the int fields
     * would.
     */
    private Double feeNow;
    private LocalTime doctorLocaleTime;
    private boolean bankTransfer;
    private boolean creditCard;
    private boolean payPal;
    private boolean payoneer;
    private boolean local;
    private boolean disabled;
    private boolean aggregatorDisabled;
    private PaymentSource paymentSource;
    private boolean showToB2c;
    private boolean showToB2b2c;
    private boolean indexType;
    private boolean published;
    private String email;
    private String comments;
    private OffHours offHours;
    private LocalDate creationDate;
    private int doctorRatingVideo;
    private int doctorRatingF2F;
    private boolean promote;
    private double latitude;
    private double longitude;
    private boolean prescription;
    private int radius;
    private int aggregatorId;
    private String todayHours;
    private String tomorrowHours;
    private String dayAfterHours;
    /**
     * May be null, which both toMap and apply treat as no list; null elements inside it are
     * skipped by both.
     */
    private List<SequentialDay> outOfPriceDays;

    /**
     * Leaves every field at its Java default: object fields null, numbers 0 and flags false. toMap
     * on a fresh instance therefore writes only the primitive keys.
     */
    public ProfileRevisionForGridDto(){}

    /**
     * Copies by round-tripping through toMap and the map constructor rather than field by field.
     * The copy owns a new outOfPriceDays list, null entries in that list are dropped, and enum,
     * date and time fields are rebuilt from their strings. A field must be handled in both map
     * methods to be carried over by this constructor.
     */
    public ProfileRevisionForGridDto(ProfileRevisionForGridDto dto) {
    this(dto.toMap());
    }

    public int getId() {
    return id;
    }

    public void setId(int id) {
    this.id = id;
    }

    public int getProfileId() {
    return profileId;
    }

    public void setProfileId(int profileId) {
    this.profileId = profileId;
    }

    public FriendlyType getFriendlyType() {
    return friendlyType;
    }

    public void setFriendlyType(FriendlyType friendlyType) {
    this.friendlyType = friendlyType;
    }

    /**
     * Every boolean accessor in this class uses the get prefix rather than is.
     */
    public boolean getRecommended() {
    return recommended;
    }

    public void setRecommended(boolean recommended) {
    this.recommended = recommended;
    }

    public Countries getCountry() {
    return country;
    }

    public void setCountry(Countries country) {
    this.country = country;
    }

    public CountryState getState() {
    return state;
    }

    public void setState(CountryState state) {
    this.state = state;
    }

    public String getArea() {
    return area;
    }

    public void setArea(String area) {
    this.area = area;
    }

    public String getCity() {
    return city;
    }

    public void setCity(String city) {
    this.city = city;
    }

    public ProfilePrefix getPrefix() {
    return prefix;
    }

    public void setPrefix(ProfilePrefix prefix) {
    this.prefix = prefix;
    }

    public String getName() {
    return name;
    }

    public void setName(String name) {
    this.name = name;
    }

    public String getPseudonym() {
    return pseudonym;
    }

    public void setPseudonym(String pseudonym) {
    this.pseudonym = pseudonym;
    }

    public Gender getGender() {
    return gender;
    }

    public void setGender(Gender gender) {
    this.gender = gender;
    }

    public String getSpecialities() {
    return specialities;
    }

    public void setSpecialities(String specialities) {
    this.specialities = specialities;
    }

    public String getLanguages() {
    return languages;
    }

    public void setLanguages(String languages) {
    this.languages = languages;
    }

    public String getAggregatorName() {
    return aggregatorName;
    }

    public void setAggregatorName(String aggregatorName) {
    this.aggregatorName = aggregatorName;
    }

    public int getLocationRevId() {
    return locationRevId;
    }

    public void setLocationRevId(int locationRevId) {
    this.locationRevId = locationRevId;
    }

    public String getLocation() {
    return location;
    }

    public void setLocation(String location) {
    this.location = location;
    }

    public LocationType getLocationType() {
    return locationType;
    }

    public void setLocationType(LocationType locationType) {
    this.locationType = locationType;
    }

    public LocationStatus getLocationStatus() {
    return locationStatus;
    }

    public void setLocationStatus(LocationStatus locationStatus) {
    this.locationStatus = locationStatus;
    }

    public Double getFeeNow() {
    return feeNow;
    }

    public void setFeeNow(Double feeNow) {
    this.feeNow = feeNow;
    }

    public LocalTime getDoctorLocaleTime() {
    return doctorLocaleTime;
    }

    public void setDoctorLocaleTime(LocalTime doctorLocaleTime) {
    this.doctorLocaleTime = doctorLocaleTime;
    }

    public boolean getBankTransfer() {
    return bankTransfer;
    }

    public void setBankTransfer(boolean bankTransfer) {
    this.bankTransfer = bankTransfer;
    }

    public boolean getCreditCard() {
    return creditCard;
    }

    public void setCreditCard(boolean creditCard) {
    this.creditCard = creditCard;
    }

    public boolean getPayPal() {
    return payPal;
    }

    public void setPayPal(boolean payPal) {
    this.payPal = payPal;
    }

    public boolean getPayoneer() {
    return payoneer;
    }

    public void setPayoneer(boolean payoneer) {
    this.payoneer = payoneer;
    }

    public boolean getLocal() {
    return local;
    }

    public void setLocal(boolean local) {
    this.local = local;
    }

    public boolean getDisabled() {
    return disabled;
    }

    public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    }

    public boolean getAggregatorDisabled() {
    return aggregatorDisabled;
    }

    public void setAggregatorDisabled(boolean aggregatorDisabled) {
    this.aggregatorDisabled = aggregatorDisabled;
    }

    public PaymentSource getPaymentSource() {
    return paymentSource;
    }

    public void setPaymentSource(PaymentSource paymentSource) {
    this.paymentSource = paymentSource;
    }

    public boolean getShowToB2c() {
    return showToB2c;
    }

    public void setShowToB2c(boolean showToB2c) {
    this.showToB2c = showToB2c;
    }

    public boolean getShowToB2b2c() {
    return showToB2b2c;
    }

    public void setShowToB2b2c(boolean showToB2b2c) {
    this.showToB2b2c = showToB2b2c;
    }

    public boolean getIndexType() {
    return indexType;
    }

    public void setIndexType(boolean indexType) {
    this.indexType = indexType;
    }

    public boolean getPublished() {
    return published;
    }

    public void setPublished(boolean published) {
    this.published = published;
    }

    public String getEmail() {
    return email;
    }

    public void setEmail(String email) {
    this.email = email;
    }

    public String getComments() {
    return comments;
    }

    public void setComments(String comments) {
    this.comments = comments;
    }

    public OffHours getOffHours() {
    return offHours;
    }

    public void setOffHours(OffHours offHours) {
    this.offHours = offHours;
    }

    public LocalDate getCreationDate() {
    return creationDate;
    }

    public void setCreationDate(LocalDate creationDate) {
    this.creationDate = creationDate;
    }

    public int getDoctorRatingVideo() {
    return doctorRatingVideo;
    }

    public void setDoctorRatingVideo(int doctorRatingVideo) {
    this.doctorRatingVideo = doctorRatingVideo;
    }

    public int getDoctorRatingF2F() {
    return doctorRatingF2F;
    }

    public void setDoctorRatingF2F(int doctorRatingF2F) {
    this.doctorRatingF2F = doctorRatingF2F;
    }

    public boolean getPromote() {
    return promote;
    }

    public void setPromote(boolean promote) {
    this.promote = promote;
    }

    public double getLatitude() {
    return latitude;
    }

    public void setLatitude(double latitude) {
    this.latitude = latitude;
    }

    public double getLongitude() {
    return longitude;
    }

    public void setLongitude(double longitude) {
    this.longitude = longitude;
    }

    public boolean getPrescription() {
    return prescription;
    }

    public void setPrescription(boolean prescription) {
    this.prescription = prescription;
    }

    public int getRadius() {
    return radius;
    }

    public void setRadius(int radius) {
    this.radius = radius;
    }

    public int getAggregatorId() {
    return aggregatorId;
    }

    public void setAggregatorId(int aggregatorId) {
    this.aggregatorId = aggregatorId;
    }

    public String getTodayHours() {
    return todayHours;
    }

    public void setTodayHours(String todayHours) {
    this.todayHours = todayHours;
    }

    public String getTomorrowHours() {
    return tomorrowHours;
    }

    public void setTomorrowHours(String tomorrowHours) {
    this.tomorrowHours = tomorrowHours;
    }

    public String getDayAfterHours() {
    return dayAfterHours;
    }

    public void setDayAfterHours(String dayAfterHours) {
    this.dayAfterHours = dayAfterHours;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in
     * later toMap and apply calls.
     */
    public List<SequentialDay> getOutOfPriceDays() {
    return outOfPriceDays;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setOutOfPriceDays(List<SequentialDay> outOfPriceDays) {
    this.outOfPriceDays = outOfPriceDays;
    }

    /**
     * Assigns each argument to the field of the same name with no checks or conversion. The list
     * is kept by reference, unlike the copy constructor, which ends up with a new one.
     */
    public ProfileRevisionForGridDto(int id, int profileId, FriendlyType friendlyType, boolean recommended, Countries country, CountryState state, String area, String city, ProfilePrefix prefix, String name, String pseudonym, Gender gender, String specialities, String languages, String aggregatorName, int locationRevId, String location, LocationType locationType, LocationStatus locationStatus, Double feeNow, LocalTime doctorLocaleTime, boolean bankTransfer, boolean creditCard, boolean payPal, boolean payoneer, boolean local, boolean disabled, boolean aggregatorDisabled, PaymentSource paymentSource, boolean showToB2c, boolean showToB2b2c, boolean indexType, boolean published, String email, String comments, OffHours offHours, LocalDate creationDate, int doctorRatingVideo, int doctorRatingF2F, boolean promote, double latitude, double longitude, boolean prescription, int radius, int aggregatorId, String todayHours, String tomorrowHours, String dayAfterHours, List<SequentialDay> outOfPriceDays) {
        this.id = id;
        this.profileId = profileId;
        this.friendlyType = friendlyType;
        this.recommended = recommended;
        this.country = country;
        this.state = state;
        this.area = area;
        this.city = city;
        this.prefix = prefix;
        this.name = name;
        this.pseudonym = pseudonym;
        this.gender = gender;
        this.specialities = specialities;
        this.languages = languages;
        this.aggregatorName = aggregatorName;
        this.locationRevId = locationRevId;
        this.location = location;
        this.locationType = locationType;
        this.locationStatus = locationStatus;
        this.feeNow = feeNow;
        this.doctorLocaleTime = doctorLocaleTime;
        this.bankTransfer = bankTransfer;
        this.creditCard = creditCard;
        this.payPal = payPal;
        this.payoneer = payoneer;
        this.local = local;
        this.disabled = disabled;
        this.aggregatorDisabled = aggregatorDisabled;
        this.paymentSource = paymentSource;
        this.showToB2c = showToB2c;
        this.showToB2b2c = showToB2b2c;
        this.indexType = indexType;
        this.published = published;
        this.email = email;
        this.comments = comments;
        this.offHours = offHours;
        this.creationDate = creationDate;
        this.doctorRatingVideo = doctorRatingVideo;
        this.doctorRatingF2F = doctorRatingF2F;
        this.promote = promote;
        this.latitude = latitude;
        this.longitude = longitude;
        this.prescription = prescription;
        this.radius = radius;
        this.aggregatorId = aggregatorId;
        this.todayHours = todayHours;
        this.tomorrowHours = tomorrowHours;
        this.dayAfterHours = dayAfterHours;
        this.outOfPriceDays = outOfPriceDays;
    }

    /**
     * Reads only keys that are present, so a partial map is accepted and each missing key leaves
     * its field at the default. Each value must already have the type toMap writes. A whole number
     * stored as an Integer instead of a Double fails its cast with ClassCastException. A present
     * key holding null fails for the int, double and boolean fields when the value is unboxed. The
     * warning suppressed here comes from casting the outOfPriceDays value to a list.
     */
    @SuppressWarnings("unchecked")
    public ProfileRevisionForGridDto(Map<String, Object> map) {
        // Numbers are taken as Double and rounded to a long before narrowing to int, so 42.0 gives
        // 42 and 3.6 gives 4. An int written by toMap as a double always comes back exact.
        if (map.containsKey("id")) id = (int)Math.round((Double)map.get("id"));
        if (map.containsKey("profileId")) profileId = (int)Math.round((Double)map.get("profileId"));
        // Enum fields arrive as strings and are turned back into constants by
        // RestController.enumValueOf.
        if (map.containsKey("friendlyType")) friendlyType = RestController.enumValueOf(FriendlyType.class, (String)map.get("friendlyType"));
        // Casting to boolean unboxes the value, so it must be a Boolean; a String such as "true"
        // throws ClassCastException.
        if (map.containsKey("recommended")) recommended = (boolean)map.get("recommended");
        if (map.containsKey("country")) country = RestController.enumValueOf(Countries.class, (String)map.get("country"));
        if (map.containsKey("state")) state = RestController.enumValueOf(CountryState.class, (String)map.get("state"));
        if (map.containsKey("area")) area = (String)map.get("area");
        if (map.containsKey("city")) city = (String)map.get("city");
        if (map.containsKey("prefix")) prefix = RestController.enumValueOf(ProfilePrefix.class, (String)map.get("prefix"));
        if (map.containsKey("name")) name = (String)map.get("name");
        if (map.containsKey("pseudonym")) pseudonym = (String)map.get("pseudonym");
        if (map.containsKey("gender")) gender = RestController.enumValueOf(Gender.class, (String)map.get("gender"));
        if (map.containsKey("specialities")) specialities = (String)map.get("specialities");
        if (map.containsKey("languages")) languages = (String)map.get("languages");
        if (map.containsKey("aggregatorName")) aggregatorName = (String)map.get("aggregatorName");
        if (map.containsKey("locationRevId")) locationRevId = (int)Math.round((Double)map.get("locationRevId"));
        if (map.containsKey("location")) location = (String)map.get("location");
        if (map.containsKey("locationType")) locationType = RestController.enumValueOf(LocationType.class, (String)map.get("locationType"));
        if (map.containsKey("locationStatus")) locationStatus = RestController.enumValueOf(LocationStatus.class, (String)map.get("locationStatus"));
        if (map.containsKey("feeNow")) feeNow = (Double)map.get("feeNow");
        // Times and dates travel as strings and are rebuilt with parse from the toString form that
        // toMap writes.
        if (map.containsKey("doctorLocaleTime")) doctorLocaleTime = LocalTime.parse((String)map.get("doctorLocaleTime"));
        if (map.containsKey("bankTransfer")) bankTransfer = (boolean)map.get("bankTransfer");
        if (map.containsKey("creditCard")) creditCard = (boolean)map.get("creditCard");
        if (map.containsKey("payPal")) payPal = (boolean)map.get("payPal");
        if (map.containsKey("payoneer")) payoneer = (boolean)map.get("payoneer");
        if (map.containsKey("local")) local = (boolean)map.get("local");
        if (map.containsKey("disabled")) disabled = (boolean)map.get("disabled");
        if (map.containsKey("aggregatorDisabled")) aggregatorDisabled = (boolean)map.get("aggregatorDisabled");
        if (map.containsKey("paymentSource")) paymentSource = RestController.enumValueOf(PaymentSource.class, (String)map.get("paymentSource"));
        if (map.containsKey("showToB2c")) showToB2c = (boolean)map.get("showToB2c");
        if (map.containsKey("showToB2b2c")) showToB2b2c = (boolean)map.get("showToB2b2c");
        if (map.containsKey("indexType")) indexType = (boolean)map.get("indexType");
        if (map.containsKey("published")) published = (boolean)map.get("published");
        if (map.containsKey("email")) email = (String)map.get("email");
        if (map.containsKey("comments")) comments = (String)map.get("comments");
        if (map.containsKey("offHours")) offHours = RestController.enumValueOf(OffHours.class, (String)map.get("offHours"));
        if (map.containsKey("creationDate")) creationDate = LocalDate.parse((String)map.get("creationDate"));
        if (map.containsKey("doctorRatingVideo")) doctorRatingVideo = (int)Math.round((Double)map.get("doctorRatingVideo"));
        if (map.containsKey("doctorRatingF2F")) doctorRatingF2F = (int)Math.round((Double)map.get("doctorRatingF2F"));
        if (map.containsKey("promote")) promote = (boolean)map.get("promote");
        // Unlike the int fields, the coordinates are unboxed directly with no rounding, so their
        // fractional part is kept.
        if (map.containsKey("latitude")) latitude = (double)map.get("latitude");
        if (map.containsKey("longitude")) longitude = (double)map.get("longitude");
        if (map.containsKey("prescription")) prescription = (boolean)map.get("prescription");
        if (map.containsKey("radius")) radius = (int)Math.round((Double)map.get("radius"));
        if (map.containsKey("aggregatorId")) aggregatorId = (int)Math.round((Double)map.get("aggregatorId"));
        if (map.containsKey("todayHours")) todayHours = (String)map.get("todayHours");
        if (map.containsKey("tomorrowHours")) tomorrowHours = (String)map.get("tomorrowHours");
        if (map.containsKey("dayAfterHours")) dayAfterHours = (String)map.get("dayAfterHours");
        // A present key always yields a fresh Vector, even for an empty incoming list. An absent
        // key leaves the field null, so an empty list and no list stay distinguishable.
        if (map.containsKey("outOfPriceDays")) {
            outOfPriceDays = new Vector<>();
            for (var subElement : (List<Object>)map.get("outOfPriceDays")) {
                // Each element must be a String; an element of any other type throws
                // ClassCastException here.
                outOfPriceDays.add(RestController.enumValueOf(SequentialDay.class, (String)subElement));
            }
        }

    }

    /**
     * Builds a new HashMap on each call, in the shape the map constructor reads back. Int fields
     * are widened to double, which is what lets the Double casts there succeed; for example,
     * radius 15 is stored as 15.0 and read back as 15. Booleans and the two coordinates are always
     * written. Null object fields are omitted entirely, so a later read leaves them null.
     */
    public Map<String, Object> toMap(){
        var map = new HashMap<String, Object>();
        map.put("id", (double)id);
        map.put("profileId", (double)profileId);
        // Enums are written with toString, the string the map constructor passes to
        // RestController.enumValueOf.
        if (friendlyType != null) map.put("friendlyType", friendlyType.toString());
        // Flags are written unconditionally as Boolean, matching the unboxing casts in the map
        // constructor.
        map.put("recommended", recommended);
        if (country != null) map.put("country", country.toString());
        if (state != null) map.put("state", state.toString());
        if (area != null) map.put("area", area);
        if (city != null) map.put("city", city);
        if (prefix != null) map.put("prefix", prefix.toString());
        if (name != null) map.put("name", name);
        if (pseudonym != null) map.put("pseudonym", pseudonym);
        if (gender != null) map.put("gender", gender.toString());
        if (specialities != null) map.put("specialities", specialities);
        if (languages != null) map.put("languages", languages);
        if (aggregatorName != null) map.put("aggregatorName", aggregatorName);
        map.put("locationRevId", (double)locationRevId);
        if (location != null) map.put("location", location);
        if (locationType != null) map.put("locationType", locationType.toString());
        if (locationStatus != null) map.put("locationStatus", locationStatus.toString());
        // Stored as the same Double object, with no conversion.
        if (feeNow != null) map.put("feeNow", feeNow);
        if (doctorLocaleTime != null) map.put("doctorLocaleTime", doctorLocaleTime.toString());
        map.put("bankTransfer", bankTransfer);
        map.put("creditCard", creditCard);
        map.put("payPal", payPal);
        map.put("payoneer", payoneer);
        map.put("local", local);
        map.put("disabled", disabled);
        map.put("aggregatorDisabled", aggregatorDisabled);
        if (paymentSource != null) map.put("paymentSource", paymentSource.toString());
        map.put("showToB2c", showToB2c);
        map.put("showToB2b2c", showToB2b2c);
        map.put("indexType", indexType);
        map.put("published", published);
        if (email != null) map.put("email", email);
        if (comments != null) map.put("comments", comments);
        if (offHours != null) map.put("offHours", offHours.toString());
        if (creationDate != null) map.put("creationDate", creationDate.toString());
        map.put("doctorRatingVideo", (double)doctorRatingVideo);
        map.put("doctorRatingF2F", (double)doctorRatingF2F);
        map.put("promote", promote);
        // Coordinates are stored as plain doubles, so a position of zero is written as 0.0 rather
        // than omitted.
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("prescription", prescription);
        map.put("radius", (double)radius);
        map.put("aggregatorId", (double)aggregatorId);
        if (todayHours != null) map.put("todayHours", todayHours);
        if (tomorrowHours != null) map.put("tomorrowHours", tomorrowHours);
        if (dayAfterHours != null) map.put("dayAfterHours", dayAfterHours);
        // The day list is written as strings in a new Vector, so the map does not share the
        // field's list. Null entries are skipped: a list of three days with one null becomes two
        // strings and reads back as a list of two.
        if (outOfPriceDays != null) {
            var subList = new Vector<String>();
            for (var subElement : outOfPriceDays) {
                if (subElement == null) continue;
                subList.add(subElement.toString());
            }
            map.put("outOfPriceDays", subList);
        }

        return map;
    }

    /**
     * Looks a field up by the same key toMap uses and wraps it with Value.of. A name that matches
     * no case yields Value.of(false) rather than an error, so a misspelled field reads as false. A
     * null name makes the string switch throw NullPointerException.
     */
    @Override
    public Value apply(String value) {
        return switch (value){
            // Each field is passed as it stands, nulls included, leaving their handling to
            // Value.of.
            case "locationRevId" -> Value.of(locationRevId);
            case "profileId" -> Value.of(profileId);
            case "friendlyType" -> Value.of(friendlyType);
            case "recommended" -> Value.of(recommended);
            case "country" -> Value.of(country);
            case "state" -> Value.of(state);
            case "area" -> Value.of(area);
            case "city" -> Value.of(city);
            case "prefix" -> Value.of(prefix);
            case "name" -> Value.of(name);
            case "pseudonym" -> Value.of(pseudonym);
            case "gender" -> Value.of(gender);
            case "specialities" -> Value.of(specialities);
            case "languages" -> Value.of(languages);
            case "aggregatorName" -> Value.of(aggregatorName);
            case "location" -> Value.of(location);
            case "locationType" -> Value.of(locationType);
            case "locationStatus" -> Value.of(locationStatus);
            case "feeNow" -> Value.of(feeNow);
            case "doctorLocaleTime" -> Value.of(doctorLocaleTime);
            case "bankTransfer" -> Value.of(bankTransfer);
            case "creditCard" -> Value.of(creditCard);
            case "payPal" -> Value.of(payPal);
            case "payoneer" -> Value.of(payoneer);
            case "local" -> Value.of(local);
            case "disabled" -> Value.of(disabled);
            case "aggregatorDisabled" -> Value.of(aggregatorDisabled);
            case "paymentSource" -> Value.of(paymentSource);
            case "showToB2c" -> Value.of(showToB2c);
            case "showToB2b2c" -> Value.of(showToB2b2c);
            case "indexType" -> Value.of(indexType);
            case "published" -> Value.of(published);
            case "email" -> Value.of(email);
            case "comments" -> Value.of(comments);
            case "offHours" -> Value.of(offHours);
            case "creationDate" -> Value.of(creationDate);
            case "doctorRatingVideo" -> Value.of(doctorRatingVideo);
            case "doctorRatingF2F" -> Value.of(doctorRatingF2F);
            case "promote" -> Value.of(promote);
            case "latitude" -> Value.of(latitude);
            case "longitude" -> Value.of(longitude);
            case "prescription" -> Value.of(prescription);
            case "radius" -> Value.of(radius);
            case "aggregatorId" -> Value.of(aggregatorId);
            case "todayHours" -> Value.of(todayHours);
            case "tomorrowHours" -> Value.of(tomorrowHours);
            case "dayAfterHours" -> Value.of(dayAfterHours);
            // The day list is exposed as a set of constant names, not the toString form toMap
            // uses. Null entries are dropped, a day listed twice appears once, order is lost, and
            // a null list becomes an empty set rather than a null value.
            case "outOfPriceDays" -> Value.of(outOfPriceDays == null ? Collections.emptySet() : outOfPriceDays.stream().filter(v -> v != null).map(SequentialDay::name).collect(Collectors.toSet()));
            case "id" -> Value.of(id);
            default -> Value.of(false);
        };
    }
}
