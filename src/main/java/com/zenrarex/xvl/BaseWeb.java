/*
 * Native view base declaring only hyperlink, which takes a URL.
 */
package com.zenrarex.xvl;

public abstract class BaseWeb extends View.NativeView {
    public abstract Web hyperlink(String url);
}
