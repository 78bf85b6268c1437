/*
 * Builds the referral-rules screen: a country combo and Save, Reset and Delete buttons in the
 * action bar, and a grid with one row per requested category and one narrow column per referral
 * category. User input only posts actions: choosing a country posts SelectCountryAction, buttons
 * post ReferralRuleActions constants, and cell clicks post ReferralRuleClickAction. The grid
 * stores no rule data; a cell's blue background is computed from the edited map in
 * ReferralRulesState, and update rebuilds plain rows from the category list.
 */
package com.belverex.prescription.referralrules;

import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Account;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.prescription.AbstractPrescriptionView;
import com.belverex.prescription.actions.ReferralRuleActions;
import com.belverex.prescription.actions.ReferralRuleClickAction;
import com.belverex.prescription.actions.SelectCountryAction;
import com.belverex.prescription.domain.ReferralRulesRow;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReferralRulesViewImpl extends AbstractPrescriptionView<ReferralRulesRow> implements ReferralRulesView {
    /**
     * Buttons are created disabled by buildButton and enabled by the first update call.
     */
    private final Button saveButton = buildButton(CommonInfo.SAVE, ReferralRuleActions.SAVE::post);
    private final Button resetButton = buildButton(Account.RESET, ReferralRuleActions.RESET::post);
    private final Button deleteButton = buildButton(Account.DELETE, ReferralRuleActions.DELETE::post);

    public ReferralRulesViewImpl() {
        actionBar.addChild(buildContryCombo(), LayoutSizedBox.fixed(29, 150).setMargin(Indent.fromLTRB(10, 0, 0, 0)));
        actionBar.addChild(saveButton, LayoutSizedBox.fixed(25, 100).setMargin(Indent.fromLTRB(10, 0, 0, 0)));
        actionBar.addChild(resetButton, LayoutSizedBox.fixed(25, 110).setMargin(Indent.fromLTRB(10, 0, 0, 0)));
        actionBar.addChild(deleteButton, LayoutSizedBox.fixed(25, 110).setMargin(Indent.fromLTRB(10, 0, 0, 0)));
        // A category column's field holds a Category name, so valueOf recovers the referral category
        // from it; the pinned name column has no category.
        grid.setOnClick((column, row) -> {
            if (!"categoryName".equals(column.getField())) {
                new ReferralRuleClickAction(row.getCategory(), Category.valueOf(column.getField())).post();
            }
        });

        Grid.SingleColumn categoryNameColumn = BaseGrid.Column
                .createField(PrescriptionLanguage.REQUESTED_SPECIALTIES, "categoryName", BaseGrid.Type.TEXT)
                .setPinned(BaseGrid.PinnedDirection.LEFT);

        grid.setColumns(columnsConstructor(Collections.singletonList(categoryNameColumn),
                PrescriptionLanguage.REFERRAL_SPECIALTIES, (column, row, field) -> {
            Category requestedCategory = row.getCategory();
            Category referralCategory = Category.valueOf(column.getField());
            // Reads the shared edited map directly, so styling follows the presenter's toggles
            // without any rule data in the row.
            List<Category> listOfRules = ReferralRulesState.getInstance().getNewReferralRulesMap().get(requestedCategory);

            if (listOfRules.contains(referralCategory)) {
               return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_BLUE);
            }
            // Null gives the cell no custom style.
            return null;
        }));
        initializePage();
    }

    @Override
    public void update() {
        List<ReferralRulesRow> referralRulesList = new ArrayList<>();
        // Rows are rebuilt from the referral-category list on every call; each row carries only
        // its category and formatted name.
        Category.getForReferralRule().forEach(category -> referralRulesList.add(new ReferralRulesRow(category)));
        grid.setRows(referralRulesList);
        saveButton.setDisabled(false);
        resetButton.setDisabled(false);
        deleteButton.setDisabled(false);
    }

    private Button buildButton(Language.Dictionary label, Runnable click) {
        return (Button) Elements.StyledButton
                .withStyle(Elements.ButtonStyle.BLUE)
                .setLabel(label)
                .setOnClick(click)
                .setDisabled(true);
    }

    private Combo buildContryCombo() {
        Combo countriesParent = (Combo) new Combo().setPlaceholder(PrescriptionLanguage.PLEASE_CHOOSE_COUNTRY)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_CASE_BUTTON)
                .setBorder(XVL.Colors.AD_BLUE)
                .setRadius(5);

        // combo values are ordinal + 1
        for (Countries countries : SORTED_COUNTRIES) {
            countriesParent.add(countries, countries.ordinal() + 1);
        }
        // Subtracting one turns the stored value back into an index of Countries.values(); a
        // country with ordinal 4 is stored as 5 and read back as values()[4].
        countriesParent.setOnChange(() -> new SelectCountryAction(Countries.values()[countriesParent.getValue() - 1]).post());

        return countriesParent;
    }

    @Override
    public void showNotificationDialog(Language.Dictionary message) {
        Dialog.create(message);
    }

    @Override
    public void showConfirmationDialog(Language.Dictionary message, Runnable action) {
        Dialog.create(message).confirmation(action);
    }

    @Override
    public BaseGrid.Column[] columnsConstructor(List<BaseGrid.Column> columns,
                         Language.Dictionary title,
                         BaseGrid.CellStyleProvider<ReferralRulesRow> providerFunc) {

        // Slots before the category columns: the given columns plus one group header.
        int addedColumnsNumber = columns.size() + 1;
        // toArray copies the given columns into the front of this larger array; with one given
        // column and N categories the array has N + 2 slots.
        BaseGrid.Column[] columnsArray = columns.toArray(new BaseGrid.Column[Category.getForReferralRule().size() + addedColumnsNumber]);

        // The group header sits right after the given columns and the category columns follow it;
        // with one given column that is slot 1 for the header and slots 2 to N + 1 for categories.
        columnsArray[columns.size()] = BaseGrid.Column.createGroup(title);
        for (int i = 0; i < Category.getForReferralRule().size(); i++) {
            Category category = Category.getForReferralRule().get(i);
            // Each column's field is the category's enum name, which the click handler and cell
            // style turn back into a Category with valueOf.
            columnsArray[i + addedColumnsNumber] = BaseGrid.Column
                    .createField(category, category.name(), BaseGrid.Type.TEXT)
                    .width(40)
                    .setCellStyle(providerFunc);
        }
        return ToolsForDataEntry.constructColumns(columnsArray);
    }
}
