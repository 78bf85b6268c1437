/*
 * Carries a user's token-status data on top of the fields of MinTokenStatusDto and converts it
 * both ways between typed fields and a string-keyed map of plain values: strings, doubles,
 * booleans, lists and nested maps. The map constructor reads only the keys that are present,
 * turning strings into enum constants and dates, doubles into ints, and nested maps into DTOs.
 * toMap does the reverse, starting from the parent's map and writing the same keys. apply lets
 * ADScript look up fields by name, passes prefixed keys on to nested objects and sends the rest to
 * the parent. The copy constructor chains toMap into the map constructor, so a new field has to be
 * handled in the field list, the map constructor and toMap, and in apply too if scripts should see
 * it.
 */
package com.belverex.api;

import com.belverex.components.CallUsButtonIcon;
import com.belverex.data.AppointmentStatusesTextsEnum;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.EmailSourceEnum;
import com.belverex.language.Gender;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementing Function<String, ADScript.Value> lets an instance be handed straight to code that
 * resolves names to script values. Fields declared here sit alongside the parent's fields; the
 * parent's keys are read and written by its own constructor and toMap, which the methods here call
 * first.
 */
public class TokenStatusDto extends MinTokenStatusDto implements Function<String, ADScript.Value> {

    private String email;
    private List<PermissionDto> permissions;
    private String firstName;
    private String lastName;
    private String phone;
    private Gender gender;
    private LocalDate birthday;
    private String cardSuffix;
    private String linkState;
    /**
     * Boxed so that null can mean "not set": toMap leaves the key out when it is null, and the map
     * constructor leaves it null when the key is absent. The same holds for ticketId below.
     */
    private Integer minuteOffset;
    private Integer ticketId;
    private List<Countries> prescriptions;
    private CountryState searchedState;
    private CountryState actualState;
    private String searchedCity;
    private String actualCity;
    /**
     * A primitive, so it is 0 when the map lacked the key, and toMap always writes it. The int
     * fields actionAppointmentId and actionRemainingTime behave the same way.
     */
    private int unreadChatMessagesCount;
    private LocalDate registrationDate;
    private EmailSourceEnum emailSource;
    private List<Integer> administeredAggregators;
    private List<ProfileAdministeredDto> administeredProfileDtos;
    private List<PersonDto> people;
    private List<InsurancePolicyDto> policies;
    private List<InsuranceCompanyClientDto> companies;
    private List<AppointmentGetDto> appointments;
    private List<ProfileDto> profiles;
    /**
     * Holds one rate per Currency. In the map its keys are the Currency text form. Scripts read
     * single entries through the "exchangeRates_" key prefix in apply.
     */
    private Map<Currency, Double> exchangeRates;
    /**
     * Holds a list of ExchangeRateDto per Currency. In the map each currency key holds a list of
     * the DTOs' own maps.
     */
    private Map<Currency, List<ExchangeRateDto>> currencyRates;
    private SysParamDto sysParam;
    private PasswordHintDto passwordHint;
    /**
     * Like the other boolean fields, it is false when the map lacked the key and is always written
     * by toMap.
     */
    private boolean created;
    private AffiliateTokenDto affiliate;
    private SpokenLanguage spokenLanguage;
    private DepartmentEnum department;
    private int actionAppointmentId;
    private String actionText;
    private AppointmentStatusesTextsEnum actionType;
    private int actionRemainingTime;
    private String actionLink;
    private CallUsButtonIcon actionIcon;
    private boolean actualShortRequest;
    private boolean forceMFACreation;
    private Countries actualCountry;
    private boolean testUser;
    private List<InsuranceCommissionsDto> commissions;
    private ContactMethodPreferenceEnum whatsAppPreference;
    private ContactMethodPreferenceEnum smsPreference;
    private ContactMethodPreferenceEnum emailPreference;

    /**
     * Builds an empty instance through the parent's no-argument constructor. Reference fields
     * start as null, int fields as 0 and booleans as false.
     */
    public TokenStatusDto() {
        super();
    }

    /**
     * Copies t by serialising it with toMap and rebuilding from that map. Every list and map
     * therefore becomes a fresh Vector or HashMap, and every nested DTO is a new instance built
     * from its map. Null list elements are dropped along the way, and a null t throws
     * NullPointerException.
     */
    public TokenStatusDto(TokenStatusDto t) {
        this(t.toMap());
    }
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in the
     * next toMap.
     */
    public List<PermissionDto> getPermissions() {
        return permissions;
    }

    /**
     * Stores the caller's list reference as given; later changes to that list by the caller change
     * this object.
     */
    public void setPermissions(List<PermissionDto> permissions) {
        this.permissions = permissions;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getCardSuffix() {
        return cardSuffix;
    }

    public void setCardSuffix(String cardSuffix) {
        this.cardSuffix = cardSuffix;
    }

    public String getLinkState() {
        return linkState;
    }

    public void setLinkState(String linkState) {
        this.linkState = linkState;
    }

    /**
     * Returns null when no offset was set or read, since the field is boxed.
     */
    public Integer getMinuteOffset() {
        return minuteOffset;
    }

    public void setMinuteOffset(Integer minuteOffset) {
        this.minuteOffset = minuteOffset;
    }

    /**
     * Returns null when no ticket id was set or read.
     */
    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * May hold null elements when set directly; toMap skips them and apply filters them out.
     */
    public List<Countries> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(List<Countries> prescriptions) {
        this.prescriptions = prescriptions;
    }

    public CountryState getSearchedState() {
        return searchedState;
    }

    public void setSearchedState(CountryState searchedState) {
        this.searchedState = searchedState;
    }

    public CountryState getActualState() {
        return actualState;
    }

    public void setActualState(CountryState actualState) {
        this.actualState = actualState;
    }

    public String getSearchedCity() {
        return searchedCity;
    }

    public void setSearchedCity(String searchedCity) {
        this.searchedCity = searchedCity;
    }

    public String getActualCity() {
        return actualCity;
    }

    public void setActualCity(String actualCity) {
        this.actualCity = actualCity;
    }

    /**
     * Reads 0 both when the count is zero and when the map had no such key; the two cases cannot
     * be told apart here.
     */
    public int getUnreadChatMessagesCount() {
        return unreadChatMessagesCount;
    }

    public void setUnreadChatMessagesCount(int unreadChatMessagesCount) {
        this.unreadChatMessagesCount = unreadChatMessagesCount;
    }

    public LocalDate getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(LocalDate registrationDate) {
        this.registrationDate = registrationDate;
    }

    public EmailSourceEnum getEmailSource() {
        return emailSource;
    }

    public void setEmailSource(EmailSourceEnum emailSource) {
        this.emailSource = emailSource;
    }

    /**
     * The ids are plain Integers. toMap writes them as doubles, and apply turns them into a set of
     * strings.
     */
    public List<Integer> getAdministeredAggregators() {
        return administeredAggregators;
    }

    public void setAdministeredAggregators(List<Integer> administeredAggregators) {
        this.administeredAggregators = administeredAggregators;
    }

    public List<ProfileAdministeredDto> getAdministeredProfileDtos() {
        return administeredProfileDtos;
    }

    public void setAdministeredProfileDtos(List<ProfileAdministeredDto> administeredProfileDtos) {
        this.administeredProfileDtos = administeredProfileDtos;
    }

    public List<PersonDto> getPeople() {
        return people;
    }

    public void setPeople(List<PersonDto> people) {
        this.people = people;
    }

    public List<InsurancePolicyDto> getPolicies() {
        return policies;
    }

    public void setPolicies(List<InsurancePolicyDto> policies) {
        this.policies = policies;
    }

    public List<InsuranceCompanyClientDto> getCompanies() {
        return companies;
    }

    public void setCompanies(List<InsuranceCompanyClientDto> companies) {
        this.companies = companies;
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    public List<ProfileDto> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDto> profiles) {
        this.profiles = profiles;
    }

    /**
     * Returns the live map. Scripts reach single entries of it through apply's "exchangeRates_"
     * prefix.
     */
    public Map<Currency, Double> getExchangeRates() {
        return exchangeRates;
    }

    public void setExchangeRates(Map<Currency, Double> exchangeRates) {
        this.exchangeRates = exchangeRates;
    }

    public Map<Currency, List<ExchangeRateDto>> getCurrencyRates() {
        return currencyRates;
    }

    public void setCurrencyRates(Map<Currency, List<ExchangeRateDto>> currencyRates) {
        this.currencyRates = currencyRates;
    }

    public SysParamDto getSysParam() {
        return sysParam;
    }

    public void setSysParam(SysParamDto sysParam) {
        this.sysParam = sysParam;
    }

    public PasswordHintDto getPasswordHint() {
        return passwordHint;
    }

    public void setPasswordHint(PasswordHintDto passwordHint) {
        this.passwordHint = passwordHint;
    }

    /**
     * Uses the get prefix rather than is for a boolean, which the other boolean accessors here
     * follow too.
     */
    public boolean getCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public AffiliateTokenDto getAffiliate() {
        return affiliate;
    }

    public void setAffiliate(AffiliateTokenDto affiliate) {
        this.affiliate = affiliate;
    }

    public SpokenLanguage getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(SpokenLanguage spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    public DepartmentEnum getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentEnum department) {
        this.department = department;
    }

    public int getActionAppointmentId() {
        return actionAppointmentId;
    }

    public void setActionAppointmentId(int actionAppointmentId) {
        this.actionAppointmentId = actionAppointmentId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public AppointmentStatusesTextsEnum getActionType() {
        return actionType;
    }

    public void setActionType(AppointmentStatusesTextsEnum actionType) {
        this.actionType = actionType;
    }

    public int getActionRemainingTime() {
        return actionRemainingTime;
    }

    public void setActionRemainingTime(int actionRemainingTime) {
        this.actionRemainingTime = actionRemainingTime;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public CallUsButtonIcon getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(CallUsButtonIcon actionIcon) {
        this.actionIcon = actionIcon;
    }

    /**
     * Like created, this is false whenever the source map lacked the key.
     */
    public boolean getActualShortRequest() {
        return actualShortRequest;
    }

    public void setActualShortRequest(boolean actualShortRequest) {
        this.actualShortRequest = actualShortRequest;
    }

    public boolean getForceMFACreation() {
        return forceMFACreation;
    }

    public void setForceMFACreation(boolean forceMFACreation) {
        this.forceMFACreation = forceMFACreation;
    }

    public Countries getActualCountry() {
        return actualCountry;
    }

    public void setActualCountry(Countries actualCountry) {
        this.actualCountry = actualCountry;
    }

    public boolean getTestUser() {
        return testUser;
    }

    public void setTestUser(boolean testUser) {
        this.testUser = testUser;
    }

    public List<InsuranceCommissionsDto> getCommissions() {
        return commissions;
    }

    public void setCommissions(List<InsuranceCommissionsDto> commissions) {
        this.commissions = commissions;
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
     * Rebuilds an instance from a map shaped like toMap's output; m must not be null. super(m)
     * runs first, so the parent's fields are filled before these. A key that is absent leaves its
     * field at its default. Each value present must already have the expected plain type (String,
     * Double, Boolean, List or Map), or a cast throws ClassCastException.
     */
    public TokenStatusDto(Map<String, Object> m) {
        super(m);
        if (m.containsKey("email")) {
            this.email = (String) m.get("email");
        }
        if (m.containsKey("permissions")) {
            // A present key must hold a non-null list whose elements are maps. Each map becomes a
            // new PermissionDto, collected into a fresh Vector.
            this.permissions = new Vector();
            for (Object v : (List) m.get("permissions")) {
                permissions.add(new PermissionDto((Map) v));
            }
        }
        if (m.containsKey("firstName")) {
            this.firstName = (String) m.get("firstName");
        }
        if (m.containsKey("lastName")) {
            this.lastName = (String) m.get("lastName");
        }
        if (m.containsKey("phone")) {
            this.phone = (String) m.get("phone");
        }
        if (m.containsKey("gender")) {
            // Enum fields arrive in the text form toMap writes with toString, and
            // RestController.enumValueOf turns that text back into a constant of the given class.
            this.gender = RestController.enumValueOf(Gender.class, (String) m.get("gender"));
        }
        if (m.containsKey("birthday")) {
            // The date arrives as the text that toMap writes with toString, and LocalDate.parse
            // turns it back into a date.
            this.birthday = LocalDate.parse((String) m.get("birthday"));
        }
        if (m.containsKey("cardSuffix")) {
            this.cardSuffix = (String) m.get("cardSuffix");
        }
        if (m.containsKey("linkState")) {
            this.linkState = (String) m.get("linkState");
        }
        if (m.containsKey("minuteOffset")) {
            // Numbers arrive as Double, so the (double) cast unboxes them, Math.round returns a
            // long, and the int cast narrows it. For example 90.0 gives 90 and 2.6 gives 3. An
            // Integer stored under this key would fail the cast.
            this.minuteOffset = (int) Math.round((double) m.get("minuteOffset"));
        }
        if (m.containsKey("ticketId")) {
            this.ticketId = (int) Math.round((double) m.get("ticketId"));
        }
        if (m.containsKey("prescriptions")) {
            // Each element must be a String naming a Countries constant. Its converted value is
            // added in list order, duplicates included.
            this.prescriptions = new Vector();
            for (Object v : (List) m.get("prescriptions")) {
                prescriptions.add(RestController.enumValueOf(Countries.class, (String) v));
            }
        }
        if (m.containsKey("searchedState")) {
            this.searchedState = RestController.enumValueOf(CountryState.class, (String) m.get("searchedState"));
        }
        if (m.containsKey("actualState")) {
            this.actualState = RestController.enumValueOf(CountryState.class, (String) m.get("actualState"));
        }
        if (m.containsKey("searchedCity")) {
            this.searchedCity = (String) m.get("searchedCity");
        }
        if (m.containsKey("actualCity")) {
            this.actualCity = (String) m.get("actualCity");
        }
        if (m.containsKey("unreadChatMessagesCount")) {
            this.unreadChatMessagesCount = (int) Math.round((double) m.get("unreadChatMessagesCount"));
        }
        if (m.containsKey("registrationDate")) {
            this.registrationDate = LocalDate.parse((String) m.get("registrationDate"));
        }
        if (m.containsKey("emailSource")) {
            this.emailSource = RestController.enumValueOf(EmailSourceEnum.class, (String) m.get("emailSource"));
        }
        if (m.containsKey("administeredAggregators")) {
            this.administeredAggregators = new Vector();
            for (Object v : (List) m.get("administeredAggregators")) {
                // Each id arrives as a Double and is rounded the same way as the scalar numbers;
                // 12.0 is stored as 12.
                administeredAggregators.add((int) Math.round((double) v));
            }
        }
        if (m.containsKey("administeredProfileDtos")) {
            this.administeredProfileDtos = new Vector();
            for (Object v : (List) m.get("administeredProfileDtos")) {
                administeredProfileDtos.add(new ProfileAdministeredDto((Map) v));
            }
        }
        if (m.containsKey("people")) {
            this.people = new Vector();
            for (Object v : (List) m.get("people")) {
                people.add(new PersonDto((Map) v));
            }
        }
        if (m.containsKey("policies")) {
            this.policies = new Vector();
            for (Object v : (List) m.get("policies")) {
                policies.add(new InsurancePolicyDto((Map) v));
            }
        }
        if (m.containsKey("companies")) {
            this.companies = new Vector();
            for (Object v : (List) m.get("companies")) {
                companies.add(new InsuranceCompanyClientDto((Map) v));
            }
        }
        if (m.containsKey("appointments")) {
            this.appointments = new Vector();
            for (Object v : (List) m.get("appointments")) {
                appointments.add(new AppointmentGetDto((Map) v));
            }
        }
        if (m.containsKey("profiles")) {
            this.profiles = new Vector();
            for (Object v : (List) m.get("profiles")) {
                profiles.add(new ProfileDto((Map) v));
            }
        }
        if (m.containsKey("exchangeRates")) {
            // The nested map's keys are Currency names. An entry whose key enumValueOf maps to
            // null is left out, so the result can hold fewer entries than the source. Each value
            // must be a Double or null.
            this.exchangeRates = new HashMap();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) m.get("exchangeRates")).entrySet()) {
                var k = RestController.enumValueOf(Currency.class, e.getKey());
                if (k != null) {
                    this.exchangeRates.put(k, (Double) e.getValue());
                }
            }
        }
        if (m.containsKey("currencyRates")) {
            // Each currency's value must be a list of maps. Every map becomes an ExchangeRateDto
            // in a new Vector, and the same null-key skip as for exchangeRates applies.
            this.currencyRates = new HashMap();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) m.get("currencyRates")).entrySet()) {
                var k = RestController.enumValueOf(Currency.class, e.getKey());
                if (k != null) {
                    List<ExchangeRateDto> list = new Vector();
                    for (Object item : (List) e.getValue()) {
                        list.add(new ExchangeRateDto((Map) item));
                    }
                    this.currencyRates.put(k, list);
                }
            }
        }
        if (m.containsKey("sysParam")) {
            // Nested objects are rebuilt from their own maps by their map constructors. The same
            // applies to passwordHint and affiliate below.
            this.sysParam = new SysParamDto((Map) m.get("sysParam"));
        }
        if (m.containsKey("passwordHint")) {
            this.passwordHint = new PasswordHintDto((Map) m.get("passwordHint"));
        }
        if (m.containsKey("created")) {
            // The value must be a Boolean. Unboxing a null stored under this key throws
            // NullPointerException; the same holds for the other boolean keys.
            this.created = (boolean) m.get("created");
        }
        if (m.containsKey("affiliate")) {
            this.affiliate = new AffiliateTokenDto((Map) m.get("affiliate"));
        }
        if (m.containsKey("spokenLanguage")) {
            this.spokenLanguage = RestController.enumValueOf(SpokenLanguage.class, (String) m.get("spokenLanguage"));
        }
        if (m.containsKey("department")) {
            this.department = RestController.enumValueOf(DepartmentEnum.class, (String) m.get("department"));
        }
        if (m.containsKey("actionAppointmentId")) {
            // Read the same way as minuteOffset, but stored in a primitive int, so an absent key
            // leaves 0.
            this.actionAppointmentId = (int) Math.round((double) m.get("actionAppointmentId"));
        }
        if (m.containsKey("actionText")) {
            this.actionText = (String) m.get("actionText");
        }
        if (m.containsKey("actionType")) {
            this.actionType = RestController.enumValueOf(AppointmentStatusesTextsEnum.class, (String) m.get("actionType"));
        }
        if (m.containsKey("actionRemainingTime")) {
            this.actionRemainingTime = (int) Math.round((double) m.get("actionRemainingTime"));
        }
        if (m.containsKey("actionLink")) {
            this.actionLink = (String) m.get("actionLink");
        }
        if (m.containsKey("actionIcon")) {
            this.actionIcon = RestController.enumValueOf(CallUsButtonIcon.class, (String) m.get("actionIcon"));
        }
        if (m.containsKey("actualShortRequest")) {
            this.actualShortRequest = (boolean) m.get("actualShortRequest");
        }
        if (m.containsKey("forceMFACreation")) {
            this.forceMFACreation = (boolean) m.get("forceMFACreation");
        }
        if (m.containsKey("actualCountry")) {
            this.actualCountry = RestController.enumValueOf(Countries.class, (String) m.get("actualCountry"));
        }
        if (m.containsKey("testUser")) {
            this.testUser = (boolean) m.get("testUser");
        }
        if (m.containsKey("commissions")) {
            this.commissions = new Vector();
            for (Object v : (List) m.get("commissions")) {
                commissions.add(new InsuranceCommissionsDto((Map) v));
            }
        }
        if (m.containsKey("whatsAppPreference")) {
            this.whatsAppPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) m.get("whatsAppPreference"));
        }
        if (m.containsKey("smsPreference")) {
            this.smsPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) m.get("smsPreference"));
        }
        if (m.containsKey("emailPreference")) {
            this.emailPreference = RestController.enumValueOf(ContactMethodPreferenceEnum.class, (String) m.get("emailPreference"));
        }
    }

    @Override
    public Map<String, Object> toMap()
    {
        // Starts from the parent's map and adds this class's keys, using the same names the map
        // constructor reads. Null references are left out rather than written as null, so reading
        // the map back leaves those fields null.
        var m = super.toMap();
        if (this.email != null) {
            m.put("email", this.email);
        }
        if (this.permissions != null) {
            // Builds a new list of nested maps, skipping null elements. For example [p1, null, p2]
            // is written as two maps.
            List<Object> list = new Vector();
            for (PermissionDto item : this.permissions) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("permissions", list);
        }
        if (this.firstName != null) {
            m.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            m.put("lastName", this.lastName);
        }
        if (this.phone != null) {
            m.put("phone", this.phone);
        }
        if (this.gender != null) {
            // Enums are written with toString so that the map constructor's enumValueOf can turn
            // them back into constants.
            m.put("gender", this.gender.toString());
        }
        if (this.birthday != null) {
            // Dates are written as text for LocalDate.parse in the map constructor.
            m.put("birthday", this.birthday.toString());
        }
        if (this.cardSuffix != null) {
            m.put("cardSuffix", this.cardSuffix);
        }
        if (this.linkState != null) {
            m.put("linkState", this.linkState);
        }
        if (this.minuteOffset != null) {
            // Ints are written as double because the map constructor casts these values to double;
            // a boxed Integer here would make the round trip in the copy constructor fail. For
            // example 90 is written as 90.0.
            m.put("minuteOffset", (double) this.minuteOffset);
        }
        if (this.ticketId != null) {
            m.put("ticketId", (double) this.ticketId);
        }
        if (this.prescriptions != null) {
            List<Object> list = new Vector();
            for (Countries item : this.prescriptions) {
                if (item != null) {
                    list.add(item.toString());
                }
            }
            m.put("prescriptions", list);
        }
        if (this.searchedState != null) {
            m.put("searchedState", this.searchedState.toString());
        }
        if (this.actualState != null) {
            m.put("actualState", this.actualState.toString());
        }
        if (this.searchedCity != null) {
            m.put("searchedCity", this.searchedCity);
        }
        if (this.actualCity != null) {
            m.put("actualCity", this.actualCity);
        }
        // Written even when it is 0, unlike the nullable fields above, so a round trip always
        // carries it.
        m.put("unreadChatMessagesCount", (double) this.unreadChatMessagesCount);
        if (this.registrationDate != null) {
            m.put("registrationDate", this.registrationDate.toString());
        }
        if (this.emailSource != null) {
            m.put("emailSource", this.emailSource.toString());
        }
        if (this.administeredAggregators != null) {
            List<Object> list = new Vector();
            for (Integer item : this.administeredAggregators) {
                if (item != null) {
                    // Each non-null id is widened to a double to match the Double values the
                    // constructor rounds back, so 12 becomes 12.0.
                    list.add((double) item);
                }
            }
            m.put("administeredAggregators", list);
        }
        if (this.administeredProfileDtos != null) {
            List<Object> list = new Vector();
            for (ProfileAdministeredDto item : this.administeredProfileDtos) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("administeredProfileDtos", list);
        }
        if (this.people != null) {
            List<Object> list = new Vector();
            for (PersonDto item : this.people) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("people", list);
        }
        if (this.policies != null) {
            List<Object> list = new Vector();
            for (InsurancePolicyDto item : this.policies) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("policies", list);
        }
        if (this.companies != null) {
            List<Object> list = new Vector();
            for (InsuranceCompanyClientDto item : this.companies) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("companies", list);
        }
        if (this.appointments != null) {
            List<Object> list = new Vector();
            for (AppointmentGetDto item : this.appointments) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("appointments", list);
        }
        if (this.profiles != null) {
            List<Object> list = new Vector();
            for (ProfileDto item : this.profiles) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("profiles", list);
        }
        if (this.exchangeRates != null) {
            // Keys become the Currency text form that enumValueOf reads back. The values are
            // copied as they are, including any null rate.
            Map<String, Object> rates = new HashMap();
            for (Map.Entry<Currency, Double> e : this.exchangeRates.entrySet()) {
                rates.put(e.getKey().toString(), e.getValue());
            }
            m.put("exchangeRates", rates);
        }
        if (this.currencyRates != null) {
            Map<String, Object> rates = new HashMap();
            for (Map.Entry<Currency, List<ExchangeRateDto>> e : this.currencyRates.entrySet()) {
                // Each currency gets its own list of nested maps, with null ExchangeRateDto items
                // skipped.
                List<Object> list = new Vector();
                for (ExchangeRateDto item : e.getValue()) {
                    if (item != null) {
                        list.add(item.toMap());
                    }
                }
                rates.put(e.getKey().toString(), list);
            }
            m.put("currencyRates", rates);
        }
        if (this.sysParam != null) {
            // The nested objects serialise themselves, and their maps are embedded as values under
            // their keys.
            m.put("sysParam", this.sysParam.toMap());
        }
        if (this.passwordHint != null) {
            m.put("passwordHint", this.passwordHint.toMap());
        }
        // Booleans are stored as Boolean values and are always present, matching the constructor's
        // (boolean) casts.
        m.put("created", this.created);
        if (this.affiliate != null) {
            m.put("affiliate", this.affiliate.toMap());
        }
        if (this.spokenLanguage != null) {
            m.put("spokenLanguage", this.spokenLanguage.toString());
        }
        if (this.department != null) {
            m.put("department", this.department.toString());
        }
        // Always written as a double, so 0 is written as 0.0 when no appointment id was set.
        m.put("actionAppointmentId", (double) this.actionAppointmentId);
        if (this.actionText != null) {
            m.put("actionText", this.actionText);
        }
        if (this.actionType != null) {
            m.put("actionType", this.actionType.toString());
        }
        m.put("actionRemainingTime", (double) this.actionRemainingTime);
        if (this.actionLink != null) {
            m.put("actionLink", this.actionLink);
        }
        if (this.actionIcon != null) {
            m.put("actionIcon", this.actionIcon.toString());
        }
        m.put("actualShortRequest", this.actualShortRequest);
        m.put("forceMFACreation", this.forceMFACreation);
        if (this.actualCountry != null) {
            m.put("actualCountry", this.actualCountry.toString());
        }
        m.put("testUser", this.testUser);
        if (this.commissions != null) {
            List<Object> list = new Vector();
            for (InsuranceCommissionsDto item : this.commissions) {
                if (item != null) {
                    list.add(item.toMap());
                }
            }
            m.put("commissions", list);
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
        // Hands back the map built on top of super.toMap, with this class's keys added to it.
        return m;
    }

    /**
     * Resolves a script variable name to a value. Scalar field names match their map keys and are
     * wrapped with ADScript.Value.of. A key that matches no case falls through to the prefix
     * checks in default, and then to the parent.
     */
    @Override
    public ADScript.Value apply (String k) {
        switch (k) {
            case "email": return ADScript.Value.of(email);
            case "firstName": return ADScript.Value.of(firstName);
            case "lastName": return ADScript.Value.of(lastName);
            case "phone": return ADScript.Value.of(phone);
            case "gender": return ADScript.Value.of(gender);
            case "birthday": return ADScript.Value.of(birthday);
            case "cardSuffix": return ADScript.Value.of(cardSuffix);
            case "linkState": return ADScript.Value.of(linkState);
            case "minuteOffset": return ADScript.Value.of(minuteOffset);
            case "ticketId": return ADScript.Value.of(ticketId);
            // Exposes the list as a set of constant names taken with name(), with null elements
            // removed. Duplicates collapse, so [A, null, A, B] gives {"A", "B"}, and a null list
            // gives an empty set.
            case "prescriptions": return ADScript.Value.of(prescriptions == null ? Collections.<String>emptySet()
                    : prescriptions.stream().filter(country -> country != null).map(country -> country.name()).collect(Collectors.toSet()));
            case "searchedState": return ADScript.Value.of(searchedState);
            case "actualState": return ADScript.Value.of(actualState);
            case "searchedCity": return ADScript.Value.of(searchedCity);
            case "actualCity": return ADScript.Value.of(actualCity);
            case "unreadChatMessagesCount": return ADScript.Value.of(unreadChatMessagesCount);
            case "registrationDate": return ADScript.Value.of(registrationDate);
            case "emailSource": return ADScript.Value.of(emailSource);
            // Exposes the ids as a set of decimal strings, so [5, 5, 7] gives {"5", "7"}.
            // Objects.toString turns a null element into the text "null" instead of dropping it,
            // and a null list gives an empty set.
            case "administeredAggregators": return ADScript.Value.of(administeredAggregators == null ? Collections.<String>emptySet()
                    : administeredAggregators.stream().map(id -> Objects.toString(id)).collect(Collectors.toSet()));
            // Primitive fields are always passed as their current value, so scripts see false or 0
            // for data that was never set.
            case "created": return ADScript.Value.of(created);
            case "spokenLanguage": return ADScript.Value.of(spokenLanguage);
            case "department": return ADScript.Value.of(department);
            case "actionAppointmentId": return ADScript.Value.of(actionAppointmentId);
            case "actionText": return ADScript.Value.of(actionText);
            case "actionType": return ADScript.Value.of(actionType);
            case "actionRemainingTime": return ADScript.Value.of(actionRemainingTime);
            case "actionLink": return ADScript.Value.of(actionLink);
            case "actionIcon": return ADScript.Value.of(actionIcon);
            case "actualShortRequest": return ADScript.Value.of(actualShortRequest);
            case "forceMFACreation": return ADScript.Value.of(forceMFACreation);
            case "actualCountry": return ADScript.Value.of(actualCountry);
            case "testUser": return ADScript.Value.of(testUser);
            case "whatsAppPreference": return ADScript.Value.of(whatsAppPreference);
            case "smsPreference": return ADScript.Value.of(smsPreference);
            case "emailPreference": return ADScript.Value.of(emailPreference);
            default:
                // Prefixed keys are resolved against the nested values
                if (k.startsWith("exchangeRates_")) {
                    // The text after the 14-character prefix names the Currency constant; an
                    // unknown currency returns false.
                    Currency currency = RestController.enumValueOf(Currency.class, k.substring("exchangeRates_".length()));
                    // All three conditions must hold before a value is returned. "exchangeRates_X"
                    // looks up the Currency named X, and a key present in the map with a null rate
                    // still returns Value.of(null) rather than false.
                    if (currency != null && exchangeRates != null && exchangeRates.containsKey(currency)) {
                        return ADScript.Value.of(exchangeRates.get(currency));
                    }
                    return ADScript.Value.of(false);
                }
                // Strips the 9-character prefix and asks the nested object, so "sysParam_foo"
                // becomes sysParam.apply("foo"). A missing nested object gives false, the same
                // result as a currency miss above.
                if (k.startsWith("sysParam_")) {
                    if (sysParam == null) {
                        return ADScript.Value.of(false);
                    }
                    return sysParam.apply(k.substring("sysParam_".length()));
                }
                // Same delegation as sysParam: "passwordHint_x" becomes passwordHint.apply("x"),
                // and null gives false.
                if (k.startsWith("passwordHint_")) {
                    if (passwordHint == null) {
                        return ADScript.Value.of(false);
                    }
                    return passwordHint.apply(k.substring("passwordHint_".length()));
                }
                // Same delegation for the affiliate object. Because the prefixes are tested before
                // super.apply, any key starting with one of these prefixes never reaches the
                // parent.
                if (k.startsWith("affiliate_")) {
                    if (affiliate == null) {
                        return ADScript.Value.of(false);
                    }
                    return affiliate.apply(k.substring("affiliate_".length()));
                }
                // Any key matched by neither a case nor a prefix is resolved by MinTokenStatusDto,
                // which covers the parent's own fields.
                return super.apply(k);
        }
    }
}
