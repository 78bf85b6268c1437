/*
 * Base section for the document rows of an appointment; a subclass fills extraDocuments, and this
 * base's update only detaches and forgets those rows, reporting a height of 0.
 */
package com.belverex.details.documents;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.doctor.PersistentSection;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtraDocuments extends PersistentSection {
    protected final List<SingleDocument> extraDocuments = new ArrayList<>();
    protected Page page;
    protected Map<AppointmentExtraDto, PhotosEditor> photosEditorMap;

    public ExtraDocuments(Page page, Group parent, Map<AppointmentExtraDto, PhotosEditor> photosEditorMap) {
        super(parent);
        this.page = page;
        this.photosEditorMap = photosEditorMap;
    }

    @Override
    public int update(int width) {
        removeOldCharges();
        return 0;
    }

    /**
     * Each tracked row is detached from its parent before the list is emptied, so stale rows leave
     * the screen and are not reused.
     */
    private void removeOldCharges() {
        extraDocuments.forEach(charge -> charge.setParent(null));
        extraDocuments.clear();
    }

    @Override
    protected void createSeparator() {
    }
}
