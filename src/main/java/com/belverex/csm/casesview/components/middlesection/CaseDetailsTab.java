/*
 * Shows one case's details as a scrollable two-column form, with an edit button above it. The
 * constructor builds every info panel, label and scroll once, with empty field values.
 * update(CaseDto) then fills them from the case, the shared EventsState, InitialDataHolder and an
 * asynchronous REST lookup, adds the panels to the columns, and sizes the scroll content to the
 * taller column. clear() blanks the main fields and empties the finance scrolls. The caseRef and
 * caseAppointmentState fields are set only by update and are read by the edit handler and the
 * finance and claim helpers, so update must run before any of these.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.FindEventRequestDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.RestController;
import com.belverex.api.TicketDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.layouts.InfoPanel;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.bloc.actions.ShowCaseDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.CaseInfoFieldKeysEnum;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EscalationReasonEnum;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.URLs;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.TaskStatus;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class CaseDetailsTab extends Group {

	/**
	 * Inner padding, in pixels, applied to each info panel.
	 */
	private static final int PADDING = 20;
	private static final int DEFAULT_LABEL_WIDTH = 150;
	/**
	 * Used for two things: the width at which wrapped labels are measured, and the largest height
	 * a scrolling text field may take.
	 */
	private static final int MIN_WIDTH = 180;
	/**
	 * Width used to measure the price-limit label, which has no caption column, so it gets the
	 * wider measure.
	 */
	private static final int FULL_WIDTH = 360;

	/**
	 * One bottom margin of 10 px, shared by every panel and finance scroll added to a column.
	 */
	private final Indent marginBottom = Indent.fromLTRB(0, 0, 0, 10);
	private final ScrollPanel mainScroll;
	private final LinearLayout scrollLayout;
	private final Button edit;
	private final LinearLayout leftColumn;
	private final LinearLayout rightColumn;
	private final InfoPanel caseInfo;
	private final InfoPanel insuranceInfo;
	private final InfoPanel responsibleInfo;
	private final InfoPanel caseStrictInfo;
	private final Label searchedAddressLabel;
	private final ScrollPanel searchedAddressScroll;
	private final Label actualLocationLabel;
	private final ScrollPanel actualLocationScroll;
	private final InfoPanel requestDetails;
	private final Label requestPreferencesLabel;
	private final ScrollPanel requestPreferencesScroll;
	private final Label problemDescriptionLabel;
	private final ScrollPanel problemDescriptionScroll;
	private final InfoPanel retroactiveOperations;
	private final ScrollPanel switchPatientsHistoryScroll;
	private final InfoPanel handoverToAssistanceGroup;
	private final InfoPanel priceLimitInfo;
	private final Label priceLimitLabel;
	private final Label handoverDataMissingWarningLabel;
	private final Button handoverPdfButton;
	private final ScrollPanel doctorPaymentScroll;
	private final ScrollPanel patientPaymentScroll;
	private final ScrollPanel insuranceChargeScroll;
	private final List<InfoPanel> leftColumnInfoPanels;
	private final List<InfoPanel> rightColumnInfoPanels;
	/**
	 * Set by update and read by the edit button handler and updateClaimScroll. The edit button
	 * starts disabled and clear() disables it again, so a click cannot reach it before update has
	 * run.
	 */
	private CaseDto caseRef;
	/**
	 * The latest appointment hook of the current case, or null when it has none. When null,
	 * updateFinanceScroll and updateClaimScroll add no rows, and no NPS event can match.
	 */
	private AppointmentHookDto caseAppointmentState;

	/**
	 * Builds the fixed widget tree. scrollLayout holds the two columns, but it is only placed into
	 * mainScroll, and the panels only into the columns, during update.
	 */
	public CaseDetailsTab() {
		// The outer column is aligned top-right, which puts the fixed-size edit button at the
		// right edge, above the scroll that fills the remaining space.
		LinearLayout fill = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this);
		fill.setMainAxisAlignment(MainAxisAlignment.TOP_RIGHT);
		mainScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		mainScroll.setBackground(XVL.Colors.LIGHT_GRAY);
		scrollLayout = new LinearLayout(LinearLayout.Direction.ROW);

		// For a patient, the handler first fetches the extra create-case data asynchronously and
		// posts the dialog from that callback, adding the patient's full name. Every other user
		// type posts the dialog at once, without that data.
		edit = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.EDIT).setOnClick(() -> {
			TicketDto ticketDto = caseRef.getTicket();
			UserType userType = CasesUtils.getUserType(ticketDto);
			int userId = CasesUtils.getNeededUserId(userType, ticketDto);

			if (userType == UserType.PATIENT) {
				RestController.getAdditionalDataForCreateCase(userId,
						additionalData -> new ShowCaseDialogAction(userType, userId, additionalData,
								CasesUtils.getFullUserName(caseRef), true).post());
				return;
			}
			new ShowCaseDialogAction(userType, userId, true).post();
		}).setDisabled(true);
		fill.addChild(edit, LayoutSizedBox.fixed(30, 100).setPadding(Indent.fromLTRB(0, 10, 56, 0)).setMargin(marginBottom));
		fill.addChild(mainScroll, LayoutSizedBox.fill());

		leftColumn = new LinearLayout(LinearLayout.Direction.COLUMN);
		rightColumn = new LinearLayout(LinearLayout.Direction.COLUMN);
		rightColumn.setMainAxisAlignment(MainAxisAlignment.TOP_RIGHT);
		// Each column takes 43% of the row width. The left column has a larger left margin (60 px)
		// and the right column a larger right margin (40 px).
		scrollLayout.addChild(leftColumn,
				LayoutSizedBox.fillHeightWithWidth(43, Unit.PCT).setMargin(Indent.fromLTRB(60, 10, 10, 20)));
		scrollLayout.addChild(rightColumn,
				LayoutSizedBox.fillHeightWithWidth(43, Unit.PCT).setMargin(Indent.fromLTRB(10, 10, 40, 20)));

		caseInfo = (InfoPanel) new InfoPanel().setBackground(XVL.Colors.WHITE);
		caseInfo.setPadding(PADDING);
		caseInfo.setLabelWidth(DEFAULT_LABEL_WIDTH);
		caseInfo.addChild(CaseInfoFieldKeysEnum.TYPE, CaseInfo.TYPE, "");
		caseInfo.addChild(CaseInfoFieldKeysEnum.SUB_TYPE, CaseInfo.SUB_TYPE, "");
		caseInfo.addChild(CaseInfoFieldKeysEnum.PRIORITY, Fields.FIELD_PRIORITY, "");
		caseInfo.addChild(CaseInfoFieldKeysEnum.STATUS, Fields.FIELD_STATUS, "");
		caseInfo.addChild(CaseInfoFieldKeysEnum.CLOSING_REASON, CaseInfo.CLOSING_REASON, "");
		caseInfo.addChild(CaseInfoFieldKeysEnum.STATUS_CHANGED_ON, CaseInfo.STATUS_CHANGED_ON, "");

		insuranceInfo = (InfoPanel) new InfoPanel().setBackground(XVL.Colors.WHITE);
		insuranceInfo.setPadding(PADDING);
		insuranceInfo.setLabelWidth(DEFAULT_LABEL_WIDTH);
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.COVERAGE, CaseInfo.COVERAGE, "");
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.PATIENT, Cases.PATIENT, "");
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.USER_ID, CaseInfo.USER_ID, "");
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.LANGUAGE, Cases.LANGUAGE, "");
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.POLICY_NUMBER, CaseInfo.POLICY_NUMBER, "");
		insuranceInfo.addChild(CaseInfoFieldKeysEnum.POLICY_PERIOD, CaseInfo.POLICY_PERIOD, "");

		responsibleInfo = (InfoPanel) new InfoPanel().setBackground(XVL.Colors.WHITE);
		responsibleInfo.setPadding(PADDING);
		responsibleInfo.setLabelWidth(DEFAULT_LABEL_WIDTH);
		responsibleInfo.addChild(CaseInfoFieldKeysEnum.OWNER, Cases.OWNER, "");
		responsibleInfo.addChild(CaseInfoFieldKeysEnum.CURRENT_DEPARTMENT_TEAM, CaseInfo.CURRENT_DEPARTMENT_TEAM, "");
		responsibleInfo.addChild(CaseInfoFieldKeysEnum.NPS_SCORE, CaseInfo.NPS_SCORE, "");
		responsibleInfo.addChild(CaseInfoFieldKeysEnum.NPS_COMMENT, CaseInfo.NPS_COMMENT, "");
		responsibleInfo.addChild(CaseInfoFieldKeysEnum.CONSENT_TO_CONTACT, CaseInfo.CONSENT_TO_CONTACT, "");

		caseStrictInfo = (InfoPanel) new InfoPanel().setBackground(XVL.Colors.WHITE);
		caseStrictInfo.setPadding(PADDING);
		caseStrictInfo.setLabelWidth(DEFAULT_LABEL_WIDTH);
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.CASE_ID, CaseInfo.CASE_ID, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.AGE, CaseInfo.AGE, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.CREATOR_CREATION_DATE_TIME, CaseInfo.CREATOR_CREATION_DATE_TIME, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.LAST_MODIFIER_DATETIME, CaseInfo.LAST_MODIFIER_DATETIME, "");
		// The searched-address text sits inside its own vertical scroll, so a long list can scroll
		// inside a field whose height update caps at MIN_WIDTH. The label is attached to the
		// scroll in update, after the scroll is cleared.
		searchedAddressLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
		searchedAddressScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.SEARCHED_ADDRESS, CaseInfo.SEARCHED_ADDRESS, searchedAddressScroll);
		actualLocationLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
		actualLocationScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.ACTUAL_LOCATION, CaseInfo.ACTUAL_LOCATION, actualLocationScroll);

		// The gap splits the identity and location fields from the related-case and time-tracking
		// fields below it.
		caseStrictInfo.addGap();
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.RELATED_CASE, CaseInfo.RELATED_CASE, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.RELATED_CASE_STATUS, CaseInfo.RELATED_CASE_STATUS, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.CS_TIME_TRACKING, CaseInfo.CS_TIME_TRACKING, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.CS_OPERATION_TIME_TRACKING, CaseInfo.CS_OPERATION_TIME_TRACKING, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.BILLING_TIME_TRACKING, CaseInfo.BILLING_TIME_TRACKING, "");
		caseStrictInfo.addChild(CaseInfoFieldKeysEnum.FINANCE_TIME_TRACKING, CaseInfo.FINANCE_TIME_TRACKING, "");

		requestDetails = (InfoPanel) new InfoPanel(CaseInfo.ORIGINAL_REQUEST).setBackground(XVL.Colors.WHITE);
		requestDetails.setPadding(PADDING);
		requestDetails.setLabelWidth(DEFAULT_LABEL_WIDTH);
		requestDetails.addChild(CaseInfoFieldKeysEnum.DATE_TIME, CaseInfo.DATE_TIME, "");
		requestDetails.addChild(CaseInfoFieldKeysEnum.SPECIALTY, CaseInfo.SPECIALTY, "");
		requestDetails.addChild(CaseInfoFieldKeysEnum.VISIT_TYPE, CaseInfo.VISIT_TYPE, "");
		requestPreferencesLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
		requestPreferencesScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		requestDetails.addChild(CaseInfoFieldKeysEnum.PREFERENCES, CaseInfo.PREFERENCES,
				requestPreferencesScroll);
		problemDescriptionLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
		problemDescriptionScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		requestDetails.addChild(CaseInfoFieldKeysEnum.PROBLEM_DESCRIPTION, CaseInfo.PROBLEM_DESCRIPTION,
				problemDescriptionScroll);

		retroactiveOperations = (InfoPanel) new InfoPanel(CaseInfo.RETROACTIVE_OPERATIONS).setBackground(XVL.Colors.WHITE);
		retroactiveOperations.setPadding(PADDING);
		retroactiveOperations.setLabelWidth(DEFAULT_LABEL_WIDTH);
		retroactiveOperations.addChild(CaseInfoFieldKeysEnum.OPERATION, CaseInfo.OPERATION, "");
		switchPatientsHistoryScroll = new ScrollPanel(BaseScroll.Direction.VERTICAL);
		retroactiveOperations.addChild(CaseInfoFieldKeysEnum.SWITCH_HISTORY, CaseInfo.SWITCH_HISTORY,
				switchPatientsHistoryScroll);

		handoverToAssistanceGroup = (InfoPanel) new InfoPanel(CaseStatus.HANDOVER_TO_ASSISTANCE).setBackground(XVL.Colors.WHITE);
		handoverToAssistanceGroup.setPadding(PADDING);
		handoverToAssistanceGroup.setLabelWidth(DEFAULT_LABEL_WIDTH);
		handoverToAssistanceGroup.addChild(CaseInfoFieldKeysEnum.ESCALATED_BY, CaseInfo.ESCALATED_BY, "");
		handoverToAssistanceGroup.addChild(CaseInfoFieldKeysEnum.AT, CaseInfo.AT, "");
		handoverToAssistanceGroup.addChild(CaseInfoFieldKeysEnum.WHY, CaseInfo.WHY, "");
		handoverToAssistanceGroup.addChild(CaseInfoFieldKeysEnum.ATTACHMENT_PASSWORD, CaseInfo.ATTACHMENT_PASSWORD, "");

		priceLimitInfo = (InfoPanel) new InfoPanel(CaseInfo.PRICE_LIMITS).setBackground(XVL.Colors.WHITE);
		priceLimitLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
		priceLimitInfo.setPadding(PADDING);
		// This field has a null caption, so the price-limit label is its whole content. Its height
		// is set in update from the measured text.
		priceLimitInfo.addChild(CaseInfoFieldKeysEnum.PRICE_LIMIT, null, priceLimitLabel);
		// Shown in the left column instead of the handover group when the case is in handover
		// status but no matching handover event is loaded.
		handoverDataMissingWarningLabel = (Label) new Label().setText(CaseInfo.HANDOVER_DATA_MISSING)
				.setFont(AppointmentFonts.CASE_SIMPLE_TEXT)
				.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
				.setBackground(XVL.Colors.WHITE).setRadius(5);
		// An image-only button. configureHandoverToAssistanceGroup sets its click action from the
		// matching handover event.
		handoverPdfButton = new Button();
		new Image().setResource(ButtonSectionOptions.VIEW_CLAIMS).setParent(handoverPdfButton);
		handoverToAssistanceGroup.addChild(CaseInfoFieldKeysEnum.ATTACHED_PDF, CaseInfo.ATTACHED_PDF,
				handoverPdfButton, 40);

		// The three finance scrolls are rebuilt on each update and appended to the right column
		// below the info panels, each with a fixed 100 px height.
		doctorPaymentScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setRadius(5);
		patientPaymentScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setRadius(5);
		insuranceChargeScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setRadius(5);

		// These lists set the top-to-bottom order of the panels in each column. update adds the
		// extra widgets after them.
		leftColumnInfoPanels = Arrays.asList(caseStrictInfo, requestDetails, retroactiveOperations, handoverToAssistanceGroup, priceLimitInfo);
		rightColumnInfoPanels = Arrays.asList(caseInfo, insuranceInfo, responsibleInfo);
	}

	/**
	 * Fills every field from the given case, and controls visibility (setAlpha) by case type,
	 * status, grants and the data present. Then it rebuilds the columns and sizes the scroll. Some
	 * fields are set only under conditions (last modifier, request date and time, the medical-need
	 * block). When those conditions fail, such fields keep whatever value they had before.
	 */
	public void update(CaseDto caseRef) {
		this.caseRef = caseRef;

		// Editing stays disabled while the case is MERGE or HANDOVER_TO_ASSISTANCE; for any other
		// status it is enabled.
		edit.setDisabled(caseRef.getStatus() == CaseStatus.MERGE || caseRef.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE);
		// The request, insurance and retroactive panels are shown only for MEDICAL_NEED cases. The
		// same flag guards the medical-only block further down.
		boolean alpha = caseRef.getType() == CaseType.MEDICAL_NEED;
		requestDetails.setAlpha(alpha);
		insuranceInfo.setAlpha(alpha);
		retroactiveOperations.setAlpha(alpha);

		// The finance scrolls also need the user not to pass the BPO grant check, on top of the
		// medical-need condition.
		boolean isBPO = UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
		doctorPaymentScroll.setAlpha(alpha && !isBPO);
		patientPaymentScroll.setAlpha(alpha && !isBPO);
		insuranceChargeScroll.setAlpha(alpha && !isBPO);


		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CASE_ID).setValue(String.valueOf(caseRef.getCaseId()));
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.AGE).setValue(calculateAge(caseRef.getStartTimestamp()));
		priceLimitLabel.setText(CasesUtils.getPriceLimit(caseRef));
		// The price-limit field height is the label's wrapped height at FULL_WIDTH, with no cap.
		// The panel is shown only when the case resolves to a non-zero company id.
		int priceLimitHeight = priceLimitLabel.calculateHeight(FULL_WIDTH);
		priceLimitInfo.getField(CaseInfoFieldKeysEnum.PRICE_LIMIT).setHeight(priceLimitHeight);
		priceLimitInfo.setAlpha(CasesUtils.getCaseCompanyId(caseRef) != 0);

		InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
		// Picks the creator name in priority order. The system admin subscriber becomes the
		// localized "by system" text. Otherwise the agent name is used when InitialDataHolder
		// knows the id, then the patient's full name when a person is attached, then the
		// alternative full name, and finally an empty string.
		String creatorName = caseRef.getCreatorId() == SysParam.getAdminSubscriberId()
				? XVL.formatter.format(Cases.BY_SYSTEM)
				: initialDataHolder.getAgentName(caseRef.getCreatorId()) != null ? initialDataHolder.getAgentName(caseRef.getCreatorId())
				: caseRef.getPerson() != null ? CasesUtils.getFullUserName(caseRef)
				: !StringUtils.isEmpty(caseRef.getAlternativeFullName()) ? caseRef.getAlternativeFullName() : "";
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CREATOR_CREATION_DATE_TIME)
				.setValue(XVL.formatter.format("{0} {1}", creatorName, caseRef.getStartTimestamp()));
		// The last modifier is the loaded event for this case with the highest event id whose
		// initiator user name is an agent mail. Events from non-agents are ignored, and when none
		// match the field is left as it was.
		Optional<EventDto> lastModifierEvent = EventsState.getInstance().getEvents().stream()
				.filter(eventDto -> eventDto.getCaseId() == caseRef.getCaseId() && initialDataHolder.isAgentMail(
						eventDto.getInitiatorUserName()))
				.max(Comparator.comparingInt(EventDto::getEventId));
		if (lastModifierEvent.isPresent()) {
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.LAST_MODIFIER_DATETIME)
					.setValue(XVL.formatter.format(AppointmentInfo.THREE_ELEMENTS_WITH_COMA_FORMAT,
							lastModifierEvent.get().getInitiatorUserName(),
							lastModifierEvent.get().getTimestamp().toLocalDate(),
							lastModifierEvent.get().getTimestamp().toLocalTime()), true);
		}
		CaseDto relatedCase = caseRef.getRelatedCase();

		if (relatedCase != null) {
			Status latestStatus = CasesUtils.getLatestStatus(relatedCase.getLastAppointmentStatuses());
			String appointmentStatus = CasesUtils.getAppointmentStatusString(latestStatus);
			// The related case's label uses the first non-null specialty among its doctor infos;
			// with none, a null category is formatted after the id.
			Category category = relatedCase.getDoctorInfo()
					.stream()
					.map(DoctorInfoDto::getSpecialty)
					.filter(Objects::nonNull)
					.findFirst().orElse(null);
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE)
					.setValue(XVL.formatter.format("{0} {1}", relatedCase.getCaseId(), category));
			// The status field's background takes the colour of the related case's latest
			// appointment status. The else branch clears both the colour and the text.
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE_STATUS).setBackground(latestStatus.getColor(null));
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE_STATUS).setValue(appointmentStatus);
		} else {
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE).setValue("");
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE_STATUS).setBackground(null);
			caseStrictInfo.getField(CaseInfoFieldKeysEnum.RELATED_CASE_STATUS).setValue("");
		}
		// Each department's tracked minutes come from CasesUtils and are rendered through the
		// CaseInfo.MINUTES format.
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CS_TIME_TRACKING).setValue(XVL.formatter.format(
				CaseInfo.MINUTES, CasesUtils.getMinuteTracking(caseRef, DepartmentEnum.CS)));
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CS_OPERATION_TIME_TRACKING).setValue(XVL.formatter.format(
				CaseInfo.MINUTES, CasesUtils.getMinuteTracking(caseRef, DepartmentEnum.CS_OPERATION)));
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.BILLING_TIME_TRACKING).setValue(XVL.formatter.format(
				CaseInfo.MINUTES, CasesUtils.getMinuteTracking(caseRef, DepartmentEnum.BILLING)));
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.FINANCE_TIME_TRACKING).setValue(XVL.formatter.format(
				CaseInfo.MINUTES, CasesUtils.getMinuteTracking(caseRef, DepartmentEnum.FINANCE)));

		caseInfo.getField(CaseInfoFieldKeysEnum.TYPE).setValue(caseRef.getType());
		caseInfo.getField(CaseInfoFieldKeysEnum.SUB_TYPE).setValue(caseRef.getSubType());
		caseInfo.getField(CaseInfoFieldKeysEnum.PRIORITY).setValue(caseRef.getPriority());
		caseInfo.getField(CaseInfoFieldKeysEnum.STATUS).setValue(caseRef.getStatus());
		caseInfo.getField(CaseInfoFieldKeysEnum.CLOSING_REASON).setValue(caseRef.getReason());
		// This picks the latest CASE_STATUS_CHANGED event by timestamp among this case's loaded
		// events. When there is none, the case start time is shown instead.
		Optional<EventDto> lastStatusChangeEvent = EventsState.getInstance().getEvents().stream()
				.filter(eventDto -> eventDto.getType() == EventTypeEnum.CASE_STATUS_CHANGED
						&& eventDto.getCaseId() == caseRef.getCaseId())
				.max(Comparator.comparing(EventDto::getTimestamp));
		caseInfo.getField(CaseInfoFieldKeysEnum.STATUS_CHANGED_ON)
				.setValue(XVL.formatter.fromDateTime(lastStatusChangeEvent.isPresent() ? lastStatusChangeEvent.get().getTimestamp() : caseRef.getStartTimestamp()));

		// Kept in the field because the finance helpers and the NPS lookup below need it. The
		// request date and time is refreshed only when an appointment exists.
		caseAppointmentState = CasesUtils.getLatestAppointment(caseRef.getAppointmentHookDtos());
		if (caseAppointmentState != null) {
			requestDetails.getField(CaseInfoFieldKeysEnum.DATE_TIME)
					.setValue(CasesUtils.getTime(ToolsForAppointment.getFirstAppointmentGetDto(caseAppointmentState.getAppointmentId())));
		}

		configureHandoverToAssistanceGroup(caseRef);

		// Country text is rebuilt, the scroll cleared, and the label re-added at its full measured
		// height, while the field height is capped. For example, text measuring 250 px at 180 px
		// width gives a field 180 px tall whose scroll shows all 250 px; text of 40 px gives a 40
		// px field.
		searchedAddressLabel.setText(convertCountryData(caseRef.getSearchedCountries()));
		searchedAddressScroll.clearScroll();
		int searchedAddressHeight = searchedAddressLabel.calculateHeight(MIN_WIDTH);
		searchedAddressScroll.addElement(searchedAddressLabel, searchedAddressHeight);
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.SEARCHED_ADDRESS)
				.setHeight(Math.min(searchedAddressHeight, MIN_WIDTH));

		actualLocationLabel.setText(convertCountryData(caseRef.getActualCountries()));
		actualLocationScroll.clearScroll();
		int actualLocationHeight = actualLocationLabel.calculateHeight(MIN_WIDTH);
		actualLocationScroll.addElement(actualLocationLabel, actualLocationHeight);
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.ACTUAL_LOCATION)
				.setHeight(Math.min(actualLocationHeight, MIN_WIDTH));

		// Runs only for medical-need cases, which are the only ones whose panels are shown.
		if (alpha) {
			insuranceInfo.getField(CaseInfoFieldKeysEnum.COVERAGE).setValue(CasesUtils.getPolicy(caseRef));
			insuranceInfo.getField(CaseInfoFieldKeysEnum.PATIENT).setValue(CasesUtils.getFullUserName(caseRef));
			// For a test user, the subscriber id is wrapped with the AD_RED colour token and the
			// test-user caption. setValue also receives the test-user flag.
			String userIdValue = String.valueOf(caseRef.getTicket().getSubscriberId());
			userIdValue = UserDetails.isTestUser() ?
					XVL.formatter.format("{0} {1}({2}){END}", userIdValue,
							XVL.Colors.AD_RED, CaseInfo.TEST_USER) : userIdValue;
			insuranceInfo.getField(CaseInfoFieldKeysEnum.USER_ID).setValue(userIdValue, UserDetails.isTestUser());
			// The language comes from UserDetails.language(), falling back to CaseInfo.UNDEFINED
			// when it is null.
			insuranceInfo.getField(CaseInfoFieldKeysEnum.LANGUAGE).setValue(UserDetails.language() == null ? CaseInfo.UNDEFINED : UserDetails.language());
			// A policy is looked up only when a person is attached. Without a person or a found
			// policy, both policy fields are hidden rather than blanked.
			InsurancePolicyDto insuranceDto = caseRef.getPerson() != null ?
					InsuranceDetails.findPolicyByPerson(caseRef.getPerson().getPersonId())
					: null;
			if (insuranceDto != null) {
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_NUMBER).setValue(insuranceDto.getPolicyNumber());
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_NUMBER).setAlpha(true);
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_PERIOD).setValue(
						XVL.formatter.format(Claims.FROM_TO, insuranceDto.getStartDate(),
								insuranceDto.getEndDate()));
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_PERIOD).setAlpha(true);
			} else {
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_NUMBER).setAlpha(false);
				insuranceInfo.getField(CaseInfoFieldKeysEnum.POLICY_PERIOD).setAlpha(false);
			}

			requestDetails.getField(CaseInfoFieldKeysEnum.SPECIALTY).setValue(CasesUtils.getCategoryString(caseRef));
			requestDetails.getField(CaseInfoFieldKeysEnum.VISIT_TYPE).setValue(CasesUtils.getVisitTypeString(caseRef),
					true);
			requestPreferencesLabel.setText(CasesUtils.getRequestPreferences(caseRef));
			requestPreferencesScroll.clearScroll();
			int preferencesHeight = requestPreferencesLabel.calculateHeight(MIN_WIDTH);
			requestPreferencesScroll.addElement(requestPreferencesLabel, preferencesHeight);
			requestDetails.getField(CaseInfoFieldKeysEnum.PREFERENCES)
					.setHeight(Math.min(preferencesHeight, MIN_WIDTH));

			problemDescriptionLabel.setText(CasesUtils.getProblemDesc(caseRef));
			problemDescriptionScroll.clearScroll();
			int problemDescriptionHeight = problemDescriptionLabel.calculateHeight(MIN_WIDTH);
			problemDescriptionScroll.addElement(problemDescriptionLabel, problemDescriptionHeight);
			requestDetails.getField(CaseInfoFieldKeysEnum.PROBLEM_DESCRIPTION)
					.setHeight(Math.min(problemDescriptionHeight, MIN_WIDTH));

			retroactiveOperations.getField(CaseInfoFieldKeysEnum.OPERATION).setValue(CasesUtils.getRetroactiveOperations(caseRef));
			switchPatientsHistoryScroll.clearScroll();
			// getSwitchPatientsHistory fills the scroll itself and returns the content height,
			// which is then capped at MIN_WIDTH for the field.
			int height = CasesUtils.getSwitchPatientsHistory(caseRef, switchPatientsHistoryScroll);
			retroactiveOperations.getField(CaseInfoFieldKeysEnum.SWITCH_HISTORY)
					.setHeight(Math.min(height, MIN_WIDTH));

			// Each finance scroll is cleared, given a title row, and then given rows per event
			// type in call order. The doctor scroll's paid rows come from an asynchronous request,
			// so they are appended only when its callback runs, after the received rows.
			doctorPaymentScroll.clearScroll();
			addTitleScroll(doctorPaymentScroll, CaseInfo.DOCTOR_PAYMENT);
			updateFinanceScroll(doctorPaymentScroll, XVL.formatter.format(CaseInfo.RECEIVED), EventTypeEnum.INVOICE_STATUS, MonetarySummaryInfo.INVOICES);
			updateFinanceScroll(doctorPaymentScroll, XVL.formatter.format(CaseInfo.PAID), EventTypeEnum.DOCTOR_PAYMENT, MonetarySummaryInfo.PAYMENT);

			patientPaymentScroll.clearScroll();
			// The patient scroll lists charged, then refunded, then claim rows, then reimbursement
			// rows.
			addTitleScroll(patientPaymentScroll, CaseInfo.PATIENT_CHARGE);
			updateFinanceScroll(patientPaymentScroll, XVL.formatter.format(CaseInfo.CHARGED), EventTypeEnum.CHARGE_PATIENT, FinanceLanguage.CHARGE);
			updateFinanceScroll(patientPaymentScroll, XVL.formatter.format(CaseInfo.REFUNDED), EventTypeEnum.REFUND_PATIENT, FinanceLanguage.REFUND);
			updateClaimScroll();
			updateFinanceScroll(patientPaymentScroll, XVL.formatter.format(FinanceLanguage.REIMBURSEMENT), EventTypeEnum.REIMBURSEMENT_PATIENT, FinanceLanguage.REIMBURSEMENT);

			insuranceChargeScroll.clearScroll();
			addTitleScroll(insuranceChargeScroll, CaseInfo.INSURANCE_CHARGE);
			updateFinanceScroll(insuranceChargeScroll, XVL.formatter.format(CaseInfo.CHARGED), EventTypeEnum.CHARGE_INSURANCE_FEE, MonetarySummaryInfo.FEES);
			updateFinanceScroll(insuranceChargeScroll, XVL.formatter.format(CaseInfo.CHARGED), EventTypeEnum.CHARGE_INSURANCE_COMMISSION, AppointmentInfo.COMMISSION);

			// The NPS source is the APPLICATION_REVIEW event on the latest appointment with the
			// highest event id, among those carrying either a score (amount other than -1) or a
			// public note. The null check on caseAppointmentState keeps the filter from failing
			// for cases without appointments.
			Optional<EventDto> optionalEventDto = EventsState.getInstance().getEvents().stream()
					.filter(eventDto -> caseAppointmentState != null &&
							eventDto.getType() == EventTypeEnum.APPLICATION_REVIEW &&
							eventDto.getAppointmentId() == caseAppointmentState.getAppointmentId() &&
							(eventDto.getAmount() != -1 || eventDto.getPublicNote() != null))
					.max(Comparator.comparingInt(EventDto::getEventId));
			if (optionalEventDto.isPresent()) {
				// An amount of -1 means no score was given, so the score field is blanked while
				// the comment may still be shown.
				if (optionalEventDto.get().getAmount() != -1) {
					responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_SCORE).setValue(String.valueOf(optionalEventDto.get().getAmount()));
				} else {
					responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_SCORE).setValue("");
				}
				if (!StringUtils.isEmpty(optionalEventDto.get().getPublicNote())) {
					// This label is never attached to the view. It exists only to measure the
					// comment's wrapped height at MIN_WIDTH, which becomes the field height
					// without a cap.
					Label commentLabel = (Label) new Label().setText(optionalEventDto.get().getPublicNote()).setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
					responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setValue(optionalEventDto.get().getPublicNote());
					responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setHeight(commentLabel.calculateHeight(MIN_WIDTH));
				} else {
					responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setValue("");
				}
				// Consent is "yes" only when the review event's status id equals the OPEN task
				// status id; any other status gives "no".
				responsibleInfo.getField(CaseInfoFieldKeysEnum.CONSENT_TO_CONTACT)
						.setValue(optionalEventDto.get().getStatusId() == TaskStatusEnum.OPEN.getId() ?
								CommonInfo.YES : CommonInfo.NO);
			} else {
				responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_SCORE).setValue("");
				responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setValue("");
				responsibleInfo.getField(CaseInfoFieldKeysEnum.CONSENT_TO_CONTACT).setValue("");
			}
		}

		// The medical-only block was skipped for other case types, so the NPS fields are blanked
		// here. Otherwise they would keep values from a previously shown case.
		if (caseRef.getType() != CaseType.MEDICAL_NEED) {
			responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_SCORE).setValue("");
			responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setValue("");
			responsibleInfo.getField(CaseInfoFieldKeysEnum.CONSENT_TO_CONTACT).setValue("");
		}

		// An owner id of 0 means no owner and shows the unassigned text; any other id goes through
		// the agent-name lookup.
		responsibleInfo.getField(CaseInfoFieldKeysEnum.OWNER).setValue(caseRef.getOwnerId() == 0
		                                                               ? XVL.formatter.format(CaseInfo.UNASSIGNED)
		                                                               : initialDataHolder.getAgentName(
				                                                               caseRef.getOwnerId()));
		responsibleInfo.getField(CaseInfoFieldKeysEnum.CURRENT_DEPARTMENT_TEAM).setValue(caseRef.getDepartment());
		// The panels are refreshed before they are added, because addChild sizes each one from its
		// currentHeight().
		updatePanels();

		addChild(leftColumn, leftColumnInfoPanels);
		addChild(rightColumn, rightColumnInfoPanels);

		leftColumn.addChild(handoverDataMissingWarningLabel, LayoutSizedBox.fillWidthWithHeight(60, Unit.PX));
		rightColumn.addChild(doctorPaymentScroll, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX).
				setMargin(marginBottom));
		rightColumn.addChild(patientPaymentScroll, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX).
				setMargin(marginBottom));
		rightColumn.addChild(insuranceChargeScroll, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX).
				setMargin(marginBottom));
		mainScroll.clearScroll();
		// The scroll content height is the taller column plus 40 px. For example, a left column of
		// 900 px and a right one of 700 px give 940 px.
		mainScroll.addElement(scrollLayout, (int) Math.max(leftColumn.getHeight(), rightColumn.getHeight()) + 40);

	}

	/**
	 * Converts a ", "-separated list into display text. Each entry whose first two characters name
	 * a Countries constant becomes the localized country followed by the entry's text from index 3
	 * on. Entries containing "null" pass through unchanged, and null input gives an empty string.
	 */
	private String convertCountryData(String countryData) {
		if (countryData == null) {
			return "";
		}
		return Arrays.stream(countryData.split(", "))
				.filter(Objects::nonNull)
				.map(country -> {
					if (country.contains("null")) {
						return country;
					}
					return XVL.formatter.format("{0} {1}",
							XVL.formatter.format(Countries.valueOf(country.substring(0, 2))),
							country.substring(3));
				})
				.collect(Collectors.joining(", "));
	}

	/**
	 * Hides both the handover group and its warning, then shows exactly one of them, and only for
	 * cases in HANDOVER_TO_ASSISTANCE status. Each loaded handover event for this case overwrites
	 * the fields in turn, so the last match in list order decides the values and the PDF action.
	 */
	private void configureHandoverToAssistanceGroup(CaseDto caseRef) {
		handoverToAssistanceGroup.setAlpha(false);
		handoverDataMissingWarningLabel.setAlpha(false);
		if (caseRef.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE) {
			return;
		}
		boolean handoverEventFound = false;
		for (EventDto eventDto : EventsState.getInstance().getEvents()) {
			if (eventDto.getType() != EventTypeEnum.HANDOVER_TO_ASSISTANCE
					|| eventDto.getCaseId() != caseRef.getCaseId()) {
				continue;
			}
			handoverEventFound = true;
			handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.WHY).setValue(EscalationReasonEnum.get(eventDto.getStatusId()));
			if (StringUtils.isEmpty(eventDto.getInternalNote())) {
				// With no internal note, the attachment-password field is made fully transparent.
				// Otherwise its value is set and it is made fully opaque.
				handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.ATTACHMENT_PASSWORD).setAlpha(0F);
			} else {
				handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.ATTACHMENT_PASSWORD)
						.setValue(eventDto.getInternalNote());
				handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.ATTACHMENT_PASSWORD).setAlpha(1F);
			}
			handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.ESCALATED_BY)
					.setValue(CasesUtils.getInitiatorNameById(eventDto.getInitiatorId()));
			handoverToAssistanceGroup.getField(CaseInfoFieldKeysEnum.AT)
					.setValue(XVL.formatter.fromDateTime(eventDto.getTimestamp()));
			// The PDF button opens the file URL of the event's first photo path, captured when
			// this loop runs.
			handoverPdfButton.setOnClick(() ->
					XVL.screen.nativeOpenURL(URLs.fileURL(eventDto.getPhotos().get(0).getPath())));
		}
		handoverDataMissingWarningLabel.setAlpha(!handoverEventFound);
		handoverToAssistanceGroup.setAlpha(handoverEventFound);
	}

	/**
	 * Adds each panel at full column width, with a fixed pixel height equal to its current height
	 * and the shared 10 px bottom margin.
	 */
	private void addChild(LinearLayout column, List<InfoPanel> infoPanelList) {
		for (InfoPanel infoPanel : infoPanelList) {
			column.addChild(infoPanel,
					LayoutSizedBox.fillWidthWithHeight(infoPanel.currentHeight(), Unit.PX)
							.setMargin(marginBottom));
		}
	}

	/**
	 * Returns the status text only for a non-null appointment whose status is one of the claim
	 * statuses; otherwise it returns an empty string.
	 */
	private String getClaimStatusName(AppointmentGetDto appointment) {
		return Optional.ofNullable(appointment)
				.filter(appointmentGetDto -> ToolsForAppointment.CLAIMS_APPOINTMENT_STATUSES.contains(appointmentGetDto.getStatus()))
				.map(AppointmentGetDto::getStatus)
				.map(CasesUtils::getAppointmentStatusString)
				.orElse("");
	}

	/**
	 * Blanks the main text fields, disables editing, hides the medical-only panels and empties the
	 * finance scrolls, then refreshes the panels.
	 */
	public void clear() {
		edit.setDisabled(true);
		requestDetails.setAlpha(false);
		retroactiveOperations.setAlpha(false);
		insuranceInfo.setAlpha(false);

		caseInfo.getField(CaseInfoFieldKeysEnum.TYPE).setValue("");
		caseInfo.getField(CaseInfoFieldKeysEnum.SUB_TYPE).setValue("");
		caseInfo.getField(CaseInfoFieldKeysEnum.PRIORITY).setValue("");
		caseInfo.getField(CaseInfoFieldKeysEnum.STATUS).setValue("");
		caseInfo.getField(CaseInfoFieldKeysEnum.CLOSING_REASON).setValue("");
		caseInfo.getField(CaseInfoFieldKeysEnum.STATUS_CHANGED_ON).setValue("");

		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CASE_ID).setValue("");
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.AGE).setValue("");
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.CREATOR_CREATION_DATE_TIME).setValue("");
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.LAST_MODIFIER_DATETIME).setValue("");
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.SEARCHED_ADDRESS).setValue("");
		caseStrictInfo.getField(CaseInfoFieldKeysEnum.ACTUAL_LOCATION).setValue("");

		responsibleInfo.getField(CaseInfoFieldKeysEnum.OWNER).setValue("");
		responsibleInfo.getField(CaseInfoFieldKeysEnum.CURRENT_DEPARTMENT_TEAM).setValue("");
		responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_COMMENT).setValue("");
		responsibleInfo.getField(CaseInfoFieldKeysEnum.NPS_SCORE).setValue("");

		doctorPaymentScroll.clearScroll();
		patientPaymentScroll.clearScroll();
		insuranceChargeScroll.clearScroll();
		updatePanels();

	}

	/**
	 * The age is the difference of the two getEffective() values, read as minutes and split into
	 * days, hours and minutes. For example, 1565 minutes gives 1565/60/24 = 1 day, 1565/60%24 = 2
	 * hours and 1565%60 = 5 minutes.
	 */
	private String calculateAge(LocalDateTime registeredTime) {
		LocalDateTime currentTime = XVL.device.getCurrentDateTime(0);
		int minutes = currentTime.getEffective() - registeredTime.getEffective();
		return XVL.formatter.format(CaseInfo.TIME_FORMAT_FOR_CASE_DETAILS,
				minutes / 60 / 24,
				minutes / 60 % 24,
				minutes % 60);
	}

	/**
	 * Refreshes all eight info panels after their fields change. The finance scrolls are not
	 * included.
	 */
	private void updatePanels() {
		caseInfo.update();
		insuranceInfo.update();
		responsibleInfo.update();
		caseStrictInfo.update();
		requestDetails.update();
		retroactiveOperations.update();
		handoverToAssistanceGroup.update();
		priceLimitInfo.update();
	}

	/**
	 * Appends the claim rows to the patient scroll. A claim is the loaded appointment of each hook
	 * whose status is a claim status. With no hooks or no such appointments, a single placeholder
	 * row with just the claim title is added.
	 */
	private void updateClaimScroll() {
		if (caseAppointmentState == null) {
			return;
		}

		List<AppointmentGetDto> claims = null;
		if (!CollectionUtils.isEmpty(caseRef.getAppointmentHookDtos())) {
			claims = caseRef.getAppointmentHookDtos()
					.stream()
					.filter(appointmentHookDto -> ToolsForAppointment.CLAIMS_APPOINTMENT_STATUSES.contains(appointmentHookDto.getStatus()))
					.map(appointmentHookDto -> ToolsForAppointment.getAppointment(appointmentHookDto.getAppointmentId()))
					.collect(Collectors.toList());
		}
		if (claims == null || CollectionUtils.isEmpty(claims)) {
			patientPaymentScroll.addElement(
					buildFinanceRow("", null, CaseInfo.CLAIM), 18, Indent.symmetric(0, 20));
			return;
		}
		for (AppointmentGetDto claim : claims) {
			// A claim row is built from a temporary EventDto. Its amount is the first extra's
			// amount times its quantity (for example 40 × 3 = 120), and its currency and timestamp
			// come from the first extra and the claim's event.
			AppointmentExtraDto extraDto = claim.getExtras().get(0);
			EventDto eventDto = new EventDto();
			eventDto.setAmount(extraDto.getAmount() * extraDto.getQuantity());
			eventDto.setCurrency(extraDto.getCurrency());
			eventDto.setTimestamp(claim.getEvent().getTimestamp());
			patientPaymentScroll.addElement(buildFinanceRow(getClaimStatusName(claim), eventDto, CaseInfo.CLAIM), 18, Indent.symmetric(0, 20));
		}
	}

	/**
	 * Adds rows for one event type of the latest appointment to the given scroll, using prefix as
	 * the status text of each row. Nothing is added when the case has no appointment.
	 */
	private void updateFinanceScroll(ScrollPanel panel, String prefix, EventTypeEnum eventType,
			Language.Dictionary typeNameDictionary) {
		if (caseAppointmentState == null) {
			return;
		}

		// Doctor payments are fetched from the server rather than taken from the local event
		// state. The request asks for payment and invoice-status events, but only payment events
		// are kept. The response map is keyed by the appointment id as a string.
		if (eventType == EventTypeEnum.DOCTOR_PAYMENT) {
			RestController.findEventsByAppointmentIdsAndTypeIds(
					new FindEventRequestDto(Collections.singletonList(caseAppointmentState.getAppointmentId()),
							Arrays.asList(EventTypeEnum.DOCTOR_PAYMENT, EventTypeEnum.INVOICE_STATUS)),
					eventMap -> {
						List<EventDto> appropriateEvents = new ArrayList<>();
						String appointmentId = String.valueOf(caseAppointmentState.getAppointmentId());

						if (eventMap != null && eventMap.containsKey(appointmentId)) {
							for (EventDto event : eventMap.get(appointmentId)) {
								if (event.getType() == EventTypeEnum.DOCTOR_PAYMENT) {
									appropriateEvents.add(event);
								}
							}
						}
						setDataToFinanceRow(appropriateEvents, panel, prefix, typeNameDictionary);
					});
		} else {
			// Every other type is taken from the locally held events for this appointment,
			// excluding cancelled tasks, and reduced to parent events by ItemHolder.
			List<EventDto> filteredEvents = EventsState.getInstance().getItemHolder()
					.getFilteredEvents(eventDto -> eventDto.getType() == eventType
							&& caseAppointmentState.getAppointmentId() == eventDto.getAppointmentId()
							&& eventDto.getStatusId() != TaskStatusEnum.CANCELLED.getId());
			List<EventDto> parentEvents = ItemHolder.filterParentEvents(filteredEvents);
			setDataToFinanceRow(parentEvents, panel, prefix, typeNameDictionary);
		}
	}

	/**
	 * An empty list still adds one row showing only the type title, so every section has a visible
	 * line. Each row has a fixed height of 18 px.
	 */
	private void setDataToFinanceRow(List<EventDto> eventDtoList, ScrollPanel panel, String prefix, Language.Dictionary typeNameDictionary) {
		if (eventDtoList.isEmpty()) {
			panel.addElement(
					buildFinanceRow("", null, typeNameDictionary), 18, Indent.symmetric(0, 20));
		} else {
			eventDtoList.forEach(eventDto ->
					panel.addElement(
							buildFinanceRow(prefix, eventDto, typeNameDictionary), 18, Indent.symmetric(0, 20))
			);
		}
	}

	/**
	 * A row holds a title label and, when an event is given, a detail label formatted as "status,
	 * amount, day/month/year". For a cancelled event, the status becomes the "don't charge" text
	 * and the amount gets a leading "-".
	 */
	private Group buildFinanceRow(String prefix, EventDto event, Language.Dictionary typeNameDictionary) {
		Group parent = new Group();
		new Label().setText(typeNameDictionary).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
				.setFont(AppointmentFonts.CASE_SECTION_TITLE)
				.setFrame(0, 0, 0, 0, 0, 100, 0, 20)
				.setParent(parent);
		if (event != null) {
			boolean isCancelled = event.getStatusId() == TaskStatus.CANCELLED.getId();
			Object status = isCancelled ? CaseInfo.DONT_CHARGE : prefix;
			String dash = isCancelled ? "-" : "";
			new Label().setText(XVL.formatter.format("{0}, {1} {2}, {3}/{4}/{5}",
							status, dash, event.getCurrency().format(event.getAmount()),
							event.getTimestamp().getDay(), event.getTimestamp().getMonth(), event.getTimestamp().getYear()))
					.setFont(AppointmentFonts.CASE_SIMPLE_TEXT)
					.setFrame(0, 100, 0, 0, 100, 0, 0, 20)
					.setParent(parent);
		}
		return parent;
	}

	/**
	 * Adds a bold section title as a 30 px row with a 20 px indent on every side.
	 */
	private void addTitleScroll(ScrollPanel panel, Language.Dictionary title) {
		panel.addElement((Label) new Label().setText(title).setAlignment(BaseStyle.Horizontally.LEADING).
						setFont(AppointmentFonts.GROUP_EXTRA_BOLD),
				30, Indent.all(20));
	}

}
