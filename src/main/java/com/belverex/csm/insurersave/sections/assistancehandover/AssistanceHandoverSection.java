/*
 * Builds the assistance handover part of the insurer form: a header, a company name field and an
 * email field, then a vertical group of country-email subsections with a button that adds more.
 * Field edits go straight to the presenter, which writes them into the current insurer DTO or its
 * messages. The list of subsections decides what the group shows. Each close action removes its
 * subsection from that list, empties its DTO entry by row id and rebuilds the group. initValues
 * refills the fields and the list from the DTO, and it relies on the group and fields the
 * constructor creates.
 */
package com.belverex.csm.insurersave.sections.assistancehandover;

import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.api.InsurerDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.insurersave.subsections.CountriesEmailSubSection;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssistanceHandoverSection {

    /**
     * Vertical group holding the subsection widgets. It is created in
     * createAssistanceHandoverSection, so it is set before the constructor returns, and later
     * methods rely on that.
     */
    private FieldGroup section;
    private final AssistanceHandoverSectionPresenter presenter;

    private final EditField assistanceNameField;
    private final EmailEditField assistanceEmailField;
    /**
     * Subsections in display order. The row id of each is the position its data takes in the DTO's
     * handover list, which is how edits and close actions find their entry.
     */
    private List<CountriesEmailSubSection> handoverAssistanceKlingonSections = new ArrayList<>();

    public AssistanceHandoverSection(FieldsPanel fieldsPanel, AssistanceHandoverSectionPresenter presenter) {
        this.presenter = presenter;

        TextField assistanceHandoverHeader = new TextField(InsurerSaveUpdateLanguages.ASSISTANCE_SECTION_LABEL);
        assistanceHandoverHeader.setFont(AppointmentFonts.BIG_TITLE);

        assistanceNameField = new EditField(InsurerSaveUpdateLanguages.ASSISTANCE_COMPANY_NAME);
        // Each edit hands the whole current value to the presenter, which stores it as the
        // assistance company name message.
        assistanceNameField.setOnChange(() -> presenter.onAssistanceCompanyNameChange(assistanceNameField.getValue()));

        assistanceEmailField = new EmailEditField(InsurerSaveUpdateLanguages.ASSISTANCE_EMAIL_FIELD);
        assistanceEmailField.setOnChange(() -> presenter.onAssistanceCompanyEmailChange(assistanceEmailField.getValue()));

        fieldsPanel.addField(assistanceHandoverHeader);
        fieldsPanel.addField(assistanceNameField);
        fieldsPanel.addField(assistanceEmailField);
        // Runs last so the subsection header, the group and the add button come below the name and
        // email fields.
        createAssistanceHandoverSection(fieldsPanel);
    }

    private void createAssistanceHandoverSection(FieldsPanel fieldsPanel) {
        TextField klingonHeader = new TextField(InsurerSaveUpdateLanguages.COMPANY_EMAIL_KLINGON_SECTION);
        klingonHeader.setFont(AppointmentFonts.BIG_TITLE);
        fieldsPanel.addField(klingonHeader);

        handoverAssistanceKlingonSections = new ArrayList<>();

        // The starting subsection takes row id 0 with its close button hidden, so the section
        // never starts without a subsection.
        CountriesEmailSubSection firstDefaultSubSection = getDefaultSubSection();
        // Removing the subsection and then rebuilding redraws the group from the list, so the list
        // decides what is shown. Its entry in the DTO is emptied too.
        firstDefaultSubSection.setCloseButtonAction(() -> {
            handoverAssistanceKlingonSections.remove(firstDefaultSubSection);
            presenter.onFieldsChange(firstDefaultSubSection.getRowId(), null, null);
            rebuildHandoverKlingonFields();
        });
        handoverAssistanceKlingonSections.add(firstDefaultSubSection);

        section = FieldGroup.create().setOrientation(Orientation.VERTICAL);
        section.add(firstDefaultSubSection.getSubsection());

        fieldsPanel.addField(section);
        ButtonField buttonField = (ButtonField) fieldsPanel
                .addField(new ButtonField(InsurerSaveUpdateLanguages.ADD_COMPANY_EMAIL_FIELD, ButtonField.ButtonStyle.BLUE)
                        .setOnClick(this::addCompanyEmailSection));
        buttonField.setAfterSeparationLine(true);
    }

    private void addCompanyEmailSection() {
        // The new subsection takes the highest shown index plus one, so no shown subsection shares
        // it. With subsections 0 and 2 present, it gets index 3.
        CountriesEmailSubSection sub = new CountriesEmailSubSection(handoverAssistanceKlingonSections.stream()
                .mapToInt(CountriesEmailSubSection::getRowId).max().orElse(-1) + 1, presenter);
        // Going from one subsection to two shows the first one's close button, which stays hidden
        // while it is the only one.
        if (handoverAssistanceKlingonSections.size() == 1) {
            handoverAssistanceKlingonSections.get(0).hideCloseButton(false);
        }
        handoverAssistanceKlingonSections.add(sub);
        section.add(sub.getSubsection());

        // Closing empties this row's DTO entry by its id instead of shifting later entries, so the
        // other subsections still match their positions.
        sub.setCloseButtonAction(() -> {
            handoverAssistanceKlingonSections.remove(sub);
            presenter.onFieldsChange(sub.getRowId(), null, null);
            rebuildHandoverKlingonFields();
        });
        // Unlike a close, adding does not rebuild the group; the new widget is appended, then the
        // group is repainted and the presenter told of the change.
        section.repaint();
        presenter.fieldsUpdate();
    }

    private void rebuildHandoverKlingonFields() {
        // Clearing and re-adding in list order is what removes a closed subsection's widget from
        // the group.
        section.clearChildren();
        // Once a single subsection remains, its close button is hidden again, so the last one
        // offers no close.
        if (handoverAssistanceKlingonSections.size() == 1) {
            handoverAssistanceKlingonSections.get(0).hideCloseButton(true);
        }
        handoverAssistanceKlingonSections.forEach(sub -> section.add(sub.getSubsection()));
        section.repaint();
        presenter.fieldsUpdate();
    }

    /**
     * The name comes from the presenter's stored messages, while the email comes from the DTO.
     */
    public void initValues(boolean viewMode) {
        InsurerDto dto = presenter.getCurrentInsurerDto();
        assistanceNameField.setValue(presenter.getMessage(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME));
        assistanceEmailField.setValue(dto.getAssistanceEmail());

        List<CountriesEmailSubSection> internalInsurerKlingonSectionList = new ArrayList<>();
        List<AssistanceHandoverKlingonParamsDto> klingonList = dto.getAssistanceHandoverKlingons();
        if (dto.getAssistanceHandoverKlingons() != null) {
            dto.getAssistanceHandoverKlingons().forEach(klingonDto -> {
                // The row id is the entry's position in the DTO list as found by indexOf, so edits
                // from this subsection write back to that position.
                CountriesEmailSubSection sub = new CountriesEmailSubSection(klingonList.indexOf(klingonDto), presenter);
                sub.setDataFromDto(klingonDto);
                sub.setCloseButtonAction(() -> {
                    handoverAssistanceKlingonSections.remove(sub);
                    presenter.onFieldsChange(sub.getRowId(), null, null);
                    rebuildHandoverKlingonFields();
                });

                internalInsurerKlingonSectionList.add(sub);
            });
        }

        // In view mode the group is left as it is when the current list holds at most one
        // subsection, and the subsections built above go unused.
        if (viewMode && (!CollectionUtils.isNotEmpty(handoverAssistanceKlingonSections)
                || handoverAssistanceKlingonSections.size() <= 1)) {
            return;
        }

        // With no stored entries a single default subsection is shown; otherwise there is one per
        // DTO entry, in DTO order.
        List<CountriesEmailSubSection> sections = CollectionUtils.isEmpty(internalInsurerKlingonSectionList)
                ? Collections.singletonList(getDefaultSubSection()) : internalInsurerKlingonSectionList;
        // Copied into a fresh ArrayList because singletonList cannot take the additions that
        // addCompanyEmailSection makes.
        handoverAssistanceKlingonSections = new ArrayList<>(sections);
        rebuildHandoverKlingonFields();
    }

    private CountriesEmailSubSection getDefaultSubSection() {
        CountriesEmailSubSection sub = new CountriesEmailSubSection(0, presenter);
        sub.hideCloseButton(true);
        return sub;
    }
}
