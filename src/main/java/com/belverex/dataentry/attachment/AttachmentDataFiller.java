/*
 * Callback for wrappers: record receives the attachment list, done ends the pass.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.PhotoDto;

import java.util.List;

public interface AttachmentDataFiller {
    void record(List<PhotoDto> photoDtos);
    void done();
}
