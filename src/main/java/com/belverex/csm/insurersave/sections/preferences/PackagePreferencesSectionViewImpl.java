/*
 * Builds the per-package preferences section. It passes the package table title to the shared
 * preferences base, then adds a preferences table, created with flag true, to the fields panel.
 */
package com.belverex.csm.insurersave.sections.preferences;

import com.belverex.csm.insurersave.sections.common.customfields.PreferencesTable;
import com.belverex.csm.insurersave.sections.common.section.AbstractPreferencesSectionViewImpl;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class PackagePreferencesSectionViewImpl extends AbstractPreferencesSectionViewImpl {

    public PackagePreferencesSectionViewImpl(PreferencesSectionPresenter presenter) {
        super(presenter, InsurerSaveUpdateLanguages.PACKAGE_PREFERENCES_TABLE);
        // The company view builds the same table with false. The height of 600 and the
        // after-margin of 20 match that view.
        preferencesTable = new PreferencesTable(true, presenter);
        fieldsPanel.addField(preferencesTable).setHeight(600).setAfterMargin(20);
    }
}
