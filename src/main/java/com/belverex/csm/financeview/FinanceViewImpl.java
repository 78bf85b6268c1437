/*
 * Builds the finance screen as a two-column layout and serves as the view behind FinanceView. The
 * left column holds a header with a back button and filter menu, then the appointment grid and a
 * grid action menu. The right column holds an aside menu above an application container. User
 * input leaves the view as notifications, such as the ActionMenuClickAction posted by each action
 * menu button, and results come back through the interface methods, which push counts, rows,
 * selections and enabled actions into these widgets. The layout must be built before the views,
 * and one ModalWindow is shared by the patient, file preview and add-appointment popups.
 */
package com.belverex.csm.financeview;

import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.dialogs.AddUserForCaseDialog;
import com.belverex.csm.casesview.dialogs.TaskPopup;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.financeview.bloc.actions.ActionMenuClickAction;
import com.belverex.csm.financeview.menus.AsideMenu;
import com.belverex.csm.financeview.menus.FilterMenu;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.csm.financeview.table.MonetarySummaryGrid;
import com.belverex.csm.financeview.widgets.BackButton;
import com.belverex.csm.financeview.widgets.popups.FilePreviewPopupContent;
import com.belverex.csm.financeview.widgets.popups.FinancePopup;
import com.belverex.csm.financeview.widgets.popups.PatientPopupContent;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.language.FinanceFilter;
import com.belverex.language.FinanceLanguage;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class FinanceViewImpl extends Group implements FinanceView {

    /**
     * Width for the patient and file preview popups, set on the shared popup by showPopup on every
     * call.
     */
    private static final int POPUP_WIDTH = 400;
    /**
     * Wider width set only by showAddAppointmentDialog; because the popup is shared, showPopup
     * resets it to POPUP_WIDTH.
     */
    private static final int ADD_APPOINTMENT_POPUP_WIDTH = 650;
    private static final int BUTTON_WIDTH = 150;
    /**
     * Height of the header row, reused for the aside menu's height and subtracted when sizing the
     * application container.
     */
    private static final int HEADER_HEIGHT = 77;
    /**
     * Pixel gap around the columns; the right column has no left padding, so the gap between the
     * two columns is one GLOBAL_PADDING, coming from the left column.
     */
    private static final int GLOBAL_PADDING = 10;

    private FinanceAppContainer application;
    private MonetarySummaryGrid grid;
    private GridActionMenu gridActionMenu;
    /**
     * Single ModalWindow reused by every popup method here, created once in initPopups.
     */
    private ModalWindow popup;
    private LinearLayout header;
    private FilterMenu filterMenu;
    private AsideMenu asideMenu;
    /**
     * Page handed to the back button and to the add-appointment dialog.
     */
    private final Page parentPage;
    private LinearLayout rightColumn;
    private Group leftColumn;

    public FinanceViewImpl(Page parentPage) {
        this.parentPage = parentPage;
        this.setBackground(XVL.Colors.LIGHT_GRAY);
        // Order matters: initViews adds children to header and rightColumn, which initLayout
        // creates, and popup must exist before any show method runs.
        initLayout();
        initViews();
        initPopups();
    }

    private void initLayout() {
        leftColumn = (Group) new Group().setElevation(1);
        leftColumn.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        rightColumn = new LinearLayout(LinearLayout.Direction.COLUMN);
        rightColumn.setElevation(1);
        final LinearLayout layout = new LinearLayout();
        layout.setParent(this);
        // The left column takes the remaining width, and the right column is fixed at 320 px at
        // full height.
        layout.addChild(leftColumn, LayoutSizedBox.fill().setPadding(Indent.all(GLOBAL_PADDING)));
        layout.addChild(rightColumn, LayoutSizedBox.fillHeightWithWidth(320f, Unit.PX).setPadding(Indent.fromLTRB(0, GLOBAL_PADDING, GLOBAL_PADDING, GLOBAL_PADDING)));

        header = new LinearLayout();
        // The header is a fixed HEADER_HEIGHT row inside the column-positioned left column.
        header.setParent(leftColumn, BaseGroup.Measurements.row(HEADER_HEIGHT));
        header.setElevation(1);
        header.setBackground(XVL.Colors.WHITE);
    }

    private void initViews() {
        filterMenu = new FilterMenu();
        header.addChild(new BackButton(parentPage), LayoutSizedBox.fillHeightWithWidth(30f, Unit.PX));
        header.addChild(filterMenu, LayoutSizedBox.fill());

        asideMenu = new AsideMenu();
        application = (FinanceAppContainer) new FinanceAppContainer().setElevation(1).setBackground(XVL.Colors.WHITE);
        rightColumn.addChild(asideMenu, LayoutSizedBox.fillWidthWithHeight(HEADER_HEIGHT, Unit.PX).setPadding(Indent.fromLTRB(0, 0, 0, GLOBAL_PADDING)));
        // Height is read from the screen once, at construction: screen height minus the header row
        // and two paddings, e.g. 900 - 77 - 20 = 803 px.
        rightColumn.addChild(application, LayoutSizedBox.fillWidthWithHeight(XVL.screen.getScreenHeight() - HEADER_HEIGHT - 2 * GLOBAL_PADDING, Unit.PX));

        grid = new MonetarySummaryGrid();
        grid.setFrame(0, 0, 0, HEADER_HEIGHT, 100, 0, 90, 0).setParent(leftColumn);

        gridActionMenu = (GridActionMenu) new GridActionMenu()
                .setElevation(1)
                .setBorder(XVL.Colors.WHITE, 10f)
                .setBackground(XVL.Colors.WHITE)
                .setFrame(0, 0, 90, 0, 100, 0, 0, 70)
                .setParent(leftColumn);

        // Each active type's button posts an ActionMenuClickAction for that type. Each lambda
        // captures its own loop variable, so every button posts its own type. Assumes getButtons()
        // has an entry for each active type.
        for (GridActionMenuType type : GridActionMenuType.getAllActiveAction()) {
            gridActionMenu.getButtons().get(type).setOnClick(() -> new ActionMenuClickAction(type).post());
        }
    }

    @Override
    public void setGridActionMenu() {
        // Turns the VIEW_CASE button into a link to the URL from that type's router.
        gridActionMenu.getButtons().get(GridActionMenuType.VIEW_CASE).hyperlink(GridActionMenuType.VIEW_CASE.getRouter().getUrl());
    }

    private void initPopups() {
        popup = new ModalWindow();
    }

    @Override
    public Container getApplication() {
        return application;
    }

    @Override
    public void updateFilterCounts(int[] counts, FinanceFilter filter) {
        filterMenu.updateCounts(counts, filter);
    }

    @Override
    public void updateGridData(List<AppointmentRow> appointments) {
        grid.setRawData(appointments);
    }

    @Override
    public void showAppointmentDetails(List<AppointmentRow> appointments) {
        grid.showAppointmentDetails(appointments);
    }

    @Override
    public void restoreSelectedView(FinanceFilter filterToRestore) {
        filterMenu.selectView(filterToRestore);
        // Search button visibility depends on the selected filter, so it is refreshed after the
        // filter changes.
        updateSearchButtonsVisibility();
    }

    @Override
    public void setSelectedOfCounter(int selectedCount) {
        // Shows the selection against the grid's total row count, e.g. 3 selected of a grid.size()
        // of 40.
        asideMenu.setSelectedOfCounts(selectedCount, grid.size());
    }

    @Override
    public void setSelectedRows(List<AppointmentRow> selectedRows) {
        grid.setSelection(selectedRows);
    }

    @Override
    public void enableActionMenuButtons(List<GridActionMenuType> actionsToEnable) {
        // Each active type is disabled unless listed. An empty list disables all of them, and
        // listed types outside getAllActiveAction are ignored.
        for (GridActionMenuType type : GridActionMenuType.getAllActiveAction()) {
            gridActionMenu.setDisabled(type, !actionsToEnable.contains(type));
        }
    }

    @Override
    public void updateAsideMenu(AsideMenu.ButtonId button, int amount) {
        // The badge shows the amount, gray when zero and blue otherwise: 0 gives a gray "0" and 5
        // a blue "5".
        asideMenu.getButton(button)
                .getBadgeLabel()
                .setText(String.valueOf(amount))
                .setBackground(amount == 0
                        ? XVL.Colors.DARK_GRAY
                        : XVL.Colors.AD_BLUE);
        updateSearchButtonsVisibility();
    }

    @Override
    public void showProfilePopup(ProfileRevisionDto profile, AggregatorIdAndNameDto aggregator) {
        DataEntryDialog.present(profile.getProfileId());
    }

    @Override
    public void showAggregatorPopup(AggregatorIdAndNameDto aggregator) {
        DataEntryDialog.present("aggregator_page", "id", aggregator.getAggregatorId());
    }

    @Override
    public void showPatientPopup(AppointmentGetDto appointment, boolean isUpdateCreditCardAfterPaymentFailedEvent) {
        PatientPopupContent patientPopup = new PatientPopupContent(appointment);
        patientPopup.setData(appointment, isUpdateCreditCardAfterPaymentFailedEvent);
        // The appointment's care-of value becomes the popup title.
        showPopup(appointment.getCareOf(), patientPopup);
    }

    @Override
    public void showFilePreviewPopup(String popupTitle, List<PhotoDto> files) {
        FilePreviewPopupContent filePopup = new FilePreviewPopupContent();
        filePopup.setData(files);
        showPopup(popupTitle, filePopup);
    }

    @Override
    public void showSimpleDialog(String message) {
        Dialog.create(message);
    }

    @Override
    public void showConfirmDialog(Language.Dictionary titleDictionary, Language.Dictionary confirmDictionary, Language.Dictionary closeDictionary, Runnable handler) {
        // Resolves the title dictionary to text and delegates to the string overload.
        showConfirmDialog(XVL.formatter.format(titleDictionary), confirmDictionary, closeDictionary, handler);
    }

    @Override
    public void showConfirmDialog(String title, Language.Dictionary confirmDictionary, Language.Dictionary closeDictionary, Runnable handler) {
        // The confirm button runs handler; the close button gets no handler.
        Dialog.create(title)
                .confirmation(confirmDictionary, handler)
                .auxButton(closeDictionary, null);
    }

    @Override
    public void showCustomDialog(Language.Dictionary title, String message, CustomizablePopup.ButtonWithTypeWrapper buttons, boolean isYesCallToAction) {
        CustomizablePopup.create()
                .setTitle(title)
                .addHtmlContent(message)
                .addButton(buttons, isYesCallToAction)
                .show();
    }

    @Override
    public void showTaskPopup(CaseDto item, TaskForCaseGridDto task) {
        TaskPopup.present(item, task);
    }

    @Override
    public void showTaskPopup(CaseDto item, EventDto event) {
        TaskPopup.present(item, event);
    }

    @Override
    public void showTaskPopup(CaseDto item) {
        TaskPopup.present(item);
    }

    @Override
    public void showAddAppointmentDialog() {
        // Reuses the shared popup, giving it the dialog's add button, the wider width and the
        // dialog's own title label, then adds the dialog at the dialog's own height.
        AddUserForCaseDialog dialog = new AddUserForCaseDialog(ModuleType.FINANCE, parentPage);
        popup.addButton(dialog.getAddBtn(), BUTTON_WIDTH);
        popup.setWidth(ADD_APPOINTMENT_POPUP_WIDTH);
        popup.setTitleLabel(dialog.getTitleLabel());
        popup.addElement(dialog, dialog.getHeight());
        popup.show();
    }

    @Override
    public void showBlockFollowUpDialog(String message) {
        Dialog.create(FinanceLanguage.BLOCK_FOLLOW_UP_ACCORDING_TO_BATCH_STATUS, message);
    }

    @Override
    public void updateSearchButtonsVisibility() {
        asideMenu.updateSearchdButtons(isSearchView());
    }

    private boolean isSearchView() {
        return filterMenu.getSelectedFilterView() == FinanceFilter.SEARCH;
    }

    private void showPopup(String title, FinancePopup filePopup) {
        // Width is set on every call because showAddAppointmentDialog leaves the shared popup at
        // its wider width.
        popup.setWidth(POPUP_WIDTH);
        popup.setTitle(title);
        popup.addElement(filePopup, filePopup.getHeight());
        popup.show();
    }
}
