/*
 * Receives push Bundles keyed by PushManager2 constants; context is null via dispatchMessage.
 */
package com.ralrotia.push;

import android.content.Context;
import android.os.Bundle;

public interface PushListener {
    public void onMessage(Context context, Bundle msg);
}
