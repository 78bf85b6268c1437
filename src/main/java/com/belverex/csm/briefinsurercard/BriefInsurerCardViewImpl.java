/*
 * Builds a view with a company combo, a package combo and a grid of rows, placed either on a page
 * under a top navigation bar or inside a popup where both combos are disabled. Both public
 * constructors run the private one first, which creates the package combo, the grid and the
 * company combo filled from COMPANIES. Picking a package asks the presenter for rows by the
 * selected value. Only the page variant also reports company changes to the presenter. The
 * presenter then pushes results back through the setter, fill and clean methods.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.BriefInsurerCard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BriefInsurerCardViewImpl implements BriefInsurerCardView {

    private static final float INSURER_COMBO_FIELD_HEIGHT = 64;

    public static final List<InsuranceCompanyClientDto> COMPANIES = InsuranceDetails.allCompanies();

    private static final float SCREEN_HEIGHT = XVL.screen.getScreenHeight();

    /**
     * Computed once when the class loads, from the screen height at that time: two combo rows plus
     * 100 are taken off. For example, an 800 screen gives 800 - 64 - 64 - 100 = 572.
     */
    private static final float INSURER_PRICING_GRID_HEIGHT = SCREEN_HEIGHT
            - INSURER_COMBO_FIELD_HEIGHT - INSURER_COMBO_FIELD_HEIGHT - 100F;

    private final BriefInsurerCardPresenter presenter;
    private ComboField insurerComboField;
    private ComboField insurerPackageComboField;
    private Grid<BriefInsurerCardRow> briefInsurerCardRowGrid;
    private FieldsPanel panel;

    /**
     * Page variant: the combos stay editable, and a company change is forwarded to the presenter
     * with the selected company id.
     */
    public BriefInsurerCardViewImpl(Page page, BriefInsurerCardPresenter presenter) {
        this(presenter);
        TopNavigationBar.create(page, BriefInsurerCard.BRIEF_INSURER_CARD, false, true);

        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // This can only be wired after this(presenter), because createInsurerCombo is what creates
        // insurerComboField.
        insurerComboField.setOnChange(() -> presenter.onInsurerComboChange(insurerComboField.getValue()));

        panel = new FieldsPanel();
        panel.setMaxContentWidth(730);
        // The top margin equals the navigation bar height, so the panel starts below the bar.
        panel.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        panel.addField(insurerComboField).setHeight(INSURER_COMBO_FIELD_HEIGHT);
        panel.addField(insurerPackageComboField).setHeight(INSURER_COMBO_FIELD_HEIGHT);
        panel.addField(briefInsurerCardRowGrid).setHeight(INSURER_PRICING_GRID_HEIGHT);

    }

    /**
     * Popup variant: both combos are disabled and the company combo gets no change handler, so
     * here the combos only display values the presenter sets.
     */
    public BriefInsurerCardViewImpl(CustomizablePopup popup, BriefInsurerCardPresenter presenter) {
        this(presenter);
        insurerComboField.setDisabled(true);
        insurerPackageComboField.setDisabled(true);
        popup.addContent(insurerComboField, INSURER_COMBO_FIELD_HEIGHT);
        popup.addContent(insurerPackageComboField, INSURER_COMBO_FIELD_HEIGHT);
        popup.addContent(briefInsurerCardRowGrid, INSURER_PRICING_GRID_HEIGHT);
    }

    /**
     * Creates every field that the public constructors use right after this(...) returns.
     */
    private BriefInsurerCardViewImpl(BriefInsurerCardPresenter presenter) {
        this.presenter = presenter;
        insurerPackageComboField = new ComboField(BriefInsurerCard.PACKAGE);
        insurerPackageComboField.setOnChange(() -> presenter.findBriefInsurerCardByInsurerId(insurerPackageComboField.getValue()));
        briefInsurerCardRowGrid = new Grid<>();
        briefInsurerCardRowGrid.setColumns(BriefInsurerCardColumn.constructColumns());

        createInsurerCombo();
    }

    private void createInsurerCombo() {
        insurerComboField = new ComboField(BriefInsurerCard.COMPANY);
        for (InsuranceCompanyClientDto dto : COMPANIES) {
            // The option value is the company id, so getValue() and setInsurerIdComboField work
            // with ids. The label starts with that id, for example "7 " followed by the localized
            // name.
            insurerComboField.add(dto.getCompanyId() + " " + InsuranceDetails.localizeCompanyName(dto, 0), dto.getCompanyId());
        }
    }

    @Override
    public void setRowsToGrid(List<BriefInsurerCardRow> list) {
        briefInsurerCardRowGrid.setRows(list);

    }

    @Override
    public void setInsurerIdComboField(int id) {
        insurerComboField.setValue(id);
    }

    @Override
    public void fillInsurerPackageComboField(Map<Integer, String> packageMap) {
        if (insurerPackageComboField != null) {
            // Options are appended to whatever the combo already holds; clean() is what empties it
            // before a new fill. An empty map adds nothing and selects nothing.
            for (Map.Entry<Integer, String> entry : packageMap.entrySet()) {
                insurerPackageComboField.add(entry.getValue(), entry.getKey());
            }

            // A single package is selected automatically
            if (packageMap.size() == 1) {
                // With exactly one package, its key is selected and rows for it are requested at
                // once, so the user does not have to pick it.
                insurerPackageComboField.setValue(packageMap.keySet().iterator().next());
                presenter.findBriefInsurerCardByInsurerId(insurerPackageComboField.getValue());
            }
        }
    }

    @Override
    public void setInsurerPackageComboFieldValue(int id) {
        insurerPackageComboField.setValue(id);
    }

    @Override
    public void clean() {
        // The company combo keeps its value; only the package options and the grid rows are reset.
        insurerPackageComboField.clear();
        briefInsurerCardRowGrid.setRows(new ArrayList<>());
    }

}
