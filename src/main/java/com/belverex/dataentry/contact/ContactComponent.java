/*
 * Builds and lays out the contact section of a data-entry page. One of the setContactsData
 * overloads picks a wrapper that decides which contact lists exist. update then walks those lists
 * through a filler that reuses, creates or drops editor rows in order, and height positions the
 * rows and the add button. The editor list is shared by the filler, the add handler and the
 * validators, so rows must match the wrapper's lists in fill order. Edits are reported through the
 * change callback and redrawn through the location page when one is set, otherwise through the
 * whole screen.
 */
package com.belverex.dataentry.contact;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.location.LocationPage;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.ContactFields;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class ContactComponent extends Group {

    /**
     * Height in layout units of one editor row; height() stacks rows by this step.
     */
    private static final int SINGLE_ROW_HEIGHT = 64;

    /**
     * Orders saved contacts (non-zero id) before new ones (id 0), then by ascending id; e.g. ids
     * 0, 7, 3 sort to 3, 7, 0. Two new contacts compare equal, and List.sort is stable, so they
     * keep their relative order.
     */
    private static final Comparator<ContactDto> CONTACT_DTO_COMPARATOR = (o1, o2) -> {
        if (o1.getId() != 0 && o2.getId() == 0) {
            return -1;
        }
        if (o2.getId() != 0 && o1.getId() == 0) {
            return 1;
        }
        return Integer.compare(o1.getId(), o2.getId());
    };

    /**
     * Editor rows in display order; row i shows the i-th contact handed to the filler, counted
     * across all recorded lists.
     */
    private final List<SingleContactEditor> singleContactEditors = new Vector<>();

    private final Button addNewBtn;
    private LocationPage locationPage;
    private final OwnerPage parentPage;
    private ProfileRevisionDto published;
    private final Runnable callbackOnChange;

    /**
     * Null until a setContactsData overload runs; the add and delete handlers call it without a
     * check.
     */
    private ContactDataWrapper dataWrapper;

    public ContactComponent(OwnerPage parentPage, Runnable callbackOnChange) {
        this.parentPage = parentPage;
        this.callbackOnChange = callbackOnChange;

        addNewBtn = (Button) new Button()
                .setOnClick(this::addNewContactClick)
                .setParent(this)
                .setIdentifier("addContactButton");
        new Image()
                .setResource(Pictures.BUTTON_ADD)
                .setParent(addNewBtn);

        new Label()
                .setText(ContactFields.AIR_DR_USE_ONLY)
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(100, -200, 0, 0, 100, -100, 0, 60)
                .setParent(this);
    }

    private void addNewContactClick() {
        // The wrapper appends a blank contact to its real list and creates its editor; the change
        // callback runs before the redraw.
        dataWrapper.addNewContactRecord(false, this);

        updateOnChange();
        refreshScreen();
    }

    public SingleContactEditor createSingleContactEditor(ContactDto contactDto, String name) {
        // The contact id is used when it is larger than the current editor count; e.g. id 0 with 2
        // editors gives contact-editor-2, and id 15 gives contact-editor-15.
        int identifier = Math.max(contactDto.getId(), singleContactEditors.size());
        SingleContactEditor editor = (SingleContactEditor) new SingleContactEditor(parentPage, contactDto, name, this)
                .setIdentifier("contact-editor-" + identifier);
        singleContactEditors.add(editor);
        return editor;
    }

    public void setContactsData(AggregatorDto aggregatorDto, ProfileRevisionDto profileRevisionDto) {
        dataWrapper = new ProfileContactWrapper(aggregatorDto, profileRevisionDto, this);
    }

    public void setContactsData(AggregatorDto aggregatorDto) {
        dataWrapper = new AggregatorContactWrapper(aggregatorDto, this);
    }

    public void setContactsData(AggregatorDto aggregatorDto, ProfileRevisionDto profileRevisionDto,
            LocationRevisionDto locationRevisionDto, LocationPage page) {
        // Unlike the other overloads, this wraps new records built from each argument's map
        // instead of the arguments themselves.
        dataWrapper = new LocationContactWrapper(
                aggregatorDto == null ? null : new AggregatorDto(aggregatorDto.toMap()),
                profileRevisionDto == null ? null : new ProfileRevisionDto(profileRevisionDto.toMap()),
                locationRevisionDto != null ? new LocationRevisionDto(locationRevisionDto.toMap()) : null,
                this);
        locationPage = page;
    }

    public void update(ProfileRevisionDto profileRevisionDto) {
        // Kept for updateBackgroundColor, which compares each row against this revision.
        published = profileRevisionDto;

        if (dataWrapper != null) {
            dataWrapper.fillData(new ContactDataFiller() {
                // Counts editor rows used so far, across every record call of this one fill.
                private int index;

                @Override
                public void done() {
                    // Drops trailing rows beyond the number of contacts recorded, detaching each
                    // from the layout before removing it.
                    while (singleContactEditors.size() > index) {
                        singleContactEditors.get(index).setParent(null);
                        singleContactEditors.remove(index);
                    }
                }

                @Override
                public void record(List<ContactDto> list, String title) {
                    // Sorts the passed list in place, so the order of the underlying record's list
                    // changes too.
                    list.sort(CONTACT_DTO_COMPARATOR);

                    for (ContactDto contact : list) {
                        // Existing rows are rebound to the next contacts first, and new rows are
                        // created only once those run out.
                        if (index < singleContactEditors.size()) {
                            singleContactEditors.get(index).setContactDto(contact, title);
                        } else {
                            createSingleContactEditor(contact, title);
                        }
                        index++;
                    }
                }
            });
        }

        if (!singleContactEditors.isEmpty()) {
            updateBackgroundColor();
        }

    }

    public int height() {
        if (dataWrapper == null) {
            return 0;
        }

        // Rows start 20 units down; e.g. three rows end at y = 212, the button sits at 222 and the
        // returned height is 276.
        int y = 20;
        for (SingleContactEditor editor : singleContactEditors) {
            // Editors get their parent here rather than when created, so a new row appears only
            // after height() runs.
            editor.setFrame(0, 0, 0, y, 100, 0, 0, SINGLE_ROW_HEIGHT).setParent(this);
            y += SINGLE_ROW_HEIGHT;
        }
        addNewBtn.setFrame(0, 3, 0, y + 10, 0, 20, 0, 20);
        return y + SINGLE_ROW_HEIGHT;
    }

    public void deleteContactDto(ContactDto contact) {
        dataWrapper.deleteContactDto(contact);
    }

    public boolean validateEmailPhoneFields() {
        boolean areContactsValid;

        // A video-visit location counts as valid outright; otherwise at least one editor must
        // report a profile that can be saved.
        boolean isValidProfile = locationPage != null && locationPage.getLocationType() == LocationType.VIDEO_VISIT;
        areContactsValid = true;

        for (SingleContactEditor editor : singleContactEditors) {
            isValidProfile |= editor.isValidProfileToSave(parentPage.getProfile() != null);
            // Rows whose isOwnData is false still count toward the profile check but skip the
            // email and phone check.
            if (!editor.isOwnData()) {
                continue;
            }
            // &= still calls validateEmailPhoneFields on every own row after an earlier row has
            // failed.
            areContactsValid &= editor.validateEmailPhoneFields();
        }

        return areContactsValid && isValidProfile;
    }

    public void updateOnChange() {
        if (callbackOnChange != null) {
            callbackOnChange.run();
        }
    }

    public void refreshScreen() {
        if (locationPage == null) {
            XVL.screen.update();
        } else {
            locationPage.update();
        }
    }

    public ContactDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    public List<SingleContactEditor> getSingleContactEditors() {
        return singleContactEditors;
    }

    public void updateSingleContactEditors() {
        for (SingleContactEditor editor : getSingleContactEditors()) {
            editor.updateResetPwdButtonAccessibility(editor.getEmailFromContactDto());
        }
    }

    public void resetColor() {
        for (SingleContactEditor editor : singleContactEditors) {
            editor.resetColor();
        }
    }

    public void updateBackgroundColor() {
        for (SingleContactEditor editor : singleContactEditors) {
            // Every row is made read-only first; without a published revision the colors are left
            // unchanged.
            editor.setReadOnly();
            if (published == null) {
                continue;
            }
            // Rows whose contact appears in the published revision get the normal color; all other
            // rows are highlighted light yellow.
            if (ToolsForDataEntry.containsContact(editor.getActualContact(), published.getContacts(), parentPage.getAggregator())) {
                editor.resetColor();
            } else {
                editor.setBackground(XVL.Colors.LIGHT_YELLOW);
            }
        }
    }
}
