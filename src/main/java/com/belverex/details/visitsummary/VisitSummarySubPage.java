/*
 * Builds and refreshes the visit summary section: a free-text memo, a list of attached documents
 * and an add-document row, all placed in the inherited wrapper. initialize creates the widgets
 * once. update re-reads the current appointment and rebuilds the document area. changeToMode
 * switches label visibility, the memo contents and what runs after a document is added or deleted.
 * validate requires a video visit to carry either a doctor summary document with photos or a memo
 * with enough non-space characters.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.details.documents.VisitSummaryExtraDocuments;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.ExpenseType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Map;
import java.util.function.Supplier;

public class VisitSummarySubPage extends AbstractVtpSubPage {

    private LinearLayout addNewDocument;
    private VisitSummaryExtraDocuments documents;

    private Label pleaseEnterText;
    private Label headerForEditMode;
    private Label youCanAmend;
    private Memo note;
    /**
     * Set by update, true only for video visits; when it is false, validate skips every check.
     */
    private boolean isVisitSummaryMandatory;
    /**
     * First INTERNAL_NOTE extra of the current appointment, or null; its notes prefill the memo
     * when edit mode starts.
     */
    private AppointmentExtraDto visitSummaryExtraNote;

    protected VisitSummarySubPage(Language.Dictionary header, Runnable onSave, Runnable onCancel,
            Language.Dictionary caption,
            ScrollPanel scroll, Page parentPage,
            Supplier<Map<AppointmentExtraDto, PhotosEditor>> documentsMapSupplier) {
        super(header, onSave, onCancel, caption, scroll, parentPage, documentsMapSupplier);
    }

    @Override
    public void initialize() {
        // Passing null as the document makes the dialog start a new one. The supplier reads
        // afterAddingDocumentsAction only when it is called, so the action set by the latest
        // changeToMode is used, not the one present at build time.
        Button button = new Button()
                .setOnClick(() -> AddDocumentDialog.present(parentPage, null, typesForVisitSummarySubPage,
                        () -> afterAddingDocumentsAction, documentsMap.get(), getCurrentAppointment()));
        new Image().setResource(Pictures.PLACEHOLDER_DOCUMENT).setParent(button);

        // Only extras whose type is in typesForVisitSummarySubPage are listed, and each listed
        // document gets an edit action that reopens the same dialog with its own extra.
        documents = new VisitSummaryExtraDocuments(parentPage, null, false, User.isCustomerSupport(),
                documentsMap.get(),
                dto -> typesForVisitSummarySubPage.contains(dto.getType()),
                (document, dto) -> document.setEditAction(() ->
                        AddDocumentDialog.present(parentPage, dto, typesForVisitSummarySubPage,
                                () -> afterAddingDocumentsAction, documentsMap.get(), getCurrentAppointment())));

        addNewDocument = new LinearLayout(LinearLayout.Direction.ROW);
        addNewDocument.setSpacing(10);
        addNewDocument.addChild(button, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX));
        addNewDocument.addChild(new Label().setText(AppointmentInfo.ADD_DOCUMENT).setFont(AppointmentFonts.BOLD_BODY),
                LayoutSizedBox.fillWidthWithHeight(15, Unit.PX));
        addNewDocument.setMainAxisAlignment(MainAxisAlignment.BOTTOM_LEFT);

        pleaseEnterText = (Label) new Label()
                .setText(AppointmentInfoV1.PLEASE_ENTER_TEXT_HERE)
                        .setFont(AppointmentFonts.BOLD_BODY);

        // Starts hidden; changeToMode(true) shows it together with youCanAmend and hides
        // pleaseEnterText.
        headerForEditMode = (Label) new Label()
                .setText(AppointmentInfo.VISIT_SUMMARY_TITLE)
                .setFont(AppointmentFonts.BOLD_LABEL).setAlpha(false);

        youCanAmend = (Label) new Label()
                .setText(AppointmentInfo.VISIT_SUMMARY_MESSAGE_EDIT)
                .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD).setAlpha(false);

        Label orUploadDocuments = (Label) new Label()
                .setText(AppointmentInfoV1.OR_UPLOAD_DOCUMENTS)
                        .setFont(AppointmentFonts.BOLD_BODY);

        note = (Memo) new Memo()
                .setPlaceholder(AppointmentInfoV1.ENTER_DIAGNOSIS_SUMMARY)
                        .setFont(AppointmentFonts.CASE_SIMPLE_TEXT);

        LinearLayout layoutForMemo = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                .setBorder(XVL.Colors.DARK_GRAY, 1);

        layoutForMemo.addChild(new Image().setResource(Icons.FIELD_NOTES),
                LayoutSizedBox.fillHeightWithWidth(20, Unit.PX)
                        .setPadding(Indent.fromLTRB(5, 5, 0, 110)));
        layoutForMemo.addChild(note, LayoutSizedBox
                .fill().setMargin(Indent.fromLTRB(5, 12, 10, 10)));

        // Children are added in this order. updateDocumentsLayouts appends the document list and
        // the add-document row afterwards, so they follow the upload prompt.
        wrapper.addChild(headerForEditMode,
                LayoutSizedBox.fillWidthWithHeight(18, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(),
                                MARGIN_TEMPLATE.bottom())));
        wrapper.addChild(pleaseEnterText,
                LayoutSizedBox.fillWidthWithHeight(15, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(),
                                MARGIN_TEMPLATE.bottom())));
        wrapper.addChild(youCanAmend,
                LayoutSizedBox.fillWidthWithHeight(15, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(),
                                MARGIN_TEMPLATE.bottom())));
        wrapper.addChild(layoutForMemo, LayoutSizedBox.fillWidthWithHeight(140, Unit.PX)
                .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), MARGIN_TEMPLATE.top(), MARGIN_TEMPLATE.right(),
                        MARGIN_TEMPLATE.bottom())));
        wrapper.addChild(orUploadDocuments,
                LayoutSizedBox.fillWidthWithHeight(15, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(),
                                MARGIN_TEMPLATE.bottom())));
        // Must come last, because it uses documents and addNewDocument, which are created above.
        updateDocumentsLayouts();
    }

    @Override
    public void update(boolean resizePage) {
        AppointmentGetDto currentAppointment = getCurrentAppointment();
        isVisitSummaryMandatory = AppointmentType.VIDEO_VISIT == currentAppointment.getAppointmentType();
        visitSummaryExtraNote = currentAppointment.getExtras()
                .stream()
                .filter(dto -> dto.getType() == ExpenseType.INTERNAL_NOTE)
                .findFirst()
                .orElse(null);

        // The document area is rebuilt on every update, but page sizing is redone only on request;
        // the edit-mode refresh passes false and handles scrolling through the parent instead.
        updateDocumentsLayouts();
        if (resizePage) {
            updateSizeInScroll();
        }
    }

    private void updateDocumentsLayouts() {
        int minHeight = 180;
        // Given 180 as the minimum, documents.update returns the height the list needs; a result
        // of 0 or less keeps the list out of the wrapper.
        int newHeight = documents.update(minHeight);
        // Removing first lets the list be re-added with its new height after the fixed children.
        wrapper.removeChild(documents);
        if (newHeight > 0) {
            wrapper.addChild(documents,
                    LayoutSizedBox.fillWidthWithHeight(newHeight, Unit.PX).setMargin(Indent.symmetric(10, 0))
                            .setMargin(Indent.symmetric(10, MARGIN_TEMPLATE.left())));
        }
        // Appended after the list so that the add row follows the documents.
        wrapper.addChild(addNewDocument,
                LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(), 20)));
        // The add document button is hidden when a visit summary document already exists.
        AppointmentExtraDto appointmentExtra = documentsMap.get()
                .keySet()
                .stream()
                .filter(dto -> dto.getType() == ExpenseType.VISIT_SUMMARY_BY_DOCTOR)
                .findFirst()
                .orElse(null);
        addNewDocument.setAlpha(appointmentExtra == null);

    }

    @Override
    public void changeToMode(boolean editMode) {
        if (editMode) {
            // In edit mode, a document change refreshes without resizing and then has the parent
            // page adjust its scroll.
            this.afterAddingDocumentsAction = this::updateDocumentComponentsForEditing;
            this.afterDeletingDocumentsAction = this::updateDocumentComponentsForEditing;
            headerForEditMode.setAlpha(true);
            youCanAmend.setAlpha(true);
            pleaseEnterText.setAlpha(false);
            // visitSummaryExtraNote holds whatever the last update call stored; with no internal
            // note, the memo starts empty.
            if (visitSummaryExtraNote != null) {
                // restore the existing note text
                note.setValue(StringUtils.valueOf(visitSummaryExtraNote.getNotes()));
            } else {
                note.setValue("");
            }
        } else {
            // Outside edit mode, a document change runs a full update with page resizing.
            this.afterAddingDocumentsAction = () -> update(true);
            this.afterDeletingDocumentsAction = () -> update(true);
            headerForEditMode.setAlpha(false);
            youCanAmend.setAlpha(false);
            pleaseEnterText.setAlpha(true);
            // clear the memo when leaving edit mode
            note.setValue("");
        }

    }

    @Override
    protected boolean validate() {

        if (!isVisitSummaryMandatory) {
            return true;
        }

        // Only the first VISIT_SUMMARY_BY_DOCTOR extra in the documents map is considered.
        AppointmentExtraDto extraDto = documentsMap.get()
                .keySet()
                .stream()
                .filter(dto -> dto.getType() == ExpenseType.VISIT_SUMMARY_BY_DOCTOR)
                .findFirst()
                .orElse(null);

        // if the box is empty and there are no doctor documents, we need to enter documents or text
        if (StringUtils.isEmpty(note.getValue()) && (extraDto == null || CollectionUtils.isEmpty(extraDto.getPhotos()))) {
            Dialog.create(AppointmentInfo.VISIT_SUMMARY_POPUP_MANDATORY_FIELDS);
            return false;
        }

        // Past the check above, either the memo has text or this document has photos.
        if (extraDto != null && !CollectionUtils.isEmpty(extraDto.getPhotos())) {
            // a visit summary document with photos is enough
            return true;
        }

        // whitespace does not count toward the minimum text length
        if (StringUtils.valueOf(note.getValue()).replaceAll("\\s", "").length() < SysParam.getVisitSummaryMinCharacters()) {
            // For example, with a minimum of 10, the memo "a b c" counts 3 characters and reaches
            // this dialog, while "see you soon" counts 10 and passes; this also applies when a
            // summary document exists but has no photos.
            Dialog.create(AppointmentInfo.VISIT_SUMMARY_POPUP_MIN_WORDS_NUMBER, SysParam.getVisitSummaryMinCharacters());
            return false;
        }

        return true;
    }

    /**
     * Passes false so the parent handles sizing; the cast requires parentPage to be a
     * VisitSummaryPage.
     */
    private void updateDocumentComponentsForEditing() {
        update(false);
        ((VisitSummaryPage) parentPage).updateScrollInEditMode();
    }

    /**
     * Returns the memo's current text after StringUtils.valueOf, not the stored internal note.
     */
    public String getVisitSummaryExtraNote() {
        return StringUtils.valueOf(note.getValue());
    }
}
