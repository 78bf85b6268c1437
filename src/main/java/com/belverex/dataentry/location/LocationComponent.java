/*
 * Shows the locations of one LocationType for an owner page as a stack of SingleLocation rows,
 * with a selector below for adding more. On each update it pulls the location lists from the
 * page's profile and aggregator and refreshes the selector's combo. It then reconciles the rows:
 * rows whose location no longer qualifies are detached, the remaining rows are laid out again, and
 * new rows are created. A location is added either by cloning an aggregator location chosen in the
 * combo into the profile list, or through a LocationPage popup. The set of available ids and the
 * photo-editor map are handed to the rows and the popup, so they are shared state.
 */
package com.belverex.dataentry.location;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileInfo;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

public class LocationComponent {

    /**
     * Static counter incremented for each selector, so every combo gets a distinct identifier
     * across components.
     */
    private static int uniqueIdentifier;
    private OwnerPage page;
    private LocationType type;
    /**
     * Rows currently on screen, matched against the location list by id on each update.
     */
    private List<SingleLocation> constructedLocations;
    private List<LocationRevisionDto> listLocationProfile;
    private List<LocationRevisionDto> listLocationAggregator;
    /**
     * Photo editors keyed by integer, passed to every row and to the creation popup;
     * resetPhotoEditors clears it for all of them.
     */
    private Map<Integer, PhotosEditor> locationPhotos = new HashMap<>();
    /**
     * Parent ids of non-archived profile locations, rebuilt by filterLocationLoadCombo.
     */
    private Set<Integer> parentIds = new HashSet<>();
    /**
     * Aggregator location ids not yet cloned into the profile; the combo lists only these, and
     * choosing one removes it.
     */
    private Set<Integer> availableLocationForComboList = new HashSet<>();
    private LocationSelector selector;
    private Group group;
    private View gap;
    private EntryFields.EntryField groupSingleLocation;
    /**
     * When true, filterLocationLoadCombo leaves the available set cleared instead of refilling it;
     * update resets the flag whenever the page has a profile.
     */
    private boolean isLocationInitialization = false;
    /**
     * Selector height; rows use HEIGHT - 15 = 25 plus 10 of spacing, a step of 35.
     */
    private static final int HEIGHT = 40;
    /**
     * Toggled by the two notifications registered in the constructor and passed to the popup that
     * the add button opens.
     */
    private boolean paintRequiredFields = false;

    public LocationComponent(OwnerPage page, EntryFields entryFields, LocationType type) {
        this.page = page;
        this.type = type;
        constructedLocations = new Vector<>();
        selector = new LocationSelector();
        group = new Group();
        gap = new View();
        // The order of the addView calls fixes the layout: the rows group, then the selector, then
        // a gap of height 15; the group's height is set later from the row count.
        this.groupSingleLocation = entryFields.addView(group);
        entryFields.addView(selector).height(HEIGHT);
        entryFields.addView(gap).height(15);
        NotificationCenter.register(CasesActions.PAINT_REQUIRED_FIELDS_WHEN_CREATING_NEW_PROFILE,
                () -> paintRequiredFields = true);
        NotificationCenter.register(CasesActions.RESET_COLOR_REQUIRED_FIELDS_WHEN_NEW_PROFILE_CREATED,
                () -> paintRequiredFields = false);
    }

    /**
     * The profile argument reaches only newly created rows. The lists are read from the page on
     * each call; when the page has no profile, the aggregator list drives the rows.
     */
    public void update(ProfileRevisionDto profile) {
        if (page.getProfile() != null) {
            listLocationProfile = page.getProfile().getLocationRevisions();
            isLocationInitialization = false;
        }

        if (page.getAggregator() != null) {
            listLocationAggregator = page.getAggregator().getLocationRevisions();
        }

        selector.filterLocationLoadCombo();
        // The add button's visibility is reset here, before the selector as a whole may be hidden
        // below.
        selector.add.setAlpha(true);

        if (listLocationProfile != null) {
            // For a VIDEO_VISIT component the selector is hidden once the profile has an enabled
            // VIDEO_VISIT location, so another one cannot be added from here.
            boolean presenceOfVideoVisitOnLocation =
                    listLocationProfile.stream()
                            .filter(l -> l.getStatus() == LocationStatus.ENABLED)
                            .map(LocationRevisionDto::getType)
                            .collect(Collectors.toList()).contains(LocationType.VIDEO_VISIT)
                            && this.type == LocationType.VIDEO_VISIT;
            selector.setAlpha(!presenceOfVideoVisitOnLocation);
        }
        createComponentLocation(page.getProfile() != null ? listLocationProfile : listLocationAggregator, profile);
    }

    private void createComponentLocation(List<LocationRevisionDto> listLocations,
                                         ProfileRevisionDto profile) {
        // On aggregator pages, or when the list is null, the first pass drops every existing row
        // and the second pass rebuilds them.
        boolean isAggregator = page instanceof AggregatorPage;
        // Walks backwards so that removing index i does not shift rows still to be checked.
        for (int i = constructedLocations.size() - 1; i >= 0; i--) {
            boolean exists = false;
            SingleLocation singleLocation = constructedLocations.get(i);
            if (listLocations != null && !isAggregator) {
                for (LocationRevisionDto lr : listLocations) {
                    // A row survives only if its location is still listed with this component's
                    // type, is not archived and has the same id; when the page has an aggregator,
                    // the location also needs a parent id.
                    if (type == lr.getType() && lr.getStatus() != LocationStatus.ARCHIVED && (page.getAggregator() == null || lr.getParentId() != null)
                            && singleLocation.getLocation().getId() == lr.getId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    singleLocation.setParent(null);
                    constructedLocations.remove(i);
                }
            } else {
                singleLocation.setParent(null);
                constructedLocations.remove(i);
            }
        }
        // top accumulates row positions. Example: three rows sit at 0, 35 and 70, leaving top at
        // 105 for the group height.
        int top = 0;
        if (listLocations != null) {
            for (LocationRevisionDto l : listLocations) {
                boolean exists = false;
                for (SingleLocation sl : constructedLocations) {
                    if (l.getId() == sl.getLocation().getId()) {
                        exists = true;
                        sl.setFrame(0, top, 0, HEIGHT - 15);
                        top += HEIGHT - 15 + 10;
                        // Existing rows are moved to the next slot and refreshed, not recreated.
                        sl.update();
                        break;
                    }
                }
                // Same filter as the first pass, so only rows of this type are created.
                if (!exists && this.type == l.getType() && l.getStatus() != LocationStatus.ARCHIVED && (page.getAggregator() == null || l.getParentId() != null)) {
                    SingleLocation sl = new SingleLocation(availableLocationForComboList, page, l,
                            listLocations, profile, locationPhotos, () -> {
                        update(null);
                        page.stateTopButtons();
                        XVL.screen.update();
                    });
                    sl.setFrame(0, top, 0, HEIGHT - 15).setParent(group);
                    constructedLocations.add(sl);
                    top += HEIGHT - 15 + 10;
                }

            }
        }
        groupSingleLocation.height(top);
    }

    public void resetColor(){
        for(SingleLocation singleLocation : constructedLocations){
            singleLocation.resetColor();
        }
    }

    public void resetPhotoEditors() {
        locationPhotos.clear();
    }

    public class LocationSelector extends Group {

        private Image arrow;
        private Combo comboSelectLocation;
        private View line;
        private Label or;
        private Button add;
        private boolean isEmptyCombo;

        public LocationSelector() {
            arrow = (Image) new Image().setResource(Pictures.BUTTON_COLLAPSE)
                    .setFrame(75, -20, 50, -3, 0, 10, 50, 8).setParent(this);

            comboSelectLocation = (Combo) new Combo()
                    .setOnChange(() -> {
                        factoryCloneLocation();
                        availableLocationForComboList.remove(comboSelectLocation.getValue());
                        comboSelectLocation.setValue(0);
                        XVL.screen.update();
                    }).setPlaceholder(ProfileInfo.SELECT).setFont(AccountFonts.PLACEHOLDER)
                    .setFrame(0, 0, 0, 0, 75, 0, 100, 0).setParent(this);
            // The identifier joins whether this is a home-visit selector with the incremented
            // static counter, for example comboSelectLocation_true3.
            comboSelectLocation.setIdentifier(
                    "comboSelectLocation_" + (type == LocationType.HOME_VISIT) + ++uniqueIdentifier);

            line = new View().setFrame(0, 0, 50, 13, 75, 0, 0, 1)
                    .setBackground(XVL.Colors.DARK_GRAY).setParent(this);

            or = (Label) new Label().setText(CommonInfo.OR).setFont(AccountFonts.PLACEHOLDER)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFrame(75, 0, 50, -10, 83, 0, 50, 10).setParent(this);

            add = (Button) new Button().setOnClick(() -> {
                // The popup opens only after the page's fields validate; it receives the shared
                // photo map and the current paintRequiredFields flag.
                if (page.validateFieldBeforeSave()) {
                    Popup.present(new LocationPage(page, null, page.getProfile(), type, locationPhotos, true, paintRequiredFields));
                }
            }).setParent(this).setIdentifier("addButton_" + type);
            new Image().setResource(Pictures.BUTTON_ADD).setFrame(0, 0, 20, 0).setParent(add);
            new Label().setText(ProfileInfo.CREATE_NEW)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(ProfileFont.BUTTON_TEXT_NEW).setFrame(30, 0, 0, 0).setParent(add);
        }

        /**
         * Expects both location lists to be loaded. The matching aggregator location is copied
         * into the profile list with no contacts, a parent id pointing at the source, a fresh id
         * generated from the profile list and locationInvolved set to false.
         */
        private void factoryCloneLocation() {
            for (LocationRevisionDto source : listLocationAggregator) {
                if (comboSelectLocation.getValue() == source.getId()) {
                    LocationRevisionDto target =
                            ToolsForDataEntry.cloneLocationObject(source);
                    target.getContacts().clear();
                    target.setParentId(source.getId());
                    target.setId(ToolsForDataEntry.generateNewId(listLocationProfile));
                    target.setLocationInvolved(false);
                    listLocationProfile.add(target);
                    page.stateTopButtons();
                    break;
                }
            }
        }

        /**
         * Rebuilds the combo from scratch. parentIds collects the parents of non-archived profile
         * locations, and the available set then takes each aggregator location that has a parent
         * id and is not among them.
         */
        private void filterLocationLoadCombo() {

            comboSelectLocation.clear();
            availableLocationForComboList.clear();
            parentIds.clear();
            isEmptyCombo = false;

            if (listLocationProfile != null && listLocationAggregator != null) {
                for (LocationRevisionDto locationProfile : listLocationProfile) {
                    if (locationProfile.getParentId() != null
                            && locationProfile.getStatus() != LocationStatus.ARCHIVED) {
                        parentIds.add(locationProfile.getParentId());
                    }
                }
                if (!isLocationInitialization && listLocationAggregator != null) {
                    for (LocationRevisionDto locationAggregator : listLocationAggregator) {
                        if (!parentIds.contains(locationAggregator.getId()) && locationAggregator.getParentId() != null) {
                            availableLocationForComboList.add(locationAggregator.getId());
                        }
                    }
                    isLocationInitialization = true;
                }
            }
            // Entries are added only when the page's aggregator exists and has a non-zero id.
            if (listLocationAggregator != null && page.getAggregator() != null
                    && page.getAggregator().getId() != 0) {
                Countries country;
                // Without a profile the country stays null, and no country filter applies.
                if (page.getProfile() != null) {
                    country = page.getProfile().getCountry();
                } else {
                    country = null;
                }
                for (LocationRevisionDto aggregator : listLocationAggregator) {
                    // An entry needs a parent id, this component's type, membership in the
                    // available set and a non-archived status. Home visits must also match the
                    // profile's country when one is set; video visits skip that check.
                    if (aggregator.getParentId() != null && aggregator.getType() == type &&
                            availableLocationForComboList.contains(aggregator.getId()) && aggregator.getStatus() != LocationStatus.ARCHIVED
                            && (aggregator.getType() == LocationType.VIDEO_VISIT || (country == null
                            || aggregator.getCountry() == country))) {
                        String labelHomeVisit =
                                aggregator.getCity() + ", " + aggregator.getCountry();
                        String labelVideo = aggregator.getName();
                        String label =
                                type == LocationType.HOME_VISIT ? labelHomeVisit : labelVideo;
                        comboSelectLocation.add(label, aggregator.getId());
                        // isEmptyCombo turns true as soon as one entry is added, and
                        // showIfComboNotEmpty reads it.
                        isEmptyCombo = true;
                    }
                }
            }
            showIfComboNotEmpty();
        }

        private void showIfComboNotEmpty() {
            // The combo, the "or" label, the line and the arrow are shown together only when there
            // is at least one entry and a profile; the add button's frame changes to match.
            boolean isAlpha = isEmptyCombo && page.getProfile() != null;
            comboSelectLocation.setAlpha(isAlpha);
            or.setAlpha(isAlpha);
            line.setAlpha(isAlpha);
            arrow.setAlpha(isAlpha);
            add.setFrame(isAlpha ? 83 : 0, !isAlpha ? 30 : 0, 50, -10, 100, 0, 50, 10);
        }

        public Button getAdd() {
            return add;
        }
    }
}
