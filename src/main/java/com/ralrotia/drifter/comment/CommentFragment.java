/*
 * Shows the comment screen for a CommentModel set through setParams. A post page (type 1) is
 * inflated directly, and a comment detail page (type 2) is wrapped in a PullDownView sheet.
 * onCreateView builds the root, then the top bar, the reply entry and the list. The list uses a
 * CommentAdapter, and the fragment also listens to that adapter's data source. Posting a reply
 * goes through PublisherCommentDialog and adds the result to that data source, while a non-empty
 * tip from the data source shows a toast and closes the screen. On the first resume, a queued
 * child comment model, if any, opens as a detail screen.
 */
package com.ralrotia.drifter.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.datasource.CommentDraft;
import com.ralrotia.drifter.datasource.DataManager;
import com.ralrotia.drifter.comment2.PublisherCommentDialog;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.ListenerRegistry;
import com.ralrotia.drifter.im.ChatMoreDialog;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.security.peach.PeachActivity;
import com.ralrotia.drifter.security.peach.PeachParams;
import com.ralrotia.drifter.uibase.PullDownView;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.Arrays;

import bellenor.FcgiBcComment;

public class CommentFragment extends BaseFragment
{
    private CommentModel params;
    private View rootView;
    private CommentAdapter adapter;

    /**
     * Guards onResume so the queued child detail screen opens only once for this fragment.
     */
    private boolean hasLoaded;

    /**
     * Lets the pull-down sheet take drags only while the list rests at its very top; once the list
     * has scrolled, pulling scrolls the list instead.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && rootView instanceof PullDownView)
            {
                // Checked only when scrolling stops, so the sheet's state changes after a fling
                // has ended.
                if(recyclerView.computeVerticalScrollOffset()==0){
                    ((PullDownView) rootView).setDisablePullDown(false);
                }
                else{
                    ((PullDownView) rootView).setDisablePullDown(true);
                }

            }
        }

    };

    /**
     * Must be called before onCreateView; without params the fragment creates no view.
     */
    public void setParams(CommentModel params)
    {
        this.params = params;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (params != null)
        {
            // createRootView runs first because the other setup steps look up their views inside
            // rootView.
            createRootView(inflater, container);
            setupTopBar();
            setupUserIcon();
            setupList();

            return rootView;
        }

        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A parent entry is set by CommentManager.openReplyPost, which queues a post page whose
        // model carries the reply to open.
        if (params != null && params.getParent() != null)
        {
            if (!hasLoaded)
            {
                hasLoaded = true;
                // Opens the detail page on top through the manager's unthrottled package-level
                // method.
                CommentManager.getInstance().openCommentDetail(getActivity(), params.getParent());
            }
        }
    }

    public boolean handleBackPressed()
    {
        // Returns true when the sheet took the back press by dismissing; false leaves it to the
        // caller.
        if(rootView instanceof PullDownView){
            ((PullDownView) rootView).dismiss();
            return true;
        }

        return false;
    }

    /**
     * Updates the reply entry only when globalRefresh is set: a saved draft for this post and
     * comment shows its text, otherwise the default hint is shown.
     */
    public void updateReplyHint(boolean globalRefresh)
    {
        if (globalRefresh && params != null)
        {
            CommentDraft draft = DataManager.getInstance().findDraft(params.getPostId(), params.getCommentId());

            TextView tv = (TextView) rootView.findViewById(R.id.comment_reply_area);
            if (draft != null && !TextUtils.isEmpty(draft.getText()))
            {
                tv.setText(draft.getText());
            } else
            {
                tv.setText(ResourceUtils.getString(R.string.publisher_comment_hint));
            }
        }
    }

    //----------------------------------------------------------
    //private

    private void createRootView(LayoutInflater inflater, ViewGroup container)
    {
        // Type 1 uses the layout as the root; type 2 puts the same layout inside a PullDownView
        // tied to the activity.
        if (params.getType() == 1)
        {
            rootView = inflater.inflate(R.layout.comment_fragment, container, false);
        } else if (params.getType() == 2)
        {
            PullDownView pullDownView = new PullDownView(container.getContext());
            pullDownView.setActivity(getActivity());

            View v = inflater.inflate(R.layout.comment_fragment, pullDownView, false);
            pullDownView.attachContent(v,ScreenUtils.dpToPx(50));
            rootView = pullDownView;
        }
    }

    private void setupTopBar()
    {
        DMTopBar topBar = rootView.findViewById(R.id.comment_top_bar);

        // Type 1 is a full page: left closes the activity and right opens more options.
        if(params.getType()==1){
            topBar.setTitle(ResourceUtils.getString(R.string.comment_feed_title));

            topBar.setCallback(new DMTopBar.TopBarCallback()
            {
                @Override
                public void onLeftClick()
                {
                    getActivity().finish();
                }

                @Override
                public void onRightClick()
                {
                    showMoreOptions();
                }
            });
        }
        else if(params.getType()==2){
            topBar.setTitle(ResourceUtils.getString(R.string.comment_detail_title));


            // Type 2 shows a close icon and clears the right button, so the more-options action is
            // not offered there.
            topBar.setLeftImages(R.drawable.close,R.drawable.close);
            topBar.setRightImages(0,0);

            topBar.setCallback(new DMTopBar.TopBarCallback()
            {
                @Override
                public void onLeftClick()
                {
                    // Inside a sheet the close button dismisses it and logs comment_page_close;
                    // otherwise the activity finishes.
                    if(rootView instanceof PullDownView){
                        ((PullDownView) rootView).dismiss();
                        EventReporter.getInstance().reportSimpleEvent("comment_page_close");
                    }
                    else
                    {
                        getActivity().finish();
                    }


                }
            });
        }



        // Runs after either branch: for a VIP author's post viewed by someone else, the right
        // button is cleared as well.
        if(params!=null && params.getFeed()!=null){
            FeedPost feedPost = params.getFeed();

            boolean isMine = feedPost != null &&
                    feedPost.getAuthorUserId() == UserInfo2.getInstance().userId;
            if (params.getFeed().isAuthorVip() && !isMine)
            {
                topBar.setRightImages(0, 0);
            }
        }


    }

    private void setupUserIcon()
    {
        ImageView iconView = (ImageView) rootView.findViewById(R.id.comment_user_icon);

        // The avatar is the signed-in user's, shown beside the reply entry that opens the input
        // dialog.
        SafeImageLoader.loadImage(getActivity(), UserInfo2.getInstance().avatarUrl, iconView);

        View reply = rootView.findViewById(R.id.comment_reply_area);
        reply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openReplyInput();
            }
        });
    }

    private void setupList()
    {
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.comment_listview);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentAdapter(params);
        rv.setAdapter(adapter);

        rv.addOnScrollListener(scrollListener);
        // The adapter implements this decoration's StickHeaderInterface and marks row 2 as the one
        // to pin.
        rv.addItemDecoration(new StickHeaderDecoration(rv));
        // The data source is created inside the CommentAdapter constructor, so this listener can
        // only be added after it, and the first load is requested before this listener is
        // attached.
        adapter.getDataSource().addViewItemListener(replyListener);
    }

    /**
     * Does nothing without a feed post; otherwise it offers delete on the user's own post and
     * report on anyone else's.
     */
    public void showMoreOptions()
    {
        FeedPost post = params.getFeed();
        if (post == null)
        {
            return;
        } else
        {
            // 16: delete (own post), 4: report
            int options = 0;
            if (post.getAuthorUserId() == UserInfo2.getInstance().userId)
            {
                options |= 16;
            } else
            {
                options |= 4;
            }

            ChatMoreDialog dialog = new ChatMoreDialog(getActivity(), options);
            dialog.setListener(new ChatMoreDialog.ChatMoreListener()
            {
                @Override
                public void onOptionSelected(int option)
                {
                    if (option == 16)
                    {
                        EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_report_click");
                        // Delete asks for confirmation before anything is removed.
                        confirmDelete(post.getId());
                    } else if (option == 4)
                    {
                        EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_report_click");
                        if (post != null)
                        {
                            // Copies the post's author and content, including each image URL when
                            // the list is present, into the report request.
                            PeachParams params = new PeachParams();
                            params.scene = ImpeachSender.ImpeachScene.POST;
                            params.reporterUid = UserInfo2.getInstance().userId;
                            params.targetUid = post.getAuthorUserId();
                            params.targetAvatar = post.getAuthorAvatarUrl();
                            params.targetNickName = post.getAuthorNickName();
                            params.postId = post.getId();
                            params.content = post.getText();
                            if (post.getImageUrls() != null)
                            {
                                for (String url : post.getImageUrls())
                                {
                                    params.imageUrls.add(url);
                                }
                            }
                            PeachActivity.showPeachActivity(params);
                        }
                    }
                }

                @Override
                public void onCancel()
                {
                    EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_cancel_click");
                    // Cancelling closes any query dialog still showing.
                    QueryDialog.dismissCurrent();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a confirm dialog; on confirm the post's handler removes the post, and the result toast
     * appears only while the fragment still has an activity.
     */
    private void confirmDelete(String postId)
    {
        QueryDialog.showQueryDialog(false, getActivity(), "", ResourceUtils.getString(R.string.feed_delete), ResourceUtils.getString(R.string.delete_confirm),
                ResourceUtils.getString(R.string.delete_cancel),
                new QueryDialog.Callback()
                {
                    //confirm delete
                    @Override
                    public void onConfirm()
                    {
                        FeedPost post = params.getFeed();
                        if (post != null && post.getHandler() != null)
                        {
                            // Nothing is removed when the post or its handler is missing.
                            post.getHandler().removePost(postId, (p, err) ->
                            {
                                onDeleteResult(p, err);
                            });
                        }
                    }

                    private void onDeleteResult(String postId, RpcError err)
                    {
                        // The dialog is closed before the activity check, so it goes away even if
                        // the screen has gone.
                        QueryDialog.dismissCurrent();
                        if (getActivity() != null)
                        {
                            if (err != null)
                            {
                                TopToast.showLongToast("网络异常，请稍后再试哦");
                            } else
                            {
                                TopToast.showLongToast("动态删除成功");
                                // On success, the deleted post id is dispatched to registered
                                // listeners and this page closes.
                                ListenerRegistry.getInstance().dispatchEvent(postId);
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onCancel()
                    {
                        QueryDialog.dismissCurrent();
                    }
                });

        QueryDialog.stressConfirm();
    }

    private void openReplyInput()
    {
        // A suspended author's post takes no reply; a toast shows instead.
        if (params.isAuthorSuspended())
        {
            TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_post_tips));
        } else
        {
            // The page's comment id is passed in two argument positions; onCommentPosted receives
            // the posted comment.
            new PublisherCommentDialog(getActivity(), params.getPostId(), params.getCommentId(), params.getCommentId(), params.getAuthorName(), params.getTagId()).show(this::onCommentPosted);

            // The draft is read only for has_draft, which is true only when a draft with non-empty
            // text exists.
            CommentDraft draft = DataManager.getInstance().findDraft(params.getPostId(), params.getCommentId());
            if (params.getType() == 1)
            {
                EventReporter.getInstance().reportEvent("post_comment_text_input_click", Arrays.asList(new EventReporter.EventParam("post_id", params.getPostId()),
                        new EventReporter.EventParam("post_type", params.getCountText()),
                        new EventReporter.EventParam("has_draft", draft == null || TextUtils.isEmpty(draft.getText()) ? "false" : "true")));

            } else if (params.getType() == 2)
            {
                EventReporter.getInstance().reportEvent("comment_reply_text_input_click", Arrays.asList(new EventReporter.EventParam("post_id", params.getPostId()),
                        new EventReporter.EventParam("comment_id", params.getCommentId() + ""),
                        new EventReporter.EventParam("has_draft", draft == null || TextUtils.isEmpty(draft.getText()) ? "false" : "true")));
            }
        }
    }

    /**
     * Converts the server's comment record and adds it to the data source the adapter listens to.
     */
    private void onCommentPosted(String postId, long toCommentId, FcgiBcComment.BcCommentInfo info)
    {
        adapter.getDataSource().addComment(CommentConverter.fromCommentInfo(info), null);
    }

    /**
     * Only onTipChanged acts; load and range events are left to the adapter.
     */
    private CommentDataSourceProxy.CommentViewItem replyListener = new CommentDataSourceProxy.CommentViewItem()
    {
        @Override
        public void onLoadingStart()
        {

        }

        @Override
        public void onLoadSuccess()
        {

        }

        @Override
        public void onLoadFailed(String error)
        {

        }

        @Override
        public void onDataChanged()
        {

        }

        @Override
        public void onRangeInserted(int start, int count)
        {

        }

        @Override
        public void onRangeRemoved(int start, int count)
        {

        }

        @Override
        public void onTipChanged(String msg)
        {
            if (!TextUtils.isEmpty(msg))
            {
                MainThreadUtils.runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The toast and close happen only if this fragment's activity is the one
                        // AccountManager reports as current, so a background screen shows nothing.
                        if (getActivity() != null && getActivity() == AccountManager.getInstance().getCurrentActivity())
                        {
                            TopToast.showShortToast(msg);

                            // After one second the result is set and the sheet dismissed or the
                            // activity finished; the activity is checked again because it may have
                            // gone during that second.
                            MainThreadUtils.runOnMainThreadDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (getActivity() != null)
                                    {
                                        // Screens opened by CommentManager from a
                                        // CommentBaseActivity are started for a result, so that
                                        // opener receives this code.
                                        getActivity().setResult(CommentBaseActivity.QUIT_RESULT_CODE);

                                        if(rootView instanceof PullDownView){
                                            ((PullDownView) rootView).dismiss();
                                        }
                                        else
                                        {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
            }
        }
    };
}
