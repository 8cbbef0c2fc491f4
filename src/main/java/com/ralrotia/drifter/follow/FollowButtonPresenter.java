/*
 * Drives one follow button for one target user. The owner sets the user id, nickname, relation and
 * post context. A click then either asks the user to confirm an unfollow or, once login is
 * ensured, sends a follow request. The button is redrawn at once from the computed next relation,
 * but followState only takes the new value when the server reports success, so every failure path
 * redraws from followState to roll the button back. A successful follow may send a greeting
 * through FollowMessageHelper, and clicks, results and failures are reported as events, with
 * profile and post origins using different event names and parameters.
 */
package com.ralrotia.drifter.follow;

import android.text.TextUtils;
import android.view.View;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.uibase.button.FollowButton;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.toast.TopToast;

import java.util.Arrays;
import java.util.List;

import bellenor.FcgiSns;

public class FollowButtonPresenter {

    /**
     * Target user; setUserId compares it with the logged-in user's id to derive isSelf.
     */
    private long userId;
    private String nickname;
    /**
     * Last relation the server confirmed; follow and unfollow assign it only on success, and the
     * rollback paths redraw the button from it.
     */
    private FollowManager.FollowRelation followState = FollowManager.FollowRelation.NONE;
    /**
     * Starts true, so clicks are ignored and any redraw hides the button until setUserId names
     * another user.
     */
    private boolean isSelf = true;

    /**
     * Kept empty rather than null so post events always carry a string; the setters below keep
     * that rule.
     */
    private String postId = "";
    private String postType = "";
    private FollowButton followButton;

    /**
     * Clicks on the button reach onFollowClicked only through the callback set here.
     */
    public FollowButtonPresenter(FollowButton followButton) {
        this.followButton = followButton;
        this.followButton.setCallback(new FollowButton.FollowClickListener() {
            @Override public void onFollow() {
                onFollowClicked();
            }
        });
    }

    public long getUserId() {
        return userId;
    }

    public FollowManager.FollowRelation getFollowState() {
        return followState;
    }

    /**
     * isSelf depends on this call, so make it before clicks are handled; it sets visibility only,
     * and the follow or followed look changes via setFollowState or updateFollowButton.
     */
    public void setUserId(long userId) {
        this.userId = userId;
        this.isSelf = this.userId == UserInfo2.getInstance().userId;
        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the relation and redraws the button without sending any request; use it when the
     * relation is learned elsewhere.
     */
    public void setFollowState(FollowManager.FollowRelation followState) {
        this.followState = followState;
        updateFollowButton(this.followState);
    }

    public void setPostId(String postId) {
        if (TextUtils.isEmpty(postId)) {
            this.postId = "";
        } else {
            this.postId = postId;
        }
    }

    public void setPostType(String postType) {
        if (TextUtils.isEmpty(postType)) {
            this.postType = "";
        } else {
            this.postType = postType;
        }
    }

    /**
     * If FollowManager reports the user is already followed, the unfollow path runs behind a
     * confirmation dialog; otherwise login is ensured first and then the follow request goes out.
     */
    private void onFollowClicked() {
        if (isSelf) {
            return;
        }
        if (FollowManager.isFollowing(followState)) {
            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                EventReporter.getInstance().reportEvent("profile_unfollow_button_click", Arrays.asList(
                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                ));
            }
            // The unfollow request is sent from the onCancel callback below, which also reports
            // the confirm event.
            QueryDialog.showQueryDialog(true, followButton.getContext(),
                    ResourceUtils.getString(R.string.dialog_title),
                    ResourceUtils.getString(R.string.unfollow_tip),
                    ResourceUtils.getString(R.string.unfollow_tip_cancel),
                    ResourceUtils.getString(R.string.unfollow_tip_ok), new QueryDialog.Callback() {
                        @Override public void onConfirm() {
                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_unfollow_cancel", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            }
                        }
                        @Override public void onCancel() {
                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_unfollow_confirm", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            }
                            // nextFollowState redraws the button immediately and returns the
                            // relation to store once the server agrees; for example a confirmed
                            // FRIEND becomes FOLLOW_ME.
                            unfollowUser(nextFollowState(followState));
                        }
                    });
        } else {
            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                EventReporter.getInstance().reportEvent("profile_follow_button_click", Arrays.asList(
                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                ));
            }
            // The follow starts only when the login listener fires, and it reads followState at
            // that moment, not at click time.
            UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                @Override public void onUpdate() {
                    followUser(nextFollowState(followState));
                }
            });
        }
    }

    // Sends a greeting message to the user if the follow succeeded for them
    private void sendFollowGreeting(long[] suc_uids, FollowManager.FollowRelation followRelation) {
        if (suc_uids == null || suc_uids.length <= 0) {
            return;
        }
        // Set only when the target id appears among the succeeded ids, so a response that omits it
        // sends no greeting.
        boolean isFriend = false;
        for (long uid : suc_uids) {
            if (uid == userId) {
                isFriend = true;
                break;
            }
        }

        if(isFriend){
            // Any next relation other than ME_FOLLOW counts as mutual; following from FOLLOW_ME
            // yields FRIEND, so the mutual list is used.
            boolean isMutual = followRelation != FollowManager.FollowRelation.ME_FOLLOW;
            // A missing nickname becomes empty, so the prefix on the first message adds nothing
            // instead of the text null.
            String greetingUserNickname = nickname == null ? "" : nickname;
            FollowMessageHelper.getInstance().sendFollowMessage(userId, greetingUserNickname,
                    isMutual);
        }
    }

    /**
     * nextFollowState is already on the button; this callback either commits it to followState or
     * redraws the old relation.
     */
    private void followUser(final FollowManager.FollowRelation nextFollowState) {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        FollowApi.followUsers(accountInfo.getUserId(), new long[]{userId},
                new FollowApi.FollowResultCallback() {
                    @Override
                    public void onFollowSuccess(List<FcgiSns.FailedUIDInfo> fail_uid_list,
                            long[] suc_uids) {
                        // The server can answer success while listing the target as failed; that
                        // case counts as a failure and rolls the button back to followState.
                        if(containsUid(userId, fail_uid_list)){
                            updateFollowButton(followState);
                            // The toast text comes from the first failed entry, which need not be
                            // the entry matching userId.
                            String errMsg = fail_uid_list.get(0).getFailMsg();
                            String toastMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;
                            TopToast.showShortToast(toastMsg);

                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_follow_fail", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("error_code", "server error"),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            }

                        }else{
                            TopToast.showShortToast("");
                            // The greeting uses the new relation before followState is updated;
                            // the success event below then reports is_followed from the updated
                            // value.
                            sendFollowGreeting(suc_uids, nextFollowState);
                            followState = nextFollowState;
                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_follow_success", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            } else if (followButton.getFollowButtonOri() == FollowButton.Origin.POST) {
                                EventReporter.getInstance().reportEvent("post_page_follow_click", Arrays.asList(
                                        new EventReporter.EventParam("post_id", postId),
                                        new EventReporter.EventParam("post_type", postType),
                                        new EventReporter.EventParam("creator_id", userId + "")
                                ));
                            }
                        }
                    }

                    // RPC failure: the same rollback as a listed failure, using the server's
                    // message when it has one.
                    @Override public void onFollowError(RpcError error) {
                        updateFollowButton(followState);
                        String errMsg = "";
                        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                            errMsg = error.getErrorMessage();
                        }
                        TopToast.showShortToast(errMsg);

                        if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                            EventReporter.getInstance().reportEvent("profile_follow_fail", Arrays.asList(
                                    new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                    new EventReporter.EventParam("error_code", error.toString()),
                                    new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                            ));
                        }
                    }
                });
    }

    /**
     * Follows the same pattern as followUser but sends no greeting, and its failure toasts use the
     * long duration.
     */
    private void unfollowUser(final FollowManager.FollowRelation nextFollowState) {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        FollowApi.unfollowUsers(accountInfo.getUserId(), new long[] {userId},
                new FollowApi.FollowResultCallback() {
                    @Override
                    public void onFollowSuccess(List<FcgiSns.FailedUIDInfo> fail_uid_list,
                            long[] suc_uids) {
                        // A listed failure for the target keeps followState unchanged and redraws
                        // the button from it.
                        if (containsUid(userId, fail_uid_list)) {
                            updateFollowButton(followState);
                            TopToast.showLongToast("");

                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_unfollow_fail", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("error_code", "server error"),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            }

                        } else {
                            // The unfollow takes effect in followState only here; for example
                            // FRIEND becomes FOLLOW_ME.
                            followState = nextFollowState;
                            if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                                EventReporter.getInstance().reportEvent("profile_unfollow_success", Arrays.asList(
                                        new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                                ));
                            } else if (followButton.getFollowButtonOri() == FollowButton.Origin.POST) {
                                EventReporter.getInstance().reportEvent("post_page_unfollow_click", Arrays.asList(
                                        new EventReporter.EventParam("post_id", postId),
                                        new EventReporter.EventParam("post_type", postType),
                                        new EventReporter.EventParam("creator_id", userId + "")
                                ));
                            }
                        }

                    }

                    @Override public void onFollowError(RpcError error) {
                        updateFollowButton(followState);
                        TopToast.showLongToast("");

                        if (followButton.getFollowButtonOri() == FollowButton.Origin.PROFILE) {
                            EventReporter.getInstance().reportEvent("profile_unfollow_fail", Arrays.asList(
                                    new EventReporter.EventParam("profile_id", getProfileIdForReport()),
                                    new EventReporter.EventParam("error_code", error.toString()),
                                    new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.isFollowedBy(followState)))
                            ));
                        }
                    }
                });
    }

    /**
     * Public so callers can redraw from any relation: ME_FOLLOW shows followed, FRIEND shows
     * mutual, and NONE, FOLLOW_ME or any other value shows the follow prompt. For the user's own
     * id the button is hidden whatever the relation.
     */
    public void updateFollowButton(FollowManager.FollowRelation followRelation) {
        if (!isSelf) {
            followButton.setVisibility(View.VISIBLE);
            if (followRelation == FollowManager.FollowRelation.ME_FOLLOW) {
                followButton.showFollowed();
            }else if(followRelation == FollowManager.FollowRelation.FRIEND){
                followButton.showMutualFollowed();
            }else {
                followButton.showFollow();
            }
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    // Computes the relation after toggling follow and shows it on the button right away
    private FollowManager.FollowRelation nextFollowState(FollowManager.FollowRelation followRelation) {
        // Stays NONE when isSelf, and in that case the button is not redrawn.
        FollowManager.FollowRelation nextFollowState = FollowManager.FollowRelation.NONE;
        if (!isSelf) {
            // Only the caller's side flips: ME_FOLLOW goes to NONE, FRIEND to FOLLOW_ME, FOLLOW_ME
            // to FRIEND, and anything else to ME_FOLLOW.
            if (followRelation == FollowManager.FollowRelation.ME_FOLLOW) {
                nextFollowState = FollowManager.FollowRelation.NONE;
            }else if (followRelation == FollowManager.FollowRelation.FRIEND) {
                nextFollowState = FollowManager.FollowRelation.FOLLOW_ME;
            }else if (followRelation == FollowManager.FollowRelation.FOLLOW_ME) {
                nextFollowState = FollowManager.FollowRelation.FRIEND;
            }else {
                nextFollowState = FollowManager.FollowRelation.ME_FOLLOW;
            }
            updateFollowButton(nextFollowState);
        }
        return nextFollowState;
    }

    /**
     * A null or empty failure list means no failure for uid.
     */
    private boolean containsUid(long uid, List<FcgiSns.FailedUIDInfo> failUidList){
        if (failUidList != null && failUidList.size() > 0) {
            for (FcgiSns.FailedUIDInfo failedUIDInfo : failUidList) {
                if(uid == failedUIDInfo.getUID()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The user's own profile reports "0" instead of its id; another user reports the decimal id,
     * so 42 gives "42".
     */
    private String getProfileIdForReport() {
        return isSelf ? "0" : userId + "";
    }
}
