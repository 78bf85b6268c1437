/*
 * Runs the insurer pricing screen. It keeps the edited pricing in the shared InsurerPricingState
 * singleton, asks the model for data, and reacts to actions posted by the model and other screens.
 * A fetch ends in GetInsurerPricingAction, which either loads a company's revisions into the grid
 * or, for a copy, replaces the current rows with another company's. A save ends in
 * UpdateCompanyInfoAction, which reloads the company. Row edits, deletes and invoice type changes
 * alter only the current DTO in state until saveInsurerPricing sends it.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPricingDetailsDto;
import com.belverex.api.InsurerPricingDto;
import com.belverex.api.PhotoDto;
import com.belverex.assistance.availabilityview.actions.SelectCompanyAction;
import com.belverex.commissions.actions.GetInsurerPricingAction;
import com.belverex.commissions.actions.InsurerPricingActions;
import com.belverex.commissions.actions.InsurerPricingHyperlinkAction;
import com.belverex.commissions.actions.SelectRevisionAction;
import com.belverex.commissions.actions.UpdateCompanyInfoAction;
import com.belverex.commissions.table.InsurerPricingRow;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class InsurerPricingPresenter implements BaseMvp.Presenter<InsurerPricingView> {

    /**
     * Label for the version shown with loaded pricing; updateInsurerPricingGridData formats it
     * with the number of fetched revisions, so three revisions give v3.
     */
    private final static String VERSION_STAMP = "v{0}";
    private InsurerPricingView view;
    private final InsurerPricingModel model;
    private final InsurerPricingState state;
    private final PageRouter pageRouter;

    /**
     * The view stays null until setView is called, so no handler or public method that uses it may
     * run before then.
     */
    public InsurerPricingPresenter(PageRouter pageRouter) {
        this.model = new InsurerPricingModelImpl();
        this.state = InsurerPricingState.getInstance();
        this.pageRouter = pageRouter;
    }

    @Override
    public void onLoadModule() {
        // A company selection from another screen goes through the unsaved-changes check before
        // any fetch.
        registerActionHandler(SelectCompanyAction.class, this::checkUnsavedChanges);
        registerActionHandler(GetInsurerPricingAction.class, this::updateInsurerPricingGridData);
        registerActionHandler(SelectRevisionAction.class, this::saveSelectedRevision);
        registerActionHandler(InsurerPricingActions.VIEW_REVISION, this::viewSelectedRevision);
        // A finished save arrives here and reloads the company, passing on the action's
        // success-popup flag.
        registerActionHandler(UpdateCompanyInfoAction.class, action ->
                selectCompany(action.getCompanyId(), action.isShowSuccessfullySavedPopup()));
    }

    /**
     * isFromDb is true when a specific revision was opened through showPricingDetails, and then
     * the popup fields are disabled. An id with no matching row shows nothing and leaves the
     * selected row unchanged.
     */
    public void getInsurerPricingDetail(int id) {
        boolean isFromDb = state.getInsurerPricingId() != 0;
        for (InsurerPricingDetailsDto dto : state.getCurrentInsurerPricingDto().getDetails()) {
            if (dto.getId() == id) {
                state.setSelectedRowId(dto.getId());
                view.showPricingDetailsPopup(dto, getCurrentPackageDto(dto.getPackageId()));
                view.disableAllPopupFields(isFromDb);
                break;
            }
        }
    }

    /**
     * An edit replaces the detail whose id equals selectedRowId, keeping that id but moving the
     * row to the end of the list. A selectedRowId of 0, as set by resetRowId, adds dto as a new
     * row with the next generated id. A nonzero id with no match adds nothing.
     */
    public void updateInsurerPricingDetails(InsurerPricingDetailsDto dto) {
        InsurerPricingDto currentInsurerPricingDto = state.getCurrentInsurerPricingDto();
        int selectedRowId = state.getSelectedRowId();
        List<InsurerPricingDetailsDto> details = currentInsurerPricingDto.getDetails();

        for (InsurerPricingDetailsDto detail : details) {
            if (detail.getId() == selectedRowId) {
                // The break right after the removal keeps the for-each iterator from being used
                // again once the list has changed.
                details.remove(detail);
                dto.setId(selectedRowId);
                details.add(dto);
                break;
            }
        }

        if (selectedRowId == 0) {
            dto.setId(generateId());
            details.add(dto);
        }

        currentInsurerPricingDto.setDetails(details);
        state.setCurrentInsurerPricingDto(currentInsurerPricingDto);
        view.updateGridData(state.getCurrentInsurerPricingDto(), getInsurerPackages());
        view.setSaveAndResetButtonsAvailability(true);
    }

    public void updateInvoiceType(InsurerInvoiceType type) {
        state.getCurrentInsurerPricingDto().setInvoiceType(type);
    }

    /**
     * Only records the selection; deleteRows acts on it.
     */
    public void selectRows(List<InsurerPricingRow> list) {
        state.setSelectedRowsToDelete(list);
    }

    /**
     * Rows are matched by id, so every detail whose id is among the selected rows' ids is removed.
     */
    public void deleteRows() {
        List<InsurerPricingDetailsDto> details = state.getCurrentInsurerPricingDto().getDetails();
        List<Integer> idsToDelete = state.getSelectedRowsToDelete().stream()
                .map(InsurerPricingRow::getId).collect(Collectors.toList());
        List<InsurerPricingDetailsDto> rowsToRemove = new ArrayList<>();
        for (InsurerPricingDetailsDto dto : details) {
            if (idsToDelete.contains(dto.getId())) {
                rowsToRemove.add(dto);
            }
        }
        details.removeAll(rowsToRemove);
        state.getCurrentInsurerPricingDto().setDetails(details);
        view.updateGridData(state.getCurrentInsurerPricingDto(), getInsurerPackages());
    }

    /**
     * The checks run in order: a default row must exist, then the pricing must differ from the DB
     * entry picked by getInsurerPricingDtoFromDB. Only then are the reason and attachments set.
     */
    public void saveInsurerPricing(String reason, List<PhotoDto> attachments) {
        if (!InsurerPricingUtils.isDefaultRowPresent(state.getCurrentInsurerPricingDto().getDetails())) {
            view.showNotificationDialog(InsurerCommission.DEFAULT_COMMISSION_MUST_EXIST);
        } else if (!InsurerPricingUtils.isModified(state.getCurrentInsurerPricingDto(),
                InsurerPricingUtils.getInsurerPricingDtoFromDB(state.getInsurerPricingDtos()))) {
            view.showNotificationDialog(InsurerCommission.NOTHING_WAS_CHANGED);
        } else {
            state.getCurrentInsurerPricingDto().setReason(reason);
            state.getCurrentInsurerPricingDto().setAttachments(attachments);
            // Before the DTO is sent, its ids are set to 0, both the row ids from generateId and
            // the loaded pricing id. The reply reloads the company through
            // UpdateCompanyInfoAction.
            state.getCurrentInsurerPricingDto().getDetails()
                    .forEach(dto -> dto.setId(0));
            state.getCurrentInsurerPricingDto().setId(0);
            model.saveInsurerPricing(state.getCurrentInsurerPricingDto(), state.getCompanyId());
            view.setSaveAndResetButtonsAvailability(false);
        }
    }

    public void resetRowId() {
        state.setSelectedRowId(0);
    }

    /**
     * On confirm, the company is fetched again without the copy flag, so the grid returns to
     * stored data; declining does nothing.
     */
    public void resetChanges() {
        view.showConfirmationPopup(InsurerCommission.DISCARD_CHANGES,
                () -> {
                    model.findInsurerPricing(state.getCompanyId(), false);
                    view.setSaveAndResetButtonsAvailability(false);
                    view.clearUpdateMemo();
                },
                () -> {
                });
    }

    /**
     * The controller forwards this notification to the page hyperlink, which opens the history
     * page for the current company.
     */
    public void showHistoryPage() {
        HyperlinkBuilder builder = HyperlinkBuilder.builder().setPrefix("insurer-pricing-history")
                .addParam("company-id", state.getCompanyId())
                .build();

        new InsurerPricingHyperlinkAction(builder).post();
    }

    /**
     * Switching to a different company clears the opened revision and routes to the base prefix,
     * so the old company's revision URL is dropped. With no current DTO loaded there is nothing to
     * compare, and the company is selected at once.
     */
    private void checkUnsavedChanges(SelectCompanyAction action) {
        if (state.getCompanyId() != 0 && state.getCompanyId() != action.getCompanyId()) {
            state.setInsurerPricingId(0);
            changeUrlToBase();
        }
        if (state.getCurrentInsurerPricingDto() == null) {
            selectCompany(action.getCompanyId(), false);
            return;
        }
        showDiscardChangesPopup(action.getCompanyId());
    }

    /**
     * Cancelling asks the view to put the combo back to state's company id. That id still holds
     * the previous company, because only selectCompany changes it on this path.
     */
    private void showDiscardChangesPopup(int companyId) {
        if (!InsurerPricingUtils.isModified(state.getCurrentInsurerPricingDto(),
                InsurerPricingUtils.getInsurerPricingDtoFromDB(state.getInsurerPricingDtos()))) {
            selectCompany(companyId, false);
        } else {
            view.showConfirmationPopup(InsurerCommission.DISCARD_CHANGES,
                    () -> selectCompany(companyId, false),
                    () -> view.revertToPreviousCompanyValue(state.getCompanyId()));
        }
    }

    /**
     * Save and reset are disabled and the memo is cleared, so the new company starts with no
     * pending edits. showSuccessPopup comes from UpdateCompanyInfoAction; other callers pass
     * false.
     */
    private void selectCompany(int companyId, boolean showSuccessPopup) {
        state.setCompanyId(companyId);
        model.findInsurerPricing(companyId, false);
        view.setSaveAndResetButtonsAvailability(false);
        view.clearUpdateMemo();

        if (showSuccessPopup) {
            view.showNotificationDialog(PrescriptionLanguage.PR_DATA_SAVED);
        }
    }

    /**
     * A copy result only replaces the current rows. A normal result also replaces the stored
     * revision list that isModified and viewSelectedRevision read.
     */
    private void updateInsurerPricingGridData(GetInsurerPricingAction action) {
        if (action.isPricingToCopy()) {
            updatePricingWithCopiedData(action.getInsurerPricingDtos());
        } else {
            state.setInsurerPricingDtos(action.getInsurerPricingDtos());
            List<InsurerPricingDto> insurerPricingDtos = action.getInsurerPricingDtos();
            int insurerPricingId = state.getInsurerPricingId();
            InsurerPricingDto dto;
            // A positive insurerPricingId, set from the URL, picks that revision; otherwise the DB
            // entry chosen by getInsurerPricingDtoFromDB is used. In both cases the current DTO is
            // a new object, separate from the list entry that isModified compares it with.
            if (insurerPricingId > 0) {
                dto = new InsurerPricingDto(InsurerPricingUtils.getInsurerPricingDtoFromDB(insurerPricingDtos, insurerPricingId));
            } else {
                dto = new InsurerPricingDto(InsurerPricingUtils.getInsurerPricingDtoFromDB(insurerPricingDtos));
            }
            state.setCurrentInsurerPricingDto(dto);
            view.updateGridData(dto, getInsurerPackages());
            view.updateAdditionalInfo(dto, XVL.formatter.format(VERSION_STAMP, action.getInsurerPricingDtos().size()));
            view.fillPackageCombo(getInsurerPackages());
        }
    }

    /**
     * Rows with a nonzero packageId count as external packages, and the user must agree to drop
     * them before the copy is applied; declining leaves the current pricing untouched. For
     * example, rows with package ids 0, 7 and 0 prompt first, then keep the two rows with 0.
     */
    private void updatePricingWithCopiedData(List<InsurerPricingDto> list) {
        InsurerPricingDto insurerPricingDtoFromDB = InsurerPricingUtils.getInsurerPricingDtoFromDB(list);
        List<InsurerPricingDetailsDto> pricingRowsWithExternalPackages = getPricingRowsWithExternalPackages(insurerPricingDtoFromDB);
        if (!pricingRowsWithExternalPackages.isEmpty()) {
            view.showConfirmationPopup(InsurerCommission.EXTERNAL_PACKAGES,
                    () -> {
                        insurerPricingDtoFromDB.getDetails().removeAll(pricingRowsWithExternalPackages);
                        updateView(insurerPricingDtoFromDB);
                    },
                    () -> {
                    });
        } else {
            updateView(insurerPricingDtoFromDB);
        }
    }

    private List<InsurerPricingDetailsDto> getPricingRowsWithExternalPackages(InsurerPricingDto dto) {
        return dto.getDetails().stream()
                .filter(detail -> detail.getPackageId() != 0)
                .collect(Collectors.toList());
    }

    /**
     * The copied DTO becomes the current one, while the stored revision list still holds the
     * edited company's data that saveInsurerPricing compares against.
     */
    private void updateView(InsurerPricingDto dto) {
        view.updateGridData(dto, getInsurerPackages());
        view.updateInvoiceType(dto.getInvoiceType());
        state.setCurrentInsurerPricingDto(dto);
        view.fillUpdateReason(state.getCompanyIdToCopy());
    }

    /**
     * Returns the largest existing id plus one: ids 1, 4 and 2 give 5, and an empty list gives 1.
     */
    private int generateId() {
        return state.getCurrentInsurerPricingDto().getDetails().stream()
                .map(InsurerPricingDetailsDto::getId)
                .max(Comparator.naturalOrder())
                .orElse(0) + 1;
    }

    /**
     * Stores the history selection for the VIEW_REVISION handler to use.
     */
    private void saveSelectedRevision(SelectRevisionAction action) {
        state.setSelectedHistoryRowId(action.getRevisionId());
        state.setSelectedVersion(action.getRevisionVersion());
    }

    /**
     * Expects the selected history id among the loaded revisions; get throws
     * NoSuchElementException if it is missing. The details go into a new list, so edits to the
     * current DTO's list leave the stored revision's list unchanged, though the detail objects are
     * shared.
     */
    private void viewSelectedRevision() {
        InsurerPricingDto dto = state.getInsurerPricingDtos().stream()
                .filter(dto1 -> dto1.getId() == state.getSelectedHistoryRowId())
                .findFirst().get();
        state.getCurrentInsurerPricingDto().setDetails(new ArrayList<>(dto.getDetails()));
        view.updateGridData(dto, getInsurerPackages());
        view.updateAdditionalInfo(dto, state.getSelectedVersion());
        view.setSaveAndResetButtonsAvailability(true);
    }

    /**
     * Returns the packages of the current company from the shared initial data. A company with one
     * package or none yields an empty list, so for example a single package gives the package
     * combo no entries.
     */
    private List<InsurerPackageClientDto> getInsurerPackages() {
        List<InsurerPackageClientDto> packages = ToolsForInsurance.convertCompanyPackagesMap(SharedContext.getInstance()
                        .getInitialDataHolder().getCompanyPackagesMap())
                .getOrDefault(state.getCompanyId(), Collections.emptyList());
        if (packages.size() > 1) {
            return packages;
        }
        return Collections.emptyList();
    }

    /**
     * Returns null when the company has fewer than two packages or when no package matches
     * packageId.
     */
    private InsurerPackageClientDto getCurrentPackageDto(int packageId) {
        List<InsurerPackageClientDto> insurerPackages = getInsurerPackages();
        if (insurerPackages.size() > 1) {
            return insurerPackages.stream()
                    .filter(dto -> dto.getPackageId() == packageId)
                    .findFirst().orElse(null);
        }
        return null;
    }

    @Override
    public void setView(InsurerPricingView view) {
        this.view = view;
    }

    public void changeUrlToBase() {
        pageRouter.hyperlinkByPrefix(InsurerPricingController.PREFIX);
    }

    /**
     * Ignores a request for the company and revision already in state, so a repeated URL update
     * does not fetch again. Otherwise it sets both in state, fetches the pricing and moves the
     * company combo.
     */
    public void showPricingDetails(int companyId, int insurerPricingId) {
        if (state.getCompanyId() == companyId && state.getInsurerPricingId() == insurerPricingId) {
            return;
        }
        state.setCompanyId(companyId);
        state.setInsurerPricingId(insurerPricingId);
        model.findInsurerPricing(companyId, false);
        view.setSaveAndResetButtonsAvailability(false);
        view.setCompany(companyId);
        view.clearUpdateMemo();
    }
}
