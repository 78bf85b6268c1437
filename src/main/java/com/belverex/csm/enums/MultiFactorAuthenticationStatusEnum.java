/*
 * Two-state status for multi-factor authentication, keyed by ids 11100 and 11101; get returns null
 * for any other id.
 */
package com.belverex.csm.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MultiFactorAuthenticationStatusEnum {
    ENABLED(11100),
    DISABLED(11101);

    private final int id;

    public static MultiFactorAuthenticationStatusEnum get(int id) {
        for (MultiFactorAuthenticationStatusEnum status : values()){
            if (status.getId() == id){
                return status;
            }
        }
        return null;
    }
}
