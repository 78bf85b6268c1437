/*
 * A NotificationCenter notification that carries a list of token transfer DTOs; the list reference
 * is stored and returned exactly as given.
 */
package com.belverex.csm.insurersave.sections.insurertoken.actions;

import com.belverex.api.TokenTransferDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class InsurerTokenDtoResponseAction implements NotificationCenter.Notification {
    private final List<TokenTransferDto> tokenTransferDtoList;

    public InsurerTokenDtoResponseAction(List<TokenTransferDto> tokenTransferDtoList) {
        this.tokenTransferDtoList = tokenTransferDtoList;
    }

    public List<TokenTransferDto> getTokenTransferDtoList() {
        return tokenTransferDtoList;
    }
}
