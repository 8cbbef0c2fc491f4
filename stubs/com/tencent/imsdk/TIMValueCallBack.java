// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMValueCallBack.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
