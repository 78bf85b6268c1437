/*
 * Supplies contacts for a location revision. The location's own list is the editable one, while
 * the profile's, the aggregator's and the parent location's contacts are shown above it as titled
 * groups. Nothing is recorded without a location revision, and done still closes the fill.
 */
package com.belverex.dataentry.contact;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.utils.CollectionUtils;

import java.util.List;
import java.util.Vector;

public class LocationContactWrapper extends ContactDataWrapper {

    private AggregatorDto aggregatorDto;
    private ProfileRevisionDto profileRevisionDto;
    private LocationRevisionDto locationRevisionDto;
    private ContactComponent contactComponent;

    public LocationContactWrapper(AggregatorDto aggregatorDto, ProfileRevisionDto profileRevisionDto,
                                  LocationRevisionDto locationRevisionDto, ContactComponent contactComponent) {
        this.aggregatorDto = aggregatorDto;
        this.profileRevisionDto = profileRevisionDto;
        this.locationRevisionDto = locationRevisionDto;
        this.contactComponent = contactComponent;
    }

    @Override
    public List<ContactDto> getContactsList() {
        // Without a location revision there is no editable list and null is returned; otherwise a
        // missing list is created empty and stored on the revision.
        if (locationRevisionDto == null) {
            return null;
        }
        if (locationRevisionDto.getContacts() == null) {
            locationRevisionDto.setContacts(new Vector<>());
        }

        return locationRevisionDto.getContacts();
    }

    @Override
    public boolean showExtendedData() {
        if (locationRevisionDto == null) {
            return false;
        }
        // True only when the location exists and the aggregator or the profile has at least one
        // contact; e.g. an aggregator with none and a profile with one still gives true.
        if (aggregatorDto == null || CollectionUtils.isEmpty(aggregatorDto.getContacts())) {
            if (profileRevisionDto == null || CollectionUtils.isEmpty(profileRevisionDto.getContacts())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void fillData(ContactDataFiller contactDataFiller) {
        if (locationRevisionDto != null) {
            // Groups are recorded in this order: profile, aggregator, parent location, then the
            // location itself. That order fixes the editor row order.
            if (profileRevisionDto != null && profileRevisionDto.getContacts() != null) {
                contactDataFiller.record(profileRevisionDto.getContacts(), profileRevisionDto.getName());
            }
            if (aggregatorDto != null) {
                contactDataFiller.record(aggregatorDto.getContacts(), aggregatorDto.getName());
            }
            if (locationRevisionDto.getContacts() != null) {
                // The parent lookup needs a positive parent id; each aggregator location with that
                // id is recorded, titled by its name, or by an empty string when it has none.
                if (aggregatorDto != null && locationRevisionDto.getParentId() != null && locationRevisionDto.getParentId() > 0) {
                    for (LocationRevisionDto loc : aggregatorDto.getLocationRevisions()) {
                        if (loc.getId() == locationRevisionDto.getParentId()) {
                            contactDataFiller.record(loc.getContacts(), loc.getName() != null ? loc.getName() : "");
                        }
                    }
                }
                // The location's own list goes last and has no title.
                contactDataFiller.record(locationRevisionDto.getContacts(), null);
            }
        }
        contactDataFiller.done();
    }

    @Override
    public ContactComponent getContactComponent() {
        return contactComponent;
    }

}
