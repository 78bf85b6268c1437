/*
 * Sections without a collapsible header that join their parent with a white background and stay as
 * they are whatever active state is set.
 */
package com.belverex.doctor;

import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

public abstract class PersistentSection extends PageSection {
    
    public PersistentSection(Group parent) {
        setBackground(XVL.Colors.WHITE).setParent(parent);
    }
    
    /**
     * Left empty so that updateHelper cannot collapse persistent sections.
     */
    @Override
    public void setActive(boolean active) {
    }
    
    public static abstract class BottomPersistentSection extends PersistentSection {
        
        public BottomPersistentSection(Scroll scroll) {
            super(scroll);
        }
        
        /**
         * Bottom sections get no separator line; resizeHelper pins them to the container's bottom
         * edge.
         */
        @Override
        protected void createSeparator() {
        }
    }
}
