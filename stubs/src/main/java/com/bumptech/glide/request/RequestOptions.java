// Stand-in for Glide's request options: the target size handed to model loaders.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class RequestOptions {
    private int width = Target.SIZE_ORIGINAL, height = Target.SIZE_ORIGINAL;

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // The strategy is ignored here; Glide keeps it in the options.
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getOverrideWidth() {
        return width;
    }

    public int getOverrideHeight() {
        return height;
    }
}
