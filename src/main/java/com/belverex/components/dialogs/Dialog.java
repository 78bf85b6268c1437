/*
 * Builds and shows a message popup through a fluent API. A static create call stores the content
 * as text or a dictionary entry with format arguments and schedules present() on the device with a
 * delay of 10, so setters chained right after create take effect if they run before that scheduled
 * call. present() copies the collected settings into a CustomizablePopup: content and font, an
 * optional image, close and dismiss actions, persistence, then a primary button, an optional
 * secondary button and an optional close button.
 */
package com.belverex.components.dialogs;

import com.belverex.language.CommonInfo;
import com.belverex.menus.MenusFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;
import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
public final class Dialog {
    /**
     * Holds either a Resource or a String; present() picks the setImage overload by checking the
     * runtime type.
     */
    Object resource;
    /**
     * An image is shown only when this height is non-zero and resource is set, so leaving it at 0
     * hides the image.
     */
    int resourceHeight;

    BaseStyle.Horizontally alignment = BaseStyle.Horizontally.CENTER;
    /**
     * When set, okButton labels with this dictionary instead of confirmationText, although
     * confirmation(Dictionary, ...) fills both.
     */
    Language.Dictionary confirmationDict;
    String confirmationText;
    Runnable onConfirmation;
    Runnable onAuxiliary;
    Runnable onClose;
    String auxText;
    Language.Dictionary auxDict;
    Runnable onDismiss;
    boolean isHtml;
    boolean isPersistent;
    Font font;

    Language.Dictionary contentDictionary;
    String contentText;
    final Object[] args;

    /**
     * Never reassigned, so setters returning it return this same instance.
     */
    Dialog selfReference = this;

    private Dialog(Language.Dictionary contentDictionary, Object... args) {
        this.contentDictionary = contentDictionary;
        this.args = args;
        XVL.device.schedule(10, this::present);
    }

    private Dialog(String contentText, Object... args) {
        this.contentText = contentText;
        this.args = args;
        XVL.device.schedule(10, this::present);
    }

    public static Dialog create(Language.Dictionary text) {
        return new Dialog(text);
    }

    public static Dialog create(String text) {
        return new Dialog(text);
    }

    public static Dialog create(Language.Dictionary text, Object... args) {
        return new Dialog(text, args);
    }

    public static Dialog create(String text, Object... args) {
        return new Dialog(text, args);
    }

    private Dialog resource(Resource resource, int height) {
        this.resource = resource;
        this.resourceHeight = height;
        return this;
    }

    public Dialog resource(Resource resource) {
        // Resource images added without a height get a height of 40.
        return resource(resource, 40);
    }

    public Dialog resource(String resource, int height) {
        this.resource = resource;
        this.resourceHeight = height;
        return this;
    }

    public Dialog alignment(BaseStyle.Horizontally alignment) {
        this.alignment = alignment;
        return selfReference;
    }

    public Dialog then(Runnable then) {
        this.onClose = then;
        return selfReference;
    }

    public Dialog onDismiss(Runnable then) {
        this.onDismiss = then;
        return selfReference;
    }

    public Dialog confirmation(Language.Dictionary text, Runnable onConfirmation) {
        this.confirmationDict = text;
        // Passing text.local() on also sets confirmationText, which makes present() add a close
        // button and skip the secondary button.
        return confirmation(text.local(), onConfirmation);
    }

    public Dialog confirmation(String text, Runnable onConfirmation) {
        this.confirmationText = text;
        return confirmation(onConfirmation);
    }

    public Dialog confirmation(Runnable onConfirmation) {
        this.onConfirmation = onConfirmation;
        return selfReference;
    }

    public Dialog auxButton(Language.Dictionary text, Runnable onAuxiliary) {
        this.auxDict = text;
        return auxButton(text.local(), onAuxiliary);
    }

    public Dialog auxButton(String text, Runnable onAuxiliary) {
        this.auxText = text;
        this.onAuxiliary = onAuxiliary;
        return selfReference;
    }

    public Dialog makeHTML() {
        this.isHtml = true;
        return selfReference;
    }

    public Dialog makePersistent() {
        this.isPersistent = true;
        return selfReference;
    }

    public Dialog font(Font font) {
        this.font = font;
        return selfReference;
    }

    private void present() {
        CustomizablePopup popup = CustomizablePopup.create();

        Font font = this.font;
        if (font == null) {
            font = MenusFonts.MESSAGE;
        }
        if (contentDictionary != null) {
            // Each constructor sets only one of the two content fields, so this picks whichever
            // one was given.
            popup.addContent(alignment, font, isHtml, contentDictionary, args);
        } else {
            popup.addContent(alignment, font, isHtml, contentText, args);
        }

        if (resourceHeight != 0 && resource != null) {
            if (resource instanceof Resource) {
                popup.setImage((Resource) resource, resourceHeight);
            } else {
                popup.setImage((String) resource, resourceHeight);
            }
        }

        popup.setOnCloseAction(onClose);
        popup.setOnDismissAction(onDismiss);

        if (isPersistent) {
            popup.makePersistent();
        }
        // The primary button is always added; the flag is true only when a confirmation action
        // exists.
        popup.addButton(okButton(), onConfirmation != null);
        // For example, confirmation(r) alone gives OK plus a Cancel secondary button with no close
        // button, while confirmation("Yes", r) gives a Yes button and a close button without a
        // secondary one.
        if ((onConfirmation != null && confirmationText == null) || auxText != null) {
            popup.addButton(auxButton(), onAuxiliary != null);
        }
        // A close button appears whenever custom aux or confirmation text was set.
        if (auxText != null || confirmationText != null) {
            popup.addCloseButton(true);
        }
        popup.show();
    }

    /**
     * Label priority is the aux dictionary, then aux text, then the common Cancel text; the action
     * may be null.
     */
    private CustomizablePopup.ButtonWithTypeWrapper auxButton() {
        if (auxDict != null) {
            return new CustomizablePopup.ButtonWithTypeWrapper(auxDict, CustomizablePopup.ButtonStylesEnum.SECONDARY, onAuxiliary);
        }
        if (auxText != null) {
            return new CustomizablePopup.ButtonWithTypeWrapper(auxText, CustomizablePopup.ButtonStylesEnum.SECONDARY, onAuxiliary);
        }
        return new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL, CustomizablePopup.ButtonStylesEnum.SECONDARY, onAuxiliary);
    }

    /**
     * Label priority is the confirmation dictionary, then confirmation text, then the common OK
     * text, each built with the same style and extra true flag.
     */
    private CustomizablePopup.ButtonWithTypeWrapper okButton() {
        if (confirmationDict != null) {
            return new CustomizablePopup.ButtonWithTypeWrapper(confirmationDict, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, onConfirmation);
        }
        if (confirmationText != null) {
            return new CustomizablePopup.ButtonWithTypeWrapper(confirmationText, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, onConfirmation);
        }
        return new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, onConfirmation);
    }
}
