/*
 * Holds one revision of a location record as a mutable bean and converts it to and from a
 * string-keyed map in which every number is a double and every enum, date and time is a string.
 * The map constructor reads only the keys that are present. toMap always writes the primitive
 * fields and writes the nullable fields only when they are non-null, so a map from toMap feeds
 * straight back into the map constructor; the copy constructor relies on exactly that. The photo,
 * working-hours and contact lists pass through the same path one element at a time, using each
 * element's own map form. apply lets ADScript read most fields by name.
 */
package com.belverex.api;

import com.belverex.data.RequiredDataEnum;
import com.belverex.data.RequiresEntryEnum;
import com.belverex.language.ClinicSchedulingType;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.DispatchType;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class LocationRevisionDto implements Function<String, ADScript.Value> {

    /**
     * The primitive fields (id, latitude, longitude, maxRadius, minFeeRadius, modifierSubscriberId
     * and locationInvolved) start at 0, 0.0 or false and are always written by toMap. The boxed
     * and reference fields may be null, and toMap then leaves them out of the map.
     */
    private int id;
    private String name;
    private String area;
    private CountryState state;
    private String street;
    private String city;
    private String number;
    private String zipCode;
    private String floor;
    private String entrance;
    private String room;
    private String addressNotes;
    /**
     * Latitude and longitude are copied to and from the map as plain doubles with no rounding,
     * unlike the int fields, which travel as doubles and are rounded on the way back.
     */
    private double latitude;
    private double longitude;
    private int maxRadius;
    private int minFeeRadius;
    /**
     * The fees are boxed so that a missing fee can stay null. toMap omits a null fee, so it stays
     * absent through a copy instead of turning into 0.0.
     */
    private Double feePerMeter;
    private Double feeWorkingHours;
    private Double feeOffHours;
    private LocalDate creationDate;
    private LocalTime creationTime;
    private int modifierSubscriberId;
    /**
     * These four ids are nullable Integers. The map constructor autoboxes the rounded int into
     * them, and toMap writes them only when they are set.
     */
    private Integer aggregatorId;
    private Integer profileRevisionId;
    private Integer locationId;
    private Integer parentId;
    private String exceptHours;
    private String defaultWorkingHours;
    private Countries country;
    private LocationType type;
    private LocationStatus status;
    private OffHours offHours;
    /**
     * The setters store the caller's list and the getters return that same list, so the caller and
     * this object share one list and a change by either is seen by both. The map constructor, by
     * contrast, always builds new Vectors.
     */
    private List<PhotoDto> photos;
    private List<WorkingHoursDto> workingHours;
    private List<ContactDto> contacts;
    private boolean locationInvolved;
    private DispatchType dispatchType;
    private String dispatchPassword;
    private ClinicSchedulingType clinicSchedulingType;
    private RequiredDataEnum requiredData;
    private RequiresEntryEnum requiresAccommodationAddress;
    private RequiresEntryEnum requiresHomeAddress;

    /**
     * Leaves every reference field null and every primitive at its zero value. The setters fill
     * the object from there.
     */
    public LocationRevisionDto() {
    }

    /**
     * Copies by serializing the source with toMap and then parsing the result with the map
     * constructor, so the copy gets new lists and new nested DTO objects, built from the elements'
     * maps. Null list elements are dropped on the way, and a null argument throws
     * NullPointerException when toMap is called on it.
     */
    public LocationRevisionDto(LocationRevisionDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public CountryState getState() {
        return state;
    }

    public void setState(CountryState state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getAddressNotes() {
        return addressNotes;
    }

    public void setAddressNotes(String addressNotes) {
        this.addressNotes = addressNotes;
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

    public int getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public int getMinFeeRadius() {
        return minFeeRadius;
    }

    public void setMinFeeRadius(int minFeeRadius) {
        this.minFeeRadius = minFeeRadius;
    }

    public Double getFeePerMeter() {
        return feePerMeter;
    }

    public void setFeePerMeter(Double feePerMeter) {
        this.feePerMeter = feePerMeter;
    }

    public Double getFeeWorkingHours() {
        return feeWorkingHours;
    }

    public void setFeeWorkingHours(Double feeWorkingHours) {
        this.feeWorkingHours = feeWorkingHours;
    }

    public Double getFeeOffHours() {
        return feeOffHours;
    }

    public void setFeeOffHours(Double feeOffHours) {
        this.feeOffHours = feeOffHours;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public LocalTime getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(LocalTime creationTime) {
        this.creationTime = creationTime;
    }

    public int getModifierSubscriberId() {
        return modifierSubscriberId;
    }

    public void setModifierSubscriberId(int modifierSubscriberId) {
        this.modifierSubscriberId = modifierSubscriberId;
    }

    public Integer getAggregatorId() {
        return aggregatorId;
    }

    public void setAggregatorId(Integer aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public Integer getProfileRevisionId() {
        return profileRevisionId;
    }

    public void setProfileRevisionId(Integer profileRevisionId) {
        this.profileRevisionId = profileRevisionId;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getExceptHours() {
        return exceptHours;
    }

    public void setExceptHours(String exceptHours) {
        this.exceptHours = exceptHours;
    }

    public String getDefaultWorkingHours() {
        return defaultWorkingHours;
    }

    public void setDefaultWorkingHours(String defaultWorkingHours) {
        this.defaultWorkingHours = defaultWorkingHours;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public LocationType getType() {
        return type;
    }

    public void setType(LocationType type) {
        this.type = type;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public void setStatus(LocationStatus status) {
        this.status = status;
    }

    public OffHours getOffHours() {
        return offHours;
    }

    public void setOffHours(OffHours offHours) {
        this.offHours = offHours;
    }

    public List<PhotoDto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDto> photos) {
        this.photos = photos;
    }

    public List<WorkingHoursDto> getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(List<WorkingHoursDto> workingHours) {
        this.workingHours = workingHours;
    }

    public List<ContactDto> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactDto> contacts) {
        this.contacts = contacts;
    }

    public boolean getLocationInvolved() {
        return locationInvolved;
    }

    public void setLocationInvolved(boolean locationInvolved) {
        this.locationInvolved = locationInvolved;
    }

    public DispatchType getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(DispatchType dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchPassword() {
        return dispatchPassword;
    }

    public void setDispatchPassword(String dispatchPassword) {
        this.dispatchPassword = dispatchPassword;
    }

    public ClinicSchedulingType getClinicSchedulingType() {
        return clinicSchedulingType;
    }

    public void setClinicSchedulingType(ClinicSchedulingType clinicSchedulingType) {
        this.clinicSchedulingType = clinicSchedulingType;
    }

    public RequiredDataEnum getRequiredData() {
        return requiredData;
    }

    public void setRequiredData(RequiredDataEnum requiredData) {
        this.requiredData = requiredData;
    }

    public RequiresEntryEnum getRequiresAccommodationAddress() {
        return requiresAccommodationAddress;
    }

    public void setRequiresAccommodationAddress(RequiresEntryEnum requiresAccommodationAddress) {
        this.requiresAccommodationAddress = requiresAccommodationAddress;
    }

    public RequiresEntryEnum getRequiresHomeAddress() {
        return requiresHomeAddress;
    }

    public void setRequiresHomeAddress(RequiresEntryEnum requiresHomeAddress) {
        this.requiresHomeAddress = requiresHomeAddress;
    }

    /**
     * Assigns every field exactly as given, with no validation and no copying, so the lists passed
     * in are shared with this object.
     */
    public LocationRevisionDto(int id, String name, String area, CountryState state, String street, String city, String number, String zipCode, String floor, String entrance, String room, String addressNotes, double latitude, double longitude, int maxRadius, int minFeeRadius, Double feePerMeter, Double feeWorkingHours, Double feeOffHours, LocalDate creationDate, LocalTime creationTime, int modifierSubscriberId, Integer aggregatorId, Integer profileRevisionId, Integer locationId, Integer parentId, String exceptHours, String defaultWorkingHours, Countries country, LocationType type, LocationStatus status, OffHours offHours, List<PhotoDto> photos, List<WorkingHoursDto> workingHours, List<ContactDto> contacts, boolean locationInvolved, DispatchType dispatchType, String dispatchPassword, ClinicSchedulingType clinicSchedulingType, RequiredDataEnum requiredData, RequiresEntryEnum requiresAccommodationAddress, RequiresEntryEnum requiresHomeAddress) {
        this.id = id;
        this.name = name;
        this.area = area;
        this.state = state;
        this.street = street;
        this.city = city;
        this.number = number;
        this.zipCode = zipCode;
        this.floor = floor;
        this.entrance = entrance;
        this.room = room;
        this.addressNotes = addressNotes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.maxRadius = maxRadius;
        this.minFeeRadius = minFeeRadius;
        this.feePerMeter = feePerMeter;
        this.feeWorkingHours = feeWorkingHours;
        this.feeOffHours = feeOffHours;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modifierSubscriberId = modifierSubscriberId;
        this.aggregatorId = aggregatorId;
        this.profileRevisionId = profileRevisionId;
        this.locationId = locationId;
        this.parentId = parentId;
        this.exceptHours = exceptHours;
        this.defaultWorkingHours = defaultWorkingHours;
        this.country = country;
        this.type = type;
        this.status = status;
        this.offHours = offHours;
        this.photos = photos;
        this.workingHours = workingHours;
        this.contacts = contacts;
        this.locationInvolved = locationInvolved;
        this.dispatchType = dispatchType;
        this.dispatchPassword = dispatchPassword;
        this.clinicSchedulingType = clinicSchedulingType;
        this.requiredData = requiredData;
        this.requiresAccommodationAddress = requiresAccommodationAddress;
        this.requiresHomeAddress = requiresHomeAddress;
    }

    /**
     * Sets only the fields whose key is present and leaves the rest at their defaults, so a
     * partial map yields a partial object. Each value must already have the type that toMap
     * produces: a number given as an Integer instead of a Double fails the cast with
     * ClassCastException. A key that is present but mapped to null sets a String, Double or enum
     * field to null but throws NullPointerException for every int-based field and for
     * locationInvolved.
     */
    public LocationRevisionDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            // Math.round returns a long, which the cast narrows to int. For example, 41.6 becomes
            // 42, 2.5 becomes 3 and -2.5 becomes -2, while a value written by toMap, such as 42.0,
            // comes back as exactly 42.
            this.id = (int)Math.round((double)map.get("id"));
        }
        if (map.containsKey("name")) {
            this.name = (String)map.get("name");
        }
        if (map.containsKey("area")) {
            this.area = (String)map.get("area");
        }
        if (map.containsKey("state")) {
            // The enum comes from its string name through the RestController.enumValueOf helper.
            // toMap writes the matching name using the enum's toString.
            this.state = RestController.enumValueOf(CountryState.class, (String)map.get("state"));
        }
        if (map.containsKey("street")) {
            this.street = (String)map.get("street");
        }
        if (map.containsKey("city")) {
            this.city = (String)map.get("city");
        }
        if (map.containsKey("number")) {
            this.number = (String)map.get("number");
        }
        if (map.containsKey("zipCode")) {
            this.zipCode = (String)map.get("zipCode");
        }
        if (map.containsKey("floor")) {
            this.floor = (String)map.get("floor");
        }
        if (map.containsKey("entrance")) {
            this.entrance = (String)map.get("entrance");
        }
        if (map.containsKey("room")) {
            this.room = (String)map.get("room");
        }
        if (map.containsKey("addressNotes")) {
            this.addressNotes = (String)map.get("addressNotes");
        }
        if (map.containsKey("latitude")) {
            // The unchecked cast unboxes a Double, so a null value here throws
            // NullPointerException rather than leaving 0.0.
            this.latitude = (double)map.get("latitude");
        }
        if (map.containsKey("longitude")) {
            this.longitude = (double)map.get("longitude");
        }
        if (map.containsKey("maxRadius")) {
            this.maxRadius = (int)Math.round((double)map.get("maxRadius"));
        }
        if (map.containsKey("minFeeRadius")) {
            this.minFeeRadius = (int)Math.round((double)map.get("minFeeRadius"));
        }
        if (map.containsKey("feePerMeter")) {
            // Casting to the Double wrapper means a null value simply leaves the fee null,
            // matching a fee that toMap left out.
            this.feePerMeter = (Double)map.get("feePerMeter");
        }
        if (map.containsKey("feeWorkingHours")) {
            this.feeWorkingHours = (Double)map.get("feeWorkingHours");
        }
        if (map.containsKey("feeOffHours")) {
            this.feeOffHours = (Double)map.get("feeOffHours");
        }
        if (map.containsKey("creationDate")) {
            // toMap writes creationDate with toString, and this line reads it back with
            // LocalDate.parse. The same pairing applies to creationTime just below.
            this.creationDate = LocalDate.parse((String)map.get("creationDate"));
        }
        if (map.containsKey("creationTime")) {
            this.creationTime = LocalTime.parse((String)map.get("creationTime"));
        }
        if (map.containsKey("modifierSubscriberId")) {
            this.modifierSubscriberId = (int)Math.round((double)map.get("modifierSubscriberId"));
        }
        if (map.containsKey("aggregatorId")) {
            // A key mapped to null throws NullPointerException when it is unboxed, even though the
            // target field itself is allowed to be null.
            this.aggregatorId = (int)Math.round((double)map.get("aggregatorId"));
        }
        if (map.containsKey("profileRevisionId")) {
            this.profileRevisionId = (int)Math.round((double)map.get("profileRevisionId"));
        }
        if (map.containsKey("locationId")) {
            this.locationId = (int)Math.round((double)map.get("locationId"));
        }
        if (map.containsKey("parentId")) {
            this.parentId = (int)Math.round((double)map.get("parentId"));
        }
        if (map.containsKey("exceptHours")) {
            this.exceptHours = (String)map.get("exceptHours");
        }
        if (map.containsKey("defaultWorkingHours")) {
            this.defaultWorkingHours = (String)map.get("defaultWorkingHours");
        }
        if (map.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String)map.get("country"));
        }
        if (map.containsKey("type")) {
            this.type = RestController.enumValueOf(LocationType.class, (String)map.get("type"));
        }
        if (map.containsKey("status")) {
            this.status = RestController.enumValueOf(LocationStatus.class, (String)map.get("status"));
        }
        if (map.containsKey("offHours")) {
            this.offHours = RestController.enumValueOf(OffHours.class, (String)map.get("offHours"));
        }
        if (map.containsKey("photos")) {
            // When the key is present, the list is replaced by a new Vector, even if the source
            // list is empty. Each element must be a map, which is handed to PhotoDto's map
            // constructor, and an element that is not a map throws ClassCastException. An absent
            // key leaves photos null, not empty.
            this.photos = new Vector<>();
            for (Object value : (List<Object>) map.get("photos")) {
                this.photos.add(new PhotoDto((java.util.Map<java.lang.String, java.lang.Object>)value));
            }
        }
        if (map.containsKey("workingHours")) {
            // The working-hours entries follow the same rules as photos: a new Vector whenever the
            // key is present, with each element rebuilt from its own map.
            this.workingHours = new Vector<>();
            for (Object value : (List<Object>) map.get("workingHours")) {
                this.workingHours.add(new WorkingHoursDto((java.util.Map<java.lang.String, java.lang.Object>)value));
            }
        }
        if (map.containsKey("contacts")) {
            // The contact entries follow the same rules as photos, with each element rebuilt by
            // ContactDto's map constructor.
            this.contacts = new Vector<>();
            for (Object value : (List<Object>) map.get("contacts")) {
                this.contacts.add(new ContactDto((java.util.Map<java.lang.String, java.lang.Object>)value));
            }
        }
        if (map.containsKey("locationInvolved")) {
            // The Boolean is unboxed into a primitive, so a null value throws NullPointerException
            // instead of giving false.
            this.locationInvolved = (Boolean)map.get("locationInvolved");
        }
        if (map.containsKey("dispatchType")) {
            this.dispatchType = RestController.enumValueOf(DispatchType.class, (String)map.get("dispatchType"));
        }
        if (map.containsKey("dispatchPassword")) {
            this.dispatchPassword = (String)map.get("dispatchPassword");
        }
        if (map.containsKey("clinicSchedulingType")) {
            this.clinicSchedulingType = RestController.enumValueOf(ClinicSchedulingType.class, (String)map.get("clinicSchedulingType"));
        }
        // The last three enums use the same name-based lookup as state. Both address requirements
        // share RequiresEntryEnum but are read from different keys.
        if (map.containsKey("requiredData")) {
            this.requiredData = RestController.enumValueOf(RequiredDataEnum.class, (String)map.get("requiredData"));
        }
        if (map.containsKey("requiresAccommodationAddress")) {
            this.requiresAccommodationAddress = RestController.enumValueOf(RequiresEntryEnum.class, (String)map.get("requiresAccommodationAddress"));
        }
        if (map.containsKey("requiresHomeAddress")) {
            this.requiresHomeAddress = RestController.enumValueOf(RequiresEntryEnum.class, (String)map.get("requiresHomeAddress"));
        }
    }

    /**
     * Builds a new HashMap on every call, in the form the map constructor reads. The int fields
     * are widened to double, so an id of 42 is stored as 42.0 and rounds back to 42. Null fields
     * get no key at all, so the map never holds a null value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The id is written even when it is 0, so every map produced here carries an id key.
        map.put("id", (double)this.id);
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.area != null) {
            map.put("area", this.area);
        }
        if (this.state != null) {
            map.put("state", this.state.toString());
        }
        if (this.street != null) {
            map.put("street", this.street);
        }
        if (this.city != null) {
            map.put("city", this.city);
        }
        if (this.number != null) {
            map.put("number", this.number);
        }
        if (this.zipCode != null) {
            map.put("zipCode", this.zipCode);
        }
        if (this.floor != null) {
            map.put("floor", this.floor);
        }
        if (this.entrance != null) {
            map.put("entrance", this.entrance);
        }
        if (this.room != null) {
            map.put("room", this.room);
        }
        if (this.addressNotes != null) {
            map.put("addressNotes", this.addressNotes);
        }
        // The coordinates and radii are always written, so an unset location appears in the map as
        // 0.0 rather than being absent.
        map.put("latitude", this.latitude);
        map.put("longitude", this.longitude);
        map.put("maxRadius", (double)this.maxRadius);
        map.put("minFeeRadius", (double)this.minFeeRadius);
        if (this.feePerMeter != null) {
            map.put("feePerMeter", this.feePerMeter);
        }
        if (this.feeWorkingHours != null) {
            map.put("feeWorkingHours", this.feeWorkingHours);
        }
        if (this.feeOffHours != null) {
            map.put("feeOffHours", this.feeOffHours);
        }
        if (this.creationDate != null) {
            // The date is stored as its toString text, which the map constructor reads back with
            // LocalDate.parse.
            map.put("creationDate", this.creationDate.toString());
        }
        if (this.creationTime != null) {
            map.put("creationTime", this.creationTime.toString());
        }
        // modifierSubscriberId is a primitive, so like id it is always present.
        map.put("modifierSubscriberId", (double)this.modifierSubscriberId);
        if (this.aggregatorId != null) {
            // The Integer is unboxed and widened to double. This runs only inside the null check,
            // so the unboxing cannot throw here.
            map.put("aggregatorId", (double)this.aggregatorId);
        }
        if (this.profileRevisionId != null) {
            map.put("profileRevisionId", (double)this.profileRevisionId);
        }
        if (this.locationId != null) {
            map.put("locationId", (double)this.locationId);
        }
        if (this.parentId != null) {
            map.put("parentId", (double)this.parentId);
        }
        if (this.exceptHours != null) {
            map.put("exceptHours", this.exceptHours);
        }
        if (this.defaultWorkingHours != null) {
            map.put("defaultWorkingHours", this.defaultWorkingHours);
        }
        if (this.country != null) {
            map.put("country", this.country.toString());
        }
        if (this.type != null) {
            map.put("type", this.type.toString());
        }
        if (this.status != null) {
            map.put("status", this.status.toString());
        }
        if (this.offHours != null) {
            map.put("offHours", this.offHours.toString());
        }
        if (this.photos != null) {
            // The nested list becomes a new Vector of each element's map, and null elements are
            // skipped. For example, photos holding [a, null, b] produce a list of two maps, so
            // positions can shift after a copy.
            List<Object> mapList = new Vector<>();
            for (PhotoDto value : this.photos) {
                if (value == null) {
                    continue;
                }
                mapList.add(value.toMap());
            }
            map.put("photos", mapList);
        }
        if (this.workingHours != null) {
            // The working hours use the same element-by-element conversion, dropping null entries.
            List<Object> mapList = new Vector<>();
            for (WorkingHoursDto value : this.workingHours) {
                if (value == null) {
                    continue;
                }
                mapList.add(value.toMap());
            }
            map.put("workingHours", mapList);
        }
        if (this.contacts != null) {
            // The contacts use the same element-by-element conversion, dropping null entries.
            List<Object> mapList = new Vector<>();
            for (ContactDto value : this.contacts) {
                if (value == null) {
                    continue;
                }
                mapList.add(value.toMap());
            }
            map.put("contacts", mapList);
        }
        // Written as a boxed Boolean on every call, which matches the (Boolean) cast in the map
        // constructor.
        map.put("locationInvolved", this.locationInvolved);
        // Each enum below is written by its toString, and only when it is set.
        if (this.dispatchType != null) {
            map.put("dispatchType", this.dispatchType.toString());
        }
        if (this.dispatchPassword != null) {
            map.put("dispatchPassword", this.dispatchPassword);
        }
        if (this.clinicSchedulingType != null) {
            map.put("clinicSchedulingType", this.clinicSchedulingType.toString());
        }
        if (this.requiredData != null) {
            map.put("requiredData", this.requiredData.toString());
        }
        if (this.requiresAccommodationAddress != null) {
            map.put("requiresAccommodationAddress", this.requiresAccommodationAddress.toString());
        }
        if (this.requiresHomeAddress != null) {
            map.put("requiresHomeAddress", this.requiresHomeAddress.toString());
        }
        return map;
    }

    /**
     * Maps a field name to its ADScript value using exact, case-sensitive matching. It covers 39
     * of the 42 fields: photos, workingHours and contacts have no case, so asking for them, or for
     * any unknown name, returns Value.of(false). A null name throws NullPointerException because
     * the switch has no null case. Nullable fields are passed to Value.of unchanged, even when
     * they are null.
     */
    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "id" -> ADScript.Value.of(id);
            case "name" -> ADScript.Value.of(name);
            case "area" -> ADScript.Value.of(area);
            case "state" -> ADScript.Value.of(state);
            case "street" -> ADScript.Value.of(street);
            case "city" -> ADScript.Value.of(city);
            case "number" -> ADScript.Value.of(number);
            case "zipCode" -> ADScript.Value.of(zipCode);
            case "floor" -> ADScript.Value.of(floor);
            case "entrance" -> ADScript.Value.of(entrance);
            case "room" -> ADScript.Value.of(room);
            case "addressNotes" -> ADScript.Value.of(addressNotes);
            // The coordinates are passed as doubles and the int fields as ints, without the
            // widening to double that toMap applies.
            case "latitude" -> ADScript.Value.of(latitude);
            case "longitude" -> ADScript.Value.of(longitude);
            case "maxRadius" -> ADScript.Value.of(maxRadius);
            case "minFeeRadius" -> ADScript.Value.of(minFeeRadius);
            case "feePerMeter" -> ADScript.Value.of(feePerMeter);
            case "feeWorkingHours" -> ADScript.Value.of(feeWorkingHours);
            case "feeOffHours" -> ADScript.Value.of(feeOffHours);
            case "creationDate" -> ADScript.Value.of(creationDate);
            case "creationTime" -> ADScript.Value.of(creationTime);
            case "modifierSubscriberId" -> ADScript.Value.of(modifierSubscriberId);
            case "aggregatorId" -> ADScript.Value.of(aggregatorId);
            case "profileRevisionId" -> ADScript.Value.of(profileRevisionId);
            case "locationId" -> ADScript.Value.of(locationId);
            case "parentId" -> ADScript.Value.of(parentId);
            case "exceptHours" -> ADScript.Value.of(exceptHours);
            case "defaultWorkingHours" -> ADScript.Value.of(defaultWorkingHours);
            case "country" -> ADScript.Value.of(country);
            case "type" -> ADScript.Value.of(type);
            case "status" -> ADScript.Value.of(status);
            case "offHours" -> ADScript.Value.of(offHours);
            case "locationInvolved" -> ADScript.Value.of(locationInvolved);
            case "dispatchType" -> ADScript.Value.of(dispatchType);
            case "dispatchPassword" -> ADScript.Value.of(dispatchPassword);
            case "clinicSchedulingType" -> ADScript.Value.of(clinicSchedulingType);
            case "requiredData" -> ADScript.Value.of(requiredData);
            case "requiresAccommodationAddress" -> ADScript.Value.of(requiresAccommodationAddress);
            case "requiresHomeAddress" -> ADScript.Value.of(requiresHomeAddress);
            // Unknown names fall through to false instead of throwing, so a misspelled field name
            // in a script reads as false with no error.
            default -> ADScript.Value.of(false);
        };
    }
}
