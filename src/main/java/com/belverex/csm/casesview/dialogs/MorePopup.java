/*
 * Builds the content of a fixed-width modal of extra case actions: a title, patient charge and
 * refund buttons without an appointment, and a button that opens the cases tied to the selected
 * grid row's profile. show() builds the content first, and the constructor writes its measured
 * height into a static field. Only then does show() open a ModalWindow of WIDTH and add the
 * content at that height, so the constructor must run before the height is read. Each button's
 * click only posts an action.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.ShowPreviewProfileRelatedCasesDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.casesview.table.TaskGrid;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.SysParam;
import com.belverex.language.Cases;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Tasks;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class MorePopup extends Group {
    private static final int WIDTH = 200;
    private static final int PADDING = 10;
    /**
     * Buttons span the popup minus padding on both sides: 200 - 2 * 10 = 180.
     */
    private static final int ITEM_WIDTH = WIDTH - 2 * PADDING;
    private static final int ITEM_HEIGHT = 25;

    /**
     * Written by each constructor and read by show(), so it holds the height of the most recently
     * built popup.
     */
    private static int height;

    public MorePopup(TaskGrid grid, CaseDto caseDto) {
        setBackground(XVL.Colors.WHITE);
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setSpacing(PADDING);
        layout.setParent(this);
        LayoutSizedBox btnSizeConstraints = LayoutSizedBox.fixed(ITEM_HEIGHT, ITEM_WIDTH);

        layout.addChild(new Label()
                        .setText(Cases.CASES)
                        .setFont(Fonts.MESSAGE_TITLE)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE),
                btnSizeConstraints);

        // A null case counts as not a patient, so both the charge and refund buttons are disabled.
        boolean isPatient = caseDto != null && CasesUtils.isPatient(caseDto.getTicket());
        layout.addChild(Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.PATIENT_CHARGE_NO_APPT)
                        .setOnClick(CasesActions.OPEN_PATIENT_CHARGE_NO_APPT_PAGE::post)
                        .setDisabled(!isPatient)
                        .setAlpha(SysParam.getShowPatientChargeAndRefundButtons()),
                btnSizeConstraints);

        layout.addChild(Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.PATIENT_REFUND_NO_APPT)
                        .setOnClick(CasesActions.OPEN_PATIENT_REFUND_NO_APPT_PAGE::post)
                        .setDisabled(!isPatient)
                        .setAlpha(SysParam.getShowPatientChargeAndRefundButtons()),
                btnSizeConstraints);

        boolean isDoctorIdInvalid = true;
        // Enabled only when a row is selected and its profile id is non-zero; the click handler
        // reads the selection again at click time rather than the one seen here.
        if (!(grid.getSelected() == null || grid.getSelected().getProfileId() == 0)) {
            isDoctorIdInvalid = false;
        }
        layout.addChild(Elements.styledButton(Elements.ButtonStyle.BLUE, Tasks.SHOW_PROFILE_CASES)
                        .setOnClick(() -> new ShowPreviewProfileRelatedCasesDialogAction(grid.getSelected().getName(),
                                grid.getSelected().getProfileId()).post())
                        .setDisabled(isDoctorIdInvalid)
                , btnSizeConstraints);

        // The extra PADDING leaves room below the last button; for example, a reported layout
        // height of 130 gives 140.
        height = (int) (layout.getHeight() + PADDING);
    }
    public static void show(TaskGrid grid, CaseDto caseDto) {
        MorePopup content = new MorePopup(grid, caseDto);
        ModalWindow modalWindow = new ModalWindow(WIDTH);
        modalWindow.setTitle(FinanceLanguage.MORE_ACTIONS);
        modalWindow.addElement(content, height);
        modalWindow.show();
    }
}
