/*
 * Builds the clinic location section as a white column. Below the header it stacks the distance,
 * the address, the phone numbers, the getting-there distance and a map. The address and
 * phone-number heights are measured from their content at the available width each time layout
 * runs. Every other row has a fixed height. updateView sets the map container's corner radius for
 * the current orientation. setElementsVisibility hides rows through their VISIBLE rules, and the
 * remaining setters fill in text, fonts, route distance and the map pin.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.api.MapDistancesLocationDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.details.DestinationMapGroup;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.doctors.clinics.views.elements.PhoneNumbersGroup;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Map;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class ClinicLocationSection extends AbstractPageSection<ClinicPageElementTypeEnum> {

    private static final int DISTANCE_HEIGHT = 23;
    private static final int MAP_HEIGHT = 350;
    private static final int MAP_CONTAINER_LANDSCAPE_RADIUS = 6;
    private static final int GETTING_THERE_HEIGHT = 45;

    private final Label distanceLabel = new Label();
    private final Label addressLabel = new Label();
    private final PhoneNumbersGroup phoneNumbersGroup = new PhoneNumbersGroup();
    private final DestinationMapGroup destination = new DestinationMapGroup();
    private final Group mapContainer = new Group();
    private final Map map = new Map();

    public ClinicLocationSection(ClinicPageContextProvider contextProvider) {
        super(ClinicPageElementTypeEnum.LOCATION_SECTION, contextProvider);
    }

    @Override
    public ClinicLocationSection initSection() {
        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        addSectionHeader();

        // A fixed 23 px row. The values 6 and 3 go to the shared row helper alongside the height.
        distanceLabel.setFont(DoctorFonts.GETTING_HERE_PORTRAIT)
                .setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                        getElementMeasurementsRowFixedHeight(DISTANCE_HEIGHT, 6, 3));

        addressLabel.setFont(DoctorFonts.ADDRESS)
                .setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) -> {
                    // The address is measured at 32 px less than the available width. For example,
                    // with 360 px available it is measured at 328 px, so longer or wrapped text
                    // gives a taller row.
                    int height = addressLabel.calculateHeight((int) userAvailableWidthSpaceForSection - 32);
                    return getElementMeasurementsRowFixedHeight(height, 3, 8);
                });

        phoneNumbersGroup
                .setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) -> {
                    // updateWithWidth both lays out the numbers for the given width and returns
                    // the height they need, so this row grows with the number of phone numbers.
                    int height = phoneNumbersGroup.updateWithWidth(userAvailableWidthSpaceForSection - 32.0F);
                    return getElementMeasurementsRowFixedHeight(height, 3, 8);
                });

        destination.setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                getElementMeasurementsRowFixedHeight(GETTING_THERE_HEIGHT, 8, 6));

        // The map container is 350 px high. It has no padding in portrait, and 16 px on the left,
        // right and bottom in landscape, which frames the map inside the rounded corners that
        // updateView sets.
        mapContainer.setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) -> BaseGroup.Measurements.flexWidthWithHeight(MAP_HEIGHT, Unit.PX)
                .setPadding(contextProvider.isPortrait() ? Indent.all(0) : Indent.fromLTRB(16, 0, 16, 16))
                .setBeforeMargin(6));

        map.setColor(XVL.Colors.AD_BLUE)
                .setParent(mapContainer);

        return this;
    }

    /**
     * The radius is set here rather than in a measurement lambda, so it only matches the
     * orientation current when this method is called.
     */
    public ClinicLocationSection updateView() {
        mapContainer.setRadius(contextProvider.isPortrait() ? 0 : MAP_CONTAINER_LANDSCAPE_RADIUS);
        return this;
    }

    @Override
    public ClinicLocationSection setElementsVisibility() {
        distanceLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.DISTANCE_FROM_YOU));
        phoneNumbersGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.PHONE_NUMBERS));
        // The getting-there row stays visible only if its alpha is already above zero and the rule
        // allows it. Once this sets it to zero, later calls here never turn it back on.
        destination.setAlpha(destination.getAlpha() > 0
                && contextProvider.isElement(RuleType.VISIBLE, ClinicPageElementTypeEnum.GETTING_THERE));
        return this;
    }

    public void setDistance(Language.Dictionary dictionary, Object... variables) {
        distanceLabel.setHTML(dictionary, variables);
    }

    /**
     * Both overloads set the address as HTML, one from a dictionary entry and one from a raw
     * string. The row's height is recomputed from the new text at the next measurement.
     */
    public void setClinicAddress(Language.Dictionary dictionary) {
        addressLabel.setHTML(dictionary);
    }

    public void setClinicAddress(String address) {
        addressLabel.setHTML(address);
    }

    public void setClinicAddressFont(Font font) {
        addressLabel.setFont(font);
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        phoneNumbersGroup.setPhoneNumbers(phoneNumbers);
    }

    public void drawGettingThereDistance(MapDistancesLocationDto mapDistance) {
        destination.drawDistance(mapDistance);
    }

    public void setGettingThereFont(Font font) {
        destination.setLabelFont(font);
    }

    /**
     * Clearing first leaves exactly one pin, at the given coordinates.
     */
    public void updateMap(double latitude, double longitude, int pinType) {
        map.clear();
        map.add(latitude, longitude, pinType);
    }
}
