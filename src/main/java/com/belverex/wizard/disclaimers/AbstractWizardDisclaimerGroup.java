/*
 * Disclaimer group that rebuilds its records on each update(width). In translation mode it keeps
 * one placeholder record. Otherwise it asks WizardDisclaimersProvider for disclaimers, keeps those
 * whose target equals the subclass's getTargetTypeEnum(), and replaces the list with records built
 * by getDisclaimerRecord(). Subclasses see that list through getDisclaimerRecords().
 */
package com.belverex.wizard.disclaimers;

import com.belverex.api.DisclaimerDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.TargetTypeEnum;
import com.belverex.data.User;
import com.belverex.wizard.disclaimers.elements.DisclaimerGroup;
import com.belverex.wizard.disclaimers.elements.DisclaimerRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class AbstractWizardDisclaimerGroup extends DisclaimerGroup {
    /**
     * The default handler ignores the error and its data and only opens a dialog showing the
     * message.
     */
    private DisclaimerErrorHandler errorHandler = (e, s, map) -> {
        Dialog.create(s);
    };
    private final List<DisclaimerRecord> recordsList = new ArrayList<>();

    AbstractWizardDisclaimerGroup() {}

    @Override
    public int update(int width) {
        // The placeholder is added only when the list is empty, so repeated updates keep a single
        // record.
        if (User.translationMode){
            if(recordsList.isEmpty()) {
                DisclaimerRecord disclaimerRecord = new DisclaimerRecord(this);
                disclaimerRecord.setDictionary("Translation mode stub");
                disclaimerRecord.setVisible(true);
                recordsList.add(disclaimerRecord);
            }
        } else {
            WizardDisclaimersProvider.getDisclaimers(
                    disclaimerDtos -> {
                        List<DisclaimerDto> filteredList = disclaimerDtos.stream()
                                .filter(dto -> dto.getTarget() == getTargetTypeEnum())
                                .collect(Collectors.toList());
                        // Old records are detached from this group before the list is cleared, so
                        // only the new ones stay attached.
                        if (!recordsList.isEmpty()) {
                            recordsList.forEach(disclaimerRecord -> disclaimerRecord.setParent(null));
                            recordsList.clear();
                        }

                        for (DisclaimerDto disclaimerDto : filteredList) {
                            DisclaimerRecord disclaimerRecord = getDisclaimerRecord();
                            disclaimerRecord.setDictionary(disclaimerDto.getText());
                            disclaimerRecord.setVisible(true);
                            recordsList.add(disclaimerRecord);
                        }
                    },
                    errorHandler);
        }
        // Height is measured from what the list holds right now. When the provider answers from
        // its cache, the consumer has already run. Otherwise the list still holds the earlier
        // records until a later update.
        int height = updateDisclaimerRecords(recordsList, width);
        setAlpha(height > 0);
        return height;
    }

    protected List<DisclaimerRecord> getDisclaimerRecords(){
        return recordsList;
    }

    /**
     * Rejects null with a NullPointerException and returns this so calls can be chained.
     */
    public AbstractWizardDisclaimerGroup setErrorHandler(DisclaimerErrorHandler errorHandler) {
        this.errorHandler = Objects.requireNonNull(errorHandler);
        return this;
    }

    protected abstract DisclaimerRecord getDisclaimerRecord();

    protected abstract TargetTypeEnum getTargetTypeEnum();
}
