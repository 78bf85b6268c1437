/*
 * Displays the user's claims page. Appointments that have claim details and a non-empty extras
 * list are sorted by status id and shown as a vertical stack of cards in a scroll area. initialize
 * builds the fixed parts once. update runs for each display: it refilters the appointments, grows
 * or trims a pool of reused ClaimsCard objects, lays the cards out and starts the appointment
 * refresh timer. A centered notice is shown when there are no claims, and the submit button opens
 * ClaimTypePopup.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.StatusImages;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.language.Claims;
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
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ClaimsList extends Page {
    public static final String PREFIX_CLAIMS_LIST = "claimsList";
    /**
     * In landscape, cards are centered with 360 on each side, making them 720 wide.
     */
    private static final int CART_HALF_WIDTH = 360;
    private Scroll scrolls;
    private Button submitNewClaimButton;
    private View missing;
    Vector<ClaimsCard> claimCards = new Vector<>();
    int heightBottomButtons;

    @Override
    public void initialize() {
        // The bottom area reserves the bottom menu's overrun plus 50 pixels for the submit button
        // strip.
        heightBottomButtons = BottomMenuPopup.overrun() + 50;
        TopNavigationBar.create(this, Claims.MY_CLAIMS, true).menu();
        scrolls = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setAutoSize()
                .setFrame(0, TopNavigationBar.height(), 0,  -heightBottomButtons).setBackground(XVL.Colors.LIGHT_BOXES_BACK)
                .setParent(this);
        missing = new Label().setText(Claims.NO_ACTIVE_CLAIMS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.NOTICE_APPOINTMENT_LIST)
                .setAlpha(0).setParent(this);
        // A 5-pixel decorative strip sits just above the bottom area and is brought in front of
        // the scroll.
        new Image().setResource(StatusImages.PREHOME_BOTTOM).setMode(BaseImage.Mode.STRETCH)
                .setFrame(0, 0, 100, -(heightBottomButtons + 5), 100, 0, 100, -heightBottomButtons)
                .setParent(this).bringToFront();
        // The new-claim popup receives zero ids, a zero flag and no destination page.
        submitNewClaimButton = (Button) Elements
                .styledButton(Elements.ButtonStyle.BLUE, Claims.SUBMIT_NEW_CLAIM)
                .setOnClick(() -> ClaimTypePopup.present(this, 0, 0, 0, null))
                .setFrame(50, -75, 100, -(heightBottomButtons - 10), 50, 75, 100, -(BottomMenuPopup.overrun() + 10)).setParent(this);
        updateLocations();
    }

    /**
     * Re-applied on each update. The scroll fills the space between the navigation bar and the
     * bottom area, and the notice is a 200-wide box centered horizontally, from 200 to 250 pixels
     * down.
     */
    private void updateLocations() {
        int h = TopNavigationBar.height();
        scrolls.setFrame(0, 0, 0, h, 100, 0, 100, -heightBottomButtons);
        missing.setFrame(50, -100, 0, 200, 50, 100, 0, 50);
    }

    @Override
    public boolean update(Map<String, String> request) {
        submitNewClaimButton.setAlpha(InsuranceDetails.isAvailableSubmitClaims());
        updateLocations();

        List<AppointmentGetDto> claims = new Vector<>();
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            if (appointment.getClaimDetails() != null && appointment.getExtras() != null && !appointment.getExtras().isEmpty()) {
                claims.add(appointment);
            }
        }
        // List.sort is stable, so claims with the same status id keep the order in which
        // UserDetails.appointments returned them.
        claims.sort(Comparator.comparingInt(appointment -> appointment.getStatus().getId()));

        int targetSize = claims.size();
        // The pool grows with new cards or shrinks by detaching and removing the card at
        // targetSize until the sizes match. For example, 5 cards and 3 claims removes index 3
        // twice, trimming the last two.
        while (targetSize > claimCards.size()) {
            claimCards.add(new ClaimsCard(this));
        }
        while (targetSize < claimCards.size()) {
            claimCards.get(targetSize).setParent(null);
            claimCards.remove(targetSize);
        }

        int top = 10;
        for (int i = 0; i < claims.size(); i++) {
            // Each card is re-parented to the scroll on every pass, whether new or reused.
            ClaimsCard clinicCard = (ClaimsCard) claimCards.get(i).setParent(scrolls);
            int topBorder = 10;
            int bottomBorder = 0;
            int height = clinicCard.update(claims.get(i));
            if (isPortrait()) {
                clinicCard.setFrame(0, 0, 0, top, 100, 0, 0, height);
            } else {
                clinicCard.setFrame(50, -CART_HALF_WIDTH, 0, top, 50, CART_HALF_WIDTH, 0, height);
            }
            // Cards are separated by a 10-pixel gap. Starting at top 10, a card 200 high puts the
            // next card at 220.
            top += (height + topBorder + bottomBorder);
        }
        // The scroll content gets 10 pixels of margin below the last card.
        scrolls.setAreaSize(top + 10);
        missing.setAlpha(targetSize == 0);
        ToolsForAppointment.startRefreshTimer(this);
        return true;
    }
}
