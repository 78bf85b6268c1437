/*
 * Wraps the REST calls that save one interpreter, fetch one by id, and fetch the full list, and
 * hands each result to an optional consumer. Save failures open a dialog showing the error text;
 * the two fetch methods register no error handling here.
 */
package com.belverex.csm.interpreterview;

import com.belverex.api.InterpreterDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Involves data modifications, such data loading or saving.
 * Model shouldn't be aware neither about view or presenter or their inner detail
 */

public class InterpreterModel {
  public void saveInterpreter(InterpreterDto dto, Consumer<InterpreterDto> afterAction) {
    // The id is passed separately from the DTO that carries it.
    RestController.saveInterpreter(dto.getInterpreterId(), dto,
        new RestController.Callback<InterpreterDto>() {
          @Override
          public void result(InterpreterDto interpreterDto) {
            // A null afterAction means the saved result is simply dropped.
            if (afterAction != null) {
              afterAction.accept(interpreterDto);
            }
          }

          @Override
          public void error(com.belverex.language.Error err, String error, Map<String, Object> context) {
            // Only the message string is shown; err and context are not used.
            Dialog.create(error);
          }
        });
  }

  public void getInterpreterById(int selectedId, Consumer<InterpreterDto> callback) {
    RestController.getInterpreterById(selectedId, dto -> {
      if (callback != null) {
        callback.accept(dto);
      }
    });
  }

  public void loadInterpreters(Consumer<List<InterpreterDto>> callback) {
    RestController.getInterpreters(dtos -> {
      if (callback != null) {
        callback.accept(dtos);
      }
    });
  }
}
