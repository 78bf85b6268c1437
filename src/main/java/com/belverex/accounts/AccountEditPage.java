/*
 * Builds the account page: a scrollable column holding a user info card, five section buttons, an
 * admin-only test-user checkbox and a logout button. initialize creates and places the children
 * once, and update refreshes them on every call from UserDetails, InsuranceDetails and the page
 * orientation, hiding parts according to grants, a forced token and the active module. The nested
 * status indicator shows whether the user's single administered profile is away. Its set-status
 * link opens SetDoctorStatusPopup, which loads the profile, blocks the change if a pending
 * revision conflicts, writes the disable fields into the published revision, then saves,
 * publishes, refreshes the token and posts UpdateCSAction. Toggling the test-user checkbox posts
 * an event and then refreshes the token in the same way.
 */
package com.belverex.accounts;

import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.ProfileRevisionLastAndPublished;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.ButtonSection;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.UserCoverageFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.Account;
import com.belverex.language.AvailableTimePadding;
import com.belverex.language.BottomMenu;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Home;
import com.belverex.language.PolicyStatus;
import com.belverex.language.Support;
import com.belverex.language.TestUserType;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class AccountEditPage extends Page {

  /**
   * Gap in pixels added to each measured label width when DoctorStatusIndicator places its
   * set-status button.
   */
  private static final int PADDING = 20;

  private UserInfoSection userInfoSection;
  private Scroll scroll;
  private Group logoutGroup;
  private List<ButtonSection> sectionButtons;
  private BottomMenuPopup bottomMenu;
  private Check testUserCheck;

  public static final String ACCOUNT_EDIT_PREFIX = "account-edit";
  /**
   * The last second of a day. It builds the DAY_PADDING disable time and detects a stored disable
   * time that ends a day, which the indicator shows as "until next day".
   */
  public static final String END_DAY_TIME = "23:59:59";

  @Override
  public void initialize() {
    setBackground(XVL.Colors.LIGHT_GRAY);

    TopNavigationBar.create(this, BottomMenu.ACCOUNT, true, true).menu();
    // Kept as a field because update reads its alpha to decide how much bottom space the scroll
    // gives up.
    bottomMenu = new BottomMenuPopup(this, this);

    // The scroll uses column positioning, so the order of the setParent calls in placeElements is
    // the top-to-bottom order on screen.
    scroll = (Scroll) new Scroll()
        .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
        .setBackground(XVL.Colors.LIGHT_GRAY)
        .setParent(this);

    userInfoSection = new UserInfoSection();
    userInfoSection.setRadius(7);

    sectionButtons = new ArrayList<>();
    sectionButtons.add(new ButtonSection(ButtonSectionOptions.EDIT_ACCOUNT));
    sectionButtons.add(new ButtonSection(ButtonSectionOptions.SETTINGS));
    sectionButtons.add(new ButtonSection(ButtonSectionOptions.MY_COVERAGE));
    sectionButtons.add(new ButtonSection(ButtonSectionOptions.ABOUT_AIR_DOCTOR));
    sectionButtons.add(new ButtonSection(ButtonSectionOptions.NOTIFICATION));

    testUserCheck = new Check();
    // Clicking posts the event with the checkbox's new state at once; createCheckbox only adds the
    // visual children.
    testUserCheck.setOnClick(this::updateUserType);
    createCheckbox(testUserCheck);

    // The logout button sits in its own group so update can hide it as a whole. Clicking asks for
    // confirmation before User.logout(true, this) runs.
    logoutGroup = new Group();
    Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT, Account.LOGOUT)
        .setOnClick(() -> Dialog.create(Account.LOGOUT_OUT_CONFIRMATION)
            .confirmation(() -> User.logout(true, this)))
        .setBorder(XVL.Colors.AD_BLUE)
        .setParent(logoutGroup)
        .setFrame(50, -40, 0, 0, 0, 80, 0, 30);

    // Must run after every child above exists, since it attaches them all to the scroll.
    placeElements();
  }

  @Override
  public boolean update(Map<String, String> map) {
    bottomMenu.update(true);

    int maxWidth = 320;
    int minWidth = 600;

    // Portrait uses a 320 px column and landscape a 600 px one.
    int scrollMaxWidth = isPortrait() ? maxWidth : minWidth;

    // The column is centred by offsetting half its width, for example -160 for 320 px. It starts
    // below the top bar, and the bottom menu height is scaled by the menu's alpha, so a hidden
    // menu gives the space back.
    scroll.setFrame(50, -scrollMaxWidth / 2f, 0, TopNavigationBar.height(), 0,
        scrollMaxWidth, 100, -BottomMenuPopup.height() * bottomMenu.getAlpha());

    userInfoSection.update(this);

    for (var button : sectionButtons) {
      button.update(this);
      // Each section decides from the orientation whether it is shown.
      button.setAlpha(button.isVisible(isPortrait()));
    }

    setupTestUserCheck();

    // Logout is hidden while the session token is forced.
    logoutGroup.setAlpha(!User.isTokenForced());

    return true;
  }

  private void placeElements() {
    userInfoSection.setParent(scroll,
        BaseGroup.Measurements.flexWidthWithHeight(150, Unit.PX)
            .setBothMargin(5)
            .setPadding(Indent.horizontal(5)));

    for (ButtonSection sectionButton : sectionButtons) {
      sectionButton.setRadius(7);
      sectionButton.setParent(scroll,
          BaseGroup.Measurements.flexWidthWithHeight(55, Unit.PX)
              .setBothMargin(5)
              .setPadding(Indent.horizontal(5)));
    }

    testUserCheck.setParent(scroll, BaseGroup.Measurements.flexWidthWithHeight(30f, Unit.PX).setBothMargin(10f));
    logoutGroup.setParent(scroll, BaseGroup.Measurements.flexWidthWithHeight(30f, Unit.PX).setBothMargin(30f));
  }

  /**
   * The checkbox appears only for admins in the CASES module who administer no profiles. Its
   * checked state is re-read from UserDetails on each update, so it reflects the stored user type
   * rather than a local toggle.
   */
  private void setupTestUserCheck() {
    if (UserDetails.hasGrant(GrantEnum.ADMIN)
        && SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
        && CollectionUtils.isEmpty(UserDetails.administeredProfiles())) {

      testUserCheck.setChecked(UserDetails.isTestUser());
      testUserCheck.setAlpha(true);
    } else {
      testUserCheck.setAlpha(false);
    }
  }

  private void createCheckbox(Check test) {
    Elements.styledCheckbox(Elements.CheckStyle.CHECK)
        .setFrame(130, 7, 15, 15)
        .setParent(test);

    new Label()
        .setText(CaseInfo.TEST_USER)
        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
        .setFont(UserCoverageFonts.RED_LABEL)
        .setFrame(20, 0, 0, 0)
        .setParent(test);
  }

  /**
   * Sends TEST_USER_TYPE_CHANGED for the current subscriber, with status TEST when checked and
   * DEFAULT otherwise. After the event is posted, the callback refreshes the token, stores the
   * returned details and posts UpdateCSAction so the other views pick up the new type.
   */
  private void updateUserType() {
    EventDto eventDto = new EventDto();
    eventDto.setType(EventTypeEnum.TEST_USER_TYPE_CHANGED);
    eventDto.setSubscriberId(UserDetails.subscriberId());
    eventDto.setStatusId((testUserCheck.isChecked() ? TestUserType.TEST : TestUserType.DEFAULT).getId());
    CreateEventCSAction eventCsAction = new CreateEventCSAction(eventDto, false, () -> {
      User.refreshToken(true, User.prepareUserUpdateDto(), t -> {
        User.setDetails(t);
        new UpdateCSAction().post();
      });
    }, false);
    eventCsAction.post();
  }

  /**
   * White card with the user icon beside a column of name, copyable user id, email, insurance and,
   * for most users, the doctor status line.
   */
  private static class UserInfoSection extends Group {
    private static final int USER_ID_HEIGHT = 22;

    private final LinearLayout infoGroup;
    private final Label email;
    private final Label insurance;
    private final Label userName;
    private final Label userIdTitle;
    private final DoctorStatusIndicator statusIndicator;
    private final Image userIcon;

    UserInfoSection() {
      setBackground(XVL.Colors.WHITE);

      userIcon = (Image) new Image()
          .setResource(Icons.USER_ICON)
          .setParent(this);

      infoGroup = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this);
      infoGroup.setMainAxisAlignment(MainAxisAlignment.LEFT_CENTER);

      userName = (Label) new Label()
          .setFont(AccountFonts.ACCOUNT_TITLE_TEXT)
          .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
          .setIdentifier("user-name");
      // Heights are given as suppliers, so each label is re-measured against infoGroup's current
      // width whenever the column lays out.
      infoGroup.addChild(userName, getSizedBoxSupplierForLabel(userName));

      CopyMessagePopup copyMessagePopup = new CopyMessagePopup(this, Support.USER_ID_COPIED);
      copyMessagePopup.setFrame(50, -copyMessagePopup.getWidth() / 2f, 100, -32, 0,
          copyMessagePopup.getWidth(), 100, -2);
      // Clicking the user id copies the subscriber id as text and briefly shows the copied
      // message.
      Button userIdWrapper = (Button) new Button()
          .setOnClick(() -> {
            XVL.device.copyToClipboard(String.valueOf(UserDetails.subscriberId()));
            copyMessagePopup.showAndHide();
          })
          .setIdentifier("user-id")
          .setAccessibility(Account.COPY_USER_ID);

      userIdTitle = (Label) new Label()
          .setFont(AccountFonts.ACCOUNT_TITLE_TEXT)
          .setParent(userIdWrapper);
      infoGroup.addChild(userIdWrapper, LayoutSizedBox.fillWidthWithHeight(USER_ID_HEIGHT, Unit.PX));
      email = (Label) new Label()
          .setFont(AccountFonts.MANAGE_ACCOUNT_CONTENT)
          .setDirection(BaseStyle.Direction.LTR)
          .setIdentifier("user-email");
      infoGroup.addChild(email, getSizedBoxSupplierForLabel(email));
      insurance = (Label) new Label().setFont(AccountFonts.MANAGE_ACCOUNT_CONTENT);
      infoGroup.addChild(insurance, getSizedBoxSupplierForLabel(insurance));

      statusIndicator = new DoctorStatusIndicator();

      // Users with either BPO grant never get the status line. For everyone else its height comes
      // from getHeight, which is 0 while the indicator is hidden.
      if (!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
        infoGroup.addChild(statusIndicator,
            () -> LayoutSizedBox.fillWidthWithHeight(statusIndicator.getHeight(), Unit.PX));
      }
    }

    public void update(Page page) {
      // First and last name are joined with a space and trimmed, so a missing part leaves no stray
      // space. Name and email are hidden when the token is forced or the user has a BPO grant.
      userName.setText(String
              .join(" ", StringUtils.valueOf(UserDetails.firstName()), StringUtils.valueOf(UserDetails.lastName()))
              .trim())
          .setAlpha(!User.isTokenForced() && !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));

      userIdTitle.setText(Support.USER_ID, UserDetails.subscriberId());
      email.setText(AccountUtils.getEmailTextBasedOnLoginMethod())
          .setAlpha(!User.isTokenForced() && !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));

      InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.company();
      int packageId = InsuranceDetails.getCurrentPackageId();
      // Insurance text is set only for a company with a non-zero id; otherwise the label keeps its
      // earlier text. Its visibility is decided separately, from the package preferences.
      if (insuranceCompanyClientDto != null && insuranceCompanyClientDto.getCompanyId() != 0) {
        insurance.setHTML(Account.INSURANCE,
            InsuranceDetails.localizeCompanyName(insuranceCompanyClientDto, packageId));
      }
      insurance.setAlpha(
          !PackageUtils.getPreferencesByPackageId(insuranceCompanyClientDto, packageId)
              .contains(CompanyPreferenceEnum.HIDE_INSURER_ON_EDIT_PROFILE_PAGE));


      // The indicator must update before forceLayout, so the column reads its new visibility and
      // height.
      statusIndicator.update();
      infoGroup.forceLayout();

      // The same xIcon value places both the icon and the info column, so they stay aligned. The
      // icon edge is 22 × 3 = 66 px in portrait and 22 × 4 = 88 px in landscape.
      float xIcon = page.isPortrait() ? 30 : 45;
      float iconSize = page.isPortrait() ? 3 : 4;

      userIcon.setFrame(xIcon, -USER_ID_HEIGHT * iconSize,
          50, -USER_ID_HEIGHT * iconSize / 2f, xIcon, 0, 0, USER_ID_HEIGHT * iconSize);

      infoGroup.setFrame(xIcon, 20, 0, 10, 100, -20, 100, -10);
    }

    /**
     * Measures the label wrapped at infoGroup's width, truncated to int pixels, at the moment the
     * supplier is called.
     */
    private Supplier<LayoutSizedBox> getSizedBoxSupplierForLabel(Label label) {
      return () -> LayoutSizedBox.fillWidthWithHeight(label.calculateHeight((int) infoGroup.getWidth()), Unit.PX);
    }

    /**
     * One 15 px row holding a coloured dot, the status text and a set-status link, plus an
     * optional second row showing the away-until time.
     */
    private static class DoctorStatusIndicator extends Group {
      private final View statusColor;
      private final Label availableStatus;
      private final Button setStatus;
      private final Label setStatusLabel;
      private final Label awayUntil;
      private final int lineHeight = 15;

      DoctorStatusIndicator() {
        statusColor = new View()
            .setRadius(5)
            .setFrame(0, 2, 0, 6, 0, 6, 0, 6)
            .setParent(this);

        availableStatus = (Label) new Label()
            .setText(PolicyStatus.ACTIVE)
            .setFont(AccountFonts.MANAGE_ACCOUNT_CONTENT)
            .setFrame(0, lineHeight, 0, 0, 100, 0, 100, 0)
            .setParent(this);

        setStatus = (Button) new Button()
            .setParent(this);

        setStatusLabel = (Label) new Label()
            .setText(Account.DOCTOR_SET_STATUS)
            .setFont(AccountFonts.MANAGE_ACCOUNT_LINK)
            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
            .setParent(setStatus);

        awayUntil = (Label) new Label()
            .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
            .setFrame(0, 0, 0, lineHeight, 100, 0, 100, 0)
            .setParent(this);
      }

      void update() {
        // A profile counts as away only when there is exactly one administered profile and its
        // disabledUntil is set. The indicator itself is shown only when there is exactly one
        // profile.
        List<ProfileAdministeredDto> administeredProfiles = UserDetails.administeredProfiles();
        boolean isActive = true;

        if (administeredProfiles != null
            && administeredProfiles.size() == 1
            && administeredProfiles.get(0).getDisabledUntil() != null) {
          isActive = false;
        }

        setAlpha(UserDetails.administeredProfiles() != null
            && UserDetails.administeredProfiles().size() == 1);

        statusColor.setBackground(isActive ? XVL.Colors.AD_GREEN : XVL.Colors.ORANGE);
        availableStatus.setText(isActive ? PolicyStatus.ACTIVE : Account.AWAY);
        // Copied into a final local because the click lambda below must capture an effectively
        // final value.
        boolean finalIsActive = isActive;

        // If the profile was not disabled by an admin, the popup opens with the current state and
        // profile id. Otherwise a dialog offers to open the contact center.
        setStatus.setOnClick(() -> {
          if (administeredProfiles != null
              && !administeredProfiles.get(0).getDisabledByAdmin()) {
            SetDoctorStatusPopup.show(finalIsActive,
                UserDetails.administeredProfiles().get(0).getProfileId());
          } else {
            Dialog.create(Account.ACCOUNT_IS_NOT_ACTIVE_BY_CS)
                .confirmation(Home.CONTACT_US_NO_DOCTORS, () -> XVL.screen.getContainer().hyperlink(
                    "contact-center"))
                .auxButton(CommonInfo.CANCEL, () -> {});
          }
        })
            .setFrame(0, availableStatus.calculateWidth() + PADDING, 0, 0, 0,
                setStatusLabel.calculateWidth() + PADDING, 100, 0);

        // The stored time is shifted by adding minuteOffsetCS, which undoes the subtraction in
        // getDisableUntilDate. With an offset of 120, a stored 21:59:59 becomes 23:59:59 and shows
        // "until next day" unless an admin disabled the profile. Any other time is shown as a
        // date, and that row is hidden for admin-disabled profiles.
        if (!isActive && administeredProfiles != null) {
          if (administeredProfiles.get(0).getDisabledUntil() != null
              && administeredProfiles.get(0).getDisabledUntil()
              .plusMinutes(User.minuteOffsetCS).toLocalTime()
              .equals(LocalTime.parse(END_DAY_TIME))
              && !administeredProfiles.get(0).getDisabledByAdmin()) {
            awayUntil.setText(Account.UNTIL_NEXT_DAY).setAlpha(true);
          } else {
            awayUntil.setText(Account.AWAY_UNTIL, administeredProfiles.get(0).getDisabledUntil()
                .plusMinutes(User.minuteOffsetCS)).setAlpha(
                !administeredProfiles.get(0).getDisabledByAdmin());
          }
        } else {
          awayUntil.setAlpha(false);
        }
      }

      /**
       * When hidden the height is 0. Otherwise each visible row adds 15 px: 15 px for the status
       * row alone, 30 px with the away row.
       */
      float getHeight() {
        return getAlpha() == 0 ? 0 : (getAlpha() + awayUntil.getAlpha()) * lineHeight;
      }
    }
  }

  /**
   * Static helper for the status popup. AWAY_UNTIL_DATE is one shared field reused by every popup.
   * It accepts today through 1000 days ahead, stays hidden until AWAY_UNTIL is picked, and is
   * cleared and hidden again when a popup is dismissed.
   */
  public final static class SetDoctorStatusPopup {
    private static final DateEditField AWAY_UNTIL_DATE = (DateEditField) new DateEditField()
        .setRange(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(1000))
        .setMandatory()
        .setPlaceholder(AvailableTimePadding.AWAY_UNTIL)
        .setAlpha(false);

    private SetDoctorStatusPopup() {
    }

    /**
     * The LinkedHashMap keeps the enum order, so radios are drawn in declaration order. The map is
     * shared with the save action, which reads the checked radio from it.
     */
    public static void show(boolean isActive, int userProfileId) {
      final Map<AvailableTimePadding, Radio> timePadding = new LinkedHashMap<>();

      prepareMap(timePadding, isActive);

      LinearLayout radioButtons = drawTimePaddings(timePadding, isActive);

      Group group = new Group();
      // The explanation is measured wrapped at 200 px. That height sizes both the group frame and
      // the popup content slot.
      int infoHeight = ((Label) new Label().setText(Account.PROFILE_AWAY_MEANINGS)
          .setFont(AppointmentFonts.UNTIL_DATE_EDIT)
          .setFrame(0, 15, 0, 0, 100, -15, 100, 0)
          .setParent(group)).calculateHeight(200);
      group.
          setFrame(50, -80, 50, -infoHeight, 50, 80, 50, infoHeight);

      CustomizablePopup popup = CustomizablePopup.create();
      popup.addCloseButton(true)
          .setTitle(Account.SET_STATUS)
          .addContent(radioButtons, radioButtons.getHeight() + 50)
          .addContent(group, infoHeight)
          .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
              CommonInfo.SAVE, CustomizablePopup.ButtonStylesEnum.PRIMARY,
              () -> saveAfterAction(userProfileId, timePadding)))
          .setOnDismissAction(() -> AWAY_UNTIL_DATE.setValue(null).setAlpha(false));

      popup.show();
    }

    /**
     * Fetches the profile first. If a last revision differs from the published one and would
     * disable the profile, or would change an existing away time, all popups close and a dialog
     * points to the contact center instead of saving.
     */
    private static void saveAfterAction(int userProfileId,
        Map<AvailableTimePadding, Radio> timePadding) {
      RestController.getProfileById(userProfileId, res -> {
        boolean isNeedToShowDialog =
            res.getLastRevision().getId() != res.getPublished().getId();

        // isDisabled: the published revision is active but the pending one disables it.
        // isChangeTime: both are disabled, with different until dates.
        boolean isDisabled = !res.getPublished().getDisabled()
            && res.getLastRevision().getDisabled();

        boolean isChangeTime = res.getPublished().getDisabled()
            && !res.getPublished().getDisableUntilDate()
            .equals(res.getLastRevision().getDisableUntilDate());
        if (isNeedToShowDialog && (isDisabled || isChangeTime)) {
          Popup.dismissAll(false);
          Dialog.create(Account.STATUS_CAN_NOT_BE_CHANGED)
              .confirmation(Home.CONTACT_US_NO_DOCTORS,
                  () -> XVL.screen.getContainer().hyperlink("contact-center"))
              .auxButton(CommonInfo.OK, () -> {
              });
          return;
        }

        // For AWAY_UNTIL, a missing date or one before today marks the field in error and returns,
        // so the popup stays open and nothing is saved.
        AvailableTimePadding padding = getSelectedPadding(timePadding);
        if (padding
            == AvailableTimePadding.AWAY_UNTIL) {
          DateEditField dateEditField = AWAY_UNTIL_DATE;
          if (dateEditField.getValue() == null
              || dateEditField.getValue().isBefore(XVL.device.getCurrentDate(0))) {
            dateEditField.setError(true);
            return;
          }
        }

        // The published revision is changed in place, then saved. The id returned by the save is
        // bulk-published, and after the token refresh the popups close, the details are stored and
        // UpdateCSAction is posted.
        prepareProfileDto(res, padding);

        RestController.saveProfile(res.getPublished(), profileDto -> {
          RestController.profileBulkPublish(Collections.singletonList(profileDto.getId()),
              p -> User.refreshToken(true, User.prepareUserUpdateDto(), t -> {
                Popup.dismissAll(false);
                User.setDetails(t);
                new UpdateCSAction().post();
              }));
        });
      });
    }

    /**
     * A padding with a time padding of 0 clears all three disable fields. Any other padding
     * disables the profile until the computed time and stores the padding's English text as the
     * comment.
     */
    private static void prepareProfileDto(ProfileRevisionLastAndPublished revisionLastAndPublished,
        AvailableTimePadding padding) {
      ProfileRevisionDto profileDto = revisionLastAndPublished.getPublished();
      if (padding.getTimePadding() == 0) {
        profileDto.setDisabled(false);
        profileDto.setDisableUntilDate(null);
        profileDto.setDisableComments(null);
      } else {
        profileDto.setDisabled(true);
        profileDto.setDisableUntilDate(getDisableUntilDate(padding));
        profileDto.setDisableComments(padding.english());
      }
    }

    /**
     * Returns the first checked radio in map order, or HOUR_PADDING if none is checked.
     */
    private static AvailableTimePadding getSelectedPadding(
        Map<AvailableTimePadding, Radio> timePadding) {
      AvailableTimePadding selectedPadding = AvailableTimePadding.HOUR_PADDING;

      for (var entry : timePadding.entrySet()) {
        if (entry.getValue().isChecked()) {
          return entry.getKey();
        }
      }

      return selectedPadding;
    }

    private static void prepareMap(Map<AvailableTimePadding, Radio> timePadding, boolean isActive) {
      Arrays.stream(AvailableTimePadding.values()).forEach(item -> timePadding.put(item, new Radio()));

      // An active profile cannot be set to ACTIVE again, so that option is dropped.
      if (isActive) {
        timePadding.remove(AvailableTimePadding.ACTIVE);
      }
    }

    /**
     * Each radio holds a label wrapped at 180 px plus 5 px, and that height is also its row
     * height. The date field comes after all radios.
     */
    private static LinearLayout drawTimePaddings(Map<AvailableTimePadding, Radio> timePaddings,
        boolean isActive) {
      LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);

      for (AvailableTimePadding key : timePaddings.keySet()) {
        // Any radio click shows the date field only when AWAY_UNTIL is the clicked key.
        Radio radio = (Radio) timePaddings.get(key).setOnClick(() -> updateRadioState(key));

        Label label = (Label) new Label()
            .setText(key)
            .setFont(AppointmentFonts.FOLLOWING_DETAILS)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
            .setParent(radio);

        float labelHeight = label.calculateHeight(180) + 5;

        label.setFrame(0, 40, 0, 0, 100, 0, 0, labelHeight);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
            .setFrame(0, 20, 0, 5, 0, 10, 0, 10)
            .setParent(radio);

        linearLayout.addChild(radio, LayoutSizedBox.fillWidthWithHeight(labelHeight, Unit.PX));
      }

      linearLayout.addChild(AWAY_UNTIL_DATE, LayoutSizedBox.fixed(50, 200));

      // The default choice always exists in the map: ACTIVE remains only when the profile is
      // inactive, matching prepareMap.
      if (isActive) {
        timePaddings.get(AvailableTimePadding.FOUR_HOUR_PADDING).setChecked(true);
      } else {
        timePaddings.get(AvailableTimePadding.ACTIVE).setChecked(true);
      }

      return linearLayout;
    }

    private static void updateRadioState(AvailableTimePadding key) {
      AWAY_UNTIL_DATE.setAlpha((key == AvailableTimePadding.AWAY_UNTIL));
    }

    /**
     * Every case subtracts minuteOffsetCS, which the indicator adds back when displaying.
     * DAY_PADDING gives today at 23:59:59 and AWAY_UNTIL gives the chosen date at midnight. Other
     * paddings add getTimePadding × 60 minutes, truncated to int, to now. For example, at 10:00
     * with padding 4 and offset 120: 10:00 + 240 − 120 = 12:00.
     */
    private static LocalDateTime getDisableUntilDate(AvailableTimePadding value) {
      LocalDate currentDate = XVL.device.getCurrentDate(0);
      LocalTime currentTime = XVL.device.getCurrentTime();

      return switch (value) {
        case DAY_PADDING -> LocalDateTime.of(currentDate, LocalTime.parse(END_DAY_TIME))
            .plusMinutes(-User.minuteOffsetCS);
        case AWAY_UNTIL -> LocalDateTime.of(AWAY_UNTIL_DATE.getValue(), LocalTime.of(0, 0))
            .plusMinutes(-User.minuteOffsetCS);
        default -> LocalDateTime.of(currentDate, currentTime)
            .plusMinutes((int) (value.getTimePadding() * 60))
            .plusMinutes(-User.minuteOffsetCS);
      };
    }
  }
}
