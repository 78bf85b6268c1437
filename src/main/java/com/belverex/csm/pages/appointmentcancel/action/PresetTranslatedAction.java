package com.belverex.csm.pages.appointmentcancel.action;

import com.belverex.components.mvpbase.TransferDataAction;

/**
 * Action carrying the translated preset of patient notes.
 */
public class PresetTranslatedAction extends TransferDataAction<String> {

    /**
     * generalNotes is the already translated text delivered to the registered handlers.
     */
    public PresetTranslatedAction(String generalNotes) {
        super(generalNotes);
    }

}
