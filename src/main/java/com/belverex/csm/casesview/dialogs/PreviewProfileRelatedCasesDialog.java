/*
 * Reuses the add-user-for-case dialog as a list of cases tied to one doctor profile. It hides the
 * search, creation, linking, merging and communication controls, keeps only the add button, and
 * shows just the scroll panel. After a scheduled delay of 30 it asks the server for users of type
 * doctor matching the given id, and the inherited listener handles the result.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.FindUserRequestDto;
import com.belverex.api.RestController;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Cases;
import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreviewProfileRelatedCasesDialog extends AddUserForCaseDialog {

    public PreviewProfileRelatedCasesDialog(Page parent, String psName, int doctorId) {
        super(ModuleType.CASES, parent);
        isShowCloseCasesCheckbox.setAlpha(false);
        openDataEntryBtn.setAlpha(false);
        createCaseBtn.setAlpha(false);
        getLinkCaseBtn().setAlpha(false);
        getMergeCaseBtn().setAlpha(false);
        getDirectCommunicationBtn().setAlpha(false);
        searchBtn.setAlpha(false);
        isShowCloseCasesCheckbox.setAlpha(false);
        addBtn.setAlpha(true);
        // Add posts an update for whichever case is checked at click time.
        addBtn.setOnClick(() -> new UpdateCSAction(getCheckedCaseId()).post());

        this.titleLabel.setText(XVL.formatter.format(AppointmentInfo.TEMPLATE_USER_NAME, psName, Cases.CASES));

        Map<ParametersSearch, List<String>> searchParams = new LinkedHashMap<>();
        // One search parameter: the doctor id as a single string, so 42 becomes "42".
        searchParams.put(ParametersSearch.DOCTOR_ID, Collections.singletonList(String.valueOf(doctorId)));

        XVL.device.schedule(30, () ->
                RestController.findUsers(new FindUserRequestDto(UserType.DOCTOR, searchParams, true),
                        getFindUserListener()));
    }

    @Override
    protected void addElements() {
        // Drops every child the parent dialog added, leaving only the 500 px scroll panel.
        removeAllChild();
        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(500, Unit.PX).setMargin(Indent.symmetric(0, 40)));
    }
}
