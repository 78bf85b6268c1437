/*
 * A five-star rating input built from check buttons, each holding a star image, with frames that
 * depend on the alignment flag. The rating is kept as a whole number plus the isCheckedStar flag:
 * when the flag is false the last star shows half and getValue reports half a point less. A click
 * or setValue updates these, then runs one shared action that notifies listeners and redraws.
 */
package com.belverex.components.editors;

import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Responder;

import java.util.function.BooleanSupplier;

public class StarsEditor extends Group implements EntryFields.CustomField {

    public static final double STAR_HALF_VALUE = 0.5;

    private final Check[] stars = new Check[5];
    private final Image[] images = new Image[stars.length];
    private final Runnable action;
    private final BooleanSupplier isSet;
    private Runnable change;
    private Runnable focus;
    private double value;
    private boolean isCheckedStar;

    public StarsEditor(boolean alignment) {
        int gapY = alignment ? 0 : -75;
        int gapX = alignment ? 0 : 50;

        for (int i = 0; i < images.length; i++) {
            images[i] = (Image) new Image()
                    .setResource(Icons.STAR_OFF)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        }

        action = () -> {
            if (change != null) {
                change.run();
            }
            if (focus != null) {
                focus.run();
            }

            // Callers set the flag to the opposite of what should show. Example: setValue(3.5)
            // stores 4 with the flag true, this flips it to false, so star 4 is half and getValue
            // gives 3.5.
            isCheckedStar = !isCheckedStar;

            for (int i = 0; i < stars.length; i++) {
                // Stars below index ceil(value)-1 are full, the star at that index is full or half
                // by the flag, and the rest are off; with value 0 all five are off.
                if (i < Math.ceil(value) - 1) {
                    images[i].setResource(Icons.STAR_ON);
                } else if (i == Math.ceil(value) - 1) {
                    images[i].setResource(isCheckedStar ? Icons.STAR_ON : Icons.STAR_HALF);
                } else {
                    images[i].setResource(Icons.STAR_OFF);
                }

                images[i].setParent(stars[i]);
            }
        };

        for (int i = 0; i < stars.length; i++) {
            final int index = i;

            stars[i] = (Check) new Check()
                    .setOnClick(() -> {
                        // A new star always ends full after the toggle; only repeat clicks on the
                        // same star alternate between full and half.
                        if (value != index + 1) {
                            isCheckedStar = false;
                        }
                        value = index + 1;
                        action.run();
                    })
                    .setFrame(gapX, gapY + i * 30, 0, 0, gapX, gapX == 0 ? 30 : gapY + (i + 1) * 30, 100, 0)
                    .setIdentifier("starEditor" + i)
                    .setParent(this);

            images[i].setParent(stars[i]);
        }

        isSet = () -> value != 0.0;
    }

    public double getValue() {
        return isCheckedStar ? value : value - STAR_HALF_VALUE;
    }

    public void setValue(double value) {
        this.value = Math.ceil(value);
        isCheckedStar = false;

        // Any fractional part sets the flag, not only .5: 2.2 is stored as 3, shown half, and
        // reads back as 2.5.
        if (Math.round(value) - value != 0.0) {
            isCheckedStar = true;
        }

        action.run();
    }

    @Override
    public Responder setOnFocus(Runnable action) {
        this.focus = action;
        return null;
    }

    @Override
    public BooleanSupplier isSet() {
        return isSet;
    }

    @Override
    public Responder setOnChange(Runnable action) {
        this.change = action;
        return null;
    }

    @Override
    public BooleanSupplier isValid() {
        return isSet;
    }

    @Override
    public Language.Dictionary errorMessage() {
        return null;
    }

    @Override
    public BooleanSupplier isOut() {
        return null;
    }

    @Override
    public Responder setRequired(boolean required) {
        return null;
    }
}
