/*
 * Base container for a vertical list of bulleted disclaimer lines. Before deciding which records
 * to show, subclasses call update(), which copies the current status, policy, company and person
 * from the GeneralAppointmentSharedContext singleton into protected fields. They then call
 * setUpRecord for each record that should appear and setVisible(false) for the others. Finally
 * they call updateDisclaimerRecords to stack the records and get the total height.
 */
package com.belverex.wizard;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;

import java.util.List;

public abstract class DisclaimerGroup extends Group {

    protected ChunkStatusEnum currentStatus;
    protected PersonDto patient;
    protected InsurancePolicyDto policy;
    protected InsuranceCompanyClientDto company;
    protected final FieldsPanel content = new FieldsPanel();

    protected DisclaimerGroup() {
        setRadius(10);
    }

    public void update() {
        GeneralAppointmentSharedContext sharedContext = GeneralAppointmentSharedContext.getInstance();
        currentStatus = sharedContext.getActiveState();
        policy = sharedContext.getSelectedPolicy();
        // company is looked up from the policy, and cleared when no policy is selected.
        if (policy != null) {
            company = InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId());
        } else {
            company = null;
        }
        patient = sharedContext.getSelectedPerson();
    }

    /**
     * Each record's own update gives its height, which is 0 when it is hidden. The record is
     * placed at the running y offset, 40 narrower than width, and the sum of the heights is
     * returned. For example, heights 25, 0 and 30 give y offsets 0, 25 and 25 and a total of 55.
     */
    protected int updateDisclaimerRecords(List<DisclaimerRecord> disclaimerRecords, int width) {
        int height = 0;
        for(DisclaimerRecord record : disclaimerRecords){
            int recordHeight = record.update(width);
            record
                    .setFrame(0, height, width - 40, recordHeight)
                    .setParent(this);
            height += recordHeight;
        }

        return height;
    }

    /**
     * Marks the record visible and sets its text from a dictionary entry with format arguments.
     * Visibility persists between updates, so a record that should disappear must be hidden
     * explicitly.
     */
    public void setUpRecord(DisclaimerRecord disclaimerRecord, Language.Dictionary dictionary, Object... objects) {
        disclaimerRecord.setVisible(true);
        disclaimerRecord.setDictionary(dictionary, objects);
    }

    /**
     * Same as the dictionary overload, but for text that is already localized.
     */
    public void setUpRecord(DisclaimerRecord disclaimerRecord, String localizedText, Object... objects) {
        disclaimerRecord.setVisible(true);
        disclaimerRecord.setDictionary(localizedText, objects);
    }
}
