/*
 * Builds a tappable white card for one clinic location of a doctor profile. The card holds a fixed
 * square photo and a flexible column of labels: clinic name, address or a distance fallback,
 * phones, and a more-info caption. Tapping anywhere on the card opens the clinic profile page,
 * passing the location and profile ids, and logs an analytics event. The photo comes from the
 * location's first photo, or a placeholder when it has none.
 */
package com.belverex.doctor.views.elements;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.URLs;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class ClinicCard extends Button {

    private static final Indent PHOTO_PADDING_INDENTS = Indent.all(15);

    /**
     * Used as both dimensions of the photo slot, so the slot is always square; the 15 px padding
     * on every side insets the image inside it.
     */
    public static final int CARD_SIZE = 110;

    /**
     * Left indent is 0 because the photo padding already separates the text from the image; top
     * and bottom match the photo's 15 px inset.
     */
    private static final Indent INFO_GROUP_PADDING_INDENTS =
                    Indent.fromLTRB(0, 15, 16, 15);

    /**
     * Children are attached in order, photo first and info group second, so the photo comes before
     * the text in this button's layout.
     */
    public ClinicCard(Page page, ProfileDto profile, LocationDto location) {
        setOnClick(() -> {
            // The page name is followed by key/value pairs, with both ids converted to strings.
            page.hyperlink(
                            "clinic-profile",
                            "clinic-id",
                            String.valueOf(location.getLocationId()),
                            "doctor-id",
                            String.valueOf(profile.getProfileId()));
            // Logged after the navigation call, on every tap.
            MixpanelEvents.doctorPageInteraction("clinic_info");
        })
                        .setBackground(XVL.Colors.WHITE)
                        .setIdentifier("dr-" + profile.getProfileId() + "-clinic-"
                                        + location.getLocationId());
        setAccessibility(XVL.formatter.format(DoctorsListInfo.CLINIC_CARD, location.getName()));

        // The cast is needed because setParent returns a base type; the image fills its slot, is
        // clipped to an 8 px corner radius and has a 1 px trailing margin.
        final var clinicPhoto = (Image) new Image()
                        .setMode(BaseImage.Mode.FILL)
                        .setRadius(8)
                        .setParent(this,
                                        BaseGroup.Measurements.fixed(
                                                        CARD_SIZE,
                                                        CARD_SIZE)
                                                        .setAfterMargin(
                                                                        1)
                                                        .setPadding(
                                                                        PHOTO_PADDING_INDENTS));
        setupPhoto(clinicPhoto, location);

        // The flex measurement gives the column whatever width the fixed photo slot leaves.
        final var infoGroup =
                        (Group) new Group()
                                        .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                                        .setAlignment(MainAxisAlignment.TOP_LEFT)
                                        .setParent(this,
                                                        BaseGroup.Measurements
                                                                        .flex()
                                                                        .setPadding(INFO_GROUP_PADDING_INDENTS));
        // Each label gets an equal flex share of the column, in the order they are attached.
        new Label().setText(Doctors.getClinicName(profile, location))
                        .setFont(AppointmentFonts.BOLD_LABEL)
                        .setParent(infoGroup, BaseGroup.Measurements.flex());
        new Label().setText(getAddressOrDistance(location))
                        .setFont(DoctorFonts.DOCTOR_SPECIALTIES)
                        .setParent(infoGroup, BaseGroup.Measurements.flex());
        new Label().setText(ToolsForDoctor.getLocationPhones(location))
                        .setFont(DoctorFonts.CLINIC_DETAILS)
                        .setParent(infoGroup, BaseGroup.Measurements.flex());

        // This is only a caption with its own identifier; it has no click handler, so taps reach
        // the card's handler.
        new Label().setText(DoctorInfo.CLINIC_INFO_BUTTON)
                        .setFont(DoctorFonts.MORE_INFO)
                        .setIdentifier("more-info-clinic-" + location.getLocationId())
                        .setParent(infoGroup, BaseGroup.Measurements.flex());
    }

    /**
     * Returns the formatted address when it is non-empty; otherwise it computes the location's
     * distance, converts it to a string and inserts it into the distance-from-you text.
     */
    private String getAddressOrDistance(LocationDto location) {
        String address = ToolsForDoctor.getAddressLocation(location, true);
        return StringUtils.isEmpty(address) ? XVL.formatter.format(
                        DoctorsListInfo.DISTANCE_FROM_YOU,
                        ToolsForDoctor.distanceString(
                                        ToolsForDoctor.distanceDoctor(location),
                                        false)) : address;
    }

    /**
     * Only the first photo is used; a null or empty list falls back to the bundled placeholder
     * instead of a URL.
     */
    private void setupPhoto(Image clinicPhotoView, LocationDto location) {
        final var photos = location.getPhotos();
        if (photos == null || photos.isEmpty()) {
            clinicPhotoView.setResource(Pictures.PLACEHOLDER_CLINIC);
        } else {
            clinicPhotoView.setURL(URLs.fileURL(photos.get(0).getPath()));
        }
    }
}
