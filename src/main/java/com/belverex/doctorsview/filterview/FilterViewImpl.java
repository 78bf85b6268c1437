/*
 * Builds the filter form shared by the filter page and the filter popup. A null parent selects
 * popup mode, which changes backgrounds and margins and adds a separator under the visit-type
 * radios. The constructor stacks the sections in a column. update() then sets each section's
 * visibility through alpha, refreshes the visible sections and the footer button, and decides
 * whether the column must scroll. Scrolling is re-evaluated on every update and resize, by
 * comparing the current height against fixed pixel estimates rather than measured sizes.
 */
package com.belverex.doctorsview.filterview;

import com.belverex.components.Elements;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.doctorsview.filterview.components.FilterSection;
import com.belverex.doctorsview.filterview.components.FooterSection;
import com.belverex.doctorsview.filterview.components.GenderSection;
import com.belverex.doctorsview.filterview.components.LanguageSection;
import com.belverex.doctorsview.filterview.components.PrescriptionSection;
import com.belverex.doctorsview.filterview.components.SortSection;
import com.belverex.doctorsview.filterview.components.SubSpecialtySection;
import com.belverex.doctorsview.filterview.components.VisitTypeRadioSection;
import com.belverex.doctorsview.filterview.components.VisitTypeSection;
import com.belverex.doctorsview.filterview.components.WorkingDateSection;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class FilterViewImpl extends Group implements FilterView {
    /**
     * This is the thickness of the small separators; the wide separators are 1 high.
     */
    private static final float SEPARATION_LINE_HEIGHT = 0.5F;
    private static final int SMALL_SECTION_HEIGHT = 30;
    private static final int MIDDLE_SECTION_HEIGHT = 65;
    private static final int BIG_SECTION_HEIGHT = 100;
    private static final int SMALL_SEPARATION_LINE_WIDTH = 290;
    private static final int BIG_SEPARATION_LINE_WIDTH = 310;
    private static final int INDENT_3 = 3;
    /**
     * update() and updateCounts() iterate over this list. The radio section and the footer are
     * kept outside it and refreshed on their own.
     */
    private final List<FilterSection> sections;
    private final VisitTypeRadioSection visitTypeRadioSection;
    private final PrescriptionSection prescriptionSection;
    private final VisitTypeSection visitTypeSection;
    private final FooterSection footerSection;
    private final LanguageSection languageSection;
    private final SubSpecialtySection subSpecialtySection;
    private final Label separateLineAfterRadios;
    private final FilterDoctors filter;
    private final Label separateLineAfterVisitTypes;
    private final Label separateLineAfterPrescription;
    private final LinearLayout visitTypeLayout;
    private final LinearLayout radioLayout;
    /**
     * Always 107, as returned by externalStaticSectionHeight(). isScrollNeeded compares it with
     * the height left after the dynamic sections.
     */
    private final int externalStaticSectionHeight;
    private final LinearLayout layout;
    private final ScrollPanel contentWrapper;
    /**
     * Holds the last height reported by onResize. It stays 0 until the first resize, which makes
     * update() reschedule itself.
     */
    private float height;

    public FilterViewImpl(Page parent) {
        // In page mode the view attaches to the page with a top margin equal to the navigation
        // bar's height; popup mode is attached by its ModalWindow instead.
        boolean isPopupView = parent == null;
        if (!isPopupView) {
            setParent(parent, BaseGroup.Measurements.flex()
                    .setBeforeMargin(TopNavigationBar.height()));
        }

        sections = new ArrayList<>();
        contentWrapper = new ScrollPanel();

        LinearLayout parentLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        parentLayout.setParent(this);

        filter = FilterDoctors.getInstance();
        externalStaticSectionHeight = externalStaticSectionHeight();

        layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        Label filterByLabel = (Label) new Label()
                .setText(DoctorsListInfo.FILTER_BY)
                .setFont(Elements.ButtonStyle.Fonts.GREY_ON_WHITE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                .setBackground(XVL.Colors.WHITE);
        visitTypeRadioSection = new VisitTypeRadioSection(isPopupView, isPopupView);

        prescriptionSection = new PrescriptionSection();
        languageSection = new LanguageSection();
        subSpecialtySection = new SubSpecialtySection();

        GenderSection genderSection = new GenderSection();
        WorkingDateSection workingDateSection = new WorkingDateSection();
        visitTypeSection = new VisitTypeSection();
        // FooterSection receives the parent unchanged, so in popup mode it gets null.
        footerSection = new FooterSection(parent);

        SortSection sortSection = new SortSection();

        separateLineAfterRadios = createSeparateLine();
        separateLineAfterVisitTypes = createSeparateLine();
        separateLineAfterPrescription = createSeparateLine();

        // visitTypeRadioSection is left out of this list, so update() calls it separately and
        // updateCounts() never reaches it.
        sections.add(prescriptionSection);
        sections.add(languageSection);
        sections.add(subSpecialtySection);
        sections.add(genderSection);
        sections.add(visitTypeSection);
        sections.add(workingDateSection);
        sections.add(sortSection);

        // Language and sub-specialty share one group. configureLanguageSpecialtyGroup later
        // switches languageSection's frame between 50 and 100, depending on whether sub-specialty
        // is shown.
        Group languageSpecialtyGroup = new Group();
        languageSection.setParent(languageSpecialtyGroup);
        subSpecialtySection.setParent(languageSpecialtyGroup);

        subSpecialtySection.setFrame(0, 0, 50, 0, 100, 0, 100, 0);

        Indent separatorIndent = Indent.symmetric(INDENT_3, 0);
        LayoutSizedBox visitTypeBox =
                LayoutSizedBox.fillWidthWithHeight(MIDDLE_SECTION_HEIGHT, Unit.PX).setMargin(separatorIndent);
        LayoutSizedBox smallSeparatorBox = LayoutSizedBox.fixed(SEPARATION_LINE_HEIGHT, SMALL_SEPARATION_LINE_WIDTH);
        LayoutSizedBox bigSeparatorBox = LayoutSizedBox.fixed(1, BIG_SEPARATION_LINE_WIDTH);
        LayoutSizedBox boxedSectionBox =
                LayoutSizedBox.fixed(BIG_SECTION_HEIGHT, 305).setMargin(separatorIndent);
        LayoutSizedBox twoColumnsBox = LayoutSizedBox.fillHeightWithWidth(305, Unit.PX);

        visitTypeLayout = new LinearLayout();
        visitTypeLayout.addChild(visitTypeSection, twoColumnsBox);
        LinearLayout genderLayout = new LinearLayout();
        genderLayout.addChild(genderSection, twoColumnsBox);

        // Insertion order fixes the on-screen order, with a separator between neighbours. Hidden
        // sections keep their slot and are only hidden through setAlpha.
        layout.addChild(prescriptionSection, boxedSectionBox);
        layout.addChild(separateLineAfterPrescription, smallSeparatorBox);
        layout.addChild(visitTypeLayout, visitTypeBox);
        layout.addChild(separateLineAfterVisitTypes, smallSeparatorBox);
        layout.addChild(languageSpecialtyGroup, LayoutSizedBox.fillHeightWithWidth(305, Unit.PX));
        layout.addChild(createSeparateLine(), smallSeparatorBox);
        layout.addChild(genderLayout, visitTypeBox);
        layout.addChild(createSeparateLine(), smallSeparatorBox);
        layout.addChild(workingDateSection, visitTypeBox);
        layout.addChild(createSeparateLine(), bigSeparatorBox);
        layout.addChild(sortSection, visitTypeBox);

        radioLayout = new LinearLayout();
        radioLayout.setBackground(isPopupView ? XVL.Colors.WHITE : XVL.Colors.LIGHT_BOXES_BACK);
        // Initial visibility is set here, because the update() call at the end may defer itself
        // until a height is known.
        radioLayout.setAlpha(visitTypeRadioSection.shouldBeVisible());
        radioLayout.addChild(visitTypeRadioSection, LayoutSizedBox
                .fillHeightWithWidth(230, Unit.PX)
                .setMargin(Indent.symmetric(0, isPopupView ? 20 : 8)));

        // The radio row is a fixed 40×320 box; popup mode adds a top margin of 20.
        parentLayout.addChild(radioLayout, LayoutSizedBox
                .fixed(40, 320)
                .setMargin(isPopupView ? Indent.fromLTRB(0, 20, 0, 0) : Indent.all(0)));
        if (isPopupView) {
            parentLayout.addChild(separateLineAfterRadios, smallSeparatorBox);
        }

        parentLayout.addChild(filterByLabel,
                LayoutSizedBox.fillWidthWithHeight(SMALL_SECTION_HEIGHT, Unit.PX)
                        .setMargin(Indent.fromLTRB(5, 5, 0, 0)));
        // contentWrapper takes the remaining space. isScrollNeeded decides whether layout goes
        // inside it as scrolling content or as a plain column.
        parentLayout.addChild(contentWrapper, LayoutSizedBox.fill()
                .setMargin(Indent.fromLTRB(5, 0, 0, 0)));
        parentLayout.addChild(createSeparateLine(), bigSeparatorBox);
        parentLayout.addChild(footerSection, visitTypeBox);

        // If onResize has not yet set a positive height, this call reschedules itself rather than
        // sizing the scroll area.
        update();
    }

    @Override
    public void update() {
        // Scroll sizing needs the real height, so until onResize reports one, update retries
        // through XVL.device.schedule with a delay of 300.
        if (height <= 0) {
            XVL.device.schedule(300, this::update);
            return;
        }
        // Visibility is applied first, because the loop below skips any section whose alpha is now
        // below 0.01.
        radioLayout.setAlpha(visitTypeRadioSection.shouldBeVisible());
        separateLineAfterRadios.setAlpha(visitTypeRadioSection.shouldBeVisible());
        visitTypeLayout.setAlpha(isVisitTypesVisible());
        visitTypeSection.setAlpha(isVisitTypesVisible());
        separateLineAfterVisitTypes.setAlpha(isVisitTypesVisible());
        prescriptionSection.setAlpha(shouldPrescriptionSectionBeVisible());
        separateLineAfterPrescription.setAlpha(shouldPrescriptionSectionBeVisible());
        // Computed once, because both the sub-specialty alpha and the language width depend on it.
        boolean subSpecialtySectionVisible = isSubSpecialtySectionVisible();
        subSpecialtySection.setAlpha(subSpecialtySectionVisible);

        for (FilterSection section : sections) {
            if (isNonVisibleSection(section)) {
                continue;
            }
            section.update();
        }
        // The radio section is updated every time, whether or not it is visible.
        visitTypeRadioSection.update();

        footerSection.updateViewResultButton();
        configureLanguageSpecialtyGroup(subSpecialtySectionVisible);

        // Visibility changes alter the estimated content height, so the scroll mode is
        // re-evaluated last.
        isScrollNeeded();
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // The height is stored before isScrollNeeded, which reads this.height.
        this.height = height;
        isScrollNeeded();
    }

    @Override
    public void updateCounts() {
        for (FilterSection section : sections) {
            // This uses the same local-policy exclusion as isNonVisibleSection, but without the
            // alpha test, so hidden sections still refresh their counts.
            if (section == subSpecialtySection && !InsuranceDetails.isLocalPolicy()) {
                continue;
            }
            section.updateCounts();
        }
        footerSection.updateViewResultButton();
    }

    private void isScrollNeeded() {
        // Worked example outside the video realm, with radios and visit types shown under a local
        // policy: 0+36+71+213+200 gives 520. A height of 600 leaves 80, which is at most 107, so
        // the column scrolls; a height of 700 leaves 180, so it does not.
        int internalDynamicSectionHeight = internalDynamicSectionHeight();

        boolean isScrollRequired = height - internalDynamicSectionHeight
                <= externalStaticSectionHeight;

        // The wrapper is cleared and layout is detached before either branch, so layout never ends
        // up attached twice when the mode flips between resizes.
        contentWrapper.clearScroll();
        layout.setParent(null);

        if (isScrollRequired) {
            // In scroll mode the estimated height becomes the scrolling content height, not the
            // measured one.
            contentWrapper.addElement(layout, internalDynamicSectionHeight);
        } else {
            layout.setParent(contentWrapper, BaseGroup.Measurements.column());
        }
    }

    private int internalDynamicSectionHeight() {
        // The sum depends on the realm, on radio and visit-type visibility, and on the policy; for
        // example, the video realm without radios under a non-local policy gives 106+0+0+213+100,
        // which is 419.
        return (filter.getState().isVideoRealm() ? 106 : 0)
                + (visitTypeRadioSection.shouldBeVisible() ? 36 : 0)
                + (isVisitTypesVisible() ? 71 : 0)
                + 213
                + (InsuranceDetails.isLocalPolicy() ? 2 : 1) * 100;
    }

    private int externalStaticSectionHeight() {
        return 107;
    }

    private boolean shouldPrescriptionSectionBeVisible() {
        // Because this needs the video realm and the visit-type row needs the non-video realm, the
        // two are never shown together.
        return filter.getState().isVideoRealm()
            && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY);
    }

    private void configureLanguageSpecialtyGroup(boolean isSubSpecialtySectionVisible) {
        languageSection.setFrame(0, 0, 0, 0, 100, 0,
                isSubSpecialtySectionVisible ? 50 : 100, 0);
    }

    private boolean isVisitTypesVisible() {
        // Both eligibility lookups are used as booleans, so the map must contain HOME_VISIT and
        // CLINIC_VISIT. The row shows only when both visit types are eligible.
        return !filter.getState().isVideoRealm()
            && filter.getState().getCommonFilterState().getEligibleLocationsMap().get(LocationType.HOME_VISIT)
            && filter.getState().getCommonFilterState().getEligibleLocationsMap().get(LocationType.CLINIC_VISIT);
    }

    private Label createSeparateLine() {
        // Separators are plain labels with a dark gray background; their size comes from the box
        // they are added with.
        return (Label) new Label().setBackground(XVL.Colors.DARK_GRAY);
    }

    private boolean isSubSpecialtySectionVisible() {
        // Sub-specialty shows only under a local policy and when at least one sub-specialty is
        // available.
        return InsuranceDetails.isLocalPolicy() && !subSpecialtySection.getAvailableSubSpecialties().isEmpty();
    }

    private boolean isNonVisibleSection(FilterSection section) {
        // Alpha below 0.01 counts as hidden, and the negated comparison also treats NaN as hidden.
        return (section == subSpecialtySection && !InsuranceDetails.isLocalPolicy())
                || !(section.getAlpha() >= 0.01);
    }
}
