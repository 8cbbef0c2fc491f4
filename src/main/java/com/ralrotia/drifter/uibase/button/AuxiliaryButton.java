/*
 * Declares a UIButton subclass whose three constructors pass context, attributes and default style
 * straight to UIButton, adding no behaviour of its own.
 */
package com.ralrotia.drifter.uibase.button;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrotia.ui.button.UIButton;

public class AuxiliaryButton extends UIButton
{
    public AuxiliaryButton(Context context)
    {
        super(context);
    }

    public AuxiliaryButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AuxiliaryButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
