/*
 * Drives the affiliate create and edit form. The shared state holds a selected affiliate, whose
 * presence alone means edit mode, and an edited working copy that the input transfers write into
 * and that is sent to the model on save. A save success is reposted as a selection, which refills
 * the copy, rebuilds the view and moves the URL to the affiliate's id, so a newly created
 * affiliate turns into edit mode. onLoadModule registers the action handlers and then resets the
 * form, so setView must have supplied the view before that call. The default greeting is fetched
 * once and cached in the state.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

import com.belverex.api.AffiliateGetDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.affiliateview.AffiliateModel;
import com.belverex.csm.affiliateview.actions.PhotoUploadedAction;
import com.belverex.csm.affiliateview.actions.SaveAffiliateErrorAction;
import com.belverex.csm.affiliateview.actions.SaveAffiliateSuccessAction;
import com.belverex.csm.affiliateview.actions.SetSelectedAffiliateAction;
import com.belverex.csm.affiliateview.tableview.AffiliatesTableState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.language.CaseInfo;
import com.belverex.language.FileType;
import com.belverex.language.Languages;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

import static com.belverex.csm.affiliateview.actions.AffiliatesActions.NAME_TYPED;
import static com.belverex.csm.affiliateview.actions.AffiliatesActions.SAVE_AFFILIATE;
import static com.belverex.csm.affiliateview.actions.AffiliatesActions.SETUP_COLOR_EXAMPLE;
import static com.belverex.csm.affiliateview.actions.AffiliatesActions.SETUP_CUSTOM_GREETING_TEXT;
import static com.belverex.csm.affiliateview.actions.AffiliatesActions.SETUP_DEFAULT_GREETING_TEXT;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.AFFILIATE_KEY;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.AFFILIATE_NAME;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.COMMENTS;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.CONTACT_US_COLOR;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.CREATION_LOG;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.GREETING_SELECTION_RADIO;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.GREETING_TEXT;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.GREETING_TITLE;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.LINK_EDIT;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationElements.UPDATE_LOG;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationViewImpl.GreetingsKey.CUSTOM_GREETING;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationViewImpl.GreetingsKey.DEFAULT_GREETING;
import static com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationViewImpl.GreetingsKey.NOT_SHOW_GREETING;
import static com.belverex.language.Error.AFFILIATE_KEY_ALREADY_EXIST;

public class AffiliateCreationPresenter implements BaseMvp.Presenter<AffiliateCreationView> {

    /**
     * These ids are passed to model.getGreeting with English to fetch the default greeting title
     * and text.
     */
    public static final int DEFAULT_AFFILIATE_GREETING_TITLE_ID = 13726;
    public static final int DEFAULT_AFFILIATE_GREETING_ID = 13727;
    /**
     * A stored color that is null, or that equals this value ignoring case, counts as the default
     * color.
     */
    private static final String DEFAULT_CONTACT_US_COLOR = "55D988";
    /**
     * The pattern needs at least one letter, digit, underscore or hyphen and nothing else, so an
     * empty key fails it.
     */
    private static final String AFFILIATE_KEY_REGEX = "^[a-zA-Z0-9_-]+$";
    private static final String SPACES_REGEX = "\\s+";
    /**
     * Key generation first turns each run of whitespace into one hyphen, then deletes every
     * character this class rejects.
     */
    private static final String GENERATE_KEY_REGEX = "[^a-zA-Z0-9_-]";
    private static final String HYPHEN = "-";

    private AffiliateCreationView view;
    private final AffiliateCreationState state;
    private final AffiliateCreationContextProvider contextProvider;
    private final AffiliateModel model;
    private final PageRouter router;

    public AffiliateCreationPresenter(AffiliateCreationContextProvider contextProvider, AffiliateCreationState state,
                                      AffiliateModel model, PageRouter router) {
        this.state = state;
        this.contextProvider = contextProvider;
        this.model = model;
        this.router = router;
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The rules are suppliers, so each is evaluated against the current selection whenever the
        // view applies it. The key field shows only while creating, and the link and log fields
        // only while editing.
        contextProvider.setElementRule(AFFILIATE_KEY, RuleType.VISIBLE, () -> !isEditMode());
        contextProvider.setElementRule(LINK_EDIT, RuleType.VISIBLE, this::isEditMode);
        contextProvider.setElementRule(CREATION_LOG, RuleType.VISIBLE, this::isEditMode);
        contextProvider.setElementRule(UPDATE_LOG, RuleType.VISIBLE, this::isEditMode);
    }

    @Override
    public void setupElementsValidationRules() {
        // A null key, which transformAffiliateName gives for an empty name, fails the first check,
        // so the regex is never reached.
        contextProvider.setElementRule(AFFILIATE_KEY, RuleType.VALID,
          () -> StringUtils.isNotEmpty(state.getEditedAffiliate().getKey()) &&
            state.getEditedAffiliate().getKey().matches(AFFILIATE_KEY_REGEX));
    }

    public void selectAffiliateById(int affiliateId) {
        // An id equal to the stored one does nothing. setSelectedAffiliateHandler stores the id
        // before it changes the URL, so the update that the URL change causes does not load the
        // same affiliate again.
        if (affiliateId != state.getSelectedAffiliateId()) {
            state.setSelectedAffiliateId(affiliateId);
            if (affiliateId == 0) {
                unselectAffiliate();
            } else {
                // Only a load is requested here; the form fills in when a
                // SetSelectedAffiliateAction reaches its handler.
                model.getAffiliateById(affiliateId);
            }
        }
    }

    public void repaintView() {
        // The texts, error providers and visibility are all set up before the final repaint, so
        // the repaint shows the current mode.
        setTopNavigatorBarText();
        setCreationButtonText();
        view.setElementErrorProviders();
        view.setupElementsVisibility();
        view.repaint();
    }

    private void initDataTransfer() {
        // Each lambda looks up the edited affiliate when the value arrives, so later replacing
        // that object needs no rebinding.
        contextProvider.stringTransfer(AFFILIATE_NAME, value -> state.getEditedAffiliate().setName(value));
        contextProvider.stringTransfer(AFFILIATE_KEY, value -> state.getEditedAffiliate().setKey(value));
        contextProvider.stringTransfer(COMMENTS, value -> state.getEditedAffiliate().setComments(value));
        contextProvider.stringTransfer(GREETING_TITLE, value -> state.getEditedAffiliate().setGreetingTitle(value));
        contextProvider.stringTransfer(GREETING_TEXT, value -> state.getEditedAffiliate().setGreetingText(value));
        contextProvider.stringTransfer(CONTACT_US_COLOR, value -> state.getEditedAffiliate().setContactUsColor(value));
        contextProvider.booleanTransfer(GREETING_SELECTION_RADIO, value -> state.getEditedAffiliate().setDefaultGreeting(value));
    }

    private void initElementsErrorMessageProviders() {
        contextProvider.setErrorMessageProvider(AFFILIATE_KEY, () -> XVL.formatter.format(Support.AFFILIATE_KEY_NOT_VALID));
    }

    /**
     * The defaults go in first, and in edit mode the saved values go in after them, so saved
     * values win. A saved affiliate on the default greeting then gets the default greeting text
     * shown as well.
     */
    private void setupViewOnEditMode() {
        view.clearView();
        setDefaultValues();
        if (isEditMode()) {
            setupLogFields();
            view.setupFromExistingAffiliate(state.getSelectedAffiliate());
            if (state.getSelectedAffiliate().getDefaultGreeting()) {
                setupGreetingText(true);
            }
        }
    }

    private void setDefaultValues() {
        // For example, null or "55d988" gives DEFAULT_COLOR with "55D988", while "FF0000" gives
        // CUSTOM_COLOR with "FF0000".
        boolean isDefaultContactUsColor = Objects.isNull(state.getEditedAffiliate().getContactUsColor()) ||
          DEFAULT_CONTACT_US_COLOR.equalsIgnoreCase(state.getEditedAffiliate().getContactUsColor());
        AffiliateCreationViewImpl.AffiliateColorsKey colorsKey = isDefaultContactUsColor ?
          AffiliateCreationViewImpl.AffiliateColorsKey.DEFAULT_COLOR: AffiliateCreationViewImpl.AffiliateColorsKey.CUSTOM_COLOR;
        String contactUsColor = isDefaultContactUsColor ? DEFAULT_CONTACT_US_COLOR : state.getEditedAffiliate().getContactUsColor();
        AffiliateCreationViewImpl.GreetingsKey greetingsKey = getGreetingsKey();
        view.setupDefaultValues(colorsKey, contactUsColor, greetingsKey);
    }

    private AffiliateCreationViewImpl.GreetingsKey getGreetingsKey() {
        // The default greeting flag wins. Otherwise a title or a text that is not null means a
        // custom greeting, and with neither no greeting is shown.
        AffiliateCreationViewImpl.GreetingsKey greetingsKey = NOT_SHOW_GREETING;
        if (state.getEditedAffiliate().getDefaultGreeting()) {
            greetingsKey = DEFAULT_GREETING;
        } else if (Objects.nonNull(state.getEditedAffiliate().getGreetingTitle()) ||
          Objects.nonNull(state.getEditedAffiliate().getGreetingText())) {
            greetingsKey = CUSTOM_GREETING;
        }
        return greetingsKey;
    }

    /**
     * In create mode, regenerates the key on every name change, overwriting a key typed by hand.
     */
    private void affiliateNameTypedHandler() {
        // In edit mode the key field is hidden and the stored key is left as it is.
        if (isEditMode()) {
            return;
        }
        String generatedKey = transformAffiliateName(state.getEditedAffiliate().getName());
        state.getEditedAffiliate().setKey(generatedKey);
        // The view is set as well, because the transfers only carry values from the view into the
        // state and never back.
        view.setAffiliateKey(generatedKey);
    }

    /**
     * Example: " My Shop & Co " is trimmed to "My Shop & Co", then becomes "My-Shop-&-Co", then
     * "My-Shop--Co", and the two hyphens stay. An empty name gives null.
     */
    private String transformAffiliateName(String name) {
        if(StringUtils.isEmpty(name)) {
            return null;
        }
        String transformed = name.trim()
          .replaceAll(SPACES_REGEX, HYPHEN);
        return transformed.replaceAll(GENERATE_KEY_REGEX, "");
    }

    private void setCreationButtonText() {
        Language.Dictionary buttonText = !isEditMode() ? Support.CREATE_AFFILIATE : CaseInfo.SAVE_CHANGES;
        view.setupCreateButtonText(buttonText);
    }

    private void setTopNavigatorBarText() {
        Support navBarText = isEditMode() ? Support.EDIT_AFFILIATE : Support.CREATE_AFFILIATE;
        view.setupTopNavigatorBarText(navBarText);
    }

    /**
     * Each log reads as the formatted date and time, a space, then the user, first for creation
     * and then for the last update.
     */
    private void setupLogFields() {
        view.setupLogFields(XVL.formatter.fromDateTime(state.getEditedAffiliate().getCreationDate()) + " "
                + state.getEditedAffiliate().getCreator(), XVL.formatter.fromDateTime(
                state.getEditedAffiliate().getLastUpdateDate()) + " " + state.getEditedAffiliate().getLastModifier());
    }

    private void saveAffiliate() {
        // The whole working copy is sent, including the logo photos set by the upload handler.
        model.saveAffiliate(state.getEditedAffiliate());
    }

    private void setSelectedAffiliateHandler(SetSelectedAffiliateAction action) {
        // The affiliates table is flagged to refresh, since a selection can follow a save that
        // changed its data.
        AffiliatesTableState.getInstance().setShouldUpdateGrid(true);
        state.setSelectedAffiliate(action.getValue());
        state.setSelectedAffiliateId(action.getValue().getId());
        // The working copy is a new object built from the selected one's map, so the form edits a
        // separate object from selectedAffiliate.
        state.setEditedAffiliate(new AffiliateGetDto(action.getValue().toMap()));
        // The view is rebuilt only after all three state fields are set, because
        // setupViewOnEditMode reads both the selected and the edited affiliate.
        setupViewOnEditMode();
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix(AffiliateCreationController.PREFIX_URL)
                .addParam(AffiliateCreationController.ID, state.getSelectedAffiliateId())
                .build());
    }

    private void onSaveAffiliateSuccessHandler(SaveAffiliateSuccessAction action) {
        // Reposting the saved affiliate as a selection reuses one path, so after a create the form
        // switches to edit mode for the new id.
        new SetSelectedAffiliateAction(action.getValue()).post();
        Dialog.create(Support.AFFILIATE_SAVED);
    }

    private void onSavingErrorHandler(SaveAffiliateErrorAction action) {
        // Only a duplicate key is shown inline at the key field; any other error is handed to its
        // fatalError.
        if(action.getValue() == AFFILIATE_KEY_ALREADY_EXIST) {
            view.setAffiliateKeyErrorMessage(AFFILIATE_KEY_ALREADY_EXIST);
        } else {
            action.getValue().fatalError();
        }
    }

    private void onPhotoUploadedHandler(PhotoUploadedAction action) {
        PhotoDto photoDto = action.getValue();
        FileType fileType = action.getType();
        // The file type is stamped only on a photo that exists. A null photo is still stored
        // below, which clears that logo slot, and other file types change nothing.
        if (Objects.nonNull(photoDto)) {
            photoDto.setFileTypeEnum(fileType);
        }
        switch (fileType) {
            case SQUARE_LOGO:
                state.getEditedAffiliate().setSquareLogo(photoDto);
                break;
            case LIGHT_BACKGROUND_LOGO:
                state.getEditedAffiliate().setLightLogo(photoDto);
                break;
            case DARK_BACKGROUND_LOGO:
                state.getEditedAffiliate().setDarkLogo(photoDto);
                break;
            case LIGHT_BACKGROUND_INTERNAL_LOGO:
                state.getEditedAffiliate().setInternalLogo(photoDto);
                break;
            default:
                break;
        }
    }

    public void unselectAffiliate() {
        // The id is reset to 0 along with the selection, so selectAffiliateById with any real id
        // will load it again.
        state.setSelectedAffiliateId(0);
        state.setSelectedAffiliate(null);
        // A fresh empty working copy means that create mode starts with no values left over from
        // an earlier affiliate.
        state.setEditedAffiliate(new AffiliateGetDto());
        setupViewOnEditMode();
    }

    private boolean isEditMode() {
        // Edit mode depends only on the selected object, not on the stored id.
        return Objects.nonNull(state.getSelectedAffiliate());
    }

    /**
     * Loads the default greeting ahead of use, and shows it once loaded when it is the chosen one.
     */
    private void initPresenter() {
        state.setEditedAffiliate(new AffiliateGetDto());
        initDataTransfer();
        initElementsErrorMessageProviders();
        // The callback reads the state when the responses arrive, not when the request was made.
        loadDefaultGreeting(() -> {
            if (state.getEditedAffiliate().getDefaultGreeting()) {
                setupGreetingText(true);
            }
        });
    }

    private void loadDefaultGreeting(Runnable callback) {
        // Fetching happens only when neither default value is cached. The text request starts only
        // after the title response arrives, so the callback runs once both are stored.
        if (Objects.isNull(state.getDefaultGreetingTitle()) && Objects.isNull(state.getDefaultGreetingText())) {
            model.getGreeting(DEFAULT_AFFILIATE_GREETING_TITLE_ID, Languages.ENGLISH,
              title -> {
                  state.setDefaultGreetingTitle(title.getText());
                  model.getGreeting(DEFAULT_AFFILIATE_GREETING_ID, Languages.ENGLISH,
                    text -> {
                        state.setDefaultGreetingText(text.getText());
                        if (Objects.nonNull(callback)) {
                            callback.run();
                        }
                    });
              });
        }
    }

    private void setupGreetingText(boolean isDefault) {
        // When the default is chosen, a missing cached value starts a load whose callback calls
        // this method again, and the cached values are shown once present.
        if (isDefault) {
            if (Objects.isNull(state.getDefaultGreetingTitle()) || Objects.isNull(state.getDefaultGreetingText())) {
                loadDefaultGreeting(() -> setupGreetingText(true));
            } else {
                view.setGreetingTitle(state.getDefaultGreetingTitle());
                view.setGreetingText(state.getDefaultGreetingText());
            }
        } else if(isEditMode() && !state.getSelectedAffiliate().getDefaultGreeting()){
            view.setGreetingTitle(state.getSelectedAffiliate().getGreetingTitle());
            view.setGreetingText(state.getSelectedAffiliate().getGreetingText());
        }
    }

    private void setupColorExample() {
        // The example always uses the default color, whatever color the working copy holds.
        view.setColorExample(DEFAULT_CONTACT_US_COLOR);
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(SAVE_AFFILIATE, this::saveAffiliate);
        registerActionHandler(NAME_TYPED, this::affiliateNameTypedHandler);
        registerActionHandler(SetSelectedAffiliateAction.class, this::setSelectedAffiliateHandler);
        registerActionHandler(SaveAffiliateErrorAction.class, this::onSavingErrorHandler);
        registerActionHandler(PhotoUploadedAction.class, this::onPhotoUploadedHandler);
        registerActionHandler(SaveAffiliateSuccessAction.class, this::onSaveAffiliateSuccessHandler);
        registerActionHandler(SETUP_DEFAULT_GREETING_TEXT, () -> setupGreetingText(true));
        registerActionHandler(SETUP_CUSTOM_GREETING_TEXT, () -> setupGreetingText(false));
        registerActionHandler(SETUP_COLOR_EXAMPLE, this::setupColorExample);
        // initPresenter binds the transfers and starts the greeting load. unselectAffiliate then
        // resets the state and rebuilds the form, which calls into the view.
        initPresenter();
        unselectAffiliate();
    }

    @Override
    public void setView(AffiliateCreationView view) {
        // The view kept is the one returned by VisualComponent.initialize, and every later view
        // call goes to it.
        this.view = VisualComponent.initialize(view);
    }

    @Override
    public boolean isActive() {
        // The presenter counts as active only while the shared module is AFFILIATE, which the
        // controller sets in initView and again in each allowed update.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.AFFILIATE;
    }
}
