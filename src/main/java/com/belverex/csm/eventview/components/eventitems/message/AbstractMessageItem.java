/*
 * Renders one message or event entry as a rounded card with three parts: a header holding the
 * messenger icon, title, optional photo strip and a "translated from" line; a middle holding the
 * body text and an optional tag; and a footer holding a show-more toggle. The constructor builds
 * the widget tree once. update(width) lays everything out for the given width and returns the
 * card's bottom offset. Click handlers only flip isShowTranslation or isClickShowMore and post a
 * repaint action, and that repaint is what runs update again. The translation is fetched from
 * RestController on first use and cached in translationText.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.api.TranslateFreeTextsDto;
import com.belverex.api.TranslateTextDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.ComponentsTypeEnum;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.bloc.actions.RepaintAndScrollToSelectedEventAction;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.data.User;
import com.belverex.home.HomeFonts;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CaseInfo;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Support;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.RepaintItemsAction;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.support.chatview.logic.TagModel;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScreen;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractMessageItem extends AbstractEventItem {
    /**
     * Filled from the translation response and shown in the header only while the translation is
     * visible.
     */
    private SpokenLanguage sourceTranslateLanguage;
    /**
     * Column of popup actions that buttonV presents next to the card; it holds the translation
     * toggle.
     */
    private final Button buttonGroup;
    private final Button buttonV;
    private final Button translationButton;
    private final Label translationLabel;
    private final Label tagLabel;
    private final Button showMoreButton;
    private final Label showMoreLabel;
    private final Label sourceTranslateLanguageLabel;
    private final Label messageInfoLabel;
    private final List<PhotoDto> photos;
    private Group photoGroup;
    public static final int PADDING_LEFT = 10;
    public static final int PADDING_RIGHT = 80;
    private static final int TAG_LABEL_HEIGHT = 20;
    private static final int PHOTO_SIZE_INNER = 100;
    /**
     * Stays 0 until updateTag finds a doctor or aggregator conversation, then becomes 20; it
     * shifts the body label down and is added to the middle height.
     */
    private int tagLabelHeight;
    private String messageText;
    private String translationText;
    private boolean isShowTranslation;
    private boolean isClickShowMore;
    /**
     * Fixed once in the constructor from the original text containing "<body"; showing a
     * translation does not recompute it.
     */
    private final boolean isHTML;
    /**
     * Last width passed to update; setTagFrame uses it to cap the tag width.
     */
    private int itemWidth;

    protected AbstractMessageItem(ItemAdapter item) {
        super(item);
        setBorder(XVL.Colors.CASE_GRAY).setRadius(15);
        header.setBackground(null).setParent(this);
        middle.setBackground(getEventColor()).setParent(this);
        footer.setOnClick(getOnClick()).setParent(this);
        image.setResource(getIconByContact(item)).setFrame(4, 2, 20, 20);
        this.setBackground(null);
        sourceTranslateLanguageLabel =
            (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.TOP).setFont(Fonts.NOTE_HISTORY_TYPE).setParent(header);
        titleLabel.setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.TOP).setFont(Fonts.MESSAGE_TITLE).setFrame(25, 2, -25, 0)
            .setParent(header);
        tagLabel = (Label) new Label().setFont(Fonts.NOTE_HISTORY_CONTENT).setAlignment(BaseStyle.Horizontally.CENTER).setRadius(5).setAlpha(false)
            .setBackground(XVL.Colors.LIGHT_GRAY).setParent(middle);
        tagLabelHeight = 0;
        messageInfoLabel = (Label) new Label().setHTML(getNote()).setFont(Fonts.NOTE_HISTORY_CONTENT).setParent(middle);
        messageText = getMessageText(item);
        // The assignment records the HTML decision; HTML text is cut down to its body element,
        // while plain text gets its reading direction detected.
        if (isHTML = messageText.contains("<body")) {
            messageInfoLabel.setHTML(getBody(messageText));
        } else {
            setupLabelHtmlForUnnaturalOrder(messageInfoLabel, messageText.trim());
        }
        // Toggling only flips the flag; the collapsed or expanded layout is applied when the
        // posted repaint calls update.
        showMoreButton = (Button) new Button().setOnClick(() -> {
            isClickShowMore = !isClickShowMore;
            repaintChatAction();
        }).setParent(footer);
        showMoreLabel = (Label) new Label().setText(Ticketing.SHOW_MORE).setFont(HomeFonts.ACESSIBILITY_TERMS)
            .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE).setIdentifier("event-" + item.getItemId())
            .setParent(showMoreButton);
        // Message-group items take their photos from messageDto, all others from eventDto; the
        // photo strip exists only when that list is non-empty.
        photos = item.getGroup() == ItemGroupEnum.MESSAGE ? messageDto.getPhotos() : eventDto.getPhotos();
        boolean isPhoto = CollectionUtils.isNotEmpty(photos);
        if (isPhoto) {
            photoGroup = (Group) new Group().setParent(header).bringToFront();
            PhotosEditor photoEditor = new PhotosEditor(PHOTO_SIZE_INNER);
            photoEditor.setParent(photoGroup);
            photoEditor.setupDto(photos);
        }
        sourceTranslateLanguageLabel.setFrame(0, 25, 100, isPhoto ? -135 : -25, 100, 0, 0, 0);
        buttonGroup = (Button) new Button().setBorder(XVL.Colors.LIGHT_TEXT_BACK).setBackground(XVL.Colors.WHITE).setAlpha(false).setParent(this);
        buttonGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // Anchors the popup at the card's absolute right edge, 120 wide and 20 below its top; the
        // button is visible only for admin or BPO access.
        buttonV = (Button) new Button().setOnClick(() -> {
            BaseScreen.Rectangle rectangle = getAbsoluteRectangle();
            buttonGroup.setFrame(0, rectangle.right() - 120, 0, rectangle.top() + 20, 0, 120, 0, 51);
            buttonGroup.setAlpha(true);
            Popup.present(buttonGroup).setAlphaShade(0).setFocus(false);
        }).setAlpha(PermissionUtils.isAdminOrBPOAccess()).setFrame(100, -25, 0, 0, 100, -7, 0, 17).setParent(this);
        new Image().setResource(Icons.ICON_V).setParent(buttonV);
        translationButton = (Button) new Button().setOnClick(() -> {
            // With an empty body the click does nothing, so no translation request is ever built
            // from empty text.
            if (!StringUtils.isEmpty(messageDto.getBody())) {
                buttonGroup.setAlpha(false);
                translateText();
            }
        }).setParent(buttonGroup, BaseGroup.Measurements.row(17));
        translationLabel = (Label) new Label().setText(AppointmentInfoV1.SEE_TRANSLATION).setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
            .setFrame(10, 0, 0, 0).setParent(translationButton);
    }

    /**
     * Maps a messenger id to its icon; an unrecognised id gets the grey patient icon, chat and
     * Telegram share one icon, and other recognised messengers get the system-message icon.
     */
    public static Icons getIconForMessenger(int key) {
        MessengerEnum messenger = MessengerEnum.getMessenger(key);
        if (messenger == null) {
            return Icons.ICON_PATIENT_GREY;
        }

        switch (messenger) {
            case WA:
                return Icons.ICON_WHATSAPP_GREEN;
            case EMAIL:
                return Icons.ICON_EMAIL_RED;
            case CHAT:
            case TELEGRAM:
                return Icons.ICON_CHAT;
            case SMS:
                return Icons.ICON_SMS_PURPLE;
            default:
                return Icons.ICON_SYSTEM_MESSAGE;
        }
    }

    @Override
    public int update(int width) {
        // Runs first so tagLabelHeight and the body label's frame are settled before any heights
        // are computed.
        updateTag(width);
        itemWidth = width;
        titleLabel.setHTML(getTitle());
        sourceTranslateLanguageLabel.setText(XVL.formatter.format(CaseInfo.TRANSLATED_FROM, sourceTranslateLanguage)).setAlpha(isShowTranslation);
        // Rebuilt on every update from either the original or the translated text, so hyperlinks
        // are applied to whichever is showing.
        messageText = CasesUtils.makeHyperlink(getMessageText(itemAdapter));
        if (isHTML) {
            messageInfoLabel.setHTML(getBody(messageText));
            // HTML cards hide the action button, which also removes the translation entry for
            // them.
            buttonV.setAlpha(false);
        } else {
            setupLabelHtmlForUnnaturalOrder(messageInfoLabel, messageText.trim());
        }
        setTagFrame();
        // Title height is measured 155 px narrower than the card, plus 20 when the "translated
        // from" line is shown.
        int height = titleLabel.calculateHeight(width - 155) + (isShowTranslation ? 20 : 0);
        // Height before photos are added; the expanded email layout uses it to place the footer.
        int mHeight = height;
        if (photoGroup != null) {
            // Each photo takes 107 px of strip width (100 plus a 7 gap), so 3 photos make it 321
            // wide, and the header grows by 107.
            photoGroup.setFrame(7, height + 7, photos.size() * 107f, 100);
            height += PHOTO_SIZE_INNER + 7;
        }
        header.setFrame(0, 0, 0, 0, 100, 0, 0, height + 10);
        int rowsHeight = messageInfoLabel.calculateHeight(getMessageLabelWidth(width));
        // Bodies measuring under 17 px are treated as 19 so a single short line still gets room.
        rowsHeight = rowsHeight < 17 ? 19 : rowsHeight;
        middle.setFrame(0, 0, 0, height + 7, 100, 0, 0, rowsHeight + tagLabelHeight).setRadius(5);
        if (itemAdapter.getItemTypeId() != EventTypeEnum.INTERNAL_NOTE.getId()) {
            middle.setBorder(XVL.Colors.CASE_GRAY);
        }
        height += tagLabelHeight;
        showMoreButton.setFrame(17, 0, 70, 20);
        int bottom;

        // Collapsing applies only for customer support viewing an email message whose body
        // measures over 40 px; every other card shows its full body with no footer.
        if (User.isCustomerSupport() && itemAdapter.getGroup() == ItemGroupEnum.MESSAGE && ChatUtils.isSameMessenger(messageDto, MessengerEnum.EMAIL)
            && rowsHeight > 40) {
            showMoreButton.setAlpha(true);
            footer.setAlpha(true);
            if (isClickShowMore) {
                // height already includes the tag, so subtracting it gives the top of the middle
                // part; for example a title of 20 and a tag of 20 give shift 20 and a middle at y
                // 27.
                int shift = height - tagLabelHeight;
                middle.setFrame(0, 0, 0, shift + 7f, 100, 0, 0, tagLabelHeight + rowsHeight);
                showMoreLabel.setText(Ticketing.SHOW_LESS);
                // 114 covers the 107 px photo row plus spacing; without photos, title 20, rows 80
                // and tag 20 give a bottom of 127.
                bottom = mHeight + 7 + rowsHeight + (photoGroup != null ? 114 : 0) + tagLabelHeight;
            } else {
                // The collapsed preview is the text before the first "</p>", or for other HTML the
                // label's plain text with newlines turned into spaces, or the first line of plain
                // text.
                String text = messageText.contains("<p>") ? messageText.split("</p>")[0] : isHTML ? messageInfoLabel.extractLabelText().replace("\n", " ") : messageText.split("\n")[0];
                messageInfoLabel.setHTML(text);
                int shift = height - tagLabelHeight;
                middle.setFrame(0, 0, 0, shift + 7, 100, 0, 0, 25 + tagLabelHeight);
                showMoreLabel.setText(Ticketing.SHOW_MORE);
                // For example shift 20 and tag 20 give 20+20+25+7 = 72; the footer sits there and
                // the returned bottom becomes 92.
                bottom = shift + tagLabelHeight + 25 + 7;
            }
            footer.setFrame(0, 2, 0, bottom, 95, 0, 0, 20);
            bottom += 20;
        } else {
            showMoreButton.setAlpha(false);
            footer.setAlpha(false);
            // Non-collapsible cards end 21 px below the body, with no footer row.
            bottom = height + rowsHeight + 6 + 15;
        }
        translationLabel.setText(isShowTranslation ? AppointmentInfoV1.SEE_ORIGINAL_TEXT : AppointmentInfoV1.SEE_TRANSLATION);
        return bottom;
    }

    /**
     * Right-to-left text gets RTL direction and right alignment; all other text is set left to
     * right and left-aligned.
     */
    private static void setupLabelHtmlForUnnaturalOrder(Label label, String text) {
        boolean rightToLeft = StringUtils.isRightToLeft(text);
        label.setHTML(text).setDirection(rightToLeft ? BaseStyle.Direction.RTL : BaseStyle.Direction.LTR).setAlignment(rightToLeft ? BaseStyle.Horizontally.RIGHT
            : BaseStyle.Horizontally.LEFT);
    }

    /**
     * Push-notification contacts are ignored; email wins if any contact uses it, otherwise the
     * first remaining messenger picks the icon, and id 0 is used when none remain or the item is
     * not a message.
     */
    private static Icons getIconByContact(ItemAdapter item) {
        if (item.getGroup() == ItemGroupEnum.MESSAGE) {
            List<MessengerEnum> messengers = ((MessageDto) item.getItem()).getContacts().stream().map(MessageContactDto::getMessenger)
                .filter(messenger -> messenger != MessengerEnum.PUSH_NOTIFICATION).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(messengers)) {
                return getIconForMessenger(0);
            }

            MessengerEnum mainMessenger = messengers.contains(MessengerEnum.EMAIL) ? MessengerEnum.EMAIL : messengers.get(0);

            return getIconForMessenger(mainMessenger.getId());
        } else {
            return getIconForMessenger(0);
        }
    }

    private void updateTag(int width) {
        // The user of the chat, of the selected ticket on the ticketing screen, else of the selected case.
        UserType userType = getComponentsProvider() == ComponentsTypeEnum.CS_CHAT ? ChatState.getInstance().getUserType()
            : SharedContext.getCurrentlyActiveModule() == ModuleType.TICKETING ? TicketingUtils.getUserType(TicketingState.getInstance().getSelectedTicket())
            : CasesUtils.getUserType(CasesState.getInstance().getSelectedCase().getTicket());
        // The tag appears only on non-system messages in conversations with a doctor or
        // aggregator.
        if (itemAdapter.getGroup() == ItemGroupEnum.MESSAGE && !CasesUtils.isSystemMessage((MessageDto) itemAdapter.getItem()) && (userType == UserType.DOCTOR
            || userType == UserType.AGGREGATOR)) {
            tagLabel.setAlpha(true);
            tagLabelHeight = TAG_LABEL_HEIGHT;
            setTag();
        }
        // Places the body below the tag, if any, at the card width minus 110.
        messageInfoLabel.setFrame(5, tagLabelHeight, getMessageLabelWidth(width), 0);
    }

    private void setTag() {
        // A non-zero appointment id gets an appointment tag; id 0 shows the general label instead.
        if (itemAdapter.getAppointmentId() != 0) {
            AppointmentGetDto appointmentDto = ChatUtils.getAllDoctorAppointments().stream()
                .filter(appointment -> appointment != null && appointment.getAppointmentId() == itemAdapter.getAppointmentId()).findFirst().orElse(null);
            if (appointmentDto != null) {
                tagLabel.setHTML(new TagModel(appointmentDto).formatTagForCS());
            } else if (!ChatState.getInstance().getLoadedAppointmentsForTag().containsKey(itemAdapter.getAppointmentId())) {
                ChatState.getInstance().getLoadedAppointmentsForTag().put(itemAdapter.getAppointmentId(), null);
                // The callback caches the result and re-frames the tag, because the text width
                // changes once the appointment arrives.
                RestController.getAppointment(itemAdapter.getAppointmentId(), result -> {
                    ChatState.getInstance().getLoadedAppointmentsForTag().put(itemAdapter.getAppointmentId(), result);
                    tagLabel.setHTML(new TagModel(result).formatTagForCS());
                    setTagFrame();
                });
            }
            // Blue styling is applied at once, even while the appointment request is still
            // pending.
            tagLabel.setBackground(XVL.Colors.CS_MESSAGE_TAG_BLUE);
            tagLabel.setFont(HomeFonts.MOBILE_TITLE);
        } else {
            tagLabel.setText(Support.GENERAL);
        }
        setTagFrame();
    }

    private void setTagFrame() {
        // Ten pixels of padding are added, and the width is capped at itemWidth - 17; for example
        // a 350 px text on a 300 px card gives 283.
        int tagLabelWidth = tagLabel.calculateWidth() + 10;
        tagLabel.setFrame(8.5f, 3, tagLabelWidth > itemWidth - 17 ? itemWidth - 17 : tagLabelWidth, 17);
    }

    protected String getMessageText(ItemAdapter item) {
        // Returns the cached translation while it is toggled on, otherwise the original text from
        // the DTO.
        return isShowTranslation ? translationText : getPublicNote(item);
    }

    private String getPublicNote(ItemAdapter item) {
        // Message-group items use the message body; other items use the event's public note.
        return StringUtils.valueOf(item.getGroup() == ItemGroupEnum.MESSAGE ? messageDto.getBody() : eventDto.getPublicNote());
    }

    protected void repaintChatAction() {
        // The chat screen repaints all of its items; other screens repaint and scroll to this
        // card's event.
        if (componentsProvider == ComponentsTypeEnum.CS_CHAT) {
            new RepaintItemsAction(false).post();
        } else {
            new RepaintAndScrollToSelectedEventAction(getItemAdapter()).post();
        }
    }

    /**
     * Keeps the text from "<body" through "/body>"; for example "<html><body>x</body></html>"
     * becomes "<body>x</body>", and text that lacks either marker or has them out of order is
     * returned unchanged.
     */
    private String getBody(String html) {
        int start = html.indexOf("<body");
        int end = html.indexOf("/body>");
        if (start < 0 || end < start) {
            return html;
        }
        return html.substring(start, end).concat("/body>");
    }

    private void translateText() {
        // The first request fetches the translation; later calls only flip the flag and repaint
        // with the cached text.
        if (translationText == null) {
            RestController.translateText(createDto(), new RestController.Callback<TranslateFreeTextsDto>() {
                @Override
                public void result(TranslateFreeTextsDto dto) {
                    isShowTranslation = !isShowTranslation;
                    // The response is read back with the same key that createDto used for the
                    // request.
                    TranslateTextDto translateTextDto = dto.getSourceTextByValue().get(MessageTypeEnum.MESSAGE_FROM_USER.name());
                    translationText = translateTextDto.getText();
                    sourceTranslateLanguage = translateTextDto.getSourceLanguage();
                    repaintChatAction();
                }

                @Override
                public void error(com.belverex.language.Error error, String message, Map<String, Object> headers) {
                    // Translation failures show a dialog and leave the flag unchanged; any other
                    // error is escalated through fatalError.
                    if (error == com.belverex.language.Error.TRANSLATION) {
                        Dialog.create(message);
                    } else {
                        error.fatalError();
                    }
                }
            });
        } else {
            isShowTranslation = !isShowTranslation;
            repaintChatAction();
        }
        // The popup is dismissed at once, without waiting for the asynchronous response.
        Popup.dismiss(buttonGroup);
    }

    /**
     * Wraps the message body in a single-entry map keyed by the MESSAGE_FROM_USER name.
     */
    private TranslateFreeTextsDto createDto() {
        Map<String, TranslateTextDto> text = new HashMap<>();
        TranslateTextDto dto = new TranslateTextDto();
        dto.setText(messageDto.getBody());
        text.put(MessageTypeEnum.MESSAGE_FROM_USER.name(), dto);
        TranslateFreeTextsDto translateDto = new TranslateFreeTextsDto();
        translateDto.setSourceTextByValue(text);
        return translateDto;
    }

    @Override
    protected EventDto getTopEvent() {
        return null;
    }

    @Override
    protected String getNote() {
        return null;
    }

    @Override
    public int compareTo(BaseEventItemDecorator baseEventItemDecorator) {
        return compareEvents(eventDto, baseEventItemDecorator.getEventDto());
    }

    @Override
    protected String getAmount(EventDto eventDto) {
        return null;
    }

    @Override
    protected String getStamp(EventDto eventDto) {
        return null;
    }

    public Button getButtonV() {
        return buttonV;
    }

    public Button getButtonGroup() {
        return buttonGroup;
    }

    /**
     * Reserves 110 px of the card width for padding and the action button.
     */
    private int getMessageLabelWidth(int width) {
        return width - 110;
    }
}
