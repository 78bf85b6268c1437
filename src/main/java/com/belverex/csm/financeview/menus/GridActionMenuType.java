/*
 * Lists the actions of the grid menu, each bound to a PreparedContainerRouter built from a fixed
 * key, plus a flag marking whether the action is active. The one-argument constructor marks an
 * action active. Only CHARGE_COMBINE uses the two-argument form with false, so getAllActiveAction
 * returns the other ten in declaration order.
 */
package com.belverex.csm.financeview.menus;

import com.belverex.csm.financeview.common.PreparedContainerRouter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum GridActionMenuType {
    PATIENT_CHARGE(new PreparedContainerRouter("patient-charge")),
    PATIENT_REFUND(new PreparedContainerRouter("patient-refund")),
    PATIENT_REIMBURSEMENT(new PreparedContainerRouter("patient-reimburse")),
    ADD_INVOICE(new PreparedContainerRouter("invoice_status")),
    DOCTOR_PAYMENT(new PreparedContainerRouter("doctor_payment")),
    CHARGE_VISIT_COST(new PreparedContainerRouter("charge_insurance_fee")),
    CHARGE_COMMISSION(new PreparedContainerRouter("charge_insurance_commission")),
    APPOINTMENT_CLOSE(new PreparedContainerRouter("close")),
    /**
     * The only constant whose router key is null.
     */
    APPOINTMENT_ACTIONS(new PreparedContainerRouter(null)),
    VIEW_CASE(new PreparedContainerRouter("case")),
    CHARGE_COMBINE(new PreparedContainerRouter("charge_insurance_combine"), false);

    GridActionMenuType(final PreparedContainerRouter router) {
        this.router = router;
        this.isActive = true;
    }

    GridActionMenuType(final PreparedContainerRouter router, final boolean isActive) {
        this.router = router;
        this.isActive = isActive;
    }

    public PreparedContainerRouter getRouter() {
        return router;
    }

    /**
     * Builds a new list on each call by filtering values() on isActive; CHARGE_COMBINE is the
     * single constant left out.
     */
    public static List<GridActionMenuType> getAllActiveAction() {
        return Arrays.stream(GridActionMenuType.values())
                     .filter(value -> value.isActive)
                     .collect(Collectors.toList());
    }

    private final PreparedContainerRouter router;
    private final boolean isActive;

}
