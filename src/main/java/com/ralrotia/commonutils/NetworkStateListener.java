/*
 * Callback interface that is handed a NetworkInfo when network state changes.
 */
package com.ralrotia.commonutils;

import android.net.NetworkInfo;

public interface NetworkStateListener {
    void onNetworkStateChanged(NetworkInfo netInfo);
}
