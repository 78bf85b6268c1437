/*
 * Builds a popup card that requires at least one attached document and sends it as a visit-summary
 * extra on the current appointment. The constructor lays out the titles, an entry field wrapping a
 * photos editor, and a send button, and present shows the card as a popup. When send is clicked,
 * validation runs first. Only if it passes are the appointment's existing extras copied, any extra
 * of the same type dropped and the new one appended. The whole list is then saved with the
 * appointment's id, revision and status, and a dismiss action is handed to the save callback.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.elements.CloseButton;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Claims;
import com.belverex.language.ExpenseType;
import com.belverex.language.FileType;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

public class AddVisitSummaryDialog extends Button {

    /**
     * Shared by the photos editor and its entry row so both use the same height.
     */
    public static final int DOCUMENT_HEIGHT = 40;

    private final PhotosEditor prescriptionPhotos;

    private AddVisitSummaryDialog(Page page) {
        CloseButton.create(this);
        setBackground(XVL.Colors.WHITE).setRadius(20).bringToFront();

        new Label().setText(AppointmentInfo.ADD_VISIT_SUMMARY)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setFont(InsuranceFonts.TITLE)
                .setFrame(0, 20, 0, 20).setParent(this);

        new Label().setText(AppointmentInfo.TO_ALLOW_THE_CLAIM_PROCESS).setFont(AppointmentFonts.ABOUT_AND_REVIEW_RATE_DOCTOR)
                .setFrame(30, 70, -20, 60).setParent(this);


        EntryFields fields = (EntryFields)new EntryFields(page, this).setFrame(20, 130, -20, 200).setBackground(XVL.Colors.WHITE);

        prescriptionPhotos = new PhotosEditor(DOCUMENT_HEIGHT, 10, FileType.OTHER);
        // This row is mandatory, and its validator fails while no photo is attached; the send
        // handler checks hasError on this editor to choose the missing-receipt dialog.
        fields.addCustom(Claims.ATTACH_DOCUMENT, prescriptionPhotos).height(DOCUMENT_HEIGHT).mandatory().validate(() -> !prescriptionPhotos.getPhotos().isEmpty());



        // Horizontal offsets switch between 160 in portrait and 300 in landscape, so the card is
        // narrower from the edges in portrait.
        setFrame(50, page.isPortrait() ? -160 : -300, 50, -120, 50, page.isPortrait() ? 160 : 300, 50 ,160);

        Elements.styledButton(Elements.ButtonStyle.BLUE, Account.SEND_TO_INSURER).setOnClick(() -> {
            if(!fields.validate()) {
                if(fields.hasError(prescriptionPhotos)){
                    Dialog.create(Claims.INVALID_MISSING_RECEIPT, XVL.Colors.AD_BLUE).makeHTML();
                } else {
                    Dialog.create(Wizard.MISSING_DATA_WARNING);
                }
                return;
            }

             AppointmentExtraDto dto = new AppointmentExtraDto();
             // The amount is zero and the notes are empty, so the extra carries only the attached
             // photos, the currency and the type.
             dto.setAmount(0.0);
             dto.setNotes("");
             dto.setPhotos(prescriptionPhotos.getPhotos());

            // The cast assumes the page given to present is an AppointmentDetails; any other page
            // throws ClassCastException here, only when send is clicked.
            AppointmentDetails details = (AppointmentDetails) page;
             dto.setCurrency(details.getAppointment().getAppointmentCurrency());
             // The customer-support check runs first, so it wins over the doctor check; if neither
             // holds, the patient type is used.
             dto.setType(User.isCustomerSupport() ? ExpenseType.VISIT_SUMMARY_BY_CS : UserDetails.doctor(details.getAppointment()) ? ExpenseType.VISIT_SUMMARY_BY_DOCTOR : ExpenseType.VISIT_SUMMARY_BY_PATIENT);

            List<AppointmentExtraDto> list = new Vector<>();
            // With null extras the list starts empty, and only the new summary is sent.
            if( details.getAppointment().getExtras() != null) {
                list.addAll(details.getAppointment().getExtras());
                // Replace any existing extra of the same type with the new one
                list.removeIf(dto1 -> dto1.getType() == dto.getType());
            }
            list.add(dto);
            // The post carries the full rebuilt extras list plus the appointment's current
            // revision id and unchanged status.
            AppointmentPostDto dto1 = new AppointmentPostDto();
            dto1.setAppointmentId(details.getAppointment().getAppointmentId());
            dto1.setAppointmentRevisionId(details.getAppointment().getAppointmentRevisionId());
            dto1.setExtras(list);
            dto1.setStatus(details.getAppointment().getStatus());
            RestController.saveAppointment(dto1, new AppointmentCallback(page, () -> Popup.dismiss(this)));
        })
                .setFrame(50, -50, 100, -50, 50, 50, 100, -20).setParent(this);
    }

    /**
     * The page must be an AppointmentDetails for the send step to work.
     */
    public static void present(Page page) {
        Popup.present(new AddVisitSummaryDialog(page));
    }
}
