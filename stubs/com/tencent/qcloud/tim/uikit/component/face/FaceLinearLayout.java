// Stand-in for the TUIKit chat UI kit: FaceLinearLayout, a panel of the faces and a delete key.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FaceLinearLayout extends LinearLayout {
    private OnEmojiClickListener listener;

    public FaceLinearLayout(Context context) {
        this(context, null);
    }

    public FaceLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        // Only the eight built-in faces appear, with no custom face groups, so onCustomFaceClick
        // is never called from here.
        for (Emoji emoji : FaceManager.getEmojiList()) {
            ImageView view = new ImageView(context);
            view.setImageBitmap(emoji.getIcon());
            view.setContentDescription(emoji.getFilter());
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            });
            grid.addView(view);
        }
        TextView delete = new TextView(context);
        delete.setText("⌫");
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiDelete();
            }
        });
        grid.addView(delete);
        addView(grid);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int groupIndex, Emoji emoji);
    }
}
