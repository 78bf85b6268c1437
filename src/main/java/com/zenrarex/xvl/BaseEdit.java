/*
 * Declares text-edit settings for keyboard type and maximum length, with setters returning Edit
 * for chaining.
 */
package com.zenrarex.xvl;

public abstract class BaseEdit extends Memo {

	public abstract Edit setKeyboard(Input keyboard);
	
	public abstract Edit setMaxLength(int newMaxLength);

	public enum Input {
    TEXT, URL, NUMBER, DECIMAL, PHONE, EMAIL, SEARCH, PASSWORD
  }

}
