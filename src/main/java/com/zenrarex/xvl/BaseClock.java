/*
 * Declares the range, setter and getter contract for a time-of-day line editor.
 */
package com.zenrarex.xvl;

public abstract class BaseClock extends Responder.InternalLineEditor {
	public abstract Clock setRange(LocalTime minimum, LocalTime maximum);
	public abstract Clock setValue(LocalTime value);
	public abstract LocalTime getValue();
}
