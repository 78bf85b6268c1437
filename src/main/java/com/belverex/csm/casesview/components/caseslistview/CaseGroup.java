/*
 * Scrollable list of case rows built on AbstractGroup. displayItems lays out one CaseItem per
 * case, cached by case id in resultIdsItemsMap, and checks the row whose id matches the selected
 * id in CasesState. getIdxSelectedView and setSelectedItem both find the selected case by
 * comparing case ids.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.viewcomponents.AbstractGroup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class CaseGroup extends AbstractGroup<CaseDto, CaseItem> {

    private static final int COUNT_TICKETS = 200;

    public static final int MESSAGE_RECEIVER_TICKET_ID = -1_000;

    public static final float RECORD_HEIGHT = 80f;

    public CaseGroup() {
        super(COUNT_TICKETS);
        scroll
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0f, 6, 0f, -5)
                .setParent(this);
    }

    @Override
    protected int getIdxSelectedView() {
        CasesState state = CasesState.getInstance();
        CaseDto selectedTicket = state.getSelectedCase();
        // Linear scan; it returns -1 when no case is selected or the selected case is not in
        // sortedList.
        for (int i = 0; i < sortedList.size(); ++i) {
            if (selectedTicket != null && selectedTicket.getCaseId() == sortedList.get(i).getCaseId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void displayItems(List<CaseDto> ticketCases) {
        // Clearing first leaves only the CaseItems added below in the scroll, which
        // setSelectedItem relies on when it casts each child.
        scroll.getChildren().clear();
        int top = 5;
        for (CaseDto ticketCase : ticketCases) {
            // An existing item is reused per case id, and update then applies the new CaseDto to
            // it.
            CaseItem ticketCaseItem = resultIdsItemsMap.get(ticketCase.getCaseId());
            if (ticketCaseItem == null) {
                ticketCaseItem = new CaseItem(ticketCase);
                resultIdsItemsMap.put(ticketCase.getCaseId(), ticketCaseItem);
            }
            ticketCaseItem.setChecked(CasesState.getInstance().getSelectedCaseId() == ticketCaseItem.getCaseDto().getCaseId());
            // Each row is RECORD_HEIGHT tall with a gap of 5, so the tops run 5, 90, 175, and
            // after three cases the area size is 260.
            float y1 = top + RECORD_HEIGHT + 5f;
            ticketCaseItem.update(ticketCase)
                    .setFrame(5f, top, -5f, RECORD_HEIGHT).setParent(scroll);
            top = (int) y1;
        }
        scroll.setAreaSize(top);
    }

    /**
     * Checks and scrolls to the first child with a matching id; when nothing matches, nothing
     * changes.
     */
    public void setSelectedItem(int caseId) {
        for (View caseItem : scroll.getChildren()) {
            CaseItem item = (CaseItem) caseItem;
            if (item.getCaseDto().getCaseId() == caseId) {
                item.setChecked(true);
                scroll.scrollTo(caseItem);
                break;
            }
        }
    }

}
