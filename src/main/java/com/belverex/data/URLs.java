/*
 * Builds server URLs from the SysParam base address. Asset, authenticator QR and walk-in QR links
 * end with the global RestController query suffix, but partner images do not. Parameters holds
 * query parameter names, and ImageType holds the path prefix for each partner image style.
 */
package com.belverex.data;

import com.belverex.api.RestController;

public final class URLs {

    public static String fileURL(String what) {
        return SysParam.getServerBaseUrl() + "/api/v2/asset/" + what + "?" + RestController.globalSuffix();
    }

    public static String partnerImage(String company, ImageType cssClass) {
        // The image type's prefix goes straight before the company, e.g. "partners/dark-" plus the
        // company value.
        return SysParam.getServerBaseUrl() + "/api/v2/file/" + cssClass.prefix + company;
    }

    public static String qrImageURL(String securityToken) {
        return SysParam.getServerBaseUrl() + "/api/v2/file/mfa/totp/" + securityToken + "?" + RestController.globalSuffix();
    }

    public static String walkInQrImageURL(int companyId, int locationId) {
        // locationId is the first query parameter, so the global suffix is joined with "&" instead
        // of "?".
        return SysParam.getServerBaseUrl() + "/api/v2/file/insurers/" + companyId + "/walk-in-qr-code?locationId=" + locationId + "&" + RestController.globalSuffix();
    }

    private URLs() {
    }

    public static class Parameters {
        public static final String TOKEN = "token";
        public static final String PATIENT_ID = "patient-id";
        public static final String WEBVIEW = "webview";
        public static final String DATA = "data";
        public static final String PARTNER = "partner";
        public static final String SOURCE = "source";
    }

    public enum ImageType {
        /**
         * The constructor stores each value as the prefix that partnerImage uses.
         */
        LIGHT_BACKGROUND("partners/light-"),
        DARK_BACKGROUND("partners/dark-"),
        SQUARE("partners/square-");

        private final String prefix;

        ImageType(String cssClass) {
            prefix = cssClass;
        }
    }
}
