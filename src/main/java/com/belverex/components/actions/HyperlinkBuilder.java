/*
 * Builds a URL string from an optional prefix followed by encoded query parameters. Callers obtain
 * a Builder through builder(), set the prefix and add parameters, then build() joins the prefix
 * with every parameter, each name and value passed through XVL.formatter.encodeURL. The resulting
 * immutable string is read back through getURL.
 */
package com.belverex.components.actions;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.Map;

public class HyperlinkBuilder {

    private final String url;

    private HyperlinkBuilder(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Backed by a HashMap, so parameters are not guaranteed to appear in insertion order, and
         * adding the same name again replaces the earlier value.
         */
        private final Map<String, String> params = new HashMap<>();
        private String prefix = "";

        private Builder() {
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public Builder addParam(String name, int value) {
            params.put(name, String.valueOf(value));
            return this;
        }

        public Builder addParam(String name, double value) {
            params.put(name, String.valueOf(value));
            return this;
        }

        public Builder addParam(String name, Language.Dictionary value) {
            params.put(name, value.toString());
            return this;
        }

        /**
         * A null value marks a bare flag parameter, written without an equals sign.
         */
        public Builder addParam(String name) {
            params.put(name, null);
            return this;
        }

        public HyperlinkBuilder build() {
            return new HyperlinkBuilder(prefix + formatURL());
        }

        private String formatURL() {
            StringBuilder output = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Every entry starts with an ampersand, the first one too, so the prefix supplies
                // anything before it; for example prefix "p?a=1" with param b set to 2 yields
                // "p?a=1&b=2", and an empty prefix gives "&b=2".
                output.append("&").append(XVL.formatter.encodeURL(param.getKey()))
                        .append(param.getValue() == null ? "" : "=" + XVL.formatter.encodeURL(param.getValue()));
            }
            return output.toString();
        }
    }

}
