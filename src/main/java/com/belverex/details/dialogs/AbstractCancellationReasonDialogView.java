/*
 * Builds the cancellation popup that the presenter reads. The popup holds an optional warning, a
 * selection of reasons that always ends with OTHER, an optional vacation-date group and a comment
 * memo, all stacked in one fields panel. Subclasses supply the title, the cancel button text, the
 * reason list and the warning. The base constructor calls these hooks, so they must only use the
 * presenter, which is assigned first. Clicks on the selection keep the memo and date group in step
 * with the chosen reason and forward that reason to the presenter.
 */
package com.belverex.details.dialogs;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.Fields;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public abstract class AbstractCancellationReasonDialogView extends Group implements CancellationReasonView {

    /**
     * Width passed to panel.update whenever the popup builds its content.
     */
    private static final float FOR_WIDTH = 260;
    /**
     * Fixed width returned for the vacation group's extra content, whatever coordinates are passed
     * in.
     */
    private static final float WIDTH_ADDITION_VACATION_FIELD = 75f;
    private final CustomizablePopup popup;
    private final int contentWidth;
    private final SelectionGroupField<CancellationReasons> selectionGroupField;
    private MemoField commentMemo;
    private GroupField doctorOnVacationDateGroup;
    private FieldsPanel panel;
    /**
     * Assigned before any hook runs, because getTitleText, getCancelButtonText and
     * getCancellationReasons in subclasses all read the appointment through getPresenter.
     */
    private AbstractCancellationReasonDialogPresenter presenter;

    public AbstractCancellationReasonDialogView(AbstractCancellationReasonDialogPresenter presenter) {
        this.presenter = presenter;
        this.panel = new FieldsPanel();
        this.popup = CustomizablePopup.create()
                .setSize(CustomizablePopup.Sizes.SMALL)
                .setButtonsDirection(LinearLayout.Direction.COLUMN);
        // Measured once here. Both the patient warning's height and the vacation group's width are
        // based on it.
        this.contentWidth = popup.calculateContentWidth();
        this.selectionGroupField = new SelectionGroupField<>();
        this.selectionGroupField.setParent(panel).setBackground(XVL.Colors.WHITE);

        // The order of these calls sets the order of fields in the panel: warning first, then the
        // reasons, then the memo.
        initializeWarning();
        initializeReasons();
        initializeComments();

        // Back has no action. The primary button carries onCancelAction and validateReasons from
        // the presenter, together with a fixed identifier.
        popup.addCloseButton(true)
                .setTitle(getTitleText())
                .addContent(panel, () -> panel.update(FOR_WIDTH))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Wizard.BACK_LABEL,
                        CustomizablePopup.ButtonStylesEnum.SECONDARY, null))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(getCancelButtonText(),
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> presenter.onCancelAction(),
                        () -> presenter.validateReasons())
                        .setIdentifier("decline-cancel-appointment"),
                        true);
    }

    /**
     * A no-op hook. Only subclasses that need a warning add a field here.
     */
    protected void initializeWarning() {
    }

    /**
     * OTHER is added after the subclass reasons, so it is always the last option. The date group
     * is only created when DOCTOR_ON_VACATION is in the list.
     */
    public void initializeReasons() {
        selectionGroupField.addOptions(getCancellationReasons());
        selectionGroupField.addOption(CancellationReasons.OTHER);
        addFieldToPanel(selectionGroupField);
        for (CancellationReasons reason : getCancellationReasons()) {
            if (reason == CancellationReasons.DOCTOR_ON_VACATION) {
                initializeUntilDateGroup();
                selectionGroupField.addAdditionalContent(
                        CancellationReasons.DOCTOR_ON_VACATION,
                        doctorOnVacationDateGroup,
                        (x, y) -> WIDTH_ADDITION_VACATION_FIELD
                );
            }
        }
        // The memo and the date group are reset on every click, and then the popup is rebuilt so
        // layout follows their new visibility.
        selectionGroupField.setOnClick(() -> {
            boolean selectedOther = selectionGroupField.isSelected(CancellationReasons.OTHER);
            boolean selectedVacation = selectionGroupField.isSelected(CancellationReasons.DOCTOR_ON_VACATION);
            // The memo's alpha follows whether OTHER is selected. Choosing OTHER also clears
            // earlier text and marks the memo mandatory.
            commentMemo.setAlpha(selectedOther);
            if (selectedOther) {
                commentMemo.setValue(null);
                commentMemo.setMandatory();
            }
            // The date field exists only when vacation is among the reasons, so this null check is
            // what skips the date group otherwise.
            if (presenter.getDoctorOnVacationUntilDate() != null) {
                doctorOnVacationDateGroup.setAlpha(selectedVacation);
            }
            if (selectedVacation && presenter.getDoctorOnVacationUntilDate() != null) {
                doctorOnVacationDateGroup.setValue(null);
            }
            popup.build();
            // The first selected value is what validateReasons and onCancelAction later read.
            presenter.setSelectedCancellationReason(selectionGroupField.getSelectedValues().get(0));
        });
    }

    /**
     * Builds a row with a label and a date field, a divider line under the date field and a
     * warning label. The row starts hidden and is attached as vacation extra content.
     */
    public void initializeUntilDateGroup() {
        doctorOnVacationDateGroup = ((GroupField) new GroupField().setAlpha(false));
        LinearLayout linearLayout = new LinearLayout(LinearLayout.Direction.ROW);
        Label label = (Label) new Label()
                .setText(XVL.formatter.format("{0}*", Fields.FROM_DATE))
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT);
        int widthText = label.calculateWidth();
        linearLayout.addChild(label, LayoutSizedBox.fillHeightWithWidth(widthText + 10, Unit.PX));
        // The date field is stored in the presenter, not in the view. The focus handler clears the
        // red background that validateReasons sets.
        presenter.setDoctorOnVacationUntilDate(((Date) new Date()
                .setOnFocus(() -> presenter.getDoctorOnVacationUntilDate().setBackground(XVL.Colors.WHITE))
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT)));
        linearLayout.addChild(presenter.getDoctorOnVacationUntilDate(), LayoutSizedBox.fillHeightWithWidth(95, Unit.PX));
        linearLayout.setFrame(0, 25, 0, 0, 100, -20, 33, 0)
                .setParent(doctorOnVacationDateGroup);

        // The divider's horizontal offset is based on the measured label width, so it follows the
        // label's length.
        new View()
                .setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(0, widthText + 35, 33, 0, 0, 95, 0, 1)
                .setParent(doctorOnVacationDateGroup);

        new Label()
                .setText(AppointmentInfoV1.DOCTOR_DECLINE_REQUEST_UNTIL_DATE_WARNING)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT)
                .setFrame(0, 25, 33, 5, 0, widthText + 105, 100, 50)
                .setParent(doctorOnVacationDateGroup);
        // Sized against the popup content width, so it matches the width of the selected popup
        // size.
        doctorOnVacationDateGroup.setWidth(contentWidth - 45);
        doctorOnVacationDateGroup.setHeight(60);
    }

    public void initializeComments() {
        commentMemo = (MemoField) new MemoField()
                .setPlaceholder(Fields.COMMENTS)
                .setFont(AppointmentFonts.GROUP_EXTRA)
                .setAlpha(false);
        addFieldToPanel(commentMemo);
    }

    abstract protected Language.Dictionary getTitleText();

    abstract protected Language.Dictionary getCancelButtonText();

    abstract protected List<CancellationReasons> getCancellationReasons();

    public SelectionGroupField getSelectionGroupField() {
        return selectionGroupField;
    }

    public MemoField getCommentMemo() {
        return commentMemo;
    }

    /**
     * Fields appear in the order this method is called.
     */
    public void addFieldToPanel(FieldAdapter field) {
        panel.addField(field);
    }

    public int getContentWidth() {
        return contentWidth;
    }

    protected void showPopup() {
        popup.show();
    }

    protected AbstractCancellationReasonDialogPresenter getPresenter() {
        return this.presenter;
    }
}
