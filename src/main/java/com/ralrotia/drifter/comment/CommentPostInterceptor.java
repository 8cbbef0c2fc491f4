/*
 * Turns the "post" route's string extras into a page launch from the current activity. With a
 * postId and a non-zero numeric commentId it opens the reply page for that comment; otherwise it
 * opens the post's comment page. Without a postId nothing is opened.
 */
package com.ralrotia.drifter.comment;

import android.support.annotation.NonNull;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.route.DMRouteInterceptor;
import com.ralrotia.route.DMRouter;

public class CommentPostInterceptor implements DMRouteInterceptor {
    @Override
    public void onIntercept(@NonNull DMRouter.DMRouteNavigator navigator) {
        String postId = navigator.getIntent().getStringExtra("postId");
        String commentId = navigator.getIntent().getStringExtra("commentId");
        if(postId != null) {
            long cid = 0;
            try{
                // A missing or non-numeric commentId throws here; the exception is printed and cid
                // stays 0, so the post page opens instead.
                cid = Long.parseLong(commentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(cid != 0) {
                CommentManager.getInstance().openReplyPost(AccountManager.getInstance().getCurrentActivity(), postId, cid);
            } else {
                CommentManager.getInstance().openCommentPost(AccountManager.getInstance().getCurrentActivity(), postId);
            }
        }
    }
}
