package com.belverex.dataentry.contact;

import com.belverex.api.ContactDto;

import java.util.List;

/**
 * record may be called several times, once per group, and done() always follows the last call.
 */
public interface ContactDataFiller {

    /** Remove unused ContactEditors */
    void done();

    /** Show the given contacts under the given title */
    void record(List<ContactDto> contactDto, String title);
}
