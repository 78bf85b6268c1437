/*
 * Keeps the doctor sort state in one lazily created instance: the selected sort, which starts as
 * DISTANCE, and the map of sorts offered to the user. sortListDoctors reads the selected sort and
 * returns a sorted copy of the given profiles. Depending on that sort, it compares by converted
 * price, distance, experience, photo presence or subscription. getSortValues rebuilds the offered
 * sorts on every call from the filter's video realm flag and the insurance state.
 * resetSelectedSort and checkConsistencyBetweenLocationAndDefaultSort keep the default choice,
 * DISTANCE or VIDEO_SORT, in line with the video realm.
 */
package com.belverex.doctorsview.filterview.sort;

import com.belverex.api.ProfileDto;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Class is responsible for sorting current doctors. Also creates selected sort and list of available sorts
 */

public class SortDoctors {

    /**
     * Added to a cash profile's distance in sortByLocation, so in TOP_PICKS a cash profile falls
     * behind a non-cash one unless the non-cash one is more than this much farther.
     */
    private static final int PENALTY_EXTRA_KM = 20000;

    /**
     * Sorts offered to the user, rebuilt by updateSortValues; EnumMap iterates in SortEnum
     * declaration order, not in the order the entries are put.
     */
    private final Map<SortEnum, DoctorsListInfo> sortValues;
    private final Map<SortEnum, DoctorsListInfo> allSorts;

    private static SortDoctors instance;

    private SortEnum selectedSort;

    private SortDoctors() {
        this.sortValues = new EnumMap<>(SortEnum.class);
        this.allSorts = new EnumMap<>(SortEnum.class);
        this.selectedSort = SortEnum.DISTANCE;
    }

    /**
     * Works on a copy, so the caller's list is never reordered; List.sort is stable, so profiles
     * that are equal under a comparator keep their incoming order.
     */
    public List<ProfileDto> sortListDoctors(List<ProfileDto> list) {
        List<ProfileDto> tempList = new ArrayList<>(list);
        // Category is read once here and used only by CUSTOMER_COST; the other price comparisons
        // go through getOnePrice, which reads it again on each call.
        Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
        switch (getSelectedSort()) {
            case FEE:
                // Cheapest first after rounding to whole units; ties put profiles with a
                // prescription for the current subscriber first, since reversing the Boolean order
                // puts true before false. Example: 9.6 and 10.4 both round to 10, so the
                // prescription flag decides.
                tempList.sort(Comparator.comparing(this::roundedPrice)
                        .thenComparing(Comparator.comparing(ToolsForDoctor::isPrescriptionForCurrentSubscriber).reversed()));
                return tempList;
            case DISTANCE:
                // Nearest first; equal distances fall back to the converted, unrounded price.
                tempList.sort(Comparator.comparingInt((ProfileDto o) -> ToolsForDoctor.distanceDoctor(o.getLocations()))
                        .thenComparingDouble(this::getOnePrice));
                return tempList;
            case EXPERIENCE:
                // Most experience first, then prescription profiles first on ties.
                tempList.sort(Comparator.comparing(ProfileDto::getExperience).reversed()
                        .thenComparing(Comparator.comparing(ToolsForDoctor::isPrescriptionForCurrentSubscriber).reversed()));
                return tempList;
            case TOP_PICKS:
                // A profile with a photo goes before one without; when both or neither have a
                // photo, sortByLocation orders them by distance with the cash penalty.
                tempList.sort((dto, doto1) -> {
                    if (dto.getPhoto() != null && doto1.getPhoto() != null) {
                        return sortByLocation(dto, doto1);
                    }

                    if (dto.getPhoto() == null && doto1.getPhoto() == null) {
                        return sortByLocation(dto, doto1);
                    }

                    return dto.getPhoto() == null ? 1 : -1;
                });
                return tempList;
            case CUSTOMER_COST:
                // Converted price ascending, unrounded and with no tie-breaker.
                tempList.sort(Comparator.comparingDouble(o -> CurrencyProvider.convertAmount(
                        ToolsForDoctor.priceDoctor(o, category), o.getCurrency(), User.getCurrency())));
                return tempList;
            case VIDEO_SORT:
                return sortVideoDoctors(tempList);
            // Any other selected sort returns the copy in its input order.
            default:
                return tempList;
        }
    }

    /**
     * Rebuilds the map before returning it, so it reflects the current filter and insurance state;
     * the returned map is the shared field and is replaced in place on the next call.
     */
    public Map<SortEnum, DoctorsListInfo> getSortValues() {
        updateSortValues();
        return this.sortValues;
    }

    public SortEnum getSelectedSort() {
        return selectedSort;
    }

    public void setSelectedSort(SortEnum selectedSort) {
        this.selectedSort = selectedSort;
    }

    private void updateSortValues() {
        sortValues.clear();
        if (FilterDoctors.getInstance().getState().isVideoRealm()) {
            sortValues.put(SortEnum.VIDEO_SORT, DoctorsListInfo.RELEVANCE);
        } else {
            sortValues.put(SortEnum.DISTANCE, DoctorsListInfo.DISTANCE);
        }

        // FEE is offered only when InsuranceDetails finds an hour entry for the booked specialty
        // under one of these three statuses. Otherwise CUSTOMER_COST is offered to insured users,
        // and neither is offered when both checks fail.
        List<ChunkStatusEnum> listStatuses = new ArrayList<>(Arrays.asList(
                ChunkStatusEnum.PAY, ChunkStatusEnum.PREPAYMENT, ChunkStatusEnum.PAY_UNDER_INSURER
        ));
        if (InsuranceDetails.getHourDtoBySelectedSpecialtyAndInsurerStatuses(ToolsForDoctor.getBookDoctorSpeciality(),
                listStatuses) != null) {
            sortValues.put(SortEnum.FEE, DoctorsListInfo.COST);
        } else if (InsuranceDetails.insured()) {
            sortValues.put(SortEnum.CUSTOMER_COST, DoctorsListInfo.CUSTOMER_COST);
        }

        // EXPERIENCE is offered in every state.
        sortValues.put(SortEnum.EXPERIENCE, DoctorsListInfo.EXPERIENCE);
    }

    /**
     * Price for the current filter category, converted from the profile's currency into the user's
     * currency so that profiles in different currencies compare on one scale.
     */
    private double getOnePrice(ProfileDto dto) {
        return CurrencyProvider.convertAmount(ToolsForDoctor.priceDoctor(dto, FilterDoctors.getInstance()
                        .getState().getCommonFilterState().getCategory()), dto.getCurrency(),
                User.getCurrency());
    }

    private long roundedPrice(ProfileDto dto) {
        return Math.round(getOnePrice(dto));
    }

    /**
     * Profiles with a prescription for the current subscriber come first, then the rest, and each
     * group is sorted by distance then converted price. Example: subscriber profiles at distances
     * 8 and 2 and a non-subscriber at 1 come out as 2, 8, 1.
     */
    private List<ProfileDto> sortVideoDoctors(List<ProfileDto> tempList) {
        List<ProfileDto> result = new ArrayList<>(tempList);
        List<ProfileDto> withSubscription = new ArrayList<>();
        List<ProfileDto> withOutSubscription = new ArrayList<>();

        for (ProfileDto dto : result) {
            if (ToolsForDoctor.isPrescriptionForCurrentSubscriber(dto)) {
                withSubscription.add(dto);
            } else {
                withOutSubscription.add(dto);
            }
        }

        // result was only a copy to iterate over; it is emptied and refilled from the two groups.
        result.clear();

        withOutSubscription.sort(Comparator.comparingInt((ProfileDto o) -> ToolsForDoctor.distanceDoctor(o.getLocations()))
                .thenComparingDouble(this::getOnePrice));

        if (!withSubscription.isEmpty()) {
            withSubscription.sort(Comparator.comparingInt((ProfileDto o) -> ToolsForDoctor.distanceDoctor(o.getLocations()))
                    .thenComparingDouble(this::getOnePrice));
            result.addAll(withSubscription);
        }

        result.addAll(withOutSubscription);
        return result;
    }

    /**
     * A negative result puts dto first. Example: dto at 3 and cash, doto1 at 5 and not cash, gives
     * 20003 - 5 = 19998, so doto1 goes first.
     */
    private int sortByLocation(ProfileDto dto, ProfileDto doto1) {
        int dtoDistance = ToolsForDoctor.distanceDoctor(dto.getLocations());
        int doto1Distance = ToolsForDoctor.distanceDoctor(doto1.getLocations());
        dtoDistance += ToolsForDoctor.isCashProfile(dto) ? PENALTY_EXTRA_KM : 0;
        doto1Distance += ToolsForDoctor.isCashProfile(doto1) ? PENALTY_EXTRA_KM : 0;
        return dtoDistance - doto1Distance;
    }

    public Map<SortEnum, DoctorsListInfo> getAllSortsMap() {
        return this.allSorts;
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static SortDoctors getInstance() {
        if (instance == null) {
            instance = new SortDoctors();
        }
        return instance;
    }

    public void resetSelectedSort(boolean isVideo) {
        setSelectedSort(isVideo ? SortEnum.VIDEO_SORT : SortEnum.DISTANCE);
    }

    /**
     * This is needed to check if selected sort matches to video realm state in filters.
     */
    public void checkConsistencyBetweenLocationAndDefaultSort() {
        // Only the DISTANCE and VIDEO_SORT defaults are swapped; FEE, EXPERIENCE and any other
        // selected sort stay as they are whatever the realm.
        boolean isVideoRealm = FilterDoctors.getInstance().getState().isVideoRealm();
        if (isVideoRealm && selectedSort == SortEnum.DISTANCE) {
            setSelectedSort(SortEnum.VIDEO_SORT);
            return;
        }

        if (!isVideoRealm && selectedSort == SortEnum.VIDEO_SORT) {
            setSelectedSort(SortEnum.DISTANCE);
        }
    }
}
