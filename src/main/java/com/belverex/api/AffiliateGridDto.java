/*
 * Adds a last update time, a last modifier and a link string to AffiliateDto. The map constructor
 * reads only the keys present, after the parent's. toMap extends the parent's map and omits nulls.
 * apply answers its three keys before deferring to AffiliateDto. The timestamp is carried as a
 * string and parsed back with LocalDateTime.parse.
 */
package com.belverex.api;

import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Map;
import java.util.function.Function;

public class AffiliateGridDto extends AffiliateDto implements Function<String, ADScript.Value> {

   private LocalDateTime lastUpdateDate;
   private String lastModifier;
   private String link;

   public AffiliateGridDto() {}

   /**
    * dto.toMap() dispatches to the runtime class, so a subclass instance contributes extra keys
    * that this level does not read.
    */
   public AffiliateGridDto(AffiliateGridDto dto) {this(dto.toMap());}

   public LocalDateTime getLastUpdateDate() {return lastUpdateDate;}

   public void setLastUpdateDate(LocalDateTime lastUpdateDate) {this.lastUpdateDate = lastUpdateDate;}

   public String getLastModifier() {return lastModifier;}

   public void setLastModifier(String lastModifier) {this.lastModifier = lastModifier;}

   public String getLink() {return link;}

   public void setLink(String link) {this.link = link;}

   public AffiliateGridDto(Map<String, Object> map) {
      super(map);
      // Casts to String first, so a non-string value throws ClassCastException.
      if (map.containsKey("lastUpdateDate")) {this.lastUpdateDate = LocalDateTime.parse((String)map.get("lastUpdateDate"));}
      if (map.containsKey("lastModifier")) {this.lastModifier = (String) map.get("lastModifier");}
      if (map.containsKey("link")) {this.link = (String) map.get("link");}
   }

   @Override
   public Map<String, Object> toMap() {
      Map<String, Object> map = super.toMap();
      // Written as toString so the map constructor can parse it back.
      if (this.lastUpdateDate != null) map.put("lastUpdateDate", this.lastUpdateDate.toString());
      if (this.lastModifier != null) map.put("lastModifier", this.lastModifier);
      if (this.link != null) map.put("link", this.link);
      return map;
   }

   @Override
   public ADScript.Value apply(String key) {
      switch (key) {
         case "lastUpdateDate" : return ADScript.Value.of(lastUpdateDate);
         case "lastModifier" : return ADScript.Value.of(lastModifier);
         case "link" : return ADScript.Value.of(link);
      }
      // Unmatched keys are resolved by AffiliateDto.apply.
      return super.apply(key);
   }

}
