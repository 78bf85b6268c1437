/*
 * Base class for doctor cards: it lays out the card's sections and passes each DoctorCardView
 * setter on to the details, proceed-buttons or appointment-status section. Subclasses create the
 * sections in initElements and attach them in setupMeasurements. The setters here read those
 * section fields directly, so a setter only works once its section has been assigned. The context
 * provider's orientation picks column or row layout, and this is applied again on every resize. A
 * click runs the click command of the card's current type. When animated focus is on, state
 * changes can highlight the card and fire the adapter's map click handler.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.components.AppointmentStatusSection;
import com.belverex.doctors.doctorcardview.components.detailssection.DoctorCardDetailsSection;
import com.belverex.doctors.doctorcardview.components.proceedbuttonsection.ProceedButtonsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.Setter;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractDoctorCardView extends Check implements DoctorCardView {

    public static final int DOCTOR_CARD_RADIUS_PX = 8;
    public static final int INDENT_PX = 12;
    public static final int INFO_FIELD_HEIGHT_PX = 24;
    protected static final int LANDSCAPE_PROCEED_SECTION_WIDTH_PX = 180;
    protected static final int MOBILE_BUTTON_SECTION_HEIGHT_PX = 60;

    /**
     * Starts false. The border logic in onState runs only after setAnimatedFocus(true).
     */
    private boolean isAnimatedFocus;
    @Getter
    private final DoctorCardContextProvider contextProvider;
    @Getter
    private final DoctorCardCommandExecutor commandExecutor;
    @Setter
    @Getter
    private DoctorCardDetailsSection detailsSection;
    @Setter
    @Getter
    private ProceedButtonsSection proceedButtonsSection;
    @Setter
    @Getter
    private AppointmentStatusSection appointmentStatusSection;
    /**
     * Has no Lombok getter; getAdapter exposes it instead. onState calls it on the highlight path,
     * so it must be set before animated focus can highlight a landscape card.
     */
    @Setter
    private DoctorCardAdapter doctorCardAdapter;

    protected AbstractDoctorCardView(DoctorCardContextProvider contextProvider,
                                     DoctorCardCommandExecutor commandExecutor) {
        this.contextProvider = contextProvider;
        this.commandExecutor = commandExecutor;
        // The type is read when the click happens, not at construction, so the command always
        // matches the provider's current card type.
        setOnClick(() -> commandExecutor.execute(contextProvider.getType().getClickCommand()));
    }

    public abstract float getCardHeight();

    @Override
    public void setupViewStyle() {
        setBackground(XVL.Colors.WHITE);
        setAlignment(MainAxisAlignment.TOP_CENTER);
        // Portrait stacks the sections vertically. Landscape places them side by side, which is
        // why subclasses give the proceed section a fixed width only in landscape.
        if (contextProvider.isPortrait()) {
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        } else {
            setPositioning(BaseGroup.Measurements.Positioning.ROW);
        }
    }

    @Override
    protected void onResize(float width, float height) {
        // Restyling before super.onResize means the base layout runs with the positioning for the
        // new orientation rather than the old one.
        setupViewStyle();
        super.onResize(width, height);
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean parentHasFocus) {
        // The card highlights only when all of these hold: animated focus is on, the type is
        // REGULAR_CARD or ASAP_DOCTOR, the layout is landscape, and the state is HOT or the card
        // is checked. Highlighting fires the map handler, draws a 2.5 blue border and clears the
        // checked flag. So a card checked through setCardChecked highlights on the next state
        // pass, and then stays highlighted only while it is HOT. In any other case with animated
        // focus on, the border is removed.
        if (isAnimatedFocus) {
            if (contextProvider.isType(new DoctorCardPresenter.DoctorCardTypeEnum[]{
                    DoctorCardPresenter.DoctorCardTypeEnum.REGULAR_CARD,
                    DoctorCardPresenter.DoctorCardTypeEnum.ASAP_DOCTOR}) && !contextProvider.isPortrait()
                    && (state == BaseView.State.HOT || isChecked())) {
                doctorCardAdapter.executeMapClickHandler();
                setBorder(XVL.Colors.AD_BLUE, 2.5f);
                setChecked(false);
            } else {
                setBorder(null);
            }
        }
        // The base state handling always runs, whether or not the border changed.
        return super.onState(state, parentHasFocus);
    }

    @Override
    public void setDoctorPhoto(Consumer<Image> doctorImage) {
        detailsSection.setDoctorPhoto(doctorImage);
    }

    @Override
    public void setPseudonym(String pseudonym) {
        detailsSection.setPseudonym(pseudonym);
    }

    @Override
    public void setupCostText(String text, Font font, boolean highlighted) {
        // The flag is passed unchanged. The interface calls this parameter
        // permissionRestrictedText.
        proceedButtonsSection.setupCostLabel(text, font, highlighted);
    }

    @Override
    public void setupCostAmount(String text, Font font) {
        proceedButtonsSection.setupCostAmount(text, font);
    }

    @Override
    public void setSubTitleText(String text) {
        detailsSection.setSubTitleText(text);
    }

    @Override
    public void setDoctorLocationText(String text) {
        detailsSection.setDoctorLocationText(text);
    }

    @Override
    public void setDoctorLanguages(BiConsumer<Float, Function<String, Integer>> languagesTextCallback) {
        detailsSection.setDoctorLanguages(languagesTextCallback);
    }

    @Override
    public void setPrescriptionInfo(String text, Resource resource) {
        detailsSection.setPrescriptionInfo(text, resource);
    }

    @Override
    public void setAvailableVisitTypes(Set<LocationType> locationsTypes) {
        detailsSection.setAvailableVisitTypes(locationsTypes);
    }

    @Override
    public void setDayButtonsText(BiConsumer<SectionName, Function<String, Boolean>> sectionCallback) {
        // The section gets a callback instead of ready text, so it decides when and how it labels
        // each SectionName.
        proceedButtonsSection.setDayButtonsText(sectionCallback);
    }

    @Override
    public void configureAccessibility(String cardAccessibility, String cardIdentifier) {
        // Accessibility text and identifier go on the card itself, not on a section.
        setAccessibility(cardAccessibility);
        setIdentifier(cardIdentifier);
    }

    @Override
    public void setButtonIdentifies(String buttonIdentifier) {
        // The interface's setButtonIdentifies maps to the section's setButtonIdentifiers.
        proceedButtonsSection.setButtonIdentifiers(buttonIdentifier);
    }

    @Override
    public void setRating(int rating, String text) {
        detailsSection.setRating(rating, text);
    }

    /**
     * Unlike the plain setters, this step tolerates missing sections. Short-info and wizard cards
     * create only a details section.
     */
    @Override
    public void setupElementsVisibility() {
        setVisibilityIfNotNull(detailsSection);
        setVisibilityIfNotNull(proceedButtonsSection);
        setVisibilityIfNotNull(appointmentStatusSection);
    }

    /**
     * Each section that is present applies its own visibility rules.
     */
    private void setVisibilityIfNotNull(VisualComponent visualComponent) {
        if (visualComponent != null) {
            visualComponent.setupElementsVisibility();
        }
    }

    @Override
    public void setDoctorExperience(String experience) {
        detailsSection.setDoctorExperience(experience);
    }

    @Override
    public void setAppointmentStatusBackground(Color color) {
        appointmentStatusSection.setStatusBackground(color);
    }

    @Override
    public void updateAppointmentStatus(String statusTitle, String iconUrl, Resource icon) {
        appointmentStatusSection.updateAppointmentStatus(statusTitle, iconUrl, icon);
    }

    @Override
    public void setCardChecked(boolean isDoctorChecked) {
        // Sets the inherited checked state, which onState reads to decide on the highlight.
        setChecked(isDoctorChecked);
    }

    @Override
    public void setAppointmentTime(String appointmentTime) {
        detailsSection.setAppointmentTime(appointmentTime);
    }

    @Override
    public void setLocations(Set<LocationType> locations) {
        // Goes to the same section call as setAvailableVisitTypes, so both methods have the same
        // effect.
        detailsSection.setAvailableVisitTypes(locations);
    }

    @Override
    public void setStatusSectionIdentifier(String identifier) {
        appointmentStatusSection.setStatusSectionIdentifier(identifier);
    }

    public void setAnimatedFocus(boolean isAnimatedFocus) {
        this.isAnimatedFocus = isAnimatedFocus;
    }

    public DoctorCardAdapter getAdapter() {
        return doctorCardAdapter;
    }

}
