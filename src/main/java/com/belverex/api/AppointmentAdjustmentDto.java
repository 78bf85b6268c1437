/*
 * Carries one appointment adjustment: a calculated value, a percentage, an amount, a note, a
 * currency, a price-limit flag and an adjustment type. The map constructor reads whichever keys
 * are present, converting Double, Boolean and enum-name strings back into fields. toMap does the
 * reverse, writing enums in their toString form and omitting null references. apply exposes the
 * same seven fields to ADScript by name, and the copy constructor clones by round-tripping through
 * toMap.
 */
package com.belverex.api;

import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("all")
public class AppointmentAdjustmentDto implements Function<String, Value>{

	private double calculatedValue;

	private double percentage;

	private double amount;

	private String note;

	private Currency currencyEnum;

	private boolean checkPriceLimit;

	private AppointmentAdjustmentTypeEnum adjustmentTypeEnum;

	public AppointmentAdjustmentDto(){
	}

	/** Creates a deep copy of a supplied instance */
	public AppointmentAdjustmentDto(AppointmentAdjustmentDto instance){
		// Null note, currency and type are left out of the map and so stay null in the copy, while
		// the three doubles and the flag are always carried over.
		this(instance.toMap());
	}

	public double getCalculatedValue(){
		return this.calculatedValue;
	}

	public void setCalculatedValue(double value){
		this.calculatedValue = value;
	}

	public double getPercentage(){
		return this.percentage;
	}

	public void setPercentage(double value){
		this.percentage = value;
	}

	public double getAmount(){
		return this.amount;
	}

	public void setAmount(double value){
		this.amount = value;
	}

	public String getNote(){
		return this.note;
	}

	public void setNote(String value){
		this.note = value;
	}

	public Currency getCurrencyEnum(){
		return this.currencyEnum;
	}

	public void setCurrencyEnum(Currency value){
		this.currencyEnum = value;
	}

	public boolean getCheckPriceLimit(){
		return this.checkPriceLimit;
	}

	public void setCheckPriceLimit(boolean value){
		this.checkPriceLimit = value;
	}

	public AppointmentAdjustmentTypeEnum getAdjustmentTypeEnum(){
		return this.adjustmentTypeEnum;
	}

	public void setAdjustmentTypeEnum(AppointmentAdjustmentTypeEnum value){
		this.adjustmentTypeEnum = value;
	}

	public AppointmentAdjustmentDto(double calculatedValue, double percentage, double amount, String note, 
			Currency currencyEnum, boolean checkPriceLimit, AppointmentAdjustmentTypeEnum adjustmentTypeEnum){
		this.calculatedValue = calculatedValue;
		this.percentage = percentage;
		this.amount = amount;
		this.note = note;
		this.currencyEnum = currencyEnum;
		this.checkPriceLimit = checkPriceLimit;
		this.adjustmentTypeEnum = adjustmentTypeEnum;
	}

	public AppointmentAdjustmentDto(Map<String, Object> input){
		// Each key is optional, and a missing key leaves the field at its Java default (0.0, false
		// or null). A key present with a value of the wrong type, or with a null number or flag,
		// throws on the cast or unboxing.
		if(input.containsKey("calculatedValue")){
			this.calculatedValue = ((Double)input.get("calculatedValue")).doubleValue();
		}
		if(input.containsKey("percentage")){
			this.percentage = ((Double)input.get("percentage")).doubleValue();
		}
		if(input.containsKey("amount")){
			this.amount = ((Double)input.get("amount")).doubleValue();
		}
		if(input.containsKey("note")){
			this.note = (String)input.get("note");
		}
		if(input.containsKey("currencyEnum")){
			// Enums travel as strings and are turned back into constants by
			// RestController.enumValueOf, so the round trip holds only if that method accepts what
			// toString produced.
			this.currencyEnum = RestController.enumValueOf(Currency.class, (String)input.get("currencyEnum"));
		}
		if(input.containsKey("checkPriceLimit")){
			this.checkPriceLimit = ((Boolean)input.get("checkPriceLimit")).booleanValue();
		}
		if(input.containsKey("adjustmentTypeEnum")){
			this.adjustmentTypeEnum = RestController.enumValueOf(AppointmentAdjustmentTypeEnum.class, (String)input.get("adjustmentTypeEnum"));
		}
	}

	public Map<String, Object> toMap(){
		Map<String, Object> result = new HashMap<>();
		// The three doubles and the flag are written unconditionally, so a map from toMap always
		// has those four keys, even when the values are zero or false.
		result.put("calculatedValue", this.calculatedValue);
		result.put("percentage", this.percentage);
		result.put("amount", this.amount);
		if(this.note != null){
			result.put("note", this.note);
		}
		if(this.currencyEnum != null){
			result.put("currencyEnum", this.currencyEnum.toString());
		}
		// The flag is stored as a boxed Boolean so that the map constructor's Boolean cast can
		// read it back.
		result.put("checkPriceLimit", (this.checkPriceLimit ? Boolean.TRUE : Boolean.FALSE));
		if(this.adjustmentTypeEnum != null){
			result.put("adjustmentTypeEnum", this.adjustmentTypeEnum.toString());
		}
		return result;
	}

	/**
	 * Returns ADScript representation of this object instance.
	 * @param field name of the field to obtain value for.
	 * @return ADScript value for supplied field.
	 */
	@Override
	public Value apply(String field){
		switch(field){
			case "calculatedValue":
				return Value.of(this.calculatedValue);
			case "percentage":
				return Value.of(this.percentage);
			case "amount":
				return Value.of(this.amount);
			case "note":
				return Value.of(this.note);
			case "currencyEnum":
				return Value.of(this.currencyEnum);
			case "checkPriceLimit":
				return Value.of(this.checkPriceLimit);
			case "adjustmentTypeEnum":
				return Value.of(this.adjustmentTypeEnum);
			default:
				// Names outside the seven fields above get a false value instead of an error.
				return Value.of(false);
		}
	}

}
