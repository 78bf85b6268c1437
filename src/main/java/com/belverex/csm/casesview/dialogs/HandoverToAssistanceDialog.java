/*
 * Builds a modal form for handing a case over to assistance. The user picks an escalation reason,
 * which reveals the fields that reason needs, along with patient location, notes and attachment
 * checkboxes. On submit the form is validated, a HandoverToAssistanceDto is filled and sent
 * through RestController.handoverToAssistance. Field edits are saved as a draft in a CacheModel
 * keyed by case id, with a separate JSON entry in XVL.config for the location, and the constructor
 * restores both, so reopening the dialog for the same case brings the draft back. configureView
 * resizes the static modalWindow that show assigns, so a reason change only resizes the dialog
 * after show has run.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.api.HandoverToAssistanceDto;
import com.belverex.api.MessageDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.api.SearchedLocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.layouts.styledfields.fields.edit.SearchLocationEditField;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.EscalationReasonEnum;
import com.belverex.csm.enums.HospitalizationStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.LocationInfo;
import com.belverex.utils.CacheModel;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

public class HandoverToAssistanceDialog extends Group {

    private static final int DIALOG_WIDTH_PX = 400;
    /**
     * Height given to the dialog body before any reason is chosen, when only the reason combo is
     * visible.
     */
    private static final int INITIAL_CONTENT_HEIGHT_PX = 70;
    private static final int ESCALATE_BUTTON_WIDTH_PX = 100;
    private static final int ATTACHMENT_ROW_HEIGHT_PX = 40;
    private static final int ATTACHMENT_NAME_WIDTH_PX = 300;
    /**
     * Attachments whose name ends with this extension, or whose comments contain the word below in
     * any case, are left out of the selectable list.
     */
    private static final String CALENDAR_FILE_EXTENSION = ".ics";
    private static final String ENCRYPTED_FILE_COMMENT = "encrypted";
    /**
     * Prefixes joined with the case id to form the per-case draft keys in getCacheKey and
     * getLocationCacheKey.
     */
    private static final String HANDOVER_DATA = "handover-data-";
    private static final String HANDOVER_LOCATION = "handover-location-";
    /**
     * Keys inside the location JSON map written by saveLocationCache and read by
     * restoreCachedLocationData.
     */
    private static final String COUNTRY = "country";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String LOCATION_TITLE = "location_title";
    /**
     * Keys under which handoverCacheModel stores each field's draft value.
     */
    private static final String DIAGNOSTIC_REQUIRED = "diagnostic-required";
    private static final String FACILITY_NAME = "facility-name";
    private static final String FACILITY_ADDRESS = "facility-address";
    private static final String FACILITY_CONTACT = "facility-contact";
    private static final String FACILITY_CONTACT_COUNTRY = "facility-contact-country";
    private static final String SPECIALTIES = "specialties";
    private static final String NOTES = "notes";
    private static final String ATTACHMENTS = "attachments";
    /**
     * Screen height kept free when sizing the dialog, so the body is capped at screen height minus
     * this value.
     */
    private static final int ALWAYS_VISIBLE_PART_HEIGHT_PX = 125;
    /**
     * Static and shared by all instances: each call to show replaces it, and configureView works
     * on whichever window was assigned last.
     */
    private static ModalWindow modalWindow;
    private final CaseDto caseDto;
    /**
     * Ids of ticked attachments, sent with the handover and cached as a comma-joined string.
     */
    private final Set<Integer> selectedAttachmentIds;
    private final FieldsPanel content;
    private final GenericComboField<EscalationReasonEnum, EscalationReasonEnum> reasonsCombo;
    private final GenericComboField<Language.Dictionary, HospitalizationStatusEnum> hospitalizationStatusCombo;
    private final MemoField notesMemo;
    private final EditField diagnosticRequiredEdit;
    private final EditField facilityNameEdit;
    private final EditField facilityAddressEdit;
    private final PhoneEditField facilityContactNumberEditor;
    private final SearchLocationEditField searchLocationEditor;
    private final MultiSelectEditor specialtySelectEditor;
    private final Button escalateButton;
    private final CacheModel handoverCacheModel;
    /**
     * Null until the user picks a suggestion, or a location is taken from the case or restored
     * from the cache; sent in the DTO as it stands.
     */
    private SearchedLocationDto location;
    /**
     * True only while the location text comes from a picked suggestion, the case or the cache; any
     * typed change clears it, which makes the location field fail validation.
     */
    private boolean isAddressDefined;
    /**
     * Guards addAttachmentsGroup so the attachment list is built at most once, on the first
     * non-null reason.
     */
    private boolean isAttachmentsGroupAdded;

    /**
     * The order of steps matters: every editor exists before addField and before the cache model
     * binds its getters and setters, and the draft is restored last so restored values are not
     * overwritten by setup.
     */
    public HandoverToAssistanceDialog(Page page, CaseDto caseDto) {
        this.caseDto = caseDto;
        selectedAttachmentIds = new HashSet<>();
        content = new FieldsPanel();
        content.setParent(this);
        reasonsCombo = createReasonsCombo();
        hospitalizationStatusCombo = createHospitalizationStatusCombo();
        notesMemo = new MemoField();
        diagnosticRequiredEdit = new EditField();
        facilityNameEdit = new EditField();
        facilityAddressEdit = new EditField();
        facilityContactNumberEditor = new PhoneEditField();
        searchLocationEditor = createSearchLocationEditor();
        specialtySelectEditor = createSpecialtyMultiSelectEditor();
        escalateButton = createEscalateButton();

        //@formatter:off
        content.addField(Fields.REASON, reasonsCombo)
                .setOnChange(this::reasonOnChange)
                .setMandatory();
        content.addGap();
        // Passes only when the text is non-empty and was set from a picked suggestion, the case or
        // the cache, not typed freely.
        content.addField(LocationInfo.PATIENT_LOCATION, searchLocationEditor)
                .validate(() -> isAddressDefined && !StringUtils.isEmpty(searchLocationEditor.getValue()))
                .setMandatory();
        content.addField(Cases.TEST_PROCEDURE_REQUIRED, diagnosticRequiredEdit)
                .validate(() -> !StringUtils.isEmpty(diagnosticRequiredEdit.getValue()))
                .setMandatory()
                .setOnChange(this::saveCache);
        content.addField(Fields.DOCTOR_SPECIALTY, specialtySelectEditor)
                .setOnChange(this::specialtyOnChange)
                .setMandatory();
        content.addField(Cases.ER_STATUS, hospitalizationStatusCombo)
                .setOnChange(this::saveCache)
                .setMandatory();
        content.addField(Cases.FACILITY_NAME, facilityNameEdit)
                .validate(() -> !StringUtils.isEmpty(facilityNameEdit.getValue()))
                .setMandatory()
                .setOnChange(this::saveCache);
        content.addField(Cases.FACILITY_ADDRESS, facilityAddressEdit)
                .validate(() -> !StringUtils.isEmpty(facilityAddressEdit.getValue()))
                .setMandatory()
                .setOnChange(this::saveCache);
        content.addField(Cases.FACILITY_CONTACT_NUMBER, facilityContactNumberEditor)
                .setMandatory()
                .setOnChange(this::saveCache);
        content.addField(Cases.FREE_TEXT, notesMemo)
                .setOnChange(this::saveCache);
        //@formatter:on

        handoverCacheModel = new CacheModel(this::getCacheKey);
        //@formatter:off
        handoverCacheModel.addString(() -> DIAGNOSTIC_REQUIRED, diagnosticRequiredEdit::getValue, diagnosticRequiredEdit::setValue);
        handoverCacheModel.addString(() -> FACILITY_NAME, facilityNameEdit::getValue, facilityNameEdit::setValue);
        handoverCacheModel.addString(() -> FACILITY_ADDRESS, facilityAddressEdit::getValue, facilityAddressEdit::setValue);
        // Stores the phone field's selected country name, or an empty string if none is selected.
        // On restore, the setValue call is deferred by 500 ms through XVL.device.schedule.
        handoverCacheModel.addString(() -> FACILITY_CONTACT_COUNTRY,
                () -> Optional.ofNullable(facilityContactNumberEditor.getSelectedCountry()).map(Countries::name).orElse(""),
                countryName -> XVL.device.schedule(500, () -> facilityContactNumberEditor.setValue(Countries.of(countryName).name())));
        handoverCacheModel.addString(() -> FACILITY_CONTACT, facilityContactNumberEditor::getValue, facilityContactNumberEditor::setValue);
        // Specialty ids are joined with commas, for example [3, 7] becomes "3,7", and restore
        // splits and parses them back into integers.
        handoverCacheModel.addString(() -> SPECIALTIES, () ->  specialtySelectEditor.getValues().stream().map(String::valueOf).collect(Collectors.joining(",")),
                value -> specialtySelectEditor.setValues(Arrays.stream(value.split(",")).map(Integer::parseInt).collect(Collectors.toList())));
        handoverCacheModel.addString(() -> NOTES, notesMemo::getValue, notesMemo::setValue);
        // Restored ids are added to the existing set without clearing it; checkboxes read the set
        // when the attachments group is built.
        handoverCacheModel.addString(() -> ATTACHMENTS, () ->  selectedAttachmentIds.stream().map(String::valueOf).collect(Collectors.joining(",")),
                value -> Arrays.stream(value.split(",")).forEach(id -> selectedAttachmentIds.add(Integer.parseInt(id))));
        //@formatter:on
        setVisibilityOfCommonFields(false);
        configureView();
        // Runs after createSearchLocationEditor, so a cached location overrides the one taken from
        // the case.
        restoreCachedData();
    }

    /**
     * Writes both draft stores together; every field's change handler goes through here.
     */
    private void saveCache() {
        handoverCacheModel.saveCache();
        saveLocationCache();
    }

    private void restoreCachedData() {
        handoverCacheModel.restoreCache();
        restoreCachedLocationData();
    }

    private void saveLocationCache() {
        // Without a location nothing is written, so any earlier location entry for this case stays
        // in the config.
        if (location == null) {
            return;
        }
        Map<String, String> locationInfo = new HashMap<>();
        // Empty values are skipped, so they are missing from the JSON map rather than stored as
        // empty strings.
        BiConsumer<String, String> fillMap = (key, value) -> {
            if (!StringUtils.isEmpty(value)) {
                locationInfo.put(key, value);
            }
        };
        //@formatter:off
        fillMap.accept(LATITUDE, String.valueOf(location.getLatitude()));
        fillMap.accept(LONGITUDE, String.valueOf(location.getLongitude()));
        fillMap.accept(COUNTRY, location.getCountry().name());
        fillMap.accept(LOCATION_TITLE, location.getTitle());
        //@formatter:on
        XVL.config.set(getLocationCacheKey(), XVL.formatter.generateJSON(locationInfo));
    }

    private void restoreCachedLocationData() {
        // An absent or empty entry leaves location as set from the case, if the case has one.
        if (StringUtils.isEmpty(XVL.config.string(getLocationCacheKey()))) {
            return;
        }
        // The parsed JSON is cast unchecked to a string map; the values are then converted back
        // through parseLocation.
        Map<String, String> map = (Map<String, String>) XVL.formatter.parseJSON(XVL.config.string(getLocationCacheKey()));
        //@formatter:off
        location = parseLocation(Countries.of(map.get(COUNTRY)), map.get(LATITUDE), map.get(LONGITUDE), map.get(LOCATION_TITLE));
        //@formatter:on
        searchLocationEditor.setValue(location.getTitle());
        isAddressDefined = true;
    }

    private String getCacheKey() {
        // For example, case id 42 gives the key "handover-data-42".
        return HANDOVER_DATA + caseDto.getCaseId();
    }

    private String getLocationCacheKey() {
        // For example, case id 42 gives the key "handover-location-42".
        return HANDOVER_LOCATION + caseDto.getCaseId();
    }

    private void reasonOnChange() {
        // Re-lays out the form for the new reason before saving the draft.
        configureView();
        saveCache();
    }

    /**
     * Hides every reason-specific field with alpha 0, then shows only those of the selected
     * reason. The first time a reason is set, this also builds the attachment list and shows
     * location and notes.
     */
    private void configureView() {
        diagnosticRequiredEdit.setAlpha(0);
        specialtySelectEditor.setAlpha(0);
        hospitalizationStatusCombo.setAlpha(0);
        facilityNameEdit.setAlpha(0);
        facilityAddressEdit.setAlpha(0);
        facilityContactNumberEditor.setAlpha(0);

        // With no reason selected, everything stays hidden and the window is not resized.
        if (reasonsCombo.getSelectedValue() == null) {
            return;
        }
        if (!isAttachmentsGroupAdded) {
            addAttachmentsGroup();
            setVisibilityOfCommonFields(true);
        }

        // Any other reason shows only the common fields.
        switch (reasonsCombo.getSelectedValue()) {
            case REFERRAL_TO_PROCEDURE -> diagnosticRequiredEdit.setAlpha(1);
            case REFERRAL_TO_SPECIALIST -> specialtySelectEditor.setAlpha(1);
            case PATIENT_IN_HOSPITAL -> {
                hospitalizationStatusCombo.setAlpha(1);
                facilityNameEdit.setAlpha(1);
                facilityAddressEdit.setAlpha(1);
                facilityContactNumberEditor.setAlpha(1);
            }
        }
        content.update();
        // The body is removed and re-added so that it gets the newly measured height. For example,
        // content measuring 900 px on an 800 px screen is capped at 800 - 125 = 675 px.
        modalWindow.removeElement(this);
        modalWindow.addElement(this, Math.min((int) content.update(),
                XVL.screen.getScreenHeight() - ALWAYS_VISIBLE_PART_HEIGHT_PX));
        modalWindow.resize();
    }

    private void setVisibilityOfCommonFields(boolean isVisible) {
        // Location and notes are shared by all reasons, unlike the fields toggled in
        // configureView.
        searchLocationEditor.setAlpha(isVisible);
        notesMemo.setAlpha(isVisible);
    }

    private MultiSelectEditor createSpecialtyMultiSelectEditor() {
        // The choices come from the Category class through ToolsForDataEntry; selectToEnumList
        // later turns the selection back into Category values.
        MultiSelectEditor multiSelectEditor = new MultiSelectEditor();
        ToolsForDataEntry.loadSelect(multiSelectEditor, Category.class);
        return multiSelectEditor;
    }

    private GenericComboField<EscalationReasonEnum, EscalationReasonEnum> createReasonsCombo() {
        // The enum values serve both as the displayed items and as the selected values.
        return new GenericComboField<>(Arrays.asList(EscalationReasonEnum.values()), Arrays.asList(EscalationReasonEnum.values()));
    }

    private GenericComboField<Language.Dictionary, HospitalizationStatusEnum> createHospitalizationStatusCombo() {
        GenericComboField<Language.Dictionary, HospitalizationStatusEnum> genericComboField = new GenericComboField<>();
        genericComboField.add(Cases.IN_THEIR_WAY, HospitalizationStatusEnum.IN_THEIR_WAY);
        genericComboField.add(Cases.OBSERVATION, HospitalizationStatusEnum.OBSERVATION);
        genericComboField.add(Cases.HOSPITALIZATION, HospitalizationStatusEnum.HOSPITALIZATION);
        return genericComboField;
    }

    private Button createEscalateButton() {
        // On click: if validation fails, the form shows its errors and nothing is sent. Otherwise
        // a DTO is built with the case id, reason, location, notes (only if non-empty), the
        // reason-specific fields and a copy of the ticked attachment ids.
        Button escalateButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.HANDOVER);
        escalateButton.setOnClick(() -> {
            if (content.validate()) {
                HandoverToAssistanceDto handoverToAssistanceDto = new HandoverToAssistanceDto();
                handoverToAssistanceDto.setCaseId(caseDto.getCaseId());
                handoverToAssistanceDto.setEscalationReason(reasonsCombo.getSelectedValue());
                handoverToAssistanceDto.setLocation(location);
                if (!StringUtils.isEmpty(notesMemo.getValue())) {
                    handoverToAssistanceDto.setNotes(notesMemo.getValue());
                }
                setDataByReason(handoverToAssistanceDto);
                handoverToAssistanceDto.setAttachmentIds(new ArrayList<>(selectedAttachmentIds));
                RestController.handoverToAssistance(handoverToAssistanceDto, v -> {
                    // The success callback closes the window, then posts an UpdateCSAction whose
                    // completion refreshes the middle section and shows a confirmation naming the
                    // patient's localized insurance company.
                    Popup.dismiss(modalWindow);
                    new UpdateCSAction(() -> {
                        CasesActions.UPDATE_MIDDLE_SECTION.post();
                        CustomizablePopup.create(Cases.CASE_WAS_HANDED_OVER,
                                        InsuranceDetails.localizeCompanyName(
                                                InsuranceDetails.findCompanyByCompanyId(caseDto.getPerson().getCompanyId()),
                                                caseDto.getPerson().getPackageType()))
                                .okButton(null)
                                .show();
                    }).post();
                });
            } else {
                content.showError();
            }
        });
        return escalateButton;
    }

    /**
     * Mirrors the switch in configureView, so only the fields visible for the chosen reason go
     * into the DTO.
     */
    private void setDataByReason(HandoverToAssistanceDto handoverToAssistanceDto) {
        switch (reasonsCombo.getSelectedValue()) {
            case REFERRAL_TO_PROCEDURE -> handoverToAssistanceDto.setDiagnosticRequired(diagnosticRequiredEdit.getValue());
            case REFERRAL_TO_SPECIALIST -> handoverToAssistanceDto.setSpecialties(ToolsForDataEntry.selectToEnumList(specialtySelectEditor, Category.class));
            case PATIENT_IN_HOSPITAL -> {
                // The hospitalization status is sent as the English text of the selected entry.
                handoverToAssistanceDto.setHospitalizationStatus(hospitalizationStatusCombo.getSelectedValue().english());
                handoverToAssistanceDto.setFacilityName(facilityNameEdit.getValue());
                handoverToAssistanceDto.setFacilityAddress(facilityAddressEdit.getValue());
                handoverToAssistanceDto.setFacilityContact(facilityContactNumberEditor.getValue());
            }
        }
    }

    private void specialtyOnChange() {
        // Resets the specialty field's background to null before saving the draft.
        content.findField(specialtySelectEditor).setBackground(null);
        saveCache();
    }

    private void addAttachmentsGroup() {
        // The flag is set before filtering, so a case with no usable attachments does not rebuild
        // the list on later reason changes.
        isAttachmentsGroupAdded = true;
        List<PhotoDto> attachments = new ArrayList<>();
        getAllAttachments().forEach(photoDto -> {
            // For example, "invite.ics" is dropped, a photo with the comment "Encrypted upload" is
            // dropped, and one with empty comments is kept.
            if (!photoDto.getName().endsWith(CALENDAR_FILE_EXTENSION)
                    && (StringUtils.isEmpty(photoDto.getComments())
                    || !photoDto.getComments().toLowerCase().contains(ENCRYPTED_FILE_COMMENT))) {
                attachments.add(photoDto);
            }
        });
        // With nothing left after filtering, neither the title nor the group is added.
        if (attachments.isEmpty()) {
            return;
        }
        addAttachmentsTitle();
        Group attachmentsGroup = new Group();
        attachmentsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // Each row adds a fixed 40 px, so three attachments give a 120 px group.
        int attachmentsGroupHeightPx = 0;
        for (PhotoDto photo : attachments) {
            Group attachmentGroup = new Group();
            Label label = (Label) new Label().setText(photo.getName())
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
            Check check = new Check();
            // The initial tick comes from the ids restored from the cache.
            check.setChecked(selectedAttachmentIds.contains(photo.getId()));
            // Ticking or unticking updates the id set and immediately re-saves the draft.
            check.setOnClick(() -> {
                if (check.isChecked()) {
                    selectedAttachmentIds.add(photo.getId());
                } else {
                    selectedAttachmentIds.remove(photo.getId());
                }
                saveCache();
            });
            // The checkbox and the file name together fill the 300 px column inside the check
            // control; the open button takes a 40 px column beside it.
            check.setParent(attachmentGroup, BaseGroup.Measurements.column(ATTACHMENT_NAME_WIDTH_PX));
            LinearLayout checkContainer = new LinearLayout();
            checkContainer.setParent(check);
            checkContainer.addChild(Elements.styledCheckbox(Elements.CheckStyle.CHECK),
                    LayoutSizedBox.fixed(14, 14).setMargin(Indent.symmetric(0, 8)));
            checkContainer.addChild(label, LayoutSizedBox.fill());
            Button openButton = new Button();
            // Opens the attachment's file URL with the platform's native handler.
            openButton.setOnClick(() -> XVL.screen.nativeOpenURL(URLs.fileURL(photo.getPath())));
            new Image().setResource(ButtonSectionOptions.VIEW_CLAIMS).setParent(openButton);
            openButton.setParent(attachmentGroup, BaseGroup.Measurements.column(ATTACHMENT_ROW_HEIGHT_PX));
            attachmentGroup.setParent(attachmentsGroup, ATTACHMENT_ROW_HEIGHT_PX);
            attachmentsGroupHeightPx += ATTACHMENT_ROW_HEIGHT_PX;
        }
        content.addField(attachmentsGroup).setHeight(attachmentsGroupHeightPx);
    }

    /**
     * Collects the photos of the case's latest appointment first, then those of every message in
     * EventsState. Duplicates are not removed.
     */
    private List<PhotoDto> getAllAttachments() {
        List<PhotoDto> images = new ArrayList<>();

        List<PhotoDto> appointmentPhotos = CasesUtils.getLatestAppointment(caseDto.getAppointmentHookDtos()).getPhotos();
        if (!CollectionUtils.isEmpty(appointmentPhotos)) {
            images.addAll(appointmentPhotos);
        }
        for (MessageDto message : EventsState.getInstance().getItemHolder().getMessages()) {
            if (!CollectionUtils.isEmpty(message.getPhotos())) {
                images.addAll(message.getPhotos());
            }
        }
        return images;
    }

    private void addAttachmentsTitle() {
        // Adds a heading with a 12 px top margin above the attachment checkboxes.
        content.addTitle(Cases.PLEASE_SELECT_ATTACHMENTS).setBeforeMargin(12);
    }

    private SearchLocationEditField createSearchLocationEditor() {
        // The click action refers to the field searchLocationEditor rather than the local
        // variable; this works because clicks only happen after the constructor has assigned the
        // field.
        SearchLocationEditField searchLocationEditField = new SearchLocationEditField(Cases.WHERE_THE_PATIENT_IS);
        //@formatter:off
        searchLocationEditField.setOnClickAction(item -> {
            // The text is set before isAddressDefined is raised, so even if setValue fires the
            // change handler below, the location ends up marked as defined.
            searchLocationEditor.setValue(item.getTitle());
            location = parseLocation(item.getCountry(),
                    item.getComponents().get(AddressComponentTypeEnum.LATITUDE),
                    item.getComponents().get(AddressComponentTypeEnum.LONGITUDE), item.getTitle());
            isAddressDefined = true;
            saveCache();
        });
        // Re-lays out the form when the suggestion list changes the editor's size.
        searchLocationEditField.setLayoutAction(() -> content.update());
        searchLocationEditField.setBackground(null);
        // Any typed edit invalidates the picked location until a new suggestion is chosen.
        searchLocationEditField.setOnChange(() -> {
            isAddressDefined = false;
            saveCache();
        });
        //@formatter:on
        if (caseDto.getSearchedLocation() != null) {
            searchLocationEditField.setValue(caseDto.getSearchedLocation().getTitle());
            location = caseDto.getSearchedLocation();
            isAddressDefined = true;
        }
        return searchLocationEditField;
    }

    /**
     * Double.parseDouble throws a NumberFormatException on non-numeric text and a
     * NullPointerException on null. For example, "41.38" becomes 41.38.
     */
    private SearchedLocationDto parseLocation(Countries country, String latitude, String longitude, String title) {
        SearchedLocationDto locationDto = new SearchedLocationDto();
        locationDto.setCountry(country);
        locationDto.setLatitude(Double.parseDouble(latitude));
        locationDto.setLongitude(Double.parseDouble(longitude));
        locationDto.setTitle(title);
        return locationDto;
    }

    public static void show(Page page, CaseDto caseDto) {
        // The dialog is built before the window is assigned, so the static window refers to this
        // dialog only from the next line on.
        HandoverToAssistanceDialog dialog = new HandoverToAssistanceDialog(page, caseDto);
        modalWindow = new ModalWindow();
        modalWindow.setWidth(DIALOG_WIDTH_PX);
        modalWindow.setTitle(CaseStatus.HANDOVER_TO_ASSISTANCE);
        modalWindow.addElement(dialog, INITIAL_CONTENT_HEIGHT_PX);
        modalWindow.addButton(dialog.escalateButton, ESCALATE_BUTTON_WIDTH_PX);
        modalWindow.show();
    }

}
