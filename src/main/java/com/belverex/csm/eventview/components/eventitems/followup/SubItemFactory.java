/*
 * Creates follow-up event items by looking up a constructor by the item's type id.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.belverex.csm.eventview.components.eventitems.EventItemsCreator;

import java.util.HashMap;
import java.util.Map;

public class SubItemFactory {

    /**
     * Each event type id maps to one constructor reference; six types are registered, one per
     * follow-up item class.
     */
    private final Map<Integer, EventItemsCreator.EventCreator> factory = new HashMap<>();

    public SubItemFactory() {
        this.factory.put(EventTypeEnum.CHARGE_INSURANCE_COMMISSION.getId(), ChargeInsuranceItemCommission::new);
        this.factory.put(EventTypeEnum.CHARGE_INSURANCE_FEE.getId(), ChargeInsuranceItemFee::new);
        this.factory.put(EventTypeEnum.DOCTOR_PAYMENT.getId(), DoctorPaymentItem::new);
        this.factory.put(EventTypeEnum.INVOICE_STATUS.getId(), InvoiceStatusItem::new);
        this.factory.put(EventTypeEnum.REVIEW.getId(), ReviewItem::new);
        this.factory.put(EventTypeEnum.APPLICATION_REVIEW.getId(), AppReviewItem::new);
    }

    public BaseEventItemDecorator createEventItem(ItemAdapter itemAdapter) {
        // The type id must be registered. An unknown id makes get return null, and the create call
        // then throws a NullPointerException.
        return this.factory.get(itemAdapter.getItemTypeId()).create(itemAdapter);
    }

}
