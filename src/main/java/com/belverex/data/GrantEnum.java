/*
 * GrantEnum lists the permission grants and, for each grant, the permission column field names
 * that are active for it. A static block fills a shared map once, at class load, and the static
 * lookups only read it. Each grant gets one of three field lists: grant only; grant and company
 * name; or grant, group name and recruitment status. Callers pass the grant as its exact constant
 * name and get back a copy of its field list, or a yes/no answer for a single field.
 */
package com.belverex.data;

import com.belverex.language.SecurityPermissionColumn;
import com.belverex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public enum GrantEnum {
    ADMIN,
    OPERATION_ADMIN,
    TRANSLATOR,
    TRANSLATOR_ADMIN,
    INSURER_ADMIN,
    QUERY_POLICY,
    CREATE_POLICY,
    MODIFY_POLICY,
    REPORTING_AGENT,
    POLICY_USE_HISTORY,
    DATA_ENTRY_ACCESS,
    PRODUCT,
    BILLING,
    FINANCE,
    BPO,
    BPO_PHILIPPINES,
    PROMO_CODE_ADMIN,
    AFFILIATE_ADMIN,
    ALLOW_DUMMY_APPOINTMENT,
    PARTNER_CUSTOMIZATION_ADMIN,
    INTERPRETER_ADMIN,
    INTERPRETER_EDITOR;

    /**
     * Every constant must have an entry here. Otherwise the lookup gets null, and copying it into
     * a new ArrayList throws NullPointerException.
     */
    private final static Map<GrantEnum, List<String>> ACTIVE_PERMISSION_FIELDS = new HashMap<>();

    static {
        // The three lists are shared between grants. The singleton list is immutable and the
        // Arrays.asList lists are fixed-size, so callers get copies instead.
        List<String> grantOnly = Collections.singletonList(SecurityPermissionColumn.GRANT.getFieldName());
        List<String> grantAndCompany = Arrays.asList(SecurityPermissionColumn.GRANT.getFieldName(),
            SecurityPermissionColumn.COMPANY_NAME.getFieldName());
        List<String> grantGroupRecruitment = Arrays.asList(SecurityPermissionColumn.GRANT.getFieldName(),
            SecurityPermissionColumn.GROUP_NAME.getFieldName(),
            SecurityPermissionColumn.RECRUITMENT_STATUS.getFieldName());

        ACTIVE_PERMISSION_FIELDS.put(ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(OPERATION_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(TRANSLATOR, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(TRANSLATOR_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(PRODUCT, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(BILLING, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(FINANCE, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(BPO, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(BPO_PHILIPPINES, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(PROMO_CODE_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(AFFILIATE_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(ALLOW_DUMMY_APPOINTMENT, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(PARTNER_CUSTOMIZATION_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(INTERPRETER_ADMIN, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(INTERPRETER_EDITOR, grantOnly);
        ACTIVE_PERMISSION_FIELDS.put(INSURER_ADMIN, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(QUERY_POLICY, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(CREATE_POLICY, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(MODIFY_POLICY, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(REPORTING_AGENT, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(POLICY_USE_HISTORY, grantAndCompany);
        ACTIVE_PERMISSION_FIELDS.put(DATA_ENTRY_ACCESS, grantGroupRecruitment);
    }

    /**
     * Keeps the first letter, lowercases the rest and turns underscores into spaces, e.g.
     * TRANSLATOR_ADMIN gives "Translator admin".
     */
    public String getProperGrantName() {
        return name().charAt(0) + name().substring(1).replace('_', ' ').toLowerCase();
    }

    public static List<String> getActivePermissionFields(String grant) {
        Objects.requireNonNull(grant);
        // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name. The
        // copy lets the caller change the list without touching the shared one.
        return new ArrayList<>(ACTIVE_PERMISSION_FIELDS.get(GrantEnum.valueOf(grant)));
    }

    public static boolean hasActivePermission(String grant, String fieldName) {
        Objects.requireNonNull(grant);
        Objects.requireNonNull(fieldName);

        // Because of the short-circuit, the grant name is only parsed when the StringUtils check
        // on fieldName passes.
        return StringUtils.isNotEmpty(fieldName) && getActivePermissionFields(grant).contains(fieldName);
    }

}
