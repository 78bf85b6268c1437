/*
 * Builds the rows of the brief insurer card grid for a patient's insurer and package.
 * findBriefInsurerCard stores the patient, insurer, package, price limit and appointment locations
 * in the shared state, fills the package combo and requests the card field texts. fillView then
 * runs as the model's callback. It combines those texts with company data, localized names and the
 * computed excess payment into an ordered row list for the view. Later combo changes update the
 * state and either re-request the card or refill the combo, and fillView always reads the insurer
 * and package from the state when it runs.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.api.AppointmentHookDto;
import com.belverex.api.InsuranceCompanyAdditionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPackageDto;
import com.belverex.api.PatientDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.AgentSite;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class BriefInsurerCardPresenter implements BaseMvp.Presenter<BriefInsurerCardView> {

    private BriefInsurerCardView view;
    private BriefInsurerCardModel model = new BriefInsurerCardModelImpl();
    /**
     * Outlives individual requests: each entry point updates it, and fillView and
     * createExcessPayment read it back.
     */
    private BriefInsurerCardState state = new BriefInsurerCardState();

    @Override
    public void setView(BriefInsurerCardView view) {
        this.view = view;
    }

    /**
     * The patient's package is matched by external identifier to get its display name. The combo
     * is then filled with that single package, so only the patient's package is offered until the
     * insurer combo changes.
     */
    public void findBriefInsurerCard(String priceLimits, PatientDto patientDto, List<AppointmentHookDto> appointmentHooks) {
        int insurerId = patientDto.getCompanyId();
        int packageId = patientDto.getPackageType();
        InsuranceCompanyClientDto insuranceCompanyClient = InsuranceDetails.findCompanyByCompanyId(insurerId);
        InsurerPackageClientDto insurerPackageClientDto = insuranceCompanyClient.getPackages().stream()
                .filter(aPackage -> aPackage.getExternalIdentifier().equals(patientDto.getPackageExternalIdentifier()))
                .findFirst()
                .orElse(null);

        view.setInsurerIdComboField(insurerId);
        state.setInsurerId(insurerId);
        state.setPackageId(packageId);
        state.setPriceLimit(priceLimits);
        state.setPatient(patientDto);

        // Each appointment hook contributes its matching location type. The state keeps them in a
        // set, so a repeated type is stored once and later yields at most one excess line.
        if(CollectionUtils.isNotEmpty(appointmentHooks)) {
            appointmentHooks.forEach(appointmentHook -> state.addLocation(appointmentHook.getAppointmentType().getMatchingLocation()));
        }

        // A LinkedHashMap keeps insertion order for the combo, though here it holds a single
        // entry.
        final Map<Integer, String> packagesMap = new LinkedHashMap<>();
        packagesMap.put(packageId, insurerPackageClientDto.getPackageDefinition());
        view.fillInsurerPackageComboField(packagesMap);
        view.setInsurerPackageComboFieldValue(packageId);
        // The state above must already be set, because fillView reads insurer, package, patient
        // and price limit from it when the model invokes this callback.
        model.findBriefInsurerCard(insurerId, packageId, this::fillView);
    }

    /**
     * Rows appear in the fixed order of the calls below. Any value that StringUtils.isNotEmpty
     * rejects is left out, so the grid lists only filled entries. If the stored insurer is
     * unknown, nothing is sent to the view.
     */
    private void fillView(Map<InsurerCardFieldEnum, String> data) {
        LinkedList<BriefInsurerCardRow> rows = new LinkedList<>();
        int packageId = state.getPackageId();
        InsuranceCompanyAdditionsDto companyAdditions = InsuranceDetails.getInsuranceCompanyAdditions(state.getInsurerId());
        InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(state.getInsurerId());
        if (company != null) {
            InsurerPackageClientDto packagePage = company.getPackages().stream()
                    .filter(aPackage -> aPackage.getPackageId() == packageId)
                    .findFirst()
                    .orElse(null);

            // Without a package matching the stored id the method returns before setRowsToGrid, so
            // the grid keeps the rows it showed before.
            if (packagePage == null) return;

            addRowIfNotEmpty("Company Name (internal)", InsuranceDetails.localizeCompany(company, CompanyMessageEnum.INTERNAL_NAME, packageId),
                    rows);
            addRowIfNotEmpty("Package", packagePage.getPackageDefinition(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.ABOUT_COMPANY, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.AFFILIATE_TYPE, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.ACCOUNT_MANAGER, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.FINANCE_OWNER, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.CLIENT_JOURNEY, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.PRODUCT_NAME, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.API_INTEGRATION, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.POLICY_ACTIVATION, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.ADDING_BENEFICIARIES, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.LOGIN_ISSUES, data, rows);
            addRowFromDictionary("Language", company.getLanguage(), rows);
            addRowIfNotEmpty("Coverage", companyAdditions.getScriptDefinition(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.LAB_TESTS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.MEDICAL_REFERRALS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.MEDICATIONS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.MEDICAL_EQUIPMENT, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.PRESCRIPTIONS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.REIMBURSEMENTS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.WHEN_TO_HANDOVER, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.WHEN_TO_ESCALATE, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.WHEN_TO_REFER_TO_INSURANCE, data, rows);
            // Comes from the patient and the collected location types, not from the card map.
            addRowIfNotEmpty("Excess payment", createExcessPayment(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.CS_OVERRIDE, data, rows);
            addRowIfNotEmpty("Assistance company name",
                    InsuranceDetails.localizeCompany(company, CompanyMessageEnum.ASSISTANCE_COMPANY_NAME, packageId), rows);
            addRowIfNotEmpty("Assistance Phone (for patient)", company.getAssistancePhone(), rows);
            addRowIfNotEmpty("Assistance Phone (for BelveRex) - for extreme emergencies", company.getUrgentPhone(), rows);
            addRowIfNotEmpty("Assistance Email", company.getAssistanceEmail(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.IS_ASSISTANCE_PORTAL_IN_USE, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.CS_SLA, data, rows);
            // The price limit text passed to findBriefInsurerCard, not a value fetched with the
            // card.
            addRowIfNotEmpty("Price Limits", state.getPriceLimit(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.PILOT_DETAILS, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.PILOT_END_DATE, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.MONETIZATION_MODEL, data, rows);
            addRowFromDictionary("Invoice/Billing Currency", company.getPrimaryCurrency(), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.CAN_CS_ASSIGN_POLICY, data, rows);
            addRowIfNotEmpty("CS Sites", getCsSitesEnumeration(companyAdditions.getCustomerSupportSites()), rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.OTHER_SERVICES, data, rows);
            addRowFromBriefInsurerCard(InsurerCardFieldEnum.ADDITIONAL_NOTES, data, rows);

            view.setRowsToGrid(rows);
        }
    }

    /**
     * Adds one line per location type for which ToolsForPatient finds an excess, filling {0} to
     * {3} with the location's local name, fee, percentage and currency, each line ending in a
     * newline. The locations come from a HashSet, so line order is not fixed. The result is ""
     * when there is no patient, no location or no excess, and addRowIfNotEmpty then skips the row.
     */
    private String createExcessPayment() {
        StringBuilder stringBuilder = new StringBuilder();
        if (state.getPatient() != null && CollectionUtils.isNotEmpty(state.getLocationTypes())) {
            state.getLocationTypes().forEach(locationType ->
                    ToolsForPatient.getExcess(state.getPatient(), locationType).ifPresent(
                            excessDto -> stringBuilder.append(XVL.formatter.format("{0}: Fee - {1}; Percentage - {2}; Currency - {3}",
                                    locationType.local(), excessDto.getFee(), excessDto.getPercentage(), excessDto.getCurrency()))
                                    .append("\n")));
        }

        return stringBuilder.toString();
    }

    /**
     * The label is the enum's field name, the same text InsurerBriefEditField shows as its name. A
     * key missing from the map gives null, and the row is skipped.
     */
    private void addRowFromBriefInsurerCard(InsurerCardFieldEnum fieldEnum, Map<InsurerCardFieldEnum, String> data, List<BriefInsurerCardRow> rows) {
        addRowIfNotEmpty(fieldEnum.getFieldName(), data.get(fieldEnum), rows);
    }

    /**
     * A null dictionary is skipped before local() is called on it.
     */
    private void addRowFromDictionary(String header, Language.Dictionary dictionary, List<BriefInsurerCardRow> rows) {
        if (dictionary != null) {
            addRowIfNotEmpty(header, dictionary.local(), rows);
        }
    }

    /**
     * Joins the non-null sites by name(), so two sites A and B give "A, B". An empty list gives
     * "", which drops the row.
     */
    private String getCsSitesEnumeration(List<AgentSite> sites) {
        if (CollectionUtils.isEmpty(sites)) return "";
        return sites.stream()
                .filter(Objects::nonNull)
                .map(AgentSite::name)
                .collect(Collectors.joining(", "));
    }

    private void addRowIfNotEmpty(String key, String value, List<BriefInsurerCardRow> rows) {
        if (StringUtils.isNotEmpty(value)) {
            addRow(key, value, rows);
        }
    }

    /**
     * String.valueOf would render null as "null", but values reach here only after
     * addRowIfNotEmpty has filtered them.
     */
    private void addRow(String key, Object value, List<BriefInsurerCardRow> rows) {
        rows.add(new BriefInsurerCardRow(key, String.valueOf(value)));
    }

    /**
     * Changes only the package: it reuses the stored insurer id and re-requests the card, and
     * fillView rebuilds the grid for the new package.
     */
    public void findBriefInsurerCardByInsurerId(Integer packageId) {
        state.setPackageId(packageId);
        model.findBriefInsurerCard(state.getInsurerId(), packageId, this::fillView);
    }

    /**
     * Stores the new insurer even when it is unknown, but cleans the view and refills the package
     * combo only when the company is found. No card request is made here.
     */
    public void onInsurerComboChange(Integer insurerId) {
        state.setInsurerId(insurerId);

        InsuranceCompanyClientDto insuranceCompanyDto = InsuranceDetails.findCompanyByCompanyId(insurerId);
        if (insuranceCompanyDto == null) return;
        view.clean();

        // On duplicate package ids the first definition is kept. toMap gives no guaranteed
        // ordering of the combo entries.
        view.fillInsurerPackageComboField(insuranceCompanyDto.getPackages().stream()
                .collect(Collectors.toMap(InsurerPackageDto::getPackageId,
                        InsurerPackageDto::getPackageDefinition, (oldV, newV) -> oldV)));
    }

    @Override
    public void onLoadModule() {
    }
}
