/*
 * Extends InsurancePolicyDto with a list of people plus contact, identity and language fields,
 * following the same three forms as its parent: typed fields, a string-keyed map and script
 * lookups by key. Each method here handles its own keys and hands the rest to the parent. apply
 * falls through to super.apply, the map constructor calls super(map) first, and toMap adds its
 * entries to the map that super.toMap returns. The people list is converted element by element
 * through PersonDto's own map form, so it nests one level deeper than the other fields.
 */
package com.belverex.api;

import com.belverex.language.Languages;
import com.belverex.script.ADScript;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InsurancePolicyWithPeopleDto extends InsurancePolicyDto implements Function<String, ADScript.Value> {

    private List<PersonDto> people;
    private String corporateAgent;
    private String corporateEmails;
    private String policyIdentifier;
    private String email;
    private String preferredLink;
    private String ownerUserName;
    private Languages language;

    public InsurancePolicyWithPeopleDto() {}

    @Override
    public ADScript.Value apply(String key) {
        return switch (key) {
            case "corporateAgent" -> ADScript.Value.of(corporateAgent);
            case "corporateEmails" -> ADScript.Value.of(corporateEmails);
            case "policyIdentifier" -> ADScript.Value.of(policyIdentifier);
            case "email" -> ADScript.Value.of(email);
            case "preferredLink" -> ADScript.Value.of(preferredLink);
            case "ownerUserName" -> ADScript.Value.of(ownerUserName);
            case "language" -> ADScript.Value.of(language);
            // Keys not handled here, including people, go to the parent's lookup, so what such a
            // key yields depends on InsurancePolicyDto.
            default -> super.apply(key);
        };
    }

    /**
     * Copying constructor
     */
    public InsurancePolicyWithPeopleDto(InsurancePolicyWithPeopleDto source) {
        // Copying goes through toMap and the map constructor. Each PersonDto in the copy is
        // therefore a newly constructed object, and null entries in the source's people list are
        // dropped.
        this(source.toMap());
    }

    public List<PersonDto> getPeople() {
        return people;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this object.
     */
    public void setPeople(List<PersonDto> people) {
        this.people = people;
    }

    public String getCorporateAgent() {
        return corporateAgent;
    }

    public void setCorporateAgent(String corporateAgent) {
        this.corporateAgent = corporateAgent;
    }

    public String getCorporateEmails() {
        return corporateEmails;
    }

    public void setCorporateEmails(String corporateEmails) {
        this.corporateEmails = corporateEmails;
    }

    public String getPolicyIdentifier() {
        return policyIdentifier;
    }

    public void setPolicyIdentifier(String policyIdentifier) {
        this.policyIdentifier = policyIdentifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPreferredLink() {
        return preferredLink;
    }

    public void setPreferredLink(String preferredLink) {
        this.preferredLink = preferredLink;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public Languages getLanguage() {
        return language;
    }

    public void setLanguage(Languages language) {
        this.language = language;
    }


    public InsurancePolicyWithPeopleDto(Map<String, Object> map) {
        // The parent constructor parses the shared policy keys, and Java runs it before any field
        // here is set.
        super(map);
        if(map.containsKey("people")) {
            // A present "people" key always yields a non-null list, even an empty one. Its value
            // must be a List whose elements are Maps, each becoming one PersonDto; for example, a
            // list of two maps gives a two-element Vector.
            this.people = new Vector<PersonDto>();

            for(Object it : (List) map.get("people")) {
                people.add(new PersonDto((Map) it));
            }
        }
        if(map.containsKey("corporateAgent")) {
            this.corporateAgent = (String) map.get("corporateAgent");
        }
        if(map.containsKey("corporateEmails")) {
            this.corporateEmails = (String) map.get("corporateEmails");
        }
        if(map.containsKey("policyIdentifier")) {
            this.policyIdentifier = (String) map.get("policyIdentifier");
        }
        if(map.containsKey("email")) {
            this.email = (String) map.get("email");
        }
        if(map.containsKey("preferredLink")) {
            this.preferredLink = (String) map.get("preferredLink");
        }
        if(map.containsKey("ownerUserName")) {
            this.ownerUserName = (String) map.get("ownerUserName");
        }
        if(map.containsKey("language")) {
            this.language = RestController.enumValueOf(Languages.class, (String) map.get("language"));
        }
    }

    @Override
    public Map<String, Object> toMap() {
        // Subclass entries are put on top of the parent's map, so a key written by both would end
        // up with the subclass value.
        Map<String, Object> ret = super.toMap();
        if(people != null) {
            List<Map<String, Object>> ret1 = new Vector<>();
            for(PersonDto it : people) {
                // Null people are skipped, so a list of [p1, null, p2] serialises as two maps and
                // a copy ends up with a two-element list.
                if(it==null) {
                    continue;
                }
                ret1.add(it.toMap());
            }
            ret.put("people", ret1);
        }
        if(corporateAgent != null) {
            ret.put("corporateAgent", corporateAgent);
        }
        if(corporateEmails != null) {
            ret.put("corporateEmails", corporateEmails);
        }
        if(policyIdentifier != null) {
            ret.put("policyIdentifier", policyIdentifier);
        }
        if(email != null) {
            ret.put("email", email);
        }
        if(preferredLink != null) {
            ret.put("preferredLink", preferredLink);
        }
        if(ownerUserName != null) {
            ret.put("ownerUserName", ownerUserName);
        }
        if(language != null) {
            ret.put("language", language.toString());
        }
        return ret;
    }
}
