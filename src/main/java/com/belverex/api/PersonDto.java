/*
 * Extends the person addition record with a policy status, a liability limit, a package type and
 * identifier, and a general excess percentage and fee. It also adds three excess groups of
 * currency, percentage and fee, one each for clinic, home and video. The map constructor first
 * lets PersonAdditionDto read its keys, then reads these. toMap likewise starts from the parent's
 * map and adds to it, so both layers share one map. apply answers the names declared here and
 * hands every other name to the parent's apply.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.language.PolicyStatus;
import com.belverex.script.ADScript.Value;

import java.util.Map;
import java.util.function.Function;

public class PersonDto extends PersonAdditionDto implements Function<String, Value> {

    /**
     * Null until set or read from a status key; toMap then leaves the key out.
     */
    private PolicyStatus status;
    private double liabilityLimit;
    private double excessPercentage;
    private double excessFee;
    private int packageType;
    /**
     * Each location's currency is nullable while its percentage and fee default to 0, so toMap can
     * emit a fee without a currency.
     */
    private Currency excessCurrencyClinic;
    private double excessPercentageClinic;
    private double excessFeeClinic;
    private Currency excessCurrencyHome;
    private double excessPercentageHome;
    private double excessFeeHome;
    private Currency excessCurrencyVideo;
    private double excessPercentageVideo;
    private double excessFeeVideo;
    private String packageExternalIdentifier;

    public PersonDto() {

    }

    /**
     * Copies through toMap, which is the overriding version here, so the map holds both the
     * parent's keys and these; the copy then rebuilds both layers from it.
     */
    public PersonDto(PersonDto dto) {
        this(dto.toMap());
    }

    public PolicyStatus getStatus() {
        return status;
    }

    public void setStatus(PolicyStatus status) {
        this.status = status;
    }

    public double getLiabilityLimit() {
        return liabilityLimit;
    }

    public void setLiabilityLimit(double liabilityLimit) {
        this.liabilityLimit = liabilityLimit;
    }

    public double getExcessPercentage() {
        return excessPercentage;
    }

    public void setExcessPercentage(double excessPercentage) {
        this.excessPercentage = excessPercentage;
    }

    public double getExcessFee() {
        return excessFee;
    }

    public void setExcessFee(double excessFee) {
        this.excessFee = excessFee;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public Currency getExcessCurrencyClinic() {
        return excessCurrencyClinic;
    }

    public void setExcessCurrencyClinic(Currency excessCurrencyClinic) {
        this.excessCurrencyClinic = excessCurrencyClinic;
    }

    public double getExcessPercentageClinic() {
        return excessPercentageClinic;
    }

    public void setExcessPercentageClinic(double excessPercentageClinic) {
        this.excessPercentageClinic = excessPercentageClinic;
    }

    public double getExcessFeeClinic() {
        return excessFeeClinic;
    }

    public void setExcessFeeClinic(double excessFeeClinic) {
        this.excessFeeClinic = excessFeeClinic;
    }

    public Currency getExcessCurrencyHome() {
        return excessCurrencyHome;
    }

    public void setExcessCurrencyHome(Currency excessCurrencyHome) {
        this.excessCurrencyHome = excessCurrencyHome;
    }

    public double getExcessPercentageHome() {
        return excessPercentageHome;
    }

    public void setExcessPercentageHome(double excessPercentageHome) {
        this.excessPercentageHome = excessPercentageHome;
    }

    public double getExcessFeeHome() {
        return excessFeeHome;
    }

    public void setExcessFeeHome(double excessFeeHome) {
        this.excessFeeHome = excessFeeHome;
    }

    public Currency getExcessCurrencyVideo() {
        return excessCurrencyVideo;
    }

    public void setExcessCurrencyVideo(Currency excessCurrencyVideo) {
        this.excessCurrencyVideo = excessCurrencyVideo;
    }

    public double getExcessPercentageVideo() {
        return excessPercentageVideo;
    }

    public void setExcessPercentageVideo(double excessPercentageVideo) {
        this.excessPercentageVideo = excessPercentageVideo;
    }

    public double getExcessFeeVideo() {
        return excessFeeVideo;
    }

    public void setExcessFeeVideo(double excessFeeVideo) {
        this.excessFeeVideo = excessFeeVideo;
    }

    public String getPackageExternalIdentifier() {
        return packageExternalIdentifier;
    }

    public void setPackageExternalIdentifier(String packageExternalIdentifier) {
        this.packageExternalIdentifier = packageExternalIdentifier;
    }

    /**
     * Relies on super(map) reading the same map first; any key absent here leaves its field at 0
     * or null.
     */
    public PersonDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("status"))
            this.status = RestController.enumValueOf(PolicyStatus.class, (String) map.get("status"));
        // The cast from Object to double unboxes a Double. A null value throws
        // NullPointerException, and a number stored as another boxed type such as Integer throws
        // ClassCastException.
        if (map.containsKey("liabilityLimit")) this.liabilityLimit = (double) map.get("liabilityLimit");
        if (map.containsKey("excessPercentage")) this.excessPercentage = (double) map.get("excessPercentage");
        if (map.containsKey("excessFee")) this.excessFee = (double) map.get("excessFee");
        // packageType is the one whole number read here. It is stored as a double in the map and
        // rounded back, so 2.0 becomes 2 and 2.5 becomes 3.
        if (map.containsKey("packageType"))
            this.packageType = (int) Math.round(((Double) map.get("packageType")).doubleValue());
        // Currency fields are stored as their toString form and turned back into enums through
        // RestController.enumValueOf.
        if (map.containsKey("excessCurrencyClinic"))
            this.excessCurrencyClinic =
                    RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyClinic"));
        if (map.containsKey("excessPercentageClinic"))
            this.excessPercentageClinic = (double) map.get("excessPercentageClinic");
        if (map.containsKey("excessFeeClinic")) this.excessFeeClinic = (double) map.get("excessFeeClinic");
        if (map.containsKey("excessCurrencyHome"))
            this.excessCurrencyHome =
                    RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyHome"));
        if (map.containsKey("excessPercentageHome"))
            this.excessPercentageHome = (double) map.get("excessPercentageHome");
        if (map.containsKey("excessFeeHome")) this.excessFeeHome = (double) map.get("excessFeeHome");
        if (map.containsKey("excessCurrencyVideo"))
            this.excessCurrencyVideo =
                    RestController.enumValueOf(Currency.class, (String) map.get("excessCurrencyVideo"));
        if (map.containsKey("excessPercentageVideo"))
            this.excessPercentageVideo = (double) map.get("excessPercentageVideo");
        if (map.containsKey("excessFeeVideo")) this.excessFeeVideo = (double) map.get("excessFeeVideo");
        if (map.containsKey("packageExternalIdentifier"))
            this.packageExternalIdentifier = (String) map.get("packageExternalIdentifier");
    }

    @Override
    public Map<String, Object> toMap() {
        // Starts from the parent's map so one map carries both layers. A key this class shares
        // with the parent would be overwritten by the value put here.
        Map<String, Object> map = super.toMap();
        if (this.status != null) map.put("status", this.status.toString());
        // Primitive fields are written every time, even at 0, while enum and String fields are
        // written only when non-null. Reading this map back therefore restores those nulls as
        // absent keys.
        map.put("liabilityLimit", this.liabilityLimit);
        map.put("excessPercentage", this.excessPercentage);
        map.put("excessFee", this.excessFee);
        // Written as a double to match the Double cast in the map constructor.
        map.put("packageType", (double) this.packageType);
        if (this.excessCurrencyClinic != null) map.put("excessCurrencyClinic", this.excessCurrencyClinic.toString());
        map.put("excessPercentageClinic", this.excessPercentageClinic);
        map.put("excessFeeClinic", this.excessFeeClinic);
        if (this.excessCurrencyHome != null) map.put("excessCurrencyHome", this.excessCurrencyHome.toString());
        map.put("excessPercentageHome", this.excessPercentageHome);
        map.put("excessFeeHome", this.excessFeeHome);
        if (this.excessCurrencyVideo != null) map.put("excessCurrencyVideo", this.excessCurrencyVideo.toString());
        map.put("excessPercentageVideo", this.excessPercentageVideo);
        map.put("excessFeeVideo", this.excessFeeVideo);
        // The identifier is stored as is, with no conversion, and read back with a plain String
        // cast.
        if (this.packageExternalIdentifier != null)
            map.put("packageExternalIdentifier", this.packageExternalIdentifier);
        return map;
    }

    @Override
    public Value apply(String identity) {
        // A name handled here takes priority over a parent name spelled the same way.
        switch (identity) {
            case "status":
                return Value.of(status);
            case "liabilityLimit":
                return Value.of(liabilityLimit);
            case "excessPercentage":
                return Value.of(excessPercentage);
            case "excessFee":
                return Value.of(excessFee);
            case "packageType":
                return Value.of(packageType);
            case "excessCurrencyClinic":
                return Value.of(excessCurrencyClinic);
            case "excessPercentageClinic":
                return Value.of(excessPercentageClinic);
            case "excessFeeClinic":
                return Value.of(excessFeeClinic);
            case "excessCurrencyHome":
                return Value.of(excessCurrencyHome);
            case "excessPercentageHome":
                return Value.of(excessPercentageHome);
            case "excessFeeHome":
                return Value.of(excessFeeHome);
            case "excessCurrencyVideo":
                return Value.of(excessCurrencyVideo);
            case "excessPercentageVideo":
                return Value.of(excessPercentageVideo);
            case "excessFeeVideo":
                return Value.of(excessFeeVideo);
            case "packageExternalIdentifier":
                return Value.of(packageExternalIdentifier);
            // Unlisted names fall through to PersonAdditionDto.apply, so this class has no false
            // fallback of its own.
            default:
                return super.apply(identity);
        }
    }
}
