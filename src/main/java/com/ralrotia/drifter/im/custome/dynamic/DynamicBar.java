/*
 * A compound row view that inflates its own layout and shows a cover image, a content line and a
 * name line inside a container whose background follows one of two styles. Holders and dialogs
 * construct or find it, then push strings in through the setters, each of which updates one child
 * and requests a new layout. getName reads back whatever setFlag last put into the name text.
 */
package com.ralrotia.drifter.im.custome.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.ui.imageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class DynamicBar extends LinearLayout {
    public enum BkgType{
        WHITE,
        GRAY
    }

    /**
     * Held weakly so the bar does not keep its context alive; the image loader gets whatever get()
     * returns at the moment of loading.
     */
    private WeakReference<Context> contextRef = null;
    private ViewGroup container = null;
    private RoundedImageView coverImage = null;
    private TextView contentText = null;
    private TextView nameText = null;
    private BkgType bkgType = BkgType.WHITE;


    public DynamicBar(Context context) {
        super(context);
        initView(context);
    }

    public DynamicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        contextRef = new WeakReference<>(context);
        // Inflating with this as the root attaches the layout's children directly to the bar, so
        // the findViewById calls that follow search them.
        LayoutInflater.from(context).inflate(R.layout.chat_dynamic_view, this);
        coverImage = (RoundedImageView) findViewById(R.id.chat_cover_image_view);
        contentText = (TextView)findViewById(R.id.chat_content);
        nameText = (TextView)findViewById(R.id.chat_dynamic_name);
        container = findViewById(R.id.container);
    }

    public void setBkgType(BkgType bkgType) {
        this.bkgType = bkgType;
        if(this.bkgType == BkgType.WHITE){
            container.setBackgroundResource(R.drawable.white_item_bkg);
        }else if(this.bkgType == BkgType.GRAY){
            container.setBackgroundResource(R.drawable.general_item_bkg);
        }
    }

    public void setCoverImage(String coverImage) {
        // Expects a non-null url; an empty one hides the image with GONE, which also frees its
        // space in the row.
        if(coverImage.length() > 0) {
            this.coverImage.setVisibility(VISIBLE);
            SafeImageLoader.loadImage(contextRef.get(), coverImage, this.coverImage);
        }else{
            this.coverImage.setVisibility(GONE);
        }
        this.coverImage.requestLayout();
    }

    public void setContent(String content){
        contentText.setText(content);
        contentText.requestLayout();
    }

    public void setFlag(String flag){
        nameText.setText(flag);
        nameText.requestLayout();
    }

    public String getName() {
        return nameText.getText().toString();
    }
}
