/*
 * Maps numeric delivery-failure codes to English message text through the XVL language dictionary.
 * Each constant pairs an int code with one English idiom. The constructor stores the code as the
 * id and hands the idiom to setIdioms. A caller holding a code turns it into a constant with
 * get(int). That method scans every constant in declaration order and returns null when none
 * matches, so the caller must handle an unlisted code itself.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * An enum cannot extend a class, so implementing Language.Dictionary is what gives the constructor
 * access to setIdioms.
 */
public enum ErrorMessageEnum implements Language.Dictionary {
    /**
     * UNKNOWN (30000) and UNKNOWN_ERROR (30008) are separate constants with different codes and
     * texts, so get returns whichever one matches the exact number given.
     */
    UNKNOWN(30000, XVL.ENGLISH.is("Unknown")),
    QUEUE_OVERFLOW(30001, XVL.ENGLISH.is("Queue overflow")),

    ACCOUNT_SUSPENDED(30002, XVL.ENGLISH.is("Account suspended")),

    UNREACHABLE_DESTINATION_HANDSET(30003, XVL.ENGLISH.is("Unreachable destination handset")),

    MESSAGE_BLOCKED(30004, XVL.ENGLISH.is("Message blocked")),

    UNKNOWN_DESTINATION_HANDSET(30005, XVL.ENGLISH.is("Unknown destination handset")),

    LANDLINE_OR_UNREACHABLE_CARRIER(30006, XVL.ENGLISH.is("Landline or unreachable carrier")),

    CARRIER_VIOLATION(30007, XVL.ENGLISH.is("Carrier violation")),

    UNKNOWN_ERROR(30008, XVL.ENGLISH.is("Unknown error")),

    MISSING_SEGMENT(30009, XVL.ENGLISH.is("Missing segment")),

    MESSAGE_PRICE_EXCEEDS_MAX_PRICE(30010, XVL.ENGLISH.is("Message price exceeds max price")),

    /**
     * Codes jump here from 30010 to 63001, and 63004 is not listed, so get(63004) walks all
     * constants without a match and returns null.
     */
    CHANNEL_COULD_NOT_AUTHENTICATE_REQUEST(63001, XVL.ENGLISH.is("Channel could not authenticate the request")),
    CHANNEL_COULD_NOT_FIND_FROM_ADDRESS(63002, XVL.ENGLISH.is("Channel could not find From address")),
    CHANNEL_COULD_NOT_FIND_TO_ADDRESS(63003, XVL.ENGLISH.is("Channel could not find To address")),
    CHANNEL_DID_NOT_ACCEPT_GIVEN_CONTENT(63005, XVL.ENGLISH.is("Channel did not accept given content")),
    COULD_NOT_FORMAT_GIVEN_CONTENT_FOR_CHANNEL(63006, XVL.ENGLISH.is("Could not format given content for the channel")),
    TWILIO_COULD_NOT_FIND_CHANNEL_WITH_SPECIFIED_FROM_ADDRESS(63007, XVL.ENGLISH.is("Twilio could not find a Channel with the specified From address")),
    CHANNEL_MODULE_MISCONFIGURED(63008, XVL.ENGLISH.is("Could not execute the request because the channel module is misconfigured")),
    CHANNEL_RETURNED_ERROR_WHEN_EXECUTING_REQUEST(63009, XVL.ENGLISH.is("Channel returned an error when executing the request")),
    TWILIO_INTERNAL_ERROR(63010, XVL.ENGLISH.is("Channels - Twilio Internal error")),
    /**
     * No constant carries 63011; the list goes from 63010 straight to 63012.
     */
    CHANNEL_RETURNED_INTERNAL_ERROR(63012, XVL.ENGLISH.is("Channel returned an internal error that prevented it from completing the request")),
    VIOLATES_CHANNEL_PROVIDER_POLICY(63013, XVL.ENGLISH.is("This message send failed because it violates Channel providers policy")),
    BLOCKED_BY_USER_ACTION(63014, XVL.ENGLISH.is("This message failed to be delivered to the user because it was blocked by a user action.")),
    CHANNEL_SANDBOX_CAN_SEND_MESSAGES_TO_SANDBOX_PHONES(63015, XVL.ENGLISH.is("Channel Sandbox can only send messages to phone numbers that have joined the Sandbox")),
    WHATSAPP_MESSAGE_TEMPLATE(63016, XVL.ENGLISH.is("Failed to send freeform message because you are outside the allowed window. If you are using WhatsApp, please use a Message Template.")),
    RATE_LIMIT_EXCEEDED(63017, XVL.ENGLISH.is("Rate limit exceeded")),
    RATE_LIMIT_EXCEEDED_FOR_CHANNEL(63018, XVL.ENGLISH.is("Rate limit exceeded for Channel")),
    MEDIA_FAILED_TO_DOWNLOAD(63019, XVL.ENGLISH.is("Media failed to download")),
    TWILIO_BUSINESS_ACCOUNT_ERROR(63020, XVL.ENGLISH.is("Twilio encountered a Business Manager account error")),
    CHANNEL_INVALID_CONTENT_ERROR(63021, XVL.ENGLISH.is("Channel invalid content error")),
    INVALID_VNAME_CERTIFICATE(63022, XVL.ENGLISH.is("Invalid vname certificate")),
    CHANNEL_GENERIC_ERROR(63023, XVL.ENGLISH.is("Channel generic error")),
    INVALID_MESSAGE_RECIPIENT(63024, XVL.ENGLISH.is("Invalid message recipient")),
    MEDIA_ALREADY_EXISTS(63025, XVL.ENGLISH.is("Media already exists")),
    CHANNEL_SENDER_CONTENT_FLAGGED_AS_SPAM(63026, XVL.ENGLISH.is("Channel sender content flagged as spam")),
    TEMPLATE_NOT_EXIST_LANGUAGE_AND_LOCALE(63027, XVL.ENGLISH.is("Template does not exist for a language and locale")),
    NUMBER_NOT_MATCH_EXPECTED_NUMBER_PARAMETERS(63028, XVL.ENGLISH.is("Number of parameters provided does not match the expected number of parameters")),
    RECEIVER_FAILED_DOWNLOAD_TEMPLATE(63029, XVL.ENGLISH.is("The receiver failed to download the template")),
    UNSUPPORTED_PARAMETER_FOR_CHANNELS(63030, XVL.ENGLISH.is("Unsupported parameter for type of channels message")),
    CHANNELS_MESSAGE_CANNOT_HAVE_SAME_FROM_AND_TO(63031, XVL.ENGLISH.is("Channels message cannot have same From and To")),
    WHATSAPP_LIMITATION(63032, XVL.ENGLISH.is("We cannot send this message to this user because of a WhatsApp limitation.")),
    RECIPIENT_OPTED_OUT_TO_RECEIVE_MESSAGE(63033, XVL.ENGLISH.is("Recipient opted out to receive message")),
    MEDIA_EXCEEDS_SIZE_LIMIT(63034, XVL.ENGLISH.is("Media exceeds size limit")),
    RBM_AGENT_HAS_NOT_LAUNCHED(63035, XVL.ENGLISH.is("This operation is blocked because the RBM agent has not launched.")),
    NUMBER_CANNOT_REACHED_BY_RBM(63036, XVL.ENGLISH.is("The specified phone number cannot be reached by RBM at this time.")),
    CHANNEL_MEDIA_UPLOAD_ERROR(63037, XVL.ENGLISH.is("Channel Media Upload Error")),
    ACCOUNT_EXCEEDED_DAILY_MESSAGES_LIMIT(63038, XVL.ENGLISH.is("Account exceeded the daily messages limit")),
    FACEBOOK_WARNING(63039, XVL.ENGLISH.is("Facebook Warning!")),
    TEMPLATE_REJECTED(63040, XVL.ENGLISH.is("Template Rejected")),
    TEMPLATE_PAUSED(63041, XVL.ENGLISH.is("Template paused")),
    TEMPLATE_DISABLED(63042, XVL.ENGLISH.is("Template disabled")),
    LINK_TO_SAMPLE_MEDIA_RETURNS_ERROR(63043, XVL.ENGLISH.is("Link to a sample media file returns 403 Forbidden")),
    LINK_TO_SAMPLE_MEDIA_NOT_FOUND(63044, XVL.ENGLISH.is("Link to a sample media file returns 404 Not Found")),
    LINK_TO_SAMPLE_MEDIA_RETURNS_ERROR_STATUS(63045, XVL.ENGLISH.is("Link to a sample media file returned an unexpected error status")),
    /**
     * The enum gathers failure codes, but 63046 carries the text Template approved, so a mapped
     * code does not by itself mean a failure.
     */
    TEMPLATE_APPROVED(63046, XVL.ENGLISH.is("Template approved")),
    INVALID_CONTENT_TYPE(63047, XVL.ENGLISH.is("Link to a sample media file returned an invalid Content-Type")),
    /**
     * After 63047 the next code is 63051, so 63048 through 63050 map to null.
     */
    WHATSAPP_BUSINESS_ACCOUNT_IS_LOCKED(63051, XVL.ENGLISH.is("WhatsApp Business Account is Locked")),
    /**
     * These five-digit 21xxx codes are declared after 63051 and are not in ascending order, since
     * 21408 comes last. get depends only on an exact id match, never on order, so entries can be
     * added anywhere in the list.
     */
    ATTEMPT_SEND_TO_UNSUBSCRIBED_RECIPIENT(21610, XVL.ENGLISH.is("Attempt to send to unsubscribed recipient")),
    THIS_FROM_NUMBER_HAS_EXCEEDED_MAXIMUM_NUMBER_MESSAGES(21611, XVL.ENGLISH.is("This From number has exceeded the maximum number of queued messages")),
    NOT_VALID_WITH_CURRENT_COMBINATION_TO_AND_FROM(21612, XVL.ENGLISH.is("Message cannot be sent with the current combination of To and/or From parameters")),
    TO_NUMBER_NOT_VALID(21614, XVL.ENGLISH.is("To number is not a valid mobile number")),
    TO_NUMBER_CANNOT_BE_A_LANDLINE(21635, XVL.ENGLISH.is("To number cannot be a landline")),
    TO_NUMBER_HAS_NOT_BEEN_ENABLED_FOR_THE_REGION(21408, XVL.ENGLISH.is("Permission to send an SMS or MMS has not been enabled for the region indicated by the To number")),
    /**
     * Codes 63101 to 63107 form a separate block whose texts concern push delivery, such as an
     * invalid auth key or an app instance that was unregistered.
     */
    THIRD_PARTY_AUTH_ERROR(63101, XVL.ENGLISH.is("APNs certificate or web push auth key was invalid or missing.")),
    INVALID_ARGUMENT(63102, XVL.ENGLISH.is("One or more arguments specified in the request were invalid.")),
    INTERNAL(63103, XVL.ENGLISH.is("Internal server error.")),
    QUOTA_EXCEEDED(63104, XVL.ENGLISH.is("Sending limit exceeded for the message target.")),
    SENDER_ID_MISMATCH(63105, XVL.ENGLISH.is("The authenticated sender ID is different from the sender ID for the registration token.")),
    UNAVAILABLE(63106, XVL.ENGLISH.is("Cloud Messaging service is temporarily unavailable.")),
    UNREGISTERED(63107, XVL.ENGLISH.is("App instance was unregistered from FCM. This usually means that the token used is no longer valid and a new one must be used.")),
    /**
     * The lone semicolon ends the constant list after the trailing comma, so a new constant can be
     * appended above it without editing the previous line.
     */
    ;

    /**
     * Holds the numeric code that get(int) compares against; it is set once in the constructor and
     * not changed anywhere in this enum.
     */
    private int id;

    /**
     * Runs once per constant when the enum class initialises. The varargs parameter lets each
     * constant pass its idioms inline, and every constant here passes exactly one English idiom.
     */
    ErrorMessageEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values(), which returns a fresh array on each call, so every lookup costs
     * one pass over the constants. Because the codes are unique, the first match is the only
     * match; for example, get(21614) returns TO_NUMBER_NOT_VALID.
     */
    public static ErrorMessageEnum get(int id) {
        for (ErrorMessageEnum eme: values()) {
            if (eme.getId() == id) {
                return eme;
            }
        }
        // Reached for any code that is not listed, such as 0 or a negative number, so the result
        // must be null-checked before use.
        return null;
    }
}
