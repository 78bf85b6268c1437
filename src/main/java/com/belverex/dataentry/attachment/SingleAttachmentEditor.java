/*
 * Edits one attachment row, bound to a single PhotoDto. The row holds a delete button, a file
 * picker with a preview image, and fields for file type, name, upload date, expiration date and
 * comments. Each field's change handler writes straight into the current photoDto, notifies the
 * owning AttachmentComponent and sets isChanged. AttachmentComponent creates and reuses these
 * rows, swaps their DTO through setPhotoDto, and rows remove themselves through deleteCurrentRow.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.PhotoDto;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.data.URLs;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.Attachment;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class SingleAttachmentEditor extends Group {

    /**
     * The file types offered in the combo, passed as both constructor arguments of the combo
     * field.
     */
    static final List<FileType> FILE_TYPE_LIST = Arrays.asList(FileType.CV, FileType.LICENSE, FileType.AGREEMENT, FileType.DIPLOMA,
            FileType.PRICE_LIST, FileType.REGULATIONS, FileType.CONFIRMATION_OF_WITHHOLDING_TAX, FileType.MALPRACTICE, FileType.OTHER);

    /**
     * Set by any user edit and never cleared here, so later setPhotoDto calls stop overwriting the
     * fields with DTO values.
     */
    private boolean isChanged;
    private final OwnerPage parentPage;
    private final AttachmentComponent attachmentComponent;
    private PhotoDto photoDto;
    private final Group attachmentGroup;
    private final  Attachment attachmentFile;
    private final Image attachmentImage;
    private Edit fileName;
    private final GenericComboField<FileType, FileType> fileTypeCombo;

    private Date uploadDate;
    private final Date expirationDate;
    private final Edit commentsEdit;
    private EntryFields entryFields;
    private Button downloadButton;

    SingleAttachmentEditor(OwnerPage parentPage, PhotoDto photoDto, AttachmentComponent attachmentComponent) {
        this.parentPage = parentPage;
        this.attachmentComponent = attachmentComponent;
        this.photoDto = photoDto;
        Group deleteFileBtnGroup = new Group();
        Button deleteFile = (Button) new Button().setOnClick(this::deleteCurrentRow).setParent(deleteFileBtnGroup);
        new Image().setResource(Pictures.BUTTON_DELETE).setFrame(0, 10, 20, 20).setParent(deleteFile);
        attachmentGroup = new Group();
        attachmentFile = (Attachment) new Attachment().setParent(attachmentGroup);
        attachmentImage = (Image) new Image().setResource(Fields.PHOTO).setParent(attachmentFile);
        // Ignores a pick with no data. Otherwise the name field is filled and locked, and the
        // upload date becomes the current device date. The DTO then receives the file's size,
        // Base64 content, name and upload timestamp.
        attachmentFile.setOnChange(() -> {
            if (attachmentFile.getData() == null) {
                return;
            }
            attachmentImage.setResource(Icons.ICON_DOCUMENTS);
            fileName.setValue(attachmentFile.getFilename()).setDisabled(true);
            uploadDate.setValue(XVL.device.getCurrentDate(0));
            this.photoDto.setFileSize(attachmentFile.getData().length);
            this.photoDto.setBase64Data(Base64.encode(attachmentFile.getData()));
            this.photoDto.setName(attachmentFile.getFilename());
            this.photoDto.setTimestampUploaded(uploadDate.getValue());
            entryFields.update();
            attachmentComponent.updateOnChange();
            isChanged = true;
        });
        fileName = new Edit();
        fileTypeCombo = new GenericComboField<>(FILE_TYPE_LIST, FILE_TYPE_LIST);
        uploadDate = new Date();
        expirationDate = new Date();
        commentsEdit = new Edit();
        entryFields = new EntryFields(parentPage.getPage(), this);
        entryFields.declareHorizontal();
        entryFields.addView(deleteFileBtnGroup).width(2);
        entryFields.addView(attachmentGroup).width(2);
        entryFields.addField(Fields.FIELD_FILE_TYPE, fileTypeCombo).onChange(() -> {
            // The combo's int value is one more than the FileType ordinal, with 0 for no type,
            // matching what populateFieldsFromDto writes; hence the minus one before indexing
            // FileType.values().
            this.photoDto.setFileTypeEnum(FileType.values()[fileTypeCombo.getIntValue() - 1]);
            attachmentComponent.updateOnChange();
            isChanged = true;
        }).width(8);
        entryFields.addField(Fields.FIELD_FILE_NAME, fileName).onChange(() -> {
            this.photoDto.setName(fileName.getValue());
            attachmentComponent.updateOnChange();
            isChanged = true;
        }).width(8);
        entryFields.addField(Fields.UPLOADED_DATE, uploadDate).onChange(() -> {
            this.photoDto.setTimestampUploaded(uploadDate.getValue());
            attachmentComponent.updateOnChange();
            isChanged = true;
        }).width(8);
        entryFields.addField(Fields.EXPIRATION_DATE, expirationDate).onChange(() -> {
            this.photoDto.setTimestampExpire(expirationDate.getValue());
            attachmentComponent.updateOnChange();
            isChanged = true;
        }).width(8);
        entryFields.addField(Fields.COMMENTS, commentsEdit).onChange(() -> {
            this.photoDto.setComments(commentsEdit.getValue());
            attachmentComponent.updateOnChange();
            isChanged = true;
        }).width(8);
        // The upload date can only change by picking a file or by loading a DTO.
        uploadDate.setDisabled(true);
        // Population runs after every field exists, since populateFieldsFromDto writes into all of
        // them.
        populateFieldsFromDto(photoDto);
        entryFields.update();
    }

    /**
     * Detaches the row first, then removes its DTO from the wrapper's list and the component's
     * editor list before notifying and redrawing.
     */
    private void deleteCurrentRow() {
        setParent(null);
        attachmentComponent.deletePhotoDto(photoDto);
        attachmentComponent.updateOnChange();
        XVL.screen.update();
    }

    /**
     * True when the file name is null, which is what AttachmentComponent.validateAttachments
     * checks for.
     */
    public boolean validateFileNameFields(){
        return fileName.getValue() == null;
    }

    public PhotoDto getPhotoDto() {
        return photoDto;
    }

    /**
     * The handlers read this.photoDto, so after the swap edits go into the new DTO. Unsaved user
     * edits survive because the fields are only repopulated while isChanged is false.
     */
    public void setPhotoDto(PhotoDto photoDto) {
        this.photoDto = photoDto;
        if (!isChanged) {
            populateFieldsFromDto(photoDto);
        }
        entryFields.update();
    }

    private void populateFieldsFromDto(PhotoDto photoDto) {
        // A DTO without a path leaves the fields as they are and sets up no download button or
        // preview.
        if(photoDto.getPath() == null) {
            return;
        }
        fileName.setValue(photoDto.getName());
        uploadDate.setValue(photoDto.getTimestampUploaded());
        expirationDate.setValue(photoDto.getTimestampExpire());
        commentsEdit.setValue(photoDto.getComments());
        fileTypeCombo.setIntValue(photoDto.getFileTypeEnum() == null ? 0 : photoDto.getFileTypeEnum().ordinal() + 1);
        // The previous download button is detached, so repeated calls leave only one.
        if (downloadButton != null) {
            downloadButton.setParent(null);
        }
        downloadButton = (Button) new Button().setOnClick(() -> Dialog.create(Ticketing.DOWNLOAD_ATTACHMENT_MESSAGE).confirmation(() ->
                        parentPage.getPage().hyperlink(URLs.fileURL(photoDto.getPath()))))
                .setParent(attachmentGroup);
        // The extension is the text after the last dot: "scan.jpg" gives "jpg" and a preview from
        // the file URL, while "report.pdf" gives the download picture. A path without a dot is
        // kept whole, and a path of only dots splits to an empty array, leaving "undefined"; both
        // fall to the default. The match is case sensitive, so "PNG" also falls to the default.
        String[] parts = photoDto.getPath().split("\\.");
        String lastPart = "undefined";

        if (parts.length >= 1) {
            lastPart = parts[parts.length - 1];
        }
        switch (lastPart) {
            case ("png"):
            case ("jpeg"):
            case ("jpg"):
                attachmentImage.setURL(URLs.fileURL(photoDto.getPath()));
                break;
            default:
                attachmentImage.setResource(Pictures.BUTTON_DOWNLOAD);
        }
    }
}
