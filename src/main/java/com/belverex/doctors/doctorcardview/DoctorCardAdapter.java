/*
 * Wraps one doctor card as a persistent section of a parent group. The constructor builds a fresh
 * state, a presenter over that state and a page router, and a command executor over the presenter,
 * then picks the view class from the card type that the context provider reports. The public
 * setters mostly store suppliers or flags in the shared state, which the presenter reads when
 * repaint runs. Other setters go straight to the view. Layout asks update for a height, and update
 * repaints first so the height comes from the current data.
 */
package com.belverex.doctors.doctorcardview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.CommandExecutor;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.views.AbstractDoctorCardView;
import com.belverex.doctors.doctorcardview.views.DoctorProfileCardView;
import com.belverex.doctors.doctorcardview.views.DoctorQuickRequestView;
import com.belverex.doctors.doctorcardview.views.DoctorRegularCardView;
import com.belverex.doctors.doctorcardview.views.DoctorShortInfoView;
import com.belverex.doctors.doctorcardview.views.WizardShortInfoCardView;
import com.belverex.language.LocationType;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Group;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class DoctorCardAdapter extends PersistentSection {

    /**
     * Maps each card type to a constructor reference taking the context provider and command
     * executor. SHORT_INFO, APPOINTMENT_DETAILS and CLAIM_DETAILS all point at
     * DoctorShortInfoView, so those three share one view class.
     */
    private static final Map<DoctorCardPresenter.DoctorCardTypeEnum, BiFunction<DoctorCardContextProvider,
            DoctorCardCommandExecutor, AbstractDoctorCardView>> VIEW_BY_TYPE_PROVIDER_MAP =
            new EnumMap<>(DoctorCardPresenter.DoctorCardTypeEnum.class);
    static {
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.REGULAR_CARD,
                DoctorRegularCardView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.DOCTOR_DETAILS,
                DoctorProfileCardView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.SHORT_INFO,
                DoctorShortInfoView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.ASAP_DOCTOR,
                DoctorQuickRequestView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.WIZARD_SHORT,
                WizardShortInfoCardView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.APPOINTMENT_DETAILS,
                DoctorShortInfoView::new);
        VIEW_BY_TYPE_PROVIDER_MAP.put(
                DoctorCardPresenter.DoctorCardTypeEnum.CLAIM_DETAILS,
                DoctorShortInfoView::new);
    }

    private final DoctorCardContextProvider contextProvider;
    private final DoctorCardPresenter presenter;
    private final DoctorCardCommandExecutor commandExecutor;
    private final DoctorCardState state;
    private final AbstractDoctorCardView view;

    /**
     * Order matters here: the state must exist before the presenter that holds it, and the
     * presenter before the executor that wraps it. The executor must exist before the view, which
     * receives it at construction.
     */
    public DoctorCardAdapter(Group parent, DoctorCardContextProvider contextProvider) {
        super(parent);
        this.contextProvider = contextProvider;
        state = new DoctorCardState();
        PageRouter pageRouter = new PageRouter(contextProvider.getPage());
        presenter = new DoctorCardPresenter(contextProvider, state, pageRouter);
        commandExecutor = new DoctorCardCommandExecutor(presenter);
        // A type with no entry in the map makes get return null, and the apply call then throws
        // NullPointerException, so every type passed in must be registered above.
        view = VIEW_BY_TYPE_PROVIDER_MAP.get(contextProvider.getType()).apply(contextProvider, commandExecutor);
        view.setParent(this);
        // The view is parented and registered with the presenter before it gets a back reference
        // to this adapter.
        BaseMvp.register(presenter, view);
        view.setDoctorCardAdapter(this);
    }

    @Override
    public int update(int width) {
        repaint();
        return (int) view.getCardHeight();
    }

    public float getCardHeight() {
        return view.getCardHeight();
    }

    /**
     * Only the supplier is stored; the state calls it on each read, so the card follows later
     * changes in the source. The state also drops any cached date availability when this is set.
     */
    public void setProfile(Supplier<ProfileDto> profileProvider) {
        state.setProfileProvider(profileProvider);
    }

    public void setAppointment(Supplier<AppointmentGetDto> appointmentProvider) {
        state.setAppointmentProvider(appointmentProvider);
    }

    /**
     * Replaces the view's click handler. Each click then sends the given command through the same
     * executor the view was built with.
     */
    public void overrideClickCommand(CommandExecutor.Command<DoctorCardPresenter> command) {
        view.setOnClick(() -> commandExecutor.execute(command));
    }

    public boolean isChecked() {
        return view.isChecked();
    }

    public void repaint() {
        presenter.repaint();
    }

    public void setAppointmentTimeFee(String timeToServe) {
        view.setAppointmentTime(timeToServe);
    }

    public void setLocations(Set<LocationType> locations) {
        view.setLocations(locations);
    }

    public void setOnlyMainInfo(boolean onlyMainInfo) {
        state.setOnlyMainInfo(onlyMainInfo);
    }

    public ProfileDto getProfile() {
        return state.getProfileDto();
    }

    public void setSelectedLocationProvider(Supplier<LocationDto> selectedLocationProvider) {
        state.setSelectedLocationProvider(selectedLocationProvider);
    }

    public void setPageNumberEnum(Supplier<WizardForm.PageNumberEnum> pageNumberEnum) {
        state.setPageNumberEnum(pageNumberEnum);
    }

    public void setIdentifierPostfix(String identifierPostfix) {
        state.setIdentifierPostfix(identifierPostfix);
    }

    /**
     * The stored Runnable passes this adapter to the consumer. The action must be non-null,
     * because the wrapper calls it directly.
     */
    public void setMapClick(Consumer<DoctorCardAdapter> action) {
        state.setMapClickAction(() -> action.accept(this));
    }

    /**
     * Does nothing if setMapClick was never called, since the state's action is then still null.
     */
    public void executeMapClickHandler() {
        if (state.getMapClickAction() != null) {
            state.getMapClickAction().run();
        }
    }

    public AbstractDoctorCardView getView() {
        return view;
    }
}
