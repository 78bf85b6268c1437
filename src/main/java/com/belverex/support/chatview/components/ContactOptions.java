/*
 * Builds a support contact panel: a title, an urgent-care button and a centred row of icon buttons
 * that open WhatsApp, phone, SMS, email and, when allowed, assistance-call links. The constructor
 * creates the widgets and fixed options, lays them out in a white column and then calls update,
 * which re-reads insurance and company data to set texts, rebuild the options row and attach click
 * handlers. The urgent-care button dials the company urgent number and, for companies with two
 * assistance companies, opens a popup that splits a localized message into text blocks and
 * tappable phone buttons. Each option sends an analytics event before following its link.
 */
package com.belverex.support.chatview.components;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.Home;
import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.belverex.legal.FaqFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.support.SupportFonts;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ContactOptions extends Group {
    /**
     * A token or block containing this marker is treated as a link and becomes a phone button in
     * the popup.
     */
    public static final String HTML_LINK_INDICATOR = "<a";
    /**
     * Splits the assistance message into lines; it is appended back to each line so that line ends
     * can be found again among the tokens.
     */
    public static final String NEW_LINE_INDICATOR = ";";
    public static final String TEL_PREFIX = "tel:";
    public static final String SMS_PREFIX = "sms:";
    /**
     * Pixel heights used both by the child measurements and by the root's total height sum, so the
     * two must stay in step.
     */
    public static final int TITLE_HEIGHT = 40;
    public static final int OPTIONS_HEIGHT = 140;

    private final Label title;
    private final Button urgentCareButton;
    private final Label urgentCareLabel;
    /**
     * Insertion-ordered, so the row shows options in the order they were added; the fixed options
     * are never removed, which means the assistance option always lands after them when it is
     * present.
     */
    private final Set<Option> supportOptions;
    /**
     * Kept as fields because update rewrites their label or link on every call.
     */
    private final Option callAssistanceOption;
    private final Option callOption;
    private final LinearLayout supportOptionsLayout;

    public ContactOptions(Page parent) {
        setBackground(null);
        setFrame(0, 0, 0, TopNavigationBar.height() + 38, 100, 0, -100, 0);

        title = (Label) new Label()
                .setFont(SupportFonts.HEADER)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

        // Visible only when the user administers no profiles; the root height below leaves out the
        // button's height in that same case.
        urgentCareButton = (Button) new Button()
                .setAlpha(!isProfile());
        this.urgentCareLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(FaqFonts.CONTENT)
                .setParent(urgentCareButton);

        // Order of adds is display order: WhatsApp, phone, SMS, email.
        this.supportOptions = new LinkedHashSet<>();
        this.callAssistanceOption = new Option(SupportButtons.CALL_ASSISTANCE);
        this.callOption = new Option(SupportButtons.CALL);
        this.supportOptions.add(callOption);
        Option phoneCallOption = new Option(SupportButtons.PHONE_CALL_ENGLISH);
        // The phone and SMS links are built once here from User data and are not refreshed by
        // update.
        phoneCallOption.setHyperlink(TEL_PREFIX + User.getSupportPhone(), parent);
        this.supportOptions.add(phoneCallOption);
        Option smsOption = new Option(SupportButtons.SMS);
        smsOption.setHyperlink(SMS_PREFIX + User.getSupportSmsPhone(), parent);
        this.supportOptions.add(smsOption);
        Option companyOption = new Option(SupportButtons.EMAIL);
        companyOption.setHyperlink("mailto:" + "support@company.example", parent);
        this.supportOptions.add(companyOption);
        this.supportOptionsLayout = new LinearLayout(LinearLayout.Direction.ROW);
        this.supportOptionsLayout.setMainAxisAlignment(MainAxisAlignment.CENTER);

        final Group root = new Group();
        root.setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setAlignment(MainAxisAlignment.CENTER)
                .setBackground(XVL.Colors.WHITE);
        title.setParent(root, (rootWidth, rootHeight) -> BaseGroup.Measurements.flexWidthWithHeight(TITLE_HEIGHT, Unit.PX)
                .setBeforeMargin(17));
        // The button height follows the label's wrapped height at width 280, so a longer warning
        // makes the button taller.
        urgentCareButton.setParent(root, (rootWidth, rootHeight) -> BaseGroup.Measurements.fixed(
                urgentCareLabel.calculateHeight(280), 320)
                .setPadding(Indent.symmetric(0, 20)));

        supportOptionsLayout.setParent(root, (rootWidth, rootHeight) -> BaseGroup.Measurements.fixed(OPTIONS_HEIGHT, 320)
                .setPadding(Indent.fromLTRB(0, 10, 0, 0)));
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // Root height is 57 plus the urgent label height (0 for profile admins) plus 40 plus 140;
        // with a 60 px label that gives 297 px, and for a profile admin 237 px.
        root.setParent(this, (parentWidth, parentHeight)
                -> BaseGroup.Measurements.flexWidthWithHeight(57 + ( isProfile() ? 0 : urgentCareLabel.calculateHeight(280))
                + TITLE_HEIGHT + OPTIONS_HEIGHT, Unit.PX));
        // Without this call the title, warning and option row would stay empty until update is
        // called from outside.
        update(parent);
    }

    /**
     * Checks whether the current user administers any profiles
     * @return <code>true</code> if the user has administered profiles, <code>false</code> otherwise
     */
    private boolean isProfile() {
        return CollectionUtils.isNotEmpty(UserDetails.administeredProfiles());
    }

    /**
     * Only the option row and the urgent button are toggled; the title stays visible.
     */
    public void setOptionsVisibllity(boolean isVisible) {
        supportOptionsLayout.setAlpha(isVisible);
        urgentCareButton.setAlpha(isVisible);
    }

    /**
     * Can be called again to refresh the panel; it detaches and re-adds every option, so repeated
     * calls do not duplicate children.
     */
    public void update(Page parent) {

        // Company availability text is used only when the user is insured and a localized value
        // exists; otherwise the generic 24/7 text is shown.
        if (InsuranceDetails.insured() && InsuranceDetails.localizeCompany(CompanyMessageEnum.SUPPORT_AVAILABILITY) != null) {
            title.setHTML(InsuranceDetails.localizeCompany(CompanyMessageEnum.SUPPORT_AVAILABILITY));
        } else {
            title.setHTML(Support.HELP_24_ON_7);
        }
        final String warningText = InsuranceDetails.localizeCompany(CompanyMessageEnum.URGENT_CARE);

        // A null or empty company warning falls back to Home.WARNING for both the label text and
        // the button's accessibility text.
        boolean emptyUrgentCare = StringUtils.isEmpty(warningText);
        if (emptyUrgentCare) {
            urgentCareLabel.setHTML(Home.WARNING);
            urgentCareButton.setAccessibility(Home.WARNING);
        } else {
            urgentCareLabel.setHTML(warningText);
            urgentCareButton.setAccessibility(warningText);
        }
        // The label is hidden from screen readers so the warning is read once, from the button.
        urgentCareLabel.setAccessibility(StringUtils.INACCESSIBLE);

        final InsuranceCompanyClientDto company = InsuranceDetails.company();
        // The flag checks only for null, so an empty warning string still counts as present when
        // the click handler decides whether to dial.
        urgentCareButton.setOnClick(getUrgentCareClickHandler(company, warningText != null, parent));
        for (final Option child : supportOptions) {
            child.setParent(null);
        }

        // The assistance option is dropped unless the user is insured, an urgent-care text exists,
        // the company has an assistance phone and no preference hides it; short-circuiting means
        // getAssistancePhone is reached only once the first two checks pass.
        if (!InsuranceDetails.insured() || InsuranceDetails.localizeCompany(CompanyMessageEnum.URGENT_CARE) == null
                || company.getAssistancePhone() == null
                || InsuranceDetails.companyPreference(CompanyPreferenceEnum.HIDE_CALL_ASSISTANCE_BUTTON)) {
            supportOptions.remove(callAssistanceOption);
        } else {
            // Uses the company's localized option label when there is one, otherwise the formatted
            // default text for the button.
            callAssistanceOption.label.setText(InsuranceDetails.localizeCompany(CompanyMessageEnum.CALL_ASSISTANCE_OPTION)
                    != null ? InsuranceDetails.localizeCompany(CompanyMessageEnum.CALL_ASSISTANCE_OPTION)
                    : XVL.formatter.format(SupportButtons.CALL_ASSISTANCE));
            callAssistanceOption.setHyperlink(TEL_PREFIX + company.getAssistancePhone(), parent);
            supportOptions.add(callAssistanceOption);
        }
        // Keeps digits only, so "+12 345-678" becomes "12345678", which is the form both link
        // styles below expect.
        String phone = User.getSupportWhatsAppPhone().replaceAll("[^0-9]", "");
        // The native app scheme is used only on mobile when the token is forced; every other case
        // gets the web API link.
        String link = XVL.device.platform() == BaseDevice.Platform.MOBILE && User.isTokenForced()
                ? "whatsapp://send/?phone=" + phone
                : "https://api.whatsapp.com/send?phone=" + phone;
        callOption.setHyperlink(link, parent);

        // Rebuilt from the set on every update so that an added or removed assistance option shows
        // up; each option gets a 65 px wide slot filling the row height.
        supportOptionsLayout.removeAllChild();
        for (final Option option : supportOptions) {
            supportOptionsLayout.addChild(option, LayoutSizedBox.fillHeightWithWidth(65, Unit.PX));
        }
    }

    /**
     * The returned handler checks insurance at click time; if the user is not insured, nothing
     * happens. Dialling and the popup are independent, so one click can trigger both.
     */
    public Runnable getUrgentCareClickHandler(InsuranceCompanyClientDto company, boolean notEmptyUrgentCare, Page parent) {
        return () -> {
            if (InsuranceDetails.insured()) {
                if (company.getUrgentPhone() != null && notEmptyUrgentCare) {
                    parent.hyperlink(TEL_PREFIX + company.getUrgentPhone());
                }
                Set<CompanyPreferenceEnum> preferences = PackageUtils.getAllCompanyPreferences(company);
                if (preferences != null && preferences.contains(CompanyPreferenceEnum.HAS_TWO_ASSISTANCE_COMPANIES)) {
                    showSupportMessagePopup(parent);
                }
            }
        };
    }

    /**
     * Shows a popup that describes the situation when company has two assistance companies
     */
    private void showSupportMessagePopup(Page parent) {
        CustomizablePopup popup = CustomizablePopup.create().addCloseButton(true);

        // Formats the message with the user's first name, splits it on ';', re-appends ';' to each
        // line, then splits on spaces into one flat token list; "Call: <a x>+1</a>;Bye" becomes
        // "Call:", "<a", "x>+1</a>;", "Bye;".
        List<String> messageByTokens = Arrays.stream(XVL.formatter
                .format(InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_MESSAGE), UserDetails.firstName())
                .split(NEW_LINE_INDICATOR))
                .map(x -> x + NEW_LINE_INDICATOR)
                .map(x -> Arrays.asList(x.split(" ")))
                .flatMap(List::stream)
                .collect(Collectors.toList());

        // Strips the ';' that was appended to the final line above.
        String lastElement = messageByTokens.get(messageByTokens.size() - 1);
        messageByTokens.set(messageByTokens.size() - 1, lastElement.substring(0, lastElement.length() - 1));

        List<String> elementsToShow = new ArrayList<>();
        StringBuilder positionLabel = new StringBuilder();

        // Plain words collect in positionLabel until a word ending in ';' or ':' closes a block; a
        // "<a" token first flushes the pending text, then is joined with the next token (skipped
        // through ++i) to form one link block. In the example the blocks are "Call: ", "<a
        // x>+1</a>;", and then "Bye ".
        for (int i = 0; i < messageByTokens.size(); i++) {
            String htmlLinkElement = messageByTokens.get(i);

            if(messageByTokens.get(i).contains(HTML_LINK_INDICATOR)) {
                elementsToShow.add(positionLabel.toString());
                htmlLinkElement += " " + messageByTokens.get(++i);
                positionLabel = new StringBuilder();
                elementsToShow.add(htmlLinkElement);
            } else {
                positionLabel.append(htmlLinkElement).append(" ");
                // A closing word on the very last token does not flush here, because the final
                // check below flushes it instead.
                if (!htmlLinkElement.isEmpty() && (htmlLinkElement.charAt(htmlLinkElement.length() - 1) == ';' || htmlLinkElement.charAt(htmlLinkElement.length() - 1) == ':')) {
                    if(i != messageByTokens.size() - 1) {
                        elementsToShow.add(positionLabel.toString());
                        positionLabel = new StringBuilder();
                    }
                }
            }
            if (i == messageByTokens.size() - 1) {
                // On web the final block loses its last two characters, including the trailing
                // space added above; Math.max keeps the end index from going negative when the
                // builder is empty, as happens when a link ends the message.
                elementsToShow.add(positionLabel.substring(0, Math.max(0, positionLabel.length() - (XVL.device.platform() == BaseDevice.Platform.WEB ? 2 : 0))));
            }
        }

        // Link blocks become white buttons that dial the number extracted from the block; web
        // shows the HTML, while other platforms show only the number. All other blocks are added
        // as HTML text.
        for (String newLine : elementsToShow) {
            if (newLine.contains(HTML_LINK_INDICATOR)) {
                Label label = new Label();
                if(XVL.device.platform() == BaseDevice.Platform.WEB){
                    label.setHTML(newLine);
                } else {
                    label.setText(extractPhoneNumberFromLabel(newLine));
                }
                popup.addContent(Elements.styledButton(Elements.ButtonStyle.WHITE, label)
                        .setOnClick(() -> parent.hyperlink("tel:" + extractPhoneNumberFromLabel(newLine))), 20);
            } else {
                popup.addHtmlContent(newLine);
            }
        }
        popup.show();
    }

    /**
     * extracts a phone number from a label if the hyperlink tag is used
     * @param phoneLabel HTML hyperlink label
     * @return extracted digits for a label
     */
    private String extractPhoneNumberFromLabel(String phoneLabel) {
        // On web, '+' and digits are kept from the whole tag, attributes included, and only the
        // first number (up to the next '+') is used.
        if (XVL.device.platform() == BaseDevice.Platform.WEB) {
            return phoneLabel.replaceAll("[^+0-9]", "").split("(?=\\+)")[0];
        } else {
            // Keeps '+' and digits, splits before each '+', and puts the pieces in a HashSet; the
            // value returned is whichever element the set yields first, not necessarily the first
            // number in the label.
            List<String> labels = new ArrayList<>(Arrays.asList(phoneLabel.replaceAll("[^+0-9]", "")
                    .split("(?=\\+)")));
            Set<String> modifiedLabels = new HashSet<>(labels);
            return modifiedLabels.stream().findFirst().orElse("empty");
        }
    }

    /**
     * A button with its icon stacked above its caption: the image is 50 px tall with 5 px padding
     * and the label is 80 px tall. The button takes its accessibility text from the enum, and the
     * label is hidden from screen readers.
     */
    private static final class Option extends Button {
        private final SupportButtons button;
        private final Image image;
        private final Label label;

        private Option(SupportButtons button) {
            this.button = button;
            this.image = (Image) new Image()
                    .setResource(button)
                    .setParent(this);
            this.label = (Label) new Label()
                    .setText(button)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP)
                    .setFont(SupportFonts.OPTIONS)
                    .setAccessibility(StringUtils.INACCESSIBLE)
                    .setParent(this);

            LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
            linearLayout.setParent(this);
            linearLayout.addChild(image, LayoutSizedBox.fillWidthWithHeight(50, Unit.PX)
                    .setPadding(Indent.symmetric(5, 5)));
            linearLayout.addChild(label, LayoutSizedBox.fillWidthWithHeight(80, Unit.PX));

            setAccessibility(button);
        }

        /**
         * Each call replaces the previous click handler, which lets update re-point the WhatsApp
         * and assistance links on every refresh.
         */
        public void setHyperlink(String url, Page parent) {
            setOnClick(() -> {
                sendAnalytics();
                parent.hyperlink(url);
            });
        }

        /**
         * Maps the button to an analytics channel name; any other button, SMS for example, is sent
         * with a null channel.
         */
        private void sendAnalytics() {
            MixpanelEvents.sendMessageToCs(
                    button == SupportButtons.PHONE_CALL_ENGLISH ? "phone" :
                            button == SupportButtons.CALL ? "whatsapp" :
                                    button == SupportButtons.EMAIL ? "email" :
                                            button == SupportButtons.CALL_ASSISTANCE ? "call_assistance" :
                                                    null
                    , null);

        }
    }
}
