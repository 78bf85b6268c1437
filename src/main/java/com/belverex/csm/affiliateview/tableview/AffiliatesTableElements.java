/*
 * Identifiers of the table's buttons that carry disable rules.
 */
package com.belverex.csm.affiliateview.tableview;

public enum AffiliatesTableElements {

    EDIT_BUTTON,
    CREATE_BUTTON
}
