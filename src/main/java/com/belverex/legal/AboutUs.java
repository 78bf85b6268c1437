/*
 * Builds a scrollable about page: heading labels, two text blocks fetched by id, a preview image,
 * a box with chat and website buttons, a list of links to the legal pages, and a fixed footer.
 * initialize creates every view once, mostly without frames. update fetches the two texts in
 * sequence and only then animates configureView, which stacks the scroll's children top to bottom
 * by passing a running offset through calculatedHeight. onResize places the outer card for
 * portrait or landscape, and open together with update sends at most one analytics event per
 * opening once the text is shown.
 */
package com.belverex.legal;

import com.belverex.accounts.AccountFonts;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.ApiGenTimestamp;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.home.HomeFonts;
import com.belverex.language.Home;
import com.belverex.language.SideMenu;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.Supplier;

public class AboutUs extends Page {
    public static final String PREFIX_ABOUT = "about";
    private static final String BULLET_DOT = "•";
    /**
     * Card width in landscape; configureView uses 320 in portrait instead, and both are reduced by
     * twice PADDING and the scrollbar width to get the text width.
     */
    private static final int WIDTH = 600;
    private static final int PADDING = 15;
    private static final int TERMS_BUTTON_HEIGHT = 14;
    private static final int SEPARATOR_HEIGHT = 1;
    private static final int IMAGE_HEIGHT = 300;
    private static final int BUTTON_HEIGHT = 30;
    /**
     * The scroll and the footer both also subtract the screen's bottom safe-area inset, so the
     * footer sits above it and the scroll ends where the footer begins.
     */
    private static final int FOOTER_HEIGHT = 35;
    private static final int BUTTON_IMAGE_PADDING = 5;
    private static final int BUTTON_IMAGE_WIDTH = 20;
    private static final int BUTTON_PADDING = 20;
    /**
     * Ids passed to RestController.translatedString in update; the results fill howUse and
     * airDrInfo respectively.
     */
    private static final int HOW_USE_B2C = 12696;
    private static final int ABOUT_US_B2C = 12695;
    public static final String AIR_DR_WEBSITE = "https://health-portal.example/";
    private Group content;
    private Scroll scroll;
    private Label subTitle;
    private Label airDrInfo;
    private View taglineSeparator;
    private Label tagline;
    private Image appPreviewImage;
    private Label howUse;
    private Group moreInformationGroup;
    private Label moreInformation;
    private Button visitWebsiteButton;
    private Label termsPolicies;
    private Label visitWebsiteLabel;
    private Button chatButton;
    private Label chatLabel;
    /**
     * Set only after both fetched texts are applied and the layout animated; while false, update
     * returns false and starts the fetch again.
     */
    private boolean isTextPresented;
    private Button privacyPolicyButton;
    private View privacyPolicySeparator;
    private Button termsOfUseButton;
    private View termsOfUseSeparator;
    private Button accessibilityButton;
    private View accessibilitySeparator;
    private Button cookiesDeclarationButton;
    private View cookiesDeclarationSeparator;
    private Button cookiesPreferencesButton;
    private View cookiesPreferencesSeparator;
    private Button securityAndPrivacyButton;
    private View securityAndPrivacySeparator;

    @Override
    public void open() {
        // Each opening starts at the top and re-arms the analytics flag so update can send one
        // event for this visit.
        scroll.scrollToTop();
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, SideMenu.ABOUT_US, false, true);
        setBackground(XVL.Colors.LIGHT_GRAY);

        content = (Group) new Group().setBackground(XVL.Colors.WHITE).setRadius(5).setParent(this);
        // The scroll fills the card except a bottom strip of FOOTER_HEIGHT plus the safe-area
        // inset, which buildFooter occupies.
        scroll = (Scroll) new Scroll()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setFrame(0, 0, 0, 0, 100, 0, 100, -FOOTER_HEIGHT - XVL.screen.getSafeArea().bottom())
                .setParent(content);
        subTitle = buildLabel(Home.AD_WHAT_WE_DO, HomeFonts.ABOUT_US_SUB_TITLE, scroll);

        // airDrInfo and howUse start empty and get their HTML in update; they use the String
        // overload of buildLabel, so they begin marked inaccessible.
        airDrInfo = buildLabel("", FaqFonts.TITLE, scroll);
        taglineSeparator = buildSeparator();
        tagline = (Label) buildLabel(Home.ABOUT_US_TAGLINE, FaqFonts.TITLE, scroll).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // Given a minimal frame here; configureView later gives it IMAGE_HEIGHT and zero side
        // padding.
        appPreviewImage = (Image) new Image().setResource(Pictures.APP_PREVIEW).setBackground(XVL.Colors.ABOUT_US).setFrame(0, 0, 1, 1).setParent(scroll);
        howUse = buildLabel("", FaqFonts.TITLE, scroll);
        moreInformationGroup = (Group) new Group().setBackground(XVL.Colors.ABOUT_US).setRadius(15).setParent(scroll);
        moreInformation = (Label) buildLabel(Home.ABOUT_US_MORE_INFORMATION, HomeFonts.SPECIALITY_SEARCH, moreInformationGroup)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // The labels inside both buttons are hidden from accessibility; each button carries the
        // same dictionary text as its own accessibility value instead.
        visitWebsiteLabel = (Label) new Label().setHTML(Home.VISIT_WEBSITE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(AppointmentFonts.ABOUT_HEADER).setAccessibility(StringUtils.INACCESSIBLE);
        // These two buttons get no parent here; updateMoreInformationGroup attaches them to
        // moreInformationGroup when it lays them out.
        visitWebsiteButton = (Button) buildMoreInformationButton(Icons.ICON_HOME, visitWebsiteLabel, () -> hyperlink(AIR_DR_WEBSITE))
                .setIdentifier("about-us-our-website").setAccessibility(Home.VISIT_WEBSITE);
        chatLabel = (Label) new Label().setHTML(Home.CHAT_WITH_SUPPORT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(AppointmentFonts.ABOUT_HEADER).setAccessibility(StringUtils.INACCESSIBLE);
        chatButton = (Button) buildMoreInformationButton(
                Icons.ICONS_SUPPORT_BLUE,
                chatLabel,
                () -> hyperlink("contact-center"))
                .setIdentifier("about-us-chat").setAccessibility(Home.CHAT_WITH_SUPPORT);
        // Each legal link is a button in the scroll followed by a separator, and configureView
        // stacks them in this same order.
        termsPolicies = buildLabel(Home.TERMS_AND_POLICIES, HomeFonts.SPECIALITY_SEARCH, scroll);
        privacyPolicyButton = buildTermsPolicyButton(Home.POLICY, PrivacyPolicy.PREFIX_PRIVACY_POLICY, "about-us-policy");
        privacyPolicySeparator = buildSeparator();
        termsOfUseButton = buildTermsPolicyButton(Home.TERMS, "terms-of-use", "about-us-terms");
        termsOfUseSeparator = buildSeparator();
        accessibilityButton = buildTermsPolicyButton(Home.ACCESSIBILITY_DECLARATION, AccessibilityTerms.ACCESSIBILITY_TERMS, "about-us-accessibility");
        accessibilitySeparator = buildSeparator();
        cookiesDeclarationButton = buildTermsPolicyButton(Home.COOKIES_DECLARATION, CookiesDeclaration.PREFIX, "about-us-cookies-declaration");
        cookiesDeclarationSeparator = buildSeparator();
        cookiesPreferencesButton = buildTermsPolicyButton(Home.COOKIES_PREFERENCES, CookiesPreferences.PREFIX, "about-us-cookies-preferences");
        cookiesPreferencesSeparator = buildSeparator();
        securityAndPrivacyButton = buildTermsPolicyButton(Home.SECURITY_AND_PRIVACY, SecurityAndPrivacy.PREFIX, "about-us-security-and-privacy");
        securityAndPrivacySeparator = buildSeparator();
        buildFooter();
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // The second request starts only in the first's callback, and layout runs only after both
        // texts are set, because label heights depend on their text.
        if (!isTextPresented) {
            RestController.translatedString(ABOUT_US_B2C, dto -> {
                airDrInfo.setHTML(dto.getText());
                RestController.translatedString(HOW_USE_B2C, dto2 -> {
                    howUse.setHTML(dto2.getText());
                    XVL.screen.animate(this::configureView);
                    isTextPresented = true;
                });
            });
            // The true path below is reached only once isTextPresented has been set by the
            // callbacks.
            return false;
        }
        // Sends one aboutUsPage event naming the first AboutUsType whose check is true, in
        // declaration order; if none match no event is sent, but the flag is still cleared.
        if (MixpanelEvents.isSendEvent) {
            Arrays.stream(AboutUsType.values()).filter(Supplier::get).findFirst().ifPresent(el ->
                    MixpanelEvents.aboutUsPage(el.toString()));
            MixpanelEvents.isSendEvent = false;
        }
        return true;
    }

    private void configureView() {
        // Example: in portrait with a scrollbar width of 0 the text width is 320 - 30 = 290; in
        // landscape it is 600 - 30 = 570.
        var calculatedWidth = (isPortrait() ? 320 : WIDTH) - PADDING * 2 - XVL.screen.getScrollWidth();
        // Each function gets the current top offset, places its view there and returns the space
        // used; the PADDING step adds an extra gap before the legal links, and the final -PADDING
        // removes the trailing gap after the last separator.
        var areaSize = calculatedHeight(PADDING,
                h -> updateFrame(subTitle, calculatedWidth, h),
                h -> updateFrame(airDrInfo, calculatedWidth, h),
                h -> updateFrame(taglineSeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(tagline, calculatedWidth, h),
                h -> updateFrame(appPreviewImage, IMAGE_HEIGHT, h, 0),
                h -> updateFrame(howUse, calculatedWidth, h),
                h -> updateMoreInformationGroup(calculatedWidth, h),
                h -> updateFrame(termsPolicies, calculatedWidth, h),
                h -> PADDING,
                h -> updateFrame(privacyPolicyButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(privacyPolicySeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(termsOfUseButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(termsOfUseSeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(accessibilityButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(accessibilitySeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(cookiesDeclarationButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(cookiesDeclarationSeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(cookiesPreferencesButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(cookiesPreferencesSeparator, SEPARATOR_HEIGHT, h),
                h -> updateFrame(securityAndPrivacyButton, TERMS_BUTTON_HEIGHT, h),
                h -> updateFrame(securityAndPrivacySeparator, SEPARATOR_HEIGHT, h),
                h -> -PADDING
        );
        // Adds a bottom margin so the scrollable area ends PADDING below the last separator.
        scroll.setAreaSize(areaSize + PADDING);
    }

    @SafeVarargs
    private int calculatedHeight(int initial, IntFunction<Integer> ... functions) {
        Integer height = initial;
        for (var el: functions) {
            height += el.apply(height);
        }
        return height;
    }

    private int updateFrame(Label label, int calculatedWidth, int offsetTop) {
        // The cast selects the View overload, passing the label's height measured at the given
        // width.
        return updateFrame((View) label, label.calculateHeight(calculatedWidth), offsetTop);
    }

    private int updateFrame(View element, int height, int offsetTop) {
        // A view with alpha 0 is neither moved nor given space, so hiding a row leaves no gap.
        if (element.getAlpha() == 0) {
            return 0;
        }
        return updateFrame(element, height, offsetTop, PADDING);
    }

    /**
     * Spans the width less padding on each side at the given offset; the image passes 0 to run
     * edge to edge and skips the alpha check above.
     */
    private int updateFrame(View element, int height, int offsetTop, int padding) {
        element.setFrame(0, padding, 0, offsetTop, 100, -padding, 0, height);
        // The added PADDING becomes the gap before the next row.
        return height + PADDING;
    }

    private int updateMoreInformationGroup(int calculatedWidth, int offsetTop) {
        // The label sits PADDING below the group's top, and the buttons start PADDING below the
        // label.
        var labelHeight = moreInformation.calculateHeight(calculatedWidth);
        moreInformation.setFrame(0, 0, 0, PADDING, 100, 0, 0, labelHeight);

        var buttonsTop = labelHeight + PADDING * 2;
        int buttonsHeight;
        // Both buttons get the width of the wider content: icon width, spacing and the longer
        // label. Example: labels 100 and 80 wide give 125, so each button is 155 wide.
        var calculatedContentWidth = Math.max(calculateMoreInformationContentWidth(chatLabel), calculateMoreInformationContentWidth(visitWebsiteLabel));
        var calculatedButtonWidth = calculatedContentWidth + PADDING * 2;

        // Buttons go one under the other when they don't fit side by side
        var tableLayout = calculatedButtonWidth * 2 + BUTTON_PADDING + PADDING * 2 > calculatedWidth;
        var buttonOffsetCenter = calculatedButtonWidth / 2;
        // With 155-wide buttons one row needs 155 * 2 + 20 + 30 = 360, so a 290 portrait width
        // stacks them while 570 keeps them in one row.
        if (tableLayout) {
            // Stacked: both are centred on the group's middle, the website button one
            // BUTTON_HEIGHT plus PADDING lower.
            chatButton.setFrame(50, -buttonOffsetCenter, 0, buttonsTop, 0, calculatedButtonWidth, 0, BUTTON_HEIGHT);
            visitWebsiteButton.setFrame(50, -buttonOffsetCenter, 0, buttonsTop + BUTTON_HEIGHT + PADDING,
                    0, calculatedButtonWidth, 0, BUTTON_HEIGHT);
            buttonsHeight = BUTTON_HEIGHT * 2 + PADDING;
        } else {
            // In one row the chat button sits left of centre and the website button right of it,
            // each kept BUTTON_PADDING / 2 from the centre line.
            var keepDistance = calculatedContentWidth + BUTTON_PADDING * 2;
            chatButton.setFrame(50, -keepDistance, 0, buttonsTop, 50,
                    -BUTTON_PADDING / 2, 0, BUTTON_HEIGHT);
            visitWebsiteButton.setFrame(50, BUTTON_PADDING / 2, 0, buttonsTop, 50,
                    keepDistance, 0, BUTTON_HEIGHT);
            buttonsHeight = BUTTON_HEIGHT;
        }
        // Bottom padding inside the group: stacked gives 30 * 2 + 15 + 15 = 90, one row gives 45.
        buttonsHeight += PADDING;
        moreInformationGroup.setFrame(0, PADDING, 0, offsetTop, 100, -PADDING, 0, buttonsTop + buttonsHeight);
        chatButton.setParent(moreInformationGroup);
        visitWebsiteButton.setParent(moreInformationGroup);
        // The extra PADDING is the gap after the group, matching what updateFrame returns for
        // other rows.
        return buttonsTop + buttonsHeight + PADDING;
    }

    /**
     * Dictionary text is set as HTML and left accessible; the String overload below sets plain
     * text and hides the label from accessibility.
     */
    private Label buildLabel(Language.Dictionary dictionary, Font font, Group parent) {
        return (Label) new Label().setHTML(dictionary).setFont(font).setParent(parent);
    }

    private Label buildLabel(String text, Font font, Group parent) {
        return (Label) new Label().setText(text).setFont(font).setAccessibility(StringUtils.INACCESSIBLE).setParent(parent);
    }

    private Button buildMoreInformationButton(Resource resource, Label label, Runnable runnable) {
        var button = (Button) new Button().setOnClick(runnable).setBorder(XVL.Colors.AD_BLUE).setRadius(5);
        var iconImage = new Image().setResource(resource);
        var moreInfoGroup = new LinearLayout();
        moreInfoGroup.setParent(button);
        moreInfoGroup.setMainAxisAlignment(MainAxisAlignment.CENTER);
        moreInfoGroup.setSpacing(BUTTON_IMAGE_PADDING);
        moreInfoGroup.addChild(iconImage, LayoutSizedBox.fillHeightWithWidth(BUTTON_IMAGE_WIDTH, Unit.PX));
        // The label's slot is fixed at its width measured now, the same measure
        // calculateMoreInformationContentWidth uses to size the button.
        moreInfoGroup.addChild(label, LayoutSizedBox.fillHeightWithWidth(label.calculateWidth(), Unit.PX));
        return button;
    }

    private int calculateMoreInformationContentWidth(Label label) {
        return label.calculateWidth() + BUTTON_IMAGE_WIDTH + BUTTON_IMAGE_PADDING;
    }

    private Button buildTermsPolicyButton(Language.Dictionary dictionary, String route, String identifier) {
        var button = new Button();
        button.setParent(scroll).setIdentifier(identifier).setAccessibility(dictionary);
        // The button navigates by route; its bullet label is plain text hidden from accessibility,
        // with the dictionary text exposed by the button itself.
        button.hyperlink(route);
        buildLabel(XVL.formatter.format("{0} {1}", BULLET_DOT, dictionary), AccountFonts.MANAGE_ACCOUNT_LINK, button)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
        return button;
    }

    private void buildFooter() {
        var group = (Group) new Group()
                .setBackground(XVL.Colors.ABOUT_US_FOOTER)
                .setFrame(0, 0, 100, -FOOTER_HEIGHT - XVL.screen.getSafeArea().bottom(), 100, 0, 0, FOOTER_HEIGHT)
                .setParent(content);
        // The footer link scrolls to the terms heading rather than leaving the page.
        var button = (Button) new Button().setOnClick(() -> scroll.scrollTo(termsPolicies))
                .setIdentifier("about-us-footer").setAccessibility(Home.TERMS_AND_POLICIES)
                .setFrame(0, PADDING, 0, 0, FOOTER_HEIGHT, 0, 100, 0).setParent(group);
        buildLabel(Home.TERMS_AND_POLICIES, AccountFonts.MANAGE_ACCOUNT_LINK, button)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
        // Mobile platforms and the web use different version strings, each filled with the app's
        // major and minor version and the API generation timestamp.
        new Label().setText(XVL.device.platform() == BaseDevice.Platform.ANDROID || XVL.device.platform() == BaseDevice.Platform.IOS ? Home.APP_VERSION_NUMBER : Home.WEB_VERSION_NUMBER, XVL.device.appMajorVersion(), XVL.device.appMinorVersion(), ApiGenTimestamp.generatedAt())
                .setFont(AccountFonts.MANAGE_ACCOUNT_CONTENT).setAlignment(BaseStyle.Horizontally.RIGHT, BaseStyle.Vertically.MIDDLE)
                .setFrame(FOOTER_HEIGHT, PADDING, 0, 0, 100, -PADDING, 100, 0).setParent(group);
    }

    private View buildSeparator() {
        return new View().setBackground(XVL.Colors.LIGHT_GRAY).setParent(scroll);
    }

    @Override
    protected void onResize(float width, float height) {
        if (isPortrait()) {
            // Portrait: the card fills the width below the navigation bar; landscape: a WIDTH-wide
            // card centred horizontally, 10 below the bar and 10 above the bottom.
            content.setFrame(0, TopNavigationBar.height(), width, 0);
        } else {
            content.setFrame(50, -WIDTH / 2, 0, TopNavigationBar.height() + 10, 0, WIDTH, 100, -10);
        }
    }

    /**
     * Audience categories checked in declaration order by update. B2B and B2C both exclude the
     * isAssistance case, so a user who fails PROFILE and passes isAssistance is reported as
     * ASSISTANCE.
     */
    public enum AboutUsType implements Supplier<Boolean> {
        PROFILE {
            @Override
            public Boolean get() {
                return UserDetails.doctor(null);
            }
        },
        B2B {
            @Override
            public Boolean get() {
                return InsuranceDetails.insured() && !isAssistance();
            }
        },
        B2C {
            @Override
            public Boolean get() {
                return !InsuranceDetails.insured() && !isAssistance();
            }
        },
        ASSISTANCE {
            @Override
            public Boolean get() {
                return isAssistance();
            }
        };

        private static boolean isAssistance() {
            return UserDetails.hasGrant(GrantEnum.INSURER_ADMIN, GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY);
        }
    }
}
