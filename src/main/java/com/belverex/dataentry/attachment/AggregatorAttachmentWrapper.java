/*
 * Adapts an AggregatorDto's attachment list to the AttachmentDataWrapper contract, so
 * AttachmentComponent edits aggregator documents the same way as profile documents.
 */
package com.belverex.dataentry.attachment;

import com.belverex.api.AggregatorDto;
import com.belverex.api.PhotoDto;

import java.util.List;
import java.util.Vector;

public class AggregatorAttachmentWrapper extends AttachmentDataWrapper {

    private AggregatorDto aggregatorDto;

    public AggregatorAttachmentWrapper(AggregatorDto aggregatorDto) {
        this.aggregatorDto = aggregatorDto;
    }

    @Override
    public List<PhotoDto> getDocumentList() {
        if (aggregatorDto == null) {
            return null;
        }
        if (aggregatorDto.getAttachments() == null) {
            aggregatorDto.setAttachments(new Vector<>());
        }
        return aggregatorDto.getAttachments();
    }

    @Override
    public void fillData(AttachmentDataFiller attachmentDataFiller) {
        if (aggregatorDto != null && aggregatorDto.getAttachments() != null) {
            attachmentDataFiller.record(aggregatorDto.getAttachments());
        }
        attachmentDataFiller.done();
    }
}
