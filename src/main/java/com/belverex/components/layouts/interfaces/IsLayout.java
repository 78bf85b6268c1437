/*
 * Contract for a layout that is linked to a group, presented, forced to lay out and queried as
 * active; the setters return IsLayout so calls can chain.
 */
package com.belverex.components.layouts.interfaces;

import com.zenrarex.xvl.Group;

public interface IsLayout {

    IsLayout link(Group layoutPanel);

    IsLayout present(boolean initiallyActive);

    IsLayout forceLayout();

    boolean isActive();
}
