/*
 * Frame layout showing one of fifteen lantern images, each paired with a fixed title string.
 * initView inflates the layout and finds the image during construction, so setIndex can swap the
 * drawable and title afterwards; getIndex and getLanternId return what the last setIndex stored.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrotia.drifter.R;

public class WishLantern extends FrameLayout {

    private ImageView image;

    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1; // 纹理编号
    /**
     * Null until setIndex hits one of the cases; it holds the title text chosen alongside the
     * image.
     */
    private String lanternTitle; // 实际词条Id

    public WishLantern(Context context) {
        super(context);
        this.initView();
    }

    public WishLantern(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public void setIndex(int index) {
        // The raw index is stored, but only index % 15 picks the picture and title, so 17 gives
        // case 2 and 15 wraps back to case 0.
        this.index = index;
        // A negative index leaves a negative remainder that matches no case, so the previous image
        // and title remain while getIndex reports the new value.
        switch (index % 15) {
            case 0:
                this.image.setImageResource(R.drawable.wish_title_0);
                lanternTitle = "不忘初心";
                break;
            case 1:
                this.image.setImageResource(R.drawable.wish_title_1);
                lanternTitle = "称心如意";
                break;
            case 2:
                this.image.setImageResource(R.drawable.wish_title_2);
                lanternTitle = "梦想成真";
                break;
            case 3:
                this.image.setImageResource(R.drawable.wish_title_3);
                lanternTitle = "世界和平";
                break;
            case 4:
                this.image.setImageResource(R.drawable.wish_title_4);
                lanternTitle = "事事顺利";
                break;
            case 5:
                this.image.setImageResource(R.drawable.wish_title_5);
                lanternTitle = "事随人愿";
                break;
            case 6:
                this.image.setImageResource(R.drawable.wish_title_6);
                lanternTitle = "心想事成";
                break;
            case 7:
                this.image.setImageResource(R.drawable.wish_title_7);
                lanternTitle = "心意必达";
                break;
            case 8:
                this.image.setImageResource(R.drawable.wish_title_8);
                lanternTitle = "阳光普照";
                break;
            case 9:
                this.image.setImageResource(R.drawable.wish_title_9);
                lanternTitle = "以梦为马";
                break;
            case 10:
                this.image.setImageResource(R.drawable.wish_title_10);
                lanternTitle = "愿人长久";
                break;
            case 11:
                this.image.setImageResource(R.drawable.wish_title_11);
                lanternTitle = "愿予必成";
                break;
            case 12:
                this.image.setImageResource(R.drawable.wish_title_12);
                lanternTitle = "蒸蒸日上";
                break;
            case 13:
                this.image.setImageResource(R.drawable.wish_title_13);
                lanternTitle = "天涯比邻";
                break;
            case 14:
                this.image.setImageResource(R.drawable.wish_title_14);
                lanternTitle = "心有灵犀";
                break;
        }
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the title chosen by setIndex, or null if none was chosen.
     */
    public String getLanternId() {
        return this.lanternTitle;
    }

    private void initView() {
        // Inflating directly into this frame lets the lookup below find the image, which setIndex
        // needs to be set.
        LayoutInflater.from(this.getContext()).inflate(R.layout.wish_lantern, this);
        this.image = (ImageView)this.findViewById(R.id.wish_title);
    }
}
