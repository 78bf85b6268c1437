/*
 * Provides the localized labels for whether a policy can be renewed, as two Language.Dictionary
 * constants that each carry one Idiom per language.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PolicyRenewalEnum implements com.zenrarex.xvl.Language.Dictionary {

    /**
     * The English and UK English texts differ here, Can not against Cannot, so each locale keeps
     * its own spelling.
     */
    CAN_NOT_RENEW(XVL.ENGLISH.is("Can not renew"),
                  XVL.ENGLISH_UK.is("Cannot renew"),
                  XVL.SPANISH.is("No puede renovar"),
                  XVL.GERMAN.is("Kann nicht verla\u0308ngern"),
                  XVL.CHINESE.is("不可续订"),
                  XVL.DUTCH.is("Kan niet verlengen"),
                  XVL.FRENCH.is("Ne peut pas renouveler"),
                  XVL.RUSSIAN.is("Нельзя продлить полис"),
                  XVL.JAPANESE.is("更新不可"),
                  XVL.ITALIAN.is("Non puo\u0300 rinnovare")
    ),

    CAN_RENEW(XVL.ENGLISH.is("Can renew"),
              XVL.ENGLISH_UK.is("Can renew"),
              XVL.SPANISH.is("\tPuede renovar"),
              XVL.GERMAN.is("Kann verla\u0308ngern"),
              XVL.CHINESE.is("可续订"),
              XVL.DUTCH.is("Kan verlengen"),
              XVL.FRENCH.is("Peut renouveler"),
              XVL.RUSSIAN.is("Можно продлить полис"),
              XVL.JAPANESE.is("更新可"),
              XVL.ITALIAN.is("Puo\u0300 rinnovare")
    );

    /**
     * Forwards each constant's idioms to the inherited setIdioms during class initialization.
     */
    PolicyRenewalEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }

}
