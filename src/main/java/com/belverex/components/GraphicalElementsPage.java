/*
 * Builds a showcase screen that stacks samples of shared UI controls in one vertical scrolling
 * list. initialize creates each sample inside its own Group, and only near the end hands the
 * groups to the ScrollPanel. The order of those addElement calls sets the order on screen, and
 * each call also passes a per-row size value. Two helpers feed it: drawStyledCheckbox returns a
 * row with one control per styled-checkbox variant, and initializeSelector fills the multi-select
 * editor from CaseStatus. One sample button opens showInvoiceTable, which builds and presents a
 * modal window with five styled buttons and a text block.
 */
package com.belverex.components;

import com.belverex.accounts.AccountFonts;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.InfoField;
import com.belverex.components.layouts.InfoPanel;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.StarsEditField;
import com.belverex.csm.enums.CaseInfoFieldKeysEnum;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.Fonts;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.Account;
import com.belverex.language.Assistance;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.belverex.menus.BottomMenuPopup;
import com.zenrarex.xvl.Attachment;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.CreditCard;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GraphicalElementsPage extends Page {
    public static final String PREFIX_GUI_ELEMENTS = "graphical-elements";

    /**
     * Builds the page tree from the leaves up: each sample is created and styled first, then all
     * of them are registered with the scroll panel in a single block, so reordering that block
     * reorders the page.
     */
    @Override
    public void initialize() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        // The column layout holds only the scroll panel, which is later given
        // LayoutSizedBox.fill() so it takes the layout's whole extent.
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setSpacing(5);
        layout.setParent(this);
        // Despite its name, this is the scrolling list that receives every sample row registered
        // below.
        ScrollPanel map = new ScrollPanel();
        map.setParent(layout);
        Group clockGroup = new Group();
        new Clock().setFont(AppointmentFonts.DATE_APPOINTMENT_CARD).setFrame(3, 0, 0, 0, 0, 60, 0, 25).setParent(clockGroup);
        Group comboGroup = new Group();
        // setFrame and setParent return a more general type, so the cast recovers the Combo for
        // the add and setValue calls.
        Combo combo = (Combo) new Combo().setFrame(3, 0, 0, 2, 100, 0, 0, 25).setParent(comboGroup);
        combo.setFont(AccountFonts.PLACEHOLDER);
        // Each entry pairs a display text with an integer value; setValue(2) names the value
        // paired with Combo Text 1.
        combo.add("Combo Text 1", 2);
        combo.add("Combo Text 2", 3);
        combo.add("Combo Text 3", 4);
        combo.setValue(2);

        Group creditCardGroup = new Group();
        new CreditCard().setFrame(3,0,0,0,97,0,0,40).setParent(creditCardGroup);

        Group memoGroup = new Group();
        new Memo().setFont(AccountFonts.PLACEHOLDER).setFrame(3,0,0,0,0,200,0,40).setBorder(XVL.Colors.CASE_GRAY).setParent(memoGroup);

        Group attachGroup = new Group();
        // The Attachment is kept so the Image can be added as its child, which makes the picture
        // the attachment's visible content.
        Attachment attachment = (Attachment) new Attachment().setFrame(3, 0, 0, 0, 0, 25, 0, 25).setParent(attachGroup);
        new Image().setResource(Fields.PHOTO).setParent(attachment);

        Group dateGroup = new Group();
        new Date().setFont(AccountFonts.PLACEHOLDER).setFrame(3, 0, 0, 0, 97, 0, 0, 40).setParent(dateGroup);

        Group buttons = new Group();
        // The inner group holds two buttons side by side: the first and fifth frame arguments are
        // 5 and 45 for one, and 55 and 95 for the other.
        Group dialogs = (Group) new Group().setFrame(0, 0, 0, 0, 100, 0, 0, 23).setParent(buttons);

        // Opens a plain dialog built from a text key, with no extra buttons.
        Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText("Dialog"))
                .setOnClick(() -> Dialog.create(Account.ACCOUNT_DELETE_VIOLATION))
                .setFrame(5, 0, 0, 0, 45, 0, 0, 19)
                .setParent(dialogs);
        // Both handlers are empty lambdas, so pressing Yes or No runs no page code beyond what the
        // dialog itself does.
        Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText("Confirmation dialog"))
                .setOnClick(() -> Dialog.create(Account.LOGOUT_OUT_CONFIRMATION)
                        .confirmation("Yes", () -> {}).auxButton("No", () -> {}))
                .setFrame(55, 0, 0, 0, 95, 0, 0, 19)
                .setParent(dialogs);

        Group radioButton = new Group();
        // The indicator and the label are both children of the Radio, so they belong to one
        // control; the label starts at offset 20, past the 15 used by the indicator.
        Radio radio = new Radio();
        radio.setParent(radioButton);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setParent(radio).setFrame(3,0,0,0,0,15,0,15);
        new Label().setText("Radio text")
                .setFont(AppointmentFonts.FOLLOWING_DETAILS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(3, 20, 0, 0, 100, 0, 0, 15)
                .setParent(radio);

        Group checkButton = new Group();
        // Same structure as the radio sample, but with the CHECK indicator style.
        Check check = new Check();
        check.setParent(checkButton);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setParent(check).setFrame(3,0,0,0,0,15,0,15);
        new Label().setText("Check text")
                .setFont(AppointmentFonts.FOLLOWING_DETAILS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(3, 20, 0, 0, 100, 0, 0, 15)
                .setParent(check);

        // The footer is a Button whose children are a label and a logo, so a tap on either one
        // calls hyperlink("about").
        Button footerText = new Button().setOnClick(() -> hyperlink("about"));
        new Label().setText(Home.OPERATED_BY)
                .setFont(AccountFonts.GENDER_CHECKBOX)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(footerText)
                .setFrame(50, -100, 0, 0, 50, 10, 0, 23);
        new Image().setResource(Icons.LOGO_OPERATED_BY_WHITE_BACKGROUND)
                .setParent(footerText)
                .setFrame(50, -5, 0, -18, 50, 85, 0, 60);

        Group closeButton = new Group();
        // The Button is created first and then passed to CloseButton.create, which returns the
        // element that receives the frame.
        Button closeBtn = (Button) new Button().setParent(closeButton);
        CloseButton.create(closeBtn).setFrame(3, -8, 0, -5, 0, 30, 0, 30);
        new Label().setText("Close Button")
                .setFont(AccountFonts.PLACEHOLDER)
                .setFrame(3, 20, 0, 0, 100, 0, 0, 15)
                .setParent(closeButton);

        CloseButton.create(new Button());

        Group genderCheckbox = new Group();
        new GenderEditField().setParent(genderCheckbox).setFrame(3, 0, 0, 0, 100, 0, 0, 15);

        Group multiSelector = new Group();
        MultiSelectEditor el = new MultiSelectEditor();
        // Options are filled before setValue and parenting, so the editor already has its
        // CaseStatus entries when it is placed.
        initializeSelector(el);
        el.setValue("Multi Select")
                .setFrame(3,0,0,0,0,200,0,40).setParent(multiSelector);

        // buttonSize adds the 50 margin to the menu's overrun; for an overrun of 30 it is 80, so
        // the group's fourth and eighth frame arguments are -80 and -30, a band 50 tall above the
        // overrun.
        int MENU_BOTTOM_MARGIN = 50;
        int buttonSize = BottomMenuPopup.overrun() + MENU_BOTTOM_MARGIN;
        Group menuButtonGroup = new Group();
        Group button = (Group) new Group()
                .setFrame(50, -140, 100, -buttonSize, 50, 140, 100, -BottomMenuPopup.overrun())
                .setParent(menuButtonGroup);
        Group button_1 = (Group) new Group()
                .setFrame(50, -140, 100, -20, 50, 140, 100, 0)
                .setParent(button);

        List<Group> toggleButtons = new ArrayList<>();
        toggleButtons.add(new Group());
        toggleButtons.add(new Group());
        toggleButtons.add(new Group());

        Group styledButton = new Group();

        // Both styled buttons share one group: the first keeps its icon in the default place with
        // a leading label, and the second moves its icon RIGHT and aligns its label right.
        Group styledButtonGroup = new Group();
        styledButtonGroup.setFrame(3, 0, 0, 0, 97, 0, 0, 23).setParent(styledButton);
        Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE_TEXT)
                .setIcon(Pictures.BUTTON_ADD, 14)
                .setLabel((Label) new Label().setText(Assistance.ADD_BENEFICIARY)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE))
                .setParent(styledButtonGroup);
        Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE_TEXT)
                .setIcon(Pictures.BUTTON_DELETE, 14, Elements.IconPlacement.RIGHT)
                .setLabel((Label) new Label().setText("Remove beneficiary")
                        .setAlignment(BaseStyle.Horizontally.RIGHT, BaseStyle.Vertically.MIDDLE))
                .setParent(styledButtonGroup);

        // Added to the list directly, without a wrapping Group; a click calls showInvoiceTable.
        Button modalWindow = Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText("Modal Window"))
                .setOnClick(this::showInvoiceTable);

        // Tabs are registered under the keys "a", "b" and "c", and each one gets a differently
        // coloured empty Group so switching tabs is visible.
        TabPanel tabPanel = new TabPanel(40);
        tabPanel.addElement("a", new Tab(DoctorsListInfo.FILTERS, (Group) new Group().setBackground(XVL.Colors.LIGHT_BLUE)));
        tabPanel.addElement("b", new Tab(DoctorsListInfo.MAP, (Group) new Group().setBackground(XVL.Colors.LIGHT_GREEN)));
        tabPanel.addElement("c", new Tab(ParametersSearch.ALL_SEARCH_PARAMS, (Group) new Group().setBackground(XVL.Colors.LIGHT_TEXT_BACK)));

        // setRadius returns a base type, hence the cast back to InfoPanel; a radius of 0 gives
        // square corners.
        InfoPanel infoPanel = (InfoPanel) new InfoPanel(DoctorsListInfo.HOME_CLINIC).setRadius(0);

        infoPanel.setPadding(10);
        // Rows are keyed by CaseInfoFieldKeysEnum, and each InfoField pairs a caption key with the
        // value to show.
        infoPanel.addChild(CaseInfoFieldKeysEnum.VISIT_TYPE, new InfoField(ProfileColumns.LOCATION, LocationType.HOME_VISIT));
        infoPanel.addChild(CaseInfoFieldKeysEnum.EXPERIENCE, new InfoField(DoctorsListInfo.EXPERIENCE, "8 years"));

        // From here on, addElement order is the top-to-bottom order, and the second argument is
        // that row's size value.
        layout.addChild(map, LayoutSizedBox.fill());
        map.addElement(drawStyledCheckbox(), 90);
        map.addElement(clockGroup, 30);
        map.addElement(comboGroup, 30);
        map.addElement(creditCardGroup, 30);
        map.addElement(dateGroup, 30);
        map.addElement(memoGroup, 40);
        map.addElement(attachGroup, 30);
        map.addElement(buttons, 30);
        map.addElement(radioButton, 30);
        map.addElement(checkButton, 30);
        map.addElement(closeButton, 30);
        map.addElement(genderCheckbox, 30);
        map.addElement(new StarsEditField(false), 30);
        map.addElement(new ViewOnlyField(), 30);
        map.addElement(multiSelector, 30);
        map.addElement(menuButtonGroup, 40);
        map.addElement(styledButton, 30);
        map.addElement(modalWindow, 30);
        map.addElement(tabPanel, 100);
        map.addElement(infoPanel, 90);
        map.addElement(footerText, 30);

        // The layout's frame is set last, once all children are attached.
        layout.setFrame(50, -160, 0, 0, 50, 160, 100, 0);
    }

    /**
     * The window width is half the screen width, truncated by the int cast; a 375-wide screen
     * gives 187.
     */
    private void showInvoiceTable() {
        ModalWindow modalWindow = new ModalWindow((int)(XVL.screen.getScreenWidth()*0.5));

        Label l1 = new Label().setText("Can");
        l1.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // All five buttons get the same half-screen width, and their labels read "Can have many
        // buttons" followed by the Cancel button.
        modalWindow.addButton(Elements.StyledButton
                .withStyle(Elements.ButtonStyle.GREEN)
                .setLabel(l1), (int) (XVL.screen.getScreenWidth()*0.5));

        modalWindow.addButton(Elements.StyledButton
                .withStyle(Elements.ButtonStyle.BLUE_HOURS)
                .setLabel(new Label().setText("have")), (int) (XVL.screen.getScreenWidth()*0.5));
        modalWindow.addButton(Elements.StyledButton
                .withStyle(Elements.ButtonStyle.BLUE_TEXT)
                .setLabel(new Label().setText("many")), (int) (XVL.screen.getScreenWidth()*0.5));
        Label l2 = new Label().setText("buttons");
        l2.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        modalWindow.addButton(Elements.StyledButton
                        .withStyle(Elements.ButtonStyle.BLUE)
                        .setLabel(l2),
                (int) (XVL.screen.getScreenWidth()*0.5));

        // Cancel is the only button with a handler; it calls Popup.dismissAll(false), which closes
        // the open popups, this window included.
        modalWindow.addButton(Elements.StyledButton
                        .withStyle(Elements.ButtonStyle.WHITE_BLUE_TEXT)
                        .setLabel(CommonInfo.CANCEL).setOnClick(() -> Popup.dismissAll(false)),
                (int) (XVL.screen.getScreenWidth()*0.5));

        modalWindow.setTitle("Title");

        // Uses the four-argument setFrame form, unlike the eight-argument form used elsewhere on
        // the page.
        Group content = (Group) new Group().setFrame(0, 0, 200, 200);

        new Label().setText("Modal window can contain any content: text, forms, tables ...").setFont(Fonts.DETAILS_TITLE).setParent(content);

        // The content is added with a size of 200, which matches the frame just set.
        modalWindow.addElement(content, 200);

        // Presented only after the title, buttons and content are in place.
        Popup.present(modalWindow);

    }

    /**
     * Builds one white rounded row: a centred title, then eleven controls, each wrapping one
     * styled-checkbox variant. The first and fifth frame arguments move up in steps of 9 (1→9,
     * 9→18, … 90→99), so each control takes the next slot across the row.
     */
    private Group drawStyledCheckbox() {
        Group group = (Group) new Group().setBackground(XVL.Colors.WHITE).setRadius(5).setParent(this);
        new Label()
                .setText("Styled Checkbox")
                .setFont(DoctorFonts.GETTING_HERE_LANDSCAPE)
                .setFrame(50, -55,0, 10, 50, 60, 0, 20).setParent(group);
        // Only this first slot uses 0 as its second frame argument; every later slot uses 5.
        Check check = (Check) new Check().setFrame(1, 0, 0, 40, 9, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setParent(check);

        Radio radio = (Radio) new Radio().setFrame(9, 5, 0, 40, 18, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setParent(radio);

        Check star = (Check) new Check().setFrame(18, 5, 0, 40, 27, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.STAR).setParent(star);
        Check accessibility = (Check) new Check().setFrame(27, 5, 0, 40, 36, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.ACCESSIBILITY).setParent(accessibility);
        Check microphone = (Check) new Check().setFrame(36, 5, 0, 40, 45, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.MICROPHONE).setParent(microphone);
        Check camera = (Check) new Check().setFrame(45, 5, 0, 40, 54, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.CAMERA).setParent(camera);
        Check toggleButton = (Check) new Check().setFrame(54, 5, 0, 40, 63, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.TOGGLE_BUTTON).setParent(toggleButton);
        Check patientNotification = (Check) new Check().setFrame(63, 5, 0, 40, 72, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.PATIENT_NOTIFICATION).setParent(patientNotification);
        Check providerNotification = (Check) new Check().setFrame(72, 5, 0, 40, 81, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.PROVIDER_NOTIFICATION).setParent(providerNotification);
        Check arrow = (Check) new Check().setFrame(81, 5, 0, 40, 90, 0, 0, 23).setParent(group);
        Elements.styledCheckbox(Elements.CheckStyle.ARROW).setParent(arrow);
        Check modeViewEvents = (Check) new Check().setFrame(90, 5, 0, 40, 99, 0, 0, 23).setParent(group);
        // Only this variant is given a background colour, CASE_GRAY.
        Elements.styledCheckbox(Elements.CheckStyle.MODE_VIEW_EVENTS).setBackground(XVL.Colors.CASE_GRAY).setParent(modeViewEvents);

        // The row's own frame is set after its children, and the method returns the group so
        // initialize can register it.
        group.setFrame(0, 0, 0, 0, 100, 0, 0, 70);
        return group;
    }

    /**
     * Adds every CaseStatus constant, in declaration order, with its getId() value as the option
     * key.
     */
    private void initializeSelector(MultiSelectEditor selector) {
        for (CaseStatus isn : CaseStatus.values()) {
            selector.add(isn, isn.getId());
        }
    }

    /**
     * Ignores params and always returns true.
     */
    @Override
    public boolean update(Map<String, String> params) {
        return true;
    }
}
