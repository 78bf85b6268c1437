/*
 * Builds a modal popup that lists what changed between two revisions of an appointment, one row
 * per change, in a four-column grid. show() creates the dialog. Its constructor fills one row list
 * through createRevisionChangesRows(), which checks fields in a fixed order: scalar fields first,
 * then location, photos, invoices and extras, so the grid shows rows in that order.
 * compareValues() and createRevisionChangeRow() both append to that shared list, and RevisionRow
 * turns null old and new values into empty strings. The event supplies only the editor name and
 * timestamp shown on the fee row.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentInvoiceDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.csm.casesview.table.TasksColumns;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Account;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Fields;
import com.belverex.language.LocationInfo;
import com.belverex.language.PatientCoverage;
import com.belverex.language.ProfileColumns;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Compares two AppointmentGetDto revisions and displays differences in a grid.
 * 
 * How diffing works:
 * - Status, fee and location are compared with !=, the other fields through compareValues().
 * - Null values are converted to empty strings before comparison (see convertNullValue()) so that null and empty string are treated as the same.
 * - Collections (photos, extras) use special identity keys:
 * - Photos: filename.hashCode() + fileSize
 * - Extras: notes + "-" + (amount * quantity) + "-" + type
 * 
 * Collection changes:
 * - Photos added (new photo names)
 * - Invoices of the current revision (invoice IDs and amounts)
 * - Extras added/removed (charges)
 */
public final class RevisionChangesDialog extends PopupContent {
    /**
     * The width goes to the ModalWindow constructor and the height to addElement for the grid
     * content.
     */
    private static final int POPUP_WIDTH = 840;
    private static final int POPUP_HEIGHT = 500;
    /**
     * The three inputs are only read while the rows are built; nothing here changes them.
     */
    private final AppointmentGetDto currentRevision;
    private final AppointmentGetDto previousRevision;
    private final EventDto currentRevisionEvent;
    /**
     * Filled once during construction and then handed to the grid; the code here only appends to
     * it.
     */
    private final List<RevisionRow> rowList;

    private RevisionChangesDialog(AppointmentGetDto previousRevision,
                                  AppointmentGetDto currentRevision,
                                  EventDto currentRevisionEvent) {
        this.currentRevision = currentRevision;
        this.previousRevision = previousRevision;
        this.currentRevisionEvent = currentRevisionEvent;
        rowList = new ArrayList<>();
        setRadius(5);
        setBackground(XVL.Colors.WHITE);
        Grid<RevisionRow> grid = new Grid<>();
        grid.setColumns(RevisionColumn.constructColumns()).setParent(this);
        // Runs before grid.setRows so the list is complete when the grid receives it.
        createRevisionChangesRows();
        grid.setRows(rowList);
    }

    /**
     * Both revisions' photo and extras lists are streamed without null checks, so they must be
     * non-null, as must each photo's name and file size. Only the invoice list may be null. Each
     * detected difference appends one row, so two identical revisions with no invoices leave the
     * grid empty.
     */
    private void createRevisionChangesRows() {
        // Compare STATUS (uses != instead of convertNullValue)
        if(currentRevision.getStatus() != previousRevision.getStatus()) {
            // Status rows leave the record column empty and show each status as its name followed
            // by its id in parentheses. For example, a status named Scheduled with id 3 reads
            // "Scheduled(3)". Both statuses are dereferenced for their ids, so neither may be null
            // when they differ.
            createRevisionChangeRow(null,
                    TasksColumns.STATUS_TASK,
                    XVL.formatter.format("{0}({1})",
                            ToolsForAppointment.getAppointmentStatusName(previousRevision.getStatus()),
                            previousRevision.getStatus().getId()),
                    XVL.formatter.format("{0}({1})",
                            ToolsForAppointment.getAppointmentStatusName(currentRevision.getStatus()),
                            currentRevision.getStatus().getId()));
        }

        // Compare APPOINTMENT FEE
        if(currentRevision.getAppointmentFee() != previousRevision.getAppointmentFee()) {
            // Only the fee row fills the record column from the event, putting its initiator user
            // name and timestamp into the edited-by template.
            createRevisionChangeRow(XVL.formatter.format(
                            AppointmentInfoV1.APPOINTMENT_FEE_EDITED_BY_AT,
                            currentRevisionEvent.getInitiatorUserName(),
                            currentRevisionEvent.getTimestamp()),
                    AppointmentInfo.APPOINTMENT_FEE,
                    previousRevision.getAppointmentFee(),
                    currentRevision.getAppointmentFee());
        }

        // Compare basic appointment fields
        compareValues(AppointmentInfo.DOCTOR_SPECIALITY,
                previousRevision.getSpeciality(),
                currentRevision.getSpeciality());

        compareValues(AppointmentInfo.APPOINTMENT_CURRENCY,
                previousRevision.getAppointmentCurrency(),
                currentRevision.getAppointmentCurrency());

        compareValues(PatientCoverage.EXCESS_AMOUNT,
                previousRevision.getExcessAmount(),
                currentRevision.getExcessAmount());

        compareValues(AppointmentInfo.EXCESS_CURRENCY,
                previousRevision.getExcessCurrency(),
                currentRevision.getExcessCurrency());

        // The four scheduled timestamps are compared separately, so one rescheduling can produce
        // up to four rows.
        compareValues(AppointmentInfo.SCHEDULED_TIMESTAMP,
                previousRevision.getScheduledTimestamp(),
                currentRevision.getScheduledTimestamp());

        compareValues(AppointmentInfo.SCHEDULED_PROFILE_TIMESTAMP,
                previousRevision.getScheduledProfileTimestamp(),
                currentRevision.getScheduledProfileTimestamp());

        compareValues(AppointmentInfo.SCHEDULED_PATIENT_TIMESTAMP,
                previousRevision.getScheduledPatientTimestamp(),
                currentRevision.getScheduledPatientTimestamp());

        compareValues(AppointmentInfo.SCHEDULED_LOCAL_TIMESTAMP,
                previousRevision.getScheduledLocalTimestamp(),
                currentRevision.getScheduledLocalTimestamp());

        // Compare ratings and reviews
        compareValues(AppointmentInfo.REVIEW_RATING,
                previousRevision.getDoctorReviewRating(),
                currentRevision.getDoctorReviewRating());

        compareValues(ProfileColumns.PROFILE_ID,
                previousRevision.getProfileId(),
                currentRevision.getProfileId());

        compareValues(AppointmentInfo.PROFILE_NOTE,
                previousRevision.getProfileNotes(),
                currentRevision.getProfileNotes());

        compareValues(AppointmentInfo.REVIEW_TEXT,
                previousRevision.getReviewText(),
                currentRevision.getReviewText());

        // Compare location/address details
        compareValues(ProfileColumns.LOCATION,
                previousRevision.getAppointmentType(),
                currentRevision.getAppointmentType());

        // Address parts are compared one by one, so a move to a new address yields one row for
        // each part that differs rather than a single combined row.
        compareValues(Fields.CITY,
                previousRevision.getCity(),
                currentRevision.getCity());

        compareValues(Fields.STATE,
                previousRevision.getState(),
                currentRevision.getState());

        compareValues(Fields.POSTAL_CODE,
                previousRevision.getPostalCode(),
                currentRevision.getPostalCode());

        compareValues(Fields.STREET,
                previousRevision.getStreet(),
                currentRevision.getStreet());

        compareValues(Fields.STREET_NUMBER,
                previousRevision.getStreetNumber(),
                currentRevision.getStreetNumber());

        compareValues(Fields.BUILDING_NAME,
                previousRevision.getBuildingName(),
                currentRevision.getBuildingName());

        compareValues(Fields.ADDRESS_FLOOR,
                previousRevision.getFloor(),
                currentRevision.getFloor());

        compareValues(LocationInfo.APARTMENT,
                previousRevision.getApartment(),
                currentRevision.getApartment());

        compareValues(Fields.NOTES,
                previousRevision.getNotesHomeAddress(),
                currentRevision.getNotesHomeAddress());

        // Compare scheduling/contact info
        compareValues(AppointmentInfo.REQUESTED_TIME,
                previousRevision.getRequestedTime(),
                currentRevision.getRequestedTime());

        compareValues(Account.PHONE_NUMBER,
                previousRevision.getPhone(),
                currentRevision.getPhone());

        // Compare voucher fields
        compareValues(AppointmentInfo.VOUCHER_NUMBER_CHANGED,
                previousRevision.getVoucherNumber(),
                currentRevision.getVoucherNumber());

        compareValues(AppointmentInfo.VOUCHER_EXPIRATION_DATE,
                previousRevision.getVoucherExpirationDate(),
                currentRevision.getVoucherExpirationDate());

        compareValues(AppointmentInfo.VOUCHER_STATUS,
                previousRevision.getVoucherStatus(),
                currentRevision.getVoucherStatus());

        compareValues(AppointmentInfo.GROUP_ID,
                previousRevision.getGroupId(),
                currentRevision.getGroupId());

        compareValues(AppointmentInfo.CARE_OF,
                previousRevision.getCareOf(),
                currentRevision.getCareOf());

        compareValues(AppointmentInfo.FOLLOW_UP_TYPE,
                previousRevision.getFollowUpType(),
                currentRevision.getFollowUpType());

        compareValues(AggregatorColumns.EMAIL,
                previousRevision.getEmail(),
                currentRevision.getEmail());

        compareValues(AppointmentInfo.DEMAND_NUMBER,
                previousRevision.getDemandNumber(),
                currentRevision.getDemandNumber());

        // Compare LOCATION ID (uses != instead of compareValues)
        if(currentRevision.getLocationId() != previousRevision.getLocationId()) {
            // A change is detected by location id but shown as the clinic names from each
            // revision's profile details. Both revisions therefore need non-null profile details
            // whenever the ids differ. If the ids differ but the clinic names match, the row shows
            // the same value in both columns.
            createRevisionChangeRow(null, Fields.LOCATION,
                    convertNullValue(previousRevision.getProfileDetails().getClinicName()),
                    convertNullValue(currentRevision.getProfileDetails().getClinicName()));
        }

        // Compare PHOTOS (added only, not removed)
        Map<Integer, PhotoDto> currentPhotos = currentRevision.getPhotos()
                .stream()
                .collect(Collectors.toMap(
                        photo -> photo.getName().hashCode() + photo.getFileSize().intValue(),
                        photo -> photo,
                        (first, second) -> first));

        // Photos are keyed by the name's hashCode plus the file size as an int. For example, a
        // photo named "a" (hashCode 97) with size 3 gets key 100. When two photos in one revision
        // share a key, the merge function keeps the first instead of letting toMap throw on the
        // duplicate.
        Map<Integer, PhotoDto> previousPhotos = previousRevision.getPhotos()
                .stream()
                .collect(Collectors.toMap(
                        photo -> photo.getName().hashCode() + photo.getFileSize().intValue(),
                        photo -> photo,
                        (first, second) -> first));

        // Only detect added photos, not removed
        for(Map.Entry<Integer, PhotoDto> entry : currentPhotos.entrySet()) {
            // A photo that was renamed or resized gets a new key, so it is reported as added.
            if(!previousPhotos.containsKey(entry.getKey())) {
                // The label goes in the record column. The field and old value stay null and
                // display as empty, and the new value is the photo name.
                createRevisionChangeRow(XVL.formatter.format(AppointmentInfo.PHOTO_ADDED), null, null, entry.getValue().getName());
            }
        }

        // List every invoice of the current revision
        if(currentRevision.getInvoices() != null) {
            for (AppointmentInvoiceDto invoice : currentRevision.getInvoices()) {
                // The invoice id fills the label template and the amount goes to the new-value
                // column, leaving field and old value empty.
                createRevisionChangeRow(
                        XVL.formatter.format(AppointmentInfo.NEW_INVOICE_ADDED, invoice.getInvoiceId()),
                        null,
                        null,
                        invoice.getAmount());
            }
        }

        // Compare EXTRAS (added and removed)
        Map<String, AppointmentExtraDto> currentExtras = currentRevision.getExtras()
                .stream()
                .collect(Collectors.toMap(
                        extra -> extra.getNotes() + "-" + (extra.getAmount() * extra.getQuantity()) + "-" + extra.getType(),
                        extra -> extra,
                        (first, second) -> first));

        // An extra's key joins its notes, line total and type with hyphens, so changing any of
        // them counts as one removal plus one addition. For example, raising quantity from 2 to 3
        // with the same notes yields one removed row and one added row. Changing amount and
        // quantity so their product stays equal, such as 5×2 to 10×1, keeps the key and reports
        // nothing.
        Map<String, AppointmentExtraDto> previousExtras = previousRevision.getExtras()
                .stream()
                .collect(Collectors.toMap(
                        extra -> extra.getNotes() + "-" + (extra.getAmount() * extra.getQuantity()) + "-" + extra.getType(),
                        extra -> extra,
                        (first, second) -> first));

        // Detect added extras (charges)
        for(Map.Entry<String, AppointmentExtraDto> entry : currentExtras.entrySet()) {
            if(!previousExtras.containsKey(entry.getKey())) {
                // Both added and removed rows put the notes into the label template and show
                // amount times quantity as the new value, so the old-value column stays empty even
                // for a removal.
                createRevisionChangeRow(XVL.formatter.format(AppointmentInfo.ADDED_EXTRA_CHARGE_FOR,
                                entry.getValue().getNotes()),
                        null,
                        null,
                        entry.getValue().getAmount() * entry.getValue().getQuantity());
            }
        }

        // Detect removed extras
        for(Map.Entry<String, AppointmentExtraDto> entry : previousExtras.entrySet()) {
            // Iterates the previous map, so removals are listed after all additions.
            if(!currentExtras.containsKey(entry.getKey())) {
                createRevisionChangeRow(XVL.formatter.format(AppointmentInfo.REMOVED_EXTRA_CHARGE_FOR,
                                entry.getValue().getNotes()),
                        null,
                        null,
                        entry.getValue().getAmount() * entry.getValue().getQuantity());
            }
        }
    }

    /**
     * Appends the values as given; RevisionRow turns null old and new values into empty strings.
     */
    private void createRevisionChangeRow(String recordName, Language.Dictionary rowName, Object oldValue, Object newValue) {
        rowList.add(new RevisionRow(recordName, rowName, oldValue, newValue));
    }

    /**
     * Both values go through convertNullValue and are compared with equals, so null versus ""
     * counts as equal and adds nothing. By contrast, null versus a non-string such as 0 compares
     * "" with 0 and does add a row. The previous value is always passed first, so it lands in the
     * old-value column.
     */
    private <V> void compareValues(Language.Dictionary rowName, V previousValue, V currentValue) {
        if(!(convertNullValue(previousValue).equals(convertNullValue(currentValue)))) {
            // Stores the raw values; the null-to-empty conversion happens again inside
            // RevisionRow.
            rowList.add(new RevisionRow(null, rowName, previousValue, currentValue));
        }
    }

    /**
     * Builds the content, wraps it in a modal window sized by the constants and titled with the
     * revision-changes text, then shows it. Each call creates a new dialog and a new window.
     */
    public static void show(AppointmentGetDto previousRevision,
                             AppointmentGetDto currentRevision,
                             EventDto currentRevisionEvent) {
        RevisionChangesDialog popupContent = new RevisionChangesDialog(
                previousRevision,
                currentRevision,
                currentRevisionEvent);
        ModalWindow modalWindow = new ModalWindow(POPUP_WIDTH);
        modalWindow.setTitle(AppointmentInfo.REVISION_CHANGES);
        modalWindow.addElement(popupContent, POPUP_HEIGHT);
        modalWindow.show();
    }

    /**
     * Returns any non-null value unchanged. RevisionRow, as an inner class, calls it from its
     * constructor.
     */
    private Object convertNullValue(Object value) {
        return value == null ? "" : value;
    }

    /**
     * Supplies the grid's four columns, each created with a field-name string and an English
     * heading set as the constant's idiom.
     */
    private enum RevisionColumn implements Language.Dictionary {
        /**
         * Each field-name string matches the RevisionRow field of the same name; keep them in step
         * when renaming either side.
         */
        RECORD(BaseGrid.Type.TEXT, "recordName",
                XVL.ENGLISH.is("Record")),
        /**
         * Uses the DICTIONARY type because rowName holds a Language.Dictionary, while the other
         * three columns are plain text.
         */
        FIELD(BaseGrid.Type.DICTIONARY, "rowName",
                XVL.ENGLISH.is("Field name")),
        OLD_VALUE(BaseGrid.Type.TEXT, "oldValue",
                XVL.ENGLISH.is("Old value")),
        NEW_VALUE(BaseGrid.Type.TEXT, "newValue",
                XVL.ENGLISH.is("New value"));

        /**
         * Created once per enum constant, so every dialog instance shares these column objects.
         */
        private final BaseGrid.Column column;

        RevisionColumn(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
            setIdioms(idioms);
            column = BaseGrid.Column.createField(local(), fieldName, type);
        }

        /**
         * Each call casts every column to Grid.SingleColumn and reapplies fixed widths, with
         * moving and resizing turned off. Because the columns are shared, these settings apply to
         * every dialog.
         */
        public static BaseGrid.Column[] constructColumns() {
            ((Grid.SingleColumn) RevisionColumn.RECORD.column).width(370).setSuppressMovable(true).setResizable(false);
            ((Grid.SingleColumn) RevisionColumn.FIELD.column).width(190).setSuppressMovable(true).setResizable(false);
            ((Grid.SingleColumn) RevisionColumn.OLD_VALUE.column).width(195).setSuppressMovable(true).setResizable(false);
            ((Grid.SingleColumn) RevisionColumn.NEW_VALUE.column).width(195).setSuppressMovable(true).setResizable(false);
            // ToolsForDataEntry builds the array from the enum class, mapping each constant to its
            // column.
            return ToolsForDataEntry.constructColumns(RevisionColumn.class, c -> c.column);
        }
    }

    /**
     * Non-static so that its constructor can call the enclosing dialog's convertNullValue.
     */
    private class RevisionRow {
        private String recordName;
        private Language.Dictionary rowName;
        private Object oldValue;
        private Object newValue;

        /**
         * Null old and new values are stored as "", so the grid never gets null in those two
         * cells. recordName and rowName stay null when not supplied.
         */
        RevisionRow(String recordName,
                    Language.Dictionary rowName,
                    Object oldValue,
                    Object newValue) {
            this.recordName = recordName;
            this.rowName = rowName;
            this.oldValue = convertNullValue(oldValue);
            this.newValue = convertNullValue(newValue);
        }
    }
}
