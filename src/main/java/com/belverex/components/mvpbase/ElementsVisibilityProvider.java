/*
 * Keeps each key's visibility and disabled rules as suppliers and evaluates them fresh on every
 * query. Setting either rule creates the key's entry the first time and afterwards replaces only
 * that one supplier, so both rules of a key can be set independently in any order. Unknown keys
 * report false for both queries.
 */
package com.belverex.components.mvpbase;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stores visibility and disabled rules of elements and provides information
 * if some element is visible or disabled by its key.
 * @param <K> key which represents an element. Key is used to access element's
 *            properties if they're stored.
 */
public class ElementsVisibilityProvider<K> {
    /**
     * Stands in for a null rule, so a rule passed as null reads as not visible or not disabled
     * instead of being left unset.
     */
    private static final BooleanSupplier DEFAULT_VISIBILITY_RULE = () -> false;
    private final Map<K, ElementProperties> elementPropertiesMap = new HashMap<>();

    public void setElementVisibilityRule(K element, BooleanSupplier booleanSupplier) {
        setElementRule(element, booleanSupplier, true);
    }

    public void setElementDisabledRule(K element, BooleanSupplier booleanSupplier) {
        setElementRule(element, booleanSupplier, false);
    }

    /**
     * On a key's first rule, merge stores the new properties; on later calls the remapping
     * function mutates the existing entry and returns it, so the new instance is discarded and the
     * other rule survives.
     */
    private void setElementRule(K element, BooleanSupplier visibilityRule, final boolean isVisible) {
        ElementProperties properties = new ElementProperties(visibilityRule, isVisible);

        elementPropertiesMap.merge(element,
                properties,
                (elementProperties1, elementProperties2) -> elementProperties1.setRule(visibilityRule, isVisible));
    }

    public boolean isElementVisible(K element) {
        if (!elementPropertiesMap.containsKey(element)) {
            return false;
        }
        return elementPropertiesMap.get(element).isVisible();
    }

    public boolean isElementDisabled(K element) {
        if (!elementPropertiesMap.containsKey(element)) {
            return false;
        }
        return elementPropertiesMap.get(element).isDisabled();
    }

    private static class ElementProperties {
        private BooleanSupplier isElementVisible;
        private BooleanSupplier isElementDisabled;

        private ElementProperties(BooleanSupplier visibilityRule, boolean isVisibilityRule) {
            setRule(visibilityRule, isVisibilityRule);
        }

        /**
         * Returns this so the merge callback can hand the same, updated object back to the map.
         */
        private ElementProperties setRule(BooleanSupplier visibilityRule, boolean isVisibilityRule) {
            if (visibilityRule == null) {
                visibilityRule = DEFAULT_VISIBILITY_RULE;
            }
            if (isVisibilityRule) {
                isElementVisible = visibilityRule;
            } else {
                isElementDisabled = visibilityRule;
            }
            return this;
        }

        private boolean isVisible() {
            // The null check covers an entry created only through the other rule, e.g. a disabled
            // rule set but no visibility rule gives false.
            return isElementVisible != null && isElementVisible.getAsBoolean();
        }

        private boolean isDisabled() {
            return isElementDisabled != null && isElementDisabled.getAsBoolean();
        }
    }
}
