/*
 * Builds the middle section of the cases page as a column: a fixed-height deck of general
 * sections, one per user type, above a tab panel of case tabs. updateSection shows the deck
 * element that matches the selected case and refreshes the details and tasks tabs. The
 * related-cases and coverage tabs load their data only when opened, through their tab handlers,
 * and the coverage tab also follows case changes while it is open. selectedCase is the state these
 * handlers share: null means nothing is selected, and unselectCase clears it along with each tab.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.api.CaseDto;
import com.belverex.components.layouts.DeckLayout;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.components.middlesection.general.AbstractGeneralSection;
import com.belverex.csm.casesview.components.middlesection.general.AggregatorGeneralSection;
import com.belverex.csm.casesview.components.middlesection.general.AnonymousGeneralSection;
import com.belverex.csm.casesview.components.middlesection.general.DoctorGeneralSection;
import com.belverex.csm.casesview.components.middlesection.general.PatientGeneralSection;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CasesTabs;
import com.belverex.csm.enums.GeneralSectionType;
import com.belverex.csm.eventview.EventPresenter;
import com.belverex.csm.eventview.EventViewImpl;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

import java.util.List;

/**
 * Middle section of the cases page: the general section of the selected case's user above the
 * case tabs (details, events, the user's cases, coverage and tasks).
 */
public class CasesInfoViewImpl extends Group implements CasesInfoView {

    /**
     * Height in pixels of the general-section deck; the tab panel fills the rest of the column.
     */
    private static final int GENERAL_SECTION_HEIGHT = 180;
    private static final int TAB_HEIGHT = 30;

    /**
     * Keyed by GeneralSectionType, so the type of a case picks which section is shown.
     */
    private final DeckLayout<GeneralSectionType, AbstractGeneralSection> generalSections;
    private final AbstractGeneralSection anonymousSection;
    /**
     * Kept in a field of its own because the location-change callbacks below go straight to it.
     */
    private final PatientGeneralSection patientSection;
    private final TabPanel<CasesTabs> tabPanel;
    private final Label relatedCasesTitle;
    private final CaseDetailsTab caseDetailsTab;
    private final UserCaseTab userCaseTab;
    private final UserCoverageTab userCoverageTab;
    private final TasksTab tasksTab;
    /**
     * Read by the tab handlers. It is null before any case is selected and after unselectCase.
     */
    private CaseDto selectedCase;

    public CasesInfoViewImpl(Page page, ModuleType moduleType) {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setParent(this);

        // The anonymous section shows anonymous and ambiguous cases (GeneralSectionType picks it).
        generalSections = new DeckLayout<>();
        patientSection = new PatientGeneralSection(page, moduleType);
        anonymousSection = new AnonymousGeneralSection(page);
        generalSections.addElement(GeneralSectionType.PATIENT, patientSection);
        generalSections.addElement(GeneralSectionType.DOCTOR, new DoctorGeneralSection(page));
        generalSections.addElement(GeneralSectionType.AGGREGATOR, new AggregatorGeneralSection(page));
        generalSections.addElement(GeneralSectionType.ANONYMOUS, anonymousSection);
        // The deck stays hidden until the first case is selected.
        generalSections.setAlpha(false);

        caseDetailsTab = new CaseDetailsTab();
        userCaseTab = new UserCaseTab();
        userCoverageTab = new UserCoverageTab(page);
        tasksTab = new TasksTab();
        EventViewImpl eventView = new EventViewImpl(page);
        // The events tab gets its own presenter, which is registered with its view here.
        BaseMvp.register(new EventPresenter(), eventView);

        // The title starts at 0 cases and 0 open; updateRelatedCaseTab replaces the counts.
        relatedCasesTitle = new Label().setText(CasesTabs.RELATED_CASES, 0, 0);
        // The panel opens on the case details tab.
        tabPanel = new TabPanel<>(TAB_HEIGHT, CasesTabs.CASE_DETAILS);
        tabPanel.addElement(CasesTabs.CASE_DETAILS, new Tab(CasesTabs.CASE_DETAILS, caseDetailsTab));
        tabPanel.addElement(CasesTabs.EVENTS, new Tab(CasesTabs.EVENTS, eventView));
        // The user's cases tab loads them only while it is shown, so they are loaded when it is opened.
        Tab relatedCasesTab = new Tab(relatedCasesTitle, userCaseTab);
        relatedCasesTab.setHandler(() -> {
            if (selectedCase != null) CasesActions.LOAD_USER_CASES.post();
        });
        tabPanel.addElement(CasesTabs.RELATED_CASES, relatedCasesTab);
        // The coverage tab asks the server for the user's coverage, so it is filled when it is opened.
        Tab coverageTab = new Tab(CasesTabs.USER_COVERAGE, userCoverageTab);
        coverageTab.setHandler(() -> {
            if (selectedCase != null) userCoverageTab.update(selectedCase);
        });
        tabPanel.addElement(CasesTabs.USER_COVERAGE, coverageTab);
        tabPanel.addElement(CasesTabs.TASKS, new Tab(CasesTabs.TASKS, tasksTab));

        layout.addChild(generalSections, LayoutSizedBox.fillWidthWithHeight(GENERAL_SECTION_HEIGHT, Unit.PX));
        layout.addChild(tabPanel, LayoutSizedBox.fill());
    }

    @Override
    public void updateSection(CaseDto selectedCase) {
        // A null case is handled as a deselection, and the general section stays as it is.
        if (selectedCase == null) {
            unselectCase();
            return;
        }
        this.selectedCase = selectedCase;
        // GeneralSectionType chooses the section, so anonymous and ambiguous cases share
        // anonymousSection.
        AbstractGeneralSection section = generalSections.getElement(GeneralSectionType.getGeneralSectionType(selectedCase), true);
        section.update(selectedCase);
        // Shows the deck, which starts hidden.
        generalSections.setAlpha(true);
        // Details and tasks are refreshed on every selection, while related cases and coverage
        // wait until their tabs are opened.
        caseDetailsTab.update(selectedCase);
        tasksTab.update(selectedCase);
        // An open coverage tab follows the selected case.
        if (tabPanel.getActiveTab() == userCoverageTab) userCoverageTab.update(selectedCase);
    }

    @Override
    public void updateRelatedCaseTab(CaseDto selectedCase, List<CaseDto> relatedCases) {
        // Every status other than CLOSED counts as open. For 5 related cases with 2 closed, the
        // title gets 5 and 3.
        long open = relatedCases.stream().filter(caseDto -> caseDto.getStatus() != CaseStatus.CLOSED).count();
        relatedCasesTitle.setText(CasesTabs.RELATED_CASES, relatedCases.size(), open);
        userCaseTab.update(selectedCase, relatedCases);
    }

    @Override
    public void addProfileWithLocationToTable(int profileId, int locationRevisionId) {
        tasksTab.createTaskWithProfileAndLocation(profileId, locationRevisionId);
    }

    @Override
    public void disableButtonsInTaskTable() {
        tasksTab.disableButtons();
    }

    @Override
    public void openEventsTab() {
        tabPanel.setActiveTab(CasesTabs.EVENTS);
    }

    @Override
    public void unselectCase() {
        // Cleared first so that a tab opened afterwards loads nothing for a case that is no longer
        // selected.
        selectedCase = null;
        caseDetailsTab.clear();
        userCaseTab.clear();
        userCoverageTab.clear();
        tasksTab.clear();
    }

    @Override
    public void showGeneralSection(boolean show) {
        generalSections.setAlpha(show);
    }

    @Override
    public void actualLocationCountryChanged(CaseDto selectedCase) {
        // Goes only to patientSection, whichever section the deck is showing, and the case
        // argument is not passed on.
        patientSection.actualLocationCountryChanged();
    }

    @Override
    public void actualLocationStateChanged(CaseDto selectedCase) {
        patientSection.actualLocationStateChanged();
    }
}
