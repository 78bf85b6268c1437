/*
 * Renders an appointment's expenses as a vertical stack. Expenses are grouped by type, each group
 * gets a header and one row per expense, and two total lines follow. The page type P supplies the
 * appointment and the remove callback. The photo map decides whether a row's attachment button
 * opens an editing dialog or only a viewer. Group and row views are pooled and reused across calls
 * to update, so the card refreshes in place and returns its height for the parent to lay out.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.insurance.ExpenseParser;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.belverex.appointment.ToolsForAppointment.isChangeableClaim;
import static com.belverex.components.Icons.ICON_DOCUMENT;
import static com.belverex.components.Icons.ICON_DOCUMENTS;
import static com.belverex.components.Pictures.BUTTON_DELETE;
import static com.belverex.components.Pictures.ELEMENT_GRAY_DOT;
import static com.belverex.data.URLs.fileURL;
import static com.belverex.language.Currency.USD;
import static com.zenrarex.xvl.BaseImage.Mode.FIT;
import static com.zenrarex.xvl.BaseStyle.Direction.LTR;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.BOTTOM;
import static com.zenrarex.xvl.XVL.Colors.DARK_GRAY;
import static com.zenrarex.xvl.XVL.Colors.WHITE;
import static java.lang.Math.max;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;

/**
 * P must be both an editor page and an info page, so rows can read the appointment and call
 * removeExpense on the same object.
 */
class ClaimCard<P extends AppointmentExtraEditor & AppointmentInfoPage> extends Group {
    /**
     * Gap placed before the totals and used as their horizontal inset.
     */
    private static final int PADDING = 15;
    private final P page;
    /**
     * Attachment field per expense, looked up with the dto as key; an expense with no entry only
     * gets a photo viewer.
     */
    private final Map<AppointmentExtraDto, AttachmentField> expensesPhotos;
    private final Total total;
    private final Total approvedTotal;
    /**
     * Pool of group views, one per expense type currently shown; update grows and trims it.
     */
    private final List<GroupExpenses> listGroupExpenses;

    ClaimCard(final P page, final Map<AppointmentExtraDto, AttachmentField> expensesPhotos) {
        this.page = page;
        this.expensesPhotos = expensesPhotos;
        // Both totals are created once and reused; update only changes their contents and frames.
        total = new Total(Claims.TOTAL, ClaimFonts.TOTAL_CLAIM_APPOINTMENT_PAGE);
        total.setParent(this);

        approvedTotal = new Total(Claims.TOTAL_APPROVED, ClaimFonts.EXPENSES_INTERNAL_NOTES_HEADER);
        approvedTotal.setParent(this);
        listGroupExpenses = new ArrayList<>();
    }

    /**
     * Rebuilds the stacked layout and returns its height. Example: two groups with one and two
     * rows of 26 give 35+26=61 and 35+52=87, so sumHeight is 148, then 163 after the padding, and
     * the result is 163 + 30 + 30 + 10 = 233.
     */
    public int update() {
        int sumHeight = 0;
        // With no extras nothing is laid out and the card reports zero height.
        if (page.getAppointment().getExtras().isEmpty()) {
            return 0;
        }
        // Internal notes are dropped unless the user is customer support, and the rest are
        // bucketed by type. groupingBy yields a HashMap, so group order follows the map, not the
        // order of the extras.
        final Map<ExpenseType, List<AppointmentExtraDto>> expenses = page.getAppointment().getExtras().stream()
                .filter(extra -> !(extra.getType() == ExpenseType.INTERNAL_NOTE && !User.isCustomerSupport()))
                .collect(groupingBy(AppointmentExtraDto::getType));
        final int totalExpenses = expenses.size();

        int groupCount = 0;
        for (List<AppointmentExtraDto> expensesList : expenses.values()) {
            // Groups are created lazily the first time this many types are needed and are reused
            // afterwards.
            if (groupCount >= listGroupExpenses.size()) {
                listGroupExpenses.add(new GroupExpenses());
            }

            final GroupExpenses groupExpense = listGroupExpenses.get(groupCount);
            // Each group is placed at the running offset and adds its own height to it, so groups
            // stack without overlap.
            final int heightGroupExpense = groupExpense.update(expensesList);
            groupExpense.setFrame(0, 0, 0, sumHeight, 100, 0, 0, heightGroupExpense);
            sumHeight += heightGroupExpense;
            groupCount++;
        }

        // Pooled groups beyond the current type count are detached from the view tree and dropped;
        // removing at index totalExpenses repeatedly pops the tail.
        while (listGroupExpenses.size() > totalExpenses) {
            listGroupExpenses.get(totalExpenses).setParent(null);
            listGroupExpenses.remove(totalExpenses);
        }

        // The main total always leaves out internal notes, whoever the user is.
        final int heightTotal = total.update(page.getAppointment().getExtras().stream()
                .filter(extra -> extra.getType() != ExpenseType.INTERNAL_NOTE).collect(toList()));
        // sumHeight is increased by PADDING inside this call, so the gap also counts toward the
        // returned height.
        total.setFrame(0, PADDING, 0, sumHeight += PADDING, 100, 0, 0, heightTotal);

        // The approved total sums every extra, internal notes included. It is only visible when an
        // internal-note group is shown, which requires a customer-support user.
        final int approvedHeight = approvedTotal.update(page.getAppointment().getExtras());
        approvedTotal.setFrame(0, PADDING, 0, sumHeight + approvedHeight, 100, 0, 0, approvedHeight)
                .setAlpha(expenses.containsKey(ExpenseType.INTERNAL_NOTE));

        // A fixed 10 of trailing space is added below the totals.
        return sumHeight + heightTotal + approvedHeight + 10;
    }

    /**
     * Labelled sum line: the caption on the left, the formatted amount at the right, and a thin
     * rule joining them.
     */
    private class Total extends Group {
        /**
         * Caption width, measured once at construction and used as the starting point of the rule.
         */
        private final int totalWidth;
        private final Label fee;
        private final View line;

        Total(Language.Dictionary text, Font font) {
            Label totalLabel = (Label) new Label()
                    .setText(text)
                    .setFont(font)
                    .setAlignment(LEADING, BOTTOM)
                    ;
            totalWidth = totalLabel.calculateWidth();
            totalLabel.setFrame(0, 0,  totalWidth, 30).setParent(this);

            fee = (Label) new Label()
                    .setFont(font)
                    .setAlignment(CENTER, BOTTOM)
                    .setDirection(LTR)
                    .setParent(this)
                    ;

            line = new View()
                    .setBackground(DARK_GRAY)
                    .setParent(this)
                    ;
        }

        /**
         * Shows the sum of the given extras in the insurance company's primary currency and always
         * returns a height of 30. Hides itself when the list is empty.
         */
        public int update(final List<AppointmentExtraDto> extras) {
            setAlpha(!extras.isEmpty());

            // Falls back to an empty appointment so the lookups below do not dereference null.
            final AppointmentGetDto appointment = Optional.ofNullable(page.getAppointment()).orElse(new AppointmentGetDto());

            // Without a patient, InsuranceDetails.company() is used; otherwise the company is
            // resolved from the page's appointment.
            final InsuranceCompanyDto insuranceCompany = appointment.getPatient() == null
                    ? InsuranceDetails.company()
                    : InsuranceDetails.findCompany(page.getAppointment());
            // A missing scheduled time is filled with the device's current time before the
            // expenses are parsed.
            if (appointment.getScheduledTimestamp() == null) {
                appointment.setScheduledTimestamp(XVL.device.getCurrentDateTime(0));
            }

            // When no company is resolved, the total is expressed in USD.
            final Currency currency = insuranceCompany == null ? USD : insuranceCompany.getPrimaryCurrency();
            final double totalFee = new ExpenseParser(extras, currency, appointment).getTotalExpensesInSpecifiedCurrency();

            fee.setText(currency.format(totalFee))
                    .setFrame(100, -fee.calculateWidth(), 0, 0, 100, 0, 0, 30);

            // The rule runs from 5 past the caption to 5 before the amount.
            line.setFrame(0, totalWidth + 5, 0, 25, 100, -(fee.calculateWidth() + 5), 0, 1);

            return 30;
        }
    }

    /**
     * Header with the expense type's name, followed by pooled rows, one per expense of that type.
     */
    private class GroupExpenses extends Group {
        private final List<SingleExpense> listExpenses;
        private final Label textNameType;

        GroupExpenses() {
            listExpenses = new ArrayList<>();
            setParent(ClaimCard.this);

            textNameType = (Label) new Label()
                    .setFont(ClaimFonts.EXPANSE_NAME_CLAIM_APPOINTMENT_PAGE)
                    .setFrame(0, 15, 0, 15, 100, -15, 0, 30)
                    .setParent(this)
                    ;
        }

        /**
         * Precondition: the list is non-empty and all of one type, as groupingBy produces in
         * ClaimCard.update. The first 35 of height is reserved for the header, and rows stack
         * below it; three rows of 26 return 35 + 78 = 113.
         */
        public int update(final List<AppointmentExtraDto> expense) {
            int sumHeight = 35;
            final ExpenseType type = expense.get(0).getType();
            textNameType.setText(type);
            // The else branch restores the normal font because this group may be reused for
            // another type.
            if (type == ExpenseType.INTERNAL_NOTE) {
                textNameType.setFont(ClaimFonts.EXPENSES_INTERNAL_NOTES_HEADER);
            } else {
                textNameType.setFont(ClaimFonts.EXPANSE_NAME_CLAIM_APPOINTMENT_PAGE);
            }

            int totalExpenses = expense.size();
            for (int i = 0; i < totalExpenses; i++) {
                if (i >= listExpenses.size()) {
                    listExpenses.add(new SingleExpense());
                }
                final SingleExpense singleExpense = listExpenses.get(i);
                // Reassigned on every update because the reused row may now show a different
                // expense; null when the map has no entry for this dto.
                singleExpense.photoAdapter = expensesPhotos.get(expense.get(i));
                final int heightSingleExpense = singleExpense.update(expense, i);
                singleExpense.setFrame(0, 0, 0, sumHeight, 100, 0, 0, heightSingleExpense);
                sumHeight += heightSingleExpense;
            }

            // Same tail trimming as in ClaimCard.update, for rows no longer needed.
            while (listExpenses.size() > totalExpenses) {
                listExpenses.get(totalExpenses).setParent(null);
                listExpenses.remove(totalExpenses);
            }
            return sumHeight;
        }

        /**
         * One expense row: a dot with connector lines above and below, the description and amount
         * joined by a rule, and attachment and delete buttons.
         */
        private class SingleExpense extends Group {
            /**
             * Used as the x position of both vertical connector lines.
             */
            private final int attachmentBtnWidth = 18;
            private final int deletionBtnWidth = 20;
            private final View lineTop;
            private final View lineBottom;
            private final Group descriptionGroup;
            private final Label expenseDescription;
            private final Label fee;
            private final View line;
            private final Button attachmentBtn;
            private final Button deletionBtn;
            private final Image attachmentImage;
            private final Image deletionImage;
            /**
             * Set by the owning group before each update; decides what the attachment button
             * opens.
             */
            private AttachmentField photoAdapter;

            SingleExpense() {
                setParent(GroupExpenses.this);

                lineTop = new View()
                        .setBackground(DARK_GRAY)
                        .setFrame(attachmentBtnWidth, 0, 1, 15)
                        .setParent(this)
                        ;

                lineBottom = new View()
                        .setBackground(DARK_GRAY)
                        .setFrame(attachmentBtnWidth, 15, 1, 0)
                        .setParent(this)
                        ;

                // Dot marking the row, drawn between the two connector lines.
                new Image()
                        .setResource(ELEMENT_GRAY_DOT)
                        .setFrame(15, 13, 7, 7)
                        .setParent(this)
                        ;

                descriptionGroup = (Group) new Group()
                        .setParent(this)
                        ;

                expenseDescription = (Label) new Label()
                        .setFont(ClaimFonts.EXPENSE_CLAIM_APPOINTMENT_PAGE)
                        .setAlignment(LEADING, BOTTOM)
                        .setParent(descriptionGroup)
                        ;

                fee = (Label) new Label()
                        .setFont(ClaimFonts.GROUP_EXTRA)
                        .setAlignment(CENTER, BOTTOM)
                        .setParent(descriptionGroup)
                        ;

                line = new View()
                        .setBackground(DARK_GRAY)
                        .setParent(descriptionGroup)
                        ;

                attachmentBtn = (Button) new Button()
                        .setFrame(100, -53, 100, -30, 100, -35, 100, 0)
                        .setParent(this);

                deletionBtn = (Button) new Button()
                        .setFrame(100, -20, 100, -22.5F, 100, 0, 100, -3)
                        .setParent(this)
                        ;

                attachmentImage = (Image) new Image()
                        .setMode(FIT)
                        .setParent(attachmentBtn)
                        ;

                deletionImage = (Image) new Image()
                        .setResource(BUTTON_DELETE)
                        .setParent(deletionBtn)
                        ;
            }

            /**
             * Fills the row for extraList[index] and returns its height; index and list size
             * decide which connector lines show.
             */
            public int update(final List<AppointmentExtraDto> extraList, final int index) {
                final AppointmentExtraDto dto = extraList.get(index);
                expenseDescription.setText(dto.getNotes());
                // The amount is unit price times quantity in the expense's own currency; for
                // example, 12.5 and 3 format 37.5. With no currency the fee is blank.
                fee.setText(dto.getCurrency() == null ? "" : dto.getCurrency().format(dto.getAmount() * dto.getQuantity()));

                // Internal notes can be deleted unless the page is a ClaimDetails whose initial
                // status is not changeable. Other expenses can only be deleted on an
                // InsuranceClaim page.
                if (dto.getType() == ExpenseType.INTERNAL_NOTE) {
                    expenseDescription.setFont(ClaimFonts.EXPENSES_INTERNAL_NOTES);
                    fee.setFont(ClaimFonts.EXPENSES_INTERNAL_NOTES_HEADER);

                    deletionImage
                            .setAlpha(!(page instanceof ClaimDetails) || isChangeableClaim(((ClaimDetails) page).getInitialStatus()));
                } else {
                    expenseDescription.setFont(ClaimFonts.EXPENSE_CLAIM_APPOINTMENT_PAGE);
                    fee.setFont(ClaimFonts.GROUP_EXTRA);
                    deletionImage.setAlpha(page instanceof InsuranceClaim);
                }

                final int feeWidth;
                // Private car transport rows show no amount, and feeWidth 0 lets the description
                // take the full width.
                if (dto.getType() == ExpenseType.PRIVATE_CAR_TRANSPORTATION) {
                    feeWidth = 0;
                    fee.setAlpha(false);
                } else {
                    fee.setAlpha(true);
                    feeWidth = fee.calculateWidth() + 5;
                    fee.setFrame(100, -feeWidth, 0, 0, 100, 0, 100, 0);
                }

                // The delete button follows its icon's visibility, so a hidden icon cannot be
                // tapped.
                deletionBtn.setDisabled(deletionImage.getAlpha() < 1);

                expenseDescription.setFrame(0, 0, 0, 0, 100, -feeWidth, 100, 0);
                // Height is measured at the label's current absolute width but never narrower than
                // 320; a width of 0 is measured as 320.
                int descriptionHeight = expenseDescription.calculateHeight((int)max(expenseDescription.getAbsoluteRectangle().width(), 320));
                descriptionGroup.setFrame(0, 25, 0, 7, 100, -68, 0, descriptionHeight);
                // Rule from just past the description text to the amount.
                line.setFrame(0, expenseDescription.calculateWidth() + 5, 100, -4, 100, -feeWidth, 100, -3);

                // The connector above is hidden on the first row and the one below on the last, so
                // a lone row shows neither.
                lineTop.setAlpha(index >= 1 ? 1 : 0);
                lineBottom.setAlpha(index != extraList.size() - 1 ? 1 : 0);

                // The icon shows none, one or several documents by photo count, and the button is
                // disabled when no icon is shown.
                if (CollectionUtils.isEmpty(dto.getPhotos())) {
                    attachmentImage.setAlpha(false);
                } else if (dto.getPhotos().size() > 1) {
                    attachmentImage.setResource(ICON_DOCUMENTS)
                            .setAlpha(true);
                } else {
                    attachmentImage.setResource(ICON_DOCUMENT)
                            .setAlpha(true);
                }
                attachmentBtn.setDisabled(attachmentImage.getAlpha() < 1);

                // Handlers are reassigned on every update so they capture the current dto, since
                // the row may have shown another expense before. Deleting on a ClaimDetails page
                // also enables its save button.
                deletionBtn.setOnClick(() -> {
                    page.removeExpense(dto);
                    if (page instanceof ClaimDetails) {
                        ((ClaimDetails) page).getClaimsSection().getFooter().getSaveButton().setDisabled(false);
                    }
                });

                // Without an attachment field the photos are only viewed: one photo opens
                // PhotoPopup with its file URL, several open a list popup. With one,
                // NewExpenseDialog opens for this expense.
                attachmentBtn.setOnClick(() -> {
                    if (photoAdapter == null) {
                        if (dto.getPhotos().size() == 1) {
                            PhotoPopup.present(fileURL(dto.getPhotos().get(0).getPath()));
                        } else {
                            Popup.present(new PhotoListPopUp(dto.getPhotos()));
                        }
                        return;
                    }
                    NewExpenseDialog.present(page, dto, photoAdapter);
                });
                // At least 20 of content plus 6 of spacing: a description 14 high gives 26, and
                // one 40 high gives 46.
                return Math.max(descriptionHeight, 20) + 6;
            }
        }
    }

    /**
     * Button-based popup that shows several photos in a PhotosEditor, with a close button.
     */
    private static class PhotoListPopUp extends Button {

        PhotoListPopUp(List<PhotoDto> photos) {
            setBackground(WHITE)
                    .setFrame(50, -130, 50, -60, 50, 130, 50, 60)
                    .setRadius(5);
            CloseButton.create(this, this);
            PhotosEditor photoEditor = (PhotosEditor) new PhotosEditor(70)
                    .setFrame(0, 15, 0, 35, 100, 0, 0, 70)
                    .setParent(this);
            photoEditor.setupDto(photos);
        }
    }
}
