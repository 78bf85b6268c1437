/*
 * Handles the profile table's actions. onLoadModule binds each table action and the
 * aggregator-info action to a private handler. The handlers read the shared ProfileTableState,
 * call RestController and push grid data or navigation back through the view. The filter methods
 * copy the current URL parameters, replace one key and navigate to the rebuilt profiles link, so
 * the controller reparses state on its next update. The view, pull and chat actions act on one
 * selected row through onSingleProfileAction.
 */
package com.belverex.dataentry.profiles;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.api.RestController;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.bloc.actions.ChangeCasesApplicationModeAction;
import com.belverex.csm.casesview.bloc.actions.ContactComboChangeAction;
import com.belverex.csm.casesview.bloc.actions.SelectDoctorAndLocationAction;
import com.belverex.csm.enums.ProfileGridLocationEnum;
import com.belverex.data.Notifications;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.dataentry.profiles.actions.AggregatorInfoUpdateAction;
import com.belverex.dataentry.profiles.actions.ProfileTableActions;
import com.belverex.dataentry.profiles.rows.AbstractProfileRow;
import com.belverex.dataentry.profiles.views.ProfileTableView;
import com.belverex.language.Account;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileInfo;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class ProfileTablePresenter implements BaseMvp.Presenter<ProfileTableView> {
    private ProfileTableView view;
    /**
     * The same singleton the controller fills from the URL, so handlers always see the latest
     * parsed filters.
     */
    private final ProfileTableState state = ProfileTableState.getInstance();

    @Override
    public void onLoadModule() {
        registerActionHandler(AggregatorInfoUpdateAction.class, this::updateAggregatorInfo);
        registerActionHandler(ProfileTableActions.GET_PROFILES, this::getProfilesForGrid);
        registerActionHandler(ProfileTableActions.VIEW, this::viewButtonAction);
        registerActionHandler(ProfileTableActions.BACK_TO_CASE, this::backToCaseAction);
        registerActionHandler(ProfileTableActions.ADD, this::addButtonAction);
        registerActionHandler(ProfileTableActions.SAVE_PUBLISH, this::publishButtonAction);
        registerActionHandler(ProfileTableActions.PULL_PROFILE, this::pullProfileButtonAction);
        registerActionHandler(ProfileTableActions.CHAT, this::chatButtonAction);
    }

    @Override
    public void setView(ProfileTableView view) {
        this.view = view;
    }

    public void countryFilterAction(Countries filteredCountry) {
        // Copies the state's map so the shared URL stays untouched. put replaces any existing
        // country value rather than adding a second one.
        Map<String, String> params = new HashMap<>(state.getUrl());
        params.put(ProfileTableController.PREFIX_COUNTRY, filteredCountry.toString());
        view.hyperlink(buildHyperlinkByUrl(params));
    }

    public void visitTypeFilterAction(LocationType filteredVisitType) {
        Map<String, String> params = new HashMap<>(state.getUrl());
        params.put(ProfileTableController.PREFIX_VISIT_TYPE, filteredVisitType.toString());
        view.hyperlink(buildHyperlinkByUrl(params));
    }

    public void visitSpecialityFilterAction(Category filteredSpeciality) {
        Map<String, String> params = new HashMap<>(state.getUrl());
        params.put(ProfileTableController.PREFIX_SPECIALITY, filteredSpeciality.toString());
        view.hyperlink(buildHyperlinkByUrl(params));
    }

    public void clearProfileAndRedirectToHome() {
        Notifications.CLEAR_PROFILE_VIEW.post();
        HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder();
        builder.setPrefix("admin");
        view.hyperlink(builder.build().getURL());
    }

    /**
     * Every entry becomes a query parameter under the profiles prefix, so all other filters
     * survive the navigation unchanged.
     */
    private String buildHyperlinkByUrl(Map<String, String> url) {
        final HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder().setPrefix(ProfileTableController.PREFIX_PROFILE_TABLE);
        for (Map.Entry<String, String> entry : url.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        return builder.build().getURL();
    }

    private void updateAggregatorInfo(AggregatorInfoUpdateAction action) {
        // Runs only outside a case and with an aggregator id. The callback skips a null aggregator
        // or one with an empty name, so the consumer never receives either.
        if (!state.hasCase() && state.hasAggregator()) {
            RestController.getAggregatorByIdMinimal(state.getAggregatorId(), aggregator -> {
                if (aggregator != null && !StringUtils.isEmpty(aggregator.getName())) {
                    action.getAggregatorAction().accept(aggregator);
                }
            });
        }
    }

    /**
     * A case takes precedence over everything else, and country is used only without an
     * aggregator. For example, caseId 0, a country and aggregator 5 load by aggregator. With no
     * case, country or aggregator, no request is made and the grid is not refilled.
     */
    private void getProfilesForGrid() {
        if (state.hasCase()) {
            getProfilesForGridForCasesByVisitType();
        } else if (state.getCountry() != null && !state.hasAggregator()) {
            RestController.getProfilesForGridByCountry(state.getCountry(), this::processResult);
        } else if (state.hasAggregator()) {
            RestController.getAllProfilesForGridByAggregator(state.getAggregatorId(), this::processResult);
        }
    }

    private void getProfilesForGridForCasesByVisitType() {
        // The visit type from the URL is mapped to the grid location enum, and the case id and
        // speciality are passed as they are.
        RestController.getProfilesForGridByParametersFromCases(state.getCaseId(), ProfileGridLocationEnum
                .getByLocationType(state.getVisitType()), state.getSpeciality(), this::processResult);
    }

    private void processResult(List<ProfileRevisionForGridDto> profiles) {
        // Filters a copy of the response. For example, excluded ids [3, 7] and profiles 3, 4 and 7
        // leave only profile 4 in the grid.
        List<ProfileRevisionForGridDto> result = new ArrayList<>(profiles);
        if (!CollectionUtils.isEmpty(state.getExcludedProfileIds())) {
            result = result.stream().filter(profile ->
                    !state.getExcludedProfileIds().contains(profile.getProfileId())
            ).collect(Collectors.toList());
        }
        view.fillProfileDtoListForGrid(result);
    }

    private void viewButtonAction() {
        onSingleProfileAction(row -> viewProfile(row.getProfileId()));
    }

    public void viewProfile(int profileId) {
        // On the profiles page itself the link navigates in place; anywhere else the data-entry
        // page opens in a dialog.
        if (ProfileTableController.PREFIX_PROFILE_TABLE.equals(XVL.screen.getContainer().getPageURLPrefix())) {
            view.hyperlink(HyperlinkBuilder.builder()
                    .setPrefix("profile-data-entry")
                    .addParam("id", profileId)
                    .build().getURL());
        } else {
            Popup.present(new DataEntryDialog("profile-data-entry", "id", profileId));
        }
    }

    private void backToCaseAction() {
        view.hyperlink(HyperlinkBuilder.builder()
                .setPrefix("case")
                .addParam("id", state.getCaseId())
                .build().getURL());
    }

    private void addButtonAction() {
        // With an aggregator, the new profile link carries its id. Within a case, the cases module
        // is also notified after the dialog opens.
        final HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder().setPrefix("profile-data-entry");
        if (state.hasAggregator()) {
            builder.addParam("aggregator", state.getAggregatorId());
        }
        view.openLinkInDoctorsListDialog(builder.build().getURL());
        if (state.hasCase()) {
            CasesActions.OPEN_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON.post();
        }
    }

    private void publishButtonAction() {
        // A set removes duplicate ids, and already published rows are skipped.
        Set<Integer> profilesToPublish = new HashSet<>();
        for (AbstractProfileRow row : view.getGridSelection()) {
            if (!row.isPublished()) {
                profilesToPublish.add(row.getProfileId());
            }
        }

        // Success re-posts GET_PROFILES so the grid reloads through getProfilesForGrid. An error
        // refreshes the screen and shows the error and message in a dialog.
        RestController.profileBulkPublish(new ArrayList<>(profilesToPublish), new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                ProfileTableActions.GET_PROFILES.post();
                XVL.screen.update();
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                XVL.screen.update();
                Dialog.create(XVL.formatter.format("{0} {1}", error, message));
            }
        });
    }

    private void pullProfileButtonAction() {
        onSingleProfileAction((profileRow) -> {
            // Selects the row's doctor and location revision, then navigates back to the case
            // page. This runs directly, or from the dialog's continue button.
            Runnable showSelectDoctorAction = () -> {
                new SelectDoctorAndLocationAction(profileRow.getProfileId(), profileRow.getLocationRevId()).post();
                new CasesHyperlinkAction(HyperlinkBuilder.builder()
                        .setPrefix("case")
                        .addParam("id", state.getCaseId())
                        .build()).post();
            };

            // The range check applies only when both the requested visit type and the row's
            // location are home visits. For example, radius 10 and distance 12.5 ask for
            // confirmation first, while distance 8 proceeds at once.
            double distance = profileRow.calculateDistance(state.getLatitude(), state.getLongitude());
            double homeRadius = profileRow.getHomeRadius();
            final boolean homeOutOfRangeCase =
                    state.getVisitType() == LocationType.HOME_VISIT &&
                            profileRow.getLocationType() == LocationType.HOME_VISIT &&
                            distance > homeRadius;

            if (homeOutOfRangeCase) {
                Dialog.create(ProfileInfo.HOME_OUT_OF_RANGE_DIALOG, homeRadius, distance)
                        .auxButton(Account.CONTINUE, showSelectDoctorAction)
                        .confirmation(CommonInfo.CANCEL, () -> {
                        });
            } else {
                showSelectDoctorAction.run();
            }
        });
    }

    private void chatButtonAction() {
        onSingleProfileAction((profileRow) -> {
            int profileId = profileRow.getProfileId();

            // Selects the doctor and location, posts the application-mode change with false and
            // the contact change for this profile, then returns to the case page.
            new SelectDoctorAndLocationAction(profileRow.getProfileId(), profileRow.getLocationRevId()).post();
            new ChangeCasesApplicationModeAction(false).post();
            new ContactComboChangeAction(profileId).post();
            new CasesHyperlinkAction(HyperlinkBuilder.builder()
                    .setPrefix("case")
                    .addParam("id", state.getCaseId())
                    .build()).post();
        });
    }

    private void onSingleProfileAction(Consumer<AbstractProfileRow> action) {
        List<AbstractProfileRow> gridSelection = view.getGridSelection();
        // More than one selected row shows the select-one message and runs nothing. Otherwise the
        // first selected row is handed to the action.
        if (gridSelection.size() > 1) {
            Dialog.create(Ticketing.SELECT_ONE_PROFILE_MESSAGE);
            return;
        }
        action.accept(gridSelection.get(0));
    }
}
