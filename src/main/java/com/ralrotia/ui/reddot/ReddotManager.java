/*
 * Keeps a process-wide registry of Reddot objects keyed by each one's key and pushes state changes
 * to all of them or to named ones. init must be called first, because until then register,
 * unregister and postUpdate do nothing.
 */
package com.ralrotia.ui.reddot;

import android.util.Log;

import java.util.HashMap;

public class ReddotManager {

    private HashMap<String, Reddot> reddots = new HashMap<>();

    private static ReddotManager instance;

    public static void init() {
        if (instance == null) {
            instance = new ReddotManager();
        }
    }

    public static void register(Reddot reddot) {
        if (instance != null) {
            // A second reddot with the same key replaces the first, and only the latest one
            // receives updates.
            instance.reddots.put(reddot.getKey(), reddot);
        }
    }

    public static void unregister(Reddot reddot) {
        if (instance != null) {
            instance.reddots.remove(reddot.getKey());
        }
    }

    // Without keys every registered reddot is updated
    public static void postUpdate(Reddot.State state, String... keys) {
        if (instance != null) {
            if(keys == null || keys.length <= 0) {
                for(Reddot reddot : instance.reddots.values()) {
                    reddot.updateState(state);
                }
            } else {
                for(String key : keys) {
                    Reddot reddot = instance.reddots.get(key);
                    if(reddot != null) {
                        reddot.updateState(state);
                    } else {
                        Log.e("ReddotManager","no this reddot");
                    }
                }
            }
        }
    }
}
