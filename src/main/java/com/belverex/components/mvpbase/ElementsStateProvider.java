/*
 * Keeps, per element key, one boolean supplier for each RuleType plus an optional error-message
 * supplier. The first setElementRule for an element creates its entry with defaults (visible, not
 * disabled, unchecked, valid, not mandatory) and then applies the given rule. Later calls replace
 * only that rule type in the same entry. Queries run the stored supplier on each call, so results
 * follow whatever state the supplier reads.
 */
package com.belverex.components.mvpbase;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Class to provide state: visibility, disability etc for specific fields/nodes.
 *
 * @param <K> Key for access the context.
 */
public class ElementsStateProvider<K> {

    /**
     * Stands in for a null rule of any rule type, so a null rule evaluates to false.
     */
    private static final BooleanSupplier DEFAULT_VISIBILITY_RULE = () -> false;

    private final Map<K, ElementProperties> elementPropertiesMap;
    private final Map<K, Supplier<String>> errorMessageProvidersMap;

    public ElementsStateProvider() {
        elementPropertiesMap = new HashMap<>();
        errorMessageProvidersMap = new HashMap<>();
    }

    public void setElementRule(K element, RuleType ruleType, BooleanSupplier visibilityRule) {
        // merge builds a new ElementProperties even when the key exists. The remapping function
        // then drops it and updates the old entry, keeping rules set earlier for other types.
        elementPropertiesMap.merge(element,
                new ElementProperties(visibilityRule, ruleType),
                (oldElementProperties, newElementProperties) -> {
                    oldElementProperties.setRule(visibilityRule, ruleType);
                    return oldElementProperties;
                });
    }

    public boolean isElementMetTheRule(K element, RuleType ruleType) {
        // An element never given a rule answers false for every type, even VISIBLE and VALID,
        // whose defaults are true for known elements. Example: after setElementRule(e, DISABLED,
        // s), VISIBLE on e is true, while on an unregistered key it is false.
        if (!elementPropertiesMap.containsKey(element)) {
            return false;
        }

        return elementPropertiesMap.get(element).isMetTheRule(ruleType);
    }

    public void setErrorMessageProvider(K element, Supplier<String> errorMessageProvider) {
        errorMessageProvidersMap.put(element, errorMessageProvider);
    }

    public Supplier<String> getErrorMessageProvider(K element) {
        if (!errorMessageProvidersMap.containsKey(element)) {
            return null;
        }
        return errorMessageProvidersMap.get(element);
    }

    private static class ElementProperties {

        private final Map<RuleType, BooleanSupplier> elementRulesMap;

        private ElementProperties(BooleanSupplier visibilityRule, RuleType ruleType) {
            this.elementRulesMap = new EnumMap<>(RuleType.class);

            // Defaults go in before setRule, so the caller's rule overwrites the default for its
            // own type.
            initDefaultRules();

            setRule(visibilityRule, ruleType);
        }

        private void initDefaultRules() {
            elementRulesMap.put(RuleType.VISIBLE, () -> Boolean.TRUE);
            elementRulesMap.put(RuleType.DISABLED, () -> Boolean.FALSE);
            elementRulesMap.put(RuleType.CHECKED, () -> Boolean.FALSE);
            elementRulesMap.put(RuleType.VALID, () -> Boolean.TRUE);
            elementRulesMap.put(RuleType.MANDATORY, () -> Boolean.FALSE);
        }

        private void setRule(BooleanSupplier visibilityRule, RuleType ruleType) {
            Objects.isNull(visibilityRule);
            visibilityRule = visibilityRule == null ? DEFAULT_VISIBILITY_RULE : visibilityRule;
            elementRulesMap.put(ruleType, visibilityRule);
        }

        private boolean isMetTheRule(RuleType ruleType) {
            return elementRulesMap.get(ruleType).getAsBoolean();
        }

    }
}
