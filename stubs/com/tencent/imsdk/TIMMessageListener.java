// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMMessageListener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
