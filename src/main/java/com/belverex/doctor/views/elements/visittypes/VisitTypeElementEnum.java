package com.belverex.doctor.views.elements.visittypes;

import com.belverex.components.Icons;
import com.belverex.language.AppointmentType;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import lombok.Getter;

/**
 * VisitTypeElementEnum represents the different types of visits and their respective icons and text
 * labels.
 */
public enum VisitTypeElementEnum {

    VIDEO(AppointmentType.VIDEO_VISIT, Icons.ICON_VIDEO_BLUE),
    HOME(Fields.HOME, Icons.ICON_HOME),
    CLINIC(ProfilePrefix.CLINIC, Icons.ICON_HOSPITALS);

    @Getter
    private final Language.Dictionary visitTypeName;
    @Getter
    private final Resource visitTypeIcon;

    VisitTypeElementEnum(Language.Dictionary visitTypeName, Resource visitTypeIcon) {
        this.visitTypeName = visitTypeName;
        this.visitTypeIcon = visitTypeIcon;
    }

    /**
     * Convert LocationType into VisitTypeElementEnum.
     *
     * @param locationType LocationType specified in the API or doctor's info. Requires an associated
     *                     element. Use only with elements defined in the LocationType enumeration.
     * @return VisitTypeElementEnum associated with the LocationType, or null if there is none.
     */
    public static VisitTypeElementEnum getByLocationType(LocationType locationType) {
        // A null locationType throws NullPointerException here instead of returning null.
        switch (locationType) {
            case CLINIC_VISIT: {
                return CLINIC;
            }
            case HOME_VISIT: {
                return HOME;
            }
            case VIDEO_VISIT: {
                return VIDEO;
            }
            // Any other LocationType yields null. VisitTypes.repaint calls methods on the result
            // directly, so it must only receive the three values above.
            default:
                return null;
        }
    }
}
