/*
 * Collects a patient's email, first name and last name for an affiliate user and turns them into a
 * shareable sign-up link. initialize() builds the navigation bar, the form and a Create button
 * once. update() runs on each visit: it sends users without the policy grants or an affiliate id
 * back home, and it sets the logo. On Create, the form is validated and buildLink() packs the
 * field values into URL-safe encoded JSON. The finished link and the email are then handed to
 * PartnerLinkPage as route parameters, and the form is cleared.
 */
package com.belverex.assistance;

import com.belverex.assistance.shared.AssistanceTopMenu;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.financeview.common.PreparedContainerRouter;
import com.belverex.data.GrantEnum;
import com.belverex.data.SysParam;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Assistance;
import com.belverex.language.Tasks;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.Base64;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.belverex.accounts.InsuranceIdFieldsEnum.EMAIL_ADDRESS;
import static com.belverex.accounts.InsuranceIdFieldsEnum.FIRST_NAME;
import static com.belverex.accounts.InsuranceIdFieldsEnum.LAST_NAME;
import static com.belverex.data.UserDetails.hasGrant;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class AffiliateModePage extends Page {

    /**
     * Route prefix for this page, also passed to the top menu.
     */
    public static final String PREFIX_AFFILIATE_LINK = "affiliate-mode";

    /**
     * These fields are assigned in initialize() and read later by the click handler, buildLink()
     * and update(), so initialize() must run before either of those.
     */
    private EmailEditField policyEmailField;
    private Edit firstName;
    private Edit lastName;
    private Image logo;


    @Override
    public void initialize() {
        TopNavigationBar navigationBar = TopNavigationBar.create(this, UserDetails.affiliateName(), false);
        AssistanceTopMenu menu = (AssistanceTopMenu) new AssistanceTopMenu(this, PREFIX_AFFILIATE_LINK).setParent(navigationBar);
        // The frame's leading edge is anchored at 100% and pulled back by the menu width, so the
        // menu keeps its own width against the trailing edge of the navigation bar.
        float msMenuMargin = -menu.getWightMenu();
        menu.setFrame(100, msMenuMargin, 0, 0, 100, 0, 100, 0);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.LIGHT_GRAY);

        final EntryFields entryFields = new EntryFields(null);

        entryFields.addTitle(Wizard.PATIENT_DETAILS);

        policyEmailField = (EmailEditField) new EmailEditField().setRequired(true);
        entryFields.addField(EMAIL_ADDRESS.field(), policyEmailField);

        firstName = new Edit().setKeyboard(BaseEdit.Input.TEXT);
        firstName.setRequired(true);
        entryFields.addField(FIRST_NAME.field(), firstName).mandatory();

        lastName = new Edit().setKeyboard(BaseEdit.Input.TEXT);
        lastName.setRequired(true);
        entryFields.addField(LAST_NAME.field(), lastName).mandatory();

        // Built once and reused on every click; each click overwrites the data and send-to
        // parameters before navigating.
        final PreparedContainerRouter link = new PreparedContainerRouter(PartnerLinkPage.PREFIX_PARTNER_LINK).setContainer(XVL.screen.getContainer());

        final Button nextButton = Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE)
                .setLabel(Tasks.CREATE).setOnClick(() -> {
            // Invalid input stops here and no link is built; focus moves to the invalid field only
            // after the error display resolves.
            if (!entryFields.validate()) {
                entryFields.showError().then(entryFields::focusOnInvalid);
                return;
            }

            // The data parameter carries the complete link returned by buildLink(), not just the
            // encoded payload, so PartnerLinkPage can display and copy it as is.
            link.setParams(PartnerLinkPage.PREFIX_DATA, buildLink())
                    .setParams(PartnerLinkPage.PREFIX_EMAIL, policyEmailField.getValue())
                    .go();

            // Clearing after navigation means a return to this page starts with an empty form.
            entryFields.reset();

        });

        Indent margin = Indent.symmetric(20, 0);

        final WidthLimitedGroup centerPanel = new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN);
        centerPanel.setParent(this, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height(), Unit.PX));

        logo = new Image().setMode(BaseImage.Mode.FIT);

        final LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        linearLayout.setParent(centerPanel.content());

        // The logo row always exists; update() shows the affiliate light logo or the default logo.
        linearLayout.addChild(logo, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setMargin(margin));

        // The form row's height is whatever entryFields.update() returns plus 20 px of spacing.
        linearLayout.addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(entryFields.update() + 20, Unit.PX).setMargin(margin));
        linearLayout.addChild(nextButton, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX).setMargin(margin));

    }

    @Override
    public boolean update(Map<String, String> params) {

        // Users missing the policy grants or without an affiliate id are sent home, shown an error
        // and logged out once the dialog completes; the logo update below still runs for them.
        if (!hasGrant(GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY) || isNull(UserDetails.affiliateId())) {
            XVL.screen.getContainer().hyperlink("home");
            Dialog.create(Assistance.ACCOUNT_NOT_ACTIVATED_ERROR_MESSAGE)
                    .then(() -> User.logout(false, this));
        }

        // Re-evaluated on every visit, so a change of affiliate logo shows without rebuilding the
        // page.
        if (nonNull(UserDetails.affiliateLightLogo())) {
            logo.setURL(URLs.fileURL(UserDetails.affiliateLightLogo()));
        } else {
            logo.setResource(Icons.LOGO_BLUE);
        }

        return true;
    }

    private String buildLink() {

        final Map<String, Object> data = new HashMap<>();
        // A null email is left out of the JSON entirely, whereas both names are always written,
        // even when null.
        if (policyEmailField.getValue() != null) {
            data.put(EMAIL_ADDRESS.code(), policyEmailField.getValue());
        }

        data.put(FIRST_NAME.code(), firstName.getValue());
        data.put(LAST_NAME.code(), lastName.getValue());

        final String jsonString = XVL.formatter.generateJSON(data);
        // Standard Base64 is turned into the URL-safe alphabet by mapping + to - and / to _, so
        // the value can sit in a query string without escaping.
        final String encodedJsonString = Base64.encode(jsonString.getBytes(StandardCharsets.UTF_8))
                .replace('+', '-')
                .replace('/', '_');
        String encodedJsonStringWithoutPadding = encodedJsonString;
        // Trailing = padding is stripped; for example the two bytes ab encode to YWI= and end up
        // as YWI, and Base64 never adds more than two padding characters.
        while (encodedJsonStringWithoutPadding.endsWith("=")) {
            encodedJsonStringWithoutPadding = encodedJsonStringWithoutPadding.substring(0, encodedJsonStringWithoutPadding.length() - 1);
        }

        // The affiliate id and the encoded payload become query parameters, and the link always
        // ends in the #login fragment.
        return SysParam.getMailLinksPrefix() + "?partner=" + UserDetails.affiliateId() + "&data=" + encodedJsonStringWithoutPadding + "#login";
    }
}
