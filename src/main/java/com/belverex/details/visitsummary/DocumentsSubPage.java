/*
 * Builds the documents section of a visit-summary scroll panel inside the shared wrapper: header
 * and hint labels, a list of existing documents, and an add-document row. initialize creates the
 * controls. updateDocumentComponents then rebuilds the document list from the map supplier
 * whenever documents change. changeToMode switches which labels are visible and which callback
 * runs after a document is added or deleted, so the refresh after a change follows the current
 * mode. Which document types are offered and shown depends on whether the user is customer
 * support.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.User;
import com.belverex.details.documents.VisitSummaryExtraDocuments;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

import java.util.Map;
import java.util.function.Supplier;

public class DocumentsSubPage extends AbstractVtpSubPage {

    private Label ifYouHaveAnyRelevantDocuments;
    private Label youCanAmendDocuments;
    private Label headerForEditMode;
    private LinearLayout addNewDocument;
    /**
     * Replaced on every rebuild; the previous instance is removed from the wrapper before the new
     * one is created.
     */
    VisitSummaryExtraDocuments visitSummaryExtraDocuments;

    protected DocumentsSubPage(Language.Dictionary title,
                               Runnable afterAddingDocumentsAction,
                               Runnable afterDeletingDocumentsAction,
                               Language.Dictionary titleForEditMode,
                               ScrollPanel wrapper,
                               Page parentPage,
                               Supplier<Map<AppointmentExtraDto, PhotosEditor>> documentsMap) {
        super(title, afterAddingDocumentsAction, afterDeletingDocumentsAction, titleForEditMode, wrapper, parentPage, documentsMap);
    }

    @Override
    public void update(boolean updateSize) {
        // The list is always rebuilt, but the scroll size is recomputed only when asked. Edit-mode
        // callbacks refresh scrolling through the parent page instead.
        updateDocumentComponents();
        if (updateSize) {
            updateSizeInScroll();
        }
    }

    @Override
    public void changeToMode(boolean isEditMode) {
        // Edit mode shows the header and the amend hint and hides the intro hint; view mode does
        // the reverse.
        if (isEditMode) {
            headerForEditMode.setAlpha(true);
            youCanAmendDocuments.setAlpha(true);
            ifYouHaveAnyRelevantDocuments.setAlpha(false);
            // In edit mode, adding or deleting a document rebuilds the list and then asks the
            // parent page to adjust its scroll. In view mode it rebuilds the list and recomputes
            // the size in the scroll.
            this.afterAddingDocumentsAction = this::updateDocumentComponentsForEditing;
            this.afterDeletingDocumentsAction = this::updateDocumentComponentsForEditing;
        } else {
            headerForEditMode.setAlpha(false);
            youCanAmendDocuments.setAlpha(false);
            ifYouHaveAnyRelevantDocuments.setAlpha(true);
            this.afterAddingDocumentsAction = () -> update(true);
            this.afterDeletingDocumentsAction = () -> update(true);
        }
        // Rebuilds without resizing so the list reflects the new mode immediately.
        updateDocumentComponents();
    }

    @Override
    public void initialize() {
        ifYouHaveAnyRelevantDocuments = (Label) new Label()
            .setText(AppointmentInfoV1.IF_YOU_HAVE_ANY_RELEVANT_DOCUMENTS)
            .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD);

        youCanAmendDocuments = (Label) new Label()
            .setText(AppointmentInfo.DOCUMENTS_MESSAGE_EDIT)
            .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD).setAlpha(false);

        headerForEditMode = (Label) new Label()
            .setText(AppointmentInfo.DOCUMENTS)
            .setFont(AppointmentFonts.BOLD_LABEL)
            .setAlpha(false);

        // The header and hint labels are added first so they sit above the document list and add
        // row, which updateDocumentComponents appends after them.
        wrapper.addChild(headerForEditMode, LayoutSizedBox.fillWidthWithHeight(15, Unit.PX)
            .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 15, MARGIN_TEMPLATE.right(), MARGIN_TEMPLATE.top())));
        wrapper.addChild(youCanAmendDocuments, LayoutSizedBox.fillWidthWithHeight(15, Unit.PX)
            .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 5, MARGIN_TEMPLATE.right(), 5)));
        wrapper.addChild(ifYouHaveAnyRelevantDocuments, LayoutSizedBox.fillWidthWithHeight(35, Unit.PX)
            .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 15, MARGIN_TEMPLATE.right(), MARGIN_TEMPLATE.top())));

        addNewDocument = new LinearLayout(LinearLayout.Direction.ROW);
        addNewDocument.setSpacing(10);
        Button addFileButton = new Button();
        // The dialog gets the type list for the current role. It also gets a lambda that reads
        // afterAddingDocumentsAction only when called, so an action swapped in later by
        // changeToMode is still the one used.
        addFileButton.setOnClick(() -> AddDocumentDialog.present(parentPage,
            null, User.isCustomerSupport() ? typesForDoctorsSubPageCs : typesForDocumentsSubPageDoctor,
            () -> afterAddingDocumentsAction, documentsMap.get(), getCurrentAppointment()));
        new Image().setResource(Pictures.PLACEHOLDER_DOCUMENT).setParent(addFileButton);
        addNewDocument.addChild(addFileButton, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX));
        addNewDocument.addChild(new Label().setText(AppointmentInfo.ADD_DOCUMENT).setFont(AppointmentFonts.BOLD_BODY),
            LayoutSizedBox.fillWidthWithHeight(15, Unit.PX));
        // The row is only built here; updateDocumentComponents places it in the wrapper below the
        // list.
        addNewDocument.setMainAxisAlignment(MainAxisAlignment.BOTTOM_LEFT);
        updateDocumentComponents();
        updateSizeInScroll();
    }

    private void updateDocumentComponents() {
        // On the first call, from initialize, the field has not yet been assigned.
        wrapper.removeChild(visitSummaryExtraDocuments);
        // The predicate shows only extras whose type is in the role's type list. Each shown
        // document gets an edit action that reopens the dialog with its own dto.
        visitSummaryExtraDocuments = new VisitSummaryExtraDocuments(parentPage, null, false, true, documentsMap.get(),
            extraDto -> User.isCustomerSupport() ? typesForDoctorsSubPageCs.contains(extraDto.getType()) : typesForDocumentsSubPageDoctor.contains(extraDto.getType()),
            (document, documentDto) -> document.setEditAction(() -> AddDocumentDialog.present(parentPage, documentDto, User.isCustomerSupport() ? typesForDoctorsSubPageCs : typesForDocumentsSubPageDoctor,
                () -> afterAddingDocumentsAction, documentsMap.get(), getCurrentAppointment())));
        // Every editor in the map except those of type VISIT_SUMMARY_BY_DOCTOR has its add button
        // destroyed.
        for (AppointmentExtraDto extraDto : documentsMap.get().keySet()) {
            if (extraDto.getType() != ExpenseType.VISIT_SUMMARY_BY_DOCTOR) {
                documentsMap.get().get(extraDto).destroyAddButton();
            }
        }
        // The list reports its own height. When nothing matches, a height of 0 keeps it out of the
        // wrapper entirely.
        int height = visitSummaryExtraDocuments.update(0);
        if (height > 0) {
            wrapper.addChild(visitSummaryExtraDocuments, LayoutSizedBox.fillWidthWithHeight(height, Unit.PX)
                .setMargin(Indent.symmetric(10, MARGIN_TEMPLATE.left())));
        }
        // The add row is appended after the list on each rebuild so it stays at the bottom.
        wrapper.addChild(addNewDocument, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
            .setMargin(Indent.fromLTRB(MARGIN_TEMPLATE.left(), 20, MARGIN_TEMPLATE.right(), 20)));
    }

    /**
     * Requires parentPage to be a VisitSummaryPage; otherwise the cast throws ClassCastException.
     */
    private void updateDocumentComponentsForEditing() {
        updateDocumentComponents();
        ((VisitSummaryPage) parentPage).updateScrollInEditMode();
    }

    @Override
    protected boolean validate() {
        return true;
    }
}
