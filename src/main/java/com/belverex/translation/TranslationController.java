/*
 * A page for translating and reviewing the app's text dictionary while previewing real screens
 * beside a grid of all dictionary lines. initialize builds three parts: a preview container, a
 * group with the top bar and the grid, and a progress bar of screen navigation controls. It then
 * installs the static translator, which colors preview text by line status and opens the editor or
 * approval dialog on click. update waits for the translation doctor, shows the requested screen
 * with wrap-around, starts the dictionary load once and refreshes the grid rows. The static grid
 * and inReview are shared with the translator. The save button sends changed lines,
 * Base64-encoded, to the server and applies the dictionary it returns.
 */
package com.belverex.translation;

import com.belverex.api.DictionaryDto;
import com.belverex.api.RestController;
import com.belverex.api.TranslationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.Doctors;
import com.belverex.data.User;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Translation;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.Base64;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TranslationController extends Page {

    /**
     * Static so the static translator can hand it to line.edit; it is replaced each time
     * initialize runs.
     */
    static Grid<TranslationLine> grid;
    /**
     * Set by the mode radios' click handler; while true, clicking a translated but unapproved line
     * offers approval instead of editing it directly.
     */
    private static boolean inReview;
    /**
     * update returns false until Doctors.mapDoctors holds this id, asking for it to be loaded
     * first.
     */
    public static final int TRANSLATION_DOCTOR_ID = 1001666;
    public static final String TRANSLATION_PREFIX = "translation";
    public static final String TRANSLATION_SCREEN = "screen";

    private Container application;
    private Group translation, progress;
    private Combo screen;
    /**
     * Starts false, and the switchLayout(false) call in initialize flips it, so the first layout
     * is portrait; each arrow button click toggles it again.
     */
    private boolean portrait;
    private boolean translationsLoaded;
    private boolean initialized;
    /**
     * Holds the zero-based index as parsed, before wrapping, so a repeated screen parameter does
     * not re-apply the same screen.
     */
    private int lastScreen = -1;
    /**
     * Only created for non-English devices; in English no radios exist, so its handler never reads
     * it.
     */
    private Radio reviewMode;

    public static Language.Translator translator = new Language.Translator() {
        @Override
        public boolean editable() {
            return true;
        }

        @Override
        public Color color(Language.Dictionary dictionary) {
            // A dictionary entry with no matching line is painted AD_RED.
            TranslationLine line = DictionaryData.map.get(dictionary);
            if (line == null) {
                return XVL.Colors.AD_RED;
            }
            return line.color;
        }

        @Override
        public void edit(Language.Dictionary dictionary) {
            TranslationLine line = DictionaryData.map.get(dictionary);
            if (line == null) {
                return;
            }
            // The translator is removed while the dialog is open and restored through then.
            // Confirming marks the line approved and changed, so the next save sends it, and greys
            // it. The auxiliary button opens the normal editor instead.
            if (inReview && line.translation != null && !line.approved) {
                Language.setTranslator(null);
                Dialog.create(line.englishNotes == null ? Translation.APPROVE_CONFIRMATION : Translation.APPROVE_CONFIRMATION_NOTES,
                        line.translation, line.english, line.englishNotes).makeHTML().confirmation(Translation.APPROVAL_CONFIRMED, () -> {
                    Language.setTranslator(translator);
                    line.approved = true;
                    line.changed = true;
                    line.color = XVL.Colors.LIGHT_GRAY;
                    XVL.screen.update();
                }).auxButton(CommonInfo.EDIT, () -> line.edit(grid)).then(() -> Language.setTranslator(translator));
            } else {
                line.edit(grid);
            }
        }

        @Override
        public boolean selectable() {
            return false;
        }
    };

    @Override
    public void initialize() {
        // The translator stays off while this page's own widgets are built and is installed again
        // near the end of initialize.
        Language.setTranslator(null);
        // The preview container reports the toggled portrait flag, so previewed screens follow the
        // layout button, while the page itself always reports portrait.
        application = (Container) new Container() {
            @Override
            public boolean isPortrait() {
                return portrait;
            }
        }.setElevation(2).setParent(this);

        translation = (Group) new Group().setElevation(2).setParent(this);
        TopNavigationBar bar = (TopNavigationBar) TopNavigationBar.create(this, Translation.DICTIONARY).setParent(translation);

        // These frame values match the portrait branch of switchLayout, which applies them again
        // on the first call.
        progress = (Group) new Group().setBackground(XVL.Colors.AD_BLUE)
                .setFrame(100, -325, 0, 5, 100, -5, 0, TopNavigationBar.height() - 10).setParent(this);

        Elements.styledButton(Elements.ButtonStyle.WHITE,
                        e1 -> e1.setText("\u292e"))
                .setOnClick(() -> switchLayout(true))
                .setFrame(0, 10, 100, -40, 0, 30, 100, -10).setParent(progress);
        Elements.styledButton(Elements.ButtonStyle.WHITE,
                        e1 -> e1.setText("\u2630"))
                .setOnClick(this::screenChooser)
                .setFrame(0, 50, 100, -40, 0, 30, 100, -10).setParent(progress);
        // Combo values are one-based (index plus one); changing the choice calls hyperlink(0),
        // which navigates to the chosen number.
        screen = (Combo) new Combo().setOnChange(() -> hyperlink(0))
                .setFont(AppointmentFonts.STANDARD_LABEL).setBackground(XVL.Colors.WHITE).setRadius(2)
                .setFrame(0, 90, 100, -40, 100, -90, 100, -10).setParent(progress);

        for (int i = 0; i < TranslationScreens.getScreensCount(); i++) {
            screen.add(screenTitle(i), i + 1);
        }
        // The arrow glyphs swap in right-to-left languages so the previous and next buttons point
        // with the reading direction.
        Elements.styledButton(Elements.ButtonStyle.WHITE,
                        e1 -> e1.setText(XVL.device.language().isRightToLeft() ? "\u25b6" : "\u25c0"))
                .setOnClick(() -> hyperlink(-1))
                .setFrame(100, -80, 100, -40, 100, -50, 100, -10).setParent(progress);
        Elements.styledButton(Elements.ButtonStyle.WHITE,
                        e1 -> e1.setText(XVL.device.language().isRightToLeft() ? "\u25c0" : "\u25b6"))
                .setOnClick(() -> hyperlink(1))
                .setFrame(100, -40, 100, -40, 100, -10, 100, -10).setParent(progress);

        grid = new Grid<>();
        // Clicking any cell of a row opens that row's editor.
        grid.setOnClick((col, record) -> record.edit(grid)).setSizeColumnsToFit(true)
                .setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, -BottomMenuPopup.overrun()).setParent(translation);

        // Both column sets bind the same fields; on English devices the translation and notes
        // fields appear under the headers Not Translated and Not Approved.
        if (XVL.device.language() != XVL.ENGLISH) {
            createModeRadio(Translation.MODE_EDIT, true, 10, bar);
            reviewMode = createModeRadio(Translation.MODE_REVIEW, false, 140, bar);

            grid.setColumns(BaseGrid.Column.createField("Type", "kind", BaseGrid.Type.TEXT).width(60),
                    BaseGrid.Column.createField("Status", "status", BaseGrid.Type.TEXT).width(60),
                    BaseGrid.Column.createField("Class", "className", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Enum", "enumName", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("English", "english", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Notes", "englishNotes", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Translation", "translation", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("From Translator", "notes", BaseGrid.Type.TEXT)
            );
        } else {
            grid.setColumns(BaseGrid.Column.createField("Type", "kind", BaseGrid.Type.TEXT).width(60),
                    BaseGrid.Column.createField("Status", "status", BaseGrid.Type.TEXT).width(60),
                    BaseGrid.Column.createField("Class", "className", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Enum", "enumName", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("English", "english", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Notes", "englishNotes", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Not Translated", "translation", BaseGrid.Type.TEXT),
                    BaseGrid.Column.createField("Not Approved", "notes", BaseGrid.Type.TEXT)
            );
        }

        Elements.styledButton(Elements.ButtonStyle.WHITE, CaseInfo.SAVE_CHANGES)
                .setOnClick(new Runnable() {
                    @Override
                    public void run() {
                        // Only lines flagged changed are sent. A non-English device sends
                        // translation, version, translator notes and approval. An English device
                        // sends the English text and notes as the translated text.
                        List<TranslationDto> translationDtoList = new ArrayList<>();
                        DictionaryData.data.forEach(x -> {
                            if (!x.changed) {
                                return;
                            }
                            TranslationDto translationDto = new TranslationDto();
                            translationDtoList.add(translationDto);
                            translationDto.setClassName(x.className);
                            translationDto.setEnumName(x.enumName);
                            translationDto.setType(x.type);
                            if (XVL.device.language() != XVL.ENGLISH) {
                                translationDto.setTranslatedText(x.translation);
                                translationDto.setTranslatedVersion(x.translatedVersion);
                                translationDto.setNotes(x.notes);
                                translationDto.setApproved(x.approved);
                            } else {
                                translationDto.setTranslatedText(x.english);
                                translationDto.setNotes(x.englishNotes);
                            }
                        });
                        // The DTOs are encoded in place before the request is built.
                        encryptTranslations(translationDtoList);
                        RestController.translate(translationDtoList, new RestController.Callback<List<DictionaryDto>>() {
                            @Override
                            public void result(List<DictionaryDto> content) {
                                // The server's dictionary reply is applied through DictionaryData;
                                // on error a dialog shows the error text and the local message.
                                DictionaryData.applyDictionary(content);
                            }

                            @Override
                            public void error(com.belverex.language.Error error, String local, Map<String, Object> data) {
                                Dialog.create(error.local() + "\n\n" + local);
                            }
                        });
                    }
                }).setFrame(100, -110, 25, TopNavigationBar.overrun(), 100, -10, 75, 0).setParent(bar);

        Language.setTranslator(translator);

        User.translationMode = true;

        // portrait is false here, so this call lays out in portrait without animation.
        switchLayout(false);
    }

    /**
     * Empty or null text is left untouched. For example, "Hola" is sent as the Base64 of its UTF-8
     * bytes, "SG9sYQ==".
     */
    private void encryptTranslations(List<TranslationDto> translations) {
        translations.forEach(x -> {
            // The text is encoded as UTF-8 bytes, whatever the platform default charset.
            if (StringUtils.isNotEmpty(x.getTranslatedText())) {
                x.setTranslatedText(Base64.encode(x.getTranslatedText().getBytes(StandardCharsets.UTF_8)));
            }
        });
    }

    /**
     * Each call toggles the flag and repositions the preview, navigation bar and grid group inside
     * one animation, lasting 300 when animated and 0 otherwise. In portrait the preview sits in a
     * strip at the trailing edge; otherwise the grid group takes the upper part.
     */
    private void switchLayout(boolean animate) {
        portrait = !portrait;
        XVL.screen.animate(animate ? 300 : 0, () -> {
            if (portrait) {
                application.setFrame(100, -325, 0, TopNavigationBar.height(), 100, -5, 100, -5);
                progress.setElevation(2).setFrame(100, -325, 0, 5, 100, -5, 0, TopNavigationBar.height() - 10);
                translation.setFrame(0, 5, 0, 5, 100, -330, 100, -5);
            } else {
                application.setFrame(0, 5, 30, 5, 100, -5, 100, -5);
                progress.setElevation(0).setFrame(100, -440, 0, 10, 100, -120, 0, TopNavigationBar.height() - 10);
                translation.setFrame(0, 5, 0, 5, 100, -5, 30, 0);
            }
            XVL.screen.update();
        });
    }

    /**
     * Opens a popup listing every screen as a one-based option. Picking one dismisses the popup
     * and navigates by number. The search field dims options whose title lacks the typed text,
     * compared in upper case, and a null search shows all of them.
     */
    private void screenChooser() {
        Button box = (Button) new Button().setBackground(XVL.Colors.WHITE).setFrame(25, 0, 25, 0, 75, 0, 75, 0).setRadius(5);
        Scroll scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setAutoSize().setFrame(0, 26, 0, 0).setParent(box);
        scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        Vector<Button> options = new Vector<>();
        for (int i = 0; i < TranslationScreens.getScreensCount(); i++) {
            int elem = i + 1;
            Button option = (Button) new Button().setOnClick(() -> {
                Popup.dismiss(box);
                hyperlink(TRANSLATION_PREFIX, TRANSLATION_SCREEN, "" + elem);
            }).setParent(scroll, 25);
            new Label().setText(screenTitle(i)).setFont(AppointmentFonts.STANDARD_LABEL).setFrame(5, 0, -5, 0).setParent(option);
            options.add(option);
        }
        Edit search = (Edit) new Edit().setFont(AppointmentFonts.STANDARD_LABEL).setFrame(5, 0, -5, 25).setParent(box);
        search.setOnChange(() -> {
            for (int i = 0; i < TranslationScreens.getScreensCount(); i++) {
                String text = search.getValue();
                if (text != null) {
                    text = text.toUpperCase();
                }
                options.get(i).setAlpha(text == null || screenTitle(i).toUpperCase().contains(text));
            }
            XVL.screen.refresh();
        });
        new View().setBackground(XVL.Colors.BLACK).setFrame(0, 0, 0, 25, 100, 0, 0, 1).setParent(box);
        // Focus goes to the search field 100 after the popup appears, not at creation.
        Popup.present(box).setFocus(false).setOnPresent(() -> XVL.device.schedule(100, search::setFocus));
    }

    /**
     * Index 0 yields "1. " followed by the first screen's title, matching the one-based combo
     * values.
     */
    private String screenTitle(int i) {
        return "" + (i + 1) + ". " + TranslationScreens.getScreen(i).title();
    }

    /**
     * With the combo at 3 and delta -1, the screen parameter becomes "2"; going past either end is
     * wrapped by update.
     */
    private void hyperlink(int delta) {
        hyperlink(TRANSLATION_PREFIX, TRANSLATION_SCREEN, "" + (screen.getValue() + delta));
    }

    @Override
    public boolean isPortrait() {
        return true;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        if (!Doctors.mapDoctors.containsKey(TRANSLATION_DOCTOR_ID)) {
            Doctors.loadDoctor(TRANSLATION_DOCTOR_ID);
            return false;
        }
        if (parameters.containsKey(TRANSLATION_SCREEN)) {
            int screen = Integer.parseInt(parameters.get(TRANSLATION_SCREEN)) - 1;
            if (screen != lastScreen) {
                lastScreen = screen;
                if (screen < 0) {
                    screen += TranslationScreens.getScreensCount();
                }
                if (screen >= TranslationScreens.getScreensCount()) {
                    screen -= TranslationScreens.getScreensCount();
                }

                TranslationScreens.SingleScreen toScreen = TranslationScreens.getScreen(screen);
                int finalScreen = screen;
                // The navigation bar turns AD_BLUE for patient screens and AD_GREEN for the rest.
                XVL.screen.animate(() -> progress.setBackground(TranslationScreens.isPatientScreen(finalScreen) ? XVL.Colors.AD_BLUE : XVL.Colors.AD_GREEN));

                toScreen.apply(application);
                this.screen.setValue(screen + 1);
            }
        }
        // The dictionary startup runs once for each page instance, on its first update.
        if (!translationsLoaded) {
            translationsLoaded = true;
            DictionaryData.translationStartup();
        }
        // After the dictionary reports it is initialized, the preview is sent to its home screen
        // once, 100 later.
        if (!initialized && DictionaryData.initialized) {
            initialized = true;
            XVL.device.schedule(100, () -> application.hyperlink("home"));
        }
        // Rows are reset from DictionaryData.data on every successful update, so edits and applied
        // replies show up.
        grid.setRows(DictionaryData.data);
        return true;
    }

    /**
     * Radios share the TRANSLATION_MODE group, so they are mutually exclusive. Either radio's
     * click sets inReview from whether the review radio is checked.
     */
    private Radio createModeRadio(Language.Dictionary text, boolean checked, int top, Group parent) {
        Radio radio = (Radio) new Radio().setGroup(RadioExclusivity.TRANSLATION_MODE).setChecked(checked)
                .setOnClick(() -> inReview = reviewMode.isChecked())
                .setFrame(0, top, 100, -50, 0, 130, 100, -10).setParent(parent);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(0, 10, 20, -10).setParent(radio);
        new Label().setText(text).setFont(MenusFonts.TOP_NAV_SUB).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(25, 0, 0, 0).setParent(radio);
        return radio;
    }
}
