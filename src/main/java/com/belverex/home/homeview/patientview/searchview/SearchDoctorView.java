/*
 * Operations the presenter calls to write editor text, placeholders, the back icon and layout into
 * the doctor-search bar, leaving widget details to the implementation.
 */
package com.belverex.home.homeview.patientview.searchview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;

public interface SearchDoctorView extends BaseMvp.View, VisualComponent {

    void clearEditors();

    void setSpecialtyEditorPlaceholder(Language.Dictionary placeholder);

    void setLocationEditorPlaceholder(String placeholder);

    void setBackButtonResource(Resource resource);

    void setLocationEditorText(String value);

    void locationEditorSelectAll();

    /**
     * These two setters write only when the editor lacks focus; setLocationEditorText always
     * writes.
     */
    void setLocationEditorIfNotFocused(String location);

    void setKeywordEditorIfNotFocused(String expression);

    BaseGroup.Measurements.Callback getLayoutParams();

}
