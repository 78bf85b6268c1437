/*
 * Keys for the form elements to which the presenter attaches visibility and validity rules, data
 * transfers and error messages.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

public enum AffiliateCreationElements {

    AFFILIATE_NAME, AFFILIATE_KEY,
    GREETING_TITLE, GREETING_TEXT, GREETING_SELECTION_RADIO,
    COMMENTS, CONTACT_US_COLOR, LINK_EDIT, CREATION_LOG, UPDATE_LOG
}
