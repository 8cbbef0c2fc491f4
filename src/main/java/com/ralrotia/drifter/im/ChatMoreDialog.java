/*
 * Shows a bottom-sheet menu of chat actions, with the buttons chosen by a bit mask passed to the
 * constructor, and reports the tapped choice to an optional listener. The constructor builds the
 * dialog, hides every action button except cancel, then shows one button for each set bit.
 * setListener returns the dialog, so it can be chained before show. Each tap closes the sheet and
 * passes on either onCancel or that button's bit value, so callers compare the reported option
 * against the bits they passed in.
 */
package com.ralrotia.drifter.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.drifter.R;

import java.lang.reflect.Field;

public class ChatMoreDialog {
    private BottomSheetDialog dialog;
    private TextView profileButton;
    private TextView peachButton;
    private TextView cancelButton;
    private TextView blackButton;
    private TextView deleteButton;

    /**
     * Only the button handler calls this listener, so closing the sheet with the back key or an
     * outside touch calls neither method.
     */
    public interface ChatMoreListener {
        void onCancel();

        // 也是选项的int
        void onOptionSelected(int option);
    }

    private ChatMoreListener listener;
    /**
     * One handler serves all five buttons and tells them apart by view identity. The peach branch
     * notifies the listener before cancelling; the other branches cancel first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelButton) {
                dialog.cancel();

                if (listener != null)
                    listener.onCancel();
            } else if (view == profileButton) {
                dialog.cancel();

                if (listener != null)
                    listener.onOptionSelected(2);
            } else if (view == peachButton) {
                if (listener != null)
                    listener.onOptionSelected(4);

                dialog.cancel();
            } else if (view == blackButton) {
                dialog.cancel();

                if (listener != null)
                    listener.onOptionSelected(8);
            } else if (view == deleteButton) {
                dialog.cancel();

                if (listener != null)
                    listener.onOptionSelected(16);
            }
        }
    };

    public ChatMoreDialog(Context context, int options) {
        dialog = new BottomSheetDialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.chat_more);

        // Clears the default background of the sheet container so the layout's own background
        // shows. This is skipped when the window or the container is not found.
        if (dialog.getWindow() != null && dialog.getWindow().findViewById(R.id.design_bottom_sheet) != null) {
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        profileButton = dialog.findViewById(R.id.chat_profile);
        peachButton = dialog.findViewById(R.id.chat_peach);
        cancelButton = dialog.findViewById(R.id.chat_cancel);
        blackButton = dialog.findViewById(R.id.chat_black);
        deleteButton = dialog.findViewById(R.id.chat_delete);

        profileButton.setOnClickListener(clickListener);
        peachButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        blackButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        // Every button is reset before the mask is applied, so cancel stays visible for any mask
        // and each unset bit leaves its button gone.
        cancelButton.setVisibility(View.VISIBLE);
        profileButton.setVisibility(View.GONE);
        peachButton.setVisibility(View.GONE);
        blackButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // 按选项位显示对应按钮
        if ((options & 2) == 2)
            profileButton.setVisibility(View.VISIBLE);

        if ((options & 4) == 4)
            peachButton.setVisibility(View.VISIBLE);

        if ((options & 8) == 8)
            blackButton.setVisibility(View.VISIBLE);

        if ((options & 16) == 16)
            deleteButton.setVisibility(View.VISIBLE);

        // Reads the dialog's private behavior field by reflection to attach a state callback. If
        // the field is absent or not accessible, the error is only printed and the sheet keeps its
        // default drag handling.
        Field behaviorField = null;
        try {
            behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int i) {
                    // Forcing the expanded state whenever a drag starts keeps the sheet from being
                    // dragged shut. Because the dialog is cancelable, it can still close through
                    // its buttons, the back key or an outside touch.
                    if (i == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {

                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public ChatMoreDialog setListener(ChatMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
