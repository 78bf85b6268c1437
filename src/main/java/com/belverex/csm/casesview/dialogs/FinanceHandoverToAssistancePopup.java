/*
 * Shows a popup that tells who escalated an event, when it happened and why. The constructor
 * creates the popup and panel, adds three rows with empty values, fills them from the event, and
 * only then adds the panel to the popup. The panel's height is read after fillPanel has called
 * update(). present builds the popup and shows it in one call.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.EventDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.InfoPanel;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CaseInfoFieldKeysEnum;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.EscalationReasonEnum;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.XVL;

public class FinanceHandoverToAssistancePopup {

    private InfoPanel panel;
    private CustomizablePopup popup;
    private EventDto event;

    public FinanceHandoverToAssistancePopup(EventDto incomingEvent) {
        event = incomingEvent;
        initFields();
        addToPanel();
        fillPanel();
        int panelHeigth = panel.currentHeight();
        popup.addContent(panel, panelHeigth);
    }

    private void initFields() {
        popup = getPopup();
        panel = new InfoPanel();
    }

    private void addToPanel(){
        // Empty values act as placeholders; fillPanel looks the rows up by these keys and replaces
        // the values.
        panel.addChild(CaseInfoFieldKeysEnum.ESCALATED_BY, CaseInfo.ESCALATED_BY, "");
        panel.addChild(CaseInfoFieldKeysEnum.AT, CaseInfo.AT, "");
        panel.addChild(CaseInfoFieldKeysEnum.WHY, CaseInfo.WHY, "");
    }

    private void fillPanel() {
        panel.getField(CaseInfoFieldKeysEnum.ESCALATED_BY).setValue(CasesUtils.getInitiatorNameById(event.getInitiatorId()));
        panel.getField(CaseInfoFieldKeysEnum.AT).setValue(XVL.formatter.fromDateTime(event.getTimestamp()));
        // The reason text comes from the event's status id.
        panel.getField(CaseInfoFieldKeysEnum.WHY).setValue(EscalationReasonEnum.get(event.getStatusId()));
        panel.update();
    }

    private CustomizablePopup getPopup() {
        return CustomizablePopup.create()
                .setSize(CustomizablePopup.Sizes.LARGE)
                .setTitle(CaseStatus.HANDOVER_TO_ASSISTANCE);
    }

    public void show() {
        popup.show();
    }

    public static void present(EventDto incomingEvent) {
        new FinanceHandoverToAssistancePopup(incomingEvent).show();
    }
}
