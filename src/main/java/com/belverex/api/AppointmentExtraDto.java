/*
 * Holds one appointment extra: gross and net amounts, notes, currency, expense type, a list of
 * photos and a quantity. The map constructor and toMap convert between these fields and a
 * string-keyed map, recursing into PhotoDto for each photo. The copy constructor clones by passing
 * toMap's output to the map constructor. apply exposes the scalar fields to ADScript by name.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

@SuppressWarnings("all")
public class AppointmentExtraDto implements Function<String, Value>{

	private double amount;

	private double amountNet;

	private String notes;

	private Currency currency;

	private ExpenseType type;

	private List<PhotoDto> photos;

	private int quantity;

	public AppointmentExtraDto(){
	}

	/** Creates a deep copy of a supplied instance */
	public AppointmentExtraDto(AppointmentExtraDto instance){
		// The round trip rebuilds the photo list from new PhotoDto objects made from their maps,
		// so the copy shares no photo instances with the original; null list entries are dropped.
		this(instance.toMap());
	}

	public double getAmount(){
		return this.amount;
	}

	public void setAmount(double value){
		this.amount = value;
	}

	public double getAmountNet(){
		return this.amountNet;
	}

	public void setAmountNet(double value){
		this.amountNet = value;
	}

	public String getNotes(){
		return this.notes;
	}

	public void setNotes(String value){
		this.notes = value;
	}

	public Currency getCurrency(){
		return this.currency;
	}

	public void setCurrency(Currency value){
		this.currency = value;
	}

	public ExpenseType getType(){
		return this.type;
	}

	public void setType(ExpenseType value){
		this.type = value;
	}

	public List<PhotoDto> getPhotos(){
		return this.photos;
	}

	public void setPhotos(List<PhotoDto> value){
		this.photos = value;
	}

	public int getQuantity(){
		return this.quantity;
	}

	public void setQuantity(int value){
		this.quantity = value;
	}

	public AppointmentExtraDto(double amount, double amountNet, String notes, Currency currency, ExpenseType type, 
			List<PhotoDto> photos, int quantity){
		this.amount = amount;
		this.amountNet = amountNet;
		this.notes = notes;
		this.currency = currency;
		this.type = type;
		this.photos = photos;
		this.quantity = quantity;
	}

	public AppointmentExtraDto(Map<String, Object> input){
		if(input.containsKey("amount")){
			this.amount = ((Double)input.get("amount")).doubleValue();
		}
		if(input.containsKey("amountNet")){
			this.amountNet = ((Double)input.get("amountNet")).doubleValue();
		}
		if(input.containsKey("notes")){
			this.notes = (String)input.get("notes");
		}
		if(input.containsKey("currency")){
			this.currency = RestController.enumValueOf(Currency.class, (String)input.get("currency"));
		}
		if(input.containsKey("type")){
			this.type = RestController.enumValueOf(ExpenseType.class, (String)input.get("type"));
		}
		if(input.containsKey("photos")){
			// A present "photos" key gets a fresh Vector built element by element. Each element
			// must be a map that PhotoDto's map constructor accepts, and a null value for the key
			// fails when iterated.
			this.photos = new Vector<>();
			for(Object object : (List<?>)input.get("photos")){
				this.photos.add(new PhotoDto((Map<String, Object>)object));
			}
		}
		if(input.containsKey("quantity")){
			// Quantity arrives as a Double and is rounded to the nearest int, so 2.5 becomes 3 and
			// 2.4 becomes 2.
			this.quantity = (int)Math.round(((Double)input.get("quantity")).doubleValue());
		}
	}

	public Map<String, Object> toMap(){
		Map<String, Object> result = new HashMap<>();
		result.put("amount", this.amount);
		result.put("amountNet", this.amountNet);
		if(this.notes != null){
			result.put("notes", this.notes);
		}
		if(this.currency != null){
			result.put("currency", this.currency.toString());
		}
		if(this.type != null){
			result.put("type", this.type.toString());
		}
		if(this.photos != null){
			List<Map<String, Object>> subMap_1 = new Vector<>();
			for(PhotoDto item_1 : this.photos){
				// Null photos are skipped so that toMap is never called on null, which means the
				// written list may be shorter than the field.
				if(item_1 == null){
					continue;
				}
				subMap_1.add(item_1.toMap());
			}
			result.put("photos", subMap_1);
		}
		// Quantity is written as a double to match the Double cast the map constructor applies
		// when reading it back.
		result.put("quantity", (double)this.quantity);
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
			case "amount":
				return Value.of(this.amount);
			case "amountNet":
				return Value.of(this.amountNet);
			case "notes":
				return Value.of(this.notes);
			case "currency":
				return Value.of(this.currency);
			case "type":
				return Value.of(this.type);
			case "quantity":
				return Value.of(this.quantity);
			default:
				// Photos have no case here, so asking for "photos", like any unknown name, yields
				// a false value.
				return Value.of(false);
		}
	}

}
