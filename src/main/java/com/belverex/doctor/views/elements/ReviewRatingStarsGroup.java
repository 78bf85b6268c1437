/*
 * Lays out an 80x16 star image followed by an optional review-count label. setRating picks the
 * star picture by an integer index and shows the count only when a dictionary word is given and
 * the count is positive. getGroupWidth reports the width that callers need for a fixed-width slot.
 */
package com.belverex.doctor.views.elements;

import com.belverex.components.Elements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

public class ReviewRatingStarsGroup extends Group {
    private final static int RATING_STARS_WIDTH_PX = 80;
    private final static int RATING_HEIGHT_PX = 16;
    private final static int RATING_MARGIN_PX = 9;
    private final Image stars;
    private final Label reviewsNumberLabel;

    public ReviewRatingStarsGroup(){
        // The stars are attached once, in the constructor; the count label is attached after them
        // on each setRating.
        stars = (Image) new Image().setParent(this, BaseGroup.Measurements.fixed(RATING_HEIGHT_PX, RATING_STARS_WIDTH_PX)
                                                        .setAfterMargin(RATING_MARGIN_PX));
        reviewsNumberLabel = (Label) new Label().setFont(DoctorFonts.DOCTOR_SPECIALTIES)
                                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
    }

    public void setRating(int rating, Language.Dictionary wordForReviewsCount, int numberOfReviews) {
        // The rating is used directly as an array index, so it must fall within the STARS range.
        stars.setResource(Elements.STARS[rating]);
        // The label is sized to its measured text width; alpha hides it when the word is null or
        // the count is zero or negative.
        reviewsNumberLabel.setText(wordForReviewsCount, numberOfReviews)
                          .setParent(this, BaseGroup.Measurements.fixed(RATING_HEIGHT_PX, reviewsNumberLabel.calculateWidth()))
                          .setAlpha(wordForReviewsCount != null && numberOfReviews > 0);
    }

    public void setRating(int rating) {
        // The null word and -1 count keep the count label hidden.
        setRating(rating, null, -1);
    }

    public int getGroupWidth() {
        // Counts the label width whether or not it is visible; for example, a 40 px label gives 40
        // + 80 + 9 = 129.
        return reviewsNumberLabel.calculateWidth() + RATING_STARS_WIDTH_PX + RATING_MARGIN_PX;
    }

    public int getGroupHeight() {
        return RATING_HEIGHT_PX;
    }
}
