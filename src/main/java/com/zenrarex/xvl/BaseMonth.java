package com.zenrarex.xvl;

/**
 * A line editor whose value is a year and a month, passed year first as separate ints.
 */
public abstract class BaseMonth extends Responder.InternalLineEditor {

    /**
     * Value year and month to be used.
     */
    public abstract Month setValue(int year, int month);

    /**
     * Range of years and months allowed.
     */
    public abstract Month setRange(int startingYear, int startingMonth, int endingYear, int endingMonth);

    /**
     * @return the selected year.
     */
    public abstract int getYear();

    /**
     * @return the selected month.
     */
    public abstract int getMonth();

}
