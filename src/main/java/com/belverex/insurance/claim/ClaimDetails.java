/*
 * Shows one insurance claim as a scrolling page with four sections: a status banner, a doctor
 * card, a list of detail rows, and an expenses section whose footer can change the status and
 * save. update loads the appointment named by the "id" argument and keeps a working object until
 * the id or revision changes, so edits survive periodic refreshes. Each update and resize passes
 * through PageSection.updateHelper and resizeHelper, which call every section's update to size and
 * stack it. The footer edits the shared appointment and status fields; a successful save clears
 * the appointment, navigates back and posts update and filter actions. initialize must run before
 * update, because update uses scroll and claimsSection.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ClaimDetailsDto;
import com.belverex.api.ContactDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.RestController;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.csm.financeview.bloc.actions.FinanceFilterAction;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.RegularSection;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Banks;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.PatientCoverage;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ClaimDetails extends AppointmentExtraEditor implements PageSection.PageContainer, AppointmentInfoPage {
    /**
     * PREFIX_CLAIM_DETAILS is the page name used by hyperlinkToClaim, and PREFIX_APP_ID is the
     * argument key that update parses.
     */
    public static final String PREFIX_CLAIM_DETAILS = "claim_details";
    public static final String PREFIX_APP_ID = "id";
    /**
     * Inset from the left and right edges, and the vertical gap used between parts of the expenses
     * section.
     */
    private static final int PADDING = 15;

    /**
     * The last size reported to the scroll's onResize, kept so that update can lay out again
     * without a resize event.
     */
    private float lastHeight;
    private float lastWidth;
    /**
     * Working appointment that the sections read and the footer mutates. It is null before the
     * first update and again after a successful save, which makes the next update reload it.
     */
    private AppointmentGetDto appointment;
    /**
     * Status captured when the appointment was loaded; unlike appointment.getStatus(), it does not
     * follow combo edits, and it decides whether the internal-note button is shown.
     */
    private Status initialStatus;
    private Scroll scroll;
    /**
     * The same map instance is handed to ClaimCard, so the attachment fields registered by
     * addNewExpense and removeExpense are seen by the card.
     */
    private Map<AppointmentExtraDto, AttachmentField> expensesPhotos;
    private ClaimsSection claimsSection;

    /**
     * Sections in display order; the layout helpers stack them in this order.
     */
    private final List<PageSection> sections = new ArrayList<>();

    public ClaimsSection getClaimsSection() {
        return claimsSection;
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Claims.CLAIM_DETAILS, false).menu();

        // onResize only records the size until an appointment is loaded, because every section's
        // update reads appointment and would fail on null.
        scroll = (Scroll) new Scroll() {
            @Override
            public void onResize(float newWidth, float newHeight) {
                lastWidth = newWidth;
                lastHeight = newHeight;

                if (appointment != null) {
                    // Width is capped: 800 gives 600 and 601 gives 600, while 600 or less passes 0
                    // to the helpers.
                    float width = lastWidth > 600 ? 600 : 0;
                    PageSection.updateHelper(sections, null, SectionName.DETAILS, width);
                    PageSection.resizeHelper(sections, scroll, lastHeight, width, ClaimDetails.this.getPageWidth());
                }
            }
        }.setFrame(0, TopNavigationBar.height(), 0, 0)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setParent(this);

        // The map must exist before ClaimsSection is built, because its ClaimCard field receives
        // expensesPhotos at construction.
        expensesPhotos = new HashMap<>();
        // scroll is created first because every section below takes it in its constructor. The
        // claims section is also kept in a field so update can reach its footer.
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(new DetailsSection());
        claimsSection = new ClaimsSection();
        sections.add(claimsSection);

        // Seed width used until the first resize: 320 in portrait, 600 otherwise. Both are at or
        // under 600, so the first update passes width 0.
        lastWidth = isPortrait() ? 320 : 600;
    }

    @Override
    public boolean update(Map<String, String> args) {
        // Integer.parseInt throws NumberFormatException when the id argument is missing or not
        // numeric.
        int appId = Integer.parseInt(args.get(PREFIX_APP_ID));
        AppointmentGetDto currentAppointment = ToolsForAppointment.getAppointment(appId);

        if (currentAppointment != null) {
            // The appointment is reloaded only on first load, on a different id, or on a new
            // revision. Otherwise unsaved local edits are kept across refresh-timer updates.
            if (appointment == null || appId != appointment.getAppointmentId()
                    || currentAppointment.getAppointmentRevisionId() != appointment.getAppointmentRevisionId()) {
                // Later edits from the status combo and the expense methods go to the object
                // returned by getAppointmentCopy.
                appointment = ToolsForAppointment.getAppointmentCopy(currentAppointment);
                initialStatus = appointment.getStatus();
                // A fresh load has nothing to save yet, and the combo must be rebuilt because the
                // allowed statuses depend on the new status.
                claimsSection.footer.saveButton.setDisabled(true);
                claimsSection.footer.fillStatusCombo();
            }

            float width = lastWidth > 600 ? 600 : 0;
            PageSection.updateHelper(sections, args, SectionName.DETAILS, width);
            PageSection.resizeHelper(sections, scroll, lastHeight, width, getPageWidth());
            // The refresh timer is started on every successful update.
            ToolsForAppointment.startRefreshTimer(this);
        } else {
            // An id with no appointment sends the user home, and update returns false.
            hyperlink("home");
            return false;
        }

        return true;
    }

    @Override
    public void activate(SectionName name) {
        // Requires a loaded appointment, because getAppointmentId is called on it directly.
        hyperlinkToClaim(this, appointment.getAppointmentId(), name);
    }

    /**
     * Builds a link of the form name&id=value&page=section. For example, id 42 gives
     * claim_details&id=42&page= followed by the section's string form.
     */
    public static void hyperlinkToClaim(Page page, int appointmentId, SectionName name) {
        // A null section name causes no navigation.
        if (name != null) {
            page.hyperlink(PREFIX_CLAIM_DETAILS
                    + '&' + PREFIX_APP_ID + '=' + appointmentId
                    + '&' + "page" + '=' + name);
        }
    }

    private DoctorCardAdapter createDoctorSection() {
        DoctorCardAdapter doctorSection = new DoctorCardAdapter(scroll, new DoctorCardContextProvider(
                this, DoctorCardPresenter.DoctorCardTypeEnum.CLAIM_DETAILS));
        // The method reference lets the card read whatever appointment the page holds at the time
        // of each call, including after a reload.
        doctorSection.setAppointment(this::getAppointment);
        return doctorSection;
    }

    /**
     * Registers the expense's attachment field and appends the expense to the working appointment;
     * the screen update then relays out the card.
     */
    @Override
    public void addNewExpense(AppointmentExtraDto expense, AttachmentField field) {
        expensesPhotos.put(expense, field);
        appointment.getExtras().add(expense);
        XVL.screen.update();
    }

    @Override
    public void removeExpense(AppointmentExtraDto expense) {
        // Reverses addNewExpense: the map entry and the extras entry are both removed, matched by
        // the map and list equality of the dto.
        expensesPhotos.remove(expense);
        appointment.getExtras().remove(expense);
        XVL.screen.update();
    }

    public Status getInitialStatus() {
        return initialStatus;
    }

    @Override
    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    @Override
    public Page getPage() {
        return this;
    }

    /**
     * Expenses section made of a header, the claim card and the footer, stacked top to bottom
     * inside the section's content.
     */
    protected class ClaimsSection extends RegularSection {

        private final HeaderClaim header = new HeaderClaim();
        /**
         * The card gets the page and the shared photo map so it can list and edit the
         * appointment's extras.
         */
        private final ClaimCard<ClaimDetails> card = new ClaimCard<>(ClaimDetails.this, expensesPhotos);
        private final FooterClaimSection footer;

        public FooterClaimSection getFooter() {
            return footer;
        }

        public ClaimsSection() {
            super(ClaimDetails.this, scroll, Claims.EXPENSES, SectionName.EXPENSES);
            card.setParent(content);

            // The footer is built after super() because its constructor attaches itself to
            // content, which the superclass provides.
            footer = new FooterClaimSection();
        }

        @Override
        public int update(int width) {
            // The header starts at PADDING and the card at headerHeight. The footer sits below
            // both and gets height 0 for users who are not customer support. For example, header
            // 40, card 200 and footer 120 return 360.
            int headerHeight = header.update(width);
            header.setFrame(0F, (float) PADDING, 0, (float) PADDING, 100F, (float) -PADDING, 0, headerHeight);
            int cardHeight = card.update();
            card.setFrame(0F, (float) PADDING, 0, (float) headerHeight, 100F, (float) -PADDING, 0, cardHeight);

            int footerHeight = User.isCustomerSupport() ? footer.update() : 0;
            footer.setFrame(0, PADDING, 0F, headerHeight + cardHeight, 100F, -PADDING, 0F, footerHeight);

            return headerHeight + cardHeight + footerHeight;
        }

        /**
         * Customer-support controls: an internal-note button, a status combo and a save button.
         * All three act on the page's working appointment.
         */
        protected class FooterClaimSection extends Group {
            private final EntryFields fields;
            private final Button internalNoteButton;
            private final Combo statusCombo;
            private Button saveButton;

            public Button getSaveButton() {
                return saveButton;
            }

            public FooterClaimSection() {
                setParent(content);

                fields = (EntryFields) new EntryFields(ClaimDetails.this, this)
                        .setFrame(0, 0, 0, 0, 90, 0, 100, 0)
                        .setBackground(null);

                // Save is enabled as soon as the dialog is presented, whether or not a note is
                // then added.
                internalNoteButton = new Button().setOnClick(() -> {
                    NewExpenseDialog.present(ClaimDetails.this, ExpenseType.INTERNAL_NOTE);
                    saveButton.setDisabled(false);
                });

                new Image().setResource(Pictures.BUTTON_ADD).setParent(internalNoteButton,
                        BaseGroup.Measurements.column(30));

                new Group().setParent(internalNoteButton, BaseGroup.Measurements.column(PADDING));

                new Label().setText(Claims.INTERNAL_NOTE)
                        .setFont(ClaimFonts.CSM_EXPENSES_FOOTER)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                        .setParent(internalNoteButton, BaseGroup.Measurements.column());

                fields.addView(internalNoteButton);
                fields.addGap();

                // Filled by fillStatusCombo with status ids as values.
                statusCombo = new Combo();

                fields.addField(null, statusCombo)
                        .onChange(() -> {
                            appointment.setStatus(Status.getStatusById(statusCombo.getValue()));
                            saveButton.setDisabled(false);
                        });

                fields.addGap().height(PADDING);

                // The save button is placed directly on the footer rather than in fields, so
                // update positions it below the fields' height.
                saveButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE)
                        .setOnClick(this::saveAppointment)
                        .setParent(this);
            }

            /**
             * The combo is refilled on each layout. The note button is shown only when the status
             * at load time is changeable. Height is the fields plus a 30-pixel button plus 15
             * below it, so 100 in fields returns 145.
             */
            private int update() {
                fillStatusCombo();
                internalNoteButton.setAlpha(ToolsForAppointment.isChangeableClaim(initialStatus));
                int height = fields.update();
                saveButton.setFrame(90, -90, 0, height, 90, -PADDING, 0, 30);

                return height + 30 + 15;
            }

            /**
             * Lists each claim status that is changeable, plus the appointment's current status,
             * so a non-changeable current status still shows. The combo is then locked in that
             * case. Before any appointment is loaded, only changeable statuses are listed, and
             * their text functions receive null.
             */
            private void fillStatusCombo() {
                statusCombo.clear();
                for (Status status : Status.values()) {
                    if (status.isClaim() &&
                            (ToolsForAppointment.isChangeableClaim(status) || (appointment != null &&
                                    status == appointment.getStatus()))) {
                        MultiparamValue statusValue = status.getPatientStatusCurrent().apply(appointment);
                        this.statusCombo.add(XVL.formatter.format(statusValue.getDictionary(),
                                        statusValue.getSingleParameter()),
                                status.getId());
                    }
                }
                // Selects the current status; it is skipped when no appointment is loaded yet.
                if (appointment != null) {
                    statusCombo.setValue(appointment.getStatus().getId());
                }
                statusCombo.setDisabled(appointment != null
                        && !ToolsForAppointment.isChangeableClaim(appointment.getStatus()));
            }

            /**
             * Saving stops silently if verification fails or AttachmentUtils reports that the
             * claim's photos exceed the size limit. Otherwise the event is cleared and the object
             * built by copyAppointmentPost is sent.
             */
            private void saveAppointment() {
                if (!verified()
                        || AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromClaim(appointment))) {
                    return;
                }
                appointment.setEvent(null);

                RestController.saveAppointment(ToolsForAppointment.copyAppointmentPost(appointment), false, true,
                        new AppointmentCallback(ClaimDetails.this, () -> {
                            // The reference is kept before appointment is nulled, so the posted
                            // action still gets the saved object. The null forces the next update
                            // to reload.
                            AppointmentGetDto savedAppointment = appointment;
                            appointment = null;
                            back();

                            new AppointmentUpdatedAction(savedAppointment).post();
                            // Re-posts the current finance filter so finance views refresh with
                            // the saved change.
                            new FinanceFilterAction(FinanceState.getInstance().getCurrentFilter()).post();
                        }));
            }

            /**
             * A claim cannot be saved as canceled without at least one internal note among its
             * extras; a dialog asks for one instead.
             */
            private boolean verified() {
                if (Status.getStatusById(statusCombo.getValue()) == Status.CLAIM_CANCELED &&
                        !hasInternalNotes()) {
                    Dialog.create(Claims.ADD_NOTE);
                    return false;
                }
                return true;
            }

            /**
             * Linear scan of the extras. It returns on the first internal note, and an empty list
             * gives false.
             */
            private boolean hasInternalNotes() {
                for (AppointmentExtraDto extra : appointment.getExtras()) {
                    if (extra.getType() == ExpenseType.INTERNAL_NOTE) {
                        return true;
                    }
                }

                return false;
            }
        }

        private class HeaderClaim extends Group {

            private final Label innerHeader;

            /**
             * Header label filling the group; its text is set in update.
             */
            HeaderClaim() {
                setParent(content);

                this.innerHeader = (Label) new Label().setFont(ClaimFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD)
                        .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                        .setParent(this);
            }

            /**
             * Shows the submit date and time only when the appointment has an event; otherwise it
             * returns 0 so nothing is reserved. The label is measured at the width less the
             * scrollbar, and PADDING is added below it.
             */
            public int update(int width) {
                if (appointment.getEvent() != null) {
                    innerHeader.setText(AppointmentInfo.CLAIM_WAS_SUBMITTED,
                            appointment.getEvent().getTimestamp().toLocalDate(),
                            appointment.getEvent().getTimestamp().toLocalTime());
                    return innerHeader.calculateHeight(width - XVL.screen.getScrollWidth()) + PADDING;
                }
                return 0;
            }
        }
    }

    /**
     * Colored banner at the top showing the current status text and icon.
     */
    private final class StatusSection extends PersistentSection {
        private final Label text;
        private final Image image;

        private StatusSection() {
            super(scroll);

            // The text spans from PADDING to 50 short of the right edge, leaving that column for
            // the image.
            text = (Label) new Label().setFont(ClaimFonts.HEADER_TEXT_APPOINTMENT_DETAILS)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PADDING, 0, 0, 100, -50, 100, 0)
                    .setParent(this);

            // The image takes the rightmost 50 pixels, inset 7.5 from the top and bottom.
            image = (Image) new Image().setFrame(100, -50, 0, 7.5F, 100, 0, 100, -7.5F)
                    .setParent(this);
        }

        @Override
        public int update(int width) {
            // Text, icon and background color all come from the status applied to the current
            // appointment, so a combo change shows after the next layout.
            Status status = appointment.getStatus();
            MultiparamValue multiparamValue = status.getPatientStatusCurrent().apply(appointment);
            text.setText(multiparamValue.getDictionary(), multiparamValue.getSingleParameter());
            image.setResource(status.getResource(appointment));
            setBackground(status.getColor(appointment));

            // At least 40 tall; the text is measured at the width minus the 50-pixel image and 15
            // padding, so 320 measures at 255.
            return Math.max(40, text.calculateHeight(width - 50 - 15));
        }

        /**
         * Left empty so that no separator is drawn for this section.
         */
        @Override
        protected void createSeparator() {
        }
    }

    /**
     * Read-only claim details, made of rows that each hide themselves by returning height 0.
     */
    private final class DetailsSection extends RegularSection {
        private final List<FieldSection> rows = new ArrayList<>();

        private DetailsSection() {
            super(ClaimDetails.this, scroll, CommonInfo.DETAILS, SectionName.DETAILS);

            rows.add(new VisitDetailsSection());
            rows.add(new DescriptionSection());
            rows.add(new VisitSummarySection());
            rows.add(new PatientDetailsSection());
            rows.add(new ContactDetailsSection());
            rows.add(new BankDetailsSection());
        }

        @Override
        public int update(int width) {
            // Rows are stacked from the top. A row of height 0 is also made invisible, and 10 is
            // added below the last row.
            int y = 0;
            for (FieldSection entry : rows) {
                int height = entry.update(width);
                entry.setFrame(0, 0, 0, y, 100, 0, 0, height).setAlpha(height > 0);
                y += height;
            }
            return y + 10;
        }

        private class VisitDetailsSection extends FieldSection {
            private final TextField profileInfo = new TextField();
            private final TextField visitInfo = new TextField();
            private final TextField profileEmail = new TextField();
            private final TextField profilePhone = new TextField();

            VisitDetailsSection() {
                super(PatientCoverage.VISIT_DETAILS);

                getFields().addField(profileInfo);
                getFields().addField(visitInfo);
                getFields().addField(profileEmail);
                getFields().addField(profilePhone);
            }

            @Override
            int update(int width) {
                // Doctor name and speciality, filled through the shared two-value template.
                profileInfo.setText(AppointmentInfo.TEMPLATE_NAME_AND_ADDRESS,
                        Doctors.getDoctorName(appointment.getProfileDetails()),
                        appointment.getSpeciality());

                visitInfo.setText(AppointmentInfo.TEMPLATE_NAME_AND_ADDRESS,
                        appointment.getScheduledLocalTimestamp(),
                        appointment.getAppointmentCountry());

                List<String> phones = new ArrayList<>();
                List<String> emails = new ArrayList<>();
                // Contacts from the claim's profile revision take priority. Without a revision,
                // only the profile's phone list is used, and it is kept only when non-null.
                ProfileRevisionDto profileRevisionDto = appointment.getClaimDetails().getProfile();

                if (profileRevisionDto != null) {
                    phones = profileRevisionDto.getContacts().stream()
                            .map(ContactDto::getPhoneNumber)
                            .collect(Collectors.toList());
                    emails = profileRevisionDto.getContacts().stream()
                            .map(ContactDto::getEmail)
                            .collect(Collectors.toList());
                } else {
                    if (appointment.getProfileDetails().getPhones() != null) {
                        phones = appointment.getProfileDetails().getPhones();
                    }
                }

                profileEmail.setText(phones == null ? "" : String.join(", ", phones));
                profilePhone.setText(String.join(", ", emails));
                // Each contact row is hidden when its list is empty.
                profileEmail.setAlpha(!CollectionUtils.isEmpty(phones));
                profilePhone.setAlpha(!CollectionUtils.isEmpty(emails));

                return super.update(width);
            }
        }

        private class DescriptionSection extends FieldSection {
            private final TextField description = new TextField();

            DescriptionSection() {
                super(Claims.DESCRIPTION);

                getFields().addField(description);
            }

            @Override
            int update(int width) {
                String notes = appointment.getNotes();
                // The event's public note is used only for patient charge and refund events; for
                // any other event, or none, it is null.
                String publicNote = appointment.getEvent() != null
                        && (appointment.getEvent().getType() == EventTypeEnum.CHARGE_PATIENT
                        || appointment.getEvent().getType() == EventTypeEnum.REFUND_PATIENT)
                        ? appointment.getEvent().getPublicNote()
                        : null;

                // When both texts exist they are joined by a newline; when only one exists it is
                // used alone; when neither exists the row returns 0 and is hidden.
                if (!StringUtils.isEmpty(notes) || !StringUtils.isEmpty(publicNote)) {
                    if (StringUtils.isNotEmpty(notes) && StringUtils.isNotEmpty(publicNote)) {
                        notes += "\n" + publicNote;
                    } else if (!StringUtils.isEmpty(publicNote)) {
                        notes = publicNote;
                    }
                    description.setText(notes);

                    return super.update(width);
                }
                return 0;
            }
        }

        private class VisitSummarySection extends FieldSection {
            private final PhotosEditor photosEditor;

            VisitSummarySection() {
                super(AppointmentInfo.VISIT_SUMMARY);

                photosEditor = new PhotosEditor(45);
                getFields().addField(photosEditor);
            }

            @Override
            int update(int width) {
                List<PhotoDto> photos = appointment.getPhotos();
                // The row is shown only when the appointment has photos; otherwise it returns 0.
                if (!photos.isEmpty()) {
                    photosEditor.setupDto(photos);
                    return super.update(width);
                }
                return 0;
            }
        }

        private class PatientDetailsSection extends FieldSection {
            private final TextField patientInfo = new TextField();
            private final TextField policyNumber = new TextField();

            PatientDetailsSection() {
                super(AppointmentInfo.PATIENT_DETAILS);

                getFields().addField(patientInfo);
                getFields().addField(policyNumber);
            }

            @Override
            int update(int width) {
                // Builds the first name, a space, the last name, then ", " and the personal id.
                // Each separator is added only if the builder is non-empty at that point.
                StringBuilder builder = new StringBuilder();
                PatientDto patient = appointment.getPatient();

                if (patient != null) {
                    builder.append(StringUtils.valueOf(patient.getFirstName()));
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(StringUtils.valueOf(patient.getLastName()));
                    if (builder.length() > 0) {
                        builder.append(", ")
                                .append(StringUtils.valueOf(patient.getPersonalIdNumber()));
                    }
                }
                patientInfo.setText(builder.toString()).setAlpha(patient != null && builder.length() > 0);

                // Policy number is looked up by patient id. The row is hidden when no policy is
                // found or its number is empty.
                InsurancePolicyDto policyDto = InsuranceDetails.findPolicyByPerson(appointment.getPatientId());
                if (policyDto != null) {
                    policyNumber.setText(policyDto.getPolicyNumber());
                }
                policyNumber.setAlpha(policyDto != null && !StringUtils.isEmpty(policyDto.getPolicyNumber()));

                return super.update(width);
            }
        }

        private class ContactDetailsSection extends FieldSection {
            private final TextField contactPersonName = new TextField();
            private final TextField contactPersonPhone = new TextField();

            ContactDetailsSection() {
                super(Account.CONTACT_DETAILS);

                getFields().addField(contactPersonName);
                getFields().addField(contactPersonPhone);
            }

            @Override
            int update(int width) {
                contactPersonName.setText(appointment.getCareOf());
                contactPersonPhone.setText(appointment.getPhone());

                return super.update(width);
            }
        }

        private class BankDetailsSection extends FieldSection {
            private final TextField bankName;
            private final TextField branch;
            private final TextField account;
            private final TextField accountOwner;

            BankDetailsSection() {
                super(Claims.BANK_DETAILS);

                bankName = new TextField();
                branch = new TextField();
                account = new TextField();
                accountOwner = new TextField();

                getFields().addField(bankName);
                getFields().addField(branch);
                getFields().addField(account);
                getFields().addField(accountOwner);
            }

            @Override
            int update(int width) {
                ClaimDetailsDto claimDetails = appointment.getClaimDetails();
                // Bank id is matched as a string. The bank row's text is set only when the id
                // resolves, and its visibility is not changed here.
                Banks currentBank = Banks.getBankById(String.valueOf(appointment.getClaimDetails().getBankId()));
                if (currentBank != null) {
                    bankName.setText(Claims.TEMPLATE_TWO_VALUES_WITH_COLON, Fields.BANK, currentBank);
                }

                setText(branch, Fields.BRANCH, claimDetails.getBranch());
                setText(account, Fields.ACCOUNT_NUMBER, claimDetails.getAccountNumber());
                setText(accountOwner, Fields.ACCOUNT_OWNER_NAME, claimDetails.getAccountHolder());

                return super.update(width);
            }

            /**
             * A null value hides the field. Any other value is written through the two-value
             * template with the field's label; an empty string still counts as present.
             */
            private void setText(TextField field, Fields dictionary, Object value) {
                final boolean hasValue = value != null;

                if (hasValue) {
                    field.setText(Claims.TEMPLATE_TWO_VALUES_WITH_COLON, dictionary, value);
                }
                field.setAlpha(hasValue);
            }
        }

        /**
         * Base for the detail rows: a titled FieldsPanel inside the details content, sized by
         * update.
         */
        private abstract class FieldSection extends Group {
            private final FieldsPanel fields;

            FieldSection(Language.Dictionary title) {
                setParent(content);

                fields = (FieldsPanel) new FieldsPanel()
                        .setBackground(null)
                        .setParent(this);

                fields.addTitle(title);
            }

            /**
             * Panel heights of 10 or less are reported as 0, so DetailsSection hides the row.
             */
            int update(int width) {
                int height = (int) fields.update(width);

                return height > 10 ? height : 0;
            }

            public FieldsPanel getFields() {
                return fields;
            }
        }
    }
}
