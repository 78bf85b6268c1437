/*
 * Builds a popup that lists the actions a user can take on one appointment. The constructor
 * defines a fixed set of button models, each pairing a label, an optional group and subgroup, a
 * click action and a visibility predicate. It keeps only the models whose predicate passes for the
 * given appointment and hands them to initByCallModule, which lays them out only for the FINANCE
 * and CASES modules. TableButtons turns the grouped buttons into side-by-side columns and reports
 * its width and height back so the dialog can size and center itself. present builds the dialog
 * inside a callback passed to CasesUtils.loadAppointmentCaseIfNeeded, so construction waits until
 * that call runs the callback.
 */
package com.belverex.csm.common.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DocumentEncryptedDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.elements.CloseButton;
import com.belverex.csm.ai.UploadInvoiceToAnalyzeDialog;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.ShowGenerateGOPDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.CSUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.UserPermissionType;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentAction;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.details.SwitchPatientDialog;
import com.belverex.details.pdfgenerate.PDFGenerateDialog;
import com.belverex.details.visitsummary.AddVisitSummaryDialog;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Assistance;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Ticketing;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The dialog itself is the container: tableVisualization adds the title label and button table to
 * it and gives it a white background and a centered frame, and CloseButton is attached to it last.
 */
public class AppointmentActionDialog extends Button {

  /**
   * Base spacing unit for the layout. It is used alone as the gap above each button and the title
   * inset, and as multiples elsewhere: 8 times (80) for the table's top offset, 4 or 8 times for
   * horizontal margins, and 5 times (50) for the column's bottom gap.
   */
  private static final int DIAPASON = 10;
  /**
   * Fixed width of every group column, so the table width is this value times the number of
   * columns, for example 440 for two columns.
   */
  private static final int WIDTH_COLUMN = 220;

  /**
   * Claim statuses under which the Switch Patients and Adjustment buttons are hidden; both
   * predicates test membership with contains.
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
   * Passes every status except ADDITIONAL_ALTERNATIVE_OFFERED; used directly by the CC payment and
   * PDF buttons and as the base of the doctor-payment predicate.
   */
  private static final Predicate<AppointmentGetDto> ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE =
      appointmentGetDto -> appointmentGetDto.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED;

  /**
   * Adds permission checks to the status check: the hasGrant call for BILLING and FINANCE must
   * pass and the one for BPO and BPO_PHILIPPINES must fail. Grants are read each time the
   * predicate is tested, which happens once per dialog while the list is filtered.
   */
  private static final Predicate<AppointmentGetDto> DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE =
      appointmentGetDto -> ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE.test(appointmentGetDto) &&
          UserDetails.hasGrant(GrantEnum.BILLING, GrantEnum.FINANCE) &&
          !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);

  public AppointmentActionDialog(Page page, AppointmentGetDto request, ModuleType callModule) {
    // Read once, so every predicate and every action in this dialog sees the same BPO answer.
    final boolean isBpoGroup = UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
    // Each model is tested once against request, right here in the filter; visibility is not
    // checked again later. Models built with the three-argument constructor have no group and end
    // up in the CUSTOMER_SUPPORT column. List order does not set display order, because columns
    // re-sort by subgroup and then text, and only ties keep this order. Some values are fixed when
    // the list is built: the Approve by Patient action uses the direct approve button when
    // getOfferAppointments returns exactly one offer and the approve-offers page otherwise, and
    // the edit label says Edit Request only for PROPOSED or REQUESTED.
    initByCallModule(page, callModule, Arrays.asList(
        new ButtonActionModel(Ticketing.APPROVE_BY_DOCTOR,
            AppointmentDetails.AppointmentButton.APPROVE_DOCTOR,
            appointment -> appointment.getStatus() == Status.REQUESTED
        ),
        new ButtonActionModel(Ticketing.APPROVE_BY_PATIENT,
            ToolsForAppointment.getOfferAppointments(request, false).size() == 1
                ? AppointmentDetails.AppointmentButton.APPROVE_PATIENT
                : () -> page.hyperlink("approve-offers", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.ALTERNATIVE_OFFERED ||
                appointment.getStatus() == Status.CS_OFFER
        ),
        new ButtonActionModel(
            request.getStatus() != Status.PROPOSED && request.getStatus() != Status.REQUESTED
                ? AppointmentInfo.EDIT_APPOINTMENT
                : AppointmentInfo.EDIT_REQUEST,
            () -> WizardForm.hyperlink(page, request),
            appointment -> (appointment.getStatus() == Status.PROPOSED ||
                appointment.getStatus() == Status.REQUESTED || appointment.getStatus() ==
                Status.APPOINTMENT_SCHEDULED) && !isBpoGroup
        ),
        new ButtonActionModel(
            AppointmentInfo.CONFIRM_VISIT,
            AppointmentDetails.AppointmentButton.CONFIRM_VISIT,
            appointment -> appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
        ),
        new ButtonActionModel(
            AppointmentInfo.CANCEL_APPOINTMENT,
            () -> page.hyperlink("cancel", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.ALTERNATIVE_OFFERED || appointment.getStatus() ==
                Status.CS_OFFER || appointment.getStatus() == Status.PROPOSED || appointment.getStatus() ==
                Status.REQUESTED || appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
        ),
        new ButtonActionModel(
            Ticketing.APPOINTMENT_CLOSE,
            () -> page.hyperlink("close", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                appointment.getStatus() == Status.PAYMENT_FAILED ||
                appointment.getStatus() == Status.NO_SHOW ||
                appointment.getStatus() == Status.LATE_CANCELLATION ||
                appointment.getStatus() == Status.CANCELLED_DUE_TO_HOLD_FAILURE
        ),
        new ButtonActionModel(
            Ticketing.GENERATE_INTERPRETER_LINK,
            () -> showGenerateInterpreterLinkDialog(request.getCaseId()),
            appointment -> appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
                && SysParam.getInterpreterLinkConnectionEnabled() == 1
                && inAppointmentVideoRoomTimeRange(appointment)
                && StringUtils.isNotEmpty(getInterpreterLink(appointment.getCaseId()))
        ),
        new ButtonActionModel(
            Ticketing.PATIENT_CHARGE,
            GroupAction.FINANCE,
            SubgroupAction.PATIENT,
            () -> page.hyperlink("patient-charge", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                appointment.getStatus() == Status.NO_SHOW ||
                appointment.getStatus() == Status.LATE_CANCELLATION
        ),
        new ButtonActionModel(
            Ticketing.REFUND_PATIENT,
            GroupAction.FINANCE,
            SubgroupAction.PATIENT,
            () -> page.hyperlink("patient-refund", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.VISIT_TOOK_PLACE || appointment.getStatus() ==
                Status.APPOINTMENT_CLOSED || appointment.getStatus() == Status.NO_SHOW || appointment.getStatus() ==
                Status.LATE_CANCELLATION
        ),
        new ButtonActionModel(
            Ticketing.REIMBURSE_PATIENT,
            () -> page.hyperlink("patient-reimburse", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus().isClaim()
        ),
        new ButtonActionModel(
            AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_COMMISSION,
            GroupAction.FINANCE,
            SubgroupAction.INSURANCE,
            () -> chargeInsuranceConfirmationAction(page, request, "charge_insurance_commission"),
            appointment -> appointment.getPatient().getCompanyId() != 0 &&
                (appointment.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                    appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                    appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                    appointment.getStatus() == Status.PAYMENT_FAILED ||
                    appointment.getStatus() == Status.NO_SHOW ||
                    appointment.getStatus() == Status.LATE_CANCELLATION) &&
                !isBpoGroup
        ),
        new ButtonActionModel(
            AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_FEE,
            GroupAction.FINANCE,
            SubgroupAction.INSURANCE,
            () -> chargeInsuranceConfirmationAction(page, request, "charge_insurance_fee"),
            appointment -> (
                appointment.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                    appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                    appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                    appointment.getStatus() == Status.PAYMENT_FAILED ||
                    appointment.getStatus() == Status.NO_SHOW ||
                    appointment.getStatus() == Status.LATE_CANCELLATION) &&
                !isBpoGroup
        ),
        new ButtonActionModel(
            Ticketing.DOCTOR_PAYMENT,
            GroupAction.FINANCE,
            SubgroupAction.DR_AGG,
            () -> CSUtils.hyperLinkDoctorPaymentPage(() -> {
              // Navigation to the doctor_payment page is requested first and the action is posted
              // afterwards; this whole block runs only when CSUtils.hyperLinkDoctorPaymentPage
              // invokes the callback.
              page.hyperlink("doctor_payment");
              // The action carries a single-element list holding this appointment's id, along with
              // the literal 0.
              new DoctorPaymentAction(Collections.singletonList(request.getAppointmentId()), 0).post();
            }),
            DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE
        ),
        new ButtonActionModel(
            Ticketing.REVERT_STATUS,
            () -> {
              // A closed appointment that counts as excess, or whose chunk status is PAY,
              // PAY_UNDER_INSURER or PREPAYMENT, needs a confirmation before the status is
              // reverted. For example, APPOINTMENT_CLOSED with chunk status PAY shows the
              // paid-info dialog, while a closed appointment with any other chunk status that is
              // not excess, or any other status, goes straight to the page.
              if (request.getStatus() == Status.APPOINTMENT_CLOSED && (
                  ToolsForAppointment.isExcess(request)
                      || request.getChunkStatus() == ChunkStatusEnum.PAY
                      || request.getChunkStatus() == ChunkStatusEnum.PAY_UNDER_INSURER
                      || request.getChunkStatus() == ChunkStatusEnum.PREPAYMENT
              )) {
                // The navigation is passed as the confirmation callback, so it runs only if the
                // user confirms.
                Dialog.create(AppointmentInfo.APPOINTMENT_PAID_INFO)
                    .confirmation(() -> page.hyperlink("status_reverse_change", "id",
                        String.valueOf(request.getAppointmentId())));
              } else {
                // Same target and parameters as the confirmed branch, reached without a prompt.
                page.hyperlink("status_reverse_change", "id", String.valueOf(request.getAppointmentId()));
              }
            },
            appointment -> appointment.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED
        ),
        new ButtonActionModel(
            Ticketing.EDIT_APPOINTMENT_FEE,
            () -> page.hyperlink("edit-fee-update", "id", String.valueOf(request.getAppointmentId())),
            appointment -> (
                appointment.getStatus() == Status.LATE_CANCELLATION ||
                    appointment.getStatus() == Status.NO_SHOW ||
                    appointment.getStatus() == Status.PAYMENT_FAILED ||
                    appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                    appointment.getStatus() == Status.ALTERNATIVE_OFFERED ||
                    appointment.getStatus() == Status.CS_OFFER ||
                    appointment.getStatus() == Status.REQUESTED ||
                    appointment.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                    appointment.getStatus() == Status.VISIT_TOOK_PLACE
                ) && !isBpoGroup
        ),
        new ButtonActionModel(
            Ticketing.UPDATE_CREDIT_CARD,
            GroupAction.FINANCE,
            SubgroupAction.PATIENT,
            () -> page.hyperlink("update-credit-card-cs", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED && !isBpoGroup
        ),
        new ButtonActionModel(
            Ticketing.EXTEND_PROCESSING,
            () -> page.hyperlink("processing-time", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.ALTERNATIVE_OFFERED ||
                appointment.getStatus() == Status.CS_OFFER ||
                appointment.getStatus() == Status.REQUESTED
        ),
        new ButtonActionModel(
            Ticketing.MONETARY_SUMMARY,
            () -> page.hyperlink("app_monetary_summary", "id", String.valueOf(request.getAppointmentId())),
            appointment -> (appointment.getStatus() != Status.DOCTOR_CANCELLED_OFFER &&
                appointment.getStatus() != Status.DOCTOR_CANCELLED_APPOINTMENT &&
                appointment.getStatus() != Status.PATIENT_CANCELLED_APPOINTMENT &&
                appointment.getStatus() != Status.AUTOMATICALLY_CANCELLED &&
                appointment.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED) && !isBpoGroup
        ),
        new ButtonActionModel(
            Ticketing.ANALYZE_INVOICE,
            GroupAction.FINANCE,
            SubgroupAction.DR_AGG,
            () -> UploadInvoiceToAnalyzeDialog.present(request),
            DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE
        ),
        new ButtonActionModel(
            FileType.INVOICE_STATUS,
            GroupAction.FINANCE,
            SubgroupAction.DR_AGG,
            () -> page.hyperlink("invoice_status", "id", String.valueOf(request.getAppointmentId())),
            DOCTOR_PAYMENT_AND_INVOICE_STATUS_PREDICATE
        ),
        new ButtonActionModel(
            Ticketing.CC_PAYMENT,
            GroupAction.FINANCE,
            SubgroupAction.DR_AGG,
            () -> page.hyperlink("cc_payment", "id", String.valueOf(request.getAppointmentId())),
            ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE
        ),
        new ButtonActionModel(
            AppointmentInfo.RATE_DOCTOR,
            GroupAction.DOCTOR_COMMUNITY,
            null,
            () -> page.hyperlink("profile_review", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                appointment.getStatus() == Status.PAYMENT_FAILED
        ),
        new ButtonActionModel(
            Ticketing.MANUAL_SETTING,
            GroupAction.CUSTOMER_SUPPORT,
            null,
            () -> page.hyperlink(HyperlinkBuilder.builder().setPrefix("manual-setting")
                .addParam("id", request.getAppointmentId()).build().getURL()),
            appointment -> appointment.getStatus() == Status.ALTERNATIVE_OFFERED || appointment.getStatus() ==
                Status.CS_OFFER || appointment.getStatus() == Status.PROPOSED || appointment.getStatus() ==
                Status.REQUESTED || appointment.getStatus() == Status.APPOINTMENT_SCHEDULED || appointment.getStatus() ==
                Status.VISIT_TOOK_PLACE || appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                appointment.getStatus() == Status.PAYMENT_FAILED
        ),
        new ButtonActionModel(
            AppointmentInfo.UPLOAD_SUMMARY,
            () -> AddVisitSummaryDialog.present(page),
            appointment -> appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                appointment.getStatus() == Status.APPOINTMENT_CLOSED ||
                appointment.getStatus() == Status.PAYMENT_FAILED ||
                appointment.getStatus() == Status.NO_SHOW
        ),
        new ButtonActionModel(
            AppointmentInfo.GENERATE_APPOINTMENT_PDF,
            () -> RestController.getDocumentEncryptedDto(request.getAppointmentId(), (DocumentEncryptedDto documentEncryptedDto) ->
                PDFGenerateDialog.present(
                    documentEncryptedDto.getPaymentMethod().getDocumentPassword(),
                    documentEncryptedDto.getPdf().getPath()
                )
            ),
            ALL_STATUS_EXCEPT_ALTERNATIVE_OFFER_VISIBLE_PREDICATE
        ),
        new ButtonActionModel(
            AppointmentInfo.GENERATE_GOP_AND_PASSWORD,
            () -> new ShowGenerateGOPDialogAction(request).post(),
            appointment -> appointment.getAppointmentType() != AppointmentType.VIDEO_VISIT &&
                appointment.getStatus() != Status.ADDITIONAL_ALTERNATIVE_OFFERED &&
                !ToolsForAppointment.isRetroactiveAppointment(appointment)
        ),
        new ButtonActionModel(
            AppointmentInfoV1.SWITCH_PATIENTS,
            () -> SwitchPatientDialog.present(request),
            appointment -> !CLAIMS_STATUS_LIST.contains(appointment.getStatus())
                && !isBpoGroup && UserDetails.hasGrant(GrantEnum.FINANCE)
        ),
        new ButtonActionModel(
            AppointmentInfoV1.VIEW_ALTERNATIVES,
            () -> page.hyperlink("alternative-offers", "id", String.valueOf(request.getAppointmentId())),
            appointment -> appointment.getStatus() == Status.ALTERNATIVE_OFFERED ||
                appointment.getStatus() == Status.CS_OFFER
        ),
        new ButtonActionModel(
            FinanceLanguage.ADJUSTMENT,
            GroupAction.FINANCE,
            SubgroupAction.ADJUSTMENT,
            () -> page.hyperlink(
                "appointment-adjustment", "id", String.valueOf(request.getAppointmentId()),
                "case-id", String.valueOf(request.getCaseId())
            ),
            appointment -> !CLAIMS_STATUS_LIST.contains(appointment.getStatus()) && UserDetails.hasGrant(GrantEnum.FINANCE)
        )
    ).stream()
        .filter(button -> button.isVisible(request))
        .collect(Collectors.toList()));

    // Added whatever the module is, so for modules other than FINANCE and CASES the dialog holds
    // only this close button, with no title, table, background or frame.
    CloseButton.create(this);
  }

  /**
   * Lays out the title, then the button table, then sizes the dialog from their measured widths
   * and the table height. Each setFrame call pairs the value 50 with plus or minus half a width,
   * the same pattern the dialog uses for its own frame.
   */
  private void tableVisualization(Page page, List<ButtonActionModel> buttons) {

    Label label = (Label) new Label().setText(AppointmentInfo.APPOINTMENT_ACTIONS).setFont(Fonts.MESSAGE_TITLE)
        .setParent(this);
    // The width has to be measured before framing, because the label's frame is built from half of
    // it; the label sits between the vertical offsets 20 and 30.
    int labelWight = label.calculateWidth();
    label.setFrame(50, -labelWight / 2.0F, 0, 20, 50, labelWight / 2.0F, 0, 30);

    // Building TableButtons also fills in its width and height fields, so they can be read right
    // after construction.
    TableButtons tableButtons = (TableButtons) new TableButtons(page, buttons).setParent(this);
    int tableWight = tableButtons.wightTable;

    // The table starts at DIAPASON * 8 = 80 and ends 80 plus its height further down.
    tableButtons.setFrame(50, -tableWight / 2.0F, 0, DIAPASON * 8, 50, tableWight / 2.0F, 0,
        DIAPASON * 8 + tableButtons.heightTable);

    // Uses the wider of table and title plus a margin. With two columns (440) and a 200-wide title
    // the dialog is 440 + 40 = 480; with a 500-wide title it is 500 + 80 = 580; with no visible
    // buttons the table is 0 wide and the title width plus 80 is used.
    int dialogWight =
        tableButtons.wightTable < labelWight ? labelWight + DIAPASON * 8 : tableButtons.wightTable + DIAPASON * 4;
    // Adds 2 * 10 * 5 = 100 to the tallest column, so a 300-high table gives a 400-high dialog.
    int dialogHeight = tableButtons.heightTable + 2 * DIAPASON * 5;

    // The 50 and minus or plus half-size pairs on both axes center the dialog.
    setBackground(XVL.Colors.WHITE).setFrame(50, -dialogWight / 2.0F, 50, -dialogHeight / 2.0F, 50,
        dialogWight / 2.0F, 50, dialogHeight / 2.0F);
  }

  /**
   * Only FINANCE and CASES build the table; for any other module the filtered models are dropped
   * and no button appears.
   */
  private void initByCallModule(Page page, ModuleType callModule, List<ButtonActionModel> actionModels) {

    switch (callModule) {
      case FINANCE, CASES -> tableVisualization(page, actionModels);
      default -> {
        // nothing to do
      }
    }
  }

  /**
   * A company id of 0 shows the not-insurance-covered message instead of navigating. The
   * commission button already hides itself for company id 0, but the fee button does not, so this
   * check is what handles the fee case.
   */
  private void chargeInsuranceConfirmationAction(Page page, AppointmentGetDto request, String hyperlink) {
    if (request.getPatient().getCompanyId() == 0) {
      Dialog.create(Ticketing.NOT_INSURANCE_COVERED_APPOINTMENT);
    } else {
      // The page name comes from the caller, either charge_insurance_commission or
      // charge_insurance_fee.
      page.hyperlink(hyperlink, "id", String.valueOf(request.getAppointmentId()));
    }
  }

  /**
   * Shows the interpreter link with Close and Copy Link buttons. The link is looked up twice, once
   * for the content and again when Copy is pressed, so the copied text comes from the case state
   * at click time and can be empty if the case is no longer found.
   */
  private void showGenerateInterpreterLinkDialog(int caseId) {
    CustomizablePopup.create()
        .addCloseButton(true)
        .setTitle(AppointmentInfo.INTERPRETER_VIDEO_ROOM_LINK)
        .addContent(getInterpreterLink(caseId))
        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
            AppointmentInfo.CLOSE, CustomizablePopup.ButtonStylesEnum.SECONDARY, () ->
            Popup.dismissAll(false)))
        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
            Assistance.COPY_LINK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
          // Copies the link first, then dismisses all popups.
          XVL.device.copyToClipboard(getInterpreterLink(caseId));
          Popup.dismissAll(false);
        }))
        .show();
  }

  /**
   * Searches the user's cases and then the selected case, and returns the first case whose id
   * matches, so on a duplicate id a user case is used before the selected one. Returns an empty
   * string when nothing matches, which makes the interpreter button's StringUtils.isNotEmpty check
   * fail.
   */
  private String getInterpreterLink(int caseId) {
    // The user cases are copied into a new list, so adding the selected case does not change the
    // list kept in CasesState.
    List<CaseDto> caseList = new ArrayList<>(CasesState.getInstance().getUserCases());
    caseList.add(CasesState.getInstance().getSelectedCase());
    CaseDto caseDto = caseList.stream().filter(item -> item.getCaseId() == caseId).findFirst().orElse(null);
    Objects.nonNull(caseDto);
    return caseDto != null ? caseDto.getInterpreterConnectionLink() : "";
  }

  /**
   * Both interpreter time-window checks must pass; this is one of four conditions the interpreter
   * button needs, along with SCHEDULED status, the system parameter equal to 1 and a non-empty
   * link.
   */
  private boolean inAppointmentVideoRoomTimeRange(AppointmentGetDto appointment) {
    return ToolsForAppointment.checkVideoRoomInterpreterTimeBefore(appointment) &&
        ToolsForAppointment.checkVideoRoomTimeAfter(appointment);
  }

  /**
   * The dialog is built only when loadAppointmentCaseIfNeeded runs the callback, so the
   * interpreter predicates read case state after that call.
   */
  public static void present(Page page, AppointmentGetDto request, ModuleType callModule) {
    CasesUtils.loadAppointmentCaseIfNeeded(request, () ->
        Popup.present(new AppointmentActionDialog(page, request, callModule)));
  }

  /**
   * Holds one button's label, click action and visibility predicate. Group and subgroup are not
   * final because only the five-argument constructor sets them. A null group puts the button in
   * the CUSTOMER_SUPPORT column, and a null subgroup means it gets no heading and sorts first.
   */
  private static final class ButtonActionModel {

    private GroupAction groupAction;
    private SubgroupAction subgroupAction;
    private final Language.Dictionary text;
    private final Runnable onClick;

    private final Predicate<AppointmentGetDto> visibleStatusPredicate;

    /**
     * Leaves groupAction and subgroupAction null.
     */
    private ButtonActionModel(Language.Dictionary text,
        Runnable onClick, Predicate<AppointmentGetDto> visibleStatusPredicate) {
      this.text = text;
      this.onClick = onClick;
      this.visibleStatusPredicate = visibleStatusPredicate;
    }

    /**
     * Runs the three-argument constructor first and then sets the grouping; the subgroup may still
     * be null, as for Rate Doctor and Manual Setting.
     */
    private ButtonActionModel(Language.Dictionary text, GroupAction groupAction, SubgroupAction subgroupAction,
        Runnable onClick, Predicate<AppointmentGetDto> visibleStatusPredicate) {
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
     * Runs the predicate passed to the constructor against the given appointment.
     */
    public boolean isVisible(AppointmentGetDto caseDto) {
      return visibleStatusPredicate.test(caseDto);
    }

  }

  /**
   * Declaration order fixes the column order from left to right (CUSTOMER_SUPPORT,
   * DOCTOR_COMMUNITY, FINANCE), because createTable sorts by ordinal, so reordering these
   * constants reorders the columns. Each constant carries the title shown above its column.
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

  /**
   * Declaration order fixes the heading order inside a column: buttons without a subgroup come
   * first, then PATIENT, DR_AGG, INSURANCE and ADJUSTMENT.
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
   * An inner, non-static class, so each button's click handler can dismiss the enclosing dialog.
   * All building happens in the constructor, which leaves wightTable and heightTable filled in for
   * the caller.
   */
  private final class TableButtons extends Group {

    /**
     * Inset of the gray panel from the column edges and below the title, and also the panel's
     * corner radius.
     */
    private static final int PADDING = 5;
    /**
     * Height of the tallest column; createColumn raises it as each column is built.
     */
    private int heightTable;
    /**
     * Sum of WIDTH_COLUMN over the columns actually created.
     */
    private int wightTable;

    private final Page page;

    private TableButtons(Page page, List<ButtonActionModel> buttons) {
      this.page = page;
      final Map<GroupAction, List<ButtonActionModel>> groupedButtons = splitByGroups(buttons);
      createTable(groupedButtons);
    }

    /**
     * A HashMap is used, so its key order means nothing; createTable sorts the keys itself. A null
     * or empty list gives an empty map and a table with width and height of zero.
     */
    private Map<GroupAction, List<ButtonActionModel>> splitByGroups(List<ButtonActionModel> buttons) {
      final Map<GroupAction, List<ButtonActionModel>> groupedButtons = new HashMap<>();
      if (buttons == null || buttons.isEmpty()) {
        return groupedButtons;
      }

      for (ButtonActionModel button : buttons) {
        GroupAction group = button.groupAction;
        // A null group falls back to CUSTOMER_SUPPORT, so Approve by Doctor, for example, shares a
        // column with Manual Setting.
        if (group == null || group == GroupAction.CUSTOMER_SUPPORT) {
          group = GroupAction.CUSTOMER_SUPPORT;
        }
        // Creates the list the first time a group is seen; the get on the next line then always
        // finds it.
        groupedButtons.computeIfAbsent(group, k -> new ArrayList<>());
        groupedButtons.get(group).add(button);
      }
      return groupedButtons;
    }

    private void createTable(Map<GroupAction, List<ButtonActionModel>> groupedButtons) {
      List<GroupAction> groups = new ArrayList<>(groupedButtons.keySet());
      // Sorts by enum ordinal so the columns follow GroupAction declaration order rather than hash
      // order.
      groups.sort(Comparator.comparingInt(Enum::ordinal));
      for (GroupAction group : groups) {
        if (groupedButtons.get(group).isEmpty()) {
          continue;
        }
        createColumn(group, groupedButtons.get(group));
        // One WIDTH_COLUMN per column built, for example 660 when all three groups have buttons.
        wightTable += WIDTH_COLUMN;
      }
    }

    /**
     * Builds one column: the group title, then a gray panel holding the buttons sorted by subgroup
     * and label, with a heading wherever the subgroup changes. The column height it measures
     * raises heightTable if it is taller.
     */
    private void createColumn(GroupAction groupAction, List<ButtonActionModel> buttons) {

      // The column measurement gives the column a fixed WIDTH_COLUMN width inside the table.
      Group column = (Group) new Group().setParent(this, BaseGroup.Measurements.column(WIDTH_COLUMN));
      Label title = (Label) new Label().setText(groupAction.getNameGroup()).setFont(Fonts.MESSAGE_TITLE)
          .setParent(column);

      // Measured at the column width, so a title that wraps pushes the panel further down.
      int titleHeight = title.calculateHeight(WIDTH_COLUMN);
      title.setFrame(DIAPASON, 0, 0, titleHeight);

      // The panel starts PADDING below the title, and the PADDING offsets on the other edges give
      // it the inset.
      Group panel = (Group) new Group().setFrame(PADDING, titleHeight + PADDING, -PADDING, -PADDING)
          .setBackground(XVL.Colors.LIGHT_GRAY).setRadius(PADDING).setParent(column);

      // The entries get no background of their own and are placed on the gray panel.
      EntryFields columnEntries = (EntryFields) new EntryFields(page, panel).setBackground(null);

      // Last subgroup heading written, used to tell when a new heading is needed.
      SubgroupAction groupColumn = null;

      // Sorts the list stored in the map, in place. A null subgroup counts as -1, so ungrouped
      // buttons come first; ties are broken by localized text ignoring case. In the FINANCE
      // column, for example, Patient Charge, Refund Patient and Update Credit Card appear under
      // the PATIENT heading before any DR_AGG button.
      buttons.sort((button1, button2) -> {
        int subgroupCompare = Integer.compare(
            button1.subgroupAction == null ? -1 : button1.subgroupAction.ordinal(),
            button2.subgroupAction == null ? -1 : button2.subgroupAction.ordinal());

        if (subgroupCompare != 0) {
          return subgroupCompare;
        }
        return button1.getText().local().compareToIgnoreCase(button2.getText().local());
      });

      for (ButtonActionModel button : buttons) {
        columnEntries.addGap().height(DIAPASON);
        // Because the list is sorted by subgroup, each subgroup heading is written once, just
        // before its first button.
        if (button.subgroupAction != null && groupColumn != button.subgroupAction) {
          groupColumn = button.subgroupAction;
          columnEntries.addLabel(groupColumn.getNameSubgroup()).setPadding(Indent.zero());
        }
        columnEntries.addView(Elements.styledButton(Elements.ButtonStyle.BLUE, button.getText())
            .setOnClick(() -> {
              // The dialog is dismissed before the action runs, so it is already gone when the
              // action navigates or opens another popup.
              Popup.dismiss(AppointmentActionDialog.this);
              button.getOnClick().run();
            })).setPadding(Indent.zero());
      }

      // Trailing gap of 5 * DIAPASON = 50 below the last button.
      columnEntries.addGap().height(5 * DIAPASON);
      // The column height is the value returned by update() plus the title height plus 10.
      int columnHeight = columnEntries.update() + titleHeight + DIAPASON;

      // The table takes the height of its tallest column, since columns sit side by side.
      if (columnHeight > heightTable) {
        heightTable = columnHeight;
      }
    }
  }
}
