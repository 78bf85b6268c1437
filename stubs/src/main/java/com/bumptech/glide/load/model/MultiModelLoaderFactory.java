// Stand-in for Glide's factory of loaders handed to a ModelLoaderFactory (loaders here need nothing from it).
package com.bumptech.glide.load.model;

public class MultiModelLoaderFactory {
}
