/*
 * Shows the cases related to a reference case and lets the user sort them, filter them, create a
 * case, and merge or relate two checked cases. update stores the reference case, sets which
 * buttons are enabled, and passes the list to the inner RelatedCaseGroup, which lays out one item
 * per case in a scroll area. Each item's check box calls back to rebuild selectedCases, the list
 * the outer tab and inner group share. The merge button and the merge/relate logic depend on that
 * list holding exactly two cases.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.api.TicketDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.ChangeCaseSortTypeAction;
import com.belverex.csm.casesview.bloc.actions.ShowCaseDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowCasesFilterDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowMergeCaseDialogAction;
import com.belverex.csm.casesview.components.caseslistview.UserCaseItem;
import com.belverex.csm.casesview.logic.CasesFilterSort;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.common.viewcomponents.AbstractGroup;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.RelatedCase;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class UserCaseTab extends Group {

    private static final int PADDING = 15;
    /**
     * Checked cases, shared with RelatedCaseGroup. It is rebuilt from the item check boxes on each
     * click and emptied by update and by the group's clear.
     */
    private final List<CaseDto> selectedCases = new ArrayList<>();
    private final LinearLayout relatedCaseLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
            .setFrame(0, 0, 0, 45, 96, 0, 100, 0)
            .setParent(this);
    private final RelatedCaseGroup relatedCaseGroup = new RelatedCaseGroup();
    private final LinearLayout buttonsLayout;
    private final Button filters;
    private final Button createCase;
    private final Button mergeButton;
    /**
     * Reference case from the last update call; the create-case handler and displayItems read it,
     * so update must run before either. The create button stays disabled until update enables it.
     */
    private CaseDto caseRef;
    private Image filterStarsImage;

    public UserCaseTab() {
        relatedCaseLayout.addChild(relatedCaseGroup, LayoutSizedBox.fill());

        buttonsLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                .setFrame(0, 0, 0, 0, 95, 0, 0, 45)
                .setParent(this);
        buttonsLayout.setMainAxisAlignment(MainAxisAlignment.RIGHT_CENTER);
        filters = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, DoctorsListInfo.FILTERS)
                .setDisabled(true);
        // Prefixing the instance hash code makes the identifier distinct for each tab instance.
        filters.setIdentifier(filters.hashCode() + "this is identifier for related case filter");

        createCase = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.CREATE_CASE).setOnClick(() -> {
            // The ticket of the reference case decides the user type and user id for the new case.
            // Only patients need extra data fetched asynchronously before the dialog is shown.
            TicketDto ticket = caseRef.getTicket();
            UserType userType = CasesUtils.getUserType(ticket);
            int neededUserId = CasesUtils.getNeededUserId(userType, ticket);

            if (userType == UserType.PATIENT) {
                RestController.getAdditionalDataForCreateCase(neededUserId, data ->
                        new ShowCaseDialogAction(userType, neededUserId, data, CasesUtils.getFullUserName(caseRef)).post());
            } else {
                new ShowCaseDialogAction(userType, neededUserId, false).post();
            }
        }).setDisabled(true);

        mergeButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, CaseInfo.MERGE).setOnClick(this::mergeCase)
                .setDisabled(true);

        Radio lastCreatedRadio = (Radio) buildRadio(CaseInfo.SORT_BY_LAST_LAST_CREATED)
                .setOnClick(() -> {
                    // Each sort radio posts the new sort type, drops cached items and selection,
                    // shows an empty list, then asks for a tab refresh that reloads the cases in
                    // the new order.
                    new ChangeCaseSortTypeAction(CasesFilterSort.CaseSortType.SORT_BY_LAST_LAST_CREATED).post();
                    relatedCaseGroup.clear();
                    relatedCaseGroup.update(new ArrayList<>());
                    CasesActions.UPDATE_RELATED_CASE_TAB.post();
                });
        Radio statusRadio = (Radio) buildRadio(CaseInfo.SORT_BY_STATUS)
                .setChecked(true)
                .setOnClick(() -> {
                    new ChangeCaseSortTypeAction(CasesFilterSort.CaseSortType.SORT_BY_STATUS).post();
                    relatedCaseGroup.clear();
                    relatedCaseGroup.update(new ArrayList<>());
                    CasesActions.UPDATE_RELATED_CASE_TAB.post();
                });
        Radio lastUpdatedRadio = (Radio) buildRadio(CaseInfo.SORT_BY_LAST_LAST_UPDATED)
                .setOnClick(() -> {
                    new ChangeCaseSortTypeAction(CasesFilterSort.CaseSortType.SORT_BY_LAST_LAST_UPDATED).post();
                    relatedCaseGroup.clear();
                    relatedCaseGroup.update(new ArrayList<>());
                    CasesActions.UPDATE_RELATED_CASE_TAB.post();
                });

        buttonsLayout.addChild(lastCreatedRadio, LayoutSizedBox.fixed(22.5f, 160).setMargin(Indent.zero()));
        buttonsLayout.addChild(statusRadio, LayoutSizedBox.fixed(22.5f, 120).setMargin(Indent.zero()));
        buttonsLayout.addChild(lastUpdatedRadio, LayoutSizedBox.fixed(22.5f, 160).setMargin(Indent.fromLTRB(0, 0, 20, 0)));
        buttonsLayout.addChild(filters, LayoutSizedBox.fixed(22.5f, 90).setMargin(Indent.fromLTRB(0, 0, 50, 0)));
        buttonsLayout.addChild(createCase, LayoutSizedBox.fixed(22.5f, 85).setMargin(Indent.fromLTRB(0, 0, 10, 0)));
        buttonsLayout.addChild(mergeButton, LayoutSizedBox.fixed(22.5f, 85));

        filters.setOnClick(() -> new ShowCasesFilterDialogAction(AbstractFilterDialog.FilterType.RELATED_CASE).post());

        // The marker on the filter button starts hidden; update shows it only while the
        // related-case filter differs from its default.
        filterStarsImage = (Image) new Image()
                .setResource(Icons.ICON_EDIT_GREY)
                .setFrame(5, 0, 12, 0)
                .setParent(filters)
                .setAlpha(false);
    }

    /**
     * Returns the tab to its empty state: all three action buttons disabled, item cache and
     * selection dropped, and no cases shown.
     */
    public void clear() {
        filters.setDisabled(true);
        createCase.setDisabled(true);
        mergeButton.setDisabled(true);
        relatedCaseGroup.clear();
        relatedCaseGroup.update(new ArrayList<>());
    }

    public void update(CaseDto caseRef, List<CaseDto> cases) {
        this.caseRef = caseRef;
        // A case id of 0 skips the reload. Otherwise cached items are dropped, and user cases are
        // requested only when the tab is fully visible (alpha 1).
        if (caseRef.getCaseId() != 0) {
            relatedCaseGroup.clear();
            if (getAlpha() == 1) {
                CasesActions.LOAD_USER_CASES.post();
            }
        }
        // Because the selection is emptied here, the size check below always disables the merge
        // button after update. It is enabled again only through updateMergeButton when two checks
        // are set.
        selectedCases.clear();
        boolean isMerge = caseRef.getStatus() == CaseStatus.MERGE;
        filters.setDisabled(isMerge);
        createCase.setDisabled(isMerge);
        mergeButton.setDisabled(caseRef.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE ||
                selectedCases.size() != 2
                || isMerge);

        relatedCaseGroup.update(cases);

        boolean defaultConditionFilter = CasesState.getInstance().getRelatedCasesFilterSort()
                .isDefaultConditionFilter(CasesUtils.getTicketCasesFilterModel(AbstractFilterDialog.FilterType.RELATED_CASE));

        filterStarsImage.setAlpha(!defaultConditionFilter);
    }

    /**
     * Decision order matters: the relate offer is checked first, then the appointment rules, then
     * the medical-need rule. Only when none applies is the full merge dialog shown.
     */
    private void mergeCase() {
        long countSelectedCasesWithAppointment = countSelectedCasesWithAppointment();
        long countCasesWithMedicalType = countCasesWithMedicalType();
        // When relating is allowed, the dialog offers Relate or Don't relate, and a case-list
        // update is posted after the dialog closes, whichever button is pressed.
        if (isCanRelate()) {
            Dialog.create(XVL.formatter.format("{0}\n{1}",
                            CaseInfo.CASES_WITH_APPOINTMENTS_CANNOT_MERGED,
                            CaseInfo.DO_YOU_WANT_RELATE))
                    .confirmation(CaseInfo.RELATE, this::relateCase)
                    .auxButton(CaseInfo.DONT_RELATE, () -> {
                    })
                    .then(() -> new UpdateCSAction().post());
        } else if (countSelectedCasesWithAppointment > 1) {
            Dialog.create(CaseInfo.CASES_WITH_APPOINTMENTS_CANNOT_MERGED);
        } else if (countSelectedCasesWithAppointment == 1 || countCasesWithMedicalType == 1) {
            // Picks the merge target. Example: A has appointments and B has none, so the
            // appointment count is 1 and A's id is used. With no appointments and only B of type
            // MEDICAL_NEED, B's id is used.
            int caseId = selectedCases.stream()
                    .filter(dto -> countSelectedCasesWithAppointment == 1 ?
                            !CollectionUtils.isEmpty(dto.getLastAppointmentStatuses()) : dto.getType() == CaseType.MEDICAL_NEED)
                    .collect(Collectors.toList())
                    .get(0).getCaseId();
            // The merge event goes straight to the server with the chosen case as target, so no
            // merge dialog is shown in this branch.
            new CreateEventCSAction(CasesUtils.createEventMergeCase(caseId, selectedCases)).post();
            new UpdateCSAction().post();
        } else {
            new ShowMergeCaseDialogAction(selectedCases).post();
        }
    }

    /**
     * Relating requires two checked cases of the same person, both MEDICAL_NEED and both with
     * appointment statuses, whose first non-null doctor specialties differ and which have no
     * related case yet.
     */
    private boolean isCanRelate() {
        if (selectedCases.size() != 2) {
            return false;
        }

        CaseDto case1 = selectedCases.get(0);
        CaseDto case2 = selectedCases.get(1);

        if (case1.getPerson() == null || case2.getPerson() == null ||
                case1.getPerson().getPersonId() != case2.getPerson().getPersonId() ||
                case1.getType() != CaseType.MEDICAL_NEED ||
                case2.getType() != CaseType.MEDICAL_NEED ||
                CollectionUtils.isEmpty(case1.getLastAppointmentStatuses()) ||
                CollectionUtils.isEmpty(case2.getLastAppointmentStatuses())) {
            return false;
        }

        // Only the first doctor entry with a specialty counts. A case with none yields null, and
        // two nulls compare equal, so relating is refused.
        Category category1 = case1.getDoctorInfo().stream()
                .map(DoctorInfoDto::getSpecialty)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);

        Category category2 = case2.getDoctorInfo().stream()
                .map(DoctorInfoDto::getSpecialty)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);

        // Categories are compared with ==, so the same specialty on both cases blocks relating.
        if (category1 == category2) {
            return false;
        }

        return case1.getRelatedCase() == null && case2.getRelatedCase() == null;
    }

    /**
     * The relation is recorded as a single event on the first selected case, with the second
     * case's id as the reference number.
     */
    private void relateCase() {
        EventDto eventDto = new EventDto();
        eventDto.setCaseId(selectedCases.get(0).getCaseId());
        eventDto.setReferenceNumber(String.valueOf(selectedCases.get(1).getCaseId()));
        eventDto.setType(EventTypeEnum.RELATED_CASE_CHANGED);
        eventDto.setStatusId(RelatedCase.RELATE.getId());
        new CreateEventCSAction(eventDto).post();

    }

    /**
     * Counts checked cases whose appointment-status list is non-null and non-empty. This count
     * drives the merge branches.
     */
    private long countSelectedCasesWithAppointment() {
        return selectedCases.stream()
                .filter(dto -> dto.getLastAppointmentStatuses() != null && !dto.getLastAppointmentStatuses().isEmpty())
                .count();
    }

    /**
     * Counts checked cases of type MEDICAL_NEED. A count of exactly 1 picks that case as the merge
     * target.
     */
    private long countCasesWithMedicalType() {
        return selectedCases.stream()
                .filter(dto -> dto.getType() == CaseType.MEDICAL_NEED)
                .count();
    }

    /**
     * All radios share one exclusivity group, so checking one sort option unchecks the others. The
     * check graphic sits at the left, and the label is offset by 30 to clear it.
     */
    private Radio buildRadio(Language.Dictionary text) {
        Radio button = (Radio) new Radio().setGroup(RadioExclusivity.REFUND_CHARGE_TYPE)
                .setParent(this);

        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(5, 0, 10, 0).setParent(button);

        new Label()
                .setText(text)
                .setFont(AccountFonts.GENDER_CHECKBOX)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(30, 0, 0, 0)
                .setParent(button);
        return button;
    }

    /**
     * Holds at most 200 items, the capacity passed to the base class, and keeps a cache of items
     * keyed by case id so redisplay reuses them.
     */
    private class RelatedCaseGroup extends AbstractGroup<CaseDto, UserCaseItem> {
        private static final int COUNT_CASES = 200;

        protected RelatedCaseGroup() {
            super(UserCaseTab.RelatedCaseGroup.COUNT_CASES);

            scroll.setFrame(0, 0, 0, -5).setParent(this);
        }

        /**
         * Returns the list position of the globally selected case, or -1 from indexOf when it is
         * not in the current list.
         */
        @Override
        protected int getIdxSelectedView() {
            CaseDto caseSelected = CasesState.getInstance().getSelectedCase();
            return sortedList.indexOf(caseSelected);
        }

        @Override
        protected void displayItems(List<CaseDto> cases) {
            // Children are removed and re-added on each call, while item objects come from the
            // cache so their check states carry over.
            scroll.getChildren().clear();

            int coordinateY = 0;
            for (CaseDto entity : cases) {

                UserCaseItem leadCaseItem = resultIdsItemsMap
                        .get(entity.getCaseId());

                if (leadCaseItem == null) {
                    leadCaseItem = new UserCaseItem(entity);
                    resultIdsItemsMap.put(entity.getCaseId(), leadCaseItem);
                }

                // Items are 100 high with a gap of 5. The first item sits at y 5 and the second at
                // y 110, so two cases give a scroll area of 210.
                coordinateY += 5;
                // Cases from another ticket get a gray background and a hidden check box, so only
                // cases on the reference ticket can be selected.
                boolean isOtherTicket = caseRef.getTicket().getTicketId() != entity.getTicket().getTicketId();
                leadCaseItem.update(entity).setFrame(1, 0, 0, coordinateY, 99, 0, 0, 100)
                        .setRadius(5).setBackground(isOtherTicket ? XVL.Colors.CASE_GRAY : XVL.Colors.WHITE).setParent(scroll);

                // The reference case itself is marked with a blue border.
                if (caseRef.getCaseId() == entity.getCaseId()) {
                    leadCaseItem.setBorder(XVL.Colors.AD_BLUE, 2);
                }
                Check check = leadCaseItem.getCheck();
                check.setAlpha(!isOtherTicket);
                check.setOnClick(this::updateMergeButton);
                coordinateY += 100;
            }
            scroll.setAreaSize(coordinateY);
        }

        /**
         * Rescans every cached item, not only those shown, and enables merging only for exactly
         * two checked cases when the reference case is neither merged nor handed over to
         * assistance.
         */
        private void updateMergeButton() {
            selectedCases.clear();
            for (UserCaseItem item : resultIdsItemsMap.values()) {
                if (item.getCheck().isChecked()) {
                    selectedCases.add(item.getCaseDto());
                }
            }
            mergeButton.setDisabled(selectedCases.size() != 2 || caseRef.getStatus() == CaseStatus.MERGE
                    || caseRef.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE);
        }

        /**
         * Dropping the cache forces fresh items, with cleared checks, on the next display.
         */
        public void clear() {
            resultIdsItemsMap.clear();
            selectedCases.clear();
        }
    }

}
