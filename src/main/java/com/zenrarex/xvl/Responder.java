/*
 * Base for editable responders that passes placeholder and required flags to the native label
 * widget. After a change it runs the focus, change and leave callbacks from a task scheduled with
 * delay 10.
 */
package com.zenrarex.xvl;

public abstract class Responder extends BaseResponder {
	abstract static class InternalLineEditor extends Responder {
	}

	protected boolean required;

	@Override
	public Responder setPlaceholder(String placeholder) {
		((Style.NativeLabel) widget).setHint(placeholder);
		return super.setPlaceholder(placeholder);
	}

	@Override
	public Responder setRequired(boolean required) {
		this.required = required;
		if (widget instanceof Style.NativeLabel)
			((Style.NativeLabel) widget).mRequired = required;
		return this;
	}

	public boolean isFocused() {
		return widget.isFocused();
	}

	/**
	 * Memo instances skip the focus and leave callbacks and run only the change callback.
	 */
	void notifyChange() {
		XVL.device.schedule(widget, 10, new Runnable() {
			@Override
			public void run() {
				if (focus != null) {
					if (!(Responder.this instanceof Memo))
						focus.run();
				}
				if (checkListener(change))
					change.run();
				if (leave != null) {
					if (!(Responder.this instanceof Memo))
						leave.run();
				}
			}
		});
	}
}
