/*
 * Holds a tab's title label, content group, optional handler and size supplier, together with the
 * Check control that renders the tab. The Check is built from the title with the white-blue
 * underlined style until setTabStyle replaces it, which also marks the tab as customized.
 */
package com.belverex.components.layouts;

import com.belverex.components.style.TabStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

import java.util.function.Function;
import java.util.function.Supplier;

public class Tab {

    private Supplier<Integer> size;
    private Runnable handler;
    private final Label title;
    private Check tabCheck;
    private boolean customizedTab;
    private Group content;

    public Tab(Language.Dictionary title, Group content) {
        this(new Label().setText(title), content);
    }

    public Tab(Label title, Group content) {
        this.content = content;
        this.title = title;
        this.tabCheck = TabStyle.WHITE_BLUE_UNDERLINED.apply(title);
        this.customizedTab = false;
        // getSize returns -1 until a size is set.
        size = () -> -1;
    }

    public Check getTabCheck() {
        return tabCheck;
    }

    public void setTabStyle(Check customizedCheck) {
        this.tabCheck = customizedCheck;
        this.customizedTab = true;
    }

    public void setTabStyle(Function<Label, Check> style) {
        // Applies the style function to the same title label that the constructor used.
        this.tabCheck =  style.apply(title);
        this.customizedTab = true;
    }

    public boolean isCustomizedTab() {
        return customizedTab;
    }

    public int getSize() {
        return size.get();
    }

    public void setSize(int staticLimit) {
        // Wraps the fixed value in a supplier; the supplier form is evaluated again on every
        // getSize call.
        size = () -> staticLimit;
    }

    public void setSize(Supplier<Integer> size) {
        // Rejecting null keeps getSize from calling a missing supplier.
        if (size == null) {
            throw new IllegalArgumentException("Tab: size cannot be null");
        }
        this.size = size;
    }

    public Runnable getHandler() {
        return handler;
    }

    public void setHandler(Runnable handler) {
        this.handler = handler;
    }

    public Group getContent() {
        return content;
    }

    public void setContent(Group content) {
        this.content = content;
    }
}
