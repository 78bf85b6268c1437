/*
 * Carries a partial set of user profile, device, location, credential, locale and
 * contact-preference values, where a null field means the value was not supplied. Values come in
 * through setters, the positional constructor, or a string-keyed map in which enum values arrive
 * as names resolved by RestController.enumValueOf and dates arrive as text to be parsed. toMap
 * turns the fields back into that map form and leaves out null fields, and the copy constructor
 * chains the two conversions. The object also serves as a Function from a key to an
 * ADScript.Value, so script code can read a field by the same key the map form uses.
 */
package com.belverex.api;

import com.belverex.data.AcceptsMarketingEnum;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.IdentifierTypeEnum;
import com.belverex.data.SessionTypeEnum;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.Gender;
import com.belverex.language.Languages;
import com.belverex.language.PasswordHint;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.UserSource;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * As a Function<String, ADScript.Value>, an instance can be passed wherever a key-to-value lookup
 * is expected. Four places must stay in step when a field is added or renamed: the positional
 * constructor, the map constructor, toMap and apply, which all use the same key text as the field
 * name.
 */
public class UserUpdateDto implements Function<String, ADScript.Value> {
    /**
     * The no-arg and map constructors leave any field they are not given as null, and toMap and
     * apply treat null as absent rather than as a value to clear.
     */
    private String firstName;
    private String lastName;
    private Gender gender;
    private LocalDate birthday;
    private String phone;
    private String affiliateId;

    /**
     * The coordinates are boxed Doubles so that absence can be null, and the map form keeps them
     * as Double objects rather than text.
     */
    private Double latitude;
    private Double longitude;
    private String location;

    /**
     * This country, state and city triple is stored and keyed apart from the actualCountryId,
     * actualState and actualCity triple below. No code here copies one triple into the other or
     * checks that they agree.
     */
    private Countries country;
    private CountryState state;
    private String city;

    private String deviceId;
    private String pushToken;
    private String deviceOS;
    private String deviceModel;
    private String appVersion;

    private Languages language;
    private Currency currency;
    private SessionTypeEnum sessionType;

    private String linkState;
    private String email;
    private String auxEmail;
    /**
     * The password, oldPassword, resetPasswordCode and oneTimePassword values are held as plain
     * Strings. toMap copies them into the map form and apply hands them to scripts, just as it
     * does the other text fields.
     */
    private String password;

    private String oldPassword;
    private PasswordHint passwordHint;
    private String resetPasswordCode;

    private LocalDateTime localTimestamp;
    private String localTimeZone;
    private SpokenLanguage spokenLanguage;

    /**
     * Identifiers are keyed by IdentifierTypeEnum here, by the constant's toString text in the map
     * form, and by "identifiers_" plus the constant name in apply.
     */
    private Map<IdentifierTypeEnum, String> identifiers;
    private Countries actualCountryId;
    private CountryState actualState;
    private String actualCity;
    private AcceptsMarketingEnum acceptsMarketing;
    private UserSource userSource;
    private String oneTimePassword;

    /**
     * The three channel preferences share one enum type, so swapping two of them in the positional
     * constructor still compiles.
     */
    private ContactMethodPreferenceEnum whatsAppPreference;
    private ContactMethodPreferenceEnum smsPreference;
    private ContactMethodPreferenceEnum emailPreference;

    /**
     * With every field null, toMap returns an empty map, and apply passes null to
     * ADScript.Value.of for any known key.
     */
    public UserUpdateDto() {
    }

    /**
     * The copy is built from the source's map form, not by copying fields directly, so enum and
     * date fields pass through their text and back. The copy therefore depends on the toString
     * output being accepted again by enumValueOf and parse. The copy gets its own new identifiers
     * HashMap instead of sharing the source's map. A null dto throws NullPointerException when
     * toMap is called on it.
     */
    public UserUpdateDto(UserUpdateDto dto) {
        this(dto.toMap());
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public LocalDate getBirthday() {
        return birthday;
    }

    public void setBirthday(LocalDate birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public void setAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Languages getLanguage() {
        return language;
    }

    public void setLanguage(Languages language) {
        this.language = language;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getLinkState() {
        return linkState;
    }

    public void setLinkState(String linkState) {
        this.linkState = linkState;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuxEmail() {
        return auxEmail;
    }

    public void setAuxEmail(String auxEmail) {
        this.auxEmail = auxEmail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public PasswordHint getPasswordHint() {
        return passwordHint;
    }

    public void setPasswordHint(PasswordHint passwordHint) {
        this.passwordHint = passwordHint;
    }

    public String getResetPasswordCode() {
        return resetPasswordCode;
    }

    public void setResetPasswordCode(String resetPasswordCode) {
        this.resetPasswordCode = resetPasswordCode;
    }

    public LocalDateTime getLocalTimestamp() {
        return localTimestamp;
    }

    public void setLocalTimestamp(LocalDateTime localTimestamp) {
        this.localTimestamp = localTimestamp;
    }

    public String getLocalTimeZone() {
        return localTimeZone;
    }

    public void setLocalTimeZone(String localTimeZone) {
        this.localTimeZone = localTimeZone;
    }

    public SpokenLanguage getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(SpokenLanguage spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in this
     * object's toMap and apply.
     */
    public Map<IdentifierTypeEnum, String> getIdentifiers() {
        return identifiers;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map are seen
     * here. A null argument makes toMap omit the key and makes apply yield false for every
     * identifier key.
     */
    public void setIdentifiers(Map<IdentifierTypeEnum, String> identifiers) {
        this.identifiers = identifiers;
    }

    public Countries getActualCountryId() {
        return actualCountryId;
    }

    public void setActualCountryId(Countries actualCountryId) {
        this.actualCountryId = actualCountryId;
    }

    public CountryState getActualState() {
        return actualState;
    }

    public void setActualState(CountryState actualState) {
        this.actualState = actualState;
    }

    public String getActualCity() {
        return actualCity;
    }

    public void setActualCity(String actualCity) {
        this.actualCity = actualCity;
    }

    public AcceptsMarketingEnum getAcceptsMarketing() {
        return acceptsMarketing;
    }

    public void setAcceptsMarketing(AcceptsMarketingEnum acceptsMarketing) {
        this.acceptsMarketing = acceptsMarketing;
    }

    public UserSource getUserSource() {
        return userSource;
    }

    public void setUserSource(UserSource userSource) {
        this.userSource = userSource;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    public ContactMethodPreferenceEnum getWhatsAppPreference() {
        return whatsAppPreference;
    }

    public void setWhatsAppPreference(ContactMethodPreferenceEnum whatsAppPreference) {
        this.whatsAppPreference = whatsAppPreference;
    }

    public ContactMethodPreferenceEnum getSmsPreference() {
        return smsPreference;
    }

    public void setSmsPreference(ContactMethodPreferenceEnum smsPreference) {
        this.smsPreference = smsPreference;
    }

    public ContactMethodPreferenceEnum getEmailPreference() {
        return emailPreference;
    }

    public void setEmailPreference(ContactMethodPreferenceEnum emailPreference) {
        this.emailPreference = emailPreference;
    }

    /**
     * The arguments follow field order, but the one named cState sets actualState, while state
     * sets state. Both are CountryState, and many neighbouring parameters share String or enum
     * types, so a misordered call compiles without complaint. The identifiers map is stored by
     * reference, not copied.
     */
    public UserUpdateDto(String firstName, String lastName, Gender gender, LocalDate birthday, String phone, String affiliateId, Double latitude,
                         Double longitude, String location, Countries country, CountryState state, String city, String deviceId, String pushToken,
                         String deviceOS, String deviceModel, String appVersion, Languages language, Currency currency, SessionTypeEnum sessionType,
                         String linkState, String email, String auxEmail, String password, String oldPassword, PasswordHint passwordHint,
                         String resetPasswordCode, LocalDateTime localTimestamp, String localTimeZone, SpokenLanguage spokenLanguage,
                         Map<IdentifierTypeEnum, String> identifiers, Countries actualCountryId, CountryState cState, String actualCity,
                         AcceptsMarketingEnum acceptsMarketing, UserSource userSource, String oneTimePassword,
                         ContactMethodPreferenceEnum whatsAppPreference, ContactMethodPreferenceEnum smsPreference,
                         ContactMethodPreferenceEnum emailPreference) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
        this.phone = phone;
        this.affiliateId = affiliateId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.country = country;
        this.state = state;
        this.city = city;
        this.deviceId = deviceId;
        this.pushToken = pushToken;
        this.deviceOS = deviceOS;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.language = language;
        this.currency = currency;
        this.sessionType = sessionType;
        this.linkState = linkState;
        this.email = email;
        this.auxEmail = auxEmail;
        this.password = password;
        this.oldPassword = oldPassword;
        this.passwordHint = passwordHint;
        this.resetPasswordCode = resetPasswordCode;
        this.localTimestamp = localTimestamp;
        this.localTimeZone = localTimeZone;
        this.spokenLanguage = spokenLanguage;
        this.identifiers = identifiers;
        this.actualCountryId = actualCountryId;
        this.actualState = cState;
        this.actualCity = actualCity;
        this.acceptsMarketing = acceptsMarketing;
        this.userSource = userSource;
        this.oneTimePassword = oneTimePassword;
        this.whatsAppPreference = whatsAppPreference;
        this.smsPreference = smsPreference;
        this.emailPreference = emailPreference;
    }

    /**
     * Only keys present in the map change a field; an absent key leaves the field null, so a
     * partial map yields a partly filled object. Values must have the types toMap writes: String
     * for text, enum and date fields, Double for the coordinates, and a Map for identifiers. A
     * value of any other type fails its cast with ClassCastException, and a null map throws
     * NullPointerException at the first containsKey.
     */
    public UserUpdateDto(Map<String, Object> map) {
        if (map.containsKey("firstName")) {
            this.firstName = (String) map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            this.lastName = (String) map.get("lastName");
        }
        if (map.containsKey("gender")) {
            // Enum fields are resolved from their name text by RestController.enumValueOf. The
            // same pattern repeats for each enum-typed key below.
            this.gender = RestController.enumValueOf(Gender.class, (String) map.get("gender"));
        }
        if (map.containsKey("birthday")) {
            // The text is read by the zenrarex LocalDate.parse, while toMap writes
            // birthday.toString(), so a copy only works if these two agree on format.
            this.birthday = LocalDate.parse((String) map.get("birthday"));
        }
        if (map.containsKey("phone")) {
            this.phone = (String) map.get("phone");
        }
        if (map.containsKey("affiliateId")) {
            this.affiliateId = (String) map.get("affiliateId");
        }
        if (map.containsKey("latitude")) {
            // The cast is to Double, not Number. A value that arrives as an Integer, such as 5,
            // throws ClassCastException, while 5.0 as a Double passes.
            this.latitude = (Double) map.get("latitude");
        }
        if (map.containsKey("longitude")) {
            this.longitude = (Double) map.get("longitude");
        }
        if (map.containsKey("location")) {
            this.location = (String) map.get("location");
        }
        if (map.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) map.get("country"));
        }
        if (map.containsKey("state")) {
            this.state = RestController.enumValueOf(CountryState.class, (String) map.get("state"));
        }
        if (map.containsKey("city")) {
            this.city = (String) map.get("city");
        }
        if (map.containsKey("deviceId")) {
            this.deviceId = (String) map.get("deviceId");
        }
        if (map.containsKey("pushToken")) {
            this.pushToken = (String) map.get("pushToken");
        }
        if (map.containsKey("deviceOS")) {
            this.deviceOS = (String) map.get("deviceOS");
        }
        if (map.containsKey("deviceModel")) {
            this.deviceModel = (String) map.get("deviceModel");
        }
        if (map.containsKey("appVersion")) {
            this.appVersion = (String) map.get("appVersion");
        }
        if (map.containsKey("language")) {
            this.language = RestController.enumValueOf(Languages.class, (String) map.get("language"));
        }
        if (map.containsKey("currency")) {
            this.currency = RestController.enumValueOf(Currency.class, (String) map.get("currency"));
        }
        if (map.containsKey("sessionType")) {
            this.sessionType = RestController.enumValueOf(SessionTypeEnum.class, (String) map.get("sessionType"));
        }
        if (map.containsKey("linkState")) {
            this.linkState = (String) map.get("linkState");
        }
        if (map.containsKey("email")) {
            this.email = (String) map.get("email");
        }
        if (map.containsKey("auxEmail")) {
            this.auxEmail = (String) map.get("auxEmail");
        }
        if (map.containsKey("password")) {
            this.password = (String) map.get("password");
        }
        if (map.containsKey("oldPassword")) {
            this.oldPassword = (String) map.get("oldPassword");
        }
        if (map.containsKey("passwordHint")) {
            this.passwordHint = RestController.enumValueOf(PasswordHint.class, (String) map.get("passwordHint"));
        }
        if (map.containsKey("resetPasswordCode")) {
            this.resetPasswordCode = (String) map.get("resetPasswordCode");
        }
        if (map.containsKey("localTimestamp")) {
            // localTimestamp is paired with LocalDateTime.toString in toMap in the same way
            // birthday is.
            this.localTimestamp = LocalDateTime.parse((String) map.get("localTimestamp"));
        }
        if (map.containsKey("localTimeZone")) {
            this.localTimeZone = (String) map.get("localTimeZone");
        }
        if (map.containsKey("spokenLanguage")) {
            this.spokenLanguage = RestController.enumValueOf(SpokenLanguage.class, (String) map.get("spokenLanguage"));
        }
        if (map.containsKey("identifiers")) {
            // A present identifiers key always creates a fresh map. An input of {"identifiers":
            // {}} gives an empty but non-null map, and toMap then writes an empty "identifiers"
            // entry back.
            identifiers = new HashMap<>();
            // The generic cast is unchecked, so only a value that is not a Map fails here. Keys
            // are used as constant names, and values are stored as given.
            for (var entry : ((Map<String, String>) map.get("identifiers")).entrySet()) {
                IdentifierTypeEnum ite = RestController.enumValueOf(IdentifierTypeEnum.class, entry.getKey());
                // Entries whose key does not resolve are dropped without error. An inner map with
                // one resolvable key and one unresolvable key yields a one-entry identifiers map.
                if (ite != null) {
                    identifiers.put(ite, entry.getValue());
                }
            }
        }
        if (map.containsKey("actualCountryId")) {
            this.actualCountryId = RestController.enumValueOf(Countries.class, (String) map.get("actualCountryId"));
        }
        if (map.containsKey("actualState")) {
            this.actualState = RestController.enumValueOf(CountryState.class, (String) map.get("actualState"));
        }
        if (map.containsKey("actualCity")) {
            this.actualCity = (String) map.get("actualCity");
        }
        if (map.containsKey("acceptsMarketing")) {
            this.acceptsMarketing = RestController.enumValueOf(AcceptsMarketingEnum.class, (String) map.get("acceptsMarketing"));
        }
        if (map.containsKey("userSource")) {
            this.userSource = RestController.enumValueOf(UserSource.class, (String) map.get("userSource"));
        }
        if (map.containsKey("oneTimePassword")) {
            this.oneTimePassword = (String) map.get("oneTimePassword");
        }
        if (map.containsKey("whatsAppPreference")) {
            this.whatsAppPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) map.get("whatsAppPreference"));
        }
        if (map.containsKey("smsPreference")) {
            this.smsPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) map.get("smsPreference"));
        }
        if (map.containsKey("emailPreference")) {
            this.emailPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) map.get("emailPreference"));
        }
    }

    /**
     * Builds a new HashMap on each call and adds only non-null fields. An object with only email
     * set yields a one-entry map holding "email". Enum and date fields go in as toString text, the
     * coordinates as Double objects, and identifiers as a nested string map, which matches what
     * the map constructor reads back.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        if (this.firstName != null) {
            m.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            m.put("lastName", this.lastName);
        }
        if (this.gender != null) {
            m.put("gender", this.gender.toString());
        }
        if (this.birthday != null) {
            m.put("birthday", this.birthday.toString());
        }
        if (this.phone != null) {
            m.put("phone", this.phone);
        }
        if (this.affiliateId != null) {
            m.put("affiliateId", this.affiliateId);
        }
        if (this.latitude != null) {
            // latitude is stored as a Double, not as text, to match the Double cast in the map
            // constructor.
            m.put("latitude", this.latitude);
        }
        if (this.longitude != null) {
            m.put("longitude", this.longitude);
        }
        if (this.location != null) {
            m.put("location", this.location);
        }
        if (this.country != null) {
            m.put("country", this.country.toString());
        }
        if (this.state != null) {
            m.put("state", this.state.toString());
        }
        if (this.city != null) {
            m.put("city", this.city);
        }
        if (this.deviceId != null) {
            m.put("deviceId", this.deviceId);
        }
        if (this.pushToken != null) {
            m.put("pushToken", this.pushToken);
        }
        if (this.deviceOS != null) {
            m.put("deviceOS", this.deviceOS);
        }
        if (this.deviceModel != null) {
            m.put("deviceModel", this.deviceModel);
        }
        if (this.appVersion != null) {
            m.put("appVersion", this.appVersion);
        }
        if (this.language != null) {
            m.put("language", this.language.toString());
        }
        if (this.currency != null) {
            m.put("currency", this.currency.toString());
        }
        if (this.sessionType != null) {
            m.put("sessionType", this.sessionType.toString());
        }
        if (this.linkState != null) {
            m.put("linkState", this.linkState);
        }
        if (this.email != null) {
            m.put("email", this.email);
        }
        if (this.auxEmail != null) {
            m.put("auxEmail", this.auxEmail);
        }
        if (this.password != null) {
            m.put("password", this.password);
        }
        if (this.oldPassword != null) {
            m.put("oldPassword", this.oldPassword);
        }
        if (this.passwordHint != null) {
            m.put("passwordHint", this.passwordHint.toString());
        }
        if (this.resetPasswordCode != null) {
            m.put("resetPasswordCode", this.resetPasswordCode);
        }
        if (this.localTimestamp != null) {
            m.put("localTimestamp", this.localTimestamp.toString());
        }
        if (this.localTimeZone != null) {
            m.put("localTimeZone", this.localTimeZone);
        }
        if (this.spokenLanguage != null) {
            m.put("spokenLanguage", this.spokenLanguage.toString());
        }
        if (identifiers != null) {
            // The nested map is rebuilt with the enum keys turned into text, so changing the
            // returned map does not change this object's identifiers.
            Map<String, String> ids = new HashMap<>();
            for (Map.Entry<IdentifierTypeEnum, String> entry : identifiers.entrySet()) {
                ids.put(entry.getKey().toString(), entry.getValue());
            }
            // A non-null but empty identifiers map still produces an entry here, unlike a null
            // one, which produces none.
            m.put("identifiers", ids);
        }
        if (this.actualCountryId != null) {
            m.put("actualCountryId", this.actualCountryId.toString());
        }
        if (this.actualState != null) {
            m.put("actualState", this.actualState.toString());
        }
        if (this.actualCity != null) {
            m.put("actualCity", this.actualCity);
        }
        if (this.acceptsMarketing != null) {
            m.put("acceptsMarketing", this.acceptsMarketing.toString());
        }
        if (this.userSource != null) {
            m.put("userSource", this.userSource.toString());
        }
        if (this.oneTimePassword != null) {
            m.put("oneTimePassword", this.oneTimePassword);
        }
        if (this.whatsAppPreference != null) {
            m.put("whatsAppPreference", this.whatsAppPreference.toString());
        }
        if (this.smsPreference != null) {
            m.put("smsPreference", this.smsPreference.toString());
        }
        if (this.emailPreference != null) {
            m.put("emailPreference", this.emailPreference.toString());
        }
        return m;
    }

    @Override
    public ADScript.Value apply(String key) {
        // The case labels are the same key strings the map form uses. Field values are passed raw,
        // meaning enum constants, date objects and Doubles rather than their text, and a null
        // field reaches ADScript.Value.of as null instead of being replaced.
        return switch (key) {
            case "firstName" -> ADScript.Value.of(firstName);
            case "lastName" -> ADScript.Value.of(lastName);
            case "gender" -> ADScript.Value.of(gender);
            case "birthday" -> ADScript.Value.of(birthday);
            case "phone" -> ADScript.Value.of(phone);
            case "affiliateId" -> ADScript.Value.of(affiliateId);
            case "latitude" -> ADScript.Value.of(latitude);
            case "longitude" -> ADScript.Value.of(longitude);
            case "location" -> ADScript.Value.of(location);
            case "country" -> ADScript.Value.of(country);
            case "state" -> ADScript.Value.of(state);
            case "city" -> ADScript.Value.of(city);
            case "deviceId" -> ADScript.Value.of(deviceId);
            case "pushToken" -> ADScript.Value.of(pushToken);
            case "deviceOS" -> ADScript.Value.of(deviceOS);
            case "deviceModel" -> ADScript.Value.of(deviceModel);
            case "appVersion" -> ADScript.Value.of(appVersion);
            case "language" -> ADScript.Value.of(language);
            case "currency" -> ADScript.Value.of(currency);
            case "sessionType" -> ADScript.Value.of(sessionType);
            case "linkState" -> ADScript.Value.of(linkState);
            case "email" -> ADScript.Value.of(email);
            case "auxEmail" -> ADScript.Value.of(auxEmail);
            case "password" -> ADScript.Value.of(password);
            case "oldPassword" -> ADScript.Value.of(oldPassword);
            case "passwordHint" -> ADScript.Value.of(passwordHint);
            case "resetPasswordCode" -> ADScript.Value.of(resetPasswordCode);
            case "localTimestamp" -> ADScript.Value.of(localTimestamp);
            case "localTimeZone" -> ADScript.Value.of(localTimeZone);
            case "spokenLanguage" -> ADScript.Value.of(spokenLanguage);
            case "actualCountryId" -> ADScript.Value.of(actualCountryId);
            case "actualState" -> ADScript.Value.of(actualState);
            case "actualCity" -> ADScript.Value.of(actualCity);
            case "acceptsMarketing" -> ADScript.Value.of(acceptsMarketing);
            case "userSource" -> ADScript.Value.of(userSource);
            case "oneTimePassword" -> ADScript.Value.of(oneTimePassword);
            case "whatsAppPreference" -> ADScript.Value.of(whatsAppPreference);
            case "smsPreference" -> ADScript.Value.of(smsPreference);
            case "emailPreference" -> ADScript.Value.of(emailPreference);
            // Keys with no case arrive here, including the plain key "identifiers", which lacks
            // the "identifiers_" prefix and so gives false. Scripts cannot read the whole
            // identifiers map at once.
            default -> {
                // The prefix "identifiers_" is 12 characters long, being the 11 letters of
                // "identifiers" plus the underscore. For a key of "identifiers_" followed by a
                // constant name, substring(12) leaves just that name.
                if (key.startsWith("identifiers_")) {
                    // As in the map constructor, RestController.enumValueOf gives null for a
                    // suffix that names no IdentifierTypeEnum constant, which gives false like an
                    // unknown plain key.
                    IdentifierTypeEnum ite = RestController.enumValueOf(IdentifierTypeEnum.class, key.substring(12));
                    // Three checks must all pass: the name resolved, the map is set, and the type
                    // is present. If any fails, control falls through to the same false result as
                    // an unknown key. A type that is present but mapped to null yields Value.of
                    // with null.
                    if (ite != null && identifiers != null && identifiers.containsKey(ite)) {
                        yield ADScript.Value.of(identifiers.get(ite));
                    }
                }
                // Reached by unknown keys and by identifier keys that fail a check, so the script
                // sees false rather than an exception.
                yield ADScript.Value.of(false);
            }
        };
    }
}
