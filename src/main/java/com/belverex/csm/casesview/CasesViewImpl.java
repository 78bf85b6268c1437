/*
 * Builds the cases screen, with a 310‑pixel cases list on the left and a resizable panel on the
 * right that holds the case info view and a collapsible right section, each registered with its
 * presenter through BaseMvp. The `show...` methods mostly fill one shared ModalWindow with a
 * dialog's buttons and then hand it to showPopup, which sets width, title and content and displays
 * it; a few dialogs display themselves through static calls instead. Collapsing the right section
 * goes through ClickOnShowRightSectionAction, posted by both the toggle button and the panel's
 * minimum-size handler, while showRightSection applies visibility and swaps the arrow icon.
 */
package com.belverex.csm.casesview;

import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ResizablePanel;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickOnShowRightSectionAction;
import com.belverex.csm.casesview.components.caseslistview.CasesListPresenter;
import com.belverex.csm.casesview.components.caseslistview.CasesListViewImpl;
import com.belverex.csm.casesview.components.middlesection.CasesInfoPresenter;
import com.belverex.csm.casesview.components.middlesection.CasesInfoViewImpl;
import com.belverex.csm.casesview.components.rightsection.CasesAppPresenter;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.csm.casesview.dialogs.AddUserForCaseDialog;
import com.belverex.csm.casesview.dialogs.CasesFilterDialog;
import com.belverex.csm.casesview.dialogs.CreateCaseDialog;
import com.belverex.csm.casesview.dialogs.DirectCommunicationDialog;
import com.belverex.csm.casesview.dialogs.EditCaseDialog;
import com.belverex.csm.casesview.dialogs.GenerateGOPDialog;
import com.belverex.csm.casesview.dialogs.HandoverToAssistanceDialog;
import com.belverex.csm.casesview.dialogs.MergeCaseDialog;
import com.belverex.csm.casesview.dialogs.PreviewProfileRelatedCasesDialog;
import com.belverex.csm.casesview.dialogs.ReasonClosingCaseDialog;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.ErrorMessageEnum;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.cschat.templatesview.TemplatesPresenter;
import com.belverex.support.chatview.cschat.templatesview.TemplatesViewImpl;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplatesActions;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class CasesViewImpl extends Group implements CasesView {

  public static final String PREFIX_ID = "id";
  public static final int PADDING = 15;
  public static final int SMALL_PADDING = 5;
  public static final int BUTTON_WIDTH = 100;
  public static final int POPUP_WIDTH = 650;

  /**
   * Passed to the child views and to most dialogs as their host page.
   */
  private final Page page;
  /**
   * One modal window shared by every showPopup call, so buttons, handlers and width set by one
   * dialog are applied to this same instance.
   */
  private final ModalWindow popup;
  private final CasesListViewImpl casesListView;
  private final CasesAppViewImpl rightSection;
  private final ResizablePanel resizablePanel;
  private final TemplatesViewImpl templatesView;
  /**
   * Starts checked; its checked state follows whether the right section should be visible, and it
   * is unchecked when the panel collapses itself.
   */
  private final Check hideRightSectionButton;
  /**
   * Icon inside the toggle button: PROGRESS_FORWARD while the right section is shown,
   * PROGRESS_BACK while it is hidden.
   */
  private final Image arrowRight;

  /**
   * Builds the child views in order, registering each view with its own new presenter before it is
   * placed, then wires the toggle button and panel callbacks, which need both controls to exist.
   */
  public CasesViewImpl(Page page) {
    this.page = page;
    setParent(page);
    setBackground(XVL.Colors.LIGHT_GRAY);
    popup = new ModalWindow();

    LinearLayout layout = new LinearLayout();
    layout.setParent(this);

    CasesListViewImpl casesListView = new CasesListViewImpl(page);
    this.casesListView = casesListView;
    CasesListPresenter presenter = new CasesListPresenter();
    BaseMvp.register(presenter, casesListView);

    CasesInfoViewImpl infoView = new CasesInfoViewImpl(page, ModuleType.CASES);
    BaseMvp.register(new CasesInfoPresenter(), infoView);

    rightSection = new CasesAppViewImpl(page);
    BaseMvp.register(new CasesAppPresenter(), rightSection);

    resizablePanel = new ResizablePanel(infoView, rightSection);
    // Once a drag of the panel divider ends, chat messages are asked to repaint so they lay out
    // again at the new width.
    resizablePanel.setAfterStopMovingAction(ChatActions.REPAINT_MESSAGES::post);

    templatesView = new TemplatesViewImpl();
    BaseMvp.register(new TemplatesPresenter(), templatesView);

    // The cases list keeps a fixed 310‑pixel width and fills the height, while the resizable panel
    // below takes all remaining space.
    LayoutSizedBox leftCol = LayoutSizedBox.fillHeightWithWidth(310, Unit.PX);
    Indent paddingLR = Indent.symmetric(SMALL_PADDING, 0);
    layout.addChild(casesListView, leftCol.setPadding(paddingLR));
    layout.addChild(resizablePanel, LayoutSizedBox.fill().setPadding(paddingLR));

    resizablePanel.setIndent(paddingLR, Indent.all(5));
    // The panel's button starts disabled; onApplicationModeChange enables it only in CS chat mode.
    resizablePanel.setButtonDisabled(true);
    resizablePanel.setMainElement(true);
    // Size bounds for the panel's resizable part; going below the minimum triggers the handler set
    // at the end of the constructor.
    resizablePanel.setSizeRange(340, 600);

    hideRightSectionButton = (Check) new Check().setChecked(true)
        .setFrame(BUTTON_WIDTH, -PADDING, 0, 10, BUTTON_WIDTH, 0, 0, PADDING)
        .setParent(this);
    arrowRight = (Image) new Image().setResource(Pictures.PROGRESS_FORWARD)
        .setParent(hideRightSectionButton, BaseGroup.Measurements.column());

    // Posts the button's current checked state, so a checked button requests the right section
    // shown and an unchecked one requests it hidden.
    hideRightSectionButton.setOnClick(
        () -> new ClickOnShowRightSectionAction(hideRightSectionButton.isChecked()).post());
    // When dragging shrinks the panel to its minimum, the section is collapsed through the same
    // action, and the button is unchecked so its state matches.
    resizablePanel.setOnMinSizeReachedHandler(() -> {
      new ClickOnShowRightSectionAction(false).post();
      hideRightSectionButton.setChecked(false);
    });
  }

  @Override
  public void loadEventMessage(int eventId, UserType userType, int caseId) {
  }

  @Override
  public void onApplicationModeChange(boolean isCSChatMode) {
    if (!isCSChatMode) {
      resizablePanel.reset();
    }
    resizablePanel.setButtonDisabled(!isCSChatMode);
  }

  @Override
  public void setDisableCaseModeCombo(boolean disable) {
    casesListView.getHeaderCases().getCasesModeCombo().setDisabled(disable);
  }

  @Override
  public void showPreviewProfileRelatedCaseDialog(CaseDto selectedCase, String policyProfileId,
      int userId) {
    PreviewProfileRelatedCasesDialog dialog =
        new PreviewProfileRelatedCasesDialog(page, policyProfileId, userId);
    // Unlike the create and edit dialogs, no reset is done first, so the button is added to the
    // popup in whatever state it was left.
    popup.addButton(dialog.getAddBtn(), BUTTON_WIDTH);
    showPopup(dialog, POPUP_WIDTH);
  }

  @Override
  public void showRightSection(boolean isShow) {
    // Visibility is applied twice, as the section's alpha and as the panel's main element, and the
    // arrow is switched to match.
    rightSection.setAlpha(isShow);
    resizablePanel.showMainElement(isShow);
    arrowRight.setResource(isShow ? Pictures.PROGRESS_FORWARD : Pictures.PROGRESS_BACK);
  }

  @Override
  public void showCreateCaseDialog(UserType userType, int userId,
      AdditionalDataForCreateCaseDto additionalData, String intercomId) {
    CreateCaseDialog dialog = new CreateCaseDialog(page, userType, userId, additionalData, intercomId);
    // Reset comes before adding the cancel and create buttons, so this dialog starts from a popup
    // with no earlier buttons or handlers.
    popup.reset();
    popup.cancelButton();
    popup.addButton(dialog.getCreateCaseButton(), BUTTON_WIDTH);
    showPopup(dialog, 450);
  }

  @Override
  public void showEditCaseDialog(UserType userType, int userId,
      AdditionalDataForCreateCaseDto additionalData, CaseDto caseDto) {
    EditCaseDialog dialog = new EditCaseDialog(page, userType, userId, additionalData, caseDto);
    popup.reset();
    popup.cancelButton();
    popup.addButton(dialog.getCreateCaseButton(), BUTTON_WIDTH);
    showPopup(dialog, 450);
  }

  @Override
  public void showAddUserDialog() {
    AddUserForCaseDialog dialog = new AddUserForCaseDialog(ModuleType.CASES, page);
    // The first button is 150 pixels wide and the other five use BUTTON_WIDTH, for six buttons in
    // all.
    popup.addButton(dialog.getDirectCommunicationBtn(), 150);
    popup.addButton(dialog.getCreateRABtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getOpenDataEntryBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getCreateCaseBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getAddBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getEditPolicyBtn(), BUTTON_WIDTH);
    showPopup(dialog, POPUP_WIDTH);
  }

  @Override
  public void showAddUserDialogForLinkMessage() {
    AddUserForCaseDialog dialog = new AddUserForCaseDialog(ModuleType.CASES, page);
    popup.addButton(dialog.getLinkMessageButton(), BUTTON_WIDTH);
    // Cancelling the popup runs the dialog's link-message cancel handler rather than a plain
    // close.
    popup.setCancelHandler(dialog.onLinkMessageCancelHandler());
    showPopup(dialog, POPUP_WIDTH);
  }

  @Override
  public void showAddUserDialogForAnonymousCase(CaseDto selectedCase) {
    // The selected anonymous case goes to the dialog, and the popup offers direct communication,
    // link and merge actions on it.
    AddUserForCaseDialog dialog = new AddUserForCaseDialog(ModuleType.CASES, page, selectedCase);
    popup.addButton(dialog.getDirectCommunicationBtn(), 150);
    popup.addButton(dialog.getLinkCaseBtn(), 120);
    popup.addButton(dialog.getMergeCaseBtn(), 150);
    showPopup(dialog, POPUP_WIDTH);
  }

  @Override
  public void showAddUserDialogForPolicyHolders(String policyProfileId) {
    AddUserForCaseDialog dialog = new AddUserForCaseDialog(ModuleType.CASES, page);
    popup.addButton(dialog.getDirectCommunicationBtn(), 150);
    popup.addButton(dialog.getOpenDataEntryBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getCreateCaseBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getAddBtn(), BUTTON_WIDTH);
    popup.addButton(dialog.getEditPolicyBtn(), BUTTON_WIDTH);
    showPopup(dialog, POPUP_WIDTH);
    // Linked policy holders are looked up only after the popup is shown, so the search fills a
    // dialog that is already visible.
    dialog.findLinkedPolicyHolders(policyProfileId);
  }

  @Override
  public void showMergeCaseDialog(List<CaseDto> casesForMerge) {
    MergeCaseDialog mergeCase = new MergeCaseDialog(casesForMerge);
    popup.addButton(mergeCase.getContinueButton(), BUTTON_WIDTH);
    showPopup(mergeCase, POPUP_WIDTH);
  }

  @Override
  public void showReasonClosingCaseDialog(CaseDto selectedCase) {
    ReasonClosingCaseDialog reasonClosingCaseDialog =
        new ReasonClosingCaseDialog(page, selectedCase);
    popup.addButton(reasonClosingCaseDialog.getSaveButton(), 150);
    // Dismissing the closing-reason popup posts UPDATE_MIDDLE_SECTION so the case info view
    // refreshes.
    popup.setOnDismiss(() -> CasesActions.UPDATE_MIDDLE_SECTION.post());
    showPopup(reasonClosingCaseDialog, 380);
  }

  @Override
  public void showFilterDialog(AbstractFilterDialog.FilterType filterType) {
    CasesFilterDialog filterDialog = new CasesFilterDialog(page, filterType);
    popup.addButton(filterDialog.getResetBtn(), BUTTON_WIDTH);
    // A cancel button is added only for non-CASE filters, placed between the reset and filter
    // buttons; CASE filters get reset and filter only.
    if (filterType != AbstractFilterDialog.FilterType.CASE) {
      popup.cancelButton();
    }
    popup.addButton(filterDialog.getFilterBtn(), BUTTON_WIDTH);
    showPopup(filterDialog, 360);
  }

  @Override
  public void showGenerateGOPDialog(GopDto gopDto, EventDto profile, int caseId) {
    // This dialog and the two below bypass the shared popup and display themselves through static
    // show calls.
    GenerateGOPDialog.show(page, gopDto, profile, caseId);
  }

  @Override
  public void showDirectCommunicationDialog(UserType userType, int caseId,
      ParametersSearch searchParam, String policyProfileId, int clientId) {
    DirectCommunicationDialog.show(userType, caseId, searchParam, policyProfileId, true, clientId);
  }

  @Override
  public void showMessageStatusDialog(ErrorMessageEnum errorMessageEnum) {
    // The title is the localized error label followed by the enum's id, joined by one space.
    String title = XVL.formatter.format("{0} {1}", CaseInfo.ERROR, errorMessageEnum.getId());
    // Shows a small standalone popup, separate from the shared modal, whose OK button runs an
    // empty action.
    CustomizablePopup.create().setTitle(title).addContent(errorMessageEnum)
        .setSize(CustomizablePopup.Sizes.SMALL).addButton(
            new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
            }), true)
        .show();
  }

  @Override
  public void showChatTemplatesPopup() {
    // The templates grid is initialized before the popup opens; the width is the screen width
    // minus 640, so a 1920‑pixel screen gives 1280.
    TemplatesActions.INIT_GRID.post();
    showPopup(templatesView, XVL.screen.getScreenWidth() - 640);
  }

  @Override
  public void showHandoverToAssistanceDialog(CaseDto selectedCase) {
    HandoverToAssistanceDialog.show(page, selectedCase);
  }

  /**
   * Applies the width, sets the title only when the content supplies one, adds the content at its
   * own reported height, then shows the shared modal.
   */
  private void showPopup(PopupContent content, int width) {
    popup.setWidth(width);
    if (content.getTitleLabel() != null) {
      popup.setTitleLabel(content.getTitleLabel());
    }
    popup.addElement(content, content.getHeight());
    popup.show();
  }

}
