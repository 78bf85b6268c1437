/*
 * Base layout for the details part of a doctor card: a column holding a row of photo plus a
 * details column (name, subtitle, rating), followed by a 1 px separation line. Subclasses extend
 * the lifecycle methods and call the protected helpers to add the visit types, main info section,
 * arrow or camera marker, and override the measurement callbacks and padding getters to change
 * sizes. Many sizes depend on contextProvider.isPortrait() and isMapView(). Those checks sit
 * inside measurement callbacks or in setupViewStyle, which onResize re-runs, so the layout follows
 * orientation changes. The text and image setters forward data to the labels, images and the
 * embedded DoctorMainInfoSection.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctor.views.elements.visittypes.VisitTypes;
import com.belverex.doctors.doctorcardview.components.DoctorMainInfoSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class DoctorCardDetailsSection extends Group implements VisualComponent {

    public static final int PHOTO_RADIUS_PX = 5;
    public static final int PHOTO_MAP_VIEW_SIZE = 64;
    public static final int SEPARATION_LINE_HEIGHT_PX = 1;
    public static final int SUB_TITLE_HEIGHT_PX = 16;
    protected static final int MAP_VIEW_PSEUDONYM_AFTER_MARGIN_PX = 16;
    protected static final int PSEUDONYM_AFTER_MARGIN_PX = 7;
    protected static final int ARROW_WIDTH_PX = 24;
    protected static final int ARROW_RADIUS_PX = 20;
    public static final int PHOTO_SIZE = 80;
    public static final int SMALL_PHOTO_SIZE = 56;
    public static final int DETAILS_SECTION_HEIGHT_PX = 104;

    public static final int MAP_VIEW_DETAILS_SECTION_HEIGHT_PX = 88;
    private static final int RATING_HEIGHT_PX = 16;
    private static final int RATING_STARS_WIDTH_PX = 80;
    private static final int RATING_MARGIN_PX = 9;
    private static final int REVIEW_COUNT_WIDTH_PX = 40;
    private static final int ONLINE_DOCTOR_MARKER_SIZE_PX = 30;

    protected final DoctorCardContextProvider contextProvider;
    protected VisitTypes visitTypesGroup;
    protected Group photoDetailsGroup, doctorDetailsGroup, pseudonymGroup, subTitleGroup,
            photoGroup, ratingWrapper, ratingGroup;
    protected Label pseudonymLabel, subTitleLabel;
    protected Image photoImage, cameraImage, arrowImage;
    protected DoctorMainInfoSection doctorMainInfoSection;

    /**
     * Cached width of the name text. It is read by the landscape branch of
     * getPseudonymMeasurements and updated only by calculateSizeParams.
     */
    private int currentPseudonymWidth;

    protected DoctorCardDetailsSection(DoctorCardContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Call this after setPseudonym; otherwise the landscape layout keeps sizing the name by the
     * previous text.
     */
    public void calculateSizeParams() {
        currentPseudonymWidth = pseudonymLabel.calculateWidth();
    }

    @Override
    public void initElements() {
        pseudonymLabel = (Label) new Label().setFont(DoctorFonts.DOCTOR_CARD_TITLE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        photoImage = (Image) new Image().setMode(BaseImage.Mode.FILL).setRadius(PHOTO_RADIUS_PX);
        photoGroup = new Group();
        photoDetailsGroup = new Group();
        visitTypesGroup = new VisitTypes();
        subTitleLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(DoctorFonts.DOCTOR_SPECIALTIES);
        subTitleGroup = new Group();
        pseudonymGroup = new Group();
        doctorDetailsGroup = new Group();
        ratingGroup = new Group();
        ratingWrapper = new Group();
    }

    @Override
    protected void onResize(float width, float height) {
        // Re-applies alignment on every resize, so the rating alignment is switched when
        // orientation changes, before super.onResize lays out the children.
        configureView();
        super.onResize(width, height);
    }

    private void configureView() {
        doctorDetailsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setupViewStyle();
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        photoDetailsGroup.setSpacing(12);
        photoDetailsGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
        // In portrait the rating wrapper is flex-sized (see getRatingWrapperMeasurements), so
        // bottom alignment pushes the rating to the bottom of the details column.
        if (contextProvider.isPortrait()) {
            ratingWrapper.setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        } else {
            ratingWrapper.setAlignment(MainAxisAlignment.LEFT_CENTER);
        }
    }

    @Override
    public void setupMeasurements() {
        // The name group is attached to doctorDetailsGroup before the subtitle and rating wrapper.
        // The photo is attached to photoDetailsGroup before the details column. The separation
        // line is attached last, after photoDetailsGroup.
        setupPseudonymGroup();
        setupHeaderDetailsMeasurements();
        subTitleLabel.setParent(subTitleGroup);
        photoImage.setParent(photoGroup);
        photoGroup.setParent(photoDetailsGroup, getPhotoMeasurements());
        doctorDetailsGroup.setParent(photoDetailsGroup, getDetailsMeasurements());
        photoDetailsGroup.setParent(this, getPhotoDetailsMeasurements());
        // The lambda calls the overridable method, so a subclass override decides the visibility
        // each time the line is measured.
        createSeparateLine(this, () -> isSeparationLineVisible());
    }

    @Override
    public void setupElementsVisibility() {
        ratingGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.RATING));
    }

    protected Measurements.Callback getPhotoDetailsMeasurements() {
        // Fixed 104 px tall row; subclasses may return a different callback.
        return (width, height) -> Measurements.flexWidthWithHeight(DETAILS_SECTION_HEIGHT_PX, Unit.PX);
    }

    protected void setupHeaderDetailsMeasurements() {
        ratingGroup.setParent(ratingWrapper, (width, height) ->
                Measurements.flexWidthWithHeight(RATING_HEIGHT_PX, Unit.PX));
        setupInfoWrapperMeasurements();
    }

    protected Measurements.Callback getPhotoMeasurements() {
        return (width, height) ->
                Measurements.fixed(getPhotoSize(), getPhotoSize()).setBeforeMargin(12);
    }

    protected Measurements.Callback getDetailsMeasurements() {
        return (width, height) -> Measurements.flexWidthWithHeight(getPhotoSize(), Unit.PX).setPadding(Indent.right(12));
    }

    protected Measurements.Callback getMainInfoMeasurements() {
        // The height is read from the main info section each time layout runs, so it follows rows
        // added or resized there. initDoctorMainInfoSection must have run before this callback is
        // used.
        return (width, height) -> Measurements.flexWidthWithHeight(
                doctorMainInfoSection.getManagedElementsHeight(), Unit.PX).setPadding(getMainInfoPadding());
    }

    protected void setupVisitTypesMeasurements() {
        visitTypesGroup.setParent(this, (width, height) -> Measurements
                .flexWidthWithHeight(16, Unit.PX)
                .setBeforeMargin(getVisitTypesBeforeMargin())
                .setPadding(getMainInfoPadding()));
    }

    protected float getVisitTypesBeforeMargin() {
        return contextProvider.isPortrait() ? 12 : 0;
    }

    protected Indent getMainInfoPadding() {
        // In landscape, DETAILS_SECTION_HEIGHT_PX (104) is used as the left indent rather than as
        // a height.
        return contextProvider.isPortrait() ? Indent.left(12) : Indent.left(DETAILS_SECTION_HEIGHT_PX);
    }

    protected void setupCameraImage() {
        // The null check means repeated calls attach only one marker to the photo group.
        if (cameraImage == null) {
            cameraImage = (Image) new Image().setMode(BaseImage.Mode.FILL)
                    .setResource(Pictures.ONLINE_DOCTOR_CARD_MARKER)
                    .setFrame(0, 0, 100, -ONLINE_DOCTOR_MARKER_SIZE_PX,
                            0, ONLINE_DOCTOR_MARKER_SIZE_PX,
                            100, 0)
                    .setParent(photoGroup);
        }
    }

    protected void initDoctorMainInfoSection() {
        // Only subclasses that call this get a main info section. The delegating setters below and
        // getMainInfoMeasurements depend on it.
        doctorMainInfoSection = VisualComponent.initialize(new DoctorMainInfoSection(contextProvider));
    }

    protected void setupArrowMeasurements() {
        // initArrowImage must run first, because arrowImage is null until then.
        arrowImage.setParent(pseudonymGroup, Measurements.flexHeightWithWidth(ARROW_WIDTH_PX, Unit.PX));
    }

    protected void initArrowImage() {
        arrowImage = (Image) new Image().setResource(Icons.ICON_DOUBLE_ARROW).setRadius(ARROW_RADIUS_PX);
    }

    protected void setupInfoWrapperMeasurements() {
        subTitleGroup.setParent(doctorDetailsGroup, getSubTitleMeasurements());
        ratingWrapper.setParent(doctorDetailsGroup, getRatingWrapperMeasurements());
    }

    protected Measurements.Callback getRatingWrapperMeasurements() {
        // Portrait lets the rating wrapper take the remaining height of the details column;
        // landscape fixes it at one 16 px row.
        return (width, height) -> {
            if (contextProvider.isPortrait()) {
                return Measurements.flex();
            }
            return Measurements.flexWidthWithHeight(RATING_HEIGHT_PX, Unit.PX);
        };
    }

    protected Measurements.Callback getSubTitleMeasurements() {
        return (width, height) -> {
            if (contextProvider.isPortrait()) {
                // Portrait allows two 16 px lines (32 px), with right padding equal to the review
                // count width by default.
                return Measurements.flexWidthWithHeight(SUB_TITLE_HEIGHT_PX * 2, Unit.PX).setPadding(getSubTitlePadding());
            }
            return Measurements.flexWidthWithHeight(SUB_TITLE_HEIGHT_PX, Unit.PX).setAfterMargin(12);
        };
    }

    protected Indent getSubTitlePadding() {
        return Indent.right(REVIEW_COUNT_WIDTH_PX);
    }

    protected void setupPseudonymGroup() {
        pseudonymLabel.setParent(pseudonymGroup, getPseudonymMeasurements());
        pseudonymGroup.setParent(doctorDetailsGroup, Measurements.flexWidthWithHeight(24, Unit.PX));
    }

    protected Measurements.Callback getPseudonymMeasurements() {
        return (width, height) -> {
            if (contextProvider.isPortrait()) {
                return Measurements.flex()
                        .setPadding(Indent.right(contextProvider.isMapView() ? MAP_VIEW_PSEUDONYM_AFTER_MARGIN_PX : 0));
            }
            // In landscape the name gets exactly its text width when that width plus the arrow and
            // gap fits. Example: width 200 and text 150 gives 150 + 24 + 7 = 181, which fits, so
            // the label is 150 px wide with a 7 px after-margin. Text of 180 gives 211 > 200, so
            // it falls back to flex.
            if (currentPseudonymWidth + (ARROW_WIDTH_PX + PSEUDONYM_AFTER_MARGIN_PX) > width) {
                return Measurements.flex();
            } else {
                return Measurements.flexHeightWithWidth(currentPseudonymWidth, Unit.PX).setAfterMargin(PSEUDONYM_AFTER_MARGIN_PX);
            }
        };
    }

    protected void createSeparateLine(Group parent, BooleanSupplier visibilitySupplier) {
        View line = new View().setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE);
        line.setParent(parent, (width, height) -> {
            // Visibility is set inside the measurement callback, so it is re-checked on every
            // layout pass rather than fixed when the line is created.
            line.setAlpha(visibilitySupplier.getAsBoolean());
            return Measurements.flexWidthWithHeight(1, Unit.PX).setPadding(getSeparationLinePadding());
        });
    }

    protected Indent getSeparationLinePadding() {
        return Indent.zero();
    }

    protected boolean isSeparationLineVisible() {
        return false;
    }

    public void setDoctorPhoto(Consumer<Image> imageSetter) {
        // Hands the photo image to the caller, which sets its content directly.
        imageSetter.accept(photoImage);
    }

    public void setPseudonym(String pseudonym) {
        pseudonymLabel.setText(pseudonym);
    }

    public void setDoctorLocationText(String doctorLocationText) {
        doctorMainInfoSection.setDoctorLocationText(doctorLocationText);
    }

    public void setDoctorLanguages(BiConsumer<Float, Function<String, Integer>> languagesSetter) {
        doctorMainInfoSection.setDoctorLanguages(languagesSetter);
    }

    public void setAppointmentTime(String appointmentTime) {
    }

    public void setPrescriptionInfo(String prescriptionInfo, Resource resource) {
        doctorMainInfoSection.setPrescriptionInfo(prescriptionInfo, resource);
    }

    public void setAvailableVisitTypes(Set<LocationType> availableLocationTypes) {
        // The second argument is true only outside map view.
        visitTypesGroup.repaint(availableLocationTypes, !contextProvider.isMapView());
    }

    public void setDoctorExperience(String text) {
        doctorMainInfoSection.setDoctorExperience(text);
    }

    public void setSubTitleText(String subTitleText) {
        // Set as HTML, so markup in the subtitle string is rendered rather than shown literally.
        subTitleLabel.setHTML(subTitleText);
    }

    public void setRating(int rating, String reviewCount) {
        // Clearing first lets repeated calls replace the stars and count instead of appending
        // more.
        ratingGroup.getChildren().clear();
        // rating indexes Elements.STARS directly, so a value outside that array's range throws
        // ArrayIndexOutOfBoundsException. onState always returns UP, so the stars image does not
        // change with press or parent selection.
        new Image() {
            @Override
            protected BaseView.State onState(BaseView.State state, boolean parentSelected) {
                return BaseView.State.UP;
            }
        }.setResource(Elements.STARS[rating]).setParent(ratingGroup,
                Measurements.fixed(RATING_HEIGHT_PX, RATING_STARS_WIDTH_PX).setAfterMargin(RATING_MARGIN_PX));
        new Label().setText(reviewCount)
                .setFont(DoctorFonts.REVIEW_COUNT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(ratingGroup, Measurements.flexHeightWithWidth(REVIEW_COUNT_WIDTH_PX, Unit.PX));
    }

    protected int getPhotoSize() {
        return PHOTO_SIZE;
    }

    public float getSectionHeight() {
        // Fixed here; the profile subclass instead returns the height of its managed elements.
        return DETAILS_SECTION_HEIGHT_PX;
    }
}
