/*
 * A search dialog for finding users of a chosen type and then acting on the one the user picks:
 * opening a ticket, editing a policy, or opening a data-entry page. Tab handlers in
 * SearchParametersSection update userType, and userType picks which Edit map and which "search by"
 * combo every getter and handler reads. A search builds a map of search terms from the non-empty
 * fields, sends it through RestController.findUsers, and findUserListener fills scrollPanel with
 * one radio per user found. The add, edit-policy and data-entry handlers then read the checked
 * radio back through getCheckedUserInfo.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.FindUserRequestDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.style.TabStyle;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Home;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AddUserDialog extends AbstractFindUserDialog {

    /**
     * Combo value meaning "no insurance company filter", used as the first entry of the companies
     * combo; while it is selected, searches send no COMPANY_ID term.
     */
    public static final int NOT_SELECTED = -2;
    protected static final Indent HORIZONTAL_MARGIN = Indent.symmetric(0, 40);
    protected static final int COMBO_PADDING = 10;
    /**
     * Fragment-style prefix for the data-entry URLs built in openDataEntryHandler.
     */
    private static final String INDEX_HTML_PREFIX = "index.html#";

    protected final Button searchBtn;
    protected final Button moveToIncomingMessagesBtn;
    protected final Label searchForLabel;
    protected UserType userType;
    protected final TabPanel<UserType> tabPanel;
    protected final SearchParametersSection searchParametersSection;
    /**
     * Assigned once in findUserListenerInit and handed to every findUsers call, so both search
     * handlers render their results the same way.
     */
    protected RestController.Callback<List<FoundUsersDto>> findUserListener;

    public AddUserDialog(final ModuleType moduleType, Page page) {
        super(moduleType);

        scrollPanel.setBorder(XVL.Colors.AD_BLUE);
        addBtn.setFocus().setDisabled(true);
        openDataEntryBtn.setAlpha(false).setDisabled(true);

        searchBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, FinanceFilter.SEARCH)
                .setDefault(true)
                .setDisabled(true);

        moveToIncomingMessagesBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.MOVE_TO_INCOMING_MESSAGES);

        searchForLabel = initTitleLabel(Fields.TICKETING_USER_TYPE);

        // Must be set before SearchParametersSection is built, because its constructor reads
        // addUserDialog.userType through getDropdownParametersIds.
        userType = UserType.PATIENT;
        tabPanel = new TabPanel<>(30, UserType.PATIENT);
        // Runs after tabPanel is assigned, since the section constructor adds one tab per user
        // type to addUserDialog.tabPanel.
        searchParametersSection = new SearchParametersSection(this, page);

        isShowCloseCasesCheckbox = new Check();
        selectAllCases = new Check();
        selectAllCasesGroup = new Group();

        // The result list gets 5 padding paired with COMBO_PADDING (10) each time results arrive.
        findUserListenerInit(5);

        searchBtn.setOnClick(searchHandler());
        addBtn.setOnClick(addHandler());
        openDataEntryBtn.setOnClick(openDataEntryHandler());
        moveToIncomingMessagesBtn.setOnClick(moveToIncomingMessagesHandler());

        // Unlike addHandler, this posts the edit-policy link without the extra true flag and does
        // nothing unless the checked user is a policy.
        editPolicyBtn.setOnClick(() -> {
            TicketingUtils.UserInfo userInfo = getCheckedUserInfo(getsResult().getChildren());
            if (userInfo.getUserType() == UserType.POLICY) {
                HyperlinkBuilder fields = HyperlinkBuilder.builder()
                        .setPrefix("edit-policy")
                        .addParam("policy_number", userInfo.getPolicyNumber())
                        .addParam("policy_id", userInfo.getId().intValue())
                        .build();
                new CSAppContainerHyperlinkAction(fields).post();
            }
        });


        addChild(searchForLabel, LayoutSizedBox.fillWidthWithHeight(searchForLabel.calculateHeight(searchForLabel.calculateWidth()), Unit.PX).setMargin(Indent.symmetric(0.0F, 30.0F)));
        addChild(tabPanel, LayoutSizedBox.fillWidthWithHeight(220, Unit.PX).setMargin(HORIZONTAL_MARGIN));
        setAlphaTracking(false);

        addElements();
    }

    public TabPanel<UserType> getTabPanel() {
        return tabPanel;
    }

    /**
     * Looks up the Edit for the given parameter among the active user type's fields; the result is
     * null when that type has no such field.
     */
    public Edit getEdit(ParametersSearch parametersSearch) {
        return searchParametersSection.visibleParametersForUserType.get(userType).get(parametersSearch);
    }

    /**
     * Returns the "search by" combo for the active tab; in searchHandler its selection picks the
     * key that free text is sent under.
     */
    public GenericCombo<ParametersSearch, ParametersSearch> getParamsCombo() {
        return searchParametersSection.searchUserTypeComboMap.get(userType);
    }

    public Combo getInsuranceCompanies() {
        return searchParametersSection.insuranceCompanies;
    }

    public RestController.Callback<List<FoundUsersDto>> getFindUserListener() {
        return findUserListener;
    }

    public Button getMoveToIncomingMessagesBtn() {
        return moveToIncomingMessagesBtn;
    }

    /**
     * Requires the active user type to have a POLICY_NUMBER field, otherwise the map lookup
     * returns null and setValue fails.
     */
    public void findLinkedPolicyHolders(String policyNumber) {
        searchParametersSection.visibleParametersForUserType.get(userType).get(ParametersSearch.POLICY_NUMBER).setValue(policyNumber);

        // The search runs later through the device scheduler rather than at once, and it uses only
        // the policy number and company filter.
        XVL.device.schedule(30, searchHandlerForLinkedPolicyHolders(policyNumber));
    }

    protected void addElements() {
        addChild(searchBtn, LayoutSizedBox.fillWidthWithHeight(40, Unit.PX).setPadding(Indent.fromLTRB(185, 5, 185, 5)));
        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(260, Unit.PX).setMargin(HORIZONTAL_MARGIN));
    }

    /**
     * Empties the result list and disables both action buttons, since any earlier selection no
     * longer matches the current search.
     */
    protected void clearResultSection() {
        scrollPanel.getChildren().clear();
        addBtn.setDisabled(true);
        openDataEntryBtn.setDisabled(true);
        // setAlpha is true for DOCTOR, AGGREGATOR and ALL, and false for PATIENT and POLICY.
        openDataEntryBtn.setAlpha(userType != UserType.PATIENT && userType != UserType.POLICY);
    }

    /**
     * userType is updated first so that the search-button check and the reset that follow read the
     * newly active tab's fields.
     */
    protected void userTypeChangeAction() {
        userType = getActiveUserType();
        setDisabilityToSearchButton();
        // For policies the add button reads EDIT, matching addHandler, which opens the policy
        // editor for that type.
        addBtnText.setText(userType == UserType.POLICY ? CommonInfo.EDIT : CommonInfo.ADD);
        clearResultSection();
    }

    protected void findUserListenerInit(int padding) {
        findUserListener = foundUsersDtoList -> {
            presentNoResult(foundUsersDtoList.isEmpty());
            scrollPanel.setPadding(Indent.symmetric(padding, COMBO_PADDING));
            // An empty list shows the no-result state and adds no radios; each user found becomes
            // one radio keyed by its id, type and name.
            for (FoundUsersDto foundUsersDto : foundUsersDtoList) {
                final AbstractFindUserDialog.FoundUserRadio foundUserRadio = new AbstractFindUserDialog.FoundUserRadio(
                        new TicketingUtils.UserInfo(foundUsersDto.getId(), foundUsersDto.getUserType(), foundUsersDto.getName()),
                        foundUsersDto);

                scrollPanel.addElement(foundUserRadio, foundUserRadio.getRadioHeight());
            }
        };
    }

    protected Runnable searchHandler() {
        return () -> {
            // This dialog has no create-case button (createCaseBtn stays null), only the add button.
            if (getAddBtn() != null) {
                getAddBtn().setDisabled(true);
            }
            getOpenDataEntryBtn().setDisabled(true);
            // The result list is cleared before any terms are built, so a search that finds
            // nothing leaves the list empty.
            getsResult().clearScroll();

            if (getsResult() == null) {
                return;
            }

            // Insertion order is kept: COMPANY_ID first, then the filled fields, then the
            // free-text term.
            Map<ParametersSearch, List<String>> searchTerms = new LinkedHashMap<>();

            // The company filter applies only on the POLICY tab and only when a specific company
            // is chosen; its id is sent as a string.
            if (userType == UserType.POLICY && getInsuranceCompanies().getValue() != NOT_SELECTED) {
                searchTerms.put(ParametersSearch.COMPANY_ID, Collections.singletonList(String.valueOf(getInsuranceCompanies().getValue())));
            }

            GenericCombo<ParametersSearch, ParametersSearch> paramsCombo = getParamsCombo();
            Set<Map.Entry<ParametersSearch, Edit>> editFields = searchParametersSection.visibleParametersForUserType.get(userType).entrySet();

            // Only non-empty fields are sent. FREE_TEXT is skipped here because it is sent under
            // the parameter chosen in the combo, not under its own key.
            for (Map.Entry<ParametersSearch, Edit> entry : editFields) {
                ParametersSearch parametersSearch = entry.getKey();
                if (parametersSearch == ParametersSearch.FREE_TEXT) {
                    continue;
                }
                Edit edit = entry.getValue();
                if (!StringUtils.isEmpty(edit.getValue())) {
                    searchTerms.put(parametersSearch, Collections.singletonList(edit.getValue()));
                }
            }

            String freeTextValue = getEdit(ParametersSearch.FREE_TEXT).getValue();
            ParametersSearch searchBy = paramsCombo.getSelectedValue();

            // Free text is dropped when no combo option is selected. Map.put replaces any earlier
            // term with the same key: if the combo names a field that also holds "A1" and the free
            // text is "B2", only "B2" is sent.
            if (!StringUtils.isEmpty(freeTextValue) && searchBy != null) {
                searchTerms.put(searchBy, Collections.singletonList(freeTextValue));
            }

            // The show-closed-cases checkbox state goes with every request.
            FindUserRequestDto findUserRequestDto = new FindUserRequestDto(userType, searchTerms, isShowCloseCasesCheckbox.isChecked());
            RestController.findUsers(findUserRequestDto, getFindUserListener());
        };
    }

    /**
     * Ignores the other fields. COMPANY_ID is sent only when a company is chosen (not NOT_SELECTED).
     */
    protected Runnable searchHandlerForLinkedPolicyHolders(String policyNumber) {
        return () -> {
            getsResult().clearScroll();
            Map<ParametersSearch, List<String>> searchTerms = new LinkedHashMap<>();

            // Unlike searchHandler, the company filter here does not depend on the active tab.
            if (getInsuranceCompanies().getValue() != NOT_SELECTED) {
                searchTerms.put(ParametersSearch.COMPANY_ID, Collections.singletonList(String.valueOf(getInsuranceCompanies().getValue())));
            }
            searchTerms.put(ParametersSearch.POLICY_NUMBER, Collections.singletonList(policyNumber));

            FindUserRequestDto findUserRequestDto = new FindUserRequestDto(userType, searchTerms, isShowCloseCasesCheckbox.isChecked());
            RestController.findUsers(findUserRequestDto, getFindUserListener());
        };
    }

    /**
     * The button is disabled only when every Edit of the active type is empty, FREE_TEXT included.
     * The insurance company combo is not an Edit, so choosing a company alone does not enable
     * search.
     */
    protected void setDisabilityToSearchButton() {
        boolean isSearchButtonDisabled = searchParametersSection.visibleParametersForUserType.get(userType)
                .values()
                .stream()
                .allMatch(edit -> StringUtils.isEmpty(edit.getValue()));
        searchBtn.setDisabled(isSearchButtonDisabled);
    }

    /**
     * Parses the active tab's identifier as an integer user type id and maps it through
     * UserType.get; a non-numeric identifier throws NumberFormatException.
     */
    protected UserType getActiveUserType() {
        return UserType.get(Integer.parseInt(tabPanel.getActiveTab().getIdentifier()));
    }

    /**
     * Shared by the dialog title and each tab's "search by" title; the text is the dictionary
     * entry followed by a colon.
     */
    private Label initTitleLabel(Language.Dictionary dictionary) {
        return (Label) new Label()
                .setText(XVL.formatter.format("{0}:", dictionary))
                .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
                .setAlignment(BaseStyle.Horizontally.LEADING);
    }

    /**
     * With no user checked it only closes popups. Otherwise policies open the edit-policy link and
     * other types open a ticket, and in both cases SET_SELECTED_TICKET is posted after a 6000
     * delay.
     */
    private Runnable addHandler() {
        return () -> {
            TicketingUtils.UserInfo userInfo = getCheckedUserInfo(getsResult().getChildren());
            if (userInfo != null) {
                if (userInfo.getUserType() == UserType.POLICY) {
                    HyperlinkBuilder fields = HyperlinkBuilder.builder()
                            .setPrefix("edit-policy")
                            .addParam("policy_number", userInfo.getPolicyNumber())
                            .addParam("policy_id", userInfo.getId().intValue())
                            .build();
                    new CSAppContainerHyperlinkAction(fields, true).post();
                } else {
                    openTicket(userInfo);
                }
                XVL.device.schedule(6000, TicketingActions.SET_SELECTED_TICKET::post);
            }
            // Runs whether or not a user was checked, so the dialog always closes after Add.
            Popup.dismissAll(false);
        };
    }

    /**
     * Doctors go to the profile page and every other type goes to the aggregator page; for a
     * checked doctor with id 42 the URL is index.html#profile-data-entry&id=42.
     */
    private Runnable openDataEntryHandler() {
        return () -> {
            TicketingUtils.UserInfo checkedUserInfo = getCheckedUserInfo(getsResult().getChildren());
            if (checkedUserInfo.getUserType() == UserType.DOCTOR) {
                XVL.screen.nativeOpenURL(INDEX_HTML_PREFIX + "profile-data-entry&" + XVL.formatter.encodeURL("id") + "=" + checkedUserInfo.getId());
            } else {
                XVL.screen.nativeOpenURL(INDEX_HTML_PREFIX + "aggregator_page&" + XVL.formatter.encodeURL("id") + "=" + checkedUserInfo.getId());
            }
        };
    }

    /**
     * Posts the move action before dismissing popups, with true passed to dismissAll, unlike
     * addHandler.
     */
    private Runnable moveToIncomingMessagesHandler() {
        return () -> {
            EventActions.MOVE_EVENT_TO_ANOTHER_TICKET.post();
            Popup.dismissAll(true);
        };
    }

    /**
     * Builds the five tabs and their fields, and holds, per user type, the Edits and the "search
     * by" combo that the dialog's search code reads.
     */
    protected static class SearchParametersSection {
        private final AddUserDialog addUserDialog;
        private final Page page;
        /**
         * User type to a map of parameter to Edit, with FREE_TEXT included; filled only while the
         * tabs are being created.
         */
        private final Map<UserType, Map<ParametersSearch, Edit>> visibleParametersForUserType = new HashMap<>();
        private final Map<UserType, GenericCombo<ParametersSearch, ParametersSearch>> searchUserTypeComboMap = new HashMap<>();
        /**
         * Ordinals of the dropdown parameters for the dialog's current user type, refreshed on
         * each tab switch.
         */
        private List<Integer> previousSelectedParametersIds;
        private Combo insuranceCompanies;
        /**
         * The type whose group createGroup is building; the fill helpers key their maps by it.
         * After construction it holds ALL, the last type built.
         */
        private UserType userType;

        public SearchParametersSection(AddUserDialog addUserDialog, Page page) {
            this.addUserDialog = addUserDialog;
            this.page = page;

            TabPanel<UserType> tabPanel = addUserDialog.tabPanel;
            tabPanel.setTabStyle(TabStyle.RADIO);

            // Tabs are added in this order; createGroup runs for each one inside the loop.
            UserType[] userTypes = {UserType.PATIENT, UserType.POLICY, UserType.DOCTOR, UserType.AGGREGATOR, UserType.ALL};

            for (UserType type : userTypes) {
                Tab tab = new Tab(type, createGroup(type));
                // userTypeChangeAction must run before the ids are refreshed, because
                // getDropdownParametersIds reads the userType it just updated.
                tab.setHandler(() -> {
                    tabPanel.setActiveTab(type);
                    addUserDialog.userTypeChangeAction();
                    previousSelectedParametersIds.clear();
                    previousSelectedParametersIds = getDropdownParametersIds();
                });
                tabPanel.addElement(type, tab);
            }
            // Starts from the dialog's initial PATIENT type.
            previousSelectedParametersIds = getDropdownParametersIds();
        }

        private Group createGroup(UserType userTypeOnCreation) {
            // Must be set before any fill helper runs, so each Edit and combo is stored under the
            // type being built.
            userType = userTypeOnCreation;
            LinearLayout mainContainer = new LinearLayout(LinearLayout.Direction.COLUMN);
            // The container's identifier is the numeric user type id, the same form
            // getActiveUserType parses.
            mainContainer.setIdentifier(String.valueOf(userTypeOnCreation.getId()));
            mainContainer.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);

            Label searchByTitle = addUserDialog.initTitleLabel(Cases.SEARCH_BY);
            mainContainer.addChild(searchByTitle, LayoutSizedBox.fillWidthWithHeight(searchByTitle.calculateHeight(searchByTitle.calculateWidth()), Unit.PX)
                    .setMargin(Indent.fromLTRB(0, 20, 0, 0)));

            createInsuranceCompaniesCombo(userTypeOnCreation, mainContainer);

            List<ParametersSearch> visibleParameters = ParametersSearch.getVisibleParametersByUserType(userTypeOnCreation);
            LinearLayout row = new LinearLayout();
            // Fields are laid out three per row. With five parameters, rows start at i=0 and i=3,
            // and are added at i=2 (2 % 3 == 2) and at i=4 (the last), giving rows of 3 and 2.
            // With none, no row is added.
            for (int i = 0; i < visibleParameters.size(); i++) {
                int maxElementsInRow = 3;
                if (i % maxElementsInRow == 0) {
                    row = new LinearLayout(LinearLayout.Direction.ROW);
                }
                ParametersSearch parameter = visibleParameters.get(i);
                Edit parameterEditField = createEditField(row, parameter);
                fillVisibleParametersForEachUserType(parameter, parameterEditField);
                if (i % maxElementsInRow == maxElementsInRow - 1 || i == visibleParameters.size() - 1) {
                    mainContainer.addChild(row, LayoutSizedBox.configure(40, Unit.PX, 600, Unit.PX).setMargin(Indent.symmetric(5, 0)));
                }
            }

            GenericCombo<ParametersSearch, ParametersSearch> comboSearchBy = initDropdownParameters(userTypeOnCreation);
            createFreeTextParametersGroup(mainContainer, comboSearchBy);
            fillComboForEachUserType(comboSearchBy);

            return mainContainer;
        }

        private void createInsuranceCompaniesCombo(UserType type, LinearLayout mainContainer) {
            // Only the POLICY tab gets the company combo, so insuranceCompanies is set once, while
            // the POLICY group is built.
            if (type == UserType.POLICY) {
                insuranceCompanies = (Combo) new Combo()
                        .setFont(AccountFonts.PLACEHOLDER);
                initInsuranceCompaniesCombo();
                wrapComboIntoEntryField(mainContainer, insuranceCompanies);
            }
        }

        private void initInsuranceCompaniesCombo() {
            insuranceCompanies.add(Ticketing.FILTER_ALL, NOT_SELECTED);

            List<InsuranceCompanyClientDto> insuranceCompanyClientDto = InsuranceDetails.allCompanies();
            for (InsuranceCompanyClientDto dto : insuranceCompanyClientDto) {
                insuranceCompanies.add(InsuranceDetails.localizeCompanyName(dto), dto.getCompanyId());
            }

            insuranceCompanies.setValue(NOT_SELECTED);
        }

        /**
         * The user type's dropdown list is passed for both GenericCombo arguments.
         */
        private GenericCombo<ParametersSearch, ParametersSearch> initDropdownParameters(UserType userType) {
            List<ParametersSearch> parametersSearchList = ParametersSearch.getDropdownParametersByUserType(userType);
            return new GenericCombo<>(parametersSearchList, parametersSearchList);
        }

        /**
         * Puts the free-text Edit and its "where to search" combo in one row, and registers both
         * under the current type.
         */
        private void createFreeTextParametersGroup(LinearLayout mainContainer, GenericCombo<ParametersSearch, ParametersSearch> comboSearchBy) {
            LinearLayout row = new LinearLayout(LinearLayout.Direction.ROW);
            Edit freeTextEdit = createEditField(row, ParametersSearch.FREE_TEXT);
            fillVisibleParametersForEachUserType(ParametersSearch.FREE_TEXT, freeTextEdit);
            wrapComboEntryField(row, comboSearchBy);
            row.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
            mainContainer.addChild(row, LayoutSizedBox.fill());
        }

        /**
         * Each field is an Edit with a 1 px dark-gray line under it. FREE_TEXT gets a 20 top
         * margin and a 40 box height instead of 20. Any change re-checks whether search may be
         * enabled.
         */
        private Edit createEditField(LinearLayout row, ParametersSearch parameter) {
            final int marginFromPlaceholderToTop = 20;
            boolean isFreeTextParameter = parameter == ParametersSearch.FREE_TEXT;
            LinearLayout column = new LinearLayout(LinearLayout.Direction.COLUMN);
            Edit edit = (Edit) new Edit()
                    .setPlaceholder(parameter)
                    .setFont(AppointmentFonts.CASE_TITLE);
            edit.setOnChange(() -> addUserDialog.setDisabilityToSearchButton());
            column.addChild(edit, LayoutSizedBox.configure(19, Unit.PX, 100, Unit.PCT).setMargin(Indent.fromLTRB(0, isFreeTextParameter ? marginFromPlaceholderToTop : 0, 0, 0)));
            column.addChild(new Label().setBackground(XVL.Colors.DARK_GRAY), LayoutSizedBox.configure(1, Unit.PX, 100, Unit.PCT));
            // The 20 right margin spaces out neighbouring fields in a row.
            row.addChild(column, LayoutSizedBox.fixed(isFreeTextParameter ? 40 : 20, 180).setMargin(Indent.fromLTRB(0, 0, 20, 0)));
            return edit;
        }

        private void wrapComboIntoEntryField(LinearLayout mainContainer, Combo combo) {
            EntryFields entryField = new EntryFields(page);
            entryField.addField(Fields.INSURANCE_COMPANY, combo);
            // The -15 left margin is the same as in wrapComboEntryField; only the field label
            // differs.
            mainContainer.addChild(entryField, LayoutSizedBox.fixed(50, 250).setMargin(Indent.fromLTRB(-15, 0, 0, 0)));
        }

        private void wrapComboEntryField(LinearLayout row, Combo combo) {
            EntryFields entryField = new EntryFields(page);
            entryField.addField(ParametersSearch.WHERE_TO_SEARCH, combo);
            row.addChild(entryField, LayoutSizedBox.fixed(50, 250).setMargin(Indent.fromLTRB(-15, 0, 0, 0)));
        }

        /**
         * The first parameter of a type creates that type's inner map, and a repeated parameter
         * replaces the earlier Edit.
         */
        private void fillVisibleParametersForEachUserType(ParametersSearch parameter, Edit editField) {
            if (visibleParametersForUserType.containsKey(userType)) {
                visibleParametersForUserType.get(userType).put(parameter, editField);
            } else {
                Map<ParametersSearch, Edit> visibleParameters = new HashMap<>();
                visibleParameters.put(parameter, editField);
                visibleParametersForUserType.put(userType, visibleParameters);
            }
        }

        private void fillComboForEachUserType(GenericCombo<ParametersSearch, ParametersSearch> comboSearchBy) {
            searchUserTypeComboMap.put(userType, comboSearchBy);
        }

        /**
         * Uses the dialog's userType, not this section's own field, so it follows the active tab.
         */
        private List<Integer> getDropdownParametersIds() {
            return ParametersSearch.getDropdownParametersByUserType(addUserDialog.userType)
                    .stream()
                    .map(ParametersSearch::ordinal)
                    .collect(Collectors.toList());
        }
    }
}
