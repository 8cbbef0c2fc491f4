// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMCallBack.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
