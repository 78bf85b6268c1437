/*
 * Shows the event for a multi-factor authentication change. getTitle maps the event's status id to
 * MultiFactorAuthenticationStatusEnum. It uses the enabled text only for ENABLED and the disabled
 * text for any other status, including an unmatched one, then formats it with the event stamp and
 * the event id.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.enums.MultiFactorAuthenticationStatusEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

/**
 * The user's multi-factor authentication was switched on or off; the event status tells which.
 */
public class MultiFactorAuthenticationUpdateItem extends AbstractEventItem {

    public MultiFactorAuthenticationUpdateItem(ItemAdapter adapter) {
        super(adapter);

        image.setResource(Fields.FIRST_NAME);
        // The title is moved 24 to the right to make room for the image, and update gives the base
        // class 24 less width to match.
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        boolean enabled = MultiFactorAuthenticationStatusEnum.get(eventDto.getStatusId()) == MultiFactorAuthenticationStatusEnum.ENABLED;
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(enabled ? Cases.MFA_ENABLED : Cases.MFA_DISABLED,
                getStamp(eventDto)));
    }
}
