/*
 * Builds the add-entry panel of the events view, where an agent adds an internal note, a task, a
 * message to the ticket's user or a doctor, or a follow-up to an existing event. Tab clicks record
 * the chosen action in selectedEventByRadio, refill the presets, doctors and message services, and
 * pass setVisible the fields that action needs. The add button then runs the matching handler,
 * which reads the memo, photos, dates and associated appointment, sends a create or send request
 * through RestController, and posts UpdateCSAction when the answer arrives. Ticket data comes from
 * TicketingState, and update() must run before the tabs have click handlers.
 */
package com.belverex.csm.eventview.components;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.api.TaskDto;
import com.belverex.api.TicketDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.combo.StringGenericCombo;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.CSUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.dialogs.DoctorListDialog;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.menus.MenusFonts;
import com.belverex.support.chatview.logic.ChatUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * The panel is a Group, so its tabs, memo, photo editor and entry fields are laid out as children
 * of this view.
 */
public class BottomPanelEvents extends Group {

    /**
     * Upper bound on the difference between the current time's effective value and an appointment
     * event's effective timestamp for that appointment to be picked as the default association.
     */
    private static final int CHANGED_DURING_TIME = 1_440;

    /**
     * Action the add button runs; each tab handler and reset() overwrite it, and it is the key
     * looked up in subCommands.
     */
    private Ticketing selectedEventByRadio = Ticketing.ADD_BUTTON_NOTE;

    @Getter
    private final Radio internalNoteTab;

    @Getter
    private final Radio taskTab;

    @Getter
    private final Radio replyToUserTab;

    @Getter
    private final Radio contactDoctorTab;

    @Getter
    private final Date dueDate;

    @Getter
    private final Clock dueTime;

    @Getter
    private final PhotosEditor photosEditor;

    @Getter
    private final Button associateAppointmentButton;

    @Getter
    private final StringGenericCombo<String, String> messageServiceCombo;

    @Getter
    private AppointmentGetDto currentAssociateAppointment;

    @Getter
    private final Combo doctorListCombo;

    /**
     * Event that the follow-up tab adds to; addFollowUp stores it and createFollowUp copies its
     * ids, type and case.
     */
    @Getter
    @Setter
    private EventDto followUpEvent;

    @Getter
    private final Combo addStatusCombo;

    @Getter
    private final Radio followUpTab;

    @Getter
    private final StringGenericCombo<String, EnumDto> addPresetCombo;

    /**
     * Appointments offered for association, recomputed by initAssociateAppointmentField with the
     * doctor filter in isDoctorAppointmentList.
     */
    @Getter
    @Setter
    private List<AppointmentGetDto> appointmentList;

    @Getter
    @Setter
    private boolean isDoctorAppointmentList;

    /**
     * Id of the ticket the default appointment was last chosen for; a different selected ticket id
     * forces a new default choice.
     */
    @Getter
    @Setter
    private int idCurrentTicket;

    @Getter
    @Setter
    private Label addEventLabel;

    @Getter
    private final View addMemoBorder;

    @Getter
    private final Memo addMemo;

    @Getter
    private final Button addDoctorButton;

    @Getter
    private final Button addEventButton;

    @Getter
    private final EntryFields addFields;

    /**
     * Maps an action to its add-button handler; actions without an entry, such as the follow-up
     * one, use the follow-up branch of addEventHandler.
     */
    private final Map<Ticketing, Runnable> subCommands = new EnumMap<>(Ticketing.class);

    /** The user's message services of the combo, by its values. */
    private final Map<String, ContactInfoDto> messageServices = new HashMap<>();

    /**
     * Width of the right-hand column of entry fields; the memo and its border stop WIDTH plus a
     * margin short of the right edge so they do not overlap it.
     */
    private static final int WIDTH = 320;

    public BottomPanelEvents(ModuleType moduleType, Page page) {
        // Notes, task creation and messages are dispatched through subCommands. The follow-up
        // tab's add button falls through to the follow-up branch in addEventHandler.
        subCommands.put(Ticketing.ADD_BUTTON_NOTE, addNodeHandler());
        subCommands.put(Ticketing.ADD_BUTTON_CREATE_TASK, addButtonCreateTaskHandler());
        subCommands.put(Ticketing.ADD_BUTTON_REPLY, sendMessageHandler());
        subCommands.put(Ticketing.CONTACT_DOCTOR, sendMessageHandler());
        setElevation(2).setBackground(XVL.Colors.WHITE).setRadius(5).setBorder(XVL.Colors.DARK_GRAY);

        internalNoteTab = (Radio) new Radio().setGroup(RadioExclusivity.TICKET_ADD).setElevation(2)
                .setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.DARK_GRAY)
                .setFrame(0, 20, 0, 0, 0, 101, 0, 25).setParent(this);
        new Label().setText(Ticketing.ADD_BUTTON_NOTE).setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(internalNoteTab);
        taskTab = (Radio) new Radio().setGroup(RadioExclusivity.TICKET_ADD).setElevation(2)
                .setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.DARK_GRAY)
                .setFrame(0, 120, 0, 0, 0, 101, 0, 25).setParent(this);
        new Label().setText(Ticketing.ADD_BUTTON_TASK).setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(taskTab);
        replyToUserTab = (Radio) new Radio().setGroup(RadioExclusivity.TICKET_ADD).setElevation(2)
                .setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.DARK_GRAY)
                .setFrame(0, 220, 0, 0, 0, 101, 0, 25).setParent(this);
        new Label().setText(Ticketing.ADD_BUTTON_REPLY).setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(replyToUserTab);
        contactDoctorTab = (Radio) new Radio().setGroup(RadioExclusivity.TICKET_ADD).setElevation(2)
                .setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.DARK_GRAY)
                .setFrame(0, 320, 0, 0, 0, 101, 0, 25).setParent(this).setAlpha(false);
        new Label().setText(Ticketing.CONTACT_DOCTOR).setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(contactDoctorTab);
        // The follow-up tab is anchored to the right edge and is shown only by addFollowUp, while
        // reset() and non-follow-up tab clicks hide it.
        followUpTab = (Radio) new Radio().setGroup(RadioExclusivity.TICKET_ADD).setElevation(2)
                .setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.DARK_GRAY)
                .setFrame(100, -120, 0, 0, 0, 101, 0, 25).setParent(this);
        new Label().setText(Ticketing.ADD_BUTTON_FOLLOW_UP).setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(followUpTab);

        // The container is only the parent passed to the doctor list dialog opened by the
        // add-doctor button.
        container = new Container();
        // The border view is a separate frame 5 units outside the memo on each side, so both must
        // be shown and hidden together, as setVisible does.
        addMemoBorder = new View().setFrame(0, 10, 0, 35, 100, -WIDTH - 10, 70, -10)
                .setBorder(XVL.Colors.DARK_GRAY).setParent(this);
        addMemo = (Memo) new Memo().setFont(AccountFonts.PLACEHOLDER)
                .setFrame(0, 15, 0, 40, 100, -WIDTH - 15, 70, -15).setParent(this);

        photosEditor = (PhotosEditor) new PhotosEditor(60, 4, FileType.EVENT_ATTACHMENT)
                .setFrame(0, 10, 0, 170, 0, 0, 0, 55).setBorder(XVL.Colors.WHITE).setParent(this);

        // The button only posts an event action; the chosen appointment returns through
        // setCurrentAssociateAppointment.
        associateAppointmentButton = new Button().setOnClick(EventActions.SHOW_ASSOCIATED_APPOINTMENT_DIALOG::post);
        associateAppointmentLabel = (Label) new Label().setFont(AccountFonts.PLACEHOLDER)
                .setParent(associateAppointmentButton);
        new Image().setResource(Pictures.BUTTON_COLLAPSE).setFrame(100, -17, 50, -5, 100, -7, 50, 10)
                .setParent(associateAppointmentButton);

        addPresetCombo = new StringGenericCombo<>();
        doctorListCombo = new Combo();
        addDoctorButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.ADD_DOCTOR).setOnClick(
                () -> DoctorListDialog.present(container, "profiles"));
        dueDate = new Date();
        dueTime = new Clock();
        addStatusCombo = new Combo();
        // setVisible writes the add button's text through addEventLabel, which is filled through
        // this setter reference.
        addEventButton = Elements.styledButton(Elements.ButtonStyle.BLUE, this::setAddEventLabel);
        messageServiceCombo = new StringGenericCombo<>();

        addFields = (EntryFields) new EntryFields(page, this).setFrame(100, -WIDTH, 0, 30, 100, -2, 100, -10);
        addFields.addField(Ticketing.ASSOCIATE_APPOINTMENT, associateAppointmentButton);
        // Choosing a preset replaces the memo text with the preset's translation.
        addFields.addField(Fields.TICKETING_PRESET, addPresetCombo).onChange(this::selectedPresetChanged);
        // Choosing a doctor reloads the message services with that doctor's contacts.
        addFields.addField(Fields.DOCTOR_NAME, doctorListCombo).onChange(() -> {
            initMessengerCombo(doctorListCombo.getValue(), UserType.DOCTOR);
            addFields.update();
        });
        // A new message service clears the attached photos, and photos are disabled when the
        // selected service key contains the SMS messenger name.
        addFields.addField(Fields.MESSAGE_SERVICES, messageServiceCombo).onChange(() -> {
            photosEditor.setupDto(null);
            photosEditor.setDisabled(messageServiceCombo.getSelectedValue().contains(MessengerEnum.SMS.getName()));
            addFields.update();
        });
        addFields.addField(Fields.TICKETING_DATE, dueDate);
        addFields.addField(Fields.TICKETING_TIME, dueTime);
        addFields.addField(Fields.TICKETING_STATUS, addStatusCombo);
        // After the add-doctor button changes, the services are reloaded for whatever doctor the
        // combo now holds.
        addFields.addView(addDoctorButton).onChange(() -> {
            initMessengerCombo(doctorListCombo.getValue(), UserType.DOCTOR);
            addFields.update();
        });
        addFields.addView(addEventButton).height(30).alignBottom();

        // A null label hides the whole panel until update() finds a selected ticket.
        setVisible(null);
    }

    /**
     * Acts as a user click on the internal-note tab, which runs its handler once update() has
     * bound it.
     */
    public void click() {
        internalNoteTab.click();
    }

    /**
     * The translation comes back asynchronously and overwrites any text already typed in the memo.
     */
    private void selectedPresetChanged() {
        RestController.translatedString(addPresetCombo.getSelectedValue().getTranslationId(),
                translated -> addMemo.setValue(translated.getText()));
    }

    /**
     * Refreshes the appointment list and its label. The default appointment is chosen again only
     * when the selected ticket id differs from idCurrentTicket, so a choice made through
     * setCurrentAssociateAppointment survives tab switches on the same ticket.
     */
    private void initAssociateAppointmentField() {
        TicketDto selectedTicket = getSelectedTicket();
        if(selectedTicket == null) {
            return;
        }
        appointmentList = getAppointmentList(isDoctorAppointmentList);

        if (selectedTicket.getTicketId() != idCurrentTicket) {
            idCurrentTicket = selectedTicket.getTicketId();
            // Tickets with a profile or an aggregator only offer appointments that
            // UserDetails.doctor accepts.
            isDoctorAppointmentList = selectedTicket.getProfileId() != 0 || selectedTicket.getAggregatorId() != 0;
            appointmentList = getAppointmentList(isDoctorAppointmentList);
            currentAssociateAppointment = getDefaultAssociateAppointment(appointmentList);
        }
        if (currentAssociateAppointment != null) {
            associateAppointmentLabel.setText(associateAppointmentInfo(currentAssociateAppointment));
            return;
        }
        associateAppointmentLabel.setText(ProfilePrefix.NONE);
    }

    /**
     * Picks the APPOINTMENT_UPDATE event with the smallest time difference no greater than
     * CHANGED_DURING_TIME, ties going to the higher appointment id. With now at 5000, A (id 7) and
     * B (id 9) at 4500 and C (id 3) at 4900: A is taken with 500, B replaces it because the
     * difference is equal and 7 <= 9, then C replaces B with 100. An empty list or no match gives
     * null.
     */
    private AppointmentGetDto getDefaultAssociateAppointment(List<AppointmentGetDto> appointmentList) {
        LocalDateTime dateTime = XVL.device.getCurrentDateTime(0);
        AppointmentGetDto defaultAppointment = null;
        int minDiffTimeStamp = CHANGED_DURING_TIME;
        for (AppointmentGetDto appointment : appointmentList) {
            int diffTimeStamp = dateTime.getEffective() - appointment.getEvent().getTimestamp().getEffective();
            if (diffTimeStamp > CHANGED_DURING_TIME || diffTimeStamp > minDiffTimeStamp ||
                    appointment.getEvent().getType() != EventTypeEnum.APPOINTMENT_UPDATE) {
                continue;
            }
            // Differences above the current minimum were skipped above, so a different difference
            // here is always a smaller one.
            if (defaultAppointment == null || minDiffTimeStamp != diffTimeStamp ||
                    defaultAppointment.getAppointmentId() <= appointment.getAppointmentId()) {
                defaultAppointment = appointment;
                minDiffTimeStamp = diffTimeStamp;
            }
        }
        return defaultAppointment;
    }

    private List<AppointmentGetDto> getAppointmentList(boolean isDoctorFilter) {
        // Copied into a new list so that removing non-matching entries leaves UserDetails' own
        // list untouched.
        List<AppointmentGetDto> appointments = new ArrayList<>(UserDetails.appointments());
        if (isDoctorFilter) {
            // Walks from the end so each removal does not shift the indexes still to be checked.
            for (int i = appointments.size() - 1; i >= 0 ; i--) {
                if (!UserDetails.doctor(appointments.get(i))) {
                    appointments.remove(i);
                }
            }
        }
        return appointments;
    }

    /**
     * Setting the appointment and then refreshing keeps it on the label, because the ticket id has
     * not changed and no default replaces it.
     */
    public void setCurrentAssociateAppointment(AppointmentGetDto currentAssociateAppointment) {
        this.currentAssociateAppointment = currentAssociateAppointment;
        initAssociateAppointmentField();
    }

    /**
     * Payment, invoice, review and insurance-charge events open an app page carrying the
     * appointment id and the parent event id, and every other type is followed up in this panel.
     * The parent is the last child event of the given event, or the event itself when it has none.
     */
    public void addFollowUp(EventDto event) {
        List<EventDto> children = EventsState.getInstance().getItemHolder().getChildrenEvents(event);
        String parent = String.valueOf(children == null || children.isEmpty() ? event.getEventId() : children.get(children.size() - 1).getEventId());
        switch (event.getType()) {
            // Doctor payments go through CSUtils first, which receives the hyperlink as a
            // callback.
            case DOCTOR_PAYMENT: CSUtils.hyperLinkDoctorPaymentPage(() -> doAppHyperlink("doctor_payment", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parent)); break;
            case INVOICE_STATUS: doAppHyperlink("invoice_status", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parent); break;
            case REVIEW: doAppHyperlink("profile_review", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parent); break;
            case CHARGE_INSURANCE_FEE: doAppHyperlink("charge_insurance_fee", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parent); break;
            case CHARGE_INSURANCE_COMMISSION: doAppHyperlink("charge_insurance_commission", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parent); break;
            default:
                // The follow-up tab is checked and shown so that the add button takes the
                // follow-up branch of addEventHandler.
                setFollowUpEvent(event); getFollowUpTab().setChecked(true).setAlpha(true);
                getAddFields().update(); getAddMemo().setFocus();
                // Only an internal note clears the memo and shows the panel with the create-note
                // label and no optional fields.
                if (event.getType() == EventTypeEnum.INTERNAL_NOTE) {
                    getAddMemo().setValue(null);
                    setVisible(Ticketing.ADD_BUTTON_CREATE_NOTE);
                }
        }
    }

    /**
     * The route becomes the link prefix and the two pairs become its parameters; the built link is
     * posted as an action for the app container.
     */
    private void doAppHyperlink(String route, String param_1, String value_1, String param_2, String value_2) {
        HyperlinkBuilder builder = HyperlinkBuilder.builder().setPrefix(route).addParam(param_1, value_1)
                .addParam(param_2, value_2).build();
        new CSAppContainerHyperlinkAction(builder).post();
    }

    /**
     * A profile id missing from Doctors.mapDoctors shows an empty doctor name.
     */
    private String associateAppointmentInfo(AppointmentGetDto appointmentGetDto) {
        // Fills ASSOCIATE_APPOINTMENT_INFO with the appointment id, the patient's full name, the
        // doctor's pseudonym and the scheduled local time.
        return XVL.formatter.format(Ticketing.ASSOCIATE_APPOINTMENT_INFO,
                appointmentGetDto.getAppointmentId(),
                InsuranceDetails.getFullPatientsName(appointmentGetDto.getPatient()),
                Doctors.mapDoctors.get(appointmentGetDto.getProfileId()) == null ? ""
                        : Doctors.mapDoctors.get(appointmentGetDto.getProfileId()).getPseudonym(),
                appointmentGetDto.getScheduledLocalTimestamp());
    }

    /**
     * Preset names and their DTOs are added in the same order, so the combo pairs each name with
     * its own preset.
     */
    private void initPresets(PresetEnum preset) {
        List<String> presetsNames = new ArrayList<>();
        List<EnumDto> presetsList = SharedContext.getInstance().getInitialDataHolder().getPresetByType(preset);
        for(EnumDto dto : presetsList) {
            presetsNames.add(dto.getValue());
        }

        addPresetCombo.setTextsAndValues(presetsNames, presetsList);
    }

    /**
     * Puts the panel back in the internal-note state for the selected ticket. The action is set
     * directly next to checking the tab, and the presets and appointment label are refreshed
     * before the panel is shown.
     */
    private void reset() {
        followUpTab.setAlpha(false); internalNoteTab.setChecked(true); selectedEventByRadio = Ticketing.ADD_BUTTON_NOTE; addMemo.setValue(null);
        photosEditor.setupDto(null); initPresets(PresetEnum.INTERNAL_NOTE); initAssociateAppointmentField();

        setVisible(Ticketing.ADD_BUTTON_CREATE_NOTE, addPresetCombo, associateAppointmentButton);
    }

    /**
     * A null label hides the panel and every child, while any other label shows the panel, the
     * tabs and the memo and uses it as the button text. An optional field is shown only when it is
     * passed in, and the message service combo also needs the reply or contact-doctor tab checked.
     * For example, the task tab passes presets, date, time and appointment, so the doctor, status,
     * service and add-doctor controls stay hidden. The follow-up tab is left unchanged.
     */
    private void setVisible(Language.Dictionary addEventLabelText, View... visible) {
        List<View> list = Arrays.asList(visible);
        boolean alpha = addEventLabelText != null;
        setAlpha(alpha);
        internalNoteTab.setAlpha(alpha);
        replyToUserTab.setAlpha(alpha);
        taskTab.setAlpha(alpha);
        // Contacting a doctor is offered only on a patient's ticket.
        contactDoctorTab.setAlpha(alpha && TicketingUtils.isPatient(getSelectedTicket()));
        addMemo.setAlpha(alpha); addMemoBorder.setAlpha(alpha);
        associateAppointmentButton.setAlpha(alpha && list.contains(associateAppointmentButton));
        addPresetCombo.setAlpha(alpha && list.contains(addPresetCombo));
        messageServiceCombo.setAlpha(alpha && list.contains(messageServiceCombo) && (replyToUserTab.isChecked() || contactDoctorTab.isChecked()));
        doctorListCombo.setAlpha(alpha && list.contains(doctorListCombo));
        dueDate.setAlpha(alpha && list.contains(dueDate));
        dueTime.setAlpha(alpha && list.contains(dueTime));
        addStatusCombo.setAlpha(alpha && list.contains(addStatusCombo));
        addDoctorButton.setAlpha(alpha && list.contains(addDoctorButton));
        addEventLabel.setText(addEventLabelText);
        addEventButton.setAlpha(alpha);
        photosEditor.setAlpha(alpha);
        // The entry fields lay out again after the visibility changes.
        addFields.update();
    }

    /**
     * Binds the add button and every tab to their handlers, then resets the panel for a selected
     * ticket or hides it when the selected ticket id is 0.
     */
    public void update() {
        addEventButton.setOnClick(addEventHandler());

        internalNoteTab.setOnClick(internalNoteTabHandler());
        taskTab.setOnClick(taskTabHandler());
        replyToUserTab.setOnClick(replyToUserTabHandler());
        contactDoctorTab.setOnClick(contactDoctorHandler());
        followUpTab.setOnClick(followUpTabHandler());

        int ticketId = TicketingState.getInstance().getSelectedTicketId();
        if (ticketId != 0) {
            reset();
        } else {
            setVisible(null);
        }
        // a selected ticket id of -1000 opens the reply tab directly
        if (ticketId == -1000) {
            replyToUserTab.click();
        }
    }

    /**
     * Common start of every tab handler. While the follow-up tab is checked, it only clears the
     * service combo, which keeps the memo for the follow-up. Otherwise it also hides the follow-up
     * tab, empties the memo and sets the due date and time to now.
     */
    private void abstractButtonHandler() {
        getMessageServiceCombo().removeAll();
        if (getFollowUpTab().isChecked()) {
            return;
        }
        getFollowUpTab().setAlpha(false);
        getAddMemo().setValue("");
        getDueDate().setValue(XVL.device.getCurrentDate(0));
        getDueTime().setValue(XVL.device.getCurrentTime());
    }

    private TicketDto getSelectedTicket() {
        return TicketingState.getInstance().getSelectedTicket();
    }


    /**
     * Lists every known doctor in the combo sorted by pseudonym and shows the doctor, service,
     * preset and add-doctor controls. It then posts CONTACT_DOCTOR_UPDATE.
     */
    private Runnable contactDoctorHandler() {
        return () -> {
            selectedEventByRadio = Ticketing.CONTACT_DOCTOR;
            abstractButtonHandler();
            initPresets(PresetEnum.DOCTOR_MESSAGE);
            getDoctorListCombo().clear();
            // The TreeMap sorts doctors by pseudonym. Doctors sharing a pseudonym compare equal,
            // so they share one entry holding the id put last.
            Map<ProfileDto, Integer> map = new TreeMap<>(((o1, o2) -> o1.getPseudonym().compareTo(o2.getPseudonym())));
            for (Map.Entry<Integer, ProfileDto> value : Doctors.mapDoctors.entrySet()) {
                int key = value.getKey();
                map.put(value.getValue(), key);
            }
            for(Map.Entry<ProfileDto, Integer> entry: map.entrySet()) {
                int id = entry.getValue();
                ProfileDto dto = entry.getKey();
                getDoctorListCombo().add(dto.getPseudonym(), id);
            }
            setVisible(Ticketing.CONTACT_DOCTOR, getAddPresetCombo(), getMessageServiceCombo(), getDoctorListCombo(),
                    getAddDoctorButton());
            EventActions.CONTACT_DOCTOR_UPDATE.post();
        };
    }

    private Runnable internalNoteTabHandler() {
        return () -> {
            selectedEventByRadio = Ticketing.ADD_BUTTON_NOTE;
            abstractButtonHandler();
            initPresets(PresetEnum.INTERNAL_NOTE);
            initAssociateAppointmentField();
            setVisible(Ticketing.ADD_BUTTON_CREATE_NOTE, getAddPresetCombo(), getAssociateAppointmentButton());
        };
    }


    /**
     * Loads the ticket user's message services before the presets, and shows the preset and
     * service fields with the send label.
     */
    private Runnable replyToUserTabHandler() {
        return () -> {
            selectedEventByRadio = Ticketing.ADD_BUTTON_REPLY;
            abstractButtonHandler();
            initMessengerComboForReplyToUser();
            initPresets(PresetEnum.PATIENT_MESSAGE);
            setVisible(Ticketing.ADD_BUTTON_CREATE_SEND, getAddPresetCombo(), getMessageServiceCombo());
        };
    }

    /**
     * The id comes from the ticket field that matches the ticket's user type: profile for a
     * doctor, subscriber for a patient, aggregator for an aggregator, and 0 for any other type. A
     * null user type throws from requireNonNull.
     */
    private void initMessengerComboForReplyToUser() {
        TicketDto selectedTicket = TicketingState.getInstance().getSelectedTicket();
        int userId;
        UserType userType = TicketingUtils.getUserType(selectedTicket);
        switch (Objects.requireNonNull(userType)) {
            case DOCTOR:
                userId = selectedTicket.getProfileId();
                break;
            case PATIENT:
                userId = selectedTicket.getSubscriberId();
                break;
            case AGGREGATOR:
                userId = selectedTicket.getAggregatorId();
                break;
            default:
                userId = 0;
                break;
        }
        initMessengerCombo(userId, userType);
    }

    /**
     * Tasks reuse the internal-note presets, and they show the due date, due time and appointment
     * fields next to the presets.
     */
    private Runnable taskTabHandler() {
        return () -> {
            selectedEventByRadio = Ticketing.ADD_BUTTON_CREATE_TASK;
            abstractButtonHandler();
            getAddPresetCombo().removeAll();
            initPresets(PresetEnum.INTERNAL_NOTE);
            setVisible(Ticketing.ADD_BUTTON_CREATE_TASK, getAddPresetCombo(), getDueDate(), getDueTime(),
                    getAssociateAppointmentButton());
        };
    }

    /**
     * Only records the follow-up action. When the tab is checked, abstractButtonHandler leaves the
     * memo as it is.
     */
    private Runnable followUpTabHandler() {
        return () -> {
            selectedEventByRadio = Ticketing.FOLLOW_UP;
            abstractButtonHandler();
        };
    }

    /**
     * A checked follow-up tab always takes the follow-up branch, even when the recorded action has
     * a handler in subCommands.
     */
    private Runnable addEventHandler() {
        return () -> {
            if(subCommands.containsKey(selectedEventByRadio) && !getFollowUpTab().isChecked()) {
                subCommands.get(selectedEventByRadio).run();
                return;
            }

            // In the follow-up branch a null memo shows the missing-fields dialog, and only a
            // followed internal note creates an event; other followed types add nothing. A
            // followed event without a type throws from requireNonNull.
            if (getAddMemo().getValue() == null) {
                Dialog.create(Ticketing.ADD_FIELDS_MISSING);
            } else if (getFollowUpEvent() != null
                    && Objects.requireNonNull(getFollowUpEvent().getType()) == EventTypeEnum.INTERNAL_NOTE) {
                createFollowUp((EventDto dto) -> dto.setInternalNote(getAddMemo().getValue()));
            }
        };
    }

    /**
     * Creates an internal note holding the memo text, and a null memo shows the missing-fields
     * dialog instead.
     */
    public Runnable addNodeHandler() {
        return () -> {
            if (getAddMemo().getValue() == null) {
                Dialog.create(Ticketing.ADD_FIELDS_MISSING);
            } else {
                String internalNote = getAddMemo().getValue();
                createEvent(EventTypeEnum.INTERNAL_NOTE, (EventDto dto) -> dto.setInternalNote(internalNote));
            }
        };
    }

    /**
     * Creates a task from the memo and due date and time. Missing values show the missing-fields
     * dialog, and a due time before now is refused with NO_PAST_SCHEDULING, as with a due time of
     * 09:30 today entered at 10:00.
     */
    private Runnable addButtonCreateTaskHandler() {
        return () -> {
            if (getAddMemo().getValue() == null || getDueDate().getValue() == null || getDueTime().getValue() == null) {
                Dialog.create(Ticketing.ADD_FIELDS_MISSING);
                return;
            }
            LocalDateTime dueDateTime = LocalDateTime.of(getDueDate().getValue(), getDueTime().getValue());
            if (dueDateTime.isBefore(XVL.device.getCurrentDateTime(0))) {
                Dialog.create(Ticketing.NO_PAST_SCHEDULING);
                return;
            }
            // A new open task of the agent's department, as the cases screen's task popup makes it.
            TaskDto task = new TaskDto();
            task.setType(TaskType.REGULAR);
            task.setContent(getAddMemo().getValue());
            task.setDepartment(SharedContext.getInstance().getAdminAgentDto().getDepartment());
            // With no associated appointment the task carries appointment id 0.
            task.setAppointmentId(getCurrentAssociateAppointment() == null ? 0 : getCurrentAssociateAppointment().getAppointmentId());
            task.setDueTimestamp(dueDateTime);
            task.setTaskStatus(TaskStatusEnum.OPEN);
            RestController.createTask(task, answer -> new UpdateCSAction().post());
        };
    }

    /**
     * Sends the memo through the chosen message service in the ticket's case, as the cases screen's
     * chat does: an email gets the cases' wrapper and subject, a chat message no contact string.
     */
    private Runnable sendMessageHandler() {
        return () -> {
            // The combo's selected value is the key that initMessengerCombo stored, so a selection
            // missing from the map counts as a missing field.
            ContactInfoDto contactInfo = messageServices.get(messageServiceCombo.getSelectedValue());
            if (getAddMemo().getValue() == null || contactInfo == null) {
                Dialog.create(Ticketing.ADD_FIELDS_MISSING);
                return;
            }
            MessageDto messageDto = new MessageDto();
            messageDto.setMessageType(MessageTypeEnum.MESSAGE_TO_USER);
            messageDto.setPhotos(getPhotosEditor().getPhotos());
            boolean isEmailContact = MessengerEnum.EMAIL == contactInfo.getMessenger();
            // Emails get their body wrapped by CasesUtils, and other messengers send the memo text
            // unchanged.
            messageDto.setBody(isEmailContact ? CasesUtils.getContentForEmailFromCases(getAddMemo().getValue()) : getAddMemo().getValue());
            MessageContactDto contactDto = new MessageContactDto();
            contactDto.setMessenger(contactInfo.getMessenger());
            contactDto.setContact(MessengerEnum.CHAT != contactInfo.getMessenger() ? contactInfo.getContact() : null);
            contactDto.setUserType(contactInfo.getUserType());
            contactDto.setUserId(contactInfo.getUserId());
            messageDto.setContacts(Collections.singletonList(contactDto));
            // The ticket's case is its newest case still in use (not closed, merged or handed over).
            RestController.getCases(getSelectedTicket().getTicketId(), null, null, cases -> {
                // The case id is set inside the callback, and the email subject is built from it
                // afterwards, so sending waits for the cases answer.
                messageDto.setCaseId(cases.stream().filter(caseDto -> caseDto.getStatus() != CaseStatus.CLOSED
                        && caseDto.getStatus() != CaseStatus.MERGE && caseDto.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE)
                        .mapToInt(CaseDto::getCaseId).max().orElse(0));
                messageDto.setSubject(isEmailContact ? CasesUtils.getSubjectForEmailFromCases(messageDto.getCaseId()) : null);
                RestController.sendMessage(messageDto, answer -> new UpdateCSAction().post());
            });
        };
    }

    /**
     * Sends the event and posts UpdateCSAction once the server answers.
     */
    private void createEvent(EventDto event) {
        RestController.createEvent(event, answer -> new UpdateCSAction().post());
    }

    /**
     * Builds an event for the selected ticket's user. setData fills its content before the photos
     * are attached, and only internal notes carry the associated appointment id, which is 0 when
     * none is chosen.
     */
    private void createEvent(EventTypeEnum type, Consumer<EventDto> setData) {
        EventDto event = new EventDto();
        TicketingUtils.setUserBySelectedTicket(event);
        event.setType(type);
        setData.accept(event);
        event.setPhotos(getPhotosEditor().getPhotos());
        if (type == EventTypeEnum.INTERNAL_NOTE) {
            event.setAppointmentId(
                    getCurrentAssociateAppointment() == null ? 0 : getCurrentAssociateAppointment().getAppointmentId());
        }
        createEvent(event);
    }

    private void createFollowUp(Consumer<EventDto> setData) {
        EventDto followUp = new EventDto();
        List<EventDto> children = EventsState.getInstance().getItemHolder().getChildrenEvents(getFollowUpEvent());
        // Chains after the newest child of the followed event; with no children it hangs off that
        // event itself. Subscriber, profile, aggregator, type and case all come from the
        // followed event.
        followUp.setParentEventId(children.isEmpty() ? getFollowUpEvent().getEventId() : children.get(children.size() - 1).getEventId());
        followUp.setSubscriberId(getFollowUpEvent().getSubscriberId());
        followUp.setProfileId(getFollowUpEvent().getProfileId());
        followUp.setAggregatorId(getFollowUpEvent().getAggregatorId());
        followUp.setType(getFollowUpEvent().getType());
        // The content consumer runs before the photos and case id are set, so those two always
        // come from the editor and the followed event.
        setData.accept(followUp);
        followUp.setPhotos(getPhotosEditor().getPhotos());
        followUp.setCaseId(getFollowUpEvent().getCaseId());
        createEvent(followUp);
    }

    /**
     * Opens the contact-doctor tab with the given doctor selected, and adds the doctor to the
     * combo when the id is not there yet.
     */
    public void setDoctorToContact(String doctorName, int doctorId) {
        getContactDoctorTab().setChecked(true);
        getContactDoctorTab().setAlpha(true);
        getDoctorListCombo().setValue(doctorId);
        // the doctor is not in the list yet, so add it before selecting
        if (getDoctorListCombo().getValue() == 0) {
            getDoctorListCombo().add(doctorName, doctorId);
            getDoctorListCombo().setValue(doctorId);
        }
        getAddMemo().setFocus();
        getAddFields().update();
    }

    /**
     * Shows the chosen appointment's summary on the associate button, or ProfilePrefix.NONE when
     * there is none.
     */
    private final Label associateAppointmentLabel;
    private final Container container;

    /**
     * The contact-doctor tab offers the doctor of the selected event, when it has one, and that
     * doctor's message services.
     */
    public void contactDoctorUpdate(ItemAdapter adapter) {
        // With no adapter or a profile id of 0, the current doctor selection is kept and only its
        // services are reloaded.
        if (adapter != null && adapter.getProfileId() != 0) {
            getDoctorListCombo().setValue(adapter.getProfileId());
        }
        initMessengerCombo(getDoctorListCombo().getValue(), UserType.DOCTOR);
    }

    /**
     * Fills the message service combo with the user's services that can be used to contact them,
     * keyed and named as in the cases screen's chat.
     */
    public void initMessengerCombo(int userId, UserType userType) {
        // The answer arrives asynchronously, and both the map and the combo are cleared inside it
        // so that they always hold the same keys. Only contacts that allow contacting are kept,
        // each keyed by buildMessageServiceKey, which is the value sendMessageHandler looks up.
        RestController.getContactInfoByUser(userId, userType, 0, contacts -> {
            messageServices.clear();
            messageServiceCombo.removeAll();
            for (ContactInfoDto contact : contacts) {
                if (contact.getCanUseToContact()) {
                    messageServices.put(ChatUtils.buildMessageServiceKey(contact), contact);
                    messageServiceCombo.add(ChatUtils.getMessageServiceInfo(contact), ChatUtils.buildMessageServiceKey(contact));
                }
            }
            addFields.update();
        });
    }
}
