/*
 * Static helpers for the batch screens: building a blue button wired to a click action, and
 * turning insurance company ids into display labels. Labels come from one map of company id to
 * label, shared by all callers and filled from InsuranceDetails.allCompanies() on the first
 * lookup.
 */
package com.belverex.csm.invoicebatchesview.common;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Elements;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InvoiceBatchUtils {

    /**
     * Null until the first lookup; rebuilt from scratch whenever the emptiness check passes.
     */
    private static Map<Integer, String> companiesNamesWithIdMap;

    private InvoiceBatchUtils() {
    }

    private static void loadCompanies() {
        companiesNamesWithIdMap = new HashMap<>();
        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
            companiesNamesWithIdMap.put(company.getCompanyId(), ToolsForInsurance.getCompanyNameWithIdValue(company));
        }
    }

    public static Button createStandardBlueButton(Language.Dictionary text, Runnable onClick) {
        Button button = Elements.styledButton(Elements.ButtonStyle.BLUE, text);
        button.setOnClick(onClick);
        return button;
    }

    /**
     * Returns null for an id that has no entry in the map.
     */
    public static String getCompanyNameWithIdByCompanyId(int companyId){
        if (CollectionUtils.isEmpty(companiesNamesWithIdMap)){
            loadCompanies();
        }
        return companiesNamesWithIdMap.get(companyId);
    }

    /**
     * Joins labels in input order with ", ", so ids 3 and 7 give "A, B". An unknown id adds the
     * text "null", and an empty list gives an empty string.
     */
    public static String getCompaniesNameWithIdByCompanyId(List<Integer> companiesIds){
        List<String> names = new ArrayList<>();
        companiesIds.forEach(id -> names.add(getCompanyNameWithIdByCompanyId(id)));
        return String.join(", ", names);
    }
}
