/*
 * Declares what the country rules presenter needs from its screen: a redraw from a boolean matrix,
 * a message, and a confirmation prompt.
 */
package com.belverex.prescription.countriesrules;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Language;

public interface PrescriptionCountryRulesView extends BaseMvp.View {
    void updateDataInTable(boolean[][] prescriptionCountryList);

    void showNotificationDialog(Language.Dictionary message);

    void showConfirmationDialog(String message, Runnable okCallback);

}
