package com.belverex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiPredicate;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    public static <T> Set<T> setOf(Collection<T> collection) {
        return new HashSet<>(collection);
    }

    /**
     * True when the first collection holds at least one element of the second. Null holds nothing.
     */
    public static boolean containsAny(Collection<?> collection, Collection<?> elements) {
        if (isEmpty(collection) || isEmpty(elements)) {
            return false;
        }
        for (Object element : elements) {
            if (collection.contains(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some element occurs twice, by equals.
     */
    public static boolean areCollectionHasDuplicates(Collection<?> collection) {
        return !isEmpty(collection) && new HashSet<>(collection).size() < collection.size();
    }

    /**
     * Same elements in any order, each as many times; null and empty are equal.
     */
    public static <T> boolean equals(Collection<T> one, Collection<T> two) {
        return equals(one, two, Objects::equals);
    }

    /**
     * Same elements in any order, each as many times, matched with the given test; null and empty
     * are equal.
     */
    public static <T> boolean equals(Collection<T> one, Collection<T> two, BiPredicate<T, T> same) {
        if (isEmpty(one) || isEmpty(two)) {
            return isEmpty(one) && isEmpty(two);
        }
        if (one.size() != two.size()) {
            return false;
        }
        List<T> unmatched = new ArrayList<>(two);
        for (T element : one) {
            boolean found = false;
            for (int i = 0; i < unmatched.size(); i++) {
                if (same.test(element, unmatched.get(i))) {
                    unmatched.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal when every key gives the same text in both; a missing key, a null and an empty text
     * are the same.
     */
    public static <K> boolean areMapsOfStringsEqual(Map<K, String> one, Map<K, String> two) {
        Map<K, String> first = one == null ? Collections.emptyMap() : one;
        Map<K, String> second = two == null ? Collections.emptyMap() : two;
        Set<K> keys = new HashSet<>(first.keySet());
        keys.addAll(second.keySet());
        for (K key : keys) {
            if (!StringUtils.valueOf(first.get(key)).equals(StringUtils.valueOf(second.get(key)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal when every key gives lists with the same elements (see equals); a missing key, a null
     * and an empty list are the same.
     */
    public static <K, V> boolean areMapsOfListsEqual(Map<K, List<V>> one, Map<K, List<V>> two) {
        Map<K, List<V>> first = one == null ? Collections.emptyMap() : one;
        Map<K, List<V>> second = two == null ? Collections.emptyMap() : two;
        Set<K> keys = new HashSet<>(first.keySet());
        keys.addAll(second.keySet());
        for (K key : keys) {
            if (!equals(first.get(key), second.get(key))) {
                return false;
            }
        }
        return true;
    }
}
