/*
 * Contract for loading, updating and deleting an insurer's tokens. Only updateTokens returns its
 * result through a callback; the other methods leave result delivery to the implementation.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.api.TokenTransferDto;

import java.util.List;
import java.util.function.Consumer;

public interface InsurerTokenModel {
    void updateTokens(int insurerId, List<TokenTransferDto> updatedTokens, List<TokenTransferDto> deletedTokens,
                      Consumer<List<TokenTransferDto>> afterAction);

    void deleteTokens(int insurerId, List<TokenTransferDto> tokens);

    void getTokens(int insurerId);
}
