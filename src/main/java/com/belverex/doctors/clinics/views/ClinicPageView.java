/*
 * Contract for the clinic page view. initView attaches the sections, the setter methods push data
 * into them, and updateView applies the visibility rules. That data covers gallery photos, clinic
 * details, booking buttons, working hours, addresses, phone numbers, distances and map
 * coordinates. The block comments group the methods by the page section that renders them.
 */
package com.belverex.doctors.clinics.views;

import com.belverex.api.LocationDto;
import com.belverex.api.MapDistancesLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;

import java.util.List;

public interface ClinicPageView extends BaseMvp.View {

    void initView();

    void updateView();

    void setPageHeader(Language.Dictionary dictionary, Object... params);

    /*
     Gallery Portrait Section  (+ Landscape Section)
    */

    void setGalleryPhotos(List<String> images);

    /*
     Gallery Portrait Section
    */

    /*
     BookInfo Section
    */

    void setInfoSectionPhoto(String photo);

    void setInfoSectionAddress(String disctrict);

    void setClinicName(String clinicName);

    void setupBookButtonsGroup(ProfileDto profileDto, LocationDto locationDto);

    /*
     BookInfo Section
    */

    /*
     Working Hours section
     */

    void setupWorkingHours(LocationDto locationDto, int daysCount, ProfileDto profileDto);

    /**
     * Re-applies each section's header text using the handler registered for that section's type
     * on the context.
     */
    void updateSectionsHeader();

    /*
     Location Section
     */

    void setDistance(Language.Dictionary distance, Object... formatArgs);

    /**
     * One overload takes a dictionary entry to be translated, the other an address already in
     * plain text.
     */
    void setLocationSectionAddress(Language.Dictionary addressLabel);

    void setLocationSectionAddress(String tab);

    void setLocationSectionAddressFont(Font font);

    void setPhoneNumbers(List<String> phoneNumbers);

    void drawGettingThereDistance(MapDistancesLocationDto mapDistancesLocationDto);

    void setGettingThereFont(Font font);

    void updateMap(double lat, double lng, int mapType);
}
