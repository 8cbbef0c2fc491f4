/*
 * Extends the UI kit message list so that custom-type messages use a dedicated holder that is not
 * recycled, and so that avatars and failure icons follow this app's rules. Chat info and the
 * owning layout are held weakly and should be set before holders are created or bound. When they
 * are missing, icon binding returns early or falls back to defaults. On each bind the base class
 * fills the row first. This adapter then hides progress and read marks, decides the failure icon
 * and, for messages that are not open-mask or system notices, picks real or anonymous avatars from
 * the chat type and the layout's timed-chat flags.
 */
package com.ralrotia.drifter.im;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.IMStatusCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DMChatAdapter extends MessageListAdapter {
    private WeakReference<DMChatInfo> chatInfoRef;
    private WeakReference<DMChatLayout> chatLayoutRef = null;

    public void setChatInfo(DMChatInfo chatInfo) {
        // A null argument is ignored, so any earlier chat info stays in place.
        if (chatInfo == null)
            return;

        chatInfoRef = new WeakReference<>(chatInfo);
    }

    public void setChatLayout(DMChatLayout layout) {
        chatLayoutRef = new WeakReference<>(layout);
    }

    public DMChatLayout getChatLayout() {
        if (chatLayoutRef != null && chatLayoutRef.get() != null)
            return chatLayoutRef.get();

        return null;
    }

    /**
     * Custom-message holders are not recycled and receive whatever chat info is present when they
     * are created. A later setChatInfo does not reach holders that already exist.
     */
    private RecyclerView.ViewHolder createAnonymousHolder(ViewGroup parent) {
        View view = LayoutInflater.from(DMApplicationLike.getApplicationInstance()).inflate(R.layout.message_adapter_item_content, parent, false);
        CustomMessageHolder holder = new CustomMessageHolder(view);
        holder.setIsRecyclable(false);
        if (chatInfoRef != null && chatInfoRef.get() != null)
            holder.setChatInfo(chatInfoRef.get());

        holder.setAdapter(this);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 自定义消息类型
        if (viewType == MessageInfo.MSG_TYPE_CUSTOM) {
            return createAnonymousHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof MessageContentHolder) {
            MessageContentHolder contentHolder = (MessageContentHolder) holder;

            // Sending progress and read receipts are hidden after the base binding, whatever state
            // the base class set.
            if (contentHolder.sendingProgress != null)
                contentHolder.sendingProgress.setVisibility(View.GONE);

            if (contentHolder.isReadText != null) {
                contentHolder.isReadText.setVisibility(View.GONE);
            }

            MessageInfo info = getItem(position);

            // 发送失败时，这两个错误码不显示失败图标
            if (info != null && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                // A failed message shows the error icon unless its custom int equals one of these
                // two status codes. For any other status, the icon is left as the base class set
                // it.
                if (info.getCustomInt() != IMStatusCode.SAFETY_CODE && info.getCustomInt() != IMStatusCode.APP_FORBID) {
                    contentHolder.statusImage.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.statusImage.setVisibility(View.GONE);
                }
            }

            if (isNormalMessage(info))
                bindUserIcon(contentHolder, position);
        }
    }

    /**
     * Returns false only for a custom element whose JSON type field equals the OPENMASK or SYSTEM
     * ordinal. Null info, null or non-custom elements, unparsable data and a missing type all
     * count as normal, so those rows get avatars. Comparing ordinals ties the stored number to the
     * enum's declaration order.
     */
    private boolean isNormalMessage(MessageInfo info) {
        if (info == null)
            return true;

        TIMElem elem = info.getElement();
        if (elem == null)
            return true;

        if (elem.getType() != TIMElemType.Custom)
            return true;

        byte[] data = ((TIMCustomElem) elem).getData();

        if (data == null)
            return true;

        JSONObject json = CustomMessageBase.parseJson(new String(data));

        if (json == null)
            return true;

        try {
            int msgType = json.getInt("type");
            return msgType != CustomMessageBase.MessageType.OPENMASK.ordinal()
                    && msgType != CustomMessageBase.MessageType.SYSTEM.ordinal();
        } catch (Exception ignored) {
        }

        return true;
    }

    private void bindUserIcon(MessageContentHolder holder, int position) {
        if (chatInfoRef == null || chatInfoRef.get() == null)
            return;

        if (holder == null || holder.leftUserIcon == null || holder.rightUserIcon == null)
            return;

        DMChatInfo chatInfo = chatInfoRef.get();

        MessageInfo messageInfo = getItem(position);

        if (messageInfo == null)
            return;

        // In WISH chats each side chooses between a real and an anonymous avatar. All other chat
        // types show the real avatars.
        if (chatInfoRef.get().chatType == DMChatInfo.ChatType.WISH) {
            if (messageInfo.isSelf()) {
                // When the talk's anonymous flag is true, or no talk data is reachable, the user's
                // own real avatar is shown. Otherwise a placeholder is picked by the user's
                // gender, and the URLs are cleared so no earlier avatar remains.
                if (isSelfMasked()) {
                    bindSelfIcon(holder);
                } else {
                    // 显示匿名头像
                    int defaultIcon = R.drawable.anonymous_male;

                    // 性别非0时显示女性匿名头像
                    if (UserInfo2.getInstance().gender != 0)
                        defaultIcon = R.drawable.anonymous_female;

                    holder.rightUserIcon.setIconUrls(null);
                    holder.rightUserIcon.setDefaultImageResId(defaultIcon);
                    holder.rightUserIcon.invokeInformation(messageInfo);
                }

                // Own text, type-48 and custom messages get the wish bubble unless both flags are
                // true. For example, anonymous true with allowed false still gets the bubble.
                if (!isSelfMasked() || !isOtherMasked()) {
                    if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT ||
                            messageInfo.getMsgType() == 48 ||
                            messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        holder.msgContentFrame.setBackgroundResource(R.drawable.bubble_wish_self_bkg);
                    }
                }
            } else {
                // The peer's real avatar needs the talk's allowed flag, which counts as true when
                // the data is missing. Otherwise an anonymous placeholder is chosen by the chat's
                // anonymousStyle.
                if (isOtherMasked()) {
                    bindOtherIcon(holder, messageInfo);
                } else {
                    // 显示对方的匿名头像
                    int defaultIcon = R.drawable.anonymous_male;

                    // 匿名类型非0时显示女性匿名头像
                    if (chatInfo.anonymousStyle != 0)
                        defaultIcon = R.drawable.anonymous_female;

                    holder.leftUserIcon.setIconUrls(null);
                    holder.leftUserIcon.setDefaultImageResId(defaultIcon);
                    holder.leftUserIcon.invokeInformation(messageInfo);
                }
            }
        } else {
            if (messageInfo.isSelf())
                bindSelfIcon(holder);
            else
                bindOtherIcon(holder, messageInfo);
        }
    }

    /**
     * Returns the anonymous flag of the layout's timed-chat data. It returns true when the layout
     * or that data was never set or has been collected.
     */
    private boolean isSelfMasked() {
        if (chatLayoutRef == null || chatLayoutRef.get() == null)
            return true;

        DMChatLayout layout = chatLayoutRef.get();

        if (layout.limitTimeChatData == null || layout.limitTimeChatData.get() == null)
            return true;

        return layout.limitTimeChatData.get().anonymous;
    }

    /**
     * Uses the same fallback as isSelfMasked but returns the talk's allowed flag.
     */
    private boolean isOtherMasked() {
        if (chatLayoutRef == null || chatLayoutRef.get() == null)
            return true;

        DMChatLayout layout = chatLayoutRef.get();

        if (layout.limitTimeChatData == null || layout.limitTimeChatData.get() == null)
            return true;

        return layout.limitTimeChatData.get().allowed;
    }

    /**
     * The generic default image is set first; the URL list is set only when an own avatar URL
     * exists. This relies on bindUserIcon having already checked that chat info is reachable.
     */
    private void bindSelfIcon(MessageContentHolder holder) {
        if (holder == null)
            return;

        DMChatInfo chatInfo = chatInfoRef.get();
        holder.rightUserIcon.setDefaultImageResId(R.drawable.avatar_defult);
        if (!TextUtils.isEmpty(chatInfo.selfAvatarUrl)) {
            List<String> urls = new ArrayList<>();
            urls.add(chatInfo.selfAvatarUrl);
            if (holder.rightUserIcon != null)
                holder.rightUserIcon.setIconUrls(urls);
        }
    }

    private void bindOtherIcon(MessageContentHolder holder, MessageInfo messageInfo) {
        if (holder == null)
            return;

        DMChatInfo chatInfo = chatInfoRef.get();
        // Suspended peers get the suspend icon and no URLs. Otherwise the peer URL is used when
        // present, and an empty URL leaves the icon unchanged.
        if (chatInfo.suspended) {
            holder.leftUserIcon.setDefaultImageResId(R.drawable.suspend_icon);
            holder.leftUserIcon.invokeInformation(messageInfo);
        } else if (!TextUtils.isEmpty(chatInfo.peerAvatarUrl)) {
            holder.leftUserIcon.setDefaultImageResId(R.drawable.avatar_defult);
            List<String> urls = new ArrayList<>();
            urls.add(chatInfo.peerAvatarUrl);
            if (holder.leftUserIcon != null)
                holder.leftUserIcon.setIconUrls(urls);
        }
    }
}
