/*
 * Builds one chat bubble for a text message. The constructor creates the widget tree once: a title
 * row with icon and title, and a colored message group holding an optional tag, the message text
 * and an optional photo strip. update then sizes and positions those widgets for compact or wide
 * width. Subclasses supply the bubble color, icon and title through three hooks that run inside
 * this constructor. When the text contains a link or an email, the whole bubble becomes a button
 * that opens the extracted link.
 */
package com.belverex.support.chatview.userchat.item;

import com.belverex.api.MessageDto;
import com.belverex.components.Elements;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.data.UserDetails;
import com.belverex.language.Support;
import com.belverex.support.SupportFonts;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public abstract class AbstractMessageChatItem extends AbstractChatItem{

    protected static final int DOUBLE_INDENT = 6;
    protected static final int SIDE_INDENT = 8;
    protected static final int PHOTO_SIZE_INNER = 100;
    protected static final int ICON_WIDTH_HEIGHT = 20;
    /**
     * Matches text with an angle-bracket tag anywhere in it, which switches the label to HTML
     * rendering.
     */
    private static final String TEXT_CONTAINS_HTML_REGEX = ".*\\<[^>]+>.*";
    private static final int TAG_LABEL_HEIGHT = 15;
    protected final MessageDto messageDto;
    private final Group contentGroup;
    private final Group messageGroup;
    private final Label messageLabel;
    private final Label tagLabel;
    private Group photoGroup;
    
    protected AbstractMessageChatItem(ItemAdapter item) {
        this.messageDto = (MessageDto)item.getItem();
        setBackground(null);
        // Mirrors the item vertically, as AppointmentNotificationMessageItem also does, so all
        // chat items share the same flipped coordinates.
        setMatrix(BaseGroup.Matrix.scale(1, -1));
        String messageText = getMessageText(messageDto);
        if (CasesUtils.isContainHyperlink(messageText) ||
            CasesUtils.isContainEmail(messageText)) {
            contentGroup = new Button().setOnClick(()->XVL.screen.getContainer()
                                                     .hyperlink(CasesUtils.getHyperlinkFromText(messageText)));
        } else {
            contentGroup = new Group();
        }
        this.contentGroup.setBackground(null).setParent(this);
        this.messageGroup = (Group) new Group().setBackground(getEventColor()).setRadius(4).setParent(contentGroup);
        this.messageLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(SupportFonts.CHAT_CONTENT).setParent(messageGroup);
        // The tag label starts hidden and only update shows it, when UserDetails.doctor(null) is
        // true. Its text stays Support.GENERAL until setTag replaces it.
        this.tagLabel = createTagLabel();
        tagLabel.setParent(messageGroup);
        tagLabel.setAlpha(false);

        // The HTML test is applied to the output of makeHyperlink, not to the raw message text.
        String linkedText = CasesUtils.makeHyperlink(messageText);
        if (linkedText.matches(TEXT_CONTAINS_HTML_REGEX)) {
            messageLabel.setHTML(this.getBody(linkedText));
        } else {
            setupLabelTextForUnnaturalOrder(messageLabel, linkedText.trim());
        }
        // photoGroup is created only for a non-empty photo list, and update uses its null check to
        // decide whether to reserve photo space.
        if(messageDto.getPhotos() != null && !messageDto.getPhotos().isEmpty()) {
            this.photoGroup = (Group) new Group().setRadius(5).setParent(messageGroup);
            PhotosEditor photosEditor = new PhotosEditor(PHOTO_SIZE_INNER);
            photosEditor.setParent(photoGroup);
            photosEditor.setupDto(messageDto.getPhotos());
        }
        Group titleGroup = (Group) new Group().setBackground(XVL.Colors.WHITE).setParent(contentGroup);
        Image titleImage = (Image) new Image().setResource(getResource()).setParent(titleGroup);
        Label titleLabel = (Label) new Label().setHTML(getTitle())
                .setFont(SupportFonts.CHAT_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM).setParent(titleGroup);
        titleLabel.setFrame(0, 28, 0, 0, 0, titleLabel.calculateWidth(), 0, ICON_WIDTH_HEIGHT);
        titleImage.setFrame(0, 0, 0, 0, 0, ICON_WIDTH_HEIGHT, 0, ICON_WIDTH_HEIGHT);
        titleGroup.setFrame(0, 0, 0, 0, PHOTO_SIZE_INNER, 0, 0, ICON_WIDTH_HEIGHT).bringToFront();
    }

    /**
     * Lays out from the top down: optional tag row, optional photo strip, then text. Example in
     * compact view, with no tag, no photos and text measuring 40 high: width is 272, topIndent 8,
     * messageGroupHeight 8+40+8 = 56, content height 56+23 = 79, and the return is 92.
     */
    @Override
    public int update(boolean compactView) {
        int topIndent = 8;
        if (UserDetails.doctor(null)) {
            int tagWidth = tagLabel.calculateWidth() + 10;
            tagLabel.setFrame(6, 10, tagWidth, TAG_LABEL_HEIGHT);
            tagLabel.setAlpha(true);
            // Pushes photos and text below the tag, which spans 10 to 25, so content starts at 30
            // instead of 8.
            topIndent += 22;
        }
        int photoHeight = 0;
        int photoWidth = 0;
        if (photoGroup != null) {
            int photos = messageDto.getPhotos().size();
            photoGroup.setFrame(DOUBLE_INDENT, topIndent, photos * PHOTO_SIZE_INNER, PHOTO_SIZE_INNER);
            photoHeight = PHOTO_SIZE_INNER;
            // The strip is one 100-wide cell per photo plus 6 padding on each side. For example, 3
            // photos give 312, wider than the 284 of padded compact text.
            photoWidth = photos * PHOTO_SIZE_INNER + DOUBLE_INDENT * 2;
        }
        topIndent += photoHeight;
        // Text width is fixed by mode, whatever the text length: 320*0.85 = 272 in compact view,
        // 600*0.8 = 480 otherwise.
        int messageWidth = (int) ((compactView ? 320 : 600) * (compactView ? 0.85 : 0.8));
        int messageHeight = messageLabel.calculateHeight(messageWidth);
        messageLabel.setFrame(DOUBLE_INDENT, topIndent, messageWidth, messageHeight);
        int messageGroupHeight = topIndent + messageHeight + SIDE_INDENT;
        int titleHeight = 23;
        messageGroup.setFrame(0, 0, 0, titleHeight, PHOTO_SIZE_INNER, 0, 0, messageGroupHeight);
        int height = messageGroupHeight + titleHeight;
        int contentWidth = Math.max(photoWidth, messageWidth + DOUBLE_INDENT * 2);
        // Messages from the user get a frame offset by the negative content width; every other
        // type is framed from zero with that width.
        if(this.messageDto.getMessageType() == MessageTypeEnum.MESSAGE_FROM_USER) {
            contentGroup.setFrame(PHOTO_SIZE_INNER, -contentWidth, 0, 0, PHOTO_SIZE_INNER, 0, 0, height);
        } else {
            contentGroup.setFrame(0, 0, 0, 0, 0, contentWidth, 0, height);
        }
        return messageGroupHeight + 36;
    }
    
    /**
     * Replaces the default tag text; the value is set as HTML.
     */
    @Override
    public void setTag(String tag) {
        tagLabel.setHTML(tag);
    }
    
    private Label createTagLabel() {
        Label label = new Label();
        label.setText(Support.GENERAL)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_SMALL)
                .setBackground(XVL.Colors.WHITE)
                .setRadius(4);
        return label;
    }

    /**
     * Hook choosing the text the bubble shows. It is read in the constructor, so overrides must
     * not depend on fields of the subclass.
     */
    protected String getMessageText(MessageDto message) {
        return StringUtils.valueOf(message.getBody());
    }

    /**
     * Picks the direction from StringUtils.isRightToLeft and aligns right for RTL, left otherwise,
     * overriding the leading alignment set at creation.
     */
    private static void setupLabelTextForUnnaturalOrder(Label label, String text) {
        boolean rtl = StringUtils.isRightToLeft(text);
        label.setText(text)
                .setDirection(rtl ? BaseStyle.Direction.RTL : BaseStyle.Direction.LTR)
                .setAlignment(rtl ? BaseStyle.Horizontally.RIGHT : BaseStyle.Horizontally.LEFT);
    }

    /**
     * Keeps only the body element when both markers are present. For example,
     * '<html><body>x</body></html>' gives '<body>x</body>': the cut ends just before '/body>' and
     * that marker is appended back. Otherwise the text is returned unchanged.
     */
    private String getBody(String message) {
        return message.contains("<body") && message.contains("/body>") ?
                message.substring(message.indexOf("<body"), message.indexOf("/body>")).concat("/body>") : message;
    }

    /**
     * These three hooks are called from the superclass constructor, so implementations can rely on
     * messageDto but not on fields of their own class.
     */
    abstract Color getEventColor();
    
    abstract Resource getResource();

    abstract String getTitle();
}
