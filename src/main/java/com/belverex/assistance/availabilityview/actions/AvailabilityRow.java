package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.Icons;

/**
 * One line of an availability tab: a status icon and its text.
 */
public class AvailabilityRow {

    private Icons icon;

    private String text;

    public Icons getIcon() {
        return icon;
    }

    public void setIcon(Icons icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
