/*
 * Session types; getCurrent maps the platform that XVL.device reports to the matching constant.
 */
package com.belverex.data;

import com.zenrarex.xvl.XVL;

public enum SessionTypeEnum {

    API,
    IOS,
    ANDROID,
    MOBILE,
    WEB,
    EMBEDDED;

    public static SessionTypeEnum getCurrent() {
        switch (XVL.device.platform()) {
            case ANDROID:
                return SessionTypeEnum.ANDROID;
            case IOS:
                return SessionTypeEnum.IOS;
            case MOBILE:
                return SessionTypeEnum.MOBILE;
            case WEB:
                return SessionTypeEnum.WEB;
            // getCurrent never returns API or EMBEDDED, and any other platform yields null, so
            // callers must handle null.
            default:
                return null;
        }
    }
}
