/*
 * Toggles its checked state on each accepted click, inside a screen animation, then runs the
 * inherited listener; setChecked always updates accessibility but redraws only when a flag
 * changes.
 */
package com.zenrarex.xvl;

public abstract class BaseCheck extends Button {
	
	@Override
	public Check setChecked(boolean onOff) {
		setAccessibilityChecked(onOff);
		if ((stateChecked != onOff) || (isChecked != onOff)) {
			isChecked = onOff;
			stateChecked = onOff;
			updateState();
		}
		return (Check) this;
	}
	
	protected abstract void setAccessibilityChecked(boolean checked);
	
	public boolean isChecked() { return isChecked; }
	@Override
	public void click() { XVL.screen.animate(() -> super.click()); }
	
	@Override
	protected void onClickHandler() {
		setChecked(!isChecked);
		super.onClickHandler();
	}
}
