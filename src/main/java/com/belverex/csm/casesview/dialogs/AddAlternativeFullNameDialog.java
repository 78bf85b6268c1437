/*
 * Modal dialog that edits a case's alternative full name. show builds the dialog, wraps it in a
 * ModalWindow and adds the Save button. On click the mandatory memo is validated and the popup
 * closed. An ALTERNATIVE_NAME event carrying the memo text as its internal note is then sent for
 * the case, and an UpdateCSAction is posted from the response.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;

public class AddAlternativeFullNameDialog extends PopupContent {

    /**
     * Static and reassigned by each constructor; show reads it right after creating the dialog, so
     * construction must come before addButton.
     */
    private static Button saveButton;
    private static final int DIALOG_WIGHT = 290;
    private static final int DIALOG_HEIGHT = 70;
    private final CaseDto caseDto;
    private final EntryFields entryFields;

    protected Memo alternativeNameMemo;

    public AddAlternativeFullNameDialog(Page page, CaseDto caseDto) {
        this.caseDto = caseDto;
        entryFields = new EntryFields(page);
        alternativeNameMemo = new Memo();
        // A case without an alternative name starts with an empty memo rather than null.
        alternativeNameMemo.setValue(caseDto.getAlternativeFullName() != null ? caseDto.getAlternativeFullName() : "");

        saveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE)
                .setOnClick(() -> {
                    // Nothing is dismissed or sent while the mandatory field fails validation.
                    if (entryFields.validate()) {
                        Popup.getActivePopup().dismiss();
                        saveCase(createEventClosedCase());
                    }
                });


        entryFields.addField(CaseInfo.ALTERNATIVE_NAME, alternativeNameMemo).height(40).mandatory();
        entryFields.setParent(this);
    }

    /**
     * Builds the ALTERNATIVE_NAME event: the memo text goes into the internal note, and the case
     * id ties the event to this case.
     */
    private EventDto createEventClosedCase() {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.ALTERNATIVE_NAME);
        eventDto.setInternalNote(alternativeNameMemo.getValue());
        eventDto.setCaseId(caseDto.getCaseId());
        return eventDto;
    }

    protected void saveCase(EventDto eventDto) {
        // The refresh is posted only from the response callback. The method is protected, so a
        // subclass can send the event differently.
        RestController.createEvent(eventDto, response -> new UpdateCSAction().post());
    }

    public static void show(Page page, CaseDto caseDto) {
        AddAlternativeFullNameDialog addAlternativeFullNameDialog = new AddAlternativeFullNameDialog(page, caseDto);
        ModalWindow window = new ModalWindow(DIALOG_WIGHT);
        window.setTitle(CaseInfo.ADD_ALTERNATIVE_NAME);
        window.addElement(addAlternativeFullNameDialog, DIALOG_HEIGHT);
        window.addButton(saveButton, 120);
        window.show();
    }
}
