/*
 * Builds a follow control by inflating a layout into this RelativeLayout and driving its inner
 * UIButton, label and image through three display states. Callers set the origin and an optional
 * size first, then call showFollow, showFollowed or showMutualFollowed. Each of these re-applies
 * size and colours before toggling the label and picking an icon, so the latest call fully decides
 * the look. The origin chooses between one shared style for IM and POST and a bordered,
 * transparent style for PROFILE. Taps on the inner button reach the registered listener only while
 * this view is enabled.
 */
package com.ralrotia.drifter.uibase.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.ui.button.UIButton;

public class FollowButton extends RelativeLayout
{
    /**
     * The show methods treat IM and POST identically, so the other branch of each check is reached
     * only by PROFILE.
     */
    public enum Origin {
        IM,
        PROFILE,
        POST,
    }

    private UIButton followButton;
    private TextView followText;
    private ImageView followImage;
    /**
     * Optional width and height in dp, used only by the unfollowed state; null means the 66 by 32
     * default.
     */
    private Size size;

    public interface FollowClickListener
    {
        public void onFollow();
    }
    /**
     * Single listener slot: setting a new one replaces the old, and null makes clicks do nothing.
     */
    private FollowButton.FollowClickListener callback;
    /**
     * Defaults to IM, so a button whose origin is never set gets the IM and POST styling and
     * icons.
     */
    private Origin followButtonOri = Origin.IM;

    public FollowButton(Context context)
    {
        super(context);
        initView(context);
    }

    public FollowButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public void setCallback(FollowButton.FollowClickListener callback)
    {
        this.callback = callback;
    }

    public Origin getFollowButtonOri() {
        return followButtonOri;
    }

    public void setFollowButtonOri(Origin followButtonOri) {
        this.followButtonOri = followButtonOri;
    }

    /**
     * Hides the label and shows a followed icon chosen by origin, always at the fixed 32 by 32 dp
     * size, ignoring any size from setSize.
     */
    public void showFollowed()
    {
        applyOriStyle();
        followText.setVisibility(GONE);
        followImage.setVisibility(VISIBLE);
        if(this.followButtonOri == Origin.IM || this.followButtonOri == Origin.POST)
        {
            followImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.im_followed));
        }
        else
        {
            followImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.profile_followed));
        }
    }

    /**
     * Restores label plus icon with the gradient colour set; the size comes from setSize when
     * given, otherwise 66 by 32 dp.
     */
    public void showFollow()
    {
        applyDefaultStyle();
        followText.setVisibility(VISIBLE);
        followImage.setVisibility(VISIBLE);
        followImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.follow_icon));
    }

    /**
     * Same flow as showFollowed, differing only in the mutual-follow icons.
     */
    public void showMutualFollowed()
    {
        applyOriStyle();
        followText.setVisibility(GONE);
        followImage.setVisibility(VISIBLE);
        if(this.followButtonOri == Origin.IM || this.followButtonOri == Origin.POST)
        {
            followImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.im_mutual_followed));
        }
        else
        {
            followImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.profile_mutual_followed));
        }
    }

    /**
     * Only stores the size; nothing changes on screen until the next showFollow call applies it.
     */
    public void setSize(int width, int height) {
        this.size = new Size(width, height);
    }

    private void initView(Context context)
    {
        // Inflating with this as parent attaches the layout's views here, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.follow_button, this);
        followButton = findViewById(R.id.follow_button);
        followButton.setOnClickListener(v -> this.onFollowClicked(v));
        followText = findViewById(R.id.follow_text);
        followImage = findViewById(R.id.follow_image);
    }

    private void onFollowClicked(View view)
    {
        // A disabled view swallows the tap instead of notifying the listener.
        if(!isEnabled())
        {
            return;
        }

        if(callback != null)
        {
            callback.onFollow();
        }
    }

    /**
     * Converts dp to pixels with round-half-up: 66 dp at density 3 gives 198.5, cast to 198. Only
     * LinearLayout and RelativeLayout params are resized; any other params type, or none yet,
     * leaves the size unchanged.
     */
    private void applySize(int width, int height) {
        float scale = getResources().getDisplayMetrics().density;
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = (int)(width * scale + 0.5f);
            params.height = (int)(height * scale + 0.5f);
            setLayoutParams(params);
        } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = (int)(width * scale + 0.5f);
            params.height = (int)(height * scale + 0.5f);
            setLayoutParams(params);
        }
    }

    private void applyOriStyle()
    {
        // Set size first
        applySize(32, 32);

        // IM and POST get a flat borderless fill with the same colour for normal, pressed and
        // disabled, so the fill never changes with state.
        if(this.followButtonOri == Origin.IM || this.followButtonOri == Origin.POST)
        {
            followButton.setBorderOffset(0.0f);
            followButton.setBorderWidth(0);
            followButton.setBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
            followButton.setGradient_backgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
            followButton.setPressedBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
            followButton.setGradientPressedBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
            followButton.setDisabledBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
            followButton.setGradient_disabledBackgroundColor(ResourceUtils.getColor(R.color.C3_NORMAL08));
        }
        else
        {
            // A 1 dp border in pixels, rounded: at density 2.75 this is 3.25, cast to 3, used as
            // the width and, negated, as the offset.
            int offset = (int) (1 * getResources().getDisplayMetrics().density + 0.5f);
            followButton.setBorderOffset(-offset);
            followButton.setBorderWidth(offset);
            followButton.setBorderColor(ResourceUtils.getColor(R.color.A9_WHITE50));
            followButton.setTextColor(ResourceUtils.getColor(R.color.C7_NORMAL));
            followButton.setBackgroundColor(Color.TRANSPARENT);
            followButton.setGradient_backgroundColor(Color.TRANSPARENT);
            followButton.setPressedBackgroundColor(ResourceUtils.getColor(R.color.A5_WHITE44));
            followButton.setGradientPressedBackgroundColor(ResourceUtils.getColor(R.color.A5_WHITE44));
            followButton.setDisabledBackgroundColor(ResourceUtils.getColor(R.color.A8_WHITE20));
            followButton.setGradient_disabledBackgroundColor(ResourceUtils.getColor(R.color.A8_WHITE20));
        }
    }

    private void applyDefaultStyle()
    {
        // Set size first
        if (size != null)
            applySize(size.getWidth(), size.getHeight());
        else
            applySize(66, 32);

        // Clears any border left by the PROFILE style, since the same UIButton is restyled on
        // every state change.
        followButton.setBorderOffset(0.0f);
        followButton.setBorderWidth(0);
        followButton.setTextColor(ResourceUtils.getColor(R.color.C7_NORMAL));
        followButton.setBackgroundColor(ResourceUtils.getColor(R.color.C1_NORMAL));
        followButton.setGradient_backgroundColor(ResourceUtils.getColor(R.color.C2_NORMAL));
        followButton.setPressedBackgroundColor(ResourceUtils.getColor(R.color.C1_TAP));
        followButton.setGradientPressedBackgroundColor(ResourceUtils.getColor(R.color.C2_TAP));
        followButton.setDisabledBackgroundColor(ResourceUtils.getColor(R.color.C1_DISABLE));
        followButton.setGradient_disabledBackgroundColor(ResourceUtils.getColor(R.color.C2_DISABLE));
    }
}
