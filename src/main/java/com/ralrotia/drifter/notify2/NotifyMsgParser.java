/*
 * Overrides the parseItem hook of NotifyDataSource so that each server notification record is
 * turned into a NotifyMsg, copying the record field by field.
 */
package com.ralrotia.drifter.notify2;

import android.text.TextUtils;

import com.ralrotia.drifter.notify.NotifyDataSource;

import bellenor.common.notify.cgi.FcgiMvpNotify;

public class NotifyMsgParser extends NotifyDataSource {

    public NotifyMsgParser(String[] source) {
        super(source);
    }

    @Override
    protected Object parseItem(FcgiMvpNotify.GetNotifyMsgInfo getNotifyMsgInfo) {
        return toNotifyMsg(getNotifyMsgInfo);
    }

    protected NotifyMsg toNotifyMsg(FcgiMvpNotify.GetNotifyMsgInfo item) {
        // A null record yields null rather than an empty message.
        if (item == null) return null;
        NotifyMsg data = new NotifyMsg();
        // The type check ignores case, so "bc_comment_like" also maps to WARM_COMMENT. Any other
        // non-empty type becomes WARM_POST, and an empty one keeps the default WARM_POST.
        if (!TextUtils.isEmpty(item.getMsgType())) {
            if (item.getMsgType().toUpperCase().equals("BC_COMMENT_LIKE")) {
                data.type = NotifyMsg.MsgType.WARM_COMMENT;
            } else {
                data.type = NotifyMsg.MsgType.WARM_POST;
            }
        }
        data.msgId = item.getMsgID();
        data.actionUserProperty = item.getActionUserProperty();
        data.pullStatus = item.getPullStatus();
        data.pushStatus = item.getPushStatus();
        data.createTime = item.getCreateTimes();
        data.actionUserId = item.getActionUserID();
        data.actionUserName = item.getActionUserName();
        data.actionUserIcon = item.getActionUserIcon();
        data.actionLatitude = item.getActionLatitude();
        data.actionLongitude = item.getActionLongitude();
        // rootId and targetRootId both take the target root id from the record.
        data.rootId = item.getTargetRootID();
        data.targetRootId = item.getTargetRootID();

        data.targetContentSummary = item.getTargetContentSummary();
        // Only the first picture is kept; with no pictures, targetContentPic stays null.
        if (item.getTargetContentPicListCount() > 0) {
            data.targetContentPic = item.getTargetContentPicList(0);
        }
        data.cidPath = item.getCIDPath();

        return data;
    }
}
