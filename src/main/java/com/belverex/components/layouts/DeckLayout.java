/*
 * Keeps keyed views as children of one group and shows one at a time by switching each view's
 * alpha. Adding, replacing and removing keep the parent links in step with the map, and
 * visibleElement tracks the last view added or activated.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeckLayout<K, E extends View> extends Group {

    private E visibleElement;
    private final Map<K, E> elements = new HashMap<>();

    public void addElement(K key, E element) {
        if (element == null) {
            return;
        }
        // Reusing a key detaches the view it replaces. Re-adding the same view keeps it attached.
        E previous = elements.put(key, element);
        if (previous != null && previous != element) {
            previous.setParent(null);
        }
        element.setFrame(0, 0, 0, 0);
        element.setParent(this);
        // The newest view becomes visibleElement, but no alpha is changed here.
        visibleElement = element;
    }

    public E getElement(K key) {
        return getElement(key, false);
    }

    public E getElement(K key, boolean setAsActive) {
        E element = elements.get(key);

        if (setAsActive) {
            // With a key that is absent, setActive sets every view's alpha to false and leaves
            // visibleElement as it was.
            setActive(key);
        }

        return element;
    }

    public void removeElement(K key) {
        E element = elements.remove(key);
        if (element != null) {
            element.setParent(null);
            if (element == visibleElement) {
                visibleElement = null;
            }
        }
    }

    public K getElementKey(E element) {
        // Compares views by identity and returns the first match in HashMap order, or null when
        // none matches.
        return elements.entrySet().stream()
                .filter(e -> e.getValue() == element)
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }

    public void setActive(K active) {
        for (Map.Entry<K, E> entry : elements.entrySet()) {
            // Keys are compared by equals, as in getElement.
            boolean isActive = Objects.equals(entry.getKey(), active);
            entry.getValue().setAlpha(isActive);

            if (isActive) {
                visibleElement = entry.getValue();
            }
        }
    }

    public E getVisibleElement() {
        return visibleElement;
    }
}
