/*
 * One document row, bound to a single AppointmentExtraDto and to the photo editor map it shares
 * with the enclosing section. The row holds a note label, an attachment button with an icon, and a
 * delete button. A subclass places these pieces and attaches attachmentBtn itself. update
 * refreshes the label text and returns the row's fixed height.
 */
package com.belverex.details.documents;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class SingleDocument extends Group {
    public static final int NOTE_HEIGHT = 25;
    public static final int DOCUMENT_HEIGHT = 40;
    protected Label note;
    protected Button minus;
    protected AppointmentExtraDto extraDto;
    protected Map<AppointmentExtraDto, PhotosEditor> photosEditorMap;
    protected final Button attachmentBtn;
    protected final Image attachmentImage;

    protected SingleDocument(Group parent, AppointmentExtraDto appointmentExtraDto,
                             Map<AppointmentExtraDto, PhotosEditor> photosEditorMap) {
        setParent(parent);
        note = (Label) new Label().setParent(this);
        this.extraDto = appointmentExtraDto;
        this.photosEditorMap = photosEditorMap;

        // The button is created here without a parent; the subclass decides where it sits.
        attachmentBtn = new Button();
        attachmentImage = (Image) new Image().setResource(Icons.ICON_DOCUMENT)
                .setMode(BaseImage.Mode.FIT).setParent(attachmentBtn);
        createMinusButton();
    }

    public int update() {
        note.setText(chargeTitle());
        if (minus == null) {
            createMinusButton();
        }
        // The fixed height is 25 + 40 = 65, which callers use as the row's layout height.
        return NOTE_HEIGHT + DOCUMENT_HEIGHT;
    }

    private void createMinusButton() {
        this.minus = (Button) new Button().setParent(this);
        new Image().setResource(Pictures.BUTTON_DELETE).setParent(minus);
        this.minus.setOnClick(this::chargeDelete);
    }

    /**
     * Removing the key from the shared map is what deletes the document, because
     * VisitSummaryExtraDocuments.update builds its rows only from that map's keys.
     */
    private void chargeDelete() {
        photosEditorMap.remove(extraDto);
        XVL.screen.update();
    }

    private String chargeTitle() {
        // Null or blank notes pick one message and other notes pick the document label. Both are
        // formatted with the type and the notes, and each run of CR or LF becomes one space, so
        // "a\r\n\nb" becomes "a  b" with two spaces.
        AppointmentInfo infoMessage = extraDto.getNotes() == null || extraDto.getNotes().trim().isEmpty() ?
                AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON : AppointmentInfo.DOCUMENT_LABEL;

        return XVL.formatter.format(infoMessage, extraDto.getType(),
                extraDto.getNotes() != null ? extraDto.getNotes().replaceAll("\\r+|\\n+"," ") : "");
    }

    public void setEditAction(Runnable action) {
        attachmentBtn.setOnClick(action);
    }
}
