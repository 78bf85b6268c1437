/*
 * Registers values by key, each with a getter that supplies it and a setter that takes it back,
 * then writes them all to XVL.config, reads them back into the setters, or removes them. With a
 * map key, every value is stored inside one JSON object under that key; without one, each value
 * gets its own config entry. Registration through addInteger and addString must happen before
 * saveCache or restoreCache, since those only walk the lists as they stand. Keys come from
 * suppliers, so they are read again on every call.
 */
package com.belverex.utils;

import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class CacheModel {
    private final Supplier<String> mapKey;
    private final List<CachePair<Integer>> cachedIntegers;
    private final List<CachePair<String>> cachedStrings;

    public CacheModel() {
        this(null);
    }

    public CacheModel(Supplier<String> mapKey) {
        this.mapKey = mapKey;
        cachedIntegers = new ArrayList<>();
        cachedStrings = new ArrayList<>();
    }

    public void addInteger(Supplier<String> key, Supplier<Integer> save, Consumer<Integer> restore) {
        cachedIntegers.add(new CachePair<>(key, save, restore));
    }

    public void addString(Supplier<String> key, Supplier<String> save, Consumer<String> restore) {
        cachedStrings.add(new CachePair<>(key, save, restore));
    }

    public void saveCache() {
        if (mapKey != null) {
            Map<String, String> cache = new HashMap<>();
            cachedIntegers.forEach(cachedValue -> {
                // Integers are stored as text in the map; a null result becomes null and, like an
                // empty string, leaves no entry.
                String cachedValueAsString = Objects.toString(cachedValue.save.get(), null);
                if (!StringUtils.isEmpty(cachedValueAsString)) {
                    cache.put(cachedValue.key.get(), cachedValueAsString);
                }
            });
            cachedStrings.forEach(cachedValue -> {
                if (!StringUtils.isEmpty(cachedValue.save.get())) {
                    cache.put(cachedValue.key.get(), cachedValue.save.get());
                }
            });
            // The map replaces any earlier JSON under the map key, so entries left out here are
            // dropped from storage.
            XVL.config.set(mapKey.get(), XVL.formatter.generateJSON(cache));
        } else {
            cachedIntegers.forEach(cachedValue -> XVL.config.set(cachedValue.key.get(), cachedValue.save.get()));
            cachedStrings.forEach(cachedValue -> XVL.config.set(cachedValue.key.get(), cachedValue.save.get()));
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreCache() {
        if (mapKey != null) {
            if (!StringUtils.isEmpty(XVL.config.string(mapKey.get()))) {
                // Values come back from the map as strings; integers go through Integer.parseInt,
                // which throws NumberFormatException on text that is not a number.
                Map<String, String> cache = (Map<String, String>) XVL.formatter.parseJSON(XVL.config.string(mapKey.get()));
                cachedIntegers.forEach(cachedValue -> {
                    if (cache.containsKey(cachedValue.key.get())) {
                        cachedValue.restore.accept(Integer.parseInt(cache.get(cachedValue.key.get())));
                    }
                });
                cachedStrings.forEach(cachedValue -> {
                    if (cache.containsKey(cachedValue.key.get())) {
                        cachedValue.restore.accept(cache.get(cachedValue.key.get()));
                    }
                });
            }
        } else {
            // Without a map key, every integer setter is called with whatever config returns for
            // its key, while string setters run only for non-empty values.
            cachedIntegers.forEach(cachedValue -> cachedValue.restore.accept(XVL.config.integer(cachedValue.key.get())));
            cachedStrings.forEach(cachedValue -> {
                if (!StringUtils.isEmpty(XVL.config.string(cachedValue.key.get()))) {
                    cachedValue.restore.accept(XVL.config.string(cachedValue.key.get()));
                }
            });
        }
    }

    public void clearCache() {
        if (mapKey != null) {
            XVL.config.set(mapKey.get(), null);
        } else {
            cachedIntegers.forEach(cachedValue -> XVL.config.set(cachedValue.key.get(), null));
            cachedStrings.forEach(cachedValue -> XVL.config.set(cachedValue.key.get(), null));
        }
    }

    /**
     * Binds one cached value's key supplier, the getter read on save, and the setter fed on
     * restore.
     */
    private static class CachePair<E> {
        private final Supplier<String> key;
        private final Supplier<E> save;
        private final Consumer<E> restore;

        private CachePair(Supplier<String> key, Supplier<E> save, Consumer<E> restore) {
            this.key = key;
            this.save = save;
            this.restore = restore;
        }
    }
}
