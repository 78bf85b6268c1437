/*
 * Names the table view elements whose rules are kept by the context provider.
 */
package com.belverex.csm.promocodeview.tableview;

public enum PromoCodeElements {

    EDIT_BUTTON,
}
