/*
 * Builds a tab holding two mandatory, disabled edit fields for the new company id and name, plus a
 * titled token-generation button, all inside one FieldsPanel attached to this group. Field edits
 * and the button click are forwarded to the presenter. fieldsUpdate pulls the current id and name
 * back from the presenter and redraws the panel, so the presenter is the source of the shown
 * values.
 */
package com.belverex.csm.insurercopy.tabs.generalattributes;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.insurercopy.InsurerCopyPresenter;
import com.belverex.language.InsurerCopy;
import com.zenrarex.xvl.BaseStyle;

public class GeneralAttributesViewImpl extends AbstractTabViewImpl {

    private final InsurerCopyPresenter presenter;

    private final FieldsPanel fieldsPanel;
    private final EditField companyIdEditField;
    private final EditField companyNameEditField;

    public GeneralAttributesViewImpl(InsurerCopyPresenter presenter) {
        this.presenter = presenter;

        this.fieldsPanel = new FieldsPanel();

        this.companyIdEditField = new EditField();
        this.companyIdEditField.setMandatory();
        this.companyIdEditField.setDisabled(true);
        // Only the id is filled at construction; the name field stays empty until fieldsUpdate
        // runs.
        this.companyIdEditField.setValue(String.valueOf(presenter.getInsurerNewId()));
        // Integer.parseInt throws NumberFormatException if the field holds an empty or non-numeric
        // value, so the handler relies on the value staying a valid integer string such as "42".
        this.companyIdEditField.setOnChange(
                () -> presenter.onNewCompanyId(Integer.parseInt(companyIdEditField.getValue())));
        this.companyIdEditField.setIdentifier("edit-id-field");
        fieldsPanel.addField(InsurerCopy.COMPANY_ID_LABEL, companyIdEditField);

        this.companyNameEditField = new EditField();
        this.companyNameEditField.setMandatory();
        this.companyNameEditField.setDisabled(true);
        this.companyNameEditField
                .setOnChange(() -> presenter.onNewCompanyName(companyNameEditField.getValue()));
        this.companyNameEditField.setIdentifier("edit-name-field");
        fieldsPanel.addField(InsurerCopy.COMPANY_NAME_LABEL, companyNameEditField);

        FieldGroup group = (FieldGroup) FieldGroup.create(FieldGroup.FieldGroupStyle.HORIZONTAL)
                .setWidth(300);
        TextField textField = (TextField) new TextField()
                .setText(InsurerCopy.TOKEN_GENERATION_LABEL)
                .setFont(Fonts.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setHeight(48);
        ButtonField buttonField = new ButtonField(InsurerCopy.TOKEN_BUTTON_LABEL,
                ButtonField.ButtonStyle.BLUE);
        // The click reads the id from the presenter at click time, not from the edit field's text.
        buttonField.setOnClick(() -> presenter.onTokenButtonClick(presenter.getInsurerNewId()));
        group.add(textField);
        group.add(buttonField);
        fieldsPanel.addField(group);

        // Until the panel is parented to this group it is not part of the tab's component tree.
        fieldsPanel.setParent(this);
    }

    @Override
    public void fieldsUpdate() {
        companyIdEditField.setValue(String.valueOf(presenter.getInsurerNewId()));
        companyNameEditField.setValue(presenter.getInsurerNewName());
        // The panel is updated after both values are set so that it redraws with the new id and
        // name together.
        fieldsPanel.update();
    }
}
