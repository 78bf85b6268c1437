/*
 * Builds a white column section that shows a clinic's photo, name, address and booking buttons in
 * one row. initSection builds the layout: a row contentGroup holds the photo and a flex column
 * infoGroup, which stacks the name, the address and a flex buttonsGroup that anchors the booking
 * buttons to its bottom-left. The setters fill in the content. Several measurement lambdas call
 * contextProvider.isPortrait() each time they run, so heights and margins switch between portrait
 * and landscape values. setElementsVisibility shows or hides the photo and address by setting
 * their alpha from the provider's VISIBLE rules.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.URLs;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.doctors.clinics.views.elements.BookButtonsGroup;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class ClinicBookInfoSection extends AbstractPageSection<ClinicPageElementTypeEnum> {

    private static final int PHOTO_RADIUS = 8;
    private static final int SECTION_CONTENT_SIZE_PORTRAIT = 80;
    private static final int ADDRESS_HEIGHT = 16;
    private static final int BOOK_BUTTONS_PORTRAIT_HEIGHT = 34;
    private static final int CLINIC_NAME_LANDSCAPE_HEIGHT = 20;
    private static final int BOOK_BUTTONS_LANDSCAPE_WIDTH = 240;
    private static final int SECTION_CONTENT_SIZE_LANDSCAPE = 115;
    /**
     * Landscape row height used when CLINIC_INFO_PHOTO is not visible, 10 px less than the height
     * used with a photo.
     */
    private static final int SECTION_CONTENT_SIZE_LANDSCAPE_NO_PHOTO = 105;
    private static final int SECTION_BOTTOM_PADDING = 16;

    private final Group contentGroup = new Group();
    private final Image photo = new Image();
    private final Group infoGroup = new Group();
    private final Label clinicName = new Label();
    private final Label addressLabel = new Label();
    private final Group buttonsGroup = new Group();
    /**
     * Built in the constructor rather than at its declaration because it needs the page from the
     * constructor's provider argument.
     */
    private final BookButtonsGroup bookButtonsGroup;

    public ClinicBookInfoSection(ClinicPageContextProvider contextProvider) {
        super(ClinicPageElementTypeEnum.BOOK_INFO_SECTION, contextProvider);
        bookButtonsGroup = new BookButtonsGroup(contextProvider.getPage());
    }

    @Override
    public ClinicBookInfoSection initSection() {
        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // The photo is measured as a fixed box with both sides set to
        // SECTION_CONTENT_SIZE_LANDSCAPE (115 px). The gap after it is 12 px in landscape and none
        // in portrait.
        photo.setMode(BaseImage.Mode.FILL)
                .setRadius(PHOTO_RADIUS)
                .setParent(contentGroup, (userAvailableWidthSpaceForSection, layoutDirection) ->
                        BaseGroup.Measurements.fixed(SECTION_CONTENT_SIZE_LANDSCAPE, SECTION_CONTENT_SIZE_LANDSCAPE)
                                .setAfterMargin(contextProvider.isPortrait() ? 0 : 12));

        infoGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setParent(contentGroup, BaseGroup.Measurements.flex());

        // The name is 24 px high with a 6 px gap below it in portrait, and 20 px high with a 2 px
        // gap in landscape.
        clinicName.setFont(DoctorFonts.CLINIC_NAME)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setParent(infoGroup, (userAvailableWidthSpaceForSection, layoutDirection) ->
                        BaseGroup.Measurements.flexWidthWithHeight(
                                contextProvider.isPortrait() ? 24 : CLINIC_NAME_LANDSCAPE_HEIGHT,
                                Unit.PX).setAfterMargin(contextProvider.isPortrait() ? 6 : 2));

        addressLabel.setFont(DoctorFonts.ADDRESS)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setParent(infoGroup, BaseGroup.Measurements.flexWidthWithHeight(ADDRESS_HEIGHT, Unit.PX));

        // Flex-sized and aligned bottom-left, so the booking buttons sit at the bottom of the info
        // column below the fixed-height name and address.
        buttonsGroup.setAlignment(MainAxisAlignment.BOTTOM_LEFT)
                .setParent(infoGroup, BaseGroup.Measurements.flex());

        // In portrait the buttons stretch across the width at 34 px high. In landscape they get a
        // fixed box built from the 34 and 240 values.
        bookButtonsGroup.setParent(buttonsGroup, (userAvailableWidthSpaceForSection, layoutDirection) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flexWidthWithHeight(BOOK_BUTTONS_PORTRAIT_HEIGHT, Unit.PX);
            }
            return BaseGroup.Measurements.fixed(BOOK_BUTTONS_PORTRAIT_HEIGHT, BOOK_BUTTONS_LANDSCAPE_WIDTH);
        });

        // Row height is 80 px in portrait. In landscape it is 115 px when the CLINIC_INFO_PHOTO
        // rule is visible and 105 px otherwise. For example, landscape without a photo gives 105.
        // The row also gets a 16 px top margin and 16 px horizontal padding.
        contentGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                        BaseGroup.Measurements.flexWidthWithHeight(
                                contextProvider.isPortrait() ? SECTION_CONTENT_SIZE_PORTRAIT :
                                        contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.CLINIC_INFO_PHOTO)
                                                ? SECTION_CONTENT_SIZE_LANDSCAPE : SECTION_CONTENT_SIZE_LANDSCAPE_NO_PHOTO, Unit.PX)
                                .setBeforeMargin(16)
                                .setPadding(Indent.horizontal(16)));

        addSectionsBottomMargin(SECTION_BOTTOM_PADDING);

        return this;
    }

    @Override
    public ClinicBookInfoSection setElementsVisibility() {
        // setAlpha receives the boolean result of each VISIBLE rule directly. The clinic name and
        // the buttons get no rule here.
        photo.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.CLINIC_INFO_PHOTO));
        addressLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.CLINIC_INFO_ADDRESS));
        return this;
    }

    /**
     * The photo name is turned into a file URL through URLs.fileURL before the image loads it.
     */
    public void setPhoto(String photoName) {
        photo.setURL(URLs.fileURL(photoName));
    }

    public void setAddress(String address) {
        addressLabel.setText(address);
    }

    public void setClinicName(String name) {
        clinicName.setText(name);
    }

    /**
     * Forwards both DTOs to the booking buttons, which build their content from them.
     */
    public void setupBookButtonsGroup(ProfileDto profileDto, LocationDto locationDto) {
        bookButtonsGroup.update(profileDto, locationDto);
    }
}
