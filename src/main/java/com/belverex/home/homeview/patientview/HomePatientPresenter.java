/*
 * Presenter for the patient home page. onLoadModule maps notifications to handlers, and
 * setupElementsVisibilityRules stores lambdas in the shared HomeContextProvider that are
 * re-evaluated each time a visibility is queried. updateView is the main refresh: it first posts
 * updates for the policy dropdown, search group and results, then pushes the logo, title, fonts,
 * background, visibility, menus and global image into the view. Handlers use the view stored by
 * setView, so setView must run before any of them fire.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.filters.categoryfielter.FilterCategory;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.actions.ValidatePolicyPatientErrorAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.language.Home;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.validatepolicy.ValidatePolicyModel;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public class HomePatientPresenter implements BaseMvp.Presenter<HomePatientView> {

    private HomePatientView view;
    private final HomeContextProvider homeContextProvider;
    /**
     * Guards the patient selection dialog, which opens only through this model's callback.
     */
    private final ValidatePolicyModel validatePolicyModel;

    public HomePatientPresenter(HomeContextProvider homeContextProvider) {
        this.homeContextProvider = homeContextProvider;
        this.validatePolicyModel = new ValidatePolicyModel();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(HomeActions.POLICY_DROPDOWN_CLICK, this::showPolicySelectionDialog);
        registerActionHandler(HomeActions.PATIENT_DROPDOWN_CLICK, this::showPatientSelectionDialog);
        registerActionHandler(HomeActions.UPDATE_VIEW, this::updateView);
        registerActionHandler(HomeActions.UPDATE_COUNT_OF_DOCTORS, this::updateCountOfDoctors);
        registerActionHandler(ChatActions.PLAY_SOUND, this::playSoundForIncomingMessage);
        registerActionHandler(Notifications.LOGGED_OUT, this::onLoggedOut);
        // Registered by class rather than by constant, so the handler receives the posted action
        // instance with its error.
        registerActionHandler(ValidatePolicyPatientErrorAction.class, this::validatePolicyPatient);
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The bottom menu appears only in NORMAL state in portrait.
        homeContextProvider.setElementRule(HomePatientElementsEnum.BOTTOM_MENU, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.NORMAL) && homeContextProvider.isPortrait());

        // The burger button also requires that the user's navigation state is not BOTTOM, so it
        // never appears alongside a bottom navigation.
        homeContextProvider.setElementRule(HomePatientElementsEnum.BURGER_MENU_BUTTON, RuleType.VISIBLE, () ->
                homeContextProvider.isPortrait()
                        && User.getNavigationState() != User.NavigationState.BOTTOM
                        && homeContextProvider.isType(HomeStateEnum.NORMAL));

        // The top menu is hidden only during STARTUP.
        homeContextProvider.setElementRule(HomePatientElementsEnum.TOP_MENU, RuleType.VISIBLE, () ->
                !homeContextProvider.isType(HomeStateEnum.STARTUP));

        homeContextProvider.setElementRule(HomePatientElementsEnum.HEADER_VIEW, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.NORMAL, HomeStateEnum.STARTUP));

        // The global image shows during STARTUP, or in NORMAL state while no location is
        // available.
        homeContextProvider.setElementRule(HomePatientElementsEnum.GLOBAL_IMAGE, RuleType.VISIBLE, () ->
                (homeContextProvider.isType(HomeStateEnum.STARTUP))
                        || (homeContextProvider.isType(HomeStateEnum.NORMAL)
                        && (!DataLocation.available())));

        // The title needs NORMAL state and either no location or an unregistered user, while the
        // subtitle needs both. For a located unregistered user the title shows and the subtitle is
        // hidden.
        homeContextProvider.setElementRule(HomePatientElementsEnum.TITLE, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.NORMAL)
                        && (!DataLocation.available()
                        || !User.isRegistered()));

        homeContextProvider.setElementRule(HomePatientElementsEnum.SUB_TITLE, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.NORMAL)
                        && !DataLocation.available()
                        && !User.isRegistered());

        homeContextProvider.setElementRule(HomePatientElementsEnum.COMPANY_LOGO, RuleType.VISIBLE, () -> {
            // Uninsured users skip the company lookup through short-circuiting. Insured users need
            // company logos and either no forced token or a non-local policy. Even then the logo
            // is hidden in KEYWORD, LOCATION and MORE states.
            if (!InsuranceDetails.insured()
                    || (!CollectionUtils.isEmpty(InsuranceDetails.company().getLogos())) && (!User.isTokenForced() || !InsuranceDetails.isLocalPolicy())) {
                return !homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION, HomeStateEnum.MORE);
            }
            return false;
        });
    }

    private void showPolicySelectionDialog() {
        view.showPolicySelectionDialog();
    }

    private void showPatientSelectionDialog() {
        // The dialog opens only from the validation callback.
        validatePolicyModel.validatePolicy(() -> view.showPatientSelectionDialog());
    }

    private void updateView() {
        // Sub-view updates are posted before the direct view calls below.
        HomeActions.UPDATE_POLICY_DROPDOWN.post();
        HomeActions.UPDATE_SEARCH_GROUP.post();
        HomeActions.UPDATE_RESULT_VIEW.post();
        view.updateCompanyLogo();
        setTitle();
        updateHeaderFonts();
        view.setViewBackground(getViewBackground());
        view.setHeaderElementsVisibility();
        view.setElementsVisibility();
        view.updateSideMenuButton();
        view.updateBottomMenu();
        view.setupGlobalImage();
    }

    private Color getViewBackground() {
        // A stored colour of 0 counts as unset and falls back to AD_BLUE.
        if (UserDetails.backgroundColor() != 0) {
            return new Color.Fixed(UserDetails.backgroundColor());
        }
        return XVL.Colors.AD_BLUE;
    }

    private void setTitle() {
        // Registered users always get the title without location; unregistered users get TITLE
        // only when a location is available.
        if (User.isRegistered()) {
            view.setTitle(XVL.formatter.format(Home.TITLE_WITHOUT_LOCATION));
            return;
        }
        if (DataLocation.available()) {
            view.setTitle(XVL.formatter.format(Home.TITLE));
        } else {
            view.setTitle(XVL.formatter.format(Home.TITLE_WITHOUT_LOCATION));
        }
    }

    private void updateHeaderFonts() {
        Font titleFont = new Font() {};
        // The colour is parsed as hex into a long and then cast to int, so an 8-digit ARGB value
        // fits. For example "FF3796D1" parses to 4281833169 and keeps the same 32 bits as an int.
        // A non-hex string throws NumberFormatException.
        titleFont.setFont(HomeFonts.TITLE_PATIENT.size(),
                HomeFonts.TITLE_PATIENT.weight(),
                UserDetails.locationTitleFontColor() != null
                        ? new Color.Fixed((int) Long.parseLong(UserDetails.locationTitleFontColor(), 16))
                        : HomeFonts.TITLE_PATIENT.color());

        Font subTitleFont = new Font() {};
        subTitleFont.setFont(HomeFonts.SUBTITLE_HOME.size(),
                HomeFonts.SUBTITLE_HOME.weight(),
                UserDetails.locationSubtitleFontColor() != null
                        ? new Color.Fixed((int) Long.parseLong(UserDetails.locationSubtitleFontColor(), 16))
                        : HomeFonts.SUBTITLE_HOME.color());

        view.updateHeader(titleFont, subTitleFont);
    }

    private void playSoundForIncomingMessage() {
        // Customer support users never hear the incoming message sound.
        if (!User.isCustomerSupport()) {
            XVL.device.prepareAudio("incoming-mail-sound.mp3").run();
        }
    }

    private void updateCountOfDoctors() {
        FilterCategory.getInstance().updateCountOfDoctors();
    }

    private void onLoggedOut() {
        view.hideResultsView();
    }

    private void validatePolicyPatient(ValidatePolicyPatientErrorAction action) {
        // THIRD_PARTY_DATA_INVALID shows the insurer's localized message; every other error shows
        // its own local text.
        switch (action.getError()) {
            case THIRD_PARTY_DATA_INVALID -> {
                final String message = InsuranceDetails.localizeCompany(CompanyMessageEnum.THIRD_PARTY_DATA_INVALID_MESSAGE);
                view.showDialog(message);
            }
            default -> {
                view.showDialog(action.getError().local());
            }
        }
    }

    @Override
    public void setView(HomePatientView view) {
        // The view returned by VisualComponent.initialize is stored, not the argument itself.
        this.view = VisualComponent.initialize(view);
    }

}
