/*
 * Title view that inflates its layout into itself; both constructors, the XML one included, run
 * the same init.
 */
package com.ralrotia.drifter.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;

public class TalkListTitle extends LinearLayout {

    public TalkListTitle(Context _context) {
        super(_context);
        init(_context);
    }

    public TalkListTitle(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        init(_context);
    }

    private void init(Context _context) {
        LayoutInflater.from(_context).inflate(R.layout.talk_list_title, this);
    }
}
