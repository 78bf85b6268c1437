/*
 * Builds a single blue book button, right-aligned in its section, whose click sends a
 * BookClickCommand through the shared command executor. initElements creates the button,
 * setupMeasurements attaches it with a callback that recomputes padding and width from the current
 * orientation on each layout pass, and setupViewStyle sets the alignment. The cost labels from the
 * base class are never created here, so setupElementsVisibility is overridden empty to keep the
 * base version from reading them.
 */
package com.belverex.doctors.doctorcardview.components.proceedbuttonsection;

import com.belverex.components.Elements;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.language.DoctorInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;

public class DoctorProfileButtonsSection extends ProceedButtonsSection {

    private static final int BUTTON_WIDTH_PX = 141;
    private static final int DP_LANDSCAPE_BUTTON_WIDTH_PX = 180;

    public DoctorProfileButtonsSection(DoctorCardContextProvider contextProvider, DoctorCardCommandExecutor commandExecutor) {
        super(contextProvider, commandExecutor);
    }

    @Override
    public void initElements() {
        bookButton = createBookButton();
    }

    @Override
    public void setupMeasurements() {
        // The callback reads orientation each time it runs, so rotating the screen changes the
        // layout without re-attaching the button.
        bookButton.setParent(this, (width, height) -> {
            // Worked numbers: portrait gives padding 12, indents left 0, top 12, right 12, bottom
            // 12, and width 12 + 141 = 153 px; landscape gives padding 16, top 8, and width 16 +
            // 180 = 196 px.
            int padding = contextProvider.isPortrait() ? 12 : 16;
            Indent indents = contextProvider.isPortrait() ?
                    Indent.fromLTRB(0, padding, padding, padding) :
                    Indent.fromLTRB(0, (float) padding / 2, padding, padding);
            int buttonWidth = contextProvider.isPortrait() ? BUTTON_WIDTH_PX : DP_LANDSCAPE_BUTTON_WIDTH_PX;
            // The width includes the right padding, so the button itself keeps its 141 or 180 px
            // after the indent is applied.
            return BaseGroup.Measurements.flexHeightWithWidth(padding + buttonWidth, Unit.PX)
                    .setPadding(indents);
        });
    }

    @Override
    public void setupViewStyle() {
        setAlignment(MainAxisAlignment.RIGHT_CENTER);
    }

    @Override
    public void setupElementsVisibility() {
    }

    private Button createBookButton() {
        return Elements.styledButton(Elements.ButtonStyle.BLUE, DoctorInfo.BOOK_BUTTON)
                .setOnClick(() -> commandExecutor.execute(new DoctorCardPresenter.BookClickCommand()));
    }
}
