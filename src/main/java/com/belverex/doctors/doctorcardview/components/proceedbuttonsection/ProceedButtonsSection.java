/*
 * Holds the state and behaviour that the doctor card's proceed-button sections share: the context
 * provider and command executor passed in by the subclass, the cost title and amount labels, and
 * the groups that subclasses fill in. Subclasses create their elements in initElements, attach
 * them in setupMeasurements and set alignment and positioning in setupViewStyle. This class
 * re-runs setupViewStyle before every resize and state change, so orientation-dependent styling is
 * in place before the framework lays the children out. The calculateSizeParams,
 * setButtonIdentifiers and setDayButtonsText hooks do nothing unless a subclass overrides them.
 */
package com.belverex.doctors.doctorcardview.components.proceedbuttonsection;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;

import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class ProceedButtonsSection extends Group implements VisualComponent {

    public static final int BUTTON_HEIGHT_PX = 36;
    protected static final int LANDSCAPE_BUTTON_HEIGHT_PX = 32;
    protected static final int COST_GROUP_HEIGHT_PX = 36;
    protected static final int BUTTON_MARGIN_PX = 8;
    protected static final int LANDSCAPE_COST_GROUP_WIDTH_PX = 150;
    protected static final int LANDSCAPE_BUTTON_WIDTH_PX = 137;
    protected static final int MOBILE_BUTTON_WIDTH_PX = 65;

    protected Button bookButton;
    protected Group buttonsGroup;
    protected Label costTitleLabel;
    protected Label costAmountLabel;
    protected Group content;
    protected Group costGroup;

    protected final DoctorCardContextProvider contextProvider;
    protected final DoctorCardCommandExecutor commandExecutor;

    protected ProceedButtonsSection(DoctorCardContextProvider contextProvider, DoctorCardCommandExecutor commandExecutor) {
        this.contextProvider = contextProvider;
        this.commandExecutor = commandExecutor;
    }

    /**
     * setupViewStyle runs before super.onResize, so the layout pass uses the row or column
     * settings for the orientation in force after the resize.
     */
    @Override
    protected void onResize(float width, float height) {
        setupViewStyle();
        super.onResize(width, height);
    }

    /**
     * The style is reapplied on every state change as well, because orientation or context rules
     * may differ in the new state.
     */
    @Override
    protected BaseView.State onState(BaseView.State state, boolean previousStateWasEmpty) {
        setupViewStyle();
        return super.onState(state, previousStateWasEmpty);
    }

    /**
     * The amount is shown only when both the cost group and the cost amount are visible, while the
     * title depends on the cost group alone. Both labels must already exist, so initCostGroup has
     * to run first.
     */
    @Override
    public void setupElementsVisibility() {
        boolean isCostGroupVisible = contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.COST_GROUP);
        costAmountLabel.setAlpha(isCostGroupVisible && contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.COST_AMOUNT));
        costTitleLabel.setAlpha(isCostGroupVisible);
    }

    public void setupCostLabel(String text, Font font, boolean isAlpha) {
        costTitleLabel.setFont(font);
        costTitleLabel.setText(text);
    }

    /**
     * The amount text goes in as HTML, while the title above is set as plain text.
     */
    public void setupCostAmount(String text, Font font) {
        costAmountLabel.setHTML(text);
        costAmountLabel.setFont(font);
    }

    /**
     * Only creates the two labels and the group; the group has no parent yet and no children, so
     * each subclass attaches them in its own setupMeasurements.
     */
    protected void initCostGroup() {
        costAmountLabel = (Label) new Label()
                .setFont(DoctorFonts.DOCTOR_COST)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        costTitleLabel = new Label();
        costGroup = new Group();
    }

    public void calculateSizeParams() {
        // noop
    }

    public void setButtonIdentifiers(String sectionName) {
        // noop
    }

    public void setDayButtonsText(BiConsumer<SectionName, Function<String, Boolean>> consumer) {
        // noop
    }
}
