/*
 * Holds a mapping from each requested Category to a list of referral Categories, plus a Boolean
 * flag, and converts it to and from a nested string map. The map constructor turns keys and list
 * items into enum values through RestController.enumValueOf, and toMap turns them back into
 * strings with toString. Only the flag can be reached through apply; the category mapping is not
 * exposed to ADScript.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class ReferralSpecialtiesDto implements Function<String, ADScript.Value> {
  private Map<Category, List<Category>> requestedToReferralSpecialties;
  private Boolean dummy;

  public ReferralSpecialtiesDto() {
    super();
  }
  
  /**
   * Copying goes through toMap, so null list items are dropped in the copy and every list becomes
   * a new Vector.
   */
  public ReferralSpecialtiesDto(ReferralSpecialtiesDto dto) {
    this(dto.toMap());
  }

  public Map<Category, List<Category>> getRequestedToReferralSpecialties() {
    return requestedToReferralSpecialties;
  }

  public void setRequestedToReferralSpecialties(Map<Category, List<Category>> requestedToReferralSpecialties) {
    this.requestedToReferralSpecialties = requestedToReferralSpecialties;
  }

  public Boolean getDummy() {
    return dummy;
  }

  public void setDummy(Boolean dummy) {
    this.dummy = dummy;
  }

  public ReferralSpecialtiesDto(Map<Category, List<Category>> requestedToReferralSpecialties,
                                Boolean dummy) {
    this.requestedToReferralSpecialties = requestedToReferralSpecialties;
    this.dummy = dummy;
  }

  
  /**
   * The nested value must be a map from strings to lists of strings; each key becomes a Category
   * and the items of its list are converted in order.
   */
  public ReferralSpecialtiesDto(Map<String, Object> map) {
    if (map.containsKey("requestedToReferralSpecialties")) {
      requestedToReferralSpecialties = new HashMap<>();
      Map<String, Object> mapOfListsOfStrings = (Map<String, Object>) (map.get("requestedToReferralSpecialties"));
      for (Map.Entry<String, Object> pair : mapOfListsOfStrings.entrySet()) {
        Category requested = RestController.enumValueOf(Category.class, pair.getKey());
        // A key for which enumValueOf returns null is skipped, so its whole list is left out of
        // the result.
        if(requested == null) {
          continue;
        }
        List<Category> listOfEnum = new Vector<>();
        for (Object item : (List<String>) pair.getValue()) {
          listOfEnum.add(RestController.enumValueOf(Category.class, (String) item));
        }
        requestedToReferralSpecialties.put(requested, listOfEnum);
      }
    }
  
    if (map.containsKey("dummy")) {
      dummy = (java.lang.Boolean) (map.get("dummy"));
    }
  }

    public Map<String, Object> toMap() {
      Map<String, Object> map = new HashMap<>();
      if (requestedToReferralSpecialties != null) {
        Map<String, List<String>> mapOfListsOfStrings = new HashMap<>();
        for (Map.Entry<Category, List<Category>> entryRequestedToReferralSpecialties : requestedToReferralSpecialties.entrySet()) {
          // Null items are skipped, so a list holding two categories and a null is written with
          // just the two names.
          List<String> listOfStrings = new Vector();
          for (Category item : entryRequestedToReferralSpecialties.getValue()) {
            if (item == null) {
              continue;
            }
            listOfStrings.add(item.toString());
          }
          mapOfListsOfStrings.put(entryRequestedToReferralSpecialties.getKey().toString(), listOfStrings);
        }
        map.put("requestedToReferralSpecialties", mapOfListsOfStrings);
      }
      if (dummy != null) {
        map.put("dummy", dummy);
      }
      return map;
    }

  @Override
  public ADScript.Value apply(String s) {
    switch (s) {
      case "dummy" :
        return ADScript.Value.of(this.dummy);
      default:
        // Any name other than dummy, including the mapping's own name, yields Value.of(false).
        return ADScript.Value.of(false);
    }
  }
}
