/*
 * Supplies the localized Validate and Skip labels for the choice of whether the policy pull is
 * validated or skipped, through a Language.Dictionary enum.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum SkipPolicyPullEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * VALIDATE comes first with ordinal 0; SKIP follows with ordinal 1.
     */
    VALIDATE(XVL.ENGLISH.is("Validate"),
             XVL.ENGLISH_UK.is("Validate"),
             XVL.SPANISH.is("Validar"),
             XVL.GERMAN.is("Validieren"),
             XVL.CHINESE.is("验证"),
             XVL.DUTCH.is("Valideren"),
             XVL.FRENCH.is("Valider"),
             XVL.RUSSIAN.is("Проверить"),
             XVL.JAPANESE.is("検証"),
             XVL.ITALIAN.is("Valida")
    ),

    SKIP(XVL.ENGLISH.is("Skip"),
         XVL.ENGLISH_UK.is("Skip"),
         XVL.SPANISH.is("Omitir"),
         XVL.GERMAN.is("U\u0308berspringen"),
         XVL.CHINESE.is("跳过"),
         XVL.DUTCH.is("Overslaan"),
         XVL.FRENCH.is("Ignorer"),
         XVL.RUSSIAN.is("Пропустить"),
         XVL.JAPANESE.is("\u30b9\u30ad\u30c3\u30d5\u309a"),
         XVL.ITALIAN.is("Salta")
    );

    /**
     * Hands each constant's idioms to the inherited setIdioms once at class initialization.
     */
    SkipPolicyPullEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
