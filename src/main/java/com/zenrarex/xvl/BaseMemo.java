package com.zenrarex.xvl;

/**
 * A responder whose whole text is read and written as a single String.
 */
public abstract class BaseMemo extends Responder {
    /**
     * Sets the text shown.
     */
    public abstract Memo setValue(String body);

    /**
     * Selects all the text.
     */
    public abstract Memo selectAll();

    /**
     * Returns the current text.
     */
    public abstract String getValue();
}
