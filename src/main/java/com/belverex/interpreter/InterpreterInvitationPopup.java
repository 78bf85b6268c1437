/*
 * Shows a popup where the user picks an interpreter language from the supported list and confirms
 * it with an approve button. The constructor builds the mandatory language combo, the button and
 * an empty popup. The fluent setters each return the same instance so calls can be chained. The
 * combo and button are added only when show() runs, after any title or secondary button set
 * earlier. On approve the combo is validated, then the chosen language goes to the caller's
 * consumer and the popup closes.
 */
package com.belverex.interpreter;

import com.belverex.components.Elements;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;

import java.util.function.Consumer;

public class InterpreterInvitationPopup {

    private static final int BUTTON_HEIGHT = 40;
    private static final int COMBO_HEIGHT = 70;
    private static final int COMBO_PADDING = 15;

    /**
     * Same object as this, returned by every setter so calls can be chained.
     */
    private final InterpreterInvitationPopup selfRef = this;
    private final Button approveButton;
    private final ComboField comboField;
    private final CustomizablePopup popup;

    public InterpreterInvitationPopup addSecondaryButton(Language.Dictionary caption, Runnable action) {
        popup.auxButton(caption, action);
        return selfRef;
    }

    public InterpreterInvitationPopup() {
        approveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, label -> label.setText(AppointmentInfo.INTERPRETER_ADD));
        comboField = createInterpreterLanguagesCombo();
        popup = CustomizablePopup.create();
    }

    private ComboField createInterpreterLanguagesCombo() {
        ComboField comboField = (ComboField) new ComboField().setPadding(Indent.bottom(COMBO_PADDING));
        // Combo values are the language ordinal shifted by one
        for (SpokenLanguage spokenLanguage : ToolsForInterpreter.getInterpreterSupportedLanguages()) {
            comboField.add(spokenLanguage, spokenLanguage.ordinal() + 1);
        }
        comboField.setPlaceholder(Wizard.INTERPRETER_LANGUAGE_SELECTION).setMandatory();
        return comboField;
    }

    public InterpreterInvitationPopup setPopupTitle(Language.Dictionary title) {
        popup.addContent(title);
        return selfRef;
    }

    public InterpreterInvitationPopup setPrimaryButtonAction(Consumer<SpokenLanguage> action) {
        approveButton.setOnClick(() -> {
            // The combo is mandatory, so with no selection it shows its error and the popup stays
            // open without calling the action.
            if (!comboField.isValid()) {
                comboField.showError();
                return;
            }
            action.accept(getSelectedLanguage());
            // Closes only after the action has received the language.
            popup.close();
        });
        return selfRef;
    }

    public void show() {
        // Content is added here rather than in the constructor, so a title passed to setPopupTitle
        // before show() is added ahead of the combo and button.
        popup.addContent(comboField, COMBO_HEIGHT);
        popup.addContent(approveButton, BUTTON_HEIGHT);
        popup.addCloseButton(true).show();
    }

    private SpokenLanguage getSelectedLanguage() {
        // Undoes the one-step shift: a language with ordinal 2 is stored as value 3, and 3 - 1 = 2
        // indexes back into values().
        return SpokenLanguage.values()[comboField.getValue() - 1];
    }

}
