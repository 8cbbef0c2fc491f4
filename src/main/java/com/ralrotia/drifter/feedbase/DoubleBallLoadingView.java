/*
 * Shows a loading indicator of two animated ball images that can be swapped for a header or footer
 * tip text, or replaced by an empty view. The constructors inflate the layout into this view and
 * load both animations once. Callers then start or stop the animation and call the tip and
 * empty-view setters, which only change text and visibility on the views found at inflation.
 */
package com.ralrotia.drifter.feedbase;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class DoubleBallLoadingView extends LinearLayout {

    private TextView headerTip = null;
    private TextView footerTip = null;

    private RelativeLayout loadingBall = null;
    private ImageView leftBall = null;
    private ImageView rightBall = null;

    private Animation leftAnimation = null;
    private Animation rightAnimation = null;

    private View emptyView;
    private View footerContent;

    public DoubleBallLoadingView(Context context) {
        super(context);
        initViews();
        initAnimations();
    }

    public DoubleBallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAnimations();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.double_ball_loading_view, this);

        leftBall = (ImageView)findViewById(R.id.double_view_loading_left);
        rightBall = (ImageView)findViewById(R.id.double_view_loading_right);
        loadingBall = (RelativeLayout)findViewById(R.id.double_view_loading_ball);
        headerTip = (TextView)findViewById(R.id.double_view_header_tip);
        footerTip = (TextView)findViewById(R.id.double_view_footer_tip);
        emptyView = findViewById(R.id.double_view_empty_view);
        footerContent= findViewById(R.id.double_view_footer_content_layout);

    }

    private void initAnimations(){
        leftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.double_ball_ani_left);
        rightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.double_ball_ani_right);
    }

    /**
     * Overloads View.startAnimation(Animation) with no argument; each ball runs its own preloaded
     * animation, and the same Animation objects are reused on every call.
     */
    public void startAnimation(){
        leftBall.startAnimation(leftAnimation);
        rightBall.startAnimation(rightAnimation);
    }

    public void stopAnimation(){
        leftBall.clearAnimation();
        rightBall.clearAnimation();
    }

    /**
     * Clearing the movement method makes plain text stop handling touches as links, undoing any
     * LinkMovementMethod left by the Spannable overload.
     */
    public void setTipText(String text, boolean isHeader){
        if(isHeader){
            headerTip.setText(text);
            headerTip.setMovementMethod(null);
        }else{
            footerTip.setText(text);
            footerTip.setMovementMethod(null);
        }
    }

    /**
     * LinkMovementMethod lets ClickableSpans inside the spannable respond to taps.
     */
    public void setTipText(Spannable spannable, boolean isHeader){
        if(isHeader) {
            headerTip.setText(spannable);
            headerTip.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            footerTip.setText(spannable);
            footerTip.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Header and footer share one ball group, so showing either tip hides the balls and hiding
     * either tip shows them again, whatever the other tip's state is.
     */
    public void setTipVisible(boolean visible, boolean isHeader){
        TextView textView;
        if(isHeader){
            textView = headerTip;
        }else{
            textView = footerTip;
        }

        if(visible){
            textView.setVisibility(View.VISIBLE);
            loadingBall.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.GONE);
            loadingBall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing in this class shows the footer content again once this has run.
     */
    public void showEmptyView(){
        footerContent.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }


}
