/*
 * Declares a UIButton subclass that only forwards its three constructor forms to UIButton and adds
 * no fields, drawing or other behaviour.
 */
package com.ralrotia.drifter.uibase.button;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrotia.ui.button.UIButton;

public class SecondButton extends UIButton {

	public SecondButton(Context context) {
		super(context);
	}

	public SecondButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SecondButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
