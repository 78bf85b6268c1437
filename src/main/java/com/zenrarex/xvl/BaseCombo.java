/*
 * Declares an editor with integer-valued items; the dictionary overload adds the entry's localized
 * text under that value.
 */
package com.zenrarex.xvl;

public abstract class BaseCombo extends Responder.InternalLineEditor {
	public Combo add(Language.Dictionary dictionary, int value) { return add(dictionary.local(), value); }
	
	public abstract Combo add(String item, int value);
	public abstract Combo setValue(int value);
	public abstract int getValue();
	public abstract Combo clear();
}
