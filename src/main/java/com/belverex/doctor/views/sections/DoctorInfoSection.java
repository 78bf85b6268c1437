/*
 * Builds the doctor page's header section, which holds a photo, name, specialty, rating stars,
 * visit types and either the booking buttons or an appointment status block. initSection builds
 * the group tree once. updateView then switches fonts and alignments, moves the rating stars to a
 * different parent and flips the content group between column (portrait) and row (landscape), so
 * it must run after initSection and again whenever orientation changes. Every size comes from a
 * measurement callback that reads the orientation, child sizes and alpha values at layout time, so
 * the visibility chosen in setElementsVisibility feeds straight into the heights.
 */
package com.belverex.doctor.views.sections;

import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctor.actions.DoctorPageActions;
import com.belverex.doctor.actions.DoctorPageTabClickAction;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.ReviewRatingStarsGroup;
import com.belverex.doctor.views.elements.visittypes.VisitTypes;
import com.belverex.doctors.clinics.views.elements.BookButtonsGroup;
import com.belverex.doctors.doctorcardview.components.AppointmentStatusSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Set;
import java.util.function.Consumer;

public class DoctorInfoSection extends AbstractPageSection<DoctorPageElementTypeEnum> {

    private static final int BOOK_ANOTHER_APPOINTMENT_BUTTON_HEIGHT = 40;
    /**
     * Also used by getButtonsGroupMeasurements in both orientations as the height the book buttons
     * add to the buttons group.
     */
    private static final int BOOK_BUTTONS_HEIGHT_PORTRAIT = 40;
    private static final int BOOK_BUTTON_HEIGHT_LANDSCAPE = 35;
    private static final int CONTENT_GROUP_PADDING = 20;
    private static final int DOCTOR_NAME_HEIGHT_LANDSCAPE = 20;
    private static final int DOCTOR_NAME_HEIGHT_PORTRAIT = 24;
    protected static final int ELEMENT_14_PX_MARGIN = 14;
    protected static final int ELEMENT_35_PX_MARGIN = 35;

    /**
     * Upper and lower bounds for the landscape info column width, applied in getInfoGroupWidth.
     */
    private static final int MAX_INFO_GROUP_WIDTH = 330;
    private static final int MIN_INFO_GROUP_WIDTH = 240;
    /**
     * Landscape height of the portrait review holder, whose stars are moved to contentGroup in
     * that orientation.
     */
    private static final int MIN_REVIEW_GROUP_HEIGHT = 2;
    private static final int PHOTO_RADIUS = 8;
    private static final int PHOTO_SIZE_LANDSCAPE = 125;
    private static final int PHOTO_SIZE_PORTRAIT = 120;
    private static final int SPECIALTIES_HEIGHT = 32;
    private static final int STATUS_GROUP_HEIGHT_LANDSCAPE = 40;
    private static final int STATUS_GROUP_HEIGHT_PORTRAIT = 32;
    private static final int VISIT_TYPES_HEIGHT_LANDSCAPE = 15;
    private static final int VISIT_TYPES_HEIGHT_PORTRAIT = 24;
    /**
     * Answers whether the book-another-appointment button is visible, which changes the status
     * margins and the status section height.
     */
    private final DoctorCardContextProvider doctorCardContextProvider;
    private final Group contentGroup;
    private final Group infoGroup;
    private final Image photo;
    private final Label doctorName;
    private final Group specialtyGroup;
    private final Label specialty;
    /**
     * Attached to contentGroup only in landscape and detached in portrait.
     */
    private final Group emptyLandscapeGroup;
    /**
     * Holds the rating stars in portrait only.
     */
    private final Group reviewPortraitInfoGroup;
    private final Button reviewStarsButton;
    private final ReviewRatingStarsGroup reviewRatingStarsGroup;
    private final VisitTypes visitTypesGroup;
    private final Group buttonsGroup;
    private final BookButtonsGroup bookButtonsGroup;
    private final AppointmentStatusSection appointmentStatusSection;

    public DoctorInfoSection(
            DoctorPageContextProvider contextProvider, DoctorCardContextProvider doctorCardContextProvider) {
        super(DoctorPageElementTypeEnum.INFO_SECTION, contextProvider);
        this.doctorCardContextProvider = doctorCardContextProvider;
        this.contentGroup = new Group();
        this.infoGroup = new Group();
        this.photo = new Image();
        this.doctorName = new Label();
        this.specialtyGroup = new Group();
        this.specialty = new Label();
        this.emptyLandscapeGroup = new Group();
        this.reviewPortraitInfoGroup = new Group();
        this.reviewStarsButton = new Button();
        this.reviewRatingStarsGroup = new ReviewRatingStarsGroup();
        this.visitTypesGroup = new VisitTypes();
        this.buttonsGroup = new Group();
        this.bookButtonsGroup = new BookButtonsGroup(contextProvider.getPage());
        // Overrides the status section's measurement callbacks so its status row and book-another
        // button follow this page's orientation and sizes.
        this.appointmentStatusSection = VisualComponent.initialize(new AppointmentStatusSection(doctorCardContextProvider, null) {

            @Override
            protected BaseGroup.Measurements.Callback getStatusMeasurements() {
                return (width, height) -> {
                    if (contextProvider.isPortrait()) {
                        // Portrait status row is 32 px high, with a 5 px gap below it only when
                        // the book-another button is shown beneath it.
                        return BaseGroup.Measurements.flexWidthWithHeight(STATUS_GROUP_HEIGHT_PORTRAIT, Unit.PX)
                                .setAfterMargin(doctorCardContextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT) ? 5.0f : 0);
                    } else {
                        // Landscape status row is 40 px high, with a 2 px gap above it and a 1 px
                        // gap below only when the book-another button is shown.
                        return BaseGroup.Measurements.flexWidthWithHeight(STATUS_GROUP_HEIGHT_LANDSCAPE, Unit.PX).setBeforeMargin(2.0f)
                                .setAfterMargin(doctorCardContextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT) ? 1.0f : 0);
                    }
                };
            }

            @Override
            protected BaseGroup.Measurements.Callback getBookAnotherAppointmentMeasurements() {
                // 40 px high in both orientations, inset 35 px on each side in portrait and flush
                // in landscape.
                return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(BOOK_ANOTHER_APPOINTMENT_BUTTON_HEIGHT, Unit.PX)
                        .setPadding(contextProvider.isPortrait() ? Indent.horizontal(ELEMENT_35_PX_MARGIN) : Indent.all(0));
            }

            @Override
            public void setupViewStyle() {
                super.setupViewStyle();
                // Centering is applied after the base style, so in portrait it takes precedence
                // over whatever alignment the base style set.
                if (contextProvider.isPortrait()) {
                    setAlignment(MainAxisAlignment.CENTER);
                }
            }
        });

        // Both clicks are posted as page actions rather than handled here.
        this.appointmentStatusSection.setOnClick(() -> DoctorPageActions.APPOINTMENT_STATUS_CLICK.post());
        appointmentStatusSection.setBookAnotherAppointmentClickAction(
                () -> DoctorPageActions.BOOK_ANOTHER_APPOINTMENT_CLICK.post());
    }

    @Override
    public DoctorInfoSection initSection() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.WHITE);
        setAlignment(MainAxisAlignment.CENTER);
        // Builds the tree contentGroup > photo and infoGroup; infoGroup > name, specialty, review
        // holder, visit types and buttonsGroup; buttonsGroup > book buttons and status section.
        // The rating stars are not attached here; updateView gives them a parent.
        photo.setMode(BaseImage.Mode.FILL).setRadius(PHOTO_RADIUS).setParent(contentGroup, getPhotoMeasurements());
        infoGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setParent(contentGroup, getInfoGroupMeasurements());
        doctorName.setParent(infoGroup, getDoctorNameMeasurements());
        specialtyGroup.setParent(infoGroup, getSpecialtyGroupMeasurements());
        specialty.setParent(specialtyGroup);
        reviewPortraitInfoGroup.setAlignment(MainAxisAlignment.CENTER)
                .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setParent(infoGroup, getReviewPortraitGroupMeasurements());
        reviewRatingStarsGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW).setAlignment(MainAxisAlignment.CENTER);
        // The button lives inside the stars group, so tapping the rating posts a tab click that
        // targets the reviews section.
        reviewStarsButton
                .setOnClick(() -> new DoctorPageTabClickAction(DoctorPageElementTypeEnum.REVIEWS_SECTION).post())
                .setParent(reviewRatingStarsGroup);
        visitTypesGroup.setParent(infoGroup, getVisitTypesMeasurements());
        bookButtonsGroup.setParent(buttonsGroup, getBookButtonsMeasurements());
        appointmentStatusSection
                .setAlignment(MainAxisAlignment.TOP_LEFT)
                .setParent(buttonsGroup, getAppointmentStatusSectionMeasurements());
        buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setParent(infoGroup, getButtonsGroupMeasurements());
        contentGroup.setParent(this, getContentGroupMeasurements());
        addSectionsBottomMargin(16);

        return this;
    }

    public DoctorInfoSection updateView() {
        // Both branches set the same properties, so every call fully overwrites the previous
        // orientation's styling.
        if (contextProvider.isPortrait()) {
            infoGroup.setAlignment(MainAxisAlignment.TOP_CENTER);
            doctorName.setFont(DoctorFonts.CLINIC_NAME).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            specialty.setAlignment(BaseStyle.Horizontally.CENTER).setFont(DoctorFonts.DOCTOR_SPECIALTIES);
            // Detaching the filler leaves the portrait column with only photo and info.
            emptyLandscapeGroup.setParent(null);
            // The stars get a different parent in each orientation: inside the centered review
            // holder under the specialty in portrait, or in contentGroup next to the info column
            // in landscape.
            reviewRatingStarsGroup.setParent(reviewPortraitInfoGroup, getRatingStarsGroupMeasurements());
            visitTypesGroup.setAlignment(MainAxisAlignment.CENTER);
            buttonsGroup.setAlignment(MainAxisAlignment.CENTER);
            contentGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setAlignment(MainAxisAlignment.TOP_CENTER);
        } else {
            infoGroup.setAlignment(MainAxisAlignment.TOP_RIGHT);
            doctorName.setFont(DoctorFonts.DOCTOR_NAME_LANDSCAPE).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
            specialty.setAlignment(BaseStyle.Horizontally.LEADING).setFont(DoctorFonts.DOCTOR_SPECIALTIES_LANDSCAPE);
            emptyLandscapeGroup.setParent(contentGroup, BaseGroup.Measurements.column());
            reviewRatingStarsGroup.setParent(contentGroup, getRatingStarsGroupMeasurements());
            visitTypesGroup.setAlignment(MainAxisAlignment.TOP_LEFT);
            buttonsGroup.setAlignment(MainAxisAlignment.BOTTOM_LEFT);
            contentGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW).setAlignment(MainAxisAlignment.TOP_LEFT);
        }
        return this;
    }

    @Override
    public DoctorInfoSection setElementsVisibility() {
        // Alpha takes the rule result as a boolean, so visible or hidden is all that is set here.
        boolean isReviewsVisible = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.REVIEWS_SECTION);
        reviewPortraitInfoGroup.setAlpha(isReviewsVisible);
        reviewRatingStarsGroup.setAlpha(isReviewsVisible);

        boolean isStatusSectionVisible =
                contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.APPOINTMENT_STATUS);
        // The book buttons and the status section are never visible together. Their alpha values
        // also scale their shares of the buttons group height.
        bookButtonsGroup.setAlpha(!isStatusSectionVisible);
        appointmentStatusSection.setAlpha(isStatusSectionVisible);
        // The inner elements are refreshed only when the section is shown.
        if (isStatusSectionVisible) {
            appointmentStatusSection.setupElementsVisibility();
        }

        return this;
    }

    /**
     * The caller receives the photo view itself and loads the image into it.
     */
    public void setDoctorPhoto(Consumer<Image> imageStringConsumer) {
        imageStringConsumer.accept(photo);
    }

    public void setupBookButtonsGroup(ProfileDto profileDto) {
        bookButtonsGroup.update(profileDto, null);
    }

    public void setStatusSectionIdentifier(String statusSectionId) {
        appointmentStatusSection.setStatusSectionIdentifier(statusSectionId);
    }

    public void setAppointmentStatusBackground(Color background) {
        appointmentStatusSection.setStatusBackground(background);
    }

    public void updateAppointmentStatus(String appointmentId, String bookedDate, Resource statusIcon) {
        appointmentStatusSection.updateAppointmentStatus(appointmentId, bookedDate, statusIcon);
    }

    public void setDoctorName(String name) {
        doctorName.setText(name);
    }

    public void setDoctorSpecialties(String specialties) {
        this.specialty.setText(specialties);
    }

    public void setDoctorReviewCount(int rating, int reviewCount) {
        // The same rating and count fill the visible stars label and the button's accessibility
        // text.
        reviewRatingStarsGroup.setRating(rating, DoctorsListInfo.X_REVIEWS, reviewCount);
        reviewStarsButton.setAccessibility(XVL.formatter.format(DoctorsListInfo.RATING, rating, reviewCount));
    }

    public void setAvailableVisitTypes(Set<LocationType> availableVisitTypes) {
        visitTypesGroup.repaint(availableVisitTypes, true);
    }

    private BaseGroup.Measurements.Callback getPhotoMeasurements() {
        return (width, height) -> {
            // Square photo, 120 px in portrait and 125 px in landscape, followed by a 16 px gap.
            float photoSize = contextProvider.isPortrait() ? PHOTO_SIZE_PORTRAIT : PHOTO_SIZE_LANDSCAPE;
            return BaseGroup.Measurements.fixed(photoSize, photoSize).setAfterMargin(16.0F);
        };
    }

    private BaseGroup.Measurements.Callback getInfoGroupMeasurements() {
        return (width, height) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.column();
            } else {
                // In landscape the column gets a clamped fixed width and a flexible height.
                return BaseGroup.Measurements.flexHeightWithWidth(getInfoGroupWidth(), Unit.PX);
            }
        };
    }

    private BaseGroup.Measurements.Callback getDoctorNameMeasurements() {
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                contextProvider.isPortrait() ? DOCTOR_NAME_HEIGHT_PORTRAIT : DOCTOR_NAME_HEIGHT_LANDSCAPE, Unit.PX);
    }

    private BaseGroup.Measurements.Callback getSpecialtyGroupMeasurements() {
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                        contextProvider.isPortrait()
                                ? specialty.calculateHeight((int) width - 32)
                                : SPECIALTIES_HEIGHT,
                        Unit.PX)
                .setAfterMargin(contextProvider.isPortrait() ? 8 : 0);
    }

    private BaseGroup.Measurements.Callback getRatingStarsGroupMeasurements() {
        return (width, height) ->
                BaseGroup.Measurements.fixed(reviewRatingStarsGroup.getGroupHeight(), reviewRatingStarsGroup.getGroupWidth());
    }

    private BaseGroup.Measurements.Callback getReviewPortraitGroupMeasurements() {
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                contextProvider.isPortrait() ? reviewRatingStarsGroup.getGroupHeight() : MIN_REVIEW_GROUP_HEIGHT,
                Unit.PX);
    }

    private BaseGroup.Measurements.Callback getVisitTypesMeasurements() {
        // Portrait gets larger spacing (16 px before, 14 px after) than landscape (8 px both).
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                        contextProvider.isPortrait() ? VISIT_TYPES_HEIGHT_PORTRAIT : VISIT_TYPES_HEIGHT_LANDSCAPE, Unit.PX)
                .setBeforeMargin(contextProvider.isPortrait() ? 16 : 8)
                .setAfterMargin(contextProvider.isPortrait() ? ELEMENT_14_PX_MARGIN : 8);
    }

    private BaseGroup.Measurements.Callback getButtonsGroupMeasurements() {
        // Each child's height is weighted by its alpha. With the book buttons shown it is 1*40 +
        // h*0 = 40. With the status shown it is 0*40 + h*1 = h, the status section's managed
        // height.
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                bookButtonsGroup.getAlpha() * BOOK_BUTTONS_HEIGHT_PORTRAIT
                        + appointmentStatusSection.getManagedElementsHeight() * appointmentStatusSection.getAlpha(),
                Unit.PX);
    }

    private BaseGroup.Measurements.Callback getBookButtonsMeasurements() {
        return (width, height) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flexWidthWithHeight(BOOK_BUTTONS_HEIGHT_PORTRAIT, Unit.PX);
            } else {
                return BaseGroup.Measurements.fixed(BOOK_BUTTON_HEIGHT_LANDSCAPE, MIN_INFO_GROUP_WIDTH);
            }
        };
    }

    private BaseGroup.Measurements.Callback getAppointmentStatusSectionMeasurements() {
        return (width, height) -> {
            // Book-another-appointment button with its margin, when shown, plus the status group with its margins
            int buttonsHeight = doctorCardContextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.BOOK_ANOTHER_APPOINTMENT)
                    ? BOOK_ANOTHER_APPOINTMENT_BUTTON_HEIGHT + 12
                    : 0;

            // The 32 px portrait status height is used in both orientations. Total is 40 + 12 + 32
            // + 28 = 112 px with the book-another button and 60 px without it.
            buttonsHeight += STATUS_GROUP_HEIGHT_PORTRAIT + 28;
            return BaseGroup.Measurements.flexWidthWithHeight(buttonsHeight, Unit.PX);
        };
    }

    private BaseGroup.Measurements.Callback getContentGroupMeasurements() {
        // Portrait stacks the photo above the info, so height is info height + 141 (120 photo + 16
        // gap + 5). For example, 200 gives 341. Landscape places them side by side, so height is
        // the taller of 125 and the info height.
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                        contextProvider.isPortrait()
                                ? infoGroup.getManagedElementsHeight() + (PHOTO_SIZE_PORTRAIT + 16 + 5)
                                : Math.max(PHOTO_SIZE_LANDSCAPE, infoGroup.getManagedElementsHeight()),
                        Unit.PX)
                .setPadding(
                        Indent.horizontal(contextProvider.isPortrait() ? 16 : CONTENT_GROUP_PADDING))
                .setBeforeMargin(16.0F);
    }

    /**
     * Takes the wider of the name and status widths, then clamps it to 240..330. For example, name
     * 180 and status 200 give 240. Name 280 gives 280. Name 400 gives 330.
     */
    private float getInfoGroupWidth() {
        return Math.max(
                MIN_INFO_GROUP_WIDTH,
                Math.min(Math.max(doctorName.calculateWidth(), appointmentStatusSection.calculateWidth()), MAX_INFO_GROUP_WIDTH));
    }
}
