/*
 * Holds one user's profile for UserInfoCache and its file. It parses a "limit-score-type" level
 * string into three ints and tests single bits of a flags word.
 */
package com.ralrotia.drifter.userinfo;

import com.ralrotia.commonutils.log.AppLogger;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public long userId;
    public String name;
    public String remark;
    public String avatarUrl;
    public long lastActiveTime = 0;
    public int levelType;
    public int levelLimit;
    public int levelScore;
    public int sex;
    public int age;
    public int status;
    public int fansCount;
    public int followCount;
    public String extraJson = "";

    private String rawInfo;
    // info format: "limit-score-type", missing parts keep their defaults
    public void parseInfo(String info) {
        // Defaults apply first. "3000-120-2" gives 3000, 120, 2; "3000" gives 3000, 0, 1; "-50"
        // leaves the limit at 2000 and sets score 50. A non-numeric part stops parsing and keeps
        // earlier values, so "3000-x-2" gives 3000, 0, 1. A null info is caught and logged, and
        // the defaults are kept.
        rawInfo = info;
        levelLimit = 2000;
        levelScore = 0;
        levelType = 1;
        try {
            if(info.length() > 0) {
                String[] levelArr = info.split("-");
                String minS = levelArr.length > 0 ? levelArr[0] : "";
                String scoreS = levelArr.length > 1 ? levelArr[1] : "";
                String typeS = levelArr.length > 2 ? levelArr[2] : "";

                if(minS.length() > 0) {
                    levelLimit = Integer.parseInt(minS);
                }
                if(scoreS.length() > 0) {
                    levelScore = Integer.parseInt(scoreS);
                }
                if(typeS.length() > 0) {
                    levelType = Integer.parseInt(typeS);
                }
            }
        } catch (Exception e) {
            AppLogger.logError("UserInfoData", e.toString());

        }

    }
    /**
     * Tests the bit with value 256, the same mask CommentAuthor.isOfficial uses. hasFlag1 below
     * tests the bit with value 1, as isSuspended does.
     */
    public static boolean hasFlag100(long flags) {
        return (flags & 256L) == 256L;
    }
    public static boolean hasFlag1(long flags) {
        return (flags & 1L) == 1L;
    }

}
