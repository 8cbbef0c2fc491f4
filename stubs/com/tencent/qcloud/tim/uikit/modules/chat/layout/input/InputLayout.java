// Stand-in for the TUIKit chat UI kit: InputLayout, the base of the chat's input bar.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {
    public InputLayout(Context context) {
        super(context);
    }
}
