// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMRefreshListener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
