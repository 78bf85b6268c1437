/*
 * Builds a hyperlink from a fixed prefix plus accumulated encoded query parameters and opens it in
 * a Container. setContainer and setParams chain in any order. go then needs a container, navigates
 * and resets the parameters, while getUrl only reads the current link.
 */
package com.belverex.csm.financeview.common;

import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.XVL;

public class PreparedContainerRouter {

    private Container container;

    private String prefix, getParams = "";

    public PreparedContainerRouter(String prefix) {
        prepareLink(prefix);
    }

    public PreparedContainerRouter setContainer(Container container) {
        this.container = container;
        return this;
    }

    public PreparedContainerRouter setParams(String params, String value) {
        if (params == null) throw new NullPointerException("Can't run hyperlink. Params is null");

        if (value == null || value.isEmpty()) {
            // A null or empty value appends only the encoded key. For example, setParams("a") then
            // setParams("b", "1") gives the prefix followed by "&a&b=1".
            getParams += "&" + XVL.formatter.encodeURL(params);
            return this;
        }

        getParams += "&" + XVL.formatter.encodeURL(params) + "=" + XVL.formatter.encodeURL(value);
        return this;
    }

    public PreparedContainerRouter setParams(String params) {
        return setParams(params, null);
    }

    public String getUrl() {
        return prefix + getParams;
    }

    public PreparedContainerRouter clearParams() {
        getParams = "";
        return this;
    }

    public void go() {
        if (container == null) throw new NullPointerException("Can't run hyperlink. Container is null");

        container.hyperlink(prefix + getParams);
        // Parameters are reset after navigating, so the next go starts from the bare prefix. The
        // container is kept.
        getParams = "";
    }

    private void prepareLink(String prefix) {
        this.prefix = prefix;
    }
}
