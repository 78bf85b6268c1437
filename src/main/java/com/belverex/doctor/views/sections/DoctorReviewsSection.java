/*
 * Shows a header, a column of review cards and a show-more button. setReview builds one ReviewCard
 * per DTO. Each card's height is computed from the width it receives at layout, and the reviews
 * group takes the managed height of its cards. The show-more button posts SHOW_MORE_REVIEWS. It is
 * shown only when cards exist and the page rule allows it, so setElementsVisibility must be called
 * after setReview to reflect new cards.
 */
package com.belverex.doctor.views.sections;

import com.belverex.api.ReviewDto;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.actions.DoctorPageActions;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.ReviewCard;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class DoctorReviewsSection extends AbstractPageSection<DoctorPageElementTypeEnum> {
    private static final int SHOW_MORE_BUTTON_HEIGHT = 24;
    /**
     * Mirrors the cards added to reviewsGroup so visibility can test for emptiness without
     * inspecting the view's children.
     */
    private final List<ReviewCard> reviewCardList;
    private final Group reviewsGroup;
    private final Button showMoreReviewsButton;
    private final Label showMoreReviewsLabel;

    public DoctorReviewsSection(DoctorPageContextProvider contextProvider) {
        super(DoctorPageElementTypeEnum.REVIEWS_SECTION, contextProvider);
        this.reviewCardList = new ArrayList<>();
        this.reviewsGroup = new Group();
        this.showMoreReviewsButton = new Button();
        this.showMoreReviewsLabel = new Label();
    }

    @Override
    public DoctorReviewsSection initSection() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.WHITE);
        addSectionHeader();
        // The height is re-read at each layout, so it grows as setReview appends cards.
        reviewsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setParent(
                        this,
                        (width, height) -> BaseGroup.Measurements.flexWidthWithHeight((int) reviewsGroup.getManagedElementsHeight(), Unit.PX)
                                .setBeforeMargin(8.0F));
        showMoreReviewsButton
                .setOnClick(DoctorPageActions.SHOW_MORE_REVIEWS::post)
                .setParent(
                        this,
                        (width, height) -> getElementMeasurementsRowFixedHeight(
                                SHOW_MORE_BUTTON_HEIGHT, 16.0F, 16.0F));
        showMoreReviewsLabel.setFont(DoctorFonts.MORE_INFO).setAlignment(BaseStyle.Horizontally.CENTER).setParent(showMoreReviewsButton);
        addSectionsBottomMargin(0);
        return this;
    }

    @Override
    public DoctorReviewsSection setElementsVisibility() {
        // An empty list hides the button even when the rule allows it.
        boolean isVisible = !CollectionUtils.isEmpty(reviewCardList)
                && contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.SHOW_MORE_REVIEWS);
        showMoreReviewsButton.setAlpha(isVisible);

        return this;
    }

    public void setReview(List<ReviewDto> reviewDtoList, boolean clear) {
        // Views and list are cleared together to stay in step. Without clear, new reviews are
        // appended after the existing ones.
        if (clear) {
            reviewsGroup.getChildren().clear();
            reviewCardList.clear();
        }

        for (ReviewDto reviewDto : reviewDtoList) {
            ReviewCard reviewCard = new ReviewCard(reviewDto);
            reviewCard.setParent(
                    reviewsGroup,
                    (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(reviewCard.setMeasurements((int) width), Unit.PX));
            reviewCardList.add(reviewCard);
        }
    }

    public void setShowMoreReviewButtonText(Language.Dictionary dictionary, int value) {
        // A count of zero or less hides the label but still sets its text.
        showMoreReviewsLabel.setAlpha(value > 0);
        showMoreReviewsLabel.setText(dictionary, value);
    }

}
