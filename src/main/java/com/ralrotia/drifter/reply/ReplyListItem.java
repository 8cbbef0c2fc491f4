/*
 * A row view for one reply notification, inflated from a layout and rebound through
 * setReplyItemData each time the adapter reuses it. Binding fills the avatar, name, time, reply
 * text and picture, quoted target text and picture, and chat button state. Suspended senders are
 * shown with a placeholder icon and name. Click handlers read the bound ReplyItem to open the
 * target post or comment, a reply dialog, an image preview, the sender's profile or a one-to-one
 * chat. They report events tagged with sender, row position, content type and content id.
 */
package com.ralrotia.drifter.reply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.comment.CommentManager;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.comment2.PublisherCommentDialog;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.imagepreview.ImagePreview;
import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.imsdk.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import bellenor.FcgiBcComment;
import bellenor.FcgiImsession;

public class ReplyListItem extends LinearLayout {
  private ViewGroup refContainer;
  private RoundedImageView iconView;
  private TextView nameView;
  private TextView timeView;
  private UIButton talkButton;
  private TextView replyMessageView;
  private RoundedImageView replyUrlView;
  private TextView refMessageView;
  private RoundedImageView refUrlView;
  private ImageView officialFlagView;
  private TextView replyTextView;

  /**
   * Set only by setReplyItemData and null until the first bind; every click path checks it before
   * using it.
   */
  private ReplyItem replyItem;
  private WeakReference<Context> contextRef;
  /**
   * Adapter position of the row, used only as the position field of reported events.
   */
  private int position;

  /**
   * Time of the last accepted profile or avatar click; both handlers share it, so a tap on either
   * blocks the other for a second.
   */
  private long lastClickTime;

  /**
   * Both constructors run initViews, so a row built from code or from XML has its children and
   * listeners ready.
   */
  public ReplyListItem(Context context) {
    super(context);
    initViews(context);
  }

  public ReplyListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public void setPosition(int position) { this.position = position; }

  /**
   * On the non-suspended path, the official flag is hidden and then re-shown only for official
   * senders. This keeps a recycled row from keeping the flag of an earlier sender.
   */
  private void setIcon(String iconUrl) {
    // A suspended sender gets the suspend icon whatever iconUrl holds.
    if(replyItem.data.isSuspended()) {
      SafeImageLoader.loadResourceImage(contextRef.get(), R.drawable.suspend_icon, iconView);
      officialFlagView.setVisibility(GONE);
    } else {
      int avatarIcon = R.drawable.avatar_defult;
      officialFlagView.setVisibility(GONE);
      if (replyItem.data.isOfficial()) {
        officialFlagView.setVisibility(VISIBLE);
        avatarIcon = R.drawable.checked;
      }

      if (!TextUtils.isEmpty(iconUrl)) {
        // The same drawable is passed to both option calls. An official sender gets the checked
        // drawable instead of the default avatar.
        RequestOptions options = new RequestOptions()
            .placeholder(avatarIcon)
            .error(avatarIcon);

        SafeImageLoader.loadImageWithOptions(contextRef.get(), iconUrl, iconView, options);
      } else {
        // With no URL, the chosen drawable is loaded directly without a network request.
        SafeImageLoader.loadResourceImage(contextRef.get(), avatarIcon, iconView);
      }
    }
  }

  /**
   * Suspended senders show the suspend_name string instead of their name; a null name becomes
   * empty text.
   */
  private void setName(String name) {
    if(replyItem.data.isSuspended()) {
      nameView.setText(R.string.suspend_name);
    } else {
      if (name == null) {
        name = "";
      }
      nameView.setText(name);
    }
    nameView.requestLayout();
  }

  /**
   * The raw createTime from the server is passed to TextFormatter, which turns it into relative
   * time text.
   */
  private void setTime(long timestamp) {
    String timeText = TextFormatter.formatRelativeTime(timestamp, contextRef.get());
    timeView.setText(timeText);
    timeView.requestLayout();
  }

  /**
   * An empty message also clears the text and hides the view, so a recycled row shows nothing from
   * its previous reply.
   */
  private void setReplyMessage(String msg) {
    if (TextUtils.isEmpty(msg)) {
      replyMessageView.setText("");
      replyMessageView.setVisibility(GONE);
    } else {
      replyMessageView.setText(msg);
      replyMessageView.setVisibility(VISIBLE);
    }
    replyMessageView.requestLayout();
  }

  /**
   * An empty URL hides the picture; otherwise the default cover is used as both placeholder and
   * error image.
   */
  private void setReplyUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      replyUrlView.setVisibility(GONE);
    } else {
      replyUrlView.setVisibility(VISIBLE);
      RequestOptions options = new RequestOptions()
          .placeholder(R.drawable.content_default_cover)
          .error(R.drawable.content_default_cover);

      SafeImageLoader.loadImageWithOptions(contextRef.get(), url, replyUrlView, options);
    }
  }

  /**
   * An empty text is first replaced by reply_ref_empty. Post replies keep the text as it is.
   * Comment replies get the current user's nickname from UserInfo2 and a full-width colon as a
   * prefix: nickname "abc" and text "hi" give "abc：hi", and an empty nickname adds no prefix. Any
   * other type shows empty text.
   */
  private void setRefText(String refText, ReplyData.ReplyType type) {
    if (TextUtils.isEmpty(refText)) {
      refText = ResourceUtils.getString(R.string.reply_ref_empty);
    }

    if (type == ReplyData.ReplyType.REPLY_POST) {
    } else if (type == ReplyData.ReplyType.REPLY_COMMENT) {
      String nickName = UserInfo2.getInstance().nickName;
      if (TextUtils.isEmpty(nickName)) {
        nickName = "";
      }

      String prefix = "";
      if (nickName.length() > 0) {
        prefix = nickName + "：";
      }

      refText = prefix + refText;
    } else {
      refText = "";
    }

    refMessageView.setText(refText);
    refMessageView.requestLayout();
  }

  private void setRefUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      refUrlView.setVisibility(GONE);
    } else {
      refUrlView.setVisibility(VISIBLE);
      RequestOptions options = new RequestOptions()
          .placeholder(R.drawable.content_default_cover)
          .error(R.drawable.content_default_cover);

      SafeImageLoader.loadImageWithOptions(contextRef.get(), url, refUrlView, options);
    }
  }

  /**
   * Returns without touching any view when the context is gone or the item or its data is null, so
   * the row keeps its earlier content. For a post reply the quoted text is postSummary, otherwise
   * targetSummary. The button state is set on both branches, so a recycled row never keeps the
   * state of its earlier sender.
   */
  public void setReplyItemData(ReplyItem data) {
    if (contextRef == null || contextRef.get() == null || data == null) {
      return;
    }
    if (data.data == null) {
      return;
    }
    replyItem = data;
    ReplyData item = data.data;

    setIcon(data.data.senderIcon);
    setName(item.senderName);
    setTime(item.createTime);
    setReplyMessage(item.actionSummary);

    setReplyUrl(item.actionPicUrl);
    String ref = item.targetSummary;
    if (item.type == ReplyData.ReplyType.REPLY_POST) {
      ref = item.postSummary;
    }
    setRefText(ref, item.type);
    setRefUrl(item.targetPicUrl);
    if(data.data.isSuspended()){
      talkButton.setState(3);
    }else{
      talkButton.setState(0);
    }
  }

  public ReplyItem getReplyItemData() {
    return replyItem;
  }

  /**
   * The context is stored weakly, the layout is inflated into this LinearLayout itself, and each
   * clickable child gets its listener once here; later binds only swap replyItem.
   */
  private void initViews(Context context) {
    contextRef = new WeakReference<>(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.reply_list_item, this);

    refContainer = (ViewGroup) this.findViewById(R.id.reply_ref_container);
    refContainer.setOnClickListener(v -> onContentClick(v));
    iconView = (RoundedImageView) this.findViewById(R.id.reply_icon);
    nameView = (TextView) this.findViewById(R.id.reply_name);
    timeView = (TextView) this.findViewById(R.id.reply_time);
    talkButton = (UIButton) this.findViewById(R.id.reply_talk);
    replyMessageView = (TextView) this.findViewById(R.id.reply_message);
    replyMessageView.setOnClickListener(v -> onMessageClick(v));
    replyUrlView = (RoundedImageView) this.findViewById(R.id.reply_url);
    replyUrlView.setOnClickListener(v -> onMediaClick(v));
    refMessageView = (TextView) this.findViewById(R.id.ref_message);
    refUrlView = (RoundedImageView) this.findViewById(R.id.ref_url);
    officialFlagView = (ImageView) this.findViewById(R.id.official_flag);

    View profileButton = this.findViewById(R.id.go_people_profile);
    talkButton.setOnClickListener(v-> onChatClick(v));
    profileButton.setOnClickListener(v-> onProfileClick(v));
    iconView.setOnClickListener(v-> onIconClick(v));

    replyTextView = (TextView)this.findViewById(R.id.reply);
    replyTextView.setOnClickListener(v-> onReplyTextClick(v));
  }

  /**
   * The event goes out before the null checks, but reportEvent does its own check. A post reply
   * opens the post by rootId. A comment reply opens it by rootId with cidPath parsed as the target
   * id, falling back to 0 and logging if parsing fails.
   */
  private void onContentClick(View v) {
    reportEvent("reply_page_message_content_click");
    if (replyItem == null || replyItem.data == null) {
      return;
    }
    if (contextRef == null || contextRef.get() == null) {
      return;
    }

    boolean isPostReply = (replyItem.data.type == ReplyData.ReplyType.REPLY_POST);
    if (isPostReply) {
      CommentManager.getInstance().openCommentPost(contextRef.get(), replyItem.data.rootId);
    } else {
      long targetId = 0;
      try { targetId = Long.valueOf(replyItem.data.cidPath); } catch (Exception e) {
        AppLogger.logInfo("ReplyListItem", e.toString());
      }
      CommentManager.getInstance().openReplyPost(contextRef.get(), replyItem.data.rootId, targetId);
    }
  }
  /**
   * Reports only the message-text event; onReplyTextClick reports a content-click event first and
   * then the reply-text event.
   */
  private void onMessageClick(View v) {
    replyToComment("reply_page_message_text_click");
  }

  private void onMediaClick(View v) {
    reportEvent("reply_page_message_media_click");
    if (replyItem == null || replyItem.data == null) {
      return;
    }

    String imgUrl = replyItem.data.actionPicUrl;
    previewImage(imgUrl);
  }

  /**
   * The event is reported before openChat, so it is sent even when openChat then stops on a
   * senderId of 0.
   */
  private void onChatClick(View v) {
    reportEvent("reply_page_message_chat_click");
    openChat();
  }

  /**
   * Throttled by isClickTooFast; a dropped click reports nothing.
   */
  private void onProfileClick(View v) {
    if (isClickTooFast()) {
      return;
    }
    reportEvent("reply_page_message_avatar_click");
    openProfile();
  }

  private void onIconClick(View v) {
    if (isClickTooFast()) {
      return;
    }
    reportEvent("reply_page_message_avatar_click");
    openProfile();
  }

  private void onReplyTextClick(View v) {
    reportEvent("reply_page_message_content_click");
    replyToComment("reply_page_message_reply_text_click");
  }

  /**
   * The context and data are checked before the event is reported, so an unbound row sends
   * nothing. A cidPath that does not parse leaves the target id at 0 without logging. A suspended
   * sender gets a toast instead of the dialog. Otherwise the dialog gets rootId, contentId, the
   * target id and the sender name, and on publish only a success toast is shown.
   */
  private void replyToComment(String eventName) {
    if (contextRef == null || contextRef.get() == null) {
      return;
    }
    if(replyItem==null || replyItem.data==null) {
      return;
    }
    reportEvent(eventName);

    long targetId = 0;
    try { targetId = Long.valueOf(replyItem.data.cidPath); } catch (Exception e) {}
    if(replyItem.data.isSuspended()){
      TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
    } else {
      PublisherCommentDialog dialog = new PublisherCommentDialog(contextRef.get(), replyItem.data.rootId, replyItem.data.contentId, targetId, replyItem.data.senderName, "");

      dialog.show(new PublisherCommentDialog.OnCommentPublishListener() {
        @Override
        public void onCommentPublished(String postId, long toCommentId, FcgiBcComment.BcCommentInfo info) {
          TopToast.showShortToast(ResourceUtils.getString(R.string.reply_success));
        }
      });
    }
  }

  /**
   * Started from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
   * needed for startActivity to work.
   */
  private void openProfile() {
    if (replyItem == null || replyItem.data == null) {
      return;
    }

    Intent toPeopleActivity = new Intent(DMApplicationLike.getApplicationInstance(), PeopleActivity.class);
    toPeopleActivity.putExtra("nickName", replyItem.data.senderName);
    toPeopleActivity.putExtra("avatarIcon", replyItem.data.senderIcon);
    toPeopleActivity.putExtra("userId", replyItem.data.senderId);
    toPeopleActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    DMApplicationLike.getApplicationInstance().startActivity(toPeopleActivity);
  }

  /**
   * A senderId of 0 ends here with no chat. Otherwise the sender's cached talk info is removed and
   * changeSessionType is called for the current user, the sender and the post root. The chat then
   * opens as a C2C conversation whose id is the sender id as a string, and both sides' names and
   * avatars come from UserInfo2 and the reply.
   */
  private void openChat() {
    if(replyItem==null || replyItem.data==null) {
      return;
    }

    if (replyItem.data.senderId == 0) {
      return;
    }

    final ReplyData replyData = replyItem.data;

    TalkInfoCache.getInstance().removeInfo(replyData.senderId);
    ImSessionApi.changeSessionType(UserInfo2.getInstance().userId, replyData.senderId,
        replyData.rootId,
        FcgiImsession.IMSessionType.IllegalNormalSession, null);

    String chatId = "" + replyData.senderId;
    DMChatInfo chatInfo = new DMChatInfo();
    chatInfo.setType(TIMConversationType.C2C);
    chatInfo.setChatName(replyData.senderName);
    chatInfo.setId(chatId);
    chatInfo.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
    chatInfo.peerAvatarUrl = replyData.senderIcon;
    chatInfo.selfId = UserInfo2.getInstance().userId;
    chatInfo.receiverId = replyData.senderId;
    chatInfo.selfNickname = UserInfo2.getInstance().nickName;
    chatInfo.peerNickname = replyData.senderName;

    Intent toChatActivity = new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
    toChatActivity.putExtra("chatInfo", chatInfo);
    toChatActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    DMApplicationLike.getApplicationInstance().startActivity(toChatActivity);
  }

  /**
   * Sends nothing when no data is bound. Every event carries sender_id, position, content_type
   * ("post" or "comment") and content_id, all as strings.
   */
  private void reportEvent(String event) {
    if (replyItem == null || replyItem.data == null) {
      return;
    }

    boolean isPostReply = (replyItem.data.type == ReplyData.ReplyType.REPLY_POST);
    String contentType = isPostReply ? "post" : "comment";

    List<EventReporter.EventParam> params = Arrays.asList(
        new EventReporter.EventParam("sender_id", "" + replyItem.data.senderId),
        new EventReporter.EventParam("position", "" + position),
        new EventReporter.EventParam("content_type", contentType),
        new EventReporter.EventParam("content_id", "" + replyItem.data.contentId));
    EventReporter.getInstance().reportEvent(event, params);
  }

  /**
   * An empty URL shows nothing. The single bound rectangle is the middle 40% of the screen on each
   * axis; the multiply comes before the divide so 3/10 is not cut to 0. For a 1080×1920 screen it
   * is left 324, top 576, right 756, bottom 1344.
   */
  private void previewImage(String imgUrl){
    if(TextUtils.isEmpty(imgUrl)){
      return;
    }

    String[] urls = new String[]{imgUrl};
    int screenW = DeviceInfo.getScreenWidth(ReplyListItem.this.getContext());
    int screenH = DeviceInfo.getScreenHeight(ReplyListItem.this.getContext());
    Rect rect = new Rect();
    rect.left = screenW * 3/10;
    rect.top = screenH * 3/10;
    rect.right = screenW - rect.left;
    rect.bottom = screenH - rect.top;
    Rect[] bounds = new Rect[]{rect};

    // Any Throwable from the preview call is caught and printed, so a failed preview does not end
    // the click handler with an exception.
    try {
      ImagePreview.show(AccountManager.getInstance().getCurrentActivity(), urls, bounds, 0, new GPreviewActivity.PreviewListener() {
        @Override
        public void onPreviewClose() {
        }
        @Override
        public void onPageSelected(int i) {
        }
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }
      });
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * True when less than 1000 ms have passed since the last accepted click; only accepted clicks
   * update lastClickTime. Example: accepted at 5000, a tap at 5600 is dropped, a tap at 6100 is
   * accepted. The first call passes because lastClickTime starts at 0, and abs also covers a clock
   * that moved backwards.
   */
  private boolean isClickTooFast() {
    long currentTime = System.currentTimeMillis();
    if (Math.abs(currentTime - lastClickTime) < 1000) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }
}
