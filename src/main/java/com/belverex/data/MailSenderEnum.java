/*
 * Mail sender choices; the enum holds no data or logic.
 */
package com.belverex.data;

public enum MailSenderEnum {
    INFO,
    DOCTOR_SUPPORT,
    BILLING,
    INFO_1,
    INFO_2,
    INFO_3,
    INFO_4
}
