/*
 * Holder pairing a list of Icons with a Language.Dictionary title; it is not a notification, and
 * the list reference is stored without copying. The fields are not final, but with no setters they
 * are set only by the constructor.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.Icons;
import com.zenrarex.xvl.Language;

import java.util.List;

public class TitleRow {

    private List<Icons> icon;

    private Language.Dictionary title;

    public TitleRow(List<Icons> icon, Language.Dictionary title) {
        this.icon = icon;
        this.title = title;
    }

    public List<Icons> getIcon() {
        return icon;
    }

    public Language.Dictionary getTitle() {
        return title;
    }
}
