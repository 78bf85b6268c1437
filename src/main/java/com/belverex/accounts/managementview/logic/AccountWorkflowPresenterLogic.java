/*
 * Contract for a workflow presenter: setup through configure and prepare, refreshing view state,
 * and navigation through a HyperlinkBuilder.
 */
package com.belverex.accounts.managementview.logic;

import com.belverex.components.actions.HyperlinkBuilder;

public interface AccountWorkflowPresenterLogic {

    void configure();

    void prepare();

    void updateViewState();

    void handleNavigation(HyperlinkBuilder hyperlinkBuilder);
}
