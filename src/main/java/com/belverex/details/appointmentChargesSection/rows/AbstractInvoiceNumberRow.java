/*
 * Builds a column of download buttons under a title, one button per patient invoice that has at
 * least one file. update refilters the appointment's invoices each time, clears and refills
 * buttonsWrapper, and returns the height the row needs. It returns 0 for the appointment's doctor
 * or when no invoice qualifies. Each button opens the URL of its invoice's first file.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.api.AppointmentInvoiceDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.data.InvoiceTypeEnum;
import com.belverex.data.URLs;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AbstractInvoiceNumberRow extends BaseChargesRow {

    private static final int ROW_HEIGHT = 30;

    private final List<AppointmentInvoiceDto> invoices = new ArrayList<>();
    /**
     * Attached to this row once at construction; update only swaps its children, so the wrapper
     * itself is never rebuilt.
     */
    private final Group buttonsWrapper = (Group) new Group().setParent(this);
    private final Label titleLabel;

    public AbstractInvoiceNumberRow() {
        buttonsWrapper.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        titleLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.GROUP_EXTRA);
    }

    @Override
    public int update(int width) {
        // The list is rebuilt from scratch on each call, so invoices removed from the appointment
        // disappear from the row.
        invoices.clear();
        if (appointment.getInvoices() != null) {
            appointment.getInvoices().forEach(invoice -> {
                // Only TO_PATIENT invoices with a non-empty file list pass, which makes the get(0)
                // below always valid.
                if (invoice.getType() == InvoiceTypeEnum.TO_PATIENT && invoice.getFiles() != null
                        && !invoice.getFiles().isEmpty()) {
                    invoices.add(invoice);
                }
            });
        }
        if (UserDetails.doctor(appointment) || invoices.isEmpty()) {
            buttonsWrapper.getChildren().clear();
            return 0;
        }
        // Clearing before adding the title keeps buttons from previous updates from piling up.
        buttonsWrapper.getChildren().clear();
        titleLabel.setText(invoices.size() > 1 ? AppointmentInfo.DOWNLOAD_INVOICES : AppointmentInfo.DOWNLOAD_INVOICE)
                .setParent(buttonsWrapper, BaseGroup.Measurements.flexWidthWithHeight(ROW_HEIGHT, Unit.PX)
                        .setPadding(Indent.fromLTRB(PADDING, 0, 0, 0)));
        // Starts at one row for the title, then adds one row per button, so two invoices give 30 +
        // 2 * 30 = 90.
        int heightForRows = ROW_HEIGHT;
        // Sorting by invoice id gives a stable button order between updates.
        invoices.sort(Comparator.comparing(AppointmentInvoiceDto::getInvoiceId));
        for (AppointmentInvoiceDto invoice : invoices) {
            String url = URLs.fileURL(invoice.getFiles().get(0));
            Button button = (Button) new Button().setOnClick(() -> hyperlink(url)).setParent(buttonsWrapper,
                    BaseGroup.Measurements.row(ROW_HEIGHT));
            new Image().setResource(Pictures.BUTTON_DOWNLOAD).setParent(button).setFrame(PADDING, 0, LINE_WIDTH * 10,
                    0);
            String text = XVL.formatter.format("{0} - {1}", invoice.getDate(), invoice.getCurrency()
                    .formatRound(invoice.getAmount()));
            // The left offset of 30 keeps the text to the right of the download image, which
            // starts at offset 15.
            new Label().setText(text).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.ADD_EXTRA_CHARGES)
                    .setFrame(ROW_HEIGHT * LINE_WIDTH, 0, 0, ROW_HEIGHT * LINE_WIDTH)
                            .setParent(button);
            heightForRows += ROW_HEIGHT;
        }
        return heightForRows;
    }

}
