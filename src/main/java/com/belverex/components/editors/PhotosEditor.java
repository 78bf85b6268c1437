/*
 * Shows a horizontal strip of photos, either as tappable read-only previews or as editable photo
 * slots. Each entry of the photos list is a SinglePhoto whose widgets follow the mode fixed at
 * construction. setupDto fills entries from PhotoDto objects, and in editable mode an empty
 * trailing slot, the placeholder, lets the user pick another photo. setupDto, add and delete each
 * end with update, which lays the entries out left to right. getPhotos and getAdded read the DTOs
 * back, skipping the placeholder because its dto is null.
 */
package com.belverex.components.editors;

import com.belverex.api.PhotoDto;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.data.URLs;
import com.belverex.language.FileType;
import com.belverex.language.Wizard;
import com.belverex.utils.Base64;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Vector;

public class PhotosEditor extends Scroll {

    private static final String ENCRYPTED = "encrypted";
    private IconPosition iconPosition;
    private Resource resourceIcon;
    public enum IconPosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }
    /**
     * Only the editable constructor clears this, before any entry exists, so all entries of one
     * editor share a mode.
     */
    private boolean readOnly = true;
    private final List<SinglePhoto> photos = new Vector<>();
    private final int photoWidth;
    /**
     * createPlaceholder refuses an index at or above this, so with limit 3 a placeholder appears
     * only while fewer than three photos are present; it stays 0 in read-only mode.
     */
    private int limit;
    private boolean hasPlaceholder;
    private FileType fileType;
    private Runnable onChange;

    public PhotosEditor(int photoWidth) {
        setDirection(BaseScroll.Direction.HORIZONTAL);
        this.photoWidth = photoWidth;
    }

    public PhotosEditor(int photoWidth, int limit, FileType fileType) {
        this(photoWidth);
        this.limit = limit;
        readOnly = false;
        setupDto(null);
        this.fileType = fileType;
    }

    public PhotosEditor onChange(Runnable callback) {
        onChange = callback;
        return this;
    }

    /**
     * Entry i takes dto item i, and its image or editor is reloaded only when the item is a
     * different object from the one it held. Paths containing the literal checked below are used
     * as given; other paths go through URLs.fileURL unless the comment is "encrypted". Items with
     * no path or with base64 data load nothing. Afterwards an editable editor gets a placeholder
     * at the next index and surplus entries are destroyed: with limit 3, four entries and two
     * items, entry 2 becomes the placeholder and entry 3 is removed.
     */
    public void setupDto(List<PhotoDto> dto) {
        int i = 0;
        if (dto != null) {
            for (; i < dto.size(); i++) {
                if (i >= photos.size()) {
                    photos.add(new SinglePhoto());
                }
                SinglePhoto photo = photos.get(i);
                if (photo.dto != dto.get(i)) {
                    photo.dto = dto.get(i);
                    if (dto.get(i).getPath() != null &&
                            dto.get(i).getBase64Data() == null) {
                        if (photo.dto.getPath().contains("messagebird")) {
                            if (readOnly) {
                                photo.image.setURL(photo.dto.getPath());
                            } else {
                                photo.editor.setValue(photo.dto.getPath());
                            }
                        } else {
                            String link = URLs.fileURL(photo.dto.getPath());
                            if (!ENCRYPTED.equals(dto.get(i).getComments())) {
                                if (readOnly) {
                                    photo.image.setURL(link);
                                } else {
                                    photo.editor.setValue(link);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reset so a placeholder from an earlier call does not block this one; that entry is
        // refilled above, reused as the new placeholder or destroyed below.
        hasPlaceholder = false;
        if (!readOnly && createPlaceholder(i)) {
            i++;
        }
        // destroy() removes the photo from the list, so the loop ends
        while (i < photos.size()) {
            photos.get(i).destroy();
        }
        update();
    }

    /**
     * After removal a placeholder is appended only if none exists and the count is below limit:
     * with limit 2 and two photos, deleting one adds a placeholder at index 1.
     */
    private void delete(SinglePhoto photo) {
        XVL.screen.animate(() -> {
            photo.destroy();
            createPlaceholder(photos.size());
            update();
        }, onChange);
    }

    /**
     * Entries sit photoWidth apart plus a 10-unit gap, and the area size drops the last gap: width
     * 100 and three entries give x 0, 110 and 220, and an area of 320.
     */
    private void update() {
        int x = 0;
        for (int i = 0; i < photos.size(); ++i) {
            SinglePhoto photo = photos.get(i);
            (readOnly ? photo.viewer : photo.editor).setFrame(x, 0, photoWidth, 0);
            photo.setIdentifier("photo-editor-id-" + i);
            x += photoWidth + 10;
        }
        x -= 10;
        setAreaSize(x);
    }

    /**
     * Turns the entry at ix into the empty slot, appending a new entry when ix equals the list
     * size, and clears a reused entry's dto and image. Returns false and changes nothing if a
     * placeholder already exists or ix reaches limit.
     */
    private boolean createPlaceholder(int ix) {
        if (hasPlaceholder) {
            return false;
        }
        if (ix >= limit) {
            return false;
        }
        hasPlaceholder = true;
        if (ix >= photos.size()) {
            photos.add(new SinglePhoto());
        }
        SinglePhoto photo = photos.get(ix);
        photo.dto = null;
        photo.editor.clear();
        return true;
    }

    public List<PhotoDto> getPhotos() {
        List<PhotoDto> result = new Vector<>();
        for (SinglePhoto photo : photos) {
            if (photo.dto != null) {
                result.add(photo.dto);
            }
        }
        return result;
    }

    /**
     * Includes every photo picked through add, since add stores the encoded bytes in the dto.
     */
    public List<String> getAdded() {
        List<String> result = new Vector<>();
        for (SinglePhoto photo : photos) {
            if (photo.dto != null && photo.dto.getBase64Data() != null) {
                result.add(photo.dto.getBase64Data());
            }
        }
        return result;
    }

    public void addIconToPhotos(Resource resourceIcon, IconPosition iconPosition) {
        this.resourceIcon = resourceIcon;
        this.iconPosition = iconPosition;
        for (SinglePhoto photo : photos) {
            if (photo.iconForSinglePhoto != null) {
                photo.iconForSinglePhoto.setResource(resourceIcon);
                photo.setIconPosition(iconPosition);
            }
        }
    }

    @Override
    public View setDisabled(boolean disabled) {
        for (SinglePhoto photo : photos) {
            if (photo.editor != null) {
                photo.editor.setDisabled(disabled);
            }
        }
        return super.setDisabled(disabled);
    }

    /**
     * Every path creates the placeholder at the end of the list, so the last entry is the one
     * removed.
     */
    public void destroyAddButton() {
        if (hasPlaceholder) {
            photos.get(photos.size() - 1).destroy();
            hasPlaceholder = false;
        }
    }

    public void createAddButton() {
        if (!hasPlaceholder) {
            createPlaceholder(photos.size());
        }
    }

    private class SinglePhoto {
        private PhotoDto dto;
        private Button viewer;
        private Image image;
        private Image iconForSinglePhoto;
        private Photo editor;

        private SinglePhoto() {
            if (readOnly) {
                // Uses the same path rule as setupDto: paths containing the literal open as given,
                // others through URLs.fileURL.
                viewer = (Button) new Button()
                        .setOnClick(() -> PhotoPopup.present(dto.getPath().contains("messagebird")
                                ? dto.getPath() : URLs.fileURL(dto.getPath())))
                    .setParent(PhotosEditor.this)
                        .setAccessibility(StringUtils.INACCESSIBLE);
                image = (Image) new Image().setMode(BaseImage.Mode.FIT).setBorder(XVL.Colors.DARK_GRAY).setParent(viewer);
                iconForSinglePhoto = (Image) new Image().setResource(resourceIcon).setParent(viewer);
                setIconPosition(iconPosition);
            } else {
                editor = (Photo) new Photo().setPlaceholder(Pictures.PLACEHOLDER_DOCUMENT)
                        .setMode(BaseImage.Mode.FIT)
                        .setOnChange(this::add)
                        .setOnClick(() -> PhotoPopup.present(editor, () -> delete(this)))
                        .setParent(PhotosEditor.this).setAccessibility(Wizard.PHOTO);
            }
        }

        /**
         * hasPlaceholder is cleared first because this entry stops being the placeholder; without
         * that, createPlaceholder would refuse the new trailing slot. With limit 3, one photo and
         * the placeholder, picking fills index 1 and adds a placeholder at index 2.
         */
        private void add() {
            XVL.screen.animate(() -> {
                dto = new PhotoDto();
                dto.setFileSize(editor.getData().length);
                dto.setBase64Data(Base64.encode(editor.getData()));
                dto.setName(editor.getFilename());
                dto.setFileTypeEnum(PhotosEditor.this.fileType);
                dto.setTimestampUploaded(XVL.device.getCurrentDate(0));
                hasPlaceholder = false;
                createPlaceholder(photos.size());
                update();
            }, onChange);
        }

        private void destroy() {
            if (viewer != null) { viewer.setParent(null); }
            if (editor != null) { editor.setParent(null); }
            photos.remove(this);
        }

        private void setIconPosition(IconPosition iconPosition) {
            // Entries created before addIconToPhotos is called get a null position and fall back
            // to top right.
            if (iconPosition == null) iconPosition = IconPosition.TOP_RIGHT;
            switch (iconPosition){
                case TOP_LEFT:
                    iconForSinglePhoto.setFrame(0,0,0,0,50,0,50,0);
                    break;
                case TOP_RIGHT:
                    iconForSinglePhoto.setFrame(50,0,0,0,100,0,50,0);
                    break;
                case BOTTOM_LEFT:
                    iconForSinglePhoto.setFrame(0,0,50,0,50,0,100,0);
                    break;
                case BOTTOM_RIGHT:
                    iconForSinglePhoto.setFrame(50,0,50,0,100,0,100,0);
                    break;
            }
        }

        private void setIdentifier(String id) {
            if (!readOnly) {
                editor.setIdentifier(id);
            }
        }
    }
}
