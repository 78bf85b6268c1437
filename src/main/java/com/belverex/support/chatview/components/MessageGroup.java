/*
 * Shows chat event items in a vertically mirrored scroll panel and reuses one decorator per item
 * id and group. repaintItems maps each ItemAdapter to a cached decorator. Inside one animation it
 * then hides decorators missing from the new list, re-adds the list in order and can append a
 * "show previous messages" button. updateItems re-lays out cached decorators without rebuilding
 * the scroll. The time-passed notification flag is stored by updateWhatsAppNotification and
 * applied only when showTimePassedNotification runs, which repaint and update both call first.
 * clearEvents drops the cache together with the scroll content.
 */
package com.belverex.support.chatview.components;

import com.belverex.api.MessageDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.UpdateLastReadMessageAction;
import com.belverex.csm.enums.ComponentsTypeEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.belverex.csm.eventview.components.eventitems.EventItemsCreator;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.language.Support;
import com.belverex.support.SupportFonts;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.TimePassedNotification;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MessageGroup extends Group {


    private final ScrollPanel scroll = (ScrollPanel) new ScrollPanel().setDirection(BaseScroll.Direction.VERTICAL).setBackground(null);
    private final TimePassedNotification timePassedNotification;
    /**
     * Cache of item id, then group, to decorator, so one id can be shown by several decorators,
     * one for each group.
     */
    private final Map<Integer, Map<ItemGroupEnum, BaseEventItemDecorator>> itemIdsMap;
    private final Button showPreviousMsgBtn;
    private int groupWidth;
    /**
     * Written only by updateWhatsAppNotification and read only by showTimePassedNotification.
     */
    private boolean isShownTimePassedNotification;


    public MessageGroup() {

        scroll.setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                .setParent(this);
        // Mirrors the scroll vertically; each decorator and the show-previous button is mirrored
        // again when created or added, so their content reads upright.
        scroll.setMatrix(BaseGroup.Matrix.scale(1f, -1f));
        timePassedNotification = new TimePassedNotification();
        // Starts hidden; showTimePassedNotification decides later whether it is visible.
        timePassedNotification.setFrame(0, 0, 100, -100, 100, 0, 100, 0)
                .setAlpha(false)
                .setParent(this);
        itemIdsMap = new HashMap<>();
        showPreviousMsgBtn = buildShowPreviousMsgBtn();
    }

    @Override
    protected void onResize(float width, float height) {
        // Kept so decorators are laid out at the current width through update(groupWidth); it
        // stays 0 until the first resize.
        groupWidth = (int) width;
        super.onResize(width, height);
    }

    public void repaintItems(List<ItemAdapter> itemAdapters, boolean isScrollUp) {
        // Keeps the button in its current state: it is shown again only if it is already a child
        // of the scroll.
        repaintItems(itemAdapters, isScrollUp, this.scroll.getChildren().contains(showPreviousMsgBtn));
    }

    /**
     * Each adapter goes through the cache, so an id and group seen before reuse their existing
     * decorator instead of getting a new one.
     */
    public void repaintItems(List<ItemAdapter> itemAdapters, boolean isScrollUp, boolean displayShowPrevious) {
        repaintItemDecorators(
                itemAdapters.stream()
                        .map(this::getBaseItemDecoratorByItem)
                        .collect(Collectors.toList()),
                isScrollUp, displayShowPrevious);
    }

    private void repaintItemDecorators(List<BaseEventItemDecorator> decoratorList, boolean isScrollToTop, boolean displayShowPrevious) {
        // All visibility, frame and element changes run in one animate block, so they take effect
        // together.
        XVL.screen.animate(() -> {
            // Decorators left out of the new list are only hidden, not removed, and stay in the
            // cache for later repaints.
            scroll.getChildren().forEach(item -> {
                if (item instanceof BaseEventItemDecorator) {
                    item.setAlpha(decoratorList.contains(item));
                }
            });
            showPreviousMsgBtn.setAlpha(displayShowPrevious);
            scroll.clearSizeParams();
            showTimePassedNotification();
            decoratorList.forEach(decorator -> {
                decorator.setAlpha(true);
                decorator.setMatrix(BaseGroup.Matrix.scale(1f, -1f));
                // The height passed to the scroll is the value decorator.update(groupWidth)
                // returns, so each item is measured at the current group width.
                scroll.addElement(decorator, decorator.update(groupWidth), decorator.getItemPadding());
            });
            // Added after every decorator, so it comes last in the scroll's order; its height is
            // fixed at 30.
            if (displayShowPrevious) {
                this.scroll.addElement(showPreviousMsgBtn, 30, Indent.zero());
            }
            if (isScrollToTop) {
                this.scroll.scrollToTop();
            }
        });

    }

    /**
     * Rebinds each cached decorator to its new adapter and re-lays it out, but leaves the scroll's
     * elements unchanged and does not pass the returned height to the scroll.
     */
    public void updateItems(List<ItemAdapter> itemAdapters) {
        showTimePassedNotification();
        itemAdapters.forEach(itemAdapter -> {
            BaseEventItemDecorator itemDecorator = getBaseItemDecoratorByItem(itemAdapter);
            itemDecorator.setItemAdapter(itemAdapter);
            itemDecorator.update(groupWidth);
        });
    }

    /**
     * Cache keyed by item id, then by group. Creating a decorator adds it to the id's inner map, so
     * decorators cached for other groups of the same id are kept.
     */
    private BaseEventItemDecorator getBaseItemDecoratorByItem(ItemAdapter itemAdapter) {
        // A decorator is created when the id has no inner map yet, or when the id is cached only
        // under other groups.
        int itemId = itemAdapter.getItemId();
        Map<ItemGroupEnum, BaseEventItemDecorator> baseEventItemDecoratorMap = itemIdsMap.get(itemId);
        if (baseEventItemDecoratorMap == null || baseEventItemDecoratorMap.get(itemAdapter.getGroup()) == null) {
            BaseEventItemDecorator itemDecorator = EventItemsCreator.getInstance().createChatEventItem(itemAdapter);
            itemDecorator.setComponentsProvider(ComponentsTypeEnum.CS_CHAT);
            itemDecorator.setItemAdapter(itemAdapter);
            Map<ItemGroupEnum, BaseEventItemDecorator> itemGroupEnumBaseEventItemDecoratorMap =
                    baseEventItemDecoratorMap != null ? baseEventItemDecoratorMap : new EnumMap<>(ItemGroupEnum.class);
            itemGroupEnumBaseEventItemDecoratorMap.put(itemAdapter.getGroup(), itemDecorator);
            itemIdsMap.put(itemAdapter.getItemId(), itemGroupEnumBaseEventItemDecoratorMap);
        }
        // Read back from the map, so the new and the cached paths return the same instance.
        return itemIdsMap.get(itemId).get(itemAdapter.getGroup());
    }

    /**
     * Applies the stored flag: the scroll and the notification get different frames, and the
     * notification's visibility follows the flag, so a flag change shows only after this runs.
     */
    public void showTimePassedNotification() {
        if (isShownTimePassedNotification) {
            scroll.setFrame(0, 0, 0, 0, 100, 0, 100, -100);
            timePassedNotification.setFrame(0, 0, 100, -100, 100, 0, 100, 0)
                    .setAlpha(true);
        } else {
            scroll.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
            timePassedNotification.setAlpha(false);
        }
    }

    /**
     * Posts UpdateLastReadMessageAction with the unread message ids only when there are some and
     * CasesState reports the application as not visible.
     */
    public void updateLastReadMessage() {
        List<MessageDto> messages = ChatState.getInstance().getItemHolder().getMessages();
        List<Integer> unreadMessages = ChatState.getInstance().getItemHolder().getUnreadMessages(messages);

        if (!CollectionUtils.isEmpty(unreadMessages) && !CasesState.getInstance().isApplicationVisible()) {
            new UpdateLastReadMessageAction(unreadMessages)
                    .post();
        }
    }

    public void setBackgroundColor(Color color) {
        setBackground(color);
        // The notification gets the same color so it matches the group behind it.
        timePassedNotification.setBackground(color);
    }

    public void clearEvents() {
        // With the cache empty, the next repaint or update creates fresh decorators for every
        // item.
        itemIdsMap.clear();
        scroll.clearScroll();
    }

    protected Button buildShowPreviousMsgBtn() {
        // Clicking posts SHOW_PREVIOUS_MESSAGES; the button is mirrored like the decorators so it
        // reads upright inside the mirrored scroll.
        Button showPreviousMsg = (Button) new Button()
                .setOnClick(ChatActions.SHOW_PREVIOUS_MESSAGES::post)
                .setMatrix(BaseGroup.Matrix.scale(1f, -1f))
                .setIdentifier("show-more-messages");

        new Label()
                .setText(Support.SHOW_PREVIOUS_MESSAGES)
                .setFont(SupportFonts.CHAT_PREVIOUS_MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(50, -45, 0, 5, 0, 115, 0, 20)
                .setParent(showPreviousMsg);

        new Image().setResource(Icons.CHAT_SHOW_MORE_MSG)
                .setFrame(50, -70, 0, 5, 0, 20, 0, 20)
                .setParent(showPreviousMsg);
        return showPreviousMsg;
    }

    public void updateWhatsAppNotification(boolean isShownTimePassedNotification) {
        // Only stores the flag; nothing visible changes until showTimePassedNotification runs.
        this.isShownTimePassedNotification = isShownTimePassedNotification;
    }

    /**
     * Matches on both id and group, the same key the cache uses; if no child matches, nothing
     * scrolls.
     */
    public void scrollToItem(ItemAdapter itemAdapter) {
        scroll.getChildren().stream()
                .filter(child -> child instanceof BaseEventItemDecorator)
                .map(child -> (BaseEventItemDecorator) child)
                .filter(itemDecorator -> itemDecorator.getItemAdapter().getItemId() == itemAdapter.getItemId()
                        && itemDecorator.getItemAdapter().getGroup() == itemAdapter.getGroup())
                .findFirst()
                .ifPresent(scroll::scrollTo);
    }
}
