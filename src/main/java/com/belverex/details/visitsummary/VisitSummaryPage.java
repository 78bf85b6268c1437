/*
 * Drives the "visit took place" flow for one appointment, either as a three-step wizard (visit
 * summary, charges, documents) or, in edit mode, as one scroll that stacks the summary and
 * documents above a Save button. update reads the "id" and "edit" URL parameters and reloads the
 * appointment when its id or revision changes. On reload it rebuilds the photo-editor map from the
 * appointment's extras, which the sub-pages read through a supplier. On confirm or save, one
 * AppointmentPostDto is built from those editors, the internal note and the doctor-clinic extras,
 * with status VISIT_TOOK_PLACE, and is posted through RestController. update and goToSubPage rely
 * on the scroll panel, sub-pages and progress bar that initialize creates.
 */
package com.belverex.details.visitsummary;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.ProgressLine;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.data.MainContainer;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.ExpenseType;
import com.belverex.language.FileType;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("PMD.ExcessiveImports")
public class VisitSummaryPage extends Page implements DocumentsContained {

    /**
     * Progress bar width in landscape; portrait uses 320 instead.
     */
    private final static int FULL_WIDTH = 600;
    /**
     * update only checks that this key is present, so a bare "edit" in the URL with no value turns
     * edit mode on.
     */
    public static final String EDIT_KEY = "edit";
    public static final String PREFIX_ID = "id";
    public static final String PREFIX_VISIT_SUMMARY = "summary";
    private VisitSummarySubPage visitSummarySubPage;
    private ChargesSubPage chargesSubPage;
    private DocumentsSubPage documentsSubPage;
    /**
     * Null before the first load and again after a successful save, which makes goToSubPage do
     * nothing and forces a fresh load on the next update.
     */
    private AppointmentGetDto appointment;

    private Button continueButton;
    private Label continueLabel;
    private ProgressLine topProgressBar;
    private TopNavigationBar topNavigationBar;
    private ScrollPanel bodyScroll;
    private LinearLayout progressLayout;
    /**
     * Decides the continue button's action and label, and which progress-bar steps can be clicked.
     */
    private AbstractVtpSubPage currentSubPage;
    private List<AbstractVtpSubPage> subPages;
    private boolean isEditMode;
    private final Indent scrollMargin = Indent.all(10);
    /**
     * One editor per extra whose type is available in documents, rebuilt on every reload and
     * shared with the sub-pages through getDocumentsMap.
     */
    private Map<AppointmentExtraDto, PhotosEditor> documentsMap;
    private CsActionSection csActionSection;

    @Override
    public void initialize() {
        documentsMap = new HashMap<>();
        setBackground(XVL.Colors.LIGHT_GRAY);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        WidthLimitedGroup widthLimitedGroup = new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN);
        // The top margin keeps the content below the navigation bar.
        widthLimitedGroup.setParent(this, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        LinearLayout contentCentered = new LinearLayout(LinearLayout.Direction.COLUMN);
        contentCentered.setParent(widthLimitedGroup.content());

        bodyScroll = (ScrollPanel) new ScrollPanel().setBackground(XVL.Colors.LIGHT_GRAY);

        // The continue actions chain summary to charges to documents to confirmVtp, and the back
        // actions run in reverse; the summary step gets null as its back action because it is
        // first.
        visitSummarySubPage = new VisitSummarySubPage(AppointmentInfo.VISIT_SUMMARY_TITLE,
                () -> goToSubPage(chargesSubPage), null, Account.CONTINUE, bodyScroll, this, this::getDocumentsMap);

        chargesSubPage = new ChargesSubPage(AppointmentInfo.CHARGES, () -> goToSubPage(documentsSubPage),
                () -> goToSubPage(visitSummarySubPage), Account.CONTINUE, bodyScroll, this, this::getDocumentsMap);

        documentsSubPage = new DocumentsSubPage(AppointmentInfo.DOCUMENTS, this::confirmVtp,
                () -> goToSubPage(chargesSubPage), AppointmentInfo.SAVE_AND_REPORT_VISIT_TOOK_PLACE_BUTTON, bodyScroll,
                this, this::getDocumentsMap);

        // The list order is the step index used by the progress bar and by its click rule.
        subPages = new ArrayList<>();
        subPages.add(visitSummarySubPage);
        subPages.add(chargesSubPage);
        subPages.add(documentsSubPage);

        currentSubPage = visitSummarySubPage;
        progressLayout = (LinearLayout) new LinearLayout().setBackground(XVL.Colors.WHITE);
        // Wired to the first step before any appointment is loaded; goToSubPage rewires the button
        // once an appointment exists.
        continueLabel = new Label().setText(currentSubPage.getContinueButtonText());
        continueButton = Elements.styledButton(Elements.ButtonStyle.BLUE, continueLabel)
                .setOnClick(currentSubPage.getContinueButtonActionWithValidation());

        contentCentered.addChild(progressLayout, LayoutSizedBox.fillWidthWithHeight(60, Unit.PX));
        contentCentered.addChild(new Image().setResource(StatusImages.PREHOME_TOP).setMode(BaseImage.Mode.STRETCH),
                LayoutSizedBox.fillWidthWithHeight(3, Unit.PX));
        contentCentered.addChild(bodyScroll, LayoutSizedBox.fill().setMargin(scrollMargin));

        contentCentered.addChild(continueButton, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                .setMargin(Indent.fromLTRB(scrollMargin.left(), 10, scrollMargin.right(), 25)));
        // The section is as wide as the scroll's content, e.g. page width minus 10 on each side.
        csActionSection = new CsActionSection(this, (int) (getPageWidth() - scrollMargin.left() - scrollMargin.right()));
        // Runs last because it needs subPages and progressLayout to exist already.
        configureProgressBar();
    }

    @Override
    public boolean update(Map<String, String> params) {
        boolean isEditModeBefore = isEditMode;
        // Captured before the appointment field can be assigned further down.
        boolean isFirstEntrance = appointment == null;
        isEditMode = params.containsKey(EDIT_KEY);
        boolean isChangedEditMode = isEditModeBefore != isEditMode;

        String id = params.get(PREFIX_ID);
        // The id must be a decimal integer string for parseInt.
        AppointmentGetDto updatedAppointment = id == null ?
                null :
                ToolsForAppointment.getAppointment(Integer.parseInt(id));

        // A missing id or an unknown appointment logs a back event, empties the scroll and
        // redirects to the appointments list, and update returns false.
        if (updatedAppointment == null) {
            MixpanelEvents.back(MainContainer.previousPage());
            bodyScroll.clearScroll();
            hyperlink("appointments");
            return false;
        }

        // Reloads when nothing is loaded yet or when the id or revision differs, e.g. same id 42
        // but revision 3 instead of 2; the data is fetched again by id rather than reusing
        // updatedAppointment.
        if (appointment == null || updatedAppointment.getAppointmentId() != appointment.getAppointmentId()
                || updatedAppointment.getAppointmentRevisionId() != appointment.getAppointmentRevisionId()) {
            appointment = ToolsForAppointment.getAppointment(updatedAppointment.getAppointmentId());
            appointmentInUrlUpdatedAction();
            // Edit layout is used when it was asked for, or forced when the visit is already
            // marked as having taken place.
            if (isEditMode || appointment.getStatus() == Status.VISIT_TOOK_PLACE) {
                changeToEditMode();
                csActionSection.update(appointment);
            } else {
                // Wizard layout puts all three sub-pages in non-edit mode and restarts at the
                // first step.
                progressLayout.setAlpha(true);
                chargesSubPage.changeToMode(false);
                visitSummarySubPage.changeToMode(false);
                documentsSubPage.changeToMode(false);
                goToSubPage(visitSummarySubPage);
            }
        } else if (isEditMode || appointment.getStatus() == Status.VISIT_TOOK_PLACE) {
            csActionSection.update(appointment);
            if (isChangedEditMode) {
                changeToEditMode();
            }
        } else if (isChangedEditMode) {
            progressLayout.setAlpha(true);
            chargesSubPage.changeToMode(false);
            visitSummarySubPage.changeToMode(false);
            documentsSubPage.changeToMode(false);
            goToSubPage(visitSummarySubPage);
        }

        // Token refresh happens only on the first entrance and is skipped in translation mode.
        if(isFirstEntrance && !User.translationMode) {
            User.refreshToken();
        }
        return true;
    }

    private void configureProgressBar() {
        topNavigationBar = TopNavigationBar.create(this, AppointmentInfo.CONFIRM_VISIT, false);

        Language.Dictionary[] titles = new Language.Dictionary[subPages.size()];
        // toArray fills the presized titles array in step order.
        subPages.stream()
                .map(AbstractVtpSubPage::getPageName)
                .collect(Collectors.toList())
                .toArray(titles);
        this.topProgressBar = ProgressLine.createBar(titles, subPages, 10,
                AppointmentFonts.PROGRESS_LABELS, isPortrait() ? 320 : FULL_WIDTH);
        progressLayout.addChild(topProgressBar, LayoutSizedBox.fill());

        List<Button> buttons = topProgressBar.getButtons();
        // The last button gets no handler, so the documents step cannot be reached from the bar.
        for (int i = 0; i < buttons.size() - 1; i++) {
            int index = i;
            buttons.get(index).setOnClick(() -> {
                // Only backward jumps of one or two steps act. For example, on documents (2)
                // clicking summary (0) gives 2 and navigates, while on summary clicking charges
                // gives -1 and is ignored.
                if (subPages.indexOf(currentSubPage) - index == 1 || subPages.indexOf(currentSubPage) - index == 2) {
                    goToSubPage(subPages.get(index));
                }
            });
        }
    }

    /**
     * Documents are rebuilt first so the sub-pages read the fresh map through the supplier.
     */
    private void appointmentInUrlUpdatedAction() {
        updateDocuments();

        visitSummarySubPage.updateWithAppointment(appointment, false);
        documentsSubPage.updateWithAppointment(appointment, false);
        chargesSubPage.updateWithAppointment(appointment, false);
    }

    private void updateDocuments() {
        // Cleared so editors from a previously loaded appointment never reach the save payload.
        documentsMap.clear();

        for(AppointmentExtraDto extra : appointment.getExtras()) {
            // Extras with no type are skipped.
            if (extra.getType() != null && extra.getType().isAvailableInDocuments()) {
                PhotosEditor editor = new PhotosEditor(40, 10, FileType.OTHER);
                editor.setupDto(extra.getPhotos());
                documentsMap.put(extra, editor);
            }
        }
    }

    private void changeToEditMode() {
        // Edit mode has no step to go back to, so the back override is cleared.
        topNavigationBar.setBackButtonAction(null);
        progressLayout.setAlpha(false);

        // The charges sub-page is left out of edit mode; only summary and documents are shown.
        visitSummarySubPage.updateWithAppointment(appointment, false);
        visitSummarySubPage.changeToMode(true);

        documentsSubPage.updateWithAppointment(appointment, false);
        documentsSubPage.changeToMode(true);

        updateScrollInEditMode();

        // Continue becomes Save and runs editAppointment instead of the step chain.
        continueButton.setOnClick(this::editAppointment);
        continueLabel.setText(CommonInfo.SAVE);
    }

    private void goToSubPage(AbstractVtpSubPage subPage) {
        // Ignored until an appointment is loaded, and after a save has cleared it.
        if (appointment == null) {
            return;
        }

        currentSubPage = subPage;

        // The back-button override comes from the sub-page only in portrait.
        if(isPortrait()) {
            overrideBackButtonBySubPage();
        }

        // The progress bar counts from 1, so step index 0 becomes 1.
        topProgressBar.update(subPages.indexOf(currentSubPage) + 1);
        continueButton.setOnClick(currentSubPage.getContinueButtonActionWithValidation());
        continueLabel.setText(currentSubPage.getContinueButtonText());
        // Passes true here, while the reload paths pass false.
        currentSubPage.updateWithAppointment(appointment, true);
        XVL.screen.update();
    }

    private void editAppointment() {
        // Short-circuits, so the documents step is not validated when the summary fails.
        if (!visitSummarySubPage.validate() || !documentsSubPage.validate()) {
            return;
        }

        AppointmentPostDto dto = new AppointmentPostDto();
        // Must come before the charges step: setDocumentToAppointmentDto replaces the dto's extras
        // list, and the doctor-clinic extras are then appended to it.
        setDocumentToAppointmentDto(dto);
        fillExtraChargesToAppointmentDto(dto, true);

        saveAppointment(dto);
    }

    private void confirmVtp() {
        AppointmentPostDto dto = new AppointmentPostDto();
        setDocumentToAppointmentDto(dto);
        fillExtraChargesToAppointmentDto(dto, false);

        saveAppointment(dto);
    }

    private void fillExtraChargesToAppointmentDto(AppointmentDto dto, boolean isEditing) {
        // Editing takes charges from the loaded appointment; confirming takes them from the
        // charges sub-page. Either way only DOCTOR_CLINIC extras are sent.
        List<AppointmentExtraDto> extras = isEditing ? appointment.getExtras() : chargesSubPage.getChargeList();
        for (AppointmentExtraDto extra : extras) {
            if(extra.getType() == ExpenseType.DOCTOR_CLINIC) {
                dto.getExtras().add(extra);
            }
        }
    }

    private void saveAppointment(AppointmentPostDto dto) {
        RestController.saveAppointment(dto, new AppointmentCallback(this, () -> {
            // The event name uses the appointment's status as loaded before the save.
            XVL.device.analyticsFirebaseEvent("VISIT_TOOK_PLACE_" + appointment.getStatus());
            new UpdateCSAction().post();
            Notifications.CLEAR_APPOINTMENTS.post();
            AppointmentDetails.hyperlinkToAppointment(this, appointment.getAppointmentId());
            // Navigation uses the id before the field is cleared; clearing it makes the next
            // update reload.
            appointment = null;
            // Reads the id from the dto because the appointment field is already null.
            showOfferAnAppointmentPopupIfNeeded(dto.getAppointmentId());
        }));
    }

    private void showOfferAnAppointmentPopupIfNeeded(int appointmentId) {
        // The Done button has no action; the second button opens the offer-an-appointment page for
        // the same id.
        if (ToolsForAppointment.isAnotherAppointmentAvailableForDoctor(ToolsForAppointment.getAppointment(appointmentId))) {
            CustomizablePopup.create()
                             .setSize(CustomizablePopup.Sizes.SMALL)
                             .addContent(AppointmentInfoV1.PATIENT_NEEDS_ANOTHER_APPOINTMENT)
                             .setButtonsDirection(LinearLayout.Direction.COLUMN)
                             .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfoV1.DONE,
                                     CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                             .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfoV1.OFFER_ANOTHER_APPOINTMENT,
                                     CustomizablePopup.ButtonStylesEnum.SECONDARY, () ->
                             hyperlink("offer-an-appointment", "id", String.valueOf(appointmentId))))
                             .show();
        }
    }

    private void setDocumentToAppointmentDto(AppointmentDto dto) {
        List<AppointmentExtraDto> photoExtras = new ArrayList<>();

        // Only editors holding at least one photo count; their photos are copied onto the extra
        // used as the map key, which is then sent.
        for (Map.Entry<AppointmentExtraDto, PhotosEditor> entry : documentsMap.entrySet()) {
            if (entry.getValue() != null && !CollectionUtils.isEmpty(entry.getValue().getPhotos())) {
                entry.getKey().setPhotos(entry.getValue().getPhotos());
                photoExtras.add(entry.getKey());
            }
        }

        String noteField = visitSummarySubPage.getVisitSummaryExtraNote();
        // An empty note adds no INTERNAL_NOTE extra.
        if (!StringUtils.isEmpty(noteField)) {
            AppointmentExtraDto extra = new AppointmentExtraDto();
            extra.setType(ExpenseType.INTERNAL_NOTE);
            extra.setNotes(noteField);
            photoExtras.add(extra);
        }

        dto.setExtras(photoExtras);
        dto.setAppointmentId(appointment.getAppointmentId());
        // The revision goes with the save next to the id.
        dto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        dto.setStatus(Status.VISIT_TOOK_PLACE);
    }

    public void updateScrollInEditMode() {
        bodyScroll.clearScroll();
        // Summary first, then documents 15 px below, then, for customer support only, the CS
        // section, whose height comes from its update call.
        bodyScroll.addElement(visitSummarySubPage, (int) visitSummarySubPage.getHeight(),
                Indent.fromLTRB(0, 0, 0, 0));
        bodyScroll.addElement(documentsSubPage, (int) documentsSubPage.getHeight(),
                Indent.fromLTRB(0, 15, 0, 0));
        if(User.isCustomerSupport()) {
            bodyScroll.addElement(csActionSection, csActionSection.update(appointment),
                    Indent.fromLTRB(0, 15, 0, 0));
        }
    }

    @Override
    public Map<AppointmentExtraDto, PhotosEditor> getDocumentsMap() {
        return documentsMap;
    }

    private void overrideBackButtonBySubPage() {
        // Each sub-page supplies its own back action, so the header back button walks the steps.
        topNavigationBar.setBackButtonAction(currentSubPage.getBackButtonActionOverride());
    }

    public static void open(Page page, int appointmentId, boolean isEditMode) {
        if(isEditMode) {
            // For id 42 this produces "summary&edit&id=42"; without edit mode it produces
            // "summary&id=42".
            page.hyperlink(PREFIX_VISIT_SUMMARY + "&" + EDIT_KEY + "&" + PREFIX_ID + "=" + appointmentId);
        } else {
            open(page, appointmentId);
        }
    }

    public static void open(Page page, int appointmentId) {
        page.hyperlink(PREFIX_VISIT_SUMMARY + "&" + PREFIX_ID + "=" + appointmentId);
    }

    public static String buildHyperlink(int appointmentId) {
        // Builds the non-edit link through HyperlinkBuilder, which decides the exact URL format.
        return HyperlinkBuilder.builder()
                .setPrefix(PREFIX_VISIT_SUMMARY)
                .addParam(PREFIX_ID, appointmentId)
                .build()
                .getURL();
    }
}
