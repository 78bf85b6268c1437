/*
 * Extends the common insurer state with follow-up availability, a price limit and its currency, a
 * visit count and an overridden excess. It plugs these into the parent's map conversion and script
 * lookup. The map constructor lets the parent read its keys first, then reads its own. Numeric
 * values must arrive as Double, or the cast throws ClassCastException. toMap writes visitsCount
 * back as a double to match that shape. apply answers its five own keys and defers every other key
 * to the parent.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.language.FollowUpAvailability;
import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class AdminInsurerStateResponseDto extends CommonInsurerStateResponseDto implements Function<String, ADScript.Value> {

   private FollowUpAvailability followUpAvailable;
   private double priceLimit;
   private Currency priceLimitCurrency;
   private int visitsCount;
   private double overriddenExcess;

   public AdminInsurerStateResponseDto() {}

   /**
    * Copies by a round trip through toMap, so parent fields are rebuilt along with these five.
    */
   public AdminInsurerStateResponseDto(AdminInsurerStateResponseDto dto) {this(dto.toMap());}

   public FollowUpAvailability getFollowUpAvailable() {return followUpAvailable;}

   public void setFollowUpAvailable(FollowUpAvailability followUpAvailable) {this.followUpAvailable = followUpAvailable;}

   public double getPriceLimit() {return priceLimit;}

   public void setPriceLimit(double priceLimit) {this.priceLimit = priceLimit;}

   public Currency getPriceLimitCurrency() {return priceLimitCurrency;}

   public void setPriceLimitCurrency(Currency priceLimitCurrency) {this.priceLimitCurrency = priceLimitCurrency;}

   public int getVisitsCount() {return visitsCount;}

   public void setVisitsCount(int visitsCount) {this.visitsCount = visitsCount;}

   public double getOverriddenExcess() {return overriddenExcess;}

   public void setOverriddenExcess(double overriddenExcess) {this.overriddenExcess = overriddenExcess;}

   public AdminInsurerStateResponseDto(Map<String, Object> map) {
      super(map);
      if (map.containsKey("followUpAvailable")) {this.followUpAvailable = RestController.enumValueOf(FollowUpAvailability.class, (String)map.get("followUpAvailable"));}
      // A present key with a null value throws NullPointerException when unboxed, unlike an absent
      // key, which leaves 0.
      if (map.containsKey("priceLimit")) {this.priceLimit = ((Double) map.get("priceLimit")).doubleValue();}
      if (map.containsKey("priceLimitCurrency")) {this.priceLimitCurrency = RestController.enumValueOf(Currency.class, (String)map.get("priceLimitCurrency"));}
      // Rounds to the nearest int, so 2.6 becomes 3 and 2.4 becomes 2.
      if (map.containsKey("visitsCount")) {this.visitsCount = (int) Math.round(((Double) map.get("visitsCount")).doubleValue());}
      if (map.containsKey("overriddenExcess")) {this.overriddenExcess = ((Double) map.get("overriddenExcess")).doubleValue();}
   }

   @Override
   public Map<String, Object> toMap() {
      // Starts from the parent's map so both levels write into one map.
      Map<String, Object> map = super.toMap();
      if (this.followUpAvailable != null) map.put("followUpAvailable", this.followUpAvailable.toString());
      // The primitive fields are always written, as 0 when never set, unlike the null-checked
      // enums.
      map.put("priceLimit", this.priceLimit);
      if (this.priceLimitCurrency != null) map.put("priceLimitCurrency", this.priceLimitCurrency.toString());
      // Widened to double so the value passes the Double cast in the map constructor: 3 goes out
      // as 3.0 and comes back as 3.
      map.put("visitsCount", (double)this.visitsCount);
      map.put("overriddenExcess", this.overriddenExcess);
      return map;
   }

   @Override
   public ADScript.Value apply(String key) {
      switch (key) {
         case "followUpAvailable" : return ADScript.Value.of(followUpAvailable);
         case "priceLimit" : return ADScript.Value.of(priceLimit);
         case "priceLimitCurrency" : return ADScript.Value.of(priceLimitCurrency);
         case "visitsCount" : return ADScript.Value.of(visitsCount);
         case "overriddenExcess" : return ADScript.Value.of(overriddenExcess);
      }
      // Keys not owned here fall through to CommonInsurerStateResponseDto.apply.
      return super.apply(key);
   }

}
