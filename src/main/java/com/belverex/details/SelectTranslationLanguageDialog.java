/*
 * Popup panel that lets the user pick the language used for translations. The constructor draws a
 * title, a scrollable list with one radio per language from getAllLanguageSupportTranslation, and
 * a save button, and clicks the radio for the user's current language. Save stays disabled until a
 * language other than the current one is clicked; pressing it stores the checked language through
 * CasesUtils and dismisses the popup. present() builds a new instance each time.
 */
package com.belverex.details;

import com.belverex.components.Elements;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.data.UserDetails;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CaseInfo;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

public class SelectTranslationLanguageDialog extends Button {
    /**
     * Used as the corner radius and, doubled to 10, as the radio mark's left offset.
     */
    public static final int PADDING = 5;
    public static final int WIDTH_DIALOG = 250;
    public static final int HEIGHT_DIALOG = 330;
    public static final int HEIGHT_ROW = 30;
    private final ScrollPanel languageScroll;
    private final Button saveButton;

    public SelectTranslationLanguageDialog() {
        setBackground(XVL.Colors.WHITE);
        setRadius(PADDING);
        // Centred 250 by 330 panel: its offsets from the midpoint are -125 and -165.
        setFrame(50, -WIDTH_DIALOG / 2, 50, -HEIGHT_DIALOG / 2, 0, WIDTH_DIALOG, 0, HEIGHT_DIALOG);

        new Label()
            .setText(AppointmentInfoV1.SELECT_TRANSLATION_LANGUAGE)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(InsuranceFonts.TITLE)
            .setFrame(0, HEIGHT_ROW, 0, HEIGHT_ROW)
            .setParent(this);
        // The controls area starts two rows down (60) and is 330 - 120 = 210 high, leaving the
        // bottom rows for the save button.
        Group controls = (Group) new Group().setFrame(0, HEIGHT_ROW * 2, 0, HEIGHT_DIALOG - HEIGHT_ROW * 4)
                .setParent(this);
        languageScroll = (ScrollPanel) new ScrollPanel().setParent(controls);
        saveButton = (Button) Elements.StyledButton.withStyle(
            Elements.ButtonStyle.BLUE)
            .setLabel(CaseInfo.SAVE_CHANGES)
            .setOnClick(() -> {
                // Reads the checked radio at click time; getSelectedLanguage returns null if no
                // radio is checked.
                CasesUtils.updateUserLanguage(getSelectedLanguage());
                Popup.dismiss(this);
            })
            .setDisabled(true)
            .setFrame(75, 285, 100, HEIGHT_ROW)
            .setParent(this);
        // Must run after saveButton is assigned, because each radio's click handler reads
        // saveButton.
        drawLanguageRadios();
        CloseButton.create(this);
    }

    private void drawLanguageRadios() {
        SpokenLanguage currentSelectedLanguage = UserDetails.language();
        for (SpokenLanguage spokenLanguage : SpokenLanguage.getAllLanguageSupportTranslation()) {
            LanguageRadio radio = new LanguageRadio(spokenLanguage);
            // Pre-selects the current language; if click runs the handler, save stays disabled
            // because the language matches.
            if (currentSelectedLanguage == spokenLanguage) {
                radio.click();
            }
            languageScroll.addElement(radio, HEIGHT_ROW);
        }
        ((LanguageRadio) languageScroll.getChildren().get(languageScroll.getChildren().size() - 1))
            .getSeparateLine().setAlpha(false);
    }

    private SpokenLanguage getSelectedLanguage() {
        for (View view : languageScroll.getChildren()) {
            // The cast holds because drawLanguageRadios adds only LanguageRadio rows to
            // languageScroll.
            LanguageRadio radio = (LanguageRadio) view;
            if (radio.isChecked()) {
                return radio.getSpokenLanguage();
            }
        }
        return null;
    }

    public static void present() {
        Popup.present(new SelectTranslationLanguageDialog());
    }

    @Getter
    private class LanguageRadio extends Radio {
        private final SpokenLanguage spokenLanguage;
        private final View separateLine;

        public LanguageRadio(SpokenLanguage spokenLanguage) {
            this.spokenLanguage = spokenLanguage;
            // One-pixel divider on the row's bottom line, at HEIGHT_ROW - 1 = 29.
            separateLine = new View().setBackground(XVL.Colors.LIGHT_GRAY).setFrame(0, HEIGHT_ROW - 1, 0, 1)
                    .setParent(this);
            new Label().setText(spokenLanguage)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(InsuranceFonts.NAVIGATION_GRAY).setFrame(HEIGHT_ROW, 0, 0, 0).setParent(this);
            Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setFrame(PADDING * 2, 12, 8, 8)
                .setParent(this);
            // Save is enabled only when the clicked language differs from the user's current
            // language.
            setOnClick(() -> saveButton
                    .setDisabled(spokenLanguage == UserDetails.language()));
        }
    }
}
