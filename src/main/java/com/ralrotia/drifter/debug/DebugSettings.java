/*
 * Keeps the debug flags in a process-wide singleton that is restored from preferences on first use
 * and saved through ObjectStore.
 */
package com.ralrotia.drifter.debug;

import com.ralrotia.commonutils.AppContextHolder;

/**
 * 调试专用数据
 */

public class DebugSettings extends ObjectStore {

    public static String PREF_NAME = "DebugDataManager";
    private static DebugSettings instance;

    public static DebugSettings getInstance() {
        if (instance == null) {
            synchronized (DebugSettings.class) {
                if (instance == null) {
                    instance = new DebugSettings();
                    // A throwaway instance is created only to call load, and its result replaces
                    // it. When nothing can be read, a fresh instance with all flags false is used
                    // instead.
                    instance = (DebugSettings) instance.load(AppContextHolder.getAppContext(), PREF_NAME);
                    if (instance == null) {
                        // load failed
                        instance = new DebugSettings();
                    }
                }
            }
        }
        return instance;
    }

    // 是否启用Inspector
    public boolean showReport;
    // 是否显示GM信息
    public boolean showGmInfo;
    // 是否开启Banner预览
    public boolean bannerPreview;
}
