/*
 * Lays out the quick-request card: one rounded button showing an optional video icon and a "first
 * available doctor" label, plus the base class's cost labels. Portrait puts cost and button side
 * by side in a row; landscape stacks them in a column with the button at the bottom. The button's
 * identifier and the icon's visibility follow the video-doctor marker rule from the context
 * provider. A click sends an AsapDoctorCardClickCommand through the command executor. Measurement
 * callbacks re-check orientation on each layout pass, while setupViewStyle resets alignment and
 * positioning whenever the base class calls it.
 */
package com.belverex.doctors.doctorcardview.components.proceedbuttonsection;

import com.belverex.components.Icons;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class QuickRequestCardButtonsSection extends ProceedButtonsSection {

    private static final int ICON_SIZE_PX = 17;
    private static final int QR_LANDSCAPE_BUTTON_HEIGHT_PX = 80;
    private static final int BUTTON_HORIZONTAL_PADDING_PX = 15;
    private static final int MOBILE_BUTTON_HORIZONTAL_PADDING_PX = 12;
    /**
     * The two identifier stems are used both bare (the default identifier set at creation) and
     * with a "-button" suffix once the style is applied.
     */
    private static final String FIRST_AVAILABLE_VIDEO_DOCTOR_ID = "first-available-video-doctor";
    private static final String FIRST_AVAILABLE_DOCTOR_ID = "first-available-doctor";

    private Label bookButtonLabel;
    private Image bookButtonIMage;

    public QuickRequestCardButtonsSection(DoctorCardContextProvider contextProvider, DoctorCardCommandExecutor commandExecutor) {
        super(contextProvider, commandExecutor);
    }

    /**
     * initCostGroup runs first because the next line configures costTitleLabel. The button is
     * created last, after the label and image it will contain.
     */
    @Override
    public void initElements() {
        initCostGroup();
        costTitleLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        buttonsGroup = new Group();
        bookButtonIMage = new Image().setResource(Icons.ICON_VIDEO_WHITE);
        content = new Group();
        // The label is marked inaccessible, and the button carries the book accessibility text
        // from DoctorInfo.BOOK_BUTTON.
        bookButtonLabel = (Label) new Label()
                .setText(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR)
                .setFont(DoctorFonts.PAGE_NO_DOCTORS_WHITE)
                .setIdentifier("first-available-doctor-label")
                .setAccessibility(StringUtils.INACCESSIBLE);
        bookButton = createRequestButton();
    }

    @Override
    public void setupViewStyle() {
        costGroup.setAlignment(MainAxisAlignment.TOP_CENTER);
        if (contextProvider.isPortrait()) {
            content.setAlignment(MainAxisAlignment.RIGHT_CENTER);
            buttonsGroup.setAlignment(MainAxisAlignment.RIGHT_CENTER);
            content.setPositioning(BaseGroup.Measurements.Positioning.ROW);
            buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
            costGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            costGroup.setSpacing(0);
            // Only in portrait does video-ASAP mode left-align the label, matching the extra left
            // padding that getButtonContentPadding adds in that mode.
            if (contextProvider.isVideoAsap()) {
                bookButtonLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
            } else {
                bookButtonLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            }
        } else {
            content.setAlignment(MainAxisAlignment.CENTER);
            buttonsGroup.setAlignment(MainAxisAlignment.BOTTOM_CENTER);
            content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            costGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
            costGroup.setSpacing(4);
            bookButtonLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        }
        // This replaces the identifier set in createRequestButton; with the marker visible the
        // result is "first-available-video-doctor-button", otherwise
        // "first-available-doctor-button".
        String asapButtonId = contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VIDEO_DOCTOR_MARKER) ?
                FIRST_AVAILABLE_VIDEO_DOCTOR_ID :
                FIRST_AVAILABLE_DOCTOR_ID;
        bookButton.setIdentifier(asapButtonId + "-button");
    }

    @Override
    public void setupMeasurements() {
        // A fresh inner group lays out the icon (17 px wide plus an 8 px margin after it) and the
        // label, which takes the remaining width, inside the button.
        Group group = new Group();
        bookButtonIMage.setParent(group, BaseGroup.Measurements
                .flexHeightWithWidth(ICON_SIZE_PX, Unit.PX)
                .setAfterMargin(BUTTON_MARGIN_PX));
        bookButtonLabel.setParent(group, BaseGroup.Measurements.flex());

        // Padding comes from a callback, so it is re-evaluated for the orientation at layout time.
        group.setParent(bookButton, (parentWidth, parentHeight) ->
                BaseGroup.Measurements.flex().setPadding(getButtonContentPadding()));
        // The cost group is attached to content here, before buttonsGroup is attached below.
        configureCostGroup();

        bookButton.setParent(buttonsGroup, getBookButtonMeasurements());
        buttonsGroup.setParent(content, getButtonsGroupMeasurements());
        content.setParent(this, BaseGroup.Measurements.flex().setPadding(Indent.all(MOBILE_BUTTON_HORIZONTAL_PADDING_PX)));
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        // The icon is visible only while the video-doctor marker rule is visible.
        bookButtonIMage.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VIDEO_DOCTOR_MARKER));
    }

    /**
     * Portrait padding is 8 px top and bottom, with a 12 px left inset only in video-ASAP mode.
     * Landscape uses Indent.symmetric with 8 and 15.
     */
    private Indent getButtonContentPadding() {
        if (contextProvider.isPortrait()) {
            return Indent.fromLTRB(contextProvider.isVideoAsap() ? MOBILE_BUTTON_HORIZONTAL_PADDING_PX : 0, BUTTON_MARGIN_PX, 0, BUTTON_MARGIN_PX);
        }
        return Indent.symmetric(BUTTON_MARGIN_PX, BUTTON_HORIZONTAL_PADDING_PX);
    }

    /**
     * Portrait gives a 36 px high button that flexes in width; landscape gives fixed(80, 156), a
     * taller block that fits the column layout.
     */
    private BaseGroup.Measurements.Callback getBookButtonMeasurements() {
        return (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flexWidthWithHeight(BUTTON_HEIGHT_PX, Unit.PX);
            }
            return BaseGroup.Measurements.fixed(QR_LANDSCAPE_BUTTON_HEIGHT_PX, 156);

        };
    }

    /**
     * In portrait the button column is pinned to 180 px wide, so the cost group takes whatever is
     * left of the row.
     */
    private BaseGroup.Measurements.Callback getButtonsGroupMeasurements() {
        return (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flexHeightWithWidth(180, Unit.PX);
            }
            return BaseGroup.Measurements.flex();
        };
    }

    /**
     * Portrait lets both cost labels flex, with 24 px kept to the right of the title. Landscape
     * sizes each label to its measured text width and fixes the group at 36 by 150 px.
     */
    private void configureCostGroup() {
        costTitleLabel.setParent(costGroup, (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flex().setPadding(Indent.right(24));
            }
            return BaseGroup.Measurements.flexHeightWithWidth(costTitleLabel.calculateWidth(), Unit.PX);
        });

        costAmountLabel.setParent(costGroup, (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flex();
            }
            return BaseGroup.Measurements.flexHeightWithWidth(costAmountLabel.calculateWidth(), Unit.PX);
        });

        costGroup.setParent(content, (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flex();
            }
            return BaseGroup.Measurements.fixed(BUTTON_HEIGHT_PX, LANDSCAPE_COST_GROUP_WIDTH_PX);
        });
    }

    /**
     * Radius 8 and the default identifier are set once here; setupViewStyle later overwrites the
     * identifier.
     */
    private Button createRequestButton() {
        Button bookButton = new Button();
        bookButton.setBackground(XVL.Colors.BUTTON_BACK);
        bookButton.setOnClick(() -> commandExecutor.execute(new DoctorCardPresenter.AsapDoctorCardClickCommand()));
        bookButton.setRadius(8);
        bookButton.setIdentifier(FIRST_AVAILABLE_DOCTOR_ID);
        bookButton.setAccessibility(DoctorInfo.BOOK_BUTTON);
        return bookButton;
    }
}
