/*
 * Builds the patient home screen's disclaimer area as a column holding a support message button, a
 * "service no longer available" label, a video-visit button and a 60 px bottom spacer. The
 * lifecycle methods share the element fields: initElements creates them, setupMeasurements places
 * them in sub-groups, setupViewStyle sets the column layout, and setupElementsVisibility shows or
 * hides each one from the visibility rules of HomeContextProvider. initElements must run before
 * the other methods and before setSupportButtonText. Otherwise the fields they use, including
 * noDoctorsLabel, are still null. The layout height of the message group follows whichever message
 * is currently visible.
 */
package com.belverex.home.homeview.patientview.resultview.components;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.home.HomeFonts;
import com.belverex.home.VideoDoctorsDialog;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.language.Home;
import com.belverex.language.Support;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.data.CompanyPreferenceEnum.HOME_PAGE_DIRECT_CALL;
import static com.belverex.data.InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists;
import static com.belverex.data.InsuranceDetails.companyPreference;
import static com.belverex.data.User.updateUserLocation;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.SERVICE_NO_LONGER_AVAILABLE_DISCLAIMER;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.SUPPORT_DISCLAIMER;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.VIDEO_VISIT_BUTTON;
import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.COLUMN;
import static com.zenrarex.xvl.BaseGroup.Measurements.fixed;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.MainAxisAlignment.TOP_CENTER;
import static com.zenrarex.xvl.Unit.PX;

public class HomeDisclaimerView extends Group implements VisualComponent {

    /**
     * Wrap width in pixels for the support button and both message labels. The same value is used
     * to measure label heights, so the measured height matches the width the text is laid out in.
     */
    private static final int SUPPORT_BUTTON_NO_DOCTOR_WIDTH = 290;
    /**
     * Lower bound on the video button's width, so a short localized label still gives a usable
     * button.
     */
    public static final int VIDEO_VISIT_BUTTON_MIN_WIDTH = 191;

    private final PageRouter router;
    private final HomeContextProvider homeContextProvider;

    private HomeDisclaimerView selfReference = this;

    private Button supportDisclaimerButton;
    private Button videoVisitButton;
    private Label serviceNoLongerAvailableLabel;
    private Label noDoctorsLabel;

    public HomeDisclaimerView(PageRouter router, HomeContextProvider homeContextProvider) {
        this.router = router;
        this.homeContextProvider = homeContextProvider;
    }

    @Override
    public void initElements() {
        // Creating the support button also assigns noDoctorsLabel as a side effect.
        videoVisitButton = createVideoVisitButton();
        supportDisclaimerButton = createSupportButton();

        // Both start invisible and are revealed only by setupElementsVisibility. Bringing the
        // support button to the front keeps it on top of overlapping siblings in the shared group.
        supportDisclaimerButton.bringToFront();
        supportDisclaimerButton.setAlpha(0);

        serviceNoLongerAvailableLabel = (Label) new Label().setText(Support.SERVICE_NO_LONGER_AVAILABLE).
                setFont(HomeFonts.NO_DOCTORS).
                setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).
                setAlpha(0);

    }

    @Override
    public void setupMeasurements() {
        Group serviceNoLongerAvailableMessageGroup = new Group().
                setPositioning(BaseGroup.Measurements.Positioning.COLUMN).
                setAlignment(MainAxisAlignment.CENTER);

        supportDisclaimerButton.setParent(serviceNoLongerAvailableMessageGroup, flexHeightWithWidth(SUPPORT_BUTTON_NO_DOCTOR_WIDTH, PX));
        serviceNoLongerAvailableLabel.setParent(serviceNoLongerAvailableMessageGroup, flex());

        Group videoVisitGroup = new Group().
                setPositioning(COLUMN).
                setAlignment(TOP_CENTER);

        // The width is recomputed on each layout as the larger of 191 and the children's width
        // plus 48 px padding. For example, 120 px of content gives max(191, 168) = 191, and 180 px
        // gives 228.
        videoVisitButton.setParent(videoVisitGroup, (parentWidth, parentHeight) ->
                fixed(40, Math.max(VIDEO_VISIT_BUTTON_MIN_WIDTH, videoVisitButton.getManagedElementsWidth() + 48)));

        // The group's height is the measured height at 290 px of whichever text is showing. The
        // service-ended label is measured when its rule is visible, and otherwise the no-doctors
        // label. Both sides get 32 px margins and 16 px follow the group.
        serviceNoLongerAvailableMessageGroup.setParent(this, (parentWidth, parentHeight) ->
                flexWidthWithHeight(homeContextProvider.isElement(VISIBLE, SERVICE_NO_LONGER_AVAILABLE_DISCLAIMER) ?
                                serviceNoLongerAvailableLabel.calculateHeight(SUPPORT_BUTTON_NO_DOCTOR_WIDTH) :
                                noDoctorsLabel.calculateHeight(SUPPORT_BUTTON_NO_DOCTOR_WIDTH), PX).
                                setBothMargin(32).setAfterMargin(16));

        // The video group takes the remaining flexible space between the message group and the
        // spacer.
        videoVisitGroup.setParent(this, (parentWidth, parentHeight) -> flex());

        new View().setParent(this, (parentWidth, parentHeight) -> flexWidthWithHeight(60, PX));
    }

    @Override
    public void setupViewStyle() {
        this.setBackground(null);

        this.setPositioning(COLUMN);
        this.setAlignment(MainAxisAlignment.TOP_CENTER);
    }

    @Override
    public void setupElementsVisibility() {
        // The no-doctors label lives inside the support button, so both use the same
        // SUPPORT_DISCLAIMER rule to stay in sync.
        supportDisclaimerButton.setAlpha(homeContextProvider.isElement(VISIBLE, SUPPORT_DISCLAIMER));
        noDoctorsLabel.setAlpha(homeContextProvider.isElement(VISIBLE, SUPPORT_DISCLAIMER));
        videoVisitButton.setAlpha(homeContextProvider.isElement(VISIBLE, VIDEO_VISIT_BUTTON));
        serviceNoLongerAvailableLabel.setAlpha(homeContextProvider.isElement(VISIBLE, SERVICE_NO_LONGER_AVAILABLE_DISCLAIMER));
    }

    /**
     * Despite its name, this sets HTML on the label inside the support button, which becomes the
     * visible button text. It needs initElements to have run first.
     */
    public void setSupportButtonText(String text) {
        noDoctorsLabel.setHTML(text);
    }

    private Button createSupportButton() {
        // With the company's direct-call preference on, a click places the assistance call.
        // Otherwise it routes to the "contact-center" hyperlink.
        Button supportButton = (Button) new Button().setOnClick(() -> {
                    if (companyPreference(HOME_PAGE_DIRECT_CALL)) {
                        InsuranceDetails.callAssistance();
                    } else {
                        this.router.doHyperlink(HyperlinkBuilder.builder().setPrefix("contact-center").build());
                    }
                }).
                setAlpha(0).
                setIdentifier("patient-side-support-button");

        // Stored in a field and returned only through supportButton. The label is the button's
        // content, and other methods reach it directly.
        noDoctorsLabel = (Label) new Label().setFont(HomeFonts.NO_DOCTORS).
                setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).
                setParent(supportButton);

        return supportButton;
    }

    private Button createVideoVisitButton() {
        Button videoVisitButton = (Button) new Button().setOnClick(() -> {
                    // When the location check returns true, the popup asking for a location is
                    // shown and no dialog opens. Otherwise the user location is updated first, and
                    // the doctors dialog is shown in its callback.
                    if (checkLocationForVideoAndOverrideLocationIfExists()) {
                        DataLocation.showNeedLocationForVideoPopup(homeContextProvider.getPage());
                    } else {
                        updateUserLocation(() -> VideoDoctorsDialog.show(router, homeContextProvider));
                    }
                }).
                setAlignment(MainAxisAlignment.CENTER).
                setRadius(7).
                setBackground(XVL.Colors.BUTTON_BACK);

        new Image().setResource(Icons.ICON_VIDEO_WHITE).setParent(videoVisitButton, fixed(24, 24));

        Label videoVisitLabel = (Label) new Label().setText(Home.BOOK_VIDEO_VISIT_BUTTON).
                setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).
                setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE);

        // The label is sized to its own measured text width at 24 px. The 8 px before-margin
        // separates it from the 24×24 icon added just above.
        videoVisitLabel.setParent(videoVisitButton, fixed(24, videoVisitLabel.calculateWidth()).setBeforeMargin(8));

        return videoVisitButton;
    }

}
