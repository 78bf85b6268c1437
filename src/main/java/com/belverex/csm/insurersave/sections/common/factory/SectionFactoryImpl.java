/*
 * Builds the insurer-save section and subsection views for a SectionTypeEnum value. Each view is
 * wired to the matching section presenter, taken from the single InsurerSaveUpdatePresenter passed
 * in. Top-level sections are registered with their presenter through BaseMvp.register before being
 * returned, while internal sections and package-row subsections are only constructed. Many views
 * receive the factory itself so they can create their own child views through it. Either method
 * returns null for a type it does not handle.
 */
package com.belverex.csm.insurersave.sections.common.factory;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSectionViewImpl;
import com.belverex.csm.insurersave.sections.assistance.internalsections.HandoverKlingonParamsSectionViewImpl;
import com.belverex.csm.insurersave.sections.assistance.internalsections.PerformanceTriggerSectionViewImpl;
import com.belverex.csm.insurersave.sections.assistance.subsections.HandoverKlingonParamsSubSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.view.SectionView;
import com.belverex.csm.insurersave.sections.disclaimers.DisclaimerSectionViewImpl;
import com.belverex.csm.insurersave.sections.followupklingon.FollowUpKlingonSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.AliasesSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.InsurerManagerEmailSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.IpAddressSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.RecipientsEmailsSectionViewImpl;
import com.belverex.csm.insurersave.sections.generaltexts.GeneralTextsSectionViewImpl;
import com.belverex.csm.insurersave.sections.klingon.KlingonSectionViewImpl;
import com.belverex.csm.insurersave.sections.packages.PackageSectionViewImpl;
import com.belverex.csm.insurersave.sections.policy.PolicySectionViewImpl;
import com.belverex.csm.insurersave.sections.policydefaults.PolicyDefaultsSectionViewImpl;
import com.belverex.csm.insurersave.sections.preferences.CompanyPreferencesSectionViewImpl;
import com.belverex.csm.insurersave.sections.preferences.PackagePreferencesSectionViewImpl;
import com.belverex.csm.insurersave.subsections.AliasesSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.DisclaimersSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.GeneralTextsSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.InsurerManagerEmailSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.IpAddressSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.KlingonParamsSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.RecipientsEmailsSubSectionViewImpl;

public class SectionFactoryImpl implements SectionFactory {
    /**
     * Source of every section presenter handed to the created views.
     */
    private final InsurerSaveUpdatePresenter presenter;

    public SectionFactoryImpl(InsurerSaveUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds a subsection bound to one package row id, which is passed to the view unchanged. The
     * view shares the presenter of its parent section. For example, the invoice recipient, manager
     * email, address and alias subsections all use the general attributes presenter.
     */
    @Override
    public GeneralSubSectionViewImpl<?> create(SectionTypeEnum sectionTypeEnum, Integer packageRowId) {
        switch (sectionTypeEnum) {
            case KLINGON_PARAMS:
                return new KlingonParamsSubSectionViewImpl(packageRowId, presenter.getKlingonSectionPresenter());
            case GENERAL_TEXTS_SUBSECTION:
                return new GeneralTextsSubSectionViewImpl(packageRowId, presenter.getGeneralTextsSectionPresenter());
            case DISCLAIMER:
                return new DisclaimersSubSectionViewImpl(packageRowId, presenter.getDisclaimerSectionPresenter());
            case HANDOVER_KLINGON_COUNTRY_TO_EMAIL_SUBSECTION:
                return new HandoverKlingonParamsSubSectionViewImpl(packageRowId, presenter.getAssistanceSectionPresenter());
            case INVOICE_RECIPIENT_SUBSECTION:
                return new RecipientsEmailsSubSectionViewImpl(packageRowId, presenter.getGeneralAttributesSectionPresenter());
            case INSURER_MANAGER_EMAIL_SUBSECTION:
                return new InsurerManagerEmailSubSectionViewImpl(packageRowId, presenter.getGeneralAttributesSectionPresenter());
            case API_ADDRESS_SUBSECTION:
                return new IpAddressSubSectionViewImpl(packageRowId, presenter.getGeneralAttributesSectionPresenter());
            case ALIAS_SUBSECTION:
                return new AliasesSubSectionViewImpl(packageRowId, presenter.getGeneralAttributesSectionPresenter());
            // Any other type, including every top-level section type, yields null, so callers must
            // check the result.
            default:
                return null;
        }
    }

    @Override
    public AbstractSectionViewImpl create(SectionTypeEnum sectionTypeEnum) {
        // Each top-level case builds the view with its section presenter and registers the pair
        // before returning the view.
        switch (sectionTypeEnum) {
            case ASSISTANCE:
                return registerAndReturn(presenter.getAssistanceSectionPresenter(),
                        new AssistanceSectionViewImpl(presenter.getAssistanceSectionPresenter(), this));
            case DISCLAIMERS:
                return registerAndReturn(presenter.getDisclaimerSectionPresenter(),
                        new DisclaimerSectionViewImpl(presenter.getDisclaimerSectionPresenter(), this));
            // The follow-up, package, policy, policy-defaults and preferences views are given no
            // factory, unlike the other registered sections.
            case FOLLOW_UP_KLINGON:
                return registerAndReturn(presenter.getFollowUpKlingonSectionPresenter(),
                        new FollowUpKlingonSectionViewImpl(presenter.getFollowUpKlingonSectionPresenter()));
            case GENERAL_ATTRIBUTES:
                return registerAndReturn(presenter.getGeneralAttributesSectionPresenter(),
                        new GeneralAttributesSectionViewImpl(presenter.getGeneralAttributesSectionPresenter(), this));
            case GENERAL_TEXTS:
                return registerAndReturn(presenter.getGeneralTextsSectionPresenter(),
                        new GeneralTextsSectionViewImpl(presenter.getGeneralTextsSectionPresenter(), this));
            case KLINGON:
                return registerAndReturn(presenter.getKlingonSectionPresenter(),
                        new KlingonSectionViewImpl(presenter.getKlingonSectionPresenter(), this));
            case PACKAGE:
                return registerAndReturn(presenter.getPackageSectionPresenter(),
                        new PackageSectionViewImpl(presenter.getPackageSectionPresenter()));
            case POLICY:
                return registerAndReturn(presenter.getPolicySectionPresenter(),
                        new PolicySectionViewImpl(presenter.getPolicySectionPresenter()));
            case POLICY_DEFAULTS:
                return registerAndReturn(presenter.getPolicyDefaultsSectionPresenter(),
                        new PolicyDefaultsSectionViewImpl(presenter.getPolicyDefaultsSectionPresenter()));
            // Both preference section types register their view with the presenter returned by
            // getPreferencesSectionPresenter.
            case COMPANY_PREFERENCES:
                return registerAndReturn(presenter.getPreferencesSectionPresenter(),
                        new CompanyPreferencesSectionViewImpl(presenter.getPreferencesSectionPresenter()));
            case PACKAGE_PREFERENCES:
                return registerAndReturn(presenter.getPreferencesSectionPresenter(),
                        new PackagePreferencesSectionViewImpl(presenter.getPreferencesSectionPresenter()));
            // The remaining cases are internal sections. They are returned without
            // BaseMvp.register and are tied to their presenter only through the constructor
            // argument.
            case INVOICE_RECIPIENTS:
                return new RecipientsEmailsSectionViewImpl(presenter.getGeneralAttributesSectionPresenter(), this);
            case INSURER_MANAGER_EMAIL:
                return new InsurerManagerEmailSectionViewImpl(presenter.getGeneralAttributesSectionPresenter(), this);
            case API_ADDRESSES:
                return new IpAddressSectionViewImpl(presenter.getGeneralAttributesSectionPresenter(), this);
            case ALIASES:
                return new AliasesSectionViewImpl(presenter.getGeneralAttributesSectionPresenter(), this);
            case HANDOVER_KLINGON_PARAMS:
                return new HandoverKlingonParamsSectionViewImpl(presenter.getAssistanceSectionPresenter(), this);
            case PERFORMANCE_TRIGGER_PARAMS:
                return new PerformanceTriggerSectionViewImpl(presenter.getAssistanceSectionPresenter());
            // Subsection-only types such as KLINGON_PARAMS fall here and yield null.
            default:
                return null;
        }
    }

    /**
     * The type bounds make the compiler check that the presenter is a BaseMvp.Presenter for this
     * view's type before registering. The cast succeeds only if the view also extends
     * AbstractSectionViewImpl, otherwise it throws ClassCastException at runtime.
     */
    private <A extends BaseMvp.Presenter<B>, B extends SectionView> AbstractSectionViewImpl registerAndReturn(A presenter, B view) {
        BaseMvp.register(presenter, view);
        return (AbstractSectionViewImpl) view;
    }
}
