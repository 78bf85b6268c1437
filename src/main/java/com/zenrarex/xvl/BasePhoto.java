/*
 * Photo attachment base that shows either an image loaded from a URL or a placeholder resource in
 * a child Image created during widget initialization. Every setter returns this cast to Photo so
 * calls can be chained.
 */
package com.zenrarex.xvl;

public abstract class BasePhoto extends Attachment {
    protected Image preview;
    protected Resource placeholder;
    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        preview = (Image)new Image().setParent(this);
    }
    public Photo setPlaceholder(Resource placeholder) {
        this.placeholder = placeholder;
        // The placeholder is applied only while no value is set, so setting a new placeholder
        // never replaces an image already loaded from a URL.
        if (!hasValue) {
            preview.setResource(placeholder);
        }
        return (Photo)this;
    }

    public Photo setValue(String url) {
        // The base clear runs first, then hasValue is raised, so later setPlaceholder calls leave
        // the URL image in place.
        super.clear();
        hasValue = true;
        preview.setURL(url);
        return (Photo)this;
    }
    
    public Photo setMode(BaseImage.Mode mode) {
        preview.setMode(mode);
        return (Photo)this;
    }
    
    public Image cloneImage() {
        return preview.cloneImage();
    }
    
    @Override
    public void clear() {
        // The cached image state is dropped before the placeholder is shown again.
        preview.stateImage = null;
        preview.setResource(placeholder);
        super.clear();
    }
    
    @Override
    protected boolean shouldSetNativeIdentifier() {
        return super.shouldSetNativeIdentifier();
    }
}
