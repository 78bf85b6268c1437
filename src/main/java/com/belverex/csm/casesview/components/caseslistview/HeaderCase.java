/*
 * Builds the header bar of the cases panel: a logo that opens the case menu, the mode combo, a
 * filter button and a find-user button. User input is only turned into posted actions. update
 * resizes the filter button for the sticky-filter state and posts whether the filters count as
 * default. The isShowCaseMenu flag records which deck page the panel shows, and
 * clickCasesMenuHandler flips it while hiding or showing the controls.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.bloc.actions.DisableCaseModeComboAction;
import com.belverex.csm.casesview.bloc.actions.ShowCasesFilterDialogAction;
import com.belverex.csm.casesview.bloc.actions.clicks.CasesModeChangedAction;
import com.belverex.csm.casesview.components.caseslistview.actions.SetFilterIsDefaultAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public class HeaderCase extends Group {
    private static final int FIELD_HEIGHT_PX = 30;
    private final ButtonField findUserButton;
    private final ComboField casesModeCombo;
    private final Button casesFilterButton;
    /**
     * Assigned inside the styledButton callback, so it cannot be final. It stays null until that
     * callback runs.
     */
    private Label casesFilterButtonLabel;
    private final Image filterSelectedImage;
    /**
     * True means the cases list is shown. That matches the deck key that CasesListViewImpl
     * activates.
     */
    private boolean isShowCaseMenu = true;

    public HeaderCase() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        setBorder(XVL.Colors.LIGHT_GRAY);

        Button logo = (Button) new Button()
                .setFrame(0, 10, 50, -15, 0, FIELD_HEIGHT_PX, 0, FIELD_HEIGHT_PX)
                .setParent(this);
        new Image()
                .setResource(Icons.LOGO_CHAT)
                .setParent(logo);

        findUserButton = (ButtonField) new ButtonField(Ticketing.BUTTON_FIND_USER, ButtonField.ButtonStyle.BLUE)
                .setFrame(0, 235, 50, -15, 0, 55, 0, FIELD_HEIGHT_PX)
                .setParent(this);

        casesFilterButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, button ->
                casesFilterButtonLabel = button.setText(DoctorsListInfo.FILTERS))
                .setRadius(5)
                .setBorder(XVL.Colors.AD_BLUE)
                .setFrame(0, 135, 50, -15, 0, 80, 0, FIELD_HEIGHT_PX)
                .setParent(this);

        filterSelectedImage = (Image) new Image()
                .setFrame(5, 0, 15, 0)
                .setParent(casesFilterButton)
                .setAlpha(0);

        // The combo starts disabled and lists every CasesMode under its id.
        casesModeCombo = new ComboField();
        casesModeCombo.setFont(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT);
        casesModeCombo.setSmallCombo(FIELD_HEIGHT_PX);
        Arrays.stream(CasesMode.values()).forEach(item -> casesModeCombo.add(item, item.getId()));
        casesModeCombo
                .setFont(Fonts.TITLE_FIELD)
                .setRadius(5)
                .setBorder(XVL.Colors.AD_BLUE)
                .setBackground(XVL.Colors.WHITE)
                .setDisabled(true)
                .setFrame(0, 60, 50, -15, 0, 65, 0, 30)
                .setParent(this);
        casesModeCombo.setValue(getModeIdx());

        logo.setOnClick(CasesActions.CLICK_ON_CASES_MENU::post);
        // On a mode change, the link prefix is reset to "case", the combo is disabled while the
        // switch runs, the new mode is posted and the filter label is marked as default.
        casesModeCombo.setOnChange(() -> {
            new CasesHyperlinkAction(HyperlinkBuilder.builder().setPrefix("case").build()).post();
            new DisableCaseModeComboAction(true).post();
            new CasesModeChangedAction(CasesMode.get(casesModeCombo.getValue())).post();
            new SetFilterIsDefaultAction(true).post();
        });
        findUserButton.setOnClick(CasesActions.SHOW_ADD_USER_DIALOG::post);

        casesFilterButton.setOnClick(() -> new ShowCasesFilterDialogAction(AbstractFilterDialog.FilterType.CASE).post());
    }

    public void update(boolean noStickyFilterChosen) {
        boolean isFilterDefault = false;

        // With no sticky filter the button is 30 * 2 + 5 = 65px wide, its label is unshifted and
        // the icon is hidden. With a sticky filter it is 70px wide, its label is moved 10px right
        // and the notes icon is shown.
        if (noStickyFilterChosen) {
            casesFilterButton.setFrame(0, 135, 50, -15, 0, FIELD_HEIGHT_PX * 2f + 5, 0, FIELD_HEIGHT_PX);
            casesFilterButtonLabel.setFrame(0, 0, 0, 0);
            filterSelectedImage.setAlpha(false);

        } else {
            casesFilterButton.setFrame(0, 135, 50, -15, 0, FIELD_HEIGHT_PX * 2f + 10, 0, FIELD_HEIGHT_PX);
            casesFilterButtonLabel.setFrame(10, 0, -5, 0);
            filterSelectedImage.setResource(Fields.NOTES).setAlpha(true);
        }

        // Filters count as non-default only when there is no sticky filter and the default
        // temporary filter is not chosen. For example, noStickyFilterChosen true with the default
        // not chosen posts false, and the label gains a star.
        if((noStickyFilterChosen && !CasesUtils.isDefaultTemporaryFilterChosen())) {
            isFilterDefault = false;
        } else {
            isFilterDefault = true;
        }
        new SetFilterIsDefaultAction(isFilterDefault).post();
    }

    public void clickCasesMenuHandler() {
        // When the list is showing (flag true), the controls are hidden and the background turns
        // white. The flag is then flipped, and the next call restores the controls.
        casesModeCombo.setAlpha(!isShowCaseMenu);
        casesFilterButton.setAlpha(!isShowCaseMenu);
        findUserButton.setAlpha(!isShowCaseMenu);
        setBackground(isShowCaseMenu ? XVL.Colors.WHITE : XVL.Colors.LIGHT_GRAY);
        setShowCaseMenu(!isShowCaseMenu);
    }

    public int getModeIdx() {
        // A missing view mode is read as id 0. Any id that CasesMode.get does not resolve falls
        // back to the CASES_ASSIGNED_TO_ME id.
        int mode = CasesState.getInstance().getViewMode() == null ? 0 : CasesState.getInstance().getViewMode().getId();

        return CasesMode.get(mode) == null ? CasesMode.CASES_ASSIGNED_TO_ME.getId() : mode;
    }

    public ComboField getCasesModeCombo() {
        return casesModeCombo;
    }

    public Label getFilterButtonLabel() {
        return casesFilterButtonLabel;
    }

    public boolean isShowCaseMenu() {
        return isShowCaseMenu;
    }

    public void setShowCaseMenu(boolean showCaseMenu) {
        isShowCaseMenu = showCaseMenu;
    }
}
