/*
 * Declares model calls to save an insurer, load one by id, and fetch a translated message by id.
 */
package com.belverex.csm.insurersave;

import com.belverex.api.InsurerDto;

import java.util.function.Consumer;

public interface InsurerSaveUpdateModel {
    
    void saveInsurer(InsurerDto insurerDto);
    
    void getInsurerById(int insurerId);
    
    void getTranslatedMessages(Integer id, Consumer<String> consumer);
}
