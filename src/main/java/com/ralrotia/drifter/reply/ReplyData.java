/*
 * Holds one reply notification as parsed from the server, with sender, reply and target fields,
 * plus status flags. Reads official and suspended state through UserInfoData and orders replies
 * newest first by creation time.
 */
package com.ralrotia.drifter.reply;

import com.ralrotia.drifter.userinfo.UserInfoData;

public class ReplyData implements Comparable {

  public enum ReplyType {
    REPLY_POST,
    REPLY_COMMENT
  }

  public String rootId = "";
  public String senderName = "";
  public long senderId;
  public String senderIcon;

  public boolean pulled = false;
  public boolean pushed = false;

  public String targetSummary = "";
  public String targetPicUrl = "";

  public String actionSummary = "";
  public String actionPicUrl = "";
  public long contentId;

  public ReplyType type = ReplyType.REPLY_POST;
  public String cidPath = "";
  /**
   * Bit flags read by UserInfoData for the official and suspended checks.
   */
  public long userProperty = 0;

  public long createTime;
  public String postSummary = "";

  /**
   * Casts its argument, so comparing with anything other than a ReplyData throws
   * ClassCastException.
   */
  @Override
  public int compareTo(Object data) {
    return compareCreateTime((ReplyData)data);
  }

  public boolean isOfficial() {
    return UserInfoData.hasFlag100(userProperty);
  }
  public boolean isSuspended() {
    return UserInfoData.hasFlag1(userProperty);
  }

  /**
   * Orders by descending createTime: for 200 against 100 the difference is positive, so the result
   * is -1 and the newer reply sorts first.
   */
  public int compareCreateTime(ReplyData rep) {
    if (createTime - rep.createTime > 0) {
      return -1;
    }
    if (createTime - rep.createTime < 0) {
      return 1;
    }
    return 0;
  }
}
