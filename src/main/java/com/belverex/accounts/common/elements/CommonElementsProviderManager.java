/*
 * Builds a shared account screen as a vertical FieldsPanel: a top bar with back and close buttons,
 * a logo, a title and a subtitle, then fields supplied by the caller, and finally a bottom button
 * area. The constructor only creates these pieces. placeElements adds them to the panel in order,
 * and removeElements empties the panel again. The visibility setters change each part's alpha.
 * configure recomputes the title and subtitle margins from their visibility, sizes the bottom
 * group and updates the panel. Validation and error calls are forwarded to the panel.
 */
package com.belverex.accounts.common.elements;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class CommonElementsProviderManager<T> extends Group {
    /**
     * Supplies the orientation and popup-mode flags that are read during layout and padding.
     */
    private final AccountManagementContextProvider<T> contextProvider;

    private final FieldsPanel fields;
    private final GroupField topLineGroup;
    private final GroupField logoWrapper;
    private final Image logo;
    private final TextField titleLabel;
    private final TextField subtitleLabel;
    private final GroupField bottomGroup;

    /**
     * Not final because createTopLineGroup assigns both buttons while the constructor builds
     * topLineGroup.
     */
    private Button topBackArrowButton;
    private Button topCloseButton;

    public CommonElementsProviderManager(AccountManagementContextProvider<T> contextProvider) {
        this.contextProvider = contextProvider;
        setBackground(XVL.Colors.FIELDS_BACKGROUND);

        fields = new FieldsPanel();
        fields.setElementsAlignment(MainAxisAlignment.TOP_CENTER);
        // In landscape outside popup mode, the panel gets a corner radius of 5 and 10 units of top
        // and bottom padding. Otherwise it gets a radius of 0 and no padding. Both values are
        // recomputed each time this callback is invoked.
        fields.setParent(this, (width, height) -> {
            if (!contextProvider.isPortrait() && !contextProvider.isPopupMode()) {
                fields.setContentRadius(5);
                return BaseGroup.Measurements.flex().setPadding(Indent.fromLTRB(0, 10, 0, 10));
            }
            fields.setContentRadius(0);
            return BaseGroup.Measurements.flex();
        });

        // createTopLineGroup runs here so both button fields are assigned before any setter
        // touches them.
        topLineGroup = new GroupField(createTopLineGroup());
        logoWrapper = new GroupField();
        logo = (Image) new Image().setMode(BaseImage.Mode.FIT).setParent(logoWrapper);
        titleLabel = new TextField();
        titleLabel.setFont(AccountFonts.FIELD_TITLE_17).setTextAlignment(BaseStyle.Horizontally.CENTER);
        subtitleLabel = new TextField();
        subtitleLabel.setTextAlignment(BaseStyle.Horizontally.CENTER);

        // A 320-wide column aligned to the bottom; configureInternal sets its height later from
        // its managed elements.
        bottomGroup = (GroupField) new GroupField().setWidth(320).setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    private Group createTopLineGroup() {
        Group topLineGroup = new Group();
        topLineGroup.setAlignment(MainAxisAlignment.CENTER);

        // Both buttons start by posting a ClosePopupAndHyperlinkAction with null.
        // setTopBackArrowButtonAction can replace the back button's handler.
        topBackArrowButton = (Button) new Button().setOnClick(() -> new ClosePopupAndHyperlinkAction(null).post())
                .setAlignment(MainAxisAlignment.CENTER).setAccessibility(Wizard.BACK_LABEL)
                .setParent(topLineGroup, BaseGroup.Measurements.fixed(24f, 24f));

        new Image().setResource(Icons.TOP_BACK_BLACK).setMode(BaseImage.Mode.FIT)
                .setParent(topBackArrowButton, BaseGroup.Measurements.fixed(14f, 14f));

        // A flexible spacer takes up the remaining width, pushing the back button to the left and
        // the close button to the right.
        new View().setParent(topLineGroup, BaseGroup.Measurements.flex());

        topCloseButton = (Button) new Button().setOnClick(() -> new ClosePopupAndHyperlinkAction(null).post())
                .setAlignment(MainAxisAlignment.CENTER).setAccessibility(AppointmentInfo.CLOSE)
                .setParent(topLineGroup, BaseGroup.Measurements.fixed(24f, 24f));

        new Image().setResource(Icons.TOP_CLOSE_BLACK).setMode(BaseImage.Mode.FIT)
                .setParent(topCloseButton, BaseGroup.Measurements.fixed(16f, 16f));

        return topLineGroup;
    }

    /**
     * Adds the common header fields, lets the handler place its own fields, then adds the bottom group.
     */
    public void placeElements(ElementPlacementHandler handler) {
        // Header fields are added in a fixed order with fixed heights: top bar 40, logo 40
        // followed by 24, and title and subtitle 24 each, with 16 after the subtitle.
        fields.addField(topLineGroup).getMeasurements().setHeight(40f).setBothMargin(0);
        fields.addField(logoWrapper).getMeasurements().setHeight(40f).setAfterMargin(24f);
        fields.addField(titleLabel).getMeasurements().setHeight(24f).setBothMargin(0).setPadding(Indent.zero());
        fields.addField(subtitleLabel).getMeasurements().setHeight(24f).setAfterMargin(16).setPadding(Indent.zero());

        // The handler's fields land between the subtitle and the bottom group, which is added
        // last.
        handler.placeElements(fields);
        fields.addField(bottomGroup);
        setupPadding();
        configure();
    }

    public void removeElements() {
        fields.removeAll();
    }

    @Override
    protected void onResize(float width, float height) {
        // Padding is recomputed before the panel update because it depends on orientation, which
        // can change with a resize.
        setupPadding();
        fields.update();
        super.onResize(width, height);
    }

    private void setupPadding() {
        // The right padding drops to 8 in portrait, while the left padding stays at 16.
        topLineGroup.getMeasurements().setPadding(Indent.fromLTRB(16, 0, contextProvider.isPortrait() ? 8 : 16, 0));
    }

    public int configure() {
        return configureInternal(true);
    }

    public int configure(boolean animated) {
        return configureInternal(animated);
    }

    public int configureInternal(boolean animated) {
        // Only one 16 gap is kept between the title and subtitle. If the title is hidden and the
        // subtitle shown, the title's after-margin is 0 and the subtitle's before-margin is 16.
        titleLabel.getMeasurements().setAfterMargin(subtitleLabel.isVisible() ? 0f : 16);
        subtitleLabel.getMeasurements().setBeforeMargin(!titleLabel.isVisible() ? 16 : 0f);
        // Views added through addToBottom or addGapToBottom count toward this height only once
        // configure runs. The result of the panel update is truncated to an int.
        bottomGroup.setHeight(bottomGroup.getManagedElementsHeight());
        return (int) fields.update(animated);
    }

    public boolean validate() {
        return fields.validate();
    }

    public void showError() {
        fields.showError();
    }

    public void focusOnInvalid() {
        fields.focusOnInvalid();
    }

    public void clearError() {
        fields.clearErrors();
    }

    public void clearFields() {
        fields.clearFields();
    }

    public void addToBottom(View view, BaseGroup.Measurements.Callback callback) {
        view.setParent(bottomGroup, callback);
    }

    public void addGapToBottom() {
        // The gap height is the bottom safe-area inset in pixels, with a minimum of 1: an inset of
        // 34 stays 34, and 0 becomes 1.
        new View().setParent(bottomGroup, (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                Math.max(XVL.screen.getSafeArea().bottom(), 1.0F), Unit.PX));
    }

    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClientDto) {
        AccountUtils.configureLogo(logo, insuranceCompanyClientDto);
    }

    public void setTitle(Language.Dictionary title) {
        titleLabel.setText(title);
    }

    public void setSubtitle(Language.Dictionary subtitle) {
        subtitleLabel.setText(subtitle);
    }

    public void setTopBackArrowButtonAction(Runnable runnable) {
        topBackArrowButton.setOnClick(runnable);
    }

    public void setTopGroupVisible(boolean visible) {
        topLineGroup.setAlpha(visible);
    }

    public void setTopBackArrowVisible(boolean visible) {
        topBackArrowButton.setAlpha(visible);
    }

    public void setTopCloseButtonVisible(boolean visible) {
        topCloseButton.setAlpha(visible);
    }

    public void setTitleVisible(boolean visible) {
        titleLabel.setAlpha(visible);
    }

    public void setSubtitleVisible(boolean visible) {
        subtitleLabel.setAlpha(visible);
    }

    public void setLogoVisible(boolean visible) {
        logoWrapper.setAlpha(visible);
    }

    public void setBottomGroupVisible(boolean visible) {
        bottomGroup.setAlpha(visible);
    }

    @FunctionalInterface
    public interface ElementPlacementHandler {
        void placeElements(FieldsPanel fields);
    }
}
