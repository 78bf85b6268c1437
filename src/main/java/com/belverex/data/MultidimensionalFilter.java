/*
 * Contract for narrowing a list of MultidimensionalDataDto rows by country, visit type, specialty
 * and package id, returning either all matching rows or a single row from them.
 */
package com.belverex.data;

import com.belverex.api.MultidimensionalDataDto;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;

import java.util.List;

public interface MultidimensionalFilter<T extends MultidimensionalDataDto> {

    List<T> filterDataListByParameters(Countries country, LocationType visitType, Category specialty, Integer packageId,
            List<T> data);

    T getSingleFilteredRow(Countries country, LocationType visitType, Category specialty, Integer packageId,
            List<T> data);
}
