/*
 * Phone numbers shown as tappable call buttons that wrap into fixed-height rows. setPhoneNumbers
 * rebuilds the button list, and updateWithWidth must follow it to show anything: it lays the
 * buttons out for a width and returns the total height.
 */
package com.belverex.doctors.clinics.views.elements;

import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumbersGroup extends Group {

    private static final int BUTTON_MARGIN = 3;
    private static final int ROW_HEIGHT = 23;

    private List<PhoneNumberButton> phoneNumberButtons;

    public PhoneNumbersGroup() {
        super();
        phoneNumberButtons = new ArrayList<>();
        this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        phoneNumberButtons = new ArrayList<>();

        if(CollectionUtils.isEmpty(phoneNumbers)) {
            return;
        }

        for (int i = 0; i < phoneNumbers.size(); i++) {
            // Every number except the last gets a trailing comma, so numbers A and B become the
            // captions A, and B.
            String addendum = i < phoneNumbers.size() - 1
                    ? phoneNumbers.get(i) + ","
                    : phoneNumbers.get(i);
            phoneNumberButtons.add(new PhoneNumberButton(addendum));
        }
    }

    public int updateWithWidth(float width) {
        getChildren().clear();

        Group row = (Group) new Group().setParent(this, BaseGroup.Measurements.flexWidthWithHeight(ROW_HEIGHT, Unit.PX));

        float freeWidth = width;
        for (PhoneNumberButton phoneNumberButton : phoneNumberButtons) {
            float buttonWidth = phoneNumberButton.calculateWidth();
            // Example with width 100 and three buttons 40 wide: free width goes 57, then 14, then
            // -29, so the third button opens a second row with 100 - 40 - 3 = 57 left, and the
            // method returns 2 * 23 = 46.
            freeWidth -= buttonWidth + BUTTON_MARGIN;

            if (freeWidth < BUTTON_MARGIN) {
                row = (Group) new Group().setParent(this, BaseGroup.Measurements.flexWidthWithHeight(ROW_HEIGHT, Unit.PX));
                freeWidth = width - buttonWidth - BUTTON_MARGIN;
            }

            phoneNumberButton.setParent(row, BaseGroup.Measurements.flexHeightWithWidth(buttonWidth, Unit.PX)
                    .setAfterMargin(BUTTON_MARGIN));
        }

        // After the clear above, rows are this group's only children, so the height is the row
        // count times ROW_HEIGHT.
        return getChildren().size() * ROW_HEIGHT;
    }

    private static class PhoneNumberButton extends Button {

        private final Label label;

        public PhoneNumberButton(String number) {
            label = (Label) new Label().setText(number).setFont(DoctorFonts.CLINIC_CONTENT).setParent(this);
            // Commas are stripped from the tel: link, while the identifier keeps the caption as
            // shown, comma included.
            hyperlink("tel:" + number.replace(",", ""));
            setIdentifier("call-" + number);
        }

        public int calculateWidth() {
            return this.label.calculateWidth();
        }
    }
}
