/*
 * Single-line text field whose Android input type follows the requested keyboard kind and whose
 * length can be capped.
 */
package com.zenrarex.xvl;

import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class Edit extends BaseEdit {

    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        // codeChange is held true only while the input type and line limit are set by code.
        codeChange = true;
        ((EditText) widget).setInputType(InputType.TYPE_CLASS_TEXT);
        ((EditText) widget).setMaxLines(1);
        codeChange = false;
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter closes the keyboard, and returning false still lets the widget's default
                // action handling run.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    XVL.device.closeKeyboard();
                return false;
            }
        };
        ((EditText) widget).setOnEditorActionListener(listener);
    }

    @Override
    public Edit setKeyboard(Input input) {
        int type;
        // Maps each keyboard kind to an input type: DECIMAL accepts signed decimal numbers, and
        // any kind not listed gets plain text.
        switch (input) {
            case URL:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            case NUMBER:
                type = InputType.TYPE_CLASS_NUMBER;
                break;
            case DECIMAL:
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case PHONE:
                type = InputType.TYPE_CLASS_PHONE;
                break;
            case EMAIL:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case PASSWORD:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            default:
                type = InputType.TYPE_CLASS_TEXT;
        }
        codeChange = true;
        ((EditText) widget).setInputType(type);
        codeChange = false;
        return this;
    }

    @Override
    public Edit setMaxLength(int maxLength) {
        ((EditText)widget).setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        return this;
    }
}
