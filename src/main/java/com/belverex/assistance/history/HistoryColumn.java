/*
 * Defines the history grid's columns in declaration order: constants built only from idioms become
 * group columns, and the others become field columns whose fieldId matches a HistoryRow field
 * name. Each constant is its own Language.Dictionary, so formatting the constant with its English
 * idiom gives the header text. constructColumns adjusts the date, time and number columns, then
 * passes every constant to ToolsForDataEntry, which builds the column array.
 */
package com.belverex.assistance.history;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

public enum HistoryColumn implements Language.Dictionary {
    CREATION_LOG(XVL.ENGLISH.is("Creation log")),
    COMPANY_NAME(BaseGrid.Type.TEXT, "companyName",
            XVL.ENGLISH.is("Company")),
    USER(BaseGrid.Type.TEXT, "user",
            XVL.ENGLISH.is("User")),
    DATE(BaseGrid.Type.DATE, "createdDate",
            XVL.ENGLISH.is("Date")),
    TIME(BaseGrid.Type.TIME, "createdTime",
            XVL.ENGLISH.is("Time (GMT+0)")),
    POLICY(XVL.ENGLISH.is("Policy")),
    NUMBER(BaseGrid.Type.TEXT, "policyNumber",
            XVL.ENGLISH.is("Number")),
    START_DATE(BaseGrid.Type.DATE, "policyStartDate",
            XVL.ENGLISH.is("Start date")),
    END_DATE(BaseGrid.Type.DATE, "policyEndDate",
            XVL.ENGLISH.is("End date")),
    EXCESS(BaseGrid.Type.NUMERIC, "policyExcess",
            XVL.ENGLISH.is("Excess")),
    BENEFICIARY(XVL.ENGLISH.is("Beneficiary (insured)")),
    EMAIL(BaseGrid.Type.TEXT, "beneficiaryEmail",
            XVL.ENGLISH.is("Email")),
    FIRST_NAME(BaseGrid.Type.TEXT, "beneficiaryFirstName",
            XVL.ENGLISH.is("First name")),
    LAST_NAME(BaseGrid.Type.TEXT, "beneficiaryLastName",
            XVL.ENGLISH.is("Last name")),
    LINK_DETAILS(XVL.ENGLISH.is("Link details")),
    LINK(BaseGrid.Type.TEXT, "link",
            XVL.ENGLISH.is("Link")),
    ACTIVATED_DATE(BaseGrid.Type.DATE, "activatedDate",
            XVL.ENGLISH.is("Activated Date")),
    ACTIVATED_TIME(BaseGrid.Type.TIME, "activatedTime",
            XVL.ENGLISH.is("Activated Time (GMT+0)")),
    ;
    private final BaseGrid.Column column;
    @Getter
    private final String fieldId;

    /**
     * Group constructor: setIdioms must run before the constant is formatted, and fieldId is taken
     * from the new group's id, so group constants also have a fieldId.
     */
    HistoryColumn(Language.Idiom... idioms) {
        setIdioms(idioms);
        column = BaseGrid.Column.createGroup(XVL.formatter.format(this));
        fieldId = ((BaseGrid.GroupColumn) column).getGroupId();
    }

    /**
     * Field constructor: the header text comes from formatting this constant after setIdioms, and
     * the given fieldId names the row field the column displays.
     */
    HistoryColumn(BaseGrid.Type type, String fieldId, Language.Idiom... idioms) {
        this.fieldId = fieldId;
        setIdioms(idioms);
        column = BaseGrid.Column.createField(XVL.formatter.format(this), fieldId, type);
    }

    /**
     * Changes the shared column objects on every call, so repeated calls reapply the same
     * settings; the inclusive DATE range lets rows on the boundary dates of the page's preset
     * range pass the filter.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) DATE.column).getFilterParams()
                .showActionButtons(BaseGrid.FilterParams.Button.CLEAR, BaseGrid.FilterParams.Button.RESET,
                        BaseGrid.FilterParams.Button.APPLY)
                .setInRangeInclusive(true);

        ((Grid.SingleColumn) TIME.column).width(100);
        ((Grid.SingleColumn) NUMBER.column).getFilterParams()
                .showActionButtons(BaseGrid.FilterParams.Button.CLEAR, BaseGrid.FilterParams.Button.RESET,
                        BaseGrid.FilterParams.Button.APPLY);

        return ToolsForDataEntry.constructColumns(HistoryColumn.class, t -> t.column);
    }
}
