/*
 * Turns one pricing details record into a flat grid row for InsurerPricingColumn. Missing criteria
 * are shown as the formatted "all" search label instead of blank. Criteria are package, country,
 * visit type and specialty. The package id is resolved to its definition through the supplied
 * package list. Flat amounts and currencies are copied unchanged, while each percentage is
 * converted from a fraction to a whole percent.
 */
package com.belverex.commissions.table;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPricingDetailsDto;
import com.belverex.language.Currency;
import com.belverex.language.ParametersSearch;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class InsurerPricingRow {

    private final int id;
    private final String insurerPackage;
    private final String country;
    private final String visitType;
    private final String specialty;
    private final Currency priceLimitCurrency;
    private final double priceLimit;
    private final double gop;
    private final double baseFeeFlat;
    private final double baseFeePercentage;
    private final double baseCommissionFlat;
    private final double baseCommissionPercentage;
    private final double claimCommissionFlat;
    private final double claimCommissionPercentage;
    private final double extraFeeFlat;
    private final double extraFeePercentage;
    private final double extraCommissionFlat;
    private final double extraCommissionPercentage;
    private final Currency chargeCurrency;

    public InsurerPricingRow(InsurerPricingDetailsDto pricing, List<InsurerPackageClientDto> packages) {
        this.id = pricing.getId();
        // Package id 0 means the pricing applies to every package, so no lookup in the list is
        // done.
        this.insurerPackage = pricing.getPackageId() == 0 ? XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS) : getPackageDefinition(pricing.getPackageId(), packages);
        // A null country, visit type or specialty likewise shows the "all" label. Country goes
        // through the formatter, while the other two use toString.
        this.country = pricing.getCountry() == null ? XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS) : XVL.formatter.format(pricing.getCountry());
        this.visitType = pricing.getVisitType() == null ? XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS) : pricing.getVisitType().toString();
        this.specialty = pricing.getSpecialty() == null ? XVL.formatter.format(ParametersSearch.ALL_SEARCH_PARAMS) : pricing.getSpecialty().toString();
        this.priceLimitCurrency = pricing.getPriceLimitCurrency();
        this.priceLimit = pricing.getPriceLimit();
        this.gop = pricing.getGuaranteeOfPaymentCap();
        this.baseFeeFlat = pricing.getBaseFeeFlat();
        // Fraction is turned into a percent (to six places, so 0.07 stays 7) and rounded up, e.g. 0.125 becomes 12.5 and then 13.
        this.baseFeePercentage = Math.ceil(Math.round(pricing.getBaseFeePercentage() * 1e8) / 1e6);
        this.baseCommissionFlat = pricing.getBaseCommissionFlat();
        // Same fraction-to-percent conversion as the base fee. For example, 0.031 gives 3.1 and
        // then 4.
        this.baseCommissionPercentage = Math.ceil(Math.round(pricing.getBaseCommissionPercentage() * 1e8) / 1e6);
        this.claimCommissionFlat = pricing.getClaimCommissionFlat();
        this.claimCommissionPercentage = Math.ceil(Math.round(pricing.getClaimCommissionPercentage() * 1e8) / 1e6);
        this.extraFeeFlat = pricing.getExtraFeeFlat();
        this.extraFeePercentage = Math.ceil(Math.round(pricing.getExtraFeePercentage() * 1e8) / 1e6);
        this.extraCommissionFlat = pricing.getExtraCommissionFlat();
        this.extraCommissionPercentage = Math.ceil(Math.round(pricing.getExtraCommissionPercentage() * 1e8) / 1e6);
        this.chargeCurrency = pricing.getChargeCurrency();
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the definition of the first package whose id matches. If none matches, Optional.get
     * throws NoSuchElementException, so a nonzero package id must be present in the list.
     */
    private String getPackageDefinition(int packageId, List<InsurerPackageClientDto> packages) {
        return packages.stream()
                .filter(packageClient -> packageClient.getPackageId() == packageId)
                .findFirst()
                .get()
                .getPackageDefinition();
    }
}
