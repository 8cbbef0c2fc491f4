// Stand-in for the TUIKit chat UI kit: Emoji, one face of the face panel.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;

public class Emoji {
    private final String filter;
    private final String desc;
    private final Bitmap icon;

    Emoji(String filter, String desc, Bitmap icon) {
        this.filter = filter;
        this.desc = desc;
        this.icon = icon;
    }

    public String getFilter() {
        return filter;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
