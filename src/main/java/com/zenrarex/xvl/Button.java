/*
 * Android button that makes its widget clickable and focusable and routes clicks, Enter or Space
 * key releases and touch pointers to the base class. All of these are ignored while the button or
 * any ancestor is nearly transparent. Touches become a list of tracking positions, or null on
 * cancel, passed to trackInteraction.
 */
package com.zenrarex.xvl;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Vector;

public class Button extends BaseButton {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initializeWidget() {
        super.initializeWidget();
        widget.setClickable(true);
        widget.setFocusableInTouchMode(true);
        widget.setOnClickListener(v -> {
            if (trulyVisible()) {
                click();
            }
        });
        widget.setOnKeyListener((view, keyCode, event) -> {
            // Acts on key-up only and when not disabled, by replaying the click, so the same click
            // listener and visibility check apply.
            if ((keyCode == android.view.KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_SPACE) && !stateDisabled && event.getAction() == android.view.KeyEvent.ACTION_UP && trulyVisible()) {
                widget.performClick();
                return true;
            }
            return false;
        });
        widget.setOnTouchListener((v, event) -> {
            if (trulyVisible()) {
                List<TrackingPosition> positions = new Vector<>();
                for (int i=0; i<event.getPointerCount(); i++) {
                    // A cancel replaces the whole list with null.
                    if (event.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL) {
                        positions = null;
                        break;
                    }
                    // The pointer lifted in an UP or POINTER_UP event is left out, so the list
                    // holds only the pointers still down.
                    if (i != event.getActionIndex() || event.getActionMasked() != android.view.MotionEvent.ACTION_UP && event.getActionMasked() != android.view.MotionEvent.ACTION_POINTER_UP) {
                        TrackingPosition position = new TrackingPosition();
                        // Coordinates are divided by a fixed 3 before tracking.
                        position.x = event.getX(i)/3;
                        position.y = event.getY(i)/3;
                        position.id = event.getPointerId(i);
                        positions.add(position);
                    }
                }
                trackInteraction(positions);
                return true;
            }
            return false;
        });
    }

    /**
     * False if this view or any ancestor has alpha below 0.01, so faded-out buttons take no input.
     */
    private boolean trulyVisible() {
        View pivot = this;
        while (pivot != null) {
            if (pivot.getAlpha()<0.01) {
                return false;
            } else {
                pivot = pivot.getParent();
            }
        }
        return true;
    }
}
