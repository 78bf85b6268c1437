/*
 * Section view for preferences: the constructor adds a large title field to the panel, and both
 * initValues and updatePackages refill preferencesTable from its own data rather than from the
 * given DTO.
 */
package com.belverex.csm.insurersave.sections.common.section;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.insurersave.sections.common.customfields.PreferencesTable;
import com.belverex.csm.insurersave.sections.preferences.PreferencesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class AbstractPreferencesSectionViewImpl extends AbstractSectionViewImpl {

    /**
     * It is not assigned in this class, so it must be set before initValues or updatePackages is
     * called.
     */
    protected PreferencesTable preferencesTable;

    public AbstractPreferencesSectionViewImpl(PreferencesSectionPresenter presenter, InsurerSaveUpdateLanguages title) {
        super(presenter);
        TextField titleTextField = ((TextField) new TextField(title).setFont(AppointmentFonts.BIG_TITLE));
        fieldsPanel.addField(titleTextField);
    }

    @Override
    public void configureFields() {
        //nothing to do
    }

    @Override
    public void initValues(InsurerRevisionDto currentDto) {
        preferencesTable.initValues();
    }

    public void updatePackages() {
        preferencesTable.initValues();
    }
}
