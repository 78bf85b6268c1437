/*
 * A popup made of a location search editor with a results group beneath it, laid out as a column.
 * The editor is handed the results group, the caller's consumer, and createFrame as its
 * results-frame callback, which resizes the popup to a given results height. createFrame(0) sets
 * the initial editor-only size.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.MapsLocationDto;
import com.belverex.csm.casesview.components.middlesection.general.SearchLocationEditor;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.function.Consumer;

public class SearchLocationDialog extends Button {
    private final Group searchingResult;

    private static final int DIALOG_WIDTH = 300;
    private static final int EDITOR_HEIGHT = 30;
    private static final int PADDING = 10;

    public SearchLocationDialog(Consumer<MapsLocationDto> action) {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        searchingResult = new Group();
        searchingResult.setBackground(XVL.Colors.WHITE);
        searchingResult.setBorder(XVL.Colors.GREY);
        searchingResult.setParent(this);
        SearchLocationEditor select = new SearchLocationEditor(searchingResult, action, false);
        select.setBorder(XVL.Colors.AD_BLUE);
        select.setParent(this, BaseGroup.Measurements.row(EDITOR_HEIGHT));
        select.setResultsFrame(this::createFrame);
        // Starts at the editor-only height of 30 before any results are shown.
        createFrame(0);
    }

    public static void show(Consumer<MapsLocationDto> action) {
        Popup.present(new SearchLocationDialog(action));
    }

    private void createFrame(int resultHeight) {
        // 300 wide and centred: horizontal offsets of -150 and +150 from 50. Height is 30 with
        // no results, else 30 + results + 10, e.g. 160 for 120 px of results.
        setFrame(50, -DIALOG_WIDTH / 2, EDITOR_HEIGHT, 0, 50, DIALOG_WIDTH / 2, EDITOR_HEIGHT,
                resultHeight > 0 ? EDITOR_HEIGHT + resultHeight + PADDING : EDITOR_HEIGHT);
        // The results group sits below the 30 px editor row, spans the full width and takes the
        // given height, so at 0 it has no height.
        searchingResult.setFrame(0, 0, 0, EDITOR_HEIGHT, 100, 0, 100, resultHeight);
    }
}
