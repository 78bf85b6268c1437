/*
 * Declares what a view of the add-coverage page must provide, on top of the base MVP view, visual
 * component and account workflow contracts. Its operations fill the coverage combo, show, label
 * and require identifier fields per InsuranceIdFieldsEnum, set up personal-id and policy-number
 * input, add insurer cards and show errors.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Language;

import java.util.List;
import java.util.Map;

public interface AddCoverageView extends BaseMvp.View, VisualComponent, AccountWorkflowViewLogic {

    void updateSelectCoverageCombo(Map<Integer, String> coverage);

    void setupAdditionalRequiredIdFields(List<String> idsField);

    void setCantFindInsuranceWarningText(Language.Dictionary text);

    void updateExtras(boolean isHideRemoveExtras);

    void setPolicyNumberValue(String text);

    void setPersonalIdNumberPattern(String pattern);

    void setPersonalIdNumberKeyboard(BaseEdit.Input input);

    void addInsurerCard(String name, String rawName, Runnable onAction);

    /**
     * This overload takes a literal placeholder string. The next one takes a Language.Dictionary
     * entry instead.
     */
    void updateIdFieldPlaceholder(InsuranceIdFieldsEnum idField, String placeholder);

    void updateIdFieldPlaceholder(InsuranceIdFieldsEnum idField, Language.Dictionary placeHolder);

    /**
     * Takes an explicit visibility flag, whereas setIdFieldViewVisibility takes only the field and
     * leaves the choice to the implementation.
     */
    void setIdFieldVisibility(InsuranceIdFieldsEnum idFieldsEnum, boolean isVisible);
    void setupAnalyticsData();
    void setIdFieldMandatory(InsuranceIdFieldsEnum idFieldsEnum, boolean isRequired);
    void setIdFieldViewVisibility(InsuranceIdFieldsEnum idFieldsEnum);
    void setIdFieldViewValue(InsuranceIdFieldsEnum idFieldsEnum, String value);

    void setCompanyToPersonalIdNumberEditor(InsuranceCompanyClientDto insuranceCompanyClientByCompanyId);

    void setCompanyToPolicyNumberEditor(InsuranceCompanyClientDto insuranceCompanyClientByCompanyId);

    void showInvalidTravelDatesError(String insuranceDatesUpdateMessage);

    void showCustomErrorPopup(String message, Runnable onActionError, Runnable onActionSuccess);
}
