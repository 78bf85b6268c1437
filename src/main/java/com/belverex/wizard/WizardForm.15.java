package com.belverex.wizard;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.ChargeAmountField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctor.SectionName;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class WizardForm extends Page {

    private static String problemDescription;
    private static ProfileDto videoProfileDto;
    private EditField detailsAddressApartment;
    private EditField detailsHomeAddressFloor;
    private EditField detailsHomeAddressNotes;
    private TextField summaryAddress;
    private ChargeAmountField summaryAppointmentCostField;
    private TextField summaryDistance;
    private TextField summaryFeeHeader;
    private ButtonField summarySubmit;
    private final Radio[] timeRadios = new Radio[3];
    private final TimeScroll[] timeScrolls = new TimeScroll[3];
    private final WidthLimitedGroup[] timeLimiters = new WidthLimitedGroup[3];
    private final List<ClinicElement>[] timeClinics = new List[3];
    private final MoreLocationLabel[] moreLocationLabels = new MoreLocationLabel[3];
    private final Group[] calendarInfoGroup = new Group[3];

    private enum TabNumberEnum {
        TAB_TODAY,
        TAB_TOMORROW,
        TAB_DAYAFTER,
        TAB_APPOINTMENT,
        TAB_SUMMARY
    }

    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();

    private int sendMixpanelAppointmentTimeSelected(boolean finalWithoutVat, int hour, int minute,
                                                     LocationDto locationDto) {
        SectionName presetActive = null;
        SectionName presetSelected = null;
        // Ends as 24 times the index of the checked day radio, so the hour offset is 0, 24 or 48.
        // If no radio is checked it stays at 24.
        int presetOfMinutes = 24;
        for (int i = 0; i < 3; i++) {
            if (timeRadios[i].isChecked()) {
                presetOfMinutes *= i;
                break;
            }
        }
        LocalTime localTime = XVL.device.getCurrentTime();
        int minuteOfDay = hour * 60 + minute;
        int currentSection = localTime.getHour() * 60 + localTime.getMinute();
        // Worked example: tomorrow's radio is checked, the slot is 10:30 and the device time is
        // 9:00. That gives 24 * 60 + (630 - 540) = 1530 minutes. The value can be negative for an
        // earlier slot today.
        int addMinutes = presetOfMinutes * 60 + (minuteOfDay - currentSection);

        for (int i = 0; i < 3; i++) {
            if (!timeRadios[i].getDisabled()) {
                if (i == 0) {
                    presetActive = SectionName.TODAY;
                } else if (i == 1) {
                    presetActive = SectionName.TOMORROW;
                } else {
                    presetActive = SectionName.DAYAFTER;
                }
                break;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (timeRadios[i].isChecked()) {
                // Indexes SectionName by radio position, so the first three SectionName constants
                // must stay in today, tomorrow, day-after order.
                presetSelected = SectionName.values()[i];
                break;
            }
        }

        if (presetSelected == null) {
            presetSelected = SectionName.CLOSE_ALL;
        }

        double convertedAmount = CurrencyProvider.convertAmount(ToolsForDoctor.getPriceByDateAndTime(locationDto,
                        getSelectedLocalDate(), finalWithoutVat, getSelectedSpecialty()),
                state.getProfileDto().getCurrency(), Currency.USD);
        MixpanelSuperProperty.APPOINTMENT_COST.set(
                MixpanelAnalytics.Utils.formatAmountByCurrency(convertedAmount));

        Map<LocationType, List<ClinicElement>> locationsByType = timeClinics[state.getSection().ordinal()]
                .stream().collect(Collectors.groupingBy(item -> item.thisLocation.getType()));
        // The current section's tab must already hold a clinic element of this location's type.
        // Otherwise get() returns null and the stream call throws.
        List<ClinicElement> clinicElements =
                locationsByType.get(locationDto.getType()).stream().filter(element ->
                        element.thisLocation.getLocationId() == locationDto.getLocationId()).
                collect(Collectors.toList());

        int slotCounter = getAmountSlots(clinicElements);
        int disabledSlots = getAmountDisabledSlots(clinicElements);
        List<String> disabledTimes = getTextDisabledSlots(clinicElements);

        MixpanelEvents.appointmentTimeSelected(
                FilterDoctors.getInstance().getState().getCommonFilterState().getCategory(),
                presetSelected.toString(),
                addMinutes,
                MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), locationDto,
                        state.getAppointment(), getSelectedLocationTypes()),
                convertedAmount,
                finalWithoutVat,
                presetActive == null ? "" : presetActive.name(),
                Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                        getSelectedSpecialty())), slotCounter, disabledSlots, disabledTimes);

        return addMinutes;
    }

    private String extractTitleText(LocationDto thisLocation, String address, boolean onlyInCountry) {
        String text;
        if (thisLocation.getType() == LocationType.VIDEO_VISIT) {
            return XVL.formatter.format(Category.ONLINE_DOCTOR);
        }
        AppointmentInfo format = AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT;
        if (thisLocation.getType() == LocationType.HOME_VISIT) {
            // For home visits outside range, the message names the profile's country when the
            // current location is in another country.
            text = onlyInCountry ?
                    XVL.formatter.format(Wizard.AT_YOUR_ADDRESS) :
                    state.getProfileDto().getCountry() != DataLocation.country() ?
                            XVL.formatter.format(DoctorsListInfo.IN_PROFILES_COUNTRY_ONLY,
                                    state.getProfileDto().getCountry()) :
                            XVL.formatter.format(Wizard.OUT_OF_RANGE_LOCATION);
            return XVL.formatter.format(format, ToolsForAppointment.ensureRTL(address), text);
        }
        text = XVL.formatter.format(DoctorsListInfo.DISTANCE_FROM_YOU,
                ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(thisLocation), false));
        return XVL.formatter.format(format, ToolsForAppointment.ensureRTL(address), text);
    }

    private String extractClinicAddressText() {
        String addressString = ToolsForDoctor.getAddressLocation(state.getSelectedLocation());
        // An address counts only for a doctor who is not offline-ASAP. Then -2 profiles get a
        // type-dependent text and every other profile gets a generic exact-location message.
        if (!addressString.isEmpty() && !isOfflineAsapDoctor()) {
            return addressString;
        } else if (state.getProfileDto().getProfileId() == -2) {
            LocationType type = getSelectedLocationTypes();

            if (type == LocationType.CLINIC_VISIT) {
                return XVL.formatter.format(Wizard.OFFLINE_ASAP_LOCATION_WILL_BE_DETERMINED);
            } else if (type == LocationType.HOME_VISIT) {
                return ToolsForDoctor.getAddressLocation(state.getSelectedLocation());
            }
        } else {
            return XVL.formatter.format(DoctorInfo.EXACT_LOCATION_MESSAGE);
        }

        // Reached for a -2 profile whose selected type is neither clinic nor home.
        return "";
    }

    private String extractHomeAddressText() {
        MapsLocationDto location = state.getHomeAddressDetails();
        Objects.isNull(location);

        if (location == null) {
            return "";
        }

        StringJoiner result = new StringJoiner("\n");
        location = state.getHomeAddressDetails();

        Objects.nonNull(location.getTitle());
        if (location.getTitle() != null) {
            result.add(location.getTitle());
        }

        Objects.nonNull(location.getCity());
        if (location.getCity() != null) {
            result.add(location.getCity());
        }

        final Map<AddressComponentTypeEnum, String> addressComponents = location.getComponents();
        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.POSTAL_CODE))) {
            result.add(XVL.formatter.format(AppointmentInfo.POSTAL_CODE,
                    addressComponents.get(AddressComponentTypeEnum.POSTAL_CODE)));
        }

        Objects.nonNull(location.getState());
        if (location.getState() != null) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_STATE,
                    location.getState()));
        }

        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.ROUTE))) {
            // Trimmed so a missing street number leaves no trailing space.
            String streetString = XVL.formatter.format("{0} {1}",
                    addressComponents.get(AddressComponentTypeEnum.ROUTE),
                    StringUtils.valueOf(addressComponents.get(AddressComponentTypeEnum.STREET_NUMBER))).trim();

            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_STREET, streetString));
        }

        // The building name is left out when it already contains the street, to avoid repeating
        // it.
        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME)) &&
                StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.ROUTE)) &&
                !addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME).
                        contains(addressComponents.get(AddressComponentTypeEnum.ROUTE))) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_BUILDING_NAME,
                    addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME)));
        }

        if (StringUtils.isNotEmpty(detailsHomeAddressFloor.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_FLOOR,
                    detailsHomeAddressFloor.getValue()));
        }

        if (StringUtils.isNotEmpty(detailsAddressApartment.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_APPARTMENT,
                    detailsAddressApartment.getValue()));
        }

        if (StringUtils.isNotEmpty(detailsHomeAddressNotes.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_NOTES,
                    detailsHomeAddressNotes.getValue()));
        }

        // Lines are joined with newlines, so an address with no parts yields "".
        return result.toString().trim();
    }

    private String extractDistanceInfoText() {
        if (state.getSelectedLocation() == null) {
            return null;
        }

        // A named location shows only its clinic name. Otherwise the name is followed by the
        // distance and a closing period.
        if (state.getSelectedLocation().getName() != null) {
            return Doctors.getClinicName(state.getProfileDto(), state.getSelectedLocation());
        }

        return Doctors.getSingleClinicName(state.getSelectedLocation()) + ", " +
                XVL.formatter.format(DoctorsListInfo.DISTANCE_FROM_YOU,
                        ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(state.getSelectedLocation()), false)) + ".";
    }

    private AppointmentGetDto extractLastPatientAppointment(int followType) {
        InsurancePolicyDto selectedPolicy = getSelectedPolicy();

        // A follow type of 0, or no selected policy, means there is no earlier appointment to
        // follow up.
        if (followType != 0 && selectedPolicy != null) {
            return ToolsForAppointment.getLastAppointmentForFollowUp(selectedPolicy,
                    followType, getSelectedTimestamp());
        }

        return null;
    }

    private List<LocationDto> getSortedLocationsByDistanceWithOneHomeWithHoursList(LocalDate selectedDate) {
            List<LocationDto> list = new ArrayList<>();
            boolean wasHomeVisit = false;

            for (LocationDto thisLocation : ToolsForAppointment.sortClinicHomeVideoByDistance(state.getProfileDto())) {
                if (!ToolsForDoctor.locationWorkingHours(state.getProfileDto(), thisLocation, selectedDate,
                        getSelectedSpecialty()).isAvailable()) {
                    continue;
                }

                // Only the first home-visit location in the sorted order is kept. Locations with
                // no hours on the date are dropped.
                if (thisLocation.getType() == LocationType.HOME_VISIT) {
                    if (!wasHomeVisit) {
                        wasHomeVisit = true;
                        list.add(thisLocation);
                    }
                } else {
                    list.add(thisLocation);
                }
            }

            return list;
        }

    private String accessibilitySubmitText() {
        // Joined without separators, so the order here is the order in which it is read aloud.
        return summarySubmit.getValue() +
                Fields.LOCATION.local() + summaryDistance.getValue() +
                summaryAddress.getValue() + summaryFeeHeader.getValue() + summaryAppointmentCostField.getText();
    }

    private final class TimeScroll extends Scroll {
        /**
         * Kept here because Scroll gives no way to read the size back, and isScrollVisible
         * compares against it.
         */
        private float areaSize;
        private boolean isPortrait = WizardForm.this.isPortrait();
        private final int day;

        private TimeScroll(int day) {
            this.day = day;
        }

        @Override
        public Scroll setAreaSize(float size) {
            areaSize = size;
            return super.setAreaSize(size);
        }

        @Override
        protected void onResize(float width, float height) {
            // Buttons are redrawn only when the orientation flips. Padding is recomputed on every
            // resize.
            if (isPortrait != WizardForm.this.isPortrait()) {
                isPortrait = WizardForm.this.isPortrait();
                timeClinics[day].forEach(ClinicElement::redrawButtons);
            }
            adjustHorizontalClinicsPadding(day);
        }

        private float getAreaSize() {
            return areaSize;
        }
    }

    private int drawLocation(int day, int clinic, int offset, LocalDate date,
                             LocationDto location, boolean isNearby, List<LocationDto> sortedLocations) {
        long todayHours = ToolsForDoctor.locationWorkingHours(state.getProfileDto(), location, date,
                            getSelectedSpecialty()).getHour();
        // Whole days between the tab's date and the device's current date.
        int daysOffset = date.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay();

        ClinicElement element;

        // Elements are created only when the cached list is shorter than the index. Otherwise the
        // existing one is set up again with the new location.
        if (clinic >= timeClinics[day].size()) {
            element = new ClinicElement(date, this);
            element.setParent(timeLimiters[day].content());
            timeClinics[day].add(element);
        } else {
            element = timeClinics[day].get(clinic);
        }

        element.setup(location, todayHours, day, daysOffset, isNearby, sortedLocations);

        // A location without working hours stays in the list but is hidden and adds no height.
        if (element.withoutWorkingHours()) {
            element.setAlpha(false);
            return offset;
        }

        element.draw(offset);

        // 6 is the vertical gap between clinic elements.
        offset += element.getHeight() + 6;

        return offset;
    }

    private int getInitialOffset(int tabNumber) {
        // 34 reserves room for the calendar info group when it is visible. The 6 below is the top
        // gap.
        int offset = calendarInfoGroup[tabNumber].getAlpha() > 0 ? 34 : 0;

        offset += 6;

        return offset;
    }

    private void setTimeScrollAreaSize(int day, int top) {
        // The stored area size feeds isScrollVisible, and the limiter's height follows the same
        // content height.
        timeScrolls[day].setAreaSize(top);
        timeLimiters[day].setFrame(0, 0, 0, 0, 100, 0, 0, top);
    }

    private void adjustHorizontalClinicsPadding(int day) {
        if (!isPortrait()) {
            // Applies in landscape only. The 5 makes room for a visible scrollbar. With a
            // scrollbar this gives left -295 and right 305.
            int padding = isScrollVisible() ? 5 : 0;
            timeLimiters[day].setLeftPadding(padding - 300).
                    setRightPadding(padding + 300).updateContentFrame();
        }
    }

    private List<LocationDto> sortLocationsBySelectedLocationTypes(List<LocationDto> locations,
                                                                   Set<LocationType> filterLocationTypes) {
        // A video filter puts video first whatever else is selected. Home comes first only when
        // home is selected without clinic. In every other case clinic comes first.
        if (filterLocationTypes.contains(LocationType.VIDEO_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.VIDEO_VISIT,
                    LocationType.CLINIC_VISIT, LocationType.HOME_VISIT);
        } else if (filterLocationTypes.contains(LocationType.HOME_VISIT) &&
                !filterLocationTypes.contains(LocationType.CLINIC_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.HOME_VISIT,
                    LocationType.CLINIC_VISIT,LocationType.VIDEO_VISIT);
        } else if (filterLocationTypes.contains(LocationType.CLINIC_VISIT) &&
                !filterLocationTypes.contains(LocationType.HOME_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.CLINIC_VISIT,
                    LocationType.HOME_VISIT, LocationType.VIDEO_VISIT);
        } else {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.CLINIC_VISIT,
                    LocationType.HOME_VISIT, LocationType.VIDEO_VISIT);
        }
    }

    private boolean isScrollVisible() {
        int selectedDay = getSelectedDate();
        // The scroll counts as visible when its content is taller than its on-screen height for
        // the selected tab.
        return timeScrolls[selectedDay].getAbsoluteRectangle().height() <
                timeScrolls[selectedDay].getAreaSize();
    }

    private void populateTimes(String locationId) {
        // Set only when editing a requested or proposed appointment that has a type. Null means
        // locations are not filtered by type.
        LocationType matchingLocationType = isEditRequest() &&
                (state.getAppointment().getStatus() == Status.REQUESTED ||
                        state.getAppointment().getStatus() == Status.PROPOSED) &&
                state.getAppointment().getAppointmentType() != null ?
                state.getAppointment().getAppointmentType().getMatchingLocation() : null;

        boolean noAvailable = true;
        // Tabs 0 to 2 match the first three TabNumberEnum ordinals and the size-3 per-day arrays.
        for (int tabNumber = 0; tabNumber < 3; ++tabNumber) {
            int offset = getInitialOffset(tabNumber);
            // The day-after tab can show the chosen second-visit date shifted by the doctor's day
            // offset. Every other tab uses the doctor's local date plus the tab index.
            LocalDate date = tabNumber == TabNumberEnum.TAB_DAYAFTER.ordinal() &&
                    nextVisitAvailableAndDateSelected() ?
                    state.getSelectedCustomDoctorsLocalDateSecondVisit().plusDays(
                            ToolsForDoctor.getDoctorDayOffset(state.getProfileDto())) :
                    Doctors.getDoctorLocalDateTime(state.getProfileDto())
                            .toLocalDate().plusDays(tabNumber);
            List<LocationDto> sortedLocations = getSortedLocationsByDistanceWithOneHomeWithHoursList(date);
            List<LocationDto> nearbyLocations = new ArrayList<>();
            List<LocationDto> additionalLocations = new ArrayList<>();
            Set<LocationType> locationsFilterType = filter.getState().getLocationFilterState().getSelectedSet();
            Set<LocationType> nearbyLocationTypes = new HashSet<>();

            // A requested location is put first and claims its type, so no other location of that
            // type joins the nearby list.
            if (locationId != null) {
                Optional<LocationDto> locationOpt = getLookedLocationById(sortedLocations, locationId);
                if (locationOpt.isPresent()) {
                    LocationDto location = locationOpt.get();
                    nearbyLocations.add(0, location);
                    nearbyLocationTypes.add(location.getType());
                }
            }

            for (LocationDto location : sortedLocations) {
                //A location of this type is already added, skip this.
                if (nearbyLocationTypes.contains(location.getType())) {
                    continue;
                }
                //Skip location types that don't match the appointment being edited.
                if (matchingLocationType != null && location.getType() != matchingLocationType) {
                    // A clinic location is still allowed when the edited appointment is a home
                    // visit. Every other type mismatch is skipped.
                    if (location.getType() != LocationType.CLINIC_VISIT ||
                            matchingLocationType != LocationType.HOME_VISIT) {
                        continue;
                    }
                }

                switch (location.getType()) {
                    case CLINIC_VISIT:
                        //Don't view far away clinic location
                        if (ToolsForDoctor.distanceDoctor(location) > 50000) {
                            continue;
                        }
                        break;
                    case HOME_VISIT:
                        //Home visit available only in the profile country and within the location's radius
                        if (state.getProfileDto().getCountry() != DataLocation.country() ||
                                ToolsForDoctor.distanceDoctor(location) > location.getMaxRadius()) {
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                nearbyLocations.add(location);
                nearbyLocationTypes.add(location.getType());
            }
            nearbyLocations = sortLocationsBySelectedLocationTypes(nearbyLocations, locationsFilterType);

            List<LocationDto> availableSlotLocations = new ArrayList<>();
            // Only the first tab that finds available locations gets them. Later tabs receive an
            // empty list once one is found.
            if (noAvailable) {
                List<LocationDto> foundedLocation =
                        ToolsForWizard.findFirstAvailableLocationsByHours(state.getProfileDto(),
                                sortedLocations, tabNumber, date,
                                getSelectedSpecialty());
                availableSlotLocations.addAll(foundedLocation);
                noAvailable = availableSlotLocations.isEmpty();
            }

            // This index keeps running through the additional locations too, so cached
            // ClinicElements are reused in drawing order across both lists.
            int clinic = 0;
            for (LocationDto location : nearbyLocations) {
                offset = drawLocation(tabNumber, clinic, offset, date,
                        location, true, availableSlotLocations);
                clinic++;
            }

            // When editing, more locations are offered only for a requested appointment
            // whose location type is among the available locations.
            boolean showAdditionalLocations = !isEditRequest();
            for (LocationDto locationNearby : sortedLocations) {
                if (isEditRequest() && state.getAppointment().getStatus() == Status.REQUESTED &&
                        (locationNearby.getType() == matchingLocationType &&
                                nearbyLocations.size() < sortedLocations.size())) {
                    showAdditionalLocations = true;
                    break;
                }
            }
            if (!nearbyLocations.isEmpty() &&
                    (nearbyLocations.size() < sortedLocations.size()) &&
                    showAdditionalLocations) {
                moreLocationLabels[tabNumber].setParent(timeLimiters[tabNumber].content());
                offset += moreLocationLabels[tabNumber].setClinicIndex(clinic).draw(offset);
                moreLocationLabels[tabNumber].setAlpha(true);
            } else {
                moreLocationLabels[tabNumber].setClinicIndex(-1).setAlpha(false);
            }

            // When editing, only locations of the matching type count as additional.
            for (LocationDto doctorLocation : sortedLocations) {
                if (matchingLocationType == null || doctorLocation.getType() == matchingLocationType) {
                    if (!nearbyLocations.contains(doctorLocation)) {
                        additionalLocations.add(doctorLocation);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(additionalLocations)) {
                additionalLocations = sortLocationsBySelectedLocationTypes(additionalLocations,
                        locationsFilterType);
                for (LocationDto location : additionalLocations) {
                    offset = drawLocation(tabNumber, clinic, offset, date,
                            location, false, availableSlotLocations);
                    clinic++;
                }
            } else {
                // This also hides the label if it was drawn above but no additional location
                // exists.
                moreLocationLabels[tabNumber].setClinicIndex(-1).setAlpha(false);
            }

            // Elements left over from an earlier, longer draw are detached before removal so they
            // don't stay on screen.
            while (timeClinics[tabNumber].size() > clinic) {
                timeClinics[tabNumber].get(clinic).setParent(null);
                timeClinics[tabNumber].remove(clinic);
            }

            setTimeScrollAreaSize(tabNumber, offset);

            if (tabNumber == TabNumberEnum.TAB_DAYAFTER.ordinal()) {
                // The day-after tab is disabled only when no next visit is available and no
                // element was created for it.
                timeRadios[tabNumber].setDisabled(!state.isNextVisitAvailable() && clinic == 0);
            } else {
                // An empty element list also counts as having no working hours, which disables the
                // tab.
                boolean noWorkingHours = timeClinics[tabNumber].stream().allMatch(ClinicElement::withoutWorkingHours);
                timeRadios[tabNumber].setDisabled(noWorkingHours);
            }
            adjustHorizontalClinicsPadding(tabNumber);
        }
    }

    public static void setProblemDescription(String problemDescription) {
        // Static, so the value is shared by every WizardForm until it is set again.
        WizardForm.problemDescription = problemDescription;
    }

    public static void setDesiredSpecialty(Category specialtyId) {
        // Does nothing until a video profile exists. When one does, its specialties are replaced
        // by this single one.
        if (videoProfileDto != null) {
            videoProfileDto.setSpecialty(Collections.singletonList(specialtyId));
        }
    }
}
