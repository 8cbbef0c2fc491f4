/*
 * A broadcast receiver: on each broadcast it receives, it reads the active network from the
 * ConnectivityManager of the Activity given at construction and forwards it to the listener. The
 * NetworkInfo can be null when no network is active, so listeners must handle null.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @describe 网络状态广播接收器
 */

public class NetworkChangeReceiver extends BroadcastReceiver{
    private Activity activity;
    private NetworkStateListener listener;

    public NetworkChangeReceiver(Activity activity, NetworkStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system service comes from the stored activity, not from the context argument, so the
        // activity must be non-null.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(listener!=null)
            listener.onNetworkStateChanged(networkInfo);
    }
}
