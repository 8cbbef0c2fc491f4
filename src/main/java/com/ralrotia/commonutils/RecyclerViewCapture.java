/*
 * Renders a tall bitmap of consecutive RecyclerView items around the middle of the visible range,
 * up to a height budget. A first loop grows a startPos..endPos window outward one item at a time,
 * creating, binding and measuring a throwaway view holder to sum the heights. A second loop
 * rebinds each item in that window, lays it out and stacks its drawing cache top to bottom. Only
 * LinearLayoutManager is handled; any other layout manager, or any error, returns null.
 */
package com.ralrotia.commonutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe RecyclerView 截图
 *
 */

public class RecyclerViewCapture {
    /**
     * 获取RecyclerView一屏显示的截图，一般只支持显示在LinearLayoutManager的RecyclerView的截图。
     */
    public static Bitmap captureRecyclerView(RecyclerView mRecyclerView, int maxHeight) {
        try {
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int numViews = mRecyclerView.getAdapter().getItemCount();
                int totalHeight = 0;
                int startPos = -1, endPos = -1, currPos = -1;

                // 从可见区域中间向两侧扩展，直到累计高度达到maxHeight
                while (maxHeight > 0) {
                    int viewType;
                    RecyclerView.ViewHolder holder;
                    if (startPos == -1 && endPos == -1) {
                        int firstPos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        // Seeds the window at the midpoint of the visible range: with items 4 to 9
                        // visible, (4+9)/2 = 6.
                        endPos = (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() + firstPos) / 2;
                        startPos = currPos = endPos;
                    } else if (currPos == startPos) {
                        if (endPos < numViews - 1) {
                            currPos = ++endPos;
                        } else if (startPos > 0) {
                            currPos = --startPos;
                        } else {
                            break;
                        }
                    } else if (currPos == endPos) {
                        if (startPos > 0) {
                            currPos = --startPos;
                        } else if (endPos < numViews - 1) {
                            currPos = ++endPos;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                    viewType = mRecyclerView.getAdapter().getItemViewType(currPos);
                    holder = mRecyclerView.getAdapter().createViewHolder(mRecyclerView, viewType);
                    mRecyclerView.getAdapter().onBindViewHolder(holder, currPos);
                    // The width is fixed to the RecyclerView's width and the height is left
                    // unconstrained, so each item reports its natural height at that width.
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    maxHeight -= holder.itemView.getMeasuredHeight();
                    totalHeight += holder.itemView.getMeasuredHeight();
                }

                // A non-positive maxHeight skips the loop and leaves totalHeight at 0.
                // createBitmap then throws, and the catch returns null.
                Bitmap long_bitmap = Bitmap.createBitmap(mRecyclerView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
                Canvas long_canvas = new Canvas(long_bitmap);
                // Only a solid ColorDrawable background is painted behind the items; with any
                // other background, pixels the items do not draw stay transparent.
                if (mRecyclerView.getBackground() instanceof ColorDrawable) {
                    long_canvas.drawColor(((ColorDrawable) mRecyclerView.getBackground()).getColor());
                }

                Paint paint = new Paint();
                int i = 0;

                // Holders are rebuilt because the first pass kept none. i is the running y offset,
                // so each item starts where the previous one ended.
                for (int pos = startPos; pos <= endPos; ++pos) {
                    int viewType = mRecyclerView.getAdapter().getItemViewType(pos);
                    RecyclerView.ViewHolder holder = mRecyclerView.getAdapter().createViewHolder(mRecyclerView, viewType);
                    mRecyclerView.getAdapter().onBindViewHolder(holder, pos);
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    long_canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, i, paint);
                    i += holder.itemView.getMeasuredHeight();
                    holder.itemView.setDrawingCacheEnabled(false);
                    // Releasing each cache after drawing leaves only the combined bitmap holding
                    // the pixels.
                    holder.itemView.destroyDrawingCache();
                }

                return long_bitmap;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
