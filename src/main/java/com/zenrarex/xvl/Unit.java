/*
 * Lists the two unit constants, PCT and PX, without behaviour.
 */
package com.zenrarex.xvl;

public enum Unit {
    PCT,
    PX
}
