/*
 * The two interpreter call states: idle, and a call in progress.
 */
package com.belverex.details.videoroomview;

public enum InterpreterCallingStatusEnum {
    IDLE,
    CALLING
}
