/*
 * Wraps a single int id, with a map form that stores it as a double and an apply lookup that
 * returns it as an ADScript value under "id".
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class IdDto implements Function<String, ADScript.Value> {

    private int id;

    public IdDto() {
    }

    public IdDto(IdDto object) {
        this(object.toMap());
    }

    /**
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }
    

    public IdDto(int id) {
        this.id = id;
    }


    public IdDto(Map<String, Object> map) {
        if(map.containsKey("id")){
            // An absent key leaves id at 0, and the value must be a Double, e.g. 7.0 rounds to 7.
            this.id = (int)Math.round((Double)map.get("id"));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", (double)this.id);
        return map;
    }

@Override
public ADScript.Value apply(String field) {
    switch(field){
        case "id":
        return ADScript.Value.of(id);
        default:
            return ADScript.Value.of(false);
    }
}

}
