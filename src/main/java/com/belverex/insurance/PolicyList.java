/*
 * Shows the user's insurance policies as a vertical list of cards, with buttons to add a policy
 * and to renew the current one. initialize builds the scroll area, bottom shadow, empty-list
 * notice and both buttons once. update then repositions them around the bottom menu, rebuilds
 * every card from the filtered policy list and decides whether the renew button shows. open hides
 * the notice and sets a flag so the coverage analytics event is sent only on the first update
 * after opening.
 */
package com.belverex.insurance;

import com.belverex.accounts.AccountFonts;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.components.Elements;
import com.belverex.components.StatusImages;
import com.belverex.data.InsuranceDetails;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Account;
import com.belverex.language.Claims;
import com.belverex.language.SideMenu;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PolicyList extends Page {

    public static final String INSURANCE = "policies";

    private Label noPoliciesLabel;
    private Scroll insuranceListScroll;
    private Button addPolicyButton;
    private Label addPolicyTitle;
    private Button renewPolicyButton;
    private View shadow;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, SideMenu.MY_COVERAGE, false, true).menu();

        insuranceListScroll = (Scroll) new Scroll()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setAutoSize()
                .setTopInset(10)
                .setBackground(XVL.Colors.LIGHT_BOXES_BACK)
                .setParent(this);

        shadow = new Image()
                .setResource(StatusImages.PREHOME_BOTTOM)
                .setMode(BaseImage.Mode.STRETCH)
                .setParent(this)
                .bringToFront();

        noPoliciesLabel = (Label) new Label()
                .setText(Account.NO_POLICIES_LITE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.NOTICE_INSURANCE_DETAILS)
                .setFrame(50, -150, 0, 200, 50, 150, 0, 50)
                .setParent(this);

        // The builder callback stores the button's title in addPolicyTitle so update can change
        // its text without recreating the button.
        addPolicyButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, button -> addPolicyTitle = button.setText(Account.ADD_POLICY_SELECTED))
                .setOnClick(() -> hyperlink("policy", "add"))
                .setFrame(50, -150, 100, -38, 0, 145, 0, 26)
                .setParent(this);

        renewPolicyButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Claims.RENEW)
                .setOnClick(() -> PolicyUtils.processRenewPolicy(this))
                .setFrame(50, 5, 100, -38, 0, 145, 0, 26)
                .setParent(this);

    }

    @Override
    public void open() {
        // Kept hidden until update knows whether the filtered list is empty.
        noPoliciesLabel.setAlpha(0);
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public boolean update(Map<String, String> urlParams) {
        // Space taken by the bottom menu; it is subtracted from the scroll height, the shadow and
        // both button positions so none of them sit under the menu.
        int bottomInset = BottomMenuPopup.overrun();
        insuranceListScroll.setFrame(0, TopNavigationBar.height(), 0, -(50 + bottomInset));
        shadow.setFrame(0, 0, 100, -(55 + bottomInset), 100, 0, 100, -(50 + bottomInset));

        InsurancePolicyDto policy = HomeUtils.getNewerPolicy();
        // Old cards are removed first because update can run many times, and each run would
        // otherwise add a second set of cards.
        insuranceListScroll.getChildren().clear();
        float offset = 10;
        // Policies with company id 0 are dropped before both the empty check and the card layout.
        List<InsurancePolicyDto> policies = InsuranceDetails.allPolicies().stream()
                .filter(item -> item.getCompanyId() != 0)
                .collect(Collectors.toList());

        noPoliciesLabel.setAlpha(CollectionUtils.isEmpty(policies));

        // When the user is insured, sortPolicies puts the current company's policies first;
        // otherwise all policies are ordered only by end date, latest first.
        if (!policies.isEmpty() && InsuranceDetails.insured()) {
            policies = sortPolicies(policies);
        } else if (!policies.isEmpty()) {
            // Latest end date first
            policies.sort((p1, p2) -> Long.compare(p2.getEndDate().toEpochDay(), p1.getEndDate().toEpochDay()));
        }

        // Cards are stacked with a 10-unit gap: heights 120 and 80 give tops at 10 and 140 and a
        // final offset of 230, which becomes the scroll area size.
        for (InsurancePolicyDto item : policies) {
            PolicyCard card = new PolicyCard(this);
            float height = card.update(item);
            // Portrait and landscape use different horizontal anchors; both share the running
            // vertical offset and the height returned by the card.
            if (isPortrait()) {
                card.setFrame(5, offset, -5, height);
            } else {
                card.setFrame(50, -300, 0, offset, 50, 300, 0, height);
            }
            offset += height + 10;
            card.setParent(insuranceListScroll);
        }

        insuranceListScroll.setAreaSize(offset);
        // The title text depends on whether any policy is listed.
        addPolicyTitle.setText(policies.size() == 0 ? Account.ADD_POLICY_BUTTON : Account.ADD_POLICY_SELECTED);

        // The renew button shows only when the user is insured, the current policy allows renewal,
        // and the newer policy from HomeUtils is either absent or also allows renewal.
        renewPolicyButton.setAlpha((policy == null || policy.getCanRenewPolicy()) && InsuranceDetails.insured() && InsuranceDetails.policy().getCanRenewPolicy());

        // With renew visible the two buttons sit on either side of centre; otherwise the add
        // button alone is re-centred and the hidden renew button keeps its old frame.
        if (renewPolicyButton.getAlpha() != 0) {
            addPolicyButton.setFrame(50, -150, 100, -38 - bottomInset, 0, 145, 0, 26);
            renewPolicyButton.setFrame(50, 5, 100, -38 - bottomInset, 0, 145, 0, 26);
        } else {
            addPolicyButton.setFrame(50, -70, 100, -38 - bottomInset, 50, 70, 0, 26);
        }

        // The flag set in open is cleared here, so later updates on the same opening skip the
        // event.
        if (MixpanelEvents.isSendEvent) {
            MixpanelEvents.myCoverage(InsuranceDetails.getFilteredPolicies().size());
            MixpanelEvents.isSendEvent = false;
        }
        return true;
    }

    /**
     * Splits policies into those whose company matches the current policy's company and the rest,
     * sorts each group by end date latest first, moves the current policy to the top of the first
     * group and appends the other group. Example: current policy 5 at company A, policy 2 at A
     * ending later, policy 8 at B gives the order 5, 2, 8.
     */
    private List<InsurancePolicyDto> sortPolicies(List<InsurancePolicyDto> policies) {
        List<InsurancePolicyDto> currentPolicies = new ArrayList<>();
        List<InsurancePolicyDto> otherPolicies = new ArrayList<>();

        for (InsurancePolicyDto item : policies) {
            if (InsuranceDetails.findCompany(item).getCompanyId() == InsuranceDetails.findCompany(InsuranceDetails.policy()).getCompanyId()) {
                currentPolicies.add(item);
            } else {
                otherPolicies.add(item);
            }
        }

        currentPolicies.sort((p1, p2) -> Long.compare(p2.getEndDate().toEpochDay(), p1.getEndDate().toEpochDay()));
        // Without a current policy, or with no matching one, the first group stays in end-date
        // order.
        if (InsuranceDetails.policy() != null && !currentPolicies.isEmpty()) {
            InsurancePolicyDto currentPolicy = currentPolicies.stream()
                    .filter(item -> item.getPolicyId() == InsuranceDetails.policy().getPolicyId())
                    .findFirst()
                    .orElse(null);
            if (currentPolicy != null) {
                currentPolicies.remove(currentPolicy);
                currentPolicies.add(0, currentPolicy);
            }
        }

        otherPolicies.sort((p1, p2) -> Long.compare(p2.getEndDate().toEpochDay(), p1.getEndDate().toEpochDay()));
        currentPolicies.addAll(otherPolicies);
        return currentPolicies;
    }
}
