/*
 * Immutable NotificationCenter notification that pairs a package row id with a section key. Both
 * values are fixed at construction and can only be read back through the getters.
 */
package com.belverex.csm.insurersave.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class InsurerUpdateMultiselectAction implements NotificationCenter.Notification {

	private final int packageRowId;
	private final InsurerSaveUpdateLanguages section;

	public InsurerUpdateMultiselectAction(int packageRowId, InsurerSaveUpdateLanguages section) {
		this.packageRowId = packageRowId;
		this.section = section;
	}

	public int getPackageRowId() {
		return packageRowId;
	}

	public InsurerSaveUpdateLanguages getSection() {
		return section;
	}
}
