/*
 * Holds an integer id and a name, and converts them to and from a string-keyed map whose numbers
 * are doubles. It also exposes each field by name as an ADScript value through apply. The copy
 * constructor clones an instance by passing toMap's output to the map constructor.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("all")
public class AggregatorIdAndNameDto implements Function<String, Value>{

	private int aggregatorId;

	private String name;

	public AggregatorIdAndNameDto(){
	}

	/** Creates a deep copy of a supplied instance */
	public AggregatorIdAndNameDto(AggregatorIdAndNameDto instance){
		// Because the copy is rebuilt from toMap, a null name is left out of the map and stays
		// null in the copy.
		this(instance.toMap());
	}

	public int getAggregatorId(){
		return this.aggregatorId;
	}

	public void setAggregatorId(int value){
		this.aggregatorId = value;
	}

	public String getName(){
		return this.name;
	}

	public void setName(String value){
		this.name = value;
	}

	public AggregatorIdAndNameDto(int aggregatorId, String name){
		this.aggregatorId = aggregatorId;
		this.name = name;
	}

	public AggregatorIdAndNameDto(Map<String, Object> input){
		if(input.containsKey("aggregatorId")){
			// The map carries numbers as Double, so the id is rounded back to an int (41.6 becomes
			// 42); a value of any other type fails the cast.
			this.aggregatorId = (int)Math.round(((Double)input.get("aggregatorId")).doubleValue());
		}
		if(input.containsKey("name")){
			this.name = (String)input.get("name");
		}
	}

	public Map<String, Object> toMap(){
		Map<String, Object> result = new HashMap<>();
		result.put("aggregatorId", (double)this.aggregatorId);
		if(this.name != null){
			result.put("name", this.name);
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
			case "aggregatorId":
				return Value.of(this.aggregatorId);
			case "name":
				return Value.of(this.name);
			default:
				// Any field name not matched above yields a false value rather than an error.
				return Value.of(false);
		}
	}

}
