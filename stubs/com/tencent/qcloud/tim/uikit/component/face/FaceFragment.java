// Stand-in for the TUIKit chat UI kit: FaceFragment, the face panel as a platform Fragment.
package com.tencent.qcloud.tim.uikit.component.face;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FaceFragment extends Fragment {
    private OnEmojiClickListener listener;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FaceLinearLayout panel = new FaceLinearLayout(inflater.getContext());
        panel.setListener(new FaceLinearLayout.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                if (listener != null) listener.onEmojiDelete();
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                if (listener != null) listener.onEmojiClick(emoji);
            }

            // Never reached in these stubs, because the panel shows no custom face groups and
            // never calls onCustomFaceClick.
            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {
                if (listener != null) listener.onCustomFaceClick(groupIndex, emoji);
            }
        });
        return panel;
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int index, Emoji emoji);
    }
}
