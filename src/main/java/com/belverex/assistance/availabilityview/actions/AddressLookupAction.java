/*
 * Wraps one MapsLocationDto as a NotificationCenter notification; the final field is set once in
 * the constructor and returned as is by getLocationDto.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.api.MapsLocationDto;
import com.belverex.components.actions.NotificationCenter;

public class AddressLookupAction implements NotificationCenter.Notification {
    private final MapsLocationDto locationDto;

    public AddressLookupAction(MapsLocationDto locationDto) {
        this.locationDto = locationDto;
    }

    public MapsLocationDto getLocationDto() {
        return locationDto;
    }
}
