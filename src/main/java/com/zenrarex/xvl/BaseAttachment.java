/*
 * Holds the state shared by attachment buttons: whether a value is loaded, its bytes and file
 * name, a change callback, an aspect ratio and a PNG flag; clear() drops only the value.
 */
package com.zenrarex.xvl;

public abstract class BaseAttachment extends Button {
	protected boolean hasValue;
	protected byte[] data;
	protected String name;
	protected Runnable changeListener;
	protected float aspectRatio;
	protected boolean shouldKeepAsPng;
	
	public void clear() {
		hasValue = false;
		data = null;
		name = null;
	}

	public byte[] getData() { return data; }
	public String getFilename() { return name; }
	
	public Attachment setOnChange(Runnable listener) {
		changeListener = listener;
		return (Attachment) this;
	}

	public float getAspectRatio() {
		// Gives 0 while empty, hiding any ratio left from an earlier value, since clear() does not
		// reset it.
		if (hasValue) return aspectRatio;
		else return 0f;
	}
	
	public void setShouldKeepAsPng(boolean shouldKeepAsPng) {
		this.shouldKeepAsPng = shouldKeepAsPng;
	}
	
	public boolean isShouldKeepAsPng() {
		return shouldKeepAsPng;
	}
}
