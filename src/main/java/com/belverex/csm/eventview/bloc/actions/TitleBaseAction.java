/*
 * Notification pairing an item id and border color with the group the id belongs to, matching the
 * arguments EventsGroup.changeTitleBase takes.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.zenrarex.xvl.Color;

public class TitleBaseAction implements NotificationCenter.Notification {

  private final int itemId;
  private final Color color;
  private ItemGroupEnum group;

  /**
   * Defaults the group to EVENT, so a message or task id must use the three-argument constructor
   * or it is looked up in the wrong group.
   */
  public TitleBaseAction(int itemId, Color color) {
    this.itemId = itemId;
    this.color = color;
    this.group = ItemGroupEnum.EVENT;
  }

  public TitleBaseAction(int itemId, Color color, ItemGroupEnum group) {
    this.itemId = itemId;
    this.color = color;
    this.group = group;
  }

  public int getItemId() {
    return itemId;
  }

  public Color getColor() {
    return color;
  }

  public ItemGroupEnum getGroup() {
    return group;
  }
}
