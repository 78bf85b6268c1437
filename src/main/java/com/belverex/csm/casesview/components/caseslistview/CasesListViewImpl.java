/*
 * Builds the cases panel as a column: a fixed 60px header above a deck that switches between the
 * cases list and the case menu. It carries out the presenter's calls by forwarding to the header,
 * list and menu components. It also rebuilds the mode combo's labels and picks the next case to
 * open after the current one.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.api.CaseFilterDto;
import com.belverex.components.layouts.DeckLayout;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.components.caseslistview.actions.HeaderCasesUpdateAction;
import com.belverex.csm.casesview.components.caseslistview.actions.SetFilterIsDefaultAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CasesMode;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CasesListViewImpl extends Group implements CasesListView {

    public static final int MESSAGE_RECEIVER_TICKET_ID = -1000;
    /**
     * Prefixed to a mode's label in the combo when that mode has sticky filters.
     */
    private static final String RED_BALL = "⏺";
    private final HeaderCase headerCases;
    private final CaseGroup casesList;
    private final CaseMenu caseMenu;
    private final DeckLayout<Boolean, Group> casesPanelDeck;

    public CasesListViewImpl(Page parent) {
        headerCases = (HeaderCase) new HeaderCase().setElevation(2);

        casesList = new CaseGroup();

        caseMenu = (CaseMenu) new CaseMenu(parent)
                .setBackground(XVL.Colors.WHITE)
                .setFocus();

        // The deck is keyed by Boolean: true shows the cases list and false shows the case menu.
        // It starts on the list.
        casesPanelDeck = new DeckLayout<Boolean, Group>();
        casesPanelDeck.addElement(false, caseMenu);
        casesPanelDeck.addElement(true, casesList);
        casesPanelDeck.setActive(true);

        LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        linearLayout.setParent(this);
        linearLayout.addChild(headerCases, LayoutSizedBox.fillWidthWithHeight(60, Unit.PX).setPadding(Indent.all(5)));
        linearLayout.addChild(casesPanelDeck, LayoutSizedBox.fill().setPadding(Indent.fromLTRB(5, 0, 5, 5)));

        new CaseFilterDto().setCasesMode(CasesMode.get(headerCases.getModeIdx()));
    }

    public HeaderCase getHeaderCases() {
        return headerCases;
    }

    @Override
    public void showCasesMenu() {
        headerCases.clickCasesMenuHandler();
        // The header toggles its flag first, and the deck then follows it. Starting from true, one
        // click gives false and shows the menu; a second click gives true and shows the list
        // again.
        casesPanelDeck.setActive(headerCases.isShowCaseMenu());
    }

    @Override
    public void repaintCasesList(List<CaseDto> cases, CaseDto selectedCase, boolean noStickyFilterChosen) {
        casesList.update(cases);
        headerCases.update(noStickyFilterChosen);

        caseMenu.update(selectedCase);
    }

    @Override
    public void updateCasesHeader(HeaderCasesUpdateAction action) {

        headerCases.update(action.getNoStickyFilterChosen());
    }

    @Override
    public void setSelectedItem(int caseId) {
        casesList.setSelectedItem(caseId);
    }

    @Override
    public void updateComboStickiesDots(Map<Integer, Integer> counts) {
        int modeIdx = headerCases.getModeIdx();
        // Clearing the combo loses its selection, so the index read before the clear is restored
        // afterwards.
        headerCases.getCasesModeCombo().clear();
        Arrays.stream(CasesMode.values()).forEach(item -> {
            if (counts.get(item.getId()) == null || counts.get(item.getId()) == 0) {
                headerCases.getCasesModeCombo().add(item, item.getId());
            } else {
                headerCases.getCasesModeCombo().add(XVL.formatter.format("{0} {1}", RED_BALL, item), item.getId());
            }
        });
        headerCases.getCasesModeCombo().setValue(modeIdx);
    }

    @Override
    public void updateFiltersButtonLabel(SetFilterIsDefaultAction action) {
        Label filterButtonLabel = headerCases.getFilterButtonLabel();
        String label = filterButtonLabel.extractLabelText();

        if (action.getIsDefault()) {
            // The default state strips " *" and then any leftover "*", so "Filters *" becomes
            // "Filters". Otherwise " *" is appended only when no star is present, so repeated
            // posts never stack stars.
            filterButtonLabel.setText(label.replace(" *", "").replace("*", ""));
        } else if (!label.contains("*")) {
            filterButtonLabel.setText(XVL.formatter.format("{0} {1}", label, "*"));
        }
    }

    @Override
    public void selectNextCase(int selectedCaseId, CasesMode viewMode) {
        BaseGroup.ChildrenList children = casesList.getScroll().getChildren();
        // Next-case selection only happens with more than two items and in the unassigned or
        // assigned-to-me modes. Every child must be a CaseItem for the casts below.
        if (children.size() > 2 && (viewMode == CasesMode.UNASSIGNED_CASES || viewMode == CasesMode.CASES_ASSIGNED_TO_ME)) {
            for (int i = 0; i < children.size(); i++) {
                if (((CaseItem) children.get(i)).getCaseDto().getCaseId() == selectedCaseId) {
                    // The item after the match is clicked, or the one before it when the match is
                    // last. With 5 items and a match at index 4, index 3 is clicked. If no item
                    // matches the id, nothing is clicked.
                    CaseItem caseItemToClick = (CaseItem) children.get((i + 1) >= children.size() ? i - 1 : i + 1);
                    caseItemToClick.click();
                    break;

                }
            }
        } else {
            new UpdateCSAction().post();
        }
    }
}
