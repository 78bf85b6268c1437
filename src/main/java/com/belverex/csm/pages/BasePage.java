/*
 * Base for pages in this package. Each update() records the current subscriber and the parent
 * event id from the page parameters, and calls the subclass clean() when the subscriber has
 * changed. Saving posts a CreateEventCSAction that is flagged as a follow-up when a parent id is
 * present. The shared scroll sits below the top navigation bar, and the inner ButtonSection
 * attaches one or two buttons to it, each guarded by a confirmation dialog.
 */
package com.belverex.csm.pages;

import com.belverex.api.EventDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.actions.SavePaymentsBulkAction;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class BasePage extends Page {
    /**
     * Key of the page parameter that holds the parent event id; when it is present, the page is
     * treated as a follow-up.
     */
    public static final String PARENT_EVENT_ID = "parentEventId";
    public static final String PREFIX_ID = "id";

    protected List<PageSection> sections = new Vector<>();
    /**
     * Content area pushed down by the height of the top navigation bar; ButtonSection passes it to
     * its super constructor.
     */
    protected Scroll scroll = (Scroll) new Scroll()
            .setFrame(0, TopNavigationBar.height(), 0, 0)
            .setBackground(XVL.Colors.LIGHT_GRAY)
            .setParent(this);

    /**
     * Subscriber seen at the last update. It starts at 0, so the first update with a non-zero
     * subscriber id also calls clean().
     */
    private int activeSubscriberId;
    protected String parentId;

    protected BasePage() {
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        int currentSubscriberId = UserDetails.subscriberId();
        // Clean before storing the new id, so the state left by the previous subscriber is
        // dropped.
        if (currentSubscriberId != activeSubscriberId) {
            clean();
        }
        activeSubscriberId = currentSubscriberId;

        // Replaced on every update: a missing parameter resets it to null, and the page stops
        // being a follow-up.
        parentId = parameters.get(PARENT_EVENT_ID);

        return true;
    }

    protected boolean isFollowUp() {
        return parentId != null;
    }

    /**
     * Default completion clears cached events, posts UpdateCSAction and refreshes the finance
     * grid. It refreshes the user token only for patient reimbursements, then goes back and cleans
     * this page.
     */
    public void saveEventAndUpdateEventsGroup(EventDto eventDto) {
        saveEventAndUpdateEventsGroup(eventDto, () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            if (eventDto.getType() == EventTypeEnum.REIMBURSEMENT_PATIENT) {
                User.refreshToken();
            }
            back();
            clean();
        });
    }

    public void saveEventAndUpdateEventsGroup(EventDto eventDto, Runnable callback) {
        // Read when the save is issued, so the parentId from the latest update decides the
        // follow-up flag.
        boolean isFollowUp = isFollowUp();
        new CreateEventCSAction(eventDto, isFollowUp, callback).post();
    }

    public void savePaymentsBulk(List<Integer> appointmentIds, EventDto eventDto) {
        new SavePaymentsBulkAction(appointmentIds, eventDto).post();
    }

    /**
     * Called when the subscriber changes and at the end of the default save callback.
     */
    abstract void clean();

    /**
     * Inner class, so it uses the enclosing page's scroll; the three-argument constructor leaves
     * secondButton null.
     */
    protected class ButtonSection extends PersistentSection.BottomPersistentSection {
        protected static final int BUTTONS_PADDING = 30;

        protected Button firstButton;
        protected Button secondButton;
        private String confirmMessage;

        protected ButtonSection(Language.Dictionary firstButtonLabel, Language.Dictionary firstConfirmMessage,
                                Runnable acceptFunction) {
            super(scroll);

            // Formatted once here, but the click handler reads the field when pressed, so
            // setConfirmationMessage changes later dialogs for the first button only.
            confirmMessage = XVL.formatter.format(firstConfirmMessage);

            firstButton = Elements.styledButton(Elements.ButtonStyle.BLUE,
                    label -> label.setText(firstButtonLabel));

            firstButton.setOnClick(() -> Dialog.create(confirmMessage).confirmation(acceptFunction));
        }

        protected ButtonSection(Language.Dictionary firstButtonLabel, Language.Dictionary firstConfirmMessage, Runnable firstButtonAcceptFunction,
                                Language.Dictionary secondButtonLabel, Language.Dictionary secondConfirmMessage, Runnable secondButtonAcceptFunction) {
            this(firstButtonLabel, firstConfirmMessage, firstButtonAcceptFunction);

            secondButton = Elements.styledButton(Elements.ButtonStyle.BLUE,
                    label -> label.setText(secondButtonLabel));

            secondButton.setOnClick(() -> Dialog.create(secondConfirmMessage).confirmation(secondButtonAcceptFunction));
        }

        protected void setConfirmationMessage(String confirmMessage) {
            this.confirmMessage = confirmMessage;
        }

        @Override
        public int update(int width) {
            updateBtnFrame();
            // Height ignores width: the bottom menu overrun plus 30 + 15, e.g. an overrun of 20
            // gives 65.
            return BottomMenuPopup.overrun() + BUTTONS_PADDING + 15;
        }

        public void updateBtnFrame() {
            // The two-button layout is used only when a second button exists and is not fully
            // transparent, with the buttons meeting at 50. Otherwise the first button spans from
            // 25 to 75.
            if (secondButton != null && secondButton.getAlpha() != 0) {
                firstButton.setFrame(0, 10, 0, 10, 50, -5, 100, -10)
                        .setParent(this);
                secondButton.setFrame(50, 5, 0, 10, 100, -10, 100, -10)
                        .setParent(this);
            } else {
                firstButton.setFrame(25, 0, 0, 10, 75, 0, 100, -10)
                        .setParent(this);
            }
        }

        /**
         * Null when the single-button constructor was used.
         */
        public Button getSecondButton() {
            return secondButton;
        }
    }
}
