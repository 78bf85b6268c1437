/*
 * Radio is a checkbox that, when checked, clears every other Radio sharing its group object. It
 * finds them by walking the view tree from the root of its own parent chain and from the main
 * view.
 */
package com.zenrarex.xvl;

public class Radio extends Check {
	public interface RadioGroup {
	}

	RadioGroup exclusivity;

	public Radio setGroup(RadioGroup exclusivity) {
		this.exclusivity = exclusivity;
		return this;
	}

	/**
	 * Recurses depth-first through Group children. The group test compares references, so two
	 * radios with no group set also count as one group.
	 */
	private void uncheckRadios(View parent) {
		if (parent instanceof Radio) {
			if (parent != this) {
				if (((Radio) parent).exclusivity == this.exclusivity) {
					parent.setChecked(false);
				}
			}
		}
		if (parent instanceof Group) {
			for (View view : ((Group) parent).getChildren()) {
				uncheckRadios(view);
			}
		}
	}

	public Check setChecked(boolean checked) {
		setAccessibilityChecked(checked);
		if (this.stateChecked == checked && this.isChecked == checked)
			return this;
		if (checked) {
			Group parent = this.parent;
			if (parent != null) {
				while (parent.parent != null) {
					parent = parent.parent;
				}
				if (parent != XVL.screen.mainView) {
					uncheckRadios(parent);
				}
			}
			uncheckRadios(XVL.screen.mainView);
		}
		this.isChecked = checked;
		this.stateChecked = checked;
		updateState();
		return this;
	}

	public void click() {
		this.isChecked = false;
		super.click();
	}

}
