/*
 * Builds a white, rounded card for the visit summary with a green info banner, a patient action
 * and a doctor action. The constructor lays everything out once and uses the given width to
 * measure how tall the wrapped text rows must be. update then binds both buttons to the given
 * appointment's id. The patient button opens "edit-fee-update" and the doctor button opens
 * "cc_payment" through the parent page's hyperlink. update also refreshes the patient text with
 * the appointment's chunk state and returns the card height so the caller can size around it.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.ToolsForInsurance;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

import static com.belverex.appointment.AppointmentFonts.VISIT_SUMMARY_SECTION_BOLDER;
import static com.belverex.components.StatusImages.PREHOME_ALERT_GREEN;
import static com.belverex.components.layouts.LayoutSizedBox.fill;
import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.doctorsview.enums.DoctorFonts.CONTENT_CS_GREEN;
import static com.belverex.doctorsview.enums.DoctorFonts.CONTENT_FILTER_OR_SORT;
import static com.belverex.language.AppointmentInfo.CS_ADDITIONAL_SECTION_CC_REPORT;
import static com.belverex.language.AppointmentInfo.CS_ADDITIONAL_SECTION_CUSTOMER_PAYMENT_MESSAGE;
import static com.belverex.language.AppointmentInfo.CS_ADDITIONAL_SECTION_INFO;
import static com.belverex.language.Ticketing.VISIT_SUMMARY_CHANGE_REF;
import static com.belverex.language.Ticketing.VISIT_SUMMARY_HERE_REF;
import static com.belverex.language.UserType.DOCTOR;
import static com.belverex.language.UserType.PATIENT;
import static com.zenrarex.xvl.Indent.fromLTRB;
import static com.zenrarex.xvl.Indent.symmetric;
import static com.zenrarex.xvl.XVL.Colors.CS_INTERNAL_GREEN;
import static com.zenrarex.xvl.XVL.Colors.WHITE;

public class CsActionSection extends Group {
    private final LinearLayout wrapper = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this);
    private final Page parentPage;
    private final Button patientRef;
    private final Label patientText;
    private final Button doctorRef;

    /**
     * width is the card width in pixels. Each text measurement subtracts both side margins from
     * it, and the banner text also loses the icon width and the row spacing.
     */
    public CsActionSection(Page parentPage, int width) {
        this.parentPage = parentPage;
        Indent defaultMargin = symmetric(2, 15);

        setBackground(WHITE).setRadius(5);
        LinearLayout firstPart = new LinearLayout(LinearLayout.Direction.ROW);
        firstPart.setSpacing(10);

        Label topInfoLabel = (Label) new Label()
                .setText(CS_ADDITIONAL_SECTION_INFO)
                .setFont(CONTENT_CS_GREEN);

        // The banner row is as tall as the larger of the 30 px icon and the wrapped banner text.
        // For example, a width of 300 leaves 260 px, less both side margins, for the text.
        int imageSize = 30;
        int minHeight = Math.max(imageSize, topInfoLabel.calculateHeight((int) (
                width - firstPart.getSpacing() - imageSize -
                        defaultMargin.left() - defaultMargin.right())));

        firstPart.addChild(new Image().setResource(PREHOME_ALERT_GREEN),
                fillHeightWithWidth(imageSize, Unit.PX));
        firstPart.addChild(topInfoLabel, fill());


        patientRef = new Button();
        // This first HTML has no chunk state; update replaces it with a version that also passes
        // the appointment's chunk state.
        patientText = (Label) new Label()
                .setHTML(CS_ADDITIONAL_SECTION_CUSTOMER_PAYMENT_MESSAGE,
                     CS_INTERNAL_GREEN, VISIT_SUMMARY_CHANGE_REF)
                .setFont(CONTENT_FILTER_OR_SORT)
                .setParent(patientRef);

        doctorRef = new Button();
        Label doctorText = (Label) new Label()
                .setHTML(CS_ADDITIONAL_SECTION_CC_REPORT,
                        CS_INTERNAL_GREEN, VISIT_SUMMARY_HERE_REF)
                .setFont(CONTENT_FILTER_OR_SORT)
                .setParent(doctorRef);

        wrapper.addChild(firstPart, fillWidthWithHeight(minHeight, Unit.PX)
                .setMargin(fromLTRB(defaultMargin.left(), 15, defaultMargin.right(),
                        defaultMargin.bottom())));
        wrapper.addChild(new Label()
                .setText(PATIENT)
                .setFont(VISIT_SUMMARY_SECTION_BOLDER),
                fillWidthWithHeight(15, Unit.PX).setMargin(defaultMargin));
        // The patient button's height is its measured text height plus 20 px.
        wrapper.addChild(patientRef,
                fillWidthWithHeight(patientText.calculateHeight(
                        (int)(width - defaultMargin.right() - defaultMargin.left()))
                        + 20, Unit.PX).setMargin(defaultMargin));
        wrapper.addChild(new Label()
                .setText(DOCTOR)
                .setFont(VISIT_SUMMARY_SECTION_BOLDER),
                fillWidthWithHeight(15, Unit.PX).setMargin(defaultMargin));
        // The doctor button gets its bare text height with no padding, plus a 15 px bottom margin
        // that closes the card.
        wrapper.addChild(doctorRef, fillWidthWithHeight(
                doctorText.calculateHeight(
                        (int) (width - defaultMargin.right() - defaultMargin.left())), Unit.PX).setMargin(
                        fromLTRB(defaultMargin.left(), defaultMargin.top(), defaultMargin.right(),15)));
    }

    /**
     * The click handlers are set only here, so the buttons do nothing until update runs. Calling
     * it again rebinds them to another appointment. The height it returns is cast to int.
     */
    public int update(AppointmentGetDto dto) {
        // The "return" parameter is passed as null.
        patientRef.setOnClick(() -> parentPage.hyperlink("edit-fee-update", "id",
                String.valueOf(dto.getAppointmentId()),"return", null));
        doctorRef.setOnClick(() -> parentPage.hyperlink("cc_payment", "id",
                String.valueOf(dto.getAppointmentId())));
        patientText.setHTML(CS_ADDITIONAL_SECTION_CUSTOMER_PAYMENT_MESSAGE,
                ToolsForInsurance.getAppointmentsChunkState(dto),
                CS_INTERNAL_GREEN, VISIT_SUMMARY_CHANGE_REF);
        return (int) wrapper.getHeight();
    }
}
