/*
 * Base group for chat input panels, holding the attached photo, the send button and the message
 * memo that subclasses create and assign. getPhotos turns the current photo into the upload form
 * that send requests carry.
 */
package com.belverex.support.chatview;

import com.belverex.api.PhotoDto;
import com.belverex.language.FileType;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public abstract class AbstractChat extends Group {

    protected Photo photo;
    protected Button sendButton;
    protected Memo sendTextMemo;

    /**
     * Returns null rather than an empty list when no photo data is present, so callers must check
     * for null. The photo field must be assigned first.
     */
    protected List<PhotoDto> getPhotos() {
        if (photo.getData() != null) {
            PhotoDto newDto = new PhotoDto();
            newDto.setFileSize(photo.getData().length);
            newDto.setBase64Data(Base64.encode(photo.getData()));
            newDto.setName(photo.getFilename());
            newDto.setFileTypeEnum(FileType.EVENT_ATTACHMENT);
            newDto.setTimestampUploaded(XVL.device.getCurrentDate(0));
            // At most one attachment is ever produced, stamped with the device's current date.
            return Collections.singletonList(newDto);
        }
        return null;
    }

}
