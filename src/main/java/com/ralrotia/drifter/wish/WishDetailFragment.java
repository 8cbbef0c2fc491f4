/*
 * Shows one wish card on a detail screen. setArguments builds a WishManager from the serialized
 * wish and starts a refresh. The refresh listener either closes the activity after a short delay
 * (suspended author, or the listed error codes) or re-renders through updateContent. onCreateView
 * inflates the layout, binds click handlers and renders whatever the manager already holds, so
 * rendering can happen before or after the load finishes. Passing on the wish and a successful
 * chat send both broadcast ACTION_WISH_DETAIL with a result code and the wish index, then finish;
 * the flags expanded, loadFailed and talkPending are shared across these callbacks.
 */
package com.ralrotia.drifter.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.ralrotia.commonutils.ClipboardUtils;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.NetworkUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageSender;
import com.ralrotia.drifter.im.custome.dynamic.DynamicMessage;
import com.ralrotia.drifter.im.custome.dynamic.WishDialog;
import com.ralrotia.drifter.security.peach.PeachActivity;
import com.ralrotia.drifter.security.peach.PeachParams;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.drifter.wish.view.WishImage;
import com.ralrotia.imagepreview.ImagePreview;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.Arrays;

public class WishDetailFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; updateContent returns early while it is null, so a load that
     * finishes before the view exists changes nothing on screen.
     */
    private View rootView;
    /**
     * Created in setArguments, so arguments must be set before the view is created or any click
     * handler reads the wish.
     */
    private WishManager presenter;
    /**
     * True when the description shows all its lines; set by the pre-draw measurement in
     * setupDescription and flipped by the expand button.
     */
    private boolean expanded;
    /**
     * Set only by a load error that keeps the screen open and cleared on success; together with an
     * unpublished wish it swaps the content for the retry tip.
     */
    private boolean loadFailed;
    /**
     * Blocks a second chat send while a session init is still running; cleared when the init
     * callback reports either result, or right after a direct send.
     */
    private boolean talkPending;



    /**
     * Loading starts as soon as arguments are attached, before any view exists; the bundle is
     * expected to hold the wish under EXTRA_WISH_DATA.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        WishItem wishItem = (WishItem) args.getSerializable("EXTRA_WISH_DATA");
        presenter = new WishManager(wishItem);
        presenter.setListener(presenterCallback);
        presenter.refresh();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tints the host activity's window background behind the card.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.A4_BLACK24)));
        rootView = inflater.inflate(R.layout.wish_detail_fragment, container, false);
        bindClickListeners();
        // Renders with the data already held; the refresh result renders again when it arrives.
        updateContent();
        return rootView;
    }

    /**
     * Receives the refresh result; both branches end either in a delayed close or in a main-thread
     * re-render.
     */
    private WishManager.WishLoadListener presenterCallback = new WishManager.WishLoadListener() {
        @Override
        public void onSuccess() {
            WishItem item = presenter.getWish();
            // A suspended author closes the screen after 300 ms with a toast; the getActivity
            // check covers a fragment detached during the delay.
            if(item.detail != null && item.detail.isSuspended()){
                MainThreadUtils.runOnMainThreadDelayed(() -> {
                    if(getActivity() != null){
                        TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
                        getActivity().finish();
                    }
                }, 300);
            }else {
                // View and flag changes are posted to the main thread because updateContent
                // touches views.
                MainThreadUtils.runOnMainThread(() -> {
                    loadFailed = false;
                    updateContent();
                });
            }
        }

        @Override
        public void onError(int errCode, final String errorMessage) {
            WishItem item = presenter.getWish();
            // The failure is reported with the wish id and code before the code decides what
            // happens next.
            EventReporter.getInstance().reportEvent("lantern_card_loaded_fail", Arrays.asList(
                    new EventReporter.EventParam("post_id", item.wishId),
                    new EventReporter.EventParam("error_code", errCode+"")
            ));
            // These codes mean the wish can no longer be shown
            if (errCode == 7011
                    || errCode == 7012
                    || errCode == 7013) {
                MainThreadUtils.runOnMainThreadDelayed(() -> {
                    if (getActivity() != null) {
                        // Falls back to the wish_deleted text when the server gives no message.
                        if (TextUtils.isEmpty(errorMessage)) {
                            TopToast.showShortToast(ResourceUtils.getString(R.string.wish_deleted));
                        } else {
                            TopToast.showShortToast(errorMessage);
                        }
                        getActivity().finish();
                    }
                }, 300);
            }else if(item.detail != null && item.detail.isSuspended()) {
                MainThreadUtils.runOnMainThreadDelayed(() -> {
                    if(getActivity() != null){
                        TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
                        getActivity().finish();
                    }
                }, 300);
            } else {
                // Any other error keeps the screen open; loadFailed lets updateContent show the
                // retry tip if the wish is not published.
                MainThreadUtils.runOnMainThread(() -> {
                    loadFailed = true;
                    updateContent();
                    if (getActivity() != null) {
                        TopToast.showShortToast(errorMessage);
                    }
                });
            }
        }
    };

    /**
     * Re-renders every part of the card from the manager's current wish; it can be called at any
     * time and returns early while the manager, the view or the wish is missing.
     */
    private void updateContent() {
        if(presenter == null || rootView == null){
            return;
        }
        WishItem item = presenter.getWish();
        if(item == null){
            return;
        }

        View content = rootView.findViewById(R.id.wish_detail_content);
        LoadingCheckView tip = (LoadingCheckView) rootView.findViewById(R.id.wish_detail_tips);
        // The retry tip appears only for an unpublished wish whose last load failed; a published
        // wish keeps showing its content even after an error. Retry calls refresh, which ends in
        // the same listener.
        if(!item.isPublished() && loadFailed){
            content.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
            tip.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), null, true);
            tip.showError();
            tip.setCallback(new LoadingCheckView.RetryListener() {
                @Override
                public void onRetry(LoadingCheckView.LoadingState state) {
                    presenter.refresh();
                }
            });
        }else{
            content.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
        }

        // A read wish hides the flower and the action row and shows the close button instead.
        if(item.read){
            rootView.findViewById(R.id.wish_flower).setVisibility(View.GONE);
            rootView.findViewById(R.id.wish_detail_action).setVisibility(View.GONE);
            rootView.findViewById(R.id.wish_detail_close).setVisibility(View.VISIBLE);
        }

        TextView topic = (TextView) rootView.findViewById(R.id.wish_detail_topic);
        // An empty string stands in for a missing topic or nickname, so the format never prints
        // null.
        topic.setText(String.format(ResourceUtils.getString(R.string.wish_detail_topic), item.topic != null ? item.topic : ""));
        TextView author = (TextView) rootView.findViewById(R.id.wish_detail_author);
        author.setText(String.format(ResourceUtils.getString(R.string.wish_detail_author), item.detail != null ? item.detail.nickName : ""));
        loadImage(item);
        setupDescription(item);
        showDebugInfo(item);
    }

    /**
     * Each handler reads the wish from the manager at click time, so it always sees the latest
     * refreshed data.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.wish_detail_peach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishItem item = presenter.getWish();
                // Reporting needs the detail for the target user's id, avatar and name.
                if(item == null || item.detail == null){
                    return;
                }

                EventReporter.getInstance().reportEvent("lantern_card_report_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", item.wishId),
                        new EventReporter.EventParam("tag_id", item.topic)
                ));

                PeachParams params = new PeachParams();
                params.scene = ImpeachSender.ImpeachScene.WISH;
                params.reporterUid = UserInfo2.getInstance().userId;
                params.targetUid = item.detail.uid;
                params.targetAvatar = item.detail.avatarUrl;
                params.targetNickName = item.detail.nickName;
                params.postId = item.wishId;
                params.content = item.content;
                // Every image URL is added to the report in list order.
                if(item.images != null) {
                    for (WishItem.Image image : item.images) {
                        params.imageUrls.add(image.url);
                    }
                }
                PeachActivity.showPeachActivity(params);
            }
        });

        rootView.findViewById(R.id.wish_detail_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a 3-line clamp and no limit; the 3 matches the threshold used in
                // setupDescription.
                if(expanded){
                    ((TextView)rootView.findViewById(R.id.wish_detail_text)).setMaxLines(3);
                    ((TextView)rootView.findViewById(R.id.wish_detail_expand)).setText(R.string.feeditem_expand);
                    expanded = false;
                }else{
                    ((TextView)rootView.findViewById(R.id.wish_detail_text)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView)rootView.findViewById(R.id.wish_detail_expand)).setText(R.string.feeditem_packup);
                    expanded = true;
                }
            }
        });

        rootView.findViewById(R.id.wish_detail_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishItem wishData = presenter.getWish();
                // Nothing to preview without images; otherwise all URLs are passed and the preview
                // opens at the first, e.g. 3 images give a 3-entry array starting at index 0.
                if(wishData == null || wishData.images == null || wishData.images.size() == 0){
                    return;
                }
                String[] images = new String[wishData.images.size()];
                for(int i=0; i<wishData.images.size(); ++i) {
                    images[i] = wishData.images.get(i).url;
                }
                ImagePreview.show(getActivity(), images, 0);
            }
        });

        rootView.findViewById(R.id.wish_detail_miss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishItem item = presenter.getWish();
                EventReporter.getInstance().reportEvent("lantern_pass_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", item.wishId),
                        new EventReporter.EventParam("tag_id", item.topic)
                ));

                // Passing broadcasts RESULT_CODE 0 with the card index from the arguments (-1 if
                // absent), so the receiver knows which card was skipped, then closes.
                Intent intent = new Intent("ACTION_WISH_DETAIL");
                intent.putExtra("RESULT_CODE", 0);
                intent.putExtra("EXTRA_WISH_INDEX", getArguments().getInt("EXTRA_WISH_INDEX", -1));
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });

        rootView.findViewById(R.id.wish_detail_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishItem item = presenter.getWish();
                if(item == null || item.detail == null){
                    return;
                }
                EventReporter.getInstance().reportEvent("lantern_card_chat_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", item.wishId),
                        new EventReporter.EventParam("tag_id", item.topic),
                        new EventReporter.EventParam("receiver_id", item.detail.uid + "")
                ));

                // The cover is the first image's URL, or empty when there are no images.
                String cover = "";
                if(item.images != null && item.images.size()>0){
                    cover = item.images.get(0).url;
                }

                // Final copies so the nested dialog and send callbacks can capture them.
                final String coverUrl = cover;
                String content = item.content;
                // The dialog's flag line is built from the author's nickname.
                String flag = "来自 " + item.detail.nickName + " 的许愿灯";
                final String tempTitle = flag;
                final long userId = item.detail.uid;
                final String postId = item.wishId;

                WishDialog dialog = new WishDialog(getActivity());
                dialog.setCoverImage(coverUrl);
                dialog.setContent(content);
                dialog.setFlag(tempTitle);
                dialog.setAutoDismiss(false);
                // True means a session must be created before sending: the dialog gets setupStyle
                // and sending goes through initSession. False shows a toast and sends directly.
                boolean newSession = CustomMessageSender.getInstance().canSendWishMessage(item.detail.uid);
                if(newSession){
                    dialog.setupStyle();
                }else{
                    TopToast.showShortToast(ResourceUtils.getString(R.string.wish_talk_friend));
                }
                dialog.setListener(new WishDialog.DialogListener() {
                    @Override
                    public void onSend(String msg) {
                        // Builds a DYNAMIC message in WISH_TYPE mode carrying the cover, content,
                        // title, typed text and post id; it runs only after the network and
                        // talkPending checks below.
                        Runnable sendCb = new Runnable() {
                            @Override
                            public void run() {
                                dialog.setSendLoading(true);
                                DynamicMessage message = new DynamicMessage();
                                message.type = CustomMessageBase.MessageType.DYNAMIC;
                                message.url = coverUrl;
                                message.content = content;
                                message.name = tempTitle;
                                message.message = msg;
                                message.postId = postId;
                                message.mode = DynamicMessage.DynamicType.WISH_TYPE;
                                CustomMessageSender.getInstance().sendCustomMessage(userId,
                                        message, msg, new CustomMessageSender.SendCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // On success the send is reported, RESULT_CODE -1 is
                                                // broadcast with the card index, the activity closes
                                                // and the dialog is dismissed.
                                                dialog.setSendLoading(false);

                                                EventReporter.getInstance().reportEvent("lantern_card_chat_send_success", Arrays.asList(
                                                        new EventReporter.EventParam("post_id", item.wishId),
                                                        new EventReporter.EventParam("tag_id", item.topic),
                                                        new EventReporter.EventParam("receiver_id", item.detail.uid + "")
                                                ));

                                                if(getActivity() != null) {
                                                    Intent intent = new Intent("ACTION_WISH_DETAIL");
                                                    intent.putExtra("RESULT_CODE", -1);
                                                    intent.putExtra("EXTRA_WISH_INDEX", getArguments().getInt("EXTRA_WISH_INDEX", -1));
                                                    getActivity().sendBroadcast(intent);
                                                    getActivity().finish();
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(String errorMessage) {
                                                // On failure the dialog stays open, since
                                                // auto-dismiss is off, so the user can try again.
                                                dialog.setSendLoading(false);
                                                TopToast.showShortToast(errorMessage);
                                            }
                                        });
                            }
                        };

                        if(getActivity() != null) {
                            // Without a network the send is refused with a toast before any state
                            // changes.
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                TopToast.showShortToast(ResourceUtils.getString(R.string.wish_talk_fail));
                                return;
                            }

                            // Ignores taps while an earlier attempt is still starting a session.
                            if(talkPending){
                                return;
                            }
                            talkPending = true;

                            if (newSession) {
                                // The session is created first; if it fails only a toast is shown
                                // and nothing is sent.
                                ImSessionApi.initSession(UserInfo2.getInstance().userId, userId, postId, new ImSessionApi.InitCallback() {
                                    @Override
                                    public void onResult(boolean created) {
                                        sendCb.run();
                                        talkPending = false;
                                    }

                                    @Override
                                    public void onError(int errCode, String errMessage) {
                                        TopToast.showShortToast(ResourceUtils.getString(R.string.wish_talk_fail));
                                        talkPending = false;
                                    }
                                });
                            } else {
                                // No session needed, so send now; the flag is cleared at once
                                // because it only guards the session init.
                                sendCb.run();
                                talkPending = false;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });

        rootView.findViewById(R.id.wish_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The pre-draw listener measures the laid-out text once, removing itself first. Example: 5
     * lines clamp to 3, show the expand button, set expanded false and report is_collapsed true; 2
     * lines set expanded true and report false.
     */
    private void setupDescription(WishItem item) {
        final TextView text = (TextView) rootView.findViewById(R.id.wish_detail_text);
        final TextView expand = (TextView) rootView.findViewById(R.id.wish_detail_expand);
        text.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                text.getViewTreeObserver().removeOnPreDrawListener(this);
                if(text.getLineCount() > 3){
                    text.setMaxLines(3);
                    expand.setVisibility(View.VISIBLE);
                    expand.setText(R.string.feeditem_expand);
                    expanded = false;
                }else {
                    expanded = true;
                }

                EventReporter.getInstance().reportEvent("lantern_card_prompt", Arrays.asList(
                        new EventReporter.EventParam("post_id", item.wishId),
                        new EventReporter.EventParam("tag_id", item.topic),
                        new EventReporter.EventParam("is_collapsed", String.valueOf(!expanded))
                ));

                return true;
            }
        });

        // The text is set after the listener is registered, with emoji codes rendered, and this is
        // what the next pre-draw measures.
        FaceManager.handlerEmojiText(text, item.content, -1);
    }

    /**
     * Shows only the first image. The size from its metadata is set before loading so the view can
     * reserve space, and a gray placeholder shows meanwhile. DownsampleStrategy.NONE keeps full
     * resolution. Any throwable is printed, and the card then stays without that image.
     */
    private void loadImage(WishItem item) {
        try {
            WishImage view = (WishImage) rootView.findViewById(R.id.wish_detail_image);
            if (item.images != null && item.images.size() > 0) {
                view.setVisibility(View.VISIBLE);
                WishItem.Image image = item.images.get(0);
                view.setImageSize(image.width, image.height);
                Glide.with(getActivity()).asBitmap().apply(new RequestOptions().downsample(DownsampleStrategy.NONE).placeholder(new ColorDrawable(Color.GRAY))).load(image.url).into(new WishImageTarget(view));
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only when the debug flag showGmInfo is on; a long press copies the trimmed text to the
     * clipboard.
     */
    private void showDebugInfo(WishItem item) {
        TextView view = (TextView) rootView.findViewById(R.id.wish_detail_debug);
        if(DebugSettings.getInstance().showGmInfo){
            view.setVisibility(View.VISIBLE);
            String debugInfo = "WishId:" + item.wishId;
            if(item.detail != null){
                debugInfo += "\nUserId:" + item.detail.uid;
            }
            view.setText(debugInfo);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copyToClipboard(((TextView)v).getText().toString().trim());
                    TopToast.showLongToast("复制成功");
                    return true;
                }
            });
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the view to the decoded bitmap's own dimensions, which may differ from the metadata,
     * before showing it; a null bitmap leaves the placeholder in place.
     */
    private class WishImageTarget extends ImageViewTarget<Bitmap> {
        private WishImage imageView;
        private WishImageTarget(WishImage view) {
            super(view);
            imageView = view;
        }

        @Override
        protected void setResource(Bitmap bitmap) {
            if(bitmap == null){
                return;
            }
            imageView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
            imageView.setImageBitmap(bitmap);
        }
    }

}
