/*
 * Adds a creator and a creation timestamp to AffiliatePostDto's fields. It chains map conversion
 * and script lookup to the parent. The timestamp travels in the map as its toString form and is
 * read back with LocalDateTime.parse. Absent keys leave fields null, and null fields are left out
 * of the map.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Map;
import java.util.function.Function;

public class AffiliateGetDto extends AffiliatePostDto implements Function<String, ADScript.Value> {

   private String creator;
   private LocalDateTime creationDate;

   public AffiliateGetDto() {}

   public AffiliateGetDto(AffiliateGetDto dto) {this(dto.toMap());}

   public String getCreator() {return creator;}

   public void setCreator(String creator) {this.creator = creator;}

   public LocalDateTime getCreationDate() {return creationDate;}

   public void setCreationDate(LocalDateTime creationDate) {this.creationDate = creationDate;}

   public AffiliateGetDto(Map<String, Object> map) {
      // The parent chain reads its own keys from the same map before these two.
      super(map);
      if (map.containsKey("creator")) {this.creator = (String) map.get("creator");}
      if (map.containsKey("creationDate")) {this.creationDate = LocalDateTime.parse((String)map.get("creationDate"));}
   }

   @Override
   public Map<String, Object> toMap() {
      // Extends the parent's map, so one map carries every level's fields.
      Map<String, Object> map = super.toMap();
      if (this.creator != null) map.put("creator", this.creator);
      if (this.creationDate != null) map.put("creationDate", this.creationDate.toString());
      return map;
   }

   @Override
   public ADScript.Value apply(String key) {
      switch (key) {
         case "creator" : return ADScript.Value.of(creator);
         case "creationDate" : return ADScript.Value.of(creationDate);
      }
      // Other keys go to AffiliatePostDto.apply, which also resolves the logo-prefixed keys.
      return super.apply(key);
   }

}
