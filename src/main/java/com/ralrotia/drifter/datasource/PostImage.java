/*
 * Plain holder of an image's remote url and pixel size that copies those three fields into
 * whichever request message is being built: post image info, comment image info or wish image
 * info.
 */
package com.ralrotia.drifter.datasource;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.FcgiBcWish;

public class PostImage {
    /**
     * Defaults are sent as is when a field is never set: an empty url and a 0 x 0 size.
     */
    public String url = "";
    public int width = 0, height = 0;

    public BcDataComm.BcPostImageInfo toPostImageInfo() {
        BcDataComm.BcPostImageInfo.Builder builder = BcDataComm.BcPostImageInfo.newBuilder();
        builder.setUrl(url);
        builder.setHeight(height);
        builder.setWidth(width);
        return builder.build();
    }

    public FcgiBcComment.BcCommentImageInfo toCommentImageInfo() {
        FcgiBcComment.BcCommentImageInfo.Builder builder = FcgiBcComment.BcCommentImageInfo.newBuilder();
        builder.setUrl(url);
        builder.setHeight(height);
        builder.setWidth(width);
        return builder.build();
    }

    public FcgiBcWish.WishImageInfo toWishImageInfo() {
        FcgiBcWish.WishImageInfo.Builder builder = FcgiBcWish.WishImageInfo.newBuilder();
        builder.setUrl(url);
        builder.setHeight(height);
        builder.setWidth(width);
        return builder.build();
    }
}
