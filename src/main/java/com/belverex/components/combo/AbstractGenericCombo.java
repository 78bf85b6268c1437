/*
 * Combo that pairs typed display texts with typed values in two parallel lists kept at the same
 * positions. The underlying Combo only holds strings with integer values 1..n, and position 0
 * means nothing is selected. Every change rebuilds all the items from the lists.
 */
package com.belverex.components.combo;

import com.zenrarex.xvl.Combo;

import java.util.List;
import java.util.Vector;

public abstract class AbstractGenericCombo<T, E> extends Combo {

    private List<T> texts;
    private List<E> values;

    protected AbstractGenericCombo(){
        this(new Vector<>(), new Vector<>());
    }

    protected AbstractGenericCombo(List<T> texts, List<E> values) {
        setTextsAndValues(texts, values);
    }

    abstract String textToString(T t);

    /**
     * @return selected element or null if no element is selected
     */
    public E getSelectedValue() {
        // Combo values are one-based, so a combo value of 2 returns values.get(1).
        return getValue() == 0 ? null : values.get(getValue() - 1);
    }

    public void setValue(E value) {
        // A value that is not in the list gives indexOf -1, which becomes 0 and clears the
        // selection.
        setValue(values.indexOf(value) + 1);
    }

    public void add(T text, E value) {
        // Duplicates are detected by text only; a repeated text is ignored even when its value
        // differs.
        if (!texts.contains(text)) {
            texts.add(text);
            values.add(value);
            setTextsAndValues(texts, values);
        }
    }

    public void setTextsAndValues(List<T> texts, List<E> values) {
        clear();
        // The lists are copied, so later edits to the caller's lists do not reach the combo.
        this.texts = new Vector<>(texts);
        this.values = new Vector<>(values);
        for (int i = 0; i < texts.size(); i++) {
            add(textToString(texts.get(i)), 1 + i);
        }
    }

    public void remove(T text) {
        if (texts.contains(text)) {
            int removeIndex = texts.indexOf(text);
            texts.remove(removeIndex);
            values.remove(removeIndex);
            setTextsAndValues(texts, values);
        }
    }

    public void removeAll() {
        clear();
        texts.clear();
        values.clear();
        // Nothing is left to select, so no old position stays selected.
        setValue(0);
    }

    public List<T> getTexts() {
        // This returns the internal list itself, not a copy.
        return texts;
    }

    public List<E> getValues() {
        return values;
    }
}
