/*
 * Doctor page built from six sections stacked in the scroll in a fixed order: info, tabs, details,
 * about, clinics, reviews. A tab group is also pinned to the page for portrait. `initView`
 * attaches each section with a size lambda that is recomputed on layout, then wires three scroll
 * callbacks. Tracking toggles the pinned tabs, scrolling posts a section-focus action, and
 * resizing toggles the in-scroll tabs section. `updateView` applies visibility rules to each
 * section through its alpha. Most setters forward data to the section that owns it.
 */
package com.belverex.doctor.views;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ReviewDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.actions.DoctorPageActions;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.baseelements.AbstractSectionedGroup;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.tabs.TabsGroup;
import com.belverex.doctor.views.sections.DoctorAboutSection;
import com.belverex.doctor.views.sections.DoctorClinicsSection;
import com.belverex.doctor.views.sections.DoctorDetailsSection;
import com.belverex.doctor.views.sections.DoctorInfoSection;
import com.belverex.doctor.views.sections.DoctorReviewsSection;
import com.belverex.doctor.views.sections.DoctorTabsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.language.LocationType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class DoctorPageViewImpl extends AbstractSectionedGroup implements DoctorPageView {

    private final DoctorPageContextProvider contextProvider;
    private final TabsGroup pinnedPortraitTabsGroup;
    private final DoctorInfoSection infoSection;
    private final DoctorTabsSection tabsSection;
    private final DoctorDetailsSection detailsSection;
    private final DoctorAboutSection aboutSection;
    private final DoctorClinicsSection clinicsSection;
    private final DoctorReviewsSection reviewsSection;

    /**
     * The order is relied on by the top-visible lookup and by the pinned-tab threshold. Both need
     * tabs to come directly after info and before details.
     */
    private final List<AbstractPageSection<DoctorPageElementTypeEnum>> sectionsList;

    public DoctorPageViewImpl(DoctorPageContextProvider contextProvider, DoctorCardContextProvider cardContextProvider) {
        super(contextProvider.getPage());
        this.contextProvider = contextProvider;

        // Starts invisible. It is shown only by `setPinnedPortraitTabsAlpha`.
        pinnedPortraitTabsGroup = (TabsGroup) new TabsGroup(contextProvider).setIdentifier("pinned").setAlpha(0);
        infoSection = new DoctorInfoSection(contextProvider, cardContextProvider);
        tabsSection = new DoctorTabsSection(contextProvider);
        detailsSection = new DoctorDetailsSection(contextProvider);
        aboutSection = new DoctorAboutSection(contextProvider);
        clinicsSection = new DoctorClinicsSection(contextProvider);
        reviewsSection = new DoctorReviewsSection(contextProvider);
        sectionsList = Arrays.asList(infoSection, tabsSection, detailsSection, aboutSection, clinicsSection, reviewsSection);
    }

    public void initView(){
        // Parented to the page rather than the scroll, so scrolling content does not move it.
        pinnedPortraitTabsGroup.setParent(contextProvider.getPage())
                .setFrame(0, 0, 0, TopNavigationBar.height() - 1, 100, 0, 0, 40);

        // The info section has no top margin in portrait and 6px in landscape. Its height follows
        // its content each time layout runs.
        infoSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                infoSection.getManagedElementsHeight(), contextProvider.isPortrait() ? 0 : SECTIONS_MARGIN, SECTIONS_ZERO_MARGIN));

        // The tabs section has a fixed height of 40px, the same 40 used by the scroll offsets
        // elsewhere in this class.
        tabsSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                40, SECTIONS_ZERO_MARGIN, 1));

        // The details section sits flush under the tabs while they are visible (alpha above 0).
        // Otherwise it gets the usual 6px gap.
        detailsSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                detailsSection.getManagedElementsHeight(), tabsSection.getAlpha() > 0 ? SECTIONS_ZERO_MARGIN : SECTIONS_MARGIN, SECTIONS_MARGIN));

        aboutSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                aboutSection.getManagedElementsHeight(), SECTIONS_MARGIN, SECTIONS_MARGIN));

        clinicsSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                clinicsSection.getManagedElementsHeight(), SECTIONS_MARGIN, SECTIONS_MARGIN));

        // The reviews section drops its bottom margin in portrait.
        reviewsSection.initSection().setParent(scroll, (parentWidth, parentHeight) -> getSectionMeasurementsFixed(
                reviewsSection.getManagedElementsHeight(), SECTIONS_MARGIN, contextProvider.isPortrait() ? 0 : SECTIONS_MARGIN));

        scroll.setOnTrack(this::setPinnedPortraitTabsAlpha);
        scroll.setOnScroll(view -> DoctorPageActions.SECTION_FOCUS_ON_SCROLL.post());
        // Recomputes whether the in-scroll tabs are needed whenever the scroll's size changes.
        setOnScrollResize((width, height) -> setTabsSectionAlpha());
    }

    public void updateView(){
        // The info section is updated first, and the pinned tabs are re-evaluated right after.
        // Their threshold is the info section's height.
        infoSection.updateView().setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.INFO_SECTION));
        setPinnedPortraitTabsAlpha();

        // The tabs section gets no visibility rule here. Its alpha is set by `setTabsSectionAlpha`
        // further down.
        tabsSection.setElementsVisibility();

        detailsSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.DETAILS_SECTION));

        aboutSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.ABOUT_SECTION));

        clinicsSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.CLINICS_SECTION));

        reviewsSection.setElementsVisibility()
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.REVIEWS_SECTION));

        // Must run after the other sections' visibility changes, because it compares the scroll's
        // content height with its viewport.
        setTabsSectionAlpha();
        scroll.setAutoSize();
    }

    /**
     * Walks the sections in list order and subtracts the covered strip from each section's
     * absolute top and bottom. From details onward the strip also includes the 40px pinned tabs.
     * The first visible section that straddles that line is returned. For example, with a 56px
     * bar, a details section spanning 80–300 becomes −16 to 204 after subtracting 96, so details
     * is returned.
     */
    public DoctorPageElementTypeEnum getTopVisibleSectionType(){
        boolean tabsActive = false;
        for(AbstractPageSection<DoctorPageElementTypeEnum> section : sectionsList){
            if(section.getSectionType() == DoctorPageElementTypeEnum.DETAILS_SECTION){
                tabsActive = true;
            }
            float outOfPageOffset =  TopNavigationBar.height() + (tabsActive ? 40 : 0);
            float sectionTop = section.getAbsoluteRectangle().top() - outOfPageOffset;
            float sectionBottom = section.getAbsoluteRectangle().bottom() - outOfPageOffset;
            if(sectionTop <= 0 && sectionBottom > 0 && section.getAlpha() > 0){
                return section.getSectionType();
            }
        }
        // no visible section found, fall back to the info section
        return DoctorPageElementTypeEnum.INFO_SECTION;
    }

    /**
     * Animates for 300ms, aligning the section's start with the top of the scroll. Portrait uses a
     * −40 offset, matching the 40px pinned tab strip. An unknown type does nothing.
     */
    public void scrollToSection(DoctorPageElementTypeEnum sectionType){
        for(AbstractPageSection<DoctorPageElementTypeEnum> section : sectionsList){
            if(section.getSectionType() == sectionType){
                XVL.screen.animate(300,
                        () -> this.scroll.scrollTo(section, BaseScroll.ScrollingAlignment.START,
                                contextProvider.isPortrait() ? -40 : 0));
                break;
            }
        }
    }

    public void scrollToTop(){
        this.scroll.scrollToTop();
    }

    /**
     * The setters below only forward data. Info owns photo, booking, status, name, rating and
     * visit types. Details owns experience, language and prescription. About owns university,
     * about text and license. Clinics and reviews own their lists.
     */
    public void setDoctorPhoto(Consumer<Image> setImageHandler){
        infoSection.setDoctorPhoto(setImageHandler);
    }
    public void setupBookButtonsGroup(ProfileDto profileDto){
        infoSection.setupBookButtonsGroup(profileDto);
    }
    public void setStatusSectionIdentifier(String identifier){
        infoSection.setStatusSectionIdentifier(identifier);
    }
    public void setAppointmentStatusBackground(Color background){
        infoSection.setAppointmentStatusBackground(background);
    }
    public void updateAppointmentStatus(String imageId, String statusText, Resource changeStatusToText){
        infoSection.updateAppointmentStatus(imageId, statusText, changeStatusToText);
    }
    public void setDoctorName(String doctorName){
        infoSection.setDoctorName(doctorName);
    }
    public void setDoctorSpecialties(String doctorSpecialties){
        infoSection.setDoctorSpecialties(doctorSpecialties);
    }
    /**
     * Both the rating and the count go to the info section's `setDoctorReviewCount`.
     */
    public void setDoctorReviewRating(int reviewRating, int reviewCount){
        infoSection.setDoctorReviewCount(reviewRating, reviewCount);
    }
    public void setAvailableVisitTypes(Set<LocationType> availableVisitTypes){
        infoSection.setAvailableVisitTypes(availableVisitTypes);
    }
    public void setExperience(Language.Dictionary experienceLabel, Object... params){
        detailsSection.setExperience(experienceLabel, params);
    }
    public void setLanguage(String language){
        detailsSection.setLanguage(language);
    }
    public void setPrescription(Resource prescriptionBackground, Language.Dictionary dictionary, Object... params){
        detailsSection.setPrescription(prescriptionBackground, dictionary, params);
    }
    public void setUniversity(String university){
        aboutSection.setUniversity(university);
    }
    public void setAboutText(String aboutText){
        aboutSection.setAboutText(aboutText);
    }
    public void setLicenseNumber(String licenseNumber){
        aboutSection.setLicenseNumber(licenseNumber);
    }
    public void setClinicCards(ProfileDto doctorProfile, List<LocationDto> availableDoctorLocationsOnFilters){
        clinicsSection.setClinicCards(doctorProfile, availableDoctorLocationsOnFilters);
    }
    public void setReview(List<ReviewDto> visibleReview, boolean isClearReviewGroup){
        reviewsSection.setReview(visibleReview, isClearReviewGroup);
    }
    public void setShowMoreReviewButtonText(Language.Dictionary dictionary, int remainReviewCount){
        reviewsSection.setShowMoreReviewButtonText(dictionary, remainReviewCount);
    }

    /**
     * Adds up the heights of the sections before tabs (only info, given the list order). The
     * pinned tabs are shown in portrait once the scroll position passes that offset. For example,
     * with info at 320px, position 321 shows them and 320 does not. A zero-height info section
     * keeps them hidden.
     */
    private void setPinnedPortraitTabsAlpha(){
        float tabsTopOffset = 0;
        for(AbstractPageSection<DoctorPageElementTypeEnum> section : sectionsList){
            if(section.getSectionType() == DoctorPageElementTypeEnum.TABS_SECTION){
                break;
            }
            tabsTopOffset = tabsTopOffset + section.getAbsoluteRectangle().height();
        }
        pinnedPortraitTabsGroup.setAlpha(contextProvider.isPortrait() && tabsTopOffset > 0 &&
                scroll.getVerticalScrollPosition() > tabsTopOffset);
    }


    /**
     * Shows the in-scroll tabs only in portrait, and only when the content exceeds the viewport by
     * more than 40px. With a 600px viewport, content of 700 shows them (600 < 660). Content of 630
     * hides them (600 < 590 is false).
     */
    private void setTabsSectionAlpha(){
        tabsSection.setAlpha(contextProvider.isPortrait() &&
                scroll.getAbsoluteRectangle().height() <
                        scroll.getManagedElementsHeight() - 40);
    }

    /**
     * Each tab group is refreshed before its alpha is recomputed, so visibility reflects the
     * updated tabs.
     */
    public void updateTabs(){
        pinnedPortraitTabsGroup.update();
        setPinnedPortraitTabsAlpha();
        tabsSection.updateTabGroup();
        setTabsSectionAlpha();
    }

    /**
     * Looks up a handler for every section. Sections without a registered handler receive null,
     * which `setSectionHeaderText` ignores.
     */
    public void updateSectionsHeader(){
        for(AbstractPageSection<DoctorPageElementTypeEnum> section : sectionsList){
            section.setSectionHeaderText(contextProvider.getSectionHeaderHandler(section.getSectionType()));
        }
    }
}
