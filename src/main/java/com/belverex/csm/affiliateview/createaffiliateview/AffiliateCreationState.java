/*
 * Holds the affiliate creation and editing values that must outlive a single call: the selected
 * affiliate, the edited copy, the selected id and the default greeting title and text. All of them
 * live in one shared instance returned by getInstance. Each field stays null, or 0 for the id,
 * until a caller sets it.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

import com.belverex.api.AffiliateGetDto;

public final class AffiliateCreationState {
    private AffiliateGetDto selectedAffiliate;
    private AffiliateGetDto editedAffiliate;
    private int selectedAffiliateId;
    private String defaultGreetingTitle;
    private String defaultGreetingText;
    private static AffiliateCreationState instance;

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private AffiliateCreationState() {
    }

    public AffiliateGetDto getSelectedAffiliate() {
        return selectedAffiliate;
    }

    public void setSelectedAffiliate(AffiliateGetDto selectedAffiliate) {
        this.selectedAffiliate = selectedAffiliate;
    }

    public AffiliateGetDto getEditedAffiliate() {
        return editedAffiliate;
    }

    public void setEditedAffiliate(AffiliateGetDto editedAffiliate) {
        this.editedAffiliate = editedAffiliate;
    }

    public int getSelectedAffiliateId() {
        return selectedAffiliateId;
    }

    public void setSelectedAffiliateId(int selectedAffiliateId) {
        this.selectedAffiliateId = selectedAffiliateId;
    }

    public String getDefaultGreetingTitle() {
        return defaultGreetingTitle;
    }

    public void setDefaultGreetingTitle(String defaultGreetingTitle) {
        this.defaultGreetingTitle = defaultGreetingTitle;
    }

    public String getDefaultGreetingText() {
        return defaultGreetingText;
    }

    public void setDefaultGreetingText(String defaultGreetingText) {
        this.defaultGreetingText = defaultGreetingText;
    }

    /**
     * Creates the instance lazily on the first call. Every later call returns that same object, so
     * values set through one caller are seen by all others.
     */
    public static AffiliateCreationState getInstance() {
        if (instance == null) {
            instance = new AffiliateCreationState();
        }
        return instance;
    }
}
