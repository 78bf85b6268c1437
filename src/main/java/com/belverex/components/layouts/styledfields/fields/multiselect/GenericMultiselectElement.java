/*
 * Pairs an option label and its value with a Check widget that holds the option's selected state,
 * so selection lives in the widget rather than in a separate flag. Replacing the Check through
 * setCheck moves the state to the new widget, and the multiselect field does this each time it
 * rebuilds its dropdown rows.
 */
package com.belverex.components.layouts.styledfields.fields.multiselect;

import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Language;

public class GenericMultiselectElement<T extends Language.Dictionary, E> {

    private T text;
    private E value;
    private Check check;

    public GenericMultiselectElement(T text, E value) {
        this.text = text;
        this.value = value;
        this.check = new Check();
    }

    public E getValue() {
        return value;
    }

    public boolean isSelected() {
        return check.isChecked();
    }

    public Language.Dictionary getText() {
        return text;
    }

    public void setSelected(boolean isSelected) {
        this.check.setChecked(isSelected);
    }

    public void setText(T text) {
        this.text = text;
    }

    public void setValue(E value) {
        this.value = value;
    }

    public void setCheckSelected(boolean selected) {
        this.check.setChecked(selected);
    }

    public Check getCheck() {
        return check;
    }

    public void setCheck(Check check) {
        this.check = check;
    }
}
