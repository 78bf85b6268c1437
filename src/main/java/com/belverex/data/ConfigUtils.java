package com.belverex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of integers in indexed config entries. Values are kept shifted
 * by one, so that 0 marks an empty entry.
 */
public class ConfigUtils {

    /**
     * Clears all maxIndex entries first, so a shorter list leaves no stale values behind.
     */
    public static void setValue(List<Integer> values, ConfigInt configInt, int maxIndex) {
        clearList(configInt, maxIndex);
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            configInt.set(i, values.get(i) + 1);
        }
    }

    /**
     * Empty entries are skipped, so gaps close up. For example, stored 1, 0, 4 reads back as [0,
     * 3].
     */
    public static List<Integer> getValue(ConfigInt configInt, int maxIndex) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < maxIndex; i++) {
            int index = configInt.get(i);
            if (index != 0) {
                values.add(index - 1);
            }
        }
        return values;
    }

    private static void clearList(ConfigInt configInt, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            configInt.set(i, 0);
        }
    }

}
