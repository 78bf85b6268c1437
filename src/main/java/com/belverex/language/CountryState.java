package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * States of a country. Each constant carries its id, which the combos use as their value, and the
 * country it belongs to. DEFAULT stands for no state: it has id 0 and no country, so it is never
 * listed for a country. The constant name is the text the server sends and reads back.
 */
public enum CountryState implements Language.Dictionary {
    DEFAULT(0, null, XVL.ENGLISH.is("Default")),
    CALIFORNIA(1, Countries.US, XVL.ENGLISH.is("California")),
    FLORIDA(2, Countries.US, XVL.ENGLISH.is("Florida")),
    ILLINOIS(3, Countries.US, XVL.ENGLISH.is("Illinois")),
    MASSACHUSETTS(4, Countries.US, XVL.ENGLISH.is("Massachusetts")),
    NEW_JERSEY(5, Countries.US, XVL.ENGLISH.is("New Jersey")),
    NEW_YORK(6, Countries.US, XVL.ENGLISH.is("New York")),
    TEXAS(7, Countries.US, XVL.ENGLISH.is("Texas")),
    WASHINGTON(8, Countries.US, XVL.ENGLISH.is("Washington"));

    private final int id;
    private final Countries country;

    CountryState(int id, Countries country, Language.Idiom... idioms) {
        this.id = id;
        this.country = country;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    public Countries getCountry() {
        return country;
    }

    /**
     * An id not listed returns null.
     */
    public static CountryState getById(int id) {
        for (CountryState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }

    /**
     * Ids not listed are skipped, so the result can be shorter than the ids.
     */
    public static List<CountryState> getByIds(List<Integer> ids) {
        List<CountryState> result = new ArrayList<>();
        for (Integer id : ids) {
            CountryState state = getById(id);
            if (state != null) {
                result.add(state);
            }
        }
        return result;
    }

    /**
     * The states of the country in declaration order; a country without states gives an empty
     * list.
     */
    public static List<CountryState> getByCountry(Countries country) {
        return Arrays.stream(values())
                .filter(state -> state.country != null && state.country == country)
                .collect(Collectors.toList());
    }
}
