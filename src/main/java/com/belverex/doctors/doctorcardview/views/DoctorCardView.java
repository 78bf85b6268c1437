/*
 * Contract a presenter uses to fill one doctor card with text, images, callbacks and identifiers,
 * combined with the MVP view and visual component lifecycles. AbstractDoctorCardView implements
 * every method except calculateSizeParams.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctor.SectionName;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Resource;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public interface DoctorCardView extends BaseMvp.View, VisualComponent {

    /**
     * The image arrives as a Consumer of Image, not as a ready value. The implementation passes it
     * on to the details section.
     */
    void setDoctorPhoto(Consumer<Image> image);

    void setPseudonym(String name);

    void setupCostText(String text, Font font, boolean permissionRestrictedText);

    void setupCostAmount(String text, Font font);

    void setSubTitleText(String text);

    void setDoctorLocationText(String text);

    /**
     * The Float and the string-to-integer function are handed to the details section unchanged.
     */
    void setDoctorLanguages(BiConsumer<Float, Function<String, Integer>> languagesTextCallback);

    void setPrescriptionInfo(String text, Resource resource);

    void setAvailableVisitTypes(Set<LocationType> locationsTypes);

    void setDayButtonsText(BiConsumer<SectionName, Function<String, Boolean>> sectionCallback);

    /**
     * The implementation forwards this to the proceed-buttons section as its button identifiers.
     */
    void setButtonIdentifies(String accessibility);

    void configureAccessibility(String cardAccessibility, String cardIdentifier);

    void setRating(int rating, String text);

    void setDoctorExperience(String experience);

    void setAppointmentStatusBackground(Color color);

    void updateAppointmentStatus(String statusTitle, String iconUrl, Resource icon);

    void setCardChecked(boolean isDoctorChecked);

    void setAppointmentTime(String appointmentTime);

    void setLocations(Set<LocationType> locations);

    void setStatusSectionIdentifier(String identifier);

    /**
     * Does nothing by default. The quick-request and regular cards override it to pass the call on
     * to their sections.
     */
    default void calculateSizeParams(){
        //override in view which needs it
    }
}
