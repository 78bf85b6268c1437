/*
 * Keeps a doctor count for each category except IMAGING, together with a flag that records whether
 * any category had doctors.
 */
package com.belverex.filters.categoryfielter;

import com.belverex.language.Category;

import java.util.EnumMap;
import java.util.Map;

public class FilterCategoryState {

    private final Map<Category, Integer> countOfDoctorsPerCategory = new EnumMap<>(Category.class);
    private boolean isDoctorsAvailableBeforeInsurerValidation;

    public FilterCategoryState() {
        initCategoriesMaps();
    }

    /**
     * Every category starts at 0; IMAGING is then removed, so it is absent from the map.
     */
    private void initCategoriesMaps() {
        for (Category category : Category.values()) {
            countOfDoctorsPerCategory.put(category, 0);
        }
        countOfDoctorsPerCategory.remove(Category.IMAGING);
    }

    /**
     * Returns 0 for a category with no entry, such as IMAGING.
     */
    public int getCountOfDoctorsByCategory(Category category) {
        return countOfDoctorsPerCategory.getOrDefault(category, 0);
    }


    /**
     * merge adds 1 to the stored count, or inserts 1 when the category has no entry.
     */
    public void incrementCountOfDoctorsByCategory(Category category) {
        countOfDoctorsPerCategory.merge(category, 1, (currentCount, increment) -> currentCount + increment);
    }

    public Map<Category, Integer> getCountOfDoctorsPerCategory() {
        return countOfDoctorsPerCategory;
    }

    public boolean isDoctorsAvailableBeforeInsurerValidation() {
        return isDoctorsAvailableBeforeInsurerValidation;
    }

    public void setDoctorsAvailableBeforeInsurerValidation(boolean doctorsAvailableBeforeInsurerValidation) {
        isDoctorsAvailableBeforeInsurerValidation = doctorsAvailableBeforeInsurerValidation;
    }
}
