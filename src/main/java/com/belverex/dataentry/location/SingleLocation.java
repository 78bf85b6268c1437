/*
 * Renders one location as a row with an edit button, a remove button and a text label, and
 * highlights the row when the location differs from its published copy. The constructor looks up
 * the published copy by id, compares the two after stripping ids and bookkeeping fields, and wires
 * the buttons. Edit opens a LocationPage popup once the owner page validates. Remove asks for
 * confirmation, archives the location, returns its parent id to the shared combo set and runs the
 * caller's callback. Callers refresh the label with update and clear the highlight with
 * resetColor.
 */
package com.belverex.dataentry.location;

import com.belverex.api.LocationRevisionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.language.Fields;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SingleLocation extends Group {

    private LocationRevisionDto location;
    private LocationType type;
    /**
     * Shared with the caller and changed here: removing a location adds its parent id back to this
     * set.
     */
    private final Set<Integer> availableLocationForComboList;
    /**
     * Published counterpart of location, or null when no published version exists; set once in the
     * constructor.
     */
    private LocationRevisionDto locationPublished;
    private Button minusBtn;
    private Label title;

    public SingleLocation(Set<Integer> availableLocationForComboList, OwnerPage page, LocationRevisionDto location, List<LocationRevisionDto> publishedLocations,
                          ProfileRevisionDto profile, Map<Integer, PhotosEditor> photoEditors, Runnable updateLocationOnBoarding) {
        this.location = location;
        this.type = location.getType();
        this.availableLocationForComboList = availableLocationForComboList;
        // When a profile is given, its location revisions are searched; otherwise the separate
        // published list is used.
        if (profile != null) {
            locationPublished = ToolsForDataEntry.findLocationById(location.getId(), profile.getLocationRevisions());
        } else {
            locationPublished = ToolsForDataEntry.findLocationById(location.getId(), publishedLocations);
        }

        // A location with no published copy counts as new and is always highlighted.
        if (locationPublished == null) {
            setBackground(XVL.Colors.LIGHT_YELLOW);
        } else {
            // Compares the cleaned maps, so two revisions differing only in ids or creation time
            // count as unchanged and the background is cleared.
            boolean isChanged = !cleanupLocation(location).equals(cleanupLocation(locationPublished));
            setBackground(isChanged ? XVL.Colors.LIGHT_YELLOW : null);
        }

        var editBtn = (Button) new Button()
                .setOnClick(() -> {
                    // The editor popup opens only if the owner page's field validation passes;
                    // otherwise the click has no effect here.
                    if (page.validateFieldBeforeSave()) {
                        Popup.present(new LocationPage(page, page.getProfile(), this, photoEditors));
                    }
                })
                .setFrame(0, 0, 20, 0)
                .setParent(this)
                .setIdentifier("editButton_" + type + "_" + location.getLocationId());

        new Image()
                .setResource(Fields.NOTES)
                .setParent(editBtn);

        minusBtn = (Button) new Button()
                .setOnClick(() -> Dialog.create(XVL.formatter.format(LocationInfo.ARE_YOU_SURE_REMOVE, location.getType() == LocationType.HOME_VISIT ? "home visit" : location.getName()))
                        .confirmation(() -> {
                            // The location is only marked archived here; the shared set and the
                            // callback are how the owner learns of the removal.
                            location.setStatus(LocationStatus.ARCHIVED);
                            this.availableLocationForComboList.add(location.getParentId());
                            updateLocationOnBoarding.run();
                        }))
                .setFrame(30, 0, 20, 0)
                .setParent(this)
                .setIdentifier("minusButton_" + type + "_" + location.getLocationId());

        new Image()
                .setResource(Pictures.BUTTON_DELETE)
                .setParent(minusBtn);

        // Starting at x 70 leaves room for the buttons placed at 0 and 30, each 20 wide.
        title = (Label) new Label()
                .setText(composeName())
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.REGULAR_TEXT)
                .setFrame(70, 0, 0, 0)
                .setParent(this);
        // Must run after minusBtn is created, since it may disable that button.
        disabledButton();
    }

    /**
     * Turns the revision into a map and removes id, creationTime and locationInvolved, plus the id
     * of every photo, working-hour and contact entry, so the comparison sees content only. The
     * casts require each of those nested lists to hold maps.
     */
    private Map<String, Object> cleanupLocation(LocationRevisionDto originalLocation) {
        Map<String, Object> retVal = originalLocation.toMap();
        retVal.remove("id");
        retVal.remove("creationTime");
        retVal.remove("locationInvolved");
        if (retVal.containsKey("photos")) {
            for (Map<String, Object> photo : (List<Map<String, Object>>) retVal.get("photos")) {
                photo.remove("id");
            }
        }
        if (retVal.containsKey("workingHours")) {
            for (Map<String, Object> workingHour : (List<Map<String, Object>>) retVal.get("workingHours")) {
                workingHour.remove("id");
            }
        }
        if (retVal.containsKey("contacts")) {
            for (Map<String, Object> contact : (List<Map<String, Object>>) retVal.get("contacts")) {
                contact.remove("id");
            }
        }
        return retVal;
    }

    /**
     * Recomputes the label from the current location, for example after setLocation; the type used
     * is still the one read in the constructor.
     */
    protected void update() {
        title.setText(composeName());
    }

    /**
     * Clears the highlight without comparing against the published copy again.
     */
    public void resetColor() {
        setBackground(null);
    }

    /**
     * Disables removal when the published copy reports it is involved; with no published copy, the
     * button keeps its default state.
     */
    private void disabledButton() {
        if (locationPublished != null) {
            minusBtn.setDisabled(locationPublished.getLocationInvolved());
        }
    }

    /**
     * Home visits show their label, then the street followed by a comma, then the city, each only
     * when set: street Main St and city Lyon give the label, then Main St, Lyon. Video visits, and
     * every other type, show their label plus the location name.
     */
    private String composeName() {
        StringBuilder str = new StringBuilder();

        if (type == LocationType.HOME_VISIT) {
            str.append(XVL.formatter.format(LocationInfo.HOME_VISIT)).append(" ");
            if (location.getStreet() != null) {
                str.append(location.getStreet()).append(", ");
            }
            if (location.getCity() != null) {
                str.append(location.getCity());
            }
        } else if (type == LocationType.VIDEO_VISIT) {
            str.append(XVL.formatter.format(LocationInfo.VIDEO_VISIT)).append(" ").append(location.getName());
        } else {
            str.append(XVL.formatter.format(LocationInfo.CLINIC_VISIT)).append(" ").append(location.getName());
        }
        return str.toString();
    }

    public LocationRevisionDto getLocation() {
        return location;
    }

    /**
     * Replaces only the revision; type, published copy and background keep the values computed for
     * the earlier one, and the label changes only after update.
     */
    public void setLocation(LocationRevisionDto location) {
        this.location = location;
    }

    public LocationType getType() {
        return type;
    }

}
