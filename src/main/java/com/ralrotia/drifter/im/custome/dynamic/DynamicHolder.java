/*
 * Renders a dynamic message in a chat row. The constructor replaces the holder's header frame
 * contents with a single DynamicBar, and each bind fills that bar and the ordinary body text from
 * the message. A message with visible false loses its icons and body and gets a negative bottom
 * margin on its row. Tapping the bar routes by the message mode either to the comment page for a
 * post, after reporting an event, or to the wish detail page, both opened with the chat layout's
 * context.
 */
package com.ralrotia.drifter.im.custome.dynamic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.comment.CommentManager;
import com.ralrotia.drifter.im.DMChatAdapter;
import com.ralrotia.drifter.im.DMChatLayout;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.CustomMessageRenderer;
import com.ralrotia.drifter.util.AppConfig;
import com.ralrotia.drifter.wish.WishDetailLauncher;
import com.ralrotia.report.EventReporter;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Arrays;

/**
 * 动态楼层
 */

public class DynamicHolder extends CustomMessageRenderer {
    private DynamicBar dynamicBar = null;

    public DynamicHolder(CustomMessageHolder holder, View rootView) {
        super(holder, rootView);
        holder.headerContentFrame.removeAllViews();

        // Built with the application context, so the bar's image loads go through that context
        // rather than an activity's.
        dynamicBar = new DynamicBar(DMApplicationLike.getApplicationInstance());
        float density = AppConfig.getDensity();

        // Sizes convert dp to pixels with rounding: at density 3.0 the height is (int)(168 + 0.5)
        // = 168 px and the side margin (int)(15 + 0.5) = 15 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density + 0.5f));
        int margin = (int)(5 * density + 0.5f);
        // The bottom margin truncates density before multiplying, so at density 2.75 it is 14/2 +
        // 2*16 = 39 px.
        params.setMargins(margin, 0, margin, margin/2 + (int)density * 16);
        holder.headerContentFrame.addView(dynamicBar, params);
    }

    @Override
    public void bindMessage(CustomMessageBase msg, MessageInfo msgInfo) {
        if(!(msg instanceof DynamicMessage))
            return;
        holder.headerContentFrame.setVisibility(View.VISIBLE);
        holder.msgContentLinear.setVisibility(View.VISIBLE);

        DynamicMessage dynamicMessage = (DynamicMessage) msg;
        dynamicBar.setFlag(dynamicMessage.name);
        dynamicBar.setContent(dynamicMessage.content);
        dynamicBar.setCoverImage(dynamicMessage.url);
        dynamicBar.requestLayout();

        holder.msgBodyText.setText(dynamicMessage.message);
        holder.msgBodyText.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(dynamicMessage.message)) {
            FaceManager.handlerEmojiText(holder.msgBodyText, dynamicMessage.message, -1);
        }

        // A hidden message keeps only its header, and the row's RecyclerView params get a bottom
        // margin of -50 dp (-150 px at density 3), pulling the next row up into that space.
        if(!dynamicMessage.visible){
            holder.hideRightIcon();
            holder.hideLeftIcon();
            holder.msgContentLinear.setVisibility(View.GONE);


            ViewParent parent = holder.headerContentFrame.getParent();
            if(parent instanceof RelativeLayout) {
                RelativeLayout view = (RelativeLayout) parent;
                if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int margin = (int) (50 * AppConfig.getDensity());
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, -margin);
                }
            }
        }

        // Set on every bind so the lambda captures the message now shown, not one from an earlier
        // bind of this reused row.
        dynamicBar.setOnClickListener(view -> onItemClick(dynamicMessage, view));
    }

    private void onItemClick(DynamicMessage dynamicMessage, View view){
        // Each guard returns silently: the adapter must be a DMChatAdapter with a chat layout and
        // the post id non-empty, because both page openers need the layout's context and the id.
        if(dynamicMessage == null || holder == null || holder.mAdapter == null)
            return;
        if(!(holder.mAdapter instanceof DMChatAdapter))
            return;
        DMChatLayout layout = ((DMChatAdapter)holder.mAdapter).getChatLayout();
        if(layout == null)
            return;
        String postId = dynamicMessage.postId;
        if(TextUtils.isEmpty(postId))
            return;

        if(dynamicMessage.mode == DynamicMessage.DynamicType.DYNAMIC_TYPE){
            EventReporter.getInstance().reportEvent("chat_thread_post_clikc",Arrays.asList(
                    new EventReporter.EventParam("post_id", postId)
            ));
            CommentManager.getInstance().openCommentPost(layout.getContext(), postId, false);
        }else if(dynamicMessage.mode == DynamicMessage.DynamicType.WISH_TYPE){
            //wishbox
            WishDetailLauncher.getInstance().openDetail(layout.getContext(), postId);
        }
    }
}
