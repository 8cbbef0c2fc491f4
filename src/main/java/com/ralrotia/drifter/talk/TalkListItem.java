package com.ralrotia.drifter.talk;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

public class TalkListItem extends LinearLayout {

    private UIButton unreadBadge = null;
    private TextView messageView = null;
    private TextView timeView = null;
    private Context context;

    private TextView nameView = null;
    private RoundedImageView avatarView = null;
    private ImageView officialFlag = null;
    private TalkItem item = null;

    public TalkListItem(Context _context) {
        super(_context);
        init(_context);
    }

    public TalkListItem(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        init(_context);
    }

    public void setItemData(TalkItem _item) {
        if (_item == null) {
            return;
        }
        item = _item;

        bindUnread();
        bindMessage();
        bindTime();
        bindDraft();
        bindProfile();
    }

    private void bindProfile() {
        officialFlag.setVisibility(GONE);
        if (item.isSuspended()) {
            nameView.setText(R.string.suspend_name);
            SafeImageLoader.loadResourceImage(context, R.drawable.suspend_icon, avatarView);
        } else {
            String nickName = item.getNickName();
            if (nickName.length() > 0) {
                nameView.setText(nickName);
            }

            TalkInfo talkInfo = TalkInfoCache.getInstance().findInfo(item.peerId);
            boolean valid_announymous = talkInfo != null && talkInfo.anonymous && talkInfo.allowed;
            if (valid_announymous || (talkInfo == null || talkInfo.allowed)) {
                int resId = R.drawable.avatar_defult;
                if (item.isOfficial()) {
                    resId = R.drawable.official_icon;
                    officialFlag.setVisibility(VISIBLE);
                }

                String avatarUrl = item.getAvatarUrl();
                if (avatarUrl.length() > 0) {
                    RequestOptions options = new RequestOptions().placeholder(resId).error(resId);
                    SafeImageLoader.loadImageWithOptions(context, avatarUrl, avatarView, options);
                } else {
                    SafeImageLoader.loadResourceImage(context, resId, avatarView);
                }
            } else {
                int resId = item.getGender() == 0 ? R.drawable.anonymous_male : R.drawable.anonymous_female;
                SafeImageLoader.loadResourceImage(context, resId, avatarView);
            }
        }
    }

    public TalkItem getItemData() {
        return item;
    }

    public void markRead() {

        TalkRedPoints.imNode.setCount((int) (TalkRedPoints.imNode.getCount() - item.unreadCount));

        item.unreadCount = 0;
        bindUnread();

        LiveEventBus.get("update_im_unread")
            .post(null);
    }

    private void init(Context _context) {
        context = _context;
        LayoutInflater.from(_context).inflate(R.layout.talk_list_item, this);
        unreadBadge = (UIButton) findViewById(R.id.talk_unread_count);
        messageView = (TextView) findViewById(R.id.talk_list_item_message);
        timeView = (TextView) findViewById(R.id.talk_list_item_time);
        avatarView = (RoundedImageView) findViewById(R.id.talk_list_item_url);
        nameView = (TextView) findViewById(R.id.talk_list_item_name);
        avatarView.setOnClickListener(this::onAvatarClick);
        officialFlag = (ImageView) findViewById(R.id.official_flag);
    }

    private void onAvatarClick(View _view) {
        openProfile();
    }

    private void bindUnread() {
        if (item.unreadCount == 0) {
            unreadBadge.setVisibility(GONE);
        } else {
            String strValue = item.unreadCount + "";
            if (item.unreadCount >= 100) {
                strValue = "...";
            }

            unreadBadge.setVisibility(VISIBLE);
            unreadBadge.setText(strValue);
        }

    }

    private void bindMessage() {
        messageView.setText(item.lastMessage);

        FaceManager.handlerEmojiText(messageView, item.lastMessage, -1);
    }

    private void bindTime() {
        String timeContent = TextFormatter.formatRelativeTime(item.sortTime, getContext());
        timeView.setText(timeContent);
    }

    private void bindDraft() {
    }

    private void openProfile() {

        TalkInfo talkInfo = TalkInfoCache.getInstance().findInfo(item.peerId);
        if (talkInfo != null) {
            if (!talkInfo.allowed) {
                return;
            }
        }

        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), PeopleActivity.class);
        intent.putExtra("nickName", item.getNickName());
        intent.putExtra("avatarIcon", item.getAvatarUrl());
        intent.putExtra("userId", item.peerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }
}
