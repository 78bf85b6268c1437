/*
 * Shows a doctor's profile for the id in the route path. initialize wires a shared DoctorPageState
 * singleton, a model, a context provider, a presenter and a view, then registers the presenter
 * with the view. update resolves the id against the cached doctors and starts at most one load
 * while the profile is missing. It sends the user home on a bad id or a disabled profile, and
 * otherwise logs an analytics event and refreshes the view.
 */
package com.belverex.doctor;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.views.DoctorPageView;
import com.belverex.doctor.views.DoctorPageViewImpl;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.zenrarex.xvl.Page;

import java.util.Collections;
import java.util.Map;

public class DoctorPageController extends Page {
    public static final String PREFIX_DOCTOR = "doctor-profile";
    public static final String PREFIX_ID = "id";

    private DoctorPagePresenter presenter;
    private DoctorPageView view;
    private DoctorPageState state;
    private DoctorPageModel model;
    private DoctorPageContextProvider contextProvider;
    /**
     * True while a load for a missing profile is pending, so repeated update calls start no extra
     * loads.
     */
    private boolean hasDoctorRequested = false;

    @Override
    public void initialize() {
        state = DoctorPageState.getInstance();
        model = new DoctorPageModel(state);
        contextProvider = new DoctorPageContextProvider(this);
        presenter = new DoctorPagePresenter(state, model, contextProvider, new PageRouter(this));
        view = new DoctorPageViewImpl(contextProvider, presenter.getDoctorCardContextProvider());
        view.initView();
        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> path) {
        int doctorId;
        try {
            // parseInt also throws NumberFormatException for a null id, so a missing id and a
            // malformed id both lead home.
            doctorId = Integer.parseInt(path.get(PREFIX_ID));
        } catch (NumberFormatException e) {
            hyperlink("home");
            return true;
        }
        state.setProfile(Doctors.mapDoctors.get(doctorId));
        if (state.getProfile() == null) {
            if (!hasDoctorRequested) {
                hasDoctorRequested = true;
                // The callback given to loadDoctor navigates home and clears the flag, which
                // allows a later request.
                Doctors.loadDoctor(doctorId, () -> {
                    hyperlink("home");
                    hasDoctorRequested = false;
                });
            }
            // Returns false while the profile is not cached.
            return false;
        }
        hasDoctorRequested = false;
        if (state.getProfile().getDisabled()) {
            hyperlink("home");
            ToolsForDoctor.createCoverageMismatchDialog();
            return true;
        }
        sendMixpanelEvent(state.getProfile(), path);
        presenter.updateView();
        return true;
    }

    @Override
    public void open() {
        state.setCurrentProfileId(0);
        presenter.resetViewState();
        // Re-arms the event; sendMixpanelEvent clears the flag after its first send, so later
        // updates during this opening send nothing.
        MixpanelEvents.isSendEvent = true;
    }

    private void sendMixpanelEvent(ProfileDto dto, Map<String, String> path) {
        if (MixpanelEvents.isSendEvent) {
            Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
            MixpanelEvents.doctorPage(
                    MixpanelAnalytics.Utils.getSourcePage(path),
                    dto.getSpecialty(),
                    ToolsForDoctor.doctorSubSpecialties(dto),
                    ToolsForDoctor.getProfileEnableLocationType(dto),
                    dto.getExperience(),
                    Doctors.calculateDoctorRating(dto),
                    dto.getReviewCount(),
                    dto.getLanguages(),
                    ToolsForDoctor.isPrescriptionForCurrentSubscriber(dto),
                    dto.getPhoto() != null,
                    CurrencyProvider.convertAmount(ToolsForDoctor.minFee(dto, dto.getLocations(), category), dto.getCurrency(), Currency.USD),
                    CurrencyProvider.convertAmount(ToolsForDoctor.maxFee(dto, dto.getLocations(), category), dto.getCurrency(), Currency.USD),
                    getSectionName(dto, category).toString(),
                    Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(dto, category)));
            MixpanelEvents.isSendEvent = false;
        }
    }

    private SectionName getSectionName(ProfileDto profileDto, Category category) {
        // Returns the SectionName at the first day offset, 0 to 2, that has an available location;
        // for example, unavailable at 0 but available at 1 gives values()[1].
        for (int i = 0; i < 3; i++) {
            if (ToolsForDoctor.locationAvailableOnDate(profileDto, i, FilterDoctors.getInstance().getState().
                    getLocationFilterState().getSelectedSet(), category)) {
                return SectionName.values()[i];
            }
        }
        return SectionName.CLOSE_ALL;
    }
}
