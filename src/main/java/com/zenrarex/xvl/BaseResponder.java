/*
 * Input-style base that stores focus, leave and change listeners and maps placeholder text onto
 * the view identifier. Each setter returns this cast to Responder for chaining.
 */
package com.zenrarex.xvl;

public abstract class BaseResponder extends Style {
    protected Runnable focus, leave, change;
    public Responder setOnFocus(Runnable listener) {
        this.focus = listener;
        return (Responder)this;
    }
    public Responder setOnLeave(Runnable listener) {
        this.leave = listener;
        return (Responder)this;
    }
    public Responder setOnChange(Runnable listener) {
        this.change = listener;
        return (Responder)this;
    }
    public Responder setPlaceholder(String placeholder) {
        // A null placeholder leaves the identifier unchanged rather than clearing it.
        if (placeholder != null) {
            setIdentifier(placeholder);
        }
        return (Responder)this;
    }
    public Responder setPlaceholder(Language.Dictionary placeholder) {
        // With a dictionary, the identifier is first derived from the English text and then set
        // again from the localized text through the string overload, so a non-null localized text
        // wins; a null dictionary changes nothing.
        if (placeholder == null) {
            return setPlaceholder((String)null);
        } else {
            setIdentifier(placeholder.english());
            return setPlaceholder(placeholder.local());
        }
    }
    public abstract Responder setRequired(boolean isRequired);
    /**
     * Returning true makes every identifier change reach the native widget.
     */
    @Override
    protected boolean shouldSetNativeIdentifier() {
        return true;
    }
}
