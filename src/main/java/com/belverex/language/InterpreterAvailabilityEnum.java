/*
 * Offers two selection-group options, enabled and disabled, whose labels are borrowed from
 * dictionary entries in ProfileColumns and ProfileInfo.
 */
package com.belverex.language;

import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InterpreterAvailabilityEnum implements SelectionGroupField.OptionKey {
    ENABLED(ProfileColumns.ENABLE), DISABLED(ProfileInfo.DISABLE);

    private final Language.Dictionary text;

    InterpreterAvailabilityEnum(Language.Dictionary text) {
        this.text = text;
    }

    public Language.Dictionary getText() {
        return text;
    }

    @Override
    public String getName() {
        // Formats on every call instead of caching, so the name follows the current language.
        return XVL.formatter.format(text);
    }
}
