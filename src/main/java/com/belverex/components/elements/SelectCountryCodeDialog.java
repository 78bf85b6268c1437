/*
 * A popup button that lets the user pick a phone country code from a search field above a
 * scrolling list of country rows. The constructor builds the layout, then calls onChangeSearchEdit
 * to fill the list, and every later search change rebuilds the rows and calls resize. Proposed
 * countries are listed first, then a separator, then the remaining matches sorted by display text.
 * Tapping a row passes the country's enum name to PhoneDataProvider.setValue and dismisses the
 * popup. In landscape the popup is placed next to the parent of the button that was last clicked
 * when the dialog was created.
 */
package com.belverex.components.elements;

import com.belverex.accounts.AccountFonts;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.FinanceFilter;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import com.zenrarex.xvl.XVL.Colors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCountryCodeDialog extends Button {
    private static final int HEADER_HEIGHT = 30;
    private static final int HEADER_MARGIN = 30;
    private static final int MAX_DISPLAYED_ELEMENTS = 7;
    private static final int WIDTH = 270;
    private static final int PADDING = 10;
    private static final int IMAGE_WIDTH = 20;
    private static final int IMAGE_PADDING = 5;
    private static final int COUNTRY_FLAG_WIDTH = 30;
    private static final int COUNTRY_CODE_WIDTH = 40;
    private static final int COUNTRY_CODE_PADDING = 2;
    private static final int COUNTRY_ELEMENT_HEIGHT = 30;
    private static final int UNDERLINE_HEIGHT = 3;
    private static final int SEPARATOR_HEIGHT = 11;
    /**
     * Matches only the exact inputs "1" or "+1", so "+1" matches but "+12" or "1 " do not.
     */
    private static final String USA_OR_CANADA_CODE_REGEX = "^(1|\\+1)$";
    /**
     * Fixed-size list from Arrays.asList; onChangeSearchEdit only reads it when it replaces the
     * proposed list, so nothing may add to or remove from it.
     */
    private static final List<Countries> USA_AND_CANADA_PROPOSED_COUNTRIES_LIST = Arrays.asList(Countries.US,
            Countries.CA);

    private final boolean isPortrait;
    private final boolean shouldShowProposedCountryCodes;
    private final boolean isRightToLeft;
    /**
     * Captured once at construction; resize anchors the landscape popup to this button's parent,
     * so the button must have a parent by then.
     */
    private final Button lastClickedButton;
    private final ScrollPanel scroll;
    private final LinearLayout mainLayout;
    private final PhoneDataProvider phoneDataProvider;
    private Edit searchEdit;
    private View searchUnderLine;
    /**
     * Rewritten on each drawCountryList and read by calculateHeight to correct for the shorter
     * separator slot.
     */
    private boolean hasSeparator;

    public SelectCountryCodeDialog(PhoneDataProvider phoneDataProvider, boolean shouldShowProposedCountryCodes) {
        this.phoneDataProvider = phoneDataProvider;
        // Orientation is read once, so rotating after construction does not switch between the
        // header layout and the anchored dropdown layout.
        this.isPortrait = XVL.screen.getContainer().isPortrait();
        this.shouldShowProposedCountryCodes = shouldShowProposedCountryCodes;
        this.isRightToLeft = XVL.device.language().isRightToLeft();
        setBackground(Colors.WHITE);
        setIdentifier(phoneDataProvider.getIdentifier() + "-country-popup");
        lastClickedButton = XVL.screen.getLastClickedButton();

        this.mainLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        this.mainLayout.setParent(this);

        addHeaderSection();
        addSearchSection();

        scroll = (ScrollPanel) new ScrollPanel().setDirection(BaseScroll.Direction.VERTICAL);
        mainLayout.addChild(scroll, LayoutSizedBox.fill());

        // Fills and sizes the list before the popup is shown, using a null query because the field
        // is still empty.
        onChangeSearchEdit(null);
    }

    private void addHeaderSection() {
        // Only portrait gets the back button and title; the landscape dropdown starts directly
        // with the search row.
        if (!isPortrait) {
            return;
        }

        Group group = new Group();
        Button backButton = (Button) new Button().setOnClick(() -> Popup.dismiss(this))
                .setAccessibility(Wizard.BACK_LABEL).setFrame(0,
                        10,
                        0,
                        5,
                        0,
                        20,
                        100,
                        -PADDING / 2F)
                .setParent(group);
        new Image().setResource(Icons.TOP_BACK_BLACK).setParent(backButton);

        new Label().setText(CommonInfo.SELECT_COUNTRY_CODE).setAlignment(BaseStyle.Horizontally.CENTER,
                        BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.BOLD_LABEL).setParent(group);

        mainLayout.addChild(group, LayoutSizedBox.fillWidthWithHeight(HEADER_HEIGHT, Unit.PX)
                .setMargin(Indent.fromLTRB(0, HEADER_MARGIN, 0, HEADER_MARGIN)));
    }

    private void addSearchSection() {
        Group searchGroup = new Group();

        Image searchImage = (Image) new Image().setResource(Icons.ICON_SEARCH).setParent(searchGroup);
        searchEdit = (Edit) new Edit().setPlaceholder(FinanceFilter.SEARCH).setFont(AccountFonts.PLACEHOLDER)
                .setParent(searchGroup)
                .setAccessibility(Wizard.SEARCH_COUNTRY)
                .setIdentifier(getIdentifier() + "-edit");
        // Focusing the field wipes any previous text and rebuilds the full list through
        // clearSearch.
        searchEdit.setOnChange(() -> onChangeSearchEdit(searchEdit.getValue()))
                .setOnFocus(this::clearSearch);
        Button clearButton = (Button) new Button().setOnClick(this::clearSearch).setParent(searchGroup)
                .setAccessibility(FinanceLanguage.CLEAR)
                .setIdentifier(getIdentifier() + "-clear");
        new Image().setResource(Icons.ICON_CLOSE_GREY).setParent(clearButton);

        searchImage.setFrame(0, PADDING, 0, IMAGE_PADDING, 0, IMAGE_WIDTH, 100, -IMAGE_PADDING);
        // The edit's right edge stops COUNTRY_FLAG_WIDTH short of the right side, which is where
        // the clear button's frame begins, so the two do not overlap.
        searchEdit.setFrame(0, IMAGE_WIDTH + PADDING * 2, 0, 0, 100, -COUNTRY_FLAG_WIDTH, 100, 0);
        clearButton.setFrame(100, -COUNTRY_FLAG_WIDTH, 0, IMAGE_PADDING, 100, -PADDING, 100, -IMAGE_PADDING);

        Group underlineGroup = new Group();
        mainLayout.addChild(searchGroup, LayoutSizedBox.fillWidthWithHeight(HEADER_HEIGHT, Unit.PX));
        // UNDERLINE_HEIGHT / 3F gives a 1 px line inside the 3 px group added just below.
        searchUnderLine = new View().setBackground(Colors.DARK_GRAY).setFrame(0, 0, 0, 0, 100, 0, 0, UNDERLINE_HEIGHT / 3F)
                .setParent(underlineGroup);
        mainLayout.addChild(underlineGroup, LayoutSizedBox.fillWidthWithHeight(UNDERLINE_HEIGHT, Unit.PX));
    }

    private void clearSearch() {
        searchEdit.setValue("");
        // Re-reads the cleared value so the list is rebuilt exactly as it would be for a typed
        // change.
        onChangeSearchEdit(searchEdit.getValue());
    }

    private void onChangeSearchEdit(String input) {
        Set<Countries> searchBy = PhoneNumberUtils.search(input);
        List<Countries> proposedCountriesCodes = new ArrayList<>();
        if (shouldShowProposedCountryCodes) {
            proposedCountriesCodes = PhoneNumberUtils.getProposedPhoneCountries(InsuranceDetails.company());
        }

        // With text or matches, the proposed list is either replaced by US and CA for a "1"/"+1"
        // query or narrowed to the proposed countries that also matched; with no text and no
        // matches, every country is listed.
        if (!searchBy.isEmpty() || !StringUtils.isEmpty(input)) {
            if (input.matches(USA_OR_CANADA_CODE_REGEX)) {
                proposedCountriesCodes = USA_AND_CANADA_PROPOSED_COUNTRIES_LIST;
            } else {
                Set<Countries> filteredSearchBy = searchBy;
                proposedCountriesCodes.removeIf(country -> !filteredSearchBy.contains(country));
            }
        } else {
            searchBy = new HashSet<>(Arrays.asList(Countries.values()));
        }

        // Takes proposed countries out of the main set so no country appears twice. For "+1", US
        // and CA go on top and are removed from the matches shown below the separator.
        proposedCountriesCodes.forEach(searchBy::remove);

        changeUnderlineColorByInput(input);

        List<Countries> sortedList = new ArrayList<>(searchBy);
        // Sorting uses the formatter's display text rather than enum order, so the order follows
        // the text shown in each row.
        sortedList.sort(Comparator.comparing((Countries country) -> XVL.formatter.format(country)));

        drawCountryList(proposedCountriesCodes, sortedList);
        // Runs after drawing because the landscape height depends on how many rows were added to
        // the scroll.
        resize();
    }

    private void changeUnderlineColorByInput(String input) {
        searchUnderLine.setBackground(StringUtils.isEmpty(input) ? Colors.DARK_GRAY : Colors.AD_BLUE);
    }

    private void drawCountryList(List<Countries> proposedCountryCodes, List<Countries> foundCountryCodes) {
        scroll.clearScroll();
        // True only when both lists have entries, matching the condition under which a separator
        // is drawn below.
        hasSeparator = CollectionUtils.isNotEmpty(foundCountryCodes) && CollectionUtils.isNotEmpty(proposedCountryCodes);
        XVL.screen.animate(() -> {
            drawCountries(proposedCountryCodes);

            if (CollectionUtils.isNotEmpty(foundCountryCodes)) {
                if (CollectionUtils.isNotEmpty(proposedCountryCodes)) {
                    scroll.addElement(drawSeparator(), SEPARATOR_HEIGHT);
                }
                drawCountries(foundCountryCodes);
            } else if (CollectionUtils.isEmpty(foundCountryCodes) && CollectionUtils.isEmpty(proposedCountryCodes)) {
                foundCountryCodes.add(null);
                drawCountries(foundCountryCodes);
            }
        });
    }

    private void drawCountries(List<Countries> countryCodes) {
        for (Countries countryCode : countryCodes) {
            CountryRow countryRow = new CountryRow(countryCode, () -> {
                phoneDataProvider.setValue(countryCode.name());
                Popup.dismiss(this);
            });
            // The null placeholder row gets an identifier ending in "-null".
            countryRow.setIdentifier(getIdentifier() + "-" + (countryCode != null ? countryCode.name() : null));
            scroll.addElement(countryRow, COUNTRY_ELEMENT_HEIGHT, Indent.zero());
        }
    }

    private static Group drawSeparator() {
        Group root = new Group();
        // A single light-gray line inside a group that the scroll gives SEPARATOR_HEIGHT of space.
        new View().setBackground(Colors.LIGHT_GRAY).setFrame(0, 0, 50, -0.5f, 100, 0, 0, 1).setParent(root);
        return root;
    }

    private void resize() {
        // Portrait sets all four frame values to zero and skips anchoring to the last clicked
        // button.
        if (isPortrait) {
            setFrame(0, 0, 0, 0);
            return;
        }

        float height = calculateHeight();
        float top;
        float screenHeight = XVL.screen.getScreenHeight();
        float availableAbove = lastClickedButton.getParent().getAbsoluteRectangle().bottom();
        float availableBelow = screenHeight - availableAbove;

        // If the popup does not fit below the anchor, it is moved above it. Example: anchor bottom
        // 500 and height 243 give top = 500 + 1 − 243 − 30 = 228.
        if (availableBelow < height) {
            top = lastClickedButton.getParent().getAbsoluteRectangle().bottom() + 1 - height - COUNTRY_ELEMENT_HEIGHT;
        } else {
            top = lastClickedButton.getParent().getAbsoluteRectangle().bottom() + 1;
        }

        // Right-to-left layouts align the popup's right edge with the anchor's right edge;
        // otherwise the left edges are aligned.
        setFrame(isRightToLeft ? lastClickedButton.getParent().getAbsoluteRectangle().right() - WIDTH :
                lastClickedButton.getParent().getAbsoluteRectangle().left(), top, WIDTH, height);
    }

    private int calculateHeight() {
        // Counts every scroll child, including the separator and the "nothing found" row.
        int numberOfElements = scroll.getChildren().size();
        if (numberOfElements > MAX_DISPLAYED_ELEMENTS) {
            // Caps the visible list at seven rows: 7 × 30 + 30 + 3 = 243 px, and the scroll
            // handles the rest.
            return MAX_DISPLAYED_ELEMENTS * COUNTRY_ELEMENT_HEIGHT + HEADER_HEIGHT + UNDERLINE_HEIGHT;
        }
        // The separator is counted as a full row but only occupies 11 px, so 19 px are taken off.
        // Example: two rows plus separator give 3 × 30 + 33 − 19 = 104.
        return numberOfElements * COUNTRY_ELEMENT_HEIGHT +
                HEADER_HEIGHT + UNDERLINE_HEIGHT - (hasSeparator ? COUNTRY_ELEMENT_HEIGHT - SEPARATOR_HEIGHT : 0);
    }

    private static class CountryRow extends Button {

        public CountryRow(Countries country, Runnable action) {

            // The null placeholder returns before setOnClick, so its row has no action and the
            // lambda's countryCode.name() is never reached for it.
            if (country == null) {
                new Label().setText(CommonInfo.NOTHING_FOUND)
                        .setFont(CountryElementFonts.NOTHING_FOUND)
                        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                        .setParent(this);
                return;
            }


            // Flag and dialling code are forced left-to-right so they read the same in
            // right-to-left languages, while the name label keeps the layout direction.
            new Label().setText(country.flag()).setDirection(BaseStyle.Direction.LTR).setFont(CountryElementFonts.COUNTRY_FLAG_FONT).setFrame(0, 10, 0, -COUNTRY_CODE_PADDING,
                            0, PADDING + COUNTRY_FLAG_WIDTH,
                            100, 0)
                    .setParent(this);
            new Label().setText(country).setFont(CountryElementFonts.COUNTRY_NAME).setFrame(0, PADDING * 2 + COUNTRY_FLAG_WIDTH,
                            0, 2,
                            100, -PADDING - COUNTRY_CODE_WIDTH, 100, 0)
                    .setParent(this);
            new Label().setText(country.code()).setDirection(BaseStyle.Direction.LTR).setFont(AccountFonts.PLACEHOLDER_INSIDE)
                    .setFrame(100,
                            -PADDING - COUNTRY_CODE_WIDTH,
                            0,
                            COUNTRY_CODE_PADDING,
                            100,
                            -PADDING,
                            100,
                            0).setParent(this);
            // Only real country rows get the click action and row background.
            setOnClick(action).setBackground(Colors.PHONE_NUMBER_WHITE);
        }

    }

    /**
     * Each constant configures itself through Font.setFont in its constructor; the two-argument
     * form uses TEXT_DEFAULT as the colour.
     */
    public enum CountryElementFonts implements Font {
        COUNTRY_FLAG_FONT(20, Weight.LIGHT),
        COUNTRY_NAME(14, Weight.LIGHT),
        NOTHING_FOUND(13, Weight.LIGHT, Colors.PLACEHOLDER);

        CountryElementFonts(int size, Weight weight) {
            setFont(size, weight, Colors.TEXT_DEFAULT);
        }

        CountryElementFonts(int size, Weight weight, Color color) {
            setFont(size, weight, color);
        }
    }

    /**
     * The caller supplies the identifier prefix for the popup's elements and receives the chosen
     * country's enum name, such as "US".
     */
    public interface PhoneDataProvider {
        String getIdentifier();

        void setValue(String newValue);
    }

}
