/*
 * Gives AttachmentComponent one view over the attachment lists of different DTOs. Subclasses
 * supply the list and the fill pass, while add and delete here edit that list directly.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.PhotoDto;

import java.util.List;

public abstract class AttachmentDataWrapper {

    public abstract List<PhotoDto> getDocumentList();

    public abstract void fillData(AttachmentDataFiller dataFiller);

    public void deletePhotoDto(PhotoDto photoDto) {
        getDocumentList().remove(photoDto);
    }

    /**
     * The same empty PhotoDto is appended to the list and handed to the new editor, so edits in
     * the row change the listed object.
     */
    public void addNewAttachmentRecord(AttachmentComponent attachmentComponent) {
        PhotoDto photoDto = new PhotoDto();
        getDocumentList().add(photoDto);
        attachmentComponent.createSingleAttachment(photoDto);
    }
}
