/*
 * Base for pages that ask a user to rate on a 0 to 10 scale: it builds the blue top bar, a title
 * section, a row of eleven numbered buttons with unlikely and likely captions, and a submit
 * section. Subclasses supply buildEvent, submitClick and markClicked. On submit, a non-null event
 * is sent to the server, and once the server accepts it the token is refreshed and an update
 * action is posted; submitClick runs straight away without waiting for that reply.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public abstract class AbstractRatePage extends Page {
    public static final String PREFIX_APPOINTMENT_ID = "id";
    protected int offset;
    protected TitleSection titleSection;
    protected int doctorRate;
    protected int appRate;
    protected boolean isAppRateClicked;
    protected int buttonSize;
    protected boolean isDoctorRateClicked;
    protected ConfirmationSection confirmationSection;
    protected AppointmentGetDto appointment;
    protected boolean isRateSubmitted;
    protected float widthHalf;
    protected Scroll scroll;
    protected Group topBlock;
    /**
     * May return null, in which case submit sends nothing to the server.
     */
    protected abstract EventDto buildEvent();
    protected abstract void submitClick();
    protected abstract void markClicked(int num);

    protected class ConfirmationSection extends Group {
        public static final int SECTION_HEIGHT = 40;

        private final Button submit;

        /**
         * isDirect switches the button caption from the submit text to the wizard's next text.
         */
        public ConfirmationSection(boolean isDirect) {
            super();
            submit = (Button) Elements.styledButton(
                    Elements.ButtonStyle.BLUE, !isDirect ? DoctorsListInfo.SUBMIT : Wizard.NEXT_LABEL)
                    .setOnClick(() -> {
                        EventDto event = buildEvent();
                        if (event != null) {
                            // Runs only after the server accepts the event: the user token is
                            // refreshed, then an UpdateCSAction is posted.
                            RestController.createEvent(event, v -> {
                                        User.refreshToken();
                                        UpdateCSAction updateAction = new UpdateCSAction();
                                        updateAction.post();
                                    }
                            );
                        }
                        // Called whether or not an event was built, and before the server answers.
                        submitClick();
                    })
                    .setParent(this);
        }

        public Button getSubmit() {
            return submit;
        }
    }

    /**
     * Lays the buttons out left to right in the map's iteration order, starting at 15 and stepping
     * by widthOfButton plus margin. With margin 24, portrait gives (290 - 264) / 10 = 2 and
     * offsets 15, 41, 67; landscape gives 306 / 10 = 30 by integer division and offsets 15, 69,
     * 123. The local offset hides the field of the same name.
     */
    protected void drawButtons(int margin, Map<Integer, ButtonPair> buttons) {
        int widthOfButton = ((isPortrait() ? 290 : 570)  - 11 * margin) / 10;
        int offset = 15;
        for (Map.Entry<Integer, ButtonPair> entry : buttons.entrySet()) {
            entry.getValue().getButton().setFrame(0, offset, 0, 105, 0, margin, 0, margin);
            offset += widthOfButton + margin;
        }
    }

    /**
     * Creates buttons 0 through 10 in linkFrame and stores each in buttons under its number. It
     * then adds the unlikely and likely captions and icons, and finally positions the buttons with
     * margin 24 once all of them are in the map.
     */
    protected void getRateGroup(Group linkFrame, Map<Integer, ButtonPair> buttons) {
        for(int i = 0; i < 11; i++) {
            ButtonPair btn = new ButtonPair(i);
            int finalI = i;
            btn.getButton().setOnClick(() -> {
                // markClicked runs first; then the clicked button turns blue with white text and
                // every other button goes back to gray, so only one stays highlighted.
                markClicked(finalI);
                for (Map.Entry<Integer, ButtonPair> entry : buttons.entrySet()) {
                    if (entry.getKey() == finalI) {
                        entry.getValue().getButton().setBackground(XVL.Colors.AD_BLUE);
                        entry.getValue().getLabel().setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE);
                    } else {
                        entry.getValue().getButton().setBackground(XVL.Colors.LIGHT_GRAY);
                        entry.getValue().getLabel().setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
                    }
                }
            })
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setRadius(3)
                .setIdentifier(linkFrame.hashCode() + String.valueOf(i))
                .setParent(linkFrame);
            buttons.put(i, btn);
        }
        new Label().setText(AppointmentInfoV1.NOT_LIKELY)
                .setFont(AppointmentFonts.RATE_RED_UNLIKELY)
                .setFrame(0, 15, 0, 140, 50, 0, 0, 15)
                .setParent(linkFrame);
        Label veryLikelyLabel = (Label) new Label().setText(AppointmentInfoV1.VERY_LIKELY).setFont(AppointmentFonts.LIKELY_RATE)
                .setAlignment(BaseStyle.Horizontally.RIGHT)
                .setParent(linkFrame);
        // The frame is set after the text and font, so calculateWidth measures the real caption;
        // the label's left edge sits its own width plus 15 in from the right.
        veryLikelyLabel.setFrame(100, -15 - veryLikelyLabel.calculateWidth(), 0, 140, 100, -15, 0, 15);

        new Image().setResource(Icons.ICON_NOT_LIKELY)
                .setFrame(0, 15, 0, 160, 0, 15, 0, 15)
                .setParent(linkFrame);
        new Image().setResource(Icons.ICON_LIKELY)
                .setFrame(100, -30, 0, 160, 100, -15, 0, 15)
                .setParent(linkFrame);
        drawButtons(24, buttons);
    }

    /**
     * Adds a 55-pixel blue bar across the top of the given page, with a logo button that links to
     * home.
     */
    protected void setupTopBlock(Page update) {
        topBlock = (Group) new Group()
                .setBackground(XVL.Colors.AD_BLUE)
                .setFrame(0,0,0,0,100,0,0,55)
                .setParent(update);
        Button logo = (Button) new Button().setFrame(4,0,0,0,0,110,100,0).setParent(topBlock);
        logo.hyperlink("home");
        new Image().setResource(Icons.LOGO_WHITE)
                .setFrame(0,0,0,17,100,0,100,-17)
                .setParent(logo);
    }

    public static class TitleSection extends Group {
        final static int CLOSE_BUTTON_SIZE = 15;
        private static final int IMAGE_HEIGHT = 50;
        private final Button cancel;
        private final Label title;
        private final Label subtitle;

        public TitleSection() {
            super();
            cancel = (Button) new Button().setParent(this);
            cancel.hyperlink("home");
            new Image().setResource(Pictures.BUTTON_CLOSE_GREY)
                    .setFrame(0,0,0,0,100,0,100,0)
                    .setParent(cancel);
            new Image().setResource(Icons.LOGO_BLUE)
                    .setFrame(50,-2*IMAGE_HEIGHT,0,0,50,2*IMAGE_HEIGHT,0,IMAGE_HEIGHT)
                    .setParent(this);
            title = (Label) new Label().setText(AppointmentInfoV1.YOUR_OPINION_MATTERS)
                    .setFont(AppointmentFonts.BIG_TITLE)
                    .setAlignment(BaseStyle.Horizontally.CENTER)
                    .setParent(this);
            subtitle = (Label) new Label().setText(AppointmentInfoV1.SCALE_RATE)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setAlignment(BaseStyle.Horizontally.CENTER)
                    .setParent(this);
            // Heights are measured after the text and font are set, each label at its own width,
            // and the results place the title and subtitle below the 50-pixel logo.
            int titleHeight = title.calculateHeight(title.calculateWidth());
            int subtitleHeight = subtitle.calculateHeight(subtitle.calculateWidth());
            title.setFrame(0,0,0,IMAGE_HEIGHT+10,100,0,0,IMAGE_HEIGHT+10+titleHeight);
            subtitle.setFrame(0,15,0,IMAGE_HEIGHT+10+titleHeight+10,100,-15,0,IMAGE_HEIGHT+10+titleHeight+subtitleHeight);
        }

        /**
         * Estimates the height for a content width of 320 or 600 less two 15-pixel margins, the
         * same 290 or 570 that drawButtons uses. Example: on mobile the width is 290, and a
         * 24-pixel title with a 16-pixel subtitle give 50 + 10 + 24 + 16 + 10 = 110.
         */
        public int getSectionHeight(boolean isMobile) {
            final int margin = 15;
            int imageHeight = isMobile ? 320 : 600;
            imageHeight -= 2 * margin;
            int titeHeight = IMAGE_HEIGHT + 10 + title.calculateHeight(imageHeight);
            int subtitleHeight = subtitle.calculateHeight(imageHeight) + 10;
            return titeHeight + subtitleHeight;
        }

        public Button getCancel() {
            return cancel;
        }
    }

    protected static class ButtonPair {

        private final Button button;
        private final Label label;


        /**
         * The label shows the number and fills the button; its font is what getRateGroup swaps on
         * selection.
         */
        public ButtonPair(int num) {
            super();
            button = new Button();
            label = (Label) new Label().setText(String.valueOf(num))
                            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                            .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                            .setParent(button);
        }

        public Label getLabel() {
            return label;
        }

        public Button getButton() {
            return button;
        }
    }
}
