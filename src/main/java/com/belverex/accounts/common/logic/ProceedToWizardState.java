/*
 * Process-wide holder for a pending redirect to the wizard, made up of a profile id, a section and
 * an optional location id. setupData records these values and raises the redirect flag.
 * cleanupData resets them to zero, null and false. The single instance is created lazily on first
 * access.
 */
package com.belverex.accounts.common.logic;

import com.belverex.doctor.SectionName;

import lombok.Getter;
import lombok.Setter;

@Getter
public final class ProceedToWizardState {
    private static ProceedToWizardState instance;

    private int profileId;
    @Setter
    private SectionName section;
    @Setter
    private int locationId;
    private boolean shouldRedirectToWizard;

    private ProceedToWizardState() {
    }

    public static ProceedToWizardState getInstance() {
        if (instance == null) {
            instance = new ProceedToWizardState();
        }
        return instance;
    }

    public void setupData(int profileId, SectionName section) {
        this.profileId = profileId;
        this.section = section;
        this.shouldRedirectToWizard = true;
    }

    public void setupData(int profileId, SectionName section, int locationId) {
        // Location is set first because the two-argument overload leaves it untouched. Callers
        // that pass no location therefore keep any earlier one until cleanupData runs.
        this.locationId = locationId;
        setupData(profileId, section);
    }

    public void cleanupData() {
        this.profileId = 0;
        this.section = null;
        this.locationId = 0;
        this.shouldRedirectToWizard = false;
    }
}
