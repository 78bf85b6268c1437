/*
 * Adds four logo photos, greeting title and text, a default-greeting flag, a contact color string
 * and comments to AffiliateGridDto. Logos are stored in the map as nested PhotoDto maps and
 * rebuilt as new PhotoDto objects, so the copy constructor yields separate photo instances. Script
 * lookup answers the five scalar keys directly. It routes keys prefixed internalLogo_, lightLogo_,
 * darkLogo_ or squareLogo_ to the matching PhotoDto with the prefix stripped, and sends any other
 * key to AffiliateGridDto.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class AffiliatePostDto extends AffiliateGridDto implements Function<String, ADScript.Value> {

   private PhotoDto internalLogo;
   private PhotoDto lightLogo;
   private PhotoDto darkLogo;
   private PhotoDto squareLogo;
   private String greetingTitle;
   private String greetingText;
   private boolean defaultGreeting;
   private String contactUsColor;
   private String comments;

   public AffiliatePostDto() {}

   /**
    * Copies by a round trip through toMap, which also rebuilds each logo from its nested map.
    */
   public AffiliatePostDto(AffiliatePostDto dto) {this(dto.toMap());}

   public PhotoDto getInternalLogo() {return internalLogo;}

   public void setInternalLogo(PhotoDto internalLogo) {this.internalLogo = internalLogo;}

   public PhotoDto getLightLogo() {return lightLogo;}

   public void setLightLogo(PhotoDto lightLogo) {this.lightLogo = lightLogo;}

   public PhotoDto getDarkLogo() {return darkLogo;}

   public void setDarkLogo(PhotoDto darkLogo) {this.darkLogo = darkLogo;}

   public PhotoDto getSquareLogo() {return squareLogo;}

   public void setSquareLogo(PhotoDto squareLogo) {this.squareLogo = squareLogo;}

   public String getGreetingTitle() {return greetingTitle;}

   public void setGreetingTitle(String greetingTitle) {this.greetingTitle = greetingTitle;}

   public String getGreetingText() {return greetingText;}

   public void setGreetingText(String greetingText) {this.greetingText = greetingText;}

   public boolean getDefaultGreeting() {return defaultGreeting;}

   public void setDefaultGreeting(boolean defaultGreeting) {this.defaultGreeting = defaultGreeting;}

   public String getContactUsColor() {return contactUsColor;}

   public void setContactUsColor(String contactUsColor) {this.contactUsColor = contactUsColor;}

   public String getComments() {return comments;}

   public void setComments(String comments) {this.comments = comments;}

   public AffiliatePostDto(Map<String, Object> map) {
      super(map);
      if (map.containsKey("internalLogo")) {this.internalLogo = new PhotoDto((Map)map.get("internalLogo"));}
      if (map.containsKey("lightLogo")) {this.lightLogo = new PhotoDto((Map)map.get("lightLogo"));}
      if (map.containsKey("darkLogo")) {this.darkLogo = new PhotoDto((Map)map.get("darkLogo"));}
      if (map.containsKey("squareLogo")) {this.squareLogo = new PhotoDto((Map)map.get("squareLogo"));}
      if (map.containsKey("greetingTitle")) {this.greetingTitle = (String) map.get("greetingTitle");}
      if (map.containsKey("greetingText")) {this.greetingText = (String) map.get("greetingText");}
      // A present key whose value is null throws NullPointerException on unboxing, and a
      // non-Boolean value throws ClassCastException.
      if (map.containsKey("defaultGreeting")) {this.defaultGreeting = ((Boolean) map.get("defaultGreeting")).booleanValue();}
      if (map.containsKey("contactUsColor")) {this.contactUsColor = (String) map.get("contactUsColor");}
      if (map.containsKey("comments")) {this.comments = (String) map.get("comments");}
   }

   @Override
   public Map<String, Object> toMap() {
      Map<String, Object> map = super.toMap();
      if (this.internalLogo != null) map.put("internalLogo", this.internalLogo.toMap());
      if (this.lightLogo != null) map.put("lightLogo", this.lightLogo.toMap());
      if (this.darkLogo != null) map.put("darkLogo", this.darkLogo.toMap());
      if (this.squareLogo != null) map.put("squareLogo", this.squareLogo.toMap());
      if (this.greetingTitle != null) map.put("greetingTitle", this.greetingTitle);
      if (this.greetingText != null) map.put("greetingText", this.greetingText);
      // The primitive flag is always written, as false when never set, so every map from toMap
      // carries defaultGreeting.
      map.put("defaultGreeting", this.defaultGreeting);
      if (this.contactUsColor != null) map.put("contactUsColor", this.contactUsColor);
      if (this.comments != null) map.put("comments", this.comments);
      return map;
   }

   @Override
   public ADScript.Value apply(String key) {
      // Logos have no plain keys, so a bare internalLogo misses the prefix checks and reaches the
      // parent.
      switch (key) {
         case "greetingTitle" : return ADScript.Value.of(greetingTitle);
         case "greetingText" : return ADScript.Value.of(greetingText);
         case "defaultGreeting" : return ADScript.Value.of(defaultGreeting);
         case "contactUsColor" : return ADScript.Value.of(contactUsColor);
         case "comments" : return ADScript.Value.of(comments);
      }
      // Each substring offset equals its prefix length including the underscore: internalLogo_ is
      // 13 characters, so internalLogo_x becomes x.
      if (key.startsWith("internalLogo_")) {
      PhotoDto dto = internalLogo;
      // A missing logo answers false rather than delegating to the parent.
      return dto == null ? ADScript.Value.of(false) : dto.apply(key.substring(13));}
      if (key.startsWith("lightLogo_")) {
      PhotoDto dto = lightLogo;
      // lightLogo_ is 10 characters long.
      return dto == null ? ADScript.Value.of(false) : dto.apply(key.substring(10));}
      if (key.startsWith("darkLogo_")) {
      PhotoDto dto = darkLogo;
      // darkLogo_ is 9 characters long.
      return dto == null ? ADScript.Value.of(false) : dto.apply(key.substring(9));}
      if (key.startsWith("squareLogo_")) {
      PhotoDto dto = squareLogo;
      // squareLogo_ is 11 characters long.
      return dto == null ? ADScript.Value.of(false) : dto.apply(key.substring(11));}
      // Keys matching no scalar or logo prefix fall to AffiliateGridDto.apply.
      return super.apply(key);
   }

}
