/*
 * A notification that carries a hyperlink built by HyperlinkBuilder and adds nothing to the
 * HyperlinkAction base it extends.
 */
package com.belverex.authenticationview.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class AuthenticationHyperlinkAction extends HyperlinkAction {
    public AuthenticationHyperlinkAction(HyperlinkBuilder builder) {
        super(builder);
    }
}
