/*
 * Immutable NotificationCenter notification that carries one InsurerDto, set at construction and
 * read back through its getter.
 */
package com.belverex.csm.insurersave.actions;

import com.belverex.api.InsurerDto;
import com.belverex.components.actions.NotificationCenter;

public class SuccessfulGetInsurerAction implements NotificationCenter.Notification {

	private final InsurerDto insurer;

	public SuccessfulGetInsurerAction(InsurerDto insurer) {
		this.insurer = insurer;
	}

	public InsurerDto getInsurer() {
		return insurer;
	}
}
