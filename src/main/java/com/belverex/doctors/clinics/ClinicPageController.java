/*
 * Drives the clinic profile page. initialize builds a shared state, a model, a context provider, a
 * presenter and a view, then registers the presenter with the view. update turns the doctor and
 * clinic ids from the page parameters into a profile and a location held in that state. Depending
 * on what it finds, it loads the doctor and goes home, goes back, goes home with a dialog, or has
 * the presenter refresh the view. open re-arms an analytics flag that update clears after
 * reporting the page load.
 */
package com.belverex.doctors.clinics;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.views.ClinicPageView;
import com.belverex.doctors.clinics.views.ClinicPageViewImpl;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.zenrarex.xvl.Page;

import java.util.Collections;
import java.util.Map;

public class ClinicPageController extends Page {

    public static final String PREFIX_CLINIC = "clinic-profile";
    /**
     * Parameter keys read by update; both values must be present and numeric.
     */
    public static final String DOCTOR_ID = "doctor-id";
    public static final String CLINIC_ID = "clinic-id";

    private ClinicPageState state;
    private ClinicPageModel model;
    private ClinicPagePresenter presenter;
    private ClinicPageContextProvider contextProvider;
    private ClinicPageView view;

    @Override
    public void initialize() {
        // The state is a process-wide singleton, so the presenter and model share it with anything
        // else that calls getInstance.
        state = ClinicPageState.getInstance();
        model = new ClinicPageModel(state);
        contextProvider = new ClinicPageContextProvider(this);
        presenter = new ClinicPagePresenter(state, model, contextProvider);
        view = new ClinicPageViewImpl(contextProvider);
        view.initView();

        BaseMvp.register(presenter, view);
    }

    @Override
    public void open() {
        super.open();
        // Cleared by update after the page-loaded event is sent, so repeated updates during one
        // opening report only once.
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Integer.parseInt throws NumberFormatException when a key is missing or its value is not
        // a number.
        int doctorId = Integer.parseInt(params.get(DOCTOR_ID));
        int clinicId = Integer.parseInt(params.get(CLINIC_ID));

        state.setProfile(Doctors.mapDoctors.get(doctorId));

        // Doctor not cached yet: load it, then navigate home once loading finishes, and report
        // that the update did not succeed.
        if (state.getProfile() == null) {
            Doctors.loadDoctor(doctorId, () -> hyperlink("home"));

            return false;
        }

        state.setLocation(ToolsForDoctor.getClinicFromClinicId(clinicId, state.getProfile()));
        // The clinic id does not match any clinic of this profile.
        if (state.getLocation() == null) {
            return back();
        }
        // A disabled profile is redirected home with a dialog, and true is returned without
        // rendering anything.
        if (state.getProfile().getDisabled()) {
            hyperlink("home");

            ToolsForDoctor.createCoverageMismatchDialog();

            return true;
        }

        presenter.updateView();

        if (MixpanelEvents.isSendEvent) {
            Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
            MixpanelEvents.clinicPageLoaded(
                    Collections.singletonList(
                            MixpanelAnalytics.Utils.formatProfileInfo(state.getProfile(), category)
                    )
            );
            MixpanelEvents.isSendEvent = false;
        }

        return true;
    }
}
