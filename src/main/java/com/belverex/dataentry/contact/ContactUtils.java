/*
 * Collects contact validation messages for a contact component into one newline-separated string,
 * which is empty when every check passes.
 */
package com.belverex.dataentry.contact;

import com.belverex.api.ContactDto;
import com.belverex.language.ContactFields;
import com.belverex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    public static <T> String validateContacts(ContactComponent contactComponent) {
        List<String> messages = new ArrayList<>();
        if (!contactComponent.validateEmailPhoneFields()) {
            messages.add(ContactFields.CONTACT_MAIL_PHONE_INVALID.local());
        }
        // Expects the component to already hold a wrapper whose list is not null.
        List<ContactDto> contactsList = contactComponent.getDataWrapper().getContactsList();
        for (ContactDto contact : contactsList) {
            // One contact with every field empty is enough to add the message; the break adds it
            // at most once.
            if (StringUtils.isEmpty(contact.getFirstName()) && StringUtils.isEmpty(contact.getLastName()) && StringUtils.isEmpty(contact.getPhoneNumber()) &&
                    StringUtils.isEmpty(contact.getEmail()) && StringUtils.isEmpty(contact.getComments())) {
                messages.add(ContactFields.EMPTY_CONTACT_RECORDS.local());
                break;
            }
        }
        StringBuilder result = new StringBuilder();
        for (String message : messages) {
            // A newline goes only between messages; e.g. two messages A and B give "A\nB".
            if (result.length() != 0) {
                result.append("\n");
            }
            result.append(message);
        }
        return result.toString();
    }
}
