/*
 * Adds a patient id, location type, suggested country, coordinates, a home-distance flag and a
 * request time to the state that FilterStateDto holds. Each of its three conversions lets
 * FilterStateDto handle its part first and then layers on this class's fields. The map constructor
 * passes the whole map to super, toMap extends the map that super returns, and apply falls back to
 * super for names it does not know.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Map;
import java.util.function.Function;

public class OfflineAsapRequestParamDto extends FilterStateDto implements Function<String, ADScript.Value> {

    public OfflineAsapRequestParamDto(){
    }
    /**
     * Copies via toMap and the map constructor, so a field survives the copy only if toMap writes
     * it and the map constructor reads it back.
     */
    public OfflineAsapRequestParamDto(OfflineAsapRequestParamDto source){
        this(source.toMap());
    }

    private int patientId;
    public int getPatientId(){ return patientId;}
    public void setPatientId(int value){ patientId = value;}
    private LocationType locationType;
    public LocationType getLocationType(){ return locationType;}
    public void setLocationType(LocationType value){ locationType = value;}
    private Countries suggestedCountry;
    public Countries getSuggestedCountry(){ return suggestedCountry;}
    public void setSuggestedCountry(Countries value){ suggestedCountry = value;}
    private double longitude;
    public double getLongitude(){ return longitude;}
    public void setLongitude(double value){ longitude = value;}
    private double latitude;
    public double getLatitude(){ return latitude;}
    public void setLatitude(double value){ latitude = value;}
    private boolean includeHomeDistanceCheck;
    public boolean getIncludeHomeDistanceCheck(){ return includeHomeDistanceCheck;}
    public void setIncludeHomeDistanceCheck(boolean value){ includeHomeDistanceCheck = value;}
    private LocalDateTime requestTime;
    public LocalDateTime getRequestTime(){ return requestTime;}
    public void setRequestTime(LocalDateTime value){ requestTime = value;}
    /**
     * The whole map goes to FilterStateDto first, then this class reads its own keys; absent keys
     * leave these fields at 0, 0.0, false or null.
     */
    public OfflineAsapRequestParamDto(Map<String,Object> value){
        super(value);
        if(value.containsKey("patientId")){
            patientId = (int)Math.round((Double)value.get("patientId"));
        }
        if(value.containsKey("locationType")){
            locationType = RestController.enumValueOf(LocationType.class,(String)value.get("locationType"));
        }
        if(value.containsKey("suggestedCountry")){
            suggestedCountry = RestController.enumValueOf(Countries.class,(String)value.get("suggestedCountry"));
        }
        if(value.containsKey("longitude")){
            // Coordinates must arrive as a Double and are unboxed as-is, with no rounding; an
            // absent coordinate stays 0.0.
            longitude = (double)((Double)value.get("longitude"));
        }
        if(value.containsKey("latitude")){
            latitude = (double)((Double)value.get("latitude"));
        }
        if(value.containsKey("includeHomeDistanceCheck")){
            includeHomeDistanceCheck = (Boolean)value.get("includeHomeDistanceCheck");
        }
        if(value.containsKey("requestTime")){
            requestTime = LocalDateTime.parse((String)value.get("requestTime"));
        }
    }
    @Override
    public Map<String,Object> toMap(){
        // Starts from the base class's map, so any key that FilterStateDto also writes under the
        // same name is overwritten by this class's value.
        Map<String,Object> value = super.toMap();
        value.put("patientId",(double)patientId);
        if(locationType != null){
            value.put("locationType",locationType.toString());
        }
        if(suggestedCountry != null){
            value.put("suggestedCountry",suggestedCountry.toString());
        }
        // Written as plain doubles on every call, matching the direct Double cast on the way in.
        value.put("longitude",longitude);
        value.put("latitude",latitude);
        value.put("includeHomeDistanceCheck",includeHomeDistanceCheck);
        if(requestTime != null){
            value.put("requestTime",requestTime.toString());
        }
        return value;
    }
    @Override
    public ADScript.Value apply(String name){
        switch(name){
            case "patientId":
                return ADScript.Value.of(patientId);
            case "locationType":
                return ADScript.Value.of(locationType);
            case "suggestedCountry":
                return ADScript.Value.of(suggestedCountry);
            case "longitude":
                return ADScript.Value.of(longitude);
            case "latitude":
                return ADScript.Value.of(latitude);
            case "includeHomeDistanceCheck":
                return ADScript.Value.of(includeHomeDistanceCheck);
            case "requestTime":
                return ADScript.Value.of(requestTime);
            // Names not listed here go to FilterStateDto, so one lookup covers the fields of both
            // this class and its base class.
            default:
                return super.apply(name);
        }
    }

}
