/*
 * Holds the insurance policies and spoken language used when creating a case. It converts them to
 * and from a string-keyed map and exposes a field to ADScript by name. The map constructor reads
 * only the keys present, builds new InsurancePolicyWithPeopleDto objects from nested maps and
 * resolves the language through RestController.enumValueOf. toMap writes the reverse and leaves
 * out null fields.
 */
package com.belverex.api;

import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class AdditionalDataForCreateCaseDto implements Function<String, ADScript.Value> {

   private List<InsurancePolicyWithPeopleDto> insurancePolicyUse;
   private SpokenLanguage userSpokenLanguage;

   public AdditionalDataForCreateCaseDto() {}

   /**
    * Copies by a round trip through toMap, so the copy holds new policy objects in a fresh Vector,
    * and null list entries are dropped.
    */
   public AdditionalDataForCreateCaseDto(AdditionalDataForCreateCaseDto dto) {this(dto.toMap());}

   public List<InsurancePolicyWithPeopleDto> getInsurancePolicyUse() {return insurancePolicyUse;}

   public void setInsurancePolicyUse(List<InsurancePolicyWithPeopleDto> insurancePolicyUse) {this.insurancePolicyUse = insurancePolicyUse;}

   public SpokenLanguage getUserSpokenLanguage() {return userSpokenLanguage;}

   public void setUserSpokenLanguage(SpokenLanguage userSpokenLanguage) {this.userSpokenLanguage = userSpokenLanguage;}

   public AdditionalDataForCreateCaseDto(
           List<InsurancePolicyWithPeopleDto> insurancePolicyUse,
           SpokenLanguage userSpokenLanguage
   ) {
      this.insurancePolicyUse = insurancePolicyUse;
      this.userSpokenLanguage = userSpokenLanguage;
   }

   @SuppressWarnings("unchecked")
   public AdditionalDataForCreateCaseDto(Map<String, Object> map) {
      // Expects a List of Maps. If the key is present with a null value, the for loop throws
      // NullPointerException.
      if (map.containsKey("insurancePolicyUse")) {this.insurancePolicyUse = new Vector<>(); for (Object item : (List) map.get("insurancePolicyUse")) insurancePolicyUse.add(new InsurancePolicyWithPeopleDto((Map)item));}
      if (map.containsKey("userSpokenLanguage")) {this.userSpokenLanguage = RestController.enumValueOf(SpokenLanguage.class, (String)map.get("userSpokenLanguage"));}
   }

   public Map<String, Object> toMap() {
      Map<String, Object> map = new HashMap<>();
      // Null entries are skipped, so a list [p, null] serializes as a one-element list.
      if (this.insurancePolicyUse != null) {List list0 = new Vector(); for (InsurancePolicyWithPeopleDto item0 : this.insurancePolicyUse) {if (item0 == null) continue; list0.add(item0.toMap());} map.put("insurancePolicyUse", list0);}
      // The enum travels as its toString form, which the map constructor resolves back with
      // enumValueOf.
      if (this.userSpokenLanguage != null) map.put("userSpokenLanguage", this.userSpokenLanguage.toString());
      return map;
   }

   @Override
   public ADScript.Value apply(String key) {
      switch (key) {
         case "userSpokenLanguage" : return ADScript.Value.of(userSpokenLanguage);
      }
      // Any other key, including insurancePolicyUse, yields false instead of throwing.
      return ADScript.Value.of(false);
   }

}
