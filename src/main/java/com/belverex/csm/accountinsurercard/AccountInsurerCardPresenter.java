/*
 * Drives the insurer card screen. Loading or saving goes through the model, whose callback
 * rebuilds the view and state from the returned field map. The state keeps the card as loaded,
 * used by reset and revert, and an editable copy that field edits write into; save and reset are
 * enabled only while the two differ.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.api.InsurerCardValueDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.language.AccountInsurerCard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class AccountInsurerCardPresenter implements BaseMvp.Presenter<AccountInsurerCardView> {

    private final AccountInsurerCardModel model = new AccountInsurerModelImpl();
    private final AccountInsurerCardState state = new AccountInsurerCardState();

    private static final String LAST_MODIFIED_DATA_FORMAT = "{0}: {1}, {2}";

    private AccountInsurerCardView view;

    @Override
    public void setView(AccountInsurerCardView view) {
        this.view = view;
    }

    public void onInsurerComboChange(int insurerId) {
        state.setInsurerId(insurerId);
        model.findBasicInsurerCard(insurerId, this::fillViewAndStateFromDto);
    }

    /**
     * Callback for both load and save. The received map becomes the reset card and a deep copy
     * becomes the editable card, so typing never alters what reset and revert restore.
     */
    private void fillViewAndStateFromDto(Map<InsurerCardFieldEnum, InsurerCardValueDto> insurerCardFieldsDtoMap) {
        view.clear();
        state.setCardForReset(insurerCardFieldsDtoMap);
        state.setCardForChanges(cloneCard(insurerCardFieldsDtoMap));
        fillView(insurerCardFieldsDtoMap);
        view.setSaveAndResetButtonsAvailability(false);
    }

    /**
     * Null or empty input gives a new empty map; otherwise each DTO is copied with its copy
     * constructor, keeping insertion order and null values.
     */
    private Map<InsurerCardFieldEnum, InsurerCardValueDto> cloneCard(Map<InsurerCardFieldEnum, InsurerCardValueDto> insurerCardFieldsDtoMap) {
        if (insurerCardFieldsDtoMap == null || insurerCardFieldsDtoMap.isEmpty()) {
            return new LinkedHashMap<>();
        }

        Map<InsurerCardFieldEnum, InsurerCardValueDto> clonedCard = new LinkedHashMap<>();
        for (Map.Entry<InsurerCardFieldEnum, InsurerCardValueDto> entry : insurerCardFieldsDtoMap.entrySet()) {
            InsurerCardFieldEnum key = entry.getKey();
            InsurerCardValueDto value = entry.getValue();
            InsurerCardValueDto valueClone = value != null ? new InsurerCardValueDto(value) : null;
            clonedCard.put(key, valueClone);
        }
        return clonedCard;
    }

    /**
     * The request is built before clear() because clear empties the state maps in place;
     * fillViewAndStateFromDto refills them from the reply.
     */
    public void onSaveClick() {
        Map<InsurerCardFieldEnum, String> requestDto = toRequestDto(state.getCardForChanges());
        clear();
        model.saveBasicInsurerCard(requestDto, state.getInsurerId(), this::fillViewAndStateFromDto);
        view.setSaveAndResetButtonsAvailability(false);
    }

    private void clear() {
        view.clear();
        state.clear();
    }

    /**
     * Sends only non-empty edited values, in card order: values {A:"x", B:""} send only A. Keys
     * come from a map's entry set, so the merge function never runs.
     */
    private Map<InsurerCardFieldEnum, String> toRequestDto(Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges) {
        return cardForChanges.entrySet().stream()
            .filter(entry -> StringUtils.isNotEmpty(entry.getValue().getValue()))
            .collect(Collectors.toMap(
                Map.Entry::getKey,
                entry -> entry.getValue().getValue(),
                (existing, replacement) -> replacement,
                LinkedHashMap::new
            ));
    }

    /**
     * On confirmation the editable card becomes a fresh copy of the reset card and the view is
     * redrawn from it; declining does nothing.
     */
    public void onResetClick() {
        view.showConfirmationPopup(AccountInsurerCard.DISCARD_CHANGES, () -> {
            Map<InsurerCardFieldEnum, InsurerCardValueDto> revertedCard = state.getCardForReset();
            state.setCardForChanges(cloneCard(revertedCard));
            view.clear();
            fillView(revertedCard);
            view.setSaveAndResetButtonsAvailability(false);
        }, () -> {
        });
    }

    /**
     * Builds one field per InsurerCardFieldEnum constant, not per map entry. A constant missing
     * from the map gets an empty field and an empty DTO in both state maps, so later edit and
     * revert lookups by that key find an entry.
     */
    private void fillView(Map<InsurerCardFieldEnum, InsurerCardValueDto> insurerCardFieldsDtoMap) {
        if (insurerCardFieldsDtoMap == null) {
            return;
        }

        Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges = state.getCardForChanges();
        Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForReset = state.getCardForReset();

        Arrays.stream(InsurerCardFieldEnum.values()).forEach(icfe -> {
            InsurerCardValueDto insurerValueDto = insurerCardFieldsDtoMap.get(icfe);
            if (insurerValueDto == null) {
                view.createAndSetupField(icfe, null, null, true);
                cardForChanges.put(icfe, new InsurerCardValueDto());
                cardForReset.put(icfe, new InsurerCardValueDto());
            } else {
                String lastModifiedInfo = formatLastModifiedData(insurerValueDto.getModifier(), insurerValueDto.getModificationDate());
                // Revert is offered only when an old value exists.
                boolean disabledRevertButton = insurerValueDto.getOldValue() == null;
                view.createAndSetupField(icfe, insurerValueDto.getValue(), lastModifiedInfo, disabledRevertButton);
            }
        });
        view.update();
    }

    private String formatLastModifiedData(String modifier, LocalDateTime modificationDate) {
        if (modifier == null || modificationDate == null) {
            return "";
        }

        return XVL.formatter.format(LAST_MODIFIED_DATA_FORMAT, AccountInsurerCard.LAST_UPDATE, modifier, modificationDate);
    }

    /**
     * Uses Objects.equals per key, so two nulls match: reset "A" and typed "B" gives true; typing
     * "A" again gives false, and the view then disables the buttons.
     */
    public boolean isCardChanged() {
        Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges = state.getCardForChanges();
        Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForReset = state.getCardForReset();
        for (Map.Entry<InsurerCardFieldEnum, InsurerCardValueDto> entry : cardForChanges.entrySet()) {
            if (!Objects.equals(entry.getValue().getValue(), cardForReset.get(entry.getKey()).getValue())) {
                return true;
            }
        }
        return false;
    }

    public void updateFieldValue(InsurerCardFieldEnum icfe, String value) {
        Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges = state.getCardForChanges();
        cardForChanges.get(icfe).setValue(value);
    }

    /**
     * Both getters read the reset card, so revert and cancel-revert restore loaded values no
     * matter what has been typed since.
     */
    public String getOldFieldValueFromCardForReset(InsurerCardFieldEnum icfe) {
        return state.getCardForReset().get(icfe).getOldValue();
    }

    public String getCurrentValueFromCardForReset(InsurerCardFieldEnum icfe) {
        return state.getCardForReset().get(icfe).getValue();
    }

    @Override
    public void onLoadModule() {
    }
}
