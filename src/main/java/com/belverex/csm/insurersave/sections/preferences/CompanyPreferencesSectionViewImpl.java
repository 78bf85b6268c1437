/*
 * Builds the company-wide preferences section. It passes the company table title to the shared
 * preferences base, then adds a preferences table, created with flag false, to the fields panel.
 */
package com.belverex.csm.insurersave.sections.preferences;

import com.belverex.csm.insurersave.sections.common.customfields.PreferencesTable;
import com.belverex.csm.insurersave.sections.common.section.AbstractPreferencesSectionViewImpl;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class CompanyPreferencesSectionViewImpl extends AbstractPreferencesSectionViewImpl {

    public CompanyPreferencesSectionViewImpl(PreferencesSectionPresenter presenter) {
        super(presenter, InsurerSaveUpdateLanguages.COMPANY_PREFERENCES_TABLE);
        // The package view builds the same table with true. The base class expects
        // preferencesTable to be set here.
        preferencesTable = new PreferencesTable(false, presenter);
        fieldsPanel.addField(preferencesTable).setHeight(600).setAfterMargin(20);
    }
}
