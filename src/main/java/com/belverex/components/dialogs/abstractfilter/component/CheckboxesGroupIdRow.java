/*
 * Models one selectable row. A Check is parented to the row, with a styled box inside it, and a
 * label beside it shows the name. The row keeps the id and name for the group to read back.
 */
package com.belverex.components.dialogs.abstractfilter.component;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;

public class CheckboxesGroupIdRow extends Group {
    private final String name;
    private final int id;
    private final Check checkbox;

    public CheckboxesGroupIdRow(final int id, final String name, final Runnable onClick) {
        this.name = name;
        this.id = id;
        this.checkbox = buildCheck(name, onClick);
    }

    private Check buildCheck(final String text, final Runnable onClick) {
        final Check checkbox = (Check) new Check().setParent(this);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(4, 3, 15, 15)
                .setParent(checkbox);
        // The caller's Runnable runs on each click of the check; the label is a child of the row,
        // not of the check.
        checkbox.setOnClick(onClick);
        new Label()
                .setText(text)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.PLACEHOLDER)
                .setFrame(
                        24,
                        0,
                        0,
                        24)
                .setParent(this);
        return checkbox;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Check getCheckbox() {
        return checkbox;
    }
}
