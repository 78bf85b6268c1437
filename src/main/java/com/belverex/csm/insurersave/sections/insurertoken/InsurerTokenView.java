/*
 * Declares what the token screen's presenter can ask of its view: filling the company combo,
 * replacing and selecting table rows, and disabling the token buttons or toggling save.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.sections.insurertoken.table.InsurerTokenRow;

import java.util.List;

public interface InsurerTokenView extends BaseMvp.View {

    void initCombo(List<InsuranceCopyDto> insuranceCopyList);

    void updateRows(List<InsurerTokenRow> rows);

    void setSelectedRow(InsurerTokenRow row);

    void setFieldsDisabled();

    void setSaveButtonDisabled(boolean saveButtonDisabled);
}
