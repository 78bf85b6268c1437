/*
 * Holds one removable row with a single IP address field, wired to
 * GeneralAttributesSectionPresenter. Each change goes to onIpAddressChange, and the row reports
 * itself as valid or empty from the field's current value.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.edit.IpAddressEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

import java.util.List;

public class IpAddressSubSectionViewImpl
    extends GeneralSubSectionViewImpl<String> {

  private final GeneralAttributesSectionPresenter presenter;
  private final IpAddressEditField ipAddressEditField;

  public IpAddressSubSectionViewImpl(
      int rowId,
      GeneralAttributesSectionPresenter presenter) {
    super(rowId, null, presenter);
    this.presenter = presenter;
    ipAddressEditField = new IpAddressEditField(InsurerSaveUpdateLanguages.IP_ADDRESS_LABEL);
    // Set before configureFields and before the row is built; the id prefix reads "api-address"
    // although the field holds an IP address.
    ipAddressEditField.setIdentifier("api-address-field-" + rowId);
    configureFields();
    // The field sits beside the delete button in a 48-high row with spacing 4.
    subsection = (FieldGroup)
        FieldGroup.create(ipAddressEditField, deleteRowButton)
            .setHeight(48)
            .setSpacing(4);
  }

  @Override
  public void configureFields() {
    // The cast gives the method reference the single-value consumer type, so the presenter
    // receives the plain address string on each edit.
    setOnChangeAction(ipAddressEditField, (InsurerSaveUpdateTools.SingleSelectConsumer<String>) presenter::onIpAddressChange);
  }

  @Override
  public void setDataFromDto(List<Integer> packageIds, String address) {
    ipAddressEditField.setValue(address);
  }

  @Override
  public boolean fieldsValid() {
    // Delegates to the IP field's own validation of the entered text.
    return ipAddressEditField.isValid();
  }


  @Override
  public boolean isEmpty() {
    // A value that StringUtils.isBlank treats as blank, such as only spaces, makes the row count
    // as empty.
    return StringUtils.isBlank(ipAddressEditField.getValue());
  }
}
