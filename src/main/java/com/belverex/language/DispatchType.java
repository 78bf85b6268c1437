/*
 * Enum with a single constant, VIDEO_DISPATCH, the only dispatch type declared.
 */
package com.belverex.language;

public enum DispatchType {
    VIDEO_DISPATCH
}
