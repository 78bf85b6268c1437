// Stand-in for Glide's request manager: starts bitmap or GIF requests.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;
    private final Glide glide;

    RequestManager(Context context, Glide glide) {
        this.context = context;
        this.glide = glide;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, glide, bitmap -> bitmap);
    }

    /** GIFs are shown by their first frame. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context, glide, bitmap -> new BitmapDrawable(context.getResources(), bitmap));
    }
}
