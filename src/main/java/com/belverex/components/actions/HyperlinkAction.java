/*
 * Base notification that holds a URL string, read once from a built HyperlinkBuilder that each
 * subclass passes to the protected constructor.
 */
package com.belverex.components.actions;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@Getter
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public abstract class HyperlinkAction implements NotificationCenter.Notification {

    String hyperlink;

    protected HyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        this.hyperlink = hyperlinkBuilder.getURL();
    }

    public String getHyperlink() {
        return hyperlink;
    }

}
