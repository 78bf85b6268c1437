/*
 * Adapts a ProfileRevisionDto's attachment list to the AttachmentDataWrapper contract, mirroring
 * the aggregator wrapper so AttachmentComponent treats both owners alike.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;

import java.util.List;
import java.util.Vector;

public class ProfileAttachmentWrapper extends AttachmentDataWrapper{

    private ProfileRevisionDto profileRevisionDto;

    public ProfileAttachmentWrapper(ProfileRevisionDto profileRevisionDto) {
        this.profileRevisionDto = profileRevisionDto;
    }

    @Override
    public List<PhotoDto> getDocumentList() {
        if (profileRevisionDto == null) {
            return null;
        }
        if (profileRevisionDto.getAttachments() == null) {
            profileRevisionDto.setAttachments(new Vector<>());
        }
        return profileRevisionDto.getAttachments();
    }

    @Override
    public void fillData(AttachmentDataFiller dataFiller) {
        if (profileRevisionDto != null && profileRevisionDto.getAttachments() != null) {
            dataFiller.record(profileRevisionDto.getAttachments());
        }
        dataFiller.done();
    }
}
