/*
 * Lays out a rounded panel of label/value rows keyed by CaseInfoFieldKeysEnum, with an optional
 * title above them. Each row is an InfoField. Its description label sits in a left column
 * labelWidth pixels wide, and the value starts labelWidth + padding from the left, or at 0 when
 * the row has no description. Every addChild, setLabelWidth and update call clears the content
 * group and stacks all visible rows from the top again. currentHeight reports the summed row
 * heights plus padding and title space, for a parent to size the panel.
 */
package com.belverex.components.layouts;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.csm.enums.CaseInfoFieldKeysEnum;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfoPanel extends Group {

    private static final int DEFAULT_LABEL_WIDTH = 100;
    private static final int DEFAULT_PADDING = 10;
    private static final int TITLE_HEIGHT = 30;
    private static final Font DEFAULT_TITLE_FONT = AppointmentFonts.GROUP_EXTRA_BOLD;
    private static final Font DEFAULT_LABEL_FONT = AppointmentFonts.CASE_SECTION_TITLE;

    /**
     * Rows follow the order in which the keys were first added. Reusing a key
     * replaces the earlier field.
     */
    private final Map<CaseInfoFieldKeysEnum, InfoField> contentMap = new LinkedHashMap<>();
    private final Group content = new Group();
    private Label title;
    private boolean withTitle;
    private int labelWidth;
    private int padding;
    /**
     * Sum of the row heights from the last layoutChildren pass.
     */
    private int currentContentHeight;

    public InfoPanel() {
        content.setParent(this);
        withTitle = false;
        labelWidth = DEFAULT_LABEL_WIDTH;
        padding = DEFAULT_PADDING;
        setRadius(5);
        resizeContent();
    }

    public InfoPanel(Language.Dictionary title) {
        content.setParent(this);
        withTitle = false;
        labelWidth = DEFAULT_LABEL_WIDTH;
        padding = DEFAULT_PADDING;
        setRadius(5);
        // addTitle already calls resizeContent, so it is not repeated here.
        addTitle(title, null);
    }

    public InfoPanel(Language.Dictionary title, Font font) {
        content.setParent(this);
        withTitle = false;
        labelWidth = DEFAULT_LABEL_WIDTH;
        padding = DEFAULT_PADDING;
        setRadius(5);
        addTitle(title, font);
        resizeContent();
    }

    private void addTitle(Language.Dictionary title, Font font) {
        // The eight arguments follow the percent/pixel pairs used in Layout.layout: left
        // 0%+padding, top 0%+padding, right 100%-padding, bottom 0%+TITLE_HEIGHT.
        this.title = (Label) new Label()
                .setText(title)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(font == null ? DEFAULT_TITLE_FONT : font)
                .setFrame(0, padding, 0, padding, 100, -padding, 0, TITLE_HEIGHT)
                .setParent(this);
        this.withTitle = true;
        resizeContent();
    }

    private void resizeContent() {
        if (title != null) {
            title.setFrame(0, padding, 0, padding, 100, -padding, 0, TITLE_HEIGHT);
        }
        // The content top moves below the title when there is one. With padding 10 it is 40px with
        // a title and 10px without.
        content.setFrame(0, padding, 0, withTitle ? padding + TITLE_HEIGHT : padding, 100, -padding, 100, -padding);
    }

    public void setPadding(int padding) {
        // Only the title and content frames change. Rows keep their old value offset until the
        // next layoutChildren.
        this.padding = padding;
        resizeContent();
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
        layoutChildren();
    }

    public int currentHeight() {
        // Example: rows totalling 60 with padding 10 give 60+20+30 = 110 with a title, or 80
        // without. An empty map gives 0, while a map whose rows are all hidden still adds padding.
        return currentContentHeight + (isEmptyContent() ? 0 : withTitle ? padding * 2 + TITLE_HEIGHT : padding * 2);
    }

    public void update() {
        layoutChildren();
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, String value) {
        addChild(key, new InfoField(label, value));
    }

    public void addGap() {
        // Gaps use the null key, so a later gap replaces the earlier one and stays at the first
        // gap's position.
        addChild(null, new InfoField(null, ""));
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, String value, int height) {
        addChild(key, new InfoField(label, value), height);
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, View value) {
        addChild(key, new InfoField(label, value));
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, View value, int height) {
        addChild(key, new InfoField(label, value), height);
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, Language.Dictionary value) {
        addChild(key, new InfoField(label, value));
    }

    public void addChild(CaseInfoFieldKeysEnum key, Language.Dictionary label, Language.Dictionary value, int height) {
        addChild(key, new InfoField(label, value), height);
    }

    public void addChild(CaseInfoFieldKeysEnum key, InfoField infoField) {
        // -1 means no height was requested, so updateContent falls back to DEFAULT_HEIGHT.
        addChild(key, infoField, -1);
    }

    public void addChild(CaseInfoFieldKeysEnum key, InfoField infoField, int height) {
        infoField.setHeight(height);
        contentMap.put(key, infoField);
        layoutChildren();
    }

    private void layoutChildren() {
        content.getChildren().clear();
        currentContentHeight = 0;

        for (Map.Entry<CaseInfoFieldKeysEnum, InfoField> entry : contentMap.entrySet()) {
            InfoField infoField = entry.getValue();

            // Rows with alpha under 0.1 are skipped and take no height. To hide a row, set its
            // alpha and call update.
            if (infoField.getAlpha() < 0.1) {
                continue;
            }

            int height = infoField.updateContent();
            if (!infoField.textOnly) {
                new Label()
                        .setText(infoField.getDescription())
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                        .setFont(infoField.getLabelFont() == null ? DEFAULT_LABEL_FONT : entry.getValue().getLabelFont())
                        .setFrame(0, 0, 0, currentContentHeight, 0, labelWidth, 0, height)
                        .setParent(content);
            }
            // The value's left edge is labelWidth + padding for labelled rows (100 + 10 = 110 with
            // the defaults) and 0 for text-only rows. The right edge is at 100%.
            infoField.setFrame(0, infoField.textOnly ? 0 : labelWidth + padding, 0, currentContentHeight, 100, 0, 0, height)
                    .setParent(content);
            infoField.updateContent();
            currentContentHeight += height;
        }
    }

    public InfoField getField(CaseInfoFieldKeysEnum key) {
        // Returns null for a key that was never added.
        return contentMap.get(key);
    }

    public void removeTitle() {
        title.setParent(null);
        title = null;
        withTitle = false;
        resizeContent();
    }

    public boolean isEmptyContent() {
        return contentMap.isEmpty();
    }
}
