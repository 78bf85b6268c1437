/*
 * Builds the shared popup for finding a user. It holds a scroll panel of result rows, one
 * radio-style row per found patient, doctor, aggregator or policy, plus action buttons whose
 * enabled state those rows change when clicked. FoundUserRadio rows draw a bold name line and, for
 * some user types, a second detail line, so their height grows line by line. The selection helpers
 * scan the scroll panel's children for the checked row, and openTicket posts a ticket-opened event
 * for a chosen user. The inner row classes read and change the outer dialog's buttons and module
 * type, so they can only be created within a dialog instance.
 */
package com.belverex.csm.common.dialogs;

import com.belverex.api.EventDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.api.TicketDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class AbstractFindUserDialog extends PopupContent {
    protected Check isShowCloseCasesCheckbox;
    /**
     * UserRadio reads this to decide whether to consult the selected case's ticket; only
     * ModuleType.CASES does so.
     */
    protected final ModuleType moduleType;
    protected ScrollPanel scrollPanel;

    protected Check selectAllCases;
    protected Group selectAllCasesGroup;
    protected Button addBtn;
    protected Button openDataEntryBtn;
    protected Button createRABtn;
    protected Button createCaseBtn;
    protected Button editPolicyBtn;
    /**
     * The add and edit captions are kept as separate labels, so their text can be changed after
     * the buttons are built.
     */
    protected Label addBtnText;
    protected Label editPolicyBtnText;

    /**
     * Only the add, edit-policy and open-data-entry buttons are created here. createRABtn,
     * createCaseBtn, selectAllCases, selectAllCasesGroup and isShowCloseCasesCheckbox stay null
     * until they are assigned, so their getters return null before then.
     */
    protected AbstractFindUserDialog(ModuleType moduleType) {
        this.moduleType = moduleType;
        titleLabel.setText(Ticketing.BUTTON_FIND_USER);

        scrollPanel = Elements.createStyledScrollPanel(XVL.Colors.AD_BLUE, 1);

        addBtnText = new Label().setText(CommonInfo.ADD);
        addBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, addBtnText);
        editPolicyBtnText = new Label().setText(CommonInfo.EDIT);
        editPolicyBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, editPolicyBtnText);
        openDataEntryBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, CaseInfo.OPEN_DATA_ENTRY);
    }

    /**
     * Returns the panel that presentNoResult and the result rows are added to.
     */
    public ScrollPanel getsResult() {
        return scrollPanel;
    }

    public Button getAddBtn() {
        return addBtn;
    }

    public Button getOpenDataEntryBtn() {
        return openDataEntryBtn;
    }

    public Button getCreateCaseBtn() {
        return createCaseBtn;
    }

    public Button getCreateRABtn() {
        return createRABtn;
    }

    public Button getEditPolicyBtn() {
        return editPolicyBtn;
    }


    /**
     * Returns the user info of the first checked child, or null when none is checked or the list
     * is empty. Every child is cast to Check and the checked one to UserRadio, so the list must
     * hold only such rows or a ClassCastException is thrown.
     */
    public CasesUtils.UserInfo getCheckedUserInfo(BaseGroup.ChildrenList elements) {
        for (View element : elements) {
            View rbAsView = element;

            if (((Check) rbAsView).isChecked()) {
                return ((UserRadio) rbAsView).getUserInfo();
            }
        }

        return null;
    }

    /**
     * Uses the same scan as getCheckedUserInfo but returns the checked row itself, which gives
     * access to its FoundUsersDto; the first checked child must be a FoundUserRadio.
     */
    public FoundUserRadio getFoundedUser(BaseGroup.ChildrenList elements) {
        for (View element : elements) {
            View rbAsView = element;

            if (((Check) rbAsView).isChecked()) {
                return (FoundUserRadio) rbAsView;
            }
        }

        return null;
    }

    /**
     * Only one id field is filled, chosen by user type: PATIENT sets the subscriber id, DOCTOR the
     * profile id and AGGREGATOR the aggregator id. Any other type, such as POLICY, sends the event
     * with none of them set.
     */
    public void openTicket(CasesUtils.UserInfo userInfo) {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.TICKET_OPENED);

        switch (userInfo.getUserType()) {
            case PATIENT:
                eventDto.setSubscriberId(userInfo.getId());
                break;
            case DOCTOR:
                eventDto.setProfileId(userInfo.getId());
                break;
            case AGGREGATOR:
                eventDto.setAggregatorId(userInfo.getId());

                break;
        }

        // The response callback is empty, so the result of creating the event is not read here.
        RestController.createEvent(eventDto, response -> {
        });
    }

    /**
     * With show false nothing is drawn. With true, a centred label is appended to the scroll panel
     * and nothing it already holds is removed, so a second call shows the message twice.
     */
    protected void presentNoResult(boolean show) {
        if (!show) {
            return;
        }

        // A local font type whose constructor sets a size-30, light, dark-gray style for the
        // message.
        class NoResultFont implements Font {
            NoResultFont() {
                setFont(30, Font.Weight.LIGHT, XVL.Colors.DARK_GRAY);
            }
        }

        new Label()
                .setText(Ticketing.NO_FOUND)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(new NoResultFont())
                .setParent(scrollPanel);
    }

    /**
     * Returns the id of the first open ticket whose field for the user's type equals the user's
     * id. It returns 0 when nothing matches or the type is not patient, doctor or aggregator.
     * Example: a DOCTOR with id 7 and tickets with profile ids 3 and 7 gets the second ticket's
     * id.
     */
    private int getTicketIdByUserInfo(List<TicketDto> openTickets, CasesUtils.UserInfo userInfo) {
        if (userInfo.getUserType() == UserType.PATIENT) {
            for (TicketDto ticket : openTickets) {
                if (ticket.getSubscriberId() == userInfo.getId().intValue()) {
                    return ticket.getTicketId();
                }
            }
        }
        if (userInfo.getUserType() == UserType.DOCTOR) {
            for (TicketDto ticket : openTickets) {
                if (ticket.getProfileId() == userInfo.getId().intValue()) {
                    return ticket.getTicketId();
                }
            }
        }
        if (userInfo.getUserType() == UserType.AGGREGATOR) {
            for (TicketDto ticket : openTickets) {
                if (ticket.getAggregatorId() == userInfo.getId().intValue()) {
                    return ticket.getTicketId();
                }
            }
        }
        return 0;
    }

    /**
     * A selectable result row: an inner bordered group holds the text lines and a radio image sits
     * beside it. elementTop is the top offset of the latest line inside that group and starts at
     * 0.
     */
    protected abstract class UserRadio extends Radio {
        protected final static int ELEMENT_MARGIN = 15;
        protected final static int ELEMENT_HEIGHT = 20;
        private final CasesUtils.UserInfo userInfo;
        private final Group groupInner;
        private final Image checkboxImage;
        private int elementTop;

        /**
         * Private, so only classes nested in this dialog, such as FoundUserRadio, can extend it.
         */
        private UserRadio(CasesUtils.UserInfo userInfo) {
            this.userInfo = userInfo;
            groupInner = (Group) new Group()
                    .setBorder(XVL.Colors.DARK_GRAY)
                    .setBackground(XVL.Colors.LIGHT_BLUE)
                    .setFrame(30, 0, 0, 0)
                    .setRadius(5)
                    .setParent(this);

            checkboxImage = (Image) Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                    .setFrame(4, 4, 16, -4)
                    .setParent(this);

            // A click always enables the add button. It also enables the open-data-entry button
            // unless the selected case's ticket id is -1000 or the user is a patient. Outside the
            // CASES module the ticket id is taken as 0, so only the patient check applies. Nothing
            // here disables either button.
            setOnClick(() -> {
                addBtn.setDisabled(false);
                TicketDto ticketDto = getSelectedTicket();
                int ticketId = ticketDto == null ? 0 :
                        ticketDto.getTicketId();
                if (ticketId != -1000 && userInfo.getUserType() != UserType.PATIENT) {
                    openDataEntryBtn.setDisabled(false);
                }
            });
        }

        public Image getCheckboxImage() {
            return checkboxImage;
        }

        public CasesUtils.UserInfo getUserInfo() {
            return userInfo;
        }

        public int getElementTop() {
            return elementTop;
        }

        public void setElementTop(int elementTop) {
            this.elementTop = elementTop;
        }

        public Group getGroupInner() {
            return groupInner;
        }

        /**
         * The height taken by the lines drawn so far: a single line gives 20, and a second detail
         * line moves elementTop to 20 and gives 40.
         */
        public int getRadioHeight() {
            return elementTop + ELEMENT_HEIGHT;
        }

        /**
         * In the CASES module this needs a selected case in CasesState. It returns that case's
         * ticket, and the click handler treats a null ticket as id 0.
         */
        private TicketDto getSelectedTicket() {
            return moduleType == ModuleType.CASES
                    ? CasesState.getInstance().getSelectedCase().getTicket()
                    : null;
        }
    }

    /**
     * Builds the row's lines from the found-user DTO at construction. For the four handled user
     * types, the name line is drawn first at the starting elementTop of 0.
     */
    public class FoundUserRadio extends UserRadio {
        private final FoundUsersDto dto;

        public FoundUserRadio(CasesUtils.UserInfo userInfo, FoundUsersDto dto) {
            super(userInfo);
            this.dto = dto;
            String lastName = StringUtils.valueOf(dto.getLastName());
            String firstName = StringUtils.valueOf(dto.getFirstName());
            switch (userInfo.getUserType()) {
                case PATIENT:
                    // Gives, for example, "№12 <first> <last> | " followed by the patient user
                    // type text.
                    String name = XVL.formatter.format("№{0} {1} {2} | {3}", dto.getId(), firstName, lastName, UserType.PATIENT);
                    setNameLabel(name);
                    // A second line with insurance text is added only when the patient has a
                    // location or a nonzero last insurer id; otherwise the row stays one line
                    // high.
                    if (StringUtils.isEmpty(dto.getLocation()) && dto.getIdLastInsure() == 0) {
                        break;
                    }
                    // Moving elementTop before drawing puts the line at 20 and makes
                    // getRadioHeight return 40.
                    setElementTop(getElementTop() + ELEMENT_HEIGHT);
                    String policyLabel = InsuranceDetails.getCompanyNameLabelText(dto);
                    new Label()
                            .setText(policyLabel)
                            .setFont(AppointmentFonts.STANDARD_LABEL)
                            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                            .setFrame(ELEMENT_MARGIN, getElementTop(), -2, ELEMENT_HEIGHT)
                            .setParent(getGroupInner());
                    break;
                case DOCTOR:
                    name = XVL.formatter.format("№{0} {1} {2} | {3}", dto.getId(), firstName, lastName, UserType.DOCTOR);
                    setNameLabel(name);
                    // Doctors get a country line only when a country is present.
                    if (dto.getCountry() != null) {
                        setElementTop(getElementTop() + ELEMENT_HEIGHT);
                        String country = XVL.formatter.format(Ticketing.COUNTRY, dto.getCountry());
                        new Label()
                                .setText(country)
                                .setFont(AppointmentFonts.STANDARD_LABEL)
                                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                                .setFrame(ELEMENT_MARGIN, getElementTop(), -2, ELEMENT_HEIGHT)
                                .setParent(getGroupInner());
                        break;
                    }
                    break;
                case AGGREGATOR:
                    name = XVL.formatter.format("№{0} {1} | {2}", dto.getId(), dto.getName(), UserType.AGGREGATOR);
                    setNameLabel(name);
                    break;
                case POLICY:
                    // Policy rows show everything on one line: the DTO id, the policy-number
                    // caption, the DTO name, the localized name of the company found by the last
                    // insurer id, that id and the user type.
                    int companyId = dto.getIdLastInsure();
                    InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(companyId);

                    name = XVL.formatter.format("№{0} {1} {2} | {3} {4} | {5}", dto.getId(), Fields.POLICY_NUMBER, dto.getName(), InsuranceDetails.localizeCompanyName(company), companyId, UserType.POLICY);
                    setNameLabel(name);
                    break;
            }
        }

        public FoundUsersDto getDto() {
            return dto;
        }

        /**
         * Draws at the current elementTop, so callers must move elementTop first to place text
         * lower.
         */
        private void setNameLabel(String text) {
            new Label()
                    .setText(text)
                    .setFont(AppointmentFonts.BOLD_LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(ELEMENT_MARGIN, getElementTop(), -2, ELEMENT_HEIGHT)
                    .setParent(getGroupInner());
        }
    }
}
