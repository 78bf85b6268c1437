// Stand-in for Google Mobile Ads' request configuration (audience tags and content rating).
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    /**
     * This stub has none of the SDK's getters, so these values can be read only inside this
     * package.
     */
    final int childDirected, underAgeOfConsent;
    final String maxAdContentRating;

    private RequestConfiguration(int childDirected, int underAgeOfConsent, String maxAdContentRating) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
    }

    public static class Builder {
        private int childDirected = -1, underAgeOfConsent = -1;
        private String maxAdContentRating;

        public Builder setTagForChildDirectedTreatment(int tag) {
            childDirected = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            underAgeOfConsent = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, underAgeOfConsent, maxAdContentRating);
        }
    }
}
