/*
 * A popup button that shows a web page in an embedded container for data entry on a profile or
 * aggregator, with a close button. The static present overloads pick the page and id from the
 * selected ticket, request parameters, or a profile lookup, and then show the popup.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.RestController;
import com.belverex.components.elements.CloseButton;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.Map;
import java.util.Objects;

public class DataEntryDialog extends Button {
    private final Container container;

    public DataEntryDialog(String cspAppUrl) {
        this.container = (Container) new Container().setParent(this);

        this.setBackground(XVL.Colors.WHITE)
                .setFrame(5, 0, 5, 0, 95, 0, 95, 0)
                .setRadius(5);

        CloseButton.create(this)
                .setBackground(XVL.Colors.WHITE)
                .setFrame(100, -45, 0, 10, 100, -10, 0, 35)
                .setRadius(8);

        // "&create-from-case" is appended instead of an id, so the page opens for a new entry;
        // present(int) uses this when the id is 0 or less.
        container.hyperlink(cspAppUrl + "&create-from-case");
    }

    public DataEntryDialog(String cspAppUrl, String urlParameter, int userId) {
        this.container = (Container) new Container().setParent(this);

        this.setBackground(XVL.Colors.WHITE)
                .setFrame(5, 0, 5, 0, 95, 0, 95, 0)
                .setRadius(5);

        CloseButton.create(this)
                .setBackground(XVL.Colors.WHITE)
                .setFrame(100, -45, 0, 10, 100, -10, 0, 35)
                .setRadius(8);

        // For example, ("profile-data-entry", "id", 42) loads profile-data-entry&id=42.
        container.hyperlink(cspAppUrl + "&" + urlParameter + "=" + userId);
    }

    public static void present(Map<String, String> params) {
        // Aggregator tickets use the first administered aggregator, and ignore params. Otherwise
        // an "id" parameter wins over the first administered profile. Both get(0) calls need a
        // non-empty list.
        if (TicketingUtils.isAggregator(Objects.requireNonNull(TicketingState.getInstance()).getSelectedTicket())) {
            Integer administeredAggregator = UserDetails.administeredAggregators().get(0);
            Popup.present(new DataEntryDialog("aggregator_page", "id", administeredAggregator));
        } else {
            int userId = params.containsKey("id")
                    ? Integer.parseInt(params.get("id"))
                    : UserDetails.administeredProfiles().get(0).getProfileId();
            Popup.present(new DataEntryDialog("profile-data-entry", "id", userId));
        }
    }

    public static void present(int userId) {
        if (userId > 0) {
            // The popup opens asynchronously, and only if the profile lookup returns at least one
            // profile.
            RestController.getProfilesForApp(new Integer[]{userId},
                    profilesList -> {
                        if (!profilesList.isEmpty()) {
                            Popup.present(new DataEntryDialog("profile-data-entry", "id", userId));
                        }
                    });
        } else {
            Popup.present(new DataEntryDialog("profile-data-entry"))
                    .setOnClose(CasesActions.RESET_COLOR_REQUIRED_FIELDS_WHEN_NEW_PROFILE_CREATED::post);
            // Posted at once, while the new-profile popup opens, and undone by the reset action
            // when it closes.
            CasesActions.PAINT_REQUIRED_FIELDS_WHEN_CREATING_NEW_PROFILE.post();
        }
    }

    public static void present(String cspApp, String urlParameter, int userId) {
        Popup.present(new DataEntryDialog(cspApp, urlParameter, userId))
                .setOnClose(XVL.screen::update);
    }
}
