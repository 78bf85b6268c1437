/*
 * Works out what a doctor card shows about cost and insurance coverage for one profile, using the
 * shared doctor filter state and the user's currency. Calls must run in this order: update,
 * configureCurrentState, updateCostParams, then the getters. update stores the profile and clears
 * the collected statuses. configureCurrentState gathers availability statuses from hours on the
 * three checked dates and decides whether coverage text may appear. updateCostParams turns those
 * statuses and the prices into flags and a display string. The status list and the coverage-text
 * flag keep their values between calls until update resets them.
 */
package com.belverex.doctors.doctorcardview.logic;

import com.belverex.api.HoursDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForCurrency;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.doctors.doctorcardview.DoctorCardState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.DoctorInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class DoctorCostService {
	
	/**
	 * The selected location types and the category are read from this singleton's current state in
	 * both configureCurrentState and updateCostParams.
	 */
	private final FilterDoctors filter = FilterDoctors.getInstance();
	/**
	 * Only update clears this list, so a repeated configureCurrentState appends the same statuses
	 * again, which leaves the contains-based checks unchanged.
	 */
	private final List<ChunkStatusEnum> currentChunkStatuses = new ArrayList<>();

	private ProfileDto profileDto;
	private boolean isCoverageAvailable;
	private boolean isPaymentDoctor;
	private boolean isShowCoverageText;
	private boolean isDoctorCovered;
	private String customerCost;

	public void update(ProfileDto profileDto) {
		this.profileDto = profileDto;
		currentChunkStatuses.clear();
		isShowCoverageText = false;
	}

	public void configureCurrentState() {
		Set<LocationType> selectedSet = filter.getState().getLocationFilterState().getSelectedSet();
		Category category = filter.getState().getCommonFilterState().getCategory();
		for (LocationType type : selectedSet) {
			List<LocationDto> locationDtos = profileDto.getLocations()
					.stream()
					.filter(loc -> loc.getType() == type && loc.getStatus() == LocationStatus.ENABLED)
					.collect(Collectors.toList());
			if (CollectionUtils.isNotEmpty(locationDtos)) {
				// An hour entry matches when its day enum ordinal plus one equals the day of week
				// of getCurrentDate(0), (1) or (2), so the first enum constant counts as day 1.
				// Locations with no hours for the category yield null and are dropped.
				List<HoursDto> hours = locationDtos
						.stream()
						.map(locationDto -> locationDto.getSpecialtyHours().get(category))
						.filter(Objects::nonNull)
						.flatMap(Collection::stream)
						.filter(hours1 -> hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(0).getDayOfWeek()
								|| hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(1).getDayOfWeek()
								|| hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(2).getDayOfWeek())
						.collect(Collectors.toList());
				for (HoursDto hour : hours) {
					currentChunkStatuses.add(hour.getLocationAvailabilityStatus());
				}
			}
		}

		// This second pass visits every location, whatever its type or status. Coverage text is
		// switched on only for an enabled location of a selected type that has a covered status
		// among its matching hours, and once true it stays true.
		for (LocationDto loc : profileDto.getLocations()) {
			boolean filterSelected = selectedSet.contains(loc.getType());
			boolean enabledStatuses = loc.getStatus() == LocationStatus.ENABLED;
			List<HoursDto> specialtyHours = loc.getSpecialtyHours().get(category);
			if (!CollectionUtils.isNotEmpty(specialtyHours)) {
				continue;
			}
			List<HoursDto> hours = specialtyHours.stream()
					.filter(hours1 -> hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(0).getDayOfWeek()
							|| hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(1).getDayOfWeek()
							|| hours1.getDayOfWeek().ordinal() + 1 == XVL.device.getCurrentDate(2).getDayOfWeek())
					.collect(Collectors.toList());
			if (!CollectionUtils.isNotEmpty(hours)) {
				continue;
			}
			boolean isShowCoverage = hours.stream()
					.anyMatch(hoursDto -> DoctorCardState.COVERED_STATUSES.contains(hoursDto.getLocationAvailabilityStatus()));

			if (enabledStatuses && isShowCoverage && filterSelected) {
				isShowCoverageText = true;
			}
		}
	}

	/**
	 * Results are computed into locals and all four fields are written at the end. This relies on
	 * statuses from configureCurrentState; with none collected, paymentDoctor and doctorOnCoverage
	 * are both false.
	 */
	public void updateCostParams() {
		boolean paymentDoctor = isDoctorUnderStatus(ToolsForInsurance.NEED_PAY_STATUSES);
		boolean doctorOnCoverage = isDoctorUnderStatus(DoctorCardState.COVERED_STATUSES);
		boolean coverageAvailable = false;
		boolean isDoctorCovered = doctorOnCoverage;
		String customerCost = "";
		Category category = filter.getState().getCommonFilterState().getCategory();
		Double offlinePrice = ToolsForDoctor.isOfflineAsapDoctor(profileDto) ? 0D :
				ToolsForDoctor.priceDoctorWithVideoPriceValidation(profileDto, category);
		// Video ASAP doctors are priced at the category's suggested maximum in USD, offline ASAP
		// doctors at zero, and all others at their profile price in the profile currency.
		Double doctorPrice = ToolsForDoctor.isVideoAsapDoctor(profileDto) ? Doctors.suggestedMaxVideoFee(category) : offlinePrice;
		Currency paidCurrency = ToolsForDoctor.isVideoAsapDoctor(profileDto) ? Currency.USD : profileDto.getCurrency();
		double convertedPrice = ToolsForCurrency.convertAndNormalizeAmount(doctorPrice, paidCurrency, User.getCurrency());
		if (ToolsForDoctor.isVideoAsapDoctor(profileDto)) {
			double maxDoctorPrice = ToolsForCurrency.convertAndNormalizeAmount(Doctors.suggestedMaxVideoFee(category),
					Currency.USD, User.getCurrency());
			double minDoctorPrice = ToolsForCurrency.convertAndNormalizeAmount(Doctors.suggestedMinVideoFee(category),
					Currency.USD, User.getCurrency());

			// Users who are not insured, and doctors whose statuses need payment, are shown the
			// maximum.
			if (!InsuranceDetails.insured() || paymentDoctor) {
				convertedPrice = maxDoctorPrice;
			}
			String maxPriceString = User.getCurrency().formatRound(maxDoctorPrice);
			String minPriceString = User.getCurrency().formatRound(minDoctorPrice);
			String priceString = User.getCurrency().formatRound(convertedPrice);

			// Example with a minimum of 20 and a maximum of 50 in the user's currency: a price of
			// 15 shows just 15, 35 shows 20 - 35, and 60 shows 20 - 50. A price of zero or less
			// falls through to the coverage message, but only for covered doctors.
			if (convertedPrice > 0) {
				if (convertedPrice <= minDoctorPrice) {
					customerCost += User.getCurrency().formatRound(convertedPrice);
				} else if (convertedPrice <= maxDoctorPrice) {
					customerCost += XVL.formatter.format("{0} - {1}", minPriceString, priceString);
				} else {
					customerCost += XVL.formatter.format("{0} - {1}", minPriceString, maxPriceString);
				}
			} else if (isDoctorCovered) {
				customerCost += XVL.formatter.format(DoctorInfo.COVERAGE_AVAILABLE);
				coverageAvailable = true;
			} else {
				isDoctorCovered = false;
			}
		} else if (ToolsForDoctor.isOfflineAsapDoctor(profileDto)) {
			// Offline ASAP coverage needs the exact COVERED status and no excess profile for the
			// category. Otherwise no cost text is produced and the doctor is not reported as
			// covered.
			if (isDoctorUnderStatus(Collections.singletonList(ChunkStatusEnum.COVERED)) && !ToolsForDoctor.isExcessForF2fAsapProfileExists(category)) {
				customerCost += XVL.formatter.format(DoctorInfo.COVERAGE_AVAILABLE);
				coverageAvailable = true;
			} else {
				isDoctorCovered = false;
			}
		} else {
			// A covered doctor with coverage text shows the price when it is positive and the
			// coverage message otherwise; coverage counts as available only in that non-positive
			// case. Any other doctor gets the price formatted in the profile currency, with null
			// treated as 0.
			if (isDoctorCovered && isShowCoverageText) {
				customerCost += (doctorPrice != null && doctorPrice > 0) ?
						XVL.formatter.format(User.getCurrency().formatRound(convertedPrice)) :
						XVL.formatter.format(DoctorInfo.COVERAGE_AVAILABLE);
				coverageAvailable = doctorPrice != null && doctorPrice <= 0;
			} else if (!ToolsForDoctor.isOfflineAsapDoctor(profileDto)) {
				customerCost += XVL.formatter.format(User.getCurrency().formatRound(doctorPrice != null ? doctorPrice : 0, profileDto.getCurrency()));
			}
		}
		this.isPaymentDoctor = paymentDoctor;
		this.isCoverageAvailable = coverageAvailable;
		this.isDoctorCovered = isDoctorCovered;
		this.customerCost = customerCost;
	}

	/**
	 * Returns true as soon as any listed status was collected; an empty list gives false.
	 */
	public boolean isDoctorUnderStatus(List<ChunkStatusEnum> status) {
		for (ChunkStatusEnum s : status) {
			if (currentChunkStatuses.contains(s)) {
				return true;
			}
		}
		return false;
	}

	public boolean isCoverageAvailable() {
		return isCoverageAvailable;
	}

	public boolean isPaymentDoctor() {
		return isPaymentDoctor;
	}

	public boolean isDoctorCovered() {
		return isDoctorCovered;
	}

	public String getCustomerCost() {
		return customerCost;
	}

	
}
