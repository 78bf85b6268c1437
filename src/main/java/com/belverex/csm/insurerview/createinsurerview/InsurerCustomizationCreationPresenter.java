/*
 * Presenter for creating and editing insurer customizations, driven by the controller and by
 * notifications. Loads and saves go through the model and come back as posted actions; this class
 * handles those actions by updating the shared state singleton and the view. The state keeps the
 * selected insurer as loaded plus a separate copy that view inputs edit, and a save sends that
 * copy.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.affiliateview.actions.PhotoUploadedAction;
import com.belverex.csm.insurerview.InsurerModel;
import com.belverex.csm.insurerview.action.SaveInsurerCustomizationSuccessAction;
import com.belverex.csm.insurerview.action.SetSelectedInsurerCustomizationAction;
import com.belverex.csm.insurerview.tableview.InsurerTableState;
import com.belverex.language.FileType;
import com.belverex.language.Support;
import com.zenrarex.xvl.XVL;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class InsurerCustomizationCreationPresenter implements BaseMvp.Presenter<InsurerCustomizationCreationView> {

    public final static int INVALID_COMPANY_ID = -1;
    /**
     * Parses a hex string through a long, so eight-digit values fit: "ff0000" gives 16711680,
     * "ffffffff" gives 4294967295 cast to -1, and null gives 0.
     */
    public static final Function<String, Integer> COLOR_TO_INT_CONVERTER = hexColor -> hexColor != null ? (int)Long.parseLong(hexColor, 16) : 0;
    /**
     * Inverse of the converter above, treating null and 0 as no color: 16711680 gives "ff0000",
     * and leading zeros are not restored, so 65280 gives "ff00".
     */
    public static final Function<Integer, String> COLOR_TO_STRING_CONVERTER = intColor -> intColor == null || intColor == 0 ? null : Integer.toHexString(intColor);
    private final static int DEFAULT_COLOR = 5626248;

    private InsurerCustomizationCreationView view;

    private final InsurerCustomizationCreationState state;
    private final InsurerCustomizationCreationContextProvider contextProvider;
    private final InsurerModel model;
    private final PageRouter router;

    public InsurerCustomizationCreationPresenter(InsurerCustomizationCreationState state,
                                                 InsurerCustomizationCreationContextProvider contextProvider,
                                                 InsurerModel model,
                                                 PageRouter pageRouter) {
        this.state = state;
        this.contextProvider = contextProvider;
        this.model = model;
        this.router = pageRouter;
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The update log element has no condition and is always visible.
        contextProvider.setElementRule(InsurerCustomizationCreationElements.UPDATE_LOG, RuleType.VISIBLE,
                () -> true);
    }

    @Override
    public void onLoadModule() {
        // Registration comes first so load and save results posted later are received.
        registerActionHandler(SetSelectedInsurerCustomizationAction.class, this::setSelectedInsurerHandler);
        registerActionHandler(SaveInsurerCustomizationSuccessAction.class, this::onSaveInsurerCustomizationSuccessHandler);
        registerActionHandler(PhotoUploadedAction.class, this::onPhotoUploadedHandler);
        // The state is a singleton that outlives the page, so it is reset here rather than reusing
        // leftover values.
        unselectInsurer();
        updateComboData();
        initDataTransfer();
    }

    @Override
    public void setView(InsurerCustomizationCreationView view) {
        this.view = VisualComponent.initialize(view);
    }

    public void selectInsurerById(int id) {
        // Only a changed id acts, and the id is stored before the asynchronous load, so a repeated
        // update with the same id does not fetch again; a change to -1 redirects to the admin
        // prefix instead of loading.
        if (id != state.getSelectedInsurerId()) {
            state.setSelectedInsurerId(id);

            if (id == INVALID_COMPANY_ID) {
                router.hyperlinkByPrefix("admin");
                return;
            }

            model.getInsurerCustomizationById(id);
        }
    }

    public void editInsurerClickHandler(int id) {
        if (id == INVALID_COMPANY_ID) {
            return;
        }
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix(InsurerCustomizationCreationController.PREFIX_URL)
                .addParam(InsurerCustomizationCreationController.ID, id)
                .build());
    }

    public void onPhotoUploadedHandler(PhotoUploadedAction action) {
        PhotoDto image = action.getValue();
        FileType type = action.getType();
        // The file type is stamped on the image only when it is present, but a null image is still
        // stored below, clearing that logo; unlisted types change nothing.
        Optional.ofNullable(image).ifPresent(imageData -> imageData.setFileTypeEnum(type));

        switch (type) {
            case LIGHT_BACKGROUND_INTERNAL_LOGO:
                state.getEditedInsurer().setInternalLogo(image);
                break;
            case DARK_BACKGROUND_LOGO:
                state.getEditedInsurer().setDarkLogo(image);
                break;
            case LIGHT_BACKGROUND_LOGO:
                state.getEditedInsurer().setLightLogo(image);
                break;
            case SQUARE_LOGO:
                state.getEditedInsurer().setSquareLogo(image);
                break;
            default:
                break;
        }
    }

    public void unselectInsurer() {
        state.setSelectedInsurerId(INVALID_COMPANY_ID);
        state.setSelectedInsurer(null);
        state.setEditedInsurer(new InsuranceCompanyCustomizationDto());
        setupEditMode();
    }

    public void repaintView() {
        setTopNavigatorBarText();
        view.setupElementsVisibility();
        view.repaint();
    }

    public void saveInsurerCustomization() {
        model.saveInsurerCustomization(state.getEditedInsurer(), state.getSelectedInsurerId());
    }

    private void setSelectedInsurerHandler(SetSelectedInsurerCustomizationAction action) {
        InsurerTableState.getInstance().setShouldUpdateGrid(true);
        state.setSelectedInsurer(action.getInsuranceCompanyCustomizationDto());
        state.setSelectedInsurerId(action.getInsurerId());
        // The edited insurer is a separate copy built from the loaded one, so input changes leave
        // the selected insurer as loaded.
        state.setEditedInsurer(new InsuranceCompanyCustomizationDto(action.getInsuranceCompanyCustomizationDto()));
        setupEditMode();

        // The link carries the id just stored, so if it leads back through selectInsurerById the
        // ids match and no second load occurs.
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix(InsurerCustomizationCreationController.PREFIX_URL)
                .addParam(InsurerCustomizationCreationController.ID, state.getSelectedInsurerId())
                .build());
    }

    private void onSaveInsurerCustomizationSuccessHandler(SaveInsurerCustomizationSuccessAction successAction) {
        // Reposting as a selection reuses setSelectedInsurerHandler to make the saved data the new
        // selected and edited insurer before the saved message appears.
        new SetSelectedInsurerCustomizationAction(successAction.getInsuranceCompanyCustomizationDto(),
                successAction.getInsurerId()).post();

        Dialog.create(Support.INSURER_CUSTOMIZATION_SAVED);
    }

    private void initDataTransfer() {
        contextProvider.stringTransfer(InsurerCustomizationCreationElements.COMMENTS,
                text -> state.getEditedInsurer().setComments(text));

        contextProvider.stringTransfer(InsurerCustomizationCreationElements.CUSTOMIZATION_COLOR,
                color -> state.getEditedInsurer().setColor(COLOR_TO_INT_CONVERTER.apply(color)));

        // This element ignores its text and writes the fixed default color; both color elements
        // write the same field, so the last transfer wins.
        contextProvider.stringTransfer(InsurerCustomizationCreationElements.DEFAULT_COLOR,
                color -> state.getEditedInsurer().setColor(DEFAULT_COLOR));

    }

    private void setTopNavigatorBarText() {
        view.setupTopNavigatorBarText(Support.EDIT_PARTNERS);
    }

    private void setupEditMode() {
        // Clearing and setting defaults always happen; existing data and log fields are filled
        // only when a selected insurer exists.
        view.clearView();
        setDefaultValues();
        if (isEditMode()) {
            setupLogFields();
            view.setupFromExistingInsurer(state.getSelectedInsurer(), state.getSelectedInsurerId());
        }
    }

    private boolean isEditMode() {
        return Objects.nonNull(state.getSelectedInsurer());
    }

    private void setDefaultValues() {
        // Picks the default key only when the edited color equals DEFAULT_COLOR exactly; any other
        // value, including 0 for no color, selects the custom key.
        InsurerCustomizationCreationViewImpl.PartnerColorsKey key = DEFAULT_COLOR == state.getEditedInsurer().getColor() ?
                InsurerCustomizationCreationViewImpl.PartnerColorsKey.DEFAULT_COLOR :
                InsurerCustomizationCreationViewImpl.PartnerColorsKey.PARTNER_CUSTOM_COLOR;

        view.setupDefaultValues(key);
    }

    private void setupLogFields() {
        // Joins the modifier name and the formatted last update time with one space.
        view.setupLogFields(state.getEditedInsurer().getLastModifierName() + " "+
                XVL.formatter.fromDateTime(state.getEditedInsurer().getLastUpdateTimestamp()));
    }

    private void updateComboData() {
        view.updateComboData();
        repaintView();
    }

}
