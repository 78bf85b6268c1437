/*
 * Native view base configured by a server URL, a workbook, a map of views, named parameters and a
 * toolbar that can be hidden or placed at the top or bottom.
 */
package com.zenrarex.xvl;

public abstract class BaseTableau extends View.NativeView {
    public enum ToolbarState {
        HIDDEN, TOP, BOTTOM
    }

    public abstract Tableau setToolbar(ToolbarState toolbar);

    public abstract Tableau setSource(String serverUrl, String workbook, java.util.Map<String, String> views);

    public abstract Tableau setParam(String param, String value);
}
