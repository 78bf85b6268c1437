/*
 * Builds the column of small info rows (location, languages, experience, prescription) shown in a
 * doctor card, each row being a 16 px icon followed by a text label. initElements must run before
 * setupMeasurements, because it creates the groups that setupMeasurements attaches to this column.
 * Callers then fill the rows through the setters. The languages row works differently: it keeps a
 * caller-supplied setter and re-runs it on every resize, so the text can be chosen for the width
 * the label actually has.
 */
package com.belverex.doctors.doctorcardview.components;

import com.belverex.components.Icons;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class DoctorMainInfoSection extends Group implements VisualComponent {

    /**
     * Icon width plus the gap after it is the horizontal space the languages label loses inside
     * its row, so configureLanguages subtracts both from the row width.
     */
    private static final int INFO_ICON_SIZE_PX = 16;
    private static final int SPACING_PX = 8;
    private static final int ICON_AFTER_MARGIN_PX = 8;
    public static final int SMALL_INFO_FIELD_HEIGHT_PX = 17;

    private final DoctorCardContextProvider contextProvider;
    private Group languageGroup, doctorLocationGroup, experienceGroup, prescriptionGroup;
    private Label prescribeLabel, doctorLocationLabel, languagesLabel, experienceLabel;
    /**
     * Kept so the languages text can be recomputed on resize. It stays null until
     * setDoctorLanguages is called, and configureLanguages does nothing while it is null.
     */
    private BiConsumer<Float, Function<String, Integer>> languagesSetter;
    /**
     * Stays 0 until the first onResize, so a languages setter installed before layout is first
     * offered a negative width (0 - 16 - 8 = -24) and is called again once a real width arrives.
     */
    private float lastWidth;
    private Image prescriptionImage;

    public DoctorMainInfoSection(DoctorCardContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    protected void onResize(float width, float height) {
        // The width must be stored before configureLanguages reads it, and the label text must be
        // updated before super.onResize lays out the children with it.
        lastWidth = width;
        configureLanguages();
        super.onResize(width, height);
    }

    @Override
    public void initElements() {
        languageGroup = new Group();
        prescriptionGroup = new Group();
        experienceGroup = new Group();
        // The location group is created inline here because createLabel needs it as the parent for
        // its icon and label.
        doctorLocationLabel = createLabel(doctorLocationGroup = new Group(), Icons.ICON_DOCTOR_LOCATION);
        createLanguagesLabel();
        experienceLabel = createLabel(experienceGroup, Icons.ICON_DOCTOR_EXPERIENCE);
        createPrescriptionLabel();
    }

    @Override
    public void setupMeasurements() {
        // One Measurements instance is shared by the location, prescription and experience rows,
        // so any change to it affects all three.
        final var commonMeasurements = BaseGroup.Measurements.flexWidthWithHeight(SMALL_INFO_FIELD_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.right(12));
        // The languages row gets its own instance because only it carries a 7 px before-margin.
        languageGroup.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(SMALL_INFO_FIELD_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.right(12)).setBeforeMargin(7));
        doctorLocationGroup.setParent(this, commonMeasurements);
        prescriptionGroup.setParent(this, commonMeasurements);
        experienceGroup.setParent(this, commonMeasurements);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setSpacing(SPACING_PX);
    }

    public void setElementsVisibility() {
        // Only these three rows are toggled from the context rules; the languages row keeps
        // whatever alpha it already has.
        doctorLocationGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.DOCTOR_LOCATION));
        prescriptionGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.PRESCRIPTION));
        experienceGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.EXPERIENCE));
    }

    public void setDoctorLocationText(String text) {
        doctorLocationLabel.setText(text);
    }

    /**
     * Stores the setter and runs it at once with the last known width; later resizes call it again
     * through onResize.
     */
    public void setDoctorLanguages(BiConsumer<Float, Function<String, Integer>> languagesSetter) {
        this.languagesSetter = languagesSetter;
        configureLanguages();
    }

    private void configureLanguages() {
        if (languagesSetter == null) {
            return;
        }
        // Offers the setter the width left for text and a probe that puts a candidate string into
        // the label and returns its measured width. Example: a 300 px row gives 300 - 16 - 8 = 276
        // px.
        languagesSetter.accept(lastWidth - INFO_ICON_SIZE_PX - ICON_AFTER_MARGIN_PX,
                s -> languagesLabel.setText(s).calculateWidth());
    }

    public void setPrescriptionInfo(String prescriptionInfo, Resource resource) {
        prescribeLabel.setText(prescriptionInfo);
        // The icon resource is replaced along with the text, so each call decides both the text
        // and the icon of this row.
        prescriptionImage.setResource(resource);
    }

    public void setDoctorExperience(String text) {
        experienceLabel.setText(text);
    }

    /**
     * Attaches the icon first and then the label, so the icon is added to the parent group ahead
     * of its label.
     */
    private Label createLabel(Group parent, Resource resource) {
        createLeadingImage(parent, resource, createImageMeasurements());
        return createInfoLabel(parent);
    }

    private Image createLeadingImage(Group parent, Resource resource, BaseGroup.Measurements measurements) {
        return (Image) new Image().setResource(resource).setMode(BaseImage.Mode.FIT).setParent(parent, measurements);
    }

    private Label createInfoLabel(Group parent) {
        return (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(DoctorFonts.DOCTOR_INFO_FIELD).setParent(parent, (width, aspect) -> BaseGroup.Measurements.flex());
    }

    /**
     * Returns a new instance on each call, so the icons never share measurement objects.
     */
    private BaseGroup.Measurements createImageMeasurements() {
        return BaseGroup.Measurements.fixed(INFO_ICON_SIZE_PX, INFO_ICON_SIZE_PX).setAfterMargin(ICON_AFTER_MARGIN_PX);
    }

    private void createPrescriptionLabel() {
        prescriptionImage = createLeadingImage(prescriptionGroup, Icons.ICON_CAN_WRITE_PRESCRIPTION,
                createImageMeasurements());
        prescribeLabel = createInfoLabel(prescriptionGroup);
    }

    private void createLanguagesLabel() {
        createLeadingImage(languageGroup, Icons.ICON_DOCTOR_LANGUAGES, createImageMeasurements());
        // Built like createInfoLabel, except that it is attached with a plain flex Measurements
        // instead of a callback.
        languagesLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(DoctorFonts.DOCTOR_INFO_FIELD).setParent(languageGroup, BaseGroup.Measurements.flex());
    }
}
