/*
 * Builds the chat filter panel as one white column and implements FilterChatView over its widgets.
 * The constructor stacks, in order, a header with a close button, a chat toggle row, a toggle row
 * plus contact combo for each of WA, email and SMS, a system-messages toggle, and Reset and Apply
 * buttons, with a divider after each toggle and combo. Each source toggle and its combo keep each
 * other in step through click callbacks. Reset and Apply post FilterChatActions so the presenter
 * moves the form's state into the chat filter; Apply also reads it back and closes the panel.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.combo.MultiSelectComboField;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.ChangeFilterChatVisibilityAction;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.FilterChatActions;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterChatViewImpl extends Group implements FilterChatView {
    /**
     * Used as the Apply button's corner radius, the icon and label offsets and the bottom inset of
     * the button block.
     */
    private static final int PADDING = 5;
    /**
     * Side inset for rows, combos and dividers, and the top margin of each toggle row.
     */
    private static final int MARGIN = 15;
    private static final int IMAGE_SIZE = 20;

    /**
     * Root column that every row is added to; its child order is the order the rows appear on
     * screen.
     */
    private final LinearLayout mainLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setBackground(XVL.Colors.WHITE).setParent(this);
    private final Check chatCheck;
    private final Check waCheck;
    private final MultiSelectComboField multiSelectComboWA;
    private final Check emailCheck;
    private final MultiSelectComboField multiSelectComboEmail;
    private final Check smsCheck;
    private final MultiSelectComboField multiSelectComboSMS;
    private final Check systemMessagesCheck;
    /**
     * Not final because initializeHeader assigns it rather than the constructor; Apply clicks it
     * to close the panel after applying.
     */
    private Button cancelButton;

    /**
     * Rows appear in the order they are created here, so moving a call moves that row on screen.
     */
    public FilterChatViewImpl() {
        mainLayout.setSpacing(3f);

        initializeHeader();

        chatCheck = createCheckRow(Icons.ICON_CHAT, CaseInfo.CHAT);

        waCheck = createCheckRow(Icons.ICON_WHATSAPP_GREEN, SupportButtons.CALL);
        multiSelectComboWA = new MultiSelectComboField();
        // Toggling contacts in the combo switches the WA toggle on while at least one contact
        // stays selected; clearing the last selected contact switches WA off.
        multiSelectComboWA.setOnClickCheck(() -> waCheck.setChecked(!multiSelectComboWA.getValues().isEmpty()));
        // Clicking the toggle marks or clears every WA contact to match the toggle's checked
        // state.
        waCheck.setOnClick( () -> multiSelectComboWA.markAllCheckboxes(waCheck.isChecked()));
        initializeMultiselectCombo(multiSelectComboWA);

        emailCheck = createCheckRow(Icons.ICON_EMAIL_RED, ParametersSearch.EMAIL);
        multiSelectComboEmail = new MultiSelectComboField();
        // Same two-way link between toggle and combo as for WA.
        multiSelectComboEmail.setOnClickCheck(() -> emailCheck.setChecked(!multiSelectComboEmail.getValues().isEmpty()));
        emailCheck.setOnClick( () -> multiSelectComboEmail.markAllCheckboxes(emailCheck.isChecked()));
        initializeMultiselectCombo(multiSelectComboEmail);

        smsCheck = createCheckRow(Icons.ICON_SMS_PURPLE, SupportButtons.SMS);
        multiSelectComboSMS = new MultiSelectComboField();
        // Same two-way link between toggle and combo as for WA.
        multiSelectComboSMS.setOnClickCheck(() -> smsCheck.setChecked(!multiSelectComboSMS.getValues().isEmpty()));
        smsCheck.setOnClick(() -> multiSelectComboSMS.markAllCheckboxes(smsCheck.isChecked()));
        initializeMultiselectCombo(multiSelectComboSMS);

        systemMessagesCheck = createCheckRow(Icons.ICON_SYSTEM_MESSAGE, CaseInfo.SYSTEM_MESSAGES);
        initializeBottom();
    }

    /**
     * Wraps a toggle-styled checkbox in a Check and places it at the right of an icon-and-label
     * row with a top margin of MARGIN. It then adds a divider below; the returned Check is what
     * the is…Enabled and set…Enabled methods read and write.
     */
    private Check createCheckRow(Resource icon, Language.Dictionary name) {
        Check check = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.TOGGLE_BUTTON).setParent(check);
        createCriteriaRow(icon, name, check, MARGIN, LayoutSizedBox.fixed(20f, 40f));
        addLine();
        return check;
    }

    /**
     * Clicking the combo's button forces a relayout, and the sizing lambda resets the box height
     * to the combo's current height. This lets the row grow or shrink with the combo instead of
     * keeping the height it had when built.
     */
    private void initializeMultiselectCombo(MultiSelectComboField checkboxes) {
        checkboxes.setOnClickButton(mainLayout::forceLayout);
        LayoutSizedBox lsb = LayoutSizedBox.fillWidthWithHeight(checkboxes.getHeight(), Unit.PX);
        mainLayout.addChild(checkboxes, () -> lsb.setHeight(checkboxes.getHeight()).setMargin(Indent.fromLTRB(MARGIN, 0f, MARGIN, 0f)));
        addLine();
    }

    private void initializeHeader() {
        // Closing posts a visibility change to false; Apply reuses this by calling click() on this
        // button.
        cancelButton = new Button().setOnClick(() -> new ChangeFilterChatVisibilityAction(false).post());
        new Image().setResource(Icons.TOP_CLOSE_BLACK).setParent(cancelButton);
        createCriteriaRow(Icons.ICON_FILTER, DoctorsListInfo.FILTERS, cancelButton, 0, LayoutSizedBox.fixed(14.7f, 14.7f));
    }

    private void initializeBottom() {
        LinearLayout linearLayout = new LinearLayout();
        linearLayout.setMainAxisAlignment(MainAxisAlignment.BOTTOM_CENTER);
        Group buttonGroup = new Group();

        // Reset switches every source and system messages on with all contacts marked, then posts
        // APPLY_FILTER. Unlike Apply, it neither posts SET_FILTER_STATE nor closes the panel.
        Button reset = (Button) new Button()
                .setOnClick(() -> {
                    resetFilter();
                    FilterChatActions.APPLY_FILTER.post();
                })
                .setParent(buttonGroup)
                .setFrame(0f, 3f, 50f, 0f);

        // The reset text is wrapped in <u> tags so it shows underlined.
        new Label()
                .setHTML(XVL.formatter.format("{0}{1}{2}", "<u>", Account.RESET, "</u>"))
                .setFont(Fonts.MESSAGE_TITLE)
                .setParent(reset);

        Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.APPLY)
                .setOnClick(() -> {
                    // Apply, then read-back, then close through the header button, posted in this
                    // order.
                    FilterChatActions.APPLY_FILTER.post();
                    FilterChatActions.SET_FILTER_STATE.post();
                    cancelButton.click();
                })
                .setRadius(PADDING)
                .setParent(buttonGroup)
                .setFrame(100f, -50f, 0f, 0f, 100f, 0f, 100f, 0f);

        linearLayout.addChild(buttonGroup, LayoutSizedBox.fillWidthWithHeight(30f, Unit.PX));

        // The button block takes a fill box, and BOTTOM_CENTER alignment keeps the buttons at its
        // bottom.
        mainLayout.addChild(linearLayout,
                LayoutSizedBox
                        .fill()
                        .setMargin(Indent.fromLTRB(MARGIN, 0f, MARGIN, PADDING)));
    }

    /**
     * Adds one 30 px high row to mainLayout. The icon and label sit in a fixed box on the left
     * with a MARGIN left inset, and connectedItem is right-aligned in a box filling the rest with
     * a MARGIN right inset. topMargin is 0 for the header and MARGIN for toggle rows.
     */
    private void createCriteriaRow(Resource criteria, Language.Dictionary criteriaName, Button connectedItem, int topMargin, LayoutSizedBox connectedItemSized) {
        LinearLayout infoLayout = new LinearLayout();
        LinearLayout criteriaNameLayout = createCriteriaName(criteria, criteriaName);
        infoLayout.addChild(criteriaNameLayout,
                LayoutSizedBox
                        .fixed(30f, 200f)
                        .setMargin(Indent.fromLTRB(MARGIN, 0f, 0f, 0f)));

        LinearLayout criteriaCheckLayout = createCriteriaCheck(connectedItem, connectedItemSized);
        infoLayout.addChild(criteriaCheckLayout,
                LayoutSizedBox
                        .fillWidthWithHeight(30f, Unit.PX)
                        .setMargin(Indent.fromLTRB(0f, 0f, MARGIN, 0f)));

        mainLayout.addChild(infoLayout,
                LayoutSizedBox
                        .fillWidthWithHeight(30f, Unit.PX)
                        .setMargin(Indent.fromLTRB(0f, topMargin, 0f, 0f)));
    }

    private LinearLayout createCriteriaName(Resource icon, Language.Dictionary name) {
        LinearLayout criteriaNameLayout = new LinearLayout(LinearLayout.Direction.ROW);
        criteriaNameLayout.setMainAxisAlignment(MainAxisAlignment.LEFT_CENTER);

        Group group = new Group();

        new Image()
                .setResource(icon)
                .setFrame(0f, PADDING, IMAGE_SIZE, IMAGE_SIZE)
                .setParent(group);

        // The label's offset of PADDING * 5 = 25 equals IMAGE_SIZE 20 plus PADDING 5, so the text
        // starts just past the icon.
        new Label()
                .setText(name)
                .setFont(Fonts.MESSAGE_TITLE)
                .setFrame(PADDING * 5, PADDING, 0f, 0f)
                .setParent(group);

        criteriaNameLayout.addChild(group,
                LayoutSizedBox
                .fixed(30f, 320f));

        return criteriaNameLayout;
    }

    private LinearLayout createCriteriaCheck(Button connectedItem, LayoutSizedBox connectedItemSized) {
        LinearLayout criteriaCheckLayout = new LinearLayout(LinearLayout.Direction.ROW);
        criteriaCheckLayout.setMainAxisAlignment(MainAxisAlignment.RIGHT_CENTER);
        criteriaCheckLayout.addChild(connectedItem, connectedItemSized);

        return criteriaCheckLayout;
    }

    /**
     * Draws a thin black divider, 0.7 px high, inset by MARGIN on both sides.
     */
    private void addLine() {
        View line = new View().setBackground(XVL.Colors.BLACK);
        mainLayout.addChild(line,
                LayoutSizedBox
                        .fillWidthWithHeight(0.7f, Unit.PX).setMargin(Indent.fromLTRB(MARGIN, 0f, MARGIN, 0.5f)));
    }

    @Override
    public boolean isChatEnabled() {
        return chatCheck.isChecked();
    }

    @Override
    public void setChatEnabled(boolean flag) {
        chatCheck.setChecked(flag);
    }

    @Override
    public boolean isWAEnabled() {
        return waCheck.isChecked();
    }

    @Override
    public void setWAEnabled(boolean flag) {
        waCheck.setChecked(flag);
    }

    @Override
    public boolean isEmailEnabled() {
        return emailCheck.isChecked();
    }

    @Override
    public void setEmailEnabled(boolean flag) {
        emailCheck.setChecked(flag);
    }

    @Override
    public boolean isSMSEnabled() {
        return smsCheck.isChecked();
    }

    @Override
    public void setSMSEnabled(boolean flag) {
        smsCheck.setChecked(flag);
    }

    @Override
    public boolean isSystemMessageEnabled() {
        return systemMessagesCheck.isChecked();
    }

    @Override
    public void setSystemMessageEnabled(boolean flag) {
        systemMessagesCheck.setChecked(flag);
    }

    @Override
    public void initializeWACheckboxes(List<String> whatsappContacts) {
        // Contacts go through a HashSet, so duplicates collapse to one checkbox and the list's
        // order is not passed on.
        multiSelectComboWA.initializationCheckboxesScroll(new HashSet<>(whatsappContacts));
    }

    @Override
    public List<String> getMultiSelectComboWAValues() {
        // Returns a fresh ArrayList, so callers can change it without touching the combo's own
        // collection.
        return new ArrayList<>(multiSelectComboWA.getValues());
    }

    @Override
    public void markAllWACheckboxesAS(boolean flag) {
        multiSelectComboWA.markAllCheckboxes(flag);
    }

    @Override
    public void markWACheckboxesByItems(List<String> values) {
        // Passes the wanted values as a set, so repeated entries in the list count once.
        multiSelectComboWA.markCheckboxes(new HashSet<>(values));
    }

    @Override
    public void initializeEmailCheckboxes(List<String> emailContacts) {
        // Uses the same set conversion as the WA list.
        multiSelectComboEmail.initializationCheckboxesScroll(new HashSet<>(emailContacts));
    }

    @Override
    public List<String> getMultiSelectComboEmailValues() {
        return new ArrayList<>(multiSelectComboEmail.getValues());
    }

    @Override
    public void markAllEmailCheckboxesAS(boolean flag) {
        multiSelectComboEmail.markAllCheckboxes(flag);
    }

    @Override
    public void markEmailCheckboxesByItems(List<String> values) {
        multiSelectComboEmail.markCheckboxes(new HashSet<>(values));
    }

    @Override
    public void initializeSMSCheckboxes(List<String> smsContacts) {
        // Uses the same set conversion as the WA list.
        multiSelectComboSMS.initializationCheckboxesScroll(new HashSet<>(smsContacts));
    }

    @Override
    public List<String> getMultiSelectComboSMSValues() {
        return new ArrayList<>(multiSelectComboSMS.getValues());
    }

    @Override
    public void markAllSMSCheckboxesAS(boolean flag) {
        multiSelectComboSMS.markAllCheckboxes(flag);
    }

    @Override
    public void markSMSCheckboxesByItems(List<String> values) {
        multiSelectComboSMS.markCheckboxes(new HashSet<>(values));
    }

    /**
     * Returns the form to its widest setting, with every toggle on and every contact marked. It
     * only changes the widgets; the caller posts APPLY_FILTER to carry the change into the filter.
     */
    private void resetFilter() {
        setChatEnabled(true);
        setSystemMessageEnabled(true);
        setWAEnabled(true);
        markAllWACheckboxesAS(true);
        setEmailEnabled(true);
        markAllEmailCheckboxesAS(true);
        setSMSEnabled(true);
        markAllSMSCheckboxesAS(true);
    }
}
