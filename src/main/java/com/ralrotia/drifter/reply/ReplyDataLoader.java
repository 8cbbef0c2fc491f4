/*
 * Turns each server notify message into a ReplyData for the generic NotifyDataSource, which is
 * built from an array of type strings. parseReply decides whether the reply targets a post or a
 * comment, then copies sender, reply content, target content and status fields across.
 */
package com.ralrotia.drifter.reply;

import bellenor.common.notify.cgi.FcgiMvpNotify;

import com.ralrotia.drifter.notify.NotifyDataSource;

public class ReplyDataLoader extends NotifyDataSource<ReplyData> {
  public ReplyDataLoader(String[] typeArray) {
    super(typeArray);
  }

  @Override
  protected ReplyData parseItem(FcgiMvpNotify.GetNotifyMsgInfo item) {
    return parseReply(item);
  }

  /**
   * Returns null for a null message. The type starts as a comment reply and becomes a post reply
   * only when the target content id equals the target root id.
   */
  protected ReplyData parseReply(FcgiMvpNotify.GetNotifyMsgInfo item) {
    if (item == null) {
      return null;
    }

    ReplyData data = new ReplyData();
    data.type = ReplyData.ReplyType.REPLY_COMMENT;
    String contentId = item.getTargetContentID();
    String rootId = item.getTargetRootID();
    if (contentId.equals(rootId)) {
      data.type = ReplyData.ReplyType.REPLY_POST;
    }

    data.userProperty = item.getActionUserProperty();
    data.senderId = item.getActionUserID();
    data.senderName = item.getActionUserName();
    data.senderIcon = item.getActionUserIcon();

    // If the action content id does not parse as a number, the stack trace is printed and
    // contentId stays 0.
    try { data.contentId = Long.parseLong(item.getActionContentID()); } catch (NumberFormatException e) { e.printStackTrace(); }
    data.actionSummary = item.getActionContentSummary();
    // Only the first picture of each picture list is kept.
    if (item.getActionContentPicUrlCount() > 0) {
      data.actionPicUrl = item.getActionContentPicUrl(0);
    }
    data.createTime = item.getCreateTimes();
    data.rootId = item.getTargetRootID();
    data.postSummary = item.getTargetContentSummary();

    data.targetSummary = item.getTargetContentSummary();
    if (item.getTargetContentPicListCount() > 0) {
      data.targetPicUrl = item.getTargetContentPicList(0);
    }

    // A status of 0 maps to true and any other value maps to false.
    data.pulled = (item.getPullStatus() == 0);
    data.pushed = (item.getPushStatus() == 0);
    data.cidPath = item.getCIDPath();

    return data;
  }

}
