/*
 * Base popup for filter dialogs. The constructor creates a fields panel parented to the page, two
 * combo fields, four checkbox groups built on that panel and three blue buttons, then adds only
 * the panel as a full-width child 500 px high. Subclasses call the init methods to fill the combo
 * and the groups and implement initFilterValue. Every group's list opens with an "all" row of id
 * -1 wired to the group's all-statuses action; each later row uses the group's other action, with
 * fixed negative ids for special options and ids taken from the data for the rest.
 */
package com.belverex.components.dialogs;

import com.belverex.api.AffiliateDto;
import com.belverex.api.AgentDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.abstractfilter.component.CheckboxesGroup;
import com.belverex.components.dialogs.abstractfilter.component.CheckboxesGroupIdRow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.InsuranceDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractFilterDialog extends PopupContent {

    public static final int HEIGHT_STATUSES_GROUP = 150;
    /**
     * Options loaded, in this order, into the user type combo by initUserTypeCombo, with the "all"
     * option first.
     */
    public static final List<Ticketing> USER_TYPES = Arrays.asList(Ticketing.FILTER_ALL,
            Ticketing.FILTER_PATIENTS,
            Ticketing.FILTER_PROFILES,
            Ticketing.FILTER_AGGREGATORS);

    @Getter
    protected final FieldsPanel entryFields;

    @Getter
    protected final ComboField userTypeCombo;
    @Getter
    protected final ComboField priorityCombo;
    protected final CheckboxesGroup insurancesGroup;
    protected final CheckboxesGroup affiliatesGroup;
    protected final CheckboxesGroup assigneesGroup;
    protected final CheckboxesGroup caseStagesGroup;
    @Getter
    protected final Button filterBtn;
    @Getter
    protected final Button resetBtn;
    protected final Button cancelBtn;

    protected AbstractFilterDialog(Page page) {
        entryFields = new FieldsPanel();
        // The panel is created before the checkbox groups because each CheckboxesGroup below takes
        // it in its constructor.
        entryFields.setParent(page);

        userTypeCombo = new ComboField();
        priorityCombo = new ComboField();
        insurancesGroup = new CheckboxesGroup(entryFields);
        affiliatesGroup = new CheckboxesGroup(entryFields);
        assigneesGroup = new CheckboxesGroup(entryFields);
        caseStagesGroup = new CheckboxesGroup(entryFields);

        filterBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, CaseInfo.APPLY_FILTER);
        resetBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, Account.RESET);
        cancelBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL);

        // The buttons are created here but not added to the layout by this constructor.
        addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(500, Unit.PX));
    }

    @Override
    public Label getTitleLabel() {
        // Reconfigures the base title label with the filter text, centered alignment and title
        // font on every call, then casts the chained result back to Label.
        return (Label) super.getTitleLabel()
                .setText(DoctorsListInfo.FILTER)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.TITLE_RATE_DOCTOR);
    }

    protected void initUserTypeCombo() {
        ToolsForDataEntry.loadCombo(userTypeCombo, USER_TYPES);
    }

    protected void initInsuranceCheckboxesGroup() {
        ScrollPanel checkboxesScrollPanel = insurancesGroup.getCheckboxesScrollPanel();
        // Only this -1 row triggers the all-statuses action; the fixed rows -3 and -4 for insured
        // and regular come next and behave like the company rows.
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-1,
                XVL.formatter.format(Ticketing.FILTER_ALL),
                insurancesGroup.getActionForCheckboxAllStatuses()));
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-3,
                XVL.formatter.format(Ticketing.INSURANCE_INSURED),
                insurancesGroup.getActionForCheckboxOther()));
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-4,
                XVL.formatter.format(Ticketing.INSURANCE_REGULAR),
                insurancesGroup.getActionForCheckboxOther()));
        // One row per company from InsuranceDetails.allCompanies(), keyed by company id and
        // labelled with a localized name that includes the id.
        for (InsuranceCompanyClientDto insurance : InsuranceDetails.allCompanies()) {
            checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(insurance.getCompanyId(),
                    InsuranceDetails.localizeCompanyNameWithId(insurance),
                    insurancesGroup.getActionForCheckboxOther()));
        }
    }

    protected void initAssigneesCheckboxesGroup() {
        ScrollPanel checkboxesScrollPanel = assigneesGroup.getCheckboxesScrollPanel();
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-1,
                XVL.formatter.format(Ticketing.FILTER_ALL),
                assigneesGroup.getActionForCheckboxAllStatuses()));
        // The shared agent list is copied into a new ArrayList before the loop, so rows are built
        // from a snapshot of the holder's list at this moment.
        for (AgentDto agent : new ArrayList<>(SharedContext.getInstance().getInitialDataHolder().getAgents())) {
            // Label is first and last name joined by a single space; String.join writes a null
            // part as the text "null".
            checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(agent.getId(),
                    String.join(" ", agent.getFirstName(), agent.getLastName()),
                    assigneesGroup.getActionForCheckboxOther()));
        }
    }

    protected void initAffiliateCheckboxesGroup() {
        ScrollPanel checkboxesScrollPanel = affiliatesGroup.getCheckboxesScrollPanel();
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-1,
                XVL.formatter.format(Ticketing.FILTER_ALL),
                affiliatesGroup.getActionForCheckboxAllStatuses()));
        // Same snapshot copy as the agents loop, taken from the shared holder's affiliate list.
        for (AffiliateDto affiliate : new ArrayList<>(SharedContext.getInstance().getInitialDataHolder().getAffiliates())) {
            checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(affiliate.getId(),
                    affiliate.getName(),
                    affiliatesGroup.getActionForCheckboxOther()));
        }
    }

    protected void initStatusesCheckboxesGroup() {
        ScrollPanel checkboxesScrollPanel = caseStagesGroup.getCheckboxesScrollPanel();
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-1,
                XVL.formatter.format(Ticketing.FILTER_ALL),
                caseStagesGroup.getActionForCheckboxAllStatuses()));
        // Row -2 adds an option for empty tickets, placed before the Status rows.
        checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(-2,
                XVL.formatter.format(Ticketing.FILTER_TICKETS_EMPTY),
                caseStagesGroup.getActionForCheckboxOther()));
        // One row per Status constant in declaration order, keyed by the status id and labelled
        // with its converted display name.
        for (Status status : Status.values()) {
            checkboxesScrollPanel.addElement(new CheckboxesGroupIdRow(status.getId(),
                    ToolsForDataEntry.convertStatusToName(status),
                    caseStagesGroup.getActionForCheckboxOther()));
        }
    }

    /**
     * Implemented by each concrete dialog; nothing in this class calls it.
     */
    protected abstract void initFilterValue();

    public enum FilterType {
        CASE, RELATED_CASE, TICKETING
    }
}
