/*
 * Static publish/subscribe registry for Notification objects. A listener registers either for
 * every notification of a class, keyed by the class's fully qualified name, or for one
 * notification value, keyed by that object's equals and hashCode. Calling post() on a notification
 * runs its value listeners first, then the listeners registered for its runtime class.
 * Registrations stay until clear() drops them all.
 */
package com.belverex.components.actions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

public class NotificationCenter {

    private static final Map<String, List<Consumer<Notification>>> CLASS_LISTENERS = new HashMap<>();
    private static final Map<Notification, List<Runnable>> VALUE_LISTENERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> void register(Class<T> notificationClass, Consumer<T> action) {
        // The key is the exact class name, so a listener registered for a superclass or interface
        // is not run when a subclass instance posts.
        List<Consumer<Notification>> actions = CLASS_LISTENERS.get(notificationClass.getName());
        if (actions == null) {
            actions = new Vector<>();
            CLASS_LISTENERS.put(notificationClass.getName(), actions);
        }
        // The cast is unchecked; post hands a listener only instances whose runtime class name
        // matches its key.
        actions.add((Consumer<Notification>) action);
    }

    public static void register(Notification notification, Runnable action) {
        List<Runnable> actions = VALUE_LISTENERS.get(notification);
        if (actions == null) {
            actions = new Vector<>();
            VALUE_LISTENERS.put(notification, actions);
        }
        actions.add(action);
    }

    public static void clear() {
        CLASS_LISTENERS.clear();
        VALUE_LISTENERS.clear();
    }

    public interface Notification {

        default void post() {
            if (VALUE_LISTENERS.containsKey(this)) {
                for (Runnable action : VALUE_LISTENERS.get(this)) {
                    action.run();
                }
            }
            if (CLASS_LISTENERS.containsKey(this.getClass().getName())) {
                for (Consumer<Notification> listener : CLASS_LISTENERS.get(this.getClass().getName())) {
                    listener.accept(this);
                }
            }
        }

    }

}
