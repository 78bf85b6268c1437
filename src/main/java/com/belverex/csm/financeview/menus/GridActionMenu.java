/*
 * Builds a fixed action bar for the finance grid: a horizontal LinearLayout split into patient,
 * profile, insurer and appointment sections, with one-pixel dark gray separators between them.
 * Each section is a column with a title row above a row of buttons. Every button is created
 * disabled and stored in buttons under its GridActionMenuType. Callers later switch single actions
 * on or off through setDisabled, or reach the Button objects through getButtons.
 */
package com.belverex.csm.financeview.menus;

import com.belverex.components.Elements;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Fields;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseGroup.Measurements;
import com.zenrarex.xvl.BaseGroup.Measurements.Positioning;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

import java.util.HashMap;
import java.util.Map;

import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.csm.financeview.menus.GridActionMenuType.ADD_INVOICE;
import static com.belverex.csm.financeview.menus.GridActionMenuType.APPOINTMENT_ACTIONS;
import static com.belverex.csm.financeview.menus.GridActionMenuType.APPOINTMENT_CLOSE;
import static com.belverex.csm.financeview.menus.GridActionMenuType.CHARGE_COMMISSION;
import static com.belverex.csm.financeview.menus.GridActionMenuType.CHARGE_VISIT_COST;
import static com.belverex.csm.financeview.menus.GridActionMenuType.DOCTOR_PAYMENT;
import static com.belverex.csm.financeview.menus.GridActionMenuType.PATIENT_CHARGE;
import static com.belverex.csm.financeview.menus.GridActionMenuType.PATIENT_REFUND;
import static com.belverex.csm.financeview.menus.GridActionMenuType.PATIENT_REIMBURSEMENT;
import static com.belverex.csm.financeview.menus.GridActionMenuType.VIEW_CASE;
import static com.belverex.language.BottomMenu.APPOINTMENT;
import static com.belverex.language.FinanceLanguage.INSURER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.BaseStyle.Vertically.TOP;
import static com.zenrarex.xvl.Unit.PCT;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.DARK_GRAY;

public class GridActionMenu extends Group {

    /**
     * Each section's title row (TITLE_HEIGHT, 20) and button row (BUTTON_HEIGHT, 30) together take
     * 50 of these 70 units.
     */
    public static final int MENU_HEIGHT = 70;

    /**
     * Half of the gap between two side-by-side buttons: the left one gets this as right padding
     * and the right one as left padding, so paired buttons sit 10 apart.
     */
    private static final int PADDING_BTN = 5;
    /**
     * Used as the right margin of the patient section, keeping it clear of the first separator.
     */
    private static final int PADDING_GLOBAL = 10;
    private static final int TITLE_HEIGHT = 20;
    private static final int BUTTON_HEIGHT = 30;

    /**
     * The constructor puts ten of the eleven types here, all but CHARGE_COMBINE; setDisabled and
     * getButtons both work on this map.
     */
    private final Map<GridActionMenuType, Button> buttons = new HashMap<>();

    /**
     * Sections are added to linearLayout from left to right; their widths of 20, 25, 25 and 30
     * percent sum to 100 percent, plus three 1-pixel separators.
     */
    public GridActionMenu() {
        final Group actionContainer = new Group();
        actionContainer.setPositioning(Positioning.COLUMN);

        final LinearLayout linearLayout = new LinearLayout();
        // The outer layout fills this group, and its children are sized by fillHeightWithWidth, so
        // each section spans the full height at its given width.
        linearLayout.setParent(this, Measurements.column());
        linearLayout.addChild(actionContainer, LayoutSizedBox.fillHeightWithWidth(20, PCT)
            .setMargin(Indent.fromLTRB(0, 0, PADDING_GLOBAL, 0)));

        // The patient title is aligned to the top, while the other three section titles are
        // vertically centered.
        final Label patientEventsLabel = new Label();
        patientEventsLabel.setText(Fields.PATIENT)
            .setAlignment(LEADING, TOP)
            .setFont(Fonts.MESSAGE_TITLE)
            .setParent(actionContainer, Measurements.row(TITLE_HEIGHT));

        // Each button starts disabled, so no action is available until a caller enables it through
        // setDisabled.
        final Button patientChargeButton
            = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.CHARGE)
                               .setDisabled(true);
        buttons.put(PATIENT_CHARGE, patientChargeButton);

        final Button patientRefundButton
            = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.REFUND)
                               .setDisabled(true);
        buttons.put(PATIENT_REFUND, patientRefundButton);

        final Button reimburseButton
            = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.REIMBURSEMENT)
                               .setDisabled(true);
        buttons.put(PATIENT_REIMBURSEMENT, reimburseButton);

        // The patient button row holds the charge and reimbursement buttons at 50 percent each,
        // with PADDING_BTN on their facing sides.
        final LinearLayout patientLinearLayout = new LinearLayout();
        patientLinearLayout.setParent(actionContainer, Measurements.row(BUTTON_HEIGHT));
        patientLinearLayout.addChild(patientChargeButton, LayoutSizedBox.fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(0, 0, PADDING_BTN, 0)));
        patientLinearLayout.addChild(reimburseButton, LayoutSizedBox.fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(PADDING_BTN, 0, 0, 0)));

        // Separators go straight into the outer layout at 1 pixel wide and full height, one
        // between each pair of sections.
        linearLayout.addChild(buildSeparator(), LayoutSizedBox.fillHeightWithWidth(1, PX));

        // Profile section: the invoice and doctor payment buttons, laid out in the same two-button
        // pattern as the patient row.
        final Group doctorPaymentsContainer = new Group();
        doctorPaymentsContainer.setPositioning(Positioning.COLUMN);
        linearLayout.addChild(doctorPaymentsContainer,
                LayoutSizedBox.fillHeightWithWidth(25, PCT).setPadding(Indent.symmetric(0, 10)));

        final Label profileEventsLabel = new Label();
        profileEventsLabel.setText(Fields.PROFILE)
            .setAlignment(LEADING, MIDDLE)
            .setFont(Fonts.MESSAGE_TITLE)
            .setParent(doctorPaymentsContainer, Measurements.row(TITLE_HEIGHT));

        final Button addInvoiceButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.ADD_INVOICE)
            .setDisabled(true);
        buttons.put(ADD_INVOICE, addInvoiceButton);

        final Button doctorPaymentButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.DOCTOR_PAYMENT)
            .setDisabled(true);
        buttons.put(DOCTOR_PAYMENT, doctorPaymentButton);

        final LinearLayout profileLinearLayout = new LinearLayout();
        profileLinearLayout.setParent(doctorPaymentsContainer, Measurements.row(BUTTON_HEIGHT));
        profileLinearLayout.addChild(addInvoiceButton, fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(0, 0, PADDING_BTN, 0)));
        profileLinearLayout.addChild(doctorPaymentButton, fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(PADDING_BTN, 0, 0, 0)));

        linearLayout.addChild(buildSeparator(), LayoutSizedBox.fillHeightWithWidth(1, PX));

        // Insurer section: the visit fee and commission charge buttons, in the same two-button
        // pattern.
        final Group insurerPaymentsContainer = new Group();
        insurerPaymentsContainer.setPositioning(Positioning.COLUMN);
        linearLayout.addChild(insurerPaymentsContainer,
            LayoutSizedBox.fillHeightWithWidth(25, PCT).setPadding(Indent.symmetric(0, 10)));

        final Label insurerEventsLabel = new Label();
        insurerEventsLabel.setText(INSURER)
            .setAlignment(LEADING, MIDDLE)
            .setFont(Fonts.MESSAGE_TITLE)
            .setParent(insurerPaymentsContainer, Measurements.row(TITLE_HEIGHT));

        final Button chargeVisitAdButton
            = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.CHARGE_APPT_FEE)
                              .setDisabled(true);
        buttons.put(CHARGE_VISIT_COST, chargeVisitAdButton);

        final Button chargeCommissionAdButton
            = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.CHARGE_COMMISSION)
                               .setDisabled(true);
        buttons.put(CHARGE_COMMISSION, chargeCommissionAdButton);

        final LinearLayout insurerLinearLayout = new LinearLayout();
        insurerLinearLayout.setParent(insurerPaymentsContainer, Measurements.row(BUTTON_HEIGHT));
        insurerLinearLayout.addChild(chargeVisitAdButton, fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(0, 0, PADDING_BTN, 0)));
        insurerLinearLayout.addChild(chargeCommissionAdButton, fillHeightWithWidth(50, PCT)
            .setPadding(Indent.fromLTRB(PADDING_BTN, 0, 0, 0)));

        linearLayout.addChild(buildSeparator(), LayoutSizedBox.fillHeightWithWidth(1, PX));

        // The appointment section takes the widest share, 30 percent, padded 10 on the left and 20
        // on the right, and holds three buttons.
        final Group appointmentContainer = new Group();
        appointmentContainer.setPositioning(Positioning.COLUMN);
        linearLayout.addChild(appointmentContainer,
                LayoutSizedBox.fillHeightWithWidth(30, PCT).setPadding(Indent.fromLTRB(10, 0, 20, 0)));

        final Label appointmentEventsLabel = new Label();
        appointmentEventsLabel.setText(APPOINTMENT)
                            .setAlignment(LEADING, MIDDLE)
                            .setFont(Fonts.MESSAGE_TITLE)
                            .setParent(appointmentContainer, Measurements.row(TITLE_HEIGHT));

        final Button viewCase = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.VIEW_CASE)
                                                 .setDisabled(true);
        buttons.put(VIEW_CASE, viewCase);

        final Button closeButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.CLOSE)
                                                    .setDisabled(true);
        buttons.put(APPOINTMENT_CLOSE, closeButton);

        final Button actionButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceLanguage.MORE_ACTIONS)
                                                     .setDisabled(true);
        buttons.put(APPOINTMENT_ACTIONS, actionButton);

        // Three buttons at 33 percent each fill 99 percent of the row. On screen the order is
        // close, view case, more actions, which differs from the order they were created in. Only
        // the first two carry right padding, so the last button reaches the row's end.
        final LinearLayout appointmentLinearLayout = new LinearLayout();
        appointmentLinearLayout.setParent(appointmentContainer, Measurements.row(BUTTON_HEIGHT));
        appointmentLinearLayout.addChild(closeButton, fillHeightWithWidth(33, PCT)
            .setPadding(Indent.fromLTRB(0, 0, PADDING_BTN, 0)));
        appointmentLinearLayout.addChild(viewCase, fillHeightWithWidth(33, PCT)
            .setPadding(Indent.fromLTRB(0, 0, PADDING_BTN, 0)));
        appointmentLinearLayout.addChild(actionButton, fillHeightWithWidth(33, PCT)
            .setPadding(Indent.all(0)));
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to the map affect what
     * setDisabled later finds.
     */
    public Map<GridActionMenuType, Button> getButtons() {
        return buttons;
    }

    /**
     * Only the ten registered types have an entry; for CHARGE_COMBINE, get returns null and this
     * call throws NullPointerException.
     */
    public void setDisabled(final GridActionMenuType type, final boolean disabled) {
        buttons.get(type).setDisabled(disabled);
    }

    /**
     * Makes a new dark gray Group on every call, so each of the three separators is a distinct
     * view; its size comes from the LayoutSizedBox it is added with.
     */
    private View buildSeparator() {
        return new Group().setBackground(DARK_GRAY);
    }
}
