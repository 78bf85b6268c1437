/*
 * Contract for the insurer-token data calls. Only update and the insurer lookup take a consumer
 * for their result. Delete and fetch return nothing, so their results must reach the caller some
 * other way.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.api.TokenTransferDto;

import java.util.List;
import java.util.function.Consumer;

public interface InsurerTokenModel {
    void updateTokens(int insurerId,
                      List<TokenTransferDto> tokensToUpdate,
                      List<TokenTransferDto> tokensToDelete,
                      Consumer<List<TokenTransferDto>> afterUpdateAction);

    void deleteTokens(int insurerId, List<TokenTransferDto> tokens);

    void getTokens(int insurerId);

    void getInsurersFromEnvironment(Consumer<List<InsuranceCopyDto>> insurerCopy);

}
