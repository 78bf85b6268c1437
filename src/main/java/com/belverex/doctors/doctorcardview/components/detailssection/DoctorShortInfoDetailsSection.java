/*
 * Lays out the short-info version of a doctor card's details section, which adds an appointment
 * time, a "changed" marker and an arrow to the base elements. setupHeaderDetailsMeasurements
 * builds the details column: a 22 px pseudonym row, then a 16 px subtitle row with the marker
 * beside the subtitle, then a group holding the appointment time and visit types. Each of these
 * extras is shown or hidden by its own visibility rule from the context provider. When only the
 * main info is visible, the section shrinks to an 84 px row with a 56 px photo.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;

import java.util.function.Consumer;

public class DoctorShortInfoDetailsSection extends DoctorCardDetailsSection {

    public static final int ONLY_MAIN_INFO_SECTION_HEIGHT_PX = 84;
    private static final int PSEUDONYM_GROUP_HEIGHT_PX = 22;
    /**
     * Null until initElements runs, so setAppointmentTime must not be called before it.
     */
    private Label appointmentTimeLabel;
    private Label subTitleChangedLabel;

    public DoctorShortInfoDetailsSection(DoctorCardContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        super.initElements();
        initArrowImage();
        appointmentTimeLabel = (Label) new Label().setFont(InsuranceFonts.APPOINTMENT_DATE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                .setDirection(BaseStyle.Direction.LTR);
        subTitleChangedLabel = (Label) new Label().setText(AppointmentInfo.CHANGED)
                .setAlignment(BaseStyle.Horizontally.LEADING).setFont(AccountFonts.POLICY_DATE_WARNING);
    }

    @Override
    public void setAppointmentTime(String appointmentTime) {
        // Only updates the label text; where the label sits is decided in
        // setupHeaderDetailsMeasurements.
        appointmentTimeLabel.setText(appointmentTime);
    }

    @Override
    protected void setupHeaderDetailsMeasurements() {
        setupArrowMeasurements();
        Group titleInfoGroup = new Group();
        // A column with 4 px spacing: the appointment time on top with a 2 px margin before it,
        // then a flex gap that takes the leftover height, then the visit types.
        titleInfoGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        titleInfoGroup.setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        titleInfoGroup.setSpacing(4.0F);
        appointmentTimeLabel.setParent(titleInfoGroup, BaseGroup.Measurements
                .flexWidthWithHeight(16.0F, Unit.PX).setBeforeMargin(2.0F));
        titleInfoGroup.addFlexGap();
        visitTypesGroup.setParent(titleInfoGroup, BaseGroup.Measurements.flexWidthWithHeight(16.0F, Unit.PX));
        // Added to the details group in this order: the pseudonym, then the subtitle row, then the
        // title info group, which takes the remaining space.
        pseudonymGroup.setParent(doctorDetailsGroup,
                BaseGroup.Measurements.flexWidthWithHeight(PSEUDONYM_GROUP_HEIGHT_PX, Unit.PX));
        subTitleLabel.setParent(subTitleGroup, BaseGroup.Measurements.flex());
        // The marker takes exactly the width of its text, and the subtitle label flexes into the
        // rest of the row.
        subTitleChangedLabel.setParent(subTitleGroup,
                BaseGroup.Measurements.flexHeightWithWidth(subTitleChangedLabel.calculateWidth(), Unit.PX));
        subTitleGroup.setParent(doctorDetailsGroup,
                BaseGroup.Measurements.flexWidthWithHeight(16.0F, Unit.PX).setPadding(getSubTitlePadding()));
        titleInfoGroup.setParent(doctorDetailsGroup, BaseGroup.Measurements.flex());
    }

    @Override
    public void setupViewStyle() {
        // Only the photo row's 12 px spacing and left-center alignment are set here; the base
        // style setup is not called.
        photoDetailsGroup.setSpacing(12.0F);
        photoDetailsGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        // Each extra element gets its own rule, so for example the arrow and the "changed" marker
        // can be hidden independently of the appointment date.
        cameraImage.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VIDEO_DOCTOR_MARKER));
        visitTypesGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VISIT_TYPES));
        appointmentTimeLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.APPOINTMENT_DATE));
        arrowImage.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.ARROW_IMAGE));
        subTitleChangedLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.CHANGED_MARKING));
    }

    @Override
    protected BaseGroup.Measurements.Callback getSubTitleMeasurements() {
        // Always a fixed 16 px row with the shared padding, whatever view the card is in.
        return (availableWidth, availableHeight) -> BaseGroup.Measurements
                .flexWidthWithHeight(16.0F, Unit.PX).setPadding(getSubTitlePadding());
    }

    @Override
    public void setDoctorPhoto(Consumer<Image> setPhotoCallback) {
        super.setDoctorPhoto(setPhotoCallback);
        // The camera image is set up only after the base has applied the photo callback.
        setupCameraImage();
    }

    @Override
    protected BaseGroup.Measurements.Callback getPhotoDetailsMeasurements() {
        return (availableWidth, availableHeight) -> {
            // The base layout is used normally, but when only the main info is visible the row is
            // fixed at 84 px.
            if (!contextProvider.isOnlyMainInfoVisible()) {
                return super.getPhotoDetailsMeasurements().getMeasurements(availableWidth, availableHeight);
            } else {
                return BaseGroup.Measurements.flexWidthWithHeight(ONLY_MAIN_INFO_SECTION_HEIGHT_PX, Unit.PX);
            }
        };
    }

    @Override
    protected int getPhotoSize() {
        // A 56 px photo in the main-info-only case, otherwise the base size.
        return !contextProvider.isOnlyMainInfoVisible()
                ? super.getPhotoSize() : 56;
    }
}
