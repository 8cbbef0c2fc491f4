// Stand-in for the TUIKit chat UI kit: PopupList, a row of menu items over a message.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class PopupList {
    private final Context context;

    public PopupList(Context context) {
        this.context = context;
    }

    /**
     * rawX and rawY are ignored and the row always drops below the anchor view, whereas the real
     * list is placed at the touch point.
     */
    public void showPopupListWindow(View anchorView, int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        // The anchor is passed as both the adapter view and the context view, and a false answer
        // from showPopupList cancels the popup.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        LinearLayout row = new LinearLayout(context);
        PopupWindow window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < popupItemList.size(); i++) {
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setPadding(30, 20, 30, 20);
            int position = i;
            item.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) {
                    listener.onPopupListClick(anchorView, contextPosition, position);
                }
            });
            row.addView(item);
        }
        window.showAsDropDown(anchorView);
    }

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
