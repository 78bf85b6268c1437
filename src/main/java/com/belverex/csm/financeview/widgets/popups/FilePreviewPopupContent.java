package com.belverex.csm.financeview.widgets.popups;

import com.belverex.api.PhotoDto;
import com.belverex.components.editors.PhotosEditor;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.List;

/**
 * Popup content widget that displays selected patient files to give CSM a preview in a grid layout.
 */
public class FilePreviewPopupContent extends FinancePopup {

    private static final int PHOTO_SIZE = 190;

    private int countRows;
    private Group wrapper;

    /**
     * Displays selected files in a grid layout with a maximum of 2 files per row.
     * @param files the list of {@link PhotoDto} files to display
     */
    public void setData(List<PhotoDto> files) {
        wrapper = (Group) new Group()
                .setBackground(XVL.Colors.WHITE)
                .setParent(this, BaseGroup.Measurements.column());
        wrapper.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // Files are split into rows of at most two. For example, 5 files give rows [0,1], [2,3],
        // [4], so countRows is 3 and the height is 570.
        if (files.size() > 1) {
            for (int i = 0; i < files.size(); i += 2) {
                countRows++;
                buildPhotoRow(files.subList(i, Math.min(i + 2, files.size())));
            }
        } else {
            // Zero or one file still builds a single row, so an empty list reports a height of
            // 190.
            buildPhotoRow(files);
            countRows++;
        }
    }

    @Override
    public int getHeight() {
        // Height is one PHOTO_SIZE per row and does not depend on how many files a row holds.
        return countRows * PHOTO_SIZE;
    }

    private void buildPhotoRow(List<PhotoDto> files) {
        PhotosEditor editor = new PhotosEditor(PHOTO_SIZE);
        editor.setParent(wrapper, BaseGroup.Measurements.row(PHOTO_SIZE));
        editor.setupDto(files);
    }
}
