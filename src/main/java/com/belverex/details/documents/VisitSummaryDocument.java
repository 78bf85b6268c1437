/*
 * Document row for the visit summary. It lays out the note, an edit-icon attachment button and the
 * document's photo editor, and it shows the delete button only in edit mode.
 */
package com.belverex.details.documents;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.Icons;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class VisitSummaryDocument extends SingleDocument {

    public VisitSummaryDocument(Group parent, boolean editMode, AppointmentExtraDto appointmentExtraDto,
                                Map<AppointmentExtraDto, PhotosEditor> photosEditorMap) {
        super(parent, appointmentExtraDto, photosEditorMap);
        attachmentImage.setResource(Icons.ICON_EDIT);

        note.setFont(DoctorFonts.CONTENT_FILTER_OR_SORT)
                .setFrame(0f, 0f, -15, 20);
        attachmentBtn
                .setFrame(100, -20, 100, -20, 0, 15, 0, 15)
                .setParent(this);
        if (editMode) {
            minus.setFrame(100, -30, 50, -8, 0, 16, 0, 16);
        }

        minus.setAlpha(editMode);
        // The editor is looked up by the same DTO key, so the map must still hold that entry. It
        // is framed with NOTE_HEIGHT and DOCUMENT_HEIGHT, matching the 65 that update returns.
        photosEditorMap.get(appointmentExtraDto)
                .setFrame(0, 0, 0, NOTE_HEIGHT, 100, -70, 0, DOCUMENT_HEIGHT)
                .setParent(this);
    }

    @Override
    public int update() {
        int widthNoteLabel = super.update();

        // This overwrites the title set by super.update with a notes-only message, so the row
        // shows no type; the returned value is still the base 65.
        note.setText(XVL.formatter.format(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON,
                this.extraDto.getNotes() != null
                        ? this.extraDto.getNotes().replaceAll("\\r+|\\n+"," ")
                        : ""));
        return widthNoteLabel;
    }
}
