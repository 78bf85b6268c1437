/*
 * Runs a camera and microphone check inside the appointment wizard and shows the outcome on the
 * wizard page. State is static and shared by every popup: the page set by the latest constructor,
 * the camera and microphone answers, and the fast-video flag. run fetches a video token when
 * tokens are forced; the reply connects a conference and opens the camera popup, unless the camera
 * was already confirmed. Either camera answer leads to MicrophonePopup, whose close action calls
 * getTestResult. getTestResult updates the page labels, posts button-state actions and opens a
 * result popup only when the check fails. testYourDevice decides separately whether the test
 * section is shown at all.
 */
package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.RestController;
import com.belverex.api.VideoVisitTokenDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.wizard.actions.DisableConfirmRequestButtonAction;
import com.belverex.wizard.actions.DisableDeviceTestButtonAction;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class DeviceTest implements Runnable {

    /**
     * Static and overwritten by each constructor, so the static callbacks and popups always work
     * on the page of the most recently created DeviceTest.
     */
    private static WizardForm page;
    /**
     * videoCheck and audioCheck are set only by the Yes and No popup buttons and keep their values
     * across repeated runs of the test.
     */
    private static boolean videoCheck;
    private static boolean audioCheck;
    private static boolean isFastVideo;
    private static final int ONE_LINE_TEXT_HEIGHT = 20;

    public DeviceTest(WizardForm page) {
        DeviceTest.page = page;
    }

    @Override
    public void run() {
        // The video test starts only when tokens are forced, but the page is updated from the
        // wizard URL in every case.
        if (User.isTokenForced()) {
            requestVideoTest();
        }
        page.update(WizardState.getInstance().getUrl());
    }

    private static void requestVideoTest() {
        RestController.getVideoVisitTokenForCheck(new RestController.Callback<VideoVisitTokenDto>() {
            @Override
            public void result(VideoVisitTokenDto result) {
                // If the camera was already confirmed on an earlier pass, the camera step is
                // skipped and the flow goes straight to the microphone step.
                if (!videoCheck) {
                    // The first stream is taken right after connecting, so this relies on a stream
                    // being available immediately and being a View.
                    XVL.conference.connect(result.getToken());
                    showVideoCheckPopup((View) XVL.conference.streams().get(0));
                } else {
                    MicrophonePopup.present();
                }
            }

            @Override
            public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> entity) {
                // Falls back to the Callback interface's default error handling.
                RestController.Callback.super.error(error, errorMessage, entity);
            }
        });
    }

    private static void showVideoCheckPopup(View video) {
        MixpanelEvents.permissionRequested("device_test", MixpanelSuperProperty.CAMERA);
        Group videoWrapper = (Group) new Group()
                .setBackground(XVL.Colors.BLACK)
                .setRadius(10);
        video.setBackground(XVL.Colors.BLACK).bringToFront()
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0).setParent(videoWrapper);

        CustomizablePopup.create().setTitle(Wizard.DEVICE_TEST_MODE).setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true)
                .addContent(AccountFonts.FIELD_SIMPLE_TEXT, Wizard.DEVICE_TEST_DISCLAIMER)
                .addContent(videoWrapper, 170)
                .addContent(Wizard.DOU_YOU_SEE)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                    videoCheck = true;
                    MicrophonePopup.present();
                }), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                    videoCheck = false;
                    MicrophonePopup.present();
                }), true)
                .setOnCloseAction(() -> {
                    MixpanelSuperProperty.PERMISSION_ATTEMPT.increment();
                    XVL.conference.disconnect();
                }).show();
    }

    public void testYourDevice(boolean isHasNewLanguage) {
        // Customer support and non-forced tokens both hide the test section, and hiding also posts
        // a false disable action for the confirm button.
        if (User.isCustomerSupport()) {
            hideTestGroup();
            return;
        }

        if (!User.isTokenForced()) {
            hideTestGroup();
            return;
        }

        // Short-circuit evaluation means the value is parsed only when the key exists. With
        // doctor=-1 this gives true, with doctor=12 it gives false, and without the key it gives
        // false. A non-numeric value makes Integer.parseInt throw NumberFormatException.
        isFastVideo = WizardState.getInstance().getUrl().containsKey("doctor") &&
                Integer.parseInt(WizardState.getInstance().getUrl().get("doctor")) == -1;

        // While the section is shown, the confirm button is disabled until isVideoAndAudioCheck
        // passes.
        if (isHasNewLanguage || isFastVideo) {
            new DisableConfirmRequestButtonAction(!isVideoAndAudioCheck()).post();
            showTestGroup();
            return;
        }

        hideTestGroup();
    }

    private void hideTestGroup() {
        this.page.getSummaryTestConnection().setAlpha(false);
        this.page.getSummaryTestGroup().setAlpha(false);
        // Posting false keeps the confirm button from being blocked by a test section the user
        // cannot see.
        new DisableConfirmRequestButtonAction(false).post();
    }

    private void showTestGroup() {
        this.page.getSummaryTestConnection().setAlpha(true);
        this.page.getSummaryTestGroup().setAlpha(true);
    }

    private static void showTestResultPopup() {
        // Builds the result card: a microphone row and a camera row, each with a grey icon, a
        // one-line label and a pass or fail mark.
        Group group = (Group) new Group()
                .setFrame(10, 0, 10, 15, 90, 0, 35, 0)
                .setBorder(XVL.Colors.LIGHT_GRAY)
                .setRadius(5);

        new Image().setResource(Icons.ICON_MICROPHONE_GREY).setFrame(10, 0, 55, 0, 10, 15, 55, 15).setParent(group);
        new Image().setResource(Icons.ICON_CAMERA_GREY).setFrame(10, 0, 15, 0, 10, 15, 15, 15).setParent(group);

        createLabel(Wizard.MICROPHONE, AppointmentFonts.DEVICE_TEST, null, group).setFrame(10, 25, 55, 0, 70, 0, 0, ONE_LINE_TEXT_HEIGHT);
        createLabel(Wizard.PHOTO_PICKER_CAMERA_TEXT, AppointmentFonts.DEVICE_TEST, null, group).setFrame(10, 25, 15, 0, 70, 0, 0, ONE_LINE_TEXT_HEIGHT);

        // CHECK MARK
        new Image().setResource(audioCheck ? Icons.ICON_TEST_SUCCESSFUL : Icons.ICON_TEST_FAIL)
                .setFrame(90, -15, 55, 0, 90, 0, 55, 15).setParent(group);
        new Image().setResource(videoCheck ? Icons.ICON_TEST_SUCCESSFUL : Icons.ICON_TEST_FAIL)
                .setFrame(90, -15, 15, 0, 90, 0, 15, 15).setParent(group);


        CustomizablePopup customizablePopup = CustomizablePopup.create()
                .setTitle(Wizard.TEST_DEVICE_RESULTS).setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true).addContent(group, 80);

        // The settings hint appears only when tokens are forced and at least one check failed.
        if (User.isTokenForced() && (!videoCheck || !audioCheck)) {
            customizablePopup.addContent(BaseStyle.Horizontally.LEADING, Wizard.WEBVIEW_SETTINGS);
        }
        // getTestResult can also reach this popup when both answers are yes but the location is
        // neither a video visit nor fast video. In that case this block adds nothing and the popup
        // shows only the card.
        if (!videoCheck || !audioCheck) {
            customizablePopup
                    .addContent(BaseStyle.Horizontally.LEADING, Wizard.THIS_APPOINTMENT_CAN_NOT)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Wizard.TEST_AGAIN, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                        XVL.device.analyticsFirebaseEvent("TEST_AGAIN_DEVICE_CLICK");
                        // Test again restarts from the first failed step, the camera before the
                        // microphone.
                        if (!videoCheck) {
                            DeviceTest.requestVideoTest();
                        } else if (!audioCheck) {
                            MicrophonePopup.present();
                        }
                        // This runs straight after the retest starts, before any new answer, so it
                        // reflects the current flags; getTestResult sets the image again once the
                        // retest ends.
                        page.getTestResultsImage().setResource(
                                isVideoAndAudioCheck() ? Icons.ICON_SUCCEED_GREEN : Icons.ICON_TEST_FAIL);
                    }), true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfo.CONTACT_US, CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> {
                        XVL.device.analyticsFirebaseEvent("TEST_DEVICE_CONTACT_US_CLICK");
                        page.hyperlink("contact-center");
                    }), true);
        }

        customizablePopup.show();
    }

    /**
     * Because && binds tighter than ||, the location clause reads (location not null and
     * VIDEO_VISIT) or isFastVideo. For example, both answers true with a null location and
     * isFastVideo false gives false.
     */
    public static boolean isVideoAndAudioCheck() {
        return videoCheck && audioCheck &&
                (WizardState.getInstance().getSelectedLocation() != null &&
                        WizardState.getInstance().getSelectedLocation().getType() == LocationType.VIDEO_VISIT
                        || isFastVideo);
    }

    /**
     * A null alignment leaves the label's default alignment unchanged.
     */
    private static Label createLabel(Language.Dictionary text, Font font, BaseStyle.Horizontally alignment, Group parent) {
        Label label = (Label) new Label().setText(text).setFont(font).setParent(parent);
        if (alignment != null) {
            label.setAlignment(alignment);
        }
        return label;
    }

    /**
     * Popup with a 16-bar input-level meter. The instance is registered with the device as a
     * microphone level listener, and each level it receives redraws the bars.
     */
    private static class MicrophonePopup implements BaseDevice.MicrophoneLevelListener {

        private final View[] indicators;

        private MicrophonePopup() {
            // The bar count must stay in step with the 16 multiplier in accept, or the meter will
            // not span the full level range.
            indicators = new View[16];
            Group body = (Group) new Group()
                    .setBackground(XVL.Colors.LIGHT_GRAY).setBorder(XVL.Colors.DARK_GRAY).setRadius(10);
            createLabel(Wizard.INPUT_LEVEL, Fonts.MESSAGE_TITLE, BaseStyle.Horizontally.CENTER, body).setFrame(10, 0, 20, 0, 90, 0, 0, 20);
            LinearLayout indicatorsWrapper = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                    .setBorder(XVL.Colors.AD_BLUE, 2).setRadius(5).setFrame(15, -1, 50, 0, 85, 1, 70, 0).setBackground(XVL.Colors.WHITE).setParent(body);
            for (int i = 0; i < indicators.length; i++) {
                indicators[i] = new View().setBackground(XVL.Colors.LIGHT_GRAY);
                indicatorsWrapper.addChild(indicators[i], LayoutSizedBox
                        .fillHeightWithWidth(8, Unit.PX).setMargin(Indent.symmetric(6, 1.5f)));
            }

            CustomizablePopup.create().setTitle(Wizard.DEVICE_TEST_MODE).setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true)
                    .addContent(AccountFonts.FIELD_SIMPLE_TEXT, Wizard.DEVICE_TEST_DISCLAIMER)
                    .addContent(body, 160)
                    .addContent(Wizard.INDICATOR_MOVING)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> audioCheck = true), true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> audioCheck = false), true)
                    .setOnCloseAction(() -> {
                        // Closing counts a permission attempt, evaluates the result, then calls
                        // the listener's close.
                        MixpanelSuperProperty.PERMISSION_ATTEMPT.increment();
                        getTestResult();
                        close();
                    }).show();
        }

        @Override
        public void accept(Float value) {
            // Bar i lights when level > i. For value 0.25, level is 4 and bars 0 to 3 light up;
            // for 0 no bar lights; for 1 or more all 16 light up.
            Float level = value * 16;
            for (int i = 0; i < indicators.length; i++) {
                indicators[i].setBackground(level > i ? XVL.Colors.AD_BLUE : XVL.Colors.LIGHT_GRAY);
            }
        }

        public static void present() {
            // A microphone that was already confirmed skips the meter and goes straight to the
            // result.
            if (!audioCheck) {
                MixpanelEvents.permissionRequested("device_test", MixpanelSuperProperty.MICROPHONE);
                XVL.device.microphoneLevel(new MicrophonePopup());
            } else {
                getTestResult();
            }
        }

        /**
         * Logs both permission outcomes, then updates the page whether the test passed or failed.
         * A pass disables the device-test button, and a failure disables the confirm button.
         */
        private static void getTestResult() {
            MixpanelEvents.permission(videoCheck, MixpanelSuperProperty.CAMERA);
            MixpanelEvents.permission(audioCheck, MixpanelSuperProperty.MICROPHONE);
            // SHOW NOTIFICATION VIDEO AND AUDIO TEST
            boolean isVideoAndAudioCheck = isVideoAndAudioCheck();
            if (!isVideoAndAudioCheck) {
                showTestResultPopup();
            }

            page.getTestResultsImage().setResource(isVideoAndAudioCheck ? Icons.ICON_SUCCEED_GREEN : Icons.ICON_TEST_FAIL);
            page.getTestedConnectionLabel().setText(isVideoAndAudioCheck ? Wizard.TEST_SUCCEED : Wizard.TEST_FAILED);
            page.getSummaryTestLabel().setText(isVideoAndAudioCheck ? Wizard.TEST : Wizard.TEST_AGAIN);

            new DisableDeviceTestButtonAction(isVideoAndAudioCheck).post();
            new DisableConfirmRequestButtonAction(!isVideoAndAudioCheck).post();
        }
    }
}
