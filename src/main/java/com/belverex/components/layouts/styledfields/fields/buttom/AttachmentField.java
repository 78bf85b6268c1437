/*
 * Edits a list of photo attachments as a form field value. setupDto matches a list of PhotoDto to
 * a reused list of SinglePhoto rows by position, adding or destroying rows as needed. update then
 * stacks the rows, their separator lines and the add button from top to bottom and stores the
 * total height. The add button holds a Photo picker whose change callback builds a PhotoDto from
 * the picked bytes, appends a row and calls update again. Rows remove themselves through destroy
 * followed by update. readOnly decides whether a row shows a preview image or hands its URL to its
 * editor, and whether the add button exists at all.
 */
package com.belverex.components.layouts.styledfields.fields.buttom;

import com.belverex.api.PhotoDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.URLs;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FileType;
import com.belverex.language.Wizard;
import com.belverex.utils.Base64;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

public class AttachmentField extends FieldAdapter<List<PhotoDto>> {
    private static final int ICON_AFTER_MARGIN_PX = 4;
    private static final int PHOTO_HEIGHT_PX = 33;
    private static final int ADD_BUTTON_HEIGHT_PX = 40;
    private static final String ENCRYPTED = "encrypted";

    /**
     * Scroll with direction NONE; update sets its area size to the stacked height minus 10.
     */
    private final Scroll attachmentContent;
    /**
     * Null while read-only, so update and createAddButton check it before use.
     */
    private AddAttachmentPlaceholder addAttachmentPlaceholder;
    private boolean readOnly;
    /**
     * List order is display order, and update derives each row's position and identifier from its
     * index here.
     */
    private final List<SinglePhoto> photos = new Vector<>();
    /**
     * Installed through the holder; run at the end of every update.
     */
    private Runnable onChange;
    /**
     * Total stacked height from the last update; getHeight returns this cached value.
     */
    private int height = 0;
    /**
     * Upper bound on rows: add ignores picks once the count reaches it, and update disables the
     * add button at that point.
     */
    private final int limit;
    /**
     * Stays null with the one-argument constructor; copied into each PhotoDto built by add.
     */
    private FileType fileType;

    public AttachmentField(int limit) {
        this.limit = limit;
        attachmentContent = new Scroll();
        attachChild(attachmentContent);
        setHolder(new AttachmentHolder());
        getDecoration().setBorderColor(null);
        attachmentContent.setDirection(BaseScroll.Direction.NONE);
        this.readOnly = false;
        // readOnly is false at this point, so this creates the add button; setupDto(null) then
        // runs update to lay out zero rows plus the button.
        createAddButton();
        setupDto(null);
        getPlaceholderLabel().setAlpha(false);
    }

    public AttachmentField(int limit, FileType fileType) {
        this(limit);
        // add reads fileType when a photo is picked, so assigning it after the delegating
        // constructor is enough.
        this.fileType = fileType;
    }

    /**
     * Only the add button follows the flag here; rows already set up keep their preview or editor
     * until setupPhotoItem runs on them with a new dto.
     */
    public AttachmentField setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly) {
            return destroyAddButton();
        } else {
            return createAddButton();
        }
    }

    /**
     * Row i receives dto i. Example: 1 dto and 3 rows reconfigures row 0, then the loop below
     * destroys rows 1 and 2 while index stays at 1. A null list is treated as empty and removes
     * every row.
     */
    public void setupDto(List<PhotoDto> photoDtos) {
        int index = 0;
        if (photoDtos != null) {
            for (; index < photoDtos.size(); index++) {
                if (index >= photos.size()) {
                    attachPhotoChild();
                }
                setupPhotoItem(photos.get(index), photoDtos.get(index));
            }
        }
        // destroy() removes the item from photos, so the remaining extra items are dropped one by one
        while (index < photos.size()) {
            photos.get(index).destroy();
        }
        update();
    }

    /**
     * Returns the row so that add can chain setupPreviewImage. A dto that is the same instance as
     * the row's current one (reference comparison) is skipped, so the image is not reloaded.
     */
    private SinglePhoto setupPhotoItem(SinglePhoto photoItem, PhotoDto photoDto) {
        if (photoItem.dto == photoDto) {
            return photoItem;
        }

        photoItem.dto = photoDto;
        // The name is set before any early return, so every dto's name is shown.
        photoItem.fileName.setText(photoItem.dto.getName());

        // A dto with no path, or one that already carries base64 data (a locally picked file),
        // needs no URL; its preview is supplied by the caller.
        if (photoDto.getPath() == null || photoDto.getBase64Data() != null) {
            return photoItem;
        }

        // Paths containing this substring are used unchanged as the image URL, without going
        // through URLs.fileURL.
        if (photoItem.dto.getPath().contains("messagebird")) {
            if (photoItem.image == null) {
                photoItem.setupPreviewImage(new Image());
            }
            photoItem.image.setURL(photoItem.dto.getPath());
            return photoItem;
        }

        String urlPath = URLs.fileURL(photoItem.dto.getPath());

        // Rows whose comments equal ENCRYPTED get no preview and no URL, only the name.
        if (ENCRYPTED.equals(photoDto.getComments())) {
            return photoItem;
        }

        if (readOnly) {
            if (photoItem.image == null) {
                photoItem.setupPreviewImage(new Image());
            }
            photoItem.image.setURL(urlPath);
            return photoItem;
        }

        // In editable mode the file URL goes into the row's Photo editor instead of a preview
        // Image.
        photoItem.editor.setValue(urlPath);
        return photoItem;
    }

    /**
     * Both the row and its separator line are parented to the field itself. Appending to photos
     * makes the next update place the row last.
     */
    private SinglePhoto attachPhotoChild() {
        SinglePhoto photoItem = new SinglePhoto();
        photoItem.setParent(this);
        photoItem.separateLine.setParent(this);
        photos.add(photoItem);
        return photoItem;
    }

    /**
     * Used as the delete callback of the preview popup; destroy and update run inside animate so
     * that removal and relayout animate together.
     */
    private void delete(SinglePhoto photo) {
        XVL.screen.animate(() -> {
            photo.destroy();
            update();
        });
    }

    /**
     * Example with two 33 px rows: row 0 sits at 0, its separator adds 30, so y is 63; row 1 sits
     * at 63 and, as the last row, adds 4, so y is 100; the add button takes 100 to 140. height
     * becomes 140 and the scroll area 130.
     */
    private void update() {
        int y = 0;
        for (int i = 0; i < photos.size(); i++) {
            SinglePhoto photo = photos.get(i);
            int height = photo.getHeight();
            photo.setFrame(0, y, 0, height);
            y += height;
            boolean isLast = i == photos.size() - 1;
            y += photo.setupSeparator(!isLast, y);
            // Identifiers are rebuilt from position on each update, so after row 0 is deleted the
            // old row 1 becomes photo-editor-id-0.
            photo.setPhotoIdentifier("photo-editor-id-" + i);
        }
        if (addAttachmentPlaceholder != null) {
            addAttachmentPlaceholder.setFrame(0, y, 0, ADD_BUTTON_HEIGHT_PX);
            y += ADD_BUTTON_HEIGHT_PX;
        }
        height = y;
        attachmentContent.setAreaSize(y - 10);
        // Runs after height is stored, so a listener that reads getHeight sees the new value.
        if (onChange != null) {
            onChange.run();
        }
        if (addAttachmentPlaceholder != null) {
            // Example: with limit 3, three rows disable the button, and deleting one enables it
            // again on the next update.
            addAttachmentPlaceholder.setDisabled(photos.size() >= limit);
        }
    }

    /**
     * Also sets readOnly, so a later direct createAddButton call does nothing until
     * setReadOnly(false) clears the flag.
     */
    public AttachmentField destroyAddButton() {
        readOnly = true;
        if (addAttachmentPlaceholder != null) {
            addAttachmentPlaceholder.setParent(null);
            addAttachmentPlaceholder = null;
        }
        update();
        return this;
    }

    public int getHeight() {
        return height;
    }

    public AttachmentField createAddButton() {
        // Returns early when read-only or when a button already exists, so repeated calls never
        // add a second button.
        if (readOnly || addAttachmentPlaceholder != null) {
            return this;
        }
        addAttachmentPlaceholder = new AddAttachmentPlaceholder();
        addAttachmentPlaceholder.setParent(this);
        AttachmentField.this.setAccessibility(Wizard.UPLOAD_DOCUMENT);
        update();

        return this;
    }

    /**
     * Builds a new list on each call, in display order, from the dto each row currently holds.
     */
    public List<PhotoDto> getPhotos() {
        List<PhotoDto> photoDtos = new Vector<>();
        for (SinglePhoto photo : photos) {
            photoDtos.add(photo.dto);
        }
        return photoDtos;
    }

    /**
     * Collects only dtos that carry base64 data, such as those built by add; rows loaded from a
     * path alone contribute nothing.
     */
    public List<String> getAdded() {
        List<String> base64Photos = new Vector<>();
        for (SinglePhoto photoItem : photos) {
            if (photoItem.dto.getBase64Data() == null) {
                continue;
            }
            base64Photos.add(photoItem.dto.getBase64Data());
        }
        return base64Photos;
    }

    /**
     * Each row button gets the same state before the field itself; the add button's disabled state
     * is set only by update.
     */
    @Override
    public View setDisabled(boolean isDisabled) {
        for (SinglePhoto photo : photos) {
            photo.setDisabled(isDisabled);
        }
        return super.setDisabled(isDisabled);
    }

    /**
     * One attachment row: a preview icon or image, the file name text and a fixed-width close
     * button. Its separator line is owned by the row but positioned by update.
     */
    private final class SinglePhoto extends Button {
        public static final int CLOSE_BTN_WIDTH = 20;
        public static final int PADDING_BEFORE_SEPARATOR = 14;
        private final Photo editor = new Photo();
        /**
         * Null until setupPreviewImage runs; while it is null, clicking the row opens the popup
         * from the dto's file URL.
         */
        private Image image;
        private final TextField fileName;
        private final Button closeButton;
        private final View separateLine;
        /**
         * Current dto, compared by reference in setupPhotoItem.
         */
        private PhotoDto dto;

        private SinglePhoto() {
            setAlignment(MainAxisAlignment.TOP_CENTER);
            // The default attachment icon is not kept in a field; setupPreviewImage clears the
            // children, which replaces it.
            new Image()
                    .setResource(Icons.ICON_ATTACHMENT)
                    .setMode(BaseImage.Mode.FIT)
                    .setParent(this, getPreviewMeasurements());
            fileName = new TextField(TextField.TextStyle.SIMPLE_TEXT, "attachment");
            closeButton = new Button();
            closeButton
                    .setOnClick(closeAction())
                    .setIdentifier("delete-attachment")
                    .setAccessibility(AppointmentInfo.DELETE);
            new Image()
                    .setResource(Icons.ICON_DELETE_ATTACHMENT)
                    .setParent(closeButton);

            setOnClick(attachmentClickAction());
            separateLine = new View().setBackground(XVL.Colors.LIGHT_GRAY);
            separateLine.setFrame(0, 0, 100, -1, 100, 0, 100, 0);
            // Hidden until setupSeparator decides whether this row has a line below it.
            separateLine.setAlpha(false);

            placeChildren();
        }

        private int getHeight() {
            // available text width: content width minus the preview icon and the close button
            float maxWidth = AttachmentField.this.getContentGroup().getAbsoluteRectangle().width()
                    - 24.0F
                    - CLOSE_BTN_WIDTH;
            // A short name still gets 33 px; a name that measures 50 px at the available width
            // makes the row 50 px high.
            return Math.max(PHOTO_HEIGHT_PX, fileName.calculateHeight((int) maxWidth));
        }

        private void setupPreviewImage(Image image) {
            this.image = image;
            image.setMode(BaseImage.Mode.FIT);
            // Clearing first removes the default icon or an earlier preview, so the row never
            // shows two images.
            getChildren().clear();
            placeChildren();
        }

        /**
         * Children are added in order: the optional image first, then the name in the flexible
         * middle, then the 20 px close button last.
         */
        void placeChildren() {
            if (image != null) {
                image.setParent(this, getPreviewMeasurements());
            }
            fileName.setParent(this, BaseGroup.Measurements.flex());
            closeButton.setParent(this, BaseGroup.Measurements.flexHeightWithWidth(CLOSE_BTN_WIDTH, Unit.PX));
        }

        private BaseGroup.Measurements getPreviewMeasurements() {
            return BaseGroup.Measurements.flexHeightWithWidth(24.0F, Unit.PX).setAfterMargin(ICON_AFTER_MARGIN_PX);
        }

        private Runnable attachmentClickAction() {
            return () -> {
                // Read-only rows, and rows without a preview, open the popup by URL; editable rows
                // with a preview pass a callback that deletes the row.
                if (AttachmentField.this.readOnly || image == null) {
                    PhotoPopup.present(URLs.fileURL(dto.getPath()));
                } else {
                    PhotoPopup.present(image, () -> AttachmentField.this.delete(this));
                }
            };
        }

        private Runnable closeAction() {
            return () -> XVL.screen.animate(() -> {
                destroy();
                AttachmentField.this.update();
            });
        }

        /**
         * Detaches the row and its separator and removes the row from photos without relaying out;
         * every caller runs update afterwards.
         */
        private void destroy() {
            setParent(null);
            separateLine.setParent(null);
            photos.remove(this);
        }

        private void setPhotoIdentifier(String identifier) {
            if (!readOnly) {
                editor.setIdentifier(identifier);
            }
            setIdentifier(identifier);
        }

        /**
         * Returns the extra vertical space update adds after the row: 30 px when a separator
         * follows, 4 px after the last row. The separator is placed 14 px below y.
         */
        public int setupSeparator(boolean hasSeparator, int y) {
            if (hasSeparator) {
                AttachmentField.this.height += ICON_AFTER_MARGIN_PX * 4;
                separateLine.setFrame(0, 0, 0, y + PADDING_BEFORE_SEPARATOR, 100, 0, 0, 1);
                separateLine.setAlpha(true);
                return PHOTO_HEIGHT_PX - 3;
            }
            separateLine.setAlpha(false);
            return ICON_AFTER_MARGIN_PX;
        }
    }

    private final class AttachmentHolder extends FieldAdapter<List<PhotoDto>>.FieldHolder<List<PhotoDto>> {

        @Override
        public List<PhotoDto> getValue() {
            return getPhotos();
        }

        @Override
        public void setValue(List<PhotoDto> value) {
            // A null value comes through clear and removes all rows.
            AttachmentField.this.setupDto(value);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            AttachmentField.this.onChange = onChange;
        }

        @Override
        public void setPlaceholder(String text) {
            // Dereferences addAttachmentPlaceholder, so the add button must exist. An empty text
            // restores the default upload label.
            if (StringUtils.isEmpty(text)) {
                addAttachmentPlaceholder.uploadText.setText(Wizard.UPLOAD_DOCUMENT);
            } else {
                addAttachmentPlaceholder.uploadText.setText(text);
            }
            setAccessibility(text);
        }

        @Override
        public void clear() {
            setValue(null);
        }

        @Override
        public void setIdentifier(String identifier) {
            addAttachmentPlaceholder.editor.setIdentifier(identifier);
            super.setIdentifier(identifier);
        }

        /**
         * The placeholder label and the upload text are hidden from accessibility, so the picker
         * is the only element announced; empty text falls back to the default upload label.
         */
        @Override
        public void setAccessibility(String text) {
            AttachmentField.this.getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            addAttachmentPlaceholder.uploadText.setAccessibility(StringUtils.INACCESSIBLE);
            if (StringUtils.isEmpty(text)) {
                addAttachmentPlaceholder.editor.setAccessibility(Wizard.UPLOAD_DOCUMENT);
            } else {
                addAttachmentPlaceholder.editor.setAccessibility(text);
            }
        }
    }

    /**
     * Row shown below the attachments: a plus icon, a label and a Photo picker placed in one
     * content group; a new pick triggers add.
     */
    private final class AddAttachmentPlaceholder extends Group {
        private final Label uploadText;
        private final Photo editor;

        private AddAttachmentPlaceholder() {
            Group content = new Group();
            content.setParent(this);
            new Image()
                    .setResource(Icons.ICON_PLUS)
                    .setFrame(12, 8, 24, -8)
                    .setParent(content);
            uploadText = new Label();
            uploadText.setText(Wizard.UPLOAD_DOCUMENT);
            uploadText.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
            uploadText.setFont(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT);
            uploadText.setBackground(XVL.Colors.WHITE_BUTTON);
            uploadText.setFrame(44, 0, 0, 0);
            uploadText.setAccessibility(StringUtils.INACCESSIBLE);
            uploadText.setParent(content);

            editor = new Photo();
            editor.setOnChange(this::add);
            editor.setPlaceholder(null);
            editor.setParent(content);
        }

        /**
         * The limit check guards picks even though update also disables the button at the limit.
         */
        private void add() {
            if (photos.size() >= limit) {
                return;
            }
            XVL.screen.animate(() -> {
                final PhotoDto photoDto = new PhotoDto();
                // The file size is the picked byte count, and the base64 payload encodes those
                // same bytes.
                photoDto.setFileSize(editor.getData().length);
                photoDto.setBase64Data(Base64.encode(editor.getData()));
                photoDto.setName(editor.getFilename());
                photoDto.setFileTypeEnum(fileType);
                photoDto.setTimestampUploaded(XVL.device.getCurrentDate(0));

                // The dto carries base64 data, so setupPhotoItem returns after setting the name,
                // and a clone of the picker's image becomes the row's preview.
                setupPhotoItem(attachPhotoChild(), photoDto)
                        .setupPreviewImage(editor.cloneImage());
                // The picker is reset after its data has been copied into the dto, leaving it
                // empty for the next pick.
                editor.setValue("");
                editor.clear();
                AttachmentField.this.update();
            });
        }
    }
}
