/*
 * Declares abstract lookup and storage of string and integer settings by key.
 */
package com.zenrarex.xvl;

public abstract class BaseConfig {
	public abstract String string(String key);

	public abstract int integer(String key);

	public abstract void set(String key, String value);
	public abstract void set(String key, int i);
}
