/*
 * Builds a popup list of the user's sorted insurance policies, anchored under the last clicked
 * button and either as wide as that button's parent or a fixed width. Each policy row shows a name
 * line and, when needed, a second line with dates, status or the single covered person. Choosing a
 * row stores the policy, passes it to the consumer, sends coverage analytics and closes the popup.
 * A final row links to the add-policy page, and onState sizes the popup from the total row height
 * and the room below the clicked button.
 */
package com.belverex.insurance;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.components.Elements;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.home.HomeFonts;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.Home;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.Consumer;

public class PoliciesListDialog extends Button {

    /**
     * Inner, not static, because its layout calls the dialog's shouldShowSecondLine, which reads
     * the dialog's policies list; that list must be assigned before any row is built.
     */
    public class PolicyRecord extends Button {

        private static final int LEFT_INDENT = 10;

        private PolicyRecord(InsurancePolicyDto policy) {
            super();
            setBackground(XVL.Colors.WHITE);

            String policyNumberWithDistributorIfExists = ToolsForInsurance.getPolicyNameWithDistributorIfExists(policy);

            Label label = (Label) new Label()
                .setAccessible()
                .setText(policyNumberWithDistributorIfExists)
                .setFont(HomeFonts.SPECIALITY_SEARCH)
                .setParent(this);

            // With a second line the name moves to y 0, leaving y 20 for the period label; without
            // one it takes y 20 itself.
            if (shouldShowSecondLine(policy)) {
                label.setFrame(LEFT_INDENT, 0, getAbsoluteRectangle().width(), 20);
            } else {
                label.setFrame(LEFT_INDENT, 20, getAbsoluteRectangle().width(), 20);
            }

            // The period label is always created but made visible only when shouldShowSecondLine
            // holds; its text is still set below.
            Label periodLabel = (Label) new Label()
                .setAccessible()
                .setFont(HomeFonts.VIDEO_AVAILABILITY)
                .setFrame(LEFT_INDENT, 20, 300, 20)
                .setAlpha(shouldShowSecondLine(policy))
                .setParent(this);

            // The branches are checked in order: a company with unknown policy dates shows only
            // the policy number, and an active policy otherwise shows its start and end dates;
            // either form gets the person's name appended when exactly one person is returned.
            if (InsuranceDetails.companyPreference(policy.getCompanyId(), CompanyPreferenceEnum.POLICY_DATES_UNKNOWN) && InsuranceDetails.isActivePolicy(policy)) {
                if (hasOneActivePerson(policy)) {
                    periodLabel.setText(XVL.formatter.format(
                        "{0}, {1}", policy.getPolicyNumber(),
                        InsuranceDetails.getFullPatientsName(InsuranceDetails.policyPeople(policy, true).get(0))));
                } else {
                    periodLabel.setText(policy.getPolicyNumber());
                }
            } else if (InsuranceDetails.isActivePolicy(policy)) {
                if (hasOneActivePerson(policy)) {
                    periodLabel.setText(XVL.formatter.format("{0} - {1}, {2}",
                        XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL),
                        XVL.formatter.fromDate(policy.getEndDate(), BaseFormatter.DateFormat.FULL),
                        InsuranceDetails.getFullPatientsName(InsuranceDetails.policyPeople(policy, true).get(0))));
                } else {
                    periodLabel.setText(XVL.formatter.format("{0} - {1}",
                        XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL),
                        XVL.formatter.fromDate(policy.getEndDate(), BaseFormatter.DateFormat.FULL)));
                }
            } else if (InsuranceDetails.isExpiredPolicy(policy)) {
                periodLabel.setText(Home.EXPIRED_POLICY);
            } else if (InsuranceDetails.companyPreference(policy.getCompanyId(), CompanyPreferenceEnum.POLICY_DATES_UNKNOWN) && InsuranceDetails.isFuturePolicy(policy)) {
                periodLabel.setText(Home.FUTURE_POLICY);
            } else {
                periodLabel.setText(Home.POLICY_STARTS_ON, XVL.formatter.fromDate(policy.getStartDate(), BaseFormatter.DateFormat.FULL));
            }
        }

        /**
         * The add-coverage row, built without a policy and showing HTML text.
         */
        private PolicyRecord() {
            super();
            setBackground(XVL.Colors.WHITE);
            new Label().setAccessible()
                .setHTML(Home.ADD_A_NEW_COVERAGE)
                .setFont(HomeFonts.ACESSIBILITY_TERMS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(this);
        }

        /**
         * Counts the people returned with the true flag; only exactly one allows the name to be
         * appended.
         */
        private boolean hasOneActivePerson(InsurancePolicyDto policy) {
            return InsuranceDetails.policyPeople(policy, true).size() == 1;
        }
    }

    /**
     * Shared left, top and right frame arguments give every row a 10 pixel inset on both sides.
     */
    private static final int PCT_LEFT = 0;
    private static final int PXL_LEFT = 10;
    private static final int PCT_TOP = 0;
    private static final int PCT_RIGHT = 100;
    private static final int PXL_RIGHT = -10;
    private static final int PCT_BOTTOM = 0;

    /**
     * Chooses between the fixed-width layout and the clicked button's parent width in setupFrame.
     */
    private boolean isFixedWidth;
    /**
     * Running pixel height of all rows, 51 per row; it sets the scroll area and caps the popup
     * height.
     */
    private int offset;
    /**
     * Kept as a field because the second-line check compares each policy against the whole list.
     */
    private final List<InsurancePolicyDto> policies;
    /**
     * Starts at 0, so the first onState computes the frame; later only screen height changes
     * trigger it.
     */
    private int lastScreenHeight;

    private PoliciesListDialog(Page page, Consumer<InsurancePolicyDto> consumer, boolean isFixedWidth) {
        super();

        this.isFixedWidth = isFixedWidth;

        Elements.styledBackground(this);
        setRadius(10);

        // Must run before the loop, since each PolicyRecord reads this list through
        // shouldShowSecondLine.
        policies = InsuranceDetails.getSortedPolicies();

        offset = 0;
        Scroll listPanel = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setBackground(XVL.Colors.LIGHT_BOXES_BACK).setParent(this).setAlpha(true);

        for (InsurancePolicyDto policy : policies) {
            // && binds before ||, so a policy with company id 0 is listed only with an unforced
            // token and private care available, while any other policy is always listed.
            if (!User.isTokenForced() && InsuranceDetails.privateAvailable() || policy.getCompanyId() != 0) {
                new PolicyRecord(policy)
                    .setOnClick(() -> {
                        // The policy is stored before sendAnalytics because that method reads it
                        // back from InsuranceDetails.
                        InsuranceDetails.setPolicy(policy);
                        consumer.accept(policy);
                        sendAnalytics();
                        Popup.dismiss(this);
                    })
                    .setFrame(PCT_LEFT, PXL_LEFT, PCT_TOP, offset, PCT_RIGHT, PXL_RIGHT, PCT_BOTTOM, 50)
                    .setParent(listPanel);
                offset += 51;
            }
        }
        // The add-coverage row is hidden when the token is forced.
        if (!User.isTokenForced()) {
            new PolicyRecord()
                .setOnClick(() -> {
                    Popup.dismiss(this);
                    page.hyperlink("policy", "add");
                })
                .setFrame(PCT_LEFT, PXL_LEFT, PCT_TOP, offset, PCT_RIGHT, PXL_RIGHT, PCT_BOTTOM, 50)
                .setParent(listPanel);
            offset += 51;
        }
        // The scroll content height is the summed row height, e.g. two policies plus the add row
        // give 153.
        listPanel.setAreaSize(offset);
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean startup) {
        if (lastScreenHeight != XVL.screen.getScreenHeight()) {
            lastScreenHeight = XVL.screen.getScreenHeight();
            // Height is the smaller of the content height and the space below the clicked button
            // minus 15, e.g. offset 153 with only 100 pixels free gives 85.
            int calculatedOffset = (int) Math.min(offset, (lastScreenHeight - XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom()) - 15.0F);

            setupFrame(calculatedOffset);
        }

        return super.onState(state, startup);
    }

    /**
     * The fixed branch anchors both sides at 50 with -140 and 140 pixel offsets, giving a width
     * independent of the clicked button; the other branch copies the clicked button parent's left
     * edge and width.
     */
    private void setupFrame(int calculatedOffset) {
        if (isFixedWidth) {
            setFrame(50,
                    -140,
                    0,
                    XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom(),
                    50,
                    140,
                    0,
                    calculatedOffset);
        } else {
            setFrame(0,
                    XVL.screen.getLastClickedButton().getParent().getAbsoluteRectangle().left(),
                    0,
                    XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom(),
                    0,
                    XVL.screen.getLastClickedButton().getParent().getAbsoluteRectangle().width(),
                    0,
                    calculatedOffset);
        }
    }

    /**
     * A null stored policy is reported as private coverage, and any other policy by its company
     * id; both the user and super coverage properties get the formatted value.
     */
    private void sendAnalytics() {
        InsurancePolicyDto policy = InsuranceDetails.policy();
        String coverage;

        if (policy != null) {
            coverage = String.valueOf(policy.getCompanyId());
        } else {
            coverage = BeneficiaryType.PRIVATE.english();
        }

        MixpanelUserProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(coverage));
        MixpanelSuperProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(coverage));

        int activePatientsAmount = InsuranceDetails.policyPeople(policy, true).size();
        MixpanelSuperProperty.PATIENTS_UNDER_CURRENT_COVERAGE.set(activePatientsAmount);
    }

    /**
     * True only when this non-cancelled listed policy has another listed policy with a different
     * id, the same company and an equal corporate name (or both null), which is also not
     * cancelled, and both are active or start on one of the two dates checked below.
     */
    private boolean isContainMoreOneActivePolicyWithSameCompany(InsurancePolicyDto policy) {
        if (!(policy.getStatus() == PolicyStatus.CANCELLED || policy.getUseStatus() == PolicyStatus.CANCELLED) && policies.contains(policy)) {
            for (InsurancePolicyDto policyFromTheList : policies) {
                // Ids are compared with != and not equals, so this relies on getPolicyId returning
                // a primitive.
                boolean isSameCompanies = policy.getPolicyId() != policyFromTheList.getPolicyId() && policy.getCompanyId() == policyFromTheList.getCompanyId();
                boolean isBothCorporateNotNull = policy.getCorporateName() != null && policyFromTheList.getCorporateName() != null && policy.getCorporateName().equals(policyFromTheList.getCorporateName());
                boolean isBothCorporateNull = policy.getCorporateName() == null && policyFromTheList.getCorporateName() == null;

                if (isSameCompanies && (isBothCorporateNotNull || isBothCorporateNull)) {
                    if (!(policyFromTheList.getStatus() == PolicyStatus.CANCELLED || policyFromTheList.getUseStatus() == PolicyStatus.CANCELLED)) {
                        if (isActiveOrFuturePolicyWhichSoonBeActive(policy) &&
                            isActiveOrFuturePolicyWhichSoonBeActive(policyFromTheList)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * A second line appears for future or expired policies and for active duplicates from the same
     * company and corporate name.
     */
    private boolean shouldShowSecondLine(InsurancePolicyDto policy) {
        return isContainMoreOneActivePolicyWithSameCompany(policy) || InsuranceDetails.isFuturePolicy(policy) || InsuranceDetails.isExpiredPolicy(policy);
    }

    /**
     * A future policy counts only if its start epoch day equals the day returned by
     * getCurrentDate(1) or getCurrentDate(2).
     */
    private boolean isActiveOrFuturePolicyWhichSoonBeActive(InsurancePolicyDto policy) {
        return InsuranceDetails.isActivePolicy(policy) ||
            (InsuranceDetails.isFuturePolicy(policy) &&
                (policy.getStartDate().toEpochDay() == XVL.device.getCurrentDate(1).toEpochDay()
                    || policy.getStartDate().toEpochDay() == XVL.device.getCurrentDate(2).toEpochDay()));
    }

    /**
     * Presents a new dialog, which reads the current sorted policies when it is built.
     */
    public static void present(Page page, Consumer<InsurancePolicyDto> consumer, boolean isFixedWidth) {
        Popup.present(new PoliciesListDialog(page, consumer, isFixedWidth));
    }
}
