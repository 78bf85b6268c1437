/*
 * Shows the cases to be merged as a scrollable list of UserCaseItem rows, each with a radio
 * button. Picking a radio records that case as the leading one and enables Continue. Continue
 * closes the active popup and posts a CreateEventCSAction whose merge event is built from the
 * leading case id and the full list. Callers get the button through getContinueButton to place it.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.csm.casesview.components.caseslistview.UserCaseItem;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class MergeCaseDialog extends PopupContent {

    protected final Scroll scroll;
    private static final int DIALOG_HEIGHT = 260;
    private CaseDto leadingCase;
    private final Button continueButton;

    public MergeCaseDialog(List<CaseDto> caseDtos) {
        this.titleLabel.setText(CaseInfo.SELECT_LEADING_CASE);
        setBackground(XVL.Colors.LIGHT_GRAY);

        scroll = new Scroll().setDirection(BaseScroll.Direction.VERTICAL);
        // The cases are laid out before continueButton is assigned; the radio handlers only read
        // the field when clicked, after construction has finished.
        displayCases(caseDtos);

        //@formatter:off
        continueButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Account.CONTINUE)
                .setOnClick(() -> {
                    // leadingCase is set by then, because the button stays disabled until a radio
                    // click assigns it.
                    Popup.getActivePopup().dismiss();
                    new CreateEventCSAction(CasesUtils.createEventMergeCase(leadingCase.getCaseId(), caseDtos)).post();
                })
                .setDisabled(true);
        addChild(scroll, LayoutSizedBox.fillWidthWithHeight(DIALOG_HEIGHT, Unit.PX));
        //@formatter:on
    }

    private void displayCases(List<CaseDto> caseDtos) {
        // Rows are stacked 110 px apart starting at 10 px, so the scroll area ends at 10 + 110 ×
        // n, for example 340 px for three cases.
        int top = 10;
        for (CaseDto item : caseDtos) {
            //@formatter:off
            UserCaseItem userCaseItem = (UserCaseItem) new UserCaseItem(item)
                    .setFrame(1, 0, 0, top, 99, 0, 0, 100)
                    .setRadius(5)
                    .setBackground(XVL.Colors.WHITE)
                    .setParent(scroll);
            // Clicking anywhere on a row clicks its radio, so both paths go through the radio
            // handler.
            userCaseItem.setOnClick(() -> userCaseItem.getRadio().click());
            userCaseItem.update(item).setShowRadio(true);
            userCaseItem.getRadio().setOnClick(() -> {
                leadingCase = userCaseItem.getCaseDto();
                continueButton.setDisabled(false);
            });
            //@formatter:on
            top += 110;
        }
        scroll.setAreaSize(top);
    }

    public Button getContinueButton() {
        return continueButton;
    }

}
