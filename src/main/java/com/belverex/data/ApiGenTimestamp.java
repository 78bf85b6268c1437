/*
 * Supplies a constant generation timestamp through a single static method.
 */
package com.belverex.data;

import com.zenrarex.xvl.LocalDateTime;

public class ApiGenTimestamp {

    public static LocalDateTime generatedAt() {
        return LocalDateTime.of(2025, 7, 22, 13, 9);
    }
}
