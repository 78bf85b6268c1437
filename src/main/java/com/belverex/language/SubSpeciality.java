package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-specialities of a doctor. Each constant carries the Category it belongs to. The constant
 * name is the text the server sends and reads back.
 */
public enum SubSpeciality implements Language.Dictionary {
    CT(Category.IMAGING, XVL.ENGLISH.is("CT")),
    MRI(Category.IMAGING, XVL.ENGLISH.is("MRI")),
    ULTRASOUND(Category.IMAGING, XVL.ENGLISH.is("Ultrasound")),
    X_RAY(Category.IMAGING, XVL.ENGLISH.is("X-ray")),
    SPORTS_MEDICINE(Category.ORTHOPEDIST, XVL.ENGLISH.is("Sports medicine")),
    ORTHODONTICS(Category.DENTIST, XVL.ENGLISH.is("Orthodontics"));

    private final Category speciality;

    SubSpeciality(Category speciality, Language.Idiom... idioms) {
        this.speciality = speciality;
        setIdioms(idioms);
    }

    public Category getSpeciality() {
        return speciality;
    }

    /**
     * The sub-specialities of the given categories, in declaration order. The list is new on each
     * call, so callers may sort it.
     */
    public static List<SubSpeciality> getListBySpecialties(List<Category> specialties) {
        List<SubSpeciality> result = new ArrayList<>();
        for (SubSpeciality subSpeciality : values()) {
            if (specialties.contains(subSpeciality.speciality)) {
                result.add(subSpeciality);
            }
        }
        return result;
    }
}
