/*
 * Element context keyed by the allow-next-visit form field constants; the dialog passes one
 * instance to both its view and its presenter.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

import com.belverex.components.mvpbase.ContextProvider;

public class AllowNextVisitContextProvider extends ContextProvider<AllowNextVisitElementsEnum> {
}
