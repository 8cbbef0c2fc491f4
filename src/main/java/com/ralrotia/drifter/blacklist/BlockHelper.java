/*
 * Runs the block flow from the UI. It shows a confirmation dialog, sends the block request for the
 * current user, and then shows a result dialog that records the block locally. The id is added to
 * BlackListManager, which notifies its listeners, only when the user confirms the result dialog.
 * One instance exists, created through the holder class.
 */
package com.ralrotia.drifter.blacklist;

import android.content.Context;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.ui.toast.TopToast;

import java.util.List;

public class BlockHelper {
    private BlockHelper() {}

    /**
     * The same context is used later for the result dialog, after the request returns, so it must
     * still be able to show dialogs at that point.
     */
    public void showBlockDialog(Context context, final long uid) {
        QueryDialog.showQueryDialog(true, context, ResourceUtils.getString(R.string.black_title),
                ResourceUtils.getString(R.string.black_desc),
                ResourceUtils.getString(R.string.dialog_confirm),
                ResourceUtils.getString(R.string.chat_message_cancel),
                new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        long[] uids = {uid};
                        BlockApi.blockUsers(UserInfo2.getInstance().userId, uids, new BlockApi.BlockIdsCallback() {
                            @Override
                            public void onFailList(List<Long> failUids) {
                                // Only the first failed id is checked. If it equals uid, a short
                                // toast reports the failure. A null or empty list, or a list that
                                // starts with another id, counts as success. For example, [uid]
                                // shows the toast and [] opens the result dialog.
                                if (failUids != null && failUids.size() > 0) {
                                    // The Long is unboxed to compare with the primitive uid, so
                                    // values are compared, not references.
                                    if (failUids.get(0) == uid) {
                                        TopToast.showShortToast("网络出错，请稍后重试");
                                    } else {
                                        blockUser(context, uid);
                                    }
                                } else {
                                    blockUser(context, uid);
                                }
                            }

                            @Override
                            public void onError(String errorString) {
                                // Any transport or parse error shows a generic failure toast and
                                // opens no result dialog.
                                TopToast.showShortToast("操作失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void blockUser(Context context, final long uid) {
        showBlockResult(context, uid);
    }

    private void showBlockResult(Context context, final long uid) {
        // Shown with an empty title and empty cancel text. Cancelling leaves the local list
        // unchanged.
        QueryDialog.showQueryDialog(true, context, "",
                ResourceUtils.getString(R.string.black_result),
                ResourceUtils.getString(R.string.dialog_confirm),
                "", new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // The server has already accepted the block, so this step only updates the
                        // local list and notifies its listeners.
                        BlackListManager.getInstance().addBlack(uid);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public static final BlockHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BlockHelper INSTANCE = new BlockHelper();
    }
}
