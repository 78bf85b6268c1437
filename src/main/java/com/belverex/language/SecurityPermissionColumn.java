/*
 * Defines four editable grid columns for permission rows, each with the row property it binds to,
 * localized header idioms and a single column object built once per constant. Every column gets a
 * fixed width limit, cannot be moved, and has a cell style that colours cells from the row's
 * grant. constructColumns fills each column's combo choices based on whether the current user
 * holds OPERATION_ADMIN. It then returns a checkbox selection column followed by the enum columns.
 * Because the column objects are shared per constant, each call rewrites the widths and combo
 * lists on the same instances.
 */
package com.belverex.language;

import com.belverex.api.PermissionDto;
import com.belverex.csm.agentsview.popup.SecurityPermissionRow;
import com.belverex.csm.agentsview.table.AgentTableState;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public enum SecurityPermissionColumn implements Language.Dictionary {
    GRANT(BaseGrid.Type.TEXT, "grantEnum", XVL.ENGLISH.is("Grant"), XVL.ENGLISH_UK.is("Grant"), XVL.HEBREW.is("Grant"), XVL.SPANISH.is("Otorgar"), XVL.GERMAN.is("Zuschu\u0308sse"),
            XVL.CHINESE.is("\u6388\u6743"), XVL.DUTCH.is("Subsidie"), XVL.FRENCH.is("Subvention"), XVL.RUSSIAN.is("\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u044c"), XVL.JAPANESE.is("\u4ed8\u4e0e"), XVL.ITALIAN.is("Concedi")),
    COMPANY_NAME(BaseGrid.Type.TEXT, "companyName", XVL.ENGLISH.is("Company Name"), XVL.ENGLISH_UK.is("Company Name"), XVL.HEBREW.is("Company Name"),
            XVL.SPANISH.is("Denominacio\u0301n social"), XVL.GERMAN.is("Firmenname"), XVL.CHINESE.is("\u516c\u53f8\u540d\u79f0"), XVL.DUTCH.is("Bedrijfsnaam"),
            XVL.FRENCH.is("Nom de l\u2019entreprise"), XVL.RUSSIAN.is("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"), XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u540d"), XVL.ITALIAN.is("Nome dell'azienda")),
    GROUP_NAME(BaseGrid.Type.TEXT, "countryGroupName", XVL.ENGLISH.is("Country Group Name"), XVL.ENGLISH_UK.is("Country Group Name"), XVL.HEBREW.is("Country Group Name"),
            XVL.SPANISH.is("Nombre de Grupo de Pai\u0301ses"), XVL.GERMAN.is("Name der La\u0308ndergruppe"), XVL.CHINESE.is("\u56fd\u5bb6/\u5730\u533a\u56e2\u4f53\u540d\u79f0"), XVL.DUTCH.is("Land groepsnaam"),
            XVL.FRENCH.is("Nom du groupe de pays"), XVL.RUSSIAN.is("\u0413\u0440\u0443\u043f\u043f\u043e\u0432\u043e\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0441\u0442\u0440\u0430\u043d\u044b"), XVL.JAPANESE.is("\u56fd\u30af\u3099\u30eb\u30fc\u30d5\u309a\u540d"), XVL.ITALIAN.is("Nome del guppo di paesi")),
    RECRUITMENT_STATUS(BaseGrid.Type.TEXT, "recruitmentStatus", XVL.ENGLISH.is("Recruitment status"), XVL.ENGLISH_UK.is("Recruitment status"),
            XVL.HEBREW.is("Recruitment status"), XVL.SPANISH.is("Estado de la contratacio\u0301n"), XVL.GERMAN.is("Mitgliedstatus"), XVL.CHINESE.is("\u62db\u8058\u72b6\u6001"),
            XVL.DUTCH.is("Wervingsstatus"), XVL.FRENCH.is("Statut de recrutement"), XVL.RUSSIAN.is("\u0421\u0442\u0430\u0442\u0443\u0441 \u0440\u0435\u043a\u0440\u0443\u0442\u0438\u043d\u0433\u0430"), XVL.JAPANESE.is("\u63a1\u7528\u30b9\u30c6\u30fc\u30bf\u30b9"), XVL.ITALIAN.is("Stato del reclutamento"));

    /**
     * The row property name passed to createField, also exposed through getFieldName.
     */
    private final String fieldName;
    private final BaseGrid.Column column;

    SecurityPermissionColumn(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
        this.fieldName = fieldName;
        setIdioms(idioms);
        // The column is created from this constant, its field name and its type. The casts here
        // and in constructColumns assume createField yields a Grid.SingleColumn.
        column = BaseGrid.Column.createField(this, fieldName, type);
        // Cells the row's grant doesn't use are grey; used but empty cells are red
        ((Grid.SingleColumn) column).setResizable(false).setSuppressMovable(true).setCellStyle((BaseGrid.CellStyleProvider<SecurityPermissionRow>) (column, row, data) -> {
            // A cell in a column whose field is "checkbox" stays white, and this check runs before
            // any grant check.
            if (column.getField().equals("checkbox")) {
                return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.WHITE);
            }

            // A row with no grant yet turns every other cell red, so hasActivePermission is never
            // given an empty grant.
            if (StringUtils.isEmpty(row.getGrantEnum())) {
                return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.LIGHT_RED);
            }

            // For a row with a grant, cells whose field that grant activates are red when empty
            // and white when filled. All other cells are grey.
            return new BaseGrid.CellStyle().setBackgroundColor(GrantEnum.hasActivePermission(row.getGrantEnum(), column.getField()) ?
                    (StringUtils.isEmpty(data) ? XVL.Colors.LIGHT_RED : XVL.Colors.WHITE) : XVL.Colors.MEDIUM_GREY);
        });
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Combo lists depend on the current user's grants at call time, so the method must be called
     * again after those grants change. Widths are set again on each call.
     */
    public static BaseGrid.Column[] constructColumns(List<PermissionDto> permissions) {
        Map<String, Integer> availableCompaniesMap;
        List<GrantEnum> grantsAvailableToSet;
        // Operation admins get every company and every GrantEnum value. Other users get only the
        // companies where they are INSURER_ADMIN, plus a fixed list of six grants.
        if (UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN)) {
            // Copying into a HashMap means the company combo follows HashMap key order, not the
            // shared map's order.
            availableCompaniesMap = new HashMap<>(SecurityPermissionRow.AVAILABLE_COMPANIES_MAP);
            grantsAvailableToSet = Arrays.asList(GrantEnum.values());
        } else {
            // Example: permissions with INSURER_ADMIN for company 7 twice and QUERY_POLICY for
            // company 9 give the set {7}. Duplicates collapse and other grants are ignored.
            Set<Integer> companyIds = permissions.stream()
                    .filter(permission -> permission.getGrantEnum() == GrantEnum.INSURER_ADMIN)
                    .map(PermissionDto::getCompanyId).collect(Collectors.toSet());
            availableCompaniesMap = SecurityPermissionRow.getAvailableCompaniesMap(companyIds);
            grantsAvailableToSet = Arrays.asList(
                    GrantEnum.INSURER_ADMIN, GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY, GrantEnum.REPORTING_AGENT, GrantEnum.POLICY_USE_HISTORY);
        }
        ((Grid.SingleColumn) GRANT.column).width(130).fillCombo(grantsAvailableToSet.stream().map(Enum::name).collect(Collectors.toList()).toArray(new String[grantsAvailableToSet.size()]));
        ((Grid.SingleColumn) COMPANY_NAME.column).width(150).fillCombo(availableCompaniesMap.keySet().toArray(new String[availableCompaniesMap.size()]));
        ((Grid.SingleColumn) GROUP_NAME.column).width(180).fillCombo(AgentTableState.getInstance()
                .getCountriesGroupNameMap().keySet().toArray(new String[0]));
        ((Grid.SingleColumn) RECRUITMENT_STATUS.column).width(200).fillCombo(RecruitmentStatus.values());
        // With four constants the array has five slots: slot 0 holds the checkbox column and slots
        // 1 to 4 hold the enum columns.
        BaseGrid.Column[] result = new BaseGrid.Column[values().length + 1];
        // The selection checkbox has an empty header and is always white. It is built fresh on
        // each call, unlike the shared enum columns.
        result[0] = BaseGrid.Column.createField("", "checkbox", BaseGrid.Type.CHECK)
                .width(50)
                .setCheckboxSelection(true)
                .setSuppressMovable(true)
                .setResizable(false)
                .setCellStyle((column, row, data) -> new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.WHITE));
        // The copy loop assumes the helper returns no more columns than there are constants. One
        // extra column would overflow result, and fewer would leave null slots at the end.
        BaseGrid.Column[] columns = ToolsForDataEntry.constructColumns(SecurityPermissionColumn.class, securityPermissionColumn -> securityPermissionColumn.column);
        int i = 1;
        for (BaseGrid.Column column : columns) {
            result[i] = column;
            i++;
        }
        return result;
    }
}
