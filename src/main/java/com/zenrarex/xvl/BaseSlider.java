/*
 * Slider base with integer value and range operations left to subclasses; identifier changes are
 * always forwarded to the native widget.
 */
package com.zenrarex.xvl;

public abstract class BaseSlider extends View {
    
    @Override
    protected boolean shouldSetNativeIdentifier() {
        return true;
    }
    
    public abstract Slider setOnChange(Runnable onChage);
    public abstract int getValue();
    public abstract Slider setValue(int value);
    public abstract Slider setRange(int from, int to);
}
