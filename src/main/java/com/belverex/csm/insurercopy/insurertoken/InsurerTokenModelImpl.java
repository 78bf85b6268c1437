/*
 * Token backend calls made through RestController. Get and delete publish an
 * InsurerTokenDtoResponseAction with the returned list. An update instead hands its response to
 * the caller's callback, and reports a failure as an InsurerTokenUpdateErrorAction that carries
 * the server message.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.api.RestController;
import com.belverex.api.TokenTransferDto;
import com.belverex.csm.insurercopy.insurertoken.actions.InsurerTokenDtoResponseAction;
import com.belverex.csm.insurercopy.insurertoken.actions.InsurerTokenUpdateErrorAction;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class InsurerTokenModelImpl implements InsurerTokenModel {
    @Override
    public void updateTokens(int insurerId, List<TokenTransferDto> updatedTokens, List<TokenTransferDto> deletedTokens,
                             Consumer<List<TokenTransferDto>> afterAction) {
        // On success the returned list goes straight to afterAction rather than being published,
        // so the caller can chain a delete before the grid reloads.
        RestController.updateInsurerTokens(insurerId, updatedTokens, new RestController.Callback<List<TokenTransferDto>>() {
            @Override
            public void result(List<TokenTransferDto> response) {
                afterAction.accept(response);
            }

            @Override
            public void error(com.belverex.language.Error errorCode, String message, Map<String, Object> body) {
                // The error code and body are dropped; only the message is passed on to the
                // handler.
                new InsurerTokenUpdateErrorAction(message).post();
            }
        });
    }

    @Override
    public void deleteTokens(int insurerId, List<TokenTransferDto> tokens) {
        // Delete and get publish the same response action, so both end with the presenter
        // reloading the grid from the returned list.
        RestController.deleteInsurerTokens(insurerId, tokens,
                response -> new InsurerTokenDtoResponseAction(response).post());
    }

    @Override
    public void getTokens(int insurerId) {
        RestController.getInsurerTokens(insurerId,
                response -> new InsurerTokenDtoResponseAction(response).post());
    }
}
