/*
 * Lays out the regular doctor card: cost labels plus three day buttons (today, tomorrow, the day
 * after) that each send a DayClickCommand for their section. setupMeasurements nests cost group
 * and buttons group inside a padded content group, using callbacks that choose sizes by
 * orientation and map view each layout pass. setupViewStyle switches between portrait map view,
 * portrait list and landscape arrangements. calculateSizeParams caches the cost title width, which
 * the title's measurement callback relies on. Callers fill the day buttons through
 * setDayButtonsText, which also reports whether each text fits.
 */
package com.belverex.doctors.doctorcardview.components.proceedbuttonsection;

import com.belverex.components.Elements;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.enums.Fonts;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.language.DoctorsListInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class RegularCardButtonsSection extends ProceedButtonsSection {

    /**
     * The landscape day-button width set in setupMeasurements; setDayButtonsText instead checks
     * its fit against the base class's 137 px width.
     */
    public static final int LANDSCAPE_BUTTON_WIDTH = 156;
    private static final int MAP_VIEW_BUTTON_WIDTH_PX = 72;

    /**
     * Zero until calculateSizeParams runs, so the title measures 0 (or 4 in map view) until then.
     */
    private int currentCostTitleWidth;
    /**
     * The EnumMap iterates in SectionName declaration order, which fixes the order in which
     * buttons are attached, named and filled with text.
     */
    private final Map<SectionName, DayButton> dayButtons;

    public RegularCardButtonsSection(DoctorCardContextProvider contextProvider, DoctorCardCommandExecutor commandExecutor) {
        super(contextProvider, commandExecutor);
        dayButtons = new EnumMap<>(SectionName.class);
    }

    @Override
    public void initElements() {
        initCostGroup();
        content = new Group();
        buttonsGroup = new Group();

        dayButtons.put(SectionName.TODAY, new DayButton(SectionName.TODAY, DoctorsListInfo.TODAY));
        dayButtons.put(SectionName.TOMORROW, new DayButton(SectionName.TOMORROW, DoctorsListInfo.TOMORROW));
        dayButtons.put(SectionName.DAYAFTER, new DayButton(SectionName.DAYAFTER, DoctorsListInfo.DAY_AFTER_TOMORROW));
    }

    @Override
    public void setupMeasurements() {
        // Portrait buttons are 36 px high and 72 px wide in map view or 65 px otherwise; landscape
        // buttons are 32 by 156 px.
        BaseGroup.Measurements.Callback dayButtonsMeasurements = (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                int width = contextProvider.isMapView() ? MAP_VIEW_BUTTON_WIDTH_PX : MOBILE_BUTTON_WIDTH_PX;
                return BaseGroup.Measurements.fixed(BUTTON_HEIGHT_PX, width);
            }
            return BaseGroup.Measurements.fixed(LANDSCAPE_BUTTON_HEIGHT_PX, LANDSCAPE_BUTTON_WIDTH);
        };

        // The cost group is attached to content before the buttons group.
        costGroup.setParent(content, getCostGroupMeasurements());

        // All three buttons share one callback object, which re-reads orientation and map view on
        // every layout pass.
        dayButtons.values().forEach(dayButton -> dayButton.setParent(this.buttonsGroup, dayButtonsMeasurements));

        configureCostGroup();

        buttonsGroup.setParent(content, getButtonsGroupMeasurements());
        content.setParent(this, BaseGroup.Measurements.flex().setPadding(Indent.all(12)));
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        // Each button is disabled by its own DISABLED rule; the get calls rely on initElements
        // having filled all three entries.
        dayButtons.get(SectionName.TODAY).setDisabled(contextProvider.isElement(RuleType.DISABLED, DoctorCardElements.TODAY_BUTTON));
        dayButtons.get(SectionName.TOMORROW).setDisabled(contextProvider.isElement(RuleType.DISABLED, DoctorCardElements.TOMORROW_BUTTON));
        dayButtons.get(SectionName.DAYAFTER).setDisabled(contextProvider.isElement(RuleType.DISABLED, DoctorCardElements.DAY_AFTER_TOMORROW_BUTTON));
    }

    /**
     * For example, postfix "list" gives "today-list", "tomorrow-list" and "dayafter-list", because
     * the enum name is lower-cased as it stands.
     */
    @Override
    public void setButtonIdentifiers(String identifierPostfix) {
        dayButtons.values().forEach(button -> button.setButtonIdentifier(identifierPostfix));
    }

    @Override
    public void setDayButtonsText(BiConsumer<SectionName, Function<String, Boolean>> consumer) {
        // The consumer receives each section and a setter function. The setter sets the label
        // text, then reports whether at least 17 px of the button width remain: in portrait, a 45
        // px text leaves 65 - 45 = 20 and returns true, while a 50 px text leaves 15 and returns
        // false.
        dayButtons.values().forEach(dayButton -> consumer.accept(dayButton.sectionName, text -> {
            dayButton.textLabel.setText(text).setAccessibility(StringUtils.INACCESSIBLE);
            int buttonWidth = contextProvider.isPortrait() ? MOBILE_BUTTON_WIDTH_PX : LANDSCAPE_BUTTON_WIDTH_PX;
            return buttonWidth - dayButton.textLabel.calculateWidth() > 16;
        }));
    }

    @Override
    public void setupViewStyle() {
        setAlignment(MainAxisAlignment.CENTER);
        if (contextProvider.isPortrait()) {
            setPortraitStyle();
        } else {
            setLandscapeStyle();
        }
    }

    /**
     * This must run after the title text is set and before layout, because the title callback
     * reads only this cached value.
     */
    @Override
    public void calculateSizeParams() {
        currentCostTitleWidth = costTitleLabel.calculateWidth();
    }

    /**
     * Map view fixes the cost row at 8 × 3 = 24 px high with an 8 px margin after it; otherwise it
     * flexes.
     */
    private BaseGroup.Measurements.Callback getCostGroupMeasurements() {
        return (parentWidth, parentHeight) -> {
            if (contextProvider.isMapView()) {
                return BaseGroup.Measurements.flexWidthWithHeight(BUTTON_MARGIN_PX * 3, Unit.PX).setAfterMargin(8);
            }
            return BaseGroup.Measurements.flex();
        };
    }

    private void setPortraitStyle() {
        costTitleLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        costGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
        buttonsGroup.setAlignment(MainAxisAlignment.CENTER);
        if (contextProvider.isMapView()) {
            setMapViewStyle();
        } else {
            setPortraitNotMapViewStyle();
        }
    }

    /**
     * Map view stacks the cost row above a row of buttons spaced 4 px apart, both anchored
     * top-left.
     */
    private void setMapViewStyle() {
        setAlignment(MainAxisAlignment.TOP_LEFT);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setSpacing(BUTTON_MARGIN_PX / 2f);
        buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        costGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        costGroup.setAlignment(MainAxisAlignment.TOP_LEFT);
    }

    /**
     * Portrait list view puts the cost column and the button row side by side.
     */
    private void setPortraitNotMapViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.ROW);
        content.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        costGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        buttonsGroup.setSpacing(BUTTON_MARGIN_PX / 2f);
    }

    /**
     * Landscape stacks everything in columns, with buttons 8 px apart at the bottom and the title
     * and amount centred side by side 4 px apart.
     */
    private void setLandscapeStyle() {
        costTitleLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        buttonsGroup.setSpacing(BUTTON_MARGIN_PX);
        costGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        costGroup.setSpacing(4);
        costGroup.setAlignment(MainAxisAlignment.CENTER);
    }

    private void configureCostGroup() {
        // Portrait map view uses the cached width plus 4. Otherwise the title is capped at parent
        // width minus 12: a cached 100 in a 90 px parent gives min(100, 78) = 78.
        costTitleLabel.setParent(costGroup, (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait() && contextProvider.isMapView()) {
                return BaseGroup.Measurements.flexHeightWithWidth(currentCostTitleWidth + 4, Unit.PX);
            }
            return BaseGroup.Measurements.flexHeightWithWidth(Math.min(currentCostTitleWidth, parentWidth - BUTTON_MARGIN_PX * 1.5f), Unit.PX);
        });

        costAmountLabel.setParent(costGroup, (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                return BaseGroup.Measurements.flex();
            }
            // In landscape the amount gets its measured width plus 4 px.
            return BaseGroup.Measurements.flexHeightWithWidth(costAmountLabel.calculateWidth() + 4, Unit.PX);
        });
    }

    /**
     * Portrait map view uses a 36 px high row; portrait list view sizes the group to its
     * children's total width. Landscape height is 3 × 32 + 2 × 8 = 112 px for the three stacked
     * buttons.
     */
    private BaseGroup.Measurements.Callback getButtonsGroupMeasurements() {
        return (parentWidth, parentHeight) -> {
            if (contextProvider.isPortrait()) {
                if (contextProvider.isMapView()) {
                    return BaseGroup.Measurements.flexWidthWithHeight(BUTTON_HEIGHT_PX, Unit.PX);
                }
                return BaseGroup.Measurements.flexHeightWithWidth(buttonsGroup.getManagedElementsWidth(), Unit.PX);
            }
            int width = dayButtons.size() * LANDSCAPE_BUTTON_HEIGHT_PX + (dayButtons.size() - 1) * BUTTON_MARGIN_PX;
            return BaseGroup.Measurements.flexWidthWithHeight(width, Unit.PX);
        };
    }

    /**
     * Wraps one styled day button in its own group and keeps its section name and text label for
     * later identifier and text updates.
     */
    private class DayButton extends Group {
        private final SectionName sectionName;
        private final Button button;
        private Label textLabel;

        private DayButton(SectionName sectionName, Language.Dictionary dictionary) {
            this.sectionName = sectionName;
            // styledButton hands its inner label to the lambda; the setFont call below relies on
            // that callback having already set textLabel.
            this.button = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, label -> textLabel = label)
                    .setOnClick(() -> commandExecutor.execute(new DoctorCardPresenter.DayClickCommand(sectionName)))
                    .setRadius(8)
                    .setAccessibility(dictionary)
                    .setParent(this);
            textLabel.setFont(Fonts.TITLE);
        }

        private void setButtonIdentifier(String postfix) {
            button.setIdentifier(this.sectionName.name().toLowerCase() + '-' + postfix);
        }
    }
}
