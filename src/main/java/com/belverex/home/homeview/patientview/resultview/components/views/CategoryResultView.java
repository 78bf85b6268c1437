/*
 * Builds a clickable tile for one category: an image and a hyphenated title, with a
 * CategoryClickAction posted on click. Its shape is not fixed at construction. The layout
 * callbacks and onResize read the current home state from homeContextProvider each time they run.
 * In KEYWORD or LOCATION state, and when not opened from the video visit dialog, the tile becomes
 * a row with a leading title. Otherwise the image sits above a centred title, and onResize
 * reapplies these choices before the base class lays out.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.CategoryClickAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.belverex.language.Category;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;

import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.COLUMN;
import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.ROW;
import static com.zenrarex.xvl.BaseGroup.Measurements.cell;
import static com.zenrarex.xvl.BaseGroup.Measurements.fixed;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.BaseStyle.Vertically.TOP;
import static com.zenrarex.xvl.Indent.all;
import static com.zenrarex.xvl.Indent.fromLTRB;
import static com.zenrarex.xvl.Indent.symmetric;
import static com.zenrarex.xvl.Unit.PX;

public class CategoryResultView extends SearchResultView {

    /**
     * Kept as a field because configureView restyles it on every resize.
     */
    private final Label titleLabel;

    /**
     * Pixel sizes for the tile; the two item heights choose between the portrait and landscape
     * tiles in the default layout case.
     */
    public static final int LANDSCAPE_ITEM_HEIGHT_PX = 125,
                            MOBILE_ITEM_HEIGHT_PX = 104,
                            CATEGORY_NAME_HEIGHT_PX = 40,
                            ITEM_WIDTH_PX = 70;
    private final HomeContextProvider homeContextProvider;
    /**
     * When true, the image and title keep the stacked layout in every state, while getLayoutParams
     * still follows the state alone.
     */
    private final boolean isFromVideoVisitDialog;

    public CategoryResultView(Category category, HomeContextProvider homeContextProvider,
                              boolean isFromVideoVisitDialog) {
        this.homeContextProvider = homeContextProvider;
        this.isFromVideoVisitDialog = isFromVideoVisitDialog;
        setOnClick(() -> new CategoryClickAction(category, isFromVideoVisitDialog).post());
        // Hyphenation is on so long category names can break across lines.
        titleLabel = new Label()
                .setHyphenation(true)
                .setText(category);

        // The image is attached before the title, so it comes first in the row or column.
        new Image()
                .setResource(category)
                .setParent(this, getImageLayoutParams());

        titleLabel.setParent(this, getTitleLayoutParams());
    }

    @Override
    public Callback getLayoutParams() {
        // Runs once each time the callback is requested, not on each evaluation; the flag is false
        // only in LOCATION state.
        setAlpha(!homeContextProvider.isType(HomeStateEnum.LOCATION));
        return (m, s) -> {
            // The state is read on every layout pass, so the tile follows state changes without
            // being rebuilt.
            switch (homeContextProvider.getType()) {
                case MORE:
                    return cell(25, MOBILE_ITEM_HEIGHT_PX);

                case KEYWORD:
                case LOCATION:
                    return row(30);

                default:
                    // Portrait gives fixed(104, 70) and landscape fixed(125, 70); the height
                    // constant is passed first and ITEM_WIDTH_PX second.
                    if (homeContextProvider.isPortrait()) { // portrait
                        return fixed(MOBILE_ITEM_HEIGHT_PX, ITEM_WIDTH_PX);

                    } else { // landscape
                        return fixed(LANDSCAPE_ITEM_HEIGHT_PX, ITEM_WIDTH_PX);
                    }
            }
        };
    }

    /**
     * Same test as configureView: the image and title are placed side by side only for KEYWORD or
     * LOCATION outside the dialog.
     */
    private void setupPositioning() {
        if (homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION)
            && !isFromVideoVisitDialog) {
            setPositioning(ROW);
        } else {
            setPositioning(COLUMN);
        }
    }

    private void configureView() {
        if (homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION)
            && !isFromVideoVisitDialog) {
            titleLabel.setAlignment(LEADING, MIDDLE);
            titleLabel.setFont(HomeFonts.RESULT);
        } else {
            titleLabel.setAlignment(CENTER, TOP);
            titleLabel.setFont(HomeFonts.CATEGORY);
        }
    }

    private Callback getImageLayoutParams() {
        return (m, s) -> {
            // The dialog case, or any state outside LOCATION, KEYWORD and MORE, gets a flexible
            // image padded by 4.
            if (isFromVideoVisitDialog || !homeContextProvider.isType(HomeStateEnum.LOCATION, HomeStateEnum.KEYWORD, HomeStateEnum.MORE)) {
               return flex()
                        .setPadding(all(4));
            } else if (homeContextProvider.isType(HomeStateEnum.MORE)) {
                // With m = 100 and s = 104 the size is min(98, 74) = 74, so the second argument
                // limits it unless it is large.
                return flexWidthWithHeight(Math.min(m - 2, s - 30), PX)
                        .setPadding(all(10));
            } else {
                return flexHeightWithWidth(30, PX)
                        .setPadding(all(4));
            }
        };
    }

    private Callback getTitleLayoutParams() {
        return (m, s) -> {
            // Mirrors the image branches, so title and image always take matching cases for the
            // same state.
            if (isFromVideoVisitDialog || !homeContextProvider.isType(HomeStateEnum.LOCATION, HomeStateEnum.KEYWORD, HomeStateEnum.MORE)) {
               return flexWidthWithHeight(40, PX)
                        .setPadding(symmetric(2, 4));
            } else if (homeContextProvider.isType(HomeStateEnum.MORE)) {
                return flex()
                        .setPadding(symmetric(0, 4));
            } else {
                // Padding is left 0, top 4, right 4, bottom 30.
                return flex()
                        .setPadding(fromLTRB(0, 4, 4,30));
            }
        };
    }

    @Override
    protected void onResize(float width, float height) {
        // Positioning and fonts must be set before super.onResize, so the base layout uses styles
        // for the current state.
        setAlpha(!homeContextProvider.isType(HomeStateEnum.LOCATION));
        setupPositioning();
        configureView();
        super.onResize(width, height);
    }

    @Override
    public void setTitleLabel(String name) {

    }
}
