/*
 * A phone number input that pairs a country-code button (flag, dialling code, arrow) with a
 * free-text number edit, and mirrors the layout for right-to-left languages. Values come in
 * through PhoneHolder.setValue into setNumber and go out through getNumber, which returns the
 * E.164 form held in phoneNumberDto only when both a country and typed text exist. Edits and
 * country picks go through getPhoneNumberDto, which waits 500 ms and asks RestController to parse
 * the number. Its callback replaces or patches phoneNumberDto and sets isValid, then refreshes the
 * flag, the code and the formatted national number. Validation just reports isValid.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.PhoneNumberDto;
import com.belverex.api.RestController;
import com.belverex.components.Icons;
import com.belverex.components.elements.SelectCountryCodeDialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.data.DataLocation;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class PhoneEditField extends FieldAdapter<String> {

    public static final int PADDING = 5;
    public static final int PHONE_CODE_WIDTH = 96;
    private static final String IDENTIFIER = "phone-editor";
    private static final int EDIT_AREA_HEIGHT = 20;
    private static final int ARROW_IMAGE_PADDING_TOP = 4;
    private static final int ARROW_IMAGE_SIZE = 12;
    /**
     * Flag text shown while phoneNumberDto has no country; setCountryView pairs it with
     * DEFAULT_COUNTRY_CODE.
     */
    private static final String DEFAULT_FLAG = "\uD83C\uDFF3";
    private static final int SELECTED_COUNTRY_FLAG_WIDTH = 30;
    private static final int SELECTED_COUNTRY_CODE_WIDTH = 35;
    private static final String DEFAULT_COUNTRY_CODE = "+000";
    private final Edit phoneNumberEdit;
    private final View delimiter;
    private final boolean isRightToLeft;
    /**
     * Handed unchanged to SelectCountryCodeDialog each time it opens, so set it through the fluent
     * setter before the first click.
     */
    private boolean shouldShowProposedCountryCodes;
    /**
     * Starts as a no-op so the dialog's close handler can run it even if PhoneHolder.setOnChange
     * was never called.
     */
    private Runnable onChange;
    private Button selectCountryCodeButton;
    private Label selectedCountryFlagLabel;
    private Label selectedCountryCodeLabel;
    private Image arrowImage;
    /**
     * The only input of the validator registered in the constructor: every keystroke clears it, a
     * successful lookup sets it and a failed lookup clears it.
     */
    private boolean isValid = true;
    /**
     * Guards getPhoneNumberDto so that only one lookup waits at a time; calls made while it is
     * true are dropped, not queued.
     */
    private boolean isRequested;
    /**
     * Holds the country and the server-formatted national and E.164 forms; a successful lookup and
     * an empty setNumber replace it with a new object.
     */
    private PhoneNumberDto phoneNumberDto = new PhoneNumberDto();

    public PhoneEditField() {
        this(AppointmentInfoV1.MOBILE_PLACEHOLDER);
    }

    @SuppressWarnings("nullness")
    public PhoneEditField(Language.Dictionary dictionary) {
        final Group group = new Group();
        group.setAlignment(MainAxisAlignment.CENTER);
        delimiter = new View();
        phoneNumberEdit = new Edit();
        // The digits are always typed left-to-right, even when the surrounding layout is mirrored.
        phoneNumberEdit.setDirection(BaseStyle.Direction.LTR);
        attachChild(group);
        // PhoneHolder routes the base class's value, placeholder and listener calls to
        // phoneNumberEdit and phoneNumberDto.
        setHolder(new PhoneHolder());

        isRightToLeft = XVL.device.language().isRightToLeft();
        final Group editSection = buildEditSection();
        final Group countrySection = buildSelectCountrySection();

        // In right-to-left languages the three children are attached in reverse order, and the
        // delimiter's margins swap so that the 5 px gap always faces the edit and the 2.5 px gap
        // faces the country button.
        if (isRightToLeft) {
            editSection.setParent(group, BaseGroup.Measurements.flex());
            delimiter.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(1f, Unit.PX)
                    .setBeforeMargin(PADDING).setAfterMargin(PADDING / 2f));
            countrySection
                    .setParent(group, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
        } else {
            countrySection
                    .setParent(group, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
            delimiter.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(1f, Unit.PX)
                    .setBeforeMargin(PADDING / 2f).setAfterMargin(PADDING));
            editSection.setParent(group, BaseGroup.Measurements.flex());
        }

        // The predicate ignores the string it is given and reports only the outcome of the last
        // lookup.
        validate(s -> isValid);
        setIdentifier(IDENTIFIER);
        onChange = () -> {
        };
        attachErrorImage();
        // Moves the placeholder label into the edit section so it shares a parent with the number
        // edit rather than the country button.
        getPlaceholderLabel().setParent(editSection);
        addBorder();
        setPlaceholder(dictionary);
        // The error text embeds the chosen country's example number; with no country chosen it
        // returns null.
        setNotFilledErrorMessage(() -> {
            Countries country = phoneNumberDto.getCountry();
            if (country != null) {
                return XVL.formatter.format(Wizard.INVALID_PHONE_FORMAT, country.example);
            }
            return null;
        });
        getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
        selectCountryCodeButton.setAccessibility(CommonInfo.SELECT_COUNTRY_CODE);
        // Keeps the edit drawn above the placeholder label that now shares its section.
        phoneNumberEdit.bringToFront();
    }

    public PhoneEditField shouldShowProposedCountryCodes(boolean shouldShowProposedCountryCodes) {
        this.shouldShowProposedCountryCodes = shouldShowProposedCountryCodes;
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // The edit's second frame value moves from 12 to EDIT_AREA_HEIGHT (20) once text is
        // present, while the height stays EDIT_AREA_HEIGHT * 1.2 = 24.
        getContentGroup().setFrame(0, 0, -2, 48);
        getErrorLabel().setFrame(0, 48, 0, 0);
        if (getHolder().isSet()) {
            phoneNumberEdit
                    .setFrame(12, EDIT_AREA_HEIGHT, -12, EDIT_AREA_HEIGHT * 1.2f);
        } else {
            phoneNumberEdit.setFrame(12, 12, -12, EDIT_AREA_HEIGHT * 1.2f);
        }
    }

    @Override
    protected void setupBorder() {
        super.setupBorder();
        // The delimiter follows the border colour and switches to the error colour while the field
        // has an error.
        if (hasError()) {
            delimiter.setBackground(getDecoration().getErrorBorderColor());
        } else {
            delimiter.setBackground(getDecoration().getBorderColor());
        }
    }

    /**
     * Asks for location permission. If it is granted, checks every 500 ms until DataLocation knows
     * a country and then passes that country's name to setValue, which setNumber resolves through
     * Countries.of. It keeps rescheduling itself for as long as DataLocation.country() is null.
     * Any status other than GRANTED clears the field.
     */
    public void setPhoneNumberFromLocation() {
        XVL.device.getLocationPermission(pse -> {
            if (pse == BaseDevice.PermissionStatusEnum.GRANTED) {
                XVL.device.schedule(this, 500, () -> {
                    if (DataLocation.country() == null) {
                        setPhoneNumberFromLocation();
                        return;
                    }
                    setValue(DataLocation.country().name());
                });
            } else {
                setValue(null);
            }
        });
    }

    private Group buildEditSection() {
        final Group group = new Group();
        phoneNumberEdit.setKeyboard(BaseEdit.Input.PHONE);
        phoneNumberEdit.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        phoneNumberEdit.setParent(group);
        return group;
    }

    private Group buildSelectCountrySection() {
        final Group group = new Group();
        selectCountryCodeButton = new Button().setOnClick(this::onClickSelectCountryCode);
        selectCountryCodeButton.setParent(group,
                BaseGroup.Measurements.flexWidthWithHeight(EDIT_AREA_HEIGHT, Unit.PX));

        // Starts with the UA flag; setCountryView below replaces the text at once.
        selectedCountryFlagLabel = (Label) new Label()
                .setText(Countries.UA.flag())
                .setDirection(BaseStyle.Direction.LTR)
                .setFont(SelectCountryCodeDialog.CountryElementFonts.COUNTRY_FLAG_FONT)
                .setParent(selectCountryCodeButton);

        selectedCountryCodeLabel = (Label) new Label()
                .setDirection(BaseStyle.Direction.LTR)
                .setFont(AccountFonts.PLACEHOLDER_INSIDE)
                .setParent(selectCountryCodeButton);
        selectedCountryCodeLabel.setFrame(0, !isRightToLeft ? SELECTED_COUNTRY_CODE_WIDTH : 5, 0, 0,
                0, SELECTED_COUNTRY_CODE_WIDTH, 100, 0);

        // Needs both labels created above. phoneNumberDto is still empty here, so the default flag
        // and code are shown.
        setCountryView();
        arrowImage = (Image) new Image().setResource(Icons.ICON_V_GREY)
                .setFrame(100, -17,
                        0, ARROW_IMAGE_PADDING_TOP, 100, -PADDING, 0,
                        ARROW_IMAGE_SIZE).setParent(selectCountryCodeButton);

        return group;
    }

    /**
     * Turns the arrow to the upward blue icon while the dialog is open. The dialog writes its
     * choice through setValue, so a pick runs through setNumber like any other value. On close the
     * grey arrow comes back and the current onChange field is run.
     */
    @SuppressWarnings("nullness")
    private void onClickSelectCountryCode() {
        setResourceArrowImage(Icons.ICON_V_UPSIDE_DOWN_BLUE);
        Popup.present(
                        new SelectCountryCodeDialog(new SelectCountryCodeDialog.PhoneDataProvider() {
                            @Override
                            public String getIdentifier() {
                                return PhoneEditField.this.getIdentifier();
                            }

                            @Override
                            public void setValue(String value) {
                                PhoneEditField.this.setValue(value);
                            }
                        }, shouldShowProposedCountryCodes))
                .setAlphaShade(0.1f)
                .setOnClose(() -> {
                    setResourceArrowImage(Icons.ICON_V_GREY);
                    onChange.run();
                });
    }

    public Countries getSelectedCountry() {
        return phoneNumberDto.getCountry();
    }

    @Override
    public View setDisabled(boolean disabled) {
        // Returns early when the state is unchanged; otherwise it disables both child controls
        // before the base class updates itself.
        if (isDisabled == disabled) {
            return this;
        }

        selectCountryCodeButton.setDisabled(disabled);
        phoneNumberEdit.setDisabled(disabled);
        return super.setDisabled(disabled);
    }

    /**
     * Empty input resets the dto, shows the default flag and clears the edit without a lookup.
     * Input equal to the current E.164 value is ignored. If Countries.of recognises the input,
     * only the country changes and the typed digits stay; otherwise the input is written into the
     * edit as the number. A lookup then refreshes the country view and the formatted number.
     */
    private void setNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            phoneNumberDto = new PhoneNumberDto();
            setCountryView();
            phoneNumberEdit.setValue(null);
            return;
        }
        if (number.equals(getValue())) {
            return;
        }
        Countries countries = extractCountry(number);
        if (countries != null) {
            phoneNumberDto.setCountry(countries);
        } else {
            phoneNumberEdit.setValue(number);
        }
        getPhoneNumberDto(() -> {
            setCountryView();
            updatePhoneByFormat();
        });
    }

    private Countries extractCountry(String input) {
        return Countries.of(input);
    }

    /**
     * Null unless both a country and edit text exist. Otherwise it returns the E.164 string from
     * the last lookup, which after a failed lookup is the raw edit text copied there by the error
     * path.
     */
    private String getNumber() {
        if (phoneNumberDto.getCountry() == null || phoneNumberEdit.getValue() == null) {
            return null;
        }
        return phoneNumberDto.getE164();
    }

    /**
     * True only when there is neither a country nor edit text, so a country chosen with no digits
     * makes the field non-empty.
     */
    public boolean isEmpty() {
        return phoneNumberDto.getCountry() == null && phoneNumberEdit.getValue() == null;
    }

    private void setResourceArrowImage(Resource resource) {
        arrowImage.setResource(resource);
    }

    /**
     * With neither text nor a country, clears the formatted forms and returns without running
     * action. Otherwise the country is captured now, while the text is read again when the request
     * fires 500 ms later.
     */
    private void getPhoneNumberDto(Runnable action) {
        if (isRequested) {
            return;
        }
        final Countries country = phoneNumberDto.getCountry();
        String numberForRequest = getNumberForRequest();

        if (numberForRequest == null && country == null) {
            phoneNumberDto.setNational(null);
            phoneNumberDto.setE164(null);
            return;
        }
        isRequested = true;
        XVL.device.schedule(500, () -> {
            // Cleared before the request is sent, so another lookup can be scheduled while this
            // one is still waiting for its answer.
            isRequested = false;
            RestController.getPhoneNumberDto(getNumberForRequest(), country,
                    new RestController.Callback<PhoneNumberDto>() {

                        @Override
                        public void result(PhoneNumberDto result) {
                            isValid = true;
                            phoneNumberDto = result;
                            action.run();
                        }

                        @Override
                        public void error(com.belverex.language.Error error, String url, Map<String, Object> map) {
                            isValid = false;
                            phoneNumberDto.setCountry(country);
                            phoneNumberDto.setNational(phoneNumberEdit.getValue());
                            phoneNumberDto.setE164(phoneNumberEdit.getValue());
                            action.run();
                        }
                    });
        });
    }

    private void setCountryView() {
        Countries country = phoneNumberDto.getCountry();
        // The flag's left offset is PADDING (5) in left-to-right layouts and EDIT_AREA_HEIGHT * 2
        // (40) in right-to-left ones.
        int flagPadding = !isRightToLeft
                ? PADDING
                : EDIT_AREA_HEIGHT * 2;
        if (country != null) {
            selectedCountryFlagLabel.setText(country.flag());
            selectedCountryCodeLabel.setText(country.code());
            selectedCountryFlagLabel.setFrame(0, flagPadding, 0, -PADDING,
                    0, SELECTED_COUNTRY_FLAG_WIDTH, 100, 0);
        } else {
            selectedCountryFlagLabel.setText(DEFAULT_FLAG);
            selectedCountryCodeLabel.setText(DEFAULT_COUNTRY_CODE);
            // With no country, the flag frame takes EDIT_AREA_HEIGHT + PADDING = 25 in place of
            // SELECTED_COUNTRY_FLAG_WIDTH (30).
            selectedCountryFlagLabel.setFrame(0, flagPadding, 0, -PADDING,
                    0, EDIT_AREA_HEIGHT + PADDING, 100, 0);
        }
    }

    /**
     * Turns empty edit text into null so that getPhoneNumberDto treats it as no text.
     */
    private String getNumberForRequest() {
        if (!StringUtils.isEmpty(phoneNumberEdit.getValue())) {
            return phoneNumberEdit.getValue();
        }
        return null;
    }

    /**
     * Writes the server's national formatting back into the edit; a null national form leaves the
     * typed text as it is.
     */
    private void updatePhoneByFormat() {
        final String number = phoneNumberDto.getNational();
        if (number != null) {
            phoneNumberEdit.setValue(number);
        }
    }

    private final class PhoneHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return getNumber();
        }

        @Override
        public void setValue(String text) {
            setNumber(text);
        }

        @Override
        public void setPlaceholder(String placeholder) {
            getPlaceholderLabel().setText(placeholder);
            setAccessibility(placeholder);
        }

        @Override
        public void setAccessibility(String accessibility) {
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            phoneNumberEdit.setAccessibility(accessibility);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            PhoneEditField.this.onChange = onChange;
            phoneNumberEdit.setOnChange(() -> {
                isValid = false;
                onChange.run();
                getPhoneNumberDto(() -> {
                    if (!StringUtils.isEmpty(phoneNumberEdit.getValue()) && (
                            phoneNumberEdit.getValue().contains("+") || phoneNumberDto.getCountry() != null)) {
                        setCountryView();
                    }
                    updatePhoneByFormat();
                    onChange.run();
                });
            });
        }

        @Override
        public void setOnFocus(Runnable action) {
            phoneNumberEdit.setOnFocus(action);
        }

        @Override
        public void setFont(Font font) {
            phoneNumberEdit.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable action) {
            phoneNumberEdit.setOnLeave(action);
        }

        @Override
        public void clear() {
            setValue(null);
        }

        @Override
        public boolean isSet() {
            // Checks the edit text only, so a chosen country with no digits does not count as set,
            // unlike in isEmpty.
            return !StringUtils.isEmpty(phoneNumberEdit.getValue());
        }

        @Override
        public boolean isSelected() {
            return phoneNumberEdit.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            // Child identifiers add suffixes to the field's own: 'phone-editor' gives
            // 'phone-editor-country-code' and 'phone-editor-phone-number'.
            super.setIdentifier(identifier);
            selectCountryCodeButton.setIdentifier(identifier + "-country-code");
            phoneNumberEdit.setIdentifier(identifier + "-phone-number");
        }
    }
}
