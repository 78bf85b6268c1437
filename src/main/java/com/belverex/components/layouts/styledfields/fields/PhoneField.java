/*
 * Builds a phone input from two parts: a country-code button that shows a flag and a dialling
 * code, and an edit for the number. Their order is mirrored for right-to-left languages. Both
 * setValue and each edit pass through getPhoneNumberDto, which waits 500 ms, asks the REST service
 * to parse the number and then replaces phoneNumberDto. The country view and the edit text are
 * refreshed from that answer. The shared flags isRequested, requestCounter and isValid decide
 * whether a lookup is pending, whether an answer is stale and what the validator reports. getValue
 * yields the E.164 form only once both a country and edit text exist.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.PhoneNumberDto;
import com.belverex.api.RestController;
import com.belverex.components.Icons;
import com.belverex.components.elements.SelectCountryCodeDialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Countries;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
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

    private static final String IDENTIFIER = "phone-editor";

    /**
     * Placeholder flag text shown by setCountryView while phoneNumberDto has no country.
     */
    private static final String DEFAULT_FLAG = "\uD83C\uDFF3";
    private static final String DEFAULT_COUNTRY_CODE = "+000";
    public static final int UNDERLINE_HEIGHT = 3;

    public static final int PHONE_CODE_WIDTH = 96;
    private static final int EDIT_AREA_HEIGHT = 20;
    private static final int ARROW_IMAGE_SIZE = 12;
    private static final int ARROW_IMAGE_PADDING_TOP = 4;
    private static final int SELECTED_COUNTRY_CODE_WIDTH = 35;
    private static final int SELECTED_COUNTRY_FLAG_WIDTH = 30;
    public static final int PADDING = 5;

    private final View delimiter;
    private final Edit phoneNumberEdit;
    private final boolean isRightToLeft;
    /**
     * Passed to SelectCountryCodeDialog on each open; set through the fluent
     * shouldShowProposedCountryCodes.
     */
    private boolean shouldShowProposedCountryCodes;

    private Button selectCountryCodeButton;
    private Image arrowImage;
    private Label selectedCountryFlagLabel;
    private Label selectedCountryCodeLabel;
    /**
     * Parsed state of the number. setValue, getPhoneNumberDto and the REST callbacks replace or
     * mutate it, and getValue, setCountryView and updatePhoneByFormat read it.
     */
    private PhoneNumberDto phoneNumberDto = new PhoneNumberDto();
    private boolean isRequested;
    /**
     * Bumped for every lookup fired and on every immediate clear, so a REST answer whose captured
     * id no longer matches is dropped.
     */
    private int requestCounter;
    private Runnable pendingRunnable;
    private Runnable onChange;
    /**
     * Read by the validator registered in the constructor. An edit sets it to false, and it stays
     * false until a lookup succeeds.
     */
    private boolean isValid = true;

    public PhoneField() {

        Group editorGroup = new Group();
        editorGroup.setAlignment(MainAxisAlignment.CENTER);

        delimiter = new View();

        phoneNumberEdit = new Edit();
        attachChild(editorGroup);
        setHolder(new PhoneHolder());
        // Must be read before the sections are built, because buildSelectCountrySection and
        // setCountryView size their labels from it.
        isRightToLeft = XVL.device.language().isRightToLeft();

        Group phoneSection = buildEditSection();
        Group selectCountrySection = buildSelectCountrySection();

        // In right-to-left layouts the number section comes first and the 96 px country section
        // last, and the delimiter margins swap so the wider 5 px gap stays on the number's side.
        if (isRightToLeft) {
            phoneSection.setParent(editorGroup, BaseGroup.Measurements.flex());
            delimiter.setParent(editorGroup, BaseGroup.Measurements.flexHeightWithWidth(1, Unit.PX)
                .setBeforeMargin(PADDING)
                .setAfterMargin((float) PADDING / 2));
            selectCountrySection.setParent(editorGroup, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
        } else {
            selectCountrySection.setParent(editorGroup, BaseGroup.Measurements.fixed(EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
            delimiter.setParent(editorGroup, BaseGroup.Measurements.flexHeightWithWidth(1, Unit.PX)
                .setBeforeMargin((float) PADDING / 2)
                .setAfterMargin(PADDING));
            phoneSection.setParent(editorGroup, BaseGroup.Measurements.flex());
        }

        // The validator ignores the value passed in and reports the isValid flag kept by the
        // lookup code.
        validate(value -> isValid);
        // Runs after buildSelectCountrySection, since the holder's setIdentifier writes to
        // selectCountryCodeButton.
        setIdentifier(IDENTIFIER);
        // A no-op default, so closing the country dialog before any listener is set has something
        // to run.
        onChange = () -> {
        };

        attachErrorImage();
        getPlaceholderLabel().setParent(phoneSection);
        addBorder();
        setPlaceholder(AppointmentInfoV1.MOBILE_PLACEHOLDER);
    }

    public PhoneField shouldShowProposedCountryCodes(boolean shouldShowProposedCountryCodes) {
        this.shouldShowProposedCountryCodes = shouldShowProposedCountryCodes;
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // The content is 48 px tall and the error label starts right under it at y 48.
        getContentGroup().setFrame(0, 0, -2, 48);
        getErrorLabel().setFrame(0, 48, 0, 0);
        // Once the edit holds text, it sits at y 20 instead of y 12.
        if (getHolder().isSet()) {
            phoneNumberEdit.setFrame(12, 20, -12, 24);
        } else {
            phoneNumberEdit.setFrame(12, 12, -12, 24);
        }
    }

    @Override
    protected void setupBorder() {
        super.setupBorder();
        if (hasError()) {
            delimiter.setBackground(getDecoration().getErrorBorderColor());
        } else {
            delimiter.setBackground(getDecoration().getBorderColor());
        }
    }

    private Button buildEditSection() {
        Button container = new Button();
        // Taps anywhere in the number section move focus into the edit.
        container.setOnClick(() -> phoneNumberEdit.setFocus());

        phoneNumberEdit.setKeyboard(BaseEdit.Input.PHONE);
        phoneNumberEdit.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        phoneNumberEdit.setParent(container);
        return container;
    }

    private Group buildSelectCountrySection() {
        Group phoneCodeGroup = new Group();

        selectCountryCodeButton = new Button();
        selectCountryCodeButton.setOnClick(this::onClickSelectCountryCode);

        selectCountryCodeButton.setParent(phoneCodeGroup, BaseGroup.Measurements.flexWidthWithHeight(EDIT_AREA_HEIGHT, Unit.PX));

        selectedCountryFlagLabel = new Label();
        // The label starts with the UA flag, but setCountryView, called a few lines below,
        // overwrites it straight away.
        selectedCountryFlagLabel.setText(Countries.UA.flag())
            .setDirection(BaseStyle.Direction.LTR)
            .setFont(SelectCountryCodeDialog.CountryElementFonts.COUNTRY_FLAG_FONT)
            .setParent(selectCountryCodeButton);

        selectedCountryCodeLabel = new Label();
        selectedCountryCodeLabel.setDirection(BaseStyle.Direction.LTR)
            .setFont(AccountFonts.PLACEHOLDER_INSIDE)
            .setParent(selectCountryCodeButton);

        // Left-to-right layouts start the code label at x 35, after the flag. Right-to-left
        // layouts start it at x 5, and setCountryView then moves the flag to x 40, after the code.
        selectedCountryCodeLabel.setFrame(0, !isRightToLeft ? SELECTED_COUNTRY_CODE_WIDTH : PADDING,
            0, 0, 0, SELECTED_COUNTRY_CODE_WIDTH, 100, 0);

        setCountryView();

        arrowImage = new Image();
        // The arrow is pinned 17 px from the right edge and 4 px from the top, 12 px square.
        arrowImage.setResource(Icons.ICON_V_GREY)
            .setFrame(100, -ARROW_IMAGE_SIZE - 5, 0, ARROW_IMAGE_PADDING_TOP,
                100, -PADDING, 0, ARROW_IMAGE_SIZE)
            .setParent(selectCountryCodeButton);

        return phoneCodeGroup;
    }

    private void onClickSelectCountryCode() {
        // While the dialog is open the arrow shows its upside-down blue icon. On close it goes
        // back to grey and the change listener runs.
        setResourceArrowImage(Icons.ICON_V_UPSIDE_DOWN_BLUE);

        // The dialog reads the field's identifier through the provider and writes its choice back
        // through setValue.
        Popup.present(new SelectCountryCodeDialog(new SelectCountryCodeDialog.PhoneDataProvider() {

            @Override
            public String getIdentifier() {
                return PhoneField.this.getIdentifier();
            }

            @Override
            public void setValue(String value) {
                PhoneField.this.setValue(value);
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
    public PhoneField setAccessibility(String accessibility) {
        phoneNumberEdit.setAccessibility(accessibility);
        return this;
    }

    @Override
    public View setDisabled(boolean disabled) {
        // The guard returns early when the state is unchanged. Otherwise both inner controls
        // follow the field's disabled state before the base class records it.
        if (isDisabled == disabled) {
            return this;
        }
        selectCountryCodeButton.setDisabled(disabled);
        phoneNumberEdit.setDisabled(disabled);
        return super.setDisabled(disabled);
    }

    @Override
    public PhoneField setValue(String phoneValue) {
        // Empty input resets the country and number and clears the edit, with no lookup and no
        // change callback.
        if (StringUtils.isEmpty(phoneValue)) {
            phoneNumberDto = new PhoneNumberDto();
            setCountryView();
            phoneNumberEdit.setValue(null);
            return this;
        }

        if (phoneValue.equals(getValue())) {
            // Value unchanged, nothing to update
            return this;
        }

        // When Countries.of recognises the string, only the country is updated and the typed
        // number is kept. Any other string is placed in the edit as raw text.
        Countries country = extractCountry(phoneValue);
        if (country != null) {
            phoneNumberDto.setCountry(country);
        } else {
            phoneNumberEdit.setValue(phoneValue);
        }

        // After the lookup answers, the flag and code are refreshed and the edit is rewritten in
        // the national format.
        getPhoneNumberDto(() -> {
            setCountryView();
            updatePhoneByFormat();
        });
        return this;
    }

    private Countries extractCountry(String value) {
        return Countries.of(value);
    }

    @Override
    public String getValue() {
        // Returns null until both a country and edit text exist, so a country chosen alone yields
        // no value.
        if (phoneNumberDto.getCountry() == null || phoneNumberEdit.getValue() == null) {
            return null;
        }
        return phoneNumberDto.getE164();
    }

    private void setResourceArrowImage(Resource resource) {
        arrowImage.setResource(resource);
    }

    /**
     * Debounces lookups by 500 ms. Calls made while one is pending join it, and their callbacks run
     * after it answers. The flag is cleared before the REST call, so an edit made during the round
     * trip schedules a new lookup. The country and the number are read when the timer fires.
     */
    private void getPhoneNumberDto(Runnable runnable) {
        if (isRequested) {
            // Each call made while a lookup is pending appends its callback to the pending chain,
            // so all of them run in order when the single answer arrives.
            Runnable previous = pendingRunnable;
            pendingRunnable = () -> {
                previous.run();
                runnable.run();
            };
            return;
        }
        Countries country = phoneNumberDto.getCountry();
        // With neither a number nor a country, the number parts are cleared at once and the
        // callback runs without a lookup.
        if (getNumberForRequest() == null && country == null) {
            phoneNumberDto.setNational(null);
            phoneNumberDto.setE164(null);
            // The counter is bumped so that any lookup already in flight is treated as stale.
            requestCounter++;
            isValid = true;
            runnable.run();
        } else {
            isRequested = true;
            pendingRunnable = runnable;
            XVL.device.schedule(500, () -> {
                isRequested = false;
                Runnable callback = pendingRunnable;
                // The id is taken when the timer fires. A later fire, or the immediate-clear
                // branch, raises the counter and makes this answer stale.
                final int requestId = ++requestCounter;
                Countries requestCountry = phoneNumberDto.getCountry();
                RestController.getPhoneNumberDto(getNumberForRequest(), requestCountry, new RestController.Callback<PhoneNumberDto>() {
                    @Override
                    public void result(PhoneNumberDto response) {
                        // A stale answer is dropped without running its callbacks.
                        if (requestId != requestCounter) {
                            return;
                        }
                        isValid = true;
                        phoneNumberDto = response;
                        callback.run();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> info) {
                        if (requestId != requestCounter) {
                            return;
                        }
                        // On failure the field is marked invalid. The requested country is kept,
                        // and the raw edit text is copied into both the national and E.164 forms,
                        // so getValue still returns what was typed.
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
        Countries country = phoneNumberDto.getCountry();
        // With a right-to-left direction the flag starts at 35 + 5 = 40 px, after the code label.
        // Otherwise it starts at 5 px.
        int leftFlPadding = isRightToLeft ? SELECTED_COUNTRY_CODE_WIDTH + PADDING : PADDING;
        if (country != null) {
            selectedCountryFlagLabel.setText(country.flag());
            selectedCountryCodeLabel.setText(country.code());
            selectedCountryFlagLabel.setFrame(0, leftFlPadding, 0, -PADDING, 0,
                SELECTED_COUNTRY_FLAG_WIDTH, 100, 0);
        } else {
            selectedCountryFlagLabel.setText(DEFAULT_FLAG);
            selectedCountryCodeLabel.setText(DEFAULT_COUNTRY_CODE);
            // Without a country the flag box narrows from 30 to 25 px.
            selectedCountryFlagLabel.setFrame(0, leftFlPadding, 0, -PADDING,
                0, SELECTED_COUNTRY_FLAG_WIDTH - PADDING, 100, 0);
        }
    }

    private String getNumberForRequest() {
        // Empty text is sent as null, so a lookup never carries an empty string.
        return !StringUtils.isEmpty(phoneNumberEdit.getValue()) ? phoneNumberEdit.getValue() : null;
    }

    private void updatePhoneByFormat() {
        String phoneNumber = phoneNumberDto.getNational();
        // The edit is left unchanged when the answer has no national form. On the error path the
        // national form equals the raw text, so the edit keeps what was typed.
        if (phoneNumber != null) {
            phoneNumberEdit.setValue(phoneNumber);
        }
    }

    private class PhoneHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return PhoneField.this.getValue();
        }

        @Override
        public void setValue(String value) {
            PhoneField.this.setValue(value);
        }

        @Override
        public void setPlaceholder(String placeholder) {
            getPlaceholderLabel().setText(placeholder);
        }

        @Override
        public void setOnChange(Runnable runnable) {
            // The listener is stored as onChange so that closing the country dialog also fires it.
            onChange = runnable;
            // On each edit the listener runs twice: once at once, with the field marked invalid,
            // and again after the lookup. The flag and code are refreshed only when the typed text
            // contains "+".
            phoneNumberEdit.setOnChange(() -> {
                    isValid = false;
                    runnable.run();
                    getPhoneNumberDto(() -> {
                        if (!StringUtils.isEmpty(phoneNumberEdit.getValue()) && phoneNumberEdit.getValue().contains("+")) {
                            setCountryView();
                        }
                        updatePhoneByFormat();
                        runnable.run();
                    });
                }
            );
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
        public void setOnLeave(Runnable runnable) {
            phoneNumberEdit.setOnLeave(runnable);
        }

        @Override
        public void clear() {
            setValue(null);
        }

        @Override
        public boolean isSet() {
            // Means the number edit holds text; a country chosen alone does not count.
            return !StringUtils.isEmpty(phoneNumberEdit.getValue());
        }

        @Override
        public String getNotFilledErrorMessage() {
            final Countries selectedCountry = phoneNumberDto.getCountry();
            // Returns a format hint built from the selected country's example number, or null when
            // no country is chosen.
            return selectedCountry != null
                ? XVL.formatter.format(Wizard.INVALID_PHONE_FORMAT, selectedCountry.example)
                : null;
        }

        @Override
        public boolean isSelected() {
            return phoneNumberEdit.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            super.setIdentifier(identifier);
            // For an identifier of "phone-editor", the children become "phone-editor-country-code"
            // and "phone-editor-phone-number".
            PhoneField.this.selectCountryCodeButton.setIdentifier(identifier + "-country-code");
            phoneNumberEdit.setIdentifier(identifier + "-phone-number");
        }
    }
}
