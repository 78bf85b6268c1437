/*
 * Builds the settings screen as one column of rows: a language row with a list of radios that
 * opens below it, a currency row with a scrolling radio list, a distance-unit toggle, a
 * high-contrast check on web and mobile only, and a close button, with thin padding rows between
 * them. Each choice is written straight to user or device state and reported to analytics, but a
 * language switch first needs a confirmation dialog. A hidden language or currency list takes zero
 * height, and opening one list hides the other. Frames are applied in update, and the page-loaded
 * event is sent once per open.
 */
package com.belverex.home;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Currency;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.Languages;
import com.belverex.language.QuickMenuInfo;
import com.belverex.language.SideMenu;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.SettingIconsResources;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page with settings: localization, language, accessibility settings and etc.
 */
public class Settings extends Page {

    /**
     * Row height of the language, currency and high-contrast button rows; the distance row passes
     * the same 50 as a literal.
     */
    private static final int ITEM_HEIGHT = 50;
    /**
     * Height of the currency scroll, and also the height the currency group's row reports while
     * open, so the whole scroll fits.
     */
    private static final int CURRENCY_SCROLL_HEIGHT = 243;

    public static final String PREFIX_SETTINGS = "settings";

    private Group languageGroup, currencyGroup, subState;
    private Button languageButton, closeButton;
    /**
     * Keyed by language code so onClose can re-check the radio of the current device language
     * after a change is not confirmed.
     */
    private final Map<String, Radio> languageCodeToRadioMap = new HashMap<>();
    private Label distanceUnits;

    /**
     * Set only by the confirmed change action; onClose reads it to decide whether to restore the
     * earlier radio selection.
     */
    private boolean isLanguageChanged;
    /**
     * Running total of 21 units per listed language, used as both the list height and the open
     * language row height; e.g. four visible languages give 84.
     */
    private int heightOpenList;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        TopNavigationBar.create(this, SideMenu.SETTINGS, false,true);

        boolean isWebOrMobilePage = XVL.device.platform() == BaseDevice.Platform.WEB || XVL.device.platform() == BaseDevice.Platform.MOBILE;

        subState = (Group) new Group().setBackground(XVL.Colors.WHITE).setParent(this);
        subState.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        addLanguageSetup();
        addPadding();
        addCurrencySetup();
        addPadding();
        addDistanceSetup();
        if (isWebOrMobilePage) {
            addPadding();
            addHighContrastSetup();
        }
        addPadding();
        addCloseButton();
    }

    @Override
    public void open() {
        super.open();
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // The language row's alpha is tied to the negation of User.isTokenForced(), so it tracks
        // the forced-token state on each update.
        languageButton.setAlpha(!User.isTokenForced());
        subState.setFrame(50f, -160f, 0f, TopNavigationBar.height(),
                50f, 160f, 100f, 0f);
        closeButton.setFrame(100f, -110f,
                100f, -40f - XVL.screen.getSafeArea().bottom(),
                0f, 100f, 0f, 30f);
        // Sends once and clears the flag; later updates during the same open skip the event.
        if (MixpanelEvents.isSendEvent) {
            MixpanelEvents.settingsPageLoaded();
            MixpanelEvents.isSendEvent = false;
        }
        return true;
    }

    /**
     * The whole row is a button, and its label shows KM while getUseMiles() is true and MI
     * otherwise. The click handler keeps that same mapping after flipping the setting.
     */
    private void addDistanceSetup() {
        Button changeDistanceUnits = (Button) new Button().setOnClick(() -> {
                // The analytics value is picked before the toggle with the same mapping; e.g. with
                // miles on it reports KM, then miles are turned off.
                MixpanelEvents.settingsUpdated("distance_units", (User.getUseMiles() ? QuickMenuInfo.KM : QuickMenuInfo.MI).name());
                User.setUseMiles(!User.getUseMiles());
                setTextUnit(User.getUseMiles() ? QuickMenuInfo.KM : QuickMenuInfo.MI);
                XVL.screen.update();
            }).setParent(subState, 50f)
            .setBackground(XVL.Colors.SIDE_MENU_BACK);
        new Image().setResource(SettingIconsResources.ICON_UNITS)
                .setFrame(13f, 0f, 50f, -10f,
                        23f, 0f, 50f, 10f)
                .setParent(changeDistanceUnits);

        distanceUnits = (Label) new Label().setText(QuickMenuInfo.DISTANCE, User.getUseMiles() ? QuickMenuInfo.KM : QuickMenuInfo.MI)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(MenusFonts.SIDE_MENU)
                .setFrame(30f, 0f, 0f, 0f,
                        90f, 0f, 100f, -1f)
                .setParent(changeDistanceUnits);
    }

    /**
     * languageGroup is created under the page and moved into subState at the end, so its row lands
     * after the button row that createLanguageButton adds first.
     */
    private void addLanguageSetup() {
        languageGroup = (Group) new Group().setBackground(XVL.Colors.WHITE)
                .setFrame(0f, 0f, 0f, 0f,
                        100f, 0f, 100f, 0f)
                .setIdentifier("languages-group")
                .setParent(this);
        // The argument is languageGroup itself, so the button shows and hides the whole list
        // container.
        createLanguageButton(languageGroup);

        Group menuLanguageGroup = (Group) new Group()
                .setFrame(0f, 15f, 0f, 0f,
                        100f, -10f, 100f, 0f)
                .setParent(languageGroup);
        menuLanguageGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        Group allItemsGroupLanguage = new Group();
        allItemsGroupLanguage.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        List<Languages> languages = Arrays.asList(Languages.values());
        // English always sorts first, and the rest sort by local name ignoring case.
        languages.sort((l1, l2) -> {
            if (l1 == Languages.ENGLISH) {
                return -1;
            }
            if (l2 == Languages.ENGLISH) {
                return 1;
            }
            return l1.local().compareToIgnoreCase(l2.local());
        });

        for (Languages language : languages) {
            // Unpublished languages appear only in translation mode.
            if (language.getPublish() || User.translationMode) {
                Runnable changeLanguage = () -> {
                    MixpanelEvents.settingsUpdated("language", language.english());
                    XVL.device.setLanguage(language.getLanguage());
                    isLanguageChanged = true;
                };
                // Runs when the dialog is dismissed. It re-attaches the group with the same
                // collapsing row size, and if no change was confirmed it re-checks the current
                // language's radio, undoing the selection made by the tap.
                Runnable onClose = () -> {
                    languageGroup.setParent(subState, (width, height) -> BaseGroup.Measurements.row(languageGroup.getAlpha() == 1
                            ? heightOpenList
                            : 0));
                    if (!isLanguageChanged) {
                        languageCodeToRadioMap.get(XVL.device.language().code()).setChecked(true);
                    }
                };
                Radio radio = (Radio) new Radio().setGroup(RadioExclusivity.LANGUAGE)
                        .setOnClick(() -> {
                            // Tapping the language already in use does nothing and opens no
                            // dialog.
                            if (language.getLanguage().equals(XVL.device.language())) {
                                return;
                            }
                            // iOS gets its own reset message; both branches share the same confirm
                            // and dismiss actions.
                            if (XVL.device.platform() == BaseDevice.Platform.IOS) {
                                Dialog.create(Account.CHANGE_LANGUAGE_RESET_IOS).confirmation(changeLanguage).onDismiss(onClose);
                            }
                            else {
                                Dialog.create(Account.CHANGE_LANGUAGE_RESET).confirmation(changeLanguage).onDismiss(onClose);
                            }
                        })
                        .setAccessibility(language)
                        .setParent(allItemsGroupLanguage, 21f)
                        .setIdentifier(language.english());
                if (language.getLanguage().equals(XVL.device.language())) {
                    radio.setChecked(true);
                }
                Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                        .setFrame(0, 30, 0, 5, 0, 12, 0, 12)
                        .setParent(radio);
                // Shows "local – original" when an original name exists, except for the current
                // device language, which shows only its local name.
                new Label().setText(language.getOriginal() != null && language.getLanguage() != XVL.device.language() ? language.local() + " \u2013 " + language.getOriginal() : language.local())
                        .setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                        .setFrame(0f, 60f, 0f, 0f,
                                100f, -30f, 100f, 0f)
                        .setParent(radio);
                // Each radio row is 21 units high, so this total matches the height of the list.
                heightOpenList += 21;

                languageCodeToRadioMap.put(language.getLanguage().code(), radio);
            }
        }
        // Gives the radio column exactly the summed height of its rows.
        allItemsGroupLanguage.setParent(menuLanguageGroup, heightOpenList);
        // The row size reads the group's alpha each time it is measured: alpha 0 gives a
        // zero-height row and alpha 1 gives heightOpenList. The list starts hidden.
        languageGroup.setParent(subState, (width, height) ->
                        BaseGroup.Measurements.row(languageGroup.getAlpha() == 1 ? heightOpenList : 0))
                .setAlpha(0);
    }

    /**
     * Follows the language setup, but the radios go into a fixed-height vertical scroll so a
     * longer list still fits. Here the variable named menuLanguageGroup holds the currency list
     * container.
     */
    private void addCurrencySetup() {
        currencyGroup = (Group) new Group().setBackground(XVL.Colors.WHITE).setFrame(0f, 0f, 0f, 0f,
                        100f, 0f, 100f, 0f)
                .setParent(this);
        createCurrencyButton(currencyGroup);
        Group menuLanguageGroup = (Group) new Group().setBackground(XVL.Colors.WHITE)
                .setFrame(0f, 15f, 0f, 0f,
                        100f, 0f, 100f, 0f)
                .setParent(currencyGroup);
        menuLanguageGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        Scroll scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setParent(menuLanguageGroup, CURRENCY_SCROLL_HEIGHT);
        scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        List<Currency> currencies = Arrays.asList(Currency.getAvailableCurrencies());
        // Order is USD, then EUR, then the device's currency (matched by name ignoring case), then
        // the rest by local name ignoring case.
        currencies.sort((c1, c2) -> {
            if (c1 == Currency.USD) {
                return -1;
            }
            if (c2 == Currency.USD) {
                return 1;
            }
            if (c1 == Currency.EUR) {
                return -1;
            }
            if (c2 == Currency.EUR) {
                return 1;
            }
            if (c1.name().equalsIgnoreCase(XVL.device.currency())) {
                return -1;
            }
            if (c2.name().equalsIgnoreCase(XVL.device.currency())) {
                return 1;
            }
            return c1.local().compareToIgnoreCase(c2.local());
        });

        for (Currency currency : currencies) {
            Radio radio = (Radio) new Radio().setGroup(RadioExclusivity.CURRENCY)
                    .setOnClick(() -> {
                        MixpanelEvents.settingsUpdated("currency", currency.name());
                        User.setCurrency(currency);
                        RestController.tokenUpdateQuiet(User.prepareUserUpdateDto(), (r) -> {});
                    })
                    .setAccessibility(currency)
                    .setParent(scroll, 21f)
                    .setIdentifier("currency_" + currency.english());
            if (currency.equals(User.getCurrency())) {
                radio.setChecked(true);
            }
            Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                    .setFrame(0, 30, 0, 5, 0, 12, 0, 12)
                    .setParent(radio);
            new Label().setText(AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT, currency, currency.getSymbol())
                    .setFont(MenusFonts.TITLE_ITEM_QUICK_MENU_POPUP)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(60, 0, -24, 0)
                    .setParent(radio);
        }

        // Collapses the same way as the language group, with an open height of
        // CURRENCY_SCROLL_HEIGHT, and starts hidden.
        currencyGroup.setParent(subState, (width, height) ->
                BaseGroup.Measurements.row(currencyGroup.getAlpha() == 1 ? CURRENCY_SCROLL_HEIGHT : 0)).setAlpha(0);
    }

    /**
     * Called only on web and mobile. The handler reads the check's state at click time and passes
     * that same value to analytics and to the screen's high-contrast setting.
     */
    private void addHighContrastSetup() {
        Check check = (Check) new Check()
                .setChecked(XVL.screen.isHighContrast())
                .setParent(subState, BaseGroup.Measurements.row(ITEM_HEIGHT))
                .setBackground(XVL.Colors.SIDE_MENU_BACK);
        Elements.styledCheckbox(Elements.CheckStyle.ACCESSIBILITY)
                .setFrame(13f, 0f, 50f, -10f,
                        23f, 0f, 50f, 10f)
                .setParent(check);
        new Label().setText(Home.HIGH_CONTRAST).setFont(MenusFonts.SIDE_MENU)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(30f, 0f, 0f, 0f,
                        90f, 0f, 100f, -1f)
                .setParent(check);
        check.setOnClick(() -> {
            MixpanelEvents.settingsUpdated("contrast", check.isChecked() ? "high_contrast" : "not_high_contrast");
            XVL.screen.setHighContrast(check.isChecked());
        });
    }

    private void setTextUnit(Language.Dictionary dictionary) {
        distanceUnits.setText(QuickMenuInfo.DISTANCE, dictionary);
    }

    /**
     * Clicking animates the group's alpha between 0 and 1 and closes an open currency list.
     * Because alpha drives the row height, this expands or collapses the language row and keeps at
     * most one list open.
     */
    private void createLanguageButton(Group menuLanguageGroup) {
        languageButton = (Button) new Button().setParent(subState, BaseGroup.Measurements.row(ITEM_HEIGHT)).setBackground(XVL.Colors.SIDE_MENU_BACK);
        new Image().setResource(SettingIconsResources.ICON_LANGUAGE)
                .setFrame(13f, 0f, 50f, -10f,
                        23f, 0f, 50f, 10f)
                .setParent(languageButton);
        new Label().setText(QuickMenuInfo.LANGUAGE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(MenusFonts.SIDE_MENU)
                .setFrame(30f, 0f, 0f, 0f,
                        90f, 0f, 100f, -1f)
                .setParent(languageButton);

        languageButton.setOnClick(() -> {
            XVL.screen.animate(() -> {
                menuLanguageGroup.setAlpha(1 - menuLanguageGroup.getAlpha());
                // currencyGroup is still null when this handler is built, because addCurrencySetup
                // runs after addLanguageSetup.
                if (currencyGroup != null && currencyGroup.getAlpha() == 1) {
                    currencyGroup.setAlpha(0);
                }
            });
        });
    }

    /**
     * Mirrors createLanguageButton. No null check is needed because languageGroup is assigned
     * before this runs.
     */
    private void createCurrencyButton(Group menuCurrencyGroup) {
        Button currencyButton = (Button) new Button().setParent(subState, BaseGroup.Measurements.row(ITEM_HEIGHT))
                .setBackground(XVL.Colors.SIDE_MENU_BACK);
        new Image().setResource(SettingIconsResources.ICON_CURRENCY)
                .setFrame(13f, 0f, 50f, -10f,
                        23f, 0f, 50f, 10f)
                .setParent(currencyButton);

        new Label().setText(Fields.CURRENCY).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(MenusFonts.SIDE_MENU).setFrame(30f, 0f, 0f, 0f,
                        90f, 0f, 100f, -1f)
                .setParent(currencyButton);

        currencyButton.setOnClick(() -> {
            XVL.screen.animate(() -> {
                menuCurrencyGroup.setAlpha(1 - menuCurrencyGroup.getAlpha());
                if (languageGroup.getAlpha() == 1) {
                    languageGroup.setAlpha(0);
                }
            });
        });
    }

    /**
     * Adds a 2-unit light-gray row that separates settings rows.
     */
    private void addPadding() {
        new Group().setBackground(XVL.Colors.LIGHT_GRAY).setParent(subState, 2f);
    }

    /**
     * Goes back when clicked; its frame is set in update.
     */
    private void addCloseButton() {
        closeButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, DoctorsListInfo.SUBMIT)
                .setOnClick(this::back)
                .setParent(this.subState);
    }
}
