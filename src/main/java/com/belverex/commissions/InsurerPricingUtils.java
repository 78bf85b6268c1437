/*
 * Static helpers for the insurer pricing screen: telling whether the pricing edited in the grid
 * differs from the stored one, picking a record out of a loaded list, spotting a catch-all details
 * row and reading an integer id from page parameters. isModified checks cheap differences first
 * and only then runs the per-detail search built on areDetailsEqual.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPricingDetailsDto;
import com.belverex.api.InsurerPricingDto;
import com.belverex.data.RecordStatus;

import java.util.List;
import java.util.Map;

public final class InsurerPricingUtils {

    private InsurerPricingUtils() {}

    /**
     * Example: the same invoice type with 3 stored details and 2 grid details returns true at the
     * size check without comparing any detail.
     */
    public static boolean isModified(InsurerPricingDto dtoFromDB, InsurerPricingDto dtoFromGrid) {
        if (dtoFromGrid.getInvoiceType() != dtoFromDB.getInvoiceType()) {
            return true;
        }
        if (dtoFromDB.getDetails().size() != dtoFromGrid.getDetails().size()) {
            return true;
        }
        return hasModifiedDetails(dtoFromDB, dtoFromGrid);
    }

    /**
     * With the sizes already equal, reports a change as soon as one stored detail has no equal
     * detail in the grid list; the nested loop costs the product of the two sizes.
     */
    private static boolean hasModifiedDetails(InsurerPricingDto dtoFromDB, InsurerPricingDto dtoFromGrid) {
        for (InsurerPricingDetailsDto detailsFromGrid : dtoFromDB.getDetails()) {
            boolean isDetailsPresent = false;
            for (InsurerPricingDetailsDto detailsFromDB : dtoFromGrid.getDetails()) {
                if (areDetailsEqual(detailsFromGrid, detailsFromDB)) {
                    isDetailsPresent = true;
                    break;
                }
            }
            if (!isDetailsPresent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two details match only when every one of the 18 listed fields compares equal with ==.
     */
    public static boolean areDetailsEqual(InsurerPricingDetailsDto detailsFromGrid, InsurerPricingDetailsDto detailsFromDB) {
        return detailsFromGrid.getPackageId() == detailsFromDB.getPackageId()
                && detailsFromGrid.getPriceLimit() == detailsFromDB.getPriceLimit()
                && detailsFromGrid.getGuaranteeOfPaymentCap() == detailsFromDB.getGuaranteeOfPaymentCap()
                && detailsFromGrid.getPriceLimitCurrency() == detailsFromDB.getPriceLimitCurrency()
                && detailsFromGrid.getBaseFeeFlat() == detailsFromDB.getBaseFeeFlat()
                && detailsFromGrid.getBaseFeePercentage() == detailsFromDB.getBaseFeePercentage()
                && detailsFromGrid.getBaseCommissionFlat() == detailsFromDB.getBaseCommissionFlat()
                && detailsFromGrid.getBaseCommissionPercentage() == detailsFromDB.getBaseCommissionPercentage()
                && detailsFromGrid.getClaimCommissionFlat() == detailsFromDB.getClaimCommissionFlat()
                && detailsFromGrid.getClaimCommissionPercentage() == detailsFromDB.getClaimCommissionPercentage()
                && detailsFromGrid.getExtraFeeFlat() == detailsFromDB.getExtraFeeFlat()
                && detailsFromGrid.getExtraFeePercentage() == detailsFromDB.getExtraFeePercentage()
                && detailsFromGrid.getExtraCommissionFlat() == detailsFromDB.getExtraCommissionFlat()
                && detailsFromGrid.getExtraCommissionPercentage() == detailsFromDB.getExtraCommissionPercentage()
                && detailsFromGrid.getCountry() == detailsFromDB.getCountry()
                && detailsFromGrid.getVisitType() == detailsFromDB.getVisitType()
                && detailsFromGrid.getSpecialty() == detailsFromDB.getSpecialty()
                && detailsFromGrid.getChargeCurrency() == detailsFromDB.getChargeCurrency();
    }

    /**
     * Returns the first record with status CURRENT; the list must hold one, because Optional.get
     * throws NoSuchElementException when none matches.
     */
    public static InsurerPricingDto getInsurerPricingDtoFromDB(List<InsurerPricingDto> dtos) {
        return dtos.stream().filter(insurerPricingDto -> insurerPricingDto.getStatus() == RecordStatus.CURRENT).findFirst().get();
    }
    /**
     * Unlike the overload above, an unknown id yields null instead of an exception.
     */
    public static InsurerPricingDto getInsurerPricingDtoFromDB(List<InsurerPricingDto> dtos, int id) {
        return dtos.stream()
                .filter(insurerPricing -> insurerPricing.getId() == id)
                .findFirst()
                .orElse(null);
    }
    /**
     * A row counts as the default when country, visit type and specialty are all null and the
     * package id is 0.
     */
    public static boolean isDefaultRowPresent(List<InsurerPricingDetailsDto> details) {
       return details.stream().anyMatch(insurerPricingDetailsDto -> insurerPricingDetailsDto.getCountry() == null
                && insurerPricingDetailsDto.getVisitType() == null
                && insurerPricingDetailsDto.getPackageId() == 0
                && insurerPricingDetailsDto.getSpecialty() == null);
    }

    /**
     * Absent or non-numeric values give -1, so -1 also means no id: {name: "42"} gives 42 and
     * {name: "x"} gives -1. A null value also ends in -1, since Integer.parseInt throws
     * NumberFormatException for null.
     */
    public static int parseId(Map<String, String> ids, String name) {
        int companyId = -1;
        if (ids.containsKey(name)) {
            try {
                companyId = Integer.parseInt(ids.get(name));
            } catch (NumberFormatException e) {
                return companyId;
            }
        }
        return companyId;
    }

}
