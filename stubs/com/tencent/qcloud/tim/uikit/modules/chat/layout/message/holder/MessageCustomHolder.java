// Stand-in for the TUIKit chat UI kit: MessageCustomHolder, the row of a custom message; the app's
// subclass draws it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public class MessageCustomHolder extends MessageContentHolder {
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }
}
