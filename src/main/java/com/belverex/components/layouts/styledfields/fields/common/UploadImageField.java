/*
 * Shows one uploaded image as a form field, using a photo editor with an upload icon centered in
 * it and a remove button in the corner. The inner holder is the single path for values. Setting a
 * PhotoDto loads the image from its file URL into the editor. When the user picks an image, the
 * change callback builds a new PhotoDto from the editor's raw bytes. The field counts as filled
 * when either photoDto or the editor's data is present. For raw picked bytes, validation also
 * requires the aspect ratio to lie within 0.05 of the configured ratio.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.api.PhotoDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.data.URLs;
import com.belverex.language.FileType;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Objects;

public class UploadImageField extends FieldAdapter<PhotoDto> {
    /**
     * Half-width of the accepted band around the target ratio: with the default ratio of 2, only
     * values strictly between 1.95 and 2.05 pass.
     */
    private static final float VALID_RATIO_FLUCTUATION = 0.05f;
    private static final int EDIT_INDENT_PX = 26;
    private static final int ERROR_BOTTOM_INDENT_PX = 32;
    private static final int FIELD_HEIGHT_PX = 168;
    private static final int HALF_PLACEHOLDER_SIZE_PX = 12;
    private static final int REMOVE_BUTTON_OFFSET_PX = 30;
    private static final int REMOVE_BUTTON_PADDING_TOP = 8;
    private static final int REMOVE_BUTTON_SIZE_PX = 16;
    private static final int SQUARE_EDIT_INDENT_PX = 28;
    public static final float HORIZONTAL_RECTANGLE_ASPECT_RATIO = 2;
    public static final float SQUARE_ASPECT_RATIO = 1;

    @Getter
    @RequiredArgsConstructor
    public enum PhotoShapeTypeEnum {
        /**
         * Each constant carries the field width in pixels that the constructor passes to setWidth;
         * the height is FIELD_HEIGHT_PX for both.
         */
        RECTANGLE(180), SQUARE(120);
        private final int width;
    }

    private final Photo photoEdit;
    private final FileType fileType;
    private Image photoPlaceholder;
    private PhotoDto photoDto;
    private Button removeImageButton;
    private float validAspectRatio;
    private boolean isSquareEditor;
    private Runnable onChangeAction;

    public UploadImageField() {
        this(null, FileType.OTHER, PhotoShapeTypeEnum.RECTANGLE);
    }

    public UploadImageField(Language.Dictionary placeholder) {
        this(placeholder, FileType.OTHER, PhotoShapeTypeEnum.RECTANGLE);
    }

    public UploadImageField(Language.Dictionary placeholder, PhotoShapeTypeEnum photoShapeType) {
        this(placeholder, FileType.OTHER, photoShapeType);
    }

    public UploadImageField(Language.Dictionary placeholder, FileType fileType,
                            PhotoShapeTypeEnum photoShapeType) {
        this.fileType = fileType;
        // Starts at the 2:1 rectangle whatever photoShapeType is given, so a square field also
        // needs setValidAspectRatio(SQUARE_ASPECT_RATIO) and setSquareEditor(true).
        validAspectRatio = HORIZONTAL_RECTANGLE_ASPECT_RATIO;

        photoEdit = new Photo();
        photoEdit.setShouldKeepAsPng(true);
        photoEdit.setBackground(XVL.Colors.LIGHT_BLUE_BUTTON_WITH_HOVER);
        // Both edges anchor at 50% with offsets of minus and plus HALF_PLACEHOLDER_SIZE_PX, which
        // centers the icon inside the editor.
        photoPlaceholder = (Image) new Image()
            .setResource(Icons.UPLOAD_PLACEHOLDER)
            .setFrame(50f, -HALF_PLACEHOLDER_SIZE_PX, 50f, -HALF_PLACEHOLDER_SIZE_PX,
                50f, HALF_PLACEHOLDER_SIZE_PX, 50f, HALF_PLACEHOLDER_SIZE_PX)
            .setParent(photoEdit);
        attachChild(photoEdit);

        removeImageButton = createRemoveImageButton();

        setHolder(new UploadImageHolder());
        setHeight(FIELD_HEIGHT_PX);
        setWidth(photoShapeType.getWidth());
        getPlaceholderLabel().setAlignment(BaseStyle.Horizontally.CENTER);
        getErrorLabel().setAlignment(BaseStyle.Horizontally.CENTER);
        // When the editor holds no raw data, the ratio test returns true, so a PhotoDto set
        // without picked bytes only needs to be present.
        validate(() -> isImageAssigned() && isValidAspectRatio());
        setPlaceholder(placeholder);
        removeBorder();
        setValue(null);
        setErrorMessage(Support.RECTANGLE_IMAGE_REQUIRED_ERROR_MESSAGE);
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
    }

    @Override
    protected void additionalRepaintAction() {
        // The error label takes the bottom ERROR_BOTTOM_INDENT_PX, and the content group stops
        // that same distance above the bottom, so the editor and the error text keep separate
        // areas.
        getPlaceholderLabel().setFrame(0f, 0f, 100f, -24f, 100f, 0f, 100f, 0f);
        getErrorLabel().setFrame(0f, 0f, 100f, -ERROR_BOTTOM_INDENT_PX, 100f, 0f, 100f, 0f);
        removeImageButton.setFrame(100f, -REMOVE_BUTTON_OFFSET_PX,
            0f, REMOVE_BUTTON_PADDING_TOP, 0f, REMOVE_BUTTON_SIZE_PX, 0f, REMOVE_BUTTON_SIZE_PX);
        getContentGroup().setFrame(0f, 0f, 0f, -ERROR_BOTTOM_INDENT_PX);
        // The square editor uses a 28 px side inset instead of 26 px; the 24 px top and 48 px
        // bottom insets are shared.
        if (isSquareEditor) {
            photoEdit.setFrame(SQUARE_EDIT_INDENT_PX, 24f, -SQUARE_EDIT_INDENT_PX, -48f);
        } else {
            photoEdit.setFrame(EDIT_INDENT_PX, 24f, -EDIT_INDENT_PX, -48f);
        }
        // Re-evaluated on every repaint, so the remove button shows only while an image is
        // assigned.
        removeImageButton.setAlpha(isImageAssigned());
    }

    /**
     * Takes effect at the next repaint and does not touch validAspectRatio.
     */
    public UploadImageField setSquareEditor(boolean squareEditor) {
        isSquareEditor = squareEditor;
        return this;
    }

    public UploadImageField setValidAspectRatio(float ratio) {
        this.validAspectRatio = ratio;
        return this;
    }

    private Button createRemoveImageButton() {
        Button result = new Button();
        result.setParent(getContentGroup());
        result.setOnClick(() -> setValue(null));
        new Image()
            .setResource(Icons.REMOVE_IMAGE)
            .setParent(result);
        return result;
    }

    /**
     * Either source is enough: bytes picked in the editor or a PhotoDto set through the holder.
     */
    private boolean isImageAssigned() {
        return hasValue() || isPhotoDtoSet();
    }

    private boolean hasValue() {
        return Objects.nonNull(photoEdit.getData());
    }

    private boolean isPhotoDtoSet() {
        return Objects.nonNull(photoDto);
    }

    private boolean isValidAspectRatio() {
        if (!hasValue()) {
            return true;
        }
        // Zero or negative ratios are rejected; with target 2, a ratio of 2.0 passes while 1.5
        // fails.
        float aspectRatio = photoEdit.getAspectRatio();
        return aspectRatio > 0f && aspectRatio < validAspectRatio + VALID_RATIO_FLUCTUATION &&
            aspectRatio > validAspectRatio - VALID_RATIO_FLUCTUATION;
    }

    private void setupImagePlaceholder() {
        // The upload icon is visible only while no PhotoDto is set, and the relayout keeps the
        // remove button's visibility in step.
        photoPlaceholder.setAlpha(Objects.isNull(photoDto));
        additionalRepaintAction();
    }

    private final class UploadImageHolder extends FieldHolder<PhotoDto> {
        @Override
        public PhotoDto getValue() {
            return photoDto;
        }

        @Override
        public void setValue(PhotoDto newValue) {
            // photoDto is written before the editor and the placeholder icon are updated, because
            // both are derived from it; a null value also clears the editor's image.
            photoDto = newValue;
            if (Objects.isNull(photoDto)) {
                photoEdit.setValue(null);
                photoEdit.clear();
            } else {
                // A non-null value is shown by loading the URL built from its path, not from any
                // stored bytes.
                photoEdit.setValue(URLs.fileURL(photoDto.getPath()));
            }
            setupImagePlaceholder();
            // Stays null until setOnChange is called; once it is set, programmatic value changes
            // run the same callback as a user pick.
            if (Objects.nonNull(onChangeAction)) {
                onChangeAction.run();
            }
        }

        @Override
        public void setIdentifier(String identifier) {
            photoEdit.setIdentifier(identifier);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            // Wraps the caller's callback. When the editor has bytes, photoDto is replaced by a
            // new PhotoDto built from the Base64 of those bytes, the filename, the current date,
            // the field's file type and the byte count. Then the icon is updated and the caller is
            // notified.
            onChangeAction = () -> {
                if (hasValue()) {
                    photoDto = new PhotoDto(0, null, Base64.encode(photoEdit.getData()), photoEdit.getFilename(),
                        XVL.device.getCurrentDate(0), null, null, fileType, photoEdit.getData().length);
                }
                setupImagePlaceholder();
                onChange.run();
            };
            // The same wrapper is kept in onChangeAction, so setValue runs it too.
            photoEdit.setOnChange(onChangeAction);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            photoEdit.setOnClick(onClick);
        }

        @Override
        public void clear() {
            setValue(null);
        }

        @Override
        public boolean isSet() {
            return isImageAssigned();
        }

        @Override
        public void click() {
            photoEdit.click();
        }
    }
}
