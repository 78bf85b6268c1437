/*
 * Builds a table row from an InterpreterDto. The constructor reads each value from the dto once
 * and stores it in a final field. Only the interpreter id has a getter here.
 */
package com.belverex.csm.interpreterview.tableview.table;

import com.belverex.api.InterpreterDto;
import com.zenrarex.xvl.XVL;

import java.util.stream.Collectors;

/**
 * Display snapshot of one InterpreterDto, one field per InterpreterColumn.
 */
public class InterpreterRow {

    public InterpreterRow(InterpreterDto interpreterDto) {
        this.interpreterId = interpreterDto.getInterpreterId();
        this.firstName = interpreterDto.getFirstName();
        this.lastName = interpreterDto.getLastName();
        this.email = interpreterDto.getEmail();
        // Each language is formatted on its own and the results are joined with ", ". A null list
        // gives an empty cell.
        this.languages = interpreterDto.getLanguages() == null ? "" : interpreterDto.getLanguages().stream()
                .map(language -> XVL.formatter.format(language))
                .collect(Collectors.joining(", "));
        // A null availability gives an empty cell; otherwise the value from its getText is
        // formatted.
        this.availability = interpreterDto.getAvailability() == null ? "" : XVL.formatter.format(interpreterDto.getAvailability().getText());
    }

    public int getInterpreterId() {
        return interpreterId;
    }

    /**
     * These fields are declared after the methods, and each one is assigned once in the
     * constructor.
     */
    private final int interpreterId;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String languages;
    private final String availability;
}
