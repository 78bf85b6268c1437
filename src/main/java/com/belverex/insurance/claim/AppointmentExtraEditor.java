/*
 * Page that can add an expense together with its attachment field and can remove one; ClaimCard's
 * rows call removeExpense.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.zenrarex.xvl.Page;

public abstract class AppointmentExtraEditor extends Page {
    public abstract void addNewExpense(AppointmentExtraDto extra, AttachmentField photoAdapter);
    public abstract void removeExpense(AppointmentExtraDto extra);
}
