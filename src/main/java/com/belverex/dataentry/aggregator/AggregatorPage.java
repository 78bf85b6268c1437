/*
 * Drives the screen for creating or editing one aggregator record and saving it over REST.
 * update() loads the record by the "id" URL parameter, or builds a new one with default payment
 * settings and three default locations, then copies it into the widgets and lays them out with
 * placementElements(). Widget change handlers write straight into the shared aggregator DTO and
 * enable the save button. saveButtonAction() runs the checks, merges changes against the snapshot
 * in cloneAggregator when there is one, saves, and navigates according to goAfterSuccessfulSave.
 * Leaving with unsaved changes goes through isNeedSave(), which offers to save or discard first.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AggregatorDto;
import com.belverex.api.IdDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.api.PermissionDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.elements.LineSeparator;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.enums.GuaranteePayment;
import com.belverex.data.Doctors;
import com.belverex.data.Notifications;
import com.belverex.data.URLs;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.dataentry.EntryDataLayer;
import com.belverex.dataentry.LeavePagePopUp;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.attachment.AttachmentComponent;
import com.belverex.dataentry.contact.ContactComponent;
import com.belverex.dataentry.contact.ContactUtils;
import com.belverex.dataentry.location.LocationComponent;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.dataentry.payment.PaymentComponent;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.dataentry.recruitment.RecruitmentComponent;
import com.belverex.dataentry.tables.NotificationUpdateProfileGrid;
import com.belverex.language.Aggregator;
import com.belverex.language.AggregatorType;
import com.belverex.language.Assistance;
import com.belverex.language.ChargeIssue;
import com.belverex.language.CommonInfo;
import com.belverex.language.ContactType;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FriendlyType;
import com.belverex.language.Home;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentInfo;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfileInfo;
import com.belverex.language.RecruitmentStatus;
import com.belverex.language.Ticketing;
import com.belverex.menus.DataEntryMarker;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.Base64;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Form page for one aggregator, holding the DTO being edited, a snapshot of it as loaded, and
 * every field, component and separator placed in a single vertical scroll.
 */
public class AggregatorPage extends Page implements OwnerPage, DataEntryMarker {
    /**
     * URL prefix of this page; the profiles button compares it with the current container's
     * prefix, and showSuccessMessage builds the reload link from it.
     */
    public static final String PREFIX_AGGREGATOR = "aggregator_page";
    /**
     * Name of the URL parameter that carries the aggregator id; update() treats its absence as
     * "create a new aggregator".
     */
    public static final String AGGREGATOR_ID = "id";

    /**
     * Vertical gap added after each hours table and below the last section when sizing the scroll
     * area.
     */
    private static final int GAP_BOTTOM = 20;
    private static final int PADDING = 10;
    /**
     * Used negated as the left offset of the group holding the save and profiles buttons in the
     * top bar.
     */
    private static final int TOP_BUTTON_WIDTH = 240;
    /**
     * Top offset of the main field block inside the scroll.
     */
    private static final int TOP_INDENT = 25;

    /**
     * Where to go after a successful save or a discard: STAY reloads this aggregator, BACK and
     * HOME leave the page.
     */
    private enum GoAfterSaveMenu {STAY, BACK, HOME}

    private RecruitmentComponent recruitmentComponent;
    private PaymentComponent paymentComponent;
    private TopNavigationBar topNavigationBar;
    private AttachmentComponent attachmentComponent;
    private LineSeparator attachmentSeparator;
    private ContactComponent contactComponent;
    private LineSeparator contactSeparator;
    private LineSeparator paymentSeparator;
    private LineSeparator recruitmentSeparator;
    /**
     * Location revisions whose working hours the three hours editors show; for a saved aggregator
     * they are taken from its top-level revisions in updateScreenFromData.
     */
    private LocationRevisionDto defaultOfficeLocation;
    private LocationRevisionDto defaultHomeLocation;
    private LocationRevisionDto defaultVideoLocation;
    private Scroll scroll;
    private EntryFields entryFields;
    private AggregatorDto aggregator;
    /**
     * Copy of the aggregator taken right after it is loaded; when present, save sends
     * propagateAggregatorChanges(cloneAggregator, aggregator) and the profile grid notice compares
     * disabled flags against it.
     */
    private AggregatorDto cloneAggregator;
    private EditField name;
    private MultiSelectEditor countrySelect;
    private Combo typeCombo;
    private Combo localeCombo;
    private Check disableAggregator;
    private Date disableUntilDate;
    private MemoField disableComments;
    private Check showToB2C;
    private Check showToB2B2C;
    private Memo about;
    private Memo comments;
    private EntryFields paymentMethodFields;
    private EntryFields recruitmentFields;
    private Button save;
    private Button profilesButton;
    private LineSeparator officeHoursSeparator;
    private LineSeparator homeHoursSeparator;
    private LineSeparator videoHoursSeparator;
    private LineSeparator officeLocationSeparator;
    private LineSeparator homeLocationSeparator;
    private LineSeparator videoLocationSeparator;
    private EntryFields officeLocationFields;
    private EntryFields homeLocationFields;
    private EntryFields videoLocationFields;
    private Group photoLogo;
    private Photo photo;
    private LocationComponent locationOffice;
    private LocationComponent locationHome;
    private LocationComponent locationVideo;
    private Check recommended;
    private Combo friendlyType;
    private Check chargeIssueCheck;
    private MemoField chargeIssueComment;
    private GenericHoursEditor clinicHours;
    private GenericHoursEditor homeHours;
    private GenericHoursEditor videoHours;
    private GenericHoursTable hoursTableClinic;
    private GenericHoursTable hoursTableHome;
    private GenericHoursTable hoursTableVideo;
    /**
     * Set once a load callback has run; with the id check in update() it decides whether a new
     * load is needed.
     */
    private boolean isAggregatorLoaded;
    /**
     * Blocks a second request while one for an aggregator is still pending.
     */
    private boolean isAggregatorLoading;
    /**
     * The hours editors are built only once, on the first update(), because building the tables
     * needs the aggregator's payment currency.
     */
    private boolean isHourTableCreated;
    /**
     * Read by the leave popup callbacks and by the success dialog, so it must be set before those
     * callbacks run.
     */
    private GoAfterSaveMenu goAfterSuccessfulSave = GoAfterSaveMenu.STAY;


    /**
     * Each time the page opens, the target after a save starts as STAY.
     */
    @Override
    public void open() {
        goAfterSuccessfulSave = GoAfterSaveMenu.STAY;
    }

    /**
     * The save button is enabled by stateTopButtons on any change and disabled after a load or
     * save, so its state stands for unsaved changes. When there are some, it shows the leave popup
     * and returns true so the caller stops navigating; otherwise it returns false.
     */
    private boolean isNeedSave() {
        if (!save.getDisabled()) {
            // The first action saves through the normal save path. The second discards: it
            // notifies other data entry views, disables save, then navigates according to
            // goAfterSuccessfulSave.
            LeavePagePopUp.show(save::click, () -> {
                Notifications.DATA_ENTRY_CHANGED.post();
                // Save is disabled before navigating so that hyperlink("home") or back() does not
                // find unsaved changes and show this popup again.
                save.setDisabled(true);
                switch (goAfterSuccessfulSave) {
                    case HOME:
                        goHome();
                        break;
                    case BACK:
                        back();
                        break;
                    default:
                }
                // Dropping the DTO makes the next update() build or load a fresh record instead of
                // showing the discarded edits.
                aggregator = null;
            });
            return true;
        }
        return false;
    }

    /**
     * Back is suppressed while the leave popup is open; marking BACK lets the popup's save or
     * discard action complete the back navigation.
     */
    @Override
    public boolean shouldSkipBack() {
        if (isNeedSave()) {
            goAfterSuccessfulSave = GoAfterSaveMenu.BACK;
            return true;
        }
        return false;
    }

    /**
     * Builds every widget once and wires its change handler to the DTO. Many handlers dereference
     * aggregator, so they assume update() has already set it.
     */
    @Override
    public void initialize() {
        // Initial data is requested only for users not limited to data entry access; the
        // completion callback is empty.
        if (!PermissionUtils.isDataEntryAccessOnly()) {
            new LoadInitialDataAction(() -> {
            }).post();
        }
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
        topNavigationBar = TopNavigationBar.create(this, "", false).menu().setTitlePage(
            Aggregator.AGGREGATOR_TITLE);
        // Button group anchored to the right side of the top bar; save takes its left half and
        // profiles its right half.
        Group group = (Group) new Group().setFrame(100, -TOP_BUTTON_WIDTH, 0, 20, 100, -75, 100, -15).setParent(topNavigationBar);
        save = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, CommonInfo.SAVE).setOnClick(this::saveButtonAction).setRadius(5).setFrame(0, 0, 0, 0, 50, -5, 100, 0).setParent(group).setDisabled(true);
        profilesButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE,
            Ticketing.FILTER_PROFILES).setOnClick(() -> {
            // When this page is the container's current page, it navigates to the profiles page
            // filtered by this aggregator's id. Otherwise it closes all popups and presents the
            // profiles view through DataEntryDialog.
            if (PREFIX_AGGREGATOR.equals(XVL.screen.getContainer().getPageURLPrefix())) {
                hyperlink("profiles", "agg-id", String.valueOf(aggregator.getId()));
                return;
            }
            Popup.dismissAll(false);
            DataEntryDialog.present("profiles", "agg-id", aggregator.getId());
        }).setFrame(50, 5, 0, 0, 100,
            0, 100, 0).setRadius(5).setParent(group);
        // Scroll starts just below the top bar; every section below is parented to it and
        // positioned by placementElements().
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
        // The disable reason is written into the DTO on every change.
        disableComments = (MemoField) new MemoField().setOnChange(() -> aggregator.setDisableComments(disableComments.getValue()));
        disableUntilDate = (Date) new Date().setRange(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(Integer.MAX_VALUE)).setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE);
        disableAggregator = (Check) new Check().setOnClick(this::disableAction).setParent(scroll);
        new Label().setText(LocationStatus.DISABLED).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(ProfileFont.CHECK_BOX).setFrame(30, 0, 0, 0).setParent(disableAggregator);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 3, 15, 15).setParent(disableAggregator);
        entryFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        photoLogo = new Group();
        // Picking a logo appends a new attachment with id 0 and no path, carrying the Base64 data
        // and byte size, and enables save. setPhoto ignores such unsaved entries when choosing
        // which logo to show.
        photo = (Photo) new Photo().setPlaceholder(Fields.PHOTO).setMode(BaseImage.Mode.FIT).setOnChange(() -> {
            if (aggregator.getAttachments() == null) {
                aggregator.setAttachments(new Vector<>());
            }
            int photoSize = photo.getData().length;
            // The byte length is computed before encoding and sent as the attachment size; the
            // save path checks attachment sizes against a limit before anything else.
            aggregator.getAttachments().add(new PhotoDto(0, null, Base64.encode(photo.getData()), photo.getFilename(), XVL.device.getCurrentDate(0), null, null, FileType.CLINIC_LOGO_PHOTO, photoSize));
            stateTopButtons();
        }).setOnClick(() -> PhotoPopup.present(photo, () -> {
            aggregator.getAttachments().removeIf(i -> i.getFileTypeEnum() ==
                FileType.CLINIC_LOGO_PHOTO);
            photo.clear();
            stateTopButtons();
        })).setFrame(0, 0, 35, 35).setParent(photoLogo).setIdentifier("aggregatorLogo");
        Group group1 = new Group();
        // Both "show to" checks share group1 and write their own flag into the DTO before enabling
        // save.
        showToB2C = showToCheck(true, group1, () -> {
            aggregator.setShowToB2c(showToB2C.isChecked());
            stateTopButtons();
        });
        showToB2B2C = showToCheck(false, group1, () -> {
            aggregator.setShowToB2b2c(showToB2B2C.isChecked());
            stateTopButtons();
        });
        recommended = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(2, 2, 15, 15).setParent(recommended);
        new Label().setText(ProfileInfo.RECOMENDED).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(ProfileFont.CHECK_BOX).setFrame(25, 0, 0, 0).setParent(recommended);
        friendlyType = (Combo) new Combo().setFont(ProfileFont.CHECK_BOX).setFrame(50, 0, 0, 0, 100, 0, 100, 0);
        chargeIssueCheck = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(2, 2, 15, 15).setParent(chargeIssueCheck);
        new Label().setText(ProfileInfo.HAS_CHARGING_ISSUES).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFont(ProfileFont.CHECK_BOX).setFrame(25, 0, 0, 0).setParent(chargeIssueCheck);
        chargeIssueComment = (MemoField) new MemoField().setFont(AccountFonts.PLACEHOLDER).setIdentifier("charge-issue-comment");
        name = new EditField();
        typeCombo = new Combo();
        localeCombo = new Combo();
        countrySelect = new MultiSelectEditor();
        about = new Memo();
        comments = (Memo) new Memo().setIdentifier("aggregatorComments");
        contactComponent = (ContactComponent) new ContactComponent(this, this::stateTopButtons).setParent(scroll);
        contactSeparator = (LineSeparator) new LineSeparator(ProfileInfo.CONTACTS).setParent(scroll);
        attachmentComponent = (AttachmentComponent) new AttachmentComponent(this, this::stateTopButtons).setParent(scroll);
        attachmentSeparator = (LineSeparator) new LineSeparator(Assistance.ATTACHMENTS).setParent(scroll);
        hoursTableClinic = (GenericHoursTable) new LocationHoursTable(this, LocationType.CLINIC_VISIT).setParent(scroll);
        hoursTableHome = (GenericHoursTable) new LocationHoursTable(this, LocationType.HOME_VISIT).setParent(scroll);
        hoursTableVideo = (VideoHoursTable) new VideoHoursTable(this, LocationType.VIDEO_VISIT).setParent(scroll);
        entryFields.addCustom(Aggregator.AGG_LOGO, photoLogo).height(35);
        // Each field is registered with its label key and a handler that writes the new value back
        // into the aggregator DTO.
        entryFields.addField(Fields.NAME, name).mandatory().onChange(() -> aggregator.setName(name.getValue()));
        // Changing countries rebuilds the locale list from the locales of every selected country,
        // then tries to reselect the current locale id, so the locale choices always match the
        // selected countries.
        entryFields.addField(Fields.COUNTRY, countrySelect).mandatory().onChange(() -> {
            List<Countries> selectedCountries =
                ToolsForDataEntry.selectToEnumList(countrySelect, Countries.class);
            // Cleared first so that locales of countries just deselected drop out.
            localeCombo.clear();
            selectedCountries.forEach((selectCountry) -> ToolsForDataEntry.loadValuesToComboLocale(localeCombo, EntryDataLayer.LOCALE_BY_COUNTRY.get(selectCountry)));
            // Reselects the stored locale id after the reload.
            localeCombo.setValue(aggregator.getLocaleId());
            entryFields.update();
            aggregator.setCountries(selectedCountries);
        });
        // The combo value is the key into ALL_LOCALES; the DTO stores that locale's id.
        entryFields.addField(Fields.LOCALE, localeCombo).mandatory().onChange(() -> aggregator.setLocaleId(EntryDataLayer.ALL_LOCALES.get(localeCombo.getValue()).getId()));
        entryFields.addView(disableAggregator);
        // Disable date and reason are marked mandatory; disableAction keeps their alpha tied to
        // the disable check.
        entryFields.addField(Fields.DISABLE_UNTIL, disableUntilDate).mandatory().icon(Fields.BIRTHDAY).onChange(() -> aggregator.setDisableUntilDate(disableUntilDate.getValue()));
        entryFields.addField(Fields.DISABLE_REASON, disableComments).mandatory();
        entryFields.addCustom(Fields.SHOW_TO, group1).border(EntryFields.BorderStyle.UNDERLINE).icon(Fields.SHOW_TO);
        entryFields.addField(Aggregator.ABOUT, about).onChange(() -> aggregator.setAbout(about.getValue()));
        entryFields.addField(Fields.COMMENTS, comments).onChange(() -> aggregator.setComments(comments.getValue()));
        // Combo values are enum ordinal plus one, so combo value 1 maps to
        // FriendlyType.values()[0]; updateScreenFromData fills it with the same offset.
        entryFields.addField(ProfileInfo.APP_USE, friendlyType).border(EntryFields.BorderStyle.UNDERLINE).onChange(() -> {
            stateTopButtons();
            aggregator.getPaymentMethod().setFriendlyType(FriendlyType.values()[friendlyType.getValue() - 1]);
        }).mandatory();
        // The recommended flag and the charge issue state live on the payment method, not on the
        // aggregator itself.
        entryFields.addView(recommended.setOnClick(() -> {
            stateTopButtons();
            aggregator.getPaymentMethod().setRecommended(recommended.isChecked());
        }));
        // Runs chargeIssueAction before marking the page changed.
        entryFields.addView(chargeIssueCheck.setOnClick(() -> {
            chargeIssueAction();
            stateTopButtons();
        }));
        // The charge issue comment goes to the payment method; chargeIssueAction disables the
        // field and nulls the value whenever the check is cleared.
        entryFields.addField(ProfileInfo.CHARGING_ISSUES_COMMENTS, chargeIssueComment).onChange(() -> aggregator.getPaymentMethod().setChargeIssueComment(chargeIssueComment.getValue()));
        officeHoursSeparator = (LineSeparator) new LineSeparator(Fields.OFFICE_HOURS).setParent(scroll);
        homeHoursSeparator = (LineSeparator) new LineSeparator(Aggregator.HOME_HOURS).setParent(scroll);
        videoHoursSeparator = (LineSeparator) new LineSeparator(Aggregator.VIDEO_VISIT_HOURS).setParent(scroll);
        // Payment and recruitment fields have their own EntryFields blocks, each validated and
        // laid out separately from the main block.
        paymentMethodFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        recruitmentFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        paymentSeparator = (LineSeparator) new LineSeparator(ProfileColumns.PAYMENT_METHOD).setParent(scroll);
        // PaymentComponent and RecruitmentComponent fill the blocks passed to them; both get the
        // payment method DTO in update().
        paymentComponent = new PaymentComponent(this, paymentMethodFields);
        recruitmentSeparator = (LineSeparator) new LineSeparator(PaymentInfo.TITLE_RECRUITMENT).setParent(scroll);
        recruitmentComponent = new RecruitmentComponent(this, this.recruitmentFields);
        officeLocationFields = new EntryFields(this, scroll);
        officeLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.OFFICE_VISITS).setParent(scroll);
        // Each location component fills its own block for one visit type: clinic, home or video.
        locationOffice = new LocationComponent(this, officeLocationFields, LocationType.CLINIC_VISIT);
        homeLocationFields = new EntryFields(this, scroll);
        homeLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.HOME_VISITS).setParent(scroll);
        locationHome = new LocationComponent(this, homeLocationFields, LocationType.HOME_VISIT);
        videoLocationFields = new EntryFields(this, scroll);
        videoLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.VIDEO_VISITS).setParent(scroll);
        locationVideo = new LocationComponent(this, videoLocationFields, LocationType.VIDEO_VISIT);
        new Vector<EntryFields>().add(entryFields);
        // Loads the choices for the type, country and friendly-type widgets; country select values
        // are Countries ordinals, as fetchCountryIds produces.
        ToolsForDataEntry.loadComboExceptGhost(typeCombo, AggregatorType.values());
        ToolsForDataEntry.loadSelect(countrySelect, Countries.getSortedCountries());
        ToolsForDataEntry.loadCombo(friendlyType, FriendlyType.class);
        // First layout before any data is loaded; the hours editors are skipped until update()
        // creates them.
        placementElements();
        // Any data entry change clears the DTO and the snapshot, so the next update() reloads from
        // the server or starts a new record.
        NotificationCenter.register(Notifications.DATA_ENTRY_CHANGED, () -> {
            aggregator = null;
            cloneAggregator = null;
        });
    }

    /**
     * True when the guarantee is REGULAR_GUARANTEE or WITH_CREDIT_CARD_GUARANTEE and no contact
     * carries both an email and the GUARANTEE_OF_PAYMENT type. Contacts with null types or null
     * email never count as a match.
     */
    private boolean isExistContactWithGopEmail() {
        return (aggregator.getPaymentMethod().getGuarantee() ==
            GuaranteePayment.REGULAR_GUARANTEE || aggregator.getPaymentMethod().getGuarantee() == GuaranteePayment.WITH_CREDIT_CARD_GUARANTEE) && aggregator.getContacts().stream().noneMatch(
            c -> c.getTypes() != null && c.getEmail() != null && c.getTypes().contains(ContactType.GUARANTEE_OF_PAYMENT));
    }

    /**
     * Runs the checks in a fixed order, stopping at the first failure with a dialog, then saves.
     * All field validations are computed before any error is shown, so every failing block is
     * marked in one click.
     */
    private void saveButtonAction() {
        // A guarantee that needs a payment contact without such a contact stops the save with its
        // own popup before any other check.
        if (isExistContactWithGopEmail()) {
            CustomizablePopup.create().setTitle(ProfileInfo.GOP_EMAIL_MISSING).addCloseButton(true).addContent(ProfileInfo.FILL_IN_CONTACT_EMAIL_OF_TYPE_GUARANTEE_OF_PAYMENT).addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true).show();
            return;
        }
        // Validation and saving happen only when the aggregator's photos stay within the
        // attachment size limit; otherwise this method does nothing further.
        if (!AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromAggregator(aggregator))) {
            // Each validate() call runs unconditionally here, not short-circuited, so the error
            // display below can mark every failing block.
            boolean validateData = entryFields.validate();
            boolean validatePayment = paymentMethodFields.validate();
            boolean validateTimeEditorOfficeWorkingHours = clinicHours.getEntryFields().validate();
            boolean validateTimeEditorHomeWorkingHours = homeHours.getEntryFields().validate();
            boolean validateTimeEditorVideoWorkingHours = videoHours.getEntryFields().validate();
            boolean isValidOfficeWorkingTable = hoursTableClinic.validate(false, aggregator.getShowToB2c());
            boolean isValidHomeWorkingTable = hoursTableHome.validate(false, aggregator.getShowToB2c());
            boolean isValidVideoWorkingTable = hoursTableVideo.validate(false, aggregator.getShowToB2c());
            boolean validateContact = ToolsForDataEntry.validateContact(ToolsForDataEntry.getAllContacts(aggregator.getContacts(), aggregator.getLocationRevisions()));
            String contactsError = ContactUtils.validateContacts(contactComponent);
            Set<String> unValidationLocaleName = ToolsForDataEntry.validateListLocation(aggregator.getCountries(), aggregator.getLocationRevisions());
            Countries notPermissionCountry = getAggregatorCountry();

            // Every failing field block shows its errors and focuses its first invalid field, not
            // just the first block that failed.
            if (!validateData) {
                entryFields.showError().then(entryFields::focusOnInvalid);
            }
            if (!validatePayment) {
                paymentMethodFields.showError().then(paymentMethodFields::focusOnInvalid);
            }
            if (!validateTimeEditorOfficeWorkingHours) {
                clinicHours.getEntryFields().showError().then(clinicHours.getEntryFields()::focusOnInvalid);
            }
            if (!validateTimeEditorHomeWorkingHours) {
                homeHours.getEntryFields().showError().then(homeHours.getEntryFields()::focusOnInvalid);
            }
            if (!validateTimeEditorVideoWorkingHours) {
                videoHours.getEntryFields().showError().then(videoHours.getEntryFields()::focusOnInvalid);
            }
            // Field errors block the save before any of the dialog checks below run.
            if (!validateData || !validatePayment || !validateTimeEditorOfficeWorkingHours || !validateTimeEditorHomeWorkingHours || !validateTimeEditorVideoWorkingHours) {
                return;
            }
            // From here on only the first failing check shows a dialog: contact details, contact
            // errors, hours tables per visit type, removed countries, attachments, country
            // permission, recruitment status.
            if (!validateContact) {
                Dialog.create(Aggregator.MISSING_CONTACT_PHONE_OR_EMAIL);
                return;
            }
            if (!contactsError.isEmpty()) {
                Dialog.create(contactsError);
                return;
            }
            if (!isValidOfficeWorkingTable) {
                Dialog.create(Aggregator.FEES_ARE_DEFINED_UNDER_EMPTY_HOURS, LocationType.CLINIC_VISIT);
                return;
            }
            if (!isValidHomeWorkingTable) {
                Dialog.create(Aggregator.FEES_ARE_DEFINED_UNDER_EMPTY_HOURS, LocationType.HOME_VISIT);
                return;
            }
            if (!isValidVideoWorkingTable) {
                Dialog.create(Aggregator.FEES_ARE_DEFINED_UNDER_EMPTY_HOURS, LocationType.VIDEO_VISIT);
                return;
            }
            // Lists, comma separated, the locations that no longer fit the selected countries; see
            // createMessage.
            if (!unValidationLocaleName.isEmpty()) {
                Dialog.create(Aggregator.CANT_DELETE_COUNTRY_FROM_LIST, createMessage(unValidationLocaleName));
                return;
            }
            // A true result means an attachment row is still incomplete, and the save stops.
            if (attachmentComponent.validateAttachments()) {
                Dialog.create(Aggregator.SELECT_FILE_OR_REMOVE_ATTACHMENT);
                return;
            }
            // Permission checks use ordinal plus one, so a country with ordinal 4 is checked as id
            // 5.
            if (notPermissionCountry != null && !ToolsForDataEntry.validateCountry(notPermissionCountry.ordinal() + 1)) {
                Dialog.create(ProfileInfo.YOU_HAVE_NOT_PERMISSION_COUNTRY, Aggregator.AGGREGATOR_TITLE, notPermissionCountry);
                return;
            }
            // Recruitment status combo values are also ordinal plus one; 0 means none chosen and
            // is shown in the dialog as an empty string.
            if (!ToolsForDataEntry.validateRecruitmentStatus(
                recruitmentComponent.getRecruitmentStatusCombo().getValue())) {
                Dialog.create(ProfileInfo.YOU_HAVE_NOT_PERMISSION_RECRUITMENT_STATUS,
                    Aggregator.AGGREGATOR_TITLE, recruitmentComponent.getRecruitmentStatusCombo().getValue() == 0 ? ""
                        : RecruitmentStatus.values()[recruitmentComponent.getRecruitmentStatusCombo().getValue()-1]);
                return;
            }
            // For an edited record the snapshot and the edits are merged into the object to send;
            // a new record is sent as is. The field is updated so the success handler refers to
            // what was actually sent.
            AggregatorDto aggToSave = cloneAggregator != null ? AggregatorPropagation.propagateAggregatorChanges(cloneAggregator, aggregator) : aggregator;
            aggregator = aggToSave;
            // On success the handler notifies and navigates through showSuccessMessage, locks the
            // save button, resets photo editors and drops both copies so the next update()
            // reloads.
            RestController.saveAggregator(aggToSave, new RestController.Callback<IdDto>() {
                @Override
                public void result(IdDto result) {
                    showSuccessMessage(Aggregator.DATA_WAS_SAVED, result.getId(), aggregator);
                    reverseStateTopButtons();
                    locationOffice.resetPhotoEditors();
                    locationHome.resetPhotoEditors();
                    // Cleared only after showSuccessMessage, since sendNotifyForProfileGrid still
                    // reads cloneAggregator.
                    aggregator = null;
                    cloneAggregator = null;
                }

                @Override
                public void error(com.belverex.language.Error error, String eMessage,
                                  Map<String, Object> args) {
                    // On failure the error is shown and the target is reset to STAY, so a later
                    // save does not leave the page unless navigation is requested again.
                    Dialog.create(error);
                    goAfterSuccessfulSave = GoAfterSaveMenu.STAY;
                }
            });
        }
    }


    /**
     * Copies the check into the DTO. Unchecking also clears the date and reason in both the
     * widgets and the DTO, so no stale disable data is saved. It then relayouts and marks the page
     * changed.
     */
    private void disableAction() {
        aggregator.setDisabled(disableAggregator.isChecked());
        if (!disableAggregator.isChecked()) {
            disableUntilDate.setValue(null);
            aggregator.setDisableUntilDate(null);
            disableComments.setValue(null);
            aggregator.setDisableComments(null);
        }
        // The alpha of the date and reason fields follows the disable check; update() applies the
        // same rule after loading.
        disableComments.setAlpha(disableAggregator.isChecked());
        disableUntilDate.setAlpha(disableAggregator.isChecked());
        entryFields.update();
        stateTopButtons();
    }

    /**
     * Maps the check to a ChargeIssue value, and makes the comment field mandatory and enabled
     * only while the check is set.
     */
    private void chargeIssueAction() {
        aggregator.getPaymentMethod().setChargeIssueEnum(
            Doctors.getChargeIssue(chargeIssueCheck.isChecked()));
        entryFields.findField(chargeIssueComment).mandatory(chargeIssueCheck.isChecked()).setDisabled(!chargeIssueCheck.isChecked());
        // Clearing the check removes any shown error and nulls the comment in both widget and DTO.
        if (!chargeIssueCheck.isChecked()) {
            chargeIssueComment.clearError();
            chargeIssueComment.setValue(null);
            aggregator.getPaymentMethod().setChargeIssueComment(null);
        }
    }

    /**
     * Builds one of the two "show to" checks in the shared group: the B2C check spans the left
     * half, from 0 to 50 percent, and the B2B2C check the right half, from 50 to 100. The styled
     * box and label are children of the check, so clicking either toggles it.
     */
    public static Check showToCheck(boolean isB2c, Group showTo, Runnable onClick) {
        Check check = (Check) new Check().setOnClick(onClick).setFrame(isB2c ? 0 : 50, 0, 0, 0, !isB2c ? 100 : 50, 0, 100, 0);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(2, 2, 15, 15).setParent(check);
        new Label().setText(isB2c ? Aggregator.SHOW_TO_B2C : Aggregator.SHOW_TO_B2B2C).setFont(ProfileFont.CHECK_BOX).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFrame(20, 0, 0, 0).setParent(check);
        return (Check) check.setParent(showTo);
    }

    /**
     * Collects the profile ids whose grid rows should refresh: all profiles of the saved
     * aggregator, plus the snapshot's profiles when the disabled flag changed. For example, saved
     * profiles 3 and 5 and snapshot profiles 5 and 7 with a changed flag give {3, 5, 7},
     * deduplicated by the set.
     */
    private void sendNotifyForProfileGrid(AggregatorDto savedAgg) {
        Set<Integer> uIds = new HashSet<>();
        List<ProfileRevisionDto> savedProfiles = savedAgg.getProfileRevisions();
        if (savedProfiles != null) {
            for (ProfileRevisionDto p : savedProfiles) {
                uIds.add(p.getProfileId());
            }
        }
        // Without a snapshot, as for a new aggregator, only the saved profiles are notified.
        if (cloneAggregator != null && savedAgg.getDisabled() != cloneAggregator.getDisabled()) {
            List<ProfileRevisionDto> clonedProfiles = cloneAggregator.getProfileRevisions();
            if (clonedProfiles != null) {
                for (ProfileRevisionDto p : clonedProfiles) {
                    uIds.add(p.getProfileId());
                }
            }
        }
        NotificationUpdateProfileGrid.post(uIds);
    }

    /**
     * Only the "home" link is held back for unsaved changes; marking HOME lets the popup's save or
     * discard action finish the trip. Other links pass straight through.
     */
    @Override
    public void hyperlink(String url) {
        if (url.equals("home") && isNeedSave()) {
            goAfterSuccessfulSave = GoAfterSaveMenu.HOME;
            return;
        }
        super.hyperlink(url);
    }

    /**
     * Called to show the page for the given URL parameters. It returns false, having filled no
     * widget, when basic data is not ready or when a load has just been started; it returns true
     * once the screen reflects the DTO.
     */
    @Override
    public boolean update(Map<String, String> parameters) {
        // Permission is asserted before anything else is touched.
        PermissionUtils.eligibilityAssertion(this);
        if (!EntryDataLayer.initDataEntryBasicData()) {
            return false;
        }
        // A non-numeric id parameter makes Integer.parseInt throw NumberFormatException.
        if (parameters.containsKey(AGGREGATOR_ID)) {
            // A load is started when none has finished yet, when there is no DTO, or when the DTO
            // belongs to another id. cloneAggregator is cleared so the snapshot is taken from the
            // new data.
            if (!isAggregatorLoaded || aggregator == null || aggregator.getId() != Integer.parseInt(parameters.get(AGGREGATOR_ID))) {
                loadAggregator(Integer.parseInt(parameters.get(AGGREGATOR_ID)));
                cloneAggregator = null;
                return false;
            }
            // The snapshot is taken once, on the first update after a load, before the user can
            // change anything.
            if (cloneAggregator == null) {
                cloneAggregator = ToolsForDataEntry.cloneAggregatorDto(aggregator);
            }
            topNavigationBar.setHeaderText(aggregator.getName());
        } else if (aggregator == null || aggregator.getId() != 0) {
            // Without an id, a new record is built only when there is none or the current one is
            // saved (id not 0), so an unsaved new record survives repeated updates.
            topNavigationBar.setHeaderText(Home.ADMIN_ADD_AGGREGATOR);
            profilesButton.setDisabled(true);
            cloneAggregator = null;
            // A new record gets default payment settings, one enabled location of each visit type
            // and an empty contact list, which the components and hours editors below rely on.
            aggregator = new AggregatorDto();
            initPaymentMethod();
            defaultOfficeLocation = new LocationRevisionDto();
            defaultOfficeLocation.setType(LocationType.CLINIC_VISIT);
            defaultOfficeLocation.setStatus(LocationStatus.ENABLED);
            defaultHomeLocation = new LocationRevisionDto();
            defaultHomeLocation.setType(LocationType.HOME_VISIT);
            defaultHomeLocation.setStatus(LocationStatus.ENABLED);
            defaultVideoLocation = new LocationRevisionDto();
            defaultVideoLocation.setType(LocationType.VIDEO_VISIT);
            defaultVideoLocation.setStatus(LocationStatus.ENABLED);
            List<LocationRevisionDto> defaultHomeLocationList = new ArrayList<>();
            defaultHomeLocationList.add(defaultOfficeLocation);
            defaultHomeLocationList.add(defaultHomeLocation);
            defaultHomeLocationList.add(defaultVideoLocation);
            aggregator.setLocationRevisions(defaultHomeLocationList);
            aggregator.setContacts(new ArrayList<>());
        }
        // The editors are built on the first update only, after a DTO exists, because the tables
        // take their currency from its payment method.
        if (!isHourTableCreated) {
            clinicHours = (GenericHoursEditor) new LocationHoursEditor(this, hoursTableClinic, LocationType.CLINIC_VISIT, false).setParent(scroll);
            hoursTableClinic.createTable(aggregator.getPaymentMethod().getCurrency());
            homeHours = (GenericHoursEditor) new LocationHoursEditor(this, hoursTableHome, LocationType.HOME_VISIT, false).setParent(scroll);
            hoursTableHome.createTable(aggregator.getPaymentMethod().getCurrency());
            hoursTableVideo.createTable(aggregator.getPaymentMethod().getCurrency());
            videoHours = (GenericHoursEditor) new VideoHoursEditor(this, hoursTableVideo, LocationType.VIDEO_VISIT, false).setParent(scroll);
            isHourTableCreated = true;
        }
        // Widgets are filled from the DTO first, then the components receive the same DTO, and the
        // layout is recomputed last, since it reads the heights those updates produce.
        updateScreenFromData();
        disableUntilDate.setAlpha(disableAggregator.isChecked());
        disableComments.setAlpha(disableAggregator.isChecked());
        entryFields.update();
        paymentComponent.update(aggregator.getPaymentMethod(), true);
        recruitmentComponent.update(aggregator.getPaymentMethod(), false);
        contactComponent.setContactsData(aggregator);
        contactComponent.update(null);
        attachmentComponent.setAttachmentData(aggregator);
        attachmentComponent.update();
        locationOffice.update(null);
        locationHome.update(null);
        locationVideo.update(null);
        if (isHourTableCreated) {
            clinicHours.update();
            homeHours.update();
            videoHours.update();
        }
        placementElements();
        return true;
    }

    /**
     * Fills default payment source, friendly type, guarantee and charge issue only when the DTO
     * has no payment method, so a loaded one is kept as is.
     */
    private void initPaymentMethod() {
        if (aggregator.getPaymentMethod() == null) {
            aggregator.setPaymentMethod(new PaymentMethodDto());
            aggregator.getPaymentMethod().setPaymentSource(PaymentSource.AIR_DOCTOR);
            aggregator.getPaymentMethod().setFriendlyType(FriendlyType.NOT_FRIENDLY);
            aggregator.getPaymentMethod().setGuarantee(GuaranteePayment.NO_GUARANTEE);
            aggregator.getPaymentMethod().setChargeIssueEnum(ChargeIssue.NO_ISSUES);
        }
    }

    /**
     * Joins the names with ", ", for example names A and B become "A, B"; an empty set gives an
     * empty string.
     */
    private String createMessage(Set<String> unValidationLocaleName) {
        StringBuilder message = new StringBuilder();
        for (String location : unValidationLocaleName) {
            if (message.length() != 0) {
                message.append(", ");
            }
            message.append(location);
        }
        return message.toString();
    }

    /**
     * Notifies the profile grid and other data entry views, shows the message, and after the
     * dialog navigates according to goAfterSuccessfulSave.
     */
    private void showSuccessMessage(Language.Dictionary successMessage, int id, AggregatorDto savedAgg) {
        // Runs while cloneAggregator is still set, so the disabled flag comparison can happen.
        sendNotifyForProfileGrid(savedAgg);
        Notifications.DATA_ENTRY_CHANGED.post();
        Dialog.create(successMessage).then(
            () -> {
                switch (goAfterSuccessfulSave) {
                    case HOME:
                        goHome();
                        break;
                    case BACK:
                        back();
                        break;
                    case STAY:
                        // STAY reloads the saved record by id, for example "aggregator_page&id=42"
                        // for id 42; this also covers a new aggregator that just received its id.
                        hyperlink(PREFIX_AGGREGATOR + "&" + AGGREGATOR_ID + "=" + id);
                        break;
                }
            }
        );
    }

    /**
     * Goes through this page's hyperlink override, so unsaved changes are still checked.
     */
    private void goHome() {
        hyperlink("home");
    }

    /**
     * Stacks the sections top to bottom, adding each height to yPosition, and sizes the scroll
     * area to the total. For example, a 300 high field block plus the fixed 35 puts the contact
     * separator at y 335. It must run again whenever a section's height changes.
     */
    private void placementElements() {
        int yPosition = 0;

        // update() both refreshes the field block and returns its height, so blocks are measured
        // only after their content is current.
        final int headerHeight = entryFields.update();
        entryFields.setFrame(0, 0, 0, TOP_INDENT, 100, 0, 0, headerHeight);
        yPosition += headerHeight;
        // Extra 35 below the main field block.
        yPosition += 35;

        final int contactSeparatorHeight = contactSeparator.getHeight();
        contactSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, contactSeparatorHeight);
        yPosition += contactSeparatorHeight;

        final int contactsComponentHeight = contactComponent.height();
        contactComponent.setFrame(0, 20, 0, yPosition, 100, -20, 0, contactsComponentHeight);
        yPosition += contactsComponentHeight;

        final int attachmentSeparatorHeight = attachmentSeparator.getHeight();
        attachmentSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, attachmentSeparatorHeight);
        yPosition += attachmentSeparatorHeight;
        final int attachmentComponentHeight = attachmentComponent.height();

        attachmentComponent.setFrame(0, 20, 0, yPosition, 100, -20, 0, attachmentComponentHeight);
        yPosition += attachmentComponentHeight;

        final int paymentSeparatorHeight = paymentSeparator.getHeight();
        paymentSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, paymentSeparatorHeight);
        yPosition += paymentSeparatorHeight;

        final int paymentHeight = paymentMethodFields.update();
        paymentMethodFields.setFrame(0, 0, 0, yPosition, 100, 0, 0, paymentHeight);
        yPosition += paymentHeight;

        final int rSeparatorHeight = recruitmentSeparator.getHeight();
        recruitmentSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, rSeparatorHeight);
        yPosition += rSeparatorHeight;

        final int recruitmentHeight = recruitmentFields.update();
        recruitmentFields.setFrame(0, 0, 0, yPosition, 100, 0, 0, recruitmentHeight);
        yPosition += recruitmentHeight;

        final int hoursSeparatorHeight = officeHoursSeparator.getHeight();
        officeHoursSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, hoursSeparatorHeight);
        yPosition += hoursSeparatorHeight;

        // Hours editors take their measured height plus 40, and are placed only after update() has
        // created them.
        if (isHourTableCreated) {
            int editorOfficeHeight = (clinicHours == null ? 0 : clinicHours.getHeight()) + 40;
            include(clinicHours, yPosition, editorOfficeHeight);
            yPosition += editorOfficeHeight;
        }
        int editorTableOfficeHeight = hoursTableClinic.getHeight();
        hoursTableClinic.setFrame(0, 25, 0, yPosition, 100, -25, 0,
            editorTableOfficeHeight);
        // Each hours table is followed by GAP_BOTTOM before the next separator.
        yPosition += editorTableOfficeHeight + GAP_BOTTOM;

        final int homeHoursSeparatorHeight = homeHoursSeparator.getHeight();
        homeHoursSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, homeHoursSeparatorHeight);
        yPosition += homeHoursSeparatorHeight;

        if (isHourTableCreated) {
            int editorHomeHeight = (homeHours == null ? 0 : homeHours.getHeight()) + 40;
            include(homeHours, yPosition, editorHomeHeight);
            yPosition += editorHomeHeight;
        }
        int editorTableHomeHeight = hoursTableHome.getHeight();
        hoursTableHome.setFrame(0, 25, 0, yPosition, 100, -25, 0,
            editorTableHomeHeight);
        yPosition += editorTableHomeHeight + GAP_BOTTOM;

        final int videoHoursSeparatorHeight = videoHoursSeparator.getHeight();
        videoHoursSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, videoHoursSeparatorHeight);
        yPosition += videoHoursSeparatorHeight;

        if (isHourTableCreated) {
            int editorVideoHeight = (videoHours == null ? 0 : videoHours.getHeight()) + 40;
            include(videoHours, yPosition, editorVideoHeight);
            yPosition += editorVideoHeight;
        }
        int editorTableVideoHeight = hoursTableVideo.getHeight();
        hoursTableVideo.setFrame(0, 25, 0, yPosition, 100, -25, 0,
            editorTableVideoHeight);
        yPosition += editorTableVideoHeight + GAP_BOTTOM;

        final int officeLocationSeparatorHeight = officeLocationSeparator.getHeight();
        officeLocationSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, officeLocationSeparatorHeight);
        yPosition += officeLocationSeparatorHeight;

        final int officeLocationHeight = officeLocationFields.update();
        officeLocationFields.setFrame(0, 0, 0, yPosition, 100, 0, 0, officeLocationHeight);
        yPosition += officeLocationHeight;

        final int homeLocationSeparatorHeight = homeLocationSeparator.getHeight();
        homeLocationSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, homeLocationSeparatorHeight);
        yPosition += homeLocationSeparatorHeight;

        final int homeLocationHeight = homeLocationFields.update();
        homeLocationFields.setFrame(0, 0, 0, yPosition, 100, 0, 0, homeLocationHeight);
        yPosition += homeLocationHeight;

        final int videoLocationSeparatorHeight = videoLocationSeparator.getHeight();
        videoLocationSeparator.setFrame(0, 20, 0, yPosition, 100, -20, 0, videoLocationSeparatorHeight);
        yPosition += videoLocationSeparatorHeight;

        final int videoLocationHeight = videoLocationFields.update();
        videoLocationFields.setFrame(0, 0, 0, yPosition, 100, 0, 0, videoLocationHeight);
        yPosition += videoLocationHeight;

        // GAP_BOTTOM adds space below the last block so it is not flush with the scroll end.
        scroll.setAreaSize(yPosition + GAP_BOTTOM);
    }

    /**
     * Gives an hours editor the full width at the given y and height.
     */
    private void include(GenericHoursEditor oTimeEditor, int yPosition, int height) {
        oTimeEditor.setFrame(0, 0, 0, yPosition, 100, 0, 0, height);
    }

    /**
     * Copies the DTO into every widget. It needs a DTO with a payment method, which update()
     * ensures.
     */
    private void updateScreenFromData() {
        entryFields.clearErrors();
        setPhoto();
        name.setValue(aggregator.getName());
        countrySelect.setValues(aggregator.getCountries() != null ? fetchCountryIds(
            aggregator.getCountries()) : null);
        disableAggregator.setChecked(aggregator.getDisabled());
        localeCombo.clear();
        // Country select values are ordinals, so id 0 maps to Countries.values()[0]; each selected
        // country's locales are appended before the stored locale id is reselected.
        countrySelect.getValues().forEach((id) -> ToolsForDataEntry.loadValuesToComboLocale(localeCombo, EntryDataLayer.LOCALE_BY_COUNTRY.get(Countries.values()[id])));
        localeCombo.setValue(aggregator.getLocaleId());
        // B2C visibility cannot be changed while the payment source is PATIENT_DIRECT.
        showToB2C.setChecked(aggregator.getShowToB2c()).setDisabled(aggregator.getPaymentMethod().getPaymentSource() == PaymentSource.PATIENT_DIRECT);
        showToB2B2C.setChecked(aggregator.getShowToB2b2c());
        about.setValue(aggregator.getAbout());
        comments.setValue(aggregator.getComments());
        disableUntilDate.setValue(aggregator.getDisableUntilDate());
        disableComments.setValue(aggregator.getDisableComments());
        // For a saved record, the top-level revisions (no parent id) become the default locations
        // by type; if several share a type, the last one in the list is used.
        if (aggregator.getId() != 0) {
            for (LocationRevisionDto revisionDto : aggregator.getLocationRevisions()) {
                if (revisionDto.getParentId() == null) {
                    if (revisionDto.getType() == LocationType.HOME_VISIT) {
                        defaultHomeLocation = revisionDto;
                    } else if (revisionDto.getType() == LocationType.CLINIC_VISIT) {
                        defaultOfficeLocation = revisionDto;
                    } else if (revisionDto.getType() == LocationType.VIDEO_VISIT) {
                        defaultVideoLocation = revisionDto;
                    }
                }
            }
        }
        if (isHourTableCreated) {
            clinicHours.updateWorkingHours(defaultOfficeLocation);
            homeHours.updateWorkingHours(defaultHomeLocation);
            videoHours.updateWorkingHours(defaultVideoLocation);
        }
        recommended.setChecked(aggregator.getPaymentMethod().getRecommended());
        // Shown as ordinal plus one, the same offset the change handler subtracts.
        friendlyType.setValue(aggregator.getPaymentMethod().getFriendlyType().ordinal() + 1);
        chargeIssueCheck.setChecked(aggregator.getPaymentMethod().getChargeIssueEnum() == ChargeIssue.HAS_ISSUES);
        // The comment is mandatory and editable only when charge issues are set, and its value is
        // loaded only in that case.
        entryFields.findField(chargeIssueComment).mandatory(chargeIssueCheck.isChecked()).setDisabled(!chargeIssueCheck.isChecked());
        if (!entryFields.findField(chargeIssueComment).getDisabled()) {
            chargeIssueComment.setValue(aggregator.getPaymentMethod().getChargeIssueComment());
        }
    }

    /**
     * Shows the saved logo attachment with the highest id that has a path. For example, saved
     * logos with ids 4 and 9 show id 9. Unsaved logos have id 0 and no path, so they never replace
     * the placeholder.
     */
    private void setPhoto() {
        PhotoDto file = new PhotoDto();
        file.setId(0);
        if (aggregator != null && aggregator.getAttachments() != null) {
            for (PhotoDto a : aggregator.getAttachments()) {
                if (a.getFileTypeEnum() == FileType.CLINIC_LOGO_PHOTO) {
                    if (a.getId() > file.getId() && a.getPath() != null) {
                        file = a;
                    }
                }
            }
        }
        // An id still 0 means no saved logo was found, so the clinic placeholder is shown.
        if (file.getId() == 0) {
            photo.setPlaceholder(Pictures.PLACEHOLDER_CLINIC);
            photo.clear();
        } else {
            photo.setValue(URLs.fileURL(file.getPath()));
        }
        entryFields.update();
    }

    /**
     * Converts countries to their ordinals, the value form used by the country select.
     */
    private List<Integer> fetchCountryIds(List<Countries> countryNames) {
        List<Integer> result = new ArrayList<>();
        for (Countries countryName : countryNames) {
            result.add(countryName.ordinal());
        }
        return result;
    }

    /**
     * Requests the aggregator with its profiles unless a request is pending. On return it stores a
     * clone of the result, locks the save button and asks the screen to update, which lets
     * update() fill the widgets.
     */
    private void loadAggregator(int aggregatorId) {
        if (isAggregatorLoading) {
            return;
        }
        isAggregatorLoading = true;
        RestController.getAggregatorByIdWithProfiles(aggregatorId, result -> {
            isAggregatorLoading = false;
            isAggregatorLoaded = true;
            aggregator = ToolsForDataEntry.cloneAggregatorDto(result);
            reverseStateTopButtons();
            XVL.screen.update();
        });
    }

    /**
     * Any change enables save, which isNeedSave reads as unsaved changes.
     */
    @Override
    public void stateTopButtons() {
        save.setDisabled(false);
    }

    /**
     * After a load or a save nothing is unsaved, and the record exists, so profiles can be opened.
     */
    private void reverseStateTopButtons() {
        save.setDisabled(true);
        profilesButton.setDisabled(false);
    }

    @Override
    public AggregatorDto getAggregator() {
        return aggregator;
    }

    /**
     * Reads the DTO, so it requires a loaded or newly built aggregator.
     */
    @Override
    public boolean showToB2C() {
        return aggregator.getShowToB2c();
    }

    /**
     * Checks only that a name is set and at least one country is selected. Both checks run so both
     * fields can show errors at once.
     */
    @Override
    public boolean validateFieldBeforeSave() {
        boolean isFilledName = name.getValue() != null;
        boolean isMarkedCountry = CollectionUtils.isNotEmpty(countrySelect.getValues());
        if (!isFilledName) {
            name.showError();
        }
        if (!isMarkedCountry) {
            countrySelect.showError();
        }
        return isFilledName && isMarkedCountry;
    }

    /**
     * Unchecks B2C and writes that to the DTO; the check is disabled when the payment source is
     * PATIENT_DIRECT.
     */
    @Override
    public void updateStateCheckB2C() {
        showToB2C.setChecked(false).setDisabled(this.aggregator.getPaymentMethod().getPaymentSource() == PaymentSource.PATIENT_DIRECT);
        this.aggregator.setShowToB2c(showToB2C.isChecked());
    }

    /**
     * Relayouts, then for each visit type refreshes the editor's currency and fee-driven tables
     * and sets the table currency from the payment method. It needs the editors that update()
     * creates.
     */
    @Override
    public void updateWorkingHoursEditor() {
        placementElements();
        clinicHours.updateValueCurrency();
        clinicHours.updateWorkingHoursTableByWorkingFee();
        clinicHours.updateOffHoursTableByOffFee();
        clinicHours.update();
        hoursTableClinic.setCurrency(this.aggregator.getPaymentMethod().getCurrency());
        homeHours.updateValueCurrency();
        homeHours.updateWorkingHoursTableByWorkingFee();
        homeHours.updateOffHoursTableByOffFee();
        homeHours.update();
        hoursTableHome.setCurrency(this.aggregator.getPaymentMethod().getCurrency());
        videoHours.updateValueCurrency();
        videoHours.updateWorkingHoursTableByWorkingFee();
        videoHours.updateOffHoursTableByOffFee();
        videoHours.update();
        hoursTableVideo.setCurrency(this.aggregator.getPaymentMethod().getCurrency());
    }

    /**
     * Returns the first selected country missing from the union of countries across the user's
     * permissions, or null when every one is covered. Permissions with null country lists are
     * skipped.
     */
    private Countries getAggregatorCountry() {
        List<Countries> selectValues = ToolsForDataEntry.selectToEnumList(countrySelect, Countries.class);
        for (Countries country : selectValues) {
            if (!UserDetails.getPermissions().stream().
                    map(PermissionDto::getCountries).filter(Objects::nonNull).
                    flatMap(Collection::stream).collect(Collectors.toSet()).
                    contains(country)) {
                return country;
            }
        }
        return null;
    }

    @Override
    public Page getPage() {
        return this;
    }

    /**
     * This page edits an aggregator, not a profile, so there is no profile to return.
     */
    @Override
    public ProfileRevisionDto getProfile() {
        return null;
    }
}
