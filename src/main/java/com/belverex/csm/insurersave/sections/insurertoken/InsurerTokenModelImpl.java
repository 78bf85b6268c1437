/*
 * Carries out insurer-token operations through RestController and routes the results back to the
 * presenter. Update hands the server's token list to the caller's consumer and turns a failure
 * into an InsurerTokenUpdateErrorAction. Delete and fetch post the returned list as an
 * InsurerTokenDtoResponseAction, which the presenter handles by reloading its rows. The insurer
 * lookup queries the current environment, sorts the result by id and passes it to the consumer, or
 * shows a popup on error.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenTransferDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.insurersave.sections.insurertoken.actions.InsurerTokenDtoResponseAction;
import com.belverex.csm.insurersave.sections.insurertoken.actions.InsurerTokenUpdateErrorAction;
import com.belverex.data.Environment;
import com.belverex.data.SysParam;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class InsurerTokenModelImpl implements InsurerTokenModel {
    @Override
    public void updateTokens(int insurerId,
                             List<TokenTransferDto> tokensToUpdate,
                             List<TokenTransferDto> tokensToDelete,
                             Consumer<List<TokenTransferDto>> afterUpdateAction) {
        RestController.updateInsurerTokens(insurerId,
                tokensToUpdate,
                new RestController.Callback<>() {
                    @Override
                    public void result(List<TokenTransferDto> updatedTokens) {
                        // The server's token list goes to the caller, which decides whether
                        // deletes follow or the table reloads.
                        afterUpdateAction.accept(updatedTokens);
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String errorText, Map<String, Object> errorParams) {
                        // A failure is posted as an action carrying the error text, and the
                        // presenter shows that text. The consumer is not called here, so no delete
                        // runs after a failed update.
                        new InsurerTokenUpdateErrorAction(errorText).post();
                    }
                });
    }

    @Override
    public void deleteTokens(int insurerId, List<TokenTransferDto> tokens) {
        RestController.deleteInsurerTokens(insurerId,
                tokens,
                response -> new InsurerTokenDtoResponseAction(response).post());
    }

    @Override
    public void getTokens(int insurerId) {
        RestController.getInsurerTokens(insurerId,
                updatedTokens -> new InsurerTokenDtoResponseAction(updatedTokens).post());
    }

    @Override
    public void getInsurersFromEnvironment(Consumer<List<InsuranceCopyDto>> callback) {
        RestController.getInsurers(Environment.get(SysParam.getEnvironment()), new RestController.Callback<>() {
            @Override
            public void result(List<InsuranceCopyDto> insurers) {
                // Sorts the list in place by ascending id before the caller sees it.
                insurers.sort(Comparator.comparing(InsuranceCopyDto::getId));
                callback.accept(insurers);
            }
            @Override
            public void error(com.belverex.language.Error error, String textId, Map<String, Object> parameters) {
                CustomizablePopup.create(textId)
                        .okButton(null)
                        .show();
            }
        });
    }
}
