/*
 * Lays out a column of the disclaimer, a title, the results grid and a bottom warning label, plus
 * a call-us button and an operated-by button placed by explicit frames. Orientation and home state
 * from the context provider pick the frames, the alignment and the results size, and element rules
 * drive visibility. onState reruns setupViewStyle so the frames follow orientation changes.
 * onResize records the height that gates the warning label. In the normal landscape state, the
 * results grid is sized from the count set by setNumberOfCategoryInScreen.
 */
package com.belverex.home.homeview.patientview.resultview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.UserDetails;
import com.belverex.home.CallUsButtonView;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.resultview.components.HomeDisclaimerView;
import com.belverex.home.homeview.patientview.resultview.components.MatchResult;
import com.belverex.home.homeview.patientview.resultview.components.ResultsGroup;
import com.belverex.language.Home;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class ResultViewImpl extends Group implements ResultView {

    private static final int CALL_US_BUTTON_HEIGHT_PX = 45;
    private static final int OPERATED_BY_LOGO_WIDTH_PX = 150;
    private static final int OPERATED_BY_LOGO_HEIGHT_PX = 30;
    private static final int LANDSCAPE_RESULTS_WIDTH_PX = 360;
    private static final int TITLE_HEIGHT_PX = 40;
    private static final int MOBILE_CALL_US_BUTTON_WIDTH_PX = 155;
    private static final int MOBILE_BOTTOM_INDENT_PX = 10;
    private static final int LANDSCAPE_BOTTOM_INDENT_PX = 60;
    /**
     * The warning label stays hidden unless the view is taller than this many pixels.
     */
    private static final int MIN_SCREEN_HEIGHT_FOR_WARNING_LABEL_VISIBILITY = 275;
    private static final int COLUMN_WIDTH_PX = 70;
    /**
     * The height of one grid row, used by getHeightResult.
     */
    public static final int HEIGHT_ITEM = 125;

    private Label popularLabel;
    private HomeDisclaimerView disclaimerView;
    private ResultsGroup resultsGroup;
    private CallUsButtonView callUsButton;
    private Group operatedByGroup;
    private Label operatedByLabel;
    private Image operatedByLogo;
    /**
     * Defaults to 0, which in the normal landscape layout yields 5 columns and a height of 0 rows
     * times 125 plus 20, so 20.
     */
    private int numberOfCategoriesOnScreen;
    /**
     * Stays 0 until the first resize, so the warning label is hidden until then.
     */
    private float lastHeight;
    private Label warningLabel;

    private final HomeContextProvider homeContextProvider;
    private final PageRouter router;

    public ResultViewImpl(PageRouter router, HomeContextProvider homeContextProvider) {
        this.homeContextProvider = homeContextProvider;
        this.router = router;
    }

    @Override
    public void initElements() {
        popularLabel = (Label) new Label().setAccessible()
                .setText(Home.AVAILABLE_SPECIALTIES)
                .setFont(HomeFonts.AVAILABLE_SPECIALTIES)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        resultsGroup = new ResultsGroup(homeContextProvider);
        disclaimerView = VisualComponent.initialize(new HomeDisclaimerView(router, homeContextProvider));
        warningLabel = (Label) new Label().setFont(HomeFonts.WARNING)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM);
        // The hyperlink is built inside the click lambda, so the action link is read from
        // UserDetails at click time.
        callUsButton = new CallUsButtonView(() -> homeContextProvider.isPortrait(), () ->
                router.doHyperlink(HyperlinkBuilder.builder()
                        .setPrefix(UserDetails.getActionLink())
                        .build()));
        // Starts hidden until setupElementsVisibility applies the CALL_US_BUTTON rule.
        callUsButton.setAlpha(0.0f);

        // Opens the "about" hyperlink and starts fully transparent until its rule is applied.
        operatedByGroup = (Button) new Button().setOnClick(() -> router.doHyperlink(HyperlinkBuilder.builder()
                        .setPrefix("about")
                        .build()))
                .setAlpha(0);
        operatedByLabel = (Label) new Label().setText(Home.OPERATED_BY)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(operatedByGroup);
        operatedByLogo = (Image) new Image().setParent(operatedByGroup);
    }

    @Override
    public void setupMeasurements() {
        disclaimerView.setParent(this);
        popularLabel.setParent(this, (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(TITLE_HEIGHT_PX, Unit.PX));

        // The measurement lambda recomputes the size and the margin on each layout; the KEYWORD
        // and LOCATION states add a 10px margin before the results.
        resultsGroup.setParent(this, (w, h) -> getResultsLayoutParams()
                .setBeforeMargin(homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION) ? MOBILE_BOTTOM_INDENT_PX : 0));
        // The height is the bottom safe-area inset plus 40, and the inset is also used as bottom
        // padding, so bottom-aligned text sits above the inset.
        warningLabel.setParent(this, (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(XVL.screen.getSafeArea().bottom() + TITLE_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.bottom(XVL.screen.getSafeArea().bottom())));
        callUsButton.setParent(this);
        operatedByGroup.setParent(this);
    }

    @Override
    public void setupViewStyle() {
        if (homeContextProvider.isPortrait()) {
            // Reading each pair as a percentage plus a pixel offset, the portrait button is 155
            // wide and 45 tall, pinned to the right edge and 10px above the bottom.
            callUsButton.setFrame(100, -MOBILE_CALL_US_BUTTON_WIDTH_PX,
                            100, -CALL_US_BUTTON_HEIGHT_PX - MOBILE_BOTTOM_INDENT_PX,
                            100, 0,
                            100, -MOBILE_BOTTOM_INDENT_PX);
            // Centred horizontally at 50% plus or minus 75, so 150 wide and 30 tall, 10px above
            // the bottom.
            operatedByGroup.setFrame(50, -OPERATED_BY_LOGO_WIDTH_PX / 2,
                            100, -OPERATED_BY_LOGO_HEIGHT_PX - MOBILE_BOTTOM_INDENT_PX,
                            50, OPERATED_BY_LOGO_WIDTH_PX / 2,
                            100, -MOBILE_BOTTOM_INDENT_PX);
        } else {
            // In landscape the button spans the centred 360px results column and sits 60px above
            // the bottom.
            callUsButton.setFrame(50, -LANDSCAPE_RESULTS_WIDTH_PX / 2,
                            100, -CALL_US_BUTTON_HEIGHT_PX - LANDSCAPE_BOTTOM_INDENT_PX,
                            50, LANDSCAPE_RESULTS_WIDTH_PX / 2,
                            100, -LANDSCAPE_BOTTOM_INDENT_PX);
            operatedByGroup.setFrame(50, -OPERATED_BY_LOGO_WIDTH_PX / 2,
                            100, -OPERATED_BY_LOGO_HEIGHT_PX - LANDSCAPE_BOTTOM_INDENT_PX,
                            50, OPERATED_BY_LOGO_WIDTH_PX / 2,
                            100, -LANDSCAPE_BOTTOM_INDENT_PX);
        }

        // The KEYWORD state stacks content from the bottom; every other state stacks it from the
        // top.
        setAlignment(homeContextProvider.isType(HomeStateEnum.KEYWORD) ? MainAxisAlignment.BOTTOM_CENTER : MainAxisAlignment.TOP_CENTER);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    @Override
    protected BaseView.State onState(BaseView.State oldState, boolean animated) {
        // The style is reapplied on each state change so that the orientation-dependent frames are
        // recomputed.
        setupViewStyle();
        return super.onState(oldState, animated);
    }

    @Override
    public void updateMatchResults(List<MatchResult> results) {
        resultsGroup.update(results);
    }

    @Override
    public void setupElementsVisibility() {
        if (homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.CALL_US_BUTTON)) {
            // The content is refreshed only when the button is about to be shown.
            callUsButton.setContent();
            callUsButton.setAlpha(true);
        } else {
            callUsButton.setAlpha(false);
        }

        popularLabel.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.RESULTS_TITLE));
        resultsGroup.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.RESULTS_GROUP));
        disclaimerView.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.DISCLAIMER_VIEW));
        operatedByGroup.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.OPERATED_BY_LOGO));

        // The disclaimer applies its own inner rules after its own visibility is set.
        disclaimerView.setupElementsVisibility();
        setupWarningLabelVisibility();
    }

    private void setupWarningLabelVisibility() {
        // Both conditions are needed: the WARNING_DISCLAIMER rule and a last measured height above
        // 275.
        warningLabel.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.WARNING_DISCLAIMER)
                && lastHeight > MIN_SCREEN_HEIGHT_FOR_WARNING_LABEL_VISIBILITY);
    }

    @Override
    protected void onResize(float width, float height) {
        // The height is stored before the visibility check, so the check uses the new size.
        lastHeight = height;
        setupWarningLabelVisibility();
        super.onResize(width, height);
    }

    @Override
    public void setNumberOfCategoryInScreen(int number) {
        numberOfCategoriesOnScreen = number;
    }

    @Override
    public void setViewBackground(Color color) {
        setBackground(color);
    }

    @Override
    public float getResultsHeight() {
        // Adds a fixed 120 to the results group's managed height.
        return resultsGroup.getManagedElementsHeight() + 120.0F;
    }

    @Override
    public void setupOperatedByGroup(Resource logo, Font font) {
        operatedByLogo.setResource(logo);
        operatedByLabel.setFont(font);
        // Right-to-left languages mirror the layout: the label takes the area from 45% to the
        // right edge and the logo takes 0 to 45%. Left-to-right puts the label from the left edge
        // to 50% minus 5 and the logo from 45% to the right edge, with the logo inset 7px top and
        // bottom in both cases.
        if (XVL.device.language().isRightToLeft()) {
            operatedByLabel.setFrame(45, 5,
                            0,0,
                            100, 0,
                            100, 0);
            operatedByLogo.setFrame(0, 0,
                            0,7,
                            45, 0,
                            100,-7);
        } else {
            operatedByLabel.setFrame(0, 0,
                            0,0,
                            50, -5,
                            100, 0);
            operatedByLogo.setFrame(45, 0,
                            0,7,
                            100, 0,
                            100,-7);
        }
    }

    @Override
    public void setWarningText(String message) {
        // The message is rendered as HTML.
        warningLabel.setHTML(message);
    }

    @Override
    public void setSupportButtonText(String message) {
        disclaimerView.setSupportButtonText(message);
    }

    @Override
    public void hideView() {
        // Hides only the disclaimer, the results and the title, and removes the background; the
        // call-us button, the operated-by button and the warning label keep their state.
        disclaimerView.setAlpha(false);
        resultsGroup.setAlpha(false);
        popularLabel.setAlpha(false);
        setBackground(null);
    }

    @Override
    public void clearResults() {
        resultsGroup.clearResults();
    }
    /**
     * Portrait uses flex. Non-NORMAL landscape uses a 360px-wide column. NORMAL landscape uses a
     * fixed grid sized by getNumberOfColumns and getHeightResult.
     */
    private BaseGroup.Measurements getResultsLayoutParams() {
        if (homeContextProvider.isPortrait()) {
            return BaseGroup.Measurements.flex();
        }
        if (!homeContextProvider.isType(HomeStateEnum.NORMAL)) {
            return BaseGroup.Measurements.flexHeightWithWidth(LANDSCAPE_RESULTS_WIDTH_PX, Unit.PX);
        } else {
            return BaseGroup.Measurements.fixed(getHeightResult(getNumberOfColumns()), getNumberOfColumns() * COLUMN_WIDTH_PX);

        }
    }

    private int getNumberOfColumns() {
        // The page width is treated as at least 600, so the column limit is at least 600 / 70 = 8.
        int maxWidth = Math.max(600, homeContextProvider.getPage().getPageWidth());
        int maxNumberOfColumn = maxWidth / COLUMN_WIDTH_PX;
        // Worked example with 30 categories on a 1000px page: the limit is 14 columns, 30 / 14 = 2
        // gives a divisor of 3, and 30 / 3 + 1 = 11. That stays within 14 and is at least 5, so
        // the result is 11 columns.
        int itemsPerColumnPadding = numberOfCategoriesOnScreen / maxNumberOfColumn >= 2 ? 3 : 2;
        return Math.max(Math.min(numberOfCategoriesOnScreen / itemsPerColumnPadding + 1, maxNumberOfColumn), 5);
    }

    private int getHeightResult(int numberOfColumns) {
        // Rows are rounded up and multiplied by 125, then 20 is added. With 30 categories in 11
        // columns that gives 3 rows and a height of 395. Columns are never below 5, so the
        // division never sees zero.
        return (numberOfCategoriesOnScreen / numberOfColumns + (numberOfCategoriesOnScreen % numberOfColumns == 0 ? 0 : 1)) * HEIGHT_ITEM + 20;
    }
}
