// Stand-in for Glide's registry: model loaders that the app adds, tried before the built-in decoding.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide's registry also holds decoders, encoders and transcoders; this one holds model loaders
 * only.
 */
public class Registry {
    final List<Entry> entries = new ArrayList<>();

    public <Model, Data> Registry prepend(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<Model, Data> factory) {
        // The factory is built at once and only once here; Glide builds its loaders when a request
        // needs them.
        entries.add(0, new Entry(modelClass, factory.build(new MultiModelLoaderFactory())));
        return this;
    }

    static class Entry {
        final Class<?> modelClass;
        final ModelLoader<?, ?> loader;

        Entry(Class<?> modelClass, ModelLoader<?, ?> loader) {
            this.modelClass = modelClass;
            this.loader = loader;
        }
    }
}
