/*
 * Insurer package preferences, each a named flag carrying only a description string; the enum
 * holds no behaviour, so what a preference changes depends on the code that checks for the
 * constant.
 */
package com.belverex.data;

public enum PackagePreferenceEnum {

    EXTRAS_FORBIDDEN("Indicates that insurer requires forbidding the adding extra charges."),
    COUNT_FOLLOW_UP("Indicates that follow-up appointment should be calculated as separate appointment, while payment status evaluation (e.g. Klingon script evaluation)."),
    /**
     * CHARGE_LATE_CANCELLATION, CHARGE_EXCESS_FOLLOW_UP and COUNT_FOLLOW_UP concern charging and
     * payment evaluation rather than display.
     */
    CHARGE_LATE_CANCELLATION("Indicates that insurer requires user charging if LATE_CANCELLATION appointment status occurs."),
    CALL_ASSISTANCE_FROM_DIALOG("Indicates that user will be able to call assistance from warning dialog when payment status is ASSISTANCE."),
    /**
     * Constants whose description starts with "GUI preference" only affect what the user interface
     * shows or hides.
     */
    HIDE_CALL_ASSISTANCE_BUTTON("GUI preference - indicates that assistance contact should be hidden (from support options) from user."),
    CHARGE_EXCESS_FOLLOW_UP("Indicates that insurer requires the follow-up visit to be considered as paid one."),
    USE_AIR_DOCTOR_ASSISTANCE("Indicates that insurer will use Air Doctor as its assistance company."),
    SKIP_REQUIRED_CREDIT_CARD("Indicates that insurer requires ability to user can skip providing credit card (when payment status is COVERED)."),
    SHOW_WARNING_BY_CATEGORY_CLICK("Indicates that insurer requires to show disclaimer (warning message) about payment status on category click."),
    HIDE_SUBMIT_CLAIM_FOR_INDIVIDUAL_POLICY("Indicates that user is not able to submit claims in case policy is individual."),
    HIDE_EXCESS_ON_ASSISTANCE_PAGE("GUI preference - indicates that insurer requires hiding excess field on the Assistance page."),
    SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE("GUI preference - indicates that insurer requires showing currencies for excess on the Assistance page."),
    NO_SHOW_LIMIT_FOR_PAY_UNDER_INSURER_DIALOG("Indicates insurer requires showing payment disclaimer on 'Wizard form' (1 per session)."),
    /**
     * From here through SHOW_TO_DATE_ON_OVERRIDE_SECTION, and again for the last two constants,
     * each flag toggles one control of the override section on the assistance page.
     */
    SHOW_EXCESS_ON_OVERRIDE_SECTION("Show excess field on override section (assistance page)."),
    SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION("Show visits limit field on override section (assistance page)."),
    SHOW_COUNTRIES_ON_OVERRIDE_SECTION("Show countries combo on override section (assistance page)."),
    SHOW_SPECIALTIES_ON_OVERRIDE_SECTION("Show specialties combo on override section (assistance page)."),
    SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION("Show visit types combo on override section (assistance page)."),
    SHOW_FROM_DATE_ON_OVERRIDE_SECTION("Show start overrides date field on override section (assistance page)."),
    SHOW_TO_DATE_ON_OVERRIDE_SECTION("Show end overrides date field on override section (assistance page)."),
    /**
     * HIDE_NEXT_VISIT_BUTTON and ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON describe opposite settings
     * for the same 'Allow next visit' button.
     */
    HIDE_NEXT_VISIT_BUTTON("GUI preference, indicates that 'Allow next visit' button should be hidden for current company."),
    ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON("GUI preference, indicates that 'Allow next visit' button should be always shown for current company."),
    SKIP_COMPANY_RESTRICTION_FOR_OVERRIDE("Skip company restrictions for override popup on override section (assistance page)."),
    SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION("Show patients selection on override section (assistance page).");

    /**
     * Documentation text only, set once by the constructor and returned unchanged by
     * getDescription().
     */
    private final String description;

    PackagePreferenceEnum(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
