/*
 * Abstracts the Beacon statistics calls that BeaconUploader makes, so the uploader works only
 * through this interface and createBeaconSdk decides which implementation backs it.
 */
package com.ralrotia.boot.beacon;

import android.content.Context;

import java.util.Map;

/**
 * 接入的Beacon SDK接口
 *
 */
interface BeaconSdk {

    void initUserAction(Context context, boolean isMainProcess);

    /**
     * useRealTime chooses real-time reporting for this one event, and eventMap carries its string
     * parameters.
     */
    boolean onUserActionRealTime(String eventName, boolean isSucc, long eplapse, long size,
            Map<String, String> eventMap, boolean useRealTime);

    void setAppKey(String appKey);

    void setChannelId(String channelId);

    void setUserId(String userId);

    void setAdditionalInfo(Map<String, String> additionalInfo);

    void flushObjectsToDb(boolean shutdownWithDelay);

    boolean onUserAction(String eventName, boolean isSucc, long eplapse, long size, Map<String, String> eventMap);

    String getQimei();
}
