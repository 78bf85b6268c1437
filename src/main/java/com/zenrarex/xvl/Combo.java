/*
 * A label that opens a list dialog of the added texts when tapped. Choosing an entry sets the int
 * paired with it and then notifies the change. texts and values are parallel vectors: add and
 * clear keep index i of one matching index i of the other.
 */
package com.zenrarex.xvl;

import android.app.AlertDialog;

import java.util.Vector;

public class Combo extends BaseCombo {
    private Vector<String> texts = new Vector<>();
    private Vector<Integer> values = new Vector<>();
    private int value;
    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        widget.setOnClickListener(v -> new AlertDialog.Builder(Main.activity).setItems(texts.toArray(new String[]{}), (dialog, which) -> {
            setValue(values.get(which));
            notifyChange();
        }).create().show());
    }

    @Override
    public Combo clear() {
        // The stored value and the label are left as they were.
        texts.clear();
        values.clear();
        return this;
    }

    @Override
    public Combo add(String text, int value) {
        texts.add(text);
        values.add(value);
        return this;
    }

    @Override
    public Combo setValue(int value) {
        // indexOf finds the first match, so with duplicate values the first text is shown.
        int index = values.indexOf(value);
        if (index != -1) {
            this.value = value;
            ((Style.NativeLabel) widget).setText(texts.get(index));
        } else {
            // An unknown value resets to 0 and blanks the label, so 0 also means nothing is
            // selected.
            this.value = 0;
            ((Style.NativeLabel) widget).setText(null);
        }
        return this;
    }

    @Override
    public int getValue() {
        return value;
    }
}
