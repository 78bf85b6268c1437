/*
 * Adapts an aggregator's own contact list to the contact editor. The list lives on the aggregator
 * record and is created empty on first access. fillData passes it to the filler as one untitled
 * group, and extended contact fields are never offered.
 */
package com.belverex.dataentry.contact;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactDto;

import java.util.List;
import java.util.Vector;

public class AggregatorContactWrapper extends ContactDataWrapper {

    private final AggregatorDto aggregatorDto;
    private final ContactComponent contactComponent;

    AggregatorContactWrapper(AggregatorDto aggregatorDto, ContactComponent contactComponent) {
        this.aggregatorDto = aggregatorDto;
        this.contactComponent = contactComponent;
    }

    @Override
    public List<ContactDto> getContactsList() {
        if (aggregatorDto == null) {
            return null;
        }
        // A missing list is replaced with an empty Vector that is stored back on the record, so
        // later additions go straight into the aggregator.
        if (aggregatorDto.getContacts() == null) {
            aggregatorDto.setContacts(new Vector<>());
        }
        return aggregatorDto.getContacts();
    }

    @Override
    public void fillData(ContactDataFiller contactDataFiller) {
        if (aggregatorDto != null) {
            List<ContactDto> contacts = getContactsList();
            // An empty list gets one blank contact so that at least one editor row is shown; this
            // adds to the stored list itself.
            if (contacts.isEmpty()) {
                contacts.add(new ContactDto());
            }
            contactDataFiller.record(contacts, null);
        }
        // done runs even without an aggregator, so any editor rows left from an earlier fill are
        // removed.
        contactDataFiller.done();

    }

    @Override
    public ContactComponent getContactComponent() {
        return contactComponent;
    }

    @Override
    public boolean showExtendedData() {
        return false;
    }

}
