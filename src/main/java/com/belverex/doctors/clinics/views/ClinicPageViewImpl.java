/*
 * Clinic page view built from five sections that all share one context provider. The constructor
 * creates them, initView attaches each to the scroll container with a size callback, and
 * updateView applies the visibility rules. The other view methods forward data to the section that
 * shows it, and gallery photos go to both gallery sections. sectionsList holds the same five
 * sections in page order so header updates can loop over them.
 */
package com.belverex.doctors.clinics.views;

import com.belverex.api.LocationDto;
import com.belverex.api.MapDistancesLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.baseelements.AbstractSectionedGroup;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.doctors.clinics.views.sections.ClinicBookInfoSection;
import com.belverex.doctors.clinics.views.sections.ClinicGalleryLandscapeSection;
import com.belverex.doctors.clinics.views.sections.ClinicGalleryPortraitSection;
import com.belverex.doctors.clinics.views.sections.ClinicLocationSection;
import com.belverex.doctors.clinics.views.sections.ClinicWorkingHoursSection;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;

import java.util.Arrays;
import java.util.List;

/**
 * Section layout and the scroll container come from AbstractSectionedGroup, which is built with
 * the context's page.
 */
public class ClinicPageViewImpl extends AbstractSectionedGroup implements ClinicPageView {

    private final ClinicPageContextProvider contextProvider;
    private final ClinicGalleryPortraitSection galleryPortraitSection;
    private final ClinicBookInfoSection bookInfoSection;
    private final ClinicWorkingHoursSection workingHoursSection;
    private final ClinicGalleryLandscapeSection galleryLandscapeSection;
    private final ClinicLocationSection locationSection;
    /**
     * Same instances as the fields, in the order they are attached in initView; only
     * updateSectionsHeader reads it.
     */
    private final List<AbstractPageSection<ClinicPageElementTypeEnum>> sectionsList;

    public ClinicPageViewImpl(ClinicPageContextProvider contextProvider) {
        super(contextProvider.getPage());
        this.contextProvider = contextProvider;
        this.galleryPortraitSection = new ClinicGalleryPortraitSection(contextProvider);
        this.bookInfoSection = new ClinicBookInfoSection(contextProvider);
        this.workingHoursSection = new ClinicWorkingHoursSection(contextProvider);
        this.galleryLandscapeSection = new ClinicGalleryLandscapeSection(contextProvider);
        this.locationSection = new ClinicLocationSection(contextProvider);
        // Arrays.asList gives a fixed-size list, so sections cannot be added to or removed from it
        // later.
        this.sectionsList = Arrays.asList(galleryPortraitSection, bookInfoSection,
                workingHoursSection, galleryLandscapeSection, locationSection);
    }

    @Override
    public void initView() {
        // Each callback ignores its width and height arguments and reads the section's managed
        // elements height when it is invoked, so the size follows the section's current content
        // rather than its content at this moment. The two trailing numbers differ per section: 0
        // and 0 here, 6 and 6 for working hours and the landscape gallery, 6 and 0 for location.
        this.galleryPortraitSection.initSection()
                .setParent(scroll,
                        (width, height) -> getSectionMeasurementsFixed(galleryPortraitSection.getManagedElementsHeight(),
                                0.0F, 0.0F));

        // The first trailing value is chosen by orientation each time the callback runs: 0 in
        // portrait, 16 otherwise.
        this.bookInfoSection.initSection()
                .setParent(scroll,
                        (width, height) -> getSectionMeasurementsFixed(bookInfoSection.getManagedElementsHeight(),
                                contextProvider.isPortrait() ? 0.0F : 16.0F,
                                6.0F));
        this.workingHoursSection.initSection()
                .setParent(scroll,
                        (width, height) -> getSectionMeasurementsFixed(workingHoursSection.getManagedElementsHeight(),
                                6.0F, 6.0F));
        this.galleryLandscapeSection.initSection()
                .setParent(scroll,
                        (width, height) -> getSectionMeasurementsFixed(galleryLandscapeSection.getManagedElementsHeight(),
                                6.0F, 6.0F));
        this.locationSection.initSection()
                .setParent(scroll,
                        (width, height) -> getSectionMeasurementsFixed(locationSection.getManagedElementsHeight(),
                                6.0F, 0.0F));
    }

    @Override
    public void updateView() {
        // Each section's flag comes from the context's VISIBLE rule for that section's element
        // type and is passed to setAlpha on the result of setElementsVisibility.
        galleryPortraitSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.GALLERY_PORTRAIT_SECTION));
        bookInfoSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.BOOK_INFO_SECTION));
        workingHoursSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.WORKING_HOURS_SECTION));
        galleryLandscapeSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.GALLERY_LANDSCAPE_SECTION));
        // Only the location section is asked to update its own view, and this happens before its
        // visibility is applied.
        locationSection.updateView()
                .setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.LOCATION_SECTION));
    }

    @Override
    public void updateSectionsHeader() {
        // Lookup is by the section's own type; a type with no registered handler yields null from
        // the map, which is passed on as is.
        for (AbstractPageSection<ClinicPageElementTypeEnum> section : sectionsList) {
            section.setSectionHeaderText(contextProvider.getSectionHeaderHandler(section.getSectionType()));
        }
    }

    @Override
    public void setGalleryPhotos(List<String> images) {
        // The same list goes to both gallery sections, so the portrait and landscape galleries
        // show identical photos.
        this.galleryPortraitSection.setPhotos(images);
        this.galleryLandscapeSection.setPhotos(images);
    }

    @Override
    public void setInfoSectionPhoto(String photo) {
        this.bookInfoSection.setPhoto(photo);
    }

    @Override
    public void setInfoSectionAddress(String address) {
        this.bookInfoSection.setAddress(address);
    }

    @Override
    public void setClinicName(String clinicName) {
        this.bookInfoSection.setClinicName(clinicName);
    }

    @Override
    public void setupBookButtonsGroup(ProfileDto profileDto, LocationDto locationDto) {
        this.bookInfoSection.setupBookButtonsGroup(profileDto, locationDto);
    }

    @Override
    public void setupWorkingHours(LocationDto locationDto, int daysCount, ProfileDto profile) {
        this.workingHoursSection.setupWorkingHoursGroup(locationDto, daysCount, profile);
    }

    @Override
    public void setDistance(Language.Dictionary distance, Object... formatArgs) {
        this.locationSection.setDistance(distance, formatArgs);
    }

    @Override
    public void setLocationSectionAddress(Language.Dictionary addressLabel) {
        this.locationSection.setClinicAddress(addressLabel);
    }

    @Override
    public void setLocationSectionAddress(String address) {
        // Overload of the dictionary version above for an address already in plain text.
        this.locationSection.setClinicAddress(address);
    }

    @Override
    public void setLocationSectionAddressFont(Font font) {
        this.locationSection.setClinicAddressFont(font);
    }

    @Override
    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.locationSection.setPhoneNumbers(phoneNumbers);
    }

    @Override
    public void drawGettingThereDistance(MapDistancesLocationDto mapDistancesLocationDto) {
        this.locationSection.drawGettingThereDistance(mapDistancesLocationDto);
    }

    @Override
    public void setGettingThereFont(Font font) {
        this.locationSection.setGettingThereFont(font);
    }

    @Override
    public void updateMap(double lat, double lng, int mapType) {
        this.locationSection.updateMap(lat, lng, mapType);
    }
}
