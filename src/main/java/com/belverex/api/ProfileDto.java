/*
 * Holds one profile record and converts it three ways: from a string-keyed map of loosely typed
 * values (numbers as Double, enums as strings, nested lists and maps), back into such a map, and
 * into script values looked up by member name. toMap and the map constructor are built to mirror
 * each other. toMap writes every int as a double and leaves out null fields, which is exactly what
 * the map constructor casts and skips. The copy constructor chains the two. apply reads the same
 * fields for ADScript but returns list fields as sets of enum names, and the getters and setters
 * touch the fields directly with no copies or checks.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.Gender;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Besides carrying data, an instance is itself a Function from a member name to an ADScript.Value,
 * so a script evaluator can be handed the object and resolve fields by name through apply without
 * reflection.
 */
public class ProfileDto implements Function<String, ADScript.Value> {

    /**
     * Integer fields default to 0 when the map constructor finds no key for them, so 0 cannot be
     * told apart from an absent value after parsing.
     */
    private int profileId;
    private int ownerId;
    private ProfilePrefix prefix;
    private String pseudonym;
    private Gender gender;
    private String photo;
    private String name;
    private String lastName;
    /**
     * The three flags below, like every boolean here, are always written by toMap, so they survive
     * a round trip even when false.
     */
    private boolean disabled;
    private boolean showToB2C;
    private boolean showToB2B2C;
    private PaymentSource paymentSource;
    private Countries country;
    private Currency currency;
    /**
     * Kept as a plain int. Like the other int fields, it goes out of toMap as a double and comes
     * back through Math.round.
     */
    private int deltaTime;
    /**
     * The setter and the all-args constructor keep whatever list reference they are given. The map
     * constructor instead stores a freshly built Vector, so only that path guarantees the list is
     * not shared with the caller.
     */
    private List<Category> specialty;
    private List<SubSpeciality> subSpecialities;
    private String specialSkills;
    private List<SpokenLanguage> languages;
    private List<CountryState> prescriptionStates;
    private List<Countries> prescriptionCountriesByMatrix;
    private List<Countries> prescriptionCountriesByDataEntry;
    private boolean acceptLocalOnlyVideoPatients;
    private String about;
    private String licenseNumber;
    private int experience;
    private String university;
    /**
     * Nested DTOs are serialized through LocationDto.toMap and rebuilt through new
     * LocationDto(Map), so they follow the same map format as this class.
     */
    private List<LocationDto> locations;
    private int reviewCount;
    /**
     * Unlike the int fields, the two ratings travel through the map as doubles without rounding. A
     * value such as 4.75 keeps its fraction in both directions.
     */
    private double reviewRating;
    private double doctorReviewRating;
    /**
     * Strings, like the other nullable fields, are omitted from toMap when null and skipped by the
     * map constructor when absent, so null is preserved across a round trip.
     */
    private String taxIdentificationNumber;
    private String personalIdentificationNumber;


    public ProfileDto() {
    }

    /**
     * Clones by serializing the source with toMap and parsing the result with the map constructor.
     * The result holds new list objects and new LocationDto instances, not the source's
     * references. Null elements inside the source's lists are dropped on the way, because toMap
     * skips them. Int fields come back unchanged, since every int is exactly representable as a
     * double. For example, 123456 becomes 123456.0, which Math.round turns back into 123456.
     * Passing null for the source throws NullPointerException when toMap is called on it.
     */
    public ProfileDto(ProfileDto profile) {
        this(profile.toMap());
    }


    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public ProfilePrefix getPrefix() {
        return prefix;
    }

    public void setPrefix(ProfilePrefix prefix) {
        this.prefix = prefix;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getShowToB2C() {
        return showToB2C;
    }

    public void setShowToB2C(boolean showToB2C) {
        this.showToB2C = showToB2C;
    }

    public boolean getShowToB2B2C() {
        return showToB2B2C;
    }

    public void setShowToB2B2C(boolean showToB2B2C) {
        this.showToB2B2C = showToB2B2C;
    }

    public PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public void setPaymentSource(PaymentSource paymentSource) {
        this.paymentSource = paymentSource;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getDeltaTime() {
        return deltaTime;
    }

    public void setDeltaTime(int deltaTime) {
        this.deltaTime = deltaTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it also change
     * this object. The same holds for every list getter below.
     */
    public List<Category> getSpecialty() {
        return specialty;
    }

    /**
     * Stores the reference without copying or null checks. A null list is later left out of toMap
     * and shown as an empty set by apply.
     */
    public void setSpecialty(List<Category> specialty) {
        this.specialty = specialty;
    }

    public List<SubSpeciality> getSubSpecialities() {
        return subSpecialities;
    }

    public void setSubSpecialities(List<SubSpeciality> subSpecialities) {
        this.subSpecialities = subSpecialities;
    }

    public String getSpecialSkills() {
        return specialSkills;
    }

    public void setSpecialSkills(String specialSkills) {
        this.specialSkills = specialSkills;
    }

    public List<SpokenLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<SpokenLanguage> languages) {
        this.languages = languages;
    }

    public List<CountryState> getPrescriptionStates() {
        return prescriptionStates;
    }

    public void setPrescriptionStates(List<CountryState> prescriptionStates) {
        this.prescriptionStates = prescriptionStates;
    }

    public List<Countries> getPrescriptionCountriesByMatrix() {
        return prescriptionCountriesByMatrix;
    }

    public void setPrescriptionCountriesByMatrix(List<Countries> prescriptionCountriesByMatrix) {
        this.prescriptionCountriesByMatrix = prescriptionCountriesByMatrix;
    }

    public List<Countries> getPrescriptionCountriesByDataEntry() {
        return prescriptionCountriesByDataEntry;
    }

    public void setPrescriptionCountriesByDataEntry(List<Countries> prescriptionCountriesByDataEntry) {
        this.prescriptionCountriesByDataEntry = prescriptionCountriesByDataEntry;
    }

    public boolean getAcceptLocalOnlyVideoPatients() {
        return acceptLocalOnlyVideoPatients;
    }

    public void setAcceptLocalOnlyVideoPatients(boolean acceptLocalOnlyVideoPatients) {
        this.acceptLocalOnlyVideoPatients = acceptLocalOnlyVideoPatients;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    /**
     * Returned list is live, like the other list getters. Editing a LocationDto inside it edits
     * this profile's data.
     */
    public List<LocationDto> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationDto> locations) {
        this.locations = locations;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public double getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(double reviewRating) {
        this.reviewRating = reviewRating;
    }

    public double getDoctorReviewRating() {
        return doctorReviewRating;
    }

    public void setDoctorReviewRating(double doctorReviewRating) {
        this.doctorReviewRating = doctorReviewRating;
    }

    public String getTaxIdentificationNumber() {
        return taxIdentificationNumber;
    }

    public void setTaxIdentificationNumber(String taxIdentificationNumber) {
        this.taxIdentificationNumber = taxIdentificationNumber;
    }

    public String getPersonalIdentificationNumber() {
        return personalIdentificationNumber;
    }

    public void setPersonalIdentificationNumber(String personalIdentificationNumber) {
        this.personalIdentificationNumber = personalIdentificationNumber;
    }


    /**
     * Assigns every field from its argument in declaration order, with no validation and no
     * copying of lists. Values passed here are exactly what toMap and apply will later see.
     */
    public ProfileDto(int profileId, int ownerId, ProfilePrefix prefix, String pseudonym, Gender gender, String photo, String name,
                      String lastName, boolean disabled, boolean showToB2C, boolean showToB2B2C, PaymentSource paymentSource, Countries country,
                      Currency currency, int deltaTime, List<Category> specialty, List<SubSpeciality> subSpecialities,
                      String specialSkills, List<SpokenLanguage> languages, List<CountryState> prescriptionStates,
                      List<Countries> prescriptionCountriesByMatrix, List<Countries> prescriptionCountriesByDataEntry,
                      boolean acceptLocalOnlyVideoPatients, String about, String licenseNumber, int experience,
                      String university, List<LocationDto> locations, int reviewCount, double reviewRating,
                      double doctorReviewRating, String taxIdentificationNumber, String personalIdentificationNumber) {

        this.profileId = profileId;
        this.ownerId = ownerId;
        this.prefix = prefix;
        this.pseudonym = pseudonym;
        this.gender = gender;
        this.photo = photo;
        this.name = name;
        this.lastName = lastName;
        this.disabled = disabled;
        this.showToB2C = showToB2C;
        this.showToB2B2C = showToB2B2C;
        this.paymentSource = paymentSource;
        this.country = country;
        this.currency = currency;
        this.deltaTime = deltaTime;
        this.specialty = specialty;
        this.subSpecialities = subSpecialities;
        this.specialSkills = specialSkills;
        this.languages = languages;
        this.prescriptionStates = prescriptionStates;
        this.prescriptionCountriesByMatrix = prescriptionCountriesByMatrix;
        this.prescriptionCountriesByDataEntry = prescriptionCountriesByDataEntry;
        this.acceptLocalOnlyVideoPatients = acceptLocalOnlyVideoPatients;
        this.about = about;
        this.licenseNumber = licenseNumber;
        this.experience = experience;
        this.university = university;
        this.locations = locations;
        this.reviewCount = reviewCount;
        this.reviewRating = reviewRating;
        this.doctorReviewRating = doctorReviewRating;
        this.taxIdentificationNumber = taxIdentificationNumber;
        this.personalIdentificationNumber = personalIdentificationNumber;
    }

    /**
     * Parses the loose map format that toMap produces, and that a JSON-style decoder yields:
     * numbers as Double, booleans as Boolean, enums as strings, lists as List and nested objects
     * as Map. A key that is absent leaves the field at its Java default (0, false or null). A key
     * that is present but holds a value of another runtime type fails with ClassCastException.
     */
    @SuppressWarnings ({ "unchecked" })
    public ProfileDto(Map<String, Object> data) {
        if (data.containsKey("profileId")) {
            int profileId;
            // The cast unboxes a Double. An Integer value here would throw ClassCastException
            // rather than convert. Math.round rounds half up, so 41.5 gives 42 and -2.5 gives -2.
            // The result is a long narrowed to int, so a value beyond the int range keeps only its
            // low 32 bits. A present key with a null value throws NullPointerException on
            // unboxing.
            profileId = (int) Math.round((double) data.get("profileId"));
            this.profileId = profileId;
        }
        if (data.containsKey("ownerId")) {
            int ownerId;
            ownerId = (int) Math.round((double) data.get("ownerId"));
            this.ownerId = ownerId;
        }
        if (data.containsKey("prefix")) {
            ProfilePrefix prefix;
            // The raw value must be a String (or null). Turning it into a constant is left
            // entirely to RestController.enumValueOf, which also decides what happens with unknown
            // names.
            prefix = RestController.enumValueOf(ProfilePrefix.class, (String) data.get("prefix"));
            this.prefix = prefix;
        }
        if (data.containsKey("pseudonym")) {
            String pseudonym;
            // A null value under a present key simply stores null, as it does for every String
            // field.
            pseudonym = ((String) data.get("pseudonym"));
            this.pseudonym = pseudonym;
        }
        if (data.containsKey("gender")) {
            Gender gender;
            gender = RestController.enumValueOf(Gender.class, (String) data.get("gender"));
            this.gender = gender;
        }
        if (data.containsKey("photo")) {
            String photo;
            photo = ((String) data.get("photo"));
            this.photo = photo;
        }
        if (data.containsKey("name")) {
            String name;
            name = ((String) data.get("name"));
            this.name = name;
        }
        if (data.containsKey("lastName")) {
            String lastName;
            lastName = ((String) data.get("lastName"));
            this.lastName = lastName;
        }
        if (data.containsKey("disabled")) {
            boolean disabled;
            // The Boolean is unboxed into a primitive, so a present key mapped to null throws
            // NullPointerException instead of defaulting to false.
            disabled = ((Boolean) data.get("disabled"));
            this.disabled = disabled;
        }
        if (data.containsKey("showToB2C")) {
            boolean showToB2C;
            showToB2C = ((Boolean) data.get("showToB2C"));
            this.showToB2C = showToB2C;
        }
        if (data.containsKey("showToB2B2C")) {
            boolean showToB2B2C;
            showToB2B2C = ((Boolean) data.get("showToB2B2C"));
            this.showToB2B2C = showToB2B2C;
        }
        if (data.containsKey("paymentSource")) {
            PaymentSource paymentSource;
            paymentSource = RestController.enumValueOf(PaymentSource.class, (String) data.get("paymentSource"));
            this.paymentSource = paymentSource;
        }
        if (data.containsKey("country")) {
            Countries country;
            country = RestController.enumValueOf(Countries.class, (String) data.get("country"));
            this.country = country;
        }
        if (data.containsKey("currency")) {
            Currency currency;
            currency = RestController.enumValueOf(Currency.class, (String) data.get("currency"));
            this.currency = currency;
        }
        if (data.containsKey("deltaTime")) {
            int deltaTime;
            deltaTime = (int) Math.round((double) data.get("deltaTime"));
            this.deltaTime = deltaTime;
        }
        if (data.containsKey("specialty")) {
            // A fresh Vector is built for each parse, so the DTO never holds the caller's list.
            // Order and duplicates from the input are kept as they are.
            var specialty = new Vector<Category>();

            // The value must be a List. A present key mapped to null fails with
            // NullPointerException when the loop starts. Each element is cast to String before
            // parsing, so a null element is passed on to enumValueOf unchanged.
            for (Object element : (List<Object>) data.get("specialty")) {
                Category specialtyElement;
                specialtyElement = RestController.enumValueOf(Category.class, (String) element);
                specialty.add(specialtyElement);
            }

            this.specialty = specialty;
        }
        // Same element-by-element pattern as specialty. The enum lists that follow all parse this
        // way.
        if (data.containsKey("subSpecialities")) {
            var subSpecialities = new Vector<SubSpeciality>();

            for (Object element : (List<Object>) data.get("subSpecialities")) {
                SubSpeciality subSpecialitiesElement;
                subSpecialitiesElement = RestController.enumValueOf(SubSpeciality.class, (String) element);
                subSpecialities.add(subSpecialitiesElement);
            }

            this.subSpecialities = subSpecialities;
        }
        if (data.containsKey("specialSkills")) {
            String specialSkills;
            specialSkills = ((String) data.get("specialSkills"));
            this.specialSkills = specialSkills;
        }
        if (data.containsKey("languages")) {
            var languages = new Vector<SpokenLanguage>();

            for (Object element : (List<Object>) data.get("languages")) {
                SpokenLanguage languagesElement;
                languagesElement = RestController.enumValueOf(SpokenLanguage.class, (String) element);
                languages.add(languagesElement);
            }

            this.languages = languages;
        }
        if (data.containsKey("prescriptionStates")) {
            var prescriptionStates = new Vector<CountryState>();

            for (Object element : (List<Object>) data.get("prescriptionStates")) {
                CountryState prescriptionStatesElement;
                prescriptionStatesElement = RestController.enumValueOf(CountryState.class, (String) element);
                prescriptionStates.add(prescriptionStatesElement);
            }

            this.prescriptionStates = prescriptionStates;
        }
        if (data.containsKey("prescriptionCountriesByMatrix")) {
            var prescriptionCountriesByMatrix = new Vector<Countries>();

            for (Object element : (List<Object>) data.get("prescriptionCountriesByMatrix")) {
                Countries prescriptionCountriesByMatrixElement;
                prescriptionCountriesByMatrixElement = RestController.enumValueOf(Countries.class, (String) element);
                prescriptionCountriesByMatrix.add(prescriptionCountriesByMatrixElement);
            }

            this.prescriptionCountriesByMatrix = prescriptionCountriesByMatrix;
        }
        if (data.containsKey("prescriptionCountriesByDataEntry")) {
            var prescriptionCountriesByDataEntry = new Vector<Countries>();

            for (Object element : (List<Object>) data.get("prescriptionCountriesByDataEntry")) {
                Countries prescriptionCountriesByDataEntryElement;
                prescriptionCountriesByDataEntryElement = RestController.enumValueOf(Countries.class, (String) element);
                prescriptionCountriesByDataEntry.add(prescriptionCountriesByDataEntryElement);
            }

            this.prescriptionCountriesByDataEntry = prescriptionCountriesByDataEntry;
        }
        if (data.containsKey("acceptLocalOnlyVideoPatients")) {
            boolean acceptLocalOnlyVideoPatients;
            acceptLocalOnlyVideoPatients = ((Boolean) data.get("acceptLocalOnlyVideoPatients"));
            this.acceptLocalOnlyVideoPatients = acceptLocalOnlyVideoPatients;
        }
        if (data.containsKey("about")) {
            String about;
            about = ((String) data.get("about"));
            this.about = about;
        }
        if (data.containsKey("licenseNumber")) {
            String licenseNumber;
            licenseNumber = ((String) data.get("licenseNumber"));
            this.licenseNumber = licenseNumber;
        }
        if (data.containsKey("experience")) {
            int experience;
            experience = (int) Math.round((double) data.get("experience"));
            this.experience = experience;
        }
        if (data.containsKey("university")) {
            String university;
            university = ((String) data.get("university"));
            this.university = university;
        }
        if (data.containsKey("locations")) {
            var locations = new Vector<LocationDto>();

            // Each element must itself be a Map, in the shape LocationDto's own map constructor
            // accepts. A non-map element throws ClassCastException.
            for (Object element : (List<Object>) data.get("locations")) {
                LocationDto locationsElement;
                locationsElement = new LocationDto((Map<String, Object>) element);
                locations.add(locationsElement);
            }

            this.locations = locations;
        }
        if (data.containsKey("reviewCount")) {
            int reviewCount;
            // Same rounding path as the other int fields, for example 17.0 becomes 17.
            reviewCount = (int) Math.round((double) data.get("reviewCount"));
            this.reviewCount = reviewCount;
        }
        if (data.containsKey("reviewRating")) {
            double reviewRating;
            // The value is unboxed directly with no rounding. It must be a Double, and a null
            // value throws NullPointerException.
            reviewRating = ((double) data.get("reviewRating"));
            this.reviewRating = reviewRating;
        }
        if (data.containsKey("doctorReviewRating")) {
            double doctorReviewRating;
            doctorReviewRating = ((double) data.get("doctorReviewRating"));
            this.doctorReviewRating = doctorReviewRating;
        }
        if (data.containsKey("taxIdentificationNumber")) {
            String taxIdentificationNumber;
            taxIdentificationNumber = ((String) data.get("taxIdentificationNumber"));
            this.taxIdentificationNumber = taxIdentificationNumber;
        }
        if (data.containsKey("personalIdentificationNumber")) {
            String personalIdentificationNumber;
            personalIdentificationNumber = ((String) data.get("personalIdentificationNumber"));
            this.personalIdentificationNumber = personalIdentificationNumber;
        }
    }


    /**
     * Produces a new HashMap on each call, in the format the map constructor reads. Primitive
     * fields are always present, nullable fields appear only when non-null, and list fields become
     * new Vectors of strings or maps. None of this object's list objects are placed in the result.
     */
    public Map<String, Object> toMap() {
        var result = new HashMap<String, Object>();
        // Ints are widened to double because the map constructor unboxes numbers with a (double)
        // cast. Storing an Integer here would make a round trip through the map constructor fail.
        result.put("profileId", (double) profileId);
        result.put("ownerId", (double) ownerId);
        // Leaving out null enums, rather than writing a null entry, lets the map constructor's
        // containsKey test skip them. A null entry would instead reach enumValueOf.
        if (prefix != null) {
            result.put("prefix", prefix.toString());
        }

        if (pseudonym != null) {
            result.put("pseudonym", pseudonym);
        }

        if (gender != null) {
            result.put("gender", gender.toString());
        }

        if (photo != null) {
            result.put("photo", photo);
        }

        if (name != null) {
            result.put("name", name);
        }

        if (lastName != null) {
            result.put("lastName", lastName);
        }

        // Written unconditionally, since a primitive cannot be null. The map constructor therefore
        // always finds these keys when reading a map this method made.
        result.put("disabled", disabled);
        result.put("showToB2C", showToB2C);
        result.put("showToB2B2C", showToB2B2C);
        if (paymentSource != null) {
            result.put("paymentSource", paymentSource.toString());
        }

        if (country != null) {
            result.put("country", country.toString());
        }

        if (currency != null) {
            result.put("currency", currency.toString());
        }

        // An int widened to double. For example, deltaTime 90 becomes 90.0, and Math.round returns
        // it exactly on the way back.
        result.put("deltaTime", (double) deltaTime);
        if (specialty != null) {
            // This local shadows the field of the same name. The loop must read this.specialty, or
            // it would iterate the new, empty string list. The other list blocks follow the same
            // pattern.
            var specialty = new Vector<String>();

            for (Category element : this.specialty) {
                // Null elements are dropped, so a list [A, null, B] is written as ["A", "B"] and
                // comes back shorter after a round trip.
                if (element == null) {
                    continue;
                }

                // Uses toString, while apply uses name(). The map constructor parses this string
                // back through enumValueOf.
                specialty.add(element.toString());
            }

            result.put("specialty", specialty);
        }

        if (subSpecialities != null) {
            var subSpecialities = new Vector<String>();

            for (SubSpeciality element : this.subSpecialities) {
                if (element == null) {
                    continue;
                }

                subSpecialities.add(element.toString());
            }

            result.put("subSpecialities", subSpecialities);
        }

        if (specialSkills != null) {
            result.put("specialSkills", specialSkills);
        }

        if (languages != null) {
            var languages = new Vector<String>();

            for (SpokenLanguage element : this.languages) {
                if (element == null) {
                    continue;
                }

                languages.add(element.toString());
            }

            result.put("languages", languages);
        }

        if (prescriptionStates != null) {
            var prescriptionStates = new Vector<String>();

            for (CountryState element : this.prescriptionStates) {
                if (element == null) {
                    continue;
                }

                prescriptionStates.add(element.toString());
            }

            result.put("prescriptionStates", prescriptionStates);
        }

        if (prescriptionCountriesByMatrix != null) {
            var prescriptionCountriesByMatrix = new Vector<String>();

            for (Countries element : this.prescriptionCountriesByMatrix) {
                if (element == null) {
                    continue;
                }

                prescriptionCountriesByMatrix.add(element.toString());
            }

            result.put("prescriptionCountriesByMatrix", prescriptionCountriesByMatrix);
        }

        if (prescriptionCountriesByDataEntry != null) {
            var prescriptionCountriesByDataEntry = new Vector<String>();

            for (Countries element : this.prescriptionCountriesByDataEntry) {
                if (element == null) {
                    continue;
                }

                prescriptionCountriesByDataEntry.add(element.toString());
            }

            result.put("prescriptionCountriesByDataEntry", prescriptionCountriesByDataEntry);
        }

        result.put("acceptLocalOnlyVideoPatients", acceptLocalOnlyVideoPatients);
        if (about != null) {
            result.put("about", about);
        }

        if (licenseNumber != null) {
            result.put("licenseNumber", licenseNumber);
        }

        result.put("experience", (double) experience);
        if (university != null) {
            result.put("university", university);
        }

        if (locations != null) {
            // Each nested location becomes its own map through LocationDto.toMap, so the result is
            // a list of maps, as the map constructor's locations block expects.
            var locations = new Vector<Map<String, Object>>();

            for (LocationDto element : this.locations) {
                if (element == null) {
                    continue;
                }

                locations.add(element.toMap());
            }

            result.put("locations", locations);
        }

        // Widened like the other int fields, while the two ratings below are already doubles and
        // are stored as they are.
        result.put("reviewCount", (double) reviewCount);
        result.put("reviewRating", reviewRating);
        result.put("doctorReviewRating", doctorReviewRating);
        if (taxIdentificationNumber != null) {
            result.put("taxIdentificationNumber", taxIdentificationNumber);
        }

        if (personalIdentificationNumber != null) {
            result.put("personalIdentificationNumber", personalIdentificationNumber);
        }

        return result;
    }

    /**
     * Resolves a member name to a script value by switching on the exact, case-sensitive field
     * name. A null name throws NullPointerException from the string switch. Scalar fields are
     * handed to ADScript.Value.of as they are, and list fields are reduced to sets of enum names.
     * Any name without a case falls through to false.
     */
    @Override
    public ADScript.Value apply(String member) {
        switch (member) {
            case "profileId":
                // The int is passed as int, not widened to double as in toMap. Which Value.of
                // overload runs depends on the argument's static type.
                return ADScript.Value.of(profileId);
            case "ownerId":
                return ADScript.Value.of(ownerId);
            case "prefix":
                // The enum object itself, possibly null, goes to Value.of. No name() or toString()
                // conversion happens here, unlike the list cases.
                return ADScript.Value.of(prefix);
            case "pseudonym":
                return ADScript.Value.of(pseudonym);
            case "gender":
                return ADScript.Value.of(gender);
            case "photo":
                return ADScript.Value.of(photo);
            case "name":
                return ADScript.Value.of(name);
            case "lastName":
                return ADScript.Value.of(lastName);
            case "disabled":
                return ADScript.Value.of(disabled);
            case "showToB2C":
                return ADScript.Value.of(showToB2C);
            case "showToB2B2C":
                return ADScript.Value.of(showToB2B2C);
            case "paymentSource":
                return ADScript.Value.of(paymentSource);
            case "country":
                return ADScript.Value.of(country);
            case "currency":
                return ADScript.Value.of(currency);
            case "deltaTime":
                return ADScript.Value.of(deltaTime);
            case "specialty":
                // A null list is exposed as an empty set. Otherwise the result is a set of
                // Enum.name() values, so duplicates merge and order is lost. Note that toMap uses
                // toString() while this uses name(); the two agree unless the enum overrides
                // toString. A null element is skipped, as in toMap.
                return specialty == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(specialty.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            // A null list is exposed as an empty set, as in the specialty case, so scripts never
            // see null for these six list members.
            case "subSpecialities":
                return subSpecialities == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(subSpecialities.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "specialSkills":
                return ADScript.Value.of(specialSkills);
            case "languages":
                return languages == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(languages.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "prescriptionStates":
                return prescriptionStates == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(prescriptionStates.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "prescriptionCountriesByMatrix":
                return prescriptionCountriesByMatrix == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(prescriptionCountriesByMatrix.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "prescriptionCountriesByDataEntry":
                return prescriptionCountriesByDataEntry == null
                        ? ADScript.Value.of( Collections.emptySet() )
                        : ADScript.Value.of(prescriptionCountriesByDataEntry.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
            case "acceptLocalOnlyVideoPatients":
                return ADScript.Value.of(acceptLocalOnlyVideoPatients);
            case "about":
                return ADScript.Value.of(about);
            case "licenseNumber":
                return ADScript.Value.of(licenseNumber);
            case "experience":
                return ADScript.Value.of(experience);
            // No case exists for "locations", so a script asking for it reaches the default below
            // and gets false.
            case "university":
                return ADScript.Value.of(university);
            case "reviewCount":
                return ADScript.Value.of(reviewCount);
            case "reviewRating":
                return ADScript.Value.of(reviewRating);
            case "doctorReviewRating":
                return ADScript.Value.of(doctorReviewRating);
            case "taxIdentificationNumber":
                return ADScript.Value.of(taxIdentificationNumber);
            case "personalIdentificationNumber":
                return ADScript.Value.of(personalIdentificationNumber);
        }
        // The fallback for any unrecognized member name, including misspellings and "locations".
        // It yields false rather than throwing, so a script cannot tell a missing member from a
        // false flag.
        return ADScript.Value.of(false);
    }

}
