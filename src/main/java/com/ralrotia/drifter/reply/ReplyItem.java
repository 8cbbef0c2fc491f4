/*
 * One list row: a reply with its data, or a section title with none.
 */
package com.ralrotia.drifter.reply;

public class ReplyItem {
  public ReplyData data;

  public enum ItemType {
    ITEM_NORMAL,
    ITEM_TITLE_ALL,
    ITEM_TITLE_NEW,
    ITEM_TITLE_HISTORY,
    ITEM_MAX,
  }

  public ItemType itemType = ItemType.ITEM_NORMAL;
}
