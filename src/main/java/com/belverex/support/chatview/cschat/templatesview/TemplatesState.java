/*
 * Lazily created singleton shared by the templates screen, holding grid rows, column filters,
 * insurer names, the selected row and its last fetched translation. Insurer names are loaded once
 * at construction, so companies added later are not seen.
 */
package com.belverex.support.chatview.cschat.templatesview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.TemplateDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Cases;
import com.belverex.language.Languages;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;
import com.zenrarex.xvl.BaseGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TemplatesState {

    /**
     * Company id resolved to the B2C label instead of a map lookup.
     */
    private static final int INSURER_B2C_MARKER = -1000;

    private static TemplatesState instance;
    /**
     * Keyed by grid column field id.
     */
    private final Map<String, BaseGrid.FilterModel> filterModelMap = new HashMap<>();
    private final Map<Integer, String> insurerNamesMap = new HashMap<>();
    /**
     * Replaced wholesale by setTableRows; the getter returns this live list.
     */
    private List<TemplateRow> tableRows = new ArrayList<>();
    private TemplateRow selectedRow;
    private String translatedTemplate;
    /**
     * Language of translatedTemplate; both are null when nothing is cached.
     */
    private Languages translatedTemplateLanguage;

    private TemplatesState() {
        fillInsurerNamesMap();
    }

    /**
     *  Pulls the full list of insurer companies from insurance details and puts them to the map.
     */
    private void fillInsurerNamesMap() {
        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
            // If two companies share an id, the later one wins.
            insurerNamesMap.put(company.getCompanyId(), InsuranceDetails.localizeCompanyName(company));
        }
    }

    public String getInsurerName(final int companyId) {
        if (companyId == INSURER_B2C_MARKER) return Cases.B2C.english();
        // Returns null for ids not loaded at construction.
        return insurerNamesMap.get(companyId);
    }

    public static TemplatesState getInstance() {
        if (instance == null) {
            instance = new TemplatesState();
        }
        return instance;
    }

    public Map<String, BaseGrid.FilterModel> getFilterModelMap() {
        return filterModelMap;
    }

    public List<TemplateRow> getTableRows() {
        return tableRows;
    }

    public void setTableRows(final List<TemplateDto> dataSource) {
        // Wraps each TemplateDto in a TemplateRow, keeping input order.
        this.tableRows = dataSource.stream().map(TemplateRow::new).collect(Collectors.toList());
    }

    public TemplateRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(final TemplateRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public String getTranslatedTemplate() {
        return translatedTemplate;
    }

    public void setTranslatedTemplate(final String translatedTemplate) {
        this.translatedTemplate = translatedTemplate;
    }

    public Languages getTranslatedTemplateLanguage() {
        return translatedTemplateLanguage;
    }

    public void setTranslatedTemplateLanguage(final Languages translatedTemplateLanguage) {
        this.translatedTemplateLanguage = translatedTemplateLanguage;
    }
}
