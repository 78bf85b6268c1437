/*
 * Operations the login/signup presenter can call on its view: setting title, subtitle and user-id
 * label text, filling and focusing form fields, and updating the password placeholder. It also
 * covers redrawing and clearing either the sensitive fields or all fields.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;

public interface LoginSignupView extends BaseMvp.View, VisualComponent, AccountWorkflowViewLogic {

    void setTitleText(Language.Dictionary text);

    void setSubTitleText(Language.Dictionary text);

    void setEmail(String email);

    void setPassword(String password);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setBirthDate(LocalDate birthDate);

    void updatePasswordEditorPlaceHolder(Language.Dictionary text);

    void setUserIdLabelText(Language.Dictionary text, Object... arg);

    void setFocusOnEmail();

    void setFocusOnPassword();

    void setFocusOnFirstName();

    void redrawFields();

    void clearSensitiveFields();

    void clearFields();

    /**
     * Does nothing by default, so an implementation needs to override it only if it shows top
     * navigation text.
     */
    default void setTopNavigationText(Language.Dictionary text) {
    }
}
