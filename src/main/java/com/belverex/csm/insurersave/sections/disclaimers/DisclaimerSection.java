/*
 * Shows the insurer's disclaimers as a vertical group of subsections, each with a row id, followed
 * by a button that adds one more. The local list of subsections decides what the group draws.
 * Closing a subsection removes it from the list, asks the presenter to drop that row's stored
 * disclaimers and rebuilds the group. initValues clears both the list and the group, then refills
 * them from the presenter's map keyed by row id.
 */
package com.belverex.csm.insurersave.sections.disclaimers;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.insurersave.subsections.DisclaimersSubSection;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DisclaimerSection {

    private final DisclaimerSectionPresenter presenter;
    private final List<DisclaimersSubSection> disclaimersSubSections;
    private final FieldGroup disclaimersGroup;

    public DisclaimerSection(FieldsPanel fieldsPanel, DisclaimerSectionPresenter presenter) {
        this.presenter = presenter;

        fieldsPanel.addField(new TextField(InsurerSaveUpdateLanguages.DISCLAIMERS_LABEL).setFont(AppointmentFonts.BIG_TITLE));

        disclaimersSubSections = new ArrayList<>();
        disclaimersGroup = FieldGroup.create().setOrientation(Orientation.VERTICAL);
        fieldsPanel.addField(disclaimersGroup);

        fieldsPanel
                .addField(new ButtonField(InsurerSaveUpdateLanguages.ADD_DISCLAIMER_LABEL, ButtonField.ButtonStyle.BLUE)
                        .setOnClick(() -> {
                             // Adding does not notify the presenter itself, so the button calls
                             // fieldsUpdate afterwards.
                             addDisclaimerSection(null);
                             presenter.fieldsUpdate();
                         }))
                .setAfterSeparationLine(true);
    }

    private void addDisclaimerSection(List<InsurerDisclaimerDto> dtoList) {
        // The row id is one past the highest id in use, so the third subsection of a fresh group gets 2.
        int rowId = 0;
        for (DisclaimersSubSection existing : disclaimersSubSections) {
            rowId = Math.max(rowId, existing.getRowId() + 1);
        }
        DisclaimersSubSection sub = new DisclaimersSubSection(rowId, presenter);
        disclaimersSubSections.add(sub);
        disclaimersGroup.add(sub.getSubsection());
        // The first subsection's close button is hidden while it is the only subsection and shown
        // again once a second one arrives.
        disclaimersSubSections.get(0).hideCloseButton(disclaimersSubSections.size() == 1);

        sub.setCloseButtonAction(() -> {
            disclaimersSubSections.remove(sub);
            // Removal goes by row id, not by list position, so the stored disclaimers of the other
            // rows are untouched.
            presenter.removeDisclaimerWithRow(sub.getRowId());
            rebuildDisclaimersFields();
        });

        // Data is copied in only when given; the add button passes null and gets an empty
        // subsection.
        if (CollectionUtils.isNotEmpty(dtoList)) {
            sub.setDataFromDto(dtoList);
        }

        disclaimersGroup.repaint();
    }

    private void rebuildDisclaimersFields() {
        disclaimersGroup.clearChildren();
        if (disclaimersSubSections.size() == 1) {
            disclaimersSubSections.get(0).hideCloseButton(true);
        }
        disclaimersSubSections.forEach(sub -> disclaimersGroup.add(sub.getSubsection()));
        disclaimersGroup.repaint();
        presenter.fieldsUpdate();
    }

    public void initValues(boolean viewMode) {
        disclaimersSubSections.clear();
        disclaimersGroup.clearChildren();

        Map<Integer, List<InsurerDisclaimerDto>> disclaimers = presenter.getDisclaimersByRowIdMap();
        // View mode and an empty map both show one empty subsection; in view mode the stored
        // disclaimers are not loaded into it.
        if (viewMode || CollectionUtils.isEmpty(disclaimers)) {
            addDisclaimerSection(null);
        } else {
            // Each map entry becomes one subsection with the next row id, so they get 0, 1, 2 in
            // the map's iteration order.
            for (Map.Entry<Integer, List<InsurerDisclaimerDto>> entry : disclaimers.entrySet()) {
                addDisclaimerSection(entry.getValue());
            }
            // The rebuild hides the close button when only one entry was loaded and tells the
            // presenter that the fields changed, which the view-mode path does not do.
            rebuildDisclaimersFields();
        }
    }
}
