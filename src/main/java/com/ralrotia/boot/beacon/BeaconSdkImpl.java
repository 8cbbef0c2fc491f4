/*
 * Forwards each BeaconSdk call one-to-one to the static UserAction methods of the Beacon library
 * and holds no state of its own. Settings such as app key, channel and user ID go straight to that
 * library's static API, so the BeaconUploader is what decides when each is applied.
 */
package com.ralrotia.boot.beacon;

import android.content.Context;

import com.tencent.beacon.event.UserAction;

import java.util.Map;

/**
 * Beacon SDK接口实现，直接调用Beacon SDK中的实现代码即可
 * 
 */
public class BeaconSdkImpl implements BeaconSdk {

    /**
     * 初始化
     */
    @Override
    public void initUserAction(Context context, boolean isMainProcess) {
        UserAction.initUserAction(context, isMainProcess);
    }
    
    /**
     * 提交统计事件，可指定是否实时上报
     */
    @Override
    public boolean onUserActionRealTime(String eventName, boolean isSucc, long eplapse, long size,
            Map<String, String> eventMap, boolean useRealTime) {
        return UserAction.onUserAction(eventName, isSucc, eplapse, size, eventMap, useRealTime);
    }
    
    /**
     * 设置channelId
     */
    @Override
    public void setChannelId(String channelId) {
        UserAction.setChannelID(channelId);
    }
    
    /**
     * 设置userId
     */
    @Override
    public void setUserId(String userId) {
        UserAction.setUserID(userId);
    }
    
    /**
     * 设置appKey
     */
    @Override
    public void setAppKey(String appKey) {
        UserAction.setAppkey(appKey);
    }
    
    
    /**
     * 设置附加属性
     */
    @Override
    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        UserAction.setAdditionalInfo(additionalInfo);
    }
    
    /**
     * 刷新到DB中
     */
    @Override
    public void flushObjectsToDb(boolean shutdownWithDelay) {
        // shutdownWithDelay is passed through unchanged; BeaconUploadTask always passes true,
        // after a successful upload once the uploader is ready.
        UserAction.flushObjectsToDB(shutdownWithDelay);
    }
    
    /**
     * 上报统计项（默认为实时上报）
     */
    @Override
    public boolean onUserAction(String eventName, boolean isSucc, long eplapse, long size, Map<String, String> eventMap) {
        // Unlike onUserActionRealTime, this calls the seven-argument UserAction.onUserAction
        // overload with two extra true flags; BeaconUploader takes this path whenever a task's
        // defaultRealTime is true.
        return UserAction.onUserAction(eventName, isSucc, eplapse, size, eventMap, true, true);
    }

    @Override
    public String getQimei() {
        return UserAction.getQIMEI();
    }
	

}
