// Stand-in for Firebase Auth's generic OAuth provider (e.g. "apple.com"), keeping its scopes and parameters.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthProvider {
    private final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;
        final List<String> scopes = new ArrayList<>();
        final Map<String, String> parameters = new HashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public Builder addCustomParameter(String name, String value) {
            parameters.put(name, value);
            return this;
        }

        /**
         * Only the provider id is passed on; scopes and parameters stay here, whereas Firebase
         * sends them when signing in.
         */
        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
