package com.belverex.components.mvpbase;

/**
 * We divide actions by at least two types.
 * <p>Domain Logic - all processes directly related to the logic of the real life.</p>
 * <p>Non-logic - all processes directly related to the display of the data.</p>
 * <p></p>
 * <p>The model and controller must not know about the internal structure of the view.
 * The view must not be able to modify data directly. Just like the model is not aware of either the
 * view or the controller.</p>
 *
 * <p>So we have the following rules:</p>
 * <p>Domain logic are implemented on the side of the controller, it works with business data.</p>
 * <p>Non visual logic are implemented on the side of the view, it works with DOM elements.</p>
 * <p>Visual components and domain logic communicate via context data using controller.</p>
 *
 * <p>By business logic, we generally mean everything that uses one or more of these rules:</p>
 * <ul>
 *     <li>Set Visibility</li>
 *     <li>Set Disabled</li>
 *     <li>Validate</li>
 *     <li>Set Mandatory</li>
 *     <li>Transfer data</li>
 *
 *     P.S. Must to say: if the transfer data action will cause to any type of recalculation
 *     this is also the business logic: the location to define such recalculation is related
 *     to the concrete business logic. For example, calculation of progress bars and more.
 * </ul>
 */
public interface DomainLogic {

    /**
     * Call if we have make new instance of some structure class.
     * Shouldn't be call more than once.
     */
    static <V extends DomainLogic> V initialize(V domainLogic) {
        // Fixed order: visibility, disabled, validation, mandatory, checked, then data transfer.
        // Later steps may rely on rules set by earlier ones.
        domainLogic.setupElementsVisibilityRules();
        domainLogic.setupElementsDisabledRules();

        domainLogic.setupElementsValidationRules();

        domainLogic.setupElementsMandatoryRules();
        domainLogic.setupElementsCheckedRules();

        domainLogic.setupDataTransferRules();

        // Returns the same instance so the call can be chained.
        return domainLogic;
    }

    /**
     * Every setup hook is a no-op by default; a module overrides only the kinds of rules it needs.
     */
    default void setupElementsVisibilityRules() {
        // no default actions
    }

    default void setupElementsDisabledRules() {
        // no default actions
    }

    default void setupElementsValidationRules() {
        // no default actions
    }

    default void setupElementsMandatoryRules() {
        // no default actions
    }

    default void setupElementsCheckedRules() {
        // no default actions
    }

    default void setupDataTransferRules() {
        // no default actions
    }
}
