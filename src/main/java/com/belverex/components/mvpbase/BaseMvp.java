package com.belverex.components.mvpbase;

import com.belverex.components.actions.NotificationCenter;

import java.util.function.Consumer;

/**
 * Base connector to the mvp structure.
 * Base view and presenter classes.
 */
public abstract class BaseMvp {

    /**
     * <p>Initial method which register module presenter.</p>
     * <p>Connect module view and presenter, execute onLoadModule logic of the presenter class, fire initialize functions.</p>
     *
     * @param presenter related presenter
     * @param view      related view
     */
    public static <T extends View> void register(Presenter<T> presenter, T view) {
        // The view is set before onLoadModule so the presenter can use it there; the rule setup
        // hooks run only after onLoadModule.
        presenter.setView(view);

        presenter.onLoadModule();

        DomainLogic.initialize(presenter);
    }

    /**
     * <p>Default presenter type class/interface.</p>
     * <p>Contain and manage a view.</p>
     * <p>Provide methods to register listeners.</p>
     *
     * @param <T> related view type
     */
    public interface Presenter<T extends View> extends DomainLogic {

        /**
         * Called once during the registration process {@code BaseMvp#register(Presenter, View)}.
         */
        void onLoadModule();

        /**
         * Connect a view with a related presenter.
         *
         * @param view related view
         */
        void setView(T view);

        /**
         * FIFO mode is on by default, so the handler is dropped while isActive is false.
         */
        default <V> void registerActionHandler(Class<V> type, Consumer<V> onValue) {
            registerActionHandler(type, onValue, true);
        }

        default <V> void registerActionHandler(Class<V> type, Consumer<V> onValue, boolean saveFIFOMode) {
            NotificationCenter.register(type, property -> {
                // isActive is checked when each notification arrives, not at registration, so a
                // presenter can stop or resume handling at any time.
                if (saveFIFOMode && !isActive()) {
                    return;
                }
                onValue.accept(property);
            });
        }

        default void registerActionHandler(NotificationCenter.Notification notification, Runnable onValue) {
            registerActionHandler(notification, onValue, true);
        }

        default void registerActionHandler(NotificationCenter.Notification notification, Runnable onValue,
                boolean saveFIFOMode) {
            NotificationCenter.register(notification, () -> {
                if (saveFIFOMode && !isActive()) {
                    return;
                }
                onValue.run();
            });
        }

        /**
         * Should be overridden with the actual FIFO condition or FIFO should be disabled
         * by {@code registerActionHandler(... boolean saveFIFOMode)} in the code.
         *
         * @return true if module and related presenter should handle actions
         */
        default boolean isActive() {
            // Always true by default, so FIFO mode filters nothing until a presenter overrides
            // this.
            return true;
        }
    }

    /**
     * Default view type class/interface.
     */
    public interface View {
    }
}
