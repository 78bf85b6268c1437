/*
 * Wraps an arbitrary Group, or a single View placed inside a new Group, so it can sit among styled
 * fields. Visibility follows the wrapped view's alpha, size follows the group's managed elements,
 * and showing or clearing errors does nothing. Alpha changes are mirrored onto whichever content
 * is wrapped.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import java.util.Objects;

public class GroupField extends FieldAdapter<Void> {

    private static final int DEFAULT_GROUP_HEIGHT_PX = 25;
    private final Group groupContent;
    private View viewContent;

    public GroupField() {
        this(new Group());
    }

    /**
     * The no-argument constructor first builds and attaches an empty Group, and the view is then
     * placed inside it.
     */
    public GroupField(final View viewContent) {
        this();
        this.viewContent = viewContent;
        viewContent.setParent(groupContent);
    }

    @Override
    public View setAlpha(float alpha) {
        // Alpha goes to the wrapped view when there is one, otherwise to the group, and then to
        // the field itself.
        if (Objects.isNull(viewContent)) {
            groupContent.setAlpha(alpha);
        } else {
            viewContent.setAlpha(alpha);
        }
        return super.setAlpha(alpha);
    }

    public GroupField(final Group groupContent) {
        super();
        this.groupContent = groupContent;
        init();
    }

    private void init() {
        this.attachChild(this.groupContent);
        setHolder(new GroupHolder());
        this.getDecoration().setRadius(0);
        this.getMeasurements().setHeight(DEFAULT_GROUP_HEIGHT_PX).setBothMargin(0);
        this.getDecoration().setOutsidePlaceholderFont(AccountFonts.FIELD_SIMPLE_TEXT);
    }

    @Override
    public GroupField clearError() {
        return this;
    }

    private class GroupHolder extends FieldHolder<Void> {

        @Override
        public boolean isVisible() {
            // Content with alpha at or below 0.01 counts as hidden.
            return GroupField.this.viewContent == null
                ? GroupField.this.groupContent.getAlpha() > 0.01
                : GroupField.this.viewContent.getAlpha() > 0.01;
        }

        @Override
        public boolean isManageView(View v) {
            // The field claims both the group and the wrapped view, when one exists.
            return GroupField.this.groupContent == v || GroupField.this.viewContent != null && GroupField.this.viewContent == v;
        }

        @Override
        public boolean isSet() {
            // A mandatory group always counts as filled, so the required check passes.
            return GroupField.this.isMandatory();
        }

        @Override
        public void setPlaceholder(String text) {
            GroupField.this.setAdditionalPlaceholder(text);
        }

        @Override
        public float wrapHeight(float ignored1, float ignored2) {
            // Both size arguments are ignored; the height and width come from the group's managed
            // elements.
            return GroupField.this.groupContent.getManagedElementsHeight();
        }

        @Override
        public float wrapWidth(float ignored1, float ignored2) {
            return GroupField.this.groupContent.getManagedElementsWidth();
        }
    }

    @Override
    public GroupField showError() {
        return this;
    }
}
