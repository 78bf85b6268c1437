/*
 * Turns one PromoCodeGridDto into an immutable grid row whose private field names match the field
 * names PromoCodeColumn asks for (key, name, condition, from, until, discount, owner). The
 * condition is kept twice: as formatted text for display and as the enum that PromoCodeColumn's
 * cell style reads through getCondition.
 */
package com.belverex.csm.promocodeview.tableview.table;

import com.belverex.api.PromoCodeGridDto;
import com.belverex.language.PromoCodeConditionEnum;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

public class PromoCodeRow {

    public PromoCodeRow(PromoCodeGridDto promoCodesGridDto) {
        this.promoCodeId = promoCodesGridDto.getPromoCodeId();
        this.key = promoCodesGridDto.getKey();
        this.name = promoCodesGridDto.getName();
        // The display text is formatted here; the raw enum is stored separately below in
        // promoCodeCondition.
        this.condition = XVL.formatter.format(promoCodesGridDto.getCodeCondition());
        this.from = promoCodesGridDto.getStartDate();
        this.until = promoCodesGridDto.getEndDate();
        this.discount = formatDiscount(promoCodesGridDto);
        this.owner = promoCodesGridDto.getOwnerEmail();
        this.promoCodeCondition = promoCodesGridDto.getCodeCondition();
    }

    public int getPromoCodeId() {
        return promoCodeId;
    }

    public PromoCodeConditionEnum getCondition() {
        return promoCodeCondition;
    }

    private final int promoCodeId;
    private final String key;
    private final String name;
    private final String condition;
    private final LocalDate from;
    private final LocalDate until;
    private final String discount;
    private final String owner;
    private final PromoCodeConditionEnum promoCodeCondition;

    /**
     * A nonzero percentage wins and is formatted through the "{0}%" pattern. Otherwise the fixed
     * amount is formatted with the DTO's currency, so a code whose percentage and fixed amount are
     * both zero shows a currency-formatted zero.
     */
    private String formatDiscount(PromoCodeGridDto promoCodesGridDto) {
        if(promoCodesGridDto.getDiscountPercentage() != 0){
            return XVL.formatter.format("{0}%", promoCodesGridDto.getDiscountPercentage());
        }

        return promoCodesGridDto.getCurrency().format(promoCodesGridDto.getDiscountFixed());
    }
}
