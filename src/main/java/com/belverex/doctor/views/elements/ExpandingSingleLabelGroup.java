/*
 * Shows a text label capped at a given number of rows, with a More/Less toggle button beneath it.
 * The constructor derives the capped height from a one-line sample label. After setText, the owner
 * must call setMeasurements with a width; it lays out the label and the button and returns the
 * total height. A click only flips the state and posts an action, so the new height takes effect
 * when the owner measures again.
 */
package com.belverex.doctor.views.elements;

import com.belverex.doctor.actions.DoctorPageActions;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;

public class ExpandingSingleLabelGroup extends Group {
    private static final int BUTTON_HEIGHT = 23;
    private final Group labelGroup;
    private final Label label;
    private final Label expandButtonLabel;
    private final Button expandButton;
    private ExpandStatus expandStatus = ExpandStatus.COLLAPSED;
    /**
     * Pixel height of the collapsed text area, fixed at construction time.
     */
    private final int collapsedRowHeight;

    public ExpandingSingleLabelGroup(final int collapsedRowNumber) {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // Measures a one-line "A" in the label's font at width 100, subtracts 1 from each row and
        // 1 overall; for example, a 20 px line and 3 rows give 3 * 19 - 1 = 56.
        collapsedRowHeight = collapsedRowNumber *
                        (((Label) new Label().setText("A").setFont(DoctorFonts.REVIEW_COUNT))
                                        .calculateHeight(
                                                        100) -
                                        1) - 1;

        labelGroup = new Group();
        label = (Label) new Label().setFont(DoctorFonts.REVIEW_COUNT).setParent(labelGroup);
        expandButtonLabel = (Label) new Label().setText(Category.MORE).setFont(DoctorFonts.MORE_INFO);
        expandButton = new Button();
        // The click does not re-measure anything itself; listeners of the posted action are
        // expected to call setMeasurements again.
        expandButton.setOnClick(() -> {
            setExpandStatus(
                            expandStatus == ExpandStatus.COLLAPSED ? ExpandStatus.EXPANDED
                                            : ExpandStatus.COLLAPSED);
            DoctorPageActions.UPDATE_ON_EXPAND_COLLAPSE_SINGLE_LABEL_GROUP.post();
        });
        expandButtonLabel.setParent(expandButton);
    }

    /**
     * New text always starts collapsed, and this also refreshes the button label and identifier.
     */
    public void setText(final String text) {
        setExpandStatus(ExpandStatus.COLLAPSED);
        label.setText(text);
    }

    /**
     * The prefix follows the current state: a group identifier "5-X" gives "more-5-X" when
     * collapsed and "less-5-X" when expanded.
     */
    private void setExpandButtonIdentifier(final String reviewName) {
        expandButton.setIdentifier(
                        (expandStatus == ExpandStatus.COLLAPSED ? "more-" : "less-")
                                        + reviewName);
    }

    /**
     *
     * @param width element width
     * @return element height
     */
    public int setMeasurements(final int width) {
        final int labelGroupHeight = label.calculateHeight(width);
        final int labelHeight =
                        expandStatus == ExpandStatus.COLLAPSED ? Math.min(labelGroupHeight,
                                        collapsedRowHeight) : labelGroupHeight;
        // The first argument of fixed is the height; the label group gets the capped height, not
        // the full text height.
        labelGroup.setParent(this, BaseGroup.Measurements.fixed(labelHeight, width));
        // The button is visible only when the full text is taller than the collapsed height.
        expandButton.setParent(this, BaseGroup.Measurements.fixed(BUTTON_HEIGHT, expandButtonLabel.calculateWidth()))
                        .setAlpha(labelGroupHeight > collapsedRowHeight);
        // Adds the button height scaled by its alpha; with full text 80 and a cap of 56, collapsed
        // returns 56 + 23 = 79 and expanded returns 103, while 40 px of text returns 40 + 0.
        return labelHeight + (int) (BUTTON_HEIGHT * expandButton.getAlpha());
    }

    private void setExpandStatus(final ExpandStatus expandStatus) {
        this.expandStatus = expandStatus;
        expandButtonLabel.setText(
                        expandStatus == ExpandStatus.COLLAPSED ? Category.MORE
                                        : CommonInfo.LESS);
        // Reads the group's own identifier, so callers must set it before setText for the button
        // identifier to include it.
        setExpandButtonIdentifier(getIdentifier());
    }

    private enum ExpandStatus {
        EXPANDED, COLLAPSED
    }
}
