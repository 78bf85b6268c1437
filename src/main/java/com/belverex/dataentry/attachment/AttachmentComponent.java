/*
 * Shows a DTO's attachments as a column of SingleAttachmentEditor rows, with an add button below
 * them. setAttachmentData picks a wrapper for an aggregator or a profile, and update matches
 * editors to the wrapper's list by position. height places the rows and attaches them to this
 * group, so new editors appear only after height runs. Additions, deletions and field edits are
 * reported through the optional change callback.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.AggregatorDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.Pictures;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.FileType;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class AttachmentComponent extends Group {

    /**
     * Vertical space per attachment row; height also reserves one such step for the add button.
     */
    private static final int SINGLE_ROW_HEIGHT = 64;
    private AttachmentDataWrapper attachmentDataWrapper;
    private List<SingleAttachmentEditor> singleAttachmentEditors;
    private OwnerPage parentPage;
    private Runnable callbackOnChange;
    private Button addNewAttachmentBtn;

    public AttachmentComponent(OwnerPage parentPage, Runnable callbackOnChange) {
        this.singleAttachmentEditors = new Vector<>();
        this.parentPage = parentPage;
        this.callbackOnChange = callbackOnChange;
        addNewAttachmentBtn = (Button) new Button().setOnClick(this::addNewAttachmentClick).setParent(this).setIdentifier("addAttachmentButton");
        new Image().setResource(Pictures.BUTTON_ADD).setParent(addNewAttachmentBtn);
    }

    /**
     * Requires setAttachmentData to have run first; the wrapper appends an empty PhotoDto and
     * creates an editor bound to it.
     */
    private void addNewAttachmentClick() {
        attachmentDataWrapper.addNewAttachmentRecord(this);
        updateOnChange();
        XVL.screen.update();
    }

    public void createSingleAttachment(PhotoDto data) {
        SingleAttachmentEditor singleAttachment = new SingleAttachmentEditor(parentPage, data, this);
        singleAttachmentEditors.add(singleAttachment);
    }

    public void deletePhotoDto(PhotoDto data) {
        attachmentDataWrapper.deletePhotoDto(data);
        // The wrapper removes the DTO through List.remove, while editors are matched field by
        // field on id, name, file type and both timestamps.
        singleAttachmentEditors.removeIf(item ->
                item.getPhotoDto().getId() == data.getId() &&
                        Objects.equals(item.getPhotoDto().getName(), data.getName()) &&
                        Objects.equals(item.getPhotoDto().getFileTypeEnum(), data.getFileTypeEnum()) &&
                        Objects.equals(item.getPhotoDto().getTimestampUploaded(), data.getTimestampUploaded()) &&
                        Objects.equals(item.getPhotoDto().getTimestampExpire(), data.getTimestampExpire()));
    }

    public void setAttachmentData(AggregatorDto aggregatorDto) {
        attachmentDataWrapper = new AggregatorAttachmentWrapper(aggregatorDto);
    }

    public void setAttachmentData(ProfileRevisionDto profileRevisionDto) {
        attachmentDataWrapper = new ProfileAttachmentWrapper(profileRevisionDto);
        if (profileRevisionDto.getAttachments() == null || !profileRevisionDto.getAttachments().isEmpty()) {
            return;
        }
        for (PhotoDto data : profileRevisionDto.getAttachments()) {
            createSingleAttachment(data);
        }
    }

    /**
     * Editors are reused by position. With photos [CV, PROFILE_PHOTO, LICENSE] and three editors,
     * editors 0 and 1 get CV and LICENSE, index ends at 2, and done detaches and removes editor 2.
     * Without a wrapper nothing changes.
     */
    public void update() {
        if (attachmentDataWrapper == null) {
            return;
        }
        attachmentDataWrapper.fillData(new AttachmentDataFiller() {
            int index = 0;

            @Override
            public void done() {
                while (singleAttachmentEditors.size() > index) {
                    singleAttachmentEditors.get(index).setParent(null);
                    singleAttachmentEditors.remove(index);
                }
            }

            @Override
            public void record(List<PhotoDto> photoDtos) {
                for (PhotoDto photo : photoDtos) {
                    // Profile photos and clinic logos are not shown as attachments and do not use
                    // up an editor slot.
                    if (photo.getFileTypeEnum() == FileType.PROFILE_PHOTO ||
                    photo.getFileTypeEnum() == FileType.CLINIC_LOGO_PHOTO) {
                        continue;
                    }
                    if (index < singleAttachmentEditors.size()) {
                        singleAttachmentEditors.get(index).setPhotoDto(photo);
                    } else {
                        createSingleAttachment(photo);
                    }
                    index++;
                }
            }
        });
    }

    /**
     * Also sets each editor's parent, so it must run after update for new rows to show. With two
     * editors, rows start at 10 and 74, the button sits at 148 and the result is 202; without a
     * wrapper the result is 0.
     */
    public int height() {
        if (attachmentDataWrapper == null) {
            return 0;
        }
        int currentRow = 10;
        for (SingleAttachmentEditor attachment : singleAttachmentEditors) {
            attachment.setFrame(0, 0, 0, currentRow, 100, 0, 0, SINGLE_ROW_HEIGHT).setParent(this);
            currentRow += SINGLE_ROW_HEIGHT;
        }
        addNewAttachmentBtn.setFrame(0, 3, 0, currentRow + 10, 0, 20, 0, 20);
        currentRow += SINGLE_ROW_HEIGHT;
        return currentRow;
    }

    public void updateOnChange() {
        if (callbackOnChange != null) {
            callbackOnChange.run();
        }
    }

    /**
     * Returns true as soon as any editor has a null file name, and false when there are no
     * editors.
     */
    public boolean validateAttachments() {
        for (SingleAttachmentEditor singleAttachmentEditor : singleAttachmentEditors) {
            if (singleAttachmentEditor.validateFileNameFields()){
                return true;
            }
        }
        return false;
    }
}
