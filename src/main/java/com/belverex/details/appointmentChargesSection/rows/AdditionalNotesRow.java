/*
 * Shows a titled list of appointment notes, one HTML label per note, built from disclaimer texts
 * loaded through RestController. update gets the notes from AppointmentNotesProvider, a static
 * cache keyed by appointment revision and user currency. In translation mode a single placeholder
 * label is used instead. Labels are stacked top to bottom, and update returns the total height, or
 * 0 when there is no patient or no notes.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.DisclaimerDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Currency;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * This class adds the appointment notes, which are fetched from the API.
 */
public class AdditionalNotesRow extends BaseChargesRow {

    private final Label title;
    /**
     * Replaced as a whole by the provider callback, which can run during update or later when a
     * response arrives.
     */
    private List<Label> labelsContainer;

    public AdditionalNotesRow() {
        this.title = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD);
        this.labelsContainer = new ArrayList<>();
    }

    @Override
    public int update(int width) {
        getChildren().clear();
        if (User.translationMode) {
            // The placeholder is added only once, so repeated updates do not stack copies.
            if (labelsContainer.isEmpty()) {
                labelsContainer.add(getLabel("Translation mode stub"));
            }
        } else {
            // On a cache hit the callback runs at once and the list is replaced before the check
            // below. Otherwise this update draws the previous list, and new notes show on a later
            // update.
            AppointmentNotesProvider.getAppointmentNotes(appointment, notes -> labelsContainer = notes.stream()
                    .map(this::getLabel)
                    .collect(Collectors.toList()));
        }
        if (appointment.getPatient() == null || labelsContainer.isEmpty()) {
            return 0;
        }
        // The title occupies offsets 15 to 35, which is why the first note starts at y = 35.
        this.title.setText(AppointmentInfo.NOTES).setFrame(PADDING, PADDING, 100, 20).setParent(this);
        return drawAdditionalNotes(width);
    }

    private Label getLabel(String html) {
        return (Label) new Label().setHTML(html).setFont(AppointmentFonts.STANDARD_LABEL);
    }

    private int drawAdditionalNotes(int width) {
        if (labelsContainer.isEmpty()) {
            return 0;
        }
        int y = 35;
        for (Label label : labelsContainer) {
            // Measures with 15 taken off each side, and also the scroll width in portrait.
            int heightForRow = label.calculateHeight(width - 2 * PADDING * LINE_WIDTH
                    - (isPortrait() ? XVL.screen.getScrollWidth() : 0));
            label.setFrame(PADDING, y, -PADDING, heightForRow)
                            .setParent(this);
            // The gap is PADDING / 2 = 7 by integer division. Notes 40 and 20 high give y values
            // 35, 82 and 109, and the method returns 124.
            y += heightForRow + PADDING / 2;
        }
        return y + PADDING;
    }

    private static final class AppointmentNotesProvider {

        /**
         * These three fields are static, so every AdditionalNotesRow shares one cache and one
         * pending-request flag.
         */
        private static AppointmentProviderUpdateState currentProviderState;
        private static boolean isRequested;
        private static List<String> notes = new ArrayList<>();

        private static void getAppointmentNotes(AppointmentGetDto appointment, Consumer<List<String>> callback) {
            AppointmentProviderUpdateState state = new AppointmentProviderUpdateState(appointment
                    .getAppointmentRevisionId(), User.getCurrency());
            if (!isRequested && currentProviderState != null && currentProviderState.equals(state)) {
                callback.accept(notes);
                return;
            }
            // Only one request runs at a time; calls made while it is pending get no callback. The
            // state is recorded before the request, so later calls with the same state hit the
            // cache once the response has arrived.
            if (!isRequested) {
                isRequested = true;
                currentProviderState = state;
                RestController.getAppointmentDisclaimers(appointment.getAppointmentId(), disclaimers -> {
                    // The cache is filled and the flag cleared before the callback, so a caller
                    // that triggers a new update from it gets a cache hit.
                    notes = disclaimers.stream().map(DisclaimerDto::getText).collect(Collectors.toList());
                    isRequested = false;
                    callback.accept(notes);
                });
            }
        }

        /**
         * Cache key: the notes are refetched when the appointment revision or the user currency
         * changes.
         */
        private static class AppointmentProviderUpdateState {

            private final int appointmentRevisionId;
            private final Currency userCurrency;

            AppointmentProviderUpdateState(int appointmentRevisionId, Currency userCurrency) {
                this.appointmentRevisionId = appointmentRevisionId;
                this.userCurrency = userCurrency;
            }

            /**
             * Matches when both revision ids are equal and both currencies are the same reference;
             * null never matches.
             */
            public boolean equals(AppointmentProviderUpdateState state) {
                if (state == null) {
                    return false;
                }
                return this.appointmentRevisionId == state.appointmentRevisionId
                        && this.userCurrency == state.userCurrency;
            }
        }
    }
}
