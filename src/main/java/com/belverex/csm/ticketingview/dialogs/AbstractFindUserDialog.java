/*
 * A popup for finding users: the constructor builds the title, a result scroll panel and blue Add,
 * Edit and Open Data Entry buttons. Radio rows describe found patients, doctors, aggregators or
 * policies, and clicking one enables the action buttons. Callers read the chosen row back from a
 * children list with getCheckedUserInfo or getFoundedUser. openTicket posts a TICKET_OPENED event,
 * reloads the tickets for the current view mode, and then follows a "ticketing" hyperlink to the
 * ticket that belongs to that user.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.EventDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.api.TicketDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.data.CompanyMessageEnum;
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
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class AbstractFindUserDialog extends PopupContent {

    protected final ModuleType moduleType;
    /**
     * createCaseBtn, createRABtn and the select-all and closed-case controls are never assigned in
     * this class, so their getters return null until other code sets them.
     */
    protected Button createCaseBtn;
    protected Button createRABtn;
    protected Check selectAllCases;
    protected Group selectAllCasesGroup;
    protected Check isShowCloseCasesCheckbox;
    protected ScrollPanel scrollPanel;
    protected Button addBtn;
    protected Label addBtnText;
    protected Label editPolicyBtnText;
    protected Button editPolicyBtn;
    protected Button openDataEntryBtn;

    protected AbstractFindUserDialog(ModuleType moduleType) {
        this.moduleType = moduleType;
        titleLabel.setText(Ticketing.BUTTON_FIND_USER);

        scrollPanel = Elements.createStyledScrollPanel(XVL.Colors.AD_BLUE, 1);
        addBtnText = new Label().setText(CommonInfo.ADD);

        addBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, addBtnText);

        editPolicyBtnText = new Label().setText(CommonInfo.EDIT);

        editPolicyBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, editPolicyBtnText);

        openDataEntryBtn = Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.OPEN_DATA_ENTRY);
    }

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
     * Returns the user info of the first checked child, or null if no child is checked. Every
     * child is cast to Check and then to UserRadio, so the list must hold only user rows.
     */
    public TicketingUtils.UserInfo getCheckedUserInfo(BaseGroup.ChildrenList children) {

        for (View userview : children) {
            if (((Check) userview).isChecked()) {
                return ((UserRadio) userview).getUserInfo();
            }
        }
        return null;
    }
    /**
     * Works like getCheckedUserInfo but returns the whole FoundUserRadio, which gives callers
     * access to its FoundUsersDto through getDto.
     */
    public AbstractFindUserDialog.FoundUserRadio getFoundedUser(BaseGroup.ChildrenList children) {
        for (View userview : children) {
            if (((Check) userview).isChecked()) {
                return (AbstractFindUserDialog.FoundUserRadio) userview;
            }
        }
        return null;
    }

    /**
     * Base row for one user: the text labels go into groupInner, and a radio-style checkbox is
     * added beside it. elementTop is the y position of the next text line and grows by
     * elementHeight for each extra line.
     */
    protected abstract class UserRadio extends Radio {

        int elementMargin = 15;
        int elementHeight = 20;
        int elementTop = 0;
        final TicketingUtils.UserInfo userInfo;
        protected Group groupInner;

        private UserRadio(TicketingUtils.UserInfo userInfo) {
            this.userInfo = userInfo;

            groupInner = (Group) new Group()
                    .setBorder(XVL.Colors.DARK_GRAY)
                    .setBackground(XVL.Colors.LIGHT_BLUE)
                    .setFrame(30, 0, 0, 0)
                    .setRadius(5)
                    .setParent(this);

            Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                    .setFrame(4, 4, 16, -4)
                    .setParent(this);

            // This handler only enables buttons. Add is enabled for every click. Open Data Entry
            // is enabled only for non-patient users, and only when no ticket is selected or the
            // selected ticket's id is not -1000.
            setOnClick(() -> {
                addBtn.setDisabled(false);

                TicketDto selectedTicket = getSelectedTicket();
                if ((selectedTicket == null || !(selectedTicket.getTicketId() == -1000))
                        && (userInfo.getUserType() != UserType.PATIENT)) {
                    openDataEntryBtn.setDisabled(false);
                }
            });
        }

        public TicketingUtils.UserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * Height grows with the number of text lines: one line gives 0 + 20 = 20, and a patient
         * with a location or company line gives 20 + 20 = 40.
         */
        public int getRadioHeight() {
            return elementTop + elementHeight;
        }

        /**
         * The selected ticket depends on the module: in CASES it is the ticket of the selected
         * case, in TICKETING it is the selected ticket, and in any other module it is null.
         */
        private TicketDto getSelectedTicket() {
            switch (moduleType) {
                case CASES:
                    return CasesState.getInstance().getSelectedCase().getTicket();
                case TICKETING:
                    return TicketingState.getInstance().getSelectedTicket();
                default:
                    return null;
            }
        }
    }

    /**
     * Fills a row from a search result. The user type chooses the bold heading text and whether a
     * second, plain line is added under it.
     */
    public class FoundUserRadio extends UserRadio {

        private final FoundUsersDto dto;
        String text;

        public FoundUserRadio(TicketingUtils.UserInfo userInfo, FoundUsersDto dto) {
            super(userInfo);
            this.dto = dto;

            // Missing first or last names become empty strings before formatting, so the heading
            // shows blanks in their place.
            String lastName = dto.getLastName() == null ? "" : dto.getLastName();
            String firstName = dto.getFirstName() == null ? "" : dto.getFirstName();

            switch (userInfo.getUserType()) {
                case PATIENT:
                    text = XVL.formatter.format("№{0} {1} {2} | {3}",
                            dto.getId(), firstName, lastName, UserType.PATIENT);
                    setNameLabel(text);

                    // A patient gets a second line only when it has a non-empty location or a
                    // non-zero last insurer id. For example, location "X" and insurer id 7 give
                    // "(X) " plus the localized company name plus "(7)".
                    boolean isHaveLocation = !StringUtils.isEmpty(dto.getLocation());
                    boolean isHaveCompany = dto.getIdLastInsure() != 0;

                    if (isHaveLocation || isHaveCompany) {
                        // elementTop is raised after the heading has already been placed at 0, so
                        // this extra line sits at 20 and the row height becomes 40.
                        elementTop += elementHeight;
                        String companyDescription = XVL.formatter.format("{0} {1}{2}",
                                (isHaveLocation ? "(" + dto.getLocation() + ")" : ""),
                                (isHaveCompany ? InsuranceDetails.localizeCompany(InsuranceDetails.findCompanyByCompanyId(dto.getIdLastInsure()), CompanyMessageEnum.NAME) : ""),
                                (isHaveCompany ? "(" + dto.getIdLastInsure() + ")" : ""));
                        new Label()
                                .setText(companyDescription)
                                .setFont(AppointmentFonts.STANDARD_LABEL)
                                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                                .setFrame(elementMargin, elementTop, -2, elementHeight)
                                .setParent(groupInner);
                    }
                    break;
                case DOCTOR:
                    text = XVL.formatter.format("№{0} {1} {2} | {3}",
                            dto.getId(), firstName, lastName, UserType.DOCTOR);
                    setNameLabel(text);

                    // A doctor gets a country line only when a country is present; the line uses
                    // the Ticketing.COUNTRY format pattern.
                    if (dto.getCountry() != null) {
                        elementTop += elementHeight;
                        new Label()
                                .setText(XVL.formatter.format(Ticketing.COUNTRY, dto.getCountry()))
                                .setFont(AppointmentFonts.STANDARD_LABEL)
                                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                                .setFrame(elementMargin, elementTop, -2, elementHeight)
                                .setParent(groupInner);
                    }

                    break;
                case AGGREGATOR:
                    // An aggregator is shown by dto.getName() rather than by first and last name,
                    // and it never gets a second line.
                    text = XVL.formatter.format("№{0} {1} | {2}",
                            dto.getId(), dto.getName(), UserType.AGGREGATOR);
                    setNameLabel(text);

                    break;
                case POLICY:
                    // A policy heading combines the policy number label, the name, the localized
                    // insurer name and its id on one line, so its row stays 20 high.
                    int idLastInsure = dto.getIdLastInsure();
                    InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(idLastInsure);
                    text = XVL.formatter.format("№{0} {1} {2} | {3} {4} | {5}",
                            dto.getId(), Fields.POLICY_NUMBER, dto.getName(), InsuranceDetails.localizeCompanyName(company), idLastInsure, UserType.POLICY);
                    setNameLabel(text);
                    break;

            }
        }

        public FoundUsersDto getDto() {
            return dto;
        }

        /**
         * Places the heading in bold at the current elementTop. Each case calls this before
         * raising elementTop, so the heading always takes the top line.
         */
        private void setNameLabel(String text) {
              new Label()
                    .setText(text)
                    .setFont(AppointmentFonts.BOLD_LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(elementMargin, elementTop, -2, elementHeight)
                    .setParent(groupInner);
        }
    }


    /**
     * The event carries the user's id in the field that matches the user type. A POLICY user, or
     * any other type, gets no id set.
     */
    public void openTicket(TicketingUtils.UserInfo info) {
        EventDto dto = new EventDto();
        dto.setType(EventTypeEnum.TICKET_OPENED);

        switch (info.getUserType()) {
            case PATIENT:
                dto.setSubscriberId(info.getId());
                break;
            case DOCTOR:
                dto.setProfileId(info.getId());
                break;
            case AGGREGATOR:
                dto.setAggregatorId(info.getId());
                break;
        }

        // The calls are chained: the ticket list is fetched only after the event has been created,
        // so the new ticket can be found in it. The link's id is 0 when no ticket matches.
        RestController.createEvent(dto, eventDto -> RestController.getTicketsByMode(TicketingState.getInstance().getViewMode(), list ->
            new TicketingHyperlinkAction(HyperlinkBuilder.builder()
                .setPrefix("ticketing")
                .addParam("id", getTicketIdByUserInfo(list, info))
                .build()).post()));
    }

    /**
     * Does nothing when flag is false. Otherwise it adds a centered "not found" label to the
     * scroll panel, using a local font of size 30, light weight and dark gray.
     */
    protected void presentNoResult(boolean flag) {
        if (!flag) {
            return;
        }

        class NoResultFont implements Font {
            NoResultFont() {
                setFont(30, Font.Weight.LIGHT, XVL.Colors.DARK_GRAY);
            }
        }

        new Label().setText(Ticketing.NO_FOUND)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(new NoResultFont())
                .setParent(scrollPanel);
    }

    /**
     * Returns the id of the first ticket whose subscriber, profile or aggregator id equals the
     * user's id, with the field chosen by the user type. It returns 0 for an empty list, for no
     * match and for POLICY users.
     */
    private int getTicketIdByUserInfo(List<TicketDto> list, TicketingUtils.UserInfo info) {
        if (info.getUserType() == UserType.PATIENT) {
            for (TicketDto dto : list)
                if (dto.getSubscriberId() == info.getId())
                    return dto.getTicketId();
        }

        if (info.getUserType() == UserType.DOCTOR) {
            for (TicketDto dto : list)
                if (dto.getProfileId() == info.getId())
                    return dto.getTicketId();
        }

        if (info.getUserType() == UserType.AGGREGATOR) {
            for (TicketDto dto : list)
                if (dto.getAggregatorId() == info.getId())
                    return dto.getTicketId();
        }

        return 0;
    }
}
