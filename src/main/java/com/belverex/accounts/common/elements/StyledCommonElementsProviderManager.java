/*
 * Builds a styled form frame around a FieldsPanel. From top to bottom it holds a line with back
 * and close buttons, a logo, a title, a subtitle, the caller's fields and a bottom group. The
 * constructor creates every part, and placeElements adds them in that order, calling the handler
 * between the header and the bottom group. configure adjusts the title and subtitle margins from
 * their visibility and sizes the bottom group. onResize reapplies the top line's
 * orientation-dependent padding. Caller views are added to the bottom group with addToBottom and
 * addGapToBottom.
 */
package com.belverex.accounts.common.elements;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.GroupField;
import com.belverex.components.layouts.styledfields.fields.TextField;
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

public class StyledCommonElementsProviderManager<T> extends Group {
    /**
     * Used only to read the orientation when computing padding.
     */
    private final AccountManagementContextProvider<T> contextProvider;
    private final FieldsPanel fields;
    private final GroupField topLineGroup;
    private final GroupField logoWrapper;
    private final Image logo;
    private Button topBackArrowButton;
    private Button topCloseButton;
    private final TextField titleLabel;
    private final TextField subtitleLabel;
    private final GroupField bottomGroup;

    public StyledCommonElementsProviderManager(AccountManagementContextProvider<T> contextProvider) {
        this.contextProvider = contextProvider;
        this.fields = new FieldsPanel();
        fields.setElementsAlignment(MainAxisAlignment.TOP_CENTER);
        fields.setParent(this);
        // createTopLineGroup also assigns the back and close buttons, which is why those two
        // fields are not final.
        this.topLineGroup = new GroupField(createTopLineGroup());
        this.logoWrapper = new GroupField();
        this.logo = (Image) new Image()
                .setMode(BaseImage.Mode.FIT)
                .setParent(logoWrapper);

        titleLabel = new TextField();

        titleLabel
                .setFont(AccountFonts.FIELD_TITLE_17)
                .setTextAlignment(BaseStyle.Horizontally.CENTER);

        subtitleLabel = new TextField();

        subtitleLabel
                .setTextAlignment(BaseStyle.Horizontally.CENTER);

        // Children of this group stack in a column aligned to its bottom edge.
        this.bottomGroup = (GroupField) new GroupField()
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    private Group createTopLineGroup() {
        Group topLine = new Group();
        topLine.setAlignment(MainAxisAlignment.CENTER);

        this.topBackArrowButton = (Button) new Button()
                .setOnClick(() -> new ClosePopupAndHyperlinkAction(null).post())
                .setAlignment(MainAxisAlignment.CENTER)
                .setParent(topLine, BaseGroup.Measurements.fixed(24, 24));

        new Image()
                .setResource(Icons.TOP_BACK_BLACK)
                .setMode(BaseImage.Mode.FIT)
                .setParent(topBackArrowButton, BaseGroup.Measurements.fixed(14, 14));

        // A flexible spacer pushes the close button to the right end and keeps the back arrow on
        // the left.
        new View().setParent(topLine, BaseGroup.Measurements.flex());

        this.topCloseButton = (Button) new Button()
                .setOnClick(() -> new ClosePopupAndHyperlinkAction(null).post())
                .setAlignment(MainAxisAlignment.CENTER)
                .setParent(topLine, BaseGroup.Measurements.fixed(24, 24));

        new Image()
                .setResource(Icons.TOP_CLOSE_BLACK)
                .setMode(BaseImage.Mode.FIT)
                .setParent(topCloseButton, BaseGroup.Measurements.fixed(16, 16));

        return topLine;
    }

    public void placeElements(ElementPlacementHandler handler) {
        fields.addField(topLineGroup)
                .getMeasurements()
                .setHeight(40)
                .setBothMargin(0);

        fields.addField(logoWrapper)
                .getMeasurements()
                .setHeight(40)
                .setAfterMargin(24);

        fields.addField(titleLabel)
                .getMeasurements()
                .setHeight(24)
                .setBothMargin(0)
                .setPadding(Indent.zero());

        fields.addField(subtitleLabel)
                .getMeasurements()
                .setHeight(24)
                .setAfterMargin(16)
                .setPadding(Indent.zero());

        handler.placeElements(fields);
        // The bottom group is added after the handler's fields, so it is always the last row.
        fields.addField(bottomGroup);
        setupPadding();
        // configure runs last, so the bottom group's height counts only the views added to it
        // before this call; later additions need another configure.
        configure();
    }

    public void removeElements() {
        fields.removeAll();
    }

    @Override
    protected void onResize(float width, float height) {
        // The padding is recomputed before the panel update, so a change in orientation applies in
        // the same resize.
        setupPadding();
        fields.update();

        super.onResize(width, height);
    }

    private void setupPadding() {
        // The left padding is always 16; the right padding is 8 in portrait and 16 otherwise.
        this.topLineGroup
                .getMeasurements()
                .setPadding(Indent.fromLTRB(16, 0, contextProvider.isPortrait() ? 8 : 16, 0));
    }

    public int configure() {
        // The 16 px gap always sits below the last visible heading. For example, if the title is
        // visible and the subtitle hidden, the title gets 16 after it and the subtitle 0 before
        // it. If the title is hidden, the subtitle gets 16 before it and the title 0 after it.
        titleLabel.getMeasurements().setAfterMargin(subtitleLabel.isVisible() ? 0 : 16);
        subtitleLabel.getMeasurements().setBeforeMargin(!titleLabel.isVisible() ? 16 : 0);
        // The bottom group's height is set to the height its managed children report, so it fits
        // what was added through addToBottom.
        bottomGroup.setHeight(bottomGroup.getManagedElementsHeight());
        // Returns the result of fields.update(false), truncated to an int.
        return (int) fields.update(false);
    }

    public boolean validate() {
        return fields.validate();
    }

    public void showError() {
        fields.showError();
    }

    public void clearError() {
        fields.clearErrors();
    }

    public void addToBottom(View view, BaseGroup.Measurements.Callback measurements) {
        view.setParent(bottomGroup, measurements);
    }

    public void addGapToBottom() {
        new View()
                .setParent(bottomGroup,
                        (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(Math.max(XVL.screen.getSafeArea().bottom(), 1), Unit.PX));
    }

    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClientDto) {
        AccountUtils.configureLogo(logo, insuranceCompanyClientDto);
    }

    public void setTitle(Language.Dictionary dictionary) {
        this.titleLabel.setText(dictionary);
    }

    public void setSubtitle(Language.Dictionary dictionary) {
        this.subtitleLabel.setText(dictionary);
    }

    public void setTopBackArrowButtonAction(Runnable action) {
        this.topBackArrowButton.setOnClick(action);
    }

    public void setTopGroupVisible(boolean visible) {
        this.topLineGroup.setAlpha(visible);
    }

    public void setTopBackArrowVisible(boolean visible) {
        this.topBackArrowButton.setAlpha(visible);
    }

    public void setTopCloseButtonVisible(boolean visible) {
        this.topCloseButton.setAlpha(visible);
    }

    public void setTitleVisible(boolean visible) {
        this.titleLabel.setAlpha(visible);
    }

    public void setSubtitleVisible(boolean visible) {
        this.subtitleLabel.setAlpha(visible);
    }

    public void setLogoVisible(boolean visible) {
        this.logoWrapper.setAlpha(visible);
    }

    public void setBottomGroupVisible(boolean visible) {
        this.bottomGroup.setAlpha(visible);
    }

    @FunctionalInterface
    public interface ElementPlacementHandler {
        void placeElements(FieldsPanel fieldsPanel);
    }
}
