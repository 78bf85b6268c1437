// Stand-in for Glide's disk cache strategy (nothing is cached here).
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
