/*
 * Holds a page, a URL prefix and a current HyperlinkBuilder, and sends the page to URLs built from
 * them. The builder starts as a prefix-only link and returns to one after clear or setLink(null),
 * so getUrl does not meet a null builder. Navigation and back throw NullPointerException while no
 * page is set, as after the String-only constructor until setContainer is called.
 */
package com.belverex.components.mvpbase;

import com.belverex.components.actions.HyperlinkBuilder;
import com.zenrarex.xvl.Page;

/**
 * Class designed for some explicit functionality of commands on the pages.
 */
public class PageRouter {

    private HyperlinkBuilder linkBuilder;
    private String prefix;
    private Page page;

    public PageRouter(String defaultPrefix) {
        this(defaultPrefix, null);
    }

    public PageRouter(Page defaultPage) {
        // Reads the prefix from the page, so defaultPage must not be null here.
        this(defaultPage.getPageURLPrefix(), defaultPage);
    }

    public PageRouter(String defaultPrefix, Page defaultPage) {
        this.prefix = defaultPrefix;
        this.page = defaultPage;
        clear();
    }

    public PageRouter setContainer(Page page) {
        return setContainer(page, page.getPageURLPrefix());
    }

    public PageRouter setContainer(Page page, String defaultPrefix) {
        this.page = page;
        // The current builder is not rebuilt here; only clear, defaultHyperlink and later builders
        // pick up the new prefix.
        this.prefix = defaultPrefix;
        return this;
    }

    public PageRouter setLink(HyperlinkBuilder linkBuilder) {
        this.linkBuilder = linkBuilder;

        if (linkBuilder == null) {
            clear();
        }
        return this;
    }

    public String getUrl() {
        return linkBuilder.getURL();
    }

    public PageRouter clear() {
        linkBuilder = HyperlinkBuilder.builder()
                .setPrefix(prefix)
                .build();
        return this;
    }

    public void defaultHyperlink() {
        hyperlink(HyperlinkBuilder.builder().setPrefix(prefix).build().getURL());
    }

    public void doHyperlink(HyperlinkBuilder link) {
        hyperlink(link.getURL());
    }

    /**
     * The parameter shadows the prefix field, so this one-off link uses the argument and leaves
     * the stored prefix and builder unchanged.
     */
    public void hyperlinkByPrefix(String prefix) {
        hyperlink(HyperlinkBuilder.builder().setPrefix(prefix).build().getURL());
    }

    public void doHyperlink() {
        hyperlink(getUrl());
    }

    private void hyperlink(String url) {
        if (page == null) {
            throw new NullPointerException("Can't run hyperlink. Page is null");
        }
        page.hyperlink(url);
    }

    public void back() {
        if (page == null) {
            throw new NullPointerException("Can't back. Page is null");
        }

        page.back();
    }
}
