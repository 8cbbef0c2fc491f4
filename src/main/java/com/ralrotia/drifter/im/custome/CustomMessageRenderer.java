/*
 * Base for renderers of custom message rows. Each keeps its owning holder and row view, and
 * subclasses implement bindMessage to draw one parsed message.
 */
package com.ralrotia.drifter.im.custome;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class CustomMessageRenderer {
    protected View view = null;
    protected CustomMessageHolder holder = null;

    public CustomMessageRenderer(CustomMessageHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    public abstract void bindMessage(CustomMessageBase message, MessageInfo info);
}
