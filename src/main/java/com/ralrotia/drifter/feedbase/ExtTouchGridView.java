/*
 * Extends GridView so that a finger lifted over empty space, not over any item, is reported to a
 * listener and consumed; every other touch, and all touches while no listener is set, go to normal
 * GridView handling.
 */
package com.ralrotia.drifter.feedbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ExtTouchGridView extends GridView {

    private InvalidPositionListener invalidPositionListener = null;

    public ExtTouchGridView(Context context) {
        super(context);
    }

    public ExtTouchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtTouchGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(invalidPositionListener != null){
            int touchPos = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Only ACTION_UP is intercepted, so the down and move events of the same gesture still
            // reach GridView.
            if(touchPos== INVALID_POSITION && ev.getAction() == MotionEvent.ACTION_UP) {
                invalidPositionListener.onInvalidPositionTouch();
                return true;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(InvalidPositionListener invalidPositionListener){
        this.invalidPositionListener = invalidPositionListener;
    }

    public interface InvalidPositionListener{
        void onInvalidPositionTouch();
    }
}
