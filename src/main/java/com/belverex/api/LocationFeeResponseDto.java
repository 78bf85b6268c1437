/*
 * Holds a fee result as net and gross amounts plus a currency, and converts it to and from a
 * String-keyed map and to script Values. The copy constructor chains toMap into the map
 * constructor.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript.Value;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@Getter
@Setter
@NoArgsConstructor
public class LocationFeeResponseDto implements Function<String, Value> {

  private Double feeNet;
  private Double feeGross;
  private Currency currency;

  public LocationFeeResponseDto(LocationFeeResponseDto original) {
    this(original.toMap());
  }

  public LocationFeeResponseDto(Double feeNet, Double feeGross, Currency currency) {
    this.feeNet = feeNet;
    this.feeGross = feeGross;
    this.currency = currency;
  }

  /**
   * Amounts are taken as Double objects, so a missing key or a null value leaves the field null. A
   * value of another number type throws ClassCastException.
   */
  public LocationFeeResponseDto(Map<String, Object> map) {
    if (map.containsKey("feeNet")) this.feeNet = (Double)map.get("feeNet");
    if (map.containsKey("feeGross")) this.feeGross = (Double)map.get("feeGross");
    if (map.containsKey("currency")) this.currency = RestController.enumValueOf(Currency.class, (String)map.get("currency"));
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (feeNet != null) map.put("feeNet", feeNet);
    if (feeGross != null) map.put("feeGross", feeGross);
    if (currency != null) map.put("currency", currency.toString());
    return map;
  }

  /**
   * Unknown names, including case variants, give Value.of(false).
   */
  @Override
  public Value apply(String fieldName) {
    switch (fieldName) {
      case "feeNet": return Value.of(feeNet);
      case "feeGross": return Value.of(feeGross);
      case "currency": return Value.of(currency);
    }
    return Value.of(false);
  }
}
