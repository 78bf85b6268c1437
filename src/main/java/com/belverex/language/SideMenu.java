/*
 * Lists side-menu entries, each with an icon resource, a hyperlink target, a visibility predicate
 * and localized labels. isVisible evaluates the predicate on every call. None of the shown
 * predicates read their flag argument, so visibility comes from the static User and
 * InsuranceDetails state at that moment. Because of this, the menu must be re-checked whenever
 * login or insurance state changes. LOGIN is visible exactly when APPOINTMENTS is not, since one
 * needs a registered user and the other an unregistered one.
 */
package com.belverex.language;

import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.function.Predicate;

public enum SideMenu implements Language.Dictionary, Resource {
    /**
     * Shown only to registered users outside the forced-token mode, the same rule ACCOUNT uses.
     */
    MY_COVERAGE("coverages", "policies", flag -> User.isRegistered() && !User.isTokenForced(),
            XVL.ENGLISH.is("My Coverage"), XVL.ENGLISH_UK.is("My Coverage"), XVL.HEBREW.is("\u05d4\u05db\u05d9\u05e1\u05d5\u05d9\u05d9\u05dd \u05e9\u05dc\u05d9"), XVL.SPANISH.is("Mi cobertura"),
            XVL.GERMAN.is("Meine Versicherungen"), XVL.CHINESE.is("\u6211\u7684\u4fdd\u9669"), XVL.DUTCH.is("Mijn dekking"), XVL.FRENCH.is("Ma couverture"),
            XVL.RUSSIAN.is("\u041f\u043e\u043a\u0440\u044b\u0442\u0438\u0435 \u043c\u043e\u0435\u0438\u0306 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043a\u0438"), XVL.JAPANESE.is("\u52a0\u5165\u4fdd\u967a\u306e\u88dc\u511f"), XVL.ITALIAN.is("La mia copertura")),
    APPOINTMENTS("appointments", "appointments", flag -> User.isRegistered(),
            XVL.ENGLISH.is("Appointments"), XVL.ENGLISH_UK.is("Appointments"), XVL.HEBREW.is("\u05ea\u05d5\u05e8\u05d9\u05dd"), XVL.SPANISH.is("Citas"), XVL.GERMAN.is("Termine"), XVL.CHINESE.is("\u9884\u7ea6"),
            XVL.DUTCH.is("Afspraken"), XVL.FRENCH.is("Rendez-vous"), XVL.RUSSIAN.is("\u0417\u0430\u043f\u0438\u0441\u0438"), XVL.JAPANESE.is("\u4e88\u7d04"), XVL.ITALIAN.is("Appuntamenti")),
    /**
     * Short-circuit evaluation means company() and policy() are consulted only once insured() is
     * true. Any one of the three service options then makes the entry visible.
     */
    SERVICES("insurance", "service", flag -> InsuranceDetails.insured() && (InsuranceDetails.company().getClaimsLostLuggageURL() != null ||
            InsuranceDetails.isAvailableSubmitClaims() || InsuranceDetails.policy().getCanRenewPolicy()),
            XVL.ENGLISH.is("Services"), XVL.ENGLISH_UK.is("Services"), XVL.HEBREW.is("\u05ea\u05d1\u05d9\u05e2\u05d5\u05ea"), XVL.SPANISH.is("Servicios"), XVL.GERMAN.is("Dienste"), XVL.CHINESE.is("\u670d\u52a1"),
            XVL.DUTCH.is("Diensten"), XVL.FRENCH.is("Services"), XVL.RUSSIAN.is("\u0423\u0441\u043b\u0443\u0433\u0438"), XVL.JAPANESE.is("\u30b5\u30fc\u30d2\u3099\u30b9"), XVL.ITALIAN.is("Servizi")),
    /**
     * Shares the "account" icon with LOGIN, so both load the same image file.
     */
    ACCOUNT("account", "account-edit", flag -> User.isRegistered() && !User.isTokenForced(),
            XVL.ENGLISH.is("Account"), XVL.ENGLISH_UK.is("Account"), XVL.HEBREW.is("\u05d4\u05e4\u05e8\u05d5\u05e4\u05d9\u05dc \u05e9\u05dc\u05d9"), XVL.SPANISH.is("Mi cuenta"), XVL.GERMAN.is("Mein Konto"), XVL.CHINESE.is("\u8d26\u6237"),
            XVL.DUTCH.is("Account"), XVL.FRENCH.is("Compte"), XVL.RUSSIAN.is("\u0410\u043a\u043a\u0430\u0443\u043d\u0442"), XVL.JAPANESE.is("\u30a2\u30ab\u30a6\u30f3\u30c8"), XVL.ITALIAN.is("Account")),
    /**
     * Visible only to unregistered users, the exact complement of APPOINTMENTS.
     */
    LOGIN("account", "login", flag -> !User.isRegistered(), XVL.ENGLISH.is("Log in"), XVL.ENGLISH_UK.is("Log in"), XVL.HEBREW.is("\u05db\u05e0\u05d9\u05e1\u05d4"),
            XVL.SPANISH.is("Registro"), XVL.GERMAN.is("Anmelden"), XVL.CHINESE.is("\u767b\u5f55"), XVL.DUTCH.is("Inloggen"), XVL.FRENCH.is("Se connecter"),
            XVL.RUSSIAN.is("\u0412\u0445\u043e\u0434"), XVL.JAPANESE.is("\u30ed\u30af\u3099\u30a4\u30f3"), XVL.ITALIAN.is("Accedi")),
    /**
     * SETTINGS and ABOUT_US always return true, so they appear in every state.
     */
    SETTINGS("settings", "settings", flag -> true, XVL.ENGLISH.is("Settings"), XVL.ENGLISH_UK.is("Settings"), XVL.HEBREW.is("\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea"),
            XVL.SPANISH.is("Configuraci\u00f3n"), XVL.GERMAN.is("Einstellungen"), XVL.CHINESE.is("\u8bbe\u7f6e"), XVL.DUTCH.is("Instellingen"), XVL.FRENCH.is("Parame\u0300tres"),
            XVL.RUSSIAN.is("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0306\u043a\u0438"), XVL.JAPANESE.is("\u8a2d\u5b9a"), XVL.ITALIAN.is("Impostazioni")),
    ABOUT_US("about", "about", flag -> true, XVL.ENGLISH.is("About Us"), XVL.ENGLISH_UK.is("About Us"), XVL.HEBREW.is("\u05e2\u05dc Healnova"),
            XVL.SPANISH.is("Acerca de nosotros"), XVL.GERMAN.is("\u00dcber uns"), XVL.CHINESE.is("\u5173\u4e8e\u6211\u4eec"), XVL.DUTCH.is("Over ons"), XVL.FRENCH.is("A\u0300 propos de nous"),
            XVL.RUSSIAN.is("\u041e \u043d\u0430\u0441"), XVL.JAPANESE.is("Healnova \u306b\u3064\u3044\u3066"), XVL.ITALIAN.is("Chi siamo")),
    /**
     * Hidden only when the current insurance uses a textual time request policy.
     */
    CONTACT("support", "contact-center", flag -> !InsuranceDetails.isTextualTimeRequestPolicy(), XVL.ENGLISH.is("Contact Us"),
            XVL.ENGLISH_UK.is("Contact Us"), XVL.HEBREW.is("\u05d9\u05e6\u05d9\u05e8\u05ea \u05e7\u05e9\u05e8"), XVL.SPANISH.is("Cont\u00e1ctanos"), XVL.GERMAN.is("Kontaktieren Sie uns"),
            XVL.CHINESE.is("\u8054\u7cfb\u6211\u4eec"), XVL.DUTCH.is("Contact"), XVL.FRENCH.is("Nous contacter"), XVL.RUSSIAN.is("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043d\u0430\u043c\u0438"),
            XVL.JAPANESE.is("\u304a\u554f\u3044\u5408\u308f\u305b"), XVL.ITALIAN.is("Contattaci"));

    private final String hyperlink;
    /**
     * Receives the desktop flag from isVisible, autoboxed to Boolean.
     */
    private final Predicate<Boolean> visible;

    SideMenu(String icon, String hyperlink, Predicate<Boolean> visible, Language.Idiom... idioms) {
        // Builds the icon file name from the prefix, for example "account" becomes
        // "side_account.png".
        this.setResource("side_" + icon + ".png", false);
        this.hyperlink = hyperlink;
        this.visible = visible;
        setIdioms(idioms);
    }

    public String getHyperLink() {
        return hyperlink;
    }

    /**
     * A null predicate counts as visible, though every shown constant supplies one.
     */
    public boolean isVisible(boolean isDesktop) {
        return visible == null || visible.test(isDesktop);
    }
}
