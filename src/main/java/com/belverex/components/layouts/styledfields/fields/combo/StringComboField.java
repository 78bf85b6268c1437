package com.belverex.components.layouts.styledfields.fields.combo;

/**
 * A combo field that shows its plain string texts unchanged as entry labels.
 */
public class StringComboField<E> extends AbstractGenericComboField<String, E> {

    @Override
    protected String textToString(String text) {
        return text;
    }

}
