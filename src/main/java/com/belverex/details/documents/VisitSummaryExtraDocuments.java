/*
 * Rebuilds a column of document rows from the keys of the shared photo editor map each time update
 * runs. Keys that pass filter are grouped by expense type, and each group can get a bold title.
 * Each document becomes a VisitSummaryDocument, which is handed to action before it is measured.
 * Groups are split by thin gray lines when there is more than one, and the layout's height is
 * returned as the section's height.
 */
package com.belverex.details.documents;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public class VisitSummaryExtraDocuments extends ExtraDocuments {
    private static final int GROUP_TITLE_HEIGHT = 20;
    private final LinearLayout bodyLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN)
            .setParent(this)
            .setFrame(0, 0, 0, 0, 100, 0, 100, 0);

    private final boolean withMinusButton;
    private final boolean isNeedToShowFileType;
    /**
     * filter picks which map entries appear. action lets the caller configure each new row, such
     * as its edit action, before the row is measured.
     */
    private final Predicate<AppointmentExtraDto> filter;
    private final BiConsumer<SingleDocument, AppointmentExtraDto> action;

    public VisitSummaryExtraDocuments(Page page, Group parent, boolean withMinusButton, boolean isNeedToShowFileType,
                                      Map<AppointmentExtraDto, PhotosEditor> photosEditorMap,
                                      Predicate<AppointmentExtraDto> filter,
                                      BiConsumer<SingleDocument, AppointmentExtraDto> action) {

        super(page, parent, photosEditorMap);

        bodyLayout.setSpacing(5);
        this.withMinusButton = withMinusButton;
        this.isNeedToShowFileType = isNeedToShowFileType;
        this.filter = filter;
        this.action = action;
    }

    @Override
    public int update(int width) {
        // Clearing both the layout and the list first means repeated calls drop the rows of the
        // earlier call instead of duplicating them.
        bodyLayout.removeAllChild();
        extraDocuments.clear();

        Map<ExpenseType, List<AppointmentExtraDto>> chargesGroupedByType = new HashMap<>();
        photosEditorMap.keySet().stream()
                .filter(filter)
                .forEach((charge) -> {
                    // The first document of a type opens a new list, and later ones append to it.
                    if (chargesGroupedByType.containsKey(charge.getType())) {
                        chargesGroupedByType.get(charge.getType()).add(charge);
                        return;
                    }

                    List<AppointmentExtraDto> newList = new ArrayList<>();
                    newList.add(charge);

                    chargesGroupedByType.put(charge.getType(), newList);
                });

        // HashMap iteration order is unspecified, so the order of the type groups on screen is not
        // fixed.
        chargesGroupedByType.forEach((type, documents) -> {
            boolean first = true;
            for (AppointmentExtraDto document : documents) {
                // The title goes only before the first row of each group.
                if (first && isNeedToShowFileType) {
                    bodyLayout.addChild(buildTitleExpenseType(type),
                            LayoutSizedBox.fillWidthWithHeight(GROUP_TITLE_HEIGHT, Unit.PX));
                }

                SingleDocument documentComponent
                        = new VisitSummaryDocument(this, withMinusButton, document, photosEditorMap);
                // action runs before update, so any settings it makes are in place when the height
                // is taken.
                action.accept(documentComponent, document);
                int docHeight = documentComponent.update();

                bodyLayout.addChild(documentComponent, LayoutSizedBox.fillWidthWithHeight(docHeight, Unit.PX)
                        .setMargin(Indent.fromLTRB(10, 0, 0, 0)));
                extraDocuments.add(documentComponent);

                first = false;
            }

            // Once there are two or more groups, a 2 px line follows every group, the last one
            // included. With types A and B the column reads: title A, A rows, line, title B, B
            // rows, line.
            if (chargesGroupedByType.size() > 1) {
                bodyLayout.addChild(new Label().setBackground(XVL.Colors.LIGHT_GRAY),
                        LayoutSizedBox.fillWidthWithHeight(2, Unit.PX));
            }
        });

        return (int) bodyLayout.getHeight();
    }

    private Label buildTitleExpenseType(ExpenseType type) {
        return (Label) new Label().setText(type).setFont(AppointmentFonts.BOLD_BODY);
    }
}
