/*
 * Presenter for creating and editing one insurer, holding its working data in an
 * InsurerSaveUpdateState: a current and a previous InsurerDto plus row-id maps of packages,
 * package strings, package script params and disclaimers. Each section presenter is built with a
 * reference to this presenter and reads or writes that state through the getters and adders here.
 * Picking a company either asks the model for that insurer, which is loaded into state by the
 * SuccessfulGetInsurerAction handler, or rebuilds a default insurer and requests translated
 * default messages. Saving first runs the view's field validation, then four cross-field checks
 * that each show a popup, then writes the row maps back into the current DTO and hands it to the
 * model. The getters ending in FromInsurerDto read the previous snapshot, which serves as the
 * loaded baseline.
 */
package com.belverex.csm.insurersave;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.PolicyOwnerValidityEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.api.InsuranceIdFieldsDto;
import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.api.InsurerDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPackageDto;
import com.belverex.api.InsurerRegexParamsDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.actions.InsurerUpdateMultiselectAction;
import com.belverex.csm.insurersave.actions.SuccessfulGetInsurerAction;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSectionPresenter;
import com.belverex.csm.insurersave.sections.assistancehandover.AssistanceHandoverSectionPresenter;
import com.belverex.csm.insurersave.sections.disclaimers.DisclaimerSectionPresenter;
import com.belverex.csm.insurersave.sections.followupklingon.FollowUpKlingonSectionPresenter;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.csm.insurersave.sections.generaltexts.GeneralTextsSectionPresenter;
import com.belverex.csm.insurersave.sections.integration.IntegrationSectionPresenter;
import com.belverex.csm.insurersave.sections.klingon.KlingonSectionPresenter;
import com.belverex.csm.insurersave.sections.packages.PackageSectionPresenter;
import com.belverex.csm.insurersave.sections.policy.PolicySectionPresenter;
import com.belverex.csm.insurersave.sections.prescription.PrescriptionRulesSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.LocaleEnum;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.EnumUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Presenter which manages flows of creating and editing of the insurers. <br/>
 * */
public class InsurerSaveUpdatePresenter implements BaseMvp.Presenter<InsurerSaveUpdateView> {

    /**
     * Message codes passed to model.getTranslatedMessages by translateDefaultMessages, one for
     * each CompanyMessageEnum key put into MESSAGES_MAP_IDS in the constructor.
     */
    private static final int DEFAULT_GREETING = 11978;
    private static final int DEFAULT_POLICY_NOT_FOUND_MESSAGE = 8495;
    private static final int DEFAULT_WRONG_POLICY_NUMBER_MESSAGE = 15113;
    private static final int DEFAULT_SUPPORT_AVAILABILITY = 15114;
    private static final int DEFAULT_URGENT_CARE = 15115;

    /**
     * Static, so every instance shares it; each constructor puts the same five keys again, which
     * an EnumMap simply overwrites. Its key set is also the dividing rule for strings: keys in it
     * are kept per package row, and all other keys are general messages taken from package 0.
     */
    private static final Map<CompanyMessageEnum, Integer> MESSAGES_MAP_IDS = new EnumMap<>(CompanyMessageEnum.class);

    /**
     * Created before any section presenter or initDefaultInsurerDto runs, since
     * createDefaultInsurerDto writes into it straight away.
     */
    private final InsurerSaveUpdateState state;

    private final GeneralAttributesSectionPresenter generalAttributesSectionPresenter;
    private final AssistanceSectionPresenter assistanceSectionPresenter;
    private final AssistanceHandoverSectionPresenter assistanceHandoverPresenter;
    private final DisclaimerSectionPresenter disclaimerSectionPresenter;
    private final GeneralTextsSectionPresenter generalTextsSectionPresenter;
    private final IntegrationSectionPresenter integrationSectionPresenter;
    private final KlingonSectionPresenter klingonSectionPresenter;
    private final PackageSectionPresenter packageSectionPresenter;
    private final PolicySectionPresenter policySectionPresenter;
    private final PrescriptionRulesSectionPresenter prescriptionRulesSectionPresenter;
    private final FollowUpKlingonSectionPresenter followUpKlingonSectionPresenter;

    /**
     * Null until setView is called; only getSaveButtonDisabledState checks for null, so every
     * other method that touches the view needs setView to have run first.
     */
    private InsurerSaveUpdateView view;

    private final InsurerSaveUpdateModel model;

    public InsurerSaveUpdatePresenter() {
        state = new InsurerSaveUpdateState();
        model = new InsurerSaveUpdateModelImpl();
        // Each section presenter gets this presenter, so they share the one state object through
        // its getters and adders.
        generalAttributesSectionPresenter = new GeneralAttributesSectionPresenter(this);
        assistanceSectionPresenter = new AssistanceSectionPresenter(this);
        assistanceHandoverPresenter = new AssistanceHandoverSectionPresenter(this);
        disclaimerSectionPresenter = new DisclaimerSectionPresenter(this);
        generalTextsSectionPresenter = new GeneralTextsSectionPresenter(this);
        integrationSectionPresenter = new IntegrationSectionPresenter(this);
        klingonSectionPresenter = new KlingonSectionPresenter(this);
        policySectionPresenter = new PolicySectionPresenter(this);
        prescriptionRulesSectionPresenter = new PrescriptionRulesSectionPresenter(this);
        followUpKlingonSectionPresenter = new FollowUpKlingonSectionPresenter(this);
        packageSectionPresenter = new PackageSectionPresenter(this);
        // Runs before setView and touches only state, which is why it is safe to call here while
        // view is still null.
        initDefaultInsurerDto();

        // These puts come after initDefaultInsurerDto, which does not read the map, so the order
        // does not matter for the first default insurer.
        MESSAGES_MAP_IDS.put(CompanyMessageEnum.GREETING, DEFAULT_GREETING);
        MESSAGES_MAP_IDS.put(CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE, DEFAULT_POLICY_NOT_FOUND_MESSAGE);
        MESSAGES_MAP_IDS.put(CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE, DEFAULT_WRONG_POLICY_NUMBER_MESSAGE);
        MESSAGES_MAP_IDS.put(CompanyMessageEnum.SUPPORT_AVAILABILITY, DEFAULT_SUPPORT_AVAILABILITY);
        MESSAGES_MAP_IDS.put(CompanyMessageEnum.URGENT_CARE, DEFAULT_URGENT_CARE);
    }

    /**
     * Works on the package objects in place and returns them in a new list. When a package's
     * script params already carry a validation script, the generator fields (countries,
     * specialties, visit types, visit count, count mode and the negative-behaviour message and
     * status) are set to null. Every package must have non-null script params, since
     * getChunkValidationScript is called on them directly.
     */
    private static List<InsurerPackageClientDto> initEmptyKlingonParams(List<InsurerPackageClientDto> insurerPackages) {
        return insurerPackages.stream()
            .map(pack -> {
                KlingonGenerateParamsDto klingonGenerateParamsDto = pack.getChunkScriptParams();
                if (klingonGenerateParamsDto.getChunkValidationScript() != null) {
                    klingonGenerateParamsDto.setCountries(null);
                    klingonGenerateParamsDto.setSpecialties(null);
                    klingonGenerateParamsDto.setVisitTypes(null);
                    klingonGenerateParamsDto.setVisitsCount(null);
                    klingonGenerateParamsDto.setCountPerPolicyMode(null);
                    klingonGenerateParamsDto.setNegativeBehaviourMessage(null);
                    klingonGenerateParamsDto.setNegativeBehaviourStatusEnumId(null);
                }
                pack.setChunkScriptParams(klingonGenerateParamsDto);
                return pack;
            }).collect(Collectors.toList());
    }

    /**
     * Turns stored ids into enum constants for a multiselect field. A null id list or a field
     * outside the six handled cases gives an empty list. Example: ids [-1] for
     * INCLUDED_COUNTRIES_FIELD gives every Countries value, while ids [3, 5] gives only the
     * constants whose language ordinal is 3 or 5.
     */
    public static List<Enum<? extends Language.Dictionary>> getListValuesByIds(InsurerSaveUpdateLanguages fieldIdName,
        List<Integer> ids) {
        if (ids == null) {
            return Collections.emptyList();
        }
        List<Enum<? extends Language.Dictionary>> collection;
        switch (fieldIdName) {
        case INCLUDED_COUNTRIES_FIELD:
        case FOLLOW_UP_INCLUDED_COUNTRIES_FIELD:
            collection = Arrays.asList(Countries.values());
            break;
        case INCLUDED_VISIT_TYPES_FIELD:
        case FOLLOW_UP_INCLUDED_VISIT_TYPES_FIELD:
            collection = Arrays.asList(LocationType.values());
            break;
        case INCLUDED_SPECIALTIES_FIELD:
        case FOLLOW_UP_INCLUDED_SPECIALTIES_FIELD:
            // Specialties come from InsurerSaveUpdateTools.AVAILABLE_SPECIALTIES rather than from
            // all values of an enum, and each entry is cast to the common enum type.
            collection = InsurerSaveUpdateTools.AVAILABLE_SPECIALTIES.stream()
                .map(category -> (Enum<? extends Language.Dictionary>) category)
                .collect(Collectors.toList());
            break;
        default:
            return Collections.emptyList();
        }
        // An id of -1 selects the whole collection even when other ids are listed next to it.
        if (ids.contains(-1)) {
            return collection;
        }
        // Results keep the collection's order, not the order of ids, and ids that match no
        // constant are dropped.
        return collection.stream()
            .filter(e -> ids.contains(EnumUtils.toLanguageOrdinal(e)))
            .collect(Collectors.toList());
    }

    /**
     * Fires on module load.<br/>
     * */
    @Override
    public void onLoadModule() {
        // The loaded DTO is put into state first, so the combo and the view values rebuilt by
        // resetCompanyCombo read the new insurer.
        registerActionHandler(SuccessfulGetInsurerAction.class, dto -> {
            initFieldsFromInsurerDto(dto);
            resetCompanyCombo();
        });
        registerActionHandler(InsurerUpdateMultiselectAction.class, this::updatePackageIds);
    }

    /**
     * Sets the view.<br/>
     * */
    @Override
    public void setView(InsurerSaveUpdateView view) {
        this.view = view;
    }

    /**
     * Resets the current and previous insurer to the default one.<br/>
     * */
    public void initDefaultInsurerDto() {
        // Current and previous start from the same default object, each wrapped in its own
        // InsurerDto constructor call; previous is the baseline that the FromInsurerDto getters
        // read.
        InsurerDto defaultInsurerDto = createDefaultInsurerDto();
        state.setPreviousInsurerDto(new InsurerDto((defaultInsurerDto)));
        state.setCurrentInsurerDto(new InsurerDto(defaultInsurerDto));

        // With false this asks state to add DEFAULT_PACKAGE_USED, then replaces the row-0 entries
        // set up in createDefaultInsurerDto with a blank package, blank script params and an empty
        // strings map. After this the row maps no longer hold the "Default" package object,
        // although the DTO's package list still does.
        setPackagesUsed(false);
    }

    private InsurerDto createDefaultInsurerDto() {
        // Clearing first means no rows or messages from a previously edited insurer remain in
        // state once the default is built.
        state.clear();
        InsurerDto defaultInsurerDto = new InsurerDto();
        defaultInsurerDto.setLocale(LocaleEnum.GB_EN_GB);
        defaultInsurerDto.setVirtualType(CompanyVirtualEnum.NOT_VIRTUAL);
        defaultInsurerDto.setMaxUsersPerPolicy(-1);
        defaultInsurerDto.setContactLostCustomers(ContactLostPatient.NEVER);
        defaultInsurerDto.setDefaultCurrencyForUsers(Currency.EUR);

        defaultInsurerDto.setPolicyRegex(new InsurerRegexParamsDto());
        defaultInsurerDto.setPersonalRegex(new InsurerRegexParamsDto());

        // The two default identifier fields, policy number and company, are set with opposite
        // SelectorEnum pairs and both use PolicyOwnerValidityEnum.BOTH.
        InsuranceIdFieldsDto policyNumber = new
            InsuranceIdFieldsDto(InsuranceIdFieldsEnum.POLICY_NUMBER,
            SelectorEnum.EXCLUDE, SelectorEnum.INCLUDE, PolicyOwnerValidityEnum.BOTH);
        InsuranceIdFieldsDto companyField = new InsuranceIdFieldsDto(InsuranceIdFieldsEnum.COMPANY,
            SelectorEnum.INCLUDE, SelectorEnum.EXCLUDE, PolicyOwnerValidityEnum.BOTH);

        List<InsuranceIdFieldsDto> insuranceIdFieldsDtoList = Arrays.asList(
            policyNumber,
            companyField
        );
        defaultInsurerDto.setInsuranceIdFields(new ArrayList<>(insuranceIdFieldsDtoList));

        InsurerPackageClientDto defaultPackage = new InsurerPackageClientDto();
        defaultPackage.setPackageDefinition("Default");
        // The same "100" external identifier is filled in at save time for any package that has
        // none.
        defaultPackage.setExternalIdentifier(String.valueOf(100));
        defaultPackage.setChunkScriptParams(new KlingonGenerateParamsDto());
        defaultPackage.setStrings(new EnumMap<>(CompanyMessageEnum.class));

        List<CompanyPreferenceEnum> packagePreferences = new ArrayList<>();
        packagePreferences.add(CompanyPreferenceEnum.POLICY_NUMBER_UNKNOWN_FOR_POLICY_CARD);
        packagePreferences.add(CompanyPreferenceEnum.DIRECTLY_SELECTABLE);

        Map<CompanyMessageEnum, String> packageStrings = new EnumMap<>(CompanyMessageEnum.class);
        packageStrings.put(CompanyMessageEnum.INVOICE_TITLE, "Proforma invoice");
        packageStrings.put(CompanyMessageEnum.CREDIT_INVOICE_TITLE, "Proforma invoice");
        packageStrings.put(CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME, "Policy number");
        packageStrings.put(CompanyMessageEnum.COVERAGE_WORDING, "Coverage available");

        // The default preferences and general message texts go into state, not into the package
        // itself; at save time they are merged into every package.
        state.setPreferences(packagePreferences);
        state.setGeneralMessagesMap(packageStrings);
        // Row 0 is the only package row of a new insurer, and each of the three row maps gets an
        // entry for it.
        state.addPackageKlingonForRowId(0, new KlingonGenerateParamsDto());
        state.addPackageForRowId(0, defaultPackage);
        state.getPackageStringsByRowIdMap().put(0, new EnumMap<>(CompanyMessageEnum.class));
        state.getPackageKlingonsByRowIdMap().put(0, new KlingonGenerateParamsDto());

        defaultInsurerDto.setLink(InsurerSaveUpdateTools.getWrapperLink());
        defaultInsurerDto.setFollowUpScriptParams(new KlingonGenerateParamsDto());
        // Collections.singletonList gives a fixed-size list; later code replaces the package list
        // with setInsurerPackages rather than adding to it.
        defaultInsurerDto.setInsurerPackages(Collections.singletonList(defaultPackage));
        return defaultInsurerDto;
    }

    /**
     * Fires when change details from combo selection.<br/>
     * */
    public void onCurrentCompanyIdChange(int currentCompanyId) {
        // The fields are reset and saving is disabled before either branch runs, so no stale
        // values can be saved while the new data is loading.
        view.fieldsReset(currentCompanyId);
        view.setSaveButtonDisabledState(true);

        // -1 stands for a new insurer. For any other id the model is asked to fetch it; this
        // method does not fill the fields itself, and state changes when a
        // SuccessfulGetInsurerAction reaches the handler registered in onLoadModule.
        if (currentCompanyId != -1) {
            model.getInsurerById(currentCompanyId);
        } else {
            // The default DTO must exist before the translations are requested, because each
            // translation callback writes into package row 0.
            initDefaultInsurerDto();
            translateDefaultMessages();
            view.initValues(true);
            view.fieldsUpdate();
        }
    }

    /**
     * Resets company combo selection.<br/>
     * */
    private void resetCompanyCombo() {
        // Rebuilds the combo and sets the view values in edit mode (false), then refreshes the
        // whole screen.
        view.initCompanyCombo();
        view.initValues(false);
        XVL.screen.refresh();
    }

    /**
     * Issues one translation request for each of the five codes in MESSAGES_MAP_IDS. Each callback
     * stores its text in package row 0 and pushes it to the view through
     * addTranslatedMessageToPackage, so the texts do not depend on the fieldsUpdate call below.
     */
    public void translateDefaultMessages() {
        MESSAGES_MAP_IDS.forEach((name, code) -> model.getTranslatedMessages(code,
            message -> addTranslatedMessageToPackage(0, name, message)));
        fieldsUpdate();
    }

    /**
     * Inits fields from insurer dto.<br/>
     * */
    public void initFieldsFromInsurerDto(SuccessfulGetInsurerAction successfulGetInsurerAction) {
        // Drops the row maps of whatever insurer was edited before, so rows from the old insurer
        // cannot mix with the new ones.
        state.clear();
        final InsurerDto insurerDto = successfulGetInsurerAction.getInsurer();

        state.setCurrentInsurerDto(new InsurerDto(insurerDto));
        state.setPreviousInsurerDto(new InsurerDto(insurerDto));

        // Both snapshots get the same clearing of script params, so comparing current with
        // previous does not flag those cleared fields as edits.
        List<InsurerPackageClientDto> insurerPackages = initEmptyKlingonParams(state.getCurrentInsurerDto().getInsurerPackages());
        List<InsurerPackageClientDto> previousInsurerPackages = initEmptyKlingonParams(state.getPreviousInsurerDto().getInsurerPackages());

        state.getCurrentInsurerDto().setInsurerPackages(insurerPackages);
        state.getPreviousInsurerDto().setInsurerPackages(previousInsurerPackages);

        // The null checks look at the incoming DTO, and both snapshots get an empty regex object
        // so the sections always have one to read.
        if (insurerDto.getPolicyRegex() == null) {
            state.getCurrentInsurerDto().setPolicyRegex(new InsurerRegexParamsDto());
            state.getPreviousInsurerDto().setPolicyRegex(new InsurerRegexParamsDto());
        }
        if (insurerDto.getPersonalRegex() == null) {
            state.getCurrentInsurerDto().setPersonalRegex(new InsurerRegexParamsDto());
            state.getPreviousInsurerDto().setPersonalRegex(new InsurerRegexParamsDto());
        }

        // getDisclaimersMapFromDto is called twice to get two separate maps and lists, so editing
        // the working rows leaves the baseline rows as they were; the disclaimer objects inside
        // are the same in both.
        state.setDisclaimerByRowIdMapFromInsurerDto(getDisclaimersMapFromDto(insurerDto));
        state.setDisclaimerByRowIdMap(getDisclaimersMapFromDto(insurerDto));

        state.getPackageByRowIdMap().clear();

        state.setGeneralMessagesMap(new EnumMap<>(CompanyMessageEnum.class));
        state.setPreferences(new ArrayList<>());

        // Row ids are list positions, 0 to size minus 1. Example: for strings {GREETING,
        // INVOICE_TITLE}, GREETING is in MESSAGES_MAP_IDS and stays with the row, while
        // INVOICE_TITLE is left out here and handled as a general message below.
        for (int rowId = 0; rowId < insurerPackages.size(); ++rowId) {
            state.addPackageForRowId(rowId, insurerPackages.get(rowId));
            state.addPackageStringsForRowId(rowId, insurerPackages.get(rowId).getStrings()
                .entrySet()
                .stream()
                .filter(e -> MESSAGES_MAP_IDS.containsKey(e.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
            state.addPackageKlingonForRowId(rowId, insurerPackages.get(rowId).getChunkScriptParams());
        }

        // General messages and preferences come from package 0 only, so the insurer must have at
        // least one package; an empty list throws IndexOutOfBoundsException here.
        state.setGeneralMessagesMap(insurerPackages.get(0).getStrings()
            .entrySet()
            .stream()
            .filter(e -> !MESSAGES_MAP_IDS.containsKey(e.getKey()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));

        // At save time this single list is written to every package.
        state.setPreferences(insurerPackages.get(0).getPreferences());

        view.initValues(false);
        fieldsUpdate();
    }

    /**
     * Groups disclaimers into rows: a disclaimer joins the first row holding one with equal text
     * and user type, and otherwise starts a new row keyed by the current map size. Example: A(t,
     * U1), B(t, U1), C(t, U2) gives {0: [A, B], 1: [C]}.
     */
    private Map<Integer, List<InsurerDisclaimerDto>> getDisclaimersMapFromDto(InsurerDto insurerDto) {
        Map<Integer, List<InsurerDisclaimerDto>> disclaimerByRowIdMapFromInsurerDto = new TreeMap<>();

        for (InsurerDisclaimerDto dto : insurerDto.getInsurerDisclaimers()) {
            if (!listContainsDisclaimer(disclaimerByRowIdMapFromInsurerDto.values()
                .stream()
                .flatMap(List::stream)
                .collect(Collectors.toList()), dto)) {
                disclaimerByRowIdMapFromInsurerDto
                    .put(disclaimerByRowIdMapFromInsurerDto.size(), new ArrayList<>(Collections.singletonList(dto)));
            } else {
                for (List<InsurerDisclaimerDto> list : disclaimerByRowIdMapFromInsurerDto.values()) {
                    if (listContainsDisclaimer(list, dto)) {
                        list.add(dto);
                        break;
                    }
                }
            }
        }
        return disclaimerByRowIdMapFromInsurerDto;
    }

    /**
     * Returns the first id in currentPackages that is not in previousPackages, or null if there is
     * none. Example: current [0, 1, 2] and previous [0, 1] gives 2; when several ids are new, the
     * iteration order of currentPackages decides which one is returned.
     */
    public Integer getLastChangedPackageRowId(Collection<Integer> currentPackages,
        Collection<Integer> previousPackages) {
        return currentPackages.stream()
            .filter(anInt -> !previousPackages.contains(anInt))
            .findFirst()
            .orElse(null);
    }

    public void updatePackageIds(InsurerUpdateMultiselectAction dto) {
        view.updatePackageIds(dto);
    }

    public void updateSectionOnUsePackageChange(boolean newState) {
        view.updateSectionOnUsePackageChange(newState);
    }

    public void updateSectionsWithPackage() {
        view.updateSectionWithPackages();
        fieldsUpdate();
    }

    /**
     * Saves insurer DTO.<br/>
     * */
    public void onSaveButtonClick() {
        // The view's own field validation runs first, then the cross-field checks; either failure
        // stops the save before the DTO is changed.
        if (!view.isFieldsValid()) {
            return;
        }

        final InsurerDto insurerDto = getCurrentInsurerDto();
        if (!isInsurerDtoValid()) {
            return;
        }

        // Disclaimer rows are flattened in the map's iteration order into one list on the DTO.
        insurerDto.setInsurerDisclaimers(state.getDisclaimerByRowIdMap().values()
            .stream()
            .flatMap(List::stream)
            .collect(Collectors.toList()));

        // Each package row is completed before saving: a missing identifier becomes "100" and a
        // missing definition becomes the official company name followed by " default package".
        state.getPackageByRowIdMap().forEach((key, value) -> {

            if (value.getExternalIdentifier() == null) {
                value.setExternalIdentifier(String.valueOf(100));
            }
            if (value.getPackageDefinition() == null) {
                value.setPackageDefinition(insurerDto.getOfficialCompanyName() + " default package");
            }

            // General messages go in first and the row's own strings are added after, so for a
            // shared key the package text wins. Example: general INVOICE_TITLE "X" and row
            // INVOICE_TITLE "Y" gives "Y".
            Map<CompanyMessageEnum, String> packageStrings = new EnumMap<>(CompanyMessageEnum.class);
            packageStrings.putAll(getGeneralMessages());
            // A row's strings map can be null after removePackageStringsWithRows or
            // addPackageToState; that row then gets only the general messages.
            if (getPackagesStringsMap().get(key) != null) {
                packageStrings.putAll(getPackagesStringsMap().get(key));
            }

            value.setStrings(packageStrings);
            value.setChunkScriptParams(state.getPackageKlingonsByRowIdMap().get(key));
            // The same preference list is written to every package.
            value.setPreferences(getPreferences());
        });
        // The saved package list follows the iteration order of the row map's values.
        insurerDto.setInsurerPackages(new ArrayList<>(state.getPackageByRowIdMap().values()));
        model.saveInsurer(insurerDto);
    }

    /**
     * Each supplier returns true when it finds a problem. && stops at the first failing check, so
     * only one popup is shown per save attempt.
     */
    private boolean isInsurerDtoValid() {
        return checkAndSuppressPopup(this::areCountriesMatch, InsurerSaveUpdateLanguages.ASSISTANCE_HANDOVER_KLINGON_COLLISION_ERROR_MESSAGE) &&
            checkAndSuppressPopup(this::areDisclaimersMatch, InsurerSaveUpdateLanguages.DISCLAIMERS_COLLISION_ERROR_MESSAGE) &&
            checkAndSuppressPopup(this::arePackageNamesCollide, InsurerSaveUpdateLanguages.PACKAGE_NAMES_COLLISION_ERROR_MESSAGE) &&
            checkAndSuppressPopup(this::areAllPackagesHaveScripts, InsurerSaveUpdateLanguages.PACKAGE_KLINGON_ABSENT_ERROR_MESSAGE);
    }

    /**
     * Finds a problem when two non-null handover entries have duplicate country collections, as
     * judged by CollectionUtils; a missing or empty handover list counts as no problem.
     */
    private boolean areCountriesMatch() {
        if (CollectionUtils.isEmpty(state.getCurrentInsurerDto()
            .getAssistanceHandoverKlingons())) {
            return false;
        } else {
            return CollectionUtils.areCollectionHasDuplicates(state.getCurrentInsurerDto().getAssistanceHandoverKlingons().stream()
                .filter(Objects::nonNull)
                .map(AssistanceHandoverKlingonParamsDto::getCountries)
                .collect(Collectors.toList()));
        }
    }

    /**
     * Finds a problem when the same specialty and user type pair appears more than once across all
     * rows. With no rows or only one row it returns false before counting. Example: row 0 with
     * (S1, U1) and row 1 with (S1, U1) gives a count of 2, so the result is true.
     */
    public boolean areDisclaimersMatch() {
        Map<Integer, List<InsurerDisclaimerDto>> rowDtoMap = state.getDisclaimerByRowIdMap();
        if (CollectionUtils.isEmpty(rowDtoMap) || rowDtoMap.size() == 1) {
            return false;
        }

        Map<List<Enum<?>>, Long> countryUserTypePairs = rowDtoMap.values()
            .stream()
            .flatMap(List::stream)
            .collect(Collectors.groupingBy(dto -> Arrays.asList(dto.getSpecialty(), dto.getUserType()),
                Collectors.counting()));

        return countryUserTypePairs.entrySet().stream()
            .anyMatch(e -> e.getValue() > 1);
    }

    /**
     * Finds a problem when two package rows share an external identifier.
     */
    private boolean arePackageNamesCollide() {
        if (CollectionUtils.isEmpty(state.getPackageByRowIdMap())) {
            return false;
        } else {
            return CollectionUtils.areCollectionHasDuplicates(state.getPackageByRowIdMap().values().stream()
                .map(InsurerPackageDto::getExternalIdentifier)
                .collect(Collectors.toList()));
        }
    }

    /**
     * Finds a problem when any package row has null script params; addPackageToState creates new
     * rows with null params until a section sets them.
     */
    private boolean areAllPackagesHaveScripts() {
        if (CollectionUtils.isEmpty(state.getPackageKlingonsByRowIdMap())) {
            return false;
        } else {
            return state.getPackageKlingonsByRowIdMap().values()
                .stream()
                .anyMatch(Objects::isNull);
        }
    }

    // The supplier reports a problem; when it does, the popup is shown and the check fails.
    private boolean checkAndSuppressPopup(BooleanSupplier valid, InsurerSaveUpdateLanguages dictionary) {
        // A false result from the supplier means no problem, so the check passes without a popup.
        if (!valid.getAsBoolean()) {
            return true;
        }
        showInvalidDataPopup(dictionary);
        return false;
    }

    /**
     * === SETY'S AND GETTY'S ===.<br/>
     * */
    public void addDisclaimerForRow(int rowId, List<InsurerDisclaimerDto> disclaimerDtoList) {
        // Stores the whole disclaimer list for one row.
        state.addDisclaimersForRowId(rowId, disclaimerDtoList);
    }

    public void addGeneralMessage(CompanyMessageEnum messageEnum, String message) {
        // A null message means the text was removed, so the key is dropped and no null value is
        // stored.
        if (message != null) {
            state.addGeneralMessage(messageEnum, message);
        } else {
            state.removeGeneralMessage(messageEnum);
        }
    }

    public void addMessageToPackage(int rowId, CompanyMessageEnum messageEnum, String message) {
        // For a null message the row's strings map must exist; a row whose entry was set to null
        // throws NullPointerException here.
        if (message != null) {
            state.addPackageStringForRowId(rowId, messageEnum, message);
        } else {
            state.getPackageStringsByRowIdMap().get(rowId).remove(messageEnum);
        }
    }

    public void addTranslatedMessageToPackage(int rowId, CompanyMessageEnum messageEnum, String message) {
        // Used by the translation callbacks: the text goes into state and straight to the view,
        // with no null branch.
        state.addPackageStringForRowId(rowId, messageEnum, message);
        view.setTranslatedStringToSection(messageEnum, message);
    }

    public void addPackageToState(int rowId, InsurerPackageClientDto packageDto) {
        // A new package takes the preference list from the row-0 package when that row exists.
        InsurerPackageClientDto defaultPackage = state.getPackageByRowIdMap().get(0);
        if (defaultPackage != null) {
            packageDto.setPreferences(defaultPackage.getPreferences());
        }
        // Only a row id not seen before gets null strings and script entries; an existing row
        // keeps its strings and scripts and only its package object is replaced.
        if (!getPackagesMap().containsKey(rowId)) {
            state.addPackageStringsForRowId(rowId, null);
            state.addPackageKlingonForRowId(rowId, null);
        }
        state.addPackageForRowId(rowId, packageDto);
    }

    public void addPreference(CompanyPreferenceEnum companyPreferenceEnum) {
        state.addPreference(companyPreferenceEnum);
    }

    public void removeDisclaimerWithRow(int rowId) {
        state.removeDisclaimerWithRowId(rowId);
    }

    public void removePackageStringsWithRows(List<Integer> rowsId) {
        // Entries are set to null rather than removed, so the row ids stay as keys, and at save
        // time those rows get only the general messages.
        rowsId.forEach(row -> state.getPackageStringsByRowIdMap().put(row, null));
    }

    public void removePackageWithRow(int rowId) {
        state.removePackageWithRowId(rowId);
    }

    public void removePreference(CompanyPreferenceEnum companyPreference) {
        state.removePreference(companyPreference);
    }

    public void setMessages(Map<CompanyMessageEnum, String> messagesMap) {
        state.setGeneralMessagesMap(messagesMap);
    }

    public void setPackagesUsed(boolean isPackagesUsed) {
        // The flag is inverted: true removes DEFAULT_PACKAGE_USED and false adds it. In both cases
        // all package rows are dropped and a single blank row 0 is created.
        if (isPackagesUsed) {
            removePreference(CompanyPreferenceEnum.DEFAULT_PACKAGE_USED);
        } else {
            addPreference(CompanyPreferenceEnum.DEFAULT_PACKAGE_USED);
        }
        state.getPackageByRowIdMap().clear();
        state.getPackageKlingonsByRowIdMap().clear();
        state.getPackageStringsByRowIdMap().clear();
        state.addPackageForRowId(0, new InsurerPackageClientDto());
        state.addPackageKlingonForRowId(0, new KlingonGenerateParamsDto());
        state.addPackageStringsForRowId(0, new EnumMap<>(CompanyMessageEnum.class));
    }

    public boolean arePackagesUsed() {
        // True when DEFAULT_PACKAGE_USED is absent or the preference list is empty, through
        // getPreferenceExisted with containsValue false.
        return getPreferenceExisted(CompanyPreferenceEnum.DEFAULT_PACKAGE_USED, false);
    }

    public AssistanceHandoverSectionPresenter getAssistanceHandoverPresenter() {
        return assistanceHandoverPresenter;
    }

    public AssistanceSectionPresenter getAssistanceSectionPresenter() {
        return assistanceSectionPresenter;
    }

    public InsurerDto getCurrentInsurerDto() {
        return state.getCurrentInsurerDto();
    }

    public Map<Integer, List<InsurerDisclaimerDto>> getDisclaimersMap() {
        return state.getDisclaimerByRowIdMap();
    }

    public DisclaimerSectionPresenter getDisclaimerSectionPresenter() {
        return disclaimerSectionPresenter;
    }

    public GeneralAttributesSectionPresenter getGeneralAttributesSectionPresenter() {
        return generalAttributesSectionPresenter;
    }

    public Map<CompanyMessageEnum, String> getGeneralMessages() {
        return state.getGeneralMessagesMap();
    }

    public GeneralTextsSectionPresenter getGeneralTextsSectionPresenter() {
        return generalTextsSectionPresenter;
    }

    public IntegrationSectionPresenter getIntegrationSectionPresenter() {
        return integrationSectionPresenter;
    }

    public KlingonSectionPresenter getKlingonSectionPresenter() {
        return klingonSectionPresenter;
    }

    public FollowUpKlingonSectionPresenter getFollowUpKlingonSectionPresenter() {
        return followUpKlingonSectionPresenter;
    }

    public InsurerPackageClientDto getPackageByRowId(int rowId) {
        return state.getPackageByRowIdMap().get(rowId);
    }

    public KlingonGenerateParamsDto getPackageKlingonByRowId(int rowId) {
        return state.getPackageKlingonsByRowIdMap().get(rowId);
    }

    public Map<CompanyMessageEnum, String> getPackageStringsByRowId(int rowId) {
        return state.getPackageStringsByRowIdMap().get(rowId);
    }

    public Map<Integer, KlingonGenerateParamsDto> getPackagesKlingonMap() {
        return state.getPackageKlingonsByRowIdMap();
    }

    public Map<Integer, InsurerPackageClientDto> getPackagesMap() {
        return state.getPackageByRowIdMap();
    }

    public Map<Integer, Map<CompanyMessageEnum, String>> getPackagesStringsMap() {
        return state.getPackageStringsByRowIdMap();
    }

    public PackageSectionPresenter getPackageSectionPresenter() {
        return packageSectionPresenter;
    }

    public List<CompanyPreferenceEnum> getPreferences() {
        return state.getPreferences();
    }

    public void setPreferences(List<CompanyPreferenceEnum> companyPreferences) {
        state.setPreferences(companyPreferences);
    }

    public PolicySectionPresenter getPolicySectionPresenter() {
        return policySectionPresenter;
    }

    public InsurerDto getPreviousInsurerDto() {
        return state.getPreviousInsurerDto();
    }

    public PrescriptionRulesSectionPresenter getPrescriptionSectionPresenter() {
        return prescriptionRulesSectionPresenter;
    }

    /**
     * With containsValue true it reports whether the preference is present; with false, whether it
     * is absent. An empty preference list counts as absent, so it gives false and true in those
     * two cases.
     */
    public boolean getPreferenceExisted(CompanyPreferenceEnum preferenceEnum, boolean containsValue) {
        if (CollectionUtils.isEmpty(getPreferences())) {
            return !containsValue;
        } else {
            return containsValue == getPreferences().contains(preferenceEnum);
        }
    }

    public boolean getSaveButtonDisabledState() {
        // The only view call that tolerates a missing view; it reports false before setView.
        return view != null && view.getSaveButtonDisabledState();
    }

    public void setSaveButtonDisabledState(boolean value) {
        view.setSaveButtonDisabledState(value);
    }

    public void fieldsUpdate() {
        view.fieldsUpdate();
    }

    public void showInvalidDataPopup(InsurerSaveUpdateLanguages dictionary) {
        Dialog.create(dictionary);
    }

    /**
     * Two disclaimers match when their text and user type are equal; the specialty is not
     * compared.
     */
    private boolean listContainsDisclaimer(List<InsurerDisclaimerDto> givenList, InsurerDisclaimerDto dto) {
        return givenList.stream()
            .anyMatch(disclaimer -> disclaimer.getText().equals(dto.getText()) &&
                disclaimer.getUserType().equals(dto.getUserType()));
    }

    /**
     * Example: three baseline packages give keys 0, 1 and 2, the same row ids that
     * initFieldsFromInsurerDto uses.
     */
    public Map<Integer, InsurerPackageClientDto> getPackagesFromInsurerDto() {
        Map<Integer, InsurerPackageClientDto> packagesMap = new TreeMap<>();
        // This reads the previous DTO, as do the strings and scripts getters below. Keys are list
        // positions, as in initFieldsFromInsurerDto.
        state.getPreviousInsurerDto().getInsurerPackages().forEach(pack -> packagesMap.put(packagesMap.size(), pack));
        return packagesMap;
    }

    public Map<Integer, Map<CompanyMessageEnum, String>> getPackagesStringsFromInsurerDto() {
        Map<Integer, Map<CompanyMessageEnum, String>> packagesMap = new TreeMap<>();
        // Maps the baseline strings by list position, with no MESSAGES_MAP_IDS filter, unlike the
        // working rows.
        state.getPreviousInsurerDto().getInsurerPackages().forEach(pack -> packagesMap.put(packagesMap.size(), pack.getStrings()));
        return packagesMap;
    }

    public Map<Integer, KlingonGenerateParamsDto> getPackagesKlingonFromInsurerDto() {
        Map<Integer, KlingonGenerateParamsDto> packagesMap = new TreeMap<>();
        // Baseline script params by list position, as cleared by initEmptyKlingonParams during
        // loading.
        state.getPreviousInsurerDto().getInsurerPackages().forEach(pack -> packagesMap.put(packagesMap.size(), pack.getChunkScriptParams()));
        return packagesMap;
    }

    public Map<Integer, List<InsurerDisclaimerDto>> getDisclaimersFromInsurerDto() {
        // The baseline copy built in initFieldsFromInsurerDto, separate from the working
        // disclaimer rows.
        return state.getDisclaimerByRowIdMapFromInsurerDto();
    }

    public List<CompanyPreferenceEnum> getPreferencesFromInsurerDto() {
        // The union of the preferences of all baseline packages, without duplicates and in
        // first-seen order, while the working state takes package 0's list only.
        return state.getPreviousInsurerDto().getInsurerPackages().stream()
            .map(InsurerPackageDto::getPreferences)
            .flatMap(List::stream)
            .distinct()
            .collect(Collectors.toList());
    }

    public Map<CompanyMessageEnum, String> getGeneralTextsFromInsurerDto() {
        // Baseline general texts from package 0, leaving out the keys in MESSAGES_MAP_IDS, the
        // same split initFieldsFromInsurerDto uses; an empty package list throws
        // IndexOutOfBoundsException.
        return state.getPreviousInsurerDto().getInsurerPackages().get(0).getStrings()
            .entrySet()
            .stream()
            .filter(e -> !MESSAGES_MAP_IDS.containsKey(e.getKey()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
