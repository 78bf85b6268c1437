package com.zenrarex.xvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The grid's own rules: a tap on a cell selects its row and calls the click handler; a row's check box toggles it; a
 * text cell's editor writes what is typed into the row.
 */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

    static class Row {
        String name;
        String code;

        Row(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    @Test
    public void tapSelectsAndCheckBoxToggles() {
        AppHost.start("login");
        Row ann = new Row("Ann", "a-1");
        Row bob = new Row("Bob", "b-2");
        List<String> clicked = new ArrayList<>();
        Grid<Row> grid = new Grid<Row>().setAllowMultiSelect(true).setOnClick((column, row) -> clicked.add(column.getField() + " " + row.name));
        grid.setColumns(BaseGrid.Column.createField("Pick", "pick", BaseGrid.Type.TEXT).setCheckboxSelection(true),
                BaseGrid.Column.createField("Name", "name", BaseGrid.Type.TEXT).setEditable(true).setCellRenderer((column, row, value) -> "<b>" + value + "</b>"),
                BaseGrid.Column.createField("Code", "code", BaseGrid.Type.TEXT).hidden(true));
        grid.setRows(Arrays.asList(ann, bob));
        grid.setParent(AppHost.page());
        AppHost.idle();
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Pick", "Name", "Ann", "Bob")));
        assertFalse(texts.toString(), texts.contains("Code") || texts.contains("a-1"));

        AppHost.clickText("Bob");
        assertEquals(Arrays.asList(bob), grid.getSelection());
        assertEquals(Arrays.asList("name Bob"), clicked);

        AppHost.tick("Ann");
        assertEquals(Arrays.asList(bob, ann), grid.getSelection());
        AppHost.tick("Bob");
        assertEquals(Arrays.asList(ann), grid.getSelection());
        assertEquals(1, clicked.size());

        // The shown check boxes follow the selection the code sets.
        grid.setSelection(Arrays.asList(bob));
        assertTrue(((android.widget.CheckBox) ((android.view.ViewGroup) AppHost.view("Bob").getParent()).getChildAt(0)).isChecked());
        assertFalse(((android.widget.CheckBox) ((android.view.ViewGroup) AppHost.view("Ann").getParent()).getChildAt(0)).isChecked());

        // The tapped name, edited in its text editor, is the row's name and shows; then the editing-stopped handler runs.
        grid.setOnClick((column, row) -> grid.editCell(row, column)).setOnCellEditingStopped(() -> clicked.add("stopped " + bob.name));
        AppHost.clickText("Bob");
        android.app.AlertDialog editor = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) org.robolectric.Shadows.shadowOf(editor).getView()).setText("Robert");
        editor.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Robert", bob.name);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Robert") && !AppHost.texts().contains("Bob"));
        assertEquals(Arrays.asList("name Bob", "stopped Robert"), clicked);
    }
}
