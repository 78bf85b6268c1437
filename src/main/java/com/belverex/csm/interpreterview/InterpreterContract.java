package com.belverex.csm.interpreterview;

import com.belverex.accounts.notificationview.NotificationChannelType;
import com.belverex.api.InterpreterDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.language.InterpreterAvailabilityEnum;
import com.belverex.language.SpokenLanguage;

import java.util.List;

/**
 * Anatomy template of MVP based on Xvl framework
 */
public interface InterpreterContract {

  /**
   * Underlying view or part of the component of a structure. Used only as placeholder to avoid
   * presenter
   * depends on specific view
   */
  interface InterpreterView extends BaseMvp.View, VisualComponent {

    /**
     * Fills the form from the given dto. Expected to follow clearView.
     */
    void setupFields(InterpreterDto dto);

    void repaintFields();

    void clearView();

    void scrollToTop();
  }

  /**
   * Intermediate component that promotes communication between the view and model.
   */
  interface InterpreterPresenter extends BaseMvp.Presenter<InterpreterView> {

    void onFirstNameChanges(String firstName);

    void onLastNameChanges(String lastName);

    void onEmailChanges(String email);

    void onPhoneChanges(String phone);

    /**
     * The view calls this only after its fields pass validation.
     */
    void onSubmitClicked();

    /**
     * Id 0 means no interpreter is selected, so an empty form for a new interpreter is shown.
     */
    void loadInterpreter(int selectedId);

    /**
     * Resets the state to a new, empty interpreter with default values, then refills the form.
     */
    void unselectInterpreter();

    void onAvailabilityChanged(InterpreterAvailabilityEnum enabled);

    void onLanguagesMultiselect(List<SpokenLanguage> languages);

    /**
     * Gets the channels that are checked now, not only the one that was clicked.
     */
    void onContactMethodsChanged(List<NotificationChannelType> activeElements);
  }
}
