/*
 * Builds a centred modal dialog from three stacked parts: an optional title row, a column of
 * content rows and an optional row of buttons. Each content row is stored with a height supplier,
 * so resize can rebuild the rows and recompute the total height. show lays the parts out, adds a
 * close button unless removeCloseButton was called, and presents the dialog as a popup. On
 * dismissal it runs onDismiss and then clearContent, which resets title, rows, buttons, width and
 * handlers so the same instance can be configured and shown again.
 */
package com.belverex.components.dialogs;

import com.belverex.components.Elements;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModalWindow extends Button {

    private static final int DEFAULT_WIDTH = 520;
    /**
     * Title and button rows add these fixed heights to the dialog only when present; BUTTON_HEIGHT
     * is each button's own box height.
     */
    private static final int TITLE_HEIGHT = 60;
    private static final int BUTTONS_HEIGHT = 60;
    private static final int BUTTON_HEIGHT = 30;
    private static final int CENTER_POINT = 50;

    private final Group content;
    /**
     * Each content row paired with its height source, so resize can re-add every row and query its
     * height again.
     */
    private final Map<Group, Supplier<Integer>> contentElements;
    private final LinearLayout buttonContainer;

    private Label titleLabel;
    /**
     * Stays true until a title is set; while true, the title row gets zero height.
     */
    private boolean withoutTitle;

    private int width;
    /**
     * Running sum of row heights: addElement adds to it and resize recomputes it from the map.
     */
    private int contentHeight;

    private boolean needRemoveCloseButton;
    private Runnable cancelHandler;
    private Runnable onDismiss;

    public ModalWindow() {
        this(DEFAULT_WIDTH);
    }

    public ModalWindow(int width) {
        this.width = width;
        contentElements = new LinkedHashMap<>();

        setRadius(5);

        content = new Group();
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        titleLabel = emptyTitle();
        withoutTitle = true;

        buttonContainer = new LinearLayout();
        buttonContainer.setBackground(XVL.Colors.WHITE);
        buttonContainer.setMainAxisAlignment(MainAxisAlignment.CENTER);
        buttonContainer.setJustify(true);

        // Installs the default cancel handler, which only dismisses this popup.
        discardCancelHandler();
    }

    public void setOnDismiss(Runnable runnable) {
        onDismiss = runnable;
    }

    public void setCancelHandler(Runnable runnable) {
        cancelHandler = runnable;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(Language.Dictionary dictionary) {
        titleLabel.setText(dictionary);
        withoutTitle = false;
    }

    /**
     * Replaces the label outright, so later setTitle calls write into this new label.
     */
    public void setTitleLabel(final Label label) {
        titleLabel = label;
        withoutTitle = false;
    }

    public void setTitle(String title) {
        titleLabel.setText(XVL.formatter.format(title));
        withoutTitle = false;
    }

    public void addElement(Group element, int height) {
        if (element == null) {
            throw new IllegalArgumentException("ModalWindow: cannot add null element");
        }

        // The fixed height is wrapped in a supplier so resize treats both overloads the same way.
        contentElements.put(element, () -> height);

        contentHeight += height;
        element.setParent(content, BaseGroup.Measurements.row(height));
    }

    public void addElement(Group element, final Supplier<Integer> heightSupplier) {
        if (element == null) {
            throw new IllegalArgumentException("ModalWindow: cannot add null element");
        }

        contentElements.put(element, heightSupplier);

        // The supplier is read here at add time and read again on every resize.
        contentHeight += heightSupplier.get();
        element.setParent(content, BaseGroup.Measurements.row(heightSupplier.get()));
    }

    public void removeElement(final Group element) {
        if (element == null) {
            throw new IllegalArgumentException("ModalWindow: cannot delete null element");
        }
        // The row stays attached to content and counted in contentHeight until resize rebuilds
        // both from the map.
        contentElements.remove(element);
    }

    public void removeCloseButton() {
        needRemoveCloseButton = true;
    }

    public void cancelButton() {
        cancelButton(null);
    }

    public void cancelButton(Runnable cancel) {
        final Button button = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL);
        button.setOnClick(() -> {
            if (cancel != null) {
                cancel.run();
            }
            // The optional action runs first, and then the popup is dismissed.
            Popup.dismiss(this);
        });
        addButton(button, 100);
    }

    public void addButton(final Button button, int width) {
        if (button == null) {
            return;
        }

        buttonContainer.addChild(button, LayoutSizedBox.fixed(BUTTON_HEIGHT, width));
    }

    public void show() {
        update();
        // The dismiss callback runs onDismiss before clearContent wipes the dialog for reuse.
        Popup.present(this).setOnDismiss(() -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
            clearContent();
        });
    }

    public void resize() {
        // Rows are re-added in the map's iteration order, which LinkedHashMap keeps as insertion
        // order.
        content.getChildren().clear();
        contentHeight = 0;
        for (Map.Entry<Group, Supplier<Integer>> entry : contentElements.entrySet()) {
            int height = entry.getValue().get();
            contentHeight += height;
            entry.getKey().setParent(content, BaseGroup.Measurements.row(height));
        }
        layoutElements();
    }

    private void update() {
        layoutElements();

        if (!needRemoveCloseButton) {
            // A new close button is created on each show and calls cancelHandler. The
            // removeCloseButton flag is never reset, so once set it applies to every later show.
            CloseButton.create(this).setOnClick(cancelHandler);
        }
    }

    private void layoutElements() {
        boolean hasButtons = buttonContainer.size() > 0;
        final int titleHeight = withoutTitle ? 0 : TITLE_HEIGHT;
        final int buttonHeight = hasButtons ? BUTTONS_HEIGHT : 0;
        // Example: content rows of 200, a title and at least one button give 200 + 60 + 60 = 320.
        final int height = contentHeight + titleHeight + buttonHeight;

        // The title label is attached even when no title is set, in which case it has zero height.
        titleLabel.setFrame(0, 0, 0, 0, 100, 0, 0, titleHeight);
        titleLabel.setParent(this);

        content.setFrame(0, 0, 0, titleHeight, 100, 0, 0, contentHeight);
        content.setParent(this);

        // Without buttons, the container is not attached and adds no height.
        if (hasButtons) {
            buttonContainer.setFrame(0, 0, 0, titleHeight + contentHeight, 100, 0, 0, BUTTONS_HEIGHT);
            buttonContainer.setParent(this);
        }

        // Each edge sits at the 50 anchor, offset by half the size, which centres the dialog;
        // width 520 and height 320 give offsets of ±260 and ±160.
        setFrame(CENTER_POINT, -width / 2f, CENTER_POINT, -height / 2f, CENTER_POINT, width / 2f, CENTER_POINT, height / 2f);
    }

    public void reset() {
        Popup.dismiss(this);
    }

    private void clearContent() {
        // Clearing these children also drops the close button and the attached parts from this
        // dialog.
        this.getChildren().clear();
        this.content.getChildren().clear();
        this.contentElements.clear();

        this.buttonContainer.removeAllChild();
        this.titleLabel.setParent(null);
        this.titleLabel = emptyTitle();
        withoutTitle = true;

        this.contentHeight = 0;
        // The width returns to 520 even if the constructor was given another width.
        this.width = DEFAULT_WIDTH;

        // onDismiss fires only once; it must be set again before the next show.
        this.onDismiss = null;

        discardCancelHandler();
    }

    private Label emptyTitle() {
        return (Label) new Label()
                .setFont(Fonts.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBackground(XVL.Colors.LIGHT_GRAY);
    }

    /**
     * The close button calls cancelHandler. A handler passed to setCancelHandler replaces this one
     * and does not dismiss the popup unless it does so itself.
     */
    private void discardCancelHandler() {
        cancelHandler = () -> {
            Popup.dismiss(this);
        };
    }
}
