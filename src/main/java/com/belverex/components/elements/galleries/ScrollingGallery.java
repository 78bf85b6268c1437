/*
 * Shows a titled horizontal row of photos, four visible at a time, with arrow buttons at the top
 * right that step the row by one photo. setupPhotos copies the links, builds the images and wraps
 * each one in a clickable PhotoButton inside the scroll. firstVisibleImageIndex is the shared
 * cursor: moveLeft and moveRight change it, and the scroll callback overwrites it.
 * updateMoveButtons derives each arrow's enabled state and opacity from this cursor. Clicking a
 * photo opens a PhotoGallery popup at that index, whose next and previous also step this row
 * without animation.
 */
package com.belverex.components.elements.galleries;

import com.belverex.components.elements.PhotoGallery;
import com.belverex.data.URLs;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.doctorsview.enums.DoctorFonts.CLINIC_SECTION_HEADER;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.Unit.PX;

public class ScrollingGallery extends Group {

    /**
     * Arrow button height; its width is ENLARGED_ARROW_BUTTON_SIZE.
     */
    private static final int ARROW_BUTTON_SIZE = 25;

    /**
     * Arrow button width, which is also the scroll's top offset so the photos start below the
     * arrow row.
     */
    private static final int ENLARGED_ARROW_BUTTON_SIZE = 37;

    /**
     * Opacity of an arrow that cannot move further.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    private static final int ARROW_ICON_SIZE = 16;

    private static final int PHOTO_PADDING = 8;

    private static final int TITLE_TOP_MARGIN = 3;

    /**
     * Each photo button takes a quarter of the scroll width, and arrows appear only when there are
     * more photos than this.
     */
    private static final int PHOTOS_IN_ROW = 4;

    private List<Image> photos = new ArrayList<>();

    /**
     * The popup receives the links as they were at the last setupPhotos call.
     */
    private List<String> photoLinks = Collections.emptyList();

    /**
     * Index of the leftmost photo in view; arrow moves keep it between 0 and size minus 4.
     */
    private int firstVisibleImageIndex = 0;

    /**
     * The width leaves 90px at the right for the two 37px arrows.
     */
    private final Label titleLabel = (Label) new Label()
            .setFont(CLINIC_SECTION_HEADER)
            .setFrame(0, 0,
                    0, TITLE_TOP_MARGIN,
                    100, -90,
                    100, 0)
            .setParent(this);

    /**
     * Field initialisers run in order, so the buttons exist before the scroll; their handlers use
     * the scroll only on click.
     */
    private final Button moveLeftButton = createMoveButton(ButtonDirection.LEFT, this::moveLeft);

    private final Button moveRightButton = createMoveButton(ButtonDirection.RIGHT, this::moveRight);

    private final Scroll scroll = (Scroll) new Scroll()
            .setDirection(BaseScroll.Direction.HORIZONTAL)
            .setOnScroll(this::onScrollHandler)
            .setAutoSize()
            .setParent(this)
            .setFrame(0, 0,
                    0, ENLARGED_ARROW_BUTTON_SIZE,
                    100, 0,
                    100, XVL.screen.getScrollWidth() + PHOTO_PADDING);

    public Label setTitle(Dictionary dictionary) {
        return titleLabel.setText(dictionary);
    }

    public void setupPhotos(List<String> photoLinks) {
        // Copying means later changes to the caller's list do not reach the popup.
        this.photoLinks = new ArrayList<>(photoLinks);
        firstVisibleImageIndex = 0;
        photos = photoLinks.stream()
                .map(link -> new Image().setURL(URLs.fileURL(link)))
                .collect(Collectors.toList());
        renderPhotos();
        updateMoveButtons();
    }

    private Button createMoveButton(ButtonDirection direction, Runnable listener) {
        // RIGHT occupies the last 37px at the right edge, and LEFT the 37px to its left (offset
        // 74).
        int buttonYOffset = direction == ButtonDirection.LEFT ? ENLARGED_ARROW_BUTTON_SIZE * 2 : ENLARGED_ARROW_BUTTON_SIZE;
        Button button = (Button) new Button()
                .setOnClick(listener)
                .setFrame(100, -buttonYOffset,
                        0, 0,
                        0, ENLARGED_ARROW_BUTTON_SIZE,
                        0, ARROW_BUTTON_SIZE)
                .setParent(this);

        // The 16px icon sits against the button's right edge and is vertically centred (50%, -8).
        new Image().setResource(direction.getIcon())
                .setFrame(100, -ARROW_ICON_SIZE,
                        50, -ARROW_ICON_SIZE / 2,
                        0, ARROW_ICON_SIZE,
                        0, ARROW_ICON_SIZE)
                .setParent(button);

        return button;
    }

    private void renderPhotos() {
        // The PhotoButton constructor adds itself to the scroll, and each photo is then placed
        // inside its button.
        scroll.getChildren().clear();
        for (int i = 0; i < photos.size(); ++i) {
            Image photo = photos.get(i);
            // Each photo fills its button's width minus 4px padding on each side.
            photo.setMode(BaseImage.Mode.FILL)
                    .setParent(new PhotoButton(scroll, i), flexHeightWithWidth(getPhotoButtonWidth(), PX)
                            .setPadding(Indent.horizontal(PHOTO_PADDING / 2f)));
        }
    }

    private void updateMoveButtons() {
        // Four or fewer photos all fit, so both arrows are hidden and disabled rather than dimmed.
        if (photos.size() <= PHOTOS_IN_ROW) {
            moveLeftButton
                    .setDisabled(true)
                    .setAlpha(false);
            moveRightButton
                    .setDisabled(true)
                    .setAlpha(false);
        } else {
            boolean canMoveLeft = canMoveLeft();
            boolean canMoveRight = canMoveRight();
            moveLeftButton
                    .setDisabled(!canMoveLeft)
                    .setAlpha(canMoveLeft ? 1 : DISABLED_ALPHA);
            moveRightButton
                    .setDisabled(!canMoveRight)
                    .setAlpha(canMoveRight ? 1 : DISABLED_ALPHA);
        }
    }

    private boolean canMoveLeft() {
        return firstVisibleImageIndex > 0;
    }

    private boolean canMoveRight() {
        // With 6 photos this is 2, so the row can step right until index 2, showing photos 2 to 5.
        int numImagesToShow = photos.size() - PHOTOS_IN_ROW;
        return CollectionUtils.isNotEmpty(photos) && firstVisibleImageIndex < numImagesToShow;
    }

    private void moveLeft() {
        // The guard turns calls at either end into no-ops, including calls from the popup.
        if (canMoveLeft()) {
            --firstVisibleImageIndex;
            updateMoveButtons();
            scrollToFirstVisibleImage();
        }
    }

    private void moveRight() {
        if (canMoveRight()) {
            ++firstVisibleImageIndex;
            updateMoveButtons();
            scrollToFirstVisibleImage();
        }
    }

    private void scrollToFirstVisibleImage() {
        // Scrolls to the photo's PhotoButton, aligned to the start of the view.
        scroll.scrollTo(photos.get(firstVisibleImageIndex).getParent(), BaseScroll.ScrollingAlignment.START, 0);
    }

    private float getPhotoButtonWidth() {
        // Uses the scroll's width at call time, so photo sizes are fixed when they are rendered.
        return scroll.getAbsoluteRectangle().width() / (float) PHOTOS_IN_ROW;
    }

    private void onScrollHandler(View view) {
        // If the callback reports button 3, the cursor becomes 2 and the arrows are refreshed; the
        // cast relies on renderPhotos filling the scroll only with PhotoButtons.
        firstVisibleImageIndex = ((PhotoButton) view).getButtonIndex() - 1;
        updateMoveButtons();
    }

    /**
     * An inner class, so it can read photoLinks and getPhotoButtonWidth of the enclosing gallery.
     */
    public class PhotoButton extends Button {

        @Getter
        private final int buttonIndex;

        public PhotoButton(Scroll scroll, int buttonIndex) {
            this.buttonIndex = buttonIndex;
            // Zero padding here, because the photo inside supplies the spacing.
            setParent(scroll, flexHeightWithWidth(getPhotoButtonWidth(), PX)
                    .setPadding(Indent.zero()));
            setOnClick(this::onClickPhotoHandler);
        }

        private void onClickPhotoHandler() {
            Popup.present(new PhotoGallery(photoLinks, buttonIndex) {

                @Override
                protected void next() {
                    // The row steps first, without animation, then the popup advances, keeping
                    // both aligned.
                    XVL.screen.dontAnimate(ScrollingGallery.this::moveRight);
                    super.next();
                }

                @Override
                protected void previous() {
                    XVL.screen.dontAnimate(ScrollingGallery.this::moveLeft);
                    super.previous();
                }
            });
        }
    }
}
