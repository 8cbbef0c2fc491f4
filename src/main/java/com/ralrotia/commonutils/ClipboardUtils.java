/*
 * Puts plain text on the system clipboard through the holder's application context, silently doing
 * nothing if that context or the clipboard service is unavailable.
 */
package com.ralrotia.commonutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(String text) {
        if(AppContextHolder.getAppContext() == null)
            return;
        ClipboardManager clipboard =
                (ClipboardManager) AppContextHolder.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null)
            return;
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }
}
