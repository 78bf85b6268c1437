/*
 * Base Group for one section of a claim editor. It holds the section's name, and subclasses supply
 * clearing, opening, validation and refresh. The two-argument constructor also attaches the
 * section to its editor page.
 */
package com.belverex.insurance.claim;

import com.belverex.doctor.SectionName;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;

public abstract class AbstractClaimSection extends Group {
    private final SectionName sectionName;

    protected AbstractClaimSection(final SectionName sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Attaches this section to the editor with flexible measurements and only a top padding of
     * InsuranceClaim.TOP_OFFSET.
     */
    protected AbstractClaimSection(AppointmentExtraEditor extraEditor, SectionName sectionName) {
        this(sectionName);

        BaseGroup.Measurements measurements = BaseGroup.Measurements.flex()
                .setPadding(Indent.fromLTRB(0F, InsuranceClaim.TOP_OFFSET, 0F, 0F));
        setParent(extraEditor, measurements);
    }

    protected SectionName getSectionName() {
        return sectionName;
    }

    protected abstract void clearFields();

    protected abstract void open();

    protected abstract boolean sectionValid();

    protected abstract void update();
}
