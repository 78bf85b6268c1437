/*
 * Shows a thank-you page after a high rating and invites the user to leave an external review.
 * initialize creates the text, image and button fields, adds them top to bottom to a FieldsPanel,
 * then adds a top block and a close button that both link home. update, given an appointment id,
 * sets the orientation-dependent visibility, top-block height and button placement, fills the
 * texts and the external link, and refreshes the panel last. open asks the device for its
 * app-rating prompt on each opening.
 */
package com.belverex.details;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class RateResults extends Page {
    /**
     * Page key that RateNPS.submitClick links to, with an id parameter.
     */
    public static final String PREFIX_RESULT = "rate-result";
    /**
     * Image heights passed to setHeight in setUpFields.
     */
    public static final int LOGO_IMAGE_HEIGHT = 32;
    public static final int BIG_RATE_IMAGE_HEIGHT = 116;
    public static final int TRUST_PILOT_IMAGE_HEIGHT = 28;

    private FieldsPanel fieldsPanel;
    private TextField thankYouTitleText;
    private TextField feedbackText;
    private TextField messageText;
    private Image trustpilotImage;
    private ButtonField approvalButton;
    private Group blueTopBlock;
    private Button backToHomeButton;
    private Button cancelButton;

    @Override
    public void initialize() {
        // The panel is created before initFields and setUpFields, and the fields exist before
        // setUpFields adds them.
        fieldsPanel = new FieldsPanel();
        initFields();
        setUpFields();
        fieldsPanel.setParent(this);
        setUpTopBlockSection();
    }

    private void initFields() {
        thankYouTitleText = (TextField) new TextField(TextField.TextStyle.FIELD_TITLE_17, AppointmentInfoV1.THANKS_FOR_RATE)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        feedbackText = (TextField) new TextField(TextField.TextStyle.MESSAGE_TITLE, AppointmentInfoV1.YOUR_FEEDBACK)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        messageText = (TextField) new TextField(TextField.TextStyle.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        trustpilotImage = new Image().setResource(Icons.OTHER_FEEDBACK_PLATFORM);
        approvalButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.BLUE)
                .setWrapType(WrapType.WRAP_WIDTH);
    }

    private void setUpFields() {
        // Fields are added top to bottom, with before-margins of 48, 64, 24, 24 and 12;
        // feedbackText and the button keep the panel's default margin.
        fieldsPanel.addField(new Image()
                .setResource(Icons.LOGO_BLUE))
                .setHeight(LOGO_IMAGE_HEIGHT)
                .setBeforeMargin(48);
        fieldsPanel.addField(thankYouTitleText)
                .setBeforeMargin(64);
        fieldsPanel.addField(feedbackText);
        fieldsPanel.addField(new Image()
                .setResource(Icons.BIG_RATE))
                .setHeight(BIG_RATE_IMAGE_HEIGHT)
                .setBeforeMargin(24);
        fieldsPanel.addField(messageText)
                .setBeforeMargin(24);
        fieldsPanel.addField(trustpilotImage)
                .setHeight(TRUST_PILOT_IMAGE_HEIGHT)
                .setBeforeMargin(12);
        fieldsPanel.addField(approvalButton);
    }

    private void setUpTopBlockSection() {
        blueTopBlock = (Group) new Group()
                .setBackground(XVL.Colors.AD_BLUE)
                .setParent(this);

        // Logo button shown only in landscape (see update); clicking it goes home.
        backToHomeButton = (Button) new Button()
                .setFrame(4, 0, 0, 0, 0, 110, 100, 0)
                .setParent(blueTopBlock);
        backToHomeButton.hyperlink("home");
        new Image()
                .setResource(Icons.LOGO_WHITE)
                .setFrame(0, 0, 0, 17, 100, 0, 100, -17)
                .setParent(backToHomeButton);

        // Close icon shown only in portrait; it also links home.
        cancelButton = (Button) new Button()
                .setFrame(100, -30, 0, 60, 100, -15, 0, 15)
                .setParent(this);
        cancelButton.hyperlink("home");
        new Image()
                .setResource(Pictures.BUTTON_CLOSE_GREY)
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                .setParent(cancelButton);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Integer.parseInt throws on a missing id. An unknown appointment goes home, but unlike
        // RateNPS this method still returns true.
        if (ToolsForAppointment.getAppointment(Integer.parseInt(parameters.get("id"))) == null) {
            hyperlink("home");
            return true;
        }

        cancelButton.setAlpha(isPortrait());
        backToHomeButton.setAlpha(!isPortrait());
        // The top block is 44 high in portrait and 55 in landscape, and the panel starts right
        // below it.
        int topBlockHeight = isPortrait()
                ? 44
                : 55;
        blueTopBlock.setFrame(0, 0, 0, topBlockHeight);
        fieldsPanel.setFrame(0, topBlockHeight, 0, 0);
        // Portrait pins the button to the bottom centre with 16 above and below; landscape centres
        // it with 60 above.
        if (isPortrait()) {
            approvalButton.setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                    .setBeforeMargin(16)
                    .setAfterMargin(16);
        } else {
            approvalButton.setAlignment(MainAxisAlignment.CENTER)
                    .setBeforeMargin(60)
                    .setAfterMargin(0);
        }
        approvalButton.setPlaceholder(AppointmentInfoV1.RATE_US);
        messageText.setText(AppointmentInfoV1.WE_WOULD_APPRECIATE_REVIEW_US);
        trustpilotImage.setAlpha(true);
        approvalButton.hyperlink(SysParam.getRateExternalLink());
        // Runs after all the field changes above, so the panel lays out the new texts, visibility
        // and margins.
        fieldsPanel.update();
        return true;
    }

    @Override
    public void open() {
        // Runs on every open, not just the first, so each visit to this page makes the rating
        // request.
        XVL.device.rateApp(null, null, false);
    }
}
