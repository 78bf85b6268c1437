/*
 * Keeps a stack of navigated pages inside one view and moves between them by URL. A URL's prefix
 * (the text before the first '&') selects a registered page, and the rest carries name=value
 * parameters. hyperlink resolves the registration, pushes a new entry or pops back to an existing
 * one, and opens the page. It then passes the parsed parameters through notifyNewURL and slides
 * the old page out against the new one with animatePage. back moves to the entry below the top,
 * and performUpdate re-sends each container's current URL through a view tree, while the screen's
 * preventInterruptions counter and nestingLevel keep calls from interleaving.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.Vector;

public class Container extends Group {
    /**
     * Navigation entries, oldest first, with the last element being the page on screen; there is
     * at most one entry per registration prefix, because hyperlink pops back to an existing entry
     * instead of pushing a duplicate.
     */
    private final Vector<ContainerStack> stack = new Vector<ContainerStack>();
    /**
     * Page currently attached as this container's child; compared with the top entry's page to
     * decide whether a swap animation is needed.
     */
    private Page activePage;
    /**
     * Set by every immediate hyperlink call, so that a deferred retry scheduled earlier gives up.
     */
    private boolean abortHyperlink;
    /**
     * Depth of hyperlink calls currently inside the open/notify block; only the outermost call
     * (level 0) swaps the visible page.
     */
    private int nestingLevel;
    /**
     * Outgoing page during a swap animation; performUpdate skips it until the animation ends and
     * clears it.
     */
    View skipUpdate;

    private static class ContainerStack {
        private String url;
        private final BaseScreen.Register register;

        private ContainerStack(BaseScreen.Register register) {
            this.register = register;
        }
    }

    public Page page() {
        // Page of the top entry, or null before the first navigation.
        return stack.isEmpty() ? null : stack.lastElement().register.page(this);
    }

    /**
     * Returns the registration key of a URL: "shop&id=5" gives "shop", "shop" stays "shop", and
     * null or empty gives null.
     */
    private String getURLPrefix(String url) {
        if (url == null || url.isEmpty())
            return null;
        int pos = url.indexOf("&");
        return pos < 0 ? url : url.substring(0, pos);
    }

    public String getPageURLPrefix() {
        return stack.isEmpty() ? "" : stack.lastElement().register.prefix;
    }

    public boolean isPortrait() {
        return XVL.screen.statePortrait;
    }

    /**
     * True for URLs handled outside the app: those starting with '?', and those whose text before
     * the first ':' is one or more ASCII letters, so "mailto:x" is global while ":x" and "a&b:c"
     * are not.
     */
    static boolean isGlobalHyperlink(String url) {
        if (url == null)
            return false;
        if (url.startsWith("?"))
            return true;
        int pos = url.indexOf(":");
        if (pos <= 0)
            return false;
        for (int i = 0; i < pos; i++)
            if (!((url.charAt(i) >= 'a' && url.charAt(i) <= 'z') || (url.charAt(i) >= 'A' && url.charAt(i) <= 'Z')))
                return false;
        return true;
    }

    public Container hyperlink(String url) {
        // While a button is held or interruptions are blocked (for example during a page
        // animation), the navigation is retried after 500 ms, again and again, until neither
        // condition holds.
        if (BaseScreen.buttonDown(XVL.screen.getContainer()) || XVL.screen.preventInterruptions != 0) {
            abortHyperlink = false;
            final String link = url;
            XVL.device.schedule(this, 500, new Runnable() {
                public void run() {
                    if (!abortHyperlink)
                        hyperlink(link);
                }
            });
            return this;
        }
        // Cancels any pending retry, since this call now acts on the latest URL.
        abortHyperlink = true;
        if (isGlobalHyperlink(url)) {
            XVL.screen.nativeOpenURL(url);
            return this;
        }
        if (XVL.screen.errorShutdown)
            return this;
        // Loops only when onHyperlink rewrites the URL; every other path returns.
        for (; ; ) {
            String prefix = getURLPrefix(url);
            BaseScreen.Register register = null;
            for (String registration : XVL.screen.registrations.keySet())
                if (registration.equals(prefix)) {
                    register = XVL.screen.registrations.get(registration);
                    break;
                }
            // Unknown prefixes and a null URL fall back to the first registration, whose key then
            // serves as the URL.
            if (register == null || url == null) {
                url = XVL.screen.firstRegistration;
                register = XVL.screen.registrations.get(url);
            }
            Page page;
            Container container = register.page(this).container;
            // If the page is active inside another container, navigation goes ahead only when that
            // container is nested within this one; otherwise the call returns and the page stays
            // where it is.
            if (container != null && container != this && register.page(this).isActive()) {
                View p = container.getParent();
                while (p != null) {
                    if (p == this)
                        break;
                    p = p.getParent();
                }
                if (p == null)
                    return this;
                page = register.page(this);
            } else
                page = register.page(this);
            // A non-null result replaces the URL and the lookup starts over.
            String newURL = onHyperlink(page, url);
            if (newURL != null) {
                url = newURL;
                continue;
            }
            String path = getURLPrefix(url);
            // Same page as the top entry: only the parameters change, so the entry's URL is
            // replaced and the page is updated inside a screen animation without any push or swap.
            if (!stack.isEmpty() && path.equals(stack.lastElement().register.prefix)) {
                stack.lastElement().url = url;
                String finalUrl = url;
                XVL.screen.animate(() -> notifyNewURL(finalUrl));
                if (XVL.screen.getContainer() == this)
                    XVL.screen.notifyChangedURL(url, true);
                return this;
            }
            // Searches from the top for an entry with this prefix; pos stays -1 when none exists.
            int pos = stack.size() - 1;
            while (pos >= 0)
                if (path.equals(stack.get(pos).register.prefix))
                    break;
                else
                    pos--;
            nestingLevel++;
            try {
                // Going back: entries above the match are dropped, and the revealed page is
                // reopened only if something was actually removed.
                if (pos >= 0) {
                    boolean show = false;
                    for (int i = stack.size() - 1; i > pos; i--) {
                        stack.remove(i);
                        show = true;
                    }
                    stack.lastElement().url = url;
                    if (show)
                        stack.lastElement().register.page(this).open();
                } else {
                    // New destination: pushed as a fresh entry and opened.
                    stack.add(new ContainerStack(register));
                    stack.lastElement().url = url;
                    register.page(this).open();
                }
                if (XVL.screen.getContainer() == this)
                    XVL.screen.notifyChangedURL(url, false);
                // Records this container as the page's owner, which the ownership check above
                // reads on later navigations.
                stack.lastElement().register.page(this).container = this;
                notifyNewURL(url);
            } finally {
                nestingLevel--;
            }
            ContainerStack stack = this.stack.lastElement();
            page = stack.register.page(this);
            // Nested calls (nestingLevel above 0, such as a hyperlink issued while a page opens)
            // leave the swap to the outer call, which then sees the final top entry.
            if (page != activePage && nestingLevel == 0) {
                page.setDisabled(false);
                if (activePage != null) {
                    final Page remove1 = activePage;
                    skipUpdate = remove1;
                    final Page add1 = page;
                    // pos >= 0 means the target was already on the stack.
                    animatePage(remove1, add1, pos >= 0);
                } else
                    page.setFrame(0, 0, 0, 0, 100, 0, 100, 0).setAlpha(1).setParent(this);
                activePage = page;
            }
            XVL.screen.refresh();
            return this;
        }
    }

    /**
     * Turns the URL into parameters for the top page: with prefix "shop", "shop&id=5&q" yields
     * {id=5, q=""}; keys and values are URL-decoded, empty keys are dropped and text after a
     * second '=' in a token is ignored.
     */
    private void notifyNewURL(String url) {
        String prefix = stack.lastElement().register.prefix;
        if (getURLPrefix(url).equals(prefix))
            url = url.substring(prefix.length());
        boolean updatePage = true;
        if (url.startsWith("&"))
            url = url.substring(1);
        HashMap<String, String> variables = new HashMap<String, String>();
        if (!url.isEmpty())
            for (String token : url.split("&")) {
                if (token == null)
                    continue;
                String[] subTokens = token.split("=");
                if (subTokens.length == 0 || subTokens[0].isEmpty())
                    continue;
                variables.put(XVL.formatter.decodeURL(subTokens[0]), subTokens.length == 1 ? "" : XVL.formatter.decodeURL(subTokens[1]));
            }
        BaseScreen.Register register = stack.lastElement().register;
        Page page = register.page(this);
        // A shade is requested when the page's update returns false or manual shades are in
        // effect.
        updatePage = !page.update(variables) || XVL.screen.manualShades > 0;
        // Skipped if, after the update, the top entry holds another registration.
        if (stack.lastElement().register == register)
            XVL.screen.assignShade(updatePage);
    }

    /**
     * Both branches animate for 400 ms until the incoming page rests at the 0 to 100 frame, then
     * detach the outgoing page and release the interruption block and skipUpdate.
     */
    private void animatePage(Page remove, Page add, boolean forward) {
        XVL.screen.preventInterruptions++;
        // When the target came from the stack, the outgoing page is detached and reattached after
        // the incoming one, then slides right to 100 to 200 while the incoming page moves in from
        // -50 and fades from half to full opacity.
        if (forward) {
            remove.setParent(null);
            add.setFrame(-50, 0, 0, 0, 50, 0, 100, 0).setAlpha(0.5f).setParent(this);
            remove.setParent(this);
            XVL.screen.animate(400, new Runnable() {
                public void run() {
                    remove.setFrame(100, 0, 0, 0, 200, 0, 100, 0);
                    add.setFrame(0, 0, 0, 0, 100, 0, 100, 0).setAlpha(1);
                }
            }, new Runnable() {
                public void run() {
                    remove.setParent(null);
                    XVL.screen.preventInterruptions--;
                    skipUpdate = null;
                }
            });
        } else {
            // Otherwise the incoming page starts at 100 to 200 and slides in while the outgoing
            // page moves to -100 to 0.
            add.setFrame(100, 0, 0, 0, 200, 0, 100, 0).setAlpha(1).setParent(this);
            XVL.screen.animate(400, new Runnable() {
                public void run() {
                    remove.setFrame(-100, 0, 0, 0, 0, 0, 100, 0);
                    add.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
                }
            }, new Runnable() {
                public void run() {
                    remove.setParent(null);
                    XVL.screen.preventInterruptions--;
                    skipUpdate = null;
                }
            });
        }
        // Popups are dismissed and the shade raised as soon as the animation has been started.
        Popup.dismissAll(false);
        XVL.screen.bringShadeToFront();
    }

    /**
     * Depth-first walk that re-applies every container's current URL; a container with an empty
     * stack retries itself after 100 ms, and a container's outgoing page (skipUpdate) is not
     * visited.
     */
    static void performUpdate(BaseView view) {
        if (view instanceof Group) {
            boolean container = view instanceof Container;
            if (container) {
                Container c = (Container) view;
                if (!c.stack.isEmpty())
                    c.notifyNewURL(c.stack.lastElement().url);
                else
                    XVL.device.schedule(c.stack, 100, () -> performUpdate(view));
            }
            for (int i = 0; i < ((Group) view).getChildren().size(); i++)
                if (!container || ((Container) view).skipUpdate != ((Group) view).getChildren().get(i))
                    performUpdate(((Group) view).getChildren().get(i));
        }
    }

    /**
     * Returns true when the back press was consumed, either by the page via shouldSkipBack or by
     * going to the entry below the top. That step uses native back when this is the screen's
     * container and it succeeds, otherwise hyperlink, which pops back to that entry; false on an
     * empty stack or at the root.
     */
    public boolean back() {
        if (stack.isEmpty())
            return false;
        if (page().shouldSkipBack())
            return true;
        if (stack.size() > 1) {
            if (XVL.screen.getContainer() != this || !XVL.screen.nativeBack())
                hyperlink(stack.get(stack.size() - 2).url);
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses: return a replacement URL to redirect, or null to navigate to url as is.
     */
    protected String onHyperlink(Page page, String url) {
        return null;
    }

}
