package com.belverex.components.elements;

import com.belverex.components.Pictures;
import com.belverex.insurance.InsuranceFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

/**
 * A step indicator for a multi-section form. For each section the constructor builds a round
 * numbered button between two 1-pixel connector lines in barArea, plus a title column in
 * buttonsLabelsArea. update(completedForms) then restyles every step as past, current or future,
 * and slides the section groups sideways so only the current one shows. sectionTitles needs at
 * least as many entries as sections.
 */
public class ProgressBar
{
    private java.util.List<Image> formProgressImages = new Vector<>();
    private java.util.List<Button> formProgressButtons = new Vector<>();
    private java.util.List<Label> formProgressLabels = new Vector<>();
    private java.util.List<View> buttonLeftViews = new Vector<>();
    private List<View> buttonRightViews = new Vector<>();
    private List<Label> pageLabels = new Vector<>();

    private List<Group> sections;
    /**
     * Each step takes 70 pixels in both rows (25 line + 20 button + 25 line in the bar, and a
     * 70-wide title), so 280 fits four steps.
     */
    final int totalWidth = 280;
    /**
     * Half the unused width, used to centre the row. Three sections give (280 - 210) / 2 = 35,
     * four give 0, and five give -35. Integer division drops any odd pixel.
     */
    int extraSpace;

    int topOffset;
    int bottomOffset;

    int sectionCount;

    public ProgressBar(Language.Dictionary[] sectionTitles, int topOffset, int bottomOffset, Group barArea,
        Group buttonsLabelsArea, List<Group> sections)
    {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.sections = sections;
        sectionCount = sections.size();
        barArea.setAlignment(MainAxisAlignment.LEFT_CENTER);

        // This must run before the loop, because the last right connector reads extraSpace
        // directly while the widths are being built.
        calculateExtraSpace();

        for (int i = 0; i < sectionCount; i++) {
            final int index = i;
            // The first left connector is white so no line shows before step one, and it is
            // widened by extraSpace to push the row toward the centre.
            buttonLeftViews.add(new View()
                .setBackground(i == 0 ? XVL.Colors.WHITE : XVL.Colors.AD_BLUE)
                .setParent(barArea, (width, height) -> BaseGroup.Measurements.fixed(1, index == 0 ? 25 + extraSpace : 25))
            );
            formProgressButtons.add((Button) new Button()
                .setRadius(10)
                .setParent(barArea, BaseGroup.Measurements.fixed(20f, 20f)));
            formProgressImages
                .add((Image) new Image()
                    .setParent(formProgressButtons.get(i)));
            formProgressLabels.add((Label) new Label()
                .setText("" + (i + 1))
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(formProgressButtons.get(i)));

            if (i == 0) {
                // A spacer as wide as extraSpace, added before the first title, keeps the titles
                // under their buttons.
                new View().setParent(buttonsLabelsArea, (width, height) -> BaseGroup.Measurements.column(extraSpace));
            }
            pageLabels
                .add((Label) new Label()
                    .setText(sectionTitles[i])
                    .setFont(InsuranceFonts.NAVIGATION_GRAY)
                    .setAlignment(BaseStyle.Horizontally.CENTER)
                    .setParent(buttonsLabelsArea, BaseGroup.Measurements.column(70f)));

            // The last right connector is white and widened by extraSpace, mirroring the first
            // left one.
            buttonRightViews.add(new View()
                .setBackground(i != sectionCount - 1 ? XVL.Colors.AD_BLUE : XVL.Colors.WHITE)
                .setParent(barArea, BaseGroup.Measurements.fixed(1, i != sectionCount - 1 ? 25 : 25 + extraSpace)));
        }
    }

    public void update(int completedForms)
    {
        for (int i = 0; i < sectionCount; i++) {
            // With completedForms 1: step 0 is past, step 1 current and step 2 future. Past steps
            // also hide their number.
            formProgressImages.get(i).
                setResource(i < completedForms ? Pictures.PROGRESS_PAST :
                    i > completedForms ? Pictures.PROGRESS_FUTURE : Pictures.PROGRESS_CURRENT);
            formProgressLabels.get(i).setFont(i == completedForms ? InsuranceFonts.WHITE_STANDARD_LIGHT : InsuranceFonts.BLUE_STANDARD_LIGHT)
                .setAlpha(i < completedForms ? 0 : 1);
            // Each section is offset by (i - completedForms) times 100, so the current one sits at
            // 0, the next at 100 and the previous at -100. Only the current one stays opaque. When
            // completedForms equals sectionCount, every section is hidden.
            sections.get(i).setFrame((i - completedForms) * 100, 0, 0,
                    topOffset, ((i - completedForms) + 1) * 100, 0, 100, -bottomOffset)
                    .setAlpha(completedForms == i ? 1 : 0);
        }
    }

    public List<Button> getFormProgressButtons()
    {
        return formProgressButtons;
    }

    private void calculateExtraSpace()
    {
        extraSpace = (totalWidth - sectionCount * 70) / 2;
    }

}
