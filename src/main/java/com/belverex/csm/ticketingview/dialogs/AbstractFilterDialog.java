/*
 * Builds the shared body of a ticket filter popup: five combos, three buttons and four collapsible
 * checkbox lists (insurances, statuses, affiliates, assignees), all inside an EntryFields
 * container. Each list's first row is an "All" row, and the click actions of a ShowCheckGroup keep
 * that row and the others in step while rewriting the group's summary label. Subclasses fill the
 * combos and lists with the initialization methods, restore a stored filter with the set methods
 * and read the current choice back with the save methods. The set and save methods index and cast
 * the rows, so a list must be filled before they are called on it. For id lists, an empty list
 * stands for "All"; status choices are instead kept as row positions.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AffiliateDto;
import com.belverex.api.AgentDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements.ButtonStyle;
import com.belverex.components.Elements.CheckStyle;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.InsuranceDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

import static com.belverex.components.Elements.createStyledScrollPanel;
import static com.belverex.components.Elements.styledButton;
import static com.belverex.components.Elements.styledCheckbox;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.data.InsuranceDetails.localizeCompanyName;
import static com.belverex.data.InsuranceDetails.localizeCompanyNameWithId;
import static com.belverex.language.DoctorsListInfo.FILTER;
import static com.belverex.language.Ticketing.FILTER_AGGREGATORS;
import static com.belverex.language.Ticketing.FILTER_ALL;
import static com.belverex.language.Ticketing.FILTER_PATIENTS;
import static com.belverex.language.Ticketing.FILTER_PROFILES;
import static com.belverex.language.Ticketing.FILTER_TICKETS_EMPTY;
import static com.belverex.language.Ticketing.INSURANCE_INSURED;
import static com.belverex.language.Ticketing.INSURANCE_REGULAR;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Unit.PX;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.stream.Collectors.joining;
import static java.util.stream.IntStream.range;

public abstract class AbstractFilterDialog extends PopupContent {

    /**
     * Expanded height of a ShowCheckGroup's field, the 25 px header row plus the 125 px scroll
     * row; a collapsed group drops to 20.
     */
    public static final int HEIGHT_STATUSES_GROUP = 150;
    /**
     * First row position after the "All" row; isAllValuesChecked starts its scan here.
     */
    public static final int ALL_INDEX = 1;

    protected EntryFields entryFields;

    protected ShowCheckGroup insurancesGroup;
    protected ShowCheckGroup statusesGroup;
    protected ShowCheckGroup affiliatesGroup;
    protected ShowCheckGroup assigneesGroup;

    protected final Combo userTypeCombo = new Combo();
    protected final Combo insuranceCombo = new Combo();
    protected final Combo affiliateCombo = new Combo();
    protected final Combo priorityCombo = new Combo();
    protected final Combo orderSortingCombo = new Combo();

    protected final Button filterBtn = styledButton(ButtonStyle.BLUE, CaseInfo.APPLY_FILTER);
    protected final Button resetBtn = styledButton(ButtonStyle.BLUE, Account.RESET);
    protected final Button cancelBtn = styledButton(ButtonStyle.BLUE, CommonInfo.CANCEL);
    
    /**
     * Each group is created empty here; rows are added later by the initialization methods. The
     * statuses count adds 2 for the "All" and empty-tickets rows placed before the real statuses.
     */
    protected AbstractFilterDialog(Page owner) {
        entryFields = new EntryFields(owner);
        insurancesGroup = new ShowCheckGroup(entryFields, InsuranceDetails.allCompanies().size());
        statusesGroup = new ShowCheckGroup(entryFields, ToolsForDataEntry.convertNamesStatuses().size() + 2);
        affiliatesGroup = new ShowCheckGroup(entryFields, SharedContext.getInstance().getInitialDataHolder().getAffiliates().size());
        assigneesGroup = new ShowCheckGroup(entryFields, SharedContext.getInstance().getInitialDataHolder().getAgents().size());

        addChild(entryFields, fillWidthWithHeight(500, PX));
    }
    
    /**
     * Sets every row, including the "All" row, so each view in the list must be a Row.
     */
    protected void switchAllCheckboxes(boolean checked, List<View> checkboxes) {
        checkboxes.forEach(checkbox -> ((Row) checkbox).getCheckbox().setChecked(checked));
    }

    /**
     * Every initialization method adds the "All" row first, which is why position 0 is used.
     */
    protected Check getCheckboxAll(List<View> checkBoxes) {
        return ((Row) checkBoxes.get(0)).getCheckbox();
    }

    /**
     * Unlike setSelectedLabelOfCombo, this joins every checked name and includes "All" when it is
     * checked, e.g. "All, A, B" rather than just "All".
     */
    protected void setSelectedStatusesLabel() {
        String statuses = statusesGroup.getCheckboxesScroll().getChildren().stream()
                .filter(status -> ((Row) status).getCheckbox().isChecked())
                .map(status -> ((Row) status).getName())
                .collect(joining(", "));

        statusesGroup.getLabel().setText(statuses);
    }

    /**
     * Example: All unchecked, A checked, B unchecked, C checked gives "A, C"; with All checked the
     * label is only All's name, whatever the other rows show. Nothing checked gives an empty
     * label.
     */
    protected void setSelectedLabelOfCombo(List<View> views, Label label) {
        Row all = (Row) views.get(0);
        if (all.getCheckbox().isChecked()) {
            label.setText(all.getName());
        } else {
            label.setText(
                    views.stream()
                            .filter(value -> value != all)
                            .filter(value -> ((Row) value).getCheckbox().isChecked())
                            .map(value -> ((Row) value).getName())
                            .collect(joining(", "))
            );
        }
    }

    /**
     * size is an exclusive bound; with only the "All" row the loop never runs and the result is
     * true.
     */
    protected boolean isAllValuesChecked(List<View> views, int size) {
        for (int i = ALL_INDEX; i < size; i++) {
            if (!((Row) views.get(i)).getCheckbox().isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes row positions as produced by saveStatusesList, not status ids: [1, 3] checks the
     * empty-tickets row and the second status (row 2 is the first). Null checks every row, but an
     * empty list unchecks them all, unlike setCheckboxes.
     */
    public void setStatusesCheckboxes(List<Integer> statusesListIdx) {
        List<View> checkBoxes = statusesGroup.getCheckboxesScroll().getChildren();

        if (statusesListIdx == null) {
            switchAllCheckboxes(true, checkBoxes);
        } else {
            range(0, checkBoxes.size())
                    .forEach(idx -> ((Row)checkBoxes.get(idx)).getCheckbox().setChecked(statusesListIdx.contains(idx)));
        }
        setSelectedStatusesLabel();
    }

    /**
     * Null or empty means "All". Otherwise row 0 is compared by identity and left unchecked, so
     * the "All" row's own id 1 in the list can still select a real row carrying id 1. In the
     * insurance list, [4] checks the company whose id is 1. Every row must be an IdRow.
     */
    public void setCheckboxes(List<Integer> idsList, ShowCheckGroup showCheckGroup) {
        List<View> checkBoxes = showCheckGroup.getCheckboxesScroll().getChildren();
        if (idsList == null || idsList.isEmpty()) {
            switchAllCheckboxes(true, checkBoxes);
        } else {
            checkBoxes.stream()
                    .map(IdRow.class::cast)
                    .forEach(row -> row.getCheckbox().setChecked(row != checkBoxes.get(0) && idsList.contains(row.getId())));
        }
        setSelectedLabelOfCombo(checkBoxes, showCheckGroup.getLabel());
    }

    /**
     * The combo items are Ticketing entries in the order All, patients, profiles, aggregators.
     */
    protected void initializationUserTypeCombo() {
        List<Ticketing> items = asList(FILTER_ALL,
                FILTER_PATIENTS,
                FILTER_PROFILES,
                FILTER_AGGREGATORS);

        ToolsForDataEntry.loadCombo(userTypeCombo, items);
    }

    /**
     * Uses the same values as the insurance checkbox list: 1 All, 2 insured, 3 regular, then
     * company id plus 3, e.g. company 7 gets 10. Companies with an id of 0 or below are left out.
     */
    protected void initializationInsuranceCombo() {
        insuranceCombo.add(FILTER_ALL, 1);
        insuranceCombo.add(INSURANCE_INSURED, 2);
        insuranceCombo.add(INSURANCE_REGULAR, 3);

        // Company ids are shifted by 3, past the ids of the entries above
        for (InsuranceCompanyClientDto insurance : InsuranceDetails.allCompanies()) {
            if (insurance.getCompanyId() > 0) {
                insuranceCombo.add(localizeCompanyName(insurance).concat(" (").concat(String.valueOf(insurance.getCompanyId())).concat(")"), insurance.getCompanyId() + 3);
            }
        }
    }

    protected void initializationAffiliateCombo() {
        affiliateCombo.add(FILTER_ALL, 1);
        // Affiliate ids are shifted by 1, past the "All" entry's value, so affiliate 1 gets 2.
        for (AffiliateDto affiliate : SharedContext.getInstance().getInitialDataHolder().getAffiliates())
            affiliateCombo.add(affiliate.getName(), affiliate.getId() + 1);
    }

    /**
     * The first row gets the select-all action and every other row the per-row action, so the row
     * order here must match the positions that saveStatusesList and setStatusesCheckboxes use.
     */
    protected void initializationStatusesCheckboxesScroll() {
        List<String> statuses = new ArrayList<>();
        statuses.add(XVL.formatter.format(FILTER_ALL));
        statuses.add(XVL.formatter.format(FILTER_TICKETS_EMPTY));
        statuses.addAll(ToolsForDataEntry.convertNamesStatuses());

        for (int i = 0; i < statuses.size(); i++) {
            Runnable action = (i == 0) ? statusesGroup.getActionForAllCheckbox() : statusesGroup.getActionForCheckbox();
            statusesGroup.getCheckboxesScroll().addElement(new StatusRow(statuses.get(i), action));
        }
    }

    protected void initializationAssigneesCheckboxesScroll() {
        List<AgentDto> assignees = new ArrayList<>(SharedContext.getInstance().getInitialDataHolder().getAgents());

        // The "All" row comes first, which saveRowListToCombo treats as the select-everything
        // marker; its id 1 may also be an agent's.
        assigneesGroup.getCheckboxesScroll().addElement(new IdRow(XVL.formatter.format(FILTER_ALL), 1, assigneesGroup.getActionForAllCheckbox()));

        // Each row shows first name, a space and last name, and carries the agent's id.
        for (AgentDto assignee : assignees) {
            assigneesGroup.getCheckboxesScroll().addElement(new IdRow(assignee.getFirstName() + " " + assignee.getLastName(), assignee.getId(), assigneesGroup.getActionForCheckbox()));
        }
    }

    /**
     * Built like the assignees list: an "All" row with id 1, then one row per affiliate with its
     * raw id, not shifted as in the affiliate combo.
     */
    protected void initializationAffiliateCheckboxesScroll() {
        List<AffiliateDto> affiliates = new ArrayList<>(SharedContext.getInstance().getInitialDataHolder().getAffiliates());

        affiliatesGroup.getCheckboxesScroll().addElement(new IdRow(XVL.formatter.format(FILTER_ALL), 1, affiliatesGroup.getActionForAllCheckbox()));

        for (AffiliateDto affiliate : affiliates) {
            affiliatesGroup.getCheckboxesScroll().addElement(new IdRow(affiliate.getName(), affiliate.getId(), affiliatesGroup.getActionForCheckbox()));
        }
    }

    /**
     * Ids follow initializationInsuranceCombo, so the stored ids mean the same thing in the combo
     * and in this list.
     */
    protected void initializationInsuranceCheckboxesScroll() {
        List<InsuranceCompanyClientDto> companies = InsuranceDetails.allCompanies();

        insurancesGroup.getCheckboxesScroll()
                .addElement(new IdRow(XVL.formatter.format(FILTER_ALL), 1, insurancesGroup.getActionForAllCheckbox()));
        insurancesGroup.getCheckboxesScroll()
                .addElement(new IdRow(XVL.formatter.format(INSURANCE_INSURED), 2, insurancesGroup.getActionForCheckbox()));
        insurancesGroup.getCheckboxesScroll()
                .addElement(new IdRow(XVL.formatter.format(INSURANCE_REGULAR), 3, insurancesGroup.getActionForCheckbox()));

        // Companies with an id of 0 or below get no row.
        for (InsuranceCompanyClientDto company : companies) {
            if (company.getCompanyId() > 0) {
                insurancesGroup.getCheckboxesScroll()
                        .addElement(new IdRow(localizeCompanyNameWithId(company), company.getCompanyId() + 3, insurancesGroup.getActionForCheckbox()));
            }
        }
    }

    /**
     * Options are All, user type, assignee, priority and date; the colon is stripped from the
     * three field captions so they read as plain names.
     */
    protected void initializationOrderSortingCombo() {
        List<String> listOptions = asList(
                XVL.formatter.format(FILTER_ALL),
                XVL.formatter.format(Fields.FIELD_USER_TYPE).replace(":", ""),
                XVL.formatter.format(Fields.FIELD_ASSIGNEE).replace(":", ""),
                XVL.formatter.format(Fields.FIELD_PRIORITY).replace(":", ""),
                XVL.formatter.format(MonetarySummaryInfo.DATE)
        );
        ToolsForDataEntry.loadCombo(listOptions, orderSortingCombo);
    }

    /**
     * Stores row positions, not status ids: 0 is "All", 1 is empty tickets, then the statuses. The
     * list name aside, it collects the checked rows.
     */
    protected List<Integer> saveStatusesList() {
        // Position i is recorded whenever row i is checked, so [0, 1, 2, ...] means everything is
        // selected.
        List<View> views = statusesGroup.getCheckboxesScroll().getChildren();

        List<Integer> uncheckedStatuses = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (((Row) views.get(i)).getCheckbox().isChecked()) {
                uncheckedStatuses.add(i);
            }
        }
        return uncheckedStatuses;
    }

    /**
     * When the "All" row (the first one) is checked, the result is an empty list, never a list of
     * every id. setCheckboxes reads an empty list back as "everything checked", so the two stay
     * symmetric.
     */
    protected List<Integer> saveRowListToCombo(List<View> views) {
        List<Integer> idsList = new ArrayList<>();
        // Example: All unchecked, rows with ids 5 and 8 checked, giving [5, 8]. The "All" row's id
        // never enters the list, because a checked "All" returns at once.
        for (View view : views) {
            IdRow idRow = ((IdRow) view);
            // Identity with the first view marks the "All" row, so a real row sharing its id 1 is
            // not mistaken for it.
            if (view == views.get(0) && idRow.getCheckbox().isChecked()) {
                return emptyList();
            }
            if (idRow.getCheckbox().isChecked()) {
                idsList.add(idRow.getId());
            }
        }

        return idsList;
    }

    /**
     * A 0 anywhere in the list means everything: [0, 5] first checks only the row with id 5
     * through setCheckboxes, then switches every row on and shows All's name.
     */
    protected void setCheckboxesByResourceIdxList(List<Integer> listServerIds, ShowCheckGroup showCheckGroup) {
        setCheckboxes(listServerIds, showCheckGroup);
        if (listServerIds.contains(0)) {
            switchAllCheckboxes(true, showCheckGroup.getCheckboxesScroll().getChildren());
            setSelectedLabelOfCombo(showCheckGroup.getCheckboxesScroll().getChildren(), showCheckGroup.getLabel());
        }
    }

    /**
     * Sets the filter title text, centred alignment and font on each call before returning the
     * label.
     */
    @Override
    public Label getTitleLabel() {
        return (Label) super.getTitleLabel()
                .setText(FILTER)
                .setAlignment(CENTER, MIDDLE)
                .setFont(AppointmentFonts.TITLE_RATE_DOCTOR);
    }

    /**
     * Every radio built here joins the TASK_TIME exclusivity group. The styled radio indicator and
     * the title label are both children of the returned Radio.
     */
    protected Radio buildRadio(Dictionary title) {
        Radio radio = new Radio().setGroup(RadioExclusivity.TASK_TIME);
        styledCheckbox(CheckStyle.RADIO)
                .setFrame(0, 0, 15, 0)
                .setParent(radio);

        new Label()
                .setText(title)
                .setFont(DoctorFonts.SUBSCRIBER_ID)
                .setAlignment(LEADING, MIDDLE)
                .setFrame(20, 0, 150, 0)
                .setParent(radio);

        return radio;
    }

    public EntryFields getEntryFields() {
        return entryFields;
    }

    public Combo getUserTypeCombo() {
        return userTypeCombo;
    }

    public Combo getInsuranceCombo() {
        return insuranceCombo;
    }

    public Combo getAffiliateCombo() {
        return affiliateCombo;
    }

    public Combo getPriorityCombo() {
        return priorityCombo;
    }

    public Combo getOrderSortingCombo() {
        return orderSortingCombo;
    }

    public Button getFilterBtn() {
        return filterBtn;
    }

    public Button getResetBtn() {
        return resetBtn;
    }

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    protected abstract void initializationFilterValue();

    public enum FilterType {CASE, RELATED_CASE, TICKETING}

    /**
     * One collapsible list: a 25 px header button holding the summary label, above a 125 px scroll
     * of rows. It also owns the two click actions that rows receive when they are created.
     */
    public class ShowCheckGroup extends Group {
        private boolean isScrollHidden;
        private final Label label;

        private final ScrollPanel checkboxesScroll;
        private final Runnable actionForAllCheckbox;
        private final Runnable actionForCheckbox;

        public ShowCheckGroup(EntryFields ownerFields, int size) {
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

            Button showCheckboxesBtn = (Button) new Button()
                    .setBackground(XVL.Colors.WHITE)
                    .setParent(this, row(25));
            label = (Label) new Label()
                    .setFont(AccountFonts.PLACEHOLDER)
                    .setParent(showCheckboxesBtn);

            checkboxesScroll = createStyledScrollPanel(XVL.Colors.DARK_GRAY, 1);
            checkboxesScroll.setParent(this, row(125));

            // isScrollHidden starts false, so the first click collapses the field to 20 px and
            // hides the scroll. The next click restores HEIGHT_STATUSES_GROUP.
            // ownerFields.update() re-lays out the fields after the height change.
            showCheckboxesBtn.setOnClick(() -> {
                isScrollHidden = !isScrollHidden;
                ownerFields.findField(this).height(isScrollHidden ? 20 : HEIGHT_STATUSES_GROUP);
                checkboxesScroll.setAlpha(!isScrollHidden);
                ownerFields.update();
            });

            // The views list is taken once here, before any rows exist. Both actions read it only
            // when a row is clicked.
            final List<View> views = checkboxesScroll.getChildren();
            // Clicking "All" copies its new state to every row, so checking it selects all rows
            // and unchecking it clears them.
            actionForAllCheckbox = () -> {
                switchAllCheckboxes(getCheckboxAll(views).isChecked(), views);
                setSelectedLabelOfCombo(views, label);
            };

            // Clicking any other row re-derives "All": it becomes checked only when every row
            // after it is checked, and it is cleared otherwise.
            actionForCheckbox = () -> {
                getCheckboxAll(views).setChecked(isAllValuesChecked(views, views.size()));
                setSelectedLabelOfCombo(views, label);
            };
        }

        public ScrollPanel getCheckboxesScroll() {
            return checkboxesScroll;
        }

        public Label getLabel() {
            return label;
        }

        public Runnable getActionForAllCheckbox() {
            return actionForAllCheckbox;
        }

        public Runnable getActionForCheckbox() {
            return actionForCheckbox;
        }
    }

    /**
     * One checkbox line in a list: a Check with its styled box, plus a name label attached to the
     * row beside it.
     */
    private static class Row extends Group {
        private final String name;
        private final Check checkbox;

        Row(String name, Runnable onClick) {
            this.name = name;
            checkbox = buildCheck(name, onClick, this);
        }

        /**
         * The Check and the label are both parented to the row; only the Check gets the click
         * action.
         */
        private static Check buildCheck(String name, Runnable onClick, Group parent) {
            Check check = (Check) new Check().setParent(parent);
            styledCheckbox(CheckStyle.CHECK).setFrame(4, 3, 15, 15).setParent(check);
            check.setOnClick(onClick);

            ((Label) new Label()
                    .setText(name)
                    .setFrame(24, 0, 0, 24)
                    .setParent(parent))
                    .setAlignment(LEADING, MIDDLE)
                    .setFont(AccountFonts.PLACEHOLDER);

            return check;
        }

        public Check getCheckbox() {
            return checkbox;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Adds nothing to Row. Status rows carry no id, so setCheckboxes and saveRowListToCombo, which
     * cast to IdRow, must not be used on the statuses list.
     */
    private static class StatusRow extends Row {
        StatusRow(String name, Runnable onClickCheckbox) {
            super(name, onClickCheckbox);
        }
    }

    /**
     * Row with the numeric value that the save and set methods read back and match against.
     */
    private static class IdRow extends Row {
        private final int id;

        IdRow(String name, int id, Runnable onClickCheckbox) {
            super(name, onClickCheckbox);
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
