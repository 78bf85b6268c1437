/*
 * Shows photos one at a time over a half-transparent black shade, with a close button, a counter
 * such as "2/5", and previous and next arrows. index holds the shown position. The arrows call
 * next and previous, which move it by one and rebuild the scroll through fillScroll. The counter
 * and arrow buttons are created once and placed into the scroll again on every rebuild.
 */
package com.belverex.components.elements;

import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.data.URLs;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class PhotoGallery extends Button {

    private static final float CLOSE_BUTTON_SIZE = 30f;
    private static final float ARROW_BUTTON_SIZE = 20f;
    private static final float SHADE_ALPHA = 0.5f;

    /**
     * Each path is passed through URLs.fileURL when shown. The list must hold the starting index,
     * since the constructor shows that entry at once and List.get throws for an out-of-range
     * index, including on an empty list.
     */
    private final List<String> photoLinks;

    private int index;
    private final Scroll scroll;
    private final Label photoCounter;
    private final Button previousButton;
    private final Button nextButton;

    public PhotoGallery(List<String> photoLinks, int index) {
        this.photoLinks = photoLinks;
        this.index = index;
        new View().setBackground(XVL.Colors.BLACK)
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                .setAlpha(SHADE_ALPHA)
                .setParent(this);
        CloseButton.create(this).setResource(Pictures.BUTTON_CLOSE_WHITE)
                .setFrame(0, 0, 0, TopNavigationBar.height(), 0,
                        CLOSE_BUTTON_SIZE, 0, CLOSE_BUTTON_SIZE).setParent(this);
        scroll = (Scroll) new Scroll()
                .setAreaSize(1)
                .setFrame(0, 0, 0, TopNavigationBar.height() + CLOSE_BUTTON_SIZE, 100, 0, 100, -CLOSE_BUTTON_SIZE)
                .setParent(this);
        photoCounter = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(DoctorFonts.PSEUDONYM_WHITE_DOCTOR_CARD);
        previousButton = new Button().setOnClick(this::previous);
        new Image().setResource(Icons.TOP_BACK).setParent(previousButton);
        nextButton = new Button().setOnClick(this::next);
        new Image().setResource(Icons.TOP_NEXT).setParent(nextButton);
        fillScroll(index);
    }


    /**
     * The next arrow is disabled before the bound check, so a click at the last photo only leaves
     * it disabled. Otherwise the index moves forward and the previous arrow is enabled again.
     */
    protected void next() {
        int size = photoLinks.size();
        nextButton.setDisabled(this.index == size - 1);
        if (index == size - 1) {
            return;
        }
        fillScroll(++this.index);
        previousButton.setDisabled(index == 0);
    }

    /**
     * Mirrors next: it stops at index 0, and otherwise steps back and re-enables the next arrow.
     */
    protected void previous() {
        previousButton.setDisabled(this.index == 0);
        if (index == 0) {
            return;
        }
        fillScroll(--index);
        nextButton.setDisabled(this.index == photoLinks.size() - 1);
    }

    /**
     * The parameter shadows the field, and callers pass the field's new value. Clears the scroll's
     * children and adds back the image, a bottom shade strip, the counter and both arrows, dimming
     * each disabled arrow to SHADE_ALPHA. For three photos at index 2, the counter reads "3/3" and
     * the next arrow is disabled and dimmed.
     */
    private void fillScroll(int index) {
        scroll.getChildren().clear();
        new Image()
                .setURL(URLs.fileURL(photoLinks.get(index)))
                .setMode(BaseImage.Mode.FIT)
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                .setParent(scroll);
        new View().setBackground(XVL.Colors.BLACK).setAlpha(SHADE_ALPHA)
                .setFrame(0, 0, 100, -CLOSE_BUTTON_SIZE, 100, 0, 0, CLOSE_BUTTON_SIZE)
                .setParent(scroll);
        photoCounter.setText((index + 1) + "/" + photoLinks.size())
                .setFrame(0, 0, 100, -25, 100, 0, 0, 20)
                .setParent(scroll);
        previousButton.setFrame(25, -ARROW_BUTTON_SIZE / 2, 100, -25, 0, ARROW_BUTTON_SIZE, 0, ARROW_BUTTON_SIZE)
                .setParent(scroll);
        previousButton.setDisabled(index == 0);
        if (this.previousButton.getDisabled()) {
            this.previousButton.setAlpha(SHADE_ALPHA);
        } else {
            this.previousButton.setAlpha(1);
        }
        nextButton.setFrame(75, -ARROW_BUTTON_SIZE / 2, 100, -25, 0, ARROW_BUTTON_SIZE, 0, ARROW_BUTTON_SIZE)
                .setParent(scroll);
        nextButton.setDisabled(index == photoLinks.size() - 1);
        if (nextButton.getDisabled()) {
            this.nextButton.setAlpha(SHADE_ALPHA);
        } else {
            this.nextButton.setAlpha(1);
        }
    }
}
