/*
 * Maps each finance grid revision DTO to an AppointmentRow by passing it to the row constructor.
 * Input order is kept and the rows go into a new mutable list, so an empty input yields an empty
 * list.
 */
package com.belverex.csm.financeview.common;

import com.belverex.api.AppointmentRevisionForFinanceGridDto;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.utils.Converter;

import java.util.ArrayList;
import java.util.List;

public class AppointmentGridDtoToRowConverter implements Converter<List<AppointmentRevisionForFinanceGridDto>, List<AppointmentRow>> {
    @Override
    public List<AppointmentRow> convert(List<AppointmentRevisionForFinanceGridDto> appointmentRevisionForFinanceGridDtoList) {
        List<AppointmentRow> appointmentRows = new ArrayList<>();
        for (AppointmentRevisionForFinanceGridDto appointmentRevisionForFinanceGridDto : appointmentRevisionForFinanceGridDtoList) {
            appointmentRows.add(new AppointmentRow(appointmentRevisionForFinanceGridDto));
        }
        return appointmentRows;
    }
}
