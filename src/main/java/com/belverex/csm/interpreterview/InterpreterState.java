/*
 * Holds the interpreter pages' shared state in one eagerly created instance. It stores the loaded
 * record, the working copy under edit, the selected id, the selected table row, and a flag telling
 * whether the grid data needs refreshing. Getters and setters, some of them generated by Lombok,
 * store values without any checks.
 */
package com.belverex.csm.interpreterview;

import com.belverex.api.InterpreterDto;
import com.belverex.csm.interpreterview.tableview.table.InterpreterRow;
import lombok.Getter;
import lombok.Setter;

/**
 * The current state of the interpreter pages.
 */
public class InterpreterState {

  /**
   * Created at class load; the constructor is private, so getInstance is the only way in.
   */
  private static InterpreterState instance = new InterpreterState();

  private InterpreterDto selectedInterpreterDto;

  private InterpreterDto editedInterpreterDto;

  /**
   * The presenter uses 0 here to mean no interpreter is selected.
   */
  private int selectedInterpreterId;

  @Setter
  @Getter
  private InterpreterRow selectedRow;

  @Setter
  @Getter
  private boolean shouldUpdateGridData = true;

  private InterpreterState() {
  }

  public InterpreterDto getSelectedInterpreterDto() {
    return selectedInterpreterDto;
  }

  public void setSelectedInterpreterDto(InterpreterDto selectedInterpreterDto) {
    this.selectedInterpreterDto = selectedInterpreterDto;
  }

  public InterpreterDto getEditedInterpreterDto() {
    return editedInterpreterDto;
  }

  public void setEditedInterpreterDto(InterpreterDto editedInterpreterDto) {
    this.editedInterpreterDto = editedInterpreterDto;
  }

  public int getSelectedInterpreterId() {
    return selectedInterpreterId;
  }

  public void setSelectedInterpreterId(int selectedInterpreterId) {
    this.selectedInterpreterId = selectedInterpreterId;
  }

  public static InterpreterState getInstance() {
    if (instance == null) {
      instance = new InterpreterState();
    }
    return instance;
  }
}
