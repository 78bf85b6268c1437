/*
 * Contract for a keyed tab container: tabs are added under a key, one is active and can be
 * switched by key, and the strip height and tab style are settable; TabPanel implements it.
 */
package com.belverex.components.layouts.interfaces;

import com.belverex.components.layouts.Tab;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;

import java.util.function.Function;

public interface Tabbed<K> {

    void addElement(K key, Tab tab);

    Group getActiveTab();

    Check getActiveTabCheck();

    void setActiveTab(K activeTab);

    void setTabHeight(int tabsContainerHeight);

    void setTabStyle(Function<Label, Check> tabStyle);
}
