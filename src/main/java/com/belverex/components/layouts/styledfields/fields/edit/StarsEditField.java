/*
 * A five-star rating input with half steps, where each star is a Check holding an Image. Clicking
 * star n sets value to n, and isCheckedStar chooses between whole and half. getValue returns value
 * when the flag is set or value is zero, otherwise value minus 0.5. After each click or setValue,
 * action repaints the stars, then runs the change listener and the focus listener.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.components.Icons;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;

import java.util.function.BooleanSupplier;

public class StarsEditField extends Group {

    public static final double STAR_HALF_VALUE = 0.5;
    private final Check[] stars = new Check[5];
    private final Image[] images = new Image[5];
    private final Runnable action;
    private final BooleanSupplier isSet;
    private boolean isCheckedStar;
    private double value;
    private Runnable focus;
    private Runnable change;

    public StarsEditField(boolean centerView) {
        final float starGroupLeftMargin = centerView ? 0 : 50;
        final int starGroupTopMargin = centerView ? 0 : -75;
        for (int i = 0; i < images.length; i++) {
            images[i] = (Image) new Image().setResource(Icons.STAR_OFF)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        }
        action = () -> {
            // Every click flips full/half; a click on another star first clears the flag, so it
            // reads whole. Clicking star 3 once reads 3.0, and clicking it again reads 2.5.
            isCheckedStar = !isCheckedStar;
            for (int i = 0; i < 5; i++) {
                // Math.ceil(value) - 1 is the index of the chosen star: value 3 lights indexes 0
                // and 1, draws index 2 full or half by the flag, and turns off 3 and 4.
                if (i < Math.ceil(value) - 1) {
                    images[i].setResource(Icons.STAR_ON);
                } else if (i == Math.ceil(value) - 1) {
                    images[i].setResource(isCheckedStar ? Icons.STAR_ON : Icons.STAR_HALF);
                } else {
                    images[i].setResource(Icons.STAR_OFF);
                }
                images[i].setParent(stars[i]);
            }
            if (change != null) {
                change.run();
            }

            if (focus != null) {
                focus.run();
            }
        };
        for (int i = 0; i < 5; i++) {
            // Copy of the loop index for the click lambda; star i sets value i + 1.
            int value = i;
            stars[i] = (Check) new Check()
                    .setOnClick(() -> {
                        if (this.value != value + 1) {
                            isCheckedStar = false;
                        }
                        this.value = value + 1;
                        action.run();
                    })
                    .setFrame(starGroupLeftMargin, i * 30 + starGroupTopMargin, 0, 0, starGroupLeftMargin,
                            centerView ? 30 : (i + 1) * 30 + starGroupTopMargin, 100, 0)
                    .setIdentifier("starEditor" + i)
                    .setParent(this);
            images[i].setParent(stars[i]);
        }
        isSet = () -> value != 0;
    }

    public double getValue() {
        return isCheckedStar || value == 0 ? value : value - STAR_HALF_VALUE;
    }

    /**
     * Sets the flag to the opposite of the wanted state, because action flips it. For 2.5, value
     * becomes 3 and the flag true, then false after the flip, so star 3 shows half and getValue
     * gives 2.5. For 3.0 the flag ends true and getValue gives 3. This also runs the change
     * listener.
     */
    public void setValue(double value) {
        this.value = Math.ceil(value);
        isCheckedStar = false;
        if (Math.round(value) - value != 0) {
            isCheckedStar = true;
        }
        action.run();
    }

    public void setOnFocus(Runnable action) {
        focus = action;
    }

    public void setOnChange(Runnable action) {
        change = action;
    }
}
