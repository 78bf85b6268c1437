/*
 * Keeps three logo and favicon upload fields consistent: once any one of them holds an image, all
 * three become required, and when none does, the requirement and any error on them are dropped
 * before the group is redrawn.
 */
package com.belverex.csm.utils;

import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.common.UploadImageField;

public final class LogoUploaderUtils {

    private LogoUploaderUtils() {}

    public static void setupImageUploadingMandatory(
            UploadImageField logoFileUploader,
            UploadImageField lightLogoFileUploader,
            UploadImageField faviconFileUploader,
            FieldGroup fieldGroup) {
        // Example: only the favicon is set, so this is true and the logo and light logo also
        // become required.
        boolean isMandatory = logoFileUploader.isSet() || lightLogoFileUploader.isSet()
                || faviconFileUploader.isSet();
        logoFileUploader.setMandatory(isMandatory);
        lightLogoFileUploader.setMandatory(isMandatory);
        faviconFileUploader.setMandatory(isMandatory);
        if (!isMandatory) {
            if (!logoFileUploader.isSet()) {
                logoFileUploader.clearError();
            }
            if (!lightLogoFileUploader.isSet()) {
                lightLogoFileUploader.clearError();
            }
            if (!faviconFileUploader.isSet()) {
                faviconFileUploader.clearError();
            }
        }
        fieldGroup.repaint();
    }
}
