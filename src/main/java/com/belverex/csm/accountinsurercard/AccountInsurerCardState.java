/*
 * Mutable holder the presenter uses for the selected insurer id and two card maps. The setters
 * store the given maps by reference, so the presenter and this class work on the same map objects.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.api.InsurerCardValueDto;
import com.belverex.data.InsurerCardFieldEnum;

import java.util.Map;

public class AccountInsurerCardState {

    private Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForReset;
    private Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges;
    private int insurerId;

    public Map<InsurerCardFieldEnum, InsurerCardValueDto> getCardForReset() {
        return cardForReset;
    }

    public void setCardForReset(Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForReset) {
        this.cardForReset = cardForReset;
    }

    public Map<InsurerCardFieldEnum, InsurerCardValueDto> getCardForChanges() {
        return cardForChanges;
    }

    public void setCardForChanges(Map<InsurerCardFieldEnum, InsurerCardValueDto> cardForChanges) {
        this.cardForChanges = cardForChanges;
    }

    public int getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(int insurerId) {
        this.insurerId = insurerId;
    }

    /**
     * Empties both maps in place rather than dropping them, so both must have been set first;
     * anyone else holding those maps sees them emptied too.
     */
    public void clear() {
        cardForReset.clear();
        cardForChanges.clear();
    }
}
