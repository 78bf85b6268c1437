/*
 * Holds one revision of a profile as mutable fields and moves it between three forms: typed
 * fields, a String-keyed map of plain values, and script property lookups. The map constructor
 * reads the map form into fields, parsing dates, times and enum names from strings and rounding
 * doubles to ints, while toMap writes the reverse, so the copy constructor clones by a round trip
 * through both. apply answers property names for ADScript, turning enum lists into sets of names
 * and forwarding paymentMethod_ names to the nested payment DTO. Nested contacts, locations,
 * photos and the payment method go through their own map constructors and toMap methods.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Gender;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.language.SurgeonType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements Function so script code can read fields by name through apply; every field is mutable
 * through its setter and no method synchronizes, so sharing one instance across threads needs
 * outside care.
 */
public class ProfileRevisionDto implements Function<String, ADScript.Value> {

    /**
     * Primitive, so it reads 0 when the map form lacks "id", and toMap writes it on every call.
     */
    private int id;
    /**
     * Boxed so that null can mean unset: toMap leaves the key out when null, and the map
     * constructor leaves it null when the key is absent.
     */
    private Integer aggregatorId;
    /**
     * Primitive like id; it always appears in toMap output and defaults to 0 when the map lacks
     * it.
     */
    private int profileId;
    private String name;
    private String lastName;
    private String pseudonym;
    private String subTitle;
    private String license;
    private String medicalUniversity;
    private String specialtyUniversity;
    /**
     * Boxed; a present map value is rounded, so 12.0 is read as 12 and an absent key keeps null.
     */
    private Integer experience;
    private boolean administrator;
    private String about;
    private String comments;
    private LocalDate creationDate;
    private LocalTime creationTime;
    private int modifierSubscriberId;
    private ProfilePrefix prefix;
    private Gender gender;
    private Countries country;
    /**
     * Boxed; null is both the default and what toMap's omitted key reads back as.
     */
    private Integer localeId;
    private boolean disabled;
    private LocalDateTime disableUntilDate;
    private LocalDateTime disableFromDate;
    private String disableComments;
    private String disabledBy;
    /**
     * Primitive and always written by toMap, unlike the boxed timeZoneId, which is written only
     * when non-null.
     */
    private int timeZoneOffset;
    /**
     * Serialized as a nested map, and visible to scripts only through the paymentMethod_ prefix in
     * apply, since no switch case names it.
     */
    private PaymentMethodDto paymentMethod;
    private boolean published;
    private Integer timeZoneId;
    private boolean showToB2c;
    private boolean showToB2b2c;
    /**
     * Boxed rating; the map form holds it as a double that is rounded on read, so 4.6 becomes 5.
     */
    private Integer doctorRatingVideo;
    private Integer doctorRatingF2F;
    private String doctorIdNumber;
    /**
     * Lists built by the map constructor are Vectors, but the setters and the full constructor
     * keep whatever list type they are given.
     */
    private List<ContactDto> contacts;
    private List<LocationRevisionDto> locationRevisions;
    private List<SpokenLanguage> languages;
    /**
     * Category to its sub-specialities; in the map form both keys and list elements are enum
     * strings.
     */
    private Map<Category, List<SubSpeciality>> specialities;
    private List<PhotoDto> attachments;
    private List<CountryState> prescriptionStates;
    private boolean acceptLocalOnlyVideoPatients;
    private SurgeonType surgeonEnum;
    private List<Countries> prescriptionCountries;
    private boolean promote;

    public ProfileRevisionDto() {
    }

    /**
     * Copies by converting other to a map and parsing it back, so nested DTOs and lists are
     * rebuilt as new objects rather than shared, null list elements are dropped, lists become
     * Vectors, and fields toMap omits (null boxed or object fields) stay null. Enums, dates and
     * times come through intact only if enumValueOf and the parse methods accept the toString
     * forms toMap writes.
     */
    public ProfileRevisionDto(ProfileRevisionDto other) {
        this(other.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getAggregatorId() {
        return aggregatorId;
    }

    public void setAggregatorId(Integer aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPseudonym() {
        return pseudonym;
    }

    public void setPseudonym(String pseudonym) {
        this.pseudonym = pseudonym;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getMedicalUniversity() {
        return medicalUniversity;
    }

    public void setMedicalUniversity(String medicalUniversity) {
        this.medicalUniversity = medicalUniversity;
    }

    public String getSpecialtyUniversity() {
        return specialtyUniversity;
    }

    public void setSpecialtyUniversity(String specialtyUniversity) {
        this.specialtyUniversity = specialtyUniversity;
    }

    public Integer getExperience() {
        return experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public boolean getAdministrator() {
        return administrator;
    }

    public void setAdministrator(boolean administrator) {
        this.administrator = administrator;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    public ProfilePrefix getPrefix() {
        return prefix;
    }

    public void setPrefix(ProfilePrefix prefix) {
        this.prefix = prefix;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public Integer getLocaleId() {
        return localeId;
    }

    public void setLocaleId(Integer localeId) {
        this.localeId = localeId;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public LocalDateTime getDisableUntilDate() {
        return disableUntilDate;
    }

    public void setDisableUntilDate(LocalDateTime disableUntilDate) {
        this.disableUntilDate = disableUntilDate;
    }

    public LocalDateTime getDisableFromDate() {
        return disableFromDate;
    }

    public void setDisableFromDate(LocalDateTime disableFromDate) {
        this.disableFromDate = disableFromDate;
    }

    public String getDisableComments() {
        return disableComments;
    }

    public void setDisableComments(String disableComments) {
        this.disableComments = disableComments;
    }

    public String getDisabledBy() {
        return disabledBy;
    }

    public void setDisabledBy(String disabledBy) {
        this.disabledBy = disabledBy;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public PaymentMethodDto getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodDto paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean getPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public Integer getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(Integer timeZoneId) {
        this.timeZoneId = timeZoneId;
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

    public Integer getDoctorRatingVideo() {
        return doctorRatingVideo;
    }

    public void setDoctorRatingVideo(Integer doctorRatingVideo) {
        this.doctorRatingVideo = doctorRatingVideo;
    }

    public Integer getDoctorRatingF2F() {
        return doctorRatingF2F;
    }

    public void setDoctorRatingF2F(Integer doctorRatingF2F) {
        this.doctorRatingF2F = doctorRatingF2F;
    }

    public String getDoctorIdNumber() {
        return doctorIdNumber;
    }

    public void setDoctorIdNumber(String doctorIdNumber) {
        this.doctorIdNumber = doctorIdNumber;
    }

    public List<ContactDto> getContacts() {
        return contacts;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getContacts and in
     * the next toMap.
     */
    public void setContacts(List<ContactDto> contacts) {
        this.contacts = contacts;
    }

    public List<LocationRevisionDto> getLocationRevisions() {
        return locationRevisions;
    }

    public void setLocationRevisions(List<LocationRevisionDto> locationRevisions) {
        this.locationRevisions = locationRevisions;
    }

    public List<SpokenLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<SpokenLanguage> languages) {
        this.languages = languages;
    }

    public Map<Category, List<SubSpeciality>> getSpecialities() {
        return specialities;
    }

    public void setSpecialities(Map<Category, List<SubSpeciality>> specialities) {
        this.specialities = specialities;
    }

    public List<PhotoDto> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<PhotoDto> attachments) {
        this.attachments = attachments;
    }

    public List<CountryState> getPrescriptionStates() {
        return prescriptionStates;
    }

    public void setPrescriptionStates(List<CountryState> prescriptionStates) {
        this.prescriptionStates = prescriptionStates;
    }

    public boolean getAcceptLocalOnlyVideoPatients() {
        return acceptLocalOnlyVideoPatients;
    }

    public void setAcceptLocalOnlyVideoPatients(boolean acceptLocalOnlyVideoPatients) {
        this.acceptLocalOnlyVideoPatients = acceptLocalOnlyVideoPatients;
    }

    public SurgeonType getSurgeonEnum() {
        return surgeonEnum;
    }

    public void setSurgeonEnum(SurgeonType surgeonEnum) {
        this.surgeonEnum = surgeonEnum;
    }

    public List<Countries> getPrescriptionCountries() {
        return prescriptionCountries;
    }

    public void setPrescriptionCountries(List<Countries> prescriptionCountries) {
        this.prescriptionCountries = prescriptionCountries;
    }

    public boolean getPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }

    /**
     * Assigns every argument as given, with no checks or copies; lists, the specialities map and
     * the payment method are shared with the caller.
     */
    public ProfileRevisionDto(int id, Integer aggregatorId, int profileId, String name, String lastName, String pseudonym,
        String subTitle, String license, String medicalUniversity, String specialtyUniversity, Integer experience,
        boolean administrator, String about, String comments, LocalDate creationDate, LocalTime creationTime,
        int modifierSubscriberId, ProfilePrefix prefix, Gender gender, Countries country, Integer localeId,
        boolean disabled, LocalDateTime disableUntilDate, LocalDateTime disableFromDate, String disableComments,
        String disabledBy, int timeZoneOffset, PaymentMethodDto paymentMethod, boolean published, Integer timeZoneId,
        boolean showToB2c, boolean showToB2b2c, Integer doctorRatingVideo, Integer doctorRatingF2F, String doctorIdNumber,
        List<ContactDto> contacts, List<LocationRevisionDto> locationRevisions, List<SpokenLanguage> languages,
        Map<Category, List<SubSpeciality>> specialities, List<PhotoDto> attachments, List<CountryState> prescriptionStates,
        boolean acceptLocalOnlyVideoPatients, SurgeonType surgeonEnum, List<Countries> prescriptionCountries, boolean promote) {
        this.id = id;
        this.aggregatorId = aggregatorId;
        this.profileId = profileId;
        this.name = name;
        this.lastName = lastName;
        this.pseudonym = pseudonym;
        this.subTitle = subTitle;
        this.license = license;
        this.medicalUniversity = medicalUniversity;
        this.specialtyUniversity = specialtyUniversity;
        this.experience = experience;
        this.administrator = administrator;
        this.about = about;
        this.comments = comments;
        this.creationDate = creationDate;
        this.creationTime = creationTime;
        this.modifierSubscriberId = modifierSubscriberId;
        this.prefix = prefix;
        this.gender = gender;
        this.country = country;
        this.localeId = localeId;
        this.disabled = disabled;
        this.disableUntilDate = disableUntilDate;
        this.disableFromDate = disableFromDate;
        this.disableComments = disableComments;
        this.disabledBy = disabledBy;
        this.timeZoneOffset = timeZoneOffset;
        this.paymentMethod = paymentMethod;
        this.published = published;
        this.timeZoneId = timeZoneId;
        this.showToB2c = showToB2c;
        this.showToB2b2c = showToB2b2c;
        this.doctorRatingVideo = doctorRatingVideo;
        this.doctorRatingF2F = doctorRatingF2F;
        this.doctorIdNumber = doctorIdNumber;
        this.contacts = contacts;
        this.locationRevisions = locationRevisions;
        this.languages = languages;
        this.specialities = specialities;
        this.attachments = attachments;
        this.prescriptionStates = prescriptionStates;
        this.acceptLocalOnlyVideoPatients = acceptLocalOnlyVideoPatients;
        this.surgeonEnum = surgeonEnum;
        this.prescriptionCountries = prescriptionCountries;
        this.promote = promote;
    }

    /**
     * Each field is set only when its key is present, so missing keys leave Java defaults (0,
     * false, null). Numbers must arrive as Double: an Integer value makes the (double) cast throw
     * ClassCastException, and a key present with a null value throws NullPointerException on
     * unboxing for number and boolean fields.
     */
    public ProfileRevisionDto(Map<String, Object> other) {
        if (other.containsKey("id")) {
            // Math.round gives a long that is narrowed to int: 41.0 gives 41 and 2.5 gives 3,
            // while 3.0E9 rounds to 3000000000 and the int cast wraps it to -1294967296.
            this.id = (int) Math.round((double) other.get("id"));
        }
        if (other.containsKey("aggregatorId")) {
            // The rounded int is autoboxed into the Integer field, so a present key never leaves
            // it null.
            this.aggregatorId = (int) Math.round((double) other.get("aggregatorId"));
        }
        if (other.containsKey("profileId")) {
            this.profileId = (int) Math.round((double) other.get("profileId"));
        }
        if (other.containsKey("name")) {
            this.name = (String) other.get("name");
        }
        if (other.containsKey("lastName")) {
            this.lastName = (String) other.get("lastName");
        }
        if (other.containsKey("pseudonym")) {
            this.pseudonym = (String) other.get("pseudonym");
        }
        if (other.containsKey("subTitle")) {
            this.subTitle = (String) other.get("subTitle");
        }
        if (other.containsKey("license")) {
            this.license = (String) other.get("license");
        }
        if (other.containsKey("medicalUniversity")) {
            this.medicalUniversity = (String) other.get("medicalUniversity");
        }
        if (other.containsKey("specialtyUniversity")) {
            this.specialtyUniversity = (String) other.get("specialtyUniversity");
        }
        if (other.containsKey("experience")) {
            this.experience = (int) Math.round((double) other.get("experience"));
        }
        if (other.containsKey("administrator")) {
            // The value must be a Boolean; the cast unboxes it, so a String such as "true" throws
            // ClassCastException.
            this.administrator = (boolean) other.get("administrator");
        }
        if (other.containsKey("about")) {
            this.about = (String) other.get("about");
        }
        if (other.containsKey("comments")) {
            this.comments = (String) other.get("comments");
        }
        if (other.containsKey("creationDate")) {
            // Dates and times are parsed from strings; toMap writes them with toString, so the
            // round trip needs the two forms to agree.
            this.creationDate = LocalDate.parse((String) other.get("creationDate"));
        }
        if (other.containsKey("creationTime")) {
            this.creationTime = LocalTime.parse((String) other.get("creationTime"));
        }
        if (other.containsKey("modifierSubscriberId")) {
            this.modifierSubscriberId = (int) Math.round((double) other.get("modifierSubscriberId"));
        }
        if (other.containsKey("prefix")) {
            // Enum fields are converted from their stored string by RestController.enumValueOf,
            // the same helper used for every enum here.
            this.prefix = RestController.enumValueOf(ProfilePrefix.class, (String) other.get("prefix"));
        }
        if (other.containsKey("gender")) {
            this.gender = RestController.enumValueOf(Gender.class, (String) other.get("gender"));
        }
        if (other.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) other.get("country"));
        }
        if (other.containsKey("localeId")) {
            this.localeId = (int) Math.round((double) other.get("localeId"));
        }
        if (other.containsKey("disabled")) {
            this.disabled = (boolean) other.get("disabled");
        }
        if (other.containsKey("disableUntilDate")) {
            this.disableUntilDate = LocalDateTime.parse((String) other.get("disableUntilDate"));
        }
        if (other.containsKey("disableFromDate")) {
            this.disableFromDate = LocalDateTime.parse((String) other.get("disableFromDate"));
        }
        if (other.containsKey("disableComments")) {
            this.disableComments = (String) other.get("disableComments");
        }
        if (other.containsKey("disabledBy")) {
            this.disabledBy = (String) other.get("disabledBy");
        }
        if (other.containsKey("timeZoneOffset")) {
            this.timeZoneOffset = (int) Math.round((double) other.get("timeZoneOffset"));
        }
        if (other.containsKey("paymentMethod")) {
            // The nested object arrives as its own map and is rebuilt by PaymentMethodDto's map
            // constructor into a new instance.
            this.paymentMethod = new PaymentMethodDto((Map<String, Object>) other.get("paymentMethod"));
        }
        if (other.containsKey("published")) {
            this.published = (boolean) other.get("published");
        }
        if (other.containsKey("timeZoneId")) {
            this.timeZoneId = (int) Math.round((double) other.get("timeZoneId"));
        }
        if (other.containsKey("showToB2c")) {
            this.showToB2c = (boolean) other.get("showToB2c");
        }
        if (other.containsKey("showToB2b2c")) {
            this.showToB2b2c = (boolean) other.get("showToB2b2c");
        }
        if (other.containsKey("doctorRatingVideo")) {
            this.doctorRatingVideo = (int) Math.round((double) other.get("doctorRatingVideo"));
        }
        if (other.containsKey("doctorRatingF2F")) {
            this.doctorRatingF2F = (int) Math.round((double) other.get("doctorRatingF2F"));
        }
        if (other.containsKey("doctorIdNumber")) {
            this.doctorIdNumber = (String) other.get("doctorIdNumber");
        }
        if (other.containsKey("contacts")) {
            // Replaces any earlier value with a fresh Vector; each element must be a map for
            // ContactDto, or the cast throws ClassCastException.
            this.contacts = new Vector<>();
            for (Object o : (List<Object>) other.get("contacts")) {
                this.contacts.add(new ContactDto((Map<String, Object>) o));
            }
        }
        if (other.containsKey("locationRevisions")) {
            this.locationRevisions = new Vector<>();
            // Same pattern as contacts: each element map becomes a new LocationRevisionDto.
            for (Object o : (List<Object>) other.get("locationRevisions")) {
                this.locationRevisions.add(new LocationRevisionDto((Map<String, Object>) o));
            }
        }
        if (other.containsKey("languages")) {
            this.languages = new Vector<>();
            // Elements are cast as strings and each conversion result is added as is, even if it
            // is null, whereas toMap skips null elements.
            for (String o : (List<String>) other.get("languages")) {
                this.languages.add(RestController.enumValueOf(SpokenLanguage.class, o));
            }
        }
        if (other.containsKey("specialities")) {
            this.specialities = new HashMap<>();
            // The value must be a map from category strings to lists of sub-speciality strings.
            for (Map.Entry<String, List<String>> entry : ((Map<String, List<String>>) other.get("specialities")).entrySet()) {
                Category enumKey = RestController.enumValueOf(Category.class, entry.getKey());
                // Entries whose category converts to null are dropped along with their
                // sub-specialities, while a sub-speciality that converts to null is still kept in
                // its list.
                if (enumKey != null) {
                    // Each category gets its own new Vector, so no list is shared between keys.
                    List<SubSpeciality> enumValues = new Vector<>();
                    for (String enumValue: entry.getValue()) {
                        enumValues.add(RestController.enumValueOf(SubSpeciality.class, enumValue));
                    }
                    this.specialities.put(enumKey, enumValues);
                }
            }
        }
        if (other.containsKey("attachments")) {
            this.attachments = new Vector<>();
            // Photos follow the same pattern, one PhotoDto per element map.
            for (Object o : (List<Object>) other.get("attachments")) {
                this.attachments.add(new PhotoDto((Map<String, Object>) o));
            }
        }
        if (other.containsKey("prescriptionStates")) {
            this.prescriptionStates = new Vector<>();
            // State strings go through enumValueOf one by one, in list order.
            for (String o : (List<String>) other.get("prescriptionStates")) {
                this.prescriptionStates.add(RestController.enumValueOf(CountryState.class, o));
            }
        }
        if (other.containsKey("acceptLocalOnlyVideoPatients")) {
            this.acceptLocalOnlyVideoPatients = (boolean) other.get("acceptLocalOnlyVideoPatients");
        }
        if (other.containsKey("surgeonEnum")) {
            this.surgeonEnum = RestController.enumValueOf(SurgeonType.class, (String) other.get("surgeonEnum"));
        }
        if (other.containsKey("prescriptionCountries")) {
            this.prescriptionCountries = new Vector<>();
            // Country strings are converted like the other enum lists, keeping order and
            // duplicates.
            for (String o : (List<String>) other.get("prescriptionCountries")) {
                this.prescriptionCountries.add(RestController.enumValueOf(Countries.class, o));
            }
        }
        if (other.containsKey("promote")) {
            this.promote = (boolean) other.get("promote");
        }
    }

    /**
     * Produces the map form that the map constructor reads: whole numbers as Double, enums, dates
     * and times as toString strings, nested DTOs as their own maps, lists as Vectors. Primitive
     * fields are written on every call; boxed and object fields only when non-null, so reading the
     * result back restores null for them. Example: with aggregatorId null and profileId 7, there
     * is no aggregatorId key and profileId maps to 7.0.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Widened to double so the constructor's (double) cast succeeds; an int would be boxed as
        // Integer and fail that cast.
        map.put("id", (double) this.id);
        if (this.aggregatorId != null) {
            map.put("aggregatorId", (double) this.aggregatorId);
        }
        map.put("profileId", (double) this.profileId);
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.lastName != null) {
            map.put("lastName", this.lastName);
        }
        if (this.pseudonym != null) {
            map.put("pseudonym", this.pseudonym);
        }
        if (this.subTitle != null) {
            map.put("subTitle", this.subTitle);
        }
        if (this.license != null) {
            map.put("license", this.license);
        }
        if (this.medicalUniversity != null) {
            map.put("medicalUniversity", this.medicalUniversity);
        }
        if (this.specialtyUniversity != null) {
            map.put("specialtyUniversity", this.specialtyUniversity);
        }
        if (this.experience != null) {
            map.put("experience", (double) this.experience);
        }
        // Booleans are stored boxed as Boolean, which the constructor's (boolean) cast unboxes.
        map.put("administrator", this.administrator);
        if (this.about != null) {
            map.put("about", this.about);
        }
        if (this.comments != null) {
            map.put("comments", this.comments);
        }
        if (this.creationDate != null) {
            // Written with toString, the form the constructor hands to LocalDate.parse.
            map.put("creationDate", this.creationDate.toString());
        }
        if (this.creationTime != null) {
            map.put("creationTime", this.creationTime.toString());
        }
        map.put("modifierSubscriberId", (double) this.modifierSubscriberId);
        if (this.prefix != null) {
            // Enums are written with toString, not name(), and read back through enumValueOf.
            map.put("prefix", this.prefix.toString());
        }
        if (this.gender != null) {
            map.put("gender", this.gender.toString());
        }
        if (this.country != null) {
            map.put("country", this.country.toString());
        }
        if (this.localeId != null) {
            map.put("localeId", (double) this.localeId);
        }
        // Written even when false, so a map read back always carries an explicit disabled flag.
        map.put("disabled", this.disabled);
        if (this.disableUntilDate != null) {
            map.put("disableUntilDate", this.disableUntilDate.toString());
        }
        if (this.disableFromDate != null) {
            map.put("disableFromDate", this.disableFromDate.toString());
        }
        if (this.disableComments != null) {
            map.put("disableComments", this.disableComments);
        }
        if (this.disabledBy != null) {
            map.put("disabledBy", this.disabledBy);
        }
        map.put("timeZoneOffset", (double) this.timeZoneOffset);
        if (this.paymentMethod != null) {
            // The nested DTO is serialized by its own toMap, giving a map inside this map.
            map.put("paymentMethod", this.paymentMethod.toMap());
        }
        map.put("published", this.published);
        if (this.timeZoneId != null) {
            map.put("timeZoneId", (double) this.timeZoneId);
        }
        map.put("showToB2c", this.showToB2c);
        map.put("showToB2b2c", this.showToB2b2c);
        if (this.doctorRatingVideo != null) {
            map.put("doctorRatingVideo", (double) this.doctorRatingVideo);
        }
        if (this.doctorRatingF2F != null) {
            map.put("doctorRatingF2F", (double) this.doctorRatingF2F);
        }
        if (this.doctorIdNumber != null) {
            map.put("doctorIdNumber", this.doctorIdNumber);
        }
        if (this.contacts != null) {
            List<Object> list = new Vector<>();
            for (ContactDto o : this.contacts) {
                // Null elements are skipped, so a list [a, null, b] is written as two maps and
                // reads back as two contacts.
                if (o == null) continue;
                list.add(o.toMap());
            }
            map.put("contacts", list);
        }
        if (this.locationRevisions != null) {
            List<Object> list = new Vector<>();
            for (LocationRevisionDto o : this.locationRevisions) {
                // Null location revisions are skipped the same way.
                if (o == null) continue;
                list.add(o.toMap());
            }
            map.put("locationRevisions", list);
        }
        if (this.languages != null) {
            List<Object> list = new Vector<>();
            for (SpokenLanguage enumKey : this.languages) {
                // Null languages are skipped; the rest are written with toString.
                if (enumKey == null) continue;
                list.add(enumKey.toString());
            }
            map.put("languages", list);
        }
        if (this.specialities != null) {
            Map<String, Object> map2 = new HashMap<>();
            // No category is skipped; one whose sub-specialities are all null is still written,
            // with an empty list.
            for (Map.Entry<Category, List<SubSpeciality>> entry : this.specialities.entrySet()) {
                List<String> list = new Vector<>();
                for (SubSpeciality subSpeciality : entry.getValue()) {
                    // A null key would throw NullPointerException on toString below, but null
                    // sub-specialities are just left out.
                    if (subSpeciality == null) continue;
                    list.add(subSpeciality.toString());
                }
                // The key is written with toString and read back through enumValueOf, which must
                // map it back to a Category or the whole entry is dropped on read.
                map2.put(entry.getKey().toString(), list);
            }
            map.put("specialities", map2);
        }
        if (this.attachments != null) {
            List<Object> list = new Vector<>();
            for (PhotoDto o : this.attachments) {
                // Null photos are skipped before their toMap is called.
                if (o == null) continue;
                list.add(o.toMap());
            }
            map.put("attachments", list);
        }
        if (this.prescriptionStates != null) {
            List<Object> list = new Vector<>();
            for (CountryState enumKey : this.prescriptionStates) {
                // Null states are skipped, so the written list may be shorter than the field.
                if (enumKey == null) continue;
                list.add(enumKey.toString());
            }
            map.put("prescriptionStates", list);
        }
        // Always written, like the other primitive flags.
        map.put("acceptLocalOnlyVideoPatients", this.acceptLocalOnlyVideoPatients);
        if (this.surgeonEnum != null) {
            map.put("surgeonEnum", this.surgeonEnum.toString());
        }
        if (this.prescriptionCountries != null) {
            List<Object> list = new Vector<>();
            for (Countries enumKey : this.prescriptionCountries) {
                if (enumKey == null) continue;
                // Null countries are skipped, as in the other enum lists.
                list.add(enumKey.toString());
            }
            map.put("prescriptionCountries", list);
        }
        map.put("promote", this.promote);
        return map;
    }

    @Override
    public ADScript.Value apply(String property) {
        switch (property) {
            case "id": {
                // Primitive fields are passed as their current value, so an unset id is reported
                // as 0 rather than missing.
                return ADScript.Value.of(id);
            }
            case "aggregatorId": {
                // Boxed fields are passed as is, so an unset aggregatorId reaches Value.of as
                // null.
                return ADScript.Value.of(aggregatorId);
            }
            case "profileId": {
                return ADScript.Value.of(profileId);
            }
            case "name": {
                return ADScript.Value.of(name);
            }
            case "lastName": {
                return ADScript.Value.of(lastName);
            }
            case "pseudonym": {
                return ADScript.Value.of(pseudonym);
            }
            case "subTitle": {
                return ADScript.Value.of(subTitle);
            }
            case "license": {
                return ADScript.Value.of(license);
            }
            case "medicalUniversity": {
                return ADScript.Value.of(medicalUniversity);
            }
            case "specialtyUniversity": {
                return ADScript.Value.of(specialtyUniversity);
            }
            case "experience": {
                return ADScript.Value.of(experience);
            }
            case "administrator": {
                return ADScript.Value.of(administrator);
            }
            case "about": {
                return ADScript.Value.of(about);
            }
            case "comments": {
                return ADScript.Value.of(comments);
            }
            case "creationDate": {
                // Dates and times are handed over as objects, not as the strings toMap writes.
                return ADScript.Value.of(creationDate);
            }
            case "creationTime": {
                return ADScript.Value.of(creationTime);
            }
            case "modifierSubscriberId": {
                return ADScript.Value.of(modifierSubscriberId);
            }
            case "prefix": {
                // Enum fields go through Value.of as enum objects, while the enum lists below
                // become sets of names.
                return ADScript.Value.of(prefix);
            }
            case "gender": {
                return ADScript.Value.of(gender);
            }
            case "country": {
                return ADScript.Value.of(country);
            }
            case "localeId": {
                return ADScript.Value.of(localeId);
            }
            case "disabled": {
                return ADScript.Value.of(disabled);
            }
            case "disableUntilDate": {
                return ADScript.Value.of(disableUntilDate);
            }
            case "disableFromDate": {
                return ADScript.Value.of(disableFromDate);
            }
            case "disableComments": {
                return ADScript.Value.of(disableComments);
            }
            case "disabledBy": {
                return ADScript.Value.of(disabledBy);
            }
            case "timeZoneOffset": {
                return ADScript.Value.of(timeZoneOffset);
            }
            case "published": {
                return ADScript.Value.of(published);
            }
            case "timeZoneId": {
                return ADScript.Value.of(timeZoneId);
            }
            case "showToB2c": {
                return ADScript.Value.of(showToB2c);
            }
            case "showToB2b2c": {
                return ADScript.Value.of(showToB2b2c);
            }
            case "doctorRatingVideo": {
                return ADScript.Value.of(doctorRatingVideo);
            }
            case "doctorRatingF2F": {
                return ADScript.Value.of(doctorRatingF2F);
            }
            case "doctorIdNumber": {
                return ADScript.Value.of(doctorIdNumber);
            }
            case "languages": {
                // The list is exposed as a set of enum name() strings with nulls removed, so
                // duplicates collapse and order is lost; a null list gives an empty set. Example:
                // [A, null, A, B] gives the set {"A", "B"}. name() is used here while toMap uses
                // toString, so the two can differ if an enum overrides toString.
                return ADScript.Value.of(languages == null ? Collections.emptySet() : languages.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
            }
            case "prescriptionStates": {
                // Same set conversion as languages, for prescription states.
                return ADScript.Value.of(prescriptionStates == null ? Collections.emptySet() : prescriptionStates.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
            }
            case "acceptLocalOnlyVideoPatients": {
                return ADScript.Value.of(acceptLocalOnlyVideoPatients);
            }
            case "surgeonEnum": {
                return ADScript.Value.of(surgeonEnum);
            }
            case "prescriptionCountries": {
                // Same set conversion again, for prescription countries.
                return ADScript.Value.of(prescriptionCountries == null ? Collections.emptySet() : prescriptionCountries.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
            }
            case "promote": {
                return ADScript.Value.of(promote);
            }
        }
        // Reached only when no case matched. The first 14 characters are exactly "paymentMethod_",
        // so "paymentMethod_x" asks the nested DTO for "x"; with no payment method the answer is
        // false, the same as for an unknown name.
        if (property.startsWith("paymentMethod_")) {
            return paymentMethod == null ? ADScript.Value.of(false) : paymentMethod.apply(property.substring(14));
        }
        // Unknown names yield false rather than null or an exception, so a misspelled property in
        // a script reads as false.
        return ADScript.Value.of(false);
    }
}
