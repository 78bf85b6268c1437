/*
 * Abstract base that holds four optional dimensions (country, visit type, specialty and package
 * id), converts them to and from a string-keyed map, and answers ADScript.Value lookups by field
 * name. Every field may be null. toMap writes only the non-null fields, so the map constructor
 * restores nulls simply by finding those keys absent.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public abstract class MultidimensionalDataDto implements Function<String, ADScript.Value> {

    public MultidimensionalDataDto(){
    }
    /**
     * source.toMap() dispatches to the runtime subclass's override, but this constructor then
     * reads only the four keys below from the result.
     */
    public MultidimensionalDataDto(MultidimensionalDataDto source){
        this(source.toMap());
    }

    private Countries country;
    public Countries getCountry(){ return country;}
    public void setCountry(Countries value){ country = value;}
    private LocationType visitType;
    public LocationType getVisitType(){ return visitType;}
    public void setVisitType(LocationType value){ visitType = value;}
    private Category specialty;
    public Category getSpecialty(){ return specialty;}
    public void setSpecialty(Category value){ specialty = value;}
    private Integer packageId;
    public Integer getPackageId(){ return packageId;}
    public void setPackageId(Integer value){ packageId = value;}
    public MultidimensionalDataDto(Countries country,LocationType visitType,Category specialty,Integer packageId){
        this.country = country;
        this.visitType = visitType;
        this.specialty = specialty;
        this.packageId = packageId;
    }
    /**
     * Missing keys leave fields null; present enum keys must hold strings, and packageId must hold
     * a Double.
     */
    public MultidimensionalDataDto(Map<String,Object> value){
        if(value.containsKey("country")){
            country = RestController.enumValueOf(Countries.class,(String)value.get("country"));
        }
        if(value.containsKey("visitType")){
            visitType = RestController.enumValueOf(LocationType.class,(String)value.get("visitType"));
        }
        if(value.containsKey("specialty")){
            specialty = RestController.enumValueOf(Category.class,(String)value.get("specialty"));
        }
        if(value.containsKey("packageId")){
            // The value is rounded and autoboxed back to Integer, so 12.0 restores packageId 12.
            packageId = (int)Math.round((Double)value.get("packageId"));
        }
    }
    public Map<String,Object> toMap(){
        Map<String,Object> value = new java.util.HashMap();
        if(country != null){
            value.put("country",country.toString());
        }
        if(visitType != null){
            value.put("visitType",visitType.toString());
        }
        if(specialty != null){
            value.put("specialty",specialty.toString());
        }
        // An unset id is omitted rather than stored as zero.
        if(packageId != null){
            value.put("packageId",(double)packageId);
        }
        return value;
    }
    @Override
    public ADScript.Value apply(String name){
        switch(name){
            case "country":
                return ADScript.Value.of(country);
            case "visitType":
                return ADScript.Value.of(visitType);
            case "specialty":
                return ADScript.Value.of(specialty);
            case "packageId":
                return ADScript.Value.of(packageId);
        }
        // Names other than the four fields yield a false value.
        return ADScript.Value.of(false);
    }

}
