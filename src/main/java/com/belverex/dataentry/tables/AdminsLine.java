/*
 * Holds one admin row for display, joining the agent's first and last name with a space and
 * keeping the department.
 */
package com.belverex.dataentry.tables;

import com.belverex.api.AgentDto;
import com.belverex.language.DepartmentEnum;

public class AdminsLine {
    private String name;
    private DepartmentEnum department;

    public AdminsLine(AgentDto dto) {
        this.name = dto.getFirstName() + " " + dto.getLastName();
        this.department = dto.getDepartment();

    }
}
