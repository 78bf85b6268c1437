/*
 * Dialog for copying an insurer from another environment into this one. The source environment
 * combo lists the copy-applicable environments without the current one, with PROD added back at
 * the end when running on PROD, and starts on the first entry. Insurers for the chosen environment
 * are fetched through the presenter: once, before the first show, and again after each environment
 * change, refilling the company combo. On copy, the selected company id and the selected
 * environment go to the presenter's vertical copy.
 */
package com.belverex.csm.insurersave.sections.copy;

import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.data.Environment;

import java.util.ArrayList;
import java.util.List;

import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.COPY_APPLICABLE_ENVIRONMENTS;
import static com.belverex.data.Environment.PROD;
import static com.belverex.data.SysParam.getEnvironment;
import static com.belverex.language.InsurerSaveUpdateLanguages.ENVIRONMENT_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.VERTICAL_COPY_LABEL;

public class VerticalCopyDialog extends AbstractCopyDialog {

    /**
     * A copy of the tools list, so the remove and add in the constructor do not change that shared
     * list.
     */
    private static final List<Environment> APPLICABLE_ENVIRONMENTS = new ArrayList<>(COPY_APPLICABLE_ENVIRONMENTS);

    private final ComboField sourceEnvironmentField;
    /**
     * True until the first insurer response arrives; show checks it to fetch before the popup
     * first opens.
     */
    private boolean needToGetInsurers;

    public VerticalCopyDialog(InsurerSaveUpdatePresenter presenter) {
        super(presenter);

        sourceEnvironmentField = new ComboField(ENVIRONMENT_LABEL);

        // Drops the current environment from the choices; when the current one is PROD, the next
        // lines add PROD back at the end of the list.
        APPLICABLE_ENVIRONMENTS.remove(Environment.get(getEnvironment()));
        if (getEnvironment() == PROD.getId()) {
            APPLICABLE_ENVIRONMENTS.add(PROD);
        }

        APPLICABLE_ENVIRONMENTS.forEach(env -> sourceEnvironmentField.add(env.name(), env.getId()));
        // The list must hold at least one environment here, or get(0) throws; show fetches
        // insurers for this same first entry.
        sourceEnvironmentField.setValue(APPLICABLE_ENVIRONMENTS.get(0).getId());

        sourceEnvironmentField.setOnChange(() -> {
            // Clearing before the fetch keeps companies from the previous environment out of the
            // combo; the null callback means nothing runs after the response.
            sourceCompanyNameComboField.clear();
            getInsurersFromEnvironment(presenter, Environment.get(sourceEnvironmentField.getValue()), null);
        });
        fieldsPanel.addField(sourceEnvironmentField);
        sourceEnvironmentField.setMandatory();
        needToGetInsurers = true;

        popup = getCompanyDialogPopup(VERTICAL_COPY_LABEL, this::onCopyButtonClick);
    }

    private void getInsurersFromEnvironment(InsurerSaveUpdatePresenter presenter, Environment env,
                                            Runnable getInsurersCallback) {
        presenter.getInsurersFromEnvironment(env, response -> {
            needToGetInsurers = false;
            // Entries with id 0 are skipped, and each label is the id, a space and the name, so id
            // 12 shows as 12 followed by the name.
            response.stream()
                    .filter(i -> i.getId() != 0)
                    .forEach(company -> sourceCompanyNameComboField.add(company.getId() + " " + company.getName(),
                            company.getId()));
            if(getInsurersCallback != null) {
                getInsurersCallback.run();
            }
        });
    }

    public void onCopyButtonClick() {
        if (!isFieldsValid()) {
            fieldsPanel.focusOnInvalid();
            return;
        }
        presenter.verticalInsurerCopy(sourceCompanyNameComboField.getValue(),
                Environment.get(sourceEnvironmentField.getValue()));
    }

    @Override
    public void show() {
        if(needToGetInsurers) {
            // The popup opens from the response callback, so on first show it appears with the
            // company combo already filled.
            getInsurersFromEnvironment(presenter, APPLICABLE_ENVIRONMENTS.get(0), super::show);
        } else {
            super.show();
        }
    }
}
