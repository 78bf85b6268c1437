/*
 * Row of three booking buttons for today, tomorrow and the day after. update asks
 * ProfileDaysAvailability which of the next three days can be booked, at the given location or,
 * with none, across all location types. It then refreshes each button's caption, click handler and
 * disabled state. A click logs an analytics event, narrows the location filter to the clicked
 * location's type, and starts order validation, through a travel-dates popup when insurance
 * requires it.
 */
package com.belverex.doctors.clinics.views.elements;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ProfileDaysAvailability;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.insurance.TravelDatesExpiredPopup;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileColumns;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookButtonsGroup extends Group {

    private static final int BUTTONS_MARGIN = 8;
    /**
     * Number of days requested from availability checks; it matches the three buttons, since
     * button i reads entry i of the result.
     */
    private static final int MAX_DAYS_TO_BOOK = 3;

    private final Page page;
    private final List<BookButton> buttons;

    public BookButtonsGroup(Page page) {
        this.page = page;
        buttons = new ArrayList<>();
        buttons.add(new BookButton(SectionName.TODAY, DoctorsListInfo.TODAY));
        buttons.add(new BookButton(SectionName.TOMORROW, DoctorsListInfo.TOMORROW));
        buttons.add(new BookButton(SectionName.DAYAFTER, DoctorsListInfo.DAY_AFTER_TOMORROW));
    }

    public void update(ProfileDto doctor, LocationDto location) {
        // Category is read from the global filter state on each update, so availability follows
        // the currently filtered category.
        final Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
        boolean[] availableDays = location == null
                ? ProfileDaysAvailability.availableDays(MAX_DAYS_TO_BOOK, doctor, getDefaultLocationTypes(), category)
                : ProfileDaysAvailability.availableDays(MAX_DAYS_TO_BOOK, doctor, location, category);
        for (int i = 0; i < buttons.size(); i++) {
            // A day that is not available disables its button; each button is re-attached to this
            // group on every update with a flexible size and a BUTTONS_MARGIN trailing margin.
            buttons.get(i).updateButton(page, doctor, location, !availableDays[i]).setParent(this,
                    BaseGroup.Measurements.flex().setAfterMargin(BUTTONS_MARGIN));
        }
    }

    /**
     * A new set of every LocationType on each call, so each caller gets its own mutable copy.
     */
    private static Set<LocationType> getDefaultLocationTypes() {
        return new HashSet<>(Arrays.asList(LocationType.values()));
    }

    private static class BookButton extends Button {

        private static final int PORTRAIT_BUTTON_WIDTH = 60;
        private final Label label;
        private final SectionName buttonType;


        /**
         * The label fills the whole button; the dictionary entry only sets accessibility, and
         * updateButton sets the visible text.
         */
        BookButton(SectionName buttonNumber, Language.Dictionary language) {
            label = (Label) new Label().setFont(DoctorFonts.PAGE_NO_DOCTORS_WHITE)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setParent(this, BaseGroup.Measurements.flex());

            buttonType = buttonNumber;
            setRadius(8).setBackground(XVL.Colors.BUTTON_BACK);
            setAccessibility(language);
        }

        public BookButton updateButton(Page page, ProfileDto profile, LocationDto location, boolean disabled) {
            final int dayOffset = ToolsForDoctor.getDoctorDayOffset(profile);

            if (buttonType == SectionName.TODAY) {
                label.setText(ProfileColumns.TODAY);
                // fall back to the date when the caption doesn't fit into the button
                if (PORTRAIT_BUTTON_WIDTH - label.calculateWidth() < 16) {
                    // Example: a caption 50 wide leaves 60 - 50 = 10, under 16, so the date is
                    // shown instead; a 40-wide caption leaves 20 and stays. This date uses only
                    // the doctor's day offset, with no ordinal added.
                    label.setText(XVL.formatter.fromDate(
                            XVL.device.getCurrentDate(ToolsForDoctor.getDoctorDayOffset(profile)),
                            BaseFormatter.DateFormat.DAY_MONTH));
                }
            } else {
                // Other buttons show the current date shifted by their SectionName ordinal plus
                // the doctor's day offset, formatted as day and month.
                label.setText((XVL.formatter.fromDate(XVL.device.getCurrentDate(buttonType.ordinal() + dayOffset), BaseFormatter.DateFormat.DAY_MONTH)));
            }

            // The handler is replaced on every update and captures this update's page, profile and
            // location.
            setOnClick(() -> {
                callMixpanelEvent(page, profile, location);
                // With a location, the filter's selected location types are reduced to just that
                // location's type; without one the filter is left unchanged.
                if(location != null) {
                    FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet().clear();
                    FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet().add(location.getType());
                }
                // Validation is wrapped so it can either run now or be handed to the travel-dates
                // popup; a missing location is sent as id 0.
                Runnable runnable = () -> ToolsForDoctor.preValidateDoctorOrder(page, profile, buttonType,
                        location == null ? 0 : location.getLocationId());
                if (InsuranceDetails.isTravelDatesRequiredForDate(XVL.device.getCurrentDate(buttonType.ordinal() + dayOffset))) {
                    TravelDatesExpiredPopup.show(page, InsuranceDetails.policy(), runnable);
                } else {
                    runnable.run();
                }
            });

            setDisabled(disabled);
            return this;
        }

        private void callMixpanelEvent(Page page, ProfileDto profile, LocationDto location) {
            Set<LocationType> locationTypes = getDefaultLocationTypes();
            final Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
            boolean[] isAvailable;
            if (location == null) {
                isAvailable = ProfileDaysAvailability.availableDays(MAX_DAYS_TO_BOOK, profile, locationTypes, category);
            } else {
                isAvailable = ProfileDaysAvailability.availableDays(MAX_DAYS_TO_BOOK, profile, location, category);
            }
            // The array from availableDays sets the length; each entry j is then overwritten by
            // locationAvailableOnDate for day j, at the location or across all types. Indexes 0 to
            // 2 are read below, so the array needs at least three entries.
            for (int j = 0; j < isAvailable.length; j++) {
                isAvailable[j] = location == null ? ToolsForDoctor.locationAvailableOnDate(profile, j, locationTypes, category)
                        : ToolsForDoctor.locationAvailableOnDate(profile, j, location, category);
            }

            MixpanelEvents.bookButtonClicked(
                    page.getPageURLPrefix(),
                    ToolsForDoctor.getProfileEnableLocationType(profile),
                    profile.getSpecialty(),
                    ToolsForDoctor.isPrescriptionForCurrentSubscriber(profile),
                    MixpanelAnalytics.Utils.getEnabledOptions(!isAvailable[0], !isAvailable[1], !isAvailable[2]),
                    buttonType.name(),
                    null,
                    null,
                    Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(profile, category)));
        }
    }
}
