/*
 * Builds and shows a configurable popup. Callers chain a create factory and setters that collect a
 * title, content views with height suppliers, an optional image, a close button and typed buttons,
 * then call show(). build() lays these out in a column. When a size that allows scrolling would
 * overflow the screen, it moves the image, the content and optionally the buttons into a scroll
 * panel, then centres the popup through its own frame. A button, the close button or the dismiss
 * timer records a close trigger, and that trigger, the button texts, the title and the content
 * text go out in an analytics event on dismissal.
 */
package com.belverex.components.dialogs;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.Elements.ButtonStyle;
import com.belverex.components.Elements.StyledButton;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.LinearLayout.Direction;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.MainContainer;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.BaseStyle.Horizontally;
import com.zenrarex.xvl.BaseStyle.Vertically;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Style;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.components.layouts.LayoutSizedBox.fixed;
import static com.belverex.components.layouts.LinearLayout.Direction.COLUMN;
import static com.belverex.components.layouts.LinearLayout.Direction.ROW;
import static com.zenrarex.xvl.MainAxisAlignment.BOTTOM_CENTER;
import static com.zenrarex.xvl.MainAxisAlignment.RIGHT_CENTER;
import static com.zenrarex.xvl.Unit.PX;

/**
 * Serves as the popup's root view: the constructor parents body to it, and build() sizes and
 * centres it by setting its own frame.
 */
public final class CustomizablePopup extends Button {

    /**
     * Used both as the close trigger and as an extra entry in the analytics button list whenever a
     * close button was added.
     */
    private static final String CLOSE_BUTTON = "close_button";
    /**
     * Has the same two roles for the dismiss timer: it is the close trigger when the timer fires,
     * and an analytics entry whenever a timer is configured.
     */
    private static final String CLOSE_POPUP_TIMER = "close_popup_timer";
    private static final Color BACKGROUND = XVL.Colors.WHITE;
    /**
     * Gap in pixels added after each non-empty section, used as the scroll panel's top margin and
     * as the top of the popup's horizontal indent.
     */
    private final int bodySpacing = 25;
    /**
     * Set by close() and when the popup is dismissed. The dismiss timer checks it so that a popup
     * already closed or dismissed does not run the timer action or close a second time.
     */
    boolean dismissSchedulerCanceled = false;
    /**
     * Refers to the popup itself so the inner CloseButton can dismiss it; inside CloseButton, this
     * would be the button.
     */
    private final CustomizablePopup selfReference = this;
    /**
     * Maps each content view to a supplier of its height. LinkedHashMap keeps insertion order,
     * which is the order views appear, and re-adding a view replaces its supplier but keeps its
     * original position. Suppliers are evaluated on every build, so label heights follow the
     * current width.
     */
    private final Map<View, Supplier<Float>> contentMap = new LinkedHashMap<>();
    private final ScrollPanel contentScroll;
    private final LinearLayout body;
    private final LinearLayout contentBox;
    private final LinearLayout closeRow;
    private final LinearLayout titleRow;
    /**
     * Buttons in the order added; constructButtonLayout() reorders them by style priority each
     * time, so this order only breaks ties.
     */
    private final List<ButtonWithTypeWrapper> buttonsList;
    /**
     * Orientation seen at the last check; updateState() compares it with the current one to decide
     * whether to rebuild.
     */
    private boolean isPortraitFlag;
    private boolean isPersistent;
    private SizeProvider size;
    private Label titleLabel;
    private Image image;
    private int dismissTimerMilliseconds;
    private CloseButton closeButton;
    private boolean isCloseButtonVisible;
    private LinearLayout buttonsLayout;
    private Runnable timerDismissAction;
    private Runnable onCloseAction;
    private Runnable onOpenAction;
    private Runnable onDismissAction;
    private Direction buttonsDirection;
    private String titleText;
    /**
     * Raw message text of each text content, sent in the analytics event; replaced by a one-item
     * list when a text identifier is set.
     */
    private List<String> contentTextList;
    /**
     * Stays null unless a button, the close button or the timer sets it before dismissal; the last
     * one set wins.
     */
    private String closeTrigger;
    /**
     * Zero means the size's default image height is used.
     */
    private int imageHeight;
    private String titleIdentifier;
    private String textIdentifier;
    private int contentBorderPx;
    private int contentRadius;
    private Color contentBorderColor = XVL.Colors.BLACK;
    private Font textFont = DefaultPopupFonts.TEXT_DEFAULT;
    private boolean buttonInScroll;
    /**
     * When false, a firing timer dismisses directly and onCloseAction is not run.
     */
    private boolean shouldExecuteOnCloseAfterOnTimerDismiss = true;

    /**
     * Starts the analytics timing for the close event and increments the shared popup counter at
     * creation, so both happen even if show() is never called. setButtonsDirection(ROW) creates
     * buttonsLayout, which constructButtonLayout() and removeButtons() rely on. The default size
     * is SMALL.
     */
    private CustomizablePopup() {
        isPortraitFlag = isPortrait();
        contentScroll = new ScrollPanel();
        contentTextList = new ArrayList<>();
        XVL.device.analyticsMixpanelTimeTrackingEvent("popup_close");
        MainContainer.incrementPopupCount();
        size = Sizes.SMALL;
        body = (LinearLayout) new LinearLayout(COLUMN).setParent(this);
        contentBox = new LinearLayout(COLUMN);
        contentBox.setSpacing(7f);
        closeRow = new LinearLayout(Direction.ROW);
        closeRow.setMainAxisAlignment(RIGHT_CENTER);
        titleRow = new LinearLayout(Direction.ROW);
        setButtonsDirection(ROW);
        setBackground(BACKGROUND);
        buttonsList = new ArrayList<>();
    }

    /**
     * Every factory returns a fresh popup; nothing is laid out or shown until show().
     */
    public static CustomizablePopup create() {
        return new CustomizablePopup();
    }

    public static CustomizablePopup create(Language.Dictionary message, Object... arguments) {
        return create().addContent(message, arguments);
    }

    public static CustomizablePopup create(String message, Object... arguments) {
        return create().addContent(message, arguments);
    }

    public static CustomizablePopup createHtml(Language.Dictionary message, Object... arguments) {
        return create().addHtmlContent(message, arguments);
    }

    public static CustomizablePopup createHtml(String message, Object... arguments) {
        return create().addHtmlContent(message, arguments);
    }

    /**
     * Builds the layout before presenting, so setters should be called before show(); most later
     * changes appear only after another build().
     */
    public void show() {
        build();
        Popup.present(this)
                .setPersistent(isPersistent)
                .setOnDismiss(() -> {
                    // Marks the popup closed so a pending timer does nothing, then runs the
                    // caller's dismiss action before sending analytics.
                    dismissSchedulerCanceled = true;
                    if (onDismissAction != null) {
                        onDismissAction.run();
                    }
                    sendPopupAnalytic();
                });
        // A zero delay means no timer. Any other value schedules one check, which is skipped if
        // the popup was already closed or dismissed by then.
        if (dismissTimerMilliseconds != 0) {
            XVL.device.schedule(dismissTimerMilliseconds, () -> {
                if (!dismissSchedulerCanceled) {
                    closeTrigger = CLOSE_POPUP_TIMER;
                    if (timerDismissAction != null) {
                        timerDismissAction.run();
                    }
                    // With the default true, close() runs onCloseAction and dismisses; otherwise
                    // only the dismiss happens.
                    if (shouldExecuteOnCloseAfterOnTimerDismiss) {
                        close();
                    } else {
                        Popup.dismiss(this);
                    }
                }
            });
        }
        // Runs synchronously at the end of show(), after presenting and scheduling the timer.
        if (onOpenAction != null) {
            onOpenAction.run();
        }
    }

    /**
     * Rebuilds only when orientation flips. For example, a rotation from portrait to landscape
     * switches the side indent from mobileIndent to desktopHorizontalIndent, and the width from
     * the parent width less twice mobileWidthIndent to desktopWidth.
     */
    @Override
    protected void updateState() {
        super.updateState();
        if (isPortraitFlag != isPortrait()) {
            isPortraitFlag = isPortrait();
            build();
        }
    }

    public CustomizablePopup setSize(SizeProvider size) {
        this.size = size;
        return this;
    }

    /**
     * Leaves timerDismissAction and the close-after-timer flag as they were.
     */
    public CustomizablePopup setDismissTimer(int dismissTimerMilliseconds) {
        this.dismissTimerMilliseconds = dismissTimerMilliseconds;
        return this;
    }

    /**
     * Sets the delay, the action run when the timer fires, and whether close() (with
     * onCloseAction) or a bare dismiss follows it.
     */
    public CustomizablePopup setDismissTimer(
            int dismissTimerMilliseconds,
            boolean shouldExecuteOnCloseAfterOnTimerDismiss,
            Runnable timerDismissAction
    ) {
        this.dismissTimerMilliseconds = dismissTimerMilliseconds;
        this.timerDismissAction = timerDismissAction;
        this.shouldExecuteOnCloseAfterOnTimerDismiss = shouldExecuteOnCloseAfterOnTimerDismiss;
        return this;
    }

    /**
     * Replaces any earlier close button with one whose click runs close().
     */
    public CustomizablePopup addCloseButton(boolean visible) {
        closeButton = new CloseButton(true, null);
        return setCloseButtonVisible(visible);
    }

    /**
     * With shouldClose false, a click dismisses without running onCloseAction. onClickAction may
     * be null and runs first either way.
     */
    public CustomizablePopup addCloseButton(boolean visible, boolean shouldClose, Runnable onClickAction) {
        closeButton = new CloseButton(shouldClose, onClickAction);
        return setCloseButtonVisible(visible);
    }

    /**
     * Only controls whether build() shows the button; analytics still list the close button
     * whenever one was added.
     */
    public CustomizablePopup setCloseButtonVisible(boolean visible) {
        isCloseButtonVisible = visible;
        return this;
    }

    /**
     * Creates a new buttonsLayout rather than changing the old one; buttons already in buttonsList
     * are re-added on the next layout. Spacing is 14 px in a column and 30 px in a row. The
     * direction also selects button widths and sort priorities.
     */
    public CustomizablePopup setButtonsDirection(Direction direction) {
        buttonsLayout = new LinearLayout(direction);
        buttonsLayout.setMainAxisAlignment(BOTTOM_CENTER);
        buttonsLayout.setSpacing(direction == Direction.COLUMN ? 14 : 30);
        buttonsDirection = direction;
        return this;
    }

    public CustomizablePopup setTitle(Language.Dictionary title, Object... arguments) {
        return setTitle(Horizontally.CENTER, title, arguments);
    }

    public CustomizablePopup setTitle(String title, Object... arguments) {
        titleText = title;
        return setTitle(Horizontally.CENTER, title, arguments);
    }

    /**
     * titleText keeps the dictionary entry's string form for analytics, while the label receives
     * the entry itself with its arguments.
     */
    public CustomizablePopup setTitle(Horizontally alignment, Language.Dictionary title, Object... arguments) {
        titleText = title.toString();
        titleLabel = (Label) new Label().setText(title, arguments).setFont(DefaultPopupFonts.TITLE_DEFAULT).setAlignment(alignment);
        return this;
    }

    public CustomizablePopup setTitle(Horizontally alignment, String title, Object... arguments) {
        titleText = title;
        titleLabel = (Label) new Label().setText(title, arguments).setFont(DefaultPopupFonts.TITLE_DEFAULT).setAlignment(alignment);
        return this;
    }

    public CustomizablePopup addContent(View view, float height) {
        return addContent(view, () -> height);
    }

    /**
     * The view gets the current default text font if it is a Style; a later setFontToAllContent()
     * call overrides it.
     */
    public CustomizablePopup addContent(View view, Supplier<Float> getHeight) {
        contentMap.put(view, getHeight);
        if (view instanceof Style) {
            ((Style) view).setFont(textFont);
        }
        return this;
    }

    public CustomizablePopup addContent(View view, float height, Font font) {
        return addContent(view, () -> height, font);
    }

    /**
     * A null font falls back to the current default text font.
     */
    public CustomizablePopup addContent(View view, Supplier<Float> getHeight, Font font) {
        contentMap.put(view, getHeight);
        if (view instanceof Style) {
            ((Style) view).setFont(font == null ? textFont : font);
        }
        return this;
    }

    public CustomizablePopup addContent(Language.Dictionary message, Object... arguments) {
        return addContent(Horizontally.CENTER, message, arguments);
    }

    public CustomizablePopup addContent(String message, Object... arguments) {
        return addContent(Horizontally.CENTER, message, arguments);
    }

    public CustomizablePopup addContent(Font font, Language.Dictionary message, Object... arguments) {
        return addContent(Horizontally.CENTER, font, false, message, arguments);
    }

    public CustomizablePopup addContent(Font font, String message, Object... arguments) {
        return addContent(Horizontally.CENTER, font, false, message, arguments);
    }

    public CustomizablePopup addContent(Horizontally alignment, Language.Dictionary message, Object... arguments) {
        return addContent(alignment, textFont, false, message, arguments);
    }

    public CustomizablePopup addContent(Horizontally alignment, String message, Object... arguments) {
        return addContent(alignment, textFont, false, message, arguments);
    }

    public CustomizablePopup addHtmlContent(Language.Dictionary message, Object... arguments) {
        return addHtmlContent(Horizontally.CENTER, message, arguments);
    }

    public CustomizablePopup addHtmlContent(String message, Object... arguments) {
        return addHtmlContent(Horizontally.CENTER, message, arguments);
    }

    public CustomizablePopup addHtmlContent(Font font, Language.Dictionary message, Object... arguments) {
        return addContent(Horizontally.CENTER, font, true, message, arguments);
    }

    public CustomizablePopup addHtmlContent(Font font, String message, Object... arguments) {
        return addContent(Horizontally.CENTER, font, true, message, arguments);
    }

    public CustomizablePopup addHtmlContent(Horizontally alignment, Language.Dictionary message, Object... arguments) {
        return addContent(alignment, textFont, true, message, arguments);
    }

    public CustomizablePopup addHtmlContent(Horizontally alignment, String message, Object... arguments) {
        return addContent(alignment, textFont, true, message, arguments);
    }

    /**
     * The label's height comes from a supplier that measures it at calculateContentWidth() during
     * each build and adds 3 px. For example, a label measuring 34 px at 260 px wide reserves 37
     * px. The message text is also logged in contentTextList for analytics.
     */
    public CustomizablePopup addContent(Horizontally alignment, Font font, boolean isHtml, Language.Dictionary message, Object... arguments) {
        Label label = (Label) new Label().setFont(font).setAlignment(alignment);
        if (isHtml) {
            label.setHTML(message, arguments);
        } else {
            label.setText(message, arguments);
        }
        contentTextList.add(message.toString());
        contentMap.put(label, () -> label.calculateHeight(calculateContentWidth()) + 3f);
        return this;
    }

    /**
     * Same as the dictionary variant, but records the string exactly as given.
     */
    public CustomizablePopup addContent(Horizontally alignment, Font font, boolean isHtml, String message, Object... arguments) {
        Label label = (Label) new Label().setFont(font).setAlignment(alignment);
        if (isHtml) {
            label.setHTML(message, arguments);
        } else {
            label.setText(message, arguments);
        }
        contentTextList.add(message);
        contentMap.put(label, () -> label.calculateHeight(calculateContentWidth()) + 3f);
        return this;
    }

    public CustomizablePopup setImage(Resource source) {
        image = new Image().setResource(source);
        return this;
    }

    /**
     * A height of 0 keeps the size default; setImage(source) alone keeps whatever height was set
     * before.
     */
    public CustomizablePopup setImage(Resource source, int height) {
        imageHeight = height;
        return setImage(source);
    }

    public CustomizablePopup setImage(String source) {
        image = new Image().setURL(source);
        return this;
    }

    public CustomizablePopup setImage(String source, int height) {
        imageHeight = height;
        return setImage(source);
    }

    /**
     * Sets the default font for later content and restyles every view already added that is a
     * Style, overriding fonts passed per view earlier.
     */
    public CustomizablePopup setFontToAllContent(Font font) {
        this.textFont = font;
        for (View view : contentMap.keySet()) {
            if (view instanceof Style) {
                ((Style) view).setFont(font);
            }
        }
        return this;
    }

    public CustomizablePopup setTitleIdentifier(String titleIdentifier) {
        this.titleIdentifier = titleIdentifier;
        return this;
    }

    public CustomizablePopup setTextIdentifier(String textIdentifier) {
        this.textIdentifier = textIdentifier;
        return this;
    }

    /**
     * Read only in the scrolling layout, where a positive width wraps the content in a bordered
     * box with 10 px padding.
     */
    public CustomizablePopup borderForContent(int sizePixels, Color color) {
        this.contentBorderPx = sizePixels;
        this.contentBorderColor = color;
        return this;
    }

    /**
     * Corner radius of that bordered box; used only when a border is drawn.
     */
    public CustomizablePopup contentRadius(int contentRadius) {
        this.contentRadius = contentRadius;
        return this;
    }

    /**
     * Makes the scroll branch of build() place the buttons inside the scroll panel after the
     * content.
     */
    public CustomizablePopup buttonInScroll() {
        this.buttonInScroll = true;
        return this;
    }

    public CustomizablePopup addButton(ButtonWithTypeWrapper button) {
        return addButton(button, false);
    }

    /**
     * Replaces the wrapped button's click handler. A click does nothing unless validation passes.
     * If it passes, the caller's action runs and the button text becomes the close trigger. The
     * popup then closes if the wrapper has no action of its own or shouldClose is true. Example:
     * okButton(null) closes on click, while okButton(action) runs the action and stays open.
     */
    public CustomizablePopup addButton(ButtonWithTypeWrapper button, boolean shouldClose) {
        button.getButton().setOnClick(() -> {
            if (button.validationBeforeOnClick.getAsBoolean()) {
                if (button.getOnClick() != null) {
                    button.getOnClick().run();
                }
                closeTrigger = button.getButtonText();
                if (button.isDefaultOnClick() || shouldClose) {
                    close();
                }
            }
        });
        buttonsList.add(button);
        return this;
    }

    /**
     * Primary-styled button; see addButton for when a click also closes the popup.
     */
    public CustomizablePopup confirmation(Language.Dictionary text, Runnable onClick) {
        return addButton(new ButtonWithTypeWrapper(text, ButtonStylesEnum.PRIMARY, onClick));
    }

    public CustomizablePopup auxButton(Language.Dictionary text, Runnable onClick) {
        return addButton(new ButtonWithTypeWrapper(text, ButtonStylesEnum.SECONDARY, onClick));
    }

    public CustomizablePopup okButton(Runnable onClick) {
        return confirmation(CommonInfo.OK, onClick);
    }

    /**
     * Secondary-styled button labelled with the cancel entry.
     */
    public CustomizablePopup cancelButton(Runnable onClick) {
        return auxButton(CommonInfo.CANCEL, onClick);
    }

    public CustomizablePopup setOnCloseAction(Runnable onCloseAction) {
        this.onCloseAction = onCloseAction;
        return this;
    }

    public CustomizablePopup setOnOpenAction(Runnable onOpenAction) {
        this.onOpenAction = onOpenAction;
        return this;
    }

    public CustomizablePopup setOnDismissAction(Runnable onDismissAction) {
        this.onDismissAction = onDismissAction;
        return this;
    }

    /**
     * Passed to Popup.present() in show(), so it must be set before showing.
     */
    public CustomizablePopup makePersistent() {
        isPersistent = true;
        return this;
    }

    /**
     * Rebuilds the whole layout from current state and can run repeatedly: body is cleared, each
     * section is rebuilt, and the frame is recalculated. Order matters here. rewardLabelHeight is
     * measured after the close and title rows are in body, and calculatePopupHeight() only after
     * every section is added.
     */
    public CustomizablePopup build() {
        // Top and bottom insets of body inside the popup. For example, SMALL on desktop gives 20
        // and 20 without a close button, and 0 and 20 with one.
        Indent indent = size.getVerticalIndent(isPortrait(), isNeedToShowCloseButton());
        body.setFrame(
                0, 0, 0, indent.top(),
                100, 0, 100, -indent.bottom()
        );
        // Clears children from any previous build so rows are not added twice.
        body.removeAllChild();

        // Portrait LARGE is as wide as the parent and as tall as the page, so its corners are
        // square; every other case uses 16.
        setRadius(isPortrait() && size == Sizes.LARGE ? 0 : 16);
        int closeRowHeight, titleRowHeight, buttonRowHeight, contentHeight, imageHeightBuffer;
        // Left and right use the size's horizontal indent, the top is bodySpacing and the bottom
        // is 0; LARGE on desktop gives 67, 25, 67, 0.
        Indent horizontalIndentPopUp = Indent.fromLTRB(size.getHorizontalIndent(isPortrait()), bodySpacing, size.getHorizontalIndent(isPortrait()), 0);
        if (isNeedToShowCloseButton()) {
            closeRowHeight = constructCloseLayout();
            body.addChild(closeRow, fillWidthWithHeight(closeRowHeight, PX));
        }
        if (titleLabel != null) {
            titleRowHeight = constructTitleRow();
            body.addChild(titleRow, fillWidthWithHeight(titleRowHeight, PX).setMargin(Indent.fromLTRB(horizontalIndentPopUp.left(), 0, horizontalIndentPopUp.left(), 0)));
        }

        buttonRowHeight = constructButtonLayout();
        contentHeight = constructContentBox();

        // The image height is 0 without an image; otherwise it is the explicit height or the size
        // default, such as SMALL's 70.
        imageHeightBuffer = image == null ? 0 : (imageHeight == 0 ? size.imageHeight() : imageHeight);
        // Height needed below the title: each non-empty section plus one bodySpacing. Example: 120
        // px of content, no image and a 35 px button row give 120 + 25 + 35 + 25 = 205.
        int height = contentHeight + (contentHeight == 0 ? 0 : bodySpacing)
                + imageHeightBuffer + (imageHeightBuffer == 0 ? 0 : bodySpacing)
                + buttonRowHeight + (buttonRowHeight == 0 ? 0 : bodySpacing);

        body.forceLayout();
        // Room left on the page for these sections. For example, a 700 px page with body already
        // 80 px high and insets of 20 and 20 leaves 580.
        int rewardLabelHeight = (int) (getParentPageHeight() - body.getHeight() - indent.bottom() - indent.top());

        // Scrolls only when the sections exceed that room and the size allows scrolling (LARGE and
        // SUPER_LARGE); MID and SMALL never scroll.
        if (height > rewardLabelHeight && size.isScrollAllowed()) {
            // Empties the scroll panel from a previous build before elements are re-added.
            contentScroll.clearScroll();
            // Scroll viewport height: the remaining room, less the button row and its gap when
            // buttons stay outside, less the viewport's own top margin. Example: 580 - (35 + 25) -
            // 25 = 495.
            int constructingContentPanelHeight = rewardLabelHeight - (buttonInScroll ? 0 : buttonRowHeight + (buttonRowHeight == 0 ? 0 : bodySpacing)) - bodySpacing;
            if (image != null) {
                contentScroll.addElement(image, imageHeightBuffer, Indent.symmetric(0, size.getHorizontalIndent(isPortrait())));
            }
            if (contentHeight > 0) {
                if (contentBorderPx > 0) {
                    int gap = 10;
                    LinearLayout innerContent = (LinearLayout) new LinearLayout(COLUMN).setBorder(contentBorderColor, contentBorderPx);
                    innerContent.setRadius(contentRadius);
                    innerContent.addChild(contentBox, LayoutSizedBox.fill().setPadding(Indent.all(gap)));
                    // The bordered box adds 20 px to contentHeight itself (10 px padding on each
                    // side). It also moves 10 px outward on the left and right so the text stays
                    // aligned, and its right side leaves room for the scroll bar.
                    contentScroll.addElement(innerContent, contentHeight += (gap * 2), Indent.fromLTRB(horizontalIndentPopUp.left() - gap,
                            image != null ? bodySpacing : 0, horizontalIndentPopUp.right() - XVL.screen.getScrollWidth() - gap - 1, 0));
                } else {
                    // The right margin subtracts the scroll bar width and 1 px; the top margin
                    // separates the content from an image above it.
                    contentScroll.addElement(contentBox, contentHeight, Indent.fromLTRB(horizontalIndentPopUp.left(), image != null ? bodySpacing : 0, horizontalIndentPopUp.right() - XVL.screen.getScrollWidth() - 1, horizontalIndentPopUp.bottom()));
                }
            }
            // Buttons go inside the scroll after the content, with a bodySpacing gap above them.
            if (buttonInScroll && buttonRowHeight > 0) {
                int scrollWidth = buttonInScroll ? XVL.screen.getScrollWidth() : 0;
                contentScroll.addElement(buttonsLayout, buttonRowHeight, Indent.fromLTRB(horizontalIndentPopUp.left(), bodySpacing, horizontalIndentPopUp.right() - scrollWidth, 0));
            }
            body.addChild(contentScroll, fillWidthWithHeight(constructingContentPanelHeight, PX).setMargin(Indent.fromLTRB(0, bodySpacing, 0, 0)));
        } else {
            if (image != null) {
                body.addChild(image, fillWidthWithHeight(imageHeightBuffer, PX).setMargin(horizontalIndentPopUp));
            }
            if (contentHeight > 0) {
                // Rebuilds contentBox and uses the height measured by that call. With no title and
                // no image, the margin is built from the horizontal indent alone, without the
                // bodySpacing top used otherwise.
                body.addChild(contentBox, fillWidthWithHeight(constructContentBox(), PX)
                        .setMargin(titleLabel == null && image == null
                                ? Indent.symmetric(0, size.getHorizontalIndent(isPortrait()))
                                : horizontalIndentPopUp));
            }
            // Portrait LARGE uses the full page height, so the button row is stretched over the
            // space left below the content, less 5 px.
            if (isPortrait() && size == Sizes.LARGE && buttonRowHeight != 0) {
                body.forceLayout();
                // Example: a popup height of 800 (the page height here), body 500 px, insets 47
                // and 34 give 800 - 25 - 500 - 47 - 34 - 5 = 189.
                buttonRowHeight = (int) (calculatePopupHeight() - bodySpacing - body.getHeight() - indent.top() - indent.bottom() - 5);
            }
        }

        if (!buttonInScroll && buttonRowHeight > 0) {
            body.addChild(buttonsLayout, fillWidthWithHeight(buttonRowHeight, PX).setMargin(horizontalIndentPopUp));
        }
        // Measured after every section is in body, so it reflects the final layout.
        int popupHeight = calculatePopupHeight();
        float width = size.calculatePopupWidth(parentContainer());
        // Each anchor is 50 with an offset of half the size, so the popup spans width by
        // popupHeight around the midpoint. An odd height such as 205 gives offsets of -102 and 102
        // through integer division.
        setFrame(50, -width / 2, 50, -popupHeight / 2, 50, width / 2, 50, popupHeight / 2);
        return this;
    }

    /**
     * Drops both the stored buttons and their views; new buttons need addButton() and then
     * rebuildButtons() or build().
     */
    public void removeButtons() {
        buttonsList.clear();
        buttonsLayout.removeAllChild();
    }

    /**
     * Re-lays buttonsLayout from buttonsList without resizing the popup; the returned height is
     * ignored.
     */
    public void rebuildButtons() {
        constructButtonLayout();
    }

    /**
     * Runs onCloseAction first, then cancels any pending timer and dismisses. Paths that call
     * Popup.dismiss directly skip onCloseAction.
     */
    public void close() {
        if (onCloseAction != null) {
            onCloseAction.run();
        }
        dismissSchedulerCanceled = true;
        Popup.dismiss(this);
    }

    /**
     * Returns the row height to reserve: 0 with no buttons, a fixed 35 px in a row, or the
     * measured height of the column.
     */
    private int constructButtonLayout() {
        buttonsLayout.removeAllChild();
        if (buttonsList.isEmpty()) {
            return 0;
        }
        // Null entries are skipped, and the stable sort keeps insertion order among buttons of
        // equal priority. A left-to-right row orders them ghost, secondary, primary; right-to-left
        // rows and columns put primary first.
        buttonsList.stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingInt(o -> o.buttonType.getPriority(buttonsDirection)))
                .forEach(o -> buttonsLayout.addChild(o.getButton(), o.getButtonFrame(buttonsDirection)));
        return buttonsDirection == Direction.ROW ? ButtonWithTypeWrapper.HEIGHT : (int) buttonsLayout.getHeight();
    }

    private int constructCloseLayout() {
        if (isNeedToShowCloseButton()) {
            // closeRow is cleared first, like the title and content rows.
            closeRow.removeAllChild();
            closeRow.addChild(closeButton, fillHeightWithWidth(CloseButton.SIZE, PX));
            return CloseButton.SIZE;
        }
        return 0;
    }

    /**
     * Measures the title at the content width, like the content labels but without their extra 3
     * px.
     */
    private int constructTitleRow() {
        titleRow.removeAllChild();
        if (titleLabel != null) {
            titleRow.addChild(titleLabel, LayoutSizedBox.fill());
            return titleLabel.calculateHeight(calculateContentWidth());
        }
        return 0;
    }

    /**
     * Evaluates each height supplier once per call and captures the number, so the box keeps that
     * height until the next build. A negative measured height is reported as 0, which build()
     * treats as no content.
     */
    private int constructContentBox() {
        contentBox.removeAllChild();
        for (View view : contentMap.keySet()) {
            float height = contentMap.get(view).get();
            contentBox.addChild(view, () -> fillWidthWithHeight(height, PX));
        }
        return contentBox.getHeight() < 0 ? 0 : (int) contentBox.getHeight();
    }

    private boolean isNeedToShowCloseButton() {
        return closeButton != null && isCloseButtonVisible;
    }

    /**
     * Popup width less the horizontal indent on both sides. For example, SMALL on desktop gives
     * 300 - 2*20 = 260, and on a 375 px portrait screen it gives (375 - 2*14) - 2*20 = 307.
     */
    public int calculateContentWidth() {
        return size.calculatePopupWidth(parentContainer()) - size.getHorizontalIndent(isPortrait()) * 2;
    }

    /**
     * Body height plus its vertical insets, capped at the page height; portrait LARGE always takes
     * the full page height.
     */
    private int calculatePopupHeight() {
        body.forceLayout();
        Indent padding = size.getVerticalIndent(isPortrait(), isNeedToShowCloseButton());
        int maxHeight = getParentPageHeight();
        int calculatedHeight = (int) (body.getHeight() + padding.bottom() + padding.top());
        return calculatedHeight <= maxHeight && (!isPortrait() || size != Sizes.LARGE)
                ? calculatedHeight
                : maxHeight;
    }

    private int getParentPageHeight() {
        return (int) parentContainer().getAbsoluteRectangle().height();
    }

    /**
     * All sizing and orientation checks measure against the screen's current container.
     */
    private Container parentContainer() {
        return XVL.screen.getContainer();
    }

    private boolean isPortrait() {
        return parentContainer().isPortrait();
    }

    /**
     * Runs from the dismiss callback. Lists every button text, plus the close-button and timer
     * markers whenever those were configured, whatever actually closed the popup.
     */
    private void sendPopupAnalytic() {
        List<String> buttons = buttonsList.stream()
                .map(ButtonWithTypeWrapper::getButtonText)
                .collect(Collectors.toList());
        if (closeButton != null) {
            buttons.add(CLOSE_BUTTON);
        }
        if (dismissTimerMilliseconds != 0) {
            buttons.add(CLOSE_POPUP_TIMER);
        }
        // The identifiers overwrite the title and content text fields themselves, so any later
        // read sees the identifiers too.
        if (titleIdentifier != null) {
            titleText = titleIdentifier;
        }
        if (textIdentifier != null) {
            contentTextList = Collections.singletonList(textIdentifier);
        }
        MixpanelEvents.popupClose(
                buttons,
                closeTrigger,
                MainContainer.popupCount(),
                titleText,
                contentTextList,
                XVL.screen.getContainer().getPageURLPrefix());
    }

    /**
     * Supplies the layout numbers. Every default method reads from getSize(), so a custom provider
     * can return a Sizes constant and override single values.
     */
    public interface SizeProvider {

        default int mobileIndent() {
            return getSize().mobileIndent;
        }

        default int desktopVerticalIndent() {
            return getSize().desktopVerticalIndent;
        }

        default int desktopHorizontalIndent() {
            return getSize().desktopHorizontalIndent;
        }

        default int desktopWidth() {
            return getSize().desktopWidth;
        }

        default int imageHeight() {
            return getSize().imageHeight;
        }

        default boolean isScrollAllowed() {
            return getSize().isScrollAllowed;
        }

        default int mobileWidthIndent() {
            return getSize().mobileWidthIndent;
        }

        default int getHorizontalIndent(boolean isPortrait) {
            return isPortrait ? mobileIndent() : desktopHorizontalIndent();
        }

        /**
         * Returns top and bottom insets only. In portrait, a visible close button removes the top
         * inset for sizes other than LARGE. LARGE instead uses the larger of the safe area and
         * mobileIndent at both ends, so a 47 px top safe area gives 47 rather than 20. Only the
         * LARGE constant itself passes the identity check.
         */
        default Indent getVerticalIndent(boolean isPortrait, boolean closeButtonVisible) {
            int desktopBottomIndent = desktopVerticalIndent();
            int desktopTopIndent = desktopVerticalIndent();
            if (isPortrait) {
                int bottomPad = this == Sizes.LARGE
                        ? (int) Math.max(XVL.screen.getSafeArea().bottom(), mobileIndent())
                        : mobileIndent();
                int topPad = this == Sizes.LARGE
                        ? (int) Math.max(XVL.screen.getSafeArea().top(), mobileIndent())
                        : closeButtonVisible ? 0 : mobileIndent();

                return Indent.fromLTRB(0, topPad, 0, bottomPad);
            }

            return Indent.fromLTRB(0, closeButtonVisible ? 0 : desktopTopIndent, 0, desktopBottomIndent);
        }

        /**
         * Portrait uses the parent width less mobileWidthIndent on each side; landscape ignores
         * the parent and uses desktopWidth.
         */
        default int calculatePopupWidth(Container parentContainer) {
            int parentWidth = (int) parentContainer.getAbsoluteRectangle().width();
            return parentContainer.isPortrait()
                    ? parentWidth - mobileWidthIndent() * 2
                    : desktopWidth();
        }

        Sizes getSize();
    }

    /**
     * The constructor arguments are, in order: mobileIndent, desktopVerticalIndent,
     * desktopHorizontalIndent, desktopWidth, mobileWidthIndent, imageHeight, isScrollAllowed. So
     * LARGE is 485 px wide on desktop, takes the full width in portrait (mobileWidthIndent 0), and
     * scrolls.
     */
    public enum Sizes implements SizeProvider {

        SUPER_LARGE(20, 20, 100, 900, 0, 87, true),
        LARGE(20, 20, 67, 485, 0, 87, true),
        MID(20, 20, 20, 385, 14, 87, false),
        SMALL(20, 20, 20, 300, 14, 70, false);

        private final int mobileIndent;

        private final int desktopVerticalIndent;

        private final int desktopHorizontalIndent;

        private final int desktopWidth;

        private final boolean isScrollAllowed;

        private final int imageHeight;

        private final int mobileWidthIndent;

        Sizes(
                int mobileIndent,
                int desktopVerticalIndent,
                int desktopHorizontalIndent,
                int desktopWidth,
                int mobileWidthIndent,
                int imageHeight,
                boolean isScrollAllowed
        ) {
            this.mobileIndent = mobileIndent;
            this.desktopVerticalIndent = desktopVerticalIndent;
            this.desktopHorizontalIndent = desktopHorizontalIndent;
            this.desktopWidth = desktopWidth;
            this.isScrollAllowed = isScrollAllowed;
            this.imageHeight = imageHeight;
            this.mobileWidthIndent = mobileWidthIndent;
        }

        @Override
        public Sizes getSize() {
            return this;
        }
    }

    /**
     * A 40 px button whose close icon is framed 14 by 14 around its centre. A click records the
     * close trigger, runs the optional action, then closes or dismisses the popup.
     */
    private class CloseButton extends Button {

        private static final int SIZE = 40;

        CloseButton(boolean shouldClose, Runnable onClickAction) {
            new Image()
                    .setResource(Pictures.BUTTON_CLOSE_GREY)
                    .setParent(this)
                    .setFrame(50, -7, 50, -7, 50, 7, 50, 7);

            setOnClick(() -> {
                closeTrigger = CLOSE_BUTTON;
                if (onClickAction != null) {
                    onClickAction.run();
                }
                if (shouldClose) {
                    close();
                } else {
                    // Dismisses the outer popup without running onCloseAction.
                    Popup.dismiss(selfReference);
                }
            }).setIdentifier("close-popup");
        }
    }

    /**
     * Pairs a styled button with its style type, analytics text, optional validation and action.
     * The isDefaultOnClick constructor argument only goes to setDefault. The field of that name is
     * true exactly when no action is given, and addButton uses it to decide whether a click closes
     * the popup.
     */
    public static class ButtonWithTypeWrapper {

        private static final int ICON_WIDTH = 20;
        private static final int HORIZONTAL_DIRECTION_WIDTH = 100;
        private static final int VERTICAL_DIRECTION_WIDTH = 167;
        private static final int HEIGHT = 35;

        private final StyledButton button;

        private final ButtonStylesEnum buttonType;

        private final String buttonText;

        private BooleanSupplier validationBeforeOnClick;

        private Runnable onClick;

        private boolean isDefaultOnClick = true;

        public ButtonWithTypeWrapper(
                Language.Dictionary buttonText,
                ButtonStylesEnum buttonType,
                boolean isDefaultOnClick,
                Runnable onClick,
                BooleanSupplier validationBeforeOnClick,
                Resource icon
        ) {
            this.button = StyledButton.withStyle(buttonType.getStyle());
            if (icon != null) {
                this.button.setIcon(icon, ICON_WIDTH);
            }
            this.button.setLabel(buttonText)
                    .setDefault(isDefaultOnClick);
            // A missing validation always passes.
            this.validationBeforeOnClick = validationBeforeOnClick == null ? () -> true : validationBeforeOnClick;
            this.buttonText = buttonText.toString();
            // Supplying an action clears isDefaultOnClick, so a click no longer closes the popup
            // unless addButton was given shouldClose.
            if (onClick != null) {
                this.onClick = onClick;
                this.isDefaultOnClick = false;
            }
            this.buttonType = buttonType;
        }

        public ButtonWithTypeWrapper(
                String buttonText,
                ButtonStylesEnum buttonType,
                boolean isDefaultOnClick,
                Runnable onClick,
                BooleanSupplier validationBeforeOnClick,
                Resource icon
        ) {
            this.button = StyledButton.withStyle(buttonType.getStyle());
            if (icon != null) {
                this.button.setIcon(icon, ICON_WIDTH);
            }
            // A string text gets its own label, centred horizontally and vertically.
            this.button.setLabel(
                            (Label) new Label()
                                    .setText(buttonText)
                                    .setAlignment(Horizontally.CENTER, Vertically.MIDDLE)
                    )
                    .setDefault(isDefaultOnClick);
            this.validationBeforeOnClick = validationBeforeOnClick == null ? () -> true : validationBeforeOnClick;
            this.buttonText = buttonText;
            if (onClick != null) {
                this.onClick = onClick;
                this.isDefaultOnClick = false;
            }
            this.buttonType = buttonType;
        }

        public ButtonWithTypeWrapper(String buttonText, ButtonStylesEnum buttonType, Runnable onClick) {
            // Passes false only as the setDefault value; the close behaviour still follows whether
            // onClick is null.
            this(buttonText, buttonType, false, onClick);
        }

        public ButtonWithTypeWrapper(String buttonText, ButtonStylesEnum buttonType, Runnable onClick, BooleanSupplier validationBeforeOnClick) {
            this(buttonText, buttonType, false, onClick, validationBeforeOnClick, null);
        }

        public ButtonWithTypeWrapper(String buttonText, ButtonStylesEnum buttonType, boolean isDefaultOnClick, Runnable onClick) {
            this(buttonText, buttonType, isDefaultOnClick, onClick, null, null);
        }

        public ButtonWithTypeWrapper(Language.Dictionary buttonText, ButtonStylesEnum buttonType, Runnable onClick) {
            this(buttonText, buttonType, false, onClick);
        }

        public ButtonWithTypeWrapper(Language.Dictionary buttonText, ButtonStylesEnum buttonType, Runnable onClick, BooleanSupplier validationBeforeOnClick) {
            this(buttonText, buttonType, false, onClick, validationBeforeOnClick, null);
        }

        public ButtonWithTypeWrapper(Language.Dictionary buttonText, ButtonStylesEnum buttonType, boolean isDefaultOnClick, Runnable onClick) {
            this(buttonText, buttonType, isDefaultOnClick, onClick, null, null);
        }

        private Button getButton() {
            return button;
        }

        /**
         * Fixed box of HEIGHT and the direction's width (100 px in a row, 167 px in a column),
         * with 1 px of padding at the bottom.
         */
        private LayoutSizedBox getButtonFrame(Direction buttonsDirection) {
            return fixed(ButtonWithTypeWrapper.HEIGHT, getButtonWidth(buttonsDirection))
                    .setPadding(Indent.fromLTRB(0, 0, 0, 1));
        }

        private int getButtonWidth(Direction buttonsDirection) {
            return buttonsDirection == Direction.ROW ? HORIZONTAL_DIRECTION_WIDTH : VERTICAL_DIRECTION_WIDTH;
        }

        public boolean isDefaultOnClick() {
            return isDefaultOnClick;
        }

        public Runnable getOnClick() {
            return onClick;
        }

        public String getButtonText() {
            return buttonText;
        }

        public ButtonWithTypeWrapper setIdentifier(String identifier) {
            this.button.setIdentifier(identifier);
            return this;
        }
    }

    /**
     * The last three arguments are priorities for a left-to-right row, a right-to-left row and a
     * column; lower values sort first.
     */
    public enum ButtonStylesEnum {

        GHOST(ButtonStyle.WHITE_PLAIN_INVERTED, 0, 2, 2),
        SECONDARY(ButtonStyle.WHITE_BUTTON_BLUE_TEXT_WITH_HOVER, 1, 1, 1),
        PRIMARY(ButtonStyle.BLUE_BUTTON_WHITE_TEXT_WITH_HOVER, 2, 0, 0);

        private final ButtonStyle style;

        private final int priorityForLTR;

        private final int priorityForRTL;

        private final int priorityForColumn;

        ButtonStylesEnum(ButtonStyle style, int priorityForLTR, int priorityForRTL, int priorityForColumn) {
            this.style = style;
            this.priorityForLTR = priorityForLTR;
            this.priorityForRTL = priorityForRTL;
            this.priorityForColumn = priorityForColumn;
        }

        /**
         * Reads the device language on every call, so a language change affects the next button
         * layout.
         */
        public int getPriority(Direction direction) {
            if (direction == Direction.ROW) {
                return XVL.device.language().isRightToLeft()
                        ? priorityForRTL
                        : priorityForLTR;
            }
            return priorityForColumn;
        }

        public ButtonStyle getStyle() {
            return style;
        }
    }

    /**
     * Each constant configures itself in its constructor with a size, a weight and the default
     * text colour: 17 bold for titles and 13 for body text.
     */
    public enum DefaultPopupFonts implements Font {
        TITLE_DEFAULT(17, Font.Weight.BOLD),
        TEXT_DEFAULT_BOLD(13, Font.Weight.BOLDER),
        TEXT_DEFAULT(13, Font.Weight.REGULAR);

        DefaultPopupFonts(int size, Font.Weight weight) {
            setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
        }
    }

}
