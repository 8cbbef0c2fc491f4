/*
 * Wraps a bottom-sheet date picker that keeps the chosen year, month and day in fields and hands
 * them to a listener when the done button is tapped. The constructor inflates the layout, wires
 * the done and close buttons, and reads the dialog's private behavior field by reflection so that
 * a drag snaps the sheet back to expanded. setDate seeds the fields and must come before show(),
 * because show() initializes the DatePicker from them, bounds it between a fixed earliest date and
 * now, and writes each change back into them.
 */
package com.ralrotia.drifter.register;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.DatePicker;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.button.UIButton;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerDialog {

    /**
     * These defaults stay until setDate or a picker change replaces them; month is zero-based, as
     * in Calendar and DatePicker.
     */
    int year = 2000;
    int month;      // 0 = January
    int day = 1;
    private DateSelectListener listener = null;
    private BottomSheetDialog dialog;

    public DatePickerDialog(final Context context) {
        dialog = new BottomSheetDialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_picker);

        // Clears the sheet container's background so only the layout's own background shows; it is
        // skipped if the window or the container is missing.
        if (dialog.getWindow() != null && dialog.getWindow().findViewById(R.id.design_bottom_sheet) != null) {
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        UIButton doneButton = dialog.findViewById(R.id.date_picker_ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields hold the last picked value, or the setDate or default value if the
                // picker was never moved; the dialog closes whether or not a listener is set.
                if (listener != null) {
                    listener.onDateSet(year, month, day);
                }
                dialog.cancel();
            }
        });
        dialog.findViewById(com.ralrotia.drifter.R.id.face_select_close).setOnClickListener(this::closeDialog);
        try {
            // The private field named behavior is read by name; if it is missing or access fails,
            // the exception is only printed and the sheet keeps its default drag handling.
            Field f = dialog.getClass().getDeclaredField("behavior");
            f.setAccessible(true);//允许访问
            Object obj = f.get(dialog);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) obj;
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Forcing EXPANDED as soon as a drag starts keeps the sheet from being swiped
                    // down, leaving dismissal to the buttons and to cancelling.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private void closeDialog(View v) {
        dialog.cancel();
    }


    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void show() {
        DatePicker datePicker = dialog.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        // The max date is the current moment, so future dates cannot be picked.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        // The same Calendar is then moved back to the earliest allowed date, and its time of day
        // stays the current one.
        calendar.set(Calendar.YEAR,1949);
        calendar.set(Calendar.MONTH,Calendar.OCTOBER);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        // init shows the stored date and installs the listener that copies every change into the
        // fields that the done button later reads.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DatePickerDialog.this.year = year;
                DatePickerDialog.this.month = monthOfYear;
                DatePickerDialog.this.day = dayOfMonth;
            }
        });
        dialog.show();
    }

    public interface DateSelectListener {
        void onDateSet(int year, int month, int day);
    }
}
