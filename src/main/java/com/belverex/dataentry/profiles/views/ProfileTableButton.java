/*
 * Defines the profile table's toolbar buttons. Each constant pairs a label with a predicate on the
 * selected rows that disables it, a predicate on the shared ProfileTableState singleton that
 * decides whether it is shown, and a notification that is posted on click. Every constant builds
 * its Label and Button once in the constructor, so all callers share that one Button. Visibility
 * also needs the current user to be customer support or to pass UserDetails.hasGrant for ADMIN and
 * DATA_ENTRY_ACCESS.
 */
package com.belverex.dataentry.profiles.views;

import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profiles.ProfileTableState;
import com.belverex.dataentry.profiles.actions.ProfileTableActions;
import com.belverex.dataentry.profiles.rows.AbstractProfileRow;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerToken;
import com.belverex.language.ProfileInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

import java.util.List;
import java.util.function.Predicate;

public enum ProfileTableButton {
    BACK_TO_CASE(Wizard.BACK_LABEL, row -> false, ProfileTableState::hasCase, ProfileTableActions.BACK_TO_CASE),
    ADD(InsurerToken.TOKEN_NEW, row -> false, state -> !state.hasCase(), ProfileTableActions.ADD),
    /**
     * allMatch on an empty list is true, so with no selection, or with every selected row already
     * published, SAVE_PUBLISH is disabled.
     */
    SAVE_PUBLISH(ProfileInfo.SAVE_PUBLISH, row -> row.stream().allMatch(AbstractProfileRow::isPublished),
            state -> !state.hasCase(), ProfileTableActions.SAVE_PUBLISH),
    /**
     * CHAT, VIEW and PULL_PROFILE are enabled only when exactly one row is selected.
     */
    CHAT(CaseInfo.CHAT, row -> row.size() != 1, ProfileTableState::hasCase, ProfileTableActions.CHAT),
    /**
     * VIEW is shown when a case is open, or when the state has no aggregator.
     */
    VIEW(AppointmentInfo.VIEW, row -> row.size() != 1, state -> state.hasCase() || !state.hasAggregator(), ProfileTableActions.VIEW),
    PULL_PROFILE(CommonInfo.PULL, row -> row.size() != 1, ProfileTableState::hasCase, ProfileTableActions.PULL_PROFILE);

    private final Predicate<List<AbstractProfileRow>> isDisabled;
    private final Predicate<ProfileTableState> isVisible;
    private final Label label;
    private final Button button;

    ProfileTableButton(Language.Dictionary token,
                       Predicate<List<AbstractProfileRow>> isDisabled,
                       Predicate<ProfileTableState> isVisible, NotificationCenter.Notification notification) {
        this.isDisabled = isDisabled;
        this.isVisible = isVisible;
        label = new Label().setText(token);
        // The label is kept in a field so that getButtonWidth can measure the same text later.
        button = (Button)Elements.styledButton(Elements.ButtonStyle.WHITE, label)
                .setOnClick(notification::post)
                .setRadius(5);
    }

    public Button getButton() {
        return button;
    }

    /**
     * The state predicate is checked against the singleton at call time, so the result follows
     * later state changes.
     */
    public boolean isVisible() {
        return isVisible.test(ProfileTableState.getInstance())
                && (User.isCustomerSupport() || UserDetails.hasGrant(new GrantEnum[]{GrantEnum.ADMIN, GrantEnum.DATA_ENTRY_ACCESS}));
    }

    public boolean isDisabled(List<AbstractProfileRow> rows) {
        return isDisabled.test(rows);
    }

    /**
     * Adds 20 of padding to the label width, with a minimum of 70. A label 40 wide gives 70, and
     * one 80 wide gives 100.
     */
    public int getButtonWidth() {
        return Math.max(70, label.calculateWidth() + 20);
    }
}
