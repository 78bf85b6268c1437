/*
 * Models one editable row of the permission grid and converts it to and from
 * SecurityPermissionDto. Rows built from a DTO keep the stored id. Rows built by the no-argument
 * constructor take ids from a static counter that counts down from -1. The static maps turn
 * displayed company names and recruitment labels back into ids and enum values when mapToDto
 * builds a DTO.
 */
package com.belverex.csm.agentsview.popup;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.SecurityPermissionDto;
import com.belverex.csm.agentsview.table.AgentTableState;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.RecruitmentStatus;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.Setter;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

@Getter
@Setter
public class SecurityPermissionRow {
    private static int newRowsCounter = -1;

    /**
     * Built once when the class initializes, from the companies with an id above 0 that
     * InsuranceDetails returns at that moment.
     */
    public static final Map<String, Integer> AVAILABLE_COMPANIES_MAP = getAvailableCompaniesMap(null);

    /**
     * Keys are the formatted labels of the RecruitmentStatus values. Collectors.toMap throws
     * IllegalStateException if two statuses format to the same label.
     */
    public static final Map<String, RecruitmentStatus> RECRUITMENT_MAP =
            Arrays.stream(RecruitmentStatus.values())
                    .collect(Collectors.toMap(e -> XVL.formatter.format(e), e -> e));

    public static void resetNewRowsCounter() {
        newRowsCounter = -1;
    }

    /**
     * A null or empty set keeps every company with a positive id; otherwise only ids in the set
     * remain. Two companies with the same localized name make toMap throw IllegalStateException.
     */
    public static Map<String, Integer> getAvailableCompaniesMap(Set<Integer> availableCompanies) {
        return InsuranceDetails.allCompanies().stream().filter(company -> company.getCompanyId() > 0)
                .filter(company -> CollectionUtils.isEmpty(availableCompanies) || availableCompanies
                        .contains(company.getCompanyId()))
                .collect(Collectors.toMap(InsuranceDetails::localizeCompanyNameWithId,
                        InsuranceCompanyClientDto::getCompanyId));
    }

    public SecurityPermissionRow() {
        // This is a post-decrement: the first new row gets -1 and leaves the counter at -2.
        permissionId = newRowsCounter--;
    }

    private int permissionId;
    private String countryGroupName;
    private String companyName;
    private String recruitmentStatus;
    private String grantEnum;

    public SecurityPermissionRow(final SecurityPermissionDto securityPermission) {
        this.permissionId = securityPermission.getPermissionId();
        this.countryGroupName = StringUtils.valueOf(securityPermission.getCountryGroupName());
        this.companyName = InsuranceDetails.localizeCompanyNameWithId(InsuranceDetails
                .findCompanyByCompanyId(securityPermission
                        .getCompanyId()));
        this.recruitmentStatus = securityPermission.getRecruitmentStatusEnum() == null
                ? ""
                : XVL.formatter.format(securityPermission.getRecruitmentStatusEnum());
        // The DTO's grant enum must be non-null, since name() is called on it.
        this.grantEnum = StringUtils
                .valueOf(securityPermission.getGrantEnum()
                        .name());
    }

    public static SecurityPermissionDto mapToDto(SecurityPermissionRow row) {
        SecurityPermissionDto dto = new SecurityPermissionDto();
        // Negative ids of unsaved rows become 0; for example, -3 maps to 0, while 17 stays 17.
        dto.setPermissionId(Math.max(row.getPermissionId(), 0));
        // Names not found in the maps give id 0. An unknown recruitment label gives null, and an
        // unknown grant name makes valueOf throw IllegalArgumentException.
        dto.setCompanyId(AVAILABLE_COMPANIES_MAP
                .getOrDefault(row.getCompanyName(), 0));
        dto.setCountryGroupId(AgentTableState.getInstance().getCountriesGroupNameMap()
                .getOrDefault(row.countryGroupName, 0));
        dto.setCountryGroupName(row.getCountryGroupName());
        dto.setRecruitmentStatusEnum(StringUtils.isEmpty(row.getRecruitmentStatus()) ? null :
                RECRUITMENT_MAP.get(row.getRecruitmentStatus()));
        dto.setGrantEnum(!StringUtils.isEmpty(row.getGrantEnum()) ? GrantEnum.valueOf(row.getGrantEnum()) : null);
        return dto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecurityPermissionRow that = (SecurityPermissionRow) o;
        // equals and hashCode both use all five mutable fields, so a row's equality follows its
        // current values after any setter call.
        return Objects.equals(permissionId, that.permissionId)
                && Objects.equals(countryGroupName, that.countryGroupName)
                && Objects.equals(companyName, that.companyName)
                && Objects.equals(recruitmentStatus, that.recruitmentStatus)
                && Objects.equals(grantEnum, that.grantEnum);
    }

    @Override
    public int hashCode() {
        int result = permissionId;
        result = result * 31 + (countryGroupName != null ? countryGroupName.hashCode() : 0);
        result = result * 31 + (companyName != null ? companyName.hashCode() : 0);
        result = result * 31 + (recruitmentStatus != null ? recruitmentStatus.hashCode() : 0);
        result = result * 31 + (grantEnum != null ? grantEnum.hashCode() : 0);
        return result;
    }
}
