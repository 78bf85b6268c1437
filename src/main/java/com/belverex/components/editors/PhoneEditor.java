/*
 * A phone number field made of a country selector button (flag, dial code and arrow) and a number
 * edit, laid out in reverse order for right-to-left languages. Typing or setting a value starts a
 * delayed server lookup that returns a PhoneNumberDto. Its country drives the selector view, its
 * national form is written back into the edit, and its E.164 form is what getValue returns. The
 * shared DTO, the isValid flag and the isRequested and lookupSequence fields tie the edit, the
 * country dialog and the lookup callbacks together.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.PhoneNumberDto;
import com.belverex.api.RestController;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.elements.SelectCountryCodeDialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.DataLocation;
import com.belverex.language.Countries;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;
import java.util.function.BooleanSupplier;

public class PhoneEditor extends Group implements EntryFields.CustomField {

    public static final int PHONE_CODE_SECTION_WIDTH = 115;
    public static final int PHONE_CODE_WIDTH = 110;
    public static final int PADDING = 5;

    public static final int UNDERLINE_HEIGHT = 3;

    private static final int SELECTED_COUNTRY_CODE_WIDTH = 35;
    private static final String DEFAULT_FLAG = "\uD83C\uDFF3";
    private static final String DEFAULT_COUNTRY_CODE = "+000";
    private static final int SELECTED_COUNTRY_FLAG_WIDTH = 30;
    private static final int EDIT_AREA_HEIGHT = 20;
    private static final int ARROW_IMAGE_SIZE = 12;
    private static final int ARROW_IMAGE_PADDING_TOP = 4;
    private static final String IDENTIFIER = "phone-editor";

    private final boolean isRightToLeft;
    private Runnable onFocusAction;
    private Runnable onChangeAction;
    private Label selectedCountryFlagLabel;
    private Label selectedCountryCodeLabel;
    private Image arrowImage;
    private Edit phoneNumberEdit;
    private Button selectCountryCodeButton;
    private boolean shouldShowProposedCountryCodes;
    /**
     * True while a lookup is scheduled but not yet sent; further lookups are dropped until it
     * fires.
     */
    private boolean isRequested;
    /**
     * Incremented each time a lookup is sent; a response whose captured number differs is ignored,
     * so only the latest request updates the editor.
     */
    private int lookupSequence;
    /**
     * The current lookup result. It is replaced by a new object on a successful response and on a
     * blank setValue, so a reference taken earlier can go stale.
     */
    private PhoneNumberDto phoneNumberDto = new PhoneNumberDto();
    /**
     * Cleared on each keystroke and on a failed lookup, and set again only by a successful one.
     */
    private boolean isValid = true;

    public PhoneEditor() {
        LinearLayout parentSection = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this);
        LinearLayout baseSection = new LinearLayout();

        this.isRightToLeft = XVL.device.language().isRightToLeft();

        // In right-to-left mode the children go in reverse order: edit, spacer, selector.
        if (isRightToLeft) {
            baseSection.addChild(buildEditSection(), LayoutSizedBox.fill());
            baseSection.addChild(new View(), LayoutSizedBox.fixed(UNDERLINE_HEIGHT + EDIT_AREA_HEIGHT, PADDING));
            baseSection.addChild(buildSelectCountrySection(), LayoutSizedBox.fixed(UNDERLINE_HEIGHT + EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
        } else {
            baseSection.addChild(buildSelectCountrySection(), LayoutSizedBox.fixed(UNDERLINE_HEIGHT + EDIT_AREA_HEIGHT, PHONE_CODE_WIDTH));
            baseSection.addChild(new View(), LayoutSizedBox.fixed(UNDERLINE_HEIGHT + EDIT_AREA_HEIGHT, PADDING));
            baseSection.addChild(buildEditSection(), LayoutSizedBox.fill());
        }

        // The row height is the underline plus the edit area, 3 + 20 = 23 px.
        parentSection.addChild(baseSection, LayoutSizedBox.fillWidthWithHeight(UNDERLINE_HEIGHT + EDIT_AREA_HEIGHT, Unit.PX));

        // Must run after both sections are built, because setIdentifier dereferences the selector
        // button and the edit.
        setIdentifier(IDENTIFIER);
    }

    public PhoneEditor shouldShowProposedCountryCodes(boolean countryCodes) {
        this.shouldShowProposedCountryCodes = countryCodes;

        return this;
    }

    private LinearLayout buildEditSection() {
        LinearLayout parentSection = new LinearLayout(LinearLayout.Direction.COLUMN);

        this.phoneNumberEdit = (Edit) new Edit()
                .setKeyboard(BaseEdit.Input.PHONE)
                .setOnChange(() -> {
                    isValid = false;
                    runChangeAction();

                    getPhoneNumberDto(() -> {
                        // The selector is refreshed only when the edit is non-empty and either
                        // holds a plus sign or the lookup found a country, so local digits with no
                        // known country leave the selector text unchanged.
                        if (!StringUtils.isEmpty(phoneNumberEdit.getValue()) &&
                                (phoneNumberEdit.getValue().contains("+") || phoneNumberDto.getCountry() != null)) {
                            setCountryView();
                        }

                        updatePhoneByFormat();
                        runChangeAction();
                    });
                })
                .setOnFocus(() -> {
                    if (onFocusAction != null) {
                        onFocusAction.run();
                    }
                })
                .setFont(AccountFonts.PLACEHOLDER);

        // Phone digits stay left-to-right even under a right-to-left language.
        phoneNumberEdit.setDirection(BaseStyle.Direction.LTR);

        parentSection.addChild(phoneNumberEdit, LayoutSizedBox.fillWidthWithHeight(EDIT_AREA_HEIGHT, Unit.PX));

        return parentSection;
    }

    /**
     * Writes the national form from the last lookup into the edit; a null national form leaves the
     * typed text untouched.
     */
    private void updatePhoneByFormat() {
        String national = phoneNumberDto.getNational();

        if (national != null) {
            phoneNumberEdit.setValue(national);
        }
    }

    /**
     * When permission is granted, it waits 500 ms and passes the known country's name to setValue,
     * which resolves it as a country. If no country is known yet, it starts over, asking for
     * permission again and waiting again. When permission is denied, it clears the editor.
     */
    public void setPhoneNumberFromLocation() {
        XVL.device.getLocationPermission(permissionStatus -> {
            if(permissionStatus == BaseDevice.PermissionStatusEnum.GRANTED) {
                XVL.device.schedule(this, 500, () -> {
                    if(DataLocation.country() == null) {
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
     * Debounced lookup. While one is queued, further calls return at once and their action is
     * dropped. The number and the country are read when the 500 ms delay ends, so they reflect the
     * latest state. Only the most recently sent lookup applies its response.
     */
    private void getPhoneNumberDto(Runnable action) {
        if (isRequested) {
            return;
        }

        Countries country = phoneNumberDto.getCountry();

        // With no number and no country, nothing is sent and the formatted forms are cleared at
        // once; the action is not run in this case.
        if (getNumberForRequest() == null && country == null) {
            phoneNumberDto.setNational(null);
            phoneNumberDto.setE164(null);
        } else {
            isRequested = true;

            XVL.device.schedule(500, () -> {
                // Cleared before sending, so typing during the network round trip can queue the
                // next lookup, and lookupSequence then decides which response applies.
                isRequested = false;
                Countries requestCountry = phoneNumberDto.getCountry();
                // Example: lookups are sent as 1 and then 2; if response 1 arrives after 2 was
                // sent, sequence 1 differs from lookupSequence 2 and is discarded.
                int sequence = ++lookupSequence;

                RestController.getPhoneNumberDto(
                        getNumberForRequest(),
                        requestCountry,
                        new RestController.Callback<PhoneNumberDto>() {
                            @Override
                            public void result(PhoneNumberDto phoneNumberDto) {
                                if (sequence != lookupSequence) {
                                    return;
                                }
                                isValid = true;
                                PhoneEditor.this.phoneNumberDto = phoneNumberDto;
                                action.run();
                            }

                            @Override
                            public void error(com.belverex.language.Error error, String message, Map<String, Object> parameters) {
                                if (sequence != lookupSequence) {
                                    return;
                                }
                                isValid = false;
                                // On error the current DTO is kept but refilled with the request's
                                // country and with the raw edit text as both national and E.164
                                // forms, so getValue still returns the typed text once a country
                                // is set.
                                phoneNumberDto.setCountry(requestCountry);
                                phoneNumberDto.setNational(phoneNumberEdit.getValue());
                                phoneNumberDto.setE164(phoneNumberEdit.getValue());

                                action.run();
                            }
                        }
                );
            });
        }
    }

    /**
     * Maps an empty edit to null so that it counts as absent in the no-request check.
     */
    private String getNumberForRequest() {
        return !StringUtils.isEmpty(phoneNumberEdit.getValue()) ? phoneNumberEdit.getValue() : null;
    }

    private LinearLayout buildSelectCountrySection() {
        LinearLayout parentSection = new LinearLayout(LinearLayout.Direction.COLUMN);

        this.selectCountryCodeButton = new Button()
                .setOnClick(this::onClickSelectCountryCode);

        parentSection.addChild(selectCountryCodeButton, LayoutSizedBox.fillWidthWithHeight(EDIT_AREA_HEIGHT, Unit.PX));

        // The labels are overwritten right away by setCountryView, which shows the default flag
        // and +000 unless the DTO already carries a country.
        this.selectedCountryFlagLabel = (Label) new Label()
                .setText(Countries.UA.flag())
                .setDirection(BaseStyle.Direction.LTR)
                .setFont(SelectCountryCodeDialog.CountryElementFonts.COUNTRY_FLAG_FONT)
                .setParent(selectCountryCodeButton);

        this.selectedCountryCodeLabel = (Label) new Label()
                .setDirection(BaseStyle.Direction.LTR)
                .setFont(AccountFonts.PLACEHOLDER_INSIDE)
                .setParent(selectCountryCodeButton);
        // The code label's offset depends on direction: 5 in right-to-left mode and 35, the code
        // width, otherwise.
        selectedCountryCodeLabel.setFrame(0, isRightToLeft ? 5 : SELECTED_COUNTRY_CODE_WIDTH, 0, 0, 0, SELECTED_COUNTRY_CODE_WIDTH, 100, 0);

        setCountryView();

        this.arrowImage = (Image) new Image()
                .setResource(Icons.ICON_V)
                .setFrame(100, -ARROW_IMAGE_SIZE - PADDING, 0, ARROW_IMAGE_PADDING_TOP, 100, -PADDING, 0, ARROW_IMAGE_SIZE)
                .setParent(selectCountryCodeButton);

        return parentSection;
    }

    /**
     * Points the arrow up while the dialog is open and back to grey on close. The dialog writes
     * its choice through this editor's setValue, and closing notifies the change listener even if
     * nothing was picked.
     */
    private void onClickSelectCountryCode() {
        setResourceArrowImage(Icons.ICON_V_UPSIDE_DOWN_BLUE);

        Popup.present(new SelectCountryCodeDialog(new SelectCountryCodeDialog.PhoneDataProvider() {
            @Override
            public String getIdentifier() {
                return PhoneEditor.this.getIdentifier();
            }

            @Override
            public void setValue(String value) {
                PhoneEditor.this.setValue(value);
            }
        }, shouldShowProposedCountryCodes))
                .setAlphaShade(0.10f)
                .setOnClose(() -> {
                    setResourceArrowImage(Icons.ICON_V_GREY);
                    runChangeAction();
                });
    }

    private void setResourceArrowImage(Resource element) {
        arrowImage.setResource(element);
    }

    private void setCountryView() {
        Countries country = phoneNumberDto.getCountry();
        // The flag offset is 40 in right-to-left mode and 5 otherwise; without a country the flag
        // box is 25 wide instead of 30.
        int defaultOffset = isRightToLeft ? 40 : PADDING;

        if (country != null) {
            selectedCountryFlagLabel.setText(country.flag());
            selectedCountryCodeLabel.setText(country.code());

            selectedCountryFlagLabel.setFrame(0, defaultOffset, 0, -5, 0, SELECTED_COUNTRY_FLAG_WIDTH, 100, 0);
        } else {
            selectedCountryFlagLabel.setText(DEFAULT_FLAG);
            selectedCountryCodeLabel.setText(DEFAULT_COUNTRY_CODE);

            selectedCountryFlagLabel.setFrame(0, defaultOffset, 0, -5, 0, SELECTED_COUNTRY_FLAG_WIDTH - 5, 100, 0);
        }
    }

    /**
     * Accepts either a country key or a phone number. Blank input resets to a fresh DTO and an
     * empty edit without a lookup, and a value equal to the current E.164 form is ignored.
     * Otherwise, if Countries.of returns a country, only the country changes and the typed number
     * is kept; if not, the value goes into the edit. A lookup then refreshes the selector and
     * format, and no change callback is run on this path.
     */
    public void setValue(String value) {
        if (StringUtils.isEmpty(value)) {
            this.phoneNumberDto = new PhoneNumberDto();
            setCountryView();
            phoneNumberEdit.setValue(null);
            return;
        }

        if (value.equals(getValue())) {
            return;
        }

        Countries country = extractCountry(value);

        if (country != null) {
            phoneNumberDto.setCountry(country);
        } else {
            phoneNumberEdit.setValue(value);
        }

        getPhoneNumberDto(() -> {
            setCountryView();
            updatePhoneByFormat();
        });
    }

    private Countries extractCountry(String value) {
        return Countries.of(value);
    }

    /**
     * Returns the E.164 form only when a country is set and the edit is non-empty; after the edit
     * is cleared, an older E.164 form is not returned.
     */
    public String getValue() {
        if (phoneNumberDto.getCountry() == null || StringUtils.isEmpty(phoneNumberEdit.getValue())) {
            return null;
        } else {
            return phoneNumberDto.getE164();
        }
    }

    private void runChangeAction() {
        if (onChangeAction != null) {
            onChangeAction.run();
        }
    }

    public Countries getSelectedCountry() {
        return phoneNumberDto.getCountry();
    }

    @Override
    public BooleanSupplier isSet() {
        return () -> !StringUtils.isEmpty(phoneNumberEdit.getValue());
    }

    @Override
    public BooleanSupplier isOut() {
        return () -> !StringUtils.isEmpty(phoneNumberEdit.getValue());
    }

    @Override
    public BooleanSupplier isValid() {
        // An empty edit counts as valid; otherwise validity depends on the last lookup succeeding
        // after the last keystroke.
        return () -> isValid || StringUtils.isEmpty(phoneNumberEdit.getValue());
    }

    @Override
    public Responder setOnFocus(Runnable focus) {
        // Stored rather than passed on, because the edit's own focus handler from buildEditSection
        // calls it.
        this.onFocusAction = focus;

        return phoneNumberEdit;
    }

    @Override
    public Responder setOnChange(Runnable change) {
        // Stored for runChangeAction, which the edit's change handler, the lookup callback and the
        // dialog's close handler all call.
        this.onChangeAction = change;

        return phoneNumberEdit;
    }

    @Override
    public String errorString() {
        // Only a known country yields a message, formatted with the country and its example
        // number; without one it returns null.
        Countries country = phoneNumberDto.getCountry();
        String error = null;

        if (country != null) {
            error = XVL.formatter.format(Wizard.INVALID_PHONE, country, country.example);
        }

        return error;
    }

    @Override
    public Responder setRequired(boolean required) {
        phoneNumberEdit.setRequired(required);

        return null;
    }

    @Override
    public View setIdentifier(String identifier) {
        super.setIdentifier(identifier);

        selectCountryCodeButton.setIdentifier(identifier + "-country-code");
        phoneNumberEdit.setIdentifier(identifier + "-phone-number");

        return this;
    }

    @Override
    public View setAccessibility(String accessibility) {
        phoneNumberEdit.setAccessibility(accessibility);

        return this;
    }

    @Override
    public View setDisabled(boolean disabled) {
        // Returns early when the requested state equals the current one, before touching the two
        // children.
        if (isDisabled == disabled) {
            return this;
        }

        selectCountryCodeButton.setDisabled(disabled);
        phoneNumberEdit.setDisabled(disabled);

        return super.setDisabled(disabled);
    }
}
