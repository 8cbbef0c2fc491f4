/*
 * Main-page tab that embeds a WishEntryFragment's view directly, without a fragment transaction.
 * initView calls createView itself, adds the result full size and hides its back button; onShow
 * and onHide map to the fragment's onResume and onPause. The context must be an Activity.
 */
package com.ralrotia.drifter.match;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrotia.drifter.main.MainPageBase;
import com.ralrotia.drifter.wish.WishEntryFragment;

public class MainMatchView extends MainPageBase
{

    WishEntryFragment wishPage;

    public MainMatchView(Context context)
    {
        super(context);
        initView(context);
    }

    public MainMatchView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        wishPage = new WishEntryFragment();
        // A context that is not an Activity throws ClassCastException here, during construction.
        wishPage.setContext((Activity)context);
        View wishView = wishPage.createView(LayoutInflater.from(context), this);

        addView(wishView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wishPage.setBackButtonVisible(false);
    }

    @Override
    public void onShow()
    {
        super.onShow();
        // super runs first, and the embedded page then gets its resume callback by hand, since no
        // FragmentManager drives it.
        wishPage.onResume();
    }

    @Override
    public void onHide()
    {
        super.onHide();
        wishPage.onPause();
    }
}
