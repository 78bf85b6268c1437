/*
 * Holds one place where a doctor works, with its address, coordinates, booking rules, phones,
 * photos and hours per category, and converts it to and from the loose map form. The map
 * constructor reads the keys that are present, rounds Double numbers to ints and turns enum names
 * into constants through RestController.enumValueOf. It also builds PhotoDto and HoursDto objects
 * from nested maps. toMap writes the same shape back by calling toMap on each nested object. The
 * copy constructor chains the two, so a copy holds new nested objects and collections.
 */
package com.belverex.api;

import com.belverex.data.RequiredDataEnum;
import com.belverex.data.RequiresEntryEnum;
import com.belverex.language.Category;
import com.belverex.language.DispatchType;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * A place where a doctor sees patients (a clinic, a home visit area or video), as it comes
 * inside ProfileDto.locations. Converts to and from the map form and exposes its scalar fields
 * by name to ADScript.
 */
public class LocationDto implements Function<String, ADScript.Value> {

    private int locationId;
    private String name;
    private LocationType type;
    private LocationStatus status;
    private String street;
    private String number;
    private String city;
    private String zipCode;
    private String floor;
    private String entrance;
    private String room;
    private String addressNotes;
    /**
     * Plain doubles, sent and read as Double with no rounding, unlike locationId and maxRadius.
     */
    private double latitude;
    private double longitude;
    private int maxRadius;
    private OffHours offHours;
    private DispatchType dispatchType;
    private RequiredDataEnum requiredData;
    private RequiresEntryEnum requiresAccommodationAddress;
    private RequiresEntryEnum requiresHomeAddress;
    private List<String> phones;
    /**
     * Nested objects that convert themselves. toMap calls each PhotoDto's toMap, and the map
     * constructor builds one PhotoDto per element.
     */
    private List<PhotoDto> photos;
    /**
     * Hours grouped by Category. In map form the key is the category's toString text and the value
     * is a list of HoursDto maps.
     */
    private Map<Category, List<HoursDto>> specialtyHours;

    /**
     * Leaves every reference null and every number 0. toMap still writes locationId, latitude,
     * longitude and maxRadius.
     */
    public LocationDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public LocationDto(LocationDto dto) {
        // The copy gets new Vectors, a new HashMap, and new PhotoDto and HoursDto objects built
        // from their maps, so changing it does not touch the source. Null list elements and null
        // hours entries are not carried over.
        this(dto.toMap());
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public OffHours getOffHours() {
        return offHours;
    }

    public void setOffHours(OffHours offHours) {
        this.offHours = offHours;
    }

    public DispatchType getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(DispatchType dispatchType) {
        this.dispatchType = dispatchType;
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

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    /**
     * Returns the stored list itself, and setPhotos keeps the caller's list without copying. Edits
     * a caller makes show up in later toMap output.
     */
    public List<PhotoDto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDto> photos) {
        this.photos = photos;
    }

    /**
     * Returned and stored without copying, unlike the copy constructor, so changes made through
     * this map reach later toMap output.
     */
    public Map<Category, List<HoursDto>> getSpecialtyHours() {
        return specialtyHours;
    }

    public void setSpecialtyHours(Map<Category, List<HoursDto>> specialtyHours) {
        this.specialtyHours = specialtyHours;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public LocationDto(Map<String, Object> map) {
        if (map.containsKey("locationId")) {
            // The value must be a Double. Math.round gives the nearest whole number with halves
            // rounded up, so 41.0 gives 41 and 3.5 gives 4, and the long result is narrowed to
            // int.
            this.locationId = (int) Math.round((double) map.get("locationId"));
        }
        if (map.containsKey("name")) {
            this.name = (String) map.get("name");
        }
        if (map.containsKey("type")) {
            // A present key is handed to enumValueOf whatever its text. The cast requires a String
            // or null.
            this.type = RestController.enumValueOf(LocationType.class, (String) map.get("type"));
        }
        if (map.containsKey("status")) {
            this.status = RestController.enumValueOf(LocationStatus.class, (String) map.get("status"));
        }
        if (map.containsKey("street")) {
            this.street = (String) map.get("street");
        }
        if (map.containsKey("number")) {
            this.number = (String) map.get("number");
        }
        if (map.containsKey("city")) {
            this.city = (String) map.get("city");
        }
        if (map.containsKey("zipCode")) {
            this.zipCode = (String) map.get("zipCode");
        }
        if (map.containsKey("floor")) {
            this.floor = (String) map.get("floor");
        }
        if (map.containsKey("entrance")) {
            this.entrance = (String) map.get("entrance");
        }
        if (map.containsKey("room")) {
            this.room = (String) map.get("room");
        }
        if (map.containsKey("addressNotes")) {
            this.addressNotes = (String) map.get("addressNotes");
        }
        if (map.containsKey("latitude")) {
            // This is a plain unboxing cast, so the value must be a non-null Double.
            this.latitude = (double) map.get("latitude");
        }
        if (map.containsKey("longitude")) {
            this.longitude = (double) map.get("longitude");
        }
        if (map.containsKey("maxRadius")) {
            // Follows the same rounding as locationId, so 25.0 reads as 25.
            this.maxRadius = (int) Math.round((double) map.get("maxRadius"));
        }
        if (map.containsKey("offHours")) {
            this.offHours = RestController.enumValueOf(OffHours.class, (String) map.get("offHours"));
        }
        if (map.containsKey("dispatchType")) {
            this.dispatchType = RestController.enumValueOf(DispatchType.class, (String) map.get("dispatchType"));
        }
        if (map.containsKey("requiredData")) {
            this.requiredData = RestController.enumValueOf(RequiredDataEnum.class, (String) map.get("requiredData"));
        }
        if (map.containsKey("requiresAccommodationAddress")) {
            this.requiresAccommodationAddress = RestController.enumValueOf(RequiresEntryEnum.class, (String) map.get("requiresAccommodationAddress"));
        }
        if (map.containsKey("requiresHomeAddress")) {
            this.requiresHomeAddress = RestController.enumValueOf(RequiresEntryEnum.class, (String) map.get("requiresHomeAddress"));
        }
        if (map.containsKey("phones")) {
            // Copied into a new Vector. The cast is unchecked, so a non-String element only fails
            // when the list is read as strings, as in toMap.
            this.phones = new Vector<>((List<String>) map.get("phones"));
        }
        if (map.containsKey("photos")) {
            this.photos = new Vector<>();
            for (Object value : (List<Object>) map.get("photos")) {
                // Every element must be the map of one photo, and each one becomes a new PhotoDto
                // through its map constructor.
                this.photos.add(new PhotoDto((Map<String, Object>) value));
            }
        }
        if (map.containsKey("specialtyHours")) {
            this.specialtyHours = new HashMap<>();
            // Keys are category names; a name that enumValueOf does not know is dropped with its list.
            for (Map.Entry<String, List<Object>> entry : ((Map<String, List<Object>>) map.get("specialtyHours")).entrySet()) {
                Category category = RestController.enumValueOf(Category.class, entry.getKey());
                if (category != null) {
                    List<HoursDto> hours = new Vector<>();
                    // Each element must be a map and becomes a new HoursDto. The new list keeps
                    // the order of the received one.
                    for (Object value : entry.getValue()) {
                        hours.add(new HoursDto((Map<String, Object>) value));
                    }
                    // If two keys give the same category, the entry iterated later replaces the
                    // earlier one.
                    this.specialtyHours.put(category, hours);
                }
            }
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        // A HashMap, so key order is not fixed. Only non-null references add keys, which lets the
        // map constructor leave absent fields at their defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", (double) this.locationId);
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.type != null) {
            map.put("type", this.type.toString());
        }
        if (this.status != null) {
            map.put("status", this.status.toString());
        }
        if (this.street != null) {
            map.put("street", this.street);
        }
        if (this.number != null) {
            map.put("number", this.number);
        }
        if (this.city != null) {
            map.put("city", this.city);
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
        map.put("latitude", this.latitude);
        map.put("longitude", this.longitude);
        // Always written, as a Double, like locationId: 25 goes out as 25.0.
        map.put("maxRadius", (double) this.maxRadius);
        if (this.offHours != null) {
            map.put("offHours", this.offHours.toString());
        }
        if (this.dispatchType != null) {
            map.put("dispatchType", this.dispatchType.toString());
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
        // A null list leaves the key out and reads back as null. An empty list writes an empty
        // list and reads back as an empty Vector.
        if (this.phones != null) {
            List<Object> list = new Vector<>();
            for (String value : this.phones) {
                if (value != null) {
                    list.add(value);
                }
            }
            map.put("phones", list);
        }
        if (this.photos != null) {
            List<Object> list = new Vector<>();
            for (PhotoDto value : this.photos) {
                if (value != null) {
                    // Each photo writes its own map, and nulls are skipped, so [p, null] goes out
                    // as a list with one map.
                    list.add(value.toMap());
                }
            }
            map.put("photos", list);
        }
        if (this.specialtyHours != null) {
            // Each category key must be non-null because its text comes from toString, and each
            // value must be a non-null list because it is iterated.
            Map<String, Object> hoursByCategory = new HashMap<>();
            for (Map.Entry<Category, List<HoursDto>> entry : this.specialtyHours.entrySet()) {
                List<Object> list = new Vector<>();
                for (HoursDto value : entry.getValue()) {
                    if (value != null) {
                        list.add(value.toMap());
                    }
                }
                // A category whose hours are all null or empty still writes an empty list, so it
                // reads back as a category with no hours.
                hoursByCategory.put(entry.getKey().toString(), list);
            }
            map.put("specialtyHours", hoursByCategory);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        // Enum fields reach Value.of as constants, not as their text. locationId and maxRadius go
        // as int, and latitude and longitude as double.
        return switch (field) {
            case "locationId" -> ADScript.Value.of(locationId);
            case "name" -> ADScript.Value.of(name);
            case "type" -> ADScript.Value.of(type);
            case "status" -> ADScript.Value.of(status);
            case "street" -> ADScript.Value.of(street);
            case "number" -> ADScript.Value.of(number);
            case "city" -> ADScript.Value.of(city);
            case "zipCode" -> ADScript.Value.of(zipCode);
            case "floor" -> ADScript.Value.of(floor);
            case "entrance" -> ADScript.Value.of(entrance);
            case "room" -> ADScript.Value.of(room);
            case "addressNotes" -> ADScript.Value.of(addressNotes);
            case "latitude" -> ADScript.Value.of(latitude);
            case "longitude" -> ADScript.Value.of(longitude);
            case "maxRadius" -> ADScript.Value.of(maxRadius);
            case "offHours" -> ADScript.Value.of(offHours);
            case "dispatchType" -> ADScript.Value.of(dispatchType);
            case "requiredData" -> ADScript.Value.of(requiredData);
            case "requiresAccommodationAddress" -> ADScript.Value.of(requiresAccommodationAddress);
            case "requiresHomeAddress" -> ADScript.Value.of(requiresHomeAddress);
            // Any other name, the lists included, reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
