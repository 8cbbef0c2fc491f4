/*
 * Process-wide singleton holding the current picker selection: the chosen AlbumMedia items, an
 * original-image flag and an opaque byte array. The item list is created lazily on the first add,
 * and null stands for "nothing selected", so each query guards for it. reset returns all three
 * values to their initial state.
 */
package com.ralrotia.mediaPicker.internal.collection;

import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;

import java.util.ArrayList;

/**
 * 提供已选中的资源列表管理, 选择原图标记及其他附加数据标记的管理
 */
public class SelectionManager {
    private boolean originalEnabled;
    private byte[] extraData;
    /**
     * Null until the first add and again after reset; clear empties it but keeps the instance.
     */
    private ArrayList<AlbumMedia> items;

    private SelectionManager() {
    }

    /**
     * The holder class is loaded only on first access, which gives lazy, thread-safe creation of
     * the single instance.
     */
    public static SelectionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reset() {
        originalEnabled = false;
        items = null;
        extraData = null;
    }

    public boolean contains(AlbumMedia albumMedia) {
        if (items == null) {
            return false;
        }

        // Membership uses AlbumMedia.equals, which compares paths only.
        return items.contains(albumMedia);
    }

    public int count() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    public ArrayList<AlbumMedia> asList() {
        // Returns the live list, so changes made by the caller alter the selection; while nothing
        // is selected, a fresh unstored list is returned instead.
        return items == null ? new ArrayList<AlbumMedia>() : items;
    }

    public void add(AlbumMedia albumMedia) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Duplicates are judged by path, so adding the same file twice keeps one entry.
        if (!items.contains(albumMedia)) {
            items.add(albumMedia);
        }
    }

    public void remove(AlbumMedia albumMedia) {
        if (items == null) {
            return;
        }

        items.remove(albumMedia);
    }

    public void clear() {
        if (items == null) {
            return;
        }

        items.clear();
    }

    public void setOriginalEnabled(boolean enabled) {
        originalEnabled = enabled;
    }

    public boolean isOriginalEnabled() {
        return originalEnabled;
    }

    public void setExtraData(byte[] data) {
        extraData = data;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    private static class InstanceHolder {
        private static final SelectionManager INSTANCE = new SelectionManager();
    }
}
