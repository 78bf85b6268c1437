/*
 * Implements the model with asynchronous RestController calls, so each method returns before the
 * result arrives. Saved or loaded insurers are not returned but announced by posting a
 * SuccessfulGetInsurerAction notification. Translated messages are handed to the caller's consumer
 * as plain text.
 */
package com.belverex.csm.insurersave;

import com.belverex.api.InsurerDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.insurersave.actions.SuccessfulGetInsurerAction;
import com.belverex.data.User;
import com.belverex.language.Error;
import com.belverex.language.InsurerSaveUpdateLanguages;

import java.util.Map;
import java.util.function.Consumer;

public class InsurerSaveUpdateModelImpl implements InsurerSaveUpdateModel {
    
    @Override
    public void saveInsurer(InsurerDto insurerDto) {
        RestController.saveInsurerCompany(insurerDto, new RestController.Callback<InsurerDto>() {
            @Override
            public void result(InsurerDto dto) {
                CustomizablePopup popup = CustomizablePopup.create(InsurerSaveUpdateLanguages.COMPANY_SAVED_POPUP_MESSAGE);
                popup.okButton(popup::close);
                // The popup is shown straight away, while the notification is posted only once the
                // user token refresh invokes its callback.
                User.refreshToken(() -> new SuccessfulGetInsurerAction(dto).post());
                popup.show();
            }
            
            @Override
            public void error(Error error, String params, Map<String, Object> map) {
                // On failure the params string is shown as the popup message.
                CustomizablePopup.create(params).okButton(null).show();
            }
        });
    }
    
    @Override
    public void getInsurerById(int insurerId) {
        RestController.getInsurerCompany(insurerId,
                dto -> new SuccessfulGetInsurerAction(dto).post());
    }
    
    @Override
    public void getTranslatedMessages(Integer id, Consumer<String> consumer) {
        // Only the text of the translated DTO reaches the consumer.
        RestController.translatedString(id, dto -> consumer.accept(dto.getText()));
    }
}
