/*
 * Shows an insurance policy's travel-date entries in a popup and lets the user add, edit or delete
 * them. The constructor loads the policy and sorts its entries by start date. It splits them into
 * upcoming, ongoing and past, then builds the date fields, the list rows, the add button and the
 * drop-down check before the subclass lays them out through setupElements. Editing shares state
 * across methods: a row's edit button sets isEditMode and editedTravelDates and fills the fields.
 * The add button then validates and saves that same object. After a successful save or delete the
 * popup either reloads the policy and redraws the rows or closes, as dismissAfterSubmit decides.
 */
package com.belverex.insurance;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.RestController;
import com.belverex.api.TravelDatesDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.PatientCoverage;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractTravelDatesPopup {
    /**
     * Width in pixels of the section-title column; rows without a title are indented by the same
     * amount so their date labels line up under titled rows.
     */
    protected static final int WIDTH = 70;
    /**
     * Height in pixels of each row, also used as the width of the square edit and remove buttons.
     */
    protected static final int HEIGHT = 20;
    protected static final int WINDOW_WIDTH = 320;
    /**
     * Extra pixels added to a date label's measured width; also the drop-down arrow's width and
     * the separator's horizontal margin.
     */
    protected static final int SPACING = 10;
    protected static final int GAP = 25;
    
    /**
     * Static, so every instance shares one window. closePopup and onDropDownClick both use it, so
     * setModalWindow must be called before either runs.
     */
    private static ModalWindow modalWindow;
    private final AbstractTravelDatesPopup selfReference = this;
    
    private final Label coverageLabel;
    private final ScrollPanel scrollPanel;
    private final Label addDatesButtonLabel;
    private final Button addDatesButton;
    /**
     * When true, a successful save or delete closes the popup instead of reloading the policy and
     * redrawing the list.
     */
    private final boolean dismissAfterSubmit;
    
    private LinearLayout travelDatesLayout;
    private EntryFields datesEntryFields;
    private DateEditField startDate;
    private DateEditField endDate;
    private Label dropDownLabel;
    private Image dropDownArrowImage;
    private Check dropDownCheck;
    
    /**
     * Entry chosen through a row's edit button. getTravelDates writes the field values into this
     * object itself rather than a copy, which is why the save listener snapshots its old dates.
     */
    private TravelDatesDto editedTravelDates;
    private boolean isEditMode;
    private InsurancePolicyDto policy;
    
    /**
     * Entry covering the device's current date, or null; filterTravelDates keeps it out of both
     * lists below.
     */
    private TravelDatesDto currentTravelDate;
    private List<TravelDatesDto> upcomingTravelDates;
    private List<TravelDatesDto> pastTravelDates;
    
    /**
     * Order matters: loadData must set policy before initializeEntryFields reads its coverage
     * range. setupElements is called last so the subclass finds every element already built.
     */
    protected AbstractTravelDatesPopup(Page currentPage,
                                       InsurancePolicyDto policyInfo,
                                       Runnable postAction,
                                       Language.Dictionary buttonName,
                                       boolean dismissAfterSubmit) {
        loadData(policyInfo);
        this.dismissAfterSubmit = dismissAfterSubmit;
        
        coverageLabel = (Label) new Label()
                .setText(policyInfo.getCorporateName())
                .setFont(Fonts.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        travelDatesLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        scrollPanel = (ScrollPanel) new ScrollPanel().setDirection(BaseScroll.Direction.VERTICAL);
        initializeEntryFields(currentPage);
        drawTravelDatesLayout();
        
        addDatesButtonLabel = new Label().setText(PatientCoverage.ADD_DATES);
        addDatesButton = Elements.styledButton(Elements.ButtonStyle.BLUE, addDatesButtonLabel)
                .setOnClick(addOrUpdateTravelDatesListener(postAction));
        
        initializeDropDownCheck(buttonName);
        
        setupElements(false);
    }
    
    public static ModalWindow getModalWindow() {
        return modalWindow;
    }
    
    public static void setModalWindow(ModalWindow modalWindow) {
        AbstractTravelDatesPopup.modalWindow = modalWindow;
    }
    
    public Label getCoverageLabel() {
        return coverageLabel;
    }
    
    public ScrollPanel getScrollPanel() {
        return scrollPanel;
    }
    
    public Button getAddDatesButton() {
        return addDatesButton;
    }
    
    public Label getAddDatesButtonLabel() {
        return addDatesButtonLabel;
    }
    
    public LinearLayout getTravelDatesLayout() {
        return travelDatesLayout;
    }
    
    public EntryFields getDatesEntryFields() {
        return datesEntryFields;
    }
    
    public DateEditField getStartDate() {
        return startDate;
    }
    
    public void setStartDate(DateEditField startDate) {
        this.startDate = startDate;
    }
    
    public DateEditField getEndDate() {
        return endDate;
    }
    
    public void setEndDate(DateEditField endDate) {
        this.endDate = endDate;
    }
    
    public Label getDropDownLabel() {
        return dropDownLabel;
    }
    
    public Image getDropDownArrowImage() {
        return dropDownArrowImage;
    }
    
    public Check getDropDownCheck() {
        return dropDownCheck;
    }
    
    public void setEditedTravelDates(TravelDatesDto editedTravelDates) {
        this.editedTravelDates = editedTravelDates;
    }
    
    public InsurancePolicyDto getPolicy() {
        return policy;
    }
    
    public void setPolicy(InsurancePolicyDto policy) {
        this.policy = policy;
    }
    
    public boolean isEditMode() {
        return isEditMode;
    }
    
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
    
    private void loadData(InsurancePolicyDto policyInfo) {
        if (policyInfo == null) {
            closePopup();
            return;
        }
        policy = policyInfo;
        // The entries are copied into a new list, so sorting does not reorder the policy's own
        // list. Clearing the edit state at the end returns the form to add mode after any reload.
        List<TravelDatesDto> travelDates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(policyInfo.getTravelDates())) {
            travelDates.addAll(policyInfo.getTravelDates());
        }
        // Ascending start order lets drawTravelDatesLayout walk each list backwards to show the
        // latest entry first.
        travelDates.sort(Comparator.comparing(TravelDatesDto::getStartDate));
        filterTravelDates(travelDates);
        
        isEditMode = false;
        editedTravelDates = null;
    }
    
    protected void filterTravelDates(List<TravelDatesDto> travelDates) {
        upcomingTravelDates = new ArrayList<>();
        pastTravelDates = new ArrayList<>();
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        currentTravelDate = InsuranceDetails.getTravelDatesForDate(currentDate, policy);
        // The pivot is the ongoing entry's end date, or today if there is none. Both tests are
        // strict, so the ongoing entry, whose end equals the pivot, lands in neither list.
        // Example: today is the 10th and the ongoing entry runs 5th–15th; an entry 1st–3rd is past
        // and 20th–25th is upcoming.
        LocalDate date = currentTravelDate != null ? currentTravelDate.getEndDate() : currentDate;
        
        travelDates.stream().filter(dates -> dates.getEndDate().isBefore(date))
                .forEach(pastTravelDates::add);
        
        travelDates.stream().filter(dates -> date.isBefore(dates.getStartDate()))
                .forEach(upcomingTravelDates::add);
    }
    
    protected Runnable addOrUpdateTravelDatesListener(Runnable postAction) {
        return () -> {
            if (validateDates()) {
                // The old dates are captured before saving because getTravelDates overwrites them
                // in the edited object. The error callback puts them back so the list still
                // matches what was loaded.
                final TravelDatesDto edited = isEditMode ? editedTravelDates : null;
                final LocalDate oldStartDate = edited != null ? edited.getStartDate() : null;
                final LocalDate oldEndDate = edited != null ? edited.getEndDate() : null;
                RestController.saveTravelDates(policy.getPolicyId(),
                        getTravelDates(),
                        UserDetails.subscriberId(),
                        new RestController.Callback<Void>() {
                            @Override
                            public void result(Void voidValue) {
                                if (!dismissAfterSubmit) {
                                    // Keeps the popup open. It stores the refreshed user details,
                                    // reloads the policy by id so the change appears, runs
                                    // postAction, then redraws the rows.
                                    User.refreshToken(false, User.prepareUserUpdateDto(), userDetails -> {
                                        User.setDetails(userDetails);
                                        loadData(InsuranceDetails.findMainPolicy(policy.getPolicyId()));
                                        postAction.run();
                                        redrawTravelDatesLayout();
                                    });
                                } else {
                                    // In this branch postAction runs only when direct-clinic mode
                                    // is on.
                                    User.refreshToken();
                                    closePopup();
                                    if (DirectClinicState.getInstance().isDirectClinicMode()) {
                                        postAction.run();
                                    }
                                }
                            }
                            
                            @Override
                            public void error(com.belverex.language.Error errorCode, String errorMessage,
                                              Map<String, Object> payload) {
                                if (edited != null) {
                                    edited.setStartDate(oldStartDate);
                                    edited.setEndDate(oldEndDate);
                                }
                                Dialog.create(errorMessage);
                            }
                        });
            }
        };
    }
    
    private List<TravelDatesDto> getTravelDates() {
        // In edit mode the edited entry is updated in place, keeping its id; otherwise a fresh
        // entry is built. Either way the server receives a one-element list.
        TravelDatesDto travelDates = isEditMode ? editedTravelDates : new TravelDatesDto();
        travelDates.setStartDate(startDate.getValue());
        travelDates.setEndDate(endDate.getValue());
        
        return Collections.singletonList(travelDates);
    }
    
    /**
     * Asks for confirmation first. Deletion is refused with a dialog when
     * getAppointmentsForTravelDates finds any appointment for the entry.
     */
    private Runnable removeTravelDatesListener(TravelDatesDto travelDate) {
        return () -> Dialog.create(XVL.formatter.format(PatientCoverage.WARNING_BEFORE_DELETING_TRAVEL_DATES,
                        travelDate.getStartDate(),
                        travelDate.getEndDate()))
                .confirmation(CommonInfo.YES, () -> {
                    List<AppointmentGetDto> appointments = InsuranceDetails.getAppointmentsForTravelDates(travelDate,
                            policy.getPolicyId());
                    
                    if (appointments.isEmpty()) {
                        RestController.deleteTravelDates(travelDate.getId(), result -> {
                            // The same reload-or-close choice as in the save listener applies
                            // here, but postAction is not run on delete.
                            if (!dismissAfterSubmit) {
                                User.refreshToken(true, User.prepareUserUpdateDto(), userDetails -> {
                                    User.setDetails(userDetails);
                                    loadData(InsuranceDetails.findMainPolicy(policy.getPolicyId()));
                                    redrawTravelDatesLayout();
                                });
                            } else {
                                closePopup();
                            }
                        });
                    } else {
                        Dialog.create(PatientCoverage.CANNOT_CHANGE_TRAVEL_DATES);
                    }
                }).auxButton(CommonInfo.NO, () -> {
                });
    }
    
    /**
     * The field check runs first so the lookups below get non-null dates. Overlap is tested at
     * the new start and end days and against every listed entry. In edit mode, hitting the entry being edited is allowed,
     * matched by id.
     */
    protected boolean validateDates() {
        if (!isStartDateBeforeEndDate()) {
            return false;
        }
        
        // Both lookups search the stored policy, which still contains the entry being edited; the
        // id tests below let that entry through.
        TravelDatesDto travelDatesAtStartDate = InsuranceDetails.getTravelDatesForDate(startDate.getValue(), policy);
        TravelDatesDto travelDatesAtEndDate = InsuranceDetails.getTravelDatesForDate(endDate.getValue(), policy);
        
        if (travelDatesAtStartDate != null &&
                (!isEditMode || travelDatesAtStartDate.getId() != editedTravelDates.getId())) {
            Dialog.create(PatientCoverage.WARNING_TRAVEL_DATES_CANNOT_OVERLAP_PREVIOUS,
                            travelDatesAtStartDate.getStartDate(),
                            travelDatesAtStartDate.getEndDate());
            return false;
        }
        
        if (travelDatesAtEndDate != null &&
                (!isEditMode || travelDatesAtEndDate.getId() != editedTravelDates.getId())) {
            Dialog.create(PatientCoverage.WARNING_TRAVEL_DATES_CANNOT_OVERLAP_PREVIOUS,
                            travelDatesAtEndDate.getStartDate(),
                            travelDatesAtEndDate.getEndDate());
            return false;
        }
        
        // Catches existing entries lying wholly inside the new range, which the two single-day
        // lookups miss. The test is inclusive: an existing 1st–5th and a new 5th–8th share the 5th
        // and are rejected.
        if (CollectionUtils.isNotEmpty(policy.getTravelDates())) {
            for (TravelDatesDto dates : policy.getTravelDates()) {
                if ((!isEditMode || dates.getId() != editedTravelDates.getId())
                        && !dates.getEndDate().isBefore(startDate.getValue())
                        && !endDate.getValue().isBefore(dates.getStartDate())) {
                    Dialog.create(PatientCoverage.WARNING_TRAVEL_DATES_CANNOT_OVERLAP_PREVIOUS,
                                    dates.getStartDate(),
                                    dates.getEndDate());
                    return false;
                }
            }
        }
        // An edit also fails if the new range would leave out an appointment already booked for
        // the entry. editedTravelDates still holds its old dates here, since getTravelDates runs
        // only after validation passes.
        if (isEditMode && !areTravelDatesChangeable(editedTravelDates)) {
            Dialog.create(PatientCoverage.CANNOT_CHANGE_TRAVEL_DATES);
            return false;
        }
        
        return true;
    }
    
    /**
     * Checks that both fields are filled and that the start is not after the end; equal dates
     * pass. Every check runs without returning early, so both fields can show their errors at
     * once.
     */
    private boolean isStartDateBeforeEndDate() {
        boolean isValid = true;
        
        if (startDate.getValue() == null) {
            startDate.setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED).showError();
            isValid = false;
        }
        if (endDate.getValue() == null) {
            endDate.setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED).showError();
            isValid = false;
        }
        if (Objects.nonNull(startDate.getValue()) && Objects.nonNull(endDate.getValue())) {
            if (startDate.getValue().isAfter(endDate.getValue())) {
                startDate.setErrorMessage(
                        com.belverex.language.Error.TRAVEL_START_DATE_CANNOT_BE_LATER_THAN_END_DATE).showError();
                endDate.setErrorMessage(
                        com.belverex.language.Error.TRAVEL_START_DATE_CANNOT_BE_LATER_THAN_END_DATE).showError();
                isValid = false;
            }
        }
        
        return isValid;
    }
    
    /**
     * Returns true only when every appointment found for the entry lies within the new field
     * dates, both ends inclusive; an entry with no appointments gives true. Example: an
     * appointment on the 12th with new dates 13th–20th gives false.
     */
    private boolean areTravelDatesChangeable(TravelDatesDto travelDates) {
        LocalDate startDateValue = startDate.getValue();
        LocalDate endDateValue = this.endDate.getValue();
        
        if (startDateValue == null || endDateValue == null) {
            return false;
        }
        List<AppointmentGetDto> appointments = InsuranceDetails.getAppointmentsForTravelDates(travelDates,
                policy.getPolicyId());
        
        return appointments.stream().allMatch(appointment -> {
            LocalDate scheduledDate = appointment.getScheduledTimestamp().toLocalDate();
            return !startDateValue.isAfter(scheduledDate) && !endDateValue.isBefore(scheduledDate);
        });
    }
    
    /**
     * Draws the sections in screen order: upcoming, ongoing, past, with a separator only between
     * sections that are both present. Each list is walked from its end, so the latest entry comes
     * first and only that first row carries the section title. Past rows are drawn without edit
     * controls.
     */
    protected void drawTravelDatesLayout() {
        boolean isCurrentLayoutPresent = currentTravelDate != null;
        boolean isPastLayoutPresent = !pastTravelDates.isEmpty();
        
        if (!upcomingTravelDates.isEmpty()) {
            for (int i = upcomingTravelDates.size() - 1; i >= 0; i--) {
                createTravelDatesRow(upcomingTravelDates.get(i),
                        i == upcomingTravelDates.size() - 1 ? PatientCoverage.UPCOMING : null, true);
            }
            if (isCurrentLayoutPresent || isPastLayoutPresent) {
                drawSeparatorLine();
            }
        }
        
        if (isCurrentLayoutPresent) {
            createTravelDatesRow(currentTravelDate, PatientCoverage.ONGOING, true);
            if (isPastLayoutPresent) {
                drawSeparatorLine();
            }
        }
        
        if (isPastLayoutPresent) {
            for (int i = pastTravelDates.size() - 1; i >= 0; i--) {
                createTravelDatesRow(pastTravelDates.get(i), i == pastTravelDates.size() - 1 ? PatientCoverage.PAST :
                        null, false);
            }
        }
    }
    
    protected void createTravelDatesRow(TravelDatesDto travelDate, PatientCoverage title, boolean isEditable) {
        LinearLayout row = new LinearLayout(LinearLayout.Direction.ROW);
        
        boolean hasTitle = title != null;
        if (hasTitle) {
            row.addChild(new Label().setText(title)
                            .setFont(TravelDatesFonts.TRAVEL_DATES_TITLE),
                    LayoutSizedBox.fillHeightWithWidth(WIDTH, Unit.PX));
        }
        
        Label travelDatesLabel = (Label) new Label().setText("{0} - {1}", travelDate.getStartDate(),
                        travelDate.getEndDate()).setFont(TravelDatesFonts.TRAVEL_DATES)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        // Rows without a title get a left margin of WIDTH so their date label sits in the same
        // column as titled rows.
        row.addChild(travelDatesLabel, LayoutSizedBox.fillHeightWithWidth(travelDatesLabel.calculateWidth() +
                        SPACING, Unit.PX)
                .setMargin(Indent.fromLTRB(hasTitle ? 0 : WIDTH, 0, 0, 0)));
        
        // Edit and remove buttons need all three conditions: the subclass allows editing, the user
        // is customer support, and the row is upcoming or ongoing rather than past.
        if (isTravelDatesEditable() && User.isCustomerSupport() && isEditable) {
            // Switches the shared form into edit mode for this row's entry and fills both fields.
            // It then clicks the drop-down check, whose handler passes its state to
            // onDropDownClick.
            Button editButton = new Button().setOnClick(() -> {
                isEditMode = true;
                editedTravelDates = travelDate;
                setupTravelDatesForEdit(travelDate);
                dropDownCheck.click();
            });
            new Image().setResource(Icons.ICON_EDIT).setParent(editButton);
            Button removeButton = new Button().setOnClick(removeTravelDatesListener(travelDate));
            new Image().setResource(Icons.ICON_TRASH).setParent(removeButton);
            
            row.addChild(editButton, LayoutSizedBox.fillHeightWithWidth(HEIGHT, Unit.PX).setPadding(Indent.all(2)));
            row.addChild(removeButton, LayoutSizedBox.fillHeightWithWidth(HEIGHT, Unit.PX).setPadding(Indent.all(2)));
        }
        
        travelDatesLayout.addChild(row, LayoutSizedBox.fillWidthWithHeight(HEIGHT, Unit.PX));
    }
    
    protected void setupTravelDatesForEdit(TravelDatesDto travelDates) {
        startDate.setValue(travelDates.getStartDate());
        endDate.setValue(travelDates.getEndDate());
    }
    
    protected void drawSeparatorLine() {
        travelDatesLayout.addChild(new View().setBorder(XVL.Colors.GREY),
                LayoutSizedBox.fillWidthWithHeight(1, Unit.PX)
                        .setMargin(Indent.symmetric(SPACING, 0)));
    }
    
    protected void initializeDropDownCheck(Language.Dictionary buttonName) {
        dropDownLabel = (Label) new Label().setText(buttonName).setFont(Elements.ButtonStyle.Fonts.GREY_ON_WHITE_MEDIUM);
        // The label is sized to its own text width and the arrow is placed right after it, SPACING
        // pixels wide; both become children of the check.
        dropDownLabel.setFrame(0, 0, dropDownLabel.calculateWidth(), 0);
        dropDownArrowImage = (Image) new Image().setResource(Icons.ICON_V)
                .setFrame(dropDownLabel.calculateWidth(), 0, SPACING, 0);
        dropDownCheck = (Check) new Check().setOnClick(() -> onDropDownClick(dropDownCheck.isChecked()));
        dropDownLabel.setParent(dropDownCheck);
        dropDownArrowImage.setParent(dropDownCheck);
    }
    
    /**
     * Both pickers are limited to the policy's start and end dates, so this must run after
     * loadData has set policy.
     */
    protected void initializeEntryFields(Page currentPage) {
        datesEntryFields = new EntryFields(currentPage);
        startDate = (DateEditField) new DateEditField()
                .setRange(policy.getStartDate(), policy.getEndDate())
                .setFont(AccountFonts.INSURANCE_DATA);
        endDate = (DateEditField) new DateEditField()
                .setRange(policy.getStartDate(), policy.getEndDate())
                .setFont(AccountFonts.INSURANCE_DATA);
        
        datesEntryFields.addField(Fields.YOUR_TRAVEL_START_DATE, startDate).mandatory();
        datesEntryFields.addField(Fields.YOUR_TRAVEL_END_DATE, endDate).mandatory();
    }
    
    private void closePopup() {
        Popup.dismiss(modalWindow);
    }
    
    void onDropDownClick(boolean isChecked) {
        if (isChecked) {
            openDropdown();
        } else {
            closeDropdown();
        }
        // The shared window is resized after the subclass shows or hides its content.
        modalWindow.resize();
    }
    
    protected void redrawTravelDatesLayout() {
        // Old rows are removed first so the rebuilt list has no duplicates. An open drop-down is
        // then clicked, which routes through onDropDownClick with the new state.
        travelDatesLayout.removeAllChild();
        drawTravelDatesLayout();
        if (dropDownCheck.isChecked()) {
            dropDownCheck.click();
        }
    }
    
    protected abstract void closeDropdown();
    
    protected abstract boolean isTravelDatesEditable();
    
    protected abstract void openDropdown();
    
    protected abstract void setupElements(boolean isEditMode);
    
    /**
     * Text styles for the travel-date rows; each constant passes its size, weight and color to
     * setFont when the enum is initialised.
     */
    public enum TravelDatesFonts implements Font {
        DATE_TITLE(14, Weight.REGULAR, XVL.Colors.AD_BLUE),
        INFO_MESSAGE(12, Weight.HEAVY, XVL.Colors.GREY),
        TRAVEL_DATES(13, Weight.REGULAR, XVL.Colors.GREY),
        TRAVEL_DATES_TITLE(13, Weight.MEDIUM, XVL.Colors.GREY);
        
        TravelDatesFonts(int fontSize, Weight weight, Color color) {
            setFont(fontSize, weight, color);
        }
    }
}
