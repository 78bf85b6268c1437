/*
 * Builds the insurer copy screen into one fields panel: a source row with a company combo, a
 * source environment combo and a copy button, a target row of environment radio buttons, and a tab
 * panel holding the general attributes tab. Every widget event is forwarded to the presenter. The
 * constructor seeds the presenter's state with the initial company, source and target, so its
 * first load and any copy use the preselected values. fieldsUpdate redraws the tabs and then the
 * panel when a loaded insurer arrives.
 */
package com.belverex.csm.insurercopy;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.insurercopy.tabs.generalattributes.AbstractTabViewImpl;
import com.belverex.csm.insurercopy.tabs.generalattributes.GeneralAttributesViewImpl;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.Environment;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.language.InsurerCopy;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InsurerCopyViewImpl implements InsurerCopyView {
    private static final int COMBO_WIDTH = 150;
    private static final int LABEL_WIDTH = 150;
    private static final int ROW_SPACING = -2;

    private final Page page;
    private final InsurerCopyPresenter presenter;
    private final FieldsPanel mainFieldsPanel;
    private final List<AbstractTabViewImpl> tabs;
    private FieldGroup environmentFieldGroup;

    /**
     * Order matters: the source section sets the company and source environment before the initial
     * load reads them, and the panel is attached to the page only after every section is added.
     */
    public InsurerCopyViewImpl(InsurerCopyController page, InsurerCopyPresenter presenter) {
        this.page = page;
        this.presenter = presenter;
        this.mainFieldsPanel = new FieldsPanel();
        mainFieldsPanel.setSpacing(17);
        createSourceSection();
        createTargetSection();
        presenter.getInsurerByIdAndEnvironment();
        // There is a single tab; createTabsSection reads index 0 and fieldsUpdate iterates the
        // whole list.
        tabs = Collections.singletonList(new GeneralAttributesViewImpl(presenter));
        createTabsSection();
        mainFieldsPanel.setParent(page);
    }

    private void createTargetSection() {
        this.environmentFieldGroup = (FieldGroup) FieldGroup.create(FieldGroup.FieldGroupStyle.HORIZONTAL)
                .setSpacing(ROW_SPACING);
        RadioField devEnvRadio = new RadioField(Environment.DEV.name(), RadioExclusivity.ENVIRONMENT);
        RadioField testEnvRadio = new RadioField(Environment.TEST.name(), RadioExclusivity.ENVIRONMENT);
        devEnvRadio.setOnClick(() -> presenter.onRadioButtonClicked(Environment.DEV));
        testEnvRadio.setOnClick(() -> presenter.onRadioButtonClicked(Environment.TEST));

        TextField targetEnvLabel = (TextField) new TextField()
                .setText(InsurerCopy.TARGET_ENVIRONMENT_LABEL)
                .setFont(Fonts.MESSAGE_TITLE)
                .setWidth(LABEL_WIDTH)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setHeight(48);
        environmentFieldGroup.add(targetEnvLabel);
        environmentFieldGroup.add(devEnvRadio);
        environmentFieldGroup.add(testEnvRadio);

        // Preselects a radio from the running environment. TEST checks the TEST radio. DEMO,
        // STAGING and PROD each get a third radio of their own. DEV or any other value checks DEV.
        // For example, on STAGING the row shows DEV, TEST and a checked STAGING radio.
        Environment environment = Environment.get(SysParam.getEnvironment());
        switch (environment) {
            case TEST:
                testEnvRadio.checked(true);
                break;
            case DEMO:
            case STAGING:
            case PROD:
                setUpRadioForCustomEnvironment(environment);
                break;
            case DEV:
            default:
                devEnvRadio.checked(true);
        }; presenter.setTargetEnvironment(environment);
        mainFieldsPanel.addField(environmentFieldGroup).setBeforeMargin(10);
    }

    /**
     * Appends a radio after DEV and TEST that is named after and bound to the given environment,
     * then checks it.
     */
    private void setUpRadioForCustomEnvironment(Environment environment) {
        RadioField testEnvRadio = new RadioField(environment.name(), RadioExclusivity.ENVIRONMENT);
        testEnvRadio.setOnClick(() -> presenter.onRadioButtonClicked(environment));
        testEnvRadio.checked(true);
        environmentFieldGroup.add(testEnvRadio);
    }

    private void createSourceSection() {
        FieldGroup sourceGroup = (FieldGroup) FieldGroup.create(FieldGroup.FieldGroupStyle.HORIZONTAL)
                .setSpacing(ROW_SPACING);
        TextField sourceEnvLabel = (TextField) new TextField()
                .setText(InsurerCopy.SOURCE_ENVIRONMENT_LABEL)
                .setFont(Fonts.MESSAGE_TITLE)
                .setWidth(LABEL_WIDTH)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setHeight(48);
        // Assumes at least one company: the first entry becomes the preselected company, and an
        // empty list makes get(0) throw.
        List<InsuranceCompanyClientDto> insurersList = InsuranceDetails.allCompanies();
        ComboField companyIdCombo = (ComboField) new ComboField(InsurerCopy.COMPANY_ID_LABEL)
                .setWidth(COMBO_WIDTH);

        for (InsuranceCompanyClientDto company : insurersList) {
            // The label is the id followed by the localized name, so id 12 named Alpha shows as
            // "12 Alpha", while the combo value stays the bare id 12.
            String insurerLabel = company.getCompanyId() + " " + InsuranceDetails.localizeCompany(company, CompanyMessageEnum.NAME);
            companyIdCombo.add(insurerLabel, company.getCompanyId());
        }
        int companyId = insurersList.get(0).getCompanyId();
        companyIdCombo.setValue(companyId);
        presenter.setCompanyId(companyId);
        // Reads the combo value at change time and converts it to int for the presenter, which
        // then reloads.
        companyIdCombo.setOnChange(() -> presenter.onCompanyComboChanged(companyIdCombo.getValue().intValue()));
        ComboField environmentCombo = (ComboField) new ComboField(InsurerCopy.ENVIRONMENT_NAME)
                .setWidth(COMBO_WIDTH);
        List<Environment> environmentList;
        // PROD is offered as a source only when the application itself runs on PROD; elsewhere the
        // choices are DEV and TEST.
        if (Environment.get(SysParam.getEnvironment()) == Environment.PROD) {
            environmentList = Arrays.asList(Environment.DEV, Environment.TEST, Environment.PROD);
        } else {
            environmentList = Arrays.asList(Environment.DEV, Environment.TEST);
        }
        for (Environment environment : environmentList) {
            environmentCombo.add(environment.name(), environment.getId());
        }
        // DEV, first in both lists, is the default source, and the presenter receives the same
        // value so that its state matches the combo.
        environmentCombo.setValue(environmentList.get(0).getId());
        presenter.setSourceEnvironment(environmentList.get(0));
        environmentCombo.setOnChange(() ->
                presenter.onEnvironmentComboChanged(Environment.get(environmentCombo.getValue().intValue())));
        ButtonField copyButton = new ButtonField(InsurerCopy.COPY_BUTTON_LABEL, ButtonField.ButtonStyle.BLUE);
        copyButton.setOnClick(presenter::onCopyButtonClick);
        sourceGroup.add(sourceEnvLabel);
        sourceGroup.add(companyIdCombo);
        sourceGroup.add(environmentCombo);
        sourceGroup.add(copyButton);
        mainFieldsPanel.addField(sourceGroup).setBeforeMargin(10);
    }

    private void createTabsSection() {
        Label generalAttributesLabel = new Label().setText(InsurerCopy.GENERAL_ATTRIBUTES_TAB);
        // The tab label, the panel and the element key all use GENERAL_ATTRIBUTES_TAB, so the
        // element key matches the text passed when the panel is created.
        TabPanel tabPanel = new TabPanel<>(30, InsurerCopy.GENERAL_ATTRIBUTES_TAB);
        tabPanel.addElement(InsurerCopy.GENERAL_ATTRIBUTES_TAB, new Tab(generalAttributesLabel, tabs.get(0)));
        mainFieldsPanel.addField(tabPanel).setHeight(800).setPadding(Indent.zero());
    }

    @Override
    public void fieldsUpdate() {
        // The tabs refresh first, then the enclosing panel updates.
        for (AbstractTabViewImpl tab : tabs) {
            tab.fieldsUpdate();
        }
        mainFieldsPanel.update();
    }

    @Override
    public Page getPage() {
        return page;
    }
}
