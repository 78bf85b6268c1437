/*
 * Immutable notification holding the typed search expression;
 * HomeUtils.doctorListKeywordTypedAction posts it after switching the context to KEYWORD.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;

public class KeywordTypedAction implements NotificationCenter.Notification {
    private final String expression;

    public KeywordTypedAction(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }
}
