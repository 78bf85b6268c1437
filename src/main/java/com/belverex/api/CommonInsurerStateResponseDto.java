/*
 * Holds a chunk status enum and a message id, and converts between typed fields, a string-keyed
 * map and script Values looked up by key. The status travels as its toString text and comes back
 * through RestController.enumValueOf. The id travels as a double and is rounded back to int, and
 * the copy constructor relies on both round trips.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CommonInsurerStateResponseDto implements Function<String, Value>  {
    private ChunkStatusEnum chunkStatus;
    private int messageId;

    public CommonInsurerStateResponseDto() {
    }

    public CommonInsurerStateResponseDto(CommonInsurerStateResponseDto model) {
        this(model.toMap());
    }

    public ChunkStatusEnum getChunkStatus() {
        return chunkStatus;
    }

    public void setChunkStatus(ChunkStatusEnum chunkStatus) {
        this.chunkStatus = chunkStatus;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public CommonInsurerStateResponseDto(ChunkStatusEnum chunkStatus, int messageId) {
        this.chunkStatus = chunkStatus;
        this.messageId = messageId;
    }

    /**
     * Leaves fields at null or 0 when their keys are absent; a messageId that is not a Double
     * fails the cast.
     */
    public CommonInsurerStateResponseDto(Map<String, Object> map) {
        if (map.containsKey("chunkStatus"))
            this.chunkStatus = RestController.enumValueOf(ChunkStatusEnum.class, (String) map.get("chunkStatus"));
        if (map.containsKey("messageId"))
            this.messageId = (int) Math.round(((Double) map.get("messageId")));
    }

    /**
     * messageId is always written, so a missing id reads back as 0; chunkStatus is left out when
     * null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        if (chunkStatus != null) result.put("chunkStatus", chunkStatus.toString());
        result.put("messageId", (double) messageId);
        return result;
    }

    public Value apply(String key) {
        switch(key) {
            case "chunkStatus" : return Value.of(chunkStatus);
            case "messageId" : return Value.of(messageId);
        }
        return Value.of(false);
    }
}
