/*
 * Loads wizard disclaimers through RestController and caches the latest list in static state
 * shared by all callers. getDisclaimers builds a WizardDto from the shared appointment context and
 * pairs it with the user's currency as an update state. If that state matches the last one
 * requested, it serves the cached list; otherwise it starts one request, whose callback stores the
 * list and passes it on. Calls made while the context is incomplete, or while a request for a
 * different state is pending, return without calling the consumer.
 */
package com.belverex.wizard.disclaimers;

import com.belverex.api.DisclaimerDto;
import com.belverex.api.RestController;
import com.belverex.api.WizardDto;
import com.belverex.data.User;
import com.belverex.language.Currency;
import com.belverex.language.Error;
import com.belverex.wizard.GeneralAppointmentSharedContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class WizardDisclaimersProvider {

    private WizardDisclaimersProvider() {
        // util class
    }

    /**
     * Holds the last list the server returned, replaced by a copy on each success and left
     * unchanged on error.
     */
    private static List<DisclaimerDto> disclaimers = new ArrayList<>();
    /**
     * Refreshed on every getWizardDto call, before isContextPrepared reads it.
     */
    private static GeneralAppointmentSharedContext appointmentSharedContext;
    /**
     * Inputs of the latest request, recorded when it starts and cleared on error so the next call
     * retries.
     */
    private static WizardProviderUpdateState currentProviderState;
    /**
     * True while a request is in flight, which blocks further requests until result or error
     * resets it.
     */
    private static boolean isRequested;

    public static void getDisclaimers(Consumer<List<DisclaimerDto>> consumer, DisclaimerErrorHandler errorHandler) {
        WizardDto wizardDto = getWizardDto();
        if (wizardDto != null) {
            WizardProviderUpdateState newUpdateState = new WizardProviderUpdateState(wizardDto, User.getCurrency());
            // Example: the first call for patient 7 and profile 3 finds no state and sends a
            // request. After the result, a call with the same inputs and currency gets the cached
            // list at once. A matching call made while that request is still pending also returns
            // here, with the list held before the request.
            if (currentProviderState != null && currentProviderState.equals(newUpdateState)) {
                consumer.accept(disclaimers);
                return;
            }
            if (!isRequested) {
                isRequested = true;
                currentProviderState = newUpdateState;
                RestController.getWizardDisclaimers(wizardDto, new RestController.Callback<List<DisclaimerDto>>() {
                    @Override
                    public void result(List<DisclaimerDto> disclaimerDtos) {
                        disclaimers = new ArrayList<>(disclaimerDtos);
                        isRequested = false;
                        consumer.accept(disclaimers);
                    }
                    @Override
                    public void error(Error error, String message, Map<String, Object> errorData) {
                        // Clearing the state makes the next call with the same inputs try the
                        // server again.
                        isRequested = false;
                        currentProviderState = null;
                        errorHandler.handleError(error, message, errorData);
                    }
                });
            }
        }
    }

    private static WizardDto getWizardDto() {
        // Re-reading the singleton on each call lets the checks below see the current context.
        appointmentSharedContext = GeneralAppointmentSharedContext.getInstance();
        WizardDto wizardDto = new WizardDto();
        if (isContextPrepared()) {
            wizardDto.setPatientId(appointmentSharedContext.getSelectedPerson().getPersonId());
            wizardDto.setLocationId(appointmentSharedContext.getSelectedLocationId());
            wizardDto.setProfileId(appointmentSharedContext.getProfile().getProfileId());
            wizardDto.setRequestedTimestamp(appointmentSharedContext.getRequestedTimestamp());
            wizardDto.setSpeciality(appointmentSharedContext.getSelectedSpeciality());
            wizardDto.setFollowUp(appointmentSharedContext.isFollowUpSelected());
            wizardDto.setAsap(appointmentSharedContext.isAsapSelected());
            wizardDto.setHomeManuallyAddress(appointmentSharedContext.isHomeAddressProvidedManually());
            wizardDto.setInterpreterRequested(appointmentSharedContext.isInterpreterRequested());
            // Uses 0 when the context has no appointment.
            wizardDto.setAppointmentId(appointmentSharedContext.getAppointment() != null ? appointmentSharedContext.getAppointment().getAppointmentId() : 0);
        } else {
            return null;
        }
        return wizardDto;
    }

    private static boolean isContextPrepared() {
        return Objects.nonNull(appointmentSharedContext.getSelectedPerson()) && Objects.nonNull(appointmentSharedContext.getProfile()) &&
                Objects.nonNull(appointmentSharedContext.getSelectedSpeciality()) &&  Objects.nonNull(appointmentSharedContext.getRequestedTimestamp());
    }

    private static class WizardProviderUpdateState {
        private final WizardDto wizardDto;
        private final Currency userCurrency;

        WizardProviderUpdateState(WizardDto wizardDto, Currency userCurrency) {
            this.wizardDto = wizardDto;
            this.userCurrency = userCurrency;
        }

        /**
         * This overloads Object.equals rather than overriding it. The call in getDisclaimers has
         * this nested type on both sides, so this version is chosen. Currencies are compared by
         * reference.
         */
        public boolean equals(WizardProviderUpdateState otherState) {
            if (otherState == null) {
                return false;
            }
            return isWizardDtoEquals(this.wizardDto, otherState.wizardDto) && this.userCurrency == otherState.userCurrency;
        }

        /**
         * Compares patient, profile, location, manual home address, timestamp (null-safe),
         * speciality and follow-up. A change to only ASAP, interpreter or appointment id still
         * matches the cached state.
         */
        private static boolean isWizardDtoEquals(WizardDto newDto, WizardDto oldDto) {
            if (newDto == null || oldDto == null) {
                return false;
            }
            return newDto.getPatientId() == oldDto.getPatientId() &&
                    newDto.getProfileId() == oldDto.getProfileId() &&
                    newDto.getLocationId() == oldDto.getLocationId() &&
                    newDto.getHomeManuallyAddress() == oldDto.getHomeManuallyAddress() &&
                    Objects.equals(newDto.getRequestedTimestamp(), oldDto.getRequestedTimestamp()) &&
                    newDto.getSpeciality() == oldDto.getSpeciality() &&
                    newDto.getFollowUp() == oldDto.getFollowUp();
        }
    }
}
