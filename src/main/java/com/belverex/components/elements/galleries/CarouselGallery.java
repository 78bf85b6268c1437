/*
 * Shows photos loaded from links in a horizontal strip, one at a time, with wrapping left and
 * right arrow buttons and an "n out of total" counter. setupPhotos rebuilds the strip and points
 * currentImage at the first photo. Arrow clicks go through onScroll, which picks the neighbouring
 * image and passes it to scrollToImage; that method animates the scroll and refreshes the counter.
 * Swipes reported by the scroll's callback take the same path. currentImage is the shared cursor,
 * and onResize re-sizes every photo and resets the cursor to the first one.
 */
package com.belverex.components.elements.galleries;

import com.belverex.data.URLs;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle.Horizontally;
import com.zenrarex.xvl.BaseStyle.Vertically;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.doctorsview.enums.DoctorFonts.PAGE_NO_DOCTORS;
import static com.belverex.language.DoctorInfo.OUT_OF;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE;
import static com.zenrarex.xvl.XVL.Colors.WHITE;

public class CarouselGallery extends Group {

    /**
     * Size of the white circle behind each arrow, also reused as the counter label's height and
     * radius.
     */
    private static final int ARROW_BUTTON_SIZE = 28;

    private static final int ARROW_ICON_SIZE = 16;

    /**
     * Tappable button size, larger than the 28px circle drawn inside it.
     */
    private static final int ENLARGED_ARROW_BUTTON_SIZE = 42;

    private static final int PADDING = 8;

    /**
     * Null until setupPhotos runs; its order matches the scroll's children and drives the counter
     * index.
     */
    private List<Image> photos;

    /**
     * Cursor for the photo in view; null whenever there are no photos.
     */
    private Image currentImage = null;

    private final Scroll scroll = (Scroll) new Scroll()
            .setDirection(BaseScroll.Direction.HORIZONTAL)
            .setAutoSize()
            .setBackground(DOCTOR_SCROLL_LIGHT_BLUE)
            .setParent(this, flex());

    private final Button moveLeft;

    private final Button moveRight;

    private final Label photoCounterLabel;

    public CarouselGallery() {
        // Casting is valid because setupPhotos puts only Images in the scroll; the assignment
        // updates the cursor before scrolling and counting.
        scroll.setOnScroll(view -> scrollToImage(currentImage = (Image) view));
        moveLeft = createMoveButton(ButtonDirection.LEFT);
        moveRight = createMoveButton(ButtonDirection.RIGHT);
        photoCounterLabel = (Label) new Label()
                .setAlignment(Horizontally.CENTER, Vertically.MIDDLE)
                .setFont(PAGE_NO_DOCTORS).setBackground(WHITE).setRadius(ARROW_BUTTON_SIZE).setParent(this);
    }

    public void setupPhotos(List<String> photoLinks) {
        // Clearing first keeps repeated calls from stacking old images in the strip.
        scroll.getChildren().clear();
        photos = photoLinks.stream()
                .map(link -> new Image().setURL(URLs.fileURL(link)))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(photos)) {
            currentImage = null;
            moveLeft.setAlpha(false);
            moveRight.setAlpha(false);
            photoCounterLabel.setAlpha(false);
            return;
        }
        // Each photo is sized to the gallery's current pixel width, with height derived from that
        // width.
        photos.forEach(photo -> photo.setParent(scroll, flexHeightWithWidth(getAbsoluteRectangle().width(), PX)));
        currentImage = photos.get(0);
        // A single photo has no neighbour, so arrows and counter show only for two or more.
        moveLeft.setAlpha(photos.size() > 1);
        moveRight.setAlpha(photos.size() > 1);
        photoCounterLabel.setAlpha(photos.size() > 1);
        updateCounter(0);
    }

    private Button createMoveButton(ButtonDirection direction) {
        // LEFT sits at 0%,0 and RIGHT at 100%,-42, flush with the right edge; 50%,-21 centres the
        // 42px button vertically.
        Button button = (Button) new Button()
                .setOnClick(() -> onScroll(direction))
                .setFrame(direction == ButtonDirection.LEFT ? 0 : 100,
                        direction == ButtonDirection.LEFT ? 0 : -ENLARGED_ARROW_BUTTON_SIZE,
                        50, -21,
                        0, ENLARGED_ARROW_BUTTON_SIZE,
                        0, ENLARGED_ARROW_BUTTON_SIZE)
                .setParent(this);

        // 50%,-14 centres the 28px circle inside the 42px button.
        Group buttonBackground = (Group) new Group()
                .setFrame(50, -14,
                        50, -14,
                        0, ARROW_BUTTON_SIZE,
                        0, ARROW_BUTTON_SIZE)
                .setBackground(WHITE).setRadius(ARROW_BUTTON_SIZE).setParent(button);

        // The icon is pushed slightly off centre: 45% of 28 is 12.6, minus 8 gives 4.6px, against
        // 6px at 50%.
        new Image().setResource(direction.getIcon())
                .setFrame(direction == ButtonDirection.LEFT ? 45 : 55, -8,
                        50, -8,
                        0, ARROW_ICON_SIZE,
                        0, ARROW_ICON_SIZE)
                .setParent(buttonBackground);
        return button;
    }

    private void onScroll(ButtonDirection direction) {
        // Wraps at both ends; with 3 photos, LEFT from index 0 goes to index 2 and RIGHT from
        // index 2 goes to index 0.
        int index = photos.indexOf(currentImage);
        switch (direction) {
            case LEFT:
                if (index > 0) {
                    currentImage = photos.get(--index);
                } else {
                    currentImage = photos.get(photos.size() - 1);
                }
                break;
            case RIGHT:
                if (index < photos.size() - 1) {
                    currentImage = photos.get(index + 1);
                } else {
                    currentImage = photos.get(0);
                }
                break;
            default:
                return;
        }
        scrollToImage(currentImage);
    }

    private void scrollToImage(Image image) {
        // Only the scroll movement is animated for 300 ms; the counter below updates at once.
        XVL.screen.animate(300, () -> scroll.scrollTo(image));
        updateCounter(photos.indexOf(image));
    }

    private void updateCounter(int imageIndex) {
        // Shows a 1-based position, so index 2 of 5 photos displays 3 and 5.
        photoCounterLabel.setText(OUT_OF, imageIndex + 1, photos.size());
        // Adds 8px padding per side; 40px of text gives a 56px label, centred by the -28 offset
        // from 50%.
        int width = photoCounterLabel.calculateWidth() + 16;
        // 100%,-36 puts the 28px-high label 8px above the bottom edge.
        photoCounterLabel.setFrame(50, -width / 2f,
                100, -36,
                0, width,
                0, ARROW_BUTTON_SIZE);
    }

    @Override
    protected void onResize(float width, float height) {
        // With no photos, the photo and cursor reset is skipped and only the base resize runs.
        if (CollectionUtils.isNotEmpty(photos)) {
            // Re-parenting each photo with the new width re-sizes it; the scroll and cursor then
            // go back to the first photo so the counter stays consistent.
            photos.forEach(photo -> photo.setParent(scroll, flexHeightWithWidth(width, PX)));
            scroll.scrollToTop();
            currentImage = photos.get(0);
            updateCounter(0);
        }
        super.onResize(width, height);
    }
}
