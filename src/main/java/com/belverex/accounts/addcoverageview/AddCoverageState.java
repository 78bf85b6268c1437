/*
 * Holds the add-coverage flow's data in one lazily created static instance: the company id, an
 * external-pattern flag, identifier values keyed by field, the validation questions and their
 * count, and the current URL parameters. The collection fields are final and are returned
 * directly, so callers share and change the same objects. The map setters clear and then copy in.
 * clearState returns every field that this class stores to its initial value.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.data.InsuranceDetails;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddCoverageState {

    private static AddCoverageState instance;
    private int companyId;
    private boolean externalPattern;
    private int numberOfValidationQuestionToInput;
    private final Map<InsuranceIdFieldsEnum, String> identifiers = new EnumMap<>(InsuranceIdFieldsEnum.class);
    private final List<String> validationsQuestions = new ArrayList<>();
    private final Map<String, String> currentUrl = new HashMap<>();

    private AddCoverageState() {
    }

    public static AddCoverageState getInstance() {
        if (instance == null) {
            instance = new AddCoverageState();
        }
        return instance;
    }

    /**
     * The company is looked up again from companyId on each call. After clearState the id is 0,
     * and that 0 is passed to the lookup unchanged.
     */
    public InsuranceCompanyClientDto getCompany() {
        return InsuranceDetails.findCompanyByCompanyId(companyId);
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public boolean isExternalPattern() {
        return externalPattern;
    }

    public void setExternalPattern(boolean externalPattern) {
        this.externalPattern = externalPattern;
    }

    public Map<String, String> getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Clearing first means keys missing from the new map are dropped. Old {a=1, b=2} with new
     * {a=3} leaves {a=3}.
     */
    public void setCurrentUrl(Map<String, String> currentUrl) {
        resetCurrentUrl();
        this.currentUrl.putAll(currentUrl);
    }

    private void resetCurrentUrl() {
        currentUrl.clear();
    }

    public List<String> getValidationsQuestions() {
        return validationsQuestions;
    }

    public int getNumberOfValidationQuestionToInput() {
        return numberOfValidationQuestionToInput;
    }

    public void setNumberOfValidationQuestionToInput(int numberOfValidationQuestionToInput) {
        this.numberOfValidationQuestionToInput = numberOfValidationQuestionToInput;
    }

    public Map<InsuranceIdFieldsEnum, String> getIdentifiers() {
        return identifiers;
    }

    /**
     * Replaces the map in the same way as setCurrentUrl. Because it is an EnumMap, its keys
     * iterate in enum declaration order.
     */
    public void setIdentifiers(Map<InsuranceIdFieldsEnum, String> identifiers) {
        resetIdentifiers();
        this.identifiers.putAll(identifiers);
    }

    private void resetIdentifiers() {
        identifiers.clear();
    }

    /**
     * This reads the account-management shared state instead of a field of its own, so clearState
     * leaves it unchanged.
     */
    public boolean isFromWizard() {
        return AccountManagementSharedState.getInstance().isFromWizard();
    }

    public void clearState() {
        resetCurrentUrl();
        resetIdentifiers();
        validationsQuestions.clear();
        numberOfValidationQuestionToInput = 0;
        externalPattern = false;
        companyId = 0;
    }

}
