/*
 * A page that lists the user's appointments as cards in a vertical scroll and switches between the
 * current and past lists by the history parameter. initialize builds the fixed widgets once.
 * update picks the mode, re-reads the filtered and sorted list, grows or shrinks a pool of cards
 * to the list's size, and lays them out top to bottom. The switch button and back arrow navigate
 * to the appointments address with or without that parameter.
 */
package com.belverex.appointments;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointment.VisibilityStatus;
import com.belverex.components.Elements;
import com.belverex.components.StatusImages;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.SideMenu;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * The user's appointments as VisitAppointmentCards: the current ones (isAppointmentCurrent), or
 * with the "history" parameter the past ones. Appointments that their group hides are left out.
 * The list is the one the last token refresh stored in UserDetails.
 */
public class AppointmentList extends Page {
    /**
     * The page address passed to hyperlink. update checks only whether HISTORY is present among
     * the parameters, not its value.
     */
    public static final String PREFIX_APPOINTMENTS = "appointments";
    public static final String HISTORY = "history";
    /**
     * Outside portrait, cards extend this far to either side of the horizontal center.
     */
    private static final int CARD_HALF_WIDTH = 300;

    private TopNavigationBar topNavigationBar;
    private Scroll scroll;
    private Label missing;
    private Label switchLabel;
    private Button switchButton;
    /**
     * A pool of cards reused across updates, where card i shows appointment i. Every card in it
     * was built for the current value of history.
     */
    private final Vector<VisitAppointmentCard> cards = new Vector<>();
    /**
     * The mode the pool was built for. When the parameter's presence differs from it, update
     * empties the pool.
     */
    private boolean history;
    private int heightBottomButtons;
    private BottomMenuPopup bottomMenu;

    @Override
    public void initialize() {
        // The height reserved at the bottom, the menu's overrun plus 50. The scroll, image and
        // switch button frames all derive from it.
        heightBottomButtons = BottomMenuPopup.overrun() + 50;
        topNavigationBar = TopNavigationBar.create(this, SideMenu.APPOINTMENTS, false, true).menu();
        bottomMenu = new BottomMenuPopup(this, this);
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setAutoSize()
                .setBackground(XVL.Colors.LIGHT_BOXES_BACK)
                .setParent(this);
        // Starts invisible; update shows it according to whether the list is empty.
        missing = (Label) new Label().setText(AppointmentInfo.NO_APPOINTMENTS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.NOTICE_APPOINTMENT_LIST)
                .setAlpha(0).setParent(this);
        // Sits on a 5-unit strip just above the reserved bottom area and is brought to the front
        // so the scroll does not cover it.
        new Image().setResource(StatusImages.PREHOME_BOTTOM).setMode(BaseImage.Mode.STRETCH)
                .setFrame(0, 0, 100, -(heightBottomButtons + 5), 100, 0, 100, -heightBottomButtons)
                .setParent(this).bringToFront();
        // The callback hands back the button's label, so update can set its text for each mode.
        switchButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, label -> switchLabel = label)
                .setOnClick(() -> {
                    // The button always leads to the other list.
                    if (history) {
                        hyperlink(PREFIX_APPOINTMENTS);
                    } else {
                        hyperlink(PREFIX_APPOINTMENTS, HISTORY);
                    }
                })
                .setIdentifier("appointments-history-switch")
                .setParent(this);
        // From the history, the back arrow returns to the current appointments.
        topNavigationBar.setBackButtonAction(() -> {
            if (history) {
                hyperlink(PREFIX_APPOINTMENTS);
            } else if (!isPortrait() || !back()) {
                hyperlink("home");
            }
        });
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Only the key's presence counts, so any value of history selects the past list.
        boolean isHistory = params.containsKey(HISTORY);
        if (isHistory != history) {
            // Current and history cards are built differently, so the pool is dropped on a switch.
            for (VisitAppointmentCard card : cards) {
                card.setParent(null);
            }
            cards.clear();
            history = isHistory;
        }
        // The header names the list shown, and the switch label names the other one.
        topNavigationBar.setHeaderText(history ? AppointmentInfo.HISTORY : SideMenu.APPOINTMENTS);
        switchLabel.setText(history ? SideMenu.APPOINTMENTS : AppointmentInfo.HISTORY);

        scroll.setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, -heightBottomButtons);
        missing.setFrame(50, -150, 0, 200, 50, 150, 0, 50);
        // The button is 150 wide and centered. With an overrun of 20, it spans from 60 to 30 above
        // the bottom, so it is 30 high.
        switchButton.setFrame(50, -75, 100, -(heightBottomButtons - 10), 50, 75, 100, -(BottomMenuPopup.overrun() + 10));
        bottomMenu.update(true);

        List<AppointmentGetDto> appointments = getAppointments();
        // New cards are built for the current mode.
        while (appointments.size() > cards.size()) {
            cards.add(new VisitAppointmentCard(this, history));
        }
        // Extra cards are detached from the end, so cards 0 to size-1 keep their places. For
        // example, 5 cards and 3 appointments removes index 3 twice.
        while (appointments.size() < cards.size()) {
            cards.get(appointments.size()).setParent(null);
            cards.remove(appointments.size());
        }

        // Cards stack from 10 with a 10 gap after each. Heights 120 and 80 put them at 10 and 140,
        // leaving top at 230 and an area size of 240.
        int top = 10;
        for (int i = 0; i < appointments.size(); i++) {
            // Each card is placed in the scroll before its update returns the height used for its
            // frame.
            VisitAppointmentCard card = (VisitAppointmentCard) cards.get(i).setParent(scroll);
            int height = card.update(appointments.get(i));
            // Portrait uses the full width; otherwise the card is centered and 600 wide.
            if (isPortrait()) {
                card.setFrame(0, 10, 0, top, 100, -10, 0, height);
            } else {
                card.setFrame(50, -CARD_HALF_WIDTH, 0, top, 50, CARD_HALF_WIDTH, 0, height);
            }
            top += height + 10;
        }
        scroll.setAreaSize(top + 10);
        // The notice's visibility follows whether the filtered list is empty.
        missing.setAlpha(appointments.isEmpty());
        ToolsForAppointment.startRefreshTimer(this);
        return true;
    }

    /**
     * Current appointments come soonest first, past ones latest first.
     */
    private List<AppointmentGetDto> getAppointments() {
        // With no stored list yet, an empty list is returned, so no cards are shown.
        if (UserDetails.appointments() == null) {
            return new Vector<>();
        }
        // Comparator.comparing throws NullPointerException on a null scheduled timestamp, so each
        // stored appointment needs one.
        Comparator<AppointmentGetDto> byTime = Comparator.comparing(AppointmentGetDto::getScheduledTimestamp);
        // The inequality keeps current appointments when history is false and past ones when it is
        // true.
        return UserDetails.appointments().stream()
                .filter(appointment -> ToolsForAppointment.isAppointmentCurrent(appointment) != history
                        && ToolsForAppointment.getAppointmentVisibility(appointment) != VisibilityStatus.HIDDEN)
                .sorted(history ? byTime.reversed() : byTime)
                .collect(Collectors.toList());
    }
}
