/*
 * Provides a dialog that searches for users by type and acts on the user picked from the results.
 * Radio-style tabs for patient, policy, doctor, aggregator and all each hold their own search
 * fields. The nested SearchParametersSection builds one group per tab and records its edit fields
 * and its where-to-search combo, keyed by user type. The dialog's userType field is the shared
 * key: tab handlers update it, and field lookups, the search button's enabled state and request
 * building all read it. A search gathers the non-empty fields into a request for
 * RestController.findUsers, whose callback fills the scroll panel with one radio per result; the
 * add, data-entry and edit-policy buttons then read the checked result.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.FindUserRequestDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.style.TabStyle;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.dialogs.AbstractFindUserDialog;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.FinanceFilter;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AddUserDialog extends AbstractFindUserDialog {
    protected static final int COMBO_PADDING = 10;
    protected static final Indent HORIZONTAL_MARGIN = Indent.symmetric(0, 40);
    /**
     * Value of the "all companies" entry in the insurance company combo; while the combo holds it,
     * searches send no COMPANY_ID.
     */
    public static final int NOT_SELECTED = -2;
    private static final String INDEX_HTML_PREFIX = "index.html#";

    @Getter
    protected final TabPanel<UserType> tabPanel;
    protected final SearchParametersSection searchParametersSection;
    @Getter
    protected RestController.Callback<List<FoundUsersDto>> findUserListener;
    protected final Button searchBtn;
    @Getter
    protected final Button moveToIncomingMessagesBtn;

    protected final Label searchForLabel;

    /**
     * User type of the active tab and the key into both maps of searchParametersSection; it starts
     * as PATIENT to match the tab panel's initial tab.
     */
    protected UserType userType;

    /**
     * userType and tabPanel are assigned before SearchParametersSection is built, because its
     * constructor adds tabs to tabPanel and reads userType to record the dropdown parameter ids.
     * The search, add and data-entry buttons start disabled until fields are filled or a result is
     * checked.
     */
    public AddUserDialog(ModuleType moduleType, Page currentPage) {
        super(moduleType);
        scrollPanel.setBorder(XVL.Colors.AD_BLUE);
        addBtn.setFocus().setDisabled(true);
        openDataEntryBtn.setAlpha(false).setDisabled(true);
        searchBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceFilter.SEARCH).setDefault(true).setDisabled(true);
        moveToIncomingMessagesBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.MOVE_TO_INCOMING_MESSAGES);
        searchForLabel = initTitleLabel(Fields.TICKETING_USER_TYPE);
        userType = UserType.PATIENT;
        tabPanel = new TabPanel<>(30, UserType.PATIENT);
        searchParametersSection = new SearchParametersSection(this);
        isShowCloseCasesCheckbox = new Check();
        selectAllCases = new Check();
        selectAllCasesGroup = new Group();

        // The listener is stored before any handler can run, since both search handlers pass
        // getFindUserListener() to the request.
        findUserListenerInit(5);

        searchBtn.setOnClick(searchHandler());
        addBtn.setOnClick(addHandler());
        openDataEntryBtn.setOnClick(openDataEntryHandler());
        moveToIncomingMessagesBtn.setOnClick(moveToIncomingMessagesHandler());
        editPolicyBtn.setOnClick(() -> {
            CasesUtils.UserInfo selectedPolicy = getCheckedUserInfo(getsResult().getChildren());
            if (selectedPolicy.getUserType() == UserType.POLICY) {
                new CSAppContainerHyperlinkAction(
                        HyperlinkBuilder.builder()
                                .setPrefix("edit-policy")
                                .addParam("policy_number", selectedPolicy.getPolicyNumber())
                                .addParam("policy_id", selectedPolicy.getId().intValue())
                                .build()
                ).post();
            }
        });
        addChild(searchForLabel, LayoutSizedBox.fillWidthWithHeight(searchForLabel.calculateHeight(searchForLabel.calculateWidth()), Unit.PX).setMargin(Indent.symmetric(0, 30)));
        addChild(tabPanel, LayoutSizedBox.fillWidthWithHeight(265, Unit.PX).setMargin(HORIZONTAL_MARGIN));
        setAlphaTracking(false);
        addElements();
    }

    @Override
    public int getHeight() {
        // Caps the dialog 150 pixels short of the screen height, e.g. a screen height of 800 gives
        // at most 650.
        return Math.min(super.getHeight(), XVL.screen.getScreenHeight() - 150);
    }

    public EditField getEdit(ParametersSearch parameter) {
        // Looks up the field in the current user type's map, so it returns null for a parameter
        // that is not visible for that type.
        return searchParametersSection.visibleParametersForUserType.get(userType).get(parameter);
    }

    public GenericComboField<ParametersSearch, ParametersSearch> getParamsCombo() {
        return searchParametersSection.searchUserTypeComboMap.get(userType);
    }

    public ComboField getInsuranceCompanies() {
        return searchParametersSection.insuranceCompanies;
    }

    /**
     * Precondition: the current user type's visible parameters must include POLICY_NUMBER, or the
     * lookup yields null. The number is written into that field for display, and the search itself
     * runs after a delay of 30 through the handler below.
     */
    public void findLinkedPolicyHolders(String policyNumber) {
        searchParametersSection.visibleParametersForUserType.get(userType)
                .get(ParametersSearch.POLICY_NUMBER).setValue(policyNumber);
        XVL.device.schedule(30, searchHandlerForLinkedPolicyHolders(policyNumber));
    }

    protected void addElements() {
        addChild(searchBtn, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setPadding(Indent.fromLTRB(185, 5, 185, 5)));
        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(150, Unit.PX).setMargin(HORIZONTAL_MARGIN));
    }

    /**
     * Clears the scroll panel and disables both result buttons, because a new tab or search
     * invalidates the previous selection. The data-entry button's alpha flag is set for every type
     * other than PATIENT and POLICY.
     */
    protected void clearResultSection() {
        scrollPanel.getChildren().clear();
        addBtn.setDisabled(true);
        openDataEntryBtn.setDisabled(true);
        openDataEntryBtn.setAlpha(userType != UserType.PATIENT && userType != UserType.POLICY);
    }

    /**
     * userType is updated first so that the search-button check reads the new tab's fields. The
     * add button reads EDIT on the policy tab and ADD on the others.
     */
    protected void userTypeChangeAction() {
        userType = getActiveUserType();
        setDisabilityToSearchButton();
        addBtnText.setText(userType == UserType.POLICY ? CommonInfo.EDIT : CommonInfo.ADD);
        clearResultSection();
    }

    /**
     * leftPadding is the first argument to Indent.symmetric for the scroll panel, with
     * COMBO_PADDING as the second. Each result becomes a FoundUserRadio built from its id, type
     * and name, and rows are appended; searches clear the panel before sending a request.
     */
    protected void findUserListenerInit(int leftPadding) {
        findUserListener = result -> {
            presentNoResult(result.isEmpty());
            scrollPanel.setPadding(Indent.symmetric(leftPadding, COMBO_PADDING));
            for (FoundUsersDto userDto : result) {
                AbstractFindUserDialog.FoundUserRadio foundUser = new AbstractFindUserDialog.FoundUserRadio(
                        new CasesUtils.UserInfo(userDto.getId(), userDto.getUserType(), userDto.getName()), userDto);
                scrollPanel.addElement(foundUser, foundUser.getRadioHeight());
            }
        };
    }

    /**
     * Request building order: COMPANY_ID first when the policy tab has a company chosen, then
     * every non-empty visible field except FREE_TEXT, then the free text under the parameter
     * picked in the combo. Because the map is replaced per key, free text can override a field: a
     * policy number field of "A1" plus free text "B2" with POLICY_NUMBER chosen sends
     * POLICY_NUMBER = ["B2"].
     */
    protected Runnable searchHandler() {
        return () -> {
            if (getAddBtn() != null) {
                getAddBtn().setDisabled(true);
                getCreateCaseBtn().setDisabled(true);
            }
            getOpenDataEntryBtn().setDisabled(true);
            getsResult().clearScroll();
            if (getsResult() == null) {
                return;
            }
            // LinkedHashMap keeps insertion order; the fields themselves come from a HashMap, so
            // their relative order is not fixed.
            Map<ParametersSearch, List<String>> searchParameters = new LinkedHashMap<>();
            if (userType == UserType.POLICY && getInsuranceCompanies().getValue() != NOT_SELECTED) {
                searchParameters.put(ParametersSearch.COMPANY_ID,
                        Collections.singletonList(String.valueOf(getInsuranceCompanies().getValue())));
            }

            GenericComboField<ParametersSearch, ParametersSearch> paramsCombo = getParamsCombo();
            for (Map.Entry<ParametersSearch, EditField> parameter : searchParametersSection.visibleParametersForUserType.get(userType).entrySet()) {
                ParametersSearch key = parameter.getKey();
                if (key == ParametersSearch.FREE_TEXT) {
                    // Special case: we don't send the free-text parameter as is.
                    // It is sent after the statement below in accordance with the selected search criteria
                    continue;
                }
                EditField value = parameter.getValue();
                if (!StringUtils.isEmpty(value.getValue())) {
                    searchParameters.put(key, Collections.singletonList(value.getValue()));
                }
            }
            EditField freeTextVisibleEdit = getEdit(ParametersSearch.FREE_TEXT);
            // Free text is sent only when the combo has a selection; without one the text is
            // dropped.
            if (!StringUtils.isEmpty(freeTextVisibleEdit.getValue()) && paramsCombo.getSelectedValue() != null) {
                searchParameters.put(paramsCombo.getSelectedValue(), Collections.singletonList(freeTextVisibleEdit.getValue()));
            }
            RestController.findUsers(new FindUserRequestDto(userType, searchParameters, isShowCloseCasesCheckbox.isChecked()), getFindUserListener());
        };
    }

    /**
     * This search sends only the chosen company, if any, and the given policy number. Other filled
     * fields and the free text are ignored.
     */
    protected Runnable searchHandlerForLinkedPolicyHolders(String policyNumber) {
        // The company filter applies here on any tab, unlike in searchHandler, where it is limited
        // to the policy tab.
        return () -> {
            getsResult().clearScroll();
            Map<ParametersSearch, List<String>> searchParameters = new LinkedHashMap<>();
            if (getInsuranceCompanies().getValue() != NOT_SELECTED) {
                searchParameters.put(ParametersSearch.COMPANY_ID,
                        Collections.singletonList(
                                String.valueOf(getInsuranceCompanies().getValue())));
            }

            searchParameters.put(ParametersSearch.POLICY_NUMBER, Collections.singletonList(policyNumber));
            RestController.findUsers(new FindUserRequestDto(userType, searchParameters, isShowCloseCasesCheckbox.isChecked()), getFindUserListener());
        };
    }

    /**
     * Every visible field of the current type counts, including the free-text field, but the
     * insurance company combo does not. The button is enabled as soon as any one field has a
     * value.
     */
    protected void setDisabilityToSearchButton() {
        boolean isEmptyEdits = searchParametersSection.visibleParametersForUserType.get(userType)
                .values().stream()
                .allMatch(field -> StringUtils.isEmpty(field.getValue()));
        searchBtn.setDisabled(isEmptyEdits);
    }


    private Label initTitleLabel(Language.Dictionary dictionary) {
        Label fieldTitle = new Label();
        // Renders the dictionary entry followed by a colon.
        fieldTitle.setText(XVL.formatter.format("{0}:", dictionary));
        fieldTitle.setFont(AppointmentFonts.TITLE_EXTRA_CHARGES);
        fieldTitle.setAlignment(BaseStyle.Horizontally.LEADING);

        return fieldTitle;
    }

    protected UserType getActiveUserType() {
        // Parses the active tab's identifier as an integer id and maps it back to a UserType
        // through UserType.get.
        return UserType.get(Integer.parseInt(tabPanel.getActiveTab().getIdentifier()));
    }

    /**
     * A checked policy opens the edit-policy page with its number and id, and any other checked
     * type opens a ticket. The popups are dismissed whether or not a result was checked.
     */
    private Runnable addHandler() {
        return () -> {
            CasesUtils.UserInfo selectedUser = getCheckedUserInfo(getsResult().getChildren());
            if (selectedUser != null) {
                if (selectedUser.getUserType() == UserType.POLICY) {
                    new CSAppContainerHyperlinkAction(
                            HyperlinkBuilder.builder()
                                    .setPrefix("edit-policy")
                                    .addParam("policy_number", selectedUser.getPolicyNumber())
                                    .addParam("policy_id", selectedUser.getId().intValue())
                                    .build()
                    ).post();
                } else {
                    openTicket(selectedUser);
                }
            }

            Popup.dismissAll(false);
        };
    }

    /**
     * Doctors open the profile-data-entry page and every other type opens aggregator_page. For
     * example, id 42 gives "index.html#profile-data-entry&id=42" once the encoded "id" key is
     * added.
     */
    private Runnable openDataEntryHandler() {
        return () -> {
            CasesUtils.UserInfo selectedUser = getCheckedUserInfo(getsResult().getChildren());
            if (selectedUser.getUserType() == UserType.DOCTOR) {
                XVL.screen.nativeOpenURL(INDEX_HTML_PREFIX + "profile-data-entry&"
                        + XVL.formatter.encodeURL("id") + "=" + selectedUser.getId());
            } else {
                XVL.screen.nativeOpenURL(INDEX_HTML_PREFIX + "aggregator_page&"
                        + XVL.formatter.encodeURL("id") + "=" + selectedUser.getId());
            }
        };
    }

    private Runnable moveToIncomingMessagesHandler() {
        return () -> {
            // Passes true to dismissAll, whereas the add handler passes false.
            Popup.dismissAll(true);
        };
    }

    /**
     * The {@code SearchParametersSection} class provides parameters, communications and method for processing the search parameters section of the panel.
     * When switching tabs the {@code SearchParametersSection} sets search parameters corresponding to the tab.
     */
    protected static class SearchParametersSection {
        /**
         * This field contains user type mapping followed by dropdown edit field with {@code ParametersSearch} for the same user type
         */
        private final Map<UserType, GenericComboField<ParametersSearch, ParametersSearch>> searchUserTypeComboMap = new HashMap<>();
        /**
         * This field contains user type mapping followed by an edit field for every visible {@code ParametersSearch} of the same user type
         */
        private final Map<UserType, Map<ParametersSearch, EditField>> visibleParametersForUserType = new HashMap<>();

        /**
         * Owning dialog; its tabPanel, userType and initTitleLabel are used while groups are
         * built.
         */
        private final AddUserDialog addUserDialog;
        /**
         * Created only while the POLICY group is built, and shared by both search handlers through
         * getInsuranceCompanies().
         */
        private ComboField insuranceCompanies;
        /**
         * Type of the group that createGroup is currently building; the fill methods below use it
         * as the map key.
         */
        private UserType userType;

        /**
         * Ordinals of the dropdown parameters for the dialog's current user type, refreshed on
         * each tab switch.
         */
        private List<Integer> previousSelectedParametersIds;

        public SearchParametersSection(AddUserDialog addUserDialog) {
            this.addUserDialog = addUserDialog;

            TabPanel<UserType> tabPanel = addUserDialog.tabPanel;
            tabPanel.setTabStyle(TabStyle.RADIO);

            // One tab is built per type in this order, and each call to createGroup records that
            // type's fields and combo.
            for (UserType tabType : new UserType[]{
                    UserType.PATIENT,
                    UserType.POLICY,
                    UserType.DOCTOR,
                    UserType.AGGREGATOR,
                    UserType.ALL}) {
                Tab tab = new Tab(tabType, createGroup(tabType));
                // The dialog's userType changes inside userTypeChangeAction, before
                // getDropdownParametersIds reads it, so the stored ids belong to the newly chosen
                // tab.
                tab.setHandler(() -> {
                    tabPanel.setActiveTab(tabType);
                    addUserDialog.userTypeChangeAction();
                    previousSelectedParametersIds.clear();
                    previousSelectedParametersIds = getDropdownParametersIds();
                });
                tabPanel.addElement(tabType, tab);
            }

            previousSelectedParametersIds = getDropdownParametersIds();
        }

        /**
         * Sets this.userType first, which makes every field and combo created below register under
         * this type. The group identifier is the type's numeric id.
         */
        private Group createGroup(UserType userType) {
            this.userType = userType;
            Group searchForTypeGroup = new Group();
            searchForTypeGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            searchForTypeGroup.setIdentifier(String.valueOf(userType.getId()));

            Label searchByLabel = addUserDialog.initTitleLabel(Cases.SEARCH_BY);
            searchByLabel.setParent(searchForTypeGroup, BaseGroup.Measurements.flexWidthWithHeight(searchByLabel.calculateHeight(searchByLabel.calculateWidth()), Unit.PX).setBeforeMargin(20));

            // edit field for Insurance company parameter (available only for Policy tab)
            if (userType == UserType.POLICY) {
                insuranceCompanies = (ComboField) new ComboField().setFont(AccountFonts.PLACEHOLDER);
                initInsuranceCompaniesCombo();
                wrapComboIntoEntryField(searchForTypeGroup, insuranceCompanies);
            }

            // edit field for visible parameters
            final List<ParametersSearch> visibleParametersByUserType = ParametersSearch.getVisibleParametersByUserType(userType);
            Group groupParameters = new Group();
            // Lays the visible parameters out in rows of three: a row starts at indexes 0, 3, 6
            // and is attached at the third item or at the last one. With five parameters, row 0..2
            // is attached at i = 2 and row 3..4 at i = 4. With none, nothing is attached.
            for (int i = 0; i < visibleParametersByUserType.size(); i++) {
                if (i % 3 == 0) {
                    groupParameters = new Group();
                }
                ParametersSearch parameter = visibleParametersByUserType.get(i);
                EditField parameterEdit = createEditField(groupParameters, parameter);
                fillVisibleParametersForEachUserType(parameter, parameterEdit);
                if (i % 3 == 2 || i == visibleParametersByUserType.size() - 1) {
                    groupParameters.setParent(searchForTypeGroup, BaseGroup.Measurements.flexWidthWithHeight(64, Unit.PX));
                }
            }

            // editable dropdown select with visible parameters
            GenericComboField<ParametersSearch, ParametersSearch> paramsCombo = initDropdownParameters(userType);
            createFreeTextParametersGroup(searchForTypeGroup, paramsCombo);
            fillComboForEachUserType(paramsCombo);

            return searchForTypeGroup;
        }

        private void initInsuranceCompaniesCombo() {
            // The "all" entry comes first and is also the initial value, so no company filter
            // applies until the user picks a company.
            insuranceCompanies.add(Ticketing.FILTER_ALL, NOT_SELECTED);
            for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
                insuranceCompanies.add(InsuranceDetails.localizeCompanyName(company), company.getCompanyId());
            }
            insuranceCompanies.setValue(NOT_SELECTED);
        }

        private GenericComboField<ParametersSearch, ParametersSearch> initDropdownParameters(UserType userType) {
            List<ParametersSearch> dropdownParameters = ParametersSearch.getDropdownParametersByUserType(userType);
            // The same list supplies both the displayed items and their values, so the selected
            // value is itself the ParametersSearch used as the request key.
            return new GenericComboField<>(dropdownParameters, dropdownParameters);
        }

        private void createFreeTextParametersGroup(Group searchForTypeGroup, GenericComboField<ParametersSearch, ParametersSearch> paramsCombo) {
            Group searchAllGroup = new Group();

            // The free-text field goes into the same per-type map as the other fields, so it
            // counts toward enabling the search button and can be found by getEdit(FREE_TEXT),
            // while searchHandler skips it in its field loop.
            EditField parameterAllEdit = createEditField(searchAllGroup, ParametersSearch.FREE_TEXT);
            fillVisibleParametersForEachUserType(ParametersSearch.FREE_TEXT, parameterAllEdit);

            wrapComboEntryField(searchAllGroup, paramsCombo);
            searchAllGroup.setParent(searchForTypeGroup, BaseGroup.Measurements.flex());
        }

        private EditField createEditField(Group parent, ParametersSearch parameter) {
            EditField editField = (EditField) new EditField()
                    .setPlaceholder(parameter)
                    .setFont(AppointmentFonts.CASE_TITLE);
            // Any edit re-evaluates the search button against the dialog's current user type.
            editField.setOnChange(() -> addUserDialog.setDisabilityToSearchButton());
            editField.setPadding(Indent.zero());
            editField.setParent(parent, editField.getMeasurements());
            return editField;
        }

        private void wrapComboIntoEntryField(Group parent, ComboField insuranceCompanies) {
            insuranceCompanies.setPlaceholder(Fields.INSURANCE_COMPANY);
            insuranceCompanies.setPadding(Indent.zero());
            insuranceCompanies.setParent(parent, insuranceCompanies.getMeasurements());
        }

        private void wrapComboEntryField(Group parent, GenericComboField<ParametersSearch, ParametersSearch> paramsCombo) {
            paramsCombo.setPlaceholder(ParametersSearch.WHERE_TO_SEARCH);
            paramsCombo.setParent(parent, paramsCombo.getMeasurements());
        }

        /**
         * Adds the field under the type being built, creating that type's map on its first field;
         * a repeated parameter replaces the earlier field.
         */
        private void fillVisibleParametersForEachUserType(ParametersSearch param, EditField paramEdit) {
            if (visibleParametersForUserType.containsKey(userType)) {
                visibleParametersForUserType.get(userType).put(param, paramEdit);
            } else {
                Map<ParametersSearch, EditField> parameters = new HashMap<>();
                parameters.put(param, paramEdit);
                visibleParametersForUserType.put(userType, parameters);
            }
        }

        private void fillComboForEachUserType(GenericComboField<ParametersSearch, ParametersSearch> paramsCombo) {
            // One combo per type; a later call for the same type would replace the earlier combo.
            searchUserTypeComboMap.put(userType, paramsCombo);
        }

        /**
         * Reads the dialog's userType rather than this section's, so it reflects the active tab
         * and not the last group built.
         */
        private List<Integer> getDropdownParametersIds() {
            return ParametersSearch.getDropdownParametersByUserType(addUserDialog.userType)
                    .stream().map(ParametersSearch::ordinal)
                    .collect(Collectors.toList());
        }
    }
}
