/*
 * Runs the data-entry screen for one doctor or clinic profile revision. initialize() builds every
 * widget once, wires each editor's change handler to write straight into the ProfileRevisionDto
 * held in profile, and registers notification listeners. update(map) receives the page parameters
 * and returns false while the aggregator list, the profile or its aggregator is still being
 * fetched; each callback calls XVL.screen.update() so update runs again with the data in place,
 * then fills the widgets through objectFields and lays them out in placeElements(). Save runs a
 * short validation and stores the revision, while Save & Publish validates every section, the
 * locations and the contacts, then saves and bulk-publishes the returned id. The flags isOnlySave,
 * isOnlyPublish and clickedSave, set by case-screen notifications, the status popup and the Save
 * button, change which top buttons are enabled and which checks apply, and goAfterSuccessfulSave
 * decides where the page goes after the success dialog.
 */
package com.belverex.dataentry.profile;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AgentDto;
import com.belverex.api.AggregatorDto;
import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.api.ContactDto;
import com.belverex.api.IdDto;
import com.belverex.api.LocaleDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.RestController;
import com.belverex.api.TimeZoneDto;
import com.belverex.api.WorkingHoursDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.elements.LineSeparator;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.edit.TimeEditField;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.SelectDoctorAndLocationAction;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.enums.GuaranteePayment;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.Notifications;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.dataentry.EntryDataLayer;
import com.belverex.dataentry.LeavePagePopUp;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.attachment.AttachmentComponent;
import com.belverex.dataentry.contact.ContactComponent;
import com.belverex.dataentry.contact.ContactUtils;
import com.belverex.dataentry.location.LocationComponent;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.dataentry.payment.PaymentComponent;
import com.belverex.dataentry.recruitment.RecruitmentComponent;
import com.belverex.dataentry.tables.NotificationUpdateProfileGrid;
import com.belverex.language.Account;
import com.belverex.language.Aggregator;
import com.belverex.language.AggregatorType;
import com.belverex.language.Assistance;
import com.belverex.language.Category;
import com.belverex.language.ChargeIssue;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.ContactType;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FriendlyType;
import com.belverex.language.Gender;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.PaymentInfo;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.RecruitmentStatus;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.language.SurgeonType;
import com.belverex.language.Ticketing;
import com.belverex.menus.DataEntryMarker;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.Base64;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ProfilePage extends Page implements OwnerPage, DataEntryMarker {

    /**
     * Keys read from the parameter map in update(): an id loads an existing profile,
     * create-from-case makes a later publish post SelectDoctorAndLocationAction, and aggregator
     * attaches a new profile to that aggregator. The profile-data-entry value is this page's own
     * URL prefix, used when the page re-opens itself through hyperlink.
     */
    public static final String PREFIX_ID = "id";
    public static final String PREFIX_CREATE_FROM_CASE = "create-from-case";
    public static final String PREFIX_AGGREGATOR = "aggregator";
    public static final String PREFIX_PROFILE_DATA_ENTRY = "profile-data-entry";
    /**
     * Time of day used for the disable-until moment when the status popup's time field is left
     * empty, so a chosen day without a time ends the disable at the start of that day.
     */
    public static final String UNTIL_TIME_EMPTY = "00:00:00";

    private static final int GAP_HEIGHT = 15;
    private static final int ITEM_HEIGHT = 20;
    private static final int PADDING = 10;
    private static final int PHOTO_GROUP_HEIGHT = 180;
    private static final int PHOTO_GROUP_WIDTH = 140;
    /**
     * Format for each missing-field line of the location error message: a line break followed by
     * the field label, in quotes, substituted for {0}.
     */
    private static final String NEW_LINE_SEPARATOR = "\n\"{0}\"";
    /**
     * First year passed to ToolsForDataEntry.loadCombo for the "since" combo; the experience
     * handlers convert between this year value and a number of years.
     */
    private static final int START_YEAR = 1920;
    public static final int TOP_BUTTON_WIDTH = 260;
    /**
     * Vertical offset of the topInfo group inside the scroll area, applied in placeElements().
     */
    private static final int TOP_INDENT = 50;

    private TopNavigationBar topNavigationBar;
    private Scroll scroll;
    private Button save;
    private Button savePublish;
    private Label availableStatus;
    private Button setStatus;
    private Label disableFrom;
    private Label disableUntil;
    private Label disableReason;
    private Label disableBy;
    private Label disableByAggregator;
    private View colorStatus;
    private Group groupPhoto;
    private Photo photo;
    private Check showToB2B2C;
    private Check showToB2C;
    private Combo comboPrefix;
    private Combo comboGender;
    private Edit clinicName;
    private Edit firstName;
    private Edit lastName;
    private Edit shortName;
    private MultiSelectEditor specialtySelect;
    private MultiSelectEditor subSpecialtySelect;
    private Combo comboSurgeonType;
    private Combo comboTimeZone;
    private Edit doctorRatingVideo;
    private Edit doctorRatingF2F;
    private Combo comboPromote;
    private Edit subTitle;
    private MultiSelectEditor languageSelect;
    private Edit license;
    private Edit universities;
    private Edit doctorIdNumber;
    private IntegerEditField yearsOfExperience;
    private Combo comboSince;
    private Check recommended;
    private Check chargeIssueCheck;
    private MemoField chargeIssueComment;
    private Combo friendlyType;
    private Combo comboAggregator;
    private Combo comboCountry;
    private Combo comboLocale;
    private Combo comboCurrency;
    private Combo comboType;
    /**
     * haveAggregatorsList and loadingAggregatorsList make update() request the aggregator list
     * only once; the DATA_ENTRY_CHANGED listener resets both so the list is fetched again after
     * any save or discard.
     */
    private boolean haveAggregatorsList;
    private boolean loadingAggregatorsList;
    /**
     * loadingProfile and loadingAggregator are true while a fetch is in flight, so the repeated
     * update() calls made during the wait do not start a second request for the same data.
     */
    private boolean loadingProfile;
    private boolean loadingAggregator;
    /**
     * Recomputed from the create-from-case parameter on every completed update(); pullProfile
     * posts SelectDoctorAndLocationAction only when this is true and the action was a publish.
     */
    private boolean isNeedToPullAfterPublishing;
    /**
     * True while the page is opened from cases through the pull button or after required fields
     * were painted red. It makes stateTopButtons hook the contact editors and makes publishing ask
     * before a profile marked as visible to users is published.
     */
    private boolean isOnlySave;
    /**
     * Set by the status popup after it edits the disable fields; while true, stateTopButtons keeps
     * Save disabled and Save & Publish enabled, and publishProfile clears it once the save call
     * succeeds.
     */
    private boolean isOnlyPublish;
    /**
     * True only during a Save click. While set, validateFieldBeforeSave accepts an empty country
     * as long as the profile has no locations; that method always leaves it false.
     */
    private boolean clickedSave;

    private EntryFields profileFieldsLeft;
    private EntryFields profileFieldsRight;
    /**
     * Field handles kept so validateFieldBeforeSave can show an error on exactly the field that is
     * missing.
     */
    private EntryFields.EntryField fieldPrefix;
    private EntryFields.EntryField fieldClinicName;
    private EntryFields.EntryField fieldFirstName;
    private EntryFields.EntryField fieldLastName;
    private EntryFields.EntryField fieldGender;
    private EntryFields.EntryField fieldCountry;

    private Memo about;
    private Memo comments;
    private Check permissionAggregator;
    private Button buttonLinkToAggregator;
    private EntryFields aggregatorFields;

    private PaymentComponent paymentComponent;
    private EntryFields paymentMethodFields;
    private RecruitmentComponent recruitmentComponent;
    private EntryFields recruitmentFields;

    private Group topInfo;
    private Group profileGroup;
    private Group statusGroup;

    private LocationComponent locationOffice;
    private LocationComponent locationHome;
    private LocationComponent locationVideo;

    private ContactComponent contactComponent;
    private AttachmentComponent attachmentComponent;

    private EntryFields officeLocationFields;
    private EntryFields homeLocationFields;
    private EntryFields videoLocationFields;

    private LineSeparator paymentSeparator;
    private LineSeparator recruitmentSeparator;
    private LineSeparator officeLocationSeparator;
    private LineSeparator homeLocationSeparator;
    private LineSeparator videoLocationSeparator;
    private LineSeparator contactSeparator;
    private LineSeparator attachmentSeparator;

    /**
     * One binding per screen element, each pairing a view with a getter on ProfileRevisionDto;
     * updateScreenFromObject hands the whole array, the current profile and a second revision to
     * ToolsForDataEntry.updateScreenFromObject in one call.
     */
    private ToolsForDataEntry.UpdateScreenFromObject<ProfileRevisionDto>[] objectFields;

    /**
     * The revision being edited. Every change handler writes into it; it becomes null after a
     * successful save and on DATA_ENTRY_CHANGED or CLEAR_PROFILE_VIEW, which makes the next
     * update() fetch or rebuild it.
     */
    private ProfileRevisionDto profile;
    /**
     * Published revision from the last fetch by id, passed to updateScreenFromObject, the three
     * location components and the contact component next to the editable revision.
     */
    private ProfileRevisionDto published;
    /**
     * Aggregator the profile belongs to, or null when it has none. When it is set, the payment
     * method, friendly type, recommended flag and charge issue come from it and their editors are
     * disabled.
     */
    private AggregatorDto aggregator;

    /**
     * Where the page goes after a successful save or a discard: STAY re-opens this page by the
     * saved id, while BACK and HOME are recorded when the user tries to leave with unsaved
     * changes.
     */
    private GoAfterSaveMenu goAfterSuccessfulSave = GoAfterSaveMenu.STAY;

    /**
     * Reset on every open so a leave attempt made during an earlier visit does not redirect the
     * next save.
     */
    @Override
    public void open() {
        goAfterSuccessfulSave = GoAfterSaveMenu.STAY;
    }

    private enum GoAfterSaveMenu {
        STAY, BACK, HOME
    }

    /**
     * Unsaved changes are detected only through Save being enabled. When they exist,
     * LeavePagePopUp is shown with save::click as one action and a discard action as the other;
     * discard posts DATA_ENTRY_CHANGED, which nulls profile and aggregator, disables Save and then
     * performs the recorded BACK or HOME navigation. The method returns true so the caller can
     * stop the current navigation and record where to go, which happens before either popup action
     * runs.
     */
    private boolean isNeedSave() {
        if (!save.getDisabled()) {
            LeavePagePopUp.show(save::click, () -> {
                Notifications.DATA_ENTRY_CHANGED.post();
                // Save is disabled before navigating, so the isNeedSave check inside
                // hyperlink("home") returns false and does not reopen the popup.
                save.setDisabled(true);
                switch (goAfterSuccessfulSave) {
                    case HOME:
                        goHome();
                        break;
                    case BACK:
                        back();
                        break;
                    default:
                        break;
                }
                aggregator = null;
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldSkipBack() {
        if (isNeedSave()) {
            goAfterSuccessfulSave = GoAfterSaveMenu.BACK;
            return true;
        }
        return false;
    }

    @Override
    public void initialize() {
        // Initial data is requested here only for users without data-entry-only access; its
        // completion callback does nothing.
        if (!PermissionUtils.isDataEntryAccessOnly()) {
            new LoadInitialDataAction(() -> {
                //do nothing after LoadInitialDataAction
            }).post();
        }

        setBackground(XVL.Colors.FIELDS_BACKGROUND);

        topNavigationBar = TopNavigationBar.create(this, "", false).menu().setTitlePage(Fields.PROFILE);

        Group buttonGrid = (Group) new Group()
            .setFrame(83F, -TOP_BUTTON_WIDTH, 0F, 20F, 100F, -75F, 100F, -15F)
            .setParent(topNavigationBar);

        // Save starts disabled and becomes enabled through stateTopButtons on the first edit; its
        // alpha is switched off for users holding either of the two BPO grants, and the same rule
        // applies to Save & Publish and the attachments section.
        save = (Button) getButton(buttonGrid, CommonInfo.SAVE, this::saveButtonAction).setFrame(
                      60F, 0F, 0F, 0F,
                      80F, -5F,
                      100F, 0F)
                  .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
                  .setDisabled(true)
                  .setIdentifier("save-profile");

        savePublish = (Button) getButton(buttonGrid, ProfileInfo.SAVE_PUBLISH, this::publishButtonAction)
            .setFrame(80F, 0F, 0F, 0F, 100F, -5F, 100F, 0F)
            .setDisabled(true)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
            .setIdentifier("save-publish-profile");

        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setFrame(0F, TopNavigationBar.height(), 0F, 0F)
            .setParent(this);
        topInfo = (Group) new Group().setParent(scroll);
        groupPhoto = (Group) new Group().setFrame(0F, 0F, PHOTO_GROUP_WIDTH, PHOTO_GROUP_HEIGHT)
            .setParent(topInfo);

        // A newly picked photo is appended to the revision's attachments as a PROFILE_PHOTO with
        // id 0, its base64 data, file name, the device date and its byte size; the list is created
        // first when the revision has none. Earlier photos stay in the list, and when the screen
        // is filled the groupPhoto binding shows only the saved photo with the highest id.
        photo = (Photo) new Photo()
            .setMode(BaseImage.Mode.FILL)
            .setOnChange(() -> {
                if (profile.getAttachments() == null) {
                    profile.setAttachments(new Vector<>());
                }
                int size = photo.getData().length;
                profile.getAttachments().add(new PhotoDto(0, null, Base64.encode(photo.getData()), photo.getFilename(),
                    XVL.device.getCurrentDate(0), null, null, FileType.PROFILE_PHOTO, size));
                stateTopButtons();
            })
            .setOnClick(() -> PhotoPopup.present(photo, () -> {
                // The photo popup's remove action drops every PROFILE_PHOTO attachment, not only
                // the newest, then clears the view and re-enables the top buttons.
                profile.getAttachments().removeIf(attachment -> attachment.getFileTypeEnum() == FileType.PROFILE_PHOTO);
                photo.clear();
                stateTopButtons();
            }))
            .setFrame(0F, 5F, 0F, 20F, 100F, -5F, 100F, -30F)
            .setBorder(XVL.Colors.AD_BLUE)
            .setParent(groupPhoto).setIdentifier("profilePhoto");

        new Label().setText(Fields.PHOTO)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(ProfileFont.TEXT_UNDER_PHOTO)
            .setFrame(0F, 0F, 100F, -ITEM_HEIGHT, 100F, 0F, 0F, 0F)
            .setParent(groupPhoto);

        Group showToGroup = new Group();

        // The two show-to boxes are created by AggregatorPage.showToCheck inside one group; each
        // writes its own flag into profile, and the B2C box is later forced off and disabled by
        // updateDisabledToB2C for patient-direct payments.
        showToB2C = AggregatorPage.showToCheck(true, showToGroup, () -> {
            profile.setShowToB2c(showToB2C.isChecked());
            stateTopButtons();
        });

        showToB2B2C = AggregatorPage.showToCheck(false, showToGroup, () -> {
            profile.setShowToB2b2c(showToB2B2C.isChecked());
            stateTopButtons();
        });

        profileGroup = (Group) new Group().setParent(topInfo);
        statusGroup = (Group) new Group()
            .setBackground(XVL.Colors.WHITE)
            .setParent(profileGroup);
        prepareDisableGroup();
        // The two profile columns and the aggregator, payment and recruitment sections call
        // stateTopButtons on any field change; the three location sections built below get no such
        // handler here.
        profileFieldsLeft = new EntryFields(this, profileGroup).onChange(this::stateTopButtons);
        profileFieldsRight = new EntryFields(this, profileGroup).onChange(this::stateTopButtons);
        aggregatorFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        paymentMethodFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        recruitmentFields = new EntryFields(this, scroll).onChange(this::stateTopButtons);
        paymentSeparator = (LineSeparator) new LineSeparator(ProfileColumns.PAYMENT_METHOD).setParent(scroll);
        recruitmentSeparator = (LineSeparator) new LineSeparator(PaymentInfo.TITLE_RECRUITMENT).setParent(scroll);
        officeLocationFields = new EntryFields(this, scroll);
        officeLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.OFFICE_VISITS).setParent(scroll);
        homeLocationFields = new EntryFields(this, scroll);
        homeLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.HOME_VISITS).setParent(scroll);
        videoLocationFields = new EntryFields(this, scroll);
        videoLocationSeparator = (LineSeparator) new LineSeparator(ProfileInfo.VIDEO_VISITS).setParent(scroll);

        comboPrefix = new Combo();
        comboGender = new Combo();
        clinicName = new Edit().setMaxLength(100).setKeyboard(BaseEdit.Input.TEXT);
        firstName = new Edit().setMaxLength(100).setKeyboard(BaseEdit.Input.TEXT);
        lastName = new Edit().setMaxLength(100).setKeyboard(BaseEdit.Input.TEXT);
        shortName = new Edit().setMaxLength(100);
        specialtySelect = new MultiSelectEditor();
        subSpecialtySelect = new MultiSelectEditor();
        comboSurgeonType = new Combo();
        comboTimeZone = new Combo();
        // Ratings are single-character fields that are disabled when added to the left column and
        // are only filled from the revision; update() shows each one only when a matching enabled
        // location exists.
        doctorRatingVideo = new Edit().setMaxLength(1);
        doctorRatingF2F = new Edit().setMaxLength(1);
        comboPromote = new Combo();
        subTitle = new Edit().setMaxLength(100);
        languageSelect = new MultiSelectEditor();
        license = new Edit().setMaxLength(100);
        universities = new Edit().setMaxLength(100);
        doctorIdNumber = new Edit().setMaxLength(100);
        // Two characters allow 0..99 years; the experience handler also clamps larger values that
        // still arrive.
        yearsOfExperience = (IntegerEditField) new IntegerEditField().setMaxLength(2);
        comboSince = new Combo();
        recommended = new Check();
        // Each custom Check is built the same way: a styled box inset at the left and a label
        // starting 25 units to its right, both children of the Check.
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
            .setFrame(3F, 3F, 15F, 15F)
            .setParent(recommended);
        new Label().setText(ProfileInfo.RECOMENDED)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setFont(ProfileFont.CHECK_BOX)
            .setFrame(25F, 0F, 0F, 0F)
            .setParent(recommended);

        chargeIssueCheck = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
            .setFrame(3F, 3F, 15F, 15F)
            .setParent(chargeIssueCheck);
        new Label().setText(ProfileInfo.HAS_CHARGING_ISSUES)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setFont(ProfileFont.CHECK_BOX)
            .setFrame(25F, 0F, 0F, 0F)
            .setParent(chargeIssueCheck);

        chargeIssueComment = (MemoField) new MemoField().setFont(AccountFonts.PLACEHOLDER).setIdentifier("charge-issue-comment");

        friendlyType = (Combo) new Combo().setFont(ProfileFont.CHECK_BOX);
        comboAggregator = new Combo();
        comboType = new Combo();
        comboCountry = new Combo();
        comboLocale = new Combo();
        comboCurrency = new Combo();
        // The aggregator permission box writes the administrator flag straight into the revision;
        // update() shows it only when the profile has an aggregator.
        permissionAggregator = (Check) new Check().setOnClick(() -> {
            profile.setAdministrator(permissionAggregator.isChecked());
            stateTopButtons();
        });
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
            .setFrame(3F, 3F, 15F, 15F)
            .setParent(permissionAggregator);
        new Label().setText(ProfileInfo.PERMISSION_AGGREGATOR)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setFont(ProfileFont.CHECK_BOX)
            .setFrame(25F, 0F, 0F, 0F)
            .setParent(permissionAggregator);
        about = new Memo();
        comments = new Memo();
        contactComponent = (ContactComponent) new ContactComponent(this, this::stateTopButtons).setParent(scroll);
        contactSeparator = (LineSeparator) new LineSeparator(ProfileInfo.CONTACTS).setParent(scroll);
        attachmentComponent = (AttachmentComponent) new AttachmentComponent(this, this::stateTopButtons)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
            .setParent(scroll);
        attachmentSeparator = (LineSeparator) new LineSeparator(Assistance.ATTACHMENTS)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
            .setParent(scroll);

        // Combo values are 1-based enum positions, so value 1 maps to ProfilePrefix.values()[0]
        // and 0 means nothing is chosen. Choosing CLINIC clears gender, last name and the
        // last-name editor and copies the clinic name into name and short name; any other prefix
        // takes the name from the first-name editor, because both editors share the same name
        // property. The red highlight painted for new profiles is cleared on change.
        fieldPrefix = profileFieldsLeft.addField(ProfileColumns.PREFIX, comboPrefix).mandatory().onChange(() -> {
            profileFieldsLeft.findField(comboPrefix).setBackground(null);
            profile.setPrefix(ProfilePrefix.values()[comboPrefix.getValue() - 1]);
            updatePhotoPlaceholder();
            if (profile.getPrefix() == ProfilePrefix.CLINIC) {
                profile.setGender(null);
                profile.setName(clinicName.getValue());
                profile.setLastName(null);
                lastName.setValue(null);
                shortName.setValue(clinicName.getValue());
            } else {
                profile.setName(firstName.getValue());
            }
            updateHeaderText();
            constructShortName();
            XVL.screen.update();
        });
        // The photo placeholder depends on both prefix and gender, so it is refreshed after either
        // one changes.
        fieldGender = profileFieldsLeft.addField(Fields.GENDER, comboGender).mandatory().onChange(() -> {
            profile.setGender(Gender.values()[comboGender.getValue() - 1]);
            updatePhotoPlaceholder();
        });
        // Clinic name and first name write the same name property and are both bound to getName;
        // update() shows only the one matching the prefix.
        fieldClinicName = profileFieldsLeft.addField(Fields.CLINIC_NAME, clinicName).mandatory().onChange(() -> {
            profile.setName(clinicName.getValue());
            constructShortName();
        });
        fieldFirstName = profileFieldsLeft.addField(Fields.FIRST_NAME, firstName).mandatory().onChange(() -> {
            profileFieldsLeft.findField(firstName).setBackground(null);
            profile.setName(firstName.getValue());
            constructShortName();
        });
        fieldLastName = profileFieldsLeft.addField(Fields.LAST_NAME, lastName).mandatory().onChange(() -> {
            profileFieldsLeft.findField(lastName).setBackground(null);
            profile.setLastName(lastName.getValue());
            constructShortName();
        });
        // A manual edit writes the pseudonym directly, but constructShortName overwrites both the
        // editor and the pseudonym whenever the prefix or a name changes.
        profileFieldsLeft.addField(ParametersSearch.SHORT_NAME, shortName).mandatory()
            .onChange(() -> profile.setPseudonym(shortName.getValue()));
        profileFieldsLeft.addField(Fields.DOCTOR_SPECIALTY, specialtySelect).mandatory().onChange(this::specialtyOnChange);
        // The sub-speciality handler passes the profile's speciality map, the select and
        // SubSpeciality::getSpeciality to ToolsForDataEntry.selectToEnumMap instead of calling a
        // setter, so the map that specialtyOnChange maintains is the one it works on.
        profileFieldsLeft.addField(Fields.DOCTOR_SUB_SPECIALTY, subSpecialtySelect)
            .onChange(() -> ToolsForDataEntry.selectToEnumMap(profile.getSpecialities(), subSpecialtySelect, SubSpeciality.class, SubSpeciality::getSpeciality));
        profileFieldsLeft.addField(Fields.SURGEON_TYPE, comboSurgeonType)
            .onChange(() -> profile.setSurgeonEnum(SurgeonType.values()[comboSurgeonType.getValue() - 1]));
        profileFieldsLeft.addField(ProfileInfo.DOCTOR_ID_NUMBER, doctorIdNumber)
            .onChange(() -> profile.setDoctorIdNumber(doctorIdNumber.getValue()));
        profileFieldsLeft.addField(ProfileColumns.DOCTOR_RATING_VIDEO, doctorRatingVideo).setDisabled(true);
        profileFieldsLeft.addField(ProfileInfo.DOCTOR_RATING_F2F, doctorRatingF2F).setDisabled(true);
        // The combo is loaded from the list NO, YES, so promote is true only for value 2; the
        // binding at the end of objectFields maps back with getPromote() ? 2 : 1.
        profileFieldsLeft.addField(ProfileInfo.PROMOTION_FIELD, comboPromote).onChange(() -> profile.setPromote(comboPromote.getValue() > 1));
        profileFieldsRight.addField(ProfileInfo.SUB_TITLE, subTitle).onChange(() -> profile.setSubTitle(subTitle.getValue()));
        profileFieldsRight.addField(Fields.LANGUAGE, languageSelect).mandatory().onChange(() -> profile.setLanguages(ToolsForDataEntry.selectToEnumList(languageSelect, SpokenLanguage.class)));
        profileFieldsRight.addField(FileType.LICENSE, license).onChange(() -> profile.setLicense(license.getValue()));
        profileFieldsRight.addField(ProfileInfo.UNIVERSITIES, universities).onChange(() -> profile.setMedicalUniversity(universities.getValue()));
        // Values outside 0..99 lose their last digit until they fit, e.g. 150 becomes 15, and -5
        // becomes 0 through integer division. The since combo is then set to the current year
        // minus the years, or 0 when the field is empty, and experience stores that start year
        // rather than the count, with 0 stored as null.
        profileFieldsRight.addField(ProfileInfo.EXPERIENCE, yearsOfExperience).onChange(() -> {
            while (yearsOfExperience.getInt() != null && (yearsOfExperience.getInt() > 99 || yearsOfExperience.getInt() < 0)) {
                yearsOfExperience.setInt(yearsOfExperience.getInt() / 10);
            }
            comboSince.setValue(yearsOfExperience.getValue() != null ? XVL.device.getCurrentDate(0).getYear() - yearsOfExperience.getInt() : 0);
            profileFieldsRight.update();
            profile.setExperience(comboSince.getValue() == 0 ? null : comboSince.getValue());
        });
        // The inverse of the years handler: picking a start year sets years to the current year
        // minus it, e.g. four years before the current year gives 4, and choosing 0 clears both
        // the years field and the stored experience.
        profileFieldsRight.addField(ProfileInfo.SINCE, comboSince).onChange(() -> {
            yearsOfExperience.setInt(comboSince.getValue() == 0 ? null : XVL.device.getCurrentDate(0).getYear() - comboSince.getValue());
            profileFieldsRight.update();
            profile.setExperience(comboSince.getValue() != 0 ? comboSince.getValue() : null);
        });
        profileFieldsRight.addGap().height(GAP_HEIGHT);
        // The friendly type lives on the payment method, 1-based like the other enum combos;
        // setFriendlyType disables this combo when an aggregator supplies the value.
        profileFieldsRight.addField(ProfileInfo.APP_USE, friendlyType)
            .border(EntryFields.BorderStyle.UNDERLINE)
            .onChange(() -> {
                profile.getPaymentMethod().setFriendlyType(FriendlyType.values()[friendlyType.getValue() - 1]);
                stateTopButtons();
            })
            .mandatory();

        profileFieldsRight.addGap().height(GAP_HEIGHT);
        profileFieldsRight.addView(recommended
            .setOnClick(() -> {
                profile.getPaymentMethod().setRecommended(recommended.isChecked());
                stateTopButtons();
            }));
        profileFieldsRight.addView(chargeIssueCheck
            .setOnClick(() -> {
                chargeIssueAction();
                stateTopButtons();
            }));

        profileFieldsRight.addField(ProfileInfo.CHARGING_ISSUES_COMMENTS, chargeIssueComment)
            .onChange(() -> profile.getPaymentMethod().setChargeIssueComment(chargeIssueComment.getValue()));

        // Integer.MAX_VALUE is the not-an-aggregator entry that update() puts first in the combo,
        // and it is stored as a null aggregator id. For a saved profile (id not 0) the screen is
        // only redrawn, so update() fetches the newly chosen aggregator; for a new profile the
        // page is re-opened through hyperlink, with the aggregator parameter unless the
        // not-an-aggregator entry was chosen.
        aggregatorFields.addField(Aggregator.AGGREGATOR_TITLE, comboAggregator).mandatory().onChange(() -> {
            profile.setAggregatorId(comboAggregator.getValue() == Integer.MAX_VALUE ? null : comboAggregator.getValue());
            if (profile.getId() != 0) {
                XVL.screen.update();
            } else if (comboAggregator.getValue() == Integer.MAX_VALUE) {
                hyperlink(PREFIX_PROFILE_DATA_ENTRY);
            } else {
                hyperlink(PREFIX_PROFILE_DATA_ENTRY, PREFIX_AGGREGATOR, String.valueOf(profile.getAggregatorId()));
            }
        });
        buttonLinkToAggregator = Elements.styledButton(Elements.ButtonStyle.BLUE, Aggregator.GO_TO_AGGREGATOR)
            .setOnClick(() -> {
                // Inside this page's own URL prefix the aggregator page is opened by URL; in any
                // other container all popups are dismissed and the aggregator page is presented
                // through DataEntryDialog with the same id.
                if (PREFIX_PROFILE_DATA_ENTRY.equals(XVL.screen.getContainer().getPageURLPrefix())) {
                    hyperlink("aggregator_page&" + PREFIX_ID + "=" + aggregator.getId());
                } else {
                    Popup.dismissAll(false);
                    DataEntryDialog.present("aggregator_page", PREFIX_ID, aggregator.getId());
                }
            });

        aggregatorFields.addView(buttonLinkToAggregator);
        buttonLinkToAggregator.setFrame(0, 0, 150, ITEM_HEIGHT + 3);

        aggregatorFields.addCustom(Fields.SHOW_TO, showToGroup).border(EntryFields.BorderStyle.UNDERLINE).icon(Fields.SHOW_TO);

        // Picking a country clears the time zone so countryChanged can auto-select one when the
        // new country has exactly one; Countries is indexed 1-based like the other combos.
        fieldCountry = aggregatorFields.addField(Fields.COUNTRY, comboCountry).mandatory().onChange(() -> {
            aggregatorFields.findField(comboCountry).setBackground(null);
            Countries countries = Countries.values()[comboCountry.getValue() - 1];
            profile.setCountry(countries);
            profile.setTimeZoneId(null);
            countryChanged();
        });
        // Locale and time-zone combo values are used as keys into EntryDataLayer.ALL_LOCALES and
        // ALL_TIME_ZONES, and the stored id is read from the entry found.
        aggregatorFields.addField(Fields.LOCALE, comboLocale).mandatory()
            .onChange(() -> profile.setLocaleId(EntryDataLayer.ALL_LOCALES.get(comboLocale.getValue()).getId()));
        aggregatorFields.addField(ProfileInfo.TIME_ZONE, comboTimeZone).mandatory()
            .onChange(() -> profile.setTimeZoneId(EntryDataLayer.ALL_TIME_ZONES.get(comboTimeZone.getValue()).getId()));
        aggregatorFields.addView(permissionAggregator);
        aggregatorFields.addField(ProfileInfo.ABOUT, about).onChange(() -> profile.setAbout(about.getValue()));
        aggregatorFields.addField(Fields.COMMENTS, comments).onChange(() -> profile.setComments(comments.getValue()));

        paymentComponent = new PaymentComponent(this, paymentMethodFields);
        recruitmentComponent = new RecruitmentComponent(this, recruitmentFields);

        // The three location components share this page as owner and each manages one visit type
        // in its own field group, which placeElements stacks at the bottom of the scroll area.
        locationOffice = new LocationComponent(this, officeLocationFields, LocationType.CLINIC_VISIT);
        locationHome = new LocationComponent(this, homeLocationFields, LocationType.HOME_VISIT);
        locationVideo = new LocationComponent(this, videoLocationFields, LocationType.VIDEO_VISIT);

        // Enum combos and selects are filled once here; the aggregator combo is filled from the
        // server and the country combo is refilled on every update() depending on whether an
        // aggregator exists.
        ToolsForDataEntry.loadCombo(comboPrefix, ProfilePrefix.class);
        ToolsForDataEntry.loadCombo(comboGender, Arrays.asList(Gender.MALE, Gender.FEMALE));
        ToolsForDataEntry.loadSelect(specialtySelect, Category.class);
        ToolsForDataEntry.loadSelect(languageSelect, SpokenLanguage.getSortedAndPrioritizedLanguageList());
        ToolsForDataEntry.loadCombo(comboSince, START_YEAR);
        ToolsForDataEntry.loadCombo(comboType, AggregatorType.class);
        ToolsForDataEntry.loadCombo(comboCurrency, Currency.getSortedAndPrioritizedCurrencyList());
        ToolsForDataEntry.loadCombo(friendlyType, FriendlyType.class);
        ToolsForDataEntry.loadCombo(comboSurgeonType, SurgeonType.class);
        ToolsForDataEntry.loadCombo(comboPromote, Arrays.asList(CommonInfo.NO, CommonInfo.YES));

        // The photo binding starts from a blank PhotoDto with id 0 and keeps any PROFILE_PHOTO
        // with a higher id, so the highest saved id wins and photos added in this session with id
        // 0 are never chosen; with no attachments it returns null and set() clears the view,
        // otherwise set() loads the file URL of the returned path.
        objectFields = new ToolsForDataEntry.UpdateScreenFromObject[]{
            new ToolsForDataEntry.UpdateScreenFromObject<ProfileRevisionDto>(groupPhoto, dto -> {
                List<PhotoDto> listPhotos = dto.getAttachments();
                if (listPhotos != null && !listPhotos.isEmpty()) {
                    PhotoDto photo = new PhotoDto();
                    photo.setId(0);
                    for (PhotoDto attach : listPhotos) {
                        if (attach.getFileTypeEnum() == FileType.PROFILE_PHOTO && attach.getId() > photo.getId()) {
                            photo = attach;
                        }
                    }
                    return photo.getPath();
                }
                return null;
            }) {
                @Override
                protected void set(Object data) {
                    if (data == null) {
                        ProfilePage.this.photo.clear();
                    } else {
                        ProfilePage.this.photo.setValue(URLs.fileURL((String) data));
                    }
                }
            },

            new ToolsForDataEntry.UpdateScreenFromObject<ProfileRevisionDto>(comboAggregator, ProfileRevisionDto::getAggregatorId) {
                @Override
                protected void set(Object data) {
                    comboAggregator.setValue(data == null ? Integer.MAX_VALUE : (Integer) data);
                }
            },
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboPrefix, ProfileRevisionDto::getPrefix),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboGender, ProfileRevisionDto::getGender),
            new ToolsForDataEntry.UpdateScreenFromObject<>(specialtySelect,
                (ProfileRevisionDto dto) -> new Vector<Category>(dto.getSpecialities() != null ? dto.getSpecialities().keySet() : Collections.emptyList())),
            new ToolsForDataEntry.UpdateScreenFromObject<>(subSpecialtySelect, this::updateSubSpecialitySelect),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboSurgeonType, ProfileRevisionDto::getSurgeonEnum),
            new ToolsForDataEntry.UpdateScreenFromObject<>(languageSelect, ProfileRevisionDto::getLanguages),

            new ToolsForDataEntry.UpdateScreenFromObject<>(comboSince, ProfileRevisionDto::getExperience),
            new ToolsForDataEntry.UpdateScreenFromObject<ProfileRevisionDto>(showToB2C, ProfileRevisionDto::getShowToB2c) {
                @Override
                protected void set(Object data) {
                    updateDisabledToB2C();
                }
            },
            new ToolsForDataEntry.UpdateScreenFromObject<>(showToB2B2C, ProfileRevisionDto::getShowToB2b2c),

            new ToolsForDataEntry.UpdateScreenFromObject<>(comboCountry, ProfileRevisionDto::getCountry),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboLocale, ProfileRevisionDto::getLocaleId),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboTimeZone, ProfileRevisionDto::getTimeZoneId),

            new ToolsForDataEntry.UpdateScreenFromObject<>(clinicName, ProfileRevisionDto::getName),
            new ToolsForDataEntry.UpdateScreenFromObject<>(firstName, ProfileRevisionDto::getName),
            new ToolsForDataEntry.UpdateScreenFromObject<>(lastName, ProfileRevisionDto::getLastName),
            new ToolsForDataEntry.UpdateScreenFromObject<>(shortName, ProfileRevisionDto::getPseudonym),
            new ToolsForDataEntry.UpdateScreenFromObject<>(disableFrom, ProfileRevisionDto::getDisableFromDate),
            new ToolsForDataEntry.UpdateScreenFromObject<>(disableUntil, ProfileRevisionDto::getDisableUntilDate),
            new ToolsForDataEntry.UpdateScreenFromObject<>(disableReason, ProfileRevisionDto::getDisableComments),
            new ToolsForDataEntry.UpdateScreenFromObject<>(disableBy, ProfileRevisionDto::getDisabled),
            new ToolsForDataEntry.UpdateScreenFromObject<>(availableStatus, ProfileRevisionDto::getDisabled),

            new ToolsForDataEntry.UpdateScreenFromObject<>(subTitle, ProfileRevisionDto::getSubTitle),
            new ToolsForDataEntry.UpdateScreenFromObject<>(license, ProfileRevisionDto::getLicense),
            new ToolsForDataEntry.UpdateScreenFromObject<>(universities, ProfileRevisionDto::getMedicalUniversity),
            new ToolsForDataEntry.UpdateScreenFromObject<>(doctorIdNumber, ProfileRevisionDto::getDoctorIdNumber),
            new ToolsForDataEntry.UpdateScreenFromObject<>(doctorRatingVideo, (ProfileRevisionDto dto) -> String.valueOf(dto.getDoctorRatingVideo())),
            new ToolsForDataEntry.UpdateScreenFromObject<>(doctorRatingF2F, (ProfileRevisionDto dto) -> String.valueOf(dto.getDoctorRatingF2F())),
            new ToolsForDataEntry.UpdateScreenFromObject<>(yearsOfExperience, ProfileRevisionDto::getExperience),
            new ToolsForDataEntry.UpdateScreenFromObject<>(permissionAggregator, ProfileRevisionDto::getAdministrator),
            new ToolsForDataEntry.UpdateScreenFromObject<>(about, ProfileRevisionDto::getAbout),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comments, ProfileRevisionDto::getComments),
            new ToolsForDataEntry.UpdateScreenFromObject<>(comboPromote, (ProfileRevisionDto dto) -> dto.getPromote() ? 2 : 1)};

        placeElements();

        // DATA_ENTRY_CHANGED drops the cached profile, aggregator and aggregator list so the next
        // update() fetches all of them again; CLEAR_PROFILE_VIEW below drops only profile and
        // aggregator and keeps the list.
        NotificationCenter.register(Notifications.DATA_ENTRY_CHANGED, () -> {
            profile = null;
            aggregator = null;
            haveAggregatorsList = false;
            loadingAggregatorsList = false;
        });

        NotificationCenter.register(Notifications.CLEAR_PROFILE_VIEW, () -> {
            profile = null;
            aggregator = null;
        });

        // The case screens drive the save-only mode: painting required fields sets isOnlySave,
        // resetting clears it, and the pull-button actions set or clear it without touching
        // colors.
        NotificationCenter.register(CasesActions.PAINT_REQUIRED_FIELDS_WHEN_CREATING_NEW_PROFILE, this::paintRequiredFieldsWhenSavingNewProfile);
        NotificationCenter.register(CasesActions.RESET_COLOR_REQUIRED_FIELDS_WHEN_NEW_PROFILE_CREATED, this::resetColorRequiredFieldsWhenNewProfileSaved);

        NotificationCenter.register(CasesActions.OPEN_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON, () -> openProfilePageFromCasesViaPullButton(true));
        NotificationCenter.register(CasesActions.CLOSE_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON, () -> openProfilePageFromCasesViaPullButton(false));
    }

    /**
     * The check is mapped to a ChargeIssue through Doctors.getChargeIssue, and the comment is
     * mandatory and enabled only while the box is checked. Unchecking clears the comment's error,
     * its value and the stored comment, so no old comment is saved with a no-issue state.
     */
    private void chargeIssueAction() {
        profile.getPaymentMethod().setChargeIssueEnum(Doctors.getChargeIssue(chargeIssueCheck.isChecked()));
        profileFieldsRight.findField(chargeIssueComment).mandatory(chargeIssueCheck.isChecked()).setDisabled(!chargeIssueCheck.isChecked());
        if (!chargeIssueCheck.isChecked()) {
            chargeIssueComment.clearError();
            chargeIssueComment.setValue(null);
            profile.getPaymentMethod().setChargeIssueComment(null);
        }
    }

    /**
     * Options are rebuilt from the specialities currently selected in specialtySelect, not from
     * dto, sorted by localized name; the return value is every sub-speciality stored in dto's map,
     * so the caller or the binding can mark them. It serves both as the sub-speciality getter in
     * objectFields and as a step of specialtyOnChange, so its result depends on specialtySelect
     * already holding the right selection.
     */
    private List<SubSpeciality> updateSubSpecialitySelect(ProfileRevisionDto dto) {
        subSpecialtySelect.clear();
        List<SubSpeciality> listSelectSub = SubSpeciality.getListBySpecialties(ToolsForDataEntry.selectToEnumList(specialtySelect, Category.class));
        Collections.sort(listSelectSub, new Comparator<SubSpeciality>() {
            @Override
            public int compare(SubSpeciality sub1, SubSpeciality sub2) {
                return sub1.local().compareTo(sub2.local());
            }
        });
        ToolsForDataEntry.loadSelect(subSpecialtySelect, listSelectSub);
        List<SubSpeciality> listForMark = new Vector<>();
        if (dto.getSpecialities() != null) {
            for (List<SubSpeciality> listSub3 : dto.getSpecialities().values()) {
                listForMark.addAll(listSub3);
            }
        }

        return listForMark;
    }

    private void specialtyOnChange() {
        profileFieldsLeft.findField(specialtySelect).setBackground(null);
        List<Category> listSelect = ToolsForDataEntry.selectToEnumList(specialtySelect, Category.class);

        if (profile.getSpecialities() == null) {
            profile.setSpecialities(new HashMap<>());
        }
        Map<Category, List<SubSpeciality>> dict = profile.getSpecialities();
        // Keeps the map keys equal to the selection: unselected categories are removed with their
        // sub-specialities, new ones get an empty list and existing lists keep their entries. E.g.
        // {A:[a1], B:[b1]} with A and C selected becomes {A:[a1], C:[]}, and only a1 is marked
        // again.
        dict.keySet().removeIf(category -> !listSelect.contains(category));
        listSelect.forEach((Consumer<Category>) category -> dict.putIfAbsent(category, new Vector<>()));
        List<SubSpeciality> tempList = updateSubSpecialitySelect(profile);
        ToolsForDataEntry.markValuesInSelect(subSpecialtySelect, tempList);
    }

    /**
     * Every field group is validated up front so each one can show its own errors in a single
     * click; the attachment size check returns before any of those errors are shown.
     */
    private void publishButtonAction() {
        boolean isValidLeft;
        boolean isValidRight;
        boolean isValidAggregator;
        boolean isValidContact;
        boolean isValidPayment;
        String contactError;
        isValidLeft = profileFieldsLeft.validate();
        isValidRight = profileFieldsRight.validate();
        isValidAggregator = aggregatorFields.validate();
        isValidPayment = paymentMethodFields.validate();
        isValidContact = ToolsForDataEntry.validateContact(ToolsForDataEntry.getAllContacts(aggregator, profile));
        contactError = ContactUtils.validateContacts(contactComponent);

        if (AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromProfile(profile))) {
            return;
        }

        if (!isValidLeft) {
            profileFieldsLeft.showError().then(profileFieldsLeft::focusOnInvalid);
        }
        if (!isValidRight) {
            profileFieldsRight.showError().then(profileFieldsRight::focusOnInvalid);
        }
        // Payment errors count only for profiles without an aggregator, because otherwise the
        // aggregator's payment method is used and its editors are read-only.
        if (profile.getAggregatorId() == null && !isValidPayment) {
            paymentMethodFields.showError().then(paymentMethodFields::focusOnInvalid);
        }
        if (!isValidAggregator) {
            aggregatorFields.showError().then(aggregatorFields::focusOnInvalid);
        }
        if (!isValidLeft || !isValidRight || !isValidAggregator || (profile.getAggregatorId() == null && !isValidPayment)) {
            return;
        }

        // The remaining checks stop at the first failure with a dialog, in this order: contact
        // phone or e-mail (skipped with an aggregator, whose contacts getAllContacts also
        // includes), contact format, at least one location, location fields, working hours, the
        // about-text warning, country and recruitment permissions, the show-to confirmation and
        // the guarantee e-mail.
        if (!isValidContact && profile.getAggregatorId() == null) {
            Dialog.create(Aggregator.MISSING_CONTACT_PHONE_OR_EMAIL);
            return;
        }

        if (!contactError.isEmpty()) {
            Dialog.create(contactError);
            return;
        }

        if (profile.getLocationRevisions() == null || profile.getLocationRevisions().size() == 0) {
            Dialog.create(ProfileInfo.MISSING_VISIT_LOCATION);
            return;
        }

        if (!validateLocationsFields()) {
            Dialog.create(getMissingLocationFieldsErrorMessage().toString());
            return;
        }

        if (!isEnabledLocationsWithWorkingHours()) {
            Dialog.create(ProfileInfo.MISSING_WORKING_HOURS, getFirstLocationNameWithoutWorkingHours());
            return;
        }

        // Confirming the about-text warning publishes directly, so on that path the country,
        // recruitment, show-to and guarantee checks below do not run.
        if (!StringUtils.isEmpty(warningAboutMemo())) {
            Dialog.create(warningAboutMemo()).confirmation(this::publishProfile);
            return;
        }

        if (!ToolsForDataEntry.validateCountry(comboCountry.getValue())) {
            Dialog.create(XVL.formatter.format(ProfileInfo.YOU_HAVE_NOT_PERMISSION_COUNTRY, ProfileInfo.DOCTOR_LONG_PREFIX, Countries.values()[comboCountry.getValue() - 1]));
            return;
        }

        // A recruitment value of 0 means nothing is chosen and is shown as an empty string in the
        // message; any other value is 1-based into RecruitmentStatus.
        if (!ToolsForDataEntry.validateRecruitmentStatus(recruitmentComponent.getRecruitmentStatusCombo().getValue())) {
            Dialog.create(XVL.formatter.format(ProfileInfo.YOU_HAVE_NOT_PERMISSION_RECRUITMENT_STATUS, ProfileInfo.DOCTOR_LONG_PREFIX,
                recruitmentComponent.getRecruitmentStatusCombo().getValue() == 0 ? ""
                    : RecruitmentStatus.values()[recruitmentComponent.getRecruitmentStatusCombo().getValue() - 1]));
            return;
        }

        // In save-only mode, publishing a profile marked as visible to users asks first: Yes
        // publishes, No unticks both boxes without publishing.
        if ((showToB2C.isChecked() || showToB2B2C.isChecked()) && isOnlySave) {
            Dialog.create(ProfileInfo.MARKED_SHOW_TO_USERS_WHEN_CREATE_PROFILE_FROM_CASES)
                .confirmation(CommonInfo.YES, this::publishProfile)
                .auxButton(CommonInfo.NO, () -> {
                    showToB2C.setChecked(false);
                    showToB2B2C.setChecked(false);
                });
            return;
        }

        if (isGuaranteeEmailNeeded()) {
            Dialog.create(ProfileInfo.FILL_IN_CONTACT_EMAIL_OF_TYPE_GUARANTEE_OF_PAYMENT);
        } else {
            publishProfile();
        }
    }

    /**
     * Supplies the location name for the MISSING_WORKING_HOURS dialog: the first enabled location
     * without default working hours, whatever its per-day entries hold, or an empty string when
     * there is none.
     */
    private String getFirstLocationNameWithoutWorkingHours() {
        for (LocationRevisionDto dto : profile.getLocationRevisions()) {
            if (dto.getDefaultWorkingHours() == null && dto.getStatus() == LocationStatus.ENABLED) {
                return dto.getName();
            }
        }
        return "";
    }

    /**
     * A location passes when it is not enabled, has default working hours, or has at least one
     * WorkingHoursDto with hours set; e.g. an enabled location without defaults whose two entries
     * both hold null hours fails. An empty location list passes.
     */
    private boolean isEnabledLocationsWithWorkingHours() {
        for (LocationRevisionDto dto : profile.getLocationRevisions()) {
            if (dto.getStatus() == LocationStatus.ENABLED && dto.getDefaultWorkingHours() == null) {
                if (dto.getWorkingHours() == null || dto.getWorkingHours().size() <= 0) {
                    return false;
                }
                // at least one entry must define working hours
                boolean hasWorkingHours = false;
                for (WorkingHoursDto workingHoursDto : dto.getWorkingHours()) {
                    if (workingHoursDto.getWorkingHours() != null) {
                        hasWorkingHours = true;
                        break;
                    }
                }
                if (!hasWorkingHours) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each non-archived location needs a city, nonzero latitude and longitude, and fee working
     * hours above 0; a name is required except for home visits. A coordinate of exactly 0 counts
     * as missing.
     */
    private boolean validateLocationsFields() {
        for (LocationRevisionDto dto : findNotArchivedLocationsForValidation()) {
            boolean validName = !StringUtils.isEmpty(dto.getName()) || dto.getType() == LocationType.HOME_VISIT;
            boolean validCity = !StringUtils.isEmpty(dto.getCity());
            boolean validCoordinates = dto.getLatitude() != 0 && dto.getLongitude() != 0;
            boolean validFeeWorkingHours = dto.getFeeWorkingHours() != null && dto.getFeeWorkingHours() > 0;
            if (!validName || !validCity || !validCoordinates || !validFeeWorkingHours) {
                return false;
            }
        }
        return true;
    }

    /**
     * Repeats the checks of validateLocationsFields to build the dialog text, so the two must stay
     * in step. Each failing location gets a header naming it by name, or by location id plus a
     * Name line when the name is missing, followed by one quoted line per missing field.
     */
    private StringBuilder getMissingLocationFieldsErrorMessage() {
        StringBuilder message = new StringBuilder(XVL.formatter.format(ProfileInfo.MISSING_LOCATION_MANDATORY_FIELDS));
        for (LocationRevisionDto dto : findNotArchivedLocationsForValidation()) {
            boolean validName = !StringUtils.isEmpty(dto.getName()) || dto.getType() == LocationType.HOME_VISIT;
            boolean validCity = !StringUtils.isEmpty(dto.getCity());
            boolean validCoordinates = dto.getLatitude() != 0 && dto.getLongitude() != 0;
            boolean validFeeWorkingHours = dto.getFeeWorkingHours() != null && dto.getFeeWorkingHours() > 0;
            if (!validName || !validCity || !validCoordinates || !validFeeWorkingHours) {
                if (validName) {
                    message.append(XVL.formatter.format("\n{0} {1} {2}:", Fields.LOCATION, ProfileColumns.NAME, dto.getName()));
                } else {
                    message.append(XVL.formatter.format("\n{0} {1} {2}:", Fields.LOCATION, ProfileColumns.ID, dto.getLocationId()));
                    message.append(XVL.formatter.format(NEW_LINE_SEPARATOR, Fields.NAME));
                }
                if (!validCity) {
                    message.append(XVL.formatter.format(NEW_LINE_SEPARATOR, Fields.CITY));
                }
                if (!validCoordinates) {
                    message.append(XVL.formatter.format(NEW_LINE_SEPARATOR, LocationInfo.COORDINATES));
                }
                if (!validFeeWorkingHours) {
                    message.append(XVL.formatter.format(NEW_LINE_SEPARATOR, Aggregator.WORKING_HOURS_DOCTOR_FEE));
                }
            }
        }
        return message;
    }

    /**
     * Archived locations are left out of both location validators.
     */
    private List<LocationRevisionDto> findNotArchivedLocationsForValidation() {
        return profile.getLocationRevisions().stream()
            .filter(dto -> dto.getStatus() != LocationStatus.ARCHIVED).collect(Collectors.toList());
    }

    /**
     * Two calls in sequence: saveProfile stores the revision and returns its id, then
     * profileBulkPublish publishes that single id. Save is disabled once the first call succeeds;
     * if publishing then fails, the editors are reset and profile becomes null while the saved
     * revision stays on the server. The success text differs when the profile is disabled.
     */
    private void publishProfile() {
        RestController.saveProfile(profile, new RestController.Callback<IdDto>() {
            @Override
            public void result(IdDto resultProfile) {
                isOnlyPublish = false;
                save.setDisabled(true);
                RestController.profileBulkPublish(Collections.singletonList(resultProfile.getId()), new RestController.Callback<Void>() {
                    @Override
                    public void result(Void v) {
                        savePublish.setDisabled(true);
                        saveProfileResultAction(resultProfile, profile.getDisabled() ? Aggregator.DATA_WAS_PUBLISHED_PROFILE_DISABLED : Aggregator.DATA_WAS_PUBLISHED, Action.SAVE_AND_PUBLISH);
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
                        resetEditorsAndTemporaryInfoAfterSuccessSave();
                        Dialog.create(message);
                    }
                });
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
                showCallBackError(error, message);
            }
        });
    }

    /**
     * Errors are shown with the server message after the error name when there is one, otherwise
     * with the error name alone.
     */
    private void showCallBackError(com.belverex.language.Error error, String message) {
        if (StringUtils.isNotEmpty(message)) {
            Dialog.create(Claims.TEMPLATE_TWO_VALUES_WITH_COLON, error, message);
        } else {
            Dialog.create(error);
        }
    }

    /**
     * True when the payment method has a regular or credit-card guarantee but no contact of the
     * profile or of its aggregator has the GUARANTEE_OF_PAYMENT type. The contacts are copied into
     * a new list so the aggregator's contacts are never added to the profile.
     */
    private boolean isGuaranteeEmailNeeded() {
        boolean isGuaranteeOfPayment =
            profile.getPaymentMethod().getGuarantee() == GuaranteePayment.REGULAR_GUARANTEE ||
                profile.getPaymentMethod().getGuarantee() == GuaranteePayment.WITH_CREDIT_CARD_GUARANTEE;
        List<ContactDto> contacts = new ArrayList<>(profile.getContacts());
        if (aggregator != null) {
            contacts.addAll(aggregator.getContacts());
        }
        boolean haveEmailOfGuaranteeOfPayment = contacts.stream()
            .anyMatch(contact -> contact.getTypes() != null && contact.getTypes().contains(ContactType.GUARANTEE_OF_PAYMENT));
        return isGuaranteeOfPayment && !haveEmailOfGuaranteeOfPayment;
    }

    /**
     * clickedSave is set before validation so validateFieldBeforeSave accepts an empty country on
     * this path. validateAttachments returning true ends the click with a dialog and resets the
     * flag. Save checks fewer things than publish: no location, working-hours or payment-section
     * validation.
     */
    private void saveButtonAction() {
        clickedSave = true;

        if (attachmentComponent.validateAttachments()) {
            Dialog.create(Ticketing.SELECT_FILE_OR_REMOVE).then(() -> clickedSave = false);
            return;
        }

        if (AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromProfile(profile))) {
            return;
        }

        if (validateFieldBeforeSave()) {
            String contactError = ContactUtils.validateContacts(contactComponent);
            if (StringUtils.isNotEmpty(contactError)) {
                Dialog.create(contactError).then(() -> clickedSave = false);
            } else if (StringUtils.isNotEmpty(warningAboutMemo())) {
                Dialog.create(warningAboutMemo()).confirmation(this::saveProfile);
            } else if (!ToolsForDataEntry.validateCountry(comboCountry.getValue())) {
                Dialog.create(XVL.formatter.format(ProfileInfo.YOU_HAVE_NOT_PERMISSION_COUNTRY, ProfileInfo.DOCTOR_LONG_PREFIX, Countries.values()[comboCountry.getValue() - 1]));
            } else if (!ToolsForDataEntry.validateRecruitmentStatus(recruitmentComponent.getRecruitmentStatusCombo().getValue())) {
                Dialog.create(
                    XVL.formatter.format(ProfileInfo.YOU_HAVE_NOT_PERMISSION_RECRUITMENT_STATUS, ProfileInfo.DOCTOR_LONG_PREFIX,
                        recruitmentComponent.getRecruitmentStatusCombo().getValue() == 0 ? ""
                            : RecruitmentStatus.values()[recruitmentComponent.getRecruitmentStatusCombo().getValue() - 1]));
            } else if (isGuaranteeEmailNeeded()) {
                Dialog.create(ProfileInfo.FILL_IN_CONTACT_EMAIL_OF_TYPE_GUARANTEE_OF_PAYMENT);
            } else {
                saveProfile();
            }
            // Once field validation passes, Save is disabled and Save & Publish enabled whichever
            // branch above ran, including the branches that only show a dialog.
            save.setDisabled(true);
            savePublish.setDisabled(false);
        }
    }

    private View getButton(Group grid, Language.Dictionary type, Runnable action) {
        return Elements.styledButton(Elements.ButtonStyle.WHITE, type)
            .setOnClick(action)
            .setRadius(5)
            .setParent(grid);
    }

    /**
     * Runs on every screen refresh with the page parameters and returns false while anything is
     * still loading; each fetch callback calls XVL.screen.update() to come back here. The steps go
     * in order: basic data, the aggregator list once, the profile, its aggregator, then filling,
     * showing or hiding and placing the widgets.
     */
    @Override
    public boolean update(Map<String, String> map) {
        paymentComponent.airwallexMandatoryUpdate();
        PermissionUtils.eligibilityAssertion(this);
        if (!EntryDataLayer.initDataEntryBasicData()) {
            return false;
        }
        if (!haveAggregatorsList) {
            if (!loadingAggregatorsList) {
                loadingAggregatorsList = true;
                RestController.getAggregatorIdsAndNames(list -> {
                    haveAggregatorsList = true;
                    comboAggregator.clear();
                    // The not-an-aggregator entry uses Integer.MAX_VALUE, a value the aggregator
                    // ids listed after it are not expected to reach; the aggregator change handler
                    // and binding translate it to and from a null id.
                    comboAggregator.add(ProfileInfo.NOT_AGGREGATOR, Integer.MAX_VALUE);
                    for (AggregatorIdAndNameDto aggName : list) {
                        comboAggregator.add(aggName.getName(), aggName.getAggregatorId());
                    }
                    XVL.screen.update();
                });
            }
            return false;
        }

        // A profile is fetched when none is held or the held one has a different profile id. The
        // last revision becomes editable, the published one is kept for comparison, Save starts
        // disabled and Save & Publish is enabled only when the latest revision is not already the
        // published one.
        if (map.containsKey(PREFIX_ID)) {
            if (profile == null || profile.getProfileId() != Integer.parseInt(map.get(PREFIX_ID))) {
                if (!loadingProfile) {
                    loadingProfile = true;
                    RestController.getProfileById(Integer.parseInt(map.get(PREFIX_ID)), profile -> {
                        loadingProfile = false;

                        this.profile = profile.getLastRevision();
                        this.published = profile.getPublished();
                        updateScreenFromObject(published);
                        locationOffice.update(published);
                        locationHome.update(published);
                        locationVideo.update(published);
                        save.setDisabled(true);
                        savePublish.setDisabled(profile.getPublished() != null && profile.getPublished().getId() == this.profile.getId());
                        XVL.screen.update();
                    });
                }
                return false;
            }
        } else if (profile == null || profile.getProfileId() != 0
            || map.containsKey(PREFIX_AGGREGATOR) && !Integer.valueOf(Integer.parseInt(map.get(PREFIX_AGGREGATOR))).equals(profile.getAggregatorId())) {
            // Without an id, a blank revision is created when none is held, when the held one
            // belongs to a saved profile (profile id not 0), or when the aggregator parameter
            // differs from the held aggregator id; e.g. moving from aggregator 5 to aggregator 7
            // starts over. Empty location and contact lists are set before the screen is filled.
            profile = new ProfileRevisionDto();
            profile.setLocationRevisions(new Vector<>());
            profile.setContacts(new Vector<>());
            updateScreenFromObject(null);
            if (map.containsKey(PREFIX_AGGREGATOR)) {
                profile.setAggregatorId(Integer.parseInt(map.get(PREFIX_AGGREGATOR)));
                aggregator = null;
            }
        }

        // Without an aggregator every country is offered, sorted, and countryChanged reselects the
        // profile's country with its locales and time zones.
        if (profile.getAggregatorId() == null) {
            aggregator = null;
            comboCountry.clear();
            ToolsForDataEntry.loadSortedCombo(comboCountry, Countries.class);
            countryChanged();
        } else {
            // The aggregator is fetched when none is held or the held one is a different id. For a
            // new profile (id 0) locale, country, about, comments and show-to flags are copied
            // from it. The country combo is limited to the aggregator's countries and keeps the
            // earlier choice only when it is among them, and the profile's payment method is
            // replaced by the aggregator's.
            if (aggregator == null || aggregator.getId() != profile.getAggregatorId()) {
                if (!loadingAggregator) {
                    loadingAggregator = true;
                    RestController.getAggregatorById(profile.getAggregatorId(), agg -> {
                        loadingAggregator = false;

                        aggregator = agg;
                        if (profile.getId() == 0) {
                            profile.setLocaleId(aggregator.getLocaleId());
                            profile.setCountry(EntryDataLayer.ALL_LOCALES.get(aggregator.getLocaleId()).getCountry());
                            profile.setAbout(aggregator.getAbout());
                            profile.setComments(aggregator.getComments());
                            profile.setShowToB2b2c(aggregator.getShowToB2b2c());
                            profile.setShowToB2c(aggregator.getShowToB2c());
                            showToB2C.setChecked(profile.getShowToB2c());
                            showToB2B2C.setChecked(profile.getShowToB2b2c());
                            about.setValue(profile.getAbout());
                            comments.setValue(profile.getComments());
                        }

                        int position = comboCountry.getValue();
                        comboCountry.clear();
                        for (Countries country : aggregator.getCountries()) {
                            comboCountry.add(country, country.ordinal() + 1);
                            if (country.ordinal() + 1 == position) {
                                comboCountry.setValue(position);
                            }
                        }
                        countryChanged();
                        comboAggregator.setValue(profile.getAggregatorId());
                        profile.setPaymentMethod(aggregator.getPaymentMethod());
                        updateDisabledToB2C();
                    });
                }
                return false;
            }
        }

        updateHeaderText();

        setFriendlyType(aggregator);
        setChargeIssues(aggregator);
        // Individual-only editors are shown only when a non-clinic prefix is chosen; with no
        // prefix yet, neither they nor the clinic name field are shown.
        boolean notClinic = profile.getPrefix() != null && profile.getPrefix() != ProfilePrefix.CLINIC;

        comboGender.setAlpha(notClinic);
        firstName.setAlpha(notClinic);
        lastName.setAlpha(notClinic);
        license.setAlpha(notClinic);
        universities.setAlpha(notClinic);
        yearsOfExperience.setAlpha(notClinic);
        comboSince.setAlpha(notClinic);
        clinicName.setAlpha(profile.getPrefix() == ProfilePrefix.CLINIC);
        if (map.containsKey(PREFIX_AGGREGATOR)) {
            comboAggregator.setValue(profile.getAggregatorId());
        }
        // Each rating field is shown only when the revision has an enabled location of the
        // matching kind: video for the video rating, clinic or home visits for the face-to-face
        // one.
        doctorRatingVideo.setAlpha(doctorHasVideoVisit(profile));
        doctorRatingF2F.setAlpha(doctorHasF2FVisits(profile));
        comboType.setAlpha(aggregator == null);
        comboCurrency.setAlpha(aggregator == null);
        permissionAggregator.setAlpha(aggregator != null);
        buttonLinkToAggregator.setAlpha(aggregator != null);
        // The payment component is editable only without an aggregator, while the recruitment
        // component receives the opposite flag; both read the revision's payment method, which for
        // aggregator profiles is the aggregator's.
        paymentComponent.update(profile.getPaymentMethod(), aggregator == null);
        recruitmentComponent.update(profile.getPaymentMethod(), aggregator != null);
        locationOffice.update(null);
        locationHome.update(null);
        locationVideo.update(null);
        profileFieldsRight.update();
        // Contacts receive both the aggregator and the profile, so aggregator contacts can be
        // shown next to the profile's own.
        contactComponent.setContactsData(aggregator, profile);
        contactComponent.update(published);
        attachmentComponent.setAttachmentData(profile);
        attachmentComponent.update();

        isNeedToPullAfterPublishing = map.containsKey(PREFIX_CREATE_FROM_CASE);

        updateDisableGroup();

        setDisabledShowToCheckBoxes();

        updateDisabledToB2C();
        placeElements();

        return true;
    }

    /**
     * Agents from the CS and CS operation departments cannot change the show-to boxes; when no
     * admin agent is known, the boxes' disabled state is left as it was.
     */
    private void setDisabledShowToCheckBoxes() {
        AgentDto agentDto = SharedContext.getInstance().getAdminAgentDto();
        if (agentDto != null) {
            boolean isDepartmentCS = agentDto.getDepartment() == DepartmentEnum.CS || agentDto.getDepartment() == DepartmentEnum.CS_OPERATION;
            showToB2B2C.setDisabled(isDepartmentCS);
            showToB2C.setDisabled(isDepartmentCS);
        }
    }

    private boolean doctorHasVideoVisit(ProfileRevisionDto data) {
        for (LocationRevisionDto location : data.getLocationRevisions()) {
            if (location.getType() == LocationType.VIDEO_VISIT && location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    private boolean doctorHasF2FVisits(ProfileRevisionDto data) {
        for (LocationRevisionDto location : data.getLocationRevisions()) {
            if ((location.getType() == LocationType.CLINIC_VISIT || location.getType() == LocationType.HOME_VISIT) &&
                location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without an aggregator and with no stored friendly type, the combo shows NOT_FRIENDLY at its
     * 1-based position and recommended is unchecked; the revision itself is not written here.
     * Otherwise both values come from the aggregator's payment method when there is one, else from
     * the profile's. Both editors are disabled whenever an aggregator exists.
     */
    private void setFriendlyType(AggregatorDto aggregator) {
        if (aggregator == null && profile.getPaymentMethod().getFriendlyType() == null) {
            for (FriendlyType friendly : FriendlyType.values()) {
                if (friendly == FriendlyType.NOT_FRIENDLY) {
                    friendlyType.setValue(friendly.ordinal() + 1);
                    break;
                }
            }
            recommended.setChecked(false);
        } else {
            friendlyType.setValue(
                (aggregator != null ? aggregator.getPaymentMethod() : profile.getPaymentMethod()).getFriendlyType().ordinal() + 1
            );
            recommended.setChecked(
                (aggregator != null ? aggregator.getPaymentMethod() : profile.getPaymentMethod()).getRecommended()
            );
        }
        friendlyType.setDisabled(aggregator != null);
        recommended.setDisabled(aggregator != null);
    }

    /**
     * The comment is mandatory only for a profile without an aggregator whose box is checked, and
     * editable only in that case.
     */
    private void setChargeIssues(AggregatorDto aggregator) {
        PaymentMethodDto paymentMethod = aggregator != null ? aggregator.getPaymentMethod() : profile.getPaymentMethod();
        chargeIssueCheck.setChecked(paymentMethod.getChargeIssueEnum() == ChargeIssue.HAS_ISSUES);
        chargeIssueComment.setValue(paymentMethod.getChargeIssueComment());

        profileFieldsRight.findField(chargeIssueCheck).setDisabled(aggregator != null);
        profileFieldsRight.findField(chargeIssueComment)
            .mandatory(aggregator == null && chargeIssueCheck.isChecked())
            .setDisabled(aggregator != null || !chargeIssueCheck.isChecked());
    }

    private void saveProfile() {
        RestController.saveProfile(profile, new RestController.Callback<IdDto>() {
            @Override
            public void result(IdDto resultProfile) {
                saveProfileResultAction(resultProfile, Aggregator.DATA_WAS_SAVED, Action.SAVE);
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
                showCallBackError(error, message);
            }
        });
    }

    /**
     * Order matters: the success dialog and notifications are posted with the id, then editors are
     * reset and profile becomes null, then contact editors are refreshed after a publish, and the
     * pull into cases runs last.
     */
    private void saveProfileResultAction(IdDto resultProfile, Aggregator message, Action action) {
        showSuccessMessage(message, resultProfile.getId());
        resetEditorsAndTemporaryInfoAfterSuccessSave();
        disableResetPasswordButton(action);
        pullProfile(resultProfile.getId(), action);
    }

    /**
     * profile is set to null so the next update(), triggered by the STAY navigation by id or any
     * later refresh, fetches the saved revision again.
     */
    private void resetEditorsAndTemporaryInfoAfterSuccessSave() {
        locationOffice.resetPhotoEditors();
        locationHome.resetPhotoEditors();
        locationVideo.resetPhotoEditors();
        clickedSave = false;
        profile = null;

        resetColorRequiredFieldsWhenNewProfileSaved();
    }

    /**
     * Only a publish refreshes the single-contact editors; a plain save leaves them as they are.
     */
    private void disableResetPasswordButton(Action action) {
        if (action == Action.SAVE_AND_PUBLISH) {
            contactComponent.updateSingleContactEditors();
        }
    }

    /**
     * The pull into cases runs only after a publish that was started from a case, as recorded by
     * isNeedToPullAfterPublishing in update().
     */
    private void pullProfile(int id, Action action) {
        if (action == Action.SAVE_AND_PUBLISH && isNeedToPullAfterPublishing) {
            new SelectDoctorAndLocationAction(id).post();
        }
    }

    private void updatePhotoPlaceholder() {
        photo.setPlaceholder(Pictures.placeholder(profile.getPrefix(), profile.getGender(), 0));
    }

    /**
     * A revision without a payment method gets a default one with the default payment source, no
     * guarantee and no charge issue before the bindings and components read it. Errors and
     * highlight colors are cleared so a new load does not show marks left from the previous one.
     */
    private void updateScreenFromObject(ProfileRevisionDto obj) {
        if (profile.getPaymentMethod() == null) {
            profile.setPaymentMethod(new PaymentMethodDto());
            profile.getPaymentMethod().setPaymentSource(PaymentSource.AIR_DOCTOR);
            profile.getPaymentMethod().setGuarantee(GuaranteePayment.NO_GUARANTEE);
            profile.getPaymentMethod().setChargeIssueEnum(ChargeIssue.NO_ISSUES);
        }

        updatePhotoPlaceholder();
        profileFieldsLeft.clearErrors();
        profileFieldsRight.clearErrors();
        aggregatorFields.clearErrors();
        locationOffice.resetColor();
        locationHome.resetColor();
        locationVideo.resetColor();
        contactComponent.resetColor();
        ToolsForDataEntry.updateScreenFromObject(objectFields, profile, obj);
    }

    /**
     * Builds prefix text, name and last name joined by spaces, skipping nulls and trimming; e.g.
     * prefix text P, name N and no last name give "P N". With nothing set the add-profile title is
     * shown instead.
     */
    private void updateHeaderText() {
        String fullName = ((profile.getPrefix() != null ? XVL.formatter.format(profile.getPrefix()) : "")
            + (profile.getName() != null ? " " + profile.getName() : "")
            + (profile.getLastName() != null ? " " + profile.getLastName() : ""))
            .trim();
        if (fullName.isEmpty()) {
            fullName = XVL.formatter.format(ProfileInfo.TOP_TITLE_ADD);
        }
        topNavigationBar.setHeaderText(fullName);
    }

    /**
     * The profile grid is told about the saved id, together with the aggregator id when there is
     * one, and DATA_ENTRY_CHANGED resets the cached data before the dialog. After the dialog
     * closes, STAY re-opens this page by the saved id, which makes update() fetch the stored
     * revision.
     */
    private void showSuccessMessage(Language.Dictionary message, int resultProfile) {
        if (aggregator == null) {
            NotificationUpdateProfileGrid.post(Collections.singleton(resultProfile));
        } else {
            NotificationUpdateProfileGrid.post(Collections.singleton(resultProfile), aggregator.getId());
        }

        Notifications.DATA_ENTRY_CHANGED.post();

        Dialog.create(message).then(() -> {
            switch (goAfterSuccessfulSave) {
                case HOME:
                    goHome();
                    break;
                case BACK:
                    back();
                    break;
                case STAY:
                    hyperlink(PREFIX_PROFILE_DATA_ENTRY, PREFIX_ID, String.valueOf(resultProfile));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Only navigation to "home" is intercepted: with unsaved changes HOME is recorded and the
     * popup decides. goHome goes through here, and other locations pass straight through.
     */
    @Override
    public void hyperlink(String location) {
        if (location.equals("home") && isNeedSave()) {
            goAfterSuccessfulSave = GoAfterSaveMenu.HOME;
            return;
        }
        super.hyperlink(location);
    }

    /**
     * A clinic's short name is its clinic name. Otherwise, when both names are set, it is the
     * first name, a space and the last name's first letter with a period, preceded by the prefix's
     * English text unless the prefix is NONE; e.g. "Ab" and "Cd" with NONE give "Ab C.". Missing
     * names give a null short name.
     */
    private void constructShortName() {
        if (profile.getPrefix() == null) {
            return;
        }
        String tempShortName = null;
        if (profile.getPrefix() == ProfilePrefix.CLINIC) {
            tempShortName = clinicName.getValue();
        } else if (profile.getPrefix() != ProfilePrefix.CLINIC &&
            firstName.getValue() != null && lastName.getValue() != null) {
            tempShortName = firstName.getValue() + " "
                + lastName.getValue().charAt(0) + ".";
            if (profile.getPrefix() != ProfilePrefix.NONE) {
                tempShortName = profile.getPrefix().english() + " " + tempShortName;
            }

        }
        shortName.setValue(tempShortName);
        profile.setPseudonym(tempShortName);
        profileFieldsLeft.update();
        updateHeaderText();
    }

    /**
     * Selects the country in the combo, or 0 when none is set, then reloads the locale and
     * time-zone lists for it and auto-selects when exactly one exists; e.g. a country with one
     * time zone sets the id that the country handler just cleared. A country missing from those
     * maps leaves the combos unchanged. The location components are refreshed with the profile
     * afterwards.
     */
    private void countryChanged() {
        if (profile.getCountry() == null) {
            comboCountry.setValue(0);
            return;
        }
        comboCountry.setValue(profile.getCountry().ordinal() + 1);

        if (profile.getCountry() != null) {
            List<LocaleDto> locales = EntryDataLayer.LOCALE_BY_COUNTRY.get(profile.getCountry());
            if (locales != null) {
                comboLocale.clear();
                ToolsForDataEntry.loadValuesToComboLocale(comboLocale, locales);
                if (locales.size() == 1) {
                    profile.setLocaleId(locales.get(0).getId());
                }
                if (profile.getLocaleId() != null) {
                    comboLocale.setValue(profile.getLocaleId());
                }
            }

            List<TimeZoneDto> timeZones = EntryDataLayer.TIME_ZONE_BY_COUNTRY.get(profile.getCountry());
            if (timeZones != null) {
                comboTimeZone.clear();
                ToolsForDataEntry.loadValuesToComboTimeZone(comboTimeZone, timeZones);
                if (timeZones.size() == 1) {
                    profile.setTimeZoneId(timeZones.get(0).getId());
                }
                if (profile.getTimeZoneId() != null) {
                    comboTimeZone.setValue(profile.getTimeZoneId());
                }
            }
        }
        aggregatorFields.update();
        locationOffice.update(profile);
        locationHome.update(profile);
        locationVideo.update(profile);
    }

    /**
     * Stacks the sections down the scroll area: each top is the previous top plus the height
     * measured by that section's update(), so this must run again after any content change. The
     * top block is as tall as the taller profile column or the photo group; e.g. columns of 300
     * and 250 give 300, and the aggregator section starts 70 below it.
     */
    private void placeElements() {
        int heightProfile = profileFieldsLeft.update();
        int rightProfile = profileFieldsRight.update();
        int heightTop = Math.max(Math.max(heightProfile, rightProfile), PHOTO_GROUP_HEIGHT);
        topInfo.setFrame(5F, 0F, 0F, TOP_INDENT, 85F, 0F, 0F, heightTop);

        profileGroup.setFrame(170F, 0F, 0F, 0F);
        profileFieldsLeft.setFrame(0F, 0F, 0F, 0F,
                                   48F, 0F,
                                   100F, 0F);
        statusGroup.setFrame(52F, 0F, 0F, 0F,
                             100F, 0F, 0F, 90F);
        profileFieldsRight.setFrame(52F, 0F, 0F, 95F,
                                    100F, 0F,
                                    100F, 0F);

        int topProfileAggregator = heightTop + 70;

        int aggregatorHeight = aggregatorFields.update();
        aggregatorFields.setFrame(0F, 0F, 0F, topProfileAggregator,
                                  100F, 0F, 0F, aggregatorHeight);
        int topPaymentMethod = topProfileAggregator + (aggregatorHeight + PADDING);
        int paymentFieldsHeight = paymentMethodFields.update();

        // The payment separator is shown only when the payment section measures more than 20;
        // otherwise it is hidden and takes no space.
        if (paymentFieldsHeight > 20) {
            paymentSeparator.setFrame(0F, 20F, 0F, topPaymentMethod,
                100F, -20F, 0F, paymentSeparator.getHeight()).setAlpha(1F);
            topPaymentMethod += paymentSeparator.getHeight();
        } else {
            paymentSeparator.setAlpha(0F);
        }

        paymentMethodFields.setFrame(0F, 0F, 0F, topPaymentMethod,
                                     100F, 0F, 0F, paymentFieldsHeight);
        int topRecruitment = topPaymentMethod + paymentFieldsHeight;
        recruitmentSeparator.setFrame(0F, 20F, 0F, topRecruitment,
                                      100F, -20F, 0F, recruitmentSeparator.getHeight());
        topRecruitment += recruitmentSeparator.getHeight();
        int recruitmentFieldsHeight = recruitmentFields.update();
        recruitmentFields.setFrame(0F, 20F, 0F, topRecruitment,
                                   100F, -20F, 0F, recruitmentFieldsHeight);

        int contactsTop = topRecruitment + recruitmentFieldsHeight;
        contactSeparator.setFrame(0F, 20F, 0F, contactsTop,
                                  100F, -20F, 0F, homeLocationSeparator.getHeight());
        contactsTop += contactSeparator.getHeight();
        int contactsHeight = contactComponent.height();
        contactComponent.setFrame(0F, 20F, 0F, contactsTop,
                                  100F, -20F, 0F, contactsHeight);

        int attachmentsTop = contactsTop + contactsHeight;
        int attachmentsSeparatorHeight = attachmentSeparator.getHeight();
        attachmentSeparator.setFrame(0F, 20F, 0F, attachmentsTop,
                                     100F, -20F, 0F, attachmentsSeparatorHeight);

        attachmentsTop += attachmentsSeparatorHeight;
        // Hidden attachments take no height, so the location sections move up for users without
        // access to them.
        int attachmentsHeight = attachmentComponent.getAlpha() == 1 ? attachmentComponent.height() : 0;
        attachmentComponent.setFrame(0F, 20F, 0F, attachmentsTop,
                                     100F, -20F, 0F, attachmentsHeight);
        int topOfficeLocation = attachmentsTop + attachmentsHeight;
        officeLocationSeparator.setFrame(0F, 20F, 0F, topOfficeLocation,
                                         100F, -20F, 0F, officeLocationSeparator.getHeight());
        topOfficeLocation += officeLocationSeparator.getHeight();

        int officeLocationFieldsHeight = officeLocationFields.update();
        officeLocationFields.setFrame(0F, 0F, 0F, topOfficeLocation,
                                      100F, 0F, 0F, officeLocationFieldsHeight);
        int topHomeLocation = topOfficeLocation + (officeLocationFieldsHeight + PADDING);
        homeLocationSeparator.setFrame(0F, 20F, 0F, topHomeLocation,
                                       100F, -20F, 0F, homeLocationSeparator.getHeight());
        topHomeLocation += homeLocationSeparator.getHeight();
        int homeLocationFieldsHeight = homeLocationFields.update();
        homeLocationFields.setFrame(0F, 0F, 0F, topHomeLocation,
                                    100F, 0F, 0F, homeLocationFieldsHeight);
        int topVideoLocation = topHomeLocation + (homeLocationFieldsHeight + PADDING);
        videoLocationSeparator.setFrame(0F, 20F, 0F, topVideoLocation,
                                        100F, -20F, 0F, videoLocationSeparator.getHeight());
        topVideoLocation += videoLocationSeparator.getHeight();
        int videoLocationFieldsHeight = videoLocationFields.update();
        videoLocationFields.setFrame(0F, 0F, 0F, topVideoLocation,
                                     100F, 0F, 0F, videoLocationFieldsHeight);

        // The scrollable area ends GAP_HEIGHT below the video location section, the last section
        // placed.
        scroll.setAreaSize(topVideoLocation + videoLocationFieldsHeight + (float) GAP_HEIGHT);
    }

    /**
     * Called from nearly every editor's change handler. After a status change only Save & Publish
     * is allowed. In save-only mode each contact editor is also hooked so any change removes the
     * red contact highlight; the hooks are added again on every call.
     */
    @Override
    public void stateTopButtons() {
        if (isOnlyPublish) {
            savePublish.setDisabled(false);
            save.setDisabled(true);
            return;
        }

        if (isOnlySave) {
            contactComponent.getSingleContactEditors().forEach(singleContactEditor ->
                singleContactEditor.getEntryFields().onChange(() ->
                    contactComponent.setBackground(null)));
        }

        save.setDisabled(false);
        savePublish.setDisabled(false);
    }

    private void goHome() {
        hyperlink("home");
    }

    @Override
    public AggregatorDto getAggregator() {
        return aggregator;
    }

    /**
     * The owner interface reads the B2C flag straight from the revision, so it reflects
     * updateDisabledToB2C's forced value for patient-direct payments.
     */
    @Override
    public boolean showToB2C() {
        return profile.getShowToB2c();
    }

    @Override
    public ProfileRevisionDto getProfile() {
        return profile;
    }

    /**
     * Requires a prefix, then for a clinic a clinic name, and for anyone else a gender, a first
     * name and a last name. The country may be empty while clickedSave is set, but only when the
     * profile has no locations. Each missing field gets its own error, and clickedSave is always
     * false on return.
     */
    @Override
    public boolean validateFieldBeforeSave() {
        boolean clinic = profile.getPrefix() == ProfilePrefix.CLINIC;
        boolean result = comboPrefix.getValue() != 0
            && (comboGender.getValue() != 0 || clinic)
            && (clinic ? clinicName.getValue() != null : firstName.getValue() != null)
            && (clinic || lastName.getValue() != null)
            && (comboCountry.getValue() != 0 || clickedSave)
            && (comboCountry.getValue() != 0 || !CollectionUtils.isNotEmpty(profile.getLocationRevisions()));
        if (!result) {
            if (comboPrefix.getValue() == 0) {
                fieldPrefix.showError();
            } else {
                if (clinic ? clinicName.getValue() == null : firstName.getValue() == null) {
                    if (clinic) {
                        fieldClinicName.showError();
                    } else {
                        fieldFirstName.showError();
                    }
                }
                if (!clinic && lastName.getValue() == null) {
                    fieldLastName.showError();
                }
                if (!clinic && comboGender.getValue() == 0) {
                    fieldGender.showError();
                }
            }
            if (comboCountry.getValue() == 0) {
                fieldCountry.showError();
            }
        }
        if (clickedSave) {
            clickedSave = !clickedSave;
        }
        return result;
    }

    /**
     * Returns the warning text when the about text contains the last name as a whole word,
     * ignoring case; Pattern.quote makes characters such as "." literal. E.g. last name "Kay"
     * matches "dr. kay treats" but not "kayak", where a word character follows.
     */
    private String warningAboutMemo() {
        if (profile.getLastName() != null && profile.getAbout() != null) {
            if (profile.getAbout().toLowerCase().matches("(^|(.*[^\\w]+))" + Pattern.quote(profile.getLastName().toLowerCase()) + "(([^\\w]+.*)|$)")) {
                return XVL.formatter.format(ProfileInfo.ABOUT_CONTAINS_LAST_NAME);
            }
        }
        return "";
    }

    /**
     * Components call this after changing the payment source, so the B2C box is recomputed before
     * its state is copied back into the revision.
     */
    @Override
    public void updateStateCheckB2C() {
        updateDisabledToB2C();
        profile.setShowToB2c(showToB2C.isChecked());
    }

    /**
     * A patient-direct payment source, taken from the aggregator when there is one and otherwise
     * from the profile, forces B2C off in the revision and disables the box; otherwise the box
     * mirrors the revision's flag and stays enabled.
     */
    private void updateDisabledToB2C() {
        PaymentMethodDto paymentMethod = aggregator == null ? profile.getPaymentMethod() : aggregator.getPaymentMethod();
        if (paymentMethod.getPaymentSource() == PaymentSource.PATIENT_DIRECT) {
            profile.setShowToB2c(false);
        }
        showToB2C.setChecked(profile.getShowToB2c()).setDisabled(paymentMethod.getPaymentSource() == PaymentSource.PATIENT_DIRECT);
    }

    /**
     * Paints the fields a new profile created from a case must fill and turns on save-only mode;
     * resetColorRequiredFieldsWhenNewProfileSaved undoes both, and editing a painted field clears
     * its own highlight.
     */
    private void paintRequiredFieldsWhenSavingNewProfile() {
        profileFieldsLeft.findField(comboPrefix).setBackground(XVL.Colors.LIGHT_RED);
        profileFieldsLeft.findField(comboGender).setBackground(XVL.Colors.LIGHT_RED);
        profileFieldsLeft.findField(firstName).setBackground(XVL.Colors.LIGHT_RED);
        profileFieldsLeft.findField(lastName).setBackground(XVL.Colors.LIGHT_RED);
        profileFieldsLeft.findField(specialtySelect).setBackground(XVL.Colors.LIGHT_RED);
        profileFieldsRight.findField(languageSelect).setBackground(XVL.Colors.LIGHT_RED);

        aggregatorFields.findField(comboCountry).setBackground(XVL.Colors.LIGHT_RED);
        aggregatorFields.findField(comboLocale).setBackground(XVL.Colors.LIGHT_RED);
        aggregatorFields.findField(comboTimeZone).setBackground(XVL.Colors.LIGHT_RED);

        paymentComponent.paintRequiredFieldsWhenSavingNewProfile();

        contactComponent.setBackground(XVL.Colors.LIGHT_RED);

        isOnlySave = true;
    }

    private void resetColorRequiredFieldsWhenNewProfileSaved() {
        profileFieldsLeft.findField(comboPrefix).setBackground(null);
        profileFieldsLeft.findField(comboGender).setBackground(null);
        profileFieldsLeft.findField(firstName).setBackground(null);
        profileFieldsLeft.findField(lastName).setBackground(null);
        profileFieldsLeft.findField(specialtySelect).setBackground(null);
        profileFieldsRight.findField(languageSelect).setBackground(null);

        aggregatorFields.findField(comboCountry).setBackground(null);
        aggregatorFields.findField(comboLocale).setBackground(null);
        aggregatorFields.findField(comboTimeZone).setBackground(null);

        paymentComponent.resetColorRequiredFieldsWhenNewProfileSaved();

        contactComponent.setBackground(null);

        isOnlySave = false;
    }

    private void openProfilePageFromCasesViaPullButton(boolean isOnlySave) {
        this.isOnlySave = isOnlySave;
    }

    /**
     * The status dot and label form the first row, with the set-status button placed right of the
     * label from their measured widths. The detail labels stack at 2.5, 4, 5.5 and 7 times
     * PADDING; the aggregator-disabled warning shares the first detail row with disableFrom, which
     * is fine because updateDisableGroup never shows both at once.
     */
    private void prepareDisableGroup() {
        colorStatus = new View()
            .setBackground(XVL.Colors.AD_GREEN)
            .setFrame(0, 1.5F * PADDING, 0, 1.5F * PADDING, 0, PADDING - 4F, 0, PADDING - 4F)
            .setRadius(5)
            .setParent(statusGroup);

        availableStatus = (Label) new Label()
            .setText(LocationStatus.ENABLED)
            .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
            .setParent(statusGroup);

        availableStatus.setFrame(0, 3F * PADDING, 0, PADDING - 4F, 0, availableStatus.calculateWidth() + 10, 0, 2 * PADDING);

        setStatus = (Button) new Button()
            .setParent(statusGroup)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
            .setIdentifier("set-profile-status");
        Label buttonLabel = (Label) new Label()
            .setText(Account.DOCTOR_SET_STATUS)
            .setFont(AccountFonts.INSURANCE_CATEGORIES)
            .setFrame(0F, 0F, 0F, 0F, 100F, 0F, 100F, 0F).setParent(setStatus);

        setStatus
            .setOnClick(this::showSetStatusPopup)
            .setFrame(0, availableStatus.calculateWidth() + 45, 0, PADDING - 4F, buttonLabel.calculateWidth() + 15, 0, 0, 2 * PADDING);

        disableFrom = (Label) new Label()
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 1.5F * PADDING, 0, 2.5F * PADDING,
                100f, -1.5F * PADDING, 0, 1.5F * PADDING)
            .setAlpha(true)
            .setParent(statusGroup);

        disableUntil = (Label) new Label()
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 1.5F * PADDING, 0, 4F * PADDING,
                100f, -1.5F * PADDING, 0, 1.5F * PADDING)
            .setAlpha(true)
            .setParent(statusGroup);

        disableReason = (Label) new Label()
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 1.5F * PADDING, 0, 5.5F * PADDING,
                100f, -1.5F * PADDING, 0, 1.5F * PADDING)
            .setAlpha(true)
            .setParent(statusGroup);

        disableBy = (Label) new Label()
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 1.5F * PADDING, 0, 7F * PADDING,
                100f, -1.5F * PADDING, 0, 1.5F * PADDING)
            .setAlpha(true)
            .setParent(statusGroup);

        disableByAggregator = (Label) new Label()
            .setText(ProfileInfo.WARNING_AGGREGATOR_DISABLED)
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 1.5F * PADDING, 0, 2.5F * PADDING,
                100f, -1.5F * PADDING, 0, 1.5F * PADDING)
            .setAlpha(false)
            .setParent(statusGroup);
    }

    /**
     * Dates are shown twice: once with User.minuteOffsetCS added back, since SetStatusPopup
     * subtracts it when storing, and once with the profile's time-zone offset. E.g. an offset of
     * 120 minutes shows a stored 10:00 as 12:00. The date texts are set only when a disable-until
     * date exists.
     */
    public void updateDisableGroup() {
        colorStatus.setBackground(profile.getDisabled() ? XVL.Colors.ORANGE : XVL.Colors.AD_GREEN);
        availableStatus.setText(profile.getDisabled() ? LocationStatus.DISABLED : LocationStatus.ENABLED);

        // The aggregator warning appears only for an enabled profile whose aggregator is disabled;
        // the reason label also needs a non-empty comment.
        disableByAggregator.setAlpha(!profile.getDisabled() && aggregator != null && aggregator.getDisabled());
        disableFrom.setAlpha(profile.getDisabled());
        disableUntil.setAlpha(profile.getDisabled());
        disableReason.setAlpha(profile.getDisabled() && !StringUtils.isEmpty(profile.getDisableComments()));
        disableBy.setAlpha(profile.getDisabled());

        if (profile.getDisabled() && profile.getDisableUntilDate() != null) {
            disableFrom.setText(ProfileInfo.DISABLED_FROM, LocalDateTime.of(
                profile.getDisableFromDate().toLocalDate(), profile.getDisableFromDate().toLocalTime()).plusMinutes(User.minuteOffsetCS)
                , LocalDateTime.of(profile.getDisableFromDate().toLocalDate(), profile.getDisableFromDate().toLocalTime())
                    .plusMinutes(profile.getTimeZoneOffset()));
            disableUntil.setText(ProfileInfo.DISABLED_UNTIL, profile.getDisableUntilDate().plusMinutes(User.minuteOffsetCS)
                , profile.getDisableUntilDate().plusMinutes(profile.getTimeZoneOffset()));
        }

        disableReason.setText(ProfileInfo.REASON, profile.getDisableComments());
        disableBy.setText(ProfileInfo.DISABLED_BY, profile.getDisabledBy());

    }

    private void showSetStatusPopup() {
        SetStatusPopup setStatusPopup = new SetStatusPopup(!profile.getDisabled());
        setStatusPopup.setStatusPopup.show();
    }

    @Override
    public Page getPage() {
        return this;
    }

    @Override
    public void updateWorkingHoursEditor() {

    }

    /**
     * Popup for enabling or disabling the profile. It only edits the disable fields of the
     * in-memory revision and enables Save & Publish; the change reaches the server when the
     * profile is published.
     */
    private final class SetStatusPopup {
        private static final float EXTRA_SMALL_DATE_PADDING_AFTER_ERROR_IMAGE = 22F;
        private final CustomizablePopup setStatusPopup;
        private final DateEditField date = (DateEditField) new DateEditField(Fields.FROM_DATE)
                .setCustomPaddingAfterErrorImage(EXTRA_SMALL_DATE_PADDING_AFTER_ERROR_IMAGE)
                .setMandatory();
        private final TimeEditField clock = new TimeEditField(Fields.UNTIL_TIME);
        private final MemoField reason = (MemoField) new MemoField(Fields.REASON).setMandatory();
        private final FieldsPanel content;
        private final RadioField disable;

        private SetStatusPopup(boolean isActive) {
            // An existing disable pre-fills date, time and reason with User.minuteOffsetCS added
            // back, the inverse of what saveAfterAction subtracts.
            if (profile.getDisabled() && profile.getDisableUntilDate() != null) {
                date.setValue(profile.getDisableUntilDate().plusMinutes(User.minuteOffsetCS).toLocalDate());
                clock.setValue(profile.getDisableUntilDate().plusMinutes(User.minuteOffsetCS).toLocalTime());
                reason.setValue(profile.getDisableComments());
            }
            content = new FieldsPanel();
            RadioField enable = (RadioField) new RadioField(ProfileColumns.ENABLE, RadioExclusivity.DOCTOR_AVAILABILITY_STATUS)
                    .setIdentifier("enable-profile");
            disable = (RadioField) new RadioField(ProfileInfo.DISABLE, RadioExclusivity.DOCTOR_AVAILABILITY_STATUS)
                    .setIdentifier("disable-profile");
            // The two radios share one exclusivity group, so checking one unchecks the other; the
            // current state picks which starts checked, and the click handlers show the date, time
            // and reason only for disable.
            if (isActive) {
                enable.checked(true);
            } else {
                disable.checked(true);
            }
            content.addField(enable);
            content.addField(disable);
            content.addField(FieldGroup.create(date, clock));
            content.addField(reason);

            enable.setOnClick(() -> {
                date.setAlpha(false);
                clock.setAlpha(false);
                reason.setAlpha(false);
            });

            disable.setOnClick(() -> {
                date.setAlpha(true);
                clock.setAlpha(true);
                reason.setAlpha(true);
            });

            setStatusPopup = CustomizablePopup.create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.MID)
                    .setTitle(Account.SET_STATUS)
                    .addContent(content, content.update())
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.SAVE, CustomizablePopup.ButtonStylesEnum.PRIMARY, this::saveAfterAction, () -> {
                        // Saving passes when all fields validate, or when a disabled profile is
                        // being enabled, since date and reason are not needed then.
                        if (content.validate() || (profile.getDisabled() && !disable.isChecked())) {
                            return true;
                        }
                        content.showError();
                        return false;

                    }).setIdentifier("save-status"), true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL, CustomizablePopup.ButtonStylesEnum.SECONDARY, null)
                            .setIdentifier("cancel-status"), true);
        }

        /**
         * Enabling an already enabled profile only closes the popup. Disabling needs a date-time
         * not before now, with an empty time meaning midnight through UNTIL_TIME_EMPTY. Stored
         * times have User.minuteOffsetCS subtracted; e.g. an offset of 120 and a chosen 18:00
         * store 16:00.
         */
        private void saveAfterAction() {
            if (!profile.getDisabled() && !disable.isChecked()) {
                setStatusPopup.close();
                return;
            }
            if (content.validate() || (profile.getDisabled() && !disable.isChecked())) {
                LocalDateTime now = XVL.device.getCurrentDateTime(0);
                LocalDateTime dateTime;
                if (disable.isChecked()) {
                    LocalTime time = clock.getValue() != null
                            ? clock.getValue()
                            : LocalTime.parse(UNTIL_TIME_EMPTY);
                    dateTime = LocalDateTime.of(date.getValue(), time);
                } else {
                    dateTime = null;
                }

                if ((dateTime == null && disable.isChecked()) || (dateTime != null && dateTime.isBefore(now))) {
                    Dialog.create(com.belverex.language.Error.WRONG_DATA);
                    return;
                }

                // The start date is set only when the profile was enabled, so changing an existing
                // disable keeps its original start.
                if (!profile.getDisabled()) {
                    profile.setDisableFromDate(disable.isChecked()
                        ? now.plusMinutes(-User.minuteOffsetCS)
                        : null);
                }

                LocalDateTime disableUntil = dateTime != null
                    ? dateTime.plusMinutes(-User.minuteOffsetCS)
                    : dateTime;

                profile.setDisabled(disable.isChecked());
                profile.setDisableUntilDate(disableUntil);
                profile.setDisableComments(disable.isChecked()
                    ? reason.getValue()
                    : null);
                // disabledBy is written only when it is empty, so an agent name already stored is
                // kept whether the profile is disabled again or enabled.
                if (StringUtils.isEmpty(profile.getDisabledBy())) {
                    AgentDto agentDto = SharedContext.getInstance().getAdminAgentDto();
                    String fullName = String.join(" ", agentDto.getFirstName(), agentDto.getLastName());
                    profile.setDisabledBy(
                        disable.isChecked()
                            ? fullName
                            : null);
                }

                savePublish.setDisabled(false);
                setStatusPopup.close();
            }
            // isOnlyPublish makes stateTopButtons keep Save disabled and Save & Publish enabled,
            // so the status change can only be stored by publishing.
            isOnlyPublish = true;
            XVL.screen.update();
            stateTopButtons();
        }
    }

    /**
     * Tells the post-save steps whether a publish happened, which decides the contact refresh and
     * the pull into cases.
     */
    private enum Action {
        SAVE, SAVE_AND_PUBLISH
    }
}
