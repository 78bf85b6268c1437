/*
 * Base for chat list entries: subclasses lay themselves out in update and return a height, and
 * setTag does nothing unless overridden.
 */
package com.belverex.support.chatview.userchat.item;

import com.zenrarex.xvl.Group;

public abstract class AbstractChatItem extends Group{
    
    public abstract int update(boolean compactView);
    
    public void setTag(String tag) {}
}
