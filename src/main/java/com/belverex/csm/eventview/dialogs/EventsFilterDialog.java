/*
 * Shows a popup for filtering the events list by event type, patient, profile and specialty. The
 * constructor reads the current FilterEventModel from EventsState, or a new one if none is stored.
 * It builds the three combos from UserDetails.appointments() and adds one checkbox per default
 * item type id. Checkbox and combo changes only edit a working list and the combos, and update()
 * enables Filter only when that selection differs from the model and at least one type is checked.
 * Filter writes the selection into the model, stores it, posts REPAINT_EVENTS and dismisses the
 * popups, while Reset replaces the stored filter instead.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.logic.FilterEventModel;
import com.belverex.data.UserDetails;
import com.belverex.language.Fields;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belverex.accounts.AccountFonts.PLACEHOLDER;
import static com.belverex.components.Elements.ButtonStyle.BLUE;
import static com.belverex.components.Elements.ButtonStyle.BLUE_HOURS;
import static com.belverex.components.Elements.CheckStyle.CHECK;
import static com.belverex.components.Elements.createStyledScrollPanel;
import static com.belverex.components.Elements.styledButton;
import static com.belverex.components.Elements.styledCheckbox;
import static com.belverex.language.Account.RESET;
import static com.belverex.language.DoctorsListInfo.FILTER;
import static com.belverex.language.Fields.EVENT_TYPE;
import static com.belverex.language.Ticketing.REMOVE_ALL;
import static com.belverex.language.Ticketing.SELECT_ALL;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.AD_BLUE;

public class EventsFilterDialog extends PopupContent {

    /**
     * Offset between stored filter values and combo values: a combo value is the filter value plus
     * 2, and value 1 is the "all" entry, so a patient id of 7 is shown as value 9.
     */
    public static final int START_VALUE_COMBO = 2;

    @Getter
    private final List<EventCheck> checkList = new ArrayList<>();
    /**
     * Working copy of checked type ids, edited by the checkboxes and the select/remove buttons and
     * committed only by Filter; itemTypeIds holds the committed list it is compared against.
     */
    @Getter
    private final List<Integer> tempItemTypeIds = new ArrayList<>();
    @Setter
    private List<Integer> itemTypeIds;

    protected Map<Integer, String> patientMap = new HashMap<>();
    protected Map<Integer, String> profileMap = new HashMap<>();
    protected Map<Integer, String> specialtyMap = new HashMap<>();

    protected ModuleType moduleType;
    protected FilterEventModel filterEventsModel;
    protected Date dateFrom;
    protected Date dateTo;
    protected Clock timeFrom;
    protected Clock timeTo;
    protected EntryFields entryFields;
    @Getter
    protected Combo patientCombo;
    @Getter
    protected Combo profileCombo;
    @Getter
    protected Combo specialityCombo;
    protected CaseDto selectedCase;

    protected final Group eventTypeGroup;
    protected final ScrollPanel scrollPanel;
    @Getter
    protected final Button filterBtn;
    @Getter
    protected final Button resetBn;
    @Getter
    protected Check showFullEventHistoryCheck;

    public EventsFilterDialog(ModuleType moduleType, Page parent) {
        this.moduleType = moduleType;
        this.filterEventsModel = EventsState.getInstance().getEventsFilterModel() == null ? new FilterEventModel() :
                EventsState.getInstance().getEventsFilterModel();
        // itemTypeIds takes the model's own list, while tempItemTypeIds gets a separate copy, so
        // toggling checkboxes leaves the model untouched until Filter is pressed.
        tempItemTypeIds.addAll(itemTypeIds = filterEventsModel.getItemTypeIds());
        entryFields = new EntryFields(parent);

        patientCombo = (Combo) new Combo().setFont(PLACEHOLDER).setFrame(0, 20, 0, 10, 100, 0, 100, 0);
        profileCombo = (Combo) new Combo().setFont(PLACEHOLDER).setFrame(0, 20, 0, 10, 100, 0, 100, 0);
        specialityCombo = (Combo) new Combo().setFont(PLACEHOLDER).setFrame(0, 20, 0, 10, 100, 0, 100, 0);
        // The maps must be filled before initializeEntryFieldsAndCombos, because setComboFilter
        // builds each combo's options from them.
        setDataCombosFromSelectedTicket();
        initializeEntryFieldsAndCombos();

        eventTypeGroup = new Group();
        new Label().setText(EVENT_TYPE).setFont(PLACEHOLDER).setAlignment(LEADING, MIDDLE).setParent(eventTypeGroup);
        Button selectAllBtn =
                (Button) styledButton(BLUE, SELECT_ALL).setFrame(265, 4, 80, 20).setParent(eventTypeGroup);
        Button removeAllBtn =
                (Button) styledButton(BLUE, REMOVE_ALL).setFrame(355, 4, 80, 20).setParent(eventTypeGroup);
        scrollPanel = createStyledScrollPanel(AD_BLUE, 1);
        scrollPanel.setPadding(Indent.symmetric(0, 5));

        filterBtn = styledButton(BLUE_HOURS, FILTER);
        resetBn = styledButton(BLUE_HOURS, RESET);

        List<Integer> defaultItemTypeIds = filterEventsModel.getDefaultItemTypeIds();
        // Sorts the returned default list in place, so the checkboxes appear in ascending id
        // order.
        Collections.sort(defaultItemTypeIds);
        showFullEventHistoryCheck = new Check();
        for (Integer integer : defaultItemTypeIds) {
            // Each box starts checked only if its id is in the committed list, so the boxes match
            // the working copy.
            EventCheck eventCheck = (EventCheck) new EventCheck(integer)
                    .setChecked(itemTypeIds.contains(integer))
                    .setOnClick(() -> onClickCheckboxEventType(integer));
            scrollPanel.addElement(eventCheck);
            checkList.add(eventCheck);
        }

        // Runs after every field it reads exists, so Filter starts disabled when the working list
        // is empty or nothing differs from the model yet.
        update();
        filterBtn.setOnClick(filterHandler());
        resetBn.setOnClick(resetHandler());
        selectAllBtn.setOnClick(selectAllHandler());
        removeAllBtn.setOnClick(removeHandler());
        addElements();
    }

    public void addElements() {
        // The entry fields get the height that entryFields.update() returns, while the type group
        // and the check list get fixed heights of 30 and 300 px.
        addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(entryFields.update(), PX)
                .setMargin(Indent.symmetric(0, 20)));
        addChild(eventTypeGroup, LayoutSizedBox.fillWidthWithHeight(30, PX).
                setMargin(Indent.fromLTRB(40, 0, 0, 0)));
        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(300, PX).
                setMargin(Indent.symmetric(0, 40)));
    }

    @Override
    public Label getTitleLabel() {
        return super.getTitleLabel().setText(Ticketing.EVENTS_FILTER);
    }

    public boolean validate() {
        return entryFields.validate();
    }

    /**
     * Compares type ids regardless of order, using containsAll plus equal size, then checks each
     * combo's decoded value against the matching model filter.
     */
    protected boolean isNotChangedFilterStatus() {
        return (itemTypeIds.containsAll(tempItemTypeIds) &&
                itemTypeIds.size() == tempItemTypeIds.size()) &&
                getValueComboFilter(patientCombo) == filterEventsModel.getPatientIdFilter() &&
                getValueComboFilter(profileCombo) == filterEventsModel.getProfileIdFilter() &&
                getValueComboFilter(specialityCombo) == filterEventsModel.getSpecialtyIndexFilter();
    }

    protected void initializeEntryFieldsAndCombos() {
        // Each combo is selected at its model filter plus the offset, and every change goes
        // through onChangeCombo so the Filter button state is recomputed.
        entryFields.addField(Fields.PATIENT, setComboFilter(patientCombo, patientMap)
                        .setValue(filterEventsModel.getPatientIdFilter() + START_VALUE_COMBO))
                .onChange(() -> onChangeCombo(entryFields, patientCombo));
        entryFields.addField(Fields.PROFILE, setComboFilter(profileCombo, profileMap)
                        .setValue(filterEventsModel.getProfileIdFilter() + START_VALUE_COMBO))
                .onChange(() -> onChangeCombo(entryFields, profileCombo));
        entryFields.addField(Fields.SPECIALTY, setComboFilter(specialityCombo, specialtyMap)
                        .setValue(filterEventsModel.getSpecialtyIndexFilter() + START_VALUE_COMBO))
                .onChange(() -> onChangeCombo(entryFields, specialityCombo));
    }

    protected void setDataCombosFromSelectedTicket() {
        // Rebuilds the maps from scratch, so running this again does not keep entries from an
        // earlier call.
        patientMap.clear();
        profileMap.clear();
        specialtyMap.clear();
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            // Keys collapse duplicates: appointments with the same patient, profile or specialty
            // share one entry, and the last appointment's label wins.
            patientMap.put(appointment.getPatient().getPersonId(), appointment.getPatient().getFirstName() + " " + appointment.getPatient().getLastName());
            profileMap.put(appointment.getProfileId(), appointment.getProfileDetails().getPseudonym());
            // Specialties are keyed by enum ordinal and labelled with toString(), which is why
            // their combo is sorted by key rather than by label.
            specialtyMap.put(appointment.getSpeciality().ordinal(), appointment.getSpeciality().toString());
        }
    }

    protected Runnable filterHandler() {
        return () -> {
            // After this, itemTypeIds, the model's list and tempItemTypeIds are the same list
            // object.
            setItemTypeIds(getTempItemTypeIds());
            filterEventsModel.setPatientIdFilter(getPatientCombo().getValue() - START_VALUE_COMBO);
            filterEventsModel.setItemTypeIds(getTempItemTypeIds());
            filterEventsModel.setProfileIdFilter(getProfileCombo().getValue() - START_VALUE_COMBO);
            filterEventsModel.setSpecialtyIndexFilter(getSpecialityCombo().getValue() - START_VALUE_COMBO);
            // The model must be stored before REPAINT_EVENTS is posted so that listeners
            // repainting the events see the new filter.
            EventsState.getInstance().setEventsFilterModel(filterEventsModel);
            EventActions.REPAINT_EVENTS.post();
            Popup.dismissAll(false);
        };
    }

    private Runnable removeHandler() {
        return () -> {
            // Emptying the working list always leaves Filter disabled, because update's rule
            // rejects an empty selection.
            getTempItemTypeIds().clear();
            for (EventCheck eventCheck : getCheckList()) {
                eventCheck.setChecked(false);
            }
            getFilterBtn().setDisabled(isNotChangedFilterStatus() || getTempItemTypeIds().isEmpty());
        };
    }

    private Runnable selectAllHandler() {
        return () -> {
            getTempItemTypeIds().clear();
            // Refills from the full default list rather than the checkbox list; both hold the same
            // ids because one box is built per default id.
            getTempItemTypeIds().addAll(filterEventsModel.getDefaultItemTypeIds());
            for (EventCheck eventCheck : getCheckList()) {
                eventCheck.setChecked(true);
            }
            getFilterBtn().setDisabled(isNotChangedFilterStatus() || getTempItemTypeIds().isEmpty());
        };
    }

    private Runnable resetHandler() {
        // Reset ignores the working list and the combos and replaces the stored filter directly;
        // in the CASES module it rebuilds defaults for the selected case instead of storing a new
        // FilterEventModel.
        return () -> {
            if (moduleType == ModuleType.CASES) {
                CasesUtils.createDefaultFilterData(CasesState.getInstance().getSelectedCase(), true);
            } else {
                EventsState.getInstance().setEventsFilterModel(new FilterEventModel());
            }
            EventActions.REPAINT_EVENTS.post();
            Popup.dismissAll(false);
        };
    }

    private Combo setComboFilter(Combo combo, Map<Integer, String> map) {
        combo.clear();
        List<Map.Entry<Integer, String>> list = new ArrayList<>(map.entrySet());
        // The specialty combo is ordered by key (enum ordinal), and the others alphabetically by
        // label.
        list.sort((entry1, entry2) -> {
            if (combo == specialityCombo) {
                return entry1.getKey().compareTo(entry2.getKey());
            }
            return entry1.getValue().compareTo(entry2.getValue());
        });
        // Reserves value 1 for the "all" entry; real entries start at key plus 2, so specialty
        // ordinal 0 becomes value 2.
        combo.add(ParametersSearch.ALL_SEARCH_PARAMS, 1);
        for (Map.Entry<Integer, String> e : list) {
            combo.add(e.getValue(), e.getKey() + START_VALUE_COMBO);
        }
        return combo;
    }

    private int getValueComboFilter(Combo combo) {
        return combo.getValue() - START_VALUE_COMBO;
    }

    /**
     * itemTypeId is an Integer, so remove(Object) is called and the id itself is removed, not the
     * element at that index.
     */
    private void onClickCheckboxEventType(Integer itemTypeId) {
        if (tempItemTypeIds.contains(itemTypeId)) {
            tempItemTypeIds.remove(itemTypeId);
        } else {
            tempItemTypeIds.add(itemTypeId);
        }
        update();
    }

    private void update() {
        // Filter stays disabled while the selection equals the stored model or no event type is
        // checked.
        filterBtn.setDisabled(isNotChangedFilterStatus() || tempItemTypeIds.isEmpty());
    }

    private void onChangeCombo(EntryFields entryFields, Combo combo) {
        // Picking the "all" entry (value 1) moves the combo to 0, and the entry fields are
        // refreshed; Filter would then store 0 - 2 = -2 for that field.
        if (combo.getValue() == 1) {
            combo.setValue(0);
            entryFields.update();
        }
        update();
    }

    /**
     * A checkbox row for one item type id: a styled box at the left and a label with the parsed
     * enum name beside it.
     */
    public static class EventCheck extends Check {

        private EventCheck(Integer itemTypeId) {
            styledCheckbox(CHECK).setFrame(4, 4, 16, 16).setParent(this);
            new Label().setText(CasesUtils.parseEnumName(getItemTypeEnumNameById(itemTypeId)))
                    .setAlignment(LEADING, MIDDLE).setFont(PLACEHOLDER).setFrame(24, 2, -2, -2).setParent(this);
        }

        /**
         * Looks the id up in EventTypeEnum, then TaskType, then MessageTypeEnum; the first match
         * names the label, and null is returned when none match.
         */
        private String getItemTypeEnumNameById(Integer eventTypeId) {
            EventTypeEnum eventType = EventTypeEnum.get(eventTypeId);
            if (eventType != null) {
                return eventType.name();
            }
            TaskType taskType = TaskType.get(eventTypeId);
            if (taskType != null) {
                return taskType.name();
            }
            MessageTypeEnum messageType = MessageTypeEnum.get(eventTypeId);
            if (messageType != null) {
                return messageType.name();
            }
            return null;
        }
    }
}
