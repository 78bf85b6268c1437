/*
 * Defines the buttons in the account and side section, each with an optional icon, localized
 * labels, an action run on a Page, and a visibility rule. Most actions navigate with
 * page.hyperlink. SUBMIT_CLAIM and RENEW_POLICY hand the page to helpers in the insurance code
 * instead. The visibility rules read user role, token, notification and insurance state at the
 * moment isVisible is called. The offline argument is passed through to each rule.
 */
package com.belverex.language;

import com.belverex.accounts.notificationview.NotificationsUtils;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PolicyUtils;
import com.belverex.insurance.claim.InsuranceClaim;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.function.Consumer;
import java.util.function.Predicate;

public enum ButtonSectionOptions implements Language.Dictionary, Resource {

    /**
     * Hidden when User.isTokenForced() is true, like MY_COVERAGE.
     */
    EDIT_ACCOUNT("edit_account",
            page -> page.hyperlink("edit"), offline -> !User.isTokenForced(),
            XVL.ENGLISH.is("Edit account"),
            XVL.ENGLISH_UK.is("Edit account"),
            XVL.HEBREW.is("עריכה"),
            XVL.SPANISH.is("Editar cuenta"),
            XVL.GERMAN.is("Konto bearbeiten"),
            XVL.CHINESE.is("编辑账户"),
            XVL.DUTCH.is("Account bewerken"),
            XVL.FRENCH.is("Modifier le compte"),
            XVL.RUSSIAN.is("Редактировать аккаунт"),
            XVL.JAPANESE.is("アカウントの編集"),
            XVL.ITALIAN.is("Modifica account")),

    /**
     * Its predicate always returns true, so this button is shown in every state.
     */
    SETTINGS("settings",
            page -> page.hyperlink("settings"), offline -> true,
            XVL.ENGLISH.is("Settings"),
            XVL.ENGLISH_UK.is("Settings"),
            XVL.HEBREW.is("הגדרות"),
            XVL.SPANISH.is("Configuracio\u0301n"),
            XVL.GERMAN.is("Einstellungen"),
            XVL.CHINESE.is("设置"),
            XVL.DUTCH.is("Instellingen"),
            XVL.FRENCH.is("Paramètres"),
            XVL.RUSSIAN.is("Настрои\u0306ки"),
            XVL.JAPANESE.is("設定"),
            XVL.ITALIAN.is("Impostazioni")),

    /**
     * Visible exactly when ABOUT_AIR_DOCTOR is not: this needs neither a forced token nor a
     * doctor, and that one needs either. For any state, exactly one of the two shows.
     */
    MY_COVERAGE("coverages", page -> page.hyperlink("policies"), offline -> !User.isTokenForced() && !UserDetails.doctor(null),
            XVL.ENGLISH.is("My coverage"),
            XVL.ENGLISH_UK.is("My coverage"),
            XVL.HEBREW.is("הכיסויים שלי"),
            XVL.SPANISH.is("Mi Cobertura"),
            XVL.GERMAN.is("Mein Versicherungsschutz"),
            XVL.CHINESE.is("我的保险"),
            XVL.DUTCH.is("Mijn dekking"),
            XVL.FRENCH.is("Ma couverture"),
            XVL.RUSSIAN.is("Моя страховка"),
            XVL.JAPANESE.is("加入保険の補償"),
            XVL.ITALIAN.is("La mia copertura")),

    /**
     * Needs all three conditions: not a doctor, no admin grant of any kind, and the
     * multi-notification option available. If any one fails, the button is hidden.
     */
    NOTIFICATION("notifications", page -> page.hyperlink("notifications"),
            offline -> !UserDetails.doctor(null) && !UserDetails.hasAnyAdminGrant() && NotificationsUtils.isMultiNotificationsOptionAvailable(),
            XVL.ENGLISH.is("Notification"),
            XVL.ENGLISH_UK.is("Notification"),
            XVL.HEBREW.is("התראות"),
            XVL.SPANISH.is("Notificacio\u0301n"),
            XVL.GERMAN.is("Benachrichtigung"),
            XVL.CHINESE.is("通知"),
            XVL.DUTCH.is("Melding"),
            XVL.FRENCH.is("Notification"),
            XVL.RUSSIAN.is("Уведомление"),
            XVL.JAPANESE.is("通知"),
            XVL.ITALIAN.is("Notifica")),

    /**
     * Shown for forced-token sessions or doctors. This is the complement of MY_COVERAGE's rule.
     */
    ABOUT_AIR_DOCTOR("side_about",
            page -> page.hyperlink("about"), offline -> User.isTokenForced() || UserDetails.doctor(null),
            XVL.ENGLISH.is("About Medora"),
            XVL.ENGLISH_UK.is("About Medora"),
            XVL.HEBREW.is("על Medora"),
            XVL.SPANISH.is("Acerca de Medora"),
            XVL.GERMAN.is("U\u0308ber Medora"),
            XVL.CHINESE.is("Medora简介"),
            XVL.DUTCH.is("Over Medora"),
            XVL.FRENCH.is("À propos de Medora"),
            XVL.RUSSIAN.is("Об Medora"),
            XVL.JAPANESE.is("Medora について"),
            XVL.ITALIAN.is("Informazioni su Medora")),

    /**
     * Navigates to the claims list. It is shown only when ToolsForAppointment.hasPastClaims()
     * reports earlier claims.
     */
    VIEW_CLAIMS("view_claims",
            page -> page.hyperlink("claimsList"), offline -> ToolsForAppointment.hasPastClaims(),
            XVL.ENGLISH.is("View Claims"),
            XVL.ENGLISH_UK.is("View Claims"),
            XVL.HEBREW.is("התביעות שלי"),
            XVL.SPANISH.is("Ver reclamaciones"),
            XVL.GERMAN.is("Erstattungsantra\u0308ge anzeigen"),
            XVL.CHINESE.is("查看理赔"),
            XVL.DUTCH.is("Bekijk claims"),
            XVL.FRENCH.is("Voir les demandes de remboursement"),
            XVL.RUSSIAN.is("Просмотреть страх. требования"),
            XVL.JAPANESE.is("保険金請求を表示"),
            XVL.ITALIAN.is("Visualizza richieste di rimborso")),

    /**
     * Unlike the hyperlink buttons, this builds its link through InsuranceClaim.hyperlink with the
     * fixed arguments shown. It requires the user to be insured and claim submission to be
     * available.
     */
    SUBMIT_CLAIM("submit_claim",
            page -> InsuranceClaim.hyperlink(page, 0, 0, 0, null), offline -> InsuranceDetails.insured() && InsuranceDetails.isAvailableSubmitClaims(),
            XVL.ENGLISH.is("Submit a Claim"),
            XVL.ENGLISH_UK.is("Submit a Claim"),
            XVL.HEBREW.is("הגשת תביעה"),
            XVL.SPANISH.is("Presentar una reclamacio\u0301n"),
            XVL.GERMAN.is("Erstattungsantrag einreichen"),
            XVL.CHINESE.is("提交理赔"),
            XVL.DUTCH.is("Een claim indienen"),
            XVL.FRENCH.is("Envoyer une demande de remboursement"),
            XVL.RUSSIAN.is("Подать страх. требование"),
            XVL.JAPANESE.is("保険金請求の提出"),
            XVL.ITALIAN.is("Invia una richiesta di rimborso")),

    /**
     * The link is the company's lost-luggage URL followed by the URL-encoded localized text of
     * Claims.CLAIM_LUGGAGE. The action reads the URL again when clicked, so it uses whatever
     * company is current then. Because of &&, the visibility check reads company() only after
     * insured() is true.
     */
    DELAYED_LUGGAGE("delayed_luggage",
            page -> page.hyperlink(InsuranceDetails.company().getClaimsLostLuggageURL() + XVL.formatter.encodeURL(Claims.CLAIM_LUGGAGE.local())), offline -> InsuranceDetails.insured() && InsuranceDetails.company().getClaimsLostLuggageURL() != null,
            XVL.ENGLISH.is("Delayed Luggage"),
            XVL.ENGLISH_UK.is("Delayed Luggage"),
            XVL.HEBREW.is("איחור כבודה"),
            XVL.SPANISH.is("Equipaje demorado"),
            XVL.GERMAN.is("Verspa\u0308tetes Gepa\u0308ck"),
            XVL.CHINESE.is("行李延误"),
            XVL.DUTCH.is("Vertraagde bagage"),
            XVL.FRENCH.is("Bagages retardés"),
            XVL.RUSSIAN.is("Задержка багажа"),
            XVL.JAPANESE.is("寄託手荷物遅延"),
            XVL.ITALIAN.is("Bagaglio in ritardo")),

    /**
     * Delegates the whole renewal flow to PolicyUtils.processRenewPolicy. It is shown only for an
     * insured user whose policy allows renewal.
     */
    RENEW_POLICY("renew_policy",
            page -> PolicyUtils.processRenewPolicy(page), offline -> InsuranceDetails.insured() && InsuranceDetails.policy().getCanRenewPolicy(),
            XVL.ENGLISH.is("Renew policy"),
            XVL.ENGLISH_UK.is("Renew policy"),
            XVL.HEBREW.is("חידוש פוליסה"),
            XVL.SPANISH.is("Renovar po\u0301liza"),
            XVL.GERMAN.is("Police verla\u0308ngern"),
            XVL.CHINESE.is("续订保单"),
            XVL.DUTCH.is("Vernieuw polis"),
            XVL.FRENCH.is("Renouveler la police"),
            XVL.RUSSIAN.is("Обновить полис"),
            XVL.JAPANESE.is("保険の更新"),
            XVL.ITALIAN.is("Rinnova polizza"));

    /**
     * Run by performAction with the page that was clicked. Every constant supplies one.
     */
    private final Consumer<Page> action;
    private final Predicate<Boolean> visible;

    ButtonSectionOptions(String icon, Consumer<Page> action, Predicate<Boolean> visible, Language.Idiom... idioms) {
        // A null icon leaves the resource unset. Each shown constant passes a name, which gets
        // ".png" appended, so "settings" becomes settings.png.
        if (icon != null) {
            setResource(icon + ".png", false);
        }
        setIdioms(idioms);
        this.action = action;
        this.visible = visible;
    }

    /**
     * Does nothing when no action was supplied. Otherwise the consumer runs once per call with the
     * given page.
     */
    public void performAction(Page page) {
        if (action != null) {
            action.accept(page);
        }
    }

    /**
     * Same rule as in BottomMenu: a null predicate means always visible. Otherwise it is evaluated
     * fresh on each call.
     */
    public boolean isVisible(boolean offline) {
        return visible == null || visible.test(offline);
    }

}
