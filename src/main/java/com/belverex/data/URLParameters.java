package com.belverex.data;

/**
 * Stores additional URL parameters: an object id together with its type.
 * To extend this class you should extend {@link ObjectTypeEnum}.
 * And add the 'of*()' method that will be unique of your need.
 */
public final class URLParameters {

    private final int objectId;
    private final ObjectTypeEnum objectTypeEnum;

    /**
     * A factory sets the type for each kind of id, so the type is never null.
     */
    public static URLParameters ofAppointmentRevisionId(int objectId) {
        return new URLParameters(ObjectTypeEnum.APPOINTMENT_REVISION_ID, objectId);
    }

    public static URLParameters ofExtraChargeId(int objectId) {
        return new URLParameters(ObjectTypeEnum.APPOINTMENT_EXTRA_CHARGE_ID, objectId);
    }

    public static URLParameters ofEventId(int objectId) {
        return new URLParameters(ObjectTypeEnum.EVENT_ID, objectId);
    }

    /**
     * The type comes before the id here, the opposite of the factories. Only the factories call
     * this.
     */
    private URLParameters(ObjectTypeEnum objectTypeEnum, int objectId) {
        this.objectId = objectId;
        this.objectTypeEnum = objectTypeEnum;
    }

    public int getObjectId() {
        return objectId;
    }

    public ObjectTypeEnum getObjectTypeEnum() {
        return objectTypeEnum;
    }
}
