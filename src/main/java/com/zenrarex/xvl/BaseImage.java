package com.zenrarex.xvl;

public abstract class BaseImage extends View {
    public enum Mode {
        /**
         * <p>The image is scaled to fit inside the view, keeping proportions
         * without being cropped.</p>
         */
        FIT,
        /**
         * <p>The image is scaled to fill the view, keeping proportions;
         * it may be cropped.</p>
         */
        FILL,
        /**
         * <p>The image is stretched to the exact size of the view,
         * distorting it if needed.</p>
         */
        STRETCH,
        /**
         * <p>The image is repeated to cover the view.</p>
         */
        TILE
    }

    protected Resource resource;
    protected Resource checked;
    protected String lastURL;
    /**
     * Taken from the resource each time the UP resource changes.
     */
    protected boolean flipRTL;

    /**
     * Sets the resource shown in the State.UP state.
     */
    public Image setResource(Resource resource) {
        // Cleared even when the resource is unchanged.
        lastURL = null;
        if (this.resource != resource) {
            // Reads from the new resource, so a null resource throws here.
            this.flipRTL = resource.shouldFlipRTL();
            this.resource = resource;
            // The view is refreshed only when the UP resource is the one on screen, that is, when
            // not checked or when there is no checked resource.
            if (!stateChecked || checked == null)
                updateState();
        }
        return (Image) this;
    }

    /**
     * Sets the resource that will be used when the view is in the
     * State.CHECKED state.
     */
    public Image setCheckedResource(Resource resource) {
        lastURL = null;
        if (checked != resource) {
            checked = resource;
            // Refreshes only when the view is currently checked, which is the only time this
            // resource is shown.
            if (stateChecked)
                updateState();
        }
        return (Image) this;
    }

    protected abstract void updateFlipping();

    /**
     * Drops the current resources and URL and refreshes the flipping.
     */
    public Image setCanvas(int[] pixels, int scanlineStride) {
        // Both the UP and checked resources are dropped, so neither is reused after a canvas is
        // set.
        resource = checked = null;
        lastURL = null;
        updateFlipping();
        return (Image) this;
    }

    /**
     * True when the state is not UP and the resource returns the same object for that state as for
     * UP, meaning no separate image exists for it.
     */
    protected boolean shouldApplyFilter(Resource resource, BaseView.State state){
        return state != BaseView.State.UP && resource.getResource(BaseView.State.UP) == resource.getResource(state);
    }

    public abstract Image setURL(String url);

    public abstract Image cloneImage();

    public abstract Image setMode(Mode mode);
}
