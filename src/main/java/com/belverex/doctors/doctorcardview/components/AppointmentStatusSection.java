/*
 * Draws the appointment status block of a doctor card as one clickable button. The block is a
 * rounded status group holding a status label and an icon group of image plus countdown, with an
 * optional "book another appointment" button below it. Clicking the block runs
 * AppointmentStatusClickCommand, and the inner button runs BookClickCommand, both through the
 * shared command executor. initElements must run first, because the constructor creates no
 * children and every other setup and update method uses them. Sizes and styles are chosen per call
 * from the context provider's portrait and map-view flags, so the layout follows orientation
 * changes.
 */
package com.belverex.doctors.doctorcardview.components;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;

public class AppointmentStatusSection extends Button implements VisualComponent {

    /**
     * In portrait the status group is 60 tall alone and 52 tall when the book-another button
     * shows. The portrait non-map button is also 52 tall.
     */
    public static final int STATUS_HEIGHT_PX = 60;
    public static final int STATUS_HEIGHT_PX_WHEN_BOOK_ANOTHER = 52;

    private static final int STATUS_RADIUS_PX = 6;
    private static final String STATUS_SECTION_IDENTIFIER = "status-section-appointment-";
    private static final String ANOTHER_APPOINTMENT_IDENTIFIER = "status-section-book-another-appointment-";

    private final DoctorCardContextProvider contextProvider;
    private final DoctorCardCommandExecutor commandExecutor;

    private Label statusLabel;

    private Image statusImage;

    private Label countdownLabel;

    private Group statusGroup;
    private ButtonField bookAnotherAppointmentButton;

    public AppointmentStatusSection(DoctorCardContextProvider contextProvider, DoctorCardCommandExecutor commandExecutor) {
        this.contextProvider = contextProvider;
        this.commandExecutor = commandExecutor;

        // The whole section is the click target, so a tap anywhere outside the inner button
        // reports a status click.
        setOnClick(() -> this.commandExecutor.execute(new DoctorCardPresenter.AppointmentStatusClickCommand()));
    }

    @Override
    public void initElements() {
        statusLabel = (Label) new Label()
                .setFont(DoctorFonts.REVIEW_COUNT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        statusImage = new Image();
        countdownLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        statusGroup = new Group();
        // This default action is replaced if setBookAnotherAppointmentClickAction is called later.
        bookAnotherAppointmentButton = new ButtonField(AppointmentInfo.BOOK_ANOTHER_APPOINTMENT, ButtonField.ButtonStyle.WHITE);
        bookAnotherAppointmentButton
                .setOnClick(() -> commandExecutor.execute(new DoctorCardPresenter.BookClickCommand()));
    }

    @Override
    public void setupMeasurements() {
        Group iconGroup = new Group();
        statusImage.setParent(iconGroup);
        countdownLabel.setParent(iconGroup);
        statusGroup.setParent(this, getStatusMeasurements());
        bookAnotherAppointmentButton.setParent(this, getBookAnotherAppointmentMeasurements());
        // The label's after-margin of 6 separates it from the icon group that follows in the
        // status group.
        statusLabel.setParent(statusGroup, (pw, ph) -> getStatusLabelMeasurements().setAfterMargin(6));
        // Portrait gives the icons a fixed 24 by 36 box with 12 padding on the right; landscape
        // lets them flex with 12 padding below.
        iconGroup.setParent(
                statusGroup,
                (pw, ph) -> {
                    if (contextProvider.isPortrait()) {
                        return BaseGroup.Measurements.fixed(24, 36).setPadding(Indent.right(12));
                    }
                    return BaseGroup.Measurements.flex().setPadding(Indent.bottom(12));
                });
    }

    @Override
    public void setupViewStyle() {
        statusGroup.setAlignment(MainAxisAlignment.CENTER);
        statusGroup.setRadius(STATUS_RADIUS_PX);
        if (contextProvider.isPortrait()) {
            statusLabel.setAlignment(BaseStyle.Horizontally.LEADING);
            statusLabel.setFont(DoctorFonts.STATUS_COUNTDOWN);
            statusGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
            setAlignment(MainAxisAlignment.BOTTOM_CENTER);
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            countdownLabel.setFont(InsuranceFonts.APPOINTMENT_COUNTDOWN);
            bookAnotherAppointmentButton.setFont(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT);
            // In map view the button sits directly under the status group with no spacing;
            // otherwise there is a gap of 4.
            if (contextProvider.isMapView()) {
                setSpacing(0);
            } else {
                setSpacing(4);
            }
        } else {
            statusLabel.setAlignment(BaseStyle.Horizontally.CENTER);
            statusLabel.setFont(DoctorFonts.REVIEW_COUNT);
            statusGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            setAlignment(MainAxisAlignment.CENTER);
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            countdownLabel.setFont(DoctorFonts.STATUS_COUNTDOWN);
            bookAnotherAppointmentButton.setFont(Elements.ButtonStyle.Fonts.MEDIUM_BLUE_TEXT);
            setSpacing(8);
        }
    }

    @Override
    protected void onResize(float pw, float ph) {
        setupViewStyle();
        super.onResize(pw, ph);
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean focused) {
        bookAnotherAppointmentButton.icon(contextProvider.isPortrait() ? Icons.CALENDAR_DOCTOR_CARD : null);
        return super.onState(state, focused);
    }

    @Override
    public void setupElementsVisibility() {
        bookAnotherAppointmentButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT));
        countdownLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.COUNTDOWN));
    }

    /**
     * Each identifier is a fixed prefix plus the postfix, so postfix "7" gives
     * "status-section-appointment-7" and "status-section-book-another-appointment-7". Must follow
     * initElements, since the button is created there.
     */
    public void setStatusSectionIdentifier(String postfix) {
        bookAnotherAppointmentButton.setIdentifier(ANOTHER_APPOINTMENT_IDENTIFIER + postfix);
        setIdentifier(STATUS_SECTION_IDENTIFIER + postfix);
    }

    public void setStatusBackground(Color sectionBackground) {
        statusGroup.setBackground(sectionBackground);
    }

    public void updateAppointmentStatus(String statusHtml, String countdownText, Resource statusIcon) {
        statusLabel.setHTML(statusHtml);
        countdownLabel.setText(countdownText);
        statusImage.setResource(statusIcon);
    }

    /**
     * Overwrites the BookClickCommand handler set in initElements; calling it before initElements
     * fails because the button is still null.
     */
    public void setBookAnotherAppointmentClickAction(Runnable clickAction) {
        bookAnotherAppointmentButton.setOnClick(clickAction);
    }

    /**
     * Takes the wider of label and button, where a hidden button counts as 0, and adds a fixed 48.
     * For example, a label of 150 with a visible button of 200 gives 248; with the button hidden
     * it gives 198.
     */
    public float calculateWidth() {
        float buttonWidth = contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT) ?
                bookAnotherAppointmentButton.calculateWidth() : 0;
        return Math.max(statusLabel.calculateWidth(), buttonWidth) + 24 + 24;
    }

    /**
     * Landscape adds 12 horizontal padding to the label; portrait keeps only the 12 before-margin.
     */
    private BaseGroup.Measurements getStatusLabelMeasurements() {
        if (contextProvider.isPortrait()) {
            return BaseGroup.Measurements.flex().setBeforeMargin(12);
        }
        return BaseGroup.Measurements.flex().setBeforeMargin(12).setPadding(Indent.horizontal(12));
    }

    /**
     * When the button is visible, the status group's bottom padding drops from 12 to 0, and the
     * button's own bottom padding closes the block instead. Portrait also fixes the height at 52
     * or 60; landscape lets height flex.
     */
    protected BaseGroup.Measurements.Callback getStatusMeasurements() {
        Indent indent = Indent.fromLTRB(12, 12, 12, 0);
        return (pw, ph) -> {
            if (contextProvider.isPortrait()) {
                if (contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT)) {
                    return BaseGroup.Measurements.flexWidthWithHeight(STATUS_HEIGHT_PX_WHEN_BOOK_ANOTHER, Unit.PX)
                            .setPadding(indent);
                } else {
                    return BaseGroup.Measurements.flexWidthWithHeight(STATUS_HEIGHT_PX, Unit.PX)
                            .setPadding(Indent.all(12));
                }
            } else {
                if (contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT)) {
                    return BaseGroup.Measurements.flex().setPadding(indent);
                } else {
                    return BaseGroup.Measurements.flex().setPadding(Indent.all(12));
                }
            }
        };
    }

    /**
     * Portrait map view uses a 40-tall button with no bottom padding, portrait otherwise 52 with
     * 12 below, and landscape 44 with 12 below.
     */
    protected BaseGroup.Measurements.Callback getBookAnotherAppointmentMeasurements() {
        return (pw, ph) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flexWidthWithHeight(
                        contextProvider.isMapView() ? 40 : STATUS_HEIGHT_PX_WHEN_BOOK_ANOTHER, Unit.PX)
                        .setPadding(Indent.fromLTRB(12, 0, 12, contextProvider.isMapView() ? 0 : 12));
            } else {
                return BaseGroup.Measurements.flexWidthWithHeight(44, Unit.PX)
                        .setPadding(Indent.fromLTRB(12, 0, 12, 12));
            }
        };
    }
}
