/*
 * Builds and shows a small popup that displays a password as a clickable label and offers a button
 * that downloads a resource. It is all done in one static call that builds a column layout. A
 * "copied" badge that starts hidden sits above the password button. Clicking the password copies
 * it to the clipboard and shows the badge for five seconds. The popup's primary button passes the
 * pdfResource string to RestController.downloadResource.
 */
package com.belverex.details.pdfgenerate;

import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Assistance;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class PDFGenerateDialog {

    public static void present(String password, String pdfResource) {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setSpacing(5);
        LinearLayout copiedLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        // The badge starts with alpha false, so it stays hidden until the password is clicked. The
        // gray background and radius give it its badge look.
        Group copiedGroup = (Group) new Group().setAlpha(false).setBackground(XVL.Colors.LIGHT_GRAY).setRadius(5);
        new Image().setResource(Pictures.ID_COPIED).setFrame(10, 2.5f, 25, 25).setParent(copiedGroup);
        new Label().setText(Assistance.COPIED).setFont(Fonts.MESSAGE_TITLE).setFrame(37, 5, 110, 30).setParent(copiedGroup);
        copiedLayout.addChild(copiedGroup,
                LayoutSizedBox.fillHeightWithWidth(35, Unit.PCT));
        LinearLayout passwordLayout = new LinearLayout();
        Button passwordButton = new Button().setOnClick(() -> {
            XVL.device.copyToClipboard(password);
            copiedGroup.setAlpha(true);
            // Each click schedules its own hide after 5000 ms. After clicks at 0 s and 3 s, the
            // badge hides at 5 s from the first timer, not at 8 s.
            XVL.device.schedule(5000, () -> copiedGroup.setAlpha(false));
        });
        new Label()
                .setText(password)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP)
                .setFont(AppointmentFonts.PDF_PASSWORD).setParent(passwordButton);
        passwordLayout.addChild(passwordButton, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX));
        // The badge row and the password row each take half of the column's height.
        layout.addChild(copiedLayout, LayoutSizedBox.fillWidthWithHeight(50, Unit.PCT));
        layout.addChild(passwordLayout, LayoutSizedBox.fillWidthWithHeight(50, Unit.PCT));
        CustomizablePopup.create()
                .setTitle(AppointmentInfo.FILE_CREATED_SUCCESSFULLY)
                .addCloseButton(true)
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addContent(AppointmentInfo.PASSWORD_TO_OPEN_FILE)
                .addContent(layout, 65)
                .addHtmlContent(AppointmentInfo.IMPORTANT_NOTE_HTML)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfo.DOWNLOAD_PDF, CustomizablePopup.ButtonStylesEnum.PRIMARY, () ->
                        RestController.downloadResource(pdfResource)), true)
                .show();
    }
}
