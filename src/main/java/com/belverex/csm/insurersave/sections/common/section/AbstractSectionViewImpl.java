/*
 * Base view for an insurer section: a Group that holds a FieldsPanel sized to the screen, plus
 * setOnChangeAction overloads that read the typed value from each field kind and pass it to a
 * consumer. The overloads for plain fields all end in the FieldAdapter change or click hooks, and
 * the two policy-default overloads wrap their own callbacks, so after every user edit the
 * presenter re-evaluates the save button. Lifecycle hooks default to doing nothing (initValues,
 * configureFields) or reporting valid (dataValid), while fieldsUpdate, fieldsValid, clean and
 * focusOnInvalid delegate to the panel.
 */
package com.belverex.csm.insurersave.sections.common.section;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.AbstractGenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.sections.common.PolicyDefaultsTypeEnum;
import com.belverex.csm.insurersave.sections.common.customfields.PolicyDefaultsFieldGroup;
import com.belverex.csm.insurersave.sections.common.customfields.PolicyDefaultsMultiselectFieldGroup;
import com.belverex.csm.insurersave.sections.common.presenter.AbstractSectionPresenter;
import com.belverex.csm.insurersave.sections.common.types.PolicyDefaultsFieldTypes;
import com.belverex.csm.insurersave.sections.common.view.SectionView;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public abstract class AbstractSectionViewImpl extends Group implements SectionView {

    protected final AbstractSectionPresenter presenter;
    protected FieldsPanel fieldsPanel;

    /**
     * The panel's content width is capped at the screen width, and the panel is attached to this
     * group as its parent.
     */
    protected AbstractSectionViewImpl(AbstractSectionPresenter presenter) {
        this.presenter = presenter;
        this.fieldsPanel = new FieldsPanel();
        this.fieldsPanel.setMaxContentWidth(XVL.screen.getScreenWidth());
        this.fieldsPanel.setParent(this);
    }

    /**
     * Checkboxes are wired through the click hook, and the consumer gets the checked state read
     * after the click.
     */
    protected void setOnChangeAction(CheckField field, Consumer<Boolean> action) {
        setOnClickAction(field, () -> action.accept(field.isChecked()));
    }

    /**
     * Passes only the first selected option, so at least one option must be selected when the
     * click fires.
     */
    protected <A extends SelectionGroupField.OptionKey> void setOnChangeAction(SelectionGroupField<A> field, Consumer<A> action) {
        setOnClickAction(field, () -> action.accept(field.getSelectedValues()
                .get(0)));
    }

    /**
     * In this and the following overloads, the value is read when the change fires, not when the
     * handler is registered.
     */
    protected void setOnChangeAction(ComboField field, Consumer<Integer> action) {
        setOnChangeAction(field, () -> action.accept(field.getValue()));
    }

    protected void setOnChangeAction(EditField field, Consumer<String> action) {
        setOnChangeAction(field, () -> action.accept(field.getValue()));
    }

    protected void setOnChangeAction(MemoField field, Consumer<String> action) {
        setOnChangeAction(field, () -> action.accept(field.getValue()));
    }

    protected void setOnChangeAction(EmailEditField field, Consumer<String> action) {
        setOnChangeAction(field, () -> action.accept(field.getValue()));
    }

    protected void setOnChangeAction(IntegerEditField field, Consumer<Integer> action) {
        setOnChangeAction(field, () -> action.accept(field.getInt()));
    }

    protected <A> void setOnChangeAction(AbstractGenericComboField<A, A> field, Consumer<A> action) {
        setOnChangeAction(field, () -> action.accept(field.getSelectedValue()));
    }

    protected void setOnChangeAction(MultiSelectField field, Consumer<List<Integer>> action) {
        setOnChangeAction(field, () -> action.accept(field.getSelectedValues()));
    }

    protected <A extends Language.Dictionary> void setOnChangeAction(GenericMultiselectField<A, A> field, Consumer<List<A>> action) {
        setOnChangeAction(field, () -> action.accept(field.getSelectedValues()));
    }

    protected <A extends Language.Dictionary> void setOnChangeAction(StringComboField<A> field, Consumer<A> action) {
        setOnChangeAction(field, () -> action.accept(field.getValue()));
    }

    /**
     * The wrapper is typed as a raw BiConsumer so one instance fits whichever typed setter the
     * group offers; the value is cast back to A unchecked. The setter is chosen by the group's
     * field type; for example, INTEGER goes to setIntegerOnChange. A type not listed here gets no
     * handler.
     */
    public <A> void setOnChangeAction(PolicyDefaultsFieldGroup<A> fieldGroup, BiConsumer<A, PolicyDefaultsTypeEnum> action) {
        BiConsumer defaultValuesConsumerWithStatusUpdate = (BiConsumer<Object, PolicyDefaultsTypeEnum>) (value, type) -> {
            action.accept((A) value, type);
            presenter.enableSaveButtonOnFieldsChange();
        };

        PolicyDefaultsFieldTypes fieldType = fieldGroup.getType();

        if (fieldType == PolicyDefaultsFieldTypes.INTEGER) {
            fieldGroup.setIntegerOnChange(defaultValuesConsumerWithStatusUpdate);
        } else if (fieldType == PolicyDefaultsFieldTypes.DOUBLE) {
            fieldGroup.setDoubleOnChange(defaultValuesConsumerWithStatusUpdate);
        } else if (fieldType == PolicyDefaultsFieldTypes.GENERIC_DROPDOWN) {
            fieldGroup.setEnumOnChange(defaultValuesConsumerWithStatusUpdate);
        } else if (fieldType == PolicyDefaultsFieldTypes.STRING_DROPDOWN) {
            fieldGroup.setStringComboOnChange(defaultValuesConsumerWithStatusUpdate);
        }
    }

    /**
     * The same wrapping for multiselect groups, which have one change hook, so no type dispatch is
     * needed.
     */
    public <A extends Language.Dictionary> void setOnChangeAction(PolicyDefaultsMultiselectFieldGroup<A> fieldGroup,
            BiConsumer<List<A>, PolicyDefaultsTypeEnum> action) {
        fieldGroup.setOnChange((value, type) -> {
            action.accept(value, type);
            presenter.enableSaveButtonOnFieldsChange();
        });
    }

    /**
     * The action runs before the presenter's check, so the save-button state takes the value just
     * applied into account.
     */
    protected <A> void setOnChangeAction(FieldAdapter<A> field, Runnable action) {
        field.setOnChange(() -> {
            action.run();
            presenter.enableSaveButtonOnFieldsChange();
        });
    }

    protected <A> void setOnClickAction(FieldAdapter<A> field, Runnable action) {
        field.setOnClick(() -> {
            action.run();
            presenter.enableSaveButtonOnFieldsChange();
        });
    }

    /**
     * A blank value always passes. A non-blank value fails and shows the field error only when it
     * parses below minValue; for example, with minValue 1, "0" fails and "5" passes.
     */
    public void setValidateFunction(IntegerEditField field, int minValue) {
        field.validate(value -> {
            if (!StringUtils.isBlank(value) && Integer.parseInt(value) < minValue) {
                field.showError();
                return false;
            } else {
                return true;
            }
        });
    }

    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        // This function is deliberately left blank.
    }

    @Override
    public float fieldsUpdate() {
        return fieldsPanel.update(false);
    }

    @Override
    public boolean fieldsValid() {
        // The true argument is passed through to FieldsPanel.validate unchanged.
        return fieldsPanel.validate(true);
    }

    public void configureFields() {
        // This function is deliberately left blank.
    }

    public boolean dataValid() {
        return true;
    }

    public void clean() {
        fieldsPanel.resetFields();
    }

    public void focusOnInvalid() {
        // Focus is not moved at once; it is scheduled on the device with a delay of 400.
        XVL.device.schedule(400, () -> fieldsPanel.focusOnInvalid());
    }
}
