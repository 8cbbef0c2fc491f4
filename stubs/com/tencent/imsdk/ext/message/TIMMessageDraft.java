// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMMessageDraft (a conversation's unsent draft).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public List<TIMElem> getElems() {
        return elems;
    }
}
