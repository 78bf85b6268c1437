/*
 * Builds a card for a video appointment out of stacked sections that share the appointment
 * inherited from AppointmentCard. The sections are status and patient, plus time, fee and action
 * buttons when the card is not in history mode. Each section's update returns its height. The
 * status section may also switch off the time section, so it depends on index 2 existing outside
 * history mode. The fee section chooses between an insurance coverage message, an ASAP fee notice,
 * a suggested fee range and a single fee, and the button section adds or removes the edit and
 * cancel buttons as the status changes.
 */
package com.belverex.appointments;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.dialogs.PatientCancellationReasonDialog;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Currency;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.utils.OfflineMode;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class AvailableVideoDoctorCard extends AppointmentCard {

    public AvailableVideoDoctorCard(Page page, boolean history) {
        super(page, history);
        // History cards hold only status and patient, so indexes 2 to 4 exist only when history is
        // false, and any code that reads them must check history first.
        sections = new Section[history ? 2 : 5];
        sections[0] = new VideoStatusSection();
        sections[1] = new PatientSection();
        if (!history) {
            sections[2] = new VideoTimeSection();
            sections[3] = new VideoFeeSection();
            sections[4] = new VideoButtonSection();
        }
    }

    private final class VideoStatusSection extends StatusSection {
        @Override
        int update() {
            // History is tested first, so the two-element array is never indexed at 2. The time
            // section is switched off for a non-textual appointment that is not a lone request
            // (status other than REQUESTED, or a nonzero group id) when the viewer is not its
            // doctor. For example, a scheduled appointment seen by the patient loses its time row.
            if (!history && !ToolsForAppointment.isTextualRequestAppointment(appointment)
                    && (appointment.getStatus() != Status.REQUESTED || appointment.getGroupId() != 0)
                    && !UserDetails.doctor(appointment)) {
                sections[2].setAlpha(false);
            }
            setBackground(status.getColor(appointment));
            icon.setResource(status.getResource(appointment));
            MultiparamValue title;
            // Doctor and patient get different title texts. Only history cards fill the date
            // label, with the full date of the scheduled timestamp.
            if (history) {
                if (UserDetails.doctor(appointment)) {
                    title = status.getDoctorListHistory().apply(appointment);
                } else {
                    title = status.getPatientListHistory().apply(appointment);
                }
                date.setText(XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(),
                        BaseFormatter.DateFormat.FULL));
            } else {
                if (UserDetails.doctor(appointment)) {
                    title = status.getDoctorListCurrent().apply(appointment);
                } else {
                    title = status.getPatientListCurrent().apply(appointment);
                }
            }
            asapLabel.setText(ToolsForAppointment.isVideoGroup(appointment) ? Ticketing.ASAP_LABEL : CaseInfo.OFFLINE_ASAP);
            // The title dictionary is filled with the scheduled date and time as its parameters.
            this.title.setHTML(title.getDictionary(), appointment.getScheduledTimestamp().toLocalDate(),
                    appointment.getScheduledTimestamp().toLocalTime());
            return getTitleHeight();
        }

        private VideoStatusSection() {
        }
    }

    private final class VideoTimeSection extends TimeSection {
        @Override
        String getTimeText() {
            // The time text uses the scheduled local timestamp. A request reads as within one hour
            // before that time, an alternative offer as today at that time, and any other status
            // as the full date and time.
            return switch (appointment.getStatus()) {
                case REQUESTED -> XVL.formatter.format(AppointmentInfo.WITHIN_ONE_HOUR_BEFORE_DATE,
                        appointment.getScheduledLocalTimestamp().toLocalTime());
                case ALTERNATIVE_OFFERED -> XVL.formatter.format(AppointmentInfo.TODAY_WITH_DATE,
                        appointment.getScheduledLocalTimestamp().toLocalTime());
                default -> ToolsForAppointment.dateAndTimeAppointment(appointment);
            };
        }

    }

    private class VideoFeeSection extends FieldSection {
        private final Label label = (Label) new Label().setText(AppointmentInfo.THE_ACTUAL_FEES_WILL_BE_ACCORDING)
                .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD_GREY).setParent(this);
        /**
         * Extra height from the range label, added to the base field height. It is reset at the
         * start of each update so an earlier range does not enlarge a later layout.
         */
        private int height = 0;

        VideoFeeSection() {
            super(true);
        }

        @Override
        int update() {
            height = 0;
            title.setText(AppointmentInfo.FEE);
            Currency currencyToDisplay = User.getCurrency();
            Double minCustomFee = Doctors.suggestedMinVideoFee(appointment.getSpeciality());
            Double maxCustomFee = Doctors.suggestedMaxVideoFee(appointment.getSpeciality());
            // Without a suggested minimum, the appointment's own fee is shown.
            double minFee = minCustomFee != null ? minCustomFee : appointment.getAppointmentFee();
            Currency baseCurrency = Currency.USD;
            boolean isExcess = ToolsForAppointment.isExcess(appointment);
            // Covered, non-excess appointments show the company's override message when one
            // exists, and otherwise the generic covered text with the company name.
            if (appointment.getChunkStatus() == ChunkStatusEnum.COVERED && !isExcess) {
                InsuranceCompanyClientDto company = InsuranceDetails.findCompany(appointment);
                int packageId = appointment.getPatient().getPackageType();
                String message = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.OVERRIDE_TEXT_COVERED_INSURANCE, packageId);
                if (message != null) {
                    text.setText(message);
                } else {
                    text.setText(AppointmentInfo.COVERED_INSURANCE, InsuranceDetails.localizeCompanyName(company, packageId));
                }
                label.setAlpha(false);
            } else {
                if (AppointmentOriginEnum.isOfflineAsapOrigin(appointment.getAppointmentOrigin())
                        || AppointmentOriginEnum.isVideoAsapGroup(appointment.getAppointmentOrigin())) {
                    text.setText(XVL.formatter.format(Wizard.THE_ACTUAL_FEES_WILL_BE));
                    label.setAlpha(false);
                    // The ASAP notice is measured at the page width less 20 (300 in portrait, 580
                    // in landscape) and stored in height before this branch returns early.
                    height = text.calculateHeight(page.isPortrait() ? 320 - 20 : 600 - 20);
                    return super.update();
                } else if (minCustomFee != null && maxCustomFee != null) {
                    // A positive minimum below 1 is shown as 1, so 0.4 displays as 1.0, while 0
                    // and negatives are formatted unchanged.
                    String minFeeText = User.getCurrency().format(minCustomFee < 1 && minCustomFee > 0 ? 1.0 : minCustomFee, Currency.USD);
                    // Equal bounds on a non-excess appointment show one amount and hide the range
                    // label.
                    if (minCustomFee.equals(maxCustomFee) && !isExcess) {
                        text.setText(minFeeText);
                        label.setAlpha(false);
                    } else {
                        String textValue;
                        if (isExcess) {
                            // Excess bounds are converted from USD into the user's currency for
                            // this appointment. Min 20 and max 50 give "20 - 50" as formatted
                            // amounts, equal converted values give the minimum alone, and a
                            // maximum of zero or less shows "0".
                            if (maxCustomFee > 0.0) {
                                double max = CurrencyProvider.convertAmount(maxCustomFee, Currency.USD, User.getCurrency(), appointment);
                                double min = CurrencyProvider.convertAmount(minCustomFee, Currency.USD, User.getCurrency(), appointment);
                                String maxText = User.getCurrency().format(max);
                                String minText = User.getCurrency().format(min);
                                if (min < max) {
                                    textValue = "" + XVL.formatter.format("{0} - {1}", minText, maxText);
                                } else {
                                    textValue = "" + minText;
                                }
                            } else {
                                textValue = "0";
                            }
                        } else {
                            // The non-excess range reuses minFeeText, so the raise to 1 applies to
                            // its lower end, and formats the maximum from USD.
                            textValue = minFeeText + " - "
                                    + User.getCurrency().format(Doctors.suggestedMaxVideoFee(appointment.getSpeciality()), Currency.USD);
                        }
                        text.setText(textValue);
                        // The label is measured at its framed width, 40 narrower than the page, at
                        // y 60, and its height is added to the section height.
                        height = label.calculateHeight(page.isPortrait() ? 280 : 560);
                        label.setFrame(10, 60, page.isPortrait() ? 280 : 560, height).setAlpha(true);
                    }
                } else {
                    label.setAlpha(false);
                    // With no suggested range, a user currency other than USD shows the fee twice,
                    // in USD and in the user's currency, both formatted from a USD amount. A USD
                    // user sees a single amount.
                    if (currencyToDisplay != baseCurrency) {
                        text.setText(AppointmentInfo.YOUR_CURRENCY, baseCurrency.format(minFee, baseCurrency),
                                currencyToDisplay.format(minFee, baseCurrency));
                    } else {
                        text.setText(currencyToDisplay.format(minFee, currencyToDisplay));
                    }
                }
            }
            // Card height is the base field height plus the range label's height, which is 0 when
            // the label is hidden.
            return super.update() + height;
        }
    }

    private final class VideoButtonSection extends Section {
        private Button cancelAppointment;
        private Button editAppointment;

        @Override
        int update() {
            // In offline mode the section takes a fixed 10 and leaves any existing buttons as they
            // are.
            if (OfflineMode.isOn()) {
                return 10;
            }
            Status status;
            // A closed appointment takes its button state from the status of its first past
            // revision, so at least one revision must be present.
            if (appointment.getStatus() == Status.APPOINTMENT_CLOSED) {
                status = appointment.getPastRevisions().get(0).getStatus();
            } else {
                status = appointment.getStatus();
            }
            // Requested, alternative-offered and scheduled appointments keep both buttons. Each
            // button is created once and then reused on later updates.
            if (Status.REQUESTED == status || Status.ALTERNATIVE_OFFERED == status
                    || Status.APPOINTMENT_SCHEDULED == status) {
                if (editAppointment == null) {
                    editAppointment = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.EDIT_REQUEST)
                            .setOnClick(this::editAction)
                            .setFrame(0, 10, 0, 10, 0, 130, 100, -10)
                            .setParent(this);
                }
                if (cancelAppointment == null) {
                    cancelAppointment = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.CANCEL_REQUEST)
                            .setOnClick(() -> PatientCancellationReasonDialog.show(appointment))
                            .setFrame(100, -140, 0, 10, 100, -10, 100, -10)
                            .setParent(this);
                }
            } else if (cancelAppointment != null) {
                // Only cancelAppointment is checked because the two buttons are always created
                // together in the branch above, so editAppointment is set whenever it is.
                cancelAppointment.setParent(null);
                cancelAppointment = null;
                editAppointment.setParent(null);
                editAppointment = null;
            }
            // The section keeps a height of 46 whether or not buttons are shown.
            return 46;
        }

        private void editAction() {
            // Editing opens the wizard form on the appointment section for this appointment.
            WizardForm.hyperlink(page, SectionName.APPOINTMENT, appointment);
        }

        private VideoButtonSection() {
            super(false);
        }
    }
}
