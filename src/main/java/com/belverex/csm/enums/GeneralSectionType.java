/*
 * Chooses the section kind for a case by checking in order. An ANONYMOUS or AMBIGUOUS user type
 * returns ANONYMOUS before the ticket is read. Otherwise a non-zero profile id returns DOCTOR,
 * then a non-zero subscriber id returns PATIENT, else AGGREGATOR. A ticket with both ids set
 * yields DOCTOR.
 */
package com.belverex.csm.enums;

import com.belverex.api.CaseDto;
import com.belverex.api.TicketDto;

public enum GeneralSectionType {
    PATIENT, DOCTOR, AGGREGATOR, ANONYMOUS;

    public static GeneralSectionType getGeneralSectionType(CaseDto caseDto) {
        TicketDto caseTicket = caseDto.getTicket();

        if (caseDto.getUserType() == CaseUserType.ANONYMOUS
                || caseDto.getUserType() == CaseUserType.AMBIGUOUS)
            return GeneralSectionType.ANONYMOUS;
        else if (caseTicket.getProfileId() != 0)
            return GeneralSectionType.DOCTOR;
        else if (caseTicket.getSubscriberId() != 0)
            return GeneralSectionType.PATIENT;
        else
            return GeneralSectionType.AGGREGATOR;
    }
}
