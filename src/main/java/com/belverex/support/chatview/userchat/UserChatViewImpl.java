/*
 * Builds and drives a user's support chat screen: a vertically mirrored scroll of message rows, an
 * input bar with photo, text memo and send button, a tags strip for doctors, a collapsible
 * more-contacts button with its options panel, and a separate offline panel. The constructor
 * creates each widget once, and fillMainLayout rebuilds the main column from those same widgets
 * whenever onUpdate, expandTagsGroup or the offline switch needs it. drawEvents turns ItemAdapter
 * lists into cached chat item views, date separators and an unread marker, and posts an action to
 * record what was read. Typing runs textMemoOnChange, which toggles the top elements, resizes the
 * input bar and sets text direction, while sending is handed off through a posted
 * UserSendMessageAction.
 */
package com.belverex.support.chatview.userchat;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.home.HomeFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Home;
import com.belverex.language.ProfileColumns;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.support.SupportFonts;
import com.belverex.support.chatview.AbstractChat;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.actions.UpdateLastReadChatMessageAction;
import com.belverex.support.chatview.actions.UserSendMessageAction;
import com.belverex.support.chatview.components.ContactOptions;
import com.belverex.support.chatview.components.TagsGroup;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.support.chatview.logic.TagModel;
import com.belverex.support.chatview.userchat.item.AbstractChatItem;
import com.belverex.support.chatview.userchat.item.AppointmentNotificationMessageItem;
import com.belverex.support.chatview.userchat.item.FromUserMessageItem;
import com.belverex.support.chatview.userchat.item.ToUserMessageItem;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class UserChatViewImpl extends AbstractChat implements UserChatView {

    private static final int ADDITIONAL_ELEMENT_SIZE = 30;
    private static final int SCROLL_INDENT = 10;
    private static final int MORE_CONTACTS_BTN_HEIGHT = 37;
    private static final int SENDING_GROUP_DEFAULT_HEIGHT = 60;

    /**
     * Item type ids in this list are drawn as appointment notification items. It mixes message
     * type ids with an event type id because both are compared against the same getItemTypeId
     * value in getChatItem.
     */
    private static final List<Integer> APPOINTMENT_NOTIFICATION_TYPE_IDS = Arrays.asList(
            MessageTypeEnum.APPOINTMENT_UPDATE.getId(),
            MessageTypeEnum.GUARANTEE_OF_PAYMENT.getId(),
            EventTypeEnum.CAPTURE_CHARGE.getId());

    /**
     * True while the contact options panel is open. Each handler from moreContactsClickHandler
     * flips it, and the scroll listener reads it to keep the top button visible while the panel is
     * open.
     */
    private boolean contactOptionsActive;
    private final Page page;
    /**
     * Cache of drawn chat item views, keyed first by item id and then by item group. Redraws reuse
     * these views instead of rebuilding them, and only clearEventMessage empties it.
     */
    private final Map<Integer, Map<ItemGroupEnum, AbstractChatItem>> resultIdsItemsMap;

    /**
     * Vertical position just below the more-contacts button: that button starts at the navigation
     * bar height minus 1 and is 37 px tall, so it ends at bar height plus 36.
     */
    private final int offset;
    private final boolean isNativeApplication;
    private final int memoMaxHeight;
    private final int memoDefaultHeight;

    private final Scroll scroll;
    private final Button showPreviousMsgBtn;
    private final Label unreadMsgLabel;
    private final Group unreadMsgGroup;
    private final Group noMessagesGroup;
    private final Button moreContactsBtn;
    private final Image expandImage;
    private final Image collapseImage;
    private final Image topPheHome;

    private final Label sendTextMemoPlaceHolder;
    private final TagsGroup tagsGroup;

    private final LinearLayout sendingGroup;
    private final LayoutSizedBox memoLayoutSizedBox;
    private final LayoutSizedBox sendingGroupLayoutSizedBox;
    private final Label labelForCalculating;

    private final ContactOptions contactOptions;
    private final LinearLayout mainLayout;
    private LinearLayout btnLayout;
    private Group offlineGroup;
    private Group offlineUrgentCareGroup;
    private Button offlineUrgentCareButton;
    private Label offlineUrgentCareLabel;

    public UserChatViewImpl(Page page) {
        this.page = page;
        this.resultIdsItemsMap = new LinkedHashMap<>();
        // Used as the top edge of both the 3 px top strip and the contact options panel, so both
        // sit directly under the more-contacts button.
        this.offset = TopNavigationBar.height() + 36;
        isNativeApplication = XVL.device.platform() == BaseDevice.Platform.IOS
                || XVL.device.platform() == BaseDevice.Platform.ANDROID;
        // Native apps get a taller memo range (30 to 70 px) than other platforms (19 to 63 px).
        // configureTypingWindowHeight clamps the measured text height into this range.
        memoMaxHeight = isNativeApplication ? 70 : 63;
        memoDefaultHeight = isNativeApplication ? 30 : 19;

        // Mirroring the scroll vertically reverses the visual order of its children. Every row
        // that carries text (date labels, unread marker, previous-messages button, no-messages
        // group) applies the same mirror again so it reads upright. On web and mobile with a
        // right-to-left language, the scroll is also mirrored horizontally.
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setMatrix(
                ((XVL.device.platform() == BaseDevice.Platform.WEB) || (XVL.device.platform() == BaseDevice.Platform.MOBILE))
                && XVL.device.language().isRightToLeft()
                        ? BaseGroup.Matrix.scale(-1.0f, -1.0f)
                        : BaseGroup.Matrix.scale(1.0f, -1.0f));
        scroll.setBackground(XVL.Colors.WHITE);
        scroll.setOnScroll(onScrollListener());
        scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        this.showPreviousMsgBtn = new Button();
        showPreviousMsgBtn.setAccessibility(Support.SHOW_PREVIOUS_MESSAGES);
        // The draw helpers only configure the widgets created just above them, so each widget must
        // exist before its helper is called.
        drawShowPreviousMsgBtn();

        this.unreadMsgLabel = new Label();
        this.unreadMsgGroup = new Group();
        drawUnreadMessagesGroup();

        this.noMessagesGroup = new Group();
        drawNoMessagesGroup();

        this.moreContactsBtn = (Button) new Button().setOnClick(moreContactsClickHandler())
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setAccessibility(Support.SHOW_MORE_CONTACTS)
                .setIdentifier("show-more-contacts");

        this.expandImage = new Image().setResource(Pictures.BUTTON_EXPAND);
        this.collapseImage = (Image) new Image().setResource(Pictures.BUTTON_COLLAPSE).setAlpha(false);
        drawMoreContactsElement();

        this.topPheHome = new Image().setResource(StatusImages.PREHOME_TOP).setMode(BaseImage.Mode.STRETCH);

        this.sendButton = (Button) new Button().setOnClick(sendClickHandler())
                .setIdentifier("send-message").setAccessibility(Account.SEND_TO_INSURER);
        new Image().setResource(Icons.SEND_CHAT).setParent(sendButton);
        this.photo = (Photo) new Photo().setPlaceholder(Icons.ATTACH_CHAT).setMode(BaseImage.Mode.FIT)
                .setIdentifier("attach-photo").setAccessibility(Wizard.UPLOAD_DOCUMENT);
        // The popup receives the photo's clear method so it can remove the attached picture.
        this.photo.setOnClick(() -> PhotoPopup.present(this.photo, this.photo::clear));

        Group memoGroup = new Group();
        // The placeholder and the memo share memoGroup and overlap. configureTopElementsVisibility
        // shows the placeholder only while the memo has no text.
        this.sendTextMemoPlaceHolder = (Label) new Label()
                .setText(Support.TYPE_YOUR_MESSAGE)
                .setFont(SupportFonts.CHAT_TYPE_YOUR_MESSAGE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setFrame(0, 7, 0, 0, 100, 0, 100, 0)
                .setParent(memoGroup);

        this.sendTextMemo = (Memo) new Memo()
                .setFont(SupportFonts.CHAT_CONTENT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setIdentifier("type-text")
                .setAccessibility(Support.TYPE_YOUR_MESSAGE)
                .setFrame(0, 4, 0, isNativeApplication ? 0 : 4, 100, 0, 100, isNativeApplication ? 0 : -1)
                .setParent(memoGroup);

        this.tagsGroup = new TagsGroup();

        this.sendingGroup = new LinearLayout(LinearLayout.Direction.ROW);
        // Both sized boxes are kept as fields so that typing and sending can change their heights
        // later and then force a relayout.
        this.memoLayoutSizedBox = LayoutSizedBox.fillWidthWithHeight(memoDefaultHeight, Unit.PX);
        this.sendingGroupLayoutSizedBox = LayoutSizedBox.fillWidthWithHeight(SENDING_GROUP_DEFAULT_HEIGHT, Unit.PX);

        sendingGroup.setMainAxisAlignment(MainAxisAlignment.CENTER);
        sendingGroup.setRadius(50).setBackground(XVL.Colors.CHAT_INPUT_BACKGROUND);

        sendingGroup.addChild(photo, LayoutSizedBox.fixed(29, 29).setMargin(Indent.fromLTRB(4, 0, 0, 2)));
        sendingGroup.addChild(memoGroup, memoLayoutSizedBox.setPadding(Indent.fromLTRB(2, 0, 2, 0)));
        sendingGroup.addChild(sendButton, LayoutSizedBox.fixed(33, 33).setPadding(Indent.fromLTRB(0, 2, 8, 2)));

        // This label is never attached to the view. It only measures how tall the typed text would
        // be at the memo's width.
        this.labelForCalculating = (Label) new Label().setFont(SupportFonts.CHAT_CONTENT);
        this.sendTextMemo.setOnChange(this::textMemoOnChange);

        this.contactOptions = new ContactOptions(page);

        WidthLimitedGroup widthLimited = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN)
                .setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, 0)
                .setParent(page);

        this.mainLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        this.mainLayout.setMainAxisAlignment(MainAxisAlignment.CENTER);
        // mainLayout's children are not fixed. fillMainLayout and expandTagsGroup clear and refill
        // it.
        this.mainLayout.setParent(widthLimited.content());

        fillMainLayout();

        // The contact options panel is attached last so it is added after the main layout, and it
        // starts hidden.
        this.contactOptions.setParent(page);
        this.contactOptions.setOptionsVisibllity(false);
    }

    @Override
    public void onUpdate() {
        // The options panel is updated before the column is rebuilt. The more-contacts button and
        // top strip are then placed or removed according to the current offline state.
        contactOptions.update(page);
        fillMainLayout();
        displayMoreContactsGroup();
    }

    private void fillMainLayout() {
        // Everything is removed first, so each call rebuilds the column from scratch and never
        // adds the same child twice.
        mainLayout.removeAllChild();
        boolean isOfflineMode = OfflineMode.isOn();
        mainLayout.setBackground(isOfflineMode ? null : XVL.Colors.WHITE);

        // In offline mode the column holds only the 45 px offline banner and the offline panel,
        // then returns. In landscape both get top and bottom margins.
        if (isOfflineMode) {
            boolean isPortrait = page.isPortrait();
            configureOfflineGroup();
            mainLayout.addChild(OfflineMode.getOfflineBanner(), LayoutSizedBox.fillWidthWithHeight(45, Unit.PX)
                    .setMargin(Indent.fromLTRB(0, isPortrait ? 0 : 15, 0, isPortrait ? 0 : 10)));
            mainLayout.addChild(offlineGroup, LayoutSizedBox.fill().setMargin(Indent.fromLTRB(0, 0, 0, isPortrait ? 0 : 15)));
            return;
        } else if (offlineGroup != null) {
            OfflineMode.getOfflineBanner().setParent(null);
            offlineGroup.setParent(null);
        }

        // Online order, top to bottom: the messages scroll filling the free space, a 2 px
        // separator, the input bar with 10 px padding on every side, and, for doctors only, a 40
        // px tags strip.
        mainLayout.addChild(scroll, LayoutSizedBox.fill());
        mainLayout.addChild(createSeparateLine(XVL.Colors.LIGHT_GRAY), LayoutSizedBox.fillWidthWithHeight(2, Unit.PX));
        mainLayout.addChild(sendingGroup, sendingGroupLayoutSizedBox
                .setPadding(Indent.fromLTRB(SCROLL_INDENT, SCROLL_INDENT, SCROLL_INDENT, SCROLL_INDENT)));
        if (UserDetails.doctor(null)) {
            mainLayout.addChild(tagsGroup, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX)
                    .setPadding(Indent.symmetric(0, SCROLL_INDENT)));
        }
    }

    private void displayMoreContactsGroup() {
        if (OfflineMode.isOn()) {
            moreContactsBtn.setParent(null);
            topPheHome.setParent(null);
        } else {
            // The button starts 1 px above the bottom of the navigation bar and is 37 px tall. The
            // 3 px top strip then starts at offset, right under it.
            moreContactsBtn
                    .setFrame(0, 0, 0, TopNavigationBar.height() - 1, 100, 0, 0, MORE_CONTACTS_BTN_HEIGHT)
                    .setParent(page);
            topPheHome.setFrame(0, 0, 0, offset, 100, 0, 0, 3).setParent(page);
        }
    }

    private Consumer<View> onScrollListener() {
        return view -> {
            // With a forced token the listener leaves the button and strip alpha untouched.
            if (User.isTokenForced()) {
                return;
            }
            // The more-contacts button and top strip stay visible while the scroll is within 10 px
            // of its start position or while the options panel is open. Otherwise they are hidden
            // during scrolling.
            boolean isScrolledToTop = scroll.getVerticalScrollPosition() < SCROLL_INDENT || contactOptionsActive;
            moreContactsBtn.setAlpha(isScrolledToTop);
            topPheHome.setAlpha(isScrolledToTop);
        };
    }

    private boolean configureTopElementsVisibility() {
        // Returns whether the memo is empty, so textMemoOnChange can pass the same answer to the
        // height logic. A non-empty memo hides the placeholder, the more-contacts button and the
        // top strip.
        boolean isEmpty = StringUtils.isEmpty(sendTextMemo.getValue());
        sendTextMemoPlaceHolder.setAlpha(isEmpty);
        moreContactsBtn.setAlpha(isEmpty);
        topPheHome.setAlpha(isEmpty);
        return isEmpty;
    }

    private void configureTypingWindowHeight(boolean isEmpty) {
        int height;
        int sendingGroupHeight;

        if (!isEmpty) {
            // Text is measured at 98% of the memo's current on-screen width, so the result depends
            // on the memo already having been laid out.
            int typedMessageLabelHeight = labelForCalculating.setText(sendTextMemo.getValue())
                    .calculateHeight((int) (sendTextMemo.getAbsoluteRectangle().width() * 0.98));
            if (isNativeApplication) {
                // Native fonts are taller, so the measured height is converted in whole 14 px
                // steps of 18 px. For example, 28 becomes 28/14*18+1 = 37, while anything under 14
                // becomes 1 and is then raised to the 30 px default.
                typedMessageLabelHeight = (typedMessageLabelHeight / 14) * 18 + 1;
            }

            // Example on native with 37 px of text: memo height 37, bar height max(37+25, 60) =
            // 62, and radius 15 because 37 exceeds 30. With 127 px of text, both are capped: the
            // memo at 70 and the bar at 95.
            boolean textTooLong = typedMessageLabelHeight > memoMaxHeight;
            height = textTooLong
                    ? memoMaxHeight
                    : Math.max(typedMessageLabelHeight, memoDefaultHeight);
            sendingGroupHeight = textTooLong
                    ? memoMaxHeight + 25
                    : Math.max(typedMessageLabelHeight + 25, SENDING_GROUP_DEFAULT_HEIGHT);

            memoLayoutSizedBox.setHeight(height);
            sendingGroupLayoutSizedBox.setHeight(sendingGroupHeight);
            // Single-line text keeps the pill-shaped radius of 50. Multi-line text switches to a
            // smaller radius of 15.
            sendingGroup.setRadius(typedMessageLabelHeight > memoDefaultHeight ? 15 : 50);
        } else {
            memoLayoutSizedBox.setHeight(memoDefaultHeight);
            sendingGroupLayoutSizedBox.setHeight(SENDING_GROUP_DEFAULT_HEIGHT);
            sendingGroup.setRadius(50);
        }
        // Changing a sized box height does not move anything by itself. Both the bar and the outer
        // column must relayout for the new heights to show.
        sendingGroup.forceLayout();
        mainLayout.forceLayout();
    }

    private void configureTextDirectionality() {
        // Leading digits and punctuation are ignored, so the first real letter decides the
        // direction. For example, a message starting with a number followed by right-to-left text
        // gets right alignment and RTL direction.
        String textToCheck = StringUtils.removeDigitsAndPunctuationAtStart(sendTextMemo.getValue());

        if (StringUtils.isEmpty(textToCheck)) {
            // With no letters left to decide from, the memo falls back to leading alignment and
            // the default direction.
            sendTextMemo.setAlignment(BaseStyle.Horizontally.LEADING).setDirection(BaseStyle.Direction.DEFAULT);
            return;
        }

        boolean startsWithLtr = StringUtils.startsWithLtr(textToCheck);
        sendTextMemo.setAlignment(startsWithLtr ? BaseStyle.Horizontally.LEFT : BaseStyle.Horizontally.RIGHT)
                .setDirection(startsWithLtr ? BaseStyle.Direction.LTR : BaseStyle.Direction.RTL);
    }

    @Override
    public void setDisabledSendButton() {
        // Sending is disabled only for customer support users. For everyone else this call
        // re-enables the button.
        sendButton.setDisabled(User.isCustomerSupport());
    }

    private void drawMoreContactsElement() {
        Image phoneIcon = new Image().setResource(Icons.PHONE_CHAT);
        Image emailIcon = new Image().setResource(Icons.EMAIL_CHAT);
        Image whatsUpIcon = new Image().setResource(Icons.WHATSAPP_CHAT);
        Label moreContactsLabel = (Label) new Label()
                .setText(Support.FIND_MORE_WAYS_TO_CONTACT_US)
                .setFont(SupportFonts.CHAT_MORE_CONTACTS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setAccessibility(StringUtils.INACCESSIBLE);

        // btnLayout is kept as a field so expandTagsGroup can hide the whole button content while
        // the tags view is expanded.
        btnLayout = new LinearLayout(LinearLayout.Direction.ROW);
        btnLayout.setMainAxisAlignment(MainAxisAlignment.CENTER);
        btnLayout.setParent(moreContactsBtn, BaseGroup.Measurements.column());
        btnLayout.addChild(phoneIcon, LayoutSizedBox.fillHeightWithWidth(20, Unit.PX));
        btnLayout.addChild(emailIcon, LayoutSizedBox.fillHeightWithWidth(20, Unit.PX));
        btnLayout.addChild(whatsUpIcon, LayoutSizedBox.fillHeightWithWidth(20, Unit.PX));
        btnLayout.addChild(moreContactsLabel,
                LayoutSizedBox.fillHeightWithWidth(145, Unit.PX).setMargin(Indent.fromLTRB(5, 0, 0, 0)));

        // Both arrow images are added. Their alpha is switched on each toggle, and collapse starts
        // hidden, so only one shows at a time.
        btnLayout.addChild(expandImage, LayoutSizedBox.fillHeightWithWidth(20, Unit.PX)
                .setPadding(Indent.fromLTRB(0, 12, 0, 12)));
        btnLayout.addChild(collapseImage, LayoutSizedBox.fillHeightWithWidth(20, Unit.PX)
                .setPadding(Indent.fromLTRB(0, 12, 0, 12)));
    }

    private Runnable moreContactsClickHandler() {
        return () -> {
            // The expand and collapse arrows and the panel visibility all follow the same flipped
            // flag, so they stay in step with each other.
            contactOptionsActive = !contactOptionsActive;
            expandImage.setAlpha(!contactOptionsActive);
            collapseImage.setAlpha(contactOptionsActive);
            contactOptions.setOptionsVisibllity(contactOptionsActive);
            if (contactOptionsActive) {
                // Both frames start at offset. Only the height percentage differs: 100 when the
                // panel opens and -100 when it closes.
                contactOptions.setFrame(0, 0, 0, offset, 100, 0, 100, 0);
            } else {
                contactOptions.setFrame(0, 0, 0, offset, 100, 0, -100, 0);
            }
        };
    }

    @Override
    public void collapseSupportOptions() {
        // Every handler flips the same shared flag, so this closes the panel only when it is open.
        // If it is already closed, calling this opens it.
        moreContactsClickHandler().run();
    }

    private void drawShowPreviousMsgBtn() {
        Image showIcon = new Image();
        Label showPreviousMessage = new Label();

        // The button only posts DRAW_MORE_MESSAGES. Loading older messages and calling drawEvents
        // again happen elsewhere.
        showPreviousMsgBtn.setOnClick(() -> ChatActions.DRAW_MORE_MESSAGES.post())
                .setMatrix(BaseGroup.Matrix.scale(1.0f, -1.0f))
                .setIdentifier("show-more-messages");

        showIcon.setResource(Icons.CHAT_SHOW_MORE_MSG)
                .setFrame(50, -70, 0, 5, 0, 20, 0, 20)
                .setParent(showPreviousMsgBtn);
        showPreviousMessage.setText(Support.SHOW_PREVIOUS_MESSAGES)
                .setFont(SupportFonts.CHAT_PREVIOUS_MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(50, -45, 0, 5, 0, 115, 0, 20).setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(showPreviousMsgBtn);
    }

    @Override
    public void preWritePermissionMessage(Language.Dictionary dictionary) {
        // The formatted permission text replaces anything already typed.
        sendTextMemo.setValue(XVL.formatter.format(dictionary));
        // Called directly so that the top elements, the bar height and the text direction adjust
        // to the pre-filled text just as they do for typed text.
        textMemoOnChange();
    }

    @Override
    public void drawEvents(List<ItemAdapter> items, boolean scrollUp, boolean shouldShowPreviousButton,
                           List<TagModel> tags) {
        // An empty or missing list returns before anything is cleared, so the previously drawn
        // messages stay on screen.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        XVL.screen.animate(() -> {
            // All scroll rows are rebuilt inside one animation block. Cached item views come back
            // from resultIdsItemsMap, but date labels and spacers are created fresh each time.
            scroll.getChildren().clear();
            LocalDate date = items.get(0).getTimestamp().toLocalDate();
            int countUnreadMessages = UserDetails.getCountUnreadChatMessagesFromCS();
            boolean fillUnreadMessageMarker = countUnreadMessages != 0;

            for (ItemAdapter item : items) {
                // A date label is appended after the last item of each run with the same date,
                // before the first item of the next date. Because the scroll is mirrored, the
                // label shows above its run.
                if (date.compareTo(item.getTimestamp().toLocalDate()) != 0) {
                    drawDateLabel(date).setParent(scroll, BaseGroup.Measurements.row(SCROLL_INDENT,
                            -SCROLL_INDENT, ADDITIONAL_ELEMENT_SIZE));
                    date = item.getTimestamp().toLocalDate();
                }

                AbstractChatItem itemToDraw = getAbstractChatItemByAdapter(item);
                if (UserDetails.doctor(null)) {
                    itemToDraw.setTag(findTagByAppointment(item.getCaseId(), item.getAppointmentId(), tags));
                }
                // Row height is supplied through a callback that calls itemToDraw.update, so it is
                // recomputed for the current orientation whenever the scroll measures the row.
                itemToDraw.setParent(scroll, (base, available) ->
                        BaseGroup.Measurements.row(SCROLL_INDENT, -SCROLL_INDENT, itemToDraw.update(page.isPortrait())));

                // Only messages not sent by the user count against the unread total. Example: with
                // 2 unread and items from support, the user, then support, the count goes 1, 1, 0,
                // and the marker is placed after the third item.
                if (countUnreadMessages > 0
                        && !(item.getItemTypeId() == MessageTypeEnum.MESSAGE_FROM_USER.getId())) {
                    countUnreadMessages--;
                }

                // The counter drops below zero after the marker is placed, so it is drawn only once
                if (countUnreadMessages == 0 && fillUnreadMessageMarker) {
                    setUnreadMsgLabelText();
                    unreadMsgGroup.setParent(scroll, BaseGroup.Measurements.row(ADDITIONAL_ELEMENT_SIZE));
                    countUnreadMessages--;
                }
            }

            // The last run of dates gets no label inside the loop, so its label is added here.
            drawDateLabel(date).setParent(scroll, BaseGroup.Measurements.row(SCROLL_INDENT,
                    -SCROLL_INDENT, ADDITIONAL_ELEMENT_SIZE));
            if (shouldShowPreviousButton) {
                showPreviousMsgBtn.setParent(scroll, BaseGroup.Measurements.row(SCROLL_INDENT,
                        -SCROLL_INDENT, ADDITIONAL_ELEMENT_SIZE));
            }
            // With a forced token, an empty 37 px row (the more-contacts button height) is added
            // after the other rows.
            if (User.isTokenForced()) {
                new View().setParent(scroll, BaseGroup.Measurements.row(MORE_CONTACTS_BTN_HEIGHT));
            }
            if (scrollUp) {
                scroll.scrollToTop();
            }

            // Posted on every draw with the full item list that was just shown.
            new UpdateLastReadChatMessageAction(items).post();
        });
    }

    private AbstractChatItem getAbstractChatItemByAdapter(ItemAdapter adapter) {
        int itemId = adapter.getItemId();
        Map<ItemGroupEnum, AbstractChatItem> groupMapForMainId = resultIdsItemsMap.get(itemId);
        // A view is created only when this item id has no entry for the adapter's group. The same
        // item id can hold separate views for different groups.
        if (groupMapForMainId == null || groupMapForMainId.get(adapter.getGroup()) == null) {
            AbstractChatItem chatItemByAdapter = getChatItem(adapter);
            Map<ItemGroupEnum, AbstractChatItem> newMapForMainId = groupMapForMainId != null ? groupMapForMainId : new HashMap<>();
            newMapForMainId.put(adapter.getGroup(), chatItemByAdapter);
            resultIdsItemsMap.put(adapter.getItemId(), newMapForMainId);
        }
        return resultIdsItemsMap.get(itemId).get(adapter.getGroup());
    }

    private AbstractChatItem getChatItem(ItemAdapter itemAdapter) {
        // Checked in this order: user-sent messages first, then appointment notification types.
        // Any other type is drawn as a message to the user.
        if (itemAdapter.getItemTypeId() == MessageTypeEnum.MESSAGE_FROM_USER.getId()) {
            return new FromUserMessageItem(itemAdapter);
        } else if (APPOINTMENT_NOTIFICATION_TYPE_IDS.contains(itemAdapter.getItemTypeId())) {
            return new AppointmentNotificationMessageItem(page, itemAdapter);
        } else {
            return new ToUserMessageItem(itemAdapter);
        }
    }

    @Override
    public void updateTags(List<TagModel> tags, boolean show, boolean mine, boolean done) {
        // Tags are only shown to doctors, so for anyone else the data is ignored.
        if (!UserDetails.doctor(null)) {
            return;
        }

        tagsGroup.update(tags, show, mine, done);
    }

    @Override
    public void expandTagsGroup(boolean isDisplay) {
        // While the tags view is expanded, it takes over the whole column and the top button is
        // hidden. Collapsing rebuilds the normal column through fillMainLayout.
        btnLayout.setAlpha(!isDisplay);
        moreContactsBtn.setAlpha(!isDisplay);
        topPheHome.setAlpha(!isDisplay);

        if (isDisplay) {
            mainLayout.removeAllChild();
            mainLayout.addChild(tagsGroup, LayoutSizedBox.fill());
        } else {
            fillMainLayout();
        }

        tagsGroup.expandView(isDisplay);
    }

    @Override
    public void setPlaceholderToSendMessageButton(String caseId) {
        // With a case id, the placeholder names that case. Without one, it shows the plain prompt.
        sendTextMemoPlaceHolder.setHTML(caseId != null
                ? XVL.formatter.format(Support.TYPE_YOUR_MESSAGE_WITH_TAG, caseId)
                : XVL.formatter.format(Support.TYPE_YOUR_MESSAGE));
    }

    private String findTagByAppointment(int caseId, int appointmentId, List<TagModel> items) {
        // The first tag accepted by the case/appointment predicate is used.
        TagModel tagModel = items.stream()
                .filter(ChatUtils.getTagExistPredicate(caseId, appointmentId))
                .findAny()
                .orElse(null);
        // With no matching tag, an item tied to an appointment shows the
        // reassigned-to-another-doctor text, and an item without one (appointment id 0) shows the
        // general label.
        if (tagModel == null && appointmentId != 0) {
            return XVL.formatter.format(AppointmentInfoV1.APPOINTMENT_REASSIGNED_TO_ANOTHER_DOCTOR);
        } else if (tagModel == null) return XVL.formatter.format(Support.GENERAL);
        return tagModel.formatTag();
    }

    private Group drawDateLabel(LocalDate localDate) {
        Group row = new Group().setMatrix(BaseGroup.Matrix.scale(1.0f, -1.0f));
        Label rowByDate = new Label();

        rowByDate.setFont(SupportFonts.CHAT_ADDITIONAL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setRadius(20)
                .setFrame(50.0f, -30, 0, 5, 0, 60, 0, 20)
                .setParent(row);

        LocalDate currentDate = XVL.device.getCurrentDate(0);
        // A compareTo result of 0 shows today. Only a result of exactly 1 shows yesterday. Any
        // other result falls through to the full date format.
        if (currentDate.compareTo(localDate) == 0) {
            rowByDate.setText(ProfileColumns.TODAY);
        } else if (currentDate.compareTo(localDate) == 1) {
            rowByDate.setText(Support.YESTERDAY);
        } else {
            rowByDate.setText(XVL.formatter.fromDate(localDate, BaseFormatter.DateFormat.FULL));
        }

        return row;
    }

    private void drawUnreadMessagesGroup() {
        unreadMsgLabel.setFont(SupportFonts.CHAT_ADDITIONAL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // The marker is mirrored back like other text rows. It is a centered label with a dark 1
        // px line on either side.
        unreadMsgGroup.setMatrix(BaseGroup.Matrix.scale(1.0f, -1.0f));

        createSeparateLine(XVL.Colors.DARK_GRAY)
                .setFrame(10, 0, 0, 14, 50, -56, 0, 1).setParent(unreadMsgGroup);
        unreadMsgLabel.setFrame(50.0f, -55, 0, 0, 0, 110, 0, 30).setParent(unreadMsgGroup);
        createSeparateLine(XVL.Colors.DARK_GRAY)
                .setFrame(50, 56, 0, 14, 90, 0, 0, 1).setParent(unreadMsgGroup);
    }

    private void setUnreadMsgLabelText() {
        // The singular or plural text is chosen from the current unread count, which is also
        // passed in as the value.
        if (UserDetails.getCountUnreadChatMessagesFromCS() == 1) {
            unreadMsgLabel.setText(Support.UNREAD_MESSAGE, UserDetails.getCountUnreadChatMessagesFromCS());
        } else {
            unreadMsgLabel.setText(Support.UNREAD_MESSAGES, UserDetails.getCountUnreadChatMessagesFromCS());
        }
    }

    private View createSeparateLine(Color color) {
        return new View().setBackground(color);
    }

    public void drawNoMessagesGroup() {
        // Called once from the constructor. Each call adds another label to the group.
        noMessagesGroup.setMatrix(BaseGroup.Matrix.scale(1.0f, -1.0f));
        new Label().setText(Support.NO_MESSAGES)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP)
                .setFont(SupportFonts.CHAT_ADDITIONAL)
                .setFrame(0, 0, 0, 40, 100, 0, 100, 0)
                .setParent(noMessagesGroup);
    }

    @Override
    public void displayNoMessagesLabel() {
        // Appends the group after whatever the scroll already holds. It is removed only when the
        // scroll's children are cleared.
        noMessagesGroup.setParent(scroll, BaseGroup.Measurements.column());
    }

    private Runnable sendClickHandler() {
        return () -> {
            // Clears any earlier red error background before checking again.
            sendTextMemo.setBackground(null);
            CasesUtils.disableButtonAfterClick(sendButton);
            // Sending is blocked only when there are no photos and the memo value is null. The
            // check is for null, not empty text. The memo turns light red as a hint.
            if (CollectionUtils.isEmpty(getPhotos()) && sendTextMemo.getValue() == null) {
                sendTextMemo.setBackground(XVL.Colors.LIGHT_RED);
                return;
            }
            // Only the text goes into the action. Photos are not passed here and are read through
            // getPhotos.
            String textMessage = StringUtils.valueOf(sendTextMemo.getValue());
            new UserSendMessageAction(textMessage).post();
            // The bar is reset to its default size straight away. The memo and photo are not
            // cleared here; clearFieldsAfterSending does that.
            memoLayoutSizedBox.setHeight(memoDefaultHeight);
            sendingGroupLayoutSizedBox.setHeight(SENDING_GROUP_DEFAULT_HEIGHT);
            sendingGroup.setRadius(50);
            sendingGroup.forceLayout();
            mainLayout.forceLayout();
        };
    }

    @Override
    public List<PhotoDto> getPhotos() {
        return super.getPhotos();
    }

    @Override
    public void clearFieldsAfterSending() {
        // Setting the memo value directly does not run textMemoOnChange, so the placeholder and
        // top elements are shown here by hand.
        photo.clear();
        sendTextMemo.setValue(null);
        sendTextMemoPlaceHolder.setAlpha(true);
        moreContactsBtn.setAlpha(true);
        topPheHome.setAlpha(true);
    }

    @Override
    public void clearEventMessage() {
        clearFieldsAfterSending();
        // Emptying the cache as well as the scroll means the next drawEvents builds fresh item
        // views instead of reusing old ones.
        resultIdsItemsMap.clear();
        scroll.getChildren().clear();
    }

    private void configureOfflineGroup() {
        // The panel's widgets are built only on the first offline call. Later calls reuse them and
        // only refresh the message, the click handler and the layout below.
        if (offlineGroup == null) {
            offlineGroup = (Group) new Group().setBackground(XVL.Colors.WHITE);
            new Image().setResource(Icons.OFFLINE_ICON_PHONE)
                    .setFrame(50, -65, 0, 90, 0, 130, 0, 130)
                    .setParent(offlineGroup);
            new Label().setText(XVL.formatter.format("{0}.", Support.HELP_24_ON_7))
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(SupportFonts.CHAT_OFFLINE_WARNING)
                    .setFrame(0, 0, 0, 240, 100, 0, 0, 20)
                    .setParent(offlineGroup);
            String phoneNumber = XVL.formatter.format(Support.HELP_24_ON_7_PHONE, SysParam.getSignaturePhoneNumber());
            new Label().setText(phoneNumber)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(ProfileFont.BUTTON_TEXT_NEW)
                    .setFrame(0, 0, 0, 270, 100, 0, 0, 20)
                    .setParent(offlineGroup);
            Label callNow = new Label().setText(Support.CALL_NOW);
            callNow.setAccessibility(StringUtils.INACCESSIBLE);
            Button callNowButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, callNow)
                    .setFrame(50, -65, 0, 310, 0, 130, 0, 35)
                    .setAccessibility(Support.CALL_NOW)
                    .setParent(offlineGroup);
            callNow.setFont(HomeFonts.MOBILE_TITLE);
            // The call button dials the support phone through a tel: link, which is a different
            // number source from the signature phone shown above it.
            callNowButton.hyperlink("tel:" + User.getSupportPhone());

            offlineUrgentCareGroup = (Group) new Group().setBackground(XVL.Colors.FEE_BACKGROUND)
                    .setRadius(5)
                    .setParent(offlineGroup);
            new Image().setResource(Icons.ICON_INFO)
                    .setFrame(0, 13, 0, 5, 0, 16, 0, 20)
                    .setParent(offlineUrgentCareGroup);
            offlineUrgentCareButton = (Button) new Button()
                    .setFrame(0, 37, 0, 0, 100, 0, 100, 0)
                    .setParent(offlineUrgentCareGroup);
            offlineUrgentCareLabel = (Label) new Label().setText(Home.WARNING)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(SupportFonts.CHAT_OFFLINE_WARNING)
                    .setParent(offlineUrgentCareButton);
        }

        String message = InsuranceDetails.localizeCompany(CompanyMessageEnum.URGENT_CARE);
        // If the company has no urgent-care message, the generic warning text is shown, and the
        // click handler is told the message was empty.
        offlineUrgentCareLabel.setHTML(StringUtils.isEmpty(message)
                ? XVL.formatter.format(Home.WARNING)
                : message);

        InsuranceCompanyClientDto company = InsuranceDetails.company();
        offlineUrgentCareButton.setOnClick(contactOptions.getUrgentCareClickHandler(
                company, StringUtils.isEmpty(message), page));

        boolean isPortrait = page.isPortrait();
        offlineGroup.setRadius(isPortrait ? 0 : 5);
        // The label is measured at 290 px in portrait or 570 px in landscape, plus 10. For
        // example, a 40 px label gets height 40, with its top placed max(50, 40)+25 = 75 px above
        // the panel bottom in portrait.
        int labelHeight = offlineUrgentCareLabel.calculateHeight(isPortrait ? 290 : 570) + 10;
        if (isPortrait) {
            offlineUrgentCareGroup
                    .setFrame(0, 15, 100, -(Math.max(50, labelHeight) + 25), 100, -15, 0, labelHeight);
        } else {
            offlineUrgentCareGroup
                    .setFrame(0, 15, 100, -(Math.max(30, labelHeight) + 25), 100, -15, 0, labelHeight);
        }
    }

    private void textMemoOnChange() {
        // Order matters: the error tint is cleared first, then visibility returns the emptiness
        // used for the height, and direction is set last.
        sendTextMemo.setBackground(null);
        boolean isFiledEmpty = configureTopElementsVisibility();
        configureTypingWindowHeight(isFiledEmpty);
        configureTextDirectionality();
    }
}
