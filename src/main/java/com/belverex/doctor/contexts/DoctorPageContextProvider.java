/*
 * Context for the doctor page. It exposes the page and its orientation, and keeps a map from
 * section type to a handler that fills that section's header label. Handlers are registered with
 * `putSectionHeaderHandler` and later looked up per section. A lookup returns null when no handler
 * was registered for that type.
 */
package com.belverex.doctor.contexts;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class DoctorPageContextProvider extends ContextProvider<DoctorPageElementTypeEnum> implements PageProvider {

    private final Page page;
    private final Map<DoctorPageElementTypeEnum, Consumer<Label>> headerHandlerMap;

    public DoctorPageContextProvider(Page page) {
        this.page = page;
        this.headerHandlerMap = new HashMap<>();
    }

    /**
     * Registering a second handler for the same type replaces the first.
     */
    public void putSectionHeaderHandler(DoctorPageElementTypeEnum sectionType, Consumer<Label> headerTextHandler){
        headerHandlerMap.put(sectionType, headerTextHandler);
    }

    public Consumer<Label> getSectionHeaderHandler(DoctorPageElementTypeEnum sectionType){
        return headerHandlerMap.get(sectionType);
    }

    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public boolean isPortrait() {
        return page.isPortrait();
    }
}
