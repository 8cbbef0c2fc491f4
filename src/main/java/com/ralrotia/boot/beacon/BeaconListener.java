/*
 * Callbacks fired when Beacon reporting becomes ready or its data is flushed.
 */
package com.ralrotia.boot.beacon;

/**
 * Beacon初始化完毕监听器
 * 
 */
interface BeaconListener {
    void onBeaconReady();

    void onBeaconFlushed();
}
