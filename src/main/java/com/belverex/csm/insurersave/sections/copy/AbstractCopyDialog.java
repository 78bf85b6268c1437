/*
 * Shared base for the copy dialogs: builds a fields panel that starts with a mandatory source
 * company combo, and wraps that panel in a mid-sized popup with a primary copy button and a close
 * button. Subclasses add their own fields to fieldsPanel in their constructors and then assign
 * popup through getCompanyDialogPopup. The popup must be assigned before show is called, since
 * show uses it directly. Validation of every panel field goes through isFieldsValid, which the
 * subclass copy handlers check before calling the presenter.
 */
package com.belverex.csm.insurersave.sections.copy;

import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.CustomizablePopup.ButtonStylesEnum;
import com.belverex.components.dialogs.CustomizablePopup.ButtonWithTypeWrapper;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

import static com.belverex.components.dialogs.CustomizablePopup.Sizes.MID;
import static com.belverex.language.InsurerSaveUpdateLanguages.COPY_BUTTON_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.SOURCE_COMPANY_LABEL;

public abstract class AbstractCopyDialog {

    /**
     * Left null by this constructor; each subclass assigns it at the end of its own constructor.
     */
    protected CustomizablePopup popup;

    protected final FieldsPanel fieldsPanel;
    protected final ComboField sourceCompanyNameComboField;

    protected final InsurerSaveUpdatePresenter presenter;

    public AbstractCopyDialog(InsurerSaveUpdatePresenter presenter) {
        this.presenter = presenter;

        fieldsPanel = new FieldsPanel();
        fieldsPanel.setSpacing(30f);

        sourceCompanyNameComboField = new ComboField(SOURCE_COMPANY_LABEL);
        fieldsPanel.addField(sourceCompanyNameComboField);
        sourceCompanyNameComboField.setMandatory();
    }

    protected CustomizablePopup getCompanyDialogPopup(InsurerSaveUpdateLanguages popupTitle, Runnable copyAction) {
        // The panel's update result is cast to an int and used as the content width, so it
        // reflects only the fields added before this call.
        int MAX_FORM_FIELDS_WIDTH = (int) fieldsPanel.update();

        return CustomizablePopup.create()
                .setTitle(popupTitle)
                .addCloseButton(true)
                .setSize(MID)
                .addContent(fieldsPanel, MAX_FORM_FIELDS_WIDTH)
                .addButton(new ButtonWithTypeWrapper(
                        COPY_BUTTON_LABEL,
                        ButtonStylesEnum.PRIMARY,
                        copyAction)
                ).cancelButton(null);
    }

    /**
     * Validates every field in the panel with true passed to validate; the copy handlers stop and
     * focus the first invalid field when this is false.
     */
    public boolean isFieldsValid() {
        return fieldsPanel.validate(true);
    }

    public void show() {
        popup.show();
    }
}
