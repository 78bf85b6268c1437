package com.belverex.components.mvpbase;

/**
 * <p>
 * A visual component is a combination of visual elements (text fields, buttons etc.), response to user actions,
 * and display of dynamic up-to-date data.
 * It can also can contain other {@link VisualComponent}.
 * </p>
 * <p>
 * <p>
 * We divide actions by at least two types.
 * <p>Domain logic - the part of the code responsible for processing, receiving, transmitting, and storing data</p>
 * <p>
 * <p>So we have the following rules:</p>
 * <p>Domain logic implements on the side of the model, it works with core business data;</p>
 * <p>Visual components and domain logic communicate via context data using structure controller;</p>
 * <p>
 * <p>By business logic, we generally mean everything that uses one or more of these rules:</p>
 * <ul>
 *     <li>Set Visibility</li>
 *     <li>Set Disabled</li>
 *     <li>Validate</li>
 *     <li>Set Mandatory</li>
 *     <li>Transfer data</li>
 * </ul>
 */
public interface VisualComponent {

    /**
     * Order is fixed: elements first, then style, then measurements. The visibility and disabled
     * hooks are not called here.
     */
    @SuppressWarnings("unused")
    static <V extends VisualComponent> V initialize(V visualComponent) {
        visualComponent.initElements();
        visualComponent.setupViewStyle();
        visualComponent.setupMeasurements();

        return visualComponent;
    }

    void initElements();

    /**
     * No-op by default, and initialize never calls it; an implementation must call it itself.
     */
    default void setupElementsVisibility() {
        // no default actions
    }

    default void setupElementsDisabled() {
        // no default actions
    }

    void setupMeasurements();

    default void setupViewStyle() {
        // no default actions
    }
}
