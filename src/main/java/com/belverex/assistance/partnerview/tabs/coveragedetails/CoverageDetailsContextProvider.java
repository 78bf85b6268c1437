/*
 * Ties the shared ContextProvider base to CoverageDetailsElementsEnum and adds no members of its
 * own.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails;

import com.belverex.components.mvpbase.ContextProvider;

public class CoverageDetailsContextProvider extends ContextProvider<CoverageDetailsElementsEnum> {}
