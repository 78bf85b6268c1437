/*
 * Holds display texts for copying an insurance company between a source and a target environment
 * and for token generation. It includes labels for two tabs, for company and environment fields,
 * and for Copy and Token buttons. As in the sibling enums, each constant hands its idioms to
 * setIdioms from Language.Dictionary through the constructor. Unlike them, every constant here
 * lists ten languages with no HEBREW idiom, and HEBREW is not imported. What a Hebrew lookup
 * returns is therefore decided by the Dictionary implementation, not by this enum.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.CHINESE;
import static com.zenrarex.xvl.XVL.DUTCH;
import static com.zenrarex.xvl.XVL.ENGLISH;
import static com.zenrarex.xvl.XVL.ENGLISH_UK;
import static com.zenrarex.xvl.XVL.FRENCH;
import static com.zenrarex.xvl.XVL.GERMAN;
import static com.zenrarex.xvl.XVL.ITALIAN;
import static com.zenrarex.xvl.XVL.JAPANESE;
import static com.zenrarex.xvl.XVL.RUSSIAN;
import static com.zenrarex.xvl.XVL.SPANISH;

public enum InsurerCopy implements Language.Dictionary {
    /**
     * Adding a Hebrew value to any constant also requires the HEBREW static import, since only ten
     * language constants are imported in this file.
     */
    INSURER_COPY(ENGLISH.is("Copy Insurance Company"),
            ENGLISH_UK.is("Copy Insurance Company"),
            SPANISH.is("Copia de la compan\u0303i\u0301a de seguros"),
            GERMAN.is("Kopie der Versicherungsgesellschaft"),
            CHINESE.is("复制保险公司："),
            DUTCH.is("Kopie verzekeringsmaatschappij"),
            FRENCH.is("Copier la compagnie d’assurance"),
            RUSSIAN.is("Копировать страховую компанию"),
            JAPANESE.is("保険会社をコヒ\u309aー:"),
            ITALIAN.is("Copia compagnia assicurativa")),
    TARGET_ENVIRONMENT_LABEL(ENGLISH.is("Target Environment"),
            ENGLISH_UK.is("Target Environment"),
            SPANISH.is("Entorno objetivo"),
            GERMAN.is("Zielumgebung"),
            CHINESE.is("目标环境"),
            DUTCH.is("Doelomgeving"),
            FRENCH.is("Environnement cible"),
            RUSSIAN.is("Целевая среда"),
            JAPANESE.is("ターケ\u3099ット環境"),
            ITALIAN.is("Ambiente di destinazione")),
    SOURCE_ENVIRONMENT_LABEL(ENGLISH.is("Source Environment"),
            ENGLISH_UK.is("Source Environment"),
            SPANISH.is("Entorno de origen"),
            GERMAN.is("Quellumgebung"),
            CHINESE.is("源环境"),
            DUTCH.is("Bronomgeving"),
            FRENCH.is("Environnement source"),
            RUSSIAN.is("Исходная среда"),
            JAPANESE.is("ソース環境"),
            ITALIAN.is("Ambiente di origine")),
    TOKEN_GENERATION_LABEL(ENGLISH.is("Token generation"),
            ENGLISH_UK.is("Token generation"),
            SPANISH.is("Generacio\u0301n de tokens"),
            GERMAN.is("Token-Generierung"),
            CHINESE.is("令牌生成"),
            DUTCH.is("Tokengeneratie"),
            FRENCH.is("Ge\u0301ne\u0301ration de tokens"),
            RUSSIAN.is("Генерация токенов"),
            JAPANESE.is("トークンの生成"),
            ITALIAN.is("Generazione di token")),
    /**
     * COMPANY_NAME and COMPANY_NAME_LABEL are separate keys with different texts, and only the
     * latter says the name is the official one. Pick the constant by the text wanted, not by how
     * similar the names look.
     */
    COMPANY_NAME(ENGLISH.is("Company name"),
            ENGLISH_UK.is("Company name"),
            SPANISH.is("Nombre de la empresa"),
            GERMAN.is("Firmenname"),
            CHINESE.is("公司名称"),
            DUTCH.is("Bedrijfsnaam"),
            FRENCH.is("Nom de l’entreprise"),
            RUSSIAN.is("Название компании"),
            JAPANESE.is("保険会社名"),
            ITALIAN.is("Nome dell'azienda")),
    ENVIRONMENT_NAME(ENGLISH.is("Environment name"),
            ENGLISH_UK.is("Environment name"),
            SPANISH.is("Nombre del entorno"),
            GERMAN.is("Name der Umgebung"),
            CHINESE.is("环境名称"),
            DUTCH.is("Naam omgeving"),
            FRENCH.is("Nom de l’environnement"),
            RUSSIAN.is("Название среды"),
            JAPANESE.is("環境名"),
            ITALIAN.is("Nome dell'ambiente")),
    /**
     * The two tab labels, GENERAL_ATTRIBUTES_TAB and TEXTS_AND_DISCLAIMERS_TAB, are independent
     * constants, so renaming one tab leaves the other untouched.
     */
    GENERAL_ATTRIBUTES_TAB(ENGLISH.is("General attributes"),
            ENGLISH_UK.is("General attributes"),
            SPANISH.is("Atributos generales"),
            GERMAN.is("Allgemeine Attribute"),
            CHINESE.is("常规属性"),
            DUTCH.is("Algemene kenmerken"),
            FRENCH.is("Attributs ge\u0301ne\u0301raux"),
            RUSSIAN.is("Общие атрибуты"),
            JAPANESE.is("一般属性"),
            ITALIAN.is("Attributi generali")),
    TEXTS_AND_DISCLAIMERS_TAB(ENGLISH.is("Texts and disclaimers"),
            ENGLISH_UK.is("Texts and disclaimers"),
            SPANISH.is("Textos y avisos legales"),
            GERMAN.is("Texte und Haftungsausschlu\u0308sse"),
            CHINESE.is("文本和免责声明"),
            DUTCH.is("Teksten en disclaimers"),
            FRENCH.is("Textes et clauses de non-responsabilite\u0301"),
            RUSSIAN.is("Тексты и заявления об отказе от ответственности"),
            JAPANESE.is("テキストと免責事項"),
            ITALIAN.is("Testi e dichiarazioni di non responsabilita\u0300")),
    COMPANY_ID_LABEL(ENGLISH.is("Company id"),
            ENGLISH_UK.is("Company id"),
            SPANISH.is("ID de la empresa"),
            GERMAN.is("Firmen-ID"),
            CHINESE.is("公司 ID"),
            DUTCH.is("Bedrijfs-ID"),
            FRENCH.is("Identifiant de l’entreprise"),
            RUSSIAN.is("ID компании"),
            JAPANESE.is("保険会社 ID"),
            ITALIAN.is("ID azienda")),
    COMPANY_NAME_LABEL(ENGLISH.is("Company name (official)"),
            ENGLISH_UK.is("Company name (official)"),
            SPANISH.is("Nombre de la empresa (oficial)"),
            GERMAN.is("Firmenname (offiziell)"),
            CHINESE.is("公司名称（官方）"),
            DUTCH.is("Bedrijfsnaam (officieel)"),
            FRENCH.is("Nom de l’entreprise (officiel)"),
            RUSSIAN.is("Официальное название компании"),
            JAPANESE.is("保険会社名（公式）"),
            ITALIAN.is("Nome della societa\u0300 (ufficiale)")),
    /**
     * The Dutch and Japanese values of this constant are written as a base letter plus a combining
     * escape, so they are decomposed Unicode. They compare unequal to precomposed forms of the
     * same word unless both are normalized.
     */
    COPY_BUTTON_LABEL(ENGLISH.is("Copy"),
            ENGLISH_UK.is("Copy"),
            SPANISH.is("Copia"),
            GERMAN.is("Kopieren"),
            CHINESE.is("复制"),
            DUTCH.is("Kopie\u0308ren"),
            FRENCH.is("Copier"),
            RUSSIAN.is("Скопировать"),
            JAPANESE.is("コヒ\u309aー"),
            ITALIAN.is("Copia")),
    TOKEN_BUTTON_LABEL(ENGLISH.is("Token"),
            ENGLISH_UK.is("Token"),
            SPANISH.is("token"),
            GERMAN.is("Token"),
            CHINESE.is("令牌"),
            DUTCH.is("Token"),
            FRENCH.is("Token"),
            RUSSIAN.is("Токен"),
            JAPANESE.is("トークン"),
            ITALIAN.is("Token")),
    /**
     * This lone semicolon ends the constant list after the trailing comma on TOKEN_BUTTON_LABEL.
     * New constants can be appended above it without editing the previous entry's punctuation.
     */
    ;

    /**
     * Runs once per constant at class initialization and forwards the idioms array unchanged to
     * setIdioms.
     */
    InsurerCopy(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
