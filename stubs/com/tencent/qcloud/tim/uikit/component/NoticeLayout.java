// Stand-in for the TUIKit chat UI kit: NoticeLayout, the bar above the message list.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Creates both text views in code, content first, and inflates no layout resource.
 */
public class NoticeLayout extends LinearLayout {
    private final TextView content;
    private final TextView contentExtra;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        contentExtra = new TextView(context);
        addView(content);
        addView(contentExtra);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getContentExtra() {
        return contentExtra;
    }
}
