/*
 * Lays out a form as a single group whose rows are kept in an inner FieldsPanel, which handles
 * layout, validation, error display and clearing. Each add call builds an EntryField, whose
 * constructor turns the given view into a FieldAdapter through createField and registers the row
 * with the panel. Rows that hold a real view are also kept in addedFields, and the most recent one
 * is kept in lastElement, so they can be found, removed or given a gap's margin later.
 * declareHorizontal must be called before rows are added, because each row reads the orientation
 * only once, when it is built.
 */
package com.belverex.components;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Month;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

public class EntryFields extends Group {

    public static final int MAXIMUM_WIDTH = 600;

    public enum BorderStyle {
        NONE, UNDERLINE, BOX, TWO_UNDERLINES
    }

    /**
     * An editor that stands as a field of its own: its set, out and valid states, its listeners, and
     * the message shown when it is invalid.
     */
    public interface CustomField {
        BooleanSupplier isSet();

        BooleanSupplier isOut();

        BooleanSupplier isValid();

        Responder setOnChange(Runnable onChange);

        Responder setOnFocus(Runnable onFocus);

        Responder setRequired(boolean required);

        default Language.Dictionary errorMessage() {
            return null;
        }

        default String errorString() {
            return errorMessage() == null ? null : errorMessage().local();
        }
    }

    /**
     * Most recently added row that holds a view; a gap's height() puts its spacing after this row.
     */
    private EntryField lastElement;
    /**
     * Receives every row, gaps included, in the order the rows are built.
     */
    private final FieldsPanel fields = new FieldsPanel();
    /**
     * Only rows with a non-null view, in insertion order; findField and removeField search it by
     * identity.
     */
    private final List<EntryField> addedFields;
    private boolean isHorizontal;

    public EntryFields(Page parent) {
        this(parent, parent);
    }

    public EntryFields(Page parent, Group parentGroup) {
        // The panel is attached to this group before this group is attached to its parent.
        fields.setParent(this);
        addedFields = new ArrayList<>();
        setParent(parentGroup);
    }

    @Override
    public void onResize(float w, float h) {
        // The whole size is handed to the panel, which lays out the rows itself.
        fields.onResize(w, h);
    }

    @Override
    public View setBackground(Color color) {
        fields.setBackground(color);
        return this;
    }

    /**
     * Rows built before this call keep the height choice they got under the old orientation.
     */
    public void declareHorizontal() {
        fields.setOrientation(Orientation.HORIZONTAL);
        isHorizontal = true;
    }

    /**
     * All groups update inside one animate call, so their changes animate together.
     */
    public static void update(EntryFields... fields) {
        XVL.screen.animate(() -> {
            for (EntryFields entryField : fields) {
                entryField.update();
            }
        });
    }

    public int update() {
        // The panel's result is cast to int, which drops any fraction.
        return (int) fields.update();
    }

    public boolean validate() {
        return fields.validate();
    }

    public FieldsPanel.PostAction showError() {
        return fields.showError();
    }

    public void clearErrors() {
        fields.clearErrors();
    }

    public void clear() {
        fields.clearFields();
    }

    public void reset() {
        fields.resetFields();
    }

    /**
     * Returns false and leaves focus alone when every row is valid; otherwise it moves focus to an
     * invalid row and returns true.
     */
    public boolean focusOnInvalid() {
        if (fields.validate()) {
            return false;
        }
        fields.focusOnInvalid();
        return true;
    }

    /**
     * The view must have been added as a non-gap row, since findField returns null for any other
     * view.
     */
    public void setError(View field, boolean error) {
        findField(field).setError(error);
    }

    public boolean hasError(View field) {
        return findField(field).hasError();
    }

    /**
     * Compares by reference and returns the first matching row, or null; gaps never match because
     * they are not in addedFields.
     */
    public EntryField findField(View field) {
        return addedFields.stream()
                .filter(entryField -> entryField.field == field)
                .findFirst()
                .orElse(null);
    }

    /**
     * If the removed row was lastElement, the last remaining row takes its place, or null when
     * none remain.
     */
    public void removeField(View field) {
        fields.removeField(field);
        addedFields.removeIf(entryField -> entryField.field == field);
        if (lastElement != null && lastElement.field == field) {
            lastElement = addedFields.isEmpty() ? null : addedFields.get(addedFields.size() - 1);
        }
    }

    /**
     * Empties the panel, the lookup list and lastElement together so they stay in step.
     */
    public void removeAll() {
        fields.removeAll();
        addedFields.clear();
        lastElement = null;

    }

    public EntryFields onChange(Runnable onChange) {
        fields.setOnChange(onChange);
        return this;
    }

    /**
     * A Language.Dictionary or String message becomes the placeholder; a message of any other
     * type, null included, sets no placeholder.
     */
    public EntryField addField(Object message, View child) {
        return new EntryField(message, child);
    }

    public EntryField addCustom(Language.Dictionary message, View child) {
        return new EntryField(message, child);
    }

    public EntryField addTitle(Language.Dictionary titleText) {
        return addTitle(new Label().setText(titleText));
    }

    /**
     * Titles are made accessible, aligned to the leading edge and the bottom, and use the header
     * font.
     */
    public EntryField addTitle(Label titleLabel) {
        return addView(titleLabel.setAccessible()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM)
                .setFont(AppointmentFonts.PATIENT_INFORMATION_HEADER));
    }

    public EntryField addLabel(Language.Dictionary label) {
        return addLabel(new Label().setText(label));
    }

    public EntryField addLabel(Label label) {
        return addView(label.setFont(AppointmentFonts.STANDARD_LABEL));
    }

    public EntryField addView(View view) {
        return new EntryField(null, view);
    }

    /**
     * Unlike addView, the wrapper's frame is not reset to zero.
     */
    public EntryField addWrapped(View wrapper) {
        return new EntryField(null, wrapper, true);
    }

    /**
     * A gap has no view: it gets an empty Group, stays out of addedFields, and becomes spacing
     * when height() is called on it.
     */
    public EntryField addGap() {
        return new EntryField(null, null);
    }

    /**
     * A view that is already an adapter is used as it is, and known widget types get their
     * matching adapter. Anything else, null included, is wrapped in a GroupField, which is fixed
     * at height 45 only when the form is horizontal.
     */
    private static FieldAdapter<?> createField(View child, boolean isHorizontalOr) {
        if (child instanceof FieldAdapter) {
            return (FieldAdapter<?>) child;
        }

        if (child instanceof Label) {
            return new TextField((Label) child);
        }

        if (child instanceof Edit) {
            return new EditField((Edit) child);
        }
        if (child instanceof Combo) {
            return new ComboField((Combo) child);
        }

        if (child instanceof Memo) {
            return new MemoField((Memo) child);
        }

        if (child instanceof Date) {
            return new DateEditField((Date) child);
        }
        if (Objects.isNull(child)) {
            child = new Group();
        }

        GroupField groupField = new GroupField(child);
        if (isHorizontalOr) {
            groupField.setHeight(45);
        }
        return groupField;
    }

    public final class EntryField extends FieldGroup {

        private final View field;
        private final boolean isGap;

        private EntryField(Object message, View child) {
            this(message, child, false);
        }

        private EntryField(Object message, View child, boolean isWrapper) {
            // createField runs before any field of this row is set and reads the outer form's
            // orientation at that moment.
            super(createField(child, isHorizontal));
            this.field = child;
            isGap = Objects.isNull(child);
            // The row takes its measurements from the adapter it has just wrapped.
            setMeasurements(fieldAdapter.getMeasurements());

            if (message instanceof Language.Dictionary) {
                fieldAdapter.setPlaceholder((Language.Dictionary) message);
            } else if (message instanceof String) {
                fieldAdapter.setPlaceholder((String) message);
            }

            if (Objects.nonNull(child)) {
                if (!isWrapper) {
                    // The frame is zeroed so the panel's layout positions the view; wrapped views
                    // keep their own frame.
                    child.setFrame(0, 0, 0, 0);
                }
                lastElement = this;

                addedFields.add(this);
            }
            // Every row, gaps included, joins the panel, so the order of add calls is the display
            // order.
            fields.addField(this);
        }

        @Override
        public boolean isManageView(View child) {
            // The wrapped view also counts as managed by this row, not only the views the parent
            // class manages.
            return super.isManageView(child) || child == field;
        }


        @Override
        public boolean isVisible() {
            // A gap is visible when its own alpha is above zero; any other row follows its view's
            // alpha, with 0.01 as the threshold.
            return isGap ? getAlpha() > 0.0F : field.getAlpha() > 0.01;
        }

        @Override
        public View setAlpha(float alpha) {
            // A gap has no view, so only the row's own alpha changes.
            if (!isGap) {
                field.setAlpha(alpha);
            }

            return super.setAlpha(alpha);
        }

        @Override
        public EntryField clear() {
            // Clock and Month are reset on the widget itself, a Month to (0, 0); every other view
            // is cleared through its adapter.
            if (field instanceof Clock) {
                ((Clock) field).setValue(null);
            } else if (field instanceof Month) {
                ((Month) field).setValue(0, 0);
            } else {
                fieldAdapter.clear();
            }
            return this;
        }

        public EntryField onChange(Runnable onChange) {
            fieldAdapter.setOnChange(onChange);
            return this;
        }

        public EntryField mandatory() {
            return mandatory(true);
        }

        public EntryField mandatory(boolean mandatory) {
            fieldAdapter.setMandatory(mandatory);
            return this;
        }

        @Override
        public EntryField validate(BooleanSupplier validateFilter) {
            fieldAdapter.validate(validateFilter);
            return this;
        }

        public EntryField updatePlaceholder(Language.Dictionary placeholder) {
            fieldAdapter.setPlaceholder(placeholder);
            return this;

        }

        public EntryField updatePlaceholder(String message) {
            fieldAdapter.setPlaceholder(message);
            return this;
        }

        public EntryField height(int height) {
            // On a gap, the height becomes spacing: addGap().height(20) gives the previous row a
            // margin of 20 after it, then hides the gap with zero margins at height 1. On any
            // other row, a height below 1 is raised to 1, so 0 becomes 1.
            if (isGap && lastElement != null) {
                lastElement.setAfterMargin(height);
            }

            if (isGap) {
                setAlpha(false);
                setBothMargin(0);
                height = 1;
            }

            if (height < 1) {
                height = 1;
            }
            fieldAdapter.setHeight(height);
            return this;
        }

        public EntryField alignBottom() {
            setAlignment(MainAxisAlignment.BOTTOM_CENTER);
            return this;
        }

        @Override
        public EntryField setError(boolean hasError) {
            fieldAdapter.setError(hasError);
            return this;
        }

        @Override
        public boolean hasError() {
            return fieldAdapter.hasError();
        }

        @Override
        public boolean isValid() {
            return fieldAdapter.isValid();
        }

        public EntryField width(int width) {
            // The width is scaled by 1.5 as a percentage, so width(40) gives 60 percent. The
            // margin before the row is removed and 5 units of top padding are added.
            fieldAdapter.setWidth(width * 1.5F, Unit.PCT);
            setBeforeMargin(0);
            setPadding(Indent.top(5.0F));
            return this;
        }

        public EntryField border(BorderStyle border) {
            return this;
        }

        @Override
        public EntryField icon(Resource icon) {
            return this;
        }
    }
}
