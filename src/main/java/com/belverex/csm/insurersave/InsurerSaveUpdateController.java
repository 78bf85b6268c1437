/*
 * Page for the insurer save/update screen, addressed by PREFIX_URL; initialize creates a presenter
 * and a view bound to this page, registers them as a pair through BaseMvp, and only then asks the
 * presenter to translate its default messages.
 */
package com.belverex.csm.insurersave;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerSaveUpdateController extends Page {

    public static final String PREFIX_URL = "insurer_save_update";

    @Override
    public boolean update(Map<String, String> params) {
        // Returns true for any params without reading them.
        return true;
    }

    @Override
    public void initialize() {
        InsurerSaveUpdatePresenter presenter = new InsurerSaveUpdatePresenter();
        InsurerSaveUpdateView view = new InsurerSaveUpdateViewImpl(this, presenter);
        BaseMvp.register(presenter, view);

        presenter.translateDefaultMessages();
    }
}
