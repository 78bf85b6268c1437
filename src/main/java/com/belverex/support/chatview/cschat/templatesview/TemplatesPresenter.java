/*
 * Lets a user filter chat templates for the currently selected case, pick one, and get its text in
 * a suitable language posted to the chat. INIT_GRID sends the rows to the view, builds column
 * filters from the selected case, and clears any earlier selection. Picking a row stores it in the
 * shared TemplatesState and requests its translation. Picking a language reuses the cached
 * translation when the language matches. The language handler expects a row to have been selected
 * already, because it reads that row's languages.
 */
package com.belverex.support.chatview.cschat.templatesview;

import com.belverex.api.CaseDto;
import com.belverex.api.RestController;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.data.UserDetails;
import com.belverex.language.CaseStageEnum;
import com.belverex.language.ChatTemplatesGridColumns;
import com.belverex.language.Languages;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.cschat.templatesview.bloc.RowSelectedAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.SetChatTemplateAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplateLanguageSelectedAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplatesActions;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;

import java.util.List;

public class TemplatesPresenter implements BaseMvp.Presenter<TemplatesView> {

    private final TemplatesState state = TemplatesState.getInstance();

    private TemplatesView view;

    @Override
    public void setView(final TemplatesView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(TemplatesActions.INIT_GRID, this::initGridData);
        registerActionHandler(TemplatesActions.RESET_FILTER, this::resetFilterModel);
        registerActionHandler(TemplatesActions.CLEAR_SELECTION, this::clearSelection);
        registerActionHandler(RowSelectedAction.class, this::selectedRowListener);
        registerActionHandler(TemplateLanguageSelectedAction.class, this::selectedTemplateLanguageListener);
    }

    private void initGridData() {
        view.setGridData(state.getTableRows());
        setFilterModel();
        clearSelection();
    }

    private void setFilterModel() {
        // Clearing first stops filters from an earlier case from lingering; with no selected case
        // the view receives an empty map.
        state.getFilterModelMap().clear();
        CaseDto selectedCaseDto = CasesState.getInstance().getSelectedCase();
        if (selectedCaseDto != null) {
            BaseGrid.FilterModel typeFilterModel = BaseGrid.FilterModel.set(selectedCaseDto.getType().english());
            state.getFilterModelMap().put(ChatTemplatesGridColumns.HIDDEN_CASE_TYPES.getFieldId(), typeFilterModel);

            // Uses the person's company unless the person is null or its id is 0; for example,
            // person company 0 and ticket insurer 7 gives 7.
            int insurerId = selectedCaseDto.getPerson() == null || selectedCaseDto.getPerson().getCompanyId() == 0 ? selectedCaseDto.getTicket().getPatientInsuranceCompanyId()
                    : selectedCaseDto.getPerson().getCompanyId();
            String insurerName = state.getInsurerName(insurerId);
            // Unknown ids give null, so no insurer filter is added; the B2C marker id resolves to
            // the B2C label.
            if (insurerName != null) {
                BaseGrid.FilterModel insurerFilterModel = BaseGrid.FilterModel.set(insurerName);
                state.getFilterModelMap().put(ChatTemplatesGridColumns.HIDDEN_INSURERS.getFieldId(), insurerFilterModel);
            }

            if (!CollectionUtils.isEmpty(selectedCaseDto.getAppointmentHookDtos())) {
                // Allowed stages follow from the latest appointment's status, and the grid filters
                // on their English names.
                List<CaseStageEnum> caseStages = CaseStageEnum.getAvailableByAppointmentStatus(
                        CasesUtils.getLatestAppointment(selectedCaseDto.getAppointmentHookDtos()).getStatus());
                if (!CollectionUtils.isEmpty(caseStages)) {
                    BaseGrid.FilterModel stageFilterModel = BaseGrid.FilterModel.set(caseStages.stream().map(CaseStageEnum::english).toArray(String[]::new));
                    state.getFilterModelMap().put(ChatTemplatesGridColumns.HIDDEN_CASE_STAGES.getFieldId(), stageFilterModel);
                }
            }
        }

        view.setFilterModel(state.getFilterModelMap());
    }

    private void resetFilterModel() {
        view.resetFilterModel();
    }

    private void clearSelection() {
        // Resetting the row also invalidates the cached translation, and any pending response is
        // then ignored because the selected row no longer matches.
        state.setSelectedRow(null);
        state.setTranslatedTemplate(null);
        state.setTranslatedTemplateLanguage(null);
    }

    private void selectedRowListener(RowSelectedAction action) {
        state.setSelectedRow(action.getSelectedRow());

        Languages languageForTranslation = getLanguageForTranslation(action.getSelectedRow().getLanguageEnums());
        translateAndSetChatTemplate(action.getSelectedRow().getTranslationId(), languageForTranslation);
    }

    private void selectedTemplateLanguageListener(final TemplateLanguageSelectedAction action) {
        Languages language = action.getLanguage();
        // A language the row lacks falls back to English.
        if (!state.getSelectedRow().getLanguageEnums().contains(language)) language = Languages.ENGLISH;

        // Enum identity check: if the cached translation is already in this language, it is
        // reposted without a request.
        if (state.getTranslatedTemplateLanguage() == language) {
            new SetChatTemplateAction(state.getTranslatedTemplate(), state.getTranslatedTemplateLanguage()).post();
        } else {
            translateAndSetChatTemplate(state.getSelectedRow().getTranslationId(), language);
        }
    }

    private void translateAndSetChatTemplate(final int translationId, final Languages languages) {
        // Captured before the asynchronous call so the callback can tell whether the selection
        // changed meanwhile.
        final Object requestedRow = state.getSelectedRow();
        RestController.translatedStringToLanguage(translationId, languages, response -> {
            // A response for a row that is no longer selected is ignored.
            if (state.getSelectedRow() != requestedRow) return;
            // Caching text and language lets a later pick of the same language skip the request.
            state.setTranslatedTemplate(response.getText());
            state.setTranslatedTemplateLanguage(languages);

            closePopup();

            new SetChatTemplateAction(response.getText(), languages).post();
        });
    }

    /**
     * Uses the patient's spoken language only when the chat user is a PATIENT, the language is
     * known, and the row offers it; every other case gets English.
     */
    private Languages getLanguageForTranslation(final List<Languages> rowLanguages) {
        SpokenLanguage spokenLanguage = UserDetails.language();
        if (spokenLanguage != null && ChatState.getInstance().getUserType() == UserType.PATIENT) {
            Languages patientLanguage = Languages.getByLanguage(Language.findLanguage(spokenLanguage.name()));
            return rowLanguages.contains(patientLanguage) ? patientLanguage : Languages.ENGLISH;
        }
        return Languages.ENGLISH;
    }

    private void closePopup() {
        if (Popup.getActivePopup() != null) {
            Popup.getActivePopup().dismiss();
        }
    }

}
