/*
 * Holds localized texts for two video call notification strings, a visible name and a description,
 * each given in the same eleven languages. The enum has no id or lookup method, so code reaches
 * the constants directly or through standard enum methods. Their texts are registered through
 * Language.Dictionary when each constant is built.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum VideoNotification implements Language.Dictionary {

    /**
     * Several texts use Unicode escapes that put combining accent marks after the base letter
     * instead of using precomposed characters, so plain equality against the same text typed
     * normally can fail without normalization.
     */
    NOTIFICATION_CHANNEL_VISIBLE_NAME(ENGLISH.is("Video Call Notification"),
            ENGLISH_UK.is("Video Call Notification"),
            HEBREW.is("Video Call Notification"),
            SPANISH.is("Notificacio\u0301n de vieo llamada"),
            GERMAN.is("Benachrichtigung zur Videoberatung"),
            CHINESE.is("视频通话通知"),
            DUTCH.is("Melding videogesprek"),
            FRENCH.is("Notification d\u2019appel vide\u0301o"),
            RUSSIAN.is("\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0435 \u043e\u0431 \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u0438"),
            JAPANESE.is("\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u901a\u77e5"),
            ITALIAN.is("Notifica di videochiamata")
    ),

    NOTIFICATION_CHANNEL_DESCRIPTION(ENGLISH.is("Notifies you of a video call you have scheduled"),
            ENGLISH_UK.is("Notifies you of a video call you have scheduled"),
            HEBREW.is("תזכורת על שיחות וידאו שקבעת"),
            SPANISH.is("Te notifica de una videollamada que has programado"),
            GERMAN.is("Erinnert Sie an eine von Ihnen vereinbarte Videoberatung"),
            CHINESE.is("通知您已排定的视频通话"),
            DUTCH.is("Informeert u over een gepland videogesprek"),
            FRENCH.is("Cela vous rappelle qu\u2019un appel vide\u0301o a e\u0301te\u0301 programme\u0301"),
            RUSSIAN.is("\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u044f\u0435\u0442 \u0432\u0430\u0441 \u043e \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u043d\u043e\u0438\u0306 \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u0438"),
            JAPANESE.is("\u4e88\u7d04\u3055\u308c\u305f\u30d2\u3099\u30c6\u3099\u30aa\u53d7\u8a3a\u3092\u304a\u77e5\u3089\u305b\u3057\u307e\u3059"),
            ITALIAN.is("Ti avvisa di una videochiamata che hai in programma")
    );

    /**
     * Unlike UserType, no id is stored; the constructor only forwards the idioms to the setIdioms
     * that Language.Dictionary supplies.
     */
    VideoNotification(Language.Idiom ... idioms) {
        this.setIdioms(idioms);
    }

}
