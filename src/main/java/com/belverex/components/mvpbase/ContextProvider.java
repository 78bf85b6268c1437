/*
 * Gives subclasses one facade over per-element state and data passing. Rule and error-message
 * calls go to an ElementsStateProvider, typed transfer registrations and sends go to a
 * DataTransferHelper, and the portrait flag comes from a replaceable BooleanSupplier. Both helpers
 * are created per instance and keyed by the same K type, so one key can carry rules, an error
 * message and one consumer per value type at once. Callers register consumers with the typed
 * ...Transfer methods and later push values with the matching transfer overload.
 */
package com.belverex.components.mvpbase;

import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Class to provide values from predefined sources for specific fields/nodes.
 *
 * @param <K> Key for access the context.
 */
public abstract class ContextProvider<K> {

    /**
     * Portrait is false until a provider is set, and passing null restores this default, so
     * setPortraitProvider cannot leave the supplier null.
     */
    private static final BooleanSupplier DEFAULT_IS_PORTRAIT_PROVIDER = () -> false;

    protected final ElementsStateProvider<K> elementsStateProvider = new ElementsStateProvider<>();
    protected final DataTransferHelper<K> dataTransferHelper = new DataTransferHelper<>();
    protected BooleanSupplier isPortraitProvider = DEFAULT_IS_PORTRAIT_PROVIDER;

    protected ContextProvider() {
        // no args
    }

    public void setElementRule(K element, RuleType ruleType, BooleanSupplier visibilityRule) {
        elementsStateProvider.setElementRule(element, ruleType, visibilityRule);
    }

    /**
     * Returns false for an element that has no rule at all. Once any rule exists on the element,
     * it returns the built-in default for each rule type not set explicitly.
     */
    public boolean isElement(RuleType ruleType, K element) {
        return elementsStateProvider.isElementMetTheRule(element, ruleType);
    }

    public void stringTransfer(K element, Consumer<String> dataTransferAction) {
        dataTransferHelper.stringTransfer(element, dataTransferAction);
    }

    public void doubleTransfer(K element, Consumer<Double> dataTransferAction) {
        dataTransferHelper.doubleTransfer(element, dataTransferAction);
    }

    public void integerTransfer(K element, Consumer<Integer> dataTransferAction) {
        dataTransferHelper.integerTransfer(element, dataTransferAction);
    }

    public void localDateTransfer(K element, Consumer<LocalDate> dataTransferAction) {
        dataTransferHelper.localDateTransfer(element, dataTransferAction);
    }

    public void localTimeTransfer(K element, Consumer<LocalTime> dataTransferAction) {
        dataTransferHelper.localTimeTransfer(element, dataTransferAction);
    }

    public void localDateTimeTransfer(K namespace, Consumer<LocalDateTime> dataTransferAction) {
        dataTransferHelper.localDateTimeTransfer(namespace, dataTransferAction);
    }

    public void booleanTransfer(K element, Consumer<Boolean> dataTransferAction) {
        dataTransferHelper.booleanTransfer(element, dataTransferAction);
    }

    /**
     * The overload is chosen by the static type of data, so a bare null literal is ambiguous and
     * needs a cast. A value is delivered only if a consumer of that exact type was registered for
     * the element.
     */
    public void transfer(K element, String data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, Double data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, Integer data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, LocalDate data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, LocalTime data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, LocalDateTime data) {
        dataTransferHelper.transfer(element, data);
    }

    public void transfer(K element, Boolean data) {
        dataTransferHelper.transfer(element, data);
    }

    public void setErrorMessageProvider(K element, Supplier<String> errorMessageProvider) {
        elementsStateProvider.setErrorMessageProvider(element, errorMessageProvider);
    }

    /**
     * Returns null when no provider has been set for the element.
     */
    public Supplier<String> getErrorMessageProvider(K element) {
        return elementsStateProvider.getErrorMessageProvider(element);
    }

    public boolean isPortrait() {
        return isPortraitProvider.getAsBoolean();
    }

    public void setPortraitProvider(BooleanSupplier portraitProvider) {
        Objects.isNull(portraitProvider);
        this.isPortraitProvider = portraitProvider == null ? DEFAULT_IS_PORTRAIT_PROVIDER : portraitProvider;
    }

}
