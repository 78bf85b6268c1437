/*
 * Android label that writes plain or HTML text into a Style.NativeLabel and measures that text for
 * layout. The size calculations read the widget's text and paint directly and scale the results
 * down by three. updateState switches single-line mode from the state height and the font size.
 */
package com.zenrarex.xvl;

import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;

public class Label extends BaseLabel {

    @Override
    protected void nativeSetText(String text) {
        ((Style.NativeLabel)widget).setText(text);
    }

    @Override
    protected void nativeSetHtml(String html) {
        ((Style.NativeLabel)widget).setText(html == null ? null : Html.fromHtml(html));
    }

    @Override
    public View setAccessibility(String text) {
        // Null text takes the view out of accessibility; any other text marks it important before
        // the base class stores the text.
        if (text == null) {
            widget.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            widget.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        return super.setAccessibility(text);
    }

    @Override
    protected void updateState() {
        super.updateState();
        // Single line when the height fits about one line at 1.25 times the font size: height 20
        // with size 16 gives round(1.0) = 1, while height 40 gives 2.
        if (font != null) {
            ((Style.NativeLabel)widget).setSingleLine(
                    Math.round(stateHeight / 1.25 / font.size()) == 1);
        }
    }

    @Override
    public int calculateWidth() {
        // Null or empty text measures 0; otherwise the measured width is divided by 3 and 1 is
        // added, so 300 pixels give 101.
        return (((Style.NativeLabel)widget).mText == null
                || ((Style.NativeLabel)widget).mText.length() == 0)
                ? 0
                : (int)((Style.NativeLabel)widget).mTextPaint.measureText(((Style.NativeLabel)widget).mText, 0,
                ((Style.NativeLabel)widget).mText.length()) / 3 + 1;
    }

    @Override
    public int calculateHeight(int width) {
        // Lays the text out at three times the given width, kept at least 1, then divides the
        // height by 3 and adds 2; a 150 pixel layout gives 52.
        return (((Style.NativeLabel)widget).mText == null
                || ((Style.NativeLabel)widget).mText.length() == 0)
                ? 0
                : (new StaticLayout(((Style.NativeLabel)widget).mText,
                ((Style.NativeLabel)widget).mTextPaint, Math.max(width * 3, 1),
                Layout.Alignment.ALIGN_NORMAL, 1, 0,
                false).getHeight()) / 3 + 2;
    }

    @Override
    public String extractLabelText() {
        return ((Style.NativeLabel)widget).mText == null ? "" : ((Style.NativeLabel)widget).mText.toString();
    }

    @Override
    public Label setHyphenation(boolean h) {
        ((Style.NativeLabel)widget).setHyphenate(h);
        return this;
    }

    @Override
    public Label setAccessible() {
        return this;
    }
}
