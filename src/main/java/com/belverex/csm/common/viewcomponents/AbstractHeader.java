/*
 * Base for header groups with a filter button, a find-user button and a filter stars image;
 * nothing here assigns them, so each getter returns null until a subclass sets the field.
 */
package com.belverex.csm.common.viewcomponents;

import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;

public abstract class AbstractHeader extends Group {

    protected Button filterButton;
    protected Button findUserButton;
    protected Image filterStarsImage;

    public Button getFindUserButton() {
        return findUserButton;
    }

    public Button getFilterButton() {
        return filterButton;
    }

    public abstract void update(boolean checkFilter);

    public abstract int getModeIdx();
    
}
