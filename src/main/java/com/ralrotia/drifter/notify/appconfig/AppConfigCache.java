/*
 * Holds app config in one shared instance as an ordered list of string key/value entries.
 * AppConfigServer.download fills it through load from a JSON object, and put adds or replaces one
 * key. AppConfigServer.upload sends toJson of the whole list, so an entry put before an upload is
 * included in it.
 */
package com.ralrotia.drifter.notify.appconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppConfigCache {
    private static final AppConfigCache instance = new AppConfigCache();

    public static final AppConfigCache getInstance() {
        return instance;
    }

    private List<ConfigEntry> entries = new ArrayList<ConfigEntry>();

    /**
     * Searches linearly by exact key; a null or empty key gives null.
     */
    public ConfigEntry getEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (ConfigEntry entry : entries) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Entries are cleared first, so an empty string leaves the cache empty and a parse error keeps
     * only the entries read before it. For example, {"follower":"5-12-"} gives one entry with key
     * follower.
     */
    public void load(String jsonString) {
        try {
            entries.clear();
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            JSONObject json = new JSONObject(jsonString);

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.getString(key);

                ConfigEntry entry = new ConfigEntry();
                entry.key = key;
                entry.value = value;

                entries.add(entry);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty cache gives "" rather than "{}", and entries with an empty key or value are left
     * out.
     */
    public String toJson() {
        if (entries == null || entries.size() <= 0) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (ConfigEntry entry : entries) {
                if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                    json.put(entry.key, entry.value);
                }
            }
        } catch (Exception e) {
        }

        return json.toString();
    }

    /**
     * Replacing removes the old entry and appends the new one, so a replaced key moves to the end
     * of the list.
     */
    public void put(ConfigEntry newEntry) {
        if (newEntry == null) {
            return;
        }

        ConfigEntry matchEntry = findSameKey(newEntry);
        if (matchEntry != null) {
            entries.remove(matchEntry);
        }
        entries.add(newEntry);
    }

    private ConfigEntry findSameKey(ConfigEntry entry) {
        if (entry == null) {
            return null;
        }

        for (ConfigEntry tempEntry : entries) {
            if (tempEntry.key.equals(entry.key)) {
                return tempEntry;
            }
        }
        return null;
    }

    public static class ConfigEntry {
        public String key = "";
        public String value = "";
    }
}
