/*
 * Declares a date-entry line editor that holds one LocalDate value and a start-to-end range, with
 * setters returning Date for chaining.
 */
package com.zenrarex.xvl;

public abstract class BaseDate extends Responder.InternalLineEditor {
	public abstract Date setValue(LocalDate newValue);

	public abstract LocalDate getValue();

	public abstract Date setRange(LocalDate startValue, LocalDate endValue);
}
