/*
 * Builds one display row of the agents table from a SecurityUserDto, copying its id, name, phone
 * and department and flattening its permission list into a single text. A null user, which the
 * no-arg constructor passes, gives an empty row: blank strings, an empty permission list and
 * isExistingUser false. The permissions text is computed once in the constructor, so a later
 * setSecurityPermissions call leaves it unchanged.
 */
package com.belverex.csm.agentsview.table;

import com.belverex.api.SecurityPermissionDto;
import com.belverex.api.SecurityUserDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.DepartmentEnum;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.Setter;

import java.util.Collections;
import java.util.List;

@Getter
@Setter
public class AgentRow {
    
    private int agentId;
    private String username;
    private String phoneNumber;
    private DepartmentEnum departmentEnum;
    private String department;
    private List<SecurityPermissionDto> securityPermissions;
    private String permissions;
    private boolean isExistingUser;

    public AgentRow() {
        this(null);
    }

    public AgentRow(SecurityUserDto user) {
        if (user == null) {
            username = "";
            phoneNumber = "";
            department = "";
            securityPermissions = Collections.emptyList();
        } else {
            agentId = user.getSubscriberId();
            username = user.getUserName();
            phoneNumber = user.getPhoneNumber();
            departmentEnum = user.getDepartmentEnum();
            // The department text goes through the XVL formatter only when the user has a
            // department; otherwise it is blank.
            department = departmentEnum != null ? XVL.formatter.format(departmentEnum) : "";
            securityPermissions = user.getSecurityPermissions();
            isExistingUser = true;
        }
        // Runs for both branches; for a null user the list is empty, so permissions becomes "".
        permissions = getPermissionsString(securityPermissions);
    }

    /**
     * Each permission becomes its grant name, then " (company)" when the company id is positive,
     * then " (group, status)" when a group name is set. Entries are joined with ", ", so two plain
     * grants A and B give "A, B".
     */
    private String getPermissionsString(List<SecurityPermissionDto> items) {
        if (CollectionUtils.isEmpty(items)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (SecurityPermissionDto p : items) {
            result.append(p.getGrantEnum().getProperGrantName());
            if (p.getCompanyId() > 0) {
                String company = InsuranceDetails.localizeCompanyName(
                        InsuranceDetails.findCompanyByCompanyId(p.getCompanyId()));
                result.append(" ").append(XVL.formatter.format("({0})", company));
            }
            if (!StringUtils.isEmpty(p.getCountryGroupName())) {

                result.append(" (").append(p.getCountryGroupName());
                if (p.getRecruitmentStatusEnum() != null) {
                    result.append(", ").append(XVL.formatter.format(p.getRecruitmentStatusEnum()));
                }
                result.append(")");
            }
            result.append(", ");
        }
        // Every entry ends with ", ", so dropping the last two characters removes only the final
        // separator. The empty check above guarantees at least one entry, so the length here is
        // never below two.
        return result.substring(0, result.length() - 2);
    }
}
