/*
 * A horizontal row made of a label plus three fields of one value type, one field per
 * PolicyDefaultsTypeEnum column. Each set...OnChange method wires all three fields to a single
 * callback that receives the field's value and its column tag. The int and double setters and
 * listeners cast the fields to IntegerEditField or DoubleEditField, so the group must be built
 * with fields of that type. The one-argument constructor leaves the fields null and lays nothing
 * out. It is meant for subclasses that keep and lay out their own fields.
 */
package com.belverex.csm.insurersave.sections.common.customfields;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.sections.common.PolicyDefaultsTypeEnum;
import com.belverex.csm.insurersave.sections.common.types.PolicyDefaultsFieldTypes;
import com.zenrarex.xvl.Language;

import java.util.function.BiConsumer;

public class PolicyDefaultsFieldGroup<E> extends FieldGroup {

    protected final PolicyDefaultsFieldTypes type;
    private final FieldAdapter<E> apiField;
    private final FieldAdapter<E> assistanceField;
    private final FieldAdapter<E> linkField;

    public PolicyDefaultsFieldGroup(PolicyDefaultsFieldTypes type) {
        // No fields are stored or added here. The field-based methods of this class need the
        // five-argument constructor, or must be overridden, as clean is in the multiselect
        // subclass.
        super(null);
        this.type = type;
        apiField = null;
        assistanceField = null;
        linkField = null;
    }

    public PolicyDefaultsFieldGroup(
            PolicyDefaultsFieldTypes type,
            TextField label, FieldAdapter<E> apiField, FieldAdapter<E> assistanceField, FieldAdapter<E> linkField) {
        super(null);
        this.apiField = apiField;
        this.assistanceField = assistanceField;
        this.linkField = linkField;
        this.type = type;
        configureGroup(label, apiField, assistanceField, linkField);
    }

    /**
     * Unlike the constructor, the factory limits E to Language.Dictionary values.
     */
    public static <E extends Language.Dictionary> PolicyDefaultsFieldGroup<E> create(
            PolicyDefaultsFieldTypes type,
            TextField label, FieldAdapter<E> apiField, FieldAdapter<E> assistanceField, FieldAdapter<E> linkField) {
        return new PolicyDefaultsFieldGroup<>(type, label, apiField, assistanceField, linkField);
    }

    /**
     * One callback serves all three columns. For example, editing the link field calls
     * onChange(linkValue, LINK).
     */
    public void setEnumOnChange(BiConsumer<E, PolicyDefaultsTypeEnum> onChange) {
        apiField.setOnChange(() -> onChange.accept(apiField.getValue(), PolicyDefaultsTypeEnum.API));
        assistanceField.setOnChange(() -> onChange.accept(assistanceField.getValue(), PolicyDefaultsTypeEnum.ASSISTANCE));
        linkField.setOnChange(() -> onChange.accept(linkField.getValue(), PolicyDefaultsTypeEnum.LINK));
    }

    public void setStringComboOnChange(BiConsumer<Integer, PolicyDefaultsTypeEnum> onChange) {
        // The value of each field is cast to Integer at runtime, so these fields must hold Integer
        // values.
        apiField.setOnChange(() -> onChange.accept((Integer) apiField.getValue(), PolicyDefaultsTypeEnum.API));
        assistanceField.setOnChange(() -> onChange.accept((Integer) assistanceField.getValue(), PolicyDefaultsTypeEnum.ASSISTANCE));
        linkField.setOnChange(() -> onChange.accept((Integer) linkField.getValue(), PolicyDefaultsTypeEnum.LINK));
    }

    public FieldAdapter<E> getApiField() {
        return apiField;
    }

    public FieldAdapter<E> getAssistanceField() {
        return assistanceField;
    }

    public FieldAdapter<E> getLinkField() {
        return linkField;
    }

    public PolicyDefaultsFieldTypes getType() {
        return type;
    }

    /**
     * A null argument skips that field and leaves its current content. To blank a column, call
     * clean first.
     */
    public void setIntData(Integer apiValue, Integer assistanceValue, Integer linkValue) {
        if (apiValue != null)
            ((IntegerEditField) apiField).setInt(apiValue);
        if (assistanceValue != null)
            ((IntegerEditField) assistanceField).setInt(assistanceValue);
        if (linkValue != null)
            ((IntegerEditField) linkField).setInt(linkValue);
    }

    public void setDoubleData(Double apiValue, Double assistanceValue, Double linkValue) {
        if (apiValue != null)
            ((DoubleEditField) apiField).setDouble(apiValue);
        if (assistanceValue != null)
            ((DoubleEditField) assistanceField).setDouble(assistanceValue);
        if (linkValue != null)
            ((DoubleEditField) linkField).setDouble(linkValue);
    }

    /**
     * Unlike the int and double setters, nulls are passed through here and empty the field.
     */
    public void setEnumData(E apiValue, E assistanceValue, E linkValue) {
        apiField.setValue(apiValue);
        assistanceField.setValue(assistanceValue);
        linkField.setValue(linkValue);
    }

    public void clean () {
        // Dropdown groups are reset by setting a null value; every other type uses each field's
        // clear().
        if (type == PolicyDefaultsFieldTypes.GENERIC_DROPDOWN) {
            apiField.setValue(null);
            assistanceField.setValue(null);
            linkField.setValue(null);
        } else {
            apiField.clear();
            assistanceField.clear();
            linkField.clear();
        }
    }

    public void setIntegerOnChange(BiConsumer<Integer, PolicyDefaultsTypeEnum> onChange) {
        // getInt reads the field's parsed number rather than its raw value.
        apiField.setOnChange(() -> {
            onChange.accept(((IntegerEditField) apiField).getInt(), PolicyDefaultsTypeEnum.API);
        });
        assistanceField.setOnChange(() -> {
            onChange.accept(((IntegerEditField) assistanceField).getInt(), PolicyDefaultsTypeEnum.ASSISTANCE);
        });
        linkField.setOnChange(() -> {
            onChange.accept(((IntegerEditField) linkField).getInt(), PolicyDefaultsTypeEnum.LINK);
        });
    }

    public void setDoubleOnChange(BiConsumer<Double, PolicyDefaultsTypeEnum> onChange) {
        apiField.setOnChange(() -> {
            onChange.accept(((DoubleEditField) apiField).getDouble(), PolicyDefaultsTypeEnum.API);
        });
        assistanceField.setOnChange(() -> {
            onChange.accept(((DoubleEditField) assistanceField).getDouble(), PolicyDefaultsTypeEnum.ASSISTANCE);
        });
        linkField.setOnChange(() -> {
            onChange.accept(((DoubleEditField) linkField).getDouble(), PolicyDefaultsTypeEnum.LINK);
        });
    }


    protected void configureGroup(
            TextField label, FieldAdapter<E> apiField, FieldAdapter<E> assistanceField, FieldAdapter<E> linkField) {
        // Screen order is label, API, link, assistance, so link comes before assistance, unlike
        // the enum order. Every cell is 48 high.
        configureGroup(this, FieldGroup.FieldGroupStyle.HORIZONTAL_BASE);
        setOrientation(Orientation.HORIZONTAL);
        add(label).setHeight(48F);
        add(apiField).setHeight(48F);
        add(linkField).setHeight(48F);
        add(assistanceField).setHeight(48F);
    }
}
