/*
 * Shows a modal window in which the agent picks an invoice file for one appointment and sends it
 * to the server for analysis. present builds the dialog, wraps it in a ModalWindow and puts the
 * analyze button in the window's button row. The button stays disabled until the photo holds data.
 * analyze packs the picked file into a PhotoDto, dismisses the window and posts the request. On
 * success it opens PresentInvoiceAnalysisDialog with the same photo; on failure it shows an error
 * dialog.
 */
package com.belverex.csm.ai;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InvoiceAnalysisDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.Map;

/**
 * Popup in which the agent picks the invoice of an appointment and sends it for AI analysis. The
 * analysis opens in PresentInvoiceAnalysisDialog.
 */
public class UploadInvoiceToAnalyzeDialog extends Group {

    private static final int DIALOG_WIDTH = 290;
    private static final int DIALOG_HEIGHT = 160;

    private final AppointmentGetDto appointment;
    private final Photo invoice;
    private final Button analyzeButton;

    private UploadInvoiceToAnalyzeDialog(AppointmentGetDto appointment) {
        this.appointment = appointment;
        invoice = (Photo) new Photo()
                .setPlaceholder(Fields.PHOTO)
                .setMode(BaseImage.Mode.FIT)
                .setFrame(10, 10, -10, -10)
                .setAccessibility(Wizard.UPLOAD_DOCUMENT)
                .setIdentifier("invoice-to-analyze")
                .setParent(this);
        // The button is not parented here because present adds it to the window's button row. It
        // starts disabled because no file has been picked yet.
        analyzeButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.ANALYZE_INVOICE)
                .setOnClick(this::analyze)
                .setDisabled(true)
                .setIdentifier("analyze-invoice");
        // Runs on every change to the photo, so clearing the photo disables the button again.
        invoice.setOnChange(() -> analyzeButton.setDisabled(invoice.getData() == null));
    }

    /**
     * The invoice goes to the server as the JSON of its PhotoDto, the form in which the app sends
     * every attachment.
     */
    private void analyze() {
        // Guards a click that arrives while the photo has no data.
        if (invoice.getData() == null) {
            return;
        }
        PhotoDto photo = new PhotoDto();
        photo.setFileSize(invoice.getData().length);
        photo.setBase64Data(Base64.encode(invoice.getData()));
        photo.setName(invoice.getFilename());
        photo.setFileTypeEnum(FileType.INVOICE_STATUS);
        photo.setTimestampUploaded(XVL.device.getCurrentDate(0));
        // The window is dismissed before the request is sent, so the result opens in a new dialog
        // rather than this one.
        Popup.getActivePopup().dismiss();
        RestController.appointmentAnalyzeInvoice(appointment.getAppointmentId(), XVL.formatter.generateJSON(photo.toMap()),
                new RestController.Callback<InvoiceAnalysisDto>() {
                    @Override
                    public void result(InvoiceAnalysisDto analysis) {
                        // The same Photo is handed on to the analysis dialog together with the
                        // appointment and the result.
                        PresentInvoiceAnalysisDialog.present(appointment, analysis, invoice);
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
                        // Only the error is shown; the message and data of the failure are not
                        // used.
                        Dialog.create(error);
                    }
                });
    }

    public static void present(AppointmentGetDto appointment) {
        UploadInvoiceToAnalyzeDialog dialog = new UploadInvoiceToAnalyzeDialog(appointment);
        ModalWindow window = new ModalWindow(DIALOG_WIDTH);
        window.setTitle(Ticketing.ANALYZE_INVOICE);
        window.addElement(dialog, DIALOG_HEIGHT);
        window.addButton(dialog.analyzeButton, 120);
        window.cancelButton();
        window.show();
    }
}
