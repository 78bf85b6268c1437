/*
 * Builds a white, rounded card showing one insurance policy as a vertical stack of sections: a
 * company banner, the policy number, the coverage period or travel dates, the covered people,
 * assistance company contacts, claims, and a cancel button. PolicyCard.update first stores the
 * policy, its company and a wording flag in shared fields. It then walks the sections in their
 * fixed order. Each section reads those fields and returns its own height, and the card uses that
 * height to place it below the previous one. A height of zero hides the section. The assistance
 * and claims sections are built for every user but only laid out for customer support.
 */
package com.belverex.insurance;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.api.TravelDatesDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements.ButtonStyle;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.FileType;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.BaseFormatter.DateFormat;
import com.zenrarex.xvl.BaseGroup.Measurements;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle.Horizontally;
import com.zenrarex.xvl.BaseStyle.Vertically;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import com.zenrarex.xvl.XVL.Colors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.belverex.accounts.AccountFonts.INSURANCE_CATEGORIES;
import static com.belverex.accounts.AccountFonts.INSURANCE_CATEGORIES_CS;
import static com.belverex.accounts.AccountFonts.INSURANCE_DATA;
import static com.belverex.accounts.AccountFonts.INSURANCE_DATA_CS;
import static com.belverex.components.Elements.styledButton;
import static com.belverex.data.CompanyMessageEnum.ASSISTANCE_COMPANY_NAME;
import static com.belverex.data.CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME;
import static com.belverex.data.GrantEnum.BPO;
import static com.belverex.data.GrantEnum.BPO_PHILIPPINES;
import static com.belverex.data.ToolsForInsurance.getCorporatePolicyNameWithDistributorIfExists;
import static com.belverex.insurance.claim.ClaimDetails.hyperlinkToClaim;
import static com.belverex.language.Account.COVERING;
import static com.belverex.language.Claims.COVERAGE_ADDED_ON;
import static com.belverex.language.Claims.FROM_TO;
import static com.belverex.language.Claims.POLICY_REMOVED;
import static com.belverex.language.PatientCoverage.INCLUDED_IN_SERVICE;
import static com.zenrarex.xvl.BaseGroup.Measurements.fixed;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.XVL.device;
import static com.zenrarex.xvl.XVL.formatter;

public class PolicyCard extends Group {

    /**
     * Section heights are sums of these two constants; for example, the policy number section
     * returns 25 * 2 + 10 * 2 = 70 pixels.
     */
    private static final int PADDING = 10;
    private static final int LABEL_HEIGHT = 25;
    /**
     * Pattern where {0} is the scheme prefix and {1} the escaped address, used once as link target
     * and once as visible text; with "tel:" and "123" it yields href "tel:123" and text "123".
     * Both the phone and email rows use it.
     */
    private static final String HYPERLINK_TAG_PHONE = "<a href=\"{0}{1}\" style=\"color:inherit\">{1}</a>";
    private static final String TEL_ARGUMENT = "tel:";
    private static final String MAILTO_ARGUMENT = "mailto:";

    /**
     * Created once and reused on every update; the array order is the top-to-bottom order on the
     * card.
     */
    private final Section[] sections;
    private final Page page;
    /**
     * Set by update before any section runs; every section's update reads these fields, so
     * sections must only be refreshed through PolicyCard.update.
     */
    private InsurancePolicyDto insuranceCardData;
    private InsuranceCompanyClientDto company;
    /**
     * True when the company has the SEND_MESSAGES_ON_CREATION_OF_POLICY preference; it switches
     * several labels to alternative texts.
     */
    private boolean isNeededToChangeText;

    /**
     * Each Section constructor parents itself to this card, so building the array is enough to add
     * all sections as children.
     */
    public PolicyCard(Page page) {
        this.page = page;
        setBackground(XVL.Colors.WHITE).setRadius(6);
        sections = new Section[] {
                new BannerSection(),
                new PoliceNumberSection(),
                new PeriodSection(),
                new TravelDatesSection(),
                new DetailsSection(),
                new AssistanceCompanySection(),
                new ClaimsSection(),
                new ButtonsSection(),
        };
    }

    /**
     * Returns the total card height, the sum of the heights of all laid-out sections. Sections
     * hidden for non-support users add nothing and keep their previous frame.
     */
    public int update(InsurancePolicyDto insurancePolicyData) {
        this.insuranceCardData = insurancePolicyData;
        // May be null when no company matches the id; the wording flag below checks for that
        // before reading preferences.
        this.company = InsuranceDetails.findCompanyByCompanyId(insurancePolicyData.getCompanyId());
        isNeededToChangeText = company != null && PackageUtils.getAllCompanyPreferences(company).
                contains(CompanyPreferenceEnum.SEND_MESSAGES_ON_CREATION_OF_POLICY);
        int y = 0;
        // Becomes true after the banner and stays true while following sections return zero
        // height, so the line is suppressed on whichever section is the first one actually shown.
        boolean previousHeightIsZero = false;
        for (Section section : sections) {
            if (section.showOnlyForCS() && !User.isCustomerSupport()) {
                section.setAlpha(false);
            } else {
                int height = section.update();
                // Restores each section's own line setting first, since an earlier update may have
                // hidden it through the rule below.
                section.separateLine.setAlpha(section.separateLineShown);
                // The first visible section after the banner has no separating line
                if (previousHeightIsZero && height != 0) {
                    section.separateLine.setAlpha(false);
                    previousHeightIsZero = false;
                }
                if (section.getClass() == BannerSection.class)
                    previousHeightIsZero = true;
                // Places the section at offset y with the full card width and its returned height;
                // a zero-height section is also made invisible.
                section.setFrame(0, 0, 0, y, 100, 0, 0, height).setAlpha(height != 0);
                y += height;
            }
        }
        return y;
    }

    /**
     * Base for one horizontal band of the card; update must return the band's height in pixels,
     * with 0 meaning the band is not shown.
     */
    private abstract class Section extends Group {

        private final View separateLine;
        private final boolean showOnlyForCS;
        /**
         * Remembers the wanted line visibility so PolicyCard.update can reapply it after
         * temporarily hiding the line.
         */
        private boolean separateLineShown;

        Section(boolean showOnlyForCS) {
            setParent(PolicyCard.this);
            // One-pixel divider at the section's top edge, inset by PADDING on both sides, hidden
            // until showSeparateLine(true) is called.
            separateLine = new View().setBackground(XVL.Colors.DARK_GRAY)
                    .setFrame(PADDING, 0, -PADDING, 1).setAlpha(false)
                    .setParent(this);
            this.showOnlyForCS = showOnlyForCS;
        }

        public boolean showOnlyForCS() {
            return showOnlyForCS;
        }

        public void showSeparateLine(boolean showSeparateLine) {
            separateLineShown = showSeparateLine;
            separateLine.setAlpha(showSeparateLine);
        }

        abstract int update();
    }

    /**
     * Always returns its fixed 40-pixel height, so it is never hidden and always counts as the
     * section above the first divider-free one.
     */
    private class BannerSection extends Section {

        private static final int HEIGHT = 40;
        private final Image companyLogo;
        private final Label corporateName;

        BannerSection() {
            super(false);
            setBackground(XVL.Colors.LIGHT_BLUE);
            companyLogo = (Image) new Image().setMode(BaseImage.Mode.FIT).setFrame(PADDING, 5, 60, -5).setParent(this);
            // Evaluated once when the card is built, so the edit button exists only if the user
            // was support staff without either BPO grant at that moment.
            boolean hasEdit = User.isCustomerSupport() && !UserDetails.hasGrant(BPO, BPO_PHILIPPINES);
            // The left padding keeps the name clear of the logo (x 10 to 70) and, when present, of
            // the edit button (x 90 to 170); hence 80 or 180.
            corporateName = (Label) new Label().setFont(INSURANCE_DATA)
                            .setAlignment(Horizontally.TRAILING, Vertically.MIDDLE)
                            .setParent(this, (width, height) -> fixed(PADDING, width - PADDING)
                            .setPadding(Indent.fromLTRB(hasEdit ? 180 : 80, PADDING, 0, PADDING)));
            if (hasEdit) {
                // The lambda reads insuranceCardData at click time, so it opens the edit page for
                // the policy given to the latest update.
                styledButton(ButtonStyle.GREEN, CommonInfo.EDIT).setOnClick(() ->
                        page.hyperlink("edit-policy", "policy_number",
                                insuranceCardData.getPolicyNumber(), "policy_id",
                                String.valueOf(insuranceCardData.getPolicyId())))
                        .setFrame(90, PADDING, 80, -PADDING).setParent(this);
            }
        }

        @Override
        int update() {
            // Looks the company up from the policy itself rather than reusing the company field,
            // and shows its light-background logo.
            companyLogo.setURL(URLs.fileURL(
                    InsuranceDetails.findCompany(insuranceCardData).getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)));
            corporateName.setText(getCorporatePolicyNameWithDistributorIfExists(insuranceCardData));
            return HEIGHT;
        }
    }

    private class PoliceNumberSection extends Section {

        private final Label namePolicyNumber = (Label) new Label().setFont(INSURANCE_CATEGORIES)
                .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
        private final Label policyNumber = (Label) new Label().setFont(INSURANCE_DATA)
                .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                .setFrame(PADDING, PADDING + LABEL_HEIGHT, -PADDING, LABEL_HEIGHT).setParent(this);

        PoliceNumberSection() {
            super(false);
        }

        @Override
        int update() {
            // When this preference is set, the whole section is hidden, even though the field
            // caption is still set below.
            boolean isVisibleNumber = InsuranceDetails.companyPreference(company,
                    CompanyPreferenceEnum.POLICY_NUMBER_UNKNOWN_FOR_POLICY_CARD);
            Map<CompanyMessageEnum, String> nameLabel = PackageUtils.getStringsByPackageId(company,
                    insuranceCardData.getPackageType());
            // A company-specific caption for the policy number field wins; with no company or no
            // such string, the generic caption is used.
            String policyNumberName = company == null ? null : nameLabel.get(POLICY_NUMBER_FIELD_NAME);

            if (policyNumberName != null)
                namePolicyNumber.setText(formatter.format("{0}:", policyNumberName));
            else
                namePolicyNumber.setText(CaseInfo.POLICY_NUMBER);

            // A cancelled status or use status also hides the number, giving height 0.
            if (insuranceCardData.getStatus() == PolicyStatus.CANCELLED ||
                    insuranceCardData.getUseStatus() == PolicyStatus.CANCELLED || isVisibleNumber)
                return 0;
            policyNumber.setText(insuranceCardData.getPolicyNumber());
            return LABEL_HEIGHT * 2 + PADDING * 2;
        }
    }

    private class PeriodSection extends Section {

        private final Label canceledPolicyLabel;
        private final Label activePolicyLabel;
        private final Label sectionTitle;
        private final Label policyDates;

        PeriodSection() {
            super(false);
            showSeparateLine(true);
            setPositioning(Measurements.Positioning.COLUMN);
            activePolicyLabel = (Label) new Label().setAlignment(Horizontally.TRAILING, Vertically.MIDDLE)
                    .setFont(InsuranceFonts.BLUE_STANDARD_LIGHT)
                    .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
            canceledPolicyLabel = (Label) new Label().setText(POLICY_REMOVED)
                    .setAlignment(Horizontally.TRAILING, Vertically.MIDDLE)
                    .setFont(InsuranceFonts.RED_STANDARD_LIGHT)
                    .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
            // The title and dates share one row measurement, 35 pixels high, and stack because the
            // section uses column positioning.
            final Measurements measurements = row(PADDING, -1, LABEL_HEIGHT + 10);
            sectionTitle = (Label) new Label().setFont(INSURANCE_CATEGORIES)
                           .setAlignment(Horizontally.LEADING, Vertically.BOTTOM).setParent(this, measurements);
            policyDates = (Label) new Label().setFont(INSURANCE_DATA)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE).setParent(this, measurements);
        }

        @Override
        int update() {
            boolean isVisibleDates = InsuranceDetails.companyPreference(company,
                    CompanyPreferenceEnum.POLICY_DATES_UNKNOWN);
            boolean isCanceled = insuranceCardData.getStatus() == PolicyStatus.CANCELLED ||
                    insuranceCardData.getUseStatus() == PolicyStatus.CANCELLED;
            boolean onlyDate = InsuranceDetails.companyPreference(company,
                    CompanyPreferenceEnum.SHOW_CREATION_DATE_INSTEAD_OF_POLICY_DATES);
            // Corporate policies that require travel dates show the travel dates section instead.
            // With a corporate name and a null requirement, both this section and the travel dates
            // section are shown.
            if (insuranceCardData.getCorporateName() != null
                    && Boolean.TRUE.equals(insuranceCardData.getRequireTravelDates())) {
                return 0;
            }
            activePolicyLabel.setText(isNeededToChangeText ? PolicyStatus.ACTIVE : Claims.ACTIVE_POLICY);
            // Shown only when both statuses are ACTIVE, dates are known, and today lies within
            // start..end inclusive; a policy starting today counts as active because isAfter is
            // false.
            activePolicyLabel.setAlpha(
                    insuranceCardData.getStatus() == PolicyStatus.ACTIVE &&
                            insuranceCardData.getUseStatus() == PolicyStatus.ACTIVE &&
                            !insuranceCardData.getStartDate().isAfter(device.getCurrentDate(0)) &&
                            !insuranceCardData.getEndDate().isBefore(device.getCurrentDate(0)) &&
                            !isVisibleDates);
            // The cancelled and active labels share the same frame; both can't be visible at once
            // because a status can't be ACTIVE and CANCELLED together.
            canceledPolicyLabel.setAlpha(isCanceled);
            sectionTitle.setText(isNeededToChangeText ? PatientCoverage.DATES : Account.PERIOD);
            sectionTitle.setAlpha(!isVisibleDates);
            // With unknown dates and the creation-date preference, the creation date is shown;
            // otherwise the start-end range is shown.
            policyDates.setText(isVisibleDates && onlyDate
                    ? formatter.format(COVERAGE_ADDED_ON, insuranceCardData.getCreationDate().toLocalDate())
                    : formatter.format(FROM_TO, insuranceCardData.getStartDate(), insuranceCardData.getEndDate()));
            // Heights: known dates give (25 + 10) * 2 = 70; unknown dates with the creation-date
            // preference give 35; unknown dates without it hide the section.
            if (isVisibleDates && !onlyDate)
                return 0;
            return isVisibleDates ? LABEL_HEIGHT + PADDING : (LABEL_HEIGHT + PADDING) * 2;
        }
    }

    private class TravelDatesSection extends Section {

        private final Label closestTravelDatesLabel;
        private final Button moreTravelDatesButton;

        TravelDatesSection() {
            super(false);
            showSeparateLine(true);
            setPositioning(Measurements.Positioning.COLUMN);
            final Measurements measurements = row(PADDING, 200, LABEL_HEIGHT + 10);
            new Label().setText(PatientCoverage.TRAVEL_DATES).setFont(INSURANCE_CATEGORIES)
                    .setAlignment(Horizontally.LEADING, Vertically.BOTTOM).setParent(this, measurements);
            closestTravelDatesLabel = (Label) new Label().setFont(INSURANCE_DATA)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE).setParent(this, measurements);
            // Opens the travel dates list popup for whichever policy the card holds when clicked;
            // bringToFront keeps it above the labels it overlaps.
            moreTravelDatesButton = (Button) new Button()
                    .setOnClick(() -> TravelDatesListWithAddPopup.show(page, insuranceCardData))
                    .setFrame(0, 200, 0, 39, 0, 45, 0, LABEL_HEIGHT)
                    .bringToFront().setParent(this);
            new Label().setHTML(formatter.format("<u>{0}</u>", Category.MORE))
                    .setAlignment(Horizontally.CENTER, Vertically.MIDDLE)
                    .setFont(Fonts.SIMPLE_HISTORY).setParent(moreTravelDatesButton);
        }

        @Override
        int update() {
            // Shown only for corporate policies whose travel-date requirement is not explicitly
            // FALSE, including when it is null.
            if (insuranceCardData.getCorporateName() == null
                    || Boolean.FALSE.equals(insuranceCardData.getRequireTravelDates())) {
                return 0;
            }
            TravelDatesDto closestTravelDates = InsuranceDetails.findClosestTravelDates(insuranceCardData);
            // Without any stored travel dates, a placeholder text is shown instead of a range.
            closestTravelDatesLabel.setText(closestTravelDates == null
                    ? formatter.format(PatientCoverage.NO_TRAVEL_DATES_ADDED)
                    : formatter.format("{0} - {1}", closestTravelDates.getStartDate(), closestTravelDates.getEndDate()));
            // Including the policy number keeps button identifiers distinct when several cards are
            // on one page.
            moreTravelDatesButton.setIdentifier("moreTravelDatesButton-" + insuranceCardData.getPolicyNumber());
            return (LABEL_HEIGHT + PADDING) * 2;
        }
    }

    private class DetailsSection extends Section {

        private final Label policyHoldersLabel;
        private final Group nameGroup;

        private DetailsSection() {
            super(false);
            showSeparateLine(true);
            policyHoldersLabel = (Label) new Label().setFont(INSURANCE_CATEGORIES)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
            nameGroup = (Group) new Group().setFrame(PADDING, PADDING + LABEL_HEIGHT, -PADDING, LABEL_HEIGHT)
                    .setParent(this);
        }

        @Override
        int update() {
            // Removes the person cards from the previous update so they don't pile up when the
            // card is refreshed.
            nameGroup.getChildren().clear();
            getChildren().removeIf(child -> child instanceof PatientCard);
            policyHoldersLabel.setText(isNeededToChangeText ? INCLUDED_IN_SERVICE : COVERING);
            List<PatientCard> children = new ArrayList<>();
            List<PersonDto> people = InsuranceDetails.policyPeople(insuranceCardData, true);
            for (PersonDto person : people) {
                PatientCard patientCard = new PatientCard(person);
                patientCard.setParent(this);
                children.add(patientCard);
            }
            // Person cards start 30 pixels down, below the caption. Each card's measured height is
            // added, so two 20-pixel cards give 30 -> 50 -> 70 and a section height of 90.
            int height = 30;
            for (PatientCard patientCard : children) {
                // update is called twice per card: once for the frame height and once to advance
                // the offset; both calls measure the same text.
                patientCard.setFrame(PADDING, height, -PADDING, patientCard.update());
                height += patientCard.update();
            }
            // With no covered people, the caption is hidden and the section collapses to 0.
            policyHoldersLabel.setAlpha(!people.isEmpty());
            if (children.isEmpty()) {
                return 0;
            }
            return height + PADDING * 2;
        }
    }

    private class AssistanceCompanySection extends Section {

        /**
         * Scratch values written by getDataByNameItem and read right after it in update's loop;
         * they only make sense in that call order.
         */
        private Dictionary nameData;
        private String valueData;
        private final Group dataGroup;

        private AssistanceCompanySection() {
            super(true);
            showSeparateLine(true);
            new Label().setText(Account.ASSISTANCE_COMPANY).setFont(INSURANCE_CATEGORIES_CS)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
            dataGroup = (Group) new Group().setFrame(PADDING, PADDING + LABEL_HEIGHT, -PADDING, 0).setParent(this);
        }

        @Override
        int update() {
            dataGroup.getChildren().clear();
            int height = 0;
            // The enum order sets the row order; items whose value is null or empty get no row.
            for (CompanyInfoEnum nameItem : CompanyInfoEnum.values()) {
                getDataByNameItem(nameItem);
                if (valueData == null || valueData.length() == 0) {
                    continue;
                }
                new AssistanceDataItem(nameData, valueData).setFrame(0, height, 0, LABEL_HEIGHT).setParent(dataGroup);
                height += LABEL_HEIGHT;
            }
            if (height == 0) {
                return 0;
            }
            // Rows plus the title row plus top and bottom padding; three rows give 75 + 25 + 20 =
            // 120.
            return height + LABEL_HEIGHT + PADDING * 2;
        }

        /**
         * Fills nameData and valueData for one item. The name is HTML-escaped, and the phone and
         * email are escaped and wrapped in tel: or mailto: links; an absent phone or email becomes
         * an empty string.
         */
        private void getDataByNameItem(CompanyInfoEnum nameItem) {
            final InsuranceCompanyClientDto company = InsuranceDetails.findCompany(insuranceCardData);
            switch (nameItem) {
                case NAME:
                    nameData = Account.NAME;
                    valueData = escapeHtml(InsuranceDetails.localizeCompany(company, ASSISTANCE_COMPANY_NAME, insuranceCardData.getPackageType()));
                    break;
                case PHONE:
                    nameData = Account.PHONE_NUMBER;
                    valueData = Optional.ofNullable(company.getAssistancePhone()).map(ass ->
                            formatter.format(HYPERLINK_TAG_PHONE, TEL_ARGUMENT, escapeHtml(ass))).orElse("");
                    break;
                case EMAIL:
                    nameData = Account.EMAIL;
                    valueData = Optional.ofNullable(company.getAssistanceEmail()).map(ass ->
                            formatter.format(HYPERLINK_TAG_PHONE, MAILTO_ARGUMENT, escapeHtml(ass))).orElse("");
                    break;
                default:
                    nameData = null;
                    valueData = "";
                    break;
            }
            // The localized name can come back null; normalizing to "" lets update skip it with
            // one check.
            if (valueData == null) valueData = "";
        }

        private class AssistanceDataItem extends Group {

            AssistanceDataItem(Dictionary name, String value) {
                Label nameLabel = (Label) new Label().setText(name).setFont(INSURANCE_DATA_CS);
                // The value is already escaped or built as a link, so it is inserted as HTML and
                // bolded. The value label starts where the name label's text ends.
                Label valueLabel = (Label) new Label().setHTML("<b>" + value + "</b>").setFont(INSURANCE_DATA);
                nameLabel.setFrame(0, 0, nameLabel.calculateWidth(), 0).setParent(this);
                valueLabel.setFrame(nameLabel.calculateWidth(), 0, 0, 0).setParent(this);
            }
        }
    }

    private class ClaimsSection extends Section {

        private final Group claimDatesGroup;

        private ClaimsSection() {
            super(true);
            showSeparateLine(true);
            new Label().setText(Claims.CLAIMS).setFont(INSURANCE_CATEGORIES)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setFrame(PADDING, PADDING, -PADDING, LABEL_HEIGHT).setParent(this);
            claimDatesGroup = (Group) new Group().setFrame(PADDING, PADDING + LABEL_HEIGHT, -PADDING, 0)
                    .setParent(this);
        }

        @Override
        int update() {
            claimDatesGroup.getChildren().clear();
            int height = 0;
            // For each covered person, every appointment of the current user belonging to that
            // person is scanned; each of its claims adds one 25-pixel row.
            for (PersonDto patients : InsuranceDetails.policyPeople(insuranceCardData, false)) {
                for (AppointmentGetDto appointment : UserDetails.appointments()) {
                    if (ToolsForAppointment.getClaims(appointment) == null ||
                            appointment.getPatientId() != patients.getPersonId()) {
                        continue;
                    }
                    for (AppointmentGetDto claims : ToolsForAppointment.getClaims(appointment)) {
                        // The row links to the parent appointment's expenses section, while its
                        // text shows the claim's own event date.
                        Button button = (Button) new Button().setOnClick(() ->
                                hyperlinkToClaim(page, appointment.getAppointmentId(), SectionName.EXPENSES))
                                .setFrame(0, height, 0, LABEL_HEIGHT).setParent(claimDatesGroup);
                        new Label().setHTML(Claims.CLAIM_SUBMITTED_ON, Colors.AD_BLUE,
                                        claims.getEvent().getTimestamp().toLocalDate())
                                .setFont(INSURANCE_DATA)
                                .setAlignment(Horizontally.LEADING, Vertically.MIDDLE).setParent(button);
                        height += LABEL_HEIGHT;
                    }
                }
            }
            if (height == 0) {
                return 0;
            }
            // Same formula as the assistance section: claim rows plus the title row plus 20 pixels
            // of padding.
            return height + LABEL_HEIGHT + PADDING * 2;
        }
    }

    private class ButtonsSection extends Section {

        private final View cancelButton;

        ButtonsSection() {
            super(false);
            showSeparateLine(true);
            cancelButton = styledButton(ButtonStyle.BLUE, Account.CANCEL_POLICY_BUTTON).setOnClick(this::cancelPolicy)
                    .setFrame(0, PADDING, 0, PADDING, 0, 100 + PADDING + 25, 0, LABEL_HEIGHT).setParent(this);
        }

        @Override
        int update() {
            // The cancel button shows only when the policy can be disabled and neither its status
            // nor its use status is CANCELLED.
            cancelButton.setAlpha(insuranceCardData.getCanBeDisabled() &&
                    insuranceCardData.getStatus() != PolicyStatus.CANCELLED &&
                    insuranceCardData.getUseStatus() != PolicyStatus.CANCELLED);
            // The section height follows the button's visibility: 25 + 20 = 45 pixels, or 0 to
            // hide the section.
            if (cancelButton.getAlpha() != 0)
                return LABEL_HEIGHT + PADDING * 2;
            return 0;
        }

        /**
         * Asks for confirmation first; only on confirm is the cancel request sent. Its result
         * replaces the stored user details, and the whole screen is then refreshed.
         */
        private void cancelPolicy() {
            Dialog.create(Account.CANCEL_POLICY_CONFIRMATION).
                    confirmation(() -> RestController.tokenPolicyCancel(insuranceCardData.getPolicyId(), tokenStatus -> {
                        User.setDetails(tokenStatus);
                        XVL.screen.update();
                    }));
        }
    }

    /**
     * Reuses Section only as a sized container for one person line; its divider stays hidden
     * because showSeparateLine is never called.
     */
    private class PatientCard extends Section {

        private final Label patientName;

        private PatientCard(PersonDto patient) {
            super(false);
            // The birthday, prefixed by ", ", is only added for support users, and is left empty
            // when unknown.
            String birthday = patient.getBirthday() == null ? "" :
                    ", " + formatter.fromDate(patient.getBirthday(), DateFormat.FULL);
            // The first and last names are escaped before going into the HTML pattern; the ID part
            // comes from getPolicyholderID, which escapes it as well.
            patientName = (Label) new Label()
                    .setHTML("{0} {1} {2}{3} {4}", escapeHtml(patient.getFirstName()), escapeHtml(patient.getLastName()), Colors.CS_INTERNAL_GREEN,
                            getPolicyholderID(patient), User.isCustomerSupport() ? birthday : "")
                    .setFont(INSURANCE_DATA).setAlignment(Horizontally.LEADING, Vertically.MIDDLE);
            patientName.setParent(this);
        }

        @Override
        int update() {
            // Measures the wrapped text height against the page width minus both paddings and the
            // scrollbar, so the line breaks as it will on the visible card.
            int height = patientName.calculateHeight(page.getPageWidth() - PADDING * 2 - XVL.screen.getScrollWidth());
            patientName.setFrame(0, 0, 0, height);
            return height;
        }

        /**
         * Only support users see the personal ID, and only when it is non-empty; otherwise the
         * part is an empty string.
         */
        private String getPolicyholderID(PersonDto patient) {
            return User.isCustomerSupport() && patient.getPersonalIdNumber() != null
                    && !patient.getPersonalIdNumber().isEmpty() ? ", " + escapeHtml(patient.getPersonalIdNumber()) : "";
        }
    }

    /**
     * Ampersands are replaced first so the entities added by later replacements are not escaped
     * again; for example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null passes through as
     * null.
     */
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Defines which assistance rows exist and, through values() order, their top-to-bottom order.
     */
    private enum CompanyInfoEnum {
        NAME, PHONE, EMAIL
    }
}
