/*
 * Passes the doctor card presenter up to the shared command-executor base and adds no behaviour of
 * its own.
 */
package com.belverex.doctors.doctorcardview.logic;

import com.belverex.components.mvpbase.CommandExecutor;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;

public class DoctorCardCommandExecutor extends CommandExecutor<DoctorCardPresenter> {
	public DoctorCardCommandExecutor(DoctorCardPresenter presenter) {
		super(presenter);
	}
}
