/*
 * Holds one appointment's data as a mutable bean and converts it between three forms: typed
 * fields, a loosely typed string-keyed map, and script values looked up by name. The map
 * constructor reads only the keys that are present, and toMap writes keys in the same shape, so
 * the copy constructor can clone an instance by going through a map. Numbers travel through the
 * map as doubles and come back as ints by rounding, while enums and dates travel as strings.
 * Nested event and claim details objects are converted by their own map constructors, toMap and
 * apply, which this class calls in turn.
 */
package com.belverex.api;

import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.HmoEnum;
import com.belverex.language.PaymentStatus;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.VoucherStatus;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Lombok generates a getter and setter for every field, a no-argument constructor and a
 * constructor taking all fields in declaration order, so reordering or adding fields changes that
 * constructor's parameter list. As a Function from key to script value, an instance can be handed
 * to code that resolves names one at a time through apply.
 */
@Setter
@Getter
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
public class AppointmentDto implements Function<String, ADScript.Value>{
    /**
     * The int fields default to 0 when the map constructor finds no key for them, and toMap always
     * writes them, so a missing id and an id of 0 cannot be told apart once converted.
     */
    int appointmentId;
    int appointmentRevisionId;
    int patientId;
    int profileId;
    int locationId;
    Category speciality;
    int caseId;
    int promoCodeId;
    Status status;
    int minutesToExpiration;
    LocalDateTime scheduledTimestamp;
    String careOf;
    String passportNumber;
    Countries passportCountryEnum;
    LocalDate passportIssueDate;
    String homeAddressInHomeCountry;
    String email;
    String phone;
    String notes;
    String city;
    CountryState state;
    String postalCode;
    String street;
    String streetNumber;
    String buildingName;
    String floor;
    String apartment;
    String notesHomeAddress;
    /**
     * Latitude and longitude are boxed so that "not set" stays null and is left out of toMap,
     * unlike the primitive fee fields below.
     */
    Double latitude;
    Double longitude;
    PaymentStatus paymentStatus;
    ChunkStatusEnum chunkStatus;
    FollowUpTypeEnum followUpType;
    /**
     * The two fee fields are primitive doubles, so they are always present in toMap output and
     * default to 0.0 when absent from the input map.
     */
    double appointmentFeeNet;
    double appointmentExtraFlatCommission;
    /**
     * The lists are filled with Vector instances by both the map constructor and toMap.
     */
    List<PhotoDto> photos;
    List<AppointmentExtraDto> extras;
    EventDto event;
    String demandNumber;
    String voucherNumber;
    VoucherStatus voucherStatus;
    LocalDate voucherExpirationDate;
    String requestedTime;
    ClaimDetailsDto claimDetails;
    String profileNotes;
    HmoEnum hmoEnum;
    AppointmentOriginEnum appointmentOrigin;
    String dispatchTo;
    MedicationsStatusEnum medicationsInUseStatus;
    String medicationsInUse;
    SpokenLanguage interpreterLanguage;

    /**
     * Cloning goes through toMap and back, so the copy gets new lists and new nested DTO objects
     * built from maps. Null entries in the photo or extra lists are dropped, because toMap skips
     * them. Int fields survive the trip exactly: 42 becomes 42.0 and rounds back to 42.
     */
    public AppointmentDto(AppointmentDto dto){
        this(dto.toMap());
    }

    /**
     * Each field is assigned only when its key exists, so fields whose keys are absent keep their
     * defaults (0, 0.0 or null). Numeric values are read as Double, and enum and date values as
     * String. Nested objects and lists are read as maps and lists of maps.
     */
    public AppointmentDto(Map<String, Object> map){
        // Math.round returns a long that is then narrowed to int: 41.6 becomes 42 and 41.4 becomes
        // 41. The cast requires the stored value to be a Double, not an Integer or Long.
        if(map.containsKey("appointmentId"))
            appointmentId = (int) Math.round((Double) map.get("appointmentId"));

        if(map.containsKey("appointmentRevisionId"))
            appointmentRevisionId = (int) Math.round((Double) map.get("appointmentRevisionId"));

        if(map.containsKey("patientId"))
            patientId = (int) Math.round((Double) map.get("patientId"));

        if(map.containsKey("profileId"))
            profileId = (int) Math.round((Double) map.get("profileId"));

        if(map.containsKey("locationId"))
            locationId = (int) Math.round((Double) map.get("locationId"));

        // Enum text is turned into a constant by RestController.enumValueOf with the enum class
        // passed in. toMap writes the matching toString text.
        if(map.containsKey("speciality"))
            speciality = RestController.enumValueOf(Category.class,(String) map.get("speciality"));

        if(map.containsKey("caseId"))
            caseId = (int) Math.round((Double) map.get("caseId"));

        if(map.containsKey("promoCodeId"))
            promoCodeId = (int) Math.round((Double) map.get("promoCodeId"));

        if(map.containsKey("status"))
            status = RestController.enumValueOf(Status.class,(String) map.get("status"));

        if(map.containsKey("minutesToExpiration"))
            minutesToExpiration = (int) Math.round((Double) map.get("minutesToExpiration"));

        // The timestamp is parsed from the text that toMap produces with toString, which keeps the
        // round trip symmetric.
        if(map.containsKey("scheduledTimestamp"))
            scheduledTimestamp = LocalDateTime.parse((String) map.get("scheduledTimestamp"));

        if(map.containsKey("careOf"))
            careOf = (String) map.get("careOf");

        if(map.containsKey("passportNumber"))
            passportNumber = (String) map.get("passportNumber");

        if(map.containsKey("passportCountryEnum"))
            passportCountryEnum = RestController.enumValueOf(Countries.class,(String) map.get("passportCountryEnum"));

        if(map.containsKey("passportIssueDate"))
            passportIssueDate = LocalDate.parse((String) map.get("passportIssueDate"));

        if(map.containsKey("homeAddressInHomeCountry"))
            homeAddressInHomeCountry = (String) map.get("homeAddressInHomeCountry");

        if(map.containsKey("email"))
            email = (String) map.get("email");

        if(map.containsKey("phone"))
            phone = (String) map.get("phone");

        if(map.containsKey("notes"))
            notes = (String) map.get("notes");

        if(map.containsKey("city"))
            city = (String) map.get("city");

        if(map.containsKey("state"))
            state = RestController.enumValueOf(CountryState.class,(String) map.get("state"));

        if(map.containsKey("postalCode"))
            postalCode = (String) map.get("postalCode");

        if(map.containsKey("street"))
            street = (String) map.get("street");

        if(map.containsKey("streetNumber"))
            streetNumber = (String) map.get("streetNumber");

        if(map.containsKey("buildingName"))
            buildingName = (String) map.get("buildingName");

        if(map.containsKey("floor"))
            floor = (String) map.get("floor");

        if(map.containsKey("apartment"))
            apartment = (String) map.get("apartment");

        if(map.containsKey("notesHomeAddress"))
            notesHomeAddress = (String) map.get("notesHomeAddress");

        // Coordinates are kept as the Double objects in the map, without rounding, so fractional
        // values pass through unchanged.
        if(map.containsKey("latitude"))
            latitude = (Double) map.get("latitude");

        if(map.containsKey("longitude"))
            longitude = (Double) map.get("longitude");

        if(map.containsKey("paymentStatus"))
            paymentStatus = RestController.enumValueOf(PaymentStatus.class,(String) map.get("paymentStatus"));

        if(map.containsKey("chunkStatus"))
            chunkStatus = RestController.enumValueOf(ChunkStatusEnum.class,(String) map.get("chunkStatus"));

        if(map.containsKey("followUpType"))
            followUpType = RestController.enumValueOf(FollowUpTypeEnum.class,(String) map.get("followUpType"));

        // Fees are unboxed straight from the Double, so 12.5 stays 12.5 here, unlike the rounded
        // id fields.
        if(map.containsKey("appointmentFeeNet"))
            appointmentFeeNet = (Double) map.get("appointmentFeeNet");

        if(map.containsKey("appointmentExtraFlatCommission"))
            appointmentExtraFlatCommission = (Double) map.get("appointmentExtraFlatCommission");

        // The list is rebuilt element by element, so each map entry becomes a new PhotoDto, and
        // the field never shares the input list.
        if(map.containsKey("photos")){
            photos = new Vector<>();
            for(Object obj : (List<?>) map.get("photos"))
                photos.add(new PhotoDto((Map<String, Object>) obj));
        }

        if(map.containsKey("extras")){
            extras = new Vector<>();
            for(Object obj : (List<?>) map.get("extras"))
                extras.add(new AppointmentExtraDto((Map<String, Object>) obj));
        }

        // The nested event is built from its own sub-map. Without an "event" key the field stays
        // null, which apply later reports as false for any "event_" key.
        if(map.containsKey("event"))
            event = new EventDto((Map<String, Object>) map.get("event"));

        if(map.containsKey("demandNumber"))
            demandNumber = (String) map.get("demandNumber");

        if(map.containsKey("voucherNumber"))
            voucherNumber = (String) map.get("voucherNumber");

        if(map.containsKey("voucherStatus"))
            voucherStatus = RestController.enumValueOf(VoucherStatus.class,(String) map.get("voucherStatus"));

        if(map.containsKey("voucherExpirationDate"))
            voucherExpirationDate = LocalDate.parse((String) map.get("voucherExpirationDate"));

        if(map.containsKey("requestedTime"))
            requestedTime = (String) map.get("requestedTime");

        // Claim details follow the same pattern as event: a sub-map becomes a new ClaimDetailsDto,
        // otherwise the field stays null.
        if(map.containsKey("claimDetails"))
            claimDetails = new ClaimDetailsDto((Map<String, Object>) map.get("claimDetails"));

        if(map.containsKey("profileNotes"))
            profileNotes = (String) map.get("profileNotes");

        if(map.containsKey("hmoEnum"))
            hmoEnum = RestController.enumValueOf(HmoEnum.class,(String) map.get("hmoEnum"));

        if(map.containsKey("appointmentOrigin"))
            appointmentOrigin = RestController.enumValueOf(AppointmentOriginEnum.class,(String) map.get("appointmentOrigin"));

        if(map.containsKey("dispatchTo"))
            dispatchTo = (String) map.get("dispatchTo");

        if(map.containsKey("medicationsInUseStatus"))
            medicationsInUseStatus = RestController.enumValueOf(MedicationsStatusEnum.class,(String) map.get("medicationsInUseStatus"));

        if(map.containsKey("medicationsInUse"))
            medicationsInUse = (String) map.get("medicationsInUse");

        if(map.containsKey("interpreterLanguage"))
            interpreterLanguage = RestController.enumValueOf(SpokenLanguage.class,(String) map.get("interpreterLanguage"));
    }

    /**
     * Produces a fresh HashMap each call. Ints are widened to double so the output uses the same
     * number form that the map constructor reads back, and the null checks mean that absent
     * objects leave no key at all rather than a null value.
     */
    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();

        // The explicit double cast stores a Double, not an Integer. Without it the constructor's
        // (Double) cast would fail on the round trip.
        map.put("appointmentId",(double) appointmentId);
        map.put("appointmentRevisionId",(double) appointmentRevisionId);
        map.put("patientId",(double) patientId);
        map.put("profileId",(double) profileId);
        map.put("locationId",(double) locationId);

        // Enums are written as their toString text and nullable objects only when set, so the
        // constructor's containsKey checks see the same set of keys.
        if(speciality != null)
            map.put("speciality",speciality.toString());

        map.put("caseId",(double) caseId);
        map.put("promoCodeId",(double) promoCodeId);

        if(status != null)
            map.put("status",status.toString());

        map.put("minutesToExpiration",(double) minutesToExpiration);

        if(scheduledTimestamp != null)
            map.put("scheduledTimestamp",scheduledTimestamp.toString());

        if(careOf != null)
            map.put("careOf",careOf);

        if(passportNumber != null)
            map.put("passportNumber",passportNumber);

        if(passportCountryEnum != null)
            map.put("passportCountryEnum",passportCountryEnum.toString());

        if(passportIssueDate != null)
            map.put("passportIssueDate",passportIssueDate.toString());

        if(homeAddressInHomeCountry != null)
            map.put("homeAddressInHomeCountry",homeAddressInHomeCountry);

        if(email != null)
            map.put("email",email);

        if(phone != null)
            map.put("phone",phone);

        if(notes != null)
            map.put("notes",notes);

        if(city != null)
            map.put("city",city);

        if(state != null)
            map.put("state",state.toString());

        if(postalCode != null)
            map.put("postalCode",postalCode);

        if(street != null)
            map.put("street",street);

        if(streetNumber != null)
            map.put("streetNumber",streetNumber);

        if(buildingName != null)
            map.put("buildingName",buildingName);

        if(floor != null)
            map.put("floor",floor);

        if(apartment != null)
            map.put("apartment",apartment);

        if(notesHomeAddress != null)
            map.put("notesHomeAddress",notesHomeAddress);

        if(latitude != null)
            map.put("latitude",latitude);

        if(longitude != null)
            map.put("longitude",longitude);

        if(paymentStatus != null)
            map.put("paymentStatus",paymentStatus.toString());

        if(chunkStatus != null)
            map.put("chunkStatus",chunkStatus.toString());

        if(followUpType != null)
            map.put("followUpType",followUpType.toString());

        // Primitive fees are autoboxed to Double and written unconditionally, so a value of 0.0 is
        // indistinguishable from one never set.
        map.put("appointmentFeeNet",appointmentFeeNet);
        map.put("appointmentExtraFlatCommission",appointmentExtraFlatCommission);

        // Each non-null photo is converted to its own map, so the result is a list of maps rather
        // than of DTO objects. An empty list still produces an empty "photos" entry, whereas a
        // null list produces none.
        if(photos != null){
            List<Object> temp = new Vector<>();
            for(PhotoDto dto : photos){
                if(dto == null) continue;
                temp.add(dto.toMap());
            }
            map.put("photos",temp);
        }

        // Extras follow the same rule as photos: nulls are skipped, and an empty list is written
        // as an empty entry.
        if(extras != null){
            List<Object> temp = new Vector<>();
            for(AppointmentExtraDto dto : extras){
                if(dto == null) continue;
                temp.add(dto.toMap());
            }
            map.put("extras",temp);
        }

        // Nested objects are stored as maps so the whole structure stays made of maps, lists,
        // strings and doubles.
        if(event != null)
            map.put("event",event.toMap());

        if(demandNumber != null)
            map.put("demandNumber",demandNumber);

        if(voucherNumber != null)
            map.put("voucherNumber",voucherNumber);

        if(voucherStatus != null)
            map.put("voucherStatus",voucherStatus.toString());

        // Dates are written with toString, the form the constructor passes to LocalDate.parse.
        if(voucherExpirationDate != null)
            map.put("voucherExpirationDate",voucherExpirationDate.toString());

        if(requestedTime != null)
            map.put("requestedTime",requestedTime);

        if(claimDetails != null)
            map.put("claimDetails",claimDetails.toMap());

        if(profileNotes != null)
            map.put("profileNotes",profileNotes);

        if(hmoEnum != null)
            map.put("hmoEnum",hmoEnum.toString());

        if(appointmentOrigin != null)
            map.put("appointmentOrigin",appointmentOrigin.toString());

        if(dispatchTo != null)
            map.put("dispatchTo",dispatchTo);

        if(medicationsInUseStatus != null)
            map.put("medicationsInUseStatus",medicationsInUseStatus.toString());

        if(medicationsInUse != null)
            map.put("medicationsInUse",medicationsInUse);

        if(interpreterLanguage != null)
            map.put("interpreterLanguage",interpreterLanguage.toString());

        return map;
    }

    /**
     * Resolves a script variable name to a value. An exact top-level field name is tried first,
     * then the "event_" and "claimDetails_" prefixes are handed to the nested objects. Any other
     * name yields a false value rather than an error.
     */
    @Override
    public ADScript.Value apply(String key){
        // Only scalar fields are listed. "photos", "extras", "event" and "claimDetails" are not
        // cases, so those keys fall through to the prefix checks below. For example, "event" alone
        // does not start with "event_" and ends up returning false.
        switch(key){
            case "appointmentId": { return ADScript.Value.of(appointmentId); }
            case "appointmentRevisionId": { return ADScript.Value.of(appointmentRevisionId); }
            case "patientId": { return ADScript.Value.of(patientId); }
            case "profileId": { return ADScript.Value.of(profileId); }
            case "locationId": { return ADScript.Value.of(locationId); }
            case "speciality": { return ADScript.Value.of(speciality); }
            case "caseId": { return ADScript.Value.of(caseId); }
            case "promoCodeId": { return ADScript.Value.of(promoCodeId); }
            case "status": { return ADScript.Value.of(status); }
            case "minutesToExpiration": { return ADScript.Value.of(minutesToExpiration); }
            case "scheduledTimestamp": { return ADScript.Value.of(scheduledTimestamp); }
            case "careOf": { return ADScript.Value.of(careOf); }
            case "passportNumber": { return ADScript.Value.of(passportNumber); }
            case "passportCountryEnum": { return ADScript.Value.of(passportCountryEnum); }
            case "passportIssueDate": { return ADScript.Value.of(passportIssueDate); }
            case "homeAddressInHomeCountry": { return ADScript.Value.of(homeAddressInHomeCountry); }
            case "email": { return ADScript.Value.of(email); }
            case "phone": { return ADScript.Value.of(phone); }
            case "notes": { return ADScript.Value.of(notes); }
            case "city": { return ADScript.Value.of(city); }
            case "state": { return ADScript.Value.of(state); }
            case "postalCode": { return ADScript.Value.of(postalCode); }
            case "street": { return ADScript.Value.of(street); }
            case "streetNumber": { return ADScript.Value.of(streetNumber); }
            case "buildingName": { return ADScript.Value.of(buildingName); }
            case "floor": { return ADScript.Value.of(floor); }
            case "apartment": { return ADScript.Value.of(apartment); }
            case "notesHomeAddress": { return ADScript.Value.of(notesHomeAddress); }
            // Latitude and longitude pass their boxed Double, which may be null, straight to
            // Value.of.
            case "latitude": { return ADScript.Value.of(latitude); }
            case "longitude": { return ADScript.Value.of(longitude); }
            case "paymentStatus": { return ADScript.Value.of(paymentStatus); }
            case "chunkStatus": { return ADScript.Value.of(chunkStatus); }
            case "followUpType": { return ADScript.Value.of(followUpType); }
            // Fees pass a primitive double, while the int ids pass ints, so Value.of receives the
            // field's own type in each case.
            case "appointmentFeeNet": { return ADScript.Value.of(appointmentFeeNet); }
            case "appointmentExtraFlatCommission": { return ADScript.Value.of(appointmentExtraFlatCommission); }
            case "demandNumber": { return ADScript.Value.of(demandNumber); }
            case "voucherNumber": { return ADScript.Value.of(voucherNumber); }
            case "voucherStatus": { return ADScript.Value.of(voucherStatus); }
            case "voucherExpirationDate": { return ADScript.Value.of(voucherExpirationDate); }
            case "requestedTime": { return ADScript.Value.of(requestedTime); }
            case "profileNotes": { return ADScript.Value.of(profileNotes); }
            case "hmoEnum": { return ADScript.Value.of(hmoEnum); }
            case "appointmentOrigin": { return ADScript.Value.of(appointmentOrigin); }
            case "dispatchTo": { return ADScript.Value.of(dispatchTo); }
            case "medicationsInUseStatus": { return ADScript.Value.of(medicationsInUseStatus); }
            case "medicationsInUse": { return ADScript.Value.of(medicationsInUse); }
            case "interpreterLanguage": { return ADScript.Value.of(interpreterLanguage); }
        }

        // The prefix "event_" is 6 characters, so substring(6) strips it: "event_x" asks the event
        // for "x". When no event was set, the lookup answers false instead of delegating.
        if(key.startsWith("event_")){
            if(event == null) return ADScript.Value.of(false);
            return event.apply(key.substring(6));
        } else if(key.startsWith("claimDetails_")){
            if(claimDetails == null) return ADScript.Value.of(false);
            return claimDetails.apply(key.substring(13));
        }

        // Unknown names resolve to false, so a misspelled key in a script quietly reads as false
        // and raises no error.
        return ADScript.Value.of(false);
    }

}
