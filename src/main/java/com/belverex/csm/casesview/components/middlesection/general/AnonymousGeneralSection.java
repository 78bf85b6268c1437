/*
 * Shows a case whose user is anonymous or ambiguous. It holds a patient-details group with name
 * and contact-method rows, case-info rows for due date and current stage, a "who is this" button
 * and an edit button. The constructor only builds and parents these controls. update stores the
 * case, fills the header labels and rows, and runs the parent update before filling and drawing
 * the case-info and patient rows. Both buttons act on the stored caseRef, so they follow the case
 * last passed to update.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.CaseDto;
import com.belverex.api.MessageContactDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.dialogs.AddAlternativeFullNameDialog;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Fields;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnonymousGeneralSection extends AbstractGeneralSection {

    private final Map<Language.Dictionary, InfoPair> anonymousUserDetails = new LinkedHashMap<>();
    /**
     * Opens the alternative-full-name dialog. It is parented to the section itself rather than to
     * the patient-details group.
     */
    private final Button editButton;

    public AnonymousGeneralSection(Page page) {
        CaseInfoGroup generalInformationGroup = (CaseInfoGroup) new CaseInfoGroup(70, CaseInfo.PATIENT_DETAILS).setParent(generalInformationContainer);
        anonymousUserDetails.put(Account.NAME, new InfoPair(Account.NAME));
        anonymousUserDetails.put(CaseInfo.CONTACT_METHOD, new InfoPair(CaseInfo.CONTACT_METHOD));
        caseInfo.put(Fields.FIELD_DUE_DATE, new InfoPair(Fields.FIELD_DUE_DATE));
        caseInfo.put(CaseInfo.CURRENT_STAGE, new InfoPair(CaseInfo.CURRENT_STAGE));
        // Its click action is attached in update, not here.
        actionButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CaseInfo.WHO_IS_THIS)
                .setRadius(4)
                .setFrame(0, 0, 100, -25, 30, 0, 100, 0)
                .setBorder(XVL.Colors.AD_BLUE)
                .setParent(generalInformationGroup);
        editButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, new Label().setHTML(CaseInfo.UNDERLINED_EDIT))
                .setOnClick(() -> AddAlternativeFullNameDialog.show(page, caseRef))
                .setFrame(20, 110, 25, 25, 0, 50, 0, 15)
                .setParent(this);

        setParentsForPairs(anonymousUserDetails.values(), generalInformationGroup);
        setParentsForPairs(caseInfo.values(), caseInfoGroup);
        infoGroups.add(generalInformationGroup);
        drawNeededGroup();
    }

    @Override
    public void update(CaseDto caseRef) {
        // Stored first because getContactMethod and the edit button's handler read the field, not
        // the parameter.
        this.caseRef = caseRef;
        actionButton.setOnClick(CasesActions.SHOW_ADD_USER_DIALOG_FOR_ANONYMOUS_CASE::post);
        String fullUserName = CasesUtils.getFullUserName(caseRef);
        userName.setText(fullUserName);
        userIcon.setResource(caseRef.getUserType() == CaseUserType.AMBIGUOUS ? Icons.AMBIGUOUS_USER_CASE : Icons.ANONYMOUS_USER_CASE);
        boolean hasLocation = caseRef.getTicket().getPatientLocation() != null;
        userLocation.setHTML(CaseInfo.CASE_LOCATION_FORMAT, hasLocation ? caseRef.getTicket().getPatientLocation() : CaseInfo.LOCATION_IS_UNKNOWN);
        caseNumber.setText(String.valueOf(caseRef.getCaseId()));
        boolean medicalNeed = caseRef.getType() == CaseType.MEDICAL_NEED;
        // The time label is refreshed only when the ticket carries a patient location. For
        // medical-need cases it shows the device date-time shifted by minuteOffsetCS minus
        // minuteOffsetUser; for example, offsets 120 and 60 add 60 minutes. Other cases show the
        // plain device time.
        if (hasLocation) {
            userTime.setText(CaseInfo.CASE_GENERATOR_TIME, medicalNeed ? XVL.device.getCurrentDateTime(0).plusMinutes(User.minuteOffsetCS.intValue() - User.minuteOffsetUser.intValue()) : XVL.device.getCurrentTime(), medicalNeed ? UserType.PATIENT : CaseInfo.TIME_FOR_USER);
        }
        if (CaseUserType.AMBIGUOUS != caseRef.getUserType()) {
            anonymousUserDetails.get(Account.NAME).setUpInfo(fullUserName);
        } else {
            anonymousUserDetails.get(Account.NAME).isHidden = true;
        }
        // Alpha is switched on only for anonymous users, so ambiguous cases keep the edit button
        // off.
        editButton.setAlpha(CaseUserType.ANONYMOUS == caseRef.getUserType());
        anonymousUserDetails.get(CaseInfo.CONTACT_METHOD).setUpInfo(getContactMethod());
        super.update(caseRef);
        fillCaseInfo(caseInfo);
        drawPairs(caseInfo);
        drawPairs(anonymousUserDetails);
    }

    private String getContactMethod() {
        // No last message, or a message without contacts, yields an empty contact method.
        if (caseRef.getLastMessage() == null || CollectionUtils.isEmpty(caseRef.getLastMessage().getContacts())) {
            return "";
        }
        // Only the first contact is used. Chat shows just the messenger name; any other messenger
        // shows its name, a colon and a space, then the contact value.
        MessageContactDto targetDetails = caseRef.getLastMessage().getContacts().get(0);
        if (targetDetails.getMessenger() == MessengerEnum.CHAT) {
            return MessengerEnum.CHAT.getName();
        }
        return targetDetails.getMessenger().getName() + ": " + targetDetails.getContact();
    }
}
