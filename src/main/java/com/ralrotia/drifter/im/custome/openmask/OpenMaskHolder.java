/*
 * Renders the public-mask notice, a header view with one button that asks to unveil the mask. On
 * each bind, the button's state and label come from the cached TalkInfo for the chat's receiver:
 * no cached info, or anonymous true, means disabled with the no-mask text; otherwise the button is
 * enabled. A click reports an event and, unless the cache already marks the talk anonymous, passes
 * a callback to the chat layout's guard, and that callback sets the final button state.
 */
package com.ralrotia.drifter.im.custome.openmask;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.DMChatAdapter;
import com.ralrotia.drifter.im.DMChatLayout;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.CustomMessageRenderer;
import com.ralrotia.drifter.talk.TalkInfo;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Arrays;

/**
 * 公共面具消息体的渲染器
 */

public class OpenMaskHolder extends CustomMessageRenderer {

    private View maskView = null;
    private UIButton wishButton = null;

    public OpenMaskHolder(CustomMessageHolder holder, View rootView) {
        super(holder, rootView);
        holder.headerContentFrame.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(DMApplicationLike.getApplicationInstance());
        // maskView is the header frame itself, because inflate with a non-null root returns the
        // root; the button lookup searches the inflated children inside it.
        maskView = layoutInflater.inflate(R.layout.chat_public_mask_view, holder.headerContentFrame);
        wishButton = maskView.findViewById(R.id.chat_wish_button);
    }

    @Override
    public void bindMessage(CustomMessageBase msg, MessageInfo msgInfo) {
        if(!(msg instanceof OpenMaskMessage))
            return;
        refreshButtonState();
        if(wishButton != null) {
            wishButton.setOnClickListener(view -> onWishClicked(view));
        }
        holder.leftUserIcon.setVisibility(View.GONE);
        holder.rightUserIcon.setVisibility(View.GONE);
        holder.msgContentLinear.setVisibility(View.GONE);
        holder.headerContentFrame.setVisibility(View.VISIBLE);
        holder.msgContentFrame.setBackground(null);
    }

    private void onWishClicked(View view){
        unveilMask();
    }

    // 按钮状态: 0 正常, 2 加载中, 3 不可用
    private void refreshButtonState(){
        if(wishButton == null)
            return;
        if(holder == null || holder.getChatInfo() == null)
            return;
        // Keyed by the receiver id from the holder's chat info, while the click path reads the id
        // from the chat layout's chat info.
        TalkInfo info = TalkInfoCache.getInstance().findInfo(holder.getChatInfo().receiverId);
        if(info == null) {
            if(wishButton != null) {
                wishButton.setState(3);
                wishButton.setText(ResourceUtils.getString(R.string.chat_wish_no_mask));
            }
            return;
        }
        boolean anymous = info.anonymous;

        if(wishButton != null) {
            wishButton.setState(anymous? 3: 0);
            wishButton.setText(anymous? ResourceUtils.getString(R.string.chat_wish_no_mask): ResourceUtils.getString(R.string.chat_wish_mask));
        }
    }

    private void unveilMask(){
        if(holder == null || holder.mAdapter == null)
            return;
        if(wishButton == null)
            return;
        // Casts without checking, so the adapter must be a DMChatAdapter; a missing chat layout or
        // guard ends the click with no event reported.
        DMChatAdapter adapter = (DMChatAdapter) holder.mAdapter;
        if(adapter.getChatLayout() == null || adapter.getChatLayout().guard == null)
            return;

        // Stays 0 when the layout has no chat info, and that 0 is both reported and used for the
        // cache lookup.
        long receiverId = 0;
        DMChatLayout layout = adapter.getChatLayout();
        if(layout != null && layout.getChatInfo() != null){
            receiverId = layout.getChatInfo().receiverId;
        }

        EventReporter.getInstance().reportEvent("chat_thread_suggest_unveil_mask_click", Arrays.asList(new EventReporter.EventParam("receiver_id", "" + receiverId),
                new EventReporter.EventParam("conversation_type", "lantern")));

        TalkInfo info = TalkInfoCache.getInstance().findInfo(receiverId);
        // Already anonymous: a toast is shown and the button disabled, and the click ends here
        // without sending.
        if(info !=null && info.anonymous && wishButton != null)
        {
            TopToast.showShortToast("你已摘过面具了！");
            wishButton.setState(3);
            wishButton.setText(ResourceUtils.getString(R.string.chat_wish_no_mask));
            return;
        }

        // allow returns whether the request went ahead, and only then does the button switch to
        // loading. The callback later disables the button on success or restores the enabled mask
        // label on error. When allow returns false, the button keeps its current state.
        boolean bRet = adapter.getChatLayout().guard.allow(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data)
            {
                if(wishButton != null) {
                    wishButton.setState(3);
                    wishButton.setText(ResourceUtils.getString(R.string.chat_wish_no_mask));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                if(wishButton != null) {
                    wishButton.setState(0);
                    wishButton.setText(ResourceUtils.getString(R.string.chat_wish_mask));
                }
            }
        });

        if(bRet)
        {
            if(wishButton != null) {
                wishButton.setState(2);
            }
        }
    }
}
