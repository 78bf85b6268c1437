/*
 * Drives the referral-rules screen by reacting to posted actions and editing the shared
 * ReferralRulesState. Picking a country stores it and requests its rules; the loaded answer fills
 * both the baseline map and the edited map, cell clicks toggle entries in the edited map, and Save
 * sends a snapshot of the edited map. Only when the server's success action arrives does that
 * snapshot become the new baseline, and Reset copies the baseline back over the edits. None of
 * this reaches the presenter until onLoadModule has registered the handlers.
 */
package com.belverex.prescription.referralrules;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Category;
import com.belverex.prescription.actions.GetReferralRulesAction;
import com.belverex.prescription.actions.ReferralRuleActions;
import com.belverex.prescription.actions.ReferralRuleClickAction;
import com.belverex.prescription.actions.SelectCountryAction;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferralRulesPresenter implements BaseMvp.Presenter<ReferralRulesView> {
    private ReferralRulesView view;
    private final ReferralRulesState state = ReferralRulesState.getInstance();
    private final ReferralRulesModel model = new ReferralRulesModelImpl();
    /**
     * Copy of the edited map taken when a save is sent, kept apart so edits made while the request
     * is pending do not slip into the baseline on success.
     */
    private Map<Category, List<Category>> savedReferralRulesMap;

    @Override
    public void onLoadModule() {
        registerActionHandler(ReferralRuleActions.SAVE, this::saveReferralRules);
        registerActionHandler(ReferralRuleActions.DELETE, this::deleteReferralRules);
        registerActionHandler(ReferralRuleActions.RESET, this::resetReferralRules);
        registerActionHandler(ReferralRuleActions.SUCCESSFUL_SAVED, this::afterSavedAction);
        registerActionHandler(GetReferralRulesAction.class, this::initializeData);
        registerActionHandler(SelectCountryAction.class, this::getReferralRules);
        registerActionHandler(ReferralRuleClickAction.class, this::onCellClickHandler);
    }

    @Override
    public void setView(ReferralRulesView view) {
        this.view = view;
    }

    private void saveReferralRules() {
        // Nothing is sent when the utility reports the baseline and edited maps equal.
        if (CollectionUtils.areMapsOfListsEqual(state.getReferralRulesMap(), state.getNewReferralRulesMap())) {
            view.showNotificationDialog(PrescriptionLanguage.PR_NOTHING_TO_SAVE);
            return;
        }

        savedReferralRulesMap = new HashMap<>();
        copyMap(state.getNewReferralRulesMap(), savedReferralRulesMap);
        model.saveReferralRules(state.getCountry(), savedReferralRulesMap);
    }

    private void deleteReferralRules() {
        // Clears the edited map and saves it empty, which removes every rule for the
        // selected country.
        view.showConfirmationDialog(PrescriptionLanguage.PR_DELETE_QUESTION, () ->  {
            // Puts a fresh empty list under every referral category rather than emptying the
            // existing lists in place.
            Category.getForReferralRule().forEach(category -> state.getNewReferralRulesMap().put(category, new ArrayList<>()));
            savedReferralRulesMap = new HashMap<>();
            copyMap(state.getNewReferralRulesMap(), savedReferralRulesMap);
            model.saveReferralRules(state.getCountry(), savedReferralRulesMap);
            view.update();
        });
    }

    private void afterSavedAction() {
        view.showNotificationDialog(PrescriptionLanguage.PR_DATA_SAVED);
        // Falls back to the edited map when this presenter has not sent a save yet.
        copyMap(savedReferralRulesMap != null ? savedReferralRulesMap : state.getNewReferralRulesMap(), state.getReferralRulesMap());
        view.update();
    }

    private void resetReferralRules() {
        copyMap(state.getReferralRulesMap(), state.getNewReferralRulesMap());
        view.update();
    }

    private void getReferralRules(SelectCountryAction action) {
        state.setCountry(action.getCountry());
        model.getReferralRules(action.getCountry());
    }

    private void initializeData(GetReferralRulesAction action) {
        // Resetting first gives every referral category an empty list, so categories missing from
        // the server answer still have a list for clicks and cell styling.
        clearReferralRulesMaps();

        if (action.getReferralRulesMap() != null) {
            for (Map.Entry<Category, List<Category>> entry : action.getReferralRulesMap().entrySet()) {
                // Each map gets its own list copy, so toggling edited lists never alters the
                // baseline.
                state.getReferralRulesMap().put(entry.getKey(), new ArrayList<>(entry.getValue()));
                state.getNewReferralRulesMap().put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        view.update();
    }

    private void onCellClickHandler(ReferralRuleClickAction action) {
        // The diagonal cell, where a category would refer to itself, is ignored.
        if (action.getReferralCategory() == action.getRequestedCategory()) {
            return;
        }

        List<Category> list = state.getNewReferralRulesMap().get(action.getRequestedCategory());

        // Toggles membership: for requested category A, clicking referral B turns [] into [B] and
        // a second click turns it back to [].
        if (list.contains(action.getReferralCategory())) {
            list.remove(action.getReferralCategory());
        } else {
            list.add(action.getReferralCategory());
        }

        view.update();
    }

    private void clearReferralRulesMaps() {
        Category.getForReferralRule().forEach(category -> {
            state.getReferralRulesMap().put(category, new ArrayList<>());
            state.getNewReferralRulesMap().put(category, new ArrayList<>());
        });
    }

    private void copyMap(Map<Category, List<Category>> fromMap, Map<Category, List<Category>> toMap) {
        // Clears the target and copies each list into a new ArrayList; the target map object
        // itself is kept, so the state's final maps stay in place.
        toMap.clear();

        for (Map.Entry<Category, List<Category>> entry : fromMap.entrySet()) {
            toMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }
}
