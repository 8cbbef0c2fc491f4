/*
 * Inflates a layout and shows a people count followed by a string-resource suffix in a single text
 * view.
 */
package com.ralrotia.drifter.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

public class MainMatchTopView extends LinearLayout
{

    private TextView numberView;

    public MainMatchTopView(Context context)
    {
        super(context);
        initView(context);
    }

    public MainMatchTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Clamps the count to the range 1 to Integer.MAX_VALUE before display: e.g. 0 or -5 shows 1,
     * and 3000000000 shows 2147483647.
     */
    public void setNumber(long number)
    {
        if (number <= 0)
        {
            number = 1;
        }
        number = number >= Integer.MAX_VALUE ? Integer.MAX_VALUE : number;
        numberView.setText(number + ResourceUtils.getString(R.string.match_peopel_number));
    }

    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.main_match_top_view, this);
        numberView = this.findViewById(R.id.match_number);
    }
}
