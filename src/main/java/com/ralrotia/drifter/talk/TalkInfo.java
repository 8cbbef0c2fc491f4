/*
 * Per-user talk settings record; expiry defaults to three days (259200 seconds) and creation time
 * to the current epoch second.
 */
package com.ralrotia.drifter.talk;

import java.util.Date;

public class TalkInfo {
    public boolean anonymous = false;
    public boolean allowed = false;
    public long userId = 0;
    public long expireSeconds = 3 * 24 * 3600;
    public String note = "";
    public long createdTime = new Date().getTime() / 1000;
}
