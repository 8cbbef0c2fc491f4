/*
 * Row model for the like list: type picks the row's view, and feed holds the message shown by
 * ITEM_NORMAL rows.
 */
package com.ralrotia.drifter.warm;

import com.ralrotia.drifter.notify2.NotifyMsg;

public class WarmItem {
    public enum WarmItemType {
        ITEM_NORMAL,
        ITEM_TITLE_ALL,
        ITEM_TITLE_NEW,
        ITEM_TITLE_HISTORY,

        ITEM_MAX,
    }

    public NotifyMsg feed;
    public WarmItemType type = WarmItemType.ITEM_NORMAL;
}
