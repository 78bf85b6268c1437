/*
 * A horizontal, swipeable image gallery built from file paths, with wrap-around left and right
 * arrows and a centred "n out of m" counter near the bottom. The shared field currentImage ties
 * the pieces together: swiping, arrow clicks, setup and resize all update it, then scroll to it
 * and refresh the counter. setupPhotos supplies the list that the arrow handlers and the counter
 * read, so it has to run before either is used. On every resize, each image is re-sized to the new
 * width and the gallery returns to the first photo.
 */
package com.belverex.components.elements;

import com.belverex.components.Icons;
import com.belverex.data.URLs;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DoctorInfo;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

public class CarouselGallery extends Group {
    private static final int ARROW_BUTTON_SIZE = 28;
    private static final int ARROW_ICON_SIZE = 16;
    private static final int ENLARGED_ARROW_BUTTON_SIZE = 42;
    private static final int PADDING = 8;
    private final Scroll scroll;
    private final Button moveLeft;
    private final Button moveRight;
    private final Label photoCounterLabel;
    private Image currentImage = null;
    private List<Image> photos;

    private enum Direction {
        LEFT(Icons.TOP_BACK_BLACK),
        RIGHT(Icons.TOP_NEXT_BLACK);
        private final Icons icon;

        Direction(Icons icon) {
            this.icon = icon;
        }

        public Icons getIcon() {
            return icon;
        }
    }

    public CarouselGallery() {
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.HORIZONTAL)
            .setAutoSize()
            .setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE)
            .setParent(this, BaseGroup.Measurements.flex());
        // The view reported by the scroll listener is cast to Image and stored first, so a later
        // arrow press continues from the photo the user swiped to.
        scroll.setOnScroll(view -> scrollToImage(currentImage = (Image) view));
        moveLeft = createMoveButton(Direction.LEFT);
        moveRight = createMoveButton(Direction.RIGHT);
        photoCounterLabel = (Label) new Label()
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(DoctorFonts.PAGE_NO_DOCTORS)
            .setBackground(XVL.Colors.WHITE)
            .setRadius(ARROW_BUTTON_SIZE)
            .setParent(this);
    }

    public void setupPhotos(List<String> paths) {
        scroll.getChildren().clear();
        photos = paths.stream()
            .map(path -> new Image().setURL(URLs.fileURL(path)))
            .collect(Collectors.toList());
        // The arrows and counter appear only when there are two or more photos. An empty list
        // returns early and adds no images.
        moveLeft.setAlpha(photos.size() > 1);
        moveRight.setAlpha(photos.size() > 1);
        photoCounterLabel.setAlpha(photos.size() > 1);
        if (CollectionUtils.isEmpty(photos)) {
            return;
        }

        // Each image is as wide as the gallery is now, in pixels, with a flexible height, so
        // exactly one photo fills the visible width.
        photos.forEach(imageView -> imageView.setParent(scroll, BaseGroup.Measurements.flexHeightWithWidth(getAbsoluteRectangle().width(), Unit.PX)));

        currentImage = photos.get(0);

        updateCounter(0);
    }

    private Button createMoveButton(Direction direction) {
        // The tap target is a 42-pixel square, vertically centred by 50 minus 21. The left button
        // sits at the left edge; the right one is pinned 42 in from the 100 edge.
        final Button moveButton = (Button) new Button()
            .setOnClick(() -> onScroll(direction))
            .setFrame(direction == Direction.LEFT ? 0 : 100, direction == Direction.LEFT ? 0 : -ENLARGED_ARROW_BUTTON_SIZE, 50, -ENLARGED_ARROW_BUTTON_SIZE / 2, 0, ENLARGED_ARROW_BUTTON_SIZE, 0, ENLARGED_ARROW_BUTTON_SIZE)
            .setParent(this);

        // The visible white 28-pixel circle is centred inside the larger button, so the tappable
        // area is bigger than what is drawn.
        final Group group = (Group) new Group()
            .setFrame(50, -ARROW_BUTTON_SIZE / 2, 50, -ARROW_BUTTON_SIZE / 2, 0, ARROW_BUTTON_SIZE, 0, ARROW_BUTTON_SIZE)
            .setBackground(XVL.Colors.WHITE)
            .setRadius(ARROW_BUTTON_SIZE)
            .setParent(moveButton);

        new Image()
            .setResource(direction.getIcon())
            .setFrame(direction == Direction.LEFT ? 45 : 55, -ARROW_ICON_SIZE / 2, 50, -ARROW_ICON_SIZE / 2, 0, ARROW_ICON_SIZE, 0, ARROW_ICON_SIZE)
            .setParent(group);
        return moveButton;
    }

    private void onScroll(Direction to) {
        // Navigation wraps around. With three photos, LEFT from index 0 goes to index 2, and RIGHT
        // from index 2 goes to index 0. If currentImage is not in the list, indexOf gives -1, so
        // LEFT picks the last photo and RIGHT picks the first.
        int indexOfCurrentImage = photos.indexOf(currentImage);
        switch (to) {
            case LEFT:
                currentImage = indexOfCurrentImage > 0 ? photos.get(indexOfCurrentImage - 1) : photos.get(photos.size() - 1);
                break;
            case RIGHT:
                currentImage = indexOfCurrentImage < photos.size() - 1 ? photos.get(indexOfCurrentImage + 1) : photos.get(0);
                break;
            default:
                return;
        }

        scrollToImage(currentImage);
    }

    private void scrollToImage(Image image) {
        // The scroll is animated over 300, while the counter is updated right away without waiting
        // for the animation.
        XVL.screen.animate(300, () -> scroll.scrollTo(image));
        updateCounter(photos.indexOf(image));
    }

    private void updateCounter(int indexOfCurrentImage) {
        // The index is zero-based but shown one-based: index 1 of 3 photos passes 2 and 3 to the
        // OUT_OF text.
        photoCounterLabel.setText(DoctorInfo.OUT_OF, indexOfCurrentImage + 1, photos.size());
        // The label width is its text width plus 8 on each side. It is centred horizontally and
        // placed 36 (28 + 8) above the bottom edge.
        final int width = photoCounterLabel.calculateWidth() + PADDING * 2;
        photoCounterLabel.setFrame(50, -width / 2.0F, 100, -(ARROW_BUTTON_SIZE + PADDING), 0, width, 0, ARROW_BUTTON_SIZE);
    }

    @Override
    protected void onResize(float width, float height) {
        // Images keep the width they were given when added, so each one is re-parented with the
        // new width. The gallery then rewinds to the first photo, because the old scroll offset no
        // longer matches.
        if (!CollectionUtils.isEmpty(photos)) {
            for (View imageView : photos) {
                imageView.setParent(scroll, BaseGroup.Measurements.flexHeightWithWidth(width, Unit.PX));
            }
            scroll.scrollToTop();
            currentImage = photos.get(0);
            updateCounter(0);
        }
        super.onResize(width, height);
    }

}
