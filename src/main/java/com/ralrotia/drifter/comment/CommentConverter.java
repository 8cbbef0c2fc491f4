/*
 * Turns a server comment record into the app's CommentInfo, copying ids, text, counts and creation
 * time, then image URLs, author, reply target and like data. fromCommentInfo wraps
 * buildCommentInfo and also flags the result as pinned. buildCommentInfo stays package-visible for
 * callers that want the unpinned form. A null record yields null from both.
 */
package com.ralrotia.drifter.comment;

import java.util.ArrayList;

import bellenor.FcgiBcComment;

public class CommentConverter {
    public static CommentInfo fromCommentInfo(FcgiBcComment.BcCommentInfo commentInfo) {
        CommentInfo result = buildCommentInfo(commentInfo);
        if (result != null) {
            // Only the public entry point pins; the null result for a null record is returned
            // untouched.
            result.pinned = true;
        }
        return result;
    }

    static CommentInfo buildCommentInfo(FcgiBcComment.BcCommentInfo commentInfo) {
        if (commentInfo == null) {
            return null;
        }

        CommentInfo result = new CommentInfo();
        result.commentId = commentInfo.getCommentID();
        result.toCommentId = commentInfo.getToCommentID();
        result.rootCommentId = commentInfo.getRootCommentID();
        result.postId = commentInfo.getPostID();
        result.text = commentInfo.getText();
        result.subCount = commentInfo.getCommentCnt();
        result.createTime = commentInfo.getCreatAt();

        for (int i = 0; i < commentInfo.getImageInfoCount(); i++) {
            FcgiBcComment.BcCommentImageInfo imageInfo = commentInfo.getImageInfo(i);
            // The list is created lazily. It stays null when the record has no images, but it
            // exists, possibly empty, once any entry is present, even if every entry is null.
            if (result.imageUrls == null) {
                result.imageUrls = new ArrayList<>();
            }
            if (imageInfo != null) {
                result.imageUrls.add(imageInfo.getUrl());
            }
        }

        // A UID of 0 is treated as no commentator, so the author is left unset; the reply target
        // below follows the same rule.
        if (commentInfo.getCommentatorInfo() != null && commentInfo.getCommentatorInfo().getUID() != 0) {
            result.setAuthor(commentInfo.getCommentatorInfo().getUID(),
                    commentInfo.getCommentatorInfo().getNickName(),
                    commentInfo.getCommentatorInfo().getAvatarIconUrl(),
                    commentInfo.getCommentatorInfo().getProperty());
        }
        if (commentInfo.getToCommentatorInfo() != null
                && commentInfo.getToCommentatorInfo().getUID() != 0) {
            result.setReplyTarget(commentInfo.getToCommentatorInfo().getUID(),
                    commentInfo.getToCommentatorInfo().getNickName(),
                    commentInfo.getToCommentatorInfo().getAvatarIconUrl(),
                    commentInfo.getToCommentatorInfo().getProperty());
        }
        // Like count and list are copied every time, even when both are empty.
        result.setLikeInfo(commentInfo.getLikeUsersCount(), commentInfo.getLikeUsersList());
        return result;
    }
}
