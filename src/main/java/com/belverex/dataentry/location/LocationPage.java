/*
 * A popup page for editing one clinic, home or video visit location that belongs to a profile or
 * to an aggregator. It edits a cloned LocationRevisionDto, so the owner's location list changes
 * only when OK succeeds. At that point collectInfo finishes the clone and replaceLocation swaps it
 * into the list or appends it. The constructor runs in a fixed order: it resolves or creates the
 * clone, fetches or creates the photos editor from a map shared by id, then calls initialize to
 * build widgets, updateScreenFromData to fill them, and update to lay them out. Field handlers
 * write into the clone, or for prescription settings straight into the profile, and call
 * stateTopButtons, which enables OK.
 */
package com.belverex.dataentry.location;

import com.belverex.api.AggregatorDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.RestController;
import com.belverex.api.ShortProfileRevisionDataDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.elements.LineSeparator;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.edit.SearchLocationEditField;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.aggregator.GenericHoursEditor;
import com.belverex.dataentry.aggregator.GenericHoursTable;
import com.belverex.dataentry.aggregator.LocationHoursEditor;
import com.belverex.dataentry.aggregator.LocationHoursTable;
import com.belverex.dataentry.aggregator.VideoHoursEditor;
import com.belverex.dataentry.aggregator.VideoHoursTable;
import com.belverex.dataentry.contact.ContactComponent;
import com.belverex.dataentry.contact.ContactUtils;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.dataentry.profile.ProfilePage;
import com.belverex.language.Aggregator;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.Assistance;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DispatchType;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.QuickMenuInfo;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Implements OwnerPage so the hours editor, hours table and contact component can take this page
 * as their owner. Most interface methods simply forward to the page that opened this one.
 */
public class LocationPage extends Button implements OwnerPage {
    private static final int TOP_BUTTON_WIDTH = 240;
    private static final int TOP_INDENT = 50;
    private static final int PADDING = 10;
    private static final int USAGE_LABEL_HEIGHT = 20;
    private static final int SIZE_SCROLL = 850;
    /**
     * Radius in meters given to every newly created location. With the km unit it shows as 50000 /
     * 1000 = 50; with miles, integer division gives 50000 / 1609 = 31.
     */
    private static final int DEFAULT_RADIUS = 50000;
    private static final int METERS_PER_KM = 1000;
    /**
     * Rounded meters per mile, used both ways: entering 10 mi stores 16090 m, which reads back as
     * 16090 / 1609 = 10.
     */
    private static final int METERS_PER_MILE = 1609;
    /**
     * A country's position in this list is the value stored in prescriptionCountriesMultiSelect,
     * so loading and reading selections both depend on this single fixed ordering.
     */
    private static final List<Countries> ALL_SORTED_COUNTRY_LIST = Countries.getSortedCountries();

    private final OwnerPage ownerPage;
    /**
     * The working copy that every field handler writes to. The owner's list receives it only
     * through replaceLocation after a successful OK.
     */
    private LocationRevisionDto cloneLocation;

    private Check disableLocation;
    private Button ok;
    private Scroll scroll;
    private Scroll associatedOwner;
    private GenericHoursTable tableHours;
    private GenericHoursEditor hoursEditor;
    private ContactComponent contactComponent;
    private SearchLocationEditField lookupAddress;
    private GenericComboField<Countries, Countries> countryCombo;
    private GenericComboField<CountryState, CountryState> state;
    private EditField area;
    private EditField street;
    private EditField floor;
    private EditField number;
    private EditField entrance;
    private EditField city;
    private EditField zipCode;
    private EditField apartment;

    private CheckField canDispatch;
    private EditField dispatchPassword;
    private CheckField canAttendOnlyToLocalPatients;

    private IntegerEditField maxRadiusHomeVisit;
    private IntegerEditField minFeeRadiusHomeVisit;
    private DoubleEditField feePerKmHomeVisit;
    private PhotosEditor photos;

    private EditField clinicName;
    private MemoField notes;
    private DoubleEditField latitude;
    private DoubleEditField longitude;
    private FieldGroup coordinatesGroup;
    private FieldsPanel locationFieldsPanel;
    private final ProfileRevisionDto profile;
    /**
     * Either the profile's location list or, when there is no profile, the aggregator's.
     * replaceLocation changes this list in place, so the owner sees the result directly.
     */
    private final List<LocationRevisionDto> listLocation;
    private final LocationType type;
    private final boolean paintRequiredFields;
    /**
     * When true, the coordinate fields start empty even if the clone carries values, so the user
     * has to enter or look up coordinates.
     */
    private final boolean newLocation;
    private TextField clinicPhotosTitle;
    /**
     * Holds one state picker per country that has state support. LinkedHashMap keeps insertion
     * order, so the pickers appear in the panel in the order the countries were created.
     */
    private Map<Countries, MultiSelectField> canPrescribeMultiSelectFields = new LinkedHashMap<>();
    private MultiSelectField prescriptionCountriesMultiSelect;
    private LineSeparator contactSeparator;

    /**
     * Set only by the SingleLocation constructor, and only after the delegated constructor has
     * finished, so it is still null during initialize and the first layout.
     */
    private SingleLocation singleLocation;

    /**
     * Shorthand used for existing locations: it delegates with newLocation and paintRequiredFields
     * both false.
     */
    private LocationPage(OwnerPage ownerPage, LocationRevisionDto location, ProfileRevisionDto profile,
                         LocationType type, Map<Integer, PhotosEditor> photosMap) {
        this(ownerPage, location, profile, type, photosMap, false, false);
    }

    /**
     * The location and its type come from the SingleLocation wrapper. The wrapper is stored so
     * that OK can hand the edited clone back to it.
     */
    public LocationPage(OwnerPage ownerPage, ProfileRevisionDto profile,
                        SingleLocation singleLocation, Map<Integer, PhotosEditor> photosMap) {
        this(ownerPage, singleLocation.getLocation(), profile, singleLocation.getType(), photosMap);
        this.singleLocation = singleLocation;
    }

    /**
     * A null location means a new one is being created; otherwise the given location is
     * deep-cloned through cloneLocationObject and edited as the copy.
     */
    public LocationPage(OwnerPage ownerPage, LocationRevisionDto location, ProfileRevisionDto profile,
                        LocationType type, Map<Integer, PhotosEditor> photosMap, boolean newLocation,
                        boolean paintRequiredFields) {
        this.ownerPage = ownerPage;
        this.type = type;
        this.profile = profile;
        // When profile is null the owner must supply an aggregator, because its location list is
        // dereferenced right here.
        this.listLocation = profile != null ? profile.getLocationRevisions()
                : ownerPage.getAggregator().getLocationRevisions();
        this.paintRequiredFields = paintRequiredFields;
        // For a new location, the aggregator's top-level location of the same type is used as a
        // template when one exists; otherwise the new location starts blank.
        if (Objects.isNull(location)) {
            if (Objects.nonNull(ownerPage.getAggregator())
                    && Objects.nonNull(getDefaultLocation())) {
                final LocationRevisionDto defaultLocation = getDefaultLocation();
                this.cloneLocation = ToolsForDataEntry.cloneLocationObject(defaultLocation);
                // Copied contacts are dropped so the new location starts without contacts of its
                // own.
                if(CollectionUtils.isNotEmpty(cloneLocation.getContacts())) {
                    cloneLocation.getContacts().clear();
                }
                // getDefaultLocation only returns locations whose parent id is null, so this line
                // always sets the parent id to 0.
                cloneLocation.setParentId(Optional.ofNullable(defaultLocation.getParentId()).orElse(0));
                cloneLocation.setId(0);
            } else {
                this.cloneLocation = new LocationRevisionDto();
            }
            // The id must be assigned before the photos lookup below, because photosMap is keyed
            // by location id.
            cloneLocation.setId(ToolsForDataEntry.generateNewId(listLocation));
            cloneLocation.setMaxRadius(DEFAULT_RADIUS);
        } else {
            this.cloneLocation = ToolsForDataEntry.cloneLocationObject(location);
        }
        // Reopening the page for the same location id reuses the editor object already in
        // photosMap. Only the first opening builds a new editor from the DTO's photos and
        // registers it in the map.
        this.photos = photosMap.get(cloneLocation.getId());
        if (Objects.isNull(this.photos)) {
            this.photos = new PhotosEditor(60, PADDING, FileType.CLINIC_PHOTO);
            if (Objects.nonNull(cloneLocation.getPhotos())) {
                this.photos.setupDto(cloneLocation.getPhotos());
            }
            photosMap.put(cloneLocation.getId(), photos);
        }
        // Any photo change enables the OK button.
        this.photos.onChange(this::stateTopButtons);
        this.newLocation = newLocation;
        // The order matters: updateScreenFromData fills widgets that initialize creates, and
        // update measures content that both of them produced.
        initialize();
        updateScreenFromData();
        update();
    }

    public LocationType getLocationType() {
        return type;
    }

    /**
     * Builds every widget and adds the location fields to the panel. Field creation happens in
     * initLocationFields, which must run before the addField calls below.
     */
    private void initialize() {
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
        // The title joins the add-location text with the kind of visit: home, clinic, or video for
        // any other type.
        TopNavigationBar topNavigationBar = TopNavigationBar.create(ownerPage.getPage(), LocationInfo.ADD_VISIT_LOCATION
                        .local() + " " + ((Language.Dictionary) (type == LocationType.HOME_VISIT ? Fields.HOME :
                                type == LocationType.CLINIC_VISIT ? ProfilePrefix.CLINIC : LocationInfo.VIDEO_VISIT))
                        .local());
        topNavigationBar.setTitlePage(Fields.LOCATION).setParent(this);
        Group topButtonGroup = (Group) new Group()
                .setFrame(100, -TOP_BUTTON_WIDTH, 0, 20,
                        100, -30, 100, -15)
                .setParent(topNavigationBar);
        // OK starts disabled. stateTopButtons enables it on the first edit and nothing in this
        // page disables it again.
        ok = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, CommonInfo.OK)
                .setOnClick(this::okButtonAction)
                .setRadius(5)
                .setFrame(0, 0, 0, 0,
                        50, -5, 100, 0)
                .setDisabled(true)
                .setParent(topButtonGroup);

        // Cancel only dismisses the popup, so nothing is put into listLocation. Profile fields
        // that write directly to the profile keep any changes already made.
        Elements.styledButton(Elements.ButtonStyle.WHITE, CommonInfo.CANCEL)
                .setOnClick(() -> Popup.dismiss(this))
                .setRadius(5)
                .setFrame(50, 5, 0, 0,
                        100, 0, 100, 0)
                .setParent(topButtonGroup);

        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
        disableLocation = (Check) new Check().setOnClick(this::stateTopButtons)
                .setFrame(100, -120, 0, 20,
                        100, -20, 0, 20).setParent(scroll);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 3, 15, 15).setParent(disableLocation);
        new Label().setText(ProfileInfo.DISABLED).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.CHECK_BOX).setFrame(30, 0, 0, 0).setParent(disableLocation);
        // Locks the Disabled checkbox for a video location that is not currently enabled when the
        // list already holds an enabled video location with a parent id. Example: a disabled video
        // location, plus an enabled video location with parent 7 in the list, leaves the checkbox
        // locked.
        boolean isDisableLocationLocked = type == LocationType.VIDEO_VISIT
                && cloneLocation.getStatus() != LocationStatus.ENABLED
                && listLocation.stream()
                .filter(item -> item.getStatus() == LocationStatus.ENABLED
                        && item.getType() == LocationType.VIDEO_VISIT
                        && Objects.nonNull(item.getParentId()))
                .map(LocationRevisionDto::getType)
                .findAny()
                .isPresent();
        disableLocation.setDisabled(isDisableLocationLocked);

        associatedOwner = (Scroll) new Scroll().setParent(scroll);

        // Video locations get the video hours table and editor; clinic and home locations get the
        // regular ones.
        tableHours = (GenericHoursTable) (type == LocationType.VIDEO_VISIT
                ? new VideoHoursTable(this, type) : new LocationHoursTable(this, type)).setParent(scroll);
        // The aggregator's payment currency takes precedence; the profile's is used only when
        // there is no aggregator.
        Currency currency = Objects.nonNull(getAggregator()) ? getAggregator().getPaymentMethod().getCurrency()
                : profile.getPaymentMethod().getCurrency();
        tableHours.createTable(currency);

        hoursEditor = (GenericHoursEditor) (type == LocationType.VIDEO_VISIT
                ? new VideoHoursEditor(this, tableHours, type, paintRequiredFields)
                : new LocationHoursEditor(this, tableHours, type, paintRequiredFields)
        ).setParent(scroll);

        contactComponent = (ContactComponent) new ContactComponent(ownerPage, this::stateTopButtons)
                .setParent(scroll);

        contactSeparator = (LineSeparator)new LineSeparator(ProfileInfo.CONTACTS).setParent(scroll);

        // Contacts are loaded from the clone, so edits made in the component reach the location
        // only through collectContactData.
        contactComponent.setContactsData(ownerPage.getAggregator(), profile, cloneLocation, this);
        contactComponent.update(profile);

        initLocationFields();

        locationFieldsPanel = new FieldsPanel();
        locationFieldsPanel.setParent(scroll);
        locationFieldsPanel.setOnChange(this::stateTopButtons);
        // Fields are added in display order. showFields later hides those that do not apply by
        // setting their alpha, so every field stays in the panel.
        clinicPhotosTitle = locationFieldsPanel.addTitle(LocationInfo.CLINIC_PHOTOS);
        locationFieldsPanel.addField(photos).setHeight(35);

        locationFieldsPanel.addField(clinicName);
        locationFieldsPanel.addField(canDispatch);
        locationFieldsPanel.addField(dispatchPassword);

        locationFieldsPanel.addTitle(null).setText(getNameAddressType(type));
        locationFieldsPanel.addField(countryCombo);
        locationFieldsPanel.addField(lookupAddress);
        locationFieldsPanel.addField(state);
        locationFieldsPanel.addField(area);
        locationFieldsPanel.addField(street);
        locationFieldsPanel.addField(floor);
        locationFieldsPanel.addField(number);
        locationFieldsPanel.addField(entrance);
        locationFieldsPanel.addField(city);
        locationFieldsPanel.addField(apartment);
        locationFieldsPanel.addField(zipCode);

        canPrescribeMultiSelectFields.forEach((countries, multiSelectField) -> {
            locationFieldsPanel.addField(multiSelectField);
        });

        locationFieldsPanel.addField(prescriptionCountriesMultiSelect);
        locationFieldsPanel.addField(canAttendOnlyToLocalPatients);
        locationFieldsPanel.addField(notes);
        locationFieldsPanel.addField(coordinatesGroup);
        locationFieldsPanel.addField(maxRadiusHomeVisit);
        locationFieldsPanel.addField(minFeeRadiusHomeVisit);
        locationFieldsPanel.addField(feePerKmHomeVisit);
    }

    /**
     * All four validations run first. Errors are then reported in priority order: mandatory fields
     * (which show all of their own errors), the hours editor, the hours table, contacts, and
     * finally the rest of the panel. Only the first failing group beyond the mandatory check is
     * shown per click.
     */
    private void okButtonAction() {
        boolean isFieldsPanelValid = locationFieldsPanel.validate();
        boolean isTableValid = tableHours.validate(false, ownerPage.showToB2C());
        boolean isHoursEditorValid = hoursEditor.getEntryFields().validate();
        String contactValidationResult = ContactUtils.validateContacts(contactComponent);
        if (validateMandatoryFields()) {
            if (!isHoursEditorValid) {
                hoursEditor.getEntryFields().showError().then(hoursEditor.getEntryFields()::focusOnInvalid);
            } else if (!isTableValid) {
                scroll.scrollTo(tableHours);
                tableHours.showError(ownerPage.showToB2C());
            } else if (StringUtils.isNotEmpty(contactValidationResult)) {
                Dialog.create(contactValidationResult);
            } else if (!isFieldsPanelValid) {
                locationFieldsPanel.showError().then(locationFieldsPanel::focusOnInvalid);
            } else {
                // The wrapper receives the clone before collectInfo runs. Because it holds the
                // same object, it sees the collected values as well.
                if (Objects.nonNull(singleLocation)) {
                    singleLocation.setLocation(cloneLocation);
                }
                // collectInfo must run before replaceLocation so that the object placed in the
                // list is complete.
                collectInfo();
                replaceLocation();
                ownerPage.stateTopButtons();
                // For profiles without a time zone, one is fetched asynchronously from the entered
                // coordinates. The callback sets it on the profile after the popup has been
                // dismissed.
                if (ownerPage instanceof ProfilePage) {
                    if (Objects.isNull(profile.getTimeZoneId())) {
                        RestController.getTimeZoneByCoordinates(latitude.getDouble(), longitude.getDouble(),
                                timeZoneDto -> profile.setTimeZoneId(timeZoneDto.getId()));
                    }
                }
                Popup.dismiss(this);
                XVL.screen.update();
            }
        }
    }

    /**
     * Checks name, city and both coordinates. It marks every invalid field before returning, so
     * the user sees all of them at once. Latitude must lie within −90..90 and longitude within
     * −180..180, both inclusive; an empty value fails. Example: latitude 91 or an empty longitude
     * returns false.
     */
    private boolean validateMandatoryFields() {
        boolean isCoordinatesIsValid = Objects.nonNull(latitude.getDouble())
                && latitude.getDouble() >= -90 && latitude.getDouble() <= 90;
        boolean isLongitudeIsValid = Objects.nonNull(longitude.getDouble())
                && longitude.getDouble() >= -180 && longitude.getDouble() <= 180;

        if (!clinicName.isValid()) {
            clinicName.showError();
        }
        if (!isCoordinatesIsValid) {
            latitude.showError();
        }
        if (!isLongitudeIsValid) {
            longitude.showError();
        }
        if (!city.isValid()) {
            city.showError();
        }
        return clinicName.isValid() && isCoordinatesIsValid && isLongitudeIsValid && city.isValid();
    }

    /**
     * Creates each location field. Most change handlers copy the value straight into
     * cloneLocation, so the clone stays current while the user types.
     */
    private void initLocationFields() {
        clinicName = new EditField(Fields.CLINIC_NAME);
        clinicName.setBackground(paintRequiredFields ? XVL.Colors.LIGHT_RED : null)
                .setMandatory()
                .setOnChange(() -> cloneLocation.setName(clinicName.getValue()))
                .setIdentifier("location-clinic-name");

        // The dispatch password is editable only while dispatching is checked; it starts disabled
        // and updateScreenFromData re-applies the same rule.
        canDispatch = new CheckField(ProfileInfo.CAN_DISPATCH_APPOINTMENT);
        canDispatch.setOnClick(() -> {
            dispatchPassword.setDisabled(!canDispatch.isChecked());
            stateTopButtons();
        });
        dispatchPassword = (EditField) new EditField(Fields.PASSWORD).setDisabled(true);
        dispatchPassword.setOnChange(this::stateTopButtons);

        countryCombo = new GenericComboField<>();
        countryCombo.setPlaceholder(Fields.COUNTRY)
                .setMandatory()
                .setOnChange(() -> {
                    cloneLocation.setCountry(countryCombo.getSelectedValue());
                    lookupAddress.setRestrictedCountry(cloneLocation.getCountry());
                    setupCountryStateCombo();
                })
                .setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED)
                .setIdentifier("location-page-country");

        lookupAddress = new SearchLocationEditField(LocationInfo.ADDRESS_LOOKUP);
        lookupAddress.setRestrictedCountry(cloneLocation.getCountry());
        // Typing an address before a country is chosen clears the lookup text and flags the
        // country field.
        lookupAddress.setOnChange(() -> {
            if (Objects.isNull(cloneLocation.getCountry())) {
                lookupAddress.setValue(null);
                countryCombo.showError();
            }
        });
        // Choosing a lookup suggestion fills the address fields only when a country is set;
        // otherwise a dialog asks for a country first.
        lookupAddress.setOnClickAction(mapsLocation -> {
            if (Objects.isNull(cloneLocation.getCountry())) {
                Dialog.create(LocationInfo.CHOOSE_COUNTRY);
            } else {
                lookupAddressHandler(mapsLocation);
            }
        });
        // When the lookup field changes its layout, both the field panel and the whole page are
        // laid out again.
        lookupAddress.setLayoutAction(() -> {
            locationFieldsPanel.update();
            update();
        });

        state = new GenericComboField<>();
        state.setPlaceholder(Fields.STATE).setOnChange(() -> cloneLocation.setState(state.getSelectedValue()));

        (area = new EditField(ParametersSearch.AREA)).setOnChange(() -> cloneLocation.setArea(area.getValue()));

        (street = new EditField(Fields.STREET)).setOnChange(() -> cloneLocation.setStreet(street.getValue()));

        (floor = new EditField(Fields.ADDRESS_FLOOR)).setOnChange(() -> cloneLocation.setFloor(floor.getValue()));

        (number = new EditField(LocationInfo.NUMBER)).setOnChange(() -> cloneLocation.setNumber(number.getValue()));

        (entrance = new EditField(LocationInfo.ENTRANCE)).setOnChange(() -> cloneLocation.setEntrance(entrance.getValue()));

        (city = (EditField) new EditField(Fields.CITY).setBackground(paintRequiredFields ? XVL.Colors.LIGHT_RED : null))
                .setMandatory();
        city.setOnChange(() -> cloneLocation.setCity(city.getValue()));

        (apartment = new EditField(LocationInfo.APARTMENT)).setOnChange(() -> cloneLocation.setRoom(apartment.getValue()));

        (zipCode = new EditField(LocationInfo.ZIP_CODE)).setOnChange(() -> cloneLocation.setZipCode(zipCode.getValue()));

        // Builds one state picker per country with state support, then fills each with that
        // country's states.
        ToolsForDoctor.getCountriesWithStateSupport().forEach(country -> createCanPrescribeInCountryMultiSelect(country));
        loadPrescribeInMultiEditors();

        prescriptionCountriesMultiSelect = new MultiSelectField();
        prescriptionCountriesMultiSelect.setPlaceholder(AggregatorColumns.CAN_PRESCRIBE_IN_COUNTRIES);
        loadPrescriptionCountries();
        // Selected values are list indexes, mapped back to Countries through
        // ALL_SORTED_COUNTRY_LIST. The result is written to the profile, not to the clone.
        prescriptionCountriesMultiSelect.setOnChange(() -> {
            profile.setPrescriptionCountries(prescriptionCountriesMultiSelect.getSelectedValues().stream()
                    .map(ALL_SORTED_COUNTRY_LIST::get).collect(Collectors.toList()));
        });

        canAttendOnlyToLocalPatients = new CheckField(ProfileInfo.CAN_ATTEND_ONLY_TO_LOCAL_PATIENTS);

        // Writes to the profile directly, like the prescription pickers.
        canAttendOnlyToLocalPatients.setOnClick(() -> {
            profile.setAcceptLocalOnlyVideoPatients(canAttendOnlyToLocalPatients.isChecked());
            stateTopButtons();
        });

        (notes = new MemoField(Fields.NOTES)).setOnChange(() -> cloneLocation.setAddressNotes(notes.getValue()));

        latitude = (DoubleEditField) new DoubleEditField(LocationInfo.LAT)
                .setDigits(7)
                .setOnChange(this::stateTopButtons).setMandatory();
        longitude = (DoubleEditField) new DoubleEditField(LocationInfo.LONG)
                .setDigits(7)
                .setOnChange(this::stateTopButtons).setMandatory();
        ButtonField navigationButton = new ButtonField(ButtonField.ButtonStyle.WHITE);
        // Opens device navigation to the coordinates currently entered, not the stored ones.
        navigationButton.setOnClick(() -> {
            XVL.device.navigate(latitude.getDouble(), longitude.getDouble());
        });
        navigationButton.addIcon(new Image()
                .setResource(Icons.ICON_LOCATION), FieldAdapter.IconArrangement.CENTER);
        coordinatesGroup = FieldGroup.create(latitude, longitude, navigationButton.setWidth(24));
        coordinatesGroup.setPlaceholder(LocationInfo.COORDINATES);

        maxRadiusHomeVisit = new IntegerEditField();
        // The unit is chosen once for the placeholders, while the conversions below re-read the
        // user setting each time they run.
        QuickMenuInfo unit = User.getUseMiles() ? QuickMenuInfo.MI : QuickMenuInfo.KM;
        maxRadiusHomeVisit.setPlaceholder(XVL.formatter.format(LocationInfo.RADIUS, unit));
        // Empty values pass this check so the mandatory rule can report them; negative values
        // fail. Input is stored in meters: 30 km becomes 30000, and 30 mi becomes 30 * 1609 =
        // 48270.
        maxRadiusHomeVisit.setMandatory().validate(() -> Objects.isNull(maxRadiusHomeVisit.getInt())
                || maxRadiusHomeVisit.getInt() >= 0).setOnChange(() -> {
            if (Objects.nonNull(maxRadiusHomeVisit.getInt())) {
                cloneLocation.setMaxRadius(maxRadiusHomeVisit.getInt() * (User.getUseMiles() ?
                        METERS_PER_MILE : METERS_PER_KM));
            }
        });

        minFeeRadiusHomeVisit = new IntegerEditField();
        minFeeRadiusHomeVisit
                .setPlaceholder(XVL.formatter.format(LocationInfo.MIN_FEE_DISTANCE_HOME_VISIT, unit));
        // Uses the same validation and meter conversion as the maximum radius; an empty value
        // leaves the stored minimum unchanged.
        minFeeRadiusHomeVisit.setMandatory()
                .validate(() -> Objects.isNull(minFeeRadiusHomeVisit.getInt())
                        || minFeeRadiusHomeVisit.getInt() >= 0)
                .setOnChange(() -> {
                    if (Objects.nonNull(minFeeRadiusHomeVisit.getInt())) {
                        cloneLocation.setMinFeeRadius(minFeeRadiusHomeVisit.getInt() * (User.getUseMiles() ?
                                METERS_PER_MILE : METERS_PER_KM));
                    }
                });

        (feePerKmHomeVisit = new DoubleEditField(LocationInfo.FEE_PER_KM_HOME_VISIT)).setMandatory()
                .validate(() -> Objects.isNull(feePerKmHomeVisit.getDouble())
                        || feePerKmHomeVisit.getDouble() >= 0)
                .setOnChange(() -> {
                    // The fee is entered per km and stored per meter: 2.5 per km becomes 0.0025
                    // per meter. An empty field stores null.
                    Double value = Objects.isNull(feePerKmHomeVisit.getDouble()) ? null :
                            feePerKmHomeVisit.getDouble() / METERS_PER_KM;
                    cloneLocation.setFeePerMeter(value);
                });
    }

    /**
     * The placeholder names the country, and any selection change rebuilds the profile's whole
     * prescription-state list.
     */
    private void createCanPrescribeInCountryMultiSelect(Countries country) {
        MultiSelectField multiSelectField = new MultiSelectField();
        multiSelectField.setPlaceholder(XVL.formatter.format(Assistance.CAN_PRESCRIBE, country));
        multiSelectField.setOnChange(this::updatePrescriptionStates);
        canPrescribeMultiSelectFields.put(country, multiSelectField);
    }

    /**
     * Collects the selected states from every country picker into a single list, which replaces
     * the profile's prescription states.
     */
    private void updatePrescriptionStates() {
        List<CountryState> prescriptionStates = new ArrayList<>();
        canPrescribeMultiSelectFields.forEach((country, multiSelectField) -> {
            prescriptionStates.addAll(CountryState.getByIds(multiSelectField.getSelectedValues()));
        });
        profile.setPrescriptionStates(prescriptionStates);
    }

    /**
     * Each state is added with its id as the value; null entries from the lookup are skipped.
     */
    private void loadPrescribeInMultiEditors() {
        canPrescribeMultiSelectFields.forEach((country, multiSelectField) -> {
            List<CountryState> states = CountryState.getByCountry(country);
            for (CountryState state : states) {
                if (Objects.nonNull(state)) {
                    multiSelectField.add(state, state.getId());
                }
            }
        });
    }

    /**
     * The value of each country is its index in ALL_SORTED_COUNTRY_LIST, which the change handler
     * and updateScreenFromData rely on.
     */
    private void loadPrescriptionCountries() {
        for (int i = 0; i < ALL_SORTED_COUNTRY_LIST.size(); i++) {
            prescriptionCountriesMultiSelect.add(ALL_SORTED_COUNTRY_LIST.get(i), i);
        }
    }

    /**
     * Copies the clone, and for profiles the profile's prescription settings, into the widgets. It
     * then sets up the state combo and the owner labels.
     */
    private void updateScreenFromData() {
        disableLocation.setChecked(cloneLocation.getStatus() == LocationStatus.DISABLED);

        clinicName.setValue(cloneLocation.getName());
        area.setValue(cloneLocation.getArea());
        street.setValue(cloneLocation.getStreet());
        floor.setValue(cloneLocation.getFloor());
        number.setValue(cloneLocation.getNumber());
        entrance.setValue(cloneLocation.getEntrance());
        // Dispatching counts as enabled whenever the clone has any dispatch type.
        canDispatch.checked(Objects.nonNull(cloneLocation.getDispatchType()));
        dispatchPassword.setValue(cloneLocation.getDispatchPassword()).setDisabled(!canDispatch.isChecked());
        if (Objects.nonNull(cloneLocation.getCountry())) {
            lookupAddress.setValue(cloneLocation.getCountry().local());
        }

        // A profile owner fixes the country to the profile's country: the combo holds only that
        // entry and is disabled. An aggregator owner may pick any of the aggregator's countries.
        boolean useProfile = Objects.nonNull(ownerPage.getProfile());
        if (!useProfile) {
            List<Countries> countries = ownerPage.getAggregator().getCountries();
            countryCombo.setTextsAndValues(countries, countries);
        } else {
            Countries country = this.profile.getCountry();
            // The clone's country is overwritten with the profile's before the combo value is set
            // below.
            cloneLocation.setCountry(country);
            countryCombo.add(country, country);
            if (Objects.nonNull(this.profile.getPrescriptionStates())) {
                updateCanPrescribeMultiSelectFields();
            }
            if (Objects.nonNull(this.profile.getPrescriptionCountries())) {
                // Countries are turned into list indexes to select them; a country missing from
                // the sorted list maps to −1.
                prescriptionCountriesMultiSelect.setSelectedValues(this.profile.getPrescriptionCountries().stream()
                        .map(countries -> ALL_SORTED_COUNTRY_LIST.indexOf(countries))
                        .collect(Collectors.toList()));
            }
            canAttendOnlyToLocalPatients.checked(this.profile.getAcceptLocalOnlyVideoPatients());
        }
        countryCombo.setValue(cloneLocation.getCountry()).setDisabled(useProfile);
        lookupAddress.setRestrictedCountry(cloneLocation.getCountry());
        city.setValue(cloneLocation.getCity());
        apartment.setValue(cloneLocation.getRoom());
        zipCode.setValue(cloneLocation.getZipCode());
        notes.setValue(cloneLocation.getAddressNotes());
        if (newLocation) {
            longitude.setDouble(null);
            latitude.setDouble(null);
        } else {
            longitude.setDouble(cloneLocation.getLongitude());
            latitude.setDouble(cloneLocation.getLatitude());
        }
        // Meters are converted to the display unit with integer division, so the default 50000
        // shows as 31 in miles.
        maxRadiusHomeVisit.setInt(cloneLocation.getMaxRadius()
                / (User.getUseMiles() ? METERS_PER_MILE : METERS_PER_KM));
        minFeeRadiusHomeVisit.setInt(cloneLocation.getMinFeeRadius()
                / (User.getUseMiles() ? METERS_PER_MILE : METERS_PER_KM));
        // A missing fee shows as 0.0. A stored 0.0025 per meter shows as 2.5 per km.
        feePerKmHomeVisit.setDouble(cloneLocation.getFeePerMeter() == null ? 0.0 :
                cloneLocation.getFeePerMeter() * METERS_PER_KM);
        hoursEditor.updateWorkingHours(cloneLocation);

        // Runs after the country is set, because the state choices depend on it.
        setupCountryStateCombo();

        createAndShowOwnerName();
    }

    private void updateCanPrescribeMultiSelectFields() {
        canPrescribeMultiSelectFields.forEach((country, multiSelectField) -> {
            multiSelectField.setSelectedValues(prescriptionStatesForCountry(country));
        });
    }

    /**
     * Keeps only the profile's prescription states that belong to the given country and returns
     * their ids for selection.
     */
    private List<Integer> prescriptionStatesForCountry(Countries country) {
        return profile.getPrescriptionStates().stream()
                .filter(countryState -> countryState.getCountry() == country)
                .map(CountryState::getId)
                .collect(Collectors.toList());
    }

    /**
     * The state combo is mandatory and enabled only when the location's country has states.
     * Otherwise it is disabled and optional, and any earlier state choices are left in place.
     */
    private void setupCountryStateCombo() {
        if (Objects.nonNull(cloneLocation.getCountry())) {
            List<CountryState> states = CountryState.getByCountry(cloneLocation.getCountry());
            if (CollectionUtils.isNotEmpty(states)) {
                state.setMandatory(true).setDisabled(false);
                state.setTextsAndValues(states, states);
                state.setValue(cloneLocation.getState());
            } else {
                state.setMandatory(false).setDisabled(true);
            }
        } else {
            state.setMandatory(false).setDisabled(true);
        }
    }

    /**
     * Stacks the sections vertically: the field panel at TOP_INDENT, then the hours editor, hours
     * table, contacts separator and contacts. Example: a panel update of 400 gives height 420, so
     * the editor starts at 470; an editor height of 200 moves the table to 470 + 255 = 725.
     */
    public void update() {
        contactComponent.update(null);
        // Visibility is applied before the panel is measured.
        showFields();

        int height = (int) (locationFieldsPanel.update() + 20);
        locationFieldsPanel.setFrame(25, 0, 0, TOP_INDENT,
                75, 0, 0, height);
        int previousBottomAnchor = height + TOP_INDENT;
        int childHeight = hoursEditor.getHeight();
        hoursEditor.setFrame(25, 0, 0, previousBottomAnchor,
                75, 0, 0, childHeight + PADDING * 4);
        hoursEditor.update();

        previousBottomAnchor += childHeight + 55;
        childHeight = tableHours.getHeight();
        tableHours.setFrame(0, 15, 0, previousBottomAnchor,
                100, -15, 0, childHeight);
        previousBottomAnchor += childHeight + TOP_INDENT;
        contactSeparator.setFrame(0, 20, 0, previousBottomAnchor,
                100, -20, 0, contactSeparator.getHeight());
        previousBottomAnchor += contactSeparator.getHeight();
        childHeight = contactComponent.height();
        contactComponent.setFrame(0, 30, 0, previousBottomAnchor,
                100, -20, 0, childHeight);

        // The scroll area covers everything down to the contact component, plus a 20-pixel margin.
        scroll.setAreaSize(previousBottomAnchor + childHeight + 20);
    }

    /**
     * Completes the clone before it is stored. Name, apartment and notes are not re-read here;
     * they reach the clone only through their change handlers.
     */
    private void collectInfo() {
        cloneLocation.setStatus(disableLocation.isChecked() ? LocationStatus.DISABLED : LocationStatus.ENABLED);

        cloneLocation.setPhotos(photos.getPhotos());

        // The profile's country wins. Without one, an aggregator with exactly one country supplies
        // it. Otherwise the country already in the clone is kept.
        if (Objects.nonNull(profile) && Objects.nonNull(profile.getCountry())) {
            cloneLocation.setCountry(profile.getCountry());
        } else {
            if (Objects.nonNull(ownerPage.getAggregator())
                    && CollectionUtils.isNotEmpty(ownerPage.getAggregator().getCountries())
                    && ownerPage.getAggregator().getCountries().size() == 1) {
                cloneLocation.setCountry(ownerPage.getAggregator().getCountries().get(0));
            }
        }

        cloneLocation.setStreet(street.getValue());
        cloneLocation.setState(state.getSelectedValue());
        cloneLocation.setArea(area.getValue());
        cloneLocation.setFloor(floor.getValue());
        cloneLocation.setNumber(number.getValue());
        cloneLocation.setEntrance(entrance.getValue());
        cloneLocation.setCity(city.getValue());
        cloneLocation.setZipCode(zipCode.getValue());
        // A checked dispatch box always stores the video dispatch type; an unchecked box clears
        // it.
        cloneLocation.setDispatchType(canDispatch.isChecked() ? DispatchType.VIDEO_DISPATCH : null);
        cloneLocation.setDispatchPassword(dispatchPassword.getValue());
        // Empty coordinates would become 0.0, although validateMandatoryFields has already
        // rejected empty ones before this runs.
        cloneLocation.setLongitude(Optional.ofNullable(longitude.getDouble()).orElse(0.0));
        cloneLocation.setLatitude(Optional.ofNullable(latitude.getDouble()).orElse(0.0));
        cloneLocation.setType(type);

        collectContactData();
    }

    /**
     * Returns the first aggregator location of this page's type that has no parent, or null. The
     * caller must make sure an aggregator exists.
     */
    private LocationRevisionDto getDefaultLocation() {
        for (LocationRevisionDto location : ownerPage.getAggregator().getLocationRevisions()) {
            if (Objects.isNull(location.getParentId()) && location.getType() == type) {
                return location;
            }
        }
        return null;
    }

    /**
     * Replaces the clone's contacts with whatever the contact component currently holds.
     */
    private void collectContactData() {
        cloneLocation.setContacts(contactComponent.getDataWrapper().getContactsList());
    }

    /**
     * Lists the profile's name when the location has no parent. For a saved location with a
     * parent, it also fetches linked profiles: by the location's own id when there is no profile,
     * otherwise by the parent id. The labels are built in the callback, or at once when nothing is
     * fetched.
     */
    private void createAndShowOwnerName() {
        List<String> list = new ArrayList<>();
        if (Objects.nonNull(profile) && Objects.isNull(cloneLocation.getParentId())) {
            list.add(ToolsForDataEntry.composeName(profile.getName(), profile.getLastName()));
        }
        if (cloneLocation.getId() > 0 && Objects.nonNull(cloneLocation.getParentId())) {
            RestController.getShortProfileRevisionDataByLocationParent(Objects.isNull(profile)
                            ? cloneLocation.getId() : cloneLocation.getParentId(),
                    dto -> {
                        for (ShortProfileRevisionDataDto item : dto) {
                            list.add(ToolsForDataEntry.composeName(item.getName(), item.getLastName()));
                        }
                        createLocationUsagesLabels(list);
                    });
        } else {
            createLocationUsagesLabels(list);
        }
    }

    /**
     * The aggregator row comes first as a button. On an aggregator page it just closes the popup;
     * elsewhere it links to that aggregator's page. Each row takes 20 + 10 = 30 pixels, so an
     * aggregator plus three names need 120.
     */
    private void createLocationUsagesLabels(List<String> names) {
        int accumulatedHeight = 0;
        if (Objects.nonNull(ownerPage.getAggregator())) {
            Button button = (Button) new Button()
                    .setOnClick(ownerPage.getPage() instanceof AggregatorPage
                            ? () -> Popup.dismiss(this)
                            : () -> ownerPage.getPage().hyperlink(HyperlinkBuilder.builder()
                            .setPrefix("aggregator_page")
                            .addParam("id", ownerPage.getAggregator().getId()).build().getURL()))
                    .setBackground(XVL.Colors.LIGHT_GRAY)
                    .setFrame(0, 0, 0, accumulatedHeight,
                            100, 0, 0, USAGE_LABEL_HEIGHT)
                    .setParent(associatedOwner);
            new Label().setText(Aggregator.AGGREGATOR_TITLE.local() + ": "
                    + ownerPage.getAggregator().getName())
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(LocationFonts.OWNER_LABEL)
                    .setParent(button);
            accumulatedHeight += USAGE_LABEL_HEIGHT + PADDING;
        }
        for (String name : names) {
            new Label().setText(name)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(LocationFonts.OWNER_LABEL)
                    .setFrame(0, 0, 0, accumulatedHeight,
                            100, 0, 0, USAGE_LABEL_HEIGHT).setParent(associatedOwner);
            accumulatedHeight += USAGE_LABEL_HEIGHT + PADDING;
        }
        // The content keeps its full height while the visible frame is capped at SIZE_SCROLL, so
        // anything beyond 850 pixels scrolls.
        associatedOwner.setAreaSize(accumulatedHeight)
                .setFrame(0, 20, 0, 50, 25, 0, 0,
                        Math.min(accumulatedHeight, SIZE_SCROLL));
    }

    /**
     * Replaces the first entry whose id matches the clone's; if none matches, the clone is
     * appended as a new location.
     */
    private void replaceLocation() {
        for (int i = 0; i < listLocation.size(); i++) {
            if (listLocation.get(i).getId() == cloneLocation.getId()) {
                listLocation.set(i, cloneLocation);
                return;
            }
        }
        listLocation.add(cloneLocation);
    }

    /**
     * The country combo is shown only when there is an aggregator. Licence and prescription fields
     * appear only for a profile's video location. Each type then hides the fields that do not
     * apply to it, and any other type throws.
     */
    private void showFields() {
        countryCombo.setAlpha(Objects.nonNull(ownerPage.getAggregator()));
        boolean showLicenseCountriesFields = Objects.nonNull(profile) && type == LocationType.VIDEO_VISIT;
        canPrescribeMultiSelectFields.forEach((country, multiSelectField) -> {
            multiSelectField.setAlpha(showLicenseCountriesFields);
        });
        prescriptionCountriesMultiSelect.setAlpha(showLicenseCountriesFields);
        canAttendOnlyToLocalPatients.setAlpha(showLicenseCountriesFields);
        switch (type) {
            case CLINIC_VISIT -> {
                maxRadiusHomeVisit.setAlpha(0);
                minFeeRadiusHomeVisit.setAlpha(0);
                feePerKmHomeVisit.setAlpha(0);
                canDispatch.setAlpha(0);
                dispatchPassword.setAlpha(0);
            }
            case HOME_VISIT -> {
                clinicPhotosTitle.setAlpha(0);
                photos.setAlpha(0);
                clinicName.setAlpha(0);
                canDispatch.setAlpha(0);
                dispatchPassword.setAlpha(0);
            }
            case VIDEO_VISIT -> {
                clinicPhotosTitle.setAlpha(0);
                photos.setAlpha(0);
                maxRadiusHomeVisit.setAlpha(0);
                minFeeRadiusHomeVisit.setAlpha(0);
                feePerKmHomeVisit.setAlpha(0);
                canDispatch.setAlpha(1);
                dispatchPassword.setAlpha(1);
            }
            default -> {
                throw new IllegalStateException("Unexpected value: " + type);
            }
        }
    }

    /**
     * Picks the address section heading for the location type; any other type gets an empty
     * heading.
     */
    private String getNameAddressType(LocationType type) {
        String title = "";
        if (type == LocationType.CLINIC_VISIT) {
            title = XVL.formatter.format(LocationInfo.CLINIC_VISIT);
        } else if (type == LocationType.HOME_VISIT) {
            title = XVL.formatter.format(LocationInfo.ADDRESS_HOME);
        } else if (type == LocationType.VIDEO_VISIT) {
            title = XVL.formatter.format(LocationInfo.ADDRESS_VIDEO_VISIT);
        }

        return title;
    }

    @Override
    public Page getPage() {
        return ownerPage.getPage();
    }

    @Override
    public void stateTopButtons() {
        ok.setDisabled(false);
    }

    /**
     * Turns the lookup's address components into LookupLocationData. Latitude and longitude go
     * through Double.parseDouble, which throws if either component is missing or not a number.
     * City and area are taken from the full component map.
     */
    private void lookupAddressHandler(MapsLocationDto mapsLocationDto) {
        updateLocationFieldsWithLookupAddress(new LookupLocationData()
                        .setApartment(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.ROOM))
                        .setCountry(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.COUNTRY))
                        .setFloor(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.FLOOR))
                        .setLatitude(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)))
                        .setLongitude(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)))
                        .setNumber(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.STREET_NUMBER))
                        .setPostalCode(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.POSTAL_CODE))
                        .setStreet(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.ROUTE))
                        .setTitle(XVL.formatter.format(mapsLocationDto.getTitle(), "", ""))
                        .setState(mapsLocationDto.getState())
                        .setCity(mapsLocationDto.getComponents())
                        .setArea(mapsLocationDto.getComponents())
        );
    }

    /**
     * Writes each looked-up value into both the clone and its field. The country is matched by its
     * localized name, ignoring case; when nothing matches, the current country stays. OK is then
     * enabled and the panel laid out again.
     */
    private void updateLocationFieldsWithLookupAddress(LookupLocationData lookupLocationData) {
        lookupAddress.setValue(lookupLocationData.getTitle());
        Arrays.stream(Countries.values())
                .filter(item -> item.local().equalsIgnoreCase(lookupLocationData.getCountry()))
                .findFirst()
                .ifPresent(item -> {
                    countryCombo.setValue(item);
                    cloneLocation.setCountry(item);
                });
        cloneLocation.setLongitude(lookupLocationData.getLongitude());
        longitude.setDouble(lookupLocationData.getLongitude());
        cloneLocation.setLatitude(lookupLocationData.getLatitude());
        latitude.setDouble(lookupLocationData.getLatitude());
        cloneLocation.setStreet(lookupLocationData.getStreet());
        street.setValue(lookupLocationData.getStreet());
        cloneLocation.setFloor(lookupLocationData.getFloor());
        floor.setValue(lookupLocationData.getFloor());
        cloneLocation.setNumber(lookupLocationData.getNumber());
        number.setValue(lookupLocationData.getNumber());
        cloneLocation.setCity(lookupLocationData.getCity());
        city.setValue(lookupLocationData.getCity());
        cloneLocation.setRoom(lookupLocationData.getApartment());
        apartment.setValue(lookupLocationData.getApartment());
        cloneLocation.setZipCode(lookupLocationData.getPostalCode());
        zipCode.setValue(lookupLocationData.getPostalCode());
        cloneLocation.setState(lookupLocationData.getState());
        state.setValue(lookupLocationData.getState());
        cloneLocation.setArea(lookupLocationData.getArea());
        area.setValue(lookupLocationData.getArea());
        ok.setDisabled(false);
        locationFieldsPanel.update();
    }

    /**
     * Forwards to the owner, so hours components receive the same aggregator as the page that
     * opened this one.
     */
    @Override
    public AggregatorDto getAggregator() {
        return ownerPage.getAggregator();
    }

    @Override
    public boolean showToB2C() {
        return ownerPage.showToB2C();
    }

    /**
     * Does nothing on this page.
     */
    @Override
    public void updateStateCheckB2C() {
    }

    @Override
    public ProfileRevisionDto getProfile() {
        return ownerPage.getProfile();
    }

    @Override
    public boolean validateFieldBeforeSave() {
        return ownerPage.validateFieldBeforeSave();
    }

    /**
     * Does nothing on this page.
     */
    @Override
    public void updateWorkingHoursEditor() {

    }
}
