/*
 * Shows a vertical list of file attachments, each a row with an icon, the file name and a delete
 * button, plus an upload button for adding files. setupDto syncs the rows with a list of PhotoDto,
 * reusing existing rows, adding missing ones and destroying extras. Each add or delete ends in
 * update(), which stacks the rows, stores the total height and then fires the onChange callback
 * set through the holder. getPhotos returns every row's dto, and getAdded returns only the base64
 * payloads.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.api.PhotoDto;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.data.URLs;
import com.belverex.language.FileType;
import com.belverex.language.Wizard;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

public class AttachmentField extends FieldAdapter<Void> {
    /**
     * Marker in a dto's comments field; a server-stored file marked this way gets no preview URL.
     */
    private static final String ENCRYPTED = "encrypted";
    private static final int PHOTO_HEIGHT_PX = 33;
    private static final int ATTACHMENT_ICON_WIDTH_PX = 24;
    private static final int SEPARATE_LINE_HEIGHT_PX = 1;
    private static final int ICON_AFTER_MARGIN_PX = 4;
    private static final int PADDING_PX = 4;
    private static final int ADD_BUTTON_HEIGHT_PX = 40;

    /**
     * Maximum number of rows; add() ignores new files once photos reaches this count.
     */
    private final int limit;
    /**
     * Rows in display order; the list index also drives each row's position and identifier in
     * update().
     */
    private final List<SinglePhoto> photos = new Vector<>();
    private final Scroll attachmentContent = new Scroll();
    private final FileType fileType;
    private boolean readOnly;
    private AddAttachmentPlaceholder addAttachmentPlaceholder;
    /**
     * Total pixel height computed by the last update(), exposed through getHeight().
     */
    private int height = 0;
    private Runnable onChange;

    public AttachmentField(int limit, FileType fileType) {
        attachChild(attachmentContent);
        setHolder(new AttachmentHolder());
        getDecoration().setBorderColor(null);
        attachmentContent.setDirection(BaseScroll.Direction.NONE);

        this.limit = limit;
        this.readOnly = false;
        this.fileType = fileType;

        createPlaceholderButton();
        // Passing null runs the destroy loop over an empty list and then update(), so the
        // placeholder is positioned and the height is set before any data arrives.
        setupDto(null);
    }

    /**
     * Read later by setupPhotoItem, setPhotoIdentifier and the row click handler; the upload
     * placeholder was already created in the constructor while readOnly was false.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setupDto(List<PhotoDto> photos) {
        int index = 0;
        if (photos != null) {
            for (; index < photos.size(); index++) {
                if (index >= this.photos.size()) {
                    attachPhotoChild();
                }
                setupPhotoItem(this.photos.get(index), photos.get(index));
            }
        }
        // destroy() removes the item from the list, so the index stays put
        while (index < this.photos.size()) {
            this.photos.get(index).destroy();
        }
        update();
    }

    private SinglePhoto setupPhotoItem(SinglePhoto item, PhotoDto dto) {
        // The same dto instance again means the row is already set up, so repeated setupDto calls
        // with unchanged lists do nothing.
        if (item.dto == dto) return item;

        item.dto = dto;
        item.fileName.setText(item.dto.getName());

        // Only dtos with a path and no base64 data load a preview here; freshly picked files carry
        // base64 data instead.
        if (dto.getPath() != null && dto.getBase64Data() == null) {
            // Paths containing this substring are used directly as the image URL, without going
            // through URLs.fileURL.
            if (item.dto.getPath().contains("messagebird")) {
                item.image.setURL(item.dto.getPath());
            } else {
                String path = URLs.fileURL(item.dto.getPath());
                if (ENCRYPTED.equals(dto.getComments())) {
                    return item;
                }
                // Read-only rows show the file in the image, while editable rows hand the URL to
                // the photo editor so the popup can show and replace it.
                if (readOnly) {
                    item.image.setURL(path);
                } else {
                    item.editor.setValue(path);
                }
            }
        }
        return item;
    }

    private SinglePhoto attachPhotoChild() {
        SinglePhoto newPhoto = new SinglePhoto();
        newPhoto.setParent(this);
        photos.add(newPhoto);
        return newPhoto;
    }

    /**
     * Runs inside a screen animation so the row removal and the relayout happen as one animated
     * change.
     */
    private void delete(SinglePhoto item) {
        XVL.screen.animate(() -> {
            item.destroy();
            update();
        });
    }

    /**
     * Example: two rows and the placeholder give row 0 at 0 with height 34 (33 + 1 line), row 1 at
     * 38 with height 33, and the placeholder at 75, so height is 115 and the scroll area is 105.
     */
    private void update() {
        int position = 0;
        for (int index = 0; index < photos.size(); index++) {
            SinglePhoto current = photos.get(index);
            int size;
            // Every row but the last shows its separator line and reserves one extra pixel for it.
            if (index != photos.size() - 1) {
                current.separateLine.setAlpha(true);
                size = PHOTO_HEIGHT_PX + SEPARATE_LINE_HEIGHT_PX;
            } else {
                current.separateLine.setAlpha(false);
                size = PHOTO_HEIGHT_PX;
            }
            current.setFrame(0, position, 0, size);
            // Identifiers are reassigned on every layout, so after a delete they stay contiguous
            // from 0.
            current.setPhotoIdentifier("photo-editor-id-" + index);

            position += size + PADDING_PX;
        }
        if (addAttachmentPlaceholder != null) {
            addAttachmentPlaceholder.setFrame(0, position, 0, ADD_BUTTON_HEIGHT_PX);
            position += ADD_BUTTON_HEIGHT_PX;
        }
        height = position;
        // The scroll area is set 10 px smaller than the computed height.
        attachmentContent.setAreaSize(position - 10);
        if (onChange != null) {
            onChange.run();
        }
    }

    public int getHeight() {
        return height;
    }

    private void createPlaceholderButton() {
        // Skipped when readOnly is true, which leaves addAttachmentPlaceholder null; update()
        // checks for that.
        if (readOnly) {
            return;
        }
        addAttachmentPlaceholder = new AddAttachmentPlaceholder();
        addAttachmentPlaceholder.setParent(this);
    }

    /**
     * Upload button with an invisible photo picker inside it; picking a file triggers add().
     */
    private class AddAttachmentPlaceholder extends Group {
        private final Photo editor;

        private AddAttachmentPlaceholder() {
            ButtonField uploadField = new ButtonField(Wizard.UPLOAD_DOCUMENT, ButtonField.ButtonStyle.LIGHT_BLUE);
            uploadField.setAccessibility(Wizard.PHOTO);
            uploadField.setParent(this);
            editor = new Photo();
            editor.setOnChange(this::add);
            editor.setPlaceholder(null);
            editor.setParent(uploadField);
        }

        private void add() {
            // The limit check runs before the animation, so a pick past the limit leaves no row
            // behind.
            if (photos.size() >= limit) return;
            XVL.screen.animate(() -> {
                PhotoDto dto = new PhotoDto();
                dto.setBase64Data(Base64.encode(editor.getData()));
                dto.setName(editor.getFilename());
                dto.setFileTypeEnum(fileType);
                dto.setTimestampUploaded(XVL.device.getCurrentDate(0));
                // The new row is built from a dto with base64 data and no path, so setupPhotoItem
                // only sets the file name here.
                setupPhotoItem(attachPhotoChild(), dto).editor.setValue(dto.getPath());
                // The picker is reset after its data has been copied into the dto, so the next
                // pick starts empty.
                this.editor.setValue("");
                editor.clear();
                update();
            });
        }
    }

    /**
     * One clickable attachment row. It owns its dto, a photo editor for editable mode and an image
     * for read-only mode.
     */
    private class SinglePhoto extends Button {
        private PhotoDto dto;
        private final Photo editor = new Photo();
        private final Image image = new Image();
        private final TextField fileName;
        private final View separateLine;

        private SinglePhoto() {
            setAlignment(MainAxisAlignment.LEFT_CENTER);
            new Image()
                    .setResource(Icons.ICON_ATTACHMENT)
                    .setMode(BaseImage.Mode.FIT)
                    .setParent(this, BaseGroup.Measurements.flexHeightWithWidth(ATTACHMENT_ICON_WIDTH_PX, Unit.PX)
                            .setAfterMargin(ICON_AFTER_MARGIN_PX));
            fileName = (TextField) new TextField(TextField.TextStyle.SIMPLE_TEXT, "attachment")
                    .setParent(this, BaseGroup.Measurements.flex());
            Button delete = new Button();
            delete.setOnClick(closAction());
            delete.setParent(this, BaseGroup.Measurements.flexHeightWithWidth(16, Unit.PX));
            new Image().setResource(Icons.ICON_DELETE_ATTACHMENT).setParent(delete);
            setAccessibility(Wizard.PHOTO);
            setOnClick(attachmentClickAction());

            separateLine = new View().setBackground(XVL.Colors.LIGHT_GRAY);
            // The line stays hidden until update() shows it on every row except the last.
            separateLine.setFrame(0, 0, 100, -1, 100, 0, 100, 0);
            separateLine.setAlpha(false);
            separateLine.setParent(this);
        }

        private Runnable attachmentClickAction() {
            return () -> {
                if (readOnly) {
                    // Read-only rows open a viewer on the stored file URL. Editable rows open the
                    // editor, with a callback that deletes this row.
                    PhotoPopup.present(URLs.fileURL(dto.getPath()));
                } else {
                    PhotoPopup.present(editor, () -> delete(this));
                }
            };
        }

        private Runnable closAction() {
            return () -> XVL.screen.animate(() -> {
                destroy();
                update();
            });
        }

        /**
         * Detaches the row and removes it from photos; callers must run update() afterwards to
         * relayout and fire onChange.
         */
        private void destroy() {
            setParent(null);
            photos.remove(this);
        }

        private void setPhotoIdentifier(String newIdentifier) {
            // The editor identifier is set only in editable mode, where the editor is the control
            // that users work with.
            if(!readOnly) {
                editor.setIdentifier(newIdentifier);
            }
            setIdentifier(newIdentifier);
        }
    }

    public List<PhotoDto> getPhotos() {
        List<PhotoDto> result = new Vector<>();
        for (SinglePhoto item : photos) {
            result.add(item.dto);
        }
        return result;
    }

    /**
     * Only dtos with base64 data are included, which covers every file picked through the
     * placeholder.
     */
    public List<String> getAdded() {
        List<String> result = new Vector<>();
        for (SinglePhoto item : photos) {
            if (item.dto.getBase64Data() != null) {
                result.add(item.dto.getBase64Data());
            }
        }
        return result;
    }

    @Override
    public View setDisabled(boolean disabled) {
        // Rows are disabled along with the field so their click and delete actions follow its
        // state.
        for (SinglePhoto photo : photos) {
            photo.setDisabled(disabled);
        }
        return super.setDisabled(disabled);
    }

    /**
     * Stores the change callback so that update() can notify the owner after each layout.
     */
    private class AttachmentHolder extends FieldHolder<Void> {
        @Override
        public void setOnChange(Runnable onChange) {
            AttachmentField.this.onChange = onChange;
        }
    }
}
