/*
 * Contract between the doctor page's presenter and its view. `initView` builds the layout once,
 * and `updateView` reapplies visibility. The scroll methods navigate by section type. The
 * remaining setters push profile, status, clinic and review data into the page. `updateTabs` and
 * `updateSectionsHeader` refresh the tab strips and section headers after their data changes.
 */
package com.belverex.doctor.views;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ReviewDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public interface DoctorPageView extends BaseMvp.View {

    /**
     * In the implementation this attaches the sections and wires the scroll callbacks that
     * `updateView` and the scroll methods depend on.
     */
    void initView();

    void updateView();

    /**
     * Returns the section currently under the top edge of the visible area. If none qualifies, it
     * returns the info section.
     */
    DoctorPageElementTypeEnum getTopVisibleSectionType();

    /**
     * Has no effect when no section of the given type exists.
     */
    void scrollToSection(DoctorPageElementTypeEnum topVisibleSectionType);

    void scrollToTop();

    void setDoctorPhoto(Consumer<Image> setImageHandler);

    void setupBookButtonsGroup(ProfileDto profileDto);

    void setStatusSectionIdentifier(String identifier);

    void setAppointmentStatusBackground(Color background);

    void updateAppointmentStatus(String imageId, String statusText, Resource changeStatusToText);

    void setDoctorName(String doctorName);

    void setDoctorSpecialties(String doctorSpecialties);

    void setDoctorReviewRating(int reviewRating, int reviewCount);

    void setAvailableVisitTypes(Set<LocationType> availableVisitTypes);

    void setExperience(Language.Dictionary dictionary, Object... params);

    void setLanguage(String language);

    void setPrescription(Resource background, Language.Dictionary dictionary, Object... params);

    void setUniversity(String university);

    void setAboutText(String aboutText);

    void setLicenseNumber(String licenseNumber);

    void setClinicCards(ProfileDto doctorProfile, List<LocationDto> availableDoctorLocationsOnFilters);

    void setReview(List<ReviewDto> visibleReview, boolean isClearReviewGroup);

    void setShowMoreReviewButtonText(Language.Dictionary dictionary, int remainReviewCount);

    void setPageHeader(Language.Dictionary dictionary, Object... params);

    void updateTabs();

    void updateSectionsHeader();
}
