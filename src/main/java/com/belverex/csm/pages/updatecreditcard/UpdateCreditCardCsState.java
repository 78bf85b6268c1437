/*
 * A lazily created single instance holding the current appointment id and the keep-card flag,
 * shared by the credit-card update page's controller and presenter. Its values outlive page
 * visits: clearView resets only the flag, while the id changes only when update receives new
 * parameters.
 */
package com.belverex.csm.pages.updatecreditcard;

public class UpdateCreditCardCsState {
    private static UpdateCreditCardCsState instance;

    private int appointmentId;
    private boolean shouldPreserveCard;

    private UpdateCreditCardCsState() {
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public boolean isShouldPreserveCard() {
        return shouldPreserveCard;
    }

    public void setShouldPreserveCard(boolean shouldPreserveCard) {
        this.shouldPreserveCard = shouldPreserveCard;
    }

    public static UpdateCreditCardCsState getInstance() {
        if (instance == null) {
            instance = new UpdateCreditCardCsState();
        }
        return instance;
    }
}
