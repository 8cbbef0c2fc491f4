/*
 * Layout that fills itself from the user_suspend_view resource, the same way whether built in code
 * or from XML.
 */
package com.ralrotia.drifter.uibase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;

public class UserSuspendView extends LinearLayout {

    public UserSuspendView(Context context) {
        super(context);
        inflateViews(context);
    }

    public UserSuspendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this layout.
        inflater.inflate(R.layout.user_suspend_view,this);
    }
}
