/*
 * Edits a phone number as a country selector, a thin divider and a text edit in one row, and
 * exposes the value as an E.164 string built from a shared PhoneNumberDto. Edits in the text
 * field, values set from outside and picks in the country dialog all flow into that DTO through a
 * debounced REST lookup, getPhoneNumberDto. When an answer arrives it replaces the DTO and the
 * country labels and text are refreshed from it. Validation reports the isValid flag, which is
 * cleared on each keystroke and set again only by a successful lookup or a fully empty field. In
 * right-to-left languages the row order and margins are mirrored, while the digits themselves stay
 * left-to-right.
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
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class PhoneField extends FieldAdapter<String> {

    private static final String DEFAULT_COUNTRY_CODE = "+000";

    public static final int UNDERLINE_HEIGHT = 3;
    public static final int PADDING = 5;
    private static final int EDIT_AREA_HEIGHT = 20;

    private static final String DEFAULT_FLAG = "🏳";
    private static final int ARROW_IMAGE_SIZE = 12;
    private static final int ARROW_IMAGE_PADDING_TOP = 4;
    private static final String IDENTIFIER = "phone-editor";
    public static final int PHONE_CODE_WIDTH = 96;
    private static final int SELECTED_COUNTRY_FLAG_WIDTH = 30;
    private static final int SELECTED_COUNTRY_CODE_WIDTH = 35;

    /**
     * Current parse state; getNumber, getSelectedCountry, setCountryView and updatePhoneByFormat
     * all read it, and a successful lookup replaces the whole object.
     */
    private PhoneNumberDto phoneNumberDto = new PhoneNumberDto();

    /**
     * Read by the validator installed in the constructor; false from a keystroke until a lookup
     * succeeds, and false again after a lookup error.
     */
    private boolean isValid = true;
    private boolean isRequested;
    /**
     * Incremented for every lookup that is sent and for every empty-field reset, so a response
     * whose captured id no longer matches is dropped as stale.
     */
    private int requestCounter;
    /**
     * Holds the completion actions queued for the lookup being debounced; later calls chain onto
     * it rather than starting another timer.
     */
    private Runnable pendingAction;
    /**
     * Passed through to SelectCountryCodeDialog each time it opens.
     */
    private boolean shouldShowProposedCountryCodes;

    private Image arrowImage;
    private Button selectCountryCodeButton;
    private Label selectedCountryCodeLabel;
    private Label selectedCountryFlagLabel;
    private final View delimiter;
    private final Edit phoneNumberEdit;
    private Runnable onChange;
    private final boolean isRightToLeft;

    /**
     * Creates delimiter and phoneNumberEdit first and reads isRightToLeft before building the
     * sections, because buildEditSection uses the edit and buildSelectCountrySection branches on
     * the direction.
     */
    public PhoneField() {
        Group group = new Group();
        group.setAlignment(MainAxisAlignment.CENTER);

        delimiter = new View();
        phoneNumberEdit = new Edit();
        // Forced left-to-right so digits and the plus sign keep their order in right-to-left
        // layouts.
        phoneNumberEdit.setDirection(BaseStyle.Direction.LTR);

        this.attachChild(group);

        setHolder(new PhoneHolder());
        this.isRightToLeft = XVL.device.language().isRightToLeft();


        Group editSection = buildEditSection();
        Group countrySection = buildSelectCountrySection();
        // Right-to-left puts the edit first and the country section last, and swaps the
        // delimiter's margins (5 before and 2.5 after instead of 2.5 before and 5 after) so the
        // wider gap always faces the edit.
        if (this.isRightToLeft) {
            editSection.setParent(group, BaseGroup.Measurements.flex());
            delimiter.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(1, Unit.PX).setBeforeMargin(PADDING).setAfterMargin(2.5f));
            countrySection.setParent(group, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
        } else {
            countrySection.setParent(group, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
            delimiter.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(1, Unit.PX).setBeforeMargin(2.5f).setAfterMargin(PADDING));
            editSection.setParent(group, BaseGroup.Measurements.flex());
        }
        // The field is valid exactly when the last lookup state says so; the error argument is
        // ignored.
        validate(error -> this.isValid);

        setIdentifier(IDENTIFIER);
        // No-op default so closing the country dialog is harmless before setOnChange installs a
        // real listener.
        this.onChange = () -> {};

        attachErrorImage();
        getPlaceholderLabel().setParent(editSection);
        addBorder();

        setPlaceholder(AppointmentInfoV1.MOBILE_PLACEHOLDER);
    }

    public PhoneField shouldShowProposedCountryCodes(boolean shouldShowProposedCountryCodes) {
        this.shouldShowProposedCountryCodes = shouldShowProposedCountryCodes;
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        getContentGroup().setFrame(0, 0, -2, 48);
        getErrorLabel().setFrame(0, 48, 0, 0);

        // Uses the holder's isSet, which looks only at the edit text, to place the edit lower (top
        // 20) when it holds text and higher (top 12) when empty.
        if (getHolder().isSet()) {
            phoneNumberEdit.setFrame(12, EDIT_AREA_HEIGHT, -12, EDIT_AREA_HEIGHT + 4);
        } else {
            phoneNumberEdit.setFrame(12, 12, -12, EDIT_AREA_HEIGHT + 4);
        }
    }

    @Override
    protected void setupBorder() {
        super.setupBorder();
        // Keeps the divider's colour in step with the border, switching to the error colour when
        // the field has an error.
        if (hasError()) {
            delimiter.setBackground(getDecoration().getErrorBorderColor());
        } else {
            delimiter.setBackground(getDecoration().getBorderColor());
        }
    }

    /**
     * With permission granted, polls every 500 ms until DataLocation reports a country, then
     * passes that country's name to setValue, which goes through setNumber's country extraction;
     * without permission the field is cleared.
     */
    public void setPhoneNumberFromLocation() {
        XVL.device.getLocationPermission(pse -> {
            if (pse == BaseDevice.PermissionStatusEnum.GRANTED){
                XVL.device.schedule(this, 500, () -> {
                    if (DataLocation.country() == null) {
                        setPhoneNumberFromLocation();
                    } else {
                        setValue(DataLocation.country().name());
                    }
                });
            } else {
                setValue(null);
            }
        });
    }

    /**
     * The whole edit area is a button, so a tap anywhere in it moves focus into the phone edit.
     */
    private Button buildEditSection() {
        Button button = new Button();
        button.setOnClick(() -> phoneNumberEdit.setFocus());

        phoneNumberEdit.setKeyboard(BaseEdit.Input.PHONE);
        phoneNumberEdit.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        phoneNumberEdit.setParent(button);

        return button;
    }

    private Group buildSelectCountrySection() {
        Group group = new Group();

        this.selectCountryCodeButton = new Button().setOnClick(this::onClickSelectCountryCode);
        selectCountryCodeButton.setParent(group, BaseGroup.Measurements.flexWidthWithHeight(EDIT_AREA_HEIGHT, Unit.PX));

        this.selectedCountryFlagLabel = (Label) new Label()
                                                    .setText(Countries.UA.flag())
                                                    .setDirection(BaseStyle.Direction.LTR)
                                                    .setFont(SelectCountryCodeDialog.CountryElementFonts.COUNTRY_FLAG_FONT)
                                                    .setParent(selectCountryCodeButton);
        this.selectedCountryCodeLabel = (Label) new Label()
                                                    .setDirection(BaseStyle.Direction.LTR)
                                                    .setFont(AccountFonts.PLACEHOLDER_INSIDE)
                                                    .setParent(selectCountryCodeButton);

        // Leading offset of the code label: 5 in right-to-left, otherwise 35 so the label sits
        // past the flag.
        int codeLabelPadding = this.isRightToLeft ? PADDING : SELECTED_COUNTRY_CODE_WIDTH;
        selectedCountryCodeLabel.setFrame(0, codeLabelPadding, 0, 0, 0, SELECTED_COUNTRY_CODE_WIDTH, 100, 0);
        // Overwrites the initial flag text with the flag and code from phoneNumberDto, or the
        // default flag and code when it has no country.
        setCountryView();

        this.arrowImage = (Image) new Image()
                            .setResource(Icons.ICON_V_GREY)
                            .setFrame(100, -ARROW_IMAGE_SIZE - 5, 0, ARROW_IMAGE_PADDING_TOP, 100, -5, 0, ARROW_IMAGE_SIZE)
                            .setParent(selectCountryCodeButton);

        return group;
    }

    private void onClickSelectCountryCode() {
        // The arrow turns blue and upside down while the dialog is open and reverts to grey in the
        // close handler.
        setResourceArrowImage(Icons.ICON_V_UPSIDE_DOWN_BLUE);

        Popup.present(
            new SelectCountryCodeDialog(
                    new SelectCountryCodeDialog.PhoneDataProvider() {
                        @Override
                        public String getIdentifier() {
                            return PhoneField.this.getIdentifier();
                        }

                        @Override
                        public void setValue(String value) {
                            // A pick in the dialog goes through the field's setValue, so it
                            // reaches setNumber and starts a lookup like any other value.
                            PhoneField.this.setValue(value);
                        }
                    }, shouldShowProposedCountryCodes))
                    .setAlphaShade(0.1f)
                .setOnClose(() -> {
                    // Running the stored onChange after close lets listeners react to a country
                    // change, which never fires the edit's own change callback.
                    setResourceArrowImage(Icons.ICON_V_GREY);
                    onChange.run();
                });
    }

    public Countries getSelectedCountry() {
        return phoneNumberDto.getCountry();
    }

    @Override
    public PhoneField setAccessibility(String accessibilityLabel) {
        phoneNumberEdit.setAccessibility(accessibilityLabel);
        return this;
    }

    @Override
    public View setDisabled(boolean isDisabled) {
        // Returns early when the state is unchanged, so the children are only touched on a real
        // transition.
        if (this.isDisabled == isDisabled) {
            return this;
        }
        selectCountryCodeButton.setDisabled(isDisabled);
        phoneNumberEdit.setDisabled(isDisabled);
        return super.setDisabled(isDisabled);
    }

    /**
     * Adapts the field to FieldHolder: the value in and out is the E.164 string, while focus, font
     * and leave events go straight to the inner edit.
     */
    private class PhoneHolder extends FieldHolder<String> {
        @Override
        public String getValue() {
            return getNumber();
        }

        @Override
        public void setValue(String value) {
            setNumber(value);
        }

        @Override
        public void setPlaceholder(String placeholder) {
            getPlaceholderLabel().setText(placeholder);
        }

        /**
         * The action runs twice per keystroke: once right away with isValid false, and again after
         * the lookup has updated the DTO and reformatted the text.
         */
        @Override
        public void setOnChange(Runnable action) {
            onChange = action;
            phoneNumberEdit.setOnChange(() -> {
                isValid = false;
                action.run();
                getPhoneNumberDto(() -> {
                    // The country labels are refreshed only when there is text that either starts
                    // an international number or already has a country, so typing into a field
                    // with no country and no plus keeps the placeholder flag.
                    if (!StringUtils.isEmpty(phoneNumberEdit.getValue())
                            && (phoneNumberEdit.getValue().contains("+") || phoneNumberDto.getCountry() != null)) {
                        setCountryView();
                    }
                    updatePhoneByFormat();
                    action.run();
                });
            });
        }

        @Override
        public void setOnFocus(Runnable runnable) {
            phoneNumberEdit.setOnFocus(runnable);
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
            // Looks only at the edit text; a selected country with no digits still counts as not
            // set.
            return !StringUtils.isEmpty(phoneNumberEdit.getValue());
        }

        @Override
        public String getNotFilledErrorMessage() {
            Countries country = phoneNumberDto.getCountry();
            // Without a country there is no example number to show, so null is returned.
            return (country != null) ? XVL.formatter.format(Wizard.INVALID_PHONE_FORMAT, country.example) : null;
        }

        @Override
        public boolean isSelected() {
            return phoneNumberEdit.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            // Child identifiers derive from the field's: for example phone-editor gives
            // phone-editor-country-code and phone-editor-phone-number.
            super.setIdentifier(identifier);
            selectCountryCodeButton.setIdentifier(identifier + "-country-code");
            phoneNumberEdit.setIdentifier(identifier + "-phone-number");
        }
    };

    /**
     * Empty input resets the DTO, labels and text synchronously with no lookup; any other value is
     * split into a country or raw text and then resolved by getPhoneNumberDto.
     */
    private void setNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            this.phoneNumberDto = new PhoneNumberDto();
            setCountryView();

            phoneNumberEdit.setValue(null);
            return;
        } else if (number.equals(getValue())) {
            return;
        }

        // If the string maps to a country, only the DTO's country changes and the edit keeps its
        // text; otherwise the whole string goes into the edit for the lookup to parse.
        Countries country = extractCountry(number);
        if (country != null) {
            this.phoneNumberDto.setCountry(country);
        } else {
            phoneNumberEdit.setValue(number);
        }


        getPhoneNumberDto(() -> {
            setCountryView();
            updatePhoneByFormat();
        });
    }

    private Countries extractCountry(String number) {
        return Countries.of(number);
    }

    private String getNumber() {
        // A value is reported only when both a country and edit text exist; the E.164 form comes
        // from the last lookup or, after an error, the raw text.
        if (this.phoneNumberDto.getCountry() == null || phoneNumberEdit.getValue() == null) {
            return null;
        }
        return this.phoneNumberDto.getE164();
    }

    public boolean isEmpty() {
        return this.phoneNumberDto.getCountry() == null && phoneNumberEdit.getValue() == null;
    }

    private void setResourceArrowImage(Resource resource) {
        arrowImage.setResource(resource);
    }

    /**
     * Debounces lookups: while one is pending, later calls join it and their action runs after it
     * answers. The number and the country are read when the 500 ms timer fires.
     */
    private void getPhoneNumberDto(final Runnable action) {
        // For example, three keystrokes within 500 ms start one timer, and when its single
        // response arrives the three actions run in order.
        if (this.isRequested) {
            Runnable previous = pendingAction;
            pendingAction = () -> {
                previous.run();
                action.run();
            };
            return;
        }
        Countries country = this.phoneNumberDto.getCountry();
        // With no digits and no country nothing is sent: the formatted parts are cleared and the
        // counter bump makes any in-flight answer stale before the action runs at once.
        if (getNumberForRequest() == null && country == null) {
            phoneNumberDto.setNational(null);
            phoneNumberDto.setE164(null);
            requestCounter++;
            isValid = true;
            action.run();
        } else {
            this.isRequested = true;
            pendingAction = action;
            XVL.device.schedule(500, () -> {
                this.isRequested = false;
                // The id is taken when the request is sent, not when it was first scheduled, so
                // only the most recently sent request can apply its answer.
                final int requestId = ++requestCounter;
                Runnable callback = pendingAction;
                Countries requestCountry = this.phoneNumberDto.getCountry();
                RestController.getPhoneNumberDto(getNumberForRequest(), requestCountry, new RestController.Callback<PhoneNumberDto>() {
                    @Override
                    public void result(PhoneNumberDto response) {
                        if (requestId != requestCounter) {
                            return;
                        }
                        isValid = true;
                        // The server's DTO replaces the local one entirely, including its country.
                        phoneNumberDto = response;
                        callback.run();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String errorKey, Map<String, Object> params) {
                        if (requestId != requestCounter) {
                            return;
                        }
                        // On failure the field stays invalid and the DTO keeps the country sent
                        // with the request plus the raw text as both national and E.164 form, so
                        // getValue still returns what the user typed.
                        isValid = false;
                        phoneNumberDto.setCountry(requestCountry);
                        phoneNumberDto.setNational(phoneNumberEdit.getValue());
                        phoneNumberDto.setE164(phoneNumberEdit.getValue());
                        callback.run();
                    }
                });
            });
        }
    }

    private void setCountryView() {
        Countries country = this.phoneNumberDto.getCountry();
        // The flag's offset is 5 in left-to-right and 40 in right-to-left; without a country the
        // flag frame is also narrowed from 30 to 25.
        int flagLabelMargin = !this.isRightToLeft ? PADDING : PADDING * 8;
        if (country != null) {
            selectedCountryFlagLabel.setText(country.flag());
            selectedCountryCodeLabel.setText(country.code());

            selectedCountryFlagLabel.setFrame(0, flagLabelMargin, 0, -PADDING, 0, SELECTED_COUNTRY_FLAG_WIDTH, 100, 0);
        } else {
            selectedCountryFlagLabel.setText(DEFAULT_FLAG);
            selectedCountryCodeLabel.setText(DEFAULT_COUNTRY_CODE);

            selectedCountryFlagLabel.setFrame(0, flagLabelMargin, 0, -PADDING,
                    0, SELECTED_COUNTRY_FLAG_WIDTH - 5, 100, 0);
        }
    }

    /**
     * Turns empty text into null so an empty edit counts as no number both for the request and for
     * the empty-field check.
     */
    private String getNumberForRequest() {
        return StringUtils.isEmpty(phoneNumberEdit.getValue()) ? null : phoneNumberEdit.getValue();
    }

    /**
     * Replaces the typed text with the national format from the DTO; a null national part leaves
     * the text as typed.
     */
    private void updatePhoneByFormat() {
        String number = phoneNumberDto.getNational();
        if (number != null) {
            phoneNumberEdit.setValue(number);
        }
    }
}
