/*
 * Action that carries an uploaded photo together with the FileType that decides which logo slot of
 * the edited affiliate receives it.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.api.PhotoDto;
import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.language.FileType;

public class PhotoUploadedAction extends TransferDataAction<PhotoDto> {

    private final FileType type;

    /**
     * The value may be null; the presenter then still uses the type to clear that slot.
     */
    public PhotoUploadedAction(PhotoDto value, FileType type) {
        super(value);
        this.type = type;
    }

    public FileType getType() {
        return type;
    }
}
