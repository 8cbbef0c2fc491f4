/*
 * Per-conversation flag bits plus a singleton manager that keeps tips in memory and persists them
 * to one text file per logged-in user. Each setter, add and remove rewrites the whole file from
 * the manager's list, so a tip changes on disk only while that list holds it. loadTips reads the
 * file back through restoreTips, which keeps any in-memory entry over a stored one with the same
 * id.
 */
package com.ralrotia.drifter.talk;

import android.text.TextUtils;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TalkTip {
    public long conversationId;
    /**
     * Masks are tested by exact match against flags: flags 6 (0x2 | 0x4) reads as both pinned and
     * followed.
     */
    public int pinBit = 0x2;
    public int followBit = 0x4;
    public int mentionBit = 0x8;
    public int remindBit = 0x0;

    public long flags = 0;

    public boolean isPinned() {
        return (flags & pinBit) == pinBit;
    }

    public boolean isFollowed() {
        return (flags & followBit) == followBit;
    }

    /**
     * Each set saves at once, rewriting the file with every tip in the manager.
     */
    public void setPinned() {
        flags |= pinBit;
        TalkTipManager.getInstance().saveTips();
    }

    public void setFollowed() {
        flags |= followBit;
        TalkTipManager.getInstance().saveTips();
    }

    public static class TalkTipManager {
        private static final TalkTipManager INSTANCE = new TalkTipManager();

        public static final TalkTipManager getInstance() {
            return INSTANCE;
        }

        public List<TalkTip> tips = new ArrayList<>();

        /**
         * Replaces any tip with the same conversationId, appends the new one at the end, then
         * saves.
         */
        public void addTip(TalkTip _tip) {
            if (_tip == null) {
                return;
            }

            TalkTip existingTip = findTip(_tip.conversationId);
            if (existingTip != null) {
                tips.remove(existingTip);
            }

            tips.add(_tip);

            saveTips();
        }

        public TalkTip findTip(long _conversationId) {

            TalkTip tip = null;

            for (TalkTip item : tips) {
                if (item.conversationId == _conversationId) {
                    tip = item;
                    break;
                }
            }

            return tip;
        }

        /**
         * Saves only when a tip was actually removed; an unknown id leaves the file unchanged.
         */
        public void removeTip(long _conversationId) {
            TalkTip foundTip = null;

            for (TalkTip item : tips) {
                if (item.conversationId == _conversationId) {
                    foundTip = item;
                    break;
                }
            }

            if (foundTip == null) {
                return;
            }

            tips.remove(foundTip);

            saveTips();
        }

        public void saveTips() {
            // Format: "<conversationId>:<flags>-" per tip
            StringBuffer tipsString = new StringBuffer();
            // Tips (12, flags 6) and (34, flags 2) produce "12:6-34:2-"; an empty list produces an
            // empty string.
            for (TalkTip tip : tips) {
                tipsString.append(tip.conversationId);
                tipsString.append(":");
                tipsString.append(tip.flags);
                tipsString.append("-");
            }

            String filePath = getStoragePath();

            File file = new File(filePath);
            BufferedWriter writer = null;
            try {
                // If the file is missing and cannot be created, the save ends without writing
                // anything.
                if (!file.exists() && !file.createNewFile()) {
                    return;
                }

                // FileWriter without append truncates, so the file holds only the current
                // in-memory list, and a save made before loadTips replaces whatever was stored.
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(tipsString.toString());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                AppLogger.logError("LimitTip", e.toString());
                e.printStackTrace();
            }

        }

        public void loadTips() {
            String filePath = getStoragePath();

            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }

            try {
                InputStream inputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined with no separator, so the content is parsed as one record
                // string.
                String line = reader.readLine();
                StringBuffer tipsString = new StringBuffer();
                while (line != null) {
                    tipsString.append(line);
                    line = reader.readLine();
                }

                reader.close();
                inputStream.close();

                restoreTips(tipsString.toString());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Parses the saved format back into tips without saving. Example: "12:6-34:x-" yields only
         * tip 12, because 34's flag fails Long parsing and the exception is swallowed. Ids already
         * in memory are skipped, so in-memory flags win.
         */
        public void restoreTips(String _tipsString) {
            if (TextUtils.isEmpty(_tipsString)) {
                return;
            }

            String[] tipItems = _tipsString.split("-");
            if (tipItems == null) {
                return;
            }

            for (String tipItem : tipItems) {
                if (TextUtils.isEmpty(tipItem)) {
                    continue;
                }

                // Fields after the second are ignored, and items with fewer than two parts are
                // dropped.
                String[] tipValues = tipItem.split(":");
                if (tipValues.length > 1) {
                    String conversationId = tipValues[0];
                    String tipFlag = tipValues[1];
                    try {
                        TalkTip talkTip = new TalkTip();
                        talkTip.conversationId = Long.valueOf(conversationId);
                        talkTip.flags = Long.valueOf(tipFlag);

                        if (findTip(talkTip.conversationId) == null) {
                            tips.add(talkTip);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }

        /**
         * Resolves to <filesDir>/<current userId>/limitChatTip.data, so the file follows whichever
         * user id is set at call time; the user folder is created when missing.
         */
        private String getStoragePath() {
            String folder = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath() + "/" + UserInfo2.getInstance().userId + "/";
            String fileName = "limitChatTip.data";

            String filePath = folder + fileName;
            File file = new File(filePath);
            File parentPath = file.getParentFile();
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }

            return filePath;
        }
    }
}
