/*
 * Draws a horizontal step indicator: one round marker per step, with thin bars joining neighbours,
 * and the marker at curProgress plus the bar before it drawn in the highlight color. The geometry
 * is built from the measured size inside onDraw, once, while segments is empty. setProgress does
 * not redraw; setCurProgress invalidates. updateHighlight only ever assigns highlightColor, so a
 * marker highlighted once stays highlighted in later draws.
 */
package com.ralrotia.drifter.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralrotia.ui.UIView;
import com.ralrotia.ui.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerProgress extends UIView
{
    private int progress = 0;
    private int curProgress = 0;
    private int viewWidth;
    private int lastIndex = 0;
    private int viewHeight;

    private int highlightColor = 0xFFFF0000;
    private int normalColor = 0xFF888888;
    /**
     * Markers come first (indexes 0 to progress - 1), followed by the bars; gaps holds the same
     * bar objects, so a color set through either list shows in both.
     */
    private List<Segment> segments = new ArrayList<>();
    private List<Segment> gaps = new ArrayList<>();

    public AnswerProgress(Context context)
    {
        super(context);
    }

    public AnswerProgress(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    public AnswerProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setCurProgress(int curProgress)
    {
        this.curProgress = curProgress;
        invalidate();
    }

    /**
     * Spaces the markers evenly between two 90dp margins. E.g. width 1080, margin 270px (density
     * 3), height 30, progress 4: emptyLen 540, gap (540 - 120) / 3 = 140, markers at x 270, 440,
     * 610, 780, and the last ends at 810 = 1080 - 270. A single marker is centered at width / 2 -
     * height / 2.
     */
    private void buildSegments()
    {
        try {
            lastIndex = progress - 1;
            if(lastIndex <= 0){
                lastIndex = 0;
            }
            if(progress <= 0){
                return;
            }

            int margin = DensityUtils.dp2px(getContext(), 90);
            float emptyLen = viewWidth - margin * 2;
            float gap = 0;
            float x = (viewWidth / 2) - (viewHeight / 2);
            if(progress > 1){
                x = margin;
                gap = (emptyLen - viewHeight * progress) / (progress - 1);
            }

            for(int i = 0; i < progress; i++){
                RectF r = new RectF();
                r.left = x;
                r.right = r.left + viewHeight;
                r.top = 0;
                r.bottom = viewHeight;
                x = r.right + gap;
                Segment s = new Segment();
                s.rect = r;
                s.color = normalColor;
                segments.add(s);
            }

            if(progress <= 1){
                return;
            }
            // Bars are 2dp thick, centered vertically, and stop 6px short of each neighbouring
            // marker.
            int thw = DensityUtils.dp2px(getContext(), 2);
            int offsetY = (viewHeight - thw) / 2;
            for(int i = 0; i < progress - 1; i++){
                RectF rA = segments.get(i).rect;
                RectF rB = segments.get(i+1).rect;
                RectF r = new RectF();
                r.left = rA.right + 6;
                r.right = rB.left - 6;
                r.top = offsetY;
                r.bottom = offsetY + thw;
                Segment s = new Segment();
                s.rect = r;
                s.color = normalColor;
                segments.add(s);
                gaps.add(s);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Takes the spec sizes as given, whatever the spec mode; these sizes feed buildSegments.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //初始化
        if(progress <= 0){
            return;
        }
        if(segments.size() <= 0){
            buildSegments();
        }

        updateHighlight();

        drawSegments(canvas);

        drawGaps(canvas);
    }

    /**
     * Clamps curProgress to the index range of segments, which holds markers and then bars. E.g.
     * progress 3 and curProgress 1 highlight marker 1 and bar 0, the bar between markers 0 and 1;
     * curProgress 0 highlights no bar.
     */
    private void updateHighlight(){
        if(curProgress < 0){
            curProgress = 0;
        }
        if(curProgress >= segments.size()){
            curProgress = segments.size() - 1;
        }
        segments.get(curProgress).color = highlightColor;

        int gapi = curProgress - 1;
        if(gapi < 0){
            return;
        }
        if(gapi >= gaps.size()){
            gapi = gaps.size() - 1;
        }
        gaps.get(gapi).color = highlightColor;
    }

    private void drawSegments(Canvas canvas){
        for(Segment s : segments){
            // A radius of half the height rounds each square marker into a circle.
            UIView.fillGradientRoundRect(canvas, s.rect, s.color, s.color, viewHeight / 2);
        }
    }

    private void drawGaps(Canvas canvas){
        for(Segment s : gaps){
            // Bars keep square corners.
            UIView.fillGradientRoundRect(canvas, s.rect, s.color, s.color, 0);
        }
    }

    private static class Segment{
        public int color;
        public RectF rect;
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr)
    {
    }
}
