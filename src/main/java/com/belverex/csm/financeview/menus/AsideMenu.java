/*
 * Side panel of the finance view. A left column holds an open-tasks badge button and a selected-of
 * counter, and a right row holds blue action buttons that post FinanceActions when clicked. Only
 * the badge button goes into the id map for outside access. updateSearchdButtons swaps which
 * action buttons are visible between search and non-search modes, and setSelectedOfCounts
 * refreshes the counter text.
 */
package com.belverex.csm.financeview.menus;

import com.belverex.components.Elements;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.widgets.ButtonWithBadge;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.Map;

public class AsideMenu extends Group {

    private static final int PADDING_PX = 5;

    private final Map<ButtonId, ButtonWithBadge> buttons;

    private final Label selectedOfCounter;
    private final Button findButton;
    private final Button clearButton;
    private final Button addToSearchButton;

    public AsideMenu() {
        setBackground(XVL.Colors.WHITE);
        setBorder(XVL.Colors.WHITE, 10);

        buttons = new HashMap<>();

        Group arr = new Group();
        arr.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // The badge starts at "0"; callers reach the button through getButton to change it.
        buttons.put(ButtonId.OPEN_FINANCE_TASKS,
                (ButtonWithBadge) new ButtonWithBadge(FinanceLanguage.OPEN_FINANCE_TASKS, "0", XVL.Colors.DARK_GRAY).setParent(arr, BaseGroup.Measurements.row(20)));

        // Counter text stays unset until setSelectedOfCounts is first called.
        selectedOfCounter = (Label) new Label().setFont(ButtonWithBadge.ButtonBadgeFont.LABEL_FONT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(arr, BaseGroup.Measurements.row(30));

        findButton = createButton(Ticketing.BUTTON_FIND_USER, FinanceActions.SHOW_ADD_APPOINTMENT_DIALOG::post);
        clearButton = createButton(FinanceLanguage.CLEAR, FinanceActions.CLEAR_SEARCH_VIEW::post);
        addToSearchButton = createButton(FinanceLanguage.ADD_TO_SEARCH_VIEW, FinanceActions.ADD_SELECTED_TO_SEARCH_VIEW::post);
        // Find and clear start invisible, matching the state updateSearchdButtons(false) produces,
        // while add-to-search starts visible.
        findButton.setAlpha(0);
        clearButton.setAlpha(0);

        LinearLayout buttonLayout = new LinearLayout();
        // Find and clear are each given half the row width with 5 px horizontal padding, and
        // add-to-search is given the remaining fill.
        buttonLayout.addChild(findButton, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT).setPadding(Indent.symmetric(0, PADDING_PX)));
        buttonLayout.addChild(clearButton, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT).setPadding(Indent.symmetric(0, PADDING_PX)));
        buttonLayout.addChild(addToSearchButton, LayoutSizedBox.fill());

        LinearLayout root = new LinearLayout();
        // The column takes half the root width, and the button row fills the rest with 10 px
        // padding on every side.
        root.addChild(arr, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT));
        root.addChild(buttonLayout, LayoutSizedBox.fill().setPadding(Indent.all(10)));
        root.setParent(this);
    }

    public ButtonWithBadge getButton(ButtonId id) {
        return buttons.get(id);
    }

    public void setSelectedOfCounts(int selected, int total) {
        selectedOfCounter.setText(FinanceLanguage.SELECTED_OF, selected, total);
    }

    public void updateSearchdButtons(boolean isSearch) {
        findButton.setAlpha(isSearch);
        clearButton.setAlpha(isSearch);
        // Add-to-search is always the opposite of find and clear, so exactly one mode's controls
        // are shown.
        addToSearchButton.setAlpha(!isSearch);
    }

    /**
     * Every action button shares the blue style with square corners and runs the given callback on
     * click.
     */
    private Button createButton(Language.Dictionary text, Runnable callback) {
        return (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, text).setOnClick(callback).setRadius(0);
    }

    public enum ButtonId {
        OPEN_FINANCE_TASKS
    }
}
