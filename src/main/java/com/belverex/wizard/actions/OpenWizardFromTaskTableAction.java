/*
 * Notification that carries a category, a profile and a page, all set together by the constructor
 * and read through Lombok getters; the class declares no setters.
 */
package com.belverex.wizard.actions;

import com.belverex.api.ProfileDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;
import com.zenrarex.xvl.Page;
import lombok.Getter;

public class OpenWizardFromTaskTableAction implements NotificationCenter.Notification {

    @Getter
    private Category selectedSpecialty;

    @Getter
    private ProfileDto targetProfile;

    @Getter
    private Page parentPage;

    public OpenWizardFromTaskTableAction(Category selectedSpecialty, ProfileDto targetProfile, Page parentPage) {
        this.selectedSpecialty = selectedSpecialty;
        this.targetProfile = targetProfile;
        this.parentPage = parentPage;
    }
}
