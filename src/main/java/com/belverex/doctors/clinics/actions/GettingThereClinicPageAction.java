/*
 * Notification that carries one map-distances location object, set in the constructor and read
 * through the Lombok-generated getter by whoever receives it from the notification center.
 */
package com.belverex.doctors.clinics.actions;

import com.belverex.api.MapDistancesLocationDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

@Getter
public class GettingThereClinicPageAction implements NotificationCenter.Notification {

    private final MapDistancesLocationDto mapDistancesLocationDto;

    public GettingThereClinicPageAction(MapDistancesLocationDto mapDistancesLocationDto) {
        this.mapDistancesLocationDto = mapDistancesLocationDto;
    }
}
