/*
 * Runs a video-visit screen: it reads URL parameters, then decides whether to load a dispatch
 * appointment, ask for a dispatch password, request camera and microphone permissions, fetch a
 * room token or connect to the conference. It then lays out the remote participants, the self
 * view, a call timer and a bottom action bar. Flags shared across calls live in the VideoRoomState
 * singleton, so update() can run many times and each pass re-checks them. Conference callbacks
 * registered in initialize() feed notifications, interpreter-call status and stream changes back
 * into onStateUpdated(), which redraws everything inside one animation block. Inner classes build
 * the menu bar, participant tiles, menu items and the issue-report dialog.
 */
package com.belverex.details;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.RestController;
import com.belverex.api.VideoVisitTokenDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.videoroomview.InterpreterCallingStatusEnum;
import com.belverex.details.videoroomview.VideoRoomNotificationEnum;
import com.belverex.details.videoroomview.VideoRoomState;
import com.belverex.details.videoroomview.VideoRoomSyncEnum;
import com.belverex.details.videoroomview.VideoRoomUtils;
import com.belverex.interpreter.InterpreterInvitationPopup;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.Error;
import com.belverex.language.ExpenseType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.VideoRoomIssuesEnum;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.Base64;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Conference;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Consumer;

public class VideoVisit extends Page {

    /**
     * Added to the bottom safe-area inset by getBottomMenuHeight(), so the menu bar, the
     * interlocutor area and the interpreter pill all shift together on devices with a bottom
     * inset.
     */
    private static final int BOTTOM_MENU_HEIGHT_PX = 72;
    private static final int INTERPRETER_VIEW_HEIGHT_PX = 50;
    private static final int SELF_VIEW_HEIGHT_PX = 160;
    private static final int SELF_VIEW_RADIUS = 5;
    private static final int SELF_VIEW_WIDTH_PX = 104;
    /**
     * URL parameter keys read by update() and written by hyperlinkByRoomToken(); a dispatch link
     * carries "dispatch" and gains "passed" once the password has been accepted and a token
     * fetched.
     */
    public static final String PREFIX_APPOINTMENT_ID = "appointment-id";
    public static final String PREFIX_PASSWORD = "pass";
    public static final String PREFIX_DISPATCH = "dispatch";
    public static final String PREFIX_PASSED = "passed";
    public static final String PREFIX_TOKEN = "token";
    public static final String PREFIX_VIDEO = "video-visit";
    public static final String PREFIX_INTERPRETER_URL = "interpreter";
    /**
     * Prepended to the appointment-id parameter to name the conference room, e.g. appointment-id
     * 42 gives "AppointmentRoom42".
     */
    private static final String VIDEO_ROOM_PREFIX = "AppointmentRoom";
    /**
     * Shared singleton, so flags such as connected, timer and lastAppointment outlive this page
     * instance; open() resets only the per-visit subset.
     */
    private VideoRoomState state;
    /**
     * Holds the tiles of non-interpreter remote participants; interpreter tiles are parented to
     * the page instead.
     */
    private Group interlocutors;
    /**
     * Every remote tile created in updateParticipantViews(), interpreter or not; identity lookups
     * in this list stop the same stream from getting a second tile.
     */
    private List<ParticipantView> participants;
    /**
     * Placeholder pill shown while an interpreter is being called; null whenever none is
     * displayed.
     */
    private ParticipantView callingView;
    /**
     * Tile for the local stream, which is index 0 of the conference stream list; setupSelfView()
     * switches it between full-area and a small corner tile.
     */
    private ParticipantView selfContainer;
    private Label timerLabel;
    private BottomMenuBar bottomMenuBar;
    private Group waitingForOtherUserGroup;
    private Label waitingForOtherUserLabel;

    @Override
    public void initialize() {
        // Layout must come before the listeners, because setupConferenceListeners() hides
        // waitingForOtherUserGroup, which setupLayout() creates; the final onStateUpdated() then
        // draws the first frame.
        state = VideoRoomState.getInstance();
        setupLayout();
        setupConferenceListeners();
        onStateUpdated();
    }

    private void setupLayout() {
        setBackground(XVL.Colors.VIDEO_ROOM_BLUE);
        interlocutors = createInterlocutorsGroup();
        selfContainer = createSelfContainer();
        participants = new ArrayList<>();
        bottomMenuBar = createBottomMenuBar();
        timerLabel = createTimerLabel();
        createWaitingForUserGroup();
    }

    private Group createInterlocutorsGroup() {
        return (Group) new Group().setBackground(XVL.Colors.BLACK).setParent(this);
    }

    private ParticipantView createSelfContainer() {
        return (ParticipantView) new ParticipantView().setParent(this);
    }

    private BottomMenuBar createBottomMenuBar() {
        return (BottomMenuBar) new BottomMenuBar().setParent(this);
    }

    private Label createTimerLabel() {
        // Starts hidden; updateCommonElements() shows it only while more than one participant is
        // in the room and the conference reports no network issues.
        return (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBackground(XVL.Colors.VIDEO_ROOM_GREY).bringToFront()
                .setAlpha(false).setRadius(6).setParent(this);
    }

    /**
     * Conference errors open a dialog with the message, and every conference state change re-runs
     * onStateUpdated().
     */
    private void setupConferenceListeners() {
        XVL.conference.setOnError(message -> Dialog.create(AppointmentInfo.VIDEO_VISIT_ERROR, message));
        XVL.conference.setOnState(this::onStateUpdated);

        setOnParticipantDisconnectedHandler();
        setOnMessageReceivedHandler();
        setupOnRoomSyncStateUpdatedHandler();
        setOnNetworkQualityChangedHandler();
        // Starts hidden; loadDispatchAppointment() and updateWaitingForOtherUserGroup() decide
        // when it shows.
        waitingForOtherUserGroup.setAlpha(false);
    }

    private void setOnParticipantDisconnectedHandler() {
        // Null or empty identities are ignored. Otherwise each tile whose stream identity matches
        // is hidden, detached from its parent (interlocutors, or the page for an interpreter) and
        // dropped from participants, so a rejoin under the same identity gets a fresh tile.
        XVL.conference.setOnParticipantDisconnectedHandler(identity -> {
            if (StringUtils.isEmpty(identity)) {
                return;
            }

            participants.removeIf(p -> {
                if (identity.equals(p.stream.getIdentity())) {
                    p.setAlpha(false).setParent(null);
                    return true;
                }
                return false;
            });
        });
    }

    private void setOnMessageReceivedHandler() {
        // processingSyncData returns null when the NOTIFICATION key is absent or names no
        // constant; switching on that null throws NullPointerException, which lands in the catch
        // below and is only logged, so such messages produce a log line and no dialog.
        XVL.conference.setOnMessageReceived(map -> {
            try {
                handleNotification(processingSyncData(map, VideoRoomSyncEnum.NOTIFICATION.name(), VideoRoomNotificationEnum.class));
            } catch (Exception e) {
                XVL.device.log("Unexpected error processing message: " + e.getMessage());
            }
        });
    }

    /**
     * INTERPRETER_INVITED is shown only to the non-doctor side, LOOKING_FOR_INTERPRETER and
     * INTERPRETER_JOINING_TIMEOUT are shown to everyone, and any other constant does nothing
     * because there is no default branch.
     */
    private void handleNotification(VideoRoomNotificationEnum notification) {
        switch (notification) {
            case INTERPRETER_INVITED:
                if (!UserDetails.doctor(state.getLastAppointment())) {
                    Dialog.create(notification.getNotificationText());
                }
                break;
            case LOOKING_FOR_INTERPRETER:
            case INTERPRETER_JOINING_TIMEOUT:
                Dialog.create(notification.getNotificationText());
        }
    }

    private void setupOnRoomSyncStateUpdatedHandler() {
        XVL.conference.setOnRoomSyncStateUpdated(map -> {
            // Starts as IDLE so a thrown exception still leaves a non-calling status. A missing
            // key or unknown value yields null rather than an exception; either way, any value but
            // CALLING clears the calling flag and removes the placeholder.
            InterpreterCallingStatusEnum callingStatusState = InterpreterCallingStatusEnum.IDLE;
            try {
                callingStatusState = processingSyncData(map, VideoRoomSyncEnum.INTERPRETER_CALL_STATUS.name(), InterpreterCallingStatusEnum.class);
            } catch (Exception e) {
                XVL.device.log("Unexpected error processing room sync state: " + e.getMessage());
            }

            state.setCallingInterpreter(callingStatusState == InterpreterCallingStatusEnum.CALLING);
            updateCallingView();
        });
    }

    private void setOnNetworkQualityChangedHandler() {
        // Each network-quality change with a known appointment files an INTERNET_CONNECTION_ISSUES
        // report; the response is ignored.
        XVL.conference.setNetworkQualityChangedHandler(() -> {
            if (state.getLastAppointment() != null) {
                RestController.videoRoomIssue(state.getLastAppointment().getAppointmentId(), VideoRoomIssuesEnum.INTERNET_CONNECTION_ISSUES, v -> {
                });
            }
        });
    }

    /**
     * Called only from the room sync state handler; showCallingView() adds nothing when an
     * interpreter is already in the room.
     */
    private void updateCallingView() {
        if (state.isCallingInterpreter()) {
            showCallingView();
        } else {
            removeCallingView();
        }
    }

    private void createWaitingForUserGroup() {
        // Hidden until needed; its text is set in updateWaitingForOtherUserGroup().
        waitingForOtherUserGroup = (Group) new Group().setBackground(XVL.Colors.WHITE)
                .setFrame(50, -150, 50, -70, 50, 150, 50, 70)
                .setRadius(5).setParent(this);
        waitingForOtherUserLabel = (Label) new Label().setFont(MenusFonts.MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(50, -120, 50, -60, 50, 120, 50, 60)
                .setRadius(5).setParent(waitingForOtherUserGroup);
    }

    /**
     * The null check must come first because the third condition dereferences the patient. True
     * only for a doctor whose patient's company allows interpreters, when the suggest-interpreter
     * system parameter equals 1 and no interpreter is present. The result both ticks the menu
     * check and decides whether inviteInterpreterAction() opens the invitation popup.
     */
    private boolean isInviteInterpreterCheckChecked() {
        return state.getLastAppointment() != null
                && UserDetails.doctor(state.getLastAppointment())
                && InsuranceDetails.companyPreference(state.getLastAppointment().getPatient().getCompanyId(), CompanyPreferenceEnum.INTERPRETER_ALLOWED)
                && SysParam.getSuggestInterpreterService() == 1
                && !VideoRoomUtils.isInterpreterInRoom();
    }

    /**
     * Controls whether the invite check appears in the menu at all, independent of whether
     * inviting is currently allowed.
     */
    private boolean isInterpreterCheckVisible() {
        return state.getLastAppointment() != null && UserDetails.doctor(state.getLastAppointment());
    }

    @Override
    public void open() {
        super.open();

        // Resets the per-visit flags so the next update() asks for permissions again, treats the
        // pass as the first one for the dispatch password popup, and may request a fresh
        // interpreter token; connected, lastAppointment and timer keep their values.
        state.setLoadedLatestRevision(false);
        state.setPermissionsGranted(false);
        state.setPermissionsReceived(false);
        state.setFirstUpdate(true);
        state.setInterpreterTokenRequested(false);
        // Also re-enables the invite check, which a previous calling view may have disabled.
        removeCallingView();
    }

    @Override
    public boolean update(Map<String, String> url) {
        // update() is a chain of early exits, and each guard below depends on flags that earlier
        // guards or callbacks set, so reordering them changes which popup or request fires.
        if (shouldBlockUpdate(url)) {
            return false;
        }

        // Must run before shouldLoadDispatchAppointment(), which reads the passwordMode computed
        // here.
        updateStateFromUrl(url);

        // The load is asynchronous, so this pass returns true only if some appointment is already
        // stored at this moment; once the callback stores the loaded one, a later pass returns
        // true.
        if (shouldLoadDispatchAppointment(url)) {
            loadDispatchAppointment(url);
            return state.getLastAppointment() != null;
        }

        // On the first pass of a dispatch link without a token the password popup opens; clearing
        // firstUpdate keeps later passes from opening it again.
        if (shouldShowDispatchPasswordPopup(url)) {
            showDispatchPasswordPopup(url);
            state.setFirstUpdate(false);
            return true;
        }

        // Later passes of a password-only dispatch link stop here until the popup navigates to a
        // URL that carries a token.
        if (url.containsKey(PREFIX_DISPATCH) && !url.containsKey(PREFIX_TOKEN)) {
            return true;
        }

        // From here on, a stored appointment counts as the loaded dispatch appointment, which also
        // unlocks the waiting text and the timer in dispatch mode.
        state.setLoadedDispatchAppointment(state.getLastAppointment() != null);

        // Permissions are requested once per open(); the asynchronous answer sets
        // permissionsGranted and, when granted, calls XVL.screen.update().
        if (shouldRequestPermissions()) {
            requestPermissions(url);
            return false;
        }

        // Without granted permissions the page stays open but does not connect; a forced token
        // skips this gate.
        if (!state.isPermissionsGranted() && !User.isTokenForced()) {
            return true;
        }

        onStateUpdated();

        // A plain link without a token, neither dispatch nor interpreter, ends any running call
        // and goes home; e.g. a URL with only appointment-id=42 stops here.
        if (shouldEndCallAndReturnHome(url)) {
            endCallAction().run();
            hyperlink("home");
            return true;
        }

        AppointmentGetDto appointment = getAppointmentFromUrl(url);

        // Translation mode skips both appointment checks, so the room can open without a scheduled
        // appointment.
        if (!User.translationMode) {
            if (shouldShowAppointmentChangedDialog(appointment, url)) {
                showAppointmentChangedDialog();
                return true;
            }
            // A known appointment whose status is not APPOINTMENT_SCHEDULED triggers a refetch,
            // and the pass reports whether a refetched revision has already arrived.
            if (isNotScheduledAppointment(appointment)) {
                refreshAppointmentAndShowChangedDialog(appointment);
                return state.isLoadedLatestRevision();
            }
        }

        // Nothing more to do when this appointment is already the current one, which keeps
        // repeated passes from reconnecting.
        if (isSameAppointment(appointment)) {
            return true;
        }

        // In dispatch or interpreter mode the appointment already stored in state is kept rather
        // than replaced by the local lookup.
        if (!(state.isDispatchMode() || url.containsKey(PREFIX_INTERPRETER_URL))) {
            state.setLastAppointment(appointment);
        }

        // Connecting happens once per connected session. An interpreter link without a token first
        // fetches one, and connectInterpreter() navigates to a URL that brings the token into a
        // later pass.
        if (!state.isConnected()) {
            if (url.containsKey(PREFIX_INTERPRETER_URL) && !url.containsKey(PREFIX_TOKEN)) {
                return connectInterpreter(url);
            }
            connectToVideoRoom(url);
        }

        return true;
    }

    /**
     * Blocks every pass until the appointment list exists, except for dispatch and interpreter
     * links, which are let through regardless.
     */
    private boolean shouldBlockUpdate(Map<String, String> url) {
        return UserDetails.appointments() == null
                && !url.containsKey(PREFIX_DISPATCH)
                && !url.containsKey(PREFIX_INTERPRETER_URL);
    }

    private void updateStateFromUrl(Map<String, String> url) {
        // Password mode means a dispatch link with no token yet; dispatch mode means the password
        // step is done, marked by the "passed" parameter that hyperlinkByRoomToken() adds.
        state.setPasswordMode(url.containsKey(PREFIX_DISPATCH) && !url.containsKey(PREFIX_TOKEN));
        state.setDispatchMode(url.containsKey(PREFIX_PASSED));
    }

    private boolean shouldLoadDispatchAppointment(Map<String, String> url) {
        // Reloads when nothing is loaded yet, or when the stored appointment differs from the URL
        // (e.g. stored 12, appointment-id=15), but only in password mode and never for interpreter
        // links. Integer.parseInt throws NumberFormatException if appointment-id is not a number.
        return (!state.isLoadedDispatchAppointment() || (state.getLastAppointment() != null
                && url.get(PREFIX_APPOINTMENT_ID) != null
                && state.getLastAppointment().getAppointmentId() != Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID))))
                && state.isPasswordMode()
                && !url.containsKey(PREFIX_INTERPRETER_URL);
    }

    private void loadDispatchAppointment(Map<String, String> url) {
        // The flag is set before the request so later passes do not fire it again while it is in
        // flight.
        state.setLoadedDispatchAppointment(true);
        RestController.getAppointment(Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID)), new RestController.Callback<AppointmentGetDto>() {
            @Override
            public void result(AppointmentGetDto result) {
                // On success the appointment becomes current, the time window is checked (which
                // may send the user home with a persistent dialog), and the waiting banner is
                // shown.
                state.setLastAppointment(result);
                showIncorrectTimeDialog(result);
                waitingForOtherUserGroup.setAlpha(true);
            }

            @Override
            public void error(Error error, String message, Map<String, Object> data) {
                // On failure the error dialog is shown and the page navigates home.
                Dialog.create(error);
                hyperlink("home");
            }
        });
    }

    private boolean shouldShowDispatchPasswordPopup(Map<String, String> url) {
        return state.isFirstUpdate() &&
                url.containsKey(PREFIX_DISPATCH) && !url.containsKey(PREFIX_TOKEN);
    }

    private void showDispatchPasswordPopup(Map<String, String> url) {
        // Lays out the room first so the popup sits over a drawn page.
        onStateUpdated();
        Edit edit = (Edit) new Edit().setBorder(XVL.Colors.AD_BLUE, 1).setRadius(5);
        CustomizablePopup popup = CustomizablePopup.create();

        popup.addContent(AppointmentInfoV1.ENTER_DISPATCH_PASSWORD)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                    // The typed value is compared with the Base64 decoding of the dispatch
                    // parameter, and an empty decode never matches. On a match a room token is
                    // requested with the appointment id and the "pass" parameter, and its result
                    // navigates to a token-bearing URL; the popup is dismissed right after the
                    // request is sent, not after the answer.
                    String password = decodeDispatchData(url);
                    if (StringUtils.isNotEmpty(password) && password.equals(edit.getValue())) {
                        RestController.getVideoAppointmentToken(Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID)), url.get(PREFIX_PASSWORD), new RestController.Callback<VideoVisitTokenDto>() {
                            public void result(VideoVisitTokenDto result) {
                                hyperlinkByRoomToken(url, result.getToken());
                            }

                            public void error(Error error, String message, Map<String, Object> data) {
                                Dialog.create(error);
                                hyperlink("home");
                            }
                        });
                        Popup.dismiss(popup);
                    } else {
                        // A wrong entry opens a separate notice, and the password popup stays open
                        // for another try.
                        CustomizablePopup.create(AppointmentInfoV1.WRONG_PASSWORD)
                                .addCloseButton(true)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                }), true).show();
                    }
                }))
                .setOnCloseAction(() -> hyperlink("home"))
                .addCloseButton(true)
                .addContent(edit, 30).show();

        // Permissions are only checked here, not stored in state; a denial shows the permissions
        // popup while the password popup is still up.
        XVL.conference.permissionsGranted(permissionGranted -> {
            if (!permissionGranted) {
                ToolsForAppointment.showVideoAndMicPermissionsPopup(this);
            }
        });
    }

    /**
     * True only once per open(), and never for a user with a forced token or while in translation
     * mode.
     */
    private boolean shouldRequestPermissions() {
        return !state.isPermissionsReceived() && !User.isTokenForced() && !User.translationMode;
    }

    private void requestPermissions(Map<String, String> url) {
        // Marked before the asynchronous call so later passes do not request again.
        state.setPermissionsReceived(true);
        // Interpreter links use the delayed variant of the permission request.
        if (url.containsKey(PREFIX_INTERPRETER_URL)) {
            XVL.conference.grantPermissionsForVideoRoomWithDelay(getPermissionGrantedConsumer(url));
            return;
        }
        XVL.conference.permissionsGranted(getPermissionGrantedConsumer(url));
    }

    private Consumer<Boolean> getPermissionGrantedConsumer(Map<String, String> url) {
        return permissionGranted -> {
            // Records the answer and sends one analytics event covering camera and microphone
            // together.
            state.setPermissionsGranted(permissionGranted);
            MixpanelEvents.permission(
                    permissionGranted,
                    MixpanelSuperProperty.CAMERA,
                    MixpanelSuperProperty.MICROPHONE
            );
            if (permissionGranted) {
                XVL.screen.update();
                return;
            }
            // On denial an entry attempt is reported, the page goes back, and 1100 ms later the
            // permissions popup is shown.
            videoRoomEntryAttempt(url);
            back();
            XVL.device.schedule(1100, () -> {
                ToolsForAppointment.showVideoAndMicPermissionsPopup(this);
            });
        };

    }

    private boolean shouldEndCallAndReturnHome(Map<String, String> url) {
        // StringUtils.isEmpty treats a missing token and an empty one alike.
        return StringUtils.isEmpty(url.get(PREFIX_TOKEN))
                && !state.isDispatchMode()
                && !url.containsKey(PREFIX_INTERPRETER_URL);
    }

    private AppointmentGetDto getAppointmentFromUrl(Map<String, String> url) {
        // Falls back to the current action appointment when the URL has no id.
        if (StringUtils.isNotEmpty(url.get(PREFIX_APPOINTMENT_ID))) {
            return ToolsForAppointment.getAppointment(Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID)));
        } else {
            return ToolsForAppointment.getAppointment(UserDetails.getActionAppointmentId());
        }
    }

    private boolean shouldShowAppointmentChangedDialog(AppointmentGetDto appointment, Map<String, String> url) {
        // Only plain appointment links get this dialog; dispatch and interpreter links are exempt
        // even when no local appointment is found.
        return appointment == null && url.get(PREFIX_DISPATCH) == null && url.get(PREFIX_INTERPRETER_URL) == null;
    }

    private void refreshAppointmentAndShowChangedDialog(AppointmentGetDto appointment) {
        // Each call sends a new request, and the dialog shows only if an earlier request has
        // already finished. So the first pass returns false with no dialog, and a later pass after
        // the answer shows the dialog and returns true. The answer replaces the matching entry in
        // the local list, so the next lookup sees the fresh revision.
        int appointmentId = appointment.getAppointmentId();
        RestController.getAppointment(appointmentId, new RestController.Callback<AppointmentGetDto>() {
            @Override
            public void result(AppointmentGetDto answer) {
                // Set on both outcomes, so a failed request does not keep the page waiting.
                state.setLoadedLatestRevision(true);
                if (answer != null) {
                    UserDetails.appointments().removeIf(a -> a.getAppointmentId() == appointmentId);
                    UserDetails.appointments().add(answer);
                }
            }

            @Override
            public void error(Error error, String message, Map<String, Object> data) {
                state.setLoadedLatestRevision(true);
            }
        });
        if (state.isLoadedLatestRevision()) {
            showAppointmentChangedDialog();
        }
    }

    private boolean isSameAppointment(AppointmentGetDto appointment) {
        // Compares ids only, so a newer revision of the same appointment still counts as the same.
        return state.getLastAppointment() != null && appointment != null
                && appointment.getAppointmentId() == state.getLastAppointment().getAppointmentId();
    }

    private boolean connectInterpreter(Map<String, String> url) {
        // Guards against repeated passes firing duplicate token requests: once a request has been
        // sent in this visit, later passes return false.
        if (state.isInterpreterTokenRequested()) {
            return false;
        }
        state.setInterpreterTokenRequested(true);
        RestController.getInterpreterVideoToken(Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID)), url.get(PREFIX_PASSWORD), new RestController.Callback<VideoVisitTokenDto>() {
            public void result(VideoVisitTokenDto result) {
                hyperlinkByRoomToken(url, result.getToken());
            }

            public void error(Error error, String message, Map<String, Object> data) {
                // Clearing the flag on error lets a later pass request again.
                state.setInterpreterTokenRequested(false);
                hyperlink("home");
                Dialog.create(message);
            }
        });
        return true;
    }

    private void hyperlinkByRoomToken(Map<String, String> url, String token) {
        // The id is parsed and printed again, which turns e.g. "007" into "7" and throws on a
        // non-numeric value. Dispatch links keep their dispatch value and gain passed=1, which
        // switches the next pass into dispatch mode; interpreter links keep interpreter=1.
        HyperlinkBuilder.Builder builder =
                HyperlinkBuilder.builder()
                        .setPrefix(PREFIX_VIDEO)
                        .addParam(PREFIX_TOKEN, token)
                        .addParam(PREFIX_APPOINTMENT_ID, String.valueOf(Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID))));

        if (url.containsKey(PREFIX_DISPATCH)) {
            builder.addParam(PREFIX_DISPATCH, url.get(PREFIX_DISPATCH))
                    .addParam(PREFIX_PASSED, "1");
        } else if (url.containsKey(PREFIX_INTERPRETER_URL)) {
            builder.addParam(PREFIX_INTERPRETER_URL, "1");
        }

        hyperlink(builder.build().getURL());
    }

    private void connectToVideoRoom(Map<String, String> url) {
        // Marked connected before connecting so update() does not start a second connection.
        state.setConnected(true);
        bottomMenuBar.microphone.setChecked(true);
        if (bottomMenuBar.camera != null) {
            // Camera 1 is the starting camera; the switch button toggles between 1 and 2 with 3
            // minus the current value, and the camera button passes 0 when unchecked.
            state.setLastCamera(1);
            bottomMenuBar.camera.setChecked(true);
            XVL.conference.setCamera(1);
        }
        // The timer restarts from zero for each connection, and updateWaitingForOtherUserGroup()
        // uses timer 0 to decide whether the waiting banner shows.
        state.setTimer(0);
        String token = url.get("token");
        if (url.containsKey("appointment-id")) {
            XVL.conference.setRoomName(VIDEO_ROOM_PREFIX + url.get("appointment-id"));
        } else {
            XVL.conference.setRoomName(null);
        }
        XVL.conference
                .setMuted(false)
                .connect(token);
    }

    private Runnable endCallAction() {
        // Shared by the hang-up button and the appointment-changed dialog. wasConnected is set so
        // that a later updateParticipantViews() pass that finds no streams sends the user home and
        // clears the stored appointment.
        return () -> {
            state.setConnected(false);
            state.setWasConnected(true);
            // Tiles are detached before the list is cleared, since clearing the list alone would
            // leave them on screen.
            participants.forEach(p -> p.setParent(null));
            participants.clear();
            XVL.conference.disconnect();
        };
    }

    private void showAppointmentChangedDialog() {
        // Closing the dialog runs endCallAction().
        Dialog.create(Error.APPOINTMENT_CHANGED).then(endCallAction());
    }

    private boolean isNotScheduledAppointment(AppointmentGetDto appointment) {
        // A null appointment does not count as unscheduled; shouldShowAppointmentChangedDialog()
        // handles that case.
        return appointment != null && appointment.getStatus() != Status.APPOINTMENT_SCHEDULED;
    }

    private void showIncorrectTimeDialog(AppointmentGetDto appointment) {
        // Either failure sends the user home and leaves a persistent dialog: the first says the
        // link expired, and the second gives the scheduled date, local time and time zone.
        if (!ToolsForAppointment.checkVideoRoomTimeAfter(appointment)) {
            hyperlink("home");
            Dialog.create(Error.LINK_WAS_EXPIRED).makePersistent();
            return;
        }

        if (!ToolsForAppointment.checkVideoRoomTimeBefore(appointment)) {
            hyperlink("home");
            Dialog.create(AppointmentInfo.VIDEO_VISIT_START_AT,
                    ToolsForAppointment.extractDateStr(appointment),
                    XVL.formatter.fromTime(appointment.getScheduledTimestamp().toLocalTime()),
                    ToolsForAppointment.getTimeZoneByLocationType(appointment)).makePersistent();
        }
    }

    private static String decodeDispatchData(Map<String, String> url) {
        // Converts the URL-safe Base64 alphabet to the standard one ('-' to '+', '_' to '/') and
        // pads with '=' to a multiple of four; e.g. a 10-character value gets two '=' for 12.
        // Returns an empty string when the parameter is missing or decoding returns null; new
        // String(byte[]) uses the platform default charset.
        if (url.get(PREFIX_DISPATCH) != null) {
            StringBuilder data = new StringBuilder(url.get(PREFIX_DISPATCH));
            data = new StringBuilder(data.toString().replace('-', '+').replace('_', '/'));
            while (data.length() % 4 != 0) {
                data.append("=");
            }
            byte[] arr = Base64.decode(data.toString());
            if (arr != null) {
                return new String(arr);
            }
        }
        return "";
    }

    private void updateTimer() {
        // Ticks once a second only while more than one participant is in the room; when that
        // stops, no new tick is scheduled and the count freezes.
        if (VideoRoomUtils.isMoreThanOneParticipantsInRoom()) {
            state.setTimer(state.getTimer() + 1);
            if (!XVL.conference.hasNetworkIssues()) {
                // Formats seconds as minutes, tens and units: t = 125 gives 125/60 = 2, 125/10 % 6
                // = 0 and 125 % 10 = 5, shown as "2:05". Minutes are not wrapped, so 3700 shows
                // "61:40". During network issues the count still advances but the text is not
                // refreshed.
                timerLabel.setHTML(state.getTimer() / 60 + ":" + state.getTimer() / 10 % 6 + state.getTimer() % 10);
            }
            // The width is recomputed each tick because the text length changes.
            timerLabel.setFrame(12, TopNavigationBar.height() + 12, timerLabel.calculateWidth() + 12, 24);
            XVL.device.schedule(this, 1000, this::updateTimer);
        }
    }

    private void updateWaitingForOtherUserGroup() {
        // Text is set only when this user is alone, an appointment is known and, in dispatch mode,
        // the dispatch appointment has loaded. Doctors, and dispatched sessions with a dispatch
        // target, read that the patient will join. Others read that the doctor will join, named by
        // the dispatch target when one is set and otherwise by the doctor name.
        if (VideoRoomUtils.getParticipants(true).size() == 1
                && state.getLastAppointment() != null
                && (state.isLoadedDispatchAppointment() || !state.isDispatchMode())) {
            waitingForOtherUserLabel.setText(UserDetails.doctor(state.getLastAppointment())
                    || (StringUtils.isNotEmpty(state.getLastAppointment().getDispatchTo()) && state.isDispatchMode())
                    ? XVL.formatter.format(AppointmentInfoV1.PATIENT_WILL_JOIN_AT_ANY_MOMENT)
                    : XVL.formatter.format(AppointmentInfoV1.DOCTOR_WILL_JOIN_AT_ANY_MOMENT,
                    StringUtils.isNotEmpty(state.getLastAppointment().getDispatchTo())
                            ? state.getLastAppointment().getDispatchTo()
                            : Doctors.getDoctorName(state.getLastAppointment().getProfileDetails())));
        }
        // Visible only for a non-interpreter who is alone and whose timer has never started; only
        // connectToVideoRoom() resets the timer, so the banner does not return after the other
        // side leaves mid-call.
        waitingForOtherUserGroup.setAlpha(!VideoRoomUtils.amIInterpreter()
                && VideoRoomUtils.getParticipants(true).size() == 1
                && state.getTimer() == 0);
    }

    private void videoRoomEntryAttempt(Map<String, String> url) {
        // Uses the URL id when present, otherwise the action appointment id; both callbacks ignore
        // the outcome.
        RestController.videoRoomIssue(
                StringUtils.isNotEmpty(url.get(PREFIX_APPOINTMENT_ID))
                        ? Integer.parseInt(url.get(PREFIX_APPOINTMENT_ID))
                        : UserDetails.getActionAppointmentId(),
                VideoRoomIssuesEnum.ROOM_ENTRY_ATTEMPT, new RestController.Callback<Void>() {
                    @Override
                    public void result(Void answer) {
                    }

                    @Override
                    public void error(Error error, String message, Map<String, Object> data) {
                    }
                });
    }

    private void inviteInterpreterAction(MenuItem menuItem) {
        // The check is set from the current conditions rather than left as the tap toggled it, so
        // it stays ticked only when inviting is allowed.
        boolean isCheckedInviteInterpreter = isInviteInterpreterCheckChecked();
        menuItem.setChecked(isCheckedInviteInterpreter);
        if (isCheckedInviteInterpreter) {
            inviteInterpreter();
        } else {
            // No "not available" dialog appears when the reason is that an interpreter is already
            // present.
            if (!VideoRoomUtils.isInterpreterInRoom()) {
                Dialog.create(Wizard.INTERPRETER_SERVICE_NOT_AVAILABLE);
            }
        }
    }

    private void inviteInterpreter() {
        // The chosen language is passed on to callInterpreter().
        new InterpreterInvitationPopup()
                .setPopupTitle(Wizard.INTERPRETER_INVITE_BY_DOCTOR)
                .setPrimaryButtonAction(language -> callInterpreter(language)).show();
    }

    private void callInterpreter(SpokenLanguage appointmentLanguage) {
        // Disabled while the invite is sent. Success leaves it disabled until the next
        // onStateUpdated() sets it from the calling flag; failure re-enables it and shows the
        // error.
        bottomMenuBar.inviteInterpreterCheck.setDisabled(true);
        RestController.inviteInterpreter(state.getLastAppointment().getAppointmentId(), appointmentLanguage, new RestController.Callback<Void>() {
            @Override
            public void result(Void answer) {
            }

            @Override
            public void error(Error error, String message, Map<String, Object> data) {
                Dialog.create(error);
                bottomMenuBar.inviteInterpreterCheck.setDisabled(false);
            }
        });
    }

    private void reportClickAction() {
        // Clears any open popups, such as the more-actions shade, before showing the report
        // dialog.
        Popup.dismissAll(false);
        ReportDialogContent content = new ReportDialogContent();
        CustomizablePopup.create()
                .setImage(StatusImages.PREHOME_CANCELLED, 40)
                .addCloseButton(true)
                .addContent(content, ReportDialogContent.CONTENT_HEIGHT)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Wizard.BACK_LABEL, CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> Popup.dismissAll(false)))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfo.REPORT, CustomizablePopup.ButtonStylesEnum.PRIMARY, content.reportButtonClick()))
                .show();
    }

    private void onStateUpdated() {
        // The four steps run inside one animate call; updateCommonElements() may return early, but
        // the waiting banner and tiles are still updated because they are separate steps.
        XVL.screen.animate(() -> {
            setupBaseElementFrames();
            updateCommonElements();
            updateWaitingForOtherUserGroup();
            updateParticipantViews();
        });
    }

    private void setupBaseElementFrames() {
        // The bar's height includes the safe area. The interlocutors fill the space between the
        // top bar and this bar, stacked in a column in portrait and a row in landscape.
        bottomMenuBar.setFrame(0, 0, 100, -getBottomMenuHeight(), 100, 0, 0, BOTTOM_MENU_HEIGHT_PX);

        interlocutors.setFrame(0, TopNavigationBar.height(), 0, -getBottomMenuHeight());
        interlocutors.setPositioning(isPortrait()
                ? BaseGroup.Measurements.Positioning.COLUMN
                : BaseGroup.Measurements.Positioning.ROW);
    }

    private void updateCommonElements() {
        bottomMenuBar.layoutElements();
        // The invite check is ticked from the current conditions on every redraw and disabled
        // while an interpreter is being called.
        bottomMenuBar.inviteInterpreterCheck.setChecked(isInviteInterpreterCheckChecked());
        bottomMenuBar.inviteInterpreterCheck.setDisabled(state.isCallingInterpreter());

        // Three cases: network issues replace the self-view name with a warning and hide the
        // timer, being alone hides the timer, and otherwise the timer is shown.
        if (XVL.conference.hasNetworkIssues()) {
            selfContainer.setName(XVL.formatter.format(AppointmentInfo.VIDEO_VISIT_NETWORK_ISSUES));
            timerLabel.setAlpha(false);
        } else if (!VideoRoomUtils.isMoreThanOneParticipantsInRoom()) {
            timerLabel.setAlpha(false);
        } else {
            // In dispatch mode before the appointment loads, the timer is not started and
            // setupSelfView() is skipped for this pass.
            if (state.isDispatchMode() && !state.isLoadedDispatchAppointment()) {
                return;
            }
            // The decrement cancels the increment inside updateTimer(), so a redraw refreshes the
            // label without adding a second (30 becomes 29, then 30 again), while updateTimer()
            // still schedules a tick.
            state.setTimer(state.getTimer() - 1);
            updateTimer();
            timerLabel.setAlpha(true);
        }
        setupSelfView();
    }

    private void updateParticipantViews() {
        // Streams that already have a tile in interlocutors are removed from this list below, so
        // only the local stream and new remote streams remain for the loops that follow.
        List<Conference.Stream> streams = XVL.conference.streams();

        // Iterates over a copy, so detaching views cannot disturb the iteration.
        for (View view : new Vector<>(interlocutors.getChildren())) {
            if (view instanceof ParticipantView) {
                ParticipantView pw = (ParticipantView) view;
                if (streams.contains(pw.stream)) {
                    streams.remove(pw.stream);
                } else {
                    view.setAlpha(false).setParent(null);
                }
            }
        }

        // The first stream is the local one, shown in the self view; the rest are remote participants.
        for (int i = streams.size() - 1; i > 0; i--) {
            // Index 0 is left out by the loop bound. Identities already in participants are
            // skipped, which covers interpreter tiles: they live on the page rather than in
            // interlocutors, so they were not matched above.
            Conference.Stream stream = streams.get(i);
            if (participants.stream().anyMatch(p -> Objects.equals(p.stream.getIdentity(), stream.getIdentity()))) {
                continue;
            }

            ParticipantView newParticipant = new ParticipantView();
            participants.add(newParticipant);
            // The stream must be set before setName() and the interpreter check, which both read
            // it.
            newParticipant.updateStream(stream);
            newParticipant.setName();

            // An interpreter tile becomes the corner pill with audio bars and replaces any calling
            // placeholder; other tiles join the interlocutors group.
            if (VideoRoomUtils.isInterpreter(stream.getIdentity())) {
                configureInterpreterView(newParticipant);
            } else {
                configureParticipantView(newParticipant);
            }
            newParticipant.attachInterpreterAudioIndicator();
        }

        // An empty list while an interpreter is in the room changes nothing. A non-empty list
        // makes stream 0 the self view and records that a connection existed.
        if (!streams.isEmpty() || !VideoRoomUtils.isInterpreterInRoom()) {
            if (!streams.isEmpty()) {
                state.setWasConnected(true);
                selfContainer.updateStream(streams.get(0));
                selfContainer.setName();
            } else {
                // An empty list after a connection ends the visit: the self stream is detached,
                // both flags are cleared, the page goes home and the stored appointment is
                // dropped, so this runs once per connection.
                if (selfContainer.stream != null) {
                    selfContainer.updateStream(null);
                }
                if (state.isWasConnected()) {
                    state.setConnected(false);
                    state.setWasConnected(false);
                    hyperlink("home");
                    state.setLastAppointment(null);
                }
            }
        }
    }

    private void showCallingView() {
        // Any old placeholder is removed first so at most one exists, and none is shown once an
        // interpreter has joined.
        removeCallingView();
        if (VideoRoomUtils.isInterpreterInRoom()) {
            return;
        }

        callingView = new ParticipantView();
        // The pill shows the interpreter label and a calling label; its width is the label width
        // plus 24.
        callingView.configureCallingName();
        bottomMenuBar.inviteInterpreterCheck.setDisabled(true);

        // Only doctors get the button that hangs up the interpreter call.
        if (UserDetails.doctor(state.getLastAppointment())) {
            createKickInterpreterButton(callingView);
        }

        layoutInterpreterView(callingView, callingView.getInterpreterWidth());
    }

    private void removeCallingView() {
        if (callingView != null) {
            callingView.setAlpha(false);
            callingView.setParent(null);
            callingView = null;
        }
        bottomMenuBar.inviteInterpreterCheck.setDisabled(false);
    }

    private void configureInterpreterView(ParticipantView participant) {
        removeCallingView();

        // The joined-interpreter pill is 10 px wider than the calling placeholder.
        int titleWidth = participant.getInterpreterWidth() + 10;

        if (UserDetails.doctor(state.getLastAppointment())) {
            createKickInterpreterButton(participant);
        }

        layoutInterpreterView(participant, titleWidth);
    }

    private void layoutInterpreterAudioSection(View view) {
        // Shared by the calling label and the audio bars, so both take the same spot under the
        // name.
        view.setFrame(12, 24, -12, -8);
    }

    private void createKickInterpreterButton(Group participant) {
        // Tapping opens a confirmation in which only Yes calls removeInterpreterHandler(); No and
        // the close button do nothing.
        Button removeInterpreter = (Button) new Button()
                .setOnClick(() ->
                        CustomizablePopup.create(AppointmentInfoV1.REMOVE_INTERPRETER)
                                .setButtonsDirection(LinearLayout.Direction.COLUMN)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES, CustomizablePopup.ButtonStylesEnum.PRIMARY, this::removeInterpreterHandler), true)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO, CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> {
                                }), true)
                                .addCloseButton(true)
                                .show())
                .setFrame(100, -14, 0, -5, 100, 4, 0, 14).setParent(participant)
                .setBackground(XVL.Colors.BLACK).setRadius(15);

        // The close icon is inset 3 px inside the round black button.
        new Image().setResource(Pictures.BUTTON_CLOSE_WHITE).setFrame(3, 3, -3, -3).setParent(removeInterpreter);
        removeInterpreter.bringToFront();
    }

    private void removeInterpreterHandler() {
        // Non-doctors return without a request. The hang-up response is ignored; the tile goes
        // away through the participant-disconnected handler when the interpreter's stream leaves.
        if (!UserDetails.doctor(state.getLastAppointment())) {
            return;
        }

        RestController.hangupInterpreterCall(state.getLastAppointment().getAppointmentId(), new RestController.Callback<Void>() {
            @Override
            public void result(Void answer) {
            }

            @Override
            public void error(Error error, String message, Map<String, Object> data) {
            }
        });
    }

    private void layoutInterpreterView(Group interpreter, int width) {
        // Height is INTERPRETER_VIEW_HEIGHT_PX and width is the passed value; the vertical offset
        // subtracts that height, the bottom menu height and a 12 px gap so the pill stays above
        // the menu bar whatever the safe area.
        interpreter.setFrame(100, -width - 12,
                        100, -INTERPRETER_VIEW_HEIGHT_PX - getBottomMenuHeight() - 12,
                        0, width, 0, INTERPRETER_VIEW_HEIGHT_PX)
                .bringToFront()
                .setBackground(XVL.Colors.INTERPRETER_INDICATOR_BACKGROUND)
                .setRadius(12).setParent(this);
    }

    private void configureParticipantView(ParticipantView newParticipant) {
        // Added with column measurements to the interlocutors group, whose positioning switches
        // between column and row with orientation.
        newParticipant.setParent(interlocutors, BaseGroup.Measurements.column());
    }

    private void setupSelfView() {
        // The interpreter has no visible self view at all.
        boolean isInterpreter = selfContainer.isInterpreter();
        selfContainer.setAlpha(!isInterpreter);

        if (isInterpreter) {
            return;
        }

        // With another participant present, the self view shrinks to a SELF_VIEW_WIDTH_PX by
        // SELF_VIEW_HEIGHT_PX corner tile below the top bar with rounded corners. When alone, it
        // fills the area between the top bar and the bottom menu with square corners. The stream's
        // radius is kept in step with the tile.
        if (VideoRoomUtils.isMoreThanOneParticipantsInRoom()) {
            selfContainer.isSmallView = true;
            selfContainer.setFrame(100, -SELF_VIEW_WIDTH_PX - 12,
                            0, TopNavigationBar.height() + 12, 0,
                            SELF_VIEW_WIDTH_PX, 0, SELF_VIEW_HEIGHT_PX)
                    .setRadius(SELF_VIEW_RADIUS);
            if (selfContainer.stream != null) {
                selfContainer.stream.setRadius(SELF_VIEW_RADIUS);
            }
        } else {
            selfContainer.isSmallView = false;
            selfContainer.setFrame(0, TopNavigationBar.height(), 0, -getBottomMenuHeight())
                    .setRadius(0);
            if (selfContainer.stream != null) {
                selfContainer.stream.setRadius(0);
            }
        }
        // isSmallView must be set before this, since setupFont() reads it.
        selfContainer.setupFont();
    }

    private float getBottomMenuHeight() {
        // E.g. a 34 px bottom inset gives 106 px.
        return XVL.screen.getSafeArea().bottom() + BOTTOM_MENU_HEIGHT_PX;
    }

    private <E extends Enum<E>> E processingSyncData(Map<String, String> roomSyncState, String param, Class<E> type) {
        // Returns null for a null map, a missing key, or a value that names no constant of the
        // type. A key mapped to null makes Enum.valueOf throw NullPointerException, which is not
        // caught here and reaches the callers' catch blocks.
        if (roomSyncState != null && roomSyncState.containsKey(param)) {
            try {
                return Enum.valueOf(type, roomSyncState.get(param));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Holds the hang-up button and the optional action items; layoutElements() works out which
     * items show, and where, on every redraw.
     */
    private final class BottomMenuBar extends Group {
        /**
         * In portrait, more than three visible action items overflow into the more-actions shade.
         */
        private static final int MAX_VISIBLE_INLINE_ITEMS_COUNT = 3;
        private static final int ADDITIONAL_ACTION_ROW_HEIGHT_PX = 24;
        private static final int ITEM_SIZE = 40;

        /**
         * The order here decides which items stay inline in portrait: the first three visible ones
         * are inline and the rest go to the shade.
         */
        private final List<MenuItem> actionButtons;
        private final Group actionButtonsPanel;
        private final BaseGroup.Measurements menuItemMeasurements;

        private final MenuItem microphone;
        private final MenuItem camera;
        private final MenuItem reportButton;
        private final MenuItem switchCamera;
        private final MenuItem inviteInterpreterCheck;
        private final MenuItem showMoreActions;

        /**
         * Recomputed by layoutElements() on every redraw; onShowMoreActionsClick() reads it to
         * fill the shade.
         */
        private List<MenuItem> itemsToDisplay;

        private BottomMenuBar() {
            setAlignment(MainAxisAlignment.CENTER);
            actionButtons = new ArrayList<>();
            Group menuRow = new Group();
            // Inset 16 px on each side and by half the extra row height at top and bottom.
            menuRow.setFrame(16, ADDITIONAL_ACTION_ROW_HEIGHT_PX / 2,
                    -16, -ADDITIONAL_ACTION_ROW_HEIGHT_PX / 2);
            menuRow.setAlignment(MainAxisAlignment.CENTER);
            menuRow.setParent(this);

            menuItemMeasurements = BaseGroup.Measurements.fixed(ITEM_SIZE, ITEM_SIZE);

            actionButtonsPanel = new Group();
            actionButtonsPanel.setAlignment(MainAxisAlignment.LEFT_CENTER);
            actionButtonsPanel.setSpacing(12);
            // In portrait the panel flexes; in landscape it is sized to the width of its items
            // plus a 12 px margin after it.
            actionButtonsPanel.setParent(menuRow,
                    (parentWidth, parentHeight) -> VideoVisit.this.isPortrait()
                            ? BaseGroup.Measurements.flex()
                            : BaseGroup.Measurements.flexHeightWithWidth(actionButtonsPanel.getManagedElementsWidth(), Unit.PX)
                            .setAfterMargin(12));

            // The hang-up button sits directly in the row, outside the panel, so it is never
            // hidden or moved to the shade.
            new MenuItem(Pictures.BUTTON_HANG_UP)
                    .setChecked(true).setOnClick(endCallAction()).setParent(menuRow, menuItemMeasurements);

            microphone = (MenuItem) new MenuItem(Elements.CheckStyle.MICROPHONE).setChecked(true);
            // The conference is muted when the check reads unchecked.
            microphone.setOnClick(() -> XVL.conference.setMuted(!microphone.isChecked()));

            camera = (MenuItem) new MenuItem(Elements.CheckStyle.CAMERA).setChecked(true);
            // Turning the camera off passes 0 and turning it on restores the last chosen camera;
            // the redraw then updates switchCamera's disabled state.
            camera.setOnClick(() -> {
                XVL.conference.setCamera(camera.isChecked() ? state.getLastCamera() : 0);
                onStateUpdated();
            });

            reportButton = (MenuItem) new MenuItem(Icons.MENU_REPORT_FLAG, Icons.REPORT_FLAG).setChecked(true);
            reportButton.setOnClick(VideoVisit.this::reportClickAction);
            reportButton.setName(AppointmentInfo.REPORT_TECHNICAL_ISSUE);

            switchCamera = (MenuItem) new MenuItem(Pictures.BUTTON_SWITCH_CAMERA, Pictures.ROTATE_CAMERA).setChecked(true);
            switchCamera.setOnClick(() -> {
                // 3 minus the current value toggles 1 and 2 (1 gives 2, 2 gives 1); popups are
                // then dismissed so the shade closes after the switch.
                state.setLastCamera(3 - state.getLastCamera());
                XVL.conference.setCamera(state.getLastCamera());
                Popup.dismissAll(false);
            });
            switchCamera.setName(AppointmentInfo.SWITCH_CAMERA);

            inviteInterpreterCheck = new MenuItem(Elements.CheckStyle.TRANSLATE);
            // The tap is handed to inviteInterpreterAction(), which then sets the check state
            // itself.
            inviteInterpreterCheck.setOnClick(() -> inviteInterpreterAction(inviteInterpreterCheck));

            showMoreActions = new MenuItem(Icons.VERTICAL_DOTS);
            showMoreActions.setOnClick(this::onShowMoreActionsClick);

            actionButtons.add(microphone);
            actionButtons.add(camera);
            actionButtons.add(inviteInterpreterCheck);
            actionButtons.add(switchCamera);
            actionButtons.add(reportButton);
        }

        private List<MenuItem> getVisibleMenuButtons() {
            List<MenuItem> buttons = new ArrayList<>(actionButtons);

            // The report item shows only for a doctor once the scheduled local time has been
            // reached, that is, when minutesTill is not above zero.
            if (state.getLastAppointment() == null
                    || !UserDetails.doctor(state.getLastAppointment())
                    || XVL.device.minutesTill(state.getLastAppointment().getScheduledLocalTimestamp()) > 0) {
                buttons.remove(reportButton);
            }

            int cameras = XVL.conference.camerasAvailable();
            // No cameras, or the interpreter role, removes the camera item. Switching needs more
            // than one camera and is disabled while the camera is off.
            if (cameras <= 0 || VideoRoomUtils.amIInterpreter()) {
                buttons.remove(camera);
            }
            if (cameras > 1) {
                switchCamera.setDisabled(!camera.isChecked());
            } else {
                buttons.remove(switchCamera);
            }

            if (buttons.size() <= MAX_VISIBLE_INLINE_ITEMS_COUNT) {
                buttons.remove(showMoreActions);
            }

            // Example: a patient with two cameras keeps microphone, camera and switch camera, all
            // three inline. A doctor past the start time with two cameras keeps five items, and in
            // portrait switch camera and report go to the shade.
            if (!isInterpreterCheckVisible()) {
                buttons.remove(inviteInterpreterCheck);
            }

            return buttons;
        }

        private void layoutElements() {
            itemsToDisplay = getVisibleMenuButtons();
            // The panel is emptied and every item detached, including any left in a shade, before
            // placement starts again.
            actionButtonsPanel.getChildren().clear();
            itemsToDisplay.forEach(item -> item.setParent(null));

            // Landscape shows every item inline; portrait with more than three shows three plus
            // the more-actions button.
            if (VideoVisit.this.isPortrait() && itemsToDisplay.size() > MAX_VISIBLE_INLINE_ITEMS_COUNT) {
                placeMenuItemsInRow(MAX_VISIBLE_INLINE_ITEMS_COUNT);
                showMoreActions.setParent(actionButtonsPanel, menuItemMeasurements);
            } else {
                placeMenuItemsInRow(itemsToDisplay.size());
            }
        }

        private void placeMenuItemsInRow(int itemsInRowQuantity) {
            for (int i = 0; i < itemsInRowQuantity; i++) {
                // update(false) shows the inline icon and hides the name.
                itemsToDisplay.get(i).update(false);
                itemsToDisplay.get(i).setParent(actionButtonsPanel, menuItemMeasurements);
            }
        }

        private void onShowMoreActionsClick() {
            // Only the close button's handler dismisses the shade here; switch camera dismisses
            // all popups itself.
            Button shade = new Button();
            shade.setBackground(XVL.Colors.VIDEO_ROOM_BLUE);
            shade.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

            Button close = (Button) new Button().setOnClick(() -> Popup.dismiss(shade))
                    .setFrame(100, -36, 0, 12, 0, 24, 0, 24).setParent(shade);
            new Image().setResource(Icons.CLOSE_WHITE).setParent(close);

            // Each overflow item gets a 24 px row starting at 36 px, with rows 48 px apart; with
            // two overflow items the rows sit at 36 and 84 and SHIFT ends at 132, a value fed into
            // the shade's frame so the shade grows with the item count.
            int SHIFT = 36;
            for (int i = MAX_VISIBLE_INLINE_ITEMS_COUNT; i < itemsToDisplay.size(); i++) {
                MenuItem menuItem = itemsToDisplay.get(i);
                // update(true) swaps to the overflow icon and shows the name.
                menuItem.update(true);
                menuItem.setFrame(24, SHIFT, 0, 24);
                menuItem.setParent(shade);
                SHIFT += 48;
            }
            shade.setFrame(0, 0, 100, -SHIFT - getBottomMenuHeight(),
                    100, 0, 100, -getBottomMenuHeight());
            Popup.present(shade).setAlphaShade(0.1f);
        }

    }

    /**
     * One tile per use: the self view, each remote participant, and the calling placeholder, which
     * has no stream.
     */
    private final class ParticipantView extends Group {

        private static final int NAME_HEIGHT_PX = 24;
        private static final int NAME_RADIUS = 4;
        /**
         * Reattached to the tile on each layoutName() call.
         */
        private final Label participantNameLabel = new Label();
        /**
         * Set by setupSelfView(); selects the small name frame and font.
         */
        private boolean isSmallView;
        private Conference.Stream stream;

        private ParticipantView() {
            participantNameLabel.bringToFront();
            participantNameLabel.setRadius(NAME_RADIUS);
            participantNameLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            setBackground(XVL.Colors.BLACK);
        }

        /**
         * A null stream detaches the current one. A non-null stream is attached only to
         * non-interpreter tiles, and never when the local user is the interpreter, so an
         * interpreter sees no video and interpreter tiles show none.
         */
        private void updateStream(Conference.Stream s) {
            if (s == null) {
                if (stream != null) {
                    stream.setParent(null);
                    stream = null;
                }
            } else {
                this.stream = s;
                if (!isInterpreter()) {
                    stream.setFrame(2, 2, -2, -2)
                            .setParent(VideoRoomUtils.amIInterpreter() ? null : this);
                }
            }
        }

        private void setName() {
            // An empty name, including a tile with no stream, falls back to the generic
            // participant label.
            setName(stream == null ? "" : VideoRoomUtils.parseNameFromIdentity(stream.getIdentity()));
        }

        private void setName(String name) {
            if (StringUtils.isEmpty(name)) {
                participantNameLabel.setText(AppointmentInfo.PARTICIPANT);
            } else {
                participantNameLabel.setText(name);
            }
            setupFont();
            layoutName();
        }

        private void configureCallingName() {
            participantNameLabel.setText(ExpenseType.INTERPRETER);
            participantNameLabel.setFont(AppointmentFonts.INTERPRETER_NAME);
            participantNameLabel.setParent(this);
            layoutInterpreterName();

            Label calling = (Label) new Label().setText(AppointmentInfo.CALLING).setAlignment(BaseStyle.Horizontally.CENTER)
                    .setFont(AppointmentFonts.INTERPRETER_CALLING).setParent(this);
            layoutInterpreterAudioSection(calling);
        }

        private void layoutName() {
            // The label is detached and reattached on every call.
            if (participantNameLabel.getParent() != null) {
                participantNameLabel.setParent(null);
            }
            participantNameLabel.setParent(this);
            if (isInterpreter()) {
                layoutInterpreterName();
            } else {
                participantNameLabel.setBackground(XVL.Colors.DARK_BLUE);
                // Non-interpreter names get a dark blue badge 12 px wider than the text; the
                // small-view badge is 16 px tall instead of 24.
                if (isSmallView) {
                    participantNameLabel.setFrame(0.0f, 4, 100, -NAME_HEIGHT_PX + 4, 0, participantNameLabel.calculateWidth() + 12, 0, NAME_HEIGHT_PX - 8);
                } else {
                    participantNameLabel.setFrame(0.0f, 12, 100, -NAME_HEIGHT_PX - 12, 0, participantNameLabel.calculateWidth() + 12, 0, NAME_HEIGHT_PX);
                }
            }
        }

        private void layoutInterpreterName() {
            participantNameLabel.setFrame(12, 4, -12, NAME_HEIGHT_PX - 9);
        }

        private int getInterpreterWidth() {
            // E.g. an 80 px label gives 104 px, and configureInterpreterView() adds another 10.
            return participantNameLabel.calculateWidth() + NAME_HEIGHT_PX;
        }

        private void setupFont() {
            if (isInterpreter()) {
                participantNameLabel.setFont(AppointmentFonts.INTERPRETER_NAME);
            } else {
                participantNameLabel.setFont(isSmallView
                        ? AppointmentFonts.VIDEO_ROOM_SMALL_NAME_WHITE
                        : Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON);
            }
        }

        private boolean isInterpreter() {
            // Based only on the stream identity, so a tile without a stream never counts as an
            // interpreter.
            return stream != null && VideoRoomUtils.isInterpreter(stream.getIdentity());
        }

        private void attachInterpreterAudioIndicator() {
            if (isInterpreter()) {
                AudioIndicatorView audioIndicator = new AudioIndicatorView();
                // The view becomes the stream's audio-level listener, so accept() is called with
                // each level.
                stream.setAudioLevelListener(audioIndicator);
                audioIndicator.bringToFront().setAlpha(true).setParent(this);
                layoutInterpreterAudioSection(audioIndicator);
            }
        }

        private final class AudioIndicatorView extends Group
                implements Consumer<Float> {

            /**
             * Nine bars, each a 2 px wide flex-height view with 3 px vertical padding.
             */
            private static final int VOLUME_LEVEL_METERS = 9;
            private final View[] indicators = new View[VOLUME_LEVEL_METERS];

            private AudioIndicatorView() {
                setBackground(null);
                Group inner = (Group) new Group()
                        .setSpacing(2).setAlignment(MainAxisAlignment.CENTER)
                        .setRadius(SELF_VIEW_RADIUS).setParent(this);
                for (int i = 0; i < VOLUME_LEVEL_METERS; i++) {
                    indicators[i] = new View().setBackground(XVL.Colors.LIGHT_GRAY);
                    indicators[i].setParent(inner,
                            BaseGroup.Measurements.flexHeightWithWidth(2, Unit.PX).setPadding(Indent.vertical(3)));
                }
            }

            @Override
            public void accept(Float audioLevel) {
                // Bar i is lit when the level times 9 exceeds i: a level of 0.35 gives 3.15 and
                // lights bars 0 to 3, a level of 0 lights none, and any level above 8/9 lights all
                // nine.
                Float levelToDraw = audioLevel * VOLUME_LEVEL_METERS;

                for (int i = 0; i < VOLUME_LEVEL_METERS; i++) {
                    indicators[i].setBackground(levelToDraw > i ? XVL.Colors.AD_BLUE : XVL.Colors.LIGHT_GRAY);
                }
            }
        }

    }

    /**
     * A check whose look differs between the inline bar and the shade.
     */
    private final class MenuItem extends Check {

        private static final int ICON_SIZE_PX = 24;
        private static final int INDENT_PX = 20;
        /**
         * mainImage shows inline in the bar and moreActionsImage in the shade row; update()
         * switches between them.
         */
        private final Image mainImage;
        private final Image moreActionsImage;
        private Label nameLabel;

        private MenuItem(Elements.CheckStyle checkStyle) {
            // Check-style items get two styled checkboxes, one per image slot.
            mainImage = (Image) Elements.styledCheckbox(checkStyle).setParent(this);
            moreActionsImage = (Image) Elements.styledCheckbox(checkStyle).setParent(this);
        }

        private MenuItem(Resource image) {
            this(image, image);
        }

        private MenuItem(Resource image, Resource moreActionsImage) {
            // The overflow image starts hidden at 24 px square.
            mainImage = (Image) new Image().setResource(image).setParent(this);
            this.moreActionsImage = (Image) new Image().setResource(moreActionsImage)
                    .setAlpha(false).setFrame(0, 0, ICON_SIZE_PX, ICON_SIZE_PX)
                    .setParent(this);
        }

        private void setName(Language.Dictionary name) {
            // Placed to the right of the 24 px icon with a 20 px gap; only items given a name show
            // text in the shade.
            nameLabel = (Label) new Label().setText(name).setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON)
                    .setFrame(ICON_SIZE_PX + INDENT_PX, 0, 0, 0)
                    .setParent(this);
        }

        /**
         * Items without a name label just swap icons.
         */
        private void update(boolean hasName) {
            if (hasName) {
                mainImage.setAlpha(false);
                moreActionsImage.setAlpha(true);
            } else {
                moreActionsImage.setAlpha(false);
                mainImage.setAlpha(true);
            }

            if (nameLabel != null) {
                nameLabel.setAlpha(hasName);
            }
        }
    }

    /**
     * Content of the technical-issue report popup: a title, four radio options and a disclaimer,
     * stacked in a column.
     */
    private final class ReportDialogContent extends Group {
        /**
         * The height reportClickAction() reserves for this content in the popup.
         */
        private static final int CONTENT_HEIGHT = 180;
        private static final int LABEL_HEIGHT = 30;
        /**
         * Starts as the first option, which createRadioGroup() pre-checks, and then follows the
         * last tapped radio.
         */
        private VideoRoomIssuesEnum reportedIssue;

        private ReportDialogContent() {
            LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
            layout.setSpacing(2);
            layout.setParent(this);

            layout.addChild(createTitleLabel(),
                    LayoutSizedBox.fillWidthWithHeight(LABEL_HEIGHT, Unit.PX).setMargin(Indent.fromLTRB(0, 0, 0, 5)));

            // One size box is shared by all four option rows.
            LayoutSizedBox radioGroupLayoutBox = LayoutSizedBox.fillWidthWithHeight(LABEL_HEIGHT, Unit.PX);
            layout.addChild(createRadioGroup(VideoRoomIssuesEnum.PATIENT_NOT_CONNECTED, true), radioGroupLayoutBox);
            layout.addChild(createRadioGroup(VideoRoomIssuesEnum.PROBLEM_ON_PATIENT_SIDE, false), radioGroupLayoutBox);
            layout.addChild(createRadioGroup(VideoRoomIssuesEnum.PROBLEM_ON_DOCTOR_SIDE, false), radioGroupLayoutBox);
            layout.addChild(createRadioGroup(VideoRoomIssuesEnum.INTERPRETER_NOT_CONNECTED, false), radioGroupLayoutBox);

            layout.addChild(createDisclaimerLabel(),
                    LayoutSizedBox.fixed(40, 150).setMargin(Indent.symmetric(20, 0)));
        }

        private Label createTitleLabel() {
            return (Label) new Label().setText(AppointmentInfo.REPORT_VIDEO_ISSUE)
                    .setFont(AppointmentFonts.CASE_TITLE)
                    .setAlignment(BaseStyle.Horizontally.CENTER);
        }

        private Label createDisclaimerLabel() {
            return (Label) new Label().setText(AppointmentInfo.REPORT_WILL_BE_SENT)
                    .setFont(AppointmentFonts.APPOINTMENT_MESSAGE_TIMESTAMP)
                    .setAlignment(BaseStyle.Horizontally.CENTER);
        }

        private Group createRadioGroup(VideoRoomIssuesEnum text, boolean isChecked) {
            Radio radio = new Radio();
            radio.setOnClick(() -> reportedIssue = text);

            Label textLabel =
                    (Label) new Label().setText(text.getText())
                            .setFont(AppointmentFonts.CASE_TITLE)
                            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

            LinearLayout layout = new LinearLayout();
            layout.setParent(radio);

            layout.addChild(Elements.styledCheckbox(Elements.CheckStyle.RADIO),
                    LayoutSizedBox.fillHeightWithWidth(LABEL_HEIGHT - 16, Unit.PX).setMargin(Indent.fromLTRB(30, 0, 5, 0)));

            LayoutSizedBox labelLayoutBox =
                    LayoutSizedBox.fillHeightWithWidth(textLabel.calculateWidth() + 8, Unit.PX);
            // The label's box width is recomputed through this callback as the text width plus 8
            // px.
            layout.addChild(textLabel, () -> labelLayoutBox.setWidth(textLabel.calculateWidth() + 8));

            if (isChecked) {
                radio.setChecked(true);
                reportedIssue = text;
            }

            return radio;
        }

        private Runnable reportButtonClick() {
            return () -> {
                if (reportedIssue == null) {
                    return;
                }
                // Sends the selected issue for the current appointment; popups close on both
                // outcomes, and a failure also shows the server message.
                RestController.videoRoomIssue(state.getLastAppointment().getAppointmentId(),
                        reportedIssue, new RestController.Callback<Void>() {
                            @Override
                            public void result(Void answer) {
                                Popup.dismissAll(false);
                            }

                            @Override
                            public void error(Error error, String message, Map<String, Object> data) {
                                Popup.dismissAll(false);
                                Dialog.create(message);
                            }
                        });
            };
        }

    }
}
