/*
 * Renders the admin page as a logo, a greeting title and a scrollable row of link buttons, each
 * gated by a permission. The buttons form a tree of AdminAction nodes: AdminActionButton leaves,
 * AdminActionContainer groups and AdminActionNamedGroup titled groups, all nested in one root row.
 * The constructor builds the tree and calls initContainer once to attach every node's widget.
 * Later, updateAdminActions walks the tree again so each node applies its permission result.
 * Clicking a button routes to the prefix it was created with.
 */
package com.belverex.home.homeview.adminview;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.home.HomeFonts;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.Cases;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Home;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerCopy;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.LandscapeMenu;
import com.belverex.language.Report;
import com.belverex.language.Support;
import com.belverex.language.Ticketing;
import com.belverex.menus.LandscapeMenuBar;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class HomeAdminViewImpl extends Group implements HomeAdminView {
    /**
     * Gap between groups in the root row; the scroll pads half of it, 37.5px, on each side.
     */
    private static final float HORIZONTAL_SPACING_PX = 75;
    /**
     * Margin around each button; the same value scaled by 1.5 sizes the spacer that closes each
     * named group.
     */
    private static final float VERTICAL_SPACING_PX = 16;

    private static final float BUTTON_HEIGHT_PX = 40;

    /**
     * Fixed width shared by every button, group title, spacer and nested column, so they all share
     * one column width.
     */
    private static final float ACTION_WIDTH_PX = 186;

    /**
     * Height of the page title and of each group title, reused as the margin below them.
     */
    private static final float TITLE_HEIGHT_PX = 30;

    private static final float LOGO_HEIGHT_PX = 50;

    private final Page parentPage;
    private final Label titleLabel;
    private final PageRouter router;
    private final AdminActionContainer adminActionContainer;

    public HomeAdminViewImpl(Page parentPage, PageRouter router) {
        this.parentPage = parentPage;
        this.router = router;
        Elements.styledBackground(parentPage);
        LandscapeMenuBar.create(parentPage, parentPage);

        // Offset by a before-margin equal to the top navigation bar's height, with children
        // stacked from the top centre.
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setAlignment(MainAxisAlignment.TOP_CENTER)
                .setParent(parentPage, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        Image logo = new Image();
        logo.setResource(Icons.LOGO_GREEN)
                .setParent(this,
                        BaseGroup.Measurements.flexWidthWithHeight(LOGO_HEIGHT_PX, Unit.PX)
                                .setBeforeMargin(10, Unit.PCT)
                                .setAfterMargin(60));

        titleLabel = (Label) new Label().setAccessible()
                .setFont(HomeFonts.TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(TITLE_HEIGHT_PX, Unit.PX )
                        .setAfterMargin(TITLE_HEIGHT_PX));

        // Scrolls both ways because getAdminActionsLayoutParams may give the root row a width
        // larger than the space available.
        Scroll scroll = (Scroll) new Scroll().setAutoSize()
                .setDirection(BaseScroll.Direction.BOTH)
                .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setAlignment(MainAxisAlignment.TOP_LEFT)
                .setBackground(null)
                .setParent(this, BaseGroup.Measurements.flex().setPadding(Indent.horizontal(HORIZONTAL_SPACING_PX / 2)));

        // The field is assigned before setParent because the layout callback reads
        // adminActionContainer whenever it runs.
        adminActionContainer = createAdminActionsContainer();

        adminActionContainer
                .setParent(scroll, getAdminActionsLayoutParams());
        // Attaches every group and button under the root only after the root itself has a parent.
        adminActionContainer
                .initContainer();

    }

    /**
     * Sizes the root row from its visible direct children. The height is the tallest child's
     * managed height. The width is the count times 186 plus the 75px gaps, but never less than the
     * available width. For example, three visible groups need 3*186 + 2*75 = 708px, so with 1000px
     * available the row takes 1000, and with 500 it takes 708 and scrolls.
     */
    private BaseGroup.Measurements.Callback getAdminActionsLayoutParams() {
        return (width, height) -> {
            DoubleSummaryStatistics statistics = adminActionContainer.streamVisibleActions()
                    .collect(Collectors.summarizingDouble(AdminAction::getManagedHeight));

            // With no visible children the height is forced to 0, because getMax of an empty
            // DoubleSummaryStatistics is negative infinity. The width then falls back to
            // max(width, -75), which is the available width.
            long count = statistics.getCount();
            return BaseGroup.Measurements.fixed(
                    count == 0 ? 0 : (float) statistics.getMax(),
                    Math.max(width, count * ACTION_WIDTH_PX + (count - 1) * HORIZONTAL_SPACING_PX));
        };
    }

    /**
     * Root row of five children spaced 75px apart: the customer service, data entry, finance and
     * admin named groups, plus an unnamed column that stacks the account and marketing groups.
     */
    private AdminActionContainer createAdminActionsContainer() {
        return new AdminActionContainer(BaseGroup.Measurements.Positioning.ROW, HORIZONTAL_SPACING_PX, Arrays.asList(
                new AdminActionNamedGroup(DepartmentEnum.CS, createCsButtons()),
                new AdminActionNamedGroup(Cases.DATA_ENTRY, createDataEntryButtons()),
                new AdminActionNamedGroup(DepartmentEnum.FINANCE, createFinanceButtons()),
                new AdminActionContainer(Arrays.asList(new AdminActionNamedGroup(LandscapeMenu.ACCOUNT, createAccountManagersButtons()),
                        new AdminActionNamedGroup(Cases.MARKETING, createMarketingButtons()))),
                new AdminActionNamedGroup(Cases.ADMIN, createAdminButtons())));
    }

    /**
     * Each factory pairs a label, a route prefix and the permission check that gates the button;
     * list order is the order in which buttons are attached to their group.
     */
    private List<AdminAction> createCsButtons() {
        return Collections.singletonList(
                new AdminActionButton(
                        Cases.CASES,
                        "case",
                        PermissionUtils::isAdminOrBPOAccess
                ));
    }

    private List<AdminAction> createDataEntryButtons() {
        return Arrays.asList(new AdminActionButton(
                        Home.ADMIN_ADD_AGGREGATOR,
                        "aggregator_page",
                        PermissionUtils::isDataEntryPagesAccess),
                new AdminActionButton(
                        Home.ADMIN_ADD_PROFILE,
                        "profile-data-entry",
                        PermissionUtils::isDataEntryPagesAccess),
                new AdminActionButton(
                        Home.ADMIN_VEW_AGGREGATORS,
                        "aggregators",
                        PermissionUtils::isDataEntryPagesAccess),
                new AdminActionButton(
                        Home.ADMIN_VEW_PROFILES,
                        "profiles",
                        PermissionUtils::isDataEntryPagesAccess));
    }

    /**
     * Several finance buttons share isAdminAccess, so they always show or hide together.
     */
    private List<AdminAction> createFinanceButtons() {
        return Arrays.asList(new AdminActionButton(
                        DepartmentEnum.FINANCE,
                        "finance",
                        PermissionUtils::isAdminAccess),
                new AdminActionButton(
                        AggregatorColumns.COUNTRY,
                        "prescription",
                        PermissionUtils::isOperationAdminAccess),
                new AdminActionButton(
                        Home.CURRENCY_RATES,
                        "currency-rates",
                        PermissionUtils::isCurrencyPageAccess),
                new AdminActionButton(
                        Home.INVOICE_BATCHES,
                        "batches",
                        PermissionUtils::isAdminAccess),
                new AdminActionButton(
                        Home.DOCTOR_PAYMENT_REPORT,
                        "doctor-payment-report",
                        PermissionUtils::isAdminAccess),
                new AdminActionButton(
                        Home.PAYING_CUSTOMER_INVOICES,
                        "invoice-module-report",
                        PermissionUtils::isAdminAccess));
    }

    /**
     * The account group sits above the marketing group in the unnamed column built by
     * createAdminActionsContainer.
     */
    private List<AdminAction> createAccountManagersButtons() {
        return Arrays.asList(new AdminActionButton(
                        Ticketing.ASSISTANCE_PAGE,
                        "partner-mode",
                        PermissionUtils::isAssistancePageAccess),
                new AdminActionButton(
                        Report.REPORT_TITLE,
                        "insurer-reports",
                        PermissionUtils::isReportPageAccess),
                new AdminActionButton(
                        InsurerCommission.COMMISSION_UPDATE,
                        "insurer-pricing",
                        PermissionUtils::isOperationAdminAccess),
                new AdminActionButton(
                        InsurerCommission.INVOICE_CURRENCY,
                        "invoice-currency",
                        PermissionUtils::isOperationAdminAccess),
                new AdminActionButton(
                        InsurerCopy.INSURER_COPY,
                        "insurer_copy",
                        PermissionUtils::isPartnerCustomizationPageAccess),
                new AdminActionButton(
                        InsurerSaveUpdateLanguages.INSURER_SAVE_UPDATE,
                        "insurer_save_update",
                        PermissionUtils::isPartnerCustomizationPageAccess));
    }

    private List<AdminAction> createMarketingButtons() {
        return Arrays.asList(new AdminActionButton(
                        Support.PROMO_CODES,
                        "promo-codes",
                        PermissionUtils::isPromoCodePageAccess),
                new AdminActionButton(
                        Support.AFFILIATES,
                        "affiliates",
                        PermissionUtils::isAffiliatesPageAccess),
                new AdminActionButton(
                        Support.PARTNERS,
                        "insurers",
                        PermissionUtils::isPartnerCustomizationPageAccess),
                new AdminActionButton(
                        Support.INTERPRETERS,
                        "interpreter-table",
                        PermissionUtils::isInterpreterViewAccess));
    }

    /**
     * The admin group holds one button, so its visibility follows isPermissionAdminAccess alone.
     */
    private List<AdminAction> createAdminButtons() {
        return Collections.singletonList(
                new AdminActionButton(
                        Ticketing.USER_MANAGEMENT,
                        "admins",
                        PermissionUtils::isPermissionAdminAccess));
    }

    @Override
    public void updateAdminActions() {
        // Re-evaluates every permission check in the tree and applies the results, recursing from
        // the root down to each button.
        this.adminActionContainer.update();
    }

    @Override
    public void updateLayouts() {
        Elements.devWatermark(parentPage);
    }

    @Override
    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }

    /**
     * Node of the button tree. The private constructor limits subclasses to the ones nested in
     * this class, which initContainer relies on when it casts every non-button to
     * AdminActionContainer.
     */
    abstract static class AdminAction {
        private AdminAction() {
        }

        protected abstract boolean isVisible();

        protected abstract void setParent(Group parent, BaseGroup.Measurements.Callback setup);

        protected abstract void update();

        /**
         * Height the parent uses when sizing this node: a fixed value for a button, and a value
         * measured from its children for a container.
         */
        protected abstract float getManagedHeight();
    }

    private final class AdminActionButton extends AdminAction {
        /**
         * Evaluated on every isVisible call, so visibility follows the current permissions rather
         * than those at construction.
         */
        private final BooleanSupplier isVisible;
        private final ButtonField button;

        AdminActionButton(Language.Dictionary buttonLabel, String prefix, BooleanSupplier isVisible) {
            this.isVisible = isVisible;
            // The click handler captures prefix and routes through the enclosing view's router.
            this.button = (ButtonField) new ButtonField(buttonLabel, ButtonField.ButtonStyle.WHITE)
                    .setOnClick(() -> router.doHyperlink(HyperlinkBuilder.builder()
                            .setPrefix(prefix)
                            .build()));
        }

        @Override
        protected boolean isVisible() {
            return isVisible.getAsBoolean();
        }

        @Override
        protected void setParent(Group parent, BaseGroup.Measurements.Callback setup) {
            this.button.setParent(parent, setup);
        }

        @Override
        protected void update() {
            this.button.setAlpha(isVisible());
        }

        @Override
        protected float getManagedHeight() {
            return BUTTON_HEIGHT_PX;
        }
    }

    /**
     * A group widget that is visible when any child is visible; a container with an empty list is
     * never visible.
     */
    private class AdminActionContainer extends AdminAction {
        protected final List<AdminAction> actions;
        protected final Group container;

        AdminActionContainer(BaseGroup.Measurements.Positioning positioning, float spacing, List<AdminAction> actions) {
            this.container = new Group()
                    .setPositioning(positioning)
                    .setSpacing(spacing)
                    .setAlignment(MainAxisAlignment.TOP_CENTER);
            this.actions = actions;
        }

        AdminActionContainer(List<AdminAction> actions) {
            // Unnamed groups stack vertically with no extra spacing.
            this(BaseGroup.Measurements.Positioning.COLUMN, 0, actions);
        }

        @Override
        protected boolean isVisible() {
            return actions.stream().anyMatch(AdminAction::isVisible);
        }

        @Override
        protected void setParent(Group parent, BaseGroup.Measurements.Callback setup) {
            this.container.setParent(parent, setup);
        }

        @Override
        protected void update() {
            // Children are updated recursively before this group's own visibility, recomputed from
            // the same checks, is applied.
            actions.forEach(AdminAction::update);
            this.container.setAlpha(isVisible());
        }

        @Override
        protected float getManagedHeight() {
            // Measured from the group's laid-out children, so it depends on initContainer having
            // attached them.
            return this.container.getManagedElementsHeight();
        }

        /**
         * Attaches children in list order; each button gets a fixed 40 by 186 box with a 16px
         * margin on both sides.
         */
        protected void initContainer() {
            actions.forEach(action -> {
                if (action instanceof AdminActionButton) {
                    action.setParent(this.container, (width, height) -> BaseGroup.Measurements.fixed(BUTTON_HEIGHT_PX, ACTION_WIDTH_PX)
                            .setBothMargin(VERTICAL_SPACING_PX));
                    return;
                }

                // Any child that is not a button is a nested container. It gets its parent before
                // its own initContainer runs, and that call dispatches to AdminActionNamedGroup's
                // override for titled groups.
                AdminActionContainer adminActionContainer = (AdminActionContainer) action;
                // The size is read from the child's managed height when the callback runs, so it
                // tracks the child's contents.
                action.setParent(this.container, (width, height) ->
                        BaseGroup.Measurements.fixed(adminActionContainer.getManagedHeight(),
                                ACTION_WIDTH_PX));

                adminActionContainer.initContainer();
            });
        }

        protected Stream<AdminAction> streamVisibleActions() {
            // Used by the root's layout callback, which counts only direct children, not the
            // buttons inside them.
            return this.actions.stream().filter(AdminAction::isVisible);
        }
    }

    /**
     * A column container that adds a title label before its buttons and a spacer after them.
     */
    private final class AdminActionNamedGroup extends AdminActionContainer {
        private final Language.Dictionary groupName;

        AdminActionNamedGroup(Language.Dictionary groupName, List<AdminAction> actions) {
            super(actions);
            this.groupName = groupName;
        }

        @Override
        protected void initContainer() {
            // The group title is 30px tall with 30px below it, matching the spacing of the page
            // title.
            new Label()
                    .setText(groupName)
                    .setFont(HomeFonts.TITLE_ADMIN_ACTIONS)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setParent(this.container,
                            BaseGroup.Measurements.fixed(TITLE_HEIGHT_PX, ACTION_WIDTH_PX )
                                    .setAfterMargin(TITLE_HEIGHT_PX));
            // Buttons and nested groups go between the title and the trailing spacer, through the
            // base implementation.
            super.initContainer();
            // A spacer of 16 * 1.5 = 24px closes the group below its last button.
            new View()
                    .setParent(this.container, BaseGroup.Measurements.fixed(VERTICAL_SPACING_PX * 1.5f, ACTION_WIDTH_PX));
        }
    }
}
