// Stand-in for the Tencent LiteAV player SDK's video surface TXCloudVideoView (com.tencent.rtmp.ui),
// not served: a plain empty FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void onDestroy() {
    }
}
