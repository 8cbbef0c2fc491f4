// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMElem.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
