/*
 * Renders chat topic tags as checkable pills in one of two views. One is a horizontal scroll that
 * starts with a fixed general tag and can end with an expand button. The other is a vertical
 * column inside a closable choose-topic panel. update grows a reusable pool of Tag objects to the
 * model count, clears both scrolls, fills one of them and resets the check states. Selection is
 * single: a tag click unchecks the general tag and every pooled tag, checks the clicked one,
 * writes the state back to the models and posts ClickOnTagAction. The expand and close buttons
 * post ExpandTagsGroupAction, and expandView switches which view is visible.
 */
package com.belverex.support.chatview.components;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.language.Support;
import com.belverex.support.chatview.actions.ClickOnTagAction;
import com.belverex.support.chatview.actions.ExpandTagsGroupAction;
import com.belverex.support.chatview.logic.TagModel;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Consists of two Group elements: 1. Horizontal Scroll with tags and expand check; 2. Vertical Scroll with all tags.
 */
public class TagsGroup extends Group {

    private static final int EXPAND_CHECK_SIZE = 50;
    /**
     * Used as the fixed row height in the vertical view and also as the gap added after each label
     * in the horizontal offsets.
     */
    private static final int TAG_HEIGHT = 23;
    private static final int ADDITIONAL_LABEL_WIDTH = 20;
    private static final int HORIZONTAL_INDENT = 3;
    private static final int TAG_HORIZONTAL_TOP_HEIGHT_PCT = 60;
    private static final int EXPANDED_SCROLL_SPACING = 6;
    private final List<Tag> tags = new ArrayList<>();
    private final Scroll collapsedTagsScroll = createCollapsedTagsScroll();
    private final Scroll expandedScroll = createExpandedTagsScroll();
    private final Tag generalTag = createGeneralTag();
    private final Check expandCheck = createExpandCheck();
    /**
     * Field initializers run in textual order; createChooseTopicLayout adds expandedScroll to its
     * layout, so this must stay below expandedScroll or it would add null.
     */
    private final LinearLayout chooseTopicLayout = createChooseTopicLayout();

    /**
     * Controls the visibility of views with Tags or add one more View to show the topics to chose
     *
     * @param openDetailedTagsView is true when Tags is hidden and should open all tags, when click by expand button and opposite.
     */
    public void expandView(boolean openDetailedTagsView) {
        // The two views are always set opposite to each other; expandedScroll lives inside
        // chooseTopicLayout, so it is shown and hidden along with it.
        collapsedTagsScroll.setAlpha(!openDetailedTagsView);
        chooseTopicLayout.setAlpha(openDetailedTagsView);
    }

    public void update(List<TagModel> tagsModels,
                       boolean isHorizontalGroup,
                       boolean isFreeQuestionSelected,
                       boolean shouldShowExpandCheck) {
        // The pool only grows. With 5 pooled tags and 3 models, tags 3 and 4 stay in the pool but
        // are not re-parented after clearView, so they are not shown.
        if (tags.size() < tagsModels.size()) {
            int difference = tagsModels.size() - tags.size();
            for (int i = 0; i < difference; i++) {
                tags.add(new Tag());
            }
        }
        if (isHorizontalGroup) {
            fillHorizontalGroup(tagsModels, shouldShowExpandCheck);
        } else {
            fillVerticalGroup(tagsModels);
        }
        // The general tag is checked only when free question is selected. Every pooled tag is then
        // unchecked and the first pooled tag is checked otherwise, so exactly one of the two ends
        // up checked. Unlike a click, this does not update the tag models.
        generalTag.check.setChecked(isFreeQuestionSelected);
        if (!tags.isEmpty()) {
            tags.forEach(tag -> tag.check.setChecked(false));
            tags.get(0).check.setChecked(!isFreeQuestionSelected);
        }
    }

    private void fillHorizontalGroup(List<TagModel> tagsModels, boolean shouldShowExpandCheck) {
        clearView();
        // Example: a general label 40 wide gives a check 60 wide at offset 0, and the first tag
        // starts at 40 + 23 = 63. A 50-wide tag label then spans 70 and moves the next offset to
        // 63 + 50 + 23 = 136.
        int labelWidth = generalTag.label.calculateWidth();
        int freeQuestionHorizontalOffset = labelWidth;
        generalTag.check.setParent(collapsedTagsScroll)
                        .setFrame(0, 0, 0, 0, 0, ADDITIONAL_LABEL_WIDTH + labelWidth, TAG_HORIZONTAL_TOP_HEIGHT_PCT, 0);
        int tagHorizontalOffset = freeQuestionHorizontalOffset + TAG_HEIGHT;
        for (int i = 0; i < tagsModels.size(); i++) {
            Tag tag = tags.get(i);
            TagModel tagModel = tagsModels.get(i);

            tag.label.setHTML(tagModel.formatTag());
            tag.tagModel = tagModel;
            labelWidth =  tag.label.calculateWidth();
            tag.check.setParent(collapsedTagsScroll)
                     .setFrame(0, tagHorizontalOffset, 0, 0, 0, ADDITIONAL_LABEL_WIDTH + labelWidth, TAG_HORIZONTAL_TOP_HEIGHT_PCT, 0);
            tagHorizontalOffset += labelWidth + TAG_HEIGHT;
        }
        if (shouldShowExpandCheck) {
            expandCheck.setParent(collapsedTagsScroll)
                       .setFrame(0, tagHorizontalOffset, 0, 0, 0, EXPAND_CHECK_SIZE, TAG_HORIZONTAL_TOP_HEIGHT_PCT, 0);
            tagHorizontalOffset += EXPAND_CHECK_SIZE;
        }
        // The area size is the final running offset, including the 50-wide expand check when it is
        // shown, so the scroll can reach the last element.
        collapsedTagsScroll.setAreaSize(tagHorizontalOffset);
        // Brings the leftmost element, the general tag, into view after each refill.
        collapsedTagsScroll.scrollTo(generalTag.check);
    }

    private void fillVerticalGroup(List<TagModel> tagsModels) {
        clearView();
        // In the vertical view each check is sized by a callback rather than a fixed frame, so
        // labels get their text before they are measured.
        generalTag.check.setParent(expandedScroll, createExpandedTagMeasurements(generalTag));

        for (int i = 0; i < tagsModels.size(); i++) {
            Tag tag = tags.get(i);
            TagModel tagModel = tagsModels.get(i);

            tag.label.setHTML(tagModel.formatTag());
            tag.tagModel = tagModel;
            tag.check.setParent(expandedScroll, createExpandedTagMeasurements(tag));
        }

    }

    private BaseGroup.Measurements.Callback createExpandedTagMeasurements(Tag tag) {
        // The width is computed when the layout measures the tag, so it follows the label's
        // current text plus the extra label width.
        return (parentWidth, parentHeight) ->
        BaseGroup.Measurements.fixed(TAG_HEIGHT, ADDITIONAL_LABEL_WIDTH + tag.label.calculateWidth())
                      .setPadding(Indent.symmetric(0, 5));
    }

    private void clearView() {
        // Both scrolls are cleared, so a tag parented to one view does not stay behind when the
        // other view is filled.
        expandedScroll.getChildren().clear();
        collapsedTagsScroll.getChildren().clear();
    }

    private TagsGroup.Tag createGeneralTag() {
        // The general tag is never given a tagModel, so clicking it posts ClickOnTagAction with a
        // null model and setTagChecked changes only its check.
        TagsGroup.Tag tag = new TagsGroup.Tag();
        tag.label.setText(XVL.formatter.format(Support.GENERAL));
        tag.check.setChecked(true);
        tag.label.setFont(Elements.ButtonStyle.Fonts.CHECK_BLACK);
        return tag;
    }

    /**
     * Non-static because the click handler reads the outer generalTag and tags fields.
     */
    private class Tag {
        private static final int TAG_CHECK_RADIUS = 12;

        private TagModel tagModel;
        private final Check check = createTagCheck();
        private final Label label = createTagLabel();

        private Tag() {
            // The label is a child of the check, so it moves with the check and is measured inside
            // it.
            label.setParent(check);
        }

        private Check createTagCheck() {
            Check tagCheck = new Check();

            // The handler captures this Tag while its fields are still being initialized; it reads
            // tagModel only when clicked, by which time the fields are set.
            tagCheck.setOnClick(onTagClickHandler(this));
            tagCheck.setRadius(TAG_CHECK_RADIUS);
            tagCheck.setBackground(XVL.Colors.CHECK_BACKGROUND_GRAY);
            return tagCheck;
        }

        private Label createTagLabel() {
            Label label = new Label();

            label.setFont(Elements.ButtonStyle.Fonts.CHECK_BLACK);
            label.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            return label;
        }

        private void setTagChecked(boolean isChecked) {
            check.setChecked(isChecked);
            // Keeps the model's checked flag in step with the check; a tag not yet bound to a
            // model changes only its check.
            if (tagModel != null) {
                tagModel.setChecked(isChecked);
            }
        }

        private Runnable onTagClickHandler(TagsGroup.Tag tagElement) {
            // Unchecks first and checks afterwards, so the clicked tag ends up as the only checked
            // one before the action is posted.
            return () -> {
                generalTag.check.setChecked(false);
                tags.forEach(tag -> tag.setTagChecked(false));
                tagElement.setTagChecked(true);
                new ClickOnTagAction(tagElement.tagModel).post();
            };
        }
    }

    private Check createExpandCheck() {
        Check expandCheck = new Check();

        new Image().setResource(Icons.ICON_MORE_WHITE)
                .setParent(expandCheck);
        // Posts true to ask for expansion, while the close button in the choose-topic panel posts
        // false.
        expandCheck.setOnClick(() -> new ExpandTagsGroupAction(true).post());

        return expandCheck;
    }

    private Scroll createCollapsedTagsScroll() {
        Scroll scroll = new Scroll();

        scroll.setDirection(BaseScroll.Direction.HORIZONTAL);
        scroll.setParent(this);
        return scroll;
    }

    private Scroll createExpandedTagsScroll() {
        Scroll scroll = new Scroll();

        scroll.setDirection(BaseScroll.Direction.VERTICAL);
        scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        scroll.setParent(this);
        scroll.setAutoSize();
        scroll.setSpacing(EXPANDED_SCROLL_SPACING);

        return scroll;
    }

    private LinearLayout createChooseTopicLayout() {
        LinearLayout root = new LinearLayout(LinearLayout.Direction.COLUMN);
        root.setParent(this);
        // Hidden at first, so the collapsed horizontal view is the default.
        root.setAlpha(false);

        Button closeButton = new Button().setOnClick(() -> new ExpandTagsGroupAction(false).post());
        new Image().setResource(Pictures.BUTTON_CLOSE_GREY).setParent(closeButton);
        Label titleLabel = (Label) new Label().setText(Support.CHAT_TOPIC).setFont(AppointmentFonts.BOLD_BODY).setAlignment(BaseStyle.Horizontally.LEADING);

        LinearLayout layout = new LinearLayout();
        // A header row has a title that fills the remaining width and a close button 40 px wide;
        // the row itself is 30 px tall.
        layout.addChild(titleLabel, LayoutSizedBox.fill().setMargin(Indent.symmetric(3, 10)));
        layout.addChild(closeButton, LayoutSizedBox.fillHeightWithWidth(40, Unit.PX).setMargin(Indent.fromLTRB(7, 7, 1, 7)));
        root.addChild(layout, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX).setMargin(Indent.symmetric(3, 0)));
        // The vertical tag scroll fills all the space below the header.
        root.addChild(expandedScroll, LayoutSizedBox.fill());

        return root;
    }
}
