/*
 * Stacks an appointment actions panel above an app container in a column layout. The panel is as
 * tall as the top navigation bar and the container fills the rest. Every navigation through the
 * container schedules a delayed refresh of the actions panel from whatever page is then shown. The
 * first time that page is a WizardForm, the panel is also handed to it. saveEvent and doHyperlink
 * act on the container's current page or on the container itself.
 */
package com.belverex.csm.ticketingview.components.rightsection;

import com.belverex.api.EventDto;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.pages.BasePage;
import com.belverex.csm.ticketingview.components.leftsection.AppointmentActionsPanel;
import com.belverex.menus.TopNavigationBar;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class TicketingAppViewImpl extends Group implements TicketingAppView {

    /**
     * Set once the panel has been given to a WizardForm; it is never reset, so later wizard pages
     * in this view do not receive it.
     */
    private boolean isSetAppointmentActionsPanelToWizard;
    private final AppointmentActionsPanel appointmentActionsPanel;
    private final Container appContainer;

    public TicketingAppViewImpl(ModuleType moduleType) {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setParent(this);
        layout.setSpacing(5);

        appointmentActionsPanel = new AppointmentActionsPanel(moduleType);

        // Anonymous subclass that hooks navigation and always reports portrait orientation.
        appContainer = (Container) new Container() {
            @Override
            protected String onHyperlink(Page page, String ref) {
                // Refresh the actions panel once the newly opened page is in place
                XVL.device.schedule(this, 500, () -> {
                    appointmentActionsPanel.update(appContainer.page());
                    // The check runs inside the scheduled task, after the 500 delay, so it sees
                    // the page that navigation produced rather than the one being left.
                    if (!isSetAppointmentActionsPanelToWizard && appContainer.page() instanceof WizardForm) {
                        ((WizardForm)appContainer.page()).setAppointmentActionsPanel(appointmentActionsPanel);
                        isSetAppointmentActionsPanelToWizard = true;
                    }
                });
                // Navigation proceeds immediately; only the panel refresh is deferred.
                return super.onHyperlink(page, ref);
            }

            @Override
            public boolean isPortrait() {
                return true;
            }
        }.setElevation(2);

        layout.addChild(appointmentActionsPanel, LayoutSizedBox.fillWidthWithHeight(TopNavigationBar.height(), Unit.PX));
        layout.addChild(appContainer, LayoutSizedBox.fill());
    }

    /**
     * Casts the current page to BasePage, so any other page type makes this throw
     * ClassCastException.
     */
    @Override
    public void saveEvent(EventDto event, Runnable action) {
        ((BasePage) appContainer.page()).saveEventAndUpdateEventsGroup(event, action);
    }

    @Override
    public void doHyperlink(String hyperlink, boolean topPage) {
        // true navigates through the current page's own hyperlink; false navigates through the
        // container.
        if (topPage) {
            appContainer.page().hyperlink(hyperlink);
        } else {
            appContainer.hyperlink(hyperlink);
        }
    }
}
