// Stand-in for the XG push SDK's XGIOperateCallback (not served); lets the app's code run.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
