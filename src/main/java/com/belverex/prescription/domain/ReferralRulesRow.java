/*
 * Grid row for one requested category; categoryName, formatted once at construction, is the field
 * the view's pinned name column names.
 */
package com.belverex.prescription.domain;

import com.belverex.language.Category;
import com.zenrarex.xvl.XVL;

public class ReferralRulesRow {
    private final String categoryName;
    private final Category category;

    public ReferralRulesRow(Category category) {
        this.category = category;
        categoryName = XVL.formatter.format(category);
    }

    public Category getCategory() {
        return category;
    }
}
