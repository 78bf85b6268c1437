/*
 * Exposes a map pairing each appointment extra with its photos editor.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.editors.PhotosEditor;

import java.util.Map;

public interface DocumentsContained {
    Map<AppointmentExtraDto, PhotosEditor> getDocumentsMap();
}
