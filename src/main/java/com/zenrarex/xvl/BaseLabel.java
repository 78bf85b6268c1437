/*
 * Keeps a label's text as either an inline string or a dictionary entry, with optional format
 * arguments and an HTML flag. Each setText/setHTML overload resets all four of these fields, then
 * calls updateText, which resolves the final string and pushes it to the native widget and to
 * accessibility. Subclasses supply the native setters, reading text back out of HTML, and size
 * measuring.
 */
package com.zenrarex.xvl;

public abstract class BaseLabel extends Style {
    protected Language.Dictionary textDict;
    protected boolean isTitle;
    protected String textInline;
    protected boolean textIsHtml;
    protected Object[] textArgs;

    public Label declareTitle(){
        isTitle = true;
        return (Label) this;
    }

    @Override
    protected boolean shouldSetNativeIdentifier() {
        return true;
    }

    /**
     * Assigns an identifier only when none exists yet, preferring the dictionary's English text
     * over the inline string. The displayed text is the dictionary's local text when a dictionary
     * is set, otherwise the inline string, and it is formatted only when both the text and the
     * arguments are non-null.
     */
    public Label updateText() {
        if (getIdentifier()==null){
            if (textDict!=null) setIdentifier(textDict.english());
            else if (textInline!=null) setIdentifier(textInline);
        }
        String text = textDict!=null? textDict.local() : textInline;
        if (text!=null && textArgs!=null)
            text = XVL.formatter.format(text, textArgs);
        // Null text clears the native content through the HTML setter and leaves the accessibility
        // text as it was.
        if (text == null)
            nativeSetHtml(null);
        else {
            // HTML is not passed to accessibility as raw markup: extractLabelText reads the plain
            // text back after it has been set natively.
            if (textIsHtml) {
                nativeSetHtml(text);
                setAccessibility(extractLabelText());
            } else {
                nativeSetText(text);
                setAccessibility(text);
            }
        }
        return (Label) this;
    }


    protected abstract void nativeSetHtml(String html);

    protected abstract void nativeSetText(String text);

    public abstract String extractLabelText();

    public abstract Label setAccessible();

    /**
     * Set the label text, changing what is shown in the component.
     * The text is shown as plain text.
     */
    public Label setText(String text){
        // Clearing textDict matters because updateText prefers textDict over textInline, so a
        // leftover dictionary would hide this text.
        textInline = text;
        textDict = null;
        textArgs = null;
        textIsHtml = false;
        return updateText();
    }
    public Label setHTML(String html){
        textInline = html;
        textDict = null;
        textArgs = null;
        textIsHtml = true;
        return updateText();
    }
    public Label setText(Language.Dictionary text){
        textInline = null;
        textDict = text;
        textArgs = null;
        textIsHtml = false;
        return updateText();
    }
    public Label setHTML(Language.Dictionary html){
        textInline = null;
        textDict = html;
        textArgs = null;
        textIsHtml = true;
        return updateText();
    }

    public Label setText(String text, Object...data){
        textInline = text;
        textDict = null;
        textArgs = data;
        textIsHtml = false;
        return updateText();
    }
    public Label setHTML(String html, Object...data){
        textInline = html;
        textDict = null;
        textArgs = data;
        textIsHtml = true;
        return updateText();
    }
    public Label setText(Language.Dictionary text, Object...data){
        textInline = null;
        textDict = text;
        textArgs = data;
        textIsHtml = false;
        return updateText();
    }
    public Label setHTML(Language.Dictionary html, Object...data){
        textInline = null;
        textDict = html;
        textArgs = data;
        textIsHtml = true;
        return updateText();
    }

    public abstract Label setHyphenation(boolean hyphenation);

    public abstract int calculateWidth();

    public abstract int calculateHeight(int width);
}
