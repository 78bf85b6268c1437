/*
 * Renders an adjustment-created event: it decodes the row type and adjustment type from numeric
 * codes in the event, normalises the amount and formats them with the internal note into a title
 * tagged with the event id.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.csm.pages.ajustment.AdjustmentRowType;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

public class AdjustmentCreatedItem extends AbstractEventItem {

    /**
     * Used both as the title's left offset and as the width removed in update, so the two always
     * match.
     */
    private static final int ITEM_WIDTH = 24;

    public AdjustmentCreatedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        this.image.setResource(Fields.FIRST_NAME);
        this.titleLabel.setFrame(ITEM_WIDTH, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - ITEM_WIDTH);
    }

    @Override
    protected String getTitle() {
        // Response number carries the row-type code and reference number the adjustment-type code;
        // an empty string yields null, while non-numeric text makes parseInt throw
        // NumberFormatException.
        var rowType = StringUtils.isEmpty(eventDto.getResponseNumber()) ? null :
                AdjustmentRowType.get(Integer.parseInt(eventDto.getResponseNumber()));
        var adjustmentType = StringUtils.isEmpty(eventDto.getReferenceNumber()) ? null :
                AppointmentAdjustmentTypeEnum.get(Integer.parseInt(eventDto.getReferenceNumber()));
        // A percentage row turns a factor into percent points: 1.15 gives round(115 - 100) = 15;
        // no adjustment gives 0; any other row, including null, keeps the raw amount.
        double amount = AdjustmentRowType.ADJUSTMENT_ADD_PERCENTAGE == rowType ?
                (Math.round(eventDto.getAmount() * 100d - 100d)) : AdjustmentRowType.NO_ADJUSTMENT == rowType ?
                0d : eventDto.getAmount();

        // Null types are passed as empty strings so the template still receives every argument.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Cases.APPOINTMENT_ADJUSTMENT,
                adjustmentType == null ? "" : adjustmentType,
                rowType == null ? "" : rowType,
                amount,
                StringUtils.valueOf(eventDto.getInternalNote())));
    }
}
