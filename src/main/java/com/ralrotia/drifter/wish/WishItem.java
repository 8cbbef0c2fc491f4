/*
 * Serializable record of one wish that WishManager fills from server data, with an optional
 * commentator and an image list created on first use.
 */
package com.ralrotia.drifter.wish;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class WishItem implements Serializable{
    public String wishId = "";                //许愿的id,并标识唯一性
    public String content;
    public String topic;
    public long createdAt;
    public boolean read;                      //标识是不是已读
    public WishComment detail;
    public ArrayList<Image> images;

    /**
     * Creates detail on the first call and overwrites its fields on later calls, so one item holds
     * at most one commentator.
     */
    public void setCommentator(long uid, String nickName, String avatarUrl, long property) {
        if (detail == null) {
            detail = new WishComment();
        }
        detail.uid = uid;
        detail.nickName = nickName;
        detail.avatarUrl = avatarUrl;
        detail.property = property;
    }

    public void addImage(String imageUrl, int width, int height) {
        // Null or empty URLs are dropped before the list is created, so images stays null when no
        // usable image was added.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (images == null) {
                images = new ArrayList<>();
            }
            Image image = new Image();
            image.url = imageUrl;
            image.width = width;
            image.height = height;
            images.add(image);
        }
    }

    class WishComment implements Serializable{
        public String nickName;
        public String avatarUrl;
        public long uid;
        public long property;

        public boolean isSuspended() {
            // Tests only the lowest bit: property 5 gives true, 4 gives false.
            return (property & 1L) == 1L;
        }
    }

    class Image implements Serializable{
        public String url;
        public int width;
        public int height;
    }

    /**
     * A createdAt of 0 marks a wish not yet published; WishManager.readWish queries only such
     * wishes.
     */
    public boolean isPublished() {
        return createdAt != 0;
    }

}
