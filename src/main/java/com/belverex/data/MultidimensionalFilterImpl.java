/*
 * Filters rows by four optional keys. check builds a predicate in which a null argument imposes
 * nothing and a null row value matches any argument. removeIntersections then prefers rows with
 * concrete values over rows with null, key by key.
 */
package com.belverex.data;

import com.belverex.api.MultidimensionalDataDto;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MultidimensionalFilterImpl<T extends MultidimensionalDataDto> implements MultidimensionalFilter<T> {

    private <Y> Predicate<T> check(Function<T, Y> getter, Y param, Predicate<T> pred) {
        if (param == null) {
            return pred;
        }
        return pred.and(row -> {
            Y rowParam = getter.apply(row);
            return rowParam == null || rowParam.equals(param);
        });
    }

    /**
     * If for the given key some rows have a 'NULL' value while others do not, removes all rows with 'NULL'.
     * The function OPERATES ON THE PASSED LIST!
     */
    private <Y> void removeIntersections(List<T> data, Function<T, Y> getter) {
        if (data.isEmpty()) {
            return;
        }
        boolean commonIsNull = getter.apply(data.get(0)) == null;
        if (data.stream().anyMatch(e -> (getter.apply(e) == null) != commonIsNull)) {
            data.removeIf(e -> getter.apply(e) == null);
        }
    }

    @Override
    public List<T> filterDataListByParameters(Countries country, LocationType visitType, Category specialty, Integer packageId,
            List<T> data) {
        Predicate<T> rule = row -> true;
        rule = check(T::getSpecialty, specialty, rule);
        rule = check(T::getCountry, country, rule);
        rule = check(T::getPackageId, packageId, rule);
        rule = check(T::getVisitType, visitType, rule);
        // Collecting into a new ArrayList leaves the caller's list untouched and gives
        // removeIntersections a list that supports removeIf.
        data = data.stream().filter(rule).collect(Collectors.toCollection(ArrayList::new));
        // Each pass works on the survivors of the one before. For example, rows A (country DE,
        // specialty null) and B (country null, specialty X) both match DE and X. The country pass
        // drops B, leaving A; running the specialty pass first would have dropped A and kept B
        // instead.
        removeIntersections(data, T::getCountry);
        removeIntersections(data, T::getSpecialty);
        removeIntersections(data, T::getVisitType);
        removeIntersections(data, T::getPackageId);
        return data;
    }

    @Override
    public T getSingleFilteredRow(Countries country, LocationType visitType, Category specialty, Integer packageId,
            List<T> data) {
        // Returns the first surviving row in input order; an empty result throws
        // IndexOutOfBoundsException.
        return filterDataListByParameters(country, visitType, specialty, packageId, data).get(0);
    }
}
