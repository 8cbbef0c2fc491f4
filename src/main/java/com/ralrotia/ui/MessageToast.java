/*
 * Creates a standard Toast with null text, then sets the given text, and returns a plain Toast
 * rather than a MessageToast.
 */
package com.ralrotia.ui;

import android.content.Context;
import android.widget.Toast;

public class MessageToast extends Toast
{
	public static Toast makeToast(Context context, CharSequence text, int duration)
	{
		Toast toast = Toast.makeText(context, null, duration);
		toast.setText(text);
		
		return toast;
	}
	
	protected MessageToast()
	{
		super(null);
	}
}
