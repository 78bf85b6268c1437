/*
 * Whether medications were taken, including an unknown state.
 */
package com.belverex.data;

public enum MedicationsStatusEnum {
	STATUS_UNKNOWN,
	MEDICATIONS_TAKEN,
	NO_MEDICATIONS_TAKEN
}
