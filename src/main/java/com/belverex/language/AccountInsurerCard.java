/*
 * Holds localized texts for the company card titles and the reset, revert, discard-changes and
 * last-update labels. Each constant is a Language.Dictionary key whose constructor registers its
 * texts through setIdioms. Every constant supplies the same ten languages, no more and no fewer,
 * and gives English and British English identical text.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum AccountInsurerCard implements Language.Dictionary {
    /**
     * Several translations spell an accented letter as a plain letter followed by a combining-mark
     * escape. Comparing these strings with precomposed text needs Unicode normalization first.
     */
    COMPANIES(XVL.ENGLISH.is("Companies"),
            XVL.ENGLISH_UK.is("Companies"),
            XVL.SPANISH.is("Compan\u0303i\u0301as"),
            XVL.GERMAN.is("Unternehmen"),
            XVL.CHINESE.is("公司列表"),
            XVL.DUTCH.is("Bedrijven"),
            XVL.FRENCH.is("Socie\u0301te\u0301s"),
            XVL.RUSSIAN.is("Компании"),
            XVL.JAPANESE.is("会社一覧"),
            XVL.ITALIAN.is("Compagnie")),

    ACCOUNT_INSURER_CARD(XVL.ENGLISH.is("Accounts Company Card"),
            XVL.ENGLISH_UK.is("Accounts Company Card"),
            XVL.SPANISH.is("Tarjeta de cuenta de compan\u0303i\u0301a"),
            XVL.GERMAN.is("Unternehmenskonto-Karte"),
            XVL.CHINESE.is("账户公司卡"),
            XVL.DUTCH.is("Account Bedrijfskaart"),
            XVL.FRENCH.is("Carte socie\u0301te\u0301 de comptes"),
            XVL.RUSSIAN.is("\u041a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u30a2\u30ab\u30a6\u30f3\u30c8\u4f1a\u793e\u30ab\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Scheda Aziendale Account")),

    RESET(XVL.ENGLISH.is("Reset"),
            XVL.ENGLISH_UK.is("Reset"),
            XVL.SPANISH.is("Restablecer"),
            XVL.GERMAN.is("Zuru\u0308cksetzen"),
            XVL.CHINESE.is("重置"),
            XVL.DUTCH.is("Resetten"),
            XVL.FRENCH.is("Re\u0301initialiser"),
            XVL.RUSSIAN.is("Сбросить"),
            XVL.JAPANESE.is("リセット"),
            XVL.ITALIAN.is("Reimposta")),

    REVERT(XVL.ENGLISH.is("Revert"),
            XVL.ENGLISH_UK.is("Revert"),
            XVL.SPANISH.is("Revertir"),
            XVL.GERMAN.is("Ru\u0308ckga\u0308ngig machen"),
            XVL.CHINESE.is("恢复"),
            XVL.DUTCH.is("Ongedaan maken"),
            XVL.FRENCH.is("Re\u0301tablir"),
            XVL.RUSSIAN.is("Отменить изменения"),
            XVL.JAPANESE.is("元に戻す"),
            XVL.ITALIAN.is("Ripristina")),

    /**
     * Each language keeps its own question punctuation, such as the opening inverted mark in
     * Spanish and the space before the French question mark. Keep these when editing the texts.
     */
    DISCARD_CHANGES(XVL.ENGLISH.is("Are you sure you want to discard changes?"),
            XVL.ENGLISH_UK.is("Are you sure you want to discard changes?"),
            XVL.SPANISH.is("\u00bfSeguro que quieres descartar los cambios?"),
            XVL.GERMAN.is("Sind Sie sicher, dass Sie die A\u0308nderungen verwerfen mo\u0308chten?"),
            XVL.CHINESE.is("您确定要放弃更改吗？"),
            XVL.DUTCH.is("Weet u zeker dat u de wijzigingen wilt negeren?"),
            XVL.FRENCH.is("Voulez-vous vraiment annuler les modifications ?"),
            XVL.RUSSIAN.is("Вы уверены, что хотите отменить изменения?"),
            XVL.JAPANESE.is("\u5909\u66f4\u3092\u7834\u68c4\u3057\u3066\u3088\u308d\u3057\u3044\u3066\u3099\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Sei sicuro di voler annullare le modifiche?")),

    LAST_UPDATE(XVL.ENGLISH.is("Last update"),
            XVL.ENGLISH_UK.is("Last update"),
            XVL.SPANISH.is("U\u0301ltima actualizacio\u0301n"),
            XVL.GERMAN.is("Letzte Aktualisierung"),
            XVL.CHINESE.is("上次更新"),
            XVL.DUTCH.is("Laatste update"),
            XVL.FRENCH.is("Dernie\u0300re mise a\u0300 jour"),
            XVL.RUSSIAN.is("Последнее обновление"),
            XVL.JAPANESE.is("最終更新"),
            XVL.ITALIAN.is("Ultimo aggiornamento")),
    /**
     * As the last constant, its closing parenthesis is followed by the semicolon that ends the
     * constant list before the constructor.
     */
    CANCEL_REVERT(
            XVL.ENGLISH.is("Cancel revert"),
            XVL.ENGLISH_UK.is("Cancel revert"),
            XVL.SPANISH.is("Cancelar reversio\u0301n"),
            XVL.GERMAN.is("Ru\u0308ckga\u0308ngig machen abbrechen"),
            XVL.CHINESE.is("取消恢复"),
            XVL.DUTCH.is("Annuleer ongedaan maken"),
            XVL.FRENCH.is("Annuler le re\u0301tablissement"),
            XVL.RUSSIAN.is("Отменить возврат"),
            XVL.JAPANESE.is("元に戻すをキャンセル"),
            XVL.ITALIAN.is("Annulla ripristino")
    );


    /**
     * Runs once per constant when the enum initializes and passes the idioms array to setIdioms.
     * Adding a language means adding one XVL.<LANG>.is(...) argument to every constant.
     */
    AccountInsurerCard(Language.Idiom... idioms) {
        this.setIdioms(idioms);
    }

}
