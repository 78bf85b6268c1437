/*
 * Extends the appointment record with the data carried by a webhook: a profile, a reason, two
 * message contents, and the id and name of a source system. Each conversion runs the
 * AppointmentGetDto version first and then handles only these six fields. The map form and the
 * script lookups therefore cover every appointment field plus these additions.
 */
package com.belverex.api;

import com.belverex.data.WebHookReason;
import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

public class AppointmentHookDto extends AppointmentGetDto implements Function<String, ADScript.Value> {
    private ProfileDto profile;
    private WebHookReason reason;
    private MessageContentDto patientMessage;
    private MessageContentDto profileMessage;
    private String sourceSystemId;
    private String sourceSystemName;


    public AppointmentHookDto() {
    }

    /**
     * Copies through toMap and the Map constructor, so the appointment fields and the hook fields
     * are rebuilt together.
     */
    public AppointmentHookDto(AppointmentHookDto appointmentHookDto) {
        this(appointmentHookDto.toMap());
    }

    public ProfileDto getProfile() {
        return profile;
    }

    public void setProfile(ProfileDto profile) {
        this.profile = profile;
    }

    public WebHookReason getReason() {
        return reason;
    }

    public void setReason(WebHookReason reason) {
        this.reason = reason;
    }

    public MessageContentDto getPatientMessage() {
        return patientMessage;
    }

    public void setPatientMessage(MessageContentDto patientMessage) {
        this.patientMessage = patientMessage;
    }

    public MessageContentDto getProfileMessage() {
        return profileMessage;
    }

    public void setProfileMessage(MessageContentDto profileMessage) {
        this.profileMessage = profileMessage;
    }

    public String getSourceSystemId() {
        return sourceSystemId;
    }

    public void setSourceSystemId(String sourceSystemId) {
        this.sourceSystemId = sourceSystemId;
    }

    public String getSourceSystemName() {
        return sourceSystemName;
    }

    public void setSourceSystemName(String sourceSystemName) {
        this.sourceSystemName = sourceSystemName;
    }

    /**
     * super(source) parses every appointment key from the same map before the hook keys here are
     * read. The same presence and cast rules apply, and sourceSystemId and sourceSystemName must
     * be Strings.
     */
    @SuppressWarnings("unchecked")
    public AppointmentHookDto(Map<String, Object> source) {
        super(source);
        Object value;
        if (source.containsKey("profile")) {
            value = source.get("profile");
            profile = new ProfileDto((Map<String, Object>)value);
        }
        if (source.containsKey("reason")) {
            // The reason arrives as its name and is resolved by RestController.enumValueOf against
            // WebHookReason; toMap writes it back with toString.
            reason = RestController.enumValueOf(WebHookReason.class, (String) source.get("reason"));
        }
        if (source.containsKey("patientMessage")) {
            value = source.get("patientMessage");
            patientMessage = new MessageContentDto((Map<String, Object>)value);
        }
        if (source.containsKey("profileMessage")) {
            value = source.get("profileMessage");
            profileMessage = new MessageContentDto((Map<String, Object>)value);
        }
        if (source.containsKey("sourceSystemId")) {
            value = source.get("sourceSystemId");
            sourceSystemId = (String)value;
        }
        if (source.containsKey("sourceSystemName")) {
            value = source.get("sourceSystemName");
            sourceSystemName = (String)value;
        }
    }

    /**
     * Adds only the non-null hook fields to the parent's map, so an unset reason or message leaves
     * its key out entirely.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> destination = super.toMap();
        if (profile != null) {
            destination.put("profile", profile.toMap());
        }
        if (reason != null) {
            destination.put("reason", reason.toString());
        }
        if (patientMessage != null) {
            destination.put("patientMessage", patientMessage.toMap());
        }
        if (profileMessage != null) {
            destination.put("profileMessage", profileMessage.toMap());
        }
        if (sourceSystemId != null) {
            destination.put("sourceSystemId", sourceSystemId);
        }
        if (sourceSystemName != null) {
            destination.put("sourceSystemName", sourceSystemName);
        }
        return destination;
    }

    /**
     * Answers reason and the two source-system fields directly, and forwards the profile_,
     * patientMessage_ and profileMessage_ prefixes to those objects. Everything else goes to
     * AppointmentGetDto.apply, which handles the appointment fields and its own prefixes.
     */
    @Override
    public ADScript.Value apply(String path) {
        switch (path) {
            case "reason":
                return ADScript.Value.of(reason);
            case "sourceSystemId":
                return ADScript.Value.of(sourceSystemId);
            case "sourceSystemName":
                return ADScript.Value.of(sourceSystemName);
            default:
                // Nested paths are delegated to the child object after stripping the prefix
                if (path.startsWith("profile_")) {
                    // profile_ is 8 characters and the two message prefixes are 15. These checks
                    // do not clash with the parent's: profileDetails_x fails
                    // startsWith("profile_") at its eighth character, and patientMessage_x fails
                    // the parent's patient_ check, so each name reaches the right object. A null
                    // nested object yields Value.of(false).
                    return profile == null ? ADScript.Value.of(false) : profile.apply(path.substring(8));
                }
                if (path.startsWith("patientMessage_")) {
                    return patientMessage == null ? ADScript.Value.of(false) : patientMessage.apply(path.substring(15));
                }
                if (path.startsWith("profileMessage_")) {
                    return profileMessage == null ? ADScript.Value.of(false) : profileMessage.apply(path.substring(15));
                }
                return super.apply(path);
        }
    }
}
