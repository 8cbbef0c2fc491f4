/*
 * Styles a UIButton with a fixed colour palette and ties its text colour to its state.
 * readAttributes reads state, text, text size and colour, image size and the pressed and disabled
 * images from the UIButton styleable, then calls startRotation. That method sets the background
 * colours, corner radius and the three text colours that setState later picks from, so these come
 * from colour resources rather than from the attribute set.
 */
package com.ralrotia.drifter.uibase.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.DensityUtils;
import com.ralrotia.ui.button.UIButton;

public class MainButton extends UIButton {

	public MainButton(Context context) {
		super(context);
	}

	public MainButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int normalColor;
    public int selectedColor;
    public int disabledColor;
	
	@Override
	public void readAttributes(AttributeSet attrs, int could_be_zero)
	{
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UIButton, could_be_zero, 0);

        state = a.getInt(9, 0);

        text = a.getString(10);
        // Text size falls back to 12 dp and text colour to white when the attributes are absent.
        textSize = a.getDimension(12, DensityUtils.dp2px(getContext(), 12));
        textColor = a.getColor(11, Color.WHITE);

        imageWidth = (int) a.getDimension(6, 0);
        imageHeight = (int) a.getDimension(5, 0);
        startRotation();

        int pressedImageId = a.getResourceId(7, -1);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), pressedImageId);

        int disabledImageId = a.getResourceId(0, -1);
        disabledBitmap = BitmapFactory.decodeResource(getResources(), disabledImageId);

        // The TypedArray is recycled only after every value, including both image ids, has been
        // read.
        a.recycle();
	}
	
	private void startRotation()
    {
		backgroundColor = ResourceUtils.getColor(R.color.C1_NORMAL);
        gradientBackgroundColor = ResourceUtils.getColor(R.color.C2_NORMAL);
        pressedBackgroundColor = ResourceUtils.getColor(R.color.C1_TAP);
        gradientPressedBackgroundColor = ResourceUtils.getColor(R.color.C2_TAP);
    	disabledBackgroundColor = ResourceUtils.getColor(R.color.C1_DISABLE);
    	gradientDisabledBackgroundColor = ResourceUtils.getColor(R.color.C2_DISABLE);
    	// 8 dp corner radius in pixels, rounded: at density 2 it is 16.5, cast to 16.
    	radius = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    	
    	normalColor = ResourceUtils.getColor(R.color.A6_WHITE88);
        selectedColor = ResourceUtils.getColor(R.color.A7_WHITE64);
        disabledColor = ResourceUtils.getColor(R.color.A5_WHITE44);
	}
	
	/**
	 * States 0, 1 and 3 map to the normal, selected and disabled text colours; any other state
	 * keeps the current text colour but is still stored and redrawn.
	 */
	@Override
    public void setState(int state)
    {
		if(state == 0){
    		textColor = normalColor;
    	}
    	else if(state == 1){
    		textColor = selectedColor;
    	}
    	else if(state == 3){
    		textColor = disabledColor;
    	}
        this.state = state;
        invalidate();
    }
}
