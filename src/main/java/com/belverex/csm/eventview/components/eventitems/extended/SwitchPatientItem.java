/*
 * Shows that an appointment was moved from one patient record to another, with a wizard alert
 * image. The title is indented 24 while the base width shrinks by the same 24.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.components.Pictures;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.XVL;

public class SwitchPatientItem extends AbstractEventItem {

    public SwitchPatientItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        image.setResource(Pictures.ELEMENT_WIZARD_ALERT);

        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        // The reference and response numbers hold the first and second patient ids and must parse
        // as decimal integers, or Integer.parseInt throws NumberFormatException. The initiator
        // must resolve to an agent, because its email is read directly.
        return XVL.formatter.format(AppointmentInfoV1.SWITCH_PATIENT_RECORD, itemAdapter.getAppointmentId(),
                InsuranceDetails.getFullPatientNameById(Integer.parseInt(eventDto.getReferenceNumber())),
                InsuranceDetails.localizeCompanyNameByPatientId(Integer.parseInt(eventDto.getReferenceNumber())),
                InsuranceDetails.getFullPatientNameById(Integer.parseInt(eventDto.getResponseNumber())),
                InsuranceDetails.localizeCompanyNameByPatientId(Integer.parseInt(eventDto.getResponseNumber())),
                SharedContext.getInstance().getInitialDataHolder().getAgent(eventDto.getInitiatorId()).getEmail(),
                XVL.formatter.fromDateTime(eventDto.getTimestamp()), eventDto.getPublicNote());
    }
}
