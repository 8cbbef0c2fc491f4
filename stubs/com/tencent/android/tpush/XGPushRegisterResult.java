// Stand-in for the XG push SDK's XGPushRegisterResult (not served); lets the app's code run.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
