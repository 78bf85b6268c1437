/*
 * Builds the white row above the chat: a left-aligned filter button with an icon and label, then
 * five fixed-size source icons aligned to the right. Clicking the button posts a visibility
 * notification with true. The presenter later swaps each icon's resource and alpha through the
 * view methods. The images are created once in the constructor and kept in final fields, so the
 * update methods only change existing images.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview;

import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.ChangeFilterChatVisibilityAction;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.DoctorsListInfo;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class FilterChatPreviewViewImpl extends Group implements FilterChatPreviewView {

    private static final int MARGIN = 15;
    private static final int PADDING = 5;
    private static final int IMAGE_SIZE = 20;

    /**
     * Initialized before the constructor body runs, which createImage relies on when it adds the
     * icons.
     */
    private final LinearLayout mainLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW).setBackground(XVL.Colors.WHITE).setParent(this);
    private final Button filterButton;
    private final Image chatPreviewImage;
    private final Image waPreviewImage;
    private final Image emailPreviewImage;
    private final Image smsPreviewImage;
    private final Image systemMessagePreviewImage;

    public FilterChatPreviewViewImpl() {
        mainLayout.setMainAxisAlignment(MainAxisAlignment.RIGHT_CENTER);
        LinearLayout filterButtonLayout = new LinearLayout(LinearLayout.Direction.ROW);
        filterButtonLayout.setMainAxisAlignment(MainAxisAlignment.LEFT_CENTER);

        // A click always posts the notification with true, so this button can only ask for the
        // filter chat to be shown.
        filterButton = (Button) new Button()
                .setOnClick(() -> new ChangeFilterChatVisibilityAction(true).post())
                .setIdentifier("filter-chat-button");
        // The filter icon sits at x = MARGIN 15 and y = PADDING 5, 20 by 20 inside the button.
        new Image().setResource(Icons.ICON_FILTER).setFrame(MARGIN, PADDING, IMAGE_SIZE, IMAGE_SIZE).setParent(filterButton);
        // The label starts at x = 15 + 20 + 5 = 40, just past the icon, with a 5-unit gap.
        new Label().setText(DoctorsListInfo.FILTERS)
                .setFont(Fonts.MESSAGE_TITLE)
                .setFrame(MARGIN + IMAGE_SIZE + PADDING, PADDING, 0, 0)
                .setParent(filterButton);

        filterButtonLayout.addChild(filterButton, LayoutSizedBox.fixed(30, 320));

        // The button's layout gets the fill box, and the icons added after it get fixed boxes in
        // the same row.
        mainLayout.addChild(filterButtonLayout, LayoutSizedBox.fill());

        // Added in this order, so the icons read chat, WhatsApp, email, SMS, system message. Each
        // starts with the colored icon the presenter uses for the active state.
        chatPreviewImage = createImage(Icons.ICON_CHAT);
        waPreviewImage = createImage(Icons.ICON_WHATSAPP_GREEN);
        emailPreviewImage = createImage(Icons.ICON_EMAIL_RED);
        smsPreviewImage = createImage(Icons.ICON_SMS_PURPLE);
        systemMessagePreviewImage = createImage(Icons.ICON_SYSTEM_MESSAGE);
    }

    private Image createImage(Resource image) {
        Image imageMessenger = new Image().setResource(image);
        // Each icon gets a fixed IMAGE_SIZE box and a 5-unit right margin that spaces it from the
        // next.
        mainLayout.addChild(imageMessenger, LayoutSizedBox.fixed(IMAGE_SIZE, IMAGE_SIZE).setMargin(Indent.fromLTRB(0, 0, PADDING, 0)));
        return imageMessenger;
    }

    /**
     * Toggles whether the filter button can be clicked and leaves the source icons as they are.
     */
    public void setDisabledButton(boolean isDisabled) {
        filterButton.setDisabled(isDisabled);
    }

    @Override
    public void updateChatImageState(Resource icons, boolean isActive) {
        // The same resource-then-alpha step repeats for each source below, with the active flag
        // passed to setAlpha unchanged.
        chatPreviewImage.setResource(icons).setAlpha(isActive);
    }

    @Override
    public void updateEmailImageState(Resource icons, boolean isActive) {
        emailPreviewImage.setResource(icons).setAlpha(isActive);
    }

    @Override
    public void updateWAImageState(Resource icons, boolean isActive) {
        waPreviewImage.setResource(icons).setAlpha(isActive);
    }

    @Override
    public void updateSMSImageState(Resource icons, boolean isActive) {
        smsPreviewImage.setResource(icons).setAlpha(isActive);
    }

    @Override
    public void updateSystemMessageImageState(Resource icons, boolean isActive) {
        systemMessagePreviewImage.setResource(icons).setAlpha(isActive);
    }
}
