/*
 * Variant of the policy-defaults row whose three columns are multiselects of dictionary values. It
 * uses the base's one-argument constructor, keeps its own multiselect fields, and lays them out
 * itself with the inherited configureGroup. setOnChange reports a column's selected list together
 * with its tag. setData fills only non-empty lists, and clean resets every column to an empty
 * selection.
 */
package com.belverex.csm.insurersave.sections.common.customfields;

import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.sections.common.PolicyDefaultsTypeEnum;
import com.belverex.csm.insurersave.sections.common.types.PolicyDefaultsFieldTypes;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class PolicyDefaultsMultiselectFieldGroup<E extends Language.Dictionary>
        extends PolicyDefaultsFieldGroup<String> {

    /**
     * These fields share names with the base class's private fields but are separate. The base
     * getters such as getApiField return the base's null, not these.
     */
    private final GenericMultiselectField<E, E> apiField;
    private final GenericMultiselectField<E, E> assistanceField;
    private final GenericMultiselectField<E, E> linkField;

    public PolicyDefaultsMultiselectFieldGroup(
            PolicyDefaultsFieldTypes type, TextField label,
            GenericMultiselectField<E, E> apiField,
            GenericMultiselectField<E, E> assistanceField,
            GenericMultiselectField<E, E> linkField) {
        // The base constructor stores only the type, so the fields are assigned here before the
        // layout call that adds them.
        super(type);
        this.apiField = apiField;
        this.assistanceField = assistanceField;
        this.linkField = linkField;
        configureGroup(label, apiField, assistanceField, linkField);
    }

    public static <E extends Language.Dictionary> PolicyDefaultsMultiselectFieldGroup<E> create(
            PolicyDefaultsFieldTypes type, TextField label,
            GenericMultiselectField<E, E> apiField,
            GenericMultiselectField<E, E> assistanceField,
            GenericMultiselectField<E, E> linkField) {
        return new PolicyDefaultsMultiselectFieldGroup<>(type, label, apiField, assistanceField, linkField);
    }

    /**
     * The callback gets the field's current selection list with its column tag, for example
     * (assistanceSelection, ASSISTANCE).
     */
    public void setOnChange(BiConsumer<List<E>, PolicyDefaultsTypeEnum> onChange) {
        apiField.setOnChange(() -> onChange.accept(apiField.getSelectedValues(), PolicyDefaultsTypeEnum.API));
        assistanceField.setOnChange(() -> onChange.accept(assistanceField.getSelectedValues(), PolicyDefaultsTypeEnum.ASSISTANCE));
        linkField.setOnChange(() -> onChange.accept(linkField.getSelectedValues(), PolicyDefaultsTypeEnum.LINK));
    }

    public void setData(List<E> apiValues, List<E> assistanceValues, List<E> linkValues) {
        // Null or empty lists are skipped, so setData([], [X], null) changes only the assistance
        // column. Use clean to empty a column.
        if (CollectionUtils.isNotEmpty(apiValues))
            apiField.setSelectedValues(apiValues);
        if (CollectionUtils.isNotEmpty(assistanceValues))
            assistanceField.setSelectedValues(assistanceValues);
        if (CollectionUtils.isNotEmpty(linkValues))
            linkField.setSelectedValues(linkValues);
    }

    @Override
    public void clean () {
        // Each column gets its own new list, so the three fields never share one list instance.
        apiField.setSelectedValues(new ArrayList<>());
        assistanceField.setSelectedValues(new ArrayList<>());
        linkField.setSelectedValues(new ArrayList<>());
    }
}
