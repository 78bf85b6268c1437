/*
 * Builds the offer page and fills it in on demand. The constructor lays out a top bar and then a
 * fields panel holding a label, a group field for the alternative card and an approve button.
 * update swaps in a new AlternativeSection once the doctor loads, and approve hands the card's
 * offer to the presenter. alternativeSection stays null until a load succeeds, and approve checks
 * for that.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.details.AlternativeSection;
import com.belverex.details.offerAnAppointment.actions.OfferAnAppointmentHyperlinkAction;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

@SuppressWarnings("unchecked")
public class OfferAnAppointmentViewImpl implements OfferAnAppointmentView {
    private static final int APPROVE_BUTTON_WIDTH = 200;
    private final OfferAnAppointmentPresenter presenter;
    private final FieldsPanel fieldsPanel;
    private final TextField offerAppointmentLabel;
    private final GroupField alternativeSectionGroupField;
    private final ButtonField approveButton;
    /**
     * Holds the current card; it is replaced on every update and is null while none is loaded.
     */
    private AlternativeSection alternativeSection;

    public OfferAnAppointmentViewImpl(Page page, OfferAnAppointmentPresenter presenter) {
        this.presenter = presenter;
        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        page.setBackground(XVL.Colors.LIGHT_GRAY);

        TopNavigationBar.create(page, AppointmentInfo.OFFER_AN_APPOINTMENT, false, true);
        fieldsPanel = new FieldsPanel();
        fieldsPanel.setContentBackground(XVL.Colors.FIELDS_BACKGROUND);
        // The panel's before-margin equals the top bar's height, so its fields start below the
        // bar.
        fieldsPanel.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        offerAppointmentLabel = (TextField) new TextField("").setBackground(null);
        alternativeSectionGroupField = (GroupField) new GroupField().setBackground(null);
        // Approve is wired once here and reads whichever card is current when it is clicked.
        approveButton = (ButtonField) new ButtonField(AppointmentInfo.APPROVE, ButtonField.ButtonStyle.BLUE)
                .setOnClick(this::createAppointment)
                .setWidth(APPROVE_BUTTON_WIDTH)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);

        fieldsPanel.addField(offerAppointmentLabel);
        fieldsPanel.addField(alternativeSectionGroupField);
        fieldsPanel.addField(approveButton);
    }

    @Override
    public void update(AppointmentGetDto appointmentGetDto) {
        // The previous card is detached at once, so approve does nothing until the new doctor load
        // finishes.
        if (alternativeSection != null) {
            alternativeSection.setParent(null);
            alternativeSection = null;
        }

        // Loading is asynchronous. The card, label and heights are set in the success callback.
        // On failure there is no card to offer: the appointment is forgotten, so a later visit
        // loads it again, and the page leaves for home, as it does for an unknown appointment.
        Doctors.loadDoctor(appointmentGetDto.getProfileId(), appointmentGetDto.getPatient().getPolicyId(), appointmentGetDto.getPatientId(),
                appointmentGetDto.getAppointmentId(), appointmentGetDto.getAppointmentCountry(), doctor -> {
                    alternativeSection = new AlternativeSection(appointmentGetDto, false, false, doctor);

                    // The card's height sizes both its own measurement and the group field. The
                    // panel is then relaid so the new height takes effect.
                    alternativeSection.setParent(alternativeSectionGroupField,
                            BaseGroup.Measurements.flexWidthWithHeight(alternativeSection.getHeightCard(), Unit.PX));
                    offerAppointmentLabel.setText(XVL.formatter.format(AppointmentInfoV1.OFFER_ANOTHER_APPOINTMENT_TO_PATIENT,
                            InsuranceDetails.getFullPatientsName(appointmentGetDto.getPatient())));

                    // The range runs from getCurrentDate(0) to getCurrentDate(36500), and the
                    // card's delete button is hidden.
                    alternativeSection.setDateRange(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(36500));
                    alternativeSection.getDeleteAlternativeButton().setAlpha(false);
                    alternativeSectionGroupField.setHeight(alternativeSection.getHeightCard());
                    fieldsPanel.update();
                }, () -> {
                    OfferAnAppointmentState.getInstance().setAppointmentId(0);
                    new OfferAnAppointmentHyperlinkAction(HyperlinkBuilder.builder()
                            .setPrefix("home")
                            .build()).post();
        });

    }

    @Override
    public void setApproveButtonAvailability(boolean disable) {
        // true disables approve; the value comes from
        // ApproveAlternativeButtonAvailabilityNotification through the presenter.
        approveButton.setDisabled(disable);
    }

    private void createAppointment() {
        // Clicks before a card has loaded are ignored.
        if (alternativeSection == null) {
            return;
        }
        // The card's current alternative offer is what the presenter posts as a new CS_OFFER
        // appointment.
        AppointmentGetDto appointmentGetDto = alternativeSection.getAlternativeOffer();
        presenter.createAppointment(appointmentGetDto);
    }

}
