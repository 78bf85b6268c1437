/*
 * Wraps a list of token transfer DTOs as a NotificationCenter notification, so a receiver reads it
 * back through the getter; the constructor keeps the given list reference as is, with no copy or
 * null check.
 */
package com.belverex.csm.insurercopy.insurertoken.actions;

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
