/*
 * Turns a Group, optionally wrapping a single View, into a form field with no value, no corner
 * radius, zero margins and a default height of 25 px. Its holder takes its size from the group's
 * managed elements and its visibility from the alpha of the wrapped view if there is one,
 * otherwise from the group. setAlpha changes that same element, so the two stay in step. The error
 * display calls do nothing.
 */
package com.belverex.components.layouts.styledfields.fields.common;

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

    public GroupField(View viewContent) {
        // this() runs the Group constructor first, so groupContent exists and is attached before
        // the view is placed inside it.
        this();
        this.viewContent = viewContent;
        viewContent.setParent(groupContent);
    }

    public GroupField(Group groupContent) {
        this.groupContent = groupContent;
        init();
    }

    private void init() {
        attachChild(groupContent);
        setHolder(new GroupHolder());
        getDecoration().setRadius(0);
        getMeasurements().setHeight(DEFAULT_GROUP_HEIGHT_PX).setBothMargin(0);
        getDecoration().setOutsidePlaceholderFont(AccountFonts.FIELD_SIMPLE_TEXT);
    }

    @Override
    public View setAlpha(float alpha) {
        if (Objects.isNull(viewContent)) {
            groupContent.setAlpha(alpha);
        } else {
            viewContent.setAlpha(alpha);
        }
        return super.setAlpha(alpha);
    }

    @Override
    protected void setPlaceholderText() {
        // placeholder doesn't display for this field because it's a group container for other fields
    }

    @Override
    public GroupField clearError() {
        return this;
    }

    @Override
    public GroupField showError() {
        return this;
    }

    private class GroupHolder extends FieldHolder<Void> {

        @Override
        public boolean isVisible() {
            if (viewContent == null) {
                // Alpha above 0.01 counts as visible, so a nearly transparent element is treated
                // as hidden.
                return groupContent.getAlpha() > 0.01;
            }
            return viewContent.getAlpha() > 0.01;
        }

        @Override
        public boolean isManageView(View view) {
            return (groupContent == view) ||
                    (viewContent != null && viewContent == view);
        }

        @Override
        public boolean isSet() {
            // Returns the mandatory flag, not any value state, because the field holds no value.
            return GroupField.this.isMandatory();
        }

        @Override
        public void setPlaceholder(String placeholder) {
            // A mandatory group gets a '*' after its placeholder, e.g. "Address" becomes
            // "Address*".
            setAdditionalPlaceholder(GroupField.this.isMandatory() ? placeholder + "*" : placeholder);
        }

        @Override
        public float wrapHeight(float clientWidth, float clientHeight) {
            return groupContent.getManagedElementsHeight();
        }

        @Override
        public float wrapWidth(float clientWidth, float clientHeight) {
            return groupContent.getManagedElementsWidth();
        }
    }
}
