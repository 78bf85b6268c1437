/*
 * Binds five recruitment inputs (recruiter and uploader combos, a status combo and first and last
 * contact dates) to a PaymentMethodDto. The constructor registers each field with a change handler
 * that writes its value into the current DTO and then calls ownerPage.stateTopButtons. update must
 * run before any handler fires, since the DTO field starts out null. Each update call swaps in a
 * DTO, reloads the agent combos from EntryDataLayer, and sets every value and its disabled state.
 */
package com.belverex.dataentry.recruitment;

import com.belverex.api.AgentDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.EntryFields;
import com.belverex.dataentry.EntryDataLayer;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Fields;
import com.belverex.language.RecruitmentStatus;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

public class RecruitmentComponent {    
    /**
     * This is the DTO being edited, and the change handlers write into it. It stays null until the
     * first update.
     */
    private PaymentMethodDto paymentMethodDto;
    private Combo comboRecruiter = new Combo();
    private Combo comboUploader = new Combo();
    private Combo recruitmentStatusCombo = new Combo();
    /**
     * Both dates accept 1900-01-01 up to the device date as read when the component is built.
     */
    private Date firstContactDate = (Date) new Date()
            .setRange(LocalDate.of(1900, 1, 1), XVL.device.getCurrentDate(0))
            .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE);
    private Date lastContactDate = (Date) new Date()
            .setRange(LocalDate.of(1900, 1, 1), XVL.device.getCurrentDate(0))
            .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE);

    public RecruitmentComponent(OwnerPage ownerPage, EntryFields recruitmentFields) {
        recruitmentFields.addField(Fields.RECRUITER, comboRecruiter).onChange(() -> {
                paymentMethodDto.setRecruiterSubscriberId(comboRecruiter.getValue());
                ownerPage.stateTopButtons();
        });
        recruitmentFields.addField(Fields.UPLOADER, comboUploader).onChange(() -> {
            paymentMethodDto.setUploaderSubscriberId(comboUploader.getValue());
            ownerPage.stateTopButtons();
        });
        ToolsForDataEntry.loadCombo(recruitmentStatusCombo, RecruitmentStatus.class);
        recruitmentFields.addField(Fields.RECRUITMENT_STATUS, recruitmentStatusCombo).onChange(() -> {
            // Combo index 0 stores null, and any index i stores values()[i - 1]. For example,
            // index 2 gives the constant with ordinal 1, which is the inverse of the ordinal() + 1
            // used in update.
            paymentMethodDto.setRecruitmentStatus(recruitmentStatusCombo.getValue() == 0 ? null
                    : RecruitmentStatus.values()[recruitmentStatusCombo.getValue() - 1]);
            ownerPage.stateTopButtons();
        });
        recruitmentFields.addField(Fields.FIRST_CONTACT_DATE, firstContactDate).icon(Fields.BIRTHDAY).onChange(() -> {
            paymentMethodDto.setFirstContactDate(firstContactDate.getValue());
            // Raises the lower bound of the last contact date to the newly chosen first contact
            // date, so a last date earlier than the first cannot be picked.
            lastContactDate.setRange(firstContactDate.getValue(), XVL.device.getCurrentDate(0));
            ownerPage.stateTopButtons();
        });
        recruitmentFields.addField(Fields.LAST_CONTACT_DATE, lastContactDate).icon(Fields.BIRTHDAY).onChange(() -> {
            paymentMethodDto.setLastContactDate(lastContactDate.getValue());
            ownerPage.stateTopButtons();
        });
    }
    
    public void update(PaymentMethodDto paymentMethodDto, boolean disableEdit){
        // Replaced before any combo is filled, because fillAndSetRecruiterAndUploader reads the
        // ids from this field.
        this.paymentMethodDto = paymentMethodDto;
        fillAndSetRecruiterAndUploader(disableEdit);
        // A status with ordinal 0 shows at index 1, and a null status shows at index 0.
        recruitmentStatusCombo
                .setValue(paymentMethodDto.getRecruitmentStatus() == null ? 0 : paymentMethodDto.getRecruitmentStatus().ordinal() + 1)
                .setDisabled(disableEdit);
        firstContactDate.setValue(paymentMethodDto.getFirstContactDate()).setDisabled(disableEdit);
        // The range is set after the first date is filled, so its lower bound follows the new
        // value. It falls back to 1900-01-01 when there is no first date.
        lastContactDate.setRange(firstContactDate.getValue() == null ? LocalDate.of(1900,1,1) : firstContactDate.getValue(),
                XVL.device.getCurrentDate(0)).setValue(paymentMethodDto.getLastContactDate())
                .setDisabled(disableEdit);
    }
    
    private void fillAndSetRecruiterAndUploader(boolean disableEdit) {
        // Both combos are cleared first, so repeated updates do not add the agents twice.
        comboRecruiter.clear();
        comboUploader.clear();
        for (AgentDto agentDto : EntryDataLayer.getAgents()){
            // Shows each agent as first name, a space, then last name, with the agent id as the
            // item value.
            String name = String.join(" ", agentDto.getFirstName(), agentDto.getLastName());
            comboRecruiter.add(name, agentDto.getId());
            comboUploader.add(name, agentDto.getId());
        }
        // Selects by agent id, and a missing id falls back to 0.
        comboRecruiter.setValue(paymentMethodDto.getRecruiterSubscriberId() == null ? 0 : paymentMethodDto.getRecruiterSubscriberId()).setDisabled(disableEdit);
        comboUploader.setValue(paymentMethodDto.getUploaderSubscriberId() == null ? 0 : paymentMethodDto.getUploaderSubscriberId()).setDisabled(disableEdit);
    }

    public Combo getRecruitmentStatusCombo() {
        return recruitmentStatusCombo;
    }
}
