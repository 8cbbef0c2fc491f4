/*
 * Inflates red_point_view into this LinearLayout and shows a stored number in its text_view_number
 * view.
 */
package com.ralrotia.ui.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class RedPointView extends LinearLayout{
    private int number = 0;
    private TextView numberView;
    public RedPointView(Context context) {
        super(context);
        initView(context);
    }

    public RedPointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_point_view, this);
        numberView = (TextView)findViewById(R.id.text_view_number);
    }

    public int getNumber() {
        return number;
    }

    /**
     * Stores the number as given and shows it as text up to 99, while 100 or more shows "...";
     * negative values are shown unchanged, e.g. -1.
     */
    public void setNumber(int number) {
        this.number = number;
        if (number > 99) {
            numberView.setText("...");
        } else {
            numberView.setText("" + number);
        }
    }
}
