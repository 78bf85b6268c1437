/*
 * Kinds of address parts, from coordinates and country through five administrative levels down to
 * street number, floor, room and building name.
 */
package com.belverex.data;

public enum AddressComponentTypeEnum {
    LATITUDE,
    LONGITUDE,
    COUNTRY,
    ADMINISTRATIVE_AREA_LEVEL_1,
    ADMINISTRATIVE_AREA_LEVEL_2,
    ADMINISTRATIVE_AREA_LEVEL_3,
    ADMINISTRATIVE_AREA_LEVEL_4,
    ADMINISTRATIVE_AREA_LEVEL_5,
    LOCALITY,
    SUBLOCALITY,
    SUBLOCALITY_LEVEL_1,
    POSTAL_TOWN,
    POSTAL_CODE,
    ROUTE,
    STREET_NUMBER,
    FLOOR,
    ROOM,
    BUILDING_NAME
}
