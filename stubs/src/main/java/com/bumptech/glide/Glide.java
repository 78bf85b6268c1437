// Stand-in for Glide's entry point: one Glide (with its loader registry) per process; requests start from with().
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static Glide glide;
    private final Registry registry = new Registry();

    public static synchronized Glide get(Context context) {
        if (glide == null) glide = new Glide();
        return glide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context, get(context));
    }

    public Registry getRegistry() {
        return registry;
    }
}
