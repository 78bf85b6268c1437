/*
 * Shows a fatal or version-update error: initialize builds the fixed layout once, and update fills
 * in the texts and the action from the page parameters. On a non-update error with a known
 * subscriber, update also reports the error to the server once per page instance.
 */
package com.belverex.support;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.belverex.menus.BottomMenuPopup;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class ErrorPage extends Page {

    public static final String ERROR_PAGE = "error";
    public static final String ERROR_MESSAGE = "message";
    public static final String ERROR_TYPE = "type";
    public static final String VERSION_UPDATE = "version-update";
    private static final int BOTTOM_GAP = 20;
    private static final int BUTTON_GROUP_OFFSET = 240;

    private Button actionButton;
    private Label actionLabel;
    private Label errorLabel;
    private Label errorMessage;
    /**
     * Guards createErrorEvent so repeated updates of the same page instance report an error only
     * once.
     */
    private boolean isCreatedErrorEvent;

    @Override
    public void initialize() {
        Elements.styledBackground(this);
        errorMessage = (Label) new Label().setFont(SupportFonts.URGENT_SMALL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(this);
        // Column container holding the icon, titles, divider and button row, stacked top to bottom
        // in the order they are parented below.
        Group container = (Group) new Group().setFrame(0, 0, 50, -205, 100, 0, 50, 175).setParent(this);
        container.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        new Image().setResource(SupportButtons.FATAL_ERROR).setMode(BaseImage.Mode.FIT).setParent(container, BaseGroup.Measurements.row(90));
        new View().setParent(container, 15);
        new Label().setText(SupportButtons.FATAL_ERROR).setFont(SupportFonts.OOPS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(container, 45);
        errorLabel = (Label) new Label().setFont(SupportFonts.URGENT_SMALL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(container, 20);
        new View().setParent(container, 30);
        new View().setParent(container, BaseGroup.Measurements.row(40, -40, 2)).setBackground(XVL.Colors.WHITE);
        new View().setParent(container, 30);
        new Label().setText(Support.WHAT_CAN_YOU_DO).setFont(SupportFonts.WHAT_CAN_YOU_DO)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(container, 45);
        new View().setParent(container, 30);

        // The lambda recomputes the row from the current page width at layout time, for example a
        // 400-wide page gives offsets 80 and -80 with height 70.
        Group buttonGroup = (Group) new Group().setParent(container, (width, height) -> BaseGroup.Measurements.row((getPageWidth() - BUTTON_GROUP_OFFSET) / 2, (getPageWidth() - BUTTON_GROUP_OFFSET) / -2, 70));

        // Dials the support number returned by User.getSupportWhatsAppPhone.
        Button callUsButton = (Button) new Button().setOnClick(() -> hyperlink("tel:" + User.getSupportWhatsAppPhone())).setParent(buttonGroup, BaseGroup.Measurements.column(100));
        callUsButton.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        new Image().setResource(SupportButtons.CALL_US).setParent(callUsButton, 40);
        new Label().setText(SupportButtons.CALL_US).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                .setFont(SupportFonts.URGENT_MEDIUM).setParent(callUsButton, 30);

        new Label().setText(CommonInfo.OR).setFont(SupportFonts.URGENT_SMALL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(buttonGroup, BaseGroup.Measurements.column(40));

        // The label and click handler are left empty here because update chooses them from the
        // parameters.
        actionButton = (Button) new Button().setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setParent(buttonGroup, BaseGroup.Measurements.column(110));
        new Image().setResource(SupportButtons.TRY_AGAIN).setParent(actionButton, 40);
        actionLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                .setFont(SupportFonts.URGENT_MEDIUM).setParent(actionButton, 30);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        String message = parameters.get(ERROR_MESSAGE);
        String errorId = parameters.get(ERROR_TYPE);
        // A missing message still yields the user-id prefix and a newline, and any HTML block in
        // the message is cut out before display.
        String errorText = Support.USER_ID.local() + "\n" + (message == null ? "" : removeHtmlContent(message));

        // The subscriber id is passed both to the formatter and to setText alongside the text.
        errorText = XVL.formatter.format(errorText, UserDetails.subscriberId());
        errorMessage.setText(errorText, UserDetails.subscriberId());
        // The two vertical offsets differ by exactly the measured text height, and both subtract
        // BOTTOM_GAP plus BottomMenuPopup.overrun() so the text stays clear of the bottom menu.
        errorMessage.setFrame(0, 0, 100, -(errorMessage.calculateHeight(getPageWidth()) + BOTTOM_GAP + BottomMenuPopup.overrun()),
                100, 0, 100, -(BottomMenuPopup.overrun() + BOTTOM_GAP));

        // Only the presence of the key matters, not its value.
        boolean isVersionUpdate = parameters.containsKey(VERSION_UPDATE);
        errorLabel.setText(isVersionUpdate ? Support.VERSION_UPDATE : Support.UNEXPECTED_ERROR);

        actionLabel.setText(isVersionUpdate ? Support.UPDATE_APP : SupportButtons.TRY_AGAIN);
        // A version update opens the app store page, and any other error restarts the application.
        actionButton.setOnClick(isVersionUpdate ? () -> XVL.device.store("YOUR_ANDROID_PACKAGE_ID", "YOUR_APP_STORE_ID") : () -> XVL.device.restartApplication());

        // Skipped for version updates, when subscriberId() is 0, and after one event has already
        // been sent from this page.
        if (!isVersionUpdate && !isCreatedErrorEvent && UserDetails.subscriberId() != 0 && errorText != null) {
            createErrorEvent(errorText, errorId);
        }

        return true;
    }

    private void createErrorEvent(String errorText, String errorId) {
        // Set before the request so that a second update cannot send a duplicate while the first
        // is still pending.
        isCreatedErrorEvent = true;

        EventDto eventDto = new EventDto();
        eventDto.setSubscriberId(UserDetails.subscriberId());
        eventDto.setInternalNote(errorText);
        eventDto.setReferenceNumber(errorId);
        eventDto.setType(EventTypeEnum.ERROR);

        // The callback ignores the result, so a failed request is neither retried nor shown.
        RestController.createEvent(eventDto, result -> {
        });
    }

    /**
     * Removes the span from the first "<html" to the end of the first "</html>", for example
     * "Error <html><b>x</b></html> end" becomes "Error  end". Input without both markers comes
     * back unchanged.
     */
    private String removeHtmlContent(String input) {
        if (input == null) {
            return null;
        }

        int startIndex = input.indexOf("<html");
        int endIndex = input.indexOf("</html>");

        if (startIndex != -1 && endIndex != -1) {
            String htmlSubstring = input.substring(startIndex, endIndex + "</html>".length());
            // replace also removes any later identical copies of the same span.
            return input.replace(htmlSubstring, "");
        }

        return input;
    }
}
