/*
 * Moves message-filter settings between three forms: typed fields, a string-keyed map of plain
 * values (enums and dates as strings, numbers as doubles), and by-name lookups that return
 * ADScript.Value. The map constructor and toMap mirror each other for the keys they share. The
 * copy constructor relies on that pair by serialising the source and reading the result back.
 */
package com.belverex.api;

import com.belverex.csm.enums.MessengerEnum;
import com.belverex.language.UserType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class MessageFilterDto implements Function<String, ADScript.Value> {

    public MessageFilterDto(){
    }
    /**
     * Copies by round-tripping through toMap, so the copy gets its own sources map and lists
     * rather than sharing the source's.
     */
    public MessageFilterDto(MessageFilterDto source){
        this(source.toMap());
    }

    private Map<MessengerEnum,List<String>> sources;
    public Map<MessengerEnum,List<String>> getSources(){ return sources;}
    public void setSources(Map<MessengerEnum,List<String>> value){ sources = value;}
    private UserType userType;
    public UserType getUserType(){ return userType;}
    public void setUserType(UserType value){ userType = value;}
    private int userId;
    public int getUserId(){ return userId;}
    public void setUserId(int value){ userId = value;}
    private int caseId;
    public int getCaseId(){ return caseId;}
    public void setCaseId(int value){ caseId = value;}
    private LocalDateTime toDate;
    public LocalDateTime getToDate(){ return toDate;}
    public void setToDate(LocalDateTime value){ toDate = value;}
    private boolean showSystemMessages;
    public boolean getShowSystemMessages(){ return showSystemMessages;}
    public void setShowSystemMessages(boolean value){ showSystemMessages = value;}
    private boolean newMessages;
    public boolean getNewMessages(){ return newMessages;}
    public void setNewMessages(boolean value){ newMessages = value;}
    public MessageFilterDto(Map<MessengerEnum,List<String>> sources,UserType userType,int userId,int caseId,LocalDateTime toDate,boolean showSystemMessages,boolean newMessages){
        this.sources = sources;
        this.userType = userType;
        this.userId = userId;
        this.caseId = caseId;
        this.toDate = toDate;
        this.showSystemMessages = showSystemMessages;
        this.newMessages = newMessages;
    }
    /**
     * Any key missing from the map leaves its field at the Java default (null, 0 or false);
     * present values must already have the types cast below, or a ClassCastException is thrown.
     */
    public MessageFilterDto(Map<String,Object> value){
        if(value.containsKey("sources")){
            sources = new java.util.HashMap();
            for(Map.Entry<String,Object> v : ((Map<String,Object>)value.get("sources")).entrySet()){
                // Keys for which enumValueOf returns null are dropped along with their lists
                // instead of failing the whole read.
                MessengerEnum key = RestController.enumValueOf(MessengerEnum.class,v.getKey());
                if(key == null){
                    continue;
                }
                // The items are copied into a new Vector, so later changes to the input map's
                // lists do not reach this object.
                List<String> list = new Vector();
                for(String item : (List<String>)v.getValue()){
                    list.add(item);
                }
                sources.put(key, list);
            }
        }
        if(value.containsKey("userType")){
            userType = RestController.enumValueOf(UserType.class,(String)value.get("userType"));
        }
        if(value.containsKey("userId")){
            // The number must arrive as a Double; Math.round turns 42.0 into 42 and 6.5 into 7.
            userId = (int)Math.round((Double)value.get("userId"));
        }
        if(value.containsKey("caseId")){
            caseId = (int)Math.round((Double)value.get("caseId"));
        }
        if(value.containsKey("toDate")){
            toDate = LocalDateTime.parse((String)value.get("toDate"));
        }
        if(value.containsKey("showSystemMessages")){
            showSystemMessages = (Boolean)value.get("showSystemMessages");
        }
        if(value.containsKey("newMessages")){
            newMessages = (Boolean)value.get("newMessages");
        }
    }
    /**
     * Builds a new map on each call; userId, caseId and both flags are always written, while
     * sources, userType and toDate appear only when non-null, and the map constructor then leaves
     * them null because their keys are absent.
     */
    public Map<String,Object> toMap(){
        Map<String,Object> value = new java.util.HashMap();
        if(sources != null){
            Map sourcesMap = new java.util.HashMap();
            for(Map.Entry<MessengerEnum,List<String>> e : sources.entrySet()){
                List list = new Vector();
                for(String item : e.getValue()){
                    // Null items are left out, so a list of [a, null, b] is written as [a, b].
                    if(item == null){
                        continue;
                    }
                    list.add(item);
                }
                sourcesMap.put(e.getKey().toString(),list);
            }
            value.put("sources",sourcesMap);
        }
        if(userType != null){
            value.put("userType",userType.toString());
        }
        // Stored as a double to match the Double cast in the map constructor; for example userId
        // 42 becomes 42.0 and reads back as 42.
        value.put("userId",(double)userId);
        value.put("caseId",(double)caseId);
        if(toDate != null){
            value.put("toDate",toDate.toString());
        }
        value.put("showSystemMessages",showSystemMessages);
        value.put("newMessages",newMessages);
        return value;
    }
    @Override
    public ADScript.Value apply(String name){
        // Exposes the scalar fields by name; sources has no case here.
        switch(name){
            case "userType":
                return ADScript.Value.of(userType);
            case "userId":
                return ADScript.Value.of(userId);
            case "caseId":
                return ADScript.Value.of(caseId);
            case "toDate":
                return ADScript.Value.of(toDate);
            case "showSystemMessages":
                return ADScript.Value.of(showSystemMessages);
            case "newMessages":
                return ADScript.Value.of(newMessages);
        }
        // Any unrecognised name, including "sources", yields a false value rather than an error.
        return ADScript.Value.of(false);
    }

}
