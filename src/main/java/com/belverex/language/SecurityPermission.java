/*
 * Holds localized labels and one confirmation prompt for user and permission administration. Each
 * constant carries eleven idioms in the same language order as the other dictionaries. The
 * constructor passes those idioms to setIdioms from Language.Dictionary. The enum declares no
 * fields or lookup methods of its own, so constants are reached only through the enum itself.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum SecurityPermission implements Language.Dictionary {
    /**
     * The Hebrew idiom repeats the English text here, as it does for every constant in this file.
     */
    DEPARTMENTS(
            XVL.ENGLISH.is("Departments"),
            XVL.ENGLISH_UK.is("Departments"),
            XVL.HEBREW.is("Departments"),
            XVL.SPANISH.is("Departamentos"),
            XVL.GERMAN.is("Abteilungen"),
            XVL.CHINESE.is("部门"),
            XVL.DUTCH.is("Afdelingen"),
            XVL.FRENCH.is("De\u0301partements"),
            XVL.RUSSIAN.is("Отделы"),
            XVL.JAPANESE.is("部門"),
            XVL.ITALIAN.is("Reparti")),
    /**
     * The Spanish, French and Japanese entries mix literal text with escapes. Both forms are
     * valid, but edits must keep each escaped code point unchanged.
     */
    CREATE_USER(
            XVL.ENGLISH.is("Create user"),
            XVL.ENGLISH_UK.is("Create user"),
            XVL.HEBREW.is("Create user"),
            XVL.SPANISH.is("Crear usuario"),
            XVL.GERMAN.is("Benutzer erstellen"),
            XVL.CHINESE.is("创建用户"),
            XVL.DUTCH.is("Gebruiker aanmaken"),
            XVL.FRENCH.is("Cre\u0301er un utilisateur"),
            XVL.RUSSIAN.is("Создать пользователя"),
            XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u306e\u4f5c\u6210"),
            XVL.ITALIAN.is("Crea utente")),
    /**
     * This is a single-verb label whose meaning matches the replace option offered in the prompt
     * of DIALOG_COPY_PERMISSIONS_TO_EXISTING_ADMIN.
     */
    REPLACE(
            XVL.ENGLISH.is("Replace"),
            XVL.ENGLISH_UK.is("Replace"),
            XVL.HEBREW.is("Replace"),
            XVL.SPANISH.is("Reemplazar"),
            XVL.GERMAN.is("Ersetzen"),
            XVL.CHINESE.is("替换"),
            XVL.DUTCH.is("Vervangen"),
            XVL.FRENCH.is("Remplacer"),
            XVL.RUSSIAN.is("Заменить"),
            XVL.JAPANESE.is("置き換える"),
            XVL.ITALIAN.is("Sostituisci")),
    /**
     * This prompt offers two outcomes, replacing the existing permissions or cancelling the copy.
     * It is the only constant in this file whose UK English idiom differs from the US one, by one
     * added word. Its Hebrew idiom follows the US text.
     */
    DIALOG_COPY_PERMISSIONS_TO_EXISTING_ADMIN(
            XVL.ENGLISH.is("You're trying to copy permissions to an existing admin record. Do you want to replace existing permissions or cancel copying?"),
            XVL.ENGLISH_UK.is("You're trying to copy permissions to an existing admin record. Do you want to replace the existing permissions or cancel copying?"),
            XVL.HEBREW.is("You're trying to copy permissions to an existing admin record. Do you want to replace existing permissions or cancel copying?"),
            XVL.SPANISH.is("Esta\u0301s intentando copiar permisos a un registro de administrador que ya existe. \u00bfQuieres reemplazar los permisos actuales o cancelar la copia?"),
            XVL.GERMAN.is("Sie versuchen, Berechtigungen in einen bestehenden Verwaltungseintrag zu kopieren. Mo\u0308chten Sie vorhandene Berechtigungen ersetzen oder den Kopiervorgang abbrechen?"),
            XVL.CHINESE.is("您正在尝试将权限复制到现有的管理员记录。您想替换现有权限还是取消复制？"),
            XVL.DUTCH.is("U probeert machtigingen te kopie\u0308ren naar een bestaand beheerdersrecord. Wilt u bestaande machtigingen vervangen of het kopie\u0308ren annuleren?"),
            XVL.FRENCH.is("Vous tentez de copier des autorisations sur un enregistrement administratif existant. Souhaitez-vous remplacer les autorisations existantes ou annuler la copie\u00a0?"),
            XVL.RUSSIAN.is("Вы пытаетесь скопировать разрешения в существующую запись администратора. Заменить существующие разрешения или отменить копирование?"),
            XVL.JAPANESE.is("\u8a31\u53ef\u3092\u65e2\u5b58\u306e\u7ba1\u7406\u8a18\u9332\u306b\u30b3\u30d2\u309a\u30fc\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059\u3002\u65e2\u5b58\u306e\u8a31\u53ef\u3092\u7f6e\u304d\u63db\u3048\u307e\u3059\u304b\uff1f\u305d\u308c\u3068\u3082\u3001\u30b3\u30d2\u309a\u30fc\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3059\u304b\uff1f"),
            XVL.ITALIAN.is("Stai tentando di copiare le autorizzazioni su un record amministratore esistente. Vuoi sostituire le autorizzazioni esistenti o annullare la copia?")),
    /**
     * The French and Japanese idioms are partly or wholly escaped. They must keep the same code
     * points if rewritten as literal text.
     */
    COPY_USER(
            XVL.ENGLISH.is("Copy user"),
            XVL.ENGLISH_UK.is("Copy user"),
            XVL.HEBREW.is("Copy user"),
            XVL.SPANISH.is("Copiar usuario"),
            XVL.GERMAN.is("Benutzer kopieren"),
            XVL.CHINESE.is("复制用户"),
            XVL.DUTCH.is("Kopieer gebruiker"),
            XVL.FRENCH.is("Copier l\u2019utilisateur"),
            XVL.RUSSIAN.is("Копировать пользователя"),
            XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u306e\u30b3\u30d2\u309a\u30fc"),
            XVL.ITALIAN.is("Copia utente")),
    /**
     * This semicolon closes the constant list so that the constructor below can follow inside the
     * enum body.
     */
    ;

    /**
     * Each constant's varargs array goes unchanged to setIdioms during class initialization. Enum
     * constructors are implicitly private, so no other code can supply idioms.
     */
    SecurityPermission(Language.Idiom... idioms) {
        this.setIdioms(idioms);
    }
}
