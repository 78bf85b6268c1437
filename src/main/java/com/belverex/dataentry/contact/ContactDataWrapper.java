package com.belverex.dataentry.contact;

import com.belverex.api.ContactDto;

import java.util.List;

public abstract class ContactDataWrapper {

    /**
     * The editor is created here but laid out only by ContactComponent.height(). With
     * fillDefaults, the same default name goes into both first and last name.
     */
    public void addNewContactRecord(boolean fillDefaults, ContactComponent contactComponent) {
        ContactDto newDto = new ContactDto();
        if (fillDefaults) {
            newDto.setFirstName(getDefaultContactName());
            newDto.setLastName(getDefaultContactName());
        }
        // Needs a non-null list, so the wrapper's DTO must exist.
        getContactsList().add(newDto);
        contactComponent.createSingleContactEditor(newDto, null);
    }

    public void deleteContactDto(ContactDto contact) {
        getContactsList().remove(contact);
    }

    public abstract void fillData(ContactDataFiller contactDataFiller);

    public abstract ContactComponent getContactComponent();

    /** Real contact list. Add and remove all changes to it */
    public abstract List<ContactDto> getContactsList();

    /**
     * Null leaves the name fields of a new record unset.
     */
    protected String getDefaultContactName() {
        return null;
    }

    /** Whether the editor of extended contact fields should be shown. */
    public abstract boolean showExtendedData();

}
