/*
 * Displays the result of link creation as a fixed-size white card with a logo, a status icon, a
 * header message, the link text, and buttons to copy the link or return home. initialize() builds
 * the card once and keeps references to the pieces that change. update() then fills those pieces
 * from the route parameters on each visit. The company parameter selects the insurance company
 * whose logo is shown and whose preference shapes the header text. The data parameter is the link
 * that is displayed and copied, and the modified parameter decides between the created and
 * already-exists messages.
 */
package com.belverex.assistance;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Elements;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.URLs;
import com.belverex.language.Assistance;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Map;

import static java.util.Objects.nonNull;

public class PartnerLinkPage extends Page {

    /**
     * Route prefix and parameter names shared with callers such as AffiliateModePage, which fills
     * data and send-to.
     */
    public static final String PREFIX_PARTNER_LINK = "partner-link";
    public static final String PREFIX_DATA = "data";
    public static final String PREFIX_EMAIL = "send-to";
    public static final String PREFIX_IS_MODIFIED_LINK = "modified";

    private static final float MARGIN_FROM_NAV_BAR_SIZE = 16;
    private static final float CARD_WIDTH = 680;
    private static final float CARD_HEIGHT = 456;
    private static final float CARD_INTERNAL_WIDTH = 420;
    /**
     * (680 - 420) / 2 = 130 px on each side, which narrows the content rows to a 420 px column
     * centred in the card.
     */
    private static final float MARGIN_CARD_HORIZONTAL = (CARD_WIDTH - CARD_INTERNAL_WIDTH) / 2;

    private static final float LOGO_HEIGHT = 40;
    private static final float LOGO_WIDTH = 122;
    /**
     * (680 - 122) / 2 = 279 px per side, centring a 122 px wide logo.
     */
    private static final float MARGIN_LOGO_HORIZONTAL = (CARD_WIDTH - LOGO_WIDTH) / 2;

    private static final float GO_COPY_BUTTON_WIDTH = 106;
    private static final float GO_HOME_BUTTON_WIDTH = 170;
    /**
     * (680 - 106) / 2 = 287 px and (680 - 170) / 2 = 255 px per side, centring each button at its
     * fixed width.
     */
    private static final float MARGIN_COPY_HORIZONTAL = (CARD_WIDTH - GO_COPY_BUTTON_WIDTH) / 2;
    private static final float MARGIN_HOME_HORIZONTAL = (CARD_WIDTH - GO_HOME_BUTTON_WIDTH) / 2;

    private EmailEditField emailField;
    private Image logo;
    private Label headerLinkLabel;
    private Label linkLabel;
    /**
     * Set by update() and read by the copy handler only when clicked, so it always reflects the
     * most recent visit.
     */
    private String linkValue;
    /**
     * Null until a visit supplies the company parameter; the Go Home button passes it on
     * unchanged.
     */
    private String companyId;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.FIELDS_BACKGROUND);

        TopNavigationBar.create(this, "", false);

        logo = new Image().setMode(BaseImage.Mode.FIT);


        emailField = (EmailEditField) new EmailEditField()
                .setRequired(true)
                .setPlaceholder(Fields.EMAIL);
        headerLinkLabel = (Label) new Label().setFont(Fonts.HEAVY_MESSAGE_TITLE).setAlignment(BaseStyle.Horizontally.CENTER);
        linkLabel = (Label) new Label().setFont(Fonts.PARTNER_LINK)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setIdentifier("policy-link")
                .setDisabled(true);

        // The card starts 16 px below the navigation bar.
        float top = TopNavigationBar.height() + MARGIN_FROM_NAV_BAR_SIZE;

        // Horizontal anchors at 50% minus and plus half the card width give a 680 px card centred
        // on the screen.
        final LinearLayout container = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN)
                .setRadius(8)
                .setFrame(50, -CARD_WIDTH / 2, 0, top, 50, CARD_WIDTH / 2, 0, CARD_HEIGHT)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this);

        //Logo layer
        container.addChild(logo, LayoutSizedBox.fillWidthWithHeight(LOGO_HEIGHT, Unit.PX).setMargin(Indent.fromTH(24, MARGIN_LOGO_HORIZONTAL)));

        //Separator line layer
        container.addChild(new View().setBackground(XVL.Colors.LIGHT_GRAY),
                LayoutSizedBox.fillWidthWithHeight(1, Unit.PX).setMargin(Indent.fromTH(24, MARGIN_CARD_HORIZONTAL)));

        //Green status icon layer
        container.addChild(new Image().setResource(StatusImages.PREHOME_VISITED_GREEN).setMode(BaseImage.Mode.FIT),
                LayoutSizedBox.fillWidthWithHeight(56, Unit.PX).setMargin(Indent.fromTH(26, MARGIN_CARD_HORIZONTAL)));

        //Header label
        container.addChild(headerLinkLabel,
                LayoutSizedBox.fillWidthWithHeight(48, Unit.PX).setMargin(Indent.fromTH(8, MARGIN_CARD_HORIZONTAL)));

        //Link string label
        container.addChild(linkLabel,
                LayoutSizedBox.fillWidthWithHeight(64, Unit.PX).setMargin(Indent.fromTH(16, MARGIN_CARD_HORIZONTAL)));

        final Elements.StyledButton copyLinkButton = Elements.StyledButton.withStyle(CustomizablePopup.ButtonStylesEnum.PRIMARY.getStyle())
                .setLabel(Assistance.COPY_LINK);

        // Copies the link, posts the creation event and shows Copied in the secondary style. One
        // second later, a 1.5 second animation restores the primary style and label. Each click
        // schedules its own restore, and all of them end in the same state.
        copyLinkButton.setOnClick(() -> {
            XVL.device.copyToClipboard(linkValue);
            Notifications.CREATE_EVENT.post();

            copyLinkButton.setStyle(CustomizablePopup.ButtonStylesEnum.SECONDARY.getStyle()).setLabel(Assistance.COPIED);

            XVL.device.schedule(1000, () -> {
                XVL.screen.animate(1500, () -> {
                    copyLinkButton.setStyle(CustomizablePopup.ButtonStylesEnum.PRIMARY.getStyle())
                            .setLabel(Assistance.COPY_LINK);
                });
            });
        });

        //Copy button layer
        container.addChild(copyLinkButton, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setMargin(Indent.fromTH(16, MARGIN_COPY_HORIZONTAL)));

        //Separator line layer
        container.addChild(new View().setBackground(XVL.Colors.LIGHT_GRAY),
                LayoutSizedBox.fillWidthWithHeight(1, Unit.PX).setMargin(Indent.fromTH(32, MARGIN_CARD_HORIZONTAL)));

        //Go Home button layer
        container.addChild(Elements.StyledButton.withStyle(CustomizablePopup.ButtonStylesEnum.SECONDARY.getStyle())
                        .setLabel(Assistance.GO_TO_HOME_SCREEN)
                        .setOnClick(() -> {
                            // The shared assistance context is cleared before leaving so the next
                            // flow starts empty; the company id travels along as the company
                            // parameter.
                            AssistanceSharedContext.getInstance().clear();
                            hyperlink("partner-mode", "company", companyId);
                        }),
                LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setMargin(Indent.symmetric(24, (CARD_WIDTH - GO_HOME_BUTTON_WIDTH) / 2)));
    }

    @Override
    public boolean update(Map<String, String> params) {
        InsuranceCompanyClientDto insuranceCompanyClientDto = null;
        // The company lookup only runs when the parameter is present, and a non-integer value
        // makes Integer.parseInt throw NumberFormatException. Without the parameter, the DTO stays
        // null and companyId keeps its value from any earlier visit.
        if (params.get("company") != null) {
            companyId = params.get("company");
            insuranceCompanyClientDto = InsuranceDetails.findCompanyByCompanyId(Integer.parseInt(companyId));
        }

        headerLinkLabel.setText(getHeaderLinkLabelText(params, insuranceCompanyClientDto));

        // The data parameter already holds the full link, so it is shown and stored for copying
        // without decoding.
        linkValue = params.get(PREFIX_DATA);
        linkLabel.setText(linkValue);
        emailField.setValue(params.get(PREFIX_EMAIL));

        // The logo is replaced only when a company with logos is found; otherwise this call leaves
        // the image as it was.
        if (nonNull(insuranceCompanyClientDto) && nonNull(insuranceCompanyClientDto.getLogos())) {
            logo.setURL(URLs.fileURL(insuranceCompanyClientDto.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)));
        }

        return true;
    }

    /**
     * Example: with modified present and the company's SEND_MESSAGES_ON_CREATION_OF_POLICY
     * preference on, the text says the link was created and the customer emailed. With that
     * preference off, it says only that the link was created, and without modified it says the
     * policy already exists. Only the key's presence matters, not its value.
     */
    private Language.Dictionary getHeaderLinkLabelText(Map<String, String> params, InsuranceCompanyClientDto insuranceCompanyClientDto) {
        if (params.containsKey(PREFIX_IS_MODIFIED_LINK)) {
            if (InsuranceDetails.companyPreference(insuranceCompanyClientDto, CompanyPreferenceEnum.SEND_MESSAGES_ON_CREATION_OF_POLICY)) {
                return Assistance.ACTIVATION_LINK_CREATED_AND_CUSTOMER_EMAILED;
            } else {
                return Assistance.ACTIVATION_LINK_CREATED;
            }
        } else {
            return Assistance.POLICY_ALREADY_EXISTS;
        }
    }
}
