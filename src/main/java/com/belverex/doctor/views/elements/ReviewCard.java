/*
 * Builds a column card for one review. The card has a top row with the star rating, a spacer and
 * an optional video-visit badge, followed by optional expandable text limited to three rows, a
 * date-and-name line and a 1 px divider. The constructor creates the views from the review data.
 * setMeasurements attaches them for a given width and returns the card's height. It has to run
 * again after the text expands or collapses.
 */
package com.belverex.doctor.views.elements;

import com.belverex.api.ReviewDto;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.views.elements.visittypes.VisitTypeElement;
import com.belverex.doctor.views.elements.visittypes.VisitTypeElementEnum;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.AppointmentType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class ReviewCard extends Group {
    private static final int BOTTOM_DELIMITER_HEIGHT = 1;
    private static final int RATING_AND_TYPE_GROUP_HEIGHT = 24;
    private static final int REVIEW_DEFAULT_ROW_NUMBER = 3;
    private final Group ratingAndVideoTypeGroup;
    private final ReviewRatingStarsGroup ratingStars;
    private final View delimiter;
    /**
     * Stays null unless the review is a video visit.
     */
    private VisitTypeElement videoVisitIndicator;
    /**
     * Stays null when the review text is empty; setMeasurements then skips it.
     */
    private ExpandingSingleLabelGroup reviewText;
    private final Label reviewInfo;
    private final View bottomDelimiter;

    public ReviewCard(ReviewDto review) {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        ratingAndVideoTypeGroup = new Group();

        ratingStars = (ReviewRatingStarsGroup) new ReviewRatingStarsGroup().setAlignment(MainAxisAlignment.LEFT_CENTER);
        // The cast truncates, so a rating of 4.7 selects star image 4; no review count is passed,
        // so only the stars show.
        ratingStars.setRating((int)review.getDoctorRating());

        // The flex spacer takes the row's leftover width between the stars and the optional badge.
        delimiter = new View();
        if(review.getAppointmentType() == AppointmentType.VIDEO_VISIT){
            videoVisitIndicator = new VisitTypeElement();
            videoVisitIndicator.configureView(VisitTypeElementEnum.VIDEO.getVisitTypeName(), VisitTypeElementEnum.VIDEO.getVisitTypeIcon(), true);
        }
        if(!StringUtils.isEmpty(review.getText())) {
            // Here the rating is rounded instead of truncated: 4.6 with name "Sam" gives "5-Sam".
            // The identifier is set before setText so the expand button becomes "more-5-Sam".
            reviewText = (ExpandingSingleLabelGroup) new ExpandingSingleLabelGroup(REVIEW_DEFAULT_ROW_NUMBER).setIdentifier((int) Math.round(review.getDoctorRating()) + "-" + review.getFirstName());
            reviewText.setText(review.getText());
        }
        // With an empty first name, the date's string itself is the pattern and has no
        // placeholders; otherwise "{0} • {1}" is filled with the date and the name.
        reviewInfo = (Label) new Label().setText(StringUtils.isEmpty(review.getFirstName()) ?
                                         review.getReviewDate().toString() : "{0} \u2022 {1}",
                                         review.getReviewDate(),
                                         review.getFirstName()).setFont(DoctorFonts.DOCTOR_SPECIALTIES);
        bottomDelimiter = new View().setBackground(XVL.Colors.STYLED_FIELD_BORDER);
    }

    /**
     * Attaches all children in top-to-bottom order and measures the text at the given width before
     * sizing its slot.
     */
    public float setMeasurements(final int availableGroupWidth) {
        ratingAndVideoTypeGroup.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(RATING_AND_TYPE_GROUP_HEIGHT, Unit.PX)
                                                            .setPadding(AbstractPageSection.HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
                                                            .setBeforeMargin(16));
        // The stars group gets an explicit width from getGroupWidth, which includes its count
        // label.
        ratingStars.setParent(ratingAndVideoTypeGroup, BaseGroup.Measurements.flexHeightWithWidth(ratingStars.getGroupWidth(), Unit.PX));
        delimiter.setParent(ratingAndVideoTypeGroup, BaseGroup.Measurements.flex());

        if(videoVisitIndicator != null) {
            videoVisitIndicator.setParent(ratingAndVideoTypeGroup, videoVisitIndicator.getVisitTypeElementMeasurements());
        }
        if (reviewText != null) {
            // The text is measured at the width minus 32 (360 becomes 328), and the height it
            // returns becomes its slot height.
            reviewText.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(reviewText.setMeasurements(availableGroupWidth - 32), Unit.PX)
                                                   .setPadding(AbstractPageSection.HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
                                                   .setBeforeMargin(8));
        }
        // Uses the stars row height, 16 px, as the info line height.
        reviewInfo.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(ratingStars.getGroupHeight(), Unit.PX)
                                               .setPadding(AbstractPageSection.HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
                                               .setBeforeMargin(8)
                                               .setAfterMargin(16));

        bottomDelimiter.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(BOTTOM_DELIMITER_HEIGHT, Unit.PX)
                                                    .setPadding(AbstractPageSection.HORIZONTAL_SYMMETRIC_CONTENT_INDENT));
        // Totals the heights after every child has been attached with its margins.
        return getManagedElementsHeight();
    }
}
