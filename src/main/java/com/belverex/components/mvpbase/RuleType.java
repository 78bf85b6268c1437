/*
 * Kinds of boolean element rule, each stored separately per element by ElementsStateProvider.
 */
package com.belverex.components.mvpbase;

public enum RuleType {
    VISIBLE,
    DISABLED,
    CHECKED,
    VALID,
    MANDATORY
}
