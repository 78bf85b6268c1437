/*
 * Status values a promo code can have: active, disabled or deleted.
 */
package com.belverex.data;

public enum PromoCodeStatusEnum {
    ACTIVE, DISABLED, DELETED
}
