/*
 * Builds a horizontal step indicator: a row of numbered round buttons joined by short lines, with
 * one name label per section centred beneath them. The constructor computes every width once from
 * the block width, the blank ends and the spacing. fillData then creates the per-section widgets
 * into parallel lists, where index i always belongs to section i. update recolours those same
 * widgets for a 1-based page number, and createBar, the only public way to build one, shows the
 * first section as current.
 */
package com.belverex.components;

import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

import java.util.LinkedList;
import java.util.List;

import static com.belverex.components.layouts.LayoutSizedBox.fill;
import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.components.layouts.LayoutSizedBox.fixed;
import static com.belverex.components.layouts.LinearLayout.Direction.COLUMN;
import static com.belverex.components.layouts.LinearLayout.Direction.ROW;
import static com.belverex.insurance.InsuranceFonts.BLUE_STANDARD_LIGHT;
import static com.belverex.insurance.InsuranceFonts.WHITE_STANDARD_LIGHT;
import static com.zenrarex.xvl.MainAxisAlignment.CENTER;
import static com.zenrarex.xvl.Unit.PCT;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.AD_BLUE;
import static com.zenrarex.xvl.XVL.Colors.DARK_GRAY;

public class ProgressLine extends Group {

    /**
     * Parallel per-section lists filled by fillData in index order; linesBetween holds one entry
     * fewer, because lines go only between neighbouring buttons.
     */
    private final List<Image> images = new LinkedList<>();
    private final List<Button> buttons = new LinkedList<>();
    private final List<Label> numbersIntoButtons = new LinkedList<>();
    private final List<Label> pageNameLabels = new LinkedList<>();
    private final List<Label> linesBetween = new LinkedList<>();
    /**
     * Used both as the button size and in the width arithmetic below, so changing it reshapes the
     * whole row.
     */
    private final float buttonDiameter = 20f;
    private final int sectionCount;
    private final Font font;
    private final Language.Dictionary[] labels;
    private final LinearLayout buttonsLine;
    private final LinearLayout labelsLine;
    private final LinearLayout leftFreeArea;
    private final LinearLayout rightFreeArea;
    private final float widthPerLabel;
    private final float lineWidth;

    /**
     * Only sections.size() is read from sections; labels must hold at least that many entries, or
     * fillData fails on labels[i].
     */
    private ProgressLine(Language.Dictionary[] labels,
                         List<? extends Group> sections,
                         int firstAndLastPixelsBlank,
                         Font font,
                         int widthOfTheBlockWithButton, int interval) {

        LinearLayout mainBlock = (LinearLayout) new LinearLayout(ROW).setParent(this);
        sectionCount = sections.size();
        this.font = font;
        this.labels = labels;
        LinearLayout main = new LinearLayout(COLUMN);
        main.setSpacing(3);
        buttonsLine = new LinearLayout(ROW);
        buttonsLine.setMainAxisAlignment(CENTER);
        buttonsLine.setSpacing(interval);
        labelsLine = new LinearLayout(ROW);
        labelsLine.setMainAxisAlignment(CENTER);
        labelsLine.setSpacing(interval);
        leftFreeArea = new LinearLayout();
        rightFreeArea = new LinearLayout();
        // With a 400 px block, 20 px blank ends, 3 sections and interval 5, this gives 360 px; the
        // buttons row has 2n-1 children (buttons plus lines), so 2n-2 = 4 gaps of 5 px leave 340
        // px, or 113.33 px per label.
        float fullLineWidthPixels = widthOfTheBlockWithButton - firstAndLastPixelsBlank * 2f;
        float fullLabelsLinesPixels = fullLineWidthPixels - (buttonsLine.getSpacing() * (sectionCount * 2 - 2));
        widthPerLabel = fullLabelsLinesPixels / sectionCount;
        // Continuing the example: 360 - 113.33 + 20 - 2 * 5 = 256.67 for the buttons row; taking
        // off 3 buttons of 20 and 4 gaps of 5 leaves 176.67, and splitting that over 2 lines gives
        // 88.33 px each.
        float intervalBetweenLabels = fullLineWidthPixels - widthPerLabel + buttonDiameter - labelsLine.getSpacing() * (sectionCount - 1);
        float widthOfButtonsLine = intervalBetweenLabels - sectionCount * buttonDiameter - buttonsLine.getSpacing() * (sectionCount * 2 - 2);
        // With a single section the divisor is zero, but fillData then adds no lines, so lineWidth
        // is never applied.
        lineWidth = widthOfButtonsLine / (sectionCount - 1);

        mainBlock.addChild(leftFreeArea, fillHeightWithWidth(firstAndLastPixelsBlank, PX));
        mainBlock.addChild(main, fillHeightWithWidth(fullLineWidthPixels, PX).setMargin(Indent.symmetric(3, 0)));
        mainBlock.addChild(rightFreeArea, fillHeightWithWidth(firstAndLastPixelsBlank, PX));

        main.addChild(new Label(), fill());
        main.addChild(buttonsLine, fixed(buttonDiameter, intervalBetweenLabels));
        main.addChild(labelsLine, fillWidthWithHeight(35, PCT));

        fillData();
    }

    private void fillData() {
        for (int i = 0; i < sectionCount; i++) {
            buttons.add((Button) new Button().setRadius(10));
            buttonsLine.addChild(buttons.get(i), LayoutSizedBox.fixed(buttonDiameter, buttonDiameter));
            // The image and the number label are parented to the button, so both sit inside it;
            // update swaps the image and shows or hides the number.
            images.add((Image) new Image().setParent(buttons.get(i)));
            numbersIntoButtons.add((Label) new Label().setText(String.valueOf(i + 1))
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setParent(buttons.get(i)));
            // Only buttons that have a following neighbour get a line after them, so n sections
            // give n-1 lines.
            if (i != sectionCount - 1) {
                Label line = new Label();
                buttonsLine.addChild(line, fixed(1, lineWidth));
                linesBetween.add(line);
            }
            Label pageNameLabel = (Label) new Label()
                    .setText(labels[i])
                    .setFont(font)
                    .setAlignment(BaseStyle.Horizontally.CENTER);
            labelsLine.addChild(pageNameLabel, fillHeightWithWidth(widthPerLabel, PX));
            pageNameLabels.add(pageNameLabel);
        }
    }

    public void update(int page) {
        // page is 1-based. A page above sectionCount leaves everything unchanged, while zero or
        // below marks every section as future.
        if (page <= sectionCount) {
            int currentPageIndex = page - 1;
            for (int i = 0; i < sectionCount; i++) {
                boolean beforeFilled = i < currentPageIndex;

                // For page 2 of 3, section 0 is past, section 1 is current and section 2 is
                // future.
                if (beforeFilled) {
                    images.get(i).setResource(Pictures.PROGRESS_PAST);
                } else if (i > currentPageIndex) {
                    images.get(i).setResource(Pictures.PROGRESS_FUTURE);
                } else {
                    images.get(i).setResource(Pictures.PROGRESS_CURRENT);
                }

                // The current step's number is white and the others are blue; past steps hide
                // their number with alpha 0, so only their image shows.
                numbersIntoButtons.get(i)
                        .setFont(i == currentPageIndex ? WHITE_STANDARD_LIGHT : BLUE_STANDARD_LIGHT)
                        .setAlpha(beforeFilled ? 0 : 1);

                if (i < linesBetween.size()) {
                    linesBetween.get(i).setBackground(beforeFilled ? AD_BLUE : DARK_GRAY);
                }
            }
        }
    }

    /**
     * Fixes the spacing at 5 px and calls update(1), so the bar first appears with section 1
     * current.
     */
    public static ProgressLine createBar(Language.Dictionary[] labels,
                                         List<? extends Group> sections,
                                         int firstAndLastPixelsIndent,
                                         Font font,
                                         int widthOfTheBlockWithButton) {

        ProgressLine progressLine = new ProgressLine(labels, sections, firstAndLastPixelsIndent, font, widthOfTheBlockWithButton, 5);
        progressLine.update(1);
        return progressLine;
    }

    /**
     * Returns the live list in section order, not a copy, so callers can attach behaviour to each
     * step button.
     */
    public List<Button> getButtons() {
        return buttons;
    }
}
