/*
 * Builds and drives the agent shift screen: a panel of fields showing the agent's name and status,
 * a role combo, shift and break end-time editors, and buttons for shift, break and logout steps.
 * initElements creates every widget and wires its handlers. setupMeasurements then attaches the
 * panel to this group and adds the widgets to it, and redrawFields runs both after detaching any
 * previous panel. Button clicks post ShiftActions notifications, while editor or combo changes
 * post update actions that carry the new value. On each update call, the visibility and disabled
 * state of selected elements are re-read from the ShiftContextProvider before the panel itself is
 * updated.
 */
package com.belverex.accounts.shiftview;

import com.belverex.accounts.shiftview.actions.ShiftActions;
import com.belverex.accounts.shiftview.actions.UpdateAgentRoleAction;
import com.belverex.accounts.shiftview.actions.UpdateBreakEndTimeAction;
import com.belverex.accounts.shiftview.actions.UpdateShiftEndTimeAction;
import com.belverex.accounts.shiftview.logic.ShiftElementsEnum;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.TimeEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.AgentSite;
import com.belverex.language.Account;
import com.belverex.language.AgentShiftRole;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class ShiftViewImpl extends Group implements ShiftView {

    /**
     * Pixel sizes for the status picture and the break separator row; the delimiter constant is
     * passed to the layout as a percentage, not pixels.
     */
    private static final int STATUS_IMAGE_HEIGHT = 28;
    private static final int STATUS_IMAGE_WIDTH = 107;
    private static final int STATUS_IMAGE_PADDING = 94;
    private static final int BREAK_LABEL_WIDTH = 70;
    private static final int BREAK_LABEL_GROUP_HEIGHT = 24;
    private static final int BREAK_LABEL_GROUP_DELIMITER_WIDTH = 120;
    /**
     * Answers the visibility and disabled rules per element; it is asked again on every update
     * call and nothing is cached here.
     */
    private final ShiftContextProvider contextProvider;

    /**
     * Widget fields stay null until initElements runs, so every setter below needs that call
     * first; redrawFields replaces them all with new instances.
     */
    private ButtonField startShiftButton;
    private TextField fullNameLabel;
    private Image statusImage;
    private TimeEditField shiftEndEditor;
    private TimeEditField breakEndEditor;
    private ComboField roleCombo;
    private ButtonField takeABreakButton;
    private GroupField breakLabelGroup;
    private ButtonField endBreakButton;
    private ButtonField startBreakButton;
    private ButtonField logOutButton;
    private ButtonField backToAdminMenuButton;
    private TextField setShiftsEndTimeTextField;
    private TextField setBreakEndTimeTextField;

    private GroupField statusImageGroup;
    private FieldsPanel fieldsPanel;

    public ShiftViewImpl(ShiftContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Only the end-break and start-shift buttons take their visibility from the provider, and
     * update reapplies both on every call; take-a-break, start-break and the break section are
     * switched by explicit setters instead.
     */
    @Override
    public void setupElementsVisibility() {
        endBreakButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ShiftElementsEnum.END_BREAK_BUTTON));
        startShiftButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ShiftElementsEnum.START_SHIFT_BUTTON));
    }

    /**
     * Five elements take their disabled state from the provider's DISABLED rule each time update
     * runs.
     */
    @Override
    public void setupElementsDisabled() {
        startShiftButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, ShiftElementsEnum.START_SHIFT_BUTTON));
        startBreakButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, ShiftElementsEnum.START_BREAK_BUTTON));
        roleCombo.setDisabled(contextProvider.isElement(RuleType.DISABLED, ShiftElementsEnum.ROLE_COMBO));
        shiftEndEditor.setDisabled(contextProvider.isElement(RuleType.DISABLED, ShiftElementsEnum.SHIFT_END_EDITOR));
        breakEndEditor.setDisabled(contextProvider.isElement(RuleType.DISABLED, ShiftElementsEnum.BREAK_END_EDITOR));
    }

    /**
     * Each handler reads the widget value when the change fires, so the posted action carries the
     * newly entered time or the selected role id, which may be null.
     */
    private void setupElementsOnChange() {
        shiftEndEditor.setOnChange(() -> new UpdateShiftEndTimeAction(shiftEndEditor.getValue()).post());
        breakEndEditor.setOnChange(() -> new UpdateBreakEndTimeAction(breakEndEditor.getValue()).post());
        roleCombo.setOnChange(() -> new UpdateAgentRoleAction(roleCombo.getValue()).post());
    }

    @Override
    public void initElements() {
        fieldsPanel = new FieldsPanel();

        fullNameLabel = new TextField(TextField.TextStyle.SIMPLE_BOLD).setAlignment(BaseStyle.Horizontally.CENTER);
        statusImageGroup = new GroupField().setHeight(STATUS_IMAGE_HEIGHT);
        // The status picture shows the logged-out image until setStatusImage replaces it; it sits
        // inside a fixed-height group with a fixed pixel width and horizontal padding.
        statusImage = new Image()
                .setResource(Pictures.CS_LOGGED_OUT_STATUS)
                .setParent(statusImageGroup, BaseGroup.Measurements
                        .flexHeightWithWidth(STATUS_IMAGE_WIDTH, Unit.PX)
                        .setPadding(Indent.horizontal(STATUS_IMAGE_PADDING)));

        // Marked mandatory with a fixed missing-role message, which showAgentRoleError later
        // displays.
        roleCombo = new ComboField(CaseInfo.ROLE)
                .setNotFilledErrorMessage(com.belverex.language.Error.AGENT_ROLE_MISSING)
                .setMandatory();

        setShiftsEndTimeTextField = new TextField(TextField.TextStyle.SIMPLE_TEXT, CaseInfo.SET_SHIFTS_END_TIME);
        shiftEndEditor = new TimeEditField(CaseInfo.SHIFT_END);

        // Fills breakLabelGroup, which must exist before setupMeasurements adds it to the panel.
        drawBreakLabelGroup();

        setBreakEndTimeTextField = new TextField(TextField.TextStyle.SIMPLE_TEXT, CaseInfo.SET_BREAK_END_TIME);
        breakEndEditor = new TimeEditField(CaseInfo.BREAK_END);

        startShiftButton = new ButtonField(CaseInfo.START_SHIFT, ButtonField.ButtonStyle.BLUE)
                .setOnClick(ShiftActions.START_SHIFT::post);
        startBreakButton = new ButtonField(CaseInfo.START_BREAK, ButtonField.ButtonStyle.LIGHT_BLUE)
                .setOnClick(ShiftActions.START_BREAK::post);
        endBreakButton = new ButtonField(CaseInfo.END_BREAK_NOW, ButtonField.ButtonStyle.LIGHT_BLUE)
                .setOnClick(ShiftActions.END_BREAK::post);
        takeABreakButton = new ButtonField(CaseInfo.TAKE_A_BREAK, ButtonField.ButtonStyle.WHITE)
                .setOnClick(ShiftActions.TAKE_A_BREAK::post);
        logOutButton = new ButtonField(Account.LOGOUT, ButtonField.ButtonStyle.LIGHT_BLUE)
                .setOnClick(ShiftActions.LOG_OUT::post)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        // Unlike the other buttons, this one posts no notification and instead navigates straight
        // to the home link.
        backToAdminMenuButton = new ButtonField(CaseInfo.BACK_TO_ADMIN_MENU, ButtonField.ButtonStyle.WHITE)
                .setOnClick(() -> XVL.screen.getContainer().hyperlink("home"))
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);

        // Handlers are attached only after every widget exists, because the lambdas read the
        // editor and combo fields.
        setupElementsOnChange();
    }

    /**
     * Detaches the panel from this group; fieldsPanel must already be built, and redrawFields
     * guards against that with its null check.
     */
    @Override
    public void hideView() {
        fieldsPanel.setParent(null);
    }

    /**
     * Performs a full rebuild; on the first call no panel exists yet, so the detach step is
     * skipped. Everything set earlier through the setters, including the combo options, is lost
     * and must be set again.
     */
    @Override
    public void redrawFields() {
        if (fieldsPanel != null) {
            hideView();
        }
        initElements();
        setupMeasurements();
    }

    /**
     * Rule-driven state is refreshed first so that the panel's own update sees current visibility
     * and disabled flags; the returned float comes straight from FieldsPanel.update.
     */
    @Override
    public float update() {
        updateViewState();
        return fieldsPanel.update();
    }

    private void updateViewState() {
        setupElementsVisibility();
        setupElementsDisabled();
    }

    /**
     * Requires initElements to have run; the add order here is the only place the order of the
     * screen's elements is defined.
     */
    @Override
    public void setupMeasurements() {
        fieldsPanel.setParent(this);
        fieldsPanel.addField(fullNameLabel);
        fieldsPanel.addField(statusImageGroup);
        fieldsPanel.addField(roleCombo);
        fieldsPanel.addField(setShiftsEndTimeTextField);
        fieldsPanel.addField(shiftEndEditor);
        fieldsPanel.addField(startShiftButton);
        fieldsPanel.addField(takeABreakButton);
        fieldsPanel.addField(breakLabelGroup);
        fieldsPanel.addField(setBreakEndTimeTextField);
        fieldsPanel.addField(breakEndEditor);
        fieldsPanel.addField(startBreakButton);
        fieldsPanel.addField(endBreakButton);
        fieldsPanel.addField(logOutButton);
        fieldsPanel.addField(backToAdminMenuButton);
    }

    @Override
    public void setUserFullNameText(String text) {
        fullNameLabel.setText(text);
    }

    @Override
    public void setStatusImage(Resource resource) {
        statusImage.setResource(resource);
    }

    @Override
    public void setBreakEndTimestamp(LocalTime breakEnd) {
        breakEndEditor.setValue(breakEnd);
    }

    @Override
    public void setShiftEndTimestamp(LocalTime endOfShift) {
        shiftEndEditor.setValue(endOfShift);
    }

    @Override
    public void setUpRoleCombo(AgentSite site, AgentShiftRole role) {
        // A null site leaves the combo without options; otherwise each role is added with its
        // formatted text as the label and its id as the value, appended after any options already
        // present.
        if (site != null) {
            site.roles().forEach(item -> roleCombo.add(XVL.formatter.format(item), item.getId()));
        }
        // A null role leaves the current selection unchanged; otherwise its id selects the
        // matching option, so the roles must already have been added.
        if (role != null) {
            roleCombo.setValue(role.getId());
        }
    }

    @Override
    public void setTakeABreakButtonVisible(boolean isVisible) {
        takeABreakButton.setAlpha(isVisible);
    }

    /**
     * Switches the separator row, its caption and the break-end editor together, so the break
     * section is always shown or hidden as one.
     */
    @Override
    public void setBreakLabelAndEditorGroupVisible(boolean isVisible) {
        breakLabelGroup.setAlpha(isVisible);
        setBreakEndTimeTextField.setAlpha(isVisible);
        breakEndEditor.setAlpha(isVisible);
    }

    @Override
    public void setStartBreakButtonVisible(boolean isVisible) {
        startBreakButton.setAlpha(isVisible);
    }

    /**
     * Lays out a centered row of a separator line, a gray break caption of fixed pixel width and a
     * second separator, then wraps it in a fixed-height GroupField stored in breakLabelGroup.
     */
    private void drawBreakLabelGroup() {
        Group breakLabelAndDelimitersGroup = new Group()
                .setAlignment(MainAxisAlignment.CENTER);

        addHorizontalDelimiterLine(breakLabelAndDelimitersGroup);
        new TextField(TextField.TextStyle.SIMPLE_GRAY, CaseInfo.BREAK)
                .setTextAlignment(BaseStyle.Horizontally.CENTER)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(breakLabelAndDelimitersGroup, BaseGroup.Measurements
                        .flexHeightWithWidth(BREAK_LABEL_WIDTH, Unit.PX));
        addHorizontalDelimiterLine(breakLabelAndDelimitersGroup);

        breakLabelGroup = new GroupField(breakLabelAndDelimitersGroup)
                .setHeight(BREAK_LABEL_GROUP_HEIGHT);
    }

    /**
     * Adds one light-gray View to the given group, sized 1 px in one dimension and by a percentage
     * in the other through Measurements.configure.
     */
    private void addHorizontalDelimiterLine(Group breakLabelAndDelimitersGroup) {
        new View()
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setParent(breakLabelAndDelimitersGroup, BaseGroup.Measurements
                        .configure(1, Unit.PX, BREAK_LABEL_GROUP_DELIMITER_WIDTH, Unit.PCT));
    }

    /**
     * Writes to the same editor as setBreakEndTimestamp.
     */
    @Override
    public void setBreakTimeDefault(LocalTime breakTime) {
        breakEndEditor.setValue(breakTime);
    }

    /**
     * The break editor's message is set on each call, whereas the role combo uses the message
     * fixed at construction.
     */
    @Override
    public void showBreakEndTimeError(String errorText) {
        breakEndEditor.setErrorMessage(errorText);
        breakEndEditor.showError();
    }

    @Override
    public void showAgentRoleError() {
        roleCombo.showError();
    }
}
