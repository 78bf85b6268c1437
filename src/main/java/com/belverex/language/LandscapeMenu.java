/*
 * Defines the landscape top-menu items. Each constant carries an optional icon resource, a sort
 * order, a click action, a visibility rule over the current Page, and optionally translated
 * labels. A menu can test isVisible for a page, order the visible items by
 * getTopMenuLandscapeOrder, and call performAction on a click. Visibility mixes global state, such
 * as offline mode, registration, insurance and user details, with the page's orientation, type and
 * URL prefix.
 */
package com.belverex.language;

import com.belverex.accounts.AccountEditPage;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.RestController;
import com.belverex.appointments.AppointmentList;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctors.walkinview.WalkInController;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.menus.HomeMarker;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

public enum LandscapeMenu implements Language.Dictionary, Resource {

    //XVL:OFF
    APPOINTMENTS("appointments", 6,
            topMenuPage -> topMenuPage.hyperlink("appointments"),
            isVisible -> !OfflineMode.isOn() && !isVisible.isPortrait()
                    && User.isRegistered() && isVisible instanceof HomePatientController,
            XVL.ENGLISH.is("Appointments"),
            XVL.ENGLISH_UK.is("Appointments"),
            XVL.HEBREW.is("תורים"),
            XVL.SPANISH.is("Citas"),
            XVL.GERMAN.is("Termine"),
            XVL.CHINESE.is("预约"),
            XVL.DUTCH.is("Afspraken"),
            XVL.FRENCH.is("Rendez-vous"),
            XVL.RUSSIAN.is("Записи"),
            XVL.JAPANESE.is("予約"),
            XVL.ITALIAN.is("Appuntamenti")),

    /**
     * The null icon means no image resource is set. The three alternatives are tried left to
     * right, so policy() is reached only when there is no lost-luggage URL and claim submission is
     * unavailable.
     */
    SERVICES(null, 5,
            topMenuPage -> topMenuPage.hyperlink("service"),
            isVisible -> !OfflineMode.isOn() && !isVisible.isPortrait() && InsuranceDetails.insured()
                    && isVisible instanceof HomePatientController
                    && ((InsuranceDetails.company() != null && InsuranceDetails.company().getClaimsLostLuggageURL() != null)
                    || InsuranceDetails.isAvailableSubmitClaims() || InsuranceDetails.policy().getCanRenewPolicy()),
            XVL.ENGLISH.is("Services"),
            XVL.ENGLISH_UK.is("Services"),
            XVL.HEBREW.is("תביעות"),
            XVL.SPANISH.is("Servicios"),
            XVL.GERMAN.is("Dienste"),
            XVL.CHINESE.is("服务"),
            XVL.DUTCH.is("Diensten"),
            XVL.FRENCH.is("Services"),
            XVL.RUSSIAN.is("Услуги"),
            XVL.JAPANESE.is("\u30b5\u30fc\u30d2\u3099\u30b9"),
            XVL.ITALIAN.is("Servizi")),

    /**
     * The only constant that passes isIconWithText as true. It shares order 5 with SERVICES.
     */
    WALK_IN("walk_in", 5,
            topMenuPage -> topMenuPage.hyperlink("walk-in"),
            isVisible -> !isVisible.isPortrait() && !OfflineMode.isOn() && isVisible instanceof AppointmentList
                    && WalkInController.isWalkInVisible(), true,
            XVL.ENGLISH.is("Walk-in"),
            XVL.ENGLISH_UK.is("Walk-in"),
            XVL.HEBREW.is("Walk-in"),
            XVL.SPANISH.is("Sin cita previa"),
            XVL.GERMAN.is("Begehbar"),
            XVL.CHINESE.is("无预约就诊"),
            XVL.DUTCH.is("Inloop"),
            XVL.FRENCH.is("Sans rendez-vous"),
            XVL.RUSSIAN.is("\u041b\u0438\u0447\u043d\u044b\u0438\u0306 \u043f\u0440\u0438\u0435\u043c"),
            XVL.JAPANESE.is("予約なしの外来"),
            XVL.ITALIAN.is("Ambulatoriale")),

    /**
     * Shown on any HomeMarker page, or on an AppointmentList when UserDetails.doctor(null) is
     * true. It is hidden while the token is forced.
     */
    ACCOUNT("account", 4,
            topMenuPage -> topMenuPage.hyperlink("account-edit"),
            isVisible -> !OfflineMode.isOn() && !isVisible.isPortrait() && User.isRegistered()
                    && !User.isTokenForced() && (isVisible instanceof HomeMarker || (isVisible instanceof AppointmentList && UserDetails.doctor(null))),
            XVL.ENGLISH.is("Account"),
            XVL.ENGLISH_UK.is("Account"),
            XVL.HEBREW.is("פרופיל"),
            XVL.SPANISH.is("Cuenta"),
            XVL.GERMAN.is("Konto"),
            XVL.CHINESE.is("账户"),
            XVL.DUTCH.is("Account"),
            XVL.FRENCH.is("Mon compte"),
            XVL.RUSSIAN.is("Аккаунт"),
            XVL.JAPANESE.is("アカウント"),
            XVL.ITALIAN.is("Account")),

    /**
     * The counterpart of ACCOUNT: it appears only for users who are not registered, on HomeMarker
     * pages.
     */
    LOGIN(null, 3,
            page -> page.hyperlink("login"),
            page -> !OfflineMode.isOn() && !page.isPortrait() && !User.isRegistered() && page instanceof HomeMarker,
            XVL.ENGLISH.is("Log in"),
            XVL.ENGLISH_UK.is("Log in"),
            XVL.HEBREW.is("כניסה"),
            XVL.SPANISH.is("Inicio"),
            XVL.GERMAN.is("Anmelden"),
            XVL.CHINESE.is("登录"),
            XVL.DUTCH.is("Inloggen"),
            XVL.FRENCH.is("Se connecter"),
            XVL.RUSSIAN.is("\u0412\u043e\u0438\u0306\u0442\u0438"),
            XVL.JAPANESE.is("\u30ed\u30af\u3099\u30a4\u30f3"),
            XVL.ITALIAN.is("Accedi")),

    /**
     * Has no idioms, so isContainsDictionary is false. It is visible on four URL prefixes, except
     * on "details" when UserDetails.doctor(null) is true. A patient on "details" sees it; a doctor
     * there does not.
     */
    REFRESH_APPOINTMENTS("refresh", 3,
            pageForActions -> {
                MixpanelEvents.reloadBy("user");
                User.refreshToken();
            },
            refreshVisible -> !OfflineMode.isOn() && !isDoctorOnAppointmentDetailsPage(refreshVisible.getPageURLPrefix())
                    && User.isRegistered()
                    && Arrays.asList("appointments", "details", "summary", "claim_details").contains(refreshVisible.getPageURLPrefix())),

    /**
     * Has no label either. Objects.equals keeps a null URL prefix from throwing and simply hides
     * the item.
     */
    EXPORT_APPOINTMENTS_INFO("button_export", 4,
            exportPage -> RestController.downloadAppointments(),
            exportVisible -> !OfflineMode.isOn() && User.isRegistered() && UserDetails.doctor(null) && CollectionUtils.isNotEmpty(UserDetails.appointments()) &&
                    Objects.equals(exportVisible.getPageURLPrefix(), "appointments")),

    /**
     * Hidden when hasGrant reports the ADMIN, BPO or BPO_PHILIPPINES grants, and while the token
     * is forced.
     */
    ABOUT_US(null, 3,
            page -> page.hyperlink("about"),
            page -> !OfflineMode.isOn() && !page.isPortrait()
                    && !UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES) && !User.isTokenForced() &&
                    page instanceof HomeMarker,
            XVL.ENGLISH.is("About Us"),
            XVL.ENGLISH_UK.is("About Us"),
            XVL.HEBREW.is("\u05e2\u05dc Healthway"),
            XVL.SPANISH.is("Acerca de nosotros"),
            XVL.GERMAN.is("Über uns"),
            XVL.CHINESE.is("关于我们"),
            XVL.DUTCH.is("Over ons"),
            XVL.FRENCH.is("A\u0300 propos de nous"),
            XVL.RUSSIAN.is("О нас"),
            XVL.JAPANESE.is("Healthway \u306b\u3064\u3044\u3066"),
            XVL.ITALIAN.is("Chi siamo")),

    /**
     * && binds tighter than ||, so a required signup alone makes it visible on every page.
     * Otherwise it requires a non-textual policy and then either a landscape page with one of four
     * prefixes, or a doctor on "details" in any orientation.
     */
    CONTACT("support", 2,
            onContactClickAction(),
            topMenuPage -> MainContainer.isRequireSignup() ||
                    !InsuranceDetails.isTextualTimeRequestPolicy()
                            && ((!topMenuPage.isPortrait() && Arrays.asList("account-edit", "service", "appointments", "home")
                            .contains(topMenuPage.getPageURLPrefix())) ||
                            isDoctorOnAppointmentDetailsPage(topMenuPage.getPageURLPrefix())),
            XVL.ENGLISH.is("Contact"),
            XVL.ENGLISH_UK.is("Contact"),
            XVL.HEBREW.is("יצירת קשר"),
            XVL.SPANISH.is("Contacto"),
            XVL.GERMAN.is("Kontakt"),
            XVL.CHINESE.is("联系方式"),
            XVL.DUTCH.is("Contact"),
            XVL.FRENCH.is("Contact"),
            XVL.RUSSIAN.is("Контакты"),
            XVL.JAPANESE.is("お問い合わせ"),
            XVL.ITALIAN.is("Contatto")),

    /**
     * Has the lowest order. It is visible online everywhere except the account edit page and
     * portrait HomeMarker pages; a portrait non-home page still shows it.
     */
    SETTINGS("settings", 1,
            settings -> {
                // All popups are closed, with false passed, before navigating.
                Popup.dismissAll(false);
                settings.hyperlink("settings");
            },
            topMenuPage -> !OfflineMode.isOn() && !(topMenuPage instanceof AccountEditPage) &&
                    (!(topMenuPage instanceof HomeMarker) || !topMenuPage.isPortrait()),
            XVL.ENGLISH.is("Settings"),
            XVL.ENGLISH_UK.is("Settings"),
            XVL.HEBREW.is("הגדרות"),
            XVL.SPANISH.is("Configuración"),
            XVL.GERMAN.is("Einstellungen"),
            XVL.CHINESE.is("设置"),
            XVL.DUTCH.is("Instellingen"),
            XVL.FRENCH.is("Parame\u0300tres"),
            XVL.RUSSIAN.is("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0306\u043a\u0438"),
            XVL.JAPANESE.is("設定"),
            XVL.ITALIAN.is("Impostazioni"));
    //XVL:ON

    private final Consumer<Page> action;
    private final Predicate<Page> visible;
    /**
     * Sort key for the landscape top menu; values here range from 1 to 6.
     */
    private final int topMenuLandscapeOrder;
    private final boolean isIconWithText;
    /**
     * Lets callers skip label lookup for the label-less items.
     */
    private final boolean containsDictionary;

    LandscapeMenu(String icon, int topMenuLandscapeOrder, Consumer<Page> action,
                  Predicate<Page> visible, Language.Idiom... idioms) {
        // Convenience form that sets isIconWithText to false.
        this(icon, topMenuLandscapeOrder, action, visible, false, idioms);
    }

    LandscapeMenu(String icon, int topMenuLandscapeOrder, Consumer<Page> action,
                  Predicate<Page> visible, boolean isIconWithText, Language.Idiom... idioms) {
        if (icon != null) {
            // For example, "walk_in" becomes "side_walk_in.png".
            setResource("side_" + icon + ".png", false);
        }
        // A constant declared without idioms gets an empty varargs array, so this is false for
        // REFRESH_APPOINTMENTS and EXPORT_APPOINTMENTS_INFO.
        this.containsDictionary = idioms != null && idioms.length > 0;
        if (containsDictionary) {
            setIdioms(idioms);
        }
        this.action = action;
        this.visible = visible;
        this.topMenuLandscapeOrder = topMenuLandscapeOrder;
        this.isIconWithText = isIconWithText;
    }

    public void performAction(Page topMenuPage) {
        // A null action makes a click do nothing, although every constant here supplies one.
        if (action != null) {
            action.accept(topMenuPage);
        }
    }

    public boolean isVisible(Page topMenuPage) {
        // A missing predicate means always visible. With a predicate, a null page yields false
        // instead of reaching test.
        return visible == null || topMenuPage != null && visible.test(topMenuPage);
    }

    public int getTopMenuLandscapeOrder() {
        return topMenuLandscapeOrder;
    }

    public boolean isContainsDictionary() {
        return containsDictionary;
    }

    public boolean isIconWithText() {
        return isIconWithText;
    }

    /**
     * Builds CONTACT's action. Navigation to "contact-center" happens immediately, and for a
     * doctor on "details" the chat redirect is posted later through XVL.device.schedule with delay
     * 1200.
     */
    private static Consumer<Page> onContactClickAction() {
        return contact -> {
            if (isDoctorOnAppointmentDetailsPage(contact.getPageURLPrefix())) {
                XVL.device.schedule(1200, () -> ChatActions.REDIRECT_FROM_APPOINTMENT_TO_CHAT.post());
            }
            contact.hyperlink("contact-center");
        };
    }

    private static boolean isDoctorOnAppointmentDetailsPage(String currentPath) {
        // Calling equals on the literal makes a null path return false.
        return UserDetails.doctor(null) && "details".equals(currentPath);
    }
}
