/*
 * Builds a popup panel of actions for one appointment and shows it either as a single sorted
 * column or as a table grouped by area. The constructor creates one ButtonActionModel per possible
 * action. Each model pairs a label and a click action with a visibility predicate and, for some, a
 * group and subgroup. Only models whose predicate accepts the appointment are kept, and
 * initByCallModule picks the layout from the calling module. Every button dismisses the popup and
 * then runs its action. present builds and shows the dialog only after
 * CasesUtils.loadAppointmentCaseIfNeeded calls back.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.DocumentEncryptedDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.sync.ExecutionTask;
import com.belverex.csm.ai.UploadInvoiceToAnalyzeDialog;
import com.belverex.csm.casesview.bloc.actions.ShowGenerateGOPDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.CSUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.UserPermissionType;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.details.SwitchPatientDialog;
import com.belverex.details.pdfgenerate.PDFGenerateDialog;
import com.belverex.details.visitsummary.AddVisitSummaryDialog;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Ticketing;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The dialog extends Button but is used as the popup's container: both layouts parent their
 * labels, groups and entry fields to this instance and give it the white background and frame.
 */
public class AppointmentActionDialog extends Button {

    /**
     * Base spacing unit, used in multiples throughout. For example, the outer gaps are 2 * 10 =
     * 20, the gaps between buttons are 10, and the button frame insets are 3 * 10 = 30.
     */
    private static final int DIAPASON = 10;
    /**
     * Fixed width of each group column in the table layout. The table width is this times the
     * number of non-empty groups, so three groups give 3 * 220 = 660.
     */
    private static final int WIDTH_COLUMN = 220;
    /**
     * Claim statuses for which Switch Patients and Adjustment stay hidden, whatever grants the
     * user holds.
     */
    private static final List<Status> CLAIMS_STATUS_LIST = Arrays.asList(
            Status.CLAIM_OPEN,
            Status.CLAIM_CLARIFICATION,
            Status.CLAIM_READY_FOR_PAYMENT,
            Status.CLAIM_INTERNALLY_PAID,
            Status.CLAIM_SEND_TO_INSURER,
            Status.CLAIM_SUBMITTED_TO_INSURER,
            Status.CLAIM_CANCELED
    );
    /**
     * Orders buttons by their localized text, ignoring case, so the column layout is alphabetical
     * in the user's language rather than in declaration order.
     */
    private static final Comparator<ButtonActionModel> BUTTON_COMPARABLE_BY_NAME = (ButtonActionModel first, ButtonActionModel second) -> {
        return first.getText().local().compareToIgnoreCase(second.getText().local());
    };
    /**
     * Accepts every status except ADDITIONAL_ALTERNATIVE_OFFERED. It is shared directly by CC
     * Payment and Generate PDF and is part of the doctor payment predicate below.
     */
    private static final Predicate<AppointmentGetDto> ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE = dto ->
            dto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED;
    /**
     * Shared by Doctor Payment, Analyze Invoice and Invoice Status. It needs the status check plus
     * a passing billing/finance grant check and a failing BPO grant check. The grants are read
     * each time the predicate is tested, not when the class loads.
     */
    private static final Predicate<AppointmentGetDto> DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE = dto ->
            ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE.test(dto) &&
            UserDetails.hasGrant(GrantEnum.BILLING, GrantEnum.FINANCE, GrantEnum.BILLING) &&
            !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);

    /**
     * Builds every candidate action for the given appointment, keeps the visible ones and lays
     * them out for the calling module. Each click action captures appointmentViewDto and page, so
     * it acts on this appointment even though the predicates take a dto argument.
     */
    public AppointmentActionDialog(Page page, AppointmentGetDto appointmentViewDto, ModuleType moduleType) {
        // Computed once and captured by several predicates. It hides Edit, both insurance charges,
        // Edit Fee, Update Credit Card, Monetary Summary and Switch Patients from users who pass
        // the BPO grant check.
        boolean isOffDialogForBpo = UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
        // Array order does not affect display, because both layouts sort the buttons. Two labels
        // and actions are fixed here at construction. Approve by Patient approves directly when
        // getOfferAppointments finds exactly one offer, and otherwise links to the approve-offers
        // page. The edit button reads "Edit Request" for PROPOSED or REQUESTED and "Edit
        // Appointment" otherwise. Most other actions link to a page prefix with the appointment id
        // as "id".
        ButtonActionModel[] buttonList = {
                new ButtonActionModel(Ticketing.APPROVE_BY_DOCTOR, AppointmentDetails.AppointmentButton.APPROVE_DOCTOR,
                                      dto -> dto.getStatus() == Status.REQUESTED),
                new ButtonActionModel(Ticketing.APPROVE_BY_PATIENT,
                                      ToolsForAppointment.getOfferAppointments(appointmentViewDto, false).size() == 1
                                      ? AppointmentDetails.AppointmentButton.APPROVE_PATIENT
                                      : () -> page.hyperlink("approve-offers", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.ALTERNATIVE_OFFERED || dto.getStatus() == Status.CS_OFFER),
                new ButtonActionModel(appointmentViewDto.getStatus() == Status.PROPOSED ||
                                      appointmentViewDto.getStatus() == Status.REQUESTED
                                      ? AppointmentInfo.EDIT_REQUEST : AppointmentInfo.EDIT_APPOINTMENT,
                                      () -> WizardForm.hyperlink(page, appointmentViewDto),
                                      dto -> (dto.getStatus() == Status.PROPOSED ||
                                              dto.getStatus() == Status.REQUESTED ||
                                              dto.getStatus() == Status.APPOINTMENT_SCHEDULED) &&
                                           !isOffDialogForBpo),
                new ButtonActionModel(AppointmentInfo.CONFIRM_VISIT, AppointmentDetails.AppointmentButton.CONFIRM_VISIT,
                                      dto -> dto.getStatus() == Status.APPOINTMENT_SCHEDULED),
                new ButtonActionModel(AppointmentInfo.CANCEL_APPOINTMENT,
                                      () -> page.hyperlink("cancel", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.ALTERNATIVE_OFFERED ||
                                           dto.getStatus() == Status.CS_OFFER ||
                                           dto.getStatus() == Status.PROPOSED ||
                                           dto.getStatus() == Status.REQUESTED ||
                                           dto.getStatus() == Status.APPOINTMENT_SCHEDULED),
                new ButtonActionModel(Ticketing.APPOINTMENT_CLOSE,
                                      () -> page.hyperlink("close", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.PAYMENT_FAILED ||
                                           dto.getStatus() == Status.NO_SHOW ||
                                           dto.getStatus() == Status.LATE_CANCELLATION ||
                                           dto.getStatus() == Status.CANCELLED_DUE_TO_HOLD_FAILURE),
                new ButtonActionModel(Ticketing.PATIENT_CHARGE,
                                      GroupAction.FINANCE,
                                      SubgroupAction.PATIENT,
                                      () -> page.hyperlink("patient-charge", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                           dto.getStatus() == Status.NO_SHOW ||
                                           dto.getStatus() == Status.LATE_CANCELLATION),
                new ButtonActionModel(Ticketing.REFUND_PATIENT,
                                      GroupAction.FINANCE,
                                      SubgroupAction.PATIENT,
                                      () -> page.hyperlink("patient-refund", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                           dto.getStatus() == Status.NO_SHOW ||
                                           dto.getStatus() == Status.LATE_CANCELLATION),
                new ButtonActionModel(Ticketing.REIMBURSE_PATIENT,
                                      () -> page.hyperlink("patient-reimburse", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus().isClaim()),
                new ButtonActionModel(Ticketing.BUTTON_CHARGE_INSURANCE_COMMISSION,
                                      GroupAction.FINANCE,
                                      SubgroupAction.INSURANCE,
                                      () -> chargeInsuranceConfirmationAction(page, appointmentViewDto, "charge_insurance_commission"),
                                      dto -> dto.getPatient().getCompanyId() != 0 &&
                                           (dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                                            dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                            dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                            dto.getStatus() == Status.PAYMENT_FAILED ||
                                            dto.getStatus() == Status.NO_SHOW ||
                                            dto.getStatus() == Status.LATE_CANCELLATION) &&
                                           !isOffDialogForBpo),
                new ButtonActionModel(Ticketing.BUTTON_CHARGE_INSURANCE_FEE,
                                      GroupAction.FINANCE,
                                      SubgroupAction.INSURANCE,
                                      () -> chargeInsuranceConfirmationAction(page, appointmentViewDto, "charge_insurance_fee"),
                                      dto -> (dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                                            dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                            dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                            dto.getStatus() == Status.PAYMENT_FAILED ||
                                            dto.getStatus() == Status.NO_SHOW ||
                                            dto.getStatus() == Status.LATE_CANCELLATION) &&
                                           !isOffDialogForBpo),
                new ButtonActionModel(Ticketing.DOCTOR_PAYMENT,
                                      GroupAction.FINANCE,
                                      SubgroupAction.DR_AGG,
                                      () -> CSUtils.hyperLinkDoctorPaymentPage(() -> page.hyperlink("doctor_payment",
                                                                                                    "id", String.valueOf(appointmentViewDto.getAppointmentId()))),
                                      DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE),
                new ButtonActionModel(Ticketing.REVERT_STATUS,
                                      () -> {
                                          // A closed appointment that is an excess case, or whose
                                          // chunk status is PAY, PAY_UNDER_INSURER or PREPAYMENT,
                                          // gets a paid-info dialog before its status is reverted.
                                          if (appointmentViewDto.getStatus() == Status.APPOINTMENT_CLOSED &&
                                              (ToolsForAppointment.isExcess(appointmentViewDto) ||
                                               appointmentViewDto.getChunkStatus() == ChunkStatusEnum.PAY ||
                                               appointmentViewDto.getChunkStatus() == ChunkStatusEnum.PAY_UNDER_INSURER ||
                                               appointmentViewDto.getChunkStatus() == ChunkStatusEnum.PREPAYMENT)) {
                                              // The same status_reverse_change link is passed as
                                              // the confirmation callback, so it is handed to the
                                              // dialog instead of being followed straight away.
                                              Dialog
                                                      .create(AppointmentInfo.APPOINTMENT_PAID_INFO)
                                                      .confirmation(() -> page.hyperlink("status_reverse_change", "id",
                                                                                         String.valueOf(appointmentViewDto.getAppointmentId())));
                                          } else {
                                              // Every other status, and a closed appointment that
                                              // matches none of the paid conditions, links to the
                                              // revert page directly.
                                              page.hyperlink("status_reverse_change", "id", String.valueOf(appointmentViewDto.getAppointmentId()));
                                          }
                                      },
                                      dto -> dto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED),
                new ButtonActionModel(Ticketing.EDIT_APPOINTMENT_FEE,
                                      () -> page.hyperlink("edit-fee-update", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> (dto.getStatus() == Status.LATE_CANCELLATION ||
                                            dto.getStatus() == Status.NO_SHOW ||
                                            dto.getStatus() == Status.PAYMENT_FAILED ||
                                            dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                            dto.getStatus() == Status.ALTERNATIVE_OFFERED ||
                                            dto.getStatus() == Status.CS_OFFER ||
                                            dto.getStatus() == Status.REQUESTED ||
                                            dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                                            dto.getStatus() == Status.VISIT_TOOK_PLACE) &&
                                           !isOffDialogForBpo),
                new ButtonActionModel(Ticketing.UPDATE_CREDIT_CARD,
                                      GroupAction.FINANCE,
                                      SubgroupAction.PATIENT,
                                      () -> page.hyperlink("update-credit-card-cs", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED && !isOffDialogForBpo),
                new ButtonActionModel(Ticketing.EXTEND_PROCESSING,
                                      () -> page.hyperlink("processing-time", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.ALTERNATIVE_OFFERED ||
                                           dto.getStatus() == Status.CS_OFFER ||
                                           dto.getStatus() == Status.REQUESTED),
                new ButtonActionModel(Ticketing.MONETARY_SUMMARY,
                                      () -> page.hyperlink("app_monetary_summary", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> (dto.getStatus() != Status.DOCTOR_CANCELLED_OFFER &&
                                            dto.getStatus() != Status.DOCTOR_CANCELLED_APPOINTMENT &&
                                            dto.getStatus() != Status.PATIENT_CANCELLED_APPOINTMENT &&
                                            dto.getStatus() != Status.AUTOMATICALLY_CANCELLED &&
                                            dto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED) &&
                                           !isOffDialogForBpo),
                new ButtonActionModel(Ticketing.ANALYZE_INVOICE,
                                      GroupAction.FINANCE,
                                      SubgroupAction.DR_AGG,
                                      () -> UploadInvoiceToAnalyzeDialog.present(appointmentViewDto),
                                      DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE),
                new ButtonActionModel(FileType.INVOICE_STATUS,
                                      GroupAction.FINANCE,
                                      SubgroupAction.DR_AGG,
                                      () -> page.hyperlink("invoice_status", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE),
                new ButtonActionModel(Ticketing.CC_PAYMENT,
                                      GroupAction.FINANCE,
                                      SubgroupAction.DR_AGG,
                                      () -> page.hyperlink("cc_payment", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE),
                new ButtonActionModel(AppointmentInfo.RATE_DOCTOR,
                                      GroupAction.DOCTOR_COMMUNITY,
                                      null,
                                      () -> page.hyperlink("profile_review", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                                           dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                           dto.getStatus() == Status.PAYMENT_FAILED),
                new ButtonActionModel(Ticketing.MANUAL_SETTING,
                                      GroupAction.CUSTOMER_SUPPORT,
                                      null,
                                      () -> {
                                          // The profile id is read once, so the check, the load
                                          // and the lookup all use the same key into
                                          // Doctors.mapDoctors.
                                          int profileId = appointmentViewDto.getProfileId();
                                          // The task combines a success check (the doctor is
                                          // present in Doctors.mapDoctors), a step that loads the
                                          // doctor, and a final step that opens the manual-setting
                                          // page with the appointment id.
                                          ExecutionTask
                                                  .success(() -> Doctors.mapDoctors.get(profileId) != null)
                                                  .when(() -> {
                                                      // The cache is checked again inside the step, so
                                                      // Doctors.loadDoctor is called only when the doctor
                                                      // is absent at that moment.
                                                      if (Doctors.mapDoctors.get(profileId) == null) {
                                                          Doctors.loadDoctor(profileId);
                                                      }
                                                  })
                                                  .then(() -> page.hyperlink(HyperlinkBuilder
                                                                                     .builder()
                                                                                     .setPrefix("manual-setting")
                                                                                     .addParam("id", appointmentViewDto.getAppointmentId())
                                                                                     .build().getURL()))
                                                  .execute();
                                      },
                                      dto -> dto.getStatus() == Status.ALTERNATIVE_OFFERED ||
                                           dto.getStatus() == Status.CS_OFFER ||
                                           dto.getStatus() == Status.PROPOSED ||
                                           dto.getStatus() == Status.REQUESTED ||
                                           dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                                           dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                           dto.getStatus() == Status.PAYMENT_FAILED),
                new ButtonActionModel(AppointmentInfo.UPLOAD_SUMMARY,
                                      () -> AddVisitSummaryDialog.present(page),
                                      dto -> dto.getStatus() == Status.VISIT_TOOK_PLACE ||
                                           dto.getStatus() == Status.APPOINTMENT_CLOSED ||
                                           dto.getStatus() == Status.PAYMENT_FAILED ||
                                           dto.getStatus() == Status.NO_SHOW),
                new ButtonActionModel(AppointmentInfo.GENERATE_APPOINTMENT_PDF,
                                      () -> RestController.getDocumentEncryptedDto(appointmentViewDto.getAppointmentId(), (DocumentEncryptedDto dto) ->
                                              PDFGenerateDialog.present(dto.getPaymentMethod().getDocumentPassword(), dto.getPdf().getPath())),
                                      ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE),
                new ButtonActionModel(AppointmentInfo.GENERATE_GOP_AND_PASSWORD,
                                      () -> new ShowGenerateGOPDialogAction(appointmentViewDto).post(),
                                      dto -> dto.getAppointmentType() != AppointmentType.VIDEO_VISIT &&
                                           dto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED &&
                                           !ToolsForAppointment.isRetroactiveAppointment(dto)),
                new ButtonActionModel(AppointmentInfoV1.SWITCH_PATIENTS,
                                      () -> SwitchPatientDialog.present(appointmentViewDto),
                                      dto -> !CLAIMS_STATUS_LIST.contains(dto.getStatus()) &&
                                           !isOffDialogForBpo && UserDetails.hasGrant(GrantEnum.FINANCE)),
                new ButtonActionModel(AppointmentInfoV1.VIEW_ALTERNATIVES,
                                      () -> page.hyperlink("alternative-offers", "id", String.valueOf(appointmentViewDto.getAppointmentId())),
                                      dto -> dto.getStatus() == Status.ALTERNATIVE_OFFERED ||
                                           dto.getStatus() == Status.CS_OFFER),
                new ButtonActionModel(FinanceLanguage.ADJUSTMENT,
                                      GroupAction.FINANCE,
                                      SubgroupAction.ADJUSTMENT,
                                      () -> page.hyperlink("appointment-adjustment", "id",
                                                           String.valueOf(appointmentViewDto.getAppointmentId()),
                                                           "case-id", String.valueOf(appointmentViewDto.getCaseId())),
                                      dto -> !CLAIMS_STATUS_LIST.contains(dto.getStatus()) &&
                                           UserDetails.hasGrant(GrantEnum.FINANCE))
        };

        // Only models whose predicate accepts this same dto reach the layout. For example, a
        // REQUESTED appointment shows Approve by Doctor and Extend Processing but not Confirm
        // Visit, which needs APPOINTMENT_SCHEDULED.
        initByCallModule(page, moduleType,
                         Arrays.asList(buttonList)
                                 .stream()
                                 .filter(model -> model.isVisible(appointmentViewDto))
                                 .collect(Collectors.toList()));
        // Added after the layout code has run for the dialog.
        CloseButton.create(this);
    }

    /**
     * Lays the visible buttons out as one vertical list under a title. It uses a 20 gap at top and
     * bottom and a 10 gap before each button, then sizes the dialog around the measured content
     * height.
     */
    private void columnVisualization(Page page, List<ButtonActionModel> list) {
        // Sorts the passed list in place by localized text, as the Comparator above describes.
        list.sort(BUTTON_COMPARABLE_BY_NAME);

        // The entry fields are parented to the dialog itself, so the stacked views become its
        // children.
        EntryFields entryFields = new EntryFields(page, this);

        // Gap of 2 * 10 = 20 above the title.
        entryFields
                .addGap().height(2 * DIAPASON);
        entryFields
                .addTitle(new Label().setText(AppointmentInfo.APPOINTMENT_ACTIONS));
        list.forEach(buttonActionModel -> {
            entryFields
                    .addGap().height(DIAPASON);
            entryFields
                    .addView(Elements.styledButton(Elements.ButtonStyle.BLUE, buttonActionModel.getText())
                                     .setOnClick(() -> {
                                         // The popup is dismissed before the action runs, so any
                                         // page link or dialog the action opens follows the
                                         // closing of this one.
                                         Popup.dismiss(this);
                                         buttonActionModel.getOnClick().run();
                                     })
                                     .setFrame(3 * DIAPASON, 3 * DIAPASON, 3 * DIAPASON, 3 * DIAPASON));
        });
        // Closing gap of 20 below the last button; it is part of the height that update()
        // measures.
        entryFields
                .addGap().height(2 * DIAPASON);

        // update() returns the laid-out content height, which is used for centring. It is an int,
        // so halving it below uses float division.
        int updateEntryFields = entryFields.update();

        // The height is split evenly around the centre: if update() returns 400, the vertical
        // offsets are -200 and 200. The horizontal offsets are fixed at -100 and 100 (10 * 10),
        // with 50 in the other slots.
        this.setBackground(XVL.Colors.WHITE)
                .setFrame(5 * DIAPASON, -10 * DIAPASON, 5 * DIAPASON, -updateEntryFields / 2f,
                          5 * DIAPASON, 10 * DIAPASON, 5 * DIAPASON, updateEntryFields / 2f)
                .setRadius(5);
    }

    /**
     * Lays the buttons out as a table of group columns. The title is centred on its measured
     * width, the table is placed 80 below the reference and 220 per column wide, and the white
     * background is sized to cover whichever is wider.
     */
    private void tableVisualization(Page page, List<ButtonActionModel> buttonList) {
        Label titleAction = (Label) new Label()
                .setText(AppointmentInfo.APPOINTMENT_ACTIONS)
                .setFont(Fonts.MESSAGE_TITLE)
                .setParent(this);
        // The title is measured so it can be centred: a width of 300 gives horizontal offsets of
        // -150 and 150.
        int wightTitle = titleAction.calculateWidth();
        // The title sits in the band from 20 to 30 (2 * 10 to 3 * 10).
        titleAction.setFrame(5f * DIAPASON, -wightTitle / 2f, 0, 2f * DIAPASON,
                             5f * DIAPASON, wightTitle / 2f, 0, 3f * DIAPASON);

        // TableButtons builds all its columns in its constructor, so wightTable and heightTable
        // are final as soon as it returns.
        TableButtons tableButtons = (TableButtons) new TableButtons(page, buttonList).setParent(this);
        int wightTable = tableButtons.wightTable;
        int heightTable = tableButtons.heightTable;
        // The table spans from 80 to 80 plus its height, centred horizontally on its width.
        tableButtons.setFrame(5f * DIAPASON, -wightTable / 2f, 0, 8 * DIAPASON,
                              5f * DIAPASON, wightTable / 2f, 0, 8 * DIAPASON + heightTable);

        // The background takes the wider of the two contents plus a margin: a 300 wide title over
        // a 220 table gives 80 + 300 = 380, and a 660 table gives 40 + 660 = 700.
        int wightBackGround = wightTable < wightTitle ? 8 * DIAPASON + wightTitle : 4 * DIAPASON + wightTable;
        // The height is 100 plus the table height: the table starts at 80, which leaves 20 below
        // it. A 500 high table gives 600, placed from -300 to 300.
        int heightBackGround = 10 * DIAPASON + heightTable;
        setBackground(XVL.Colors.WHITE)
                .setFrame(5f * DIAPASON, -wightBackGround / 2f, 5f * DIAPASON, -heightBackGround / 2f,
                          5f * DIAPASON, wightBackGround / 2f, 5f * DIAPASON, heightBackGround / 2f);
    }

    /**
     * Chooses the layout from the calling module. FINANCE and CASES get the grouped table and
     * TICKETING gets the single column. For any other module type neither layout runs, so the
     * dialog holds only what CloseButton.create adds.
     */
    private void initByCallModule(Page page, ModuleType up, List<ButtonActionModel> buttonList) {
        switch (up) {
            case FINANCE:
            case CASES:
                tableVisualization(page, buttonList);
                return;
            case TICKETING:
                columnVisualization(page, buttonList);
        }
    }

    /**
     * Shared by both insurance charge buttons, which pass their own page prefix. The commission
     * button's predicate already requires a non-zero company id, so only the fee button, which has
     * no such check, can reach the else branch.
     */
    private void chargeInsuranceConfirmationAction(Page page, AppointmentGetDto appointmentView, String hyperLink) {
        if (appointmentView.getPatient().getCompanyId() != 0) {
            // The prefix is "charge_insurance_commission" or "charge_insurance_fee", always with
            // the appointment id as the "id" parameter.
            page.hyperlink(hyperLink, "id", String.valueOf(appointmentView.getAppointmentId()));
        } else {
            // Company id 0 is treated as no insurance cover. The message dialog is shown and no
            // page is opened.
            Dialog.create(Ticketing.NOT_INSURANCE_COVERED_APPOINTMENT);
        }
    }

    /**
     * Public entry point. The dialog is constructed only inside the callback, after CasesUtils has
     * had the chance to load the appointment's case, so no predicate or label is evaluated before
     * then.
     */
    public static void present(Page page, AppointmentGetDto appointmentView, ModuleType moduleType) {
        CasesUtils.loadAppointmentCaseIfNeeded(appointmentView,
                                               () -> Popup.present(new AppointmentActionDialog(page, appointmentView, moduleType)));
    }

    /**
     * Inner group that builds one fixed-width column per non-empty GroupAction, in declaration
     * order. While doing so it accumulates the total width and the height of the tallest column,
     * which tableVisualization reads for positioning.
     */
    private final class TableButtons extends Group {

        /**
         * Inset of each column's grey panel from the column edges and below the group heading.
         */
        private static final int PADDING = 5;
        private final Page page;
        /**
         * Height of the tallest column built so far; createColumn raises it and never lowers it.
         */
        private int heightTable;
        /**
         * Grows by WIDTH_COLUMN for each column created, so it stays 0 when there are no buttons.
         */
        private int wightTable;

        private TableButtons(Page page, List<ButtonActionModel> buttonList) {
            this.page = page;
            createTable(splitByGroups(buttonList));
        }

        /**
         * Buckets the buttons by group. A null or empty input yields an empty map, and then the
         * table has zero width and height.
         */
        private Map<GroupAction, List<ButtonActionModel>> splitByGroups(List<ButtonActionModel> buttonList) {
            Map<GroupAction, List<ButtonActionModel>> actionModelsMap = new HashMap<>();
            if (buttonList == null || buttonList.isEmpty()) {
                return actionModelsMap;
            }
            for (ButtonActionModel buttonActionModel : buttonList) {
                GroupAction groupAction = buttonActionModel.groupAction;
                // Models made with the three-argument constructor have a null group, so they share
                // the customer-support column with Manual Setting.
                if (groupAction == null || groupAction == GroupAction.CUSTOMER_SUPPORT) {
                    groupAction = GroupAction.CUSTOMER_SUPPORT;
                }
                // Creates a bucket only for a group that actually has a button, so every list in
                // the map holds at least one model.
                actionModelsMap.computeIfAbsent(groupAction, k -> new ArrayList<>());
                actionModelsMap.get(groupAction)
                                .add(buttonActionModel);
            }
            return actionModelsMap;
        }

        /**
         * HashMap keys have no order, so they are sorted by ordinal: the columns come out as
         * CUSTOMER_SUPPORT, DOCTOR_COMMUNITY and FINANCE, skipping any group with no buttons.
         */
        private void createTable(Map<GroupAction, List<ButtonActionModel>> groups) {
            List<GroupAction> keysList = new ArrayList<>(groups.keySet());
            keysList.sort(Comparator.comparingInt(Enum::ordinal));
            for (GroupAction key : keysList) {
                List<ButtonActionModel> buttonActionList = groups.get(key);
                if (buttonActionList.isEmpty()) {
                    continue;
                }

                // Width is counted only for columns that are built, for example 2 * 220 = 440 when
                // only the customer-support and finance groups have buttons.
                createColumn(key, buttonActionList);
                wightTable += WIDTH_COLUMN;
            }
        }

        /**
         * Builds one column: a heading with the group name, a rounded grey panel below it, and the
         * buttons sorted by subgroup and then by name. A subgroup label goes in front of the first
         * button of each subgroup. It raises heightTable to this column's height if that is
         * larger.
         */
        private void createColumn(GroupAction key, List<ButtonActionModel> buttonActionList) {
            // The column is parented to the table with a fixed measurement of WIDTH_COLUMN.
            Group columnButtons = (Group) new Group().setParent(this, BaseGroup.Measurements.column(WIDTH_COLUMN));
            Label nameGroup = (Label) new Label()
                    .setText(key.getNameGroup())
                    .setFont(Fonts.MESSAGE_TITLE)
                    .setParent(columnButtons);
            // The heading height is measured at the column width, so a long group name that wraps
            // makes the heading and the whole column taller.
            int heightName = nameGroup.calculateHeight(WIDTH_COLUMN);
            nameGroup.setFrame(DIAPASON, 0f, 0f, heightName);
            // The panel starts PADDING below the heading and is inset by PADDING on all sides.
            Group styleGroupColumn = (Group) new Group()
                    .setFrame(PADDING, heightName + PADDING, -PADDING, -PADDING)
                    .setBackground(XVL.Colors.LIGHT_GRAY)
                    .setRadius(5)
                    .setParent(columnButtons);
            EntryFields entryFields = new EntryFields(page, styleGroupColumn);
            // Last subgroup whose label was added; it starts null, so the first button of any
            // subgroup gets a label.
            SubgroupAction currentSubgroup = null;
            // The entry fields have no background of their own, so the grey panel shows through.
            entryFields.setBackground(null);

            // Buttons with no subgroup map to -1 and sort first. After them come PATIENT (0),
            // DR_AGG (1), INSURANCE (2) and ADJUSTMENT (3), with ties ordered by localized text,
            // ignoring case.
            buttonActionList.sort((ButtonActionModel first, ButtonActionModel second) -> {
                int firstOrdinal = first.subgroupAction == null ? -1 : first.subgroupAction.ordinal();
                int secondOrdinal = second.subgroupAction == null ? -1 : second.subgroupAction.ordinal();
                int compare = Integer.compare(firstOrdinal, secondOrdinal);
                if (compare != 0) {
                    return compare;
                }
                return first.getText().local().compareToIgnoreCase(second.getText().local());
            });

            for (ButtonActionModel buttonActionModel : buttonActionList) {
                entryFields
                        .addGap().height(DIAPASON);
                // Because of the sort, buttons without a subgroup come first and get no label, and
                // each subgroup's buttons are contiguous. Only the first button of each subgroup
                // takes the else branch. For example, Patient Charge, Refund and Doctor Payment
                // give the PATIENT label, two buttons, the DR_AGG label and one button.
                if (buttonActionModel.subgroupAction == null || currentSubgroup == buttonActionModel.subgroupAction) {
                    entryFields.addView(Elements
                                                .styledButton(Elements.ButtonStyle.BLUE, buttonActionModel.getText())
                                                .setOnClick(() -> {
                                                    // Dismisses the outer dialog, not this inner group,
                                                    // before running the action.
                                                    Popup.dismiss(AppointmentActionDialog.this);
                                                    buttonActionModel.getOnClick().run();
                                                }));
                } else {
                    // Recorded so that later buttons of the same subgroup skip the label.
                    currentSubgroup = buttonActionModel.subgroupAction;
                    entryFields
                            .addLabel(currentSubgroup.getNameSubgroup());
                    entryFields.addView(Elements
                                                .styledButton(Elements.ButtonStyle.BLUE, buttonActionModel.getText())
                                                .setOnClick(() -> {
                                                    Popup.dismiss(AppointmentActionDialog.this);
                                                    buttonActionModel.getOnClick().run();
                                                }));
                }

            }

            // Bottom gap of 5 * 10 = 50 inside the panel.
            entryFields
                    .addGap().height(5 * DIAPASON);
            // The column height is the entries plus the heading plus a PADDING above and below the
            // panel: entries of 300 with a 30 heading give 340.
            int heightColumn = entryFields.update() + heightName + (PADDING * 2);
            // The table is as tall as its tallest column, so shorter columns leave space below.
            if (heightColumn > heightTable) {
                heightTable = heightColumn;
            }
        }
    }

    /**
     * Holds one candidate action: its label, its click action, a predicate that decides visibility
     * for an appointment, and an optional group and subgroup. Only the table layout uses the group
     * and subgroup; the column layout ignores them.
     */
    private static final class ButtonActionModel {
        private final Language.Dictionary text;
        private final Runnable onClick;
        private final Predicate<AppointmentGetDto> visibleStatusPredicate;
        private GroupAction groupAction;
        private SubgroupAction subgroupAction;

        /**
         * Leaves group and subgroup null, so in the table the button falls into the
         * customer-support column without a subgroup label.
         */
        private ButtonActionModel(Language.Dictionary text,
                                  Runnable onClick,
                                  Predicate<AppointmentGetDto> visibleStatusPredicate) {
            this.text = text;
            this.onClick = onClick;
            this.visibleStatusPredicate = visibleStatusPredicate;

        }


        /**
         * Delegates first and then sets the grouping. Rate Doctor and Manual Setting pass a null
         * subgroup and so appear without a subgroup label.
         */
        private ButtonActionModel(Language.Dictionary text,
                                  GroupAction groupAction,
                                  SubgroupAction subgroupAction,
                                  Runnable onClick,
                                  Predicate<AppointmentGetDto> visibleStatusPredicate) {
            this(text, onClick, visibleStatusPredicate);
            this.groupAction = groupAction;
            this.subgroupAction = subgroupAction;

        }

        public Language.Dictionary getText() {
            return text;
        }

        public Runnable getOnClick() {
            return onClick;
        }

        /**
         * Tests the predicate on each call, so any grant checks inside it reflect the user at the
         * moment the constructor filters.
         */
        public boolean isVisible(AppointmentGetDto appointmentViewDto) {
            return visibleStatusPredicate.test(appointmentViewDto);
        }
    }

    /**
     * Declaration order is the order of subgroups inside a column, as the comparator in
     * createColumn uses the ordinals. Each constant carries the dictionary entry shown as its
     * label.
     */
    private enum SubgroupAction {

        PATIENT(Cases.PATIENT),
        DR_AGG(CaseInfo.DOCTOR_AGGREGATOR),
        INSURANCE(Fields.FIELD_INSURANCE),
        ADJUSTMENT(FinanceLanguage.ADJUSTMENTS);

        private final Language.Dictionary nameSubgroup;

        SubgroupAction(Language.Dictionary nameSubgroup) {
            this.nameSubgroup = nameSubgroup;
        }

        public Language.Dictionary getNameSubgroup() {
            return nameSubgroup;
        }
    }

    /**
     * Declaration order is the order in which createTable builds the columns. Each constant
     * carries the dictionary entry shown as the column heading.
     */
    private enum GroupAction {
        CUSTOMER_SUPPORT(Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT),
        DOCTOR_COMMUNITY(UserPermissionType.DOCTOR_COMMUNITY),
        FINANCE(UserPermissionType.FINANCE);

        private final Language.Dictionary nameGroup;

        GroupAction(Language.Dictionary nameGroup) {
            this.nameGroup = nameGroup;
        }

        public Language.Dictionary getNameGroup() {
            return nameGroup;
        }
    }
}
