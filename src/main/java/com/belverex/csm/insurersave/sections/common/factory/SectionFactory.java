/*
 * Contract for building insurer-save views: one method builds a subsection view tied to a package
 * row id, the other a section view for a section type.
 */
package com.belverex.csm.insurersave.sections.common.factory;

import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;

public interface SectionFactory {
    GeneralSubSectionViewImpl create(SectionTypeEnum sectionTypeEnum, Integer packageRowId);
    AbstractSectionViewImpl create(SectionTypeEnum sectionTypeEnum);
}
