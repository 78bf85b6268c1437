/*
 * Base for a white modal popup that adds, edits or deletes one extra charge or discount on an
 * appointment. The constructor builds a padded column with a title from getTitle. It then calls
 * the subclass hooks in a fixed order: initialize, setButtonsAndFieldsActions, and
 * fillDataFromExtraDto only when an existing charge was passed. After that it lays out a
 * separator, two total rows and the button row, and finally calls updateFrame. The trash button
 * calls deleteCharge and dismisses the popup, and addChargeFunction is kept for subclasses.
 * Helpers size editors for a currency prefix and wrap a view with an underline.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.Consumer;

public abstract class AddChargesDiscountPopup extends Button {

    protected final LinearLayout mainLayout;
    protected final Label totalFirstLabel;
    protected final Label totalSecondLabel;
    protected final Label totalFirstAmount;
    protected final Label totalSecondAmount;
    protected final Label totalCoveredByInsurerLabel;
    protected final Button addButton;
    protected final LinearLayout buttonLine;
    protected final LinearLayout firstTotalLine;
    protected final LinearLayout secondTotalLine;

    protected final Color errorColor = XVL.Colors.LIGHT_RED;
    protected final Color normalColor = XVL.Colors.WHITE;

    /**
     * Inset in pixels on each side between the popup edge and mainLayout.
     */
    protected final int paddingLTRB = 30;

    protected double total;

    private final AppointmentGetDto currentAppointment;
    protected final List<AppointmentExtraDto> extraChargesList;
    private final ChargesSubPage.ExtraChargeWithAdditionalInfo extraDto;
    protected final Runnable deleteCharge;
    protected final Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addChargeFunction;

    /**
     * False for customer support users and for appointments whose chunk status isPureB2CStatus
     * accepts; it is not final, so subclasses may change it.
     */
    protected boolean isNeedShowCoveredByInsurer;

    protected AddChargesDiscountPopup(AppointmentGetDto currentAppointment,
            Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addChargeFunction,
            List<AppointmentExtraDto> extraChargesList, ChargesSubPage.ExtraChargeWithAdditionalInfo extraDto,
            Runnable deleteCharge) {

        setBackground(XVL.Colors.WHITE);
        this.currentAppointment = currentAppointment;
        this.extraChargesList = extraChargesList;
        this.extraDto = extraDto;
        this.deleteCharge = deleteCharge;
        this.addChargeFunction = addChargeFunction;

        // currentAppointment must already be assigned above, because getCurrentAppointment reads
        // it here.
        isNeedShowCoveredByInsurer = !User.isCustomerSupport() && !ToolsForInsurance.isPureB2CStatus(
                getCurrentAppointment().getChunkStatus());

        // The frame arguments pair a percent with a pixel offset, so with paddingLTRB of 30 the
        // layout sits 30 px inside every edge.
        mainLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this)
                .setFrame(0, paddingLTRB, 0, paddingLTRB, 100, -paddingLTRB, 100, -paddingLTRB);

        totalFirstLabel = new Label();
        totalSecondLabel = new Label();
        totalFirstAmount = new Label();
        totalSecondAmount = new Label();
        totalCoveredByInsurerLabel = (Label) new Label().setText(AppointmentInfoV1.COVERED_BY_INSURER)
                .setFont(AppointmentFonts.TOTAL_GREY_POPUP);

        // A non-null extraDto means an existing charge is being edited; that labels the button
        // Update and, below, adds the trash button to the row.
        addButton = Elements.styledButton(Elements.ButtonStyle.BLUE, extraDto != null ? Account.UPDATE : CommonInfo.ADD);

        Button deleteButton = new Button();
        new Image()
                .setResource(Icons.ICON_TRASH)
                .setMode(BaseImage.Mode.STRETCH)
                .setParent(deleteButton);

        // Deletion closes the popup right after the callback, with no confirmation step in this
        // class.
        deleteButton.setOnClick(() -> {
            deleteCharge.run();
            Popup.dismiss(this);
        });

        buttonLine = new LinearLayout(LinearLayout.Direction.ROW);
        buttonLine.setSpacing(40);
        buttonLine.addChild(addButton, LayoutSizedBox.fill());
        if (extraDto != null) {
            buttonLine.addChild(deleteButton, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX));
        }

        // getTitle is abstract and called from this constructor, so a subclass must answer it
        // without relying on its own fields, which are not yet initialized.
        mainLayout.addChild(
                new Label().setText(getTitle()).setAlignment(BaseStyle.Horizontally.CENTER)
                        .setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS),
                LayoutSizedBox.fillWidthWithHeight(20, Unit.PX).setMargin(Indent.symmetric(5, 0)));

        firstTotalLine = new LinearLayout(LinearLayout.Direction.ROW);
        firstTotalLine.setSpacing(10);

        firstTotalLine.addChild(totalFirstLabel, LayoutSizedBox.fill());

        secondTotalLine = new LinearLayout(LinearLayout.Direction.ROW);
        secondTotalLine.setSpacing(10);

        secondTotalLine.addChild(totalSecondLabel, LayoutSizedBox.fill());

        // The hooks run in this order on every construction, and like getTitle they run before
        // subclass field initializers; fillDataFromExtraDto therefore runs after
        // setButtonsAndFieldsActions has attached its handlers.
        initialize();
        setButtonsAndFieldsActions();

        if (extraDto != null) {
            fillDataFromExtraDto();
        }

        addTotals(totalFirstAmount, totalSecondAmount);

        // updateFrame runs last, once every child has been added to mainLayout.
        updateFrame();

        CloseButton.create(this, this);
    }

    public abstract void fillDataFromExtraDto();

    protected abstract boolean validate();

    protected abstract Language.Dictionary getTitle();

    protected abstract void setButtonsAndFieldsActions();

    protected abstract void initialize();

    protected abstract void updateFrame();

    /**
     * Sizes each total row to the taller of its label and amount text at their current on-screen
     * widths, then appends the button row with a 15 px top gap; the labels need real widths, so
     * this fits a call after layout.
     */
    protected void updateTotalsFrames() {
        mainLayout.addChild(firstTotalLine, LayoutSizedBox
                .fillWidthWithHeight(Math.max(totalFirstLabel.calculateHeight(
                                (int) totalFirstLabel.getAbsoluteRectangle().width()),
                        totalFirstAmount.calculateHeight(
                                (int) totalFirstAmount.getAbsoluteRectangle().width())), Unit.PX)
                .setMargin(Indent.symmetric(2, 0)));
        mainLayout.addChild(secondTotalLine, LayoutSizedBox
                .fillWidthWithHeight(Math.max(totalSecondLabel.calculateHeight(
                                (int) totalSecondLabel.getAbsoluteRectangle().width()),
                        totalSecondAmount.calculateHeight(
                                (int) totalSecondAmount.getAbsoluteRectangle().width())), Unit.PX)
                .setMargin(Indent.symmetric(2, 0)));
        mainLayout.addChild(buttonLine,
                LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                        .setMargin(Indent.fromLTRB(0, 15, 0, 0)));
    }

    /**
     * Appends a 2 px black rule, the two total rows and a 30 px button row to mainLayout; the
     * amount labels passed in are used only to measure widths.
     */
    protected void addTotals(Label firstTotalAmount, Label secondTotalAmount) {
        mainLayout.addChild(new Label().setBackground(XVL.Colors.BLACK),
                LayoutSizedBox.fillWidthWithHeight(2, Unit.PX).setMargin(Indent.symmetric(10, 0)));
        // A row is 40 px tall when its amount text measures over 70 px wide and 17 px otherwise;
        // for example, 85 gives 40 and 60 gives 17.
        mainLayout.addChild(firstTotalLine,
                LayoutSizedBox.fillWidthWithHeight(firstTotalAmount.calculateWidth() > 70 ? 40 : 17,
                                Unit.PX)
                        .setMargin(Indent.symmetric(2, 0)));
        mainLayout.addChild(secondTotalLine,
                LayoutSizedBox.fillWidthWithHeight(
                                secondTotalAmount.calculateWidth() > 70 ? 40 : 17, Unit.PX)
                        .setMargin(Indent.symmetric(2, 0)));
        mainLayout.addChild(buttonLine,
                LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                        .setMargin(Indent.fromLTRB(0, 15, 0, 0)));
    }

    /**
     * Returns a column in which the view takes all the space above a 1 px dark gray line; the
     * caller sets the column's height.
     */
    protected LinearLayout getWrappedWithUnderline(View view) {
        LinearLayout result = new LinearLayout(LinearLayout.Direction.COLUMN);
        result.addChild(view, LayoutSizedBox.fill());
        View underline = new View().setBackground(XVL.Colors.DARK_GRAY);
        result.addChild(underline, LayoutSizedBox.fillWidthWithHeight(1, Unit.PX));
        return result;
    }

    protected AppointmentGetDto getCurrentAppointment() {
        return currentAppointment;
    }

    /**
     * Measures the currency text in the editor font, with a floor of 10 px so that an empty or
     * narrow symbol still leaves room: a width of 7 gives 10, and 28 stays 28.
     */
    protected int getLeftIndentForEditorsWithCurrency(String currency) {
        int result;
        result = ((Label) new Label().setText(currency).setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD))
                .calculateWidth();
        result = Math.max(10, result);
        return result;
    }

    /**
     * Null when the popup was opened to add a new charge.
     */
    public ChargesSubPage.ExtraChargeWithAdditionalInfo getExtraWrapper() {
        return extraDto;
    }

}
