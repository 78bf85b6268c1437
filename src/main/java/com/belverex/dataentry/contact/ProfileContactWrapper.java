/*
 * Supplies contacts for a profile revision. The profile's list is the editable one, and the
 * aggregator's contacts are shown above it under the aggregator's name. A new contact can be
 * prefilled with the profile's full name, and extended fields appear only when the aggregator has
 * contacts.
 */
package com.belverex.dataentry.contact;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.List;
import java.util.Vector;

public class ProfileContactWrapper extends ContactDataWrapper {

    private final AggregatorDto aggregatorDto;
    private final ProfileRevisionDto profileRevisionDto;
    private final ContactComponent contactComponent;

    public ProfileContactWrapper(AggregatorDto aggregatorDto, ProfileRevisionDto profileRevisionDto, ContactComponent contactComponent) {
        this.aggregatorDto = aggregatorDto;
        this.profileRevisionDto = profileRevisionDto;
        this.contactComponent = contactComponent;
    }

    @Override
    public List<ContactDto> getContactsList() {
        // Without a profile revision this returns null; otherwise a missing list is created empty
        // and stored on the revision.
        if (profileRevisionDto == null) {
            return null;
        }
        if (profileRevisionDto.getContacts() == null) {
            profileRevisionDto.setContacts(new Vector<>());
        }

        return profileRevisionDto.getContacts();
    }

    @Override
    public boolean showExtendedData() {
        return aggregatorDto != null && !CollectionUtils.isEmpty(aggregatorDto.getContacts());
    }

    @Override
    public void fillData(ContactDataFiller contactDataFiller) {
        if (profileRevisionDto != null) {
            // Aggregator contacts are recorded first so their rows sit above the profile's own
            // rows.
            if (aggregatorDto != null && aggregatorDto.getContacts() != null) {
                contactDataFiller.record(aggregatorDto.getContacts(), aggregatorDto.getName());
            }

            List<ContactDto> contacts = getContactsList();
            if (contacts.isEmpty()) {
                // A blank contact is added only when neither the profile nor the aggregator has
                // any, so at least one row is shown. When the aggregator has contacts, the
                // profile's own list may stay empty.
                if (aggregatorDto == null || CollectionUtils.isEmpty(aggregatorDto.getContacts())) {
                    contacts.add(new ContactDto());
                }
            }
            contactDataFiller.record(contacts, null);
        }
        contactDataFiller.done();
    }

    @Override
    protected String getDefaultContactName() {
        String firstName = StringUtils.valueOf(profileRevisionDto.getName());
        String lastName = StringUtils.valueOf(profileRevisionDto.getLastName());
        // A space is added only when the first name is non-empty; e.g. "Ann" and "Lee" give "Ann
        // Lee", and an empty first name gives "Lee". addNewContactRecord puts this same string
        // into both the first and the last name.
        return firstName + (firstName.equals("") ? "" : " ") + lastName;
    }

    @Override
    public ContactComponent getContactComponent() {
        return contactComponent;
    }

}
