/*
 * Resolves interpreter languages from a comma-separated system parameter and resolves the
 * patient's language, falling back to English.
 */
package com.belverex.interpreter;

import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.language.SpokenLanguage;

import java.util.ArrayList;
import java.util.List;

public class ToolsForInterpreter {

    public static List<SpokenLanguage> getInterpreterSupportedLanguages() {
        String[] languagesAsArr = SysParam.getAvailableInterpreterLanguages().split(",");
        List<SpokenLanguage> spokenLanguages = new ArrayList<>();
        for (String language : languagesAsArr) {
            // Each entry is lowercased before lookup, and entries with no matching language (null
            // result) are dropped.
            SpokenLanguage spokenLanguage = SpokenLanguage.findSpokenLanguage(language.toLowerCase());
            if (spokenLanguage != null) {
                spokenLanguages.add(spokenLanguage);
            }
        }
        return spokenLanguages;
    }

    public static SpokenLanguage getPatientsLanguage() {
        SpokenLanguage patientsLanguage = User.getSpokenLanguage();
        // Both a missing language and English give English, so this never returns null.
        if (patientsLanguage == null || patientsLanguage == SpokenLanguage.EN) {
            return SpokenLanguage.EN;
        }
        return patientsLanguage;
    }

}
