/*
 * Shows a small popup asking whether to leave the page, with a close button, a primary Save button
 * and a secondary Don't save button. Each button runs the callback given for it, and a null
 * callback makes that button run nothing of its own.
 */
package com.belverex.dataentry;

import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.language.CommonInfo;
import com.belverex.language.ProfileInfo;

public class LeavePagePopUp {

    private LeavePagePopUp() {
    }

    public static void show(Runnable clickOnSave, Runnable clickOnDontSave) {
        CustomizablePopup.create()
                .addContent(ProfileInfo.LEAVE_THE_PAGE)
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addCloseButton(true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                            CommonInfo.SAVE,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY,
                            () -> {
                                // The null check lets callers pass null when they need no action
                                // for Save.
                                if (clickOnSave != null) {
                                    clickOnSave.run();
                                }
                            }),
                        true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                            ProfileInfo.DONT_SAVE,
                            CustomizablePopup.ButtonStylesEnum.SECONDARY,
                            () -> {
                                if (clickOnDontSave != null) {
                                    clickOnDontSave.run();
                                }
                            }),
                        true)
                .show();
    }
}
