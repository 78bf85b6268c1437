/*
 * Context for the clinic page. It extends the shared context provider keyed by clinic page element
 * types and returns the page it was built with. It reports orientation by asking that page, and
 * keeps one header-text handler per element type for the view to fetch when it refreshes section
 * headers.
 */
package com.belverex.doctors.clinics.contexts;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ClinicPageContextProvider extends ContextProvider<ClinicPageElementTypeEnum> implements PageProvider {

    private final Page page;
    private final Map<ClinicPageElementTypeEnum, Consumer<Label>> headerHandlerMap;

    public ClinicPageContextProvider(Page page) {
        super();
        this.page = page;
        this.headerHandlerMap = new HashMap<>();
    }

    public void putSectionHeaderHandler(ClinicPageElementTypeEnum type, Consumer<Label> handler) {
        this.headerHandlerMap.put(type, handler);
    }

    /**
     * Returns null for a type with no registered handler; registering the same type again replaces
     * the earlier handler.
     */
    public Consumer<Label> getSectionHeaderHandler(ClinicPageElementTypeEnum type) {
        return this.headerHandlerMap.get(type);
    }

    @Override
    public Page getPage() {
        return this.page;
    }

    @Override
    public boolean isPortrait() {
        return this.page.isPortrait();
    }
}
