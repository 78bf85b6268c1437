/*
 * Defines the bottom navigation bar entries, each pairing a localized label with a normal and a
 * hot image, a hyperlink, and rules for when it is shown or disabled. The constructor derives the
 * image name from a short key and copies the hot-state variant into a separate resource object.
 * Callers ask isVisible and isDisable with the current offline flag. Visibility is worked out
 * afresh on each call from the user, doctor, walk-in and insurance state that the predicates
 * query.
 */
package com.belverex.language;

import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctors.walkinview.WalkInController;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.function.Predicate;

public enum BottomMenu implements Language.Dictionary, Resource {
    /**
     * Constructor arguments in order: image key, hyperlink, visibility predicate,
     * disable-when-offline flag, then one label per language. This entry is hidden whenever
     * UserDetails.doctor(null) returns true.
     */
    FIND_DOCTOR("find", "home", offline -> !UserDetails.doctor(null), true,
            XVL.ENGLISH.is("Find a doctor"),
            XVL.ENGLISH_UK.is("Find a doctor"),
            XVL.HEBREW.is("חיפוש"),
            XVL.SPANISH.is("Buscar médico"),
            XVL.GERMAN.is("Einen Arzt finden"),
            XVL.CHINESE.is("寻找医生"),
            XVL.DUTCH.is("Vind een arts"),
            XVL.FRENCH.is("Rechercher"),
            XVL.RUSSIAN.is("Наи\u0306ти врача"),
            XVL.JAPANESE.is("医師を探す"),
            XVL.ITALIAN.is("Trova un medico")),
    /**
     * Its predicate is the exact opposite of the one on LOG_IN, so for a given registration state
     * only one of the two shows. Both use the key "account", so they share the same image.
     */
    ACCOUNT("account", "account-edit", offline -> User.isRegistered(), true,
            XVL.ENGLISH.is("Account"),
            XVL.ENGLISH_UK.is("Account"),
            XVL.HEBREW.is("פרופיל"),
            XVL.SPANISH.is("Cuenta"),
            XVL.GERMAN.is("Konto"),
            XVL.CHINESE.is("账户"),
            XVL.DUTCH.is("Account"),
            XVL.FRENCH.is("Compte"),
            XVL.RUSSIAN.is("Аккаунт"),
            XVL.JAPANESE.is("アカウント"),
            XVL.ITALIAN.is("Account")),
    /**
     * Shares the "account" image key with ACCOUNT and is shown only to users who are not
     * registered.
     */
    LOG_IN("account", "login", offline -> !User.isRegistered(), true,
            XVL.ENGLISH.is("Log in"),
            XVL.ENGLISH_UK.is("Log in"),
            XVL.HEBREW.is("כניסה"),
            XVL.SPANISH.is("Ingreso"),
            XVL.GERMAN.is("Log-In"),
            XVL.CHINESE.is("登录"),
            XVL.DUTCH.is("Inloggen"),
            XVL.FRENCH.is("Connexion"),
            XVL.RUSSIAN.is("Вход"),
            XVL.JAPANESE.is("ロク\u3099イン"),
            XVL.ITALIAN.is("Accedi")),
    /**
     * A null predicate makes isVisible return true, so this entry is always shown. Its false flag
     * means it is never disabled offline.
     */
    APPOINTMENT("appointments", "appointments", null, false,
            XVL.ENGLISH.is("Appointments"),
            XVL.ENGLISH_UK.is("Appointments"),
            XVL.HEBREW.is("תורים"),
            XVL.SPANISH.is("Citas"),
            XVL.GERMAN.is("Termine"),
            XVL.CHINESE.is("预约"),
            XVL.DUTCH.is("Afspraken"),
            XVL.FRENCH.is("Rendez-vous"),
            XVL.RUSSIAN.is("Записи на прием"),
            XVL.JAPANESE.is("予約"),
            XVL.ITALIAN.is("Appuntamenti")),
    WALK_IN("walk_in", "walk-in", offline -> WalkInController.isWalkInVisible(), true,
            XVL.ENGLISH.is("Walk-in"),
            XVL.ENGLISH_UK.is("Walk-in"),
            XVL.HEBREW.is("Walk-in"),
            XVL.SPANISH.is("Sin cita previa"),
            XVL.GERMAN.is("Begehbar"),
            XVL.CHINESE.is("无预约就诊"),
            XVL.DUTCH.is("Inloop"),
            XVL.FRENCH.is("Sans rendez-vous"),
            XVL.RUSSIAN.is("Личныи\u0306 прием"),
            XVL.JAPANESE.is("予約なしの外来"),
            XVL.ITALIAN.is("Ambulatoriale")),
    /**
     * Shown only for an insured user who has at least one of: a lost-luggage claims URL, claim
     * submission available, or a renewable policy. These are the same conditions as the
     * DELAYED_LUGGAGE, SUBMIT_CLAIM and RENEW_POLICY side buttons, so this tab appears exactly
     * when one of those would. company() and policy() are reached only after insured() is true.
     */
    SERVICES("services", "service", offline -> InsuranceDetails.insured() &&
             (InsuranceDetails.company().getClaimsLostLuggageURL() != null || (InsuranceDetails.isAvailableSubmitClaims()) || InsuranceDetails.policy().getCanRenewPolicy()), true,
            XVL.ENGLISH.is("Services"),
            XVL.ENGLISH_UK.is("Services"),
            XVL.HEBREW.is("תביעות"),
            XVL.SPANISH.is("Servicios"),
            XVL.GERMAN.is("Dienste"),
            XVL.CHINESE.is("服务"),
            XVL.DUTCH.is("Diensten"),
            XVL.FRENCH.is("Services"),
            XVL.RUSSIAN.is("Услуги"),
            XVL.JAPANESE.is("サーヒ\u3099ス"),
            XVL.ITALIAN.is("Servizi")),
    /**
     * Its flag is false, so this entry stays enabled even offline.
     */
    CONTACT("support", "contact-center", offline -> !InsuranceDetails.isTextualTimeRequestPolicy(), false,
            XVL.ENGLISH.is("Contact"),
            XVL.ENGLISH_UK.is("Contact"),
            XVL.HEBREW.is("יצירת קשר"),
            XVL.SPANISH.is("Contáctanos"),
            XVL.GERMAN.is("Kontakt"),
            XVL.CHINESE.is("联系方式"),
            XVL.DUTCH.is("Contact"),
            XVL.FRENCH.is("Contact"),
            XVL.RUSSIAN.is("Контакты"),
            XVL.JAPANESE.is("お問い合わせ"),
            XVL.ITALIAN.is("Contatto"));

    /**
     * Holds the hot-state image separately from the entry's own resource, so each constant carries
     * two images. It is a field initializer, so it already exists when the constructor body sets
     * it.
     */
    @Getter
    private final Resource resourceHot = new Resource() {
    };
    private final String hyperlink;
    /**
     * None of the predicates given by the constants read their Boolean argument. Their result
     * depends only on the static state they query.
     */
    private final Predicate<Boolean> visible;
    private final boolean disableForOffline;

    BottomMenu(String resource, String hyperlink, Predicate<Boolean> visible, boolean disableForOffline, Language.Idiom... idioms) {
        // For example, the key "walk_in" becomes bottom_walk_in.png.
        setResource("bottom_" + resource + ".png", false);
        this.hyperlink = hyperlink;
        this.visible = visible;
        this.disableForOffline = disableForOffline;
        // Copies this entry's image for the HOT view state onto resourceHot.
        getResourceHot().setResource(getResource(BaseView.State.HOT), false);
        setIdioms(idioms);
    }

    public String getHyperLink() {
        return hyperlink;
    }

    /**
     * Null counts as always visible. Otherwise the predicate is called with the offline flag on
     * every call, so the result follows the current state rather than the state at class load.
     */
    public boolean isVisible(boolean offline) {
        return visible == null || visible.test(offline);
    }

    /**
     * Disabled only when both conditions hold. For example, offline=true gives true for
     * FIND_DOCTOR (flag true) and false for CONTACT (flag false). offline=false always gives
     * false.
     */
    public boolean isDisable(boolean offline) {
        return offline && disableForOffline;
    }
}
