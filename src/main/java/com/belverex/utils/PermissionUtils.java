/*
 * Decides what the signed-in user may see from the grants reported by UserDetails, and logs the
 * user out of pages that need grants they lack. PAGES_PERMISSIONS maps page URL prefixes to the
 * grants that open them. eligibilityAssertion checks a page against that map and schedules a
 * logout with an error popup when none of the grants match. The other methods either test the
 * current user's grants for one feature or inspect grant rows from a permissions list. Loading the
 * class also registers a listener that dismisses every popup once logout is announced.
 */
package com.belverex.utils;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.agentsview.popup.SecurityPermissionRow;
import com.belverex.data.GrantEnum;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class PermissionUtils {
    public static final GrantEnum[] POLICY_PERMISSIONS_ASSISTANCE_PAGE = new GrantEnum[]{GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY};
    /**
     * Grants an insurer-side user may hold; isInsurerGrantsOnly treats any grant outside this set
     * as disqualifying.
     */
    public static final Set<GrantEnum> INSURERS_GRANTS = new HashSet<>(Arrays.asList(GrantEnum.INSURER_ADMIN, GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY, GrantEnum.REPORTING_AGENT, GrantEnum.POLICY_USE_HISTORY));
    /**
     * Grants treated as admin-level when hasMFAAdminGrants inspects a permissions list.
     */
    public static final Set<GrantEnum> ADMINS_GRANTS = new HashSet<>(Arrays.asList(GrantEnum.ADMIN, GrantEnum.OPERATION_ADMIN, GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN, GrantEnum.DATA_ENTRY_ACCESS));
    /**
     * eligibilityAssertion skips pages whose prefix is absent here; a listed page passes for users
     * holding at least one of its grants.
     */
    private static final Map<String, List<GrantEnum>> PAGES_PERMISSIONS = new HashMap<>();
    /**
     * True while no logout is pending; it stops a second logout from being scheduled while the
     * first is still waiting.
     */
    private static boolean isLoggingOut;

    static {
        List<GrantEnum> profilesAggregatorsAccessList = Arrays.asList(
                GrantEnum.DATA_ENTRY_ACCESS,
                GrantEnum.ADMIN,
                GrantEnum.BPO,
                GrantEnum.BPO_PHILIPPINES
        );
        List<GrantEnum> caseAccessList = Arrays.asList(
                GrantEnum.ADMIN,
                GrantEnum.BPO,
                GrantEnum.BPO_PHILIPPINES
        );
        List<GrantEnum> insurerAccessList = Collections.singletonList(
                GrantEnum.PARTNER_CUSTOMIZATION_ADMIN
        );
        PAGES_PERMISSIONS.put("profiles", profilesAggregatorsAccessList);
        PAGES_PERMISSIONS.put("profile-data-entry", profilesAggregatorsAccessList);
        PAGES_PERMISSIONS.put("aggregators", profilesAggregatorsAccessList);
        PAGES_PERMISSIONS.put("aggregator_page", profilesAggregatorsAccessList);
        PAGES_PERMISSIONS.put("case", caseAccessList);
        PAGES_PERMISSIONS.put("insurers", insurerAccessList);
        PAGES_PERMISSIONS.put("insurer", insurerAccessList);
    }

    private PermissionUtils() {
    }

    static {
        // Starts true so the first failed check can schedule a logout.
        isLoggingOut = true;
        NotificationCenter.register(Notifications.LOGGED_OUT, () -> afterLogoutAction());
    }

    //check that user has grants to specific pages and log out to the login page if user has none of them
    public static void eligibilityAssertion(Page page) {
        // Looks up the grants by URL prefix; for example, a page with prefix case passes for a
        // user holding ADMIN, BPO or BPO_PHILIPPINES.
        List<GrantEnum> grantEnums = PAGES_PERMISSIONS.get(page.getPageURLPrefix());
        if (grantEnums != null && grantEnums.stream().noneMatch(UserDetails::hasGrant)) {
            if (isLoggingOut) {
                isLoggingOut = false;

                // The work is delayed 500 ms. The flag is cleared before scheduling and set again
                // only after the logout and the popup, so repeated checks in between do nothing.
                XVL.device.schedule(500, () -> {
                    page.hyperlink("login");
                    User.logout(false, page);
                    User.showRequestFailedPopup(XVL.formatter.format(Account.USERNAME_NOT_IN_SYSTEM_ERROR));
                    isLoggingOut = true;
                });
            }
        }
    }

    private static void afterLogoutAction() {
        Popup.dismissAll(true);
    }

    public static boolean isInsurerGrantsOnly(List<SecurityPermissionRow> rows) {
        // Rows [QUERY_POLICY, empty] give {QUERY_POLICY} and return true; adding ADMIN returns
        // false, and an empty set also returns false.
        Set<GrantEnum> uniqueGrants = getUniqueGrantsFromPermissionRowList(rows);
        return !uniqueGrants.isEmpty() && INSURERS_GRANTS.containsAll(uniqueGrants);
    }

    public static boolean hasMFAAdminGrants(List<SecurityPermissionRow> rows) {
        return getUniqueGrantsFromPermissionRowList(rows).stream()
                .anyMatch(ADMINS_GRANTS::contains);
    }

    private static Set<GrantEnum> getUniqueGrantsFromPermissionRowList(List<SecurityPermissionRow> rows) {
        return rows.stream()
                .map(row -> StringUtils.isEmpty(row.getGrantEnum()) ? null : GrantEnum.valueOf(row.getGrantEnum()))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    public static boolean isDataEntryPagesAccess() {
        return UserDetails.hasGrant(GrantEnum.DATA_ENTRY_ACCESS, GrantEnum.ADMIN);
    }

    public static boolean isDataEntryAccessOnly() {
        // Data-entry access counts as sole access only when the ADMIN, BPO and BPO_PHILIPPINES
        // check fails.
        return !UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)
                && UserDetails.hasGrant(GrantEnum.DATA_ENTRY_ACCESS);
    }

    public static boolean isAdminAccess() {
        return UserDetails.hasGrant(GrantEnum.ADMIN);
    }

    public static boolean isOperationAdminAccess() {
        return UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN);
    }

    public static boolean isPermissionAdminAccess() {
        return UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN, GrantEnum.INSURER_ADMIN);
    }

    public static boolean isAssistancePageAccess() {
        return UserDetails.hasGrant(GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY, GrantEnum.QUERY_POLICY);
    }

    public static boolean isAdminOrBPOAccess() {
        // Passes for admins, or for users meeting the single-permission BPO rule of isBPOAccess.
        return isAdminAccess() || isBPOAccess();
    }

    public static boolean isBPOAccess() {
        // Also requires getPermissions to have exactly one entry, so a user holding BPO plus a
        // second permission returns false.
        return UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES) && UserDetails.getPermissions().size() == 1;
    }

    public static boolean isCurrencyPageAccess() {
        return UserDetails.hasGrant(GrantEnum.DATA_ENTRY_ACCESS, GrantEnum.ADMIN, GrantEnum.OPERATION_ADMIN);
    }

    public static boolean isReportPageAccess () {
        return UserDetails.hasGrant(GrantEnum.REPORTING_AGENT);
    }

    public static boolean isPromoCodePageAccess() {
        return UserDetails.hasGrant(GrantEnum.PROMO_CODE_ADMIN);
    }

    public static boolean isPromoCodeViewAccess() {
        return UserDetails.hasGrant(GrantEnum.PROMO_CODE_ADMIN, GrantEnum.FINANCE, GrantEnum.ADMIN);
    }

    public static boolean isAffiliatesPageAccess() {
        return UserDetails.hasGrant(GrantEnum.AFFILIATE_ADMIN);
    }

    public static boolean isPartnerCustomizationPageAccess() {
        return UserDetails.hasGrant(GrantEnum.PARTNER_CUSTOMIZATION_ADMIN);
    }

    public static boolean isInterpreterViewAccess() {
        return UserDetails.hasGrant(GrantEnum.INTERPRETER_ADMIN, GrantEnum.INTERPRETER_EDITOR);
    }

    public static boolean isInterpreterCreationAccess() {
        return UserDetails.hasGrant(GrantEnum.INTERPRETER_ADMIN);
    }
}
